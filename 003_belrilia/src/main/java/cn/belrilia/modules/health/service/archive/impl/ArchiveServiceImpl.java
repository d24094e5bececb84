/*
 * Looks up, creates and updates Archive rows keyed by cid, docType and docParamValue. Check runs
 * write their state, completeness and optional version bump through updateArchive. Generation jobs
 * write their state through updateArchiveGenerator, which resolves the archive only by the job's
 * archiveId. getArchiveByDocType returns a page of one type's archives for a company, each with a
 * shortened title and the id of its first listed file.
 */
package cn.belrilia.modules.health.service.archive.impl;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.jqgrid.ParamSeachFieldVO;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.archive.ArchiveMapper;
import cn.belrilia.modules.health.entity.archive.Archive;
import cn.belrilia.modules.health.entity.archive.ArchiveCheck;
import cn.belrilia.modules.health.entity.archive.ArchiveFiles;
import cn.belrilia.modules.health.entity.archive.ArchiveGenerator;
import cn.belrilia.modules.health.enums.archive.ArchiveType;
import cn.belrilia.modules.health.service.archive.IArchiveFilesService;
import cn.belrilia.modules.health.service.archive.IArchiveService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;

import javax.cn.belrilia.modules.health.exception.HealthException;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * <p>
 * 档案表 服务实现类
 * </p>
 *
 */
@DubboService
@Transactional(readOnly = true)
public class ArchiveServiceImpl extends BaseServiceImpl<ArchiveMapper, Archive> implements IArchiveService {

    /**
     * Used by getArchiveByDocType to find each archive's file records.
     */
    @Autowired
    IArchiveFilesService archiveFilesService;

    /**
     * 根据档案检查获得当前档案
     *
     * @param archiveCheck
     * @return
     */
    public Archive getArchiveByCheck(ArchiveCheck archiveCheck) {
        // Matches the archive whose stored docCheckId is this check's id, among valid rows.
        Example example = new Example(Archive.class);
        example.createCriteria().andEqualTo("docCheckId", archiveCheck.getId())
                .andEqualTo("isValid", Global.TRUE);
        return getOneByExample(example);
    }

    /**
     * 更新检查结果
     *
     * @param archiveCheck    检查
     * @param docCheckState   检查的档案状态
     * @param docCheckPercent 检查的完善度
     * @param cumsumCount     累加版本或不是累加版本
     * @return
     */
    @Override
    @Transactional(readOnly = false)
    public Archive updateArchive(ArchiveCheck archiveCheck, byte docCheckState, Integer docCheckPercent, boolean cumsumCount) {
        Archive archive = null;
        // The archiveId on the check is preferred. Without it, the archive is found through its
        // docCheckId.
        if (archiveCheck.getArchiveId() != null) {
            archive = getById(archiveCheck.getArchiveId());
        } else {
            archive = getArchiveByCheck(archiveCheck);
        }
        // A missing archive throws instead of creating one.
        if (archive == null) {
            throw new HealthException("档案信息异常!");
        }
        // When cumsumCount is true the version goes up by one, for example 3 to 4. When false it
        // is kept.
        if (cumsumCount) {
            archive.setDocVersion(archive.getDocVersion() + 1);
        }

        // Records this check as the archive's latest, replacing any earlier check id.
        archive.setDocCheckId(archiveCheck.getId());
        archive.setDocCheckState(docCheckState);
        archive.setDocCheckDate(new Date());
        archive.setDocCheckPercent(docCheckPercent);
        archive.setUpdateDate(new Date());
        this.update(archive);
        return archive;
    }

    /**
     * 更新生成结果
     *
     * @param archiveGen       生成
     * @param generatorState   生成的档案状态
     * @return
     */
    @Override
    @Transactional(readOnly = false)
    public Archive updateArchiveGenerator(ArchiveGenerator archiveGen, byte generatorState) {
        Archive archive = null;
        // There is no fallback lookup here. A job without an archiveId, or one pointing at a
        // missing row, throws HealthException.
        if (archiveGen.getArchiveId() != null) {
            archive = getById(archiveGen.getArchiveId());
        }
        if (archive == null) {
            throw new HealthException("档案信息异常!");
        }
        archive.setDocGeneratorState(generatorState);
        archive.setDocGeneratorDate(new Date());
        archive.setUpdateDate(new Date());
        this.update(archive);
        return archive;
    }

    /**
     * 根据cid、docType、docParamValue查找档案
     *
     * @param cid
     * @param docType
     * @param docParamValue
     * @return
     */
    @Override
    public Archive getArchive(Long cid, byte docType, String docParamValue) {
        Example example = new Example(Archive.class);
        example.createCriteria().andEqualTo("cid", cid)
                .andEqualTo("docType", docType)
                .andEqualTo("docParamValue", docParamValue)
                .andEqualTo("isValid", Global.TRUE);
        return getOneByExample(example);
    }

    /**
     * 向档案表添加对象
     *
     * @param cid
     * @param docType
     * @param docParamValue
     * @return
     */
    @Override
    @Transactional(readOnly = false)
    public Archive addArchive(Long cid, byte docType, String docParamValue, Long createBy) {
        Archive archive = new Archive();
        archive.setCid(cid);
        archive.setDocParamValue(docParamValue);
        archive.setDocType(docType);
        // New archives start at version 1 with no downloads.
        archive.setDocVersion(1);
        archive.setDownloadCount(0);
        archive.setIsValid(Global.TRUE);

        archive.setCreateBy(createBy);
        archive.setCreateDate(new Date());
        archive.setUpdateBy(createBy);
        archive.setUpdateDate(new Date());
        // Returns the result of add. createGeneratorJob uses its id for the new job.
        return this.add(archive);
    }

    /**
     * 根据 docType档案类型和 cid  获取列表
     *
     * @param param jqGridParams
     * @param type  档案类型
     * @return PageInfo<Archive>
     */
    public PageInfo<Archive> getArchiveByDocType(JqGridParam param, ArchiveType type) {
        // A null param or a missing or zero cid returns an empty page without querying.
        if (param == null) {
            return new PageInfo<>();
        }
        if (param.getCid() == null || param.getCid() == 0) {
            return new PageInfo<>();
        }
        // PageHelper pages the next MyBatis query, which is selectListByKeyword below. The keyword
        // loop in between runs no query.
        PageHelper.startPage(param.getPage(), param.getRows());

        // 从param.postData获取当前查询关键字
        String keyword = null;
        if (param.getPostDatas() != null) {
            // If several "keyword" fields are sent, the last one wins. Without one, the keyword
            // stays null.
            for (ParamSeachFieldVO sField : param.getPostDatas()) {
                if (sField.getSearchField().equals("keyword")) {
                    keyword = sField.getSearchValue();
                }
            }
        }

        List<Archive> list = this.dao.selectListByKeyword(param.getCid(), type.getType(), keyword);

        //获取最新的档案附件
        for (Archive archive : list) {
            if (!"".equals(archive.getDocTitle()) && null != archive.getDocTitle()) {
                String title = archive.getDocTitle();
                // Titles longer than 15 characters are cut to 15 and followed by "......". A
                // 20-character title shows its first 15 characters and the dots, and empty or null
                // titles leave title unset.
                if(title.length()>15){
                    title = title.substring(0, 15) +"......";
                }
                archive.setTitle(title);
            }

            // The archive id is copied into archiveId for the client.
            archive.setArchiveId(archive.getId());
            // Runs one files query per listed archive. The first element of the returned list
            // supplies the file id and the files row id.
            List<ArchiveFiles> fileList = archiveFilesService.getListByArchiveId(archive.getId(), param.getCid(), archive.getDocParamValue(), archive.getDocType());
            if (fileList.size() > 0) {
                archive.setFileId(fileList.get(0).getDocFileId());

                // 返回原始档案id
                archive.setArchiveFilesId(fileList.get(0).getId());
            }
        }
        // Wrapping the paged query result keeps PageHelper's totals for the page.
        return new PageInfo<>(list);
    }

    /**
     * 根据档案类型和cid 获取对应的档案信息
     *
     * @param cid
     * @param docType 档案类型
     * @return
     */
    @Override
    public Archive getArchiveByCid(Long cid, byte docType) {
        // When several valid rows match, ordering by create_date desc puts the newest first.
        Example example = new Example(Archive.class);
        example.createCriteria().andEqualTo("cid", cid)
                .andEqualTo("docType", docType)
                .andEqualTo("isValid", Global.TRUE);
        example.setOrderByClause("create_date desc");
        return getOneByExample(example);
    }
}
