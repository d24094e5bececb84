/*
 * Declares the compliance item service on the generic base service: listing items for a compliance
 * id, adding items for an id and cid, checking objection and appeal state, and deleting invalid
 * items.
 */
package cn.belrilia.modules.health.newcompliance.service;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyItem;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceItemCollectInfo;

import java.util.List;

/**
 * <p>Description: 合规标准管理表
 *
 */
public interface INewComplianceCompanyItemService extends IBaseService<NewComplianceCompanyItem> {

    List<NewComplianceCompanyItem> getItemByComplianceId(Long complianceId);

    void addNewComplianceItem(Long id, Long cid);

    /**
     * 判断是否有异议申请被驳回和申诉记录
     * @param complianceId
     * @return
     */
    List<NewComplianceItemCollectInfo> judgeComplianceItemHasObjectionOrAppeal(Long complianceId);


    /**
     * Deletes the invalid items passed in as entities, not by id.
     */
    void delInvalid(List<NewComplianceCompanyItem> invalidCompanyItems);
}
