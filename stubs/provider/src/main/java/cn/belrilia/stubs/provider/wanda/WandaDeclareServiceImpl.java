package cn.belrilia.stubs.provider.wanda;

import cn.belrilia.modules.health.compliance.model.ComplianceCompanyDeclareModel;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.supervise.entity.statistics.DeclareAreaModel;
import cn.belrilia.services.wanda.api.entity.WandaDeclare;
import cn.belrilia.services.wanda.api.service.IWandaDeclareService;
import cn.belrilia.stubs.provider.Store;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.util.NumberUtil;
import com.alibaba.fastjson2.JSONObject;
import org.apache.dubbo.config.annotation.DubboService;

import java.time.LocalDateTime;
import java.util.*;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static cn.belrilia.stubs.provider.Store.*;

/**
 * Stand-in for the declaration data of the maker's data-exchange program. "WandaDeclare" records: the
 * WandaDeclare fields plus declareType, hasChange, storage and area ids (provinceId, cityId, areaId, streetId).
 * A declaration is valid for a year from its declareTime.
 */
@DubboService
public class WandaDeclareServiceImpl implements IWandaDeclareService {
    static final String K = "WandaDeclare", T = "declareTime";
    private final Store store;

    public WandaDeclareServiceImpl(Store store) {
        this.store = store;
    }

    private Stream<JSONObject> ofCids(Collection<Long> cids) {
        return store.all(K).filter(r -> sin(cids, r.get("cid")));
    }

    @Override
    public int countWandaDeclare(Long cid) {
        return (int) ofCids(List.of(cid == null ? 0L : cid)).count();
    }

    @Override
    public Map<Long, Integer> countByCids(List<Long> cids) {
        return ofCids(cids).collect(Collectors.toMap(r -> r.getLong("cid"), r -> 1, Integer::sum));
    }

    /** Per company, its newest declaration with the number of declarations made in the last year as count. */
    @Override
    public List<WandaDeclare> countWandaDeclareValid(List<Long> cids) {
        LocalDateTime since = LocalDateTime.now().minusYears(1);
        return latestPerCid(ofCids(cids), T).stream().map(r -> {
            WandaDeclare d = r.to(WandaDeclare.class);
            d.setCount((int) ofCids(List.of(d.getCid())).filter(x -> between(t(x, T), since, null) && t(x, T) != null).count());
            return d;
        }).collect(Collectors.toList());
    }

    @Override
    public WandaDeclare getLastOneWandaDeclareByCid(Long cid) {
        return to(latest(ofCids(List.of(cid == null ? 0L : cid)), T).orElse(null), WandaDeclare.class);
    }

    @Override
    public List<WandaDeclare> getListByCreditCodeList(List<String> creditCodes) {
        return list(store.all(K).filter(r -> sin(creditCodes, r.get("creditCode"))).sorted(byDate(T)), WandaDeclare.class);
    }

    /** Sets the company id on the stored declarations with the same credit code, company name and declaration time. */
    @Override
    public void updateCidBatch(List<WandaDeclare> list) {
        for (WandaDeclare d : list) {
            JSONObject k = Store.json(d);
            store.all(K).filter(r -> eq(k.get("creditCode"), r.get("creditCode")) && Objects.equals(k.get("empName"), r.get("empName"))
                    && Objects.equals(t(k, T), t(r, T))).collect(Collectors.toList())
                    .forEach(r -> store.put(K, JSONObject.of("id", r.get("id"), "cid", d.getCid())));
        }
    }

    /** Per company: its newest declaration, whether it was made this year, and its declareType and hasChange. */
    @Override
    public List<ComplianceCompanyDeclareModel> getComplianceCompanyDeclareModel(List<Long> cids) {
        return latestPerCid(ofCids(cids), T).stream().map(r -> {
            ComplianceCompanyDeclareModel m = new ComplianceCompanyDeclareModel();
            m.setCid(r.getLong("cid"));
            m.setDeclareId(r.getLong("id"));
            m.setLastDeclareTime(Convert.toDate(t(r, T)));
            m.setLastDeclareYear(r.get("declareYear") != null ? r.getString("declareYear") : t(r, T) == null ? null : String.valueOf(t(r, T).getYear()));
            m.setIsYearlyUpdate(t(r, T) != null && t(r, T).getYear() == LocalDateTime.now().getYear());
            m.setDeclareType(r.getString("declareType"));
            m.setHasChange(Boolean.TRUE.equals(r.getBoolean("hasChange")));
            return m;
        }).collect(Collectors.toList());
    }

    private static final String[] AREA = {"provinceId", "cityId", "areaId", "streetId"};

    /**
     * Per area one level below the one asked (the storage states given), the newest declaration of each company
     * counted by its staff number (below 3, 3 or more, none); areas are ranked by the count of 3 or more, and
     * the score counts down from the number of areas.
     */
    @Override
    public List<DeclareAreaModel> statisticsDeclareAreaListData(SearchParam param) {
        int level = param.getLevel() == null ? 0 : param.getLevel();
        if (level < 0 || level > 3) return new ArrayList<>();
        Map<Long, DeclareAreaModel> m = new LinkedHashMap<>();
        latestPerCid(store.all(K).filter(r -> inArea(r, param.getAreaId(), param.getLevel(), null) && in(param.getStorageList(), r.get("storage"))
                && r.get(AREA[level]) != null), T).forEach(r -> {
            DeclareAreaModel a = m.computeIfAbsent(r.getLong(AREA[level]), id -> {
                DeclareAreaModel x = new DeclareAreaModel();
                x.setAreaId(id);
                x.setAreaLevel((byte) (level + 1));
                return x;
            });
            a.setDeclareNum(a.getDeclareNum() + 1);
            String staff = r.getString("staffNum");
            if (!NumberUtil.isNumber(staff)) a.setNullNum(a.getNullNum() + 1);
            else if (new java.math.BigDecimal(staff).intValue() < 3) a.setLess3Num(a.getLess3Num() + 1);
            else a.setMore3NUm(a.getMore3NUm() + 1);
        });
        List<DeclareAreaModel> l = m.values().stream().sorted(Comparator.comparing(DeclareAreaModel::getMore3NUm).reversed()).collect(Collectors.toList());
        int rank = 0, prev = -1;
        for (int i = 0; i < l.size(); i++) {
            if (l.get(i).getMore3NUm() != prev) rank = i + 1;
            prev = l.get(i).getMore3NUm();
            l.get(i).setDeclareSort(rank);
            l.get(i).setDeclareScore(l.size() - rank + 1);
        }
        return l;
    }
}
