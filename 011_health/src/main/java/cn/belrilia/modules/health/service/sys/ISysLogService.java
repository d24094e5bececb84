/*
 * Service for SysLog entries: it writes a log record and returns paged lists of all logs or of
 * error logs.
 */
package cn.belrilia.modules.health.service.sys;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.sys.SysLog;

import com.github.pagehelper.PageInfo;

import org.springframework.transaction.annotation.Transactional;

@Transactional
public interface ISysLogService extends IBaseService<SysLog> {
    void addLog(SysLog sysLog);

    /**
     * Paging settings come from jqGridParam.
     */
    PageInfo<SysLog> getList(JqGridParam jqGridParam);

    /**
     * Same paging as getList, limited to error logs.
     */
    PageInfo<SysLog> getErrorList(JqGridParam jqGridParam);

}
