/*
 * Reads sys_message rows delivered to a user through sys_message_user, either as a filtered list
 * or as an unread count. Both queries join only valid delivery rows and restrict them to the given
 * orgUserId. When orgId is set, messages with no oid are included alongside those for that org.
 */
package cn.belrilia.modules.health.supervise.dao.sys;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.sys.SysMessage;
import cn.belrilia.modules.health.supervise.model.sys.SysMessageParam;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SysMessageMapper extends HSEMapper<SysMessage>{
    /**
     * Applies the keyword as a title substring, and messageState as an exact match on the delivery
     * row. Only the exact string "asc" sorts send_time ascending, and any other value, null
     * included, sorts descending. id descending breaks ties.
     */
    @Select("<script>SELECT m.* FROM sys_message m JOIN sys_message_user mu ON mu.message_id = m.id AND mu.is_valid = 1 WHERE mu.user_id = #{orgUserId}<if test='keyword != null and keyword != \"\"'> AND m.title LIKE CONCAT('%', #{keyword}, '%')</if><if test='messageState != null and messageState != \"\"'> AND mu.message_state = #{messageState}</if><if test='orgId != null'> AND (m.oid IS NULL OR m.oid = #{orgId})</if> ORDER BY m.send_time <choose><when test='order == \"asc\"'>ASC</when><otherwise>DESC</otherwise></choose>, m.id DESC</script>")
    List<SysMessage> getList(SysMessageParam param);

    /**
     * IFNULL turns a null message_state into 0, so a delivery row with no state counts as unread.
     */
    @Select("<script>SELECT COUNT(*) FROM sys_message m JOIN sys_message_user mu ON mu.message_id = m.id AND mu.is_valid = 1 WHERE mu.user_id = #{orgUserId} AND IFNULL(mu.message_state, 0) = 0<if test='orgId != null'> AND (m.oid IS NULL OR m.oid = #{orgId})</if></script>")
    Integer getUnreadCount(@Param("orgId") Long orgId, @Param("orgUserId") Long orgUserId);
}
