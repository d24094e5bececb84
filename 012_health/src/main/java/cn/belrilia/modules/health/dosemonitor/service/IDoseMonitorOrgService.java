/*
 * Service contract for DoseMonitor entities seen through organization-side models. It covers
 * saving a DoseMonitorOrgModel, importing data rows under a monitor id with a check state, and
 * listing or paging by DoseMonitorOrgParam. It also covers deleting by an id string scoped to a
 * company id, fetching one model by monitor id, and updating status together with a
 * WorkOperateLog.
 */
package cn.belrilia.modules.health.dosemonitor.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.dosemonitor.entity.DoseMonitor;
import cn.belrilia.modules.health.dosemonitor.model.DoseMonitorDataOrgModel;
import cn.belrilia.modules.health.dosemonitor.model.DoseMonitorOrgModel;
import cn.belrilia.modules.health.dosemonitor.model.org.DoseMonitorOrgParam;
import cn.belrilia.modules.health.supervise.entity.operate.WorkOperateLog;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * <p>
 * 基础配置-剂量仪管理 服务类
 * </p>
 *
 */
public interface IDoseMonitorOrgService extends IBaseService<DoseMonitor> {

    DoseMonitorOrgModel saveDoseMonitorOrgModel(DoseMonitorOrgModel model);

    List<DoseMonitorDataOrgModel> importDoseMonitorDataSave(Long id,List<DoseMonitorDataOrgModel> models, Integer checkState);

    List<DoseMonitorOrgModel> listDoseMonitorOrg(DoseMonitorOrgParam param);

    /**
     * Paging input comes from the jqGrid request, and results are wrapped in PageHelper's
     * PageInfo, which carries the total count and page numbers alongside the rows.
     */
    PageInfo<DoseMonitorOrgModel> pageDoseMonitorOrg(JqGridParam jqGridParam, DoseMonitorOrgParam param);

    void delDoseMonitorIds(String ids, Long cid);

    DoseMonitorOrgModel getOrgModelById(Long doseMonitorId);

    void updateStatus(DoseMonitor entity, WorkOperateLog workOperateLog, Long id);
}
