/*
 * Declares the file service on top of the base service typed on SysFile. Lookups go by hash, by a
 * single id or by an id String, and return entities, SysFileModel or a URL String. Adding a file
 * takes a model and a user id.
 */
package cn.belrilia.modules.giian.service.sys;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.giian.entity.sys.SysFile;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;

import java.util.List;

public interface ISysFileService extends IBaseService<SysFile> {

    SysFile getFileByHash(String hash);

    List<SysFile> getListByIds(String ids);

    SysFileModel getFileById(Long id);

    SysFileModel getFileModelByHash(String hash);

    String getFileUrl(Long id);

    List<SysFileModel> getFileListByIds(String ids);

    SysFileModel addSysFile(SysFileModel sysFile, Long userId);
}
