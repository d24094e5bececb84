/*
 * Serializable holder for one compliance item's code, score and status, with flags for
 * promise-data clashes, objections and appeals.
 */
package cn.belrilia.modules.health.newcompliance.vo;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

@Data
public class NewComplianceItemCollectInfo implements Serializable {
    private String code;
    private BigDecimal score;
    private Integer status;
    // 承诺数据冲突
    private Integer promiseDataClash;
    // 有异议
    private Boolean hasObjection;
    // 有申诉
    private Boolean hasAppeal;
}
