/*
 * Serializable holder for the result of sending a WeChat template message; no fields.
 */
package cn.belrilia.modules.platform.model.wechat.merchant;

import java.io.Serializable;

import lombok.Data;

/**
 * 微信模板消息发送结果
 */
@Data
public class WxTemplateResult implements Serializable {
    private static final long serialVersionUID = 1L;
}
