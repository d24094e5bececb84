package cn.belrilia.modules.health.supervise.dao.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgHcCollectFreshAirrateV;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * All filters travel in one object bound as "param", so the statement reads them as param fields.
 */
public interface ThirdOrgHcCollectFreshAirrateVMapper extends HSEMapper<ThirdOrgHcCollectFreshAirrateV> {
	/**
	 * 查找最近五年第三方新鲜空气量检项目数据
	 * @param param
	 * @return
	 */
	List<ThirdOrgHcCollectFreshAirrateV> getHcCollectDataVByParamLastFiveYear(@Param("param") ThirdOrgHcCollectFreshAirrateV param);
}
