/*
 * Declares storage and lookup of SysHintMsg records keyed by a user id and an Integer tag: one
 * method finds a record, the other adds one.
 */
package cn.belrilia.modules.health.thirdOrganization.service.sys;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.thirdOrganization.entity.sys.SysHintMsg;

public interface ISysHintMsgService extends IBaseService<SysHintMsg> {
    SysHintMsg getByUserAndTag(Long userId, Integer tag);


    void addRecord(Long userId, Integer tag);
}
