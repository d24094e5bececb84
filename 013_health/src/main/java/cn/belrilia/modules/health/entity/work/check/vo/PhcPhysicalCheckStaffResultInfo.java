/*
 * Serializable Lombok holder pairing a staff member with diagnosis and disease ids. isDisease is a
 * boxed Boolean, so it may be null.
 */
package cn.belrilia.modules.health.entity.work.check.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class PhcPhysicalCheckStaffResultInfo implements Serializable {
	private static final long serialVersionUID = -1L;
	private Long staffId;
	private String staffName;

	private Long diagnoseDiseaseId;
	private Boolean isDisease;
	private Long diseaseId;
	private Long diseaseDetailId;
}
