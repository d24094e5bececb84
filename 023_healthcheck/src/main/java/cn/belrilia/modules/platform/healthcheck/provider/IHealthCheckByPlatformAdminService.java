package cn.belrilia.modules.platform.healthcheck.provider;

import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.platform.healthcheck.entity.HealthCenterReport;
import cn.belrilia.modules.platform.healthcheck.model.HealthCorpModel;

import java.util.Date;

/**
 * Platform admin operations on health units and their reports. The list methods return JqGridData
 * built from a JqGridParam, so paging and sorting follow the grid request. chmodHealthCorp takes
 * its enabled flag as a Long, while batchExpose takes a Boolean, so callers must pass the type
 * each expects.
 */
public interface IHealthCheckByPlatformAdminService {

    /**
     * 根据关键字搜索单位
     *
     * @param pid     企业ID
     * @param keyword 关键字
     * @param jqGridParamet
     * @return
     */
    JqGridData<HealthCorpModel> getHealthCorpModelList(Long pid, String keyword, JqGridParam jqGridParamet);

    /**
     * 查询当前单位符合条件的报告记录
     *
     * @param cid     单位ID
     * @param start   Date
     * @param end     Date
     * @param jqGridParam
     * @return JqGridData<HealthCenterReport>
     */
    JqGridData<HealthCenterReport> getHealthReportItemModelList(Long cid, Date start, Date end, JqGridParam jqGridParam);

    /**
     * 修改HealthCenterReport信息
     *
     * @param healthReport HealthCenterReport
     */
    void editHealthCenterReport(HealthCenterReport healthReport);

    /**
     * 启用/禁用HealthCorp
     *
     * @param model HealthCorpModel
     * @param enabled
     */
    void chmodHealthCorp(HealthCorpModel model, Long enabled);

    /**
     * 删除HealthCenterReport
     *
     * @param reportId
     * @param userId
     * @return HealthCenterReport
     */
    HealthCenterReport delHealthCenterReport(Long reportId, Long userId);

    /**
     * 批量发布报告
     *
     * @param corpId
     * @param start
     * @param end
     * @param exposed
     * @param userId
     */
    void batchExpose(Long corpId, Date start, Date end, Boolean exposed, Long userId);
}
