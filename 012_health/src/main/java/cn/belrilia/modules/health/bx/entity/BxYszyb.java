/*
 * Holds one occupational-disease case record: the employing unit, the worker's identity and
 * contact, the disease, hazard exposure and its duration, the discovery, and the re-examination
 * outcome, followed by validity and audit fields. Lombok's @Data generates the accessors,
 * equals/hashCode and toString, and the class is Serializable. The idcard field carries
 * @EncryptField with the ACCURATE processing type, so the framework's encryption handling applies
 * to it.
 */
package cn.belrilia.modules.health.bx.entity;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 职业病实体类
 */
@Data
public class BxYszyb implements Serializable {

	/**
	 * Wrapper type, so it stays null until a value is assigned.
	 */
	private Long id;

	/**
	 * 用人单位名称
	 */
	private String companyName;

	/**
	 * 信用代码
	 */
	private String creditCode;

	/**
	 * 单位规模
	 */
	private String scale;

	/**
	 * 职工姓名
	 */
	private String staffName;

	/**
	 * 证件类型
	 */
	private String idcardType;

	/**
	 * 证件号
	 */
	@EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
	private String idcard;

	/**
	 * 联系电话
	 */
	private String staffTel;

	/**
	 * 职业病类型
	 */
	private String occupationalType;

	/**
	 * 职业病化学类型
	 */
	private String occupationalChemicalType;

	/**
	 * 职业病名称
	 */
	private String occupationalName;

	/**
	 * 接触职业病危害因素编码
	 */
	private String contactHazardCode;

	/**
	 * 从事工种
	 */
	private String job;

	/**
	 * 其他工种
	 */
	private String otherJob;

	/**
	 * 职业病危害因素接触工龄（年）
	 */
	private String harmYear;

	/**
	 * 职业病危害因素接触工龄（月）
	 */
	private String harmMonth;

	/**
	 * 接触职业病危害开始日期
	 */
	private Date startHarmDate;

	/**
	 * 职业病危害因素接触类型
	 */
	private String occupationalExposureType;

	/**
	 * 发现职业病日期
	 */
	private Date findDate;

	/**
	 * 发现职业病的诊断单位
	 */
	private String findUnit;

	/**
	 * 复查状态
	 */
	private String examineStatus;

	/**
	 * 复查建议
	 */
	private String examineAdvice;

	/**
	 * 用人单位名称
	 */
	private String employersName;

	/**
	 * 用人单位信用代码
	 */
	private String employersCreditCode;


	/**
	 * 用人单位规模
	 */
	private String employersScale;

	/**
	 * Because this is a Boolean wrapper rather than a primitive, Lombok names the getter
	 * getIsValid(), and the value may be null.
	 */
	private Boolean isValid;

	private Date createDate;

	private Long createBy;

	private Date updateDate;

	private Long updateBy;
}
