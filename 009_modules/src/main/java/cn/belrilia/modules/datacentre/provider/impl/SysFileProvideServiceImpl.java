/*
 * Dubbo-facing service for file records: it reads SysFile entities through ISysFileService, fills
 * in their URL fields using OssClientBean, and copies them into SysFileModel objects via
 * toggleSysFile or BeanUtils. The lookups differ in which URL ends up in ossUrl: some replace it
 * with the value from ossClientBean.getUrl, others keep the stored key and only fill fullOssurl.
 * Transactions are read-only by default, and writing methods override that. cloneFile, delFile and
 * updateFileNameById build on the lookups and on addSysFile or update in this same class.
 */
package cn.belrilia.modules.datacentre.provider.impl;

import cn.belrilia.common.framework.beans.OssClientBean;
import cn.hutool.core.io.FileUtil;
import cn.hutool.http.HttpUtil;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.entity.system.SysFile;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.datacentre.service.system.ISysFileService;
import cn.belrilia.modules.datacentre.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.belrilia.exception.ServiceException;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.transaction.support.TransactionSynchronization;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * dubbo provide 系统文件接口
 */
@Slf4j
@DubboService
@Transactional(readOnly = true)
public class SysFileProvideServiceImpl implements ISysFileProvideService {
    @Autowired
    ISysFileService sysFileService;
    @Autowired
    OssClientBean ossClientBean;

    @Override
    public SysFileModel getFileById(Long fileId) {
        if (fileId == null) {
            throw new ServiceException("文件id为空！");
        }
        SysFile sysFile = sysFileService.getById(fileId);
        if (sysFile == null) {
            return null;
        }
        // destPath takes the stored key before ossUrl is overwritten with the resolved URL, so
        // callers get both forms; the order of these three lines matters.
        sysFile.setDestPath(sysFile.getOssUrl());
        sysFile.setFullOssurl(ossClientBean.getUrl(sysFile.getOssUrl()));
        sysFile.setOssUrl(sysFile.getFullOssurl());
        return toggleSysFile(sysFile);
    }


    public SysFileModel getBelriLiaFileById(Long fileId) {
        if (fileId == null) {
            throw new ServiceException("文件id为空！");
        }
        SysFile sysFile = sysFileService.getById(fileId);
        if (sysFile == null) {
            return null;
        }
        sysFile.setDestPath(sysFile.getOssUrl());
        sysFile.setFullOssurl(ossClientBean.getUrl(sysFile.getOssUrl()));
        // Unlike getFileById, ossUrl keeps the stored key here, which cloneFile relies on when it
        // copies the OSS object and saves a new record.
        sysFile.setOssUrl(sysFile.getOssUrl());
        return toggleSysFile(sysFile);
    }


    public SysFileModel getFileByHash(String fileHash) {
        if (StringUtils.isEmpty(fileHash)) {
            throw new ServiceException("文件hash值为空！");
        }
        SysFile sysFile = sysFileService.getFileByHash(fileHash);
        if (sysFile == null) {
            return null;
        }
        // Only fullOssurl is filled; ossUrl and destPath keep whatever the entity holds.
        sysFile.setFullOssurl(ossClientBean.getUrl(sysFile.getOssUrl()));
        return toggleSysFile(sysFile);
    }

    public String getFileUrl(Long fileId) {
        if (fileId == null) {
            return null;
        }

        // getFileById has already replaced ossUrl with the resolved URL, so this returns that URL,
        // not the stored key.
        SysFileModel sysFileModel = getFileById(fileId);

        return sysFileModel == null ? null : sysFileModel.getOssUrl();
    }

    public List<SysFileModel> getListByIds(String ids) {
        // A lone comma holds no ids, so it is answered without a query.
        if (StringUtils.isEmpty(ids) || ids.equals(",")) {
            return Collections.emptyList();
        }
        List<SysFile> list = sysFileService.getListByIds(ids);
        if (CollectionUtils.isEmpty(list)) {
            return Collections.emptyList();
        }
        List<SysFileModel> result = new ArrayList<>(list.size());
        list.forEach(record -> {
            record.setDestPath(record.getOssUrl());
            record.setFullOssurl(ossClientBean.getUrl(record.getOssUrl()));
            record.setOssUrl(record.getOssUrl());
            result.add(toggleSysFile(record));
        });
        return result;
    }

    public List<SysFileModel> getListByIds(List<Long> ids) {
        if (ids == null || ids.size() == 0) {
            return Collections.emptyList();
        }
        // Ids are joined into the comma form the service expects, e.g. [3, 7] becomes "3,7";
        // unlike the String overload, destPath and ossUrl are left as stored.
        List<SysFile> list = sysFileService.getListByIds(ids.stream().map(s -> String.valueOf(s)).collect(Collectors.joining(",")));
        if (list == null || list.isEmpty()) {
            return Collections.emptyList();
        }
        List<SysFileModel> result = new ArrayList<>(list.size());
        list.stream().forEach(record -> {
            record.setFullOssurl(ossClientBean.getUrl(record.getOssUrl()));
            result.add(toggleSysFile(record));
        });
        return result;
    }


    /**
     * SysFile 转换 SysFileModel
     */
    private SysFileModel toggleSysFile(SysFile record) {
        if (record == null) {
            return null;
        }
        SysFileModel model = new SysFileModel();
        model.setId(record.getId());
        model.setCid(record.getCid());

        model.setFileName(record.getFileName());
        model.setFileSize(record.getFileSize());
        model.setFileExt(record.getFileExt());
        model.setFileHash(record.getFileHash());
        model.setDestPath(record.getDestPath());
        model.setFullPath(record.getFullPath());
        model.setFullOssurl(record.getFullOssurl());
        model.setOssUrl(record.getOssUrl());
        model.setCreateDate(record.getCreateDate());
        model.setUpdateDate(record.getUpdateDate());
        return model;
    }

    @Override
    @Transactional(readOnly = false)
    public SysFileModel addSysFile(SysFileModel record, Long adminId) {
        SysFile sysFile = new SysFile();
        // copyProperties matches properties by name, so the model's ossUrl is saved exactly as
        // given; cloneFile passes the stored key here.
        BeanUtils.copyProperties(record, sysFile);

        SysFile result = sysFileService.add(sysFile, adminId);
        if (result != null) {
            // The caller's model is updated in place with the new id and the resolved URL and then
            // returned; when add returns null it comes back unchanged.
            record.setId(result.getId());
            record.setFullOssurl(ossClientBean.getUrl(result.getOssUrl()));
            record.setOssUrl(record.getFullOssurl());
        }
        return record;
    }

    @Transactional(readOnly = false)
    public SysFileModel addSysFile(SysFileModel record, Long adminId, Long cid) {
        // Sets cid on the passed model itself, then defers to the two-argument version.
        record.setCid(cid);
        return addSysFile(record, adminId);
    }

    public SysFileModel getFileByCid(Long cid, String filehash) {
        SysFile result = sysFileService.getFileByCid(cid, filehash);
        if (result == null) {
            return null;
        }
        SysFileModel model = new SysFileModel();
        // These lookups copy the entity as is, so no URL field is resolved through ossClientBean.
        BeanUtils.copyProperties(result, model);
        return model;
    }

    public SysFileModel getFileByUrl(String url) {
        SysFile result = sysFileService.getFileByUrl(url);
        if (result == null) {
            return null;
        }
        SysFileModel model = new SysFileModel();
        BeanUtils.copyProperties(result, model);
        return model;
    }

    public SysFileModel addFile(Long cid, String fileName, File file, String ossUrl) {
        SysFile result = sysFileService.addFile(cid, fileName, file, ossUrl);
        if (result == null) {
            return null;
        }
        SysFileModel model = new SysFileModel();
        BeanUtils.copyProperties(result, model);
        return model;
    }

    public Long sumSpaceByCid(Long cid) {
        return sysFileService.sumSpaceByCid(cid);
    }

    public String uploadOutUrlFile2Oss(String outOssUrl) throws Exception {

        String fileName = FileUtils.getFileNameFromURL(outOssUrl);
        String suffixName = FileUtils.suffixFromUrl(outOssUrl);

        File destFile = null;
        try {
            // Same flow as the convert service: a temp file with a random prefix, then the
            // download, then the upload under outurl/convertfile; the finally block removes the
            // temp file even when the error is rethrown.
            destFile = File.createTempFile(UUID.randomUUID().toString(), suffixName);

            log.info("下载第三方附件:{}", outOssUrl);
            HttpUtil.downloadFile(outOssUrl, destFile);

            String oss = ossClientBean.OSSPutObject(UUID.randomUUID() + "." + suffixName, destFile, "outurl/convertfile", fileName, null);

            return oss;
        } catch (Exception e) {
            log.error("转换异常：", e);
            throw e;
        } finally {
            if (destFile != null) {
                destFile.delete();
            }
        }
    }

    public String uploadOutUrlFile2OssMore(String outOssUrlsMore, String splitStr) throws Exception {
        // Splits on splitStr, uploads each piece in order and joins the results with the same
        // separator, e.g. "a.pdf;b.pdf" with ";" yields two OSS results joined by ";"; the first
        // failing URL aborts the whole call.
        String[] outOssUrlArr = StringUtils.splitByWholeSeparator(outOssUrlsMore, splitStr);
        List<String> resultList = new ArrayList<>();
        if (ArrayUtils.isNotEmpty(outOssUrlArr)) {
            for (String outOssUrl : outOssUrlArr) {
                String result = uploadOutUrlFile2Oss(outOssUrl);

                resultList.add(result);
            }
        }
        return StringUtils.join(resultList,splitStr);
    }

    /**
     * 克隆附件
     */
    @Transactional(readOnly = false)
    public List<Long> cloneFile(String fileIds, boolean copyNewFile) {
        try {
            // A null or blank id string returns null rather than an empty list.
            if (!StringUtils.isNotBlank(fileIds))
                return null;

            List<Long> fileIdList = new ArrayList<>();

            String[] fileArr = StringUtils.split(fileIds, ",");
            if (ArrayUtils.isNotEmpty(fileArr)) {
                for (String s : fileArr) {
                    // Pieces that are not numbers, and ids with no record, are skipped without
                    // error.
                    if (StringUtils.isNumber(s)) {
                        Long fileId = Long.valueOf(s);
                        // This lookup keeps the stored key in ossUrl, so copyOssFile and the new
                        // record both work with the key rather than the resolved URL.
                        SysFileModel fileModel = getBelriLiaFileById(fileId);
                        if (fileModel != null) {

                            //复制oss文件
                            if (copyNewFile) {
                                String copyOssFile = ossClientBean.copyOssFile(fileModel.getOssUrl());
                                fileModel.setOssUrl(copyOssFile);
                            }

                            // The id is cleared so the copied model does not carry the source
                            // record's id into addSysFile.
                            fileModel.setId(null);
                            fileModel = addSysFile(fileModel, null);

                            fileIdList.add(fileModel.getId());
                        }
                    }
                }
            }
            return fileIdList;
        } catch (Exception e) {
            log.error("克隆附件异常：", e);
            // The failure is logged and the transaction is marked rollback-only, so records added
            // earlier in the loop are undone and the method returns null instead of throwing.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
        }
        return null;
    }

    @Transactional
    public void delFile(String fileIds, Long updateBy) {
        if (StringUtils.isNotBlank(fileIds)) {
            List<SysFile> sysFileList = sysFileService.getListByIds(fileIds);
            if (CollectionUtils.isEmpty(sysFileList)) {
                return;
            }
            for (SysFile sysFile : sysFileList) {
                sysFile.setUpdateDate(new Date());
                // Records are marked invalid rather than removed from the table.
                sysFile.setIsValid(false);
                sysFileService.update(sysFile, updateBy);

                String ossUrl = sysFile.getOssUrl();
                // The OSS object is deleted only after the transaction commits, so a rolled-back
                // update leaves the stored file in place; ossUrl goes into a local variable so the
                // callback can capture it.
                TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronization() {
                    @Override
                    public void afterCommit() {
                        ossClientBean.delFile(ossUrl);
                    }
                });
            }
        }
    }

    @Transactional(readOnly = false)
    public void updateRecycleFlag(Integer recycleFlag, List<Long> fileIds) {
        // A null flag or an empty id list does nothing.
        if (recycleFlag == null || CollectionUtils.isEmpty(fileIds)) {
            return;
        }

        sysFileService.updateRecycleFlag(recycleFlag, fileIds);
    }

    /**
     * 根据ID修改文件名称
     */
    @Transactional
    public SysFileModel updateFileNameById(Long id, String fileName,Long loginUserId) {
        if (id == null) {
            throw new ServiceException("文件id为空！");
        }
        SysFile sysFile = sysFileService.getById(id);
        if (sysFile == null) {
            return null;
        }

        sysFile.setFileName(fileName);
        sysFile.setUpdateDate(new Date());
        sysFile.setUpdateBy(loginUserId);
        // The update runs before the URL fields are rewritten, so the database keeps the key in
        // ossUrl and only the returned model carries the resolved URL.
        sysFileService.update(sysFile);

        sysFile.setDestPath(sysFile.getOssUrl());
        sysFile.setFullOssurl(ossClientBean.getUrl(sysFile.getOssUrl()));
        sysFile.setOssUrl(sysFile.getFullOssurl());
        return toggleSysFile(sysFile);
    }

    /**
     * 检查上传的文件格式白名单
     */
    public String checkFileType(String ids, Set<String> allowedTypes) {
        // Uses the String overload, so ids is a comma-separated string.
        List<SysFileModel> list = getListByIds(ids);
        if (list == null || list.isEmpty()) {
            return "未找到文件";
        }

        // Each rejected file is listed as name(suffix), e.g. with allowed {pdf}, "a.png" gives
        // "a.png(png)"; "a.PDF" passes because the match ignores case.
        List<String> invalidFileDetails = list.stream()
                .filter(file -> !isValidFileType(file, allowedTypes))
                .map(file -> {
                    String fileName = file.getFileName();
                    String fileExtension = FileUtil.getSuffix(fileName);
                    return String.format("%s(%s)", fileName, fileExtension != null ? fileExtension : "无后缀");
                })
                .collect(Collectors.toList());

        if (!invalidFileDetails.isEmpty()) {
            return String.format("以下文件类型不符合要求：%s。允许的文件类型：%s",
                    String.join("、", invalidFileDetails),
                    String.join("、", allowedTypes));
        }
        // Null means every file passed; any returned text is an error message.
        return null;
    }

    private boolean isValidFileType(SysFileModel file, Set<String> allowedTypes) {
        // A missing name or an empty suffix counts as not allowed.
        if (file == null || file.getFileName() == null) {
            return false;
        }
        String fileExtension = FileUtil.getSuffix(file.getFileName());
        if (fileExtension == null || fileExtension.isEmpty()) {
            return false;
        }
        return allowedTypes.stream()
                .anyMatch(allowedType -> allowedType.equalsIgnoreCase(fileExtension));
    }
}
