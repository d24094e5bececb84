/*
 * Serializable per-area statistics row with check, Yszyb and Zzyjz counts for the before, on and
 * leave stages; its totals are computed on read from those nine counts.
 */
package cn.belrilia.modules.health.supervise.model.check;

import cn.belrilia.util.common.date.DateUtils;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class StatisticsFromModel implements Serializable {

	private String areaName;
	
    private Long areaId;
    
    private Byte areaLevel;
    
    /**
     * Lombok's setter still writes this field, but the explicit getter below ignores it.
     */
    private Integer totalCheckNum;
    
    private Integer totalYszybNum;

    private Integer totalZyjjzNum;
    
	private Integer beforeNumberOfCheck = 0;

	private Integer beforeNumberOfYszyb = 0;

	private Integer beforeNumberOfZzyjz = 0;

	private Integer onNumberOfCheck = 0;

	private Integer onNumberOfYszyb = 0;

	private Integer onNumberOfZzyjz = 0;

	private Integer leaveNumberOfCheck = 0;

	private Integer leaveNumberOfYszyb = 0;

	private Integer leaveNumberOfZzyjz = 0;

	/**
	 * Set to the moment the object is built; getUpdateDateStr renders it as yyyy-MM-dd text.
	 */
	private Date updateDate = new Date();

	public String getUpdateDateStr() {
		return DateUtils.format(updateDate, "yyyy-MM-dd");
	}

	// The totals are always derived from the before/on/leave counts, not from the stored fields
	public Integer getTotalCheckNum() {
		// Example: 2 before, 3 on and 1 leave give 6; a null count set through a setter makes this
		// unboxing throw NullPointerException.
		return beforeNumberOfCheck + onNumberOfCheck + leaveNumberOfCheck;
	}

	public Integer getTotalYszybNum() {
		return beforeNumberOfYszyb + onNumberOfYszyb + leaveNumberOfYszyb;
	}

	public Integer getTotalZyjjzNum() {
		return beforeNumberOfZzyjz + onNumberOfZzyjz + leaveNumberOfZzyjz;
	}

}
