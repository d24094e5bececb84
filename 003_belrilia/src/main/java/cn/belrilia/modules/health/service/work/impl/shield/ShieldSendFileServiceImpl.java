/*
 * Maintains the attachment rows of a shield send by replacement. Each save deletes every row whose
 * sendId equals the send's id, then inserts the send's files1 entries again with fresh ids, file
 * type 1 and audit fields taken from the send. The class is read-only by default, and the two
 * public write methods open writable transactions so the delete and inserts happen together.
 */
package cn.belrilia.modules.health.service.work.impl.shield;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.shield.ShieldSendFileMapper;
import cn.belrilia.modules.health.entity.work.shield.ShieldSend;
import cn.belrilia.modules.health.entity.work.shield.ShieldSendFile;
import cn.belrilia.modules.health.service.work.shield.IShieldSendFileService;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@Service
@Transactional(readOnly = true)
public class ShieldSendFileServiceImpl extends BaseServiceImpl<ShieldSendFileMapper, ShieldSendFile> implements IShieldSendFileService {

    /**
     * Nothing is merged here: any file missing from files1 is gone after the call. A null send is
     * a no-op.
     */
    @Override
    @Transactional
    public void updateFilesByParent(ShieldSend data) {
        if (data == null) {
            return;
        }
        //先根据父类id删除数据
        deleteFilesByPid(data.getId());
        //下面保存子类数据
        this.addFilesByType(data.getFiles1(), data, (byte) 1);

    }

    /**
     * This performs the same delete-then-insert as updateFilesByParent. The clone helper differs
     * only in setting the id before the parent fields, which produces the same row.
     */
    @Override
    @Transactional
    public void cloneFilesByParent(ShieldSend data) {
        if (data == null) {
            return;
        }
        //先根据父类id删除数据
        deleteFilesByPid(data.getId());
        //下面保存子类数据
        this.cloneFilesByType(data.getFiles1(), data, (byte) 1);
    }
    //按父类id删除附件
    private void deleteFilesByPid(Long pid) {
        // A send with a null id skips the delete, yet the inserts still run and store a null
        // sendId.
        if (pid == null) {
            return;
        }
        Example example = new Example(ShieldSendFile.class);
        example.createCriteria().andEqualTo("sendId", pid);
        dao.deleteByExample(example);
    }

    private void cloneFilesByType(List<ShieldSendFile> files, ShieldSend data, Byte fileType) {
        if (files == null || files.size() == 0) {
            return;
        }
        for (ShieldSendFile file : files) {
            // Entries without a fileId are skipped silently.
            if (file.getFileId() == null) {
                continue;
            }
            // A new id is always assigned, so a file carried over from another send gets its own
            // primary key.
            file.setId(idworker.nextId());
            setParentInfos(data, file);
            file.setFileType(fileType);
            dao.insert(file);
        }
    }
    private void addFilesByType(List<ShieldSendFile> files, ShieldSend data, Byte fileType) {
        if (files == null || files.size() == 0) {
            return;
        }
        for (ShieldSendFile file : files) {
            if (file.getFileId() == null) {
                continue;
            }
            //不管id是否有值都要新增
            //关联父类信息
            setParentInfos(data, file);
            file.setFileType(fileType);
            file.setId(idworker.nextId());
            dao.insert(file);
        }
    }

    //设置和父类关联的信息
    private void setParentInfos(ShieldSend data, ShieldSendFile file) {
        // createBy and createDate are taken from the send's update fields, so re-saved files show
        // the latest send update as their creation.
        file.setSendId(data.getId());
        file.setCid(data.getCid());
        file.setCreateBy(data.getUpdateBy());
        file.setCreateDate(data.getUpdateDate());
        file.setUpdateBy(data.getUpdateBy());
        file.setUpdateDate(data.getUpdateDate());
    }

    @Override
    public List<ShieldSendFile> getFilesByPid(Long buyId) {
        // A null id returns null, not an empty list, so callers must check for it.
        if (buyId == null) {
            return null;
        }
        Example example = new Example(ShieldSendFile.class);
        example.createCriteria().andEqualTo("sendId", buyId);
        return dao.selectByExample(example);
    }
}
