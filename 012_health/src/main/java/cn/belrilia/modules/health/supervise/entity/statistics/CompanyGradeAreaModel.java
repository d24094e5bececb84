/*
 * Holds one area's row of supervision-work statistics: the area's name, id and level, nine
 * counters and a ranking. Lombok's @Data supplies the accessors. The counters start at 0, so they
 * read zero rather than null until set, while the ranking stays null until it is assigned.
 */
package cn.belrilia.modules.health.supervise.entity.statistics;

import cn.belrilia.common.util.DateUtils;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * @Description: 排查巡查：视同监管工作统计
 */
@Data
public class CompanyGradeAreaModel implements Serializable {
    /** 市区名称 */
    private String areaName;
    /** 市区id */
    private Long areaId;
    /** 市区级别 */
    private Byte areaLevel;
    /** 动态企业数 */
    private Integer existCompanyNum = 0;
    /** 新增企业数 */
    private Integer newCompanyNum = 0;
    /** 举报投诉数 */
    private Integer reportComplaintsNUm = 0;
    /** 法定接报数 */
    private Integer statutoryReportingNum = 0;
    /** 其他案件移送数 */
    private Integer otherCasesInvolvedNum = 0;
    /** 职业病线索数 */
    private Integer occupationalDiseaseCluesNum = 0;
    /** 在线监测异常数 */
    private Integer onlineSurveillance = 0;
    /** 劳务派遣变更数 */
    private Integer changeLaborDispatchNum = 0;
    /** 非医用放射装置变更数 */
    private Integer nonMedicalRadiologyNum = 0;
    /** 新增申报工作数 */
    private Integer newDeclarationNum = 0;
    /** 排名 */
    private Integer companyGradeSort;

    public String getUpdateDate() {
        // No field backs this value; it is computed from the current time on every call.
        return DateUtils.getDate(new Date());
    }
}
