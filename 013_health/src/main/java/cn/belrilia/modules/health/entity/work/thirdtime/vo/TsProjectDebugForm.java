/*
 * Bundles the inputs of one trial-run stage submission: the stage record, the project record, a
 * report text, two lists of other files of different types, an action string and an evaluateId.
 * The accessors only store and return fields, in an order unrelated to the declarations, and none
 * is defaulted, so each stays null until set.
 */
package cn.belrilia.modules.health.entity.work.thirdtime.vo;

import cn.belrilia.modules.health.entity.work.evaluate.EvaluateOtherfileUpdable;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProject;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectDebugUpdable;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectOtherfileUpdable;

import java.io.Serializable;
import java.util.List;

/**
 * 项目服务 _ 试运阶段 表单
 *
 */
public class TsProjectDebugForm implements Serializable {
	
	private static final long serialVersionUID = 1L;

	/**
	 * 运转阶段
	 */
	private TsProjectDebugUpdable tspd;
	/**
	 * 项目表对象
	 */
	private TsProject tsp;
	/**
	 * 职业病危害控制效果评价报告原文
	 */
	private String occ;
	/**
	 * 其他文件
	 */
	private List<TsProjectOtherfileUpdable> otherfile;
	/**
	 * 其他文件
	 */
	private List<EvaluateOtherfileUpdable> eotherfile;
	/**
	 * 操作
	 */
	private String action;
	/**
	 * 余料id
	 */
	private Long evaluateId;
	
	public TsProjectDebugUpdable getTspd() {
		return tspd;
	}

	public void setTspd(TsProjectDebugUpdable tspd) {
		this.tspd = tspd;
	}

	public List<TsProjectOtherfileUpdable> getOtherfile() {
		return otherfile;
	}

	public void setOtherfile(List<TsProjectOtherfileUpdable> otherfile) {
		this.otherfile = otherfile;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getOcc() {
		return occ;
	}

	public void setOcc(String occ) {
		this.occ = occ;
	}

	public Long getEvaluateId() {
		return evaluateId;
	}

	public void setEvaluateId(Long evaluateId) {
		this.evaluateId = evaluateId;
	}

	/**
	 * Typed as plain TsProject, unlike the TsProjectUpdable in the start and finish forms, so
	 * per-value Updable flags are out of reach without a cast.
	 */
	public TsProject getTsp() {
		return tsp;
	}

	public void setTsp(TsProject tsp) {
		this.tsp = tsp;
	}

	/**
	 * Holds EvaluateOtherfileUpdable entries, kept apart from the TsProjectOtherfileUpdable list
	 * returned by getOtherfile.
	 */
	public List<EvaluateOtherfileUpdable> getEotherfile() {
		return eotherfile;
	}

	public void setEotherfile(List<EvaluateOtherfileUpdable> eotherfile) {
		this.eotherfile = eotherfile;
	}
}
