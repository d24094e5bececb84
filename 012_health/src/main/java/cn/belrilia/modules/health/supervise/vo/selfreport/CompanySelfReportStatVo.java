/*
 * Serializable value holder whose accessors, equals, hashCode and toString come from Lombok's
 * @Data; it pairs area and classification ids with their names and carries several company counts.
 */
package cn.belrilia.modules.health.supervise.vo.selfreport;

import java.io.Serializable;

import lombok.Data;

@Data
public class CompanySelfReportStatVo implements Serializable {
    private Long areaId;
    private Byte areaLevel;
    private String areaName;
    private Long industryCategory;
    private String industryCategoryName;
    private Long registerType;
    private String registerTypeName;
    private Long occupationalRiskClassify;
    private String occupationalRiskClassifyName;
    private Long scale;
    private String scaleName;
    /**
     * Counts are boxed Integers, so an unset count reads as null, not zero.
     */
    private Integer companyCount;
    private Integer selfReportedCompanyCount;
    /**
     * Lombok names these accessors getACompanyCount and setACompanyCount.
     */
    private Integer aCompanyCount;
    private Integer bCompanyCount;
    private Integer cCompanyCount;
    private Long judgeResultLevel;
}
