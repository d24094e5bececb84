package cn.belrilia.modules.health.compliance.service;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.compliance.entity.ComplianceGhcollectWeekReport;
import cn.belrilia.modules.health.supervise.model.compliance.ComplianceVisualParam;

import java.util.List;

/**
 * <p>
 * 春耕统计报告 服务类
 * </p>
 *
 */
public interface IComplianceGhcollectMonthReportService extends IBaseService<ComplianceGhcollectWeekReport> {

    /**
     * 获取指定合规度等级的平台数据
     * @param type 合规度等级
     * @return 平台数据
     */
    List<ComplianceGhcollectWeekReport> selectAll(Integer type);

    /**
     * 获取春耕合规指标
     * @param param 参数
     * @return 春耕合规指标
     */
    List<ComplianceGhcollectWeekReport> getHgCollectData(ComplianceVisualParam param);

    /**
     * 春耕统计报告汇总
     */
    void collectReport();
}
