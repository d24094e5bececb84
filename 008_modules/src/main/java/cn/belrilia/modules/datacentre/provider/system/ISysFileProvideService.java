/*
 * Declares the file-record service. It covers SysFileModel lookups by id, hash, cid, url or id
 * lists, and adding records with or without a user or cid. It also handles external URL uploads,
 * cloning, deletion, recycle flags, renaming, and a type check of ids against allowed types.
 */
package cn.belrilia.modules.datacentre.provider.system;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;

import java.io.File;
import java.util.List;
import java.util.Set;

/**
 * @描述：文件管理字典
 */
public interface ISysFileProvideService {

    SysFileModel getFileById(Long fileId);

    SysFileModel getBelriLiaFileById(Long fileId);

    SysFileModel getFileByHash(String fileHash);

    String getFileUrl(Long fileId);

    /**
     * Has two overloads: this one takes the ids as one String, and the next takes a List<Long>.
     * The argument's static type decides which one runs.
     */
    List<SysFileModel> getListByIds(String fileIds);

    List<SysFileModel> getListByIds(List<Long> fileIds);

    SysFileModel addSysFile(SysFileModel model, Long loginUserId);

    SysFileModel addSysFile(SysFileModel model, Long loginUserId, Long cid);

    SysFileModel getFileByCid(Long cid, String filehash);

    SysFileModel getFileByUrl(String url);

    /**
     * Takes no user id, unlike addSysFile; fileName and ossUrl are Strings.
     */
    SysFileModel addFile(Long cid, String fileName, File file, String ossUrl);

    Long sumSpaceByCid(Long cid);

    /**
     * 通过外链地址 将url资源上传到oss里面，存入文件管理表
     */
    String uploadOutUrlFile2Oss(String outOssUrl) throws Exception;

    /**
     * 通过外链地址 将多个url资源 合三个1个上传到oss里面，存入文件管理表
     */
    String uploadOutUrlFile2OssMore(String outOssUrlsMore, String splitStr) throws Exception;

    /**
     * Returns a list of Long ids. copyNewFile is a primitive boolean, so it cannot be null.
     */
    List<Long> cloneFile(String fileIds, boolean copyNewFile);

    void delFile(String ids, Long loginUserId);

    /**
     * recycleFlag comes first, then the file ids it applies to.
     */
    void updateRecycleFlag(Integer recycleFlag, List<Long> fileIds);

    SysFileModel updateFileNameById(Long id, String fileName, Long loginUserId);

    /**
     * 检查文件以及类型
     *
     * 1. 检查文件类型
     * 2. oss 路径校验，路径过滤
     *
     * @param ids
     * @param allowedTypes
     * @return
     */
    String checkFileType(String ids, Set<String> allowedTypes);

}
