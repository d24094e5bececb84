/*
 * Holds optional list filters for organization users on top of JqGridParam's fields. Every field
 * is a wrapper type, so null can mark a filter as unset.
 */
package cn.belrilia.modules.health.thirdOrganization.model.v3.org;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * callSuper = true makes equals and hashCode also compare inherited JqGridParam state. Two params
 * that differ only there are unequal.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
public class ThirdOrgUserV3ListParam extends JqGridParam {

	/** 是否在线特检用户 */
	private Boolean isOnlineSpecialTestUser;

	/** 省级行政区ID */
	private Long provinceId;

	/** 所属服务区域 */
	private String serviceAreas;

	/** 区域ID */
	private Long searchAreaId;

	/** 区域级别 */
	private Byte searchAreaLevel;

	/** 唯一标识ID */
	private Long oid;

	/** 机构类型 */
	private Integer orgType;

	/** 账户状态 */
	private Byte accountStatus;

	/** 是否测试数据 */
	private Boolean isTest;

	/** 是否包含省外机构 */
	private Boolean isOutOfProvince;

	/** 是否包含特殊的，隐藏的机构 */
	private Boolean hidden;

}
