/*
 * Holds one area's score record for key processes, including how many alerts must be and have been
 * cleared, the rate and scores derived from them, coverage figures for video monitoring, visual
 * checks and vital signs, and audit fields. Lombok generates the accessors, toString, equals and
 * hashCode. The class holds data only and contains no scoring logic.
 */
package cn.belrilia.modules.health.supervise.entity.keyFactory;

import jakarta.persistence.Id;

import java.io.Serializable;
import java.util.Date;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * The generated equals and hashCode cover every field, including id and the audit dates, so two
 * records for the same area that differ only in updateDate are not equal.
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class KeyFactoryScoreTable implements Serializable {

    @Id
    private Long id;

    private Long areaId;

    private Long areaParentId;

    private Integer level;

    private String areaName;

    /**
     * 应有重点工艺企业数
     */
    private Integer needKeyFactoryNum;
    /**
     * 需消警重点工艺数
     */
    private Integer needDefuseNum;
    /**
     * 已消警重点工艺数
     */
    private Integer isDefuseNum;
    /**
     *  消警率
     */
    private String defuseRate = "0.0";
    /**
     * 消警得分
     */
    private Double defuseScore;
    /**
     * 总得分
     */
    private Double totalScore;
    /**
     * 视频监控覆盖率，即达到覆盖率后的每天视频监控数据
     */
    private Double monitorRate = 0D;
    /**
     * 视检覆盖率，即达到覆盖率，有多少视检不合格的
     */
    private Double detectionRate = 0D;
    /**
     * 体征覆盖率，达到覆盖率后，体征不合格条数
     */
    private Double physicalCheckRate = 0D;
    /**
     * 视检得分占最终总分的权重
     */
    private Double detectionScore = 0D;
    /**
     * 体征得分占最终总分的权重
     */
    private Double physicalCheckScore = 0D;

    /**
     * 已建视频监控企业
     */
    private Integer existRiskCompanyNum = 0;

    /**
     * 未建视频监控企业
     */
    private Integer noRiskCompanyNum = 0;

    /**
     * These three counters start at 0, so a new instance never has them null, unlike the matching
     * ResolveNum fields below, which start null.
     */
    private Integer monitorNum = 0;

    private Integer detectionNum = 0;

    private Integer physicalCheckNum = 0;

    /**
     * 需要整改的视频监控数量
     */
    private Integer monitorResolveNum ;
    /**
     * 需要整改的视检数量
     */
    private Integer detectionResolveNum ;

    /**
     * 需要整改的体征数量
     */
    private Integer physicalCheckResolveNum;

    /**
     * 满分日期
     */
    private Date fullScoreDate;

    /**
     * 最近一次变化日期
     */
    private Date lastScoreChangeDate;

    private Byte companyType;

    private Date createDate;

    private Long createBy;

    private Date updateDate;

    private Long updateBy;

    private Boolean isValid;

    /**
     * The since attribute holds a text note rather than a version; these three fields remain
     * readable and writable like any other.
     */
    @Deprecated(since = "历史记录里面应该还有用到")
    private Integer completeNum;
    @Deprecated(since = "历史记录里面应该还有用到")
    private String completeRate;
    @Deprecated(since = "历史记录里面应该还有用到")
    private Double keyFactoryScore;

}
