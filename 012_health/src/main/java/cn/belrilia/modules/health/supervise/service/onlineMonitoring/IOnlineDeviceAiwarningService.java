package cn.belrilia.modules.health.supervise.service.onlineMonitoring;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceAiwarning;
import cn.belrilia.modules.health.supervise.model.home.v3223.onlineMonitoring.PneumocoChartData;
import cn.belrilia.modules.health.supervise.model.onlinemonitor.OnlineDeviceAiwarningCollectModel;
import cn.belrilia.modules.health.supervise.model.onlinemonitor.OnlineDeviceAiwarningIntelligentModel;
import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.MonitoringSearchVo;

import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;

import javax.cn.belrilia.modules.health.exception.BusinessException;

/**
 * 在线设备 - 智能预警记录 - 服务接口
 */
public interface IOnlineDeviceAiwarningService extends IBaseService<OnlineDeviceAiwarning> {

    /**
     * 只保存智能预警记录和对应的报警
     * @param model 插入数据实例
     */
    void saveOnlineDeviceAiwarning(OnlineDeviceAiwarning model) throws BusinessException;

    /**
     * 统计智能预警数量
     * @param areaId
     * @param areaLevel
     * @param treated true 已处理
     * @return
     */
    Integer countAiwarning(Long areaId, Byte areaLevel, Boolean treated);

    /**
     * 统计智能预警次数
     * @param areaId
     * @param areaLevel
     * @param treated true 已处理
     * @return
     */
    List<OnlineDeviceAiwarningCollectModel> collectAiwarning(Long areaId, Byte areaLevel, Boolean treated);

    /**
     * 搜索所有报警记录
     * @param param
     * @param queryModel
     * @return
     */
    PageInfo<OnlineDeviceAiwarningIntelligentModel> intelligentAiwarning(JqGridParam param, MonitoringSearchVo queryModel);

    /**
     * 非分页 - 搜索所有报警记录
     * @param queryModel
     * @return
     */
    List<OnlineDeviceAiwarningIntelligentModel> intelligentAiwarningList(MonitoringSearchVo queryModel);

    /**
     * 口罩报警率综合评估
     * @param startTimeDate
     * @param endtimeDate
     * @param param
     * @return
     */
    List<PneumocoChartData> maskChartData(Date startTimeDate, Date endtimeDate, SearchParam param);
}
