/*
 * Carries one company's summary status across occupational-health and site-management items: each
 * item pairs a status flag with Integer counts of filled-in or completed records. Lombok @Data
 * generates the accessors, equals, hashCode and toString, and @Accessors(chain = true) makes each
 * setter return this so setters can be chained. Flags declared as primitive boolean default to
 * false, can never be null, and get is-prefixed getters; Boolean flags start as null. The @Column
 * annotations give declare and check backtick-quoted column names.
 */
package cn.belrilia.modules.health.entity.work.reform.vo;

import jakarta.persistence.Column;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 企业概括状态
 *
 */
@Data
@Accessors(chain = true)
public class CompanyRiskStatus {
    /**
     * Identifier of the summarized company; name below holds its display name.
     */
    private Long id;

    private String name;

    /**
     * Area identifier, kept alongside companyAreaName below.
     */
    private Long companyAreaId;

    private String companyAreaName;

    /**
     * 危害因素申报情况
     */
    @Column(name = "`declare`")
    private Boolean declare;

    /**
     * 已申报数量
     */
    private Integer declareNum;

    /**
     * 申报完成总数量
     */
    private Integer declareCount;


    /**
     * 危害岗位职业健康体检情况
     */
    private Boolean physicalExamination;

    /**
     * 危害岗位职业健康体检填报数量
     */
    private Integer physicalExaminationNum;

    /**
     * 工作场所 危害因素检测与现状评价报告
     */
    @Column(name = "`check`")
    private Boolean check;

    /**
     * 工作场所 危害因素检测与现状评价报告填报数量
     */
    private Integer checkNum;

    /**
     * 职工职业卫生培训教育情况
     */
    private Boolean training;

    /**
     * 职工职业卫生培训教育情况填报数量
     */
    private Integer trainingNum;

    /**
     * 职业卫生“三同时”执行情况
     */
    private Boolean threeSimultaneous;

    /**
     * 职业卫生“三同时”执行情况填报数量
     */
    private Integer threeSimultaneousNum;

    /**
     * 职业卫生“三同时”执行完成数量
     */
    private Integer threeAllComplete;

    /**
     * 职业卫生“三同时”执行情况填报完成数量
     */
    private Integer threeComplete;

    /**
     * 职业病防护设施管理情况
     */
    private Boolean protectEquip;

    /**
     * 职业病防护设施管理情况填报数量
     */
    private Integer protectEquipNum;


    /**
     * 警示标识设置管理情况
     */
    private Boolean warnSignManage;

    /**
     * 警示标识设置管理情况填报数量
     */
    private Integer warnSignManageNum;

    /**
     * 健康管理档案情况
     */
    private Boolean healthManageFiles;

    /**
     * 健康管理档案填报数量
     */
    private Integer healthManageFilesNum;

    /**
     * 职业卫生基础制度执行完成情况
     */
    private Integer healthComplete;

    /**
     * 建筑安全卡情况
     */
    private boolean jjcb;
    /**
     * 建筑安全卡提交
     */
    private Integer jjcbNum;

    /**
     * 建筑安全卡未提交
     */
    private Integer jccbNoNum;


    /**
     * 一人一牌情况
     */
    private Boolean yszyb;
    /**
     * yszybNum and yszybNoNum follow the same count and No-count pairing as jjcbNum and jccbNoNum.
     */
    private Integer yszybNum;
    private Integer yszybNoNum;

    /**
     * 建筑工地农民工工资
     */
    private boolean jjz;

    /**
     * 是否按时编制工资专用账户
     */
    private boolean jjzNum;

    /**
     * 是否按时支付农民工工资
     */
    private boolean jjzNoNum;


}
