/*
 * Reads valid sys_legal entries in two ways: filtered through a parameter map, or restricted to
 * the entries a user follows through sys_legal_focus.
 */
package cn.belrilia.modules.health.supervise.dao.legal;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.sys.legal.SysLegal;

import java.util.List;
import java.util.Map;

public interface SysLegalMapper extends HSEMapper<SysLegal>{

    /**
     * Reads the map keys type, status and title, and skips any that is null or an empty string.
     * type and status must match exactly, while title matches as a substring. Newest issuance_date
     * comes first, with id descending as the tiebreak.
     */
    @Select("<script>SELECT l.* FROM sys_legal l WHERE l.is_valid = 1<if test='type != null and type != \"\"'> AND l.legal_type = #{type}</if><if test='status != null and status != \"\"'> AND l.legal_status = #{status}</if><if test='title != null and title != \"\"'> AND l.title LIKE CONCAT('%', #{title}, '%')</if> ORDER BY l.issuance_date DESC, l.id DESC</script>")
    List<SysLegal> selectSysLegalListByTag(Map<String, Object> params);

    /**
     * Only valid focus rows and valid legal entries count. Results come back most recently
     * followed first, by focus id. An entry with two valid focus rows for the same user appears
     * twice.
     */
    @Select("SELECT l.* FROM sys_legal l JOIN sys_legal_focus f ON f.legal_id = l.id AND f.is_valid = 1 WHERE f.cid = #{userId} AND l.is_valid = 1 ORDER BY f.id DESC")
    List<SysLegal> selectSysLegalListByFocus(Long userId);

}
