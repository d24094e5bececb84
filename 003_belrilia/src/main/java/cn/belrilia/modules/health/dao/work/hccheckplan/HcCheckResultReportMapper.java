package cn.belrilia.modules.health.dao.work.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckResultReport;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface HcCheckResultReportMapper extends HSEMapper<HcCheckResultReport> {
    List<HcCheckResultReport> getHcCheckResultReportListBySearchParam(@Param("report")HcCheckResultReport report);
    /**
     * Returns a boxed Integer, so unboxing it straight into an int throws if the statement yields
     * null.
     */
    Integer getNoReportHcCheckPlansCount(@Param("cid") Long cid);
    /**
     * Takes the same report parameter name as the plain search, so both statements read their
     * fields through report.
     */
    List<HcCheckResultReport> getHcCheckResultReportListIncludeNulltiyBySearchParam(@Param("report")HcCheckResultReport report);
}
