/*
 * Declares the service for LegalPersonInfo records: a lookup whose key is the corpId, and a save
 * that either inserts or updates.
 */
package cn.belrilia.modules.datacentre.service.zlb;

import cn.belrilia.modules.datacentre.model.zlb.LegalPersonInfo;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;

public interface IZlbLegalPersonInfoService extends IBaseService<LegalPersonInfo> {

    LegalPersonInfo getByZlbUserId(String corpId);

    void save(LegalPersonInfo record);
}
