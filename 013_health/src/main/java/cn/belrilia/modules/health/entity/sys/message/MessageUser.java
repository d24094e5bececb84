package cn.belrilia.modules.health.entity.sys.message;

import jakarta.persistence.Table;
import java.io.Serializable;
import lombok.Data;

@Data
@Table(name = "message_user")
public class MessageUser implements Serializable {
}
