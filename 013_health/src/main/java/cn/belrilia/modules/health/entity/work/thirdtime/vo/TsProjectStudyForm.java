/*
 * Bundles a research-stage record, an evaluateId, two lists of other files of different types and
 * an action string into one form object; the instance accessors only store or return their field,
 * and each field is null until set.
 */
package cn.belrilia.modules.health.entity.work.thirdtime.vo;

import cn.belrilia.modules.health.entity.work.evaluate.EvaluateOtherfileUpdable;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectOtherfileUpdable;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectStudyUpdable;

import java.io.Serializable;
import java.util.List;

/**
 * 项目服务 _ 研究阶段 表单
 *
 */
public class TsProjectStudyForm implements Serializable {
	
	private static final long serialVersionUID = 1L;

	/**
	 * 研究阶段
	 */
	private TsProjectStudyUpdable tsps;
	/**
	 * 余料id
	 */
	private Long evaluateId;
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
	
	public TsProjectStudyUpdable getTsps() {
		return tsps;
	}

	public void setTsps(TsProjectStudyUpdable tsps) {
		this.tsps = tsps;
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

	/**
	 * Static and returning the fixed serialization constant, so JavaBeans introspection does not
	 * treat it as an instance property of the form.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public Long getEvaluateId() {
		return evaluateId;
	}

	public void setEvaluateId(Long evaluateId) {
		this.evaluateId = evaluateId;
	}

	/**
	 * Carries EvaluateOtherfileUpdable entries, separate from the TsProjectOtherfileUpdable list
	 * behind getOtherfile.
	 */
	public List<EvaluateOtherfileUpdable> getEotherfile() {
		return eotherfile;
	}

	public void setEotherfile(List<EvaluateOtherfileUpdable> eotherfile) {
		this.eotherfile = eotherfile;
	}
}
