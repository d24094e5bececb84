package cn.belrilia.modules.health.newcompanyguide.entity;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "new_company_guide_lack_material_history")
public class NewCompanyGuideLackMaterialHistory implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
}
