/*
 * Service contract for PhcPhysicalCheckReport records. It has the same statistics, year list and
 * ReportVo queries as the V3222 check service, and differs in convertData.
 */
package cn.belrilia.modules.health.service.work.check.newcheck20241015;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStatisticsModel;
import cn.belrilia.modules.health.entity.work.check.newcheck20241015.PhcPhysicalCheckReport;
import cn.belrilia.modules.health.entity.work.check.newcheck20241015.PhcPhysicalCheckSearchParam;
import cn.belrilia.modules.health.vo.work.check.ReportVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface IPhcPhysicalCheckReportService extends IBaseService<PhcPhysicalCheckReport> {

    /**
     * Takes a single cid string and returns nothing, whereas the V3222 variant takes a list and
     * two Integer selectors and returns strings.
     */
    void convertData(String cid);

    PhcPhysicalStatisticsModel statisticsYearNum(Long cid, Integer checkYear);

    List<Integer> queryYearList(Long cid);

    List<ReportVo> queryReportList(PhcPhysicalCheckSearchParam param);

    PageInfo<ReportVo> queryReportListPage(PhcPhysicalCheckSearchParam searchParam);

    /**
     * Looks up one ReportVo by a Long id.
     */
    ReportVo info(Long id);
}
