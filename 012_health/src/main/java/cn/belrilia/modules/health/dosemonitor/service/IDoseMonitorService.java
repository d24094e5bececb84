/*
 * Service contract for DoseMonitor entities covering queries filtered by DoseMonitorParam, a paged
 * detail view of monitor data, a person count and a conversion flow. Three list methods return
 * convert models for monitors, monitor data and staff data. Each update method takes an entity
 * list together with a list of the same convert model type that a matching list method returns. A
 * third update method takes only the data convert list. The company-id listing takes no filter
 * argument, while the other sync queries are driven by a DoseMonitorParam.
 */
package cn.belrilia.modules.health.dosemonitor.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.dosemonitor.entity.DoseMonitor;
import cn.belrilia.modules.health.dosemonitor.entity.DoseMonitorData;
import cn.belrilia.modules.health.dosemonitor.model.DoseMonitorConvertModel;
import cn.belrilia.modules.health.dosemonitor.model.DoseMonitorDataConvertModel;
import cn.belrilia.modules.health.dosemonitor.model.DoseMonitorDataModel;
import cn.belrilia.modules.health.dosemonitor.model.DoseMonitorModel;
import cn.belrilia.modules.health.dosemonitor.model.params.DoseMonitorDataParam;
import cn.belrilia.modules.health.dosemonitor.model.params.DoseMonitorParam;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Set;

/**
 * <p>
 * 基础配置-剂量记 服务类
 * </p>
 *
 */
public interface IDoseMonitorService extends IBaseService<DoseMonitor> {

    /**
     * 获取剂量仪
     * @return
     * @param doseMonitorParam
     */
    List<DoseMonitorModel> listDoseMonitorByCid(DoseMonitorParam doseMonitorParam);

    /**
     * 分页获取剂量仪
     * @param jqGridParam
     * @param doseMonitorParam
     * @return
     */
    PageInfo<DoseMonitorModel> pageDoseMonitorByCid(JqGridParam jqGridParam, DoseMonitorParam doseMonitorParam);

    /**
     * 剂量仪详情
     * @param jqGridParam
     * @param doseMonitorDataParam
     * @return
     */
    PageInfo<DoseMonitorDataModel> pageDoseMonitorDataDetail(JqGridParam jqGridParam, DoseMonitorDataParam doseMonitorDataParam);

    /**
     * 全厂所有人员数
     * @param doseMonitorParam
     * @return
     */
    Long countDoseMonitorPersons(DoseMonitorParam doseMonitorParam);

    /**
     * 需要转化的剂量仪
     * @param doseMonitorParam
     * @return
     */
    List<DoseMonitorConvertModel> listNeedSyncDoseMonitor(DoseMonitorParam doseMonitorParam);

    /**
     * 需要转化的剂量内容
     * @param doseMonitorParam
     * @return
     */
    List<DoseMonitorDataConvertModel> listNeedSyncDoseMonitorData(DoseMonitorParam doseMonitorParam);

    /**
     * 获取需要一家进行同步的企业
     * @return
     */
    List<Long> listNeedSyncDoseMonitorStaffDataCid();

    /**
     * 需要转化的剂量内容
     * @param doseMonitorParam
     * @return
     */
    List<DoseMonitorDataConvertModel> listNeedSyncDoseMonitorStaffData(DoseMonitorParam doseMonitorParam);

    /**
     * 剂量仪数据更新
     * @param doseMonitors
     * @param doseMonitorConvertList
     */
    void updateDoseMonitors(List<DoseMonitor> doseMonitors, List<DoseMonitorConvertModel> doseMonitorConvertList);

    /**
     * 剂量仪内容数据更新
     * @param doseMonitorDatas
     * @param doseMonitorDataConvertList
     */
    void updateDoseMonitorDatas(List<DoseMonitorData> doseMonitorDatas, List<DoseMonitorDataConvertModel> doseMonitorDataConvertList);

    /**
     * 更新剂量仪是否同步人员
     * @param doseMonitorDataConvertList
     */
    void updateDoseMonitorDatasStaffFlag(List<DoseMonitorDataConvertModel> doseMonitorDataConvertList);

    /**
     * Takes a set of company ids plus start and end times passed as strings and returns nothing,
     * so the time format and the effect on the data are left to the implementation.
     */
    void systemBack(Set<Long> cids, String startTime, String endTime);
}
