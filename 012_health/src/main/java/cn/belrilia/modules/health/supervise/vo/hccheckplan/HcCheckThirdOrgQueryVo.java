/*
 * Holds the filter values for a query, mostly optional criteria and paired start/end bounds;
 * Lombok's @Data generates its accessors, equals, hashCode and toString.
 */
package cn.belrilia.modules.health.supervise.vo.hccheckplan;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class HcCheckThirdOrgQueryVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Byte checkDataSource;
    private Byte projAppearStatus;
    /**
     * Each start/end pair bounds one date range; the two ends are set separately, and their order
     * is not checked here.
     */
    private Date startReportTime;
    private Date endReportTime;
    private Date startCheckTime;
    private Date endCheckTime;

    private String searchKey;
    private Long checkType;
    private Boolean isOverproof;
    private Long orgId;
    private String areaId;
    private Byte areaLevel;

    private Date startGiveReportTime;
    private Date endGiveReportTime;

    private String searchSource;

}
