/*
 * Holds three float rates for one check year. The rates default to zero and, being primitives, are
 * never null.
 */
package cn.belrilia.modules.health.entity.work.check.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class PhcPhysicalCheckResultRate implements Serializable {
	private static final long serialVersionUID = -6813456461039560605L;
	private Integer checkYear;
	private float abnormalRate = 0;
	private float normalRate = 0;
	private float otherRate = 0;
}
