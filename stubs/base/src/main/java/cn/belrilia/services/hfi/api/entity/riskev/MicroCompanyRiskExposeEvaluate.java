package cn.belrilia.services.hfi.api.entity.riskev;

import cn.belrilia.db.common.entity.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.time.LocalDateTime;

/** Stand-in for the API of another program of the maker (not in this project, served by no registry). */
@Data
@EqualsAndHashCode(callSuper = true)
public class MicroCompanyRiskExposeEvaluate extends BaseEntity {
    private Long cid;
    private Long orgId;
    private Integer reportStatus;
    private Integer riskLevel;
    private LocalDateTime dataUpdateDate;
    private String redundantSourceTablesIds;
    private Long wandaZywsCheckId;
}
