/*
 * Holds one row of chemical check statistics as serializable data; Lombok's @Data generates its
 * getters, setters, equals, hashCode and toString.
 */
package cn.belrilia.modules.health.supervise.entity.hcchekplan;

import java.io.Serializable;

import lombok.Data;

@Data
public class HcCheckChemicalStat implements Serializable {

    private static final long serialVersionUID = 1L;

    private String harmName;
    private String view;
    private String type;
    private String typeName;
    private String areaName;
    private Long cid;
    private String harmId;
    private String chemicalType;
    /**
     * The counts and totalCount are set independently; nothing in this class derives any of them
     * from the others or checks that they agree.
     */
    private Integer overproofCount;
    private Integer notOverproofCount;
    private Integer totalCount;
    private Double overproofCountRate;
    private String overproofCountRatePecent;
    private Integer overproof;
    private Integer notOverproof;
}
