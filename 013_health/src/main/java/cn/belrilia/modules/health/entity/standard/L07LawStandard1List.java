package cn.belrilia.modules.health.entity.standard;

import jakarta.persistence.Table;
import java.io.Serializable;
import lombok.Data;

@Data
@Table(name = "l07_law_standard1_list")
public class L07LawStandard1List implements Serializable {
}
