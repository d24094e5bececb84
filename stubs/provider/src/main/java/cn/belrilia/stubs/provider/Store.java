package cn.belrilia.stubs.provider;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.date.LocalDateTimeUtil;
import cn.hutool.core.util.StrUtil;
import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.github.pagehelper.PageInfo;
import org.springframework.stereotype.Component;

import java.time.LocalDateTime;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Part of the stand-in for the maker's other programs: the in-memory store that all stand-in services share.
 * Records are kept per kind (a name such as "CheckPlan") as JSON objects keyed by id, so a record may carry
 * more fields than the model the callers see (area ids, status...), and the filters use them. Kinds:
 * CheckPlan, CheckResult, CheckRecordFile, WandaCheck, FactorLimit, RiskExposeEvaluate(Data),
 * MicroCompanyRiskExposeEvaluate(Data), WandaDeclare, WandaDictValue, WandaRiskFactor, WandaHealthCard,
 * WandaTrainData, IrsMarketEntities, ThreeTimeData, ZywsPunishRate, Patrol, SysLog, SysLoginLog, CompanyEs,
 * GradeV3ChangeLog, DyCompany, HseBackCompany, BxZyb, ZybCountUpdate, Yszyb, BxFxhj, BxRiskReport,
 * BxLastMonthZybSummary, CompanyBaseDcInfo, SelfJudge, ZjTransport. Nothing lasts past a restart.
 */
@Component
public class Store {
    public static final String FMT = "yyyy-MM-dd HH:mm:ss";
    private final Map<String, Map<Long, JSONObject>> kinds = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(1_000_000L);

    public Map<Long, JSONObject> of(String kind) {
        return kinds.computeIfAbsent(kind, k -> new ConcurrentHashMap<>());
    }

    /** Saves a record (an object or a JSON object); a record with a known id is merged into the stored one. */
    public JSONObject put(String kind, Object o) {
        JSONObject r = o instanceof JSONObject j ? j : json(o);
        Long id = r.getLong("id");
        if (id == null) r.put("id", id = ids.incrementAndGet());
        else ids.accumulateAndGet(id, Math::max);
        return of(kind).merge(id, r, (old, n) -> { old.putAll(n); return old; });
    }

    /** The valid records of a kind (isValid false counts as deleted). */
    public Stream<JSONObject> all(String kind) {
        return of(kind).values().stream().filter(r -> !Boolean.FALSE.equals(r.getBoolean("isValid")));
    }

    public JSONObject rec(String kind, Object id) {
        return id == null ? null : of(kind).get(Long.valueOf(String.valueOf(id)));
    }

    public <T> T get(String kind, Object id, Class<T> c) {
        return to(rec(kind, id), c);
    }

    public static JSONObject json(Object o) {
        return JSON.parseObject(JSON.toJSONString(o, FMT));
    }

    public static <T> T to(JSONObject r, Class<T> c) {
        return r == null ? null : r.to(c);
    }

    public static <T> List<T> list(Stream<JSONObject> s, Class<T> c) {
        return s.map(r -> r.to(c)).collect(Collectors.toList());
    }

    /** The first of the named date fields that is set. */
    public static LocalDateTime t(JSONObject r, String... keys) {
        for (String k : keys) {
            Object v = r.get(k);
            if (v != null && !"".equals(v)) return ldt(v);
        }
        return null;
    }

    public static LocalDateTime ldt(Object v) {
        return v == null ? null : Convert.toLocalDateTime(v);
    }

    /** Now, as the text the records keep dates in. */
    public static String now() {
        return LocalDateTimeUtil.format(LocalDateTime.now(), FMT);
    }

    /** No filter when a is null, else equal as text (so 2, 2L and (byte) 2 match). */
    public static boolean eq(Object a, Object b) {
        return a == null || b != null && String.valueOf(a).equals(String.valueOf(b));
    }

    /** No filter when c is null or empty, else v must be in c (compared as text). */
    public static boolean in(Collection<?> c, Object v) {
        return c == null || c.isEmpty() || sin(c, v);
    }

    /** v must be in c; a null or empty c matches nothing. */
    public static boolean sin(Collection<?> c, Object v) {
        return c != null && v != null && c.stream().anyMatch(x -> String.valueOf(x).equals(String.valueOf(v)));
    }

    public static boolean between(LocalDateTime v, LocalDateTime a, LocalDateTime b) {
        return (a == null || v != null && !v.isBefore(a)) && (b == null || v != null && !v.isAfter(b));
    }

    private static final String[] AREA = {"provinceId", "cityId", "areaId", "streetId"};

    /** The record lies in the area of the given level (1 province .. 4 street); ownLevel 1: directly in it. */
    public static boolean inArea(JSONObject r, Long areaId, Number level, Byte ownLevel) {
        if (areaId == null) return true;
        if (level == null) return Arrays.stream(AREA).anyMatch(k -> eq(areaId, r.get(k)) && r.get(k) != null);
        int l = level.intValue();
        if (l < 1 || l > 4 || r.get(AREA[l - 1]) == null || !eq(areaId, r.get(AREA[l - 1]))) return false;
        return !Objects.equals(ownLevel, (byte) 1) || l == 4 || r.get(AREA[l]) == null;
    }

    public static Comparator<JSONObject> byDate(String... keys) {
        return Comparator.comparing((JSONObject r) -> t(r, keys), Comparator.nullsFirst(Comparator.naturalOrder()))
                .thenComparing(r -> r.getLongValue("id"));
    }

    public static Optional<JSONObject> latest(Stream<JSONObject> s, String... keys) {
        return s.max(byDate(keys));
    }

    /** The newest record of each cid. */
    public static List<JSONObject> latestPerCid(Stream<JSONObject> s, String... keys) {
        Comparator<JSONObject> c = byDate(keys);
        return new ArrayList<>(s.filter(r -> r.get("cid") != null)
                .collect(Collectors.toMap(r -> r.getLong("cid"), Function.identity(), (a, b) -> c.compare(a, b) >= 0 ? a : b, LinkedHashMap::new)).values());
    }

    /** Comma-separated or array ids as longs. */
    public static List<Long> ids(Object v) {
        if (v == null) return new ArrayList<>();
        if (v instanceof Collection<?> c) return c.stream().map(Convert::toLong).filter(Objects::nonNull).collect(Collectors.toList());
        return StrUtil.split(String.valueOf(v), ',', true, true).stream().map(Convert::toLong).filter(Objects::nonNull).collect(Collectors.toList());
    }

    public static <T> PageInfo<T> page(List<T> all, Integer page, Integer rows) {
        int p = page == null || page < 1 ? 1 : page, n = rows == null || rows < 1 ? Math.max(all.size(), 1) : rows;
        long from = Math.min((long) (p - 1) * n, all.size());
        PageInfo<T> info = new PageInfo<>(new ArrayList<>(all.subList((int) from, (int) Math.min(from + n, all.size()))));
        info.setTotal(all.size());
        info.setPageNum(p);
        info.setPageSize(n);
        info.setPages((int) ((all.size() + (long) n - 1) / n));
        return info;
    }

    // Relations between the hfi kinds, shared by several services.

    /** The results of a check plan. */
    public Stream<JSONObject> results(Object checkPlanId) {
        return all("CheckResult").filter(r -> checkPlanId != null && eq(checkPlanId, r.get("checkPlanId")));
    }

    /** Over-limit results (judgeResult "3") of a check plan. */
    public Stream<JSONObject> overResults(Object checkPlanId) {
        return results(checkPlanId).filter(r -> "3".equals(r.getString("judgeResult")));
    }

    /** Number of sampling points with an over-limit result. */
    public int overPoints(Object checkPlanId) {
        return (int) overResults(checkPlanId).map(r -> StrUtil.nullToEmpty(r.getString("checkPoint"))).distinct().count();
    }

    /** The harm factor ids that the results of a check plan measured. */
    public Set<Long> factorIds(Object checkPlanId) {
        return results(checkPlanId).flatMap(r -> ids(r.get("factorId")).stream()).collect(Collectors.toCollection(LinkedHashSet::new));
    }
}
