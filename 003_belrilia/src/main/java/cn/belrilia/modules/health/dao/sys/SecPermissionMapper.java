package cn.belrilia.modules.health.dao.sys;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.sys.SecPermission;
import cn.belrilia.modules.health.entity.sys.v3.SysMenuV3Vo;
import cn.belrilia.modules.health.entity.sys.vo.SecPermissionParam;
import cn.belrilia.modules.health.entity.sys.vo.SecPermissionVO;

import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;

/**
 * Menu and permission lookups are keyed by user id, company id or type. The menu queries also take
 * systemWide, so one user can get different sets per systemWide value. Set results collapse
 * duplicate codes. Despite the judge prefix, judgeAndInsertSysUserRoleV3 returns nothing and is
 * documented as initialising user permissions, while the other judge methods return a primitive
 * boolean.
 */
public interface SecPermissionMapper extends HSEMapper<SecPermission> {
	/**
	 * 根据权限查询对象
	 * 
	 * @param _param
	 * @return
	 */
	List<SecPermission> getListByQuery(SecPermissionParam _param);

	/**
	 * 获取code码
	 *
	 * @param _param
	 * @return
	 */
	List<SecPermissionVO> getPermissionDetailList(SecPermissionParam _param);

	/**
	 * 获取权限集合
	 * 
	 * @param userId
	 * @return
	 */
	Set<String> selectRolePermission(@Param("userId") Long userId);

	/**
	 * 获取菜单集合
	 * 
	 * @param systemWide
	 * @param userId
	 * @return
	 */
	Set<String> selectMenuPermission(@Param("systemWide") Integer systemWide, @Param("userId") Long userId);

	/**
	 * 根据用户id查询v3版本的菜单集合
	 *
	 * @param systemWide
	 * @param userId
	 * @return
	 */
	List<SysMenuV3Vo> selectMCListByUserId(@Param("systemWide") Integer systemWide, @Param("userId") Long userId);

	/**
	 * 获取url集合,禁用超管时判断权限使用
	 */
	List<SysMenuV3Vo> selectMcListByMenuCodeList(@Param("systemWide") Integer systemWide, @Param("menuCodeList") List<String> menuCodeList);

	/**
	 * 临时方法,获取菜单集合
	 * @return
	 */
	Set<String> selectAllMenuPermission(@Param("systemWide") Integer systemWide);

	/**
	 * 判断该用户的 不是3.0版本 如果不是 初始化用户权限
	 * @param userId
	 */
	void judgeAndInsertSysUserRoleV3(@Param("userId")Long userId);

	/**
	 * 判断当前cid是否为3.0 版本
	 * @param cid
	 * @return
	 */
	boolean judgeCurrentIsNewCompany(@Param("cid") Long cid);

	/**
	 * 判断当前cid是否是易采微服务工程的
	 * @param cid
	 * @return
	 */
	public boolean judgeCurrentIsYcProjMicroCompany(@Param("cid") Long cid);

	/**
	 * 查处当前企业的菜单code
	 * @param type
	 * @return
	 */
	List<String> selectCompanyMenuCodeList(@Param("type") Byte type);
}
