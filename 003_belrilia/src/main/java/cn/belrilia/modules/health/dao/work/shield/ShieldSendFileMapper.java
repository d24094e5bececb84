package cn.belrilia.modules.health.dao.work.shield;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.shield.ShieldSendFile;

/**
 * <p>
 * 防护用品附件信息表 Mapper 接口
 * <p>
 * 
 */
public interface ShieldSendFileMapper extends HSEMapper<ShieldSendFile> {

}
