package cn.belrilia.modules.health.service.work.impl.reform;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.modules.health.compliance.enums.ComplianceCodeEnum;
import cn.belrilia.modules.health.compliance.service.IBusinessDataUpdateRefreshService;
import cn.belrilia.modules.health.dao.work.reform.ReformItemBasicNewMapper;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckV3221;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectSimple;
import cn.belrilia.modules.health.enums.certificate.ApprovalStatusEnum;
import cn.belrilia.modules.health.enums.reform.ReformDataSourceEnum;
import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;
import cn.belrilia.modules.health.enums.reform.ReformSourceLiteEnum;
import cn.belrilia.modules.health.enums.reform.ReformStatusEnum;
import cn.belrilia.modules.health.enums.thirdtime.TsProjectSimpleStatusEnum;
import cn.belrilia.modules.health.newcompanyguide.enums.NewCompanyGuideRefreshModelEnum;
import cn.belrilia.modules.health.newcompanyguide.service.INewCompanyGuideFinishedReportService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicCommandService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicNewService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.vo.work.reform.ReformAddParam;
import cn.belrilia.services.hfi.api.entity.CheckPlan;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.xxl.job.core.context.XxlJobHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@DubboService
@Transactional(readOnly = true)
public class ReformItemBasicNewServiceImpl extends BaseServiceImpl<ReformItemBasicNewMapper, ReformItemBasic> implements IReformItemBasicNewService {
    @Autowired
    IReformItemBasicCommandService commandService;

    @Autowired
    IReformItemBasicService itemBasicService;

    @DubboReference
    private IBusinessDataUpdateRefreshService refreshService;

    @DubboReference
    private INewCompanyGuideFinishedReportService companyGuideFinishedReportService;

    private static final String effectiveDateStr = "2025-10-01 00:00:00";
    private static final String overDateStr = "2025-07-01 00:00:00";
    /**
     * Computed once when the class loads, so in a long-running process it keeps the load-time year
     * after the calendar year changes.
     */
    private static final Integer currYear = DateUtils.getThisYear();
    private static final Date findTime = DateUtils.parseDate("2025-07-01 00:00:01");

    /**
     * Overrides the class-level read-only default, because generateReform writes new reform items.
     */
    @Transactional
    public void onlyFileAcceptReformAfterTwoMonth(String cids) {
        long date3 = new Date().getTime();
        long date1 = DateUtils.parseDate("2025-12-01 00:00:00").getTime();
        long date2 = DateUtils.parseDate("2026-01-01 00:00:00").getTime();
        // Runs only while the current time lies between date1 and date2, both ends inclusive; at
        // any other time the call does nothing.
        if (date3 < date1 || date3 > date2) {
            return;
        }
        // These locals shadow the static fields of the same names, so this method uses its own
        // findTime and not the static one.
        Date findTime = DateUtils.parseDate("2025-07-01 00:00:11");
        // SimpleDateFormat is not thread-safe; it is created per call and used only inside the
        // sequential forEach loops below.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        String effectiveDateStr = "2025-10-01 00:00:00";
        String overDateStr = "2025-07-01 00:00:00";

        Byte dataSource = ReformDataSourceEnum.KEYFACTORY.getValue();

        //体检
        List<ReformAddParam> addParamList = new ArrayList<>();
        List<String> needAddCidList = new ArrayList<>();
        if (StringUtils.isNotBlank(cids)) {
            // Entries are split on commas without trimming, so " 123" stays as is and later makes
            // Long.parseLong throw.
            needAddCidList = Arrays.stream(cids.split(",")).collect(Collectors.toList());
        }
        List<Long> cidListPhy = dao.onlyFileAcceptReformAfterTwoMonthPhy(needAddCidList);
        // The argument is a long, which cannot narrow to int, so this calls remove(Object) and
        // drops the first element equal to that id.
        cidListPhy.remove(99657571579381950L);
        cidListPhy.remove(4927705139843381788L);
        if (CollectionUtils.isNotEmpty(cidListPhy)) {
            Map<Long, PhcPhysicalCheckV3221> physicalOverDuelMap = dao.getPhysicalOverDueMap(cidListPhy, effectiveDateStr, overDateStr);
            XxlJobHelper.log("获取所有体检仅作证材料化解的企业id（超过两个月无有效数据）" + cidListPhy);
            cidListPhy.forEach(cid -> {
                String descriptionMore = "";
                String nameOrDescription = currYear + "年度-未开展在岗期间职业健康体检";
                // Without an overdue record the item keeps the plain name and gets no overdue-date
                // suffix.
                if (!physicalOverDuelMap.isEmpty() && physicalOverDuelMap.containsKey(cid)) {
                    if (physicalOverDuelMap.get(cid) != null && physicalOverDuelMap.get(cid).getCheckTime() != null) {
                        // Overdue date is the last check time plus one year.
                        Date date = DateUtils.addYear(physicalOverDuelMap.get(cid).getCheckTime(), 1);
                        descriptionMore = "(逾期时间" + format.format(date) + ")";
                        nameOrDescription = currYear + "年度-未开展在岗期间职业健康体检或存在体检逾期风险";
                    }
                }
                // The description is the name plus the optional overdue suffix, so the two differ
                // only when an overdue record exists.
                makeGenKeyReformAddParamList(addParamList, cid, findTime, nameOrDescription, ReformGenerationSourceEnum.TJ.getValue(), nameOrDescription + descriptionMore, ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT.getValue(), dataSource);
            });
        }

        //检测
        List<Long> cidListCheck = dao.onlyFileAcceptReformAfterTwoMonthCheck(needAddCidList);
        if (CollectionUtils.isNotEmpty(cidListCheck)) {
            Map<Long, CheckPlan> checkOverDuelMap = dao.getCheckOverDueMap(cidListCheck, effectiveDateStr, overDateStr, null, "threeYear");
            XxlJobHelper.log("获取所有检测仅作证材料化解的企业id（超过两个月无有效数据）" + cidListCheck);
            cidListCheck.forEach(cid -> {
                String descriptionMore = "";
                String nameOrDescription = currYear + "年度-未开展职业病危害因素定期检测或评价";
                if (!checkOverDuelMap.isEmpty() && checkOverDuelMap.containsKey(cid)) {
                    CheckPlan checkPlan = checkOverDuelMap.get(cid);
                    if (checkPlan != null && checkPlan.getCheckDateBegin() != null) {
                        // Overdue date is the check start date plus three years.
                        Date date = DateUtils.addYear(DateUtil.getDate(checkPlan.getCheckDateBegin()), 3);
                        descriptionMore = "(逾期时间" + format.format(date) + ")";
                        nameOrDescription = currYear + "年度-职业病危害因素定期检测或评价存在逾期风险";
                    }
                }
                makeGenKeyReformAddParamList(addParamList, cid, findTime, nameOrDescription, ReformGenerationSourceEnum.DETECTION.getValue(), nameOrDescription + descriptionMore, ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT.getValue(), dataSource);
            });
        }

        // Every entry must parse as a long; one malformed id throws and no reforms are generated.
        List<Long> needAddCidList2 = needAddCidList.stream().map(Long::parseLong).collect(Collectors.toList());
        //过滤试点企业和新企业
        List<Long> pilotAndNewCompanyList = commandService.getPilotAndNewCompanyList(needAddCidList2);
        // Null params and pilot or new companies are dropped before generation.
        List<ReformAddParam> collect = addParamList.stream()
                .filter(item -> item != null && !pilotAndNewCompanyList.contains(item.getCid()))
                .collect(Collectors.toList());
        generateReform(collect);
    }

    public void makeGenKeyReformAddParamList(List<ReformAddParam> addParamList, Long cid, Date findTime, String name, Byte generationSource, String description, Byte reformItemSource, Byte dataSource) {
        if (cid == null) {
            return;
        }
        ReformAddParam addParam = new ReformAddParam();
        addParam.setCid(cid);
        addParam.setFindTime(findTime);
        addParam.setName(name);
        addParam.setReformItemSource(reformItemSource);
        addParam.setGenerationSource(generationSource);
        addParam.setDescription(description);
        addParam.setDataSource(dataSource);
        addParamList.add(addParam);
    }

    public List<ReformAddParam> filterGenerationSource2324AlreadyExist(List<ReformAddParam> addParamList, Integer year) {
        if (CollectionUtils.isEmpty(addParamList)) {
            return new ArrayList<>();
        }
        // Byte == int unboxes the Byte, so this is a numeric comparison, and a null generation
        // source throws here.
        List<Long> xianZhuangCidList = addParamList.stream().filter(item -> item != null && item.getGenerationSource() == 23).map(ReformAddParam::getCid).collect(Collectors.toList());
        //已有生成来源23、22未验收整改的企业不再重复生成
        if (CollectionUtils.isNotEmpty(xianZhuangCidList)) {
            List<Long> xianZhuangNotAccList = dao.getNotAcceptanceList(xianZhuangCidList, Collections.singletonList(23), year).stream().filter(item -> item != null && item.getCid() != null).map(ReformItemBasic::getCid).collect(Collectors.toList());
            // Filtering is by cid, so every param of that company is dropped, not only its
            // source-23 params.
            addParamList = addParamList.stream().filter(item -> !xianZhuangNotAccList.contains(item.getCid())).collect(Collectors.toList());
            xianZhuangNotAccList.clear();
        }
        // Return early when everything was filtered out, which also skips the second lookup.
        if (CollectionUtils.isEmpty(addParamList)) {
            return new ArrayList<>();
        }
        List<Long> dingQiCidList = addParamList.stream().filter(item -> item != null && item.getGenerationSource() == 22).map(ReformAddParam::getCid).collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(dingQiCidList)) {
            List<Long> dingQiNotAccList = dao.getNotAcceptanceList(dingQiCidList, Collections.singletonList(22), year).stream().filter(item -> item != null && item.getCid() != null).map(ReformItemBasic::getCid).collect(Collectors.toList());
            addParamList = addParamList.stream().filter(item -> !dingQiNotAccList.contains(item.getCid())).collect(Collectors.toList());
            dingQiNotAccList.clear();
        }

        xianZhuangCidList.clear();
        dingQiCidList.clear();
        return addParamList;
    }

    /**
     * Works on a copy so that removeAll below leaves the caller's list unchanged; a null cidList
     * throws in the copy constructor.
     */
    public List<Long> getZjArchiveCountViewByCid(List<Long> cidList, Integer year) {
        List<Long> cidListTemp = new ArrayList<>(cidList);
        if (CollectionUtils.isEmpty(cidListTemp)) {
            return Collections.emptyList();
        }
        List<Long> needReformCidList = itemBasicService.getThreeTimeReformByCid(cidListTemp);
        // Companies that still have a pending three-time reform are excluded before any archive
        // check.
        cidListTemp.removeAll(needReformCidList);
        if (CollectionUtils.isEmpty(cidListTemp)) {
            return Collections.emptyList();
        }
        List<Integer> archiveTypeList = Arrays.asList(2, 3, 4);
        // A company passes only if archive types 2, 3 and 4 are completed for the given year.
        List<Long> list234 = dao.get234Completed(cidListTemp, archiveTypeList, year.toString());
        if (CollectionUtils.isEmpty(list234)) {
            return Collections.emptyList();
        }
        List<Long> list5 = dao.getDoc5Completed(list234);
        // 增补物理因素
        Set<Long> physicalReformCompletedList = dao.getReformCompletedList(list234, Collections.singletonList(10), null, null);
        if (CollectionUtils.isNotEmpty(physicalReformCompletedList)) {
            list5.addAll(physicalReformCompletedList);
            // Deduplicates because a company can appear both in doc 5 and in the completed reform
            // set.
            list5 = list5.stream().distinct().collect(Collectors.toList());
        }
        if (CollectionUtils.isEmpty(list5)) {
            return Collections.emptyList();
        }
        return list5;
    }

    /**
     * 根据cid 和 生成来源 处理整改项（对应处理方式）
     *
     * @param cid              企业主键
     * @param generationSource 生成来源
     * @param status           指定处理后整改的状态
     * @param loginStaffId     操作人员
     * @param businessId       业务主键
     */
    @Override
    @Transactional(readOnly = false)
    public void changeStatusByCidAndGenerationSource(Long cid, Byte generationSource, Byte status, Long loginStaffId, Long businessId) {
        // A null cid or source is ignored silently and nothing is changed.
        if (cid == null || generationSource == null) {
            return;
        }
        // 是否是试点或新企业 是则交由commandService处理
        List<Long> pilotAndNewCompanyList = commandService.getPilotAndNewCompanyList(List.of(cid));
        // Pilot and new companies follow a separate rule set, so they are delegated entirely and
        // nothing below runs for them.
        if (pilotAndNewCompanyList.contains(cid)) {
            commandService.changeStatusByCidAndGenerationSource(cid, generationSource, status, loginStaffId, businessId);
            return;
        }
        //是否是培训 如果是 以下类型都查，然后走培训逻辑
        List<Integer> generationSources;
        // TRAIN, NOZYFZR and NOGLRY are looked up together, so one training change can update
        // unaccepted items of all three sources.
        if (ReformGenerationSourceEnum.TRAIN.getValue().equals(generationSource)
                || ReformGenerationSourceEnum.NOZYFZR.getValue().equals(generationSource)
                || ReformGenerationSourceEnum.NOGLRY.getValue().equals(generationSource)) {
            generationSources = Arrays.asList(ReformGenerationSourceEnum.TRAIN.getValue().intValue(),
                    ReformGenerationSourceEnum.NOZYFZR.getValue().intValue(),
                    ReformGenerationSourceEnum.NOGLRY.getValue().intValue()
            );
        } else {
            generationSources = Collections.singletonList(generationSource.intValue());
        }
        List<ReformItemBasic> notAcceptReformList = dao.getNotAcceptanceList(Collections.singletonList(cid), generationSources, currYear);
        Byte updateStatus = changeStatusDivide(notAcceptReformList, generationSource, cid, currYear, loginStaffId);

        // 更新后状态为3时刷新
        if (Objects.equals(updateStatus, Byte.valueOf((byte) 3))) {
            refreshService.addBusinessDataUpdateMsg(cid, null, ComplianceCodeEnum.CODE02);
            // 触发状态刷新
            if (ReformGenerationSourceEnum.DETECTION.getValue().equals(generationSource)) {
                companyGuideFinishedReportService.refreshFinishReport(Collections.singletonList(cid), NewCompanyGuideRefreshModelEnum.CHECK, null);
            } else if (ReformGenerationSourceEnum.TRAIN.getValue().equals(generationSource)) {
                companyGuideFinishedReportService.refreshFinishReport(Collections.singletonList(cid), NewCompanyGuideRefreshModelEnum.TRAIN, null);
            } else if (ReformGenerationSourceEnum.TJ.getValue().equals(generationSource)) {
                companyGuideFinishedReportService.refreshFinishReport(Collections.singletonList(cid), NewCompanyGuideRefreshModelEnum.PHC, null);
            } else if (ReformGenerationSourceEnum.PROTECTION.getValue().equals(generationSource)) {
                companyGuideFinishedReportService.refreshFinishReport(Collections.singletonList(cid), NewCompanyGuideRefreshModelEnum.PERSONSHIELD, null);
            } else if (ReformGenerationSourceEnum.WARNING_SIGNS.getValue().equals(generationSource)) {
                companyGuideFinishedReportService.refreshFinishReport(Collections.singletonList(cid), NewCompanyGuideRefreshModelEnum.WMBASE, null);
            }
        }

    }

    /**
     * Returns -1 when the company has no projects. The order is pending approval, then returned or
     * annual update, then draft, else completed; the first match wins.
     */
    private Byte getThreeTimeReformChangeStatus(Long cid, String effectiveDateStr) {
        List<TsProjectSimple> projectSimpleList = dao.getAllThreeTimeDate(Collections.singletonList(cid), effectiveDateStr);
        if (CollectionUtils.isEmpty(projectSimpleList)) {
            return  -1 ;
        }
        // 依次判断待审批、退回、草稿状态，否则为完成
        boolean isAUDIT = projectSimpleList.parallelStream().anyMatch(item -> item.getStatus().equals(TsProjectSimpleStatusEnum.AUDIT.getCode()));
        if (isAUDIT) {
            return ReformStatusEnum.DYS.getValue();
        }
        boolean isBack = projectSimpleList.parallelStream().anyMatch(item -> item.getStatus().equals(TsProjectSimpleStatusEnum.BACK.getCode())
                || item.getStatus().equals(TsProjectSimpleStatusEnum.PROJECT_MANDATORY_ANNUAL_UPDATE.getCode()));
        if (isBack) {
            return ReformStatusEnum.TH.getValue();
        }
        boolean isDRAFT = projectSimpleList.parallelStream().anyMatch(item -> item.getStatus().equals(TsProjectSimpleStatusEnum.DRAFT.getCode()));
        if (isDRAFT) {
            return ReformStatusEnum.CG.getValue();
        }
        return ReformStatusEnum.WC.getValue();
    }

    /**
     * Returns -1 when no certificates exist. The order is completed, then pending approval, else
     * draft.
     */
    private Byte getTrainReformChangeStatus(Long cid, Integer type, String effectiveDateStr) {
        List<CertificateStaffDetail> list = dao.getTrainList(Collections.singletonList(cid), type);
        if (CollectionUtils.isEmpty(list)) {
            return -1;
        }

        // 无状态、已通过 或者 无需审批 且 有效期时间 大于等于 有效期 ; 完成
        boolean isFinish = list.parallelStream().anyMatch(item -> {
            boolean status = item.getStatus() == null || item.getStatus().equals(ApprovalStatusEnum.PASSED.getValue()) || item.getStatus().equals(ApprovalStatusEnum.NONEEDAPPROVAL.getValue())
                    ;
            // A certificate counts only if its validity date is on or after effectiveDateStr; a
            // null validity date never counts.
            return status && (item.getValidityDate() != null && item.getValidityDate().getTime() >= DateUtils.parseDate(effectiveDateStr).getTime());
        });
        if (isFinish) {
            return ReformStatusEnum.WC.getValue();
        }

        // 待审批
        boolean isAUDIT = list.parallelStream().anyMatch(item -> item.getStatus() != null && item.getStatus().equals(ApprovalStatusEnum.WAITAPPROVAL.getValue()));
        if (isAUDIT) {
            return ReformStatusEnum.DYS.getValue();
        }

        return ReformStatusEnum.CG.getValue();
    }

    /**
     * Returns null when there are no unaccepted items; otherwise it returns the status that was
     * computed and applied.
     */
    public Byte changeStatusDivide(List<ReformItemBasic> notAcceptReformList, Byte generationSource, Long cid, Integer year, Long loginStaffId) {
        Byte status = null;
        if (CollectionUtils.isEmpty(notAcceptReformList)) {
            return status;
        }
        switch (ReformGenerationSourceEnum.getByType(generationSource)) {
            // TRAIN and NOZYFZR share the certificate type 12 check; only NOZYFZR and TRAIN items
            // are updated here.
            case TRAIN:
            case NOZYFZR: {
                status = getTrainReformChangeStatus(cid, 12, effectiveDateStr);
                List<ReformItemBasic> collect1819 = notAcceptReformList.stream()
                        .filter(item -> item.getGenerationSource().equals(ReformGenerationSourceEnum.NOZYFZR.getValue()) || item.getGenerationSource().equals(ReformGenerationSourceEnum.TRAIN.getValue()))
                        .collect(Collectors.toList());
                makeAndUpdateReform(collect1819, null, status, loginStaffId);
                break;
            }
            // TRAIN items are also updated in this case, but with the result of the type 13 check.
            case NOGLRY: {
                status = getTrainReformChangeStatus(cid, 13, effectiveDateStr);
                List<ReformItemBasic> collect1820 = notAcceptReformList.stream()
                        .filter(item -> item.getGenerationSource().equals(ReformGenerationSourceEnum.NOGLRY.getValue()) || item.getGenerationSource().equals(ReformGenerationSourceEnum.TRAIN.getValue()))
                        .collect(Collectors.toList());
                makeAndUpdateReform(collect1820, null, status, loginStaffId);
                break;
            }
            case THREE_TIME: {
                status = getThreeTimeReformChangeStatus(cid, effectiveDateStr);
                makeAndUpdateReform(notAcceptReformList, null, status, loginStaffId);
                break;
            }
            case PROTECTION: {
                status = getProtectReformChangeStatus(cid, year);
                makeAndUpdateReform(notAcceptReformList, null, status, loginStaffId);
                break;
            }
            case WARNING_SIGNS: {
                status = getWarnSignReformChangeStatus(cid, effectiveDateStr);
                makeAndUpdateReform(notAcceptReformList, null, status, loginStaffId);
                break;
            }
            // Sets the items to 3 directly but leaves status null, so the caller's refresh for
            // status 3 never fires for archives.
            case ARCHIVES: {
                List<Long> zjArchiveCountViewByCid = getZjArchiveCountViewByCid(Collections.singletonList(cid), year);
                if (CollectionUtils.isNotEmpty(zjArchiveCountViewByCid)) {
                    makeAndUpdateReform(notAcceptReformList, null, (byte)3, loginStaffId);
                }
                break;
            }
            default:
                break;
        }

        return status;
    }
}
