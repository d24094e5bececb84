package cn.belrilia.modules.health.dao.archive;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.archive.ArchiveGenerator;

/**
 * 文档模板 Mapper 接口
 */
public interface ArchiveGeneratorMapper extends HSEMapper<ArchiveGenerator> {

}
