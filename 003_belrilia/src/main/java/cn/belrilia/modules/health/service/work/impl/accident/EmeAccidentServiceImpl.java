/*
 * Serves accident records for a company (cid): it lists, pages and exports them under the accident
 * data scope, loads one record with its files, saves, soft-deletes and cancels. Every read goes
 * through dao.listDetails and then decrypts the creator name. getDetailById and listAndFiles fetch
 * each attached file's name and URL from the remote file service and sort the files into photo,
 * report and other lists by file type. Paging and data-scope filters are set on the thread just
 * before the list query they affect, so that call order must be kept. Reads are read-only
 * transactions and the write methods override this.
 */
package cn.belrilia.modules.health.service.work.impl.accident;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.framework.service.datascope.DataScopeHelper;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.dao.work.accident.EmeAccidentMapper;
import cn.belrilia.modules.health.entity.datascope.DataScope;
import cn.belrilia.modules.health.entity.work.accident.EmeAccident;
import cn.belrilia.modules.health.entity.work.accident.EmeAccidentFiles;
import cn.belrilia.modules.health.service.sys.ISysCoreWorkModuleCorrelationService;
import cn.belrilia.modules.health.service.work.accident.IEmeAccidentService;
import cn.belrilia.modules.health.vo.work.accident.AccidentTipVO;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class EmeAccidentServiceImpl extends BaseServiceImpl<EmeAccidentMapper, EmeAccident> implements IEmeAccidentService {

    /**
     * Gives the accident's file rows by parent id and rewrites them on save.
     */
    @Autowired
    EmeAccidentFilesServiceImpl filesService;
    @Autowired
    ISysCoreWorkModuleCorrelationService sysCoreWorkModuleCorrelationService;
    /**
     * Remote file service, called once per attached file to fill in its name and URL.
     */
    @DubboReference
    ISysFileProvideService sysFileService;

    public List<EmeAccident> listDetails(EmeAccident data) {
        List<EmeAccident> list = dao.listDetails(data);
        if (CollectionUtils.isNotEmpty(list)) {
            // The creator name is stored encrypted, so each row is decrypted before it is
            // returned.
            list.forEach(e -> e.setCreateByName(SpringEncryptUtils.decrypt(e.getCreateByName())));
        }
        return list;
    }

    public List<EmeAccident> exprotList(EmeAccident data) {
        // The data scope is set on the thread before the query, so the export only returns rows
        // inside the user's accident scope.
        DataScopeHelper.startDataScope("accident", "eme_accident");
        return listDetails(data);
    }

    public PageInfo<EmeAccident> listDetails(int pageIndex, EmeAccident data) {
        // Page size is fixed at 10, and PageHelper pages the next query on this thread, which is
        // the dao call inside listDetails.
        PageHelper.startPage(pageIndex, 10);
        List<EmeAccident> list = listDetails(data);
        return new PageInfo<>(list);
    }

    public EmeAccident getDetailById(Long id) {
        EmeAccident data = dao.getDetailById(id);
        setFiles(data);
        return data;
    }

    private void setFiles(EmeAccident data) {
        if (data == null || data.getId() == null) {
            return;
        }
        // A record with no file rows keeps its photo, report and other lists untouched.
        List<EmeAccidentFiles> allFiles = filesService.getFilesByPid(data.getId());
        if (allFiles == null || allFiles.size() == 0) {
            return;
        }
        // A file is still sorted into a list when the file service returns nothing, and it then
        // has no name or URL. The sorting is by type: 1 for site photos, 2 for the accident report
        // and handling record, and 3 for other files. Any other type is dropped.
        for (EmeAccidentFiles f : allFiles) {
            SysFileModel sysFile = sysFileService.getFileById(f.getFileId());
            if (sysFile != null) {
                f.setFileName(sysFile.getFileName());
                f.setFileUrl(sysFile.getOssUrl());
            }
            switch (f.getFileType()) {
                case 1:// 现场照片
                    data.getPhotos().add(f);
                    break;
                case 2:// 事故报告和处理记录表
                    data.getReports().add(f);
                    break;
                case 3:// 其他
                    data.getOthers().add(f);
                    break;
                default:
                    break;
            }
        }
    }

    @Transactional(readOnly = false)
    public EmeAccident insertOrUpdate(EmeAccident data, Long cid, Long staffId) {
        if (data == null) {
            return data;
        }
        // cid and the updater are always overwritten from the caller, so a client cannot save a
        // record into another company.
        data.setCid(cid);
        data.setUpdateBy(staffId);
        data.setUpdateDate(new Date());
        if (data.getId() == null) {
            data.setCreateBy(staffId);
            data.setCreateDate(new Date());
            data.setIsValid(true);
            add(data, staffId, cid);
        } else {
            // Updates go straight to the mapper by id, and the creator fields are not touched.
            dao.updateById(data);
        }
        // File rows are rewritten only after the insert, because a new record gets its id there
        // and the files need it as their parent.
        filesService.updateFilesByParent(data);
        // Status 1 marks a finished report, and only then is completion reported to the
        // work-module correlation service.
        if (data.getStatus() == 1) {
            sysCoreWorkModuleCorrelationService.accidentReportComplete(data.getId(), staffId, cid);
        }
        return data;
    }

    @Transactional(readOnly = false)
    public void deleteByIds(String ids, Long updateBy, Long cid) {
        // ids is a comma-separated list, and an empty or unparsable list changes nothing.
        List<Long> idArray = StringUtils.parseToLongList(ids, ",");
        if (idArray == null || idArray.size() == 0) {
            return;
        }

        Example example = new Example(EmeAccident.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andIn("id", idArray);
        // Rows are matched on both id and cid, so ids that belong to another company are left
        // alone.
        criteria.andEqualTo("cid", cid);

        EmeAccident drill = new EmeAccident();
        drill.setIsValid(false);
        drill.setUpdateDate(new Date());
        drill.setUpdateBy(updateBy);
        // This is a soft delete: a selective update writes only the non-null fields (isValid=false
        // plus the update stamp), and the rows stay in the table.
        dao.updateByExampleSelective(drill, example);
    }

    public PageInfo<EmeAccident> getAccidentList(JqGridParam gparam, EmeAccident param) {
        if (gparam == null) {
            return new PageInfo<>();
        }

        // Paging is started before the data scope, and both are used by the single dao query
        // inside listDetails.
        PageHelper.startPage(gparam.getPage(), gparam.getRows());
        DataScopeHelper.startDataScope("accident", "eme_accident");
        List<EmeAccident> emeAccidents = listDetails(param);

        return new PageInfo<>(emeAccidents);
    }

    private int getListSize(Long cid, Byte status) {
        EmeAccident param = new EmeAccident();
        param.setCid(cid);
        param.setStatus(status);
        List<EmeAccident> unfinished = listDetails(param);
        return unfinished == null ? 0 : unfinished.size();
    }

    public AccidentTipVO getTips(Long cid) {
        AccidentTipVO vo = new AccidentTipVO();
        int total = 0;
        // The scope is read back right after it is set, so the same scope can be set again before
        // the second count and both counts are filtered alike.
        DataScopeHelper.startDataScope("accident", "eme_accident");
        DataScope dataScope = DataScopeHelper.getDataScope();
        int unfinished = getListSize(cid, (byte) 0);
        total += unfinished;
        if (unfinished > 0) {
            // unfinish stays unset when there are no open reports, but finish and total are always
            // set. For example, 3 open and 4 finished reports give unfinish=3, finish=4 and
            // total=7.
            vo.setUnfinish(unfinished);
        }
        DataScopeHelper.setDataScope(dataScope);
        vo.setFinish(getListSize(cid, (byte) 1));
        total += vo.getFinish();
        vo.setTotal(total);
        return vo;
    }


    @Override
    public List<EmeAccident> listAndFiles(EmeAccident data, Map<String, Object> result) {
        // Unlike listDetails there is no paging or data scope here, and files are gathered for
        // every matching record.
        List<EmeAccident> list = dao.listDetails(data);
        if (list == null) {
            return list;
        }
        for (EmeAccident l : list) {
            l.setCreateByName(SpringEncryptUtils.decrypt(l.getCreateByName()));
            setFiles(l, result);
        }
        return list;
    }

    /**
     * result is shared across all the records of one listAndFiles call. Its "doc5Table6Files" list
     * grows with each record's report and other files and is put back at the end, so files from
     * earlier records are kept.
     */
    private void setFiles(EmeAccident data, Map<String, Object> result) {
        if (data == null || data.getId() == null) {
            return;
        }
        List<EmeAccidentFiles> allFiles = filesService.getFilesByPid(data.getId());
        if (allFiles == null || allFiles.size() == 0) {
            return;
        }

        List<SysFileModel> doc5Table6Files = result.get("doc5Table6Files") == null ? new ArrayList<>() : (List<SysFileModel>) result.get("doc5Table6Files");
        String destPath = getDestPath(data.getHappenTime(), data.getName());

        for (EmeAccidentFiles f : allFiles) {
            SysFileModel sysFile = sysFileService.getFileById(f.getFileId());
            // Files the file service cannot find are skipped entirely here, unlike the
            // single-record setFiles.
            if (sysFile == null) {
                continue;
            }
            f.setFileName(sysFile.getFileName());
            f.setFileUrl(sysFile.getOssUrl());
            switch (f.getFileType()) {
                case 1:// 现场照片
                    // Each file gets a folder path built from the accident's date and name plus a
                    // subfolder for its type. Photos get a path but are not added to the shared
                    // list.
                    sysFile.setDestPath(destPath + File.separator + "现场照片");
                    data.getPhotos().add(f);
                    break;
                case 2:// 事故报告和处理记录表
                    sysFile.setDestPath(destPath + File.separator + "事故报告和处理记录表");
                    data.getReports().add(f);
                    if (sysFile != null) {
                        doc5Table6Files.add(sysFile);
                    }

                    break;
                case 3:// 其他
                    sysFile.setDestPath(destPath + File.separator + "其他附件");
                    data.getOthers().add(f);
                    if (sysFile != null) {
                        doc5Table6Files.add(sysFile);
                    }
                    break;
                default:
                    break;
            }
        }

        result.put("doc5Table6Files", doc5Table6Files);
    }

    private String getDestPath(Date happenTime, String name) {
        // Builds the date as yyyyMMdd, a space, then the name. A null part becomes empty, so with
        // both null the result is a single space.
        return (happenTime == null ? "" : DateUtils.format(happenTime, "yyyyMMdd")) + " " + (name == null ? "" : name);
    }

    @Transactional(readOnly = false)
    public void cancelByIds(String ids, Long staffId, Long cid) {
        List<Long> idArray = StringUtils.parseToLongList(ids, ",");
        if (idArray == null || idArray.size() == 0) {
            return;
        }

        Example example = new Example(EmeAccident.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andIn("id", idArray);
        criteria.andEqualTo("cid", cid);
        EmeAccident data = new EmeAccident();
        data.setUpdateDate(new Date());
        data.setUpdateBy(staffId);
        // Status 2 marks the accidents as cancelled. The rows stay valid and are still matched on
        // cid.
        data.setStatus((byte) 2);
        dao.updateByExampleSelective(data, example);
    }
}
