package cn.belrilia.modules.platform.service.apps.provider;

import cn.belrilia.modules.platform.model.apps.HearingProtectionModel;

import org.springframework.transaction.annotation.Transactional;

/**
 * Deprecated. categary chooses which upper-limit class, 1, 2 or 3, upLimit belongs to.
 */
@Deprecated
@Transactional
public interface IProtectByPlatformService {
    /**
     * 获取每个防护设施列表虽的结果值
     *
     * @param upLimit  上限值
     * @param categary 分类 1:第一类上限值，2:第二类上限值，3:第三类上限值
     * @return 每个防护设施列表虽的结果值
     */
    HearingProtectionModel getResult(Double upLimit, Integer categary);
}
