/*
 * Declares the service contract for SysIndustry records, adding to the inherited base operations a
 * list lookup by parent id.
 */
package cn.belrilia.modules.platform.service.sys;

import cn.belrilia.modules.platform.core.framework.service.IBaseService;
import cn.belrilia.modules.platform.entity.sys.SysIndustry;

import java.util.List;

public interface ISysIndustryService extends IBaseService<SysIndustry> {

    /**
     * 通过parentId查询列表
     *
     * @param parentId 父Id
     */
    List<SysIndustry> getListByPid(Long parentId);
}
