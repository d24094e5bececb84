/*
 * Holds one area's risk and warning figures as a serializable data row, with the area and its
 * parent, resolved and unresolved counts for all risks and for each warning level, and the date
 * the figures were updated.
 */
package cn.belrilia.modules.health.supervise.model.keyFactory;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * Lombok generates accessors, equals, hashCode and toString over every field, so any added field
 * joins equality and the printed form.
 */
@Data
public class RiskWarnTable implements Serializable {
    /**
     * 区域ID
     */
    private Long areaId;

    /**
     * 区域级别
     */
    private Byte areaLevel;

    /**
     * 区域名称
     */
    private String areaName;

    /**
     * 上级区域ID
     */
    private Long areaParentId;

    /**
     * 上级区域名称
     */
    private String areaParentName;

    /**
     * 风险总数
     */
    private Integer riskNum;

    /**
     * 已整改风险数
     */
    private Integer riskResolvedNum;

    /**
     * 未整改风险数
     */
    private Integer riskUnResolvedNum;

    /**
     * 一级预警下发数
     */
    private Integer firstPushNum;

    /**
     * 一级预警已整改数
     */
    private Integer firstResolvedNum;

    /**
     * 一级预警未整改数
     */
    private Integer firstUnResolvedNum;

    /**
     * 黄色预警下发数
     */
    private Integer yellowPushNum;

    /**
     * 黄色预警已整改数
     */
    private Integer yellowResolvedNum;

    /**
     * 黄色预警未整改数
     */
    private Integer yellowUnResolvedNum;

    /**
     * 红色预警下发数
     */
    private Integer redPushNum;

    /**
     * 红色预警已整改数
     */
    private Integer redResolvedNum;

    /**
     * 红色预警未整改数
     */
    private Integer redUnResolvedNum;

    /**
     * Follows the other levels' pushed, resolved and unresolved pattern for the ex level; nothing
     * here checks that the counts add up.
     */
    private Integer exPushNum;

    private Integer exResolvedNum;

    private Integer exUnResolvedNum;

    /**
     * 更新日期
     */
    private Date updateDate;
}
