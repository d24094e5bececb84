/*
 * Serializable grouping of harm-factor tallies under one post, offered both as a list and as a
 * string-keyed map of HcCheckHarm, plus an ordered id-to-text result map. The list and the map are
 * independent references, so filling one does not fill the other.
 */
package cn.belrilia.modules.health.entity.work.hccheckplan;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 按岗位及年度汇总的危害因素 VO
 */
public class HcCheckHarmMapByWorkAndYear implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private Long workId;
	
	private String workName;
	
	private List<HcCheckHarm> list;
	
	private Map<String, HcCheckHarm> map;
	
	/**
	 * Declared as LinkedHashMap so its entries come back in insertion order when iterated.
	 */
	private LinkedHashMap<Long, String> harmCheckResult;

	public Long getWorkId() {
		return workId;
	}

	public void setWorkId(Long workId) {
		this.workId = workId;
	}

	public String getWorkName() {
		return workName;
	}

	public void setWorkName(String workName) {
		this.workName = workName;
	}

	public List<HcCheckHarm> getList() {
		return list;
	}

	public void setList(List<HcCheckHarm> list) {
		this.list = list;
	}

	public Map<String, HcCheckHarm> getMap() {
		return map;
	}

	public void setMap(Map<String, HcCheckHarm> map) {
		this.map = map;
	}

	public LinkedHashMap<Long, String> getHarmCheckResult() {
		return harmCheckResult;
	}

	public void setHarmCheckResult(LinkedHashMap<Long, String> harmCheckResult) {
		this.harmCheckResult = harmCheckResult;
	}
	
}
