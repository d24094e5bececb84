/*
 * Re-evaluation SMS queue: addPrepareSms adds entries per company cid, and
 * getNeedSendComplianceList returns pending entries for the scheduled task.
 */
package cn.belrilia.modules.health.newcompliance.service;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.newcompliance.entity.NewCompliancePrepareSms;
import cn.belrilia.modules.health.newcompliance.vo.NewCompliancePrepareSmsVo;

import java.util.List;

/**
 * <p>
 * 安全达标-准备复评短信 服务类
 * </p>

 */
public interface INewCompliancePrepareSmsService extends IBaseService<NewCompliancePrepareSms> {


    void addPrepareSms(Long cid);

    /**
     * 定时任务：查询所有需要发送的短信队列
     *
     * @return
     */
    List<NewCompliancePrepareSmsVo> getNeedSendComplianceList();

    /**
     * Takes entity records, not the Vo type that getNeedSendComplianceList returns.
     */
    void batchUpdateSendStatus(List<NewCompliancePrepareSms> records);

}
