/*
 * Serializable Lombok record that inherits JqGridParam's members and links an area and an org
 * area, each with a byte level, to one third org id, plus show and type flags and principal
 * contact details.
 */
package cn.belrilia.modules.health.newcompanyguide.model;

import cn.belrilia.common.framework.jqgrid.JqGridParam;

import java.io.Serializable;

import lombok.Data;

/**
 * The type 入口管理点关系信息Model类.
 */
@Data

public class NewCompanyGuideOrgShowModel extends JqGridParam implements Serializable {
	private static final long serialVersionUID = 5046617336684221911L;
	private Long id;
	private Long cid;
	private Long areaId;
	private Byte areaLevel;
	private Long orgAreaId;
	private Byte orgAreaLevel;
	private Long thirdOrgId;
	private Byte isShow;
	private Byte orgType;
	private String principal;
	private String principalPhone;
}
