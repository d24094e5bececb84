package cn.belrilia.modules.health.supervise.service.sys.v3;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.sys.v3.SysMenuAreaV3;
import cn.belrilia.modules.health.supervise.model.sys.v3.menu.SysMenuAreaIsOpenLowerLevelParam;
import cn.belrilia.modules.health.supervise.model.sys.v3.menu.SysMenuAreaV3AddParam;
import cn.belrilia.modules.health.supervise.model.sys.v3.menu.SysMenuAreaV3ListParam;
import cn.belrilia.modules.health.supervise.vo.sys.v3.menu.SysMenuAreaV3Vo;

import com.github.pagehelper.PageInfo;

import java.util.Set;

/**
 * <p>
 * 系统-菜单-是否适用于当前区域 服务类
 * </p>
 *
  */
public interface ISysMenuAreaV3Service extends IBaseService<SysMenuAreaV3> {

    /**
     * 查询当前区域是否可用
     * @return
     */
    PageInfo<SysMenuAreaV3Vo> selectMenuAreaList(SysMenuAreaV3ListParam param);

    /**
     * 新增区域内全部菜单
     * @return
     */
    int insertMenuArea(SysMenuAreaV3AddParam param);

    /**
     * 取消区域访问权限
     * @param id
     * @param operatorId
     * @return
     */
    int deleteMenuAreaById(Long id, Long operatorId);

    /**
     * 当前区域是否开通下级区域管理权限
     * @param param
     * @return
     */
    boolean isOpenLowerLevel(SysMenuAreaIsOpenLowerLevelParam param);

    /**
     * 查询区域菜单集合
     * @return
     */
    Set<Long> selectMenuAreaListByAreaId(Integer type, Long areaId);
}
