/*
 * Serializable row bean for one disease record, with staff, check department, work type and
 * diagnosis fields, written with plain hand-made accessors. Two getters compute their text instead
 * of only returning the stored value: getGenderName maps gender through StaffGenderEnum, and
 * getIsSureName maps the isSure byte to a yes/no label. Both write the result back into their
 * field, so a value from the matching setter lasts only until that getter runs.
 */
package cn.belrilia.modules.health.entity.work.check.vo;

import cn.belrilia.modules.health.enums.staff.StaffGenderEnum;

import java.io.Serializable;
import java.util.Date;

/**
 * 职业病导出模型
 * 
 */
public class PhcOccupationalDiseaserVo implements Serializable{

	private static final long serialVersionUID = -8079707058396052122L;

	/**
	 * 职业病id
	 */
	private Long diseaserId;
	/**
	 * 职工id
	 */
	private Long staffId;
	/**
	 * 员工名称
	 */
	private String staffName;
	
	/**
	 * 工号
	 */
	private String staffWorkNo;

	/**
	 * 检查科室名称
	 */
	private String checkDeptName;

	/**
	 * 检查工种名称
	 */
	private String checkWorkName;

	/**
	 * 检查科室id
	 */
	private Long checkDeptId;

	/**
	 * 检查工种id
	 */
	private Long checkWorkId;
	
	/**
	 * 确诊时间
	 */
	private Date diagnosedTime;

	/**
	 * 疾病名称
	 */
	private String diseaseName;
	/**
	 * 处理方式信息
	 */
	private String dealTypeInfo;
	/**
	 * 信息描述
	 */
	private String infoDesc;
	/**
	 * 是否确诊
	 */
	private Byte isSure;
	/**
	 * 是否确诊
	 */
	private String isSureName;

	/**
	 * 待查疑似
	 */
	private Byte diagnosedType;

	/**
	 * 证件号码
	 */
	private String idCard;

	/**
	 * 性别
	 */
	private Integer gender;

	/**
	 * 性别（男、女）
	 */
	private String genderName;

	/**
	 * Recomputed on every call from gender via StaffGenderEnum.getName and stored back, so
	 * whatever setGenderName put here is overwritten; for a null or unknown code the result is
	 * whatever that lookup returns.
	 */
	public String getGenderName() {
		genderName = StaffGenderEnum.getName(gender);
		return genderName;
	}

	public Long getDiseaserId() {
		return diseaserId;
	}
	public void setDiseaserId(Long diseaserId) {
		this.diseaserId = diseaserId;
	}
	public String getStaffName() {
		return staffName;
	}
	public void setStaffName(String staffName) {
		this.staffName = staffName;
	}
	public String getStaffWorkNo() {
		return staffWorkNo;
	}
	public void setStaffWorkNo(String staffWorkNo) {
		this.staffWorkNo = staffWorkNo;
	}
	public String getCheckDeptName() {
		return checkDeptName;
	}
	public void setCheckDeptName(String checkDeptName) {
		this.checkDeptName = checkDeptName;
	}
	public String getCheckWorkName() {
		return checkWorkName;
	}
	public void setCheckWorkName(String checkWorkName) {
		this.checkWorkName = checkWorkName;
	}
	public Date getDiagnosedTime() {
		return diagnosedTime;
	}
	public void setDiagnosedTime(Date diagnosedTime) {
		this.diagnosedTime = diagnosedTime;
	}
	public String getDiseaseName() {
		return diseaseName;
	}
	public void setDiseaseName(String diseaseName) {
		this.diseaseName = diseaseName;
	}
	public String getDealTypeInfo() {
		return dealTypeInfo;
	}
	public void setDealTypeInfo(String dealTypeInfo) {
		this.dealTypeInfo = dealTypeInfo;
	}
	public Byte getIsSure() {
		return isSure;
	}
	public void setIsSure(Byte isSure) {
		this.isSure = isSure;
	}
	/**
	 * Derived on each call from isSure and stored back: null gives an empty string, 0 gives 否, 1
	 * gives 是. Any other code, e.g. 2, matches no branch and returns the value last stored, which
	 * is null unless setIsSureName or an earlier call set it. The null check must come first
	 * because the later comparisons unbox the Byte.
	 */
	public String getIsSureName() {
		if(isSure==null) {
			isSureName ="";
		}else if(isSure==0) {
			isSureName ="否";
		}else if(isSure==1) {
			isSureName ="是";
		}
		return isSureName;
	}
	/**
	 * A value set here survives only while isSure is not null, 0 or 1; otherwise the next
	 * getIsSureName call replaces it.
	 */
	public void setIsSureName(String isSureName) {
		this.isSureName = isSureName;
	}
	public String getInfoDesc() {
		return infoDesc;
	}
	public void setInfoDesc(String infoDesc) {
		this.infoDesc = infoDesc;
	}
	public Long getStaffId() {
		return staffId;
	}
	public void setStaffId(Long staffId) {
		this.staffId = staffId;
	}
	public Long getCheckDeptId() {
		return checkDeptId;
	}
	public void setCheckDeptId(Long checkDeptId) {
		this.checkDeptId = checkDeptId;
	}
	public Long getCheckWorkId() {
		return checkWorkId;
	}
	public void setCheckWorkId(Long checkWorkId) {
		this.checkWorkId = checkWorkId;
	}

	public Byte getDiagnosedType() {
		return diagnosedType;
	}

	public void setDiagnosedType(Byte diagnosedType) {
		this.diagnosedType = diagnosedType;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public Integer getGender() {
		return gender;
	}

	public void setGender(Integer gender) {
		this.gender = gender;
	}

	/**
	 * Any value set here is replaced by the next getGenderName call.
	 */
	public void setGenderName(String genderName) {
		this.genderName = genderName;
	}
}
