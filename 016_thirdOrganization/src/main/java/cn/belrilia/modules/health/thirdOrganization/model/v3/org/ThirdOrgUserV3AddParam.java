/*
 * Carries the input for adding an organization user as a serializable bean. Lombok generates its
 * getters, setters, equals, hashCode and toString.
 */
package cn.belrilia.modules.health.thirdOrganization.model.v3.org;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * Chained setters return this. No field has a validation constraint, so null or blank values pass
 * through unchecked.
 */
@Data
@Accessors(chain = true)
public class ThirdOrgUserV3AddParam implements Serializable {

	/** 登录用户ID */
	private Long loginUserId;

	/** 所属服务区域 */
	private String serviceAreas;

	/** 名称 */
	private String name;

	/** 用户名 */
	private String username;

	/** 社会统一信用代码 */
	private String creditCode;

	/** 机构类型 */
	private String orgTypes;

	/** 监督单位*/
	private Long supervisionUnit;

	/** 详细区域ID */
	private Long detailAreaId;

	/**
	 * 地址
	 */
	private String address;

	/** 是否测试数据 */
	private Boolean testData;

	/** 是否隐藏数据 */
	private Boolean hidden;

	/** 是否禁用 */
	private Boolean isForbidden;

}
