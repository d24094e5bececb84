/*
 * Reads and generates per-company doc records and builds a process-guide status summary. The guide
 * summary runs two remote lookups in parallel on a thread pool and waits for both with a latch.
 * Generation turns a company id list, or a single cid, into batches of 1000. For each batch it
 * loads source rows (certificate staff details or ts projects), drops any row whose id already
 * appears as the businessId of an existing doc of the same type, and bulk inserts the rest with
 * chooseYear set to the current year plus one. The generation methods write chooseYear, cidList
 * and statusList into the param object the caller passed in.
 */
package cn.belrilia.modules.health.micro.service;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.ListUtil;
import cn.hutool.core.convert.Convert;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.entity.base.selfjudge.MicroCompanyHsePreventionControlSelfJudge;
import cn.belrilia.modules.health.entity.base.selfjudge.MicroCompanySelfInspectionRiskAssessmentReportInfo;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.MicroCompanySelfInspectionRiskAssessmentReportV314Vo;
import cn.belrilia.modules.health.entity.base.wmbase.WarnSignManage;
import cn.belrilia.modules.health.entity.work.reform.vo.ReformItemBasicView;
import cn.belrilia.modules.health.entity.work.shield.ProtectEquipIssueRecord;
import cn.belrilia.modules.health.enums.reform.RiskTypeEnum;
import cn.belrilia.modules.health.enums.thirdtime.TsProjectSimpleStateEnum;
import cn.belrilia.modules.health.enums.thirdtime.TsProjectSimpleStatusEnum;
import cn.belrilia.modules.health.micro.dao.MicrocomPreSmartDocMapper;
import cn.belrilia.modules.health.micro.entity.MicrocomPreSmartDoc;
import cn.belrilia.modules.health.micro.param.MicroCompanyCertStaffDetailParam;
import cn.belrilia.modules.health.micro.param.MicroCompanyDeclareParam;
import cn.belrilia.modules.health.micro.param.MicroCompanyTsProjectSimpleParam;
import cn.belrilia.modules.health.micro.param.MicrocomPreSmartDocParam;
import cn.belrilia.modules.health.micro.param.MicrocomProcessGuideParam;
import cn.belrilia.modules.health.micro.vo.MicroCompanyCertStaffDetailVo;
import cn.belrilia.modules.health.micro.vo.MicroCompanyDeclareVo;
import cn.belrilia.modules.health.micro.vo.MicroCompanyTsProjectSimpleVo;
import cn.belrilia.modules.health.micro.vo.MicrocomPreSmartDocVo;
import cn.belrilia.modules.health.micro.vo.MicrocomProcessGuideVo;
import cn.belrilia.modules.health.service.base.selfjudge.IMicroCompanySelfInspectionRiskAssessmentReportInfoService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicNewService;
import cn.belrilia.modules.health.vo.summary.ReformSearchVo;
import cn.belrilia.services.hfi.api.entity.riskev.MicroCompanyRiskExposeEvaluate;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.github.pagehelper.PageInfo;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import lombok.extern.slf4j.Slf4j;

import org.apache.curator.shaded.com.google.common.collect.Lists;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * The dao used throughout is not declared here, so it comes from BaseServiceImpl, typed by the
 * MicrocomPreSmartDocMapper argument.
 */
@DubboService
@Service
@Slf4j
public class MicrocomPreSmartDocServiceImpl
        extends BaseServiceImpl<MicrocomPreSmartDocMapper, MicrocomPreSmartDoc>
        implements IMicrocomPreSmartDocService {

    /**
     * Remote report service, used only by setClassSelfInspectionStatus to find the latest report
     * and load its parts.
     */
    @DubboReference
    private IMicroCompanySelfInspectionRiskAssessmentReportInfoService selfInspectionRiskAssessmentReportInfoService;

    /**
     * Remote service, used only by setCompanyRiskResolveStatus to read the hasRisks and hasData
     * flags.
     */
    @DubboReference
    private IReformItemBasicNewService reformItemBasicNewService;;

    /**
     * Local bean that generatePreSmartInfo delegates to.
     */
    @Autowired
    private RiskDataGenerateService riskDataGenerateService;


    /**
     * Throws when the param or its cid is null, and fills in the current month when none is given,
     * before the query runs. After the query, typeName is set on each row from its type value.
     */
    @Override
    public List<MicrocomPreSmartDocVo> getMicrocomPreSmartDocList(MicrocomPreSmartDocParam docParam) {
        // 前置参数校验
        preParameterVerification(docParam);

        // 构造企业预智doc_list
        List<MicrocomPreSmartDocVo> docList = dao.getMicrocomPreSmartDocList(docParam);
        // set enum name
        postSetEnumName(docList);

        return docList;
    }

    /**
     * Runs the two guide tasks of getProcessGuideData while the calling thread blocks on a latch.
     */
    @Autowired
    private ThreadPoolTaskExecutor poolTaskExecutor;

    @Override
    public MicrocomProcessGuideVo getProcessGuideData(MicrocomProcessGuideParam guideParam) {
        if (guideParam == null || guideParam.getCid() == null) {
            throw new RuntimeException("企业id不可为空！");
        }
        // 初始化返回数据
        MicrocomProcessGuideVo guideVo = new MicrocomProcessGuideVo();
        // The cid is set before the tasks start, so it is present even if both tasks fail.
        guideVo.setCid(guideParam.getCid());
        // 类自查风险评估状况
        // 企业风险治理情况
        CountDownLatch latch = new CountDownLatch(2);
        // The latch count of 2 matches the two submitted tasks. Only the first RuntimeException is
        // kept, because compareAndSet only succeeds while the reference is still null; a second
        // failure is dropped.
        AtomicReference<RuntimeException> taskError = new AtomicReference<>();
        // 【异步】类自查风险评估状况
        poolTaskExecutor.execute(() -> {
            try {
                // Both tasks write different fields of the same guideVo. countDown followed by
                // await makes those writes visible to the caller after the wait.
                setClassSelfInspectionStatus(guideParam, guideVo);
            } catch (RuntimeException e) {
                taskError.compareAndSet(null, e);
            } finally {
                // countDown sits in finally so a failing task still releases the waiting thread;
                // otherwise await would block forever.
                latch.countDown();
            }
        });
        // 【异步】企业风险治理情况
        poolTaskExecutor.execute(() -> {
            try {
                setCompanyRiskResolveStatus(guideParam, guideVo);
            } catch (RuntimeException e) {
                taskError.compareAndSet(null, e);
            } finally {
                latch.countDown();
            }
        });
        // 等待所有异步任务执行完成
        try {
            // If interrupted, the wait ends early and the flag is restored. Execution then falls
            // through to the error check and return, so fields of a task still running may be
            // unset.
            latch.await();
        } catch (InterruptedException e) {
            // 恢复中断标志
            Thread.currentThread().interrupt();
        }
        if (taskError.get() != null) {
            // The first task failure is rethrown on the caller's thread, so a partly filled
            // guideVo is never returned after an error.
            throw taskError.get();
        }
        return guideVo;
    }

    /**
     * 类自查风险评估状况
     */
    private void setClassSelfInspectionStatus(
            MicrocomProcessGuideParam guideParam,
            MicrocomProcessGuideVo guideVo) {
        // 获取自查风险报告列表
        JqGridParam param = new JqGridParam();
        param.setCid(guideParam.getCid());
        param.setPage(1);
        // Only the first page of 10 rows is requested, and only its first row's id is used. Which
        // report counts as first depends on the ordering the remote listPageDataV314 returns.
        param.setRows(10);
        PageInfo<MicroCompanySelfInspectionRiskAssessmentReportV314Vo> riskPage = this.selfInspectionRiskAssessmentReportInfoService.listPageDataV314(param);
        List<MicroCompanySelfInspectionRiskAssessmentReportV314Vo> riskList = riskPage.getList();
        if (CollUtil.isNotEmpty(riskList)) {
            // 取列表中的第一份风险报告
            Long id = riskList.get(0).getId();
            // The list row only gives the id; the full V314 vo with its self-judge,
            // expose-evaluate and report parts is fetched separately by that id.
            MicroCompanySelfInspectionRiskAssessmentReportV314Vo risk = selfInspectionRiskAssessmentReportInfoService.getV314VoById(id);
            // 设置状态
            MicroCompanyHsePreventionControlSelfJudge selfJudge = risk.getSelfJudge();
            MicroCompanyRiskExposeEvaluate exposeEvaluate = risk.getRiskExposeEvaluate();
            MicroCompanySelfInspectionRiskAssessmentReportInfo report = risk.getReportInfo();
            // Each status is copied only when its part is present. A missing part, or an empty
            // report list, leaves that field of guideVo untouched.
            if (selfJudge != null) {
                guideVo.setSelfJudgeStatus(selfJudge.getStatus());
            }
            if (exposeEvaluate != null) {
                // The report status is converted with Hutool Convert.toByte to fit the Byte field
                // on the vo.
                guideVo.setExposeEvaluateStatus(Convert.toByte(exposeEvaluate.getReportStatus()));
            }
            if (report != null) {
                guideVo.setRiskAssessmentReportStatus(report.getStatus());
            }
        }
    }

    /**
     * 企业风险治理情况
     */
    private void setCompanyRiskResolveStatus(
            MicrocomProcessGuideParam guideParam,
            MicrocomProcessGuideVo guideVo) {
        // 构造参数
        ReformSearchVo searchVo = new ReformSearchVo();
        searchVo.setCid(guideParam.getCid());
        searchVo.setRequireNoneRiskDifferentiation(Boolean.TRUE);
        // 获取数量数据
        List<ReformItemBasicView> countViewList = reformItemBasicNewService.getReformItemBasicCountView(searchVo);
        // Only the first row is read. An empty or null list gives FALSE for both flags, and a null
        // flag on the row is treated as not true by the checks below.
        Boolean hasRisks = CollUtil.isEmpty(countViewList) ? Boolean.FALSE : countViewList.get(0).getHasRisks();
        Boolean hasData = CollUtil.isEmpty(countViewList) ? Boolean.FALSE : countViewList.get(0).getHasData();
        // 统计状态
        int companyRiskResolveStatus;
        // Status 2 when risks exist, 3 when there is data but no risks, 1 when there is neither.
        // Example: hasRisks null and hasData TRUE gives 3.
        if (Boolean.TRUE.equals(hasRisks)) {
            companyRiskResolveStatus = 2;
        } else {
            if (Boolean.TRUE.equals(hasData)) {
                companyRiskResolveStatus = 3;
            } else {
                companyRiskResolveStatus = 1;
            }
        }
        guideVo.setCompanyRiskResolveStatus(Convert.toByte(companyRiskResolveStatus));
    }

    @Override
    public List<MicroCompanyDeclareVo> getMicroCompanyDeclareList(MicroCompanyDeclareParam dParam) {
        // A missing cid returns an empty list without querying. dParam itself must be non-null.
        if (dParam.getCid() == null) {
            return Collections.emptyList();
        }

        return dao.getMicroCompanyDeclareList(dParam);
    }

    @Override
    public List<MicroCompanyCertStaffDetailVo> getMicroCompanyCertStaffDetailList(MicroCompanyCertStaffDetailParam certParam) {
        // Same rule as the declare list: no cid gives an empty list and no query is made.
        if (certParam.getCid() == null) {
            return Collections.emptyList();
        }

        return dao.getMicroCompanyCertStaffDetailList(certParam);
    }

    @Override
    public void generatePreSmartCertStaffDetailInfo(MicroCompanyCertStaffDetailParam certParam) {
        // A null param is swapped for a fresh instance so the getters below can be called.
        if (certParam == null) {
            certParam = new MicroCompanyCertStaffDetailParam();
        }
        Long cid = certParam.getCid();
        List<Long> cidList = certParam.getCidList();
        LocalDate currentDate = certParam.getCurrentDate();
        // With generateNumber 1, the run only proceeds when currentDate, or today if currentDate
        // is null, is December 1. Any other generateNumber skips this date gate.
        if (Objects.equals(certParam.getGenerateNumber(), 1)) {
            // 每年12月1日当天生成
            boolean isDecemberFirst = isDecemberFirst(currentDate);
            if (!isDecemberFirst) {
                return;
            }
        }
        // A non-empty cidList takes precedence; cid is used only when the list is empty.
        if (CollUtil.isEmpty(cidList)) {
            // 未传企业列表时取单个企业
            if (cid != null) {
                cidList = ListUtil.toList(cid);
            }
        }
        if (CollUtil.isEmpty(cidList)) {
            return;
        }
        // 获取年月
        int currentYear = currentDate == null ? LocalDate.now().getYear() : currentDate.getYear();
        int chooseYear = currentYear + 1;  // 默认取下一年数据
        // 传参
        certParam.setChooseYear(chooseYear);
        // 分批处理
        int batchSize = 1000;
        // Guava partition splits the ids into consecutive sublists. Example: 2500 ids become
        // batches of 1000, 1000 and 500, each processed by its own call.
        List<List<Long>> batchPartition = Lists.partition(cidList, batchSize);
        for (List<Long> batchCidList : batchPartition) {
            processPreSmartCertBatch(certParam, batchCidList);
        }
    }

    @Override
    public List<MicroCompanyTsProjectSimpleVo> getMicroCompanyTsProjectSimpleList(MicroCompanyTsProjectSimpleParam tsParam) {
        // A missing cid returns an empty list; tsParam must be non-null.
        if (tsParam.getCid() == null) {
            return Collections.emptyList();
        }
        if (isDecemberFirst()) {

        }
        return dao.getMicroCompanyTsProjectSimpleList(tsParam);
    }

    @Override
    public void generatePreSmartTsProjectSimpleInfo(MicroCompanyTsProjectSimpleParam tsParam) {
        // Same input handling as the certificate generator: null param, December 1 gate for
        // generateNumber 1, then list-over-cid precedence and an empty-list exit.
        if (tsParam == null) {
            tsParam = new MicroCompanyTsProjectSimpleParam();
        }
        Long cid = tsParam.getCid();
        List<Long> cidList = tsParam.getCidList();
        LocalDate currentDate = tsParam.getCurrentDate();
        if (Objects.equals(tsParam.getGenerateNumber(), 1)) {
            // 每年12月1日当天生成
            boolean isDecemberFirst = isDecemberFirst(currentDate);
            if (!isDecemberFirst) {
                return;
            }
        }
        if (Objects.equals(tsParam.getGenerateNumber(), 2)) {

        }
        if (CollUtil.isEmpty(cidList)) {
            // 未传企业列表时取单个企业
            if (cid != null) {
                cidList = ListUtil.toList(cid);
            }
        }
        if (CollUtil.isEmpty(cidList)) {
            return;
        }
        // 获取年月
        int currentYear = currentDate == null ? LocalDate.now().getYear() : currentDate.getYear();
        int chooseYear = currentYear + 1;  // 默认取下一年数据
        // Passed to the query as statusList, so the query receives these four status codes: DRAFT,
        // AUDIT, BACK and PROJECT_MANDATORY_ANNUAL_UPDATE.
        List<Byte> statusList = ListUtil.toList(
                TsProjectSimpleStatusEnum.DRAFT.getCode(),
                TsProjectSimpleStatusEnum.AUDIT.getCode(),
                TsProjectSimpleStatusEnum.BACK.getCode(),
                TsProjectSimpleStatusEnum.PROJECT_MANDATORY_ANNUAL_UPDATE.getCode()
        );
        // 传参
        tsParam.setChooseYear(chooseYear);
        tsParam.setStatusList(statusList);
        // 分批处理
        int batchSize = 1000;
        // Batches of at most 1000 ids, as in the certificate generator.
        List<List<Long>> batchPartition = Lists.partition(cidList, batchSize);
        for (List<Long> batchCidList : batchPartition) {
            processPreSmartTsBatch(tsParam, batchCidList);
        }
    }

    private void processPreSmartCertBatch(MicroCompanyCertStaffDetailParam certParam, List<Long> batchCidList) {
        // One timestamp is shared by every row inserted in this batch, for both create and update
        // dates.
        LocalDateTime now = LocalDateTime.now();
        // 批量查询
        certParam.setCidList(batchCidList);
        List<MicroCompanyCertStaffDetailVo> certList = dao.getMicroCompanyCertStaffDetailList(certParam);
        if (CollUtil.isEmpty(certList)) {
            return;
        }
        // 查询已存在的预智doc
        MicrocomPreSmartDocParam docParam = new MicrocomPreSmartDocParam();
        docParam.setType(RiskTypeEnum.TRAINING.getValue());
        docParam.setCidList(batchCidList);
        // Existing TRAINING docs for the batch's companies are the dedupe set; a cert is skipped
        // when its id equals some doc's businessId.
        List<MicrocomPreSmartDocVo> docList = dao.getMicrocomPreSmartDocSimpleList(docParam);
        // 筛选尚未生成预智的数据
        List<MicroCompanyCertStaffDetailVo> filteredCertList = certList.stream()
                .filter(t -> docList.stream().noneMatch(d -> Objects.equals(d.getBusinessId(), t.getId())))
                .toList();
        if (CollUtil.isEmpty(filteredCertList)) {
            return;
        }
        // 生成预智
        List<MicrocomPreSmartDoc> insertDocList = new ArrayList<>();
        for (MicroCompanyCertStaffDetailVo cert : filteredCertList) {
            MicrocomPreSmartDoc doc = new MicrocomPreSmartDoc();
            // The new primary key comes from MyBatis-Plus IdWorker rather than from the database.
            doc.setId(IdWorker.getId());
            doc.setCid(cert.getCid());
            doc.setBusinessId(cert.getId());
            // The month is taken from the validity date; when that date is null, the doc's month
            // is left unset.
            if (cert.getValidityDate() != null) { // 到期日期
                int month = cert.getValidityDate().getMonthValue();
                doc.setMonth(month);
            }
            doc.setType(RiskTypeEnum.TRAINING.getValue());
            // The doc value is the staff name; the doc type is fixed to TRAINING.
            doc.setValue(cert.getStaffName());
            doc.setIsValid(Boolean.TRUE);
            doc.setCreateBy(certParam.getCreateBy());
            doc.setCreateDate(now);
            doc.setUpdateBy(certParam.getUpdateBy());
            doc.setUpdateDate(now);

            insertDocList.add(doc);
        }
        // 保存
        if (CollUtil.isNotEmpty(insertDocList)) {
            this.dao.insertList2(insertDocList);
        }
    }

    /**
     * 单条业务数据生成预智
     * @param docParam 业务数据
     * @param docList 预智数据
     */
    private void generateBusinessData(
            MicrocomPreSmartDocParam docParam,
            List<MicrocomPreSmartDocVo> docList) {
        LocalDateTime now = LocalDateTime.now();
        // 构造参数
        MicroCompanyCertStaffDetailParam certParam = new MicroCompanyCertStaffDetailParam();
        // Spring BeanUtils copies same-named, type-compatible properties from docParam, so only
        // matching filters reach the certificate query.
        BeanUtils.copyProperties(docParam, certParam);
        // 查询业务数据
        List<MicroCompanyCertStaffDetailVo> certList = dao.getMicroCompanyCertStaffDetailList(certParam);
        if (CollUtil.isEmpty(certList)) {
            return;
        }
        // 筛选尚未生成预智的数据
        List<MicroCompanyCertStaffDetailVo> filteredCertList = certList.stream()
                .filter(t -> docList.stream().noneMatch(d -> Objects.equals(d.getBusinessId(), t.getId())))
                .toList();
        if (CollUtil.isEmpty(filteredCertList)) {
            return;
        }
        // 生成预智
        List<MicrocomPreSmartDoc> insertDocList = new ArrayList<>();
        for (MicroCompanyCertStaffDetailVo cert : filteredCertList) {
            MicrocomPreSmartDoc doc = new MicrocomPreSmartDoc();
            doc.setId(IdWorker.getId());
            doc.setCid(cert.getCid());
            doc.setBusinessId(cert.getId());
            if (cert.getValidityDate() != null) { // 到期日期
                int month = cert.getValidityDate().getMonthValue();
                doc.setMonth(month);
            }
            doc.setType(RiskTypeEnum.TRAINING.getValue());
            doc.setValue(cert.getStaffName());
            doc.setIsValid(Boolean.TRUE);
            doc.setCreateBy(docParam.getCreateBy());
            doc.setCreateDate(now);
            doc.setUpdateBy(docParam.getUpdateBy());
            doc.setUpdateDate(now);

            insertDocList.add(doc);
        }
        // 保存
        if (CollUtil.isNotEmpty(insertDocList)) {
            this.dao.insertList2(insertDocList);
        }
    }

    /**
     * 生成三同时预智数据
     */
    private void processPreSmartTsBatch(MicroCompanyTsProjectSimpleParam tsParam, List<Long> batchCidList) {
        LocalDateTime now = LocalDateTime.now();
        // 批量查询
        tsParam.setCidList(batchCidList);
        // cidList is overwritten with the batch, and the query also uses the chooseYear and
        // statusList set by the caller.
        List<MicroCompanyTsProjectSimpleVo> tsList = dao.getMicroCompanyTsProjectSimpleList(tsParam);
        if (CollUtil.isEmpty(tsList)) {
            return;
        }
        // 查询已存在的预智doc
        MicrocomPreSmartDocParam docParam = new MicrocomPreSmartDocParam();
        // Dedupe runs only against existing docs of type THREESIMULTANEOUS for these companies.
        docParam.setType(RiskTypeEnum.THREESIMULTANEOUS.getValue());
        docParam.setCidList(batchCidList);
        List<MicrocomPreSmartDocVo> docList = dao.getMicrocomPreSmartDocSimpleList(docParam);
        // 筛选尚未生成预智的数据
        List<MicroCompanyTsProjectSimpleVo> filteredTsList = tsList.stream()
                .filter(t -> docList.stream().noneMatch(d -> Objects.equals(d.getBusinessId(), t.getId())))
                .toList();
        if (CollUtil.isEmpty(filteredTsList)) {
            return;
        }
        // 生成预智
        List<MicrocomPreSmartDoc> insertDocList = new ArrayList<>();
        for (MicroCompanyTsProjectSimpleVo ts : filteredTsList) {
            MicrocomPreSmartDoc doc = new MicrocomPreSmartDoc();
            doc.setId(IdWorker.getId());
            doc.setCid(ts.getCid());
            doc.setBusinessId(ts.getId());
            // The month is taken from projectTime; when that is null, the month is left unset.
            if (ts.getProjectTime() != null) {
                int month = ts.getProjectTime().getMonthValue();
                doc.setMonth(month);
            }
            doc.setType(RiskTypeEnum.THREESIMULTANEOUS.getValue());
            String projectName = ts.getProjectName();
            String workName = getTsWorkName(ts);
            // Value is projectName, a dash, the stage label and a trailing comma. If no stage is
            // in progress, the label is empty, giving e.g. "P-,". A null projectName is rendered
            // as the text null.
            doc.setValue(projectName + "-" + workName + ",");
            doc.setIsValid(Boolean.TRUE);
            doc.setCreateBy(tsParam.getCreateBy());
            doc.setCreateDate(now);
            doc.setUpdateBy(tsParam.getUpdateBy());
            doc.setUpdateDate(now);

            insertDocList.add(doc);
        }
        // 保存
        if (CollUtil.isNotEmpty(insertDocList)) {
            this.dao.insertList2(insertDocList);
        }
    }

    /**
     * Checks evalState, then designState, then controlState, and returns the label of the first
     * one equal to the ING code, so an earlier stage wins when several are ING. It returns an
     * empty string when none is ING.
     */
    public String getTsWorkName(MicroCompanyTsProjectSimpleVo ts) {
        String workName;
        if (Objects.equals(ts.getEvalState(), TsProjectSimpleStateEnum.ING.getCode())) {
            workName = "职业病危害预评价";
        } else {
            if (Objects.equals(ts.getDesignState(), TsProjectSimpleStateEnum.ING.getCode())) {
                workName = "职业病危害防护设施设计专篇";
            } else {
                if (Objects.equals(ts.getControlState(), TsProjectSimpleStateEnum.ING.getCode())) {
                    workName = "职业病危害控制效果评价";
                } else {
                    workName = "";
                }
            }
        }

        return workName;
    }

    private List<Long> getMicroCompanyIdList() {
        return dao.getMicroCompanyIdList();
    }

    /**
     * The month default uses the system default zone. Both the check and the default write into
     * the caller's param.
     */
    private static void preParameterVerification(MicrocomPreSmartDocParam docParam) {
        if (docParam == null || docParam.getCid() == null) {
            throw new RuntimeException("企业id不可为空！");
        }
        if (docParam.getMonth() == null) {
            // 取当前月份
            int month = LocalDate.now().getMonthValue();
            docParam.setMonth(month);
        }
    }

    private static void postSetEnumName(List<MicrocomPreSmartDocVo> docList) {
        docList.forEach(doc -> {
            // Each row's typeName is resolved from its type value through
            // RiskTypeEnum.getNameByValue.
            doc.setTypeName(RiskTypeEnum.getNameByValue(doc.getType()));
        });
    }

    /**
     * 是否12月1日
     */
    public static boolean isDecemberFirst() {
        // 获取当前系统日期
        return isDecemberFirst(LocalDate.now());
    }

    /**
     * 是否12月1日
     */
    public static boolean isDecemberFirst(String zoneId) {
        // 获取指定时区的当前日期
        return isDecemberFirst(LocalDate.now(ZoneId.of(zoneId)));
    }

    /**
     * 是否12月1日
     * @param date 为空时取当前日期
     */
    public static boolean isDecemberFirst(LocalDate date) {
        // A null date falls back to today in the system default zone. The overload that takes a
        // zone id uses ZoneId.of, which throws for an unknown id.
        LocalDate targetDate = date != null ? date : LocalDate.now();
        // 检查月份是否为12月
        // 并检查日是否为1号
        return targetDate.getMonthValue() == 12 && targetDate.getDayOfMonth() == 1;
    }

    @Override
    @Transactional
    public List<WarnSignManage> getWarnSignData(List<Long> cids, Integer year) {
        // cids and year are passed straight to the mapper with no checks here.
        return dao.selectWarnSignData(cids, year);
    }

    @Override
    public List<ProtectEquipIssueRecord> getProtectEquipData(List<Long> cids, Integer year) {
        // Also a direct pass-through of cids and year to the mapper.
        return dao.selectProtectEquipData(cids, year);
    }

    @Override
    public void generatePreSmartInfo(MicrocomPreSmartDocParam param) {
        // 参数校验
        if (param == null || param.getCid() == null) {
            // Only cid is validated and used. The rest of the param is ignored, and generation
            // runs only for the THREESIMULTANEOUS type.
            throw new RuntimeException("企业id不可为空！");
        }

        Long cid = param.getCid();

        // 执行数据生成
        this.riskDataGenerateService.generateSpecificRiskData(cid,
                RiskTypeEnum.THREESIMULTANEOUS
        );
    }

}
