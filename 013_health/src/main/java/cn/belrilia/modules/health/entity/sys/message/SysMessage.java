package cn.belrilia.modules.health.entity.sys.message;

import jakarta.persistence.Table;
import java.io.Serializable;
import lombok.Data;

@Data
@Table(name = "sys_message")
public class SysMessage implements Serializable {
}
