package cn.belrilia.modules.health.entity.base.thirdparty;

import jakarta.persistence.Table;
import java.io.Serializable;
import lombok.Data;

@Data
@Table(name = "tp_certificate")
public class TpCertificate implements Serializable {
}
