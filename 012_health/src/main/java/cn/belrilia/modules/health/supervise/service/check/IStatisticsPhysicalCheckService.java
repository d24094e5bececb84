/*
 * Declares a physical-check statistics service over StatisticsPhysicalCheck. One method computes
 * statistics for a company id. The others read them back as a LayUI page, a plain list, a header
 * row, or a home-page model built from a HomeIndexSearchVo.
 */
package cn.belrilia.modules.health.supervise.service.check;

import cn.belrilia.common.framework.database.persistence.LayUiResponseResult;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.supervise.entity.StatisticsPhysicalCheck;
import cn.belrilia.modules.health.supervise.model.check.HomeCheckModel;
import cn.belrilia.modules.health.supervise.model.check.StatisticsFromModel;
import cn.belrilia.modules.health.vo.work.HomeIndexSearchVo;

import java.util.List;

public interface IStatisticsPhysicalCheckService extends IBaseService<StatisticsPhysicalCheck> {
    void statisticsCheckInfo(Long cid);

    /**
     * listPage, listData and headData all take the same SearchParam, so the page, the full list
     * and the header can come from one search.
     */
    LayUiResponseResult<StatisticsFromModel> listPage(SearchParam searchParam);

    List<StatisticsFromModel> listData(SearchParam searchParam);

    StatisticsFromModel headData(SearchParam searchParam);

    HomeCheckModel getData15(HomeIndexSearchVo searchVo);
}
