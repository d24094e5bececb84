package cn.belrilia.stubs.provider.es;

import cn.belrilia.es.esservice.IGradeV3ChangeLogEsService;
import cn.belrilia.modules.health.model.gradechangelog.GradeV3ChangeLog;
import cn.belrilia.stubs.provider.Store;
import org.apache.dubbo.config.annotation.DubboService;

import java.util.List;

/** Stand-in for the grade change-log index of the maker's search program: "GradeV3ChangeLog" records. */
@DubboService
public class GradeV3ChangeLogEsServiceImpl implements IGradeV3ChangeLogEsService {
    private final Store store;

    public GradeV3ChangeLogEsServiceImpl(Store store) {
        this.store = store;
    }

    @Override
    public void batchAddChangeLog(List<GradeV3ChangeLog> logs) {
        logs.forEach(l -> store.put("GradeV3ChangeLog", l));
    }
}
