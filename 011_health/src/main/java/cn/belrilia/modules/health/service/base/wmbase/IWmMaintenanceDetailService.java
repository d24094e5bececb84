/*
 * Service contract for WmMaintenanceDetail records. It offers a paged list, an unpaged list by
 * maintenance id, and a work-item view object for one maintenance id.
 */
package cn.belrilia.modules.health.service.base.wmbase;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.wmbase.WmMaintenanceDetail;
import cn.belrilia.modules.health.entity.base.wmbase.WmMaintenanceDetailWorkItemVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * <p>
 * 职业安全健康档案-WMBASE-维护记录 服务类
 * </p>
 */
public interface IWmMaintenanceDetailService extends IBaseService<WmMaintenanceDetail> {
    /**
     * Both list queries receive the Boolean isItem flag; this paged one takes the rest of its
     * input from JqGridParam.
     */
    PageInfo<WmMaintenanceDetail> getListItemList(JqGridParam jqGridParam,Boolean isItem);

    List<WmMaintenanceDetail> getList(Long wmMId, Boolean isItem);

    /**
     * Returns one WmMaintenanceDetailWorkItemVo for a maintenance id rather than a list.
     */
    WmMaintenanceDetailWorkItemVo getWorkItemVo(Long wmMId);
}
