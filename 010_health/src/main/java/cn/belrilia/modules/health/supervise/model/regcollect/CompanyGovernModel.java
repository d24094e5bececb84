/*
 * Carries a CompanyGovern record together with three display names for its district, unit scale
 * and registration type, so a caller can show readable labels alongside the inherited data.
 * Equality and hashing are written out by hand over these three name fields, with canEqual checked
 * on the other side so both objects must accept the comparison.
 */
package cn.belrilia.modules.health.supervise.model.regcollect;

import cn.belrilia.modules.health.supervise.entity.regcollect.CompanyGovern;

import java.io.Serializable;

public class CompanyGovernModel extends CompanyGovern implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String areaName; //所属区县
	private String scaleName; //单位规模
	private String registerTypeName; //登记注册类型
	/**
	 * @Title: toString 
	 * @return String
	 */
	@Override
	public String toString() {
		return "CompanyGovernModel [areaName=" + areaName + ", scaleName=" + scaleName + ", registerTypeName="
				+ registerTypeName + "]";
	}
	public String getAreaName() {
		return areaName;
	}
	public String getScaleName() {
		return scaleName;
	}
	public String getRegisterTypeName() {
		return registerTypeName;
	}
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
	public void setScaleName(String scaleName) {
		this.scaleName = scaleName;
	}
	public void setRegisterTypeName(String registerTypeName) {
		this.registerTypeName = registerTypeName;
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
		if (!(o instanceof CompanyGovernModel))
			return false;
		final CompanyGovernModel other = (CompanyGovernModel) o;
		// Asking the other object's canEqual keeps equals symmetric: a subclass that narrows
		// canEqual will refuse a plain CompanyGovernModel, so a.equals(b) and b.equals(a) give the
		// same answer.
		if (!other.canEqual((Object) this))
			return false;
		final Object this$areaName = this.getAreaName();
		final Object other$areaName = other.getAreaName();
		// Null-safe comparison: two null names count as equal, a null and a non-null name do not,
		// and otherwise String.equals decides.
		if (this$areaName == null ? other$areaName != null : !this$areaName.equals(other$areaName))
			return false;
		final Object this$scaleName = this.getScaleName();
		final Object other$scaleName = other.getScaleName();
		if (this$scaleName == null ? other$scaleName != null : !this$scaleName.equals(other$scaleName))
			return false;
		final Object this$registerTypeName = this.getRegisterTypeName();
		final Object other$registerTypeName = other.getRegisterTypeName();
		if (this$registerTypeName == null ? other$registerTypeName != null
				: !this$registerTypeName.equals(other$registerTypeName))
			return false;
		return true;
	}
	/**
	 * @Title: canEqual 
	 * @param other
	 * @return boolean
	 */
	@Override
	protected boolean canEqual(Object other) {
		// Overrides the inherited hook so only CompanyGovernModel instances, including its
		// subclasses, pass this side of the equality check.
		return other instanceof CompanyGovernModel;
	}
	/**
	 * @Title: hashCode 
	 * @return int
	 */
	@Override
	public int hashCode() {
		// Each name folds in as result*59 plus its hash, with 43 used for null; with all three
		// names null the result is ((1*59+43)*59+43)*59+43 = 357642.
		final int PRIME = 59;
		int result = 1;
		final Object $areaName = this.getAreaName();
		result = result * PRIME + ($areaName == null ? 43 : $areaName.hashCode());
		final Object $scaleName = this.getScaleName();
		result = result * PRIME + ($scaleName == null ? 43 : $scaleName.hashCode());
		final Object $registerTypeName = this.getRegisterTypeName();
		result = result * PRIME + ($registerTypeName == null ? 43 : $registerTypeName.hashCode());
		return result;
	} 
	
}
