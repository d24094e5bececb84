/*
 * Carries the form data of a harm factor declaration work item on top of the base work item. It
 * adds an add flag, a reference-data flag, two counters that start at zero and a list of
 * correlation records. Equality and hashing are written by hand over the five fields declared
 * here. Both read the same fields through their getters, so equal objects hash alike.
 */
package cn.belrilia.modules.health.vo.work.harmFactorDeclare;

import cn.belrilia.modules.health.entity.sys.SysCoreWorkModuleCorrelation;
import cn.belrilia.modules.health.vo.work.BaseWorkItemVO;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 功效职责 表单数据
 */
@Data
public class HarmFactorDecWorkItemVo extends BaseWorkItemVO implements Serializable {
	private static final long serialVersionUID = 3216197853745344321L;

	private Boolean isAdd;


	/** 履职申报是否是参考数据*/
	private Boolean isDeclareRefrenceData;

	/** 待完成数*/
	private Integer unFinishedNum = 0;

	/** 第三次履职的*/
	private List<SysCoreWorkModuleCorrelation> thirdTimeList;


	/** 第二次履职的 tip 数*/
	private Integer tipNum = 0;

	/**
	 * Compares only this class's five fields and does not call super.equals, so two items that
	 * differ only in base class fields compare equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof HarmFactorDecWorkItemVo)) return false;
		final HarmFactorDecWorkItemVo other = (HarmFactorDecWorkItemVo) o;
		// Asking the other object whether it accepts this one keeps equality symmetric when a
		// subclass overrides canEqual.
		if (!other.canEqual((Object) this)) return false;
		final Object this$isAdd = this.getIsAdd();
		final Object other$isAdd = other.getIsAdd();
		// A null-safe comparison: two nulls match, while null against a value does not.
		if (this$isAdd == null ? other$isAdd != null : !this$isAdd.equals(other$isAdd)) return false;
		final Object this$isDeclareRefrenceData = this.getIsDeclareRefrenceData();
		final Object other$isDeclareRefrenceData = other.getIsDeclareRefrenceData();
		if (this$isDeclareRefrenceData == null ? other$isDeclareRefrenceData != null : !this$isDeclareRefrenceData.equals(other$isDeclareRefrenceData))
			return false;
		final Object this$unFinishedNum = this.getUnFinishedNum();
		final Object other$unFinishedNum = other.getUnFinishedNum();
		if (this$unFinishedNum == null ? other$unFinishedNum != null : !this$unFinishedNum.equals(other$unFinishedNum))
			return false;
		final Object this$tipNum = this.getTipNum();
		final Object other$tipNum = other.getTipNum();
		if (this$tipNum == null ? other$tipNum != null : !this$tipNum.equals(other$tipNum)) return false;
		final Object this$thirdTimeList = this.getThirdTimeList();
		final Object other$thirdTimeList = other.getThirdTimeList();
		// List.equals compares element by element in order, so the same records in another order
		// make the items unequal.
		if (this$thirdTimeList == null ? other$thirdTimeList != null : !this$thirdTimeList.equals(other$thirdTimeList))
			return false;
		return true;
	}

	/**
	 * Subclasses that add fields can override this to refuse equality with plain instances of this
	 * class.
	 */
	protected boolean canEqual(final Object other) {
		return other instanceof HarmFactorDecWorkItemVo;
	}

	/**
	 * Suppose isAdd, isDeclareRefrenceData and thirdTimeList are null and both counters are at
	 * their default of 0. The steps give 102, 6061, 357599, 21098341, then 1244802162. Larger
	 * products wrap around silently in int arithmetic.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		final Object $isAdd = this.getIsAdd();
		// A null field contributes the constant 43 instead of calling hashCode on it.
		result = result * PRIME + ($isAdd == null ? 43 : $isAdd.hashCode());
		final Object $isDeclareRefrenceData = this.getIsDeclareRefrenceData();
		result = result * PRIME + ($isDeclareRefrenceData == null ? 43 : $isDeclareRefrenceData.hashCode());
		final Object $unFinishedNum = this.getUnFinishedNum();
		result = result * PRIME + ($unFinishedNum == null ? 43 : $unFinishedNum.hashCode());
		final Object $tipNum = this.getTipNum();
		result = result * PRIME + ($tipNum == null ? 43 : $tipNum.hashCode());
		final Object $thirdTimeList = this.getThirdTimeList();
		result = result * PRIME + ($thirdTimeList == null ? 43 : $thirdTimeList.hashCode());
		return result;
	}
}
