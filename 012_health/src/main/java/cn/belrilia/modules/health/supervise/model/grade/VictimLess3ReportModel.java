/*
 * One area's row of victim statistics: the count that can be graded, the count scoring under 3,
 * and that share.
 */
package cn.belrilia.modules.health.supervise.model.grade;

import java.io.Serializable;

import lombok.Data;

@Data
public class VictimLess3ReportModel implements Serializable {
	/**
	 * 地区ID（如果是虚拟区域，则是虚拟区域ID，如重庆市分管场所目录下的区域ID）
	 */
	private Long areaId;
	
	/**
	 * 真实区域ID
	 */
	private Long rareaId;
	
	/**
	 * 区域名称
	 */
	private String areaName;
	private Byte areaLevel;
	
	/**
	 * 可研判人数
	 */
	private Long gradeTotalNum;
	
	/**
	 * 得分小于3分人数
	 */
	private Long less3gradeTotalNum;
	
	/**
	 * 得分小于3分占比
	 */
	private Double less3Rate;
	
	/**
	 * The rate is already a percentage, so 12.3 prints as "12.30%", and null gives an empty
	 * string.
	 */
	public String getLess3RateStr() {
		if(less3Rate != null) {
			return String.format("%.2f", less3Rate)+"%";
		}
		return "";
	}
	/**
	 * The getter above ignores this stored value and always builds the text from less3Rate.
	 */
	private String less3RateStr;
}
