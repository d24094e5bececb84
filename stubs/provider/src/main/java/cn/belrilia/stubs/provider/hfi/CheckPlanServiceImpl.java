package cn.belrilia.stubs.provider.hfi;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.services.hfi.api.entity.CheckPlan;
import cn.belrilia.services.hfi.api.model.doc.Doc4CheckFile;
import cn.belrilia.services.hfi.api.model.list.CheckPlanList;
import cn.belrilia.services.hfi.api.model.list.CheckPlanListParam;
import cn.belrilia.services.hfi.api.pojo.bo.CheckPlanCountBo;
import cn.belrilia.services.hfi.api.pojo.bo.ScaleCompanyCheckNumBo;
import cn.belrilia.services.hfi.api.service.ICheckPlanService;
import cn.belrilia.stubs.provider.Store;
import cn.hutool.core.convert.Convert;
import com.alibaba.fastjson2.JSONObject;
import com.github.pagehelper.PageInfo;
import org.apache.dubbo.config.annotation.DubboService;

import java.time.LocalDateTime;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static cn.belrilia.stubs.provider.Store.*;

/**
 * Stand-in for the check-plan service of the maker's harmful-factor check program. Plans are "CheckPlan"
 * records: the CheckPlan fields plus status (2, 3: finished), reportStatus, reportDate, provinceId, cityId,
 * areaId, streetId, industryId, scale, checkServiceType, checkTypeName, file ids, wandaCheckId. A plan's dates
 * are checkDateBegin/checkDateEnd; its harm factors are those of its "CheckResult" records; its risk level that of
 * its exposure evaluation.
 */
@DubboService
public class CheckPlanServiceImpl implements ICheckPlanService {
    static final String K = "CheckPlan", B = "checkDateBegin";
    private final Store store;

    public CheckPlanServiceImpl(Store store) {
        this.store = store;
    }

    private Stream<JSONObject> find(CheckPlanListParam p) {
        return store.all(K).filter(r -> eq(p.getCid(), r.get("cid")) && (p.getCids() == null || sin(p.getCids(), r.get("cid")))
                && in(p.getCheckTypes(), r.get("checkType")) && in(p.getCheckTypeList(), r.get("checkType"))
                && in(p.getStatus(), r.get("status")) && in(p.getReportStatusList(), r.get("reportStatus"))
                && between(t(r, B), ldt(p.getCheckDateBegin()), ldt(p.getCheckDateEnd())));
    }

    private CheckPlanList toList(JSONObject r) {
        CheckPlanList l = new CheckPlanList();
        l.setId(r.getLong("id"));
        l.setCid(r.getLong("cid"));
        l.setCheckBeginTime(Convert.toDate(r.get(B)));
        l.setCheckEndTime(Convert.toDate(r.get("checkDateEnd")));
        l.setOverPoints(store.overPoints(l.getId()));
        JSONObject ev = Optional.ofNullable(store.rec("RiskExposeEvaluate", r.get("riskExposeEvaluateId")))
                .or(() -> latest(store.all("RiskExposeEvaluate").filter(e -> eq(l.getId(), e.get("checkPlanId"))))).orElse(r);
        l.setRiskLevel(ev.getInteger("riskLevel"));
        return l;
    }

    @Override
    public CheckPlan get(Long id) {
        return store.get(K, id, CheckPlan.class);
    }

    @Override
    public CheckPlan getById(Long id) {
        return get(id);
    }

    @Override
    public CheckPlan getDetailById(Long id) {
        return get(id);
    }

    @Override
    public List<CheckPlan> getByIds(Collection<Long> ids) {
        return list(store.all(K).filter(r -> sin(ids, r.get("id"))), CheckPlan.class);
    }

    @Override
    public Map<Long, CheckPlan> getMapByIds(List<Long> ids) {
        return getByIds(ids).stream().collect(Collectors.toMap(CheckPlan::getId, p -> p));
    }

    /** The newest plan of the company (by begin date) that ended before endDateMin. */
    @Override
    public CheckPlan getLatestByEndDateMin(Long cid, LocalDateTime endDateMin) {
        return to(latest(store.all(K).filter(r -> eq(cid, r.get("cid")) && t(r, B) != null && t(r, "checkDateEnd") != null
                && (endDateMin == null || t(r, "checkDateEnd").isBefore(endDateMin))), B).orElse(null), CheckPlan.class);
    }

    @Override
    public List<CheckPlan> getByStartDateAndEndDateRange(Long cid, LocalDateTime start, LocalDateTime end) {
        return list(store.all(K).filter(r -> eq(cid, r.get("cid")) && between(t(r, B), start, end)).sorted(byDate(B)), CheckPlan.class);
    }

    /** The newest plan of each company among the plans changed since updateDate. */
    @Override
    public List<CheckPlan> getLastUpdateCid(Date updateDate) {
        return list(latestPerCid(store.all(K).filter(r -> between(t(r, "updateDate", "createDate"), ldt(updateDate), null)), B).stream(), CheckPlan.class);
    }

    @Override
    public List<CheckPlan> getLastCheckPlanGroupByCid2(List<Long> cids, Object null1) {
        return list(latestPerCid(store.all(K).filter(r -> cids == null || sin(cids, r.get("cid"))), B).stream(), CheckPlan.class);
    }

    @Override
    public List<CheckPlan> getLastCheckPlanInfo(CheckPlanListParam param) {
        return list(latestPerCid(find(param), B).stream(), CheckPlan.class);
    }

    @Override
    public List<CheckPlan> selectCheckPlanList(CheckPlanListParam param) {
        return list(find(param).sorted(byDate(B).reversed()), CheckPlan.class);
    }

    @Override
    public List<CheckPlanList> getCheckPlanListByCids(CheckPlanListParam param) {
        return find(param).sorted(byDate(B).reversed()).map(this::toList).collect(Collectors.toList());
    }

    @Override
    public PageInfo<CheckPlanList> getCheckPlanPage(JqGridParam jqGridParam, CheckPlanListParam param, Boolean ifNeedHarms) {
        return page(getCheckPlanListByCids(param), jqGridParam.getPage(), jqGridParam.getRows());
    }

    @Override
    public Long getCheckPlanIdBySearch(CheckPlanListParam param) {
        return latest(find(param), B).map(r -> r.getLong("id")).orElse(null);
    }

    @Override
    public List<Doc4CheckFile> getDoc4CheckFiles(Long cid, Integer year) {
        return store.all(K).filter(r -> eq(cid, r.get("cid")) && t(r, B) != null && (year == null || t(r, B).getYear() == year))
                .sorted(byDate(B)).map(r -> {
                    Doc4CheckFile d = r.to(Doc4CheckFile.class);
                    if (r.get("riskExposeEvaluateId") != null) d.setEvaluateId(r.getLong("riskExposeEvaluateId"));
                    return d;
                }).collect(Collectors.toList());
    }

    /** The companies with a finished plan (status 2 or 3). */
    @Override
    public List<CheckPlanCountBo> collectFinishCheck(List<Long> cids) {
        return cids(null, null, null, r -> sin(cids, r.get("cid")) && in(List.of(2, 3), r.get("status"))).stream().map(c -> {
            CheckPlanCountBo b = new CheckPlanCountBo();
            b.setCid(c);
            return b;
        }).collect(Collectors.toList());
    }

    /** The companies checked in the last twelve months. */
    @Override
    public List<Long> getCidLatestYear() {
        return cids(null, null, null, during(LocalDateTime.now().minusYears(1), LocalDateTime.now()));
    }

    @Override
    public List<Long> getCidList(Long areaId, Number level, LocalDateTime start, LocalDateTime end) {
        return cids(areaId, level, null, during(start, end));
    }

    @Override
    public List<Long> getCidListByFactorAndArea(Long areaId, Number level, Integer year, List<Long> harmIds) {
        return cids(areaId, level, null, inYear(year).and(factors(harmIds)));
    }

    @Override
    public Long[] getOrgIdByArea(Long areaId, Byte level, Byte isOwnLevel) {
        return store.all(K).filter(r -> inArea(r, areaId, level, isOwnLevel) && r.get("thirdOrgId") != null)
                .map(r -> r.getLong("thirdOrgId")).distinct().toArray(Long[]::new);
    }

    @Override
    public LocalDateTime getLastCheckStartTimeByOrg(Long orgId, List<Long> cids) {
        return latest(store.all(K).filter(r -> eq(orgId, r.get("thirdOrgId")) && sin(cids, r.get("cid")) && t(r, B) != null), B)
                .map(r -> t(r, B)).orElse(null);
    }

    @Override
    public Integer countComNumByTimeRangeByArea(Long areaId, Byte level, LocalDateTime start, LocalDateTime end, Byte isOwnLevel) {
        return cids(areaId, level, isOwnLevel, during(start, end)).size();
    }

    @Override
    public Integer countComNumByTimeRangeByFactorByArea(Long areaId, Byte level, List<Long> factorIds, LocalDateTime start, LocalDateTime end, Byte isOwnLevel) {
        return cids(areaId, level, isOwnLevel, during(start, end).and(factors(factorIds))).size();
    }

    @Override
    public Integer countComNumByYearByArea(Long areaId, Byte level, Integer year, Byte isOwnLevel) {
        return cids(areaId, level, isOwnLevel, inYear(year)).size();
    }

    @Override
    public Integer countComNumByYearByIndustryByArea(Long areaId, Byte level, List<Long> industryIds, LocalDateTime start, LocalDateTime end, Byte isOwnLevel) {
        return cids(areaId, level, isOwnLevel, during(start, end).and(r -> sin(industryIds, r.get("industryId")))).size();
    }

    @Override
    public List<ScaleCompanyCheckNumBo> countComNumByAreaGroupByScale(Long areaId, Byte level, LocalDateTime start, LocalDateTime end, Byte isOwnLevel) {
        Map<String, Set<Long>> byScale = new TreeMap<>();
        store.all(K).filter(r -> inArea(r, areaId, level, isOwnLevel) && between(t(r, B), start, end) && r.get("cid") != null)
                .forEach(r -> byScale.computeIfAbsent(String.valueOf(r.get("scale")), s -> new HashSet<>()).add(r.getLong("cid")));
        return byScale.entrySet().stream().map(e -> {
            ScaleCompanyCheckNumBo b = new ScaleCompanyCheckNumBo();
            b.setScale("null".equals(e.getKey()) ? null : e.getKey());
            b.setCheckComNum((long) e.getValue().size());
            return b;
        }).collect(Collectors.toList());
    }

    /** Sends a submitted plan back to its organisation: status 1 again. */
    @Override
    public void reback(Long checkPlanId, Long operatorId) {
        if (store.rec(K, checkPlanId) != null)
            store.put(K, JSONObject.of("id", checkPlanId, "status", 1, "updateBy", operatorId, "updateDate", now()));
    }

    /** Makes a plan from each "WandaCheck" record (a plan's fields) that has none yet. */
    @Override
    public void autoAddCheckPlanFromWandaCheck(List<Long> ids) {
        for (Long id : ids) {
            JSONObject w = store.rec("WandaCheck", id);
            if (w != null && store.all(K).noneMatch(r -> eq(id, r.get("wandaCheckId")))) {
                JSONObject p = new JSONObject(w);
                p.remove("id");
                p.put("wandaCheckId", id);
                p.put("checkFrom", 2);
                p.put("createDate", now());
                store.put(K, p);
            }
        }
    }

    /** Copies the "WandaCheck" records onto the plans made from them. */
    @Override
    public void autoUpdateCheckPlanFromWandaCheck(List<Long> ids) {
        store.all(K).filter(r -> sin(ids, r.get("wandaCheckId"))).collect(Collectors.toList()).forEach(r -> {
            JSONObject p = new JSONObject(store.rec("WandaCheck", r.get("wandaCheckId")));
            p.put("id", r.get("id"));
            p.put("wandaCheckId", r.get("wandaCheckId"));
            p.put("updateDate", now());
            store.put(K, p);
        });
    }

    /** Marks the "WandaCheck" records as returned, with the plan made from each. */
    @Override
    public void inspectionAndReturnWanda(List<Long> ids) {
        for (Long id : ids) {
            if (store.rec("WandaCheck", id) == null) continue;
            Object plan = store.all(K).filter(r -> eq(id, r.get("wandaCheckId"))).map(r -> r.get("id")).findFirst().orElse(null);
            store.put("WandaCheck", JSONObject.of("id", id, "returned", plan != null, "checkPlanId", plan, "returnDate", now()));
        }
    }

    private List<Long> cids(Long areaId, Number level, Byte own, Predicate<JSONObject> f) {
        return store.all(K).filter(r -> r.get("cid") != null && inArea(r, areaId, level, own) && f.test(r))
                .map(r -> r.getLong("cid")).distinct().collect(Collectors.toList());
    }

    private static Predicate<JSONObject> during(LocalDateTime a, LocalDateTime b) {
        return r -> between(t(r, B), a, b);
    }

    private static Predicate<JSONObject> inYear(Integer year) {
        return r -> year == null || t(r, B) != null && t(r, B).getYear() == year;
    }

    private Predicate<JSONObject> factors(List<Long> ids) {
        return r -> store.factorIds(r.get("id")).stream().anyMatch(f -> sin(ids, f));
    }
}
