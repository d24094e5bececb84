/*
 * Mapper for WmBaseFile rows that declares no queries of its own beyond HSEMapper.
 */
package cn.belrilia.modules.health.dao.base.wmbase;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.wmbase.WmBaseFile;

public interface WmBaseFileMapper extends HSEMapper<WmBaseFile> {


}
