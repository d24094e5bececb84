/*
 * Mapper that lists yearly archive entries, each joined to its matching archive for a company.
 */
package cn.belrilia.modules.health.dao.archive;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.archive.ArchiveYear;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 健康档案归档(每年)表 Mapper 接口
 */
public interface ArchiveYearMapper extends HSEMapper<ArchiveYear> {

    /**
     * For each valid archive_year row, optionally limited to one docType, joins the company's
     * valid archive with the same doc type and parameter value and the highest id. A year with no
     * such archive still appears, with null archive columns. cid limits only the joined archive,
     * not the year rows. Results are sorted newest title_year first.
     */
    @Select("<script>SELECT y.id, y.doc_type, y.doc_param_value, y.title_year, y.is_valid, y.create_date, y.update_date, a.id archive_id, a.doc_no, a.doc_version, a.download_count, a.doc_check_state, a.doc_check_date, a.doc_check_id, a.doc_check_percent, a.doc_generator_state, a.doc_generator_date FROM archive_year y LEFT JOIN archive a ON a.id = (SELECT MAX(a2.id) FROM archive a2 WHERE a2.cid = #{cid} AND a2.doc_type = y.doc_type AND a2.doc_param_value = y.doc_param_value AND a2.is_valid = 1) WHERE y.is_valid = 1 <if test=\"docType != null\">AND y.doc_type = #{docType}</if> ORDER BY y.title_year DESC</script>")
    List<ArchiveYear> selectArchiveByDocType(@Param("cid") Long cid, @Param("docType") Byte docType);

}
