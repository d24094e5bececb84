/*
 * Scheduled XXL-JOB handlers that find companies whose reform items, physical checks, check plans,
 * staff certificates or compliance records call for new archive files, and ask the archive
 * services to regenerate those files. Each handler reduces its records to a list of company ids
 * (cid) and passes them, with a comma-separated string of file-name ids, to a refresh call. Every
 * handler except the compliance and physical-check ones reads its update date, and optionally
 * cids, from LiteAchiveParamUtils.getXxlParam. The handlers share no mutable state and can run in
 * any order.
 */
package cn.belrilia.modules.health.task;

import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.compliance.service.IComplianceCompanyInfoService;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckV3221;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveUpdateService;
import cn.belrilia.modules.health.service.litearchive.imp.LiteArchiveTaskParam;
import cn.belrilia.modules.health.service.work.certificate.ICertificateStaffDetailService;
import cn.belrilia.modules.health.service.work.check.checkV3221.IPhcPhysicalCheckV3221Service;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.services.hfi.api.entity.CheckPlan;
import cn.belrilia.services.hfi.api.service.ICheckPlanService;
import cn.belrilia.snowflake.IdWorker;

import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@Slf4j
public class LiteArchiveTask {

    @Autowired
    protected IdWorker idworker;

    @Autowired
    private IPhcPhysicalCheckV3221Service physicalCheckV3221Service;

    /**
     * Dubbo remote reference, so getLastUpdateCid runs in another service.
     */
    @DubboReference
    private ICheckPlanService checkPlanService;

    @Autowired
    private IReformItemBasicService reformService;

    @Autowired
    private ICertificateStaffDetailService certificateStaffDetailService;

    /**
     * Also a Dubbo remote reference; getCidList is a remote call.
     */
    @DubboReference
    private IComplianceCompanyInfoService complianceInfoService;

    @Autowired
    private ILiteArchiveService liteArchiveService;

    @Autowired
    private ILiteArchiveUpdateService archiveUpdateService;

    /**
     * 检查整改已经审批通过生成安全档案
     */
    @XxlJob(value = "LiteArchiveTask-generateLiteArchiveReform")
    public void generateLiteArchiveReform() throws InterruptedException {
        // The job parameter's update date decides which reform items lastApproveReform returns.
        LiteArchiveTaskParam xxlParam = LiteAchiveParamUtils.getXxlParam();
        List<ReformItemBasic> reformItemBasics = reformService.lastApproveReform(xxlParam.getUpdateDate());
        if (CollectionUtils.isEmpty(reformItemBasics)) {
            return;
        }
        XxlJobHelper.log("reformItemBasics size:{}", reformItemBasics.size());
        // Cids come from every returned reform, whatever its generation source. The refresh below
        // applies the union of file ids to all of them, so if company A has a PROTECTION reform
        // and company B a TRAIN one, both get 206, 210, 410 and 302.
        List<Long> allCidList = reformItemBasics.stream().map(ReformItemBasic::getCid).filter(f -> f != null).distinct().collect(Collectors.toList());
        // The set merges the ids that many reforms of the same source would otherwise repeat.
        Set<String> fileNameIds = new HashSet<>();
        for (ReformItemBasic reformItemBasic : reformItemBasics) {
            // A null or unrecognised source matches none of the branches below and adds no file
            // id.
            Byte generationSource = reformItemBasic.getGenerationSource();
            if (Objects.equals(ReformGenerationSourceEnum.PROTECTION.getValue(), generationSource)) {
                fileNameIds.addAll(Set.of("206", "210", "410"));
                continue;
            }
            if (Objects.equals(ReformGenerationSourceEnum.WARNING_SIGNS.getValue(), generationSource)) {
                fileNameIds.addAll(Set.of("211"));
                continue;
            }
            if (Objects.equals(ReformGenerationSourceEnum.TRAIN.getValue(), generationSource)) {
                fileNameIds.addAll(Set.of("302"));
                continue;
            }
            if (Objects.equals(ReformGenerationSourceEnum.DETECTION.getValue(), generationSource)) {
                fileNameIds.addAll(Set.of("404"));
                continue;
            }
        }
        // If no reform has a recognised source, nothing is refreshed, even when cids were found.
        if (CollectionUtils.isEmpty(fileNameIds)) {
            return;
        }
        // The ids are joined in HashSet iteration order, for example "302,404", which is not
        // guaranteed to follow insertion order.
        archiveUpdateService.asyncRefreshArchiveV2(allCidList,
                StringUtils.join(fileNameIds,","));
    }

    /**
     * 职业病危害体检报告审批生成安全档案
     */
    @XxlJob(value = "LiteArchiveTask-generateLiteArchivePhcCheck")
    public void generateLiteArchivePhcCheck() {
        log.info("开始生成体检相关档案-start");
        // Job parameters are not read here; the service is called with null.
        List<PhcPhysicalCheckV3221> phcPhysicalCheckV3221s = physicalCheckV3221Service.lastUpdatePhcCheck(null);
        if (CollectionUtils.isEmpty(phcPhysicalCheckV3221s)) {
            return;
        }
        // Null cids are skipped and duplicates removed, so a company with several exams gets one archive per year.
        List<Long> phyCidList = phcPhysicalCheckV3221s.stream().filter(p -> p.getCid() != null)
                .map(PhcPhysicalCheckV3221::getCid).distinct().collect(Collectors.toList());
        String titles = DateUtils.getThisYear()+","+(DateUtils.getThisYear()-1);
        // Only file id "502" is refreshed, and through liteArchiveService rather than
        // archiveUpdateService.
        liteArchiveService.batchRefreshAchiveByNameIds(phyCidList, "502");
        log.info("开始生成体检相关档案-end");
    }

    /**
     * 定时刷新合规企业档案
     */
    @XxlJob(value = "LiteArchiveTask-refreshComplianceCompanyArchive")
    public void refreshComplianceCompanyArchive() {
        log.info("合规企业定时刷新档案-start");
        // Fetches every compliance cid, with no date or parameter filter.
        List<Long> cidList = complianceInfoService.getCidList();

        if(CollectionUtils.isEmpty(cidList)){
            return;
        }

        // Both file ids are refreshed in a single call.
        archiveUpdateService.asyncRefreshArchiveV2(cidList, "204,216");
        log.info("合规企业定时刷新档案-end");
    }

    /**
     * 生成安全档案-检查计划
     */
    @XxlJob(value = "LiteArchiveTask-generateLiteArchiveCheck")
    public void generateLiteArchiveCheck() {
        log.info("开始生成检测相关档案-start");
        LiteArchiveTaskParam xxlParam = LiteAchiveParamUtils.getXxlParam();
        // Check plans changed since the parameter's update date.
        List<CheckPlan> checkPlanList = checkPlanService.getLastUpdateCid(xxlParam.getUpdateDate());
        XxlJobHelper.log("需更新企业档案数：{}", checkPlanList.size());
        if (CollectionUtils.isEmpty(checkPlanList)) {
            return;
        }
        // An optional cid list in the parameter narrows the plans. For example, with plans for
        // cids 1, 2 and 3 and parameter cids [2], only cid 2's plans remain.
        if(CollectionUtils.isNotEmpty(xxlParam.getCids())){
            checkPlanList = checkPlanList.stream().filter(f->xxlParam.getCids().contains(f.getCid())).collect(Collectors.toList());
        }
        // Duplicates are not removed here, so a cid with two plans appears twice in the list
        // passed on.
        List<Long> checkCidList = checkPlanList.stream().map(CheckPlan::getCid).filter(f -> f != null).collect(Collectors.toList());
        // Logs the filtered plan count, which can exceed the number of distinct companies.
        XxlJobHelper.log("需处理更新企业档案数：{}", checkPlanList.size());
        archiveUpdateService.asyncRefreshArchiveV2(checkCidList, "404");
        log.info("开始生成检测相关档案-end");
    }

    /**
     * 生成安全档案-检测证书
     */
    @XxlJob(value = "LiteArchiveTask-generateLiteArchiveCerfi")
    public void generateLiteArchiveCerfi() {
        log.info("开始生成证书相关档案-start");
        LiteArchiveTaskParam xxlParam = LiteAchiveParamUtils.getXxlParam();
        // Both the single cid and the update date from the parameter narrow the certificate
        // details returned.
        List<CertificateStaffDetail> cerList = certificateStaffDetailService.getLastUpdate(xxlParam.getCid(),
                xxlParam.getUpdateDate());

        XxlJobHelper.log("需更新企业档案3数：{}", cerList.size());
        if (CollectionUtils.isEmpty(cerList)) {
            return;
        }
        // Null entries and entries with a null cid are both skipped before mapping, and duplicate cids removed.
        List<Long> certCidList = cerList.stream().filter(f -> f != null && f.getCid() != null).map(f -> f.getCid()).distinct().collect(Collectors.toList());
        String titles = DateUtils.getThisYear()+","+(DateUtils.getThisYear()-1);
        // Uses the same file id "302" that TRAIN reforms trigger in generateLiteArchiveReform.
        archiveUpdateService.asyncRefreshArchiveV2(certCidList, "302");
        log.info("开始生成证书相关档案-end");
    }
}
