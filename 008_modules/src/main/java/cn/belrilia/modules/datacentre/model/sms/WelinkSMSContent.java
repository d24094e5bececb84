/*
 * Lombok-generated data holder pairing one message text with its recipient phone numbers and an
 * id.
 */
package cn.belrilia.modules.datacentre.model.sms;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class WelinkSMSContent implements Serializable {

    private List<String> phoneNos;
    private String msgContent;
    public Long bussId;

}
