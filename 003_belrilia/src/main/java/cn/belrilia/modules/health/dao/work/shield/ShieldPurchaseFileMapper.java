package cn.belrilia.modules.health.dao.work.shield;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.shield.ShieldPurchaseFile;

/**
 * <p>
 * 防护用品采购文件表 Mapper 接口
 * </p>
 *
 * 
 */
public interface ShieldPurchaseFileMapper extends HSEMapper<ShieldPurchaseFile> {

}
