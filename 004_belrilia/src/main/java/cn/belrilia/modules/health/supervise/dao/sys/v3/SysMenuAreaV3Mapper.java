package cn.belrilia.modules.health.supervise.dao.sys.v3;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.sys.v3.SysMenuAreaV3;
import cn.belrilia.modules.health.supervise.vo.sys.v3.menu.SysMenuAreaV3Vo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * V3菜单管辖区划 Dao接口
 */
public interface SysMenuAreaV3Mapper extends HSEMapper<SysMenuAreaV3> {

    /**
     * 依据menuId，查询对应的区划列表
     *
     * @param menuId 菜单ID
     * @return .
     */
    @Select("SELECT * FROM sys_menu_area_v3 WHERE menu_id = #{menuId} AND is_valid = 1 ORDER BY id")
    List<SysMenuAreaV3Vo> getMenuAreaListByMenuId(@Param("menuId") Long menuId);
}
