package cn.belrilia.modules.health.service.work.shield;

import cn.belrilia.common.framework.database.persistence.ResponseData;

import java.util.List;

/**
 * Same importRules signature as IShieldEquipRuleService, offered as a standalone service.
 */
public interface IShieldEquipRuleImportService {
    /**
     * 验证导入数据是否合法合规，并存储到数据库
     *
     * @param shields
     * @param companyId
     * @param userId
     * @return
     */
    ResponseData<Object> importRules(List<List<String>> shields, Long companyId, Long userId);
}
