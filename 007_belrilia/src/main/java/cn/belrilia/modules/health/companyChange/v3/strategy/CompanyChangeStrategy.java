package cn.belrilia.modules.health.companyChange.v3.strategy;

import cn.belrilia.modules.health.companyChange.v3.strategy.context.CompanyChangeBackContext;
import cn.belrilia.modules.health.companyChange.v3.strategy.context.CompanyChangeConfirmContext;
import cn.belrilia.modules.health.companyChange.v3.strategy.context.CompanyChangeConfirmOtherAsyncTaskContext;
import cn.belrilia.modules.health.companyChange.v3.strategy.context.CompanyChangeStopContext;
import cn.belrilia.modules.health.companyChange.v3.strategy.context.CompanyChangeSubmitContext;

/**
 * 信息变更策略接口
 */
public interface CompanyChangeStrategy {

    /**
     * 草稿
     */
    void handleDraft();

    /**
     * 提交
     *
     * @param context 上下文
     */
    void handleSubmit(CompanyChangeSubmitContext context);

    /**
     * 确认
     *
     * @param context 上下文
     */
    void handleConfirm(CompanyChangeConfirmContext context);

    /**
     * 确认的其他异步任务
     *
     * @param context 上下文
     */
    void handleConfirmOtherAsyncTasks(CompanyChangeConfirmOtherAsyncTaskContext context);

    /**
     * 退回
     *
     * @param context 上下文
     */
    void handleBack(CompanyChangeBackContext context);

    /**
     * 停报
     *
     * @param context 上下文
     */
    void handleStop(CompanyChangeStopContext context);

    /**
     * 获取支持的变更类型
     *
     * @return 变更类型枚举
     */
    Integer getSupportedChangeType();
}
