package cn.belrilia.modules.health.supervise.vo.sys.v3.role;

import java.io.Serializable;
import lombok.Data;

@Data
public class SysRoleV3Vo implements Serializable {
}
