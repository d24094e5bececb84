/*
 * Keeps unfinished and finished declaration counts, both starting at 0. It declares no
 * serialVersionUID, so the JVM derives one from the class shape.
 */
package cn.belrilia.modules.health.vo.summary;

import java.io.Serializable;

public class HarmFactorDeclareSummaryVo extends BaseSummaryVO implements Serializable {
	//未完成
	private Integer unFinishedNum = 0;
	//已完成
	private Integer FinishedNum = 0;

	public Integer getUnFinishedNum() {
		return unFinishedNum;
	}

	public void setUnFinishedNum(Integer unFinishedNum) {
		this.unFinishedNum = unFinishedNum;
	}

	public Integer getFinishedNum() {
		return FinishedNum;
	}

	/**
	 * The parameter and field differ only in case, so the unqualified name assigns the field.
	 */
	public void setFinishedNum(Integer finishedNum) {
		FinishedNum = finishedNum;
	}
}
