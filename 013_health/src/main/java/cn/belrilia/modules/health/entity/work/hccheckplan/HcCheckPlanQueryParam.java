/*
 * Serializable bundle of filter values for querying check plans: a search key, service
 * organisation, type codes, a date range, a result state and cid. Every field may be null, and the
 * class applies no defaults and checks no ranges, such as startTime falling after endTime; how an
 * unset filter is treated is left to the code that reads it.
 */
package cn.belrilia.modules.health.entity.work.hccheckplan;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 体检计划查询参数
 */
public class HcCheckPlanQueryParam implements Serializable{

	private static final long serialVersionUID = 1L;

	/*
	 * 查询关键词
	 */
	private String searchKey;
	
	/*
	 * 服务机构id
	 */
	private String serviceOrgId;
	
	/*
	 * 体检类别
	 */
	private String checkType;
	
	/*
	 * 起始时间
	 */
	private Date startTime;
	
	/*
	 * 结束时间
	 */
	
	private Date endTime;
	
	/*
	 * 体检类型
	 */
	private String checkServiceType;
	
	/*
	 * 体检结果状态
	 */
	private Integer checkResultType;
	
	/*
	 * 企业id
	 */
	private Long cid;
	
	/**
	 * List of type codes held as Byte next to the single checkType String; the two are set
	 * independently.
	 */
	private List<Byte> checkTypes;

	public String getSearchKey() {
		return searchKey;
	}

	public void setSearchKey(String searchKey) {
		this.searchKey = searchKey;
	}

	public String getServiceOrgId() {
		return serviceOrgId;
	}

	public void setServiceOrgId(String serviceOrgId) {
		this.serviceOrgId = serviceOrgId;
	}

	public String getCheckType() {
		return checkType;
	}

	public void setCheckType(String checkType) {
		this.checkType = checkType;
	}

	public Date getStartTime() {
		return startTime;
	}

	/**
	 * Stores the caller's Date object itself; since Date is mutable, later changes to that object
	 * also change this filter.
	 */
	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Integer getCheckResultType() {
		return checkResultType;
	}
	
	public void setCheckResultType(Integer checkResultType) {
		this.checkResultType = checkResultType;
	}

	public String getCheckServiceType() {
		return checkServiceType;
	}

	public void setCheckServiceType(String checkServiceType) {
		this.checkServiceType = checkServiceType;
	}

	public Long getCid() {
		return cid;
	}

	public void setCid(Long cid) {
		this.cid = cid;
	}

	public List<Byte> getCheckTypes() {
		return checkTypes;
	}

	public void setCheckTypes(List<Byte> checkTypes) {
		this.checkTypes = checkTypes;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}
}
