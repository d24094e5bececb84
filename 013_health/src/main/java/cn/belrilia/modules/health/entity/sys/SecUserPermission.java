package cn.belrilia.modules.health.entity.sys;

import jakarta.persistence.Table;
import java.io.Serializable;
import lombok.Data;

@Data
@Table(name = "sec_user_permission")
public class SecUserPermission implements Serializable {
}
