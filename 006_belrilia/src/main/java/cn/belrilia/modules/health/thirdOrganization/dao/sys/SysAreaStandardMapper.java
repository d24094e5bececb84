/*
 * Reads sys_area_standard rows by id, by parent and up the parent chain.
 */
package cn.belrilia.modules.health.thirdOrganization.dao.sys;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.thirdOrganization.model.sys.SysAreaStandard;

import java.util.List;

/**
 * 行政区划管理DAO接口
 *
 */
public interface SysAreaStandardMapper extends HSEMapper<SysAreaStandard> {

    /**
     * Checks the row, its parent and its grandparent in turn and returns the first id whose level
     * is 1; otherwise it returns the great-grandparent id, which is null when the chain is
     * shorter. Example: a level 3 row under a level 2 row under a level 1 row returns the level 1
     * row's id.
     */
    @Select("SELECT CASE WHEN a.level = 1 THEN a.id WHEN p.level = 1 THEN p.id WHEN g.level = 1 THEN g.id ELSE gg.id END FROM sys_area_standard a LEFT JOIN sys_area_standard p ON p.id = a.parent_id LEFT JOIN sys_area_standard g ON g.id = p.parent_id LEFT JOIN sys_area_standard gg ON gg.id = g.parent_id WHERE a.id = #{id}")
    Long selectAreaProvinceId(Long id);

    @Select("SELECT * FROM sys_area_standard WHERE id = #{cid}")
    SysAreaStandard getSysAreaByIdBigData(Long cid);

	/**
	 * 根据父级id查询子级区划
	 * @param parentId 父级区划id
	 * @return
	 */
    @Select("SELECT * FROM sys_area_standard WHERE parent_id = #{parentId} ORDER BY id")
    List<SysAreaStandard> selectParentId(Long parentId);
}
