package cn.belrilia.modules.health.entity.sys.legal;

import jakarta.persistence.Table;
import java.io.Serializable;
import lombok.Data;

@Data
@Table(name = "sys_legal_feedback")
public class SysLegalFeedback implements Serializable {
}
