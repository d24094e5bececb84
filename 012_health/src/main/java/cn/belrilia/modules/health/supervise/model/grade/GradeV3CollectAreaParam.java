/*
 * Carries the filter inputs for an area-level grade collection query as a serializable bean;
 * Lombok @Data generates the getters, setters, equals, hashCode and toString for every field.
 */
package cn.belrilia.modules.health.supervise.model.grade;

import cn.belrilia.modules.platform.model.AreaModel;

import java.io.Serializable;

import lombok.Data;

@Data
public class GradeV3CollectAreaParam implements Serializable {

    /**
     * 1-案例一、（单位等级+）；2-案例二、（监管等级+）；3-案例三、（当年监管等级+）
     */
    private Integer caseType;
    /**
     * 今年年份
     */
    private Integer dataYear;
    /**
     * 考核年度
     */
    private Integer gradeYear;

    private Long areaId;

    private Long orgAreaId;

    private Byte orgAreaLevel;

    private String sort;

    private Boolean onlyThislevel;

    private Integer isFcyth;

    private AreaModel area;

    /**
     * 显示所有区域名称，取areaId的
     */
    private Boolean showAllArea;

    Byte systemDeploymentSource;
}
