/*
 * Works out, per supervising user, which deregistered organizations kept doing business and stores
 * them as abnormal-organization rows. For each candidate it takes the latest business date from
 * four remote sources (health checks, two evaluation kinds, workplace checks). It flags the
 * organization if its logout time is earlier than that date, then builds rows through getByIds.
 * Rows are swapped in stages: leftover status 1 rows are deleted, new rows go in with status 1,
 * then status 2 rows are deleted and updateToCompleted runs for the user. A static per-user
 * timestamp lets statisticsAbnormalOrg skip a rerun within 180 minutes of the last success.
 */
package cn.belrilia.modules.health.supervise.home.service;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.modules.datacentre.provider.email.IEmailService;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.component.AsyncTaskExecutor;
import cn.belrilia.modules.health.entity.sys.SysArea;
import cn.belrilia.modules.health.supervise.home.dao.AbnormalOrgMapper;
import cn.belrilia.modules.health.supervise.home.entity.AbnormalOrg;
import cn.belrilia.modules.health.supervise.home.model.AbnormalType;
import cn.belrilia.modules.health.supervise.model.AbnormalOrgComResult;
import cn.belrilia.modules.health.supervise.model.EarlyWarnThreshold;
import cn.belrilia.modules.health.supervise.service.check.ISuperviseCheckAbnormalService;
import cn.belrilia.modules.health.supervise.service.check.ISupervisePhcPhysicalCheckService;
import cn.belrilia.modules.health.supervise.service.company.IThirdCompanyService;
import cn.belrilia.modules.health.supervise.service.evaluate.IThirdEvaluateService;
import cn.belrilia.modules.health.supervise.service.sys.ISysAreaService;
import cn.belrilia.modules.health.supervise.vo.evaluate.EvaluateMaxTimeByOrgIdVo;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrganization;
import cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrganizationService;
import cn.belrilia.modules.platform.model.AreaModel;
import cn.belrilia.services.hfi.api.service.ICheckPlanService;

import com.alibaba.fastjson.JSON;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import tk.mybatis.mapper.entity.Example;

/**
 * 异常机构  业务实现类
 */
@Service
@DubboService
public class AbnormalOrgServiceImp extends BaseServiceImpl<AbnormalOrgMapper, AbnormalOrg> implements IAbnormalOrgService {

    @DubboReference
    private ISupervisePhcPhysicalCheckService phcPhysicalCheckService;

    @DubboReference
    private IThirdEvaluateService thirdEvaluateService;

    @DubboReference
    private ISysAreaService sysAreaService;

    @Autowired
    private AsyncTaskExecutor executor;

    @DubboReference
    private IThirdCompanyService thirdCompanyService;

    @DubboReference
    private ICheckPlanService checkPlanService;

    @DubboReference
    private ISuperviseCheckAbnormalService superviseCheckAbnormalService;

    @DubboReference
    private IThirdOrganizationService thirdOrganizationService;

    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService sysAreaProvideService;

    @DubboReference(version = "1.0.0")
    private IEmailService emailService;


    private static volatile int statisticsStatus = 2;

    /**
     * Holds the supervising user id and the finish time of that user's last successful run;
     * static, so it is shared by every instance in this JVM.
     */
    private static final Map<Long,LocalDateTime> statisticMap = Collections.synchronizedMap(new HashMap<>());

    /**
     * Compared against DateUtil.caculateMinutes between the stored finish time and now.
     */
    private static final int STATISTICS_EXPIRE_TIME = 180;


    @Override
    public void statisticsAbnormalOrg(List<AbnormalOrg> abnormalOrgs,EarlyWarnThreshold threshold) {
        LocalDateTime time = statisticMap.get(threshold.getSuperviseUserId());
        // With no recorded run, or one older than the limit, a run is queued on the executor;
        // otherwise the call does nothing.
        if (time == null || DateUtil.caculateMinutes(time,LocalDateTime.now()) > STATISTICS_EXPIRE_TIME){
            executor.execute(()->{
                statistics(abnormalOrgs,threshold);
            });
        }
    }

    @Override
    public void doStatisticsAbnormalOrgNow(List<AbnormalOrg> abnormalOrgs, EarlyWarnThreshold threshold) {
        // Ignores statisticMap and always queues a run; the map is still updated when that run
        // succeeds.
        executor.execute(()->{
            statistics(abnormalOrgs,threshold);
        });
    }

    private void updateToCompleted(Long superviseUserId) {
        dao.updateToCompleted(superviseUserId);
    }

    /**
     * Deletes only this user's rows with the given status, leaving other users' results untouched.
     */
    private void deleteByStatus(byte status,Long superViseUserId) {
        Example example = new Example(AbnormalOrg.class);
        example.createCriteria().andEqualTo("status",status).andEqualTo("superviseUserId",superViseUserId);
        dao.deleteByExample(example);
    }

    /**
     *  统计异常机构
     *
     * @param abnormalOrgs
     * @param threshold
     */
    private void statistics(List<AbnormalOrg> abnormalOrgs,EarlyWarnThreshold threshold) {
        // Any failure is logged and emailed, and statisticMap is not updated, so the next
        // statisticsAbnormalOrg call runs again.
        try {
            logger.info("开始统计异常机构.........");
            // 按登录用户id进行数据隔离,删除正在进行统计的异常数据，防止出现前端页面数据突然减少。
            deleteByStatus((byte)1,threshold.getSuperviseUserId());
            List<AbnormalOrg> list = doStatistics(abnormalOrgs,threshold);
            // Each built row is stamped with the user id before insert; getByIds leaves it unset.
            for (AbnormalOrg org : list){
                org.setSuperviseUserId(threshold.getSuperviseUserId());
                add(org);
            }
            // 清除上一次的异常数据
            deleteByStatus((byte)2,threshold.getSuperviseUserId());
            // Runs only after the status 2 rows for this user are gone.
            updateToCompleted(threshold.getSuperviseUserId());
            logger.info("用户："+threshold.getSuperviseUserId()+" 异常机构统计完成.........,"+"数量:"+list.size());
            // Recorded only at the end of a successful run.
            statisticMap.put(threshold.getSuperviseUserId(),LocalDateTime.now());
        } catch (Exception e){
            e.printStackTrace();
            logger.error("异常机构统计异常",e);
            emailService.sendExceptionEmail("异常机构统计异常",e);
        }
    }

    /**
     * 找出注销备案后仍开展业务的机构
     *
     * @param abnormalOrgs
     * @return
     */
    private List<AbnormalOrg> doStatistics(List<AbnormalOrg> abnormalOrgs,EarlyWarnThreshold threshold) {
        // Makes remote calls one organization at a time: four date lookups per candidate, plus a
        // single getByIds call at the end.
        List<AbnormalOrg> list = new LinkedList<>();
        List<AbnormalOrgComResult> orgIds = new LinkedList<>();
        for (AbnormalOrg abnormalOrg : abnormalOrgs) {
            Date latestDate = null,latestDate1 = null,latestDate2 = null,latestDate3 = null,latestDate4 = null;
            // 职业健康检查最近报告时间
            List<EvaluateMaxTimeByOrgIdVo> list1 = phcPhysicalCheckService.listOrgLastReportTime(Arrays.asList(abnormalOrg.getOrgId()),abnormalOrg.getAreaId());
            if (list1 != null && !list1.isEmpty()) {
                latestDate1 = list1.get(0).getBeginMaxtime();
            }
            // Each source's date is folded into latestDate through getMaxDate, so a missing source
            // never hides a date from another.
            latestDate = latestDate1;
            // 评价类型 现况评价
            List<EvaluateMaxTimeByOrgIdVo> list2 = thirdEvaluateService.listNowEvaOrgIdLastTime(abnormalOrg.getAreaId(), Arrays.asList(abnormalOrg.getOrgId()));
            if (list2 != null && !list2.isEmpty()) {
                latestDate2 = list2.get(0).getBeginMaxtime();
            }
            // 取两个比较大的,作为机构的最后时间。
            latestDate = getMaxDate(latestDate, latestDate2);
            // 评价类型 预评价
            List<EvaluateMaxTimeByOrgIdVo> list3 = thirdEvaluateService.listPreEvaOrgIdLastTime(abnormalOrg.getAreaId(), Arrays.asList(abnormalOrg.getOrgId()));
            if (list3 != null && !list3.isEmpty()) {
                latestDate3 = list3.get(0).getBeginMaxtime();
            }
            latestDate = getMaxDate(latestDate, latestDate3);

            // 职业卫生检测检查
            List<EvaluateMaxTimeByOrgIdVo> list4 = getHcCheckThirdOrgMaxTimeVo(new Long[]{abnormalOrg.getOrgId()}, abnormalOrg.getAreaId());
            // list4 is built locally and is never null; it is empty when the area lookup finds
            // nothing.
            if (list4.size() > 0) {
                latestDate4 = list4.get(0).getBeginMaxtime();
            }
            latestDate = getMaxDate(latestDate, latestDate4);

            // 注销时间早于最近业务时间，则为异常机构
            if (isAbnormal(abnormalOrg,latestDate)) {
                // No project ids are attached, so rows built from these results get null
                // projectIds.
                orgIds.add(new AbnormalOrgComResult(abnormalOrg.getOrgId(),null));
            }
        }
        logger.info("注销备案后开展业务机构:"+ JSON.toJSONString(orgIds));

        list.addAll(getByIds(orgIds,AbnormalType.Type8));

        return list;
    }

    /**
     * Null-tolerant maximum: a single null yields the other date, and two nulls yield null.
     */
    private Date getMaxDate(Date date1 , Date date2){
        if (date1 == null){
            return date2;
        } else if (date2 == null){
            return date1;
        } else {
            return date1.compareTo(date2) > 0 ? date1 : date2;
        }
    }

    private boolean isAbnormal(AbnormalOrg abnormalOrg, Date lateDate) {
        if (lateDate == null){
            return false;
        }
        // Requires a non-null logout time whenever lateDate is non-null; a null logout time here
        // throws NullPointerException.
        return abnormalOrg.getLogoutTime().compareTo(lateDate) < 0;
    }

    /**
     * Looks up the area once per organization id. If the area is missing, the id gets no entry, so
     * the caller sees an empty list.
     */
    private List<EvaluateMaxTimeByOrgIdVo> getHcCheckThirdOrgMaxTimeVo(Long[] orgIds,Long areaId) {
        List<EvaluateMaxTimeByOrgIdVo> list = new ArrayList<>();
        for (Long orgId : orgIds) {
            EvaluateMaxTimeByOrgIdVo vo = new EvaluateMaxTimeByOrgIdVo();
            vo.setOrgId(orgId);
            SysArea area = sysAreaService.getById(areaId);
            if (area != null) {
                vo.setBeginMaxtime(getLastHcCheckReportTimeByOrgAndArea(orgId, area.getLevel(), areaId));
                list.add(vo);
            }
        }
        return list;
    }

    /**
     * 区域检测机构最近一次检测报送日期
     *
     * @param orgId
     * @param level
     * @param areaId
     * @return
     */
    private Date getLastHcCheckReportTimeByOrgAndArea(Long orgId, Byte level, Long areaId) {
        // Collects the company ids for the area at its level, then asks for the organization's
        // latest check start time across those companies.
        List<Long> cids = thirdCompanyService.getCidByArea(areaId, level);
        LocalDateTime lastCheckTime = checkPlanService.getLastCheckStartTimeByOrg(orgId, cids);
        if (lastCheckTime == null) {
            return null;
        } else {
            return DateUtil.getDate(lastCheckTime);
        }
    }

    /**
     * 获取复查体检记录超过指定天数未上传的机构
     */
    private List<AbnormalOrg> getListG(Integer recheckDays) {
        List<AbnormalOrgComResult> orgIds = superviseCheckAbnormalService.checkResult2Unreport(0L,(byte)0,recheckDays);
        logger.info("未及时上传复查体检记录的机构(阈值:"+recheckDays+"):"+ JSON.toJSONString(orgIds));
        return getByIds(orgIds,AbnormalType.Type7);
    }

    /**
     * 获取职业病诊断结果超过指定天数未上传的机构
     */
    private List<AbnormalOrg> getListH(Integer odDays) {
        List<AbnormalOrgComResult> orgIds = superviseCheckAbnormalService.checkResult3Unreport(0L,(byte)0,odDays);
        logger.info("未及时上传职业病诊断结果(阈值:"+odDays+"):"+ JSON.toJSONString(orgIds));
        return getByIds(orgIds,AbnormalType.Type6);
    }



    /**
     * Turns raw results into unsaved rows with status 1 and the type's description; an empty or
     * null input returns an immutable empty list.
     */
    private List<AbnormalOrg> getByIds(List<AbnormalOrgComResult> list, AbnormalType abnormalType) {
        if (list == null || list.isEmpty()){
            return Collections.emptyList();
        }
        // Duplicates are removed by AbnormalOrgComResult equality, so two results with the same id
        // but different project ids both survive.
        list = list.stream().distinct().collect(Collectors.toList());
        List<Long> orgIds = new ArrayList<>();
        Map<Long,String> orgIdProjectsMap = new HashMap<>();
        for (AbnormalOrgComResult result : list ) {
            orgIds.add(result.getCidOrOrgId());
            // If an id appears twice, the later project ids overwrite the earlier ones, and both
            // rows get them. Example: (7,"a") and (7,"b") give two rows for 7, each with "b".
            orgIdProjectsMap.put(result.getCidOrOrgId(),result.getProjectIds());
        }
        List<ThirdOrganization> thirdOrganizations = thirdOrganizationService.getAllByIds(orgIds);
        // Fetches the whole area map once per call rather than once per organization.
        Map<Long, AreaModel> areaMap = sysAreaProvideService.getAreaMap();
        Map<Long, ThirdOrganization> map = new HashMap<>();
        for (ThirdOrganization org : thirdOrganizations ) {
            map.put(org.getId(),org);
        }
        List<AbnormalOrg> abnormalOrgs = new LinkedList<>();
        for (Long id : orgIds){
            ThirdOrganization org = map.get(id);
            // Ids that getAllByIds does not return are dropped without a row.
            if (org == null){
                continue;
            }
            AreaModel areaModel = areaMap.get(org.getAreaId());
            AbnormalOrg abnormalOrg = new AbnormalOrg();
            abnormalOrg.setOrgId(id);
            abnormalOrg.setOrgName(org.getName());
            // Status 1 marks rows of the run in progress, matching the status the statistics step
            // deletes before inserting.
            abnormalOrg.setStatus((byte)1);
            if (areaModel != null){
                // The work address is set only when the organization's area is in the map;
                // otherwise it stays unset.
                abnormalOrg.setWorkAddress(areaModel.getProvinceName() + areaModel.getCityName() + areaModel.getAreaName() + org.getAddress());
            }
            abnormalOrg.setDescMsg(abnormalType.getDesc());
            abnormalOrg.setAbnormalType(abnormalType.getType());
            abnormalOrg.setCreateBy(0L);
            abnormalOrg.setCreateDate(new Date());
            abnormalOrg.setUpdateBy(0L);
            abnormalOrg.setUpdateDate(new Date());
            abnormalOrg.setIsValid(true);
            abnormalOrg.setAreaId(0L);
            abnormalOrg.setOrgType(org.getOrgType());
            abnormalOrg.setProjectIds(orgIdProjectsMap.get(abnormalOrg.getOrgId()));
            abnormalOrgs.add(abnormalOrg);
        }
        return abnormalOrgs;
    }
}
