/*
 * Carries one score-change record between compliance reports for JSON output, pairing each numeric
 * score with a text form. Lombok generates the accessors, but the hand-written getters take
 * precedence: the status name and source-type name come from enum lookups, and the difference text
 * is recomputed from the two totals whenever both exist.
 */
package cn.belrilia.modules.health.newcompliance.vo;

import cn.belrilia.modules.health.newcompliance.enums.NewComplianceAccordingTypeEnum;
import cn.belrilia.modules.health.newcompliance.enums.NewComplianceInfoStatusEnum;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * 分数变更记录
 */

@Data
public class NewComplianceScoreChangeRecordVoV2 implements Serializable {

    private static final long serialVersionUID = 3447101898194801914L;
    /**
     *  主键ID
     */
    private Long  id;
    /**
     * 合规报告基本信息表ID
     */
    private Long  complianceId;
    /**
     * 合规总分
     */
    private BigDecimal complianceScore;
    /**
     * 合规总分（文本）
     */
    private String complianceScoreStr;
    /**
     * 上次报告合规总分
     */
    private BigDecimal preComplianceScore;
    /**
     * 上次报告合规总分（文本）
     */
    private String preComplianceScoreStr;
    /**
     * 两次合规分差
     */
    private BigDecimal diffScore;
    /**
     * 两次合规分差（文本），两次总分都有时由总分相减得出
     */
    private String diffScoreStr;
    /**
     * 变更分析原因
     */
    private String changeScore;
    /**
     * 合规信息状态
     */
    private Integer status;
    /**
     * 合规信息状态名称
     */
    private String statusName;
    /**
     * 合规依据来源类型
     */
    private Integer complianceAccordingType;
    /**
     * 合规依据来源类型名称
     */
    private String complianceAccordingTypeName;
    /**
     * 合规报告修改时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date updateDate;

    public String getStatusName(){
        return NewComplianceInfoStatusEnum.getValue(status);
    }

    /**
     * When a source type code is set, the name always comes from the enum lookup and any stored
     * name is ignored; only a null code returns the stored field.
     */
    public String getComplianceAccordingTypeName(){
        if (complianceAccordingType != null) {
            return NewComplianceAccordingTypeEnum.getValue(complianceAccordingType);
        }
        return complianceAccordingTypeName;
    }

    public String getComplianceScoreStr(){
        return complianceScoreStr;
    }

    public String getPreComplianceScoreStr(){
        return preComplianceScoreStr;
    }

    /**
     * With both totals present, e.g. 90.00 − 80.00 = 10.00, stripTrailingZeros gives 1E+1 and
     * toPlainString prints "10"; a score drop yields a negative text such as "-2.5". Otherwise the
     * stored text is returned unchanged.
     */
    public String getDiffScoreStr(){
        if (complianceScore != null && preComplianceScore != null) {
            BigDecimal subtract = complianceScore.subtract(preComplianceScore);
            return subtract.stripTrailingZeros().toPlainString();
        }
        return diffScoreStr;
    }
}
