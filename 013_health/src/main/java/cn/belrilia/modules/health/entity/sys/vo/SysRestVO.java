package cn.belrilia.modules.health.entity.sys.vo;

import jakarta.persistence.Table;
import java.io.Serializable;
import lombok.Data;

@Data
@Table(name = "sys_rest_v_o")
public class SysRestVO implements Serializable {
}
