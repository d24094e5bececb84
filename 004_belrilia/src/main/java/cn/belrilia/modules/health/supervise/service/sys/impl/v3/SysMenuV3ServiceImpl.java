/*
 * Manages the v3 permission tree of directories ("M"), menus ("C") and buttons ("F") for each
 * system side: validated create, update and soft delete, sibling ordering, trees for the front end
 * and the role editor, and pending-confirmation counts per menu. Rows link by parentId, with 0 as
 * the root. Deletion only sets isValid to false, on the menu row and on its menu-area links.
 * getUnconfirmedInfo nests the user's menus, flattens them, then clears children on the related
 * nodes. It takes counts from the remote change-info service and pushes "has pending info" marks
 * up to the ancestors, so its helper calls must run in the order shown.
 */
package cn.belrilia.modules.health.supervise.service.sys.impl.v3;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.lang.tree.Tree;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.TreeBuildUtils;
import cn.belrilia.modules.datacentre.enums.StopTypeEnums;
import cn.belrilia.modules.health.supervise.dao.sys.v3.SysMenuAreaV3Mapper;
import cn.belrilia.modules.health.supervise.dao.sys.v3.SysMenuV3Mapper;
import cn.belrilia.modules.health.supervise.entity.sys.SysArea;
import cn.belrilia.modules.health.supervise.entity.sys.v3.SysMenuAreaV3;
import cn.belrilia.modules.health.supervise.entity.sys.v3.SysMenuV3;
import cn.belrilia.modules.health.supervise.enums.companyChange.CompanyChangeTypeMenuCodeMapEnum;
import cn.belrilia.modules.health.supervise.enums.companyChange.CompanyChangeTypeMenuCodeMapV3Enum;
import cn.belrilia.modules.health.supervise.model.sys.v3.menu.SysMenuV3Bo;
import cn.belrilia.modules.health.supervise.model.sys.v3.menu.SysMenuV3SortDto;
import cn.belrilia.modules.health.supervise.model.sys.v3.menu.SysMenuV3SortParam;
import cn.belrilia.modules.health.supervise.service.companyChange.ICompanyChangeInfoService;
import cn.belrilia.modules.health.supervise.service.sys.v3.ISysMenuV3Service;
import cn.belrilia.modules.health.supervise.vo.companyChange.CompanyChangeTypeUnconfirmedInfoVo;
import cn.belrilia.modules.health.supervise.vo.sys.v3.menu.SysMenuV3Vo;
import cn.belrilia.modules.sys.enumd.UserSystemWideEnum;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.cn.belrilia.modules.health.exception.HealthException;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 系统目录/菜单/权限 Service 业务层实现类
 */
@Service
@DubboService
@Transactional(readOnly = true)
@RequiredArgsConstructor
public class SysMenuV3ServiceImpl extends BaseServiceImpl<SysMenuV3Mapper, SysMenuV3> implements ISysMenuV3Service {

  /**
   * Used only by deleteMenuById, to soft-delete the menu-area links of a deleted menu.
   */
  private final SysMenuAreaV3Mapper sysMenuAreaV3Mapper;

  /**
   * 【营运状态变更】服务接口
   */
  @DubboReference
  private ICompanyChangeInfoService changeInfoService;

  /**
   * 根据用户ID查询所有拥有的权限
   *
   * @param systemWideMenu 所属系统端
   * @param userId         用户ID
   * @return 权限代码集合
   */
  @Override
  public Set<String> selectMenuPermsByUserId(Integer systemWideMenu, Long userId) {
    return dao.selectRolePermissionByUserId(systemWideMenu, userId);
  }

  /**
   * 构建前端所需要树结构
   *
   * @param menus 菜单列表
   * @return 树结构列表
   */
  @Override
  public List<Tree<Long>> buildMenuTreeSelect(List<SysMenuV3Vo> menus) {
    // An empty or null input returns a new empty list without calling the tree builder.
    if (CollUtil.isEmpty(menus)) {
      return CollUtil.newArrayList();
    }
    // Nodes hang from parent 0 and take orderNum as their weight. The extras carry the fields the
    // front end reads besides id, parent and name.
    return TreeBuildUtils.build(menus, 0L, (menu, tree) -> {
      tree.setId(menu.getMenuId())
          .setParentId(menu.getParentId()).setName(menu.getMenuName()).setWeight(menu.getOrderNum());
      tree.putExtra("menuCode", menu.getMenuCode());
      tree.putExtra("menuType", menu.getMenuType());
      tree.putExtra("icon", menu.getIcon());
      tree.putExtra("isFrame", menu.getIsFrame());
      tree.putExtra("path", menu.getPath());
    });
  }

  /**
   * 构建角色权限所需要树结构
   *
   * @param checkedKeys 已选中目录/菜单/权限集合
   * @param menus       目录/菜单/权限信息集合
   * @param keyword     模糊查询关键字(名称)
   * @return 树结构列表
   */
  public List<Tree<Long>> buildRoleMenuTreeSelect(List<Long> checkedKeys, List<SysMenuV3Vo> menus, String keyword) {
    // This mutates the given menus: isChecked is set on each one when checkedKeys is non-empty. If
    // checkedKeys is empty, each menu keeps whatever isChecked it already had.
    if (CollUtil.isEmpty(menus)) {
      return CollUtil.newArrayList();
    }
    // 已选中目录/菜单/权限集合，将已选中的权限状态置为 1
    if (CollUtil.isNotEmpty(checkedKeys)) {
      // A set gives constant-time lookups. If the same id appears twice in checkedKeys, it still
      // counts once.
      Set<Long> checkedKeySet = new HashSet<>(checkedKeys);
      for (SysMenuV3Vo menu : menus) {
        menu.setIsChecked(checkedKeySet.contains(menu.getMenuId()) ? 1 : 0);
      }
    }
    // 获取权限（按钮）并按上级ID分组，显示在对应菜单后面
    Map<Long, List<SysMenuV3Vo>> groupMenusByParentId =
        menus.stream().filter(menu -> "F".equals(menu.getMenuType())).
            collect(Collectors.groupingBy(SysMenuV3Vo::getParentId));
    // 过滤非权限的菜单和目录信息
    List<SysMenuV3Vo> filteredWithAncestors = menus.stream().filter(i -> !"F".equals(i.getMenuType())).collect(Collectors.toList());

    // 如果有keyword
    if (StrUtil.isNotBlank(keyword)) {
      // 过滤出名称包含keyword的目录/菜单
      List<SysMenuV3Vo> filteredMenus = filteredWithAncestors.stream()
          .filter(menu -> menu.getMenuName().contains(keyword))
          .collect(Collectors.toList());

      // 如果过滤出来的菜单不为空
      if (CollUtil.isNotEmpty(filteredMenus)) {
        // 收集所有过滤出来的菜单的父目录
        Set<Long> allAncestorsAndFiltered = collectAncestorsAndFiltered(filteredMenus, filteredWithAncestors);
        // Keeps the matched nodes plus their ancestors, so every match stays reachable from root
        // 0. For example, if menu 30 matches under 20 under 10, the set is {30, 20, 10} and their
        // other siblings are dropped. The descendants of a match are kept only if they match too.
        filteredWithAncestors = filteredWithAncestors.stream()
            .filter(menu -> allAncestorsAndFiltered.contains(menu.getMenuId()))
            .collect(Collectors.toList());
      } else {
        // A keyword that matches nothing yields an empty tree rather than the full one.
        filteredWithAncestors = CollUtil.newArrayList();
      }
    }
    // Only directories and menus become tree nodes. Buttons are never nodes; they are attached to
    // their parent through the "flist" extra.
    return TreeBuildUtils.build(filteredWithAncestors, 0L, (menu, tree) -> {
      // Each node gets a one-entry "mclist" that echoes its own id and checked state, labelled as
      // a directory or a menu toggle. Nodes of any other type get an empty list.
      SysMenuV3Vo dto = new SysMenuV3Vo().setMenuId(menu.getMenuId()).setIsChecked(menu.getIsChecked());
      List<SysMenuV3Vo> dtoList = CollUtil.newArrayList();
      if ("M".equals(menu.getMenuType())) {
        dtoList.add(dto.setMenuName("是否显示该目录"));
      } else if ("C".equals(menu.getMenuType())) {
        dtoList.add(dto.setMenuName("是否显示该菜单"));
      }
      tree.setId(menu.getMenuId())
          .setParentId(menu.getParentId()).setName(menu.getMenuName()).setWeight(menu.getOrderNum());
      tree.putExtra("mclist", dtoList);
      // Buttons whose parent is this node, grouped before filtering. A menu dropped by the keyword
      // filter therefore takes its buttons out of the tree with it.
      tree.putExtra("flist", groupMenusByParentId.getOrDefault(menu.getMenuId(), CollUtil.newArrayList()));
    });
  }

  /**
   * 查找所有过滤出来的菜单的父目录
   */
  private Set<Long> collectAncestorsAndFiltered(List<SysMenuV3Vo> filteredMenus, List<SysMenuV3Vo> allMenus) {
    // Each matched id is included along with every ancestor found by walking parentId through
    // allMenus.
    Set<Long> result = new HashSet<>();
    for (SysMenuV3Vo menu : filteredMenus) {
      result.add(menu.getMenuId());
      collectAncestors(menu.getMenuId(), allMenus, result);
    }
    return result;
  }

  /**
   * 递归查找父目录
   */
  private void collectAncestors(Long menuId, List<SysMenuV3Vo> allMenus, Set<Long> collectedIds) {
    // 找到当前菜单
    Optional<SysMenuV3Vo> parent = allMenus.stream()
        .filter(menu -> menu.getMenuId().equals(menuId))
        .findFirst();
    // 如果父菜单存在且不是顶级菜单，继续向上遍历
    if (parent.isPresent() && !parent.get().getParentId().equals(0L)) {
      // The walk stops when the current id is not in allMenus or its parent is 0. Each level
      // rescans the list, so the cost is depth times list size.
      collectedIds.add(parent.get().getParentId());
      collectAncestors(parent.get().getParentId(), allMenus, collectedIds);
    }
  }

  /**
   * 查询全部有效的目录/菜单及权限
   *
   * @param systemWideMenu 所属系统端
   * @return 目录/菜单及权限信息
   */
  public List<SysMenuV3Vo> selectMCFList(Integer systemWideMenu) {
    return dao.selectMCFList(systemWideMenu);
  }

  /**
   * 查询全部有效的目录/菜单信息
   *
   * @param systemWideMenu 所属系统端
   * @return 目录/菜单信息
   */
  public List<SysMenuV3Vo> selectMCList(Integer systemWideMenu) {
    return dao.selectMCList(systemWideMenu);
  }

  /**
   * 根据用户ID查询目录及菜单信息
   *
   * @param systemWideMenu 所属系统端
   * @param userId         用户ID
   * @return 目录/菜单及权限信息
   */
  @Override
  public List<SysMenuV3Vo> selectMCListByUserId(Integer systemWideMenu, Long userId) {
    return dao.selectMCListByUserId(systemWideMenu, userId);
  }

  /**
   * 根据角色ID查询已拥有的目录/菜单/权限ID
   *
   * @param systemWideMenu 所属系统端
   * @param roleId         角色ID
   * @return 已拥有的目录/菜单/权限ID
   */
  public List<Long> selectMCFListByRoleId(Integer systemWideMenu, Long roleId) {
    return dao.selectMCFListByRoleId(systemWideMenu, roleId);
  }

  /**
   * 根据角色ID查询已拥有的目录/菜单/权限信息
   *
   * @param systemWideMenu 所属系统端
   * @param roleIdList     角色ID数组
   * @return 拥有的目录/菜单/权限信息
   */
  public List<SysMenuV3Vo> selectMCFListByRoleIdList(Integer systemWideMenu, List<Long> roleIdList) {
    return dao.selectMCFListByRoleIdList(systemWideMenu, roleIdList);
  }

  /**
   * 根据目录/菜单/权限ID查询目录/菜单/权限信息
   *
   * @param menuId 目录/菜单/权限ID
   */
  public SysMenuV3Vo selectMenuById(Long menuId) {
    SysMenuV3 menu = this.getById(menuId);
    // A null isValid counts as deleted, just like false.
    if (Objects.isNull(menu) || !Objects.equals(menu.getIsValid(), Boolean.TRUE)) {
      throw new HealthException("该目录/菜单/权限已不存在");
    }
    // Only the descriptive fields are copied; audit fields and isValid are left out of the view.
    return new SysMenuV3Vo().setMenuId(menu.getMenuId()).setMenuName(menu.getMenuName())
        .setMenuCode(menu.getMenuCode()).setParentId(menu.getParentId()).setMenuType(menu.getMenuType())
        .setIcon(menu.getIcon()).setTarget(menu.getTarget()).setIsFrame(menu.getIsFrame())
        .setPath(menu.getPath()).setPerms(menu.getPerms()).setOrderNum(menu.getOrderNum())
        .setIsTest(menu.getIsTest()).setSystemWide(menu.getSystemWide());
  }

  /**
   * 校验目录/菜单是否唯一（名称）
   *
   * @param menu 目录/菜单/权限信息
   * @return 校验结果
   */
  public boolean checkMenuNameUnique(SysMenuV3Bo menu) {
    Example example = new Example(SysMenuV3.class);
    // A name must be unique among the valid siblings on the same system side. On update, the
    // menu's own id is excluded so it does not collide with itself. The method returns true when
    // no other row matches.
    Example.Criteria c = example.createCriteria().andEqualTo("isValid", true)
        .andEqualTo("systemWide", menu.getSystemWide())
        .andEqualTo("menuName", menu.getMenuName())
        .andEqualTo("parentId", menu.getParentId());
    if (ObjectUtil.isNotNull(menu.getMenuId())) {
      c.andNotEqualTo("menuId", menu.getMenuId());
    }
    return this.dao.selectCountByExample(example) == 0;
  }

  /**
   * 校验目录/菜单/权限编号是否唯一
   *
   * @param menu 目录/菜单/权限信息
   */
  public boolean checkMenuCodeUnique(SysMenuV3Bo menu) {
    Example example = new Example(SysMenuV3.class);
    // Unlike the name check, this covers the whole system side, not just one parent.
    Example.Criteria c = example.createCriteria().andEqualTo("isValid", true)
        .andEqualTo("systemWide", menu.getSystemWide())
        .andEqualTo("menuCode", menu.getMenuCode());
    if (ObjectUtil.isNotNull(menu.getMenuId())) {
      c.andNotEqualTo("menuId", menu.getMenuId());
    }
    return this.dao.selectCountByExample(example) == 0;
  }

  /**
   * 校验目录/菜单/权限代码是否唯一
   *
   * @param menu 目录/菜单/权限信息
   */
  public boolean checkMenuPermsUnique(SysMenuV3Bo menu) {
    Example example = new Example(SysMenuV3.class);
    // Same scope as the code check, keyed on the permission string.
    Example.Criteria c = example.createCriteria().andEqualTo("isValid", true)
        .andEqualTo("systemWide", menu.getSystemWide())
        .andEqualTo("perms", menu.getPerms());
    if (ObjectUtil.isNotNull(menu.getMenuId())) {
      c.andNotEqualTo("menuId", menu.getMenuId());
    }
    return this.dao.selectCountByExample(example) == 0;
  }

  /**
   * 新增目录/菜单/权限
   *
   * @param menu 目录/菜单/权限信息
   */
  @Transactional
  public int insertMenu(SysMenuV3Bo menu) {
    // parentId is unboxed here, so it must not be null. At root level only buttons are refused,
    // and no code-format check is done there.
    if (menu.getParentId() == 0) {
      if ("F".equals(menu.getMenuType())) {
        throw new HealthException("不能在该级下添加按钮");
      }
    } else {
      // 判断上级
      SysMenuV3 sysMenuV3 = this.getById(menu.getParentId());
      // The parent must exist, be valid, not be a button, and, for a new button, not be a
      // directory. Buttons may therefore hang only under menus.
      if (Objects.isNull(sysMenuV3) || !Objects.equals(sysMenuV3.getIsValid(), Boolean.TRUE)) {
        throw new HealthException("该上级已不存在");
      } else if ("F".equals(sysMenuV3.getMenuType())) {
        throw new HealthException("该上级类型为按钮，不能添加下级");
      } else if ("M".equals(sysMenuV3.getMenuType()) && "F".equals(menu.getMenuType())) {
        throw new HealthException("该上级类型为目录，不能添加按钮");
      }
      // 格式校验，目录和菜单最后为纯数字，按钮最后为纯大写字母
      char lastChar = menu.getMenuCode().charAt(menu.getMenuCode().length() - 1);
      // The code must be non-empty, or charAt fails. For example, a directory or menu code ending
      // in "12" passes, while one ending in "1A" is rejected.
      if (("M".equals(menu.getMenuType()) || "C".equals(menu.getMenuType())) &&
          !Character.isDigit(lastChar)) {
        throw new HealthException("该类型为菜单，必须以纯数字结尾");
      }
      if ("F".equals(menu.getMenuType())) {
        // The regex tests the single last character, so it must be one of A to Z. Buttons that
        // pass always get icon "#".
        if (!Pattern.matches("[A-Z]", String.valueOf(lastChar))) {
          throw new HealthException("该类型为按钮，必须以大写字母结尾");
        } else {
          menu.setIcon("#");
        }
      }
    }
    // Collects the new row plus any default buttons, so they are written in one batch insert
    // inside this transaction.
    List<SysMenuV3> list = new ArrayList<>();
    // 添加的目录/菜单信息
    Date now = new Date();
    SysMenuV3 entity = new SysMenuV3();
    // The id is generated before the insert so the default buttons can reference it as their
    // parentId.
    Long menuId = IdWorker.getId();
    entity.setMenuId(menuId);
    entity.setMenuName(menu.getMenuName());
    entity.setMenuCode(menu.getMenuCode());
    entity.setParentId(menu.getParentId());
    entity.setMenuType(menu.getMenuType());
    entity.setIcon(menu.getIcon());
    entity.setTarget(menu.getTarget());
    entity.setIsFrame(menu.getIsFrame());
    entity.setPath(menu.getPath());
    entity.setPerms(menu.getPerms());
    // The new row goes after the highest sibling orderNum. For example, siblings with 1, 2 and 5
    // give 6, and no siblings give 1.
    entity.setOrderNum(this.getMaxMenuSort(menu.getParentId()) + 1);
    entity.setIsTest(menu.getIsTest());
    entity.setIsValid(true);
    entity.setCreateBy(menu.getUserId());
    entity.setUpdateBy(menu.getUserId());
    entity.setCreateDate(now);
    entity.setUpdateDate(now);
    entity.setSystemWide(menu.getSystemWide());
    list.add(entity);
    // 添加菜单，默认增加【通用查看】及【通用编辑】两个权限
    if ("C".equals(menu.getMenuType())) {
      SysMenuV3 entity2 = new SysMenuV3();
      entity2.setMenuId(IdWorker.getId());
      entity2.setMenuName("通用查看");
      entity2.setMenuCode(menu.getMenuCode() + "A");
      entity2.setParentId(menuId);
      entity2.setMenuType("F");
      entity2.setIcon("#");
      entity2.setTarget("_self");
      entity2.setIsFrame(0);
      entity2.setPerms(menu.getPerms() + ".view");
      entity2.setOrderNum(1);
      entity2.setIsTest(0);
      entity2.setIsValid(true);
      entity2.setCreateBy(menu.getUserId());
      entity2.setUpdateBy(menu.getUserId());
      entity2.setCreateDate(now);
      entity2.setUpdateDate(now);
      entity2.setSystemWide(menu.getSystemWide());
      list.add(entity2);
      SysMenuV3 entity3 = new SysMenuV3();
      entity3.setMenuId(IdWorker.getId());
      entity3.setMenuName("通用编辑");
      entity3.setMenuCode(menu.getMenuCode() + "B");
      entity3.setParentId(menuId);
      entity3.setMenuType("F");
      entity3.setIcon("#");
      entity3.setTarget("_self");
      entity3.setIsFrame(0);
      entity3.setPerms(menu.getPerms() + ".edit");
      entity3.setOrderNum(2);
      entity3.setIsTest(0);
      entity3.setIsValid(true);
      entity3.setCreateBy(menu.getUserId());
      entity3.setUpdateBy(menu.getUserId());
      entity3.setCreateDate(now);
      entity3.setUpdateDate(now);
      entity3.setSystemWide(menu.getSystemWide());
      list.add(entity3);
    }
    // Returns the mapper's insert count; for a menu this covers three rows.
    return this.dao.insertList2(list);
  }

  /**
   * 修改目录/菜单/权限
   *
   * @param menu 目录/菜单/权限信息
   */
  @Transactional
  public int updateMenu(SysMenuV3Bo menu) {
    // Runs the same parent and code-format checks as insertMenu.
    if (menu.getParentId() == 0) {
      if ("F".equals(menu.getMenuType())) {
        throw new HealthException("不能在该级下修改为按钮");
      }
    } else {
      // 判断上级
      SysMenuV3 sysMenuV3 = this.getById(menu.getParentId());
      if (Objects.isNull(sysMenuV3) || !Objects.equals(sysMenuV3.getIsValid(), Boolean.TRUE)) {
        throw new HealthException("该上级已不存在");
      } else if ("F".equals(sysMenuV3.getMenuType())) {
        throw new HealthException("该上级类型为按钮，不能添加下级");
      } else if ("M".equals(sysMenuV3.getMenuType()) && "F".equals(menu.getMenuType())) {
        throw new HealthException("该上级类型为目录，不能修改为按钮");
      }
      // 格式校验，目录和菜单最后为纯数字，按钮最后为纯大写字母
      char lastChar = menu.getMenuCode().charAt(menu.getMenuCode().length() - 1);
      if (("M".equals(menu.getMenuType()) || "C".equals(menu.getMenuType())) &&
          !Character.isDigit(lastChar)) {
        throw new HealthException("该类型为菜单，必须以纯数字结尾");
      }
      if ("F".equals(menu.getMenuType())) {
        if (!Pattern.matches("[A-Z]", String.valueOf(lastChar))) {
          throw new HealthException("该类型为按钮，必须以大写字母结尾");
        } else {
          menu.setIcon("#");
        }
      }
    }
    // 更新的目录/菜单信息
    SysMenuV3 entity = new SysMenuV3();
    entity.setMenuId(menu.getMenuId());
    entity.setMenuName(menu.getMenuName());
    entity.setMenuCode(menu.getMenuCode());
    entity.setParentId(menu.getParentId());
    entity.setMenuType(menu.getMenuType());
    entity.setIcon(menu.getIcon());
    entity.setTarget(menu.getTarget());
    entity.setIsFrame(menu.getIsFrame());
    entity.setPath(menu.getPath());
    entity.setPerms(menu.getPerms());
    entity.setIsTest(menu.getIsTest());
    entity.setUpdateBy(menu.getUserId());
    entity.setUpdateDate(new Date());
    // The selective update writes only non-null fields. orderNum, isValid and the create fields
    // are never set here, so they are left unchanged, and so is any field the caller leaves null.
    return this.dao.updateByPrimaryKeySelective(entity);
  }

  /**
   * 是否存在子目录/菜单/权限
   *
   * @param menuId 目录/菜单/权限ID
   */
  public boolean hasChildByMenuId(Long menuId) {
    Example example = new Example(SysMenuV3.class);
    // Counts valid children under any system side.
    example.createCriteria().andEqualTo("isValid", true)
        .andEqualTo("parentId", menuId);
    return dao.selectCountByExample(example) > 0;
  }

  /**
   * 删除目录/菜单/权限
   *
   * @param menuId      目录/菜单/权限ID
   * @param loginUserId 当前登录用户ID
   */
  @Transactional
  public int deleteMenuById(Long menuId, Long loginUserId) {
    // Both updates share one timestamp and one transaction, so a failure rolls back both. Child
    // rows are not touched.
    Date now = new Date();
    SysMenuV3 menu = new SysMenuV3();
    menu.setMenuId(menuId);
    menu.setIsValid(false);
    menu.setUpdateBy(loginUserId);
    menu.setUpdateDate(now);
    SysMenuAreaV3 entity = new SysMenuAreaV3();
    entity.setIsValid(false);
    entity.setUpdateBy(loginUserId);
    entity.setUpdateDate(now);
    Example example = new Example(SysMenuAreaV3.class);
    example.createCriteria().andEqualTo("isValid", true)
        .andEqualTo("menuId", menuId);
    // Marks every still-valid area link of this menu as invalid.
    sysMenuAreaV3Mapper.updateByExampleSelective(entity, example);
    return dao.updateByPrimaryKeySelective(menu);
  }

  /**
   * 获取最大排序号（上级目录内）
   */
  public int getMaxMenuSort(Long id) {
    Example example = new Example(SysMenuV3.class);
    // There is no isValid filter, so deleted siblings also count toward the maximum.
    example.createCriteria().andEqualTo("parentId", id);
    example.orderBy("orderNum").desc();
    List<SysMenuV3> list = this.getListByExample(example);
    // Sorted descending, the first row holds the maximum. No rows gives 0.
    return CollUtil.isNotEmpty(list) ? list.get(0).getOrderNum() : 0;
  }

  /**
   * Moves the menu under parentId right after aheadId or, without it, right before backId (with
   * neither, to the end); the siblings from that place on move one down. The parameters come in
   * the interface's order.
   */
  @Transactional
  public boolean dragMenu(Long draggedId, Long aheadId, Long parentId, Long backId, Long userId) {
    SysMenuV3 ahead = aheadId == null ? null : getById(aheadId);
    SysMenuV3 back = backId == null ? null : getById(backId);
    // The slot goes right after ahead, or takes back's slot, or goes to the end. For example,
    // ahead at 3 gives slot 4: siblings at 4 and 5 move to 5 and 6, and the dragged menu takes 4.
    // A missing row for either id is treated like no id at all.
    int orderNum = ahead != null ? ahead.getOrderNum() + 1 : back != null ? back.getOrderNum() : getMaxMenuSort(parentId) + 1;
    // The dragged menu is filtered out so it is not shifted along with its siblings. Its old slot
    // is left as a gap.
    List<SysMenuV3SortDto> shifted = dao.findByParentIdAndGteOrderNum(parentId, orderNum).stream()
        .filter(m -> !m.getMenuId().equals(draggedId)).map(m -> {
          SysMenuV3SortDto dto = new SysMenuV3SortDto();
          dto.setMenuId(m.getMenuId());
          dto.setOrderNum(m.getOrderNum() + 1);
          return dto;
        }).collect(Collectors.toList());
    // The batch update is skipped when no sibling needs to move.
    if (!shifted.isEmpty()) {
      dao.batchUpdateOrderNum(shifted, userId);
    }
    // The parent is set as well, so a drag can move a menu under another parent.
    SysMenuV3 menu = new SysMenuV3();
    menu.setMenuId(draggedId);
    menu.setParentId(parentId);
    menu.setOrderNum(orderNum);
    menu.setUpdateBy(userId);
    menu.setUpdateDate(new Date());
    return dao.updateByPrimaryKeySelective(menu) > 0;
  }

  /**
   * 批量调整排序号
   */
  @Transactional
  public boolean modifySortingMenu(SysMenuV3SortParam param) {
    // Writes the given orderNums as they are. Returns true when the mapper reports any updated
    // row.
    return dao.batchUpdateOrderNum(param.getList(), param.getLoginUserId()) > 0;
  }

  /**
   * 获取待确认信息
   *
   * @param menuParam              菜单参数
   * @param loginRegion            登录区域
   * @param principalId            登录用户主体id
   * @param isV3                   是否为V3版本
   * @param systemDeploymentSource 系统部署来源
   * @return 菜单
   */
  public List<SysMenuV3Vo> getUnconfirmedInfo(SysMenuV3Vo menuParam, SysArea loginRegion, Long principalId, Boolean isV3, Byte systemDeploymentSource) {
    List<SysMenuV3Vo> resultMenuList = new ArrayList<>();
    Long menuId = menuParam.getMenuId();
    // Any missing key input gives an empty list before any query is made.
    if (menuId == null || loginRegion == null || principalId == null) {
      return resultMenuList;
    }
    Long regionId = loginRegion.getId();
    Byte regionLevel = loginRegion.getLevel();
    // 根据用户ID查询目录/菜单/权限
    List<SysMenuV3Vo> menuList = selectMCListByUserId(UserSystemWideEnum.ZLWQ.getCode(), principalId);
    // A LinkedHashMap keeps the query order. If an id appears twice, the later row wins.
    Map<Long, SysMenuV3Vo> menuMap = menuList.stream().collect(Collectors.toMap(SysMenuV3Vo::getMenuId, m -> m, (m1, m2) -> m2, LinkedHashMap::new));
    // 目录树 -树形
    List<SysMenuV3Vo> nestMenuList = getNestMenuList(menuMap);
    // 目录树 -拉平
    List<SysMenuV3Vo> flatMenuList = getFlatMenuList(nestMenuList);
    // 获取查询的菜单信息
    SysMenuV3Vo menu = flatMenuList.stream().filter(t -> Objects.equals(t.getMenuId(), menuId))
        .findFirst().orElse(null);
    // The menu is found only if its whole parent chain is among the user's menus. Rows whose
    // parent is missing are dropped when nesting.
    if (menu == null) {
      return resultMenuList;
    }
    // 获取类型列表
    List<Integer> businessTypeList = new ArrayList<>();
    // 获取所有菜单对应的类型列表
    if (Boolean.TRUE.equals(isV3)) {
      // If isV3 is null, neither branch runs and businessTypeList stays empty.
      businessTypeList = Arrays.stream(CompanyChangeTypeMenuCodeMapV3Enum.values()).map(CompanyChangeTypeMenuCodeMapV3Enum::getType).collect(Collectors.toList());
    }
    if (Boolean.FALSE.equals(isV3)) {
      businessTypeList = Arrays.stream(CompanyChangeTypeMenuCodeMapEnum.values()).map(CompanyChangeTypeMenuCodeMapEnum::getType).collect(Collectors.toList());
    }
    // 获取变更待确认信息列表
    List<CompanyChangeTypeUnconfirmedInfoVo> changeTypeUnconfirmedList = changeInfoService.getChangeTypeUnconfirmedList(regionId, regionLevel, businessTypeList);
    List<Integer> clueTypeList = List.of(StopTypeEnums.CLOSE.getCode(), StopTypeEnums.CHANGECROSS.getCode(), StopTypeEnums.CHANGEWITHIN.getCode(), StopTypeEnums.CHANGEDISTRICTWITHIN.getCode(), StopTypeEnums.NORMAL.getCode());
    // 获取线索确认信息列表
    List<CompanyChangeTypeUnconfirmedInfoVo> clueTypeUnconfirmedList = changeInfoService.getClueTypeUnconfirmedList(regionId, regionLevel, clueTypeList, systemDeploymentSource);
    // 获取待确认信息列表
    List<CompanyChangeTypeUnconfirmedInfoVo> unconfirmedList = Stream.concat(changeTypeUnconfirmedList.stream(), clueTypeUnconfirmedList.stream()).toList();
    // 类型与对应数量
    Map<Integer, Long> businessTypeNumMap = unconfirmedList.stream().collect(Collectors.groupingBy(CompanyChangeTypeUnconfirmedInfoVo::getChangeType, Collectors.counting()));
    // A directory adds itself and its direct children. A menu adds its siblings at each level up
    // to the roots. Any other type adds nothing.
    switch (menu.getMenuType()) {
      case "M":
        resultMenuList.add(menu);
        // 子级
        if (menu.getChildren() != null) {
          resultMenuList.addAll(menu.getChildren());
        }
        break;
      case "C":
        // This must run before getRelatedNavList clears children, because it reads
        // parentMenu.getChildren().
        processResultMenuList(menu, flatMenuList, resultMenuList);
        break;
    }
    // 过滤生成待处理信息
    // 相关目录树
    List<SysMenuV3Vo> relateMenuList = getRelatedNavList(nestMenuList, menu);

    // ① 获取全部叶子节点（菜单）
    List<SysMenuV3Vo> leafMenuList = collectLeafMenuListDistinct(flatMenuList);
    // ② 加载全部叶子节点（菜单）并 附加待办数量信息
    List<SysMenuV3Vo> activeLeafMenuList = loadActiveMenuListWithCount(leafMenuList, regionId, regionLevel, businessTypeNumMap, isV3);
    // ③递归设置上级的【待确认信息】字段
    recursiveSetParentPromptField(activeLeafMenuList, flatMenuList);
    // ④过滤出目录中有待确认信息的
    List<SysMenuV3Vo> activeDirectoryList = activeLeafMenuList.stream()
        // 目录
        .filter(n -> Objects.equals(n.getMenuType(), "M"))
        // 与上述相关目录树中存在的才保留下来
        .filter(m -> relateMenuList.stream().anyMatch(n -> Objects.equals(m.getMenuId(), n.getMenuId())))
        .toList();
    // ⑤置空children后加载导航菜单并附加待办数量信息
    resultMenuList.forEach(n -> n.setChildren(null));
    // Only nodes with a non-zero count survive, and each survivor carries its unconfirmedNum.
    List<SysMenuV3Vo> activeMenuList = loadActiveMenuListWithCount(resultMenuList, regionId, regionLevel, businessTypeNumMap, isV3);
    // The directories marked by the ancestor pass are appended after the navigation entries.
    activeMenuList.addAll(activeDirectoryList);

    return activeMenuList;
  }

  /**
   * 获取第三方用户权限
   *
   * @param userId   用户id
   * @param orgTypes 机构类型
   * @return {@link Map}<{@link String}, {@link Boolean}>
   */
  public Map<String, Boolean> getThirdMenu(Long userId, String orgTypes) {
    // Reads the permission codes of the organization side for this user and maps each one to true.
    Set<String> thirdMenu = dao.getThirdMenu(userId, UserSystemWideEnum.ZLWQ_ORGANIZATION.getCode());
    return setThirdMenuPermission(thirdMenu);
  }

  /**
   * 设置第三方菜单权限
   *
   * @param menuPermission 菜单权限
   * @return {@link Map}<{@link String}, {@link Boolean}>
   */
  private static Map<String, Boolean> setThirdMenuPermission(Set<String> menuPermission) {
    // A code absent from the set is simply absent from the map, never false. An empty set gives an
    // empty map.
    Map<String, Boolean> permissionSetterMap = new HashMap<>();
    // 每个权限标识置为 true
    for (String key : menuPermission) {
      permissionSetterMap.put(key, true);
    }
    return permissionSetterMap;
  }

  /**
   * Returns the same raw code set that getThirdMenu maps, always from the organization side.
   */
  public Set<String> selectThirdPermission(Integer systemWideMenu, Long userId) {

    return dao.getThirdMenu(userId, UserSystemWideEnum.ZLWQ_ORGANIZATION.getCode());
  }

  /**
   * 获取嵌套目录树结构
   *
   * @param menuMap 菜单映射
   * @return {@link List}<{@link SysMenuV3Vo}>
   */
  private static List<SysMenuV3Vo> getNestMenuList(Map<Long, SysMenuV3Vo> menuMap) {
    // One pass is enough whatever the order, because every parent is already in the map. Children
    // are attached by reference, so this mutates the cached views. A node whose parent is not in
    // the map is neither a root nor attached anywhere, so it is dropped.
    List<SysMenuV3Vo> nestMenuList = new ArrayList<>();
    menuMap.values().forEach(menu -> {
      Long parentId = menu.getParentId();
      // 自顶向下创建目录树
      if (parentId == null || Objects.equals(parentId, 0L)) {
        nestMenuList.add(menu);
      } else {
        SysMenuV3Vo parentMenu = menuMap.get(parentId);
        if (parentMenu != null) {
          if (parentMenu.getChildren() == null) {
            parentMenu.setChildren(new ArrayList<>());
          }
          parentMenu.getChildren().add(menu);
        }
      }
    });

    return nestMenuList;
  }

  /**
   * 获取扁平目录树结构, 去除 树的特征
   *
   * @param nestMenuList 嵌套菜单列表
   * @return {@link List}<{@link SysMenuV3Vo}>
   */
  private static List<SysMenuV3Vo> getFlatMenuList(List<SysMenuV3Vo> nestMenuList) {
    // Depth-first pre-order. For example, root 10 with child 20, which has child 30, flattens to
    // 10, 20, 30.
    List<SysMenuV3Vo> flatMenuList = new ArrayList<>();
    if (CollUtil.isNotEmpty(nestMenuList)) {
      nestMenuList.forEach(menu -> {
        flatMenuList.add(menu);
        if (CollUtil.isNotEmpty(menu.getChildren())) {
          flatMenuList.addAll(getFlatMenuList(menu.getChildren()));
        }
      });
    }
    return flatMenuList;
  }

  /**
   * 遍历 父级菜单直到顶级
   *
   * @param menu           菜单
   * @param flatMenuList   扁平菜单列表
   * @param resultMenuList 结果菜单列表
   */
  private void processResultMenuList(SysMenuV3Vo menu, List<SysMenuV3Vo> flatMenuList, List<SysMenuV3Vo> resultMenuList) {

    // For menu 30 under 20 under root 10, this adds the children of 20, then the children of 10,
    // then all root nodes.
    Long pid = menu.getParentId();
    if (Objects.equals(pid, 0L)) {
      resultMenuList.addAll(flatMenuList.stream().filter(n -> Objects.equals(n.getParentId(), 0L)).toList());
    } else {
      flatMenuList.stream().filter(m -> Objects.equals(m.getMenuId(), pid)).findFirst()
          // 如果父级存在, 将父级的子级添加到结果集中
          .ifPresent(parentMenu -> {
            // The parent was reached through its children list, so that list is non-null here.
            resultMenuList.addAll(parentMenu.getChildren());
            processResultMenuList(parentMenu, flatMenuList, resultMenuList);
          });
    }
  }

  /**
   * 获取相关导航条目
   *
   * @param nestMenuList 嵌套菜单列表
   * @param menu         菜单
   * @return {@link List}<{@link SysMenuV3Vo}>
   */
  public static List<SysMenuV3Vo> getRelatedNavList(List<SysMenuV3Vo> nestMenuList, SysMenuV3Vo menu) {
    // Returns each sibling level on the path from the root down to the menu, plus the menu's own
    // children.
    List<SysMenuV3Vo> relateMenuList = new ArrayList<>();
    if (CollUtil.isEmpty(nestMenuList) || menu == null) {
      return relateMenuList;
    }

    findRelatedMenuList(nestMenuList, menu.getMenuId(), relateMenuList);

    // Once collected, every related node has its children cleared. This changes the shared tree,
    // so anything that reads children afterwards sees these nodes as leaves.
    List<SysMenuV3Vo> children = menu.getChildren();
    if (children != null) {
      relateMenuList.addAll(children);
    }

    // 置空children
    relateMenuList.forEach(m -> m.setChildren(null));

    return relateMenuList;
  }

  /**
   * 查找相关目录树结构
   *
   * @param nestMenuList  嵌套菜单列表
   * @param menuId        菜单id
   * @param relateMenuList 相关菜单列表
   * @return boolean
   */
  private static boolean findRelatedMenuList(List<SysMenuV3Vo> nestMenuList, Long menuId, List<SysMenuV3Vo> relateMenuList) {
    // The search stops at the first match. The levels are added bottom-up: for path 10, 20, 30 it
    // adds the children of 20, then the children of 10, then the roots.
    for (SysMenuV3Vo nestMenu : nestMenuList) {
      if (Objects.equals(nestMenu.getMenuId(), menuId)) {
        relateMenuList.addAll(nestMenuList);
        // 添加当前层的节点
        return Boolean.TRUE;
      }
      // 递归
      List<SysMenuV3Vo> children = nestMenu.getChildren();
      if (CollUtil.isNotEmpty(children)) {
        boolean foundInChildren = findRelatedMenuList(children, menuId, relateMenuList);
        if (foundInChildren) {
          relateMenuList.addAll(nestMenuList);
          return Boolean.TRUE;
        }
      }
    }

    return Boolean.FALSE;
  }

  /**
   * 获取去重的叶子菜单列表
   *
   * @param flatMenuList 平面菜单列表
   * @return {@link List}<{@link SysMenuV3Vo}>
   */
  private static List<SysMenuV3Vo> collectLeafMenuListDistinct(List<SysMenuV3Vo> flatMenuList) {
    // The flat list already holds descendants, and recursion visits them again, so existSet keeps
    // each id once.
    List<SysMenuV3Vo> leafMenuList = new ArrayList<>();
    Set<Long> existSet = new HashSet<>();
    for (SysMenuV3Vo menu : flatMenuList) {
      if (CollUtil.isEmpty(menu.getChildren())) {
        // add returns false for an id already taken, which skips the duplicate.
        if (existSet.add(menu.getMenuId())) {
          leafMenuList.add(menu);
        }
      } else {
        collectLeafMenuListDistinct(menu.getChildren()).stream()
            .filter(leaf -> existSet.add(leaf.getMenuId())).forEach(leafMenuList::add);
      }
    }
    return leafMenuList;
  }

  /**
   * 递归设置父提示字段
   *
   * @param activeMenuList 活动菜单列表
   * @param flatMenuList   平面菜单列表
   */
  private void recursiveSetParentPromptField(List<SysMenuV3Vo> activeMenuList, List<SysMenuV3Vo> flatMenuList) {
    // 拷贝子节点列表, 以便在后续操作中可以安全地遍历这个集合, 避免 ConcurrentModificationException
    List<SysMenuV3Vo> currentActiveList = new ArrayList<>(activeMenuList);
    // For each active node, the direct parent is found in the flat list. A parent not yet in the
    // list is marked, appended, and the whole list is rescanned. The recursion ends because each
    // level adds a new parent, bounded by the size of the flat list.
    currentActiveList.forEach(menu ->
        flatMenuList.stream()
            .filter(parent -> menu.getParentId().equals(parent.getMenuId())).findFirst()
            .ifPresent(parent -> {
              // A parent already active is neither re-marked nor re-added.
              boolean noneIn = activeMenuList.stream().noneMatch(active -> active.getMenuId().equals(parent.getMenuId()));
              if (noneIn) {
                parent.setExistUnconfirmedInfo(Boolean.TRUE);
                activeMenuList.add(parent);
                if (parent.getParentId() != 0L) {
                  recursiveSetParentPromptField(activeMenuList, flatMenuList);
                }
              }
            })
    );
  }

  /**
   * 加载活动菜单列表 附带提供数量计算
   *
   * @param menuList          待确认信息列表
   * @param regionId          区域ID
   * @param regionLevel       区域级别
   * @param businessTypeNumMap 业务类型号映射
   * @param isV3              是否为V3版本
   * @return {@link List}<{@link SysMenuV3Vo}>
   */
  private List<SysMenuV3Vo> loadActiveMenuListWithCount(List<SysMenuV3Vo> menuList, Long regionId, Byte regionLevel, Map<Integer, Long> businessTypeNumMap, Boolean isV3) {
    // Each menu code is mapped to a change type through the enum that isV3 selects. A null isV3
    // gives a null type and no count.
    List<SysMenuV3Vo> activeMenuList = new ArrayList<>(menuList.size());
    for (SysMenuV3Vo menu : menuList) {
      Long num;
      String code = menu.getMenuCode();
      // 这两个菜单的单独统计当前停用（条件恒为 false），统一按类型统计
      if (("0A015018100".equals(code) || "0A015018101".equals(code)) && Boolean.FALSE) {
        num = changeInfoService.getIntoLocalUnconfirmedNum(regionId, regionLevel);
      } else {
        Integer type = null;
        if (Boolean.TRUE.equals(isV3)) {
          type = CompanyChangeTypeMenuCodeMapV3Enum.getType(code);
        } else if (Boolean.FALSE.equals(isV3)) {
          type = CompanyChangeTypeMenuCodeMapEnum.getType(code);
        }
        // Counts come from the map grouped by change type, so menus that share a type show the
        // same number.
        num = businessTypeNumMap != null ? businessTypeNumMap.get(type) : null;
      }
      // Zero or missing counts drop the menu. Survivors are the same objects, now carrying
      // unconfirmedNum.
      if (num != null && num != 0) {
        menu.setUnconfirmedNum(num);
        activeMenuList.add(menu);
      }
    }
    return activeMenuList;
  }

  /**
   * 插入第三方用户角色
   *
   * @param user_id 用户id
   * @param orgTypes 机构类型
   * @param isManager 是否管理员
   */
  @Transactional
  public void insertThirdUserRole(Long user_id, String orgTypes, boolean isManager) {
    // Splits on commas, so "1,12" inserts two roles. Each recognised type inserts one role, the
    // manager or the non-manager variant. Unrecognised entries, including ones with spaces, insert
    // nothing, and a repeated entry inserts its role again.
    String[] split = orgTypes.split(",");
    for (String orgType : split) {
      Long roleId = null;
      switch (orgType) {
        case "1":
          roleId = 6001L;
          // 非管理员角色
          if(!isManager){
            roleId = 6002L;
          }
          dao.insertThirdUserRole(user_id, roleId);
          break;
        case "2":
          roleId = 6003L;
          // 非管理员角色
          if(!isManager){
            roleId = 6004L;
          }
          dao.insertThirdUserRole(user_id, roleId);
          break;
        case "12":
          roleId = 6009L;
          // 非管理员角色
          if(!isManager){
            roleId = 6010L;
          }
          dao.insertThirdUserRole(user_id, roleId);
          break;
        case "14":
          roleId = 6011L;
          // 非管理员角色
          if(!isManager){
            roleId = 6012L;
          }
          dao.insertThirdUserRole(user_id, roleId);
          break;
      }
    }
  }
}
