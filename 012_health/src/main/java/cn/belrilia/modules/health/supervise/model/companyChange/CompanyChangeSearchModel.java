package cn.belrilia.modules.health.supervise.model.companyChange;

import java.io.Serializable;

import lombok.Data;

/**
 * @Description 检索条件
 */
@Data
public class CompanyChangeSearchModel implements Serializable {
    /**
     * Boxed types let every condition stay null when the request leaves it out, so null means not
     * supplied rather than zero or false.
     */
    private Integer isBackEdit;

    /**
     * Byte holds only -128 to 127, so a source value above 127 cannot be stored here.
     */
    private Byte systemDeploymentSource;
    /**
     * 虚拟数据来源（1为变更数据不同步'是否虚拟变更'为是的查询，2为'是否虚拟变更'不为是的查询，其他为全部的查询）
     */
    private Integer virtuallyDataSource;

    /**
     * 查询关键字
     */
    private String keyWord;

    /**
     * 查询辖区，县级以上使用
     */
    private Long searchAreaId;
    /**
     * Level of the searched area, a Byte with the same -128 to 127 range as
     * systemDeploymentSource.
     */
    private Byte searchAreaLevel;
    /**
     * The user's own area is held apart from searchAreaId, so both can be set at once and differ.
     */
    private Long userAreaId;
    private Byte userAreaLevel;

    //页面接收查询
    /**
     * 变更子表ID（健康服务中心编辑复核撤回选用）
     */
    private Long changeId;
    /**
     * 变更类型
     */
    private Integer changeType;
    /**
     * 反转变更类型
     */
    private Integer reversalChangeType;
    /**
     * 变更审核状态
     */
    private Integer status;
    /**
     * 具体变更状态
     */
    private Integer detailStatus;

    /**
     * 变更开始时间(yyyy-MM-dd)
     */
    private String beginTime;
    /**
     * 变更结束时间(yyyy-MM-dd)
     */
    private String endTime;

    /**
     * 是否选中
     */
    private Boolean isChoose;

    /**
     * 登录帐号修改的变更，标记原S字段与变更后S字段不一致
     */
    private Integer businessStatus;

    /**
     * 处理时间类型：0变更处理时间、1停业复业处理时间、2虚拟变更处理时间、3待线下签字时间（待变更审核时、退回修改时为变更申请时间）
     */
    private Integer dateType;


    /**
     * 停业复业数据来源
     */
    private Integer stopDataSource;

    /**
     * 停业复业申请类型
     */
    private Integer stopType;

    /**
     * 跨省迁移：2--跨省迁出、1--跨省迁入
     */
    private Integer isTransProvincial;

    /**
     * 是否存在线索（责任人履职情况检查上存在对应的线索）
     */
    private Integer clueStatus;

    /**
     * 是否认定为工伤：1 已认定为工伤 0 未认定为工伤
     */
    private Integer victimsIdentification;
    /**
     * 是否认定为工伤，该工伤被撤销前：0 未曾认定为工伤，1 已被认定为工伤
     */
    private Integer victimsIdentificationLastType;

    /**
     * 变更起始年
     */
    private Integer year;

    /**
     * 行政区(机构号)
     */
    private Long subOrgId;

    /**
     * 仅查询曾被省级（及以上）共性重点行政区重点关注的企业 1：仅查询曾被省级（及以上）共性重点行政区重点关注的企业。
     */
    private Integer onlySelectEverBeenFcImportanceCompany;

    /**
     * 查询条件，1：通过碰撞昆仑系统数据查询 2：通过单位备案查询 3： 2808
     * change_sub_id in (select change_sub_id from company_change_victims_identification
     * where is_business = 3 and auth_status = 10 and is_deleted = 0 and change_type in (320, 195))
     */
    private Integer option;

    /**
     * 子变更审批（纯查看），视角保持在“子变更只读不可操作”
     */
    private Boolean readOnlySubChangeApprovalViewer = false;

    /**
     * 查询条件由错误状态触发，错误状态原因码
     */
    private Integer reasonType;
    
}
