/*
 * Builds login activity summaries per system and saves them through the local stat service. Each
 * job chooses one or more year values and calls handle. Handle loads the invalid and city-level
 * company ids from the supervision service once. For each of seven system flags, it then asks the
 * log index service for summaries and saves them. The area-null job is separate and only triggers
 * a remote log service task.
 */
package cn.belrilia.modules.health.supervise.task.sys;

import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.es.esservice.ISysLoginStateV2EsService;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.health.entity.sys.SysLoginStatV2;
import cn.belrilia.modules.health.supervise.service.sys.ISysLogService;
import cn.belrilia.modules.health.supervise.service.sys.ISysLoginStatV2Service;

import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@Slf4j
public class SysLoginStatV2Task {
    @DubboReference
    ISysLoginStateV2EsService sysLogEsService;

    @Autowired
    private ISysLoginStatV2Service sysLoginStatService;
    @DubboReference(version = "1.0.0")
    private ICompanyProvideBySuperviseService superviseService;
    @DubboReference(check = false)
    private ISysLogService sysLogService;

    /**
     * Returns the distinct ids of companies the supervision service lists as invalid, or null when
     * it lists none, so callers must check for null.
     */
    public List<Long> getInvalidCidList() {
        // 非有效企业ID
        List<CompanySuperviseModel> companySuperviseModels = superviseService.listInvalidCid();

        if(CollectionUtils.isNotEmpty(companySuperviseModels)){
            return companySuperviseModels.stream().map(CompanyBaseInfoModel::getId).distinct().collect(Collectors.toList());
        }
        return null;
    }

    public void handle(Integer year,String logInfo) {
        // Flags 1, 5, 7, 9 and 10 are summarised once per belong type in this list. Flags 2 and 3
        // get a single summary with belong type 0 and no id filters.
        List<Integer> systemFlagList = List.of(1,2,3,5,7,9,10);
        List<Integer> belongList = List.of(2,0);
        // Both id lists are loaded once per call and reused for every flag.
        List<Long> listInvalidCid = getInvalidCidList();
        List<Long> cityLevelCid=superviseService.listCityLevelCid(null, null);
        for (Integer systemFlag : systemFlagList) {
            XxlJobHelper.log(logInfo+"】-systemFlag:{},year:{},belongType:{}", systemFlag,year);
            if(Objects.equals(systemFlag,1)
                    || Objects.equals(systemFlag,5)
                    || Objects.equals(systemFlag,7)
                    || Objects.equals(systemFlag,9)
                    || Objects.equals(systemFlag,10)){
                // 这些系统按归属类型分别统计
                for (Integer belongType : belongList) {
                    // A fresh exclusion list for each belong type keeps the city-level ids added
                    // for type 0 from leaking into the next pass.
                    List<Long> notInCidList = new ArrayList<>();
                    if (listInvalidCid != null) {
                        notInCidList.addAll(listInvalidCid);
                    }
                    // 仅统计市级管理企业
                    if(Objects.equals(belongType, 2)){
                        // Belong type 2 restricts the summary to city-level ids and still excludes
                        // invalid ones.
                        List<SysLoginStatV2> sysLoginStatV2s = sysLogEsService.collectSummaryLoginState(systemFlag, year, belongType, cityLevelCid, notInCidList);
                        sysLoginStatService.saveOrUpdates(sysLoginStatV2s);
                    }
                    // 排除市级管理企业
                    else if(Objects.equals(belongType, 0)){
                        // Belong type 0 excludes both invalid and city-level companies.
                        notInCidList.addAll(cityLevelCid);
                        List<SysLoginStatV2> sysLoginStatV2s = sysLogEsService.collectSummaryLoginState(systemFlag, year, belongType, null, notInCidList);
                        sysLoginStatService.saveOrUpdates(sysLoginStatV2s);
                    }
                }
            }else{
                List<SysLoginStatV2> sysLoginStatV2s = sysLogEsService.collectSummaryLoginState(systemFlag, year, 0, null,null);
                sysLoginStatService.saveOrUpdates(sysLoginStatV2s);
            }
        }
    }

    /**
     * 历史年份登录情况统计
     */
    @XxlJob("SysLoginStatV2Task-loginAllState")
    public void loginAllState() {
        log.info("【账号活跃度V2统计所有历史数据】-start");
        List<Integer> yearsList = new ArrayList<>();
        // Counts down from the current year to 2023 inclusive, so handle runs once per year,
        // newest first. A current year before 2023 gives no runs.
        for (int i = DateUtil.getYear(); i >= 2023; i--) {
            yearsList.add(i);
        }
        for (Integer year : yearsList) {
            handle(year,"账号活跃度V2统计所有历史数据");
        }
        log.info("【账号活跃度V2统计所有历史数据】-end");
    }

    /**
     * 当前年份登录情况统计
     */
    @XxlJob("SysLoginStatV2Task-currYearStatV2Task")
    public void  currYearStatV2Task() {
        log.info("【账号活跃度当前年份V2统计】-start");
        Integer year = DateUtil.getYear();
        handle(year,"账号活跃度当前年份V2统计");
        log.info("【账号活跃度当前年份V2统计】-end");
    }
    /**
     * 当天登录情况统计
     */
    @XxlJob("SysLoginStatV2Task-currDayStatV2Task")
    public void currDayStatV2Task() {
        log.info("【账号活跃度当天V2统计】-start");
        // Year 0 is passed in place of a calendar year and reaches the collector unchanged through
        // handle.
        Integer year = 0;
        handle(year,"账号活跃度当天V2统计");
        log.info("【账号活跃度当天V2统计】-end");
    }

    /**
     * 统计登录记录行政区划为空的数据
     */
    @XxlJob("SysLogTask-syncAreaIsnull")
    public void syncAreaIsnull() {
        log.info("【统计登录记录行政区划为空的数据】-start");
        // This job only delegates to the remote log service and does not use handle.
        sysLogService.collectAreaIsNullLogTask();
        log.info("【统计登录记录行政区划为空的数据】-end");
    }
}
