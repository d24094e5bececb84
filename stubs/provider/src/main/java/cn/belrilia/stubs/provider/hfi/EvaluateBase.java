package cn.belrilia.stubs.provider.hfi;

import cn.belrilia.stubs.provider.Store;
import com.alibaba.fastjson2.JSONObject;

import java.time.LocalDateTime;
import java.util.*;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static cn.belrilia.stubs.provider.Store.*;

/**
 * Part of the stand-in for the maker's harmful-factor check program: what its exposure-evaluation services for
 * companies and for micro companies share. An evaluation record has cid, orgId, checkPlanId, checkType,
 * reportStatus (2: issued, waiting for the company's report; 3, 4: reported), riskLevel (1..3), workNum,
 * checkDate, reportDate, dataUpdateDate, lastDate, redundantSourceTablesIds (ids merged into it), isIgnore and
 * area ids; its data rows (kind + "Data") point at it by riskExposeEvaluateId.
 */
abstract class EvaluateBase<E> {
    static final String[] D = {"checkDate", "reportDate", "dataUpdateDate", "createDate"};
    final Store store;
    final String k, dk;
    final Class<E> c;

    EvaluateBase(Store store, String kind, Class<E> c) {
        this.store = store;
        this.k = kind;
        this.dk = kind + "Data";
        this.c = c;
    }

    Stream<JSONObject> ofCid(Long cid) {
        return store.all(k).filter(r -> cid != null && eq(cid, r.get("cid")));
    }

    Stream<JSONObject> data(Object evId) {
        return store.all(dk).filter(d -> evId != null && eq(evId, d.get("riskExposeEvaluateId")));
    }

    /** The evaluations of a company or of listed companies, by check type and report status, begun since start. */
    Stream<JSONObject> find(Long cid, List<Long> cids, List<?> checkTypes, List<Integer> reportStatus, List<Long> mergedIds, LocalDateTime start, Boolean skipIgnored) {
        return store.all(k).filter(r -> eq(cid, r.get("cid")) && (cids == null || sin(cids, r.get("cid"))) && in(checkTypes, r.get("checkType"))
                && in(reportStatus, r.get("reportStatus")) && !sin(mergedIds, r.get("id")) && between(t(r, D), start, null)
                && !(Boolean.TRUE.equals(skipIgnored) && Boolean.TRUE.equals(r.getBoolean("isIgnore"))));
    }

    public E getById(Long id) {
        return store.get(k, id, c);
    }

    public List<E> getInfoList(List<Long> ids) {
        return list(store.all(k).filter(r -> sin(ids, r.get("id"))), c);
    }

    public Map<Long, E> queryByIds(Collection<Long> ids) {
        Map<Long, E> m = new LinkedHashMap<>();
        store.all(k).filter(r -> sin(ids, r.get("id"))).forEach(r -> m.put(r.getLong("id"), r.to(c)));
        return m;
    }

    /** The newest evaluation of each company among those dated between start and end. */
    public List<E> listRiskEvaluateLasted(Date start, Date end, List<Long> cids) {
        return list(latestPerCid(store.all(k).filter(r -> sin(cids, r.get("cid")) && between(t(r, D), ldt(start), ldt(end))), D).stream(), c);
    }

    /** The company's newest evaluation whose report status is at least the one given. */
    public E getLatestEv(Long cid, Object null1, Integer reportStatus) {
        return to(latest(ofCid(cid).filter(r -> reportStatus == null || r.getIntValue("reportStatus") >= reportStatus), D).orElse(null), c);
    }

    /** The company's newest evaluation that is issued and not yet reported (status 2). */
    public E getLatestNeedReportEv(Long cid) {
        return to(latest(ofCid(cid).filter(r -> eq(2, r.get("reportStatus"))), D).orElse(null), c);
    }

    public List<Long> getRedundantSourceTablesIdsIsNotNullByCid(Long cid) {
        return ofCid(cid).flatMap(r -> ids(r.get("redundantSourceTablesIds")).stream()).distinct().collect(Collectors.toList());
    }

    /** "Ⅰ级" to "Ⅲ级" from the risk level, null without an evaluation or a level. */
    String levelName(Long id) {
        JSONObject r = store.rec(k, id);
        Integer l = r == null ? null : r.getInteger("riskLevel");
        return l == null || l < 1 || l > 3 ? null : new String[]{"Ⅰ级", "Ⅱ级", "Ⅲ级"}[l - 1];
    }
}
