/*
 * Carries one company's occupational-hazard assessment record: its ids, completion step and time,
 * result type, and two files. Each file is held both as an id and as a SysFileModel. Lombok @Data
 * generates the accessors.
 */
package cn.belrilia.modules.health.newcompanyguide.vo;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 新企业评估导读的职业病危害因素信息表
 */
@Data
public class NewCompanyGuideOccupationalHazardInfoVo implements Serializable {

    private static final long serialVersionUID = 5121223346010618L;

    /**
     * id
     */
    private Long id;

    /**
     * 企业ID
     */
    private Long cid;

    /**
     * 完成状态
     */
    private Byte step;

    /**
     * 组织机构ID
     */
    private Long orgId;

    /**
     * 组织机构名称
     */
    private String orgName;

    /**
     * 完成时间
     */
    private Date completeTime;

    /**
     * 结果类型
     */
    private Byte occType;


    /**
     * 评估报告文件ID
     */
    private Long evaluateReportFileId;

    /**
     * Loaded record for evaluateReportFileId; nothing in this class keeps the two in step.
     */
    private SysFileModel evaluateReportFile;

    /**
     * 评审意见文件ID
     */
    private Long reviewCommentFileId;

    /**
     * Loaded record for reviewCommentFileId, set separately from the id.
     */
    private SysFileModel reviewCommentFile;

    /**
     * 能力是否 达标
     */
    private Boolean required;



}
