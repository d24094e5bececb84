/*
 * Pairs a company id with its unified social credit code for updating related company information.
 */
package cn.belrilia.modules.datacentre.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 企业关联信息更新
 */
@Data
public class CompanyRefUpdateVo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 企业ID
     */
    private Long cid;
    /**
     * 统一社会信用代码
     */
    private String unifiedSocialCc;
}
