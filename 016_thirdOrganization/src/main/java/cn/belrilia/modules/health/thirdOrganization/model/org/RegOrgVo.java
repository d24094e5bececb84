package cn.belrilia.modules.health.thirdOrganization.model.org;

import java.io.Serializable;

import lombok.Data;

/**
 * @ClassName: RegOrgVo
 * @Description: 机构注册VO
 */
@Data
public class RegOrgVo implements Serializable {

	/**
	 * Fixed so serialized instances stay readable after the class is recompiled; changing this
	 * value makes deserializing previously stored or transmitted objects fail with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -3723557476970311770L;
	/** 已经存在的机构ID **/
	private Long orgId;
	/** 机构(单位)名称 **/
	private String name;
	/** 机构信用代码 **/
	private String creditCode;
	/** 省ID **/
	private Long provinceId;
	/** 市ID **/
	private Long cityId;
	/** 区域ID **/
	private Long areaId;
	/** 省名称 **/
	private String provinceName;
	/** 市名称 **/
	private String cityName;
	/** 区域名称 **/
	private String areaName;
	/** 详细地址 **/
	private String address;
	/** 联系人姓名 **/
	private String contactName;
	/** 联系人电话 **/
	private String contactPhone;
	/** 法人姓名 **/
	private String legalPerson;
	/** 法人电话 **/
	private String legalPersonPhone;
	/** 机构类型 **/
	private String orgTypes;
	/** 部门来源 **/
	private Byte orgSource;
	/** 判断用户名是否已经存在 **/
	private Boolean isExistsUsername;

}
