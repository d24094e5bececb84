package cn.belrilia.modules.health.dao.archive;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.archive.ArchiveCheckItem;

/**
 * 文档 体征 Mapper 接口
 */
public interface ArchiveCheckItemMapper extends HSEMapper<ArchiveCheckItem> {

}
