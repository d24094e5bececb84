/*
 * Holds one training record for a company, linked by cid: when and how it ran, its name and type,
 * a free-form data string, a year flag, and counts of people not tested, failed and passed. Its
 * getters and setters are written out by hand, and each one only reads or writes its own field
 * with no checks, so any field may be null.
 */
package cn.belrilia.modules.health.supervise.entity.trainPlan;

import jakarta.persistence.Id;

import java.io.Serializable;
import java.util.Date;

public class TrainPlanInfo implements Serializable {

	private static final long serialVersionUID = 3370294503322366074L;

	@Id
	private Long id;
	private Long cid;
	private Date trainTime;
	private String dataStr;
	private String trainName;
	private String trainType;
	/**
	 * Display name kept next to the coded trainWay below; nothing in the setters keeps the two in
	 * step.
	 */
	private String trainWayName;
	private Byte trainWay;
	/**
	 * Three separate counts; nothing here sums them or checks them against each other.
	 */
	private Long notTestCount;
	private Long noPassCount;
	private Long passCount;
	private Integer yearFlag;

	public Integer getYearFlag() {
		return yearFlag;
	}

	public void setYearFlag(Integer yearFlag) {
		this.yearFlag = yearFlag;
	}

	public Long getCid() {
		return cid;
	}

	public void setCid(Long cid) {
		this.cid = cid;
	}

	public Date getTrainTime() {
		return trainTime;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getDataStr() {
		return dataStr;
	}

	public void setDataStr(String dataStr) {
		this.dataStr = dataStr;
	}

	public void setTrainTime(Date trainTime) {
		this.trainTime = trainTime;
	}

	public String getTrainName() {
		return trainName;
	}

	public void setTrainName(String trainName) {
		this.trainName = trainName;
	}

	public String getTrainType() {
		return trainType;
	}

	public void setTrainType(String trainType) {
		this.trainType = trainType;
	}

	public String getTrainWayName() {
		return trainWayName;
	}

	public void setTrainWayName(String trainWayName) {
		this.trainWayName = trainWayName;
	}

	public Byte getTrainWay() {
		return trainWay;
	}

	public void setTrainWay(Byte trainWay) {
		this.trainWay = trainWay;
	}

	public Long getNotTestCount() {
		return notTestCount;
	}

	public void setNotTestCount(Long notTestCount) {
		this.notTestCount = notTestCount;
	}

	public Long getNoPassCount() {
		return noPassCount;
	}

	public void setNoPassCount(Long noPassCount) {
		this.noPassCount = noPassCount;
	}

	public Long getPassCount() {
		return passCount;
	}

	public void setPassCount(Long passCount) {
		this.passCount = passCount;
	}
}
