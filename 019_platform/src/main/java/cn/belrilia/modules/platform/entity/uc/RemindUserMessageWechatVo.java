/*
 * Holds no state, so its Lombok hashCode is always 1.
 */
package cn.belrilia.modules.platform.entity.uc;

import java.io.Serializable;

import lombok.Data;

@Data
public class RemindUserMessageWechatVo implements Serializable {
    private static final long serialVersionUID = 1L;
}
