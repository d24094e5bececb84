/*
 * Serializable WeChat notification message type that declares no fields of its own.
 */
package cn.belrilia.modules.common.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 微信通知消息
 */
@Data
public class WechatMessage implements Serializable {
    private static final long serialVersionUID = 1L;
}
