/*
 * Carries the inputs for a merchant transfer to a user: the merchant key, certificate path and
 * ids, a random string, the order number, the recipient openid, the name-check mode and real name,
 * the amount, the description and the requester IP. Lombok's @Data generates the accessors,
 * equals, hashCode and toString.
 */
package cn.belrilia.modules.platform.model.wechat.merchant;

import java.io.Serializable;

import lombok.Data;

/**
 * 支付请求信息
 */
@Data
public class TransfersRequestBody implements Serializable {

    /**
     * The class is Serializable, so this fixed id must stay unchanged for earlier serialized
     * instances to still be readable.
     */
    private static final long serialVersionUID = -654505390386212528L;

    /**
     * 商户号的交易密钥
     */
    private String API_KEY;

    /**
     * SSL证书路径
     */
    private String SSLCERT_PATH;

    /**
     * 商户appid
     */
    private String mch_appid;

    /**
     * 商户号
     */
    private String mchid;

    /**
     * 随机字符串
     */
    private String nonce_str;

    /**
     * 商户订单号
     */
    private String partner_trade_no;

    /**
     * 商户appid下，某用户的openid
     */
    private String openid;

    /**
     * NO_CHECK：不校验真实姓名 FORCE_CHECK：强校验真实姓名
     */
    private String check_name;

    /**
     * 收款用户真实姓名。 如果check_name设置为FORCE_CHECK，则必填用户真实姓名
     */
    private String re_user_name;

    /**
     * 付款金额
     */
    private int amount;

    /**
     * 付款说明
     */
    private String desc;

    /**
     * 请求方IP
     */
    private String spbill_create_ip;

}
