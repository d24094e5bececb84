/*
 * Serializable holder for three integer counts with plain getters and setters; each count starts
 * at 0 rather than null, so a new instance reads as all-zero totals until a setter overwrites it.
 */
package cn.belrilia.modules.health.supervise.entity.trainPlan;

import java.io.Serializable;

public class TrainSummInfo implements Serializable {
	
	private static final long serialVersionUID = 3370256983322366074L;

	/**
	 * A setter given null replaces this 0 default, so getters can still return null.
	 */
	private Integer trainNum = 0 ;
	private Integer certEffectiveNum = 0 ;
	private Integer certExpireNum = 0 ;
	public Integer getTrainNum() {
		return trainNum;
	}
	public void setTrainNum(Integer trainNum) {
		this.trainNum = trainNum;
	}
	
	public Integer getCertEffectiveNum() {
		return certEffectiveNum;
	}
	public void setCertEffectiveNum(Integer certEffectiveNum) {
		this.certEffectiveNum = certEffectiveNum;
	}
	public Integer getCertExpireNum() {
		return certExpireNum;
	}
	public void setCertExpireNum(Integer certExpireNum) {
		this.certExpireNum = certExpireNum;
	}
	
	

}
