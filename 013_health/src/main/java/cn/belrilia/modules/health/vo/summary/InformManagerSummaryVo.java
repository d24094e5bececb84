/*
 * Carries counts for hazard detection notices, check notices, notice contracts and completed
 * occupational disease diagnoses in one serializable summary. None of the four Integer fields has
 * an initializer, so each reads null until its setter runs. The accessors only store and return
 * values.
 */
package cn.belrilia.modules.health.vo.summary;

import java.io.Serializable;

public class InformManagerSummaryVo extends BaseSummaryVO implements Serializable {

	/**
	 * Pinned so serialized instances stay compatible across builds.
	 */
	private static final long serialVersionUID = 1L;

	//作业场所危害检测
	private Integer informedHealthCount;
	//检测危害告知
	private Integer informedHcCheckCount;
	//告知含义
	private Integer informedContract;

	//职业病诊断已完成
	private Integer occDiagnosisCount;

	/**
	 * These accessors come first although the field is declared last; their order does not affect
	 * bean property binding.
	 */
	public Integer getOccDiagnosisCount() {
		return occDiagnosisCount;
	}

	public void setOccDiagnosisCount(Integer occDiagnosisCount) {
		this.occDiagnosisCount = occDiagnosisCount;
	}

	public Integer getInformedHealthCount() {
		return informedHealthCount;
	}

	public void setInformedHealthCount(Integer informedHealthCount) {
		this.informedHealthCount = informedHealthCount;
	}

	public Integer getInformedHcCheckCount() {
		return informedHcCheckCount;
	}

	public void setInformedHcCheckCount(Integer informedHcCheckCount) {
		this.informedHcCheckCount = informedHcCheckCount;
	}

	public Integer getInformedContract() {
		return informedContract;
	}

	public void setInformedContract(Integer informedContract) {
		this.informedContract = informedContract;
	}
}
