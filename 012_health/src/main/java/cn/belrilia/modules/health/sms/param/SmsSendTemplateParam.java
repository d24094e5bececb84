/*
 * Carries a template's id, applying system, type, text and validity flag, with the region and the
 * updating user's id.
 */
package cn.belrilia.modules.health.sms.param;

import java.io.Serializable;

import lombok.Data;

@Data
public class SmsSendTemplateParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String applySystem;
    private Integer type;
    private String template;
    private Long regionId;
    private Long updateBy;
    private Boolean isValid;
}
