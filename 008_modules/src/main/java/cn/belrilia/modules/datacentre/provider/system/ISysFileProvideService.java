package cn.belrilia.modules.datacentre.provider.system;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;

import java.io.File;
import java.util.List;
import java.util.Set;

/**
 * @描述：文件管理字典
 */
public interface ISysFileProvideService {

    /**
     * Two lookups by the same Long id; callers choose by name, as the signatures match.
     */
    SysFileModel getFileById(Long fileId);

    SysFileModel getBelriLiaFileById(Long fileId);

    SysFileModel getFileByHash(String str);

    String getFileUrl(Long fileId);

    /**
     * Ids come as one String here, or as a List of Long in the overload below.
     */
    List<SysFileModel> getListByIds(String fileIds);

    List<SysFileModel> getListByIds(List<Long> fileIds);

    SysFileModel addSysFile(SysFileModel model, Long loginUserId);

    /**
     * Overload that also takes the company id; the two-argument form has none.
     */
    SysFileModel addSysFile(SysFileModel model, Long loginUserId, Long loginCompanyId);

    SysFileModel getFileByCid(Long loginCompanyId, String model);

    SysFileModel getFileByUrl(String str);

    /**
     * loginUserId is a String here, while the other methods take it as a Long.
     */
    SysFileModel addFile(Long loginCompanyId, String loginUserId, File tempFile, String fileName);

    /**
     * Returns a boxed Long, so check for null before unboxing.
     */
    Long sumSpaceByCid(Long companyId);

    /**
     * 通过外链地址 将url资源上传到oss里面，存入文件管理表
     */
    String uploadOutUrlFile2Oss(String urlAddress) throws Exception;

    /**
     * 通过外链地址 将多个url资源 合三个1个上传到oss里面，存入文件管理表
     */
    String uploadOutUrlFile2OssMore(String urlAddresses, String pdfUrlAddresses) throws Exception;

    List<Long> cloneFile(String fileUrls, boolean loginUserId);

    void delFile(String ids, Long loginUserId);

    /**
     * The Integer flag is applied to every id in fileIds.
     */
    void updateRecycleFlag(Integer isRecycle, List<Long> fileIds);

    SysFileModel updateFileNameById(Long id, String toName, Long loginUserId);

    /**
     * 检查文件以及类型
     *
     * 1. 检查文件类型
     * 2. oss 路径校验，路径过滤
     *
     * @param hash
     * @param fileType
     * @return
     */
    String checkFileType(String hash, Set<String> fileType);

}
