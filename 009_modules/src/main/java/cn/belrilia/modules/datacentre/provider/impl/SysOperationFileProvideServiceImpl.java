/*
 * Dubbo service, version 1.0.0, that passes operation-file requests to ISysOperationFileService or
 * IOperationFileSlicingService and returns their results unchanged. Most methods catch any
 * exception from the delegate and rethrow a ServiceException built from the message alone, so the
 * original exception is not attached to it. getFilesByPageName and decideFileId call through
 * without that wrapping. Each public method runs in a transaction because of the class-level
 * annotation.
 */
package cn.belrilia.modules.datacentre.provider.impl;

import cn.hutool.core.util.ObjectUtil;
import cn.belrilia.modules.datacentre.model.system.OperationFileVo;
import cn.belrilia.modules.datacentre.model.system.SysOperationFileModel;
import cn.belrilia.modules.datacentre.model.system.SysOperationFileVo;
import cn.belrilia.modules.datacentre.provider.system.ISysOperationFileProvideService;
import cn.belrilia.modules.datacentre.service.system.IOperationFileSlicingService;
import cn.belrilia.modules.datacentre.service.system.ISysOperationFileService;

import com.github.pagehelper.PageInfo;

import java.util.List;

import javax.belrilia.exception.ServiceException;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@DubboService(version = "1.0.0")
@Transactional
public class SysOperationFileProvideServiceImpl implements ISysOperationFileProvideService {
    @Autowired
    private ISysOperationFileService sysOperationFileService;
    @Autowired
    private IOperationFileSlicingService operationFileSlicingService;

    public PageInfo<SysOperationFileVo> getOperationFilesByType(SysOperationFileModel model) {
        try {
            // The PageInfo comes back exactly as the delegate built it; paging fields are read
            // from the model there.
            return sysOperationFileService.getOperationFilesByType(model);
        } catch (Exception e) {
            // Only the message text is kept, so callers see neither the original exception type
            // nor its stack trace.
            throw new ServiceException(e.getMessage());
        }
    }

    public void addOperationFilesByType(SysOperationFileModel model) {
        try {
            sysOperationFileService.addOperationFilesByType(model);
        } catch (Exception e) {
            throw new ServiceException(e.getMessage());
        }
    }

    public void addFilesById(SysOperationFileModel model) {
        try {
            sysOperationFileService.addFilesById(model);
        } catch (Exception e) {
            throw new ServiceException(e.getMessage());
        }
    }

    public void delFilesById(SysOperationFileModel model) {
        try {
            sysOperationFileService.delFilesById(model);
        } catch (Exception e) {
            throw new ServiceException(e.getMessage());
        }
    }

    public void updRemarksById(SysOperationFileModel model) {
        try {
            sysOperationFileService.updRemarksById(model);
        } catch (Exception e) {
            throw new ServiceException(e.getMessage());
        }
    }

    public void delOperationFilesById(SysOperationFileModel model) {
        try {
            sysOperationFileService.delOperationFilesById(model);
        } catch (Exception e) {
            throw new ServiceException(e.getMessage());
        }
    }

    public SysOperationFileVo getFilesByUrlAndType(SysOperationFileModel model) {
        try {
            return sysOperationFileService.getFilesByUrlAndType(model);
        } catch (Exception e) {
            throw new ServiceException(e.getMessage());
        }
    }

    /**
     * 判断id是否为操作文件id，id为空时返回false
     */
    public Boolean decideFileId(Long id) {
        // A null id answers false without asking the slicing service.
        if(ObjectUtil.isNull(id)){
            return false;
        }
        return operationFileSlicingService.decideOperationFileId(id);
    }

    /**
     * 根据页面名称查询文件
     */
    public List<OperationFileVo> getFilesByPageName(SysOperationFileModel model) {
        // Not wrapped like the other methods, so exceptions from the slicing service reach the
        // caller as thrown.
        return operationFileSlicingService.getFilesByPageName(model);
    }

    /**
     * 根据模块logo和名称查询
     */
    public SysOperationFileVo getFilesByPageLogoType(SysOperationFileModel model) {
        try {
            return sysOperationFileService.getFilesByPageLogoType(model);
        } catch (Exception e) {
            throw new ServiceException(e.getMessage());
        }
    }


}
