/*
 * Carries one imported work-type row with values resolved during import: the department (maybe
 * flagged for creation), its organization, linked harm factors and protection measures, plus state
 * and error reason.
 */
package cn.belrilia.modules.health.entity.base.workinfo;

import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;

import java.io.Serializable;

import lombok.Data;

/**
 * 工种维护导入表 Vo
 *
 */
@Data
public class WorkInfoImportVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Byte dataState;

    private Long cid;

    private Long loginStaffId;

    private String errorReason;

    /**
     * 标识部门是否需要新增
     */
    private String needAddDept;

    /**
     * 工种名称
     */
    private String WorkName;

    /**
     * 部门名称
     */
    private String deptName;

    /**
     * 部门id
     */
    private Long deptId;

    /**
     * 组织机构
     */
    private CompanyOrganization org;

    /**
     * 关联的危害因素
     */
    private String harms;

    /**
     * 关联的防护措施
     */
    private String protectIds;

    public WorkInfoImportVo() {
    }
}
