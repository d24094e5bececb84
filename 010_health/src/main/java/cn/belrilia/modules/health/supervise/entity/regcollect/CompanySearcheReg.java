/*
 * Bundles the filter inputs for searching pre-registration collection records. These cover
 * industry status, name and category, whether a collection was filled in, area name, and province,
 * city and county ids. They also cover the user's level and county and the owning organisation's
 * level, location and id. Setters fill it and getters read it, and equals, hashCode and toString
 * cover all thirteen fields.
 */
package cn.belrilia.modules.health.supervise.entity.regcollect;

import java.io.Serializable;

/**
 * 
 *
 * @Description:   登记前收集查询功能
 *
 */
public class CompanySearcheReg implements Serializable {
	
	/**
	 * Primitive fields such as this one default to 0 when never set, so an unset filter value
	 * cannot be told apart from 0; only the boxed fields can be null.
	 */
	private long industStatus;//行业状态
	private String indust;//企业行业
	private int industCategory;//行业类别
	/**
	 * Boxed Integer, so unlike the primitive fields it can hold null as well as any int.
	 */
	private java.lang.Integer regcollect;//是否填报收集
	private String areaName;//所在县市区
	private long provinceId;//所在省Id
	private long cityId;//所在市Id
	private long areaId;//所在县Id
	private int level;//用户等级
	private long userAreaId;//用户县id
	/**
	 * orgAreaLevel, orgAreaId and OrgId are boxed and may be null; equals treats two nulls as
	 * equal.
	 */
	private java.lang.Byte orgAreaLevel;//所属单位等级
	private java.lang.Long orgAreaId;//所属单位驻地
	/**
	 * The field is spelled OrgId but its accessors are getOrgId/setOrgId, so bean introspection
	 * sees a property named "orgId", while toString labels it OrgId.
	 */
	private java.lang.Long OrgId;//所属单位
	public long getIndustStatus() {
		return industStatus;
	}
	public String getIndust() {
		return indust;
	}
	public int getIndustCategory() {
		return industCategory;
	}
	public java.lang.Integer getRegcollect() {
		return regcollect;
	}
	public String getAreaName() {
		return areaName;
	}
	public long getProvinceId() {
		return provinceId;
	}
	public long getCityId() {
		return cityId;
	}
	public long getAreaId() {
		return areaId;
	}
	public int getLevel() {
		return level;
	}
	public long getUserAreaId() {
		return userAreaId;
	}
	public java.lang.Byte getOrgAreaLevel() {
		return orgAreaLevel;
	}
	public java.lang.Long getOrgAreaId() {
		return orgAreaId;
	}
	public java.lang.Long getOrgId() {
		return OrgId;
	}
	public void setIndustStatus(long industStatus) {
		this.industStatus = industStatus;
	}
	public void setIndust(String indust) {
		this.indust = indust;
	}
	public void setIndustCategory(int industCategory) {
		this.industCategory = industCategory;
	}
	public void setRegcollect(java.lang.Integer regcollect) {
		this.regcollect = regcollect;
	}
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
	public void setProvinceId(long provinceId) {
		this.provinceId = provinceId;
	}
	public void setCityId(long cityId) {
		this.cityId = cityId;
	}
	public void setAreaId(long areaId) {
		this.areaId = areaId;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public void setUserAreaId(long userAreaId) {
		this.userAreaId = userAreaId;
	}
	public void setOrgAreaLevel(java.lang.Byte orgAreaLevel) {
		this.orgAreaLevel = orgAreaLevel;
	}
	public void setOrgAreaId(java.lang.Long orgAreaId) {
		this.orgAreaId = orgAreaId;
	}
	public void setOrgId(java.lang.Long OrgId) {
		this.OrgId = OrgId;
	}
	/**
	 * Compares the primitive fields with != first, then the boxed and String fields null-safely.
	 * Byte and Long equals also require the same wrapper type, and that holds here because each
	 * field has a fixed declared type.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof CompanySearcheReg)) return false;
		final CompanySearcheReg other = (CompanySearcheReg) o;
		if (!other.canEqual((Object) this)) return false;
		if (this.getIndustStatus() != other.getIndustStatus()) return false;
		if (this.getIndustCategory() != other.getIndustCategory()) return false;
		if (this.getProvinceId() != other.getProvinceId()) return false;
		if (this.getCityId() != other.getCityId()) return false;
		if (this.getAreaId() != other.getAreaId()) return false;
		if (this.getLevel() != other.getLevel()) return false;
		if (this.getUserAreaId() != other.getUserAreaId()) return false;
		final Object this$regcollect = this.getRegcollect();
		final Object other$regcollect = other.getRegcollect();
		if (this$regcollect == null ? other$regcollect != null : !this$regcollect.equals(other$regcollect)) return false;
		final Object this$orgAreaLevel = this.getOrgAreaLevel();
		final Object other$orgAreaLevel = other.getOrgAreaLevel();
		if (this$orgAreaLevel == null ? other$orgAreaLevel != null : !this$orgAreaLevel.equals(other$orgAreaLevel)) return false;
		final Object this$orgAreaId = this.getOrgAreaId();
		final Object other$orgAreaId = other.getOrgAreaId();
		if (this$orgAreaId == null ? other$orgAreaId != null : !this$orgAreaId.equals(other$orgAreaId)) return false;
		final Object this$OrgId = this.getOrgId();
		final Object other$OrgId = other.getOrgId();
		if (this$OrgId == null ? other$OrgId != null : !this$OrgId.equals(other$OrgId)) return false;
		final Object this$indust = this.getIndust();
		final Object other$indust = other.getIndust();
		if (this$indust == null ? other$indust != null : !this$indust.equals(other$indust)) return false;
		final Object this$areaName = this.getAreaName();
		final Object other$areaName = other.getAreaName();
		if (this$areaName == null ? other$areaName != null : !this$areaName.equals(other$areaName)) return false;
		return true;
	}
	/**
	 * Accepts any CompanySearcheReg, subclasses included; a subclass overrides this to refuse
	 * plain instances.
	 */
	protected boolean canEqual(final Object other) {
		return other instanceof CompanySearcheReg;
	}
	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		final long $industStatus = this.getIndustStatus();
		// long fields are folded by XOR of their two 32-bit halves, and the int fields
		// industCategory and level are added directly. With industStatus = 1 the result becomes
		// 1*59+1 = 60, and industCategory = 2 then gives 60*59+2 = 3542.
		result = result * PRIME + (int) ($industStatus >>> 32 ^ $industStatus);
		result = result * PRIME + this.getIndustCategory();
		final long $provinceId = this.getProvinceId();
		result = result * PRIME + (int) ($provinceId >>> 32 ^ $provinceId);
		final long $cityId = this.getCityId();
		result = result * PRIME + (int) ($cityId >>> 32 ^ $cityId);
		final long $areaId = this.getAreaId();
		result = result * PRIME + (int) ($areaId >>> 32 ^ $areaId);
		result = result * PRIME + this.getLevel();
		final long $userAreaId = this.getUserAreaId();
		result = result * PRIME + (int) ($userAreaId >>> 32 ^ $userAreaId);
		final Object $regcollect = this.getRegcollect();
		// Each null boxed or String field adds 43 instead of calling hashCode on null.
		result = result * PRIME + ($regcollect == null ? 43 : $regcollect.hashCode());
		final Object $orgAreaLevel = this.getOrgAreaLevel();
		result = result * PRIME + ($orgAreaLevel == null ? 43 : $orgAreaLevel.hashCode());
		final Object $orgAreaId = this.getOrgAreaId();
		result = result * PRIME + ($orgAreaId == null ? 43 : $orgAreaId.hashCode());
		final Object $OrgId = this.getOrgId();
		result = result * PRIME + ($OrgId == null ? 43 : $OrgId.hashCode());
		final Object $indust = this.getIndust();
		result = result * PRIME + ($indust == null ? 43 : $indust.hashCode());
		final Object $areaName = this.getAreaName();
		result = result * PRIME + ($areaName == null ? 43 : $areaName.hashCode());
		return result;
	}
	@Override
	public String toString() {
		// Prints every field, with null boxed or String values shown as "null".
		return "CompanySearcheReg(industStatus=" + this.getIndustStatus() + ", indust=" + this.getIndust() + ", industCategory=" + this.getIndustCategory() + ", regcollect=" + this.getRegcollect() + ", areaName=" + this.getAreaName() + ", provinceId=" + this.getProvinceId() + ", cityId=" + this.getCityId() + ", areaId=" + this.getAreaId() + ", level=" + this.getLevel() + ", userAreaId=" + this.getUserAreaId() + ", orgAreaLevel=" + this.getOrgAreaLevel() + ", orgAreaId=" + this.getOrgAreaId() + ", OrgId=" + this.getOrgId() + ")";
	}
	
	
	
	
}
