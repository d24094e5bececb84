/*
 * Holds caller-supplied promise details with the same fields as the output model except cid. No
 * fields carry desensitization or validation annotations, so nothing here masks or checks input.
 */
package cn.belrilia.modules.health.newcompliance.model;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 合规 承诺书
 *
 */
@Data
public class NewComplianceCompanyPromiseParam implements Serializable {

	/**
	* 评估人员
	*/
	private String evaluaterName;
	/**
	* 评估人联系方式
	*/
	private String evaluaterTel;
	/**
	* 单位管理人
	*/
	private String companyManager;
	/**
	* 单位管理人职务
	*/
	private String companyManagerDuty;
	/**
	* 职业卫生管理人
	*/
	private String occManagerName;
	/**
	* 职业卫生管理人职务
	*/
	private String occManagerDuty;
	/**
	* 用人单位名称
	*/
	private String companyName;
	/**
	* 承诺签署时间
	*/
	private Date promiseDate;
	/**
	 * Ties the promise to its compliance record; nothing here checks it for null.
	 */
	private Long complianceId;
}
