/*
 * Recomputes each company's count of workers exposed to occupational hazards from several sources
 * and pushes the results to remote services. handHarmNum loads grade records and victims info in
 * parallel, fetches exposure-evaluation rows in batches of 1000 companies on a shared pool, and
 * derives a count and source code per company. It then saves the victims records, batch-updates
 * the counts, and resets the identify value for companies whose identification predates the
 * exposure data. handHarmNum2 ranks declared, exposure and edited counts through
 * sortCompanyHarmNumVo and writes the first survivor. recordLastYearHarmNum serialises each
 * available source per company into a JSON list and stores it in batches of 1000.
 */
package cn.belrilia.modules.health.supervise.service.company.impl;

import cn.belrilia.modules.datacentre.enums.PickupCountSourceEnum;
import cn.belrilia.modules.datacentre.model.supervise.CompanyGradeModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanyVictimsInfo;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByVictimsInfoService;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideService;
import cn.belrilia.modules.health.entity.base.company.grade.vo.CompanyHarmNumVo;
import cn.belrilia.modules.health.service.base.workinfo.IWorkRoleInfoService;
import cn.belrilia.modules.health.supervise.service.company.ICompanyPickupCountService;
import cn.belrilia.modules.health.supervise.service.company.grade.ICompanyGradeV3RecService;
import cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluate;
import cn.belrilia.services.hfi.api.service.riskev.IRiskExposeEvaluateService;
import cn.belrilia.util.common.ListUtils;
import cn.belrilia.util.common.date.DateUtils;

import com.alibaba.dubbo.rpc.RpcContext;
import com.alibaba.fastjson.JSONObject;
import com.xxl.job.core.context.XxlJobHelper;

import jakarta.annotation.Resource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import lombok.SneakyThrows;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Exposed as a Dubbo service; it keeps no mutable state of its own, so each call builds its own
 * lists and maps while sharing the injected references and the pool.
 */
@Slf4j
@DubboService
public class CompanyPickupCountServiceImpl implements ICompanyPickupCountService {


    /**
     * Local bean that reads declared and edited counts and writes the last-year JSON in batches.
     */
    @Autowired
    ICompanyGradeV3RecService gradeV3RecService;

    /**
     * Target of batchUpdatePickupCount in both handHarmNum variants.
     */
    @DubboReference(version = "1.0.0")
    ICompanyProvideByHSEService provideByHSEService;

    /**
     * Supplies the company grade records; it is called with null when no single company is given.
     */
    @DubboReference(version = "1.0.0")
    private ICompanyProvideService companyProvideService;

    /**
     * Source of exposure-evaluation rows whose workNum becomes the harm count and whose lastDate
     * becomes its update date.
     */
    @DubboReference
    private IRiskExposeEvaluateService exposeEvaluateService;

    /**
     * Read only by recordLastYearHarmNum, for the system staff counts.
     */
    @DubboReference
    private IWorkRoleInfoService workRoleInfoService;

    /**
     * Read for stored identify times and written with one rebuilt record per graded company.
     */
    @DubboReference(version = "1.0.0")
    private ICompanyProvideByVictimsInfoService victimsInfoService;

    /**
     * Runs the two initial loads and every 1000-cid batch in handHarmNum, so its size limits how
     * many of those remote calls run at once.
     */
    @Resource(name = "gradeThreadPoolExecutor")
    private ExecutorService executorService;

    /**
     * Used last in handHarmNum to set the identify value to 0 for invalidated companies.
     */
    @DubboReference(version = "1.0.0")
    private ICompanyProvideBySuperviseService companyProvideBySuperviseService;


    @Override
    @SneakyThrows
    public void handHarmNum(List<Long> cidParams) throws InterruptedException {

        // 当前存在的已有等级记录
        CompletableFuture<List<CompanyGradeModel>> companyGradeModelListFutrure = CompletableFuture.supplyAsync(() -> {
            // Both loads are submitted before either is awaited, so the two remote calls overlap.
            return companyProvideService.listComapnyGradeInfo(cidParams);
        }, executorService);

        CompletableFuture<List<CompanyVictimsInfo>> victimsInfosTempFutrure = CompletableFuture.supplyAsync(() -> {
            return victimsInfoService.listCompanyVictimsInfo(cidParams);
        }, executorService);

        // Waits for both loads, so the get calls below return at once; a failure in either
        // surfaces here as a CompletionException.
        CompletableFuture.allOf(companyGradeModelListFutrure, victimsInfosTempFutrure).join();

        List<CompanyGradeModel> companyGradeModelList = companyGradeModelListFutrure.get();
        // With no grade records the method returns before any write, including the victims info
        // save.
        if (CollectionUtils.isEmpty(companyGradeModelList)) {
            return;
        }
        List<CompanyVictimsInfo> victimsInfos = victimsInfosTempFutrure.get();

        // XxlJobHelper.getJobId is positive only inside a scheduled job run, so job-log lines are
        // written only then.
        long jobId = XxlJobHelper.getJobId();
        if (jobId > 0) {
            XxlJobHelper.log("需要处理companyGradeModelList 数：{}", companyGradeModelList.size());
        }
        if (jobId > 0) {
            XxlJobHelper.log("需要处理victimsInfos 数：{}", victimsInfos.size());
        }

        // Synchronized because the batch tasks below append to it concurrently.
        List<CompanyHarmNumVo> riskHarmList = Collections.synchronizedList(new ArrayList<>());

        // Keyed by cid; if two rows share a cid, the first one kept wins.
        Map<Long, CompanyVictimsInfo> victimsInfoMap = victimsInfos == null ? new HashMap<>() : victimsInfos.stream()
                .collect(Collectors.toMap(CompanyVictimsInfo::getCid, Function.identity(), (v1, v2) -> v1));

        List<Long> cidListTemp = companyGradeModelList.stream().map(CompanyGradeModel::getCid).collect(Collectors.toList());

        // Splits the cids into chunks of 1000, e.g. 2500 cids give chunks of 1000, 1000 and 500,
        // each sent as one remote call on the pool.
        List<List<Long>> cidSplitList = ListUtils.split(cidListTemp, 1000);
        if (CollectionUtils.isNotEmpty(cidSplitList)) {
            // Unlike the other two methods, riskId and riskCreateDate are copied here, because the
            // identify check below compares against the risk create date.
            CompletableFuture[] futures = cidSplitList.stream().map(cidSplit -> CompletableFuture.runAsync(() -> {
                if (CollectionUtils.isNotEmpty(cidSplit)) {
                    List<RiskExposeEvaluate> touchHarmPeopleNumber = exposeEvaluateService.getTouchHarmPeopleNumber(cidSplit);
                    List<CompanyHarmNumVo> collect = touchHarmPeopleNumber.stream().map(t -> {
                        CompanyHarmNumVo chv = new CompanyHarmNumVo();
                        chv.setCid(t.getCid());
                        chv.setHarmNum(t.getWorkNum());
                        chv.setUpdateDate(DateUtils.getDate(t.getLastDate()));
                        chv.setRiskId(t.getId());
                        chv.setRiskCreateDate(DateUtils.getDate(t.getCreateDate()));
                        return chv;
                    }).collect(Collectors.toList());
                    if (CollectionUtils.isNotEmpty(collect)) {
                        riskHarmList.addAll(collect);
                    }
                }
            }, executorService)).toArray(CompletableFuture[]::new);

            // All batches must finish before the maps are built; an exception in any batch
            // surfaces here and stops the method before any write.
            CompletableFuture.allOf(futures).join();
        }

        if (jobId > 0) {
            XxlJobHelper.log("加载riskHarmList 数：{}", riskHarmList.size());
        }


        // Batches hold disjoint cids, so a duplicate cid can only come from one batch's rows, and
        // the first of them wins.
        Map<Long, CompanyHarmNumVo> riskHarmMap = riskHarmList.stream()
                .collect(Collectors.toMap(k -> k.getCid(), v -> v,
                        (v1, v2) -> v1));


        List<CompanySuperviseModel> result = Collections.synchronizedList(new ArrayList<>());

        List<CompanyVictimsInfo> victimRecList = Collections.synchronizedList(new ArrayList<>());

        List<Long> invalidCidList = Collections.synchronizedList(new ArrayList<>());

        // Runs in parallel, so the result lists are not in grade-list order; each grade record
        // yields exactly one victims record and one supervise model.
        companyGradeModelList.parallelStream().forEach(companyGrade -> {
            Long cid = companyGrade.getCid();

            // All seven force-update flags are set on every record, whether or not exposure data
            // is found for the cid.
            CompanyVictimsInfo victimRec = new CompanyVictimsInfo();
            victimRec.setCid(cid);
            victimRec.setForceUpdateInfoPickupCount(true);
            victimRec.setForceUpdateInfoPickupDate(true);
            victimRec.setForceUpdateDecPickupCount(true);
            victimRec.setForceUpdateDecPickupDate(true);
            victimRec.setForceUpdateRiskId(true);
            victimRec.setForceUpdateRiskPickupCount(true);
            victimRec.setForceUpdateRiskPickupDate(true);

            victimRecList.add(victimRec);

            CompanyHarmNumVo riskInfoHarm = riskHarmMap.get(cid);

            if (riskInfoHarm != null) {
                victimRec.setRiskId(riskInfoHarm.getRiskId());
                victimRec.setRiskPickupCount(riskInfoHarm.getHarmNum());
                victimRec.setRiskPickupDate(riskInfoHarm.getUpdateDate());
                victimRec.setRiskCreateDate(riskInfoHarm.getRiskCreateDate());
                // Tagging the source here is what makes the riskInfo check at the identify test
                // pass; in this method it is always riskInfo by then.
                riskInfoHarm.setSource(PickupCountSourceEnum.riskInfo.getCode());
            }


            CompanySuperviseModel cm = new CompanySuperviseModel();

            if (riskInfoHarm != null) {
                cm.setCid(riskInfoHarm.getCid());
                cm.setId(riskInfoHarm.getCid());
                cm.setPickupCount(riskInfoHarm.getHarmNum());
                // A positive identify value makes supervise the default source even though the
                // count comes from exposure data.
                if (companyGrade.getVictimsIdentify() != null && companyGrade.getVictimsIdentify() > 0) {
                    cm.setPickupCountSource(PickupCountSourceEnum.supervise.getCode());
                    Integer harmSource = riskInfoHarm.getSource();
                    Integer harmNum = riskInfoHarm.getHarmNum();
                    Long riskId = riskInfoHarm.getRiskId();

                    // Identify value must be exactly 1 and the count above 2; e.g. identified on
                    // 10 January with risk data created 1 March and a count of 5, the source flips
                    // to riskInfo, an invalid time is stamped and the cid is queued; with a count
                    // of 2 it stays supervise.
                    if (Objects.equals(companyGrade.getVictimsIdentify(), 1) && Objects.equals(harmSource, PickupCountSourceEnum.riskInfo.getCode())
                            && harmNum != null && harmNum > 2) {
                        CompanyVictimsInfo companyVictimsInfo = victimsInfoMap.get(cid);
                        if (companyVictimsInfo != null) {
                            Date dbIdentifyTime = companyVictimsInfo.getIdentifyTime();
                            if (dbIdentifyTime != null
                                    && riskInfoHarm.getRiskCreateDate() != null
                                    && dbIdentifyTime.getTime() < riskInfoHarm.getRiskCreateDate().getTime()) {
                                // 识别时间早于检测数据的创建时间
                                cm.setPickupCountSource(PickupCountSourceEnum.riskInfo.getCode());
                                // 识别剔除
                                victimRec.setIdentifyInvalidTime(new Date());
                                invalidCidList.add(cid);
                            }
                        }
                    }
                } else {
                    // No identification: the source is the riskInfo code tagged above.
                    cm.setPickupCountSource(riskInfoHarm.getSource());
                }
            } else {
                // No exposure row: the count is written as null, and the source is supervise when
                // identified, otherwise none.
                cm.setCid(cid);
                cm.setId(cid);
                cm.setPickupCount(null);
                if (companyGrade.getVictimsIdentify() != null && companyGrade.getVictimsIdentify() > 0) {
                    cm.setPickupCountSource(PickupCountSourceEnum.supervise.getCode());
                } else {
                    cm.setPickupCountSource(PickupCountSourceEnum.none.getCode());
                }
            }
            // The victims record mirrors the final count and source, so both writes agree.
            victimRec.setPickupCount(cm.getPickupCount());
            victimRec.setPickupCountSource(cm.getPickupCountSource());

            result.add(cm);
        });

        if (jobId > 0) {
            XxlJobHelper.log("需更新victimRecList 数：{}", victimRecList.size());
        }
        // The attachment is set again before the second write, so each of the two calls carries
        // it.
        RpcContext.getContext().setAttachment("skip_sensitive_log", "true");
        // Order of writes: victims info, then counts, then the identify reset; a failure in an
        // earlier call skips the later ones.
        victimsInfoService.saveCompanyVictimsInfoList(victimRecList);

        if (jobId > 0) {
            XxlJobHelper.log("需更新result 数：{}", result.size());
        }
        RpcContext.getContext().setAttachment("skip_sensitive_log", "true");
        provideByHSEService.batchUpdatePickupCount(result);



        if (jobId > 0) {
            XxlJobHelper.log("需更新invalidCidList 数：{}", invalidCidList.size());
        }
        // Called even when no company was invalidated.
        companyProvideBySuperviseService.updateVictimsIdentifyIds(invalidCidList, 0);
    }

    /**
     * Variant that takes one company, or all companies when cidParam is null, and writes whichever
     * of the declared, exposure and edited counts ranks first.
     */
    public void handHarmNum2(Long cidParam) {
        // 定义申报的人员数机构
        List<CompanyHarmNumVo> declareHarmInfoList =
                gradeV3RecService.listAllCompanyDeclareInfo(Arrays.asList(cidParam));
        // 定义编辑的结果
        List<CompanyHarmNumVo> reportInfoHarmList =
                gradeV3RecService.listAllCompanyReportInfo(Arrays.asList(cidParam));
        log.info("获取申报数据{}条", declareHarmInfoList.size());
        log.info("获取编辑的结果{}条", reportInfoHarmList.size());
        // Duplicate cids keep the first entry, in both this map and the next.
        Map<Long, CompanyHarmNumVo> declareHarmInfoMap = declareHarmInfoList.stream()
                .collect(Collectors.toMap(k -> k.getCid(), v -> v,
                        (v1, v2) -> v1));
        Map<Long, CompanyHarmNumVo> reportInfoHarmMap = reportInfoHarmList.stream()
                .collect(Collectors.toMap(k -> k.getCid(), v -> v,
                        (v1, v2) -> v1));
        List<CompanyHarmNumVo> riskHarmList = Collections.synchronizedList(new ArrayList<>());

        List<CompanyGradeModel> companyGradeModelList = new ArrayList<>();


        // All companies: batches of 1000 are fetched one after another on the calling thread, not
        // on the pool.
        if (cidParam == null) {
            companyGradeModelList = companyProvideService.listComapnyGradeInfo(null);
            List<Long> cidListTemp = companyGradeModelList.stream().map(CompanyGradeModel::getCid).collect(Collectors.toList());
            List<List<Long>> cidSplitList = ListUtils.split(cidListTemp, 1000);
            for (List<Long> cidList : cidSplitList) {
                List<RiskExposeEvaluate> touchHarmPeopleNumber = exposeEvaluateService.getTouchHarmPeopleNumber(cidList);
                List<CompanyHarmNumVo> collect = touchHarmPeopleNumber.stream().map(t -> {
                    CompanyHarmNumVo chv = new CompanyHarmNumVo();
                    chv.setCid(t.getCid());
                    chv.setHarmNum(t.getWorkNum());
                    chv.setUpdateDate(DateUtils.getDate(t.getLastDate()));
                    return chv;
                }).collect(Collectors.toList());

                riskHarmList.addAll(collect);
            }

        } else {
            // Single company: one exposure call with just that cid.
            List<RiskExposeEvaluate> touchHarmPeopleNumber = exposeEvaluateService.getTouchHarmPeopleNumber(Arrays.asList(cidParam));
            if (CollectionUtils.isNotEmpty(touchHarmPeopleNumber)) {

                List<CompanyHarmNumVo> collect = touchHarmPeopleNumber.stream().map(t -> {
                    CompanyHarmNumVo chv = new CompanyHarmNumVo();
                    chv.setCid(t.getCid());
                    chv.setHarmNum(t.getWorkNum());
                    chv.setUpdateDate(DateUtils.getDate(t.getLastDate()));
                    return chv;
                }).collect(Collectors.toList());

                riskHarmList.addAll(collect);
            }

            // Synthetic grade record carrying only the cid, so the loop below handles this company
            // like any listed one.
            CompanyGradeModel cgm = new CompanyGradeModel();
            cgm.setCid(cidParam);
            companyGradeModelList.add(cgm);
        }
        log.info("总共获取职业病危害因素接触一览表的结果{}条", riskHarmList.size());
        Map<Long, CompanyHarmNumVo> riskHarmMap = riskHarmList.stream()
                .collect(Collectors.toMap(k -> k.getCid(), v -> v,
                        (v1, v2) -> v1));
        List<CompanySuperviseModel> result = Collections.synchronizedList(new ArrayList<>());
        companyGradeModelList.parallelStream().forEach(companyGrade -> {
            Long cid = companyGrade.getCid();
            CompanyHarmNumVo declareHarmInfo = declareHarmInfoMap.get(cid);
            CompanyHarmNumVo reportInfoHarm = reportInfoHarmMap.get(cid);
            CompanyHarmNumVo riskInfoHarm = riskHarmMap.get(cid);
            // 申报人数为0时不参与比对
            if (declareHarmInfo != null && Objects.equals(declareHarmInfo.getHarmNum(), 0)) {
                declareHarmInfo = null;
            }
            // 1.对三个数据进行比对
            List<CompanyHarmNumVo> companyHarmNumVos = sortCompanyHarmNumVo(declareHarmInfo, riskInfoHarm, reportInfoHarm);

            if (CollectionUtils.isNotEmpty(companyHarmNumVos)) {
                // The first ranked entry wins; e.g. declared dated 2024 and exposure dated 2023
                // keeps the declared count, while declared 2023 and exposure 2024 picks the
                // exposure count.
                CompanyHarmNumVo companyHarmNumVo = companyHarmNumVos.get(0);
                CompanySuperviseModel cm = new CompanySuperviseModel();
                cm.setCid(companyHarmNumVo.getCid());
                cm.setId(companyHarmNumVo.getCid());
                cm.setPickupCount(companyHarmNumVo.getHarmNum());
                result.add(cm);

            } else {
                // No source with a count: the stored count is set to null.
                CompanySuperviseModel cm = new CompanySuperviseModel();
                cm.setCid(cid);
                cm.setId(cid);
                cm.setPickupCount(null);
                result.add(cm);
            }
        });

        log.info("需更新企业接害人数：{}条", result.size());
        // The whole result goes out in one call, without splitting.
        provideByHSEService.batchUpdatePickupCount(result);
    }


    /**
     * Drops null entries and entries without a count, puts dated entries ahead of undated ones,
     * and moves an entry ahead only when its update year is later; equal years compare as 0, so
     * input order decides. Returns an empty list only for an empty array.
     */
    private static List<CompanyHarmNumVo> sortCompanyHarmNumVo(CompanyHarmNumVo... list) {
        if (ArrayUtils.isNotEmpty(list)) {
            return Arrays.stream(list).filter(f -> f != null
                    && f.getHarmNum() != null).sorted((v1, v2) -> {
                // 更新时间都为空
                if (v1.getUpdateDate() == null && v2.getUpdateDate() == null) {
                    return 0;
                } else {
                    // 一空一值
                    if (v1.getUpdateDate() == null && v2.getUpdateDate() != null) {
                        return 1;
                    }
                    // 一空一值
                    if (v1.getUpdateDate() != null && v2.getUpdateDate() == null) {
                        return -1;
                    } else {
                        // 处理跨年
                        if (cn.belrilia.common.util.DateUtils.getYear(v1.getUpdateDate())
                                > cn.belrilia.common.util.DateUtils.getYear(v2.getUpdateDate())) {
                            return -1;
                        }
                        return 0;
                    }
                }
            }).collect(Collectors.toList());
        }
        return Collections.emptyList();
    }

    /**
     * Stores, per company, a JSON list of every source that has a count, rather than choosing one;
     * companies with no source are left untouched.
     */
    @Override
    public void recordLastYearHarmNum(Long cidParam) {
        // 定义申报的人员数机构
        List<CompanyHarmNumVo> declareHarmInfoList =
                gradeV3RecService.listAllCompanyDeclareInfo(Arrays.asList(cidParam));
        // 定义编辑的结果
        List<CompanyHarmNumVo> reportInfoHarmList =
                gradeV3RecService.listAllCompanyReportInfo(Arrays.asList(cidParam));
        // 定义系统人员管理表的结果
        List<CompanyHarmNumVo> systemHarmList = workRoleInfoService.getContactHazardsStaffNumByCid2(cidParam);
        log.info("获取申报数据{}条", declareHarmInfoList.size());
        log.info("获取编辑的结果{}条", reportInfoHarmList.size());
        log.info("获取系统人员管理表的结果{}条", systemHarmList.size());
        Map<Long, CompanyHarmNumVo> declareHarmInfoMap = declareHarmInfoList.stream()
                .collect(Collectors.toMap(k -> k.getCid(), v -> v,
                        (v1, v2) -> v1));
        Map<Long, CompanyHarmNumVo> reportInfoHarmMap = reportInfoHarmList.stream()
                .collect(Collectors.toMap(k -> k.getCid(), v -> v,
                        (v1, v2) -> v1));
        Map<Long, CompanyHarmNumVo> systemHarmMap = systemHarmList.stream()
                .collect(Collectors.toMap(k -> k.getCid(), v -> v,
                        (v1, v2) -> v1));
        List<CompanyHarmNumVo> riskHarmList = Collections.synchronizedList(new ArrayList<>());

        List<CompanyGradeModel> companyGradeModelList = new ArrayList<>();

        if (cidParam == null) {
            companyGradeModelList = companyProvideService.listComapnyGradeInfo(null);

            // 企业ID按每批splitSize个分组
            int splitSize = 1000;
            // Ceiling division for the page count: 2500 companies give (2500 + 999) / 1000 = 3
            // pages.
            int maxSize = (companyGradeModelList.size() + splitSize - 1) / splitSize;
            List<CompanyGradeModel> finalCompanyGradeModelList = companyGradeModelList;
            // Page n takes skip(n * 1000).limit(1000) over the cids of an ordered list, so pages
            // keep list order and do not overlap even in parallel; empty groups are dropped.
            List<List<Long>> cidListList =
                    Stream.iterate(0, n -> n + 1).limit(maxSize).parallel().map(
                            page -> finalCompanyGradeModelList.parallelStream().map(CompanyGradeModel::getCid)
                                    .skip(page * splitSize).limit(splitSize).collect(Collectors.toList())
                    ).filter(group -> !group.isEmpty()).collect(Collectors.toList());

            // Batches run through parallelStream on the common fork-join pool, not on the injected
            // executor, and append to the synchronized list.
            cidListList.parallelStream().forEach(cidList -> {
                List<RiskExposeEvaluate> touchHarmPeopleNumber1 = exposeEvaluateService.getTouchHarmPeopleNumber(cidList);
                if (CollectionUtils.isNotEmpty(touchHarmPeopleNumber1)) {
                    List<CompanyHarmNumVo> collect1 = touchHarmPeopleNumber1.stream().map(t -> {
                        CompanyHarmNumVo chv = new CompanyHarmNumVo();
                        chv.setCid(t.getCid());
                        chv.setHarmNum(t.getWorkNum());
                        chv.setUpdateDate(DateUtils.getDate(t.getLastDate()));
                        return chv;
                    }).collect(Collectors.toList());

                    riskHarmList.addAll(collect1);
                }
            });
        } else {
            List<RiskExposeEvaluate> touchHarmPeopleNumber = exposeEvaluateService.getTouchHarmPeopleNumber(Arrays.asList(cidParam));
            if (CollectionUtils.isNotEmpty(touchHarmPeopleNumber)) {

                List<CompanyHarmNumVo> collect = touchHarmPeopleNumber.stream().map(t -> {
                    CompanyHarmNumVo chv = new CompanyHarmNumVo();
                    chv.setCid(t.getCid());
                    chv.setHarmNum(t.getWorkNum());
                    chv.setUpdateDate(DateUtils.getDate(t.getLastDate()));
                    return chv;
                }).collect(Collectors.toList());

                riskHarmList.addAll(collect);
            }

            CompanyGradeModel cgm = new CompanyGradeModel();
            cgm.setCid(cidParam);
            companyGradeModelList.add(cgm);
        }
        log.info("总共获取职业病危害因素接触一览表的结果{}条", riskHarmList.size());
        Map<Long, CompanyHarmNumVo> riskHarmMap = riskHarmList.stream()
                .collect(Collectors.toMap(k -> k.getCid(), v -> v,
                        (v1, v2) -> v1));
        List<CompanySuperviseModel> result = Collections.synchronizedList(new ArrayList<>());
        companyGradeModelList.parallelStream().forEach(companyGrade -> {
            Long cid = companyGrade.getCid();
            CompanyHarmNumVo declareHarmInfo = declareHarmInfoMap.get(cid);
            CompanyHarmNumVo reportInfoHarm = reportInfoHarmMap.get(cid);
            CompanyHarmNumVo riskInfoHarm = riskHarmMap.get(cid);
            CompanyHarmNumVo systemHarm = systemHarmMap.get(cid);
            List<Map<String, String>> mapList = new ArrayList<>();
            // Declared, edited and exposure sources each need both a count and an update date to
            // be listed.
            if (declareHarmInfo != null && declareHarmInfo.getHarmNum() != null && declareHarmInfo.getUpdateDate() != null) {
                Map<String, String> map = new HashMap<>();
                map.put("type", "依据申报");
                map.put("number", declareHarmInfo.getHarmNum().toString());
                map.put("time", cn.belrilia.common.util.DateUtils.formatDate(declareHarmInfo.getUpdateDate()));
                mapList.add(map);
            }

            if (reportInfoHarm != null && reportInfoHarm.getHarmNum() != null && reportInfoHarm.getUpdateDate() != null) {
                Map<String, String> map = new HashMap<>();
                map.put("type", "依据基础信息编辑数据");
                map.put("number", reportInfoHarm.getHarmNum().toString());
                map.put("time", cn.belrilia.common.util.DateUtils.formatDate(reportInfoHarm.getUpdateDate()));
                mapList.add(map);
            }

            if (riskInfoHarm != null && riskInfoHarm.getHarmNum() != null && riskInfoHarm.getUpdateDate() != null) {
                Map<String, String> map = new HashMap<>();
                map.put("type", "依据检测数据");
                map.put("number", riskInfoHarm.getHarmNum().toString());
                map.put("time", cn.belrilia.common.util.DateUtils.formatDate(riskInfoHarm.getUpdateDate()));
                mapList.add(map);
            }

            // The system source needs only a count; its time is formatted from the update date
            // even when that date is null.
            if (systemHarm != null && systemHarm.getHarmNum() != null) {
                Map<String, String> map = new HashMap<>();
                map.put("type", "依据系统人员管理表");
                map.put("number", systemHarm.getHarmNum().toString());
                map.put("time", cn.belrilia.common.util.DateUtils.formatDate(systemHarm.getUpdateDate()));
                mapList.add(map);
            }
            // Companies with no listed source are skipped, unlike handHarmNum2, which writes null
            // for them.
            if (mapList.isEmpty()) {
                return;
            }
            // Serialised as a JSON array of objects with string fields type, number and time.
            String harmNum = JSONObject.toJSONString(mapList);
            CompanySuperviseModel companySuperviseModel = new CompanySuperviseModel();
            // Only id and the JSON field are set, so the batch update sees no count or source.
            companySuperviseModel.setId(cid);
            companySuperviseModel.setLastYearPickupCount(harmNum);
            result.add(companySuperviseModel);
        });

        log.info("需更新企业接害人数：{}条", result.size());
        // Writes go out in sequential calls of at most 1000 models each.
        List<List<CompanySuperviseModel>> list = ListUtils.split(result, 1000);
        for (List<CompanySuperviseModel> modelList : list) {
            gradeV3RecService.batchUpdateLastYearPickupCount(modelList);
        }
    }

}
