/*
 * Runs archive generation jobs in two stages. createGeneratorJob makes sure an Archive row exists,
 * stores a job in the waiting state (generat) with a document number, and copies that state, title
 * and number onto the archive. generatorArchive later takes one waiting job and marks it
 * generating. It then has the IDocDataService bean named by the job's ArchiveType write files into
 * a per-job directory, zips them, uploads the zip or records its path, and saves ArchiveFiles and
 * detail rows. Every state change goes through updateGeneratorState, which writes both the job row
 * and its Archive row.
 */
package cn.belrilia.modules.health.service.archive.impl;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.beans.OssClientBean;
import cn.belrilia.common.framework.mapper.JsonMapper;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.SpringContextHolder;
import cn.belrilia.common.util.ZipCompressorUtil;
import cn.belrilia.modules.common.IDocDataService;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.component.litearchive.LiteArchiveFileDataDir;
import cn.belrilia.modules.health.dao.archive.ArchiveGeneratorMapper;
import cn.belrilia.modules.health.entity.archive.Archive;
import cn.belrilia.modules.health.entity.archive.ArchiveFiles;
import cn.belrilia.modules.health.entity.archive.ArchiveFilesDetail;
import cn.belrilia.modules.health.entity.archive.ArchiveGenerator;
import cn.belrilia.modules.health.enums.archive.ArchiveCheckState;
import cn.belrilia.modules.health.enums.archive.ArchiveGeneratorState;
import cn.belrilia.modules.health.enums.archive.ArchiveType;
import cn.belrilia.modules.health.service.archive.IArchiveFilesDetailService;
import cn.belrilia.modules.health.service.archive.IArchiveFilesService;
import cn.belrilia.modules.health.service.archive.IArchiveGeneratorService;
import cn.belrilia.modules.health.service.archive.IArchiveService;
import cn.belrilia.modules.health.service.base.IBusinessNoService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.cn.belrilia.modules.health.exception.HealthException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.DefaultTransactionDefinition;

import tk.mybatis.mapper.entity.Example;

/**
 * <p>
 * 档案生成 服务实现类
 * </p>
 *
 */
@DubboService
@Transactional(readOnly = true)
public class ArchiveGeneratorServiceImpl extends BaseServiceImpl<ArchiveGeneratorMapper, ArchiveGenerator> implements IArchiveGeneratorService {
    Log log = LogFactory.getLog(this.getClass());
    /**
     * Optional. When no manager is present, updateGeneratorState opens no transaction of its own
     * and its writes join whatever transaction surrounds the call.
     */
    @Autowired(required = false)
    DataSourceTransactionManager transactionManager;

    @Autowired
    IArchiveService archiveService;
    @Autowired
    IBusinessNoService businessNoService;
    @Autowired
    IArchiveFilesService archiveFilesService;
    @Autowired
    IArchiveFilesDetailService archiveFilesDetailService;
    @Autowired
    private OssClientBean ossClientBean;
    @DubboReference
    ISysFileProvideService fileService;
    /**
     * Supplies the base directory. Each job writes under a subdirectory named by its id.
     */
    @Autowired
    LiteArchiveFileDataDir dataDir;

    /**
     * Finds a valid job in the waiting state. No ordering is set, so when several are waiting,
     * this filter does not decide which one is returned.
     */
    public ArchiveGenerator getArchiveGenerator() {
        Example example = new Example(ArchiveGenerator.class);
        example.createCriteria()
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("generatorState", ArchiveGeneratorState.generat.getValue()); //生成状态

        return getOneByExample(example);
    }


    /**
     * Counts only waiting jobs for the company. Jobs already in the generating state are not
     * included.
     */
    @Override
    public int getArchiveGeneratorCount(Long cid) {
        Example example = new Example(ArchiveGenerator.class);
        example.createCriteria().andEqualTo("cid", cid)
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("generatorState", ArchiveGeneratorState.generat.getValue());

        return getCountByExample(example);

    }

    /**
     * Returns true when the same cid, docType and docParamValue already has a valid job that is
     * waiting or generating. Finished or failed jobs do not count.
     */
    public boolean existGeneratorJob(Long cid, byte docType, String docParamValue) {
        Example example = new Example(ArchiveGenerator.class);

        List<Byte> docCheckStateList = new ArrayList<Byte>();
        docCheckStateList.add(ArchiveGeneratorState.generat.getValue());
        docCheckStateList.add(ArchiveGeneratorState.generating.getValue());

        example.createCriteria().andEqualTo("cid", cid)
                .andEqualTo("docType", docType)
                .andEqualTo("docParamValue", docParamValue)
                .andEqualTo("isValid", Global.TRUE)
                .andIn("generatorState", docCheckStateList);
        return getOneByExample(example) != null;
    }

    /**
     * 更新生成档案的状态
     *
     * @param archiveGen
     * @param generatorState
     */
    @Transactional(readOnly = false)
    public void updateGeneratorState(ArchiveGenerator archiveGen, byte generatorState, String generatorDes) {
        // A null job is ignored, so nothing is written.
        if (archiveGen == null) {
            return;
        }

        // Stays null without a transaction manager. Both the rollback and the commit below are
        // then skipped.
        TransactionStatus status = null;
        if (transactionManager != null) { //获取事务
            DefaultTransactionDefinition definition = new DefaultTransactionDefinition();
            //获得事务状态
            definition.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
            // PROPAGATION_REQUIRES_NEW suspends the caller's transaction. The state change is
            // therefore committed on its own, even if the caller's work later fails.
            status = transactionManager.getTransaction(definition);
        }
        // updateArchiveGenerator throws when the job has no archive. That skips the job-row update
        // and lands in the catch below.
        try {
            //更新Archive表是状态
            archiveService.updateArchiveGenerator(archiveGen, generatorState);

            //更新生成表
            ArchiveGenerator save = new ArchiveGenerator();
            // Only the id and the state fields are set on this new object. It is not the loaded
            // job.
            save.setId(archiveGen.getId());
            save.setGeneratorDate(new Date());
            save.setGeneratorState(generatorState);
            save.setGeneratorDes(generatorDes);
            save.setUpdateDate(new Date());
            this.update(save);
        } catch (Exception ex) {
            // The exception is not rethrown, so the caller carries on after a failed state change.
            ex.printStackTrace();
            if (status != null) {
                transactionManager.rollback(status);
            }
        } finally {
            // A rollback leaves the status completed, so the commit runs only when the try block
            // finished without error.
            if (status != null && !status.isCompleted()) {
                transactionManager.commit(status);
            }
        }
    }

    /**
     * 新增档案生成任务
     *
     * @param cid
     * @param docType
     * @param docParamValue
     */
    @Transactional(readOnly = false)
    public ArchiveGenerator createGeneratorJob(Long cid, byte docType, String docParamValue, Long createBy, String title, String archiveId) {

        // Long titles are cut to 60 characters, then back to the last "/" so no segment is split,
        // and "等等" is appended. For example, a 70-character title whose last "/" in the first 60
        // sits at index 52 becomes 52 characters plus "等等". With no slash it becomes 60 characters
        // plus "等等".
        if (!StringUtils.isBlank(title) && title.length() > 64) {
            title = title.substring(0, 60);
            int slash = title.lastIndexOf("/");
            title = (slash >= 0 ? title.substring(0, slash) : title) + "等等";
        }

        //档案表  在创建生成任务时，生成初始档案
        Archive archive = null;
        // An explicit archiveId takes precedence over the lookup by cid, docType and
        // docParamValue. Long.valueOf throws on a non-numeric id.
        if (archiveId != null && !"".equals(archiveId)) {
            archive = archiveService.getById(Long.valueOf(archiveId));
        } else {
            archive = archiveService.getArchive(cid, docType, docParamValue);
        }
        // A new archive is also created when a given archiveId matches no row.
        if (archive == null) {
            archive = archiveService.addArchive(cid, docType, docParamValue, createBy);
        }

        //档案生成表
        ArchiveGenerator generator = new ArchiveGenerator();
        generator.setArchiveId(archive.getId());
        generator.setCid(cid);
        generator.setDocType(docType);
        generator.setDocParamValue(docParamValue);
        // The job starts waiting, which is the state getArchiveGenerator picks up.
        generator.setGeneratorState(ArchiveGeneratorState.generat.getValue());

        String docNo = "";
        // docType selects the numbering rule. Types 0x02 to 0x04 pass docParamValue as well, and
        // any type outside 0x01 to 0x06 keeps the empty docNo. For example, type 0x03 with
        // docParamValue "7" asks businessNoService for a "ZW-XCPX" number for "7".
        switch (docType) {
            case 0x01:
                docNo = businessNoService.getDocNo(cid, "doc1", null);
                break;
            case 0x02:
                docNo = businessNoService.getDocNo(cid, "ZW-GLDA", docParamValue);
                break;
            case 0x03:
                docNo = businessNoService.getDocNo(cid, "ZW-XCPX", docParamValue);
                break;
            case 0x04:
                docNo = businessNoService.getDocNo(cid, "ZW-JCPJ", docParamValue);
                break;
            case 0x05:
                docNo = businessNoService.getDocNo(cid, "ZW-DWJH", null);
                break;
            case 0x06:
                docNo = businessNoService.getDocNo(cid, "doc6", null);
                break;
        }
        generator.setDocNo(docNo);
        generator.setCreateBy(createBy);
        generator.setCreateDate(new Date());
        generator.setUpdateBy(createBy);
        generator.setUpdateDate(new Date());
        generator.setIsValid(Global.TRUE);
        this.add(generator);

        //修改档案表的对应状态
        archive.setDocGeneratorState(ArchiveGeneratorState.generat.getValue());
        archive.setDocGeneratorDate(new Date());
        archive.setDocTitle(title);
        archive.setDocNo(docNo);
        archiveService.update(archive);
        return generator;
    }


    /**
     * 开始执行档案生成: takes a waiting job, makes its documents in archivefiles.datadir/{job id} and stores
     * the zip under [oss.dir/]cid/archive as the next version of the archive's files; type 6 makes one
     * personal archive per staff id of docParamValue. The job's state records success or the failure.
     */
    @Transactional(readOnly = false)
    public synchronized void generatorArchive() {
        // With no waiting job the call does nothing.
        ArchiveGenerator archiveGen = getArchiveGenerator();
        if (archiveGen == null) { // 没有待生成档案
            return;
        }
        // The job is marked generating before any work starts, so getArchiveGenerator no longer
        // returns it.
        updateGeneratorState(archiveGen, ArchiveGeneratorState.generating.getValue(), null);
        ArchiveType archiveType = ArchiveType.getArchiveType(archiveGen.getDocType());
        // An unknown type, or a type without a service bean name, ends the job as failed before
        // any files are made.
        if (archiveType == null || StringUtils.isEmpty(archiveType.getServiceBean())) {
            updateGeneratorState(archiveGen, ArchiveCheckState.check_fail.getValue(), "找不到档案生成Service!");
            return;
        }
        // The data service is resolved by bean name at run time, one bean per archive type.
        IDocDataService dataService = SpringContextHolder.getBean(archiveType.getServiceBean());
        // For cid 42 and ossdir "health", the path is "health/42/archive". A blank ossdir leaves
        // "42/archive".
        String ossPath = archiveGen.getCid() + "/archive";
        if (StringUtils.isNotBlank(ossClientBean.getOssdir())) {
            ossPath = ossClientBean.getOssdir() + "/" + ossPath;
        }
        String targetDir = dataDir.getArchivePath() + File.separator + archiveGen.getId();
        // The count of existing file records is the base for the version. With 2 existing records,
        // the new record gets version 3.
        int filesVersion = archiveFilesService.getCountArchiveFiles(archiveGen);
        try {
            if (archiveType == ArchiveType.Archive6) {
                // Type 6 splits docParamValue on commas, one entry per person. multipleArchive
                // sets the final state itself, so none is set here. A null docParamValue throws
                // and reaches the catch below.
                multipleArchive(archiveGen, dataService, ossPath, targetDir, archiveGen.getDocParamValue().split(","), filesVersion);
            } else {
                singleArchive(archiveGen, dataService, ossPath, targetDir, filesVersion);
                // Success is recorded only when singleArchive returns without throwing.
                updateGeneratorState(archiveGen, ArchiveCheckState.check_success.getValue(), "");
            }
        } catch (Exception e) {
            // Any exception from either branch ends the job as failed with a fixed message. The
            // cause goes to the log.
            log.error("档案生成异常, job " + archiveGen.getId(), e);
            updateGeneratorState(archiveGen, ArchiveCheckState.check_fail.getValue(), "档案生成异常!");
        }
    }

    /**
     * 保存生成档案
     *
     * @param archiveGen
     * @param dataService
     * @param ossPath
     * @param targetDir
     * @param docParamValueList
     */
    private void multipleArchive(ArchiveGenerator archiveGen, IDocDataService dataService, String ossPath, String targetDir, String[] docParamValueList, Integer filesVersion) {
        File zipDir = new File(targetDir);
        File zipFile = null;
        try {
            // The parent files row is inserted first and without a file id, so each detail row can
            // reference its id. The file id is filled in after the combined zip exists.
            ArchiveFiles archiveFile = new ArchiveFiles();
            archiveFile.setArchiveGeneratorId(archiveGen.getId());
            archiveFile.setArchiveId(archiveGen.getArchiveId());
            archiveFile.setCid(archiveGen.getCid());
            archiveFile.setDocParamValue(archiveGen.getDocParamValue());
            archiveFile.setDocType(archiveGen.getDocType());
            filesVersion = filesVersion + 1;
            archiveFile.setDocVersion(filesVersion);
            archiveFilesService.addArchiveFile(archiveFile, null);

            for (String docParamValue : docParamValueList) {
                logger.info("档案{}, docParamValue={}", archiveGen.getDocType(), docParamValue);
                //计算生成
                Map<String, Object> dataMap = dataService.generatorArchive(targetDir, archiveGen.getDocNo(), archiveGen.getCid(), docParamValue);

                // A null result stops the remaining ids and marks the job failed. No combined zip
                // is made and no success is recorded.
                if (dataMap == null) {
                    updateGeneratorState(archiveGen, ArchiveCheckState.check_fail.getValue(), "dataService未返回数据包!");
                    return;
                }
                // The data map key "archive_doc__filename" names the subfolder, the zip and the
                // detail title, with docNo as the fallback. If it gives "X", the files in
                // targetDir/X are zipped to targetDir/X.zip.
                String ossFileFullname = (dataMap.get("archive_doc__filename") != null ?
                        (String) dataMap.get("archive_doc__filename") : archiveGen.getDocNo());

                String subTargetDir = targetDir + "/" + ossFileFullname;
                File subZipDir = new File(subTargetDir);

                String zip = subTargetDir + ".zip";
                //将多个文件压缩为一个zip文件
                ZipCompressorUtil zipCompressorUtil = new ZipCompressorUtil(zip);
                zipCompressorUtil.compressExe(subTargetDir);

                File subZipFile = new File(zip);
                String ossUrl;
                // Each person's zip is uploaded only in asynch mode. Otherwise the URL is just the
                // path and nothing is sent.
                if (ossClientBean.isAsynch()) {
                    ossUrl = this.uploadOss(subZipFile, ossPath, ossFileFullname + ".zip");
                } else {
                    ossUrl = ossPath + File.separatorChar + ossFileFullname + ".zip";
                }

                //添加到文件表
                SysFileModel file = fileService.addFile(archiveGen.getCid(), ossFileFullname + ".zip", subZipFile, ossUrl);
                // A failed file record stops the loop and marks the job failed.
                if (file == null) {
                    updateGeneratorState(archiveGen, ArchiveCheckState.check_fail.getValue(), "无法保存到附件表!");
                    return;
                }

                String dataJson = JsonMapper.toJsonString(dataMap);

                //把附件信息保存到档案表
                ArchiveFilesDetail detail = new ArchiveFilesDetail();
                detail.setArchiveFilesId(archiveFile.getId());
                detail.setArchiveGeneratorId(archiveGen.getId());
                detail.setArchiveId(archiveGen.getArchiveId());
                detail.setCid(archiveGen.getCid());
                detail.setDocFileId(file.getId());
                detail.setDocParamValue(docParamValue);
                detail.setDocTitle(ossFileFullname);
                detail.setDocType(archiveGen.getDocType());
                // The detail links this person's zip to the parent files row and stores the data
                // map as JSON.
                archiveFilesDetailService.addArchiveFileDetail(detail, dataJson);


                // Only the person's subfolder is removed. Their .zip stays in targetDir, so it
                // ends up inside the combined zip, and deletion errors are ignored.
                try {
                    /**
                     * 单个删除
                     */
                    if (subZipDir != null) {
                        FileUtils.deleteDirectory(subZipDir);
                    }
                } catch (IOException ex) {
                }
            }
            // The combined zip is written next to targetDir, not inside it, and holds the
            // per-person zips.
            String zip = targetDir + ".zip";
            //将多个文件压缩为一个zip文件
            ZipCompressorUtil zipCompressorUtil = new ZipCompressorUtil(zip);
            zipCompressorUtil.compressExe(targetDir);

            zipFile = new File(zip);

            // uploadOss applies the same asynch rule, returning a path instead of uploading when
            // asynch is off.
            String ossUrl = this.uploadOss(zipFile, ossPath, archiveGen.getDocNo() + ".zip");

            //添加到文件表
            SysFileModel file = fileService.addFile(archiveGen.getCid(), archiveGen.getDocNo() + ".zip", zipFile, ossUrl);
            //把附件信息保存到档案表
            archiveFile.setDocFileId(file.getId());
            // The parent row now points at the combined zip. A null file here throws, which
            // generatorArchive records as a failure.
            archiveFile.setUpdateDate(new Date());
            archiveFilesService.update(archiveFile);

            //调用档案生成完成的事件
            updateGeneratorState(archiveGen, ArchiveCheckState.check_success.getValue(), "");
        } finally {
            try {
                // The job directory is removed only in asynch mode, and in sync mode the files
                // stay on disk. The sibling targetDir.zip is never removed here.
                if (ossClientBean.isAsynch() && zipDir != null) {
                    FileUtils.deleteDirectory(zipDir);
                }
            } catch (IOException ex) {
            }
        }
    }

    /**
     * 保存生成档案
     *
     * @param archiveGen
     * @param dataService
     * @param ossPath
     * @param targetDir
     */
    private void singleArchive(ArchiveGenerator archiveGen, IDocDataService dataService, String ossPath, String targetDir, Integer filesVersion) {
        // Unlike multipleArchive, every failure here is thrown to generatorArchive, which records
        // it.
        File zipDir = new File(targetDir);
        File zipFile = null;
        //计算生成
        Map<String, Object> dataMap = dataService.generatorArchive(targetDir, archiveGen.getDocNo(), archiveGen.getCid(), archiveGen.getDocParamValue());
        // A null data map becomes a failure with this message through the catch in
        // generatorArchive.
        if (dataMap == null) {
            throw new HealthException("dataService未返回数据包!");
        }

        String zip = targetDir + ".zip";
        //将多个文件压缩为一个zip文件
        ZipCompressorUtil zipCompressorUtil = new ZipCompressorUtil(zip);
        // The whole job directory is zipped into the sibling file targetDir.zip.
        zipCompressorUtil.compressExe(targetDir);
        zipFile = new File(zip);

        // The "archive_doc__filename" name is used only for the upload. The file record below is
        // always named after docNo.
        String ossFileFullname = (dataMap.get("archive_doc__filename") != null ?
                (String) dataMap.get("archive_doc__filename") : archiveGen.getDocNo());

        String ossUrl = this.uploadOss(zipFile, ossPath, ossFileFullname + ".zip");
        //添加到文件表
        SysFileModel file = fileService.addFile(archiveGen.getCid(), archiveGen.getDocNo() + ".zip", zipFile, ossUrl);

        String dataJson = JsonMapper.toJsonString(dataMap);
        //把附件信息保存到档案表
        ArchiveFiles archiveFile = new ArchiveFiles();
        // A single files row carries both the file id and the data JSON, with version count+1. No
        // detail rows are written for this path.
        archiveFile.setArchiveGeneratorId(archiveGen.getId());
        archiveFile.setArchiveId(archiveGen.getArchiveId());
        archiveFile.setCid(archiveGen.getCid());
        archiveFile.setDocFileId(file.getId());
        archiveFile.setDocParamValue(archiveGen.getDocParamValue());
        archiveFile.setDocType(archiveGen.getDocType());
        archiveFile.setDocVersion(filesVersion + 1);
        archiveFilesService.addArchiveFile(archiveFile, dataJson);
        // The job directory is always removed here, whatever the asynch setting, and deletion
        // errors are ignored.
        try {
            if (zipDir != null) {
                FileUtils.deleteDirectory(zipDir);
            }
        } catch (IOException ex) {
        }
    }


    /**
     * 上传附件到OSS中
     *
     * @param zip
     * @param ossPath
     * @param fileName
     * @return
     */
    private String uploadOss(File zip, String ossPath, String fileName) {
        // Uploads only when the bean exists and asynch is on. The object key is a random UUID, so
        // equal file names do not collide. Otherwise nothing is uploaded and ossPath plus the file
        // name is returned.
        if (ossClientBean != null && ossClientBean.isAsynch()) {
            return ossClientBean.OSSPutObject(UUID.randomUUID() + ".zip", zip, ossPath, fileName, null);
        }
        // The path is joined with File.separatorChar, giving "42/archive/name.zip" on Unix-like
        // systems.
        return ossPath + File.separatorChar + fileName;
    }

    /**
     * 根据档案id 获取生成器对象
     *
     * @param archiveId 档案id
     * @return ArchiveGenerator 生成器对象
     */
    @Override
    public ArchiveGenerator getGeneratorByArchiveId(Long archiveId) {
        // Returns the newest valid job for the archive by create_date, in any state, or null when
        // there is none.
        Example example = new Example(ArchiveGenerator.class);
        example.createCriteria().andEqualTo("archiveId", archiveId)
                .andEqualTo("isValid", Global.TRUE);
        example.setOrderByClause("create_date desc");
        List<ArchiveGenerator> list = this.getListByExample(example);
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }


}
