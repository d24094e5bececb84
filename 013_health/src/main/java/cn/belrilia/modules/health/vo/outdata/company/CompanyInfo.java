/*
 * Carries a company's profile as flat text: names, credit code, contacts, addresses,
 * classification names, headcounts, income, and legal-person, leader and occupational-health
 * manager contacts. Every field is a String, so counts and income are neither validated nor
 * converted in this class.
 */
package cn.belrilia.modules.health.vo.outdata.company;

import java.io.Serializable;

import lombok.Data;

@Data
public class CompanyInfo implements Serializable {
    /**
     * 组织机构名称
     */
    private String name;
    /**
     * 企业类型名称
     */
    private String companyTypeName;
    /**
     * 组织机构简称
     */
    private String shortName;
    /**
     * 统一社会信用代码
     */
    private String unifiedSocialCc;
    /**
     * 企业联系电话
     */
    private String companyContactTel;
    /**
     * 企业邮箱
     */
    private String companyContactEmail;
    /**
     * 注册地址
     */
    private String registerAddress;
    /**
     * 工作区域
     */
    private String workarea;
    /**
     * 工作地址
     */
    private String workAddress;
    /**
     * 注册类型名称
     */
    private String registerTypeName;
    /**
     * 行业类别名称
     */
    private String industryCategoryName;
    /**
     * 职业危害分类类型
     */
    private String occupationalRiskClassifyName;
    /**
     * 职工总人数
     */
    private String staffCount;
    /**
     * 接触职业病危害总人数
     */
    private String pickupCount;
    /**
     * 主营收入
     */
    private String mainOperaIncome;
    /**
     * 规模名称
     */
    private String scaleName;
    /**
     * 法人姓名
     */
    private String legalName;
    /**
     * 法人手机
     */
    private String legalTel;
    /**
     * 化学应急电话
     */
    private String chemicalEmergencyPhone;
    /**
     * 主要负责人
     */
    private String mainLeaderName;
    /**
     * 主要负责人电话
     */
    private String mainLeaderTel;
    /**
     * 职业病管理人员
     */
    private String occManagerName;
    /**
     * 职业病管理人员手机
     */
    private String occManagerTel;
}
