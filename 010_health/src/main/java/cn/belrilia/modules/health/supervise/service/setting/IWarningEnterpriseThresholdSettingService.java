/*
 * Service contract for WarningEnterpriseThresholdSetting records, adding a single-record lookup
 * that needs both an account id and an area id.
 */
package cn.belrilia.modules.health.supervise.service.setting;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.setting.WarningEnterpriseThresholdSetting;

public interface IWarningEnterpriseThresholdSettingService extends IBaseService<WarningEnterpriseThresholdSetting> {

    WarningEnterpriseThresholdSetting getWarningEnterpriseThresholdSettingByAccountId(Long accountId, Long areaId);
}
