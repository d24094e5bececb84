package cn.belrilia.modules.health.supervise.dao.basic;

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
    List<String> getMobilesByOid(@Param("oid") Long oid);

    /**
     * 更新密码状态
     */
    void updatePassStateThreeMonth();


    /**
     * 根据accountId获取用户信息 (passportId)
     *
     * @param accountId
     * @return java.util.List<cn.belrilia.modules.health.supervise.entity.basic.OrganizationUser>
     */
    List<OrganizationUser> getUserListByAccoundId(@Param("accountId") Long accountId);

    /**
     * 通过区域id获取该区域或区域下属的护士人数
     *
     * @param areaId
     * @return java.lang.Integer
     */
    Integer getStreetUserCount(@Param("areaId") Long areaId, @Param("level") Integer level, @Param("role") Byte role);

    /**
     * 各级用户所在街道护士人数
     *
     * @param areaId
     * @param level
     * @param role
     * @return java.util.List<cn.belrilia.modules.health.supervise.vo.sys.TownshipUserCountVo>
     */
    List<TownshipUserCountVo> getStreetUserCountList(@Param("areaId") Long areaId, @Param("level") Integer level, @Param("role") Byte role);


    /**
     * 获取没有绑定passport信息的userList
     *
     * @param role
     * @return
     */
    List<OrganizationUser> getWithOutAccountIdList(@Param("role") Byte role);

    /**
     * 获取下级组织架构所有的用户，注意，只查下级的，例如区一级里面有8个乡镇街道都有该功能
     *
     * @param oid 组织架构
     * @return 用户总数
     */
    Integer getOrganizationUserCountNextLevelByOid(@Param("oid") Long oid);

    /**
     * 获取下级组织架构所有的用户，注意，查本级和下级的，例如获取该乡镇本级和社区下面所有的用户信息
     *
     * @param oid 组织架构
     * @return 用户总数
     */
    Integer getOrganizationUserCountThisAndNextLevelByOid(@Param("oid") Long oid);

    /**
     * 乡镇管理员的分页列表
     *
     * @param param 查询参数
     * @return 分页信息
     */
    List<TownshipUserV3ListVo> getTownshipUserList(TownshipUserV3ListParam param);

    /**
     * 根据userName和organizationId获取是否名字被占用了的总数
     *
     * @param param 查询参数（是否传入OrganizationId）
     * @return 总数
     */
    Integer isHaveThisUserName(@Param("param") OrganizationUser param, @Param("organizationType") Integer organizationType, @Param("excludeId") Long excludeId);

    /**
     * 根据手机号码和organizationType获取是否手机号码被占用了的总数
     *
     * @param param            查询参数（是否传入OrganizationId）
     * @param organizationType 组织架构类型 必填
     * @return 总数
     */
    Integer isHaveThisTelByType(@Param("param") OrganizationUser param, @Param("organizationType") Integer organizationType, @Param("excludeId") Long excludeId);

    /**
     * 根据手机号码和派出机构角色Id获取是否手机号码被占用了的总数
     *
     * @param param  查询参数（是否传入OrganizationId）
     * @param roleId 派出机构角色Id，根据roleId关联organizationId找具体是否占用手机号码或用户名
     * @return 总数
     */
    Integer isHaveThisTelByRoleId(@Param("param") OrganizationUser param, @Param("roleId") Long roleId, @Param("excludeId") Long excludeId);

    /**
     * 查找用户名是否已经存在
     *
     * @param organizationUser 查询参数
     * @return 用户信息
     */
    OrganizationUser getUserInfoByUsername(OrganizationUser organizationUser);

    /**
     * 根据Id获取用户信息
     *
     * @param userIdList
     * @return
     */
    List<OrganizationUser> getUserInfoById(@Param("userIdList") List<Long> userIdList);

    /**
     * 根据用户ID列表获取组织架构信息
     *
     * @param userIdList
     * @return
     */
    List<Organization> getOrganizationByUserIdList(@Param("userIdList") List<Long> userIdList);

    /**
     * 根据父级组织架构Id和查询组织架构用户信息
     *
     * @param param 用户类型和组织架构Id
     * @return 用户列表信息
     */
    List<OrganizationUserV3ListVo> getOrganizationUserList(OrganizationUserV3ListParam param);

    /**
     * 根据userId查找用户信息
     *
     * @param id 用户Id
     * @return 用户信息
     */
    OrganizationUserV3OneVo getOrganizationUserOne(@Param("id") Long id);


    /**
     * 根据手机号码查找用户信息
     *
     * @param tel 电话
     * @return 用户信息
     */
    List<OrganizationUserV3OneVo> getOrganizationUserByTel(@Param("tel") String tel);

    /**
     * 根据组织架构Id获取它所有的用户信息列表
     *
     * @param oid 组织架构Id
     * @return 用户信息
     */
    List<OrganizationUser> getUserInfoListByOid(@Param("oid") Long oid);

    /**
     * 根据父级组织架构Id和查询组织架构用户信息
     *
     * @param param 用户类型和组织架构Id
     * @return 用户列表信息
     */
    List<OrganizationUserV3ImportListVo> getOrganizationUserListForImport(OrganizationUserV3ImportListParam param);

}
