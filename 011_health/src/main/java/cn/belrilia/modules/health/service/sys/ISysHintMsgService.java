/*
 * Service for SysHintMsg records, keyed by company id and an integer tag.
 */
package cn.belrilia.modules.health.service.sys;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.sys.SysHintMsg;

public interface ISysHintMsgService extends IBaseService<SysHintMsg> {
    /**
     * Fetches the hint record for the given cid and tag.
     */
    SysHintMsg getByUserAndTag(Long cid, Integer tag);

    void addRecord(Long cid, Integer tag);
}
