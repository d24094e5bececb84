/*
 * Lombok bean holding a corporation's or medical institution's name and credit code, its province,
 * city, area and street ids with their names, and a free-text mailing address; the JPA @Table
 * annotation on it names corp_bloc_invite.
 */
package cn.belrilia.modules.platform.model.corp;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import jakarta.persistence.Table;

import lombok.Data;

@Data
@Table(name = "corp_bloc_invite")
public class CorpClaimDateModel implements Serializable {

	@ApiModelProperty(value = "企业名称、医疗机构名称")
	private String fullname;

	@ApiModelProperty(value = "社会统一信代码/登记号/组织代码")
	private String corpCc;

	@ApiModelProperty(value = "省编号")
	private Long provinceId;

	@ApiModelProperty(value = "省名称")
	private String provinceName;

	@ApiModelProperty(value = "市编号")
	private Long cityId;

	@ApiModelProperty(value = "市名称")
	private String cityName;

	@ApiModelProperty(value = "区域ID")
	private Long areaId;

	@ApiModelProperty(value = "区域名称")
	private String areaName;

	@ApiModelProperty(value = "乡镇街道编号")
	private Long streetId;

	@ApiModelProperty(value = "乡镇街道名称")
	private String streetName;

	/**
	 * This is stored separately from the id and name pairs above; nothing in this class builds it
	 * from them or keeps it consistent with them.
	 */
	@ApiModelProperty(value = "通讯地址(省市区县街道)")
	private String corpArea;

	private static final long serialVersionUID = 1L;
}
