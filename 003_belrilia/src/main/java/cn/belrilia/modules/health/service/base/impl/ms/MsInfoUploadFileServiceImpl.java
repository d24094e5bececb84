/*
 * Links medical-record entries (MsInfo) to uploaded files and fills in each entry's file ids and
 * names by looking up every link row in the remote file service. Link rows are read with
 * tk.mybatis Example queries filtered by cid, record id and isValid, and each query is ordered by
 * id, so the last row seen has the highest id. addFile writes new link rows, skipping pairs that
 * already exist, then requests a reminder once per call. The two list-filling methods share the
 * same loop and differ only in an optional creation-year window.
 */
package cn.belrilia.modules.health.service.base.impl.ms;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.dao.base.ms.MsInfoUploadFileMapper;
import cn.belrilia.modules.health.entity.base.ms.MsInfo;
import cn.belrilia.modules.health.entity.base.ms.MsInfoUploadFile;
import cn.belrilia.modules.health.enums.sys.RemindWorkTypeEnum;
import cn.belrilia.modules.health.service.base.ms.IMsInfoUploadFileService;
import cn.belrilia.modules.health.service.base.ms.INoticeUpdateReminderService;

import java.util.ArrayList;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 体检报告附件service
 */
@DubboService
@Transactional(readOnly = true)
public class MsInfoUploadFileServiceImpl extends BaseServiceImpl<MsInfoUploadFileMapper, MsInfoUploadFile>
        implements IMsInfoUploadFileService {

    /**
     * Remote file service: a linked file id is reported only if this service returns a record for
     * it.
     */
    @DubboReference
    ISysFileProvideService sysFileServiceImpl;
    @Autowired
    MsInfoUploadFileMapper msInfoUploadFileMapper;
    @Autowired
    INoticeUpdateReminderService noticeUpdateReminderService;

    /**
     * 为病历列表设置附件id和名称
     *
     * @param list
     */
    @Override
    public List<MsInfo> setMsInfoUploadFileIdAndName(List<MsInfo> list, Long cid) {
        // Each entry gets its own query, so a list of n entries costs n queries plus one remote
        // lookup per linked file.
        for (MsInfo msInfo : list) {
            List<Long> fileIdList = new ArrayList<>();
            List<String> fileNameList = new ArrayList<>();

            Example example = new Example(MsInfoUploadFile.class);
            Example.Criteria c = example.createCriteria();
            c.andEqualTo("cid", cid).andEqualTo("infoId", msInfo.getId()).andEqualTo("isValid", Global.TRUE);
            example.setOrderByClause("id asc");

            List<MsInfoUploadFile> fileList = getListByExample(example);

            // The update author and date are overwritten on every pass, including links that are
            // skipped below, so the entry ends with the values of the link with the highest id;
            // with no links they keep their earlier values.
            for (MsInfoUploadFile msInfoUploadFile : fileList) {
                if (msInfoUploadFile.getFileId() != null) {
                    SysFileModel sysFile = sysFileServiceImpl.getFileById(msInfoUploadFile.getFileId());
                    // Links whose file the remote service does not return are left out of both
                    // lists, so fileIds and fileNames stay the same length and aligned by index.
                    if (sysFile != null) {
                        fileIdList.add(msInfoUploadFile.getFileId());
                        fileNameList.add(sysFile.getFileName());
                    }
                }

                //设置最后更新人和时间
                msInfo.setUpdateBy(msInfoUploadFile.getUpdateBy());
                msInfo.setUpdateDate(msInfoUploadFile.getUpdateDate());
            }
            // Both lists are always replaced, so an entry with no valid links gets empty lists,
            // not null.
            msInfo.setFileIds(fileIdList);
            msInfo.setFileNames(fileNameList);
        }
        return list;
    }

    /**
     * 获取单个病历附件
     *
     * @param cid
     * @param id
     * @return
     */
    public List<MsInfoUploadFile> getByInfoIdAndFileId(Long cid, Long id, Long fileId) {
        // Returns the matching rows themselves rather than a yes/no answer; more than one row
        // comes back if the same file is linked to the record more than once.
        Example example = new Example(MsInfoUploadFile.class);
        Example.Criteria c = example.createCriteria();
        c.andEqualTo("cid", cid).andEqualTo("infoId", id).andEqualTo("fileId", fileId).andEqualTo("isValid", Global.TRUE);
        example.setOrderByClause("id asc");
        return getListByExample(example);
    }

    /**
     * 获取单个病历附件是否存在
     *
     * @param cid
     * @param id
     * @param fileId
     * @return
     */
    public boolean getExistsByInfoIdAndFileId(Long cid, Long id, Long fileId) {
        // Arguments pass through in the order cid, record id, file id; the mapper's query decides
        // which rows count as existing.
        return msInfoUploadFileMapper.selectExists(cid, id, fileId);
    }

    /**
     * 新增普通病历附件
     *
     * @param id
     * @param fileId2
     * @param cid
     * @param staffid
     */
    @Transactional(readOnly = false)
    public void addFile(Long id, Long[] fileId2, Long cid, Long staffid) {
        // Each id is checked before insert, so ids already linked to this record are not added
        // again. The reminder after the loop is requested once per call, even when every id was
        // skipped or the array is empty.
        for (int i = 0; i < fileId2.length; i++) {
            boolean isFile = getExistsByInfoIdAndFileId(cid, id, fileId2[i]);
            if (!isFile) {
                MsInfoUploadFile msInfoUploadFile = new MsInfoUploadFile();
                msInfoUploadFile.setInfoId(id);
                msInfoUploadFile.setFileId(fileId2[i]);
                // The new row carries only the record id and file id; staffid and cid go to the
                // base add as separate arguments.
                add(msInfoUploadFile, staffid, cid);
            }
        }
        //新增提醒
        noticeUpdateReminderService.addReminder(id, RemindWorkTypeEnum.GZZD.getValue(), cid, staffid);
    }

    /**
     * 按年份为病历列表设置附件id和名称
     *
     * @param list
     */
    public List<MsInfo> setMsInfoUploadFileIdAndName(List<MsInfo> list, Long cid, Integer year) {
        for (MsInfo msInfo : list) {
            List<Long> fileIdList = new ArrayList<>();
            List<String> fileNameList = new ArrayList<>();

            Example example = new Example(MsInfoUploadFile.class);
            Example.Criteria c = example.createCriteria();
            // Years before 2014 share one bucket. For 2010 or 2013 alike, the query returns every
            // link created before 2014-01-01, with no lower bound.
            if (year < 2014) {
                c.andEqualTo("cid", cid).andEqualTo("infoId", msInfo.getId()).andEqualTo("isValid", Global.TRUE).andLessThan("createDate", "2014-01-01");
            } else {
                // For example, year 2020 gives the range from "2020-01-01" up to, but not including, "2021-01-01".
                String date1 = year.toString() + "-01-01";
                String date2 = String.valueOf(year + 1) + "-01-01";
                c.andEqualTo("cid", cid).andEqualTo("infoId", msInfo.getId()).andEqualTo("isValid", Global.TRUE).andGreaterThanOrEqualTo("createDate", date1).andLessThan("createDate", date2);
            }
            example.setOrderByClause("id asc");

            List<MsInfoUploadFile> fileList = getListByExample(example);

            // From here on this matches the year-less overload: links with missing files are
            // skipped the same way, and the update author and date come from the last row in the
            // same way.
            for (MsInfoUploadFile msInfoUploadFile : fileList) {
                if (msInfoUploadFile.getFileId() != null) {
                    SysFileModel sysFile = sysFileServiceImpl.getFileById(msInfoUploadFile.getFileId());
                    if (sysFile != null) {
                        fileIdList.add(msInfoUploadFile.getFileId());
                        fileNameList.add(sysFile.getFileName());
                    }
                }

                //设置最后更新人和时间
                msInfo.setUpdateBy(msInfoUploadFile.getUpdateBy());
                msInfo.setUpdateDate(msInfoUploadFile.getUpdateDate());
            }
            msInfo.setFileIds(fileIdList);
            msInfo.setFileNames(fileNameList);
        }
        return list;
    }

    /**
     * 健康档案查看获取附件
     *
     * @param cid
     * @param id
     * @return
     */
    @Override
    public List<MsInfoUploadFile> getByInfoId(Long cid, Long id) {
        // Returns the raw link rows without the remote file lookup, so rows whose file the file
        // service would not return are still included.
        Example example = new Example(MsInfoUploadFile.class);
        Example.Criteria c = example.createCriteria();
        c.andEqualTo("cid", cid).andEqualTo("infoId", id).andEqualTo("isValid", Global.TRUE);
        example.setOrderByClause("id asc");
        return getListByExample(example);
    }


}
