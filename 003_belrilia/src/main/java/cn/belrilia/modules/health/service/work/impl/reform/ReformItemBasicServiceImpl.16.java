package cn.belrilia.modules.health.service.work.impl.reform;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.dao.work.check.checkV3221.PhcPhysicalCheckV3221Mapper;
import cn.belrilia.modules.health.dao.work.reform.ReformItemBasicMapper;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckSearchVo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckV3221;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.reform.param.RiskResolveResSearch;
import cn.belrilia.modules.health.entity.work.reform.vo.ReformItemListVo;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectSimple;
import cn.belrilia.modules.health.enums.reform.ReformDataSourceEnum;
import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;
import cn.belrilia.modules.health.enums.reform.ReformResolveStatusEnum;
import cn.belrilia.modules.health.enums.reform.ReformStatusEnum;
import cn.belrilia.modules.health.enums.thirdtime.TsProjectSimpleStatusEnum;
import cn.belrilia.modules.health.newcompanyguide.model.NewCompanyGuideProcessModel;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.vo.litearchive.ZjArchiveCountView;
import cn.belrilia.modules.health.vo.riskResolve.RegionRiskNumInfoVo;
import cn.belrilia.modules.health.vo.work.reform.RiskLevelVo;
import cn.belrilia.services.hfi.api.model.list.CheckPlanList;
import cn.belrilia.services.hfi.api.model.list.CheckPlanListParam;
import cn.belrilia.services.hfi.api.service.ICheckPlanService;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.apache.commons.lang.ArrayUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * Exposed as a Dubbo service; the class-level transaction applies to every public method, so even
 * the read-only queries below run in a read-write transaction.
 */
@DubboService
@Transactional(readOnly = false)
public class ReformItemBasicServiceImpl extends BaseServiceImpl<ReformItemBasicMapper, ReformItemBasic> implements IReformItemBasicService {


    @Autowired
    ReformItemBasicMapper reformItemBasicMapper;

    /**
     * 检测计划服务
     */
    @DubboReference
    private ICheckPlanService checkPlanService;

    /**
     * 档案服务
     */
    @Autowired
    private ILiteArchiveService liteArchiveService;

    @Autowired
    private PhcPhysicalCheckV3221Mapper physicalCheckV3221Mapper;

    // 定义日期格式
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * 设置查询日期范围
     *
     * @param searchParam 预警条件
     */
    public void handleQueryDateRange(RiskResolveResSearch searchParam) {
        // A null year gets an open-ended default window. The three codes below each map to a fixed
        // window. Any other value leaves the start and end dates as they already were on the
        // search object.
        Integer year = searchParam.getYear();
        // 未指定年份时使用默认日期范围
        if (year == null) {
            setDateRange(searchParam, "2025-07-01", "2099-12-31");
            return;
        }
        // 设置不同时间段
        switch (year) {
            case 202401:
                setDateRange(searchParam, "2024-03-01", "2024-07-01");
                break;
            case 202402:
                setDateRange(searchParam, "2024-07-01", "2024-12-31");
                break;
            case 202501:
                setDateRange(searchParam, "2025-01-01", "2025-06-30");
                break;
            default:
                break;
        }
    }

    /**
     * 设置日期范围的通用方法
     *
     * @param searchParam 预警条件
     * @param startDate   开始时间
     * @param endDate     结束时间
     */
    private void setDateRange(RiskResolveResSearch searchParam, String startDate, String endDate) {
        // The start date is set before the end date is parsed, so a failure on the end string
        // leaves a new start with the old end. Parse errors are only logged and never reach the
        // caller.
        try {
            // SimpleDateFormat 非线程安全，共享实例需同步使用
            synchronized (DATE_FORMAT) {
                searchParam.setStartDate(DATE_FORMAT.parse(startDate));
                searchParam.setEndDate(DATE_FORMAT.parse(endDate));
            }
        } catch (ParseException e) {
            logger.error("时间转换异常::", e);
        }
    }

    /**
     * 三维情况 环境处罚排序
     *
     * @param list      数据集
     * @param envSortBy 排序条件 1按最多减少处罚金额降序 2按最少减少处罚金额降序
     */
    private void setEnvSortBy(List<RegionRiskNumInfoVo> list, Integer envSortBy) {
        // A null or unknown sort code keeps the list order. Both codes sort descending on their
        // own amount, and every compared amount must be non-null or compareTo throws.
        if (envSortBy != null) {
            if (CollUtil.isNotEmpty(list)) {
                if (envSortBy == 1) {
                    // 环境处罚金额统计
                    list.sort((v1, v2) -> v2.getMostDecreasePunishmentCost().compareTo(v1.getMostDecreasePunishmentCost()));
                }
                if (envSortBy == 2) {
                    list.sort((v1, v2) -> v2.getLessDecreasePunishmentCost().compareTo(v1.getLessDecreasePunishmentCost()));
                }
            }
        }
    }

    /**
     * 应用过滤条件并转换结果
     *
     * @param reformList 风险列表
     * @return 风险列表
     */
    private List<ReformItemBasic> postApplyFilterCondition(List<ReformItemBasic> reformList, int currentYear) {
        Long cid = null;
        if (CollUtil.isNotEmpty(reformList)) {
            cid = reformList.get(0).getCid();
        }
        // 要统计的数据来源枚举集合
        List<ReformGenerationSourceEnum> riskEnumList = Stream.of(
                ReformGenerationSourceEnum.TJ,
                ReformGenerationSourceEnum.DECLARE,
                ReformGenerationSourceEnum.THREE_TIME,
                ReformGenerationSourceEnum.DETECTION,
                ReformGenerationSourceEnum.PROTECTION,
                ReformGenerationSourceEnum.WARNING_SIGNS,
                ReformGenerationSourceEnum.TRAIN,
                ReformGenerationSourceEnum.ARCHIVES,
                ReformGenerationSourceEnum.JCCB,
                ReformGenerationSourceEnum.JJZ,
                ReformGenerationSourceEnum.YSZYB
        ).collect(Collectors.toList());

        // 过滤条件定义
        // 1. 判断时间是否是今年
        Predicate<ReformItemBasic> isCurrentYear = r -> r.getFindTime() != null &&
                LocalDateTime.ofInstant(r.getFindTime().toInstant(), ZoneId.systemDefault()).getYear() == currentYear;

        // 2. 判断进度不是已完成或无需整改
        Predicate<ReformItemBasic> isValidStatus = r -> !ReformStatusEnum.WC.getValue().equals(r.getStatus()) &&
                !ReformStatusEnum.WXZG.getValue().equals(r.getStatus());

        // 3. 判断数据来源是否在过滤列表中
        Predicate<ReformItemBasic> isValidType = r -> riskEnumList.contains(ReformGenerationSourceEnum.getByType(r.getGenerationSource()));

        // 4. 针对培训数据的特殊处理逻辑
        // 来源集合
        List<ReformGenerationSourceEnum> sourceEnums = reformList.stream().map(r -> ReformGenerationSourceEnum.getByType(r.getGenerationSource())).collect(Collectors.toList());
        // The branch is chosen from the sources of the whole input list, before the year, status
        // and type filters run, not from the current item. With TRAIN present, both NOZYFZR and
        // NOGLRY items are dropped. With only one of those two present, that one is dropped. With
        // both present and no TRAIN, nothing is dropped here.
        Predicate<ReformItemBasic> trainingFilter = r -> {
            ReformGenerationSourceEnum source = ReformGenerationSourceEnum.getByType(r.getGenerationSource());
            if (sourceEnums.contains(ReformGenerationSourceEnum.TRAIN)) {
                return source != ReformGenerationSourceEnum.NOZYFZR && source != ReformGenerationSourceEnum.NOGLRY;
            } else if (sourceEnums.contains(ReformGenerationSourceEnum.NOZYFZR) && !sourceEnums.contains(ReformGenerationSourceEnum.NOGLRY)) {
                return source != ReformGenerationSourceEnum.NOZYFZR;
            } else if (sourceEnums.contains(ReformGenerationSourceEnum.NOGLRY) && !sourceEnums.contains(ReformGenerationSourceEnum.NOZYFZR)) {
                return source != ReformGenerationSourceEnum.NOGLRY;
            }
            return Boolean.TRUE;
        };

        // 应用所有的过滤条件
        reformList = reformList.stream()
                .filter(isCurrentYear)
                .filter(isValidStatus)
                .filter(isValidType)
                .filter(trainingFilter) // 应用培训数据的特殊过滤逻辑
                .collect(Collectors.toList());
        return reformList;
    }

    /**
     * 构建风险等级列表，按预警状态统计数量
     *
     * @param reformList 风险列表
     * @return 风险等级结果
     */
    private List<RiskLevelVo> postConvertReformToRiskLevelList(List<ReformItemBasic> reformList) {
        // groupingBy rejects a null key, so every item needs a non-null warning state. States that
        // are unknown, or not one of the four handled, are dropped.
        List<RiskLevelVo> riskLevelList = reformList.stream()
                .collect(Collectors.groupingBy(ReformItemBasic::getWarningState, Collectors.counting())).entrySet().stream()
                .map(r -> {
                    ReformResolveStatusEnum status = ReformResolveStatusEnum.getByType(r.getKey());
                    if (status == null) return null;
                    RiskLevelVo level = new RiskLevelVo();
                    switch (status) {
                        case FIRSTPUSH:
                            return setRiskLevel(level, "firstAlert", "首次预警", r.getValue());
                        case YELLOWWARN:
                            return setRiskLevel(level, "yellowAlert", "黄色预警", r.getValue());
                        case REDWARN:
                            return setRiskLevel(level, "redAlert", "红色预警", r.getValue());
                        case STARTPUNISH:
                            return setRiskLevel(level, "executeLaw", "启动执法", r.getValue());
                        default:
                            return null;
                    }
                })
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
        // 数量不足时，用默认值补齐缺少的等级
        if (riskLevelList.size() < DEFAULT_WARNING_STATE_LIST.size()) {
            riskLevelList.addAll(DEFAULT_WARNING_STATE_LIST.stream().filter(
                    def -> riskLevelList.stream().noneMatch(
                            r -> r.getRiskLevelCode().equals(def.getRiskLevelCode()))).collect(Collectors.toList())
            );
        }

        return riskLevelList;
    }


    /**
     * 获取包括无风险的默认的化解情况，默认无风险
     *
     * @param reformList 风险列表
     * @return 各数据来源的风险描述
     */
    private Map<Byte, String> postConvertReformToRiskMap(List<ReformItemBasic> reformList, Long cid) {
        // The year comes from the system clock in the system zone, as does each item's find-time
        // year below. Every key starts as "无风险", and toMap would throw if two enums shared a
        // value.
        int currentYear = LocalDate.now().getYear();
        // 要统计的数据来源，并设置为默认值“无风险”
        Map<Byte, String> riskMap = Stream.of(
                ReformGenerationSourceEnum.TJ,
                ReformGenerationSourceEnum.DECLARE,
                ReformGenerationSourceEnum.THREE_TIME,
                ReformGenerationSourceEnum.DETECTION,
                ReformGenerationSourceEnum.PROTECTION,
                ReformGenerationSourceEnum.WARNING_SIGNS,
                ReformGenerationSourceEnum.TRAIN,
                ReformGenerationSourceEnum.ARCHIVES,
                ReformGenerationSourceEnum.JCCB,
                ReformGenerationSourceEnum.JJZ,
                ReformGenerationSourceEnum.YSZYB,
                ReformGenerationSourceEnum.JCCBZG,
                ReformGenerationSourceEnum.GRJL
        ).collect(Collectors.toMap(ReformGenerationSourceEnum::getValue, v -> "无风险"));

        // 过滤掉XJQY数据来源、不在riskMap中的来源以及非本年发现的数据
        reformList = Optional.ofNullable(reformList).map(list -> list.stream()
                .filter(r -> !Objects.equals(r.getDataSource(), ReformDataSourceEnum.XJQY.getValue()))
                .filter(r -> riskMap.containsKey(r.getGenerationSource()))
                .filter(r -> r.getFindTime() != null && LocalDateTime.ofInstant(r.getFindTime().toInstant(), ZoneId.systemDefault()).getYear() == currentYear)
                .collect(Collectors.toList())).orElse(Collections.emptyList());
        // 分组处理：按化解状态（已化解/未化解）和数据来源分组
        Map<Boolean, Map<Byte, List<ReformItemBasic>>> statusGroups = reformList.stream()
                .collect(Collectors.partitioningBy(
                        r -> ReformStatusEnum.WC.getValue().equals(r.getStatus()) || ReformStatusEnum.WXZG.getValue().equals(r.getStatus()),
                        Collectors.groupingBy(ReformItemBasic::getGenerationSource)
                ));

        // 遍历所有数据来源，从map中获取或设置默认值
        riskMap.forEach((source, riskName) -> {
            // 根据来源类型获取枚举
            ReformGenerationSourceEnum sourceEnum = ReformGenerationSourceEnum.getByType(source);
            // Sources whose value has no enum keep the initial text.
            if (sourceEnum != null) {
                // partitioningBy always creates both the TRUE and FALSE entries, so these gets are
                // never null. A source with no items gets an empty list.
                List<ReformItemBasic> finishList = statusGroups.get(Boolean.TRUE).getOrDefault(source, Collections.emptyList());
                List<ReformItemBasic> unfinishList = statusGroups.get(Boolean.FALSE).getOrDefault(source, Collections.emptyList());
                // This only replaces values of keys already in riskMap, so updating the map during
                // forEach adds no entry.
                setRiskDescription(currentYear, riskMap, cid, sourceEnum, finishList, unfinishList);
            }
        });

        return riskMap;
    }


    /**
     * 设值风险描述
     *
     * @param currentYear  当前年份
     * @param riskMap      各数据来源的风险描述
     * @param cid          企业ID
     * @param sourceEnum   数据来源
     * @param finishList   已化解
     * @param unfinishList 未化解
     */
    private void setRiskDescription(int currentYear, Map<Byte, String> riskMap, Long cid,
                                    ReformGenerationSourceEnum sourceEnum, List<ReformItemBasic> finishList, List<ReformItemBasic> unfinishList) {
        // 逻辑分块
        //     1.有数据  无未化解   显示 已化解数/已化解数
        //     2.有数据  有未化解   显示 已化解数/(已化解+未化解总数)
        //     3.无数据  按来源类型展示对应的默认值
        Byte source = sourceEnum.getValue();
        boolean noData = CollUtil.isEmpty(finishList) && CollUtil.isEmpty(unfinishList);
        boolean hasRisk = CollUtil.isNotEmpty(unfinishList);
        boolean noRisk = CollUtil.isNotEmpty(finishList) && CollUtil.isEmpty(unfinishList);
        switch (sourceEnum) {
            case DECLARE:
            case TJ:
            case DETECTION:
            case TRAIN:
            case PROTECTION:
            case WARNING_SIGNS:
            case GRJL:
            case JCCB:
            case JJZ:
            case YSZYB:
            case JCCBZG:

                // For JJZ and YSZYB, physical-check data from last year and this year decides
                // first. If there is none, the result is "暂无风险" whatever reform items exist.
                if (sourceEnum == ReformGenerationSourceEnum.JJZ || sourceEnum == ReformGenerationSourceEnum.YSZYB) {
                    // 查询去年和今年的体检数据，均无则展示暂无风险
                    List<PhcPhysicalCheckV3221> resultPhyList = new ArrayList<>();
                    PhcPhysicalCheckSearchVo phy = new PhcPhysicalCheckSearchVo();
                    phy.setCid(cid);
                    phy.setYear(currentYear - 1);
                    List<PhcPhysicalCheckV3221> resultPhyList01 = physicalCheckV3221Mapper.getListDataBySearchVo(phy);
                    phy.setYear(currentYear);
                    List<PhcPhysicalCheckV3221> resultPhyList02 = physicalCheckV3221Mapper.getListDataBySearchVo(phy);
                    resultPhyList.addAll(resultPhyList01);
                    resultPhyList.addAll(resultPhyList02);
                    if (CollUtil.isEmpty(resultPhyList)) {
                        riskMap.put(source, "暂无风险");
                        break;
                    }
                }

                // Plans from the start of last year to the end of this year are fetched as one
                // page of Integer.MAX_VALUE rows. An empty result gives "暂无风险" and overrides any
                // reform items.
                if (sourceEnum == ReformGenerationSourceEnum.JCCB) {
                    // 获取去年至今年的检测计划数据
                    CheckPlanListParam checkParam = new CheckPlanListParam()
                            .setCid(cid)
                            .setCheckDateBegin(DateUtils.getYearFirstTime(currentYear - 1))
                            .setCheckDateEnd(DateUtils.getYearLastTime(currentYear))
                            .setCheckTypes(CollUtil.toList(2, 3, 4))
                            .setStatus(CollUtil.toList(2, 3));
                    // The page size is Integer.MAX_VALUE, so the full result set for the filter
                    // comes back in one call.
                    List<CheckPlanList> checkList = (checkPlanService.getCheckPlanPage(new JqGridParam(Integer.MAX_VALUE, 1), checkParam, Boolean.TRUE)).getList();
                    // 无检测数据
                    if (CollUtil.isEmpty(checkList)) {
                        riskMap.put(source, "暂无风险");
                        break;
                    }
                }

                // 如果没有来自该来源的任何数据
                if (noData) {
                    // 检测不合格整改
                    if (sourceEnum == ReformGenerationSourceEnum.JCCBZG) {
                        // JCCBZG is the only source with a different empty-data text.
                        riskMap.put(source, "暂无有效监测数据");
                    } else {
                        riskMap.put(source, "暂无风险");
                    }
                    break;
                }

                // 有未化解数据时，显示已化解数/总数
                if (hasRisk) {
                    // 已化解数量
                    int finishNum = CollUtil.isNotEmpty(finishList) ? finishList.size() : 0;
                    // 未化解数量
                    int unfinishNum = CollUtil.isNotEmpty(unfinishList) ? unfinishList.size() : 0;
                    // 总数
                    int totalNum = finishNum + unfinishNum;
                    // Example: 3 finished and 2 unfinished give "未化解：3/5".
                    String desc = finishNum == totalNum ? "已化解" : "未化解";
                    riskMap.put(source, desc + "：" + finishNum + "/" + totalNum);
                    break;
                }
                // 若来源列表不为空且未化解为0，则展示已化解数量
                if (noRisk) {
                    // Example: 4 finished and none unfinished give "已化解：4/4".
                    int finishNum = finishList.size();
                    riskMap.put(source, "已化解：" + finishNum + "/" + finishNum);
                }
                break;
            case THREE_TIME:
                // 查询项目列表
                List<TsProjectSimple> tsList = dao.getTsList(cid);
                if (CollUtil.isEmpty(tsList)) {
                    riskMap.put(source, "暂无风险");
                    break;
                }

                // 已审核和无需审核的状态集合
                List<Byte> okStatus = CollUtil.toList(TsProjectSimpleStatusEnum.AUDITED.getCode(), TsProjectSimpleStatusEnum.NO_NEED_AUDITED.getCode());
                // 已审核、无需审核、草稿、审核中、退回、年度更新的状态集合
                List<Byte> allStatus = CollUtil.toList(TsProjectSimpleStatusEnum.AUDITED.getCode(), TsProjectSimpleStatusEnum.NO_NEED_AUDITED.getCode(),
                        TsProjectSimpleStatusEnum.DRAFT.getCode(), TsProjectSimpleStatusEnum.AUDIT.getCode(), TsProjectSimpleStatusEnum.BACK.getCode(),
                        TsProjectSimpleStatusEnum.PROJECT_MANDATORY_ANNUAL_UPDATE.getCode());
                // 已审核项目数量
                long finishCount = tsList.stream().map(TsProjectSimple::getStatus).filter(okStatus::contains).count();
                // 总项目数量
                long totalCount = tsList.stream().map(TsProjectSimple::getStatus).filter(allStatus::contains).count();
                // 完成数是否和总数一致
                boolean isAllFinished = finishCount == totalCount;

                // 判断是否无风险（finishList和unfinishList都为空）
                boolean hasNoRiskItems = CollUtil.isEmpty(finishList) && CollUtil.isEmpty(unfinishList);

                // Example: 3 audited, 1 draft and 1 project with another status give 3/4, so the
                // result is "未化解：3/4". Reform items only matter when every counted project is
                // done: none gives "暂无风险", otherwise "已化解". If no project has a counted status,
                // both counts are 0 and the result is treated as all finished.
                String status = isAllFinished && hasNoRiskItems ? "暂无风险" :
                        isAllFinished ? String.format("已化解：%d/%d", finishCount, totalCount) :
                                String.format("未化解：%d/%d", finishCount, totalCount);

                riskMap.put(source, status);
                break;
            case ARCHIVES:
                // 查询档案数据
                Map<Integer, ZjArchiveCountView> archiveMap = liteArchiveService.getArchiveData(cid);
                // 根据 key 排序 map
                TreeMap<Integer, ZjArchiveCountView> sortedMap = new TreeMap<>(archiveMap);
                // 取最早和最新年份的档案
                ZjArchiveCountView prevArchive = sortedMap.firstEntry().getValue();
                // The archive map must be non-null and non-empty, or building the TreeMap or
                // reading its entries throws. The highest key is the current archive. Each of its
                // six states counts as open when it is "无数据" or "待完善". With no reform items the
                // result is "暂无风险". Example: 2 open states give "未化解：4/6", and none gives
                // "已化解：6/6".
                ZjArchiveCountView currArchive = sortedMap.lastEntry().getValue();
                // 获取当前年份档案数据的完善状态,判断他的无数据和待完善的数量
                List<String> currentArchiveStatusList = CollUtil.toList(
                        currArchive.getThirdStateStr(),
                        currArchive.getHseManageStateStr(),
                        currArchive.getTrainStateStr(),
                        currArchive.getCheckStateStr(),
                        currArchive.getPhysicalStateStr(),
                        currArchive.getStaffStateStr()
                );
                //  计算未完善的项数
                Long riskNum = noData ? null : currentArchiveStatusList.stream().filter(s -> "无数据".equals(s) || "待完善".equals(s)).count();
                // 档案 正向判断，是否有无数据或者待完善
                riskMap.put(source, riskNum == null ? "暂无风险" : riskNum == 0 ? "已化解：6/6" : String.format("未化解：%d/6", 6 - riskNum));
                break;
            default:
                break;
        }
    }

    /**
     * 设置等级实体
     */
    private RiskLevelVo setRiskLevel(RiskLevelVo level, String code, String name, Long num) {
        level.setRiskLevelCode(code);
        level.setRiskLevelName(name);
        level.setRiskLevelNum(num);
        return level;
    }

    /**
     * 根据条件，获取各来源数量
     *
     * @param cidList           企业ID列表
     * @param generationSources 数据来源
     * @return 各来源数量
     */
    public List<ReformItemListVo> countReformCompletedGenerateSource(List<Long> cidList, List<Integer> generationSources) {
        return reformItemBasicMapper.countReformCompletedGenerateSource(cidList, generationSources);
    }

    /**
     * Null arguments are skipped, and each other value is followed by ":". For example, (1, null,
     * "a") gives "1:a:", the same key as (1, "a"). No arguments gives "".
     */
    public String generateCacheKey(Object... objs) {
        if (ArrayUtils.isNotEmpty(objs)) {
            StringBuffer sb = new StringBuffer();
            for (Object obj : objs) {
                if (obj != null) {
                    sb.append(obj.toString() + ":");
                }
            }
            return sb.toString();
        }
        return "";
    }

    public List<Long> getRiskCids() {
        // The year is taken from the system clock in the system zone.
        return dao.getRiskCids(LocalDateTime.now().getYear());
    }

    public NewCompanyGuideProcessModel getRiskResolveVisualization(RiskResolveResSearch searchVo) {
        String riskTypeStr = searchVo.getRiskTypeStr();
        if(StringUtils.isNotBlank(riskTypeStr)){
            // Every comma-separated piece must parse as an integer; a blank piece or a space
            // around a number throws NumberFormatException.
            List<Integer> collect = Arrays.stream(riskTypeStr.split(",")).map(Integer::valueOf).collect(Collectors.toList());
            List<Integer> riskTypeChildList = new ArrayList<>();
            // This is a substring test on the raw string, not a match on the parsed values.
            // Example: "211,5" gives types [211, 5, 21] and child types [1]. With both 211 and
            // 212, 21 is added twice.
            if(riskTypeStr.contains("211")){
                riskTypeChildList.add(1);
                collect.add(21);
            }
            if(riskTypeStr.contains("212")){
                riskTypeChildList.add(2);
                collect.add(21);
            }
            // When the type string is blank, neither list is set, so both keep whatever the caller
            // put in them.
            searchVo.setRiskChildTypeStrList(riskTypeChildList);
            searchVo.setRiskTypeStrList(collect);
        }

        setIsCurrent(searchVo);
        NewCompanyGuideProcessModel riskResolveVisualization = dao.getRiskResolveVisualization(searchVo);
        // Callers never get null. An empty model stands in when the query finds nothing.
        if(ObjectUtil.isNotNull(riskResolveVisualization)){
            return riskResolveVisualization;
        }
        return new NewCompanyGuideProcessModel();
    }
}
