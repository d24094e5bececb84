/*
 * Holds one work-risk notice's link to a company, with area, supervising unit, push and handling
 * details and summary counts, as a serializable view object. Lombok @Data generates getters,
 * setters, toString, equals and hashCode, and callSuper = false bases equality only on the fields
 * declared here. Jackson writes pushTime and dealTime as "yyyy-MM-dd HH:mm" in GMT+8, so seconds
 * are dropped on output and JSON input must match that pattern.
 */
package cn.belrilia.modules.health.entity.work.assign.vo;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * <p>
 * 作业风险信息关联 VO
 * </p>
 *
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class RiskAssignVO implements Serializable {

    /**
     * Declared explicitly so Java serialization does not derive the version from the class shape;
     * adding a field keeps older serialized forms readable, but changing this value breaks them.
     */
    private static final long serialVersionUID = -201841824550511653L;

    /**
     * Every field uses a wrapper type, so a value left unset stays null instead of 0 and Jackson's
     * default settings write it as null, for example a count not filled in for this row.
     */
    private Long id;

    /**
     * 作业风险ID
     */
    private Long workId;

    /**
     * 企业ID
     */
    private Long cid;

    /**
     * 企业名称
     */
    private String companyName;


    /**
     * 统一社会信用代码
     */
    private String unifiedSocialCc;

    /**
     * 地区ID
     */
    private Long areaId;

    /**
     * 地区名称
     */
    private String areaName;


    /**
     * 监管单位
     */
    private Long supervisionUnit;

    /**
     * 监管单位名称
     */
    private String supervisionUnitName;

    /**
     * 通知标题
     */
    private String title;

    /**
     * 推送类型
     */
    private Integer type;

    /**
     * 通知内容
     */
    private String warningContent;

    /**
     * 附件ID
     */
    private String fileId;

    /**
     * 附件名称
     */
    private String fileName;

    /**
     * 推送状态
     */
    private Integer pushStatus;

    /**
     * 推送时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm", timezone = "GMT+8")
    private Date pushTime;

    /**
     * 处理时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm", timezone = "GMT+8")
    private Date dealTime;

    /**
     * 处理状态
     */
    private Integer status;

    /**
     * 处理部门名称
     */
    private String dealDeptName;

    /**
     * 处理人名称
     */
    private String dealWorker;

    /**
     * 处理结果
     */
    private String dealResult;

    /**
     * 推送企业统计
     */
    private Integer pushCompanyCount;

    /**
     * 推送地区统计
     */
    private Integer pushAreaCount;

    /**
     * 处理统计
     */
    private Integer dealCount;

    /**
     * 完成统计
     */
    private Integer completeCount;

    /**
     * 处理驳回统计
     */
    private Integer noDealCount;

    /**
     * 发布统计
     */
    private Integer releasedCount;
}
