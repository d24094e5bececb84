package cn.belrilia.modules.health.supervise.model.keyIndustryTrain;

import java.io.Serializable;
import lombok.Data;

@Data
public class KeyIndustryTrainLogListVo implements Serializable {
}
