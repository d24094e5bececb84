/*
 * Holds one sheet row linking a workplace to a harm factor. Three columns are read by position and
 * checked by bean validation; the row number, error text, ids and import flag are set outside the
 * reader. settingErrorInfo appends more messages to the comma-separated errInfo.
 */
package cn.belrilia.modules.health.service.work.impl.harmfactor.excel;

import cn.belrilia.common.util.StringUtils;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.format.NumberFormat;

import jakarta.validation.constraints.NotNull;

import java.io.Serializable;

import lombok.Data;

import org.hibernate.validator.constraints.NotBlank;

@Data
public class AreaHarmNameData implements Serializable {
	/**
	 * The 1-based sheet row, set by the listener.
	 */
	private Integer rowIndex;
	private String errInfo;

	/**
	 * The number format turns a numeric cell into text without trailing zeros, so 3.0 reads as
	 * "3".
	 */
	@ExcelProperty(index = 0)
	@NumberFormat("#.############")
	@NotBlank(message = "工作场所名称不能为空")
	private String areaName;
	/**
	 * Has no column mapping, so the reader leaves it null.
	 */
	private Long areaId;

	@ExcelProperty(index = 1)
	@NumberFormat("#.############")
	@NotBlank(message = "存在的危害因素不能为空")
	private String harmName;
	private Long harmId;

	@ExcelProperty(index = 2)
	@NumberFormat("#.############")
	@NotNull(message = "监测周期（天）不能为空")
	private Integer checkCycle;

	/**
	 * Starts as false for every parsed row.
	 */
	private Boolean isImported = false;

	/**
	 * A blank message is ignored. An errInfo of "a" plus "b" becomes "a,b", and a blank errInfo
	 * plus "b" becomes "b".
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
