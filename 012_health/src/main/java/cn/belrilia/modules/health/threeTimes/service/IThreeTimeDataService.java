/*
 * Service contract for ThreeTimeData records on top of IBaseService. It covers batch insert, a
 * no-argument fetch, list and paged search, lookup by id, removal by an id list, and a query by
 * cid.
 */
package cn.belrilia.modules.health.threeTimes.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.model.threeTimes.ThreeTimesSearchParam;
import cn.belrilia.modules.health.threeTimes.entity.ThreeTimeData;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface IThreeTimeDataService extends IBaseService<ThreeTimeData> {

    int batchInsert(List<ThreeTimeData> data);

    void fetchThreeTimesData();

    List<ThreeTimeData> getList(ThreeTimesSearchParam searchParam);
    /**
     * Takes the same ThreeTimesSearchParam as getList, plus jqGrid paging input, and returns a
     * pagehelper PageInfo instead of a plain list.
     */
    PageInfo<ThreeTimeData> PageList(JqGridParam pageSearch, ThreeTimesSearchParam param);

    ThreeTimeData getInfoById(Long id);

    int removeData(List<Long> ids);

    List<ThreeTimeData> getNotSyncByCid(Long cid);
}
