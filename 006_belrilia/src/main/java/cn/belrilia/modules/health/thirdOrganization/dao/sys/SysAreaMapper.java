package cn.belrilia.modules.health.thirdOrganization.dao.sys;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.thirdOrganization.entity.sys.SysArea;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 行政区划管理DAO接口
 *
 */
public interface SysAreaMapper extends HSEMapper<SysArea> {

    /**
     * Bound as sarea, so the statement refers to its fields as sarea.xxx.
     */
    List<SysArea> containAuthArea(@Param("sarea") SysArea sarea);

    List<SysArea> selectByAreaName(SysArea sysArea);

    List<SysArea> selectByAreaNameTwo(@Param("criObj") SysArea areaSearch);

	/**
	 * 根据父级id查询子级区划的个数
	 * @param parentId 父级区划id
	 * @return
	 */
	int countParentId(Long parentId);

    List<SysArea> listArea(@Param("param") SysArea area);
}
