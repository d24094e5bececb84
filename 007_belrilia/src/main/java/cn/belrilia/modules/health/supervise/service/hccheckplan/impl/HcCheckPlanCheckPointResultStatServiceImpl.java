/*
 * Reads and bulk-writes HcCheckPlanCheckPointResultStat rows through the inherited dao mapper,
 * exposed over Dubbo. The read runs in the class-wide read-only transaction, and the batch insert
 * overrides that default.
 */
package cn.belrilia.modules.health.supervise.service.hccheckplan.impl;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.supervise.dao.hccheckplan.HcCheckPlanCheckPointResultStatMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.stat.HcCheckPlanCheckPointResultStat;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IHcCheckPlanCheckPointResultStatService;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

/**
 * 健康检测结果表 Service实现类
 *
 */
@DubboService
@Transactional(readOnly = true)
public class HcCheckPlanCheckPointResultStatServiceImpl extends BaseServiceImpl<HcCheckPlanCheckPointResultStatMapper, HcCheckPlanCheckPointResultStat> implements IHcCheckPlanCheckPointResultStatService {

    @Override
    public List<HcCheckPlanCheckPointResultStat> getHarmNamesGroupByHcIdAndCid() {
        return this.dao.getHarmNamesGroupByHcIdAndCid();
    }

    /**
     * The whole list goes to one mapper call inside a single write transaction, so a runtime
     * exception from the mapper rolls back every row of that batch together.
     */
    @Override
    @Transactional(readOnly = false)
    public void batchInsertHcCheckPlanCheckPointResultStats(List<HcCheckPlanCheckPointResultStat> list) {
        this.dao.batchInsertHcCheckPlanCheckPointResultStats(list);
    }
}
