/*
 * Serializable per-harm-factor summary of checked posts against over-limit posts, with the rate
 * kept as preformatted text. No figure is calculated here: rate, checkWorkCount, overproofCount
 * and the id list are all set separately, so nothing ties the count to the list size or the rate
 * to the counts.
 */
package cn.belrilia.modules.health.entity.work.hccheckplan;

import java.io.Serializable;
import java.util.List;

/**
 * 点岗率 VO
 */
public class HcCheckWorkPointRate implements Serializable{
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
	 * 检测岗位总数
	 */
	private Integer checkWorkCount;
	
	/*
	 * 超标岗位数
	 */
	private Integer overproofCount;
	/*
	 * 岗位id、hcId
	 */
	private String workIdAndHcIds;
	
	/**
	 * 超标岗位id列表
	 */
	private List<String> overproofWordIds;
	
	/*
	 * 点岗率 
	 */
	private String rate;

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

	public Integer getCheckWorkCount() {
		return checkWorkCount;
	}

	public void setCheckWorkCount(Integer checkWorkCount) {
		this.checkWorkCount = checkWorkCount;
	}

	public Integer getOverproofCount() {
		return overproofCount;
	}

	public void setOverproofCount(Integer overproofCount) {
		this.overproofCount = overproofCount;
	}

	/**
	 * Returns the stored list itself, so callers that modify it modify this object.
	 */
	public List<String> getOverproofWordIds() {
		return overproofWordIds;
	}

	public void setOverproofWordIds(List<String> overproofWordIds) {
		this.overproofWordIds = overproofWordIds;
	}

	/**
	 * rate is a String, so it cannot be used in arithmetic without parsing it first.
	 */
	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}


	public String getWorkIdAndHcIds() {
		return workIdAndHcIds;
	}

	public void setWorkIdAndHcIds(String workIdAndHcIds) {
		this.workIdAndHcIds = workIdAndHcIds;
	}
}
