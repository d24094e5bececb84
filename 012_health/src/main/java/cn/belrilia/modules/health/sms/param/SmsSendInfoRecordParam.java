package cn.belrilia.modules.health.sms.param;

import java.io.Serializable;

import lombok.Data;

@Data
public class SmsSendInfoRecordParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The changed setting (its id) and the kind of setting (1 the SMS management, 2 a template) whose changes are listed. */
    private Long businessId;
    private Byte type;
    private Byte applySystem;
    private Long regionId;
}
