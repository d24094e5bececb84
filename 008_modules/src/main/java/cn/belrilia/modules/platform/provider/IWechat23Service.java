package cn.belrilia.modules.platform.provider;

import cn.belrilia.modules.platform.model.wechat.HealthReportTemplateModel;
import cn.belrilia.modules.platform.model.wechat.merchant.WxTemplateResult;

import java.util.Date;
import java.util.List;

/**
 * 描述： 微信23服务接口 定时任务服务接口
 */
public interface IWechat23Service extends IWechatService {

    /***
     * 添加任务
     */
    int addTask(List<Long> doctorIds, String state, String remark, Date sendTime);


    /**
     * 发送健康报告微信通知
     */
    WxTemplateResult sendTemlateByHealthReport(HealthReportTemplateModel healthModel);


    /**
     * 获取accessToken
     */
    String getAccessToken();
}
