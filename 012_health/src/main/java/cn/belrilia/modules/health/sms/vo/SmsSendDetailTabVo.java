/*
 * Serializable value object holding two counts, successful and failed SMS sends, with
 * Lombok-generated accessors.
 */
package cn.belrilia.modules.health.sms.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class SmsSendDetailTabVo implements Serializable {
    private static final long serialVersionUID = 4339180020172553853L;
    //发送成功数量
    private Integer successNum;
    //发送失败数量
    private Integer failureNum;
}
