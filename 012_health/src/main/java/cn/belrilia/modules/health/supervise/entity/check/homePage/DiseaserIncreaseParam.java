/*
 * Carries the filters for one query: year and warning year, area and its level, company ids, time
 * and report-time ranges, keyword and industry ids.
 */
package cn.belrilia.modules.health.supervise.entity.check.homePage;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class DiseaserIncreaseParam implements Serializable {
    //年
    private Integer year;
    private Long areaId;
    //行政区划层级
    private Byte level;
    //预警年
    private Integer warningYear;

    private List<Long> cids;

    /**
     * These four counters start at zero rather than null.
     */
    private Integer sd = 0;
    private Integer od = 0;
    private Integer rechecks = 0;
    private Integer oc = 0;

    private Date beginTime;
    private Date endTime;

    private String keyword;

    private Byte ownLevel;


    /**
     * Held as one String, unlike cids, which is a list of Long.
     */
    private String industryIds;

    private Date beginReportTime;
    private Date endReportTime;
}
