/*
 * Serializable per-year figure for one harm factor, holding the year, the harm id, a count, and
 * aggregated names and hcIds as plain strings; values are only set and read, never computed.
 */
package cn.belrilia.modules.health.entity.work.hccheckplan;

import java.io.Serializable;

/**
 * 年度职业病危害因素统计
 */
public class HcCheckHarmStatByYear implements Serializable{
	private static final long serialVersionUID = 1L;
    
    /*
     * 年份
     */
	private Integer year;

	/*
	 * 危害因素id
	 */
	private Long harmId;
	
	/*
	 * 危害因素数量
	 */
	private Long harmCount;

	/**
	* 危害因素名称
	*/
	private String harmNames;

	/**
	 * hcIds
	 */
	private String hcIds;

	public Integer getYear() {
		return year;
	}

	public void setYear(Integer year) {
		this.year = year;
	}

	/**
	 * Boxed Long that is null until set, so unboxing an unset count throws NullPointerException.
	 */
	public Long getHarmCount() {
		return harmCount;
	}

	public void setHarmCount(Long harmCount) {
		this.harmCount = harmCount;
	}

	public String getHarmNames() {
		return harmNames;
	}

	public void setHarmNames(String harmNames) {
		this.harmNames = harmNames;
	}

	public String getHcIds() {
		return hcIds;
	}

	public void setHcIds(String hcIds) {
		this.hcIds = hcIds;
	}

	public Long getHarmId() {
		return harmId;
	}

	public void setHarmId(Long harmId) {
		this.harmId = harmId;
	}
}
