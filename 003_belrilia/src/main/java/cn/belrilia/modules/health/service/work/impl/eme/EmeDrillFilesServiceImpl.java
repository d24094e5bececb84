/*
 * Keeps a drill's attached file rows in step with the drill. updateFilesByParent deletes every
 * file row for the drill id, then re-inserts the four file lists carried on the drill, tagging
 * each row with type code 1 to 4 and copying the drill id, cid and audit fields onto it.
 * getFilesByPid reads the rows back by drill id. Methods run read-only except updateFilesByParent.
 */
package cn.belrilia.modules.health.service.work.impl.eme;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.eme.EmeDrillFilesMapper;
import cn.belrilia.modules.health.entity.work.eme.EmeDrill;
import cn.belrilia.modules.health.entity.work.eme.EmeDrillFiles;
import cn.belrilia.modules.health.service.work.eme.IEmeDrillFilesService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * <p>
 * 我的工作应急救援演练文件 服务实现类
 * </p>
 *
 */
@Service
@Transactional(readOnly = true)
public class EmeDrillFilesServiceImpl extends BaseServiceImpl<EmeDrillFilesMapper, EmeDrillFiles> implements IEmeDrillFilesService {

    /**
     * Used for single-row inserts in addFilesByType; deletes and selects go through the inherited
     * dao.
     */
    @Autowired
    EmeDrillFilesMapper emeDrillFilesMapper;

    /**
     * Replace-all: existing rows are removed even when every new list is empty, so callers must
     * pass the full file set on each save.
     */
    @Transactional(readOnly = false)
    public void updateFilesByParent(EmeDrill drill) {
        if (drill == null) {
            return;
        }
        // 先删除旧的数据
        deleteFilesByPid(drill.getId());

        // 添加新的（1 方案，2 记录，3 总结，4 其他）
        addFilesByType(drill.getSchemes(), drill, (byte) 1);
        // Each list is stored under its own type code, which setFiles in the drill service uses to
        // sort rows back into the same lists.
        addFilesByType(drill.getRecords(), drill, (byte) 2);
        addFilesByType(drill.getSumarries(), drill, (byte) 3);
        addFilesByType(drill.getOthers(), drill, (byte) 4);

    }

    private void deleteFilesByPid(Long drillId) {
        if (drillId == null) {
            return;
        }
        Example example = new Example(EmeDrillFiles.class);
        example.createCriteria().andEqualTo("drillId", drillId);
        dao.deleteByExample(example);
    }

    private void addFilesByType(List<EmeDrillFiles> files, EmeDrill drill, Byte fileType) {

        // A null or empty list adds nothing for that type.
        if (files == null || files.size() == 0) {
            return;
        }
        for (EmeDrillFiles file : files) {
            // Entries without a fileId are dropped silently.
            if (file.getFileId() == null) {
                continue;
            }
            setParentInfos(drill, file);
            file.setFileType(fileType);
            // A new id is drawn for every row on every save, so file row ids change each time the
            // drill is saved.
            file.setId(idworker.nextId());
            emeDrillFilesMapper.insert(file);
        }
    }

    private void setParentInfos(EmeDrill drill, EmeDrillFiles file) {
        file.setDrillId(drill.getId());
        file.setCid(drill.getCid());
        // Creation fields come from the drill's update fields, because each save recreates the
        // rows.
        file.setCreateBy(drill.getUpdateBy());
        file.setCreateDate(drill.getUpdateDate());
        file.setUpdateBy(drill.getUpdateBy());
        file.setUpdateDate(drill.getUpdateDate());
    }

    public List<EmeDrillFiles> getFilesByPid(Long drillId) {
        if (drillId == null) {
            // Returns null, not an empty list, for a null id; setFiles checks for null.
            return null;
        }
        Example example = new Example(EmeDrillFiles.class);
        example.createCriteria().andEqualTo("drillId", drillId);
        return dao.selectByExample(example);
    }

}
