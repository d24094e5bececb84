/*
 * Reads the latest login time and the known cids, and upserts total and daily login statistics in
 * batches. Both write methods return at once on a null or empty list. Otherwise they send chunks
 * of 1000 rows to the mapper.
 */
package cn.belrilia.modules.health.supervise.service.sys;

import cn.hutool.core.collection.ListUtil;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.entity.sys.SysDayLoginStat;
import cn.belrilia.modules.health.entity.sys.SysLoginStat;
import cn.belrilia.modules.health.supervise.dao.sys.SysLoginStatMapper;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * session统计相关服务实现
 */

@DubboService
@Transactional(readOnly = true)
public class SysLoginStatServiceImpl extends BaseServiceImpl<SysLoginStatMapper, SysLoginStat> implements ISysLoginStatService {

    @Override
    public Date getMaxLastLoginDate() {
        return dao.getMaxLastLoginDate();
    }

    @Override
    public List<SysLoginStat> getAllCid() {
        return dao.getAllCid();
    }

    /**
     * REQUIRES_NEW suspends any caller transaction, so these writes commit or roll back on their
     * own.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
    @Override
    public void saveOrUpdates(List<SysLoginStat> sysLoginStats) {
        if (CollectionUtils.isEmpty(sysLoginStats)) {
            return;
        }
        // Chunks bound the size of each mapper statement; 2500 rows go out as 1000, 1000 and 500.
        ListUtil.partition(sysLoginStats, 1_000).forEach(i -> {
            dao.saveOrUpdates(i);
        });
    }

    @Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
    @Override
    public void daySaveOrUpdates(List<SysDayLoginStat> sysLoginStats) {
        if (CollectionUtils.isEmpty(sysLoginStats)) {
            return;
        }
        // Same chunking and separate transaction for the daily statistics rows.
        ListUtil.partition(sysLoginStats, 1_000).forEach(i -> {
            dao.daySaveOrUpdates(i);
        });
    }
}
