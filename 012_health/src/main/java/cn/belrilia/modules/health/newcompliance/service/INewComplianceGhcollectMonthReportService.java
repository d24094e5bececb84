package cn.belrilia.modules.health.newcompliance.service;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceGhcollectWeekReport;
import cn.belrilia.modules.health.supervise.model.compliance.ComplianceVisualParam;

import java.util.List;

/**
 * <p>
 * 企业汇总周图表 服务类
 * </p>
 */
public interface INewComplianceGhcollectMonthReportService extends IBaseService<NewComplianceGhcollectWeekReport> {
    /**
     * 查询所有 数据分析中 -> 每周安全达标企业走势
     *
     * @param year
     * @return
     */
    List<NewComplianceGhcollectWeekReport> selectAll(Integer year);

    /**
     * 建筑安全达标
     * 查询数据分析中 -> 每周安全达标企业走势
     *
     * @param complianceVisualParam
     * @return
     */
    List<NewComplianceGhcollectWeekReport> getHgCollectData(ComplianceVisualParam complianceVisualParam);

    /**
     * 周统计
     */
    void collectReport();

}
