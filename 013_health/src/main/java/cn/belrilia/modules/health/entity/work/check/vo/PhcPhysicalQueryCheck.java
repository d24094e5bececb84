/*
 * Serializable filter bean for physical check queries: a date range, type and result code lists,
 * hospital, keyword and check id list. Lombok generates the accessors, so any field not set stays
 * null.
 */
package cn.belrilia.modules.health.entity.work.check.vo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class PhcPhysicalQueryCheck implements Serializable {

	private static final long serialVersionUID = -2392531945715474643L;

	private Long cid;
	/**体检开始时间**/
	private Date beginTime;
	/**体检结束时间**/
	private Date endTime;

	/**
	 * 体检类型
	 */
	private List<Byte> checkTypes;
	/**
	 * 体检结论类型列表
	 */
	private List<Byte> examResults;

	/**
	 * 检查医院
	 */
	private Long hospital;
	
	/**
	 * 关键字查询
	 */
	private String keyword;

	/**
	 * 体检主键IDS
	 */
	private List<Long> checkIds;

	private String docYear;
}
