package cn.belrilia.modules.health.dao.archive;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.archive.ArchiveYear;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 健康档案归档(每年)表 Mapper 接口
 */
public interface ArchiveYearMapper extends HSEMapper<ArchiveYear> {

    /**
     * Unlike ArchiveCheckMapper, docType here is a boxed Byte, so it may be null.
     */
    List<ArchiveYear> selectArchiveByDocType(@Param("cid") Long cid, @Param("docType") Byte docType);

}
