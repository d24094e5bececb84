/*
 * Reads messages sent to third-party organisations: a newest-first list for one organisation, and
 * how many of them one user has not yet marked read.
 */
package cn.belrilia.modules.health.thirdOrganization.dao.message;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.sys.message.vo.MessageParam;
import cn.belrilia.modules.health.thirdOrganization.entity.message.ThirdOrgMessage;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ThirdOrgMessageMapper extends HSEMapper<ThirdOrgMessage>{

    /**
     * Binds the cid property of the parameter; ordering by send time and then id descending keeps
     * messages sent at the same moment in a stable order.
     */
    @Select("SELECT m.* FROM third_org_message m WHERE m.cid = #{cid} ORDER BY m.send_time DESC, m.id DESC")
    List<ThirdOrgMessage> list(MessageParam param);

    /**
     * A message counts as unread unless this user has a receipt row for it with message_state 1,
     * so messages with no receipt row at all count as unread.
     */
    @Select("SELECT COUNT(*) FROM third_org_message m WHERE m.cid = #{orgId} AND NOT EXISTS (SELECT 1 FROM third_org_message_user u WHERE u.message_id = m.id AND u.user_id = #{userId} AND u.message_state = 1)")
    Integer getUnreadCount(@Param("orgId") Long orgId, @Param("userId") Long orgUserId);

}
