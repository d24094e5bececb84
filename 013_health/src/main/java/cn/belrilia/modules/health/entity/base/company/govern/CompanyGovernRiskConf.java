package cn.belrilia.modules.health.entity.base.company.govern;

import jakarta.persistence.Column;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "company_govern_risk_conf")
public class CompanyGovernRiskConf implements Serializable {
    @Column(name = "area_id")
    private Long areaId;
    private String conf;

    private static final long serialVersionUID = 1L;
}
