/*
 * Service contract for EmeDrillFiles records tied to an EmeDrill parent. One method takes a saved
 * drill, and the other lists files by parent id.
 */
package cn.belrilia.modules.health.service.work.eme;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.eme.EmeDrill;
import cn.belrilia.modules.health.entity.work.eme.EmeDrillFiles;

import java.util.List;

/**
 * Extends IBaseService, so the generic record operations also apply to EmeDrillFiles.
 */
public interface IEmeDrillFilesService extends IBaseService<EmeDrillFiles> {
    /**
     * 保存时更新所属的关系表对象
     * @param drill 保存后的对象
     */
    void updateFilesByParent(EmeDrill drill);
    /**
     * 通过父id 获取 他名下的所有资料
     * @param pid 父id
     */
    List<EmeDrillFiles> getFilesByPid(Long pid);
}
