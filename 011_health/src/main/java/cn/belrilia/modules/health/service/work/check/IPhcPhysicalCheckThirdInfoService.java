/*
 * Declares storing and reading third-party service details for a physical check, with reads keyed
 * by the check id.
 */
package cn.belrilia.modules.health.service.work.check;

import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckThirdInfo;

/**
 * 体检第三方服务信息Service接口
 */
public interface IPhcPhysicalCheckThirdInfoService {
    void updateInfo(PhcPhysicalCheckThirdInfo insData);

    PhcPhysicalCheckThirdInfo getByCheckId(Long id);
}
