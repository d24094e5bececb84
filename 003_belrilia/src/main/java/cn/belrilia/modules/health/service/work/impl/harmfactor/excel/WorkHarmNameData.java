/*
 * Holds one sheet row linking a job or work type to a harm factor. Four text columns are read by
 * position and must not be blank. The row number, error text and ids are filled in outside the
 * reader. settingErrorInfo adds messages to errInfo with comma separators.
 */
package cn.belrilia.modules.health.service.work.impl.harmfactor.excel;

import cn.belrilia.common.util.StringUtils;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.format.NumberFormat;

import java.io.Serializable;

import lombok.Data;

import org.hibernate.validator.constraints.NotBlank;

@Data
public class WorkHarmNameData implements Serializable {
	/**
	 * The 1-based sheet row number, set by the listener.
	 */
	private Integer rowIndex;
	private String errInfo;

	/**
	 * A numeric cell is rendered as text with no trailing zeros, so 2.50 reads as "2.5".
	 */
	@ExcelProperty(index = 0)
	@NumberFormat("#.############")
	@NotBlank(message = "岗位/工种名称不能为空")
	private String workName;
	private Long workId;

	@ExcelProperty(index = 1)
	@NumberFormat("#.############")
	@NotBlank(message = "接触方式不能为空")
	private String contactTypeName;
	/**
	 * Has no column mapping, so it stays null after reading.
	 */
	private Byte contactType;

	@ExcelProperty(index = 2)
	@NumberFormat("#.############")
	@NotBlank(message = "接触的危害因素不能为空")
	private String harmName;
	private Long harmId;

	@ExcelProperty(index = 3)
	@NumberFormat("#.############")
	@NotBlank(message = "危害来源不能为空")
	private String harmSource;

	/**
	 * Set to false for each new row.
	 */
	private Boolean isImported = false;

	/**
	 * A blank message is skipped. An errInfo of "x" with "y" gives "x,y", and a blank errInfo with
	 * "y" gives "y".
	 */
	public void settingErrorInfo(String errorInfo) {
		if (StringUtils.isNotBlank(errorInfo)) {
			if (StringUtils.isNotBlank(this.errInfo)) {
				this.errInfo += "," + errorInfo;
			} else {
				this.errInfo = errorInfo;
			}
		}
	}
}
