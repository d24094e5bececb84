/*
 * Serializable bean of query filters: keyword, staff id, department and work-type id lists,
 * disease names, a time range, a diagnosis flag and an in-post status. Lombok @Data generates its
 * accessors, equals, hashCode and toString.
 */
package cn.belrilia.modules.health.entity.work.check.vo;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * 职业病查询参数
 * 
 */
@Data
public class PhcOccupationalDiseaserParam implements Serializable {

	/**
	 * 可序列化
	 */
	private static final long serialVersionUID = 6010435499052571100L;

	/**
	 * keywordEncrypt sits beside the plain keyword and carries EncryptField with the ACCURATE
	 * processing type; how the value is handled is decided by the framework code that reads that
	 * annotation.
	 */
	private Long cid;
	
	/**
	 * 关键字
	 */
	private String keyword;
	
	/**
	 * 关键字加密
	 */
	@EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
	private String keywordEncrypt;
	
	/**
	 * 是否确诊
	 */
	private Boolean isSure;
	
	/**
	 * 部门id
	 */
	private List<Long> orgIds;
	
	/**
	 * 工种id
	 */
	private List<Long> workIds;
	
	/**
	 * 疾病名称
	 */
	private List<String> diseaseNames;
	
	/**
	 * 开始时间
	 */
	private Date beginTime;

	/**
	 * 截止时间
	 */
	private Date endTime;
	
	/**
	 * 人员id
	 */
	private Long staffId;
	
	/**
	 * 职工在岗状态
	 */
	private Integer workStatus;
}
