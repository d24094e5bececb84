package cn.belrilia.modules.health.dao.work.shield;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.shield.ShieldSendExpireIgnore;

/**
 * <p>
 * 防护用品到期忽略信息表 Mapper 接口
 * 
 */
public interface ShieldSendExpireIgnoreMapper extends HSEMapper<ShieldSendExpireIgnore> {

}
