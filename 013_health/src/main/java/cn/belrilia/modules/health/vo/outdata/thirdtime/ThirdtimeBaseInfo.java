/*
 * Carries a project's base information as plain strings, dates and investment amounts included;
 * Lombok @Data generates accessors, equals, hashCode and toString.
 */
package cn.belrilia.modules.health.vo.outdata.thirdtime;

import java.io.Serializable;

import lombok.Data;

/**
 * 基本信息
 */
@Data
public class ThirdtimeBaseInfo implements Serializable {
    // 所属公司
    private String belongCompanyName;
    // 所属公司代码
    private String belongCompanyCc;
    private String projectName;
    private String projectNo;
    private String projectTypeName;
    // 项目负责人
    private String leaderName;
    /**
     * Dates and amounts stay text, so nothing here parses or validates them.
     */
    private String startDateStr;
    private String finishDateStr;
    private String proTotalInvest;
    private String occInvest;
    private String approvalDocumentsUrl;
    private String proAddress;
}
