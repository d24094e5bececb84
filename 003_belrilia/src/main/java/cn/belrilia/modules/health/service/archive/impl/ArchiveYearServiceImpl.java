/*
 * Provides year-based archive listings for a company, backed by ArchiveYearMapper and the
 * inherited dao. Both listing methods first make sure archive-year rows exist for the current
 * calendar year. They then apply the same null and zero cid checks and PageHelper paging. Each row
 * is filled with file data from IArchiveFilesService, and the Archive5 listing also adds check
 * results and generation state from the company's Archive record. The class runs read-only by
 * default, and the listing methods are marked writable because they may insert rows.
 */
package cn.belrilia.modules.health.service.archive.impl;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.archive.ArchiveYearMapper;
import cn.belrilia.modules.health.entity.archive.Archive;
import cn.belrilia.modules.health.entity.archive.ArchiveCheck;
import cn.belrilia.modules.health.entity.archive.ArchiveFiles;
import cn.belrilia.modules.health.entity.archive.ArchiveYear;
import cn.belrilia.modules.health.enums.archive.ArchiveType;
import cn.belrilia.modules.health.service.archive.IArchiveCheckService;
import cn.belrilia.modules.health.service.archive.IArchiveFilesService;
import cn.belrilia.modules.health.service.archive.IArchiveService;
import cn.belrilia.modules.health.service.archive.IArchiveYearService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Calendar;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class ArchiveYearServiceImpl extends BaseServiceImpl<ArchiveYearMapper,ArchiveYear> implements IArchiveYearService {

    @Autowired
    ArchiveYearMapper archiveYearMapper;

    @Autowired
    IArchiveFilesService archiveFilesService;

    @Autowired
    IArchiveCheckService archiveCheckService;

    @Autowired
    IArchiveService archiveService;

    private static final String NEWEST_YEAR = "newestYearArchive";
    /**
     * 获取档案列表数据
     * @param cid
     * @param type
     * @return
     */
    @Override
    public List<ArchiveYear> getArchiveByDocType(Long cid,ArchiveType type) {
        // type is dereferenced for its type code, so a null type throws NullPointerException.
        return archiveYearMapper.selectArchiveByDocType(cid,type.getType());
    }

    /**
     * 判断当年的年度档案是否存在，不存在则为带年份的各档案类型写入当年的记录
     */
    @Transactional(readOnly = false)
    private void checkAndUpdateNewestYearArchive(){
        String oldYear = null;
        Calendar calendar = Calendar.getInstance();
        // The year comes from the default-zone calendar and is turned into a string, for example a
        // four-digit text such as yyyy.
        String year = "" + calendar.get(Calendar.YEAR);
        if(year.equals(oldYear)){
            return;
        }
        Example example = new Example(ArchiveYear.class);
        // Rows are matched on docParamValue equal to the year and isValid true, across every doc
        // type, so any single matching row prevents all inserts.
        example.createCriteria().andEqualTo("docParamValue",year).andEqualTo("isValid",true);
        List<ArchiveYear> list = dao.selectByExample(example);
        if(list==null || list.isEmpty()){
            for (ArchiveType archiveType : ArchiveType.getArchiveListHasYear()) {
                ArchiveYear entity = new ArchiveYear();
                // The id is the type code followed by the year as text, parsed as a Long; for
                // example, type 3 and year yyyy give 3yyyy, which gives one id per type and year.
                entity.setId(Long.valueOf(archiveType.getType()+year));
                entity.setDocType(archiveType.getType());
                entity.setTitleYear(year+"年");
                entity.setDocParamValue(year);
                super.add(entity,null,null);
            }
        }
    }

    @Override
    @Transactional(readOnly = false)
    public PageInfo<ArchiveYear> getArchiveYearList(JqGridParam param,ArchiveType type) {
        // The current-year check runs before the parameters are validated, so even a null param
        // can trigger inserts.
        checkAndUpdateNewestYearArchive();
        if(param==null){
            return new PageInfo<ArchiveYear>();
        }
        if(param.getCid() != null){
            if(param.getCid() == 0 ){
                return new PageInfo<ArchiveYear>();
            }
        }else {
            return new PageInfo<ArchiveYear>();
        }
        // Paging applies to the getArchiveByDocType query, which is the next one on this thread,
        // while the per-row file queries after it are not paged.
        PageHelper.startPage(param.getPage(),param.getRows());
        //获取档案数据

        List<ArchiveYear> list = getArchiveByDocType(param.getCid(),type);
        for (ArchiveYear year:
                list) {
            //获取档案文件Id
            List<ArchiveFiles> fileList = archiveFilesService.getArchiveFilesByArchiveId(param.getCid(),year.getArchiveId());
            // fileSize holds the file count. fileId and archiveFilesId come from the first file
            // only and stay unset when there are none.
            year.setFileSize(fileList.size());
            if(fileList.size()>0){
                year.setFileId(fileList.get(0).getDocFileId());
                year.setArchiveFilesId(fileList.get(0).getId());
            }
        }
        return new PageInfo<ArchiveYear>(list);
    }


    /**
     * 获取附表档案列表
     * @param param
     * @return
     */
    @Override
    @Transactional(readOnly = false)
    public PageInfo<ArchiveYear> getArchiveYearDoc5List(JqGridParam param) {
        checkAndUpdateNewestYearArchive();
        if(param==null){
            return new PageInfo<ArchiveYear>();
        }
        if(param.getCid() != null){
            if(param.getCid() == 0 ){
                return new PageInfo<ArchiveYear>();
            }
        }else {
            return new PageInfo<ArchiveYear>();
        }
        PageHelper.startPage(param.getPage(),param.getRows());
        //获取档案数据
        Example example = new Example(ArchiveYear.class);
        // Lists every valid Archive5 year row, newest title_year first; this query has no cid
        // filter.
        example.createCriteria().andEqualTo("isValid", Global.TRUE).andEqualTo("docType",ArchiveType.Archive5.getType());
        example.setOrderByClause("title_year desc");
        List<ArchiveYear> list = dao.selectByExample(example);
        //获取记录中的数据
       Archive archive = archiveService.getArchiveByCid(param.getCid(),ArchiveType.Archive5.getType());
       Integer checkNum = archiveCheckService.getDocCheckContent(param.getCid(),ArchiveType.Archive5.getType());
        for (ArchiveYear year:
                list) {
            //年检条目赋值
            year.setCheckNum(checkNum);
            // Without an archive record, a row only gets checkNum, and its check, generation and
            // file fields stay unset.
            if(null !=archive){
                //档案检查结果赋值
                ArchiveCheck check= archiveCheckService.getCheckByArchiveId(archive.getId(),year.getDocParamValue());
                if(check!=null){
                    year.setDocCheckId(check.getId());
                    year.setDocCheckDate(check.getDocCheckDate());
                    year.setDocCheckPercent(check.getDocCheckPercent());
                    year.setDocCheckState(check.getDocCheckState());
                }

               //记录档案Id
                year.setArchiveId(archive.getId());
               //记录档案状态
                year.setDocGeneratorState(archive.getDocGeneratorState());
                year.setDocGeneratorDate(archive.getDocGeneratorDate());

                //获取档案文件Id
                List<ArchiveFiles> fileList = archiveFilesService.getListByArchiveId(archive.getId(),param.getCid(),year.getDocParamValue(),year.getDocType());
                year.setFileSize(fileList.size());
                if(fileList.size()>0){
                    year.setFileId(fileList.get(0).getDocFileId());
                    year.setArchiveFilesId(fileList.get(0).getId());
                }
            }
        }
        return new PageInfo<ArchiveYear>(list);
    }
}
