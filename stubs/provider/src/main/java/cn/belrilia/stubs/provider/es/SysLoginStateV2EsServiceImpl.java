package cn.belrilia.stubs.provider.es;

import cn.belrilia.es.esservice.ISysLoginStateV2EsService;
import cn.belrilia.modules.health.entity.sys.SysLoginStatV2;
import cn.belrilia.stubs.provider.Store;
import org.apache.dubbo.config.annotation.DubboService;

import java.util.List;

import static cn.belrilia.stubs.provider.Store.*;

/** Stand-in for the login statistics of the maker's search program, counted from the "SysLoginLog" records. */
@DubboService
public class SysLoginStateV2EsServiceImpl implements ISysLoginStateV2EsService {
    private final Store store;

    public SysLoginStateV2EsServiceImpl(Store store) {
        this.store = store;
    }

    /** Logins of the system in the year per user, of the companies in inCids (when given) and not in notInCids. */
    @Override
    public List<SysLoginStatV2> collectSummaryLoginState(Integer systemFlag, Integer year, Integer belongType, List<Long> inCids, List<Long> notInCids) {
        return SysLoginLogEsServiceImpl.count(store.all(SysLoginLogEsServiceImpl.K).filter(r -> eq(systemFlag, r.get("logSource"))
                && (year == null || t(r, "loginDate") != null && t(r, "loginDate").getYear() == year)
                && (inCids == null || sin(inCids, r.get("cid"))) && !sin(notInCids, r.get("cid"))));
    }
}
