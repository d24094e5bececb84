/*
 * Extends JqGridParam's grid paging fields with the query filters: company id, month and year
 * count thresholds, the isMonthThreshold flag, and a start and end date range.
 */
package cn.belrilia.modules.health.entity.work.check;

import cn.belrilia.common.framework.jqgrid.JqGridParam;

import java.time.LocalDate;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode
public class ZyjjzStatementParam extends JqGridParam {

    private Long cid;
    private Integer monthThreshold;
    private Integer yearThreshold;
    private Boolean isMonthThreshold;

    private LocalDate startDate;

    private LocalDate endDate;

}
