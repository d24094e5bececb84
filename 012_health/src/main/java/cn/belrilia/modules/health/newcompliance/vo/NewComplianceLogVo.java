/*
 * Serializable record of one change to a company's compliance score. It links the score record and
 * the company, and stores the credit code and address. Before and after values are each kept as a
 * key plus a display string. It also holds the change type, result, time and business type.
 */
package cn.belrilia.modules.health.newcompliance.vo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 企业合规评分变更日志
 *
 */
@Data
public class NewComplianceLogVo implements Serializable {

	private Long id;

	/**
	 * 合规评分id
	 */
	private Long complianceId;

	/**
	 * 用户主体id
	 */
	private Long companyId;

	private String name;
	/**
	 * 社会统一信用代码
	 */
	private String unifiedSocialCc;
	/**
	 * 经营场所地址
	 */
	private String workAddress;
	/**
	 * 变更类型
	 */
	private String changeType;
	/**
	 * 变更前key
	 */
	private String beforeInfo;
	/**
	 * 变更前value
	 */
	private String beforeInfoStr;
	/**
	 * 变更后key
	 */
	private String afterInfo;
	/**
	 * 变更后value
	 */
	private String afterInfoStr;
	/**
	 * 变更结果
	 */
	private String result;

	/**
	 * 变更时间
	 */
	private Date createDate;
	/**
	 * 业务类型
	 */
	private Byte busiType;
}
