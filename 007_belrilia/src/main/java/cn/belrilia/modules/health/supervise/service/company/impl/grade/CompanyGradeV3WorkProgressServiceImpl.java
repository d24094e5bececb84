/*
 * Aggregates classification work progress per area into stage rows, serves progress listings and
 * pages, and sends a threshold-based text reminder about the share of enterprises with fewer than
 * three exposed workers. Collection starts at collectWorkProcess, which holds an instance lock for
 * the whole transaction. It then compares freshly aggregated rows from the mapper with stored
 * rows, keyed by area id plus level, and writes inserts and updates in chunks through handBatch.
 * Listing methods pick a live or snapshot query, then format rates and compute the C-class share
 * in memory; the paging wrappers start PageHelper just before calling them. The reminder reads
 * threshold and phone parameters and keeps the last threshold and a send counter in a Redis hash,
 * so a breach is reported once until it clears or the threshold changes.
 */
package cn.belrilia.modules.health.supervise.service.company.impl.grade;

import cn.hutool.core.util.NumberUtil;
import cn.hutool.core.util.PhoneUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.log.DebugUtils;
import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.CommonUtil;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.modules.datacentre.provider.sms.ISMSProviderWelinkService;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeWorkProgress;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeWorkProgressStage;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeWorkProgressStageV2;
import cn.belrilia.modules.health.supervise.dao.company.grade.CompanyGradeV3WorkProcessMapper;
import cn.belrilia.modules.health.supervise.entity.sys.Param;
import cn.belrilia.modules.health.supervise.model.grade.VictimLess3ReportModel;
import cn.belrilia.modules.health.supervise.model.grade.VictimLess3ReportParam;
import cn.belrilia.modules.health.supervise.service.company.grade.ICompanyGradeWorkProgressService;
import cn.belrilia.modules.health.supervise.service.sys.IParamService;
import cn.belrilia.modules.health.supervise.vo.workPerfor.WorkProgressStatisticSearchVo;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.xxl.job.core.context.XxlJobHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronization;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
* @description 分类管理工作进展 Service
*/
@DubboService
public class CompanyGradeV3WorkProgressServiceImpl extends BaseServiceImpl<CompanyGradeV3WorkProcessMapper,CompanyGradeWorkProgress> implements ICompanyGradeWorkProgressService{

    private static final String CACHE_NAME = "supervisesystem:gradeworkProgress";
    /**
     * Redis hash with two fields: lt3VictimsThreshold, the threshold value seen on the last run,
     * and sendCount, the number of scheduled reminders sent since the last reset.
     */
    private static final String LT3VICTIMS_THRESHOLD_CACHENAME = "CompanyGradeV3WorkProgressServiceImpl:lt3victims_threshold_smssender";

    @Autowired
    private RedisClient redisClient;

    @DubboReference
    private IParamService paramService;

    @DubboReference
    private ISMSProviderWelinkService smsProvider;

    private final ReentrantLock collectLock = new ReentrantLock();

    @Override
    @Transactional(readOnly = false)
    public void collectWorkProcess() {
        // The lock is held until the surrounding transaction completes.
        collectLock.lock();
        // Records whether unlocking was handed to the transaction callback, so that only one of
        // the two paths releases the lock.
        boolean registered = false;
        try {
            // With no active synchronization there is no completion callback to rely on, so the
            // finally block must unlock. If registerSynchronization throws, registered stays false
            // and the finally block still unlocks.
            if (TransactionSynchronizationManager.isSynchronizationActive()) {
                TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronization() {
                    @Override
                    public void afterCompletion(int status) {
                        // Runs after both commit and rollback, whatever the status, so the lock is
                        // released even when the transaction fails.
                        collectLock.unlock();
                    }
                });
                registered = true;
            }
            collectWorkProcessStage2024();
        } finally {
            if (!registered) {
                collectLock.unlock();
            }
        }
    }

    @Transactional(readOnly = false)
    public synchronized void collectWorkProcessStage2024() {
        // A true result ends the run with only a job log entry: nothing is read or written.
        boolean gradeEndTime = CommonUtil.gradeEndTime();
        if (Objects.equals(gradeEndTime, true)) {
            XxlJobHelper.log("分类结算过期， 不再进行计算..");
            return;
        }

        // Stored stage rows, used to decide whether each aggregated row is an update or an insert.
        List<CompanyGradeWorkProgressStageV2> dbWorkProgressStages = dao.listWorkProcessStage2024();

        List<CompanyGradeWorkProgressStageV2> collectWorkProcessList = dao.collectWorkProcessAreaId2024();

        Map<String, CompanyGradeWorkProgressStageV2> dbWorkProgressHashMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(dbWorkProgressStages)) {
            // Key is area id and level concatenated, e.g. area 5 at level 2 gives "52". If stored
            // rows share a key, the merge function keeps the later one.
            dbWorkProgressHashMap = dbWorkProgressStages.stream().collect(Collectors.toMap(k -> k.getAreaId().toString() + k.getThisLevel().toString(), v -> v, (v1, v2) -> v2));
        }

        List<CompanyGradeWorkProgressStageV2> addworkProgressList = new ArrayList<>();
        List<CompanyGradeWorkProgressStageV2> updateworkProgressList = new ArrayList<>();

        for (CompanyGradeWorkProgressStageV2 newProcessStage : collectWorkProcessList) {
            // The stage flag is 1 only when the finish rate reaches 100. For example, 99.5 gives 0
            // and 100.0 gives 1.
            if (newProcessStage.getGradeFinishRate() >= 100d) {
                newProcessStage.setStage(1);
            } else {
                newProcessStage.setStage(0);
            }

            String key = newProcessStage.getAreaId().toString() + newProcessStage.getThisLevel().toString();
            // For a matched key, the new figures are copied onto the stored row so its id is kept.
            // An unmatched row gets a fresh id from idworker and is inserted.
            if (dbWorkProgressHashMap.containsKey(key)) {
                CompanyGradeWorkProgressStageV2 dbProcessStage = dbWorkProgressHashMap.get(key);

                dbProcessStage.setStage(newProcessStage.getStage());
                dbProcessStage.setGradeFinishRate(newProcessStage.getGradeFinishRate());
                dbProcessStage.setGradeSelfRate(newProcessStage.getGradeSelfRate());
                dbProcessStage.setFinishNum(newProcessStage.getFinishNum());
                dbProcessStage.setSelfNum(newProcessStage.getSelfNum());
                dbProcessStage.setTotalNum(newProcessStage.getTotalNum());
                dbProcessStage.setUpdateDate(new Date());
                updateworkProgressList.add(dbProcessStage);
            } else {
                newProcessStage.setId(idworker.nextId());
                addworkProgressList.add(newProcessStage);
            }
        }
        // Inserts and updates share one try, so a failed insert batch also skips all updates. The
        // exception is logged rather than rethrown, so callers do not see it.
        try {
            handBatch(addworkProgressList, l -> dao.insertWorkProcessStage2024(l));
            handBatch(updateworkProgressList, l -> dao.updateWorkProcessStage2024(l));
        } catch (Exception e){
            logger.error("collectWorkProcessStage 方法出错：",e);
        }
    }


    @Transactional(readOnly = false)
    public synchronized void collectWorkProcessStage() {
        // Variant with three stages. A null current stage ends the run without writing anything.
        Integer currStage = CommonUtil.currStage();

        if (currStage == null) {
            XxlJobHelper.log("分类结算过期， 不再进行计算..");
            return;
        }

        List<CompanyGradeWorkProgressStage> dbWorkProgressStages = dao.listWorkProcessStage();

        List<CompanyGradeWorkProgressStage> collectWorkProcessList = dao.collectWorkProcessAreaId2();

        Map<String, CompanyGradeWorkProgressStage> dbWorkProgressHashMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(dbWorkProgressStages)) {
            dbWorkProgressHashMap = dbWorkProgressStages.stream().collect(Collectors.toMap(k -> k.getAreaId().toString() + k.getThisLevel().toString(), v -> v, (v1, v2) -> v2));
        }

        List<CompanyGradeWorkProgressStage> addworkProgressList = new ArrayList<>();
        List<CompanyGradeWorkProgressStage> updateworkProgressList = new ArrayList<>();

        for (CompanyGradeWorkProgressStage newProcessStage : collectWorkProcessList) {

            // Only the current stage's flag is set. Stage 1 passes above 30 (30 gives 0, 30.5
            // gives 1), and stage 2 passes above 70. Stage 3 needs a finish rate of at least 80
            // and a self rate of at least 100. Any other stage value sets no flag.
            if (Objects.equals(currStage, 1)) {
                if (newProcessStage.getGradeFinishRate() <= 30) {
                    newProcessStage.setStage1(0);
                } else {
                    newProcessStage.setStage1(1);
                }
            } else if (Objects.equals(currStage, 2)) {
                if (newProcessStage.getGradeFinishRate() <= 70) {
                    newProcessStage.setStage2(0);
                } else {
                    newProcessStage.setStage2(1);
                }
            } else if (Objects.equals(currStage, 3)) {
                if (newProcessStage.getGradeFinishRate() >= 80d && newProcessStage.getGradeSelfRate() >= 100d) {
                    newProcessStage.setStage3(1);
                } else {
                    newProcessStage.setStage3(0);
                }
            }

            String key = newProcessStage.getAreaId().toString() + newProcessStage.getThisLevel().toString();
            if (dbWorkProgressHashMap.containsKey(key)) {
                CompanyGradeWorkProgressStage dbProcessStage = dbWorkProgressHashMap.get(key);

                // Only the current stage's flag is copied, so flags from earlier stages keep their
                // stored values. Unlike the 2024 path, no update date is set here.
                if (Objects.equals(currStage, 1)) {
                    dbProcessStage.setStage1(newProcessStage.getStage1());
                } else if (Objects.equals(currStage, 2)) {
                    dbProcessStage.setStage2(newProcessStage.getStage2());
                } else if (Objects.equals(currStage, 3)) {
                    dbProcessStage.setStage3(newProcessStage.getStage3());
                }

                dbProcessStage.setGradeFinishRate(newProcessStage.getGradeFinishRate());
                dbProcessStage.setGradeSelfRate(newProcessStage.getGradeSelfRate());
                dbProcessStage.setFinishNum(newProcessStage.getFinishNum());
                dbProcessStage.setSelfNum(newProcessStage.getSelfNum());
                dbProcessStage.setTotalNum(newProcessStage.getTotalNum());
                updateworkProgressList.add(dbProcessStage);
            } else {
                newProcessStage.setId(idworker.nextId());
                addworkProgressList.add(newProcessStage);
            }
        }
        try {
            handBatch(addworkProgressList, l -> dao.insertWorkProcessStage(l));
            handBatch(updateworkProgressList, l -> dao.updateWorkProcessStage(l));
        } catch (Exception e){
            logger.error("collectWorkProcessStage 方法出错：",e);
        }
    }

    private static double calcRate(Integer num, Integer totalNum){
        if (num == null || num == 0 || totalNum == null || totalNum == 0) {
            return 0d;
        }
        return  BigDecimal.valueOf(num).divide(BigDecimal.valueOf(totalNum), 2, RoundingMode.HALF_UP).doubleValue();
    }

    private String generateKey(CompanyGradeWorkProgress k){
        Long areaId = k.getAreaId();
        Integer dataYear = k.getDataYear();
        String keyIndu = k.getKeyIndu();
        Integer grade = k.getGrade();
        if (grade == null){
            grade = 0;
        }

        String key = "";
        if (areaId != null) {
            key += areaId.toString();
        }
        if (dataYear != null) {
            key += dataYear.toString();
        }
        key += grade;
        key += keyIndu;

        return key;
    }

    /**
     * Feeds dataList to the consumer in chunks of at most 1000 and returns the sum of the
     * consumer's results. For example, 2500 items give calls of 1000, 1000 and 500. An empty list
     * never calls the consumer and returns 0. newList is reused and cleared after each call, so a
     * consumer must not keep a reference to it.
     */
    private int handBatch(List dataList, Function<List, Integer> consumer) {
        int pointsDataLimit = 1000;
        //每次批量入库条数上限
        Integer size = dataList.size();
        int maxSize = size - 1;
        int n = 0;
        List newList = new ArrayList();
        for (int i = 0; i < dataList.size(); i++) {
            //将集合内容添加到新集合
            newList.add(dataList.get(i));
            //达到批量上限或已到最后一条时，将newList交给consumer处理
            if (pointsDataLimit == newList.size() || i == maxSize) {
                int count = consumer.apply(newList);
                n += count;
                newList.clear();
            }
        }
        return n;
    }

    @Override
    public List<CompanyGradeWorkProgress> listWorkProcess2(WorkProgressStatisticSearchVo searchVo) {
        // A missing data range defaults to 1 before the query runs, and this also changes the
        // caller's search object.
        if (searchVo.getDataRange() == null) {
            searchVo.setDataRange((byte)1);
        }

        List<CompanyGradeWorkProgress> workProgressList = null;

        // Each recognised snapshot value selects its own snapshot query. Any other value,
        // including null, uses the live query.
        if (Objects.equals(searchVo.getQueryGradeBak(), "2023")) {
            workProgressList = dao.searchWorkProcess3Bak(searchVo);
        } else if (Objects.equals(searchVo.getQueryGradeBak(), "20240223")) {
            workProgressList = dao.searchWorkProcess3Bak20240223(searchVo);
        } else if (Objects.equals(searchVo.getQueryGradeBak(), "20240701")) {
            workProgressList = dao.searchWorkProcess3Bak20240701(searchVo);
        } else if (Objects.equals(searchVo.getQueryGradeBak(), "20241231")) {
            workProgressList = dao.searchWorkProcess3Bak20241231(searchVo);
        } else if (Objects.equals(searchVo.getQueryGradeBak(), "20250630")) {
            workProgressList = dao.searchWorkProcess3Bak20250630(searchVo);
        } else if (Objects.equals(searchVo.getQueryGradeBak(), "20251231")) {
            workProgressList = dao.searchWorkProcess3Bak20251231(searchVo);
        } else {
            workProgressList = dao.searchWorkProcess3(searchVo);
        }

        if (CollectionUtils.isNotEmpty(workProgressList)) {
            for (CompanyGradeWorkProgress companyGradeWorkProgress : workProgressList) {
                Integer gradeTotalNum = companyGradeWorkProgress.getThan2gradeTotalNum();
                // A total of exactly zero replaces both rates and the stage name with "-". A null
                // total falls through to the percent branch.
                if (gradeTotalNum != null && Objects.equals(gradeTotalNum, 0)) {
                    companyGradeWorkProgress.setGradeSelfRate("-");
                    companyGradeWorkProgress.setGradeRiskRate("-");
                    companyGradeWorkProgress.setStageName("-");
                } else {
                    companyGradeWorkProgress.setGradeSelfRate(companyGradeWorkProgress.getGradeSelfRate() + "%");
                    companyGradeWorkProgress.setGradeRiskRate(companyGradeWorkProgress.getGradeRiskRate() + "%");
                }

                // 按 A B C 三分类计算 C类数量占比

                int gradeClassaNum = companyGradeWorkProgress.getGradeClassaNum() == null ? 0 : companyGradeWorkProgress.getGradeClassaNum();
                int gradeClassbNum = companyGradeWorkProgress.getGradeClassbNum() == null ? 0 : companyGradeWorkProgress.getGradeClassbNum();
                int gradeClasscNum = companyGradeWorkProgress.getGradeClasscNum() == null ? 0 : companyGradeWorkProgress.getGradeClasscNum();

                // C share is C / (A+B+C), rounded to 4 places, then times 100. For example, A=5,
                // B=3, C=2 gives 2/10 = 0.2000 and then 20.0. When the total or C is zero,
                // classcRate is left unset.
                int classTotal = gradeClassaNum + gradeClassbNum + gradeClasscNum;

                if (!(classTotal == 0 || gradeClasscNum == 0)) {
                    BigDecimal total = new BigDecimal("" + classTotal);
                    BigDecimal res = new BigDecimal("" + gradeClasscNum)
                            .divide(total, 4, RoundingMode.HALF_UP).multiply(new BigDecimal(100));
                    companyGradeWorkProgress.setClasscRate(res.doubleValue());
                }

                // Rows at area level 4 have their stage cleared, so no stage is reported at that
                // level.
                if (Objects.equals(companyGradeWorkProgress.getAreaLevel(), 4)) {
                    companyGradeWorkProgress.setStage(null);
                }
            }
        }

        return workProgressList;
    }

    @Override
    public PageInfo<CompanyGradeWorkProgress> pageWorkProcess2(JqGridParam param, WorkProgressStatisticSearchVo searchVo) {
        // PageHelper.startPage applies to the next mapper query on this thread, which is the
        // search inside listWorkProcess2. With rows above 1 a count query also runs. Otherwise the
        // third argument false skips the count, so the page total does not come from a count
        // query.
        if (param.getRows() > 1) {
            PageHelper.startPage(param.getPage(), param.getRows());
            List<CompanyGradeWorkProgress> list = listWorkProcess2(searchVo);

            return new PageInfo<>(list);
        } else {
            PageHelper.startPage(param.getPage(), param.getRows(), false);
            List<CompanyGradeWorkProgress> list = listWorkProcess2(searchVo);

            return new PageInfo<>(list);
        }
    }

    @Override
    public CompanyGradeWorkProgressStage getWorkProcessStage(CompanyGradeWorkProgressStage param) {
        // A null filter returns null without querying.
        if (param == null) {
            return null;
        }

        return dao.getWorkProcessStage(param);
    }

    public PageInfo<VictimLess3ReportModel> pageVictimLess3ReportData(JqGridParam page, VictimLess3ReportParam param) {
        // Pages the same report query that the list and count methods run unpaged.
        PageHelper.startPage(page.getPage(), page.getRows());
        return new PageInfo<>(dao.collectVictimLess3ReportData(param));
    }

    public List<VictimLess3ReportModel> listVictimLess3ReportData(VictimLess3ReportParam param) {
        return dao.collectVictimLess3ReportData(param);
    }

    /**
     * Returns the first report row, or null when the query returns none.
     */
    public VictimLess3ReportModel countVictimLess3ReportData(VictimLess3ReportParam param) {
        List<VictimLess3ReportModel> victimLess3ReportModels = dao.collectVictimLess3ReportData(param);
        if (CollectionUtils.isNotEmpty(victimLess3ReportModels)) {
            return victimLess3ReportModels.get(0);
        }
        return null;
    }

    @Override
    public void victimLess3RateRemind(boolean nowSendSms) {
        logger.info("接害人数＜3人企业占比统计开始-->" + DateUtils.formatDateTime(new Date()));
        // Report parameters are fixed: this org area id at level 1, no parent virtual area, rows
        // broken down by area.
        VictimLess3ReportParam param = new VictimLess3ReportParam();
        param.setOrgAreaId(330000000000L);
        param.setOrgAreaLevel((byte) 1);
        param.setParentVirtualAreaId(null);
        param.setIsShowArea(true);
        DebugUtils.error("接害人数＜3人企业占比统计调试" + DateUtils.formatDateTime(new Date()));

        // Threshold and phone parameters are loaded for the same area id. If the map is empty, the
        // method returns before touching Redis or sending anything.
        Map<String, Param> byKeyListAndArea = paramService.getMapByKeyListAndArea(IParamService.smsLt3ParamKeyList, 330000000000L);
        if (MapUtils.isEmpty(byKeyListAndArea)) {
            XxlJobHelper.log("未设置阈值与提醒的手机号");
            return ;
        }
        Param lt3VictimsThreshold = byKeyListAndArea.get("lt3_victims_threshold");
        // The threshold must be numeric and the phone must pass the phone check. Either failure
        // logs and returns with the cached state unchanged.
        if (lt3VictimsThreshold == null || !NumberUtil.isNumber(lt3VictimsThreshold.getParamValue())) {
            XxlJobHelper.log("阈值参数设置错误");
            return;
        }
        Param lt3VictimsTel = byKeyListAndArea.get("lt3_victims_tel");
        if (lt3VictimsTel == null || !PhoneUtil.isPhone(lt3VictimsTel.getParamValue())) {
            XxlJobHelper.log("阈值提醒手机号参数设置错误");
            return;
        }

        // 阈值变更时重置已发送次数
        Object lt3VictimsThresholdCache = redisClient.hget(LT3VICTIMS_THRESHOLD_CACHENAME, "lt3VictimsThreshold");
        // The first run, with no cached value, also stores the threshold and sets sendCount to 0,
        // so the read on the next line finds a value.
        if (lt3VictimsThresholdCache == null || !Objects.equals(lt3VictimsThresholdCache.toString(), lt3VictimsThreshold.getParamValue())) {
            redisClient.hset(LT3VICTIMS_THRESHOLD_CACHENAME, "lt3VictimsThreshold", lt3VictimsThreshold.getParamValue());
            redisClient.hset(LT3VICTIMS_THRESHOLD_CACHENAME, "sendCount", 0);
        }
        int sendCount = (int) redisClient.hget(LT3VICTIMS_THRESHOLD_CACHENAME, "sendCount");

        List<VictimLess3ReportModel> victimLess3RateList = listVictimLess3ReportData(param);
        List<VictimLess3ReportModel> vl3ModelList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(victimLess3RateList)) {
            // Keeps rows whose less-than-3 rate is at least the threshold. For example, a
            // threshold of "47" keeps a rate of 47.0 but not 46.9. Rows with a null rate are
            // dropped.
            vl3ModelList = victimLess3RateList.stream().filter(f -> f.getLess3Rate() != null && f.getLess3Rate() >= Double.valueOf(lt3VictimsThreshold.getParamValue())).collect(Collectors.toList());
        }
        if (CollectionUtils.isNotEmpty(vl3ModelList)) {
            int size = vl3ModelList.size();
            // The message names only the first matching area, in query order, plus the total count
            // of matching areas.
            String areaName = vl3ModelList.get(0).getAreaName();
            String dateformat = DateUtils.format(new Date(), "yyyy年MM月dd日");
            String content = StrUtil.format("【浙江省疾控局】{}等{}个区县，{}接害人数＜3人企业占比超过{}", areaName, size, dateformat, lt3VictimsThreshold.getParamValue());
            // An immediate send neither checks nor increments sendCount, so it does not block the
            // next scheduled reminder.
            if (nowSendSms) {
                smsProvider.singleSendSms(lt3VictimsTel.getParamValue(), content);
            } else {
                // Once a scheduled reminder has gone out, later runs send nothing while the breach
                // persists and the threshold is unchanged.
                if (sendCount > 0) {
                    logger.error("接害人数<3占比提醒已经发送过短信了， 本次不用发送");
                    XxlJobHelper.log("接害人数<3占比提醒已经发送过短信了， 本次不用发送");
                    return;
                }
                Map<String, String> contentMap = new HashMap<>();
                contentMap.put(lt3VictimsTel.getParamValue(), content);
                LocalTime start = LocalTime.of(8, 0);
                LocalTime end = LocalTime.of(20, 0);
                // Passes a window of 08:00 to 20:00 and a flag of 1 to the provider. sendCount is
                // then incremented so later runs skip sending.
                smsProvider.sendOrDelaySms(contentMap, start, end, (byte) 1);
                redisClient.hset(LT3VICTIMS_THRESHOLD_CACHENAME, "sendCount", sendCount + 1);
            }
        } else {
            // No area exceeds the threshold, so the counter resets and the next breach sends a
            // reminder again.
            redisClient.hset(LT3VICTIMS_THRESHOLD_CACHENAME, "sendCount", 0);
        }

        logger.info("接害人数＜3人企业占比统计结束-->" + DateUtils.formatDateTime(new Date()));
    }

    /**
     * Prints the reminder text built from sample values, using the same template as the reminder.
     */
    public static void main(String[] args) {
        String areaName = "杭州市";
        int size = 1;
        String dateformat = "2025-02-12";
        int lt3VictimsThreshold = 47;
        String content = StrUtil.format("【浙江省疾控局】{}等{}个区县，{}接害人数＜3人企业占比超过{}", areaName, size, dateformat, lt3VictimsThreshold);
        System.out.println(content);
    }
}
