/*
 * Pairs a staff work-role record with the company name, harm names and protective articles for one
 * occupation and harm history entry, exposed through hand-written getters and setters; unlike the
 * other two classes it uses no Lombok, so equals, hashCode and toString stay those inherited from
 * Object.
 */
package cn.belrilia.modules.health.entity.base.staff.vo;

import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;

import java.io.Serializable;

public class StaffOccupationAndHarmHistoryVo implements Serializable {
	private static final long serialVersionUID = 1L;

	private StaffWorkRole staffWorkRole;

	private String companyName;

	private String harmNames;

	private String protectiveArticles;

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public StaffWorkRole getStaffWorkRole() {
		return staffWorkRole;
	}

	public void setStaffWorkRole(StaffWorkRole staffWorkRole) {
		this.staffWorkRole = staffWorkRole;
	}

	public String getHarmNames() {
		return harmNames;
	}

	public void setHarmNames(String harmNames) {
		this.harmNames = harmNames;
	}

	public String getProtectiveArticles() {
		return protectiveArticles;
	}

	public void setProtectiveArticles(String protectiveArticles) {
		this.protectiveArticles = protectiveArticles;
	}
}
