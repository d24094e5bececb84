/*
 * Holds a TsProject record together with eighteen Boolean flags, one for each value named in the
 * field comments, covering identifiers, name and type, schedule, stage, closing and finishing
 * state, remark and audit columns. No method here reads the flags or relates them to the inherited
 * values; each pair of accessors only stores and returns its own field. Because the flags are
 * Boolean wrappers, each starts as null and callers must treat null as a distinct unset state.
 */
package cn.belrilia.modules.health.entity.work.thirdtime;

import java.io.Serializable;

/**
 * Subclassing TsProject lets the start and finish forms carry the record and its flags as one
 * object.
 */
public class TsProjectUpdable extends TsProject implements Serializable{

	// @Update 职业卫生服务项目编号
	private Boolean cidUpdable;
		
	
	// @Update 服务编号
	private Boolean projectNoUpdable;
		
	
	// @Update 项目名称
	private Boolean projectNameUpdable;
		
	
	// @Update 所属项目类别
	private Boolean projectTypeUpdable;
		
	
	// @Update 服务工程管理id
	private Boolean leaderSidUpdable;
		
	
	// @Update 项目开始时间
	private Boolean beginTimeUpdable;
		
	
	// @Update 所处阶段
	private Boolean phraseUpdable;
		
	
	// @Update 所填写的阶段
	private Boolean inputPhraseUpdable;
		
	
	// @Update 项目是否关闭(1关闭 2非关闭)
	private Boolean isCloseUpdable;
		
	
	// @Update 关闭原因
	private Boolean closeReasonUpdable;
		
	
	// @Update 实际完成时间
	private Boolean finishTimeUpdable;
		
	
	// @Update 是否完成(1未完成 2已完成)
	private Boolean isFinishUpdable;
		
	
	// @Update 备注
	private Boolean remarkUpdable;
		
	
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
	 * Serialization version kept at 1; changing it stops previously serialized instances from
	 * deserializing.
	 */
	private static final long serialVersionUID = 1L;

	


	public Boolean getCidUpdable() {
		return this.cidUpdable;
	}

	public void setCidUpdable(Boolean cidUpdable) {
		this.cidUpdable = cidUpdable;
	}

	
	
	public Boolean getProjectNoUpdable() {
		return this.projectNoUpdable;
	}

	public void setProjectNoUpdable(Boolean projectNoUpdable) {
		this.projectNoUpdable = projectNoUpdable;
	}

	
	
	public Boolean getProjectNameUpdable() {
		return this.projectNameUpdable;
	}

	public void setProjectNameUpdable(Boolean projectNameUpdable) {
		this.projectNameUpdable = projectNameUpdable;
	}

	
	
	public Boolean getProjectTypeUpdable() {
		return this.projectTypeUpdable;
	}

	public void setProjectTypeUpdable(Boolean projectTypeUpdable) {
		this.projectTypeUpdable = projectTypeUpdable;
	}

	
	
	public Boolean getLeaderSidUpdable() {
		return this.leaderSidUpdable;
	}

	public void setLeaderSidUpdable(Boolean leaderSidUpdable) {
		this.leaderSidUpdable = leaderSidUpdable;
	}

	
	
	public Boolean getBeginTimeUpdable() {
		return this.beginTimeUpdable;
	}

	public void setBeginTimeUpdable(Boolean beginTimeUpdable) {
		this.beginTimeUpdable = beginTimeUpdable;
	}

	
	
	/**
	 * Returns the flag as stored, so null comes back when it was never set; unboxing it unchecked
	 * throws NullPointerException.
	 */
	public Boolean getPhraseUpdable() {
		return this.phraseUpdable;
	}

	/**
	 * Accepts null without complaint, which resets the flag to unset.
	 */
	public void setPhraseUpdable(Boolean phraseUpdable) {
		this.phraseUpdable = phraseUpdable;
	}

	
	
	public Boolean getInputPhraseUpdable() {
		return this.inputPhraseUpdable;
	}

	public void setInputPhraseUpdable(Boolean inputPhraseUpdable) {
		this.inputPhraseUpdable = inputPhraseUpdable;
	}

	
	
	/**
	 * This flag is a separate Boolean from the inherited close state, which the field comment
	 * describes with a 1/2 code; do not mix the two when setting either. JavaBeans introspection
	 * names this property isCloseUpdable because of the get prefix.
	 */
	public Boolean getIsCloseUpdable() {
		return this.isCloseUpdable;
	}

	public void setIsCloseUpdable(Boolean isCloseUpdable) {
		this.isCloseUpdable = isCloseUpdable;
	}

	
	
	public Boolean getCloseReasonUpdable() {
		return this.closeReasonUpdable;
	}

	public void setCloseReasonUpdable(Boolean closeReasonUpdable) {
		this.closeReasonUpdable = closeReasonUpdable;
	}

	
	
	public Boolean getFinishTimeUpdable() {
		return this.finishTimeUpdable;
	}

	public void setFinishTimeUpdable(Boolean finishTimeUpdable) {
		this.finishTimeUpdable = finishTimeUpdable;
	}

	
	
	/**
	 * As with the close flag, this Boolean is independent of the 1/2 coded finish state it sits
	 * beside.
	 */
	public Boolean getIsFinishUpdable() {
		return this.isFinishUpdable;
	}

	public void setIsFinishUpdable(Boolean isFinishUpdable) {
		this.isFinishUpdable = isFinishUpdable;
	}

	
	
	public Boolean getRemarkUpdable() {
		return this.remarkUpdable;
	}

	public void setRemarkUpdable(Boolean remarkUpdable) {
		this.remarkUpdable = remarkUpdable;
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
