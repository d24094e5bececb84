/*
 * Stores AI-detected warnings from online monitoring devices and aggregates them per alarm
 * condition for an area. Saving first resolves the device by its number through
 * IOnlineDeviceService and then inserts the warning. The counting and collecting methods both
 * start from the alarm conditions enabled in IMoreAlarmConfigService and pass that set to the
 * mapper's collectAiwarning query. Collecting also pads conditions that have no rows with zero
 * counts. Listing either pages one mapper query through PageHelper or, when explicit ids are
 * given, fetches them in batches of 500 and pages the combined result in memory.
 */
package cn.belrilia.modules.health.supervise.service.onlineMonitoring;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.onlineMonitoring.entity.warning.MoreAlarmConfig;
import cn.belrilia.modules.health.onlineMonitoring.service.warning.IMoreAlarmConfigService;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.supervise.dao.onlineMonitoring.OnlineDeviceAiwarningMapper;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDevice;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceAiwarning;
import cn.belrilia.modules.health.supervise.enums.onlinedevice.RiskwarringTypeEnum;
import cn.belrilia.modules.health.supervise.model.home.v3223.onlineMonitoring.PneumocoChartData;
import cn.belrilia.modules.health.supervise.model.onlinemonitor.OnlineDeviceAiwarningCollectModel;
import cn.belrilia.modules.health.supervise.model.onlinemonitor.OnlineDeviceAiwarningIntelligentModel;
import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.MonitoringSearchVo;
import cn.belrilia.common.util.StringUtils;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.cn.belrilia.modules.health.exception.BusinessException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * 在线监测设备ai告警记录 服务实现.
 */
@DubboService
public class OnlineDeviceAiwarningServiceImpl extends BaseServiceImpl<OnlineDeviceAiwarningMapper,OnlineDeviceAiwarning>
        implements IOnlineDeviceAiwarningService {

    /**
     * Resolves a device from its number and cid when saving, and counts the devices of an area
     * when collecting.
     */
    @Autowired
    IOnlineDeviceService deviceService;
    /**
     * Source of the alarm conditions; only entries whose status is 1 take part in counting and
     * collecting.
     */
    @Autowired
    IMoreAlarmConfigService moreAlarmConfigService;
    @DubboReference
    IReformItemBasicService reformItemBasicService;

    /**
     * Both checks below run before add, so a warning with a blank device number or an unknown
     * device is rejected with a BusinessException and never inserted.
     */
    @Transactional(readOnly = false)
    public void saveOnlineDeviceAiwarning(OnlineDeviceAiwarning aiwarning) throws BusinessException {
        if (StringUtils.isBlank(aiwarning.getDeviceNo())) {
            throw new BusinessException("设备编号不能为空");
        }
        // The lookup is keyed by device number together with the warning's cid, so the same number
        // under another cid does not match.
        OnlineDevice cacheByDeviceNo = deviceService.getCacheByDeviceNo(aiwarning.getDeviceNo(),aiwarning.getCid());
        if (cacheByDeviceNo == null) {
            throw new BusinessException("未添加设备，请先添加设备");
        }
        // The stored warning carries the resolved device's id, not only the number sent by the
        // caller.
        aiwarning.setDeviceId(cacheByDeviceNo.getId());
        add(aiwarning, null, null);
        Date findTime = aiwarning.getFindTime();
        if (findTime == null) {
            findTime = new Date();
        }
        RiskwarringTypeEnum.getNameByCode(aiwarning.getDataType());
        try {
            String fileIds = aiwarning.getBackgroud();
            if(fileIds==null){
                fileIds = aiwarning.getViewRecord();
            }else{
                fileIds = fileIds + "," + aiwarning.getViewRecord();
            }
        } catch (Exception e) {
            logger.error("添加整改项出错",e);
        }
    }

    /**
     * Returns 0 when no config exists, when no config is enabled, or when the mapper returns no
     * rows; otherwise the total of the num field over all returned rows.
     */
    @Transactional(readOnly = true)
    public Integer countAiwarning(Long areaId,Byte areaLevel, Boolean isCurrent) {
        int num = 0;
        List<MoreAlarmConfig> moreAlarmConfigs = moreAlarmConfigService.getConfig(1);
        if(CollectionUtils.isEmpty(moreAlarmConfigs)){
            return num;
        }
        // Duplicate alarm conditions from several enabled configs collapse into one set entry, so
        // each condition is queried once.
        Set<Integer> alarmConditionSet = moreAlarmConfigs.stream().filter(f -> f.getStatus()== 1)
                            .map(MoreAlarmConfig::getAlarmCondition).collect(Collectors.toSet());
        if(CollectionUtils.isEmpty(alarmConditionSet)){
            return num;
        }

        List<OnlineDeviceAiwarningCollectModel> onlineDeviceAiwarningCollectModels =
                dao.collectAiwarning(areaId,areaLevel,alarmConditionSet,isCurrent,0);
        if(CollectionUtils.isEmpty(onlineDeviceAiwarningCollectModels)){
            return num;
        }

        // Each row holds a count for one condition, so rows with num 3 and 5 give a total of 8.
        for (OnlineDeviceAiwarningCollectModel model : onlineDeviceAiwarningCollectModels) {
            num += model.getNum().intValue();
        }

        return num;
    }
    /**
     * Gives one model per enabled alarm condition, named through RiskwarringTypeEnum; flag is
     * false when the area has no devices and true when counts were queried.
     */
    @Transactional(readOnly = false)
    public List<OnlineDeviceAiwarningCollectModel> collectAiwarning(Long areaId,Byte areaLevel, Boolean isCurrent) {
        List<MoreAlarmConfig> moreAlarmConfigs = moreAlarmConfigService.getConfig(1);
        if(CollectionUtils.isEmpty(moreAlarmConfigs)){
            return Collections.emptyList();
        }
        Set<Integer> alarmConditionSet = moreAlarmConfigs.stream().filter(f -> f.getStatus() ==1)
                .map(MoreAlarmConfig::getAlarmCondition).collect(Collectors.toSet());

        if(CollectionUtils.isEmpty(alarmConditionSet)){
            return Collections.emptyList();
        }

        // With zero devices the warning query is skipped entirely, and the placeholder models
        // below carry a name, code and flag but no num.
        Integer deviceNum = deviceService.getDeviceNumByArea(areaId,areaLevel,isCurrent);
        if(deviceNum==0){
            List<OnlineDeviceAiwarningCollectModel> onlineDeviceAiwarningCollectModels = new ArrayList<>();
            for (Integer integer : alarmConditionSet) {
                OnlineDeviceAiwarningCollectModel model = new OnlineDeviceAiwarningCollectModel();
                model.setName(RiskwarringTypeEnum.getNameByCode(integer));
                model.setCode(integer);
                model.setFlag(false);
                onlineDeviceAiwarningCollectModels.add(model);
            }
            return onlineDeviceAiwarningCollectModels;
        }

        // The condition set is built fresh above, so the removals done by
        // getAiwarningCollectModels touch only this call's copy.
        List<OnlineDeviceAiwarningCollectModel> aiwarningCollectModels = getAiwarningCollectModels(areaId, areaLevel, alarmConditionSet,isCurrent);
        if(CollectionUtils.isNotEmpty(aiwarningCollectModels)){
            for (OnlineDeviceAiwarningCollectModel aiwarningCollectModel : aiwarningCollectModels) {
                aiwarningCollectModel.setName(RiskwarringTypeEnum.getNameByCode(aiwarningCollectModel.getCode()));
                aiwarningCollectModel.setFlag(true);
            }
        }
        return aiwarningCollectModels;
    }

    /**
     * Removes from alarmConditionSet every code the query returned and appends a zero-count model
     * for each code left, so the result covers every condition passed in. Example: for conditions
     * {1, 2, 3} where the query returns rows for 1 and 3, a row with code 2 and num 0 is appended.
     * The caller's set is modified.
     */
    private List<OnlineDeviceAiwarningCollectModel> getAiwarningCollectModels(Long areaId, Byte areaLevel, Set<Integer> alarmConditionSet, Boolean isCurrent) {
        List<OnlineDeviceAiwarningCollectModel> onlineDeviceAiwarningCollectModels =
                dao.collectAiwarning(areaId,areaLevel,alarmConditionSet,isCurrent,4);
        for (OnlineDeviceAiwarningCollectModel onlineDeviceAiwarningCollectModel : onlineDeviceAiwarningCollectModels) {
            alarmConditionSet.remove(onlineDeviceAiwarningCollectModel.getCode());
        }
        // conditions without any record are filled in with a zero count
        for (Integer integer : alarmConditionSet) {
            OnlineDeviceAiwarningCollectModel model = new OnlineDeviceAiwarningCollectModel();
            // Padded rows get only num and code; collectAiwarning sets their name and flag
            // afterwards, just as it does for the queried rows.
            model.setNum(Long.parseLong("0"));
            model.setCode(integer);
            onlineDeviceAiwarningCollectModels.add(model);
        }
        return onlineDeviceAiwarningCollectModels;
    }

    /**
     * When ids are given, every matching row is loaded and the page is cut in memory, because the
     * batched lookup runs several queries and PageHelper pages only the first query after
     * startPage. Otherwise startPage pages the single dao.intelligentAiwarning query.
     */
    public PageInfo<OnlineDeviceAiwarningIntelligentModel> intelligentAiwarning(JqGridParam param, MonitoringSearchVo search) {
        if (StringUtils.isNotEmpty(search.getIds())) {
            List<OnlineDeviceAiwarningIntelligentModel> all = intelligentAiwarningList(search);
            Page<OnlineDeviceAiwarningIntelligentModel> idPaged = new Page<>(param.getPage(), param.getRows());
            idPaged.setTotal(all.size());
            // Example: 25 rows with page 3 and rows 10 give a start row of 20, so this page holds
            // the last 5 rows while the total stays 25.
            idPaged.addAll(all.stream().skip(idPaged.getStartRow()).limit(param.getRows()).collect(Collectors.toList()));
            return new PageInfo<>(idPaged);
        }
        // Must come directly before intelligentAiwarningList so that its mapper query is the one
        // that gets paged; the PageInfo then takes totals from this Page and the rows from the
        // returned list.
        Page<OnlineDeviceAiwarningIntelligentModel> paged = PageHelper.startPage(param.getPage(),param.getRows());
        List<OnlineDeviceAiwarningIntelligentModel> list = intelligentAiwarningList(search);
        PageInfo<OnlineDeviceAiwarningIntelligentModel> page1 = new PageInfo<>(paged);
        page1.setList(list);
        return page1;
    }


    /**
     * An empty or null ids string falls through to the search query. Otherwise the ids are split
     * on commas as they are, and the results of each batch are concatenated in batch order.
     */
    public List<OnlineDeviceAiwarningIntelligentModel> intelligentAiwarningList(MonitoringSearchVo search) {
        if (StringUtils.isNotEmpty(search.getIds())) {
            List<OnlineDeviceAiwarningIntelligentModel> list = new ArrayList<>();
            List<String> asList = Arrays.asList(search.getIds().split(","));
            // query the ids in batches of maxSize
            int maxSize = 500;
            // Rounds up so a partial last batch is still queried; for example, 1201 ids give 3
            // batches of 500, 500 and 201.
            int page =  (int)Math.ceil(asList.size() * 1.0 / maxSize);
            for (int i = 0; i < page; i++) {
                List<String> subIds = asList.stream().skip(i * maxSize).limit(maxSize).collect(Collectors.toList());
                List<OnlineDeviceAiwarningIntelligentModel> subList = dao.getAiwarningIntelligentModelByIds(subIds);
                list.addAll(subList);
            }
            return list;
        }
        return dao.intelligentAiwarning(search);
    }

    /**
     * Passes the range and search parameters straight to the mapper and returns its chart rows
     * unchanged.
     */
    @Override
    public List<PneumocoChartData> maskChartData(Date start, Date end, SearchParam param) {
        return dao.maskChartData(start,end,param);
    }

}
