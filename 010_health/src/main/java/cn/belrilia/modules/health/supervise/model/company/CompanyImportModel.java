/*
 * Plain serializable data holder for one company record, with no logic beyond generated accessors.
 * It carries identifiers, area, registration and industry codes next to their display names,
 * contact people and phone numbers, data-source details, Boolean status flags, and an error reason
 * and count slot.
 */
package cn.belrilia.modules.health.supervise.model.company;

import java.io.Serializable;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field, including the
 * protected isReliable. The flags are Boolean wrappers, so each may be null, and their accessors
 * keep the is prefix: isDec gets getIsDec and setIsDec. The generated equals compares all fields,
 * so two records with the same id but different errorReason values are unequal.
 */
@Data
public class CompanyImportModel implements Serializable {
    /**
     * 企业id
     */
    private Long id;
    /**
     * 企业名称
     */
    private String name;
    /**
     * 统一社会信用代码
     */
    private String unifiedSocialCc;
    /**
     * 所在区域
     */
    private Long areaId;
    /**
     * 区域名称
     */
    private String areaName;
    /**
     * 企业规模
     */
    private String scaleName;
    /**
     * 企业地址
     */
    private String companyPostalAdress;
    /**
     * 经营地址
     */
    private String workAddress;
    /**
     * 行业分布
     */
    private Integer belongType;
    /**
     * 注册地址
     */
    private String registerAddress;
    /**
     * 企业联系电话
     */
    private String companyContactTel;
    /**
     * 注册资本
     */
    private String scale;
    /**
     * 注册类型
     */
    private Long registerType;
    /**
     * 注册类型名称
     */
    private String registerTypeName;
    /**
     * 行业类型
     */
    private Long industryCategory;
    /**
     * 行业类型名称
     */
    private String industryCategoryName;
    /**
     * 法定代表人
     */
    private String legalName;
    /**
     * 法定代表人电话
     */
    private String legalTel;
    /**
     * 联系人名称
     */
    private String mainLeaderName;
    /**
     * 联系人电话
     */
    private String mainLeaderTel;
    /**
     * 经营状态
     */
    private Byte businessState;
    /**
     * 主要负责人
     */
    private String occManagerName;
    /**
     * 主要负责人电话
     */
    private String occManagerTel;
    /**
     * 数据采集来源内容
     */
    private String dataSourceId;
    /**
     * 数据采集来源
     */
    private Integer dataSource;
    /**
     * 生产经营单位类型
     */
    private Integer companyType;
    /**
     * 申报危险化学品
     */
    private Boolean isDec;
    /**
     * 当年上报
     */
    private Boolean isDecCurrentYear;
    /**
     * 是否上报
     */
    private Boolean isReport;
    /**
     * 是否监管
     */
    private Boolean isSupervise;
    /**
     * 已核查（查实率）
     */
    protected Boolean isReliable;
    /**
     * 是否有效（用于判断处理企业时是否有异常错误）
     */
    private Boolean isValid;
    /**
     * 删除标识
     */
    private Boolean superviseIsDel;
    /**
     * excel
     */
    private String excelAddress;

    /**
     * 错误原因
     */
    private String errorReason;
    /**
     * 上报次数
     */
    private Integer pickupCount;
}
