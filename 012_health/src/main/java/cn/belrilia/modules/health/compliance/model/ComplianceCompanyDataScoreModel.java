package cn.belrilia.modules.health.compliance.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * 企业数据项得分模型
 */
@Data
public class ComplianceCompanyDataScoreModel implements Serializable {

    /**
     * 数据项得分
     */
    private BigDecimal score;
    /**
     * 扣减分数
     */
    private BigDecimal loseScore;
    /**
     * 承诺数据冲突的字段名
     */
    private String promiseDataClashFieldname;
    /**
     * 该记录对应的数据项ID
     */
    private Long itemcodeId;
    /**
     * 更新时间
     */
    private Date subUpdate;
    /**
     * 对应的字段名
     */
    private String fieldName;
    /**
     * 字段的数据格式
     */
    private Integer format;
    /**
     * 参考数据
     */
    private String refData;
    /**
     * 负责人数据
     */
    private String leaderData;
    /**
     * 比对结果
     */
    private String resultData;
}
