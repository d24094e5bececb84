/*
 * Declares a service that returns the earliest and latest check dates for a given id.
 */
package cn.belrilia.modules.health.service.work.check.app;

import java.util.Date;

public interface IPhcPhysicalCheckAppService {
    //查询最小体检日期
    Date getStaffCheckMinDate(Long id) ;

    //查询最大体检日期
    Date getStaffCheckMaxDate(Long id) ;
}
