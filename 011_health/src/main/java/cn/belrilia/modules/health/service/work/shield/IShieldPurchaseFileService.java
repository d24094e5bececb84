package cn.belrilia.modules.health.service.work.shield;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.shield.ShieldPurchase;
import cn.belrilia.modules.health.entity.work.shield.ShieldPurchaseFile;

import java.util.List;

/**
 * <p>
 * 防护用品采购附加表，存储上传的文件信息Service接口
 * </p>
 */
public interface IShieldPurchaseFileService extends IBaseService<ShieldPurchaseFile> {

    /**
     * 根据防护用品采购主表id更新其文件
     *
     * @param shieldPurchase
     */
    void updateFilesByParent(ShieldPurchase shieldPurchase);

    /**
     * 根据防护用品采购id查询防护用品采购文件数据
     *
     * @param purchaseId
     * @return
     */
    List<ShieldPurchaseFile> getFilesByPid(Long purchaseId);
}
