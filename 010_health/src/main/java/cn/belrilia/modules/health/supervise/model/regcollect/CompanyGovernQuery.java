/*
 * Holds the filter values for listing company records: which stage to show (flag), a category
 * (type), whether a record has been entered (regcollect), the region ids to narrow by, and the
 * current user's own area, street and level. Callers fill it through setters, and the class only
 * stores the values and supplies value-based equals, hashCode and toString. The province, city,
 * street and area ids are boxed Long so they can be left null, while the user's area and street
 * ids are primitive and default to 0.
 */
package cn.belrilia.modules.health.supervise.model.regcollect;

import java.io.Serializable;

public class CompanyGovernQuery implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Defaults to 1 (registration), so a query built without calling setFlag selects that stage.
	 */
	private int flag = 1; // 登记注册=1、整改复查=2、评价=3、危害因素公示=4、年度自查=5
	
	/**
	 * Starts at 1, while the note names only 2 and 3 as categories.
	 */
	private int type = 1; // 查询分类为:2建设项目3健康促进

	private String areaName; // 所属区县名称

	/**
	 * Left unset it is 0, which by the note means records not yet entered.
	 */
	private int regcollect; // 已录入 1 未录入 0
	
	/**
	 * Null means no province was set; equals and hashCode treat null as a value of its own rather
	 * than failing.
	 */
	private Long provinceId;
	
	private long userStreetId;
	
	private Long cityId;
	
	private Long streetId;
	
	private Long areaId;
	
	private long userAreaId;
	
	private int level; // 当前用户区域等级
	/**
	 * @Title: toString 
	 * @return String
	 */
	@Override
	public String toString() {
		return "CompanyGovernQuery [flag=" + flag + ", type=" + type + ", areaName=" + areaName + ", regcollect="
				+ regcollect + ", provinceId=" + provinceId + ", cityId=" + cityId + ", streetId=" + streetId
				+ ", areaId=" + areaId + ", userAreaId=" + userAreaId + ", level=" + level + "]";
	}
	public int getFlag() {
		return flag;
	}
	public int getType() {
		return type;
	}
	public String getAreaName() {
		return areaName;
	}
	public int getRegcollect() {
		return regcollect;
	}
	public Long getProvinceId() {
		return provinceId;
	}
	public long getUserStreetId() {
		return userStreetId;
	}
	public Long getCityId() {
		return cityId;
	}
	public Long getStreetId() {
		return streetId;
	}
	public Long getAreaId() {
		return areaId;
	}
	public long getUserAreaId() {
		return userAreaId;
	}
	public int getLevel() {
		return level;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
	public void setRegcollect(int regcollect) {
		this.regcollect = regcollect;
	}
	public void setProvinceId(Long provinceId) {
		this.provinceId = provinceId;
	}
	public void setUserStreetId(long userStreetId) {
		this.userStreetId = userStreetId;
	}
	public void setCityId(Long cityId) {
		this.cityId = cityId;
	}
	public void setStreetId(Long streetId) {
		this.streetId = streetId;
	}
	public void setAreaId(Long areaId) {
		this.areaId = areaId;
	}
	public void setUserAreaId(long userAreaId) {
		this.userAreaId = userAreaId;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	/**
	 * @Title: equals 
	 * @param o
	 * @return boolean
	 */
	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof CompanyGovernQuery))
			return false;
		final CompanyGovernQuery other = (CompanyGovernQuery) o;
		// Asking the other object's canEqual keeps equals symmetric when a subclass narrows that
		// check.
		if (!other.canEqual((Object) this))
			return false;
		// Primitive fields are compared with != first; the nullable Long ids and the area name
		// follow with null-safe checks in which two nulls match.
		if (this.getFlag() != other.getFlag())
			return false;
		if (this.getType() != other.getType())
			return false;
		if (this.getRegcollect() != other.getRegcollect())
			return false;
		if (this.getUserStreetId() != other.getUserStreetId())
			return false;
		if (this.getUserAreaId() != other.getUserAreaId())
			return false;
		if (this.getLevel() != other.getLevel())
			return false;
		final Object this$provinceId = this.getProvinceId();
		final Object other$provinceId = other.getProvinceId();
		if (this$provinceId == null ? other$provinceId != null : !this$provinceId.equals(other$provinceId))
			return false;
		final Object this$cityId = this.getCityId();
		final Object other$cityId = other.getCityId();
		if (this$cityId == null ? other$cityId != null : !this$cityId.equals(other$cityId))
			return false;
		final Object this$streetId = this.getStreetId();
		final Object other$streetId = other.getStreetId();
		if (this$streetId == null ? other$streetId != null : !this$streetId.equals(other$streetId))
			return false;
		final Object this$areaId = this.getAreaId();
		final Object other$areaId = other.getAreaId();
		if (this$areaId == null ? other$areaId != null : !this$areaId.equals(other$areaId))
			return false;
		final Object this$areaName = this.getAreaName();
		final Object other$areaName = other.getAreaName();
		if (this$areaName == null ? other$areaName != null : !this$areaName.equals(other$areaName))
			return false;
		return true;
	}
	/**
	 * @Title: canEqual 
	 * @param other
	 * @return boolean
	 */
	protected boolean canEqual(Object other) {
		// Subclasses can override this to refuse equality with plain CompanyGovernQuery objects.
		return other instanceof CompanyGovernQuery;
	}
	/**
	 * @Title: hashCode 
	 * @return int
	 */
	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		result = result * PRIME + this.getFlag();
		result = result * PRIME + this.getType();
		result = result * PRIME + this.getRegcollect();
		final long $userStreetId = this.getUserStreetId();
		// A long is folded into an int by xoring its high and low 32 bits, the same value
		// Long.hashCode gives; for 2^32+1 the halves are 1 and 1, so it contributes 0.
		result = result * PRIME + (int) ($userStreetId >>> 32 ^ $userStreetId);
		final long $userAreaId = this.getUserAreaId();
		result = result * PRIME + (int) ($userAreaId >>> 32 ^ $userAreaId);
		result = result * PRIME + this.getLevel();
		final Object $provinceId = this.getProvinceId();
		// A null id adds 43 instead of a hash, so two queries with the same ids left null hash
		// alike.
		result = result * PRIME + ($provinceId == null ? 43 : $provinceId.hashCode());
		final Object $cityId = this.getCityId();
		result = result * PRIME + ($cityId == null ? 43 : $cityId.hashCode());
		final Object $streetId = this.getStreetId();
		result = result * PRIME + ($streetId == null ? 43 : $streetId.hashCode());
		final Object $areaId = this.getAreaId();
		result = result * PRIME + ($areaId == null ? 43 : $areaId.hashCode());
		final Object $areaName = this.getAreaName();
		result = result * PRIME + ($areaName == null ? 43 : $areaName.hashCode());
		return result;
	}
	

}
