package cn.belrilia.modules.health.supervise.entity.sys.v3;

import jakarta.persistence.Id;
import jakarta.persistence.Table;
import java.io.Serializable;
import lombok.Data;

@Data
@Table(name = "sys_menu_v3")
public class SysMenuV3 implements Serializable {
    @Id
    private Long menuId;
}
