package cn.belrilia.modules.health.entity.information;

import jakarta.persistence.Table;
import java.io.Serializable;
import lombok.Data;

@Data
@Table(name = "info_science_type")
public class InfoScienceType implements Serializable {
}
