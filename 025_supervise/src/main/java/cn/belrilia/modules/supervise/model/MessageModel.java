/*
 * Holds no fields, so any two instances compare equal under Lombok.
 */
package cn.belrilia.modules.supervise.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 消息推送
 */
@Data
public class MessageModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
