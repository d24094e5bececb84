package cn.belrilia.modules.datacentre.service.system;

import cn.belrilia.modules.datacentre.entity.system.OperationFileSlicing;
import cn.belrilia.modules.datacentre.model.system.OperationFileVo;
import cn.belrilia.modules.datacentre.model.system.SysOperationFileModel;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;

import java.util.Date;
import java.util.List;

/**
 * 运维文件夹查询 Service 接口
 *
 */
public interface IOperationFileSlicingService extends IBaseService<OperationFileSlicing> {
    /**
     * 更新切图状态
     */
    Boolean updateSlicingStatus(Long slicingIds, Integer slicingStatus,Long videoSlicingFileId,Long uid,Date updateDate);

    /**
     * 点击下载是否生成文件夹
     */
    Boolean decideOperationFileId(Long operationFileId);

    /**
     * 分页查找
     * @param page
     * @return
     */
    List<OperationFileVo> getFilesByPageName(SysOperationFileModel page);
}
