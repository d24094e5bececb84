package cn.belrilia.modules.health.supervise.vo.sys.v3.menu;

import java.io.Serializable;
import lombok.Data;

@Data
public class SysMenuAreaV3Vo implements Serializable {
}
