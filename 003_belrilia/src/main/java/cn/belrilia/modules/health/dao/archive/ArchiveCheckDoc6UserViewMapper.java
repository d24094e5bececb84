/*
 * Mapper that reads doc-type-6 rows of archive_check_detail for one company into
 * ArchiveCheckDoc6UserView, with optional filters.
 */
package cn.belrilia.modules.health.dao.archive;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.archive.view.ArchiveCheckDoc6UserView;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 文档 六 项目明细清单 Mapper 接口
 */
public interface ArchiveCheckDoc6UserViewMapper extends HSEMapper<ArchiveCheckDoc6UserView> {

    /**
     * cid is always required. checkId, itemId and result apply only when non-null, and keyword
     * only when non-empty, as a substring match on doc_param_value. Example: cid 5, result true
     * and keyword "ab" give company 5's valid type-6 rows marked qualified whose value contains
     * ab, ordered by id. A % or _ inside keyword still acts as a wildcard.
     */
    @Select("<script>SELECT d.id, d.cid, d.doc_check_id, d.doc_check_item_id, d.doc_param_value, d.doc_check_qualified_count, d.doc_check_result_count, d.doc_check_result_qualified FROM archive_check_detail d WHERE d.cid = #{cid} AND d.is_valid = 1 AND d.doc_type = 6 <if test=\"checkId != null\">AND d.doc_check_id = #{checkId}</if> <if test=\"itemId != null\">AND d.doc_check_item_id = #{itemId}</if> <if test=\"result != null\">AND d.doc_check_result_qualified = #{result}</if> <if test=\"keyword != null and keyword != ''\">AND d.doc_param_value LIKE CONCAT('%', #{keyword}, '%')</if> ORDER BY d.id</script>")
    List<ArchiveCheckDoc6UserView> selectListByKeyword(@Param("cid") Long cid, @Param("checkId") Long checkId,
                                                       @Param("itemId") Long itemId, @Param("result") Boolean result,
                                                       @Param("keyword") String keyword);

}
