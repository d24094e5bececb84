/*
 * Input for adding one review-log entry: training workId, status and reason, the acting
 * organisation, operator and creator id.
 */
package cn.belrilia.modules.health.supervise.model.keyIndustryTrain;

import java.io.Serializable;
import lombok.Data;

@Data
public class KeyIndustryTrainLogAddParam implements Serializable {
    private Long workId;
    private Integer status;
    private String reason;
    private Long orgId;
    private String orgName;
    private String operator;
    private Long createBy;
}
