/*
 * Stores and reads the attachment links of a notice: each row ties a notice id to one file id, and
 * file details come from a remote file service when the list is read. Saving replaces the whole
 * set, deleting old rows before inserting the new ones in the same write transaction, while the
 * class default is read-only.
 */
package cn.belrilia.modules.health.supervise.service.sys.impl;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.supervise.dao.sys.SysNoticeFilesMapper;
import cn.belrilia.modules.health.supervise.entity.sys.SysNoticeFiles;
import cn.belrilia.modules.health.supervise.service.sys.ISysNoticeFilesService;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@Service
@DubboService
@Transactional(readOnly = true)
public class SysNoticeFilesServiceImpl extends BaseServiceImpl<SysNoticeFilesMapper, SysNoticeFiles> implements ISysNoticeFilesService {
    @DubboReference
    ISysFileProvideService sysFileService;


    @Override
    @Transactional(readOnly = false)
    public void adds(String[] fileIds, Long userId, Long noticeId) {
        // Existing links go first so the given ids become the full set; a null or empty array just
        // clears the notice's files.
        deleteByNoticeId(noticeId);
        if (fileIds != null && fileIds.length > 0) {
            SysNoticeFiles file = new SysNoticeFiles();
            file.setNoticeId(noticeId);
            file.setCreateBy(userId);
            for (int i = 0, j = fileIds.length; i < j; i++) {
                // One entity is reused for every row, so the id left by the previous add is
                // cleared before each insert.
                file.setId(null);
                // A non-numeric id throws NumberFormatException; as a runtime exception it rolls
                // back the transaction, including the delete above.
                file.setNoticeFileId(Long.valueOf(fileIds[i]));
                add(file);
            }
        }
    }

    private void deleteByNoticeId(Long noticeId) {
        // With a null notice id nothing is deleted, but adds still goes on to insert rows carrying
        // a null notice id.
        if (noticeId == null) {
            return;
        }
        Example example = new Example(SysNoticeFiles.class);
        example.createCriteria().andEqualTo("noticeId", noticeId);
        dao.deleteByExample(example);
    }

    @Override
    public List<SysNoticeFiles> getListByNoticeId(Long noticeId) {
        Example example = new Example(SysNoticeFiles.class);
        example.createCriteria().andEqualTo("isValid", Global.TRUE).andEqualTo("noticeId", noticeId);
        List<SysNoticeFiles> list = dao.selectByExample(example);
        // One remote lookup per row, so the cost grows with the number of attachments.
        for (SysNoticeFiles f : list) {
            SysFileModel file = sysFileService.getFileById(f.getNoticeFileId());
            f.setFile(file);
        }
        return list;
    }

    @Override
    public String getFileIdsByNoticeId(Long noticeId) {
        return dao.getFileIdsByNoticeId(noticeId);
    }
}
