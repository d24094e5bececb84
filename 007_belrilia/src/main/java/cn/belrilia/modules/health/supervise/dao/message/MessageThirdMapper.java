package cn.belrilia.modules.health.supervise.dao.message;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.sys.message.Message;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 推送给企业的消息
 */
public interface MessageThirdMapper extends HSEMapper<Message> {

    /**
     * 已读该业务消息的企业id
     */
    @Select("<script>SELECT DISTINCT m.cid FROM message m WHERE m.bussines_id = #{messageId} AND m.cid IS NOT NULL AND EXISTS (SELECT 1 FROM message_user u WHERE u.message_id = m.id AND u.message_state = 1) ORDER BY m.cid</script>")
    List<Long> getReadIds(@Param("messageId") Long messageId);
}
