/*
 * Declares no queries; file-name rows use just the operations inherited from HSEMapper.
 */
package cn.belrilia.modules.health.dao.litearchive;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.litearchive.LiteArchiveFileName;

public interface LiteArchiveFileNameMapper extends HSEMapper<LiteArchiveFileName> {

}
