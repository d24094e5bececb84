/*
 * Declares account management for organisation users and township users on top of the base service
 * for OrganizationUser. Lookups go by username, organisation, user id or account id. Counts are
 * given per organisation level. The service also creates, edits, deletes, enables and disables
 * users and changes their passwords. It bulk-imports both kinds of user, rolls imports back by
 * user id, and binds users to an account id and a phone number. Several mutating calls take the
 * acting user's id as loginUserId.
 */
package cn.belrilia.modules.health.supervise.service.basic;

import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.basic.OrganizationUser;
import cn.belrilia.modules.health.supervise.model.sys.v3.organization.OrganizationUserV3AddParam;
import cn.belrilia.modules.health.supervise.model.sys.v3.organization.OrganizationUserV3EditParam;
import cn.belrilia.modules.health.supervise.model.sys.v3.organization.OrganizationUserV3ImportDto;
import cn.belrilia.modules.health.supervise.model.sys.v3.organization.OrganizationUserV3ListParam;
import cn.belrilia.modules.health.supervise.model.sys.v3.township.TownshipUserImportDto;
import cn.belrilia.modules.health.supervise.model.sys.v3.township.TownshipUserV3AddParam;
import cn.belrilia.modules.health.supervise.model.sys.v3.township.TownshipUserV3EditParam;
import cn.belrilia.modules.health.supervise.model.sys.v3.township.TownshipUserV3ListParam;
import cn.belrilia.modules.health.supervise.vo.sys.TownshipUserCountVo;
import cn.belrilia.modules.health.supervise.vo.sys.v3.organization.OrganizationUserV3ListVo;
import cn.belrilia.modules.health.supervise.vo.sys.v3.township.TownshipUserV3ListVo;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;
import cn.belrilia.modules.health.supervise.model.sys.v3.organization.OrganizationUserV3ImportListParam;
import cn.belrilia.modules.health.supervise.vo.sys.v3.organization.OrganizationUserV3ImportListVo;

public interface IOrganizationUserService extends IBaseService<OrganizationUser> {

    /**
     * Returns the whole user for a username, while getAccountId returns only the account id for
     * that same username.
     */
    OrganizationUser getUserByuserame(String username);

    Long getAccountId(String username);

    List<OrganizationUser> getListByOid(Long oid);

    /**
     * 根据机构获取对应的用户数量
     *
     * @param oid
     */
    int getCountByOid(Long oid);

    /**
     * 根据机构获取对应的用户手机号
     *
     * @param oid
     */
    List<String> getMobilesByOid(Long oid);

    /**
     * 启/停用用户
     *
     * @param user
     * @param loginUserId
     */
    void enableOrDisableUser(OrganizationUser user, Long loginUserId);

    /**
     * 删除用户
     *
     * @param ids
     * @param loginUserId
     */
    void deleteByIds(String ids, Long loginUserId);

    /**
     * 密码重置(强制修改密码)
     *
     * @param id
     * @param password
     */
    void modifyPassword(Long id, String password);

    /**
     * This overload also takes the old password. The forced reset above takes only the new one.
     */
    void modifyPassword(Long id, String password, String oldPassword);

    /**
     * Deprecated paging query that uses the raw JqGridParam. The v3 list queries below take typed
     * parameter objects instead.
     */
    @Deprecated
    PageInfo<OrganizationUser> listDataAllMaintenance(JqGridParam jqGridParam);

    public void updatePassStateThreeMonth();

    /**
     * Binding is done in two calls: first the user is tied to an account id, then a phone number
     * is tied to that account id.
     */
    void bindAccountId(Long userId, Long accountId);

    void bindTel(Long accountId, String tel);

    /**
     * This lookup narrows by phone as well and returns one user. The next returns a list for the
     * account.
     */
    OrganizationUser getUserByAccoundId(Long accountId, String tel);

    List<OrganizationUser> getUserListByAccoundId(Long accountId);

    /**
     * The first method returns one Integer and takes an organisation type. The list form takes an
     * Integer areaId, whereas area ids elsewhere in these services are Long.
     */
    Integer getStreetUserCount16(Long orgId, Integer orgType);

    List<TownshipUserCountVo> getStreetUserCountList16(Long orgId, Integer areaId);

    List<OrganizationUser> getWithOutAccountIdList();

    OrganizationUser setPasswordInfo(OrganizationUser user, String password);

    OrganizationUser setTelAndAccountId(OrganizationUser user, String tel);

    /**
     * 跨库操作-operator
     * @param tel
     */
    Long getAccountIdByTel(String tel);

    /**
     * Three user counts for one organisation: its own level, the level below it, and both levels
     * together.
     */
    Integer getOrganizationUserCountThisLevelByOid(Long oid);

    Integer getOrganizationUserCountNextLevelByOid(Long oid);

    Integer getOrganizationUserCountThisAndNextLevelByOid(Long oid);

    PageInfo<TownshipUserV3ListVo> getTownshipUserList(TownshipUserV3ListParam param);

    /**
     * The first two uniqueness checks are scoped by an Integer roleId and an organisation.
     * isHaveThisTelByRoleId instead takes a user id and a Long roleId.
     */
    Boolean isHaveThisUserName(String userName, Integer roleId, Long orgId);

    Boolean isHaveThisTel(String tel, Integer roleId, Long orgId);

    Boolean isHaveThisTelByRoleId(String tel, Long userId, Long roleId);

    OrganizationUser getUserInfoById(Long userId);

    /**
     * List and map forms of the same id lookup. The map is keyed by Long.
     */
    List<OrganizationUser> getUserInfoByIdList(List<Long> userIdList);

    Map<Long, OrganizationUser> getUserInfoMapByIdList(List<Long> userIdList);

    List<OrganizationUser> getUserInfoListByOid(Long orgId);

    /**
     * Township imports and organisation imports take different dto types. The rollback takes user
     * ids plus the acting user's id, and it returns nothing.
     */
    void importTownshipUserData(List<TownshipUserImportDto> importDtos);

    void rollbackImportUserData(List<Long> userIds, Long loginUserId);

    PageInfo<OrganizationUserV3ListVo> getOrganizationUserList(OrganizationUserV3ListParam param);

    /**
     * Single and batch delete overloads, each taking the acting user's id.
     */
    Boolean delete(Long userId, Long loginUserId);

    Boolean delete(List<Long> userIds, Long loginUserId);

    /**
     * The forbidden flag chooses the direction, so this one call either enables or disables the
     * listed users.
     */
    Boolean enableOrDisable(List<Long> userIds, Boolean forbidden, Long loginUserId);

    /**
     * Takes an organisation id, not a user id, together with the new password.
     */
    Boolean resetPassword(Long orgId, String password, Long loginUserId);

    void importOrganizationUserData(List<OrganizationUserV3ImportDto> importDtos);

    Boolean save(OrganizationUserV3AddParam param);

    Boolean update(OrganizationUserV3EditParam param);

    /**
     * Township users have their own save and update parameter types, separate from the
     * organisation-user ones above.
     */
    Boolean saveTownshipUser(TownshipUserV3AddParam param);

    Boolean updateTownshipUser(TownshipUserV3EditParam param);

    /**
     * 判断默认密码
     */
    List<OrganizationUser> isDefaultPwdList();

    /**
     * Import listing with its own parameter and vo types. It returns a plain list, not a PageInfo.
     */
    List<OrganizationUserV3ImportListVo> getOrganizationUserListForImport(OrganizationUserV3ImportListParam param);
}
