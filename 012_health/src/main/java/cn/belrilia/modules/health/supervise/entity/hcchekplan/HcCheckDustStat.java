/*
 * Holds one row of dust check statistics, with the same count and rate fields as the chemical row,
 * as Lombok-generated serializable data.
 */
package cn.belrilia.modules.health.supervise.entity.hcchekplan;

import java.io.Serializable;

import lombok.Data;

@Data
public class HcCheckDustStat implements Serializable {

    private static final long serialVersionUID = 1L;

    private String harmName;
    private String areaName;
    private String type;
    private String typeName;
    private Long cid;
    private String harmId;
    private String dustType;
    private Integer overproofCount;
    private Integer notOverproofCount;
    private Integer totalCount;
    /**
     * The numeric rate and its text form are separate fields, so a caller must set both to keep
     * them matching.
     */
    private Double overproofCountRate;
    private String overproofCountRatePecent;
    private Integer overproof;
    private Integer notOverproof;

}
