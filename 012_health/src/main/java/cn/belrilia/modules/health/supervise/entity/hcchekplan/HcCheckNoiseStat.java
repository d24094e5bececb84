/*
 * Serializable Lombok data holder for per-area, per-type over-limit point statistics. The rate is
 * stored twice, as a Double and as a String, and neither is derived from the counts here.
 */
package cn.belrilia.modules.health.supervise.entity.hcchekplan;

import java.io.Serializable;

import lombok.Data;

@Data
public class HcCheckNoiseStat implements Serializable {
    private static final long serialVersionUID = 1L;
    private String areaName;
    private String type;
    private String typeName;
    private Long cid;
    private String harmId;
    private String dustType;
    /** 超标点位数 */
    private Integer overproofCount;

    /** 不超标点位数 */
    private Integer notOverproofCount;

    /** 点位总数 */
    private Integer totalCount;

    /** 超标点数占检测点数比率 */
    private Double overproofCountRate;

    /** 超标点数占检测百分比率*/
    private String overproofCountRatePecent;
}
