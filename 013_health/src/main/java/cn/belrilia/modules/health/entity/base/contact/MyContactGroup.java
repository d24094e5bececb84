package cn.belrilia.modules.health.entity.base.contact;

import jakarta.persistence.Table;
import java.io.Serializable;
import lombok.Data;

@Data
@Table(name = "my_contact_group")
public class MyContactGroup implements Serializable {
}
