/*
 * Carries the details of one company change: the company, its organisation before and after, the
 * source and target areas with their names, when it happened, and the transfer flag. Lombok's
 * @Data generates accessors, equals, hashCode and toString.
 */
package cn.belrilia.modules.health.supervise.model.companyChange;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 变更相关信息model
 *
 */
@Data
public class CompanyChangeMessageDetailModel implements Serializable {
    /**
     * A fixed serialization version keeps stored or sent instances readable after recompiling, as
     * long as field changes stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 变更id
     */
    private Long id;

    /**
     * 企业id
     */
    private Long cid;

    /**
     * 企业名称
     */
    private String companyName;

    /**
     * 变更前机构id
     */
    private Long orgIdBefore;

    /**
     * 变更后机构id
     */
    private Long orgIdAfter;

    /**
     * 变更前机构所在区域id
     */
    private Long fromAreaId;

    /**
     * 变更后机构所在区域id
     */
    private Long toAreaId;

    /**
     * 变更前机构所在区域名
     */
    private String fromAreaName;

    /**
     * 变更后机构所在区域名
     */
    private String toAreaName;

    /**
     * 业务发生时间
     */
    private Date updateDate;

    /**
     * 转属区域： 是或者否
     */
    private Integer isTransProvincial;

    /**
     * 机构id
     */
    private Long orgId;
    private String localName;

    /**
     * 变更之前,变更至哪些区域的名字
     */
    private String moveAreaNames;

    /**
     * This is a String, while the other identifiers here are Long.
     */
    private String sourceId;
}
