package cn.belrilia.modules.health.supervise.dao.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectIlluminationV;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Holds only the five-year lookup, with filters passed in an object bound as "param".
 */
public interface ThirdOrgHcCollectIlluminationVMapper extends HSEMapper<ThirdOrgHcCollectIlluminationV> {
	/**
	 * 查找最近五年第三方照度检项目数据
	 * @param param
	 * @return
	 */
	List<ThirdOrgHcCollectIlluminationV> getHcCollectDataVByParamLastFiveYear(@Param("param") ThirdOrgHcCollectIlluminationV param);
}
