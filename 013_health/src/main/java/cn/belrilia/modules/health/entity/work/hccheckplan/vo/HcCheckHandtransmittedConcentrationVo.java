/*
 * Holds hand-transmitted vibration statistics for one harm and year: collect type, harm name and
 * id, and the maximum, minimum and average speed. @Data generates accessors, equals, hashCode and
 * toString; the speed values are primitive doubles that default to 0.0.
 */
package cn.belrilia.modules.health.entity.work.hccheckplan.vo;

import java.io.Serializable;

import lombok.AccessLevel;
import lombok.Data;
import lombok.experimental.FieldDefaults;

/**
 * 手传振动
 */
@Data
@FieldDefaults(level = AccessLevel.PRIVATE)
public class HcCheckHandtransmittedConcentrationVo implements Serializable {

    /**
     * Fixed version id for Java serialization.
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
     * 最大值、最小值、平均值
     */
    double speedMax,

    speedMin,

    speedAvg;


}
