package cn.belrilia.stubs.provider.es;

import cn.belrilia.es.esservice.ISysLoginLogEsService;
import cn.belrilia.modules.health.entity.sys.SysArea;
import cn.belrilia.modules.health.entity.sys.SysLog;
import cn.belrilia.modules.health.entity.sys.SysLoginStat;
import cn.belrilia.modules.health.entity.sys.SysLoginStatV2;
import cn.belrilia.stubs.provider.Store;
import com.alibaba.fastjson2.JSONObject;
import org.apache.dubbo.config.annotation.DubboService;

import java.util.*;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static cn.belrilia.stubs.provider.Store.*;

/**
 * Stand-in for the login-log index of the maker's search program: "SysLoginLog" records (a SysLog with its
 * login time, loginDate). A log has no area when neither its sysArea nor its provinceId is set.
 */
@DubboService
public class SysLoginLogEsServiceImpl implements ISysLoginLogEsService {
    static final String K = "SysLoginLog";
    private final Store store;

    public SysLoginLogEsServiceImpl(Store store) {
        this.store = store;
    }

    private Stream<JSONObject> noArea() {
        return store.all(K).filter(r -> r.getJSONObject("sysArea") == null && r.get("provinceId") == null);
    }

    @Override
    public void addLog(SysLog log) {
        store.put(K, Store.json(log).fluentPut("loginDate", Store.now()));
    }

    /** Gives the area to the user's logs of that system that have none. */
    @Override
    public void updateAreaIsNullLog(Byte logSource, Long createBy, SysArea sysArea) {
        JSONObject a = Store.json(sysArea);
        noArea().filter(r -> eq(logSource, r.get("logSource")) && eq(createBy, r.get("createBy"))).collect(Collectors.toList())
                .forEach(r -> store.put(K, JSONObject.of("id", r.get("id"), "sysArea", a, "provinceId", a.get("provinceId"), "cityId", a.get("cityId"),
                        "areaId", a.get("areaId")).fluentPut("streetId", a.get("streetId"))));
    }

    /** The logins without an area, counted per system and user. */
    @Override
    public List<SysLoginStatV2> collectAreaIsNullLog() {
        return count(noArea());
    }

    @Override
    public List<Long> getLoginedCidList(List<Long> cids) {
        return store.all(K).filter(r -> sin(cids, r.get("cid"))).map(r -> r.getLong("cid")).distinct().collect(Collectors.toList());
    }

    /** The companies' logins since date (all when null), one row per company and system: first and last login time. */
    @Override
    public List<SysLoginStat> collectLoginStat(Date date) {
        Map<String, SysLoginStat> m = new LinkedHashMap<>();
        store.all(K).filter(r -> r.get("cid") != null && t(r, "loginDate") != null && between(t(r, "loginDate"), ldt(date), null))
                .sorted(byDate("loginDate")).forEach(r -> {
                    Date d = r.getDate("loginDate");
                    SysLoginStat s = m.computeIfAbsent(r.get("cid") + "/" + r.get("logSource"), k -> {
                        SysLoginStat n = new SysLoginStat();
                        n.setCid(r.getLong("cid"));
                        n.setLogSource(r.getByte("logSource"));
                        n.setCreateDate(d);
                        return n;
                    });
                    s.setUpdateDate(d);
                });
        return new ArrayList<>(m.values());
    }

    /** Logins counted per system (logSource) and user (createBy). */
    static List<SysLoginStatV2> count(Stream<JSONObject> logs) {
        Map<String, SysLoginStatV2> m = new LinkedHashMap<>();
        logs.forEach(r -> {
            SysLoginStatV2 s = m.computeIfAbsent(r.get("logSource") + "/" + r.get("createBy"), k -> {
                SysLoginStatV2 n = new SysLoginStatV2();
                n.setSystemFlag(r.getString("logSource"));
                n.setCreateBy(r.getLong("createBy"));
                n.setLoginCount(0);
                return n;
            });
            s.setLoginCount(s.getLoginCount() + 1);
        });
        return new ArrayList<>(m.values());
    }
}
