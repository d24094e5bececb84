/*
 * Holds one row of dust-concentration statistics: collect type, harm name and id, year, and the
 * maximum, minimum and average of ctwa, times and peak contact concentration for two numbered
 * sets. Lombok @Data generates accessors, equals, hashCode and toString; the statistics are
 * primitive doubles, so unset ones read as 0.0, not null.
 */
package cn.belrilia.modules.health.entity.work.hccheckplan.vo;

import java.io.Serializable;

import lombok.AccessLevel;
import lombok.Data;
import lombok.experimental.FieldDefaults;

/**
 * 粉尘浓度
 */
@Data
@FieldDefaults(level = AccessLevel.PRIVATE)
public class HcCheckDustConcentrationVo implements Serializable {

    /**
     * A fixed serialVersionUID stops Java serialization from deriving one from the class shape.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 类型
     */
    Integer collectType;

    /**
     * 名称
     */
    String harmName;

    /**
     * id
     */
    Long harmId;

    /**
     * 年份
     */
    Integer year;

    /**
     * 各项指标的最大值、最小值、平均值
     */
    double ctwa1Max,

    ctwa1Min,

    ctwa1Avg,

    times1Max,

    times1Min,


    times1Avg,

    peakcontactconcentration1Max,

    peakcontactconcentration1Min,

    peakcontactconcentration1Avg,

    ctwa2Max,

    ctwa2Min,

    ctwa2Avg,

    times2Max,

    times2Min,

    times2Avg,

    peakcontactconcentration2Max,

    peakcontactconcentration2Min,

    peakcontactconcentration2Avg;

}
