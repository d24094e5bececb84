/*
 * Starts a grade refresh for one or many companies by passing their ids and the event source to
 * the collect service. Each call is wrapped so that a failure is logged instead of thrown, and
 * start and end markers with a timestamp are written around it.
 */
package cn.belrilia.modules.health.supervise.service.company.impl.grade;

import cn.hutool.core.collection.ListUtil;
import cn.belrilia.common.framework.log.DebugUtils;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.modules.health.supervise.enums.company.grade.CompanyGradeEventSource;
import cn.belrilia.modules.health.supervise.service.company.grade.IMicroCompanyGradeV3RefreshService;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * 分类监管刷新-服务实现
 */
@DubboService
@Component
public class MicroCompanyGradeV3RefreshServiceImpl  implements IMicroCompanyGradeV3RefreshService {
    /**
     * Injected as a lazy proxy, so the collect service bean is resolved on first use rather than
     * when this bean is built.
     */
    @Lazy
    @Autowired
    private MicroCompanyGradeV3CollectServiceV2 collectCompanyGrade;

    Logger logger = LoggerFactory.getLogger(MicroCompanyGradeV3RefreshServiceImpl.class);
    /**
     * 刷新单个企业分类监管数据
     */
    @Override
    public void refreshCompanyGradeByCid(Long cid, CompanyGradeEventSource eventSource) {
        if (cid != null) {
            // A null cid is ignored; otherwise the id is wrapped in a one-element list and handled
            // like a batch.
            refreshCompanyGradeByCids(Arrays.asList(cid), eventSource);
        }
    }

    /**
     * 刷新多个企业的分类监管数据
     */
    public void refreshCompanyGradeByCids(List<Long> cid, CompanyGradeEventSource eventSource) {
        // The ids are logged split into sublists of 100 by ListUtil.partition.
        DebugUtils.error("refreshCompanyGradeByCids:{}, cid:{}刷新分类监管数据start-->", DateUtils.formatDateTime(new Date()), ListUtil.partition(cid, 100));
        // Any exception from the refresh is logged with the ids and swallowed, so the caller never
        // sees the failure and the end marker is still written.
        try {
            collectCompanyGrade.refreshGrade(cid,eventSource);
        } catch (Exception e) {
            logger.error("刷新cid:{}的分类监管数据出错:{}", cid, e);
        }
        DebugUtils.error("refreshCompanyGradeByCids:{}, cid:{}刷新分类监管数据end-->", DateUtils.formatDateTime(new Date()),ListUtil.partition(cid, 100));
    }
}
