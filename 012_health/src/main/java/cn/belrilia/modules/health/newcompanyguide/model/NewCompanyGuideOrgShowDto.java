/*
 * Serializable Lombok data carrier holding one area id, a list of third org ids plus a separate
 * string field, and byte show and type flags.
 */
package cn.belrilia.modules.health.newcompanyguide.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * The type 入口管理点关系信息Dto类.
 */
@Data

public class NewCompanyGuideOrgShowDto implements Serializable {
	private static final long serialVersionUID = 5046617336684221911L;
	private Long areaId;
	private List<Long>	thirdOrgIds;
	private String   thirdOrgIdStr;
	private Byte isShow;
	private Byte orgType;
}
