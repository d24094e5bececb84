package cn.belrilia.modules.health.vo.summary;

import java.io.Serializable;

import lombok.Data;

/**
 * <p>
 * Basic Information
 * </p>
 * <p>
 * Filename:PdMonitorSummaryVo.java
 * </p>
 * <p>
 * Description: 体检未完成人数查询VO
 * </p>
 */
@Data
public class PdMonitorSummaryVo extends BaseSummaryVO implements Serializable {
	/**
	 * Both counts are boxed Integers with no default, so they stay null until set.
	 */
	private Integer nofinishTotal;//未完成人数
    private Integer finishTotal;//已完成人数
}
