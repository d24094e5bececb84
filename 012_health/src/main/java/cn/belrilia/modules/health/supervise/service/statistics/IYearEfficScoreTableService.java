/*
 * Declares the service for yearly efficiency score rows, extending the shared base service for
 * YearEfficScoreTable. Rows are written in batches, read back either paged or in full through the
 * same YearEfficReportParam filter, and recomputed by task case.
 */
package cn.belrilia.modules.health.supervise.service.statistics;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.statistics.YearEfficScoreTable;
import cn.belrilia.modules.health.supervise.enums.YearEfficScoreTaskCaseEnum;
import cn.belrilia.modules.health.supervise.model.statistics.YearEfficReportParam;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * 年度报告 卫生技术服务机构 工作效率评分
 *
 */
public interface IYearEfficScoreTableService extends IBaseService<YearEfficScoreTable> {

    /**
     * Takes a whole list at once and returns nothing, so callers get no count or ids back.
     */
    void saveEfficScoreTable(List<YearEfficScoreTable> yearEfficScoreTables);

    /**
     * Uses the same filter type as listEfficScoreTable, so a paged grid and its full unpaged list
     * can share one search.
     */
    PageInfo<YearEfficScoreTable> pageYearEfficScoreTable(JqGridParam jqGridParam,YearEfficReportParam yearEfficReportParam);

    List<YearEfficScoreTable> listEfficScoreTable(YearEfficReportParam yearEfficReportParam);

    /***
     * 更新综合评分数据
     * @param yearEfficScoreTaskCaseEnums 需要更新的是哪一方面的数据
     */
    void updateEfficScore(YearEfficScoreTaskCaseEnum... yearEfficScoreTaskCaseEnums);
}
