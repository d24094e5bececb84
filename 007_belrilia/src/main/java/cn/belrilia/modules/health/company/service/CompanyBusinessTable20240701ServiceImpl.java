/*
 * Serves economic account table rows for one company business table. Rows are read through the
 * mapper, and each result goes through redisClient under a shared cacheName with a three-hour
 * timeout. The list method picks a query plan from the level, city-level-street and county flags,
 * and may call the head method to append one summary row. Both read paths hand their rows to
 * setSupplementAreaInfo3, which appends area rows whose area id is not already present. The
 * generate method rebuilds inside a transaction and registers a delPrefix(cacheName) call for
 * after commit. Several steps set fields on the caller's param object, so the caller sees those
 * changes after the call returns.
 */
package cn.belrilia.modules.health.company.service;

import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.company.dao.CompanyBusinessTable20240701Mapper;
import cn.belrilia.modules.health.entity.base.company.CompanyBusinessTable20240701;
import cn.belrilia.modules.health.param.CompanyBusinessTableParam;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicEconomyService;
import cn.belrilia.modules.health.supervise.model.keyFactory.EconomicAccountTable;
import cn.belrilia.modules.health.vo.riskResolve.RiskVisualDto;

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

/**
 * <p>
 * 服务实现类
 * 企业业务表-2024-07月-01日
 * </p>
 */
@Slf4j
@DubboService
public class CompanyBusinessTable20240701ServiceImpl extends BaseServiceImpl<CompanyBusinessTable20240701Mapper, CompanyBusinessTable20240701> implements ICompanyBusinessTable20240701Service {

    /**
     * Remote service called only by the province warm-up method, to fetch the visual statement
     * data.
     */
    @DubboReference
    IReformItemBasicEconomyService reformItemBasicEconomyService;

    /**
     * Used for every keyed lookup in this class and for the post-commit prefix delete.
     */
    @Autowired
    RedisClient redisClient;

    /**
     * First argument of every redisClient.get call here and of delPrefix, so head, list and
     * warm-up keys all sit under this one name.
     */
    private String cacheName = "ICompanyBusinessTable20240701Service";
    // 秒*分*时 3小时缓存
    public static final int TIMEOUT = 60 * 60 * 3;

    /**
     * Runs both mapper calls in one write transaction, then drops every cached head and list entry
     * under cacheName once the transaction has committed.
     */
    @Override
    @Transactional(readOnly = false)
    public void generateCompanyBusinessTable20240701() {
        // Runs before the list call in the same transaction, so an unchecked exception from either
        // call rolls both back.
        dao.truncateCompanyBusinessTable20240701();
        // If this call throws, the code below never runs and no cache delete is registered for the
        // failed rebuild.
        dao.getCompanyBusinessTable20240701List();
        // 清除缓存
        TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronization() {
            // registerSynchronization needs active transaction synchronization, which the
            // @Transactional proxy supplies; afterCommit fires only on a successful commit, so a
            // rolled-back rebuild leaves cached entries in place.
            @Override
            public void afterCommit() {
                redisClient.delPrefix(cacheName);
            }
        });
    }

    /**
     * The key is built from searchParam.hashCode() before the lambda changes any flags, so it
     * reflects the param as the caller passed it. The method returns element 0 of the query, or
     * null when the list is empty or its first element is null.
     */
    public EconomicAccountTable headDataByEconomicAccountTable(CompanyBusinessTableParam searchParam) {
        return redisClient.get(cacheName, "headDataByEconomicAccountTable:" + searchParam.hashCode(), TIMEOUT, () -> {
            // Set on the caller's object, so isHeader stays true after this method returns.
            searchParam.setIsHeader(true);
            // City-level street mode pins the query to belongType 2 at this level only.
            // setSupplementAreaInfo3 returns at once in this mode, so no area rows are appended.
            if (Objects.equals(true, searchParam.getIsCityLevelStreet())) {
                searchParam.setBelongType(2);
                searchParam.setOnlyThisLevel(true);
            }
            List<EconomicAccountTable> list = dao.getEconomicAccountTableList(searchParam);
            //补偿-统计区县
            setSupplementAreaInfo3(list, searchParam);
            // CollectionUtils.isEmpty also treats a null list as empty. Only element 0 is
            // returned, and later rows, including appended area rows, are dropped.
            if(!CollectionUtils.isEmpty(list) && list.get(0) != null) {
                EconomicAccountTable table = list.get(0);
                // The suffix is appended to the object being returned, so each fresh load adds it
                // once to that row.
                if (Objects.equals(true, searchParam.getIsCityLevelStreet())) {
                    // 表头信息，市级本级
                    table.setAreaName(table.getAreaName() + "本级");
                }
                return table;
            }
            return null;
        });
    }

    /**
     * Level 4 yields an empty list. Level 2 without city-level street builds the city workbench
     * list. The county flag gives county rows followed by 本级 rows, and any other case runs one
     * query on the caller's param. Each supplement call here receives the caller's searchParam,
     * not a rewritten copy.
     */
    public List<EconomicAccountTable> listDataByEconomicAccountTable(CompanyBusinessTableParam searchParam) {
        return redisClient.get(cacheName, "listDataByEconomicAccountTable:" + searchParam.hashCode(), TIMEOUT, () -> {
            List<EconomicAccountTable> list = new ArrayList<>();
            // Level is compared as a boxed byte, so a null level falls through to the later
            // checks.
            if (Objects.equals((byte) 4, searchParam.getLevel())) {
                return Collections.emptyList();
            } else if (Objects.equals(true, searchParam.getIsCityLevelStreet())) {
                // Changes searchParam before the level-2 test. With this flag set, the level-2
                // branch is skipped and flow reaches the county or default query with belongType
                // 2.
                searchParam.setBelongType(2);
                searchParam.setOnlyThisLevel(true);
            }
            // Worked case: with onlyThisLevel null, both blocks below run, giving belongType 0
            // rows plus area supplements first and the 本级 head row last. With true, only the head
            // row is kept; with false, only the belongType 0 rows.
            if (Objects.equals((byte) 2, searchParam.getLevel()) && !Objects.equals(true, searchParam.getIsCityLevelStreet())) {
                // 市级工作台
                CompanyBusinessTableParam newSearchParam = new CompanyBusinessTableParam();
                // BeanUtils.copyProperties copies properties shallowly, so later setters change
                // newSearchParam without touching searchParam.
                BeanUtils.copyProperties(searchParam, newSearchParam);
                if (!Objects.equals(true, searchParam.getOnlyThisLevel())) {
                    // 市级单位及主体
                    newSearchParam.setBelongType(0);
                    newSearchParam.setOnlyThisLevel(true);
                    // The supplement that follows uses searchParam, whose isCityLevelStreet is not
                    // true in this branch, so its area query does run.
                    List<EconomicAccountTable> list2 = dao.getEconomicAccountTableList(newSearchParam);
                    //补偿-统计区县
                    setSupplementAreaInfo3(list2, searchParam);
                    list.addAll(list2);
                }
                // Overwrites the belongType 0 left on newSearchParam by the block above before
                // building the head request.
                if (!Objects.equals(false, searchParam.getOnlyThisLevel())) {
                    // 本级 (isCityLevelStreet = true)
                    newSearchParam.setBelongType(2);
                    newSearchParam.setOnlyThisLevel(true);
                    newSearchParam.setIsCityLevelStreet(true);
                    // Goes through the public head method, so this row also has its own head key
                    // lookup in addition to this list key.
                    EconomicAccountTable table = headDataByEconomicAccountTable(newSearchParam);
                    if (table != null) {
                        list.add(table);
                    }
                }
            } else if (Objects.equals(true, searchParam.getIsCounty())) {
                // A fresh param carries only areaId, level and the pilot flag, so other filters on
                // searchParam do not reach these two queries.
                CompanyBusinessTableParam newParam = new CompanyBusinessTableParam();
                if (Objects.equals(true, searchParam.getIsPilotProject())) {
                    newParam.setIsPilotProject(true);
                }
                newParam.setAreaId(searchParam.getAreaId());
                newParam.setLevel(searchParam.getLevel());
                newParam.setBelongType(2);
                newParam.setOnlyThisLevel(true);
                // This-level rows at belongType 2; they get the 本级 suffix and are appended after
                // the county rows and supplements.
                List<EconomicAccountTable> riskStatTableList = dao.getEconomicAccountTableList(newParam);
                //统计区县 扩展项
                newParam.setBelongType(0);
                newParam.setOnlyThisLevel(true);
                newParam.setIsCounty(true);
                // Replaces the ArrayList created above with the mapper's result, to which
                // supplements and 本级 rows are then added in place.
                list = dao.getEconomicAccountTableList(newParam);
                //补偿-统计区县
                setSupplementAreaInfo3(list, searchParam);
                for (EconomicAccountTable table : riskStatTableList) {
                    if (table == null) {
                        continue;
                    }
                    table.setAreaName(table.getAreaName() + "本级");
                    list.add(table);
                }
            } else {
                // Queries with the caller's param as given, including a belongType 2 set for
                // city-level street, in which case the supplement step returns at once.
                list = dao.getEconomicAccountTableList(searchParam);
                //补偿-统计区县
                setSupplementAreaInfo3(list, searchParam);
            }
            // The level-4 case instead returns Collections.emptyList(), which rejects add calls.
            return list;
        });
    }

    /**
     * 补偿查询|增加符合条件区域
     * @param list
     * @param searchParam
     */
    private void setSupplementAreaInfo3(List<EconomicAccountTable> list, CompanyBusinessTableParam searchParam) {
        // Returns without querying and leaves isAreaSearch untouched in city-level street mode.
        if (Objects.equals(true, searchParam.getIsCityLevelStreet())) {
            return;
        }

        // The flag is set on the caller's param only for the area query. It is then set to false
        // rather than restored, and stays true if the query throws.
        searchParam.setIsAreaSearch(true);
        List<EconomicAccountTable> suppleList = dao.getEconomicAccountAreaTableList(searchParam);
        // Example: existing area ids {11, 12} and supplement ids {12, 13, null} append only 13.
        // The set is not updated in the loop, so two supplement rows sharing a new id are both
        // appended.
        Set<Long> collect = list.stream().filter(it-> it != null && it.getAreaId() != null).map(EconomicAccountTable::getAreaId).collect(Collectors.toSet());

        for (EconomicAccountTable table : suppleList) {
            if (table == null || table.getAreaId() == null) {
                continue;
            }
            if (!collect.contains(table.getAreaId())) {
                // Appends in place, so the list passed in must accept add calls.
                list.add(table);
            }
        }
        searchParam.setIsAreaSearch(false);
    }

    /**
     * 预热省级的经营主体维度数据
     */
    private void provinceVisualEconomicAccount() {
        // Builds one province-level SearchParam, then clones it three times with isCurrent null,
        // true and false. It reads three visual statement results keyed by each clone's hashCode.
        // The remote call takes its own fixed arguments; only its last one follows isCurrent.
        SearchParam param = new SearchParam();
        // 分页条件
        param.setLimit(null);
        param.setRows(null);
        param.setPage(1);
        // 搜索条件
        param.setKeywords(null);
        param.setFinish(null);
        param.setClosed(null);
        param.setAreaId(330000000000L);
        param.setAreaName(null);
        param.setLevel((byte) 1);
        param.setCompanyLevel(null);
        param.setIsCurrent(null);
        param.setOnlyThisLevel(null);
        param.setCid(null);
        param.setStatus(null);
        param.setType((byte) 3);
        param.setStatusList(null);
        param.setUnifiedSocialCc(null);
        param.setIsExistRadioactivity(false);
        param.setContainPausedBusiness(false);
        param.setPickupCount(false);
        param.setGenerationSource(null);
        param.setBelongType(1);
        param.setAreaParentId(null);
        param.setProvinceId(null);
        param.setYear(null);
        param.setCompanyType(null);
        param.setContainCompanyType(null);
        param.setContainVictimLess3Company(false);
        param.setContainCloseCompany(null);
        param.setIsCity(false);
        param.setIsCounty(false);
        param.setFilterNoDataArea(false);
        param.setDataSource(null);
        param.setSort(null);
        param.setProjectCode(null);
        param.setNoCode(false);
        param.setImportBatchNo(null);
        param.setBusinessState(null);
        param.setBusinessStateList(null);
        param.setStorageList(null);
        param.setIsFcyth(null);
        param.setIsFcImportanceCompany(null);
        param.setConfirmType(1);
        param.setIsMatchCompany(null);
        param.setBeginTime(null);
        param.setEndTime(null);
        param.setBeginDate(null);
        param.setEndDate(null);
        param.setSystemDeploymentSource(null);
        param.setIsGuideNewCompany(false);
        param.setIsClassified(null);
        param.setOnlyShowFcCompany(false);
        param.setIsDeclare(null);
        param.setAreaLevel(null);
        param.setEnterDecYear(null);
        param.setCompanyRadioactivityType(null);

        // 查询无条件是历史所有单位
        SearchParam param110 = new SearchParam();
        // Shallow copy, so list-valued fields would be shared between clones; all of them are null
        // here.
        BeanUtils.copyProperties(param, param110);
        param110.setIsCurrent(null);
        // The supplier passes null as the last argument, matching this clone's null isCurrent.
        RiskVisualDto dto1 = redisClient.get(cacheName, "visualEconomicAccountStatementDataFetch" + param110.hashCode(), TIMEOUT, () -> reformItemBasicEconomyService.visualEconomicAccountStatementDataFetch(330000000000L, (byte) 1, 0,1, null));

        // 当前的数据
        SearchParam param210 = new SearchParam();
        BeanUtils.copyProperties(param, param210);
        param210.setIsCurrent(true);
        RiskVisualDto dto2 = redisClient.get(cacheName, "visualEconomicAccountStatementDataFetch" + param210.hashCode(), TIMEOUT, () -> reformItemBasicEconomyService.visualEconomicAccountStatementDataFetch(330000000000L, (byte) 1, 0,1, true));

        SearchParam param310 = new SearchParam();
        BeanUtils.copyProperties(param, param310);
        param310.setIsCurrent(false);
        // Third key differs from the other two only through isCurrent false, matched by the false
        // passed to the remote call.
        RiskVisualDto dto3 = redisClient.get(cacheName, "visualEconomicAccountStatementDataFetch" + param310.hashCode(), TIMEOUT, () -> reformItemBasicEconomyService.visualEconomicAccountStatementDataFetch(330000000000L, (byte) 1, 0,1, false));
    }
}
