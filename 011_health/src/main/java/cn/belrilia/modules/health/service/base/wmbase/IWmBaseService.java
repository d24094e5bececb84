/*
 * Service contract for WmBase warning-sign records. It offers a paged item list, add and update
 * variants that take company and operator ids, and a summary lookup by operator id.
 */
package cn.belrilia.modules.health.service.base.wmbase;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.wmbase.WmBase;
import cn.belrilia.modules.health.vo.work.judge.WarningSignsSummary;

import com.github.pagehelper.PageInfo;

/**
 * <p>
 * 职业安全健康档案-WMBASE-警示标识 服务类
 * </p>
 */
public interface IWmBaseService extends IBaseService<WmBase> {

    /**
     * Paging and any filters come only from JqGridParam.
     */
    PageInfo<WmBase> getWmBaseItemList(JqGridParam jqGridParam);

    /**
     * The update returns nothing, while the add variant below returns the WmBase.
     */
    void updateWithHistory(WmBase wmBase, Long companyId, Long operatorId);

    WmBase addWithHistory(WmBase wmBase, Long companyId, Long operatorId);

    //获取警示标识信息总数
    WarningSignsSummary getWarningSignsSummary(Long operatorId);
}
