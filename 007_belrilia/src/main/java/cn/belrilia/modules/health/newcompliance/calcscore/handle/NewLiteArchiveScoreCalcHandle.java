/*
 * Loads archive and staff records for a batch of company ids and scores them as compliance item
 * "14", worth 5 points. loadRefData runs four loaders in parallel on a shared pool. Each loader
 * keeps only its own archive types from the requested list and emits NewComplianceCompanyItemdata
 * rows, under item codes 11401 to 11406, whose resultData holds counts of required versus filled
 * items. The loaders for types 1 to 4 use each company's earliest compliance record date and its
 * production time to decide which project years count. calcLoseScore later reads those rows back
 * and returns zero or a negative score: the full 5 points, or a tenth of a point per missing item,
 * capped at 3 for item codes 11402 to 11406.
 */
package cn.belrilia.modules.health.newcompliance.calcscore.handle;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.text.CharSequenceUtil;
import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.util.CommonUtil;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideService;
import cn.belrilia.modules.health.compliance.calcscore.CalcLog;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.litearchive.LiteArchive;
import cn.belrilia.modules.health.entity.litearchive.LiteArchiveFileItem;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStatisticsModel;
import cn.belrilia.modules.health.enums.thirdtime.TsProjectSimpleStateEnum;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyInfo;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyItemdata;
import cn.belrilia.modules.health.newcompliance.enums.NewComplianceCodeEnum;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceCompanyInfoService;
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
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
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

/**
 * Spring service implementing NewScoreCalcHandle. Its fields are injected services only, and all
 * per-call data lives in parameters and locals.
 */
@Slf4j
@Service
public class NewLiteArchiveScoreCalcHandle implements NewScoreCalcHandle {

    @DubboReference
    private ILiteArchiveService liteArchiveService;
    @DubboReference
    private IPhcPhysicalCheckV3221Service phcPhysicalCheckV3221Service;
    @DubboReference
    private ILiteArchiveFilePersonalService personalService;
    /**
     * Source of the compliance records whose earliest createDate becomes each company's first
     * compliance time.
     */
    @Autowired
    private INewComplianceCompanyInfoService complianceCompanyInfoService;
    /**
     * Company base data service; loadRefData asks it only for production times.
     */
    @DubboReference(version = "1.0.0")
    private ICompanyProvideService companyProvideService;
    @Autowired
    private RedisClient redisClient;

    /**
     * Shared pool that runs the four loaders of loadRefData, while the calling thread waits on the
     * latch, so the pool size bounds how many loaders run at once.
     */
    @Resource(name = "complianceReloadDataThreadPoolExecutor")
    private ThreadPoolExecutor complianceReloadDataThreadPoolExecutor;

    @Override
    public String support() {
        return "14";
    }

    /**
     * Full value of the item; calcLoseScore returns its negation whenever a whole item is judged
     * missing, so those paths give exactly -5.
     */
    @Override
    public BigDecimal itemTotalScore() {
        return new BigDecimal("5");
    }

    @SneakyThrows
    @Override
    public List<NewComplianceCompanyItemdata> loadRefData(List<Long> cids, Map<String, Object> params) {
        //查询年份
        String archiveYears = MapUtil.getStr(params, "archiveYears");
        //档案类型
        String archiveTypeStrs = MapUtil.getStr(params, NewComplianceCodeEnum.CODE14.getCode() + ":archiveTypeStr");
        // A blank or absent type filter means all six archive types, so each of the four loaders
        // below finds its own type or types in the list.
        if (StringUtils.isBlank(archiveTypeStrs)) {
            archiveTypeStrs = "1,2,3,4,5,6";
        }

        // Default project years come from LiteArchiveUtils; a comma-separated archiveYears param
        // replaces them entirely. Only the type 2-4 loader uses the year list.
        List<Integer> archiveYearList = LiteArchiveUtils.getHgArchiveYear();
        if (StringUtils.isNotBlank(archiveYears)) {
            archiveYearList = CommonUtil.str2IntegerList(archiveYears, ",");
        }
        //生产时间（根据投产时间显示档案配备类型及年份）
        Map<Long, Date> productionMap = companyProvideService.getCompanyBaseInfoList(cids, MapUtil.of("getProductionTime", "")).
                stream().filter(Objects::nonNull).filter(m -> m.getProductionTime() != null)
                .collect(Collectors.toMap(CompanyBaseInfoModel::getId, CompanyBaseInfoModel::getProductionTime, (k1, k2) -> k1));

        //判断合规开始时间（根据合规接入系统创建合规企业信息的第一次合规时间接入系统判断往前两年）
        Map<Long, Date> firstComplianceMap = getCompanyFirstComplianceTime(cids);
        // CopyOnWriteArrayList because the four pool tasks append to it concurrently.
        // productionMap keeps the first production time when a company appears twice and leaves
        // out companies without one.
        List<NewComplianceCompanyItemdata> result = new CopyOnWriteArrayList<>();

        List<Integer> archiveTypeList = CommonUtil.str2IntegerList(archiveTypeStrs, ",");
        // The latch count must equal the number of tasks submitted below (four); adding or
        // removing a loader without changing it makes await hang or return too early.
        CountDownLatch cd = new CountDownLatch(4);
        // The job id only labels the CalcLog timers; a "_jobId" param overrides the one from the
        // running XXL-JOB context.
        long jobId = XxlJobHelper.getJobId();
        if (params != null && params.get("_jobId") != null) {
            jobId = MapUtil.getLong(params, "_jobId");
        }
        long finalJobId = jobId;
        // Each task counts down in finally, so await returns even when a loader throws; such an
        // exception is not rethrown here, and that loader's rows are simply absent from the
        // result.
        complianceReloadDataThreadPoolExecutor.execute(() -> {
            try {
                CalcLog timeLog = new CalcLog("newcompliance_calc_score_loadtime" + ":" + finalJobId + ":" + "litearchive1");
                // Type 1 uses the compliance and production year bounds, not the five-year window
                // of loadLiteArchive1Data.
                List<NewComplianceCompanyItemdata> archive1Data = newLoadLiteArchive1Data(cids, archiveTypeList, productionMap, firstComplianceMap);
                timeLog.stop();
                if (CollUtil.isNotEmpty(archive1Data)) {
                    result.addAll(archive1Data);
                }
            } finally {
                cd.countDown();
            }
        });
        // Effectively final copy needed for capture in the lambda, because archiveYearList may
        // have been reassigned above.
        List<Integer> finalArchiveYearList = archiveYearList;
        complianceReloadDataThreadPoolExecutor.execute(() -> {
            try {
                CalcLog timeLog = new CalcLog("newcompliance_calc_score_loadtime" + ":" + finalJobId + ":" + "litearchive2");
                // loadLiteArchive234Data returns null when types 2-4 are absent;
                // CollUtil.isNotEmpty treats null as empty, so nothing is added then.
                List<NewComplianceCompanyItemdata> archive234Data = loadLiteArchive234Data(cids, archiveTypeList, finalArchiveYearList, productionMap, firstComplianceMap);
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
                CalcLog timeLog = new CalcLog("newcompliance_calc_score_loadtime" + ":" + finalJobId + ":" + "litearchive5");
                List<NewComplianceCompanyItemdata> archive5Data = loadLiteArchive5Data(cids, archiveTypeList);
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
                CalcLog timeLog = new CalcLog("newcompliance_calc_score_loadtime" + ":" + finalJobId + ":" + "litearchive6");
                List<NewComplianceCompanyItemdata> archive6Data = loadLiteArchive6Data(cids, archiveTypeList);
                timeLog.stop();
                if (CollUtil.isNotEmpty(archive6Data)) {
                    result.addAll(archive6Data);
                }
            } finally {
                cd.countDown();
            }
        });
        // Blocks until all four loaders finish; @SneakyThrows rethrows an InterruptedException
        // unchecked. The order of rows across loaders depends on thread timing.
        cd.await();

        return result;
    }


    /**
     * 从业人员 档案数据加载
     *
     * @param cids            cids
     * @param archiveTypeList archiveTypeList
     * @return List<NewComplianceCompanyItemdata>
     */
    private List<NewComplianceCompanyItemdata> loadLiteArchive6Data(List<Long> cids, List<Integer> archiveTypeList) {
        // Keeps only type 6 and works on a copy, so the caller's list, which the other tasks read
        // at the same time, is not altered.
        archiveTypeList = CollUtil.removeAny(CollUtil.newArrayList(archiveTypeList), 1, 2, 3, 4, 5);
        if (CollUtil.isEmpty(cids) || CollUtil.isEmpty(archiveTypeList)) {
            return Collections.emptyList();
        }
        List<NewComplianceCompanyItemdata> result = new ArrayList<>();
        Map<String, Object> param = new HashMap<>();
        param.put("isThirdParty", false);
        // Counts come per company from the personal-archive service with isThirdParty false; a
        // company missing from the map gets zero for every count.
        Map<Long, StaffInfo> workNumMap = personalService.getCompletedNumByCidPersonal(cids, param);
        Set<Long> hasArchiveCidList = personalService.getHasArchiveCidList(cids);
        for (Long cid : cids) {
            String localWorkNum = workNumMap.get(cid) == null ? "0" : workNumMap.get(cid).getLocalWorkNum().toString();
            String outWorkNum = workNumMap.get(cid) == null ? "0" : workNumMap.get(cid).getOutWorkNum().toString();
            int totalWorkNum = workNumMap.get(cid) == null ? 0 : workNumMap.get(cid).getTotalWorkNum().intValue();
            // All six rows share item code 11406 and differ only by fieldName; calcLoseScore looks
            // up "hasArchive" and "unCompletedNum" by these names.
            result.add(new NewComplianceCompanyItemdata().setCid(cid).setFieldName("totalWorkNum").setItemcodeId(11406L).setResultData(String.valueOf(totalWorkNum)));
            result.add(new NewComplianceCompanyItemdata().setCid(cid).setFieldName("localWorkNum").setItemcodeId(11406L).setResultData(localWorkNum));
            result.add(new NewComplianceCompanyItemdata().setCid(cid).setFieldName("outWorkNum").setItemcodeId(11406L).setResultData(outWorkNum));
            int completedNum = workNumMap.get(cid) == null ? 0 : workNumMap.get(cid).getCompletedNum().intValue();
            // Example: 10 staff with 7 completed gives unCompletedNum 3, which calcLoseScore turns
            // into -0.3.
            int unCompletedNum = totalWorkNum - completedNum;
            result.add(new NewComplianceCompanyItemdata().setCid(cid).setFieldName("completedNum").setItemcodeId(11406L).setResultData(String.valueOf(completedNum)));
            result.add(new NewComplianceCompanyItemdata().setCid(cid).setFieldName("unCompletedNum").setItemcodeId(11406L).setResultData(String.valueOf(unCompletedNum)));
            // hasArchive "false" makes calcLoseScore take the full 5 points whatever the counts
            // are.
            String hasArchive = CollectionUtils.isNotEmpty(hasArchiveCidList) && hasArchiveCidList.contains(cid) ? "true" : "false";
            result.add(new NewComplianceCompanyItemdata().setCid(cid).setFieldName("hasArchive").setItemcodeId(11406L).setResultData(hasArchive));
        }
        return result;
    }

    /**
     * 档案类型5 数据加载
     *
     * @param cids            cids
     * @param archiveTypeList archiveTypeList
     * @return List<NewComplianceCompanyItemdata>
     */
    private List<NewComplianceCompanyItemdata> loadLiteArchive5Data(List<Long> cids, List<Integer> archiveTypeList) {
        // Keeps only type 5, again on a copy of the shared list.
        archiveTypeList = CollUtil.removeAny(CollUtil.newArrayList(archiveTypeList), 1, 2, 3, 4, 6);
        if (CollUtil.isEmpty(cids) || CollUtil.isEmpty(archiveTypeList)) {
            return Collections.emptyList();
        }
        List<NewComplianceCompanyItemdata> result = new ArrayList<>();
        List<LiteArchiveFileItem> archiveList = liteArchiveService.queryComplianceArchive5Data(cids);
        // Physical check data is requested from the current year minus two onward.
        List<PhcPhysicalStatisticsModel> checkList = phcPhysicalCheckV3221Service
                .queryCompliancePhysical5Data(cids, DateUtil.getYear() - 2);
        Map<Long, List<LiteArchiveFileItem>> archiveMap = archiveList.stream().collect(Collectors.groupingBy(LiteArchiveFileItem::getCid));
        Map<Long, List<PhcPhysicalStatisticsModel>> checkMap = checkList.stream().collect(Collectors.groupingBy(PhcPhysicalStatisticsModel::getCid));
        for (Long cid : cids) {
            // The base requirement is three items. Having any check data fills two of them, and a
            // first check model with numberOfYszyb above zero fills one more and raises the
            // requirement to five.
            int totalCount = 3;
            int finishCount = 0;
            boolean yszyb = false;
            List<LiteArchiveFileItem> fileItems = archiveMap.get(cid);
            List<PhcPhysicalStatisticsModel> checkModels = checkMap.get(cid);
            //职业病检查安全管理台账不为空，检查管理有数据
            if (CollectionUtils.isNotEmpty(checkModels)) {
                finishCount = finishCount + 2;
                // Only the first returned check model per company is inspected.
                PhcPhysicalStatisticsModel checkModel = checkModels.get(0);
                if (checkModel.getNumberOfYszyb() > 0) {
                    finishCount = finishCount + 1;
                    totalCount = totalCount + 2;
                    yszyb = true;
                }
            }
            if (CollectionUtils.isNotEmpty(fileItems)) {
                boolean has503 = false;
                boolean has506 = false;
                for (LiteArchiveFileItem fileItem : fileItems) {
                    // A file item counts only when its fileIds string is non-empty. 503 can count
                    // in every case, while 506 counts only once yszyb is set, so finishCount
                    // cannot pass the raised total.
                    if (fileItem.getFileNameId().equals(503L) && StringUtils.isNotEmpty(fileItem.getFileIds())) {
                        has503 = true;
                    }
                    if (fileItem.getFileNameId().equals(506L) && StringUtils.isNotEmpty(fileItem.getFileIds()) && yszyb) {
                        has506 = true;
                    }
                }
                if (has503) {
                    finishCount = finishCount + 1;
                }
                if (has506) {
                    finishCount = finishCount + 1;
                }
            }
            // Worked cases: check data with yszyb above zero plus 503 and 506 files gives 5 of 5;
            // no check data and only a 503 file gives 1 of 3.
            JSONObject json = new JSONObject();
            json.put("totalCount", totalCount);
            json.put("finishCount", finishCount);
            NewComplianceCompanyItemdata itemdata = new NewComplianceCompanyItemdata();
            // Rows under 11405 hold a single JSON object, which calcLoseScore reads through its
            // object branch; for example, finishCount 3 of totalCount 5 costs 0.2.
            itemdata.setItemcodeId(11405L);
            itemdata.setFormat(2);
            itemdata.setFieldName("archive5");
            itemdata.setResultData(json.toJSONString());
            itemdata.setCid(cid);
            result.add(itemdata);
        }
        return result;
    }

    /**
     * 加载档案数据
     *
     * @param cidList         cidList
     * @param archiveTypeList archiveTypeList
     * @return List<NewComplianceCompanyItemdata>
     */
    public List<NewComplianceCompanyItemdata> loadLiteArchive1Data(List<Long> cidList, List<Integer> archiveTypeList) {
        // Keeps only type 1; when type 1 was not requested nothing is queried.
        archiveTypeList = CollUtil.removeAny(CollUtil.newArrayList(archiveTypeList), 2, 3, 4, 5, 6);
        if (CollUtil.isEmpty(cidList) || CollUtil.isEmpty(archiveTypeList)) {
            return Collections.emptyList();
        }
        //1 数据结构 企业 cid 记录项 itemcodeId 配备年份 yearNumber 配备种类 eg:年月  8（1-12）月 factors_name 配备数量 eg:应配 45 项  应配 总记录数 totalCount 配备数 finishCount
        //项次1和项次6 content json中的 totalCount finishCount
        //获取 itemcode 11401
        Long itemcodeId = 11401L;
        String filedName = "archive1";
        List<TsLiteArchiveVo> archiveList = liteArchiveService.queryComplianceTsLiteArchiveList(cidList);
        List<Long> archiveIdList = archiveList.stream().map(LiteArchive::getId).collect(Collectors.toList());
        List<LiteArchiveFileDetailVo> detailList = liteArchiveService.queryComplianceArchiveDetailList(archiveIdList);
        archiveList = archiveList.stream().filter(a -> {
            // An archive counts only when it has no missingItem, has a finish time, and has a
            // project time no earlier than exactly five years before now, with the cutoff itself
            // included.
            boolean finish = a.getMissingItem() == null && a.getProjectFinishTime() != null;
            Date projectTime = a.getProjectTime();
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, -5);
            Date pre = calendar.getTime();
            boolean within = projectTime.after(pre) || projectTime.equals(pre);
            return finish && within;
        }).collect(Collectors.toList());
        int index = 0;
        List<NewComplianceCompanyItemdata> result = new ArrayList<>();
        for (TsLiteArchiveVo archive : archiveList) {
            NewComplianceCompanyItemdata data = new NewComplianceCompanyItemdata()
                    .setCid(archive.getCid()).setItemcodeId(itemcodeId).setFieldName(filedName + "_" + archive.getId());
            this.processCompleteFinishTsArchiveData(archive, detailList, data);
            data.setFormat(2);
            result.add(data);
            index++;
        }
        return result;
    }

    /**
     * 加载档案数据，按首次合规时间和投产时间筛选项目年份
     *
     * @return List<NewComplianceCompanyItemdata>
     */
    public List<NewComplianceCompanyItemdata> newLoadLiteArchive1Data(List<Long> cidList, List<Integer> archiveTypeList, Map<Long, Date> productionMap, Map<Long, Date> firstComplianceMap) {
        // Same output as loadLiteArchive1Data; only the archive filter differs.
        archiveTypeList = CollUtil.removeAny(CollUtil.newArrayList(archiveTypeList), 2, 3, 4, 5, 6);
        if (CollUtil.isEmpty(cidList) || CollUtil.isEmpty(archiveTypeList)) {
            return Collections.emptyList();
        }
        //1 数据结构 企业 cid 记录项 itemcodeId 配备年份 yearNumber 配备种类 eg:年月  8（1-12）月 factors_name 配备数量 eg:应配 45 项  应配 总记录数 totalCount 配备数 finishCount
        //项次1和项次6 content json中的 totalCount finishCount
        //获取 itemcode 11401
        Long itemcodeId = 11401L;
        String filedName = "archive1";
        List<TsLiteArchiveVo> archiveList = liteArchiveService.queryComplianceTsLiteArchiveList(cidList);
        List<Long> archiveIdList = archiveList.stream().map(LiteArchive::getId).collect(Collectors.toList());
        List<LiteArchiveFileDetailVo> detailList = liteArchiveService.queryComplianceArchiveDetailList(archiveIdList);
        archiveList = archiveList.stream().filter(a -> {

            Long cid = a.getCid();
            Date firstComplianceTime = firstComplianceMap.get(cid);
            Date productionTime = productionMap.get(cid);
            // Companies with neither a first compliance date nor a production time contribute no
            // type 1 rows.
            if (firstComplianceTime == null && productionTime == null) {
                return Boolean.FALSE;
            }
            Integer twoYearsBeforeComplianceYear = firstComplianceTime == null ? null : getTwoYearsBefore(firstComplianceTime);
            Integer oneYearAfterProductionYear = productionTime == null ? null : getOneYearAfter(productionTime);


            // The project year is taken in the JVM default zone, like both bounds, so the three
            // years compare consistently.
            int projectTimeYear = a.getProjectTime().toInstant()
                    .atZone(ZoneId.systemDefault())
                    .toLocalDate()
                    .getYear();

            // Example: first compliance in year N gives bound N-2 and production in year N-1 gives
            // bound N; a project in year N-1 is rejected, one in year N passes.
            boolean withinTimeRange = isWithinTimeRange(projectTimeYear, twoYearsBeforeComplianceYear, oneYearAfterProductionYear);
            if (!withinTimeRange) {
                return Boolean.FALSE;
            }

            // Past the year check, the same completeness rule applies as in loadLiteArchive1Data.
            return a.getMissingItem() == null && a.getProjectFinishTime() != null;
        }).toList();
        int index = 0;
        List<NewComplianceCompanyItemdata> result = new ArrayList<>();
        for (TsLiteArchiveVo archive : archiveList) {
            NewComplianceCompanyItemdata data = new NewComplianceCompanyItemdata()
                    .setCid(archive.getCid()).setItemcodeId(itemcodeId).setFieldName(filedName + "_" + archive.getId());
            this.processCompleteFinishTsArchiveData(archive, detailList, data);
            data.setFormat(2);
            result.add(data);
            index++;
        }
        return result;
    }

    /**
     * Sets totalCount to the number of file name ids required by the archive's finished stages and
     * finishCount to how many of them have a detail row with non-blank fileIds. Example: only
     * evaluation finished requires 104, 103, 105, 102 and 101 (total 5); filled details for 101
     * and 104 give finishCount 2. completeFinish 1 is the flag calculateScoreForArchive1 checks
     * before deducting.
     */
    private void processCompleteFinishTsArchiveData(TsLiteArchiveVo archive, List<LiteArchiveFileDetailVo> detailList, NewComplianceCompanyItemdata data) {
        Long archiveId = archive.getId();
        // The whole detail list is regrouped for every archive and only this archive's rows are
        // used; an archive without details keeps finishCount 0.
        Map<Long, List<LiteArchiveFileDetailVo>> detailMap = detailList
                .stream().collect(Collectors.groupingBy(LiteArchiveFileDetailVo::getLiteArchiveId));
        List<LiteArchiveFileDetailVo> dList = detailMap.get(archiveId);
        List<Long> requireList = this.getCompleteFinishRequireList(archive);

        // Collectors.toMap without a merge function throws on duplicate keys, so the required ids
        // must stay distinct. Several detail rows for one id just set the same flag again.
        Map<Long, Boolean> requireMap = requireList.stream().collect(
                Collectors.toMap(Function.identity(), i -> Boolean.FALSE));
        if (CollUtil.isNotEmpty(dList)) {
            dList.stream().filter(d -> requireList.contains(d.getFileNameId())
                            && CharSequenceUtil.isNotBlank(d.getFileIds()))
                    .forEach(d -> requireMap.put(d.getFileNameId(), Boolean.TRUE));
        }
        int totalCount = requireList.size();
        long finishCount = requireMap.values().stream().filter(Boolean::booleanValue).count();
        JSONObject json = new JSONObject();
        json.put("title", archive.getTitle());
        json.put("archiveId", archiveId);
        json.put("totalCount", totalCount);
        json.put("finishCount", finishCount);
        json.put("completeFinish", 1);
        data.setResultData(json.toJSONString());
    }

    /**
     * Required file name ids grow with each stage whose state equals
     * TsProjectSimpleStateEnum.FINISH: three for evaluation, two for design and five for control.
     * 102 and 101 are always required, so totals run from 2 to 12.
     */
    private List<Long> getCompleteFinishRequireList(TsLiteArchiveVo archive) {
        List<Long> requireList = new ArrayList<>();
        if (TsProjectSimpleStateEnum.FINISH.getCode().equals(archive.getEvalState())) {
            requireList.addAll(CollUtil.toList(104L, 103L, 105L));
        }
        if (TsProjectSimpleStateEnum.FINISH.getCode().equals(archive.getDesignState())) {
            requireList.addAll(CollUtil.toList(106L, 107L));
        }
        if (TsProjectSimpleStateEnum.FINISH.getCode().equals(archive.getControlState())) {
            requireList.addAll(CollUtil.toList(109L, 108L, 110L, 111L, 1120L));
        }
        requireList.addAll(CollUtil.toList(102L, 101L));
        return requireList;
    }

    /**
     * Key from cid, item code id and field name. The type 2-4 loader uses it to match loaded rows
     * to their placeholders, so both must have these three values set before the key is built.
     */
    private String generaMapKey(NewComplianceCompanyItemdata d) {
        return StringUtils.concatStr(",", String.valueOf(d.getCid()),
                String.valueOf(d.getItemcodeId()), d.getFieldName());
    }

    /**
     * 初始化档案的数据，先初始化项次2 3 4 字段填满空数据，后期在填充
     *
     * @param cids               cids
     * @param archiveTypeList    archiveTypeList
     * @param archiveYear        archiveYear
     * @param productionMap      productionMap
     * @param firstComplianceMap firstComplianceMap
     * @return List<NewComplianceCompanyItemdata>
     */
    public List<NewComplianceCompanyItemdata> loadLiteArchive234Data(List<Long> cids, List<Integer> archiveTypeList, List<Integer> archiveYear, Map<Long, Date> productionMap, Map<Long, Date> firstComplianceMap) {
        // Removes 1, 5 and 6 from a copy, keeping types 2, 3 and 4. Unlike the other loaders it
        // returns null, not an empty list, when nothing is left.
        archiveTypeList = CollUtil.removeAny(CollUtil.newArrayList(archiveTypeList), 1, 5, 6);
        if (CollectionUtils.isEmpty(cids) || CollectionUtils.isEmpty(archiveTypeList)) {
            return null;
        }
        List<String> yearArr = archiveYear.stream().map(String::valueOf)
                .collect(Collectors.toList());
        Set<String> distinctYearSet = new HashSet<>();
        Map<Long, Set<String>> cidTitleSetMap = new HashMap<>();
        List<NewComplianceCompanyItemdata> initDataList = new ArrayList<>();
        // First pass builds one placeholder row per company and type, holding a nodata entry for
        // every requested year inside the company's time range; companies with neither date get no
        // rows at all.
        for (Long cid : cids) {
            Date firstComplianceTime = firstComplianceMap.get(cid);
            Date productionTime = productionMap.get(cid);
            if (firstComplianceTime == null && productionTime == null) {
                continue;
            }
            Integer twoYearsBeforeComplianceYear = firstComplianceTime == null ? null : getTwoYearsBefore(firstComplianceTime);
            Integer oneYearAfterProductionYear = productionTime == null ? null : getOneYearAfter(productionTime);

            // Example: requested years N-3 to N with a lower bound of N-1 keep N-1 and N.
            List<String> yearArrTemp = yearArr.stream()
                    .filter(year -> isWithinTimeRange(Convert.toInt(year), twoYearsBeforeComplianceYear, oneYearAfterProductionYear))
                    .toList();

            for (Integer archiveType : archiveTypeList) {
                NewComplianceCompanyItemdata itemdata = new NewComplianceCompanyItemdata();
                if (Objects.equals(archiveType, 2)) {
                    itemdata.setItemcodeId(11402L);
                } else if (Objects.equals(archiveType, 3)) {
                    itemdata.setItemcodeId(11403L);
                } else if (Objects.equals(archiveType, 4)) {
                    itemdata.setItemcodeId(11404L);
                }
                // When no requested year is in range, the row is still added, but its resultData
                // stays null.
                if (CollectionUtils.isNotEmpty(yearArrTemp)) {
                    JSONArray jsonArray = new JSONArray();
                    for (String title : yearArrTemp) {
                        JSONObject json = new JSONObject();
                        // distinctYearSet feeds the single query below, while cidTitleSetMap
                        // remembers each company's own years, so years kept only for other
                        // companies are dropped later.
                        distinctYearSet.add(title);
                        // 将年份添加到对应的cid集合中
                        cidTitleSetMap.computeIfAbsent(cid, k -> new HashSet<>()).add(title);
                        json.put("year", title + "年");
                        json.put("archiveId", "");
                        json.put("finishCount", 0);
                        // nodata true makes calcLoseScore take the full 5 points for the item
                        // unless loaded data replaces this entry.
                        json.put("nodata", true);
                        json.put("finishstatus", false);
                        // Placeholder totals per type are 11 for type 2, 4 for type 3 and 6 for
                        // type 4, always with finishCount 0.
                        if (Objects.equals(archiveType, 2)) {
                            json.put("totalCount", 11);
                        } else if (Objects.equals(archiveType, 3)) {
                            json.put("totalCount", 4);
                        } else if (Objects.equals(archiveType, 4)) {
                            json.put("totalCount", 6);
                        }
                        jsonArray.add(json);
                    }
                    itemdata.setResultData(jsonArray.toJSONString());
                }
                itemdata.setCid(cid);
                itemdata.setDataType(2);
                itemdata.setFieldName("archive" + archiveType);
                initDataList.add(itemdata);
            }
        }

        // One query covers all companies, types and collected years.
        List<LiteArchiveFileDetailVo> liteArchives = liteArchiveService.listArchiveComplianceScoreVo(
                cids, new ArrayList<>(archiveTypeList), new ArrayList<>(distinctYearSet)
        );
        // With no archive rows at all, every placeholder is returned as it is.
        if (CollectionUtils.isEmpty(liteArchives)) {
            return initDataList;
        }
        // Placeholders keyed by generaMapKey; a duplicate key keeps the first row.
        Map<String, NewComplianceCompanyItemdata> initDataMap = initDataList.stream().collect(
                Collectors.toMap(k ->
                        generaMapKey(k)
                        , v -> v, (v1, v2) -> v1));
        Map<Long, List<LiteArchiveFileDetailVo>> cidListArchiveMap = liteArchives
                .stream().collect(Collectors.groupingBy(LiteArchiveFileDetailVo::getCid));
        List<NewComplianceCompanyItemdata> result = new ArrayList<>();
        cidListArchiveMap.forEach((cid, cidLiteArchiveList) -> {
            if (CollectionUtils.isNotEmpty(cidLiteArchiveList)) {
                Map<Integer, List<LiteArchiveFileDetailVo>> archiveTypeMap = cidLiteArchiveList
                        .stream().collect(Collectors.groupingBy(LiteArchiveFileDetailVo::getArchiveType));

                archiveTypeMap.forEach((archiveType, typeArchiveList) -> {
                    if (CollectionUtils.isNotEmpty(typeArchiveList)) {
                        NewComplianceCompanyItemdata itemdata = new NewComplianceCompanyItemdata();
                        itemdata.setCid(cid);
                        if (Objects.equals(archiveType, 2)) {
                            itemdata.setItemcodeId(11402L);
                        } else if (Objects.equals(archiveType, 3)) {
                            itemdata.setItemcodeId(11403L);
                        } else if (Objects.equals(archiveType, 4)) {
                            itemdata.setItemcodeId(11404L);
                        }
                        JSONArray jsonArray = new JSONArray();
                        // Rows of one type are sorted by title and grouped in that order, so
                        // loaded year entries come out in ascending title order. Titles are
                        // matched against the company's bare year strings, so a title is used only
                        // when it equals one.
                        Map<String, List<LiteArchiveFileDetailVo>> archiveTitleMap = typeArchiveList
                                .stream().sorted(Comparator.comparing(LiteArchiveFileDetailVo::getTitle, Comparator.naturalOrder()))
                                .collect(Collectors.groupingBy(LiteArchiveFileDetailVo::getTitle, LinkedHashMap::new, Collectors.toList()));
                        archiveTitleMap.forEach((title, archiveTitleList) -> {
                            // 检查是否存在对应的cid和title
                            if (cidTitleSetMap.containsKey(cid) && cidTitleSetMap.get(cid).contains(title)) {
                                Long liteArchiveId = archiveTitleList.get(0).getLiteArchiveId();
                                //总记录项数
                                final long totalCount = LiteArchiveUtils.getHgRequiredListVo(archiveTitleList, null).size();
                                //已填写配备完成的记录项数
                                long finishCount = LiteArchiveUtils.getHgRequiredListVo(archiveTitleList, true).size();

                                JSONObject json = new JSONObject();
                                json.put("year", title + "年");
                                json.put("archiveId", Convert.convert(String.class, liteArchiveId));
                                json.put("totalCount", totalCount);
                                json.put("finishCount", finishCount);
                                json.put("finishstatus", finishCount >= totalCount);
                                jsonArray.add(json);
                            }
                        });
                        // The replacement array holds the years that have archive rows plus the
                        // placeholder's nodata entries for the other years, and it replaces the
                        // whole placeholder.
                        itemdata.setFieldName("archive" + archiveType);
                        // Example: placeholder years N-1 and N with rows only for N give the
                        // loaded N entry followed by the N-1 nodata entry, which still makes
                        // calcLoseScore deduct the full 5. A placeholder without resultData adds
                        // nothing, so the array may stay empty.
                        NewComplianceCompanyItemdata placeholder = initDataMap.get(generaMapKey(itemdata));
                        if (placeholder != null && placeholder.getResultData() != null) {
                            Set<Object> loadedYears = jsonArray.stream().map(o -> ((JSONObject) o).get("year")).collect(Collectors.toSet());
                            for (JSONObject placeholderJson : JSON.parseArray(placeholder.getResultData(), JSONObject.class)) {
                                if (!loadedYears.contains(placeholderJson.get("year"))) {
                                    jsonArray.add(placeholderJson);
                                }
                            }
                        }
                        itemdata.setResultData(jsonArray.toJSONString());
                        itemdata.setFormat(2);
                        result.add(itemdata);
                    }
                });
            }
        });
        // Loaded rows replace placeholders only under an existing key; rows for companies or types
        // without a placeholder are dropped.
        if (CollectionUtils.isNotEmpty(result)) {
            for (NewComplianceCompanyItemdata itemdata : result) {
                String mapKey = generaMapKey(itemdata);
                if (initDataMap.containsKey(mapKey)) {
                    initDataMap.put(mapKey, itemdata);
                }
            }
        }
        // Values come from a HashMap, so row order is not stable between runs.
        return initDataMap.values().stream().collect(Collectors.toList());
    }


    /**
     * <p>Description: 计算扣减分数 </p>
     *
     * @param itemcodeId
     * @param fieldsItemDataMap
     * @param importantTypeStr
     * @return: java.math.BigDecimal
     */
    @Override
    public BigDecimal calcLoseScore(Long itemcodeId, Map<String, NewComplianceCompanyItemdata> fieldsItemDataMap, String importantTypeStr) {
        // Starts at zero and only subtracts; an empty field map means the item has no data and
        // loses the full 5 points.
        BigDecimal score = BigDecimal.ZERO;
        if (MapUtil.isEmpty(fieldsItemDataMap)) {
            return this.itemTotalScore().negate();
        }
        // Type 1 archives: the deductions of all archive rows add up without a cap in this method.
        if (Objects.equals(itemcodeId, 11401L)) {
            score = calculateScoreForArchive1(fieldsItemDataMap, score);
        }

        // Item codes 11402 to 11405 share one rule: any nodata entry costs the full 5; otherwise
        // each unfinished required item over all rows and years costs 0.1, capped at 3. Example:
        // 12 unfinished gives -1.2, and 40 unfinished gives 4.0, which is cut to -3.0.
        if (Objects.equals(itemcodeId, 11402L) || Objects.equals(itemcodeId, 11403L) || Objects.equals(itemcodeId, 11404L) || Objects.equals(itemcodeId, 11405L)) {
            BigDecimal totalUnfinished = BigDecimal.ZERO;

            for (NewComplianceCompanyItemdata itemdata : fieldsItemDataMap.values()) {
                String resultData = itemdata.getResultData();
                try {
                    // resultData may be a JSON array (types 2-4) or a single object (type 5);
                    // other content is skipped, and a parse failure is logged and skipped.
                    if (JSONValidator.from(resultData).validate()) {
                        List<JSONObject> jsonArray = new ArrayList<>();
                        if (JSON.isValidArray(resultData)) {
                            jsonArray = JSON.parseArray(resultData, JSONObject.class);

                        } else if (JSON.isValidObject(resultData)) {
                            JSONObject jsonObject = JSON.parseObject(resultData);
                            jsonArray.add(jsonObject);
                        }
                        if (CollectionUtils.isNotEmpty(jsonArray)) {
                            for (JSONObject jsonObject : jsonArray) {
                                Boolean nodata = jsonObject.getBoolean("nodata");
                                // Returns at once, so later entries and rows are not examined.
                                if (Objects.equals(nodata, true)) {
                                    //如果存在没档案数据则直接扣五分
                                    return this.itemTotalScore().negate();
                                }
                                // A missing count is read as 0.
                                long totalCount = jsonObject.getLongValue("totalCount");
                                long finishCount = jsonObject.getLongValue("finishCount");
                                long unfinished = totalCount - finishCount;
                                totalUnfinished = totalUnfinished.add(BigDecimal.valueOf(unfinished));
                            }
                        }
                    }
                } catch (Exception e) {
                    log.error("解析json出错", e);
                }
            }

            BigDecimal maxDeduct = new BigDecimal("3.0");
            BigDecimal deduct = totalUnfinished.multiply(new BigDecimal("0.1"));
            if (deduct.compareTo(maxDeduct) > 0) {
                deduct = maxDeduct;
            }
            score = score.subtract(deduct);
        }
        //项次6计分
        if (Objects.equals(itemcodeId, 11406L)) {
            // Staff item 11406: a "false" hasArchive row costs the full 5; otherwise each
            // uncompleted staff record costs 0.1, with a floor of -3. Example: 12 gives -1.2, and
            // 50 gives -5.0, which max lifts to -3.
            if (fieldsItemDataMap.get("hasArchive") != null && StringUtils.isNotBlank(fieldsItemDataMap.get("hasArchive").getResultData())) {
                if ("false".equals(fieldsItemDataMap.get("hasArchive").getResultData())) {
                    return this.itemTotalScore().negate();
                }
            }
            if (fieldsItemDataMap.get("unCompletedNum") != null && StringUtils.isNotBlank(fieldsItemDataMap.get("unCompletedNum").getResultData())) {
                String unCompletedNum = Optional.ofNullable(fieldsItemDataMap.get("unCompletedNum").getResultData()).orElse("0");
                // unCompletedNum must be a plain integer string, as loadLiteArchive6Data writes
                // it, for new BigDecimal to parse it.
                score = new BigDecimal(unCompletedNum).multiply(new BigDecimal("-0.1")).max(new BigDecimal("-3"));
            }
        }
        // Item codes not handled above return zero.
        return score;
    }

    /**
     * Subtracts 0.1 per missing required file for each archive row flagged completeFinish 1; for
     * example, total 5 with finish 2 costs 0.3. Rows without the flag are skipped, and a JSON
     * array fails parseObject and is logged.
     */
    private BigDecimal calculateScoreForArchive1(Map<String, NewComplianceCompanyItemdata> fieldsItemDataMap, BigDecimal score) {
        for (NewComplianceCompanyItemdata itemdata : fieldsItemDataMap.values()) {
            String resultData = itemdata.getResultData();
            try {
                if (JSONValidator.from(resultData).validate()) {
                    JSONObject jsonObject = JSON.parseObject(resultData);
                    Optional<Integer> completeFinish = Optional.ofNullable(jsonObject.getInteger("completeFinish"));
                    if (completeFinish.isPresent() && completeFinish.get() == 1) {
                        BigDecimal totalCount = Convert.toBigDecimal(jsonObject.getString("totalCount"));
                        BigDecimal finishCount = Convert.toBigDecimal(jsonObject.getString("finishCount"));
                        score = score.subtract(totalCount.subtract(finishCount).multiply(Convert.toBigDecimal("0.1")));
                    }
                }
            } catch (Exception e) {
                log.error("解析三同时档案json出错", e);
            }
        }
        return score;
    }

    /**
     * Keeps the earliest createDate per company when several records come back. Companies without
     * records are absent from the map, which the type 1-4 loaders treat as having no compliance
     * bound.
     */
    private Map<Long, Date> getCompanyFirstComplianceTime(List<Long> cidList) {
        if (CollUtil.isEmpty(cidList)) {
            return Collections.emptyMap();
        }
        List<NewComplianceCompanyInfo> infoList = complianceCompanyInfoService.getCompanyFirstComplianceTime(cidList);
        return infoList.stream().collect(Collectors.toMap(NewComplianceCompanyInfo::getCid, NewComplianceCompanyInfo::getCreateDate, (v1, v2) -> {
            return v1.before(v2) ? v1 : v2;
        }));
    }

    /**
     * Calendar year of the date in the JVM default zone, minus two; only the year matters, so any
     * day in year N gives N-2.
     */
    private static int getTwoYearsBefore(Date date) {
        return date.toInstant()
                .atZone(ZoneId.systemDefault())
                .toLocalDate()
                .minusYears(2)
                .getYear();
    }

    /**
     * Same approach plus one year: production in year N gives N+1.
     */
    private static int getOneYearAfter(Date date) {
        return date.toInstant()
                .atZone(ZoneId.systemDefault())
                .toLocalDate()
                .plusYears(1)
                .getYear();
    }

    /**
     * Lower bound only: the year must reach every bound that is present, which means the larger of
     * the two. With both null it returns true, though both callers skip that case before calling.
     * There is no upper bound.
     */
    private static boolean isWithinTimeRange(Integer timeYear, Integer twoYearsBeforeComplianceYear, Integer oneYearAfterProductionYear) {
        if (twoYearsBeforeComplianceYear == null) {
            return oneYearAfterProductionYear == null || timeYear >= oneYearAfterProductionYear;
        }
        if (oneYearAfterProductionYear == null) {
            return timeYear >= twoYearsBeforeComplianceYear;
        }
        return timeYear >= twoYearsBeforeComplianceYear && timeYear >= oneYearAfterProductionYear;
    }
}
