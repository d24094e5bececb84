/*
 * Serializable triple of harmId, hcId and a Byte data-type code, used as the element type of
 * harmIdAndHcIdList in HcCheckHarmRanking and HcCheckWorkRanking.
 */
package cn.belrilia.modules.health.entity.work.hccheckplan;

import java.io.Serializable;

/**
 * 检测结果数据 VO
 */
public class HcCheckResultDataPublicVo implements Serializable {
    private static final long serialVersionUID = 1L;

/**
 * 危害因素id
 */
    private Long harmId;

/**
 * hcId
 */
    private Long hcId;

/**
 * 检测类型
 */
    private Byte collectType;

	public Long getHarmId() {
		return harmId;
	}

	public void setHarmId(Long harmId) {
		this.harmId = harmId;
	}

	public Long getHcId() {
		return hcId;
	}

	public void setHcId(Long hcId) {
		this.hcId = hcId;
	}

	/**
	 * A Byte holds only -128 to 127, so any data-type code stored here must fit that range.
	 */
	public Byte getCollectType() {
		return collectType;
	}

	public void setCollectType(Byte collectType) {
		this.collectType = collectType;
	}
}
