package cn.belrilia.modules.health.entity.base.selfjudge;

import jakarta.persistence.Table;
import java.io.Serializable;
import lombok.Data;

@Data
@Table(name = "microcom_occupational_self_judge_v308")
public class MicroOccupationalSelfJudgeV308 implements Serializable {
}
