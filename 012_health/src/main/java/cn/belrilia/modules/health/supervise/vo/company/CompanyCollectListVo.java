/*
 * Carries one company row for a list view: identifiers, area, industry and risk classification,
 * plus five dates, each paired with a String field. Lombok @Data generates the accessors, equals,
 * hashCode and toString.
 */
package cn.belrilia.modules.health.supervise.vo.company;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class CompanyCollectListVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long cid;
    private Date expirationTime;
    private Integer source;
    private String cname;
    private Long areaId;
    private String areaName;
    private String industryCategoryName;
    private Byte occupationalRiskClassify;       // 职业病危害风险分类
    private String occupationalRiskClassifyName;
    private Date jkjcDate;
    private Date harmfactortestDate;
    private Date leadertrainDate;
    private Date managertrainDate;
    private Date riskDate;

    /**
     * These String fields are independent of the Date fields above, and nothing here keeps a pair
     * in step, so callers must set both.
     */
    private String jkjcDateStr;
    private String harmfactortestDateStr;
    private String leadertrainDateStr;
    private String managertrainDateStr;
    private String riskDateStr;

}
