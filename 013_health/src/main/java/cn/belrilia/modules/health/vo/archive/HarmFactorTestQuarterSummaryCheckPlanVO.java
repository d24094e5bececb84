/*
 * Groups the quarter summary rows of one check plan and reports how many result rows they span.
 */
package cn.belrilia.modules.health.vo.archive;

import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckPlan;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HarmFactorTestQuarterSummaryCheckPlanVO implements Serializable{
	private static final long serialVersionUID = 1L;
	//检测计划信息
	private HcCheckPlan hcCheckPlan;
	//记录数
	private Integer lineNum;
	//汇总信息
	List<HarmFactorTestQuarterSummaryVO>  summaryList = new ArrayList<HarmFactorTestQuarterSummaryVO>();

	public List<HarmFactorTestQuarterSummaryVO> getSummaryList() {
		return summaryList;
	}

	public void setSummaryList(List<HarmFactorTestQuarterSummaryVO> summaryList) {
		this.summaryList = summaryList;
	}

	public HcCheckPlan getHcCheckPlan() {
		return hcCheckPlan;
	}

	public void setHcCheckPlan(HcCheckPlan hcCheckPlan) {
		this.hcCheckPlan = hcCheckPlan;
	}

	/**
	 * Totals the resultList sizes of every data item in every summary and skips null or empty
	 * lists, so two data items holding 3 and 2 results give 5, whatever setLineNum stored.
	 */
	public Integer getLineNum() {
		if(summaryList == null || summaryList.isEmpty()) {
			return 0;
		}else {
			int num = 0;
			for(HarmFactorTestQuarterSummaryVO summaryVo : summaryList) {
				if(summaryVo.getDataList() == null || summaryVo.getDataList().isEmpty()) {
					continue;
				}else {
					for(HarmFactorTestQuarterSummaryDataVO dataVo : summaryVo.getDataList()) {
						if(dataVo.getResultList() == null || dataVo.getResultList().isEmpty()) {
							continue;
						}else {
							num += dataVo.getResultList().size();
						}
					}
				}
			}
			return num;
		}
	}

	public void setLineNum(Integer lineNum) {
		this.lineNum = lineNum;
	}
	
	
	
}
