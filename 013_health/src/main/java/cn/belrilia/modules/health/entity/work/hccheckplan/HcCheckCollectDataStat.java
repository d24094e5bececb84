/*
 * Mutable Serializable holder for one row of summarized check data, pairing a post and a harm
 * factor with an over-limit count and a data-type code. Nothing is computed here: each field is
 * set through its setter and read back through its getter, which store and return the same
 * reference with no copying or checks. Both the scalar ids and names and the full WorkRoleInfo and
 * OccupationalRiskFactors objects can be carried, and the class does not keep them in step, so
 * callers must fill whichever side they later read.
 */
package cn.belrilia.modules.health.entity.work.hccheckplan;

import cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;

import java.io.Serializable;

/**
 * 检测数据汇总统计
 */
public class HcCheckCollectDataStat implements Serializable{
	/**
	 * Fixed version id for Java serialization; altering it makes previously serialized instances
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

    /*
     * 岗位id
     */
	private Long workId;

    /*
     * 岗位名称
     */
	private String workName;
    /*
     * 岗位id、hcId
     */
	private String workIdAndHcIds;
    /*
     * 岗位名称
     */
	private String workNames;

    /*
     * 超标数
     */
	private Long overproofCount;
	
	/*
     * 危害因素id
     */
	private Long harmId;

    /*
     * 危害因素名称
     */
    private String harmName;

    /*
     * 危害因素id、hcId
     */
    private String harmIdAndHcIds;
    /*
     * 危害因素名称
     */
	private String harmNames;
	/**
	 * 检测数据类型
	 */
	private Integer collectType;
	
	/**
	 * Full post record kept beside workId and workName; neither side is filled from the other, so
	 * a null here says nothing about whether workId is set.
	 */
	private WorkRoleInfo workRoleInfo;
	
	/**
	 * Full harm-factor record, independent of harmId and harmName in the same way.
	 */
	private OccupationalRiskFactors occupationalRiskFactors;
    

	public Long getWorkId() {
		return workId;
	}


	public void setWorkId(Long workId) {
		this.workId = workId;
	}


	/**
	 * Returns the boxed count, which is null until setOverproofCount runs; auto-unboxing that null
	 * into a long throws NullPointerException.
	 */
	public Long getOverproofCount() {
		return overproofCount;
	}


	public void setOverproofCount(Long overproofCount) {
		this.overproofCount = overproofCount;
	}


	public Long getHarmId() {
		return harmId;
	}


	public void setHarmId(Long harmId) {
		this.harmId = harmId;
	}

	
	public Integer getCollectType() {
		return collectType;
	}

	public void setCollectType(Integer collectType) {
		this.collectType = collectType;
	}

	public WorkRoleInfo getWorkRoleInfo() {
		return workRoleInfo;
	}


	public void setWorkRoleInfo(WorkRoleInfo workRoleInfo) {
		this.workRoleInfo = workRoleInfo;
	}


	public OccupationalRiskFactors getOccupationalRiskFactors() {
		return occupationalRiskFactors;
	}


	public void setOccupationalRiskFactors(OccupationalRiskFactors occupationalRiskFactors) {
		this.occupationalRiskFactors = occupationalRiskFactors;
	}

	public String getHarmIdAndHcIds() {
		return harmIdAndHcIds;
	}


	public void setHarmIdAndHcIds(String harmIdAndHcIds) {
		this.harmIdAndHcIds = harmIdAndHcIds;
	}


	public String getWorkIdAndHcIds() {
		return workIdAndHcIds;
	}

	public void setWorkIdAndHcIds(String workIdAndHcIds) {
		this.workIdAndHcIds = workIdAndHcIds;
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

	public String getHarmName() {
		return harmName;
	}

	public void setHarmName(String harmName) {
		this.harmName = harmName;
	}

	public String getWorkNames() {
		return workNames;
	}

	public void setWorkNames(String workNames) {
		this.workNames = workNames;
	}
}
