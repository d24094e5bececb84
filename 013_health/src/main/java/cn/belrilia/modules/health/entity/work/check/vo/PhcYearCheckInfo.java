/*
 * Yearly statistics for one company: the diseaser and diagnosed counts, per-result counts (normal,
 * recheck, sd, oc, other, missing, newSd), check and staff totals, either a year or a beginYear to
 * endYear range, and a diagnosedType byte.
 */
package cn.belrilia.modules.health.entity.work.check.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class PhcYearCheckInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long cid;

    private Integer year;

    private Integer diseasers;

    private Integer diagnoseDiseasers;

    private Integer normal;

    private Integer recheck;

    private Integer sd;

    private Integer oc;

    private Integer other;

    private Integer missing;

    private Integer newSd;

    private Integer checkCount;

    private Integer checkStaffs;

    private Integer resultCount;

    private Integer checkTimes;

    private Integer beginYear;

    private Integer endYear;

    private Byte diagnosedType;
}
