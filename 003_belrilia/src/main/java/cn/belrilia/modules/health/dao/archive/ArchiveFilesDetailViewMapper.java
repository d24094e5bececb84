/*
 * Mapper that returns id, cid and archive_id of valid archive_files_detail rows for one company,
 * archive and generator, optionally narrowed by title and by parameter value.
 */
package cn.belrilia.modules.health.dao.archive;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.archive.view.ArchiveFilesDetailView;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 档案文件明细视图 Mapper 接口
 */
public interface ArchiveFilesDetailViewMapper extends HSEMapper<ArchiveFilesDetailView> {

    /**
     * cid, archiveId and generatorId are compared by equality, so a null in any of them matches no
     * row. name filters doc_title by substring only when it is non-empty. Results are ordered by
     * id.
     */
    @Select("<script>SELECT id, cid, archive_id FROM archive_files_detail WHERE cid = #{cid} AND archive_id = #{archiveId} AND archive_generator_id = #{generatorId} AND is_valid = 1 <if test=\"name != null and name != ''\">AND doc_title LIKE CONCAT('%', #{name}, '%')</if> ORDER BY id</script>")
    List<ArchiveFilesDetailView> selectByCid(@Param("cid") Long cid, @Param("archiveId")Long archiveId, @Param("name")String name, @Param("generatorId")String generatorId);

    /**
     * Same as selectByCid, plus an exact match on doc_param_value whenever value is non-null; an
     * empty string still applies and matches only empty values. Note that value comes before
     * generatorId in the parameter list.
     */
    @Select("<script>SELECT id, cid, archive_id FROM archive_files_detail WHERE cid = #{cid} AND archive_id = #{archiveId} AND archive_generator_id = #{generatorId} AND is_valid = 1 <if test=\"value != null\">AND doc_param_value = #{value}</if> <if test=\"name != null and name != ''\">AND doc_title LIKE CONCAT('%', #{name}, '%')</if> ORDER BY id</script>")
    List<ArchiveFilesDetailView> selectByValue(@Param("cid") Long cid, @Param("archiveId")Long archiveId, @Param("name")String name, @Param("value")String value, @Param("generatorId")String generatorId);

}
