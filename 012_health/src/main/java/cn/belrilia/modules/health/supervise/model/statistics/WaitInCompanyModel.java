/*
 * Describes a pushed company record by the push record id, company name and unifiedSocialCc.
 */
package cn.belrilia.modules.health.supervise.model.statistics;

import java.io.Serializable;

import lombok.Data;

@Data
public class WaitInCompanyModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 推送记录id
     */
    private Long id;
    private String companyName;
    private String unifiedSocialCc;
}
