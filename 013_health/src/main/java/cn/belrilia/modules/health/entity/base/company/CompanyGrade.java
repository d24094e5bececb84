/*
 * Maps one company_grade row holding a company's grade and its hazard answers, with Lombok
 * generating the accessors; the fields marked Transient are kept only in memory and never mapped
 * to a column, and getGradeName turns the numeric grade into a label.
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
 * 企业分级信息
 */
@Data
@Table(name = "company_grade")
public class CompanyGrade implements Serializable {

    @Id
    @Column(name = "id")
    private Long id;
    @Column(name = "cid")
    private Long cid;
    @Column(name = "area_id")
    private Long areaId;
    @Column(name = "grade")
    private Byte grade;
    @Column(name = "grade_time")
    private Date gradeTime;
    @Column(name = "industry")
    private String industry;//行业分类
    @Transient
    private Long industryId;//行业小类id
    @Transient
    private Boolean govern2;//是否属于十四五分级指导目录二期内容
    /**
     * Not a column, so it starts at 0 on every new instance until something sets it.
     */
    @Transient
    private int gradeFlag = 0;//是否为办证分级结果、0:否 1：是
    @Column(name = "industry_name")
    private String industryName;//行业小类名称
    @Column(name = "high_risk")
    private String highRisk;//危险工艺（是/否/不确定）
    @Column(name = "some_harm")
    private String someHarm;//有害物质/有毒设备（是/否/不确定）
    @Column(name = "chemistry")
    private String chemistry;//存在化学品（是/否/不确定）
    @Column(name = "dust")
    private String dust;//产生粉尘（是/否/不确定）
    @Column(name = "radiation")
    private String radiation;//产生辐射（是/否/不确定）
    @Column(name = "add_occ")
    private Integer addOcc;//新增职业禁忌证数量
    @Column(name = "govern")
    private String govern;//是否属于十四五分级指导目录（是/否/排除目录）
    @Column(name = "create_by")
    private Long createBy;


    @Column(name = "create_date")
    private Date createDate;
    @Column(name = "update_by")
    private Long updateBy;

    @Column(name = "update_date")
    private Date updateDate;

    @Column(name = "is_valid")
    private Byte isValid;

    /**
     * Returns 甲类, 乙类 or 丙类 for grades 1, 2 and 3, and an empty string for null or any other value;
     * for example, grade 2 gives 乙类 and grade 4 gives an empty string.
     */
    public String getGradeName() {
        // Checked first because the switch unboxes the Byte and would throw a NullPointerException
        // on null.
        if (getGrade() == null) {
            return "";
        }
        switch (getGrade()) {
            case 1:
                return "甲类";
            case 2:
                return "乙类";
            case 3:
                return "丙类";
        }
        return "";
    }
}
