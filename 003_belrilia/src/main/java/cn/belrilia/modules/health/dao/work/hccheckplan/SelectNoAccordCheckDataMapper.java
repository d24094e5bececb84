/*
 * Fetches the select_no_accord_check_data rows that belong to one batch.
 */
package cn.belrilia.modules.health.dao.work.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.hccheckplan.SelectNoAccordCheckData;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * A null is_valid counts as valid through IFNULL(is_valid, 1). Rows come back in id order.
 */
public interface SelectNoAccordCheckDataMapper extends HSEMapper<SelectNoAccordCheckData> {

	/**
	 * 根据批次号查询体检批次所有不符合要求的数据集合
	 * @param batch
	 * @return
	 */
	@Select("SELECT * FROM select_no_accord_check_data WHERE IFNULL(is_valid, 1) = 1 AND batch = #{batch} ORDER BY id")
	public List<SelectNoAccordCheckData> getHcCheckCompeletedNoAccordCheckDataByBatch(@Param("batch")String batch);
}
