package cn.belrilia.modules.health.entity.information;

import jakarta.persistence.Table;
import java.io.Serializable;
import lombok.Data;

@Data
@Table(name = "app_resource")
public class AppResource implements Serializable {
}
