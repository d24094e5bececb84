/*
 * Read-side service contract over the WmBase list view entity, offering one paged query and two
 * unpaged lookups by company id.
 */
package cn.belrilia.modules.health.service.base.wmbase;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.wmbase.WmBaseListView;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * <p>
 * 警示标识-列表视图 VIEW 服务类
 * </p>
 */
public interface IWmBaseListViewService extends IBaseService<WmBaseListView> {

    /**
     * Paged list filtered by company, organization and a list of area ids, with paging taken from
     * JqGridParam.
     */
    PageInfo<WmBaseListView> getWmBaseListItemList(JqGridParam jqGridParam, Long companyId, Long orgId, List<Long> areaIds);

    List<WmBaseListView> getWmbaseListByCid(Long companyId);

    /**
     * Narrows the by-company lookup to a single archive year.
     */
    List<WmBaseListView> getWmbaseListByCidAndYear(Long companyId, Integer archiveYear);
}
