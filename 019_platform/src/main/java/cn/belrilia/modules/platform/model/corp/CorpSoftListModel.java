/*
 * Serializable Lombok bean for one software entry held by a corporation: the record id, the owning
 * corporation id, the software id and name, and a start and end date.
 */
package cn.belrilia.modules.platform.model.corp;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.ToString;

/**
 * 企业软件标识
 */
@Data
@ToString
public class CorpSoftListModel implements Serializable, Cloneable {

	private static final long serialVersionUID = -4296885289349928869L;

	@ApiModelProperty(value = "企业软件id")
	private Long id;

	@ApiModelProperty(value = "企业编号")
	private Long cid;

	@ApiModelProperty(value = "软件ID")
	private Long softId;

	@ApiModelProperty(value = "软件名称")
	private String softname;

	/**
	 * Both dates are stored exactly as set; this class does not require sdate to come before
	 * edate.
	 */
	@ApiModelProperty(value = "开始时间")
	private Date sdate;

	@ApiModelProperty(value = "结束日期")
	private Date edate;
}
