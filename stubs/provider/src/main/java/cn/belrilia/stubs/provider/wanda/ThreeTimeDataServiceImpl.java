package cn.belrilia.stubs.provider.wanda;

import cn.belrilia.services.wanda.api.entity.threeTime.ThreeTimeData;
import cn.belrilia.services.wanda.api.service.threeTime.IThreeTimeDataService;
import cn.belrilia.stubs.provider.Store;
import com.alibaba.fastjson2.JSONObject;
import org.apache.dubbo.config.annotation.DubboService;

import java.util.*;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static cn.belrilia.stubs.provider.Store.*;

/**
 * Stand-in for the "three simultaneities" project data of the maker's data-exchange program. "ThreeTimeData"
 * records: the ThreeTimeData fields plus storageDate (set once the project is in storage); a record is known by cid and
 * projectCode (or projectName when it has no code).
 */
@DubboService
public class ThreeTimeDataServiceImpl implements IThreeTimeDataService {
    static final String K = "ThreeTimeData";
    private final Store store;

    public ThreeTimeDataServiceImpl(Store store) {
        this.store = store;
    }

    private Stream<JSONObject> unsynced(Collection<Long> cids) {
        return store.all(K).filter(r -> !Boolean.TRUE.equals(r.getBoolean("isSync")) && sin(cids, r.get("cid")));
    }

    /** Up to limit companies (only cid, when given) with projects not synced yet. */
    @Override
    public List<Long> getCidList(Integer limit, Long cid) {
        return store.all(K).filter(r -> !Boolean.TRUE.equals(r.getBoolean("isSync")) && r.get("cid") != null && eq(cid, r.get("cid")))
                .map(r -> r.getLong("cid")).distinct().sorted().limit(limit == null ? Long.MAX_VALUE : limit).collect(Collectors.toList());
    }

    /** The unsynced projects of the companies that have a storage date. */
    @Override
    public List<ThreeTimeData> getProjectListByStorageDate(List<Long> cids) {
        return list(unsynced(cids).filter(r -> r.get("storageDate") != null), ThreeTimeData.class);
    }

    /** The unsynced projects of the companies still reported by their current situation (no storage date). */
    @Override
    public List<ThreeTimeData> getProjectListByNowProjSituation(List<Long> cids) {
        return list(unsynced(cids).filter(r -> r.get("storageDate") == null), ThreeTimeData.class);
    }

    @Override
    public List<ThreeTimeData> listByCIdSet(Set<Long> cids) {
        return list(store.all(K).filter(r -> sin(cids, r.get("cid"))), ThreeTimeData.class);
    }

    @Override
    public ThreeTimeData getByCidAndProjectName(Long cid, String projectName) {
        return to(store.all(K).filter(r -> cid != null && eq(cid, r.get("cid")) && projectName != null && eq(projectName, r.get("projectName")))
                .findFirst().orElse(null), ThreeTimeData.class);
    }

    /** Writes each record over the stored one with the same company and project. */
    @Override
    public void updateBatchById(List<ThreeTimeData> list) {
        for (ThreeTimeData d : list) {
            JSONObject n = Store.json(d);
            store.all(K).filter(r -> eq(d.getCid(), r.get("cid")) && Objects.equals(key(n), key(r))).collect(Collectors.toList())
                    .forEach(r -> store.put(K, n.clone().fluentPut("id", r.get("id"))));
        }
    }

    private static String key(JSONObject r) {
        return r.get("projectCode") != null ? r.getString("projectCode") : "\u0000" + r.getString("projectName");
    }
}
