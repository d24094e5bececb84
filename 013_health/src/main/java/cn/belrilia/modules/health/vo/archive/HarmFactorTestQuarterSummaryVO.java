/*
 * Holds one summary row title with its data items and derives its row count from their results.
 */
package cn.belrilia.modules.health.vo.archive;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HarmFactorTestQuarterSummaryVO implements Serializable{
	private static final long serialVersionUID = 1L;
	//行标题
	private String  object;
	//记录数
	private Integer lineNum;
	//详细信息
	List<HarmFactorTestQuarterSummaryDataVO> dataList = new ArrayList<HarmFactorTestQuarterSummaryDataVO>();


	public String getObject() {
		return object;
	}

	public void setObject(String object) {
		this.object = object;
	}

	public List<HarmFactorTestQuarterSummaryDataVO> getDataList() {
		return dataList;
	}

	public void setDataList(List<HarmFactorTestQuarterSummaryDataVO> dataList) {
		this.dataList = dataList;
	}

	/**
	 * Sums the sizes of each data item's resultList and counts null lists as zero; the lineNum
	 * field written by setLineNum is never read here, so the count always follows dataList.
	 */
	public Integer getLineNum() {
		if(dataList == null || dataList.isEmpty()) {
			return 0;
		}else {
			int num = 0;
			for(HarmFactorTestQuarterSummaryDataVO dataVo : dataList) {
				if(dataVo.getResultList() == null || dataVo.getResultList().isEmpty()) {
					continue;
				}else {
					num += dataVo.getResultList().size();
				}
			}
			return num;
		}
	}

	public void setLineNum(Integer lineNum) {
		this.lineNum = lineNum;
	}
	
}
