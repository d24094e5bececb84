package cn.belrilia.modules.health.entity.base.init;

import jakarta.persistence.Table;
import java.io.Serializable;
import lombok.Data;

@Data
@Table(name = "init_step")
public class InitStep implements Serializable {
}
