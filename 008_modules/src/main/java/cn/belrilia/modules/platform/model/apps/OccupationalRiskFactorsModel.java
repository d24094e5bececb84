/*
 * Serializable holder for one risk factor: id, category, hazard name, CAS number, plus the fullPy
 * and py strings.
 */
package cn.belrilia.modules.platform.model.apps;

import java.io.Serializable;

import lombok.Data;

@Data
public class OccupationalRiskFactorsModel implements Serializable {

	private static final long serialVersionUID = -3764044247471881949L;

	private Long occupationalRiskFactorsId;

	/**
	 * 因素类别
	 */
	private String type;

	private String nameOccupationalHazard;

	/**
	 * Chemical Abstracts Service Number 化学物的数字标识
	 */
	private String casno;

	private String fullPy;

	private String py;

}
