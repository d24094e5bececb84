/*
 * Reads the wm_base_content rows of one base, optionally limited to one content type.
 */
package cn.belrilia.modules.health.dao.base.wmbase;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.wmbase.WmBaseContent;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WmBaseContentMapper extends HSEMapper<WmBaseContent> {
    @Select("SELECT * FROM wm_base_content WHERE base_id = #{wmBaseId} ORDER BY id")
    List<WmBaseContent> selectListByWmBaseId(Long wmBaseId);
    /**
     * A non-null typeId limits the rows to that ctype_id. Neither query in this mapper filters on
     * is_valid.
     */
    @Select("<script>SELECT * FROM wm_base_content WHERE base_id = #{wmbaseId} <if test=\"typeId != null\">AND ctype_id = #{typeId}</if> ORDER BY id</script>")
    List<WmBaseContent> selectByWmBaseId(@Param("wmbaseId") Long wmbaseId,@Param("typeId") Long typeId);
}
