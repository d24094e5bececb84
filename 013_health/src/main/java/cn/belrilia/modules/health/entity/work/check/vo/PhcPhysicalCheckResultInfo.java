/*
 * Serializable Lombok holder linking one check and one staff member to a check type and an exam
 * result code.
 */
package cn.belrilia.modules.health.entity.work.check.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class PhcPhysicalCheckResultInfo implements Serializable {
	private static final long serialVersionUID = -6679334838967641504L;
	private Long checkId;
	private Byte checkType;
	private Long staffId;
	private Byte examResult;
}
