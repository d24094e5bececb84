/*
 * Declares the ZyjjzStatement service, made up of a no-argument job named countZyjjzAndSendSms,
 * three paged queries and one delete. The three queries all take a ZyjjzStatementParam and return
 * statement, year and month rows. The delete takes Long ids and returns an Integer.
 */
package cn.belrilia.modules.health.service.work.check.checkV3221;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.check.ZyjjzStatement;
import cn.belrilia.modules.health.entity.work.check.ZyjjzStatementMonth;
import cn.belrilia.modules.health.entity.work.check.ZyjjzStatementParam;
import cn.belrilia.modules.health.entity.work.check.ZyjjzStatementYear;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface IZyjjzStatementService extends IBaseService<ZyjjzStatement> {

    void countZyjjzAndSendSms();

    PageInfo<ZyjjzStatement> listData(ZyjjzStatementParam param);

    PageInfo<ZyjjzStatementYear> getYearByCid(ZyjjzStatementParam param);

    PageInfo<ZyjjzStatementMonth> getMonthByCid(ZyjjzStatementParam param);

    Integer delAllZyjjzSmsLog(List<Long> ids);
}
