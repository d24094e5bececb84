/*
 * Builds, for one supervising user, a list of abnormal companies and stores it through the mapper.
 * Each company comes from one of several checks: detection and occupational-exam hazard factors
 * that overlap too little, detection results above limits or changed too much since the year
 * before, overdue reform or report items, and self-judgement mismatches. The work runs on
 * AsyncTaskExecutor. Each run first deletes the user's leftover status-1 rows and inserts fresh
 * status-1 rows. It then deletes the status-2 rows and calls updateToCompleted for that user.
 * statisticMap keeps the time of each user's last successful run, so statisticsAbnormalCom only
 * starts a new run after STATISTICS_EXPIRE_TIME minutes.
 */
package cn.belrilia.modules.health.supervise.home.service;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.modules.datacentre.model.platform.riskFactors.OccupationalRiskAttrDc;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.datacentre.provider.email.IEmailService;
import cn.belrilia.modules.datacentre.provider.system.riskFactors.IHarmFactorService;
import cn.belrilia.modules.health.component.AsyncTaskExecutor;
import cn.belrilia.modules.health.provider.IOccupationalRiskAttrDcService;
import cn.belrilia.modules.health.supervise.entity.warning.CompanyHarms;
import cn.belrilia.modules.health.supervise.home.dao.AbnormalComMapper;
import cn.belrilia.modules.health.supervise.home.entity.AbnormalCom;
import cn.belrilia.modules.health.supervise.home.model.AbnormalType;
import cn.belrilia.modules.health.supervise.model.AbnormalOrgComResult;
import cn.belrilia.modules.health.supervise.model.EarlyWarnThreshold;
import cn.belrilia.modules.health.supervise.service.check.ISupervisePhcPhysicalCheckService;
import cn.belrilia.modules.health.supervise.service.reform.IReformService;
import cn.belrilia.modules.health.supervise.service.selfjudge.IOccupationalSelfJudgeStatisticService;
import cn.belrilia.services.hfi.api.model.ComFactorQueryModel;
import cn.belrilia.services.hfi.api.pojo.bo.ChemicalCheckResultBo;
import cn.belrilia.services.hfi.api.pojo.bo.DustCheckResultBo;
import cn.belrilia.services.hfi.api.pojo.bo.FactorBo;
import cn.belrilia.services.hfi.api.service.ICheckFactorService;
import cn.belrilia.services.hfi.api.service.ICheckResultService;

import com.alibaba.fastjson.JSON;

import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import tk.mybatis.mapper.entity.Example;

/**
 * 异常企业服务实现
 *
 */
@Service
@DubboService
public class AbnormalComServiceImp extends BaseServiceImpl<AbnormalComMapper, AbnormalCom> implements IAbnormalComService {

    /**
     * 接害因素相似度阈值
     */
    private final Double SIMILARITY = 0.5;

    @DubboReference
    private ISupervisePhcPhysicalCheckService phcPhysicalCheckService;

    /**
     * Runs doStatisticsAbnormalCom off the caller's thread, so both public trigger methods return
     * before any row is written.
     */
    @Autowired
    private AsyncTaskExecutor executor;

    @DubboReference
    private ICheckFactorService checkFactorService;

    @DubboReference(version = "1.0.0")
    private ICompanyProvideBySuperviseService companyProvideBySuperviseService;

    @DubboReference
    private ICheckResultService checkResultService;

    @DubboReference
    private IOccupationalRiskAttrDcService riskAttrDcService;

    @DubboReference(version = "1.0.0")
    private IHarmFactorService harmFactorService;

    /**
     * Receives the exception from a failed statistics run, because the background thread has no
     * caller to report to.
     */
    @DubboReference(version = "1.0.0")
    private IEmailService emailService;

    @DubboReference
    private IOccupationalSelfJudgeStatisticService occupationalSelfJudgeStatisticService;

    @DubboReference
    private IReformService reformService;

    private static volatile int statisticsStatus = 2;

    /**
     * Maps a supervise user id to the time its last run finished without an exception. It is
     * written from executor threads and read from callers, hence the synchronized wrapper.
     */
    private static final Map<Long, LocalDateTime> statisticMap = Collections.synchronizedMap(new HashMap<>());

    /**
     * 统计过期时间,180分钟
     */
    private static final int STATISTICS_EXPIRE_TIME = 180;

    @Override
    public List<AbnormalCom> getAll(Long areaId, byte level, EarlyWarnThreshold threshold) {
        // Reads the stored rows through the mapper by area and level only; the threshold argument
        // is not passed on.
        return dao.getAll(areaId, level);
    }

    @Override
    public void statisticsAbnormalCom(EarlyWarnThreshold threshold) {
        // No entry means the user has never had a successful run in this JVM, so the statistics
        // are always scheduled.
        LocalDateTime statisticTime = statisticMap.get(threshold.getSuperviseUserId());
        // The elapsed minutes from DateUtil.caculateMinutes must be strictly greater than
        // STATISTICS_EXPIRE_TIME, so a result of exactly 180 does not trigger a run.
        if (statisticTime == null || DateUtil.caculateMinutes(statisticTime, LocalDateTime.now()) > STATISTICS_EXPIRE_TIME) {
            // The map is only updated when the run finishes, so further calls made while a run is
            // still working pass this check again and schedule more runs.
            executor.execute(() -> doStatisticsAbnormalCom(threshold));
        }
    }

    /**
     * 立即统计
     *
     * @param threshold
     */
    @Override
    public void doStatisticsAbnormalComNow(EarlyWarnThreshold threshold) {
        // Skips the statisticMap age check and always schedules a run.
        executor.execute(() -> doStatisticsAbnormalCom(threshold));
    }

    private void deleteByStatus(Byte status, Long superviseUserId) {
        // Status and user id are both matched, so one user's run never deletes another user's
        // rows.
        Example example = new Example(AbnormalCom.class);
        example.createCriteria().andEqualTo("status", status)
                .andEqualTo("superviseUserId", superviseUserId);
        dao.deleteByExample(example);
    }

    private void updateToCompleted(Long superviseUserId) {
        dao.updateToCompleted(superviseUserId);
    }

    private void deleteAll() {
        dao.deleteAll();
    }

    /**
     * 统计异常企业
     */
    private void doStatisticsAbnormalCom(EarlyWarnThreshold threshold) {
        try {
            logger.info("开始统计异常企业.........");
            // Rows still at status 1 come from an earlier run that stopped before the final delete
            // and update. Clearing them first keeps this run's inserts from mixing with them.
            deleteByStatus((byte) 1, threshold.getSuperviseUserId());
            List<AbnormalCom> abnormalComs = statisticsAbnormalComList(threshold);
            // getByIds already stamps the audit fields but does not set superviseUserId, so this
            // loop must run before add or the rows would not belong to the user.
            for (AbnormalCom com : abnormalComs) {
                com.setCreateBy(0L);
                com.setUpdateBy(0L);
                com.setCreateDate(new Date());
                com.setUpdateDate(new Date());
                com.setIsValid(true);
                com.setSuperviseUserId(threshold.getSuperviseUserId());
                add(com);
            }
            // 删除状态为2的旧记录,再将本次统计结果标记为完成
            deleteByStatus((byte) 2, threshold.getSuperviseUserId());
            // This runs only after every insert has succeeded, so an exception during the inserts
            // leaves the previous status-2 rows in place.
            updateToCompleted(threshold.getSuperviseUserId());
            logger.info("用户:" + threshold.getSuperviseUserId() + "异常企业统计完成.........数量:" + abnormalComs.size());
            // The time is recorded only on success, so a failed run leaves the user eligible for
            // an immediate retry on the next statisticsAbnormalCom call.
            statisticMap.put(threshold.getSuperviseUserId(), LocalDateTime.now());
        } catch (Exception e) {
            // Every exception ends here and is not rethrown; the executor task finishes normally
            // after logging and sending the mail.
            e.printStackTrace();
            logger.error("异常企业统计异常::" + e.toString(), e);
            emailService.sendExceptionEmail("检测服务异常", e);
        }
    }

    private List<AbnormalCom> statisticsAbnormalComList(EarlyWarnThreshold threshold) throws InterruptedException, ExecutionException {
        // The keys are factor ids written as decimal strings; delRepeatFactorIds looks names up
        // here to merge dust factors.
        Map<String, String> factorIdNameMap = harmFactorService.getAllIdAndNameMapIncludeInValid();
        long s = System.currentTimeMillis();
        /**
         * 1.近一年的检测接害因素
         */
        LocalDateTime nowDateTime = LocalDateTime.now();
        // list1 covers the last twelve months of detection factors and list3 the twelve months
        // before that. list2 holds the occupational-exam harms returned for the arguments 0L and
        // 0.
        LocalDateTime lastYear = nowDateTime.minusYears(1);
        List<CompanyHarms> list1 = getHcCheckCompanyHarmList(lastYear, nowDateTime);
        /**
         * 2.职检接害因素
         */
        List<CompanyHarms> list2 = phcPhysicalCheckService.getCheckCompanyHarms(0L, (byte) 0);
        /**
         * 3.前一年的检测接害因素
         */
        List<CompanyHarms> list3 = getHcCheckCompanyHarmList(lastYear.minusYears(1), lastYear);
        /**
         * 4.找出相似度较低的企业,生成异常
         */
        list1.sort(Comparator.comparing(CompanyHarms::getCid));
        // The merge walk in parseNoSimilarCompanyHarms expects every list it is given to be sorted
        // by cid. list1, list2 and list3 are all sorted here, before any comparison.
        list2.sort(Comparator.comparing(CompanyHarms::getCid));
        list3.sort(Comparator.comparing(CompanyHarms::getCid));
        // Normalisation must come before the similarity checks, so that, for example, factor 63 in
        // one list and factor 1 in the other count as the same factor.
        delComRepeatFactorIds(list1, factorIdNameMap);
        delComRepeatFactorIds(list2, factorIdNameMap);
        delComRepeatFactorIds(list3, factorIdNameMap);
        List<AbnormalCom> list = new LinkedList<>();
        // Selects companies that appear in both detection and exam data and whose factor sets
        // share less than half of their union; these become type 2.
        List<CompanyHarms> companyHarms = parseNoSimilarCompanyHarms(list1, list2);
        List<AbnormalOrgComResult> ids = new LinkedList<>();
        for (CompanyHarms companyHarm : companyHarms) {
            ids.add(new AbnormalOrgComResult(companyHarm.getCid(), null));
        }
        /**
         * 接害岗位 职检岗位
         * type 2
         */
        List<AbnormalCom> checkExamComs = getByIds(ids, AbnormalType.Type2);
        // The type-2 rows also carry the comma-joined normalised factor ids from both sources, so
        // the stored row shows what was compared.
        setCheckAndExamFactorIds(checkExamComs, list1, list2);
        list.addAll(checkExamComs);
        /**
         * 近两年检测接害因素不相似的企业
         * type 1
         */
        companyHarms = parseNoSimilarCompanyHarms(list1, list3);
        // The same list is reused, so the type-2 ids must be cleared or they would be reported
        // again as type 1.
        ids.clear();
        for (CompanyHarms companyHarm : companyHarms) {
            ids.add(new AbnormalOrgComResult(companyHarm.getCid(), null));
        }
        //type 1
        //检测结果超定值
        List<Long> cidsByCheckResult = getCidsByCheckResult();
        for (Long aLong : cidsByCheckResult) {
            ids.add(new AbnormalOrgComResult(aLong, null));
        }
        // A company can appear in the result several times under different abnormal types, because
        // getByIds removes duplicates only within one call.
        list.addAll(getByIds(ids, AbnormalType.Type1));
        /**
         * type 3
         */
        list.addAll(getReformList(threshold.getThreshold17(), 4));
        /**
         * type 4
         */
        list.addAll(getReformList(threshold.getThreshold16(), 3));
        /**
         * type 5
         */
        list.addAll(getReformList(threshold.getThreshold11(), 2));
        /**
         * type 10
         */
        list.addAll(getReformList(threshold.getThreshold18(), 1));
        /**
         * type 9
         */
        List<AbnormalOrgComResult> resultType9List = new LinkedList<>();
        // Companies returned by the self-judgement statistic service become type 9, with no
        // project ids attached.
        List<Long> selfResultNotEqualCids = occupationalSelfJudgeStatisticService.getDifferentCompanyIds();
        for (Long aLong : selfResultNotEqualCids) {
            resultType9List.add(new AbnormalOrgComResult(aLong, null));
        }
        list.addAll(getByIds(resultType9List, AbnormalType.Type9));
        long e = System.currentTimeMillis();
        // The time logged covers every remote query above, from the factor-name lookup onward.
        logger.info("异常企业共耗时:" + (e - s));
        return list;
    }

    /**
     * Source 1 queries check plans with no report and sources 2 to 4 query exam checks with no
     * report, each passing its threshold through. The source also picks the type: 1 to Type10, 2
     * to Type5, 3 to Type4, 4 to Type3. For example, threshold17 with source 4 runs the exam query
     * and yields Type3 rows whose projectIds come from the query result.
     */
    private List<AbnormalCom> getReformList(Integer threshold, int generationSource) {
        List<AbnormalOrgComResult> list = null;
        if (generationSource == 1) {
            list = reformService.queryNoReportCheckPlanCidProjects(threshold, generationSource);
        } else {
            list = reformService.queryNoReportPhcCheckCidProjects(threshold, generationSource);
        }

        AbnormalType abnormalType = getByGenerationSource(generationSource);
        // This is null only for a source outside 1 to 4; such a source yields no rows.
        if (abnormalType == null) {
            return Collections.emptyList();
        }
        return getByIds(list, abnormalType);
    }

    private AbnormalType getByGenerationSource(int generationSource) {
        switch (generationSource) {
            case 1: {
                return AbnormalType.Type10;
            }
            case 2: {
                return AbnormalType.Type5;
            }
            case 3: {
                return AbnormalType.Type4;
            }
            case 4: {
                return AbnormalType.Type3;
            }
        }
        return null;
    }

    /**
     * @param checkExamComs
     * @param list1         全检测接害因素
     * @param list2         职检完成记录中的接害因素
     */
    private void setCheckAndExamFactorIds(List<AbnormalCom> checkExamComs, List<CompanyHarms> list1, List<CompanyHarms> list2) {
        // Each company is looked up by cid in both maps. A company absent from a map gets a null
        // string for that side rather than an empty one.
        Map<Long, List<Long>> map1 = toComFactorMap(list1);
        Map<Long, List<Long>> map2 = toComFactorMap(list2);
        List<Long> factorIds = null;
        for (AbnormalCom com : checkExamComs) {
            factorIds = map1.get(com.getCid());
            com.setCheckFactorIds(listToString(factorIds));
            factorIds = map2.get(com.getCid());
            com.setExamFactorIds(listToString(factorIds));
        }
    }

    /**
     * A later entry with the same cid replaces an earlier one. The value is the same list object
     * held by the CompanyHarms.
     */
    private Map<Long, List<Long>> toComFactorMap(List<CompanyHarms> list) {
        Map<Long, List<Long>> map = new HashMap<>();
        for (CompanyHarms harms : list) {
            map.put(harms.getCid(), harms.getHarmFactorIdList());
        }
        return map;
    }

    /**
     * For example, [3, 7, 654] becomes "3,7,654", an empty list becomes "", and null stays null.
     * The trailing comma added after each item is cut off at the end.
     */
    private String listToString(List<Long> list) {
        if (list == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        list.forEach(item -> {
            sb.append(item);
            sb.append(",");
        });
        if (sb.length() > 0) {
            return sb.substring(0, sb.length() - 1);
        }
        return "";
    }

    private List<CompanyHarms> getHcCheckCompanyHarmList(LocalDateTime startDate, LocalDateTime endDate) {
        // The factor service returns a map from cid to factor ids, filtered by the date range and
        // the check type and report status set here.
        ComFactorQueryModel comFactorQueryModel = new ComFactorQueryModel();
        comFactorQueryModel.setCheckType(2);
        comFactorQueryModel.setStartDate(startDate);
        comFactorQueryModel.setEndDate(endDate);
        comFactorQueryModel.setReportStatus(2);
        Map<Long, List<Long>> map = checkFactorService.getComFactorIds(comFactorQueryModel);
        // Only cid and the factor list are set; company name and address stay empty. The order
        // follows the map's iteration, which is why the callers sort afterwards.
        List<CompanyHarms> list = new ArrayList<>(map.size());
        for (Map.Entry<Long, List<Long>> entry : map.entrySet()) {
            CompanyHarms harms = new CompanyHarms();
            harms.setCid(entry.getKey());
            harms.setHarmFactorIdList(entry.getValue());
            list.add(harms);
        }
        return list;
    }


    /**
     * 找出不相似的企业
     *
     * @param list1 有检测结果的企业及接害岗位
     * @param list2 有职检结果的企业和接害岗位
     * @return
     */
    private List<CompanyHarms> parseNoSimilarCompanyHarms(List<CompanyHarms> list1, List<CompanyHarms> list2) {
        // Walks two cid-sorted lists in step, always advancing the side with the smaller cid, so
        // only cids present in both are compared. For example, cids [1,3,5] against [3,4,5]
        // compare 3 and 5 only. Companies found in just one list are never reported, and the
        // returned elements are the list1 objects.
        List<CompanyHarms> rList = new ArrayList<>();
        int size1 = list1.size();
        int size2 = list2.size();
        int index1 = 0;
        int index2 = 0;
        // Once one side runs out, the loop only steps through the rest of the other side and makes
        // no more comparisons.
        while (index1 < size1 || index2 < size2) {
            if (index1 >= size1) {
                index2++;
                continue;
            } else if (index2 >= size2) {
                index1++;
                continue;
            } else {
                CompanyHarms companyHarms1 = list1.get(index1);
                CompanyHarms companyHarms2 = list2.get(index2);
                if (companyHarms1.getCid().equals(companyHarms2.getCid())) {
                    //id重复
                    if (isFactorNoSimilar(companyHarms1.getHarmFactorIdList(), companyHarms2.getHarmFactorIdList())) {
                        //不相似
                        rList.add(companyHarms1);
                    }
                    index1++;
                    index2++;
                } else if (companyHarms1.getCid().compareTo(companyHarms2.getCid()) > 0) {
                    index2++;
                } else {
                    index1++;
                }
            }

        }
        return rList;
    }

    /**
     * 移除重复的接害因素,因素63归为1,名称以其他粉尘开头的合并为一个(654)
     *
     * @param companyHarms
     * @param factorIdNameMap
     */
    private void delComRepeatFactorIds(List<CompanyHarms> companyHarms, Map<String, String> factorIdNameMap) {
        // Each company's factor list is replaced by a normalised copy, so later steps see only the
        // merged ids.
        for (CompanyHarms companyHarm : companyHarms) {
            companyHarm.setHarmFactorIdList(delRepeatFactorIds(companyHarm.getHarmFactorIdList(), factorIdNameMap));
        }
    }

    private List<Long> delRepeatFactorIds(List<Long> ids, Map<String, String> factorIdNameMap) {
        // A company with no factor list gets an empty list. This means isFactorNoSimilar later
        // compares empty sets instead of returning false for null.
        if (ids == null) {
            return new LinkedList<>();
        }
        //因素63归为1,将其他粉尘合并为一个(654)
        ids = ids.stream().map(i -> i.equals(63L) ? 1L : i).map(i -> {
            // The name map is keyed by strings, so the Long id is turned into its decimal text for
            // the lookup.
            String name = factorIdNameMap.get("" + i);
            if (name != null && name.startsWith("其他粉尘")) {
                return 654L;
            }
            return i;
        }).collect(Collectors.toList());
        // The HashSet removes the duplicates that the mapping creates: for example, [63, 1, x],
        // where x's name starts with 其他粉尘, becomes [1, 1, 654] and then {1, 654}. The order of the
        // ids is not kept.
        return new LinkedList<>(new HashSet<>(ids));
    }

    /**
     * A null list on either side is treated as similar, so the company is not reported.
     */
    private boolean isFactorNoSimilar(List<Long> list1, List<Long> list2) {
        if (list1 == null || list2 == null) {
            return false;
        }
        // s becomes the union of both lists, and sameSize counts list2 ids already in list1, which
        // is the size of the intersection when list2 has no repeats.
        int sameSize = 0;
        Set<Long> s = new HashSet<>(list1);
        for (Long l : list2) {
            if (s.contains(l)) {
                sameSize++;
            } else {
                s.add(l);
            }
        }
        // The result is true when the intersection is smaller than half the union. With {1,2,3}
        // and {2,3,4}: 2 is not less than 4*0.5, so they are similar. With {1,2} and {2,3,4}: 1 <
        // 2, so they are dissimilar. With an empty list against [5]: 0 < 0.5, so they are
        // dissimilar. With two empty lists: 0 < 0 is false, so they are similar.
        return sameSize < s.size() * SIMILARITY;
    }


    /**
     * 两个列表交集
     *
     * @param list1
     * @param list2
     * @return
     */
    private List<CompanyHarms> intersection(List<CompanyHarms> list1, List<CompanyHarms> list2) {
        // Uses the same cid-sorted merge walk as parseNoSimilarCompanyHarms, but keeps a new
        // CompanyHarms holding the shared factor ids. A company is kept only when both lists are
        // non-empty and share at least one id.
        List<CompanyHarms> rList = new ArrayList<>();
        int size1 = list1.size();
        int size2 = list2.size();
        int index1 = 0;
        int index2 = 0;
        while (index1 < size1 || index2 < size2) {
            if (index1 >= size1) {
                index2++;
                continue;
            } else if (index2 >= size2) {
                index1++;
                continue;
            } else {
                CompanyHarms companyHarms1 = list1.get(index1);
                CompanyHarms companyHarms2 = list2.get(index2);
                if (companyHarms1.getCid().equals(companyHarms2.getCid())) {
                    //id重复
                    if (companyHarms1.getHarmFactorIdList() != null && !companyHarms1.getHarmFactorIdList().isEmpty()
                            && companyHarms2.getHarmFactorIdList() != null && !companyHarms2.getHarmFactorIdList().isEmpty()) {
                        List<Long> factorIds = new ArrayList<>();
                        for (Long id : companyHarms1.getHarmFactorIdList()) {
                            if (companyHarms2.getHarmFactorIdList().contains(id)) {
                                factorIds.add(id);
                            }
                        }
                        if (!factorIds.isEmpty()) {
                            CompanyHarms companyHarms = new CompanyHarms();
                            companyHarms.setCid(companyHarms1.getCid());
                            companyHarms.setCompanyName(companyHarms1.getCompanyName());
                            companyHarms.setWorkAddress(companyHarms1.getWorkAddress());
                            companyHarms.setHarmFactorIdList(factorIds);
                            rList.add(companyHarms);
                        }
                    }
                    index1++;
                    index2++;
                } else if (companyHarms1.getCid().compareTo(companyHarms2.getCid()) > 0) {
                    index2++;
                } else {
                    index1++;
                }
            }

        }
        return rList;
    }

    /**
     * 通过检测结果判断是否超定值
     *
     * @return
     */
    private List<Long> getCidsByCheckResult() {
        // The attribute rows hold a limit name and value for each hazard. The chemical ids come
        // first and then the dust ids, and one company can be listed several times.
        logger.info("统计化学或粉尘检测结果异常的企业");
        List<OccupationalRiskAttrDc> all = riskAttrDcService.getAll();
        all.sort(Comparator.comparing(OccupationalRiskAttrDc::getHazardId));
        List<Long> cids = new ArrayList<>();
        cids.addAll(getChemicalCidsByCheckResult(all));
        cids.addAll(getDustCidsByCheckResult(all));
        logger.info("统计化学或粉尘检测结果异常的企业完成,结果:" + JSON.toJSONString(cids));
        return cids;
    }

    private List<OccupationalRiskAttrDc> findFactor(List<OccupationalRiskAttrDc> all, Long factorId) {
        // Returns every attribute row for the hazard, for example separate twa and stel rows. The
        // scan is linear over all rows for each result.
        List<OccupationalRiskAttrDc> rList = new LinkedList<>();
        for (OccupationalRiskAttrDc occupationalRiskAttrDc : all) {
            if (occupationalRiskAttrDc.getHazardId().equals(factorId)) {
                rList.add(occupationalRiskAttrDc);
            }
        }
        return rList;
    }

    private List<Long> getChemicalCidsByCheckResult(List<OccupationalRiskAttrDc> all) {
        List<Long> cids = new ArrayList<>();
        LocalDateTime now = LocalDateTime.now();
        // The latest year and the year before are each checked against limits on their own, and
        // then compared with each other for large changes.
        List<ChemicalCheckResultBo> latestCheckResultBos = checkResultService.queryChemicalFactorResultGroupByFactor(now.minusYears(1), now);
        List<ChemicalCheckResultBo> lastCheckResultBos = checkResultService.queryChemicalFactorResultGroupByFactor(now.minusYears(2), now.minusYears(1));
        cids.addAll(getChemicalCidsOverLimit(latestCheckResultBos, all));
        cids.addAll(getChemicalCidsOverLimit(lastCheckResultBos, all));
        cids.addAll(getChemicalCidsChangedSinceLastCheck(latestCheckResultBos, lastCheckResultBos));
        return cids;
    }

    /**
     * 是否超过阈值
     *
     * @param bos
     * @param all
     * @return
     */
    private List<Long> getChemicalCidsOverLimit(List<ChemicalCheckResultBo> bos, List<OccupationalRiskAttrDc> all) {
        // Each result's factor id is parsed; a row whose id is not numeric is skipped. The
        // measured value is then compared strictly against every matching limit row: ctwa against
        // twa, limitTimes against max_excursion_limit, cste and cstel against stel, and cmac and
        // cme against mac. For example, ctwa "2.5" against twa "2" adds the cid, while ctwa "2"
        // does not. A non-numeric measured or limit value throws out of the method and ends the
        // whole run in doStatisticsAbnormalCom's catch.
        List<Long> cids = new ArrayList<>();
        List<OccupationalRiskAttrDc> factorAttrs = null;
        for (ChemicalCheckResultBo bo : bos) {
            try {
                factorAttrs = findFactor(all, Long.parseLong(bo.getFactorId()));
            } catch (NumberFormatException e) {
                continue;
            }
            for (OccupationalRiskAttrDc factorAttr : factorAttrs) {
                // One result row can add its cid several times, once for each limit it exceeds.
                if (factorAttr.getAttrName().equals("twa")
                        && bo.getCtwa() != null && !bo.getCtwa().isEmpty()
                        && Double.parseDouble(bo.getCtwa()) > Double.parseDouble(factorAttr.getAttrValue())) {
                    cids.add(bo.getCid());
                }
                if (factorAttr.getAttrName().equals("max_excursion_limit")
                        && bo.getLimitTimes() != null && !bo.getLimitTimes().isEmpty()
                        && Double.parseDouble(bo.getLimitTimes()) > Double.parseDouble(factorAttr.getAttrValue())) {
                    cids.add(bo.getCid());
                }
                if (factorAttr.getAttrName().equals("stel")) {
                    if (bo.getCste() != null && !bo.getCste().isEmpty()
                            && Double.parseDouble(bo.getCste()) > Double.parseDouble(factorAttr.getAttrValue())) {
                        cids.add(bo.getCid());
                    }
                    if (bo.getCstel() != null && !bo.getCstel().isEmpty()
                            && Double.parseDouble(bo.getCstel()) > Double.parseDouble(factorAttr.getAttrValue())) {
                        cids.add(bo.getCid());
                    }
                }
                if (factorAttr.getAttrName().equals("mac")) {
                    if (bo.getCmac() != null && !bo.getCmac().isEmpty()
                            && Double.parseDouble(bo.getCmac()) > Double.parseDouble(factorAttr.getAttrValue())) {
                        cids.add(bo.getCid());
                    }
                    if (bo.getCme() != null && !bo.getCme().isEmpty()
                            && Double.parseDouble(bo.getCme()) > Double.parseDouble(factorAttr.getAttrValue())) {
                        cids.add(bo.getCid());
                    }
                }
            }
        }
        logger.info("化学因素超过阈值的企业:" + JSON.toJSONString(cids));
        return cids;
    }

    /**
     * Same rule as getChemicalCidsOverLimit, applied to total and respirable dust and matched
     * on the attribute names twa_total and twa_respirabel.
     */
    private List<Long> getDustCidsOverLimit(List<DustCheckResultBo> bos, List<OccupationalRiskAttrDc> all) {
        List<Long> cids = new ArrayList<>();
        List<OccupationalRiskAttrDc> factorAttrs = null;
        for (DustCheckResultBo bo : bos) {
            try {
                factorAttrs = findFactor(all, Long.parseLong(bo.getFactorId()));
            } catch (NumberFormatException e) {
                continue;
            }
            for (OccupationalRiskAttrDc factorAttr : factorAttrs) {
                if (factorAttr.getAttrName().equals("twa_total")
                        && bo.getCtwaTotal() != null && !bo.getCtwaTotal().isEmpty()
                        && Double.parseDouble(bo.getCtwaTotal()) > Double.parseDouble(factorAttr.getAttrValue())) {
                    cids.add(bo.getCid());
                }
                // The attribute name is matched literally as twa_respirabel, while the measured
                // value comes from getCtwaRespirable.
                if (factorAttr.getAttrName().equals("twa_respirabel")
                        && bo.getCtwaRespirable() != null && !bo.getCtwaRespirable().isEmpty()
                        && Double.parseDouble(bo.getCtwaRespirable()) > Double.parseDouble(factorAttr.getAttrValue())) {
                    cids.add(bo.getCid());
                }
            }
        }
        logger.info("粉尘素超过阈值的企业:" + JSON.toJSONString(cids));
        return cids;
    }

    /**
     * 与前一次检测对比
     *
     * @param bos1 近一次检测结果
     * @param bos2 近二次检测结果
     * @return
     */
    private List<Long> getChemicalCidsChangedSinceLastCheck(List<ChemicalCheckResultBo> bos1, List<ChemicalCheckResultBo> bos2) {
        // Walks both lists in step, ordered by cid and then by numeric factor id, and compares
        // only rows where both match. Both lists must already be in that order, or matching pairs
        // are skipped.
        int index1 = 0, index2 = 0;
        List<Long> cids = new ArrayList<>();
        while (index1 < bos1.size() && index2 < bos2.size()) {
            Long c1Id = bos1.get(index1).getCid();
            Long c2Id = bos2.get(index2).getCid();
            // The Long values are unboxed for < and >, so reaching the else branch means the two
            // cids are numerically equal; object identity plays no part.
            if (c1Id < c2Id) {
                index1++;
                continue;
            } else if (c1Id > c2Id) {
                index2++;
                continue;
            } else {
                // A non-numeric factorId throws NumberFormatException out of this method, whereas
                // getChemicalCidsOverLimit skips such rows.
                Long f1Id = Long.parseLong(bos1.get(index1).getFactorId());
                Long f2Id = Long.parseLong(bos2.get(index2).getFactorId());
                if (f1Id > f2Id) {
                    index2++;
                    continue;
                } else if (f1Id < f2Id) {
                    index1++;
                    continue;
                } else {
                    // bos1 holds the latest year, so the cid recorded is the one from the recent
                    // result.
                    if (isAbnormal(bos1.get(index1), bos2.get(index2))) {
                        cids.add(bos1.get(index1).getCid());
                    }
                    index1++;
                    index2++;
                }
            }
        }
        logger.info("化学因素超过定值的企业:" + JSON.toJSONString(cids));
        return cids;
    }

    /**
     * 检测结果是否异常
     *
     * @param bo1
     * @param bo2
     * @return
     */
    private boolean isAbnormal(FactorBo bo1, FactorBo bo2) {
        // Only the first property for which both results hold non-empty text is compared, and that
        // comparison alone decides the result. Which property comes first depends on the order
        // from BeanUtils.getPropertyDescriptors.
        String v1 = "", v2 = "";
        PropertyDescriptor[] propertyDescriptors = BeanUtils.getPropertyDescriptors(bo1.getClass());
        for (PropertyDescriptor descriptor : propertyDescriptors) {
            try {
                Class<?> propertyType = descriptor.getPropertyType();
                // Long-typed properties such as ids are skipped before their values are cast to
                // String.
                if (propertyType.equals(Long.class) || propertyType.equals(Class.class)) {
                    continue;
                }
                String propertyName = descriptor.getName();
                if (propertyName.equals("cid") || propertyName.equals("factorId") || propertyName.equals("class")) {
                    continue;
                }
                v1 = (String) descriptor.getReadMethod().invoke(bo1);
                v2 = (String) descriptor.getReadMethod().invoke(bo2);
                // A property missing on either side is passed over, so the next property gets its
                // turn to decide.
                if (v1 == null || v2 == null || v1.isEmpty() || v2.isEmpty()) {
                    continue;
                }
                // The tolerance band is chosen from the latest value v1. For example, ctwa 0.5
                // against 0.9 gives a band of 0.32, and the difference 0.4 ≥ 0.32 marks the pair
                // abnormal.
                double defValue = getDefValue(descriptor.getName(), v1);
                if (defValue == -1) {
                    return false;
                }
                // A non-numeric value throws here and lands in the generic catch, so the loop goes
                // on to the next property instead of deciding.
                if (Math.abs(Double.parseDouble(v1) - Double.parseDouble(v2)) >= defValue) {
                    return true;
                } else {
                    return false;
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 获取定值
     *
     * @param value
     */
    private double getDefValue(String propertyName, String value) {
        // Returns the allowed absolute change for a property, based on the range the value falls
        // in, with lower bounds inclusive and upper bounds exclusive. For example, cste 150 gives
        // 333 and ctwaRespirable 5 gives 3. Values below 0.001, above the last range, or for
        // unlisted properties give -1, which isAbnormal treats as not abnormal; ctwaTotal 12 is
        // one such case.
        double d = Double.parseDouble(value);
        if (propertyName.equals("cmac") || propertyName.equals("cme")) {
            if (d >= 0.001 && d < 0.1) {
                return 0.028;
            } else if (d >= 0.1 && d < 1) {
                return 0.38;
            } else if (d >= 1 && d < 10) {
                return 2.6;
            } else if (d >= 10 && d < 100) {
                return 20;
            }
        }
        if (propertyName.equals("ctwa")) {
            if (d >= 0.001 && d < 0.1) {
                return 0.04;
            } else if (d >= 0.1 && d < 1) {
                return 0.32;
            } else if (d >= 1 && d < 10) {
                return 3;
            } else if (d >= 10 && d < 100) {
                return 29;
            } else if (d >= 100 && d < 1000) {
                return 301;
            } else if (d >= 1000 && d < 10000) {
                return 4657;
            }
        }
        if (propertyName.equals("cstel") || propertyName.equals("cste")) {
            if (d >= 0.001 && d < 0.1) {
                return 0.033;
            } else if (d >= 0.1 && d < 1) {
                return 0.318;
            } else if (d >= 1 && d < 10) {
                return 3;
            } else if (d >= 10 && d < 100) {
                return 22;
            } else if (d >= 100 && d < 1000) {
                return 333;
            } else if (d >= 1000 && d < 18000) {
                return 1083;
            }
        }
        if (propertyName.equals("ctwaRespirable")) {
            if (d >= 0.1 && d < 1) {
                return 0.4;
            } else if (d >= 1 && d < 10) {
                return 3;
            }
        }
        if (propertyName.equals("ctwaTotal")) {
            if (d >= 0.1 && d < 1) {
                return 0.6;
            } else if (d >= 1 && d < 10) {
                return 4;
            }
        }
        if (propertyName.equals("limitTimes")) {
            // limitTimes allows a change of 2 whatever its size.
            return 2;
        }
        return -1;
    }


    private List<Long> getDustCidsChangedSinceLastCheck(List<DustCheckResultBo> bos1, List<DustCheckResultBo> bos2) {
        // Same walk and sort precondition as getChemicalCidsChangedSinceLastCheck, applied to dust
        // results.
        int index1 = 0, index2 = 0;
        List<Long> cids = new ArrayList<>();
        while (index1 < bos1.size() && index2 < bos2.size()) {
            Long c1Id = bos1.get(index1).getCid();
            Long c2Id = bos2.get(index2).getCid();
            if (c1Id < c2Id) {
                index1++;
                continue;
            } else if (c1Id > c2Id) {
                index2++;
                continue;
            } else {
                Long f1Id = Long.parseLong(bos1.get(index1).getFactorId());
                Long f2Id = Long.parseLong(bos2.get(index2).getFactorId());
                if (f1Id > f2Id) {
                    index2++;
                    continue;
                } else if (f1Id < f2Id) {
                    index1++;
                    continue;
                } else {
                    // isAbnormal reads DustCheckResultBo's own properties, so the ctwaTotal and
                    // ctwaRespirable ranges in getDefValue apply to this comparison.
                    if (isAbnormal(bos1.get(index1), bos2.get(index2))) {
                        cids.add(bos1.get(index1).getCid());
                    }
                    index1++;
                    index2++;
                }
            }
        }
        logger.info("粉尘素超过定值的企业:" + JSON.toJSONString(cids));
        return cids;
    }

    private List<Long> getDustCidsByCheckResult(List<OccupationalRiskAttrDc> all) {
        List<Long> cids = new ArrayList<>();
        LocalDateTime now = LocalDateTime.now();
        // The dust checks follow the same order as the chemical ones: the latest year against
        // limits, the previous year against limits, then the change between the two years.
        List<DustCheckResultBo> latestCheckResultBos = checkResultService.queryDustFactorResultGroupByFactor(now.minusYears(1), now);
        List<DustCheckResultBo> lastCheckResultBos = checkResultService.queryDustFactorResultGroupByFactor(now.minusYears(2), now.minusYears(1));
        cids.addAll(getDustCidsOverLimit(latestCheckResultBos, all));
        cids.addAll(getDustCidsOverLimit(lastCheckResultBos, all));
        cids.addAll(getDustCidsChangedSinceLastCheck(latestCheckResultBos, lastCheckResultBos));
        return cids;
    }

    /**
     * 通过id列表及异常类型获取异常企业
     *
     * @param list
     * @param abnormalType
     * @return
     */
    private List<AbnormalCom> getByIds(List<AbnormalOrgComResult> list, AbnormalType abnormalType) {
        // A null list is accepted because the reform service results are passed in without being
        // checked.
        if (list == null || list.isEmpty()) {
            return Collections.emptyList();
        }
        // distinct relies on AbnormalOrgComResult.equals. When a cid still appears more than once,
        // the project ids from its last occurrence win in the map.
        list = list.stream().distinct().collect(Collectors.toList());
        //<cid,projects>
        Map<Long, String> orgIdProjectsMap = new HashMap<>();
        List<Long> cids = new ArrayList<>(64);
        for (AbnormalOrgComResult result : list) {
            // Entries without an id are skipped before the lookup, so they neither reach the
            // company service nor produce rows.
            if (result.getCidOrOrgId() == null) {
                continue;
            }
            cids.add(result.getCidOrOrgId());
            orgIdProjectsMap.put(result.getCidOrOrgId(), result.getProjectIds());
        }
        // A single batch lookup serves every id, instead of one remote call per company.
        List<CompanySuperviseModel> companyList = companyProvideBySuperviseService.getOnlyCompanyByCid(cids);
        Map<Long, CompanySuperviseModel> map = new HashMap<>();
        for (CompanySuperviseModel company : companyList) {
            map.put(company.getId(), company);
        }
        List<AbnormalCom> abnormalComs = new LinkedList<>();
        for (Long id : cids) {
            CompanySuperviseModel company = map.get(id);
            // Ids the company service does not return are dropped silently, so the result can be
            // shorter than the id list.
            if (company == null) {
                continue;
            }
            AbnormalCom com = new AbnormalCom();
            com.setCid(id);
            com.setComName(company.getName());
            // New rows start at status 1. The caller later deletes the old status-2 rows and calls
            // updateToCompleted to switch over.
            com.setStatus((byte) 1);
            com.setWorkAddress(company.getWorkAddress());
            com.setDescMsg(abnormalType.getDesc());
            com.setAbnormalType(abnormalType.getType());
            com.setCreateBy(0L);
            com.setCreateDate(new Date());
            com.setUpdateBy(0L);
            com.setUpdateDate(new Date());
            com.setIsValid(true);
            com.setProjectIds(orgIdProjectsMap.get(com.getCid()));
            abnormalComs.add(com);
        }
        return abnormalComs;
    }

}
