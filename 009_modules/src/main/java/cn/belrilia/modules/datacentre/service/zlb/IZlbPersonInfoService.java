/*
 * Declares the service for PersonInfo records: a lookup by userId, and a save that either inserts
 * or updates.
 */
package cn.belrilia.modules.datacentre.service.zlb;

import cn.belrilia.modules.datacentre.model.zlb.PersonInfo;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;

public interface IZlbPersonInfoService extends IBaseService<PersonInfo> {

    PersonInfo getByZlbUserId(String userId);

    void save(PersonInfo record);
}
