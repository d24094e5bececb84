package cn.belrilia.modules.health.thirdOrganization.dao.sys;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.sys.SysLog;
import cn.belrilia.modules.health.thirdOrganization.model.sys.OrgLoginNum;
import cn.belrilia.modules.health.thirdOrganization.model.sys.OrgLoginNumQueryParam;

import java.util.List;

/**
 * 系统日志管理DAO接口
 *
 */
public interface SysLogMapper extends HSEMapper<SysLog> {
	List<String> getLogAreaList();

	/**
	 * Single unannotated parameter, so the statement reads the query object's properties directly
	 * by name.
	 */
	List<OrgLoginNum> queryLoginNum(OrgLoginNumQueryParam param);
}
