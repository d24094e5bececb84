/*
 * Reads and writes yearly snapshot rows of a patrol reform-rate table, and is exposed as a Dubbo
 * service. The two page queries run a mapper call under PageHelper and wrap the result for a
 * jqGrid. historyDataBackup loads the areas under one fixed province id and runs three cityLevel
 * values (null, true, false) through two collectors. Each collector merges reform statistics from
 * reformItemBasicService with self-commit rates from the remote grade service, then hands the list
 * to addHistoryData. addHistoryData inserts the list as one batch stamped with today's date. The
 * year 2023 is fixed in four places: historyDataBackup1 passes it twice, historyDataBackup2 once,
 * and addHistoryData stores it.
 */
package cn.belrilia.modules.health.service.work.impl.reform;

import cn.hutool.core.date.DateUtil;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.modules.health.dao.work.reform.TmReformRateTableHistoryMapper;
import cn.belrilia.modules.health.entity.work.reform.TmReformRateTableHistory;
import cn.belrilia.modules.health.pojo.ReformRateStatisticVo;
import cn.belrilia.modules.health.pojo.RiskSolveRateSearchParam;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.service.work.reform.ITmReformRateTableHistoryService;
import cn.belrilia.modules.health.supervise.model.grade.GradeV3CollectAreaModel;
import cn.belrilia.modules.health.supervise.service.company.grade.ICompanyGradeV3Service;
import cn.belrilia.modules.platform.model.AreaModel;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import jakarta.annotation.Resource;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * <p>
 * 巡查整改率一览表 服务实现类
 */
@DubboService
@Slf4j
@Transactional(readOnly = false)
public class TmReformRateTableHistoryServiceImpl extends BaseServiceImpl<TmReformRateTableHistoryMapper, TmReformRateTableHistory> implements ITmReformRateTableHistoryService {

    /**
     * Supplies the per-area reform totals and the per-subarea statistic list used by both
     * collectors.
     */
    @Resource
    private IReformItemBasicService reformItemBasicService;
    /**
     * Remote Dubbo service that returns the self-commit rate values merged into each statistic.
     */
    @DubboReference
    private ICompanyGradeV3Service companyGradeV3Service;

    /**
     * PageHelper.startPage applies only to the next query on this thread, so it must stay directly
     * before the mapper call; PageInfo then reads the paging totals from the returned list.
     */
    public JqGridData<TmReformRateTableHistory> getRecordsPageData(JqGridParam param) {
        PageHelper.startPage(param.getPage(), param.getRows());
        List<TmReformRateTableHistory> list = dao.getRecordsPageData(param);
        return new JqGridData<>(new PageInfo<>(list), param);
    }

    /**
     * Uses the same paging pattern, but filters through the risk-solve search parameter.
     */
    public JqGridData<TmReformRateTableHistory> getPageData(RiskSolveRateSearchParam param) {
        PageHelper.startPage(param.getPage(), param.getRows());
        List<TmReformRateTableHistory> list = dao.getPageData(param);
        return new JqGridData<>(new PageInfo<>(list), param);
    }

    /**
     * Returns a single row and passes the search parameter straight to the mapper.
     */
    public TmReformRateTableHistory getData(RiskSolveRateSearchParam param) {
        return dao.getData(param);
    }

    /**
     * Only the shown flow is traced here: all the statistics are rebuilt from the live services,
     * and none are read from existing history rows.
     */
    public void historyDataBackup(RiskSolveRateSearchParam param) {
        log.debug("巡查整改率一览表历史数据统计入库开始：时间-{}", System.currentTimeMillis());
        // The level argument is null, so the result is then split in memory by level instead of
        // being queried twice.
        List<AreaModel> allZJAreas = dao.getAreaListByProvinceIdAndLevel(330000000000L, null);
        //小于等于3
        List<AreaModel> areaModels = allZJAreas.stream().filter(areaModel -> areaModel.getLevel() <= 3).collect(Collectors.toList());
        // Only the first element of this level-1 list is ever used, by historyDataBackup2; if the
        // list is empty, get(0) throws IndexOutOfBoundsException.
        List<AreaModel> areaModels1 = allZJAreas.stream().filter(areaModel -> areaModel.getLevel() == 1).collect(Collectors.toList());
        // An ArrayList accepts null, so the "no city level" case runs first, then true, then
        // false.
        List<Boolean> cityLevels = new ArrayList<>();
        cityLevels.add(null);
        cityLevels.add(true);
        cityLevels.add(false);
        // Each value runs both collectors, giving up to six insertList calls per run.
        // historyDataBackup1 inserts nothing when its area list is empty.
        cityLevels.forEach(cityLevel -> {
            historyDataBackup1(areaModels, cityLevel);
            historyDataBackup2(areaModels1, cityLevel);
        });
    }

    /**
     * 历史数据备份-级别小于等于3的地区逐个统计
     * 1级地区不区分cityLevel,大于2级的地区cityLevel取反
     *
     */
    void historyDataBackup1(List<AreaModel> areaModels, Boolean cityLevel) {
        // Collects one statistic per area, so the whole list is inserted in a single batch after
        // the loop.
        List<ReformRateStatisticVo> statisticVos = new ArrayList<>();
        if (CollectionUtils.isEmpty(areaModels)) return;
        areaModels.forEach(area -> {
            RiskSolveRateSearchParam param = new RiskSolveRateSearchParam();
            param.setAreaId(area.getId());
            param.setAreaLevel(area.getLevel().intValue());
            // The year is a string here but an int in the remote call and in addHistoryData; all
            // three must change together.
            param.setYears("2023");
            param.setCityLevel(cityLevel);
            // A level-1 area (or lower) always queries with no city level, whatever the loop value
            // is.
            if (param.getAreaLevel() <= 1) {
                param.setCityLevel(null);
            }
            // For areas deeper than level 2, a non-null city level is inverted. For example, loop
            // value true with an area of level 3 queries false, while level 2 keeps true.
            if (param.getAreaLevel() > 2 && param.getCityLevel() != null) {
                param.setCityLevel(!param.getCityLevel());
            }
            ReformRateStatisticVo statisticVo = reformItemBasicService.reformRateTotalDataBackup(param);
            // Receives the adjusted city level from param, not the loop value.
            String selfCommitRate = companyGradeV3Service.collectGradeCaseSelfInfoByAreaIdBackup(area, 2023, param.getCityLevel());
            statisticVo.setSelfCommitRate(selfCommitRate);
            // Stores the loop's original value, so thisLevel in addHistoryData follows the loop
            // and not the query. For example, a level-1 area under true is saved with thisLevel 1
            // even though it queried with null.
            statisticVo.setCityLevel(cityLevel);
            statisticVos.add(statisticVo);
        });
        addHistoryData(statisticVos);
    }

    /**
     * 历史数据备份-全省下级地区列表的统计
     *
     */
    void historyDataBackup2(List<AreaModel> areaModels, Boolean cityLevel) {
        // This area is used only for the self-commit call; the statistic query below uses the
        // fixed province id instead.
        AreaModel areaModel = areaModels.get(0);
        RiskSolveRateSearchParam param = new RiskSolveRateSearchParam();
        param.setCityLevel(cityLevel);
        param.setAreaId(330000000000L);
        param.setAreaLevel(1);

        // Returns one statistic per subarea of the province for the given city level.
        List<ReformRateStatisticVo> totalList = reformItemBasicService.reformRateStatisticListDataBackup(param);
        if (!CollectionUtils.isEmpty(totalList)) {
            // Stamps the loop value so addHistoryData can derive thisLevel.
            totalList.forEach(vo -> vo.setCityLevel(cityLevel));
            // A single remote call returns the rates for all subareas, which are then joined in
            // memory.
            List<GradeV3CollectAreaModel> selfCommitRateList = companyGradeV3Service.collectStreetGradeCaseSelfInfoBackup(areaModel, 2023, param.getCityLevel(), null);
            if (!CollectionUtils.isEmpty(selfCommitRateList)) {
                // Joins on areaId, and the first match wins. Items with no match keep the
                // selfCommitRate they already had.
                totalList.forEach(item -> {
                    selfCommitRateList.stream().filter(f -> {
                        // Rate rows with a null areaId can never match.
                        return f.getAreaId() != null && f.getAreaId().equals(item.getAreaId());
                    }).findFirst().ifPresent(selfCommitRate -> {
                        item.setSelfCommitRate(selfCommitRate.getValue());
                    });
                });
            }
        }
        // 批量添加
        addHistoryData(totalList);
    }

    /**
     * 添加历史数据
     *
     */
    void addHistoryData(List<ReformRateStatisticVo> rawData) {
        // The batch number is eight digits (year, month, day), so every row inserted on the same
        // day shares it, including all six batches of one run.
        String batchNo = DateUtils.format(new Date(), "yyyyMMdd");
        int datasYear = 2023;
        List<TmReformRateTableHistory> result = new ArrayList<>();
        rawData.forEach(item -> {
            TmReformRateTableHistory history = new TmReformRateTableHistory();
            history.setBatchNo(batchNo);
            history.setDatasYear(datasYear);
            // Maps the city level to a column value: null gives 2, true gives 1 and false gives 0.
            history.setThisLevel(item.getCityLevel() == null ? 2 : (item.getCityLevel() ? 1 : 0));
            history.setAreaId(item.getAreaId());
            history.setAreaId1(item.getAreaId1());
            history.setAreaId2(item.getAreaId2());
            history.setAreaId3(item.getAreaId3());
            history.setAreaId4(item.getAreaId4());
            history.setAreaName(item.getAreaName());
            // The level arrives as a string. A null or non-numeric value throws
            // NumberFormatException, which aborts the rest of the backup run.
            history.setAreaLevel(Integer.parseInt(item.getAreaLevel()));
            history.setNeedPatrolCompNum(item.getNeedPatrolBusinessCNum());
            history.setPatrolledCompNum(item.getPatrolledCNum());
            history.setPatrolResolveRate(item.getCurrentHasReformedRate());
            history.setSelfCommitRate(item.getSelfCommitRate());
            history.setPatrolCoverRate(item.getPatrolCoverRate());
            // Each date is a separate new Date(), so the two stamps can differ by a few
            // milliseconds.
            history.setCreateDate(new Date());
            history.setUpdateDate(new Date());
            history.setIsValid(true);
            result.add(history);
        });
        // One insert call covers the whole list.
        dao.insertList(result);
    }

}
