/*
 * Recomputes companies' compliance scores from stored item data and moves each company's
 * compliance status between states. Each ScoreCalcHandle bean is indexed in loseStrategyMap by its
 * support() code at startup, and every public method looks its per-code handle up there to load
 * system data, score fields, render change-log text or supply first-step validation rules.
 * refreshRefData loads system data for many item codes in parallel, stores it against the existing
 * rows and, for the formal version, writes change records. doRefreshScore then reads the stored
 * rows, builds subitem, item and company scores and hands them to the transactional saveData.
 * validaFristStepData reports missing first-step fields per item code by merging freshly loaded
 * system data with stored entries.
 */
package cn.belrilia.modules.health.compliance.calcscore;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.ListUtil;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.lang.Pair;
import cn.belrilia.common.util.CommonUtil;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.SpringContextHolder;
import cn.belrilia.modules.health.compliance.calcscore.handle.ScoreCalcHandle;
import cn.belrilia.modules.health.compliance.calcscore.rule.FristStepDataValidRule;
import cn.belrilia.modules.health.compliance.dao.ComplianceCompanyInfoMapper;
import cn.belrilia.modules.health.compliance.dao.ComplianceCompanyItemMapper;
import cn.belrilia.modules.health.compliance.dao.ComplianceCompanySubitemMapper;
import cn.belrilia.modules.health.compliance.dao.ComplianceTryCompanyInfoMapper;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyChangeRecord;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyInfo;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyItem;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyItemcode;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyItemdata;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyLabel;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanySubitem;
import cn.belrilia.modules.health.compliance.entity.ComplianceTryCompanyInfo;
import cn.belrilia.modules.health.compliance.enums.ComplianceInfoLabelEnum;
import cn.belrilia.modules.health.compliance.enums.ComplianceInfoStatusEnum;
import cn.belrilia.modules.health.compliance.enums.SourceEnum;
import cn.belrilia.modules.health.compliance.model.ComplianceCompanyDataModel;
import cn.belrilia.modules.health.compliance.model.ComplianceValidModel;
import cn.belrilia.modules.health.compliance.model.FieldValidResultModel;
import cn.belrilia.modules.health.compliance.service.IComplianceCompanyChangeRecordService;
import cn.belrilia.modules.health.compliance.service.IComplianceCompanyInfoService;
import cn.belrilia.modules.health.compliance.service.IComplianceCompanyItemService;
import cn.belrilia.modules.health.compliance.service.IComplianceCompanyItemcodeService;
import cn.belrilia.modules.health.compliance.service.IComplianceCompanyItemdataService;
import cn.belrilia.modules.health.compliance.service.IComplianceCompanyLabelService;
import cn.belrilia.modules.health.compliance.service.IComplianceCompanySubitemService;
import cn.belrilia.modules.health.compliance.service.ICompliancePrepareSmsService;
import cn.belrilia.modules.health.compliance.service.IComplianceTryCompanyInfoService;
import cn.belrilia.modules.health.supervise.entity.sysparam.ImportantIndustryCategory;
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
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StopWatch;

/**
 * Spring singleton service; apart from injected beans its only mutable state is loseStrategyMap,
 * which is filled once after injection and only read afterwards.
 */
@Service
@Slf4j
public class CalcScoreBusService {

    @Autowired
    IComplianceCompanyInfoService companyInfoService;

    @Autowired
    IComplianceCompanyItemService itemService;

    @Autowired
    IComplianceCompanySubitemService subitemService;
    @Autowired
    IComplianceCompanyItemdataService itemdataService;
    @Autowired
    IComplianceCompanyItemcodeService itemcodeService;

    /**
     * Every ScoreCalcHandle bean in the context; used only to fill loseStrategyMap at start-up.
     */
    @Autowired
    List<ScoreCalcHandle> loseScoreCalcStrategy;

    @Autowired
    private IComplianceCompanyChangeRecordService changeRecordService;

    @Autowired
    private IComplianceCompanyLabelService companyLabelService;

    @Autowired
    private ICompliancePrepareSmsService prepareSmsService;

    @Autowired
    IComplianceTryCompanyInfoService companyTryInfoService;

    /**
     * Pool that runs one load task per distinct item code in refreshRefData; the calling thread
     * blocks until all tasks finish.
     */
    @Resource(name = "complianceReloadDataThreadPoolExecutor")
    private ThreadPoolExecutor complianceReloadDataThreadPoolExecutor;

    /**
     * 合规判断分值 90分
     */
    private static final BigDecimal COMPLIANT_SCORE = new BigDecimal("90");

    /**
     * 基础合规判断分值 80分
     */
    private static final BigDecimal BASIC_COMPLIANT_SCORE = new BigDecimal("80");


    /**
     * 刷新计算相关耗时日志
     * 耗时
     */
    public static final String COMPLIANCE_CALC_SCORE_LOADTIME = "compliance_calc_score_loadtime";

    /**
     * Item code string to its handle, as returned by support(). It is a plain HashMap read
     * concurrently by pool threads, which only works because nothing writes to it after
     * initLoseStrategyMap. A code with no handle looks up null; several methods skip such codes
     * and others expect a handle to exist.
     */
    Map<String, ScoreCalcHandle> loseStrategyMap = new HashMap<>();

    /**
     * Runs after field injection, so the list is available and the map is ready before any public
     * method is called.
     */
    @PostConstruct
    public void initLoseStrategyMap() {
        for (ScoreCalcHandle scoreCalcStrategy : loseScoreCalcStrategy) {
            // If two handles report the same support() code, the later one in the injected list
            // replaces the earlier one.
            loseStrategyMap.put(scoreCalcStrategy.support(), scoreCalcStrategy);
        }
    }

    /**
     * 刷新系统数据
     */
    public void refreshRefData(List<Long> cids, Map<String, Object> params, Boolean isTrytool, String... itemCodes) {
        // Called with no item codes (an empty varargs array), nothing is loaded, saved or logged.
        if (ArrayUtils.isEmpty(itemCodes)) {
            return;
        }

        // Only cids that have a compliance info record (trial or formal, by the flag) produce a
        // map entry; when none do, the method stops. The handles still receive the full cid list,
        // so a loaded row whose cid has no entry gets a null complianceId.
        Map<Long, Long> cidInfoIdRelaMap = buildCidInfoIdRelaMap(cids, isTrytool);
        if (MapUtils.isEmpty(cidInfoIdRelaMap)) {
            return;
        }
        
        // Duplicates are removed so each handle loads once per call, e.g. codes "01","01","02"
        // give two tasks.
        List<String> itemCodesList = Arrays.stream(itemCodes).distinct().collect(Collectors.toList());
        // Synchronized because pool threads append to it concurrently.
        List<ComplianceCompanyItemdata> newList = Collections.synchronizedList(new ArrayList<>());

        // One asynchronous task per distinct code on the dedicated pool; a code without a handle
        // finishes immediately with no rows.
        CompletableFuture<?>[] futures = itemCodesList.stream().map(itemCode -> CompletableFuture.runAsync(() -> {
            ScoreCalcHandle loseScoreCalc = loseStrategyMap.get(itemCode);
            if (loseScoreCalc == null) {
                return;
            }
            // The timing key has the form prefix:jobId:step1:>>code, so each code's load time is
            // recorded separately.
            CalcLog timeLog = new CalcLog(COMPLIANCE_CALC_SCORE_LOADTIME + ":" + CalcLog.getJobId() + ":step1:>>" + itemCode);
            List<ComplianceCompanyItemdata> newItemDataList = loseScoreCalc.loadRefData(cids, params);
            timeLog.stop();
            if (CollectionUtils.isEmpty(newItemDataList)) {
                return;
            }

            // Every loaded row is marked as system data (dataType 2) and linked to the company's
            // compliance info id; rows without a cid are logged and dropped, since they could not
            // be grouped or linked.
            for (ComplianceCompanyItemdata itemdata : newItemDataList) {
                if (itemdata.getCid() == null) {
                    log.error("异常数据， cid 不能为空，finalCids：{},params:{}", cids, params);
                    continue;
                }
                //系统数据
                itemdata.setDataType(2);
                itemdata.setComplianceId(cidInfoIdRelaMap.get(itemdata.getCid()));
                newList.add(itemdata);
            }
        }, complianceReloadDataThreadPoolExecutor).exceptionally(e -> {
            log.error("complianceReloadDataThreadPoolExecutor线程池加载系统数据异常", e);
            //判断是否是中断异常
            if (e instanceof InterruptedException) {
                // 重新抛出中断异常
                try {
                    throw e;
                } catch (Throwable ex) {
                    throw new RuntimeException(ex);
                }
            }
            return null;
        })).toArray(CompletableFuture<?>[]::new);

        // Blocks until every task has finished, so newList is complete before it is compared with
        // stored data; if any future failed, join throws and nothing below runs.
        CompletableFuture.allOf(futures).join();

        //差异对比，存储源
        CalcLog loadItemDataTime = new CalcLog(CalcScoreBusService.COMPLIANCE_CALC_SCORE_LOADTIME + ":" + CalcLog.getJobId() + ":step1:loadItemDataTime");
        // Holds the rows already stored for the same cids and distinct codes, the baseline the new
        // rows are saved and compared against.
        List<ComplianceCompanyItemdata> oldList = Collections.synchronizedList(new ArrayList<>());
        List<ComplianceCompanyDataModel> dbitemdataList = itemdataService.listItemDataByCid(cids, itemCodesList, isTrytool);
        // model2ItemData returns null rather than an empty list when nothing is stored, hence the
        // check before addAll.
        List<ComplianceCompanyItemdata> dbItemDataList = model2ItemData(dbitemdataList);
        loadItemDataTime.stop();
        if (CollectionUtils.isNotEmpty(dbItemDataList)) {
            oldList.addAll(dbItemDataList);
        }
        CalcLog saveItemDataCl = new CalcLog(CalcScoreBusService.COMPLIANCE_CALC_SCORE_LOADTIME + ":" + CalcLog.getJobId() + ":step1:saveItemData");
        // The loaded rows are stored against the stored ones in one call; this happens before the
        // change log step, so additions that handleChangeLogBatch makes to newList do not reach
        // this save.
        itemdataService.saveDataItemData(newList, oldList);
        saveItemDataCl.stop();

        // Objects.equals(isTrytool, false) means a null flag writes no change log, even though
        // buildCidInfoIdRelaMap treats null as the formal version.
        if (Objects.equals(isTrytool, false)) {
            //搜集变更日志
            CalcLog saveChangeLogDataCl = new CalcLog(CalcScoreBusService.COMPLIANCE_CALC_SCORE_LOADTIME + ":" + CalcLog.getJobId() + ":step1:saveChangeLogData");
            // Change records are written with SYSTEM as their source; handleChangeLogBatch appends
            // stored rows that are missing from newList into newList.
            handleChangeLogBatch(Arrays.asList(itemCodes), oldList, newList, SourceEnum.SYSTEM);
            saveChangeLogDataCl.stop();
        }
    }

    /**
     * 组装cid与合规信息id的关系
     * @param cids cid
     * @param isTrytool 是否是试用版
     * @return cid与合规信息id映射
     */
    private Map<Long/*cid*/, Long/*合规信息id*/> buildCidInfoIdRelaMap(List<Long> cids, Boolean isTrytool)
    {
        // Boolean.TRUE.equals makes a null flag choose the formal table. In either branch,
        // duplicate cids keep the first info id found.
        if (Boolean.TRUE.equals(isTrytool))
        {
            List<ComplianceTryCompanyInfo> complianceCids = companyTryInfoService.getComplianceCids(cids);
            return complianceCids.stream().collect(Collectors.toMap(ComplianceTryCompanyInfo::getCid, ComplianceTryCompanyInfo::getId, (v1,v2) -> v1));
        }
        else
        {
            List<ComplianceCompanyInfo> complianceCids = companyInfoService.getComplianceCids(cids);
            return complianceCids.stream().collect(Collectors.toMap(ComplianceCompanyInfo::getCid, ComplianceCompanyInfo::getId, (v1,v2) -> v1));
        }
    }

    /**
     * Loads system data for a single cid and one code without saving it. It returns null when the
     * code is blank, when the cid has no formal compliance info, or when no handle serves the
     * code. The handle's load time is logged through a StopWatch.
     */
    public List<ComplianceCompanyItemdata> loadRefData(Long cid, Map<String, Object> params, String itemCode) {
        if (StringUtils.isBlank(itemCode)) {
            return null;
        }

        // Only the formal info table is checked here; a cid that exists only in the trial table
        // gets null.
        List<ComplianceCompanyInfo> complianceCids = companyInfoService.getComplianceCids(Arrays.asList(cid));
        if (CollectionUtils.isEmpty(complianceCids)) {
            return null;
        }

        StopWatch st = new StopWatch();

        ScoreCalcHandle loseScoreCalc = loseStrategyMap.get(itemCode);
        if (loseScoreCalc == null) {
            log.error("未找到计算策略,itemCode:{}", itemCode);
            return null;
        }
        st.start(String.format("开始加载系统数据code:%s ", itemCode));
        List<ComplianceCompanyItemdata> newItemDataList = loseScoreCalc.loadRefData(Arrays.asList(cid), params);
        st.stop();
        log.info("loadRefData加载数据耗时:{}", st.prettyPrint());
        log.info("loadRefData加载数据总耗时:{}s", st.getTotalTimeSeconds());
        return newItemDataList;
    }

    /**
     * 加载系统数据
     * @param cids cids
     * @param params params
     * @param itemCodeList code
     * @return list
     */
    public List<ComplianceCompanyItemdata> batchLoadRefData(List<Long> cids, Map<String, Object> params, List<String> itemCodeList) {
        // Either list empty gives an immutable empty list. Codes run one after another and their
        // rows are concatenated in code order. Unlike refreshRefData, the rows get no dataType or
        // complianceId here.
        if (CollectionUtils.isEmpty(itemCodeList) || CollectionUtils.isEmpty(cids)) {
            return Collections.emptyList();
        }
        List<ComplianceCompanyItemdata> result = new ArrayList<>();
        for (String itemCode : itemCodeList) {
            ScoreCalcHandle loseScoreCalc = loseStrategyMap.get(itemCode);
            List<ComplianceCompanyItemdata> itemdataList = loseScoreCalc.loadRefData(cids, params);
            result.addAll(itemdataList);
        }
        return result;
    }

    /**
     * 承诺数据保存
     * @param promiseDataList
     * @param cid
     */
    public void savePromiseData(List<ComplianceCompanyItemdata> promiseDataList, Long cid, boolean needRefresh) {
        // A null or empty list returns at once with nothing saved.
        if(CollectionUtils.isEmpty(promiseDataList)){
            return;
        }
        // Every incoming row is given the cid argument, replacing whatever cid it carried.
        promiseDataList.forEach(p->p.setCid(cid));
        // The first row decides the compliance info id used to query stored rows and the single
        // item code passed to the change log, so a batch is expected to belong to one compliance
        // record.
        ComplianceCompanyItemdata promiseData = promiseDataList.get(0);
        //查询条目对应已有数据
        Long itemcodeId = promiseData.getItemcodeId();
        // Maps item code id to code string, used to name the code for the change log.
        Map<Long, String> codeId2Code = itemcodeService.getCodeId2Code();
        // Stored rows are fetched for every distinct code id in the batch, not only the first
        // row's.
        List<Long> codeIdList = promiseDataList.stream().map(ComplianceCompanyItemdata::getItemcodeId).distinct().collect(Collectors.toList());
        List<ComplianceCompanyItemdata> dbItemDataList = itemdataService.listItemDataByCodeId(promiseData.getComplianceId(),codeIdList.toArray(new Long[0]));
        // Stored rows also get the cid so that old and new rows fall under the same cid key when
        // handleChangeLogBatch groups them.
        dbItemDataList.forEach(p->p.setCid(cid));
        //记录变更日志
        try {
            // Change log failures are logged and swallowed so the promise data is still saved.
            // When it runs with both lists non-empty, copyMissingData appends stored rows absent
            // from promiseDataList into it, so those rows are also passed to the save below.
            if(needRefresh){
                handleChangeLogBatch(CollUtil.toList(codeId2Code.get(itemcodeId)),dbItemDataList,promiseDataList, SourceEnum.COMPANY);
            }
        }catch (Exception e){
            log.error("承诺数据保存：处理变更数据发生异常， ", e);
        }
        //保存数据
        itemdataService.saveDataItemData(promiseDataList, dbItemDataList);
    }

    /**
     * Returns null, not an empty list, for null or empty input. Otherwise it copies each model
     * into an item data row: dataId becomes id, infoId becomes complianceId and codeId becomes
     * itemcodeId.
     */
    public List<ComplianceCompanyItemdata> model2ItemData(List<ComplianceCompanyDataModel> dbitemdataList) {
        if (CollectionUtils.isEmpty(dbitemdataList)) {
            return null;
        }
        return dbitemdataList.stream().map(model -> {
            ComplianceCompanyItemdata item = new ComplianceCompanyItemdata();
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
     * 处理变更日志，批量
     *
     * @param oldList
     * @param newList
     */
    public void handleChangeLogBatch(List<String> codeList, List<ComplianceCompanyItemdata> oldList, List<ComplianceCompanyItemdata> newList, SourceEnum source) {
        // Without both stored and new rows there is nothing to compare, so a first load with no
        // stored data writes no change record.
        if (CollUtil.isEmpty(oldList) || CollUtil.isEmpty(newList)) {
            return;
        }
        //数据对齐（可能会有条目字段删除，需要补全）
        long jobId = XxlJobHelper.getJobId();
        CalcLog copyTimeCl = new CalcLog(CalcScoreBusService.COMPLIANCE_CALC_SCORE_LOADTIME + ":" + jobId + ":step1:handleChangeLogBatch:copyTime");
        // Old rows whose complianceId-itemcodeId-fieldName key is absent from newList are appended
        // to the caller's newList, so a field that disappeared compares as unchanged instead of as
        // removed.
        copyMissingData(oldList, newList);
        copyTimeCl.stop();
        CalcLog loadDateCl = new CalcLog(CalcScoreBusService.COMPLIANCE_CALC_SCORE_LOADTIME + ":" + jobId + ":step1:handleChangeLogBatch:loadDate");
        //查询需要的上下文数据
        //api重点行业名字: {cid: 重点行业名}
        List<Long> cids = newList.stream().map(ComplianceCompanyItemdata::getCid).distinct().collect(Collectors.toList());
        // Important industry text per cid, passed to the handles because scoring can depend on it.
        List<ImportantIndustryCategory> importantTypeByCids = companyInfoService.getImportantTypeByCids(cids);
        Map<Long, String> cid2ImportantTypeMap = new HashMap<>();
        if(CollectionUtils.isNotEmpty(importantTypeByCids)){
            // This toMap has no merge function, so two categories with the same id throw
            // IllegalStateException.
            cid2ImportantTypeMap = importantTypeByCids.stream().collect(Collectors.toMap(ImportantIndustryCategory::getId, ImportantIndustryCategory::getImportantTypeStr));
        }
        //构建map，方便提取
        //source: {cid: {complianceId: {itemcodeId: {fieldName: ComplianceCompanyItemdata}}}}
        Map<Long, Map<Long, Map<Long, Map<String, ComplianceCompanyItemdata>>>> oldMap = buildDataMap(oldList);
        Map<Long, Map<Long, Map<Long, Map<String, ComplianceCompanyItemdata>>>> newMap = buildDataMap(newList);

        List<ComplianceCompanyItemcode> itemcodeList = itemcodeService.getCacheAllItemcode();
        // Cached item code definitions by id, first one kept on duplicates; they supply the code
        // string and template.
        Map<Long, ComplianceCompanyItemcode> codeMap = itemcodeList.stream().collect(Collectors.toMap(ComplianceCompanyItemcode::getId, v -> v, (v1, v2) -> v1));
        loadDateCl.stop();
        CalcLog handDateCl = new CalcLog(CalcScoreBusService.COMPLIANCE_CALC_SCORE_LOADTIME + ":" + jobId + ":step1:handleChangeLogBatch:handDate");
        //遍历处理数据
        Date currentDate = new Date();
        List<ComplianceCompanyChangeRecord> logList = new ArrayList<>();
        // Iteration is driven by the old data, so a cid, compliance id or item code that exists
        // only in the new data produces no change record.
        for (Map.Entry<Long, Map<Long, Map<Long, Map<String, ComplianceCompanyItemdata>>>> oldEntry : oldMap.entrySet()) {
            Long cid = oldEntry.getKey();
            String importantTypeStr = cid2ImportantTypeMap.get(cid);
            Map<Long, Map<Long, Map<String, ComplianceCompanyItemdata>>> oldComplianceMap = oldEntry.getValue();
            //新的合规id对应数据
            Map<Long, Map<Long, Map<String, ComplianceCompanyItemdata>>> newComplianceMap = newMap.get(cid);
            if (CollUtil.isNotEmpty(newComplianceMap)) {
                //每个合规id一个日志
                for (Map.Entry<Long, Map<Long, Map<String, ComplianceCompanyItemdata>>> oldComplianceEntry : oldComplianceMap.entrySet()) {
                    Long complianceId = oldComplianceEntry.getKey();
                    //旧的字段数据
                    Map<Long, Map<String, ComplianceCompanyItemdata>> oldItemMap = oldComplianceEntry.getValue();
                    //新的字段数据
                    Map<Long, Map<String, ComplianceCompanyItemdata>> newItemMap = newComplianceMap.get(complianceId);
                    if (CollUtil.isNotEmpty(newItemMap)) {
                        for (Map.Entry<Long, Map<String, ComplianceCompanyItemdata>> oldItemEntry : oldItemMap.entrySet()) {
                            Long itemcodeId = oldItemEntry.getKey();
                            Map<String, ComplianceCompanyItemdata> oldDataMap = oldItemEntry.getValue();
                            Map<String, ComplianceCompanyItemdata> newDataMap = newItemMap.get(itemcodeId);
                            if (CollUtil.isNotEmpty(newDataMap)) {
                                //条目想不到用code当map的key，所以先加个itemcodeId这一维度，方便后面拿数据
                                ComplianceCompanyItemcode item = codeMap.get(itemcodeId);
                                // A code id without a cached definition is skipped, since its
                                // template and handle cannot be found.
                                if (item == null) {
                                    continue;
                                }
                                String code = item.getCode();

                                String template;

                                // Code ids 10501, 10502 and 10503 use fixed templates; every other
                                // id uses the template stored on its definition.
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
                                        break;
                                }
                                //11.5合规后
                                //变更记录的被替换字段值为空时， changelog中的存入新传值 存-
                                if (itemcodeId == 11502) {
                                    boolean boo1 = Objects.equals(String.valueOf(oldDataMap.get("mainPersonAsFirstLeader").getResultData()), "true");
                                    boolean boo2 = Objects.equals(String.valueOf(newDataMap.get("mainPersonAsFirstLeader").getResultData()), "false");
                                    if (boo1 && boo2) {
                                        ComplianceCompanyItemdata newBean = new ComplianceCompanyItemdata();
                                        BeanUtils.copyProperties(newDataMap.get("leaderProveFileName"), newBean);
                                        newBean.setResultData("-");
                                        newDataMap.put("leaderProveFileName", newBean);
                                    }
                                }
                                // Old and new values go through the same template, so equal inputs
                                // give equal text.
                                String oldData = replaceTemplateData(code, itemcodeId, oldDataMap, template);
                                String newData = replaceTemplateData(code, itemcodeId, newDataMap, template);
                                //写日志
                                // 扣分
                                // 处理扣分
                                ScoreCalcHandle scoreCalcHandle = loseStrategyMap.get(code);
                                BigDecimal newScore = scoreCalcHandle.calcLoseScore(itemcodeId, newDataMap, importantTypeStr);
                                BigDecimal oldScore = null;
                                if (oldDataMap != null) {
                                    oldScore = scoreCalcHandle.calcLoseScore(itemcodeId, oldDataMap, importantTypeStr);
                                }

                                // The difference is new minus old, e.g. new -2 and old -5 give 3;
                                // if either score is null the difference stays zero.
                                BigDecimal changeScore = BigDecimal.ZERO;
                                if (newScore != null && oldScore != null) {
                                    changeScore = newScore.subtract(oldScore);
                                }
                                // A record is skipped only when the rendered text is the same and
                                // the score did not change; compareTo treats 0 and 0.00 as equal.
                                boolean noChange = (Objects.equals(oldData, newData) && BigDecimal.ZERO.compareTo(changeScore) == 0);
                                //无变更不写日志
                                if (noChange) {
                                    continue;
                                }
                                ComplianceCompanyChangeRecord changeRecord = new ComplianceCompanyChangeRecord()
                                        .setId(IdWorker.getId())
                                        .setCid(cid)
                                        .setComplianceId(complianceId)
                                        .setItemcodeId(itemcodeId)
                                        .setOriginalData(oldData)
                                        .setFinalData(newData)
                                        .setChangeScore(changeScore)
                                        .setChangeTime(currentDate)
                                        .setChangeReason(null)//目前暂不记录原因
                                        .setSource(source.getKey());
                                // Creator by source: COMPANY uses the cid, SUPERVISE the first
                                // non-null creator among the new rows, SYSTEM -1, and any other
                                // source null.
                                Long createBy = null;
                                switch (source) {
                                    case COMPANY:
                                        createBy = cid;
                                        break;
                                    case SUPERVISE:
                                        createBy = newDataMap.values().stream().map(ComplianceCompanyItemdata::getCreateBy).filter(Objects::nonNull).findFirst().orElse(null);
                                        break;
                                    case SYSTEM:
                                        createBy = -1L;
                                        break;
                                    default:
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
        handDateCl.stop();
        // The number of records produced is added to a counter under the job's timing key.
        CalcLog.countIncr(CalcScoreBusService.COMPLIANCE_CALC_SCORE_LOADTIME + ":" + jobId + ":step1:handleChangeLogBatch:logListSize",logList.size());
        //存日志
        CalcLog saveDateCl = new CalcLog(CalcScoreBusService.COMPLIANCE_CALC_SCORE_LOADTIME + ":" + jobId + ":step1:handleChangeLogBatch:saveDate");
        // All records of the call are saved in one call, which may receive an empty list.
        changeRecordService.doSaveRecordLog(logList);
        saveDateCl.stop();
    }
    
    /**
     * 从item data加载后刷新分数
     * @param cids
     */
    public void doRefreshScore(List<Long> cids, boolean isTrytool) {
        //加载数据
        CalcLog loadDbScoreDataCl = new CalcLog("loadDbScoreData");
        // A null code list loads stored rows for every code of the given cids; with no rows at all
        // nothing is computed or saved.
        List<ComplianceCompanyDataModel> dbitemdataList = itemdataService.listItemDataByCid(cids,null,isTrytool);
        if (CollectionUtils.isEmpty(dbitemdataList)) {
            return;
        }
        List<ImportantIndustryCategory> importantTypeByCids = companyInfoService.getImportantTypeByCids(cids);
        Map<Long, ImportantIndustryCategory> cid2ImportantTypeMap = new HashMap<>();
        if(CollectionUtils.isNotEmpty(importantTypeByCids)){
            // Keeps the whole category per cid (first one on duplicate ids) so the important type
            // can be read per company later.
            cid2ImportantTypeMap = importantTypeByCids.stream().collect(Collectors.toMap(ImportantIndustryCategory::getId, v -> v, (v1, v2) -> v1));
        }

        //防止试用版与正式版合规id重复，此处使用合规信息id进行映射
        Map<Long,ComplianceCompanyInfo> complianceIdMap = new HashMap<>();
        // Only the formal version needs the previous score, status, labels and reform date, which
        // drive the status transitions in computedComplianceStatus.
        if(Objects.equals(isTrytool,false)){
            //查询原始的分数，方便判断合规状态
            List<ComplianceCompanyInfo> complianceStatus = companyInfoService.queryScoreByCidList(cids);
            // Keyed by compliance info id rather than cid; this toMap has no merge function, so
            // duplicate ids would throw.
            complianceIdMap = complianceStatus.stream().collect(Collectors.toMap(ComplianceCompanyInfo::getId, Function.identity()));
        }
        loadDbScoreDataCl.stop();
        CalcLog handItemDataCl = new CalcLog(CalcScoreBusService.COMPLIANCE_CALC_SCORE_LOADTIME + ":" + CalcLog.getJobId() + ":step2:handItemData");
        //根据cid表示
        Map<Long, List<ComplianceCompanyDataModel>> cidDataMap = dbitemdataList.stream().collect(Collectors.groupingBy(ComplianceCompanyDataModel::getCid));
        Set<Long> cidSet = cidDataMap.keySet();
        //合规信息列表
        List<ComplianceCompanyInfo> infoList = new ArrayList<>();

        //试用版 合规信息列表
        List<ComplianceTryCompanyInfo>  tryInfoList = new ArrayList<>();

        //条目列表
        List<ComplianceCompanyItem> allitemList = new ArrayList<>();
        List<ComplianceCompanyItem> delitemList = new ArrayList<>();
        //子条目列表
        List<ComplianceCompanySubitem> allsubitemList = new ArrayList<>();
        // The full set of configured codes, used to mark items that this run did not produce for
        // deletion.
        Set<String> codeSet = itemcodeService.getCode();
        //遍历处理每个公司
        for (Long cid : cidSet) {
            // A company without a category passes null to the handles.
            String importantTypeStr = Optional.ofNullable(
                            cid2ImportantTypeMap.get(cid))
                    .map(ImportantIndustryCategory::getImportantTypeStr).orElse(null);

            List<ComplianceCompanyItem> itemList = new ArrayList<>();
            List<ComplianceCompanySubitem> subitemList = new ArrayList<>();
            List<ComplianceCompanyDataModel> cidDataModels = cidDataMap.get(cid);
            if (CollectionUtils.isEmpty(cidDataModels)) {
                continue;
            }
            // The first row's info id is used for the whole company, so all rows of a cid are
            // expected to share one compliance record.
            Long complianceId = cidDataModels.get(0).getInfoId();
            //按类型分组，即属于每个合规条目的数据
            Map<Long, List<ComplianceCompanyDataModel>> codeIdDataModelMap = cidDataModels.stream().collect(Collectors.groupingBy(ComplianceCompanyDataModel::getCodeId));
            if (MapUtils.isEmpty(codeIdDataModelMap)) {
                continue;
            }
            //刷新重复的子条目待删除
            codeIdDataModelMap.forEach((itemcodeId, itemdataList) -> {
                List<Long> subIdSet = itemdataList.stream().map(ComplianceCompanyDataModel::getSubId).distinct().collect(Collectors.toList());
                Long subId = null;
                if (CollectionUtils.isNotEmpty(subIdSet)) {
                    subId = subIdSet.get(0);
                    //如果查询的计算子条目有多个，则将多的删除
                    //逻辑：1。如果重复打分，有已存在的，取第一个 2。如果重复打分，没有已存在的，取第一个
                    if (subIdSet.size() > 1) {
                        for (int i = 1; i < subIdSet.size(); i++) {
                            ComplianceCompanySubitem subitem = new ComplianceCompanySubitem();
                            subitem.setIsValid(false);
                            subitem.setId(subIdSet.get(i));
                            subitemList.add(subitem);
                        }
                    }
                }

                ComplianceCompanyDataModel complianceCompanyDataModel = itemdataList.get(0);
                String codecode = complianceCompanyDataModel.getCode();
                // The handle is looked up by the row's code string; every code present in stored
                // data is expected to have one.
                ScoreCalcHandle loseScoreCalc = loseStrategyMap.get(codecode);
                ComplianceCompanySubitem subitem = new ComplianceCompanySubitem();
                subitem.setComplianceId(complianceId);
                subitem.setItemcodeId(itemcodeId);
                subitem.setItemcodeCode(codecode);
                subitem.setId(subId);

                // Field name to a fresh item data copy; if a field appears twice, the first row
                // wins.
                Map<String, ComplianceCompanyItemdata> fieldsItemDataMap = itemdataList.stream()
                        .collect(Collectors.toMap(ComplianceCompanyDataModel::getFieldName, v -> {
                            ComplianceCompanyItemdata itemdata = new ComplianceCompanyItemdata();
                            itemdata.setItemcodeId(v.getCodeId());
                            itemdata.setResultData(v.getResultData());
                            itemdata.setFieldName(v.getFieldName());
                            itemdata.setComplianceId(v.getInfoId());
                            return itemdata;

                        }, (v1, v2) -> v1));
                //子条目分数计算并封装到对象中
                if (MapUtils.isNotEmpty(fieldsItemDataMap)) {
                    //扣分
                    try {
                        // A scoring failure is logged and leaves loseScore null, which the item
                        // sum below ignores.
                        BigDecimal lose = loseScoreCalc.calcLoseScore(itemcodeId, fieldsItemDataMap, importantTypeStr);
                        subitem.setLoseScore(lose);
                    }catch (Exception e){
                        log.error("计算失分异常, cid:{}, codecode:{},itemcodeId:{}, 异常：{}",cid, codecode, itemcodeId, e);
                    }

                    //承诺内容
                    try{
                        // A null pair from the handle means no clash; the field name is stored as
                        // an empty string rather than null.
                        Pair<Boolean, String> hasClash1 = loseScoreCalc.promiseDataClash(itemcodeId, fieldsItemDataMap, importantTypeStr);
                        if (hasClash1 != null) {
                            //承诺内容冲突
                            subitem.setPromiseDataClash(hasClash1.getKey());
                            subitem.setPromiseDataClashFieldname(StringUtils.isBlank(hasClash1.getValue()) ? "" : hasClash1.getValue());
                        } else {
                            subitem.setPromiseDataClash(false);
                            subitem.setPromiseDataClashFieldname("");
                        }
                    }catch (Exception e){
                        log.error("承诺内容异常, cid:{}, codecode:{},itemcodeId:{}, 异常：{}",cid, codecode, itemcodeId, e);
                    }

                    subitemList.add(subitem);
                }
            });
            // A company without any subitem gets no item, no deletions and no info update in this
            // run.
            if (CollectionUtils.isEmpty(subitemList)) {
                continue;
            }
            allsubitemList.addAll(subitemList);

            //处理每个条目分数计算并封装到对象中
            Map<String, List<ComplianceCompanyDataModel>> codeModelList = cidDataModels.stream().collect(Collectors.groupingBy(ComplianceCompanyDataModel::getCode));
            //条码对应id ， 后续如果有重复条目待删除map
            Map<String, Long> codeItemIdMap = new HashMap<>();
            codeModelList.forEach((code, itemdataList) -> {
                // As with subitems, the first distinct item id per code is reused and the others
                // are queued as invalid updates.
                List<Long> itemIdList = itemdataList.stream().map(ComplianceCompanyDataModel::getItemId).distinct().collect(Collectors.toList());
                if (CollectionUtils.isNotEmpty(itemIdList)) {
                    codeItemIdMap.put(code, itemIdList.get(0));
                    //刷新重复的条目待删除
                    //如果查询的计算条目有多个，则将多的删除
                    if (CollectionUtils.isNotEmpty(itemIdList)) {
                        for (int i = 1; i < itemIdList.size(); i++) {
                            ComplianceCompanyItem item = new ComplianceCompanyItem();
                            item.setIsValid(false);
                            item.setId(itemIdList.get(i));
                            item.setUpdateDate(new Date());
                            item.setUpdateBy(110L);//系统用户
                            itemList.add(item);
                        }
                    }
                }
            });

            //按条目分组
            Map<String, List<ComplianceCompanySubitem>> subCodeMap = subitemList.stream().filter(f -> Objects.nonNull(f.getItemcodeCode())).collect(Collectors.groupingBy(ComplianceCompanySubitem::getItemcodeCode));
            subCodeMap.forEach((subCode, subItemList) -> {
                ComplianceCompanyItem item = new ComplianceCompanyItem();
                item.setIsValid(true);
                item.setComplianceId(complianceId);
                item.setItemcodeCode(subCode);
                ScoreCalcHandle loseScoreCalc = loseStrategyMap.get(subCode);
                item.setId(codeItemIdMap.get(subCode));
                item.setStatus(1);
                // The handle's base score (null read as 0) has each non-null lose score added to
                // it, and a result below zero becomes zero. E.g. base 10 with lose scores -3 and
                // -4 gives 3 and a total lose of -7; base 10 with -12 gives 0.
                BigDecimal totalScore = loseScoreCalc.itemTotalScore();
                if (totalScore == null) {
                    totalScore = BigDecimal.ZERO;
                }
                BigDecimal totalLoseScore = BigDecimal.ZERO;
                if (CollectionUtils.isNotEmpty(subItemList)) {
                    for (ComplianceCompanySubitem subitem : subItemList) {
                        if (subitem.getLoseScore() != null) {
                            //总失分
                            totalLoseScore = totalLoseScore.add(subitem.getLoseScore());
                            //总扣分
                            totalScore = totalScore.add(subitem.getLoseScore());
                        }
                    }
                    if (totalScore.compareTo(BigDecimal.ZERO) < 0) {
                        totalScore = BigDecimal.ZERO;
                    }
                    //判断承诺内容是否存在冲突
                    boolean hasClash1 = subItemList.stream().anyMatch(m -> Objects.equals(m.getPromiseDataClash(), true));
                    // An item with a clash gets a null score, so it adds nothing to the company
                    // total below.
                    if (!hasClash1) {
                        item.setScore(totalScore);
                    } else {
                        item.setScore(null);
                    }
                    item.setTotalLoseScore(totalLoseScore);
                    item.setPromiseDataClash(hasClash1 ? 1 : 0);
                }
                itemList.add(item);
            });
            if (CollectionUtils.isEmpty(itemList)) {
                continue;
            }
            //删除多余条目
            Set<String> newDataCodeSet = itemList.stream().map(ComplianceCompanyItem::getItemcodeCode).collect(Collectors.toSet());
            Set<String> surplusCodes = codeSet.stream().filter(f -> !newDataCodeSet.contains(f)).collect(Collectors.toSet());
            if (CollectionUtils.isNotEmpty(surplusCodes)) {
                for (String surplusCode : surplusCodes) {
                    ComplianceCompanyItem delItem = new ComplianceCompanyItem();
                    delItem.setComplianceId(complianceId);
                    delItem.setItemcodeCode(surplusCode);
                    delitemList.add(delItem);
                }
            }
            allitemList.addAll(itemList);

            //封装分数、状态到合规信息
            if (CollectionUtils.isNotEmpty(itemList)) {
                if(Objects.equals(isTrytool,false)){
                    // Company score is the sum of the non-null item scores, capped at 100, e.g. 40
                    // + 35 + 30 = 105 becomes 100.
                    BigDecimal totalScore = itemList.stream().filter(f -> Objects.nonNull(f.getScore())).map(ComplianceCompanyItem::getScore).reduce(BigDecimal.ZERO, BigDecimal::add);
                    ComplianceCompanyInfo info = new ComplianceCompanyInfo();
                    //合规分满分为100分
                    if(totalScore!=null && totalScore.compareTo(new BigDecimal("100")) > 0){
                        totalScore = new BigDecimal("100");
                    }
                    info.setComplianceScore(totalScore);
                    info.setId(complianceId);
                    ComplianceCompanyInfo oldInfo = complianceIdMap.get(complianceId);
                    //是否冲突标签
                    boolean hasClash = itemList.stream().anyMatch(m -> Objects.equals(m.getPromiseDataClash(), 1));
                    List<String> oldLabelList = new ArrayList<>();
                    if (oldInfo != null) {
                        String labels = oldInfo.getLabels();
                        // Old labels are deduplicated; the clash label is removed and added back
                        // only when a clash exists now, so it appears at most once and disappears
                        // once the clash is gone.
                        oldLabelList = CommonUtil.str2list(labels).stream().distinct().collect(Collectors.toList());
                    }
                    String clashLabel = String.valueOf(ComplianceInfoLabelEnum.PROMISEDATACLASH.getKey());
                    oldLabelList.remove(clashLabel);
                    if (hasClash) {
                        oldLabelList.add(clashLabel);
                    }
                    info.setLabels(StringUtils.join(oldLabelList, ","));
                    // May return a new object or the same info, depending on the branch taken;
                    // whichever is returned is what gets saved.
                    info = computedComplianceStatus(info, oldInfo);
                    infoList.add(info);
                }
                else{
                    // Trial records store lose totals only for codes "01", "02", "05", "07", "08"
                    // and "10", and the total is the sum of these six; losses of other codes are
                    // not counted.
                    ComplianceTryCompanyInfo tryCompanyInfo = new ComplianceTryCompanyInfo();
                    tryCompanyInfo.setId(complianceId);
                    tryCompanyInfo.setCid(cid);
                    //总计算失分
                    BigDecimal totalLoseScore = BigDecimal.ZERO;
                    BigDecimal loseScore01 = itemList.stream().filter(f -> Objects.nonNull(f.getTotalLoseScore()) && Objects.equals(f.getItemcodeCode(), "01"))
                            .map(ComplianceCompanyItem::getTotalLoseScore).reduce(BigDecimal.ZERO, BigDecimal::add);
                    BigDecimal loseScore02 = itemList.stream().filter(f -> Objects.nonNull(f.getTotalLoseScore()) && Objects.equals(f.getItemcodeCode(), "02"))
                            .map(ComplianceCompanyItem::getTotalLoseScore).reduce(BigDecimal.ZERO, BigDecimal::add);
                    BigDecimal loseScore05 = itemList.stream().filter(f -> Objects.nonNull(f.getTotalLoseScore()) && Objects.equals(f.getItemcodeCode(), "05"))
                            .map(ComplianceCompanyItem::getTotalLoseScore).reduce(BigDecimal.ZERO, BigDecimal::add);

                    BigDecimal loseScore07 = itemList.stream().filter(f -> Objects.nonNull(f.getTotalLoseScore()) && Objects.equals(f.getItemcodeCode(), "07"))
                            .map(ComplianceCompanyItem::getTotalLoseScore).reduce(BigDecimal.ZERO, BigDecimal::add);

                    BigDecimal loseScore08 = itemList.stream().filter(f -> Objects.nonNull(f.getTotalLoseScore()) && Objects.equals(f.getItemcodeCode(), "08"))
                            .map(ComplianceCompanyItem::getTotalLoseScore).reduce(BigDecimal.ZERO, BigDecimal::add);

                    BigDecimal loseScore10 = itemList.stream().filter(f -> Objects.nonNull(f.getTotalLoseScore()) && Objects.equals(f.getItemcodeCode(), "10"))
                            .map(ComplianceCompanyItem::getTotalLoseScore).reduce(BigDecimal.ZERO, BigDecimal::add);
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
        CalcLog saveItemDataTimeCl = new CalcLog(CalcScoreBusService.COMPLIANCE_CALC_SCORE_LOADTIME + ":" + CalcLog.getJobId() + ":step2:saveItemDataTime");
        //承诺内容有冲突
        if (CollectionUtils.isNotEmpty(infoList)) {
            CalcLog updateComplianceLabelTimeCl = new CalcLog(CalcScoreBusService.COMPLIANCE_CALC_SCORE_LOADTIME + ":" + CalcLog.getJobId() + ":step2:updateComplianceLabelTime");
            //按合规信息的标签同步冲突标签是否有效
            List<ComplianceCompanyLabel> labels = infoList.stream().map(info -> {
                ComplianceCompanyLabel label = new ComplianceCompanyLabel();
                label.setComplianceId(info.getId());
                label.setLabel(ComplianceInfoLabelEnum.PROMISEDATACLASH.getKey());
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

        //入库
        CalcScoreBusService calcScoreBusService = SpringContextHolder.getBean(CalcScoreBusService.class);
        calcScoreBusService.saveData(allsubitemList, allitemList, delitemList, infoList,tryInfoList);
        saveItemDataTimeCl.stop();
    }

    /**
     * 入库数据
     * @param subitemList
     * @param itemList
     * @param delitemList
     * @param infoList
     */
    @Transactional(readOnly = false)
    public void saveData(List<ComplianceCompanySubitem> subitemList,
                         List<ComplianceCompanyItem> itemList,
                         List<ComplianceCompanyItem> delitemList,
                         List<ComplianceCompanyInfo> infoList,List<ComplianceTryCompanyInfo> tryInfoList
    ){
        //入库 条目、子条目
        if (CollectionUtils.isNotEmpty(delitemList)) {
            // Delete markers are applied before the upserts, so stale items are removed first in
            // the same transaction.
            itemService.delInvalid(delitemList);
        }
        // Each list is written in batches of 1000 with the same rule: a null id means insert with
        // a new IdWorker id and isValid true, otherwise update through the mapper method named
        // here.
        itemService.batchUpdateOrInsert(itemList, ComplianceCompanyItemMapper.class, (item, m) -> {
            if (item.getId() == null) {
                item.setCreateDate(new Date());
                item.setId(IdWorker.getId());
                item.setIsValid(true);
                return m.insert(item);
            }
            item.setUpdateDate(new Date());
            return m.updateComplianceItemByCaclScore(item);
        }, 1000);
        subitemService.batchUpdateOrInsert(subitemList, ComplianceCompanySubitemMapper.class, (item, m) -> {
            if (item.getId() == null) {
                item.setCreateDate(new Date());
                item.setId(IdWorker.getId());
                item.setIsValid(true);
                return m.insert(item);
            }
            item.setUpdateDate(new Date());
            return m.updateByPrimaryKeySelective(item);
        }, 1000);
        // Formal info rows carry the compliance id computed above, so they normally take the
        // update path.
        companyInfoService.batchUpdateOrInsert(infoList, ComplianceCompanyInfoMapper.class, (item, m) -> {
            if (item.getId() == null) {
                item.setCreateDate(new Date());
                item.setId(IdWorker.getId());
                item.setIsValid(true);
                return m.insert(item);
            }
            item.setUpdateDate(new Date());
            return m.refreshCompliance(item);
        }, 1000);


        //存储试用版数据
        if(CollectionUtils.isNotEmpty(tryInfoList)){
            // Trial rows are written only when the run produced any, and within the same
            // transaction as the other lists.
            companyTryInfoService.batchUpdateOrInsert(tryInfoList, ComplianceTryCompanyInfoMapper.class, (item, m) -> {
                if (item.getId() == null) {
                    item.setCreateDate(new Date());
                    item.setId(IdWorker.getId());
                    item.setIsValid(true);
                    return m.insert(item);
                }
                item.setUpdateDate(new Date());
                return m.updateByPrimaryKeySelective(item);
            }, 1000);

        }
    }
    
    /**
     * Rows missing a cid, compliance id or field name are dropped; itemcodeId is not filtered, and
     * groupingBy throws on a null key, so rows must carry one. Duplicate field names in one group
     * keep the first row.
     */
    private Map<Long, Map<Long, Map<Long, Map<String, ComplianceCompanyItemdata>>>> buildDataMap(List<ComplianceCompanyItemdata> dataList) {
        return dataList.stream().filter(f -> f != null && f.getCid() != null && f.getComplianceId() != null && f.getFieldName() != null).collect(
                Collectors.groupingBy(ComplianceCompanyItemdata::getCid,
                        Collectors.groupingBy(ComplianceCompanyItemdata::getComplianceId,
                                Collectors.groupingBy(ComplianceCompanyItemdata::getItemcodeId,
                                        Collectors.toMap(ComplianceCompanyItemdata::getFieldName, Function.identity(), (v1, v2) -> v1)))));
    }

    
    /**
     * 替换模板数据
     *
     * @param code
     * @param dataMap
     * @param
     * @return
     */
    public String replaceTemplateData(String code, Long itemcodeId, Map<String, ComplianceCompanyItemdata> dataMap, String template) {
        // A blank template gives a list of field and value pairs, e.g. fields a=1 and b=2 become
        // "[a：1]，[b：2]" in the map's iteration order.
        if (org.apache.commons.lang3.StringUtils.isBlank(template)) {
            return "[" + dataMap.entrySet().stream().map(e -> e.getKey() + "：" + e.getValue().getResultData()).collect(Collectors.joining("]，[")) + "]";
        }
        String result = template;
        List<String> changelogList = new ArrayList<>();
        for (Map.Entry<String, ComplianceCompanyItemdata> entry : dataMap.entrySet()) {
            // Each field's value is first formatted by the code's handle, with null turned into an
            // empty string.
            String placeholder = getPlaceholder(entry.getKey());
            String replacement = loseStrategyMap.get(code).template(itemcodeId, entry.getKey(), entry.getValue().getResultData());
            replacement = replacement == null ? "" : replacement;
            // For format 2 the value is read as a JSON array or object. Each object fills its own
            // copy of the template using its own keys, and those copies are returned joined by "；"
            // instead of the single result. A value that is neither array nor object adds nothing.
            boolean jsonVal = (Objects.equals(entry.getValue().getFormat(), 2));
            if(jsonVal){
                List<JSONObject> jsonArray = new ArrayList<>();
                if (JSON.isValidArray(replacement)) {
                    jsonArray = JSON.parseArray(replacement, JSONObject.class);
                }
                else if (JSON.isValidObject(replacement)) {
                    JSONObject jsonObject = JSON.parseObject(replacement);
                    jsonArray.add(jsonObject);
                }
                for (JSONObject jsonObj : jsonArray) {
                    if (jsonObj != null) {
                        String changelog = template;
                        Set<String> keySet = jsonObj.keySet();
                        for (String s : keySet) {
                            changelog = changelog.replaceAll(getPlaceholder(s), Matcher.quoteReplacement(Objects.toString(jsonObj.getString(s), "")));
                        }
                        changelogList.add(changelog);
                    }
                }
            }
            else{
                //$参数后的{*}识别为组，replaceAll时需要转义
                try{
                    // The replacement is first used as a regex replacement; if that throws, for
                    // example on a stray "$" or "\", it is retried literally through
                    // quoteReplacement.
                    result = result.replaceAll(placeholder, replacement);
                }
                catch (Exception e) {
                    result = result.replaceAll(placeholder, Matcher.quoteReplacement(replacement));
                }
            }
        }

        // Any rendered JSON copies replace the plain result entirely, and their unfilled
        // placeholders are left as they are.
        if (CollUtil.isNotEmpty(changelogList)) {
            return changelogList.stream().collect(Collectors.joining("；"));
        }

        //将不需要展示的规则处理掉
        //规则 ：将前端需要展示空值的模板赋值 ‘-’
        //正则表达式
        result = result.replaceAll("\\$\\{[^}]*\\}", "-");
        return result;
    }

    /**
     * Builds a regex for the literal text ${fieldName}, e.g. staffNum gives \$\{staffNum\}; the
     * field name itself is inserted unescaped and read as regex.
     */
    private static String getPlaceholder(String fieldName) {
        return "\\$\\{" + fieldName + "\\}";
    }

    /**
     * 验证第一步数据
     * @param cid cid
     * @param itemCodes 需要校验的条目
     * @return ComplianceValidModel
     */
    public List<ComplianceValidModel> validaFristStepData(Long cid, String... itemCodes)
    {
        // Called with no item codes, the result is an immutable empty list.
        if (ArrayUtils.isEmpty(itemCodes))
        {
            return Collections.emptyList();
        }
        List<String> itemCodesList = null;
        if (ArrayUtils.isNotEmpty(itemCodes)) {
            itemCodesList = Arrays.stream(itemCodes).collect(Collectors.toList());
        }

        if (CollectionUtils.isEmpty(itemCodesList))
        {
            return Collections.emptyList();
        }

        // Only formal data is read (the trial flag is fixed to false).
        List<ComplianceCompanyDataModel> dbitemdataList = itemdataService.listItemDataByCid(Arrays.asList(cid), itemCodesList,false);
        //没有录入数据的都是验证未通过的
        List<ComplianceValidModel> validModels = new ArrayList<>();
        Map<String/*itemcode*/, List<ComplianceCompanyItemdata>> codeCodeIdFieldMap = new HashMap<>();
        if(CollectionUtils.isNotEmpty(dbitemdataList)){
            // Stored rows are grouped by code string, with rows that lack a code or field name
            // dropped, and copied into light item data rows.
            codeCodeIdFieldMap = dbitemdataList.stream()
                    .filter(f -> f != null && StringUtils.isNotBlank(f.getCode()) && StringUtils.isNotBlank(f.getFieldName()))
                    .collect(Collectors.groupingBy(ComplianceCompanyDataModel::getCode,
                            Collectors.mapping(v -> {
                                ComplianceCompanyItemdata d = new ComplianceCompanyItemdata();
                                d.setFormat(v.getFormat());
                                d.setResultData(v.getResultData());
                                d.setFieldName(v.getFieldName());
                                d.setItemcodeId(v.getCodeId());
                                d.setComplianceId(v.getInfoId());
                                return d;
                            }, Collectors.toList())));
        }

        // Only the first category found for the cid is used.
        List<ImportantIndustryCategory> importantTypeByCids = companyInfoService.getImportantTypeByCids(ListUtil.toList(cid));
        String importantTypeStr = null;
        if(CollectionUtils.isNotEmpty(importantTypeByCids)){
            importantTypeStr = importantTypeByCids.get(0).getImportantTypeStr();
        }
        for (String itemCode : itemCodesList) {
            // Codes without a handle produce no validation entry at all.
            ScoreCalcHandle loseScoreCalc = loseStrategyMap.get(itemCode);
            if (loseScoreCalc == null) {
                continue;
            }
            //当前条目已填报，系统条目未加载
            List<ComplianceCompanyItemdata> itemdataList = codeCodeIdFieldMap.get(itemCode);
            // Keys join code id and field name without a separator, e.g. 10501 and "num" give
            // "10501num"; duplicates keep the first row.
            Map<String, ComplianceCompanyItemdata> dbFieldMap = new HashMap<>();
            if(CollectionUtils.isNotEmpty(itemdataList)){
                //字段对应原始数据
                dbFieldMap = itemdataList.stream().collect(Collectors.toMap(
                        k -> k.getItemcodeId().toString() + k.getFieldName(),
                        v -> v, (v1, v2) -> v1));
            }

            //先加载系统数据，如果有的话，将系统已有数据直接进行封装
            List<ComplianceCompanyItemdata> result = new ArrayList<>();
            // System data is loaded fresh for this cid with null params and overrides stored
            // entries with the same key, so the stored rows fill in only the fields the system did
            // not supply.
            List<ComplianceCompanyItemdata> refDataList = loseScoreCalc.loadRefData(Arrays.asList(cid), null);
            if (CollectionUtils.isNotEmpty(refDataList)) {
                result.addAll(refDataList);
                for (ComplianceCompanyItemdata itemdata : refDataList) {
                    String keyName = itemdata.getItemcodeId().toString() + itemdata.getFieldName();
                    dbFieldMap.remove(keyName);
                }
            }
            //用录入数据补充得到校验封装的数据
            if(MapUtils.isNotEmpty(dbFieldMap)){
                result.addAll(dbFieldMap.values().stream().collect(Collectors.toList()));
            }

            Map<Long, Map<String/*fieldName*/, String/*data*/>> codeIdFieldMap = null;
            if(CollectionUtils.isNotEmpty(result)){
                //code对应的数据
                codeIdFieldMap = result.stream().filter(f -> f.getResultData() != null)
                        .collect(Collectors.groupingBy(ComplianceCompanyItemdata::getItemcodeId,
                                Collectors.toMap(k -> k.getFieldName(), v -> v.getResultData(),(v1,v2) -> v1)));
            }
            ComplianceValidModel validModel = new ComplianceValidModel();
            List<FieldValidResultModel> fieldResultList = getValidResultList(loseScoreCalc, codeIdFieldMap, importantTypeStr);
            //整改承诺条目12特殊处理
            if(itemCode.equals("12")){
                List<FieldValidResultModel> fieldResultListSupply = validaCommitmentContent(cid);
                fieldResultList.addAll(fieldResultListSupply);
            }

            // A code appears in the output only when at least one field failed.
            if (CollectionUtils.isNotEmpty(fieldResultList)) {
                validModel.setCode(itemCode);
                validModel.setFields(fieldResultList);
                validModels.add(validModel);
            }
        }
        return validModels;
    }


    /**
     * 验证整改承诺中的职工相关条目信息
     * 1。职工总人数不能为0
     * 2.本企业接害人员和外来接害人员不能同时为0
     * @param cid cid
     */
    public List<FieldValidResultModel> validaCommitmentContent(Long cid){
        List<FieldValidResultModel> fields = new ArrayList<>();
        Long complianceId=null;
        // With no formal info record the compliance id stays null and is passed as such in the
        // query parameters.
        List<ComplianceCompanyInfo> complianceCids = companyInfoService.getComplianceCids(Collections.singletonList(cid));
        if(CollectionUtils.isNotEmpty(complianceCids)&&complianceCids.get(0)!=null){
            complianceId=complianceCids.get(0).getId();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("complianceId",complianceId);
        List<ComplianceCompanyItemdata> staffBasicInfo = companyInfoService.getCommitmentContent(cid, "staffBasicInfo",map);
        int totalNum= 0;
        // Null rows are skipped.
        for (ComplianceCompanyItemdata itemdata : staffBasicInfo) {
            if (itemdata == null){
                continue;
            }
            FieldValidResultModel fieldValidResultModel = new FieldValidResultModel();
            if(itemdata.getFieldName().equals("staffTotalNum")){
                // A null or "0" staff total is reported.
                if(itemdata.getResultData() == null || itemdata.getResultData().equals("0")){
                    fieldValidResultModel.setFiledName("staffTotalNum").setReason("职工总人数不能为零");
                    fields.add(fieldValidResultModel);
                }
            }
            if(itemdata.getFieldName().equals("localNum")){
                // Blank counts are read as 0; any other text must be an integer, otherwise
                // Integer.parseInt throws NumberFormatException out of this method.
                totalNum += StringUtils.isBlank(itemdata.getResultData()) ? 0 : Integer.parseInt(itemdata.getResultData());
            }
            if(itemdata.getFieldName().equals("outNum")){
                totalNum += StringUtils.isBlank(itemdata.getResultData()) ? 0 : Integer.parseInt(itemdata.getResultData());
            }
        }
                // When the two counts add up to zero, both fields get the same message; e.g.
                // localNum "0" and outNum blank give two entries, as does finding neither field at
                // all.
                if(totalNum == 0){
                    fields.add(new FieldValidResultModel().setFiledName("localNum").setReason("本企业接害人员和外来接害人员不能同时为零"));
                    fields.add(new FieldValidResultModel().setFiledName("outNum").setReason("本企业接害人员和外来接害人员不能同时为零"));
                }
            return fields;
    }

    /**
     * 组装结果
     *
     * @param loseScoreCalc
     * @param codeIdFieldMap
     * @param importantTypeStr
     * @return
     */
    public List<FieldValidResultModel> getValidResultList(ScoreCalcHandle loseScoreCalc, Map<Long, Map<String/*fieldName*/, String/*data*/>> codeIdFieldMap,String importantTypeStr) {
        //同时校验数据类型：文件和string类型是否有值
        List<FristStepDataValidRule> fristStepDataValidRules = loseScoreCalc.fristStepDataValueRule(importantTypeStr);
        // Every rule starts as a failure entry with the rule's tips as reason, and is removed once
        // a matching value is found.
        List<FieldValidResultModel> resultModels = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(fristStepDataValidRules)) {
            for (FristStepDataValidRule fristStepDataValidRule : fristStepDataValidRules) {
                FieldValidResultModel resultModel = new FieldValidResultModel();
                resultModel.setFiledName(fristStepDataValidRule.getFieldName());
                resultModel.setReason(fristStepDataValidRule.getTips());
                resultModels.add(resultModel);
                // A null map, or no fields for the rule's code id, leaves the failure in place.
                if (codeIdFieldMap != null) {
                    Map<String, String> fieldMap = codeIdFieldMap.get(fristStepDataValidRule.getCodeId());
                    if (fieldMap == null) {
                        continue;
                    }
                    String value = fieldMap.get(fristStepDataValidRule.getFieldName());
                    Integer dataType = fristStepDataValidRule.getDataType();
                    // Data type 1 passes on any non-blank text; data type 2 passes only when the
                    // value reads as a number above zero, e.g. "3" passes while "0" or unreadable
                    // text, read as the default 0, fails. Other data types always stay as
                    // failures.
                    if (Objects.equals(dataType, 1)) {
                        if (StringUtils.isNotBlank(value)) {
                            resultModels.remove(resultModel);
                        }
                    } else if (Objects.equals(dataType, 2)) {
                        Long longValue = MapUtils.getLong(fieldMap, fristStepDataValidRule.getFieldName(), 0L);
                        if (longValue > 0) {
                            resultModels.remove(resultModel);
                        }
                    }
                }
            }
        }
        return resultModels;
    }

    /**
     * 复制丢失数据
     *
     * @param oldList
     * @param newList
     */
    public static void copyMissingData(List<ComplianceCompanyItemdata> oldList, List<ComplianceCompanyItemdata> newList) {
        // Nothing is copied when either list is null or empty.
        if(CollUtil.isEmpty(oldList) || CollUtil.isEmpty(newList)){
            return;
        }
        //抽取每个字段数据，确定是否存在
        Set<String> newSet = newList.stream().map(n -> n.getComplianceId() + "-" + n.getItemcodeId() + "-" + n.getFieldName()).collect(Collectors.toSet());
        oldList.stream()
                .filter(o -> !newSet.contains(o.getComplianceId() + "-" + o.getItemcodeId() + "-" + o.getFieldName()))
                .forEach(newList::add);
    }

    /**
     * 计算合规状态
     *
     * @param newScore
     * @param oldScore
     * @return
     */
    public ComplianceCompanyInfo computedComplianceStatus(ComplianceCompanyInfo newScore,ComplianceCompanyInfo oldScore) {
        // Builds a fresh info that carries only the id plus the fields set below, unless the label
        // branch returns newScore itself.
        ComplianceCompanyInfo info = new ComplianceCompanyInfo();
        info.setId(newScore.getId());
        Date oldReformRemainDate;
        BigDecimal oldComplianceScore;
        if(oldScore!=null){
            Integer status = oldScore.getStatus();
            info.setStatus(status);
            info.setReformRemainDate(oldScore.getReformRemainDate());
            //预合规、不合规状态不由计算的分数改变
            if (Objects.equals(ComplianceInfoStatusEnum.PRE_COMPLIANCE.getKey(),status) || Objects.equals(ComplianceInfoStatusEnum.NON_COMPLIANCE.getKey(),status)) {
                log.error("进入到这里是不应该的， 多判断一层，newScore：{}， oldScore：{}", newScore.toString(), oldScore.toString());
                info.setStatus(status);
                return info;
            }
            // Without an old record both remembered values are null.
            oldReformRemainDate = Optional.ofNullable(oldScore).map(ComplianceCompanyInfo::getReformRemainDate).orElse(null);
            oldComplianceScore = Optional.ofNullable(oldScore).map(ComplianceCompanyInfo::getComplianceScore).orElse(null);
        }else {
            oldReformRemainDate = Optional.ofNullable(oldScore).map(ComplianceCompanyInfo::getReformRemainDate).orElse(null);
            oldComplianceScore = Optional.ofNullable(oldScore).map(ComplianceCompanyInfo::getComplianceScore).orElse(null);
        }
        info.setComplianceScore(newScore.getComplianceScore());
        info.setReformRemainDate(oldReformRemainDate);
        //判断打分公式是否冲突，若冲突则状态为待设置
        if (StringUtils.isNotEmpty(newScore.getLabels())) {
            List<Integer> labelList = CommonUtil.str2IntegerList(newScore.getLabels(),",");
            // An SMS is queued only when the company was COMPLIANT before and the clash label is
            // present; a queueing failure is logged so scoring continues.
            if (oldScore != null && Objects.equals(ComplianceInfoStatusEnum.COMPLIANT.getKey(), oldScore.getStatus()) && labelList.contains(ComplianceInfoLabelEnum.PROMISEDATACLASH.getKey())) {
                //历史合规状态为合规,承诺内容为冲突,再次打分后信息为待设置 发送短信
                try {
                    //防止发送短信失败，打分停止
                    prepareSmsService.addPrepareSms(newScore.getId());
                } catch (Exception e) {
                    log.error("合规状态变化-发送短信失败",e);
                }
            }
            newScore.setReformRemainDate(oldReformRemainDate);
            newScore.setStatus(ComplianceInfoStatusEnum.EVALUATION_IN_PROGRESS.getKey());
            // Falling from 90 or more to below 90 starts a 90-day reform period from now.
            if (oldScore != null && oldScore.getComplianceScore() != null && oldScore.getComplianceScore().compareTo(COMPLIANT_SCORE) >= 0 && newScore.getComplianceScore().compareTo(COMPLIANT_SCORE) < 0) {
                //如果是合规状态的跌落到待设置，因为承诺内容评分项冲突，此时，展示合规状态剩余：90天
                newScore.setReformRemainDate(DateUtils.addDay(new Date(), 90));
            }
            // The reform date is cleared when the new score is 90 or more, or when the old reform
            // date has already passed.
            if (newScore != null && newScore.getComplianceScore() != null && newScore.getComplianceScore().compareTo(COMPLIANT_SCORE) >= 0 || ( oldScore != null &&oldScore.getReformRemainDate() != null && oldScore.getReformRemainDate().before(new Date()))) {
                //合规状态为待设置，但是分数超过90分或整改期限已过
                newScore.setReformRemainDate(null);
            }
            // Leaving a COMPLIANT status with a score of 90 or more records the exit time.
            if(oldScore!=null && oldScore.getComplianceScore()!= null && oldScore.getComplianceScore().compareTo( COMPLIANT_SCORE) >= 0 && Objects.equals(oldScore.getStatus(), ComplianceInfoStatusEnum.COMPLIANT.getKey())){
                //记录上次不合规时间
                newScore.setLastExitQualifyDate(new Date());
            }
            return newScore;
        }
        // Without labels, 90 or more means COMPLIANT and clears the reform date; the qualify date
        // is set only when the company was not COMPLIANT before, e.g. old status basic at 85 and
        // new score 92.
        if (newScore.getComplianceScore().compareTo(COMPLIANT_SCORE)>=0) {
            info.setStatus(ComplianceInfoStatusEnum.COMPLIANT.getKey());
            //合规打分成功清除整改剩余时间
            info.setReformRemainDate(null);
            if(oldScore==null || !Objects.equals(oldScore.getStatus(),ComplianceInfoStatusEnum.COMPLIANT.getKey())){
                //首次达到合规分数，保存合规时间
                info.setQualifyDate(new Date());
            }
        }
        else if(oldScore!=null && oldScore.getComplianceScore()!= null && oldScore.getComplianceScore().compareTo( COMPLIANT_SCORE) >= 0 && newScore.getComplianceScore().compareTo(COMPLIANT_SCORE) < 0){
            // A drop from 90 or more to below 90 starts a 90-day reform period and queues an SMS;
            // unlike the label branch, an SMS failure here propagates to the caller.
            info.setStatus(ComplianceInfoStatusEnum.EVALUATION_IN_PROGRESS.getKey());
            info.setReformRemainDate(DateUtils.addDay(new Date(), 90));
            if(Objects.equals(oldScore.getStatus(), ComplianceInfoStatusEnum.COMPLIANT.getKey())){
                //记录上次不合规时间
                info.setLastExitQualifyDate(new Date());
            }
            //当分数低于合规分数时，接收短信时间为今天
            prepareSmsService.addPrepareSms(newScore.getId());
        }else if(oldScore!=null && oldScore.getReformRemainDate()!=null ){
            // While a reform period runs, the status stays the old one; once the date has passed,
            // the status follows the score (80 or more basic, otherwise non-compliant index) and
            // the date is cleared.
            if (oldScore.getReformRemainDate().before(new Date())) {
                if (newScore.getComplianceScore().compareTo(BASIC_COMPLIANT_SCORE) >= 0) {
                    info.setStatus(ComplianceInfoStatusEnum.BASIC_COMPLIANT.getKey());
                } else {
                    info.setStatus(ComplianceInfoStatusEnum.NON_COMPLIANT_INDEX.getKey());
                }
                info.setReformRemainDate(null);
            }
        }else if(newScore.getComplianceScore().compareTo(BASIC_COMPLIANT_SCORE) >= 0){
            // With no reform period, 80 up to below 90 means BASIC_COMPLIANT, e.g. 85.
            info.setStatus(ComplianceInfoStatusEnum.BASIC_COMPLIANT.getKey());
        }else if(newScore.getComplianceScore().compareTo(BASIC_COMPLIANT_SCORE) < 0){
            // Below 80 means NON_COMPLIANT_INDEX, e.g. 70.
            info.setStatus(ComplianceInfoStatusEnum.NON_COMPLIANT_INDEX.getKey());
        }
        //首次基础合规
        if(newScore.getComplianceScore().compareTo(BASIC_COMPLIANT_SCORE) >= 0 && newScore.getComplianceScore().compareTo(COMPLIANT_SCORE) < 0){
            // The basic qualify date is set when the score newly enters the range from 80 up to
            // below 90, e.g. old 75 and new 82; a move from 84 to 86 keeps the earlier date.
            if(oldComplianceScore==null || oldComplianceScore.compareTo(BASIC_COMPLIANT_SCORE) < 0 || oldComplianceScore.compareTo(COMPLIANT_SCORE) >= 0){
                info.setBasicQualifyDate(new Date());
            }
        }
        return info;
    }
}
