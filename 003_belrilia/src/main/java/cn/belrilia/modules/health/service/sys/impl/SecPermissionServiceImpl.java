/*
 * Serves permission definitions and builds the menu list a user may see. Permission queries go to
 * SecPermissionMapper (dao), and getPermissionGroups folds permission detail rows into one group
 * per permission holding edit and view ids. getSysMenuByUserId gathers a base menu set chosen by
 * the company's case flags and adds extra sets for risk and radioactive-source cases. It then
 * keeps only menus enabled for the company's region and not marked as test. Case menu sets are
 * cached in Redis per menu type and systemWide, and the region filter comes from a remote Dubbo
 * menu-area service.
 */
package cn.belrilia.modules.health.service.sys.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.dao.sys.SecPermissionMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyCaseInfoParam;
import cn.belrilia.modules.health.entity.sys.SecPermission;
import cn.belrilia.modules.health.entity.sys.SysUser;
import cn.belrilia.modules.health.entity.sys.v3.SysMenuV3Vo;
import cn.belrilia.modules.health.entity.sys.vo.SecPermissionGroup;
import cn.belrilia.modules.health.entity.sys.vo.SecPermissionGroupDetail;
import cn.belrilia.modules.health.entity.sys.vo.SecPermissionParam;
import cn.belrilia.modules.health.entity.sys.vo.SecPermissionVO;
import cn.belrilia.modules.health.enums.sys.CompanyMenuTypeEnum;
import cn.belrilia.modules.health.enums.sys.PermissionTypeEnum;
import cn.belrilia.modules.health.service.base.ICompanyService;
import cn.belrilia.modules.health.service.sys.ISecPermissionService;
import cn.belrilia.modules.health.service.sys.ISysUserService;
import cn.belrilia.modules.health.supervise.service.sys.v3.ISysMenuAreaV3Service;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 权限Service实现
 */
@DubboService
@Transactional(readOnly = true)
public class SecPermissionServiceImpl extends BaseServiceImpl<SecPermissionMapper, SecPermission> implements ISecPermissionService {

    /**
     * Loads the user whose cid identifies the company in getSysMenuByUserId.
     */
    @Autowired
    private ISysUserService sysUserService;

    /**
     * Resolves the company whose region id selects the allowed menus.
     */
    @Autowired
    private ICompanyService companyService;

    /**
     * Remote service returning the menu ids enabled for a system and region.
     */
    @DubboReference
    private ISysMenuAreaV3Service menuAreaService;

    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService sysAreaProvideService;

    /**
     * Holds cached case menu lists keyed by menu type and systemWide.
     */
    @Autowired
    private RedisClient redisClient;


    /**
     * 企业缓存key - new_company
     */
    private final static String NEW_COMPANY_MENU_CACHE = "companyMenuCache_newCompany";
    /**
     * 企业缓存key - 微型企业
     */
    private final static String MICRO_COMPANY_MENU_CACHE = "companyMenuCache_microCompany";
    /**
     * 企业缓存key - 现存放射源
     */
    private final static String EXIST_RADIOACTIVITY_MENU_CACHE = "companyMenuCache_existRadioactivity";

    /**
     * 菜单缓存时间，默认1天
     */
    private final static Long COMPANY_MENU_CACHE_TIME = 24 * 60 * 60L;

    @Override
    public SecPermission getByIDWithEntity(Long id) {
        // A null or zero id gives null. Only the direct parent is attached; the parent's own
        // parent is not loaded.
        if (id == null || id == 0)
            return null;
        SecPermission permission = this.getById(id);
        if (permission != null && permission.getParentId() != null && permission.getParentId() > 0) {
            SecPermission parent = this.getById(permission.getParentId());
            permission.setParent(parent);
        }
        return permission;
    }


    @Override
    public List<SecPermission> getSecPermissionGroupList(List<Long> perIds) {
        Example example = new Example(SecPermission.class);
        Example.Criteria criteria = example.createCriteria();
        // Groups are valid top-level rows (parentId 0). A null or empty perIds adds no id filter,
        // so all groups are returned.
        criteria.andEqualTo("parentId", "0").andEqualTo("isValid", Global.TRUE);
        if (perIds != null && perIds.size() > 0){
            criteria.andIn("id", perIds);
        }
        return super.getListByExample(example);
    }


    @Override
    public List<SecPermission> getSecPermissionItemList(List<Long> parentIds) {
        Example example = new Example(SecPermission.class);
        // Returns valid child permissions whose parent is any of parentIds.
        example.createCriteria()
                .andIn("parentId", parentIds)
                .andEqualTo("isValid", Global.TRUE);
        return super.getListByExample(example);
    }

    @Override
    public PageInfo<SecPermission> getSecPermissionList(JqGridParam gparam, SecPermissionParam query) {
        // A null gparam gives an empty page instead of running an unpaged query.
        if (gparam == null) {
            return new PageInfo<>();
        }
        PageHelper.startPage(gparam.getPage(), gparam.getRows());
        List<SecPermission> list = dao.getListByQuery(query);
        return new PageInfo<>(list);
    }

    @Override
    public Map<Long, SecPermissionGroup> getPermissionGroups(SecPermissionParam query) {
        // The TreeMap keeps groups ordered by permission id, ascending.
        Map<Long, SecPermissionGroup> groupMap = new TreeMap<>();
        // A null query or parent id gives an empty map without querying.
        if (query == null || query.getParentId() == null) {
            return groupMap;
        }
        List<SecPermissionVO> list = dao.getPermissionDetailList(query);
        if (list == null || list.size() == 0) {
            return groupMap;
        }
        for (SecPermissionVO vo : list) {
            // Certain permission names are dropped under parents 1 and 2. Under parent 7 one name
            // is changed before grouping, and that branch then merges the row the same way as the
            // general path below.
            if( query.getParentId() == 1 &&
                    (vo.getPermissionName().equals("管理机构") ||
                            vo.getPermissionName().equals("设备设施信息与分类"))){
                continue;
            }else if ( query.getParentId() == 2 && vo.getPermissionName().equals("评价工作管理")){
                continue;
            }
            //父权限ID为7时，自我评定显示为分类自查
            else if( query.getParentId() == 7 && vo.getPermissionName().equals("自我评定")){
                vo.setPermissionName("分类自查");
                Long permissionId = vo.getPermissionId();
                SecPermissionGroup group = groupMap.get(permissionId);
                if (group == null) {
                    group = new SecPermissionGroup();
                    group.setPermissionId(permissionId);
                    group.setPermissionName(vo.getPermissionName());
                }
                SecPermissionGroupDetail detail = group.getDetail();
                setPermissionGroupDetail(vo, detail);
                groupMap.put(permissionId, group);
                continue;
            }
            // Rows for the same permission merge into one group, each row filling its edit or view
            // id. Example: rows (5, edit, 11) and (5, view, 12) give group 5 with edit id 11 and
            // view id 12. The group name comes from the first row seen.
            Long permissionId = vo.getPermissionId();
            SecPermissionGroup group = groupMap.get(permissionId);
            if (group == null) {
                group = new SecPermissionGroup();
                group.setPermissionId(permissionId);
                group.setPermissionName(vo.getPermissionName());
            }
            SecPermissionGroupDetail detail = group.getDetail();
            setPermissionGroupDetail(vo, detail);
            groupMap.put(permissionId, group);
        }
        return groupMap;
    }


    private void setPermissionGroupDetail(SecPermissionVO vo, SecPermissionGroupDetail detail) {
        // Rows with a null type, or a type other than edit or view, leave detail unchanged.
        Byte permissionType = vo.getPermissionType();
        if (permissionType == null) {
            return;
        }
        Long permissionDetailId = vo.getPermissionDetailId();
        if (PermissionTypeEnum.edit.value.byteValue() == permissionType.byteValue()) {
            detail.setPermissionEditId(permissionDetailId);
        } else if (PermissionTypeEnum.view.value.byteValue() == permissionType.byteValue()) {
            detail.setPermissionViewId(permissionDetailId);
        }
    }

    @Override
    public List<SecPermissionVO> getRolePermissionDetailList(SecPermissionParam query) {
        // Returns null, not an empty list, when the query or roleId is missing.
        if (query == null || query.getRoleId() == null) {
            return null;
        }
        return dao.getPermissionDetailList(query);
    }

    @Override
    public Set<String> getRolePermission(Long userId) {
        // A null userId gives an empty set without a query; getMenuPermission below does the same
        // for a null argument.
        if (userId == null) {
            return CollUtil.newHashSet();
        }
        return dao.selectRolePermission(userId);
    }

    @Override
    public Set<String> getMenuPermission(Integer systemWideMenu, Long userId) {
        if (systemWideMenu == null || userId == null) {
            return CollUtil.newHashSet();
        }
        return dao.selectMenuPermission(systemWideMenu, userId);
    }

    @Override
    public List<SysMenuV3Vo> getSysMenuByUserId(CompanyCaseInfoParam param) {
        Integer systemWide = param.getSystemWide();
        Long userId = param.getUserId();
        Boolean isNewCompany = param.getIsNewCompany();
        Boolean isYcProjMicroCompany = param.getIsYcProjMicroCompany();
        Boolean isExistRadioactivity = param.getIsExistRadioactivity();
        param.getIsDec();

        List<String> companyCaseList = param.getCompanyCaseList();
        // The risk case applies when the company case list contains "2".
        boolean isRiskBeta = CollUtil.isNotEmpty(companyCaseList) && companyCaseList.contains("2");
        // A null systemWide or userId, or an unknown user, gives an empty list.
        if (systemWide == null || userId == null) {
            return CollUtil.newArrayList();
        }
        SysUser user = sysUserService.getById(userId);
        if (user == null) {
            return CollUtil.newArrayList();
        }
        // The HashSet merges the lists, so duplicates collapse according to SysMenuV3Vo's equals
        // and hashCode.
        Set<SysMenuV3Vo> menuCollection = new HashSet<>();
        List<SysMenuV3Vo> menuList;
        // The new-company flag takes precedence over the micro-company flag. Only when neither is
        // TRUE are the user's own role menus loaded.
        if (Boolean.TRUE.equals(isNewCompany)) {
            // 新建企业:
            List<SysMenuV3Vo> caseMenuList = getCompanyCaseMenuList(systemWide, CompanyMenuTypeEnum.NEW_COMPANY);
            menuCollection.addAll(caseMenuList);
        } else if (Boolean.TRUE.equals(isYcProjMicroCompany)) {
            // 微型企业:
            List<SysMenuV3Vo> caseMenuList = getCompanyCaseMenuList(systemWide, CompanyMenuTypeEnum.MICRO_COMPANY);
            menuCollection.addAll(caseMenuList);
        }else {
            // 普通的, 已建档的企业,那么加上普通的menu
            menuList = dao.selectMCListByUserId(systemWide, userId);
            menuCollection.addAll(menuList);
        }
        // Radioactive-source menus are added only for risk companies that also have the
        // existing-radioactivity flag.
        if (Boolean.TRUE.equals(isRiskBeta) && Boolean.TRUE.equals(isExistRadioactivity)) {
            // 现存了放射源:
            menuList = getCompanyCaseMenuList(systemWide, CompanyMenuTypeEnum.EXIST_RADIOACTIVITY);
            menuCollection.addAll(menuList);
        }
        if (Boolean.TRUE.equals(isRiskBeta)) {
            // 企业类型包含2时, 加上对应的menu
            menuList = getCompanyCaseMenuList(systemWide, CompanyMenuTypeEnum.RISK_BETA);
            menuCollection.addAll(menuList);
        }
        Long cid = user.getCid();
        // The region of the user's company decides which menu ids are allowed.
        Company company = companyService.getById(cid);
        Set<Long> menuIdSet = menuAreaService.selectMenuAreaListByAreaId(systemWide, company.getRegionId());
        // Keeps menus whose id is enabled for the region and whose isTest is 0. The order is not
        // defined because the menus come from a HashSet.
        return menuCollection.stream()
                .filter(menu -> menuIdSet.contains(menu.getMenuId()))
                .filter(menu -> menu.getIsTest() == 0)
                .distinct()
                .collect(Collectors.toList());
    }

    /**
     * 获取 企业类型的menu list
     *
     * @param systemWide 系统
     * @param menuType   菜单类型类型Enum
     * @return 数据
     */
    private List<SysMenuV3Vo> getCompanyCaseMenuList(Integer systemWide, CompanyMenuTypeEnum menuType) {
        String cacheKey;
        String redisKey;
        // Only three menu types map to a cache key; any other type gets an empty key.
        switch (menuType) {
            case NEW_COMPANY:
                cacheKey = NEW_COMPANY_MENU_CACHE;
                break;
            case MICRO_COMPANY:
                cacheKey = MICRO_COMPANY_MENU_CACHE;
                break;
            case EXIST_RADIOACTIVITY:
                cacheKey = EXIST_RADIOACTIVITY_MENU_CACHE;
                break;
            default:
                cacheKey = StrUtil.EMPTY;
                break;
        }
        // Example: NEW_COMPANY with systemWide 3 gives companyMenuCache_newCompany_3. An empty
        // cacheKey stays empty, which makes hasKey false and skips the cache read.
        redisKey = StrUtil.isBlank(cacheKey) ? cacheKey : cacheKey + "_" + systemWide;
        boolean hasKey = StrUtil.isNotBlank(redisKey) && redisClient.hasKey(redisKey);
        List<SysMenuV3Vo> menuList;
        if (hasKey) {
            // The key includes systemWide, so each systemWide gets the list loaded for it within
            // the cache time.
            menuList = (List<SysMenuV3Vo>) redisClient.get(redisKey);
        } else {
            // On a miss, loads the menu codes for the type, then the menus for those codes within
            // systemWide, and stores the list with the one-day expiry.
            List<String> menuCodeList = dao.selectCompanyMenuCodeList(menuType.getType());
            menuList = dao.selectMcListByMenuCodeList(systemWide, menuCodeList);
            redisClient.set(redisKey, menuList, COMPANY_MENU_CACHE_TIME);
        }
        return menuList;
    }

    /**
     * 获取 企业类型的menu list
     *
     * @param systemWide 系统
     * @param menuType   菜单类型
     * @return 数据
     */
    private List<SysMenuV3Vo> getCompanyCaseMenuList(Integer systemWide, Byte menuType) {
        // Runs the same two queries as the cached overload, taking the raw type byte and not
        // touching Redis.
        List<String> menuCodeList = dao.selectCompanyMenuCodeList(menuType);
        return dao.selectMcListByMenuCodeList(systemWide, menuCodeList);
    }

    @Override
    public Set<String> getAllMenuPermission(Integer systemWide) {
        // A null systemWide gives an empty set without a query.
        if (systemWide == null) {
            return CollUtil.newHashSet();
        }
        return dao.selectAllMenuPermission(systemWide);
    }

    @Override
    @Transactional
    public void judgeAndInsertSysUserRoleV3(Long userId) {
        // Runs in a write transaction, overriding the class read-only default. A null userId
        // returns without calling the mapper.
        if(userId == null){
            return;
        }
        dao.judgeAndInsertSysUserRoleV3(userId);
    }

    @Override
    public boolean judgeCurrentIsNewCompany(Long cid) {
        // A null cid counts as not a new company; the micro-company check below treats it the same
        // way.
        if (cid == null) {
            return Boolean.FALSE;
        }
        return dao.judgeCurrentIsNewCompany(cid);
    }

    @Override
    public boolean judgeCurrentIsYcProjMicroCompany(Long cid) {
        if (cid == null) {
            return Boolean.FALSE;
        }
        return dao.judgeCurrentIsYcProjMicroCompany(cid);
    }

}
