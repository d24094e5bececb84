/*
 * Creates, merges, re-status, auto-accepts, pauses and invalidates rectification ("reform") items
 * for companies, where each item is a basic row plus one or more source rows and acceptance
 * records, and over-limit detection items also carry per-point check measures. The scheduled entry
 * points each pick companies through dao.getCompanyList with a category label. They turn business
 * data into ReformAddParam lists: over-limit detections, physical-exam findings, personal-dose
 * results and key-factor gaps. Every list is funnelled into generateReform, which builds the rows,
 * merges some generation sources into this year's existing reforms via processMerge, and
 * batch-inserts them. Status changes and automatic acceptance all go through makeAndUpdateReform,
 * which keeps the basic rows, their source rows and the latest acceptance record in step. The
 * class default is a read-only transaction, and the writing methods override it.
 */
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
import cn.belrilia.modules.health.dao.work.reform.ReformItemBasicMapper;
import cn.belrilia.modules.health.dao.work.reform.ReformItemPushRecordMapper;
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
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.service.work.reform.IReformItemPushRecordService;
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
 * 整改-Service
 *
 */


@DubboService
@Transactional(readOnly = true)
public class ReformItemPushRecordServiceImpl extends BaseServiceImpl<ReformItemPushRecordMapper, ReformItemBasic>
        implements IReformItemPushRecordService {
    /**
     * Remote company service; changeToPilotCompanyByType is its only user, where it updates the
     * case value of companies being switched.
     */
    @DubboReference(version = "1.0.0")
    private ICompanyProvideBySuperviseService companyProvideBySuperviseService;
    /**
     * Direct mapper for the source table, used for example-based deletes and bulk updates where
     * the service layer is bypassed.
     */
    @Autowired
    private ReformItemSourceMapper itemSourceMapper;
    /**
     * Used only to hard-delete acceptance records when companies are switched to pilot.
     */
    @Autowired
    private ReformItemAcceptanceRecordMapper acceptanceRecordMapper;
    /**
     * Reads and writes acceptance records and their check measures; generateReform and the
     * detection sync depend on it.
     */
    @Autowired
    IReformItemAcceptanceRecordService acceptanceRecordService;
    /**
     * Source-table service used for batch inserts, lookups by reform id and row-by-row soft
     * deletes.
     */
    @Autowired
    IReformItemSourceService itemSourceService;
    /**
     * Supplies the companies that have three-simultaneous reforms, which the archive-completion
     * check excludes.
     */
    @Autowired
    IReformItemBasicService itemBasicService;
    /**
     * Refreshed for a single company whenever changeStatusDivide moves training, protection or
     * warning-sign reforms to status 3.
     */
    @DubboReference
    private INewCompanyGuideFinishedReportService companyGuideFinishedReportService;
    /**
     * Resolves numeric organisation codes to organisation names for physical-exam findings.
     */
    @DubboReference
    private IThirdOrganizationService thirdOrganizationService;
    /**
     * Dictionary lookups used for job names and body-check type names in physical-exam reform
     * titles.
     */
    @DubboReference
    private IWandaDictionaryService dictionaryService;
    /**
     * Receives the question-and-answer records built from over-limit detection reforms.
     */
    @DubboReference
    private IQaRecordService qaRecordService;
    /**
     * Supplies the evaluation data rows, grouped by check id, for the question-and-answer records.
     */
    @DubboReference
    private IRiskExposeEvaluateDataService riskExposeEvaluateDataService;
    /**
     * Supplies check plans by id, used for the detection date and check type in
     * question-and-answer remarks.
     */
    @DubboReference
    private ICheckPlanService checkPlanService;

    /**
     * Caches the per-date lists of companies with incomplete follow-up data for five minutes, so
     * year-group loops do not rerun the same DAO query.
     */
    @Autowired
    RedisClient redisClient;
    /**
     * Namespace for every redisClient entry here. Keys append the effective date string, so each
     * cut-off date gets its own cached list.
     */
    private final String cacheName = "IReformItemBasicNewService";

    /**
     * Returns reformYear unchanged when it is non-null, and the current year when it is null. Both
     * branches below end with the input value, so with this year as Y, inputs Y, Y-1 and Y+1 all
     * come back as given.
     */
    private static Integer getEffectiveYear(Integer reformYear) {
        if (reformYear == null) {
            return DateUtils.getThisYear();
        }
        Integer effectiveYear = DateUtils.getThisYear();
        // The override only replaces the current year with reformYear when they differ, which
        // leaves the same value either way.
        if (!Objects.equals(reformYear, effectiveYear)) {
            effectiveYear = reformYear;
        }
        return effectiveYear;
    }

    /**
     * Builds the cut-off date string in "yyyy-MM-dd HH:mm:ss" form that DAO queries and cache keys
     * use. Null gives January 1 of this year. The current year gives today at midnight. Any other
     * year gives January 1 of that year. Example with this year Y: Y gives today's date plus "
     * 00:00:00", and Y-1 gives "(Y-1)-01-01 00:00:00".
     */
    private static String getEffectiveDateStr(Integer reformYear) {
        if (reformYear == null) {
            return DateUtils.getThisYear() + "-01-01 00:00:00";
        }
        // 创建一个 LocalDateTime 对象，表示当前日期的 00:00:00
        LocalDateTime startOfDay = LocalDate.now().atStartOfDay();
        // 定义日期时间格式
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        // 格式化日期时间
        String effectiveDateStr = startOfDay.format(formatter);
        // Any year other than the current one, past or future, is pinned to its own January 1
        // rather than today.
        if (!Objects.equals(reformYear, DateUtils.getThisYear())) {
            effectiveDateStr = reformYear + "-01-01 00:00:00";
        }
        return effectiveDateStr;
    }

    /**
     * 获取试点企业和新建来源企业的企业id
     *
     * @param cidList
     * @return
     */
    @Override
    public List<Long> getPilotAndNewCompanyList(List<Long> cidList) {
        // Passes the ids and a fixed category label to dao.getCompanyList and returns its answer;
        // most job entry points here use it to narrow their input before doing any work.
        return dao.getCompanyList(cidList, "试点企业+新建来源企业");
    }

    /**
     * 将企业设为试点企业
     *
     * @param cidList
     */
    @Transactional
    @Override
    public List<Long> changeToPilotCompanyByType(List<Long> cidList) {
        // Null or empty input returns at once, before any remote call or delete.
        if (CollectionUtils.isEmpty(cidList)) return Collections.emptyList();
        // Companies already in the pilot/new category are removed from the caller's own list. The
        // argument must therefore be mutable, and the list returned at the end is that same, now
        // reduced, list.
        List<Long> list = getPilotAndNewCompanyList(cidList);
        cidList.removeAll(list);
        // If every company was already in the category, nothing is switched and no reform data is
        // touched.
        if (CollectionUtils.isEmpty(cidList)) return Collections.emptyList();
        // The remote case update runs before the reform cleanup; if a later delete throws, the
        // local changes roll back with the transaction, but the remote call has already been made.
        companyProvideBySuperviseService.updateCompanyCase(cidList, 2);
        // Selects only reform ids for these companies with a fixed find year, status CG or DZG,
        // and one of the listed generation sources; other reforms of the same companies are left
        // as they are.
        Example example = new Example(ReformItemBasic.class);
        example.createCriteria().andEqualTo("findTimeYear", 2025)
                .andIn("status", List.of(ReformStatusEnum.CG.getValue(),ReformStatusEnum.DZG.getValue()))
                .andIn("generationSource", List.of(10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 3, 4, 5, 21, 24))
                .andIn("cid", cidList);
        example.selectProperties("id");
        // Only the id column is loaded (selectProperties), and the ids drive both the backups and
        // the deletes below.
        List<Long> basicList = getListByExample(example).stream().filter(Objects::nonNull).map(ReformItemBasic::getId).collect(Collectors.toList());
        // All four backup calls run before any delete, because the deletes remove the very rows
        // being backed up; reordering them would lose data. The four numeric arguments select what
        // the DAO copies and are passed through as they are.
        if (CollectionUtils.isNotEmpty(basicList)) {
            //备份整改相关数据
            dao.backupReformToPilot(basicList, 1);
            dao.backupReformToPilot(basicList, 2);
            dao.backupReformToPilot(basicList, 3);
            dao.backupReformToPilot(basicList, 4);
            //整改单
            Example example2 = new Example(ReformItemBasic.class);
            example2.createCriteria().andIn("id", basicList);
            // These are physical deletes by example, unlike deleteReform, which only marks rows
            // invalid.
            dao.deleteByExample(example2);
            //删除整改措施小项
            dao.deleteReformCheckMeasure(basicList);
            //整改风险详情
            Example example3 = new Example(ReformItemSource.class);
            example3.createCriteria().andIn("reformItemId", basicList);
            // Source rows are matched through reformItemId, so sources that processMerge attached
            // to these reforms are removed too.
            itemSourceMapper.deleteByExample(example3);
            //删除验收数据
            Example example4 = new Example(ReformItemAcceptanceRecord.class);
            example4.createCriteria().andIn("reformItemId", basicList);
            // Acceptance rows are also matched by reformItemId, so the full history of each
            // deleted reform goes.
            acceptanceRecordMapper.deleteByExample(example4);
        }
        // The returned list holds only the companies actually switched, that is the input minus
        // those already in the category.
        return cidList;
    }

    @Override
    public ReformItemBasic getByIdAndRecordDetail(Long id) {
        // Returns null for an unknown id, and the bare basic row when it has no acceptance
        // records.
        ReformItemBasic basic = getById(id);
        if (basic == null) return null;
        List<ReformItemAcceptanceRecord> recordList = acceptanceRecordService.getListByReformItemId(basic.getId());
        if (CollectionUtils.isEmpty(recordList)) return basic;
        basic.setAceptanceList(recordList);
        // The last element of the list is treated as the current acceptance, so this relies on
        // getListByReformItemId returning records in their intended order.
        basic.setAcceptance(recordList.get(recordList.size() - 1));
        return basic;
    }

    @Override
    public List<ReformItemBasic> getReformItemBasicList(ReformSearchVo searchVo) {
        // Thin delegate; most lookups in this class go through it, with ReformSearchVo flags such
        // as year, completion, suspension and backStrName shaping the DAO query.
        return dao.getReformItemBasicList(searchVo);
    }

    @Override
    public Boolean getHashRisk(Long cid, int year) {
        // Thin delegate to the DAO for one company and year.
        return dao.getHashRisk(cid, year);
    }

    /**
     * 批量生成整改项目
     */
    @Transactional(readOnly = false)
    @Override
    public Integer generateReform(List<ReformAddParam> addParamList) {
        // Builds one source row, one basic row and one acceptance record per non-null param, then
        // merges the rows of certain generation sources into this year's reforms, and inserts in
        // chunks of 2000. The return value is the size of the final source list. Merged sources
        // attached to an existing reform are counted; entries dropped for a negative day count or
        // discarded during merging are not. Null or empty input returns 0.
        if (CollectionUtils.isEmpty(addParamList)) return 0;
        // A single timestamp is used for the create date, update date and default find time of
        // every row in the batch, so they line up exactly.
        Date currDate = new Date();
        // 初始化集合
        List<ReformItemBasic> basicList = new ArrayList<>();
        List<ReformItemSource> sourceList = new ArrayList<>();
        List<ReformItemAcceptanceRecord> accList = new ArrayList<>();
        //根据企业ID获取企业所在地区
        Map<Long, ReformItemBasic> areaDetailMap =
                dao.getReformCompanyAreaDetail(addParamList.stream().filter(Objects::nonNull)
                        .map(ReformAddParam::getCid).toList()).stream()
                        .collect(Collectors.toMap(ReformItemBasic::getCid, Function.identity(),(a, b) -> a));

        // 转换为实体对象
        for (ReformAddParam addParam : addParamList) {
            // Null entries are skipped, and the result of the area lookup is unaffected by them.
            if (addParam == null) continue;
            ReformItemSource source = new ReformItemSource();
            // The id is assigned before BeanUtils.copyProperties copies the matching readable
            // properties of addParam onto the new source.
            source.setId(idworker.nextId());
            BeanUtils.copyProperties(addParam, source);
            Long cid = source.getCid();

            // 设置发现时间
            if (source.getFindTime() != null) {
                // An explicit find time keeps its value, and only its year is derived.
                source.setFindTimeYear(DateUtils.getYear(source.getFindTime()));
            } else {
                // A missing find time defaults to the batch timestamp, so its day difference below
                // is 0 and the entry is kept.
                source.setFindTime(currDate);
                source.setFindTimeYear(DateUtils.getYear(currDate));
            }

            // compare_time between now and the find time is kept as days. It drives both the skip
            // below and the law status for personal-dose sources.
            long days = DateUtils.compare_time(currDate, source.getFindTime());
            // A negative difference skips the whole entry: no source, basic or acceptance row is
            // made for it, and it is not counted in the result.
            if (days < 0) continue;

            // For generation source 13 only, the reversed quote pair around 三同时 in name and
            // description is rewritten into normal order. The three-simultaneous key-factor title
            // built in divideBatchGenKeyReform uses the reversed pair.
            if (source.getGenerationSource() == 13) {
                if (StringUtils.isNotBlank(source.getName()))
                    source.setName(source.getName().replace("”三同时“", "“三同时”"));
                if (StringUtils.isNotBlank(source.getDescription()))
                    source.setDescription(source.getDescription().replace("”三同时“", "“三同时”"));
            }

            // Personal-dose (GRJL) sources get law status 2 when the difference is under 30, and 3
            // otherwise. For example, 12 gives 2, while 30 and 45 both give 3.
            if (Objects.equals(source.getGenerationSource(), ReformGenerationSourceEnum.GRJL.getValue())) {
                if (days < 30) source.setLawStatus((byte) 2);
                else source.setLawStatus((byte) 3);
            }

            // 设置地区信息
            if (areaDetailMap.containsKey(cid)) {
                // areaDetailMap is keyed by company id and keeps the first row per company.
                // Companies the DAO does not return keep whatever area fields were copied from the
                // param.
                ReformItemBasic areaDetail = areaDetailMap.get(cid);
                source.setAreaId(areaDetail.getAreaId());
                source.setAreaId1(areaDetail.getAreaId1());
                source.setAreaId2(areaDetail.getAreaId2());
                source.setAreaId3(areaDetail.getAreaId3());
                source.setAreaId4(areaDetail.getAreaId4());
            }

            // 设置通用字段
            source.setReformItemId(source.getId());
            // The reformItemId just set to the source's own id makes every new source its own
            // reform at first; processMerge may later point it at an existing reform instead.
            source.setStatus(ReformStatusEnum.DZG.getValue());
            source.setCreateBy(source.getCreateBy());
            source.setCreateDate(currDate);
            source.setUpdateBy(source.getCreateBy());
            source.setUpdateDate(currDate);
            source.setIsValid(true);
            // Sources are collected before the basic copy so that all three lists grow in step,
            // one entry each per kept param.
            sourceList.add(source);

            // 构建Basic对象
            ReformItemBasic basic = new ReformItemBasic();
            // The basic row copies every field of the source, including the id, so basic id and
            // source id are equal. processMerge depends on this to find the basic and acceptance
            // that belong to a source.
            BeanUtils.copyProperties(source, basic);
            basicList.add(basic);

            // 构建Acceptance对象
            ReformItemAcceptanceRecord acc = new ReformItemAcceptanceRecord();
            // The acceptance record gets its own id but points at the basic id through
            // reformItemId.
            acc.setId(idworker.nextId());
            // The measure text comes straight from the param; most producers here leave it null.
            acc.setReformMeasure(addParam.getReformMeasure());
            acc.setReformItemId(basic.getId());
            // New acceptance records start at status CG, while the basic and source rows start at
            // DZG.
            acc.setStatus(ReformAcceptanceRecordStatusEnum.CG.getValue());
            acc.setCid(cid);
            acc.setCreateBy(source.getCreateBy());
            acc.setCreateDate(currDate);
            acc.setUpdateBy(source.getCreateBy());
            acc.setUpdateDate(currDate);
            acc.setIsValid(true);
            accList.add(acc);
        }

        // The three lists always grow together, so this is true only when every param was null or
        // had a negative day difference.
        if (CollectionUtils.isEmpty(sourceList) && CollectionUtils.isEmpty(basicList) && CollectionUtils.isEmpty(accList))
            return 0;

        // 1. 筛选出需要合并到同一个整改项的来源
        List<ReformItemBasic> basicMergeList = basicList.stream().filter(Objects::nonNull)
                .filter(item -> ReformGenerationSourceEnum.getEightGenerationSourceValue().contains(item.getGenerationSource()))
                .collect(Collectors.toList());
        // 2. 处理需要合并的数据
        if (CollectionUtils.isNotEmpty(basicMergeList)) {
            // Merge candidates are those whose generation source is in
            // getEightGenerationSourceValue. Their ids find the matching sources (by own id) and
            // acceptances (by reformItemId).
            Set<Long> basicMergeIdList = basicMergeList.parallelStream()
                    .map(ReformItemBasic::getId).collect(Collectors.toSet());

            List<ReformItemSource> sourceMergeList = sourceList.parallelStream()
                    .filter(item -> basicMergeIdList.contains(item.getId())).collect(Collectors.toList());

            List<ReformItemAcceptanceRecord> accMergeList = accList.parallelStream()
                    .filter(item -> basicMergeIdList.contains(item.getReformItemId())).collect(Collectors.toList());

            // 从原列表中移除需要合并的数据
            basicList.removeAll(basicMergeList);
            // The candidates are taken out so that each row is inserted once, either as it stood
            // or in the form processMerge returns.
            sourceList.removeAll(sourceMergeList);
            accList.removeAll(accMergeList);

            // 执行合并逻辑
            Map<String, Object> map = processMerge(basicMergeList, sourceMergeList, accMergeList);

            // 将合并后的数据重新加入列表
            basicList.addAll((List<ReformItemBasic>) map.get("basicListNew"));
            // The unchecked casts rely on processMerge always filling the keys basicListNew,
            // sourceListNew and accListNew.
            sourceList.addAll((List<ReformItemSource>) map.get("sourceListNew"));
            accList.addAll((List<ReformItemAcceptanceRecord>) map.get("accListNew"));
        }

        // 3. 批量保存整改主表数据, 每次2000条
        if (CollectionUtils.isNotEmpty(basicList)) {
            // Basic rows are inserted before sources so that the per-chunk update after the source
            // insert can see the new reforms.
            ListUtils.split(basicList, 2000).forEach(reformItemBasicList -> {
                dao.insertList2(reformItemBasicList);
            });
        }

        // 4. 批量保存风险来源数据, 每次2000条
        if (CollectionUtils.isNotEmpty(sourceList)) {
            // Sources are inserted in chunks of 2000, the same split later used for the reform
            // updates.
            List<List<ReformItemSource>> split = ListUtils.split(sourceList, 2000);
            split.forEach(reformItemSources -> {
                itemSourceService.insertList2(reformItemSources);
            });
            //根据整改id更新整改数据
            for (List<ReformItemSource> reformItemSources : split) {
                // Each chunk's distinct reform ids, new or existing ones reached through merging,
                // are passed to the DAO update once both the basic and source inserts for that
                // chunk are done.
                List<Long> collect = reformItemSources.parallelStream().map(ReformItemSource::getReformItemId).distinct().collect(Collectors.toList());
                dao.updateReformItemSourceMulti(collect);
            }
        }

        // 5. 批量保存整改验收数据(生成验收单)
        if (CollectionUtils.isNotEmpty(accList)) {
            // Acceptance records are added last, in chunks of 2000, through the acceptance
            // service.
            ListUtils.split(accList, 2000).forEach(acceptanceRecordList -> {
                acceptanceRecordService.addRecordList(acceptanceRecordList);
            });
        }
        // This counts sources after merging, not reforms: three sources merged into one new reform
        // count as 3.
        return sourceList.size();
    }

    /**
     * 生成试点企业的整改风险
     * @param cids
     */
    @Transactional
    @Override
    public void generatePilotReform(String cids){
        //检测超标风险
        autoAddReformByCheck(cids);
        //自动生成体检风险
        autoAddReformByPhy(false,cids,null);
        //自动生成个人剂量
        autoAddReformByGRJLCL(cids);
        //关键因素画像风险生成
        autoGenKeyFactorReform(cids);
        //检测超标问答记录
        generateQaRecordByJCCB(StringUtils.parseToLongList(cids));
    }

    /**
     * 对于需要合并的数据根据不同的来源类型进行合并处理
     * 按企业+生成来源与本年度已有的最新整改合并
     * @param basicMergeList
     * @param sourceMergeList
     * @param accMergeList
     * @return
     */
    public Map<String, Object> processMerge(List<ReformItemBasic> basicMergeList,
                                           List<ReformItemSource> sourceMergeList,
                                           List<ReformItemAcceptanceRecord> accMergeList) {
        //查询企业本年度已有的这些来源的整改数据
        Map<Long, Map<Byte, ReformItemBasic>> cidAndBasicMap = new HashMap<>();
        // processMerge groups the incoming sources by company and generation source. It then
        // chooses between attaching them to the newest existing reform of this year for that pair
        // and creating one new reform for the group. containKeyFactoryIdList holds the ids of
        // those newest reforms that already carry a key-factor source.
        List<Long> containKeyFactoryIdList = new ArrayList<>();
        //根据企业id、整改项目来源和年度查询
        ReformSearchVo reformSearchVo = new ReformSearchVo()
                .setCidList(basicMergeList.stream().filter(Objects::nonNull).map(ReformItemBasic::getCid).toList())
                .setGenerationSources(basicMergeList.stream().filter(Objects::nonNull).map(ReformItemBasic::getGenerationSource).distinct().toList())
                .setYear(DateUtils.getThisYear())
                .setExcludeSuspendedStatus(true);
        // Only this year's reforms, excluding suspended ones, for these companies and generation
        // sources are considered as merge targets.
        List<ReformItemBasic> list = getReformItemBasicList(reformSearchVo);
        // With no existing reforms both lookups stay empty, so every group takes the "new reform"
        // branch.
        if(CollectionUtils.isNotEmpty(list)){
            //每个企业每种来源取最新创建的整改
            cidAndBasicMap = list.parallelStream().collect(Collectors.groupingBy(ReformItemBasic::getCid, Collectors.toMap(ReformItemBasic::getGenerationSource,
                    Function.identity(),
                    (a, b) -> a.getCreateDate().getTime() >= b.getCreateDate().getTime() ? a : b)));
            // The newest reform per company and source wins by createDate, and on equal times the
            // first one met is kept.
            List<Long> lastReformIdList = cidAndBasicMap.values().stream().flatMap(map -> map.values().stream()).map(ReformItemBasic::getId).collect(Collectors.toList());
            // Only these newest reforms are checked for an existing key-factor source, since
            // merging never targets older ones.
            containKeyFactoryIdList = dao.getLastReformHaveKeyFactor(lastReformIdList);
        }
        // Effectively-final copies, needed because the maps are read inside the forEach lambdas
        // below.
        Map<Long, Map<Byte, ReformItemBasic>> finalCidAndBasicMap = cidAndBasicMap;
        List<Long> finalContainKeyFactoryIdList = containKeyFactoryIdList;
        // Output lists. Only the basics and acceptances of groups that become new reforms are
        // placed here; attached sources add no basic or acceptance.
        List<ReformItemBasic> basicListNew = new ArrayList<>();
        List<ReformItemSource> sourceListNew = new ArrayList<>();
        List<ReformItemAcceptanceRecord> accListNew = new ArrayList<>();
        // Nested grouping: company id, then generation source, then the sources in the batch for
        // that pair.
        Map<Long, Map<Byte, List<ReformItemSource>>> collect = sourceMergeList.parallelStream()
                .collect(Collectors.groupingBy(ReformItemSource::getCid,Collectors.groupingBy(ReformItemSource::getGenerationSource)));
        collect.forEach((cid, generationReformList) -> {
            generationReformList.forEach((generationSource, reformItemSourceList) -> {
                // The first source of a group decides the branch, and its id becomes the id of any
                // new reform created for the group.
                ReformItemSource oneSource = reformItemSourceList.get(0);
                // Value 8, which the existing comment ties to the key-factor portrait, selects a
                // stricter path that handles only the first source of the group.
                Integer sourceFrom = oneSource.getReformItemSource().intValue();
                ReformItemBasic lastReformItemBasic = null;
                //此来源的整改已生成
                if(finalCidAndBasicMap.get(cid) != null && finalCidAndBasicMap.get(cid).get(generationSource) != null){
                    // lastReformItemBasic stays null when the company has no reform of this source
                    // this year.
                    lastReformItemBasic = finalCidAndBasicMap.get(cid).get(generationSource);
                }
                //关键因素画像来源的风险
                if(sourceFrom.equals(8)){
                    // Key-factor path: an existing reform whose status is not 3 or 4 is a merge
                    // target. If that reform already has a key-factor source, nothing is added and
                    // the whole group is dropped. Example: an unfinished reform without key factor
                    // plus two incoming key-factor sources ends with one attached source and no
                    // new reform.
                    if(lastReformItemBasic != null && lastReformItemBasic.getStatus() != 3 && lastReformItemBasic.getStatus() != 4){
                        //已有未完成的整改且不含关键因素来源，则在原整改上增加一条风险来源
                        if(!finalContainKeyFactoryIdList.contains(lastReformItemBasic.getId())){
                            // The attached source copies the target's state, so it shows the same
                            // status, finish time, directors and acceptance date as the reform it
                            // joins.
                            oneSource.setReformItemId(lastReformItemBasic.getId());
                            oneSource.setStatus(lastReformItemBasic.getStatus());
                            oneSource.setActualFinishTime(lastReformItemBasic.getActualFinishTime());
                            oneSource.setReformDirectorName(lastReformItemBasic.getReformDirectorName());
                            oneSource.setAcceptanceDate(lastReformItemBasic.getAcceptanceDate());
                            oneSource.setAcceptanceDirectorName(lastReformItemBasic.getAcceptanceDirectorName());
                            // Only oneSource is added; any further key-factor sources in the same
                            // group are discarded in both sub-branches.
                            sourceListNew.add(oneSource);
                        }
                    }else{
                        //没有整改或已完成，生成新的整改
                        sourceListNew.add(oneSource);
                        // The get() cannot fail because generateReform built the basic with the
                        // same id as this source; the acceptance is found the same way through
                        // reformItemId.
                        ReformItemBasic basic = basicMergeList.stream().filter(item -> item.getId().equals(oneSource.getId())).findFirst().get();
                        basicListNew.add(basic);
                        ReformItemAcceptanceRecord acc = accMergeList.stream().filter(item -> item.getReformItemId().equals(oneSource.getId())).findFirst().get();
                        accListNew.add(acc);
                    }
                }else{
                    // Non-key-factor path: the reform's status is not checked, so an existing
                    // reform of this source is always used as the target, even a finished one.
                    if (lastReformItemBasic != null) {
                        //已有同来源的整改，则在同一条整改中新增风险来源
                        for (ReformItemSource item : reformItemSourceList) {
                            // Each source in the group takes the target's id and state, so N
                            // incoming sources add N source rows to one reform and no new basic or
                            // acceptance.
                            item.setReformItemId(lastReformItemBasic.getId());
                            item.setStatus(lastReformItemBasic.getStatus());
                            item.setActualFinishTime(lastReformItemBasic.getActualFinishTime());
                            item.setReformDirectorName(lastReformItemBasic.getReformDirectorName());
                            item.setAcceptanceDate(lastReformItemBasic.getAcceptanceDate());
                            item.setAcceptanceDirectorName(lastReformItemBasic.getAcceptanceDirectorName());
                        }
                        // The sources keep their own ids as primary keys; only reformItemId and
                        // the copied state change.
                        sourceListNew.addAll(reformItemSourceList);
                    }else{
                        //此企业此来源没有整改，生成新来源+新整改，来源都挂到第一条上
                        for (ReformItemSource item : reformItemSourceList) {
                            // Example: sources A, B and C for one company and source with no
                            // existing reform all get reformItemId A. Only A's basic and A's
                            // acceptance are kept, and the basics and acceptances built for B and
                            // C are discarded.
                            item.setReformItemId(oneSource.getId());
                        }
                        sourceListNew.addAll(reformItemSourceList);
                        ReformItemBasic basic = basicMergeList.stream().filter(item -> item.getId().equals(oneSource.getId())).findFirst().get();
                        basicListNew.add(basic);
                        // Only the acceptance that generateReform built for the first source
                        // survives for the new reform.
                        ReformItemAcceptanceRecord acc = accMergeList.stream().filter(item -> item.getReformItemId().equals(oneSource.getId())).findFirst().get();
                        accListNew.add(acc);
                    }
                }
            });
        });
        // The keys here must match the ones generateReform reads when it adds the merged rows
        // back.
        Map<String, Object> map = new HashMap<>();
        map.put("basicListNew", basicListNew);
        map.put("sourceListNew", sourceListNew);
        map.put("accListNew", accListNew);
        return map;
    }

    /**
     * 自动生成检测超标风险并同步到整改单中
     *
     * @param cids
     */
    @Transactional
    @Override
    public void autoAddReformByCheck(String cids) {
        // Runs three steps in order for pilot/new companies: create reforms for detections not yet
        // converted, sync reforms whose detection data changed, then accept the over-limit reforms
        // the DAO reports as passable. The sync reads measures the first step may have just
        // written.
        XxlJobHelper.log("添加超标点到企业端的整改开始");
        // The comma-separated ids are parsed, then narrowed to pilot/new companies; an empty
        // result logs and stops before any DAO write.
        List<Long> cidList = getPilotAndNewCompanyList(StringUtils.parseToLongList(cids));
        if (CollectionUtils.isEmpty(cidList)) {
            XxlJobHelper.log("添加超标点到企业端的整改开始--没有");
            return;
        }
        //从指定企业中生成历史检测异常的风险
        generateNotConvertToReformByCheck(cidList);
        //处理检测数据有更新的超标风险
        updateConvertToReformByCheck(cidList);
        //自动验收可通过的超标风险
        List<ReformItemBasic>  passHistoryDysJCCBRefromList = dao.passJCCBRefrom(cidList);
        // Passable reforms go through makeAndUpdateReform with status 3 and no message map. Their
        // latest acceptance measure only gets a trailing newline, and a null loginStaffId leaves
        // updateBy as it was.
        if (CollectionUtils.isNotEmpty(passHistoryDysJCCBRefromList)) {
            makeAndUpdateReform(passHistoryDysJCCBRefromList, null, (byte) 3, null);
            XxlJobHelper.log("自动验收超标风险数量：" + passHistoryDysJCCBRefromList.size() + "整改id例如：" + passHistoryDysJCCBRefromList.stream().filter(Objects::nonNull).map(ReformItemBasic::getId).limit(10).toList());
        }

        // The end message is logged only when the run got past the empty-company check.
        XxlJobHelper.log("添加超标点到企业端的整改结束");
    }

    /**
     * 从未转为整改的检测超标数据生成超标风险及其整改小项
     * @param cidList
     */
    private void generateNotConvertToReformByCheck(List<Long> cidList){
            //根据企业id获取未转整改的检测超标数据
            List<CheckPlan> checkList = dao.getNotConvertToReformByRiskData(cidList, null);
            // Builds one reform per unconverted over-limit detection and inserts them in one
            // generateReform call. It then re-reads the reforms by source id (the check id) and
            // creates one check measure per evaluation row under each reform's latest acceptance
            // record.
            XxlJobHelper.log("从未生成过检测超标风险的数量：" + checkList.size() +"检测id例如："+checkList.stream().filter(Objects::nonNull).map(CheckPlan::getId).limit(10).toList());
            List<ReformAddParam> reformAddParamList = new ArrayList<>();
            List<Long> reformItemSourceIdList = new ArrayList<>();
            for (CheckPlan check : checkList) {
                if (check == null) continue;
                // Each param uses the check's third-party organisation as finder and its create
                // date as find time, with a fixed description and the JCCB generation source.
                ReformAddParam param = new ReformAddParam();
                param.setCid(check.getCid());
                param.setFinderName(check.getThirdOrgName());
                param.setFindTime(DateUtils.localDateTimeToDate(check.getCreateDate()));
                //项目名称--检测结果存在超标
                param.setName(StringUtils.isBlank(check.getProjectName())?"检测结果存在超标":(check.getProjectName() + "--检测结果存在超标"));
                param.setReformItemSource(ReformSourceLiteEnum.ZYBWHYSJC.getValue());
                // The check id is stored as reformItemSourceId, and that link is used below to map
                // checks back to the reforms just made.
                param.setReformItemSourceId(check.getId());
                param.setGenerationSource(ReformGenerationSourceEnum.JCCB.getValue());
                param.setDescription("用人单位未进行职业病危害项目检测超标整改工作");
                // The check id list is kept in step with the params and drives the lookup of the
                // new reforms.
                reformAddParamList.add(param);
                reformItemSourceIdList.add(check.getId());
            }
            // Without params there are no reforms to attach measures to, so the measure step is
            // skipped.
            if (CollectionUtils.isEmpty(reformAddParamList)) return;
            //一次性生成
            generateReform(reformAddParamList);
            //查询刚生成的整改，按来源id映射
            Map<Long, ReformItemBasic> acceptIdMap = dao.getReformItemBasicIdListBySourceId(reformItemSourceIdList).stream()
                    .filter(Objects::nonNull).collect(Collectors.toMap(ReformItemBasic::getReformItemSourceId, Function.identity(), (ol, ne) -> ol));
            //分批生成整改小项
            List<List<CheckPlan>> split = ListUtils.split(checkList, 500);
            // Checks are handled in batches of 500, each with a single evaluation-data query, and
            // the measures of a batch are inserted together.
            for (List<CheckPlan> newCheckList : split) {
                if (CollectionUtils.isEmpty(newCheckList)) continue;
                // Evaluation data are fetched by each check's risk-expose-evaluate id and grouped
                // by that id for lookup.
                List<Long> riskExposeEvaluateIds = newCheckList.stream().filter(Objects::nonNull).map(CheckPlan::getRiskExposeEvaluateId).collect(Collectors.toList());
                Map<Long, List<RiskExposeEvaluateData>> evaluateDataListMap = dao.getEvaluateDataList(riskExposeEvaluateIds, true).stream()
                        .filter(Objects::nonNull).collect(Collectors.groupingBy(RiskExposeEvaluateData::getRiskExposeEvaluateId));
                List<ReformCheckMeasure> addList = new ArrayList<>();
                for (CheckPlan check : newCheckList) {
                    if (check == null) continue;
                    // A check without evaluation rows gets no measures, but its reform created
                    // above remains.
                    List<RiskExposeEvaluateData> evaluateDataList = evaluateDataListMap.get(check.getRiskExposeEvaluateId());
                    if (CollectionUtils.isEmpty(evaluateDataList)) continue;
                    // If no reform was found for a check, for example because generateReform
                    // skipped it for a negative day difference, its measures are skipped.
                    ReformItemBasic basic = acceptIdMap.get(check.getId());
                    if (basic == null) continue;
                    for (RiskExposeEvaluateData evaluateData : evaluateDataList) {
                        //每个超标点位+危害因素生成一个小项
                        ReformCheckMeasure measure = new ReformCheckMeasure();
                        // Each measure's changeTime is the check's update date, which the later
                        // sync compares with the data's last update.
                        measure.setId(idworker.nextId());
                        measure.setCid(check.getCid());
                        measure.setCheckId(check.getId());
                        measure.setChangeTime(check.getUpdateDate());
                        measure.setReformId(basic.getId());
                        // Measures hang off the reform's latest acceptance record (accLastId),
                        // which is the key the sync step groups by.
                        measure.setAcceptRecordId(basic.getAccLastId());
                        measure.setFactoryName(evaluateData.getFactorName());
                        // The point name is workshop@workName@checkPoint; the sync builds the same
                        // string plus the factor name as its matching key.
                        String pointName = evaluateData.getWorkshop() + "@" + evaluateData.getWorkName() + "@" + evaluateData.getCheckPoint();
                        measure.setPointName(pointName);
                        // Situation 0 marks a fresh measure; the sync later sets 2 or 3 on
                        // measures whose point is no longer over or no longer present.
                        measure.setSituation(0);
                        measure.setCreateDate(new Date());
                        measure.setUpdateDate(new Date());
                        addList.add(measure);
                    }
                }
                // The insert runs once per batch, covering every evaluation row of the batch's
                // checks that have a reform.
                acceptanceRecordService.insertReformCheckMeasureList(addList);
            }
            // The logged count is the number of reforms found after generation, which can be lower
            // than the number of checks read.
            XxlJobHelper.log("从未生成过检测超标风险的数量(实际数量)：" + acceptIdMap.size());
    }

    /**
     * 检测数据有更新的超标风险，同步更新整改小项
     *
     * @param cidList
     */
    private void updateConvertToReformByCheck(List<Long> cidList) {
        // Reconciles over-limit reforms whose detection data changed with their check measures.
        // For unfinished reforms it refreshes change times, marks vanished or no-longer-over
        // points as situation 3 or 2, and adds measures for new over points. For finished reforms
        // (status 3 or 4) new over points create a whole new reform; with none, only change times
        // are refreshed.
        List<ReformItemBasic> updateCheckWithRiskList = dao.getUpdateCheckWithRisk(cidList);
        XxlJobHelper.log("检测数据有更新（指措施修改时间在检测时间之后）的超标风险数量：" + updateCheckWithRiskList.size() + "整改id例如：" + updateCheckWithRiskList.stream().filter(Objects::nonNull).map(ReformItemBasic::getId).limit(10).toList());
        // The size is logged before the empty check, so an empty list still produces a log line.
        if (CollectionUtils.isEmpty(updateCheckWithRiskList)) return;
        List<Long> riskIdList = new ArrayList<>();
        List<Long> accLastIdList = new ArrayList<>();
        List<Long> areadlyPassCheckList = new ArrayList<>();
        // Rows lacking a risk-expose-evaluate id or a latest acceptance id are left out of the
        // lookups, and so are skipped later when their maps come back empty.
        updateCheckWithRiskList.stream().filter(basic -> basic != null && basic.getRiskExposeEvaluateId() != null && basic.getAccLastId() != null).forEach(basic -> {
            riskIdList.add(basic.getRiskExposeEvaluateId());
            accLastIdList.add(basic.getAccLastId());
            // For finished reforms the check id (reformItemSourceId) is also kept, so every
            // measure ever created for that check can be loaded.
            if (Arrays.asList(3, 4).contains(basic.getStatus().intValue())) {
                areadlyPassCheckList.add(basic.getReformItemSourceId());
            }
        });
        //超标的风险数据
        Map<Long, List<RiskExposeEvaluateData>> evaluateDataListMap = dao.getEvaluateDataList(riskIdList, null).stream()
                .filter(Objects::nonNull).collect(Collectors.groupingBy(RiskExposeEvaluateData::getRiskExposeEvaluateId));
        //最新验收记录下的整改小项
        Map<Long, List<ReformCheckMeasure>> measureMap = acceptanceRecordService.getReformCheckMeasureList(new ReformCheckMeasure().setIsOld(false).setAcceptRecordIds(accLastIdList)).stream()
                .filter(Objects::nonNull).collect(Collectors.groupingBy(ReformCheckMeasure::getAcceptRecordId));
        //已完成整改的检测下的全部小项
        Map<Long, List<ReformCheckMeasure>> measurePassMap = acceptanceRecordService.getReformCheckMeasureList(new ReformCheckMeasure().setIsOld(false).setCheckIds(areadlyPassCheckList)).stream()
                .filter(Objects::nonNull).collect(Collectors.groupingBy(ReformCheckMeasure::getCheckId));
        // One timestamp is shared by every update and insert in this run.
        Date date = new Date();
        // addList gets new measures under existing reforms, plus the addNewList entries once their
        // reforms exist.
        List<ReformCheckMeasure> addList = new ArrayList<>();
        // updateList holds whole measure objects whose situation changed to 2 or 3.
        List<ReformCheckMeasure> updateList = new ArrayList<>();
        // updateChangeTimeList holds slim objects carrying only id, changeTime and updateDate, so
        // only those values are passed to the batch update.
        List<ReformCheckMeasure> updateChangeTimeList = new ArrayList<>();
        // A set is used for the new-reform params, so duplicate params are removed according to
        // ReformAddParam's equality.
        Set<ReformAddParam> reformAddParamList = new HashSet<>();
        // Measures for new reforms wait here until the reforms are generated and their ids can be
        // filled in.
        List<ReformCheckMeasure> addNewList = new ArrayList<>();
        for (ReformItemBasic basic : updateCheckWithRiskList) {
            if (basic == null) continue;
            // A missing map entry is replaced by an empty list so the empty check below can skip
            // the reform.
            List<RiskExposeEvaluateData> dataList = Optional.ofNullable(evaluateDataListMap.get(basic.getRiskExposeEvaluateId())).orElse(new ArrayList<>());
            List<ReformCheckMeasure> checkMeasureList = Optional.ofNullable(measureMap.get(basic.getAccLastId())).orElse(new ArrayList<>());
            // Without current evaluation data or existing measures under the latest acceptance,
            // the reform is left untouched.
            if (CollectionUtils.isEmpty(dataList) || CollectionUtils.isEmpty(checkMeasureList)) continue;
            //key：点位+危害因素
            Map<String, RiskExposeEvaluateData> stringRiskMap =
                    dataList.stream().filter(Objects::nonNull).collect(Collectors.toMap(item -> item.getWorkshop() + "@" + item.getWorkName() + "@" + item.getCheckPoint() + item.getFactorName()
                            , Function.identity(), (a, b) -> b));
            // The keys join point name and factor name with no separator, matching the risk-side
            // key; if the same key appears twice, the later entry wins.
            Map<String, ReformCheckMeasure> stringMeasureMap =
                    checkMeasureList.stream().filter(Objects::nonNull).collect(Collectors.toMap(item -> item.getPointName() + item.getFactoryName(), Function.identity(), (a, b) -> b));
            //已完成整改的（做新增点位对比）
            Map<String, ReformCheckMeasure> stringMeasureAllMap = Optional.ofNullable(measurePassMap
                    .get(basic.getReformItemSourceId())).orElse(new ArrayList<>()).stream().filter(Objects::nonNull).collect(Collectors
                    .toMap(item -> item.getPointName() + item.getFactoryName(), Function.identity(), (a, b) -> b));
            // Finished reforms (status 3 or 4) are never reopened; only new over points make a
            // separate reform.
            if (Arrays.asList(3, 4).contains(basic.getStatus().intValue())) {
                //整改已完成：有新增的超标点位则生成新的整改风险，否则只更新检测时间
                boolean isHaveNewReform = false;
                for (RiskExposeEvaluateData evaluateData : dataList) {
                    // Only rows with checkTouchLevel 1 count as over-limit here, as the inline
                    // comment says.
                    if (evaluateData == null || evaluateData.getCheckTouchLevel() != 1) continue;//不是超标的不管
                    String pointName = evaluateData.getWorkshop() + "@" + evaluateData.getWorkName() + "@" + evaluateData.getCheckPoint();
                    String name = pointName + evaluateData.getFactorName();
                    // Comparing against all measures of the check means a point handled in any
                    // earlier reform for this check does not raise a new one.
                    ReformCheckMeasure checkMeasure = stringMeasureAllMap.get(name);
                    //之前整改过的超标点不管
                    if (checkMeasure != null) continue;
                    // A single new over point is enough to create one new reform for the whole
                    // check.
                    isHaveNewReform = true;
                    //新增点位的小项，整改id在生成新整改后回填
                    ReformCheckMeasure measure = new ReformCheckMeasure();
                    // reformId and acceptRecordId stay null until generateReform has created the
                    // reform and the lookup below fills them.
                    measure.setId(idworker.nextId());
                    measure.setCid(basic.getCid());
                    measure.setCheckId(basic.getReformItemSourceId());
                    // The change time is derived from the reform's lastUpdate, the same value used
                    // for the comparisons below.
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
                // At most one param per finished reform; its name, description and finder are
                // copied from the old reform.
                if (isHaveNewReform) {
                    //生成新的风险主体
                    ReformAddParam param = new ReformAddParam();
                    param.setCid(basic.getCid());
                    param.setFinderName(basic.getFinderName());
                    // The new reform's find time is the data's last update rather than the current
                    // time.
                    param.setFindTime(basic.getLastUpdate());
                    param.setName(basic.getName());
                    param.setReformItemSource(ReformSourceLiteEnum.ZYBWHYSJC.getValue());
                    param.setReformItemSourceId(basic.getReformItemSourceId());
                    param.setGenerationSource(ReformGenerationSourceEnum.JCCB.getValue());
                    param.setDescription(basic.getDescription());
                    reformAddParamList.add(param);
                } else {
                    //没有新增点位，检测时间有变化就修改时间
                    for (ReformCheckMeasure measure : checkMeasureList) {
                        // Only measures whose change time differs from the data's last update are
                        // rewritten.
                        if (measure == null || measure.getChangeTime().equals(DateUtil.getFromDate(basic.getLastUpdate()))) continue;
                        ReformCheckMeasure updateMeasure = new ReformCheckMeasure();
                        updateMeasure.setId(measure.getId());
                        updateMeasure.setChangeTime(DateUtil.getFromDate(basic.getLastUpdate()));
                        // For finished reforms the measure's existing update date is kept when
                        // present, while unfinished reforms below use the run time.
                        if (measure.getUpdateDate() != null) {
                            updateMeasure.setUpdateDate(measure.getUpdateDate());
                        } else {
                            updateMeasure.setUpdateDate(date);
                        }
                        updateChangeTimeList.add(updateMeasure);
                    }
                }
            } else {
                //未完成的，更新检测时间并处理删除和非超标的小项
                for (ReformCheckMeasure measure : checkMeasureList) {
                    if (measure == null) continue;
                    // The change time is refreshed for every measure under the latest acceptance,
                    // including ones already set to situation 2 or 3.
                    if (!measure.getChangeTime().equals(DateUtil.getFromDate(basic.getLastUpdate()))) {
                        ReformCheckMeasure updateMeasure = new ReformCheckMeasure();
                        updateMeasure.setId(measure.getId());
                        updateMeasure.setChangeTime(DateUtil.getFromDate(basic.getLastUpdate()));
                        updateMeasure.setUpdateDate(date);
                        updateChangeTimeList.add(updateMeasure);
                    }
                    //已处置为2或3的不管
                    if (Arrays.asList(2, 3).contains(measure.getSituation())) continue;
                    //点位+因素
                    String name = measure.getPointName() + measure.getFactoryName();
                    // A measure whose point+factor key is missing from the current data is treated
                    // as deleted and set to situation 3.
                    RiskExposeEvaluateData evaluateData = stringRiskMap.get(name);
                    if (evaluateData == null) {
                        //点位已删除
                        measure.setSituation(3);
                        // System updates record updateBy as 1.
                        measure.setUpdateDate(date);
                        measure.setUpdateBy(1L);
                        updateList.add(measure);
                        continue;
                    }
                    //已不超标
                    if (evaluateData.getCheckTouchLevel() != 1) {
                        // Present but no longer at checkTouchLevel 1: set to situation 2. Measures
                        // whose point is still over keep their situation.
                        measure.setSituation(2);
                        measure.setUpdateDate(date);
                        measure.setUpdateBy(1L);
                        updateList.add(measure);
                    }
                }
                //新增的超标点位新建小项
                for (RiskExposeEvaluateData evaluateData : dataList) {
                    // Only over points (checkTouchLevel 1) can create measures.
                    if (evaluateData == null || evaluateData.getCheckTouchLevel() != 1) continue;
                    String pointName = evaluateData.getWorkshop() + "@" + evaluateData.getWorkName() + "@" + evaluateData.getCheckPoint();
                    String name = pointName + evaluateData.getFactorName();
                    // Existing measures under the latest acceptance are matched by the same
                    // point+factor key, so only new over points are added.
                    ReformCheckMeasure checkMeasure = stringMeasureMap.get(name);
                    //已存在的小项不管
                    if (checkMeasure != null) continue;
                    ReformCheckMeasure measure = new ReformCheckMeasure();
                    measure.setId(idworker.nextId());
                    measure.setCid(basic.getCid());
                    measure.setCheckId(basic.getReformItemSourceId());
                    measure.setChangeTime(DateUtil.getFromDate(basic.getLastUpdate()));
                    // New measures in the unfinished branch attach directly to the existing reform
                    // and its latest acceptance.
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

        // Situation changes are written first, then change-time refreshes, then new reforms, then
        // inserts.
        if (CollectionUtils.isNotEmpty(updateList)) {
            acceptanceRecordService.updateBatchReformCheckMeasure(updateList);
            XxlJobHelper.log("检测数据有更新的超标风险,其中智能处置小项数量：" + updateList.size() + "整改id例如：" + updateList.stream().filter(item -> item != null && item.getReformId() != null).map(ReformCheckMeasure::getReformId).limit(10).toList());
        }
        // Change-time updates go through the same batch update as situation changes.
        if (CollectionUtils.isNotEmpty(updateChangeTimeList)) acceptanceRecordService.updateBatchReformCheckMeasure(updateChangeTimeList);
        if (CollectionUtils.isNotEmpty(reformAddParamList)) {
            // The set is copied into a list because generateReform takes a list.
            generateReform(new ArrayList<>(reformAddParamList));
            // The reforms are re-read by check id, keeping the first row per check; every pending
            // measure's checkId must be found in this map.
            Map<Long, ReformItemBasic> acceptIdMap = dao.getReformItemBasicIdListBySourceId(reformAddParamList.stream().filter(Objects::nonNull).map(ReformAddParam::getReformItemSourceId).toList()).stream()
                    .filter(Objects::nonNull).collect(Collectors.toMap(ReformItemBasic::getReformItemSourceId, Function.identity(), (ol, ne) -> ol));
            for (ReformCheckMeasure measure : addNewList) {
                if (measure == null) continue;
                ReformItemBasic basic = acceptIdMap.get(measure.getCheckId());
                // If a measure's reform cannot be found, the exception goes up to the
                // transactional caller. Spring rolls back on unchecked exceptions by default, so
                // the updates above are undone too.
                if (basic == null) {
                    XxlJobHelper.log("处理需要新生成一份超标的风险异常：没有找到对应的整改单" + measure.getId());
                    throw new RuntimeException("处理需要新生成一份超标的风险异常：没有找到对应的整改单" + measure.getId());
                }
                // The ids from the new reform and its latest acceptance fill the placeholders left
                // empty earlier.
                measure.setReformId(basic.getId());
                measure.setAcceptRecordId(basic.getAccLastId());
            }
            // Pending measures join the normal insert list, so both kinds are saved in one batch
            // call.
            addList.addAll(addNewList);
            XxlJobHelper.log("检测数据有更新的超标风险,其中有已审核额外再生成的数量：" + reformAddParamList.size() + "检测id例如：" + reformAddParamList.stream().filter(Objects::nonNull).map(ReformAddParam::getReformItemSourceId).limit(10).toList());
        }
        // The insert covers new measures for unfinished reforms and, if any, those for newly
        // created reforms.
        if (CollectionUtils.isNotEmpty(addList)) {
            acceptanceRecordService.saveBatchReformCheckMeasure(addList);
            XxlJobHelper.log("检测数据有更新的超标风险,其中有新增小项的数量：" + addList.size() + "检测id例如：" + addList.stream().filter(Objects::nonNull).map(ReformCheckMeasure::getCheckId).distinct().limit(10).toList());
        }
    }

    /**
     * 自动生成体检风险
     *
     * @param cids
     */
    @Transactional
    @Override
    public void autoAddReformByPhy(Boolean isNotPush, String cids, String dateStr) {
        // Finds physical-exam findings for pilot/new companies, keeps one per card id, and turns
        // them into reforms in chunks of 5000. With isNotPush true it only logs counts and creates
        // nothing. dateStr is passed to the DAO query unchanged.
        List<Long> cidList = getPilotAndNewCompanyList(StringUtils.parseToLongList(cids));
        if (CollectionUtils.isEmpty(cidList)) {
            XxlJobHelper.log("生成phy数据开始--没有");
            return;
        }
        // Collects the tj_business_id of this company set's non-suspended reforms and passes them
        // to the findings query.
        ReformSearchVo reformSearchVo = new ReformSearchVo().setExcludeSuspendedStatus(true)
                .setCidList(cidList).setBackStrName("tj_business_id");
        List<String> tjIds = getReformItemBasicList(reformSearchVo).stream().filter(item -> item != null && item.getTjBusinessId() != null)
                .map(ReformItemBasic::getTjBusinessId).collect(Collectors.toList());
        // Findings are read for the collected business ids, the companies and dateStr.
        List<PhcPhysicalStaffCheckInfo> list = dao.getListByConclusions(tjIds, cidList, dateStr);
        // 按cardId分组，保留最后生成的一条数据
        List<PhcPhysicalStaffCheckInfo> ysZybList = list.stream()
                .filter(item -> item != null && item.getCardId() != null)  // 过滤空数据
                .collect(Collectors.toMap(PhcPhysicalStaffCheckInfo::getCardId, // 按cardId作为key
                        item -> item,  // 使用当前元素作为value
                        (item1, item2) -> item1.getCreateDate().after(item2.getCreateDate()) ? item1 : item2))  // 比较函数，保留最后生成的一条数据
                .values().stream()  // 获取所有value（即保留的数据）
                .collect(Collectors.toList());
        // Card ids are deduplicated by create date, keeping the later record; on equal dates the
        // one met later wins. The list minus the kept records is exactly the dropped duplicates,
        // which are logged. This removes them from the DAO's list in place.
        if (!Objects.equals(list.size(), ysZybList.size())) {
            list.removeAll(ysZybList);
            XxlJobHelper.log("生成phy数据开始,存在重复cardId:" + list);
        }

        XxlJobHelper.log("生成phy数据开始,风险数量为：" + ysZybList.size());
        // Distinct companies among the kept findings; the list itself is logged only when it has
        // fewer than 5000 entries.
        List<Long> infoCidList = ysZybList.stream().filter(Objects::nonNull).map(PhcPhysicalStaffCheckInfo::getCid).distinct().collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(infoCidList) && infoCidList.size() < 5000)
            XxlJobHelper.log("生成phy数据开始,企业数量为：" + infoCidList);
        // The dry-run flag returns before any remote lookup or insert.
        if (isNotPush) return;
        //根据机构信用代码获取机构
        List<String> orgCodeList = ysZybList.stream().filter(Objects::nonNull).map(PhcPhysicalStaffCheckInfo::getOrgCode).filter(StringUtils::isNumber).distinct().collect(Collectors.toList());
        // Only numeric organisation codes are looked up by credit code.
        Map<String, ThirdOrganization> thirdOrganizationMap = thirdOrganizationService.getMapByCreditCode(orgCodeList);
        //查询工种名称和检查类型名称
        Map<String, String> jobMap = dictionaryService.getDictValueByCodeCache(9L);
        Map<String, String> bodyCheckTypeMap = dictionaryService.getDictValueByCodeCache(13L);
        List<ReformAddParam> addList = ysZybList.stream().filter(Objects::nonNull).map(b -> {
            ReformAddParam addParam = new ReformAddParam();
            // A conclusion equal to the YSZYB code as text gives generation source YSZYB; any
            // other conclusion gives JJZ.
            addParam.setGenerationSource(PhyPhcCheckConclusionEnum.YSZYB.getCode().toString().equalsIgnoreCase(b.getConclusion()) ?
                    ReformGenerationSourceEnum.YSZYB.getValue() : ReformGenerationSourceEnum.JJZ.getValue());
            addParam.setReformItemSourceId(b.getSourceId());
            addParam.setReformMeasure(null);
            // Non-numeric codes are used as the finder name as they are. Numeric codes become the
            // organisation's name, or null when none is found.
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
            // The card id becomes tjBusinessId, which is the value the next run collects. Each
            // chunk of 5000 params then goes to generateReform separately, so merging only sees
            // rows within one chunk.
            addParam.setTjBusinessId(b.getCardId());
            return addParam;
        }).collect(Collectors.toList());
        //批量进行生成
        ListUtils.split(addList, 5000).forEach(this::generateReform);
    }

    /**
     * 个人剂量异常自动生成
     *
     * @param cids
     */
    @Transactional
    @Override
    public void autoAddReformByGRJLCL(String cids) {
        // First invalidates unfinished reforms of personal-dose monitorings that need rolling
        // back, then creates a reform per over-dose record. The monitoring id is the source id and
        // the data id the business id.
        List<Long> cidList = getPilotAndNewCompanyList(StringUtils.parseToLongList(cids));
        if (CollectionUtils.isEmpty(cidList)) return;
        //需回退的个人剂量监测，删除其未完成的整改
        List<Long> doseMonitorIdList = dao.getBackDoseMonitorAndNoDeleteReform(cidList);
        // The rollback only runs when the DAO reports monitorings whose reforms are still valid.
        if (CollectionUtils.isNotEmpty(doseMonitorIdList)) {
            // The logged count is the number of monitorings passed in, not the number of reforms
            // invalidated.
            int count = backDoseMonitorAndDeleteReform(doseMonitorIdList);
            XxlJobHelper.log("回退超量错误数据开始,数量为：" + count);
        }
        // The over-dose list is read after the rollback, so records tied to rolled-back
        // monitorings can be turned into reforms again in the same run.
        List<DoseMonitorDataMaperModel> list = dao.getPersonDoseOverList(cidList, false, 1);
        //以监测id为来源id、明细id为业务id生成风险数据
        List<ReformAddParam> addList = list.stream().filter(Objects::nonNull).map(item -> {
            ReformAddParam addParam = new ReformAddParam();
            addParam.setCid(item.getCid());
            addParam.setFinderName(item.getOrgName());
            addParam.setFindTime(item.getCreateDate());
            //年度—岗位—姓名—个人剂量监测结果异常—存在超剂量或超年度剂量
            String personName = DateUtils.getYear(item.getEndDate()) + "年度";
            if (StringUtils.isNotBlank(item.getPost())) personName += ("—" + item.getPost());
            if (StringUtils.isNotBlank(item.getPersonName())) personName += ("—" + item.getPersonName());
            personName += "—个人剂量监测结果异常—存在超剂量或超年度剂量";
            addParam.setName(personName);
            addParam.setReformItemSource(ReformSourceLiteEnum.GRJL.getValue());
            addParam.setReformItemSourceId(item.getDoseMonitorId());
            addParam.setDescription(personName);
            //操作人
            addParam.setCreateBy(1L);
            // Data source is WDC and createBy is 1, marking these as system-created rows.
            addParam.setDataSource(ReformDataSourceEnum.WDC.getValue());
            // The data id is stored as text in tjBusinessId.
            addParam.setTjBusinessId(item.getDoseMonitorDataId().toString());
            addParam.setGenerationSource(ReformGenerationSourceEnum.GRJLCB.getValue());
            return addParam;
        }).collect(Collectors.toList());
        // Params are generated in chunks of 5000, one generateReform call each.
        ListUtils.split(addList, 5000).forEach(this::generateReform);
    }

    /**
     * 根据个人剂量监测id删除未完成的整改
     *
     * @param doseMonitorIdList
     * @return
     */
    @Transactional
    @Override
    public Integer backDoseMonitorAndDeleteReform(List<Long> doseMonitorIdList) {
        // Invalidates the valid reforms of these monitorings whose status is not 3, 4 or 10. The
        // return value is the number of monitoring ids given, not the number of reforms changed.
        if (CollectionUtils.isEmpty(doseMonitorIdList)) return 0;
        //排除状态3、4、10的整改
        Example example = new Example(ReformItemBasic.class);
        // Reforms in statuses 3, 4 and 10 are kept as they are; only valid rows are selected.
        example.createCriteria().andIn("reformItemSourceId", doseMonitorIdList)
                .andNotIn("status", List.of(3, 4, 10))
                .andEqualTo("isValid", true);
        // Only ids are loaded because deleteReform reloads the full rows itself.
        example.selectProperties("id");
        List<Long> idList = getListByExample(example).stream().filter(Objects::nonNull).map(ReformItemBasic::getId).collect(Collectors.toList());
        // Passing only idList selects deleteReform's by-id mode, which also invalidates the
        // reforms' source rows.
        deleteReform(null, null, idList);
        return doseMonitorIdList.size();
    }

    /**
     * 设置体检异常的整改的业务名称
     *
     * @param phcPhysicalStaffCheckInfo
     * @param year
     * @param jobMap
     * @param bodyCheckTypeMap
     * @return
     */
    private String setBusinessName(PhcPhysicalStaffCheckInfo phcPhysicalStaffCheckInfo, Integer year,
                                   Map<String, String> jobMap, Map<String, String> bodyCheckTypeMap) {
        //格式：年度-车间/工种-姓名-检查类型-结论
        String businessName = String.valueOf(year);
        // Builds "year-workshop/work-name-check type-conclusion". Example: year Y, workshop "W",
        // job name "J", name "N", type label "T", conclusion "3" gives "Y-W/J-N-T-疑似职业病". A
        // missing workshop or work name drops that part and its separator.
        String workName = "";
        // For the job code "99-9999" the free-text other job name is used instead of the
        // dictionary lookup.
        if (!"99-9999".equals(phcPhysicalStaffCheckInfo.getJobCode())) {
            workName = jobMap.get(phcPhysicalStaffCheckInfo.getJobCode());
        } else {
            workName = phcPhysicalStaffCheckInfo.getOtherJobName();
        }
        // Both present gives "-W/J", only one gives "-W" or "-J", and neither adds nothing.
        if (StringUtils.isNotEmpty(phcPhysicalStaffCheckInfo.getWorkshop()) && StringUtils.isNotEmpty(workName)) {
            businessName += ("-" + phcPhysicalStaffCheckInfo.getWorkshop() + "/" + workName);
        } else if (StringUtils.isNotEmpty(phcPhysicalStaffCheckInfo.getWorkshop())) {
            businessName += ("-" + phcPhysicalStaffCheckInfo.getWorkshop());
        } else if (StringUtils.isNotEmpty(workName)) {
            businessName += ("-" + workName);
        }
        String conclusionStr = "";
        // Conclusions "3" and "4" get labels; any other value leaves the last part empty, so the
        // name ends with "-".
        if ("3".equals(phcPhysicalStaffCheckInfo.getConclusion())) {
            conclusionStr = "疑似职业病";
        } else if ("4".equals(phcPhysicalStaffCheckInfo.getConclusion())) {
            conclusionStr = "职业禁忌证";
        }
        // A body-check type missing from the dictionary is joined as the text "null" by Java
        // string concatenation.
        businessName += ("-" + phcPhysicalStaffCheckInfo.getName() + "-" + bodyCheckTypeMap.get(phcPhysicalStaffCheckInfo.getBodyCheckType()) + "-" + conclusionStr);
        return businessName;
    }

    /**
     * 自动验收
     *
     * @param cids
     */
    @Transactional
    @Override
    public void autoAcceptance(String cids) {
        // Runs automatic acceptance for pilot/new companies, one generation source at a time, and
        // logs the counts per source.
        StringBuilder info = new StringBuilder();
        // Ids are split on commas and then narrowed to pilot/new companies.
        List<Long> needAcceptCidList = StringUtils.parseToLongList(cids, ",");
        List<Long> cidList = getPilotAndNewCompanyList(needAcceptCidList);
        if (CollectionUtils.isEmpty(cidList)) {
            XxlJobHelper.log("无需要验收的项");
            return;
        }
        // A copy of the enum's value set is iterated, so the loop cannot change it.
        List<Byte> generationSourceValue = new ArrayList<>(ReformGenerationSourceEnum.getEightGenerationSourceValue());
        for (Byte generationSource : generationSourceValue) {
            // The two training sub-sources are skipped here; the TRAIN pass expands to include
            // them in acceptDivide.
            if(Objects.equals(generationSource,ReformGenerationSourceEnum.NOZYFZR.getValue())
                    || Objects.equals(generationSource,ReformGenerationSourceEnum.NOGLRY.getValue())){
                //这两个来源随培训来源一并验收
                continue;
            }
            // Companies go in chunks of 20000; each chunk's acceptDivide count is summed for the
            // log.
            int num = ListUtils.split(cidList, 20000).stream()
                    .filter(Objects::nonNull).map(list -> acceptDivide(list, generationSource)).mapToInt(accNum -> accNum).sum();
            info.append(",验收整改项").append(generationSource).append("数量:").append(num);
        }
        // One log line holds ",验收整改项<source>数量:<n>" for every source processed.
        XxlJobHelper.log(info.toString());
    }

    /**
     * 自动验收分项，按发现年度分组验收
     *
     * @param cidList
     * @param generationSource
     * @return
     */
    @Transactional(readOnly = false)
    @Override
    public Integer acceptDivide(List<Long> cidList, Byte generationSource) {
        // Loads the company chunk's unfinished reforms of the given source and accepts them year
        // by year. The return value is the number of reforms selected for acceptance.
        if (CollectionUtils.isEmpty(cidList)) return 0;
        List<Byte> generationSources = List.of(generationSource);
        // TRAIN, NOZYFZR and NOGLRY are expanded into all three, so a TRAIN call also handles the
        // two sub-sources.
        if (List.of(ReformGenerationSourceEnum.TRAIN.getValue(), ReformGenerationSourceEnum.NOZYFZR.getValue(), ReformGenerationSourceEnum.NOGLRY.getValue()).contains(generationSource)) {
            generationSources = List.of(ReformGenerationSourceEnum.TRAIN.getValue(), ReformGenerationSourceEnum.NOZYFZR.getValue(), ReformGenerationSourceEnum.NOGLRY.getValue());
        }
        // setIsCompleted(false) limits the query to unfinished reforms.
        ReformSearchVo reformSearchVo = new ReformSearchVo().setCidList(cidList).setGenerationSources(generationSources).setIsCompleted(false);
        List<ReformItemBasic> notAcceptReformList = getReformItemBasicList(reformSearchVo);
        if (CollectionUtils.isEmpty(notAcceptReformList)) return 0;
        // AtomicInteger is used because the count is added inside a lambda.
        AtomicInteger num = new AtomicInteger();
        // Reforms are grouped by find year, because each year has its own effective date and year
        // for the completion tests.
        notAcceptReformList.stream().filter(Objects::nonNull).collect(Collectors.groupingBy(ReformItemBasic::getFindTimeYear)).forEach((year, list) -> {
            num.addAndGet(acceptGenerationSource(generationSource, list, year));
        });
        return num.get();
    }

    /**
     * For one find-year group it decides which companies finished the source's requirement,
     * records a message per company, and accepts their reforms with status 3. The return value is
     * the number of reforms accepted.
     */
    private Integer acceptGenerationSource(Byte generationSource, List<ReformItemBasic> notAcceptReformList, Integer year) {
        // Distinct companies of the group; each DAO check below runs once for all of them.
        List<Long> notAcceptCidList = notAcceptReformList.stream().filter(Objects::nonNull).map(ReformItemBasic::getCid).distinct().collect(Collectors.toList());
        // Formats dates for the acceptance messages as yyyy年MM月dd日, zero-padded.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        //按风险发现年度计算有效年度和有效日期
        Integer effectiveYear = getEffectiveYear(year);
        // For the current year the date string is today at midnight; for other years it is January
        // 1 of that year.
        String effectiveDateStr = getEffectiveDateStr(year);
        // One message per company; every reform of the company in this group gets the same text
        // appended.
        Map<Long, String> msgType = new HashMap<>();
        List<ReformItemBasic> needAcceptReformList = new ArrayList<>();
        // A generation source the enum cannot resolve makes requireNonNull throw, so only known
        // sources reach the switch.
        switch (Objects.requireNonNull(ReformGenerationSourceEnum.getByType(generationSource))) {
            case DECLARE //职业病危害项目申报
                    -> {
                // Companies in this category are accepted at once with today's date in the
                // message; the declaration time is only used for the others.
                List<Long> anList = dao.getCompanyList(notAcceptCidList, "安监系统企业");
                // The first declaration time per company is kept for the message.
                Map<Long, Date> wandaDeclareMap = dao.getDeclareMapByCid(notAcceptCidList).stream()
                        .filter(Objects::nonNull).collect(Collectors.toMap(WandaDeclare::getCid, WandaDeclare::getDeclareTime, (a, b) -> a));
                needAcceptReformList = notAcceptReformList.stream().filter(item -> {
                    Long cid = item.getCid();
                    // A company either in the category or with a declaration is accepted; anything
                    // else is left open.
                    if (anList.contains(cid)) {
                        String msg = format.format(new Date()) + "，完成了职业病危害项目申报";
                        msgType.put(cid, msg);
                        return true;
                    } else if (wandaDeclareMap.containsKey(cid)) {
                        String msg = format.format(wandaDeclareMap.get(cid)) + "，完成了职业病危害项目申报";
                        msgType.put(cid, msg);
                        return true;
                    }
                    return false;
                }).collect(Collectors.toList());
            }
            case TJ //体检
                    -> {
                // The incomplete-company list is cached for five minutes per date string. It
                // shares the DAO call with divideBatchGenKeyReform but not the cache key, so each
                // has its own entry.
                List<Long> unCompletedTjFangShangCidList = redisClient.get(cacheName, "getUnCompletedTjFangShangCidList" + effectiveDateStr, 5 * 60L,
                        () -> dao.getUnCompletedFangShangCidList(null, 1, effectiveDateStr), new TypeReference<>() {
                        });
                // Checks from the effective date on, with the first record per company kept for
                // the message date.
                Map<Long, PhcPhysicalCheckV3221> physicalCheckMap = dao.getPhysicalList(notAcceptCidList, effectiveDateStr, 1)
                        .stream().filter(Objects::nonNull)
                        .collect(Collectors.toMap(PhcPhysicalCheckV3221::getCid, Function.identity(), (a, b) -> a));
                needAcceptReformList = notAcceptReformList.stream().filter(item -> {
                    Long cid = item.getCid();
                    // A company needs a physical check and must not be in the incomplete list.
                    if (physicalCheckMap.containsKey(cid) && !unCompletedTjFangShangCidList.contains(cid)) {
                        String msg = format.format(physicalCheckMap.get(cid).getCheckTime()) + "，开展了职业健康体检";
                        msgType.put(cid, msg);
                        return true;
                    }
                    return false;
                }).collect(Collectors.toList());
            }
            case DETECTION //检测
                    -> {
                List<Long> unCompletedJcFangShangCidList = redisClient.get(cacheName, "getUnCompletedJcFangShangCidList" + effectiveDateStr, 5 * 60L,
                        () -> dao.getUnCompletedFangShangCidList(null, 2, effectiveDateStr), new TypeReference<>() {
                        });
                // Detection needs either a "严重" check (third argument 1) or a "一般" check (third
                // argument 3) from the effective date.
                List<CheckPlan> checkList = dao.getCheckList(notAcceptCidList, effectiveDateStr, 1, null, "严重");
                List<CheckPlan> checkList2 = dao.getCheckList(notAcceptCidList, effectiveDateStr, 3, null, "一般");
                checkList.addAll(checkList2);
                // Serious checks come first in the combined list, so a company with both keeps its
                // serious check for the message.
                Map<Long, CheckPlan> checkPlanMap = checkList.stream().filter(Objects::nonNull).collect(Collectors.toMap(CheckPlan::getCid, Function.identity(), (a, b) -> a));
                needAcceptReformList = notAcceptReformList.stream().filter(item -> {
                    if (item == null) return false;
                    Long cid = item.getCid();
                    if (checkPlanMap.containsKey(cid) && !unCompletedJcFangShangCidList.contains(cid)) {
                        LocalDateTime checkDateBegin = checkPlanMap.get(cid).getCheckDateBegin();
                        // The message date is built from the date fields without zero padding, so
                        // March 5 of year Y reads "Y年3月5日".
                        String msg = checkDateBegin.getYear() + "年" + checkDateBegin.getMonthValue() + "月" + checkDateBegin.getDayOfMonth() + "日，开展了职业病危害因素定期检测或评价";
                        msgType.put(cid, msg);
                        return true;
                    }
                    return false;
                }).collect(Collectors.toList());
            }
            case GRJL //个人剂量
                    -> {
                //获取未完成的
                List<Long> personDoseUnCompletedList = getPersonDoseUnCompletedList(notAcceptCidList);
                //减掉档案已完善的
                personDoseUnCompletedList.removeAll(getFileCompleteReformCidList(notAcceptCidList,generationSource,effectiveYear));
                // The incomplete list already has file-complete companies removed, so those
                // companies are accepted here.
                needAcceptReformList = notAcceptReformList.stream().filter(item -> {
                    Long cid = item.getCid();
                    // Incomplete includes radiation companies without radiation staff, as built by
                    // getPersonDoseUnCompletedList.
                    if (personDoseUnCompletedList.contains(cid)) return false;
                    String msg = "自动验收";
                    msgType.put(cid, msg);
                    return true;
                }).collect(Collectors.toList());
            }
            case TRAIN, NOZYFZR, NOGLRY //培训
                    -> {
                // Type 12 certificates feed the main-responsible-person message and type 13 the
                // management-staff message; the first certificate per company is kept.
                Map<Long, CertificateStaffDetail> trainZCompletedMap =
                        dao.getTrainList(notAcceptCidList, effectiveDateStr, 12, true)
                                .stream().filter(Objects::nonNull)
                                .collect(Collectors.toMap(CertificateStaffDetail::getCid, Function.identity(), (a, b) -> a));
                Map<Long, CertificateStaffDetail> trainMCompletedMap =
                        dao.getTrainList(notAcceptCidList, effectiveDateStr, 13, true).stream()
                                .filter(Objects::nonNull).collect(Collectors.toMap(CertificateStaffDetail::getCid, Function.identity(), (a, b) -> a));

                needAcceptReformList = notAcceptReformList.stream().filter(item -> {
                    Long cid = item.getCid();
                    CertificateStaffDetail zTrain = trainZCompletedMap.get(cid);
                    CertificateStaffDetail mTrain = trainMCompletedMap.get(cid);
                    // A TRAIN reform needs either certificate type. NOZYFZR needs type 12 and
                    // NOGLRY needs type 13, each checked against the reform's own source.
                    if (ReformGenerationSourceEnum.TRAIN.getValue().equals(item.getGenerationSource())
                            && (zTrain != null || mTrain != null)) {
                        String msg = "";
                        // With both types the message reads
                        // "<date12>,已开展了主要负责人培训,<date13>,已开展管理人员培训"; with only one, just that part
                        // is used.
                        if (zTrain != null) msg = format.format(zTrain.getCertCreateDate()) + ",已开展了主要负责人培训,";
                        if (mTrain != null) msg += (format.format(mTrain.getCertCreateDate()) + ",已开展管理人员培训");
                        msgType.put(cid, msg);
                        return true;
                    } else if (ReformGenerationSourceEnum.NOZYFZR.getValue().equals(item.getGenerationSource())
                            && zTrain != null) {
                        String msg = format.format(zTrain.getCertCreateDate()) + "，开展了主要负责人培训";
                        msgType.put(cid, msg);
                        return true;
                    } else if (ReformGenerationSourceEnum.NOGLRY.getValue().equals(item.getGenerationSource())
                            && mTrain != null) {
                        String msg = format.format(mTrain.getCertCreateDate()) + "，开展了管理人员培训";
                        msgType.put(cid, msg);
                        return true;
                    }
                    return false;
                }).collect(Collectors.toList());
            }
            case THREE_TIME //三同时
                    -> {
                //存在未完成三同时项目的企业
                Set<Long> threeTimeNoCompletedSet = dao.getThreeSimultaneousList(notAcceptCidList, null, false).stream().filter(Objects::nonNull)
                        .map(TsProjectSimple::getCid)
                        .collect(Collectors.toSet());
                //不在未完成里的企业都算完成
                needAcceptReformList = notAcceptReformList.stream().filter(item -> {
                    // Companies absent from the unfinished-project set, including those with no
                    // projects at all, are accepted.
                    Long cid = item.getCid();
                    if (threeTimeNoCompletedSet.contains(cid)) return false;
                    String msg = "自动验收";
                    msgType.put(cid, msg);
                    return true;
                }).collect(Collectors.toList());
            }
            case PROTECTION //防护用品
                    -> {
                // Protection counts as done when the DAO returns issue records for the effective
                // year.
                List<Long> protectEquipCompletedList = dao.getProtectEquipList(notAcceptCidList, effectiveYear, true).stream()
                        .filter(Objects::nonNull).map(ProtectEquipIssueRecord::getCid)
                        .distinct().collect(Collectors.toList());
                needAcceptReformList = notAcceptReformList.stream().filter(item -> {
                    Long cid = item.getCid();
                    // Companies with no record for the effective year stay open.
                    if (!protectEquipCompletedList.contains(cid)) return false;
                    String msg = "自动验收";
                    msgType.put(cid, msg);
                    return true;
                }).collect(Collectors.toList());
            }
            case WARNING_SIGNS //警示标识
                    -> {
                // Warning signs count as done when the DAO returns records from the effective date
                // on.
                List<Long> warnSignManageCompleted = dao.getWarnSignList(notAcceptCidList, effectiveDateStr, true).stream()
                        .filter(Objects::nonNull).map(WarnSignManage::getCid).distinct().collect(Collectors.toList());
                needAcceptReformList = notAcceptReformList.stream().filter(item -> {
                    Long cid = item.getCid();
                    if (!warnSignManageCompleted.contains(cid)) return false;
                    String msg = "自动验收";
                    msgType.put(cid, msg);
                    return true;
                }).collect(Collectors.toList());
            }
            case ARCHIVES //职业卫生档案
                    -> {
                // Archives use the group's find year for the completeness check.
                List<Long> healthManageFilesCompletedList = getZjArchiveCountViewByCid(notAcceptCidList, year).parallelStream()
                        .filter(Objects::nonNull).collect(Collectors.toList());
                needAcceptReformList = notAcceptReformList.stream().filter(item -> {
                    Long cid = item.getCid();
                    if (!healthManageFilesCompletedList.contains(cid)) return false;
                    String msg = "自动验收";
                    msgType.put(cid, msg);
                    return true;
                }).collect(Collectors.toList());
            }
            // Sources without a case leave the list empty, so nothing is updated and 0 is
            // returned.
            default -> {
            }
        }
        // All sources accept with status 3 and no login id, so updateBy is left as it was.
        makeAndUpdateReform(needAcceptReformList, msgType, (byte) 3, null);
        return needAcceptReformList.size();
    }

    /**
     * 对需要更新的数据进行包装
     *
     * @param needAcceptReformList
     * @param msgType
     * @param status
     * @return
     */
    public List<ReformItemBasic> makeAndUpdateReform(List<ReformItemBasic> needAcceptReformList, Map<Long, String> msgType, Byte status, Long loginStaffId) {
        // Moves the reforms, all their source rows and each reform's latest acceptance record to
        // one status, with field changes per status group. Status -1 returns null and writes
        // nothing, while an empty or fully filtered list returns an empty list. Otherwise it
        // returns the reforms actually updated.
        Date date = new Date();
        //-1表示没有对应的业务数据，不做处理
        if (status == -1) return null;
        //数据过滤
        if (CollectionUtils.isEmpty(needAcceptReformList)) return Collections.emptyList();
        // Reforms already at the target status are dropped, so a repeated run changes nothing for
        // them.
        needAcceptReformList = needAcceptReformList.stream().filter(item -> item != null && !item.getStatus().equals(status)).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(needAcceptReformList)) return Collections.emptyList();
        List<Long> collect = needAcceptReformList.stream().filter(Objects::nonNull).map(ReformItemBasic::getId).collect(Collectors.toList());
        // Every source row of these reforms is updated, including ones attached by processMerge.
        List<ReformItemSource> sourceList = itemSourceService.getSourceListByBasicId(collect);
        List<ReformItemAcceptanceRecord> accListByReformItemIds = acceptanceRecordService.getListByReformItemIds(new HashSet<>(collect));
        // The latest acceptance per reform is chosen by createDate, keeping the first on equal
        // times; only these records are updated, never older ones.
        Map<Long, ReformItemAcceptanceRecord> collect1 = accListByReformItemIds.stream().filter(Objects::nonNull).collect(Collectors.toMap(ReformItemAcceptanceRecord::getReformItemId, Function.identity(), (a, b) -> a.getCreateDate().getTime() >= b.getCreateDate().getTime() ? a : b));
        List<ReformItemAcceptanceRecord> accList = new ArrayList<>(collect1.values());
        // Reform directors are copied from the latest acceptance when there is one; the acceptance
        // director is only copied for status 3 or 4.
        needAcceptReformList.forEach(item -> {
            if (item == null) return;
            ReformItemAcceptanceRecord record = collect1.get(item.getId());
            item.setStatus(status);
            item.setUpdateDate(date);
            if (loginStaffId != null) item.setUpdateBy(loginStaffId);
            // Statuses 0, 1 and 5 clear the finish and acceptance dates and the acceptance
            // director.
            if (status == 0 || status == 1 || status == 5) {
                item.setActualFinishTime(null);
                item.setAcceptanceDate(null);
                if (record != null) item.setReformDirectorName(record.getReformDirectorName());
                item.setAcceptanceDirectorName(null);
            }
            // Status 2 sets the finish time but clears the acceptance fields.
            if (status == 2) {
                item.setActualFinishTime(date);
                if (record != null) item.setReformDirectorName(record.getReformDirectorName());
                item.setAcceptanceDate(null);
                item.setAcceptanceDirectorName(null);
            }
            // Status 3 or 4 sets both the finish and acceptance dates to now.
            if (status == 3 || status == 4) {
                item.setActualFinishTime(date);
                item.setAcceptanceDate(date);
                if (record != null) {
                    item.setReformDirectorName(record.getReformDirectorName());
                    item.setAcceptanceDirectorName(record.getAcceptanceDirectorName());
                }
            }
        });
        // Source rows get exactly the same rules as their reform, looked up through reformItemId.
        sourceList.forEach(item -> {
            if (item == null) return;
            ReformItemAcceptanceRecord record = collect1.get(item.getReformItemId());
            item.setStatus(status);
            item.setUpdateDate(date);
            if (loginStaffId != null) item.setUpdateBy(loginStaffId);
            if (status == 0 || status == 1 || status == 5) {
                item.setActualFinishTime(null);
                item.setAcceptanceDate(null);
                if (record != null) item.setReformDirectorName(record.getReformDirectorName());
                item.setAcceptanceDirectorName(null);
            }
            if (status == 2) {
                item.setActualFinishTime(date);
                if (record != null) item.setReformDirectorName(record.getReformDirectorName());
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
        // On acceptance records, statuses 3 and 4 write status 3, status 2 writes 1, status 5
        // writes 0, and 0 or 1 only change the update date and updater.
        accList.forEach(acceptance -> {
            if (acceptance == null) return;
            acceptance.setUpdateDate(date);
            if (loginStaffId != null) acceptance.setUpdateBy(loginStaffId);
            // For statuses 3 and 4 the message is appended on a new line. Example: measure "M"
            // with message "X" becomes "M\nX", and a null measure becomes "X".
            if (status == 3 || status == 4) {
                acceptance.setAcceptanceDirectorName("自动验收");
                acceptance.setActualFinishTime(date);
                acceptance.setAcceptanceDate(date);
                acceptance.setAcceptanceResult((byte) 1);
                acceptance.setAcceptanceResultExplain("已验收");
                acceptance.setStatus((byte) 3);
                //追加验收说明
                if (CollectionUtils.isNotEmpty(msgType))
                    acceptance.setReformMeasure((acceptance.getReformMeasure() != null ? acceptance.getReformMeasure() + "\n" : "") + msgType.get(acceptance.getCid()));
                else acceptance.setReformMeasure((acceptance.getReformMeasure() != null ? acceptance.getReformMeasure() + "\n" : ""));
            }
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
        //批量修改
        try {
            // An exception in these updates is logged and rethrown, so the surrounding transaction
            // rolls back.
            if (CollectionUtils.isNotEmpty(needAcceptReformList)) batchUpdateOrInsert(needAcceptReformList, ReformItemBasicMapper.class, (item, mapper) -> mapper.updateByPrimaryKeySelective(item));
            // Sources and acceptances are written through their own services with the same
            // selective update, after the basic rows.
            if (CollectionUtils.isNotEmpty(sourceList)) itemSourceService.batchUpdateOrInsert(sourceList, ReformItemSourceMapper.class, (item, mapper) -> mapper.updateByPrimaryKeySelective(item));
            if (CollectionUtils.isNotEmpty(accList)) acceptanceRecordService.batchUpdateOrInsert(accList, ReformItemAcceptanceRecordMapper.class, (item, mapper) -> mapper.updateByPrimaryKeySelective(item));
            return needAcceptReformList;
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("自动验收整改失败：企业ID为：" + needAcceptReformList.toString());
            throw new RuntimeException(e);
        }
    }

    /**
     * 找到职业卫生档案已完善的企业id
     *
     * @param cidList
     * @return
     */
    public List<Long> getZjArchiveCountViewByCid(List<Long> cidList, Integer year) {
        //前置校验
        List<Long> cidListTemp = new ArrayList<>(cidList);
        // Works on a copy so the caller's list is not changed by the removals below. Empty input
        // gives an empty list.
        if (CollectionUtils.isEmpty(cidListTemp)) return Collections.emptyList();
        //步骤一：排除存在三同时整改的企业
        List<Long> needReformCidList = itemBasicService.getThreeTimeReformByCid(cidListTemp);
        // Companies with a three-simultaneous reform from itemBasicService are ruled out before
        // any archive check.
        cidListTemp.removeAll(needReformCidList);
        // If every company was ruled out, the archive queries are skipped.
        if (CollectionUtils.isEmpty(cidListTemp)) return Collections.emptyList();
        //步骤二：档案类型2、3、4已完成的企业
        List<Integer> archiveTypeList = Arrays.asList(2, 3, 4);
        // Archive types 2, 3 and 4 must be complete for the given year; the year is passed as
        // text, so it must not be null.
        List<Long> list234 = dao.get234Completed(cidListTemp, archiveTypeList, year.toString());
        // Without companies passing the type 2–4 test the later checks are skipped.
        if (CollectionUtils.isEmpty(list234)) return Collections.emptyList();
        //步骤三：档案5已完成的企业
        List<Long> list5 = dao.getDoc5Completed(list234);
        //或来源10的整改已完成
        ReformSearchVo reformSearchVo = new ReformSearchVo().setCidList(list234).setGenerationSource(ReformGenerationSourceEnum.TJ.getValue()).setIsCompleted(true);
        // A completed TJ reform counts the same as a completed type 5 archive for the companies
        // that passed types 2–4.
        List<Long> physicalReformCompletedList = getReformItemBasicList(reformSearchVo).stream().filter(Objects::nonNull).map(ReformItemBasic::getCid).distinct().collect(Collectors.toList());
        // The list from getDoc5Completed is extended in place.
        list5.addAll(physicalReformCompletedList);
        // Duplicates from the two sources are removed.
        return list5.stream().filter(Objects::nonNull).distinct().collect(Collectors.toList());
    }

    /**
     * 自动生成关键因素画像风险
     *
     * @param cids
     */
    @Transactional
    @Override
    public void autoGenKeyFactorReform(String cids) {
        //先处理新建企业的风险
        genKeyFactorReformNewCompany(cids);
        // The new-company step runs first: it pauses and regenerates converted risks before the
        // general key-factor generation sees these companies.
        autoGenKeyFactorReformDetail(cids);
    }

    /**
     * 生成试点企业和新建企业的关键因素画像风险
     * @param cids
     */
    public void autoGenKeyFactorReformDetail(String cids){
        // Creates key-factor reforms for this year for pilot companies and new companies of all
        // categories, one generation source at a time, then runs the personal-dose warning-status
        // update on both tables.
        XxlJobHelper.log("生成整改开始");
        // Ids are split on commas with the same parser used elsewhere.
        List<Long> needAddCidList = StringUtils.parseToLongList(cids, ",");
        StringBuilder info = new StringBuilder();
        // This category label covers all new-company categories, a wider set than
        // getPilotAndNewCompanyList uses.
        List<Long> cidList = dao.getCompanyList(needAddCidList, "试点企业+全部分类的新建企业");
        if (CollectionUtils.isEmpty(cidList)) {
            XxlJobHelper.log("没有需要生成整改的企业");
            return;
        }
        // The two training sub-sources are skipped because the TRAIN case of
        // divideBatchGenKeyReform creates all three.
        for (Byte generationSource : ReformGenerationSourceEnum.getEightGenerationSourceValue()) {
            if(Objects.equals(generationSource,ReformGenerationSourceEnum.NOZYFZR.getValue())
                    || Objects.equals(generationSource,ReformGenerationSourceEnum.NOGLRY.getValue())){
                //这两个来源随培训来源一并生成
                continue;
            }
            // Companies go in chunks of 10000, always with this year and the KEYFACTORY data
            // source.
            int num = ListUtils.split(cidList, 10000).stream()
                    .filter(Objects::nonNull).map(list -> divideBatchGenKeyReform(list, generationSource, DateUtils.getThisYear(), ReformDataSourceEnum.KEYFACTORY.getValue())).mapToInt(accNum -> accNum).sum();
            info.append(",生成整改项").append(generationSource).append("数量:").append(num);
        }
        XxlJobHelper.log("生成整改结束{}", info);
        // Both tables get the same warning-status update, after every source has been generated.
        dao.updateGRJLWarnStatus(cidList,"reform_item_basic");
        dao.updateGRJLWarnStatus(cidList,"reform_item_source");
    }

    /**
     * 根据企业id、来源分项、年度去生成风险
     *
     * @param cidList
     * @param generationSource
     * @param year
     * @return
     */
    @Transactional
    @Override
    public Integer divideBatchGenKeyReform(List<Long> cidList, Byte generationSource, Integer year, Byte dataSource) {
        // Builds key-factor reform params for the companies that fail the given source's
        // requirement in the given year, then sends them all to generateReform. The return value
        // is that call's count. Empty companies, a null source or a null year return 0.
        if (CollectionUtils.isEmpty(cidList) || generationSource == null || year == null) return 0;
        // With a non-null year this equals year.
        Integer effectiveYear = getEffectiveYear(year);
        // For this year the date string is today at midnight, so "not expired" below means still
        // valid today; for a past year it means valid on January 1.
        String effectiveDateStr = getEffectiveDateStr(effectiveYear);
        Date effectiveDate = DateUtils.parseDate(effectiveDateStr);
        List<ReformAddParam> addParamList = new ArrayList<>();
        // An unknown generation source makes requireNonNull throw before any param is built.
        switch (Objects.requireNonNull(ReformGenerationSourceEnum.getByType(generationSource))) {
            case DECLARE //职业病危害项目申报
                    -> {
                // The DAO list of undeclared companies is reduced by companies whose file-complete
                // reform finished at least two months ago.
                List<Long> declareNoCompletedList = dao.getDeclareNoCompletedList(cidList);
                declareNoCompletedList.removeAll(getFileCompleteReformCidList(cidList,generationSource,effectiveYear));
                // Companies are taken in input order, so the params follow cidList order.
                cidList.forEach(cid -> {
                    if (!declareNoCompletedList.contains(cid)) return;
                    //生成
                    String nameOrDescription = year + "年度-未开展职业病危害项目申报";
                    // With no year offset and no cap, the find time is effectiveDate when it falls
                    // in this year or later, otherwise July 1 of this year.
                    Date firstPushTime = getFindTimeByBusTime(effectiveDate, null, null, null);
                    makeGenKeyReformAddParamList(addParamList, cid, firstPushTime, nameOrDescription, ReformGenerationSourceEnum.DECLARE.getValue(), nameOrDescription,
                            ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT.getValue(), dataSource);
                });
            }
            case TJ //体检
                    -> {
                // All physical checks of the companies are read, with no date limit.
                List<PhcPhysicalCheckV3221> physicalList = dao.getPhysicalList(cidList, null, null);
                // A check counts when its time plus one year compares positive against
                // effectiveDate, which the inline comment marks as not expired.
                List<Long> physicalCompletedList = physicalList.stream().filter(Objects::nonNull)
                        .filter(item -> DateUtils.compare_time(DateUtils.addYear(item.getCheckTime(), 1), effectiveDate) > 0)//未过期
                        .map(PhcPhysicalCheckV3221::getCid).distinct().collect(Collectors.toList());
                // Companies the DAO lists as incomplete for type 1 are removed from the completed
                // list even if they have a valid check.
                List<Long> unCompletedFangShangCidList1 = redisClient.get(cacheName, "getUnCompletedFangShangCidList1" + effectiveDateStr, 5 * 60L,
                        () -> dao.getUnCompletedFangShangCidList(null, 1, effectiveDateStr), new TypeReference<>() {
                        });
                physicalCompletedList.removeAll(unCompletedFangShangCidList1);
                // File-complete reforms finished at least two months ago count as completed.
                physicalCompletedList.addAll(getFileCompleteReformCidList(cidList,generationSource,effectiveYear));
                // The first check time per company gives the find time.
                Map<Long, Date> busTimeMap = physicalList.stream().filter(Objects::nonNull).collect(Collectors.toMap(PhcPhysicalCheckV3221::getCid, PhcPhysicalCheckV3221::getCheckTime, (a, b) -> a));
                cidList.forEach(cid -> {
                    if (physicalCompletedList.contains(cid)) return;
                    //生成
                    String nameOrDescription = year + "年度-未开展在岗期间职业健康体检";
                    // Example: a check in April of last year, plus one year, is April of this
                    // year, which is used as it is. A check two years back, or none at all, gives
                    // July 1 of this year.
                    Date firstPushTime = getFindTimeByBusTime(busTimeMap.get(cid), null, 1, false);
                    makeGenKeyReformAddParamList(addParamList, cid, firstPushTime, nameOrDescription, ReformGenerationSourceEnum.TJ.getValue(), nameOrDescription,
                            ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT.getValue(), dataSource);
                });
            }
            case DETECTION //检测
                    -> {
                //严重的一年一次，一般的三年一次
                List<CheckPlan> checkList1 = dao.getCheckList(cidList, null, null, null, "严重");
                // Serious checks last one year and general ones three, as the inline comment says.
                List<CheckPlan> checkList2 = dao.getCheckList(cidList, null, null, null, "一般");
                // Serious checks expire one year after their begin date, compared with
                // effectiveDate.
                List<Long> checkCompleteList1 = checkList1.stream().filter(Objects::nonNull)
                        .filter(item -> DateUtils.compare_time(DateUtils.addYear(DateUtils.localDateTimeToDate(item.getCheckDateBegin()), 1), effectiveDate) > 0)//未过期
                        .map(CheckPlan::getCid).distinct().collect(Collectors.toList());

                // General checks expire three years after their begin date.
                List<Long> checkCompleteList2 = checkList2.stream().filter(Objects::nonNull)
                        .filter(item -> DateUtils.compare_time(DateUtils.addYear(DateUtils.localDateTimeToDate(item.getCheckDateBegin()), 3), effectiveDate) > 0)
                        .map(CheckPlan::getCid).distinct().collect(Collectors.toList());
                List<Long> checkCompletedList = new ArrayList<>();
                checkCompletedList.addAll(checkCompleteList1);
                checkCompletedList.addAll(checkCompleteList2);
                // Type 2 incomplete companies are removed after the two valid lists are combined,
                // then file-complete companies are added back.
                List<Long> unCompletedFangShangCidList2 = redisClient.get(cacheName, "getUnCompletedFangShangCidList2" + effectiveDateStr, 5 * 60L,
                        () -> dao.getUnCompletedFangShangCidList(null, 2, effectiveDateStr), new TypeReference<>() {
                        });
                checkCompletedList.removeAll(unCompletedFangShangCidList2);
                // This addition runs after the removal, so a file-complete company counts as
                // completed even when the DAO lists it as incomplete.
                checkCompletedList.addAll(getFileCompleteReformCidList(cidList,generationSource,effectiveYear));
                Map<Long, Date> busTimeMap1 = checkList1.stream().filter(Objects::nonNull).collect(Collectors.toMap(CheckPlan::getCid,
                        checkPlan -> DateUtils.localDateTimeToDate(checkPlan.getCheckDateBegin()),
                        (a, b) -> a));
                Map<Long, Date> busTimeMap2 = checkList2.stream().filter(Objects::nonNull).collect(Collectors.toMap(CheckPlan::getCid,
                        checkPlan -> DateUtils.localDateTimeToDate(checkPlan.getCheckDateBegin()),
                        (a, b) -> a));
                cidList.forEach(cid -> {
                    if (checkCompletedList.contains(cid)) return;
                    //生成
                    String nameOrDescription = year + "年度-未开展职业病危害因素定期检测或评价";
                    // A company with a serious check uses that date plus one year; otherwise the
                    // general check date plus three years, or July 1 when it has neither.
                    Date firstPushTime = busTimeMap1.get(cid) != null ? getFindTimeByBusTime(busTimeMap1.get(cid), null, 1, false)
                            : getFindTimeByBusTime(busTimeMap2.get(cid), null, 3, false);
                    makeGenKeyReformAddParamList(addParamList, cid, firstPushTime, nameOrDescription, ReformGenerationSourceEnum.DETECTION.getValue(), nameOrDescription,
                            ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT.getValue(), dataSource);
                });
            }
            case GRJL //个人剂量
                    -> {
                // Incomplete companies come from getPersonDoseUnCompletedList, minus those with a
                // file-complete reform.
                List<Long> personDoseUnCompletedList = getPersonDoseUnCompletedList(cidList);
                // The removal works on the list the helper built, not on cidList.
                personDoseUnCompletedList.removeAll(getFileCompleteReformCidList(cidList,generationSource,effectiveYear));
                //本年度已有的个人剂量风险，用于名称序号
                Map<Long, List<ReformItemBasic>> alreadyRiskList =
                        getReformItemBasicList(new ReformSearchVo().setCidList(cidList)
                                        .setGenerationSource(ReformGenerationSourceEnum.GRJL.getValue())
                                        .setYear(effectiveYear).setBackStrName("cidAndYear")).stream()
                                .filter(Objects::nonNull).collect(Collectors.groupingBy(ReformItemBasic::getCid));
                // Only companies in the incomplete list get a param.
                cidList.forEach(cid -> {
                    if (!personDoseUnCompletedList.contains(cid)) return;
                    //生成
                    String nameOrDescription = year + "年度-未按要求开展个人剂量监测风险";
                    // The title gets a number one above the count of this year's GRJL reforms for
                    // the company. Example: two existing gives "...风险-3", and none gives "-1".
                    if(alreadyRiskList.containsKey(cid)){
                        int num = alreadyRiskList.get(cid).size() + 1;
                        nameOrDescription = nameOrDescription + "-" + num;
                    }else{
                        nameOrDescription = nameOrDescription + "-" + 1;
                    }
                    // The find time is September 1 of effectiveYear at midnight, whatever the
                    // monitoring dates are.
                    makeGenKeyReformAddParamList(addParamList, cid, DateUtils.parseDate(effectiveYear  + "-09-01 00:00:00"), nameOrDescription, ReformGenerationSourceEnum.GRJL.getValue(), nameOrDescription,
                            ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT.getValue(), dataSource);
                });
            }
            case TRAIN, NOZYFZR, NOGLRY //培训
                    -> {
                // Type 12 certificates feed the main-responsible-person checks and type 13 the
                // management-staff checks.
                List<CertificateStaffDetail> trainZList = dao.getTrainList(cidList, null, 12, true);
                List<CertificateStaffDetail> trainMList = dao.getTrainList(cidList, null, 13, true);
                // A certificate counts while its validity date compares positive against
                // effectiveDate.
                List<Long> trainZCompletedList = trainZList.stream().filter(Objects::nonNull)
                        .filter(item -> DateUtils.compare_time(item.getValidityDate(),effectiveDate) > 0)//未过期
                        .map(CertificateStaffDetail::getCid).distinct().collect(Collectors.toList());
                List<Long> trainMCompletedList = trainMList.stream().filter(Objects::nonNull)
                        .filter(item -> DateUtils.compare_time(item.getValidityDate(),effectiveDate) > 0)//未过期
                        .map(CertificateStaffDetail::getCid).distinct().collect(Collectors.toList());
                // The first validity date per company is used for the find times.
                Map<Long, Date> busTimeMap1 = trainZList.stream().filter(Objects::nonNull).collect(Collectors.toMap(CertificateStaffDetail::getCid, CertificateStaffDetail::getValidityDate, (a, b) -> a));
                Map<Long, Date> busTimeMap2 = trainMList.stream().filter(Objects::nonNull).collect(Collectors.toMap(CertificateStaffDetail::getCid, CertificateStaffDetail::getValidityDate, (a, b) -> a));
                // One company can get up to three params. With neither type valid it gets TRAIN,
                // NOZYFZR and NOGLRY; with only type 12 valid it gets just NOGLRY.
                cidList.forEach(cid -> {
                    // TRAIN is only added when neither type is valid for the company.
                    if (CollectionUtils.isEmpty(trainZCompletedList) && CollectionUtils.isEmpty(trainMCompletedList)
                            || !trainZCompletedList.contains(cid) && !trainMCompletedList.contains(cid)) {
                        String nameOrDescription = year + "年度-主要负责人与管理人员均未接受职业卫生培训";
                        Date firstPushTime = getFindTimeByBusTime(DateUtils.chooseLastDate(busTimeMap1.get(cid), busTimeMap2.get(cid)), null, null, false);
                        makeGenKeyReformAddParamList(addParamList, cid, firstPushTime, nameOrDescription, ReformGenerationSourceEnum.TRAIN.getValue(), nameOrDescription,
                                ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT.getValue(), dataSource);
                    }
                    // NOZYFZR is added whenever type 12 is not valid, independently of TRAIN.
                    if (!trainZCompletedList.contains(cid) || CollectionUtils.isEmpty(trainZCompletedList)) {
                        String nameOrDescription2 = year + "年度-主要负责人未接受职业卫生培训";
                        Date firstPushTime1 = getFindTimeByBusTime(busTimeMap1.get(cid), null, null, false);
                        makeGenKeyReformAddParamList(addParamList, cid, firstPushTime1, nameOrDescription2, ReformGenerationSourceEnum.NOZYFZR.getValue(), nameOrDescription2,
                                ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT.getValue(), dataSource);
                    }
                    // NOGLRY is added whenever type 13 is not valid.
                    if (!trainMCompletedList.contains(cid) || CollectionUtils.isEmpty(trainMCompletedList)) {
                        String nameOrDescription2 = year + "年度-管理人员未接受职业卫生培训";
                        Date firstPushTime1 = getFindTimeByBusTime(busTimeMap2.get(cid), null, null, false);
                        makeGenKeyReformAddParamList(addParamList, cid, firstPushTime1, nameOrDescription2, ReformGenerationSourceEnum.NOGLRY.getValue(), nameOrDescription2,
                                ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT.getValue(), dataSource);
                    }
                });
            }
            case THREE_TIME //三同时
                    -> {
                //查询是否存在未完成的项目
                List<Long> threeTimeNoCompletedCidList = dao.getThreeSimultaneousList(cidList, null, false).stream().filter(Objects::nonNull).map(TsProjectSimple::getCid).collect(Collectors.toList());
                // Only companies with unfinished projects need last year's acceptance dates.
                List<Long> lastTimeCidList = cidList.stream().filter(threeTimeNoCompletedCidList::contains).collect(Collectors.toList());
                // The earliest acceptance date of last year's completed three-simultaneous
                // reforms, per company.
                Map<Long, Date> lastYearReformMap = getLastYearReformMap(lastTimeCidList, ReformGenerationSourceEnum.THREE_TIME.getValue(), year);
                cidList.forEach(cid -> {
                    // Companies without unfinished projects get no param.
                    if (!threeTimeNoCompletedCidList.contains(cid)) return;
                    //生成
                    String nameOrDescription = year + "年度-存在未完成项目”三同时“";
                    // The later of last year's acceptance date and now, plus one year, is capped
                    // by the isLatest rule. The result is then raised to effectiveDate if it is
                    // earlier, as the next comment says.
                    Date firstPushTime = getFindTimeByBusTime(null, DateUtils.chooseLastDate(lastYearReformMap.get(cid), new Date()), null, true);
                    //发现时间不早于有效日期
                    makeGenKeyReformAddParamList(addParamList, cid, DateUtils.chooseLastDate(firstPushTime, effectiveDate), nameOrDescription, ReformGenerationSourceEnum.THREE_TIME.getValue(),
                            nameOrDescription, ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT.getValue(), dataSource);
                });
            }
            case PROTECTION //防护用品
                    -> {
                //本年度有发放记录的算完成
                List<ProtectEquipIssueRecord> protectEquipList = dao.getProtectEquipList(cidList, null, true);
                // Protection counts only when an issue record falls in the given year, unlike the
                // expiry tests of the other sources.
                List<Long> protectEquipCompletedList = protectEquipList.stream().filter(Objects::nonNull)
                        .filter(item -> DateUtils.getYear(item.getIssuedTime()) == year).map(ProtectEquipIssueRecord::getCid)
                        .distinct().collect(Collectors.toList());
                // The first issue time per company, plus one year and capped, gives the find time.
                Map<Long, Date> busTimeMap = protectEquipList.stream().filter(Objects::nonNull).collect(Collectors.toMap(ProtectEquipIssueRecord::getCid,
                        ProtectEquipIssueRecord::getIssuedTime, (a, b) -> a));
                cidList.forEach(cid -> {
                    if (protectEquipCompletedList.contains(cid)) return;
                    //生成
                    String nameOrDescription = year + "年度-未配备个人防护用品";
                    // No issue record at all gives July 1 of this year.
                    Date firstPushTime = getFindTimeByBusTime(busTimeMap.get(cid), null, 1, true);
                    makeGenKeyReformAddParamList(addParamList, cid, firstPushTime, nameOrDescription, ReformGenerationSourceEnum.PROTECTION.getValue(), nameOrDescription,
                            ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT.getValue(), dataSource);
                });
            }
            case WARNING_SIGNS //警示标识
                    -> {
                List<WarnSignManage> warnSignList = dao.getWarnSignList(cidList, null, true);
                // Warning signs stay valid for three years after their change time.
                List<Long> warnSignManageCompletedList = warnSignList.stream().filter(Objects::nonNull)
                        .filter(item -> DateUtils.compare_time(DateUtils.addYear(item.getChangeTime(), 3), effectiveDate) > 0)//未过期
                        .map(WarnSignManage::getCid).distinct().collect(Collectors.toList());
                Map<Long, Date> busTimeMap = warnSignList.stream().filter(Objects::nonNull).collect(Collectors.toMap(WarnSignManage::getCid, WarnSignManage::getChangeTime, (a, b) -> a));
                cidList.forEach(cid -> {
                    if (warnSignManageCompletedList.contains(cid)) return;
                    //生成
                    String nameOrDescription = year + "年度-未设置警示标识";
                    // The change time plus three years, capped by the isLatest rule, is the find
                    // time.
                    Date firstPushTime = getFindTimeByBusTime(busTimeMap.get(cid), null, 3, true);
                    makeGenKeyReformAddParamList(addParamList, cid, firstPushTime, nameOrDescription, ReformGenerationSourceEnum.WARNING_SIGNS.getValue(), nameOrDescription,
                            ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT.getValue(), dataSource);
                });
            }
            case ARCHIVES //职业卫生档案
                    -> {
                // A set is used for the membership checks, with nulls removed.
                Set<Long> healthManageFilesCompletedList = getZjArchiveCountViewByCid(cidList, year).stream().filter(Objects::nonNull).collect(Collectors.toSet());
                // Only incomplete companies need last year's acceptance dates.
                List<Long> lastTimeCidList = cidList.stream().filter(cid -> !healthManageFilesCompletedList.contains(cid)).collect(Collectors.toList());
                Map<Long, Date> lastYearReformMap = getLastYearReformMap(lastTimeCidList, ReformGenerationSourceEnum.ARCHIVES.getValue(), year);
                cidList.forEach(cid -> {
                    if (healthManageFilesCompletedList.contains(cid)) return;
                    //生成
                    String nameOrDescription = year + "年度-未完善职业卫生档案";
                    // Last year's earliest acceptance plus one year, capped; a company without one
                    // gets July 1.
                    Date firstPushTime = getFindTimeByBusTime(null, lastYearReformMap.get(cid), null, true);
                    makeGenKeyReformAddParamList(addParamList, cid, firstPushTime, nameOrDescription, ReformGenerationSourceEnum.ARCHIVES.getValue(), nameOrDescription,
                            ReformSourceLiteEnum.KEY_FACTOR_PORTRAIT.getValue(), dataSource);
                });
            }
            default -> {
            }
        }
        // generateReform then skips negative day differences and merges these key-factor sources
        // into existing reforms where processMerge allows.
        return generateReform(addParamList);
    }

    /**
     * 找到档案已完善且完成时间已满两个月的企业id
     */
    private List<Long> getFileCompleteReformCidList(List<Long> cidList, Byte generationSource,Integer effectiveYear) {
        // Returns companies whose file-complete reform of this source and year finished at least
        // two months ago. Example: finished three months ago counts, one month ago does not. Empty
        // input gives a new, mutable, empty list.
        if(CollectionUtils.isEmpty(cidList)) return new ArrayList<>();
        // Rows without a finish time are ignored.
        return getReformItemBasicList(new ReformSearchVo().setCidList(cidList)
                        .setGenerationSource(generationSource)
                        .setYear(effectiveYear)
                        .setIsFileComplete(true)).stream()
                .filter(item -> item != null
                        && item.getActualFinishTime() != null
                        //完成时间加两个月不晚于当前时间
                        && DateUtils.compare_time(DateUtils.addMonth(item.getActualFinishTime(), 2), new Date()) <= 0)
                .map(ReformItemBasic::getCid).distinct().collect(Collectors.toList());
    }

    /**
     * 获取上一年度已完成整改的最早验收时间，没有为null
     *
     * @param cidList          企业
     * @param generationSource 来源
     * @param year             年度
     * @return 时间
     */
    private Map<Long, Date> getLastYearReformMap(List<Long> cidList, Byte generationSource, Integer year) {
        // Empty input returns an empty mutable map without a query.
        if (CollectionUtils.isEmpty(cidList)) return new HashMap<>();
        // Completed reforms of the previous year, with backStrName asking the DAO for each
        // company's earliest acceptance date.
        ReformSearchVo lastYearReformSearchVo = new ReformSearchVo().setCidList(cidList)
                .setYear(year - 1).setGenerationSource(generationSource).setIsCompleted(true)
                .setBackStrName("cidAndMinAcceptanceDate");
        // Rows without an acceptance date are dropped, and the first row per company wins.
        return getReformItemBasicList(lastYearReformSearchVo)
                .stream().filter(item -> item != null && item.getAcceptanceDate() != null)
                .collect(Collectors.toMap(ReformItemBasic::getCid, ReformItemBasic::getAcceptanceDate, (a, b) -> a));
    }

    /**
     * 生成新建企业关键因素画像整改
     *
     * @param cids
     */
    @Transactional
    @Override
    public void genKeyFactorReformNewCompany(String cids) {
        // First pauses and regenerates the converted risks of all given companies. It then narrows
        // to companies in the guide stage, switches their detection, exam and dose over-limit
        // reforms to the new-company data source, and generates five key-factor sources with that
        // data source.
        XxlJobHelper.log("开始生成--新建企业关键因素画像整改");
        // The pause step gets the full parsed list, before the category filter.
        List<Long> needAddList = StringUtils.parseToLongList(cids);
        //1.暂停已生成的风险并重新生成
        suspendAndRePush(needAddList);
        //2.新建企业引导阶段的企业
        List<Long> cidList = dao.getCompanyList(needAddList, "新建企业引导阶段的企业");
        // No guide-stage companies means only the pause step ran.
        if (CollectionUtils.isEmpty(cidList)) {
            XxlJobHelper.log("没有需要生成的新建企业关键因素画像整改");
            return;
        }
        //将检测、体检、个人剂量超标风险的数据来源改为新建企业
        updateRisk34DataSource(cidList);
        //单项生成
        List.of(
                ReformGenerationSourceEnum.DETECTION.getValue(),
                ReformGenerationSourceEnum.PROTECTION.getValue(),
                ReformGenerationSourceEnum.WARNING_SIGNS.getValue(),
                ReformGenerationSourceEnum.TRAIN.getValue(),
                ReformGenerationSourceEnum.GRJL.getValue()
        ).forEach(generationSource -> {
            // TRAIN here creates all three training sources; each call uses this year and the XJQY
            // data source.
            divideBatchGenKeyReform(cidList, generationSource, DateUtils.getThisYear(), ReformDataSourceEnum.XJQY.getValue());
        });
    }

    /**
     * Sets data source XJQY and createBy 2 on valid JCCB, JJZ and GRJLCB rows whose data source is
     * not 5 or is null, in chunks of 2000 companies, on both tables.
     */
    private void updateRisk34DataSource(List<Long> cidList) {
        if(CollectionUtils.isEmpty(cidList)) return ;
        ListUtils.split(cidList,2000).forEach(list->{
            Example example = new Example(ReformItemBasic.class);
            example.createCriteria().andIn("cid",list)
                    .andIn("generationSource",List.of(ReformGenerationSourceEnum.JCCB.getValue(), ReformGenerationSourceEnum.JJZ.getValue(), ReformGenerationSourceEnum.GRJLCB.getValue()))
                    .andCondition("(data_source !=5 OR data_source IS NULL)").andEqualTo("isValid", true);
            // Only non-null fields of the template are applied by updateByExampleSelective, so the
            // template supplies the data source and createBy.
            ReformItemBasic basic = new ReformItemBasic();
            basic.setBatchNum(null);
            basic.setIsShowInReformModular(null);
            basic.setDataSource(ReformDataSourceEnum.XJQY.getValue());
            basic.setCreateBy(2L);
            int i = dao.updateByExampleSelective(basic, example);
            // When no basic row changed, the source update for that chunk is skipped.
            if(i == 0) return ;
            Example example2 = new Example(ReformItemSource.class);
            example2.createCriteria().andIn("cid",list)
                    .andIn("generationSource",List.of(ReformGenerationSourceEnum.JCCB.getValue(), ReformGenerationSourceEnum.JJZ.getValue(), ReformGenerationSourceEnum.GRJLCB.getValue()))
                    .andCondition("(data_source !=5 OR data_source IS NULL)").andEqualTo("isValid", true);
            ReformItemSource source = new ReformItemSource();
            source.setBatchNum(null);
            source.setIsShowInReformModular(null);
            source.setDataSource(ReformDataSourceEnum.XJQY.getValue());
            source.setCreateBy(2L);
            itemSourceMapper.updateByExampleSelective(source,example2);
            // The count logged is the number of basic rows changed in the chunk.
            logger.error("如果有检测和体检结果异常的，去修改这些风险的来源为新建企业风险来源：修改风险数"+i);
        });
    }

    /**
     * 暂停需转换的超标风险，并以新的数据来源重新生成一份
     *
     * @param needAddList
     */
    private void suspendAndRePush(List<Long> needAddList) {
        // Every reform the DAO reports is paused. Only those with generation source JCCB, JJZ or
        // GRJLCB are re-created, as copies with data source WDC.
        List<ReformItemBasic> pauseStatusList = dao.getNewToNormalAndNotPauseStatus(needAddList);
        // Nothing to pause means nothing is regenerated.
        if(CollectionUtils.isEmpty(pauseStatusList)) return ;
        List<Long> pauseStatusIdList = new ArrayList<>();
        List<ReformAddParam> addParamList = new ArrayList<>();
        // The copy keeps name, description, finder, find time, source ids, creator and business
        // id.
        for (ReformItemBasic basic : pauseStatusList) {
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
            // Params for any other generation source stay without one and are dropped below.
            if(basic.getGenerationSource().equals(ReformGenerationSourceEnum.JCCB.getValue())){
                addParam.setGenerationSource(ReformGenerationSourceEnum.JCCB.getValue());
            }
            if(basic.getGenerationSource().equals(ReformGenerationSourceEnum.JJZ.getValue())){
                addParam.setGenerationSource(ReformGenerationSourceEnum.JJZ.getValue());
            }
            if(basic.getGenerationSource().equals(ReformGenerationSourceEnum.GRJLCB.getValue())){
                addParam.setGenerationSource(ReformGenerationSourceEnum.GRJLCB.getValue());
            }
            if (addParam.getGenerationSource() != null) addParamList.add(addParam);
        }
        // Pausing runs before generation, so the old reforms already have the paused status when
        // the new ones are merged and inserted.
        setPauseStatus(pauseStatusIdList);
        // The re-created params go through the normal generation path, merging included.
        generateReform(addParamList);
    }

    /**
     * Returns the DAO's incomplete personal-dose companies plus radiation companies without
     * radiation staff.
     */
    private List<Long> getPersonDoseUnCompletedList(List<Long> cidList) {
        //个人剂量监测未完成的企业
        List<Long> personDoseUnCompletedList = dao.getPersonDoseUnCompletedList(cidList, false, 1);
        //放射企业中不存在放射人员的也算未完成
        List<Long> fangSheCidList = dao.getCompanyList(null, "放射企业");
        // The radiation category is queried with null ids, so its companies are not limited to
        // cidList; callers only test membership for their own ids.
        if (CollectionUtils.isNotEmpty(fangSheCidList)) {
            List<Long> excitFangSheCidList = dao.getCompanyList(fangSheCidList, "存在放射人员的企业");
            fangSheCidList.removeAll(excitFangSheCidList);
            // Extends the DAO's list in place.
            personDoseUnCompletedList.addAll(fangSheCidList);
        }
        return personDoseUnCompletedList;
    }

    /**
     * 组装关键因素画像整改参数
     *
     * @param addParamList
     * @param cid
     * @param findTime
     * @param name
     * @param generationSource
     * @param description
     */
    public void makeGenKeyReformAddParamList(List<ReformAddParam> addParamList, Long cid, Date findTime,
                                             String name, Byte generationSource, String description,
                                             Byte reformItemSource, Byte dataSource) {
        // A null company is skipped. finderName and createBy are never set here, so key-factor
        // params rely on defaults for them.
        if (cid == null) return;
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
     * 根据业务时间判断
     */
    public Date getFindTimeByBusTime(Date businessTime, Date lastRiskResolveTime, Integer addYear, Boolean isLatest) {
        // Computes a find time from a business date plus addYear years, or a last resolve date
        // plus one year. A result before this year becomes July 1 of this year; with isLatest true
        // it is also capped by the July 1 rule below. Every caller in this class passes at most
        // one of the two dates.
        int thisYear = DateUtils.getThisYear();
        // July 1 of the current year at midnight is both the fallback and the cap.
        Date ownLatestDate = DateUtils.localDateTimeToDate(LocalDateTime.of(thisYear, 7, 1, 0, 0, 0));
        Date businessTimeTemp = businessTime;
        Date lastRiskResolveTimeTemp = lastRiskResolveTime;
        // addYear is applied only when a business date exists; a null addYear leaves it as is.
        if (addYear != null && businessTimeTemp != null) businessTimeTemp = DateUtils.addYear(businessTimeTemp, addYear);
        // A resolve date is always moved one year later.
        if (lastRiskResolveTimeTemp != null) lastRiskResolveTimeTemp = DateUtils.addYear(lastRiskResolveTimeTemp, 1);
        // With no dates at all, July 1 is returned.
        if (businessTimeTemp == null && lastRiskResolveTimeTemp == null) return ownLatestDate;
        //有一个早于今年就取今年7-1
        if (businessTimeTemp != null && DateUtils.getYear(businessTimeTemp) < thisYear) return ownLatestDate;
        // A shifted date still in an earlier year gives July 1 rather than a past date.
        if (lastRiskResolveTimeTemp != null && DateUtils.getYear(lastRiskResolveTimeTemp) < thisYear)
            return ownLatestDate;
        // With exactly one date given, as all callers do, one of the two branches below sets
        // latestDate.
        Date latestDate = null;
        //按有值的算
        if (businessTimeTemp != null && lastRiskResolveTimeTemp == null) {
            // Example with isLatest false: a check in April of last year with addYear 1 gives
            // April of this year, returned unchanged.
            latestDate = businessTimeTemp;
        }
        if (lastRiskResolveTimeTemp != null && businessTimeTemp == null) {
            latestDate = lastRiskResolveTimeTemp;
        }
        // Only an explicit true applies the cap; null and false return latestDate as computed.
        if (Objects.equals(true, isLatest)) {
            //今年的不晚于7-1
            if (DateUtils.getYear(latestDate) == thisYear) {
                // In the current year the date is kept when compare_time(July 1, date) is
                // positive, otherwise July 1; the inline comment says this keeps it no later than
                // July 1.
                latestDate = DateUtils.compare_time(ownLatestDate, latestDate) > 0 ? latestDate : ownLatestDate;
            } else {
                // For a later year the same test is made against July 1 of next year; dates
                // failing it become July 1 of this year.
                latestDate = DateUtils.compare_time(DateUtils.addYear(ownLatestDate, 1), latestDate) > 0 ? latestDate : ownLatestDate;
            }
        }
        return latestDate;
    }

    /**
     * 设置整改为暂停状态
     *
     * @param reformIds
     * @return
     */
    @Transactional
    @Override
    public Integer setPauseStatus(List<Long> reformIds) {
        // Sets status 10 on the given reforms and their sources, skipping rows already at 10. The
        // return value is the number of reform rows changed.
        if (CollectionUtils.isEmpty(reformIds)) return 0;
        Date date = new Date();
        //整改表修改
        Example example = new Example(ReformItemBasic.class);
        // Rows already at status 10 are excluded, so repeated calls change nothing and return 0.
        example.createCriteria().andIn("id", reformIds).andNotEqualTo("status", 10);
        ReformItemBasic basic = new ReformItemBasic();
        basic.setStatus((byte) 10);
        basic.setUpdateDate(date);
        int i = dao.updateByExampleSelective(basic, example);
        // Sources are only updated when at least one reform row changed.
        if (i == 0) return 0;
        //风险来源表修改
        Example example2 = new Example(ReformItemSource.class);
        // Sources are matched by reformItemId, so merged sources follow their reform.
        example2.createCriteria().andIn("reformItemId", reformIds).andNotEqualTo("status", 10);
        ReformItemSource source = new ReformItemSource();
        source.setStatus((byte) 10);
        source.setUpdateDate(date);
        itemSourceMapper.updateByExampleSelective(source, example2);
        // The source count is not included in the return value.
        return i;
    }

    /**
     * Recomputes the status of one company's unfinished reforms of a source, one find-year group
     * at a time. Null company or source does nothing.
     */
    @Transactional(readOnly = false)
    @Override
    public void changeStatusByCidAndGenerationSource(Long cid, Byte generationSource, Byte status, Long loginStaffId, Long businessId) {
        if (cid == null || generationSource == null) {
            return;
        }
        // Training sources are expanded to all three, as in acceptDivide.
        List<Byte> generationSources = List.of(generationSource);
        if (List.of(ReformGenerationSourceEnum.TRAIN.getValue(), ReformGenerationSourceEnum.NOZYFZR.getValue(), ReformGenerationSourceEnum.NOGLRY.getValue()).contains(generationSource))
            generationSources = List.of(ReformGenerationSourceEnum.TRAIN.getValue(), ReformGenerationSourceEnum.NOZYFZR.getValue(), ReformGenerationSourceEnum.NOGLRY.getValue());
        // Only unfinished reforms of this one company are loaded.
        ReformSearchVo searchVo = new ReformSearchVo().setCid(cid).setGenerationSources(generationSources).setIsCompleted(false);
        List<ReformItemBasic> notAcceptReformList = getReformItemBasicList(searchVo);
        // Each find-year group gets its own call, so date-based rules use that year's effective
        // date.
        notAcceptReformList.stream().filter(Objects::nonNull)
                .collect(Collectors.groupingBy(ReformItemBasic::getFindTimeYear))
                .forEach((year, reformNotAccList) ->
                        changeStatusDivide(reformNotAccList, generationSource, cid, year, loginStaffId));
    }

    /**
     * Works out one status for the company and source, then applies it to the group via
     * makeAndUpdateReform. Returns that status, or null when the source has no status case or the
     * list is empty. A TRAIN source has no case here and changes nothing.
     */
    public Byte changeStatusDivide(List<ReformItemBasic> notAcceptReformList, Byte generationSource, Long cid, Integer year, Long loginStaffId) {
        // Null or empty groups return null before any query.
        if (CollectionUtils.isEmpty(notAcceptReformList)) return null;
        Byte status = null;
        getEffectiveYear(year);
        // Same rule as elsewhere: today at midnight for this year, January 1 for other years.
        String effectiveDateStr = getEffectiveDateStr(year);
        // An unknown generation source makes requireNonNull throw.
        switch (Objects.requireNonNull(ReformGenerationSourceEnum.getByType(generationSource))) {
            case NOZYFZR//主要负责人
                    -> {
                // Type 12 certificates decide the status. Both NOZYFZR and TRAIN reforms of the
                // group get it, and status -1 (no certificates) leaves them unchanged.
                status = getTrainReformChangeStatus(cid, 12, effectiveDateStr);
                //同时处理培训来源的整改
                List<ReformItemBasic> collect1819 = notAcceptReformList.stream().filter(item -> item.getGenerationSource().equals(ReformGenerationSourceEnum.NOZYFZR.getValue()) || item.getGenerationSource().equals(ReformGenerationSourceEnum.TRAIN.getValue())).collect(Collectors.toList());
                // NOGLRY reforms in the same group are not included in this update.
                makeAndUpdateReform(collect1819, null, status, loginStaffId);
                // Only status 3 refreshes the company's finish report, with the TRAIN model.
                if (Objects.equals(status, (byte) 3)) {
                    //刷新完成报告
                    companyGuideFinishedReportService.refreshFinishReport(Collections.singletonList(cid), NewCompanyGuideRefreshModelEnum.TRAIN, null);
                }
            }
            case NOGLRY//管理人员
                    -> {
                // Same as above with type 13 certificates, updating NOGLRY and TRAIN reforms.
                status = getTrainReformChangeStatus(cid, 13, effectiveDateStr);
                //同时处理培训来源的整改
                List<ReformItemBasic> collect1820 = notAcceptReformList.stream().filter(item -> item.getGenerationSource().equals(ReformGenerationSourceEnum.NOGLRY.getValue()) || item.getGenerationSource().equals(ReformGenerationSourceEnum.TRAIN.getValue())).collect(Collectors.toList());
                makeAndUpdateReform(collect1820, null, status, loginStaffId);
                if (Objects.equals(status, (byte) 3)) {
                    //刷新完成报告
                    companyGuideFinishedReportService.refreshFinishReport(Collections.singletonList(cid), NewCompanyGuideRefreshModelEnum.TRAIN, null);
                }
            }
            case THREE_TIME//三同时
                    -> {
                // Status follows the company's three-simultaneous projects; no projects gives -1
                // and no change.
                status = getThreeTimeReformChangeStatus(cid, effectiveDateStr);
                // Every reform in the group gets the same status.
                makeAndUpdateReform(notAcceptReformList, null, status, loginStaffId);
            }
            case PROTECTION //防护用品
                    -> {
                // Protection uses the group's find year rather than the date string.
                status = getProtectReformChangeStatus(cid, year);
                makeAndUpdateReform(notAcceptReformList, null, status, loginStaffId);
                if (Objects.equals(status, (byte) 3)) {
                    //刷新完成报告
                    companyGuideFinishedReportService.refreshFinishReport(Collections.singletonList(cid), NewCompanyGuideRefreshModelEnum.PERSONSHIELD, null);
                }
            }
            case WARNING_SIGNS //警示标识
                    -> {
                // Warning signs compare their three-year validity with the date string.
                status = getWarnSignReformChangeStatus(cid, effectiveDateStr);
                makeAndUpdateReform(notAcceptReformList, null, status, loginStaffId);
                if (Objects.equals(status, (byte) 3)) {
                    //刷新完成报告
                    companyGuideFinishedReportService.refreshFinishReport(Collections.singletonList(cid), NewCompanyGuideRefreshModelEnum.WMBASE, null);
                }
            }
            case ARCHIVES //职业卫生档案
                    -> {
                // Archives only accept: status 3 when complete, otherwise no change. The status
                // variable stays null, so this branch returns null.
                List<Long> zjArchiveCountViewByCid = getZjArchiveCountViewByCid(Collections.singletonList(cid), year);
                if (CollectionUtils.isNotEmpty(zjArchiveCountViewByCid)) {
                    // The accepting update runs only when the single company passes the archive
                    // check.
                    makeAndUpdateReform(notAcceptReformList, null, (byte) 3, loginStaffId);
                }
            }
            // Other sources fall here and change nothing.
            default -> {
            }
        }
        return status;
    }

    /**
     * 三同时的状态修改（没有项目返回-1，有待审核为待验收，有退回为退回，有草稿为草稿，否则为完成）
     *
     * @param cid
     * @return
     */
    private Byte getThreeTimeReformChangeStatus(Long cid, String effectiveDateStr) {
        // Checks in order AUDIT, then BACK or PROJECT_MANDATORY_ANNUAL_UPDATE, then DRAFT, and
        // otherwise WC. Example: projects in DRAFT and AUDIT give DYS because AUDIT is checked
        // first.
        List<TsProjectSimple> projectSimpleList = dao.getThreeSimultaneousList(List.of(cid), null, null);
        // No projects gives -1, which makeAndUpdateReform treats as "do nothing".
        if (CollectionUtils.isEmpty(projectSimpleList)) return -1;
        boolean isAUDIT = projectSimpleList.parallelStream().anyMatch(item -> item.getStatus().equals(TsProjectSimpleStatusEnum.AUDIT.getCode()));
        if (isAUDIT) return ReformStatusEnum.DYS.getValue();
        boolean isBack = projectSimpleList.parallelStream().anyMatch(item -> item.getStatus().equals(TsProjectSimpleStatusEnum.BACK.getCode()) ||
                item.getStatus().equals(TsProjectSimpleStatusEnum.PROJECT_MANDATORY_ANNUAL_UPDATE.getCode()));
        if (isBack) return ReformStatusEnum.TH.getValue();
        boolean isDRAFT = projectSimpleList.parallelStream().anyMatch(item -> item.getStatus().equals(TsProjectSimpleStatusEnum.DRAFT.getCode()));
        if (isDRAFT) return ReformStatusEnum.CG.getValue();
        // WC is returned only when no project is in any of the checked statuses.
        return ReformStatusEnum.WC.getValue();
    }

    /**
     * 培训（主要负责人、管理人员）的状态修改
     *
     * @param cid
     * @return
     */
    private Byte getTrainReformChangeStatus(Long cid, Integer type, String effectiveDateStr) {
        // All certificates of the type for the company are read, with no date filter.
        List<CertificateStaffDetail> list = dao.getTrainList(List.of(cid), null, type, null);
        // No certificates gives -1 and leaves the reforms as they are.
        if (CollectionUtils.isEmpty(list)) return -1;
        //审核通过或无需审核且在有效期内的为完成
        boolean isFinish = list.parallelStream().anyMatch(item -> {
            // A certificate with a status other than PASSED or NONEEDAPPROVAL cannot finish; a
            // null status is allowed through to the validity test.
            if (item.getStatus() != null && !item.getStatus().equals(ApprovalStatusEnum.PASSED.getValue()) && !item.getStatus().equals(ApprovalStatusEnum.NONEEDAPPROVAL.getValue()))
                return false;
            // Validity must be strictly after the effective date. Example: one passed but expired
            // certificate plus one WAITAPPROVAL certificate gives DYS.
            return item.getValidityDate() != null && item.getValidityDate().getTime() >
                    DateUtils.parseDate(effectiveDateStr).getTime();
        });
        if (isFinish) return ReformStatusEnum.WC.getValue();
        boolean isAUDIT = list.parallelStream().anyMatch(item -> item.getStatus() != null && item.getStatus().equals(ApprovalStatusEnum.WAITAPPROVAL.getValue()));
        if (isAUDIT) return ReformStatusEnum.DYS.getValue();
        // Certificates that are neither valid nor waiting give CG.
        return ReformStatusEnum.CG.getValue();
    }

    /**
     * 防护用品的状态修改
     *
     * @param cid
     * @return
     */
    private Byte getProtectReformChangeStatus(Long cid, Integer year) {
        // All issue records of the company are read; none gives -1.
        List<ProtectEquipIssueRecord> allProtectEquip = dao.getProtectEquipList(List.of(cid), null, null);
        if (CollectionUtils.isEmpty(allProtectEquip)) return -1;
        // Finished means report state 4 or 5 with an issue date in the given year or later.
        boolean isFinish = allProtectEquip.parallelStream().anyMatch(item ->
                item.getReportState() != null
                        && (item.getReportState().equals(4) || item.getReportState().equals(5))
                        && item.getIssuedTime() != null
                        && DateUtils.getYear(item.getIssuedTime()) >= year
        );
        if (isFinish) return ReformStatusEnum.WC.getValue();
        // Otherwise any record in report state 2 gives DYS, and anything else gives CG.
        boolean isAUDIT = allProtectEquip.parallelStream().anyMatch(item -> item.getReportState() != null && item.getReportState().equals(2));
        if (isAUDIT) return ReformStatusEnum.DYS.getValue();
        return ReformStatusEnum.CG.getValue();
    }

    /**
     * 警示标识的状态修改
     *
     * @param cid
     * @return
     */
    private Byte getWarnSignReformChangeStatus(Long cid, String effectiveDateStr) {
        // All warning-sign records are read; none gives -1.
        List<WarnSignManage> list = dao.getWarnSignList(List.of(cid), null, null);
        if (CollectionUtils.isEmpty(list)) return -1;
        // Finished means report state 4 or 5 with a change time whose three-year validity ends
        // after the effective date.
        boolean isFinish = list.parallelStream().anyMatch(item ->
                item.getReportState() != null
                        && (item.getReportState().equals(4) || item.getReportState().equals(5))
                        && item.getChangeTime() != null
                        && DateUtils.addYear(item.getChangeTime(), 3).getTime() > DateUtils.parseDate(effectiveDateStr).getTime()
        );
        if (isFinish) return ReformStatusEnum.WC.getValue();
        boolean isAUDIT = list.parallelStream().anyMatch(item -> item.getReportState() != null && item.getReportState().equals(2));
        if (isAUDIT) return ReformStatusEnum.DYS.getValue();
        return ReformStatusEnum.CG.getValue();
    }

    /**
     * 删除整改及其风险来源（设置为无效）
     *
     * @param cidList
     * @param generationSources
     */
    @Transactional
    @Override
    public void deleteReform(List<Long> cidList, List<Byte> generationSources, List<Long> idList) {
        // Marks reforms and their sources invalid, row by row, with updater 1. Two modes can run
        // in one call: by companies plus generation sources (both non-empty), and by reform ids.
        // Acceptance records are not touched.
        if (CollectionUtils.isNotEmpty(cidList) && CollectionUtils.isNotEmpty(generationSources)) {
            Example example = new Example(ReformItemBasic.class);
            example.createCriteria().andIn("cid", cidList)
                    .andIn("generationSource", generationSources);
            // Every matching reform is loaded, whatever its status or current valid flag.
            List<ReformItemBasic> list = getListByExample(example);
            for (ReformItemBasic basic : list) {
                if (basic == null) continue;
                basic.setIsValid(Boolean.FALSE);
                // Each row is updated separately through its full primary-key update with user 1.
                updateByPrimaryKey(basic, 1L);
            }
            // In this mode sources are matched by company and generation source, not by reform id.
            Example example2 = new Example(ReformItemSource.class);
            example2.createCriteria().andIn("cid", cidList)
                    .andIn("generationSource", generationSources);
            List<ReformItemSource> list2 = itemSourceService.getListByExample(example2);
            for (ReformItemSource source : list2) {
                if (source == null) continue;
                source.setIsValid(Boolean.FALSE);
                itemSourceService.updateByPrimaryKey(source, 1L);
            }
        }
        // The id mode can run in the same call as the company mode.
        if (CollectionUtils.isNotEmpty(idList)) {
            Example example = new Example(ReformItemBasic.class);
            example.createCriteria().andIn("id", idList);
            List<ReformItemBasic> list = getListByExample(example);
            for (ReformItemBasic basic : list) {
                if (basic == null) continue;
                basic.setIsValid(Boolean.FALSE);
                updateByPrimaryKey(basic, 1L);
            }
            Example example2 = new Example(ReformItemSource.class);
            // Here sources are found through reformItemId, so merged sources of these reforms are
            // invalidated too.
            example2.createCriteria().andIn("reformItemId", idList);
            List<ReformItemSource> list2 = itemSourceService.getListByExample(example2);
            for (ReformItemSource source : list2) {
                if (source == null) continue;
                source.setIsValid(Boolean.FALSE);
                itemSourceService.updateByPrimaryKey(source, 1L);
            }
        }
    }

    /**
     * Public delegate exposing the same category lookup the jobs here use.
     */
    @Override
    public List<Long> getCompanyList(List<Long> cidList,String type) {
        return dao.getCompanyList(cidList,type);
    }

    /**
     * Creates one question-and-answer record per over-limit detection reform of companies in a
     * fixed category that has no record yet. The question is built from the evaluation rows and
     * the remark from the check date, type and factors.
     */
    @Transactional
    @Override
    public void generateQaRecordByJCCB(List<Long> cidList){
        XxlJobHelper.log("添加超标点只能问答开始");
        // Only companies in this fixed category are processed; none means no records.
        List<Long> companyList = dao.getCompanyList(cidList, "越城区小微企业");
        if (CollectionUtils.isEmpty(companyList)) {
            return;
        }
        //还没有问答记录的超标风险
        List<ReformItemBasic> unGeneratedCidList = dao.getUnExistQaRecordList(companyList, null);

        //获取超标风险的检测id及企业
        List<Long> checkIdList = new ArrayList<>();
        // If several reforms share a check id, the last one's company wins.
        Map<Long, Long> checkIdAndCidMap = new HashMap<>();
        unGeneratedCidList.forEach(basic->{
            checkIdList.add(basic.getReformItemSourceId());
            checkIdAndCidMap.put(basic.getReformItemSourceId(),basic.getCid());
        });

        // Evaluation rows are fetched by check id with the flag true and already grouped by check
        // id.
        Map<Long, List<RiskExposeEvaluateData>> dataListByCheckIdList = riskExposeEvaluateDataService.getEvaluateDataListByCheckIdList(checkIdList, true);
        // Check plans for the same ids supply the date and type for the remark.
        Map<Long, CheckPlan> checkPlanMap = checkPlanService.getMapByIds(checkIdList);

        //按检测id整理问题内容和备注
        Map<Long,String> checkIdAndRemarks = new HashMap<>();
        Map<Long,String> checkIdAndMessage = new HashMap<>();
        // Checks without evaluation rows get neither a message nor a remark.
        dataListByCheckIdList.forEach((checkId,evaluateDataList)->{
            if(CollectionUtils.isNotEmpty(evaluateDataList)){
                //超标检测点整理
                String message = RiskExposeEvaluateDataUtil.convertToString(evaluateDataList);
                if(StringUtils.isNotBlank(message)){
                    checkIdAndMessage.put(checkId,message);
                }
                //检测时间整理
                CheckPlan checkPlan = checkPlanMap.get(checkId);
                // A missing plan or begin date leaves the date part empty.
                String dataTime = "";
                if(checkPlan != null && checkPlan.getCheckDateBegin()!=null){
                    DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy年MM月dd日");
                    dataTime = dateTimeFormatter.format(checkPlan.getCheckDateBegin());
                }
                //检测方式整理
                String type = "";
                // Check types 1 to 5 map to the labels below; any other value leaves the type
                // empty.
                if(checkPlan != null && checkPlan.getCheckType() != null){
                    if(checkPlan.getCheckType().equals(1L)){
                        type="日常监测";
                    }
                    if(checkPlan.getCheckType().equals(2L)){
                        type="定期检测";
                    }
                    if(checkPlan.getCheckType().equals(3L)){
                        type="现状评价";
                    }
                    if(checkPlan.getCheckType().equals(4L)){
                        type="控评效果评价";
                    }
                    if(checkPlan.getCheckType().equals(5L)){
                        type="其他检测类型";
                    }
                }
                //添加备注
                String collect = evaluateDataList.stream().map(RiskExposeEvaluateData::getFactorName).distinct().collect(Collectors.joining(","));
                // Example: a general check of type 2 with factors A and B gives
                // "<date>定期检测结果存在【A,B】超标".
                checkIdAndRemarks.put(checkId,dataTime+type+"结果存在【"+collect+"】超标");
            }
        });

        //生成超标检测问答记录集合
        List<QaRecord> qaRecordList = new ArrayList<>();
        // All records in one run share a create time.
        LocalDateTime now = LocalDateTime.now();
        checkIdAndMessage.forEach((checkId,message)->{
            // A check needs a non-blank message and a known company to get a record.
            if(StringUtils.isBlank(message)||!checkIdAndCidMap.containsKey(checkId)){
                //无企业或信息为空则跳过
                return ;
            }
            Long cid = checkIdAndCidMap.get(checkId);
            QaRecord qaRecord = new QaRecord();
            qaRecord.setCid(cid);
            // The check id is the business id, as text.
            qaRecord.setBusinessId(checkId.toString());
            // Every record is typed RiskTypeEnum.JJCB and starts with no answer.
            qaRecord.setType(RiskTypeEnum.JJCB.getCode());
            qaRecord.setQuestionContent(message);
            qaRecord.setRemarks(checkIdAndRemarks.get(checkId));
            qaRecord.setAnswerContent(null);
            qaRecord.setCreateTime(now);
            qaRecord.setCreateTime(now);
            qaRecord.setIsValid(true);
            qaRecordList.add(qaRecord);
        });

        //保存该集合
        qaRecordService.insertList(qaRecordList);
        // The log shows how many records were built and passed to the insert.
        XxlJobHelper.log("添加超标点只能问答结束，数量{}",qaRecordList.size());
    }

    /**
     * Predicts, per company, the date a source's risk would first be warned, reporting only dates
     * from now to three months ahead. TJ, DETECTION, TRAIN, THREE_TIME, PROTECTION, WARNING_SIGNS
     * and ARCHIVES are handled; any other source gives an empty map.
     */
    @Override
    public Map<Long, LocalDate> estimateRiskFirstWarningTime(List<Long> cidList, Byte generationSource) {
        // Empty companies or a null source give an immutable empty map.
        if(CollectionUtils.isEmpty(cidList) || generationSource == null) return Collections.emptyMap();
        Map<Long, LocalDate> map = new HashMap<>();
        // The window starts at the current moment.
        Date beginDate = new Date();//当前日期
        // With null this is the current year.
        Integer effectiveYear = getEffectiveYear(null);
        switch (Objects.requireNonNull(ReformGenerationSourceEnum.getByType(generationSource))) {
            case TJ -> {
                // Check times are moved one year on the DAO objects themselves through peek before
                // being collected.
                Map<Long, Date> phyMap = dao.getPhysicalList(cidList, null, null).stream().filter(Objects::nonNull)
                        .peek(item -> item.setCheckTime(DateUtils.addYear(item.getCheckTime(), 1)))
                        .collect(Collectors.toMap(PhcPhysicalCheckV3221::getCid, PhcPhysicalCheckV3221::getCheckTime));
                getEstimateMap(cidList, generationSource, phyMap,beginDate, map);
                return map;
            }
            case DETECTION -> {
                // Serious checks are moved one year and general checks three.
                Map<Long, Date> checkMap1 = dao.getCheckList(cidList, null, null, null, "严重").stream().filter(Objects::nonNull)
                        .peek(item ->item.setCheckDateBegin(item.getCheckDateBegin().plusYears(1)))
                        .collect(Collectors.toMap(CheckPlan::getCid, item -> DateUtils.localDateTimeToDate(item.getCheckDateBegin())));
                // putAll lets a company's general-check date replace its serious-check date.
                Map<Long, Date> checkMap2= dao.getCheckList(cidList, null, null, null, "一般").stream().filter(Objects::nonNull)
                        .peek(item ->item.setCheckDateBegin(item.getCheckDateBegin().plusYears(3)))
                        .collect(Collectors.toMap(CheckPlan::getCid, item -> DateUtils.localDateTimeToDate(item.getCheckDateBegin())));
                //已加1或加3
                checkMap1.putAll(checkMap2);
                // Both maps hold already-shifted dates, so getEstimateMap compares them directly.
                getEstimateMap(cidList, generationSource, checkMap1, beginDate, map);
                return map;
            }
            case TRAIN -> {
                // Training uses certificate validity dates as they are, for all types.
                Map<Long, Date> trainMap = dao.getTrainList(cidList, null, null, true).stream()
                        .filter(Objects::nonNull)
                        .collect(Collectors.toMap(CertificateStaffDetail::getCid, CertificateStaffDetail::getValidityDate));
                getEstimateMap(cidList, generationSource, trainMap, beginDate, map);
                return map;
            }
            case THREE_TIME -> {
                // Only companies with last year's completed reform get a date; the others fall
                // back to now in getEstimateMap.
                Map<Long, Date> lastYearReformMap = getLastYearReformMap(cidList, ReformGenerationSourceEnum.THREE_TIME.getValue(), effectiveYear);
                Map<Long, Date> busDateMap = new HashMap<>();
                // The later of last year's acceptance and now, plus one year and capped, is the
                // predicted date.
                lastYearReformMap.forEach((cid,lastWarnDate) -> busDateMap.put(cid,getFindTimeByBusTime(null,DateUtils.chooseLastDate(lastWarnDate,beginDate),null, true)));
                getEstimateMap(cidList, generationSource, busDateMap, beginDate, map);
                return map;
            }
            case PROTECTION -> {
                // Issue time plus one year, capped by the July 1 rule, replaces the issue time on
                // the object.
                Map<Long, Date> protectionMap = dao.getProtectEquipList(cidList, null, true).stream().filter(Objects::nonNull)
                        .peek(item -> item.setIssuedTime(getFindTimeByBusTime(item.getIssuedTime(), null, 1, true)))
                        .collect(Collectors.toMap(ProtectEquipIssueRecord::getCid, ProtectEquipIssueRecord::getIssuedTime));
                getEstimateMap(cidList, generationSource, protectionMap, beginDate, map);
                return map;
            }
            case WARNING_SIGNS -> {
                // Change time plus three years, capped the same way.
                Map<Long, Date> warnSignMap = dao.getWarnSignList(cidList, null, true).stream().filter(Objects::nonNull)
                        .peek(item -> item.setChangeTime(getFindTimeByBusTime(item.getChangeTime(), null, 3, true)))
                        .collect(Collectors.toMap(WarnSignManage::getCid, WarnSignManage::getChangeTime));
                getEstimateMap(cidList, generationSource, warnSignMap, beginDate, map);
                return map;
            }
            case ARCHIVES -> {
                // Archives, like three-simultaneous, use last year's earliest acceptance.
                Map<Long, Date> lastYearReformMap = getLastYearReformMap(cidList, ReformGenerationSourceEnum.ARCHIVES.getValue(), effectiveYear);
                Map<Long, Date> busDateMap = new HashMap<>();
                // Unlike three-simultaneous, the acceptance date is used without comparing it to
                // now first.
                lastYearReformMap.forEach((cid,lastWarnDate) -> busDateMap.put(cid,getFindTimeByBusTime(null,  lastWarnDate, null, true)));
                getEstimateMap(cidList, generationSource, busDateMap, beginDate, map);
            }
        }
        // Archives and any source without a case reach this return.
        return map;
    }

    /**
     * Fills map for each company. A missing date or one before beginDate gives beginDate. A date
     * within three months of beginDate is used as it is. Later dates leave the company out.
     * Example: a date five weeks ahead is included, four months ahead is not.
     */
    private void getEstimateMap(List<Long> cidList, Byte generationSource, Map<Long, Date> busDateMap,Date beginDate, Map<Long, LocalDate> map) {
        Integer effectiveYear = getEffectiveYear(null);
        // The window ends three months after beginDate.
        Date endDate = DateUtils.addMonth(beginDate, 3);

        //体检或检测取档案已完善的整改完成时间加两个月
        Map<Long, Date> reformMap = new HashMap<>();
        // For TJ and DETECTION, the latest finish of this year's file-complete reform plus two
        // months also counts, and the later of the two dates is used.
        if(List.of(ReformGenerationSourceEnum.TJ.getValue(),ReformGenerationSourceEnum.DETECTION.getValue()).contains(generationSource)){
            reformMap = getReformItemBasicList(new ReformSearchVo().setCidList(cidList)
                    .setGenerationSource(generationSource).setYear(effectiveYear).setIsFileComplete(true)
                    .setBackStrName("cidAndMaxActualFinishTime")).stream().filter(item -> item != null && item.getActualFinishTime() != null)
                    .collect(Collectors.toMap(ReformItemBasic::getCid, item ->DateUtils.addMonth(item.getActualFinishTime(),2), (a, b) -> a));
        }

        // Companies are taken from cidList, so ids missing from the business map still get an
        // entry when they have a reform date or fall back to now.
        for (Long cid : cidList) {
            Date date = DateUtils.chooseLastDate(busDateMap.get(cid),reformMap.get(cid));
            // Past or missing dates become today's date.
            if(date == null || date.before(beginDate)) map.put(cid,DateUtil.getFromDate2(beginDate));
            else {
                // Both ends of the window are inclusive.
                if (DateUtils.compare_time(date, beginDate) >= 0 && DateUtils.compare_time(date, endDate) <= 0) {
                    map.put(cid,DateUtil.getFromDate2(date));
                }
            }
        }
    }

    /**
     * 重新生成放射企业的时间数据
     * @param cids
     */
    @Transactional
    @Override
    public void generatePhcFangSheTime(String cids) {
        // Rebuilds the radiation companies' time rows: the DAO first deletes them for all listed
        // companies, then inserts them again in batches of 50 with a cut-off of three years before
        // now.
        List<Long> companyList = dao.getCompanyList(StringUtils.parseToLongList(cids), "放射企业");
        if (CollectionUtils.isEmpty(companyList)) return;
        // The cut-off is now minus three years, formatted as "yyyy-MM-dd HH:mm:ss".
        String checkTime = LocalDateTime.now().minusYears(3).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        // The delete covers all companies before any insert, so a failing batch leaves the rest
        // without rows unless the transaction rolls back.
        dao.deletePhcFangSheTime(companyList);
        // Batches of 50 companies keep each insert call small.
        List<List<Long>> split = ListUtils.split(companyList, 50);
        for (int i = 0; i < split.size(); i++) {
            List<Long> list = split.get(i);
            if(CollectionUtils.isEmpty(list)) continue;
            // Each batch gets the same cut-off string.
            dao.insertPhcFangSheTime(list,checkTime);
            XxlJobHelper.log("总共批次有{},第{}次执行", split.size(), i + 1);
            // Progress is written to the job log and the application log.
            logger.error("总共批次有{},第{}次执行", split.size(), i + 1);
        }
    }

}
