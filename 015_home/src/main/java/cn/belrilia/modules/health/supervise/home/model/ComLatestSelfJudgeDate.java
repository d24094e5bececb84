package cn.belrilia.modules.health.supervise.home.model;

import java.io.Serializable;
import lombok.Data;

@Data
public class ComLatestSelfJudgeDate implements Serializable {
}
