package cn.belrilia.modules.platform.provider;

import cn.belrilia.modules.platform.model.PayHeader;
import cn.belrilia.modules.platform.model.wechat.merchant.TransfersResponseBody;

/**
 * 描述： 微信支付服务
 */
public interface IWeixinPayService {


    /**
     * 商户企业付款到零钱
     * openId 用户openId
     * amount 支付金额
     * desc 支付说明
     */
    TransfersResponseBody merchantTransfers(PayHeader payHeader, String openId,
                                            int amount, String desc);
}
