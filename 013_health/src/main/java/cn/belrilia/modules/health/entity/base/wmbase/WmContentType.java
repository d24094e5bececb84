package cn.belrilia.modules.health.entity.base.wmbase;

import jakarta.persistence.Table;
import java.io.Serializable;
import lombok.Data;

@Data
@Table(name = "wm_content_type")
public class WmContentType implements Serializable {
}
