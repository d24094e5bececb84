/*
 * Serializable Lombok parameters for a data import from a file id into a check.
 */
package cn.belrilia.modules.health.supervise.entity.check.project;

import java.io.Serializable;

import lombok.Data;

@Data
public class ImportDataParam implements Serializable {

	private Long fileId;
	private Long checkId;
	private Byte checkType;
	private Long cid;
	private Long userId;

	//是否覆盖 0-不覆盖 1-覆盖
	private Integer coverStaff = 0;

	/**
	 * Defaults to false when not supplied.
	 */
	private Boolean outputFlg = false;
}
