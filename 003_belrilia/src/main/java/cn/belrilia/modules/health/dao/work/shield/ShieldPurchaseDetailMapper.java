package cn.belrilia.modules.health.dao.work.shield;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.shield.ShieldPurchaseDetail;

/**
 * <p>
 * 防护用品采购明细表 Mapper 接口
 * </p>
 *
 * 
 */
public interface ShieldPurchaseDetailMapper extends HSEMapper<ShieldPurchaseDetail> {

}
