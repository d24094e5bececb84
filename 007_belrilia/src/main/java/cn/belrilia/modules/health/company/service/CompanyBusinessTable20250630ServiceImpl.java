/*
 * Serves economic account table rows through a Redis cache, and rebuilds the company business
 * table whose rebuild clears that cache. Every cache entry is keyed under cacheName plus a
 * parameter hashCode and uses TIMEOUT as its expiry. The header query returns the first row for an
 * area, while the list query merges several DAO queries depending on the level, city-level-street
 * and county flags. setSupplementAreaInfo3 then appends area rows the main query lacked.
 * provinceVisualEconomicAccount caches three remote statement fetches that differ only in the
 * current flag.
 */
package cn.belrilia.modules.health.company.service;

import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.company.dao.CompanyBusinessTable20250630Mapper;
import cn.belrilia.modules.health.entity.base.company.CompanyBusinessTable20250630;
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

@DubboService
@Slf4j
public class CompanyBusinessTable20250630ServiceImpl extends BaseServiceImpl<CompanyBusinessTable20250630Mapper, CompanyBusinessTable20250630> implements ICompanyBusinessTable20250630Service {

    /**
     * Remote economy service, used only by provinceVisualEconomicAccount to fetch statement data
     * when an entry is built.
     */
    @DubboReference
    IReformItemBasicEconomyService reformItemBasicEconomyService;

    @Autowired
    RedisClient redisClient;

    /**
     * Prefix shared by every cache entry written here; generateCompanyBusinessTable20250630
     * deletes everything under it.
     */
    private String cacheName = "ICompanyBusinessTable20250630Service";


    /**
     * Evaluates to 10800 and is passed as the expiry of every cache read in the class.
     */
    public static final int TIMEOUT = 3 * 60 * 60;


    @Override
    @Transactional(readOnly = false)
    public void generateCompanyBusinessTable20250630() {
        // Truncate, rebuild, then clear every cached entry under cacheName once the rebuild has
        // committed, so no reader gets figures from before it.
        dao.truncateCompanyBusinessTable20250630();
        dao.getCompanyBusinessTable20250630List();
        // registerSynchronization needs active transaction synchronization, which @Transactional
        // supplies; without it Spring throws IllegalStateException. afterCommit runs only on
        // commit, so a rollback leaves the cache as it was.
        TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronization() {
            @Override
            public void afterCommit() {
                redisClient.delPrefix(cacheName);
            }
        });
    }

    @Override
    public EconomicAccountTable headDataByEconomicAccountTable(CompanyBusinessTableParam searchParam) {
        // The key is built from the caller's hashCode before the lambda runs, so the flags the
        // lambda sets (isHeader, belongType, onlyThisLevel) do not affect the key. Those changes
        // do stay on the caller's object.
        return redisClient.get(cacheName, "headDataByEconomicAccountTable:" + searchParam.hashCode(), TIMEOUT, () -> {
            searchParam.setIsHeader(true);
            if (Objects.equals(true, searchParam.getIsCityLevelStreet())){
                searchParam.setBelongType(2);
                searchParam.setOnlyThisLevel(true);
            }
            List<EconomicAccountTable> list = dao.getEconomicAccountTableList(searchParam);
            // Supplement rows are appended at the end, so list.get(0) is the DAO's first row
            // whenever it returned one. If it returned none, the first supplement row becomes the
            // header.
            setSupplementAreaInfo3(list, searchParam);
            // An empty result or a null first element yields null, which is the value handed to
            // the cache layer.
            if (CollectionUtils.isEmpty(list) || Objects.isNull(list.get(0))){
                return null;
            }
            EconomicAccountTable table = list.get(0);
            // Only a city-level-street header gets the "本级" suffix on its area name.
            if (Objects.equals(true, searchParam.getIsCityLevelStreet())){
                table.setAreaName(table.getAreaName()+"本级");
            }
            return table;
        });
    }

    @Override
    public List<EconomicAccountTable> listDataByEconomicAccountTable(CompanyBusinessTableParam searchParam) {
        return (List<EconomicAccountTable>) redisClient.get(cacheName, "listDataByEconomicAccountTable:" + searchParam.hashCode(), TIMEOUT, () -> {
            List<EconomicAccountTable> list = new ArrayList<>();
            // Level 4 returns an empty list without touching the database.
            if (Objects.equals((byte) 4, searchParam.getLevel())){
                return Collections.emptyList();
            }
            if (Objects.equals(true, searchParam.getIsCityLevelStreet())){
                searchParam.setBelongType(2);
                searchParam.setOnlyThisLevel(true);
            }
            // onlyThisLevel is three-valued here. When it is null, both parts run: own-level rows
            // plus the city-level header. When it is true, only the header part runs. When it is
            // false, only the own-level rows part runs.
            if (Objects.equals((byte) 2, searchParam.getLevel()) && !Objects.equals(true, searchParam.getIsCityLevelStreet())) {
                CompanyBusinessTableParam newSearchParam = new CompanyBusinessTableParam();
                // The copy keeps the overrides below off searchParam, but the supplement step at
                // the next stage still receives searchParam itself.
                BeanUtils.copyProperties(searchParam, newSearchParam);
                if (!Objects.equals(true, searchParam.getOnlyThisLevel())) {
                    newSearchParam.setBelongType(0);
                    newSearchParam.setOnlyThisLevel(true);
                    List<EconomicAccountTable> list2 = dao.getEconomicAccountTableList(newSearchParam);
                    setSupplementAreaInfo3(list2, searchParam);
                    list.addAll(list2);
                }
                if (!Objects.equals(false, searchParam.getOnlyThisLevel())) {
                    newSearchParam.setBelongType(2);
                    newSearchParam.setOnlyThisLevel(true);
                    newSearchParam.setIsCityLevelStreet(true);
                    // Goes through the header method, so it gets its own cache entry keyed by
                    // newSearchParam's hashCode. Because isCityLevelStreet is true, the row comes
                    // back suffixed and without supplement rows. It is appended after the
                    // own-level rows.
                    EconomicAccountTable table = headDataByEconomicAccountTable(newSearchParam);
                    if (table != null){
                        list.add(table);
                    }
                }
            } else if (Objects.equals(true, searchParam.getIsCounty())){
                // The fresh param carries only the pilot flag, area id and level, so the caller's
                // other filters do not reach these two queries.
                CompanyBusinessTableParam newParam = new CompanyBusinessTableParam();
                if (Objects.equals(true,searchParam.getIsPilotProject())) {
                    newParam.setIsPilotProject(true);
                }
                newParam.setAreaId(searchParam.getAreaId());
                newParam.setLevel(searchParam.getLevel());
                newParam.setBelongType(2);
                newParam.setOnlyThisLevel(true);
                // The belongType 2 own-level rows are fetched first because newParam is reused and
                // switched to belongType 0 with isCounty for the next query.
                List<EconomicAccountTable> riskStatTableList = dao.getEconomicAccountTableList(newParam);
                newParam.setBelongType(0);
                newParam.setOnlyThisLevel(true);
                newParam.setIsCounty(true);
                list = dao.getEconomicAccountTableList(newParam);
                setSupplementAreaInfo3(list, searchParam);
                // These rows are appended after the county rows and their supplement rows. Null
                // entries are skipped, and each area name gets the "本级" suffix.
                for (EconomicAccountTable economicAccountTable : riskStatTableList) {
                    if (economicAccountTable == null){
                        continue;
                    }
                    economicAccountTable.setAreaName(economicAccountTable.getAreaName()+"本级");
                    list.add(economicAccountTable);
                }
            } else {
                // Every other case passes the caller's param to the DAO unchanged.
                list = dao.getEconomicAccountTableList(searchParam);
                setSupplementAreaInfo3(list, searchParam);
            }
            return list;
        });
    }


    /**
     * Appends, in place, area-query rows whose areaId is not already in list, so list must be
     * mutable. For example, if list holds areas 1 and 2 and the area query returns 2 and 3, only
     * area 3 is added. City-level-street requests get nothing added.
     */
    private void setSupplementAreaInfo3(List<EconomicAccountTable> list, CompanyBusinessTableParam searchParam) {
        if (Objects.equals(true, searchParam.getIsCityLevelStreet())) {
            return;
        }
        // isAreaSearch is switched on only around the area query and is then set to false,
        // whatever it was on entry.
        searchParam.setIsAreaSearch(true);
        List<EconomicAccountTable> suppleList = dao.getEconomicAccountAreaTableList(searchParam);
        // Null rows and rows without an areaId are kept out of the set, and supplement rows with a
        // null areaId are never added.
        Set<Long> areaIds = list.stream().filter(item -> item != null && item.getAreaId() != null).map(EconomicAccountTable::getAreaId).collect(Collectors.toSet());
        for (EconomicAccountTable table : suppleList) {
            if (table != null && table.getAreaId() != null && !areaIds.contains(table.getAreaId())) {
                list.add(table);
            }
        }
        searchParam.setIsAreaSearch(false);
    }

    /**
     * Builds one fixed SearchParam and makes three copies that differ only in isCurrent (null,
     * true, false). Each copy's hashCode forms a cache key. The remote call takes its own literal
     * arguments, whose last argument matches that copy's isCurrent.
     */
    private void provinceVisualEconomicAccount() {
        SearchParam param = new SearchParam();
        param.setLimit(null);
        param.setRows(null);
        param.setPage(1);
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

        SearchParam paramNoCurrent = new SearchParam();
        // Spring's BeanUtils.copyProperties copies matching properties shallowly, so any
        // collection-valued fields would be shared between the copies.
        BeanUtils.copyProperties(param, paramNoCurrent);
        paramNoCurrent.setIsCurrent(null);
        RiskVisualDto dtoNoCurrent = redisClient.get(cacheName, "visualEconomicAccountStatementDataFetch" + paramNoCurrent.hashCode(), TIMEOUT, () -> reformItemBasicEconomyService.visualEconomicAccountStatementDataFetch(330000000000L, (byte) 1, 0, 1, null));

        SearchParam paramCurrentTrue = new SearchParam();
        BeanUtils.copyProperties(param, paramCurrentTrue);
        paramCurrentTrue.setIsCurrent(true);
        RiskVisualDto dtoCurrentTrue = redisClient.get(cacheName, "visualEconomicAccountStatementDataFetch" + paramCurrentTrue.hashCode(), TIMEOUT, () -> reformItemBasicEconomyService.visualEconomicAccountStatementDataFetch(330000000000L, (byte) 1, 0, 1, true));

        SearchParam paramCurrentFalse = new SearchParam();
        BeanUtils.copyProperties(param, paramCurrentFalse);
        paramCurrentFalse.setIsCurrent(false);
        RiskVisualDto dtoCurrentFalse = redisClient.get(cacheName, "visualEconomicAccountStatementDataFetch" + paramCurrentFalse.hashCode(), TIMEOUT, () -> reformItemBasicEconomyService.visualEconomicAccountStatementDataFetch(330000000000L, (byte) 1, 0, 1, false));

    }
}
