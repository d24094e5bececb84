/*
 * Declares operations on stored file records. Records are looked up by id, content hash, or
 * uploader and file type, and fetched in batches from an id string. Records can also be added,
 * updated or deleted.
 */
package cn.belrilia.modules.platform.sys;

import cn.belrilia.modules.platform.sys.model.SysFile;

import java.util.List;

public interface ISysFileService {

    SysFile getById(Long id);

    String getFileUrlByfid(Long fid);

    SysFile getFileByHash(String hash);

    /**
     * 根据用户id获取上传文件
     */
    SysFile getFileByUserId(Long uid, String ftype);

    SysFile add(SysFile sysFile);

    Integer update(SysFile sysFile);

    Integer update(SysFile sysFile, Long id);

    Integer updateByPrimaryKey(SysFile sysFile, Long id);

    Integer delete(SysFile sysFile, Long id);

    List<SysFile> getListByIds(String ids);
}
