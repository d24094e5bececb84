/*
 * Declares file operations for physical checks, typed on PhcPhysicalCheckFile through the base
 * service; files are looked up by a parent id, optionally narrowed by a Byte file type.
 */
package cn.belrilia.modules.health.service.work.check;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheck;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckFile;

import java.util.List;

/**
 * 体检文件Service接口
 */
public interface IPhcPhysicalCheckFileService extends IBaseService<PhcPhysicalCheckFile> {
    /**
     * 根据体检对象更新其文件
     */
    void updateFilesByParent(PhcPhysicalCheck insData);

    List<PhcPhysicalCheckFile> getFilesByPid(Long id);

    List<PhcPhysicalCheckFile> getFilesByPidAndType(Long id, Byte fileType);

    /**
     * Takes the same parent id and file type as getFilesByPidAndType and returns the same element
     * type.
     */
    List<PhcPhysicalCheckFile> getFilesDetailByPidAndType(Long id, Byte fileType);
}
