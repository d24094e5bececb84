package cn.belrilia.modules.health.newcompliance.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceGhcollectWeekReport;
import cn.belrilia.modules.health.supervise.model.compliance.ComplianceVisualParam;

import java.util.List;

/**
 * Both queries return NewComplianceGhcollectWeekReport rows.
 */
public interface NewcomplianceGhcollectMonthReportMapper extends HSEMapper<NewComplianceGhcollectWeekReport> {


    /**
     *  注册试点地区查询
     *
     * @return
     */
    List<NewComplianceGhcollectWeekReport> collectReport();
    /**
     * 注册试点地区查询
     * @param param 查询参数
     * @return
     */
    List<NewComplianceGhcollectWeekReport> getHgCollectData(ComplianceVisualParam param);


}
