/*
 * Service for SysMaterial records, found by keyword, by company id, or as a page driven by a
 * JqGridParam.
 */
package cn.belrilia.modules.health.service.sys;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.sys.SysMaterial;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface ISysMaterialService extends IBaseService<SysMaterial> {
    List<SysMaterial> getByKeyword(String keyword);

    List<SysMaterial> getByCid(Long cid);

    /**
     * Returns a page of material items, with paging from jqGridParam.
     */
    PageInfo<SysMaterial> getMatterItemList(JqGridParam jqGridParam);
}
