/*
 * Every query reads in-memory "CheckResult" records, either one plan's through store.results or
 * all of them. For the two by-factor queries, byFactor keeps, per company and factor, the
 * numerically largest value of each listed key. It dates a result by its plan's checkDateBegin, or
 * by its own checkDate when the plan record is absent, and takes the plan's cid when the result
 * has none. The harm-factor query keeps only the first result for each resultNo. The point query
 * groups a plan's results by checkPoint, then pages them. The over-limit query fills in only the
 * result id.
 */
package cn.belrilia.stubs.provider.hfi;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.services.hfi.api.entity.CheckResult;
import cn.belrilia.services.hfi.api.pojo.bo.ChemicalCheckResultBo;
import cn.belrilia.services.hfi.api.pojo.bo.DustCheckResultBo;
import cn.belrilia.services.hfi.api.pojo.vo.CheckOverPointVo;
import cn.belrilia.services.hfi.api.pojo.vo.HarmFactorCheckResultVo;
import cn.belrilia.services.hfi.api.pojo.vo.SelectPointVo;
import cn.belrilia.services.hfi.api.service.ICheckResultService;
import cn.belrilia.stubs.provider.Store;
import cn.hutool.core.util.NumberUtil;
import cn.hutool.core.util.StrUtil;
import com.alibaba.fastjson2.JSONObject;
import com.github.pagehelper.PageInfo;
import org.apache.dubbo.config.annotation.DubboService;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.*;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static cn.belrilia.stubs.provider.Store.*;

/**
 * Stand-in for the check-result service of the maker's harmful-factor check program. A "CheckResult" record is
 * one measurement: checkPlanId, cid, itemId, resultNo, factorId, factorName, source, workshopName, workName,
 * workNum, checkPoint, checkObject, checkProject, judgeResult ("3": over the limit), checkValue(Type),
 * checkValueRangeType, checkValueMin/Max, unit, targetName, checkDate, and the chemical (ctwa, cstel, cste,
 * cmac, cme, limitTimes) or dust (ctwaTotal, ctwaRespirable, totalResult, respResult) values.
 */
@DubboService
public class CheckResultServiceImpl implements ICheckResultService {
    private static final String[] CHEM = {"ctwa", "cstel", "cste", "cmac", "cme", "limitTimes"}, DUST = {"ctwaTotal", "ctwaRespirable"};
    private final Store store;

    public CheckResultServiceImpl(Store store) {
        this.store = store;
    }

    @Override
    public CheckResult getLatest(Long checkPlanId, Long itemId) {
        return to(latest(store.results(checkPlanId).filter(r -> eq(itemId, r.get("itemId"))), "checkDate").orElse(null), CheckResult.class);
    }

    @Override
    public List<CheckOverPointVo> queryCheckOverPointVo(Long checkPlanId) {
        return store.overResults(checkPlanId).map(r -> {
            CheckOverPointVo v = new CheckOverPointVo();
            v.setResultId(r.getLong("id"));
            return v;
        }).collect(Collectors.toList());
    }

    @Override
    public List<ChemicalCheckResultBo> queryChemicalFactorResultGroupByFactor(LocalDateTime start, LocalDateTime end) {
        return list(byFactor(start, end, CHEM), ChemicalCheckResultBo.class);
    }

    @Override
    public List<DustCheckResultBo> queryDustFactorResultGroupByFactor(LocalDateTime start, LocalDateTime end) {
        return list(byFactor(start, end, DUST), DustCheckResultBo.class);
    }

    /** Per company and factor, the highest of each value among the results of plans begun between start and end. */
    private Stream<JSONObject> byFactor(LocalDateTime start, LocalDateTime end, String[] keys) {
        Map<String, JSONObject> m = new LinkedHashMap<>();
        store.all("CheckResult").filter(r -> Arrays.stream(keys).anyMatch(k -> NumberUtil.isNumber(r.getString(k)))).forEach(r -> {
            JSONObject plan = store.rec("CheckPlan", r.get("checkPlanId"));
            LocalDateTime d = plan == null ? t(r, "checkDate") : t(plan, "checkDateBegin");
            Object cid = r.get("cid") != null || plan == null ? r.get("cid") : plan.get("cid");
            if (d == null || !between(d, start, end)) return;
            JSONObject g = m.computeIfAbsent(cid + "/" + r.get("factorId"), x -> JSONObject.of("cid", cid, "factorId", r.getString("factorId")));
            for (String k : keys)
                if (NumberUtil.isNumber(r.getString(k)) && (g.get(k) == null || new BigDecimal(r.getString(k)).compareTo(new BigDecimal(g.getString(k))) > 0))
                    g.put(k, r.getString(k));
        });
        return m.values().stream();
    }

    /** One row per result number of the plan, for the given factors and sources; its checkValue is the factor id. */
    @Override
    public List<HarmFactorCheckResultVo> queryHarmFactorByCheckAndHarms(Long checkPlanId, List<Long> harmIds, List<String> sources) {
        return store.results(checkPlanId).filter(r -> r.get("resultNo") != null && in(harmIds, r.get("factorId")) && in(sources, r.get("source")))
                .collect(Collectors.toMap(r -> r.getString("resultNo"), r -> r, (a, b) -> a, LinkedHashMap::new)).values().stream().map(r -> {
                    HarmFactorCheckResultVo v = new HarmFactorCheckResultVo();
                    v.setResultNo(r.getString("resultNo"));
                    v.setCheckValue(r.getString("factorId"));
                    return v;
                }).collect(Collectors.toList());
    }

    @Override
    public List<HarmFactorCheckResultVo> queryHarmFactorByResultNo(String resultNo) {
        return list(store.all("CheckResult").filter(r -> resultNo != null && eq(resultNo, r.get("resultNo"))).sorted(byDate("checkDate")), HarmFactorCheckResultVo.class);
    }

    /** The results for the factor in the newest of the given plans of the company that measured it. */
    @Override
    public List<HarmFactorCheckResultVo> queryHarmFactorLatestCheckResult(Long cid, Long harmId, List<Long> checkPlanIds) {
        return latest(store.all("CheckPlan").filter(p -> sin(checkPlanIds, p.get("id")) && eq(cid, p.get("cid"))
                && store.results(p.get("id")).anyMatch(r -> eq(harmId, r.get("factorId")))), "checkDateBegin")
                .map(p -> list(store.results(p.get("id")).filter(r -> eq(harmId, r.get("factorId"))), HarmFactorCheckResultVo.class))
                .orElseGet(ArrayList::new);
    }

    /** The plan's sampling points, each with its factors ("name:id" joined by "~&~"). */
    @Override
    public PageInfo<SelectPointVo> querySelectPointVosGroupByCheckPoint(JqGridParam jqGridParam, Long checkPlanId, Object null1) {
        JSONObject plan = store.rec("CheckPlan", checkPlanId);
        Map<String, List<JSONObject>> points = store.results(checkPlanId).filter(r -> r.get("checkPoint") != null)
                .sorted(byDate("checkDate")).collect(Collectors.groupingBy(r -> r.getString("checkPoint"), LinkedHashMap::new, Collectors.toList()));
        List<SelectPointVo> l = points.entrySet().stream().map(e -> {
            Map<String, String> f = new LinkedHashMap<>();
            e.getValue().forEach(r -> f.putIfAbsent(r.getString("factorId"), StrUtil.nullToEmpty(r.getString("factorName"))));
            SelectPointVo v = new SelectPointVo();
            v.setPointName(e.getKey());
            v.setReportName(e.getKey());
            v.setFactorId(String.join(",", f.keySet()));
            v.setFactorName(String.join(",", f.values()));
            v.setHarmFactorNames(v.getFactorName());
            v.setHarmFactorNamesAndIds(f.entrySet().stream().map(x -> x.getValue() + ":" + x.getKey()).collect(Collectors.joining("~&~")));
            v.setCheckDateBegin(plan != null ? t(plan, "checkDateBegin") : t(e.getValue().get(0), "checkDate"));
            return v;
        }).collect(Collectors.toList());
        return page(l, jqGridParam.getPage(), jqGridParam.getRows());
    }
}
