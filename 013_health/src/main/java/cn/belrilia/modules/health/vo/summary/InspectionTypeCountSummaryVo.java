/*
 * Tallies inspections by category across ten kinds, from comprehensive checks to other. Each
 * counter is a primitive int, so it starts at 0 and can never be null. The class has no total
 * field; a caller must add the ten values itself. It does not extend BaseSummaryVO.
 */
package cn.belrilia.modules.health.vo.summary;

import java.io.Serializable;

public class InspectionTypeCountSummaryVo implements Serializable {

	/**
	 * Explicit so serialized forms stay compatible when counters are added.
	 */
	private static final long serialVersionUID = 1L;
	//综合检查
	private int comprehensive;
	//专项检查
	private int professional;
	//上级检查
	private int superiorsInspect;
	//日常检查
	private int dailyInspection;
	//事故类比
	private int accidentAnalogy;
	//重大危险源
	private int majorHazard;
	//节假日前后
	private int holidayAround;
	//季节性检查
	private int seasonality;
	//委托机构
	private int agency;
	//其他
	private int other;

	/**
	 * Same as the implicit default constructor; all counters stay 0.
	 */
	public InspectionTypeCountSummaryVo() {
		super();
	}

	public int getComprehensive() {
		return comprehensive;
	}

	/**
	 * Takes a primitive, so passing a null Integer throws NullPointerException on unboxing before
	 * the call runs.
	 */
	public void setComprehensive(int comprehensive) {
		this.comprehensive = comprehensive;
	}

	public int getProfessional() {
		return professional;
	}

	public void setProfessional(int professional) {
		this.professional = professional;
	}

	public int getSuperiorsInspect() {
		return superiorsInspect;
	}

	public void setSuperiorsInspect(int superiorsInspect) {
		this.superiorsInspect = superiorsInspect;
	}

	public int getDailyInspection() {
		return dailyInspection;
	}

	public void setDailyInspection(int dailyInspection) {
		this.dailyInspection = dailyInspection;
	}

	public int getAccidentAnalogy() {
		return accidentAnalogy;
	}

	public void setAccidentAnalogy(int accidentAnalogy) {
		this.accidentAnalogy = accidentAnalogy;
	}

	public int getMajorHazard() {
		return majorHazard;
	}

	public void setMajorHazard(int majorHazard) {
		this.majorHazard = majorHazard;
	}

	public int getHolidayAround() {
		return holidayAround;
	}

	public void setHolidayAround(int holidayAround) {
		this.holidayAround = holidayAround;
	}

	public int getSeasonality() {
		return seasonality;
	}

	public void setSeasonality(int seasonality) {
		this.seasonality = seasonality;
	}

	public int getAgency() {
		return agency;
	}

	public void setAgency(int agency) {
		this.agency = agency;
	}

	/**
	 * Catch-all counter for inspections that fit none of the nine named categories.
	 */
	public int getOther() {
		return other;
	}

	public void setOther(int other) {
		this.other = other;
	}

}
