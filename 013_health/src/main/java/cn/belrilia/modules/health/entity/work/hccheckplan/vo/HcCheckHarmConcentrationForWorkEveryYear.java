/*
 * Holds the measured levels of each harmful factor for one job type in one year, tied to a
 * workshop by cid. Chemical, biological and dust factors are kept as lists, and each physical
 * factor, such as noise or high temperature, as one value object. Lombok's @Data generates the
 * accessors, equals, hashCode and toString, so the class has no logic of its own.
 */
package cn.belrilia.modules.health.entity.work.hccheckplan.vo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 工种
 * 历年各有害因素的检测浓度数值
 **/
@Data
public class HcCheckHarmConcentrationForWorkEveryYear implements Serializable {

	/**
	 * Fixed version ID for Java serialization; serializing an instance also requires every
	 * non-null nested value object to be serializable.
	 */
	private static final long serialVersionUID = 1L;

	// 工种名称
	private String workName;

	// 工种ID
	private Long workId;

	// 年份
	private Integer year;

	// 房(车)间ID
	private Long cid;

	// 化学有害因素浓度列表
	private List<HcCheckChemicalConcentrationVo> chemicals;

	// 生物因素浓度列表
	private List<HcCheckBiologicalConcentrationVo> biologicals;

	// 粉尘浓度列表
	private List<HcCheckDustConcentrationVo> dusts;

	// 噪声
	private HcCheckNoiseConcentrationVo noise;

	// 高频电磁场
	private HcCheckHighFrequencyConcentrationVo highFrequency;

	// 电离辐射
	private HcCheckIonizingradiationConcentrationVo ionizingradiation;

	// 超高频辐射
	private HcCheckUltrahighfrequencyradiationConcentrationVo ultrahighfrequencyradiation;

	// 手传振动
	private HcCheckHandtransmittedConcentrationVo handtransmitted;

	// 微波辐射
	private HcCheckCollectMicrowaveradiationConcentrationVo microwaveradiation;

	// 紫外线
	private HcCheckCollectUltravioletlightConcentrationVo ultravioletlight;

	// 工频
	private HcCheckCollectPowerfrequencyConcentrationVo powerfrequency;

	// 高温
	private HcCheckHightemperatureConcentrationVo hightemperature;

	// 激光辐射
	private HcCheckLaserradiationConcentrationVo laserradiation;
}
