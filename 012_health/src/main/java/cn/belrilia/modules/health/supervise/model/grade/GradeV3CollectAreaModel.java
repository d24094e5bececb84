/*
 * Holds one row of area-wide grade statistics: an area, a category, a string value and two integer
 * counters.
 */
package cn.belrilia.modules.health.supervise.model.grade;

import java.io.Serializable;

import lombok.Data;

/**
 * 全区评级统计数据
 */
@Data
public class GradeV3CollectAreaModel implements Serializable {
    private Integer cateGory;
    private Long areaId;
    private String areaName;
    private Long areaId1;
    private Long areaId2;
    private Long areaId3;
    private Long areaId4;
    private String value;
    /**
     * The counters start at 0 rather than null, so a row whose counters are never set reads as
     * zero.
     */
    private Integer value1 = 0;
    private Integer value2 = 0;
}
