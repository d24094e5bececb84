/*
 * Recomputes compliance scores for companies identified by cid in two stages that share
 * loseStrategyMap, which holds one NewScoreCalcHandle per item code and is built once at startup.
 * refreshRefData runs the handler of each requested code on a thread pool and stores the loaded
 * rows beside the stored ones. Outside trial mode it also writes change records that compare the
 * old and new rendered text and lose scores. doRefreshScore reads the stored rows back and asks
 * each handler for subitem lose scores and promise-data conflicts. It sums these into item scores
 * and a company total capped at 100, derives the status from score, labels, retention dates and
 * the age of the earliest reform finding, and saves everything through saveData in one
 * transaction, while validaFristStepData checks required first-step fields with the same handlers.
 */
package cn.belrilia.modules.health.newcompliance.calcscore;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.ListUtil;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.lang.Pair;
import cn.belrilia.common.util.CommonUtil;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.SpringContextHolder;
import cn.belrilia.modules.health.compliance.calcscore.CalcLog;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.reform.vo.ReformItemBasicView;
import cn.belrilia.modules.health.newcompliance.calcscore.handle.NewScoreCalcHandle;
import cn.belrilia.modules.health.newcompliance.calcscore.rule.NewFristStepDataValidRule;
import cn.belrilia.modules.health.newcompliance.dao.NewComplianceCompanyInfoMapper;
import cn.belrilia.modules.health.newcompliance.dao.NewComplianceCompanyItemMapper;
import cn.belrilia.modules.health.newcompliance.dao.NewComplianceCompanySubitemMapper;
import cn.belrilia.modules.health.newcompliance.dao.NewComplianceTryCompanyInfoMapper;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyChangeRecord;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyInfo;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyItem;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyItemcode;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyItemdata;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyLabel;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanySubitem;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceTryCompanyInfo;
import cn.belrilia.modules.health.newcompliance.enums.NewComplianceAccordingTypeEnum;
import cn.belrilia.modules.health.newcompliance.enums.NewComplianceInfoLabelEnum;
import cn.belrilia.modules.health.newcompliance.enums.NewComplianceInfoStatusEnum;
import cn.belrilia.modules.health.newcompliance.enums.NewComplianceOutReasonEnum;
import cn.belrilia.modules.health.newcompliance.enums.NewSourceEnum;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceCompanyDataModel;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceValidModel;
import cn.belrilia.modules.health.newcompliance.model.NewFieldValidResultModel;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceCompanyChangeRecordService;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceCompanyInfoService;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceCompanyItemService;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceCompanyItemcodeService;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceCompanyItemdataService;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceCompanyLabelService;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceCompanySubitemService;
import cn.belrilia.modules.health.newcompliance.service.INewCompliancePrepareSmsService;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceTryCompanyInfoService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicNewService;
import cn.belrilia.modules.health.supervise.entity.sysparam.ImportantIndustryCategory;
import cn.belrilia.modules.health.vo.summary.ReformSearchVo;
import cn.belrilia.common.util.StringUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.xxl.job.core.context.XxlJobHelper;

import jakarta.annotation.PostConstruct;
import jakarta.annotation.Resource;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StopWatch;

/**
 * 【重构】 合规查询 业务逻辑处理
 *
 */
@Service
@Slf4j
public class NewCalcScoreBusService {
    @Autowired
    INewComplianceCompanyInfoService companyInfoService;

    @Autowired
    INewComplianceCompanyItemService itemService;

    @Autowired
    INewComplianceCompanySubitemService subitemService;

    @Autowired
    INewComplianceCompanyItemdataService itemdataService;

    @Autowired
    INewComplianceCompanyItemcodeService itemcodeService;

    /**
     * Every NewScoreCalcHandle bean that Spring finds; initLoseStrategyMap indexes them by the
     * code each one supports.
     */
    @Autowired
    List<NewScoreCalcHandle> loseScoreCalcStrategy;

    @Autowired
    private INewComplianceCompanyChangeRecordService changeRecordService;

    @Autowired
    private INewComplianceCompanyLabelService companyLabelService;

    @Autowired
    private INewCompliancePrepareSmsService prepareSmsService;

    /**
     * Remote Dubbo service; doRefreshScore uses it only outside trial mode, to fetch per-cid
     * reform views whose earliest finding time drives the status rules.
     */
    @DubboReference
    private IReformItemBasicNewService reformService;


    /**
     * Trial-mode counterpart of companyInfoService, chosen wherever isTrytool is true.
     */
    @Autowired
    INewComplianceTryCompanyInfoService companyTryInfoService;

    /**
     * 加载系统数据线程池
     */
    @Resource(name = "complianceReloadDataThreadPoolExecutor")
    private ThreadPoolExecutor complianceReloadDataThreadPoolExecutor;

    /**
     * 合规分数
     */
    private static final BigDecimal COMPLIANT_SCORE = new BigDecimal(85);

    /**
     * 基本合规分数
     */
    private static final BigDecimal BASIC_COMPLIANT_SCORE = new BigDecimal(70);

    /**
     * 【重构】 合规 系统数据加载耗时统计的 key 前缀
     */
    public static final String COMPLIANCE_CALC_SCORE_LOADTIME = "newcompliance_calc_score_loadtime";


    /**
     * Maps an item code to its handler. It is filled once at startup and afterwards only read,
     * including from the pool threads in refreshRefData.
     */
    Map<String, NewScoreCalcHandle> loseStrategyMap = new HashMap<>();

    /**
     * Runs after injection; if two handlers return the same support() code, the one later in the
     * injected list replaces the earlier one.
     */
    @PostConstruct
    public void initLoseStrategyMap() {
        for (NewScoreCalcHandle scoreCalcStrategy : loseScoreCalcStrategy) {
            loseStrategyMap.put(scoreCalcStrategy.support(), scoreCalcStrategy);
        }
    }


    /**
     * 【重构】刷新 cid的系统加载数据
     *
     * @param cids     cid
     * @param itemCodes 要刷新的模块 code，为空则不处理
     */
    public void refreshRefData(List<Long> cids, Map<String, Object> params, Boolean isTrytool, final String... itemCodes) {
        // Loads fresh system rows for the given cids and codes, stores them over the old rows and
        // records the changes; an empty code list returns before any lookup.
        if (ArrayUtils.isEmpty(itemCodes)) {
            return;
        }
        // Maps each cid to its compliance info id; when none of the cids has an info row, nothing
        // is loaded or saved.
        Map<Long, Long> cidInfoIdRelaMap = buildCidInfoIdRelaMap(cids, isTrytool);
        if (MapUtils.isEmpty(cidInfoIdRelaMap)) {
            return;
        }
        // Duplicate codes are removed, so each handler loads at most once per call.
        List<String> itemCodesList = Arrays.stream(itemCodes).distinct().collect(Collectors.toList());
        // Synchronized because several pool threads append to this list at the same time.
        List<NewComplianceCompanyItemdata> newList = Collections.synchronizedList(new ArrayList<>());
        // The job id comes from params under _jobId when present, otherwise from the XXL-Job
        // context of this thread, and is copied into a final variable for the lambdas.
        Long jobId = MapUtils.getLong(params, "_jobId");
        if (jobId == null) {
            jobId = XxlJobHelper.getJobId();
        }
        Long finalJobId = jobId;
        // Each distinct code gets its own task on complianceReloadDataThreadPoolExecutor, so
        // handlers for different codes load in parallel and all write into the shared newList.
        CompletableFuture<?>[] futures = itemCodesList.stream().map(itemCode -> CompletableFuture.runAsync(() -> {
            NewScoreCalcHandle loseScoreCalc = loseStrategyMap.get(itemCode);
            // A code without a registered handler is skipped silently and contributes no rows.
            if (loseScoreCalc == null) {
                return;
            }
            // Times each handler's load under the prefix, job id, step1 and the code, for example
            // newcompliance_calc_score_loadtime:42:step1:>>05 for job 42 and code 05.
            CalcLog timeLog = new CalcLog(COMPLIANCE_CALC_SCORE_LOADTIME + ":" + finalJobId + ":step1:>>" + itemCode, finalJobId);
            // The handler loads all cids in one call rather than one cid at a time.
            List<NewComplianceCompanyItemdata> newItemDataList = loseScoreCalc.loadRefData(cids, params);
            timeLog.stop();
            if (CollectionUtils.isEmpty(newItemDataList)) {
                return;
            }
            for (NewComplianceCompanyItemdata itemdata : newItemDataList) {
                // A row without cid cannot be matched to a compliance info, so it is logged and
                // dropped.
                if (itemdata.getCid() == null) {
                    log.error("异常数据， cid 不能为空，finalCids：{},params:{}", cids, params);
                    continue;
                }
                // Every row produced by a handler is stored with dataType 2, whatever value the
                // handler set.
                itemdata.setDataType(2);

                // A cid that the handler returned but that has no compliance info gets a null
                // complianceId here.
                itemdata.setComplianceId(cidInfoIdRelaMap.get(itemdata.getCid()));

                newList.add(itemdata);
            }
        }, complianceReloadDataThreadPoolExecutor).exceptionally(e -> {
            // Logs the failure and returns null, so a failing code does not fail the whole batch;
            // only an InterruptedException is thrown again, wrapped in a RuntimeException.
            log.error("complianceReloadDataThreadPoolExecutor线程池加载系统数据异常", e);
            if (e instanceof InterruptedException) {
                try {
                    throw e;
                } catch (Throwable ex) {
                    throw new RuntimeException(ex);
                }
            }
            return null;
        })).toArray(CompletableFuture<?>[]::new);

        // Blocks until every task has finished. Apart from the InterruptedException case, this
        // join returns normally even when a handler threw, and that code's rows are simply absent
        // from newList.
        CompletableFuture.allOf(futures).join();

        //系统项加载完成-合并写入tabledata
        CalcLog loadItemDataTime = new CalcLog(COMPLIANCE_CALC_SCORE_LOADTIME + ":" + CalcLog.getJobId() + ":step1:loadItemDataTime");
        // model2ItemData returns null rather than an empty list, hence the emptiness check before
        // the stored rows are added.
        List<NewComplianceCompanyItemdata> oldList = Collections.synchronizedList(new ArrayList<>());
        //查询已存在的数据
        List<NewComplianceCompanyDataModel> dbitemdataList = itemdataService.listItemDataByCid(cids, itemCodesList, isTrytool);
        List<NewComplianceCompanyItemdata> dbItemDataList = model2ItemData(dbitemdataList);
        loadItemDataTime.stop();
        if (CollectionUtils.isNotEmpty(dbItemDataList)) {
            oldList.addAll(dbItemDataList);
        }

        CalcLog saveItemDataCl = new CalcLog(COMPLIANCE_CALC_SCORE_LOADTIME + ":" + CalcLog.getJobId() + ":step1:saveItemData");
        //保存itemdata
        itemdataService.saveDataItemData(newList, oldList);
        saveItemDataCl.stop();

        /**
         * 除了试用，都需要处理变更记录
         */
        if (Objects.equals(isTrytool, false)) {
            CalcLog saveChangeLogDataCl = new CalcLog(COMPLIANCE_CALC_SCORE_LOADTIME + ":" + CalcLog.getJobId() + ":step1:saveChangeLogData");
            handleChangeLogBatch(Arrays.asList(itemCodes), oldList, newList, NewSourceEnum.SYSTEM);
            saveChangeLogDataCl.stop();
        }
    }

    /**
     * Reads the trial table only when isTrytool is exactly TRUE; if a cid has several info rows,
     * the first returned id wins.
     */
    private Map<Long, Long> buildCidInfoIdRelaMap(List<Long> cids, Boolean isTrytool) {
        if (Boolean.TRUE.equals(isTrytool)) {
            List<NewComplianceTryCompanyInfo> complianceCids = companyTryInfoService.getComplianceCids(cids);
            return complianceCids.stream().collect(Collectors.toMap(NewComplianceTryCompanyInfo::getCid, NewComplianceTryCompanyInfo::getId, (v1, v2) -> v1));
        }

        List<NewComplianceCompanyInfo> complianceCids = companyInfoService.getComplianceCids(cids);
        return complianceCids.stream().collect(Collectors.toMap(NewComplianceCompanyInfo::getCid, NewComplianceCompanyInfo::getId, (v1, v2) -> v1));
    }


    /**
     * 【重构】 合规 加载系统数据
     *
     * @param cid
     * @return
     */
    public List<NewComplianceCompanyItemdata> loadRefData(Long cid, Map<String, Object> params, String itemCode) {
        // Single-cid variant that returns null, not an empty list, for a blank code, a cid without
        // compliance info or a code without handler; the loaded rows are returned unsaved, with no
        // complianceId or dataType set here.
        if (StringUtils.isBlank(itemCode)) {
            return null;
        }
        List<NewComplianceCompanyInfo> complianceCids = companyInfoService.getComplianceCids(Arrays.asList(cid));
        if (CollectionUtils.isEmpty(complianceCids)) {
            return null;
        }
        // The StopWatch only feeds the two log lines below.
        StopWatch st = new StopWatch();
        NewScoreCalcHandle loseScoreCalc = loseStrategyMap.get(itemCode);
        if (loseScoreCalc == null) {
            log.error("未找到计算策略,itemCode:{}", itemCode);
            return null;
        }
        st.start(String.format("开始加载系统数据code:%s ", itemCode));
        List<NewComplianceCompanyItemdata> newItemDataList = loseScoreCalc.loadRefData(Arrays.asList(cid), params);
        st.stop();
        log.info("loadRefData加载数据耗时:{}", st.prettyPrint());
        log.info("loadRefData加载数据总耗时:{}s", st.getTotalTimeSeconds());
        return newItemDataList;
    }

    /**
     * Loads system rows for many cids without saving them and without the info-id and dataType
     * stamping that refreshRefData applies; empty inputs give an empty list.
     */
    public List<NewComplianceCompanyItemdata> batchLoadRefData(List<Long> cids, Map<String, Object> params, List<String> itemCodeList) {
        if (CollectionUtils.isEmpty(itemCodeList) || CollectionUtils.isEmpty(cids)) {
            return Collections.emptyList();
        }
        List<NewComplianceCompanyItemdata> result = new ArrayList<>();
        // Codes run one after another in list order; a repeated code is loaded again, and its rows
        // appear twice in the result.
        for (String itemCode : itemCodeList) {
            NewScoreCalcHandle loseScoreCalc = loseStrategyMap.get(itemCode);
            if (loseScoreCalc == null) {
                continue;
            }
            List<NewComplianceCompanyItemdata> itemdataList = loseScoreCalc.loadRefData(cids, params);
            if (CollectionUtils.isNotEmpty(itemdataList)) {
                result.addAll(itemdataList);
            }
        }
        return result;
    }

    /**
     * Stores company-supplied promise rows for one cid. The first row's itemcodeId and
     * complianceId stand for the whole batch, so all rows are expected to belong to one compliance
     * info.
     */
    public void savePromiseData(List<NewComplianceCompanyItemdata> promiseDataList, Long cid, boolean needRefresh) {
        if (CollectionUtils.isEmpty(promiseDataList)) {
            return;
        }
        // The cid is set on every incoming row because buildDataMap in the change log drops rows
        // whose cid is null.
        promiseDataList.forEach(p -> p.setCid(cid));
        NewComplianceCompanyItemdata promiseData = promiseDataList.get(0);
        Long itemcodeId = promiseData.getItemcodeId();
        // codeId2Code turns the first row's itemcodeId into the code name that is passed as the
        // change log's code list.
        Map<Long, String> codeId2Code = itemcodeService.getCodeId2Code();
        // 查询已存在的数据
        List<Long> codeIdList = promiseDataList.stream().map(NewComplianceCompanyItemdata::getItemcodeId).distinct().collect(Collectors.toList());
        // Stored rows are looked up by complianceId and every distinct itemcodeId in the batch, so
        // only the touched item codes are compared and replaced.
        List<NewComplianceCompanyItemdata> dbItemDataList = itemdataService.listItemDataByCodeId(promiseData.getComplianceId(), codeIdList.toArray(new Long[0]));
        // Stored rows also get the cid so they survive buildDataMap's null filter and pair up with
        // the new rows.
        dbItemDataList.forEach(p -> p.setCid(cid));
        // A failure while building change records is logged and swallowed, so the promise data is
        // still saved below.
        try {
            if (needRefresh) {
                //处理变更数据
                handleChangeLogBatch(CollUtil.toList(codeId2Code.get(itemcodeId)), dbItemDataList, promiseDataList, NewSourceEnum.COMPANY);
            }
        } catch (Exception e) {
            log.error("承诺数据保存：处理变更数据发生异常， ", e);
        }
        // When needRefresh ran the change log, promiseDataList may now also hold the stored rows
        // it lacked, appended by copyMissingData, and these go into the save along with the new
        // ones.
        itemdataService.saveDataItemData(promiseDataList, dbItemDataList);
    }

    /**
     * Rebuilds entity rows from the joined query model: dataId becomes the row id, infoId the
     * complianceId and codeId the itemcodeId. code, subId and itemId are not carried over, and
     * null or empty input returns null.
     */
    public List<NewComplianceCompanyItemdata> model2ItemData(List<NewComplianceCompanyDataModel> dbitemdataList) {
        if (CollectionUtils.isEmpty(dbitemdataList)) {
            return null;
        }
        return dbitemdataList.stream().map(model -> {
            NewComplianceCompanyItemdata item = new NewComplianceCompanyItemdata();
            item.setId(model.getDataId());
            item.setCid(model.getCid());
            item.setFormat(model.getFormat());
            item.setDataType(model.getDataType());
            item.setFieldName(model.getFieldName());
            item.setResultData(model.getResultData());
            item.setComplianceId(model.getInfoId());
            item.setItemcodeId(model.getCodeId());
            return item;
        }).collect(Collectors.toList());
    }


    /**
     * 批量处理变更记录
     *
     * @param oldList 旧数据
     * @param newList 新数据
     * @param source  来源
     */
    public void handleChangeLogBatch(List<String> codeList, List<NewComplianceCompanyItemdata> oldList, List<NewComplianceCompanyItemdata> newList, NewSourceEnum source) {
        // Writes a record per cid, compliance info and item code whose rendered text or lose score
        // differs. With no stored rows or no new rows nothing is compared or recorded, so a
        // company's first load produces no change records.
        if (CollUtil.isEmpty(oldList) || CollUtil.isEmpty(newList)) {
            return;
        }
        // Taken from the XXL-Job context of the current thread and used only in the timing keys
        // below.
        long jobId = XxlJobHelper.getJobId();

        CalcLog copyTimeCl = new CalcLog(COMPLIANCE_CALC_SCORE_LOADTIME + ":" + jobId + ":step1:handleChangeLogBatch:copyTime");

        // Adds to newList each old row it lacks, so a field the new load did not return keeps its
        // old value in the comparison instead of rendering as missing; the caller's list is
        // changed.
        copyMissingData(oldList, newList);

        copyTimeCl.stop();
        CalcLog loadDateCl = new CalcLog(COMPLIANCE_CALC_SCORE_LOADTIME + ":" + jobId + ":step1:handleChangeLogBatch:loadDate");
        // 1. 批量查询重点行业类别
        List<Long> cids = newList.stream().map(NewComplianceCompanyItemdata::getCid).distinct().collect(Collectors.toList());
        List<ImportantIndustryCategory> importantTypeByCids = companyInfoService.getImportantTypeByCids(cids);
        Map<Long, String> cid2ImportantTypeMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(importantTypeByCids)) {
            // Categories with a null type string are dropped. Collectors.toMap has no merge
            // function here, so two categories with the same id would throw IllegalStateException.
            cid2ImportantTypeMap = importantTypeByCids.stream().filter(c -> c.getImportantTypeStr() != null).collect(Collectors.toMap(ImportantIndustryCategory::getId, ImportantIndustryCategory::getImportantTypeStr));
        }
        // 2. 构建Map(cid -> complianceId -> itemcodeId -> fieldName -> data)
        Map<Long, Map<Long, Map<Long, Map<String, NewComplianceCompanyItemdata>>>> oldMap = buildDataMap(oldList);
        Map<Long, Map<Long, Map<Long, Map<String, NewComplianceCompanyItemdata>>>> newMap = buildDataMap(newList);
        // 3. 遍历处理
        List<NewComplianceCompanyItemcode> itemcodeList = itemcodeService.getCacheAllItemcode();
        Map<Long, NewComplianceCompanyItemcode> codeMap = itemcodeList.stream()
                .collect(Collectors.toMap(NewComplianceCompanyItemcode::getId, v -> v, (v1, v2) -> v1));
        loadDateCl.stop();

        CalcLog handDateCl = new CalcLog(COMPLIANCE_CALC_SCORE_LOADTIME + ":" + jobId + ":step1:handleChangeLogBatch:handDate");

        // One timestamp is shared by every record of this batch, as both changeTime and
        // createDate.
        Date currentDate = new Date();
        List<NewComplianceCompanyChangeRecord> logList = new ArrayList<>();
        // Only keys on the old side are walked, and each level goes on only if the new side has
        // the same key, so cids, infos or codes that exist only in newList produce no record.
        for (Map.Entry<Long, Map<Long, Map<Long, Map<String, NewComplianceCompanyItemdata>>>> oldEntry : oldMap.entrySet()) {
            Long cid = oldEntry.getKey();
            String importantTypeStr = cid2ImportantTypeMap.get(cid);
            Map<Long, Map<Long, Map<String, NewComplianceCompanyItemdata>>> oldComplianceMap = oldEntry.getValue();
            Map<Long, Map<Long, Map<String, NewComplianceCompanyItemdata>>> newComplianceMap = newMap.get(cid);
            if (CollUtil.isNotEmpty(newComplianceMap)) {
                for (Map.Entry<Long, Map<Long, Map<String, NewComplianceCompanyItemdata>>> oldComplianceEntry : oldComplianceMap.entrySet()) {
                    Long complianceId = oldComplianceEntry.getKey();
                    Map<Long, Map<String, NewComplianceCompanyItemdata>> oldItemMap = oldComplianceEntry.getValue();
                    Map<Long, Map<String, NewComplianceCompanyItemdata>> newItemMap = newComplianceMap.get(complianceId);
                    if (CollUtil.isNotEmpty(newItemMap)) {
                        for (Map.Entry<Long, Map<String, NewComplianceCompanyItemdata>> oldItemEntry : oldItemMap.entrySet()) {
                            Long itemcodeId = oldItemEntry.getKey();
                            Map<String, NewComplianceCompanyItemdata> oldDataMap = oldItemEntry.getValue();
                            Map<String, NewComplianceCompanyItemdata> newDataMap = newItemMap.get(itemcodeId);
                            if (CollUtil.isNotEmpty(newDataMap)) {
                                // An itemcodeId missing from the cached item codes is skipped
                                // without a record.
                                NewComplianceCompanyItemcode item = codeMap.get(itemcodeId);
                                if (item == null) {
                                    continue;
                                }
                                String code = item.getCode();
                                String template;
                                // Item codes 10501, 10502 and 10503 use fixed templates with one
                                // placeholder each; every other code uses the template stored on
                                // its item code, which may be blank.
                                switch (Convert.toInt(itemcodeId)) {
                                    case 10501:
                                        template = "岗前未体检人数${noBeforeWorkNum}";
                                        break;
                                    case 10502:
                                        template = "岗中未体检人数${noOnWorkNum}";
                                        break;
                                    case 10503:
                                        template = "离岗未体检人数${noLeaveWorkNum}";
                                        break;
                                    default:
                                        template = item.getTemplate();
                                }
                                // mainPersonAsFirstLeader 由 true 改为 false 时，新数据的 leaderProveFileName 显示为 "-"
                                if (itemcodeId == 11502L) {
                                    // String.valueOf turns a missing field or null value into the
                                    // text null, so only an old value of exactly true and a new
                                    // value of exactly false count as the switch.
                                    boolean boo1 = Objects.equals(String.valueOf(Optional.ofNullable(oldDataMap.get("mainPersonAsFirstLeader")).map(NewComplianceCompanyItemdata::getResultData).orElse(null)), "true");
                                    boolean boo2 = Objects.equals(String.valueOf(Optional.ofNullable(newDataMap.get("mainPersonAsFirstLeader")).map(NewComplianceCompanyItemdata::getResultData).orElse(null)), "false");
                                    // On that switch the new leaderProveFileName renders as -. A
                                    // copy is put into the grouped map, so the original row
                                    // object, which may still be saved, keeps its value.
                                    if (boo1 && boo2 && newDataMap.get("leaderProveFileName") != null) {
                                        NewComplianceCompanyItemdata newBean = new NewComplianceCompanyItemdata();
                                        BeanUtils.copyProperties(newDataMap.get("leaderProveFileName"), newBean);  // 复制属性
                                        newBean.setResultData("-");
                                        newDataMap.put("leaderProveFileName", newBean);
                                    }
                                }
                                // 生成变更描述，替换数据有三种策略，1：数据是json数组 2：数据是json对象 3：数据是字符串
                                String oldData = replaceTemplateData(code, itemcodeId, oldDataMap, template);
                                String newData = replaceTemplateData(code, itemcodeId, newDataMap, template);

                                // 计算分数变化
                                NewScoreCalcHandle scoreCalcHandle = loseStrategyMap.get(code);
                                // Lose scores come from the handler of the item's code and use the
                                // company's important industry type, which may be null.
                                BigDecimal newScore = scoreCalcHandle.calcLoseScore(itemcodeId, newDataMap, importantTypeStr);
                                BigDecimal oldScore = null;
                                if (oldDataMap != null) {
                                    oldScore = scoreCalcHandle.calcLoseScore(itemcodeId, oldDataMap, importantTypeStr);
                                }

                                // The change is the new lose score minus the old one; for example
                                // old -5 and new -2 give +3. If either score is null, the change
                                // stays zero.
                                BigDecimal changeScore = BigDecimal.ZERO;
                                if (newScore != null && oldScore != null) {
                                    changeScore = newScore.subtract(oldScore);
                                }

                                // A record is written when the rendered text differs or the score
                                // moved; compareTo ignores scale, so a change of 0.0 counts as no
                                // change.
                                boolean noChange = Objects.equals(oldData, newData)
                                        && BigDecimal.ZERO.compareTo(changeScore) == 0;
                                if (!noChange) {
                                    NewComplianceCompanyChangeRecord changeRecord = new NewComplianceCompanyChangeRecord()
                                            .setId(IdWorker.getId()).setCid(cid).setComplianceId(complianceId)
                                            .setItemcodeId(itemcodeId).setOriginalData(oldData).setFinalData(newData)
                                            .setChangeScore(changeScore).setChangeTime(currentDate).setChangeReason(null)
                                            .setSource(source.getKey());

                                    // The creator depends on the source: the cid for COMPANY, the
                                    // first non-null creator among the new rows for SUPERVISE, -1
                                    // for SYSTEM, and null for any other source.
                                    Long createBy = null;
                                    switch (source) {
                                        case COMPANY:
                                            createBy = cid;
                                            break;
                                        case SUPERVISE:
                                            createBy = newDataMap.values().stream().map(NewComplianceCompanyItemdata::getCreateBy)
                                                    .filter(Objects::nonNull)
                                                    .findFirst()  // 获取第一个非空值
                                                    .orElse(null); // 返回空如果没有有效值
                                            break;
                                        case SYSTEM:
                                            createBy = -1L;
                                            break;
                                    }
                                    changeRecord.setCreateBy(createBy);
                                    changeRecord.setCreateDate(currentDate);
                                    logList.add(changeRecord);
                                }
                            }
                        }
                    }
                }
            }
        }
        handDateCl.stop();

        // Adds the number of records produced to a counter under this job's key.
        CalcLog.countIncr(COMPLIANCE_CALC_SCORE_LOADTIME + ":" + jobId + ":step1:handleChangeLogBatch:logListSize", logList.size());

        // 4. 批量保存
        CalcLog saveDateCl = new CalcLog(COMPLIANCE_CALC_SCORE_LOADTIME + ":" + jobId + ":step1:handleChangeLogBatch:saveDate");
        // All records of the batch are saved in one call; an empty list is passed through as well.
        changeRecordService.doSaveRecordLog(logList);
        saveDateCl.stop();
    }




    /**
     * 刷新数据
     *
     * @param isTrytool 是否试用
     */
    public void doRefreshScore(List<Long> cids, boolean isTrytool) {
        // 查询当前计算的 cid的数据
        CalcLog loadDbScoreDataCl = new CalcLog("loadDbScoreData");
        // Loads every stored row of these cids across all codes, since the code list is null; with
        // none, the method returns and nothing is saved.
        List<NewComplianceCompanyDataModel> dbitemdataList = itemdataService.listItemDataByCid(cids, null, isTrytool);
        if (CollectionUtils.isEmpty(dbitemdataList)) {
            return;
        }

        // Category per cid, used for the handlers' scoring; a repeated id keeps the first.
        List<ImportantIndustryCategory> importantTypeByCids = companyInfoService.getImportantTypeByCids(cids);
        Map<Long, ImportantIndustryCategory> cid2ImportantTypeMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(importantTypeByCids)) {
            cid2ImportantTypeMap = importantTypeByCids.stream().collect(Collectors.toMap(ImportantIndustryCategory::getId, v -> v, (v1, v2) -> v1));
        }

        Map<Long, NewComplianceCompanyInfo> complianceIdMap = new HashMap<>();
        Map<Long, ReformItemBasicView> cidReformMap = new HashMap<>();
        // Only the non-trial path needs the stored info rows, for status, labels and dates, and
        // the reform views; in trial mode both maps stay empty.
        if (Objects.equals(isTrytool, false)) {
            List<NewComplianceCompanyInfo> complianceStatus = companyInfoService.queryScoreByCidList(cids);
            // Keyed by info id without a merge function, so two rows with the same id would throw
            // IllegalStateException.
            complianceIdMap = complianceStatus.stream().collect(Collectors.toMap(NewComplianceCompanyInfo::getId, Function.identity()));
            List<ReformItemBasicView> basicViews = reformService.getReformItemBasicCountView(new ReformSearchVo().setCidList(cids));
            // Keyed by cid after null views are filtered; two views for one cid would throw
            // IllegalStateException.
            cidReformMap = basicViews.stream().filter(Objects::nonNull).collect(Collectors.toMap(ReformItemBasic::getCid, Function.identity()));
        }

        loadDbScoreDataCl.stop();
        CalcLog handItemDataCl = new CalcLog(COMPLIANCE_CALC_SCORE_LOADTIME + ":" + CalcLog.getJobId() + ":step2:handItemData");
        // Rows are grouped per cid, and each cid is scored on its own; a requested cid with no
        // stored rows is not touched.
        Map<Long, List<NewComplianceCompanyDataModel>> cidDataMap = dbitemdataList.stream().collect(Collectors.groupingBy(NewComplianceCompanyDataModel::getCid));
        // 遍历item每项进行组装出新的分数
        Set<Long> cidSet = cidDataMap.keySet();
        List<NewComplianceCompanyInfo> infoList = new ArrayList<>();
        List<NewComplianceTryCompanyInfo> tryInfoList = new ArrayList<>();
        List<NewComplianceCompanyItem> allitemList = new ArrayList<>();
        List<NewComplianceCompanyItem> delitemList = new ArrayList<>();
        List<NewComplianceCompanySubitem> allsubitemList = new ArrayList<>();
        // 所有模块code
        Set<String> codeSet = itemcodeService.getCode();
        for (Long cid : cidSet) {
            ReformItemBasicView basicView = cidReformMap.get(cid);
            String importantTypeStr = Optional.ofNullable(cid2ImportantTypeMap.get(cid)).map(ImportantIndustryCategory::getImportantTypeStr).orElse(null);
            List<NewComplianceCompanyItem> itemList = new ArrayList<>();
            List<NewComplianceCompanySubitem> subitemList = new ArrayList<>();
            List<NewComplianceCompanyDataModel> cidDataModels = cidDataMap.get(cid);
            if (CollectionUtils.isEmpty(cidDataModels)) {
                continue;
            }
            // The info id of the first row is used for every subitem, item and info of this cid,
            // so all rows of one cid are expected to share it.
            Long complianceId = cidDataModels.get(0).getInfoId();
            Map<Long, List<NewComplianceCompanyDataModel>> codeIdDataModelMap = cidDataModels.stream().collect(Collectors.groupingBy(NewComplianceCompanyDataModel::getCodeId));
            if (MapUtils.isEmpty(codeIdDataModelMap)) {
                continue;
            }
            // 先是遍历 subitem保存每项细分条目的
            codeIdDataModelMap.forEach((itemcodeId, itemdataList) -> {
                // The first distinct subitem id is reused, and each other one is queued as an
                // invalid subitem carrying only id and isValid false. A null subId counts as a
                // value, so [null, 7] keeps null, which makes saveData insert a new subitem, and
                // invalidates 7.
                List<Long> subIdSet = itemdataList.stream().map(NewComplianceCompanyDataModel::getSubId).distinct().collect(Collectors.toList());
                Long subId = null;
                if (CollectionUtils.isNotEmpty(subIdSet)) {
                    // 如果重复存在两条以上，另外重复的进行清理
                    subId = subIdSet.get(0);
                    if (subIdSet.size() > 1) {
                        for (int i = 1; i < subIdSet.size(); i++) {
                            NewComplianceCompanySubitem subitem = new NewComplianceCompanySubitem();
                            subitem.setIsValid(false);
                            subitem.setId(subIdSet.get(i));
                            subitemList.add(subitem);
                        }
                    }
                }

                // The code is read from the first row. If no handler is registered for it, both
                // handler calls below throw inside their try blocks and are logged, and the
                // subitem is still saved with no lose score and no conflict values.
                NewComplianceCompanyDataModel complianceCompanyDataModel = itemdataList.get(0);
                String codecode = complianceCompanyDataModel.getCode();
                NewScoreCalcHandle loseScoreCalc = loseStrategyMap.get(codecode);
                NewComplianceCompanySubitem subitem = new NewComplianceCompanySubitem();
                subitem.setComplianceId(complianceId);
                subitem.setItemcodeId(itemcodeId);
                subitem.setItemcodeCode(codecode);
                subitem.setId(subId);

                // 筛选出 fieldname相同的数据，以第一个为准
                Map<String, NewComplianceCompanyItemdata> fieldsItemDataMap = itemdataList.stream().collect(Collectors.toMap(NewComplianceCompanyDataModel::getFieldName, v -> {
                    NewComplianceCompanyItemdata itemdata = new NewComplianceCompanyItemdata();
                    itemdata.setItemcodeId(v.getCodeId());
                    itemdata.setResultData(v.getResultData());
                    itemdata.setFieldName(v.getFieldName());
                    itemdata.setComplianceId(v.getInfoId());
                    return itemdata;
                }, (v1, v2) -> v1));
                if (MapUtils.isNotEmpty(fieldsItemDataMap)) {
                    //计算分数
                    try {
                        // The handler's lose score for this code; the item sums below add it to
                        // the item's total score, so it is normally zero or negative.
                        BigDecimal lose = loseScoreCalc.calcLoseScore(itemcodeId, fieldsItemDataMap, importantTypeStr);
                        subitem.setLoseScore(lose);
                    } catch (Exception e) {
                        log.error("计算失分异常, cid:{}, codecode:{},itemcodeId:{}, 异常：{}", cid, codecode, itemcodeId, e);
                    }
                    //判断是否有承诺内容冲突
                    try {
                        // The pair's key tells whether promise data conflicts and its value names
                        // the field; a null pair means no conflict and an empty field name.
                        Pair<Boolean, String> hasClash1 = loseScoreCalc.promiseDataClash(itemcodeId, fieldsItemDataMap, importantTypeStr);
                        if (hasClash1 != null) {
                            subitem.setPromiseDataClash(hasClash1.getKey());
                            subitem.setPromiseDataClashFieldname(StringUtils.isBlank(hasClash1.getValue()) ? "" : hasClash1.getValue());
                        } else {
                            subitem.setPromiseDataClash(false);
                            subitem.setPromiseDataClashFieldname("");
                        }
                    } catch (Exception e) {
                        log.error("承诺内容异常, cid:{}, codecode:{},itemcodeId:{}, 异常：{}", cid, codecode, itemcodeId, e);
                    }

                    subitemList.add(subitem);
                }
            });
            // A cid with no scorable subitem is skipped entirely, so no items, deletions or info
            // updates are produced for it.
            if (CollectionUtils.isEmpty(subitemList)) {
                continue;
            }

            allsubitemList.addAll(subitemList);
            // Rows are regrouped by code to find existing item ids; each code keeps its first item
            // id, and later ones are queued as invalid items.
            Map<String, List<NewComplianceCompanyDataModel>> codeModelList = cidDataModels.stream().collect(Collectors.groupingBy(NewComplianceCompanyDataModel::getCode));
            Map<String, Long> codeItemIdMap = new HashMap<>();
            // 再是遍历item大项的出总共的item得分,如果后续有重复，清理重复
            codeModelList.forEach((code, itemdataList) -> {
                List<Long> itemIdList = itemdataList.stream().map(NewComplianceCompanyDataModel::getItemId).distinct().collect(Collectors.toList());
                if (CollectionUtils.isNotEmpty(itemIdList)) {
                    codeItemIdMap.put(code, itemIdList.get(0));
                    if (CollectionUtils.isNotEmpty(itemIdList)) {
                        for (int i = 1; i < itemIdList.size(); i++) {
                            NewComplianceCompanyItem item = new NewComplianceCompanyItem();
                            item.setIsValid(false);
                            item.setId(itemIdList.get(i));
                            item.setUpdateDate(new Date());
                            item.setUpdateBy(110L);
                            itemList.add(item);
                        }
                    }
                }
            });

            // Subitems are grouped by code to build the items; the invalidation-only subitems
            // carry no code and are left out by the filter.
            Map<String, List<NewComplianceCompanySubitem>> subCodeMap = subitemList.stream().filter(f -> Objects.nonNull(f.getItemcodeCode())).collect(Collectors.groupingBy(NewComplianceCompanySubitem::getItemcodeCode));
            subCodeMap.forEach((subCode, subItemList) -> {
                // Each item is written as valid with status 1 and reuses the kept item id; a null
                // id means a new item is inserted.
                NewComplianceCompanyItem item = new NewComplianceCompanyItem();
                item.setIsValid(true);
                item.setComplianceId(complianceId);
                item.setItemcodeCode(subCode);
                NewScoreCalcHandle loseScoreCalc = loseStrategyMap.get(subCode);
                item.setId(codeItemIdMap.get(subCode));
                item.setStatus(1);
                // The item starts from the handler's total score, zero when there is no handler or
                // total, and each non-null lose score is added. With a total of 10 and lose scores
                // -3 and -4 the score is 3 and totalLoseScore -7; with a single -12 it would be
                // -2, clamped to 0.
                BigDecimal totalScore = loseScoreCalc == null ? null : loseScoreCalc.itemTotalScore();
                if (totalScore == null) {
                    totalScore = BigDecimal.ZERO;
                }
                BigDecimal totalLoseScore = BigDecimal.ZERO;
                if (CollectionUtils.isNotEmpty(subItemList)) {
                    for (NewComplianceCompanySubitem subitem : subItemList) {
                        if (subitem.getLoseScore() != null) {
                            totalLoseScore = totalLoseScore.add(subitem.getLoseScore());
                            totalScore = totalScore.add(subitem.getLoseScore());
                        }
                    }
                    // 失分为负数，得分最低为零
                    if (totalScore.compareTo(BigDecimal.ZERO) < 0) {
                        totalScore = BigDecimal.ZERO;
                    }
                    // Any conflicting subitem leaves the item score null, which keeps the item out
                    // of the company total, while totalLoseScore is still stored.
                    boolean hasClash = subItemList.stream().anyMatch(m -> Objects.equals(m.getPromiseDataClash(), true));
                    if (!hasClash) {
                        item.setScore(totalScore);
                    } else {
                        item.setScore(null);
                    }
                    item.setTotalLoseScore(totalLoseScore);
                    item.setPromiseDataClash(hasClash ? 1 : 0);
                }
                itemList.add(item);
            });
            if (CollectionUtils.isEmpty(itemList)){
                continue;
            }
            // Codes from codeSet that this cid now has no item for are queued by info id and code,
            // so saveData removes their stale items.
            Set<String> newDataCodeSet = itemList.stream().map(NewComplianceCompanyItem::getItemcodeCode).collect(Collectors.toSet());
            Set<String> surplusCodes = codeSet.stream().filter(f -> !newDataCodeSet.contains(f)).collect(Collectors.toSet());
            if (CollectionUtils.isNotEmpty(surplusCodes)) {
                for (String surplusCode : surplusCodes) {
                    NewComplianceCompanyItem delItem = new NewComplianceCompanyItem();
                    delItem.setComplianceId(complianceId);
                    delItem.setItemcodeCode(surplusCode);
                    delitemList.add(delItem);
                }
            }

            allitemList.addAll(itemList);
            //赋值最终的合规+承诺content
            if (CollectionUtils.isNotEmpty(itemList)) {
                if (Objects.equals(isTrytool, false)) {
                    // The company score is the sum of the non-null item scores, capped at 100; for
                    // example items of 30, 40 and 35 give 105, which is stored as 100.
                    BigDecimal totalScore = itemList.stream().filter(f -> Objects.nonNull(f.getScore())).map(f -> f.getScore()).reduce(BigDecimal.ZERO, BigDecimal::add);
                    NewComplianceCompanyInfo info = new NewComplianceCompanyInfo();
                    if (totalScore != null && totalScore.compareTo(new BigDecimal(100)) > 0) {
                        totalScore = new BigDecimal(100);
                    }
                    info.setComplianceScore(totalScore);
                    info.setId(complianceId);
                    NewComplianceCompanyInfo oldInfo = complianceIdMap.get(complianceId);
                    // 判断是否有承诺内容冲突标签
                    boolean hasClash = itemList.stream().anyMatch(m -> Objects.equals(m.getPromiseDataClash(), 1));
                    List<String> oldLabelList = new ArrayList<>();
                    if (oldInfo != null) {
                        String labels = oldInfo.getLabels();
                        oldLabelList = CommonUtil.str2list(labels).stream().distinct().collect(Collectors.toList());
                    }
                    String clashLabel = String.valueOf(NewComplianceInfoLabelEnum.PROMISEDATACLASH.getKey());
                    oldLabelList.remove(clashLabel);
                    if (hasClash) {
                        oldLabelList.add(clashLabel);
                    }
                    info.setLabels(StringUtils.join(oldLabelList, ","));
                    // The earliest reform finding time comes from the Dubbo view; without a view
                    // it stays null, and the status rules then rely on the stored finding time
                    // only.
                    if (basicView != null) {
                        info.setReformMinFindtime(basicView.getMinFindTime());
                    }
                    // 变更合规状态
                    computedComplianceStatus(info, oldInfo);
                    infoList.add(info);
                } else {
                    // Trial results store lose score sums for codes 01, 02, 05, 07, 08 and 10
                    // only, and other codes are not part of totalLoseScore; for example -3 on 01
                    // and -2 on 05 give a total of -5.
                    NewComplianceTryCompanyInfo tryCompanyInfo = new NewComplianceTryCompanyInfo();
                    tryCompanyInfo.setId(complianceId);
                    tryCompanyInfo.setCid(cid);
                    BigDecimal totalLoseScore = BigDecimal.ZERO;
                    BigDecimal loseScore01 = itemList.stream().filter(f -> Objects.nonNull(f.getTotalLoseScore()) && Objects.equals(f.getItemcodeCode(), "01")).map(f -> f.getTotalLoseScore()).reduce(BigDecimal.ZERO, BigDecimal::add);
                    BigDecimal loseScore02 = itemList.stream().filter(f -> Objects.nonNull(f.getTotalLoseScore()) && Objects.equals(f.getItemcodeCode(), "02")).map(f -> f.getTotalLoseScore()).reduce(BigDecimal.ZERO, BigDecimal::add);
                    BigDecimal loseScore05 = itemList.stream().filter(f -> Objects.nonNull(f.getTotalLoseScore()) && Objects.equals(f.getItemcodeCode(), "05")).map(f -> f.getTotalLoseScore()).reduce(BigDecimal.ZERO, BigDecimal::add);
                    BigDecimal loseScore07 = itemList.stream().filter(f -> Objects.nonNull(f.getTotalLoseScore()) && Objects.equals(f.getItemcodeCode(), "07")).map(f -> f.getTotalLoseScore()).reduce(BigDecimal.ZERO, BigDecimal::add);
                    BigDecimal loseScore08 = itemList.stream().filter(f -> Objects.nonNull(f.getTotalLoseScore()) && Objects.equals(f.getItemcodeCode(), "08")).map(f -> f.getTotalLoseScore()).reduce(BigDecimal.ZERO, BigDecimal::add);
                    BigDecimal loseScore10 = itemList.stream().filter(f -> Objects.nonNull(f.getTotalLoseScore()) && Objects.equals(f.getItemcodeCode(), "10")).map(f -> f.getTotalLoseScore()).reduce(BigDecimal.ZERO, BigDecimal::add);
                    tryCompanyInfo.setCode01LoseScore(loseScore01);
                    tryCompanyInfo.setCode02LoseScore(loseScore02);
                    tryCompanyInfo.setCode05LoseScore(loseScore05);
                    tryCompanyInfo.setCode07LoseScore(loseScore07);
                    tryCompanyInfo.setCode08LoseScore(loseScore08);
                    tryCompanyInfo.setCode10LoseScore(loseScore10);
                    totalLoseScore = totalLoseScore.add(loseScore01).add(loseScore02).add(loseScore05).add(loseScore07).add(loseScore08).add(loseScore10);
                    tryCompanyInfo.setTotalLoseScore(totalLoseScore);
                    tryInfoList.add(tryCompanyInfo);
                }
            }
        }
        handItemDataCl.stop();
        CalcLog saveItemDataTimeCl = new CalcLog(COMPLIANCE_CALC_SCORE_LOADTIME + ":" + CalcLog.getJobId() + ":step2:saveItemDataTime");
        if (CollectionUtils.isNotEmpty(infoList)) {
            CalcLog updateComplianceLabelTimeCl = new CalcLog(COMPLIANCE_CALC_SCORE_LOADTIME + ":" + CalcLog.getJobId() + ":step2:updateComplianceLabelTime");
            // 保存到 compliancelabel
            List<NewComplianceCompanyLabel> labels = infoList.stream().map(info -> {
                NewComplianceCompanyLabel label = new NewComplianceCompanyLabel();
                label.setComplianceId(info.getId());
                label.setLabel(NewComplianceInfoLabelEnum.PROMISEDATACLASH.getKey());
                label.setIsValid(false);
                List<String> newInfoLabels = CommonUtil.str2list(info.getLabels());
                if (newInfoLabels.contains("4")) {
                    label.setIsValid(true);
                }
                return label;
            }).collect(Collectors.toList());
            companyLabelService.updateClashLabel(labels);
            updateComplianceLabelTimeCl.stop();
        }
        // 统一保存
        SpringContextHolder.getBean(NewCalcScoreBusService.class).saveData(allsubitemList, allitemList, delitemList, infoList, tryInfoList);
        saveItemDataTimeCl.stop();
    }

    /**
     * 保存新数据
     *
     * @param subitemList 子项列表
     * @param itemList    母项列表
     * @param infoList    总项列表
     */
    @Transactional(readOnly = false)
    public void saveData(List<NewComplianceCompanySubitem> subitemList, List<NewComplianceCompanyItem> itemList, List<NewComplianceCompanyItem> delitemList, List<NewComplianceCompanyInfo> infoList, List<NewComplianceTryCompanyInfo> tryInfoList) {
        // 清理剩余的数据
        if (CollectionUtils.isNotEmpty(delitemList)){
            // Everything from doRefreshScore is written in one transaction, so a runtime exception
            // in any step rolls all of it back. Stale items are deleted by info id and code first;
            // then items, subitems, compliance infos and trial infos are upserted in that order.
            itemService.delInvalid(delitemList);
        }

        // A row without an id is inserted with a new IdWorker id, a creation date and isValid
        // true; a row with an id is updated through the mapper's own update method. The same
        // pattern repeats for subitems, infos and trial infos.
        itemService.batchUpdateOrInsert(itemList, NewComplianceCompanyItemMapper.class, (item, m) -> {
            if (item.getId() == null) {
                item.setCreateDate(new Date());
                item.setId(IdWorker.getId());
                item.setIsValid(true);
                return m.insert(item);
            } else {
                item.setUpdateDate(new Date());
                return m.updateComplianceItemByCaclScore(item);
            }
        }, 1000);

        subitemService.batchUpdateOrInsert(subitemList, NewComplianceCompanySubitemMapper.class, (item, m) -> {
            if (item.getId() == null) {
                item.setCreateDate(new Date());
                item.setId(IdWorker.getId());
                item.setIsValid(true);
                return m.insert(item);
            } else {
                item.setUpdateDate(new Date());
                return m.updateByPrimaryKeySelective(item);
            }
        }, 1000);

        // infoList is empty in trial mode, and tryInfoList is empty in normal mode.
        companyInfoService.batchUpdateOrInsert(infoList, NewComplianceCompanyInfoMapper.class, (item, m) -> {
            if (item.getId() == null) {
                item.setCreateDate(new Date());
                item.setId(IdWorker.getId());
                item.setIsValid(true);
                return m.insert(item);
            } else {
                item.setUpdateDate(new Date());
                return m.refreshCompliance(item);
            }
        }, 1000);
        if (CollectionUtils.isNotEmpty(tryInfoList)) {
            companyTryInfoService.batchUpdateOrInsert(tryInfoList, NewComplianceTryCompanyInfoMapper.class, (item, m) -> {
                if (item.getId() == null) {
                    item.setCreateDate(new Date());
                    item.setId(IdWorker.getId());
                    item.setIsValid(true);
                    return m.insert(item);
                } else {
                    item.setUpdateDate(new Date());
                    return m.updateByPrimaryKeySelective(item);
                }
            }, 1000);
        }
    }

    /**
     * Groups rows by cid, compliance id, item code id and field name. Rows without cid, compliance
     * id or field name are dropped, a null item code id makes groupingBy throw
     * NullPointerException, and a repeated field keeps the first row.
     */
    private Map<Long, Map<Long, Map<Long, Map<String, NewComplianceCompanyItemdata>>>> buildDataMap(List<NewComplianceCompanyItemdata> dataList) {

        return dataList.stream()
                .filter(f -> f != null && f.getCid() != null && f.getComplianceId() != null && f.getFieldName() != null)
                .collect(Collectors.groupingBy(
                        NewComplianceCompanyItemdata::getCid,
                        Collectors.groupingBy(
                                NewComplianceCompanyItemdata::getComplianceId,
                                Collectors.groupingBy(
                                        NewComplianceCompanyItemdata::getItemcodeId,
                                        Collectors.toMap(
                                                NewComplianceCompanyItemdata::getFieldName,
                                                Function.identity(),
                                                (v1, v2) -> v1
                                        )
                                )
                        )
                ));
    }

    /**
     * Renders one item code's fields as change text. A blank template lists the fields as
     * [name：value] joined by ]，[, for example [a：1]，[b：2]; otherwise the value of each field,
     * formatted by the code's handler, fills its ${field} placeholder.
     */
    public String replaceTemplateData(String code, Long itemcodeId, Map<String, NewComplianceCompanyItemdata> dataMap, String template) {
        if (org.apache.commons.lang3.StringUtils.isBlank(template)) {
            return "[" + dataMap.entrySet().stream()
                    .map(e -> e.getKey() + "：" + e.getValue().getResultData())
                    .collect(Collectors.joining("]，[")) + "]";
        }

        String result = template;
        List<String> changelogList = new ArrayList<>();
        for (Map.Entry<String, NewComplianceCompanyItemdata> entry : dataMap.entrySet()) {
            String placeholder = getPlaceholder(entry.getKey());
            // The handler formats the raw value for display; a null result is treated as empty
            // text.
            String replacement = loseStrategyMap.get(code).template(itemcodeId, entry.getKey(), entry.getValue().getResultData());
            replacement = replacement == null ? "" : replacement;
            // Fields with format 2 hold JSON. An array, or a single object, yields one copy of the
            // template per object with that object's keys filled in; template ${name}:${num} with
            // objects {name A, num 1} and {name B} gives A:1 and B:${num}.
            boolean jsonVal = Objects.equals(entry.getValue().getFormat(), 2);
            if (jsonVal) {
                List<JSONObject> jsonArray = new ArrayList<>();
                if (JSON.isValidArray(replacement)) {
                    jsonArray = JSON.parseArray(replacement, JSONObject.class);
                } else if (JSON.isValidObject(replacement)) {
                    JSONObject jsonObject = JSON.parseObject(replacement);
                    jsonArray.add(jsonObject);
                }
                for (JSONObject jsonObj : jsonArray) {
                    if (jsonObj == null) {
                        continue;
                    }
                    String changelog = template;
                    Set<String> keySet = jsonObj.keySet();
                    // quoteReplacement keeps $ and backslash in JSON values literal.
                    for (String s : keySet) {
                        changelog = changelog.replaceAll(getPlaceholder(s), Matcher.quoteReplacement(Objects.toString(jsonObj.getString(s), "")));
                    }
                    changelogList.add(changelog);
                }
            } else {
                // 非json数据按字符串处理，直接使用正则表达式替换，失败时转义替换内容
                try {
                    // A plain replacement containing $ or a backslash can make replaceAll throw,
                    // so the retry inserts it literally.
                    result = result.replaceAll(placeholder, replacement);
                } catch (Exception e) {
                    result = result.replaceAll(placeholder, Matcher.quoteReplacement(replacement));
                }
            }
        }

        // Once any JSON entry exists, the entries are joined by ； and returned, and the text built
        // from string fields is dropped; placeholders left in JSON entries are not changed to -.
        if (CollUtil.isNotEmpty(changelogList)) {
            return changelogList.stream().collect(Collectors.joining("；"));
        }
        // 未替换的 ${} 换成"-"
        result = result.replaceAll("\\$\\{[^}]*\\}", "-");

        // Every placeholder still unfilled has become -, so template ${a}/${b} with only a=3
        // renders as 3/-.
        return result;
    }

    /**
     * Builds the regex for ${field}; the field name goes in unescaped, so num becomes \$\{num\}.
     */
    private static String getPlaceholder(String fieldName) {
        return "\\$\\{" + fieldName + "\\}";
    }

    /**
     * 【重构】合规 验证第一步是否通过
     */
    public List<NewComplianceValidModel> validaFristStepData(Long cid, final String... itemCodes) {
        // No codes means no checks and an empty result.
        if (ArrayUtils.isEmpty(itemCodes)) {
            return Collections.emptyList();
        }
        List<String> itemCodesList = null;
        if (ArrayUtils.isNotEmpty(itemCodes)) {
            itemCodesList = Arrays.stream(itemCodes).collect(Collectors.toList());
        }
        if (CollectionUtils.isEmpty(itemCodesList)) {
            return Collections.emptyList();
        }
        // Reads the stored non-trial rows for this cid, grouped by code; rows without code or
        // field name are ignored.
        List<NewComplianceCompanyDataModel> dbitemdataList = itemdataService.listItemDataByCid(Arrays.asList(cid), itemCodesList, false);
        List<NewComplianceValidModel> validModels = new ArrayList<>();
        Map<String, List<NewComplianceCompanyItemdata>> codeCodeIdFieldMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(dbitemdataList)) {
            codeCodeIdFieldMap = dbitemdataList.stream()
                    .filter(f -> f != null
                            && StringUtils.isNotBlank(f.getCode())
                            && StringUtils.isNotBlank(f.getFieldName()))
                    .collect(Collectors.groupingBy(NewComplianceCompanyDataModel::getCode
                            , Collectors.mapping(v -> {
                                        NewComplianceCompanyItemdata d = new NewComplianceCompanyItemdata();
                                        d.setFormat(v.getFormat());
                                        d.setResultData(v.getResultData());
                                        d.setFieldName(v.getFieldName());
                                        d.setItemcodeId(v.getCodeId());
                                        d.setComplianceId(v.getInfoId());
                                        return d;
                                    }
                                    , Collectors.toList())));
        }

        // Only the first category found for the cid is used.
        List<ImportantIndustryCategory> importantTypeByCids = companyInfoService.getImportantTypeByCids(ListUtil.toList(cid));
        String importantTypeStr = null;
        if (CollectionUtils.isNotEmpty(importantTypeByCids)) {
            importantTypeStr = importantTypeByCids.get(0).getImportantTypeStr();
        }

        for (String itemCode : itemCodesList) {
            NewScoreCalcHandle loseScoreCalc = loseStrategyMap.get(itemCode);
            if (loseScoreCalc == null) {
                continue;
            }
            List<NewComplianceCompanyItemdata> itemdataList = codeCodeIdFieldMap.get(itemCode);
            Map<String, NewComplianceCompanyItemdata> dbFieldMap = new HashMap<>();
            if (CollectionUtils.isNotEmpty(itemdataList)) {
                // Stored rows are keyed by item code id followed by field name, so 10501 and num
                // give 10501num; duplicates keep the first.
                dbFieldMap = itemdataList.stream()
                        .collect(Collectors.toMap(k -> k.getItemcodeId().toString() + k.getFieldName(), v -> v, (v1, v2) -> v1));
            }
            List<NewComplianceCompanyItemdata> result = new ArrayList<>();
            // Fresh system rows are loaded with null params and take precedence: a stored row with
            // the same key is removed, so stored values remain only for fields the handler did not
            // return.
            List<NewComplianceCompanyItemdata> refDataList = loseScoreCalc.loadRefData(Arrays.asList(cid), null);
            if (CollectionUtils.isNotEmpty(refDataList)) {
                result.addAll(refDataList);
                for (NewComplianceCompanyItemdata itemdata : refDataList) {
                    String keyName = itemdata.getItemcodeId().toString() + itemdata.getFieldName();
                    dbFieldMap.remove(keyName);
                }
            }
            if (MapUtils.isNotEmpty(dbFieldMap)) {
                result.addAll(dbFieldMap.values().stream().collect(Collectors.toList()));
            }
            Map<Long, Map<String, String>> codeIdFieldMap = null;
            if (CollectionUtils.isNotEmpty(result)) {
                // Values per item code id and field. Null values are dropped, so such a field
                // reads as missing to the rules, and the map stays null when there is no row at
                // all.
                codeIdFieldMap = result.stream()
                        .filter(f -> f.getResultData() != null)
                        .collect(Collectors.groupingBy(NewComplianceCompanyItemdata::getItemcodeId
                                , Collectors.toMap(k -> k.getFieldName(), v -> v.getResultData(), (v1, v2) -> v1)));
            }

            NewComplianceValidModel validModel = new NewComplianceValidModel();
            List<NewFieldValidResultModel> fieldResultList = this.getValidResultList(loseScoreCalc, codeIdFieldMap, importantTypeStr);
            /**
             * 检查承诺信息是否完整
             */
            if (itemCode.equals("12")) {
                // Code 12 also gets the commitment checks from validaCommitmentContent.
                List<NewFieldValidResultModel> fieldResultListSupply = this.validaCommitmentContent(cid);
                fieldResultList.addAll(fieldResultListSupply);
            }
            // A code appears in the result only if at least one of its fields failed.
            if (CollectionUtils.isNotEmpty(fieldResultList)) {
                validModel.setCode(itemCode);
                validModel.setFields(fieldResultList);
                validModels.add(validModel);
            }
        }
        return validModels;
    }
    /**
     *  校验承诺内容
     */
    public List<NewFieldValidResultModel> validaCommitmentContent(Long cid) {
        List<NewFieldValidResultModel> fields = new ArrayList<>();
        //当前的合规id
        Long complianceId = null;
        // The current info id is taken from the first info row of the cid and may stay null; it
        // reaches getCommitmentContent through the parameter map.
        List<NewComplianceCompanyInfo> complianceCids = companyInfoService.getComplianceCids(Collections.singletonList(cid));
        if (CollectionUtils.isNotEmpty(complianceCids) && complianceCids.get(0)!=null) {
            complianceId=complianceCids.get(0).getId();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("complianceId", complianceId);
        List<NewComplianceCompanyItemdata> staffBasicInfo = companyInfoService.getCommitmentContent(cid, "staffBasicInfo", map);
        int totalNum = 0;
        for (NewComplianceCompanyItemdata itemdata : staffBasicInfo) {
            if (itemdata == null) {
                continue;
            }
            NewFieldValidResultModel fieldValidResultModel = new NewFieldValidResultModel();
            // Total staff fails when its value is null or exactly the text 0.
            if (itemdata.getFieldName().equals("staffTotalNum") && (itemdata.getResultData() == null || itemdata.getResultData().equals("0"))) {
                fieldValidResultModel.setFiledName("staffTotalNum").setReason("职工总人数不能为零");
                fields.add(fieldValidResultModel);
            }
            if (itemdata.getFieldName().equals("localNum")) {
                // Local and outside counts are summed; blank counts as 0, and a non-numeric value
                // throws NumberFormatException.
                totalNum += StringUtils.isBlank(itemdata.getResultData()) ? 0 : Integer.parseInt(itemdata.getResultData());
            }
            if (itemdata.getFieldName().equals("outNum")) {
                totalNum += StringUtils.isBlank(itemdata.getResultData()) ? 0 : Integer.parseInt(itemdata.getResultData());
            }
        }
        // Both fields are flagged when the sum is 0, which also happens when neither field was
        // returned; local 0 and outside 0 add two failures.
        if (totalNum == 0) {
            fields.add(new NewFieldValidResultModel().setFiledName("localNum").setReason("本企业接害人员和外来接害人员不能同时为零"));
            fields.add(new NewFieldValidResultModel().setFiledName("outNum").setReason("本企业接害人员和外来接害人员不能同时为零"));
        }
        return fields;
    }

    /**
     * Each first-step rule starts as a failure and is removed only when its field passes, so a
     * rule whose map or code entry is missing stays a failure. Type 1 passes on non-blank text and
     * type 2 on a number above 0, where missing reads as 0; other types always fail, so 3 passes a
     * type 2 rule and 0 does not.
     */
    public List<NewFieldValidResultModel> getValidResultList(NewScoreCalcHandle loseScoreCalc, Map<Long, Map<String, String>> codeIdFieldMap, String importantTypeStr) {
        List<NewFristStepDataValidRule> fristStepDataValidRules = loseScoreCalc.fristStepDataValueRule(importantTypeStr);
        List<NewFieldValidResultModel> resultModels = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(fristStepDataValidRules)) {
            for (NewFristStepDataValidRule fristStepDataValidRule : fristStepDataValidRules) {
                NewFieldValidResultModel resultModel = new NewFieldValidResultModel();
                resultModel.setFiledName(fristStepDataValidRule.getFieldName());
                resultModel.setReason(fristStepDataValidRule.getTips());
                resultModels.add(resultModel);
                if (codeIdFieldMap == null) {
                    continue;
                }
                Map<String, String> fieldMap = codeIdFieldMap.get(fristStepDataValidRule.getCodeId());
                if (fieldMap == null) {
                    continue;
                }
                String value = fieldMap.get(fristStepDataValidRule.getFieldName());
                Integer dataType = fristStepDataValidRule.getDataType();

                if (Objects.equals(dataType, 1)) {
                    if (StringUtils.isNotBlank(value)) {
                        resultModels.remove(resultModel);
                    }
                } else if (Objects.equals(dataType, 2)) {
                    Long longValue = MapUtils.getLong(fieldMap, fristStepDataValidRule.getFieldName(), 0L);
                    if (longValue > 0L) {
                        resultModels.remove(resultModel);
                    }
                }
            }
        }
        return resultModels;
    }

    /**
     * Appends to newList each old row whose key of compliance id, item code id and field name,
     * such as 9-10501-num, is absent from newList. The same objects are added, and since the key
     * set is not updated, all old rows that share an absent key are added.
     */
    public static void copyMissingData(List<NewComplianceCompanyItemdata> oldList, List<NewComplianceCompanyItemdata> newList) {
        // An empty list on either side skips the merge.
        if (CollUtil.isEmpty(oldList) || CollUtil.isEmpty(newList)) {
            return;
        }

        // 规范化 newList 的唯一键（complianceId + codeId + fieldName）
        Set<String> newSet = newList.stream()
                .map(n -> n.getComplianceId() + "-" + n.getItemcodeId() + "-" + n.getFieldName())
                .collect(Collectors.toSet());

        // 遍历 oldList 筛选缺失项
        oldList.stream()
                .filter(o -> !newSet.contains(o.getComplianceId() + "-" + o.getItemcodeId() + "-" + o.getFieldName()))
                .forEach(newList::add);
    }

    /**
     * 变更合规状态：
     * 老状态为预合规或不合规时，状态不变；
     * 存在标签时，最终状态为“评估处理中”；
     * 否则根据分数及违章情况计算状态。
     *
     * @param newScore 新计算的分数
     * @param oldScore 老分数
     */
    public void computedComplianceStatus(NewComplianceCompanyInfo newScore, NewComplianceCompanyInfo oldScore) {
        // A stored info supplies the baseline: its status, retention date, qualify date and
        // removal date are carried over before anything is recomputed.
        if (oldScore != null) {
            Integer status = oldScore.getStatus();
            newScore.setStatus(status);
            newScore.setReformRemainDate(oldScore.getReformRemainDate());
            newScore.setQualifyDate(oldScore.getQualifyDate());
            newScore.setReformOutDowndate(oldScore.getReformOutDowndate());
            // Pre-compliance and non-compliance keep the stored status and return at once; the new
            // score and labels set by the caller are still saved.
            if (Objects.equals(NewComplianceInfoStatusEnum.PRE_COMPLIANCE.getKey(), status)
                    || Objects.equals(NewComplianceInfoStatusEnum.NON_COMPLIANCE.getKey(), status)) {
                log.error("进入到这里是不应该的， 多判断一层， " +
                        "newScore：{}，oldScore：{}", newScore.toString(), oldScore.toString());
                //预合规或不合规状态不允许变更
                return;
            }
        } else {
            // Without a stored info every old value reads as unset, as on a first scoring.
            oldScore = new NewComplianceCompanyInfo();
        }

        // 存在标签
        if (StringUtils.isNotEmpty(newScore.getLabels())) {
            // Labels are parsed as integers separated by commas.
            List<Integer> labelList = CommonUtil.str2IntegerList(newScore.getLabels(), ",");
            //老状态为合规且存在承诺内容冲突标签时，发送短信
            if (NewComplianceInfoStatusEnum.COMPLIANT.getKey() == oldScore.getStatus() && labelList.contains(NewComplianceInfoLabelEnum.PROMISEDATACLASH.getKey())) {
                try {
                    prepareSmsService.addPrepareSms(newScore.getId());
                } catch (Exception e) {
                    log.error("合规状态变化-发送短信失败", e);
                }
            }

            // With labels and no reform finding on either side, retention is checked without
            // scoring, then the status is forced to evaluation in progress and the dates are
            // updated, which records an exit date when the old status was compliant.
            if (newScore.getReformMinFindtime() == null && oldScore.getReformMinFindtime() == null) {
                //无违章
                computedRemain(newScore, oldScore, false, false);
                newScore.setStatus(NewComplianceInfoStatusEnum.EVALUATION_IN_PROGRESS.getKey());
                this.computedComplianceDate(newScore, oldScore);
                newScore.setComplianceAccordingType(NewComplianceAccordingTypeEnum.COMPLIANCE.getKey());
            } else {
                //存在违章：根据最早违章发现日期计算状态
                this.computeStateByReformMinDate(newScore, oldScore);
                // With labels and a reform finding, the reform rules run first and their status is
                // then overridden to evaluation in progress.
                newScore.setStatus(NewComplianceInfoStatusEnum.EVALUATION_IN_PROGRESS.getKey());
            }
            return;
        } else {
            // Without labels and findings, the status follows the score through computedRemain;
            // for example a steady score of 90 gives compliant.
            if (newScore.getReformMinFindtime() == null && oldScore.getReformMinFindtime() == null) {
                //无违章：根据分数定状态
                computedRemain(newScore, oldScore, true, true);
                newScore.setComplianceAccordingType(NewComplianceAccordingTypeEnum.COMPLIANCE.getKey());
            } else {
                //存在违章：根据最早违章发现日期计算状态
                this.computeStateByReformMinDate(newScore, oldScore);

            }
        }
    }

    /**
     * 根据分数定状态：
     * 1、合规分数>=85分，合规状态为“合规”；
     * 2、合规分数>=70分，合规状态为“基本合规”；
     * 3、合规分数<70分，合规状态为“不合规指数”。
     *
     * @param newScore
     * @param oldScore
     */
    public void computedComplianceStatsBaseScore(NewComplianceCompanyInfo newScore, NewComplianceCompanyInfo oldScore) {
        // Thresholds are inclusive: 85 gives compliant, 84.5 basic compliant and 69.9
        // non-compliant index. A null score would throw, and oldScore is not read.
        if (newScore.getComplianceScore().compareTo(COMPLIANT_SCORE) >= 0) {
            newScore.setStatus(NewComplianceInfoStatusEnum.COMPLIANT.getKey());
        } else if (newScore.getComplianceScore().compareTo(BASIC_COMPLIANT_SCORE) >= 0) {
            newScore.setStatus(NewComplianceInfoStatusEnum.BASIC_COMPLIANT.getKey());
        } else if (newScore.getComplianceScore().compareTo(BASIC_COMPLIANT_SCORE) < 0) {
            newScore.setStatus(NewComplianceInfoStatusEnum.NON_COMPLIANT_INDEX.getKey());
        }
    }

    /**
     * 变更合规/基本合规日期
     *
     * @param newScore
     * @param oldScore
     */
    public void computedComplianceDate(NewComplianceCompanyInfo newScore, NewComplianceCompanyInfo oldScore) {
        //合规：首次合规或合规已过期时，重置合规日期
        if (Objects.equals(newScore.getStatus(), NewComplianceInfoStatusEnum.COMPLIANT.getKey())) {
            // A first compliant status stamps the qualify date and clears the expired flag; later
            // runs restamp it only when either side is marked expired, so continuous compliance
            // keeps its original date.
            if (oldScore.getQualifyDate() == null) {
                newScore.setQualifyDate(new Date());
                newScore.setQualifyExpired(0);
            } else {
                if (Objects.equals(newScore.getQualifyExpired(), 1) || Objects.equals(oldScore.getQualifyExpired(), 1)) {
                    newScore.setQualifyDate(new Date());
                    newScore.setQualifyExpired(0);
                }
            }
        }
        //进入基本合规，记录基本合规日期
        if (Objects.equals(newScore.getStatus(), NewComplianceInfoStatusEnum.BASIC_COMPLIANT.getKey())
                && !Objects.equals(oldScore.getStatus(), NewComplianceInfoStatusEnum.BASIC_COMPLIANT.getKey())
                && oldScore.getBasicQualifyDate() == null) {
            // Only the first entry into basic compliant is dated; an existing basic date is never
            // replaced.
            newScore.setBasicQualifyDate(new Date());
        }

        //退出合规，记录最后退出合规日期
        if (Objects.equals(oldScore.getStatus(), NewComplianceInfoStatusEnum.COMPLIANT.getKey()) &&
                !Objects.equals(newScore.getStatus(), NewComplianceInfoStatusEnum.COMPLIANT.getKey())) {
            // Any move away from compliant, including to evaluation in progress, records the exit
            // date.
            newScore.setLastExitQualifyDate(new Date());
        }
    }


    /**
     * 处理保留期：
     * 分数由合规降为不合规时，进入“评估处理中”并保留90天；
     * 保留期内保持原状态，保留期已过或分数达到合规时清空保留日期
     *
     * @param newScore
     * @param oldScore
     * @param callComputedBaseScore      是否根据分数定状态
     * @param callComputedComplianceDate 是否变更合规/基本合规日期
     */
    public void computedRemain(NewComplianceCompanyInfo newScore, NewComplianceCompanyInfo oldScore,
                               boolean callComputedBaseScore, boolean callComputedComplianceDate) {
        //分数达到合规或者保留期已过，清空保留日期
        if ((newScore != null && newScore.getComplianceScore() != null
                && newScore.getComplianceScore().compareTo(COMPLIANT_SCORE) >= 0) ||
                (oldScore != null && oldScore.getReformRemainDate() != null &&
                        DateUtil.compare(DateUtil.beginOfDay(new Date()), oldScore.getReformRemainDate()) > 0)) {
            // Reached when the new score is at least 85 or the stored retention date lies before
            // the start of today; the retention date is cleared in both cases.
            newScore.setReformRemainDate(null);
            // Only an elapsed retention period marks compliance expired; reaching 85 alone does
            // not.
            if (oldScore != null && oldScore.getReformRemainDate() != null &&
                    DateUtil.compare(DateUtil.beginOfDay(new Date()), oldScore.getReformRemainDate()) > 0) {
                //保留期已过，标记合规过期
                newScore.setQualifyExpired(1);
            }
        } else {
            // A drop from 85 or more to below 85 starts retention: old 90 and new 80 give
            // evaluation in progress, a retention date 90 days from now and a queued SMS. The
            // method returns before scoring and dates, and an SMS failure propagates to the
            // caller.
            if (oldScore != null && oldScore.getComplianceScore() != null
                    && oldScore.getComplianceScore().compareTo(COMPLIANT_SCORE) >= 0
                    && newScore.getComplianceScore().compareTo(COMPLIANT_SCORE) < 0) {
                //分数低了，进入评估处理中状态，保留90天
                newScore.setStatus(NewComplianceInfoStatusEnum.EVALUATION_IN_PROGRESS.getKey());
                newScore.setReformRemainDate(DateUtils.addDay(new Date(), 90));
                prepareSmsService.addPrepareSms(newScore.getId());
                return;
            }
            // In this branch a stored retention date has not yet passed, so the old status is
            // kept, and the method returns without scoring or dating.
            if (oldScore != null && oldScore.getReformRemainDate() != null) {
                //保留期内状态不变
                newScore.setStatus(oldScore.getStatus());
                if (DateUtil.compare(DateUtil.beginOfDay(new Date()), oldScore.getReformRemainDate()) <= 0) {
                    return;
                }
                newScore.setReformRemainDate(null);
            }
        }
        // The two flags let callers skip score-based status or date updates while still applying
        // the retention rules above.
        if (callComputedBaseScore) {
            //根据分数定状态
            this.computedComplianceStatsBaseScore(newScore, oldScore);
        }
        if (callComputedComplianceDate) {
            //变更合规/基本合规日期
            this.computedComplianceDate(newScore, oldScore);
        }
    }

    /**
     * 根据最早违章发现日期计算当前对应的合规状态：
     * 按距最早违章发现日期的天数（≤90、90~120、120~300、>300）分别处理；
     * 超过300天且违章未完成时，移出合规。
     *
     * @param newScore
     * @param oldScore
     */
    public void computeStateByReformMinDate(NewComplianceCompanyInfo newScore, NewComplianceCompanyInfo oldScore) {
        //最早违章发现日期，新的为空时取老的
        Date reformMinFindtime = newScore.getReformMinFindtime();
        // The new finding time wins; when none is current but the stored info had one, the stored
        // time is used, and that later marks the reform as finished.
        if (reformMinFindtime == null && oldScore.getReformMinFindtime() != null) {
            reformMinFindtime = oldScore.getReformMinFindtime();
        }
        // No finding on either side sets the plain compliance basis and changes nothing else here.
        if (reformMinFindtime == null) {
            newScore.setComplianceAccordingType(NewComplianceAccordingTypeEnum.COMPLIANCE.getKey());
            //无违章，不能执行下面的逻辑
            return;
        }

        // The removal date is carried over from the stored info; the branches below may replace
        // it.
        newScore.setReformOutDowndate(oldScore.getReformOutDowndate());

        //下面的违章时长，以今天为时间点
        long diffDay = DateUtil.betweenDay(reformMinFindtime, new Date(), true);
        //已因整改超时降级且未超过300天
        if (Objects.equals(oldScore.getReformTimeoutDescend(), 1) && diffDay <= 300) {
            //清空合规日期
            newScore.setQualifyDate(null);
            //保持原来的状态
            newScore.setStatus(oldScore.getStatus());
            // Handles an earlier timeout descent still within 300 whole days of the finding,
            // counted from the finding to today; the stored earliest finding time is kept when
            // present, so later day counts start from it.
            newScore.setReformMinFindtime(oldScore.getReformMinFindtime() == null ? reformMinFindtime : oldScore.getReformMinFindtime());
            newScore.setReformTimeoutDescend(1);
            //整改的身份
            if (!Objects.equals(newScore.getComplianceAccordingType(), NewComplianceAccordingTypeEnum.REFORM.getKey())) {
                newScore.setComplianceAccordingType(NewComplianceAccordingTypeEnum.REFORM.getKey());
                log.error("合规处理历史数据-complianceAccordingType, cid={}, complianceId={}", newScore.getCid(), newScore.getId());
            }
            if (newScore.getReformOutDowndate() == null) {
                log.error("合规处理历史数据-reformOutDowndate, cid={}, complianceId={}", newScore.getCid(), newScore.getId());
                // A missing removal date defaults to the earliest finding plus 300 days.
                newScore.setReformOutDowndate(DateUtils.addDay(oldScore.getReformMinFindtime() == null ? reformMinFindtime : oldScore.getReformMinFindtime(), 300));
            }
            // computedRemain sets the status from the score, or keeps the stored status while
            // retention is pending, and downLevel then lowers it one level; a score of 88 without
            // retention gives compliant, then basic compliant.
            this.computedRemain(newScore, oldScore, true, false);
            this.downLevel(newScore);
            this.computedComplianceDate(newScore, oldScore);
        } else {
            // Finished means no finding is current now and the finding date came from the stored
            // info.
            boolean reformFinishFlag = false;
            if (newScore.getReformMinFindtime() == null) {
                //违章已全部完成，但之前存在违章，走整改完成的逻辑
                reformFinishFlag = true;
            }
            //进入正常的违章处理逻辑
            newScore.setReformMinFindtime(reformMinFindtime);
            //先按分数定状态
            this.computedComplianceStatsBaseScore(newScore, oldScore);
            // Up to 90 days: an open finding sets a risk deadline of finding plus 90 days and
            // evaluation in progress, and only retention and dates apply after that; a finished
            // one clears the finding and is scored normally.
            if (diffDay <= 90) {
                //违章发现90天内
                newScore.setComplianceAccordingType(NewComplianceAccordingTypeEnum.COMPLIANCE.getKey());
                if (!reformFinishFlag) {
                    //违章未完成，状态为评估处理中
                    newScore.setNoDefusedRiskOutdate(DateUtils.addDay(reformMinFindtime, 90));
                    newScore.setStatus(NewComplianceInfoStatusEnum.EVALUATION_IN_PROGRESS.getKey());
                    this.computedRemain(newScore, oldScore, false, true);
                } else {
                    //违章已完成，按分数重新计算
                    newScore.setReformMinFindtime(null);
                    this.computedRemain(newScore, oldScore, true, true);
                }
            } else if (diffDay > 90 && diffDay <= 120) {
                //违章发现90~120天，合规过期
                newScore.setQualifyExpired(1);
                // From 91 to 120 days, compliance is marked expired and its date cleared. An open
                // finding lowers the score status one level on the reform basis, so a score of 75
                // gives basic compliant, then non-compliant index.
                newScore.setQualifyDate(null);
                if (!reformFinishFlag) {
                    //违章未完成，降级
                    this.downLevel(newScore);
                    newScore.setComplianceAccordingType(NewComplianceAccordingTypeEnum.REFORM.getKey());
                    this.computedRemain(newScore, oldScore, false, true);
                } else {
                    //违章已完成，按分数重新计算
                    newScore.setComplianceAccordingType(NewComplianceAccordingTypeEnum.COMPLIANCE.getKey());
                    newScore.setReformMinFindtime(null);
                    this.computedRemain(newScore, oldScore, true, true);
                }
            } else if (diffDay > 120 && diffDay <= 300) {
                //违章发现120~300天，合规过期，按整改身份处理
                newScore.setQualifyExpired(1);
                // From 121 to 300 days, compliance is expired, on the reform basis and lowered one
                // level. An open finding keeps the stored removal date or defaults it to finding
                // plus 300 days; a finished one marks the timeout descent, so later runs take the
                // earlier branch.
                newScore.setQualifyDate(null);
                newScore.setComplianceAccordingType(NewComplianceAccordingTypeEnum.REFORM.getKey());
                newScore.setReformMinFindtime(reformMinFindtime);
                if (!reformFinishFlag) {
                    this.downLevel(newScore);
                    //移出日期默认为最早违章发现日期+300天
                    Date reformOutDowndate = oldScore.getReformOutDowndate();
                    if (reformOutDowndate == null) {
                        reformOutDowndate = DateUtils.addDay(reformMinFindtime, 300);
                    }
                    newScore.setReformOutDowndate(reformOutDowndate);
                    this.computedRemain(newScore, oldScore, false, false);
                } else {
                    //违章已完成，标记整改超时降级
                    newScore.setReformTimeoutDescend(1);
                    this.downLevel(newScore);
                    this.computedRemain(newScore, oldScore, false, false);
                }
            } else if (diffDay > 300) {
                //违章发现超过300天，违章未完成则移出合规
                newScore.setQualifyExpired(1);
                // Over 300 days, an open finding removes the company with the reform reason and
                // today's date, while a finished one resets the reform fields and is scored
                // normally.
                newScore.setQualifyDate(null);
                if (!reformFinishFlag) {
                    newScore.setIsOut(true);
                    newScore.setOutDate(new Date());
                    newScore.setIsOutReason(NewComplianceOutReasonEnum.REFORM_OUT.getKey());
                } else {
                    //违章已完成，重置整改相关数据
                    newScore.setComplianceAccordingType(NewComplianceAccordingTypeEnum.COMPLIANCE.getKey());
                    newScore.setReformTimeoutDescend(0);
                    newScore.setReformMinFindtime(null);
                    newScore.setReformOutDowndate(null);
                    this.computedRemain(newScore, oldScore, true, true);
                }
            }
        }
    }


    /**
     * 降级
     * a)	合规降级为基本合规；
     * b)	基本合规降级为不合规指数；
     *
     * @param info
     */
    public void downLevel(NewComplianceCompanyInfo info) {
        // Lowers compliant to basic compliant and basic compliant to non-compliant index; any
        // other status, and a null info, are left unchanged.
        if (info == null) {
            return;
        }
        if (info.getStatus() == NewComplianceInfoStatusEnum.COMPLIANT.getKey()) {
            info.setStatus(NewComplianceInfoStatusEnum.BASIC_COMPLIANT.getKey());
        } else if (info.getStatus() == NewComplianceInfoStatusEnum.BASIC_COMPLIANT.getKey()) {
            info.setStatus(NewComplianceInfoStatusEnum.NON_COMPLIANT_INDEX.getKey());
        }
    }


}
