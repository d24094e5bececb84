/*
 * Bundles a project record, a start-stage record, one other-file record and an action string into
 * a single form object; the accessors only store and return fields, each null until set.
 */
package cn.belrilia.modules.health.entity.work.thirdtime.vo;

import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectOtherfileUpdable;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectStartUpdable;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectUpdable;

import java.io.Serializable;

/**
 * 项目服务 _ 启动阶段表单
 *
 */
public class TsProjectStartForm implements Serializable {
	
	private static final long serialVersionUID = 1L;

	/**
	 * 项目表实体
	 */
	private TsProjectUpdable tsp;
	/**
	 * 启动阶段
	 */
	private TsProjectStartUpdable tsps;
	/**
	 * 其他文件
	 */
	private TsProjectOtherfileUpdable otherfile;
	/**
	 * 操作
	 */
	private String action;
	
	public TsProjectUpdable getTsp() {
		return tsp;
	}

	public void setTsp(TsProjectUpdable tsp) {
		this.tsp = tsp;
	}
	
	public TsProjectStartUpdable getTsps() {
		return tsps;
	}

	public void setTsps(TsProjectStartUpdable tsps) {
		this.tsps = tsps;
	}

	/**
	 * Holds a single TsProjectOtherfileUpdable rather than the list the other stage forms use, so
	 * only one other-file entry travels with this form.
	 */
	public TsProjectOtherfileUpdable getOtherfile() {
		return otherfile;
	}

	public void setOtherfile(TsProjectOtherfileUpdable otherfile) {
		this.otherfile = otherfile;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}
	
}
