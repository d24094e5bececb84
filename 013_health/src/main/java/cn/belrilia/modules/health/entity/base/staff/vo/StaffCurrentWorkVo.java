/*
 * Holds one staff member's current job, protective articles, latest check date, organisation and
 * result, with per-harm check results nested in list; Lombok @Data generates the accessors.
 */
package cn.belrilia.modules.health.entity.base.staff.vo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * 员工现用工集合
 */
@Data
public class StaffCurrentWorkVo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String staffName;

	private String docNo;

	private String workName;

	private String protectiveArticles;

	private Date checkDate;

	private String thirdPartyOrCheckOrgName;

	private String harmNames;

	private String checkResult;

	private List<StaffWorkHarmCheckResultVo> list;
}
