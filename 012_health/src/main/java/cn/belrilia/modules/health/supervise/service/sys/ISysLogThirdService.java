/*
 * Declares a log service over SysLog that adds paged company login counts to the base service
 * methods. It also batch-inserts and queries two other log kinds, supervise-object and
 * supervise-org records, each readable as a list or as a grid page.
 */
package cn.belrilia.modules.health.supervise.service.sys;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.sys.SysLog;
import cn.belrilia.modules.health.entity.sys.SysSuperviseObjectLog;
import cn.belrilia.modules.health.entity.sys.SysSuperviseOrgLog;
import cn.belrilia.modules.health.supervise.model.ComLoginNum;
import cn.belrilia.modules.health.supervise.model.LoginNumQueryParam;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface ISysLogThirdService extends IBaseService<SysLog> {

	/**
	 * 查询企业的登录信息
	 * 
	 * @param param
	 * @return
	 */
	PageInfo<ComLoginNum> queryLoginNum(LoginNumQueryParam param);

	Integer addSuperviseObjectLog(List<SysSuperviseObjectLog> list);

    Integer addSuperviseOrgLog(List<SysSuperviseOrgLog> list);

    /**
     * The log entity itself is passed as the query object, so the filter and the returned rows
     * share one type. Each such list query has a paged twin that takes an extra JqGridParam.
     */
    List<SysSuperviseObjectLog> getSuperviseObjectListByAreaId(SysSuperviseObjectLog po);

    PageInfo<SysSuperviseObjectLog> getPagesSuperviseObjectListByAreaId(JqGridParam jqGridParam, SysSuperviseObjectLog po);

	List<SysSuperviseOrgLog> getSuperviseOrgListByAreaId(SysSuperviseOrgLog po);

	PageInfo<SysSuperviseOrgLog> getPagesSuperviseOrgListByAreaId(JqGridParam jqGridParam, SysSuperviseOrgLog po);
}
