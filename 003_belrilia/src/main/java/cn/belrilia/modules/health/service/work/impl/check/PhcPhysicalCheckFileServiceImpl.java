/*
 * Stores and reads attachment rows linked to a physical check record by checkId. Saving replaces
 * all attachments of a check: the rows are deleted by checkId, then the check's report files are
 * inserted as type 1 with the check's id and cid. Reads filter by checkId and optionally by file
 * type. The detail read also fills in the file name and URL from the remote file service, one call
 * per row.
 */
package cn.belrilia.modules.health.service.work.impl.check;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.dao.work.check.PhcPhysicalCheckFileMapper;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheck;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckFile;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckFileService;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@Service
@Transactional(readOnly = true)
public class PhcPhysicalCheckFileServiceImpl extends BaseServiceImpl<PhcPhysicalCheckFileMapper, PhcPhysicalCheckFile>
    implements IPhcPhysicalCheckFileService
{
    @DubboReference
    ISysFileProvideService sysFileService;


    @Override
    @Transactional
    public void updateFilesByParent(PhcPhysicalCheck data) {
        // The delete and the insert run in this one method-level transaction, overriding the
        // class's read-only default, so a failed insert also undoes the delete.
        if (data == null) {
            return;
        }
        deleteFilesByPid(data.getId());
        addFilesByType(data.getReportFiles(), data, (byte) 1);


    }

    private void deleteFilesByPid(Long pid) {
        // With a null check id nothing is deleted, yet addFilesByType still runs and inserts the
        // files with a null checkId.
        if (pid == null) {
            return;
        }
        Example example = new Example(PhcPhysicalCheckFile.class);
        example.createCriteria().andEqualTo("checkId", pid);
        dao.deleteByExample(example);
    }

    /**
     * 根据对应类型附件增加
     */
    private void addFilesByType(List<PhcPhysicalCheckFile> files, PhcPhysicalCheck data, Byte fileType) {
        if (files == null || files.size() == 0) {
            return;
        }
        for (PhcPhysicalCheckFile file : files) {
            // Entries without a file id are skipped silently, so the stored count can be smaller
            // than the submitted list.
            if (file.getFileId() == null) {
                continue;
            }
            setParentInfos(data, file);
            file.setFileType(fileType);
            file.setId(idworker.nextId());
            dao.insert(file);
        }

    }

    private void setParentInfos(PhcPhysicalCheck data, PhcPhysicalCheckFile file) {
        file.setCheckId(data.getId());
        file.setCid(data.getCid());
    }

    @Override
    public List<PhcPhysicalCheckFile> getFilesByPid(Long checkId) {
        // A null id returns null rather than an empty list. A valid id with no attachments returns
        // whatever the mapper gives for no matches.
        if (checkId == null) {
            return null;
        }
        Example example = new Example(PhcPhysicalCheckFile.class);
        example.createCriteria().andEqualTo("checkId", checkId);
        return dao.selectByExample(example);
    }


    public List<PhcPhysicalCheckFile> getFilesByPidAndType(Long checkId, Byte fileType){
        if (checkId == null) {
            return null;
        }
        Example example = new Example(PhcPhysicalCheckFile.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo("checkId", checkId);
        // A null type adds no type filter, so all attachment types of the check are returned.
        if(fileType!=null) {
            criteria.andEqualTo("fileType", fileType);
        }
        return dao.selectByExample(example);
    }

    @Override
    public List<PhcPhysicalCheckFile> getFilesDetailByPidAndType(Long id, Byte fileType) {

        List<PhcPhysicalCheckFile> list = getFilesByPidAndType(id, fileType);
        if (list == null) {
            return list;
        }
        for (PhcPhysicalCheckFile l : list) {
            Long fileId = l.getFileId();
            if (fileId == null) {
                continue;
            }
            SysFileModel file = sysFileService.getFileById(fileId);
            // Rows whose file the remote service does not return keep a null name and URL but stay
            // in the list.
            if (file == null) {
                continue;
            }
            l.setFileName(file.getFileName());
            l.setFileUrl(file.getOssUrl());
        }
        return list;
    }
}
