/*
 * Finds valid roles by optional id, or by whether they hold a permission under a given parent.
 */
package cn.belrilia.modules.health.dao.sys;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.sys.SecRole;
import cn.belrilia.modules.health.entity.sys.vo.SecPermissionParam;

import java.util.List;

import org.apache.ibatis.annotations.Select;

public interface SecRoleMapper extends HSEMapper<SecRole> {
	/**
	 * With parentId set, a role qualifies when any of its valid grants points to a valid
	 * permission whose parent_id matches; EXISTS keeps each role once however many grants match.
	 */
	@Select("<script>SELECT r.* FROM sec_role r WHERE r.is_valid = 1<if test='roleId != null'> AND r.id = #{roleId}</if>"
			+ "<if test='parentId != null'> AND EXISTS (SELECT 1 FROM sec_role_permission rp JOIN sec_permission p ON p.id = rp.sec_permission_id AND p.is_valid = 1 WHERE rp.sec_role_id = r.id AND rp.is_valid = 1 AND p.parent_id = #{parentId})</if> ORDER BY r.id</script>")
	List<SecRole> getListByQuery(SecPermissionParam _param);
}
