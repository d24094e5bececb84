/*
 * Service contract for V3222 check records. It offers a task entry point, a data conversion,
 * yearly statistics, and report queries that return ReportVo views, either plain or paged through
 * PageHelper.
 */
package cn.belrilia.modules.health.service.work.check.checkv3222;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStatisticsModel;
import cn.belrilia.modules.health.entity.work.check.checkV3222.PhcPhysicalCheckV3222;
import cn.belrilia.modules.health.entity.work.check.newcheck20241015.PhcPhysicalCheckSearchParam;
import cn.belrilia.modules.health.vo.work.check.ReportVo;

import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;

public interface IPhcPhysicalCheckV3222Service extends IBaseService<PhcPhysicalCheckV3222> {


    /**
     * Returns nothing, so the task's effect is seen only through the data it changes.
     */
    void phcPhysicalCheckTask(String kind, Date updateDate);

    /**
     * Takes cid values as strings plus two Integer selectors, and returns a list of strings.
     */
    List<String> convertData(List<String> cidList, Integer kind, Integer checkType);

    PhcPhysicalStatisticsModel statisticsYearNum(Long cid, Integer checkYear);

    /**
     * Yields Integer years for one cid, which fits the Integer checkYear argument of
     * statisticsYearNum.
     */
    List<Integer> queryYearList(Long cid);

    List<ReportVo> queryReportList(PhcPhysicalCheckSearchParam param);

    PageInfo<ReportVo> queryReportListPage(PhcPhysicalCheckSearchParam searchParam);

    ReportVo info(Long id);
}
