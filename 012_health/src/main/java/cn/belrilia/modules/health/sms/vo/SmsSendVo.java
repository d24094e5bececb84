/*
 * A send as shown in lists, with its type and status codes each paired with a display name.
 */
package cn.belrilia.modules.health.sms.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class SmsSendVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Byte type;
    private String typeName;
    private Byte status;
    private String statusName;
}
