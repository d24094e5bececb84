/*
 * Lists the valid virtual areas under one parent from sys_virtual_area.
 */
package cn.belrilia.modules.datacentre.dao.system;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.modules.datacentre.entity.system.SysVirtualArea;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;

import java.util.List;

public interface SysVirtualAreaMapper extends ZYJMapper<SysVirtualArea> {

    /**
     * Returns only valid children of parentId, ordered by sort, then id. The list is empty when
     * the parent has none.
     */
    @Select("SELECT * FROM sys_virtual_area WHERE parent_id = #{parentId} AND is_valid = 1 ORDER BY sort, id")
    List<SysVirtualArea> getListByParentId(Long parentId);
}
