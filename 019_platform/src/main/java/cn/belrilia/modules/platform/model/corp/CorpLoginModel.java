/*
 * Login bean for a corporation account that extends AccountBaseModel and supplies corpId as the
 * shared account id; Lombok @Data generates its accessors, equals, hashCode and toString.
 */
package cn.belrilia.modules.platform.model.corp;

import cn.belrilia.modules.platform.model.AccountBaseModel;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

@Data
public class CorpLoginModel extends AccountBaseModel implements Serializable {

	private static final long serialVersionUID = -8961738204695002248L;

	@ApiModelProperty(value = "企业编号")
	private Long corpId;

	@ApiModelProperty(value = "企业登录名")
	private String username;

	@ApiModelProperty(value = "企业名称、医疗机构名称")
	private String fullname;

	@ApiModelProperty(value = "简称")
	private String shortname;

	@ApiModelProperty(value = "企业头像")
	private String faceUrl;

	@ApiModelProperty(value = "社会统一信代码/登记号/组织代码")
	private String corpCc;

	@ApiModelProperty(value = "注册类型(1-企业注册,2-医疗机构注册,3-其他组织机构)")
	private Integer regType;

	/**
	 * Overrides the base accessor so that account-level code reads corpId; if corpId is null, null
	 * is returned.
	 */
	@Override
	public Long getAccountId() {
		return this.corpId;
	}
}
