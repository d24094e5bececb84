package cn.belrilia.modules.health.entity.base.selfjudge;

import jakarta.persistence.Column;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "company_hse_risk_assessment")
public class CompanyHseRiskAssessment implements Serializable {
    @Column(name = "is_valid")
    private Boolean isValid;
    @Column(name = "info_id")
    private Long infoId;

    private static final long serialVersionUID = 1L;
}
