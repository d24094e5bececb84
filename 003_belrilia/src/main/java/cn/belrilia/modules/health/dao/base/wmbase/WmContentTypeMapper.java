/*
 * Looks up warning content types visible to a company: its own rows plus the shared rows whose cid
 * is NULL or 0.
 */
package cn.belrilia.modules.health.dao.base.wmbase;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.wmbase.WmContentType;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface WmContentTypeMapper extends HSEMapper<WmContentType> {

    /**
     * The params map supplies cid, keyWord and type. keyWord matches as a substring of content. A
     * null cid still returns the shared rows, because IFNULL(cid, 0) = 0 holds for them.
     */
    @Select("<script>SELECT * FROM wm_content_type WHERE (cid = #{cid} OR IFNULL(cid, 0) = 0) <if test=\"keyWord != null and keyWord != ''\">AND content LIKE CONCAT('%', #{keyWord}, '%')</if> <if test=\"type != null\">AND type = #{type}</if> ORDER BY id</script>")
    List<WmContentType> selectByCid(Map<String,Object> params);

    /**
     * Matches content exactly across all companies, with no cid filter. warnings must be
     * non-empty.
     */
    @Select("<script>SELECT * FROM wm_content_type WHERE content IN <foreach collection=\"warnings\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> ORDER BY id</script>")
    List<WmContentType> selectWarnings(@Param("warnings")List<String> warnings);

    /**
     * Can return several rows when both the company's own set and the shared set hold the same
     * content.
     */
    @Select("SELECT * FROM wm_content_type WHERE content = #{content} AND (cid = #{cid} OR IFNULL(cid, 0) = 0) ORDER BY id")
    List<WmContentType> seleceByContent( Map<String,Object> params);
}
