/*
 * Carries the input for editing an organization user. Once a validator runs, it rejects a null id
 * or supervisionUnit, and a name or creditCode that is null, empty or whitespace-only.
 */
package cn.belrilia.modules.health.thirdOrganization.model.v3.org;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * Chained setters return this. loginUserId, orgTypes, testData and hidden carry no constraint, so
 * they may stay null.
 */
@Data
@Accessors(chain = true)
public class ThirdOrgUserV3EditParam implements Serializable {

	/** 登录用户ID */
	private Long loginUserId;

	/** ID */
	@NotNull(message = "ID不能为空")
	private Long id;

	/** 机构名称 */
	@NotBlank(message = "机构名称不能为空")
	private String name;

	/** 社会统一信用代码 */
	@NotBlank(message = "社会统一信用代码不能为空")
	private String creditCode;

	/** 机构类型 */
	private String orgTypes;

	/** 监督单位*/
	@NotNull(message = "监督单位不能为空")
	private Long supervisionUnit;

	/** 是否测试数据 */
	private Boolean testData;

	/** 是否隐藏数据 */
	private Boolean hidden;

}
