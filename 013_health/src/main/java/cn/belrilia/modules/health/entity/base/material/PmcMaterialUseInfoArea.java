package cn.belrilia.modules.health.entity.base.material;

import jakarta.persistence.Column;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "pmc_material_use_info_area")
public class PmcMaterialUseInfoArea implements Serializable {
    @Column(name = "use_addr")
    private String useAddr;
    @Column(name = "use_area_id")
    private Long useAreaId;

    private static final long serialVersionUID = 1L;
}
