/*
 * Passes export-operation log writes and reads over Dubbo to IExportLogService. Only addExportLog
 * runs in a transaction; the page and list reads get none from this class.
 */
package cn.belrilia.modules.datacentre.provider;

import cn.belrilia.modules.datacentre.model.log.ExportOperLog;
import cn.belrilia.modules.datacentre.provider.log.IExportLogProviderService;
import cn.belrilia.modules.datacentre.service.IExportLogService;

import com.github.pagehelper.PageInfo;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@DubboService
public class ExportLogProviderServiceImpl implements IExportLogProviderService {

    @Autowired
    IExportLogService exportLogService;

    @Transactional
    @Override
    public void addExportLog(ExportOperLog operLog){
        exportLogService.addExportLog(operLog);
    }

    @Override
    public PageInfo<ExportOperLog> getExportLogPage(int page,int rows,List<Byte> businessTypes){
        // page, rows and the business-type filter go to the delegate unchanged, and the PageInfo
        // it builds is returned as is.
        return exportLogService.getExportLogPage(page,rows,businessTypes);
    }

    @Override
    public List<ExportOperLog> getExportLogList(List<Byte> businessTypes){
        return exportLogService.getExportLogList(businessTypes);
    }
}
