/*
 * Serializable holder, with Lombok @Data generating accessors, equals, hashCode and toString, for
 * one year's check figures: ids, a year range, counters, a level and an area.
 */
package cn.belrilia.modules.health.supervise.entity.check;

import java.io.Serializable;

import lombok.Data;

/**
 * 年度分级信息表
 *
 */
@Data
public class PhcYearCheckInfo  implements Serializable {
    private static final long serialVersionUID = 6130166619122516341L;
    private Long checkId;
    private Integer year;
    private Integer beginYear;//起始年
    private Integer endYear;//终止年

    private Long cid;
    private Long dataCid;
    private Long outpackId;

    /**
     * Every counter starts at zero rather than null, so it reads as zero until set.
     */
    private Integer checkTimes=0;
    private Integer checkStaffs=0;

    private Integer diseasers=0;
    private Integer diagnoseDiseasers=0;
    private Integer normal=0;
    private Integer recheck =0;
    private Integer sd=0;
    private Integer newSd=0;
    private Integer other=0;
    private Integer oc=0;
    private Integer checkCount=0;
    private Integer resultCount=0;
    private Integer missing=0;

    /**
     * level and areaId have no default and stay null until set.
     */
    private Byte level;

    private Long areaId;
}
