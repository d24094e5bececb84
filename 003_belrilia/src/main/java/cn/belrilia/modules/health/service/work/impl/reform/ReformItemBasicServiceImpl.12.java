package cn.belrilia.modules.health.service.work.impl.reform;
import cn.belrilia.common.framework.database.persistence.LayUiResponseResult;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.dao.work.reform.ReformItemBasicMapper;
import cn.belrilia.modules.health.entity.base.wmbase.WarnSignManage;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;
import cn.belrilia.modules.health.entity.work.reform.ReformCheckMeasure;
import cn.belrilia.modules.health.entity.work.reform.ReformItemAcceptanceRecord;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.reform.param.RiskListSearch;
import cn.belrilia.modules.health.entity.work.reform.vo.ReformWarningStatistics;
import cn.belrilia.modules.health.entity.work.shield.ProtectEquipIssueRecord;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectSimple;
import cn.belrilia.modules.health.enums.certificate.ApprovalStatusEnum;
import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;
import cn.belrilia.modules.health.enums.reform.ReformSourceLiteEnum;
import cn.belrilia.modules.health.enums.reform.ReformStatusEnum;
import cn.belrilia.modules.health.enums.thirdtime.TsProjectSimpleStatusEnum;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.pojo.ThreeTimesInfo;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveService;
import cn.belrilia.modules.health.service.work.reform.ICompanyRiskProspectService;
import cn.belrilia.modules.health.service.work.reform.IReformItemAcceptanceRecordService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicNewService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.service.work.thirdtime.simple.ITsProjectSimpleService;
import cn.belrilia.modules.health.vo.litearchive.ZjArchiveCountView;
import cn.belrilia.modules.health.vo.riskResolve.RiskResolveResInfoVo;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * Exposed through Dubbo, and every method runs in a read-write transaction by default.
 */
@DubboService
@Transactional(readOnly = false)
public class ReformItemBasicServiceImpl extends BaseServiceImpl<ReformItemBasicMapper, ReformItemBasic> implements IReformItemBasicService {

    @Autowired
    private IReformItemBasicNewService itemBasicNewService;

    @Autowired
    @Lazy
    private ITsProjectSimpleService threeTimeService;
    @Autowired
    private IReformItemAcceptanceRecordService acceptanceRecordService;
    @DubboReference
    private ISysFileProvideService fileService;
    @DubboReference(version = "1.0.0")
    ICompanyProvideByHSEService companyProvideByHSEService;
    @Autowired
    private ILiteArchiveService liteArchiveService;
    @DubboReference(version = "1.0.0")
    private ICompanyProvideBySuperviseService companyProvideBySuperviseService;
    @DubboReference(version = "1.0.0")
    private ICompanyRiskProspectService companyRiskProspectService;

    /**
     * 获取单个风险详情
     */
    public RiskResolveResInfoVo getReformRiskDetailVoById(Long id) {
        // An empty result is returned, not null, when the id matches no row.
        RiskResolveResInfoVo result = new RiskResolveResInfoVo();
        ReformItemBasic reformItemBasic = getById(id);
        if (reformItemBasic == null) {
            return result;
        }

        // 整改单复制
        BeanUtils.copyProperties(reformItemBasic, result);
        result.setName(reformItemBasic.getName());
        result.setStatus(reformItemBasic.getStatus());
        result.setFindTime(reformItemBasic.getFindTime());
        result.setFinderName(reformItemBasic.getFinderName());
        result.setGenerationSource(reformItemBasic.getGenerationSource());
        result.setReformItemSource(reformItemBasic.getReformItemSource());
        result.setReformItemSourceId(reformItemBasic.getReformItemSourceId());
        result.setDescription(reformItemBasic.getDescription());

        // 企业信息-基础信息
        if (reformItemBasic.getCid() != null) {
            CompanyBaseInfoModel companyInfoVo = companyProvideByHSEService.getCompanyById(reformItemBasic.getCid());
            result.setCid(companyInfoVo.getId());
            result.setCompanyName(companyInfoVo.getName());
            result.setRegisterAddress(companyInfoVo.getAreaDetailName());
            result.setOccManagerName(companyInfoVo.getOccManagerName());
            result.setOccManagerTel(companyInfoVo.getOccManagerTel());
            result.setMainLeaderName(companyInfoVo.getMainLeaderName());
            result.setMainLeaderTel(companyInfoVo.getMainLeaderTel());
        }

        CompanySuperviseModel companyInfoById = companyProvideBySuperviseService.getCompanyInfoById(reformItemBasic.getCid());
        // 企业信息-分级
        if (companyInfoById.getBelongType() != null) {
            result.setCompanyLevel(companyInfoById.getBelongType());
        }

        // 加载验收记录的附件
        List<ReformItemAcceptanceRecord> acceptanceList = reformItemBasic.getAceptanceList();
        if (CollectionUtils.isNotEmpty(acceptanceList)) {
            for (ReformItemAcceptanceRecord record : acceptanceList) {
                if (StringUtils.isNotEmpty(record.getReformFinishedFiles())) {
                    List<SysFileModel> files = fileService.getListByIds(record.getReformFinishedFiles());
                    record.setReformFinishedFilesList(files);
                }
                if (StringUtils.isNotEmpty(record.getAcceptanceFiles())) {
                    List<SysFileModel> files = fileService.getListByIds(record.getAcceptanceFiles());
                    record.setAcceptanceFilesList(files);
                }
                if (StringUtils.isNotEmpty(record.getReformProgrammeFiles())) {
                    List<SysFileModel> files = fileService.getListByIds(record.getReformProgrammeFiles());
                    record.setReformSolutionFilesList(files);
                }
            }
        }

        result.setReformItemAcceptanceRecordList(acceptanceList);

        // 档案来源：按发现年份取档案统计数据
        if (Objects.equals(reformItemBasic.getGenerationSource(), ReformGenerationSourceEnum.ARCHIVES.getValue())) {
            ZjArchiveCountView view = null;
            try {
                int findYear = DateUtils.getYear(reformItemBasic.getFindTime());
                view = liteArchiveService.getArchiveData(reformItemBasic.getCid()).get(findYear);
            } catch (Exception e) {
                e.printStackTrace();
            }
            result.setArchiveCountView(view);
        }

        // 统计该企业的三同时项目数量（草稿、已驳回、待审核）
        List<Byte> reformStatusList = Arrays.asList((byte) 3, (byte) 4, (byte) 10);
        if (Objects.equals(reformItemBasic.getGenerationSource(), ReformGenerationSourceEnum.THREE_TIME.getValue())
                && reformItemBasic.getStatus() != null && !reformStatusList.contains(reformItemBasic.getStatus())) {
            SearchParam param = new SearchParam();
            param.setCid(reformItemBasic.getCid());
            param.setFinish(false);
            param.setClosed(false);
            // PROJECT_MANDATORY_ANNUAL_UPDATE is queried too, and it is counted together with
            // DRAFT in threeTimeCg.
            param.setStatusList(Arrays.asList(
                    TsProjectSimpleStatusEnum.DRAFT.getCode(),
                    TsProjectSimpleStatusEnum.AUDIT.getCode(),
                    TsProjectSimpleStatusEnum.PROJECT_MANDATORY_ANNUAL_UPDATE.getCode(),
                    TsProjectSimpleStatusEnum.BACK.getCode()
            ));
            List<TsProjectSimple> list = threeTimeService.list(param);
            // When no project matches, the counts are not set at all.
            if (CollectionUtils.isNotEmpty(list)) {
                List<TsProjectSimple> collectDRAFT = list.stream()
                        .filter(item -> item != null && item.getStatus() != null &&
                                (TsProjectSimpleStatusEnum.DRAFT.getCode().equals(item.getStatus())
                                        || TsProjectSimpleStatusEnum.PROJECT_MANDATORY_ANNUAL_UPDATE.getCode().equals(item.getStatus())))
                        .collect(Collectors.toList());
                result.setThreeTimeCg(collectDRAFT.size());

                List<TsProjectSimple> collectAUDIT = list.stream()
                        .filter(item -> item != null && item.getStatus() != null &&
                                TsProjectSimpleStatusEnum.AUDIT.getCode().equals(item.getStatus()))
                        .collect(Collectors.toList());
                result.setThreeTimeDys(collectAUDIT.size());

                List<TsProjectSimple> collectBACK = list.stream()
                        .filter(item -> item != null && item.getStatus() != null &&
                                TsProjectSimpleStatusEnum.BACK.getCode().equals(item.getStatus()))
                        .collect(Collectors.toList());
                result.setThreeTimeBack(collectBACK.size());
            }

        }

        // 标识验收记录是否关联旧版检查措施
        if (result.getGenerationSource().equals(ReformGenerationSourceEnum.JCCB.getValue())
                && CollectionUtils.isNotEmpty(result.getReformItemAcceptanceRecordList())) {
            List<Long> accIdList = result.getReformItemAcceptanceRecordList()
                    .stream().map(ReformItemAcceptanceRecord::getId).collect(Collectors.toList());
            // 查询旧版检查措施所关联的验收记录id
            List<Long> accOldIdList = acceptanceRecordService.getReformCheckMeasureList(
                            new ReformCheckMeasure().setIsOld(true).setAcceptRecordIds(accIdList))
                    .stream().filter(Objects::nonNull)
                    .map(ReformCheckMeasure::getAcceptRecordId)
                    .distinct().collect(Collectors.toList());
            for (ReformItemAcceptanceRecord record : result.getReformItemAcceptanceRecordList()) {
                record.setCheckMeasureIsOld(accOldIdList.contains(record.getId()));
            }
        }

        // Fetched for every generation source, not only for the branches above.
        String tipsTime = companyRiskProspectService.getTipsTime(reformItemBasic.getCid(), reformItemBasic.getGenerationSource());
        result.setTipsTime(tipsTime);

        // 验收人为“自动验收”的记录标记为自动验收
        result.getAcceptanceDirectorName();
        result.getReformItemAcceptanceRecordList().forEach(s -> {
            // Matched literally against the name, and records with a null name are skipped.
            if (s.getAcceptanceDirectorName() != null && s.getAcceptanceDirectorName().equals("自动验收")) {
                s.setAutoAcceptance(true);
                s.setAutoAcceptanceDirectorName("自动验收");
            }
        });

        return result;
    }

    /**
     * 预警风险统计
     */
    public ReformWarningStatistics getWarningComNum(RiskListSearch search) {
        return dao.getWarningComNum(search);
    }

    /**
     * Loads the company's unfinished items, passing null as the second search argument.
     */
    public List<ReformItemBasic> obtainCompanyRiskInfoByCid(Long cid) {
        RiskListSearch search = new RiskListSearch();
        search.setCid(cid);
        return dao.getRiskListUnfinishedData(search, null);
    }

    public LayUiResponseResult<ThreeTimesInfo> getThreeTimesInfo(SearchParam param) {
        //设置分页参数
        PageHelper.startPage(param.getPageNum(), param.getPageSize());
        if (param.getIsCurrent() != null || (param.getOnlyThisLevel() != null && param.getOnlyThisLevel())) {
            Byte level = param.getLevel();
            // This runs only when isCurrent is set or onlyThisLevel is true. Level 1 or 2 is kept,
            // and any other level becomes 0.
            byte companyLevel = 0;
            if (1 == level.byteValue()) {
                companyLevel = 1;
            }
            if (2 == level.byteValue()) {
                companyLevel = 2;
            }
            param.setCompanyLevel(companyLevel);
        }
        List<ThreeTimesInfo> list = dao.getThreeTimesInfo(param);
        PageInfo<ThreeTimesInfo> pageInfo = new PageInfo<ThreeTimesInfo>(list);
        return LayUiResponseResult.success(pageInfo);
    }

    @Override
    @Transactional(readOnly = false)
    public void changeStatusByCidAndGenerationSource(Long cid, Byte generationSource, Byte status, Long loginStaffId, Long businessId) {
        // Delegates entirely, so the status rules live in itemBasicNewService.
        itemBasicNewService.changeStatusByCidAndGenerationSource(cid, generationSource, status, loginStaffId, businessId);
    }

    /**
     * Recomputes the status of not-yet-accepted items for one generation source, and does nothing
     * for a null or empty list.
     */
    public void changeStatusDivide(List<ReformItemBasic> notAcceptReformList, Byte generationSource, Long cid, Integer year, Long loginStaffId) {
        if (CollectionUtils.isEmpty(notAcceptReformList)) {
            return;
        }
        // Cutoff date for the train, three-time and warning-sign checks. Only year 2023 uses the
        // earlier cutoff; every other year, later ones included, uses 2024-06-01.
        String effectiveDateStr = "2024-06-01 00:00:00";
        if(year==2023){
            effectiveDateStr = "2023-10-01 00:00:00";
        }
        // requireNonNull throws when generationSource matches no enum constant, so an unknown
        // source fails here instead of reaching default.
        switch (Objects.requireNonNull(ReformGenerationSourceEnum.getByType(generationSource))) {
            case TRAIN:
            case NOZYFZR:
                // Type 12 is used for TRAIN and NOZYFZR, and type 13 for NOGLRY.
                Byte status = getTrainReformChangeStatus(cid, 12, effectiveDateStr);
                // Only TRAIN and NOZYFZR items are updated here, and items of other sources in the
                // list are left as they are. The status may be -1 when the company has no train
                // records.
                List<ReformItemBasic> collect1819 = notAcceptReformList.stream().filter(item -> item.getGenerationSource().equals(ReformGenerationSourceEnum.NOZYFZR.getValue()) || item.getGenerationSource().equals(ReformGenerationSourceEnum.TRAIN.getValue())).collect(Collectors.toList());
                makeAndUpdateReform2(collect1819, status, loginStaffId, generationSource);
                if (year == 2023) {
                    // Checked on the whole list, not on the filtered one. The list is never empty
                    // here because of the early return.
                    boolean match = notAcceptReformList.stream().allMatch(item -> item.getGenerationSource().equals(ReformGenerationSourceEnum.TRAIN.getValue()));
                    // 整改单来源均为培训且状态为3时，补生成“管理人员未接受职业卫生培训”整改单
                    if (match && status == (byte) 3) {
                        String name = year + "年度-管理人员未接受职业卫生培训";
                        // Added only in the 2023 branch, with a fixed find time of 2023-07-01.
                        generationReformForTrain(ReformGenerationSourceEnum.NOGLRY, null, name, null, null, DateUtils.parseDate("2023-07-01 00:00:00"), cid, null, ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT, null);
                    }
                }
                break;
            case NOGLRY:
                Byte status1 = getTrainReformChangeStatus(cid, 13, effectiveDateStr);
                List<ReformItemBasic> collect1820 = notAcceptReformList.stream().filter(item -> item.getGenerationSource().equals(ReformGenerationSourceEnum.NOGLRY.getValue()) || item.getGenerationSource().equals(ReformGenerationSourceEnum.TRAIN.getValue())).collect(Collectors.toList());
                makeAndUpdateReform2(collect1820, status1, loginStaffId, generationSource);
                if (year == 2023) {
                    boolean match = notAcceptReformList.stream().allMatch(item -> item.getGenerationSource().equals(ReformGenerationSourceEnum.TRAIN.getValue()));
                    // 整改单来源均为培训且状态为3时，补生成“主要负责人未接受职业卫生培训”整改单
                    if (match && status1 == (byte) 3) {
                        String name = year + "年度-主要负责人未接受职业卫生培训";
                        generationReformForTrain(ReformGenerationSourceEnum.NOZYFZR, null, name, null, null, DateUtils.parseDate("2023-07-01 00:00:00"), cid, null, ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT, null);
                    }
                }
                break;
            case THREE_TIME:
                Byte status2 = getThreeTimeReformChangeStatus(cid, effectiveDateStr);
                makeAndUpdateReform2(notAcceptReformList, status2, loginStaffId, generationSource);
                break;
            case PROTECTION:
                Byte status3 = getProtectReformChangeStatus(cid, year);
                makeAndUpdateReform2(notAcceptReformList, status3, loginStaffId, generationSource);
                break;
            case WARNING_SIGNS:
                Byte status4 = getWarnSignReformChangeStatus(cid, effectiveDateStr);
                makeAndUpdateReform2(notAcceptReformList, status4, loginStaffId, generationSource);
                break;
            case ARCHIVES:
                // No status is computed for archives. Items move to 3 only when ids come back for
                // this company and year, and otherwise they stay unchanged.
                List<Long> zjArchiveCountViewByCid = getZjArchiveCountViewByCid(Collections.singletonList(cid), year);
                if (CollectionUtils.isNotEmpty(zjArchiveCountViewByCid)) {
                    // 有档案数据时将整改单状态更新为3
                    makeAndUpdateReform2(notAcceptReformList, (byte) 3, loginStaffId, generationSource);
                }
                break;
            default:
                break;
        }
    }

    // 三同时
    private Byte getThreeTimeReformChangeStatus(Long cid, String effectiveDateStr) {
        // Returns -1 when there are no projects. Callers pass it on to makeAndUpdateReform2 as it
        // is.
        List<TsProjectSimple> projectSimpleList = dao.getAllThreeTimeDate(Collections.singletonList(cid), effectiveDateStr);
        if (CollectionUtils.isEmpty(projectSimpleList)) {
            return -1;
        }
        // 判断是否存在退回的三同时项目
        boolean isBack = projectSimpleList.parallelStream()
                .anyMatch(item -> item.getStatus().equals(TsProjectSimpleStatusEnum.BACK.getCode()));
        if (isBack){
            return ReformStatusEnum.TH.getValue();
        }
        // 判断是否存在审核中的三同时项目
        boolean isAUDIT = projectSimpleList.parallelStream()
                .anyMatch(item -> item.getStatus().equals(TsProjectSimpleStatusEnum.AUDIT.getCode()));
        if (isAUDIT) {
            return ReformStatusEnum.DYS.getValue();
        }
        // 判断是否存在未提交的三同时项目
        boolean isDRAFT = projectSimpleList.parallelStream()
                .anyMatch(item -> item.getStatus().equals(TsProjectSimpleStatusEnum.DRAFT.getCode()));
        if (isDRAFT) {
            return ReformStatusEnum.CG.getValue();
        }
        return ReformStatusEnum.WC.getValue();
    }

    // 培训
    private Byte getTrainReformChangeStatus(Long cid, Integer type, String effectiveDateStr) {
        List<CertificateStaffDetail> list = dao.getTrainList(Collections.singletonList(cid), type);
        if (CollectionUtils.isEmpty(list)) {
            return -1;
        }
        // 判断是否存在未被否决且在有效期内的培训记录
        boolean isFinish = list.parallelStream().anyMatch(item -> {
            if (item.getStatus() != null
                    && !item.getStatus().equals(ApprovalStatusEnum.PASSED.getValue())
                    && !item.getStatus().equals(ApprovalStatusEnum.NONEEDAPPROVAL.getValue())) {
                return false;
            }
            return item.getValidityDate() != null &&
                    item.getValidityDate().getTime() >= DateUtils.parseDate(effectiveDateStr).getTime();
        });
        if (isFinish){
            return ReformStatusEnum.WC.getValue();
        }
        // 判断是否存在审核中的培训记录
        boolean isAUDIT = list.parallelStream().anyMatch(item -> item.getStatus() != null && item.getStatus().equals(ApprovalStatusEnum.WAITAPPROVAL.getValue()));
        if (isAUDIT) {
            return ReformStatusEnum.DYS.getValue();
        }
        // 剩下的都是未通过的培训记录
        return ReformStatusEnum.CG.getValue();
    }

    // 防护设施检测确认报告上报与否状态
    private Byte getProtectReformChangeStatus(Long cid, Integer year) {
        // Filters by year rather than by the cutoff date used for the other sources.
        List<ProtectEquipIssueRecord> allProtectEquip = dao.getAllProtectEquip(Collections.singletonList(cid), year);
        if (CollectionUtils.isEmpty(allProtectEquip)) {
            return -1;
        }
        // 判断是否存在完成状态的报告
        boolean isFinish = allProtectEquip.parallelStream()
                .anyMatch(item -> item.getReportState() != null && (
                        item.getReportState().equals(4) || item.getReportState().equals(5)
                ));
        if (isFinish) {
            return ReformStatusEnum.WC.getValue();
        }
        // 判断是否存在审核中的报告
        boolean isAUDIT = allProtectEquip.parallelStream().anyMatch(item -> item.getReportState() != null && item.getReportState().equals(2));
        if (isAUDIT) {
            return ReformStatusEnum.DYS.getValue();
        }
        return ReformStatusEnum.CG.getValue();
    }

    // 警示标识上报与否状态
    private Byte getWarnSignReformChangeStatus(Long cid, String effectiveDateStr) {
        // Loaded without any date filter. The cutoff is applied in memory below.
        List<WarnSignManage> list = dao.getAllWarnSign(Collections.singletonList(cid));
        if (CollectionUtils.isEmpty(list)) {
            return -1;
        }
        // A sign counts as finished when its report state is 4 or 5 and it stays valid for three
        // years from changeTime up to the cutoff. For example, a change on 2021-06-01 reaches
        // 2024-06-01 and meets the 2024 cutoff exactly, while one on 2021-05-31 does not.
        boolean isFinish = list.parallelStream().anyMatch(item -> item.getReportState() != null && (
                item.getReportState().equals(4) ||
                item.getReportState().equals(5)
        ) && item.getChangeTime() != null
                && DateUtils.addYear(item.getChangeTime(), 3).getTime() >= DateUtils.parseDate(effectiveDateStr).getTime());
        if (isFinish) {
            return ReformStatusEnum.WC.getValue();
        }
        // 判断是否存在审核中的警示标识记录
        boolean isAUDIT = list.parallelStream().anyMatch(item -> item.getReportState() != null && item.getReportState().equals(2));
        if (isAUDIT) {
            return ReformStatusEnum.DYS.getValue();
        }
        return ReformStatusEnum.CG.getValue();
    }

    @Override
    public Integer getUnReformNumByCid(Long cid, ReformGenerationSourceEnum sourceEnum) {
        // sourceEnum must be non-null.
        return dao.getUnReformNumByCid(cid, sourceEnum.getValue());
    }

    @Override
    public List<ReformItemBasic> getArchiveData(Long cid, ReformGenerationSourceEnum sourceEnum) {
        Example example = new Example(ReformItemBasic.class);
        // Only valid rows are returned.
        example.createCriteria().andEqualTo("cid", cid).andEqualTo("generationSource", sourceEnum.getValue()).andEqualTo("isValid", true);
        return dao.selectByExample(example);
    }

    public List<Byte> getGenerationSourceValue() {
        List<Byte> lsit = Arrays.asList(ReformGenerationSourceEnum.TJ.getValue(),
                ReformGenerationSourceEnum.DECLARE.getValue(),
                ReformGenerationSourceEnum.THREE_TIME.getValue(),
                ReformGenerationSourceEnum.DETECTION.getValue(),
                ReformGenerationSourceEnum.PROTECTION.getValue(),
                ReformGenerationSourceEnum.WARNING_SIGNS.getValue(),
                ReformGenerationSourceEnum.TRAIN.getValue(),
                ReformGenerationSourceEnum.ARCHIVES.getValue(),
                ReformGenerationSourceEnum.NOZYFZR.getValue(),
                ReformGenerationSourceEnum.NOGLRY.getValue());
        // Copied into an ArrayList because Arrays.asList is fixed-size, so callers can add or
        // remove entries.
        return new ArrayList<>(lsit);
    }
}
