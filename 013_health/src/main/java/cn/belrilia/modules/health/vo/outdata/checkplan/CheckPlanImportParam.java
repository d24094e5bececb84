/*
 * Holds one check-plan import record: every inherited CheckPlan field plus a company ID, dates
 * kept as raw strings, a project area name and four lists of FileParam attachments.
 */
package cn.belrilia.modules.health.vo.outdata.checkplan;

import cn.belrilia.services.hfi.api.entity.CheckPlan;

import java.util.List;

import lombok.Data;

/**
 * Lombok generates accessors, equals, hashCode and toString; the date strings are not parsed or
 * format-checked here.
 */
@Data
public class CheckPlanImportParam extends CheckPlan {
    // 企业ID
    private String comCode;
    /**
     * 检查开始时间
     */
    private String checkDateBeginStr;
    /**
     * 检查结束时间
     */
    private String checkDateEndStr;
    /**
     * 结果报告
     */
    private List<FileParam> checkReportFiles;
    /**
     * 服务合同
     */
    private List<FileParam> contractFiles;
    /**
     * 采样点位图
     */
    private List<FileParam> checkPointMapFiles;
    /**
     * 职业病危害因素检验委托证书
     */
    private List<FileParam> checkResultCertificateFiles;
    /**
     * 项目执行地区名称
     */
    private String projectAreaName;
    /**
     * 给企业出报告时间
     */
    private String giveReportDateStr;
}
