/*
 * Keeps the file links of an accident report, grouped by file type. An update deletes every
 * existing link of the accident and then adds the photo, report and other lists again as new rows.
 * The stored set thus mirrors the lists passed in, minus any entry without a file id.
 */
package cn.belrilia.modules.health.service.work.impl.accident;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.accident.EmeAccidentFilesMapper;
import cn.belrilia.modules.health.entity.work.accident.EmeAccident;
import cn.belrilia.modules.health.entity.work.accident.EmeAccidentFiles;
import cn.belrilia.modules.health.service.work.accident.IEmeAccidentFilesService;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 事故报告文件 服务实现类
 */
@Service
@Transactional(readOnly = true)
public class EmeAccidentFilesServiceImpl extends BaseServiceImpl<EmeAccidentFilesMapper, EmeAccidentFiles> implements IEmeAccidentFilesService {

    @Transactional(readOnly = false)
    public void updateFilesByParent(EmeAccident accident) {
        // Without an accident id nothing is deleted or added.
        if (accident == null || accident.getId() == null) {
            return;
        }
        // 先删除旧的数据
        Example example = new Example(EmeAccidentFiles.class);
        example.createCriteria().andEqualTo("accidentId", accident.getId());
        dao.deleteByExample(example);
        // 添加新的（1 现场照片，2 事故报告和处理记录表，3 其他）
        addFilesByType(accident.getPhotos(), accident, (byte) 1);
        addFilesByType(accident.getReports(), accident, (byte) 2);
        addFilesByType(accident.getOthers(), accident, (byte) 3);
    }

    private void addFilesByType(List<EmeAccidentFiles> files, EmeAccident accident, Byte fileType) {
        if (files == null) {
            return;
        }
        for (EmeAccidentFiles file : files) {
            // Entries with no file id are dropped.
            if (file.getFileId() == null) {
                continue;
            }
            // The id is cleared so the file is added as a new row even if it was loaded from an
            // earlier save.
            file.setId(null);
            file.setAccidentId(accident.getId());
            file.setFileType(fileType);
            // The accident's updater and company are recorded on each file.
            add(file, accident.getUpdateBy(), accident.getCid());
        }
    }

    public List<EmeAccidentFiles> getFilesByPid(Long accidentId) {
        // A null id returns null, not an empty list.
        if (accidentId == null) {
            return null;
        }
        Example example = new Example(EmeAccidentFiles.class);
        example.createCriteria().andEqualTo("accidentId", accidentId);
        return dao.selectByExample(example);
    }
}
