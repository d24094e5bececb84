/*
 * Declares adding an export log and reading export logs filtered by business types, either paged
 * through PageHelper's PageInfo or as a full list.
 */
package cn.belrilia.modules.datacentre.provider.log;

import cn.belrilia.modules.datacentre.model.log.ExportOperLog;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * 导出日志
 */
public interface IExportLogProviderService {

    void addExportLog(ExportOperLog operLog);

    PageInfo<ExportOperLog> getExportLogPage(int pageNum, int pageSize,List<Byte> businessTypes);

    List<ExportOperLog> getExportLogList(List<Byte> businessTypes);

}
