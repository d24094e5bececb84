package cn.belrilia.modules.health.dao.work.shield;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.shield.ShieldPurchase;

import java.util.Date;
import java.util.List;

/**
 * <p>
 * 防护用品采购表 Mapper 接口
 * </p>
 *
 * 
 */
public interface ShieldPurchaseMapper extends HSEMapper<ShieldPurchase> {

    /**
     * Returns void, so the caller cannot tell how many rows the update changed.
     */
    void updateById(ShieldPurchase shieldPurchase);

    List<ShieldPurchase> listDetails(ShieldPurchase shieldPurchase);

    ShieldPurchase getDetailById(Long id);

    /**
     * 查询本企业上次采购时间
     * @param shieldPurchase
     * @return
     */
    Date getLastPurchaseDate(ShieldPurchase shieldPurchase);
}
