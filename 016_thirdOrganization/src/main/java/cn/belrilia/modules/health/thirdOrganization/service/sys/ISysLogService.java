/*
 * Declares the system log service. addLog writes a SysLog, getList and getErrorList return
 * jqGrid-paged log pages, and queryLoginNum returns paged OrgLoginNum rows for its query
 * parameters. @Transactional on the interface marks every method for Spring transactions.
 */
package cn.belrilia.modules.health.thirdOrganization.service.sys;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.sys.SysLog;
import cn.belrilia.modules.health.thirdOrganization.model.sys.OrgLoginNum;
import cn.belrilia.modules.health.thirdOrganization.model.sys.OrgLoginNumQueryParam;

import com.github.pagehelper.PageInfo;

import org.springframework.transaction.annotation.Transactional;

@Transactional
public interface ISysLogService extends IBaseService<SysLog> {
    void addLog(SysLog log);

    PageInfo<SysLog> getList(JqGridParam jqGridParam);

    PageInfo<SysLog> getErrorList(JqGridParam jqGridParam);

    PageInfo<OrgLoginNum> queryLoginNum(OrgLoginNumQueryParam orgLoginNumQueryParam);
}
