/*
 * Holds one staff member's exposure record for a post: owning and actual company, post, time span,
 * and harm, special-work and radiation labels as display strings. It is a plain serializable bean
 * whose hand-written getters and setters only read or assign fields, so any value, null included,
 * is stored as given. It defines no equals, hashCode or toString, so two instances compare by
 * identity.
 */
package cn.belrilia.modules.health.supervise.vo.staff;

import java.io.Serializable;
import java.util.Date;

/**
 * 描述: 员工的接害信息冗余数据
 * <br> 补充岗位名称，危害因素等信息
 */
public class ThirdWorkHarmInfo implements Serializable {

	/**
	 * Fixed serialization version; keep it unchanged when adding fields so that older serialized
	 * forms still load.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 员工所属企业
	 */
	private Long cid;
	/**
	 * 员工ID
	 */
	private Long staffId;

	/**
	 * Stored beside workName; nothing here checks that the id and the name agree.
	 */
	private Long workRoleId;
	/**
	 * 开始时间
	 */
	private Date beginTime;
	/**
	 * 离开时间
	 */
	private Date leaveTime;
	/**
	 * 岗位名称
	 */
	private String workName;
	/**
	 * 危害因素名称
	 */
	private String harmNames;
	/**
	 * 所属企业
	 */
	private String companyName;
	/**
	 * 所属企业
	 */
	private String actualCompanyName;

	/**
	 * Paired with actualCompanyName and kept apart from cid and companyName; each pair is set on
	 * its own.
	 */
	private Long actualCid;
	/**
	 * 特殊作业
	 */
	private String specialWorkName;

	/**
	 * 是否放射
	 */
	private String isRadiationName;

	public Long getCid() {
		return cid;
	}

	public void setCid(Long cid) {
		this.cid = cid;
	}

	public Long getStaffId() {
		return staffId;
	}

	public void setStaffId(Long staffId) {
		this.staffId = staffId;
	}

	public Long getWorkRoleId() {
		return workRoleId;
	}

	public void setWorkRoleId(Long workRoleId) {
		this.workRoleId = workRoleId;
	}

	/**
	 * Dates are neither copied nor checked, so changing a returned Date changes this record.
	 */
	public Date getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(Date beginTime) {
		this.beginTime = beginTime;
	}

	public Date getLeaveTime() {
		return leaveTime;
	}

	public void setLeaveTime(Date leaveTime) {
		this.leaveTime = leaveTime;
	}

	public String getWorkName() {
		return workName;
	}

	public void setWorkName(String workName) {
		this.workName = workName;
	}

	public String getHarmNames() {
		return harmNames;
	}

	public void setHarmNames(String harmNames) {
		this.harmNames = harmNames;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getSpecialWorkName() {
		return specialWorkName;
	}

	public void setSpecialWorkName(String specialWorkName) {
		this.specialWorkName = specialWorkName;
	}

	public String getIsRadiationName() {
		return isRadiationName;
	}

	public void setIsRadiationName(String isRadiationName) {
		this.isRadiationName = isRadiationName;
	}

	public String getActualCompanyName() {
		return actualCompanyName;
	}

	public void setActualCompanyName(String actualCompanyName) {
		this.actualCompanyName = actualCompanyName;
	}

	public Long getActualCid() {
		return actualCid;
	}

	public void setActualCid(Long actualCid) {
		this.actualCid = actualCid;
	}


}
