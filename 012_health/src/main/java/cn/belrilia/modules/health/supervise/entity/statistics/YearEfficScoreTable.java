/*
 * Holds one area's yearly efficiency scoring row, with each raw indicator (a rate, count or
 * completion flag) next to the score derived from it, plus audit columns. Fields marked @Transient
 * are not mapped to columns. Lombok @Data generates the accessors, but the two hand-written
 * getters take their place, so their display strings are computed from updateDate and
 * keyIndustryTrainCase rather than read from their fields.
 */
package cn.belrilia.modules.health.supervise.entity.statistics;

import cn.hutool.core.date.DateUtil;

import jakarta.persistence.Id;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import lombok.Data;

/**
 * <p>
 * 年度效能打分表
 * </p>
 *
 */
@Data
public class YearEfficScoreTable implements Serializable {

    @Id
    private Long id; //主键

    /**
     * 区域Id
     */
    private Long areaId;

    /**
     * Not stored with the row, so level and areaName stay null unless a caller fills them after
     * loading.
     */
    @Transient
    private Byte level; //区域层级
    @Transient
    private String areaName; //区域名称

    private Double gradeFinishRate; // 定级完成率
    private Double gradeFinishScore; // 定级完成得分
    private Double trainRate; //培训计划完成率
    private Double trainScore; //培训计划得分

    /**
     * 申报数量
     */
    private Integer declareNum;
    /**
     * 申报数量得分
     */
    private Double declareScore;
    /**
     * 重点行业培训完成情况
     */
    private Boolean keyIndustryTrainCase;
    /**
     * 重点行业培训完成情况文字
     */
    @Transient
    private String keyIndustryTrainCaseStr;
    /**
     * 重点行业培训得分
     */
    private Double keyIndustryTrainScore;
    /**
     * 隐患下达率
     */
    private Double xzxgRate;
    /**
     * 隐患下达得分
     */
    private Double xzxgScore;
    /**
     * 在线问诊助手覆盖率
     */
    private Double onlineInquiryRate;
    /**
     * 在线问诊助手得分
     */
    private Double onlineInquiryScore;
    /**
     * 合规台账达标率
     */
    private Double complianceQualifiedRate;
    /**
     * 合规台账达标得分
     */
    private Double complianceQualifiedScore;
    /**
     * 合规台账达标单位数目
     */
    private Integer complianceQualifiedNum;
    /**
     * 合规台账达标单位数目得分
     */
    private Double complianceQualifiedNumScore;
    /**
     * 区域合规台账达标率
     */
    private Double areaComplianceQualifiedRate;
    /**
     * 区域合规台账达标率得分
     */
    private Double areaComplianceQualifiedRateScore;
    /**
     * 拆除废旧比例
     */
    private Double defuseRate;
    /**
     * 拆除废旧得分
     */
    private Double defuseScore;
    /**
     * 检测率
     */
    private Double detectionRate;
    /**
     * 检测率得分
     */
    private Double detectionScore;
    /**
     * 体检率
     */
    private Double physicalCheckRate;
    /**
     * 体检率得分
     */
    private Double physicalCheckScore;
    /**
     * 在线设备数量
     */
    private Integer onlineDeviceCount;
    /**
     * 在线设备数量得分
     */
    private Double onlineDeviceCountScore;

    private Date lastScoreChangeDate; //最近一次打分时间
    private Date createDate;
    private Long createBy;
    private Date updateDate;

    /**
     * Never read by getUpdateDateStr; whatever setUpdateDateStr stores is ignored by that getter.
     */
    @Transient
    private String updateDateStr;
    private Long updateBy;
    private Boolean isValid;

    /**
     * Fixed at 1 so serialized copies stay readable after field changes that keep compatibility.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Formats with Hutool's date-time pattern (yyyy-MM-dd HH:mm:ss), and returns an empty string
     * instead of null when updateDate is unset, so display code needs no null check.
     */
    public String getUpdateDateStr() {
        if (updateDate != null) {
            return DateUtil.formatDateTime(updateDate);
        }
        return "";
    }

    public String getKeyIndustryTrainCaseStr() {
        // Objects.equals against Boolean.TRUE treats a null flag like false, so both null and
        // false give 未完成 and only true gives 已完成.
        if (Objects.equals(keyIndustryTrainCase, Boolean.TRUE)) {
            return "已完成";
        }
        return "未完成";
    }
}
