/*
 * Carries per-area statistics on the self-check progress and risk counts of small enterprises,
 * along with the area's name and coordinates. Lombok's @Data generates accessors, equals, hashCode
 * and toString.
 */
package cn.belrilia.modules.health.supervise.model.home.microcom;

import java.io.Serializable;

import lombok.Data;

/**
 * The risk counts are Integer while the other counts are Long, and the rates and coordinates are
 * held as text, so callers must convert them before doing arithmetic.
 */
@Data
public class ComSelfStaticData implements Serializable {

    /**
     * 微小型企业总数
     */
    private Long comtotal;

    /**
     * 自查已完成数量
     */
    private Long finishSelfNum;

    /**
     * 自查已完成比例
     */
    private String finishSelfRate;

    /**
     * 自查未完成数量
     */
    private Long noFinishSelfNum;

    /**
     * 自查未完成比例
     */
    private String noFinishSelfRate;

    /**
     * 有风险已完成数量
     */
    private Integer finishRiskNum;

    /**
     * 有风险未完成数量
     */
    private Integer noFinishRiskNum;

    /**
     * 地区ID
     */
    private Long areaId;

    /**
     * 地区名称
     */
    private String areaName;

    /**
     * 经度
     */
    private String lng;

    /**
     * 纬度
     */
    private String lat;
}
