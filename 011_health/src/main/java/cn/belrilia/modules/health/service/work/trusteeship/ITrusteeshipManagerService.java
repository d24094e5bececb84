package cn.belrilia.modules.health.service.work.trusteeship;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipManager;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipInfoParam;

import com.github.pagehelper.PageInfo;

/**
 * 管家联系方式service接口
 */
public interface ITrusteeshipManagerService {
    /**
     * 查询企业管家信息
     * @param trusteeshipInfoParam
     * @param jqGridParam
     * @return
     */
    PageInfo<TrusteeshipManager> getManagerData(TrusteeshipInfoParam trusteeshipInfoParam, JqGridParam jqGridParam);

    /**
     * 定时任务-创建年度维护经理
     */
    void  createYearOfTrusteeshipManager();

    /**
     * 创建当前年度维护经理 逻辑：有管家记录，创建缺省一年；无管家记录创建所有年度
     */
    void  createCurrYearOfTrusteeshipManager();
}
