/*
 * Declares the contract for message attachments: store the files a Message carries, then read them
 * back by message id.
 */
package cn.belrilia.modules.health.service.sys.message;

import cn.belrilia.modules.health.entity.sys.message.Message;
import cn.belrilia.modules.health.entity.sys.message.MessageFile;

import java.util.List;

public interface IMessageFileService {

    /**
     * 	添加消息的附件
     */
    void addFiles(Message message);

    /**
     * Returns the attachments stored for this message id.
     */
    List<MessageFile> getFilesByMessageId(Long messageId);

}
