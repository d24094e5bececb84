/*
 * A template list entry where type and applySystem are strings, each paired with a display name,
 * plus a Byte template type with its name.
 */
package cn.belrilia.modules.health.sms.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class SmsSendTemplateVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Byte templateType;
    private String templateTypeName;
    private String typeName;
    private String applySystemName;
    private String type;
    private String applySystem;
}
