/*
 * Holds one area's or company's key-factor and hazard-reduction figures, meaning counts of needed,
 * finished and resolved companies, rate strings, scores and dates. Lombok generates the getters
 * and setters, and the explicit getters below replace the generated ones to shape values for
 * output. Rates are stored as bare numbers and get a "%" suffix when read. Scores show only for
 * area levels 2 and 3 and become "/" otherwise.
 */
package cn.belrilia.modules.health.supervise.model.keyFactory;

import com.github.pagehelper.util.StringUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import lombok.Data;

/**
 * @Description 区县或者企业的重点因素隐患百分比得分信息
 */
@Data
public class KeyFactoryScoreInfo implements Serializable {

    private String parentAreaName;

    private String areaName;

    private Long areaId;

    private Long areaParentId;

    private Byte areaLevel;

    /**
     * 需要的重点因素隐患 完成重点因素隐患 完成重点因素隐患百分比 重点因素隐患得分 需要的消减隐患 完成消减隐患 完成消减隐患百分比 消减隐患得分
     * 完成完全满分时间 最后一次不满分更新时间 总分 更新时间
     */
    private Integer needKeyFactoryCompanyNum = 0;

    private Integer finishKeyFactoryCompanyNum = 0;

    private String finishKeyFactoryCompanyRate;

    private String keyFactoryScore;

    private Integer needDefuseCompanyNum = 0;

    private Integer finishDefuseCompanyNum = 0;

    private String finishDefuseCompanyRate;

    private String defuseScore;

    private Date fullScoreDate;

    private Date lastScoreChangeDate;

    private String totalScore;

    private Date updateDate;

    private Integer noResolveCompanyNum = 0;

    private Integer monitorCompanyNum = 0;

    private Integer detectionCompanyNum = 0;

    private Integer phyCheckCompanyNum = 0;

    private Integer monitorResolvedCompanyNum = 0;

    private Integer detectionResolvedCompanyNum = 0;

    private Integer phyCheckResolvedCompanyNum = 0;

    private String monitorRate;

    private String detectionRate;

    private String physicalCheckRate;

    private Integer existRiskCompanyNum = 0;

    private Integer noRiskCompanyNum = 0;

    private Double detectionScore = 0.0;

    private Double physicalCheckScore = 0.0;

    /**
     * Appends "%" to the stored number, so "85.5" becomes "85.5%". A null or empty field yields
     * null instead of a bare "%".
     */
    public String getMonitorRate() {
        if (StringUtil.isNotEmpty(this.monitorRate)) {
            return this.monitorRate + "%";
        }
        return null;
    }

    public String getDetectionRate() {
        if (StringUtil.isNotEmpty(this.detectionRate)) {
            return this.detectionRate + "%";
        }
        return null;
    }

    public String getPhysicalCheckRate() {
        if (StringUtil.isNotEmpty(this.physicalCheckRate)) {
            return this.physicalCheckRate + "%";
        }
        return null;
    }

    /**
     * A "--" placeholder passes through unchanged, matched case-insensitively, so it never becomes
     * "--%". Any other non-empty value gets "%", so "40" becomes "40%".
     */
    public String getFinishKeyFactoryCompanyRate() {
        if (StringUtil.isEmpty(finishKeyFactoryCompanyRate)) {
            return null;
        }
        if ("--".equalsIgnoreCase(finishKeyFactoryCompanyRate)) {
            return finishKeyFactoryCompanyRate;
        }
        else {
            return finishKeyFactoryCompanyRate + "%";
        }
    }

    public String getFinishDefuseCompanyRate() {
        if (StringUtil.isEmpty(finishDefuseCompanyRate)) {
            return null;
        }
        if ("--".equalsIgnoreCase(finishDefuseCompanyRate)) {
            return finishDefuseCompanyRate;
        }
        else {
            return finishDefuseCompanyRate + "%";
        }
    }

    /**
     * Returns null when areaName equals "未明确", whatever level is stored.
     */
    public Byte getAreaLevel() {
        if ("未明确".equalsIgnoreCase(areaName)) {
            return null;
        }
        else {
            return areaLevel;
        }
    }

    /**
     * Reads the raw areaLevel field rather than getAreaLevel(), so an area named "未明确" with stored
     * level 3 still shows its score. A null level, level 1, or an empty score gives "/".
     */
    public String getKeyFactoryScore() {
        if (Objects.nonNull(areaLevel) && (areaLevel == 2 || areaLevel == 3)
                && StringUtil.isNotEmpty(keyFactoryScore)) {
            return keyFactoryScore;
        }
        else {
            return "/";
        }
    }

    public String getDefuseScore() {
        if (Objects.nonNull(areaLevel) && (areaLevel == 2 || areaLevel == 3)
                && StringUtil.isNotEmpty(defuseScore)) {
            return defuseScore;
        }
        else {
            return "/";
        }
    }

    /**
     * Applies the same level 2 or 3 rule as the other two scores.
     */
    public String getTotalScore() {
        if (Objects.nonNull(areaLevel) && (areaLevel == 2 || areaLevel == 3)
                && StringUtil.isNotEmpty(totalScore)) {
            return totalScore;
        }
        else {
            return "/";
        }
    }

    /**
     * Falls back to fullScoreDate when no change date is set. If both are null, the result is
     * null.
     */
    public Date getLastScoreChangeDate() {
        if (Objects.isNull(lastScoreChangeDate)) {
            return fullScoreDate;
        }
        else {
            return lastScoreChangeDate;
        }
    }
}
