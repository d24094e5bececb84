package cn.belrilia.modules.health.supervise.dao.basic;

import org.apache.ibatis.annotations.Many;
import org.apache.ibatis.annotations.Result;
import org.apache.ibatis.annotations.Results;
import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.basic.Organization;
import cn.belrilia.modules.health.supervise.entity.basic.OrganizationUser;
import cn.belrilia.modules.health.supervise.model.sys.v3.organization.OrganizationUserV3ImportListParam;
import cn.belrilia.modules.health.supervise.model.sys.v3.organization.OrganizationUserV3ListParam;
import cn.belrilia.modules.health.supervise.model.sys.v3.township.TownshipUserV3ListParam;
import cn.belrilia.modules.health.supervise.vo.sys.TownshipUserCountVo;
import cn.belrilia.modules.health.supervise.vo.sys.v3.organization.OrganizationUserV3ImportListVo;
import cn.belrilia.modules.health.supervise.vo.sys.v3.organization.OrganizationUserV3ListVo;
import cn.belrilia.modules.health.supervise.vo.sys.v3.organization.OrganizationUserV3OneVo;
import cn.belrilia.modules.health.supervise.vo.sys.v3.township.TownshipUserV3ListVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 组织用户
 *
 */
public interface OrganizationUserMapper extends HSEMapper<OrganizationUser> {

    /**
     * 根据组织架构Id找出当前组织架构所有的用户手机号码
     *
     * @param oid 组织架构Id
     * @return 组织架构用户手机号码
     */
    @Select("SELECT DISTINCT tel FROM organization_user WHERE oid = #{oid} AND is_valid = 1 AND IFNULL(is_forbidden, 0) = 0 AND tel IS NOT NULL AND tel <> ''")
    List<String> getMobilesByOid(@Param("oid") Long oid);

    /**
     * 更新密码状态
     */
    @Update("UPDATE organization_user SET is_default_pwd = 1 WHERE is_valid = 1 AND timed_password_reset = 1 AND IFNULL(is_default_pwd, 0) = 0 AND (pwd_update_time IS NULL OR pwd_update_time < DATE_SUB(NOW(), INTERVAL 3 MONTH))")
    void updatePassStateThreeMonth();


    /**
     * 根据accountId获取用户信息 (passportId)
     *
     * @param accountId
     * @return java.util.List<cn.belrilia.modules.health.supervise.entity.basic.OrganizationUser>
     */
    @Results({@Result(property = "id", column = "id", id = true),
            @Result(property = "roleList", column = "id", many = @Many(select = "cn.belrilia.modules.health.supervise.dao.sys.v3.SysUserRoleV3Mapper.selectRoleIdListByUserId"))})
    @Select("SELECT * FROM organization_user WHERE account_id = #{accountId} AND is_valid = 1")
    List<OrganizationUser> getUserListByAccoundId(@Param("accountId") Long accountId);

    /**
     * 通过区域id获取该区域或区域下属的护士人数
     *
     * @param areaId
     * @return java.lang.Integer
     */
    @Select("<script>SELECT COUNT(DISTINCT ou.id) FROM organization_user ou JOIN organization o ON o.id = ou.oid AND o.is_valid = 1 JOIN sys_area sa ON sa.id = o.area_id WHERE ou.is_valid = 1 AND IFNULL(ou.is_forbidden, 0) = 0 AND EXISTS (SELECT 1 FROM sys_user_role_v3 ur WHERE ur.user_id = ou.id AND ur.role_id = #{role})<if test='areaId != null'> AND (sa.id = #{areaId} OR sa.province_id = #{areaId} OR sa.city_id = #{areaId} OR sa.area_id = #{areaId} OR sa.street_id = #{areaId})</if><if test='level != null'> AND sa.level &gt;= #{level}</if></script>")
    Integer getStreetUserCount(@Param("areaId") Long areaId, @Param("level") Integer level, @Param("role") Byte role);

    /**
     * 各级用户所在街道护士人数
     *
     * @param areaId
     * @param level
     * @param role
     * @return java.util.List<cn.belrilia.modules.health.supervise.vo.sys.TownshipUserCountVo>
     */
    @Select("<script>SELECT sa.id area_id, sa.name area_name, COUNT(DISTINCT ou.id) people_num FROM sys_area sa LEFT JOIN organization o ON o.area_id = sa.id AND o.is_valid = 1 LEFT JOIN organization_user ou ON ou.oid = o.id AND ou.is_valid = 1 AND IFNULL(ou.is_forbidden, 0) = 0 AND EXISTS (SELECT 1 FROM sys_user_role_v3 ur WHERE ur.user_id = ou.id AND ur.role_id = #{role}) WHERE sa.is_valid = 1 AND sa.level = 4<if test='areaId != null'> AND (sa.id = #{areaId} OR sa.province_id = #{areaId} OR sa.city_id = #{areaId} OR sa.area_id = #{areaId} OR sa.street_id = #{areaId})</if> GROUP BY sa.id, sa.name ORDER BY sa.id</script>")
    List<TownshipUserCountVo> getStreetUserCountList(@Param("areaId") Long areaId, @Param("level") Integer level, @Param("role") Byte role);


    /**
     * 获取没有绑定passport信息的userList
     *
     * @param role
     * @return
     */
    @Select("SELECT ou.* FROM organization_user ou WHERE ou.is_valid = 1 AND IFNULL(ou.account_id, 0) = 0 AND EXISTS (SELECT 1 FROM sys_user_role_v3 ur WHERE ur.user_id = ou.id AND ur.role_id = #{role})")
    List<OrganizationUser> getWithOutAccountIdList(@Param("role") Byte role);

    /**
     * 获取下级组织架构所有的用户，注意，只查下级的，例如区一级里面有8个乡镇街道都有该功能
     *
     * @param oid 组织架构
     * @return 用户总数
     */
    @Select("SELECT COUNT(*) FROM organization_user ou JOIN organization o ON o.id = ou.oid AND o.is_valid = 1 WHERE ou.is_valid = 1 AND o.pid = #{oid}")
    Integer getOrganizationUserCountNextLevelByOid(@Param("oid") Long oid);

    /**
     * 获取下级组织架构所有的用户，注意，查本级和下级的，例如获取该乡镇本级和社区下面所有的用户信息
     *
     * @param oid 组织架构
     * @return 用户总数
     */
    @Select("SELECT COUNT(*) FROM organization_user ou JOIN organization o ON o.id = ou.oid AND o.is_valid = 1 WHERE ou.is_valid = 1 AND (o.id = #{oid} OR o.pid = #{oid})")
    Integer getOrganizationUserCountThisAndNextLevelByOid(@Param("oid") Long oid);

    /**
     * 乡镇管理员的分页列表
     *
     * @param param 查询参数
     * @return 分页信息
     */
    @Select("<script>SELECT ou.*, sa.level area_level FROM organization_user ou JOIN organization o ON o.id = ou.oid AND o.is_valid = 1 LEFT JOIN sys_area sa ON sa.id = o.area_id WHERE ou.is_valid = 1 AND o.organization_type = 4 <if test='oid != null'> AND ou.oid = #{oid}</if><if test='isForbidden != null'> AND IFNULL(ou.is_forbidden, 0) = #{isForbidden}</if><if test='isBind != null'> AND <if test='!isBind'>NOT</if> (IFNULL(ou.account_id, 0) &lt;&gt; 0 AND IFNULL(ou.tel, '') &lt;&gt; '')</if><if test='isTest != null'> AND IFNULL(ou.is_test, 0) = #{isTest}</if><if test='userAreaId != null'> AND (sa.id = #{userAreaId} OR sa.province_id = #{userAreaId} OR sa.city_id = #{userAreaId} OR sa.area_id = #{userAreaId} OR sa.street_id = #{userAreaId})</if><if test='searchAreaId != null'> AND (sa.id = #{searchAreaId} OR sa.province_id = #{searchAreaId} OR sa.city_id = #{searchAreaId} OR sa.area_id = #{searchAreaId} OR sa.street_id = #{searchAreaId})</if><if test='keyword != null and keyword != \"\"'> AND (ou.username LIKE CONCAT('%', #{keyword}, '%') OR ou.full_name LIKE CONCAT('%', #{keyword}, '%') OR ou.tel IN (#{keyword}, #{keywordEn}))</if> ORDER BY ou.id DESC</script>")
    List<TownshipUserV3ListVo> getTownshipUserList(TownshipUserV3ListParam param);

    /**
     * 根据userName和organizationId获取是否名字被占用了的总数
     *
     * @param param 查询参数（是否传入OrganizationId）
     * @return 总数
     */
    @Select("<script>SELECT COUNT(*) FROM organization_user ou LEFT JOIN organization o ON o.id = ou.oid WHERE ou.is_valid = 1 AND ou.username = #{param.username}<if test='excludeId != null'> AND ou.id &lt;&gt; #{excludeId}</if><if test='organizationType != null'> AND o.organization_type = #{organizationType}</if><if test='param.oid != null'> AND ou.oid = #{param.oid}</if></script>")
    Integer isHaveThisUserName(@Param("param") OrganizationUser param, @Param("organizationType") Integer organizationType, @Param("excludeId") Long excludeId);

    /**
     * 根据手机号码和organizationType获取是否手机号码被占用了的总数
     *
     * @param param            查询参数（是否传入OrganizationId）
     * @param organizationType 组织架构类型 必填
     * @return 总数
     */
    @Select("<script>SELECT COUNT(*) FROM organization_user ou LEFT JOIN organization o ON o.id = ou.oid WHERE ou.is_valid = 1 AND ou.tel = #{param.tel}<if test='excludeId != null'> AND ou.id &lt;&gt; #{excludeId}</if><if test='organizationType != null'> AND o.organization_type = #{organizationType}</if><if test='param.oid != null'> AND ou.oid = #{param.oid}</if></script>")
    Integer isHaveThisTelByType(@Param("param") OrganizationUser param, @Param("organizationType") Integer organizationType, @Param("excludeId") Long excludeId);

    /**
     * 根据手机号码和派出机构角色Id获取是否手机号码被占用了的总数
     *
     * @param param  查询参数（是否传入OrganizationId）
     * @param roleId 派出机构角色Id，根据roleId关联organizationId找具体是否占用手机号码或用户名
     * @return 总数
     */
    @Select("<script>SELECT COUNT(*) FROM organization_user ou WHERE ou.is_valid = 1 AND ou.tel = #{param.tel}<if test='excludeId != null'> AND ou.id &lt;&gt; #{excludeId}</if><if test='param.oid != null'> AND ou.oid = #{param.oid}</if><if test='roleId != null'> AND ou.oid IN (SELECT u.oid FROM organization_user u JOIN sys_user_role_v3 ur ON ur.user_id = u.id WHERE ur.role_id = #{roleId})</if></script>")
    Integer isHaveThisTelByRoleId(@Param("param") OrganizationUser param, @Param("roleId") Long roleId, @Param("excludeId") Long excludeId);

    /**
     * 查找用户名是否已经存在
     *
     * @param organizationUser 查询参数
     * @return 用户信息
     */
    @Select("SELECT * FROM organization_user WHERE username = #{username} AND is_valid = 1 ORDER BY id LIMIT 1")
    OrganizationUser getUserInfoByUsername(OrganizationUser organizationUser);

    /**
     * 根据Id获取用户信息
     *
     * @param userIdList
     * @return
     */
    @Select("<script>SELECT * FROM organization_user WHERE id IN (-1<foreach collection='userIdList' item='i' open=',' separator=','>#{i}</foreach>)</script>")
    List<OrganizationUser> getUserInfoById(@Param("userIdList") List<Long> userIdList);

    /**
     * 根据用户ID列表获取组织架构信息
     *
     * @param userIdList
     * @return
     */
    @Select("<script>SELECT DISTINCT o.* FROM organization o JOIN organization_user ou ON ou.oid = o.id WHERE ou.id IN (-1<foreach collection='userIdList' item='i' open=',' separator=','>#{i}</foreach>)</script>")
    List<Organization> getOrganizationByUserIdList(@Param("userIdList") List<Long> userIdList);

    /**
     * 根据父级组织架构Id和查询组织架构用户信息
     *
     * @param param 用户类型和组织架构Id
     * @return 用户列表信息
     */
    @Select("<script>SELECT ou.*, sa.level area_level FROM organization_user ou JOIN organization o ON o.id = ou.oid AND o.is_valid = 1 LEFT JOIN sys_area sa ON sa.id = o.area_id WHERE ou.is_valid = 1 AND o.organization_type = 2 <if test='systemWide != null'> AND ou.system_wide = #{systemWide}</if><if test='level != null'> AND o.level = #{level}</if><if test='oid != null'> AND ou.oid = #{oid}</if><if test='isForbidden != null'> AND IFNULL(ou.is_forbidden, 0) = #{isForbidden}</if><if test='isBind != null'> AND <if test='!isBind'>NOT</if> (IFNULL(ou.account_id, 0) &lt;&gt; 0 AND IFNULL(ou.tel, '') &lt;&gt; '')</if><if test='isTest != null'> AND IFNULL(ou.is_test, 0) = #{isTest}</if><if test='userAreaId != null'> AND (sa.id = #{userAreaId} OR sa.province_id = #{userAreaId} OR sa.city_id = #{userAreaId} OR sa.area_id = #{userAreaId} OR sa.street_id = #{userAreaId})</if><if test='searchAreaId != null'> AND (sa.id = #{searchAreaId} OR sa.province_id = #{searchAreaId} OR sa.city_id = #{searchAreaId} OR sa.area_id = #{searchAreaId} OR sa.street_id = #{searchAreaId})</if><if test='keyword != null and keyword != \"\"'> AND (ou.username LIKE CONCAT('%', #{keyword}, '%') OR ou.full_name LIKE CONCAT('%', #{keyword}, '%') OR ou.tel IN (#{keyword}, #{keywordEn}))</if> ORDER BY ou.id DESC</script>")
    List<OrganizationUserV3ListVo> getOrganizationUserList(OrganizationUserV3ListParam param);

    /**
     * 根据userId查找用户信息
     *
     * @param id 用户Id
     * @return 用户信息
     */
    @Select("SELECT ou.*, o.name organization_name, o.area_id FROM organization_user ou LEFT JOIN organization o ON o.id = ou.oid WHERE ou.id = #{id}")
    OrganizationUserV3OneVo getOrganizationUserOne(@Param("id") Long id);


    /**
     * 根据手机号码查找用户信息
     *
     * @param tel 电话
     * @return 用户信息
     */
    @Select("SELECT ou.*, o.name organization_name, o.area_id FROM organization_user ou LEFT JOIN organization o ON o.id = ou.oid WHERE ou.tel = #{tel} AND ou.is_valid = 1")
    List<OrganizationUserV3OneVo> getOrganizationUserByTel(@Param("tel") String tel);

    /**
     * 根据组织架构Id获取它所有的用户信息列表
     *
     * @param oid 组织架构Id
     * @return 用户信息
     */
    @Select("SELECT * FROM organization_user WHERE oid = #{oid} AND is_valid = 1 ORDER BY id")
    List<OrganizationUser> getUserInfoListByOid(@Param("oid") Long oid);

    /**
     * 根据父级组织架构Id和查询组织架构用户信息
     *
     * @param param 用户类型和组织架构Id
     * @return 用户列表信息
     */
    @Select("SELECT username, tel FROM organization_user WHERE is_valid = 1")
    List<OrganizationUserV3ImportListVo> getOrganizationUserListForImport(OrganizationUserV3ImportListParam param);

}
