package cn.belrilia.modules.health.supervise.vo.sys.dic;

import java.io.Serializable;
import lombok.Data;

@Data
public class DicValueImportVo implements Serializable {
}
