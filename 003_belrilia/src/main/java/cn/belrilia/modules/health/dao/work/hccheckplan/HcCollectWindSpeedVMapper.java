package cn.belrilia.modules.health.dao.work.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectWindSpeedV;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * This adds only the param query to the inherited HSEMapper methods.
 */
public interface HcCollectWindSpeedVMapper extends HSEMapper<HcCollectWindSpeedV> {

	/**
	 * The filter entity is bound under the key "param".
	 */
	public List<HcCollectWindSpeedV> getHcCollectDataVByParamLastFiveYear(@Param("param")HcCollectWindSpeedV pm);
}
