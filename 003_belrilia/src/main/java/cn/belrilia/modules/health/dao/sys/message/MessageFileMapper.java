/*
 * Binds MessageFile to HSEMapper and declares no methods of its own.
 */
package cn.belrilia.modules.health.dao.sys.message;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.sys.message.MessageFile;

public interface MessageFileMapper extends HSEMapper<MessageFile> {

}
