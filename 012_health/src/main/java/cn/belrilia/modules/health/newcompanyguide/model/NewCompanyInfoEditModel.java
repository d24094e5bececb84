/*
 * Carries the basic-information form for a new company application: company identity, industry and
 * registration type ids, two address pairs (region id plus detail text), three contact name and
 * phone pairs, and the updater's id. Lombok @Data generates the accessors, equals, hashCode and
 * toString. scale, industryCategory and registerType are protected, so subclasses can reach them
 * directly. The class holds no logic.
 */
package cn.belrilia.modules.health.newcompanyguide.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 新建企业指南-新建企业办理 基础信息页面 填写 model
 *
 */
@Data
public class NewCompanyInfoEditModel implements Serializable {

    /**
     * Fixed explicitly, so recompiling keeps the serialized form compatible; changing it makes
     * previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -6364913399238154569L;

    /**
     * 申请表单id
     */
    private Long newCompanyId;

    /**
     * 企业名称
     */
    private String companyName;

    /**
     * 统一社会信用代码
     */
    private String unifiedSocialCc;

    /**
     * 组织机种类型
     */
    protected String scale;

    /**
     * 所属行业
     */
    protected Long industryCategory;

    /**
     * 主管部门
     */
    private String fatherDept;

    /**
     * 登记注册类型
     */
    protected Long registerType;

    /**
     * 营业执照经营范围 行政区域id
     */
    private Long areaId;

    /**
     * 营业执照经营范围 详细地址
     */
    private String workAddress;

    /**
     * 主要经营场所 regionId
     */
    private Long registerAddressRegionId;

    /**
     * 主要经营场所 详细地址
     */
    private String registerAddress;

    /**
     * 法定代表人姓名
     */
    private String legalName;

    /**
     * 法定代表人联系电话
     */
    private String legalTel;

    /**
     * 主要负责人姓名
     */
    private String mainLeaderName;

    /**
     * 主要负责人联系电话
     */
    private String mainLeaderTel;

    /**
     * 职业卫生管理人员名称
     */
    private String occManagerName;

    /**
     * 职业卫生管理人员联系电话
     */
    private String occManagerTel;

    /**
     * 人员id
     */
    private Long updatedBy;
}
