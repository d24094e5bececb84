/*
 * Holds the filters for a company grading search: type and subtype, the default area and an
 * optional supervising-department area with their node levels, data and grading years, and flags
 * for labor-dispatch-only companies, occupational disease cases, grading source and key
 * emergency-management supervision.
 */
package cn.belrilia.modules.health.entity.base.company.grade.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field.
 */
@Data
public class GradeSearchV311 implements Serializable {
    /** 类型 */
    private Integer type;
    /** 子类型 */
    private Integer subType;
    /**
     * 区域ID，如果是本级或下级，则是主管部门区域ID；如果是直接主管，是企业所在区域ID；
     * 市州评定的和直接市级管理单位评定的替换掉默认区域
     */
    private Long areaId;
    /**
     * 区域节点级别 如果是本级或下级，则是主管部门区域节点级别；如果是直接主管，是企业所在区域节点级别；
     * 市州评定的和直接市级管理单位评定的替换掉默认区域
     */
    private Byte areaLevel;
    /* 如果有主管部门添加主管部门区域进行统计和查询用, 没有不使用*/
    private Long orgAreaId;
    /*获取orgAreaId区域id的等级*/
    private Byte orgAreaLevel;
    /** 数据年份 */
    private Integer dataYear;
    /** 分级年份 */
    private Integer gradeYear;
    /** 是否只看仅有劳务派遣的企业 */
    private Integer onlyLaborDispatch;
    /** 是否已经发生职业病病例 */
    private String victimsCase;
    /** 分级来源（市外5/省外3） */
    private String gradeSource;
    /**
     * 是否是应急管理重点监管企业
     * 0 否
     * 1 是
     */
    private Integer isFcImportanceCompany;


}
