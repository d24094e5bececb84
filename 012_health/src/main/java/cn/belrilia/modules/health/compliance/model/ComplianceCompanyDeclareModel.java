/*
 * Lombok-generated accessors carry a company's latest declaration state; both Boolean flags start
 * as false rather than null, so reading them unboxed on a new instance does not throw unless a
 * setter stores null.
 */
package cn.belrilia.modules.health.compliance.model;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 企业申报信息
 */
@Data
public class ComplianceCompanyDeclareModel implements Serializable {

    private Long cid;
    /**
     * 申报ID
     */
    private Long declareId;
    /**
     * 最近申报时间
     */
    private Date lastDeclareTime;
    /**
     * 上次申报的年份
     */
    private String lastDeclareYear;

    // 是否需要年度更新
    private Boolean isYearlyUpdate = false;
    /**
     * 申报类型
     */
    private String declareType;

    /**
     * 是否存在变更
     */
    private Boolean hasChange = false;
}
