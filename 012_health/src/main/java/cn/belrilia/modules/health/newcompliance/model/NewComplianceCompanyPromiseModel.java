/*
 * Holds a company's compliance promise for output, with evaluator, manager and company details and
 * the signing date. Only the two person-name fields are marked for name desensitization, so they
 * can be masked when written out. The evaluator name, phone and job titles stay unmarked.
 */
package cn.belrilia.modules.health.newcompliance.model;

import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 合规 承诺书
 *
 */
@Data
public class NewComplianceCompanyPromiseModel implements Serializable {
	/**
	 * No validation constraint is declared, so this may be null.
	 */
	private Long complianceId;
	/**
	 * Kept as given; the class has no other company identifier besides the name.
	 */
	private Long cid;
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
	@Desensitization(type = DesensitizationType.NAME)
	private String companyManager;
	/**
	* 单位管理人职务
	*/
	private String companyManagerDuty;
	/**
	* 职业卫生管理人
	*/
	@Desensitization(type = DesensitizationType.NAME)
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

}
