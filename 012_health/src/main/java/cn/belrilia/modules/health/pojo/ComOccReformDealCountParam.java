/*
 * Carries query filters and paging for listing these counts, including company name, area, levels,
 * two date ranges, industry ids and sort type; Lombok's @Data generates its accessors.
 */
package cn.belrilia.modules.health.pojo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class ComOccReformDealCountParam implements Serializable {
    private Integer page;
    private Integer rows;
    private Long areaId;
    private Byte level;
    private Byte ownLevel;
    private String comName;
    private Date beginTime;
    private Date endTime;
    private Date beginReportTime;
    private Date endReportTime;
    private String industryIds;
    /**
     * Unlike the count fields, the four thresholds have no default, so any left unset stay null.
     */
    private Integer zybTthreshold;
    private Integer yszybTthreshold;
    private Integer jjzTthreshold;
    private Integer fcTthreshold;
    private Integer  sortType;
}
