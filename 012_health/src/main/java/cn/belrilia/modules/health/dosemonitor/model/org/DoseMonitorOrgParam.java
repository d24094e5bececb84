/*
 * Lombok-generated getters, setters, equals, hashCode and toString back these serializable query
 * filters for organization-scoped dose-monitor lookups: area and org-area ids with levels,
 * company, keyword, status or status list, and a date range.
 */
package cn.belrilia.modules.health.dosemonitor.model.org;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class DoseMonitorOrgParam implements Serializable {

    private Long orgAreaId;

    private Byte orgAreaLevel;

    private Long areaId;

    private Byte areaLevel;

    private Long orgId;

    private Long doseMonitorId;

    private String companyName;

    private String keyword;

    private Integer status;

    private List<Integer> statusList;

    private Date startDate;

    private Date endDate;

}
