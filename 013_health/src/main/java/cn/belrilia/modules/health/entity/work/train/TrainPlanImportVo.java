/*
 * Holds one row of a training plan spreadsheet import. Each staff, department and post appears
 * both as a name field and as an id field, next to the sheet row number and an error reason so a
 * rejected row can be reported back. Lombok generates the accessors, toString and equality over
 * every instance field.
 */
package cn.belrilia.modules.health.entity.work.train;

import java.io.Serializable;
import java.util.Date;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 培训计划导入实体模板
 *
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class TrainPlanImportVo implements Serializable {

    /**
     * A fixed serialVersionUID keeps instances compatible across builds when they are serialized.
     */
    private static final long serialVersionUID = -7940005270451236655L;
    private Long staffId ;

    /**
     * 员工工号
     */
    private String workNo;
    /**
     * 员工名称
     */
    private String staffName;

    /**
     * 员工部门
     */
    private String deptName;

    /**
     * 部门id
     */
    private Long deptId;
    /**
     * 员工岗位
     */
    private String workName;

    /**
     * 岗位id
     */
    private Long workId;

    private String name;

    /**
     * 年份
     */
    private String hsType;

    /**
     * 季度
     */
    private String type;

    /**
     * 班次
     */
    private String classCount;

    private Date updateDate;
    /**
     * excel所在行号
     */
    private Integer rowIndex;

    /**
     * 数据状态
     */
    private Byte dataState;

    private Long cid;
    /**
     * 登录人id
     */
    private Long loginStaffId;
    /**
     * 错误原因
     */
    private String errorReason;
}
