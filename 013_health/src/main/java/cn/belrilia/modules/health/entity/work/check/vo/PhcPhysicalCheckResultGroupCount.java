/*
 * Pairs two result lists: flat department-or-work groups and groups split by check type. Both
 * lists start null, having no initializer.
 */
package cn.belrilia.modules.health.entity.work.check.vo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class PhcPhysicalCheckResultGroupCount implements Serializable {
	private static final long serialVersionUID = -1153260022455078134L;
	private List<PhcPhysicalCheckResultGroup> deptOrWorkGroups;
	private List<PhcPhysicalCheckResultTypeGroup> deptOrWorkTypeGroups;
}
