/*
 * Stores and reads file records whose content lives in object storage, where the storage client
 * turns a stored ossUrl into a full URL. Inserts set audit fields and a valid flag. Lookups work
 * by owner, hash, upload id, cid, id list or storage key. Reads run in read-only transactions and
 * writes open writable ones; addFile can also open its own independent transaction when a
 * transaction manager exists. Batch jobs pull pages of rows flagged for conversion or recycling,
 * then write new flags back through updateConvertState and updateRecycleFlag.
 */
package cn.belrilia.modules.datacentre.service.system.impl;

import cn.hutool.core.collection.ListUtil;
import cn.belrilia.modules.datacentre.dao.system.SysFileMapper;
import cn.belrilia.modules.datacentre.entity.system.SysFile;
import cn.belrilia.modules.datacentre.enums.sysfile.SysFileConvertEnum;
import cn.belrilia.common.framework.beans.OssClientBean;
import cn.belrilia.modules.datacentre.service.ZYJBaseServiceImpl;
import cn.belrilia.modules.datacentre.service.system.ISysFileService;
import cn.belrilia.common.util.StringUtils;

import com.github.pagehelper.PageHelper;

import java.io.File;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.io.FilenameUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.stereotype.Service;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.DefaultTransactionDefinition;

import tk.mybatis.mapper.entity.Example;

/**
 * 系统文件Service类
 */
@Service
@Transactional(readOnly = true)
public class SysFileServiceImpl extends ZYJBaseServiceImpl<SysFileMapper, SysFile>
        implements ISysFileService {
    @Autowired(required = false)
    DataSourceTransactionManager transactionManager;
    @Autowired
    private OssClientBean ossClientBean;

    @Override
    @Transactional(readOnly = false)
    public SysFile add(SysFile entity, Long createBy) {
        // Creator and updater are both the given user, and the record starts valid so the isValid
        // filters in the lookups below can find it; the two dates come from separate Date objects
        // and can differ by a millisecond.
        entity.setCreateBy(createBy);
        entity.setCreateDate(new Date());
        entity.setUpdateBy(createBy);
        entity.setUpdateDate(new Date());
        entity.setIsValid(true);
        dao.insert(entity);
        return entity;
    }

    /**
     * 查询当前用户有无相同的文件
     *
     * @param loginUserId
     * @param filehash
     * @return
     */
    @Override
    public SysFile getFileByUserId(Long loginUserId, String filehash) {
        // Only valid rows created by this user with this exact hash match.
        Example example = new Example(SysFile.class);
        example.createCriteria().andEqualTo("createBy", loginUserId)
                .andEqualTo("fileHash", filehash)
                .andEqualTo("isValid", true);
        return this.getOneByExample(example);
    }

    /**
     * 获取oss URL
     *
     * @param fileId
     * @return
     */
    @Override
    public String getFileUrlByfid(Long fileId) {
        // Goes through the overridden getById, so a missing id yields null here without calling
        // the storage client.
        SysFile file = this.getById(fileId);
        if (file != null) {
            return ossClientBean.getUrl(file.getOssUrl());
        }
        return null;
    }

    /**
     * 指定hash,查询最新的有效文件
     *
     * @param filehash
     * @return
     */
    @Override
    public SysFile getFileByHash(String filehash) {
        Example example = new Example(SysFile.class);
        example.createCriteria().andEqualTo("fileHash", filehash)
                .andEqualTo("isValid", true);
        // Newest first, so element 0 is the most recently created valid row; every match is
        // fetched before the first is taken.
        example.orderBy("createDate").desc();
        List<SysFile> sysFiles = dao.selectByExample(example);
        return CollectionUtils.isEmpty(sysFiles) ? null : sysFiles.get(0);
    }

    @Override
    public SysFile getFileByHash(String uploadId, String fileHash) {
        // Same newest-first rule as the single-argument version, narrowed to one upload id.
        Example example = new Example(SysFile.class);
        example.createCriteria().andEqualTo("uploadId", uploadId)
                .andEqualTo("fileHash", fileHash)
                .andEqualTo("isValid", true);
        example.orderBy("createDate").desc();
        List<SysFile> sysFiles = dao.selectByExample(example);
        return CollectionUtils.isEmpty(sysFiles) ? null : sysFiles.get(0);
    }

    /**
     * 指定cid与hash,查询文件
     *
     * @param cid
     * @param filehash
     * @return
     */
    @Override
    public SysFile getFileByCid(Long cid, String filehash) {
        Example example = new Example(SysFile.class);
        example.createCriteria().andEqualTo("cid", cid)
                .andEqualTo("fileHash", filehash)
                .andEqualTo("isValid", true);
        // No ordering is set, so when several valid rows share this cid and hash, the one returned
        // follows database order.
        List<SysFile> listByExample = getListByExample(example);
        if (CollectionUtils.isNotEmpty(listByExample)) {
            return listByExample.get(0);
        }
        return null;
    }

    /**
     * 添加文件信息
     *
     * @param cid
     * @param fileName
     * @param file
     * @param ossUrl
     * @return
     */
    @Override
    @Transactional(readOnly = false)
    public SysFile addFile(Long cid, String fileName, File file, String ossUrl) {
        TransactionStatus status = null;
        if (transactionManager != null) {
            DefaultTransactionDefinition def = new DefaultTransactionDefinition();
            // REQUIRES_NEW suspends any caller transaction, so this insert commits or rolls back
            // on its own, whatever the caller does afterwards.
            def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
            status = transactionManager.getTransaction(def);
        }
        try {
            SysFile sysfile = new SysFile();
            sysfile.setCid(cid);
            sysfile.setCreateDate(new Date());
            // The extension comes from the physical file's name, not the fileName argument; for
            // example report.pdf gives pdf, and a name without a dot gives an empty string.
            sysfile.setFileExt(FilenameUtils.getExtension(file.getName()));
            sysfile.setFileName(fileName);
            // Size is the local file's byte length stored as text, e.g. 2048 becomes "2048".
            sysfile.setFileSize(String.valueOf(file.length()));
            sysfile.setIsValid(true);
            sysfile.setOssUrl(ossUrl);
            sysfile.setUpdateDate(new Date());
            // Calls the inherited single-argument add, not the two-argument add above, so this
            // method itself sets no createBy or updateBy.
            add(sysfile);
            return sysfile;
        } catch (Exception e) {
            // On failure the new transaction is rolled back, which marks it completed so the
            // finally block skips the commit, and the method returns null.
            e.printStackTrace();
            if (status != null) {
                transactionManager.rollback(status);
            }
        } finally {
            // On the success path the transaction is still open, so it is committed here after the
            // return value has been computed.
            if (status != null && !status.isCompleted()) {
                transactionManager.commit(status);
            }
        }
        return null;
    }

    @Override
    public Long sumSpaceByCid(Long cid) {
        return dao.selectSumSpaceByCid(cid);
    }

    @Override
    public SysFile getById(Long id) {
        SysFile file = super.getById(id);
        // fullPath is filled only when a storage key exists, giving callers the full URL without a
        // second lookup.
        if (file != null && StringUtils.isNotEmpty(file.getOssUrl())) {
            file.setFullPath(ossClientBean.getUrl(file.getOssUrl()));
        }
        return file;
    }

    @Override
    public List<SysFile> getListByIds(String ids) {
        // The ids text is parsed into Long ids; if nothing parses, no query is run.
        List<Long> idList = StringUtils.parseToLongList(ids);
        if (CollectionUtils.isEmpty(idList)) {
            return Collections.emptyList();
        }
        Example example = new Example(SysFile.class);
        example.createCriteria().andIn("id", idList);

        List<SysFile> files = super.getListByExample(example);
        if (files != null && !files.isEmpty()) {
            for (SysFile file : files) {
                // Unlike getById, fullPath is set for every row here, with no check for an empty
                // ossUrl.
                file.setFullPath(ossClientBean.getUrl(file.getOssUrl()));
            }
        }
        return files;
    }

    /**
     * 根据文件路径查询文件记录
     *
     * @param url
     * @return
     */
    @Override
    public SysFile getFileByUrl(String url) {
        // Blank input returns null without a query; the match is against the stored ossUrl key
        // exactly, among valid rows only.
        if (StringUtils.isBlank(url)) {
            return null;
        }
        Example e = new Example(SysFile.class);
        e.createCriteria().andEqualTo("ossUrl", url).andEqualTo("isValid", true);
        return getOneByExample(e);
    }

    @Override
    public List<SysFile> listFileByArea(Long areaId, Byte areaLevel) {
        return dao.listFileByArea(areaId, areaLevel);
    }

    @Override
    public List<SysFile> getNeedConvertFile(int pageSize) {
        // Paging applies only to the next query on this thread, so nothing may run between here
        // and selectByExample. False skips the count query. The page is always the first, so
        // repeated calls return the same rows until their convertFlag changes.
        PageHelper.startPage(1, pageSize, false);
        Example example = new Example(SysFile.class);
        example.createCriteria().andEqualTo("convertFlag", SysFileConvertEnum.NEED.getCode());
        // Only id and outOssUrl are loaded; every other field of the returned objects is null.
        example.selectProperties("id", "outOssUrl");
        return dao.selectByExample(example);
    }

    @Override
    @Transactional(readOnly = false)
    public void updateConvertState(List<SysFile> fileList) {
        if (CollectionUtils.isNotEmpty(fileList)) {
            // Chunks of at most 1000 go to the mapper one at a time inside this single
            // transaction; for example 2500 files make calls of 1000, 1000 and 500.
            ListUtil.partition(fileList, 1000).forEach(list -> dao.updateConvertState(list));
        }
    }

    /**
     * 分页获取指定REC_StATE的文件
     *
     * @param recycleFlag
     * @param pageSize
     * @return
     */
    @Override
    public List<SysFile> pageFileByRecycle(Integer recycleFlag, int pageSize) {
        // A null flag returns an empty list without querying.
        if (recycleFlag == null) {
            return Collections.emptyList();
        }
        // Same first-page, no-count paging as getNeedConvertFile, and only id and ossUrl are
        // loaded.
        PageHelper.startPage(1, pageSize, false);
        Example example = new Example(SysFile.class);
        example.createCriteria().andEqualTo("recycleFlag", recycleFlag);
        example.selectProperties("id", "ossUrl");

        return dao.selectByExample(example);
    }

    /**
     * 批量修改文件的状态
     *
     * @param recycleFlag
     * @param fileIds
     */
    @Override
    @Transactional(readOnly = false)
    public void updateRecycleFlag(Integer recycleFlag, List<Long> fileIds) {
        // A null or empty id list updates nothing.
        if (CollectionUtils.isEmpty(fileIds)) {
            return;
        }
        Example example = new Example(SysFile.class);
        Example.Criteria criteria = example.createCriteria().andIn("id", fileIds);
        // 状态3时只处理doc文件
        if (Objects.equals(recycleFlag, Integer.valueOf(3))) {
            criteria.andEqualTo("fileExt", "doc");
        }
        // The selective update writes only this object's non-null fields, so each matched row gets
        // just the new flag, update date and updater id.
        SysFile result = new SysFile();
        result.setRecycleFlag(recycleFlag);
        result.setUpdateDate(new Date());
        result.setUpdateBy(7780L);//系统默认修改人id
        dao.updateByExampleSelective(result, example);
    }

}
