package cn.belrilia.modules.platform.provider;

import cn.belrilia.modules.common.model.WechatMessage;
import cn.belrilia.modules.platform.model.wechat.ExpressTemlateModel;
import cn.belrilia.modules.platform.model.wechat.merchant.WxTemplateResult;

/**
 * 描述： 微信服务接口
 */
public interface IWechatService {

    /**
     * 添加微信通知
     */
    String addWechatMessage(WechatMessage message);

    /**
     * 发送微信通知
     */
    int sendTemlate(long dataId, String appId);

    /**
     * 发送微信通知
     */
    int sendTemlate(long dataId, String appId, String url);

    /**
     * 发送微信通知
     */
    WxTemplateResult sendTemlate(ExpressTemlateModel model);
}
