package cn.belrilia.modules.health.service.work.impl.reform;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.modules.health.compliance.enums.ComplianceCodeEnum;
import cn.belrilia.modules.health.compliance.service.IBusinessDataUpdateRefreshService;
import cn.belrilia.modules.health.dao.work.reform.ReformItemBasicNewMapper;
import cn.belrilia.modules.health.dao.work.reform.ReformItemSourceMapper;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo;
import cn.belrilia.modules.health.entity.work.reform.ReformCheckMeasure;
import cn.belrilia.modules.health.entity.work.reform.ReformItemAcceptanceRecord;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.reform.ReformItemSource;
import cn.belrilia.modules.health.enums.check.v3221.PhyPhcCheckConclusionEnum;
import cn.belrilia.modules.health.enums.reform.AcceptanceResultEnum;
import cn.belrilia.modules.health.enums.reform.ReformAcceptanceRecordStatusEnum;
import cn.belrilia.modules.health.enums.reform.ReformDataSourceEnum;
import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;
import cn.belrilia.modules.health.enums.reform.ReformSourceLiteEnum;
import cn.belrilia.modules.health.enums.reform.ReformStatusEnum;
import cn.belrilia.modules.health.service.work.reform.IReformItemAcceptanceRecordService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicCommandService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicNewService;
import cn.belrilia.modules.health.service.work.reform.IReformItemSourceService;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrganization;
import cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrganizationService;
import cn.belrilia.modules.health.vo.work.reform.ReformAddParam;
import cn.belrilia.services.hfi.api.entity.CheckPlan;
import cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluateData;
import cn.belrilia.services.wanda.api.service.IWandaDictionaryService;
import cn.belrilia.util.common.ListUtils;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.xxl.job.core.context.XxlJobHelper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@DubboService
@Transactional(readOnly = true)
public class ReformItemBasicNewServiceImpl extends BaseServiceImpl<ReformItemBasicNewMapper, ReformItemBasic> implements IReformItemBasicNewService{

    @Autowired
    IReformItemAcceptanceRecordService acceptanceRecordService;

    @Autowired
    IReformItemSourceService itemSourceService;

    @Autowired
    IReformItemBasicCommandService commandService;

    @DubboReference
    private IBusinessDataUpdateRefreshService refreshService;

    @DubboReference
    private IThirdOrganizationService thirdOrganizationService;

    @DubboReference
    private IWandaDictionaryService dictionaryService;

    /**
     * This is computed once when the class loads, so a long-running process keeps the year it
     * started in.
     */
    private static final Integer currYear = DateUtils.getThisYear();

    /**
     * Copies the measures of the returned acceptance record onto its replacement, or rebuilds them
     * from over-limit check data when the old measures have no check link.
     */
    private void backJCCBReform(ReformItemBasic entity, ReformItemAcceptanceRecord acc, ReformItemAcceptanceRecord backNewAcc, Long loginStaffId) {
        List<ReformCheckMeasure> checkMeasureList = acceptanceRecordService.getReformCheckMeasureList(new ReformCheckMeasure().setAcceptRecordId(acc.getId()));
        if (CollectionUtils.isEmpty(checkMeasureList)) {
            return;
        }
        // Data counts as old only when every measure is non-null and has no check id; a single
        // measure with a check id sends the whole list down the copy path.
        boolean isOld = checkMeasureList.stream().allMatch(item -> item != null && item.getCheckId() == null);
        if (!isOld) {
            for (ReformCheckMeasure checkMeasure : checkMeasureList) {
                // The same objects are reused for the insert, so each gets a fresh id, the new
                // acceptance record and new audit fields; the original rows stay attached to the
                // old record.
                checkMeasure.setId(idworker.nextId());
                checkMeasure.setAcceptRecordId(backNewAcc.getId());
                checkMeasure.setUpdateDate(new Date());
                checkMeasure.setCreateDate(new Date());
                checkMeasure.setUpdateBy(loginStaffId);
                checkMeasure.setCreateBy(loginStaffId);
            }
            acceptanceRecordService.insertReformCheckMeasureList(checkMeasureList);
            return;
        }
        // 历史数据的整改措施没有关联检测，需按超标检测数据重新生成
        List<CheckPlan> checkList = dao.getNotConvertToReformByRiskData(null, Collections.singletonList(entity.getReformItemSourceId()));
        // Only the first matching check is used. The RuntimeException propagates into
        // saveOrSubmitReform and rolls back the whole return, including the new acceptance record.
        if (CollectionUtils.isEmpty(checkList) || checkList.get(0) == null || checkList.get(0).getRiskExposeEvaluateId() == null) {
            throw new RuntimeException("历史数据退回，没有找到对应的超标检测数据");
        }
        CheckPlan check = checkList.get(0);
        List<RiskExposeEvaluateData> list = dao.getEvaluateDataList(Collections.singletonList(check.getRiskExposeEvaluateId()), true);
        if (CollectionUtils.isEmpty(list)) {
            throw new RuntimeException("历史数据退回，没有找到对应的超标检测数据");
        }

        List<ReformCheckMeasure> addList = new ArrayList<>();
        for (RiskExposeEvaluateData evaluateData : list) {
            ReformCheckMeasure measure = new ReformCheckMeasure();
            measure.setId(idworker.nextId());
            measure.setCid(entity.getCid());
            measure.setCheckId(check.getId());
            measure.setChangeTime(check.getUpdateDate());
            measure.setReformId(entity.getId());
            measure.setAcceptRecordId(backNewAcc.getId());
            measure.setFactoryName(evaluateData.getFactorName());

            // Example: workshop "A", work name "B" and point "C" give "A@B@C"; a null part appears
            // as the text "null".
            String pointName = evaluateData.getWorkshop() + "@" + evaluateData.getWorkName() + "@" + evaluateData.getCheckPoint();
            measure.setPointName(pointName);
            // No creator or updater is set on these regenerated measures, unlike the copy path
            // above.
            measure.setSituation(0);
            measure.setCreateDate(new Date());
            measure.setUpdateDate(new Date());
            addList.add(measure);
        }
        acceptanceRecordService.insertReformCheckMeasureList(addList);
    }


    /**
     * 按企业分批生成现状定期整改
     */
    @Transactional
    public void autoAddReformByCheckChild(String cids) {
        logger.info("生成现状定期整改开始");
        XxlJobHelper.log("生成现状定期整改开始");
        List<String> needAddCidList = new ArrayList<>();
        if (StringUtils.isNotBlank(cids)) {
            needAddCidList = Arrays.stream(cids.split(",")).collect(Collectors.toList());
        }
        List<Long> allCidList = dao.getOccTypeFromCompanyGradeV3rec(needAddCidList);
        int num = 0;
        // Companies are processed in batches of 10000, each generating items for currYear. The
        // progress log prints total/current, e.g. "5/2" for the second of five batches.
        List<List<Long>> split = ListUtils.split(allCidList, 10000);
        for (int i = 0; i < split.size(); i++) {
            List<Long> cidList = split.get(i);
            Integer integer3 = divideBatchGenKeyReform(cidList, ReformGenerationSourceEnum.DETECTION_ITEM3.getValue(), currYear, ReformDataSourceEnum.WDC.getValue());
            num += integer3;
            XxlJobHelper.log("生成现状定期整改进行中," +"进度:" + split.size() + "/" +(i+1));
        }
        logger.info("生成现状定期整改结束,数量为{}", num);
        XxlJobHelper.log("生成现状定期整改结束,数量为{}", num);
    }

    @Override
    @Transactional
    public void autoAddReformByPhy(Boolean isNotPush, String cids, String dateStr) {
        List<Long> cidList = StringUtils.parseToLongList(cids);
        // Only rows whose exam ids appear in the existing-id list are fetched.
        List<String> tjIds = dao.getExistTjId(cidList);
        // 过滤-试点项目企业
        List<PhcPhysicalStaffCheckInfo> list = dao.getListByConclusions(tjIds, cidList, dateStr);
        List<Long> pilotAndNewCompanyList = commandService.getPilotAndNewCompanyList(cidList);
        // Rows from pilot or new companies are dropped, along with null rows.
        list = list.stream().filter(item -> (item != null && !pilotAndNewCompanyList.contains(item.getCid()))).collect(Collectors.toList());
        // 过滤重复cardId
        List<PhcPhysicalStaffCheckInfo> ysZybList = list.stream()
                .filter(item -> item != null && item.getCardId() != null)
                .collect(Collectors.toMap(PhcPhysicalStaffCheckInfo::getCardId, item -> item, (item1, item2) -> item1.getCreateDate().after(item2.getCreateDate()) ? item1 : item2))
                .values().stream().collect(Collectors.toList());
        if (!Objects.equals(list.size(), ysZybList.size())) {
            // After removal, list holds only the rows dropped as duplicates, which is what gets
            // logged.
            list.removeAll(ysZybList);
            XxlJobHelper.log("生成phy数据开始,存在重复cardId:" + list);
        }
        XxlJobHelper.log("生成phy数据开始,风险数量为："+ysZybList.size());
        List<Long> infoCidList = ysZybList.stream().filter(Objects::nonNull).map(PhcPhysicalStaffCheckInfo::getCid).distinct().collect(Collectors.toList());
        // The company id list is logged only while it has fewer than 5000 entries.
        if (CollectionUtils.isNotEmpty(infoCidList) && infoCidList.size()<5000){
            //超过5000就不写入了
            XxlJobHelper.log("生成phy数据开始,企业数量为："+infoCidList);
        }

        // isNotPush 为 true 时只记录日志，不生成整改
        if (isNotPush) {
            return;
        }
        // Only numeric org codes are looked up as credit codes; other codes are used directly as
        // the finder name below.
        List<String> orgCodeList = ysZybList.stream().map(PhcPhysicalStaffCheckInfo::getOrgCode).filter(StringUtils::isNumber).distinct().collect(Collectors.toList());
        Map<String, ThirdOrganization> thirdOrganizationMap = thirdOrganizationService.getMapByCreditCode(orgCodeList);
        Map<String, String> jobMap = dictionaryService.getDictValueByCodeCache((long)9);
        Map<String, String> bodyCheckTypeMap = dictionaryService.getDictValueByCodeCache((long)13);
        List<ReformAddParam> addList = ysZybList.stream().map(b -> {
            ReformAddParam addParam = new ReformAddParam();
            // A conclusion equal to the YSZYB code gives the YSZYB source; any other conclusion,
            // including null, gives JJZ.
            addParam.setGenerationSource(PhyPhcCheckConclusionEnum.YSZYB.getCode().toString().equalsIgnoreCase(b.getConclusion()) ?
                    ReformGenerationSourceEnum.YSZYB.getValue() : ReformGenerationSourceEnum.JJZ.getValue());
            addParam.setReformItemSourceId(b.getSourceId());
            addParam.setReformMeasure(null);
            String orgName = b.getOrgCode();
            // Decides whether the org code is a credit code to resolve or already a name.
            if (StringUtils.isNumber(b.getOrgCode())) {
                ThirdOrganization thirdOrganization = thirdOrganizationMap.get(b.getOrgCode());
                // A numeric code with no matching organization leaves the finder name null.
                orgName = thirdOrganization != null ? thirdOrganization.getName() : null;
            }
            addParam.setFinderName(orgName);
            addParam.setName(setBusinessName(b, b.getCheckYear(), jobMap, bodyCheckTypeMap));
            addParam.setFindTime(b.getCreateDate());
            addParam.setCid(b.getCid());
            addParam.setReformItemSource(ReformSourceLiteEnum.ZYJKTJ.getValue());
            addParam.setDataSource((byte) 1);
            addParam.setTjBusinessId(b.getCardId());
            return addParam;
        }).collect(Collectors.toList());
        // Items are handed to generateReform in batches of at most 5000.
        ListUtils.split(addList, 5000).forEach(this::generateReform);
    }

    private String setBusinessName(PhcPhysicalStaffCheckInfo phcPhysicalStaffCheckInfo,Integer year, Map<String, String> jobMap,Map<String, String> bodyCheckTypeMap){
            String businessName = String.valueOf(year);
            String workName = "";
            // 岗位编码 99-9999 为其他岗位，取其他岗位名称
            if (!"99-9999".equals(phcPhysicalStaffCheckInfo.getJobCode())) {
                // A job code missing from the dictionary leaves workName null, so only the
                // workshop goes into the name.
                workName = (String) jobMap.get(phcPhysicalStaffCheckInfo.getJobCode());
            } else {
                workName = phcPhysicalStaffCheckInfo.getOtherJobName();
            }
            if (StringUtils.isNotEmpty(phcPhysicalStaffCheckInfo.getWorkshop()) && StringUtils.isNotEmpty(workName)) {
                businessName = businessName + "-" + phcPhysicalStaffCheckInfo.getWorkshop() + "/" +  workName;
            } else if (StringUtils.isNotEmpty(phcPhysicalStaffCheckInfo.getWorkshop())) {
                businessName = businessName + "-" + phcPhysicalStaffCheckInfo.getWorkshop();
            } else if (StringUtils.isNotEmpty(workName)) {
                businessName = businessName + "-" + workName;
            }

            String conclusionStr = "";
            // 3、疑似职业病；4、职业禁忌证
            if ("3".equals(phcPhysicalStaffCheckInfo.getConclusion())) {
                conclusionStr = "疑似职业病";
            } else if ("4".equals(phcPhysicalStaffCheckInfo.getConclusion())) {
                conclusionStr = "职业禁忌证";
            }
            // Example: year Y, workshop W, job J, person N, check type T and conclusion 3 give
            // "Y-W/J-N-T-疑似职业病". Any other conclusion leaves a trailing "-", and an unknown check
            // type shows as "null".
            businessName = businessName + "-" + phcPhysicalStaffCheckInfo.getName() + "-" + bodyCheckTypeMap.get(phcPhysicalStaffCheckInfo.getBodyCheckType()) + "-" + conclusionStr;
        return businessName;
    }

    /**
     * 保存/提交整改
     */
    @Override
    @Transactional(readOnly=false)
    public ReformItemBasic saveOrSubmitReform(ReformItemBasic entity, Long loginStaffId) {
        ReformItemAcceptanceRecord acc = entity.getAcceptance();
        Date currTime = new Date();
        // 提交整改（状态 2 或 4）
        if (entity.getStatus() != null && (entity.getStatus().intValue() == 2 || entity.getStatus().intValue() == 4)) {
            // The measure text arrives HTML-escaped and is stored unescaped.
            acc.setReformMeasure(StringEscapeUtils.unescapeHtml(acc.getReformMeasure()));
            acc.setStatus(ReformAcceptanceRecordStatusEnum.DSH.getValue());
            acc.setActualFinishTime(currTime);
            Date date = DateUtils.addMonth(acc.getActualFinishTime(), 1);
            entity.setRequireAcceptanceTime(date);
            if(entity.getStatus().intValue() == 4){
                acc.setStatus(ReformAcceptanceRecordStatusEnum.WXZG.getValue());
            }
        }
        // 验收通过/未通过
        if (entity.getStatus() != null && (entity.getStatus().intValue() == 3 || entity.getStatus().intValue() == 5)) {
            acc.setAcceptanceDate(currTime);
            acc.setStatus(ReformAcceptanceRecordStatusEnum.WC.getValue());
            // 验收通过完成
            if (entity.getStatus().intValue() == 3) {
                entity.setStatus(ReformStatusEnum.WC.getValue());
                acc.setAcceptanceResult(AcceptanceResultEnum.complete.getValue());
                // 通知合规数据刷新
                refreshService.addBusinessDataUpdateMsg(entity.getCid(),null, ComplianceCodeEnum.CODE02, ComplianceCodeEnum.CODE08);
                if(entity.getId().equals(4558160632038400L)){
                    dao.updateSpecialBxFxhj();
                }
            }
            // 验收不通过退回
            if (entity.getStatus().intValue() == 5) {
                entity.setStatus(ReformStatusEnum.TH.getValue());
                acc.setAcceptanceResult(AcceptanceResultEnum.unComplete.getValue());
                // 新增
                ReformItemAcceptanceRecord backNewAcc = new ReformItemAcceptanceRecord();
                // The new record keeps the latest required finish time so that the returned item
                // carries the same deadline.
                backNewAcc.setRequireFinishTime(entity.getAcceptance().getRequireFinishTime()); // 复制最新的要求完成时间
                backNewAcc.setReformItemId(entity.getId());
                backNewAcc.setCid(entity.getCid());
                acceptanceRecordService.add(backNewAcc, entity.getUpdateBy(), entity.getCid());
                backNewAcc.setReformDirectorName(SpringEncryptUtils.decrypt(backNewAcc.getReformDirectorName()));
                backNewAcc.setAcceptanceDirectorName(SpringEncryptUtils.decrypt(backNewAcc.getAcceptanceDirectorName()));
                backNewAcc.setReformCollaboratorName(SpringEncryptUtils.decrypt(backNewAcc.getReformCollaboratorName()));
                backNewAcc.setAcceptanceCollaboratorName(SpringEncryptUtils.decrypt(backNewAcc.getAcceptanceCollaboratorName()));

                // Only generation source 3 carries check measures over to the new record.
                if(entity.getGenerationSource() != null && entity.getGenerationSource().byteValue() == 3){
                    // 将检测整改措施复制到新的验收记录
                    backJCCBReform(entity, acc, backNewAcc, loginStaffId);
                }
            }
        }
        acceptanceRecordService.update(acc, loginStaffId);
        // The names are decrypted before being copied onto the entity, so the entity and its
        // sources receive the values returned by decrypt.
        acc.setReformDirectorName(SpringEncryptUtils.decrypt(acc.getReformDirectorName()));
        acc.setAcceptanceDirectorName(SpringEncryptUtils.decrypt(acc.getAcceptanceDirectorName()));
        acc.setReformCollaboratorName(SpringEncryptUtils.decrypt(acc.getReformCollaboratorName()));
        acc.setAcceptanceCollaboratorName(SpringEncryptUtils.decrypt(acc.getAcceptanceCollaboratorName()));
        entity.setActualFinishTime(acc.getActualFinishTime()); // 完成时间
        entity.setReformDirectorName(acc.getReformDirectorName()); // 完成人
        entity.setAcceptanceDate(acc.getAcceptanceDate()); // 验收时间
        entity.setAcceptanceDirectorName(acc.getAcceptanceDirectorName()); // 验收人
        if (entity.getStatus() != null && entity.getStatus().intValue() == 5) {
            // 退回
            entity.setActualFinishTime(null);
            entity.setReformDirectorName(null);
            entity.setAcceptanceDate(null);
            entity.setAcceptanceDirectorName(null);
        }
        // Saving a draft on an item that was returned keeps the TH status, so a draft save does
        // not clear the returned state.
        if(Objects.equals(entity.getStatus(), ReformStatusEnum.CG.getValue())){
            // 草稿
            ReformItemBasic basicDb = getById(entity.getId());
            if(Objects.equals(basicDb.getStatus(), ReformStatusEnum.TH.getValue())){
                entity.setStatus(ReformStatusEnum.TH.getValue());
            }
        }
        update(entity,loginStaffId);

        // An item with no source rows returns here, skipping the archive status update and
        // regeneration below.
        List<ReformItemSource> sourceList = itemSourceService.getSourceListByBasicId(Collections.singletonList(entity.getId()));
        if (CollectionUtils.isEmpty(sourceList)) {
            return entity;
        }
        // Every linked source row mirrors the entity's files, status, dates and names; null
        // entries are skipped.
        for (ReformItemSource source : sourceList) {
            if (source == null) {
                continue;
            }
            source.setReformItemFiles(entity.getReformItemFiles());
            source.setRequireAcceptanceTime(entity.getRequireAcceptanceTime());
            source.setStatus(entity.getStatus());
            source.setUpdateBy(loginStaffId);
            source.setUpdateDate(currTime);
            source.setActualFinishTime(entity.getActualFinishTime());
            source.setReformDirectorName(entity.getReformDirectorName());
            source.setAcceptanceDate(entity.getAcceptanceDate());
            source.setAcceptanceDirectorName(entity.getAcceptanceDirectorName());
        }
        itemSourceService.batchUpdateOrInsert(sourceList, ReformItemSourceMapper.class, (item, mapper) -> mapper.updateByPrimaryKeySelective(item));

        // 如果是通过建档操作的，则要修改建档的整改状态
        if (entity.getStatus() != null && entity.getStatus().intValue() == 3) {
            // Passing acceptance also updates the archive-generated items of the same company.
            changeStatusByCidAndGenerationSource(entity.getCid(), ReformGenerationSourceEnum.ARCHIVES.getValue(), null, loginStaffId, null);
            // 生成来源为 23 时重新生成该企业的现状定期整改
            if(entity.getGenerationSource().intValue() == 23){
                // This runs inside the current transaction, so generation errors roll back the
                // acceptance as well.
                autoAddReformByCheckChild(entity.getCid().toString());
            }
        }
        return entity;
    }
}
