/*
 * Serializable ranking entry for one post, the counterpart of HcCheckHarmRanking with the roles
 * swapped: overproofMap groups OccupationalRiskFactors lists under string keys, and
 * harmIdAndHcIdList holds the harmId, hcId and data-type records for the entry. The scalar
 * summaries overproofCount, harmIdAndHcId and harmNames are stored alongside those collections and
 * never computed from them, so a caller that edits one must update the others itself.
 */
package cn.belrilia.modules.health.entity.work.hccheckplan;

import cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 岗位危害因素排行 VO
 */
public class HcCheckWorkRanking implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 岗位名称
	 */
	private String workName;

	/**
	 * 超标危害因素分组
	 */
	private Map<String, ArrayList<OccupationalRiskFactors>> overproofMap;

	/**
	 * 检测数据类型
	 */
	private Integer collectType;

	/**
	 * 岗位id
	 */
	private Long workId;

	/**
	 * 超标数
	 */
	private Integer overproofCount;

	/**
	 * 危害因素id、hcId
	 */
	private String harmIdAndHcId;

	/**
	 * 危害因素名称
	 */
	private String harmNames;

	/**
	 * 危害因素id、hcId、检测数据类型
	 */
	private List<HcCheckResultDataPublicVo> harmIdAndHcIdList;


	public Long getWorkId() {
		return workId;
	}

	public void setWorkId(Long workId) {
		this.workId = workId;
	}

	public Integer getOverproofCount() {
		return overproofCount;
	}

	public void setOverproofCount(Integer overproofCount) {
		this.overproofCount = overproofCount;
	}

	public String getHarmIdAndHcId() {
		return harmIdAndHcId;
	}

	public void setHarmIdAndHcId(String harmIdAndHcId) {
		this.harmIdAndHcId = harmIdAndHcId;
	}

	/**
	 * Returned by reference; each element's collectType is a Byte while this class's own
	 * collectType is an Integer.
	 */
	public List<HcCheckResultDataPublicVo> getHarmIdAndHcIdList() {
		return harmIdAndHcIdList;
	}

	public void setHarmIdAndHcIdList(List<HcCheckResultDataPublicVo> harmIdAndHcIdList) {
		this.harmIdAndHcIdList = harmIdAndHcIdList;
	}

	public Integer getCollectType() {
		return collectType;
	}

	public void setCollectType(Integer collectType) {
		this.collectType = collectType;
	}

	/**
	 * The map is not copied on get or set, so edits made through either reference are shared.
	 */
	public Map<String, ArrayList<OccupationalRiskFactors>> getOverproofMap() {
		return overproofMap;
	}

	public void setOverproofMap(Map<String, ArrayList<OccupationalRiskFactors>> overproofMap) {
		this.overproofMap = overproofMap;
	}

	public String getHarmNames() {
		return harmNames;
	}

	public void setHarmNames(String harmNames) {
		this.harmNames = harmNames;
	}

	public String getWorkName() {
		return workName;
	}

	public void setWorkName(String workName) {
		this.workName = workName;
	}
}
