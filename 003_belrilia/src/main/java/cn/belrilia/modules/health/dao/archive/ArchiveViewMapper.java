package cn.belrilia.modules.health.dao.archive;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.archive.view.ArchiveView;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 健康档案主表,文件清单数据 业务处理Mapper 接口
 */
public interface ArchiveViewMapper extends HSEMapper<ArchiveView> {

    /**
     * 查询文档List
     */
    @Select("<script>SELECT a.id, a.cid, a.doc_title title, a.id archive_id, a.doc_no, a.doc_type, a.doc_param_value, IFNULL(a.doc_generator_state NOT IN (2, 3), 0) is_finish, a.doc_version, a.download_count, a.update_date, a.doc_check_state, a.doc_check_date, a.doc_check_id, a.doc_check_percent, a.doc_generator_state, a.doc_generator_date, (SELECT COUNT(*) FROM archive_files f WHERE f.archive_id = a.id AND f.is_valid = 1) file_size, f.doc_file_id file_id, f.id archive_files_id FROM archive a LEFT JOIN archive_files f ON f.id = (SELECT MAX(f2.id) FROM archive_files f2 WHERE f2.archive_id = a.id AND f2.is_valid = 1) WHERE a.cid = #{cid} AND a.is_valid = 1 <if test=\"keyword != null and keyword != ''\">AND a.doc_title LIKE CONCAT('%', #{keyword}, '%')</if> ORDER BY a.doc_type, a.doc_param_value DESC</script>")
    List<ArchiveView> selectDoc1(@Param("cid") Long cid, @Param("keyword") String keyword);

}
