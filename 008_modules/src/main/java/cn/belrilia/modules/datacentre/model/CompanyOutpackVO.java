/*
 * Describes one company with its credit code, address, and employee and labour-dispatch counts,
 * plus a flag for whether the record still awaits matching.
 */
package cn.belrilia.modules.datacentre.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 及时准确企业表
 */
@Data
public class CompanyOutpackVO implements Serializable {

    /**
     * Changing this makes earlier serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 8741642932372517399L;
    /**
     * 企业id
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
     * 企业所在地址
     */
    private String address;

    /**
     * 员工数
     */
    private Integer empNum;

    /**
     * 劳务派遣人员数量
     */
    private Integer laborDispatchNum;

    /**
     * 是否为待匹配数据
     */
    private Boolean hasNeedToMatch;

}
