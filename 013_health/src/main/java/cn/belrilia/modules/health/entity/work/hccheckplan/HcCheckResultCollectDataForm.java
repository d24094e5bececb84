/*
 * Serializable form payload carrying two lists submitted together, HcCheckResultCollectData
 * entries and HcCheckOnizingRadiationResult entries, each stored and returned by reference with no
 * check for null or emptiness.
 */
package cn.belrilia.modules.health.entity.work.hccheckplan;

import java.io.Serializable;
import java.util.List;

/**
 * 检测数据表单
 */
public class HcCheckResultCollectDataForm implements Serializable{
    /**
     * Fixed serialization version id; changing it breaks reading of older serialized forms.
     */
    private static final long serialVersionUID = -8255877497503712453L;

/**
 * 检测数据 list
 */
    private List<HcCheckResultCollectData> list;

/**
 * 电离辐射检测结果
 */
    private List<HcCheckOnizingRadiationResult> checkResultList;

	public List<HcCheckResultCollectData> getList() {
		return list;
	}

	public void setList(List<HcCheckResultCollectData> list) {
		this.list = list;
	}

	public List<HcCheckOnizingRadiationResult> getCheckResultList() {
		return checkResultList;
	}

	public void setCheckResultList(List<HcCheckOnizingRadiationResult> checkResultList) {
		this.checkResultList = checkResultList;
	}
}
