/*
 * Serializable ranking entry for one harm factor, tying it to the posts where it exceeded limits
 * and to the check records behind the entry. overproofMap groups WorkRoleInfo lists under string
 * keys, while harmIdAndHcIdList carries harmId, hcId and data-type records as
 * HcCheckResultDataPublicVo. overproofCount is stored, not derived from overproofMap, so the two
 * can disagree unless the caller sets both.
 */
package cn.belrilia.modules.health.entity.work.hccheckplan;

import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 危害因素排行 VO
 */
public class HcCheckHarmRanking implements Serializable {
    private static final long serialVersionUID = 1L;

/**
 * 危害因素名称
 */
    private String harmName;

/**
 * 超标岗位分组
 */
    private Map<String,ArrayList<WorkRoleInfo>> overproofMap;

/**
 * 检测数据类型
 */
    private Integer collectType;

/**
 * 危害因素id
 */
    private Long harmId;

/**
 * 超标数
 */
    private Integer overproofCount;

/**
 * 岗位id、hcId
 */
    private String workIdAndHcId;

/**
 * 岗位名称
 */
    private String workNames;

/**
 * 危害因素id、hcId、检测数据类型
 */
    private List<HcCheckResultDataPublicVo> harmIdAndHcIdList;

    /**
     * Stands apart from the hcId values inside harmIdAndHcIdList; nothing here links them.
     */
    private Long hcId;

	public String getHarmName() {
		return harmName;
	}

	public void setHarmName(String harmName) {
		this.harmName = harmName;
	}

	/**
	 * Returns the map itself, so changes a caller makes to it or to its ArrayList values show up
	 * in this object.
	 */
	public Map<String, ArrayList<WorkRoleInfo>> getOverproofMap() {
		return overproofMap;
	}

	public void setOverproofMap(Map<String, ArrayList<WorkRoleInfo>> overproofMap) {
		this.overproofMap = overproofMap;
	}

	public Integer getCollectType() {
		return collectType;
	}

	public void setCollectType(Integer collectType) {
		this.collectType = collectType;
	}

	public Long getHarmId() {
		return harmId;
	}

	public void setHarmId(Long harmId) {
		this.harmId = harmId;
	}

	public Integer getOverproofCount() {
		return overproofCount;
	}

	public void setOverproofCount(Integer overproofCount) {
		this.overproofCount = overproofCount;
	}

	public String getWorkIdAndHcId() {
		return workIdAndHcId;
	}

	public void setWorkIdAndHcId(String workIdAndHcId) {
		this.workIdAndHcId = workIdAndHcId;
	}

	public String getWorkNames() {
		return workNames;
	}

	public void setWorkNames(String workNames) {
		this.workNames = workNames;
	}

	/**
	 * Like the map, the list is returned and stored by reference, not copied.
	 */
	public List<HcCheckResultDataPublicVo> getHarmIdAndHcIdList() {
		return harmIdAndHcIdList;
	}

	public void setHarmIdAndHcIdList(List<HcCheckResultDataPublicVo> harmIdAndHcIdList) {
		this.harmIdAndHcIdList = harmIdAndHcIdList;
	}

	public Long getHcId() {
		return hcId;
	}

	public void setHcId(Long hcId) {
		this.hcId = hcId;
	}
}
