/*
 * Declares file handling for shield sends: updating or cloning a send's files from its parent
 * ShieldSend, and listing files by parent id.
 */
package cn.belrilia.modules.health.service.work.shield;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.shield.ShieldSend;
import cn.belrilia.modules.health.entity.work.shield.ShieldSendFile;

import java.util.List;

public interface IShieldSendFileService extends IBaseService<ShieldSendFile> {

    void updateFilesByParent(ShieldSend shieldSend);

    List<ShieldSendFile> getFilesByPid(Long pid);

    void cloneFilesByParent(ShieldSend shieldSend);

}
