package cn.belrilia.modules.health.service.work.shield;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.shield.ShieldPurchase;
import cn.belrilia.modules.health.entity.work.shield.ShieldPurchaseDetail;

import java.util.List;

/**
 * <p>
 * 防护用品采购详情Service接口
 * </p>
 */
public interface IShieldPurchaseDetailService extends IBaseService<ShieldPurchaseDetail> {

    /**
     * 根据防护用品采购主表id修改详情表
     *
     * @param shieldPurchase
     */
    void updateDetailsByParent(ShieldPurchase shieldPurchase);

    /**
     * 根据防护用品采购id查询防护用品采购详情数据
     *
     * @param purchaseId
     * @return
     */
    List<ShieldPurchaseDetail> getByPid(Long purchaseId);

    /**
     * 修改表格数据
     *
     * @param purchaseId 采购单id
     * @param details    采购单详情信息
     */
    void updateDetails(Long purchaseId, List<ShieldPurchaseDetail> details);
}
