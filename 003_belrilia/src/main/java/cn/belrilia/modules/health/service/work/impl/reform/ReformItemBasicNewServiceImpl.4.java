package cn.belrilia.modules.health.service.work.impl.reform;

import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.dao.work.reform.ReformItemBasicNewMapper;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckV3221;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicCommandService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicNewService;
import cn.belrilia.services.hfi.api.entity.CheckPlan;
import cn.belrilia.services.wanda.api.entity.WandaDeclare;
import cn.belrilia.util.common.ListUtils;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.xxl.job.core.context.XxlJobHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@DubboService
@Transactional(readOnly = true)
public class ReformItemBasicNewServiceImpl extends BaseServiceImpl<ReformItemBasicNewMapper, ReformItemBasic> implements IReformItemBasicNewService {
    @Autowired
    IReformItemBasicCommandService commandService;
    @Autowired
    RedisClient redisClient;
    /**
     * Read once when the class loads, so a process that stays up keeps using that year in every
     * run.
     */
    private static final Integer currYear = DateUtils.getThisYear();

    @Override
    @Transactional
    public void autoAcceptance(String cids) {
        logger.info("自动验收整改定时任务开始");
        StringBuilder info = new StringBuilder();
        List<String> needAcceptCidList= StringUtils.parseToStringList(cids,",");
        //获取所有需要生成的企业
        List<Long> cidList = dao.getAllCompanyId(needAcceptCidList,false,false);
        List<Long> pilotAndNewCompanyList = commandService.getPilotAndNewCompanyList(cidList);
        // Nulls are dropped only here. cidList goes to sources 22 and 23 as returned by the query.
        List<Long> excludePilotAndNewCompanyList = cidList.stream().filter(k -> Objects.nonNull(k) && !pilotAndNewCompanyList.contains(k)).collect(Collectors.toList());
        List<Byte> generationSourceValue = new ArrayList<>(ReformGenerationSourceEnum.getEightGenerationSourceValue());
        generationSourceValue.add(ReformGenerationSourceEnum.DETECTION_ITEM2.getValue());
        generationSourceValue.add(ReformGenerationSourceEnum.DETECTION_ITEM3.getValue());
        for (Byte generationSource : generationSourceValue) {
            int num = 0;
            // Sources 22 and 23 run over every company from the query; every other source skips
            // the pilot-and-new companies. A Byte compared with an int literal is unboxed, so this
            // compares values.
            if (generationSource == 22 || generationSource == 23) {
                // Batches of 20000 ids keep each acceptDivide call's id lists bounded.
                for (List<Long> list : ListUtils.split(cidList, 20000)) {
                    List<ReformItemBasic> reformItemBasicList = acceptDivide(list, generationSource,currYear);
                    // Counts accepted items, not companies.
                    num += reformItemBasicList.size();
                }
            } else {
                for (List<Long> list : ListUtils.split(excludePilotAndNewCompanyList, 20000)) {
                    List<ReformItemBasic> reformItemBasicList = acceptDivide(list, generationSource,currYear);
                    num += reformItemBasicList.size();
                }
            }
            // Each entry starts with a comma, so the logged text begins with one.
            info.append(",验收整改项").append(generationSource).append("数量:").append(num);
        }
        logger.info("自动验收整改定时任务结束{}", info);
        XxlJobHelper.log(info.toString());
    }

    /**
     * Called on this from autoAcceptance, so the Spring proxy is bypassed and this annotation is
     * not applied; the work runs in the caller's transaction.
     */
    @Transactional(readOnly = false)
    public List<ReformItemBasic> acceptDivide(List<Long> cidList, Byte generationSource,Integer year) {
        List<Integer> generationSources = Collections.singletonList(generationSource.intValue());
        // The three training sources are loaded together, so the TRAIN case below sees items of
        // all three kinds and matches each by its own generation source.
        if (ReformGenerationSourceEnum.TRAIN.getValue().equals(generationSource) || ReformGenerationSourceEnum.NOZYFZR.getValue().equals(generationSource) || ReformGenerationSourceEnum.NOGLRY.getValue().equals(generationSource)) {
            generationSources = Arrays.asList(ReformGenerationSourceEnum.TRAIN.getValue().intValue(), ReformGenerationSourceEnum.NOZYFZR.getValue().intValue(), ReformGenerationSourceEnum.NOGLRY.getValue().intValue());
        }
        List<ReformItemBasic> notAcceptReformList = dao.getNotAcceptanceList(cidList, generationSources,year);
        // Only companies that still have open items are queried below. When none remain, nothing
        // is updated and an empty list is returned.
        List<Long> notAcceptCidList = notAcceptReformList.parallelStream().filter(Objects::nonNull).map(ReformItemBasic::getCid).filter(Objects::nonNull).distinct().collect(Collectors.toList());
        if (CollectionUtils.isEmpty(notAcceptCidList)) {
            return Collections.emptyList();
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        // Keyed by company, so all items of one company share one message and the last item
        // passing the filter writes it.
        Map<Long, String> msgType = new HashMap<>();
        List<ReformItemBasic> needAcceptReformList = new ArrayList<>();
        // requireNonNull throws if getByType finds no match, so the default branch is reached only
        // for a known source without a case.
        switch (Objects.requireNonNull(ReformGenerationSourceEnum.getByType(generationSource))) {
            case DECLARE:
                //已完成项目申报
                List<Long> isSuperviseList = dao.getIsSuperviseCom(notAcceptCidList);
                Map<Long, WandaDeclare> wandaDeclareMap = dao.getDeclareMapByCid(notAcceptCidList);
                needAcceptReformList = notAcceptReformList.stream().filter(item -> {
                    if (item == null) {
                        return false;
                    }
                    Long cid = item.getCid();
                    WandaDeclare wandaDeclare = wandaDeclareMap.get(cid);
                    // Supervised companies are accepted with today's date even if a declare record
                    // exists.
                    if (isSuperviseList.contains(cid)) {
                        String msg = format.format(new Date()) + "，完成了职业病危害项目申报";
                        msgType.put(cid, msg);
                        return true;
                    } else if (wandaDeclare != null) {
                        String msg = format.format(wandaDeclare.getDeclareTime()) + "，完成了职业病危害项目申报";
                        msgType.put(cid, msg);
                        return true;
                    }
                    return false;
                }).collect(Collectors.toList());
                break;
            case TJ:
                //已完成职业健康体检
                Set<Long> unCompletedFangShangCidList = (Set<Long>) redisClient.get("IReformItemBasicNewService", "getUnCompletedFangShangCidList1", 300L, () -> dao.getUnCompletedFangShangCidList(null, 1, "2025-10-01 00:00:00"));
                Map<Long, PhcPhysicalCheckV3221> physicalCheckMap = dao.getPhysicalCompletedMap(notAcceptCidList, "2025-10-01 00:00:00");
                needAcceptReformList = notAcceptReformList.stream().filter(item -> {
                    if (item == null) {
                        return false;
                    }
                    Long cid = item.getCid();
                    PhcPhysicalCheckV3221 phcPhysicalCheckV3221 = physicalCheckMap.get(cid);
                    if (phcPhysicalCheckV3221 != null) {
                        // A completed check is not enough. A company in the cached set is still
                        // refused and keeps its item open.
                        if (unCompletedFangShangCidList.contains(cid)) {
                            return false;
                        }
                        String msg = format.format(phcPhysicalCheckV3221.getCheckTime()) + "，开展了职业健康体检";
                        msgType.put(cid, msg);
                        return true;
                    }

                    return false;
                }).collect(Collectors.toList());
                break;
            case DETECTION:
                //已完成定期检测
                Set<Long> unCompletedFangShangCidList2 = (Set<Long>) redisClient.get("IReformItemBasicNewService", "getUnCompletedFangShangCidList2", 300L, () -> dao.getUnCompletedFangShangCidList(null, 2, "2025-10-01 00:00:00"));
                // This case differs from DETECTION_ITEM3 and DETECTION_ITEM2 only in the type list
                // (null here) and the window argument.
                Map<Long, CheckPlan> checkPlanMap = dao.getCheckCompletedMap(notAcceptCidList, "2025-10-01 00:00:00", null, "threeYear");
                needAcceptReformList = notAcceptReformList.stream().filter(item -> {
                    if (item == null) {
                        return false;
                    }
                    Long cid = item.getCid();
                    CheckPlan check = checkPlanMap.get(cid);
                    if (check != null) {
                        if (unCompletedFangShangCidList2.contains(cid)) {
                            return false;
                        }
                        // Built from date fields, not with format, so there is no zero padding:
                        // month 3, day 5 gives "3月5日", where format gives "03月05日".
                        String msg = check.getCheckDateBegin().getYear() + "年" + check.getCheckDateBegin().getMonthValue() + "月" + check.getCheckDateBegin().getDayOfMonth() + "日，开展了职业病危害因素定期检测或评价";
                        msgType.put(cid, msg);
                        return true;
                    }
                    return false;
                }).collect(Collectors.toList());
                break;
            case TRAIN:
            case NOZYFZR:
            case NOGLRY:
                //已完成培训
                Map<Long, CertificateStaffDetail> trainZCompletedMap = dao.getTrainCompletedMap(notAcceptCidList, 12, "2025-10-01 00:00:00");
                Map<Long, CertificateStaffDetail> trainMCompletedMap = dao.getTrainCompletedMap(notAcceptCidList, 13, "2025-10-01 00:00:00");
                needAcceptReformList = notAcceptReformList.stream().filter(item -> {
                    if (item == null) {
                        return false;
                    }
                    Long cid = item.getCid();
                    CertificateStaffDetail zTrain = trainZCompletedMap.get(cid);
                    CertificateStaffDetail mTrain = trainMCompletedMap.get(cid);
                    // When both trainings exist the message joins the two parts, and the first
                    // part ends with a comma. When only the second exists the message starts
                    // directly with its date.
                    if (ReformGenerationSourceEnum.TRAIN.getValue().equals(item.getGenerationSource()) && (zTrain != null || mTrain != null)) {
                        String msg = "";
                        if (zTrain != null) {
                            msg = format.format(zTrain.getCertCreateDate()) + ",已开展了主要负责人培训,";
                        }
                        if (mTrain != null) {
                            msg += format.format(mTrain.getCertCreateDate()) + ",已开展管理人员培训";
                        }
                        msgType.put(cid, msg);
                        return true;
                    } else if (ReformGenerationSourceEnum.NOZYFZR.getValue().equals(item.getGenerationSource()) && zTrain != null) {
                        String msg = format.format(zTrain.getCertCreateDate()) + "，开展了主要负责人培训";
                        msgType.put(cid, msg);
                        return true;
                    } else if (ReformGenerationSourceEnum.NOGLRY.getValue().equals(item.getGenerationSource()) && mTrain != null) {
                        String msg = format.format(mTrain.getCertCreateDate()) + "，开展了管理人员培训";
                        msgType.put(cid, msg);
                        return true;
                    } else {
                        return false;
                    }
                }).collect(Collectors.toList());
                break;
            case THREE_TIME:
                //三同时未完成的企业
                Set<Long> threeTimeNoCompletedSet = dao.getThreeSimultaneousNoCompleted(notAcceptCidList, "2025-10-01 00:00:00");
                needAcceptReformList = notAcceptReformList.stream().filter(item -> {
                    if (item == null) {
                        return false;
                    }
                    Long cid = item.getCid();
                    //三同时中有未完成的
                    if (!CollectionUtils.isEmpty(threeTimeNoCompletedSet) && threeTimeNoCompletedSet.contains(cid)) {
                        return false;
                    }
                    String msg = "自动验收";
                    msgType.put(cid, msg);
                    return true;
                }).collect(Collectors.toList());
                break;
            case PROTECTION:
                //防护设施已整改完成
                Set<Long> protectEquipCompletedList = dao.getProtectEquipCompleted(notAcceptCidList, year);
                needAcceptReformList = notAcceptReformList.stream().filter(item -> {
                    if (item == null) {
                        return false;
                    }
                    Long cid = item.getCid();
                    if (CollectionUtils.isNotEmpty(protectEquipCompletedList) && protectEquipCompletedList.contains(cid)) {
                        String msg = "自动验收";
                        msgType.put(cid, msg);
                        return true;
                    }
                    return false;
                }).collect(Collectors.toList());
                break;
            case WARNING_SIGNS:
                //已整改完告知警示-岗位现场警示标识
                Set<Long> warnSignManageCompleted = dao.getWarnSignManageCompleted(notAcceptCidList, "2025-10-01 00:00:00");
                needAcceptReformList = notAcceptReformList.stream().filter(item -> {
                    if (item == null) {
                        return false;
                    }
                    Long cid = item.getCid();
                    if (CollectionUtils.isNotEmpty(warnSignManageCompleted) && warnSignManageCompleted.contains(cid)) {
                        String msg = "自动验收";
                        msgType.put(cid, msg);
                        return true;
                    }
                    return false;
                }).collect(Collectors.toList());
                break;
            case ARCHIVES:
                //资料整理完成
                Set<Long> healthManageFilesCompletedList = getZjArchiveCountViewByCid(notAcceptCidList,year)
                        .parallelStream()
                        .filter(Objects::nonNull)
                        .collect(Collectors.toSet());
                needAcceptReformList = notAcceptReformList.stream().filter(item -> {
                    if (item == null) {
                        return false;
                    }
                    Long cid = item.getCid();
                    if (CollectionUtils.isNotEmpty(healthManageFilesCompletedList) && healthManageFilesCompletedList.contains(cid)) {
                        String msg = "自动验收";
                        msgType.put(cid, msg);
                        return true;
                    }
                    return false;
                }).collect(Collectors.toList());
                break;
            case DETECTION_ITEM3:
                //已完成一次现状评价检测
                Map<Long, CheckPlan> checkPlan3Map = dao.getCheckCompletedMap(notAcceptCidList, "2025-10-01 00:00:00", Collections.singletonList(3), "threeYear");
                needAcceptReformList = notAcceptReformList.stream().filter(item -> {
                    if (item == null) {
                        return false;
                    }
                    Long cid = item.getCid();
                    CheckPlan check = checkPlan3Map.get(cid);
                    if (check != null) {
                        String msg = check.getCheckDateBegin().getYear() + "年" + check.getCheckDateBegin().getMonthValue() + "月" + check.getCheckDateBegin().getDayOfMonth() + "日，开展了现状评价检测";
                        msgType.put(cid, msg);
                        return true;
                    }

                    return false;
                }).collect(Collectors.toList());
                //对已验收的企业追加生成检测相关整改项
                if (CollectionUtils.isNotEmpty(needAcceptReformList)) {
                    String cidStr = needAcceptReformList.stream().filter(item -> item != null && item.getCid() != null).map(ReformItemBasic::getCid).map(String::valueOf).collect(Collectors.joining(","));
                    autoAddReformByCheckChild(cidStr);
                }
                break;
            case DETECTION_ITEM2:
                //已完成定期检测或一次现状评价检测
                Map<Long, CheckPlan> checkPlan2Map = dao.getCheckCompletedMap(notAcceptCidList, "2025-10-01 00:00:00", Collections.singletonList(2), "one");
                Map<Long, CheckPlan> checkPlan3OneYearMap = dao.getCheckCompletedMap(notAcceptCidList, "2025-10-01 00:00:00", Collections.singletonList(3), "one");
                needAcceptReformList = notAcceptReformList.stream().filter(item -> {
                    if (item == null) {
                        return false;
                    }
                    Long cid = item.getCid();
                    // A periodic-check record wins. The one-year current-status record is used
                    // only when no periodic record exists.
                    CheckPlan check = checkPlan2Map.get(cid);
                    if (check != null) {
                        String msg = check.getCheckDateBegin().getYear() + "年" + check.getCheckDateBegin().getMonthValue() + "月" + check.getCheckDateBegin().getDayOfMonth() + "日，开展了定期检测";
                        msgType.put(cid, msg);
                        return true;
                    }
                    CheckPlan check2 = checkPlan3OneYearMap.get(cid);
                    if (check2 != null) {
                        String msg = check2.getCheckDateBegin().getYear() + "年" + check2.getCheckDateBegin().getMonthValue() + "月" + check2.getCheckDateBegin().getDayOfMonth() + "日，开展了现状评价检测";
                        msgType.put(cid, msg);
                        return true;
                    }
                    return false;
                }).collect(Collectors.toList());
                break;
            default:
                break;
        }
        // Also called when no item passed the filter.
        makeAndUpdateReform(needAcceptReformList, msgType, (byte) 3, null);
        return needAcceptReformList;
    }

}
