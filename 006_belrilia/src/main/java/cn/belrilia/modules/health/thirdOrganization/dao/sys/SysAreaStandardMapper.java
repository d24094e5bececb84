package cn.belrilia.modules.health.thirdOrganization.dao.sys;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.thirdOrganization.model.sys.SysAreaStandard;

import java.util.List;

/**
 * 行政区划管理DAO接口
 *
 */
public interface SysAreaStandardMapper extends HSEMapper<SysAreaStandard> {

    /**
     * A sole unannotated Long parameter, so MyBatis accepts any placeholder name for it. Returns
     * null when no row matches.
     */
    Long selectAreaProvinceId(Long id);

    SysAreaStandard getSysAreaByIdBigData(Long cid);

	/**
	 * 根据父级id查询子级区划
	 * @param parentId 父级区划id
	 * @return
	 */
    List<SysAreaStandard> selectParentId(Long parentId);
}
