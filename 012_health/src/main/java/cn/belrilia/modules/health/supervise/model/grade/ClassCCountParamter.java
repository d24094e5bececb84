/*
 * Serializable parameter holder with no logic; Lombok's @Data generates its accessors, equals,
 * hashCode and toString.
 */
package cn.belrilia.modules.health.supervise.model.grade;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ClassCCountParamter implements Serializable {
    private List<Long> subIds;
    private String groupby;
    private String groupbyName;
    private Integer year;
    /**
     * These boxed Boolean flags may also be null.
     */
    private Boolean containUnEvaluate;
    private Boolean containLess3Result;
    private Boolean isIndu;
    private String gradeSource;
}
