package cn.belrilia.services.hfi.api.entity.riskev;

import cn.belrilia.db.common.entity.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.time.LocalDateTime;
import java.util.List;

/** Stand-in for the API of another program of the maker (not in this project, served by no registry). */
@Data
@EqualsAndHashCode(callSuper = true)
public class RiskExposeEvaluate extends BaseEntity {
    private Integer type;
    private Long orgId;
    private String orgName;
    private Long cid;
    private Long checkPlanId;
    private Long checkType;
    private String workNo;
    private String projectName;
    private LocalDateTime checkDate;
    private String checkDateStr;
    private LocalDateTime checkDateEnd;
    private String checkDateEndStr;
    private Long targetStandardId;
    private Long projectAreaId;
    private String projectAddress;
    private Integer reportStatus;
    private LocalDateTime reportDate;
    private String reportDateStr;
    private LocalDateTime dataUpdateDate;
    private String dataUpdateDateStr;
    private LocalDateTime lastDate;
    private Integer riskLevel;
    private Integer workNum;
    private String redundantSourceTablesIds;
    private Long wandaZywsCheckId;
    private Boolean isValid;
    private String createDateStr;
    private String updateDateStr;
    private List<RiskExposeEvaluateData> dataList;
}
