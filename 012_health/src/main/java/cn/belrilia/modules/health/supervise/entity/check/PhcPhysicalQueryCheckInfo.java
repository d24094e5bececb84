/*
 * Counts for one physical check (checkId) from a hospital: how many reports were not viewed,
 * viewed and signed, and how many fell into each result category.
 */
package cn.belrilia.modules.health.supervise.entity.check;

import java.io.Serializable;

import lombok.Data;

@Data
public class PhcPhysicalQueryCheckInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer notviewed;
    private Integer viewed;
    private Integer signed;
    private Long checkId;
    private Byte checkType;
    private Byte source;
    private Long hospital;
    private String hospitalName;
    /**
     * Per-category counts (normal, recheck, sd, oc, other, missing, diseaser) sit beside two
     * separate totals, and nothing here ties them together.
     */
    private Integer normal;
    private Integer recheck;
    private Integer sd;
    private Integer oc;
    private Integer other;
    private Integer missing;
    private Integer diseaser;
    private Integer total;
    private Integer checkResultTotal;
}
