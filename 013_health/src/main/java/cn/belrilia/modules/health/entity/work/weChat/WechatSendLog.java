/*
 * Empty serializable data class; Lombok @Data finds no fields to generate accessors for.
 */
package cn.belrilia.modules.health.entity.work.weChat;

import java.io.Serializable;

import lombok.Data;

@Data
public class WechatSendLog implements Serializable {

    private static final long serialVersionUID = 1L;
}
