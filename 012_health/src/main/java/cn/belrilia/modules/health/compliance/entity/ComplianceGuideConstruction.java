package cn.belrilia.modules.health.compliance.entity;

import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "compliance_guide_construction")
public class ComplianceGuideConstruction implements Serializable {

    private static final long serialVersionUID = 1L;
    @jakarta.persistence.Id private Long id; // the key tk.mybatis needs: the table has at least one column
}
