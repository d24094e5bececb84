/*
 * Rebuilds and reads per-company occupational health check statistics. statisticsCheckInfo gets
 * fresh rows from the mapper's aggregate query, removes the stored rows for one company or for
 * all, then saves the new rows in batches, all in one write transaction. The listing, header and
 * home-page methods pass their search parameters straight to mapper queries.
 */
package cn.belrilia.modules.health.supervise.service.check.impl;

import cn.hutool.core.collection.ListUtil;
import cn.belrilia.common.framework.database.persistence.LayUiResponseResult;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.supervise.dao.check.StatisticsPhysicalCheckMapper;
import cn.belrilia.modules.health.supervise.entity.StatisticsPhysicalCheck;
import cn.belrilia.modules.health.supervise.model.check.HomeCheckModel;
import cn.belrilia.modules.health.supervise.model.check.StatisticsFromModel;
import cn.belrilia.modules.health.supervise.service.check.IStatisticsPhysicalCheckService;
import cn.belrilia.modules.health.vo.work.HomeIndexSearchVo;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

/**
 * 企业职业健康检查统计：按企业汇总上岗前、在岗、离岗检查数及疑似职业病、职业禁忌证数
 */
@DubboService
@Transactional(readOnly = true)
public class StatisticsPhysicalCheckServiceImpl extends BaseServiceImpl<StatisticsPhysicalCheckMapper, StatisticsPhysicalCheck>
        implements IStatisticsPhysicalCheckService {

    /**
     * 重新统计，cid 为空时统计全部企业并替换全部统计数据
     */
    @Override
    @Transactional(readOnly = false)
    public void statisticsCheckInfo(Long cid) {
        // The aggregate query runs before any delete, so if it throws, the old statistics are
        // still in place.
        List<StatisticsPhysicalCheck> list = dao.statisticsCheckInfo(cid);
        // A null cid clears the whole table; otherwise only that company's rows are removed, so
        // the other companies keep their earlier figures.
        if (cid == null) {
            dao.delAll();
        } else {
            dao.delByCids(Collections.singletonList(cid));
        }
        // One timestamp is shared, so every row from the same run has identical create and update
        // dates.
        Date now = new Date();
        for (StatisticsPhysicalCheck s : list) {
            // The idworker inherited from BaseServiceImpl gives each rebuilt row a new id; ids
            // from the aggregate query are not kept.
            s.setId(idworker.nextId());
            s.setCreateDate(now);
            s.setUpdateDate(now);
            s.setIsValid(true);
        }
        // Saves in chunks of at most 1000, so 2500 rows go in as 1000, 1000 and 500. An empty
        // result inserts nothing and leaves the deleted scope empty. A runtime failure here rolls
        // back the delete as well, since it is the same transaction.
        ListUtil.partition(list, 1000).forEach(dao::saveBatch);
    }

    @Override
    public LayUiResponseResult<StatisticsFromModel> listPage(SearchParam searchParam) {
        // Paging binds to the first query on this thread, which is the mapper call inside
        // listData. The PageInfo total is the full match count, not the page size.
        PageHelper.startPage(searchParam.getPageNum(), searchParam.getPageSize());
        PageInfo<StatisticsFromModel> pageInfo = new PageInfo<>(listData(searchParam));
        return new LayUiResponseResult<>(pageInfo.getTotal(), pageInfo.getList());
    }

    @Override
    public List<StatisticsFromModel> listData(SearchParam searchParam) {
        return dao.listData(searchParam);
    }

    @Override
    public StatisticsFromModel headData(SearchParam searchParam) {
        return dao.headData(searchParam);
    }

    @Override
    public HomeCheckModel getData15(HomeIndexSearchVo searchVo) {
        return dao.getData15(searchVo);
    }
}
