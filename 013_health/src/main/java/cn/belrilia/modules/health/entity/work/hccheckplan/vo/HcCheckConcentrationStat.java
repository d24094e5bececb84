/*
 * Groups the measurement results of one check into a single serializable object, with one list per
 * hazard kind: chemical, biological and dust concentrations plus physical factors such as noise,
 * radiation, vibration and high temperature. Lombok's @Data generates the accessors, equals,
 * hashCode and toString, and every list stays null until a setter fills it.
 */
package cn.belrilia.modules.health.entity.work.hccheckplan.vo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 浓度测定数据统计
 */
@Data
public class HcCheckConcentrationStat implements Serializable {

    /**
     * A fixed version id lets serialized instances be read back after compatible edits; changing
     * it makes older streams fail with InvalidClassException. Serializing a filled instance also
     * needs every element type to be serializable.
     */
    private static final long serialVersionUID = 1L;

    /** 化学浓度测定数据 */
    private List<HcCheckChemicalConcentrationStat> chemicals;

    /** 生物浓度测定数据 */
    private List<HcCheckBiologicalConcentrationStat> biologicals;

    /** 粉尘浓度测定数据 */
    private List<HcCheckDustConcentrationStat> dusts;

    /** 噪声强度检测结果 */
    private List<HcCheckNoiseConcentrationVo> noise;

    /** 高频电磁场强度检测结果 */
    private List<HcCheckHighFrequencyConcentrationVo> highFrequency;

    /** 电离辐射检测结果 */
    private List<HcCheckIonizingradiationConcentrationVo> ionizingradiation;

    /** 超高频辐射检测结果 */
    private List<HcCheckUltrahighfrequencyradiationConcentrationVo> ultrahighfrequencyradiation;

    /** 手传振动检测结果 */
    private List<HcCheckHandtransmittedConcentrationVo> handtransmitted;

    /** 采集微波辐射检测结果 */
    private List<HcCheckCollectMicrowaveradiationConcentrationVo> microwaveradiation;

    /** 采集紫外光检测结果 */
    private List<HcCheckCollectUltravioletlightConcentrationVo> ultravioletlight;

    /** 工频电场检测结果 */
    private List<HcCheckCollectPowerfrequencyConcentrationVo> powerfrequency;

    /** 高温检测结果 */
    private List<HcCheckHightemperatureConcentrationVo> hightemperature;

    /** 激光辐射检测结果 */
    private List<HcCheckLaserradiationConcentrationVo> laserradiation;
}
