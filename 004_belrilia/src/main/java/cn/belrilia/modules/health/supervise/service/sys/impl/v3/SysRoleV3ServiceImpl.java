/*
 * Role administration service, exposed both as a Spring bean and as a Dubbo service. It reads
 * roles and permission keys for users, lists and pages roles, and creates, edits, soft-deletes and
 * re-permissions roles. Role rows go through the mapper inherited as dao, and role-to-menu links
 * go through a second mapper. Transactions are read-only by default, and each writing method opts
 * into a full transaction, so a role change and its menu or user-table updates commit or roll back
 * together. Lookups by id treat a missing row and a row whose isValid is not TRUE the same way.
 */
package cn.belrilia.modules.health.supervise.service.sys.impl.v3;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.supervise.dao.sys.v3.SysRoleMenuV3Mapper;
import cn.belrilia.modules.health.supervise.dao.sys.v3.SysRoleV3Mapper;
import cn.belrilia.modules.health.supervise.entity.sys.v3.SysRoleMenuV3;
import cn.belrilia.modules.health.supervise.entity.sys.v3.SysRoleV3;
import cn.belrilia.modules.health.supervise.model.sys.v3.role.SysRoleV3AddParam;
import cn.belrilia.modules.health.supervise.model.sys.v3.role.SysRoleV3ChangePermissionDto;
import cn.belrilia.modules.health.supervise.model.sys.v3.role.SysRoleV3ChangePermissionsParam;
import cn.belrilia.modules.health.supervise.model.sys.v3.role.SysRoleV3EditParam;
import cn.belrilia.modules.health.supervise.model.sys.v3.role.SysRoleV3ListParam;
import cn.belrilia.modules.health.supervise.service.sys.v3.ISysRoleV3Service;
import cn.belrilia.modules.health.supervise.vo.sys.v3.organization.OrganizationUserV3ListVo;
import cn.belrilia.modules.health.supervise.vo.sys.v3.role.SysRoleV3SelectVo;
import cn.belrilia.modules.health.supervise.vo.sys.v3.role.SysRoleV3Vo;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.cn.belrilia.modules.health.exception.HealthException;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@Service
@DubboService
@RequiredArgsConstructor
@Transactional(readOnly = true)
public class SysRoleV3ServiceImpl extends BaseServiceImpl<SysRoleV3Mapper, SysRoleV3> implements ISysRoleV3Service {

    /**
     * Role-menu link mapper, injected through the Lombok-generated constructor. It soft-deletes
     * links when a role is removed, and it reads, inserts and flips links in changePermissions.
     */
    private final SysRoleMenuV3Mapper sysRoleMenuV3Mapper;

    /**
     * Delegates to the JG variant, so both names return the same permission key set.
     */
    @Override
    public Set<String> selectRolePermissionByUserId(Long userId) {
        return selectJGRolePermissionByUserId(userId);
    }

    public Set<String> selectJGRolePermissionByUserId(Long userId) {
        return dao.selectJGRolePermissionByUserId(userId);
    }

    /**
     * Routes through the batch lookup with a one-element list. An empty result becomes
     * Collections.emptyMap(), so a user with no roles yields null here, not an empty list.
     */
    public List<SysRoleV3Vo> selectRoleListByUserId(Long userId) {
        return selectJGRoleListByUserIdList(Collections.singletonList(userId)).get(userId);
    }

    /**
     * Fetches the role rows for all given users in one query and groups them by each VO's userId.
     * A user with no roles gets no key, and an empty or null query result gives an immutable empty
     * map.
     */
    @Override
    public Map<Long, List<SysRoleV3Vo>> selectJGRoleListByUserIdList(List<Long> userIdList) {
        List<SysRoleV3Vo> list = dao.selectJGRoleListByUserIdList(userIdList);
        if (CollUtil.isEmpty(list)) {
            return Collections.emptyMap();
        }
        return list.stream().collect(Collectors.groupingBy(SysRoleV3Vo::getUserId));
    }

    /**
     * Builds the role picker from the roles matching the param's level. Duplicates are removed by
     * the VO's equals, and the rest are ordered by level, then by roleSort. haveManager is true
     * when any role returned for systemWide and orgId has isManger equal to 1.
     */
    public SysRoleV3SelectVo selectRoleSelectList(SysRoleV3ListParam param) {
        List<SysRoleV3Vo> rst = new ArrayList<>();

        // 按级别查询角色
        rst.addAll(dao.selectSysRoleListByLevel(param));

        // 查询本机构是否存在管理员角色
        List<SysRoleV3Vo> roleV3VoList;
        // The org query result is assigned inside the expression so the emptiness check and
        // anyMatch reuse one list; an empty result short-circuits to false.
        return new SysRoleV3SelectVo()
                .setHaveManager(CollUtil.isNotEmpty(roleV3VoList = dao.selectAllRoleListByOid(param.getSystemWide(), param.getOrgId())) && roleV3VoList.stream().anyMatch(i -> i.getIsManger() == 1))
                .setItems(rst.stream().distinct().sorted(Comparator.comparing(SysRoleV3Vo::getLevel).thenComparing(SysRoleV3Vo::getRoleSort)).collect(Collectors.toList()));
    }

    /**
     * PageHelper.startPage binds paging to the next query on this thread, so it must stay directly
     * before the mapper call. PageInfo then carries that page and its total. For example, page 2
     * with rows 10 returns items 11 to 20.
     */
    public PageInfo<SysRoleV3Vo> selectRoleList(SysRoleV3ListParam param) {
        PageHelper.startPage(param.getPage(), param.getRows());
        return new PageInfo<>(dao.selectRoleListBySystemWide(param.getSystemWide()));
    }

    /**
     * Uses the same paging pattern over the com-list query for systemWide.
     */
    public PageInfo<SysRoleV3Vo> selectRoleForComList(SysRoleV3ListParam param) {
        PageHelper.startPage(param.getPage(), param.getRows());
        return new PageInfo<>(dao.selectRoleForComListBySystemWide(param.getSystemWide()));
    }

    /**
     * Copies the stored role into a VO field by field. A missing row, or an isValid that is FALSE
     * or null, raises the not-exists error.
     */
    @Override
    public SysRoleV3Vo selectRoleById(Long roleId) {
        SysRoleV3 role = getById(roleId);
        if (Objects.isNull(role) || !Objects.equals(role.getIsValid(), Boolean.TRUE)) {
            throw new HealthException("该角色已不存在");
        }

        return new SysRoleV3Vo()
                .setRoleId(role.getRoleId())
                .setRoleName(role.getRoleName())
                .setRoleKey(role.getRoleKey())
                .setDescription(role.getDescription())
                .setRoleSort(role.getRoleSort())
                .setLevel(role.getLevel())
                .setIsManger(role.getIsManger())
                .setIsSys(role.getIsSys())
                .setIsTest(role.getIsTest())
                .setIsShow(role.getIsShow())
                .setCreateBy(role.getCreateBy())
                .setSystemWide(role.getSystemWide())
                .setSystemWideMenu(role.getSystemWideMenu());
    }

    /**
     * True when no valid role already uses roleKey. An edit passes the role's own id so its
     * current row is excluded; with a null roleId, every valid role is compared, which suits
     * inserts.
     */
    public boolean checkRoleKeyUnique(String roleKey, Long roleId) {
        Example example = new Example(SysRoleV3.class);
        Example.Criteria c = example.createCriteria()
                .andEqualTo("isValid", Boolean.TRUE)
                .andEqualTo("roleKey", roleKey);
        if (ObjectUtil.isNotNull(roleId)) {
            c.andNotEqualTo("roleId", roleId);
        }
        return dao.selectCountByExample(example) == 0;
    }

    /**
     * A manager role (isManger 1) is refused when its level already has a manager role, unless the
     * name contains 试点. The level query carries only the level, so the check is not limited by org
     * or systemWide. The id comes from IdWorker, and the insert count is returned.
     */
    @Transactional
    public int insertRole(SysRoleV3AddParam param) {
        if (param.getIsManger() == 1) {
            // 添加管理员角色，需要校验是否存在同级的管理员角色
            SysRoleV3ListParam param2 = new SysRoleV3ListParam();
            param2.setLevel(param.getLevel());
            List<SysRoleV3Vo> list = dao.selectSysRoleListByLevel(param2);

            if (CollUtil.isNotEmpty(list)
                    && list.stream().anyMatch(i -> i.getIsManger() == 1)
                    && !StrUtil.contains(param.getRoleName(), "试点")) {
                throw new HealthException("新增失败，该级别下已存在管理员角色 【如果一定要添加管理员角色，请在名称中添加“试点”二字】");
            }
        }

        SysRoleV3 entity = new SysRoleV3();
        entity.setRoleId(IdWorker.getId());
        entity.setRoleName(param.getRoleName());
        entity.setRoleKey(param.getRoleKey());
        entity.setDescription(param.getDescription());
        entity.setRoleSort(param.getRoleSort());
        entity.setLevel(param.getLevel());
        entity.setIsManger(param.getIsManger());
        entity.setIsSys(param.getIsSys());
        entity.setIsTest(param.getIsTest());
        entity.setIsShow(param.getIsShow());
        entity.setCreateBy(param.getLoginUserId());
        entity.setUpdateBy(param.getLoginUserId());
        entity.setSystemWide(param.getSystemWide());
        entity.setSystemWideMenu(param.getSystemWideMenu());
        // insertSelective writes only non-null fields, so isValid and the dates, which are not set
        // here, are left to the database.
        return dao.insertSelective(entity);
    }

    /**
     * Guards run before any write. Ids below 1000 are always rejected, the role must exist and be
     * valid, and a system role (isSys 1) can only be changed by a user whose area level is 0. The
     * manager-per-level check runs only when a non-manager becomes a manager, so re-saving an
     * existing manager is not blocked.
     */
    @Transactional
    public int updateRole(SysRoleV3EditParam param) {
        if (param.getRoleId() < 1000) {
            throw new HealthException("更新失败，开发者强制限制");
        }
        SysRoleV3 role = getById(param.getRoleId());
        if (Objects.isNull(role) || !Objects.equals(role.getIsValid(), Boolean.TRUE)) {
            throw new HealthException("该角色已不存在");
        }

        // 系统默认角色仅允许区域级别为0的用户修改
        if (role.getIsSys() == 1 && param.getUserAreaLevel() > 0) {
            throw new HealthException("更新失败，该角色为系统默认角色");
        }

        if (param.getIsManger() == 1 && role.getIsManger() != 1) {
            // 修改为管理员角色，需要校验是否存在同级的管理员角色
            SysRoleV3ListParam param2 = new SysRoleV3ListParam();
            param2.setLevel(param.getLevel());
            List<SysRoleV3Vo> list = dao.selectSysRoleListByLevel(param2);

            if (CollUtil.isNotEmpty(list)
                    && list.stream().anyMatch(i -> i.getIsManger() == 1)
                    && !StrUtil.contains(param.getRoleName(), "试点")) {
                throw new HealthException("更新失败，该级别下已存在管理员角色 【如果一定要修改为管理员角色，请在名称中添加“试点”二字】");
            }
        }

        // systemWide and createBy stay unset, and updateByPrimaryKeySelective skips null fields,
        // so those columns keep their stored values.
        SysRoleV3 entity = new SysRoleV3();
        entity.setRoleId(param.getRoleId());
        entity.setRoleName(param.getRoleName());
        entity.setRoleKey(param.getRoleKey());
        entity.setDescription(param.getDescription());
        entity.setRoleSort(param.getRoleSort());
        entity.setLevel(param.getLevel());
        entity.setIsManger(param.getIsManger());
        entity.setIsSys(param.getIsSys());
        entity.setIsTest(param.getIsTest());
        entity.setIsShow(param.getIsShow());
        entity.setUpdateBy(param.getLoginUserId());
        entity.setSystemWideMenu(param.getSystemWideMenu());

        // The redundant user-table copy of the role is refreshed only when the role row was
        // actually updated.
        int i = dao.updateByPrimaryKeySelective(entity);
        if (i > 0) {
            // 如果更新成功，更新用户冗余表中里的角色信息
            dao.updateUserRedundantByRoleId(entity);
        }
        return i;
    }

    /**
     * Soft-deletes a role. Ids below 400 are always rejected, the role must exist and be valid, a
     * system role needs area level 0, and no user may hold the role. Its valid menu links are
     * marked invalid first; the returned count comes from the role update alone.
     */
    @Transactional
    public int deleteRoleById(Long roleId, Long loginUserId, Byte userAreaLevel) {
        if (roleId < 400) {
            throw new HealthException("删除失败，开发者强制限制");
        }

        SysRoleV3 role = getById(roleId);
        if (Objects.isNull(role) || !Objects.equals(role.getIsValid(), Boolean.TRUE)) {
            throw new HealthException("该角色已不存在");
        }

        // 系统默认角色仅允许区域级别为0的用户删除
        if (role.getIsSys() == 1 && userAreaLevel > 0) {
            throw new HealthException("删除失败，该角色为系统默认角色");
        }

        // 判断该角色下是否有用户被授予
        if (dao.selectUserCountByRoleId(roleId) > 0) {
            throw new HealthException("删除失败，该角色已有用户被授予");
        }

        SysRoleV3 entity = new SysRoleV3();
        entity.setRoleId(roleId);
        entity.setIsValid(Boolean.FALSE);
        entity.setUpdateBy(loginUserId);

        // 删除角色菜单关联
        SysRoleMenuV3 sysRoleMenu = new SysRoleMenuV3();
        sysRoleMenu.setIsValid(Boolean.FALSE);
        sysRoleMenu.setUpdateBy(loginUserId);
        Example example = new Example(SysRoleMenuV3.class);
        example.createCriteria()
                .andEqualTo("isValid", Boolean.TRUE)
                .andEqualTo("roleId", roleId);
        sysRoleMenuV3Mapper.updateByExampleSelective(sysRoleMenu, example);

        return dao.updateByPrimaryKeySelective(entity);
    }

    /**
     * Reconciles a role's menu links with the submitted list. Stored ids are flipped in place, new
     * ids are inserted, and stored ids missing from the list are left untouched. Example: submit 1
     * checked, 2 unchecked and 3 checked against stored {1,2}. Menu 3 is inserted as valid, 1 is
     * set valid if it was invalid, and 2 is set invalid if it was valid.
     */
    @Transactional
    public int changePermissions(SysRoleV3ChangePermissionsParam param) {
        Long roleId = param.getRoleId();
        List<SysRoleV3ChangePermissionDto> permissionList = param.getPermissionList();
        SysRoleV3 role = getById(roleId);
        if (Objects.isNull(role) || !Objects.equals(role.getIsValid(), Boolean.TRUE)) {
            throw new HealthException("该角色已不存在");
        }

        if (CollUtil.isEmpty(permissionList)) {
            throw new HealthException("权限列表不能为空");
        }

        // 校验菜单ID不重复
        int originalSize = permissionList.size();
        // A distinct list shorter than the input means an id repeats; [5,5,7] gives [5,7] and is
        // rejected. This also keeps the toMap merge functions below from ever seeing a real
        // collision.
        List<Long> menuIdList = permissionList.stream().map(SysRoleV3ChangePermissionDto::getMenuId).distinct().collect(Collectors.toList());
        if (menuIdList.size() < originalSize) {
            throw new HealthException("去重后发现重复的菜单ID");
        }

        // 数据库角色菜单数据
        Set<Long> oldMenuIdSet = sysRoleMenuV3Mapper.selectMenuIdListByRoleIdAndSystemWide(roleId, param.getSystemWide());

        List<Long> addList = new ArrayList<>(originalSize);
        List<SysRoleV3ChangePermissionDto> updateList = new ArrayList<>(originalSize);

        if (CollUtil.isNotEmpty(oldMenuIdSet)) {
            // 重新配置
            Map<Long, SysRoleV3ChangePermissionDto> map = permissionList.stream().collect(Collectors.toMap(SysRoleV3ChangePermissionDto::getMenuId, i -> i, (v1, v2) -> v1));
            // A stored id goes to updateList with its submitted DTO, so its checked flag is kept;
            // an unstored id goes to addList.
            for (Long menuId : menuIdList) {
                if (oldMenuIdSet.contains(menuId)) {
                    updateList.add(map.get(menuId));
                } else {
                    addList.add(menuId);
                }
            }
        } else {
            // 首次配置
            addList = menuIdList;
        }

        Long loginUserId = param.getLoginUserId();
        Date now = new Date();

        // 新增角色菜单
        if (CollUtil.isNotEmpty(addList)) {
            // An inserted row is valid only when its DTO is checked, so an unchecked new menu is
            // still stored, as an invalid link.
            Map<Long, SysRoleV3ChangePermissionDto> validTrueMap = permissionList.stream().filter(SysRoleV3ChangePermissionDto::getChecked).collect(Collectors.toMap(SysRoleV3ChangePermissionDto::getMenuId, i -> i, (v1, v2) -> v2));

            List<SysRoleMenuV3> list = new ArrayList<>(addList.size());
            for (Long menuId : addList) {
                SysRoleMenuV3 sm = new SysRoleMenuV3();
                sm.setId(IdWorker.getId());
                sm.setRoleId(roleId);
                sm.setMenuId(menuId);
                sm.setIsValid(validTrueMap.containsKey(menuId));
                sm.setCreateBy(loginUserId);
                sm.setUpdateBy(loginUserId);
                sm.setCreateDate(now);
                sm.setUpdateDate(now);
                list.add(sm);
            }
            sysRoleMenuV3Mapper.insertList2(list);
        }

        // 更新角色菜单
        if (CollUtil.isNotEmpty(updateList)) {
            // partitioningBy always yields both the true and false keys, so the two lists below
            // are never null, only possibly empty.
            Map<Boolean, List<Long>> partitioned = updateList.stream()
                    .collect(Collectors.partitioningBy(
                            SysRoleV3ChangePermissionDto::getChecked,
                            Collectors.mapping(SysRoleV3ChangePermissionDto::getMenuId, Collectors.toList())
                    ));
            List<Long> validTrueList = partitioned.get(true);
            List<Long> validFalseList = partitioned.get(false);

            if (!validTrueList.isEmpty()) {
                // 将 isValid=false -> true
                SysRoleMenuV3 roleMenuV3 = new SysRoleMenuV3();
                roleMenuV3.setIsValid(true);
                roleMenuV3.setUpdateBy(loginUserId);
                roleMenuV3.setUpdateDate(now);

                // Matching only currently invalid rows limits the update to rows that actually
                // change, so updateBy and updateDate of links that are already valid stay as they
                // were.
                Example example = new Example(SysRoleMenuV3.class);
                example.createCriteria()
                        .andEqualTo("roleId", roleId)
                        .andEqualTo("isValid", false)
                        .andIn("menuId", validTrueList);
                sysRoleMenuV3Mapper.updateByExampleSelective(roleMenuV3, example);
            }

            if (!validFalseList.isEmpty()) {
                // 将 isValid=true -> false
                SysRoleMenuV3 roleMenuV3 = new SysRoleMenuV3();
                roleMenuV3.setIsValid(false);
                roleMenuV3.setUpdateBy(loginUserId);
                roleMenuV3.setUpdateDate(now);

                // Mirrors the step above: among the unchecked ids, only currently valid rows are
                // switched off.
                Example example = new Example(SysRoleMenuV3.class);
                example.createCriteria()
                        .andEqualTo("roleId", roleId)
                        .andEqualTo("isValid", true)
                        .andIn("menuId", validFalseList);
                sysRoleMenuV3Mapper.updateByExampleSelective(roleMenuV3, example);
            }
        }
        // Always 1 once the steps complete, whatever the row counts; failures surface as
        // exceptions instead.
        return 1;
    }

    public String getThirdRoleKey(Integer orgType) {
        return dao.selectThirdRolePermissionByCid(orgType);
    }

    /**
     * Pages the users holding the role; as in selectRoleList, startPage must stay directly before
     * the mapper call.
     */
    public PageInfo<OrganizationUserV3ListVo> selectUserByRoleId(JqGridParam jqGridParam, Long roleId) {
        PageHelper.startPage(jqGridParam.getPage(), jqGridParam.getRows());
        return new PageInfo<>(dao.selectUserByRoleId(roleId));
    }
}
