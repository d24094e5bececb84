/*
 * Transactional service contract for this module's SysLog entries: it adds single logs, serves
 * paged jqGrid reads of all, error-only or searched logs, and imports data-centre logs. The import
 * method spells out the data-centre SysLog type in full because this module's SysLog is the one
 * imported here.
 */
package cn.belrilia.modules.health.supervise.service.sys;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.sys.SysLog;
import cn.belrilia.modules.health.model.syslog.SysLogSearchParam;

import com.github.pagehelper.PageInfo;

import org.springframework.transaction.annotation.Transactional;

@Transactional
public interface ISysLogService extends IBaseService<SysLog>{
    /**
     * 添加用户日志
     * @param entity
     */
    void addLog(SysLog entity);

    /**
     * 查询所有的用户行为日志
     * @return
     */
    PageInfo<SysLog> getList(JqGridParam jqGridParam);

    /**
     * 查询所有的错误日志
     * @param jqGridParam
     * @return
     */
    PageInfo<SysLog> getErrorList(JqGridParam jqGridParam);

    /**
     * 按查询条件分页查询日志
     * @param jqGridParam
     * @param searchParam 查询条件
     * @return
     */
    PageInfo<SysLog> getListByAreaId(JqGridParam jqGridParam, SysLogSearchParam searchParam);

    /**
     * 同步日志
     * @param sysLog 来自数据中心的日志
     */
    void synSysLog(cn.belrilia.modules.datacentre.model.log.SysLog sysLog);

    /**
     * Takes no arguments and returns nothing, so whatever logs it collects are chosen entirely
     * inside the implementation.
     */
    void collectAreaIsNullLogTask();
}
