package cn.belrilia.modules.health.dao.sys;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.sys.SecRole;
import cn.belrilia.modules.health.entity.sys.vo.SecPermissionParam;

import java.util.List;

public interface SecRoleMapper extends HSEMapper<SecRole> {
	/**
	 * Role lookup reuses the permission query object SecPermissionParam as its criteria.
	 */
	List<SecRole> getListByQuery(SecPermissionParam _param);
}
