/*
 * Handles the second form of login statistics: it upserts login rows with freshly generated ids
 * and lists or pages aggregated login figures. Among the methods shown, only saveOrUpdates
 * declares a transaction, a new one of its own, because the class has no class-level transaction
 * setting.
 */
package cn.belrilia.modules.health.supervise.service.sys;

import cn.hutool.core.collection.ListUtil;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.entity.sys.SysLoginStatV2;
import cn.belrilia.modules.health.supervise.dao.sys.SysLoginStatV2Mapper;
import cn.belrilia.modules.health.vo.sys.loginstat.SysLoginStatParamV2;
import cn.belrilia.modules.health.vo.sys.loginstat.SysLoginStatVoV2;
import cn.belrilia.snowflake.IdWorker;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * session统计相关服务实现
 *
 */
@DubboService
public class SysLoginStatV2ServiceImpl extends BaseServiceImpl<SysLoginStatV2Mapper, SysLoginStatV2> implements ISysLoginStatV2Service {

    /**
     * Snowflake id generator for rows written by saveOrUpdates.
     */
    @Autowired
    private IdWorker idWorker;

    public Date getMaxLastLoginDate() {
        return dao.getMaxLastLoginDate();
    }

    public List<SysLoginStatV2> getAllCid() {
        return dao.getAllCid();
    }

    @Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
    @Override
    public void saveOrUpdates(List<SysLoginStatV2> sysLoginStats) {
        if (CollectionUtils.isEmpty(sysLoginStats)) {
            return;
        }

        // Every row gets a new id before saving, replacing any id it already held; the list
        // elements are changed in place.
        for (SysLoginStatV2 sysLoginStat : sysLoginStats) {
            sysLoginStat.setId(idWorker.nextId());
        }

        // Rows are sent in chunks of 1000, e.g. 2500 rows as 1000, 1000 and 500.
        ListUtil.partition(sysLoginStats, 1000).forEach(i -> {
            dao.saveOrUpdates(i);
        });
    }

    @Override
    public List<SysLoginStatVoV2> listCollectLoginStatV2(SysLoginStatParamV2 paramV2) {
        // Returns all aggregated rows matching paramV2, unpaged unless a page was started just
        // before.
        return dao.collectLoginStatV2(paramV2);
    }

    @Override
    public PageInfo<SysLoginStatVoV2> pageCollectLoginStatV2(JqGridParam jparam, SysLoginStatParamV2 paramV2) {
        // 根据jqgrid查询参数进行分页
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        return new PageInfo<>(listCollectLoginStatV2(paramV2));
    }

}
