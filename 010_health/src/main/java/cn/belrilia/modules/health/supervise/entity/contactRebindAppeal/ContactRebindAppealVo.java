/*
 * Carries one contact rebind appeal for display: the company, its current and requested contacts,
 * the evidence file and the audit state. Lombok's @Data generates the accessors.
 */
package cn.belrilia.modules.health.supervise.entity.contactRebindAppeal;

import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * @desc 联系人变更申请
 */
@Data
public class ContactRebindAppealVo implements Serializable {

    private Long id;

    private String companyName;

    private String unifiedSocialCc;

    /**
     * The four contact fields are marked for masking by the sensitive-data framework: names as
     * NAME and phone numbers as MOBILE_PHONE.
     */
    @Desensitization(type = DesensitizationType.NAME)
    private String currentContactName;

    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    private String currentContactPhone;

    @Desensitization(type = DesensitizationType.NAME)
    private String newContactName;

    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    private String newContactPhone;

    private Long evidenceId;

    private String fileName;

    private String evidenceUrl;

    private Date submitTime;

    private Byte auditStatus;
}
