/*
 * Holds one item code's collected score, status, clash flag, and objection and appeal presence.
 */
package cn.belrilia.modules.health.compliance.vo;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

@Data
public class ComplianceItemCollectInfo implements Serializable {

    //item code
    private String code;

    private BigDecimal score;

    private Integer status;
    //是否承诺数据冲突
    private Integer promiseDataClash;

    /**
     * This is a boxed Boolean, so it can be null as well as true or false.
     */
    private Boolean hasObjection;

    private Boolean hasAppeal;
}
