/*
 * A Lombok @Data bean holding an area, a data year and a company total, plus two string fields.
 */
package cn.belrilia.modules.health.supervise.vo.statistics;

import java.io.Serializable;

import lombok.Data;

@Data
public class ComClassCGraphViewModel implements Serializable {

    private Long areaId;
    private String areaName;
    private Integer dataYear;
    private Integer comTotal;

    private String dataYears;
    private String totals;
}
