/*
 * Holds one outsourcing company's record for a company's list of outsourcing firms: identity,
 * region, registration, industry, contacts and audit fields, plus a validity flag. Lombok's @Data
 * generates the getters, setters, equals, hashCode and toString, and Serializable lets instances
 * be written to byte streams.
 */
package cn.belrilia.modules.datacentre.model.companyoutpack;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
*   企业获取出包商列表实体
*/
@Data
public class CompanyOutpackModel implements Serializable {
    private Long id;
    /**
     * 出包商名字
     */
    private String name;
    /**
     * 统一社会信用代码
     */
    private String unifiedSocialCc;
    /**
     * 企业区域id
     */
    private Long areaId;
    /**
     * 企业区域名称
     */
    private String areaName;
    /**
     * 注册类型id
     */
    private Long registerType;
    /**
     * 注册类型名称
     */
    private String registerTypeName;
    /**
     * 注册地址
     */
    private String registerAddress;
    /**
     * 企业邮寄地址
     */
    private String companyPostalAdress;
    /**
     * 经营状态
     */
    private Byte businessState;
    /**
     * 行业类别id
     */
    private Long industryCategory;
    /**
     * 行业类别名称
     */
    private String industryCategoryName;
    /**
     *  法人姓名
     */
    private String legalName;
    /**
     * 法人联系电话
     */
    private String legalTel;
    /**
     * 职业负责人姓名
     */
    private String occLeaderName;
    /**
     *  职业负责人联系电话
     */
    private String occLeaderTel;
    /**
     * 企业联系邮箱
     */
    private String companyContactEmail;
    /**
     * 企业联系电话
     */
    private String companyContactTel;
    /**
     * 创建时间
     */
    private Date createDate;
    /**
     * 创建人
     */
    private Long createBy;
    /**
     * 更新时间
     */
    private Date updateDate;
    /**
     * 更新人
     */
    private Long updateBy;
    /**
     * 是否有效
     */
    private Boolean isValid;
    
    private static final long serialVersionUID = 1L;
}
