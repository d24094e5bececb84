/*
 * Converts pending physical-check data into stored check reports and staff records, and serves
 * read queries over those reports. convertData pages through employers five at a time. For each
 * page it splits the report rows into new inserts and additions onto matching stored rows. It then
 * turns each person's check records into staff check basic info, factor conclusions and staff,
 * work, role and organization rows, and flags the handled card ids as converted. All writes for
 * one page share one REQUIRES_NEW transaction, so a failing page rolls back alone while earlier
 * pages stay committed. The statistics, year, list, page and detail methods pass straight to the
 * mapper; info also adds a head count and hazard names from the dictionary service.
 */
package cn.belrilia.modules.health.service.work.impl.check.newcheck20241015;

import cn.hutool.core.bean.BeanUtil;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.BeanUtils;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.dao.base.staff.StaffBasicInfoMapper;
import cn.belrilia.modules.health.dao.base.staff.StaffBasicWorkMapper;
import cn.belrilia.modules.health.dao.base.staff.StaffInfoMapper;
import cn.belrilia.modules.health.dao.base.staff.StaffWorkRoleMapper;
import cn.belrilia.modules.health.dao.work.check.newcheck20241015.PhcPhysicalCheckReportMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicWork;
import cn.belrilia.modules.health.entity.base.staff.StaffFieldChangeLog;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStatisticsModel;
import cn.belrilia.modules.health.entity.work.check.newcheck20241015.PhcPhysicalCheckReport;
import cn.belrilia.modules.health.entity.work.check.newcheck20241015.PhcPhysicalCheckSearchParam;
import cn.belrilia.modules.health.entity.work.check.newcheck20241015.PhcPhysicalCheckStaffBasicInfo;
import cn.belrilia.modules.health.entity.work.check.newcheck20241015.PhcPhysicalCheckStaffFactorConclusion;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;
import cn.belrilia.modules.health.enums.reform.ReformSourceLiteEnum;
import cn.belrilia.modules.health.enums.staff.StaffAddFromEnum;
import cn.belrilia.modules.health.enums.staff.StaffFieldChangeEnum;
import cn.belrilia.modules.health.enums.staff.StaffWorkStatusEnum;
import cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicWorkService;
import cn.belrilia.modules.health.service.base.staff.IStaffFieldChangeLogService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffWorkRoleService;
import cn.belrilia.modules.health.service.work.check.newcheck20241015.IPhcPhysicalCheckReportService;
import cn.belrilia.modules.health.service.work.check.newcheck20241015.IPhcPhysicalCheckStaffBasicInfoService;
import cn.belrilia.modules.health.service.work.check.newcheck20241015.IPhcPhysicalCheckStaffFactorConclusionService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicNewService;
import cn.belrilia.modules.health.vo.work.check.CheckStaffInfo;
import cn.belrilia.modules.health.vo.work.check.ReportVo;
import cn.belrilia.modules.health.vo.work.reform.ReformAddParam;
import cn.belrilia.services.wanda.api.service.IWandaDictionaryService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import lombok.RequiredArgsConstructor;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.DefaultTransactionDefinition;

import tk.mybatis.mapper.entity.Example;

/**
 * <p>
 * 体检-报告主表 服务实现类
 * </p>
 *
 */
@Transactional(readOnly = true)
@DubboService
@RequiredArgsConstructor
public class PhcPhysicalCheckReportServiceImpl extends BaseServiceImpl<PhcPhysicalCheckReportMapper, PhcPhysicalCheckReport> implements IPhcPhysicalCheckReportService {
    /**
     * Remote dictionary service; it supplies hazard names for info and the code-9 job dictionary
     * used to derive job names in computedStaffInfoMap.
     */
    @DubboReference
    private IWandaDictionaryService dictionaryService;
    /**
     * Remote area service pinned to version 1.0.0; computedStaffInfoMap uses it to resolve native
     * places from id cards.
     */
    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService sysAreaService;
    /**
     * Final fields are injected through the constructor generated by RequiredArgsConstructor; the
     * two Dubbo references above are not final and are filled by Dubbo instead.
     */
    private final IPhcPhysicalCheckStaffBasicInfoService phcPhysicalCheckStaffBasicInfoService;
    private final IPhcPhysicalCheckStaffFactorConclusionService phcPhysicalCheckStaffFactorConclusionService;
    private final ICompanyOrganizationService companyOrganizationService;

    private final IStaffBasicInfoService staffBasicInfoService;
    private final IStaffInfoService staffInfoService;
    private final IStaffBasicWorkService staffBasicWorkService;
    private final IStaffWorkRoleService staffWorkRoleService;
    private final IStaffFieldChangeLogService staffFieldChangeLogService;
    private final IReformItemBasicNewService reformItemBasicNewService;
    /**
     * convertData uses this directly to open, commit or roll back one transaction per page.
     */
    private final DataSourceTransactionManager transactionManager;

    /**
     * NOT_SUPPORTED suspends the class-wide read-only transaction, so the lookups before each
     * page's own transaction run without one. The loop runs exactly ceil(count / 5) times; for
     * example, 12 pending employers give 3 iterations. A page whose lookups come back empty is
     * logged and skipped without changing currentPage.
     */
    @Override
    @Transactional(propagation = Propagation.NOT_SUPPORTED)
    public void convertData(String unifiedSocialCc) {
        long startTime = System.currentTimeMillis();
        int pageSize = 5;
        // The count is unboxed in the next line, so the mapper must return a number; zero gives
        // zero pages and the loop body never runs.
        Integer count = this.dao.countNum(unifiedSocialCc);
        int pages = (int) Math.ceil(count * 1.0 / pageSize);
        // currentPage only advances in the catch block, so after a successful page the next
        // iteration asks for page 1 again, while a failed page is stepped past in later
        // iterations.
        int currentPage = 1;
        logger.info("体检转换任务开始，共{}页", pages);
        for (int i = 1; i <= pages; i++) {

            logger.info("开始转换第{}页数据", i);
            // startPage binds to the next mapper query on this thread, which is getNeedConvertData
            // inside queryUnifiedSocialCcCidMap. count=false skips PageHelper's extra count query.
            // Any query placed between these two calls would take the paging instead.
            PageHelper.startPage(currentPage, pageSize, false);
            Map<String, Long> unifiedSocialCcCidMap = queryUnifiedSocialCcCidMap(unifiedSocialCc, pageSize);
            if (MapUtils.isEmpty(unifiedSocialCcCidMap)) {
                logger.error("第{}页数据为空", i);
                continue;
            }
            // Only the employer credit codes drive the following queries; the cid values of the
            // map are not read here.
            List<String> creditCodeEmployerList = new ArrayList<>(unifiedSocialCcCidMap.keySet());
            List<PhcPhysicalCheckReport> list = this.dao.getPhcPhysicalCheckReportList(creditCodeEmployerList);
            if (CollectionUtils.isEmpty(list)) {
                logger.error("第{}页数据为空", i);
                continue;
            }
            // The stored rows that might match are fetched before the transaction opens, and
            // separateData mutates them in place for the update branch.
            List<PhcPhysicalCheckReport> dbList = queryDbList(list);
            List<PhcPhysicalCheckReport> insertList = new ArrayList<>();
            List<PhcPhysicalCheckReport> updateList = new ArrayList<>();
            separateData(insertList, updateList, list, dbList);
            // 每页数据在独立的新事务中转换
            DefaultTransactionDefinition defaultTransactionDefinition = new DefaultTransactionDefinition();
            defaultTransactionDefinition.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
            // commit or rollback must be called on this status before the next iteration opens
            // another transaction.
            TransactionStatus status = transactionManager.getTransaction(defaultTransactionDefinition);
            try {
                if (CollectionUtils.isNotEmpty(insertList)) {
                    for (PhcPhysicalCheckReport report : insertList) {
                        // Ids are set on the same objects that list holds, so convertedStaffInfo
                        // can later copy them into each person's reportId. Creator and updater are
                        // recorded as 0 on every row inserted here.
                        report.setId(idworker.nextId());
                        report.setCreateDate(new Date());
                        report.setCreateBy(0L);
                        report.setUpdateBy(0L);
                        report.setUpdateDate(new Date());
                        report.setIsValid(true);
                    }
                    int reportNum = this.dao.insertList2(insertList);
                    logger.info("体检主表插入{}条数据", reportNum);
                }
                if (CollectionUtils.isNotEmpty(updateList)) {
                    // Each stored row already carries the summed counts from separateData; the
                    // callback only stamps the update time and writes the non-null fields by
                    // primary key.
                    int reportNum = this.batchUpdateOrInsert(updateList, PhcPhysicalCheckReportMapper.class, (item, mapper) -> {
                        item.setUpdateDate(new Date());
                        return mapper.updateByPrimaryKeySelective(item);
                    });
                    logger.info("体检主表更新{}条数据", reportNum);
                }
                logger.info("第{}页体检数据转换：人员信息、人员体检信息和岗位工种信息开始", i);
                // This must run after the report insert because it reads the newly assigned report
                // ids. The returned card ids cover every staff check record fetched for these
                // employers.
                Set<String> cardIds = convertedStaffInfo(creditCodeEmployerList, list);
                logger.info("第{}页体检数据转换：人员信息、人员体检信息和岗位工种信息结束", i);
                logger.info("第{}页体检数据转换：此批数据转换完毕修改为‘已转换’状态开始", i);
                settingIsConvertedByCardIds(cardIds);
                logger.info("第{}页体检数据转换：此批数据转换完毕修改为‘已转换’状态结束", i);
                // Committing here makes the page's report rows, staff rows and converted flags
                // visible together.
                transactionManager.commit(status);

            } catch (Exception e) {

                // Any exception in the page rolls back all of its writes. Only the message goes
                // through the logger; the stack trace goes to standard error.
                logger.error("第{}页体检数据转换失败,msg:{}", i, e.getMessage());
                transactionManager.rollback(status);
                e.printStackTrace();
                currentPage++;
            }
        }
        logger.info("体检转换任务结束，耗时：{}秒", (System.currentTimeMillis() - startTime) / 1000);

    }

    @Override
    public PhcPhysicalStatisticsModel statisticsYearNum(Long cid, Integer year) {
        return this.dao.statisticsYearNum(cid, year);
    }

    @Override
    public List<Integer> queryYearList(Long cid) {
        List<Integer> yearList = this.dao.queryYearList(cid);
        // A company with no report years still gets a one-element list holding the current year,
        // so callers never receive an empty list.
        return CollectionUtils.isEmpty(yearList) ? Collections.singletonList(DateUtils.getThisYear()) : yearList;
    }

    @Override
    public List<ReportVo> queryReportList(PhcPhysicalCheckSearchParam param) {
        return this.dao.queryReportList(param);
    }

    @Override
    public PageInfo<ReportVo> queryReportListPage(PhcPhysicalCheckSearchParam param) {
        // startPage must stay directly before queryReportList so that its mapper query is the one
        // paged; PageInfo then reads the total and the page data from the returned list.
        PageHelper.startPage(param.getPage(), param.getRows());
        return new PageInfo<>(queryReportList(param));
    }

    @Override
    public ReportVo info(Long id) {
        // Conclusion codes 1, 2 and 5 are counted together as numberOfOther.
        List<String> otherConclusion = Arrays.asList("1", "2", "5");
        ReportVo detail = this.dao.queryDetailById(id);
        List<CheckStaffInfo> checkStaffInfoList = this.dao.queryCheckStaff(id);
        // This counts people, not records, because idcard codes are made distinct. For example,
        // records (A, conclusion 1), (A, 2) and (B, 3) give 1.
        long numberOfOther = checkStaffInfoList.stream().filter(c -> otherConclusion.contains(c.getConclusion())).map(CheckStaffInfo::getIdcardCode).distinct().count();
        List<String> hazardCodes = checkStaffInfoList.stream().map(CheckStaffInfo::getHazardCode).distinct().collect(Collectors.toList());
        // The hazard codes are resolved remotely into one comma-joined name string, which is then
        // split back into the factor name list.
        String contactHazardCodes = dictionaryService.getContactHazardCodes(hazardCodes);
        List<String> factorNameList = StringUtils.parseToStringList(contactHazardCodes, ",");
        detail.setNumberOfOther((int) numberOfOther);
        detail.setFactorNameList(factorNameList);
        return detail;
    }

    /**
     * Flags the given card ids as converted through the mapper. It runs inside the page
     * transaction, so it rolls back with the page's other writes.
     */
    private void settingIsConvertedByCardIds(Set<String> cardIds) {
        this.dao.settingIsConvertedByCardIds(cardIds);
    }

    /**
     * Sorts incoming report rows into insertList or updateList by matching each one against stored
     * rows on cid, org name, check time and body check type. A match adds the incoming counts onto
     * the first stored row with that key and queues that stored row for update. A row with no
     * match is inserted unchanged.
     */
    private void separateData(List<PhcPhysicalCheckReport> insertList, List<PhcPhysicalCheckReport> updateList, List<PhcPhysicalCheckReport> list, List<PhcPhysicalCheckReport> dbList) {
        if (CollectionUtils.isEmpty(dbList)) {
            insertList.addAll(list);
            return;
        }
        // groupingBy throws on a null key, so every incoming and stored row needs a cid.
        Map<Long, List<PhcPhysicalCheckReport>> listMap = list.stream().collect(Collectors.groupingBy(PhcPhysicalCheckReport::getCid));
        Map<Long, List<PhcPhysicalCheckReport>> dbMap = dbList.stream().collect(Collectors.groupingBy(PhcPhysicalCheckReport::getCid));
        for (Long cid : listMap.keySet()) {
            if (!dbMap.containsKey(cid)) {
                insertList.addAll(listMap.get(cid));
                continue;
            }
            List<PhcPhysicalCheckReport> sigleCompanyList = listMap.get(cid);
            List<PhcPhysicalCheckReport> sigleCompanyDbList = dbMap.get(cid);
            // The company's stored rows are indexed by org name, then check time, then body check
            // type. For the same groupingBy reason, these three values must be non-null on stored
            // rows.
            Map<String, Map<Date, Map<Integer, List<PhcPhysicalCheckReport>>>> map = sigleCompanyDbList.stream()
                    .collect(Collectors.groupingBy(PhcPhysicalCheckReport::getOrgName, Collectors.groupingBy(PhcPhysicalCheckReport::getCheckTime, Collectors.groupingBy(PhcPhysicalCheckReport::getBodyCheckType))));
            for (PhcPhysicalCheckReport check : sigleCompanyList) {
                Map<Date, Map<Integer, List<PhcPhysicalCheckReport>>> checkTimeMap = map.get(check.getOrgName());
                // A miss at any of the three levels means no stored row shares the full key, so
                // the incoming row is inserted.
                if (MapUtils.isEmpty(checkTimeMap)) {
                    insertList.add(check);
                    continue;
                }
                Map<Integer, List<PhcPhysicalCheckReport>> typeResultMap = checkTimeMap.get(check.getCheckTime());
                if (MapUtils.isEmpty(typeResultMap)) {
                    insertList.add(check);
                    continue;
                }
                List<PhcPhysicalCheckReport> resultList = typeResultMap.get(check.getBodyCheckType());
                if (CollectionUtils.isEmpty(resultList)) {
                    insertList.add(check);
                    continue;
                }
                // The first stored row takes the counts; for example, stored numberOfCheck 10 plus
                // incoming 4 gives 14. When two incoming rows share a key, both add into this same
                // object, and it is queued once per match.
                PhcPhysicalCheckReport dbData = resultList.get(0);
                dbData.setNumberOfCheck(dbData.getNumberOfCheck() + check.getNumberOfCheck());
                dbData.setNumberOfXfc(dbData.getNumberOfXfc() + check.getNumberOfXfc());
                dbData.setNumberOfYsjjz(dbData.getNumberOfYsjjz() + check.getNumberOfYsjjz());
                dbData.setNumberOfYszyb(dbData.getNumberOfYszyb() + check.getNumberOfYszyb());
                dbData.setNumberOfMan(dbData.getNumberOfMan() + check.getNumberOfMan());
                dbData.setNumberOfWoman(dbData.getNumberOfWoman() + check.getNumberOfWoman());
                dbData.setNumberOfReexamination(dbData.getNumberOfReexamination() + check.getNumberOfReexamination());
                updateList.add(dbData);
            }
        }
    }

    /**
     * Builds one query with four independent IN lists, so it can return stored rows whose
     * combination of values matches no single incoming row; separateData does the exact key
     * matching afterwards.
     */
    private List<PhcPhysicalCheckReport> queryDbList(List<PhcPhysicalCheckReport> list) {
        Example example = new Example(PhcPhysicalCheckReport.class);
        List<Long> cidList = list.stream().map(PhcPhysicalCheckReport::getCid).distinct().collect(Collectors.toList());
        List<Integer> bodyCheckTypeList = list.stream().map(PhcPhysicalCheckReport::getBodyCheckType).distinct().collect(Collectors.toList());
        List<String> OrgNameList = list.stream().map(PhcPhysicalCheckReport::getOrgName).distinct().collect(Collectors.toList());
        List<Date> checkDateList = list.stream().map(PhcPhysicalCheckReport::getCheckTime).distinct().collect(Collectors.toList());
        example.createCriteria().andIn("cid", cidList)
                .andIn("bodyCheckType", bodyCheckTypeList)
                .andIn("orgName", OrgNameList)
                .andIn("checkTime", checkDateList);
        return getListByExample(example);
    }

    /**
     * Turns the per-person check records of the given employers into one staff check basic info
     * per card id and one factor conclusion per record. It batch-inserts both, then passes the
     * basic infos on to build staff rows. The returned set holds every card id seen, which
     * convertData then flags as converted.
     */
    private Set<String> convertedStaffInfo(List<String> creditCodeEmployerList, List<PhcPhysicalCheckReport> reportList) {
        List<PhcPhysicalCheckStaffFactorConclusion> factorConclusionList = new ArrayList<>();
        // Indexes this page's reports by credit code, org name, check time and body check type,
        // the same key that each person's record carries, so the report a person belongs to can be
        // found.
        Map<String, Map<String, Map<Date, Map<Integer, List<PhcPhysicalCheckReport>>>>> reportMap = reportList.stream()
                .collect(Collectors.groupingBy(PhcPhysicalCheckReport::getCreditCodeEmployer,
                        Collectors.groupingBy(PhcPhysicalCheckReport::getOrgName,
                                Collectors.groupingBy(PhcPhysicalCheckReport::getCheckTime,
                                        Collectors.groupingBy(PhcPhysicalCheckReport::getBodyCheckType)))));
        List<PhcPhysicalStaffCheckInfo> staffCheckInfoList = this.dao.getStaffCheckInfoByCreditCode(creditCodeEmployerList);
        // All records of one card id are handled together, and the first of them supplies that
        // person's basic info.
        Map<String, List<PhcPhysicalStaffCheckInfo>> cardIdMap = staffCheckInfoList.stream().collect(Collectors.groupingBy(PhcPhysicalStaffCheckInfo::getCardId));
        Map<String, PhcPhysicalCheckStaffBasicInfo> staffCheckBasicInfoMap = new HashMap<>();
        for (String cardId : cardIdMap.keySet()) {
            List<PhcPhysicalStaffCheckInfo> phcPhysicalStaffCheckInfos = cardIdMap.get(cardId);
            if (!staffCheckBasicInfoMap.containsKey(cardId)) {
                PhcPhysicalStaffCheckInfo phcPhysicalStaffCheckInfo = phcPhysicalStaffCheckInfos.get(0);
                PhcPhysicalCheckStaffBasicInfo staffCheckBasicInfo = new PhcPhysicalCheckStaffBasicInfo();
                BeanUtils.copyProperties(phcPhysicalStaffCheckInfo,staffCheckBasicInfo);
                staffCheckBasicInfo.setId(idworker.nextId());
                staffCheckBasicInfo.setCreateDate(new Date());
                staffCheckBasicInfo.setCreateBy(0L);
                staffCheckBasicInfo.setUpdateBy(0L);
                staffCheckBasicInfo.setUpdateDate(new Date());
                staffCheckBasicInfo.setIsValid(true);
                // Records hold the body check type as text; a non-numeric value throws here and
                // rolls back the whole page.
                int bodyCheckType = Integer.parseInt(phcPhysicalStaffCheckInfo.getBodyCheckType());
                staffCheckBasicInfo.setBodyCheckType(bodyCheckType);
                // Each of the first three lookup levels must find a group or this chain throws.
                // Only a missing innermost list is tolerated, and it leaves reportId unset.
                List<PhcPhysicalCheckReport> phcPhysicalCheckReports = reportMap.get(phcPhysicalStaffCheckInfo.getCreditCodeEmployer()).get(phcPhysicalStaffCheckInfo.getOrgName())
                        .get(phcPhysicalStaffCheckInfo.getCheckTime()).get(bodyCheckType);
                if(CollectionUtils.isNotEmpty(phcPhysicalCheckReports)){
                    PhcPhysicalCheckReport report = phcPhysicalCheckReports.get(0);
                    staffCheckBasicInfo.setReportId(report.getId());
                }
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                // The birthday is first checked with DateUtils.StringToDate. Only when that yields
                // a date is it parsed again as yyyy-MM-dd and turned into the age at check time.
                // Any parse failure is logged and leaves the age unset without failing the page.
                if(cn.belrilia.common.util.StringUtils.isNotEmpty(staffCheckBasicInfo.getBirthday())){
                    try{
                        Date date = DateUtils.StringToDate(staffCheckBasicInfo.getBirthday());
                        if(date!=null){
                            staffCheckBasicInfo.setAge(DateUtils.getAgeByDate((Date) format.parseObject(staffCheckBasicInfo.getBirthday()),staffCheckBasicInfo.getCheckTime()));
                        }
                    }catch (Exception e){
                        logger.error("生日转换出错：{},id:{}",staffCheckBasicInfo.getBirthday(),staffCheckBasicInfo.getId());
                        e.printStackTrace();
                    }
                }
                staffCheckBasicInfoMap.put(cardId, staffCheckBasicInfo);
            }
            // Every record of the card becomes its own factor conclusion, and all of them link by
            // staffCheckId to the one basic info created for that card.
            Set<PhcPhysicalCheckStaffFactorConclusion> factorConclusions = phcPhysicalStaffCheckInfos.stream().map(p -> {
                PhcPhysicalCheckStaffFactorConclusion factorConclusion = new PhcPhysicalCheckStaffFactorConclusion();
                BeanUtils.copyProperties(p,factorConclusion);
                factorConclusion.setId(idworker.nextId());
                factorConclusion.setCreateDate(new Date());
                factorConclusion.setCreateBy(0L);
                factorConclusion.setUpdateBy(0L);
                factorConclusion.setUpdateDate(new Date());
                factorConclusion.setIsValid(true);
                factorConclusion.setStaffCheckId(staffCheckBasicInfoMap.get(cardId).getId());
                return factorConclusion;
            }).collect(Collectors.toSet());
            factorConclusionList.addAll(factorConclusions);
        }
        List<PhcPhysicalCheckStaffBasicInfo> staffCheckBasicInfos = new ArrayList<>(staffCheckBasicInfoMap.values());
        if (CollectionUtils.isNotEmpty(staffCheckBasicInfos)) {
            // Check basic infos and factor conclusions are inserted before the staff conversion
            // below, which upper-cases the id card codes on these same objects.
            phcPhysicalCheckStaffBasicInfoService.batchInsert(staffCheckBasicInfos);
        }
        if (CollectionUtils.isNotEmpty(factorConclusionList)) {
            phcPhysicalCheckStaffFactorConclusionService.batchInsert(factorConclusionList);
        }
        // 人员信息保存
        batchInsertOrUpdateStaffInfo(staffCheckBasicInfos);
        // The result is built from the raw records, not from the map, so it includes every card id
        // fetched for the employers.
        return staffCheckInfoList.stream().map(PhcPhysicalStaffCheckInfo::getCardId).collect(Collectors.toSet());
    }

    /**
     * Builds reform items for factor conclusions 3 and 4 and hands them to the reform service in
     * one call. A conclusion is skipped when its card id already has a reform item, or when its
     * person's check year is before 2024.
     */
    private void batchInsertAbnormalRisk(List<PhcPhysicalCheckStaffBasicInfo> staffCheckBasicInfos, List<PhcPhysicalCheckStaffFactorConclusion> factorConclusions) {
        List<String> conclusionList = Arrays.asList("3", "4");
        List<PhcPhysicalCheckStaffFactorConclusion> addRiskList = factorConclusions.stream().filter(f -> conclusionList.contains(f.getConclusion())).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(addRiskList)) {
            return;
        }
        // Keyed by basic info id so each conclusion finds its person through staffCheckId;
        // duplicate ids keep the first entry.
        Map<Long, PhcPhysicalCheckStaffBasicInfo> staffMap = staffCheckBasicInfos.stream().collect(Collectors.toMap(PhcPhysicalCheckStaffBasicInfo::getId, v -> v, (v1, v2) -> v1));
        // Dictionary codes 13 and 9 are loaded as the body check type and job lookups that
        // setBusinessName takes.
        Map<String, String> bodyCheckTypeMap = dictionaryService.getDictValueByCodeCache(13L);
        Map<String, String> jobMap = dictionaryService.getDictValueByCodeCache(9L);
        List<String> cardIdList = staffCheckBasicInfos.stream().map(PhcPhysicalCheckStaffBasicInfo::getCardId).distinct().collect(Collectors.toList());
        List<ReformItemBasic> riskList = reformItemBasicNewService.getListByTjBusinessIds(cardIdList);
        // toMap has no merge function here, so two existing reform items with the same tj business
        // id make it throw IllegalStateException.
        Map<String, ReformItemBasic> tjMap = riskList.stream().collect(Collectors.toMap(ReformItemBasic::getTjBusinessId, v -> v));

        List<ReformAddParam> addParamList = addRiskList.stream().filter(f -> Objects.isNull(tjMap.get(f.getCardId())))
                .filter(f-> DateUtils.getYear(staffMap.get(f.getStaffCheckId()).getCheckTime()) >= 2024)
                .map(f -> {
                    PhcPhysicalCheckStaffBasicInfo s = staffMap.get(f.getStaffCheckId());
                    ReformAddParam addParam = new ReformAddParam();
                    Byte source = null;
                    // Conclusion 3 maps to the YSZYB generation source and 4 to JJZ; the earlier
                    // filter leaves no other values.
                    if (f.getConclusion().equals("3")) {
                        source = ReformGenerationSourceEnum.YSZYB.getValue();
                    } else if (f.getConclusion().equals("4")) {
                        source = ReformGenerationSourceEnum.JJZ.getValue();
                    }
                    addParam.setGenerationSource(source);
                    // The reform item points back at the report through the person's reportId and
                    // records the card id as tj business id, which is the key the duplicate check
                    // above looks up.
                    addParam.setReformItemSourceId(s.getReportId());
                    addParam.setReformMeasure(null);
                    String businessName = setBusinessName(s, DateUtils.getYear(s.getCheckTime()), jobMap, bodyCheckTypeMap, f.getConclusion());
                    addParam.setFinderName(s.getOrgName());
                    addParam.setName(businessName);
                    addParam.setFindTime(s.getCreateDate());
                    addParam.setCid(s.getCid());
                    addParam.setReformItemSource(ReformSourceLiteEnum.ZYJKTJ.getValue());
                    addParam.setDataSource((byte) 1);
                    addParam.setTjBusinessId(s.getCardId());
                    return addParam;
                }).collect(Collectors.toList());


        reformItemBasicNewService.generateReform(addParamList);
    }

    /**
     * Builds the reform item name from year, location, person, body check type and conclusion. Job
     * code 99-9999 takes the free-text other job name; any other code is looked up in jobMap.
     * Example: year 2024, workshop W, job J, name N, type label T and conclusion 3 give
     * 2024-W/J-N-T-疑似职业病. Without a workshop or job, the location part is dropped, giving
     * 2024-N-T-疑似职业病.
     */
    private String setBusinessName(PhcPhysicalCheckStaffBasicInfo checkStaffBasicInfo, Integer year, Map<String, String> jobMap, Map<String, String> bodyCheckTypeMap, String conclusion) {
        String businessName = String.valueOf(year);
        String workName = "";
        if (!"99-9999".equals(checkStaffBasicInfo.getJobCode())) {
            workName = jobMap.get(checkStaffBasicInfo.getJobCode());
        } else {
            workName = checkStaffBasicInfo.getOtherJobName();
        }
        if (cn.belrilia.common.util.StringUtils.isNotEmpty(checkStaffBasicInfo.getWorkshop()) && cn.belrilia.common.util.StringUtils.isNotEmpty(workName)) {
            businessName = businessName + "-" + checkStaffBasicInfo.getWorkshop() + "/" + workName;

        } else if (cn.belrilia.common.util.StringUtils.isNotEmpty(checkStaffBasicInfo.getWorkshop())) {
            businessName = businessName + "-" + checkStaffBasicInfo.getWorkshop();
        } else if (cn.belrilia.common.util.StringUtils.isNotEmpty(workName)) {
            businessName = businessName + "-" + workName;

        }
        String conclusionStr = "";
        if ("3".equals(conclusion)) {
            conclusionStr = "疑似职业病";
        } else if ("4".equals(conclusion)) {
            conclusionStr = "职业禁忌证";
        }
        // A conclusion other than 3 or 4 adds an empty suffix after the last dash. The body check
        // type must be non-null because it is turned into its string key.
        return businessName + "-" + checkStaffBasicInfo.getName() + "-" + bodyCheckTypeMap.get(checkStaffBasicInfo.getBodyCheckType().toString()) + "-" + conclusionStr;
    }

    /**
     * Splits converted staff into new people and people already stored for the same company. New
     * people are batch-inserted through the mapper in chunks of 1000. For people already stored,
     * the staff, basic, work and role rows are merged into the existing ones. Job name changes on
     * existing people are logged, and newly created workshop organizations are inserted last.
     */
    private void batchInsertOrUpdateStaffInfo(List<PhcPhysicalCheckStaffBasicInfo> staffCheckBasicInfos) {
        Map<String, StaffInfo> stringStaffInfoMap = computedStaffInfoMap(staffCheckBasicInfos);
        List<StaffInfo> updateList = new ArrayList<>();
        List<StaffInfo> staffInfoList = new ArrayList<>(stringStaffInfoMap.values());
        Set<String> idCards = staffInfoList.stream().map(s -> s.getStaffBasicInfo().getIdCard()).collect(Collectors.toSet());
        Set<String> idCardList = new HashSet<>();
        if (CollectionUtils.isNotEmpty(idCards)) {
            idCards.forEach(idCard -> idCardList.add(SpringEncryptUtils.encrypt(idCard)));
        }

        // Only valid rows that have a company are candidates for matching.
        Example example = new Example(StaffBasicInfo.class);
        example.createCriteria().andEqualTo("isValid", true)
                .andIsNotNull("cid")
                .andIn("idCard", idCardList);

        List<StaffBasicInfo> staffBasicInfoList = staffBasicInfoService.getListByExample(example);
        // Iterator removal moves each person who matches a loaded row on cid and case-insensitive
        // id card into updateList, leaving staffInfoList with new people only. The scan is nested,
        // so its cost grows with both list sizes.
        for (Iterator<StaffInfo> iterator = staffInfoList.iterator(); iterator.hasNext(); ) {
            StaffInfo next = iterator.next();
            StaffBasicInfo staffBasicInfo = next.getStaffBasicInfo();
            if (staffBasicInfo == null) {
                continue;
            }
            for (StaffBasicInfo sbi : staffBasicInfoList) {
                if (sbi == null) {
                    continue;
                }
                if (staffBasicInfo.getCid().equals(sbi.getCid()) && staffBasicInfo.getIdCard().equalsIgnoreCase(sbi.getIdCard())) {
                    updateList.add(next);
                    iterator.remove();
                    break;
                }
            }
        }
        List<StaffInfo> addStaffInfoList = new ArrayList<>();
        List<StaffBasicInfo> addStaffBasicInfoList = new ArrayList<>();
        List<StaffBasicWork> addStaffBasicWorkList = new ArrayList<>();
        List<StaffWorkRole> addStaffWorkRoleList = new ArrayList<>();
        List<CompanyOrganization> companyOrganizationList = new ArrayList<>();
        // Each new person adds one entry to every add list, plus its organization, which is an
        // empty object when no workshop applies.
        for (StaffInfo staffInfo : staffInfoList) {
            addStaffInfoList.add(staffInfo);
            StaffBasicInfo staffBasicInfo = staffInfo.getStaffBasicInfo();
            addStaffBasicInfoList.add(staffBasicInfo);
            StaffBasicWork staffBasicWork = staffInfo.getStaffBasicWork();
            addStaffBasicWorkList.add(staffBasicWork);
            StaffWorkRole currentStaffWorkRole = staffBasicWork.getCurrentStaffWorkRole();
            addStaffWorkRoleList.add(currentStaffWorkRole);
            CompanyOrganization companyOrganization = staffBasicWork.getCompanyOrganization();
            companyOrganizationList.add(companyOrganization);
        }
        // Inserts in chunks of 1000 per table. For example, 2500 new people give 3 rounds of 1000,
        // 1000 and 500, and each round inserts staff, basic, work and role rows in that order.
        int pageSize = 1000;
        int maxSize = Stream.of(addStaffInfoList.size(), addStaffBasicInfoList.size(), addStaffBasicWorkList.size(), addStaffWorkRoleList.size())
                .max(Comparator.naturalOrder())
                .orElse(0);
        int page = (int) Math.ceil(maxSize * 1.0 / pageSize);
        for (int i = 0; i < page; i++) {
            List<StaffInfo> subAddStaffInfoList = addStaffInfoList.stream().skip(Long.valueOf(i) * pageSize).limit(pageSize).collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(subAddStaffInfoList)) {
                this.dao.batchInsertStaffInfo(subAddStaffInfoList);
            }
            List<StaffBasicInfo> subAddStaffBasicInfoList = addStaffBasicInfoList.stream().skip(Long.valueOf(i) * pageSize).limit(pageSize).collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(subAddStaffBasicInfoList)) {
                this.dao.batchInsertStaffBasicInfo(subAddStaffBasicInfoList);
            }
            List<StaffBasicWork> subAddStaffBasicWorkList = addStaffBasicWorkList.stream().skip(Long.valueOf(i) * pageSize).limit(pageSize).collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(subAddStaffBasicWorkList)) {
                this.dao.batchInsertStaffBasicWork(subAddStaffBasicWorkList);
            }
            List<StaffWorkRole> subAddStaffWorkRoleList = addStaffWorkRoleList.stream().skip(Long.valueOf(i) * pageSize).limit(pageSize).collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(subAddStaffWorkRoleList)) {
                this.dao.batchInsertStaffWorkRole(subAddStaffWorkRoleList);
            }
        }
        // The add lists are cleared and reused for the merge path, whose rows go through
        // batchUpdateOrInsert instead of the mapper batch inserts.
        addStaffInfoList.clear();
        addStaffBasicInfoList.clear();
        addStaffBasicWorkList.clear();
        addStaffWorkRoleList.clear();
        List<StaffFieldChangeLog> staffFieldChangeLogList = new ArrayList<>();
        for (StaffInfo staffInfo : updateList) {
            StaffBasicInfo staffBasicInfo = staffInfo.getStaffBasicInfo();
            StaffBasicWork staffBasicWork = staffInfo.getStaffBasicWork();
            StaffWorkRole currentStaffWorkRole = staffBasicWork.getCurrentStaffWorkRole();
            CompanyOrganization companyOrganization = staffBasicWork.getCompanyOrganization();
            // The stored row found during matching is looked up again by id card and company; it
            // must exist, because its id is read next.
            StaffBasicInfo sbi = staffBasicInfoService.getStaffBasicInfoByIdCard(staffBasicInfo.getIdCard(), null, staffBasicInfo.getCid());
            StaffInfo si = staffInfoService.getStaffInfoByStaffBasicId(sbi.getId(), staffInfo.getCid());
            // A change is logged only when the old and new job names are both non-empty and
            // differ, for example welder to painter; a blank on either side logs nothing.
            if (StringUtils.isNotEmpty(staffBasicInfo.getJobName()) && StringUtils.isNotEmpty(sbi.getJobName()) && !sbi.getJobName().equals(staffBasicInfo.getJobName())) {
                StaffFieldChangeLog staffFieldChangeLog = new StaffFieldChangeLog();
                staffFieldChangeLog.setStaffId(si != null ? si.getId() : staffInfo.getId());
                staffFieldChangeLog.setCid(staffInfo.getCid());
                staffFieldChangeLog.setBeforeInfo(sbi.getJobName());
                staffFieldChangeLog.setAfterInfo(staffBasicInfo.getJobName());
                staffFieldChangeLog.setField(StaffFieldChangeEnum.JOB_NAME.getCode());
                staffFieldChangeLogList.add(staffFieldChangeLog);
            }
            // Incoming values overwrite the stored basic info except its id, id card and company,
            // so the row keeps its identity.
            BeanUtil.copyProperties(staffBasicInfo, sbi, "id", "idCard", "cid");
            addStaffBasicInfoList.add(sbi);
            if (si != null) {
                BeanUtil.copyProperties(staffInfo, si, "id", "staffBasicId", "userId", "cid");
                addStaffInfoList.add(si);

            } else {
                // No staff_info row exists for this basic info, so the new one is linked to it.
                // Data update source 2 tells the staff_info callback below to insert rather than
                // update.
                staffInfo.setStaffBasicId(sbi.getId());
                staffInfo.setDataUpdateSource((byte) 2);
                addStaffInfoList.add(staffInfo);
                si = staffInfo;
            }
            // Work and role rows are reconciled for every staff member here. For a staff_info row
            // created in the else branch above, none exist yet, so new ones are inserted.
            if (si != null && si.getId() != null) {
                //basic_work
                StaffBasicWork sbw = staffBasicWorkService.getStaffBasicWorkByStaffId(si.getId());
                if (sbw != null) {
                    BeanUtil.copyProperties(staffBasicWork, sbw, "id", "cid", "staffId");
                    addStaffBasicWorkList.add(sbw);
                } else {
                    staffBasicWork.setStaffId(si.getId());
                    staffBasicWork.setDataUpdateSource((byte) 2);
                    addStaffBasicWorkList.add(staffBasicWork);
                }
                //staff_work_role
                StaffWorkRole swr = staffWorkRoleService.getCurrentStaffWorkRoleByStaffId(si.getId());
                if (swr != null) {
                    // An existing current role is only touched when it has no begin time. Setting
                    // isHistory true marks it for the update branch of the callback below, which
                    // resets it to false before saving. A role that has a begin time is left as it
                    // is.
                    if (swr.getBeginTime() == null) {
                        swr.setIsHistory(true);
                        swr.setDataUpdateSource((byte) 1);
                        swr.setBeginTime(currentStaffWorkRole.getBeginTime());
                        addStaffWorkRoleList.add(swr);
                    }
                } else {
                    // No current role exists yet, so the new one is queued for insert; isHistory
                    // false sends it to the insert branch.
                    currentStaffWorkRole.setIsHistory(false);
                    currentStaffWorkRole.setDataUpdateSource((byte) 2);
                    currentStaffWorkRole.setStaffId(si.getId());
                    addStaffWorkRoleList.add(currentStaffWorkRole);
                }
            }
            // The incoming organization is collected here too, so a workshop first seen on an
            // existing person is also inserted.
            companyOrganizationList.add(companyOrganization);
        }
        if (CollectionUtils.isNotEmpty(staffFieldChangeLogList)) {
            staffFieldChangeLogService.addChangeLogList(staffFieldChangeLogList, null);
        }
        // staff_info
        staffInfoService.batchUpdateOrInsert(addStaffInfoList, StaffInfoMapper.class, (item, mapper) -> {
            // Source 2 marks rows built in this method for insert; all other rows are stored rows,
            // updated by primary key with the source reset to 1.
            if (item.getDataUpdateSource() != null && Objects.equals(item.getDataUpdateSource(), (byte) 2)) {
                return mapper.insertSelective(item);
            }
            item.setUpdateDate(new Date());
            item.setIsValid(true);
            item.setDataUpdateSource((byte) 1);
            item.setDataSource(null);
            return mapper.updateByPrimaryKeySelective(item);
        });
        // staff_basic_info
        staffBasicInfoService.batchUpdateOrInsert(addStaffBasicInfoList, StaffBasicInfoMapper.class, (item, mapper) -> {
            // Every basic info in this list comes from the database, so this callback always
            // updates.
            item.setUpdateDate(new Date());
            item.setIsValid(true);
            item.setDataUpdateSource((byte) 1);
            item.setDataSource(null);
            return mapper.updateByPrimaryKeySelective(item);
        });
        // staff_basic_work
        staffBasicWorkService.batchUpdateOrInsert(addStaffBasicWorkList, StaffBasicWorkMapper.class, (item, mapper) -> {
            // The same insert-or-update rule as staff_info applies, keyed on data update source 2.
            if (item.getDataUpdateSource() != null && Objects.equals(item.getDataUpdateSource(), (byte) 2)) {
                return mapper.insertSelective(item);
            }
            item.setUpdateDate(new Date());
            item.setIsValid(true);
            item.setDataUpdateSource((byte) 1);
            item.setDataSource(null);
            return mapper.updateByPrimaryKeySelective(item);
        });
        // staff_work_role
        staffWorkRoleService.batchUpdateOrInsert(addStaffWorkRoleList, StaffWorkRoleMapper.class, (item, mapper) -> {
            // Here isHistory is the insert-or-update marker set above, not the stored history
            // flag; both branches save the role as current.
            if (item.getIsHistory()) {
                item.setIsHistory(false);
                item.setUpdateDate(new Date());
                item.setIsValid(true);
                item.setDataUpdateSource((byte) 1);
                item.setDataSource(null);
                return mapper.updateByPrimaryKeySelective(item);
            }
            item.setCreateDate(new Date());
            item.setUpdateDate(new Date());
            item.setIsValid(true);
            item.setDataSource((byte) 1);
            return mapper.insertSelective(item);
        });
        // company_organization
        companyOrganizationList = Optional.of(companyOrganizationList.stream().filter(item -> Objects.nonNull(item.getNewAdd()) && item.getNewAdd() != null && item.getNewAdd() && item.getId() != null)
                .distinct().collect(Collectors.toList())).orElse(new ArrayList<>());
        // The filter keeps organizations flagged newAdd that have an id, as computedStaffInfoMap
        // creates for unseen workshops. A workshop shared by several people is one instance reused
        // through the organization map, so distinct keeps a single insert for it.
        maxSize = Optional.of(companyOrganizationList.size()).orElse(0);
        page = (int) Math.ceil(maxSize * 1.0 / pageSize);
        for (int i = 0; i < page; i++) {
            List<CompanyOrganization> subCompanyOrganizationList = companyOrganizationList.stream().skip(Long.valueOf(i) * pageSize).limit(pageSize).collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(subCompanyOrganizationList)) {
                this.dao.batchInsertCompanyOrganization(subCompanyOrganizationList);
            }
        }

    }

    /**
     * Builds one StaffInfo graph per company and id card, with basic info, basic work, current
     * work role and organization attached, each with a fresh id. The map key joins cid and the
     * upper-cased card; for example, cid 7 and card abc1 give 7-ABC1.
     */
    private Map<String, StaffInfo> computedStaffInfoMap(List<PhcPhysicalCheckStaffBasicInfo> staffCheckBasicInfos) {
        Map<String, String> jobMap = dictionaryService.getDictValueByCodeCache(9L);
        // Id cards are upper-cased in place before keying, so case variants of one card merge. For
        // a repeated card within one company, the record with the later check time wins; on equal
        // times, the entry met later wins.
        Map<String, PhcPhysicalCheckStaffBasicInfo> map = staffCheckBasicInfos.stream().peek(p -> p.setIdcardCode(p.getIdcardCode().toUpperCase()))
                .collect(Collectors.toMap(p -> p.getCid() + "-" + p.getIdcardCode(), Function.identity(), (c1, c2) -> c1.getCheckTime().compareTo(c2.getCheckTime()) > 0 ? c1 : c2));
        // Native places for all chosen cards are fetched in one remote call.
        Map<String, String> idCardMap = this.sysAreaService.getNativePlaceByIdCards(map.values().stream().map(PhcPhysicalCheckStaffBasicInfo::getIdcardCode).collect(Collectors.toSet()));
        Map<String, StaffInfo> siMap = new HashMap<>();
        // Company ids come from all input records. The organization map is looked up and extended
        // with cid-workshop keys, built the same way as comOrgKey below.
        Set<Long> cidSet = staffCheckBasicInfos.stream().map(PhcPhysicalCheckStaffBasicInfo::getCid).collect(Collectors.toSet());
        Map<String, CompanyOrganization> companyOrganizationMap = companyOrganizationService.getAllCompanyOrganizationByCids(cidSet);
        List<Integer> leaveWorkStatus = Arrays.asList(3, 4);
        Set<Map.Entry<String, PhcPhysicalCheckStaffBasicInfo>> entries = map.entrySet();
        for (Map.Entry<String, PhcPhysicalCheckStaffBasicInfo> entry : entries) {
            String key = entry.getKey();
            PhcPhysicalCheckStaffBasicInfo value = entry.getValue();
            StaffBasicInfo sbi = new StaffBasicInfo();
            sbi.setId(idworker.nextId());
            sbi.setRealName(value.getName());
            // Only the exact text 男 gives gender 1; any other value gives 0.
            sbi.setGender(value.getSexCode().equals("男") ? (byte) 1 : (byte) 0);
            sbi.setIdCard(value.getIdcardCode());
            // An unparseable birthday is logged and leaves birthday and age unset instead of
            // failing the page.
            if(cn.belrilia.common.util.StringUtils.isNotEmpty(value.getBirthday())){
                try{
                Date date = DateUtils.StringToDate(value.getBirthday());
                if(date!=null) {
                    sbi.setBirthday(date);
                    sbi.setAge(DateUtils.getAgeByDate(sbi.getBirthday()));
                }
                }catch (Exception e){
                    logger.info("生日转换出错：{},id:{}",value.getBirthday(),value.getId());
                    e.printStackTrace();
                }
            }
            // The native place key is the first six characters of the card followed by six zeros;
            // for example, a card starting ABCDEF gives ABCDEF000000. A card shorter than six
            // characters throws here.
            String nativePlace = idCardMap.get(value.getIdcardCode().substring(0, 6) + "000000");
            sbi.setNativePlace(nativePlace);
            sbi.setMobile(value.getTelPhone());
            sbi.setCid(value.getCid());
            sbi.setCreateDate(new Date());
            sbi.setUpdateDate(new Date());
            sbi.setIsValid(true);
            sbi.setDataSource((byte) 1);
            String jobCode = value.getJobCode();
            String workName ="";
            // This follows the same job rule as setBusinessName: 99-9999 uses the free-text job,
            // and other codes go through the job dictionary, which may give null.
            if(!"99-9999".equals(jobCode)){
                workName = jobMap.get(jobCode);
            }else{
                workName = value.getOtherJobName();
            }

            sbi.setJobName(workName);

            StaffInfo sInfo = new StaffInfo();
            sInfo.setId(idworker.nextId());
            sInfo.setStaffBasicId(sbi.getId());
            sInfo.setCid(value.getCid());
            sInfo.setIsThirdParty(false);
            sInfo.setCheckStatus((byte) 2);
            sInfo.setAddFrom(StaffAddFromEnum.wanda_physical_import.getValue().intValue());
            sInfo.setCreateDate(new Date());
            sInfo.setUpdateDate(new Date());
            sInfo.setIsValid(true);
            sInfo.setDataSource((byte) 1);
            CompanyOrganization companyOrganization = new CompanyOrganization();
            String comOrgKey = value.getCid() + "-" + value.getWorkshop();
            // A workshop unknown for this company gets a new level-1 organization flagged newAdd.
            // It is stored back in the map so later people of the same workshop share it. With an
            // empty workshop and no match, the empty organization stays, and orgId below is null.
            if (companyOrganizationMap.get(comOrgKey) == null) {
                if (cn.belrilia.common.util.StringUtils.isNotEmpty(value.getWorkshop())) {
                    companyOrganization.setId(idworker.nextId());
                    companyOrganization.setCid(value.getCid());
                    companyOrganization.setOrganizationName(value.getWorkshop());
                    companyOrganization.setLevel((byte) 1);
                    companyOrganization.setNewAdd(true);
                    companyOrganization.setCreateDate(new Date());
                    companyOrganization.setUpdateDate(new Date());
                    companyOrganization.setIsValid(true);
                    companyOrganization.setDataSource((byte) 1);
                    companyOrganizationMap.put(comOrgKey,companyOrganization);
                }
            } else {
                companyOrganization = companyOrganizationMap.get(comOrgKey);
            }
            // The work and role rows point at the new staff info id, and through orgId at the
            // organization picked above.
            StaffBasicWork staffBasicWork = new StaffBasicWork();
            staffBasicWork.setId(idworker.nextId());
            staffBasicWork.setCid(value.getCid());
            staffBasicWork.setStaffId(sInfo.getId());
            staffBasicWork.setOrgId(companyOrganization.getId());
            staffBasicWork.setCreateDate(new Date());
            staffBasicWork.setUpdateDate(new Date());
            staffBasicWork.setIsValid(true);
            staffBasicWork.setDataSource((byte) 1);

            StaffWorkRole staffWorkRole = new StaffWorkRole();
            staffWorkRole.setId(idworker.nextId());
            staffWorkRole.setCid(value.getCid());
            staffWorkRole.setStaffId(sInfo.getId());
            staffWorkRole.setWorkProperty((byte) 1);
            staffWorkRole.setIsThirdParty(false);
            staffWorkRole.setIsHistory(false);
            staffWorkRole.setCreateDate(new Date());
            staffWorkRole.setUpdateDate(new Date());
            staffWorkRole.setIsValid(true);
            staffWorkRole.setDataSource((byte) 1);
            // Body check types 3 and 4 give the NOWORKED status; any other or missing type gives
            // ONWORKING.
            if (value.getBodyCheckType() != null && leaveWorkStatus.contains(value.getBodyCheckType())) {
                staffWorkRole.setStatus(StaffWorkStatusEnum.NOWORKED.getValue());
            } else {
                staffWorkRole.setStatus(StaffWorkStatusEnum.ONWORKING.getValue());
            }

            sInfo.setStaffBasicInfo(sbi);
            staffBasicWork.setCompanyOrganization(companyOrganization);
            staffBasicWork.setCurrentStaffWorkRole(staffWorkRole);
            sInfo.setStaffBasicWork(staffBasicWork);
            // There is one entry per map key, so repeated cards within one company produce a
            // single staff graph.
            siMap.put(key, sInfo);
        }
        return siMap;

    }


    /**
     * The PageHelper paging set by convertData applies to getNeedConvertData here. toMap has no
     * merge function, so a credit code returned twice throws IllegalStateException. That exception
     * propagates out of convertData, because it is thrown before the page's try block.
     */
    private Map<String, Long> queryUnifiedSocialCcCidMap(String unifiedSocialCc, int pageSize) {
        List<PhcPhysicalCheckReport> list = this.dao.getNeedConvertData(unifiedSocialCc, pageSize);
        return list.stream().collect(Collectors.toMap(PhcPhysicalCheckReport::getCreditCodeEmployer, PhcPhysicalCheckReport::getCid));
    }

}
