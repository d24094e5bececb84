package cn.belrilia.modules.health.dao.work.shield;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.shield.L09PpeLifetime;

/**
 * <p>
 * 防护用品佩戴使用年限mapper
 * <p>
 * 
 */
public interface L09PpeLifetimeMapper extends HSEMapper<L09PpeLifetime> {

}
