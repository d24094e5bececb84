/*
 * Serves statistics on class C companies per region and rebuilds the yearly snapshot behind them.
 * The read methods pick a group-by column pair from the search area level, stamp the current
 * grading year from DateUtils.getGradeYear, run a mapper query and then derive change counts and
 * year-on-year rates in Java. companyClassCCountTask pulls fresh class C rows from the grade
 * service, loads the stored baseline keyed by cid, deletes the current year's rows and hands
 * everything to handBatch. handBatch carries each company's grade history forward and inserts in
 * chunks of 1000. Area names and levels come from the remote area service.
 */
package cn.belrilia.modules.health.supervise.service.statistics.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.entity.work.statistics.CompanyClassCCount;
import cn.belrilia.modules.health.supervise.dao.statistics.ICompanyClassCCountMapper;
import cn.belrilia.modules.health.supervise.model.grade.ClassCCountParamter;
import cn.belrilia.modules.health.supervise.service.company.grade.ICompanyGradeV3RecService;
import cn.belrilia.modules.health.supervise.service.statistics.ICompanyClassCCountService;
import cn.belrilia.modules.health.supervise.vo.statistics.ComClassCGraphViewModel;
import cn.belrilia.modules.health.supervise.vo.statistics.CompanyClassCCountModel;
import cn.belrilia.modules.health.supervise.vo.statistics.CompanyClassCCountSearchVo;
import cn.belrilia.modules.platform.model.AreaModel;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * Every method runs in a read-only transaction except companyClassCCountTask, which overrides it
 * to allow the delete and inserts.
 */
@DubboService
@Transactional(readOnly = true)
public class ICompanyClassCCountServiceImpl extends BaseServiceImpl<ICompanyClassCCountMapper, CompanyClassCCount> implements ICompanyClassCCountService {

    @Autowired
    private ICompanyGradeV3RecService companyGradeV3RecService;

    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService sysAreaProvideService;

    @Override
    public PageInfo<CompanyClassCCountModel> listData(JqGridParam jParam, CompanyClassCCountSearchVo searchVo) {
        // Levels 3 and above return an empty page before startPage is called, so no paging setting
        // is left pending for a later query.
        if (searchVo.getAreaLevel() != null && searchVo.getAreaLevel() >= 3) {
            return new PageInfo<>(new ArrayList<>());
        }
        // PageHelper pages the mapper query issued inside getListBySearchVo, and the PageInfo
        // built from that result carries the total and page numbers.
        PageHelper.startPage(jParam.getPage(), jParam.getRows());
        return new PageInfo<>(this.getListBySearchVo(searchVo));
    }

    @Override
    public List<CompanyClassCCountModel> getListBySearchVo(CompanyClassCCountSearchVo searchVo) {
        //不需要查街道
        if (searchVo.getAreaLevel() != null && searchVo.getAreaLevel() >= 3) {
            return new ArrayList<>();
        }

        // The group-by column and its name column go to the mapper as a pair. showCity wins over
        // showArea, and only when neither is true does the area level decide (0 province, 1 city,
        // 2 area); a null level leaves both as empty strings.
        String groupby = "";
        String groupbyName = "";
        if (null != searchVo) {
            if (Objects.equals(searchVo.getShowCity(), true)) {
                groupby = "city_id";
                groupbyName = "city_name";
            } else if (Objects.equals(searchVo.getShowArea(), true)) {
                groupby = "area_id";
                groupbyName = "area_name";
            } else {
                Byte areaLevel = searchVo.getAreaLevel();
                if (Objects.equals(areaLevel, (byte) 0)) {
                    groupby = "province_id";
                    groupbyName = "province_name";
                } else if (Objects.equals(areaLevel, (byte) 1)) {
                    groupby = "city_id";
                    groupbyName = "city_name";
                } else if (Objects.equals(areaLevel, (byte) 2)) {
                    groupby = "area_id";
                    groupbyName = "area_name";
                } else if (Objects.equals(areaLevel, (byte) 3)) {
                    groupby = "street_id";
                    groupbyName = "street_name";
                } else if (Objects.equals(areaLevel, (byte) 4)) {
                    groupby = "street_id";
                    groupbyName = "street_name";
                }
            }
        }
        // searchVo is changed in place, so the caller sees groupBy, groupByName and dataYear set
        // once this method returns.
        searchVo.setGroupBy(groupby);
        searchVo.setGroupByName(groupbyName);

        //获取时间年份
        searchVo.setDataYear(DateUtils.getGradeYear());

        List<CompanyClassCCountModel> listBySearchVo = dao.getListBySearchVo(searchVo);
        if (CollectionUtils.isNotEmpty(listBySearchVo)) {
            for (CompanyClassCCountModel companyClassCCountModel : listBySearchVo) {
                Integer nowTotal = companyClassCCountModel.getNowTotal();
                Integer lastYearTotal = companyClassCCountModel.getLastYearTotal();
                // Null totals count as 0, for example for a region with no rows in one year, so
                // the change count is always computed.
                if (null == nowTotal) {
                    nowTotal = 0;
                }
                if (null == lastYearTotal) {
                    lastYearTotal = 0;
                }
                companyClassCCountModel.setChangeCount(nowTotal - lastYearTotal);

                //同比增长占比
                if (lastYearTotal != 0) {
                    BigDecimal nowValue = new BigDecimal(String.valueOf(nowTotal));
                    BigDecimal lastYearValue = new BigDecimal(String.valueOf(lastYearTotal));
                    double v = nowValue.subtract(lastYearValue).divide(lastYearValue, 4, BigDecimal.ROUND_HALF_UP)
                            .multiply(new BigDecimal("100")).doubleValue();
                    companyClassCCountModel.setChangeRate(v);
                }
            }
        }
        return listBySearchVo;
    }

    @Override
    public CompanyClassCCountModel getByAreaId(CompanyClassCCountSearchVo searchVo) {
        // Returns null without running a query when no area id is given.
        if (searchVo.getAreaId() == null) {
            return null;
        }
        //获取时间年份
        searchVo.setDataYear(DateUtils.getGradeYear());
        // The id, name and level on the mapper row are then overwritten from the area service, so
        // the returned area fields follow that service rather than the stored snapshot.
        CompanyClassCCountModel model = dao.getByAreaId(searchVo);
        AreaModel area = sysAreaProvideService.getAreaById(searchVo.getAreaId());
        model.setAreaId(area.getId());
        model.setAreaName(area.getName());
        model.setAreaLevel(area.getLevel());
        // Applies the same null handling and the same rate rule as getListBySearchVo.
        Integer nowTotal = model.getNowTotal();
        Integer lastYearTotal = model.getLastYearTotal();
        if (null == nowTotal) {
            nowTotal = 0;
        }
        if (null == lastYearTotal) {
            lastYearTotal = 0;
        }
        model.setChangeCount(nowTotal - lastYearTotal);

        //同比增长占比
        if (lastYearTotal != 0) {
            BigDecimal nowValue = new BigDecimal(String.valueOf(nowTotal));
            BigDecimal lastYearValue = new BigDecimal(String.valueOf(lastYearTotal));
            double v = nowValue.subtract(lastYearValue).divide(lastYearValue, 4, BigDecimal.ROUND_HALF_UP)
                    .multiply(new BigDecimal("100")).doubleValue();
            model.setChangeRate(v);
        }
        return model;
    }

    /**
     * 增对 C 类企业汇总
     */
    @Override
    @Transactional(readOnly = false)
    public void companyClassCCountTask() {
        //根据时间片段汇总两个年度的C类企业
        List<CompanyClassCCount> list = companyGradeV3RecService.getAllComClassCCountData();
        // When the grade service returns nothing, no delete happens, so the stored rows for the
        // year stay in place.
        if (list == null || list.size() == 0) {
            return;
        }

        //获取年份
        Integer year = DateUtils.getGradeYear();

        //获取上一条汇总的年份
        Integer dataYear = dao.getLastDataYear();

        // The history baseline is the most recent stored year. When that year differs from the
        // grading year the older year's rows are used; otherwise the current year's own rows are
        // used, and they are read here before the delete below removes them.
        Map<Long, CompanyClassCCount> map = new HashMap<>();
        //年份不同时取上一次汇总年份的数据
        if (!year.equals(dataYear)) {
            map = dao.getListByDataYear(dataYear);
        } else {
            map = dao.getListByDataYear(year);
        }
        //同一年份的情况 清除
        dao.deleteByDataYear(year);
        // Deleting this year's rows before inserting makes a rerun in the same year replace its
        // snapshot instead of duplicating it, and the map read above still holds the history the
        // new rows need.
        this.handBatch(map, year, list, l -> dao.batchInsertData(l));
    }

    /**
     * Stamps each non-null item with a new id from idworker, the year, and create and update
     * times. It builds the item's history from the baseline row with the same cid and passes
     * chunks of at most 1000 rows to the consumer, returning the summed row counts. A null year
     * inserts nothing and returns 0.
     */
    private int handBatch(Map<Long, CompanyClassCCount> map, Integer year, List<CompanyClassCCount> dataList,
                          Function<List<CompanyClassCCount>, Integer> consumer) {
        if (year == null) {
            return 0;
        }
        // 数据库最大限制
        int pointsDataLimit = 1000;
        int listSize = dataList.size();
        int maxSize = listSize - 1;

        int n = 0;
        List<CompanyClassCCount> newList = new ArrayList<>();
        // A new formatter is created on each call, and history times are written as "yyyy-MM-dd
        // HH:mm:ss" followed by a comma.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // 将数据分割插入(也可以插完后清空)
        for (int i = 0; i < dataList.size(); i++) {
            CompanyClassCCount item = dataList.get(i);
            if (item != null) {
                item.setId(idworker.nextId());
                item.setDataYear(year);
                item.setCreateDate(new Date());
                item.setUpdateDate(new Date());

                // History strings are comma-terminated lists. If the baseline's history is empty,
                // the chain starts from the baseline's grade. If the grade has changed, the new
                // grade is appended: history "g1," with baseline grade g1 and item grade g2 gives
                // "g1,g2,". If the grade is the same, the baseline's history and times are copied
                // unchanged.
                CompanyClassCCount before = map.get(item.getCid());
                if (before != null) {
                    //判断之前C类记录是否为查询周期中的第一次C类
                    if (StringUtils.isEmpty(before.getHistoryGrade()) && before.getGrade() != null){
                        item.setHistoryGrade(before.getGrade() + ",");
                        if (before.getGradeTime() != null) {
                            item.setHistoryGradeTime(dateFormat.format(before.getGradeTime()) + ",");
                        }
                    }
                    //记录非第一次C类记录
                    else if(before.getGrade() != null && !before.getGrade().equals(item.getGrade())) {
                        item.setHistoryGrade(before.getHistoryGrade() + item.getGrade() + ",");
                        if (item.getGradeTime() != null) {
                            item.setHistoryGradeTime(before.getHistoryGradeTime() + dateFormat.format(item.getGradeTime()) + ",");
                        } else {
                            item.setHistoryGradeTime(before.getHistoryGradeTime());
                        }
                    }else {
                        item.setHistoryGrade(before.getHistoryGrade());
                        item.setHistoryGradeTime(before.getHistoryGradeTime());
                    }
                }else {
                    //数据库记录中未查到记录时，第一次C类记录
                    item.setHistoryGrade(item.getGrade() + ",");
                    if(item.getGradeTime() != null) {
                        item.setHistoryGradeTime(dateFormat.format(item.getGradeTime()) + ",");
                    }
                }

                newList.add(item);
                // A chunk is flushed when it reaches 1000 rows or when the last index is reached;
                // for example, 2500 rows go out as 1000, 1000 and 500.
                if (pointsDataLimit == newList.size() || i == maxSize) {
                    int count = consumer.apply(newList);
                    n += count; // 数据库影响的行数累加
                    // 插入了,就清空了
                    newList.clear();
                }
            }
        }
        // Catches rows left over when the last element is null, because the index-based flush
        // inside the loop only fires for non-null items.
        if (!newList.isEmpty()) {
            n += consumer.apply(newList);
            newList.clear();
        }
        return n;
    }

    @Override
    public ComClassCGraphViewModel graphView(CompanyClassCCountSearchVo searchVo) {
        // The model is created before the area check, but a null area id still returns null.
        ComClassCGraphViewModel model = new ComClassCGraphViewModel();
        if (searchVo.getAreaId() == null) {
            return null;
        }
        AreaModel area = sysAreaProvideService.getAreaById(searchVo.getAreaId());

        // Years and totals are joined in the order the mapper returns the rows. Two rows with
        // totals 3 and 5 give totals "3,5", and the positions in dataYears line up with them.
        List<ComClassCGraphViewModel> list = dao.getGraphViewByAreaId(searchVo);

        model.setAreaId(area.getId());
        model.setAreaName(area.getName());
        model.setDataYears(list.stream().map(ComClassCGraphViewModel::getDataYear).map(String::valueOf).collect(Collectors.joining(",")));
        model.setTotals(list.stream().map(ComClassCGraphViewModel::getComTotal).map(String::valueOf).collect(Collectors.joining(",")));
        return model;
    }

    @Override
    public List<CompanyClassCCountModel> getListByAreaIds(List<Long> areaIds, Boolean containUnEvaluate, Boolean containLess3Result) {
        List<CompanyClassCCountModel> list = new ArrayList<>();
        if (areaIds == null || areaIds.size() == 0) {
            return list;
        }
        // The level of the first id that the area service resolves is applied to the whole list.
        Byte areaLevel = null;
        for (Long areaId : areaIds) {
            AreaModel area = sysAreaProvideService.getAreaById(areaId);
            if (area != null) {
                areaLevel = area.getLevel();
                break;
            }
        }

        boolean containUnEvaluateFlag = containUnEvaluate != null && containUnEvaluate;

        String groupby = "";
        String groupbyName = "";
        // Level 1 groups by province, 2 by city, 3 by area and 4 by street. No resolvable area, or
        // any other level, falls back to "id" and "name".
        if (Objects.equals(areaLevel, (byte) 1)) {
            groupby = "province_id";
            groupbyName = "province_name";
        } else if (Objects.equals(areaLevel, (byte) 2)) {
            groupby = "city_id";
            groupbyName = "city_name";
        } else if (Objects.equals(areaLevel, (byte) 3)) {
            groupby = "area_id";
            groupbyName = "area_name";
        } else if (Objects.equals(areaLevel, (byte) 4)) {
            groupby = "street_id";
            groupbyName = "street_name";
        } else {
            groupby = "id";
            groupbyName = "name";
        }
        // 获取年份
        Integer year = DateUtils.getGradeYear();

        // 参数 List 限制
        int maxSize = 500;
        // Ids go to the mapper in slices of at most 500. For example, 1201 ids give ceil(2.402) =
        // 3 queries of 500, 500 and 201 ids, and the results are concatenated in slice order.
        int page = (int) Math.ceil(areaIds.size() * 1.0 / maxSize);
        for (int i = 0; i < page; i++) {
            List<Long> subIds = areaIds.stream().skip(i * maxSize).limit(maxSize).collect(Collectors.toList());
            // 查询
            ClassCCountParamter paramter = new ClassCCountParamter();
            paramter.setSubIds(subIds);
            paramter.setGroupby(groupby);
            paramter.setGroupbyName(groupbyName);
            paramter.setYear(year);
            // A null containUnEvaluate is sent as false, while containLess3Result is passed
            // through as given, including null.
            paramter.setContainUnEvaluate(containUnEvaluateFlag);
            paramter.setContainLess3Result(containLess3Result);

            List<CompanyClassCCountModel> modelList = dao.getListByAreaIds(paramter);
            list.addAll(modelList);
        }

        return list;
    }
}
