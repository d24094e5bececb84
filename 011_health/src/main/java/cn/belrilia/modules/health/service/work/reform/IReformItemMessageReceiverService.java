/*
 * Declares lookup of ReformItemMessageReceiver rows. The interface-level @Transactional gives
 * Spring-managed implementations transactional method calls.
 */
package cn.belrilia.modules.health.service.work.reform;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.reform.ReformItemMessageReceiver;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 消息接收人表 服务类
 * </p>
 *
 */
@Transactional
public interface IReformItemMessageReceiverService extends IBaseService<ReformItemMessageReceiver> {
    /**
     * Returns every receiver row for one business id.
     */
    List<ReformItemMessageReceiver> getReceiverListByBusinessId(Long businessId);
}
