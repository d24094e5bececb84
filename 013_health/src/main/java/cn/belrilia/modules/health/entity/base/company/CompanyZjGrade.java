/*
 * Maps a row of company_zj_grade holding one unit's risk grade and grading time, its industry,
 * hazard and storage figures, dust and radiation points, exposed headcount, region and audit
 * fields, with Lombok generating the accessors. Three @Transient fields (industryId, govern2,
 * gradeFlag) travel with the object but are excluded from the column mapping, and gradeFlag starts
 * at 0. getGradeName derives a display label from the stored numeric grade.
 */
package cn.belrilia.modules.health.entity.base.company;

import jakarta.persistence.Column;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 基本信息之名录和风险分级
 */
@Data
@Table(name = "company_zj_grade")
public class CompanyZjGrade implements Serializable {
    /**
     * ID
     */
    @Id
    @Column(name = "id")
    private Long id;

    /**
     * 单位ID
     */
    @Column(name = "cid")
    private Long cid;

    /**
     * 风险等级
     * 1：甲类
     * 2：乙类
     * 3：丙类
     */
    @Column(name = "grade")
    private Byte grade;

    /**
     * 定级时间
     */
    @Column(name = "grade_time")
    private Date gradeTime;

    /**
     * 所属行业
     */
    @Column(name = "industry")
    private String industry;

    /**
     * 行业code
     */
    @Transient
    private Long industryId;

    /**
     * 是否安徽省
     */
    @Transient
    private Boolean govern2;

    /**
     * 是否删除风险分级
     */
    @Transient
    private int gradeFlag = 0;

    /**
     * Persisted to its own column, separate from the industry column above.
     */
    @Column(name = "industry_name")
    private String industryName;

    /**
     * 严重危害
     * 1、2贮存量（t）
     */
    @Column(name = "high_risk")
    private String highRisk;


    /**
     * 一定危害
     * 1、2贮存量（t）
     */
    @Column(name = "some_harm")
    private String someHarm;


    /**
     * 化学类别
     * 3m
     */
    @Column(name = "chemistry")
    private String chemistry;

    /**
     * 产尘点
     */
    @Column(name = "dust")
    private String dust;

    /**
     * 产污放射点
     */
    @Column(name = "radiation")
    private String radiation;

    /**
     * 接触人员
     */
    @Column(name = "add_occ")
    private Integer addOcc;

    /**
     * 所属地区
     */
    @Column(name = "govern")
    private String govern;

    /**
     * 创建人
     */
    @Column(name = "create_by")
    private Long createBy;

    /**
     * 创建时间
     */
    @Column(name = "create_date")
    private Date createDate;

    /**
     * 更新人
     */
    @Column(name = "update_by")
    private Long updateBy;

    /**
     * 更新时间
     */
    @Column(name = "update_date")
    private Date updateDate;

    /**
     * 是否有效
     */
    @Column(name = "is_valid")
    private Byte isValid;

    /**
     * Computed on every call from grade rather than stored, so it has no backing field or column
     * and always reflects the current grade.
     */
    public String getGradeName() {
        // This check must come before the switch, because switching on a null Byte unboxes it and
        // throws NullPointerException; a missing grade yields an empty label instead.
        if(getGrade() == null) {
            return "";
        }
        switch (getGrade()) {
            // Example: a grade of 2 unboxes to 2, matches this switch's second case and returns
            // "乙类".
            case 1:
                return "甲类";
            case 2:
                return "乙类";
            case 3:
                return "丙类";
            // Any code outside 1 to 3, such as 0 or 4, gives the same empty label as a null grade,
            // so callers cannot distinguish the two.
            default:
                return "";
        }
    }
}
