/*
 * Extends the dictionary value entity with one extra field, the parent item's label, read and set
 * through hand-written accessors.
 */
package cn.belrilia.modules.health.vo.sys.dic;

import cn.belrilia.modules.health.entity.sys.dic.DicValue;

/**
 * <p>数据字典VO</p>
 */
public class DicValueVo extends DicValue {

	/** 父级字典项名称 */
	private String parentValueLabel;

	public String getParentValueLabel() {
		return parentValueLabel;
	}

	public void setParentValueLabel(String parentValueLabel) {
		this.parentValueLabel = parentValueLabel;
	}
}
