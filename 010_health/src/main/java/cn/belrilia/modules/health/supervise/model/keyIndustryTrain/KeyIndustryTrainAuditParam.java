/*
 * Audit request: the training ids to act on and the status to set.
 */
package cn.belrilia.modules.health.supervise.model.keyIndustryTrain;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

@Data
public class KeyIndustryTrainAuditParam implements Serializable {
    private List<Long> idList;
    private Integer status;
}
