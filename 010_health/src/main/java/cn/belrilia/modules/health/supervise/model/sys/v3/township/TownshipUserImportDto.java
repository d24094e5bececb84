package cn.belrilia.modules.health.supervise.model.sys.v3.township;

import java.io.Serializable;
import lombok.Data;

@Data
public class TownshipUserImportDto implements Serializable {
}
