/*
 * Narrower form for changing a company record: form id, region id with detail and contact
 * addresses, industry id, legal representative contact, and updater id, with accessors from Lombok
 * @Data.
 */
package cn.belrilia.modules.health.newcompanyguide.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 新建企业指南-修改企业办理 基础信息页面 修改 model
 *
 */
@Data
public class NewCompanyInfoModifyModel implements Serializable {

    /**
     * Explicit version id; altering it breaks deserialization of instances serialized earlier.
     */
    private static final long serialVersionUID = -6364913399238154568L;

    /**
     * 申请表单id
     */
    private Long newCompanyId;

    /**
     * 行政区域id
     **/
    private Long regionId;

    /**
     * 详细地址
     **/
    private String detailAddress;

    /**
     * 联系地址
     **/
    private String registerAddress;

    /**
     * 所属行业
     **/
    private Long industryCategory;

    /**
     * 法定代表人姓名
     */
    private String legalName;

    /**
     * 法定代表人联系电话
     */
    private String legalTel;

    /**
     * 人员id
     **/
    private Long updatedBy;
}
