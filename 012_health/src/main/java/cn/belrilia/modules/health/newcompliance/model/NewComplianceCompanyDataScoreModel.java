/*
 * Serializable holder for one scoring result: score, lost score and the name of any field that
 * clashes with promised data, plus item, field and data values; Lombok's @Data generates
 * accessors.
 */
package cn.belrilia.modules.health.newcompliance.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

@Data
public class NewComplianceCompanyDataScoreModel implements Serializable {
    /**
     * 得分
     */
    private BigDecimal score;
    /**
     * 失分
     */
    private BigDecimal loseScore;
    /**
     * 与承诺数据冲突的字段名
     */
    private String promiseDataClashFieldname;

    private Long itemcodeId;
    private Date subUpdate;

    private String fieldName;
    private Integer format;
    private String refData;
    private String leaderData;
    private String resultData;
}
