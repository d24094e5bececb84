/*
 * Pairs a scene inspection summary with a rectification summary in one serializable object. It
 * does not extend BaseSummaryVO.
 */
package cn.belrilia.modules.health.vo.summary;

import java.io.Serializable;

/**
 * <p>查岗带班与安全整改隐患统计</p>
 */
public class InspectionAndReformMonthCountSummaryVo implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private SceneInspectionMonthCountSummaryVo inspection;
	
	private ReformMonthCountSummaryVo reform;
	
	/**
	 * Both parts are built here so that the getters return non-null objects on a new instance. The
	 * setters can still replace either part with null.
	 */
	public InspectionAndReformMonthCountSummaryVo()
	{
		inspection = new SceneInspectionMonthCountSummaryVo(); 
		reform = new ReformMonthCountSummaryVo();
	}
	
	public SceneInspectionMonthCountSummaryVo getInspection() {
		return inspection;
	}

	public void setInspection(SceneInspectionMonthCountSummaryVo inspection) {
		this.inspection = inspection;
	}

	public ReformMonthCountSummaryVo getReform() {
		return reform;
	}

	public void setReform(ReformMonthCountSummaryVo reform) {
		this.reform = reform;
	}
}
