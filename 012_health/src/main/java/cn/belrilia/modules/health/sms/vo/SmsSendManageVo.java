/*
 * The SMS management settings returned to callers: the entity's fields without its validity flag.
 */
package cn.belrilia.modules.health.sms.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class SmsSendManageVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Byte applySystem;
    private Integer maxNum;
    private String toUserType;
}
