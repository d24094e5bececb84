package cn.belrilia.modules.health.pojo;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 企业监管事项状态
 */
@Data
@Accessors(chain = true)
public class CompanyRiskStatus implements Serializable {

    /**
     * 企业名称
     */
    private String name;

    /**
     * 统一社会信用代码
     */
    private String unifiedSocialCc;

    /**
     * 申报
     */
    private Boolean declareRisk;

    /**
     * 体检
     */
    private Boolean physicalExaminationRisk;

    /**
     * 职业卫生检测
     */
    private Boolean checkRisk;

    /**
     * 培训
     */
    private Boolean trainingRisk;

    /**
     * “三同时”
     */
    private Boolean threeSimultaneousRisk;

    /**
     * 个体防护装备管理
     */
    private Boolean protectEquipRisk;

    /**
     * 警示标识管理
     */
    private Boolean warnSignManageRisk;

    /**
     * 职业卫生管理档案
     */
    private Boolean healthManageFilesRisk;

    /**
     * 拉取状态
     */
    private Integer pullState;

    /**
     * 拉取失败原因
     */
    private String reason;

    /**
     * 企业ID
     */
    private Long cid;

    /**
     * 来源ID
     */
    private String dataSourceId;

}
