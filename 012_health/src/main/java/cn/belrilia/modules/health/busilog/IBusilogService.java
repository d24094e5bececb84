/*
 * Declares the service for operation log records, built on the base service for
 * RecordOperationLog. It offers a grid-paged query filtered by RecordOperationLogParam and a batch
 * add.
 */
package cn.belrilia.modules.health.busilog;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.busilog.RecordOperationLog;
import cn.belrilia.modules.busilog.RecordOperationLogParam;
import cn.belrilia.modules.busilog.RecordOperationLogVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface IBusilogService extends IBaseService<RecordOperationLog> {
    /**
     * 查询列表
     */
    PageInfo<RecordOperationLogVo> getLogPageList(JqGridParam jqGridParam, RecordOperationLogParam record);

    /**
     * Takes a list so that several log records are added in one call.
     */
    void addRecordOperationLog(List<RecordOperationLog> list);
}
