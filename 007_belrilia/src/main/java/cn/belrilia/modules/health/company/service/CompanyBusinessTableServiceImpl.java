/*
 * Serves regional health-risk statistics for three reports: risk resolution, risk warnings and the
 * economic account. A scheduled rebuild refills the business tables, and read methods turn those
 * tables into header rows and per-area lists. Each read method fetches through RedisClient under
 * the cacheName namespace with a key made from the parameter's hashCode. On that path the loader
 * changes the parameter itself (scaleList, isHeader, belongType, isAreaSearch) before querying the
 * mapper. Unless isCityLevelStreet is set, every header and list query is topped up by a
 * setSupplementAreaInfo method. Home-page summaries such as getRiskControl, keyFactoryRiskInfo,
 * rankData and getHomeRiskWarnVo call the header methods and map their counts and rates onto view
 * objects.
 */
package cn.belrilia.modules.health.company.service;

import cn.hutool.core.convert.Convert;
import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.number.NumberUtil;
import cn.belrilia.common.util.number.SysConvertTool;
import cn.belrilia.modules.health.company.dao.CompanyBusinessTableMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyBusinessTable;
import cn.belrilia.modules.health.param.CompanyBusinessTableParam;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.service.work.reform.ICompanyRiskProspectService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicEconomyService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicNewService;
import cn.belrilia.modules.health.supervise.model.home.v3223.homeIndex.HomeRiskControlVo;
import cn.belrilia.modules.health.supervise.model.home.v3223.homeRiskMitigation.KeyFactoryRiskInfo;
import cn.belrilia.modules.health.supervise.model.home.v3223.homeRiskMitigation.RankInfo;
import cn.belrilia.modules.health.supervise.model.keyFactory.EconomicAccountTable;
import cn.belrilia.modules.health.supervise.model.keyFactory.RiskStateTable;
import cn.belrilia.modules.health.supervise.model.keyFactory.RiskWarnTable;
import cn.belrilia.modules.health.vo.riskResolve.HomeRiskWarnVo;
import cn.belrilia.modules.health.vo.riskResolve.RiskCalculator;
import cn.belrilia.modules.health.vo.riskResolve.RiskVisualDto;
import cn.belrilia.modules.health.vo.riskResolve.RiskWarnItem;
import cn.belrilia.modules.health.vo.work.HomeIndexSearchVo;

import com.baomidou.mybatisplus.core.toolkit.StringUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronization;
import org.springframework.transaction.support.TransactionSynchronizationManager;

import tk.mybatis.mapper.entity.Example;

/**
 * <p>
 * 业务表 服务实现类
 * </p>
 */
@Slf4j
@DubboService
public class CompanyBusinessTableServiceImpl extends BaseServiceImpl<CompanyBusinessTableMapper, CompanyBusinessTable> implements ICompanyBusinessTableService {

    /***
     * 引用service
     */
    @DubboReference
    IReformItemBasicNewService reformItemBasicNewService;
    /**
     * Remote Dubbo service that economicAccountStatementDataFetch calls for the count and amount
     * that rankData shows.
     */
    @DubboReference
    IReformItemBasicEconomyService reformItemBasicEconomyService;

    /**
     * Supplies the three-month forecast count that keyFactoryRiskInfo adds, and only for
     * pilot-project searches.
     */
    @DubboReference(version = "1.0.0")
    private ICompanyRiskProspectService companyRiskProspectService;

    /**
     * Cache used by every read method here; generateCompanyBusinessTable also deletes prefixes
     * from it once its transaction commits.
     */
    @Autowired
    RedisClient redisClient;

    /**
     * Namespace passed as the first argument of every redisClient.get in this class, and also one
     * of the prefixes handed to delPrefix after the rebuild.
     */
    private String cacheName = "ICompanyBusinessTableService";
    /**
     * Expiry passed to redisClient.get: 3*60*60 = 10800. getRiskControl passes 21600 for the same
     * argument under a six-hour note, which puts this value at three hours.
     */
    public static final int TIMEOUT = 3 * 60 * 60;

    /**
     * 定时任务-风险生成点
     */
    @Override
    @Transactional(readOnly = false)
    public void generateCompanyBusinessTable() {

       // An Example with no criteria matches every row, so the first table is emptied completely
       // before getCompanyBusinessTableList runs. That call's return value is discarded.
       dao.deleteByExample(new Example(CompanyBusinessTable.class));
        //风险内容表
        dao.getCompanyBusinessTableList();

       // The second table is cleared and refilled the same way in the same transaction, so a
       // runtime exception in any of the four steps rolls back both deletes and both refills
       // together.
       dao.deleteCompanyBusinessTableListV2();
        //风险预警表
        dao.getCompanyBusinessTableListV2();

       //清除风险缓存，清空整个模块的缓存
        // Cached controller data built from the old tables is dropped only after both tables are
        // rebuilt and committed.
        TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronization() {
            // afterCommit runs only when the transaction commits, so a rollback leaves the old
            // cache entries in place. Registration itself throws IllegalStateException when no
            // synchronization is active, so this method must be entered through its transactional
            // proxy rather than called directly from inside this class.
            @Override
            public void afterCommit() {
                // Nothing in this class writes the first three prefixes; the fourth is the
                // namespace that this service's own read methods cache under.
                redisClient.delPrefix("HomeIndexControllerV3223:getRiskControl");
                redisClient.delPrefix("HomeRiskMitigationController");
                redisClient.delPrefix("HomeRiskMitigationControllerV3223");
                redisClient.delPrefix(cacheName);
            }
        });

    }

    /**
     * 获取 风险化解
     * 头部信息:风险化解
     */
    @Override
    public RiskStateTable headDataByRiskStatTable(CompanyBusinessTableParam searchParam) {
        // The key string is built before the loader runs, so it hashes the parameter exactly as
        // the caller passed it. The scaleList, isHeader and belongType changes made inside the
        // loader do not enter the key.
        return redisClient.get(cacheName, "headDataByRiskStatTable:" + searchParam.hashCode(), TIMEOUT, () -> {

            //设置规模区间
            if (StringUtils.isNotBlank(searchParam.getScales())) {
                // Scales arrive as one comma-separated string and are parsed into an integer list
                // for the mapper, for example "1,3" becomes 1 and 3.
                searchParam.setScaleList(cn.belrilia.common.util.StringUtils.parseToIntegerList(searchParam.getScales(), ","));
            }
            //-------------头部数据------------------------
            searchParam.setIsHeader(true);
            // A city-level street request is narrowed to belongType 2 at this level only.
            // listDataByRiskStatTable builds exactly such a parameter when it asks for the street
            // row of a city table.
            if (Objects.equals(true, searchParam.getIsCityLevelStreet())) {
                searchParam.setBelongType(2);
                searchParam.setOnlyThisLevel(true);
            }
            // Only the first row of this result is used as the header.
            List<RiskStateTable> list = dao.getRiskStatTableList(searchParam);
            // The supplement runs before the header is picked. When the query returns no rows, the
            // first appended area row becomes the header instead of null. For city-level street
            // requests the supplement returns at once.
            setSupplementAreaInfo1(list, searchParam);
            // A null first row gives null; later rows are not searched for a non-null one.
            if (!CollectionUtils.isEmpty(list) && list.get(0) != null) {
                RiskStateTable table = list.get(0);
                convertRiskStatTable(table);
                if (Objects.equals(true, searchParam.getIsCityLevelStreet())) {
                    // The 本级 suffix marks the area's own level. listDataByRiskStatTable relies on
                    // it when it appends this row as the last row of a city table.
                    table.setAreaName(table.getAreaName() + "本级");
                }
                return table;
            }
            return null;
        });
    }

    /**
     * 获取 风险化解
     * 列表信息:风险化解
     */
    @Override
    public List<RiskStateTable> listDataByRiskStatTable(CompanyBusinessTableParam searchParam) {

        // Same key rule as the header method: the hashCode of the caller's unchanged parameter.
        // The method-name prefix keeps list entries and header entries apart for the same
        // parameter.
        return redisClient.get(cacheName, "listDataByRiskStatTable:" + searchParam.hashCode(), TIMEOUT, () -> {
            //设置规模区间
            if (StringUtils.isNotBlank(searchParam.getScales())) {
                searchParam.setScaleList(cn.belrilia.common.util.StringUtils.parseToIntegerList(searchParam.getScales(), ","));
            }
            //-------------列表数据------------------------
            List<RiskStateTable> list = new ArrayList<>();

            // Level 4 always yields an empty list, and that empty list is what gets cached under
            // this key.
            if (Objects.equals((byte) 4, searchParam.getLevel())) {
                return Collections.emptyList();
            }

            // When isCityLevelStreet is set, the level-2 branch below is skipped and the default
            // query runs with belongType 2 at this level only.
            if (Objects.equals(true, searchParam.getIsCityLevelStreet())) {
                searchParam.setBelongType(2);
                searchParam.setOnlyThisLevel(true);
            }
            // 市本级-本级所属街道表
            if (Objects.equals((byte) 2, searchParam.getLevel()) && !Objects.equals(true, searchParam.getIsCityLevelStreet())) {
                // A level-2 table has two parts, and onlyThisLevel decides which appear: null
                // gives both, true gives only the street row, false gives only the belongType 0
                // rows. The copy keeps the caller's other filters, such as scales and sort, while
                // each part overwrites belongType.
                CompanyBusinessTableParam newSearchParam = new CompanyBusinessTableParam();
                BeanUtils.copyProperties(searchParam, newSearchParam);
                // 表格显示市本级在非管委辖区
                if (!Objects.equals(true, searchParam.getOnlyThisLevel())) {
                    // Part one: rows for belongType 0 at this level only.
                    newSearchParam.setBelongType(0);
                    newSearchParam.setOnlyThisLevel(true);
                    List<RiskStateTable> list2 = dao.getRiskStatTableList(newSearchParam);
                    // The supplement is given the caller's searchParam, not the copy, so it
                    // searches with the caller's belongType and onlyThisLevel rather than
                    // belongType 0.
                    setSupplementAreaInfo1(list2, searchParam);
                    list.addAll(list2);
                }
                // 表格显示市本级在非管委区归属街道信息
                if (!Objects.equals(false, searchParam.getOnlyThisLevel())) {
                    // Part two: headDataByRiskStatTable returns the street row already converted
                    // and suffixed with 本级, cached under its own key. The copy still holds
                    // belongType 0 from part one until it is overwritten here.
                    newSearchParam.setBelongType(2);
                    newSearchParam.setOnlyThisLevel(true);
                    newSearchParam.setIsCityLevelStreet(true);
                    RiskStateTable table = headDataByRiskStatTable(newSearchParam);
                    if (table != null) {
                        list.add(table);
                    }
                }
            }
            // 获取县市区本级信息
            else if (Objects.equals(true, searchParam.getIsCounty())) {
                // The county branch starts from a fresh parameter, so only the pilot flag, areaId
                // and level carry over. The caller's scales and company filters are not applied to
                // these two queries, although sorting below still uses the caller's sort.
                CompanyBusinessTableParam newParam = new CompanyBusinessTableParam();

                // 试点区
                if (Objects.equals(true, searchParam.getIsPilotProject())) {
                    newParam.setIsPilotProject(true);
                }

                newParam.setAreaId(searchParam.getAreaId());
                newParam.setLevel(searchParam.getLevel());
                newParam.setBelongType(2);
                newParam.setOnlyThisLevel(true);
                // First query: the county's own-level rows (belongType 2), held back so they can
                // be appended at the end.
                List<RiskStateTable> riskStatTableList = dao.getRiskStatTableList(newParam);

                newParam.setBelongType(0);
                newParam.setOnlyThisLevel(true);
                newParam.setIsCounty(true);
                // The second query reuses newParam with belongType 0 and isCounty set. Its result
                // replaces the empty list and forms the body of the table.
                list = dao.getRiskStatTableList(newParam);
                // The supplement runs before the own-level rows are appended, so their area ids
                // play no part in filtering the supplementary rows.
                setSupplementAreaInfo1(list, searchParam);

                for (RiskStateTable table : riskStatTableList) {
                    if (table == null) {
                        continue;
                    }
                    // Each own-level row gets the 本级 suffix and goes after the body and
                    // supplementary rows.
                    table.setAreaName(table.getAreaName() + "本级");
                    list.add(table);
                }
            } else {
                // Default branch: a plain query with the caller's parameter, then the supplement.
                list = dao.getRiskStatTableList(searchParam);
                setSupplementAreaInfo1(list, searchParam);
            }
            // Rows from every branch are converted here. The street row from
            // headDataByRiskStatTable is converted a second time, which recomputes the same values
            // from its unchanged counts.
            list.stream().filter(Objects::nonNull).forEach(this::convertRiskStatTable);

            // Sorting must follow conversion, because three of the sort keys are rates that
            // convertRiskStatTable computes.
            setRiskStatTableSort(list, searchParam);
            return list;
        });

    }

    /**
     * Derives the rates and the open-risk count from one row's raw counts. A row with no
     * needKeyFactoryComNum is returned untouched, so conversion sets none of its rates.
     */
    private void convertRiskStatTable(RiskStateTable table) {
        if (table.getNeedKeyFactoryComNum() == null) {
            return;
        }
        // Each numerator is multiplied by 100 before NumberUtil.rateDouble with scale 2, which
        // puts the rate on a 0–100 scale. For example, 3 defused of 8 passes 300 and 8.
        table.setDefuseComRate(NumberUtil.rateDouble(table.getIsDefuseComNum()*100, table.getNeedKeyFactoryComNum(), 2));
        table.setDetectionComRate(NumberUtil.rateDouble(table.getDetectionResolveComNum()*100, table.getDetectionComNum(), 2));
        table.setPhysicalCheckComRate(NumberUtil.rateDouble(table.getPhysicalCheckResolveComNum()*100, table.getPhysicalCheckComNum(), 2));
        // Companies still at risk are the needed ones minus the defused ones, for example 8 - 3 =
        // 5. keyFactoryRiskInfo reads this value for two of its fields.
        table.setExistRiskComNum(table.getNeedKeyFactoryComNum()-table.getIsDefuseComNum());

        // The two 25 fields are reset to zero on every row that gets converted.
        table.setDefuseComRate25(0D);
        table.setIsDefuseComNum25(0);
    }

    /**
     * Sorts the list in place by the caller's sort string. An empty list or a blank sort leaves
     * the rows in the order the queries produced.
     */
    private void setRiskStatTableSort(List<RiskStateTable> list, CompanyBusinessTableParam searchParam) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        if (StringUtils.isBlank(searchParam.getSort())) {
            return;
        }
        list.sort((o1, o2) -> {
            // The sort string is read on each comparison. Each of the three named keys sorts its
            // rate in descending order.
            switch (searchParam.getSort()) {
                case "defuseComRate desc":
                    return o2.getDefuseComRate().compareTo(o1.getDefuseComRate());
                case "detectionComRate desc":
                    return o2.getDetectionComRate().compareTo(o1.getDetectionComRate());
                case "physicalCheckComRate desc":
                    return o2.getPhysicalCheckComRate().compareTo(o1.getPhysicalCheckComRate());
                // Any other value, including an ascending form of the named keys, falls back to
                // areaId descending.
                default:
                    return o2.getAreaId().compareTo(o1.getAreaId());
            }
        });
    }

    /**
     * 获取 风险预警
     * 头部信息:风险预警
     */
    public RiskWarnTable headDataByRiskWarnTable(CompanyBusinessTableParam searchParam) {
        // Mirrors headDataByRiskStatTable for warning rows: the same key rule, city-street
        // narrowing, supplement and first-row pick, with convertRiskWarnTable deriving the totals.
        // getRiskControl and getHomeRiskWarnVo read their counts from this header.
        return redisClient.get(cacheName, "headDataByRiskWarnTable:" + searchParam.hashCode(), TIMEOUT, () -> {
            //设置规模区间
            if (StringUtils.isNotBlank(searchParam.getScales())) {
                searchParam.setScaleList(cn.belrilia.common.util.StringUtils.parseToIntegerList(searchParam.getScales(), ","));
            }
            //-------------头部数据------------------------
            //追加展示街道信息,市本级展示市本级在非管委辖区和本级所属街道信息
            searchParam.setIsHeader(true);
            if (Objects.equals(true, searchParam.getIsCityLevelStreet())) {
                searchParam.setBelongType(2);
                searchParam.setOnlyThisLevel(true);
            }
            //是否查询街道
            List<RiskWarnTable> list = dao.getRiskWarnTableList(searchParam);
            setSupplementAreaInfo2(list, searchParam);
            if (!CollectionUtils.isEmpty(list) && list.get(0) != null) {
                RiskWarnTable table = list.get(0);
                convertRiskWarnTable(table);
                if (Objects.equals(true, searchParam.getIsCityLevelStreet())) {
                    table.setAreaName(table.getAreaName() + "本级");
                }
                return table;
            }
            return null;
        });
    }

    /**
     * 获取 风险预警
     * 列表信息:风险预警
     */
    public List<RiskWarnTable> listDataByRiskWarnTable(CompanyBusinessTableParam searchParam) {
        // Follows listDataByRiskStatTable branch for branch: level 4 empty, the two-part city
        // table, county own-level rows appended, and a default query. It does not sort; it filters
        // by keyword instead.
        return redisClient.get(cacheName, "listDataByRiskWarnTable:" + searchParam.hashCode(), TIMEOUT, () -> {

            //设置规模区间
            if (StringUtils.isNotBlank(searchParam.getScales())) {
                searchParam.setScaleList(cn.belrilia.common.util.StringUtils.parseToIntegerList(searchParam.getScales(), ","));
            }

            List<RiskWarnTable> list = new ArrayList<>();
            //-------------列表数据------------------------
            //追加展示街道信息,市本级展示市本级在非管委辖区和本级所属街道信息
            if (Objects.equals((byte) 4, searchParam.getLevel())) {
                return Collections.emptyList();
            }
            if (Objects.equals(true, searchParam.getIsCityLevelStreet())) {
                searchParam.setBelongType(2);
                searchParam.setOnlyThisLevel(true);
            }
            //是否查询街道
            // 市本级-本级所属街道表
            if (Objects.equals((byte) 2, searchParam.getLevel()) && !Objects.equals(true, searchParam.getIsCityLevelStreet())) {
                CompanyBusinessTableParam newSearchParam = new CompanyBusinessTableParam();
                BeanUtils.copyProperties(searchParam, newSearchParam);
                // 表格显示市本级在非管委辖区
                if (!Objects.equals(true, searchParam.getOnlyThisLevel())) {
                    newSearchParam.setBelongType(0);
                    newSearchParam.setOnlyThisLevel(true);
                    List<RiskWarnTable> list2 = dao.getRiskWarnTableList(newSearchParam);
                    setSupplementAreaInfo2(list2, searchParam);
                    list.addAll(list2);
                }
                // 表格显示市本级在非管委区归属街道信息
                if (!Objects.equals(false, searchParam.getOnlyThisLevel())) {
                    newSearchParam.setBelongType(2);
                    newSearchParam.setOnlyThisLevel(true);
                    newSearchParam.setIsCityLevelStreet(true);
                    RiskWarnTable table = headDataByRiskWarnTable(newSearchParam);
                    if (table != null) {
                        list.add(table);
                    }
                }
            }

            // 获取县市区本级信息
            else if (Objects.equals(true, searchParam.getIsCounty())) {
                CompanyBusinessTableParam newParam = new CompanyBusinessTableParam();

                // 试点区
                if (Objects.equals(true, searchParam.getIsPilotProject())) {
                    newParam.setIsPilotProject(true);
                }

                newParam.setAreaId(searchParam.getAreaId());
                newParam.setLevel(searchParam.getLevel());
                newParam.setBelongType(2);
                newParam.setOnlyThisLevel(true);
                List<RiskWarnTable> riskWarnTableList = dao.getRiskWarnTableList(newParam);

                newParam.setBelongType(0);
                newParam.setOnlyThisLevel(true);
                newParam.setIsCounty(true);
                list = dao.getRiskWarnTableList(newParam);
                setSupplementAreaInfo2(list, searchParam);

                for (RiskWarnTable table : riskWarnTableList) {
                    if (table == null) {
                        continue;
                    }
                    table.setAreaName(table.getAreaName() + "本级");
                    list.add(table);
                }
            } else {
                list = dao.getRiskWarnTableList(searchParam);
                setSupplementAreaInfo2(list, searchParam);
            }

            list.stream().filter(Objects::nonNull).forEach(this::convertRiskWarnTable);

            if (StringUtils.isNotBlank(searchParam.getKeyWord())) {
                // The keyword is matched as a substring of areaName after conversion and after the
                // 本级 suffix is added. This path drops null rows, which the unfiltered path keeps.
                return list.stream().filter(Objects::nonNull).filter(table -> table.getAreaName().contains(searchParam.getKeyWord())).collect(Collectors.toList());
            }
            return list;
        });
    }

    /**
     * 获取 经济台账
     * 头部信息:经济台账
     */
    public EconomicAccountTable headDataByEconomicAccountTable(CompanyBusinessTableParam searchParam) {
        // Same flow as the other two header methods, but with no conversion step, so the row keeps
        // the mapper's values apart from the suffix.
        return redisClient.get(cacheName, "headDataByEconomicAccountTable:" + searchParam.hashCode(), TIMEOUT, () -> {

            //设置规模区间
            if (StringUtils.isNotBlank(searchParam.getScales())) {
                searchParam.setScaleList(cn.belrilia.common.util.StringUtils.parseToIntegerList(searchParam.getScales(), ","));
            }
            //-------------头部数据------------------------
            //追加展示街道信息,市本级展示市本级在非管委辖区和本级所属街道信息
            searchParam.setIsHeader(true);
            if (Objects.equals(true, searchParam.getIsCityLevelStreet())) {
                searchParam.setBelongType(2);
                searchParam.setOnlyThisLevel(true);
            }
            //是否查询街道
            List<EconomicAccountTable> list = dao.getEconomicAccountTableList(searchParam);
            setSupplementAreaInfo3(list, searchParam);
            if (!CollectionUtils.isEmpty(list) && list.get(0) != null) {
                EconomicAccountTable table = list.get(0);
                if (Objects.equals(true, searchParam.getIsCityLevelStreet())) {
                    table.setAreaName(table.getAreaName() + "本级");
                }
                return table;
            }
            return null;
        });
    }

    /**
     * 获取 经济台账
     * 列表信息:经济台账
     */
    public List<EconomicAccountTable> listDataByEconomicAccountTable(CompanyBusinessTableParam searchParam) {
        // Same branches as the other list methods, with no conversion, sorting or keyword
        // filtering.
        return redisClient.get(cacheName, "listDataByEconomicAccountTable:" + searchParam.hashCode(), TIMEOUT, () -> {
            //设置规模区间
            if (StringUtils.isNotBlank(searchParam.getScales())) {
                searchParam.setScaleList(cn.belrilia.common.util.StringUtils.parseToIntegerList(searchParam.getScales(), ","));
            }
            //-------------列表数据------------------------
            //追加展示街道信息,市本级展示市本级在非管委辖区和本级所属街道信息
            List<EconomicAccountTable> list = new ArrayList<>();
            if (Objects.equals((byte) 4, searchParam.getLevel())) {
                return Collections.emptyList();
            }
            if (Objects.equals(true, searchParam.getIsCityLevelStreet())) {
                searchParam.setBelongType(2);
                searchParam.setOnlyThisLevel(true);
            }
            //是否查询街道
            // 市本级-本级所属街道表
            if (Objects.equals((byte) 2, searchParam.getLevel()) && !Objects.equals(true, searchParam.getIsCityLevelStreet())) {
                CompanyBusinessTableParam newSearchParam = new CompanyBusinessTableParam();
                BeanUtils.copyProperties(searchParam, newSearchParam);
                // 表格显示市本级在非管委辖区
                if (!Objects.equals(true, searchParam.getOnlyThisLevel())) {
                    newSearchParam.setBelongType(0);
                    newSearchParam.setOnlyThisLevel(true);
                    List<EconomicAccountTable> list2 = dao.getEconomicAccountTableList(newSearchParam);
                    setSupplementAreaInfo3(list2, searchParam);
                    list.addAll(list2);
                }
                // 表格显示市本级在非管委区归属街道信息
                if (!Objects.equals(false, searchParam.getOnlyThisLevel())) {
                    newSearchParam.setBelongType(2);
                    newSearchParam.setOnlyThisLevel(true);
                    newSearchParam.setIsCityLevelStreet(true);
                    EconomicAccountTable table = headDataByEconomicAccountTable(newSearchParam);
                    if (table != null) {
                        list.add(table);
                    }
                }
            }

            // 获取县市区本级信息
            else if (Objects.equals(true, searchParam.getIsCounty())) {
                CompanyBusinessTableParam newParam = new CompanyBusinessTableParam();

                // 试点区
                if (Objects.equals(true, searchParam.getIsPilotProject())) {
                    newParam.setIsPilotProject(true);
                }

                newParam.setAreaId(searchParam.getAreaId());
                newParam.setLevel(searchParam.getLevel());
                newParam.setBelongType(2);
                newParam.setOnlyThisLevel(true);
                List<EconomicAccountTable> riskStatTableList = dao.getEconomicAccountTableList(newParam);

                newParam.setBelongType(0);
                newParam.setOnlyThisLevel(true);
                newParam.setIsCounty(true);
                list = dao.getEconomicAccountTableList(newParam);
                setSupplementAreaInfo3(list, searchParam);

                for (EconomicAccountTable table : riskStatTableList) {
                    if (table == null) {
                        continue;
                    }
                    table.setAreaName(table.getAreaName() + "本级");
                    list.add(table);
                }
            } else {
                list = dao.getEconomicAccountTableList(searchParam);
                setSupplementAreaInfo3(list, searchParam);
            }
            return list;
        });

    }

    /**
     * 转换风险预警
     * @param table
     */
    private void convertRiskWarnTable(RiskWarnTable table) {
        // Per tier (first, yellow, red, ex), unresolved is pushed minus resolved, and the totals
        // add up the four tiers. For example, pushes 5, 3, 2, 1 give riskNum 11; resolved 4, 2, 1,
        // 0 give riskResolvedNum 7; so riskUnResolvedNum is 4. A null row is skipped.
        if (table == null) {
            return;
        }
        //未化解
        table.setFirstUnResolvedNum(table.getFirstPushNum() - table.getFirstResolvedNum());
        table.setYellowUnResolvedNum(table.getYellowPushNum() - table.getYellowResolvedNum());
        table.setRedUnResolvedNum(table.getRedPushNum() - table.getRedResolvedNum());
        table.setExUnResolvedNum(table.getExPushNum() - table.getExResolvedNum());

        //预警风险总计
        table.setRiskNum(table.getFirstPushNum() + table.getYellowPushNum() + table.getRedPushNum() + table.getExPushNum());
        //已整改
        table.setRiskResolvedNum(table.getFirstResolvedNum() + table.getYellowResolvedNum() + table.getRedResolvedNum() + table.getExResolvedNum());
        //未整改
        table.setRiskUnResolvedNum(table.getRiskNum() - table.getRiskResolvedNum());
    }

    /**
     * Appends rows from getRiskStatAreaTableList whose areaId is not already in the list, so areas
     * the main query missed still appear. The list passed in must accept add.
     */
    private void setSupplementAreaInfo1(List<RiskStateTable> list, CompanyBusinessTableParam searchParam) {
        if (Objects.equals(true, searchParam.getIsCityLevelStreet())) {
            return;
        }

        // isAreaSearch lives on the caller's parameter, so it is switched on just for the area
        // query. It ends false even if the caller had set it true.
        searchParam.setIsAreaSearch(true);
        List<RiskStateTable> suppleList = dao.getRiskStatAreaTableList(searchParam);
        // Ids are collected once, before the loop, so two supplementary rows with the same new id
        // are both appended. For example, list ids 11 and 12 with area rows 11, 13, 13 add both 13
        // rows.
        Set<Long> collect = list.stream().filter(item -> item != null && item.getAreaId() != null).map(RiskStateTable::getAreaId).collect(Collectors.toSet());
        for (RiskStateTable table : suppleList) {
            if (table == null || table.getAreaId() == null || collect.contains(table.getAreaId())) {
                continue;
            }
            list.add(table);
        }
        searchParam.setIsAreaSearch(false);
    }


    /**
     * Same as setSupplementAreaInfo1, for warning rows and getRiskWarnAreaTableList.
     */
    private void setSupplementAreaInfo2(List<RiskWarnTable> list, CompanyBusinessTableParam searchParam) {
        if (Objects.equals(true, searchParam.getIsCityLevelStreet())) {
            return;
        }

        searchParam.setIsAreaSearch(true);
        List<RiskWarnTable> suppleList = dao.getRiskWarnAreaTableList(searchParam);
        Set<Long> collect = list.stream().filter(item -> item != null && item.getAreaId() != null).map(RiskWarnTable::getAreaId).collect(Collectors.toSet());
        for (RiskWarnTable table : suppleList) {
            if (table == null || table.getAreaId() == null || collect.contains(table.getAreaId())) {
                continue;
            }
            list.add(table);
        }
        searchParam.setIsAreaSearch(false);

    }

    /**
     * Same as setSupplementAreaInfo1, for economic rows and getEconomicAccountAreaTableList.
     */
    private void setSupplementAreaInfo3(List<EconomicAccountTable> list, CompanyBusinessTableParam searchParam) {
        if (Objects.equals(true, searchParam.getIsCityLevelStreet())) {
            return;
        }

        searchParam.setIsAreaSearch(true);
        List<EconomicAccountTable> suppleList = dao.getEconomicAccountAreaTableList(searchParam);
        Set<Long> collect = list.stream().filter(item -> item != null && item.getAreaId() != null).map(EconomicAccountTable::getAreaId).collect(Collectors.toSet());
        for (EconomicAccountTable table : suppleList) {
            if (table == null || table.getAreaId() == null || collect.contains(table.getAreaId())) {
                continue;
            }
            list.add(table);
        }
        searchParam.setIsAreaSearch(false);
    }

    /**
     * 备份本周日报，至上周日报
     */
    @Override
    @Transactional
    public void backUpTableLastWeek() {
        // Clearing and saving share one transaction, so a runtime exception while saving rolls
        // back the clear and keeps the previous backup.
        dao.cleanBackUpTable2();
        dao.saveBackUpTable2();
    }

    /**
     * Builds the home risk-control panel from three sources: the warning header, a cached
     * old-table snapshot and the resolution header. redRiskNum is always 0.
     */
    public HomeRiskControlVo getRiskControl(HomeIndexSearchVo searchVo) {
        HomeRiskControlVo riskControlVo = new HomeRiskControlVo();

        int redRiskNum = 0;
        riskControlVo.setRedRiskNum(redRiskNum);

        // isFcImportanceCompany equal to 1 turns onlyShowFcCompany on; any other value, including
        // null, turns it off.
        CompanyBusinessTableParam searchParam=new CompanyBusinessTableParam()
                .setAreaId(searchVo.getAreaId())
                .setLevel(searchVo.getAreaLevel())
                .setBelongType(searchVo.getBelongType())
                .setOnlyThisLevel(searchVo.getIsCurrent())
                .setOnlyShowFcCompany(Objects.equals(searchVo.getIsFcImportanceCompany(),1))
                ;

        RiskWarnTable riskWarnTable = headDataByRiskWarnTable(searchParam);
        // These are the same four-tier sums that convertRiskWarnTable stores as riskResolvedNum
        // and riskNum. An area without warning rows keeps both counts at 0.
        if (riskWarnTable != null) {
            riskControlVo.setCompletedReformNum(riskWarnTable.getExResolvedNum() + riskWarnTable.getRedResolvedNum() + riskWarnTable.getYellowResolvedNum() + riskWarnTable.getFirstResolvedNum());
            riskControlVo.setTotalReformNum( riskWarnTable.getExPushNum() +riskWarnTable.getRedPushNum() + riskWarnTable.getYellowPushNum()+ riskWarnTable.getFirstPushNum());
        }

        // The flag is set on the caller's searchVo, so it stays set after this method returns.
        searchVo.setIsSearchOldTable(true);
        // 缓存6小时
        HomeRiskControlVo riskControlVoOld=redisClient.get(cacheName,searchVo.getAreaId()+":"+searchVo.getAreaLevel()+":"+searchVo.getIsCurrent()+":"+searchVo.getBelongType()+":"+searchVo.getIsFcImportanceCompany(),21600, () -> dao.getHomeRiskControlInfo(searchVo));
        // The whole old snapshot is handed to setRate before the resolution header is read.
        riskControlVo.setRate(riskControlVoOld);


        CompanyBusinessTableParam riskStatTableParam =new CompanyBusinessTableParam()
                .setAreaId(searchVo.getAreaId())
                .setLevel(searchVo.getAreaLevel())
                .setBelongType(searchVo.getBelongType())
                .setOnlyThisLevel(searchVo.getIsCurrent())
                .setOnlyShowFcCompany(Objects.equals(searchVo.getIsFcImportanceCompany(),1))
                ;
        RiskStateTable riskStatTable = headDataByRiskStatTable(riskStatTableParam);

        // Without a resolution header the panel returns with only the warning counts and the old
        // snapshot, and no chain rate.
        if (riskStatTable == null) {
            return riskControlVo;
        }
        riskControlVo.setNeedKeyFactoryCompanyNum(riskStatTable.getNeedKeyFactoryComNum());
        // Both company counts take the same needKeyFactoryComNum value.
        riskControlVo.setNeedRiskCompanyNum(riskStatTable.getNeedKeyFactoryComNum());
        riskControlVo.setCompletedRiskNum(riskStatTable.getIsDefuseComNum());
        // 风险化解完成率
        if (riskStatTable.getDefuseComRate() != null && riskControlVoOld.getFinishDefuseCompanyRate() != null) {
            double newRate = riskStatTable.getDefuseComRate();
            double oldRate = Double.parseDouble(riskControlVoOld.getFinishDefuseCompanyRate());
            // The chain rate is the new rate minus the old rate, to two decimals. For example, new
            // 62.5 and old "58.25" give "4.25", and finishDefuseCompanyRate becomes "62.5" via
            // String.valueOf. Both rates must be present for this step.
            riskControlVo.setChainResolutionRate(String.format("%.2f", newRate - oldRate));
            riskControlVo.setFinishDefuseCompanyRate(String.valueOf(newRate));
        }
        // These three rates are copied even when the chain-rate step was skipped.
        // convertRiskStatTable computed none of them when the header had no needKeyFactoryComNum.
        riskControlVo.setDefuseComRate(riskStatTable.getDefuseComRate());
        riskControlVo.setDetectionComRate(riskStatTable.getDetectionComRate());
        riskControlVo.setPhysicalCheckComRate(riskStatTable.getPhysicalCheckComRate());

        return riskControlVo;
    }

    /**
     * Maps the resolution header onto the key-factory panel. Unlike rankData, it also passes
     * scales, scaleList and the deployment source to the header query.
     */
    public KeyFactoryRiskInfo keyFactoryRiskInfo(SearchParam searchParam) {
        CompanyBusinessTableParam riskStatTableParam = new CompanyBusinessTableParam()
                .setAreaId(searchParam.getAreaId())
                .setLevel(searchParam.getLevel())
                .setBelongType(searchParam.getBelongType())
                .setOnlyThisLevel(searchParam.getIsCurrent())
                .setOnlyShowFcCompany(searchParam.getOnlyShowFcCompany())
                .setSystemDeploymentSource(searchParam.getSystemDeploymentSource())
                .setScales(searchParam.getScales())
                .setScaleList(searchParam.getScaleList())
                .setIsPilotProject(searchParam.getIsPilotProject())
                ;
        RiskStateTable riskStatTable = headDataByRiskStatTable(riskStatTableParam);

        KeyFactoryRiskInfo info = new KeyFactoryRiskInfo();
        // Without a header row, the info keeps its zero counts.
        if (riskStatTable != null) {
            // existRiskComNum fills both the at-risk and the unresolved counts, and isDefuseComNum
            // fills both the no-risk and the resolved counts.
            info.setPortraitCompanyNum(riskStatTable.getNeedKeyFactoryComNum());
            info.setExistRiskCompanyNum(riskStatTable.getExistRiskComNum());
            info.setNoRiskCompanyNum(riskStatTable.getIsDefuseComNum());

            info.setNoResolveCompanyNum(riskStatTable.getExistRiskComNum());
            info.setResolveCompanyNum(riskStatTable.getIsDefuseComNum());
            info.setDefuseRate(riskStatTable.getDefuseComRateStr());

            info.setDetectionResolvedCompanyNum(riskStatTable.getDetectionResolveComNum());
            info.setPhyCheckResolvedCompanyNum(riskStatTable.getPhysicalCheckResolveComNum());
            info.setDetectionCompanyNum(riskStatTable.getDetectionComNum());
            info.setPhyCheckCompanyNum(riskStatTable.getPhysicalCheckComNum());

            info.setDetectionResolveRate(riskStatTable.getDetectionComRateStr());
            info.setPhyCheckResolveRate(riskStatTable.getPhysicalCheckComRateStr());
        }

        if (Objects.equals(true, searchParam.getIsPilotProject())) {
            // The prospect service receives the same riskStatTableParam object, so any field the
            // header loader changed on it, such as scaleList, isHeader or isAreaSearch, goes along
            // with it.
            info.setFuture3MonthExistRiskCompanyNum(companyRiskProspectService.getCountSoonWarning(riskStatTableParam));
        }
        return info;
    }

    /**
     * Combines the resolution header's area and rate strings with the economic figures. The
     * economic figures are fetched even when the header is null.
     */
    public RankInfo rankData(SearchParam searchParam) {
        RankInfo info = new RankInfo();
        CompanyBusinessTableParam riskStatTableParam = new CompanyBusinessTableParam()
                .setAreaId(searchParam.getAreaId())
                .setLevel(searchParam.getLevel())
                .setBelongType(searchParam.getBelongType())
                .setOnlyThisLevel(searchParam.getIsCurrent())
                .setOnlyShowFcCompany(searchParam.getOnlyShowFcCompany())
                .setIsPilotProject(searchParam.getIsPilotProject())
                ;
        RiskStateTable riskStatTable = headDataByRiskStatTable(riskStatTableParam);

        if (riskStatTable != null) {
            info.setAreaId(riskStatTable.getAreaId());
            info.setAreaName(riskStatTable.getAreaName());

            info.setDefuseRate(riskStatTable.getDefuseComRateStr());
            info.setDetectionRate(riskStatTable.getDetectionComRateStr());
            info.setPhysicalCheckRate(riskStatTable.getPhysicalCheckComRateStr());
        }

        economicAccountStatementDataFetch(searchParam, info);
        return info;
    }

    /**
     * Returns the resolution list either as it is (isFinished true) or turned into remaining-work
     * figures. The rows were already sorted inside listDataByRiskStatTable, before this inversion.
     */
    public List<RiskStateTable> completeRateSort(CompanyBusinessTableParam searchParam) {
        if(searchParam.getIsFinished()){
           return listDataByRiskStatTable(searchParam);
        }
       List<RiskStateTable> riskStatTables = listDataByRiskStatTable(searchParam);
        for (RiskStateTable  riskStatTable: riskStatTables) {
            // A supplementary area row has no counts and keeps its values, as in convertRiskStatTable.
            if (riskStatTable == null || riskStatTable.getNeedKeyFactoryComNum() == null) {
                continue;
            }
            // The defused count is replaced by what is left: with need 8 and defused 3, the 3
            // becomes 5.
            riskStatTable.setIsDefuseComNum(riskStatTable.getNeedKeyFactoryComNum()-riskStatTable.getIsDefuseComNum());
            BigDecimal hundred = new BigDecimal("100.00");
            BigDecimal defuseComRate = BigDecimal.valueOf(riskStatTable.getDefuseComRate());
            // The rate becomes its complement to 100, at two places HALF_UP: 37.5 becomes 62.50
            // and is stored as 62.5. A list sorted by "defuseComRate desc" therefore ends up in
            // ascending order of the new value.
            BigDecimal result = hundred.subtract(defuseComRate).setScale(2, RoundingMode.HALF_UP);
            riskStatTable.setDefuseComRate(result.doubleValue());
        }

        return riskStatTables;

    }

    /**
     * Splits the warning header into four tiers. Totals add up from ex downward, while resolved
     * counts stay per tier. With no header an empty vo is returned.
     */
    public HomeRiskWarnVo getHomeRiskWarnVo(CompanyBusinessTableParam searchVo) {

        RiskWarnTable riskWarnTable = headDataByRiskWarnTable(searchVo);

        HomeRiskWarnVo vo = new HomeRiskWarnVo();
        if (riskWarnTable == null) {
            return vo;
        }

        RiskWarnItem exItem = new RiskWarnItem();
        exItem.setTotalNum(riskWarnTable.getExPushNum());
        exItem.setResolvedNum(riskWarnTable.getExResolvedNum());
        exItem.setUnresolvedNum(exItem.getTotalNum() - riskWarnTable.getExResolvedNum());
        vo.setExLaw(exItem);

        RiskWarnItem redItem = new RiskWarnItem();
        // For example, pushes ex 1, red 2, yellow 3 and first 5 give totals 1, 3, 6 and 11. With
        // red resolved 1, the red unresolved count is 3 - 1 = 2.
        redItem.setTotalNum(riskWarnTable.getExPushNum() + riskWarnTable.getRedPushNum());
        redItem.setResolvedNum(riskWarnTable.getRedResolvedNum());
        redItem.setUnresolvedNum(redItem.getTotalNum() - riskWarnTable.getRedResolvedNum());
        vo.setRedAlert(redItem);

        RiskWarnItem yellItem = new RiskWarnItem();
        yellItem.setTotalNum(riskWarnTable.getExPushNum() + riskWarnTable.getRedPushNum() + riskWarnTable.getYellowPushNum());
        yellItem.setResolvedNum(riskWarnTable.getYellowResolvedNum());
        yellItem.setUnresolvedNum(yellItem.getTotalNum() - riskWarnTable.getYellowResolvedNum());
        vo.setYellowAlert(yellItem);

        RiskWarnItem firstItem = new RiskWarnItem();
        firstItem.setTotalNum(riskWarnTable.getExPushNum() + riskWarnTable.getRedPushNum() + riskWarnTable.getYellowPushNum() + riskWarnTable.getFirstPushNum());
        firstItem.setResolvedNum(riskWarnTable.getFirstResolvedNum());
        firstItem.setUnresolvedNum(firstItem.getTotalNum() - riskWarnTable.getFirstResolvedNum());
        vo.setFirstPush(firstItem);
        return vo;
    }

    /**
     * 经济台账拉取数据
     *
     * @param searchParam
     * @param rankInfo
     */
    private void economicAccountStatementDataFetch(SearchParam searchParam, RankInfo rankInfo) {
        // Reads the economic figures from the remote economy service through the cache and writes
        // three converted amounts onto rankInfo.
        Long regionId = searchParam.getAreaId();
        // areaLevel takes priority over level; with both null the level is 0.
        Byte regionLevel = searchParam.getAreaLevel() != null ? searchParam.getAreaLevel().byteValue() : (searchParam.getLevel() != null ? searchParam.getLevel().byteValue() : 0);
        // true is sent as 1 and false as 0.
        int isFcImportanceCompany = searchParam.getOnlyShowFcCompany() ? 1 : 0;
        Integer belongType = searchParam.getBelongType();
        Boolean isCurrent = searchParam.getIsCurrent();

        // The key appends the parameter's hashCode to the method name with no separator, under the
        // cacheName namespace, and uses the three-hour TIMEOUT.
        RiskVisualDto dto = redisClient.get(cacheName, "visualEconomicAccountStatementDataFetch" + searchParam.hashCode(), TIMEOUT, () -> reformItemBasicEconomyService.visualEconomicAccountStatementDataFetch(regionId, regionLevel, isFcImportanceCompany, belongType, isCurrent));
        Long num = dto.getNum();
        BigDecimal amount = dto.getAccount();
        // The results are logged at error level on every call, whether they came from the cache or
        // from the service.
        log.error("【打印ERROR日志】监管端::卫企风控::经济账::关键数据结果::已化解风险企业数[{}]::免于处罚额度[{}]", num, amount);
        // The account amount is converted as returned. The most and least amounts are num times
        // RiskCalculator.MOST_FREE_RATE and LESS_FREE_RATE, rounded to two places HALF_UP, then
        // passed through the same unit conversion.
        rankInfo.setFreePunishAmount(SysConvertTool.convertUnit(amount))
                .setMostFreePunishAmount(SysConvertTool.convertUnit(
                        Convert.toBigDecimal(num)
                                .multiply(RiskCalculator.MOST_FREE_RATE).setScale(2, RoundingMode.HALF_UP)
                ))
                .setLeastFreePunishAmount(SysConvertTool.convertUnit(
                        Convert.toBigDecimal(num)
                                .multiply(RiskCalculator.LESS_FREE_RATE).setScale(2, RoundingMode.HALF_UP)
                ));
    }
}
