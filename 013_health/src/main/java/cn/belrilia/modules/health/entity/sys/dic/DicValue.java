package cn.belrilia.modules.health.entity.sys.dic;

import jakarta.persistence.Table;
import java.io.Serializable;
import lombok.Data;

@Data
@Table(name = "dic_value")
public class DicValue implements Serializable {
}
