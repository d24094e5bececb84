package cn.belrilia.modules.health.dao.archive;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.archive.ArchiveCheck;

import org.apache.ibatis.annotations.Param;

/**
 * 体检结果及报告 Mapper 接口
 */
public interface ArchiveCheckMapper extends HSEMapper<ArchiveCheck> {

    /**
     * docType is a primitive, so it is always supplied. The Integer result may be null.
     */
    Integer selectConcatCheckNumByType(@Param("cid") Long cid, @Param("docType") byte docType);

}
