/*
 * Declares the work-reminder operations on SysWorkRemind for one company id: read a
 * String-to-Integer map, clear state for a type, and update a record.
 */
package cn.belrilia.modules.health.service.sys.workremind;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.sys.workremind.SysWorkRemind;

import java.util.Map;

public interface ISysWorkRemindService extends IBaseService<SysWorkRemind> {

    Map<String, Integer> getRemindInfoByCid(Long cid);

    int clearState(Long cid, String type);

    int updateWorkRemind(SysWorkRemind sysWorkRemind);
}
