/*
 * Holds a TsProjectStudy record together with twelve Boolean flags, one for each value named in
 * the field comments. The flags are plain stored properties with no logic attached, so their
 * effect depends entirely on the code that sets and reads them. Each is a Boolean wrapper that
 * begins as null, giving three possible states: unset, true and false.
 */
package cn.belrilia.modules.health.entity.work.thirdtime;

import java.io.Serializable;

/**
 * Extending TsProjectStudy means an instance can stand in for the plain record, with the flags
 * riding along as extra properties.
 */
public class TsProjectStudyUpdable extends TsProjectStudy implements Serializable{

	// @Update 评估余料编号
	private Boolean cidUpdable;
		
	
	// @Update 所属项目编号
	private Boolean tsIdUpdable;
		
	
	// @Update 是否允许自编职业病危害预评价报告
	private Boolean selfEditUpdable;
		
	
	// @Update 审查绑定的编辑id
	private Boolean occPreReportCidUpdable;
		
	
	// @Update 报告评审委托单
	private Boolean occPreProxyFidUpdable;
		
	
	// @Update 报告评审时间
	private Boolean reportReviewTimeUpdable;
		
	
	// @Update 报告类型
	private Boolean occTypeUpdable;
		
	
	// @Update 创建日期
	private Boolean createDateUpdable;
		
	
	// @Update 创建者id
	private Boolean createByUpdable;
		
	
	// @Update 更新日期
	private Boolean updateDateUpdable;
		
	
	// @Update 更新者id
	private Boolean updateByUpdable;
		
	
	// @Update 是否有效
	private Boolean isValidUpdable;
		
	

	
	/**
	 * Fixed version number for Java serialization; altering it breaks reading instances serialized
	 * under the old value.
	 */
	private static final long serialVersionUID = 1L;

	


	public Boolean getCidUpdable() {
		return this.cidUpdable;
	}

	public void setCidUpdable(Boolean cidUpdable) {
		this.cidUpdable = cidUpdable;
	}

	
	
	public Boolean getTsIdUpdable() {
		return this.tsIdUpdable;
	}

	public void setTsIdUpdable(Boolean tsIdUpdable) {
		this.tsIdUpdable = tsIdUpdable;
	}

	
	
	/**
	 * Returns the wrapper unchanged; a null result means the flag was never set, and unboxing it
	 * without a check throws NullPointerException.
	 */
	public Boolean getSelfEditUpdable() {
		return this.selfEditUpdable;
	}

	public void setSelfEditUpdable(Boolean selfEditUpdable) {
		this.selfEditUpdable = selfEditUpdable;
	}

	
	
	public Boolean getOccPreReportCidUpdable() {
		return this.occPreReportCidUpdable;
	}

	/**
	 * Stores whatever is passed, null included, with no check against the inherited values.
	 */
	public void setOccPreReportCidUpdable(Boolean occPreReportCidUpdable) {
		this.occPreReportCidUpdable = occPreReportCidUpdable;
	}

	
	
	public Boolean getOccPreProxyFidUpdable() {
		return this.occPreProxyFidUpdable;
	}

	public void setOccPreProxyFidUpdable(Boolean occPreProxyFidUpdable) {
		this.occPreProxyFidUpdable = occPreProxyFidUpdable;
	}

	
	
	/**
	 * Like every accessor pair here, this one only reads or writes its own field and has no effect
	 * on the inherited report review time value.
	 */
	public Boolean getReportReviewTimeUpdable() {
		return this.reportReviewTimeUpdable;
	}

	public void setReportReviewTimeUpdable(Boolean reportReviewTimeUpdable) {
		this.reportReviewTimeUpdable = reportReviewTimeUpdable;
	}

	
	
	public Boolean getOccTypeUpdable() {
		return this.occTypeUpdable;
	}

	public void setOccTypeUpdable(Boolean occTypeUpdable) {
		this.occTypeUpdable = occTypeUpdable;
	}

	
	
	public Boolean getCreateDateUpdable() {
		return this.createDateUpdable;
	}

	public void setCreateDateUpdable(Boolean createDateUpdable) {
		this.createDateUpdable = createDateUpdable;
	}

	
	
	public Boolean getCreateByUpdable() {
		return this.createByUpdable;
	}

	public void setCreateByUpdable(Boolean createByUpdable) {
		this.createByUpdable = createByUpdable;
	}

	
	
	public Boolean getUpdateDateUpdable() {
		return this.updateDateUpdable;
	}

	public void setUpdateDateUpdable(Boolean updateDateUpdable) {
		this.updateDateUpdable = updateDateUpdable;
	}

	
	
	public Boolean getUpdateByUpdable() {
		return this.updateByUpdable;
	}

	public void setUpdateByUpdable(Boolean updateByUpdable) {
		this.updateByUpdable = updateByUpdable;
	}

	
	
	public Boolean getIsValidUpdable() {
		return this.isValidUpdable;
	}

	public void setIsValidUpdable(Boolean isValidUpdable) {
		this.isValidUpdable = isValidUpdable;
	}

	

}
