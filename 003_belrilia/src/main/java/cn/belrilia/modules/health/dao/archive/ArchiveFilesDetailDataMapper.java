package cn.belrilia.modules.health.dao.archive;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.archive.ArchiveFilesDetailData;

/**
 * 文档-七-动态数据数据明细数据表(见封面) Mapper 接口
 */
public interface ArchiveFilesDetailDataMapper extends HSEMapper<ArchiveFilesDetailData> {

}
