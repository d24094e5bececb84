/*
 * Holds one counted row of a grade collection result (a group type, a category code within it and
 * a running count) together with the query filters that produced it. getName turns the group type
 * and category into a display label through one of four enum lookups. addValue accumulates the
 * count when rows are merged.
 */
package cn.belrilia.modules.health.supervise.model.grade;

import cn.belrilia.modules.datacentre.enums.CompanyOccTypeEnum;
import cn.belrilia.modules.health.enums.selfjudge.HazardsExposureRiskLevelEnum;
import cn.belrilia.modules.health.enums.selfjudge.HazardsRiskClassifyEnum;
import cn.belrilia.modules.health.enums.selfjudge.JudgeResultLevelEnum;

import java.io.Serializable;

import lombok.Data;

@Data
public class GradeV3CollectModel implements Serializable {

    private Integer cateGory;
    private Integer groupType;
    private String name;
    private Integer value;
    private Integer checkState;
    private Integer dataYear; // 今年年份
    private Integer year; //考核年度
    private Boolean onlyThislevel; //只查本级
    private Integer calcBelongType;
    private Boolean classcUp; //是否上调
    /**
     * 是否计算为完成，1是，计算为完成
     */
    private Boolean containUnEvaluate = false;
    /**
     * 1:只查劳务派遣,2:不查劳务派遣
     */
    private Integer onlyLaborDispatch;
    /**
     * 不评估少于3名
     */
    private Boolean containLess3Result = false;
    /**
     * 参评单位等级指定来源
     */
    private String gradeSource;
    private String victimsCase;
    /**
     * 重点关注用人单位
     */
    private Integer isFcImportanceCompany;

    private Long areaId;
    private Byte areaLevel;
    private Long orgAreaId;
    private Byte orgAreaLevel;

    public GradeV3CollectModel() {
    }

    /**
     * The argument order puts groupType before cateGory, which is the reverse of the field
     * declaration order.
     */
    public GradeV3CollectModel(final Integer groupType, final Integer cateGory, final Integer value) {
        this.groupType = groupType;
        this.cateGory = cateGory;
        this.value = value;
    }

    /**
     * A null category or group gives an empty string. Category 0 is labelled unrated in every
     * group except 4, where 0 goes to the occupation-type lookup instead. For example, groupType 3
     * with cateGory 2 returns that judge level's name with the level suffix appended, and
     * groupType 7 returns an empty string.
     */
    public String getName() {
        if (this.cateGory == null || this.groupType == null) {
            return "";
        } else if (this.cateGory == 0 && this.groupType != 4) {
            return "未评定";//不等于单位数量的情况下，用级别表示为未评定
        }
        switch (this.groupType) {
            case 1:
                return HazardsRiskClassifyEnum.getThisEnumByCode(cateGory).getName();
            case 2:
                return HazardsExposureRiskLevelEnum.getThisEnumByCode(cateGory).getName();
            case 3:
                return JudgeResultLevelEnum.getThisEnumByCode(cateGory).getName() + "级";
            case 4:
                return CompanyOccTypeEnum.getName(cateGory);
            default:
                return "";
        }
    }

    /**
     * A null current value or a null argument counts as zero, so the first add on a fresh instance
     * works. For example, a null value plus 5 stores 5, and then adding null keeps it at 5.
     */
    public void addValue(Integer addvalue) {
        Integer temp = this.getValue();
        if (temp == null) {
            temp = 0;
        }
        if (addvalue == null) {
            addvalue = 0;
        }
        this.setValue(temp + addvalue);
    }
}
