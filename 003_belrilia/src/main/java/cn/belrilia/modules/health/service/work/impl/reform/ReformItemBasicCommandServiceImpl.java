package cn.belrilia.modules.health.service.work.impl.reform;

import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.modules.common.IQaRecordService;
import cn.belrilia.modules.common.model.QaRecord;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.health.dao.work.reform.ReformItemAcceptanceRecordMapper;
import cn.belrilia.modules.health.dao.work.reform.ReformItemBasicCommandMapper;
import cn.belrilia.modules.health.dao.work.reform.ReformItemBasicMapper;
import cn.belrilia.modules.health.dao.work.reform.ReformItemSourceMapper;
import cn.belrilia.modules.health.entity.base.wmbase.WarnSignManage;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckV3221;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo;
import cn.belrilia.modules.health.entity.work.reform.ReformCheckMeasure;
import cn.belrilia.modules.health.entity.work.reform.ReformItemAcceptanceRecord;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.reform.ReformItemSource;
import cn.belrilia.modules.health.entity.work.shield.ProtectEquipIssueRecord;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectSimple;
import cn.belrilia.modules.health.enums.certificate.ApprovalStatusEnum;
import cn.belrilia.modules.health.enums.check.v3221.PhyPhcCheckConclusionEnum;
import cn.belrilia.modules.health.enums.reform.ReformAcceptanceRecordStatusEnum;
import cn.belrilia.modules.health.enums.reform.ReformDataSourceEnum;
import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;
import cn.belrilia.modules.health.enums.reform.ReformSourceLiteEnum;
import cn.belrilia.modules.health.enums.reform.ReformStatusEnum;
import cn.belrilia.modules.health.enums.reform.RiskTypeEnum;
import cn.belrilia.modules.health.enums.thirdtime.TsProjectSimpleStatusEnum;
import cn.belrilia.modules.health.newcompanyguide.enums.NewCompanyGuideRefreshModelEnum;
import cn.belrilia.modules.health.newcompanyguide.service.INewCompanyGuideFinishedReportService;
import cn.belrilia.modules.health.pojo.DoseMonitorDataMaperModel;
import cn.belrilia.modules.health.service.work.reform.IReformItemAcceptanceRecordService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicCommandService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.service.work.reform.IReformItemSourceService;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrganization;
import cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrganizationService;
import cn.belrilia.modules.health.vo.summary.ReformSearchVo;
import cn.belrilia.modules.health.vo.work.reform.ReformAddParam;
import cn.belrilia.services.hfi.api.entity.CheckPlan;
import cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluateData;
import cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluateDataUtil;
import cn.belrilia.services.hfi.api.service.ICheckPlanService;
import cn.belrilia.services.hfi.api.service.riskev.IRiskExposeEvaluateDataService;
import cn.belrilia.services.wanda.api.entity.WandaDeclare;
import cn.belrilia.services.wanda.api.service.IWandaDictionaryService;
import cn.belrilia.util.common.ListUtils;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.fasterxml.jackson.core.type.TypeReference;
import com.xxl.job.core.context.XxlJobHelper;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 整改指令service
 **/
@DubboService
@Transactional(readOnly = true)
public class ReformItemBasicCommandServiceImpl extends BaseServiceImpl<ReformItemBasicCommandMapper, ReformItemBasic> implements IReformItemBasicCommandService {

    /**
     * Remote company service; its only use here is updateCompanyCase in
     * changeToPilotCompanyByType, which runs before any reform rows for those companies are backed
     * up or deleted.
     */
    @DubboReference(version = "1.0.0")
    private ICompanyProvideBySuperviseService companyProvideBySuperviseService;

    /**
     * Mapper for the source table, used for the example-based delete in changeToPilotCompanyByType
     * and the selective updates in updateRisk34DataSource and setPauseStatus that do not go
     * through itemSourceService.
     */
    @Autowired
    private ReformItemSourceMapper itemSourceMapper;

    /**
     * Used only for the example-based delete of acceptance records in changeToPilotCompanyByType;
     * the mapper type itself is also handed to the batch helper in makeAndUpdateReform.
     */
    @Autowired
    private ReformItemAcceptanceRecordMapper acceptanceRecordMapper;

    /**
     * Reads acceptance records per reform and owns the check-measure rows: listing, inserting,
     * batch saving and batch updating measures all go through this service.
     */
    @Autowired
    IReformItemAcceptanceRecordService acceptanceRecordService;

    /**
     * Inserts source rows in generateReform, loads sources by basic id in makeAndUpdateReform and
     * performs the per-row soft deletes in deleteReform.
     */
    @Autowired
    IReformItemSourceService itemSourceService;

    /**
     * Only consulted by getZjArchiveCountViewByCid, where companies it reports with three-time
     * reforms are excluded from the archive completeness result.
     */
    @Autowired
    IReformItemBasicService itemBasicService;

    /**
     * Notified with a single company id after a training, protection or warning-sign reform is
     * moved to status 3 in changeStatusDivide.
     */
    @DubboReference
    private INewCompanyGuideFinishedReportService companyGuideFinishedReportService;

    /**
     * Resolves numeric organisation codes from physical-exam records to organisation names in
     * autoAddReformByPhy.
     */
    @DubboReference
    private IThirdOrganizationService thirdOrganizationService;
    /**
     * Supplies the cached dictionaries with codes 9 and 13 that setBusinessName uses to turn job
     * codes and exam-type codes into labels.
     */
    @DubboReference
    private IWandaDictionaryService dictionaryService;

    /**
     * Receives the batch of QaRecord rows built in generateQaRecordByJCCB.
     */
    @DubboReference
    private IQaRecordService qaRecordService;

    /**
     * Returns evaluation data grouped by check id; generateQaRecordByJCCB derives the question
     * text and the factor list of each remark from it.
     */
    @DubboReference
    private IRiskExposeEvaluateDataService riskExposeEvaluateDataService;

    /**
     * Looks up CheckPlan rows by id so the QA remarks can include the check start date and check
     * type.
     */
    @DubboReference
    private ICheckPlanService checkPlanService;

    /**
     * Caches the unfinished-company id lists, keyed per effective-date string under the cacheName
     * namespace, for the acceptance and generation passes.
     */
    @Autowired
    RedisClient redisClient;
    //缓存盒子名
    private final String cacheName = "IReformItemBasicNewService";

    /**
     * Resolves the year a reform is judged against: null yields the current year, and any other
     * value yields that value, because the branch only swaps the current year for reformYear when
     * they differ. Example: with current year Y, input Y-2 returns Y-2 and input Y returns Y.
     */
    private static Integer getEffectiveYear(Integer reformYear) {
        if(reformYear==null) {// 没有来源年度取当前年度
            return DateUtils.getThisYear();
        }
        Integer effectiveYear = DateUtils.getThisYear();
        if(!Objects.equals(reformYear,effectiveYear)) {// 来源年度不是当前年度时取来源年度
            effectiveYear = reformYear;
        }
        return effectiveYear;
    }

    /**
     * Gives the start of the completion window as a yyyy-MM-dd HH:mm:ss string. Null yields
     * January 1 of the current year at midnight, the current year yields midnight today, and any
     * other year yields January 1 of that year. Example: with current year Y, input Y-1 gives
     * "Y-1-01-01 00:00:00" in numeric form.
     */
    private static String getEffectiveDateStr(Integer reformYear) {
        if(reformYear==null) {// 没有来源年度提取当前年度的开始时间
            return DateUtils.getThisYear()+"-01-01 00:00:00";
        }
        // Today's midnight is computed first but only survives when reformYear is the current
        // year; the branch below replaces it for any other year.
        LocalDateTime startOfDay = LocalDate.now().atStartOfDay();
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        String effectiveDateStr = startOfDay.format(formatter);
        if(!Objects.equals(reformYear,DateUtils.getThisYear())) {// 来源年度不是当前年度时，生效起始时间改为该年度的开始时间
            effectiveDateStr = reformYear+"-01-01 00:00:00";
        }
        return effectiveDateStr;
    }

    /**
     * Narrows the given company ids through the DAO category query for pilot plus new-build-source
     * companies; the check, exam, dose and acceptance jobs all start with this call, so other
     * companies get no automatic reforms from them.
     */
    @Override
    public List<Long> getPilotAndNewCompanyList(List<Long> cidList) {
        return dao.getCompanyList(cidList, "试点企业+新建来源企业");
    }

    /**
     * 将非试点、非新建来源的企业改为试点企业，并备份删除其2025年度未完成的整改数据
     *
     * @param cidList 企业集合
     */
    @Override
    @Transactional
    public List<Long> changeToPilotCompanyByType(List<Long> cidList) {
        // Empty input returns before any remote call or query.
        if (CollectionUtils.isEmpty(cidList)) {
            return Collections.emptyList();
        }
        // 试点企业+新建来源企业 = 排除改为试点企业
        List<Long> list = getPilotAndNewCompanyList(cidList);
        // Removes the already qualifying companies from the caller's own list in place, so after
        // this call the caller's list holds exactly the ids that are converted and returned.
        cidList.removeAll(list);
        if (CollectionUtils.isEmpty(cidList)) {
            return Collections.emptyList();
        }
        // 改为试点企业
        companyProvideBySuperviseService.updateCompanyCase(cidList, 2);
        // 去删除整改
        Example example = new Example(ReformItemBasic.class);
        // Selects the reforms to remove: find year 2025, status CG or DZG, one of the sixteen
        // listed generation-source codes, and a company among the converted ones.
        example.createCriteria().andEqualTo("findTimeYear", 2025)
                .andIn("status", List.of(ReformStatusEnum.CG.getValue(), ReformStatusEnum.DZG.getValue()))
                .andIn("generationSource", List.of(10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 3, 4, 5, 21, 24))
                .andIn("cid", cidList);
        // Only ids are loaded; they drive both the backups and the deletes below.
        example.selectProperties("id");
        List<Long> basicList = getListByExample(example).stream().filter(Objects::nonNull).map(ReformItemBasic::getId).collect(Collectors.toList());
        // The four backup calls (arguments 1 to 4) run before any delete so the rows still exist
        // when copied; the deletes then clear basic rows, check measures, sources by reformItemId
        // and acceptance records by reformItemId for the same id set.
        if (CollectionUtils.isNotEmpty(basicList)) {
            // 备份
            dao.backupReformToPilot(basicList, 1);
            dao.backupReformToPilot(basicList, 2);
            dao.backupReformToPilot(basicList, 3);
            dao.backupReformToPilot(basicList, 4);
            // 基础表
            Example example2 = new Example(ReformItemBasic.class);
            example2.createCriteria().andIn("id", basicList);
            dao.deleteByExample(example2);
            // 检测风险详情
            dao.deleteReformCheckMeasure(basicList);
            // 来源表
            Example example3 = new Example(ReformItemSource.class);
            example3.createCriteria().andIn("reformItemId", basicList);
            itemSourceMapper.deleteByExample(example3);
            // 验收指令填报
            Example example4 = new Example(ReformItemAcceptanceRecord.class);
            example4.createCriteria().andIn("reformItemId", basicList);
            acceptanceRecordMapper.deleteByExample(example4);

        }
        // Returns the converted company ids; if no reform matched the filter, the companies are
        // still converted and returned.
        return cidList;
    }

    /**
     * 查询整改指令单详情数据
     *
     * @param id
     * @return
     */
    public ReformItemBasic getByIdAndRecordDetail(Long id) {
        // A missing reform returns null; a reform with no acceptance records is returned without
        // the list and current-record fields set.
        ReformItemBasic basic = getById(id);
        if(basic==null){
            return null;
        }
        List<ReformItemAcceptanceRecord> recordList = acceptanceRecordService.getListByReformItemId(basic.getId());
        if(CollectionUtils.isEmpty(recordList)) {
            return basic;
        }
        basic.setAceptanceList(recordList);
        // Takes the last element of the list from getListByReformItemId, so that service's
        // ordering decides which record is treated as the current acceptance.
        basic.setAcceptance(recordList.get(recordList.size() - 1));//得到最后一条验收的记录
        return basic;
    }

    @Override
    public List<ReformItemBasic> getReformItemBasicList(ReformSearchVo overviewSearchVo) {
       return dao.getReformItemBasicList(overviewSearchVo);
    }

    public Boolean getHashRisk(Long cid,int year) {
        return dao.getHashRisk(cid,year);
    }

    /**
     * 保存点击生成的整改集合
     *
     * @param addParamList :addParam
     */
    @Transactional(readOnly = false)
    public Integer generateReform(List<ReformAddParam> addParamList) {
        // Null or empty input returns 0 without any query.
        if (CollectionUtils.isEmpty(addParamList)) {
            return 0;
        }
        // One timestamp is shared by every row of the batch as create time, update time and
        // fallback find time, and as the reference for the day difference.
        Date currDate = new Date();
        List<ReformItemBasic> basicList = new ArrayList<>();
        List<ReformItemSource> sourceList = new ArrayList<>();
        List<ReformItemAcceptanceRecord> accList = new ArrayList<>();
        // 获取企业区域详情
        Map<Long, ReformItemBasic> areaDetailMap = dao.getReformCompanyAreaDetail(addParamList.stream().filter(Objects::nonNull).map(ReformAddParam::getCid).toList())
                .stream().collect(Collectors.toMap(ReformItemBasic::getCid, Function.identity(),(a, b) -> a));
        // Area details were fetched once for all companies of the batch, keyed by cid with the
        // first row kept on duplicates, and are copied onto each source inside this loop.
        for (ReformAddParam addParam : addParamList) {
            if (addParam == null) {
                continue;
            }
            // 整改来源表
            ReformItemSource source = new ReformItemSource();
            // The source id becomes the shared id of the new basic row and the reformItemId of its
            // acceptance record, which is how processMerge later finds all three again.
            source.setId(idworker.nextId());
            // addParam 属性复制到source
            BeanUtils.copyProperties(addParam, source);
            Long cid = source.getCid();
            // A missing find time falls back to currDate, so the day difference is taken against
            // the same instant and the parameter passes the check below.
            if (source.getFindTime() != null) {
                //年份整理
                source.setFindTimeYear(DateUtils.getYear(source.getFindTime()));
            }else {
                // 发现时间为空，那么就是当前时间
                source.setFindTime(currDate);
                source.setFindTimeYear(DateUtils.getYear(currDate));
            }
            // 当前时间与发现时间的天数差
            long days = DateUtils.compare_time(currDate, source.getFindTime());
            // A find time later than now gives a negative difference, and the parameter is dropped
            // without creating any row.
            if (days<0){// 天数差小于0是不能生成整改
                continue;
            }
            // 三同时 规范名称中的引号
            if (source.getGenerationSource()==13){
                // Only for generation source 13: the reversed pair of curly quotes around 三同时 in
                // name and description is rewritten into the usual opening-then-closing order.
                if (StringUtils.isNotBlank(source.getName())){
                    source.setName(source.getName().replace("”三同时“","“三同时”"));
                }
                if (StringUtils.isNotBlank(source.getDescription())){
                    source.setDescription(source.getDescription().replace("”三同时“","“三同时”"));
                }
            }
            // 来源是个人剂量监测风险，不满30天为2，否则为3
            if (Objects.equals(source.getGenerationSource(), ReformGenerationSourceEnum.GRJL.getValue())){
                // For GRJL sources lawStatus depends on the day difference: 29 days gives 2, while
                // 30 or 45 days gives 3.
                if (days<30){
                    source.setLawStatus((byte)2);
                }else {
                    source.setLawStatus((byte)3);
                }
            }
            // 绑定企业区域
            if (areaDetailMap.containsKey(cid)) {
                // Companies absent from areaDetailMap keep whatever area ids BeanUtils copied from
                // the parameter.
                ReformItemBasic areaDetail = areaDetailMap.get(cid);
                source.setAreaId(areaDetail.getAreaId());
                source.setAreaId1(areaDetail.getAreaId1());
                source.setAreaId2(areaDetail.getAreaId2());
                source.setAreaId3(areaDetail.getAreaId3());
                source.setAreaId4(areaDetail.getAreaId4());
            }
            // Each new source starts out pointing at its own id as its reform; processMerge may
            // later redirect it to an older reform of the same company and source.
            source.setReformItemId(source.getId());
            // New rows start in DZG; later status changes go through makeAndUpdateReform.
            source.setStatus(ReformStatusEnum.DZG.getValue());
            source.setCreateBy(source.getCreateBy());
            source.setCreateDate(currDate);
            source.setUpdateBy(source.getCreateBy());
            source.setUpdateDate(currDate);
            source.setIsValid(true);
            sourceList.add(source);
            // 整改指令表
            ReformItemBasic basic = new ReformItemBasic();
            // The basic row is a property copy of the finished source, so it shares id, cid,
            // generation source, find time, status and area ids with it.
            BeanUtils.copyProperties(source, basic);
            basicList.add(basic);
            // 验收指令表
            ReformItemAcceptanceRecord acc = new ReformItemAcceptanceRecord();
            // The acceptance record gets its own id but is tied to the basic id, which
            // processMerge uses to look it up by reformItemId.
            acc.setId(idworker.nextId());
            // 整改措施 不变
            acc.setReformMeasure(addParam.getReformMeasure());
            acc.setReformItemId(basic.getId());
            // Acceptance records start in acceptance status CG, with the reform measure taken
            // unchanged from the parameter.
            acc.setStatus(ReformAcceptanceRecordStatusEnum.CG.getValue());
            acc.setCid(cid);
            acc.setCreateBy(source.getCreateBy());
            acc.setCreateDate(currDate);
            acc.setUpdateBy(source.getCreateBy());
            acc.setUpdateDate(currDate);
            acc.setIsValid(true);
            accList.add(acc);
        }
        // The three lists are filled together in the loop, so they are empty together when every
        // parameter was null or had a future find time.
        if(CollectionUtils.isEmpty(sourceList) && CollectionUtils.isEmpty(basicList) && CollectionUtils.isEmpty(accList)){
            return 0;
        }
        // 合并逻辑 合并basicList sourceList accList
        List<ReformItemBasic> basicMergeList = basicList.stream().filter(Objects::nonNull).filter(item -> ReformGenerationSourceEnum.getEightGenerationSourceValue().contains(item.getGenerationSource())).collect(Collectors.toList());
        // Only reforms whose generation source is in the getEightGenerationSourceValue set are
        // merged: their basic, source and acceptance rows are pulled out by shared id, resolved by
        // processMerge, and the returned rows are appended back, so a merged group can contribute
        // fewer basic and acceptance rows than sources.
        if (CollectionUtils.isNotEmpty(basicMergeList)) {
            Set<Long> basicMergeIdList = basicMergeList.parallelStream().map(ReformItemBasic::getId).collect(Collectors.toSet());
            List<ReformItemSource> sourceMergeList = sourceList.parallelStream().filter(item -> basicMergeIdList.contains(item.getId())).collect(Collectors.toList());
            List<ReformItemAcceptanceRecord> accMergeList = accList.parallelStream().filter(item -> basicMergeIdList.contains(item.getReformItemId())).collect(Collectors.toList());
            // 从原集合删除需要合并的数据
            basicList.removeAll(basicMergeList);
            sourceList.removeAll(sourceMergeList);
            accList.removeAll(accMergeList);
            Map<String, Object> map = processMerge(basicMergeList, sourceMergeList, accMergeList);
            // The unchecked casts rely on the three keys and element types that processMerge puts
            // into its result map.
            basicList.addAll((List<ReformItemBasic>) map.get("basicListNew"));
            sourceList.addAll((List<ReformItemSource>) map.get("sourceListNew"));
            accList.addAll((List<ReformItemAcceptanceRecord>) map.get("accListNew"));
        }
        // 整改指令表
        if (CollectionUtils.isNotEmpty(basicList)) {
            // Inserts go in chunks of 2000 rows: basic rows first, then sources, then acceptance
            // records.
            ListUtils.split(basicList, 2000).forEach(reformItemBasicList -> {
                dao.insertList2(reformItemBasicList);
            });
        }
        // 整改来源表
        if (CollectionUtils.isNotEmpty(sourceList)) {
            List<List<ReformItemSource>> split = ListUtils.split(sourceList, 2000);
            split.forEach(reformItemSources -> {
                itemSourceService.insertList2(reformItemSources);
            });
            // After every source chunk is inserted, each chunk's distinct reformItemIds, which
            // include older reforms that merged sources now point to, are passed to
            // updateReformItemSourceMulti.
            for (List<ReformItemSource> reformItemSources : split) {
                List<Long> collect = reformItemSources.parallelStream().map(ReformItemSource::getReformItemId).distinct().collect(Collectors.toList());
                //自动更新来源年度的风险数
                dao.updateReformItemSourceMulti(collect);
            }

        }
        // 整改验收表
        if (CollectionUtils.isNotEmpty(accList)) {
            ListUtils.split(accList, 2000).forEach(acceptanceRecordList -> {
                acceptanceRecordService.addRecordList(acceptanceRecordList);
            });
        }
        // Counts source rows after merging rather than input parameters: sources attached to older
        // reforms are counted, while dropped ones and skipped parameters are not.
        return sourceList.size();
    }

    /**
     * @Description 生成指令源
     */
    @Override
    @Transactional
    public void generatePilotReform(String cids) {
        // Job order: over-limit check reforms, physical-exam reforms pushed with no date filter,
        // dose over-limit reforms, key-factor portrait reforms, then QA records for over-limit
        // checks; all of it runs in this one transaction, so a runtime exception in a later step
        // also rolls back the earlier ones.
        autoAddReformByCheck(cids);
        autoAddReformByPhy(false,cids, null);
        autoAddReformByGRJLCL(cids);
        /*整改来源八个选项变化*/
        autoGenKeyFactorReform(cids);
        /*生成超标点智能问答*/
        generateQaRecordByJCCB(StringUtils.parseToLongList(cids));
    }
    /**
     * Decides per company and generation source whether the new sources attach to the latest
     * existing reform of the current year or form a new reform. Existing reforms are read for the
     * given companies and sources in the current year with suspended ones excluded, keeping per
     * company and source the row with the latest createDate. Returns a map with the keys
     * basicListNew, sourceListNew and accListNew.
     */
    public Map<String, Object> processMerge(
            List<ReformItemBasic> basicMergeList, List<ReformItemSource> sourceMergeList,
            List<ReformItemAcceptanceRecord> accMergeList
    ) {
        // Stays empty when no existing reform is found, so every group then takes the new-reform
        // paths below.
        Map<Long, Map<Byte, ReformItemBasic>> cidAndBasicMap = new HashMap<>();
        List<Long> containKeyFactoryIdList = new ArrayList<>();
        ReformSearchVo reformSearchVo = new ReformSearchVo()
                .setCidList(basicMergeList.stream().filter(Objects::nonNull).map(ReformItemBasic::getCid).toList())
                .setGenerationSources(basicMergeList.stream().filter(Objects::nonNull).map(ReformItemBasic::getGenerationSource).distinct().toList())
                .setYear(DateUtils.getThisYear()).setExcludeSuspendedStatus(true);
        List<ReformItemBasic> list = getReformItemBasicList(reformSearchVo);
        if (CollectionUtils.isNotEmpty(list)) {
            // Groups existing reforms by cid, then by generation source; when two share both, the
            // one with the later createDate is kept and the first one wins on equal times.
            cidAndBasicMap = list.parallelStream().collect(Collectors.groupingBy(ReformItemBasic::getCid, Collectors.toMap(ReformItemBasic::getGenerationSource, Function.identity(),(el1,el2)-> el1.getCreateDate().getTime()>=el2.getCreateDate().getTime()?el1:el2)));
            // 每个企业每个来源只取最新一条
            List<Long> lastReformIdList = cidAndBasicMap.values().stream().flatMap(map -> map.values().stream()).map(ReformItemBasic::getId).collect(Collectors.toList());
            // Only the ids of those latest reforms are checked; the DAO returns the ones that
            // already include key-factor data, and such a reform blocks merging a value-8 group
            // into it.
            containKeyFactoryIdList = dao.getLastReformHaveKeyFactor(lastReformIdList);
        }
        // Effectively final copies are needed because the lambdas below read variables that were
        // reassigned above.
        Map<Long, Map<Byte, ReformItemBasic>> finalCidAndBasicMap = cidAndBasicMap;
        List<Long> finalContainKeyFactoryIdList = containKeyFactoryIdList;
        List<ReformItemBasic> basicListNew = new ArrayList<>();
        List<ReformItemSource> sourceListNew = new ArrayList<>();
        List<ReformItemAcceptanceRecord> accListNew = new ArrayList<>();
        // New sources are grouped per cid, then per generation source, and each group is resolved
        // as a unit.
        Map<Long, Map<Byte, List<ReformItemSource>>> collect = sourceMergeList.parallelStream().collect(Collectors.groupingBy(ReformItemSource::getCid, Collectors.groupingBy(ReformItemSource::getGenerationSource)));
        collect.forEach((cid, generationReformList) -> {
            generationReformList.forEach((generationSource, reformItemSourceList) -> {
                // The first source represents the group: its id is the id of the new basic and
                // acceptance rows built for it, and for reformItemSource value 8 it is the only
                // source of the group that is kept.
                ReformItemSource oneSource = reformItemSourceList.get(0);
                // reformItemSource is the lite source type copied from the parameter; value 8
                // takes the first branch below, every other value the second.
                Integer sourceFrom = oneSource.getReformItemSource().intValue();
                ReformItemBasic lastReformItemBasic = null;
                if (finalCidAndBasicMap.get(cid) != null && finalCidAndBasicMap.get(cid).get(generationSource) != null) {
                    lastReformItemBasic = finalCidAndBasicMap.get(cid).get(generationSource);
                }
                // 关键因素画像来源：上一项未验收时才合并
                if ((sourceFrom).equals(8)) {
                    // Latest reform still open (status neither 3 nor 4): the one source is
                    // attached to it and copies its status, finish time, director names and
                    // acceptance date, and no basic or acceptance row is added. If that open
                    // reform is in finalContainKeyFactoryIdList, the group adds nothing at all.
                    if (lastReformItemBasic != null && lastReformItemBasic.getStatus().intValue() != 3 && lastReformItemBasic.getStatus().intValue()!=4) {
                        // 不包含关键因素画像
                        if (!finalContainKeyFactoryIdList.contains(lastReformItemBasic.getId())) {
                            oneSource.setReformItemId(lastReformItemBasic.getId());
                            oneSource.setStatus(lastReformItemBasic.getStatus());
                            oneSource.setActualFinishTime(lastReformItemBasic.getActualFinishTime());
                            oneSource.setReformDirectorName(lastReformItemBasic.getReformDirectorName());
                            oneSource.setAcceptanceDate(lastReformItemBasic.getAcceptanceDate());
                            oneSource.setAcceptanceDirectorName(lastReformItemBasic.getAcceptanceDirectorName());
                            sourceListNew.add(oneSource);
                        }
                    } else {
                        // No latest reform, or it is already at 3 or 4: the first source becomes a
                        // new reform with its own basic and acceptance rows.
                        sourceListNew.add(oneSource);
                        // The lookup by id matches because the basic and acceptance rows were
                        // built from this same source in generateReform.
                        ReformItemBasic basic = basicMergeList.stream().filter(item -> item.getId().equals(oneSource.getId())).findFirst().get();
                        basicListNew.add(basic);
                        ReformItemAcceptanceRecord acc = accMergeList.stream().filter(item -> item.getReformItemId().equals(oneSource.getId())).findFirst().get();
                        accListNew.add(acc);
                    }
                } else {
                    // Other source types merge into an existing reform whatever its status: every
                    // source of the group is attached to it and takes over its status, dates and
                    // director names.
                    if (lastReformItemBasic != null) {
                        for (ReformItemSource item : reformItemSourceList) {
                            item.setReformItemId(lastReformItemBasic.getId());
                            item.setStatus(lastReformItemBasic.getStatus());
                            item.setActualFinishTime(lastReformItemBasic.getActualFinishTime());
                            item.setReformDirectorName(lastReformItemBasic.getReformDirectorName());
                            item.setAcceptanceDate(lastReformItemBasic.getAcceptanceDate());
                            item.setAcceptanceDirectorName(lastReformItemBasic.getAcceptanceDirectorName());
                        }
                        sourceListNew.addAll(reformItemSourceList);
                    } else {
                        // Without an existing reform the whole group shares one new reform keyed
                        // by the first source's id, and the other sources' own basic and
                        // acceptance rows are dropped. Example: three new sources of one company
                        // and one source type give one basic row, one acceptance row and three
                        // source rows.
                        for (ReformItemSource item : reformItemSourceList) {
                            item.setReformItemId(oneSource.getId());
                        }
                        sourceListNew.addAll(reformItemSourceList);
                        ReformItemBasic basic = basicMergeList.stream().filter(item -> item.getId().equals(oneSource.getId())).findFirst().get();
                        basicListNew.add(basic);
                        ReformItemAcceptanceRecord acc = accMergeList.stream().filter(item -> item.getReformItemId().equals(oneSource.getId())).findFirst().get();
                        accListNew.add(acc);
                    }
                }
            });
        });
        Map<String, Object> map = new HashMap<>();
        map.put("basicListNew", basicListNew);
        map.put("sourceListNew", sourceListNew);
        map.put("accListNew", accListNew);
        return map;
    }

    /*从检测报表中提取数据生成整改*/
    @Transactional
    public void autoAddReformByCheck(String cids) {
        // Runs the over-limit check pipeline in a fixed order: create reforms for unconverted
        // checks, refresh measures of existing reforms from newer check data, then auto-accept
        // what the DAO reports as passed, after the earlier steps have written their rows.
        XxlJobHelper.log("添加超标点到企业端的整改开始");
        // 1、查询试点企业
        List<Long> cidList = getPilotAndNewCompanyList(StringUtils.parseToLongList(cids));
        // No qualifying company means the job logs and stops.
        if (CollectionUtils.isEmpty(cidList)) {
            XxlJobHelper.log("添加超标点到企业端的整改开始--没有");
            return;
        }
        // 2、从未生成过检测超标风险的生成整改
        generateNotConvertToReformByCheck(cidList);
        // 3、从检测报表中更新检测有新数据的
        updateConvertToReformByCheck(cidList);
        // 4、自动验收检测超标风险
        List<ReformItemBasic> passHistoryDysJCCBRefromList = dao.passJCCBRefrom(cidList);
        // Reforms from passJCCBRefrom go to status 3 with no per-company messages, so their
        // acceptance measure only gets a trailing line break appended, or becomes an empty string
        // when it was null.
        if(CollectionUtils.isNotEmpty(passHistoryDysJCCBRefromList)) {
            makeAndUpdateReform(passHistoryDysJCCBRefromList, null, (byte) 3,null);
            XxlJobHelper.log("自动验收超标风险数量："+passHistoryDysJCCBRefromList.size()+"整改id例如："+passHistoryDysJCCBRefromList.stream().filter(Objects::nonNull).map(ReformItemBasic::getId).limit(10).toList());
        }
        XxlJobHelper.log("添加超标点到企业端的整改结束");
    }

    /**
     * 从未生成过检测超标风险的 生成整改
     *
     * @param cidList 试点+新建企业
     */
    private void generateNotConvertToReformByCheck(List<Long> cidList) {
        // Each check never turned into a reform becomes one JCCB parameter with the check's
        // organisation, create date and project name; after generateReform the new reforms are
        // read back by check id so one measure row per evaluation item can be attached.
        List<CheckPlan> checkList = dao.getNotConvertToReformByRiskData(cidList, null);
        XxlJobHelper.log("从未生成过检测超标风险的数量："+checkList.size()+"检测id例如："+checkList.stream().filter(Objects::nonNull).map(CheckPlan::getId).limit(10).toList());
        List<ReformAddParam> reformAddParamList = new ArrayList<>();
        List<Long> reformItemSourceIdList = new ArrayList<>();
        for (CheckPlan check : checkList) {
            if (check == null) {
                continue;
            }
            ReformAddParam param = new ReformAddParam();
            param.setCid(check.getCid());
            param.setFinderName(check.getThirdOrgName());
            // The check's createDate, not its check date, becomes the find time of the reform.
            param.setFindTime(DateUtils.localDateTimeToDate(check.getCreateDate()));
            // Example: project name P gives "P--检测结果存在超标"; a blank project name gives just
            // "检测结果存在超标".
            param.setName(StringUtils.isBlank(check.getProjectName()) ? "检测结果存在超标" : check.getProjectName() + "--检测结果存在超标");
            param.setReformItemSource(ReformSourceLiteEnum.ZYBWHYSJC.getValue());//检测来源
            param.setReformItemSourceId(check.getId());
            param.setGenerationSource(ReformGenerationSourceEnum.JCCB.getValue());
            param.setDescription("用人单位未进行职业病危害项目检测超标整改工作");
            reformAddParamList.add(param);
            reformItemSourceIdList.add(check.getId());
        }
        if(CollectionUtils.isEmpty(reformAddParamList)) {
            return;
        }
        // 1、生成超标风险点
        generateReform(reformAddParamList);
        // Reads back the reforms by source id, which is the check id, keeping the first row per
        // check id; the accLastId of that row links the measures to the reform's acceptance
        // record.
        Map<Long, ReformItemBasic> acceptIdMap = dao.getReformItemBasicIdListBySourceId(reformItemSourceIdList).stream().filter(Objects::nonNull).collect(Collectors.toMap(ReformItemBasic::getReformItemSourceId, Function.identity(),(ol, ne)->ol));
        // 2、插入小项风险信息
        List<List<CheckPlan>> split = ListUtils.split(checkList, 500);
        // Check plans are handled 500 at a time, which bounds the size of each evaluation-data
        // query and measure insert.
        for (List<CheckPlan> newCheckList : split) {
            if(CollectionUtils.isEmpty(newCheckList)) {
                continue;
            }
            List<Long> riskExposeEvaluateIds = newCheckList.stream().filter(Objects::nonNull).map(CheckPlan::getRiskExposeEvaluateId).collect(Collectors.toList());
            //风险，按风险分组
            Map<Long, List<RiskExposeEvaluateData>> evaluateDataListMap = dao.getEvaluateDataList(riskExposeEvaluateIds, true).stream().filter(Objects::nonNull)
                    .collect(Collectors.groupingBy(RiskExposeEvaluateData::getRiskExposeEvaluateId));
            List<ReformCheckMeasure> addList = new ArrayList<>();
            for (CheckPlan check : newCheckList) {
                if (check == null) {
                    continue;
                }
                // Checks with no evaluation items, or with no reform found in acceptIdMap, get no
                // measures.
                List<RiskExposeEvaluateData> evaluateDataList = evaluateDataListMap.get(check.getRiskExposeEvaluateId());
                if (CollectionUtils.isEmpty(evaluateDataList)) {
                    continue;
                }
                ReformItemBasic basic = acceptIdMap.get(check.getId());
                if(basic == null) {
                    continue;
                }
                // 小项 插入
                for (RiskExposeEvaluateData evaluateData : evaluateDataList) {
                    ReformCheckMeasure measure = new ReformCheckMeasure();
                    measure.setId(idworker.nextId());
                    measure.setCid(check.getCid());
                    measure.setCheckId(check.getId());
                    measure.setChangeTime(check.getUpdateDate());
                    measure.setReformId(basic.getId());
                    measure.setAcceptRecordId(basic.getAccLastId());
                    measure.setFactoryName(evaluateData.getFactorName());
                    // Point names join workshop, work name and check point with "@", e.g. "W@J@C";
                    // updateConvertToReformByCheck rebuilds the same string to match measures
                    // against newer evaluation data.
                    String pointName = evaluateData.getWorkshop() + "@" + evaluateData.getWorkName() + "@" + evaluateData.getCheckPoint();
                    measure.setPointName(pointName);
                    // New measures start with situation 0; the update pass later moves them to 2
                    // or 3.
                    measure.setSituation(0);
                    measure.setCreateDate(new Date());
                    measure.setUpdateDate(new Date());
                    addList.add(measure);
                }
            }
            // One insert call per 500-check chunk, made even when the chunk produced no measures.
            acceptanceRecordService.insertReformCheckMeasureList(addList);
        }
        // Logs how many checks actually have a reform, which can be lower than the number of
        // checks found at the start.
        XxlJobHelper.log("从未生成过检测超标风险的数量(实际数量)："+acceptIdMap.size());
    }

    /**
     * 从检测报表中更新检测有新数据的
     *
     * @param cidList 试点+新建企业
     */
    private void updateConvertToReformByCheck(List<Long> cidList) {
        // Handles over-limit reforms whose check data changed after their measures were written:
        // reforms at status 3 or 4 get a new reform when new level-1 points appear, while other
        // reforms get their measures re-timed, closed or extended.
        List<ReformItemBasic> updateCheckWithRiskList = dao.getUpdateCheckWithRisk(cidList);
        XxlJobHelper.log("检测数据有更新（指措施修改时间在检测时间之后）的超标风险数量："+updateCheckWithRiskList.size()+"整改id例如："+updateCheckWithRiskList.stream().filter(Objects::nonNull).map(ReformItemBasic::getId).limit(10).toList());
        // Nothing to refresh ends the step after the log line.
        if(CollectionUtils.isEmpty(updateCheckWithRiskList)) {
            return;
        }
        // 1、处理+新增
        List<Long> riskIdList = new ArrayList<>();
        List<Long> accLastIdList = new ArrayList<>();
        // 已经整改通过的检测点id
        List<Long> areadlyPassCheckList = new ArrayList<>();
        // Only reforms with both an evaluation id and a last acceptance id feed the lookups; the
        // others still enter the main loop but find empty lists and are skipped there.
        updateCheckWithRiskList.stream().filter(basic -> basic != null && basic.getRiskExposeEvaluateId() != null && basic.getAccLastId() != null)
                .forEach(basic -> {
                    riskIdList.add(basic.getRiskExposeEvaluateId());
                    accLastIdList.add(basic.getAccLastId());
                    // Reforms at status 3 or 4 contribute their check id so that every measure of
                    // that check, across all its reforms, is loaded into measurePassMap.
                    if (Arrays.asList(3, 4).contains(basic.getStatus().intValue())) {
                        areadlyPassCheckList.add(basic.getReformItemSourceId());
                    }
                });
        //风险，按风险分组
        Map<Long, List<RiskExposeEvaluateData>> evaluateDataListMap = dao.getEvaluateDataList(riskIdList, null).stream().filter(Objects::nonNull)
                .collect(Collectors.groupingBy(RiskExposeEvaluateData::getRiskExposeEvaluateId));
        //小项，验收表关联id
        Map<Long, List<ReformCheckMeasure>> measureMap = acceptanceRecordService.getReformCheckMeasureList(new ReformCheckMeasure().setIsOld(false).setAcceptRecordIds(accLastIdList))
                .stream().filter(Objects::nonNull).collect(Collectors.groupingBy(ReformCheckMeasure::getAcceptRecordId));
        //所有验收完毕的小项
        Map<Long, List<ReformCheckMeasure>> measurePassMap = acceptanceRecordService.getReformCheckMeasureList(new ReformCheckMeasure().setIsOld(false).setCheckIds(areadlyPassCheckList))
                .stream().filter(Objects::nonNull).collect(Collectors.groupingBy(ReformCheckMeasure::getCheckId));
        // One timestamp is used for all inserts and updates of this pass.
        Date date =new Date();
        List<ReformCheckMeasure> addList = new ArrayList<>();
        List<ReformCheckMeasure> updateList = new ArrayList<>();
        List<ReformCheckMeasure> updateChangeTimeList = new ArrayList<>();
        //已验收的重新推送
        Set<ReformAddParam> reformAddParamList = new HashSet<>();
        // Measures for re-pushed reforms wait here with null reform and acceptance ids until the
        // new reforms exist.
        List<ReformCheckMeasure> addNewList = new ArrayList<>();
        for(ReformItemBasic basic:updateCheckWithRiskList){
            if (basic == null){
                continue;
            }
            List<RiskExposeEvaluateData> dataList = Optional.ofNullable(evaluateDataListMap.get(basic.getRiskExposeEvaluateId())).orElse(new ArrayList<>());
            List<ReformCheckMeasure> checkMeasureList = Optional.ofNullable(measureMap.get(basic.getAccLastId())).orElse(new ArrayList<>());
            // A reform with no evaluation data or no measures on its last acceptance record is
            // left untouched.
            if (CollectionUtils.isEmpty(dataList) || CollectionUtils.isEmpty(checkMeasureList)){
                continue;
            }
            //<小项@因素，小项>
            Map<String, RiskExposeEvaluateData> stringRiskMap = dataList.stream().filter(Objects::nonNull).collect(Collectors.toMap(item -> item.getWorkshop() + "@" + item.getWorkName()+"@" +item.getCheckPoint()+ item.getFactorName(), Function.identity(),(a,b)->b));
            //<小项@因素，小项>
            Map<String, ReformCheckMeasure> stringMeasureMap = checkMeasureList.stream().filter(Objects::nonNull).collect(Collectors.toMap(item -> item.getPointName() + item.getFactoryName(), Function.identity(),(a,b)->b));
            // All three maps key on point name plus factor name with no separator, e.g. "W@J@C"
            // and factor "F" give "W@J@CF"; when keys repeat, the later element replaces the
            // earlier one.
            Map<String, ReformCheckMeasure> stringMeasureAllMap = Optional.ofNullable(measurePassMap.get(basic.getReformItemSourceId())).orElse(new ArrayList<>()).stream().filter(Objects::nonNull).collect(Collectors.toMap(item -> item.getPointName() + item.getFactoryName(), Function.identity(),(a,b)->b));
            // For statuses 3 and 4 the new data is compared against all measures of the check, so
            // a point already handled by any earlier reform of that check does not cause a new
            // one.
            if (Arrays.asList(3, 4).contains(basic.getStatus().intValue())){
                //判断是否有新的，有就再推送
                boolean isHaveNewReform = false;
                for (RiskExposeEvaluateData evaluateData:dataList){
                    if (evaluateData == null){
                        continue;
                    }
                    // Only evaluation items with checkTouchLevel 1 are turned into measures here
                    // and in the open-reform branch.
                    if (evaluateData.getCheckTouchLevel() == 1){
                        String pointName = evaluateData.getWorkshop() + "@" + evaluateData.getWorkName() + "@" + evaluateData.getCheckPoint();
                        String name = pointName + evaluateData.getFactorName();
                        ReformCheckMeasure checkMeasure = stringMeasureAllMap.get(name);
                        if (checkMeasure !=null){
                            continue;
                        }
                        isHaveNewReform = true;
                        ReformCheckMeasure measure = new ReformCheckMeasure();
                        measure.setId(idworker.nextId());
                        measure.setCid(basic.getCid());
                        measure.setCheckId(basic.getReformItemSourceId());
                        measure.setChangeTime(DateUtil.getFromDate(basic.getLastUpdate()));
                        // Reform and acceptance ids stay null until generateReform has created the
                        // re-pushed reform; they are filled in after that call.
                        measure.setReformId(null);
                        measure.setAcceptRecordId(null);
                        measure.setFactoryName(evaluateData.getFactorName());
                        measure.setPointName(pointName);
                        measure.setSituation(0);
                        measure.setCreateDate(date);
                        measure.setUpdateDate(date);
                        addNewList.add(measure);
                    }
                }
                //重新推送
                if (isHaveNewReform){
                    // The re-pushed reform reuses name, finder, description and check id, with the
                    // check's lastUpdate as find time; the set keeps only one of any parameters
                    // that are equal under ReformAddParam.equals.
                    ReformAddParam param = new ReformAddParam();
                    param.setCid(basic.getCid());
                    param.setFinderName(basic.getFinderName());
                    param.setFindTime(basic.getLastUpdate());
                    param.setName(basic.getName());
                    param.setReformItemSource(ReformSourceLiteEnum.ZYBWHYSJC.getValue());//检测来源
                    param.setReformItemSourceId(basic.getReformItemSourceId());
                    param.setGenerationSource(ReformGenerationSourceEnum.JCCB.getValue());
                    param.setDescription(basic.getDescription());
                    reformAddParamList.add(param);
                }else {
                    //进行变更时间的修改
                    for (ReformCheckMeasure measure : checkMeasureList) {
                        // No new points: only measures whose changeTime differs from lastUpdate
                        // are re-timed, and each keeps its own updateDate when it has one.
                        if (measure == null) {
                            continue;
                        }
                        if (measure.getChangeTime().equals(DateUtil.getFromDate(basic.getLastUpdate())) ){
                            continue;
                        }
                        ReformCheckMeasure updateMeasure = new ReformCheckMeasure();
                        updateMeasure.setId(measure.getId());
                        updateMeasure.setChangeTime(DateUtil.getFromDate(basic.getLastUpdate()));
                        if (measure.getUpdateDate()!=null){
                            updateMeasure.setUpdateDate(measure.getUpdateDate());
                        }else {
                            updateMeasure.setUpdateDate(date);
                        }
                        updateChangeTimeList.add(updateMeasure);
                    }
                }
            }else {
                //先处理原来的
                for (ReformCheckMeasure measure : checkMeasureList) {
                    // Open reform: every measure whose changeTime is not lastUpdate first gets a
                    // separate change-time update, independent of the situation update below.
                    if (measure == null) {
                        continue;
                    }
                    if (!measure.getChangeTime().equals(DateUtil.getFromDate(basic.getLastUpdate())) ){
                        ReformCheckMeasure updateMeasure = new ReformCheckMeasure();
                        updateMeasure.setId(measure.getId());
                        updateMeasure.setChangeTime(DateUtil.getFromDate(basic.getLastUpdate()));
                        updateMeasure.setUpdateDate(date);
                        updateChangeTimeList.add(updateMeasure);
                    }
                    // Situations 2 and 3 are not re-evaluated once set.
                    if (Arrays.asList(2, 3).contains(measure.getSituation())){
                        continue;
                    }
                    String name = measure.getPointName() + measure.getFactoryName();
                    RiskExposeEvaluateData evaluateData = stringRiskMap.get(name);
                    // Point and factor no longer in the new data give situation 3; still present
                    // with checkTouchLevel other than 1 gives situation 2; still at level 1 leaves
                    // the measure alone. Both updates record updater 1.
                    if (evaluateData == null) {
                        measure.setSituation(3);
                        measure.setUpdateDate(date);
                        measure.setUpdateBy(1L);
                        updateList.add(measure);
                    } else if (evaluateData.getCheckTouchLevel() != 1) {
                        measure.setSituation(2);
                        measure.setUpdateDate(date);
                        measure.setUpdateBy(1L);
                        updateList.add(measure);
                    }
                }
                //再处理新生成的
                for (RiskExposeEvaluateData evaluateData:dataList){
                    if (evaluateData == null){
                        continue;
                    }
                    // Level-1 items not yet among this acceptance record's measures become new
                    // measures tied to the current reform and its last acceptance record.
                    if (evaluateData.getCheckTouchLevel() == 1){
                        String pointName = evaluateData.getWorkshop() + "@" + evaluateData.getWorkName() + "@" + evaluateData.getCheckPoint();
                        String name = pointName + evaluateData.getFactorName();
                        ReformCheckMeasure checkMeasure = stringMeasureMap.get(name);
                        if (checkMeasure !=null){
                            continue;
                        }
                        ReformCheckMeasure measure = new ReformCheckMeasure();
                        measure.setId(idworker.nextId());
                        measure.setCid(basic.getCid());
                        measure.setCheckId(basic.getReformItemSourceId());
                        measure.setChangeTime(DateUtil.getFromDate(basic.getLastUpdate()));
                        measure.setReformId(basic.getId());
                        measure.setAcceptRecordId(basic.getAccLastId());
                        measure.setFactoryName(evaluateData.getFactorName());
                        measure.setPointName(pointName);
                        measure.setSituation(0);
                        measure.setCreateDate(date);
                        measure.setUpdateDate(date);
                        addList.add(measure);
                    }
                }
            }
        }
        //处理智能处置
        if (CollectionUtils.isNotEmpty(updateList)) {
            // Situation updates and change-time updates go out as two separate batches, so one
            // measure can be written twice; the change-time objects carry only id, changeTime and
            // updateDate.
            acceptanceRecordService.updateBatchReformCheckMeasure(updateList);
            XxlJobHelper.log("检测数据有更新的超标风险,其中智能处置小项数量："+updateList.size()+"整改id例如："+updateList.stream().filter(item -> item!=null&&item.getReformId()!=null).map(ReformCheckMeasure::getReformId).limit(10).toList());
        }
        //处理改变日期
        if(CollectionUtils.isNotEmpty(updateChangeTimeList)) {
            acceptanceRecordService.updateBatchReformCheckMeasure(updateChangeTimeList);
        }
        //处理已验收后又有新超标点的
        if (CollectionUtils.isNotEmpty(reformAddParamList)) {
            // The set is copied to a list for generateReform; afterwards the reforms are read back
            // by check id, keeping the first row per check id.
            generateReform(new ArrayList<>(reformAddParamList));
            Map<Long, ReformItemBasic> acceptIdMap = dao.getReformItemBasicIdListBySourceId(reformAddParamList.stream().filter(Objects::nonNull).map(ReformAddParam::getReformItemSourceId).toList()).stream().filter(Objects::nonNull).collect(Collectors.toMap(ReformItemBasic::getReformItemSourceId, Function.identity(),(ol, ne)->ol));
            //复制生成的
            for (ReformCheckMeasure measure : addNewList) {
                if (measure == null) {
                    continue;
                }
                ReformItemBasic basic = acceptIdMap.get(measure.getCheckId());
                if (basic == null) {
                    XxlJobHelper.log("处理需要新生成一份超标的风险异常：没有找到对应的整改单"+measure.getId());
                    // A pending measure whose check has no reform ends the run with a
                    // RuntimeException, so the surrounding transaction rolls back, re-pushed
                    // reforms included.
                    throw new RuntimeException("处理需要新生成一份超标的风险异常：没有找到对应的整改单"+measure.getId());
                }
                measure.setReformId(basic.getId());
                measure.setAcceptRecordId(basic.getAccLastId());
            }
            // The pending measures join the regular additions so everything is saved in one batch
            // below.
            addList.addAll(addNewList);

            XxlJobHelper.log("检测数据有更新的超标风险,其中有已审核额外再生成的数量："+reformAddParamList.size()+"检测id例如："+reformAddParamList.stream().filter(Objects::nonNull).map(ReformAddParam::getReformItemSourceId).limit(10).toList());
        }
        if (CollectionUtils.isNotEmpty(addList)) {
            // New measures are saved once, after all updates.
            acceptanceRecordService.saveBatchReformCheckMeasure(addList);
            XxlJobHelper.log("检测数据有更新的超标风险,其中有新增小项的数量："+addList.size()+"检测id例如："+addList.stream().filter(Objects::nonNull).map(ReformCheckMeasure::getCheckId).distinct().limit(10).toList());
        }
    }

    /*从职业健康体检表里提取数据生成整改*/
    @Transactional
    public void autoAddReformByPhy(Boolean isNotPush, String cids, String dateStr) {
        // 1、查询试点企业
        List<Long> cidList = getPilotAndNewCompanyList(StringUtils.parseToLongList(cids));
        // Turns suspected occupational disease and contraindication exam results into reforms for
        // qualifying companies, skipping exam records already linked to a reform through
        // tjBusinessId; dateStr is passed straight to getListByConclusions, and a run with
        // isNotPush true only logs counts.
        if (CollectionUtils.isEmpty(cidList)) {
            XxlJobHelper.log("生成phy数据开始--没有");
            return;
        }
        // Existing reforms, suspended ones excluded, are read with backStrName tj_business_id so
        // their exam identifiers can be excluded from the next query.
        ReformSearchVo reformSearchVo = new ReformSearchVo().setExcludeSuspendedStatus(true).setCidList(cidList).setBackStrName("tj_business_id");
        List<String> tjIds = getReformItemBasicList(reformSearchVo).stream().filter(item->item!=null&&item.getTjBusinessId()!=null).map(ReformItemBasic::getTjBusinessId).collect(Collectors.toList());
        // 疑似职业病+职业禁忌证
        List<PhcPhysicalStaffCheckInfo> list = dao.getListByConclusions(tjIds, cidList, dateStr);
        // Keeps one record per cardId, the one with the later createDate and the second one on a
        // tie; records without a cardId are dropped.
        List<PhcPhysicalStaffCheckInfo> ysZybList = list.stream().filter(item->item!=null&&item.getCardId()!=null)
                .collect(Collectors.toMap(PhcPhysicalStaffCheckInfo::getCardId, item -> item, (item1, item2) -> item1.getCreateDate().after(item2.getCreateDate()) ? item1 : item2)).values()
                .stream()
                .collect(Collectors.toList());
        // When duplicates were dropped, the list with the kept records removed is logged.
        if (!Objects.equals(list.size(),ysZybList.size())) {
            list.removeAll(ysZybList);
            XxlJobHelper.log("生成phy数据开始,存在重复cardId:"+list);
        }
        XxlJobHelper.log("生成phy数据开始,风险数量为："+ysZybList.size());
        List<Long> infoCidList = ysZybList.stream().filter(Objects::nonNull).map(PhcPhysicalStaffCheckInfo::getCid).distinct().collect(Collectors.toList());
        // Company ids are logged only when there are fewer than 5000 of them.
        if (CollectionUtils.isNotEmpty(infoCidList)&&infoCidList.size()<5000) {
            XxlJobHelper.log("生成phy数据开始,企业数量为："+infoCidList);
        }
        // Dry-run mode stops after logging, before any organisation lookup or insert.
        if (isNotPush) {
            return;
        }
        // Only numeric organisation codes are looked up by credit code; other codes are used as
        // the finder name directly, and a numeric code with no match gives a null finder name.
        List<String> orgCodeList = ysZybList.stream().filter(Objects::nonNull).map(PhcPhysicalStaffCheckInfo::getOrgCode).filter(StringUtils::isNumber).distinct().collect(Collectors.toList());
        Map<String, ThirdOrganization> thirdOrganizationMap = thirdOrganizationService.getMapByCreditCode(orgCodeList);
        Map<String, String> jobMap = dictionaryService.getDictValueByCodeCache(9L);
        Map<String, String> bodyCheckTypeMap = dictionaryService.getDictValueByCodeCache(13L);
        List<ReformAddParam> addList = ysZybList.stream().filter(Objects::nonNull).map(b -> {
            ReformAddParam addParam = new ReformAddParam();
            // A conclusion equal, ignoring case, to the YSZYB code string gives generation source
            // YSZYB; any other conclusion gives JJZ.
            addParam.setGenerationSource(PhyPhcCheckConclusionEnum.YSZYB.getCode().toString().equalsIgnoreCase(b.getConclusion()) ? ReformGenerationSourceEnum.YSZYB.getValue() : ReformGenerationSourceEnum.JJZ.getValue());
            addParam.setReformItemSourceId(b.getSourceId());
            addParam.setReformMeasure(null);
            String orgName = b.getOrgCode();
            if (StringUtils.isNumber(b.getOrgCode())) {
                ThirdOrganization thirdOrganization = thirdOrganizationMap.get(b.getOrgCode());
                orgName = (thirdOrganization != null) ? thirdOrganization.getName() : null;
            }
            addParam.setFinderName(orgName);
            // The name comes from setBusinessName using the record's own check year and the two
            // dictionaries.
            addParam.setName(setBusinessName(b, b.getCheckYear(), jobMap, bodyCheckTypeMap));
            addParam.setFindTime(b.getCreateDate());
            addParam.setCid(b.getCid());
            addParam.setReformItemSource(ReformSourceLiteEnum.ZYJKTJ.getValue());
            addParam.setDataSource(ReformDataSourceEnum.WDC.getValue());
            // cardId is stored as tjBusinessId, which is what the exclusion query at the top of
            // this method reads back on the next run.
            addParam.setTjBusinessId(b.getCardId());
            return addParam;
        }).collect(Collectors.toList());
        // 分批生成整改
        ListUtils.split(addList, 5000).forEach(this::generateReform);
    }
    /**
     * 对试点企业和新建来源企业生成个人剂量超标整改单
     */
    @Override
    @Transactional
    public void autoAddReformByGRJLCL(String cids) {
        // Companies outside the pilot and new-build-source category get no dose reforms.
        List<Long> cidList = getPilotAndNewCompanyList(StringUtils.parseToLongList(cids));
        if(CollectionUtils.isEmpty(cidList)){
            return;
        }
        // Dose monitor records that the DAO reports as rolled back while their reform is still
        // valid have those reforms soft-deleted first, before the new over-dose reforms are built.
        List<Long> doseMonitorIdList = dao.getBackDoseMonitorAndNoDeleteReform(cidList);
        if (CollectionUtils.isNotEmpty(doseMonitorIdList)) {
            // count is the number of monitor ids passed in, not the number of reforms deleted.
            int count = backDoseMonitorAndDeleteReform(doseMonitorIdList);
            XxlJobHelper.log("回退超量错误数据开始,数量为："+count);
        }
        List<DoseMonitorDataMaperModel> list = dao.getPersonDoseOverList(cidList, false, 1);
        List<ReformAddParam> addList = list.stream().filter(Objects::nonNull).map(item -> {
                    ReformAddParam addParam = new ReformAddParam();
                    addParam.setCid(item.getCid());
                    addParam.setFinderName(item.getOrgName());
                    addParam.setFindTime(item.getCreateDate());
                    // Name example: end date in year Y, post P and no person name give
                    // "Y年度—P—个人剂量监测结果异常—存在超剂量或超年度剂量"; a blank part is left out together with its
                    // dash.
                    String personName = DateUtils.getYear(item.getEndDate()) +"年度";
                    if (StringUtils.isNotBlank(item.getPost())) {
                        personName= personName+"—"+item.getPost();

                    }
                    if (StringUtils.isNotBlank(item.getPersonName())) {
                        personName= personName+"—"+item.getPersonName();
                    }
                    personName=personName+"—个人剂量监测结果异常—存在超剂量或超年度剂量";
                    addParam.setName(personName);
                    addParam.setReformItemSource(ReformSourceLiteEnum.GRJL.getValue());//监测来源
                    addParam.setReformItemSourceId(item.getDoseMonitorId());
                    addParam.setDescription(personName);
                    addParam.setCreateBy(1L);
                    addParam.setDataSource(ReformDataSourceEnum.WDC.getValue());
                    // tjBusinessId holds the monitor data id, while reformItemSourceId holds the
                    // monitor id.
                    addParam.setTjBusinessId(item.getDoseMonitorDataId().toString());
                    addParam.setGenerationSource(ReformGenerationSourceEnum.GRJLCB.getValue());
                    return addParam;
                }
        ).collect(Collectors.toList());
        // Parameters go to generateReform in batches of 5000.
        ListUtils.split(addList, 5000).forEach(this::generateReform);
    }

    /**
     * 回退超量错误数据后，应删除整改单
     */
    @Transactional
    public Integer backDoseMonitorAndDeleteReform(List<Long> doseMonitorIdList){
        // Empty input returns 0 without a query.
        if(CollectionUtils.isEmpty(doseMonitorIdList)){
            return 0;
        }
        Example example = new Example(ReformItemBasic.class);
        // Only valid reforms tied to the given monitor ids and not at status 3, 4 or 10 are
        // selected.
        example.createCriteria().andIn("reformItemSourceId",doseMonitorIdList).andNotIn("status",List.of(3, 4, 10)).andEqualTo("isValid",true);
        example.selectProperties("id");
        // The selected ids are soft-deleted through deleteReform's id mode, which also invalidates
        // their sources.
        List<Long> idList = getListByExample(example).stream().filter(Objects::nonNull).map(ReformItemBasic::getId).collect(Collectors.toList());
        // 删除
        deleteReform(null,null,idList);
        return doseMonitorIdList.size();
    }

    /**
     * Builds an exam reform name as year, workshop/job, person, exam type and conclusion joined by
     * "-". Example: year Y, workshop W, job label J, person N, exam label T and conclusion "3"
     * give "Y-W/J-N-T-疑似职业病"; a conclusion other than "3" or "4" leaves the text after the last
     * dash empty, and an exam type missing from the dictionary appears as "null".
     */
    private String setBusinessName(PhcPhysicalStaffCheckInfo phcPhysicalStaffCheckInfo, Integer year, Map<String, String> jobMap, Map<String, String> bodyCheckTypeMap) {
        String businessName =String.valueOf(year);
        String workName="";
        // Job code "99-9999" takes the free-text otherJobName instead of a dictionary label.
        if (!"99-9999".equals(phcPhysicalStaffCheckInfo.getJobCode())) {
            workName = jobMap.get(phcPhysicalStaffCheckInfo.getJobCode());
        } else {
            workName = phcPhysicalStaffCheckInfo.getOtherJobName();
        }
        // Workshop and job are joined by "/" when both exist, either one alone is kept, and
        // neither adds nothing to the name.
        if (StringUtils.isNotEmpty(phcPhysicalStaffCheckInfo.getWorkshop()) && StringUtils.isNotEmpty(workName)) {
            businessName += "-" + phcPhysicalStaffCheckInfo.getWorkshop() + "/" + workName;
        } else if (StringUtils.isNotEmpty(phcPhysicalStaffCheckInfo.getWorkshop())) {
            businessName += "-" + phcPhysicalStaffCheckInfo.getWorkshop();
        } else if (StringUtils.isNotEmpty(workName)) {
            businessName += "-" + workName;
        }
        String conclusionStr = "";
        // Conclusions are compared as the strings "3" and "4".
        if ("3".equals(phcPhysicalStaffCheckInfo.getConclusion())) {
            conclusionStr = "疑似职业病";
        } else if ("4".equals(phcPhysicalStaffCheckInfo.getConclusion())) {
            conclusionStr = "职业禁忌证";
        }
        businessName += "-" + phcPhysicalStaffCheckInfo.getName() + "-" + bodyCheckTypeMap.get(phcPhysicalStaffCheckInfo.getBodyCheckType()) + "-" + conclusionStr;
        return businessName;
    }

    /**
     * 自动验收试点及新建来源企业的关键因素整改
     */
    @Override
    @Transactional
    public void autoAcceptance(String cids) {

        StringBuilder info = new StringBuilder();
        // Company ids come from the comma-separated cids argument; only the pilot and
        // new-build-source subset is considered.
        List<Long> needAcceptCidList = StringUtils.parseToLongList(cids, ",");
        List<Long> cidList = getPilotAndNewCompanyList(needAcceptCidList);
        if(CollectionUtils.isEmpty(cidList)){
            XxlJobHelper.log("无需要验收的项");
            return;
        }
        // The set from getEightGenerationSourceValue is copied to a list and processed one
        // generation source at a time.
        List<Byte> generationSourceValue = new ArrayList<>(ReformGenerationSourceEnum.getEightGenerationSourceValue());
        for (Byte generationSource : generationSourceValue) {
            // NOZYFZR and NOGLRY are skipped here because acceptDivide expands TRAIN into all
            // three training sources.
            if (Objects.equals(generationSource, ReformGenerationSourceEnum.NOZYFZR.getValue()) || Objects.equals(generationSource, ReformGenerationSourceEnum.NOGLRY.getValue())) {
                //主要负责人、管理人员培训随培训一并验收
            } else {
                // Companies are split into chunks of 20000, and the accepted counts of all chunks
                // are summed for the log line.
                int num = ListUtils.split(cidList, 20000).stream().filter(Objects::nonNull)
                        .map(list -> acceptDivide(list, generationSource))
                        .mapToInt(accNum -> accNum).sum();
                info.append(",验收整改项").append(generationSource).append("数量:").append(num);
            }
        }
        XxlJobHelper.log(info.toString());
    }

    /**
     * Loads unfinished reforms of one generation source, or of the whole training group for any
     * training source, for a chunk of companies, then accepts them year group by year group and
     * returns the total accepted.
     */
    @Transactional(readOnly = false)
    public Integer acceptDivide(List<Long> cidList, Byte generationSource) {
        if (CollectionUtils.isEmpty(cidList)) {
            return 0;
        }
        List<Byte> generationSources = List.of(generationSource);
        if (List.of(ReformGenerationSourceEnum.TRAIN.getValue(), ReformGenerationSourceEnum.NOZYFZR.getValue(), ReformGenerationSourceEnum.NOGLRY.getValue()).contains(generationSource)) {
            generationSources = List.of(ReformGenerationSourceEnum.TRAIN.getValue(), ReformGenerationSourceEnum.NOZYFZR.getValue(), ReformGenerationSourceEnum.NOGLRY.getValue());
        }
        ReformSearchVo reformSearchVo = new ReformSearchVo().setCidList(cidList).setGenerationSources(generationSources).setIsCompleted(false);
        List<ReformItemBasic> notAcceptReformList = getReformItemBasicList(reformSearchVo);
        if(CollectionUtils.isEmpty(notAcceptReformList)){
            return 0;
        }
        AtomicInteger num = new AtomicInteger();
        // Grouping by find year lets each year be judged against its own effective year and
        // effective date string.
        notAcceptReformList.stream().filter(Objects::nonNull).collect(Collectors.groupingBy(ReformItemBasic::getFindTimeYear)).forEach((year, list) -> {
            num.addAndGet(acceptGenerationSource(generationSource, list,year));
        });
        return num.get();
    }

    /**
     * Selects, from one year's unfinished reforms of one source, those whose company now meets
     * that source's completion rule, stores a measure text per company in msgType, and passes them
     * to makeAndUpdateReform with status 3; returns how many reforms were selected.
     */
    private Integer acceptGenerationSource(Byte generationSource, List<ReformItemBasic> notAcceptReformList,Integer year) {
        List<Long> notAcceptCidList = notAcceptReformList.stream().filter(Objects::nonNull).map(ReformItemBasic::getCid).distinct().collect(Collectors.toList());
        // Messages use year, month and day with the Chinese unit characters.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        // 有效日期
        Integer effectiveYear = getEffectiveYear(year);
        String effectiveDateStr = getEffectiveDateStr(year);
        // Messages are keyed by company, so several reforms of one company share one text.
        Map<Long, String> msgType = new HashMap<>();
        List<ReformItemBasic> needAcceptReformList = new ArrayList<>();
        // A generation source unknown to getByType makes requireNonNull throw a
        // NullPointerException before any query.
        switch (Objects.requireNonNull(ReformGenerationSourceEnum.getByType(generationSource))) {
            case DECLARE:
                // DECLARE: companies in the DAO category named here are accepted with today's date
                // in the message; others need a declare record, whose declare time goes into the
                // message.
                List<Long> anList = dao.getCompanyList(notAcceptCidList, "安监系统企业");
                Map<Long, Date> wandaDeclareMap = dao.getDeclareMapByCid(notAcceptCidList).stream().filter(Objects::nonNull)
                        .collect(Collectors.toMap(WandaDeclare::getCid, WandaDeclare::getDeclareTime, (a, b) -> a));
                needAcceptReformList = notAcceptReformList.stream().filter(item -> {
                    Long cid = item.getCid();
                    if (anList.contains(cid)) {
                        String msg = format.format(new Date()) + "，完成了职业病危害项目申报";
                        msgType.put(cid, msg);
                        return true;
                    }
                    if (wandaDeclareMap.containsKey(cid)) {
                        String msg = format.format(wandaDeclareMap.get(cid)) + "，完成了职业病危害项目申报";
                        msgType.put(cid, msg);
                        return true;
                    }
                    return false;
                }).collect(Collectors.toList());
                break;
            case TJ:
                //未完成体检的企业视为未完成
                List<Long> unCompletedTjFangShangCidList = redisClient.get(cacheName, "getUnCompletedTjFangShangCidList" + effectiveDateStr, 300L, () -> dao.getUnCompletedFangShangCidList(null, 1, effectiveDateStr), new TypeReference<List<Long>>() {
                });
                // TJ: a physical check found for the effective date (first per company) is
                // required, and the company must not be in the cached unfinished list fetched with
                // type 1.
                Map<Long, PhcPhysicalCheckV3221> physicalCheckMap = dao.getPhysicalList(notAcceptCidList, effectiveDateStr, 1).stream().filter(Objects::nonNull)
                        .collect(Collectors.toMap(PhcPhysicalCheckV3221::getCid, Function.identity(), (a, b) -> a));
                needAcceptReformList = notAcceptReformList.stream().filter(item -> {
                    Long cid = item.getCid();
                    if (physicalCheckMap.containsKey(cid) && !unCompletedTjFangShangCidList.contains(cid)) {
                        String msg = format.format(physicalCheckMap.get(cid).getCheckTime()) + "，开展了职业健康体检";
                        msgType.put(cid, msg);
                        return true;
                    }
                    return false;
                }).collect(Collectors.toList());
                break;
            case DETECTION:
                //未完成检测的企业视为未完成
                List<Long> unCompletedJcFangShangCidList = redisClient.get(cacheName, "getUnCompletedJcFangShangCidList" + effectiveDateStr, 300L, () -> dao.getUnCompletedFangShangCidList(null, 2, effectiveDateStr), new TypeReference<List<Long>>() {
                });
                // DETECTION: checks are queried with 1 and "严重" and with 3 and "一般", the same
                // pairing of numbers and levels used as year offsets in divideBatchGenKeyReform;
                // the "严重" rows come first, so they win in the map below.
                List<CheckPlan> checkList = dao.getCheckList(notAcceptCidList, effectiveDateStr, 1, null, "严重");
                List<CheckPlan> checkList2 = dao.getCheckList(notAcceptCidList, effectiveDateStr, 3, null, "一般");
                checkList.addAll(checkList2);
                Map<Long, CheckPlan> checkPlanMap = checkList.stream().filter(Objects::nonNull).collect(Collectors.toMap(CheckPlan::getCid, Function.identity(), (a, b) -> a));
                needAcceptReformList = notAcceptReformList.stream().filter(item -> {
                    if (item == null) {
                        return false;
                    }
                    Long cid = item.getCid();
                    if (checkPlanMap.containsKey(cid) && !unCompletedJcFangShangCidList.contains(cid)) {
                        LocalDateTime checkDateBegin = checkPlanMap.get(cid).getCheckDateBegin();
                        // The message writes the check start date without zero padding, e.g.
                        // "Y年3月5日，开展了职业病危害因素定期检测或评价".
                        String msg = checkDateBegin.getYear() + "年" + checkDateBegin.getMonthValue() + "月" + checkDateBegin.getDayOfMonth() + "日，开展了职业病危害因素定期检测或评价";
                        msgType.put(cid, msg);
                        return true;
                    }
                    return false;
                }).collect(Collectors.toList());
                break;
            case GRJL:
                //未完成个人剂量监测的企业
                List<Long> personDoseUnCompletedList = getPersonDoseUnCompletedList(notAcceptCidList);
                // GRJL: companies with file-complete GRJL reforms are taken out of the unfinished
                // list, and every reform whose company is not left in that list is accepted.
                personDoseUnCompletedList.removeAll(getFileCompleteReformCidList(notAcceptCidList, generationSource, effectiveYear));
                needAcceptReformList = notAcceptReformList.stream().filter(item -> {
                    Long cid = item.getCid();
                    if (personDoseUnCompletedList.contains(cid)) {
                        return false;
                    }
                    String msg = "自动验收";
                    msgType.put(cid, msg);
                    return true;
                }).collect(Collectors.toList());
                break;
            case TRAIN:
            case NOZYFZR:
            case NOGLRY:
                // Training group: certificate types 12 and 13 for the effective date are loaded
                // once, and the rule applied depends on each reform's own generation source.
                Map<Long, CertificateStaffDetail> trainZCompletedMap = dao.getTrainList(notAcceptCidList, effectiveDateStr, 12, true).stream().filter(Objects::nonNull).collect(Collectors.toMap(CertificateStaffDetail::getCid, Function.identity(), (k, n) -> k));
                Map<Long, CertificateStaffDetail> trainMCompletedMap = dao.getTrainList(notAcceptCidList, effectiveDateStr, 13, true).stream().filter(Objects::nonNull).collect(Collectors.toMap(CertificateStaffDetail::getCid, Function.identity(), (k, n) -> k));
                needAcceptReformList = notAcceptReformList.stream().filter(item -> {
                    Long cid = item.getCid();
                    CertificateStaffDetail zTrain = trainZCompletedMap.get(cid);
                    CertificateStaffDetail mTrain = trainMCompletedMap.get(cid);
                    // TRAIN needs either certificate type; its message lists whichever exist, so
                    // both give the type-12 text followed by the type-13 text.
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
                    }
                    // NOZYFZR needs a type-12 certificate and NOGLRY a type-13 certificate.
                    if (ReformGenerationSourceEnum.NOZYFZR.getValue().equals(item.getGenerationSource()) && zTrain != null) {
                        String msg = format.format(zTrain.getCertCreateDate()) + "，开展了主要负责人培训";
                        msgType.put(cid, msg);
                        return true;
                    }
                    if (ReformGenerationSourceEnum.NOGLRY.getValue().equals(item.getGenerationSource()) && mTrain != null) {
                        String msg = format.format(mTrain.getCertCreateDate()) + "，开展了管理人员培训";
                        msgType.put(cid, msg);
                        return true;
                    }
                    return false;
                }).collect(Collectors.toList());
                break;
            case THREE_TIME:
                //存在未完成三同时项目的企业不验收
                Set<Long> threeTimeNoCompletedSet = dao.getThreeSimultaneousList(notAcceptCidList, null, false).stream().filter(Objects::nonNull).map(TsProjectSimple::getCid).collect(Collectors.toSet());
                needAcceptReformList = notAcceptReformList.stream().filter(item -> {
                    Long cid = item.getCid();
                    // THREE_TIME: accepted unless the company has an unfinished three-time
                    // project, queried without a date argument.
                    if (threeTimeNoCompletedSet.contains(cid)) {
                        return false;
                    }
                    String msg = "自动验收";
                    msgType.put(cid, msg);
                    return true;
                }).collect(Collectors.toList());
                break;
            case PROTECTION:
                //去查看企业防护用品是否有对应年度的发放记录
                List<Long> protectEquipCompletedList = dao.getProtectEquipList(notAcceptCidList, effectiveYear, true).stream().filter(Objects::nonNull).map(ProtectEquipIssueRecord::getCid).distinct().collect(Collectors.toList());
                // PROTECTION: needs an issue record for the effective year.
                needAcceptReformList = notAcceptReformList.stream().filter(item -> {
                    Long cid = item.getCid();
                    if (protectEquipCompletedList.contains(cid)) {
                        String msg = "自动验收";
                        msgType.put(cid, msg);
                        return true;
                    }
                    return false;
                }).collect(Collectors.toList());
                break;
            case WARNING_SIGNS:
                // WARNING_SIGNS: needs a completed warning-sign record for the effective date.
                List<Long> warnSignManageCompleted = dao.getWarnSignList(notAcceptCidList, effectiveDateStr, true).stream().filter(Objects::nonNull).map(WarnSignManage::getCid).distinct().collect(Collectors.toList());
                needAcceptReformList = notAcceptReformList.stream().filter(item -> {
                    Long cid = item.getCid();
                    if (warnSignManageCompleted.contains(cid)) {
                        String msg = "自动验收";
                        msgType.put(cid, msg);
                        return true;
                    }
                    return false;
                }).collect(Collectors.toList());
                break;
            case ARCHIVES:
                // ARCHIVES: uses getZjArchiveCountViewByCid with the raw find year, the same test
                // changeStatusDivide applies.
                List<Long> healthManageFilesCompletedList = getZjArchiveCountViewByCid(notAcceptCidList, year).parallelStream().filter(Objects::nonNull).collect(Collectors.toList());
                needAcceptReformList = notAcceptReformList.stream().filter(item -> {
                    Long cid = item.getCid();
                    if (!healthManageFilesCompletedList.contains(cid)) {
                        return false;
                    }
                    String msg = "自动验收";
                    msgType.put(cid, msg);
                    return true;
                }).collect(Collectors.toList());
                break;
            // Other sources select nothing, so the update below writes nothing and 0 is returned.
            default:
        }
        // 填报整改措施、验收结果，修改整改、来源、验收状态
        makeAndUpdateReform(needAcceptReformList, msgType,(byte) 3,null);
        return needAcceptReformList.size();
    }

    /**
     * 填报整改措施、验收结果，修改整改状态、来源状态、验收状态
     */
    public List<ReformItemBasic> makeAndUpdateReform(List<ReformItemBasic> needAcceptReformList, Map<Long, String> msgType, Byte status,Long loginStaffId) {
        // Moves basic rows, their sources and each reform's newest acceptance record to one target
        // status, filling finish, acceptance and director fields by status group, then writes all
        // three tables; returns the reforms that were actually changed.
        Date date = new Date();
        // -1 is what the status helpers return when a company has no underlying data; it leaves
        // everything unchanged and returns null instead of an empty list.
        if(status==-1){
            return null;
        }
        if (CollectionUtils.isEmpty(needAcceptReformList)) {
            return Collections.emptyList();
        }
        // 去掉与目标状态相同的
        needAcceptReformList = needAcceptReformList.stream().filter(item -> item != null && !item.getStatus().equals(status)).collect(Collectors.toList());
        // Reforms already at the target status are dropped, so a repeated run writes nothing; when
        // none remain, no further query is made.
        if (CollectionUtils.isEmpty(needAcceptReformList)) {
            return Collections.emptyList();
        }
        List<Long> collect1 = needAcceptReformList.stream().filter(Objects::nonNull).map(ReformItemBasic::getId).collect(Collectors.toList());
        List<ReformItemSource> sourceList = itemSourceService.getSourceListByBasicId(collect1);
        List<ReformItemAcceptanceRecord> accListByReformItemIds = acceptanceRecordService.getListByReformItemIds(new HashSet<>(collect1));
        // Only the newest acceptance record per reform, by createDate, is kept and updated; older
        // records stay as they are.
        Map<Long, ReformItemAcceptanceRecord> collect = accListByReformItemIds.stream().filter(Objects::nonNull)
                .collect(Collectors.toMap(ReformItemAcceptanceRecord::getReformItemId, Function.identity(), (el1, el2) -> el1.getCreateDate().getTime() >= el2.getCreateDate().getTime() ? el1 : el2));
        List<ReformItemAcceptanceRecord> accList = new ArrayList<>(collect.values());
        needAcceptReformList.forEach(item -> {
            if (item == null) {
                return;
            }
            // 最后一条数据
            ReformItemAcceptanceRecord record =collect.get(item.getId());
            item.setStatus(status);
            item.setUpdateDate(date);
            if (loginStaffId!=null){
                item.setUpdateBy(loginStaffId);
            }
            // 待更新
            if (status==0 || status==1 || status==5){
                // Statuses 0, 1 and 5 clear finish and acceptance dates and the acceptance
                // director but keep the reform director from the newest record.
                item.setActualFinishTime(null);
                item.setAcceptanceDate(null);
                if (record!=null){
                    item.setReformDirectorName(record.getReformDirectorName());
                }
                item.setAcceptanceDirectorName(null);
            }
            // 已上传
            if (status==2){
                // Status 2 sets the finish time to now and clears the acceptance fields.
                item.setActualFinishTime(date);
                if (record!=null){
                    item.setReformDirectorName(record.getReformDirectorName());
                }
                item.setAcceptanceDate(null);
                item.setAcceptanceDirectorName(null);
            }
            // 已验收、已退回
            if (status==3 || status==4){
                // Statuses 3 and 4 set both finish and acceptance dates to now and copy both
                // director names from the newest acceptance record when there is one.
                item.setActualFinishTime(date);
                item.setAcceptanceDate(date);
                if (record!=null){
                    item.setReformDirectorName(record.getReformDirectorName());
                    item.setAcceptanceDirectorName(record.getAcceptanceDirectorName());
                }
            }
        });
        // Sources get exactly the same field rules as reforms, each using the acceptance record of
        // the reform it points to.
        sourceList.forEach(item -> {
            if (item == null) {
                return;
            }
            ReformItemAcceptanceRecord record =collect.get(item.getReformItemId());
            item.setStatus(status);
            item.setUpdateDate(date);
            if (loginStaffId!=null){
                item.setUpdateBy(loginStaffId);
            }
            // 待更新
            if (status==0 || status==1 || status==5){
                item.setActualFinishTime(null);
                item.setAcceptanceDate(null);
                if (record!=null){
                    item.setReformDirectorName(record.getReformDirectorName());
                }
                item.setAcceptanceDirectorName(null);
            }
            // 已上传
            if (status==2){
                item.setActualFinishTime(date);
                if (record!=null){
                    item.setReformDirectorName(record.getReformDirectorName());
                }
                item.setAcceptanceDate(null);
                item.setAcceptanceDirectorName(null);
            }
            // 已验收、已退回
            if (status==3 || status==4){
                item.setActualFinishTime(date);
                item.setAcceptanceDate(date);
                if (record!=null){
                    item.setReformDirectorName(record.getReformDirectorName());
                    item.setAcceptanceDirectorName(record.getAcceptanceDirectorName());
                }
            }
        });

        // Acceptance records change beyond their update date and updater only for statuses 2, 3, 4
        // and 5.
        accList.forEach(acceptance -> {
            if (acceptance == null) {
                return;
            }
            acceptance.setUpdateDate(date);
            if (loginStaffId!=null){
                acceptance.setUpdateBy(loginStaffId);
            }
            // Statuses 3 and 4 both turn the record into an accepted one with status 3, result 1
            // and director "自动验收", appending the company's message on a new line. Example:
            // existing measure M and message X give "M\nX".
            if (status==3 || status==4){
                acceptance.setAcceptanceDirectorName("自动验收");
                acceptance.setActualFinishTime(date);
                acceptance.setAcceptanceDate(date);
                acceptance.setAcceptanceResult((byte)1);
                acceptance.setAcceptanceResultExplain("已验收");
                acceptance.setStatus((byte)3);
                if (CollectionUtils.isNotEmpty(msgType)) {
                    acceptance.setReformMeasure((acceptance.getReformMeasure() != null ? (acceptance.getReformMeasure() + "\n") : "") + msgType.get(acceptance.getCid()));
                }else {
                    acceptance.setReformMeasure((acceptance.getReformMeasure() != null ? (acceptance.getReformMeasure() + "\n"): ""));
                }
            }

            // Status 2 maps to record status 1 with the finish time set; status 5 maps to record
            // status 0 with all dates cleared.
            if (status==2){
                acceptance.setActualFinishTime(date);
                acceptance.setAcceptanceDirectorName(null);
                acceptance.setAcceptanceDate(null);
                acceptance.setStatus((byte)1);
            }
            if (status==5){
                acceptance.setActualFinishTime(null);
                acceptance.setAcceptanceDirectorName(null);
                acceptance.setAcceptanceDate(null);
                acceptance.setStatus((byte)0);
            }
        });
        // Errors from the three batch updates are caught, logged with the list and rethrown, so
        // the surrounding transaction rolls back.
        try {
            if (CollectionUtils.isNotEmpty(needAcceptReformList)) {
                // Rows are written reform first, then sources, then acceptance records, each
                // through its own service's batch helper with the same per-row update call.
                batchUpdateOrInsert(needAcceptReformList, ReformItemBasicMapper.class, (item, mapper) -> mapper.updateByPrimaryKeySelective(item));
            }
            if (CollectionUtils.isNotEmpty(sourceList)) {
                itemSourceService.batchUpdateOrInsert(sourceList, ReformItemSourceMapper.class, (item, mapper) -> mapper.updateByPrimaryKeySelective(item));
            }
            if (CollectionUtils.isNotEmpty(accList)) {
                acceptanceRecordService.batchUpdateOrInsert(accList, ReformItemAcceptanceRecordMapper.class, (item, mapper) -> mapper.updateByPrimaryKeySelective(item));
            }
            return needAcceptReformList;
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("自动验收整改失败：企业ID为：" + needAcceptReformList.toString());
            throw new RuntimeException(e);
        }
    }

    /**
     * 查询职业卫生档案已完善的企业
     */
    public List<Long> getZjArchiveCountViewByCid(List<Long> cidList, Integer year) {
        // The input is copied so the removals below never touch the caller's list.
        List<Long> cidListTemp = new ArrayList<>(cidList);
        if (CollectionUtils.isEmpty(cidListTemp)) {
            return Collections.emptyList();
        }
        //存在”三同时“未完成项目的企业不能自动验收
        List<Long> needReformCidList = itemBasicService.getThreeTimeReformByCid(cidListTemp);
        // Companies that itemBasicService reports with three-time reforms are removed first and
        // are never returned.
        cidListTemp.removeAll(needReformCidList);
        if (CollectionUtils.isEmpty(cidListTemp)) {
            return Collections.emptyList();
        }
        //档案类型2-4均已完成的企业
        List<Integer> archiveTypeList = Arrays.asList(2, 3, 4);
        // Archive types 2, 3 and 4 must all be complete for the year; the year is passed as a
        // string, so it must not be null.
        List<Long> list234 = dao.get234Completed(cidListTemp, archiveTypeList, year.toString());
        if (CollectionUtils.isEmpty(list234)) {
            return Collections.emptyList();
        }
        // Among those companies, document type 5 completion is checked separately.
        List<Long> list5 = dao.getDoc5Completed(list234);

        // Companies in list234 with a completed TJ reform also count as complete even without type
        // 5.
        ReformSearchVo reformSearchVo = new ReformSearchVo().setCidList(list234).setGenerationSource(ReformGenerationSourceEnum.TJ.getValue()).setIsCompleted(true);
        List<Long> physicalReformCompletedList = getReformItemBasicList(reformSearchVo).stream().filter(Objects::nonNull).map(ReformItemBasic::getCid).distinct().collect(Collectors.toList());
        list5.addAll(physicalReformCompletedList);
        // Nulls and duplicates are removed; e.g. list5 [1, 2] plus TJ-complete [2, 3] gives [1, 2,
        // 3].
        return list5.stream().filter(Objects::nonNull).distinct().collect(Collectors.toList());
    }

    /**
     * 生成关键因素画像整改：先处理新建企业，再处理试点及全部分类的新建企业
     */
    @Transactional
    public void autoGenKeyFactorReform(String cids) {
        // Both passes share this one transaction, so a failure in the pilot pass also rolls back
        // the new-build pass.
        genKeyFactorReformNewCompany(cids);
        autoGenKeyFactorReformDetail(cids);
    }

    public void autoGenKeyFactorReformDetail(String cids) {
        // Generates current-year key-factor portrait reforms for the DAO category of pilot
        // companies and new-build companies of all classes, one generation source at a time, then
        // updates GRJL warning status in both reform tables.
        XxlJobHelper.log("生成整改开始");
        List<Long> needAddCidList = StringUtils.parseToLongList(cids, ",");
        StringBuilder info = new StringBuilder();
        // 按照条件查询生成的企业
        List<Long> cidList = dao.getCompanyList(needAddCidList, "试点企业+全部分类的新建企业");
        // No company in that category ends the run.
        if(CollectionUtils.isEmpty(cidList)){
            XxlJobHelper.log("没有需要生成整改的企业");
            return;
        }
        // NOZYFZR and NOGLRY are skipped because the TRAIN case of divideBatchGenKeyReform
        // produces all three training reforms; companies go in chunks of 10000 with data source
        // KEYFACTORY.
        for (Byte generationSource : ReformGenerationSourceEnum.getEightGenerationSourceValue()) {
            if (Objects.equals(generationSource, ReformGenerationSourceEnum.NOZYFZR.getValue()) || Objects.equals(generationSource, ReformGenerationSourceEnum.NOGLRY.getValue())) {
                //主要负责人、管理人员培训随培训一并生成
            } else {
                // 按1万家企业分批生成
                int num = ListUtils.split(cidList, 10000).stream().filter(Objects::nonNull)
                        .map(list -> divideBatchGenKeyReform(list, generationSource, DateUtils.getThisYear(),ReformDataSourceEnum.KEYFACTORY.getValue()))
                        .mapToInt(accNum -> accNum).sum();
                info.append(",生成整改项").append(generationSource).append("数量:").append(num);
            }
        }
        XxlJobHelper.log("生成整改结束{}", info);

        // Runs once per table name after generation for all sources has finished.
        dao.updateGRJLWarnStatus(cidList,"reform_item_basic");
        dao.updateGRJLWarnStatus(cidList,"reform_item_source");
    }

    /**
     * 按企业集合和整改来源分批生成关键因素画像整改
     */
    @Transactional
    public Integer divideBatchGenKeyReform(List<Long> cidList, Byte generationSource, Integer year,Byte dataSource) {
        // Missing companies, source or year produce nothing. Otherwise each case finds the
        // companies still unfinished for the source, builds one parameter per unfinished company
        // with a computed first-push time, and hands the list to generateReform, whose count is
        // returned.
        if (CollectionUtils.isEmpty(cidList) || generationSource == null || year == null) {
            return 0;
        }
        // 有效日期
        Integer effectiveYear = getEffectiveYear(year);
        // effectiveYear equals year here, so for the current year the window starts at midnight
        // today and for a past year on its January 1.
        String effectiveDateStr = getEffectiveDateStr(effectiveYear);
        Date effectiveDate = DateUtils.parseDate(effectiveDateStr);
        List<ReformAddParam> addParamList = new ArrayList<>();
        switch (Objects.requireNonNull(ReformGenerationSourceEnum.getByType(generationSource))) {
            case DECLARE: {
                List<Long> declareNoCompletedList = dao.getDeclareNoCompletedList(cidList);
                //排除已上传资料完成的
                declareNoCompletedList.removeAll(getFileCompleteReformCidList(cidList, generationSource, effectiveYear));
                //按情况生成
                cidList.forEach(cid -> {
                    // DECLARE: a reform is made for each company the DAO lists as not declared,
                    // unless it has a file-complete DECLARE reform; the find time is the effective
                    // date, or July 1 of this year when that date lies in an earlier year.
                    if (!declareNoCompletedList.contains(cid)) {
                        return;
                    }
                    String nameOrDescription = year + "年度-未开展职业病危害项目申报";
                    Date firstPushTime = getFindTimeByBusTime(effectiveDate, null, null, null);
                    makeGenKeyReformAddParamList(addParamList, cid, firstPushTime, nameOrDescription, ReformGenerationSourceEnum.DECLARE.getValue(), nameOrDescription, ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT.getValue(),dataSource);
                });
                break;
            }
            case TJ: {
                List<PhcPhysicalCheckV3221> physicalList = dao.getPhysicalList(cidList, null, null);
                //已完成的体检
                List<Long> physicalCompletedList = physicalList.stream()
                        .filter(Objects::nonNull).filter(item -> DateUtils.compare_time(DateUtils.addYear(item.getCheckTime(), 1), effectiveDate) > 0)
                        .map(PhcPhysicalCheckV3221::getCid).distinct().collect(Collectors.toList());
                //未完成的企业
                List<Long> unCompletedFangShangCidList1 = redisClient.get(cacheName, "getUnCompletedFangShangCidList1" + effectiveDateStr, 300L, () -> dao.getUnCompletedFangShangCidList(null, 1, effectiveDateStr), new TypeReference<List<Long>>() {
                });
                // TJ: a company counts as done when a physical check plus one year lies after the
                // effective date and it is not in the cached unfinished list; companies with
                // file-complete TJ reforms are then added back as done.
                physicalCompletedList.removeAll(unCompletedFangShangCidList1);
                physicalCompletedList.addAll(getFileCompleteReformCidList(cidList, generationSource, effectiveYear));
                // The business time is the first check time per company in DAO order.
                Map<Long, Date> busTimeMap = physicalList.stream().filter(Objects::nonNull).collect(Collectors.toMap(PhcPhysicalCheckV3221::getCid, PhcPhysicalCheckV3221::getCheckTime, (a, b) -> a));
                cidList.forEach(cid -> {
                    if (physicalCompletedList.contains(cid)) {
                        return;
                    }
                    String nameOrDescription = year + "年度-未开展在岗期间职业健康体检";
                    // The first push is that check time plus one year, or July 1 of this year when
                    // there is no check or the shifted date falls in an earlier year.
                    Date firstPushTime = getFindTimeByBusTime(busTimeMap.get(cid), null, 1, false);
                    makeGenKeyReformAddParamList(addParamList, cid, firstPushTime, nameOrDescription, ReformGenerationSourceEnum.TJ.getValue(), nameOrDescription, ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT.getValue(),dataSource);
                });
                break;
            }
            case DETECTION: {
                List<CheckPlan> checkList1 = dao.getCheckList(cidList, null, null, null, "严重");
                List<CheckPlan> checkList2 = dao.getCheckList(cidList, null, null, null, "一般");
                // "严重" checks stay valid for one year and "一般" checks for three years from their
                // start date.
                List<Long> checkCompleteList1 = checkList1.stream().filter(Objects::nonNull)
                        .filter(item -> DateUtils.compare_time(DateUtils.addYear(DateUtils.localDateTimeToDate(item.getCheckDateBegin()), 1), effectiveDate) > 0)
                        .map(CheckPlan::getCid).distinct().collect(Collectors.toList());
                List<Long> checkCompleteList2 = checkList2.stream().filter(Objects::nonNull)
                        .filter(item -> DateUtils.compare_time(DateUtils.addYear(DateUtils.localDateTimeToDate(item.getCheckDateBegin()), 3), effectiveDate) > 0)
                        .map(CheckPlan::getCid).distinct().collect(Collectors.toList());
                List<Long> checkCompletedList = new ArrayList<>();
                checkCompletedList.addAll(checkCompleteList1);
                checkCompletedList.addAll(checkCompleteList2);
                List<Long> unCompletedFangShangCidList2 = redisClient.get(cacheName, "getUnCompletedFangShangCidList2" + effectiveDateStr, 300L, () -> dao.getUnCompletedFangShangCidList(null, 2, effectiveDateStr), new TypeReference<List<Long>>() {
                });
                // Cached unfinished companies are removed first, then companies with file-complete
                // DETECTION reforms are added back.
                checkCompletedList.removeAll(unCompletedFangShangCidList2);
                checkCompletedList.addAll(getFileCompleteReformCidList(cidList, generationSource, effectiveYear));
                //busTimeMap
                Map<Long, Date> busTimeMap1 = checkList1.stream().filter(Objects::nonNull).collect(Collectors.toMap(CheckPlan::getCid, checkPlan -> DateUtils.localDateTimeToDate(checkPlan.getCheckDateBegin()), (a, b) -> a));
                Map<Long, Date> busTimeMap2 = checkList2.stream().filter(Objects::nonNull).collect(Collectors.toMap(CheckPlan::getCid, checkPlan -> DateUtils.localDateTimeToDate(checkPlan.getCheckDateBegin()), (a, b) -> a));
                cidList.forEach(cid -> {
                    if (checkCompletedList.contains(cid)) {
                        return;
                    }
                    String nameOrDescription = year + "年度-未开展职业病危害因素定期检测或评价";
                    // A "严重" check date shifted by one year is preferred; otherwise the "一般" date
                    // shifted by three years; with neither, July 1 of this year.
                    Date firstPushTime = busTimeMap1.get(cid) != null ? getFindTimeByBusTime(busTimeMap1.get(cid), null, 1, false) : getFindTimeByBusTime(busTimeMap2.get(cid), null, 3, false);
                    makeGenKeyReformAddParamList(addParamList, cid, firstPushTime, nameOrDescription, ReformGenerationSourceEnum.DETECTION.getValue(), nameOrDescription, ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT.getValue(),dataSource);
                });
                break;
            }
            case GRJL: {
                //未完成个人剂量监测的企业
                List<Long> personDoseUnCompletedList = getPersonDoseUnCompletedList(cidList);
                //排除已上传资料完成的
                personDoseUnCompletedList.removeAll(getFileCompleteReformCidList(cidList, generationSource, effectiveYear));
                //本年度已有的个人剂量监测风险
                Map<Long, List<ReformItemBasic>> alreadyRiskList = getReformItemBasicList(new ReformSearchVo().setCidList(cidList).setGenerationSource(ReformGenerationSourceEnum.GRJL.getValue()).setYear(effectiveYear).setBackStrName("cidAndYear"))
                        .stream().filter(Objects::nonNull).collect(Collectors.groupingBy(ReformItemBasic::getCid));
                //按情况生成
                cidList.forEach(cid -> {
                    if (!personDoseUnCompletedList.contains(cid)) {
                        return;
                    }
                    String nameOrDescription = year + "年度-未按要求开展个人剂量监测风险";
                    if (alreadyRiskList.containsKey(cid)) {
                        // Names are numbered after the reforms this company already has for the
                        // year, e.g. two existing give "-3".
                        int num = alreadyRiskList.get(cid).size() + 1;
                        nameOrDescription += "-" + num;
                    } else {
                        nameOrDescription += "-" + 1;
                    }
                    // GRJL reforms use September 1 of the effective year as find time instead of a
                    // computed first push.
                    makeGenKeyReformAddParamList(addParamList, cid, DateUtils.parseDate(effectiveYear + "-09-01 00:00:00"), nameOrDescription, ReformGenerationSourceEnum.GRJL.getValue(), nameOrDescription, ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT.getValue(),dataSource);
                });
                break;
            }
            case TRAIN:
            case NOZYFZR:
            case NOGLRY: {
                List<CertificateStaffDetail> trainZList = dao.getTrainList(cidList, null, 12, true);
                List<CertificateStaffDetail> trainMList = dao.getTrainList(cidList, null, 13, true);
                // A certificate counts when its validity date is after the effective date.
                List<Long> trainZCompletedList = trainZList.stream()
                        .filter(Objects::nonNull).filter(item -> (DateUtils.compare_time(item.getValidityDate(), effectiveDate) > 0))
                        .map(CertificateStaffDetail::getCid).distinct().collect(Collectors.toList());
                List<Long> trainMCompletedList = trainMList.stream()
                        .filter(Objects::nonNull).filter(item -> (DateUtils.compare_time(item.getValidityDate(), effectiveDate) > 0))
                        .map(CertificateStaffDetail::getCid).distinct().collect(Collectors.toList());
                //对应busTime
                Map<Long, Date> busTimeMap1 = trainZList.stream().filter(Objects::nonNull).collect(Collectors.toMap(CertificateStaffDetail::getCid, CertificateStaffDetail::getValidityDate, (a, b) -> a));
                Map<Long, Date> busTimeMap2 = trainMList.stream().filter(Objects::nonNull).collect(Collectors.toMap(CertificateStaffDetail::getCid, CertificateStaffDetail::getValidityDate, (a, b) -> a));
                //按情况生成
                cidList.forEach(cid -> {
                    // Three separate checks: a company lacking both certificate types gets TRAIN,
                    // NOZYFZR and NOGLRY reforms; one with only type 12 gets just NOGLRY; one with
                    // only type 13 gets just NOZYFZR.
                    if (CollectionUtils.isEmpty(trainZCompletedList) && CollectionUtils.isEmpty(trainMCompletedList) || (!trainZCompletedList.contains(cid) && !trainMCompletedList.contains(cid))) {
                        String nameOrDescription = year + "年度-主要负责人与管理人员均未接受职业卫生培训";
                        // The TRAIN first push uses the later of the two validity dates.
                        Date firstPushTime = getFindTimeByBusTime(DateUtils.chooseLastDate(busTimeMap1.get(cid), busTimeMap2.get(cid)), null, null, false);
                        makeGenKeyReformAddParamList(addParamList, cid, firstPushTime, nameOrDescription, ReformGenerationSourceEnum.TRAIN.getValue(), nameOrDescription, ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT.getValue(),dataSource);
                    }
                    if (!trainZCompletedList.contains(cid) || CollectionUtils.isEmpty(trainZCompletedList)) {
                        String nameOrDescription = year + "年度-主要负责人未接受职业卫生培训";
                        Date firstPushTime = getFindTimeByBusTime(busTimeMap1.get(cid), null, null, false);
                        makeGenKeyReformAddParamList(addParamList, cid, firstPushTime, nameOrDescription, ReformGenerationSourceEnum.NOZYFZR.getValue(), nameOrDescription, ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT.getValue(),dataSource);
                    }
                    if (!trainMCompletedList.contains(cid) || CollectionUtils.isEmpty(trainMCompletedList)) {
                        String nameOrDescription = year + "年度-管理人员未接受职业卫生培训";
                        Date firstPushTime = getFindTimeByBusTime(busTimeMap2.get(cid), null, null, false);
                        makeGenKeyReformAddParamList(addParamList, cid, firstPushTime, nameOrDescription, ReformGenerationSourceEnum.NOGLRY.getValue(), nameOrDescription, ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT.getValue(),dataSource);
                    }
                });
                break;
            }
            case THREE_TIME: {
                // THREE_TIME: each company with an unfinished three-time project gets a reform,
                // and last year's acceptance dates are fetched only for those companies.
                List<Long> threeTimeNoCompletedCidList = dao.getThreeSimultaneousList(cidList, null, false).stream().filter(Objects::nonNull).map(TsProjectSimple::getCid).collect(Collectors.toList());
                //取去年的整改验收时间,用于生成今年的风险初报时间
                List<Long> lastTimeCidList = cidList.stream().filter(threeTimeNoCompletedCidList::contains).collect(Collectors.toList());
                Map<Long, Date> lastYearReformMap = getLastYearReformMap(lastTimeCidList, ReformGenerationSourceEnum.THREE_TIME.getValue(), year);
                //按情况生成
                cidList.forEach(cid -> {
                    if (!threeTimeNoCompletedCidList.contains(cid)) {
                        return;
                    }
                    String nameOrDescription = year + "年度-存在未完成项目”三同时“";
                    //取去年的验收时间和今天的较晚者计算初报时间
                    Date firstPushTime = getFindTimeByBusTime(null, DateUtils.chooseLastDate(lastYearReformMap.get(cid), new Date()), null, true);
                    //取初报时间和生效日期的最晚
                    makeGenKeyReformAddParamList(addParamList, cid, DateUtils.chooseLastDate(firstPushTime, effectiveDate), nameOrDescription, ReformGenerationSourceEnum.THREE_TIME.getValue(), nameOrDescription, ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT.getValue(),dataSource);
                });
                break;
            }
            case PROTECTION: {
                //本年度已发放防护用品的企业
                List<ProtectEquipIssueRecord> protectEquipList = dao.getProtectEquipList(cidList, null, true);
                // PROTECTION: a company is done when any issue record falls in the given year; the
                // first push is its first issue time plus one year, capped as in
                // getFindTimeByBusTime.
                List<Long> protectEquipCompletedList = protectEquipList.stream()
                        .filter(Objects::nonNull).filter(item -> DateUtils.getYear(item.getIssuedTime()) == year).map(ProtectEquipIssueRecord::getCid)
                        .distinct().collect(Collectors.toList());
                //busTimeMap
                Map<Long, Date> busTimeMap = protectEquipList.stream().filter(Objects::nonNull).collect(Collectors.toMap(ProtectEquipIssueRecord::getCid, ProtectEquipIssueRecord::getIssuedTime, (a, b) -> a));
                //按情况生成
                cidList.forEach(cid -> {
                    if (protectEquipCompletedList.contains(cid)) {
                        return;
                    }
                    String nameOrDescription = year + "年度-未配备个人防护用品";
                    Date firstPushTime = getFindTimeByBusTime(busTimeMap.get(cid), null, 1, true);
                    makeGenKeyReformAddParamList(addParamList, cid, firstPushTime, nameOrDescription, ReformGenerationSourceEnum.PROTECTION.getValue(), nameOrDescription, ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT.getValue(),dataSource);
                });
                break;
            }
            case WARNING_SIGNS: {
                List<WarnSignManage> warnSignList = dao.getWarnSignList(cidList, null, true);
                // WARNING_SIGNS: a company is done when a change time plus three years lies after
                // the effective date.
                List<Long> warnSignManageCompletedList = warnSignList.stream()
                        .filter(Objects::nonNull).filter(item -> DateUtils.compare_time(DateUtils.addYear(item.getChangeTime(), 3), effectiveDate) > 0)
                        .map(WarnSignManage::getCid).distinct().collect(Collectors.toList());
                //变更时间
                Map<Long, Date> busTimeMap = warnSignList.stream().filter(Objects::nonNull).collect(Collectors.toMap(WarnSignManage::getCid, WarnSignManage::getChangeTime, (a, b) -> a));
                //按情况生成
                cidList.forEach(cid -> {
                    if (warnSignManageCompletedList.contains(cid)) {
                        return;
                    }
                    String nameOrDescription = year + "年度-未设置警示标识";
                    // The first push is the change time plus three years, capped at July 1 when it
                    // lands in this year after that day.
                    Date firstPushTime = getFindTimeByBusTime(busTimeMap.get(cid), null, 3, true);
                    makeGenKeyReformAddParamList(addParamList, cid, firstPushTime, nameOrDescription, ReformGenerationSourceEnum.WARNING_SIGNS.getValue(), nameOrDescription, ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT.getValue(),dataSource);
                });
                break;
            }
            case ARCHIVES: {
                // ARCHIVES: companies missing from getZjArchiveCountViewByCid get a reform; the
                // first push is last year's acceptance date plus one year, or July 1 of this year
                // when there was none.
                Set<Long> healthManageFilesCompletedList = getZjArchiveCountViewByCid(cidList, year).stream().filter(Objects::nonNull).collect(Collectors.toSet());
                List<Long> lastTimeCidList = cidList.stream().filter(cid -> !healthManageFilesCompletedList.contains(cid)).collect(Collectors.toList());
                //取去年的整改验收时间
                Map<Long, Date> lastYearReformMap = getLastYearReformMap(lastTimeCidList, ReformGenerationSourceEnum.ARCHIVES.getValue(), year);
                cidList.forEach(cid -> {
                    if (healthManageFilesCompletedList.contains(cid)) {
                        return;
                    }
                    String nameOrDescription = year + "年度-未完善职业卫生档案";
                    Date firstPushTime = getFindTimeByBusTime(null, lastYearReformMap.get(cid), null, true);
                    makeGenKeyReformAddParamList(addParamList, cid, firstPushTime, nameOrDescription, ReformGenerationSourceEnum.ARCHIVES.getValue(), nameOrDescription, ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT.getValue(), dataSource);
                });
                break;
            }
            default:
        }
        // All cases funnel into generateReform, so the merge rules of processMerge also apply to
        // these parameters.
        return generateReform(addParamList);
    }

    // 已上传资料且完成满两个月的整改对应的企业
    private List<Long> getFileCompleteReformCidList(List<Long> cidList, Byte generationSource, Integer effectiveYear) {
        // Returns companies with a file-complete reform of this source and year whose actual
        // finish time is at least two months back; these count as done in the generation and
        // acceptance checks. Example: a finish three months ago counts, one month ago does not.
        if (CollectionUtils.isEmpty(cidList)) {
            return new ArrayList<>();
        }
        return getReformItemBasicList(new ReformSearchVo().setCidList(cidList).setGenerationSource(generationSource).setYear(effectiveYear).setIsFileComplete(true)).stream()
                .filter(item -> item != null && item.getActualFinishTime() != null && (DateUtils.compare_time(DateUtils.addMonth(item.getActualFinishTime(), 2), new Date()) <= 0))
                .map(ReformItemBasic::getCid).distinct().collect(Collectors.toList());
    }

    /**
     * 查询去年已完成整改的验收时间
     *
     * @param cidList         cidList
     * @param generationSource
     */
    private Map<Long, Date> getLastYearReformMap(List<Long> cidList, Byte generationSource, Integer year) {
        // Empty input returns an empty mutable map.
        if (CollectionUtils.isEmpty(cidList)) {
            return new HashMap<>();
        }
        // Looks at completed reforms of year - 1; with backStrName cidAndMinAcceptanceDate the DAO
        // is asked for an acceptance date per company, and the first row per company is kept.
        ReformSearchVo lastYearReformSearchVo = new ReformSearchVo().setCidList(cidList).setYear(year - 1).setGenerationSource(generationSource)
                .setIsCompleted(true).setBackStrName("cidAndMinAcceptanceDate");
        return getReformItemBasicList(lastYearReformSearchVo).stream()
                .filter(item -> item != null && item.getAcceptanceDate() != null)
                .collect(Collectors.toMap(ReformItemBasic::getCid, ReformItemBasic::getAcceptanceDate, (a, b) -> a));

    }

    /**
     * 新建企业生成
     *
     * @param cids 入参cid
     */
    @Transactional
    public void genKeyFactorReformNewCompany(String cids) {
        // Suspension and re-push run on all given ids before, and independent of, the new-build
        // filter below.
        XxlJobHelper.log("开始生成--新建企业关键因素画像整改");
        List<Long> needAddList = StringUtils.parseToLongList(cids);
        // 暂停已有风险并重新推送
        suspendAndRePush(needAddList);
        //新建企业引导阶段的企业
        List<Long> cidList = dao.getCompanyList(needAddList, "新建企业引导阶段的企业");
        // No company in the new-build guide stage ends the run after suspension.
        if(CollectionUtils.isEmpty(cidList)){
            XxlJobHelper.log("没有需要生成的新建企业关键因素画像整改");
            return;
        }
        // 检测超标、禁忌证、个人剂量超标风险的数据来源改为新建企业
        updateRisk34DataSource(cidList);
        // Only DETECTION, PROTECTION, WARNING_SIGNS, TRAIN and GRJL are generated for these
        // companies, for the current year with data source XJQY, one call per source over the
        // whole list without chunking.
        List.of(
                ReformGenerationSourceEnum.DETECTION.getValue(),
                ReformGenerationSourceEnum.PROTECTION.getValue(),
                ReformGenerationSourceEnum.WARNING_SIGNS.getValue(),
                ReformGenerationSourceEnum.TRAIN.getValue(),
                ReformGenerationSourceEnum.GRJL.getValue())
                .forEach(generationSource -> divideBatchGenKeyReform(cidList, generationSource, DateUtils.getThisYear(), ReformDataSourceEnum.XJQY.getValue()));
    }

    /**
     * 检测超标、禁忌证、个人剂量超标风险的数据来源改为新建企业
     */
    private void updateRisk34DataSource (List<Long> cidList) {
        if (CollectionUtils.isEmpty(cidList)) {
            return;
        }
        // Companies go in chunks of 2000; each chunk updates basic rows first and source rows only
        // when a basic row changed.
        ListUtils.split(cidList, 2000).forEach(list -> {
            Example example = new Example(ReformItemBasic.class);
            example.createCriteria()
                    .andIn("cid", list)
                    // 检测超标、禁忌证、个人剂量超标
                    .andIn("generationSource", List.of(ReformGenerationSourceEnum.JCCB.getValue(), ReformGenerationSourceEnum.JJZ.getValue(), ReformGenerationSourceEnum.GRJLCB.getValue()))
                    .andCondition("(data_source !=5 OR data_source IS NULL)")
                    .andEqualTo("isValid", true);
            // Batch number and display flag are set to null so the selective update writes only
            // the data source and createBy.
            ReformItemBasic basic = new ReformItemBasic();
            basic.setBatchNum(null);
            basic.setIsShowInReformModular(null);
            basic.setDataSource(ReformDataSourceEnum.XJQY.getValue());
            basic.setCreateBy(2L);
            int i = dao.updateByExampleSelective(basic, example);
            // This return only ends the current chunk's lambda; later chunks still run.
            if (i == 0) {
                return;
            }
            Example example2 = new Example(ReformItemSource.class);
            example2.createCriteria()
                    .andIn("cid", list)
                    // 检测超标、禁忌证、个人剂量超标
                    .andIn("generationSource", List.of(ReformGenerationSourceEnum.JCCB.getValue(), ReformGenerationSourceEnum.JJZ.getValue(), ReformGenerationSourceEnum.GRJLCB.getValue()))
                    .andCondition("(data_source !=5 OR data_source IS NULL)")
                    .andEqualTo("isValid", true);
            ReformItemSource source = new ReformItemSource();
            source.setBatchNum(null);
            source.setIsShowInReformModular(null);
            source.setDataSource(ReformDataSourceEnum.XJQY.getValue());
            source.setCreateBy(2L);
            // Sources use the same cid and generation-source filter instead of reform ids.
            itemSourceMapper.updateByExampleSelective(source, example2);
            logger.error("如果有检测和体检结果异常的，去修改这些风险的来源为新建企业风险来源：修改风险数"+i);
        });
    }

    /**
     * 将检测超标、禁忌证、个人剂量超标风险设为暂停状态，并按新的来源重新生成整改
     */
    private void suspendAndRePush(List<Long> needAddList) {
        // Rows from getNewToNormalAndNotPauseStatus are paused with status 10 and recreated with
        // data source WDC; no rows means nothing happens.
        List<ReformItemBasic> pauseStatusList = dao.getNewToNormalAndNotPauseStatus(needAddList);
        if(CollectionUtils.isEmpty(pauseStatusList)) {
            return;
        }
        List<Long> pauseStatusIdList = new ArrayList<>();
        List<ReformAddParam> addParamList= new ArrayList<>();
        for (ReformItemBasic basic: pauseStatusList) {
            // Every found id is paused, including rows whose generation source is none of the
            // three below and which therefore get no replacement.
            pauseStatusIdList.add(basic.getId());
            ReformAddParam addParam = new ReformAddParam();
            addParam.setCid(basic.getCid());
            addParam.setFinderName(basic.getFinderName());
            addParam.setFindTime(basic.getFindTime());
            addParam.setName(basic.getName());
            addParam.setReformItemSource(basic.getReformItemSource());
            addParam.setReformItemSourceId(basic.getReformItemSourceId());
            addParam.setDescription(basic.getDescription());
            addParam.setCreateBy(basic.getCreateBy());
            addParam.setDataSource(ReformDataSourceEnum.WDC.getValue());
            addParam.setTjBusinessId(basic.getTjBusinessId());
            if (basic.getGenerationSource().equals(ReformGenerationSourceEnum.JCCB.getValue())) {
                addParam.setGenerationSource(ReformGenerationSourceEnum.JCCB.getValue());
            }
            if (basic.getGenerationSource().equals(ReformGenerationSourceEnum.JJZ.getValue())) {
                addParam.setGenerationSource(ReformGenerationSourceEnum.JJZ.getValue());
            }
            if (basic.getGenerationSource().equals(ReformGenerationSourceEnum.GRJLCB.getValue())) {
                addParam.setGenerationSource(ReformGenerationSourceEnum.GRJLCB.getValue());
            }
            // Only JCCB, JJZ and GRJLCB rows get a parameter; the others leave generationSource
            // null and are skipped.
            if (addParam.getGenerationSource()!=null) {
                addParamList.add(addParam);
            }
        }
        // Pausing runs before generateReform.
        setPauseStatus(pauseStatusIdList);
        generateReform(addParamList);
    }

    /**
     * 未完成个人剂量监测的企业，包括没有放射人员的放射企业
     */
    private List<Long> getPersonDoseUnCompletedList(List<Long> cidList) {
        // Starts from the DAO's unfinished dose list and adds radiation-category companies without
        // radiation staff; that category query takes null, so these ids are not limited to cidList
        // and the callers only test membership.
        List<Long> personDoseUnCompletedList = dao.getPersonDoseUnCompletedList(cidList, false,1);
        List<Long> fangSheCidList = dao.getCompanyList(null, "放射企业");
        if (CollectionUtils.isNotEmpty(fangSheCidList)) {
            //放射企业里存在放射人员的
            List<Long> excitFangSheCidList = dao.getCompanyList(fangSheCidList, "存在放射人员的企业");
            // What remains are radiation-category companies with no radiation staff.
            fangSheCidList.removeAll(excitFangSheCidList);
            personDoseUnCompletedList.addAll(fangSheCidList);
        }
        return personDoseUnCompletedList;
    }

    /**
     * 组装一条关键因素画像整改参数
     */
    public void makeGenKeyReformAddParamList(List<ReformAddParam> addParamList, Long cid, Date findTime, String name, Byte generationSource, String description, Byte reformItemSource, Byte dataSource) {
        // A null company id is skipped; finder, creator and source id stay unset on the parameter.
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

    /**
     * 生成关键画像的风险初报时间
     */
    public Date getFindTimeByBusTime(Date businessTime, Date lastRiskResolveTime, Integer addYear, Boolean isLatest) {
        // Computes a first-push date from one of two base times; every caller passes at most one
        // of businessTime and lastRiskResolveTime.
        int thisYear = DateUtils.getThisYear();
        // July 1 of the current year is both the fallback and, when isLatest is true, the cap.
        Date ownLatestDate = DateUtils.localDateTimeToDate(LocalDateTime.of(thisYear, 7, 1, 0, 0, 0));
        Date businessTimeTemp = businessTime;
        Date lastRiskResolveTimeTemp = lastRiskResolveTime;
        // businessTime is shifted by addYear only when both are given; lastRiskResolveTime is
        // always shifted by one year.
        if (addYear != null && businessTimeTemp != null) {
            businessTimeTemp = DateUtils.addYear(businessTimeTemp, addYear);
        }
        if (lastRiskResolveTimeTemp != null) {
            lastRiskResolveTimeTemp = DateUtils.addYear(lastRiskResolveTimeTemp, 1);
        }
        //如果两个都空，返回7月1号
        if (businessTimeTemp == null && lastRiskResolveTimeTemp == null) {
            return ownLatestDate;
        }
        //任一是以前年度时间,返回7月1号
        if (businessTimeTemp != null && DateUtils.getYear(businessTimeTemp) < thisYear) {
            // Example: with current year Y, a base in March of Y-2 shifted by one year is still
            // before Y and yields July 1 of Y.
            return ownLatestDate;
        }
        if (lastRiskResolveTimeTemp != null && DateUtils.getYear(lastRiskResolveTimeTemp) < thisYear) {
            return ownLatestDate;
        }
        //取不为空的那个
        Date latestDate = null;
        // Whichever shifted base is present becomes the result.
        if (businessTimeTemp != null && lastRiskResolveTimeTemp == null) {
            latestDate = businessTimeTemp;
        }
        if (lastRiskResolveTimeTemp != null && businessTimeTemp == null) {
            latestDate = lastRiskResolveTimeTemp;
        }
        //与7月1号比较取值
        if (Objects.equals(true, isLatest)) {
            // isLatest true caps the date: October of Y becomes July 1 of Y while March of Y
            // stays; a date in a later year stays if it is before July 1 of the next year,
            // otherwise it also becomes July 1 of Y.
            if (DateUtils.getYear(latestDate) == thisYear) {
                latestDate = DateUtils.compare_time(ownLatestDate, latestDate) > 0 ? latestDate : ownLatestDate;
            } else {
                latestDate = DateUtils.compare_time(DateUtils.addYear(ownLatestDate, 1), latestDate) > 0 ? latestDate : ownLatestDate;
            }
        }
        return latestDate;
    }

    /**
     * 设置风险对应的所有整改暂停状态
     *
     * @param reformIds 整改id
     * @return Integer
     */
    @Transactional
    public Integer setPauseStatus(List<Long> reformIds) {
        // Sets status 10 on reforms not already at 10, then on their sources; when no reform row
        // changed, sources are left alone and 0 is returned.
        if (CollectionUtils.isEmpty(reformIds)) {
            return 0;
        }
        Date date = new Date();
        Example example = new Example(ReformItemBasic.class);
        example.createCriteria().andIn("id", reformIds).andNotEqualTo("status", 10);
        ReformItemBasic basic = new ReformItemBasic();
        basic.setStatus((byte) 10);
        basic.setUpdateDate(date);
        int i = dao.updateByExampleSelective(basic, example);
        if (i == 0) {
            return 0;
        }
        Example example2 = new Example(ReformItemSource.class);
        example2.createCriteria().andIn("reformItemId", reformIds).andNotEqualTo("status", 10);
        ReformItemSource source = new ReformItemSource();
        source.setStatus((byte) 10);
        source.setUpdateDate(date);
        itemSourceMapper.updateByExampleSelective(source, example2);
        return i;
    }

    /**
     * 根据cid和来源改变状态
     *
     * @param cid 企业ID
     */
    @Override
    @Transactional(readOnly = false)
    public void changeStatusByCidAndGenerationSource(Long cid, Byte generationSource, Byte status,Long loginStaffId, Long businessId) {
        // A null company or source does nothing.
        if (cid == null || generationSource==null) {
            return;
        }
        List<Byte> generationSources = List.of(generationSource);
        // Any training source widens the search to all three training sources.
        if (List.of(ReformGenerationSourceEnum.TRAIN.getValue(), ReformGenerationSourceEnum.NOZYFZR.getValue(), ReformGenerationSourceEnum.NOGLRY.getValue()).contains(generationSource)) {
            generationSources = List.of(ReformGenerationSourceEnum.TRAIN.getValue(), ReformGenerationSourceEnum.NOZYFZR.getValue(), ReformGenerationSourceEnum.NOGLRY.getValue());
        }
        // Only unfinished reforms of the company are read, grouped by find year so each year is
        // judged against its own effective date.
        ReformSearchVo searchVo = new ReformSearchVo().setCid(cid).setGenerationSources(generationSources).setIsCompleted(false);
        getReformItemBasicList(searchVo).stream()
                .filter(Objects::nonNull)
                .collect(Collectors.groupingBy(ReformItemBasic::getFindTimeYear))
                .forEach((year, reformNotAccList) -> changeStatusDivide(reformNotAccList, generationSource, cid, year, loginStaffId));
    }

    /**
     * 按来源年度重新计算并修改未验收整改的状态
     */
    public Byte changeStatusDivide(List<ReformItemBasic> notAcceptReformList, Byte generationSource, Long cid, Integer year,Long loginStaffId) {
        // Recomputes the status of one company's unfinished reforms of one source and year from
        // business data and applies it through makeAndUpdateReform; returns the computed status,
        // or null for ARCHIVES and for sources without a case.
        if (CollectionUtils.isEmpty(notAcceptReformList)) {
            return null;
        }
        Byte status = null;
        getEffectiveYear(year);
        String effectiveDateStr = getEffectiveDateStr(year);
        switch (Objects.requireNonNull(ReformGenerationSourceEnum.getByType(generationSource))) {
            case NOZYFZR:
                // NOZYFZR checks certificate type 12 and updates NOZYFZR and TRAIN reforms alike;
                // a result of -1 (no certificates) leaves them unchanged.
                status = getTrainReformChangeStatus(cid, 12, effectiveDateStr);
                List<ReformItemBasic> collect1819 = notAcceptReformList.stream().filter(item -> item.getGenerationSource().equals(ReformGenerationSourceEnum.NOZYFZR.getValue()) || item.getGenerationSource().equals(ReformGenerationSourceEnum.TRAIN.getValue())).collect(Collectors.toList());
                makeAndUpdateReform(collect1819, null, status,loginStaffId);
                // The guide report is refreshed only when the new status is 3.
                if (Objects.equals(status, Byte.valueOf((byte) 3))) {
                    companyGuideFinishedReportService.refreshFinishReport(Collections.singletonList(cid), NewCompanyGuideRefreshModelEnum.TRAIN,null);
                }
                break;
            case NOGLRY:
                status = getTrainReformChangeStatus(cid, 13, effectiveDateStr);
                List<ReformItemBasic> collect1820 = notAcceptReformList.stream().filter(item -> item.getGenerationSource().equals(ReformGenerationSourceEnum.NOGLRY.getValue()) || item.getGenerationSource().equals(ReformGenerationSourceEnum.TRAIN.getValue())).collect(Collectors.toList());
                makeAndUpdateReform(collect1820, null, status,loginStaffId);
                if (Objects.equals(status, Byte.valueOf((byte) 3))) {
                    companyGuideFinishedReportService.refreshFinishReport(Collections.singletonList(cid), NewCompanyGuideRefreshModelEnum.TRAIN,null);
                }
                break;
            case THREE_TIME:
                // THREE_TIME takes its status from the project statuses regardless of the year.
                status = getThreeTimeReformChangeStatus(cid, effectiveDateStr);
                makeAndUpdateReform(notAcceptReformList, null, status,loginStaffId);
                break;
            case PROTECTION:
                // PROTECTION compares issue years against the raw find year rather than the
                // effective date string.
                status = getProtectReformChangeStatus(cid, year);
                makeAndUpdateReform(notAcceptReformList, null, status,loginStaffId);
                if (Objects.equals(status, Byte.valueOf((byte) 3))) {
                    companyGuideFinishedReportService.refreshFinishReport(Collections.singletonList(cid), NewCompanyGuideRefreshModelEnum.PERSONSHIELD,null);
                }
                break;
            case WARNING_SIGNS:
                status = getWarnSignReformChangeStatus(cid, effectiveDateStr);
                makeAndUpdateReform(notAcceptReformList, null, status,loginStaffId);
                if (Objects.equals(status, Byte.valueOf((byte) 3))) {
                    companyGuideFinishedReportService.refreshFinishReport(Collections.singletonList(cid), NewCompanyGuideRefreshModelEnum.WMBASE,null);
                }
                break;
            // ARCHIVES has no status helper: reforms go to 3 when the archive test passes and
            // otherwise stay as they are.
            case ARCHIVES:
                //档案已完善时直接验收
                List<Long> zjArchiveCountViewByCid = getZjArchiveCountViewByCid(Collections.singletonList(cid), year);
                if (CollectionUtils.isNotEmpty(zjArchiveCountViewByCid)) {
                    makeAndUpdateReform(notAcceptReformList, null, (byte) 3,loginStaffId);
                }
                break;
            default:
        }
        return status;
    }

    /**
     * 根据三同时项目状态计算整改状态，没有项目时返回-1
     */
    private Byte getThreeTimeReformChangeStatus(Long cid, String effectiveDateStr) {
        //三同时不关联来源年度
        List<TsProjectSimple> projectSimpleList = dao.getThreeSimultaneousList(List.of(cid), null, null);
        // No projects gives -1, which makeAndUpdateReform treats as no change.
        if (CollectionUtils.isEmpty(projectSimpleList)) {
            return -1;
        }
        // Checked in priority order: any AUDIT project gives DYS, else any BACK or
        // mandatory-annual-update project gives TH, else any DRAFT gives CG, else WC. Example:
        // projects in DRAFT and AUDIT give DYS.
        boolean isAUDIT = projectSimpleList.parallelStream().anyMatch(item -> item.getStatus().equals(TsProjectSimpleStatusEnum.AUDIT.getCode()));
        if (isAUDIT) {
            return ReformStatusEnum.DYS.getValue();
        }
        boolean isBack = projectSimpleList.parallelStream().anyMatch(item -> item.getStatus().equals(TsProjectSimpleStatusEnum.BACK.getCode()) || item.getStatus().equals(TsProjectSimpleStatusEnum.PROJECT_MANDATORY_ANNUAL_UPDATE.getCode()));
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
     * 根据培训证书的审核状态和有效期计算整改状态，没有证书时返回-1
     */
    private Byte getTrainReformChangeStatus(Long cid, Integer type, String effectiveDateStr) {
        // Loads every certificate of this type for the company with no date filter; none gives -1.
        List<CertificateStaffDetail> list = dao.getTrainList(List.of(cid), null, type, null);
        if (CollectionUtils.isEmpty(list)) {
            return -1;
        }
        boolean isFinish = list.parallelStream()
                .anyMatch(item -> {
                    // A certificate counts as finished when its approval status is null, PASSED or
                    // NONEEDAPPROVAL and its validity date is after the effective date; any such
                    // one gives WC, else any WAITAPPROVAL gives DYS, else CG.
                    if (item.getStatus() != null && !item.getStatus().equals(ApprovalStatusEnum.PASSED.getValue()) && !item.getStatus().equals(ApprovalStatusEnum.NONEEDAPPROVAL.getValue())) {
                        return false;
                    }
                    return item.getValidityDate() != null && item.getValidityDate().getTime() > DateUtils.parseDate(effectiveDateStr).getTime();
                });
        if (isFinish) {
            return ReformStatusEnum.WC.getValue();
        }
        boolean isAUDIT = list.parallelStream()
                .anyMatch(item -> item.getStatus()!=null&&item.getStatus().equals(ApprovalStatusEnum.WAITAPPROVAL.getValue()));
        //审核中的
        if (isAUDIT) {
            return ReformStatusEnum.DYS.getValue();
        }
        return ReformStatusEnum.CG.getValue();
    }

    /**
     * 按来源年度判断防护用品发放情况
     */
    private Byte getProtectReformChangeStatus(Long cid, Integer year) {
        // No issue records gives -1.
        List<ProtectEquipIssueRecord> allProtectEquip = dao.getProtectEquipList(List.of(cid), null, null);
        if (CollectionUtils.isEmpty(allProtectEquip)) {
            return -1;
        }
        //来源年度及之后已发放
        boolean isFinish = allProtectEquip.parallelStream().anyMatch(item -> item.getReportState() != null && (item.getReportState().equals(4) || item.getReportState().equals(5)) && item.getIssuedTime() != null && DateUtils.getYear(item.getIssuedTime()) >= year);
        // WC needs report state 4 or 5 with an issue year at or after the find year, so issue in
        // Y+1 still finishes a find year Y; else report state 2 gives DYS, otherwise CG.
        if (isFinish) {
            return ReformStatusEnum.WC.getValue();
        }
        boolean isAUDIT = allProtectEquip.parallelStream().anyMatch(item -> item.getReportState() != null && (item.getReportState().equals(2)));
        if (isAUDIT) {
            return ReformStatusEnum.DYS.getValue();
        }
        return ReformStatusEnum.CG.getValue();
    }

    /**
     * 警示标识不需要按来源年度统计
     */
    private Byte getWarnSignReformChangeStatus(Long cid, String effectiveDateStr) {
        //警示标识 不按年度 按截止日期
        List<WarnSignManage> list = dao.getWarnSignList(List.of(cid), null, null);
        // No warning-sign records gives -1.
        if (CollectionUtils.isEmpty(list)) {
            return -1;
        }
        // Same pattern with a three-year validity: report state 4 or 5 and change time plus three
        // years after the effective date give WC, else report state 2 gives DYS, otherwise CG.
        boolean isFinish = list.parallelStream().anyMatch(item -> item.getReportState()!=null&&(item.getReportState().equals(4) || item.getReportState().equals(5)) && item.getChangeTime()!=null&&DateUtils.addYear(item.getChangeTime(), 3).getTime() > DateUtils.parseDate(effectiveDateStr).getTime());
        if (isFinish) {
            return ReformStatusEnum.WC.getValue();
        }
        boolean isAUDIT = list.parallelStream().anyMatch(item -> item.getReportState()!=null&&(item.getReportState().equals(2)));
        if (isAUDIT) {
            return ReformStatusEnum.DYS.getValue();
        }
        return ReformStatusEnum.CG.getValue();
    }

    /**
     * Soft-deletes by setting isValid false and saving each row with 1L, selecting either by
     * company plus generation sources or by reform id; both modes may run in one call. Sources
     * follow by cid and source in the first mode and by reformItemId in the second.
     */
    @Transactional
    public void deleteReform(List<Long> cidList, List<Byte> generationSources, List<Long> idList) {
        if (CollectionUtils.isNotEmpty(cidList) && CollectionUtils.isNotEmpty(generationSources)) {
            Example example = new Example(ReformItemBasic.class);
            example.createCriteria()
                    .andIn("cid", cidList)
                    .andIn("generationSource", generationSources);
            List<ReformItemBasic> list = getListByExample(example);
            for (ReformItemBasic basic : list) {
                if (basic == null) {
                    continue;
                }
                // Rows are updated one at a time, so a large selection means one statement per
                // row.
                basic.setIsValid(Boolean.FALSE);
                updateByPrimaryKey(basic, 1L);
            }
            Example example2 = new Example(ReformItemSource.class);
            example2.createCriteria()
                    .andIn("cid", cidList)
                    .andIn("generationSource", generationSources);
            List<ReformItemSource> list2 = itemSourceService.getListByExample(example2);
            for (ReformItemSource source : list2) {
                if (source == null) {
                    continue;
                }
                source.setIsValid(Boolean.FALSE);
                itemSourceService.updateByPrimaryKey(source, 1L);
            }
        }
        // The id mode runs independently of the company mode above.
        if (CollectionUtils.isNotEmpty(idList)) {
            Example example = new Example(ReformItemBasic.class);
            example.createCriteria()
                    .andIn("id", idList);
            List<ReformItemBasic> list = getListByExample(example);
            for (ReformItemBasic basic : list) {
                if (basic == null) {
                    continue;
                }
                basic.setIsValid(Boolean.FALSE);
                updateByPrimaryKey(basic, 1L);
            }
            Example example2 = new Example(ReformItemSource.class);
            example2.createCriteria()
                    .andIn("reformItemId", idList);
            List<ReformItemSource> list2 = itemSourceService.getListByExample(example2);
            for (ReformItemSource source : list2) {
                if (source == null) {
                    continue;
                }
                source.setIsValid(Boolean.FALSE);
                itemSourceService.updateByPrimaryKey(source, 1L);
            }
        }
    }

    public List<Long> getCompanyList(List<Long> cidList, String type) {
        return dao.getCompanyList(cidList, type);
    }

    /**
     * 生成超标点智能问答
     * @param cidList
     */
    @Transactional
    public void generateQaRecordByJCCB(List<Long> cidList) {
        // Builds one QA record per over-limit check lacking one, for companies in the DAO category
        // named in this call, with a question text from RiskExposeEvaluateDataUtil and a remark
        // naming date, check type and factors.
        XxlJobHelper.log("添加超标点只能问答开始");
        List<Long> companyList = dao.getCompanyList(cidList, "越城区小微企业");
        if (CollectionUtils.isEmpty(companyList)) {
            return;
        }
        // cid check_id
        List<ReformItemBasic> unGeneratedCidList = dao.getUnExistQaRecordList(companyList, null);
        List<Long> checkIdList = new ArrayList<>();
        Map<Long,Long> checkIdAndCidMap = new HashMap<>();
        // reformItemSourceId is the check id; when several reforms share one check, the last
        // company put into the map wins.
        unGeneratedCidList.forEach(basic -> {
            checkIdList.add(basic.getReformItemSourceId());
            checkIdAndCidMap.put(basic.getReformItemSourceId(),basic.getCid());
        });

        Map<Long, List<RiskExposeEvaluateData>> dataListByCheckIdList = riskExposeEvaluateDataService.getEvaluateDataListByCheckIdList(checkIdList, true);

        Map<Long, CheckPlan> checkPlanMap = checkPlanService.getMapByIds(checkIdList);

        Map<Long, String> checkIdAndRemarks = new HashMap<>();
        Map<Long, String> checkIdAndMessage = new HashMap<>();
        dataListByCheckIdList.forEach((checkId, evaluateDataList) -> {
            if (CollectionUtils.isNotEmpty(evaluateDataList)) {
                // Blank messages are not stored, so their checks produce no record even though a
                // remark is still built.
                String message = RiskExposeEvaluateDataUtil.convertToString(evaluateDataList);
                if (StringUtils.isNotBlank(message)) {
                    checkIdAndMessage.put(checkId, message);
                }

                CheckPlan checkPlan = checkPlanMap.get(checkId);
                String dataTime = "";
                // Remark example: a check of type 2 with factors A and B gives
                // "<yyyy年MM月dd日>定期检测结果存在【A,B】超标"; a missing plan or unknown type leaves those
                // parts empty.
                if (checkPlan != null && checkPlan.getCheckDateBegin() != null) {
                    dataTime = DateTimeFormatter.ofPattern("yyyy年MM月dd日").format(checkPlan.getCheckDateBegin());
                }
                String type="";
                if (checkPlan != null && checkPlan.getCheckType() != null) {
                    if (checkPlan.getCheckType().equals(1L)) {
                        type="日常监测";
                    }
                    if (checkPlan.getCheckType().equals(2L)) {
                        type="定期检测";
                    }
                    if (checkPlan.getCheckType().equals(3L)) {
                        type="现状评价";
                    }
                    if (checkPlan.getCheckType().equals(4L)) {
                        type="控评效果评价";
                    }
                    if (checkPlan.getCheckType().equals(5L)) {
                        type="其他检测类型";
                    }
                }
                // Factor names are de-duplicated and joined with commas.
                String collect = evaluateDataList.stream().map(RiskExposeEvaluateData::getFactorName).distinct().collect(Collectors.joining(","));
                checkIdAndRemarks.put(checkId,dataTime+type+"结果存在【"+collect+"】超标");
            }
        });
        List<QaRecord> qaRecordList = new ArrayList<>();
        LocalDateTime now = LocalDateTime.now();
        // Only checks with a non-blank message and a known company become records.
        checkIdAndMessage.forEach((checkId, message) -> {
            if (StringUtils.isBlank(message)) {
                return;
            }
            if (!checkIdAndCidMap.containsKey(checkId)) {
                return;
            }
            Long cid = checkIdAndCidMap.get(checkId);
            QaRecord qaRecord = new QaRecord();
            qaRecord.setCid(cid);
            qaRecord.setBusinessId(checkId.toString());
            qaRecord.setType(RiskTypeEnum.JJCB.getCode());
            qaRecord.setQuestionContent(message);
            qaRecord.setRemarks(checkIdAndRemarks.get(checkId));
            qaRecord.setAnswerContent(null);
            qaRecord.setCreateTime(now);
            qaRecord.setCreateTime(now);
            qaRecord.setIsValid(true);
            qaRecordList.add(qaRecord);
        });
        // Insert runs once for the whole batch.
        qaRecordService.insertList(qaRecordList);
        XxlJobHelper.log("添加超标点只能问答结束，数量{}",qaRecordList.size());
    }

    /**
     * 估算风险初报时间
     */
    @Override
    public Map<Long, LocalDate> estimateRiskFirstWarningTime(List<Long> cidList, Byte generationSource) {
        // Predicts per company the date a key-factor risk of the given source would first be
        // pushed, within the next three months; companies whose date lies beyond that window are
        // left out.
        if (CollectionUtils.isEmpty(cidList) || generationSource == null) {
            return Collections.emptyMap();
        }
        Map<Long, LocalDate> map = new HashMap<>();
        Date beginDate = new Date();
        // effectiveYear is the current year, so the previous-year lookups below use the year
        // before it.
        Integer effectiveYear = getEffectiveYear(null);
        switch (Objects.requireNonNull(ReformGenerationSourceEnum.getByType(generationSource))) {
            case TJ:
                //体检时间一年后
                Map<Long, Date> phyMap = dao.getPhysicalList(cidList, null, null).stream().filter(Objects::nonNull)
                        .peek(item -> item.setCheckTime(DateUtils.addYear(item.getCheckTime(),1)))
                        .collect(Collectors.toMap(PhcPhysicalCheckV3221::getCid, PhcPhysicalCheckV3221::getCheckTime));
                // TJ dates are check times shifted one year on the entity by peek before mapping.
                getEstimateMap(cidList, generationSource, phyMap, beginDate, map);
                return map;
            case DETECTION:
                // Check dates are shifted on the entity by peek: "严重" by one year, "一般" by three;
                // putAll lets the "一般" date replace the "严重" one for the same company.
                Map<Long, Date> checkMap1 = dao.getCheckList(cidList, null, null, null, "严重").stream().filter(Objects::nonNull)
                        .peek(item -> item.setCheckDateBegin(item.getCheckDateBegin().plusYears(1)))
                        .collect(Collectors.toMap(CheckPlan::getCid, item -> DateUtils.localDateTimeToDate(item.getCheckDateBegin())));
                Map<Long, Date> checkMap2 = dao.getCheckList(cidList, null, null, null, "一般").stream().filter(Objects::nonNull)
                        .peek(item -> item.setCheckDateBegin(item.getCheckDateBegin().plusYears(3)))
                        .collect(Collectors.toMap(CheckPlan::getCid, item -> DateUtils.localDateTimeToDate(item.getCheckDateBegin())));
                checkMap1.putAll(checkMap2);
                getEstimateMap(cidList, generationSource, checkMap1, beginDate, map);
                return map;
            case TRAIN:
                // TRAIN uses the raw validity date of certificates of any type.
                Map<Long, Date> trainMap1 = dao.getTrainList(cidList, null, null, true).stream().filter(Objects::nonNull).collect(Collectors.toMap(CertificateStaffDetail::getCid, CertificateStaffDetail::getValidityDate));
                getEstimateMap(cidList, generationSource, trainMap1, beginDate, map);
                return map;
            case THREE_TIME:
                //去年已验收的三同时整改
                Map<Long, Date> lastYearReformMap1 = getLastYearReformMap(cidList, ReformGenerationSourceEnum.THREE_TIME.getValue(), effectiveYear);
                // Only companies with a completed reform last year get a date here; the later of
                // that acceptance date and now goes through getFindTimeByBusTime.
                Map<Long, Date> busDateMap1 = new HashMap<>();
                lastYearReformMap1.forEach((cid, lastWarnDate) -> busDateMap1.put(cid, getFindTimeByBusTime(null, DateUtils.chooseLastDate(lastWarnDate, beginDate), null, true)));
                getEstimateMap(cidList, generationSource, busDateMap1, beginDate, map);
                return map;
            case PROTECTION:
                // Issue and change times go through getFindTimeByBusTime with one and three years
                // and the July 1 cap.
                Map<Long, Date> protectionMap = dao.getProtectEquipList(cidList, null, true).stream().filter(Objects::nonNull).peek(item -> item.setIssuedTime(getFindTimeByBusTime(item.getIssuedTime(), null, 1, true))).collect(Collectors.toMap(ProtectEquipIssueRecord::getCid, ProtectEquipIssueRecord::getIssuedTime));
                getEstimateMap(cidList, generationSource, protectionMap, beginDate, map);
                return map;
            case WARNING_SIGNS:
                Map<Long, Date> warnSignMap = dao.getWarnSignList(cidList, null, true).stream().filter(Objects::nonNull).peek(item -> item.setChangeTime(getFindTimeByBusTime(item.getChangeTime(), null, 3, true))).collect(Collectors.toMap(WarnSignManage::getCid, WarnSignManage::getChangeTime));
                getEstimateMap(cidList, generationSource, warnSignMap, beginDate, map);
                return map;
            case ARCHIVES:
                Map<Long, Date> lastYearReformMap2 = getLastYearReformMap(cidList, ReformGenerationSourceEnum.ARCHIVES.getValue(), effectiveYear);
                Map<Long, Date> busDateMap2 = new HashMap<>();
                lastYearReformMap2.forEach((cid, lastWarnDate) -> busDateMap2.put(cid, getFindTimeByBusTime(null, lastWarnDate, null, true)));
                getEstimateMap(cidList, generationSource, busDateMap2, beginDate, map);
                return map;
            // Other sources return an empty map.
            default:
        }
        return map;
    }

    /**
     * Fills map per company with the later of its business date and, for TJ and DETECTION, two
     * months after its latest file-complete reform finish. A missing or past date becomes
     * beginDate, a date up to three months ahead is kept, and a later one leaves the company out.
     * Example: from month M, a date in M+1 is kept and one in M+5 is dropped.
     */
    private void getEstimateMap(List<Long> cidList, Byte generationSource, Map<Long, Date> busDateMap, Date beginDate, Map<Long, LocalDate> map) {
        Integer effectiveYear = getEffectiveYear(null);
        //估算区间为开始时间起三个月内，早于开始时间的取开始时间
        // 体检和检测还要看已上传资料整改完成两个月后的时间
        Date endDate = DateUtils.addMonth(beginDate, 3);
        Map<Long, Date> reformMap = new HashMap<>();
        // Only TJ and DETECTION consider file-complete reforms; the other sources rely on the
        // business date alone.
        if (List.of(ReformGenerationSourceEnum.TJ.getValue(), ReformGenerationSourceEnum.DETECTION.getValue()).contains(generationSource)) {
            reformMap = getReformItemBasicList(new ReformSearchVo().setCidList(cidList).setGenerationSource(generationSource)
                            .setYear(effectiveYear).setIsFileComplete(true).setBackStrName("cidAndMaxActualFinishTime"))
                    .stream().filter(item -> item != null&& item.getActualFinishTime() != null)
                    .collect(Collectors.toMap(ReformItemBasic::getCid, item -> DateUtils.addMonth(item.getActualFinishTime(), 2), (a, b) -> a));
        }
        for (Long cid : cidList) {
            // chooseLastDate picks the later of the two dates, so a recent file-complete finish
            // can push the estimate beyond the business date.
            Date date = DateUtils.chooseLastDate(busDateMap.get(cid), reformMap.get(cid));
            if (date == null || date.before(beginDate)) {
                map.put(cid, DateUtil.getFromDate2(beginDate));
                continue;
            }
            if (DateUtils.compare_time(date, beginDate) >= 0 && DateUtils.compare_time(date, endDate) <= 0) {
                map.put(cid, DateUtil.getFromDate2(date));
            }
        }
    }

    @Override
    @Transactional
    public void generatePhcFangSheTime(String cids) {
        // For radiation-category companies, clears their stored rows through the DAO and rebuilds
        // them 50 companies per insert, using a check-time bound three years before now; no such
        // company means nothing is deleted.
        List<Long> companyList = dao.getCompanyList(StringUtils.parseToLongList(cids), "放射企业");
        if (CollectionUtils.isEmpty(companyList)) {
            return;
        }
        // 取3年前时间
        String checkTime = LocalDateTime.now().minusYears(3).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        // 删除
        dao.deletePhcFangSheTime(companyList);
        //  50 一批数据
        List<List<Long>> split = ListUtils.split(companyList, 50);
        for (int i = 0; i < split.size(); i++) {
            List<Long> list = split.get(i);
            if (CollectionUtils.isEmpty(list)) {
                continue;
            }
            // Each non-empty batch is inserted with the same three-year check-time string.
            dao.insertPhcFangSheTime(list, checkTime);
            XxlJobHelper.log("总共批次有{},第{}次执行", split.size(),(i+1));
            // Each batch is logged to both the job log and the application log.
            logger.error("总共批次有{},第{}次执行", split.size(),(i+1));
        }
    }
}
