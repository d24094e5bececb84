package cn.belrilia.modules.health.entity.base.device;

import jakarta.persistence.Table;
import java.io.Serializable;
import lombok.Data;

@Data
@Table(name = "camera_record")
public class CameraRecord implements Serializable {
}
