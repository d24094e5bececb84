/*
 * Holds six company reminder counts for serialization. Each starts at 0, so an unset count reads
 * as zero rather than null; @Data supplies the accessors.
 */
package cn.belrilia.modules.health.supervise.entity.company;

import lombok.Data;

import java.io.Serializable;

@Data
public class CompanyRemindInfo implements Serializable {

    private static final long serialVersionUID = 695155987893045636L;

    private Integer willOneWeekCompanyCount = 0;

    private Integer willHalfMonthCompanyCount = 0;

    private Integer willOneMonthCompanyCount = 0;

    private Integer willThreeCompanyCount = 0;

    private Integer expireCompanyCount = 0;

    private Integer neverCompanyCount = 0;

}
