/*
 * Holds one check plan's test time, testing organization and list of harm factor results, and
 * reports its row count by summing the sizes of every result's inner list.
 */
package cn.belrilia.modules.health.vo.archive;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class Doc6WorkPlaceHarmFactorCheckPlan implements Serializable{
	private static final long serialVersionUID = 1L;

	private Long checkPlanId;
	
	private String testTime;
	
	private String testOrganization;
	
	private Integer lineNum;
	
	private List<Doc6WorkPlaceHarmFactorResult> resultList = new ArrayList<Doc6WorkPlaceHarmFactorResult>();
	
	/**
	 * Ignores the stored lineNum field, and each result's getList() must be non-null.
	 */
	public Integer getLineNum() {
		if(resultList.isEmpty()) {
			return 0;
		}else {
			int num = 0;
			for(Doc6WorkPlaceHarmFactorResult result : resultList) {
				if(result.getList().isEmpty()) {
					continue;
				}else {
					num+=result.getList().size();
				}
			}
			return num;
		}
	}
	
	
	
	
}
