package cn.belrilia.modules.health.dao.archive;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.archive.ArchiveCheckItemGroup;

/**
 * 文档 健康体检表 Mapper 接口
 */
public interface ArchiveCheckItemGroupMapper extends HSEMapper<ArchiveCheckItemGroup> {

}
