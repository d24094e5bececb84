/*
 * Keeps per-area, per-quarter service counts for trusteeship organizations and serves them as a
 * Dubbo service. Reads go through the inherited dao or the injected mapper, and PageHelper pages
 * them when a JqGridParam is given. Completed counts come from the trusteeship info service,
 * combined with each row's area level from the remote area service. The scheduled methods take
 * year and quarter from the current clock, so they only touch the current quarter's rows.
 * statusChanges closes that quarter both here and for the matching valid TrusteeshipInfo rows,
 * which go out in one JDBC batch.
 */
package cn.belrilia.modules.health.service.work.impl.trusteeship;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.dao.work.trusteeship.TrusteeshipInfoMapper;
import cn.belrilia.modules.health.dao.work.trusteeship.TrusteeshipServiceOrgInfoMapper;
import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipInfo;
import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipOrg;
import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipServiceOrgInfo;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.service.work.trusteeship.ITrusteeshipInfoService;
import cn.belrilia.modules.health.service.work.trusteeship.ITrusteeshipOrgService;
import cn.belrilia.modules.health.service.work.trusteeship.ITrusteeshipServiceOrgInfoService;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipAllowReasonParam;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipAppStatisticsVo;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipOrgParam;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipServiceOrgModel;
import cn.belrilia.modules.platform.model.AreaModel;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.apache.ibatis.session.ExecutorType;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.common.base.update.UpdateByPrimaryKeySelectiveMapper;
import tk.mybatis.mapper.entity.Example;

/**
 * Transactions default to read-only; every method that writes overrides this with readOnly =
 * false.
 */
@DubboService
@Transactional(readOnly = true)
public class TrusteeshipServiceOrgInfoServiceImpl extends BaseServiceImpl<TrusteeshipServiceOrgInfoMapper, TrusteeshipServiceOrgInfo> implements ITrusteeshipServiceOrgInfoService {

    @Autowired
    private TrusteeshipServiceOrgInfoMapper trusteeshipServiceOrgInfoMapper;

    @Autowired
    private ITrusteeshipOrgService trusteeshipOrgService;

    @Autowired
    private IReformItemBasicService reformItemBasicService;

    @Autowired
    private ITrusteeshipInfoService infoService;

    /**
     * Remote area lookup, used only to read an area's level before counting finished work for that
     * area.
     */
    @DubboReference(
            version = "1.0.0"
    )
    private ISysAreaProvideService areaService;

    /**
     * Used only by updateDetailsForInfo to open a batch-executor session for bulk primary-key
     * updates.
     */
    @Autowired
    private SqlSessionFactory sqlSessionFactory;

    @Override
    public TrusteeshipServiceOrgInfo selectOne(Long areaId, Integer year, Integer quarter) {
        // The probe's non-null fields become equality conditions, so MyBatis throws if more than
        // one row matches area, year and quarter.
        TrusteeshipServiceOrgInfo orgInfo = new TrusteeshipServiceOrgInfo();
        orgInfo.setAreaId(areaId);
        orgInfo.setYear(year);
        orgInfo.setQuarter(quarter);
        return dao.selectOne(orgInfo);
    }

    @Override
    public PageInfo<TrusteeshipServiceOrgInfo> selectList(JqGridParam jParam, Long trusteeshipOrgId, Integer year) {
        // PageHelper pages only the next query run on this thread, so the mapper call must
        // directly follow this line.
        PageHelper.startPage(jParam.getPage(), jParam.getRows());
        List<TrusteeshipServiceOrgInfo> data = Optional.ofNullable(trusteeshipServiceOrgInfoMapper.selectAllCompanyByTrusteeshipAndYear(trusteeshipOrgId, year)).orElse(Collections.emptyList());
        return new PageInfo<>(data);
    }

    @Override
    @Transactional(readOnly = false)
    public boolean changeStatus(TrusteeshipAllowReasonParam param) {
        // All three keys are required; if any is missing, nothing is updated and the result is
        // false.
        if (param.getTrusteeshipOrgId() != null && param.getYear() != null && param.getQuarter() != null ) {
            List<Long> cidList = infoService.selectAllNoCompletedCompanyByTrusteeship(param);
            int i = infoService.changeStatus(cidList, param.getYear(), param.getQuarter(), (byte)5, param.getReason());
            int j = trusteeshipServiceOrgInfoMapper.changeStatus(param.getTrusteeshipOrgId(), param.getYear(), param.getQuarter(), (byte)3);
            // True only when every listed company row was updated and at least one org info row
            // changed. For example, 4 ids with i = 4 and j = 2 gives true; an empty id list needs
            // i = 0 and j > 0.
            return i == cidList.size() && j > 0;
        }
        return false;
    }

    @Override
    public List<TrusteeshipServiceOrgModel> queryListByOrgParam(TrusteeshipOrgParam param) {
        List<TrusteeshipServiceOrgModel> orgModel = dao.queryListByOrgParam(param);
        // Runs one extra query per model, so the cost grows with the number of orgs returned.
        for (TrusteeshipServiceOrgModel model : orgModel) {
            Example example = new Example(TrusteeshipServiceOrgInfo.class);
            // Only trusteeshipOrgId is matched, so each nested list holds the org's rows for every
            // year and quarter.
            example.createCriteria().andEqualTo("trusteeshipOrgId", model.getTrusteeshipOrgId());
            List<TrusteeshipServiceOrgInfo> orgInfoList = getListByExample(example);
            model.setOrgInfoList(orgInfoList);
        }
        return orgModel;
    }

    @Override
    @Transactional(readOnly = false)
    public PageInfo<TrusteeshipServiceOrgModel> queryListPageByOrgParam(JqGridParam jParam, TrusteeshipOrgParam param) {
        // Only queryListPageByOrgParam is paged; the getSumServiceNum calls in the loop run after
        // PageHelper has been used up.
        PageHelper.startPage(jParam.getPage(), jParam.getRows());
        List<TrusteeshipServiceOrgModel> orgModel = Optional.ofNullable(dao.queryListPageByOrgParam(param)).orElse(Collections.emptyList());
        // SimpleDateFormat is not thread-safe, so a fresh instance is made per call rather than
        // shared.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        for (TrusteeshipServiceOrgModel model : orgModel) {
            // Summary rows are fetched per model, keyed by that model's year and org id.
            List<TrusteeshipServiceOrgInfo> orgInfoList = dao.getSumServiceNum(model.getYear(), model.getTrusteeshipOrgId());
            // 处理日期
            if (model.getUpdateDate() != null) {
                String updateDateStr = simpleDateFormat.format(model.getUpdateDate());
                model.setUpdateDateStr(updateDateStr);
            }

            model.setOrgInfoList(orgInfoList);
        }
        // 更新 已完成服务工作数量
        updateNumOfCompletedService();
        return new PageInfo<>(orgModel);
    }

    @Transactional(readOnly = false)
    public void updateNumOfCompletedService() {
        int month = LocalDateTime.now().getMonthValue();
        int year = LocalDateTime.now().getYear();
        // Maps month to quarter by integer division: month 1 gives 3/3 = 1, month 3 gives 5/3 = 1,
        // month 4 gives 6/3 = 2, month 12 gives 14/3 = 4.
        int quarter = (month + 2) / 3;
        Example example = new Example(TrusteeshipServiceOrgInfo.class);
        example.createCriteria().andEqualTo("year", year).andEqualTo("quarter", quarter);
        List<TrusteeshipServiceOrgInfo> orgInfoList = dao.selectByExample(example);
        for (TrusteeshipServiceOrgInfo orgInfo : orgInfoList) {
            Byte status = 2;
            AreaModel areaById = areaService.getAreaById(orgInfo.getAreaId());
            // The area's level decides how finished info records are grouped for this row; status
            // 2 is passed as the filter value.
            Integer count = infoService.getFinishedInfoGroupByAreaId(orgInfo, areaById.getLevel(), status);
            orgInfo.setNumOfCompletedService(count);
            update(orgInfo);
        }
    }

    @Override
    public TrusteeshipServiceOrgInfo selectOneInfoByOrgId(Long orgId, Integer year, Integer quarter) {
        // Org id plus year resolves to the trusteeship org; if there is none, null is returned.
        TrusteeshipOrg org = trusteeshipOrgService.getByOrgId(orgId, year);
        if (org != null) {
            TrusteeshipServiceOrgInfo orgInfo = new TrusteeshipServiceOrgInfo();
            orgInfo.setTrusteeshipOrgId(org.getId());
            orgInfo.setYear(year);
            orgInfo.setQuarter(quarter);
            // Matches every area row of the org for that year and quarter, so the totals below
            // span all of its areas.
            List<TrusteeshipServiceOrgInfo> orgs = dao.select(orgInfo);
            if (orgs != null) {
                int numOfService = 0;
                int numOfCompletedService = 0;
                // Null counts are skipped. For example, rows (5 planned, 3 done) and (null, 2
                // done) give numOfService 5 and numOfCompletedService 5.
                for (TrusteeshipServiceOrgInfo ship : orgs) {
                    if (ship.getNumOfService() != null) {
                        numOfService += ship.getNumOfService();
                    }
                    if (ship.getNumOfCompletedService() != null) {
                        numOfCompletedService += ship.getNumOfCompletedService();
                    }
                }
                orgInfo.setNumOfCompletedService(numOfCompletedService);
                orgInfo.setNumOfService(numOfService);
            }
            // The returned object is the query probe carrying the totals; it is not stored and has
            // no id.
            return orgInfo;
        } else {
            return null;
        }
    }

    @Override
    public List<TrusteeshipAppStatisticsVo> getAnnualStatistics(Long orgId, Integer year) {
        int month = LocalDateTime.now().getMonth().getValue();
        int quarter = (month + 2) / 3;
        List<TrusteeshipAppStatisticsVo> list = dao.getByYearAndQuarterRange(orgId, year, quarter);
        for (TrusteeshipAppStatisticsVo vo : list) {
            // Each quarter row gets two extra reform-count calls, both scoped to the same org,
            // year and quarter.
            Integer findReformNum = reformItemBasicService.getFindReformNumByOrg(orgId, vo.getYear(), vo.getQuarter());
            vo.setFindReformNum(findReformNum);
            Integer acceptanceReformNum = reformItemBasicService.getAcceptanceReformNumByOrg(orgId, vo.getYear(), vo.getQuarter());
            vo.setAcceptanceReformNum(acceptanceReformNum);
        }
        return list;
    }

    /**
     *  季度统计 定时任务
     */
    @Override
    @Transactional(readOnly = false)
    public void endOfQuarterlyStatisticsTask() {
        int month = LocalDateTime.now().getMonthValue();
        int year = LocalDateTime.now().getYear();
        int quarter = (month + 2) / 3;
        Example example = new Example(TrusteeshipServiceOrgInfo.class);
        example.createCriteria().andEqualTo("year", year).andEqualTo("quarter", quarter);
        List<TrusteeshipServiceOrgInfo> orgInfoList = Optional.ofNullable(getListByExample(example)).orElse(Collections.emptyList());
        for (TrusteeshipServiceOrgInfo orgInfo : orgInfoList) {
            // The completed count is taken per area row, at the level of that row's area.
            AreaModel areaById = areaService.getAreaById(orgInfo.getAreaId());
            // A null count from the info service is taken as 0 finished.
            int completed = Optional.ofNullable(infoService.getFinishedInfoGroupByAreaId(orgInfo, areaById.getLevel(), (byte)2)).orElse(0);
            // With 10 planned and 7 done the status becomes 3, and with 10 and 10 it becomes 1.
            // With 8 planned and 10 done neither branch runs, so the status stays as loaded.
            if (orgInfo.getNumOfService() > completed) {
                orgInfo.setStatus((byte)3);
            }
            if (orgInfo.getNumOfService() == completed) {
                // 全部完成
                orgInfo.setStatus((byte)1);
            }
            // 执行时间
            orgInfo.setExecutionTime(new Date());
            // 完成服务数量
            orgInfo.setNumOfCompletedService(completed);

            // Saves the new status, execution time and completed count for this area row.
            update(orgInfo);
        }
    }

    /**
     *   季度数据变更 定时任务
     *   1. 本季度信息统计 状态置为 2
     *   2. 本季度有效的服务工作 状态置为 3
     */
    @Override
    @Transactional(readOnly = false)
    public void statusChanges() {
        int month = LocalDateTime.now().getMonthValue();
        int year = LocalDateTime.now().getYear();
        int quarter = (month + 2) / 3;
        Example example = new Example(TrusteeshipServiceOrgInfo.class);
        example.createCriteria().andEqualTo("year", year).andEqualTo("quarter", quarter);
        List<TrusteeshipServiceOrgInfo> orgInfoList = Optional.ofNullable(getListByExample(example)).orElse(Collections.emptyList());
        for (TrusteeshipServiceOrgInfo orgInfo : orgInfoList) {
            // Each row of the current quarter gets status 2 through its own update call.
            orgInfo.setStatus((byte)2);
            update(orgInfo);
        }
        Example ex = new Example(TrusteeshipInfo.class);
        // Only valid records of the current quarter are moved on, with isValid compared against
        // Global.TRUE.
        ex.createCriteria().andEqualTo("year", year).andEqualTo("quarter", quarter).andEqualTo("isValid", Global.TRUE);
        List<TrusteeshipInfo> infoList = Optional.ofNullable(infoService.getListByExample(ex)).orElse(Collections.emptyList());
        for (TrusteeshipInfo info : infoList) {
            // The status is changed in memory only; updateDetailsForInfo below writes it.
            info.setStatus((byte)3);
        }
        updateDetailsForInfo(infoList);
    }

    @Transactional(readOnly = false)
    public void updateDetailsForInfo(List<TrusteeshipInfo> list) {
        // Batch executor with autocommit off, so the updates are queued and sent together on
        // commit.
        SqlSession session = sqlSessionFactory.openSession(ExecutorType.BATCH, false);
        try {
            TrusteeshipInfoMapper mapper = session.getMapper(TrusteeshipInfoMapper.class);
            // The selective update writes only the non-null fields of each loaded record, keyed by
            // primary key.
            list.stream().forEach(((UpdateByPrimaryKeySelectiveMapper<TrusteeshipInfo>) mapper)::updateByPrimaryKeySelective);
            // The commit flushes the queued batch; without it the queued updates are not written.
            session.commit();
            session.clearCache();
        } finally {
            // Closing in finally returns the session even if an update or the commit throws.
            session.close();
        }
    }

    @Override
    public TrusteeshipServiceOrgInfo selectOneInfoByOrgIdAndAreaId(Long trusteeshipOrgId, Long areaId, Integer year, Integer quarter) {
        Example example = new Example(TrusteeshipServiceOrgInfo.class);
        example.createCriteria().andEqualTo("trusteeshipOrgId", trusteeshipOrgId).andEqualTo("areaId", areaId).andEqualTo("year", year).andEqualTo("quarter", quarter);
        // All four keys must match; MyBatis throws if more than one row does.
        return dao.selectOneByExample(example);
    }

    @Override
    @Transactional(readOnly = false)
    public Integer insertBatch(List<TrusteeshipServiceOrgInfo> list) {
        // A null or empty list returns 0 without running the insert statement.
        if (list == null || list.size() == 0) {
            return 0;
        }
        return dao.insertBatch(list);
    }

}
