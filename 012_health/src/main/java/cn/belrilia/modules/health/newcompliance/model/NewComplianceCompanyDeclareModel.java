/*
 * Serializable holder for a company's declaration state: ids, last declaration time and year,
 * declare type, and two Boolean flags that start false rather than null.
 */
package cn.belrilia.modules.health.newcompliance.model;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class NewComplianceCompanyDeclareModel implements Serializable {
    private Long cid;
    private Long declareId;
    private Date lastDeclareTime;
    /**
     * 上次自报的年份
     */
    private String lastDeclareYear;
    /**
     * 是否每年自报
     */
    private Boolean isYearlyUpdate = false;

    /**
     * 申报类型
     */
    private String declareType;
    /**
     * 是否变更
     */
    private Boolean hasChange = false;
}
