/*
 * Manages the rows that tie a menu to an area: paged listing by menu, adding with a duplicate
 * check, soft deletion, toggling whether a menu is opened to lower levels, and resolving which
 * menu ids an area may see. The last method calls the remote area service to expand an area id
 * into its hierarchy ids. It then queries the valid rows for those ids and keeps a row only when
 * it names the requested area or is opened to lower levels. Reads run in a read-only transaction,
 * and each write method opens its own writable one.
 */
package cn.belrilia.modules.health.supervise.service.sys.impl.v3;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.supervise.dao.sys.v3.SysMenuAreaV3Mapper;
import cn.belrilia.modules.health.supervise.entity.sys.v3.SysMenuAreaV3;
import cn.belrilia.modules.health.supervise.model.sys.v3.menu.SysMenuAreaIsOpenLowerLevelParam;
import cn.belrilia.modules.health.supervise.model.sys.v3.menu.SysMenuAreaV3AddParam;
import cn.belrilia.modules.health.supervise.model.sys.v3.menu.SysMenuAreaV3ListParam;
import cn.belrilia.modules.health.supervise.service.sys.v3.ISysMenuAreaV3Service;
import cn.belrilia.modules.health.supervise.vo.sys.v3.menu.SysMenuAreaV3Vo;
import cn.belrilia.modules.platform.model.v3.sysArea.SysAreaV3OneVo;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.cn.belrilia.modules.health.exception.HealthException;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@Service
@DubboService
@Transactional(readOnly = true)
@RequiredArgsConstructor
public class SysMenuAreaV3ServiceImpl extends BaseServiceImpl<SysMenuAreaV3Mapper, SysMenuAreaV3> implements ISysMenuAreaV3Service {


    /**
     * Remote area service reached over Dubbo at version 1.0.0; only the route lookup below uses
     * it, to turn an area id into its province, city, area and street ids.
     */
    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService sysAreaProvideService;

    /**
     * 查询菜单区域列表
     *
     * @param param 菜单区域参数传输对象
     * @return 菜单区域集合
     */
    @Override
    public PageInfo<SysMenuAreaV3Vo> selectMenuAreaList(SysMenuAreaV3ListParam param) {
        //设置分页参数
        PageHelper.startPage(param.getPage(), param.getRows());
        // PageHelper paginates only the next query run on this thread, so startPage must stay
        // directly before this mapper call; PageInfo then carries the page's rows together with
        // its totals.
        return new PageInfo<>(dao.getMenuAreaListByMenuId(param.getMenuId()));
    }

    /**
     * 新增菜单区域
     *
     * @param param 菜单区域参数传输对象
     * @return 结果
     */
    @Transactional
    @Override
    public int insertMenuArea(SysMenuAreaV3AddParam param) {
        Example example = new Example(SysMenuAreaV3.class);
        example.createCriteria()
                .andEqualTo("isValid", true)
                .andEqualTo("areaId", param.getAreaId())
                .andEqualTo("menuId", param.getMenuId());
        // Only valid rows are counted, so a pair that was soft-deleted can be added again, while a
        // live duplicate of the same area and menu is rejected.
        if (getCountByExample(example) > 0) {
            throw new HealthException("该区域已被添加");
        }
        Date date = new Date();
        SysMenuAreaV3 entity = new SysMenuAreaV3();
        entity.setId(IdWorker.getId());
        entity.setMenuId(param.getMenuId());
        entity.setAreaId(param.getAreaId());
        // A missing flag is stored as 0; the route lookup below treats only 1 as opened to lower
        // levels.
        entity.setIsOpenLowerLevel(Objects.isNull(param.getIsOpenLowerLevel()) ? 0 : param.getIsOpenLowerLevel());
        entity.setIsValid(true);
        entity.setCreateBy(param.getLoginUserId());
        entity.setUpdateBy(param.getLoginUserId());
        entity.setCreateDate(date);
        entity.setUpdateDate(date);
        // Selective insert writes only the non-null fields set above and returns the number of
        // rows inserted.
        return dao.insertSelective(entity);
    }

    /**
     * 删除菜单区域
     *
     * @param id          菜单区域ID
     * @param loginUserId 登录用户ID
     * @return 结果
     */
    @Transactional
    @Override
    public int deleteMenuAreaById(Long id, Long loginUserId) {
        SysMenuAreaV3 entity = new SysMenuAreaV3();
        entity.setId(id);
        entity.setIsValid(false);
        entity.setUpdateBy(loginUserId);
        entity.setUpdateDate(new Date());
        // Soft delete: the selective update by primary key changes only isValid and the audit
        // fields, leaving menu and area untouched; it returns 0 when no row has this id.
        return dao.updateByPrimaryKeySelective(entity);
    }

    /**
     * 是否开放到下级改变
     *
     * @param param 菜单区域是否开放到下级参数传输对象
     * @return 结果
     */
    @Transactional
    @Override
    public boolean isOpenLowerLevel(SysMenuAreaIsOpenLowerLevelParam param) {
        SysMenuAreaV3 entity = new SysMenuAreaV3();
        entity.setId(param.getId());
        entity.setIsOpenLowerLevel(param.getIsOpenLowerLevel());
        entity.setUpdateBy(param.getLoginUserId());
        entity.setUpdateDate(new Date());
        // Only the flag and the audit fields are written; false means the update touched no row.
        return dao.updateByPrimaryKeySelective(entity) > 0;
    }

    /**
     * 根据 {@code systemWideMenu} 和 {@code areaId} 查询路由ID
     *
     * @param systemWideMenu 所属菜单
     * @param areaId         区域ID
     * @return 路由ID集合
     */
    @Override
    public Set<Long> selectMenuAreaListByAreaId(Integer systemWideMenu, Long areaId) {

        // A null argument gives an empty set after logging, rather than an error.
        if (ObjectUtil.isNull(systemWideMenu) || ObjectUtil.isNull(areaId)) {
            logger.error("获取路由失败，异常数据，systemWideMenu 或 areaId 为空");
            return CollUtil.newHashSet();
        }

        SysAreaV3OneVo sysAreaOneVo = sysAreaProvideService.getAreaByIdV3(areaId);
        // An area id the area service cannot resolve also yields no routes.
        if (ObjectUtil.isNull(sysAreaOneVo)) {
            return CollUtil.newHashSet();
        }
        List<Long> areaIdList = new ArrayList<>();
        // Id 0 is always searched, along with each hierarchy level that is non-null; an area
        // resolving to province 100, city 200 and area 300 with no street gives [0, 100, 200,
        // 300].
        areaIdList.add(0L);
        if (ObjectUtil.isNotNull(sysAreaOneVo.getProvinceId())) {
            areaIdList.add(sysAreaOneVo.getProvinceId());
        }
        if (ObjectUtil.isNotNull(sysAreaOneVo.getCityId())) {
            areaIdList.add(sysAreaOneVo.getCityId());
        }
        if (ObjectUtil.isNotNull(sysAreaOneVo.getAreaId())) {
            areaIdList.add(sysAreaOneVo.getAreaId());
        }
        if (ObjectUtil.isNotNull(sysAreaOneVo.getStreetId())) {
            areaIdList.add(sysAreaOneVo.getStreetId());
        }

        Example example = new Example(SysMenuAreaV3.class);
        // The subquery keeps only rows whose menu in sys_menu_v3 has a system_wide value equal to
        // systemWideMenu.
        example.createCriteria()
                .andEqualTo("isValid", true)
                .andIn("areaId", areaIdList)
                .andCondition("(SELECT m.system_wide FROM sys_menu_v3 m WHERE m.menu_id = sys_menu_area_v3.menu_id) =", systemWideMenu);
        List<SysMenuAreaV3> menuAreaList = getListByExample(example);
        if (CollUtil.isEmpty(menuAreaList)) {
            return CollUtil.newHashSet();
        }

        Set<Long> menuIdSet = new HashSet<>(menuAreaList.size());
        for (SysMenuAreaV3 menuArea : menuAreaList) {
            // A row for the requested area itself always counts, and a row for any other listed id
            // counts only when its flag is 1; with the list above and areaId 300, a row at 100
            // with flag 0 is dropped and one at 100 with flag 1 is kept.
            if (Objects.equals(menuArea.getAreaId(), areaId) || menuArea.getIsOpenLowerLevel() == 1) {
                menuIdSet.add(menuArea.getMenuId());
            }
        }

        return menuIdSet;
    }
}
