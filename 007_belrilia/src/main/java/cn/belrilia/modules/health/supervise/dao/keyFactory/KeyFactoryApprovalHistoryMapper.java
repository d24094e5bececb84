package cn.belrilia.modules.health.supervise.dao.keyFactory;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.keyFactory.KeyFactoryApprovalHistory;

public interface KeyFactoryApprovalHistoryMapper  extends HSEMapper<KeyFactoryApprovalHistory> {
    /**
     * The single unannotated argument can be referenced in the mapped SQL under any placeholder
     * name.
     */
    public String getReasonByBusinessId(Long businessId);
}
