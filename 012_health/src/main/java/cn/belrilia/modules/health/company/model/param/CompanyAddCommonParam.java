/*
 * Carries the company data shared by add operations. Lombok's @Data generates its getters,
 * setters, equals, hashCode and toString, and the class is Serializable.
 */
package cn.belrilia.modules.health.company.model.param;

import java.io.Serializable;

import lombok.Data;

/**
 * 说明：企业表 — 公共类
 */
@Data
public class CompanyAddCommonParam implements Serializable {

    /**
     * Fixed so serialized forms stay compatible when fields change.
     */
    private static final long serialVersionUID = -241352230694541105L;

    /**
     * The Boolean flags in this class start as false, so an unset flag reads false rather than
     * null unless null is set explicitly.
     */
    private Boolean isCreateUser = false;

    /**
     * 职卫办系统未检测企业 -1
     * 年初填报 0
     * 已检测 1
     * 体检中 2
     * 已体检 3
     * 跟踪服务中 4
     * 已跟踪 5
     * 已上线 6
     */
    private Integer state;
    /**
     * 操作人员
     */
    private Long loginStaffId;

    private Long id;

    private String name;

    private String unifiedSocialCc;

    private Long areaId;

    /**
     * 企业归属，默认为「0：普通企业」
     */
    private Integer belongType = 0;

    private Long industryCategory;

    private String scale;

    private Boolean isTest = false;
    // 仪表盘管理配置 是否隐藏本卡片
    private Boolean superviseIsHide = false;

    /**
     * Unlike the flags, dataSource has no default and stays null until set; the fields from here
     * on are protected, so subclasses can reach them directly.
     */
    protected Integer dataSource;

    /**
     * 接入企业数
     */
    protected Integer pickupCount = null;

    /**
     * 「填报/提报」
     */
    protected Boolean isReport = false;
    protected Boolean isDec = false;

    /**
     * 今年申报
     */
    protected Boolean isDecCurrentYear = false;

    /**
     * 企业类型（本省、外省等）
     */
    private Integer companyType = 1;

}
