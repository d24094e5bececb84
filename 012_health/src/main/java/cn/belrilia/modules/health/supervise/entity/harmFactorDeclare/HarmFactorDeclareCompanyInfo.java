/*
 * Holds a company's declaration progress: the roster head count, how many people have declared,
 * and the fill-in rate as both a float and a string. Nothing here derives the rate from the
 * counts, and the float and string setters are independent, so callers must keep all four
 * consistent themselves.
 */
package cn.belrilia.modules.health.supervise.entity.harmFactorDeclare;

import java.io.Serializable;

public class HarmFactorDeclareCompanyInfo implements Serializable{

	private static final long serialVersionUID = 3370256987788366074L;

	/**
	 * 用工人数(花名册人数)
	 */
	private Integer totalNum=0;
	
	/**
	 * 已经填报的人数
	 */
	private Integer declareNum=0;
	
	/**
	 * 填报率
	 */
	private float daclareRate=0f;
	
	/**
	 * Starts null, unlike the three numeric fields, which start at zero.
	 */
	private String daclareRateStr;

	public Integer getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(Integer totalNum) {
		this.totalNum = totalNum;
	}

	public Integer getDeclareNum() {
		return declareNum;
	}

	public void setDeclareNum(Integer declareNum) {
		this.declareNum = declareNum;
	}

	/**
	 * Returns a primitive float, so the rate is never null and reads 0.0 until it is set.
	 */
	public float getDaclareRate() {
		return daclareRate;
	}

	public void setDaclareRate(float daclareRate) {
		this.daclareRate = daclareRate;
	}

	public String getDaclareRateStr() {
		return daclareRateStr;
	}

	public void setDaclareRateStr(String daclareRateStr) {
		this.daclareRateStr = daclareRateStr;
	}
	
	
}
