/*
 * Recomputes the new-company guide completion report for every company in the guide list.
 * refreshReport collects the distinct cids of all guide records and refreshes the basic completion
 * figures for steps 2 to 5. It then gathers completion for six other guide modules for the same
 * cids.
 */
package cn.belrilia.modules.health.newcompanyguide.task;

import cn.hutool.core.collection.ListUtil;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideInfo;
import cn.belrilia.modules.health.newcompanyguide.enums.NewCompanyGuideRefreshModelEnum;
import cn.belrilia.modules.health.newcompanyguide.enums.StepEnum;
import cn.belrilia.modules.health.newcompanyguide.service.INewCompanyGuideFinishedReportService;
import cn.belrilia.modules.health.newcompanyguide.service.INewCompanyGuideInfoService;

import com.xxl.job.core.handler.annotation.XxlJob;

import jakarta.annotation.Resource;

import java.util.List;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Component;

/**
 * 新建企业引导期完成报表相关定时任务
 */
@Slf4j
@Component
public class NewCompanyGuideReportTask {
    
    /**
     * Start and end messages go through this logger, while the error path uses the log field
     * generated by Lombok.
     */
    Logger logger = LoggerFactory.getLogger(this.getClass().getName());
    
    @Resource
    private RedisTemplate<String, Object> redisTemplate;

    @Resource
    private INewCompanyGuideFinishedReportService finishedReportService;
    @Resource
    private INewCompanyGuideInfoService newCompanyGuideInfoService;

    /**
     * 更新/新增新建企业引导基本信息完成情况
     */
    @XxlJob("NewCompanyGuideReportTask-refreshReport")
    public void refreshReport() {
        logger.info("开始---刷新新建企业引导完成报表");
        List<NewCompanyGuideInfo> newCompanyGuideInfos = newCompanyGuideInfoService.listAllNewCompanyGuideInfo();
        // When there are no guide records, no report work is done and no end message is written.
        if (CollectionUtils.isEmpty(newCompanyGuideInfos)) {
            return;
        }
        // distinct() keeps each company once, even when it has several guide records.
        List<Long> cids = newCompanyGuideInfos.stream().map(NewCompanyGuideInfo::getCid).distinct().collect(Collectors.toList());
        // Both calls share one try block, so a failure in the basic refresh skips collecting the
        // other modules. The error is logged and the end message is still written.
        try {
            finishedReportService.refreshFinishReport(cids, NewCompanyGuideRefreshModelEnum.BASIC, StepEnum.Step2, StepEnum.Step3, StepEnum.Step4, StepEnum.Step5);
            finishedReportService.collectOtherGuideFinishedReport(cids, ListUtil.of(NewCompanyGuideRefreshModelEnum.PERSONSHIELD,
                    NewCompanyGuideRefreshModelEnum.WMBASE,
                    NewCompanyGuideRefreshModelEnum.CHECK,
                    NewCompanyGuideRefreshModelEnum.TRAIN,
                    NewCompanyGuideRefreshModelEnum.PHC,
                    NewCompanyGuideRefreshModelEnum.DECARE));
        } catch (Exception e) {
            log.error("刷新新建企业引导完成报表异常：", e);
        }
        logger.info("结束---刷新新建企业引导完成报表");
    }
}
