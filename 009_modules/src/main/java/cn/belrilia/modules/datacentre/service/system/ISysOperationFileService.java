package cn.belrilia.modules.datacentre.service.system;

import cn.belrilia.modules.datacentre.entity.system.SysOperationFile;
import cn.belrilia.modules.datacentre.model.system.SysOperationFileModel;
import cn.belrilia.modules.datacentre.model.system.SysOperationFileVo;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;

import com.github.pagehelper.PageInfo;

/**
 * 运维文件夹查询 Service 接口
 *
 */
public interface ISysOperationFileService extends IBaseService<SysOperationFile> {

    /**
     * 查询文件夹
     * @param model
     * @return
     */
    PageInfo<SysOperationFileVo> getOperationFilesByType(SysOperationFileModel model);

    /**
     * 添加文件夹
     * @param model
     */
    void addOperationFilesByType(SysOperationFileModel model);

    /**
     * 添加视图表文件
     * @param model
     */
    void addFilesById(SysOperationFileModel model);

    /**
     * 删除视图文件
     * @param model
     */
    void delFilesById(SysOperationFileModel model);

    /**
     * 修改文件备注
     * @param model
     */
    void updRemarksById(SysOperationFileModel model);

    /**
     * 删除文件夹
     * @param model
     */
    void delOperationFilesById(SysOperationFileModel model);

    /**
     * 查询图片设置文件
     * @param model
     */
    SysOperationFileVo getFilesByUrlAndType(SysOperationFileModel model);

    /**
     * 查询切图，banner和校验表头图片
     * @param model
     */
    SysOperationFileVo getFilesByPageLogoType(SysOperationFileModel model);



}
