/*
 * Describes one software purchase by a company: the software, the years bought, and the chosen
 * package with its space and user counts. Lombok @Data generates accessors, equals, hashCode and
 * toString.
 */
package cn.belrilia.modules.platform.model.corp;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 企业购买软件信息
 */
@Data
public class SoftBuyModel implements Serializable, Cloneable {

	private static final long serialVersionUID = -4296885289349928869L;
	
	@ApiModelProperty(value = "系统软件id")
	private Long softId;

	@ApiModelProperty(value = "软件名称")
	private String softName;

	@ApiModelProperty(value = "购买年限")
	private Integer payCount;

	@ApiModelProperty(value = "套餐")
	private Long comboId;

	/**
	 * This is the name that goes with comboId, and both fields carry the same API label.
	 */
	@ApiModelProperty(value = "套餐")
	private String comboName;

	@ApiModelProperty(value = "套餐空间数")
	private Integer comboSpaceCount;

	@ApiModelProperty(value = "套餐用户数")
	private Integer comboUserCount;

}
