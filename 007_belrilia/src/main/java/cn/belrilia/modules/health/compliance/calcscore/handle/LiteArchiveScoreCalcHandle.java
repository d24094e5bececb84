/*
 * Loads per-company archive completion data for one compliance scoring item and turns it into a
 * score deduction. loadRefData runs four loaders in parallel on a shared pool: one for archive
 * type 1, one for types 2 to 4, one for type 5 and one for type 6. They collect into a concurrent
 * list, and a latch holds the caller until all four finish. Each loader first removes the types
 * owned by the other loaders from the requested list, so it yields nothing unless one of its own
 * types was asked for. The rows it emits carry a company id, an item code, a field name and a
 * plain or JSON result string. calcLoseScore then reads the rows of one item code, keyed by field
 * name, and subtracts 0.1 per missing file or unfinished worker, or the whole item total when a
 * required archive is absent.
 */
package cn.belrilia.modules.health.compliance.calcscore.handle;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.text.CharSequenceUtil;
import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.util.CommonUtil;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.modules.health.compliance.calcscore.CalcLog;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyItemdata;
import cn.belrilia.modules.health.compliance.enums.ComplianceCodeEnum;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.litearchive.LiteArchive;
import cn.belrilia.modules.health.entity.litearchive.LiteArchiveFileItem;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStatisticsModel;
import cn.belrilia.modules.health.enums.thirdtime.TsProjectSimpleStateEnum;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveFilePersonalService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveService;
import cn.belrilia.modules.health.service.work.check.checkV3221.IPhcPhysicalCheckV3221Service;
import cn.belrilia.modules.health.util.LiteArchiveUtils;
import cn.belrilia.modules.health.vo.litearchive.LiteArchiveFileDetailVo;
import cn.belrilia.modules.health.vo.litearchive.TsLiteArchiveVo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONValidator;
import com.xxl.job.core.context.XxlJobHelper;

import jakarta.annotation.Resource;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.SneakyThrows;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Slf4j
@Service
public class LiteArchiveScoreCalcHandle implements ScoreCalcHandle {
    /**
     * Remote service that supplies the archive and detail rows for the type 1, types 2 to 4 and
     * type 5 loaders.
     */
    @DubboReference
    private ILiteArchiveService liteArchiveService;

    /**
     * Used only by the type 5 loader, to fetch per-company physical check statistics.
     */
    @DubboReference
    private IPhcPhysicalCheckV3221Service phcPhysicalCheckV3221Service;

    /**
     * Used only by the type 6 loader, for worker counts and for the set of companies that already
     * have worker archives.
     */
    @DubboReference
    private ILiteArchiveFilePersonalService personalService;
    @Autowired
    private RedisClient redisClient;

    /**
     * Runs the four loader tasks that loadRefData submits; the submitting thread blocks on the
     * latch until every task has counted down.
     */
    @Resource(name = "complianceReloadDataThreadPoolExecutor")
    private ThreadPoolExecutor complianceReloadDataThreadPoolExecutor;

    @Override
    public String support() {
        // Identifier "14" that this handler reports through support().
        return "14";
    }

    @Override
    public BigDecimal itemTotalScore() {
        // Item total of 3. calcLoseScore returns its negation, -3, whenever a required archive is
        // wholly missing.
        return new BigDecimal("3");
    }

    /**
     * 加载档案相关数据（各档案类型并行加载）
     */
    @SneakyThrows
    @Override
    public List<ComplianceCompanyItemdata> loadRefData(List<Long> cids, Map<String, Object> params) {
        // 获取业务组件传过来的年份
        String archiveYears = MapUtil.getStr(params, "archiveYears");// 档案年份，逗号分隔
        // 获取计算评分需要检查的档案类型
        String archiveTypeStrs = MapUtil.getStr(params, ComplianceCodeEnum.CODE14.getCode() + ":archiveTypeStr");
        // With no configured type list every type from 1 to 6 is requested, so all four loaders
        // produce data.
        if (StringUtils.isBlank(archiveTypeStrs)) {
            archiveTypeStrs = "1,2,3,4,5,6";
        }

        // Year list for the types 2 to 4 loader. It starts from LiteArchiveUtils.getHgArchiveYear
        // and is replaced by the comma-separated archiveYears parameter when that is present, e.g.
        // "2023,2024" becomes [2023, 2024].
        List<Integer> archiveYearList = LiteArchiveUtils.getHgArchiveYear();
        if (StringUtils.isNotBlank(archiveYears)) {
            archiveYearList = CommonUtil.str2IntegerList(archiveYears, ",");
        }

        // A copy-on-write list, because up to four pool threads call addAll on it concurrently.
        List<ComplianceCompanyItemdata> result = new CopyOnWriteArrayList<>();
        List<Integer> archiveTypeList = CommonUtil.str2IntegerList(archiveTypeStrs, ",");

        // The count of 4 matches the four tasks submitted below. Each task counts down in finally,
        // so a loader that throws still releases await; only its rows are missing from the result.
        CountDownLatch cd = new CountDownLatch(4);

        // The job id is read on the calling thread and captured by every task, where it only
        // labels the timing logs.
        long jobId = XxlJobHelper.getJobId();
        complianceReloadDataThreadPoolExecutor.execute(() -> {
            try {
                CalcLog timeLog = new CalcLog("compliance_calc_score_loadtime:" + jobId + ":litearchive1");
                // Returns an empty list when type 1 is not requested or cids is empty; the
                // isNotEmpty check below skips it.
                List<ComplianceCompanyItemdata> archive1Data = loadLiteArchive1Data(cids, archiveTypeList);
                timeLog.stop();
                if (CollUtil.isNotEmpty(archive1Data)) {
                    result.addAll(archive1Data);
                }
            } finally {
                cd.countDown();
            }
        });

        // Effectively final copy needed for lambda capture, since archiveYearList may be
        // reassigned above.
        List<Integer> finalArchiveYearList = archiveYearList;
        complianceReloadDataThreadPoolExecutor.execute(() -> {
            try {
                CalcLog timeLog = new CalcLog("compliance_calc_score_loadtime:" + jobId + ":litearchive2");
                // Can return null when none of types 2 to 4 is requested; CollUtil.isNotEmpty
                // treats null as empty, so nothing is added.
                List<ComplianceCompanyItemdata> archive234Data = this.loadLiteArchive234Data(cids, archiveTypeList, finalArchiveYearList);
                timeLog.stop();
                if (CollUtil.isNotEmpty(archive234Data)) {
                    result.addAll(archive234Data);
                }
            } finally {
                cd.countDown();
            }
        });

        complianceReloadDataThreadPoolExecutor.execute(() -> {
            try {
                CalcLog timeLog = new CalcLog("compliance_calc_score_loadtime:" + jobId + ":litearchive5");
                List<ComplianceCompanyItemdata> archive5Data = this.loadLiteArchive5Data(cids, archiveTypeList);
                timeLog.stop();
                if (CollUtil.isNotEmpty(archive5Data)) {
                    result.addAll(archive5Data);
                }
            } finally {
                cd.countDown();
            }
        });

        complianceReloadDataThreadPoolExecutor.execute(() -> {
            try {
                CalcLog timeLog = new CalcLog("compliance_calc_score_loadtime:" + jobId + ":litearchive6");
                List<ComplianceCompanyItemdata> archive6Data = this.loadLiteArchive6Data(cids, archiveTypeList);
                timeLog.stop();
                if (CollUtil.isNotEmpty(archive6Data)) {
                    result.addAll(archive6Data);
                }
            } finally {
                cd.countDown();
            }
        });

        // Blocks until all four tasks finish. Rows appear in the order the tasks finished, so
        // result order is not stable between runs.
        cd.await();


        return result;
    }

    /**
     * Builds six rows per company under item code 11406: total, local and out-of-area worker
     * counts, completed and uncompleted counts, and a hasArchive flag. calcLoseScore reads only
     * hasArchive and unCompletedNum from these.
     */
    private List<ComplianceCompanyItemdata> loadLiteArchive6Data(List<Long> cids, List<Integer> archiveTypeList) {
        //移除已处理的
        archiveTypeList = CollUtil.removeAny(CollUtil.newArrayList(archiveTypeList), 1, 2, 3, 4,5);
        // After removing types 1 to 5, the list is non-empty only if type 6 was requested.
        if (CollUtil.isEmpty(cids) || CollUtil.isEmpty(archiveTypeList)) {
            return Collections.emptyList();
        }
        List<ComplianceCompanyItemdata> result = new ArrayList<>();

        //查询企业下的劳动者人数
        Map<String, Object> param = new HashMap<>();
        param.put("isThirdParty", Boolean.FALSE);//仅查询企业自己的
        // Keyed by company id. A company absent from this map gets "0" in every count row below.
        Map<Long, StaffInfo> workNumMap = personalService.getCompletedNumByCidPersonal(cids, param);
        //查询已经存在劳动者档案的cid列表
        Set<Long> hasArchiveCidList = personalService.getHasArchiveCidList(cids);

        //组织数据
        for (Long cid : cids) {
            //劳动者人数
            String localWorkNum = workNumMap.get(cid) == null ? "0" : workNumMap.get(cid).getLocalWorkNum().toString();
            String outWorkNum = workNumMap.get(cid) == null ? "0" : workNumMap.get(cid).getOutWorkNum().toString();

            // Defaults to 0 like the string counts above, so a company with no staff record gets
            // uncompleted 0.
            int totalWorkNum = workNumMap.get(cid) == null ? 0 : workNumMap.get(cid).getTotalWorkNum();
            result.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("totalWorkNum").setItemcodeId(11406L).setResultData(String.valueOf(totalWorkNum)));
            result.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("localWorkNum").setItemcodeId(11406L).setResultData(localWorkNum));
            result.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("outWorkNum").setItemcodeId(11406L).setResultData(outWorkNum));
            int completedNum = workNumMap.get(cid) == null ? 0 : workNumMap.get(cid).getCompletedNum();
            // Uncompleted is total minus completed, e.g. total 10 and completed 7 gives 3, which
            // calcLoseScore turns into -0.3.
            int unCompletedNum =  totalWorkNum-completedNum;
            result.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("completedNum").setItemcodeId(11406L).setResultData(String.valueOf(completedNum)));
            result.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("unCompletedNum").setItemcodeId(11406L).setResultData(String.valueOf(unCompletedNum)));

            //存在劳动者档案标识
            String hasArchive = (CollectionUtils.isNotEmpty(hasArchiveCidList) && hasArchiveCidList.contains(cid)) ? "true" : "false";
            // Stored as the string "true" or "false"; calcLoseScore compares against the literal
            // "false" and returns -3 for it.
            result.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("hasArchive").setItemcodeId(11406L).setResultData(hasArchive));

        }

        return result;
    }


    /**
     * 职业病分管包 【三定档案】
     */
    private List<ComplianceCompanyItemdata> loadLiteArchive5Data(List<Long> cids, List<Integer> archiveTypeList) {
        //移除已处理的
        archiveTypeList = CollUtil.removeAny(CollUtil.newArrayList(archiveTypeList), 1, 2, 3, 4,6);
        // After removing types 1 to 4 and 6, the list is non-empty only if type 5 was requested.
        if (CollUtil.isEmpty(cids) || CollUtil.isEmpty(archiveTypeList)) {
            return Collections.emptyList();
        }

        List<ComplianceCompanyItemdata> result = new ArrayList<>();

        // 查询所有档案
        List<LiteArchiveFileItem> archiveList = liteArchiveService.queryComplianceArchive5Data(cids);

        //查询体检数据
        List<PhcPhysicalStatisticsModel> checkList = phcPhysicalCheckV3221Service.queryCompliancePhysical5Data(cids, DateUtil.getYear()-2);

        // Both result lists are grouped by company so each cid is looked up once. Companies with
        // no rows get null from get, which the isNotEmpty checks treat as nothing found.
        Map<Long, List<LiteArchiveFileItem>> archiveMap = archiveList.stream().collect(Collectors.groupingBy(LiteArchiveFileItem::getCid));
        Map<Long, List<PhcPhysicalStatisticsModel>> checkMap = checkList.stream().collect(Collectors.groupingBy(PhcPhysicalStatisticsModel::getCid));
        for (Long cid : cids) {
            // 基础档为3项，存在疑似职业病时再加2项
            int totalCount = 3;
            // totalCount starts at 3 and grows to 5 only when suspected cases are found below.
            int finishCount = 0;
            // Must be settled from the check data before the file loop, because the 506 file
            // counts only when this flag is true.
            boolean yszyb = false;

            List<LiteArchiveFileItem> fileItems = archiveMap.get(cid);
            List<PhcPhysicalStatisticsModel> checkModels = checkMap.get(cid);
            if(CollectionUtils.isNotEmpty(checkModels)){
                finishCount+=2;//存在体检数据，记为完成2项

                // Only the first statistics model of the company is read; any further models are
                // ignored.
                PhcPhysicalStatisticsModel checkModel = checkModels.get(0);
                // Example: with check data, a positive suspected count and filled 503 and 506
                // files, totals are 5 of 5. With no check data and only 503 filled, they are 1 of
                // 3.
                if(checkModel.getNumberOfYszyb()>0){
                    finishCount++;//疑似职业病人数大于0，再记为完成1项
                    totalCount+=2;
                    yszyb = true;
                }
            }
            if(CollectionUtils.isNotEmpty(fileItems)){
                for (LiteArchiveFileItem fileItem : fileItems) {
                    // A file item counts only when its fileIds is non-empty; an item of id 503
                    // with no file ids adds nothing.
                    if(fileItem.getFileNameId().equals(503L) && StringUtils.isNotEmpty(fileItem.getFileIds())){
                        finishCount++;
                    }
                    if(fileItem.getFileNameId().equals(506L) && StringUtils.isNotEmpty(fileItem.getFileIds()) && yszyb){
                        finishCount++;
                    }
                }
            }
            // Result JSON is a single object, not an array; calcLoseScore wraps it in a
            // one-element list and deducts 0.1 per unfinished item.
            JSONObject json = new JSONObject();
            json.put("totalCount", totalCount);
            json.put("finishCount", finishCount);
            ComplianceCompanyItemdata itemdata = new ComplianceCompanyItemdata();
            itemdata.setItemcodeId(11405L);
            // Format 2 is set on every JSON-valued row in this class except the types 2 to 4
            // placeholders, which set dataType 2 instead.
            itemdata.setFormat(2);
            itemdata.setFieldName("archive5");
            itemdata.setResultData(json.toJSONString());
            itemdata.setCid(cid);
            result.add(itemdata);
        }
        return result;
    }

    /**
     * 三同时档案
     */
    public List<ComplianceCompanyItemdata> loadLiteArchive1Data(List<Long> cidList, List<Integer> archiveTypeList) {
        //移除已处理的
        archiveTypeList = CollUtil.removeAny(CollUtil.newArrayList(archiveTypeList), 2, 3, 4, 5, 6);
        // After removing types 2 to 6, the list is non-empty only if type 1 was requested.
        if (CollUtil.isEmpty(cidList) || CollUtil.isEmpty(archiveTypeList)) {
            return Collections.emptyList();
        }

        // 档案类型
        Long itemcodeId = 11401L;
        // Each archive gets its own field name, "archive1_" plus the archive id, so several
        // projects of one company stay separate rows in the same item.
        String filedName = "archive1";

        // 1. 查询档案列表
        List<TsLiteArchiveVo> archiveList = liteArchiveService.queryComplianceTsLiteArchiveList(cidList);
        // Archive ids are taken before filtering, so details are fetched for every archive even if
        // it is dropped below.
        List<Long> archiveIdList = archiveList.stream().map(LiteArchive::getId).collect(Collectors.toList());

        // 2. 查询档案明细
        List<LiteArchiveFileDetailVo> detailList = liteArchiveService.queryComplianceArchiveDetailList(archiveIdList);

        // 3. 筛选出符合条件的档案：完成时间 && 五年内的项目
        archiveList = archiveList.stream().filter(a -> {
            // 基本条件：完成时间
            boolean finish = a.getMissingItem() == null && a.getProjectFinishTime() != null;
            // An archive passes only with no missing-item marker and a project finish time set.
            Date projectTime = a.getProjectTime();

            // 近五年数据
            Calendar calendar = Calendar.getInstance();
            // The five-year window is measured back from the current moment; a project time equal
            // to that cutoff still passes, and anything earlier is dropped.
            calendar.add(Calendar.YEAR, -5);
            Date pre = calendar.getTime();
            boolean within = projectTime.after(pre) || projectTime.equals(pre);

            return finish && within;
        }).collect(Collectors.toList());

        int index = 0;

        // 4. 组织数据
        List<ComplianceCompanyItemdata> result = new ArrayList<>();
        for (TsLiteArchiveVo archive : archiveList) {
            // The company id comes from the archive itself, so companies with no qualifying
            // archive produce no type 1 row at all.
            ComplianceCompanyItemdata data = new ComplianceCompanyItemdata()
                    .setCid(archive.getCid())
                    .setItemcodeId(itemcodeId)
                    // 设置唯一的fieldName
                    .setFieldName(filedName + "_" + archive.getId());

            // Fills resultData with the JSON completion summary for this single archive.
            this.processCompleteFinishTsArchiveData(archive, detailList, data);

            data.setFormat(2);
            result.add(data);
            index++;
        }

        return result;
    }

    /**
     * Counts how many required file kinds of one archive have uploads and writes the counts, the
     * title and the id as JSON into data.
     */
    private void processCompleteFinishTsArchiveData(TsLiteArchiveVo archive, List<LiteArchiveFileDetailVo> detailList, ComplianceCompanyItemdata data) {
        // 将list转为map方便取数
        Long archiveId = archive.getId();
        // The whole detail list is regrouped by archive id on each call, and only this archive's
        // group is used.
        Map<Long, List<LiteArchiveFileDetailVo>> detailMap = detailList.stream().collect(Collectors.groupingBy(LiteArchiveFileDetailVo::getLiteArchiveId));
        List<LiteArchiveFileDetailVo> dList = detailMap.get(archiveId);

        // 校验规则：计算每一个档案是否满足完成标准
        // - 第一步：获取必传项目列表
        List<Long> requireList = this.getCompleteFinishRequireList(archive);
        // - 第二步：校验每一个文件是否上传，存入map集合
        Map<Long, Boolean> requireMap = requireList.stream().collect(Collectors.toMap(Function.identity(), i -> false));
        // A detail row marks its kind done only if the kind is required and fileIds is not blank.
        // Repeated rows of one kind still count once, because they set the same map key.
        if (CollUtil.isNotEmpty(dList)) {
            dList.stream().filter(d -> requireList.contains(d.getFileNameId()) && CharSequenceUtil.isNotBlank(d.getFileIds()))
                    .forEach(d -> requireMap.put(d.getFileNameId(), true));
        }

        // Example: evaluation and control finished but design not gives 3 + 5 + 2 = 10 required.
        // With 7 uploaded, finish is 7 and calculateScoreForArchive1 deducts 0.3.
        int totalCount = requireList.size();
        long finishCount = requireMap.values().stream().filter(Boolean::booleanValue).count();

        JSONObject json = new JSONObject();
        json.put("title", archive.getTitle());
        json.put("archiveId", archiveId);
        json.put("totalCount", totalCount);
        json.put("finishCount", finishCount);
        // Fixed at 1 for every row built here, so calculateScoreForArchive1 deducts for every type
        // 1 archive.
        json.put("completeFinish", 1);// 是否完成项目，决定分值扣减与否
        data.setResultData(json.toJSONString());
    }

    /**
     * 查询项目必传档案种类
     * @param archive
     */
    private List<Long> getCompleteFinishRequireList(TsLiteArchiveVo archive) {
        // The ids added below are all distinct, which the toMap call in the caller depends on,
        // since toMap rejects duplicate keys.
        List<Long> requireList = new ArrayList<>();

        // 是否已实施风险评估
        if (TsProjectSimpleStateEnum.FINISH.getCode().equals(archive.getEvalState())) {
            // Three kinds become required once the evaluation state equals the FINISH code.
            requireList.addAll(CollUtil.toList(104L, 103L, 105L));
        }

        // 是否已进行装修设计、施工
        if (TsProjectSimpleStateEnum.FINISH.getCode().equals(archive.getDesignState())) {
            // Two more kinds become required once the design state equals the FINISH code.
            requireList.addAll(CollUtil.toList(106L, 107L));
        }

        // When the control state equals the FINISH code, five kinds are added: 109, 108, 110, 111
        // and 1120.
        if (TsProjectSimpleStateEnum.FINISH.getCode().equals(archive.getControlState())) {
            // 是否已配备防护设施及个人防护用品
            requireList.addAll(CollUtil.toList(109L));
            // 室内有害因子检测报告
            requireList.add(108L);
            requireList.addAll(CollUtil.toList(110L, 111L, 1120L));
        }

        // 是否已签署职业病危害合同
        requireList.addAll(CollUtil.toList(102L, 101L));

        // 101 and 102 are added unconditionally, so the list holds between 2 and 12 ids.
        return requireList;
    }

    /**
     * Match key made of company id, item code and field name. It pairs each loaded types 2 to 4
     * row with the placeholder that has the same three values.
     */
    private String generaMapKey(ComplianceCompanyItemdata d) {
        return StringUtils.concatStr(",", String.valueOf(d.getCid()), String.valueOf(d.getItemcodeId()), d.getFieldName());
    }

    /**
     * Builds one row per company and requested type among 2, 3 and 4. resultData is a JSON array
     * with one entry per year, carrying totalCount, finishCount and finishstatus. A year with no
     * archive keeps a placeholder marked nodata.
     */
    public List<ComplianceCompanyItemdata> loadLiteArchive234Data(List<Long> cids, List<Integer> archiveTypeList, List<Integer> archiveYear) {
        archiveTypeList = CollUtil.removeAny(CollUtil.newArrayList(archiveTypeList), 1, 5, 6);// 移除已处理的
        if (CollectionUtils.isEmpty(cids) || CollectionUtils.isEmpty(archiveTypeList)) {
            // Returns null, not an empty list, when nothing applies; loadRefData guards against
            // that with CollUtil.isNotEmpty.
            return null;
        }
        List<String> yearArr = archiveYear.stream().map(String::valueOf).collect(Collectors.toList());

        // 需要检查的档案类型数据，以档案类型为列表初始化
        List<ComplianceCompanyItemdata> initDataList = new ArrayList<>();
        // Placeholders are built first for every company, type and requested year, so a year with
        // no stored archive can still be reported.
        for (Long cid : cids) {
            for (Integer archiveType : archiveTypeList) {
                ComplianceCompanyItemdata itemdata = new ComplianceCompanyItemdata();

                // Item code 11402, 11403 or 11404 follows from type 2, 3 or 4; any other type is
                // removed earlier.
                if (Objects.equals(archiveType, 2)) {
                    itemdata.setItemcodeId(11402L);// 档案类型:部门档案
                } else if (Objects.equals(archiveType, 3)) {
                    itemdata.setItemcodeId(11403L);//档案类型: 岗位档案
                } else if (Objects.equals(archiveType, 4)) {
                    itemdata.setItemcodeId(11404L);//档案类型:风险点档案
                }

                //年份列表
                JSONArray jsonArray = new JSONArray();
                for (String title : yearArr) {
                    JSONObject json = new JSONObject();
                    json.put("year", title + "年");
                    json.put("archiveId", "");
                    json.put("finishCount", 0);
                    // calcLoseScore returns -3 as soon as it sees nodata true in any year entry.
                    json.put("nodata", true);//当nodata为true时，表示没有档案记录
                    json.put("finishstatus", false);
                    // Placeholder totals are fixed at 11, 4 and 6 for types 2, 3 and 4, with
                    // finishCount 0.
                    if (Objects.equals(archiveType, 2)) {
                        // 部门档案
                        json.put("totalCount", 11);
                    } else if (Objects.equals(archiveType, 3)) {
                        json.put("totalCount", 4);
                    } else if (Objects.equals(archiveType, 4)) {
                        json.put("totalCount", 6);
                    }
                    jsonArray.add(json);
                }
                itemdata.setCid(cid);
                // Placeholders set dataType while loaded rows set format; a placeholder that
                // survives the merge keeps dataType only.
                itemdata.setDataType(2);
                itemdata.setFieldName("archive" + archiveType);
                itemdata.setResultData(jsonArray.toJSONString());
                initDataList.add(itemdata);
            }
        }

        // A copy of the type list is passed, so the service call never receives the list used in
        // the loops above.
        List<LiteArchiveFileDetailVo> liteArchives = liteArchiveService.listArchiveComplianceScoreVo(cids, new ArrayList<>(archiveTypeList), yearArr);
        //未填报档案
        if (CollectionUtils.isEmpty(liteArchives)) {
            // With no archive rows at all, every placeholder is returned unchanged and each one
            // scores -3.
            return initDataList;
        }

        // The merge function keeps the first placeholder if two ever share a key.
        Map<String, ComplianceCompanyItemdata> initDataMap = initDataList.stream().collect(Collectors.toMap(k -> generaMapKey(k), v -> v, (v1, v2) -> v1));

        // 按企业分组
        Map<Long, List<LiteArchiveFileDetailVo>> cidListArchiveMap = liteArchives.stream().collect(Collectors.groupingBy(LiteArchiveFileDetailVo::getCid));

        List<ComplianceCompanyItemdata> result = new ArrayList<>();

        // Loaded rows are built only for company and type pairs that have archive rows; every
        // other pair keeps its placeholder.
        cidListArchiveMap.forEach((cid, cidLiteArchiveList) -> {
            if (CollectionUtils.isEmpty(cidLiteArchiveList)) {
                return;
            }
            // Rows of one company are split by archive type, so each type becomes a separate
            // result row.
            Map<Integer, List<LiteArchiveFileDetailVo>> archiveTypeMap = cidLiteArchiveList.stream().collect(Collectors.groupingBy(LiteArchiveFileDetailVo::getArchiveType));

            // 按档案类型分组
            archiveTypeMap.forEach((archiveType, typeArchiveList) -> {
                if (CollectionUtils.isEmpty(typeArchiveList)) {
                    return;
                }

                ComplianceCompanyItemdata itemdata5 = new ComplianceCompanyItemdata();
                itemdata5.setCid(cid);

                if (Objects.equals(archiveType, 2)) {
                    itemdata5.setItemcodeId(11402L);// 档案类型:部门档案
                } else if (Objects.equals(archiveType, 3)) {
                    itemdata5.setItemcodeId(11403L);//档案类型: 岗位档案
                } else if (Objects.equals(archiveType, 4)) {
                    itemdata5.setItemcodeId(11404L);//档案类型:风险点档案
                }

                //data json数据
                JSONArray jsonArray = new JSONArray();

                // 档案数据按照年份重新组织分组
                Map<String, List<LiteArchiveFileDetailVo>> archiveTitleMap = typeArchiveList.stream()
                        .sorted(Comparator.comparing(LiteArchiveFileDetailVo::getTitle, Comparator.naturalOrder()))// 按年份排序
                        .collect(Collectors.groupingBy(LiteArchiveFileDetailVo::getTitle, LinkedHashMap::new, Collectors.toList()));
                // Titles hold the year. Sorting before grouping into a LinkedHashMap keeps the
                // year entries in ascending string order of title.
                archiveTitleMap.forEach((title, archiveTitleList) -> {
                    // The first row of the group supplies the archive id shown for that year.
                    Long liteArchiveId = archiveTitleList.get(0).getLiteArchiveId();
                    // Total is the size of the required list with a null filter; finish uses true.
                    // Each year is scored from its own group of detail rows.
                    long totalCount = LiteArchiveUtils.getHgRequiredListVo(archiveTitleList,null).size();
                    long finishCount = LiteArchiveUtils.getHgRequiredListVo(archiveTitleList,true).size();
                    JSONObject json = new JSONObject();
                    json.put("year", title + "年");
                    json.put("archiveId", Convert.convert(String.class, liteArchiveId));

                    json.put("totalCount", totalCount);
                    json.put("finishCount", finishCount);
                    // Loaded year entries carry no nodata field. finishstatus is true once
                    // finishCount reaches totalCount, e.g. 11 of 11.
                    json.put("finishstatus", finishCount >= totalCount);
                    jsonArray.add(json);
                });
                itemdata5.setFieldName("archive" + archiveType);
                itemdata5.setResultData(jsonArray.toJSONString());
                itemdata5.setFormat(2);
                result.add(itemdata5);
            });
        });
        // A loaded entry replaces its placeholder. Placeholder years that have no archive rows are
        // appended to its year array, so those years keep their nodata marker. Loaded
        // entries whose key has no placeholder are dropped.
        if (CollectionUtils.isNotEmpty(result)) {
            // Example: years 2023 and 2024 are requested but only 2024 has rows. The loaded array
            // holds the 2024 entry plus the 2023 placeholder with nodata true, so the item later
            // scores -3.
            for (ComplianceCompanyItemdata itemdata : result) {
                String mapKey = generaMapKey(itemdata);

                if (initDataMap.containsKey(mapKey)) {
                    JSONArray loadedYears = JSON.parseArray(itemdata.getResultData());
                    // Years are matched by the "year" text, which has the form of the title plus
                    // the year suffix in both arrays.
                    Set<String> loadedYearSet = loadedYears.stream().map(o -> ((JSONObject) o).getString("year")).collect(Collectors.toSet());
                    for (Object o : JSON.parseArray(initDataMap.get(mapKey).getResultData())) {
                        if (!loadedYearSet.contains(((JSONObject) o).getString("year"))) {
                            loadedYears.add(o);
                        }
                    }
                    itemdata.setResultData(loadedYears.toJSONString());
                    initDataMap.put(mapKey, itemdata);
                }
            }
        }

        // Returned order follows HashMap iteration, not company or type order.
        return initDataMap.values().stream().collect(Collectors.toList());
    }

    /**
     * Returns zero or a negative deduction for one item code from that item's rows, keyed by field
     * name. Unrecognised item codes return zero.
     */
    @Override
    public BigDecimal calcLoseScore(Long itemcodeId, Map<String, ComplianceCompanyItemdata> fieldsItemDataMap,String importantTypeStr) {
        // 档案：1三同时档案，2部门档案，3岗位档案，4风险点档案
        BigDecimal score = BigDecimal.ZERO;
        // With no rows at all, the full total of -3 is returned for any item code.
        if (MapUtil.isEmpty(fieldsItemDataMap)) {
            return this.itemTotalScore().negate();
        }

        //三同时档案
        if (Objects.equals(itemcodeId, 11401L)) {
            // Type 1 deductions start from zero and accumulate over every archive row of the
            // company.
            score = calculateScoreForArchive1(fieldsItemDataMap, score);
        }

        //部门档案、岗位档案、风险点档案、三定档案
        if (Objects.equals(itemcodeId, 11402L) ||
                Objects.equals(itemcodeId, 11403L) ||
                Objects.equals(itemcodeId, 11404L) ||
                Objects.equals(itemcodeId, 11405L)) {
            // 如果存在任意一个档案下没有档案，则直接减分
            for (ComplianceCompanyItemdata itemdata : fieldsItemDataMap.values()) {
                // Covers both shapes: year arrays from types 2 to 4 and the single object from
                // type 5.
                String resultData = itemdata.getResultData();
                try {

                    // 校验JOSN数据合法性
                    if (!JSONValidator.from(resultData).validate()) {
                        // Rows whose resultData is not valid JSON are skipped without any
                        // deduction.
                        continue;
                    }
                    List<JSONObject> jsonArray = new ArrayList<>();
                    if (JSON.isValidArray(resultData)) {
                        jsonArray = JSON.parseArray(resultData, JSONObject.class);
                    } else if (JSON.isValidObject(resultData)) {
                        JSONObject jsonObject = JSON.parseObject(resultData);
                        jsonArray.add(jsonObject);
                    }

                    if (CollectionUtils.isNotEmpty(jsonArray)) {
                        for (JSONObject jsonObject : jsonArray) {
                            // A single nodata entry returns -3 at once and discards deductions
                            // already summed for earlier years.
                            Boolean nodata = jsonObject.getBoolean("nodata");//如果有一个为true，则为没有上传档案
                            if (Objects.equals(nodata, true)) {
                                return this.itemTotalScore().negate();
                            }

                            long totalCount = jsonObject.getLongValue("totalCount");
                            long finishCount = jsonObject.getLongValue("finishCount");
                            BigDecimal totalCountb = new BigDecimal(String.valueOf(totalCount));
                            BigDecimal finishCountb = new BigDecimal(String.valueOf(finishCount));
                            // Each year entry deducts 0.1 per missing item, e.g. total 11 and
                            // finish 8 gives -0.3; entries of several years add up.
                            score = score.subtract((totalCountb.subtract(finishCountb)).multiply(new BigDecimal("0.1")));
                        }
                    }
                } catch (Exception e) {
                    // A row that fails to parse is logged and skipped; deductions from earlier
                    // rows remain.
                    log.error("解析json出错", e);
                }
            }

        }

        //劳动者档案申领
        if (Objects.equals(itemcodeId, 11406L)) {
            //hasArchive 存在劳动者档案标识(true:存在，false：没有)，该项目扣减分值为：3分。
            if(fieldsItemDataMap.get("hasArchive")!=null && StringUtils.isNotBlank(fieldsItemDataMap.get("hasArchive").getResultData()) && "false".equals(fieldsItemDataMap.get("hasArchive").getResultData())){
                return this.itemTotalScore().negate();
            }

            //劳动者档案未完成数量*0.1
            if(fieldsItemDataMap.get("unCompletedNum")!=null && StringUtils.isNotBlank(fieldsItemDataMap.get("unCompletedNum").getResultData())){

                // The score is replaced rather than accumulated, e.g. "3" gives -0.3 and "0" gives
                // 0.
                String unCompletedNum = Optional.ofNullable(fieldsItemDataMap.get("unCompletedNum").getResultData()).orElse("0");
                score = new BigDecimal(unCompletedNum).multiply(new BigDecimal("-0.1"));
            }
        }

        return score;
    }

    /**
     * 三同时档案
     * @param fieldsItemDataMap
     * @param score
     * @return
     */
    private BigDecimal calculateScoreForArchive1(Map<String, ComplianceCompanyItemdata> fieldsItemDataMap, BigDecimal score) {
        // Every row of the item is read; rows without completeFinish equal to 1 contribute
        // nothing.
        for (ComplianceCompanyItemdata itemdata : fieldsItemDataMap.values()) {
            String resultData = itemdata.getResultData();
            try {
                // 校验JOSN数据合法性
                if (!JSONValidator.from(resultData).validate()) {
                    continue;
                }

                // parseObject expects one object, so an array value fails here and is logged by
                // the catch below.
                JSONObject jsonObject = JSON.parseObject(resultData);
                // 是否完成的项目：完成的项目才按缺失档案数扣分
                Optional<Integer> completeFinish = Optional.ofNullable(jsonObject.getInteger("completeFinish"));
                if (completeFinish.isPresent() && completeFinish.get() == 1) {
                    // Example: totalCount 10 and finishCount 7 subtract 0.3 from the running
                    // score.
                    BigDecimal totalCount = Convert.toBigDecimal(jsonObject.getString("totalCount"));
                    BigDecimal finishCount = Convert.toBigDecimal(jsonObject.getString("finishCount"));
                    score = score.subtract(((totalCount.subtract(finishCount)).multiply(Convert.toBigDecimal("0.1"))));
                }
            } catch (Exception e) {
                // Parse errors skip only the current row; the score summed so far is kept.
                log.error("解析三同时档案json出错", e);
            }
        }
        return score;
    }
}
