package cn.belrilia.modules.health.supervise.dao.onlineMonitoring;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceAiwarning;
import cn.belrilia.modules.health.supervise.model.home.v3223.onlineMonitoring.PneumocoChartData;
import cn.belrilia.modules.health.supervise.model.onlinemonitor.OnlineDeviceAiwarningCollectModel;
import cn.belrilia.modules.health.supervise.model.onlinemonitor.OnlineDeviceAiwarningIntelligentModel;
import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.MonitoringSearchVo;

import java.util.Date;
import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;

/**
 * @description 设备AI智能告警Mapper
 */
public interface OnlineDeviceAiwarningMapper extends HSEMapper<OnlineDeviceAiwarning> {
    /**
     * @param areaId
     * @param level 1 区域；2 市；3 县
     * @return List
     */
    List<OnlineDeviceAiwarningCollectModel> collectAiwarning(@Param(value = "areaId") Long areaId,
                                                             @Param(value = "level") Byte level,
                                                             @Param(value = "alarmConditionSet") Set<Integer> alarmConditionSet,
                                                             @Param(value = "isBelongType") Boolean isBelongType,
                                                             @Param(value = "flag") Integer flag);

    List<OnlineDeviceAiwarningIntelligentModel> intelligentAiwarning(MonitoringSearchVo param);

    /**
     * A lone unannotated List is exposed to the SQL as list or collection, not under the Java name
     * set.
     */
    List<OnlineDeviceAiwarningIntelligentModel> getAiwarningIntelligentModelByIds(List<String> set);

    /**
     * start and end are passed as separate parameters, not as fields of param, so both must be set
     * alongside the filter.
     */
    List<PneumocoChartData> maskChartData(@Param("start") Date start, @Param("end") Date end,@Param("param")SearchParam param);
}
