/*
 * Rectification and patrol statistics for one area: rates held as preformatted strings, counts of
 * companies needing patrol and patrolled, the area's name and level, and its id at several levels.
 */
package cn.belrilia.modules.health.pojo;

import java.io.Serializable;

import lombok.Data;

@Data
public class ReformRateStatisticVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String selfCommitRate;
    private Boolean cityLevel;
    private Long areaId;
    private Long areaId1;
    private Long areaId2;
    private Long areaId3;
    private Long areaId4;
    private String areaName;
    private String areaLevel;
    private Integer needPatrolBusinessCNum;
    private Integer patrolledCNum;
    private String currentHasReformedRate;
    private String patrolCoverRate;
}
