package cn.belrilia.modules.datacentre.service;

import cn.belrilia.modules.datacentre.model.log.ExportOperLog;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * <p>
 * 导出日志表 服务类
 * </p>
 *
 */
public interface IExportLogService extends IBaseService<ExportOperLog> {

    /**
     * 增加导出日志
     *
     * @param exportOperLog
     */
    void addExportLog(ExportOperLog exportOperLog);

    /**
     * 获取导出日志
     *
     * @param pageNo
     * @param pageSize
     * @param types    业务类型
     * @return
     */
    PageInfo<ExportOperLog> getExportLogPage(int pageNo, int pageSize, List<Byte> types);

    /**
     * 获取导出日志列表
     *
     * @param types 业务类型
     */
    List<ExportOperLog> getExportLogList(List<Byte> types);
}
