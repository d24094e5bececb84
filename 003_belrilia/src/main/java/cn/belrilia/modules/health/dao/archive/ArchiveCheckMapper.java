/*
 * Mapper for archive_check that adds a count of valid checks per company and doc type.
 */
package cn.belrilia.modules.health.dao.archive;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.archive.ArchiveCheck;

import org.apache.ibatis.annotations.Param;

/**
 * 体检结果及报告 Mapper 接口
 */
public interface ArchiveCheckMapper extends HSEMapper<ArchiveCheck> {

    /**
     * Counts valid rows matching both cid and docType; COUNT(*) gives 0, not null, when nothing
     * matches.
     */
    @Select("SELECT COUNT(*) FROM archive_check WHERE cid = #{cid} AND doc_type = #{docType} AND is_valid = 1")
    Integer selectConcatCheckNumByType(@Param("cid") Long cid, @Param("docType") byte docType);

}
