package cn.belrilia.modules.health.supervise.entity.sys;

import java.io.Serializable;
import lombok.Data;

@Data
public class SysFileThirdModel implements Serializable {
}
