/*
 * Serializable holder for a merchant transfer-to-balance response; no fields declared.
 */
package cn.belrilia.modules.platform.model.wechat.merchant;

import java.io.Serializable;

import lombok.Data;

/**
 * 商户企业付款到零钱的返回结果
 */
@Data
public class TransfersResponseBody implements Serializable {
    private static final long serialVersionUID = 1L;
}
