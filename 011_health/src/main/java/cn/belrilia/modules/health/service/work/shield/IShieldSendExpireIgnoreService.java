package cn.belrilia.modules.health.service.work.shield;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.shield.ShieldSendExpireIgnore;

/**
 * ignore accepts several record ids at once; isIgnore and removeIgnore take one. isIgnore puts
 * recordId first and the others put companyId first, and since both are Long, swapped arguments
 * still compile.
 */
public interface IShieldSendExpireIgnoreService extends IBaseService<ShieldSendExpireIgnore> {
    /**
     * 是否已关闭发放记录的提醒
     *
     * @param recordId 场所id
     * @param companyId 公司id
     * @return
     */
    boolean isIgnore(Long recordId, Long companyId);

    /**
     *  @param companyId   公司id
     *  @param recordId 场所id
     *
     */
    void ignore(Long companyId, Long... recordId);

    /**
     *
     * @param companyId  公司id
     * @param recordId 场所id
     */
    void removeIgnore(Long companyId, Long recordId);
}
