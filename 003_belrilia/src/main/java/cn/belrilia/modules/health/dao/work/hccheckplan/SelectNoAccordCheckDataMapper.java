package cn.belrilia.modules.health.dao.work.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.hccheckplan.SelectNoAccordCheckData;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * The batch number is a String keyed "batch". The result holds every non-conforming record of that
 * batch.
 */
public interface SelectNoAccordCheckDataMapper extends HSEMapper<SelectNoAccordCheckData> {

	/**
	 * 根据批次号查询体检批次所有不符合要求的数据集合
	 * @param batch
	 * @return
	 */
	public List<SelectNoAccordCheckData> getHcCheckCompeletedNoAccordCheckDataByBatch(@Param("batch")String batch);
}
