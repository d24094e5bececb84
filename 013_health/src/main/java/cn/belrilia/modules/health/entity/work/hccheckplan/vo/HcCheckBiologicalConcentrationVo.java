/*
 * Holds yearly figures for one biological harmful factor's workplace concentration: maximum,
 * minimum and average of CMAC, CTWA, CSTEL and times, with their unit. Lombok @Data generates the
 * accessors, equals, hashCode and toString.
 */
package cn.belrilia.modules.health.entity.work.hccheckplan.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 生物因素工作场所浓度按年限制组
 * */
@Data
public class HcCheckBiologicalConcentrationVo implements Serializable {
    /**
     * The statistics are primitive doubles, so an unset value reads as 0.0 and cannot be told
     * apart from a real zero. Year and harmId are wrappers and can be null.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 采集类型
     */
    private Integer collectType;

    /**
     * 有害因素名称
     */
    private String harmName;

    /**
     * 有害因素id
     */
    private Long harmId;

    /**
     * 年
     */
    private Integer year;

    /**
     * cmac最大值
     */
    private double cmacMax;

    /**
     * cmac最小值
     */
    private double cmacMin;

    /**
     * cmac平均值
     */
    private double cmacAvg;

    /**
     * ctwa最大值
     */
    private double ctwaMax;

    /**
     * ctwa最小值
     */
    private double ctwaMin;

    /**
     * ctwa平均值
     */
    private double ctwaAvg;

    /**
     * cstel最大值
     */
    private double cstelMax;

    /**
     * cstel最小值
     */
    private double cstelMin;

    /**
     * cstel平均值
     */
    private double cstelAvg;

    /**
     * times最大值
     */
    private double timesMax;

    /**
     * times最小值
     */
    private double timesMin;

    /**
     * times平均值
     */
    private double timesAvg;

    /**
     * 单位
     */
    private String unit;
}
