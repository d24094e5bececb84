package cn.belrilia.modules.health.dosemonitor.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.dosemonitor.entity.DoseMonitorData;
import cn.belrilia.modules.health.dosemonitor.model.DoseMonitorDataModel;
import cn.belrilia.modules.health.dosemonitor.model.params.DoseMonitorDataParam;
import cn.belrilia.modules.health.dosemonitor.model.params.DoseMonitorParam;

import java.util.List;

/**
 * Read-only queries for the persons in a monitoring record. The person count takes the
 * record-level DoseMonitorParam, not the person-level param used for listing.
 */
public interface DoseMonitorDataMapper extends HSEMapper<DoseMonitorData>{
    /**
     * 分页监测数据
     * @param params
     * @return
     */
    List<DoseMonitorDataModel> listDoseMonitorDataDetail(DoseMonitorDataParam params);

    /**
     * 监测试点人数
     * @param params
     * @return
     */
    Long countDoseMonitorPersons(DoseMonitorParam params);
}
