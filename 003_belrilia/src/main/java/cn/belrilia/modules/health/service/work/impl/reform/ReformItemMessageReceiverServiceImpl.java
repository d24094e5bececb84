/*
 * Looks up the message receivers attached to one business id, returning only rows flagged valid. A
 * null id returns an empty immutable list without touching the database, and reads run in a
 * read-only transaction.
 */
package cn.belrilia.modules.health.service.work.impl.reform;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.reform.ReformItemMessageReceiverMapper;
import cn.belrilia.modules.health.entity.work.reform.ReformItemMessageReceiver;
import cn.belrilia.modules.health.service.work.reform.IReformItemMessageReceiverService;

import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @description: 整改消息接收人
 */
@Service
@Transactional(readOnly = true)
public class ReformItemMessageReceiverServiceImpl extends BaseServiceImpl<ReformItemMessageReceiverMapper, ReformItemMessageReceiver> implements IReformItemMessageReceiverService {

    @Autowired
    ReformItemMessageReceiverMapper reformItemMessageReceiverMapper;

    @Override
    public List<ReformItemMessageReceiver> getReceiverListByBusinessId(Long businessId) {
        if (businessId == null) {
            return Collections.emptyList();
        }
        // The non-null properties of this probe entity become equality conditions in the select,
        // so rows match on businessId and isValid true.
        ReformItemMessageReceiver entity = new ReformItemMessageReceiver();
        entity.setBusinessId(businessId);
        entity.setIsValid(true);
        return dao.select(entity);
    }
}
