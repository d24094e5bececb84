/*
 * Holds one staff member's handling record for a physical check result: the staff member's
 * identity, department and post, the check and result ids, exposure years and post, the
 * conclusion, the handling type and status, who last updated it, and the owning organization.
 * Lombok @Data supplies the accessors, equals, hashCode and toString. Unlike in the recheck info
 * object, checkType here is a Byte rather than a String.
 */
package cn.belrilia.modules.health.entity.work.check.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 个人处理情况表
 */
@Data
public class PhcPhysicalCheckResultDeal implements Serializable {

    private static final long serialVersionUID = 1023002379984936893L;
    /**
     * key id
     */
    private Long cid;

    /**
     * 员工id
     */
    private Long staffId;

    /**
     * 用户名称
     */
    private String staffName;

    /**
     * 工号
     */
    private String staffWorkNo;

    /**
     * 员工部门名称
     */
    private String staffDeptName;

    /**
     * 部门id
     */
    private Long staffDeptId;

    /**
     * 员工岗位id
     */
    private Long staffWorkId;

    /**
     * 岗位名称
     */
    private String staffWorkName;

    /**
     * 体检主表id
     */
    private Long checkId;

    /**
     * 体检类型
     */
    private Byte checkType;

    /**
     * 结果业务id
     */
    private Long resultId;

    /**
     * 接害工龄
     */
    private String harmYear;

    /**
     * 接害岗位及工种
     */
    private String harmDesc;

    /**
     * 更新人
     */
    private Long updateBy;

    /**
     * 体检结论
     */
    private String examResult;

    /**
     * 处理方式
     */
    private String dealType;

    /**
     * 处理情况
     */
    private Byte dealStatus;

    /**
     * 体检结果数据所属机构
     */
    private String orgId;
}
