/*
 * Groups what an employee import carries: the staff entries, the organisation units and posts
 * still to be added, and the post and department names. Lombok's @Data generates the accessors,
 * and the class has no logic.
 */
package cn.belrilia.modules.health.entity.base.staff.importstaff;

import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 需要导入的员工信息
 *
 */
@Data
public class StaffInfoNeedImportVo implements Serializable {

	private static final long serialVersionUID = 1L;
	//员工信息集合
	private List<StaffInfoExcelImportVo> staffList;
	//需要添加的组织结构
	private List<CompanyOrganization> needAddOrgs;
	//需要添加的岗位
	private List<WorkRoleInfo> needAddwork;
	// 岗位和部门名称
    private List<String> workAndDeptNames;

	/**
	 * All four lists start out null until a setter assigns them.
	 */
	public StaffInfoNeedImportVo() {
		super();
	}
}
