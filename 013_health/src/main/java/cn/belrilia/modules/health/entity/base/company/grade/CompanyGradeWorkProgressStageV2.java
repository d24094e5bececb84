/*
 * Carries grading progress figures for one area id: finished, auto-scored and total counts with
 * two rates, a rank, stage and level, and Lombok-generated accessors, equality and toString.
 */
package cn.belrilia.modules.health.entity.base.company.grade;

import jakarta.persistence.Id;

import java.io.Serializable;
import java.util.Date;

import lombok.AccessLevel;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.FieldDefaults;

@FieldDefaults(level = AccessLevel.PRIVATE)
@Getter
@Setter
@EqualsAndHashCode
@ToString
public class CompanyGradeWorkProgressStageV2 implements Serializable {
    @Id
    Long id;
    Long areaId;
    /**
     * These rates are primitive doubles, so an unset rate reads 0.0, while the Integer counts read
     * null.
     */
    double gradeFinishRate;
    double gradeSelfRate;
    Integer stage;
    Integer finishNum;//完成数量
    Integer selfNum;//自动评分数量
    Integer totalNum;//总数量
    Integer rank;//排名
    Integer thisLevel;
    Date updateDate;
}
