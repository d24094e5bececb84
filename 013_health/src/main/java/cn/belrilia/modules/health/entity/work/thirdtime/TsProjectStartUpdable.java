/*
 * Holds a TsProjectStart record together with thirteen Boolean flags, one for each value named in
 * the field comments, from the record number through to the validity marker. The class only stores
 * and returns the flags; nothing here reads them, compares them with the inherited values or acts
 * on them, so their meaning is set by whichever code fills and reads this object. Each flag is a
 * Boolean wrapper, so it starts as null and may be null, true or false.
 */
package cn.belrilia.modules.health.entity.work.thirdtime;

import java.io.Serializable;

/**
 * Subclassing TsProjectStart lets one object be passed wherever the plain record is expected while
 * still carrying the per-value flags.
 */
public class TsProjectStartUpdable extends TsProjectStart implements Serializable{

	// @Update 项目立项编号
	private Boolean cidUpdable;
		
	
	// @Update 所属项目编号
	private Boolean tsIdUpdable;
		
	
	// @Update 建设地址
	private Boolean proAddressUpdable;
		
	
	// @Update 建设工程总投资(元)
	private Boolean proTotalInvestUpdable;
		
	
	// @Update 项目负责人id
	private Boolean proContactSidUpdable;
		
	
	// @Update 项目负责人电话
	private Boolean proContactTelUpdable;
		
	
	// @Update 批准文件编号
	private Boolean approvalDocumentsUpdable;
		
	
	// @Update 文件存放点
	private Boolean paperLocationUpdable;
		
	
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
	 * Kept at 1 so serialized instances stay readable after compatible edits; changing it makes
	 * old serialized data fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	


	/**
	 * Returns the stored wrapper as is; unboxing it to boolean while it is still unset throws
	 * NullPointerException, so check for null first.
	 */
	public Boolean getCidUpdable() {
		return this.cidUpdable;
	}

	/**
	 * No validation: null is accepted and puts the flag back to the unset state.
	 */
	public void setCidUpdable(Boolean cidUpdable) {
		this.cidUpdable = cidUpdable;
	}

	
	
	public Boolean getTsIdUpdable() {
		return this.tsIdUpdable;
	}

	public void setTsIdUpdable(Boolean tsIdUpdable) {
		this.tsIdUpdable = tsIdUpdable;
	}

	
	
	public Boolean getProAddressUpdable() {
		return this.proAddressUpdable;
	}

	public void setProAddressUpdable(Boolean proAddressUpdable) {
		this.proAddressUpdable = proAddressUpdable;
	}

	
	
	public Boolean getProTotalInvestUpdable() {
		return this.proTotalInvestUpdable;
	}

	public void setProTotalInvestUpdable(Boolean proTotalInvestUpdable) {
		this.proTotalInvestUpdable = proTotalInvestUpdable;
	}

	
	
	public Boolean getProContactSidUpdable() {
		return this.proContactSidUpdable;
	}

	public void setProContactSidUpdable(Boolean proContactSidUpdable) {
		this.proContactSidUpdable = proContactSidUpdable;
	}

	
	
	public Boolean getProContactTelUpdable() {
		return this.proContactTelUpdable;
	}

	public void setProContactTelUpdable(Boolean proContactTelUpdable) {
		this.proContactTelUpdable = proContactTelUpdable;
	}

	
	
	public Boolean getApprovalDocumentsUpdable() {
		return this.approvalDocumentsUpdable;
	}

	public void setApprovalDocumentsUpdable(Boolean approvalDocumentsUpdable) {
		this.approvalDocumentsUpdable = approvalDocumentsUpdable;
	}

	
	
	public Boolean getPaperLocationUpdable() {
		return this.paperLocationUpdable;
	}

	public void setPaperLocationUpdable(Boolean paperLocationUpdable) {
		this.paperLocationUpdable = paperLocationUpdable;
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
