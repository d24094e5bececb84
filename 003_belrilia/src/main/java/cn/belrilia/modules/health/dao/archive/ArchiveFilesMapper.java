/*
 * Mapper for archive_files with two list queries, both returning only valid rows, newest first.
 */
package cn.belrilia.modules.health.dao.archive;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.archive.ArchiveFiles;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 档案文件存储根目录(图片上传各个根目录) Mapper 接口
 */
public interface ArchiveFilesMapper extends HSEMapper<ArchiveFiles> {

    /**
     * Fetches by a list of ids. The list must be non-empty, because an empty one renders IN () and
     * fails as SQL.
     */
    @Select("<script>SELECT * FROM archive_files WHERE is_valid = 1 AND id IN <foreach collection=\"fileIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> ORDER BY create_date DESC</script>")
    List<ArchiveFiles> selectListById(@Param("fileIds") List<String> fileIds);

    /**
     * Returns every valid file of one archive within a company. Both ids must match, so an archive
     * id that belongs to another company gives an empty list.
     */
    @Select("SELECT * FROM archive_files WHERE is_valid = 1 AND cid = #{cid} AND archive_id = #{archiveId} ORDER BY create_date DESC")
    List<ArchiveFiles> selectListByArchiveId(@Param("cid") Long cid, @Param("archiveId") Long archiveId);

}
