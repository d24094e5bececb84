package cn.belrilia.modules.health.entity.base.staff;

import jakarta.persistence.Table;
import java.io.Serializable;
import lombok.Data;

@Data
@Table(name = "staff_physiological_feature")
public class StaffPhysiologicalFeature implements Serializable {
}
