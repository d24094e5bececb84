package cn.belrilia.modules.health.entity.base.feedback;

import jakarta.persistence.Table;
import java.io.Serializable;
import lombok.Data;

@Data
@Table(name = "feedback")
public class Feedback implements Serializable {
}
