/*
 * Declares per-user AbnormalComIgnore operations: writes take one entry or a list, reads by user
 * id return company ids or whole entries, and getByUser returns a PageHelper page built from
 * jqGrid parameters.
 */
package cn.belrilia.modules.health.supervise.service.company;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.company.AbnormalComIgnore;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface IAbnormalComIgnoreService extends IBaseService<AbnormalComIgnore> {

    void insertOrUpdate(AbnormalComIgnore abnormalComIgnore);

    List<Long> getDeletedComIds(Long userId);

    List<Long> getIgnoreNotIncludeDeletedComIds(Long userId);

    List<Long> getAllByUserId(Long userId);

    PageInfo<AbnormalComIgnore> getByUser(JqGridParam p, AbnormalComIgnore abnormalComIgnore);


    /**
     * Takes no user id; the entry it acts on is picked by abnormal reason, company id and type.
     */
    void noIgnore(Long abnormalReason, Long comId, Integer type);

    void multiInsertOrUpdate(List<AbnormalComIgnore> ignores);

    void multiNoIgnore(List<AbnormalComIgnore> ignores);

    List<AbnormalComIgnore> getAllByUser(Long userId);
}
