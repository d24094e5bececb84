/*
 * One logged change as shown to users: the field code and its old and new values.
 */
package cn.belrilia.modules.health.sms.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class SmsSendInfoRecordVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Byte field;
    private String oldValue;
    private String newValue;
}
