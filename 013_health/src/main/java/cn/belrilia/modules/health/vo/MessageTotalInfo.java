/*
 * Pairs a message type, set once in the constructor with no setter, with a count value that starts
 * null and can be set later.
 */
package cn.belrilia.modules.health.vo;

import cn.belrilia.modules.health.enums.sys.MessageTypeEnum;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
public class MessageTotalInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private MessageTypeEnum messageType;

    @Setter
    private Integer value;

    public MessageTotalInfo(MessageTypeEnum messageType) {
        this.messageType = messageType;
    }
}
