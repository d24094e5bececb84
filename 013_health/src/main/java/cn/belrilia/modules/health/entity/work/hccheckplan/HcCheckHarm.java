/*
 * Serializable tally of one harm factor for one year, holding its id and name, an over-limit flag,
 * a count and an over-limit count; every value is supplied through a setter and none is computed
 * here.
 */
package cn.belrilia.modules.health.entity.work.hccheckplan;

import java.io.Serializable;

/**
 * 年度危害因素超标统计
 */
public class HcCheckHarm implements Serializable{
	private static final long serialVersionUID = 1L;

    /*
     * 危害因素id
     */
	private Long harmId;

    /*
     * 危害因素名称
     */
	private String harmName;
    /*
     * 是否超标
     */
	private Boolean isOverproof;
	
	/*
	 * 数量
	 */
	private Integer count;
    /*
     * 超标数
     */
	private Integer proof;
	
	/*
	 * 年份
	 */
	private Integer year;

	public Integer getYear() {
		return year;
	}

	public void setYear(Integer year) {
		this.year = year;
	}

	public Long getHarmId() {
		return harmId;
	}

	public void setHarmId(Long harmId) {
		this.harmId = harmId;
	}

	public String getHarmName() {
		return harmName;
	}

	public void setHarmName(String harmName) {
		this.harmName = harmName;
	}

	/**
	 * Returns the Boolean as stored, which is null when never set, so callers must not unbox it
	 * directly into a boolean condition.
	 */
	public Boolean getIsOverproof() {
		return isOverproof;
	}

	public void setIsOverproof(Boolean isOverproof) {
		this.isOverproof = isOverproof;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public Integer getProof() {
		return proof;
	}

	public void setProof(Integer proof) {
		this.proof = proof;
	}
}
