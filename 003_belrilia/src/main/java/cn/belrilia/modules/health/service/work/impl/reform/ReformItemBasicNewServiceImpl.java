/*
 * Creates, merges, accepts and reports company rectification items, each stored as a basic item,
 * its source records and its acceptance records, linked through the basic item's id. Batch jobs
 * turn per-company completion data into ReformAddParam lists for generateReform, which builds all
 * three record kinds, lets processMerge attach eight-source-set items to a company's latest item
 * of the same source, and inserts them. Job-driven and data-driven status changes go through
 * makeAndUpdateReform, which gives an item, its sources and its latest record one status;
 * saveOrSubmitReform handles submissions itself. Over-limit check items also keep per-point
 * ReformCheckMeasure rows. Pilot and new companies from commandService are kept out of most batch
 * paths.
 */
package cn.belrilia.modules.health.service.work.impl.reform;

import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideService;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.datacentre.provider.system.riskFactors.IHarmFactorService;
import cn.belrilia.modules.health.company.service.ICompanyBusinessTableService;
import cn.belrilia.modules.health.company.service.IOptimizeEnvEconomicAccountTableService;
import cn.belrilia.modules.health.compliance.service.IBusinessDataUpdateRefreshService;
import cn.belrilia.modules.health.dao.work.reform.CompanyRiskCompletionMapper;
import cn.belrilia.modules.health.dao.work.reform.ReformItemBasicMapper;
import cn.belrilia.modules.health.dao.work.reform.ReformItemBasicNewMapper;
import cn.belrilia.modules.health.entity.work.reform.ReformItemAcceptanceRecord;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.reform.ReformItemSource;
import cn.belrilia.modules.health.enums.reform.ReformAcceptanceRecordStatusEnum;
import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;
import cn.belrilia.modules.health.enums.reform.ReformSourceLiteEnum;
import cn.belrilia.modules.health.enums.reform.ReformStatusEnum;
import cn.belrilia.modules.health.newcompanyguide.service.INewCompanyGuideFinishedReportService;
import cn.belrilia.modules.health.service.work.check.checkV3221.IPhcPhysicalStaffCheckInfoService;
import cn.belrilia.modules.health.service.work.reform.IReformItemAcceptanceRecordService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicCommandService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicNewService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.service.work.reform.IReformItemSourceService;
import cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrganizationService;
import cn.belrilia.modules.health.vo.work.reform.ReformAddParam;
import cn.belrilia.services.hfi.api.service.ICheckResultService;
import cn.belrilia.services.hfi.api.service.riskev.IRiskExposeEvaluateService;
import cn.belrilia.services.wanda.api.service.IWandaDictionaryService;
import cn.belrilia.util.common.ListUtils;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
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
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.modules.health.entity.work.reform.ReformCheckMeasure;
import cn.belrilia.services.hfi.api.entity.CheckPlan;
import cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluateData;
import java.util.HashSet;
import java.util.Optional;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.modules.health.compliance.enums.ComplianceCodeEnum;
import cn.belrilia.modules.health.dao.work.reform.ReformItemSourceMapper;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo;
import cn.belrilia.modules.health.enums.check.v3221.PhyPhcCheckConclusionEnum;
import cn.belrilia.modules.health.enums.reform.AcceptanceResultEnum;
import cn.belrilia.modules.health.enums.reform.ReformDataSourceEnum;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrganization;
import org.apache.commons.lang.StringEscapeUtils;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckV3221;
import cn.belrilia.services.wanda.api.entity.WandaDeclare;
import java.text.SimpleDateFormat;
import cn.belrilia.modules.health.dao.work.reform.ReformItemAcceptanceRecordMapper;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectSimple;
import cn.belrilia.modules.health.enums.certificate.ApprovalStatusEnum;
import cn.belrilia.modules.health.enums.thirdtime.TsProjectSimpleStatusEnum;
import cn.belrilia.modules.health.newcompanyguide.enums.NewCompanyGuideRefreshModelEnum;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmFactor;
import cn.belrilia.modules.health.entity.base.wmbase.WarnSignManage;
import cn.belrilia.modules.health.entity.work.reform.param.RiskResolveResSearch;
import cn.belrilia.modules.health.entity.work.reform.vo.ReformAcceptRecordViewVo;
import cn.belrilia.modules.health.entity.work.shield.ProtectEquipIssueRecord;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.vo.riskResolve.RiskResolveInfoVo;
import cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluate;
import cn.belrilia.services.hfi.api.model.riskev.EvQueryParam;
import javax.belrilia.exception.ServiceException;
import tk.mybatis.mapper.entity.Example;
import cn.belrilia.modules.health.entity.work.reform.vo.ReformItemBasicView;
import cn.belrilia.modules.health.vo.riskResolve.RiskWarnFormVo;
import cn.belrilia.modules.health.vo.summary.ReformSearchVo;
import cn.belrilia.modules.health.vo.work.reform.CidTimeVo;
import java.time.LocalDate;

@DubboService
@Transactional(readOnly = true)
public class ReformItemBasicNewServiceImpl extends BaseServiceImpl<ReformItemBasicNewMapper, ReformItemBasic> implements IReformItemBasicNewService {

    @Resource
    private ReformItemBasicMapper reformItemBasicMapper;
    @Resource
    private CompanyRiskCompletionMapper riskCompleteMapper;

    /**
     * Owns acceptance records and the ReformCheckMeasure rows tied to them; the methods here read
     * latest records through it and write measure inserts, updates and copies through it.
     */
    @Autowired
    IReformItemAcceptanceRecordService acceptanceRecordService;
    /**
     * Reads and writes source records; status and completion changes on a basic item are mirrored
     * onto its sources through this service.
     */
    @Autowired
    IReformItemSourceService itemSourceService;
    /**
     * Supplies getPilotAndNewCompanyList, used to drop pilot and new companies from generation and
     * acceptance batches, and receives status changes for those companies in
     * changeStatusByCidAndGenerationSource.
     */
    @Autowired
    IReformItemBasicCommandService commandService;
    /**
     * Used by getZjArchiveCountViewByCid to find companies that are excluded from the archive
     * completion check.
     */
    @Autowired
    IReformItemBasicService itemBasicService;

    @DubboReference
    private ICheckResultService checkResultService;
    @Autowired
    private IPhcPhysicalStaffCheckInfoService phcPhysicalStaffCheckInfoService;
    /**
     * Remote service queried by getTjReformSolutionMap for a company's latest exposure evaluation
     * and its data rows.
     */
    @DubboReference
    private IRiskExposeEvaluateService riskExposeEvaluateService;
    /**
     * Supplies the harm-factor lists that getTjReformSolutionMap filters and caches as id sets.
     */
    @DubboReference(version = "1.0.0")
    private IHarmFactorService harmFactorService;
    /**
     * Receives compliance refresh messages after an item reaches a completed state, either on
     * submission or after a computed status change.
     */
    @DubboReference
    private IBusinessDataUpdateRefreshService refreshService;
    /**
     * Refreshes finish reports for five generation sources once
     * changeStatusByCidAndGenerationSource completes an item.
     */
    @DubboReference
    private INewCompanyGuideFinishedReportService companyGuideFinishedReportService;
    /**
     * Resolves comma-joined file id strings into file models for getReformAcceptanceRecordToHse.
     */
    @DubboReference
    private ISysFileProvideService fileService;
    /**
     * Maps organization credit codes to names for exam-driven items, and lets
     * saveGenerationAccToHes reject reform directors whose name matches an organization.
     */
    @DubboReference
    private IThirdOrganizationService thirdOrganizationService;

    /**
     * Source of the cached job and body-check-type dictionaries used to build exam item names.
     */
    @DubboReference
    private IWandaDictionaryService dictionaryService;

    @DubboReference(version = "1.0.0")
    private ICompanyProvideByHSEService companyProvideByHSEService;
    @DubboReference(version = "1.0.0")
    private ICompanyProvideService companyProvideService;

    @DubboReference
    private ICompanyBusinessTableService companyBusinessTableService;
    @DubboReference
    private IOptimizeEnvEconomicAccountTableService economicAccountTableService;
    /**
     * Holds company and factor id sets under a group and a key, called with an expiry argument and
     * a supplier that computes the set from the database or a remote service.
     */
    @Autowired
    RedisClient redisClient;

    /**
     * Reference moment for generateReform's cutoff on JCCB, JJZ and YSZYB params and for the
     * training, three-simultaneity and warning-sign status helpers called from changeStatusDivide.
     */
    private static final String effectiveDateStr = "2025-10-01 00:00:00";
    private static final String overDateStr = "2025-07-01 00:00:00";
    /**
     * Evaluated once when the class is initialized, so every use reads the year current at that
     * moment rather than at call time; getRiskCountList reads the year at call time instead.
     */
    private static final Integer currYear = DateUtils.getThisYear();
    /**
     * Fixed find time given to key-factor params and, inside generateReform, to any source whose
     * reformItemSource or generation source is in one of its special lists.
     */
    private static final Date findTime = DateUtils.parseDate("2025-07-01 00:00:01");
    private static final String AREA_RISK_HISTORY_CACHE_KEY = "RiskMitigationController:areaRiskNumCountListData:history";
    private static final String HOME_INDEX_CACHE_KEY = "HomeIndexControllerV3223:getHelpCompanyInfo";

    /**
     * Loads an item and attaches all its acceptance records. The current acceptance is the last
     * element in the order getListByReformItemId returns, so that order decides which record
     * callers such as getReformAcceptanceRecordToHse and saveGenerationAccToHes treat as current.
     * Returns null for an unknown id and the bare item, without acceptance fields, when it has no
     * records.
     */
    public ReformItemBasic getByIdAndRecordDetail(Long id) {
        ReformItemBasic basic = this.getById(id);
        if (basic == null) {
            return null;
        }
        List<ReformItemAcceptanceRecord> recordList = acceptanceRecordService.getListByReformItemId(basic.getId());
        if (CollectionUtils.isEmpty(recordList)) {
            return basic;
        }
        basic.setAceptanceList(recordList);
        basic.setAcceptance(recordList.get(recordList.size() - 1));
        return basic;
    }

    /**
     * Builds one source, one basic item and one acceptance record per param, all keyed by one new
     * id, re-routes eight-source-set items through processMerge, then inserts the three lists.
     * Returns the number of source records written, which after merging counts sources attached to
     * existing items and leaves out sources processMerge dropped. Returns 0 without writing once
     * the hard-coded cutoff is reached, for an empty list, or when every param was skipped.
     */
    @Transactional(readOnly = false)
    @Override
    public Integer generateReform(List<ReformAddParam> addParamList) {
        // Compares wall-clock milliseconds with a hard-coded cutoff; from that moment on every
        // call logs its params as an error and generates nothing.
        Long before = new Date().getTime();
        if(before>=DateUtils.parseDate("2025-12-31 18:00:00").getTime()){
            logger.error("1.1号之后不再生成风险:"+addParamList);
            return 0;
        }
        if (CollectionUtils.isEmpty(addParamList)) {
            return 0;
        }
        Date dateNow = new Date();
        List<ReformItemBasic> basicList = new ArrayList<>();
        List<ReformItemSource> sourceList = new ArrayList<>();
        List<ReformItemAcceptanceRecord> accList = new ArrayList<>();
        // reformItemSource values whose find time is replaced with the class findTime.
        List<Byte> findTimeSpecialList1 = Arrays.asList(
                ReformSourceLiteEnum.FZZRZC.getValue(),
                ReformSourceLiteEnum.TOWNSHIP_MANAGE.getValue(),
                ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT.getValue()
        );
        // Generation sources that also get the class findTime as their find time.
        List<Byte> findTimeSpecialList2 = Arrays.asList(
                ReformGenerationSourceEnum.DETECTION_ITEM2.getValue(),
                ReformGenerationSourceEnum.DETECTION_ITEM3.getValue(),
            ReformGenerationSourceEnum.JCCB.getValue(),
            ReformGenerationSourceEnum.JJZ.getValue(),
            ReformGenerationSourceEnum.YSZYB.getValue()
        );
        // Generation sources dropped altogether once the current time reaches effectiveDateStr.
        List<Byte> findTimeSpecialList3 =  Arrays.asList(
            ReformGenerationSourceEnum.JCCB.getValue(),
            ReformGenerationSourceEnum.JJZ.getValue(),
            ReformGenerationSourceEnum.YSZYB.getValue()
        );
        // One query fetches area ids for all cids; a cid with several rows keeps the first row,
        // and a cid with none keeps whatever area values the param carried. The cid list is built
        // before the null check in the loop below, so every param has to be non-null by this
        // point.
        Map<Long, ReformItemBasic> areaDetailMap = dao.getReformCompanyAreaDetail(addParamList.stream().map(ReformAddParam::getCid).collect(Collectors.toList()))
                .stream().collect(Collectors.toMap(ReformItemBasic::getCid, Function.identity(), (a, b) -> a));

        for (ReformAddParam param : addParamList) {
            if (param == null) {
                continue;
            }
            Long cid = param.getCid();
            // Skips JCCB, JJZ and YSZYB params once now is at or after effectiveDateStr; such a
            // param produces no source, item or record at all.
            if(dateNow.getTime() >= DateUtils.parseDate(effectiveDateStr).getTime() && findTimeSpecialList3.contains(param.getGenerationSource())){
                continue;
            }
            ReformItemSource source = new ReformItemSource();
            // Copies same-named properties from the param, then assigns a new id; this id also
            // becomes the basic item's id and the source's reformItemId, so before merging every
            // source points at its own item.
            BeanUtils.copyProperties(param, source);
            source.setId(idworker.nextId());
            if(areaDetailMap.get(cid)!=null){
                source.setAreaId(areaDetailMap.get(cid).getAreaId());
                source.setAreaId1(areaDetailMap.get(cid).getAreaId1());
                source.setAreaId2(areaDetailMap.get(cid).getAreaId2());
                source.setAreaId3(areaDetailMap.get(cid).getAreaId3());
                source.setAreaId4(areaDetailMap.get(cid).getAreaId4());
            }
            // Find-time rules run in order and the later one wins: a param in the special lists
            // first gets the class findTime, then data source 5 replaces it with the current time.
            // For example, a KEY_FACTOR_PORTRAIT param with data source 5 ends up with the current
            // time.
            if (findTimeSpecialList1.contains(source.getReformItemSource()) ||
                    findTimeSpecialList2.contains(source.getGenerationSource())) {
                source.setFindTime(findTime);
            }
            if (Objects.equals(source.getDataSource(),(byte) 5)) {
                source.setFindTime(dateNow);
            }
            // For generation source 13 the reversed curly quotation marks around 三同时 in name and
            // description are put back in the usual order; blank texts are left as they are.
            if(source.getGenerationSource()==13){
                if(StringUtils.isNotBlank(source.getName())){
                    source.setName(source.getName().replace("”三同时“", "“三同时”"));
                }
                if(StringUtils.isNotBlank(source.getDescription())){
                    source.setDescription(source.getDescription().replace("”三同时“", "“三同时”"));
                }
            }

            // Derived after every find-time override, so the year matches the final find time; a
            // null find time leaves the year unset.
            if (source.getFindTime()!= null) {
                source.setFindTimeYear(DateUtils.getYear(source.getFindTime()));
            }
            // GRJL items start with lawStatus 2.
            if (Objects.equals(source.getGenerationSource(), ReformGenerationSourceEnum.GRJL.getValue())) {
                source.setLawStatus((byte) 2);
            }
            source.setReformItemId(source.getId());
            // Every new source starts in status DZG, with create and update stamps set to the same
            // moment taken at the start of the call.
            source.setStatus(ReformStatusEnum.DZG.getValue());
            source.setCreateBy(source.getCreateBy());
            source.setCreateDate(dateNow);
            source.setUpdateBy(source.getCreateBy());
            source.setUpdateDate(dateNow);
            source.setIsValid(true);

            sourceList.add(source);

            ReformItemBasic basic = new ReformItemBasic();
            // The basic item copies every matching property from the finished source, including
            // its id, status, area fields and find time.
            BeanUtils.copyProperties(source, basic);
            basicList.add(basic);

            // One acceptance record per item, keyed to the item by the shared id; its reform
            // measure comes from the param, not from the source, and its status is CG.
            ReformItemAcceptanceRecord acc = new ReformItemAcceptanceRecord();
            acc.setId(idworker.nextId());
            acc.setReformMeasure(param.getReformMeasure());
            acc.setReformItemId(basic.getId());
            acc.setStatus(ReformAcceptanceRecordStatusEnum.CG.getValue());
            acc.setCid(cid);
            acc.setCreateBy(source.getCreateBy());
            acc.setCreateDate(dateNow);
            acc.setUpdateBy(source.getCreateBy());
            acc.setUpdateDate(dateNow);
            acc.setIsValid(true);
            accList.add(acc);

        }
        // Each loop pass adds to all three lists together, so they are empty together only when
        // every param was null or skipped.
        if(CollectionUtils.isEmpty(sourceList)&&CollectionUtils.isEmpty(basicList)&&CollectionUtils.isEmpty(accList)){
            return 0;
        }
        areaDetailMap.clear();

        // 风险合并逻辑
        List<ReformItemBasic> basicMergeList = basicList.stream().filter(item ->{
            // Only items whose generation source is in the eight-source set take part in merging;
            // other items are inserted exactly as built.
            return item!=null && ReformGenerationSourceEnum.getEightGenerationSourceValue().contains(item.getGenerationSource());
        }).collect(Collectors.toList());

        if(CollectionUtils.isNotEmpty(basicMergeList)){
            // Merge candidates are matched to their sources by id and to their acceptance records
            // by reformItemId, relying on the shared id set up in the loop.
            Set<Long> basicMergeIdList = basicMergeList.stream().map(ReformItemBasic::getId).collect(Collectors.toSet());

            List<ReformItemSource> sourceMergeList = sourceList.parallelStream().filter(item -> {
                return basicMergeIdList.contains(item.getId());
            }).collect(Collectors.toList());

            List<ReformItemAcceptanceRecord> accMergeList = accList.parallelStream().filter(item -> {
                return basicMergeIdList.contains(item.getReformItemId());
            }).collect(Collectors.toList());

            // Candidates leave the three lists here and only what processMerge hands back for them
            // is added again, so a candidate processMerge drops is never inserted.
            basicList.removeAll(basicMergeList);
            sourceList.removeAll(sourceMergeList);
            accList.removeAll(accMergeList);

            // 处理合并逻辑
            Map<String, Object> map = processMerge(basicMergeList, sourceMergeList,  accMergeList);
            // basicMergeList is non-empty on this path, so processMerge returns its populated map
            // and all three keys are present.
            basicList.addAll((List<ReformItemBasic>) map.get("basicListNew"));
            sourceList.addAll((List<ReformItemSource>) map.get("sourceListNew"));
            accList.addAll((List<ReformItemAcceptanceRecord>) map.get("accListNew"));
        }
        if (CollectionUtils.isNotEmpty(basicList)) {
            // Basic items are inserted through dao.insertList2, one call per sublist that
            // ListUtils.split produces with size 2000.
            List<List<ReformItemBasic>> split = ListUtils.split(basicList, 2000);
            for (List<ReformItemBasic> reformItemBasicList : split) {
                dao.insertList2(reformItemBasicList);
            }
        }

        // Sources are inserted batch by batch first; only afterwards does
        // reformItemSourceMultByBasicId run for each batch's distinct non-null parent ids, so it
        // sees every newly inserted source, including ones processMerge attached to existing
        // items.
        if(CollectionUtils.isNotEmpty(sourceList)) {
            List<List<ReformItemSource>> split = ListUtils.split(sourceList, 2000);
            for (List<ReformItemSource> reformItemSources : split) {
                itemSourceService.insertList2(reformItemSources);
            }

            for (List<ReformItemSource> reformItemSources : split) {
                List<Long> collect = reformItemSources.parallelStream().map(ReformItemSource::getReformItemId).filter(Objects::nonNull).distinct().collect(Collectors.toList());
                dao.reformItemSourceMultByBasicId(collect);
            }
        }

        // Acceptance records go through addRecordList batch by batch, after the items and sources
        // they belong to.
        if(CollectionUtils.isNotEmpty(accList)){
            List<List<ReformItemAcceptanceRecord>> split = ListUtils.split(accList, 2000);
            for (List<ReformItemAcceptanceRecord> acceptanceRecordList : split) {
                acceptanceRecordService.addRecordList(acceptanceRecordList);
            }
        }
        // Example: three eight-set params of one company and generation source, not from
        // reformItemSource 8, where that company already has an item of that source this year, add
        // three sources and no basic item or record, so they count 3 here.
        return sourceList.size();
    }

    /**
     * Groups new eight-set sources by company and generation source and, against the company's
     * latest current-year item of the same source, decides whether they attach to that item or
     * become one new item. Returns the kept basic items, sources and records under basicListNew,
     * sourceListNew and accListNew, or an empty map when there are no candidates. The lookups
     * expect each source's basic item and record in the given lists with matching ids, as
     * generateReform builds them.
     */
    public Map<String, Object> processMerge(List<ReformItemBasic> basicMergeList,
                                            List<ReformItemSource> sourceMergeList,
                                            List<ReformItemAcceptanceRecord> accMergeList) {
        if (CollectionUtils.isEmpty(basicMergeList)) {
            return Collections.emptyMap();
        }
        Date dateNow = new Date();
        Map<Long, Map<Byte, ReformItemBasic>> cidAndBasicMap =new HashMap<>();
        List<Long> containKeyFactoryIdList = new ArrayList<>();
        // Existing items for the candidate cids and sources in the current year, leaving out null
        // items, null statuses and status 10.
        List<ReformItemBasic> list  = dao.getAllReformItemBasic(
                basicMergeList.stream().map(ReformItemBasic::getCid).collect(Collectors.toList()),
                basicMergeList.stream().map(ReformItemBasic::getGenerationSource).distinct().collect(Collectors.toList()),
                DateUtils.getYear(dateNow)).stream().filter(item -> item != null && item.getStatus()!=null && !item.getStatus().equals((byte) 10)).collect(Collectors.toList());
        // Per company and generation source only the most recently created item is kept; equal
        // create times keep the first. dao.getLastReformHaveKeyFactor then reports which of those
        // latest item ids the reformItemSource 8 branch must not attach sources to.
        if(CollectionUtils.isNotEmpty(list)){
            // 企业ID,生成来源,最新整改
            cidAndBasicMap = list.parallelStream().collect(Collectors.groupingBy(ReformItemBasic::getCid,
                    Collectors.toMap(ReformItemBasic::getGenerationSource,Function.identity(),(a,b)->(a.getCreateDate().getTime()>=b.getCreateDate().getTime()?a:b))));
            List<Long> lastReformIdList = new ArrayList<>();
            cidAndBasicMap.forEach((cid,generationReform)->{
                List<Long> collect = generationReform.values().stream().map(ReformItemBasic::getId).collect(Collectors.toList());
                lastReformIdList.addAll(collect);
            });
            containKeyFactoryIdList =dao.getLastReformHaveKeyFactor(lastReformIdList);
        }

        // Effectively final copies so the lambdas below can read the values built in the branch
        // above.
        Map<Long, Map<Byte,ReformItemBasic>> finalCidAndBasicMap = cidAndBasicMap;
        List<Long> finalContainKeyFactoryIdList = containKeyFactoryIdList;
        List<ReformItemBasic> basicListNew = new ArrayList<>();
        List<ReformItemSource> sourceListNew = new ArrayList<>();
        List<ReformItemAcceptanceRecord> accListNew = new ArrayList<>();

        // 企业ID,生成来源,来源列表
        Map<Long, Map<Byte,List<ReformItemSource>>> collect = sourceMergeList.parallelStream().collect(Collectors.groupingBy(ReformItemSource::getCid, Collectors.groupingBy(ReformItemSource::getGenerationSource)));
        collect.forEach((cid,generationReformList)->{
            generationReformList.forEach((generationSource,reformItemSourceList)->{
                // The group's first source decides the branch through its reformItemSource; its id
                // is also the id of the single basic item and record a group can contribute.
                ReformItemSource oneSource = reformItemSourceList.get(0);
                Integer sourceFrom = oneSource.getReformItemSource().intValue();
                ReformItemBasic lastReformItemBasic =null;
                if(finalCidAndBasicMap.get(cid)!=null&&finalCidAndBasicMap.get(cid).get(generationSource)!=null){
                    lastReformItemBasic = finalCidAndBasicMap.get(cid).get(generationSource);
                }
                // reformItemSource 8: only the group's first source is used and the rest of the
                // group is left out of all three lists. An existing item whose status is neither 3
                // nor 4 takes the source unless its id is in the key-factor list, in which case
                // the group yields nothing; with no existing item, or one in status 3 or 4, the
                // source becomes a new item with its own record.
                if(sourceFrom.equals(8)){
                    if(lastReformItemBasic!=null && lastReformItemBasic.getStatus().intValue()!=3 && lastReformItemBasic.getStatus().intValue()!=4)  {
                        if(!finalContainKeyFactoryIdList.contains(lastReformItemBasic.getId())){
                            // An attached source takes over the existing item's id, status and
                            // completion fields so it matches its new parent.
                            oneSource.setReformItemId(lastReformItemBasic.getId());
                            oneSource.setStatus(lastReformItemBasic.getStatus());
                            oneSource.setActualFinishTime(lastReformItemBasic.getActualFinishTime());
                            oneSource.setReformDirectorName(lastReformItemBasic.getReformDirectorName());
                            oneSource.setAcceptanceDate(lastReformItemBasic.getAcceptanceDate());
                            oneSource.setAcceptanceDirectorName(lastReformItemBasic.getAcceptanceDirectorName());
                            sourceListNew.add(oneSource);
                        }
                    }else {
                        sourceListNew.add(oneSource);
                        // Lookups by the shared id; get() throws NoSuchElementException when the
                        // caller's lists lack the matching entries.
                        ReformItemBasic basic = basicMergeList.stream().filter(item -> item.getId().equals(oneSource.getId())).findFirst().get();
                        basicListNew.add(basic);
                        ReformItemAcceptanceRecord acc = accMergeList.stream().filter(item -> item.getReformItemId().equals(oneSource.getId())).findFirst().get();
                        accListNew.add(acc);
                    }
                } else {
                    // Any other reformItemSource: an existing item of any kept status takes every
                    // source of the group, and no new item or record is added.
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
                        // With no existing item, every source of the group points at the first
                        // source's id and only that source's basic item and record are kept.
                        // Example: three new sources of one company and generation source yield
                        // one item, one record and three sources.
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

        // Keys read back by generateReform through unchecked casts; renaming one means changing
        // the reads there too.
        Map<String,Object> map = new HashMap<>();
        map.put("basicListNew", basicListNew);
        map.put("sourceListNew", sourceListNew);
        map.put("accListNew", accListNew);

        return map;
    }



    /**
     * 将检测超标点同步为企业端整改，并自动验收符合条件的检测超标整改
     *
     * @param cids 企业id，逗号分隔
     */
    @Override
    @Transactional
    public void autoAddReformByCheck(String cids) {
        // Runs three steps in this order: create items for checks that never had one,
        // re-synchronize measures of items whose check data changed, then accept eligible JCCB
        // items.
        XxlJobHelper.log("添加超标点到企业端的整改开始");
        // cids is a comma-separated string parsed into Long ids.
        List<Long> cidList = StringUtils.parseToLongList(cids, ",");
        this.generateNotConvertToReformByCheck(cidList);
        this.updateConvertToReformByCheck(cidList);
        // Items returned by passJCCBRefrom, minus those of pilot and new companies, are set to
        // status 3 with no message map, so their latest record's reform measure only gains a
        // trailing line break.
        List<ReformItemBasic> passHistoryDysJCCBRefromList = dao.passJCCBRefrom(cidList);

        List<Long> pilotAndNewCompanyList = this.commandService.getPilotAndNewCompanyList(cidList);
        // 试点及新企业不自动验收
        passHistoryDysJCCBRefromList =passHistoryDysJCCBRefromList.stream().filter(item->{
            return item!=null && !pilotAndNewCompanyList.contains(item.getCid());
        }).collect(Collectors.toList());
        if(CollectionUtils.isNotEmpty(passHistoryDysJCCBRefromList)){
            makeAndUpdateReform(passHistoryDysJCCBRefromList, null, (byte) 3, null);
            XxlJobHelper.log("自动验收超标风险数量："+passHistoryDysJCCBRefromList.size()+"整改id例如："+passHistoryDysJCCBRefromList.stream().filter(Objects::nonNull).map(ReformItemBasic::getId).limit(10).toList());
        }
        XxlJobHelper.log("添加超标点到企业端的整改结束");
    }
    /**
     * Creates a JCCB item for each check returned by getNotConvertToReformByRiskData that belongs
     * to a non-pilot, non-new company, then writes one ReformCheckMeasure per over-limit
     * evaluation row, linked to the new item and its latest acceptance record. The check id is
     * stored as the item's reformItemSourceId, which is how the new items are found again after
     * generateReform.
     */
    private void generateNotConvertToReformByCheck(List<Long> cidList) {
        // 检测数据存在检测超标危害的数量 中断没有生成整改的【检测id集合】
        List<CheckPlan> checkList = dao.getNotConvertToReformByRiskData(cidList, null);
        // 过滤掉试点及新企业
        List<Long> pilotAndNewCompanyList = commandService.getPilotAndNewCompanyList(cidList);
        // Pilot and new companies and null checks are removed before anything is generated or
        // counted.
        checkList = checkList.stream().filter(item -> item != null && !pilotAndNewCompanyList.contains(item.getCid())).collect(Collectors.toList());
        XxlJobHelper.log("从未生成过检测超标风险的数量："+ checkList.size() + "检测id例如：" +
                checkList.stream().filter(Objects::nonNull).map(CheckPlan::getId).limit(10).toList());

        // 生成未整改
        List<ReformAddParam> reformAddParamList = new ArrayList<>();
        List<Long> reformItemSourceIdList = new ArrayList<>();
        // Each check becomes one param whose name is the project name followed by a fixed suffix,
        // or the suffix alone when the project name is blank.
        for (CheckPlan check : checkList) {
            if (check == null) {
                continue;
            }
            ReformAddParam param = new ReformAddParam();
            param.setCid(check.getCid());
            param.setFinderName(check.getThirdOrgName());
            param.setFindTime(DateUtils.localDateTimeToDate(check.getCreateDate()));
            param.setName(StringUtils.isBlank(check.getProjectName()) ? "检测结果存在超标" : check.getProjectName() + "--检测结果存在超标");
            param.setReformItemSource(ReformSourceLiteEnum.ZYBWHYSJC.getValue());
            param.setReformItemSourceId(check.getId());
            param.setGenerationSource(ReformGenerationSourceEnum.JCCB.getValue());
            param.setDescription("用人单位未进行职业病危害项目检测超标整改工作");
            reformAddParamList.add(param);
            reformItemSourceIdList.add(check.getId());
        }
        // Returns before any insert when no check remains.
        if (CollectionUtils.isEmpty(reformAddParamList)) {
            return;
        }
        // 生成整改单
        generateReform(reformAddParamList);

        // 获取生成的整改单
        Map<Long, ReformItemBasic> acceptIdMap = dao.getReformItemBasicIdListBySourceId(reformItemSourceIdList)
                .stream().filter(Objects::nonNull)
                .collect(Collectors.toMap(ReformItemBasic::getReformItemSourceId, Function.identity(), (ol, ne) -> ol));

        // 批量生成检测整改危害小项
        List<List<CheckPlan>> split = ListUtils.split(checkList, 500);
        // Measures are built in groups from ListUtils.split with size 500, with one
        // evaluation-data query and one insert call per group. A check with no over-limit rows, or
        // with no item found by its id, gets no measures.
        for (List<CheckPlan> newCheckList : split) {
            if (CollectionUtils.isEmpty(newCheckList)) {
                continue;
            }
            // 超标风险数据
            List<Long> riskExposeEvaluateIds = newCheckList.stream().map(CheckPlan::getRiskExposeEvaluateId).collect(Collectors.toList());
            Map<Long, List<RiskExposeEvaluateData>> evaluateDataListMap = dao.getEvaluateDataList(riskExposeEvaluateIds, true)
                    .stream().filter(Objects::nonNull)
                    .collect(Collectors.groupingBy(RiskExposeEvaluateData::getRiskExposeEvaluateId));
            // 小项数据
            List<ReformCheckMeasure> addList = new ArrayList<>();
            for (CheckPlan check : newCheckList) {
                if (check == null) {
                    continue;
                }
                List<RiskExposeEvaluateData> evaluateDataList = evaluateDataListMap.get(check.getRiskExposeEvaluateId());
                if (CollectionUtils.isEmpty(evaluateDataList)) {
                    continue;
                }
                ReformItemBasic basic = acceptIdMap.get(check.getId());
                if (basic == null) {
                    continue;
                }
                for (RiskExposeEvaluateData evaluateData : evaluateDataList) {
                    ReformCheckMeasure measure = new ReformCheckMeasure();
                    // Each measure is a fresh row at situation 0, with its change time taken from
                    // the check's update date and its record id from the item's latest record.
                    measure.setId(idworker.nextId());
                    measure.setCid(check.getCid());
                    measure.setCheckId(check.getId());
                    measure.setChangeTime(check.getUpdateDate());
                    measure.setReformId(basic.getId());
                    measure.setAcceptRecordId(basic.getAccLastId());
                    measure.setFactoryName(evaluateData.getFactorName());
                    // Point names are workshop, work name and check point joined by @, for example
                    // W1@Grind@P3; updateConvertToReformByCheck matches rows on this exact form
                    // plus the factor name.
                    String pointName = evaluateData.getWorkshop() + "@" + evaluateData.getWorkName() + "@" + evaluateData.getCheckPoint();
                    measure.setPointName(pointName);
                    measure.setSituation(0);
                    measure.setCreateDate(new Date());
                    measure.setUpdateDate(new Date());
                    addList.add(measure);
                }

            }
            acceptanceRecordService.insertReformCheckMeasureList(addList);
        }
        // Logs how many checks ended with an item, which can be lower than the earlier count when
        // generateReform skipped params.
        XxlJobHelper.log("从未生成过检测超标风险的数量(实际数量)："+ acceptIdMap.size());
    }

    /**
     * Re-synchronizes JCCB items whose check data changed after their measures. For an item not
     * yet passed, measures on its latest record are aligned to the new check time, marked 3 when
     * their point disappeared or 2 when no longer at level 1, and new level-1 points are added.
     * For a passed item, in status 3 or 4, level-1 points not yet measured under the check open a
     * new JCCB item; otherwise only change times are aligned.
     */
    private void updateConvertToReformByCheck(List<Long> cidList) {
        // 检测数据有更新（指措施修改时间在检测时间之后）的超标风险
        List<ReformItemBasic> updateCheckWithRiskList = dao.getUpdateCheckWithRisk(cidList);
        List<Long> pilotAndNewCompanyList = commandService.getPilotAndNewCompanyList(cidList);
        // Pilot and new companies and null rows are removed first.
        updateCheckWithRiskList = updateCheckWithRiskList.stream().filter(item -> item != null && !pilotAndNewCompanyList.contains(item.getCid())).collect(Collectors.toList());
        XxlJobHelper.log("检测数据有更新（指措施修改时间在检测时间之后）的超标风险数量："+ updateCheckWithRiskList.size() + "整改id例如：" +
                updateCheckWithRiskList.stream().filter(Objects::nonNull).map(ReformItemBasic::getId).limit(10).toList());
        if (CollectionUtils.isEmpty(updateCheckWithRiskList)) {
            return;
        }

        List<Long> riskIdList = new ArrayList<>();
        List<Long> accLastIdList = new ArrayList<>();
        List<Long> areadlyPassCheckList = new ArrayList<>();
        // Only items with both an evaluation id and a latest record id feed the lookups; other
        // items find empty lists further down and are skipped.
        updateCheckWithRiskList.stream().filter(basic -> basic != null && basic.getRiskExposeEvaluateId() != null && basic.getAccLastId() != null)
                .forEach((basic) -> {
                    riskIdList.add(basic.getRiskExposeEvaluateId());
                    accLastIdList.add(basic.getAccLastId());
                    // Passed items also register their check id, used to load every non-old
                    // measure of that check across all its records.
                    if (Arrays.asList(3, 4).contains(basic.getStatus().intValue())) {
                        areadlyPassCheckList.add(basic.getReformItemSourceId());
                    }
                });
        // 超标风险数据
        Map<Long, List<RiskExposeEvaluateData>> evaluateDataListMap = dao.getEvaluateDataList(riskIdList, null)
                .stream().filter(Objects::nonNull)
                .collect(Collectors.groupingBy(RiskExposeEvaluateData::getRiskExposeEvaluateId));
        // 危害小项数据
        Map<Long, List<ReformCheckMeasure>> measureMap = acceptanceRecordService.getReformCheckMeasureList(new ReformCheckMeasure().setIsOld(false).setAcceptRecordIds(accLastIdList))
                .stream().filter(Objects::nonNull)
                .collect(Collectors.groupingBy(ReformCheckMeasure::getAcceptRecordId));
        // 已审核检测危害小项
        Map<Long, List<ReformCheckMeasure>> measurePassMap = acceptanceRecordService.getReformCheckMeasureList(new ReformCheckMeasure().setIsOld(false).setCheckIds(areadlyPassCheckList))
                .stream().filter(Objects::nonNull)
                .collect(Collectors.groupingBy(ReformCheckMeasure::getCheckId));
        // 更新数据
        Date date = new Date();
        // addList holds measures for existing items, updateList situation changes,
        // updateChangeTimeList change-time-only rows, reformAddParamList params for new items, and
        // addNewList measures whose item is created further down.
        List<ReformCheckMeasure> addList = new ArrayList<>();
        List<ReformCheckMeasure> updateList = new ArrayList<>();
        List<ReformCheckMeasure> updateChangeTimeList = new ArrayList<>();
        Set<ReformAddParam> reformAddParamList = new HashSet<>();
        List<ReformCheckMeasure> addNewList = new ArrayList<>();
        for (ReformItemBasic basic : updateCheckWithRiskList) {
            if (basic == null) {
                continue;
            }
            List<RiskExposeEvaluateData> dataList = Optional.ofNullable(evaluateDataListMap.get(basic.getRiskExposeEvaluateId()))
                    .orElse(new ArrayList<>());
            List<ReformCheckMeasure> checkMeasureList = Optional.ofNullable(measureMap.get(basic.getAccLastId()))
                    .orElse(new ArrayList<>());
            // An item with no current evaluation rows or no measures on its latest record is left
            // untouched, so no points get added to it either.
            if (CollectionUtils.isEmpty(dataList) || CollectionUtils.isEmpty(checkMeasureList)) {
                continue;
            }
            // Rows and measures are keyed as point name plus factor name with no separator, e.g.
            // W1@Grind@P3 and Dust give W1@Grind@P3Dust; for duplicate keys the later entry wins.
            Map<String, RiskExposeEvaluateData> stringRiskMap = dataList.stream().filter(Objects::nonNull)
                    .collect(Collectors.toMap(item -> item.getWorkshop() + "@" + item.getWorkName() + "@" + item.getCheckPoint() + item.getFactorName(),
                            Function.identity(), (a, b) -> b));
            Map<String, ReformCheckMeasure> stringMeasureMap = checkMeasureList.stream().filter(Objects::nonNull)
                    .collect(Collectors.toMap(item -> item.getPointName() + item.getFactoryName(),
                            Function.identity(), (a, b) -> b));
            // For passed items the comparison set is every non-old measure of the check, not just
            // the latest record's.
            Map<String, ReformCheckMeasure> stringMeasureAllMap = Optional.ofNullable(measurePassMap.get(basic.getReformItemSourceId())).orElse(new ArrayList<>()).stream().filter(Objects::nonNull)
                    .collect(Collectors.toMap(item -> item.getPointName() + item.getFactoryName(),
                            Function.identity(), (a, b) -> b));
            if (Arrays.asList(3, 4).contains(basic.getStatus().intValue())) {
                // 审核通过: 看看有没有新工作场所生成新整改
                boolean isHaveNewReform = false;
                for (RiskExposeEvaluateData evaluateData : dataList) {
                    // A level-1 row with no measure anywhere under the check yields a measure with
                    // no item or record yet; both are filled in after generation.
                    if (evaluateData != null && evaluateData.getCheckTouchLevel() == 1) {
                        String pointName = evaluateData.getWorkshop() + "@" + evaluateData.getWorkName() + "@" + evaluateData.getCheckPoint();
                        String name = pointName + evaluateData.getFactorName();
                        ReformCheckMeasure checkMeasure = stringMeasureAllMap.get(name);
                        if (checkMeasure != null) {
                            continue;
                        }
                        isHaveNewReform = true;
                        ReformCheckMeasure measure = new ReformCheckMeasure();
                        measure.setId(idworker.nextId());
                        measure.setCid(basic.getCid());
                        measure.setCheckId(basic.getReformItemSourceId());
                        measure.setChangeTime(DateUtil.getFromDate(basic.getLastUpdate()));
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
                // One new param per passed item with new points, reusing the item's name,
                // description, finder and check id, with the item's last update as find time.
                if (isHaveNewReform) {
                    ReformAddParam param = new ReformAddParam();
                    param.setCid(basic.getCid());
                    param.setFinderName(basic.getFinderName());
                    param.setFindTime(basic.getLastUpdate());
                    param.setName(basic.getName());
                    param.setReformItemSource(ReformSourceLiteEnum.ZYBWHYSJC.getValue());
                    param.setReformItemSourceId(basic.getReformItemSourceId());
                    param.setGenerationSource(ReformGenerationSourceEnum.JCCB.getValue());
                    param.setDescription(basic.getDescription());
                    reformAddParamList.add(param);
                } else {
                    // Without new points, each latest-record measure whose change time differs
                    // gets a change-time update; it keeps its existing update date and falls back
                    // to now only when that is null.
                    for (ReformCheckMeasure measure : checkMeasureList) {
                        if (measure == null || measure.getChangeTime().equals(DateUtil.getFromDate(basic.getLastUpdate()))) {
                            continue;
                        }
                        ReformCheckMeasure updateMeasure = new ReformCheckMeasure();
                        updateMeasure.setId(measure.getId());
                        updateMeasure.setChangeTime(DateUtil.getFromDate(basic.getLastUpdate()));
                        if (measure.getUpdateDate() != null) {
                            updateMeasure.setUpdateDate(measure.getUpdateDate());
                        } else {
                            updateMeasure.setUpdateDate(date);
                        }
                        updateChangeTimeList.add(updateMeasure);
                    }
                }
            } else {
                for (ReformCheckMeasure measure : checkMeasureList) {
                    if (measure == null) {
                        continue;
                    }
                    // Every measure whose change time differs from the item's last update is
                    // aligned, whatever its situation.
                    if (!measure.getChangeTime().equals(DateUtil.getFromDate(basic.getLastUpdate()))) {
                        ReformCheckMeasure updateMeasure = new ReformCheckMeasure();
                        updateMeasure.setId(measure.getId());
                        updateMeasure.setChangeTime(DateUtil.getFromDate(basic.getLastUpdate()));
                        updateMeasure.setUpdateDate(date);
                        updateChangeTimeList.add(updateMeasure);
                    }
                    // Situations 2 and 3 are settled and are not evaluated again.
                    if (Arrays.asList(2, 3).contains(measure.getSituation())) {
                        continue;
                    }
                    String name = measure.getPointName() + measure.getFactoryName();
                    RiskExposeEvaluateData evaluateData = stringRiskMap.get(name);
                    // A point no longer present gives situation 3 and a row no longer at level 1
                    // gives situation 2; both record 1 as the updater.
                    if (evaluateData == null) {
                        // 修改后数据被删除
                        measure.setSituation(3);
                        measure.setUpdateDate(date);
                        measure.setUpdateBy(1L);
                        updateList.add(measure);
                    } else if (evaluateData.getCheckTouchLevel() != 1) {
                        // 修改后数据被更新为非超标
                        measure.setSituation(2);
                        measure.setUpdateDate(date);
                        measure.setUpdateBy(1L);
                        updateList.add(measure);
                    }
                }
                // Level-1 rows with no measure on the latest record become new situation-0
                // measures linked to the item and that record.
                for (RiskExposeEvaluateData evaluateData : dataList) {
                    if (evaluateData != null && evaluateData.getCheckTouchLevel() == 1) {
                        String pointName = evaluateData.getWorkshop() + "@" + evaluateData.getWorkName() + "@" + evaluateData.getCheckPoint();
                        String name = pointName + evaluateData.getFactorName();
                        ReformCheckMeasure checkMeasure = stringMeasureMap.get(name);
                        if (checkMeasure != null) {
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

        // updateList is written before updateChangeTimeList, so for a row in both lists the
        // change-time write comes last.
        if (CollectionUtils.isNotEmpty(updateList)) {
            acceptanceRecordService.updateBatchReformCheckMeasure(updateList);
            XxlJobHelper.log("检测数据有更新的超标风险,其中智能处置小项数量："+ updateList.size() + "整改id例如：" +
                    updateList.stream().filter(item -> item != null && item.getReformId() != null)
                            .map(ReformCheckMeasure::getReformId).limit(10).toList());
        }
        if (CollectionUtils.isNotEmpty(updateChangeTimeList)) {
            acceptanceRecordService.updateBatchReformCheckMeasure(updateChangeTimeList);
        }
        // New items are generated first, then found by check id with the first match kept, and
        // each pending measure takes that item's id and latest record id.
        if (CollectionUtils.isNotEmpty(reformAddParamList)) {
            generateReform(new ArrayList<>(reformAddParamList));

            // 获取生成的整改单
            Map<Long, ReformItemBasic> acceptIdMap = dao.getReformItemBasicIdListBySourceId(reformAddParamList.stream().filter(Objects::nonNull).map(ReformAddParam::getReformItemSourceId).collect(Collectors.toList()))
                    .stream().filter(Objects::nonNull)
                    .collect(Collectors.toMap(ReformItemBasic::getReformItemSourceId, Function.identity(), (ol, ne) -> ol));

            for (ReformCheckMeasure measure : addNewList) {
                if (measure == null) {
                    continue;
                }
                ReformItemBasic basic = acceptIdMap.get(measure.getCheckId());
                // A pending measure with no item throws after logging, which rolls back the
                // surrounding transaction together with everything written above.
                if (basic == null) {
                    XxlJobHelper.log("处理需要新生成一份超标的风险异常：没有找到对应的整改单" + measure.getId());
                    throw new RuntimeException("处理需要新生成一份超标的风险异常：没有找到对应的整改单" + measure.getId());
                }
                measure.setReformId(basic.getId());
                measure.setAcceptRecordId(basic.getAccLastId());
            }
            addList.addAll(addNewList);
            XxlJobHelper.log("检测数据有更新的超标风险,其中有已审核额外再生成的数量："+ reformAddParamList.size() + "检测id例如：" +
                    reformAddParamList.stream().filter(Objects::nonNull).map(ReformAddParam::getReformItemSourceId).limit(10).toList());
        }
        // Measures for existing items and for freshly generated items are saved in one call.
        if (CollectionUtils.isNotEmpty(addList)) {
            acceptanceRecordService.saveBatchReformCheckMeasure(addList);
            XxlJobHelper.log("检测数据有更新的超标风险,其中有新增小项的数量："+ addList.size() + "检测id例如：" +
                    addList.stream().filter(Objects::nonNull).map(ReformCheckMeasure::getCheckId).distinct().limit(10).toList());
        }
    }

    /**
     * Gives the new acceptance record created on a failed acceptance its own measures. Measures of
     * the previous record are copied under new ids unless every one lacks a check id; in that case
     * they are rebuilt from the item's check and its over-limit evaluation rows.
     */
    private void backJCCBReform(ReformItemBasic entity, ReformItemAcceptanceRecord acc, ReformItemAcceptanceRecord backNewAcc, Long loginStaffId) {
        // No measures on the previous record means nothing to copy or rebuild.
        List<ReformCheckMeasure> checkMeasureList = acceptanceRecordService.getReformCheckMeasureList(new ReformCheckMeasure().setAcceptRecordId(acc.getId()));
        if (CollectionUtils.isEmpty(checkMeasureList)) {
            return;
        }
        // isOld is true only when every measure is non-null and has no check id; one measure with
        // a check id sends the whole list down the copy path.
        boolean isOld = checkMeasureList.stream().allMatch(item -> item != null && item.getCheckId() == null);
        if (!isOld) {
            // The loaded objects are re-keyed in memory and inserted as new rows under the new
            // record; the previous record's rows keep their ids.
            for (ReformCheckMeasure checkMeasure : checkMeasureList) {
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
        // The item's reformItemSourceId is used as the check id. A missing check or evaluation id
        // throws, rolling back the whole submission, including the acceptance record added by
        // saveOrSubmitReform.
        if (CollectionUtils.isEmpty(checkList) || checkList.get(0) == null || checkList.get(0).getRiskExposeEvaluateId() == null) {
            throw new RuntimeException("历史数据退回，没有找到对应的超标检测数据");
        }
        CheckPlan check = checkList.get(0);
        List<RiskExposeEvaluateData> list = dao.getEvaluateDataList(Collections.singletonList(check.getRiskExposeEvaluateId()), true);
        // The evaluation must still have over-limit rows, otherwise the rebuild fails the same
        // way.
        if (CollectionUtils.isEmpty(list)) {
            throw new RuntimeException("历史数据退回，没有找到对应的超标检测数据");
        }

        List<ReformCheckMeasure> addList = new ArrayList<>();
        // Rebuilt measures start at situation 0 with the check's update date as change time.
        for (RiskExposeEvaluateData evaluateData : list) {
            ReformCheckMeasure measure = new ReformCheckMeasure();
            measure.setId(idworker.nextId());
            measure.setCid(entity.getCid());
            measure.setCheckId(check.getId());
            measure.setChangeTime(check.getUpdateDate());
            measure.setReformId(entity.getId());
            measure.setAcceptRecordId(backNewAcc.getId());
            measure.setFactoryName(evaluateData.getFactorName());

            String pointName = evaluateData.getWorkshop() + "@" + evaluateData.getWorkName() + "@" + evaluateData.getCheckPoint();
            measure.setPointName(pointName);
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
        // Blank cids pass an empty list to getOccTypeFromCompanyGradeV3rec, and whatever cids it
        // returns are processed.
        List<String> needAddCidList = new ArrayList<>();
        if (StringUtils.isNotBlank(cids)) {
            needAddCidList = Arrays.stream(cids.split(",")).collect(Collectors.toList());
        }
        List<Long> allCidList = dao.getOccTypeFromCompanyGradeV3rec(needAddCidList);
        int num = 0;
        // Companies go in sublists from ListUtils.split with size 10000, each through the
        // DETECTION_ITEM3 branch of divideBatchGenKeyReform with data source WDC; that branch can
        // emit DETECTION_ITEM2 params as well. num adds up the source counts generateReform
        // returns.
        List<List<Long>> split = ListUtils.split(allCidList, 10000);
        for (int i = 0; i < split.size(); i++) {
            List<Long> cidList = split.get(i);
            Integer integer3 = divideBatchGenKeyReform(cidList, ReformGenerationSourceEnum.DETECTION_ITEM3.getValue(), currYear, ReformDataSourceEnum.WDC.getValue());
            num += integer3;
            // The progress message prints the total batch count before the current one, e.g. 3/1
            // after the first of three batches.
            XxlJobHelper.log("生成现状定期整改进行中," +"进度:" + split.size() + "/" +(i+1));
        }
        logger.info("生成现状定期整改结束,数量为{}", num);
        XxlJobHelper.log("生成现状定期整改结束,数量为{}", num);
    }

    /**
     * Creates exam-driven items from staff check records with a qualifying conclusion, at most one
     * per card id, for non-pilot, non-new companies. With isNotPush true it only logs the counts
     * and returns before any lookup or write.
     */
    @Override
    @Transactional
    public void autoAddReformByPhy(Boolean isNotPush, String cids, String dateStr) {
        List<Long> cidList = StringUtils.parseToLongList(cids);
        // Existing tj ids, the cids and the date string all go to getListByConclusions, which
        // supplies the candidate records.
        List<String> tjIds = dao.getExistTjId(cidList);
        // 过滤-试点项目企业
        List<PhcPhysicalStaffCheckInfo> list = dao.getListByConclusions(tjIds, cidList, dateStr);
        List<Long> pilotAndNewCompanyList = commandService.getPilotAndNewCompanyList(cidList);
        list = list.stream().filter(item -> (item != null && !pilotAndNewCompanyList.contains(item.getCid()))).collect(Collectors.toList());
        // 过滤重复cardId
        List<PhcPhysicalStaffCheckInfo> ysZybList = list.stream()
                .filter(item -> item != null && item.getCardId() != null)
                .collect(Collectors.toMap(PhcPhysicalStaffCheckInfo::getCardId, item -> item, (item1, item2) -> item1.getCreateDate().after(item2.getCreateDate()) ? item1 : item2))
                .values().stream().collect(Collectors.toList());
        // ysZybList keeps one record per card id, the later createDate winning and equal dates
        // keeping the second; records with no card id are dropped. When sizes differ, removeAll
        // leaves in list only the dropped records, which are then logged.
        if (!Objects.equals(list.size(), ysZybList.size())) {
            list.removeAll(ysZybList);
            XxlJobHelper.log("生成phy数据开始,存在重复cardId:" + list);
        }
        XxlJobHelper.log("生成phy数据开始,风险数量为："+ysZybList.size());
        List<Long> infoCidList = ysZybList.stream().filter(Objects::nonNull).map(PhcPhysicalStaffCheckInfo::getCid).distinct().collect(Collectors.toList());
        // The company id list is logged only when fewer than 5000 companies are involved.
        if (CollectionUtils.isNotEmpty(infoCidList) && infoCidList.size()<5000){
            //超过5000就不写入了
            XxlJobHelper.log("生成phy数据开始,企业数量为："+infoCidList);
        }

        // isNotPush 为 true 时只记录日志，不生成整改
        if (isNotPush) {
            return;
        }
        // Only numeric org codes are looked up as credit codes; a numeric code with no match gives
        // a null finder name, and a non-numeric code is used as the finder name itself.
        List<String> orgCodeList = ysZybList.stream().map(PhcPhysicalStaffCheckInfo::getOrgCode).filter(StringUtils::isNumber).distinct().collect(Collectors.toList());
        Map<String, ThirdOrganization> thirdOrganizationMap = thirdOrganizationService.getMapByCreditCode(orgCodeList);
        // Job-code and body-check-type lookups for setBusinessName, read through the dictionary
        // service's cache.
        Map<String, String> jobMap = dictionaryService.getDictValueByCodeCache((long)9);
        Map<String, String> bodyCheckTypeMap = dictionaryService.getDictValueByCodeCache((long)13);
        List<ReformAddParam> addList = ysZybList.stream().map(b -> {
            ReformAddParam addParam = new ReformAddParam();
            // A conclusion equal, ignoring case, to the YSZYB code gives YSZYB; any other
            // conclusion gives JJZ.
            addParam.setGenerationSource(PhyPhcCheckConclusionEnum.YSZYB.getCode().toString().equalsIgnoreCase(b.getConclusion()) ?
                    ReformGenerationSourceEnum.YSZYB.getValue() : ReformGenerationSourceEnum.JJZ.getValue());
            addParam.setReformItemSourceId(b.getSourceId());
            addParam.setReformMeasure(null);
            String orgName = b.getOrgCode();
            if (StringUtils.isNumber(b.getOrgCode())) {
                ThirdOrganization thirdOrganization = thirdOrganizationMap.get(b.getOrgCode());
                orgName = thirdOrganization != null ? thirdOrganization.getName() : null;
            }
            addParam.setFinderName(orgName);
            addParam.setName(setBusinessName(b, b.getCheckYear(), jobMap, bodyCheckTypeMap));
            addParam.setFindTime(b.getCreateDate());
            addParam.setCid(b.getCid());
            addParam.setReformItemSource(ReformSourceLiteEnum.ZYJKTJ.getValue());
            addParam.setDataSource(ReformDataSourceEnum.WDC.getValue());
            // The card id becomes tjBusinessId, which getListByTjBusinessIds queries later.
            addParam.setTjBusinessId(b.getCardId());
            return addParam;
        }).collect(Collectors.toList());
        // Params go to generateReform in sublists from ListUtils.split with size 5000, each a
        // separate call with its own cutoff check and merge pass.
        ListUtils.split(addList, 5000).forEach(this::generateReform);
    }

    /**
     * Builds year-workshop/job-person-checkType-conclusion. Job code 99-9999 uses the free-text
     * other job name. Example: year 2024, workshop W1, job Welder, person N, type T and conclusion
     * 3 give 2024-W1/Welder-N-T-疑似职业病. A missing workshop and job leave just the year; a
     * body-check type absent from its map prints as null; a conclusion other than 3 or 4 leaves
     * the name ending in a dash.
     */
    private String setBusinessName(PhcPhysicalStaffCheckInfo phcPhysicalStaffCheckInfo,Integer year, Map<String, String> jobMap,Map<String, String> bodyCheckTypeMap){
            String businessName = String.valueOf(year);
            String workName = "";
            // 岗位编码 99-9999 为其他岗位，取其他岗位名称
            if (!"99-9999".equals(phcPhysicalStaffCheckInfo.getJobCode())) {
                workName = jobMap.get(phcPhysicalStaffCheckInfo.getJobCode());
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
            return businessName + "-" + phcPhysicalStaffCheckInfo.getName() + "-" + bodyCheckTypeMap.get(phcPhysicalStaffCheckInfo.getBodyCheckType()) + "-" + conclusionStr;
    }

    /**
     * 保存/提交整改
     */
    @Override
    @Transactional(readOnly=false)
    public ReformItemBasic saveOrSubmitReform(ReformItemBasic entity, Long loginStaffId) {
        // The incoming status drives the flow: 2 or 4 submit work, 3 or 5 record an acceptance
        // result, and any other status saves without changing the record status. The entity must
        // carry its current acceptance record. After the record and item are saved, every source
        // of the item is given the item's status, files and completion fields.
        ReformItemAcceptanceRecord acc = entity.getAcceptance();
        Date currTime = new Date();
        // 提交整改（状态 2 或 4）
        if (entity.getStatus() != null && (entity.getStatus().intValue() == 2 || entity.getStatus().intValue() == 4)) {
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
                // One fixed item id additionally runs dao.updateSpecialBxFxhj.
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
                backNewAcc.setRequireFinishTime(entity.getAcceptance().getRequireFinishTime()); // 复制最新的要求完成时间
                backNewAcc.setReformItemId(entity.getId());
                backNewAcc.setCid(entity.getCid());
                // A failed acceptance opens a new record for the next round, carrying the required
                // finish time of the current one; its four name fields are then run through
                // SpringEncryptUtils.decrypt.
                acceptanceRecordService.add(backNewAcc, entity.getUpdateBy(), entity.getCid());
                backNewAcc.setReformDirectorName(SpringEncryptUtils.decrypt(backNewAcc.getReformDirectorName()));
                backNewAcc.setAcceptanceDirectorName(SpringEncryptUtils.decrypt(backNewAcc.getAcceptanceDirectorName()));
                backNewAcc.setReformCollaboratorName(SpringEncryptUtils.decrypt(backNewAcc.getReformCollaboratorName()));
                backNewAcc.setAcceptanceCollaboratorName(SpringEncryptUtils.decrypt(backNewAcc.getAcceptanceCollaboratorName()));

                // Items with generation source 3 also carry their check measures over to the new
                // record.
                if(entity.getGenerationSource() != null && entity.getGenerationSource().byteValue() == 3){
                    // 将检测整改措施复制到新的验收记录
                    backJCCBReform(entity, acc, backNewAcc, loginStaffId);
                }
            }
        }
        // The record is written first; its names, run through decrypt, and its dates are then
        // copied onto the item.
        acceptanceRecordService.update(acc, loginStaffId);
        acc.setReformDirectorName(SpringEncryptUtils.decrypt(acc.getReformDirectorName()));
        acc.setAcceptanceDirectorName(SpringEncryptUtils.decrypt(acc.getAcceptanceDirectorName()));
        acc.setReformCollaboratorName(SpringEncryptUtils.decrypt(acc.getReformCollaboratorName()));
        acc.setAcceptanceCollaboratorName(SpringEncryptUtils.decrypt(acc.getAcceptanceCollaboratorName()));
        entity.setActualFinishTime(acc.getActualFinishTime()); // 完成时间
        entity.setReformDirectorName(acc.getReformDirectorName()); // 完成人
        entity.setAcceptanceDate(acc.getAcceptanceDate()); // 验收时间
        entity.setAcceptanceDirectorName(acc.getAcceptanceDirectorName()); // 验收人
        // Reads the status as replaced above, so this clearing runs only when the value is 5 at
        // this point.
        if (entity.getStatus() != null && entity.getStatus().intValue() == 5) {
            // 退回
            entity.setActualFinishTime(null);
            entity.setReformDirectorName(null);
            entity.setAcceptanceDate(null);
            entity.setAcceptanceDirectorName(null);
        }
        // Saving a draft of an item that is currently TH keeps TH instead of overwriting it with
        // CG.
        if(Objects.equals(entity.getStatus(), ReformStatusEnum.CG.getValue())){
            // 草稿
            ReformItemBasic basicDb = getById(entity.getId());
            if(Objects.equals(basicDb.getStatus(), ReformStatusEnum.TH.getValue())){
                entity.setStatus(ReformStatusEnum.TH.getValue());
            }
        }
        update(entity,loginStaffId);

        // Sources follow the item: files, required acceptance time, status and completion fields
        // are copied from the saved entity to each one.
        List<ReformItemSource> sourceList = itemSourceService.getSourceListByBasicId(Collections.singletonList(entity.getId()));
        if (CollectionUtils.isEmpty(sourceList)) {
            return entity;
        }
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
        // Sources are written one row per call with updateByPrimaryKeySelective through
        // batchUpdateOrInsert.
        itemSourceService.batchUpdateOrInsert(sourceList, ReformItemSourceMapper.class, (item, mapper) -> mapper.updateByPrimaryKeySelective(item));

        // 如果是通过建档操作的，则要修改建档的整改状态
        if (entity.getStatus() != null && entity.getStatus().intValue() == 3) {
            changeStatusByCidAndGenerationSource(entity.getCid(), ReformGenerationSourceEnum.ARCHIVES.getValue(), null, loginStaffId, null);
            // 生成来源为 23 时重新生成该企业的现状定期整改
            if(entity.getGenerationSource().intValue() == 23){
                autoAddReformByCheckChild(entity.getCid().toString());
            }
        }
        return entity;
    }

    /**
     * Job entry that accepts items whose underlying work is complete. For each source in the
     * eight-source set plus DETECTION_ITEM2 and DETECTION_ITEM3, companies go through acceptDivide
     * in sublists from ListUtils.split with size 20000, and the per-source counts are logged.
     * Sources 22 and 23 use every company, pilot and new companies included; the others leave
     * those out.
     */
    @Override
    @Transactional
    public void autoAcceptance(String cids) {
        logger.info("自动验收整改定时任务开始");
        StringBuilder info = new StringBuilder();
        List<String> needAcceptCidList= StringUtils.parseToStringList(cids,",");
        //获取所有需要生成的企业
        List<Long> cidList = dao.getAllCompanyId(needAcceptCidList,false,false);
        List<Long> pilotAndNewCompanyList = commandService.getPilotAndNewCompanyList(cidList);
        // Null cids are dropped only from the filtered list; the unfiltered list used for sources
        // 22 and 23 keeps them.
        List<Long> excludePilotAndNewCompanyList = cidList.stream().filter(k -> Objects.nonNull(k) && !pilotAndNewCompanyList.contains(k)).collect(Collectors.toList());
        // A copy of the eight-source set, so adding the two detection sources leaves the set
        // itself unchanged.
        List<Byte> generationSourceValue = new ArrayList<>(ReformGenerationSourceEnum.getEightGenerationSourceValue());
        generationSourceValue.add(ReformGenerationSourceEnum.DETECTION_ITEM2.getValue());
        generationSourceValue.add(ReformGenerationSourceEnum.DETECTION_ITEM3.getValue());
        for (Byte generationSource : generationSourceValue) {
            int num = 0;
            if (generationSource == 22 || generationSource == 23) {
                for (List<Long> list : ListUtils.split(cidList, 20000)) {
                    List<ReformItemBasic> reformItemBasicList = acceptDivide(list, generationSource,currYear);
                    num += reformItemBasicList.size();
                }
            } else {
                for (List<Long> list : ListUtils.split(excludePilotAndNewCompanyList, 20000)) {
                    List<ReformItemBasic> reformItemBasicList = acceptDivide(list, generationSource,currYear);
                    num += reformItemBasicList.size();
                }
            }
            info.append(",验收整改项").append(generationSource).append("数量:").append(num);
        }
        logger.info("自动验收整改定时任务结束{}", info);
        XxlJobHelper.log(info.toString());
    }

    /**
     * Accepts, for one batch of companies and one source, every unaccepted item whose completion
     * rule holds, storing a per-company message in the latest record's reform measure through
     * makeAndUpdateReform with status 3. Returns the items chosen here, not the filtered list
     * makeAndUpdateReform returns.
     */
    @Transactional(readOnly = false)
    public List<ReformItemBasic> acceptDivide(List<Long> cidList, Byte generationSource,Integer year) {
        List<Integer> generationSources = Collections.singletonList(generationSource.intValue());
        // The three training sources are always fetched together, whichever one is asked for.
        if (ReformGenerationSourceEnum.TRAIN.getValue().equals(generationSource) || ReformGenerationSourceEnum.NOZYFZR.getValue().equals(generationSource) || ReformGenerationSourceEnum.NOGLRY.getValue().equals(generationSource)) {
            generationSources = Arrays.asList(ReformGenerationSourceEnum.TRAIN.getValue().intValue(), ReformGenerationSourceEnum.NOZYFZR.getValue().intValue(), ReformGenerationSourceEnum.NOGLRY.getValue().intValue());
        }
        List<ReformItemBasic> notAcceptReformList = dao.getNotAcceptanceList(cidList, generationSources,year);
        // Companies that actually have unaccepted items; the completion queries below run only for
        // them, and none means an empty result with no writes.
        List<Long> notAcceptCidList = notAcceptReformList.parallelStream().filter(Objects::nonNull).map(ReformItemBasic::getCid).filter(Objects::nonNull).distinct().collect(Collectors.toList());
        if (CollectionUtils.isEmpty(notAcceptCidList)) {
            return Collections.emptyList();
        }
        // Built per call and used only by sequential streams here, since SimpleDateFormat
        // instances are not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        // One message per company, shared by all its items; when several items of a company match,
        // the last message written wins.
        Map<Long, String> msgType = new HashMap<>();
        List<ReformItemBasic> needAcceptReformList = new ArrayList<>();
        // Objects.requireNonNull throws a NullPointerException when getByType finds no enum for
        // the source.
        switch (Objects.requireNonNull(ReformGenerationSourceEnum.getByType(generationSource))) {
            // Supervised companies are accepted with today's date in the message; otherwise a
            // declaration record must exist and its declare time is used.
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
            // A completed exam accepts the item unless the company is in the cached set from
            // getUnCompletedFangShangCidList with type 1, which blocks acceptance whatever exams
            // exist.
            case TJ:
                //已完成职业健康体检
                Set<Long> unCompletedFangShangCidList = redisClient.get("IReformItemBasicNewService", "getUnCompletedFangShangCidList1", 300L, () -> dao.getUnCompletedFangShangCidList(null, 1, "2025-10-01 00:00:00"));
                Map<Long, PhcPhysicalCheckV3221> physicalCheckMap = dao.getPhysicalCompletedMap(notAcceptCidList, "2025-10-01 00:00:00");
                needAcceptReformList = notAcceptReformList.stream().filter(item -> {
                    if (item == null) {
                        return false;
                    }
                    Long cid = item.getCid();
                    PhcPhysicalCheckV3221 phcPhysicalCheckV3221 = physicalCheckMap.get(cid);
                    if (phcPhysicalCheckV3221 != null) {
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
            // Same pattern with the type 2 cached set and a three-year check window. Month and day
            // in this message are not zero-padded, unlike the SimpleDateFormat messages.
            case DETECTION:
                //已完成定期检测
                Set<Long> unCompletedFangShangCidList2 = redisClient.get("IReformItemBasicNewService", "getUnCompletedFangShangCidList2", 300L, () -> dao.getUnCompletedFangShangCidList(null, 2, "2025-10-01 00:00:00"));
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
                        String msg = check.getCheckDateBegin().getYear() + "年" + check.getCheckDateBegin().getMonthValue() + "月" + check.getCheckDateBegin().getDayOfMonth() + "日，开展了职业病危害因素定期检测或评价";
                        msgType.put(cid, msg);
                        return true;
                    }
                    return false;
                }).collect(Collectors.toList());
                break;
            // TRAIN items need either training and list each one found; NOZYFZR items need type 12
            // training; NOGLRY items need type 13 training, 12 and 13 being the values passed to
            // getTrainCompletedMap.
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
                    if (ReformGenerationSourceEnum.TRAIN.getValue().equals(item.getGenerationSource()) && (zTrain != null || mTrain != null)) {
                        String msg = "";
                        if (zTrain != null) {
                            msg = format.format(zTrain.getCertCreateDate()) + ",已开展了主要负责人培训,";
                        }
                        // When only manager training exists the message holds just its note; with
                        // both, the type 12 note comes first.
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
            // Inverted rule: every item is accepted unless its company has an unfinished project.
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
            // Accepted when getProtectEquipCompleted reports the company for the given year.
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
            // Accepted when getWarnSignManageCompleted reports the company.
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
            // Accepted when getZjArchiveCountViewByCid reports the company's archives complete for
            // the year.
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
            // Accepted when a type 3 check falls within the three-year window.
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
                    // Generation for the accepted companies runs here, before makeAndUpdateReform
                    // below writes their status 3.
                    String cidStr = needAcceptReformList.stream().filter(item -> item != null && item.getCid() != null).map(ReformItemBasic::getCid).map(String::valueOf).collect(Collectors.joining(","));
                    autoAddReformByCheckChild(cidStr);
                }
                break;
            // A type 2 check in the one-year window wins; otherwise a type 3 check in the one-year
            // window also accepts.
            case DETECTION_ITEM2:
                //已完成定期检测或一次现状评价检测
                Map<Long, CheckPlan> checkPlan2Map = dao.getCheckCompletedMap(notAcceptCidList, "2025-10-01 00:00:00", Collections.singletonList(2), "one");
                Map<Long, CheckPlan> checkPlan3OneYearMap = dao.getCheckCompletedMap(notAcceptCidList, "2025-10-01 00:00:00", Collections.singletonList(3), "one");
                needAcceptReformList = notAcceptReformList.stream().filter(item -> {
                    if (item == null) {
                        return false;
                    }
                    Long cid = item.getCid();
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
            // Other sources choose nothing, so makeAndUpdateReform gets an empty list and writes
            // nothing.
            default:
                break;
        }
        makeAndUpdateReform(needAcceptReformList, msgType, (byte) 3, null);
        return needAcceptReformList;
    }

    /** 
    * @Desc: 将整改项、隐患项及验收记录更新为新的状态
    * param [needAcceptReformList 整改项, msgType 消息类型, status 新的状态, loginStaffId 操作人]
    */ 
    public List<ReformItemBasic> makeAndUpdateReform(List<ReformItemBasic> needAcceptReformList,
                                                      Map<Long, String> msgType, Byte status, Long loginStaffId) {
        // 使用现在的日期，保证统一一致
        Date date = new Date();
        // A status of -1, returned by the status helpers when a company has no underlying data,
        // leaves everything untouched and returns null.
        if (status == -1) return null;
        // Items already in the target status are dropped, so a repeat call with the same status
        // writes nothing and returns an empty list.
        if (CollectionUtils.isEmpty(needAcceptReformList)) {
            return Collections.emptyList();
        } else {
            // 过滤掉空对象及状态未变化的整改项
            needAcceptReformList = needAcceptReformList.stream().filter(item -> item != null && !item.getStatus().equals(status)).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(needAcceptReformList)) {
                return Collections.emptyList();
            }
        }
        // 1、收集整改项ID
        List<Long> collect1 = needAcceptReformList.stream().map(ReformItemBasic::getId).collect(Collectors.toList());
        // 2、查出所有的隐患记录
       List<ReformItemSource> sourceList = itemSourceService.getSourceListByBasicId(collect1);
        // 3、查出所有的验收记录
        List<ReformItemAcceptanceRecord> accListByReformItemIds = acceptanceRecordService.getListByReformItemIds(new HashSet<>(collect1));
        // 同一整改项存在多条验收记录时，取最新的记录做整改信息填充
        Map<Long, ReformItemAcceptanceRecord> collect = accListByReformItemIds.stream().filter(Objects::nonNull).collect(Collectors.toMap(ReformItemAcceptanceRecord::getReformItemId, Function.identity(), (a, b) -> a.getCreateDate().getTime() >= b.getCreateDate().getTime()?a:b));
        // Only the latest record of each item, by create date with ties keeping the first, is
        // updated. Example: records created at t1 and t2 leave the t1 record as it was.
        List<ReformItemAcceptanceRecord> accList = new ArrayList<>(collect.values());

        // 4、修改整改项、隐患项和验收记录的状态为新状态
        needAcceptReformList.forEach(item -> {
            if (item == null) return ;// 空对象直接跳过
            // 找出对应的验收记录
            ReformItemAcceptanceRecord record = collect.get(item.getId());
            // Items and sources copy names from the record before the record loop below replaces
            // its acceptance director with a fixed text, so they keep the record's previous
            // acceptance director.
            item.setStatus(status);
            item.setUpdateDate(date);
            if (loginStaffId != null) {
                item.setUpdateBy(loginStaffId);
            }
            // Statuses 0, 1 and 5 clear finish and acceptance data; 2 stamps only the finish time;
            // 3 and 4 stamp both with the same moment. Other statuses change only the status and
            // update fields.
            if (status == 0 || status == 1 || status == 5) {
                item.setActualFinishTime(null);
                item.setAcceptanceDate(null);
                if (record != null) {
                    item.setReformDirectorName(record.getReformDirectorName());
                }
                item.setAcceptanceDirectorName(null);
            }
            if (status == 2) {
                item.setActualFinishTime(date);
                if (record != null) {
                    item.setReformDirectorName(record.getReformDirectorName());
                }
                item.setAcceptanceDate(null);
                item.setAcceptanceDirectorName(null);
            }
            if (status == 3 || status == 4) {
                item.setActualFinishTime(date);
                item.setAcceptanceDate(date);
                if (record != null) {
                    item.setReformDirectorName(record.getReformDirectorName());
                    item.setAcceptanceDirectorName(record.getAcceptanceDirectorName());
                }
            }
        });
        // Sources get the same rules, matched to their item's latest record by reformItemId.
        sourceList.forEach(item -> {
            if (item == null) return ;// 空对象直接跳过
            // 找出对应的验收记录
            ReformItemAcceptanceRecord record = collect.get(item.getReformItemId());
            item.setStatus(status);
            item.setUpdateDate(date);
            if (loginStaffId != null) {
                item.setUpdateBy(loginStaffId);
            }
            if (status == 0 || status == 1 || status == 5) {
                item.setActualFinishTime(null);
                item.setAcceptanceDate(null);
                if (record != null) {
                    item.setReformDirectorName(record.getReformDirectorName());
                }
                item.setAcceptanceDirectorName(null);
            }
            if (status == 2) {
                item.setActualFinishTime(date);
                if (record != null) {
                    item.setReformDirectorName(record.getReformDirectorName());
                }
                item.setAcceptanceDate(null);
                item.setAcceptanceDirectorName(null);
            }
            if (status == 3 || status == 4) {
                item.setActualFinishTime(date);
                item.setAcceptanceDate(date);
                if (record != null) {
                    item.setReformDirectorName(record.getReformDirectorName());
                    item.setAcceptanceDirectorName(record.getAcceptanceDirectorName());
                }
            }
        });
        accList.forEach(acceptance -> {
            if (acceptance == null) return;// 空对象直接跳过
            acceptance.setUpdateDate(date);
            if (loginStaffId != null) {
                acceptance.setUpdateBy(loginStaffId);
            }
            // Statuses 3 and 4 close the record as status 3 and append the company's message to
            // the reform measure. Example: measure Fixed vent and message M give Fixed vent, a
            // line break, then M. A message map without the company's entry appends the text null,
            // and no map appends just the line break.
            if (status == 3 || status == 4) {
                acceptance.setAcceptanceDirectorName("自动验收");
                acceptance.setActualFinishTime(date);
                acceptance.setAcceptanceDate(date);
                acceptance.setAcceptanceResult(AcceptanceResultEnum.complete.getValue());
                acceptance.setAcceptanceResultExplain("已验收");
                acceptance.setStatus((byte) 3);
                if (CollectionUtils.isNotEmpty(msgType)) {
                    acceptance.setReformMeasure(((acceptance.getReformMeasure() != null) ? (acceptance.getReformMeasure() + "\n") : ("")) + msgType.get(acceptance.getCid()));
                } else {
                    acceptance.setReformMeasure((acceptance.getReformMeasure() != null) ? (acceptance.getReformMeasure() + "\n") : (""));
                }
            }
            // Status 2 moves the record to 1 and status 5 back to 0; statuses 0 and 1 touch only
            // the update stamps.
            if (status == 2) {
                acceptance.setActualFinishTime(date);
                acceptance.setAcceptanceDirectorName(null);
                acceptance.setAcceptanceDate(null);
                acceptance.setStatus((byte) 1);
            }
            if (status == 5) {
                acceptance.setActualFinishTime(null);
                acceptance.setAcceptanceDirectorName(null);
                acceptance.setAcceptanceDate(null);
                acceptance.setStatus((byte) 0);
            }

        });
        // Each list is written row by row with updateByPrimaryKeySelective through
        // batchUpdateOrInsert. Any failure is logged and rethrown unchecked, so the surrounding
        // transaction rolls back all three writes.
        try {
            if (CollectionUtils.isNotEmpty(needAcceptReformList))  {
                batchUpdateOrInsert(needAcceptReformList, ReformItemBasicMapper.class, (item, mapper) -> mapper.updateByPrimaryKeySelective(item));
            }
            if (CollectionUtils.isNotEmpty(sourceList)) {
                itemSourceService.batchUpdateOrInsert(sourceList, ReformItemSourceMapper.class, (item, mapper) -> mapper.updateByPrimaryKeySelective(item));
            }
            if (CollectionUtils.isNotEmpty(accList)) {
                acceptanceRecordService.batchUpdateOrInsert(accList, ReformItemAcceptanceRecordMapper.class, (item, mapper) -> mapper.updateByPrimaryKeySelective(item));
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("自动验收整改失败：企业ID为：" + needAcceptReformList.toString());
            throw new RuntimeException(e);
        }
        // The same list with its in-memory changes is returned once the writes succeed.
        return needAcceptReformList;

    }

    /**
    * @Desc: 新增整改
     */
    @Override
    @Transactional
    public void autoGenKeyFactorReform(String cids) {
        // Runs three generation passes in order for the given comma-separated cids: key-factor
        // items, then present-status items through autoAddReformByCheckChild, then the
        // document-only regeneration.
        List<String> needAddCidList = StringUtils.parseToStringList(cids, ",");
        autoGenKeyFactorReform(needAddCidList);
        autoAddReformByCheckChild(cids);
        // 仅补录文件的整改两个月后验收
        onlyFileAcceptReformAfterTwoMonth(cids);
    }

    /**
     * Generates the current year's key-factor items for the eight-source set, skipping sources 19
     * and 20, then updates items of gama-risk companies. THREE_TIME and GRJL run for every
     * selected company; the other sources run only for companies with no item this year, as
     * reported by getAlreadyGenerationSourceRisk.
     */
    public void autoGenKeyFactorReform(List<String> needAddCidList) {
        logger.info("生成整改开始");
        XxlJobHelper.log("生成整改开始");
        StringBuilder info = new StringBuilder();
        // 查询出符合条件的台账公司id
        List<Long> cidList = null;
        // 以2025-10-01为界使用不同的查询条件
        if (new Date().getTime() < DateUtils.parseDate("2025-10-01 00:00:00").getTime()) {
            cidList = dao.getAllCompanyId(needAddCidList, true, false);
        } else {
            cidList = dao.getAllCompanyId(needAddCidList, false, true);
        }
        // 1、排除试点企业/新增企业
        List<Long> pilotAndNewCompanyList = commandService.getPilotAndNewCompanyList(cidList);
        // Pilot and new companies are removed from the dao's list in place; the same removal is
        // applied later to the gama company list.
        cidList.removeAll(pilotAndNewCompanyList);
        // 2、待生成整改企业id=台账公司id-已经生成整改企业id
        List<Long> alreadyCidList = dao.getAlreadyGenerationSourceRisk(cidList, currYear);
        // 3、筛选需要新生成整改的企业集合
        List<Long> needGenerateCidList = cidList.stream().filter(Objects::nonNull).filter(item -> !alreadyCidList.contains(item)).collect(Collectors.toList());

        // 4、遍历生成源，跳过19、20
        for (Byte generationSource: ReformGenerationSourceEnum.getEightGenerationSourceValue()) {
            // 生成整改
            if (generationSource == 19 || generationSource == 20) continue;
            // THREE_TIME、GRJL 生成源使用全部企业，其余只使用未生成过整改的企业
            List<Long> currList = generationSource.equals(ReformGenerationSourceEnum.THREE_TIME.getValue()) || generationSource.equals(ReformGenerationSourceEnum.GRJL.getValue()) ? cidList : needGenerateCidList;
            int num = 0;
            // Sublists from ListUtils.split with size 10000 go through divideBatchGenKeyReform
            // with data source KEYFACTORY; num sums the source counts.
            List<List<Long>> split = ListUtils.split(currList, 10000);
            for (int i = 0; i < split.size(); i++) {
                List<Long> list = split.get(i);
                Integer integer = divideBatchGenKeyReform(list, generationSource, currYear, ReformDataSourceEnum.KEYFACTORY.getValue());
                num += integer;
                XxlJobHelper.log("类型:" + generationSource + ",进度:" + split.size() + "/" + (i+1));
            }
            info.append(",生成整改项").append(generationSource).append("数量:").append(num);
        }

        logger.info("生成整改结束{}",info);
        XxlJobHelper.log("生成整改结束{}", info);


        // 伽马风险企业的整改，以2025-09-01为界按不同方式更新
        List<Long> gamaCids = dao.getGaMaCompanyCid(cidList);
        // 剥离试点企业/新增企业
        gamaCids.removeAll(pilotAndNewCompanyList);
        // Gama items are updated in both tables with mode 1 before a second fixed moment and with
        // mode 2 from then on; the logged number is the sum of the two update counts.
        if (CollectionUtils.isNotEmpty(gamaCids)) {
            if (new Date().getTime() < DateUtils.parseDate("2025-09-01 00:00:00").getTime()) {
                Integer num1 = dao.updateGaMaReform(gamaCids, "reform_item_basic", 1);
                Integer num2 = dao.updateGaMaReform(gamaCids, "reform_item_source", 1);
                XxlJobHelper.log("更新伽马风险完成数量{}", num1 + num2);
            } else {
                Integer num3 = dao.updateGaMaReform(gamaCids, "reform_item_basic", 2);
                Integer num4 = dao.updateGaMaReform(gamaCids, "reform_item_source", 2);
                XxlJobHelper.log("更新伽马风险完成数量{}", num3 + num4);
            }
        }
    }

    /**
     * Builds key-factor params for one source and one batch of companies, passes them to
     * generateReform and returns its source count. Returns 0 for empty cids, a null source or a
     * null year; a source the switch does not handle builds nothing, and an unknown source throws
     * a NullPointerException. Params use the class findTime and KEY_FACTOR_PORTRAIT, except in the
     * DETECTION_ITEM3 branch, which uses ZYBWHYSJC.
     */
    @Override
    @Transactional
    public Integer divideBatchGenKeyReform(List<Long> cidList, Byte generationSource, Integer year, Byte dataSource) {
        if (CollectionUtils.isEmpty(cidList) || generationSource == null || year == null) {
            return 0;
        }
        // Built per call and used only by sequential streams here, since SimpleDateFormat
        // instances are not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        List<ReformAddParam> addParamList = new ArrayList<>();
        switch (Objects.requireNonNull(ReformGenerationSourceEnum.getByType(generationSource))) {
            case DECLARE: {
                //从来没有申报过，除去年度重点因素整改项已经是整改完成的
                //未开展项目申报
                Set<Long> declareNoCompletedList = dao.getDeclareNoCompletedList(cidList);
                // Companies without a declaration, minus those whose source-12 item was completed
                // this year, each get one param.
                Set<Long> declareCompletedByReformList = dao.getReformCompletedList(cidList, Collections.singletonList(12),year,true);
                declareNoCompletedList.removeAll(declareCompletedByReformList);
                declareNoCompletedList.forEach(cid -> {
                    String nameOrDescription = year + "年度-未开展职业病危害项目申报";
                    makeGenKeyReformAddParamList(addParamList, cid, findTime, nameOrDescription, ReformGenerationSourceEnum.DECLARE.getValue(), nameOrDescription, ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT.getValue(), dataSource);
                });
                break;
            }
            case TJ: {
                //已完成在岗期间体检的cid
                Set<Long> physicalCompletedList = dao.getPhysicalCompletedList(cidList, "2025-10-01 00:00:00");
                //以下cid视为已完成体检
                physicalCompletedList.add(99657571579381950L);
                physicalCompletedList.add(4927705139843381788L);
                //去除放射、接触类
                Set<Long> unCompletedFangShangCidList = redisClient.get("IReformItemBasicNewService", "getUnCompletedFangShangCidList1", 300L, () -> dao.getUnCompletedFangShangCidList(null, 1, "2025-10-01 00:00:00"));
                // The cached set is removed before completed source-10 items are added, so a
                // company in both still counts as completed.
                physicalCompletedList.removeAll(unCompletedFangShangCidList);
                Set<Long> physicalCompletedByReformList = dao.getReformCompletedList(cidList, Collections.singletonList(10),year,true);
                physicalCompletedList.addAll(physicalCompletedByReformList);

                //get在岗期间体检逾期map<cid,PhcPhysicalCheckV3221>  体检逾期时 存储的体检记录对象
                Map<Long, PhcPhysicalCheckV3221> physicalOverDuelMap = dao.getPhysicalOverDueMap(cidList, "2025-10-01 00:00:00","2025-07-01 00:00:00");
                // A company not counted as completed gets one TJ param; an empty completion set
                // means every company in the batch gets one. With an overdue exam record the name
                // changes and the description gains the record's check time plus one year,
                // formatted as yyyy年MM月dd日.
                cidList.forEach(cid -> {
                    String descriptionMore = "";
                    //cid已经完成不处理；未完成 则新增
                    if (CollectionUtils.isEmpty(physicalCompletedList) || !physicalCompletedList.contains(cid)) {
                        String nameOrDescription = year + "年度-未开展在岗期间职业健康体检";
                        //台账逾期情况下，注入对应逾期时间
                        if(!physicalOverDuelMap.isEmpty() && physicalOverDuelMap.containsKey(cid) && physicalOverDuelMap.get(cid)!=null && physicalOverDuelMap.get(cid).getCheckTime()!=null){
                            Date date = DateUtils.addYear(physicalOverDuelMap.get(cid).getCheckTime(), 1);
                            descriptionMore = "(逾期时间"+format.format(date)+")";
                            nameOrDescription = year + "年度-未开展在岗期间职业健康体检或存在体检逾期风险";

                        }
                        makeGenKeyReformAddParamList(addParamList, cid, findTime, nameOrDescription, ReformGenerationSourceEnum.TJ.getValue(), nameOrDescription+descriptionMore, ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT.getValue(), dataSource);
                    }
                });
                break;
            }
            case DETECTION: {
                //职业病危害因素定期检测和评价（3年一次）
                Set<Long> checkCompletedList = dao.getCheckCompletedList(cidList, "2025-10-01 00:00:00",null,"threeYear");
                // Same construction as TJ with the type 2 cached set, completed source-14 items
                // and a three-year window; the overdue date shown is the check begin date plus
                // three years.
                Set<Long> unCompletedFangShangCidList = redisClient.get("IReformItemBasicNewService", "getUnCompletedFangShangCidList2", 300L, () -> dao.getUnCompletedFangShangCidList(null, 2, "2025-10-01 00:00:00"));
                checkCompletedList.removeAll(unCompletedFangShangCidList);
                Set<Long> checkCompletedByReformList = dao.getReformCompletedList(cidList, Collections.singletonList(14),year,true);
                checkCompletedList.addAll(checkCompletedByReformList);
                Map<Long, CheckPlan> checkOverDuelMap = dao.getCheckOverDueMap(cidList, "2025-10-01 00:00:00","2025-07-01 00:00:00",null,"threeYear");
                cidList.forEach(cid -> {
                    String descriptionMore = "";
                    //cid已经完成不处理；未完成 则新增
                    if (CollectionUtils.isEmpty(checkCompletedList) || !checkCompletedList.contains(cid)) {
                        String nameOrDescription = year + "年度-未开展职业病危害因素定期检测或评价";
                        //台账逾期情况下，注入对应逾期时间
                        if (!checkOverDuelMap.isEmpty() && checkOverDuelMap.containsKey(cid)) {
                            CheckPlan checkPlan = checkOverDuelMap.get(cid);
                            if (checkPlan != null && checkPlan.getCheckDateBegin() != null) {
                                Date date = DateUtils.addYear(DateUtil.getDate(checkPlan.getCheckDateBegin()),3);//加3年为逾期时间
                                descriptionMore = "(逾期时间" + format.format(date) + ")";
                                nameOrDescription = year + "年度-职业病危害因素定期检测或评价存在逾期风险";
                            }
                        }
                        makeGenKeyReformAddParamList(addParamList, cid, findTime, nameOrDescription, ReformGenerationSourceEnum.DETECTION.getValue(), nameOrDescription + descriptionMore, ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT.getValue(), dataSource);
                    }
                });
                break;
            }
            case GRJL: {//岗位危害因素为辐射类，个人剂量监测，从来未开展或长期未开展
                // Companies without person dose monitoring, minus those whose source-11 item was
                // completed this year; an empty result ends the branch with no params.
                Set<Long> personDoseUnCompletedList = dao.getPersonDoseUnCompletedList(cidList);//个人剂量监测
                Set<Long> reformCompletedList = dao.getReformCompletedList(cidList, Collections.singletonList(11),year,true);
                personDoseUnCompletedList.removeAll(reformCompletedList);
                if (CollectionUtils.isEmpty(personDoseUnCompletedList)) {//cid全部已开展个人剂量监测
                    break;
                }
                //当前年度已生成的整改事项，按cid分组
                Map<Long, List<ReformItemBasic>> alreadyRiskList = dao.getReformByCidList(personDoseUnCompletedList,year).stream().filter(Objects::nonNull).collect(Collectors.groupingBy(ReformItemBasic::getCid));
                cidList.forEach(cid -> {
                    if (CollectionUtils.isNotEmpty(personDoseUnCompletedList) && personDoseUnCompletedList.contains(cid)) {
                        //未完成的cid新增一条事项，名称按已有数量叠加序号
                        String nameOrDescription = year + "年度-未按要求开展个人剂量监测风险";
                        if (alreadyRiskList.containsKey(cid)) {
                            // Names are numbered by how many items getReformByCidList returns for
                            // the company this year: two existing items make this one -3, none
                            // makes it -1.
                            int num = alreadyRiskList.get(cid).size() + 1;//序号=已存在记录数+1
                            nameOrDescription = nameOrDescription + "-"+num;
                        } else {
                            nameOrDescription = nameOrDescription + "-"+1;
                        }
                        makeGenKeyReformAddParamList(addParamList, cid, findTime, nameOrDescription, ReformGenerationSourceEnum.GRJL.getValue(), nameOrDescription, ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT.getValue(), dataSource);
                    }
                });
                break;
            }
            // Training completion merges certificate data with completed items of sources 19 and
            // 20 for types 12 and 13 respectively.
            case TRAIN:{
                //主要负责人和管理人员未接受教育培训或现职主要负责人、专兼职管理人员未参加专业培训；
                Set<Long> trainZCompletedList = dao.getTrainCompletedList(cidList, 12,"2025-10-01 00:00:00");//12-主要负责人
                //将完成重点因素整改的cid并入
                Set<Long> trainZCompletedReformList = dao.getReformCompletedList(cidList, Collections.singletonList(19),year,true);
                trainZCompletedList.addAll(trainZCompletedReformList);
                Set<Long> trainMCompletedList = dao.getTrainCompletedList(cidList, 13,"2025-10-01 00:00:00");//13-管理人员
                //将完成重点因素整改的cid并入
                Set<Long> trainMCompletedReformList = dao.getReformCompletedList(cidList, Collections.singletonList(20),year,true);
                trainMCompletedList.addAll(trainMCompletedReformList);
                //主要负责人逾期情况处理
                Map<Long, CertificateStaffDetail> train12OverduelMap = dao.getTrainOverdueMap(cidList, 12,"2025-10-01 00:00:00","2025-07-01 00:00:00");
                //管理人员逾期情况处理
                Map<Long, CertificateStaffDetail> train13OverduelMap = dao.getTrainOverdueMap(cidList, 13,"2025-10-01 00:00:00","2025-07-01 00:00:00");

                cidList.forEach(cid -> {
                    String descriptionMore = "";
                    //cid已经完成不处理；未完成 则新增
                    if ((CollectionUtils.isEmpty(trainZCompletedList) && CollectionUtils.isEmpty(trainMCompletedList)) || (!trainZCompletedList.contains(cid) && !trainMCompletedList.contains(cid))) {
                        String nameOrDescription = year + "年度-主要负责人与管理人员均未接受职业卫生培训";
                        //台账逾期情况下，注入对应逾期时间
                        if(!train12OverduelMap.isEmpty() && train12OverduelMap.containsKey(cid) && train12OverduelMap.get(cid)!=null && train12OverduelMap.get(cid).getValidityDate()!=null){
                            descriptionMore = "(主要负责人逾期时间"+format.format(train12OverduelMap.get(cid).getValidityDate())+")";
                            nameOrDescription = year + "年度-主要负责人与管理人员证书存在逾期风险";
                        }
                        // When both groups are overdue, the TRAIN description carries both notes,
                        // type 12 first.
                        if(!train13OverduelMap.isEmpty() && train13OverduelMap.containsKey(cid) && train13OverduelMap.get(cid)!=null && train13OverduelMap.get(cid).getValidityDate()!=null){
                            descriptionMore = descriptionMore+"(管理人员逾期时间"+format.format(train13OverduelMap.get(cid).getValidityDate())+")";
                            nameOrDescription = year + "年度-主要负责人与管理人员证书存在逾期风险";
                        }
                        makeGenKeyReformAddParamList(addParamList, cid, findTime, nameOrDescription, ReformGenerationSourceEnum.TRAIN.getValue(), nameOrDescription+descriptionMore, ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT.getValue(), dataSource);
                    }

                    if(!trainZCompletedList.contains(cid) || org.apache.commons.collections.CollectionUtils.isEmpty(trainZCompletedList)){
                        //主要负责人未完成职业卫生培训
                        String nameOrDescription = year + "年度-主要负责人未接受职业卫生培训";
                        String descriptionMoreStr = "";
                        if(!train12OverduelMap.isEmpty() && train12OverduelMap.containsKey(cid) && train12OverduelMap.get(cid)!=null && train12OverduelMap.get(cid).getValidityDate()!=null){
                            descriptionMoreStr = "(逾期时间"+format.format(train12OverduelMap.get(cid).getValidityDate())+")";
                            nameOrDescription = year + "年度-主要负责人职业卫生培训存在逾期风险";
                        }
                        makeGenKeyReformAddParamList(addParamList, cid, findTime, nameOrDescription, ReformGenerationSourceEnum.NOZYFZR.getValue(), nameOrDescription+descriptionMoreStr, ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT.getValue(), dataSource);
                    }

                    //管理人员未完成职业卫生培训
                    if(!trainMCompletedList.contains(cid) || org.apache.commons.collections.CollectionUtils.isEmpty(trainMCompletedList)){
                        String nameOrDescription = year + "年度-管理人员未接受职业卫生培训";
                        String descriptionMoreStr = "";
                        if(!train13OverduelMap.isEmpty() && train13OverduelMap.containsKey(cid) && train13OverduelMap.get(cid)!=null && train13OverduelMap.get(cid).getValidityDate()!=null){
                            descriptionMoreStr = "(逾期时间"+format.format( train13OverduelMap.get(cid).getValidityDate())+")";
                            nameOrDescription = year + "年度-管理人员职业卫生培训存在逾期风险";
                        }
                        makeGenKeyReformAddParamList(addParamList, cid, findTime, nameOrDescription, ReformGenerationSourceEnum.NOGLRY.getValue(), nameOrDescription+descriptionMoreStr, ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT.getValue(), dataSource);
                    }

                });
                break;
            }
            //存在未完成的三同时项目
            case THREE_TIME:{
                // Only companies with an unfinished project get a THREE_TIME param.
                Set<Long> threeTimeNoCompletedCidList = dao.getThreeSimultaneousNoCompleted(cidList, "2025-10-01 00:00:00");
                cidList.forEach(cid -> {
                    if(!CollectionUtils.isEmpty(threeTimeNoCompletedCidList) && threeTimeNoCompletedCidList.contains(cid)){
                        String nameOrDescription = year + "年度-存在未完成项目”三同时“";
                        makeGenKeyReformAddParamList(addParamList, cid, findTime, nameOrDescription, ReformGenerationSourceEnum.THREE_TIME.getValue(), nameOrDescription, ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT.getValue(), dataSource);
                    }
                });
                break;
            }
            //未配备个人防护用品
            case PROTECTION:{
                //配备的劳动者个人防护
                Set<Long> protectEquipCompletedList = dao.getProtectEquipCompleted(cidList, year);
                // One fixed company id is always treated as not equipped.
                protectEquipCompletedList.remove(99657571579393736L);//该cid不视为已配备
                cidList.forEach(cid->{
                    if(CollectionUtils.isEmpty(protectEquipCompletedList) || !protectEquipCompletedList.contains(cid)){
                        String nameOrDescription = year + "年度-未配备个人防护用品";
                        makeGenKeyReformAddParamList(addParamList,cid,findTime,nameOrDescription,ReformGenerationSourceEnum.PROTECTION.getValue(),nameOrDescription,ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT.getValue(),dataSource);
                    }
                });
                break;
            }
            //未设置警示标识
            case WARNING_SIGNS:{
                Set<Long> warnSignManageCompletedList = dao.getWarnSignManageCompleted(cidList, "2025-10-01 00:00:00");
                cidList.forEach(cid->{
                    if(CollectionUtils.isEmpty(warnSignManageCompletedList) || !warnSignManageCompletedList.contains(cid)){
                        String nameOrDescription = year + "年度-未设置警示标识";
                        makeGenKeyReformAddParamList(addParamList,cid,findTime,nameOrDescription,ReformGenerationSourceEnum.WARNING_SIGNS.getValue(),nameOrDescription,ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT.getValue(),dataSource);
                    }
                });
                break;
            }
            //未完善职业卫生档案
            case ARCHIVES:{
                //去除事项完成的cid
                Set<Long> healthManageFilesCompletedList = getZjArchiveCountViewByCid(cidList, year).parallelStream().filter(Objects::nonNull).collect(Collectors.toSet());
                cidList.forEach(cid->{
                    if(CollectionUtils.isEmpty(healthManageFilesCompletedList) || !healthManageFilesCompletedList.contains(cid)){
                        String nameOrDescription = year + "年度-未完善职业卫生档案";
                        makeGenKeyReformAddParamList(addParamList,cid,findTime,nameOrDescription,ReformGenerationSourceEnum.ARCHIVES.getValue(),nameOrDescription,ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT.getValue(),dataSource);
                    }
                });
                break;
            }
            //现状评价（3）已完成而定期检测（2）未完成，或现状评价未完成
            case DETECTION_ITEM3: {
                //职业病危害因素定期检测
                Set<Long> check3CompletedList = dao.getCheckCompletedList(cidList, "2025-10-01 00:00:00",Collections.singletonList(3),"threeYear");
                // Three completion sets: type 3 checks in the three-year window plus completed
                // source-23 items; type 3 checks in the one-year window plus
                // getCheck3ReformCompletedList; and type 2 checks in the one-year window plus
                // completed source-22 items and the second set.
                Set<Long> check3CompletedByReformList = dao.getReformCompletedList(cidList, Collections.singletonList(23),year,true);
                check3CompletedList.addAll(check3CompletedByReformList);
                Map<Long, CheckPlan> check3OverDuelMap = dao.getCheckOverDueMap(cidList, "2025-10-01 00:00:00","2025-07-01 00:00:00",Collections.singletonList(3),"threeYear");

                Set<Long> check3CompletedListCurr = dao.getCheckCompletedList(cidList, "2025-10-01 00:00:00",Collections.singletonList(3),"one");
                //整改完成的3类检测
                Set<Long> check3CompletedByReformListCurr = dao.getCheck3ReformCompletedList(cidList, "2025-10-01 00:00:00");
                //合并后清空集合
                check3CompletedListCurr.addAll(check3CompletedByReformListCurr);
                // The merged set already holds these ids, so clearing the source set leaves it
                // unchanged.
                check3CompletedByReformListCurr.clear();


                Set<Long> check2CompletedList = dao.getCheckCompletedList(cidList, "2025-10-01 00:00:00",Collections.singletonList(2),"one");
                Set<Long> check2CompletedByReformList = dao.getReformCompletedList(cidList, Collections.singletonList(22),year,true);
                check2CompletedList.addAll(check2CompletedByReformList);
                check2CompletedList.addAll(check3CompletedListCurr);//增加3类完成情况集合
                Map<Long, CheckPlan> check2OverDuelMap = dao.getCheckOverDueMap(cidList, "2025-10-01 00:00:00","2025-07-01 00:00:00",Collections.singletonList(2),"one");

                cidList.forEach(cid -> {
                    // A company with a completed type 3 check gets a DETECTION_ITEM2 param only
                    // when no type 2 or recent type 3 completion covers it; any other company gets
                    // a DETECTION_ITEM3 param. Both overdue notes add three years to the check
                    // begin date.
                    if (!CollectionUtils.isEmpty(check3CompletedList) && check3CompletedList.contains(cid)) {//cid已完成现状评价
                        if(CollectionUtils.isEmpty(check2CompletedList) || !check2CompletedList.contains(cid)) {//定期检测未完成时新增事项
                            String name = year + "年度-未开展定期检测";
                            String description = "职业病危害风险类别为严重的企业,未按要求每年开展定期检测";
                            //台账逾期情况下，注入对应逾期时间
                            if (!check2OverDuelMap.isEmpty() && check2OverDuelMap.containsKey(cid)) {
                                CheckPlan checkPlan = check2OverDuelMap.get(cid);
                                if (checkPlan != null && checkPlan.getCheckDateBegin() != null) {
                                    Date date = DateUtils.addYear(DateUtil.getDate(checkPlan.getCheckDateBegin()),3);
                                    name = year + "年度-定期检测存在逾期风险";
                                    description = description + "(逾期时间" + format.format(date) + ")";
                                }
                            }
                            // Both present-status params carry ZYBWHYSJC, so their find time in
                            // generateReform is set through the generation-source list rather than
                            // the reformItemSource list.
                            makeGenKeyReformAddParamList(addParamList, cid, findTime, name,  ReformGenerationSourceEnum.DETECTION_ITEM2.getValue(), description, ReformSourceLiteEnum.ZYBWHYSJC.getValue(), dataSource);
                        }
                    }else{
                        String name = year + "年度-未开展现状评价";
                        String description = "职业病危害风险类别为严重的企业,未按要求3年开展一次现状评价";
                        //台账逾期情况下，注入对应逾期时间
                        if (!check3OverDuelMap.isEmpty() && check3OverDuelMap.containsKey(cid)) {
                            CheckPlan checkPlan = check3OverDuelMap.get(cid);
                            if (checkPlan != null && checkPlan.getCheckDateBegin() != null) {
                                Date date = DateUtils.addYear(DateUtil.getDate(checkPlan.getCheckDateBegin()),3);
                                name = year + "年度-现状评价存在逾期风险";
                                description = description + "(逾期时间" + format.format(date) + ")";
                            }
                        }
                        makeGenKeyReformAddParamList(addParamList, cid, findTime, name,  ReformGenerationSourceEnum.DETECTION_ITEM3.getValue(), description, ReformSourceLiteEnum.ZYBWHYSJC.getValue(), dataSource);
                    }
                });
                break;
            }
        }

        // 生成源为23时先过滤已存在的事项
        if(generationSource == (byte)23){
            List<ReformAddParam> addParamList1 = filterGenerationSource2324AlreadyExist(addParamList, year);
            return generateReform(addParamList1);
        }
        //生成隐患的其他生成源走这里
        return generateReform(addParamList);
    }

    /**
     * Regenerates TJ and DETECTION items for companies that dao reports as resolved only by
     * documents, and only while the current time lies between two fixed moments, bounds included;
     * outside them it returns at once. Pilot and new companies are removed just before
     * generateReform.
     */
    @Transactional
    public void onlyFileAcceptReformAfterTwoMonth(String cids) {
        long date3 = new Date().getTime();
        long date1 = DateUtils.parseDate("2025-12-01 00:00:00").getTime();
        long date2 = DateUtils.parseDate("2026-01-01 00:00:00").getTime();
        if (date3 < date1 || date3 > date2) {
            return;
        }
        // Local values shadow the class fields of the same names. These params carry
        // KEY_FACTOR_PORTRAIT, so generateReform replaces this find time with the class findTime.
        Date findTime = DateUtils.parseDate("2025-07-01 00:00:11");
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        String effectiveDateStr = "2025-10-01 00:00:00";
        String overDateStr = "2025-07-01 00:00:00";

        Byte dataSource = ReformDataSourceEnum.KEYFACTORY.getValue();

        //体检
        List<ReformAddParam> addParamList = new ArrayList<>();
        List<String> needAddCidList = new ArrayList<>();
        if (StringUtils.isNotBlank(cids)) {
            needAddCidList = Arrays.stream(cids.split(",")).collect(Collectors.toList());
        }
        List<Long> cidListPhy = dao.onlyFileAcceptReformAfterTwoMonthPhy(needAddCidList);
        // The long literals autobox to Long, so List.remove(Object) runs and these two company ids
        // are removed by value rather than by index.
        cidListPhy.remove(99657571579381950L);
        cidListPhy.remove(4927705139843381788L);
        if (CollectionUtils.isNotEmpty(cidListPhy)) {
            Map<Long, PhcPhysicalCheckV3221> physicalOverDuelMap = dao.getPhysicalOverDueMap(cidListPhy, effectiveDateStr, overDateStr);
            XxlJobHelper.log("获取所有体检仅作证材料化解的企业id（超过两个月无有效数据）" + cidListPhy);
            cidListPhy.forEach(cid -> {
                String descriptionMore = "";
                String nameOrDescription = currYear + "年度-未开展在岗期间职业健康体检";
                if (!physicalOverDuelMap.isEmpty() && physicalOverDuelMap.containsKey(cid)) {
                    if (physicalOverDuelMap.get(cid) != null && physicalOverDuelMap.get(cid).getCheckTime() != null) {
                        Date date = DateUtils.addYear(physicalOverDuelMap.get(cid).getCheckTime(), 1);
                        descriptionMore = "(逾期时间" + format.format(date) + ")";
                        nameOrDescription = currYear + "年度-未开展在岗期间职业健康体检或存在体检逾期风险";
                    }
                }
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
                        Date date = DateUtils.addYear(DateUtil.getDate(checkPlan.getCheckDateBegin()), 3);
                        descriptionMore = "(逾期时间" + format.format(date) + ")";
                        nameOrDescription = currYear + "年度-职业病危害因素定期检测或评价存在逾期风险";
                    }
                }
                makeGenKeyReformAddParamList(addParamList, cid, findTime, nameOrDescription, ReformGenerationSourceEnum.DETECTION.getValue(), nameOrDescription + descriptionMore, ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT.getValue(), dataSource);
            });
        }

        // Each cid string is parsed with Long.parseLong, so a non-numeric entry throws
        // NumberFormatException; blank cids give an empty list.
        List<Long> needAddCidList2 = needAddCidList.stream().map(Long::parseLong).collect(Collectors.toList());
        //过滤试点企业和新企业
        List<Long> pilotAndNewCompanyList = commandService.getPilotAndNewCompanyList(needAddCidList2);
        List<ReformAddParam> collect = addParamList.stream()
                .filter(item -> item != null && !pilotAndNewCompanyList.contains(item.getCid()))
                .collect(Collectors.toList());
        generateReform(collect);
    }

    /**
     * Appends one param for a non-null cid with the given fields; a null cid adds nothing. Fields
     * not passed here, such as reformMeasure, stay unset.
     */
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

    /**
     * Removes params of companies that already have an unaccepted item this year. A company with
     * an unaccepted source-23 item loses all its params, whatever their source; among those left,
     * a company with a 22 param and an unaccepted source-22 item loses all its params. Example: a
     * company with an open 23 item and fresh 22 and 23 params keeps neither.
     */
    public List<ReformAddParam> filterGenerationSource2324AlreadyExist(List<ReformAddParam> addParamList, Integer year) {
        if (CollectionUtils.isEmpty(addParamList)) {
            return new ArrayList<>();
        }
        List<Long> xianZhuangCidList = addParamList.stream().filter(item -> item != null && item.getGenerationSource() == 23).map(ReformAddParam::getCid).collect(Collectors.toList());
        //已有生成来源23、22未验收整改的企业不再重复生成
        if (CollectionUtils.isNotEmpty(xianZhuangCidList)) {
            List<Long> xianZhuangNotAccList = dao.getNotAcceptanceList(xianZhuangCidList, Collections.singletonList(23), year).stream().filter(item -> item != null && item.getCid() != null).map(ReformItemBasic::getCid).collect(Collectors.toList());
            addParamList = addParamList.stream().filter(item -> !xianZhuangNotAccList.contains(item.getCid())).collect(Collectors.toList());
            xianZhuangNotAccList.clear();
        }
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
     * Returns the companies whose archives count as complete for the year: not reported by
     * getThreeTimeReformByCid, with document types 2, 3 and 4 done, and then either type 5 done or
     * reported by getReformCompletedList for source 10 with a null year and flag. Works on a copy,
     * so the caller's list is not changed, and returns an empty list as soon as a step leaves
     * nothing.
     */
    public List<Long> getZjArchiveCountViewByCid(List<Long> cidList, Integer year) {
        List<Long> cidListTemp = new ArrayList<>(cidList);
        if (CollectionUtils.isEmpty(cidListTemp)) {
            return Collections.emptyList();
        }
        List<Long> needReformCidList = itemBasicService.getThreeTimeReformByCid(cidListTemp);
        cidListTemp.removeAll(needReformCidList);
        if (CollectionUtils.isEmpty(cidListTemp)) {
            return Collections.emptyList();
        }
        List<Integer> archiveTypeList = Arrays.asList(2, 3, 4);
        List<Long> list234 = dao.get234Completed(cidListTemp, archiveTypeList, year.toString());
        if (CollectionUtils.isEmpty(list234)) {
            return Collections.emptyList();
        }
        List<Long> list5 = dao.getDoc5Completed(list234);
        // 增补物理因素
        Set<Long> physicalReformCompletedList = dao.getReformCompletedList(list234, Collections.singletonList(10), null, null);
        // Merged ids are deduplicated only when the source-10 set adds something.
        if (CollectionUtils.isNotEmpty(physicalReformCompletedList)) {
            list5.addAll(physicalReformCompletedList);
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
        // The status and businessId arguments are forwarded only to commandService for pilot and
        // new companies; for other companies the new status is computed from the company's data by
        // changeStatusDivide.
        if (cid == null || generationSource == null) {
            return;
        }
        // 是否是试点或新企业 是则交由commandService处理
        List<Long> pilotAndNewCompanyList = commandService.getPilotAndNewCompanyList(List.of(cid));
        if (pilotAndNewCompanyList.contains(cid)) {
            commandService.changeStatusByCidAndGenerationSource(cid, generationSource, status, loginStaffId, businessId);
            return;
        }
        //是否是培训 如果是 以下类型都查，然后走培训逻辑
        List<Integer> generationSources;
        // Any of the three training sources loads unaccepted items of all three.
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
     * Checks projects in a fixed priority: any AUDIT project gives DYS, else any BACK or
     * PROJECT_MANDATORY_ANNUAL_UPDATE gives TH, else any DRAFT gives CG, else WC; no projects
     * gives -1. Example: projects in DRAFT and AUDIT give DYS.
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
     * A certificate counts as finished when its status is null, PASSED or NONEEDAPPROVAL and its
     * validity date is on or after the effective moment; one such certificate gives WC. Otherwise
     * any WAITAPPROVAL certificate gives DYS, else CG; no certificates gives -1.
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
     * Computes a status for one company and source and applies it to its unaccepted items through
     * makeAndUpdateReform, returning the computed status. Returns null for no items, for ARCHIVES
     * and for unhandled sources; a null enum from getByType makes the switch throw a
     * NullPointerException.
     */
    public Byte changeStatusDivide(List<ReformItemBasic> notAcceptReformList, Byte generationSource, Long cid, Integer year, Long loginStaffId) {
        Byte status = null;
        if (CollectionUtils.isEmpty(notAcceptReformList)) {
            return status;
        }
        switch (ReformGenerationSourceEnum.getByType(generationSource)) {
            // TRAIN and NOZYFZR use type 12 certificates and update TRAIN and NOZYFZR items;
            // NOGLRY uses type 13 and updates TRAIN and NOGLRY items, so a TRAIN item can be moved
            // by either call.
            case TRAIN:
            case NOZYFZR: {
                status = getTrainReformChangeStatus(cid, 12, effectiveDateStr);
                List<ReformItemBasic> collect1819 = notAcceptReformList.stream()
                        .filter(item -> item.getGenerationSource().equals(ReformGenerationSourceEnum.NOZYFZR.getValue()) || item.getGenerationSource().equals(ReformGenerationSourceEnum.TRAIN.getValue()))
                        .collect(Collectors.toList());
                makeAndUpdateReform(collect1819, null, status, loginStaffId);
                break;
            }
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
            // ARCHIVES sets status 3 directly when archives are complete and updates nothing
            // otherwise; the returned status stays null, so the caller refreshes nothing.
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

    /***
     * @param cid companyId
     * @param year year
     * @return ReformStatusEnum
     */
    private Byte getProtectReformChangeStatus(Long cid, Integer year) {
        // Any record with report state 4 or 5 issued in the given year or later gives WC;
        // otherwise any record in state 2 gives DYS, else CG; no records gives -1.
        List<ProtectEquipIssueRecord> allProtectEquip = dao.getAllProtectEquip(Collections.singletonList(cid), null);

        if (CollectionUtils.isEmpty(allProtectEquip)) {
            return -1;
        }

        boolean isFinish = allProtectEquip.parallelStream().anyMatch(item -> item.getReportState() != null &&
                (item.getReportState().equals(4) || item.getReportState().equals(5))
                && item.getIssuedTime() != null && DateUtils.getYear(item.getIssuedTime()) >= year);
        if (isFinish) {
            return ReformStatusEnum.WC.getValue();
        }


        boolean isAUDIT = allProtectEquip.parallelStream().anyMatch(item -> item.getReportState() != null && item.getReportState().equals(2));
        if (isAUDIT) {
            return ReformStatusEnum.DYS.getValue();
        }
        return ReformStatusEnum.CG.getValue();
    }

    /***
     * @param cid companyId
     * @param effectiveDateStr effectiveDate
     * @return Byte
     */
    private Byte getWarnSignReformChangeStatus(Long cid, String effectiveDateStr) {
        // A sign record with report state 4 or 5 whose change time plus three years reaches the
        // effective moment gives WC; otherwise state 2 gives DYS, else CG; no records gives -1.
        List<WarnSignManage> list = dao.getAllWarnSign(Collections.singletonList(cid));

        if (CollectionUtils.isEmpty(list)) {
            return -1;
        }

        boolean isFinish = list.parallelStream().anyMatch(item -> item.getReportState() != null &&
                (item.getReportState().equals(4) || item.getReportState().equals(5))
                && item.getChangeTime() != null && DateUtils.addYear(item.getChangeTime(), 3).getTime() >=
                DateUtils.parseDate(effectiveDateStr).getTime());
        if (isFinish) {
            return ReformStatusEnum.WC.getValue();
        }

        boolean isAUDIT = list.parallelStream().anyMatch(item -> item.getReportState() != null && item.getReportState().equals(2));
        if (isAUDIT) {
            return ReformStatusEnum.DYS.getValue();
        }
        return ReformStatusEnum.CG.getValue();
    }

    /***
     * 先后将暂停状态置为 true 和 false
     * @param reformIds reformIds
     * @return void
     */
    @Transactional
    public void setPauseStatus(List<Long> reformIds) {
        // Both writes run in one transaction and the stored value ends as false; an empty or null
        // list writes nothing.
        if (CollectionUtils.isNotEmpty(reformIds)) {
            dao.setPauseStatus(reformIds, true);
            dao.setPauseStatus(reformIds, false);
        }
    }

    private void setQueryListConditions(RiskResolveResSearch searchVo) {
        if (StringUtils.isNotBlank(searchVo.getRiskTypeStr())) {
            List<Integer> collect = Arrays.stream(searchVo.getRiskTypeStr().split(",")).map(Integer::valueOf).collect(Collectors.toList());
            searchVo.setRiskTypeStrList(collect);
        }
        setIsCurrent(searchVo);
    }

    private void setIsCurrent(RiskResolveResSearch searchVo) {
        if (searchVo.getCompanyLevel() != null) {
            if (searchVo.getCompanyLevel().equals(1)) {
                searchVo.setIsCurrent(true);
                if (Objects.equals(searchVo.getAreaLevel(), Byte.valueOf((byte) 1)) || Objects.equals(searchVo.getAreaLevel(), Byte.valueOf((byte) 2))) {
                    searchVo.setCompanyLevel(searchVo.getAreaLevel().intValue());
                } else {
                    searchVo.setCompanyLevel(0);
                }
            } else if (searchVo.getCompanyLevel().equals(2)) {
                searchVo.setIsCurrent(false);
                if (Objects.equals(searchVo.getAreaLevel(), Byte.valueOf((byte) 1)) || Objects.equals(searchVo.getAreaLevel(), Byte.valueOf((byte) 2))) {
                    searchVo.setCompanyLevel(searchVo.getAreaLevel().intValue());
                } else {
                    searchVo.setCompanyLevel(0);
                }
            }
        } else {
            searchVo.setIsCurrent(null);
        }
    }

    /***
     * 风险数量
     * @param searchVo searchVo
     * @return List<RiskResolveInfoVo>
     */
    public List<RiskResolveInfoVo> getRiskCountList(SearchParam searchVo) {
        // Overwrites the caller's year with the year at call time before querying.
        searchVo.setYear(DateUtils.getThisYear());
        return dao.getNoResolvedNum(searchVo);
    }

    @Override
    public List<ReformItemBasic> getListByTjBusinessIds(List<String> tjIds) {
        // Empty ids return an empty list without a query; otherwise valid items outside status 10
        // whose tjBusinessId is among the ids are returned.
        if (CollectionUtils.isEmpty(tjIds)) {
            return Collections.emptyList();
        }
        Example example = new Example(ReformItemBasic.class);
        example.createCriteria()
                .andNotEqualTo("status", 10)
                .andIn("tjBusinessId", tjIds)
                .andEqualTo("isValid", true);
        return getListByExample(example);
    }

    public List<ReformItemBasic> getPhysicalAbnormalReform(List<Long> cids, Integer year) {
        // Empty cids return an empty list without a query.
        if (CollectionUtils.isEmpty(cids)) {
            return Collections.emptyList();
        }

        return dao.getPhysicalAbnormalReform(cids, year);
    }

    public List<ReformItemBasic> queryNotAccReform(List<Long> cids, List<Byte> generationSources, Integer year) {
        // Empty cids return an empty list without a query; the sources and year go to the mapper
        // unchanged.
        if (CollectionUtils.isEmpty(cids)) {
            return Collections.emptyList();
        }

        return dao.queryNotAccReform(cids, generationSources, year);
    }

    public Set<Long> getReformOverCheckRiskId(List<Long> cidList, Map<String, Object> paramMap) {
        // Empty cids return an empty set without a query.
        if (CollectionUtils.isEmpty(cidList)) {
            return Collections.emptySet();
        }
        return dao.getReformOverCheckRiskId(cidList);
    }

    public Set<Long> getReformOverCheckRiskId2(List<Long> checkPlanIdList, Map<String, Object> paramMap) {
        if (CollectionUtils.isEmpty(checkPlanIdList)) {
            return Collections.emptySet();
        }
        // paramMap must be non-null; its factoryName entry, cast to String, may be absent and is
        // then passed as null.
        String factoryName = (String) paramMap.get("factoryName");
        return dao.getReformOverCheckRiskId2(checkPlanIdList, factoryName);
    }

    /**
     * Builds the acceptance view of one item for the requested record. The record is picked from
     * all the item's records by id; when none matches, the latest record stays in place while the
     * view still reports the requested id. Throws ServiceException for an unknown item or an item
     * with no records.
     */
    public ReformAcceptRecordViewVo getReformAcceptanceRecordToHse(Long reformId, Long acceptanceId, Map<String, String> map) {
        ReformAcceptRecordViewVo vo = new ReformAcceptRecordViewVo();
        ReformItemBasic reform = this.getByIdAndRecordDetail(reformId);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        if (reform == null) {
            throw new ServiceException("风险不存在");
        }
        vo.setDbReform(reform);
        //从验收记录列表中取出指定的验收记录
        if (CollectionUtils.isNotEmpty(reform.getAceptanceList())) {
            reform.getAceptanceList().stream().filter(Objects::nonNull).filter(e -> e.getId().equals(acceptanceId)).findFirst().ifPresent(reform::setAcceptance);
        }
        ReformItemAcceptanceRecord acceptance = reform.getAcceptance();
        if (acceptance == null) {
            throw new ServiceException("验收记录不存在");
        }
        // File id strings are resolved for the acceptance, finished and programme files; blank
        // strings leave those lists unset.
        if (StringUtils.isNotBlank(acceptance.getAcceptanceFiles())) {
            String fileIds = acceptance.getAcceptanceFiles();
            List<SysFileModel> files = fileService.getListByIds(fileIds);
            acceptance.setAcceptanceFilesList(files);
        }
        if (StringUtils.isNotBlank(acceptance.getReformFinishedFiles())) {
            String fileIds = acceptance.getReformFinishedFiles();
            List<SysFileModel> files = fileService.getListByIds(fileIds);
            acceptance.setReformFinishedFilesList(files);
        }
        if (StringUtils.isNotBlank(acceptance.getReformProgrammeFiles())) {
            List<SysFileModel> files = fileService.getListByIds(acceptance.getReformProgrammeFiles());
            acceptance.setReformSolutionFilesList(files);
        }
        vo.setId(acceptanceId);
        vo.setReformDirector(acceptance.getReformDirectorName());//整改负责人
        // The reform measure is HTML-unescaped for display, as it is before saving on submission.
        vo.setReformMeasure(StringEscapeUtils.unescapeHtml(acceptance.getReformMeasure()));
        vo.setReformItemSourceId(String.valueOf(reform.getReformItemSourceId()));//风险来源
        if (acceptance.getRequireFinishTime() != null) {
            vo.setRequireFinishTime(acceptance.getRequireFinishTime());//要求完成日期
        }
        vo.setReformFinishedFilesList(acceptance.getReformFinishedFilesList());
        vo.setStatus(acceptance.getStatus());
        vo.setActualFinishTime(acceptance.getActualFinishTime());//完成日期
        vo.setFindTime(reform.getFindTime());//发现日期
        //处理方式
        vo.setDealMeasure(acceptance.getDealMeasure());
        vo.setDealMeasureName(acceptance.getDealMeasureName());
        vo.setThirdOrgId(acceptance.getThirdOrgId());
        vo.setThirdOrgName(acceptance.getThirdOrgName());
        vo.setDealTimeBegin(Objects.nonNull(acceptance.getDealTimeBegin()) ? dateFormat.format(acceptance.getDealTimeBegin()) : "");
        vo.setDealTimeEnd(Objects.nonNull(acceptance.getDealTimeEnd()) ? dateFormat.format(acceptance.getDealTimeEnd()) : "");
        //验收
        vo.setAcceptanceDirectorName(acceptance.getAcceptanceDirectorName());
        vo.setAcceptanceDate(acceptance.getAcceptanceDate());//验收日期
        vo.setAcceptanceFileList(acceptance.getAcceptanceFilesList());
        vo.setReformProgrammeFiles(acceptance.getReformProgrammeFiles());
        vo.setReformSolutionFilesList(acceptance.getReformSolutionFilesList());
        vo.setAcceptanceResult(acceptance.getAcceptanceResult());//整改结论
        vo.setAcceptanceResultExplain(acceptance.getAcceptanceResultExplain());//结论支撑说明
        //风险整改相关展示
        vo.setTjReformSolution(acceptance.getTjReformSolution());
        vo.setNextStartDate(acceptance.getNextStartDate());
        // TJ items in status 0, 1 or 5 also get the suggestion map from getTjReformSolutionMap.
        if (Objects.equals(reform.getGenerationSource(), ReformGenerationSourceEnum.TJ.getValue()) && reform.getStatus() != null && Arrays.asList((byte) 0, (byte) 1, (byte) 5).contains(reform.getStatus())) {
            vo.setTjReformSolutionMap(this.getTjReformSolutionMap(reform.getCid()));
        }
        // For JCCB items the view flags whether any old-style measure exists under this record.
        if (reform.getGenerationSource().equals(ReformGenerationSourceEnum.JCCB.getValue())) {
            List<Long> accOldIdList = acceptanceRecordService.getReformCheckMeasureList(new ReformCheckMeasure().setIsOld(true).setAcceptRecordId(acceptance.getId()))
                    .stream().filter(Objects::nonNull).map(ReformCheckMeasure::getAcceptRecordId).distinct().collect(Collectors.toList());
            vo.setCheckMeasureIsOld(accOldIdList.contains(acceptance.getId()));
        }
        return vo;
    }

    /**
     * Returns at most one suggestion, under key 7, for a TJ item. No evaluation gives the check
     * prompt; a first evaluation with no data rows gives an empty map. Otherwise rows are scanned
     * in order and the first rule that fires returns its message: factor 567 with any reading
     * above 85, factor 567 or a factor whose type contains 放射因素 with no recent exam, or a GBZ188
     * factor outside the two-year list.
     */
    public Map<String, String> getTjReformSolutionMap(Long cid) {
        if (cid == null) {
            return Collections.emptyMap();
        }
        // The three factor id sets are cached with an expiry argument of 43200 and hold ids as
        // strings, matching the string factor ids of the data rows.
        Map<String, String> map = new HashMap<>();
        //放射因素类所有id
        Set<String> fangSheIdList = redisClient.get("HarmFactorServiceImpl", "getFangSheIdList", 43200L, () -> {
            return harmFactorService.getAllListIncludeInvalid()
                    .stream().filter(d1 -> StringUtils.isNotBlank(d1.getType()) && d1.getType().contains("放射因素")).map(HarmFactor::getId)
                    .map(String::valueOf)
                    .collect(Collectors.toSet());
        });
        Set<String> touchTwoYearFactoryIdList = redisClient.get("HarmFactorServiceImpl", "touchTwoYearFactoryIdList", 43200L, () -> {
            return dao.geTouchTwoYearFactoryIdList()
                    .stream()
                    .map(HarmFactor::getId)
                    .map(String::valueOf)
                    .collect(Collectors.toSet());
        });
        //属于GBZ188的危害因素id
        Set<String> GBZ188IdList = redisClient.get("HarmFactorServiceImpl", "getGBZ188IdList", 43200L, () -> {
            return harmFactorService.getAllListIncludeInvalid()
                    .stream().filter(d1 -> Objects.equals(1, d1.getBelongGbz188())).map(HarmFactor::getId).map(String::valueOf)
                    .collect(Collectors.toSet());
        });
        // Recent exam completion for this company as of now; an empty result lets the exam-based
        // rules fire.
        Set<Long> physicalCompletedList = dao.getPhysicalCompletedList2(Collections.singletonList(cid), DateUtils.formatDateTime(new Date()));
        // Latest evaluation among check types 2, 3 and 4 with its data rows; only the first
        // returned evaluation is read.
        List<RiskExposeEvaluate> lastEv = riskExposeEvaluateService.getLastEv(new EvQueryParam().setCid(cid).setCheckTypeList(Arrays.asList(2L, 3L, 4L)).setIsQueryRiskData(true));
        if (CollectionUtils.isEmpty(lastEv)) {
            map.put("7", "请及时开展职业病危害因素检测并督促检测机构上传检测数据");
            return map;
        }
        if (lastEv.get(0) == null || CollectionUtils.isEmpty(lastEv.get(0).getDataList())) {
            return Collections.emptyMap();
        }
        List<RiskExposeEvaluateData> evaluateDataList = lastEv.get(0).getDataList();
        //判断噪声数据是否超过85dB
        boolean factoryZy = evaluateDataList.stream().anyMatch(d1 -> d1 != null && StringUtils.isNotBlank(d1.getFactorId()) && d1.getFactorId().equals("567") && StringUtils.isNotBlank(d1.getNoiseLevel()) && d1.getNoiseLevel().trim().matches("[-+]?[0-9]*\\.?[0-9]+([eE][-+]?[0-9]+)?") && Double.parseDouble(d1.getNoiseLevel()) > 85);
        for (RiskExposeEvaluateData d : evaluateDataList) {
            if (d == null) {
                continue;
            }
            // Rows whose factor name contains 其他粉尘 get factor id 654 before the id checks, so they
            // are judged as that factor.
            if (StringUtils.isNotBlank(d.getFactorName()) && d.getFactorName().contains("其他粉尘")) {
                d.setFactorId("654");
            }
            if (StringUtils.isBlank(d.getFactorId())) {
                continue;
            }
            String factorId = d.getFactorId();
            // Factor 567 rows never reach the GBZ188 rule; they either return a message or are
            // skipped.
            if (factorId.equals("567")) {
                if (factoryZy) {
                    map.put("7", "最近一次检测报告中存在强度超过85dB（A）的噪声");
                    return map;
                } else if (CollectionUtils.isEmpty(physicalCompletedList)) {
                    map.put("7", "最近一次在岗体检时间已经超过2年");
                    return map;
                }
                continue;
            }
            if (fangSheIdList.contains(factorId)) {
                if (CollectionUtils.isEmpty(physicalCompletedList)) {
                    map.put("7", "最近一次在岗体检时间已经超过2年");
                    return map;
                }
                continue;
            }
            if (GBZ188IdList.contains(factorId)) {
                if (!touchTwoYearFactoryIdList.contains(factorId)) {
                    map.put("7", "最近一次检测报告中存在体检周期为1年内（含）的危害因素");
                    return map;
                }
            }
        }
        return map;
    }

    /***
     * @param reformItem reformItem
     * @param loginStaffId loginStaffId
     * @return ReformItemBasic
     */
    @Transactional
    public ReformItemBasic saveGenerationAccToHes(ReformItemBasic reformItem, Long loginStaffId, Map<String, String> map) {
        // Validates and submits an acceptance for an item in status 0, 1 or 5 through
        // saveOrSubmitReform, within this method's transaction. Checks run in order: the item
        // exists, the cid matches the stored one, the reform director is not an organization name;
        // then the required finish time is set, TJ single choice is enforced and the status is
        // checked.
        ReformItemBasic basic = this.getByIdAndRecordDetail(reformItem.getId());
        if (basic == null) {
            throw new ServiceException("未查询到整改信息，整改失败！");
        }
        // A cid differing from the stored item's rejects the request with a session-switch
        // message.
        if (!Objects.equals(basic.getCid(), reformItem.getCid())) {
            throw new ServiceException("本次登录已切换账号，请关闭页面重试！");
        }
        ReformItemAcceptanceRecord acceptance = reformItem.getAcceptance();
        if (acceptance != null && StringUtils.isNotBlank(acceptance.getReformDirectorName())) {
            String reformDirectorName = acceptance.getReformDirectorName();
//          根据整改负责人名称获取ThirdOrg
            ThirdOrganization thirdOrganization = thirdOrganizationService.getByName(reformDirectorName);
            if (thirdOrganization != null) {
                throw new ServiceException("整改负责人不能为检测机构，请重新填写");
            }

        }
        Date findTime = basic.getFindTime();
        if (findTime != null && acceptance != null) {
            // A reform found in 2023 gets the fixed deadline 2023-09-30. Any other year gets the
            // find date plus 60 days, for example 2024-03-01 becomes 2024-04-30. The deadline is
            // set on the submitted acceptance.
            if (DateUtils.getYear(findTime) == 2023) {
                Date date = DateUtils.parseDate("2023-09-30 00:00:00");
                acceptance.setRequireFinishTime(date);
            } else {
                Date date = DateUtils.addDay(findTime, 60);
                acceptance.setRequireFinishTime(date);
            }
        }

        // For TJ reforms, a submitted solution containing a comma is rejected because only one
        // option may be chosen.
        if (Objects.equals(basic.getGenerationSource(), ReformGenerationSourceEnum.TJ.getValue())) {
            if (acceptance != null && acceptance.getTjReformSolution() != null) {
                if (acceptance.getTjReformSolution().contains(",")) {
                    throw new ServiceException("该选项只能单选");
                }
            }
        }
        // The stored generation source replaces the submitted one, so saveOrSubmitReform's
        // source-specific steps follow the stored item.
        reformItem.setGenerationSource(basic.getGenerationSource());
        if (basic.getStatus() != null && Arrays.asList((byte) 0, (byte) 1, (byte) 5).contains(basic.getStatus())) {
            this.saveOrSubmitReform(reformItem, loginStaffId);
        } else {
            throw new ServiceException("当前状态不允许修改");
        }
        return reformItem;
    }

    /**
     * 删除整改
     *
     * @param cidList           企业id
     * @param generationSources 整改来源
     * @param idList            整改id
     */
    @Override
    @Transactional
    public void deleteReform(List<Long> cidList, List<Byte> generationSources, List<Long> idList) {
        // Soft delete: matched basic items and sources get isValid false and are written with
        // updater 1; acceptance records are not touched. The two filters are independent and both
        // apply when both are given. By cid and source, items and sources are matched on their own
        // cid and generationSource; by id, sources are matched through reformItemId.
        if (CollectionUtils.isNotEmpty(cidList) && CollectionUtils.isNotEmpty(generationSources)) {
            Example example = new Example(ReformItemBasic.class);
            example.createCriteria().andIn("cid", cidList).andIn("generationSource", generationSources);
            List<ReformItemBasic> list = getListByExample(example);
            for (ReformItemBasic basic : list) {
                if (basic == null) {
                    continue;
                }
                basic.setIsValid(false);
                updateByPrimaryKey(basic, 1L);
            }

            Example example2 = new Example(ReformItemSource.class);
            example2.createCriteria().andIn("cid", cidList).andIn("generationSource", generationSources);
            List<ReformItemSource> list2 = itemSourceService.getListByExample(example2);
            for (ReformItemSource source : list2) {
                if (source == null) {
                    continue;
                }
                source.setIsValid(false);
                itemSourceService.updateByPrimaryKey(source, 1L);
            }
        }
        if (CollectionUtils.isNotEmpty(idList)) {
            Example example = new Example(ReformItemBasic.class);
            example.createCriteria().andIn("id", idList);
            List<ReformItemBasic> list = getListByExample(example);
            for (ReformItemBasic basic : list) {
                if (basic == null) {
                    continue;
                }
                basic.setIsValid(false);
                updateByPrimaryKey(basic, 1L);
            }

            Example example2 = new Example(ReformItemSource.class);
            example2.createCriteria().andIn("reformItemId", idList);
            List<ReformItemSource> list2 = itemSourceService.getListByExample(example2);
            for (ReformItemSource source : list2) {
                if (source == null) {
                    continue;
                }
                source.setIsValid(false);
                itemSourceService.updateByPrimaryKey(source, 1L);
            }
        }
    }

    /**
     * 通过任务推送 体检和检测导致的整改
     *
     * @param id 任务id
     */
    @Transactional
    public void pushPhyAndCheckAbnormalReform(Long id) {
        // 获取检测和体检导致的整改
        List<ReformAddParam> list = dao.getPhyAndCheckAbnormalReform(id);

        // 生成整改
        generateReform(list);
    }

    /**
     * 根据企业id 和 推送类型 预估首次风险预警时间
     */
    public Map<Long, LocalDate> estimateRiskFirstWarningTime(List<Long> cidList, Byte generationSource) {
        // Estimates, per company, when a risk of the given source would first be pushed within the
        // next three months. Each cid gets a date strictly inside that window, null when no date
        // falls inside it or none is needed, or the errorDate marker when the data suggests the
        // risk should already exist. Empty cids or a null source give an empty map, and so do
        // sources without a branch.
        if (CollectionUtils.isEmpty(cidList) || generationSource == null) {
            return Collections.emptyMap();
        }
        Map<Long, LocalDate> map = new HashMap<>();
        // The window crosses a year boundary when today's month is 10 or later, since three months
        // on lands in the next calendar year; that decides which lastWarnDate is used.
        LocalDate beginWarnDay = LocalDate.now();

        // 这里默认预警提前到达3个月
        LocalDate endWarnDay = beginWarnDay.plusMonths(3);

        // 最后预警日：预警区间跨年时取结束日期所在年的6月30日，否则取当年的10月31日
        LocalDate lastWarnDate = endWarnDay.getYear() != beginWarnDay.getYear() ?
                endWarnDay.withMonth(7).withDayOfMonth(1).minusDays(1) :
                beginWarnDay.withMonth(11).withDayOfMonth(1).minusDays(1);

        // 异常数据的标记日期
        LocalDate errorDate = LocalDate.parse("2050-01-01");

        switch (Objects.requireNonNull(ReformGenerationSourceEnum.getByType(generationSource))) {
            // The exam date plus one year is the due date; missing data or a due date already past
            // is flagged, otherwise the day after the due date is tried. Example: a due date ten
            // days ahead gives a candidate eleven days ahead, inside the window.
            case TJ:
                Map<Long, LocalDate> physicalDateMap = dao.getPhysicalDateMap(cidList).stream().filter(item -> item != null && item.getTime() != null && item.getCid() != null).collect(Collectors.toMap(CidTimeVo::getCid, CidTimeVo::getTime, (a, b) -> a));
                for (Long cid : cidList) {
                    LocalDate phyDate = physicalDateMap.get(cid);
                    if (phyDate == null || phyDate.plusYears(1).isBefore(beginWarnDay)) {
                        logger.error("获取预估风险预警时间异常：体检模块不存在有效数据，但是没有推送风险:{}", cid);
                        map.put(cid, errorDate);
                        continue;
                    }
                    setBackWarnTimeMap(cid, phyDate.plusYears(1).plusDays(1), beginWarnDay, endWarnDay, map);
                }
                break;
            // Same as TJ with a three-year cycle.
            case DETECTION:
                Map<Long, LocalDate> checkDateMap = dao.getCheckDateMap(cidList).stream().filter(item -> item != null && item.getTime() != null && item.getCid() != null).collect(Collectors.toMap(CidTimeVo::getCid, CidTimeVo::getTime, (a, b) -> a));
                for (Long cid : cidList) {
                    LocalDate checkDate = checkDateMap.get(cid);
                    if (checkDate == null || checkDate.plusYears(3).isBefore(beginWarnDay)) {
                        logger.error("获取预估风险预警时间异常：检测模块不存在有效数据，但是没有推送风险:{}", cid);
                        map.put(cid, errorDate);
                        continue;
                    }
                    setBackWarnTimeMap(cid, checkDate.plusYears(3).plusDays(1), beginWarnDay, endWarnDay, map);
                }
                break;
            // Companies without project data get null. From lastWarnDate on, every company with
            // data is flagged. Otherwise a null date, or a date whose anniversary is on or after
            // lastWarnDate, uses lastWarnDate; an earlier anniversary already past is flagged,
            // else the day after it is tried.
            case THREE_TIME:
                Map<Long, LocalDate> threeSimultaneousDateMap = new HashMap<>();
                dao.getThreeSimultaneousDateMap(cidList).stream().filter(item -> item != null && item.getCid() != null).forEach(item ->
                        threeSimultaneousDateMap.put(item.getCid(), item.getTime())
                );
                for (Long cid : cidList) {
                    if (!threeSimultaneousDateMap.containsKey(cid)) {
                        // 没有三同时数据的企业也放入map，保证map与cidList大小一致
                        map.put(cid, null);
                        continue;
                    }
                    // 今天已到最后预警日，风险应已推送
                    if (DateUtil.isAfterOrEqual(beginWarnDay, lastWarnDate)) {
                        map.put(cid, errorDate);
                        logger.error("获取预估风险预警时间异常：三同时风险推送异常，如果今天是在7.31号当天或者之后，这个时候应该已经推送了三同时风险才对:{}", cid);
                        continue;
                    }
                    LocalDate threeSimultaneousDate = threeSimultaneousDateMap.get(cid);
                    // 填报时间为空或填报时间+1年不早于最后预警日时，取最后预警日；否则取填报时间+1年+1天
                    if (threeSimultaneousDate == null || DateUtil.isAfterOrEqual(threeSimultaneousDate.plusYears(1), lastWarnDate)) {
                        setBackWarnTimeMap(cid, lastWarnDate, beginWarnDay, endWarnDay, map);
                    } else {
                        LocalDate localDate = threeSimultaneousDate.plusYears(1);

                        // 预测时间早于今天，风险应已推送
                        if (localDate.isBefore(beginWarnDay)) {
                            map.put(cid, errorDate);
                            logger.error("获取预估风险预警时间异常：三同时风险推送异常：预测时间小于当前时间，这个时候应该已经推送了三同时风险才对:{}", cid);
                            continue;
                        }
                        setBackWarnTimeMap(cid, localDate.plusDays(1), beginWarnDay, endWarnDay, map);
                    }
                }
                break;
            // Archives complete for currYear give null. Last year's item date plus one year is
            // used, capped at lastWarnDate; with no such date lastWarnDate is used. The year
            // looked up is the window end's year minus one.
            case ARCHIVES:
                Set<Long> archivesCompletedList = getZjArchiveCountViewByCid(cidList, currYear).parallelStream().filter(Objects::nonNull).collect(Collectors.toSet());

                // 获取上一年的整改时间
                Map<Long, LocalDate> lastYearArchivesDateMap = dao.getLastYearReformDateMap(cidList, ReformGenerationSourceEnum.ARCHIVES.getValue(), endWarnDay.getYear() - 1).stream().filter(item -> item != null && item.getTime() != null && item.getCid() != null).collect(Collectors.toMap(CidTimeVo::getCid, CidTimeVo::getTime, (a, b) -> a));

                for (Long cid : cidList) {
                    // 今年档案已完成
                    if (CollectionUtils.isNotEmpty(archivesCompletedList) && archivesCompletedList.contains(cid)) {
                        map.put(cid, null);
                        continue;
                    }
                    if (DateUtil.isAfterOrEqual(beginWarnDay, lastWarnDate)) {
                        map.put(cid, errorDate);
                        logger.error("获取预估风险预警时间异常：档案风险推送异常：这个时候应该已经推送了档案风险才对:{}", cid);
                        continue;
                    }

                    LocalDate localDate = lastYearArchivesDateMap.get(cid);
                    // 没有上一年的整改时间，或其加一年后超过最后预警日时，取最后预警日
                    if (localDate == null || localDate.plusYears(1).isAfter(lastWarnDate)) {
                        localDate = lastWarnDate;
                    } else {
                        localDate = localDate.plusYears(1);
                    }
                    setBackWarnTimeMap(cid, localDate, beginWarnDay, endWarnDay, map);
                }
                break;
            // A training date before today is flagged; otherwise the day after it is tried, with
            // no cycle added.
            case TRAIN:
                Map<Long, LocalDate> trainDateMap = dao.getTrainDateMap(cidList).stream().filter(item -> item != null && item.getTime() != null && item.getCid() != null).collect(Collectors.toMap(CidTimeVo::getCid, CidTimeVo::getTime, (a, b) -> a));
                for (Long cid : cidList) {
                    LocalDate trainDate = trainDateMap.get(cid);
                    if (trainDate == null || trainDate.isBefore(beginWarnDay)) {
                        logger.error("获取预估风险预警时间异常：培训模块不存在有效数据，但是没有推送风险:{}", cid);
                        map.put(cid, errorDate);
                        continue;
                    }
                    setBackWarnTimeMap(cid, trainDate.plusDays(1), beginWarnDay, endWarnDay, map);
                }
                break;
            // The three-year anniversary of the sign date is the candidate, replaced by last
            // year's item date plus one year when that exists; with neither, lastWarnDate is
            // tried.
            case WARNING_SIGNS:
                Map<Long, LocalDate> warningSignsDateMap = dao.getWarningSignsDateMap(cidList).stream().filter(item -> item != null && item.getTime() != null && item.getCid() != null).collect(Collectors.toMap(CidTimeVo::getCid, CidTimeVo::getTime, (a, b) -> a));

                // 查找上一年的整改数据
                Map<Long, LocalDate> lastYearWarningDateMap = dao.getLastYearReformDateMap(cidList, ReformGenerationSourceEnum.WARNING_SIGNS.getValue(), endWarnDay.getYear() - 1).stream().filter(item -> item != null && item.getTime() != null && item.getCid() != null).collect(Collectors.toMap(CidTimeVo::getCid, CidTimeVo::getTime, (a, b) -> a));

                for (Long cid : cidList) {
                    LocalDate warningSignsDate = warningSignsDateMap.get(cid);
                    // A company whose warning signs stay valid until the end of the warning window
                    // gets null here.
                    if (warningSignsDate != null && DateUtil.isAfterOrEqual(warningSignsDate.plusYears(3), endWarnDay)) {
                        map.put(cid, null);
                        continue;
                    }
                    if (DateUtil.isAfterOrEqual(beginWarnDay, lastWarnDate)) {
                        map.put(cid, errorDate);
                        logger.error("获取预估风险预警时间异常：警示标识推送异常，如果今天是在7.31号或者之后，这个时候应该已经推送了警示标识风险才对:{}", cid);
                        continue;
                    }
                    LocalDate localDate = null;
                    if (warningSignsDate != null) {
                        localDate = warningSignsDate.plusYears(3);
                    }
                    // 有上一年的整改时间时，以其为准
                    if (lastYearWarningDateMap.get(cid) != null) {
                        localDate = lastYearWarningDateMap.get(cid).plusYears(1);
                    }

                    if (localDate == null) {
                        setBackWarnTimeMap(cid, lastWarnDate, beginWarnDay, endWarnDay, map);
                    } else {
                        if (localDate.isBefore(beginWarnDay)) {
                            map.put(cid, errorDate);
                            logger.error("获取预估风险预警时间异常：警示标识风险推送异常：这个时候应该已经推送了警示标识风险才对:{}", cid);
                            continue;
                        }
                        setBackWarnTimeMap(cid, localDate.plusDays(1), beginWarnDay, endWarnDay, map);
                    }
                }
                break;
            // A protection date in the window end's year or later gives null. The candidate is the
            // protection date plus one year, replaced by last year's item date plus one year when
            // present; with neither, lastWarnDate is tried.
            case PROTECTION:
                Map<Long, LocalDate> protectionDateMap = dao.getProtectionDateMap(cidList).stream().filter(item -> item != null && item.getTime() != null && item.getCid() != null).collect(Collectors.toMap(CidTimeVo::getCid, CidTimeVo::getTime, (a, b) -> a));
                // 查找上一年的整改数据
                Map<Long, LocalDate> lastYearProtectionDateMap = dao.getLastYearReformDateMap(cidList, ReformGenerationSourceEnum.PROTECTION.getValue(), endWarnDay.getYear() - 1).stream().filter(item -> item != null && item.getTime() != null && item.getCid() != null).collect(Collectors.toMap(CidTimeVo::getCid, CidTimeVo::getTime, (a, b) -> a));
                for (Long cid : cidList) {
                    LocalDate protectDate = protectionDateMap.get(cid);
                    // 这里主要是有数据，并且没有过期
                    if (protectDate != null && protectDate.getYear() >= endWarnDay.getYear()) {
                        map.put(cid, null);
                        continue;
                    }
                    if (DateUtil.isAfterOrEqual(beginWarnDay, lastWarnDate)) {
                        map.put(cid, errorDate);
                        logger.error("获取预估风险预警时间异常：个人防护风险推送异常，如果今天是在7.31号或者之后，这个时候应该已经推送了个人防护风险才对:{}", cid);
                        continue;
                    }
                    LocalDate localDate = null;
                    if (protectDate != null) {
                        localDate = protectDate.plusYears(1);
                    }
                    // 有上一年的整改时间时，以其为准
                    if (lastYearProtectionDateMap.get(cid) != null) {
                        localDate = lastYearProtectionDateMap.get(cid).plusYears(1);
                    }

                    if (localDate == null) {
                        setBackWarnTimeMap(cid, lastWarnDate, beginWarnDay, endWarnDay, map);
                    } else {
                        if (localDate.isBefore(beginWarnDay)) {
                            map.put(cid, errorDate);
                            logger.error("获取预估风险预警时间异常：个人防护风险推送异常：这个时候应该已经推送了个人防护风险才对:{}", cid);
                            continue;
                        }
                        setBackWarnTimeMap(cid, localDate.plusDays(1), beginWarnDay, endWarnDay, map);
                    }

                }
                break;
            default:
        }
        return map;
    }

    /**
     * Both bounds are exclusive: a candidate equal to today or to the window end stores null, and
     * a lastWarnDate beyond the window end also stores null.
     */
    private static void setBackWarnTimeMap(Long cid, LocalDate localDate, LocalDate beginWarnDay, LocalDate endWarnDay, Map<Long, LocalDate> map) {
        // 只保留落在预警区间内的时间，否则放入null
        if (localDate.isAfter(beginWarnDay) && localDate.isBefore(endWarnDay)) {
            map.put(cid, localDate);
        } else {
            map.put(cid, null);
        }
    }

    /**
     * 获取整改项预警状态信息
     *
     * @param searchVo 查询条件
     * @return 整改项列表
     */
    @Override
    public List<ReformItemBasic> getReformItemBasicWarnStatusInfoList(ReformSearchVo searchVo) {
        return dao.getReformItemBasicWarnStatusInfoList(searchVo);
    }

    /**
     * 获取指定区域的风险预警信息
     *
     * @param areaId                  区域id
     * @param systemDeploymentSource  系统部署来源
     * @return RiskWarnFormVo
     */
    public RiskWarnFormVo getRiskWarnFormVoByAreaId(Long areaId, Integer areaLevel, Integer belongType, Integer isFcyth, Byte systemDeploymentSource) {
        // All filter arguments go to the mapper unchanged; no defaults are applied here.
        return dao.getRiskWarnFormVoByAreaId(areaId, areaLevel, belongType, isFcyth, systemDeploymentSource);
    }

    /**
     * 获取整改项数量视图List
     *
     * @param searchVo 查询条件
     * @return List<ReformItemBasicView>
     */
    public List<ReformItemBasicView> getReformItemBasicCountView(ReformSearchVo searchVo) {
        return dao.getReformItemBasicCountView(searchVo);
    }

    /**
     * 获取企业超过4个月没有整改的项目的数据来源
     * @param cids 企业id字符串
     */
    public Map<Long, List<Byte>> getOverFourMonthRisk(String cids) {
        // Groups the generation sources of the returned items by company, keeping duplicates: a
        // company with two items of one source lists that source twice. Empty cids give an empty
        // map without a query.
        List<Long> cidList = StringUtils.parseToLongList(cids);
        if (CollectionUtils.isEmpty(cidList)) {
            return Collections.emptyMap();
        }
        List<ReformItemBasic> list = dao.getOverFourMonthRisk(cidList);
        return list.stream().filter(Objects::nonNull).collect(Collectors.groupingBy(ReformItemBasic::getCid, Collectors.mapping(ReformItemBasic::getGenerationSource, Collectors.toList())));
    }
}
