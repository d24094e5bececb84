/*
 * Refreshes and lists occupational health talent points. synHealthTalentPoints leaves the whole
 * refresh to one mapper call in a write transaction. All three list methods use the mapper's
 * getListData query, and they page it with PageHelper when a page is asked for.
 */
package cn.belrilia.modules.health.supervise.service.healthpoints;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.supervise.dao.healthpoints.HealthTalentPointsMapper;
import cn.belrilia.modules.health.supervise.entity.healthpoints.HealthTalentPoints;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

/**
 * 职业健康人才积分
 */
@DubboService
@Transactional(readOnly = true)
public class HealthTalentPointsServiceImpl extends BaseServiceImpl<HealthTalentPointsMapper, HealthTalentPoints>
        implements IHealthTalentPointsService {

    @Override
    @Transactional(readOnly = false)
    public void synHealthTalentPoints() {
        // readOnly=false overrides the class default, so the mapper's writes do not run inside a
        // read-only transaction.
        dao.synHealthTalentPoints();
    }

    @Override
    public PageInfo<HealthTalentPoints> getListDataPage(JqGridParam jqGridParam, Long cid, String staffName) {
        PageHelper.startPage(jqGridParam.getPage(), jqGridParam.getRows());
        return new PageInfo<>(dao.getListData(cid, staffName));
    }

    @Override
    public List<HealthTalentPoints> getListDataByCid(Long cid) {
        // Passes null as the staff name, so only cid is given to the query.
        return dao.getListData(cid, null);
    }

    @Override
    public PageInfo<HealthTalentPoints> getListDataPageByCid(Integer pageNum, Integer pageSize, Long cid) {
        // startPage must come just before getListDataByCid, whose mapper call is the first query
        // after it and so gets the LIMIT and the total count.
        PageHelper.startPage(pageNum, pageSize);
        return new PageInfo<>(getListDataByCid(cid));
    }
}
