/*
 * Serializable data for preparing a compliance SMS: the score record, send status, recipient
 * phone, company name, status, score, remaining reform date and labels.
 */
package cn.belrilia.modules.health.newcompliance.vo;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

@Data
public class NewCompliancePrepareSmsVo implements Serializable {

	private Long id;

	private Long complianceId;
	private Byte sendStatus;
	/**
	 * The only field here marked for the framework's field encryption, using ACCURATE processing
	 * mode.
	 */
	@EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
	private String occManagerTel;
	private String companyName;
	private Byte status;
	private BigDecimal complianceScore;
	private Date reformRemainDate;
	private String labels;

}
