/*
 * Keyed row of hc_check_third_org_plan for one check plan, holding the company and its contact,
 * the project area, the third party or check org, check and report times, and creator and updater
 * fields.
 */
package cn.belrilia.modules.health.supervise.entity.hcchekplan;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "hc_check_third_org_plan")
public class HcCheckThirdOrgPlan implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Long cid;
    /**
     * These five Byte codes hold only -128 to 127 and, being boxed, may be null.
     */
    private Byte checkDataSource;
    private Byte checkPlanType;
    private Byte projAppearStatus;
    private Byte status;
    private Byte checkServiceType;
    private Date giveReportTime;
    private Long checkType;
    private String hcCheckTypeName;
    private Long projAreaId;
    private String projAreaName;
    private String projAreaDetail;
    private Integer overproofCount;
    private Long thirdPartyOrCheckOrgId;
    private String thirdOrgName;
    /**
     * checkTimeBegin and checkTimeEnd are Dates while checkTime is a separate String, and
     * reportTime likewise stands apart from orgReportTime; nothing here derives one from another.
     */
    private Date checkTimeBegin;
    private Date checkTimeEnd;
    private String checkTime;
    private Date orgReportTime;
    private String reportTime;
    private String companyName;
    private String linkMan;
    private String linkTel;
    private String projAppearName;
    private Long evaluateId;
    private Long relatedJobEvaluationId;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
    private Boolean isValid;
}
