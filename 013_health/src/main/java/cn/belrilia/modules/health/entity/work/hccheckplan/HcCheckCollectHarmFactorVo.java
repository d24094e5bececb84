/*
 * Serializable view object for a harm-factor summary row, gathering report, harm factor, check
 * time and project details for display. All fields are strings or boxed numbers that start as null
 * and change only through their setters. No field is derived from another, so combined fields such
 * as checkStartAndEndTime and harmFactorNamesAndIds must be filled by the caller alongside, or
 * instead of, their parts.
 */
package cn.belrilia.modules.health.entity.work.hccheckplan;

import java.io.Serializable;

/**
 * 危害因素汇总 VO
 */
public class HcCheckCollectHarmFactorVo implements Serializable {
    /**
     * Explicit serialization version id; keep it unchanged while serialized forms must stay
     * readable.
     */
    private static final long serialVersionUID = 4282240339243475384L;

    private String reportName;
    
    private String harmFactorName;
    
    private String harmFactorNames;
    
    private String harmFactorNamesAndIds;
    
    /**
     * Data-type code held as a Byte, while HcCheckCollectDataStat keeps the same-named field as an
     * Integer, so copying between them needs an explicit conversion.
     */
    private Byte collectType;
    
    /**
     * harmId is a String here, unlike the Long harmId in the other classes of this package that
     * hold one, so values must be converted when moving between them.
     */
    private String harmId;
    
    private Long hcId;

    private String checkWorkNo;
    /*
     * 检测开始时间
     */
    private String checkStartTime;
    
    /*
    检测结束时间
     */
    private String checkEndTime;

    private Long cid;

    private String rowFlag;

    /**
     * Combined start and end text kept separately from checkStartTime and checkEndTime; nothing
     * updates it when those two change.
     */
    private String checkStartAndEndTime;
    /*
    项目名称
     */
    private String checkProjectName;

	public String getReportName() {
		return reportName;
	}

	public void setReportName(String reportName) {
		this.reportName = reportName;
	}

	public String getHarmFactorName() {
		return harmFactorName;
	}

	public void setHarmFactorName(String harmFactorName) {
		this.harmFactorName = harmFactorName;
	}

	public String getHarmFactorNames() {
		return harmFactorNames;
	}

	public void setHarmFactorNames(String harmFactorNames) {
		this.harmFactorNames = harmFactorNames;
	}

	public Byte getCollectType() {
		return collectType;
	}

	public void setCollectType(Byte collectType) {
		this.collectType = collectType;
	}

	public String getHarmId() {
		return harmId;
	}

	public void setHarmId(String harmId) {
		this.harmId = harmId;
	}

	public Long getHcId() {
		return hcId;
	}

	public void setHcId(Long hcId) {
		this.hcId = hcId;
	}

	public String getCheckWorkNo() {
		return checkWorkNo;
	}

	public void setCheckWorkNo(String checkWorkNo) {
		this.checkWorkNo = checkWorkNo;
	}

	public String getHarmFactorNamesAndIds() {
		return harmFactorNamesAndIds;
	}

	public void setHarmFactorNamesAndIds(String harmFactorNamesAndIds) {
		this.harmFactorNamesAndIds = harmFactorNamesAndIds;
	}

	public String getCheckStartTime() {
		return checkStartTime;
	}

	public void setCheckStartTime(String checkStartTime) {
		this.checkStartTime = checkStartTime;
	}

	public String getCheckEndTime() {
		return checkEndTime;
	}

	public void setCheckEndTime(String checkEndTime) {
		this.checkEndTime = checkEndTime;
	}

	public Long getCid() {
		return cid;
	}

	public void setCid(Long cid) {
		this.cid = cid;
	}

	public String getRowFlag() {
		return rowFlag;
	}

	public void setRowFlag(String rowFlag) {
		this.rowFlag = rowFlag;
	}

	public String getCheckStartAndEndTime() {
		return checkStartAndEndTime;
	}

	public void setCheckStartAndEndTime(String checkStartAndEndTime) {
		this.checkStartAndEndTime = checkStartAndEndTime;
	}

	public String getCheckProjectName() {
		return checkProjectName;
	}

	public void setCheckProjectName(String checkProjectName) {
		this.checkProjectName = checkProjectName;
	}
}
