/*
 * Carries the SMS management settings row id and its fields, with the region and the updating
 * user's id.
 */
package cn.belrilia.modules.health.sms.param;

import java.io.Serializable;

import lombok.Data;

@Data
public class SmsSendManageParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Byte applySystem;
    private Integer maxNum;
    private String toUserType;
    private Long regionId;
    private Long updateBy;
}
