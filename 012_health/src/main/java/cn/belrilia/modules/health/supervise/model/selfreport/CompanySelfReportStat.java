/*
 * Serializable record of one company's self-report; Lombok @Data generates its accessors, equals,
 * hashCode and toString, and each coded classification is held twice, as a Long code and its
 * display name.
 */
package cn.belrilia.modules.health.supervise.model.selfreport;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class CompanySelfReportStat implements Serializable {
    private Long id;
    private Long cid;
    private String companyName;
    private String unifiedSocialCc;
    private Long areaId;
    private Long industryCategory;
    private String industryCategoryName;
    private Long registerType;
    private String registerTypeName;
    private Long scale;
    private String scaleName;
    /**
     * Pairs with occupationalRiskClassifyName, like the other code and name pairs.
     */
    private Long occupationalRiskClassify;
    private String occupationalRiskClassifyName;
    private Date reportDate;
}
