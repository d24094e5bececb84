/*
 * Serializable value object holding a year and, for each of the four quarters, three organization
 * counts: total, finished and unfinished. Nothing here checks that the totals match the sums.
 */
package cn.belrilia.modules.health.vo.work.trusteeship;

import java.io.Serializable;

import lombok.Data;

/**
 * Lombok generates getters, setters, toString, and equals and hashCode over all thirteen fields.
 */
@Data
public class TrusteeshipManagerModel implements Serializable {

    /**
     * Boxed Integer, like every count, so each field stays null until set.
     */
    private Integer year;

    /**一季度机构-总数*/
    private Integer quarterOneOrg;

    /**一季度机构-已完结数量*/
    private Integer quarterOneFinishedOrg;

    /**一季度机构-未完结数量*/
    private Integer quarterOneUnfinishedOrg;

    /**二季度机构-总数*/
    private Integer quarterTwoOrg;

    /**二季度机构-已完结数量*/
    private Integer quarterTwoFinishedOrg;

    /**二季度机构-未完结数量*/
    private Integer quarterTwoUnfinishedOrg;

    /**三季度机构-总数*/
    private Integer quarterThreeOrg;

    /**三季度机构-已完结数量*/
    private Integer quarterThreeFinishedOrg;

    /**三季度机构-未完结数量*/
    private Integer quarterThreeUnfinishedOrg;

    /**四季度机构-总数*/
    private Integer quarterFourOrg;

    /**四季度机构-已完结数量*/
    private Integer quarterFourFinishedOrg;

    /**四季度机构-未完结数量*/
    private Integer quarterFourUnfinishedOrg;
}
