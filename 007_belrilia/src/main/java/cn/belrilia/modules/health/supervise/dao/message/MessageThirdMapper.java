package cn.belrilia.modules.health.supervise.dao.message;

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
    List<Long> getReadIds(@Param("messageId") Long messageId);
}
