/*
 * Serializable bean for a payment message header with three string fields; Lombok's @Data
 * generates its accessors, equals, hashCode and toString.
 */
package cn.belrilia.modules.platform.model;

import java.io.Serializable;

import lombok.Data;

/**
 * @Description: 支付报文头
 */
@Data
public class PayHeader implements Serializable {


    /**
     * Serial version UID.
     */
    private static final long serialVersionUID = 7335576079473501779L;

    private String appid;
    private String sign;
    /**
     * Lombok keeps the underscore, so the accessors are getNonce_str and setNonce_str.
     */
    private String nonce_str;
}
