package cn.belrilia.services.hfi.api.entity;

import cn.belrilia.db.common.entity.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.time.LocalDateTime;

/** Stand-in for the API of another program of the maker (not in this project, served by no registry). */
@Data
@EqualsAndHashCode(callSuper = true)
public class CheckPlan extends BaseEntity {
    private Long cid;
    private Long checkType;
    private Integer checkFrom;
    private String checkWorkName;
    private String checkWorkNo;
    private String projectName;
    private String orgIds;
    private String checkResultCertificateFileIds;
    private Long thirdOrgId;
    private String thirdOrgName;
    private Long riskExposeEvaluateId;
    private LocalDateTime checkDateBegin;
    private LocalDateTime checkDateEnd;
}
