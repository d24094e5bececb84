/*
 * Service contract with one operation that receives a Message and returns no result.
 */
package cn.belrilia.modules.health.supervise.service.message;

import cn.belrilia.modules.health.entity.sys.message.Message;

/**
 * @Description: MessageFileService
 */
public interface IMessageFileThirdService {
    void addFiles(Message message);
}
