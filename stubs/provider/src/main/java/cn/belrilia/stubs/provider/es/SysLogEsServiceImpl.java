package cn.belrilia.stubs.provider.es;

import cn.belrilia.es.esservice.ISysLogEsService;
import cn.belrilia.modules.health.entity.sys.SysLog;
import cn.belrilia.stubs.provider.Store;
import org.apache.dubbo.config.annotation.DubboService;

/** Stand-in for the operation-log index of the maker's search program: "SysLog" records, with the time they came in (logDate). */
@DubboService
public class SysLogEsServiceImpl implements ISysLogEsService {
    private final Store store;

    public SysLogEsServiceImpl(Store store) {
        this.store = store;
    }

    @Override
    public void addLog(SysLog log) {
        store.put("SysLog", Store.json(log).fluentPut("logDate", Store.now()));
    }
}
