/*
 * Serializable holder of per-area grading progress counts and rates, with accessors and equality
 * generated by Lombok @Data.
 */
package cn.belrilia.modules.health.entity.base.company.grade;

import jakarta.persistence.Id;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class CompanyGradeWorkProgressStage implements Serializable {
    @Id
    private Long id;
    private Long areaId;
    /**
     * Primitive double, so an unset rate reads 0.0, not null like the boxed Integer counts.
     */
    private double gradeFinishRate;
    private double gradeSelfRate;
    private Integer stage1;
    private Integer finishNum;
    private Integer selfNum;
    private Integer totalNum;
    private Integer rank;
    private Integer thisLevel;
    private Integer stage2;
    private Integer stage3;
    private Date updateDate;
}
