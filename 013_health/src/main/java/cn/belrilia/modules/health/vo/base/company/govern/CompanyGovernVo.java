/*
 * Extends the hazard rectification entity with company, area and rating fields for display, and
 * turns codes into text. Each explicit getter replaces the one Lombok would generate, so readers
 * of the object get derived text rather than the stored name fields. Most getters look up a name
 * in an enum by code and return a fixed placeholder when the code is null. Dates are formatted
 * from the inherited entity fields. The evaluation-gap text is built from the risk level and the
 * self-judge level together.
 */
package cn.belrilia.modules.health.vo.base.company.govern;

import cn.belrilia.common.util.DateUtils;
import cn.belrilia.modules.datacentre.enums.CompanyOccTypeEnum;
import cn.belrilia.modules.health.entity.base.company.govern.CompanyGovern;
import cn.belrilia.modules.health.enums.company.govern.CompanyGovernReformStatusEnum;
import cn.belrilia.modules.health.enums.home.govern.CompanyGovernRiskTypeEnum;
import cn.belrilia.modules.health.enums.home.grade.CompanyGradeEnum;
import cn.belrilia.modules.health.enums.selfjudge.HazardsExposureRiskLevelEnum;
import cn.belrilia.modules.health.enums.selfjudge.JudgeResultLevelEnum;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;

/**
 * @description : 企业隐患整改vo （一些枚举转换为文字的字段直接在实体对象中写get方法）
 */
@Data
public class CompanyGovernVo extends CompanyGovern {

    private String companyName;
    private String locationAddress;
    private Long areaId;
    private String provinceName;
    private String cityName;
    private String areaName;
    private String streetName;
    private String areaFullName;
    private Integer grade;
    private String gradeName;
    private Integer judgeLevel;

    private String judgeLevelName;
    private Integer riskType;
    private String riskTypeName;
    private Integer riskLevel;
    private String riskLevelName;
    private Integer riskClassify;
    private String riskClassifyName;
    private Integer occType;
    private String occTypeName;

    /**
     * 整改状态名称
     */
    private String reformStatusName;
    /**
     * 要求完成日期
     */
    private String requireFinishTimeStr;

    /**
     * 实际完成日期
     */
    private String actualFinishTimeStr;

    /**
     * 未评估类型
     */
    private String noEvaluateType;

    public String getCompanyName() {
        return companyName;
    }

    /**
     * Joins only the non-blank parts, in order from province to street, with no separator. For
     * example, province "P", a blank city, area "A" and street "S" give "PAS". If every part is
     * blank, the result is an empty string. The stored areaFullName field is never read here.
     */
    public String getAreaFullName() {
        StringBuffer sb = new StringBuffer();
        if (StringUtils.isNotBlank(provinceName)) {
            sb.append(provinceName);
        }
        if (StringUtils.isNotBlank(cityName)) {
            sb.append(cityName);
        }
        if (StringUtils.isNotBlank(areaName)) {
            sb.append(areaName);
        }
        if (StringUtils.isNotBlank(streetName)) {
            sb.append(streetName);
        }
        return sb.toString();
    }

    public String getJudgeLevelName() {
        if (judgeLevel != null) {
            // The level name comes from the enum lookup, so a code the enum doesn't know gives
            // whatever getNameByCode returns for it.
            return JudgeResultLevelEnum.getNameByCode(judgeLevel);
        }
        return "未评定";
    }

    public String getRiskTypeName() {
        if (riskType != null) {
            return CompanyGovernRiskTypeEnum.getName(riskType);
        }
        return "";
    }

    public String getRiskLevelName() {
        if (riskLevel != null) {
            return HazardsExposureRiskLevelEnum.getNameByCode(riskLevel);
        }
        return "未评定";
    }

    public String getRiskClassifyName() {
        if (riskClassify != null) {
            // The code is narrowed to a byte because the grade enum looks names up by byte. Values
            // outside -128..127 wrap around, so 300 becomes 44.
            return CompanyGradeEnum.getName(riskClassify.byteValue());
        }
        return "未评定";
    }

    public String getOccTypeName() {
        if (occType != null) {
            return CompanyOccTypeEnum.getName(occType);
        }
        return "未划分";
    }

    public String getReformStatusName() {
        if (this.getReformStatus() != null) {
            // The reform status is inherited from the entity. It is narrowed to a byte for the
            // lookup, in the same way as the grade.
            return CompanyGovernReformStatusEnum.getName(this.getReformStatus().byteValue());
        }
        return "";
    }

    public String getRequireFinishTimeStr() {
        if (this.getRequireFinishTime() != null) {
            // The required date comes from the entity field. A null date gives an empty string,
            // not a placeholder.
            return DateUtils.formatDate(this.getRequireFinishTime());
        }
        return "";
    }

    public String getActualFinishTimeStr() {
        if (this.getActualFinishTime() != null) {
            return DateUtils.formatDate(this.getActualFinishTime());
        }
        return "";
    }

    /**
     * Integer.equals is false for null, so only an explicit 0 counts as not done. The combined
     * case must be checked first, or the risk-only branch would catch it. For example, riskLevel 0
     * with judgeLevel 2 returns the not-evaluated text, and both null returns an empty string.
     */
    public String getNoEvaluateType() {
        Integer riskLevel = this.getRiskLevel();
        Integer judgeLevel = this.getJudgeLevel();
        Integer o = new Integer(0);
        if (o.equals(riskLevel) && o.equals(judgeLevel)) {
            return "未评估及自查";
        }
        if (o.equals(riskLevel)) {
            return "未评估";
        }
        if (o.equals(judgeLevel)) {
            return "未自查";
        }
        return "";
    }

    public String getGradeName() {
        if (this.getGrade() != null) {
            // Grade uses the same enum and byte narrowing as riskClassify, but it returns an empty
            // string when null instead of the not-rated placeholder.
            return CompanyGradeEnum.getName(this.getGrade().byteValue());
        }
        return "";
    }
}
