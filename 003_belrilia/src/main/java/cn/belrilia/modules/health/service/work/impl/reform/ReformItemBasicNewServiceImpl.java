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

/**
 * Read-only transactions by default; methods that write declare their own transaction.
 */
@DubboService
@Transactional(readOnly = true)
public class ReformItemBasicNewServiceImpl extends BaseServiceImpl<ReformItemBasicNewMapper, ReformItemBasic> implements IReformItemBasicNewService {

    @Resource
    private ReformItemBasicMapper reformItemBasicMapper;
    @Resource
    private CompanyRiskCompletionMapper riskCompleteMapper;

    @Autowired
    IReformItemAcceptanceRecordService acceptanceRecordService;
    @Autowired
    IReformItemSourceService itemSourceService;
    @Autowired
    IReformItemBasicCommandService commandService;
    @Autowired
    IReformItemBasicService itemBasicService;

    @DubboReference
    private ICheckResultService checkResultService;
    @Autowired
    private IPhcPhysicalStaffCheckInfoService phcPhysicalStaffCheckInfoService;
    @DubboReference
    private IRiskExposeEvaluateService riskExposeEvaluateService;
    @DubboReference(version = "1.0.0")
    private IHarmFactorService harmFactorService;
    @DubboReference
    private IBusinessDataUpdateRefreshService refreshService;
    @DubboReference
    private INewCompanyGuideFinishedReportService companyGuideFinishedReportService;
    @DubboReference
    private ISysFileProvideService fileService;
    @DubboReference
    private IThirdOrganizationService thirdOrganizationService;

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
    @Autowired
    RedisClient redisClient;

    private static final String effectiveDateStr = "2025-10-01 00:00:00";
    private static final String overDateStr = "2025-07-01 00:00:00";
    private static final Integer currYear = DateUtils.getThisYear();
    /**
     * Fixed find time given to sources in the special lists below. Its year becomes findTimeYear.
     */
    private static final Date findTime = DateUtils.parseDate("2025-07-01 00:00:01");
    private static final String AREA_RISK_HISTORY_CACHE_KEY = "RiskMitigationController:areaRiskNumCountListData:history";
    private static final String HOME_INDEX_CACHE_KEY = "HomeIndexControllerV3223:getHelpCompanyInfo";

    /**
     * Returns null when no row matches. When there are records, the last one in the list is taken
     * as the current acceptance.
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
        // Depends on the record service returning records oldest first.
        basic.setAcceptance(recordList.get(recordList.size() - 1));
        return basic;
    }

    /**
     * All inserts share one writable transaction, so an exception in any batch rolls back every
     * batch.
     */
    @Transactional(readOnly = false)
    @Override
    public Integer generateReform(List<ReformAddParam> addParamList) {
        Long before = new Date().getTime();
        // Hard cutoff against a fixed instant. From then on nothing is generated and the whole
        // request is only logged.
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
        List<Byte> findTimeSpecialList1 = Arrays.asList(
                ReformSourceLiteEnum.FZZRZC.getValue(),
                ReformSourceLiteEnum.TOWNSHIP_MANAGE.getValue(),
                ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT.getValue()
        );
        List<Byte> findTimeSpecialList2 = Arrays.asList(
                ReformGenerationSourceEnum.DETECTION_ITEM2.getValue(),
                ReformGenerationSourceEnum.DETECTION_ITEM3.getValue(),
            ReformGenerationSourceEnum.JCCB.getValue(),
            ReformGenerationSourceEnum.JJZ.getValue(),
            ReformGenerationSourceEnum.YSZYB.getValue()
        );
        List<Byte> findTimeSpecialList3 =  Arrays.asList(
            ReformGenerationSourceEnum.JCCB.getValue(),
            ReformGenerationSourceEnum.JJZ.getValue(),
            ReformGenerationSourceEnum.YSZYB.getValue()
        );
        // One query for all companies. For a duplicate company id, the first row is kept.
        Map<Long, ReformItemBasic> areaDetailMap = ((ReformItemBasicNewMapper) dao).getReformCompanyAreaDetail(addParamList.stream().map(ReformAddParam::getCid).collect(Collectors.toList()))
                .stream().collect(Collectors.toMap(ReformItemBasic::getCid, Function.identity(), (a, b) -> a));

        for (ReformAddParam param : addParamList) {
            if (param == null) {
                continue;
            }
            Long cid = param.getCid();
            // Once the effective date has passed, params in list 3 are skipped completely, with no
            // source, item or record.
            if(dateNow.getTime() >= DateUtils.parseDate(effectiveDateStr).getTime() && findTimeSpecialList3.contains(param.getGenerationSource())){
                continue;
            }
            ReformItemSource source = new ReformItemSource();
            BeanUtils.copyProperties(param, source);
            source.setId(idworker.nextId());
            // A company with no area row keeps whatever area ids were copied from the param.
            if(areaDetailMap.get(cid)!=null){
                source.setAreaId(areaDetailMap.get(cid).getAreaId());
                source.setAreaId1(areaDetailMap.get(cid).getAreaId1());
                source.setAreaId2(areaDetailMap.get(cid).getAreaId2());
                source.setAreaId3(areaDetailMap.get(cid).getAreaId3());
                source.setAreaId4(areaDetailMap.get(cid).getAreaId4());
            }
            // List 1 is checked against the reform item source and list 2 against the generation
            // source. Either match gives the fixed find time.
            if (findTimeSpecialList1.contains(source.getReformItemSource()) ||
                    findTimeSpecialList2.contains(source.getGenerationSource())) {
                source.setFindTime(findTime);
            }
            // When it matches, this runs after the fixed find time above, so the current time
            // wins.
            if (Objects.equals(source.getDataSource(),5)) {
                source.setFindTime(dateNow);
            }
            if(source.getGenerationSource()==13){
                if(StringUtils.isNotBlank(source.getName())){
                    // Replaces the reversed pair of quotation marks around 三同时 with the correctly
                    // ordered pair.
                    source.setName(source.getName().replace("”三同时“", "“三同时”"));
                }
                if(StringUtils.isNotBlank(source.getDescription())){
                    source.setDescription(source.getDescription().replace("”三同时“", "“三同时”"));
                }
            }

            // Must stay after every find-time assignment, so the year matches the final find time.
            if (source.getFindTime()!= null) {
                source.setFindTimeYear(DateUtils.getYear(source.getFindTime()));
            }
            if (Objects.equals(source.getGenerationSource(), ReformGenerationSourceEnum.GRJL.getValue())) {
                source.setLawStatus((byte) 2);
            }
            // Each source starts as its own reform item. Because the basic below is copied from
            // it, basic id equals source id, and the acceptance record points at that id.
            // processMerge depends on this link and may repoint reformItemId to an existing item.
            source.setReformItemId(source.getId());
            source.setStatus(ReformStatusEnum.DZG.getValue());
            source.setCreateBy(source.getCreateBy());
            source.setCreateDate(dateNow);
            source.setUpdateBy(source.getCreateBy());
            source.setUpdateDate(dateNow);
            source.setIsValid(true);

            sourceList.add(source);

            ReformItemBasic basic = new ReformItemBasic();
            // Copied only after every source field is final, so the item carries the same values.
            BeanUtils.copyProperties(source, basic);
            basicList.add(basic);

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
        if(CollectionUtils.isEmpty(sourceList)&&CollectionUtils.isEmpty(basicList)&&CollectionUtils.isEmpty(accList)){
            return 0;
        }
        areaDetailMap.clear();

        // 风险合并逻辑
        List<ReformItemBasic> basicMergeList = basicList.stream().filter(item ->{
            return item!=null && ReformGenerationSourceEnum.getEightGenerationSourceValue().contains(item.getGenerationSource());
        }).collect(Collectors.toList());

        if(CollectionUtils.isNotEmpty(basicMergeList)){
            Set<Long> basicMergeIdList = basicMergeList.stream().map(ReformItemBasic::getId).collect(Collectors.toSet());

            List<ReformItemSource> sourceMergeList = sourceList.parallelStream().filter(item -> {
                return basicMergeIdList.contains(item.getId());
            }).collect(Collectors.toList());

            List<ReformItemAcceptanceRecord> accMergeList = accList.parallelStream().filter(item -> {
                return basicMergeIdList.contains(item.getReformItemId());
            }).collect(Collectors.toList());

            basicList.removeAll(basicMergeList);
            sourceList.removeAll(sourceMergeList);
            accList.removeAll(accMergeList);

            // 处理合并逻辑
            Map<String, Object> map = processMerge(basicMergeList, sourceMergeList,  accMergeList);
            // The casts depend on the keys written at the end of processMerge, so both places must
            // change together.
            basicList.addAll((List<ReformItemBasic>) map.get("basicListNew"));
            sourceList.addAll((List<ReformItemSource>) map.get("sourceListNew"));
            accList.addAll((List<ReformItemAcceptanceRecord>) map.get("accListNew"));
        }
        if (CollectionUtils.isNotEmpty(basicList)) {
            // Inserts in chunks of 2000. For example, 4500 rows become three inserts of 2000, 2000
            // and 500.
            List<List<ReformItemBasic>> split = ListUtils.split(basicList, 2000);
            for (List<ReformItemBasic> reformItemBasicList : split) {
                dao.insertList2(reformItemBasicList);
            }
        }

        if(CollectionUtils.isNotEmpty(sourceList)) {
            List<List<ReformItemSource>> split = ListUtils.split(sourceList, 2000);
            for (List<ReformItemSource> reformItemSources : split) {
                itemSourceService.insertList2(reformItemSources);
            }

            // Runs only after every source batch is inserted, so the rows it touches exist in this
            // transaction. The ids include existing items that merged sources joined.
            for (List<ReformItemSource> reformItemSources : split) {
                List<Long> collect = reformItemSources.parallelStream().map(ReformItemSource::getReformItemId).filter(Objects::nonNull).distinct().collect(Collectors.toList());
                ((ReformItemBasicNewMapper) dao).reformItemSourceMultByBasicId(collect);
            }
        }

        if(CollectionUtils.isNotEmpty(accList)){
            List<List<ReformItemAcceptanceRecord>> split = ListUtils.split(accList, 2000);
            for (List<ReformItemAcceptanceRecord> acceptanceRecordList : split) {
                acceptanceRecordService.addRecordList(acceptanceRecordList);
            }
        }
        // Counts source rows written after merging. This includes sources attached to existing
        // items and excludes dropped ones, so it can differ from the item count.
        return sourceList.size();
    }

    public Map<String, Object> processMerge(List<ReformItemBasic> basicMergeList,
                                            List<ReformItemSource> sourceMergeList,
                                            List<ReformItemAcceptanceRecord> accMergeList) {
        // generateReform calls this only with a non-empty list. Any other caller gets an empty map
        // with none of the three keys.
        if (CollectionUtils.isEmpty(basicMergeList)) {
            return Collections.emptyMap();
        }
        Date dateNow = new Date();
        Map<Long, Map<Byte, ReformItemBasic>> cidAndBasicMap =new HashMap<>();
        List<Long> containKeyFactoryIdList = new ArrayList<>();
        // Loads this year's items for the same companies and generation sources, leaving out
        // status 10. The company and source lists are queried separately, so the result may cover
        // unrelated pairs; the grouping below keys on both.
        List<ReformItemBasic> list  = ((ReformItemBasicNewMapper) dao).getAllReformItemBasic(
                basicMergeList.stream().map(ReformItemBasic::getCid).collect(Collectors.toList()),
                basicMergeList.stream().map(ReformItemBasic::getGenerationSource).distinct().collect(Collectors.toList()),
                DateUtils.getYear(dateNow)).stream().filter(item -> item != null && item.getStatus()!=null && !item.getStatus().equals((byte) 10)).collect(Collectors.toList());
        if(CollectionUtils.isNotEmpty(list)){
            // 企业ID,生成来源,最新整改
            cidAndBasicMap = list.parallelStream().collect(Collectors.groupingBy(ReformItemBasic::getCid,
                    Collectors.toMap(ReformItemBasic::getGenerationSource,Function.identity(),(a,b)->(a.getCreateDate().getTime()>=b.getCreateDate().getTime()?a:b))));
            List<Long> lastReformIdList = new ArrayList<>();
            cidAndBasicMap.forEach((cid,generationReform)->{
                List<Long> collect = generationReform.values().stream().map(ReformItemBasic::getId).collect(Collectors.toList());
                lastReformIdList.addAll(collect);
            });
            // Ids of the latest items that have a key factor. Source value 8 never joins such an
            // item.
            containKeyFactoryIdList =((ReformItemBasicNewMapper) dao).getLastReformHaveKeyFactor(lastReformIdList);
        }

        Map<Long, Map<Byte,ReformItemBasic>> finalCidAndBasicMap = cidAndBasicMap;
        List<Long> finalContainKeyFactoryIdList = containKeyFactoryIdList;
        List<ReformItemBasic> basicListNew = new ArrayList<>();
        List<ReformItemSource> sourceListNew = new ArrayList<>();
        List<ReformItemAcceptanceRecord> accListNew = new ArrayList<>();

        // 企业ID,生成来源,来源列表
        Map<Long, Map<Byte,List<ReformItemSource>>> collect = sourceMergeList.parallelStream().collect(Collectors.groupingBy(ReformItemSource::getCid, Collectors.groupingBy(ReformItemSource::getGenerationSource)));
        collect.forEach((cid,generationReformList)->{
            generationReformList.forEach((generationSource,reformItemSourceList)->{
                ReformItemSource oneSource = reformItemSourceList.get(0);
                Integer sourceFrom = oneSource.getReformItemSource().intValue();
                ReformItemBasic lastReformItemBasic =null;
                if(finalCidAndBasicMap.get(cid)!=null&&finalCidAndBasicMap.get(cid).get(generationSource)!=null){
                    lastReformItemBasic = finalCidAndBasicMap.get(cid).get(generationSource);
                }
                // Source value 8 keeps only the first source of each group and drops the rest. If
                // the latest existing item exists, is not in status 3 or 4 and has no key factor,
                // that one source joins it. If the item has a key factor, nothing at all is
                // written for the group. Otherwise one new item and record are created.
                if(sourceFrom.equals(8)){
                    if(lastReformItemBasic!=null && lastReformItemBasic.getStatus().intValue()!=3 && lastReformItemBasic.getStatus().intValue()!=4)  {
                        if(!finalContainKeyFactoryIdList.contains(lastReformItemBasic.getId())){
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
                        // The get() relies on generateReform giving each item the id of its
                        // source, and each record a reformItemId equal to that id.
                        ReformItemBasic basic = basicMergeList.stream().filter(item -> item.getId().equals(oneSource.getId())).findFirst().get();
                        basicListNew.add(basic);
                        ReformItemAcceptanceRecord acc = accMergeList.stream().filter(item -> item.getReformItemId().equals(oneSource.getId())).findFirst().get();
                        accListNew.add(acc);
                    }
                } else {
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

        // These keys are read back by name and cast in generateReform.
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
        // The method-level transaction overrides the class's read-only default, so the local steps
        // below run in one writable transaction.
        XxlJobHelper.log("添加超标点到企业端的整改开始");
        List<Long> cidList = StringUtils.parseToLongList(cids, ",");
        // Generation and update must run before the query below, so newly created or converted
        // items can be picked up for acceptance.
        this.generateNotConvertToReformByCheck(cidList);
        this.updateConvertToReformByCheck(cidList);
        List<ReformItemBasic> passHistoryDysJCCBRefromList = ((ReformItemBasicNewMapper) dao).passJCCBRefrom(cidList);

        List<Long> pilotAndNewCompanyList = this.commandService.getPilotAndNewCompanyList(cidList);
        // 试点及新企业不自动验收
        passHistoryDysJCCBRefromList =passHistoryDysJCCBRefromList.stream().filter(item->{
            return item!=null && !pilotAndNewCompanyList.contains(item.getCid());
        }).collect(Collectors.toList());
        if(CollectionUtils.isNotEmpty(passHistoryDysJCCBRefromList)){
            makeAndUpdateReform(passHistoryDysJCCBRefromList, null, (byte) 3, null);
            // Only the first ten ids are logged, to keep the log line short.
            XxlJobHelper.log("自动验收超标风险数量："+passHistoryDysJCCBRefromList.size()+"整改id例如："+passHistoryDysJCCBRefromList.stream().filter(Objects::nonNull).map(ReformItemBasic::getId).limit(10).toList());
        }
        XxlJobHelper.log("添加超标点到企业端的整改结束");
    }
}
