/*
 * Extends the company grade entity with display-only data: location and name fields, touch and
 * over-staff counts with default text, and readable names for coded levels. Each name getter looks
 * up its own code through an enum each time it is called, and returns fixed fallback text when the
 * code is null.
 */
package cn.belrilia.modules.health.entity.base.company.grade.vo;

import cn.belrilia.modules.datacentre.enums.CompanyOccTypeEnum;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeV3;
import cn.belrilia.modules.health.enums.home.govern.CompanyGovernRiskTypeEnum;
import cn.belrilia.modules.health.enums.home.grade.CompanyGradeEnum;
import cn.belrilia.modules.health.enums.selfjudge.HazardsExposureRiskLevelEnum;
import cn.belrilia.modules.health.enums.selfjudge.JudgeResultLevelEnum;

import jakarta.persistence.Transient;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * @description: 企业评估信息
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class CompanyGradeVoV3 extends CompanyGradeV3 {


    /**
     * Marked as JPA transient, so the persistence mapping leaves these values out.
     */
    @Transient
    private String companyName;
    @Transient
    private String locationAddress;
    @Transient
    private Long areaId;

    @Deprecated
    private Long generalOverStaffCount;

    /**
     * Counts start at 0 and the count strings start as "无", so callers that never set them get
     * these values.
     */
    private Integer oneTouchNum = 0;
    private Integer twoTouchNum = 0;
    private String generalOverStaffCountStr = "无";
    @Deprecated
    private Long generalNotOverStaffCount;

    @Deprecated
    private Long seriousOverStaffCount;
    private String seriousOverStaffCountStr = "无";
    @Deprecated
    private Long seriousNotOverStaffCount;

    private String provinceName;
    private String cityName;
    private String areaName;
    private String streetName;
    private String industryCategoryName;
    private String judgeLevelName;
    private String riskLevelName;
    private String riskClassifyName;
    private String occTypeName;
    private String gradeName;


    private Integer byIndu;



    /**
     * Overrides the getter Lombok would generate, so the stored judgeLevelName field is never
     * returned here. Example: a null judgeLevel gives "未评定".
     */
    public String getJudgeLevelName(){
        if(this.getJudgeLevel()!=null){
            return JudgeResultLevelEnum.getNameByCode(this.getJudgeLevel());
        }else{
            return "未评定";
        }
    }

    /**
     * Unlike the other name getters, it has no backing field and returns an empty string when the
     * code is null.
     */
    public String getRiskTypeName(){
        if(this.getRiskType()!=null){
            return CompanyGovernRiskTypeEnum.getName(this.getRiskType());
        }else{
            return "";
        }
    }

    public String getRiskLevelName(){
        if(this.getRiskLevel()!=null){
            return HazardsExposureRiskLevelEnum.getNameByCode(this.getRiskLevel());
        }else{
            return "未评定";
        }
    }

    public String getRiskClassifyName(){
        if(this.getRiskClassify()!=null){
            // The lookup is passed a byte, so the code is narrowed with byteValue().
            return CompanyGradeEnum.getName(this.getRiskClassify().byteValue());
        }else{
            return "未评定";
        }
    }

    public String getOccTypeName(){
        if(this.getOccType()!=null){
            return CompanyOccTypeEnum.getName(this.getOccType());
        }else{
            return "未划分";
        }
    }

    /**
     * Uses the same enum and byte lookup as getRiskClassifyName, but reads the grade code.
     */
    public String getGradeName(){
        if(this.getGrade()!=null){
            return CompanyGradeEnum.getName(this.getGrade().byteValue());
        }else{
            return "未评定";
        }
    }

}
