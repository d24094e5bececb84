/*
 * Holds one year's high-frequency electromagnetic field readings for one detected factor as
 * maximum, minimum and average electric and magnetic field strengths; these are primitive doubles,
 * so unset readings read as 0.0, not null.
 */
package cn.belrilia.modules.health.entity.work.hccheckplan.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 高频电磁场
 **/
@Data
public class HcCheckHighFrequencyConcentrationVo implements Serializable {

	private static final long serialVersionUID = 1L;

	// 采样类型
	private Integer collectType;

	// 检测因素名称
	private String harmName;

	// 检测因素id
	private Long harmId;

	// 收集的年份
	private Integer year;

	// 电场强度最大值
	private double estrongMax;

	// 电场强度最小值
	private double estrongMin;

	// 电场强度平均值
	private double estrongAvg;

	// 磁场强度最大值
	private double mstrongMax;

	// 磁场强度最小值
	private double mstrongMin;

	// 磁场强度平均值
	private double mstrongAvg;
}
