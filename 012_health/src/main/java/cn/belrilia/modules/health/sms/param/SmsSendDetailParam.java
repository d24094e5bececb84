/*
 * Selects the details of one send by its id (sendId).
 */
package cn.belrilia.modules.health.sms.param;

import java.io.Serializable;

import lombok.Data;

@Data
public class SmsSendDetailParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long sendId;
}
