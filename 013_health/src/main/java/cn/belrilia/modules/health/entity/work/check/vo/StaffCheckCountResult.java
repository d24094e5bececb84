/*
 * Holds one row of staff check statistics. Each row joins a check record with a staff member,
 * their department and post, and one result's conclusion and handling details. Lombok's @Data
 * generates the accessors, equals, hashCode and toString. Codes travel beside their display names
 * (checkType/checkTypeName, examResult/examResultName, dealType/dealTypeName), and harms and
 * harmFactor each pack a whole collection into one String.
 */
package cn.belrilia.modules.health.entity.work.check.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 人员检测结果统计分析
 */
@Data
public class StaffCheckCountResult implements Serializable {
    /**
     * A fixed serial version stops Java serialization from deriving one from the class shape, so
     * adding fields does not by itself make earlier serialized instances unreadable.
     */
    private static final long serialVersionUID = 8803243626398778984L;
    /**
     * 检测单id
     */
    private Long checkId;
    /**
     * 人员id
     */
    private Long staffId;
    /**
     * 人员名称
     */
    private String staffName;
    /**
     * 区域/科室/部门id
     */
    private Long staffDeptId;
    /**
     * 区域/科室/部门名称
     */
    private String staffDeptName;
    /**
     * 岗位id
     */
    private Long staffWorkId;
    /**
     * 岗位名称
     */
    private String staffWorkName;
    /**
     * 有害因素名称集合
     */
    private String harms;
    /**
     * 检测日期
     */
    private String checkDate;
    /**
     * 检测种类
     */
    private String checkType;
    /**
     * 检测种类名称
     */
    private String checkTypeName;
    /**
     * 检测项目
     */
    private String checkProjects;
    /**
     * 检测单结果id
     */
    private Long resultId;
    /**
     * 检测结论
     */
    private String examResult;
    /**
     * 检测结论名称
     */
    private String examResultName;
    /**
     * 处理状态
     */
    private String dealStatus;
    /**
     * 处理类型
     */
    private String dealType;
    /**
     * 处理类型名称
     */
    private String dealTypeName;
    /**
     * 信息描述
     */
    private String infoDesc;
    /**
     * 后续处理
     */
    private String dealDesc;
    /**
     * 有害因素类别id集合
     */
    private String harmFactor;
    /**
     * 有害因素类别名称集合
     */
    private String harmFactorNames;
}
