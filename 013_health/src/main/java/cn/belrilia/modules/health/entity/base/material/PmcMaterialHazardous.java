package cn.belrilia.modules.health.entity.base.material;

import jakarta.persistence.Table;
import java.io.Serializable;
import lombok.Data;

@Data
@Table(name = "pmc_material_hazardous")
public class PmcMaterialHazardous implements Serializable {
}
