/*
 * Converts imported occupational physical-check data into report, per-person check, staff,
 * work-role and organization records, and also answers report queries and yearly statistics.
 * phcPhysicalCheckTask splits the work into pages and runs each page in its own transaction
 * through convertData. convertData picks a page of employer credit codes and merges their report
 * rows into stored ones or inserts them. It then hands the rows to convertedStaffInfo, which
 * inserts per-person check and conclusion rows linked to the report ids.
 * batchInsertOrUpdateStaffInfo builds staff entities through computedStaffInfoMap and inserts or
 * updates them. Finally the processed card ids are marked converted, so report ids must already be
 * assigned before staff rows are linked to them.
 */
package cn.belrilia.modules.health.service.work.impl.check.checkv3222;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.BeanUtils;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.dao.base.staff.StaffBasicInfoMapper;
import cn.belrilia.modules.health.dao.base.staff.StaffBasicWorkMapper;
import cn.belrilia.modules.health.dao.base.staff.StaffFieldChangeLogMapper;
import cn.belrilia.modules.health.dao.base.staff.StaffInfoMapper;
import cn.belrilia.modules.health.dao.base.staff.StaffWorkRoleMapper;
import cn.belrilia.modules.health.dao.work.check.checkv3222.PhcPhysicalCheckV3222Mapper;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicWork;
import cn.belrilia.modules.health.entity.base.staff.StaffFieldChangeLog;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCompanyInfo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalEmployerInfo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStatisticsModel;
import cn.belrilia.modules.health.entity.work.check.checkV3222.PhcPhysicalCheckStaffConclusionV3222;
import cn.belrilia.modules.health.entity.work.check.checkV3222.PhcPhysicalCheckStaffV3222;
import cn.belrilia.modules.health.entity.work.check.checkV3222.PhcPhysicalCheckV3222;
import cn.belrilia.modules.health.entity.work.check.newcheck20241015.PhcPhysicalCheckSearchParam;
import cn.belrilia.modules.health.enums.staff.StaffAddFromEnum;
import cn.belrilia.modules.health.enums.staff.StaffFieldChangeEnum;
import cn.belrilia.modules.health.enums.staff.StaffWorkStatusEnum;
import cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicWorkService;
import cn.belrilia.modules.health.service.base.staff.IStaffFieldChangeLogService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffWorkRoleService;
import cn.belrilia.modules.health.service.base.workinfo.IWorkRoleInfoService;
import cn.belrilia.modules.health.service.work.check.checkV3221.IPhcPhysicalCompanyInfoService;
import cn.belrilia.modules.health.service.work.check.checkv3222.IPhcPhysicalCheckStaffConclusionV3222Service;
import cn.belrilia.modules.health.service.work.check.checkv3222.IPhcPhysicalCheckStaffV3222Service;
import cn.belrilia.modules.health.service.work.check.checkv3222.IPhcPhysicalCheckV3222Service;
import cn.belrilia.modules.health.vo.work.check.CheckStaffInfo;
import cn.belrilia.modules.health.vo.work.check.ReportVo;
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
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.DefaultTransactionDefinition;

import tk.mybatis.mapper.entity.Example;

/**
 * Exposed as a Dubbo service whose transactions default to read-only; each writing method opts out
 * with readOnly = false. Lombok's constructor injects the final fields, while the two Dubbo
 * references and the change-log mapper are injected into their fields.
 */
@RequiredArgsConstructor
@DubboService
@Transactional(readOnly = true)
public class PhcPhysicalCheckV3222ServiceImpl extends BaseServiceImpl<PhcPhysicalCheckV3222Mapper, PhcPhysicalCheckV3222> implements IPhcPhysicalCheckV3222Service {

    /**
     * Batch-insert targets for the per-person check rows and their conclusion rows that
     * convertedStaffInfo builds.
     */
    private final IPhcPhysicalCheckStaffV3222Service phcPhysicalCheckStaffV3222Service;
    private final IPhcPhysicalCheckStaffConclusionV3222Service phcPhysicalCheckStaffConclusionV3222Service;
    /**
     * Remote dictionary service: info uses it to resolve hazard codes, and computedStaffInfoMap
     * uses it to map job codes to names.
     */
    @DubboReference
    private IWandaDictionaryService dictionaryService;
    /**
     * Remote area service that computedStaffInfoMap uses to look up native places by id-card
     * prefix.
     */
    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService sysAreaService;
    /**
     * Used by computedStaffInfoMap to load the existing organizations of the companies in a page.
     */
    private final ICompanyOrganizationService companyOrganizationService;
    /**
     * Staff services that load stored rows and run the batch insert-or-update calls at the end of
     * batchInsertOrUpdateStaffInfo.
     */
    private final IStaffBasicInfoService staffBasicInfoService;
    private final IStaffInfoService staffInfoService;
    private final IStaffBasicWorkService staffBasicWorkService;
    private final IStaffWorkRoleService staffWorkRoleService;
    private final IStaffFieldChangeLogService staffFieldChangeLogService;

    /**
     * Used directly so that each page of the conversion task gets its own transaction, rather than
     * one transaction covering the whole run.
     */
    private final DataSourceTransactionManager transactionManager;
    /**
     * Only convertedCompanyInfo uses this service, to read and write company and employer info.
     */
    private final IPhcPhysicalCompanyInfoService phcPhysicalCompanyInfoService;
    private final IWorkRoleInfoService workRoleInfoService;
    /**
     * Counts earlier outsourcing-status change logs before an existing staff member is switched to
     * third-party.
     */
    @Autowired
    private StaffFieldChangeLogMapper staffFieldChangeLogMapper;

    /**
     * Runs the whole conversion. A null or empty argument leaves the credit-code list null, and
     * that null is passed to the count and page queries. Otherwise the argument is split on
     * commas, so "A,B" becomes [A, B].
     */
    @Transactional(readOnly = false)
    @Override
    public void phcPhysicalCheckTask(String unifiedSocialCcs, Date endTime) {

        logger.error("进入service方法");
        List<String> unifiedSocialCcList = null;

        if (StringUtils.isNotEmpty(unifiedSocialCcs)) {

            unifiedSocialCcList = Arrays.asList(unifiedSocialCcs.split(","));
        }

        // Each page covers at most five employer credit codes. This size is used both for the
        // PageHelper page and for the limit passed to getNeedConvertData.
        Integer pageSize = 5;
        Integer currentPage = 1;

        int num = dao.countNum(unifiedSocialCcList);

        long startTime = System.currentTimeMillis();
        // The page count is fixed once, before the loop. For example, 12 rows at 5 per page gives
        // ceil(2.4) = 3 iterations, and rows are not re-counted as they get converted.
        int pages = (int) Math.ceil(num * 1.0 / pageSize);
        logger.error("分页查询结果：{}页", pages);
        for (int i = 1; i <= pages; i++) {
            logger.error("开始循环：{}页", i);
            TransactionStatus status = null;
            try {

                // REQUIRES_NEW suspends the transaction this method runs in. Each page therefore
                // commits or rolls back on its own, and a failed page leaves earlier pages
                // committed.
                if (transactionManager != null) {
                    DefaultTransactionDefinition def = new DefaultTransactionDefinition();
                    def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
                    status = transactionManager.getTransaction(def);
                    logger.error("事务状态：{}", status.toString());
                }
                logger.error("开始转换业务");
                // After a success, currentPage stays where it was, so the same page number is
                // requested again. The next iteration reaches new rows only if the rows just
                // marked converted drop out of the page query.
                convertData(unifiedSocialCcList,currentPage,pageSize);
                if(status!=null){
                    transactionManager.commit(status);
                    logger.error(i+"页事务提交");
                }
                logger.error("转换完成");
            } catch (Exception e) {
                e.printStackTrace();
                String join = StringUtils.join(Arrays.stream(e.getStackTrace()).map(StackTraceElement::toString).collect(Collectors.toList()), "\n");
                logger.error("体检转换失败：{},{}", e.getMessage(), join);
                if(status!=null){
                    transactionManager.rollback(status);
                    logger.error(i+"页事务回滚");
                }
                currentPage++;
            }
        }
        // Elapsed time is reported in whole seconds through integer division.
        logger.info("体检转换任务结束，耗时：{}秒",(System.currentTimeMillis()-startTime)/1000);


    }
    /**
     * Converts one page and returns its employer credit codes, or an empty list when the page or
     * its report rows are empty. The steps run in a fixed order: report rows are split into
     * inserts and merges, and inserted rows get fresh ids. Only then are staff rows built, because
     * convertedStaffInfo links each staff check to the id its report row now holds.
     */
    @Transactional(readOnly = false)
    public List<String> convertData(List<String> unifiedSocialCcList, Integer page,Integer pageSize) {

        // PageHelper applies to the next MyBatis query on this thread, which is getNeedConvertData
        // inside queryUnifiedSocialCcCidMap. Passing false for count means no extra count query
        // runs.
        if (ObjectUtil.isNotNull(page) && ObjectUtil.isNotNull(pageSize)) {
            PageHelper.startPage((page).intValue(), (pageSize).intValue(), false);
        }

        Map<String, Long> unifiedSocialCcCidMap = queryUnifiedSocialCcCidMap(unifiedSocialCcList, pageSize);

        if (MapUtils.isEmpty(unifiedSocialCcCidMap)) {
            logger.error("分组map为空");
            return Collections.emptyList();
        }

        // The map keys are distinct, so each employer credit code appears once in this list.
        List<String> creditCodeList = new ArrayList<>(unifiedSocialCcCidMap.keySet());

        List<PhcPhysicalCheckV3222> list = dao.getPhcPhysicalCheckV3222List(creditCodeList);

        if (CollectionUtils.isEmpty(list)) {
            logger.error("第{}页数据为空", page);
            return Collections.emptyList();
        }
        List<PhcPhysicalCheckV3222> dbList = queryDbList(list);
        List<PhcPhysicalCheckV3222> insertList = new ArrayList<>();
        List<PhcPhysicalCheckV3222> updateList = new ArrayList<>();
        // separateData fills both lists. Every row of list ends up either in insertList or holding
        // the id of the stored row it matched.
        separateData(insertList, updateList, list, dbList);

        if (CollectionUtils.isNotEmpty(insertList)) {
            // Rows are inserted in chunks of at most 1000; for example, 2300 rows go in as 1000,
            // 1000 and 300. subList gives views over the same objects, so the ids set here are
            // visible through list later.
            int batchSize = 1000;
            int total = insertList.size();
            int count = 0;
            for (int i = 0; i < total; i += batchSize) {
                int end = Math.min(i + batchSize, total);
                List<PhcPhysicalCheckV3222> batchList = insertList.subList(i, end);
                for (PhcPhysicalCheckV3222 report : batchList) {
                    report.setId(idworker.nextId());
                    report.setCreateDate(new Date());
                    // Rows written by this task record 0 as both creator and updater.
                    report.setCreateBy(0L);
                    report.setUpdateBy(0L);
                    report.setUpdateDate(new Date());
                    report.setIsValid(true);
                }
                int reportNum = dao.insertList2(batchList);
                count += reportNum;
            }
            logger.info("体检主表插入完成，总计 {} 条数据", count);
        }
        // updateList holds stored rows whose counts were already summed in separateData, so this
        // update writes the totals.
        if (CollectionUtils.isNotEmpty(updateList)) {
            int reportNum = batchUpdateOrInsert(updateList, PhcPhysicalCheckV3222Mapper.class, (item, mapper) -> {
                item.setUpdateDate(new Date());
                return mapper.updateByPrimaryKeySelective(item);
            });
            logger.info("体检主表更新{}条数据", reportNum);
        }

        logger.info("第{}页体检数据转换：人员信息、人员体检信息和岗位工种信息开始",page);
        // Returns the card ids of all staff check rows read for these credit codes.
        Set<String> cardIds = convertedStaffInfo(creditCodeList, list);
        logger.info("第{}页体检数据转换：人员信息、人员体检信息和岗位工种信息结束",page);

        logger.info("第{}页体检数据转换：此批数据转换完毕修改为‘已转换’状态开始",page);
        // The converted flag is written inside the page's transaction, so it rolls back together
        // with every write above if the page fails.
        settingIsConvertedByCardIds(cardIds);
        logger.info("第{}页体检数据转换：此批数据转换完毕修改为‘已转换’状态结束",page);

        return creditCodeList;
    }

    @Override
    public PhcPhysicalStatisticsModel statisticsYearNum(Long cid, Integer year) {
        return dao.statisticsYearNum(cid, year);
    }

    @Override
    public List<Integer> queryYearList(Long cid) {

        // When no year has data, the current year is returned on its own, so callers always get a
        // non-empty list; a null result from the DAO is treated as empty.
        List<Integer> yearList = dao.queryYearList(cid);
        return CollectionUtils.isEmpty(yearList) ? Collections.singletonList(DateUtils.getThisYear()) : yearList;
    }

    @Override
    public List<ReportVo> queryReportList(PhcPhysicalCheckSearchParam param) {
        return dao.queryReportList(param);
    }

    @Override
    public PageInfo<ReportVo> queryReportListPage(PhcPhysicalCheckSearchParam param) {
        // startPage applies to the next query, which is dao.queryReportList inside
        // queryReportList. PageInfo then reads the paging totals from the list that query returns.
        PageHelper.startPage(param.getPage(), param.getRows());
        return new PageInfo<>(queryReportList(param));
    }

    @Override
    public ReportVo info(Long id) {
        // Conclusion codes whose staff are counted in numberOfOther.
        List<String> otherConclusion = Arrays.asList("1", "2", "5");
        ReportVo detail = dao.queryDetailById(id);
        // An unknown id returns null without running the staff and dictionary lookups.
        if (detail == null) {
            return null;
        }

        List<CheckStaffInfo> checkStaffInfoList = dao.queryCheckStaff(id);
        // Counts distinct id cards, not rows. For example, two rows with conclusion "2" for one id
        // card plus one row with "5" for another id card give 2.
        long numberOfOther = checkStaffInfoList.stream().filter(c -> otherConclusion.contains(c.getConclusion()))
                .map(CheckStaffInfo::getIdcardCode).distinct().count();

        // Distinct hazard codes are resolved remotely into one comma-joined string, which is then
        // split back into the factor-name list.
        List<String> hazardCodes = checkStaffInfoList.stream().map(CheckStaffInfo::getHazardCode).distinct().collect(Collectors.toList());

        String contactHazardCodes = dictionaryService.getContactHazardCodes(hazardCodes);

        List<String> factorNameList = StringUtils.parseToStringList(contactHazardCodes,",");


        detail.setNumberOfOther((int) numberOfOther);
        detail.setFactorNameList(factorNameList);
        return detail;


    }

    private void settingIsConvertedByCardIds(Set<String> cardIds) {
        dao.settingIsConvertedByCardIds(cardIds);
    }

    //数据进行分离 将更新的和新增的数据 分开
    private void separateData(List<PhcPhysicalCheckV3222> insertList, List<PhcPhysicalCheckV3222> updateList, List<PhcPhysicalCheckV3222> list, List<PhcPhysicalCheckV3222> dbList) {
        // If nothing is stored for any of the companies, every incoming row is new.
        if (CollectionUtils.isEmpty(dbList)) {
            insertList.addAll(list);
            return;
        }
        // Both sides are grouped by company id. groupingBy throws NullPointerException when any of
        // cid, orgName, checkTime or bodyCheckType is null, and that fails the page.
        Map<Long, List<PhcPhysicalCheckV3222>> listMap = list.stream().collect(Collectors.groupingBy(PhcPhysicalCheckV3222::getCid));
        Map<Long, List<PhcPhysicalCheckV3222>> dbMap = dbList.stream().collect(Collectors.groupingBy(PhcPhysicalCheckV3222::getCid));
        for (Long cid : listMap.keySet()) {
            if (!dbMap.containsKey(cid)) {
                insertList.addAll(listMap.get(cid));
            } else {
                List<PhcPhysicalCheckV3222> sigleCompanyList = listMap.get(cid);
                List<PhcPhysicalCheckV3222> sigleCompanyDbList = dbMap.get(cid);

                // Stored rows are indexed by org name, then check time, then check type, so a
                // match needs all three to be equal within the same company. queryDbList filters
                // each column separately and can return rows that match no incoming combination;
                // this lookup ignores them.
                Map<String, Map<Date, Map<Integer, List<PhcPhysicalCheckV3222>>>> map = sigleCompanyDbList.stream().collect(Collectors.groupingBy(PhcPhysicalCheckV3222::getOrgName, Collectors.groupingBy(PhcPhysicalCheckV3222::getCheckTime, Collectors.groupingBy(PhcPhysicalCheckV3222::getBodyCheckType))));
                for (PhcPhysicalCheckV3222 check : sigleCompanyList) {
                    Map<Date, Map<Integer, List<PhcPhysicalCheckV3222>>> dateMap = map.get(check.getOrgName());
                    if (MapUtils.isEmpty(dateMap)) {
                        insertList.add(check);
                        continue;
                    }
                    Map<Integer, List<PhcPhysicalCheckV3222>> typeMap = dateMap.get(check.getCheckTime());
                    if (MapUtils.isEmpty(typeMap)) {
                        insertList.add(check);
                        continue;
                    }

                    List<PhcPhysicalCheckV3222> resultList = typeMap.get(check.getBodyCheckType());
                    if (CollectionUtils.isEmpty(resultList)) {
                        insertList.add(check);
                        continue;
                    }
                    // Only the first stored row of a match is used. The incoming row takes that
                    // row's id so that staff checks link to the stored report. Its counts are
                    // added onto the stored row; for example, 10 stored checks plus 3 incoming
                    // give numberOfCheck 13.
                    PhcPhysicalCheckV3222 dbData = resultList.get(0);
                    check.setId(dbData.getId());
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
    }

    //通过企业、用工单位，体检时间、体检类型 查询 数据库中的数据
    private List<PhcPhysicalCheckV3222> queryDbList(List<PhcPhysicalCheckV3222> list) {
        // Builds one query with four independent IN conditions from the distinct values in list.
        // list is never empty here, because convertData returns early otherwise, so no IN list is
        // empty.
        Example example = new Example(PhcPhysicalCheckV3222.class);
        List<Long> cidList = list.stream().map(PhcPhysicalCheckV3222::getCid).distinct().collect(Collectors.toList());
        List<Integer> bodyCheckTypeList = list.stream().map(PhcPhysicalCheckV3222::getBodyCheckType).distinct().collect(Collectors.toList());
        List<String> OrgNameList = list.stream().map(PhcPhysicalCheckV3222::getOrgName).distinct().collect(Collectors.toList());
        List<Date> checkDateList = list.stream().map(PhcPhysicalCheckV3222::getCheckTime).distinct().collect(Collectors.toList());
        example.createCriteria()
                .andIn("cid", cidList)
                .andIn("bodyCheckType", bodyCheckTypeList)
                .andIn("orgName", OrgNameList)
                .andIn("checkTime", checkDateList);
        return getListByExample(example);
    }

    //企业新增或更新
    @Transactional(readOnly = false)
    public void convertedCompanyInfo(List<String> unifiedSocialCcList, Map<String, PhcPhysicalCheckV3222> creditCodeMap) {


        // Company rows found for the credit codes take the company id of the report row under the
        // same credit code; rows without such a report keep the cid they had. Employer rows are
        // written without this step.
        List<PhcPhysicalCompanyInfo> companyList = phcPhysicalCompanyInfoService.getCompanyInfoByCreditCode(unifiedSocialCcList);
        for (PhcPhysicalCompanyInfo companyInfo : companyList) {
            PhcPhysicalCheckV3222 check = creditCodeMap.get(companyInfo.getCreditCode());
            if (check != null) {
                companyInfo.setCid(check.getCid());
            }
        }

        phcPhysicalCompanyInfoService.batchUpdateOrInsertComInfo(companyList);


        List<PhcPhysicalEmployerInfo> employerList = phcPhysicalCompanyInfoService.getEmployerInfoByCreditCode(unifiedSocialCcList);

        phcPhysicalCompanyInfoService.batchUpdateOrInsertEmpInfo(employerList);

    }

    //人员信息 补充没有的 并且更新已经做了初始化的数据 并且维护 岗位工种信息
    private Set<String> convertedStaffInfo(List<String> creditCodeEmployerList, List<PhcPhysicalCheckV3222> reportList) {
        // Conclusion rows for all card ids are gathered here and inserted after the staff check
        // rows they reference.
        List<PhcPhysicalCheckStaffConclusionV3222> factorConclusionList = new ArrayList<>();
        // Report rows are indexed by employer credit code, org name, check time and check type.
        // This is the same key a staff check row uses to find its report.
        Map<String, Map<String, Map<Date, Map<Integer, List<PhcPhysicalCheckV3222>>>>> reportMap =
                reportList.stream().collect(Collectors.groupingBy(PhcPhysicalCheckV3222::getCreditCodeEmployer,
                        Collectors.groupingBy(PhcPhysicalCheckV3222::getOrgName,
                                Collectors.groupingBy(PhcPhysicalCheckV3222::getCheckTime,
                                        Collectors.groupingBy(PhcPhysicalCheckV3222::getBodyCheckType)))));

        // The card id groups all rows of one person's check. Each group yields one staff check
        // row, plus one conclusion row per source row.
        List<PhcPhysicalStaffCheckInfo> staffCheckInfoList = dao.getStaffCheckInfoByCreditCode(creditCodeEmployerList);
        Map<String, List<PhcPhysicalStaffCheckInfo>> cardIdMap =
                staffCheckInfoList.stream().collect(Collectors.groupingBy(PhcPhysicalStaffCheckInfo::getCardId));
        Map<String, PhcPhysicalCheckStaffV3222> staffCheckBasicInfoMap = new HashMap<>();
        for (String cardId : cardIdMap.keySet()) {
            List<PhcPhysicalStaffCheckInfo> phcPhysicalStaffCheckInfos = cardIdMap.get(cardId);
            if (!staffCheckBasicInfoMap.containsKey(cardId)) {
                // The group's first row supplies the person-level fields.
                PhcPhysicalStaffCheckInfo phcPhysicalStaffCheckInfo = phcPhysicalStaffCheckInfos.get(0);

                // Literal "null;" fragments are removed from these text fields before copying, and
                // "......" is also removed from result codes.
                if (StringUtils.isNotEmpty(phcPhysicalStaffCheckInfo.getOtherDisease())) {
                    phcPhysicalStaffCheckInfo.setOtherDisease(phcPhysicalStaffCheckInfo.getOtherDisease().replace("null;", ""));
                }

                if (StringUtils.isNotEmpty(phcPhysicalStaffCheckInfo.getCheckResultCode())) {
                    phcPhysicalStaffCheckInfo.setCheckResultCode(phcPhysicalStaffCheckInfo.getCheckResultCode().replace("......", "")
                            .replace("null;", ""));
                }

                PhcPhysicalCheckStaffV3222 checkStaffV3222 = new PhcPhysicalCheckStaffV3222();
                BeanUtils.copyProperties(phcPhysicalStaffCheckInfo, checkStaffV3222);
                checkStaffV3222.setId(idworker.nextId());
                checkStaffV3222.setCreateDate(new Date());
                checkStaffV3222.setCreateBy(0L);
                checkStaffV3222.setUpdateBy(0L);
                checkStaffV3222.setUpdateDate(new Date());
                checkStaffV3222.setIsValid(true);
                // bodyCheckType arrives as text; a non-numeric value throws NumberFormatException
                // and fails the page.
                int bodyCheckType = Integer.parseInt(phcPhysicalStaffCheckInfo.getBodyCheckType());
                checkStaffV3222.setBodyCheckType(bodyCheckType);
                // Every map level must contain the key. A staff row whose employer, org, time or
                // type has no report row throws NullPointerException here. When a report is found,
                // the id of the first one, set earlier in convertData, becomes the reportId.
                List<PhcPhysicalCheckV3222> checkV3222s = reportMap.get(phcPhysicalStaffCheckInfo.getCreditCodeEmployer())
                        .get(phcPhysicalStaffCheckInfo.getOrgName())
                        .get(phcPhysicalStaffCheckInfo.getCheckTime())
                        .get(bodyCheckType);
                if (CollectionUtils.isNotEmpty(checkV3222s)) {
                    PhcPhysicalCheckV3222 report = checkV3222s.get(0);
                    checkStaffV3222.setReportId(report.getId());
                }
                // Age is computed at check time from a yyyy-MM-dd birthday. Any parse failure is
                // logged and leaves age unset without stopping the page.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                if (StringUtils.isNotEmpty(checkStaffV3222.getBirthday())) {
                    try {
                        Date date = DateUtils.StringToDate(checkStaffV3222.getBirthday());
                        if (date != null) {
                            checkStaffV3222.setAge(DateUtils.getAgeByDate((Date) format.parseObject(checkStaffV3222.getBirthday()), checkStaffV3222.getCheckTime()));
                        }
                    } catch (Exception e) {
                        logger.error("生日转换出错：{},id:{}", checkStaffV3222.getBirthday(), checkStaffV3222.getId());
                        e.printStackTrace();
                    }
                }
                staffCheckBasicInfoMap.put(cardId, checkStaffV3222);

            }
            // Every row of the group, the first one included, becomes a conclusion row pointing at
            // the staff check id created above.
            Set<PhcPhysicalCheckStaffConclusionV3222> factorConclusions = phcPhysicalStaffCheckInfos.stream().map(p -> {
                PhcPhysicalCheckStaffConclusionV3222 factorConclusion = new PhcPhysicalCheckStaffConclusionV3222();
                BeanUtils.copyProperties(p, factorConclusion);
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

        //本次需要添加的人员体检基本信息
        List<PhcPhysicalCheckStaffV3222> checkStaffV3222s = new ArrayList<>(staffCheckBasicInfoMap.values());
        // Staff check rows are inserted before the conclusion rows that reference their ids.
        if (CollectionUtils.isNotEmpty(checkStaffV3222s)) {
            phcPhysicalCheckStaffV3222Service.batchInsert(checkStaffV3222s);
        }
        if (CollectionUtils.isNotEmpty(factorConclusionList)) {
            phcPhysicalCheckStaffConclusionV3222Service.batchInsert(factorConclusionList);
        }

        // This list holds one record per card id; computedStaffInfoMap narrows it further to one
        // record per company and id card.
        batchInsertOrUpdateStaffInfo(checkStaffV3222s);
        return staffCheckInfoList.stream().map(PhcPhysicalStaffCheckInfo::getCardId).collect(Collectors.toSet());
    }

    /**
     * Splits the built staff entities into two groups. New ones are inserted in chunks. Ones that
     * match a stored staff member in the same company are merged into the stored rows. Change logs
     * record outsourcing, job-name and work-status changes, and the add lists are cleared and
     * reused for the merge phase.
     */
    private void batchInsertOrUpdateStaffInfo(List<PhcPhysicalCheckStaffV3222> staffCheckBasicInfos) {
        Map<String, StaffInfo> stringStaffInfoMap = computedStaffInfoMap(staffCheckBasicInfos);
        //待更新的五大模块数据
        List<StaffInfo> updateList = new ArrayList<>();

        List<StaffInfo> staffInfoList = new ArrayList<>(stringStaffInfoMap.values());
        // Plain id cards are encrypted first, because the query compares the idCard column against
        // the encrypted values.
        Set<String> idCards = staffInfoList.stream().map(s -> s.getStaffBasicInfo().getIdCard()).collect(Collectors.toSet());
        Set<String> idCardList = new HashSet<>();
        if (CollectionUtils.isNotEmpty(idCards)) {
            idCards.forEach(i -> {
                idCardList.add(SpringEncryptUtils.encrypt(i));
            });
        }
        // Only valid stored rows that have a company id count as existing.
        Example example = new Example(StaffBasicInfo.class);
        example.createCriteria()
                .andEqualTo("isValid", true)
                .andIsNotNull("cid")
                .andIn("idCard", idCardList);
        List<StaffBasicInfo> staffBasicInfoList = staffBasicInfoService.getListByExample(example);

        //过滤已经存在且已经初始化的数据
        for (Iterator<StaffInfo> iterator = staffInfoList.iterator(); iterator.hasNext(); ) {
            // A built entity moves to updateList when a stored row has the same cid and the same
            // id card, ignoring case. Removing through the iterator avoids
            // ConcurrentModificationException, and break stops the search at the first match.
            StaffInfo next = iterator.next();
            StaffBasicInfo staffBasicInfo = next.getStaffBasicInfo();
            if (staffBasicInfo == null) {
                continue;
            }
            for (StaffBasicInfo sbi : staffBasicInfoList) {
                if (sbi == null) {
                    continue;
                }
                if (!staffBasicInfo.getCid().equals(sbi.getCid())) {
                    continue;
                }

                if (!staffBasicInfo.getIdCard().equalsIgnoreCase(sbi.getIdCard())) {
                    continue;
                }

                updateList.add(next);
                iterator.remove();
                break;
            }
        }

        List<StaffInfo> addStaffInfoList = new ArrayList<>();
        List<StaffBasicInfo> addStaffBasicInfoList = new ArrayList<>();
        List<StaffBasicWork> addStaffBasicWorkList = new ArrayList<>();
        List<StaffWorkRole> addStaffWorkRoleList = new ArrayList<>();
        List<CompanyOrganization> companyOrganizationList = new ArrayList<>();
        List<StaffFieldChangeLog> staffFieldChangeLogList = new ArrayList<>();
        for (StaffInfo staffInfo : staffInfoList) {

            //新增模块数据
            if (ObjectUtil.isNotNull(staffInfo)) {
                // A new staff member gets an outsourcing log with "-" as the earlier value and the
                // text for its third-party flag as the new value.
                StaffFieldChangeLog log = new StaffFieldChangeLog();
                log.setStaffId(staffInfo.getId());

                log.setCid(staffInfo.getCid());

                log.setField(StaffFieldChangeEnum.STAFF_OUTSOURCE.getCode());

                log.setBeforeInfo("-");

                log.setAfterInfo(Boolean.TRUE.equals(staffInfo.getIsThirdParty()) ? "外来人员" : "本企业人员");

                log.setChangeReason("体检数据新增");

                staffFieldChangeLogList.add(log);
            }

            // Each new staff member adds one entry to each of the four insert lists, and its
            // organization to companyOrganizationList.
            addStaffInfoList.add(staffInfo);

            StaffBasicInfo staffBasicInfo = staffInfo.getStaffBasicInfo();

            addStaffBasicInfoList.add(staffBasicInfo);

            StaffBasicWork staffBasicWork = staffInfo.getStaffBasicWork();

            addStaffBasicWorkList.add(staffBasicWork);

            //只要在体检中存在 就维护岗位工种信息
            StaffWorkRole currentStaffWorkRole = staffBasicWork.getCurrentStaffWorkRole();

            addStaffWorkRoleList.add(currentStaffWorkRole);

            CompanyOrganization companyOrganization = staffBasicWork.getCompanyOrganization();

            companyOrganizationList.add(companyOrganization);

        }


        // All four lists have the same length here. Chunks of 1000 are inserted table by table;
        // for example, 2500 new staff give three rounds of 1000, 1000 and 500 rows per table.
        int pageSize = 1000;
        int maxSize = Stream.of(addStaffInfoList.size(), addStaffBasicInfoList.size(), addStaffBasicWorkList.size(), addStaffWorkRoleList.size()).max(Comparator.naturalOrder()).orElse(0);
        int page = (int) Math.ceil(maxSize * 1.0 / pageSize);

        for (int i = 0; i < page; i++) {

            List<StaffInfo> subAddStaffInfoList = addStaffInfoList.stream().skip((long) i * pageSize).limit(pageSize).collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(subAddStaffInfoList)) {
                dao.batchInsertStaffInfo(subAddStaffInfoList);
            }

            List<StaffBasicInfo> subAddStaffBasicInfoList = addStaffBasicInfoList.stream().skip((long) i * pageSize).limit(pageSize).collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(subAddStaffBasicInfoList)) {
                dao.batchInsertStaffBasicInfo(subAddStaffBasicInfoList);
            }

            List<StaffBasicWork> subAddStaffBasicWorkList = addStaffBasicWorkList.stream().skip((long) i * pageSize).limit(pageSize).collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(subAddStaffBasicWorkList)) {
                dao.batchInsertStaffBasicWork(subAddStaffBasicWorkList);
            }

            List<StaffWorkRole> subAddStaffWorkRoleList = addStaffWorkRoleList.stream().skip((long) i * pageSize).limit(pageSize).collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(subAddStaffWorkRoleList)) {
                dao.batchInsertStaffWorkRole(subAddStaffWorkRoleList);
            }


        }
        // The lists are emptied and then refilled by the update loop below, so rows inserted above
        // are not passed to the insert-or-update calls again.
        addStaffInfoList.clear();
        addStaffBasicInfoList.clear();
        addStaffBasicWorkList.clear();
        addStaffWorkRoleList.clear();

        //更新已经存在的
        for (StaffInfo staffInfo : updateList) {
            StaffBasicInfo staffBasicInfo = staffInfo.getStaffBasicInfo();
            StaffBasicWork staffBasicWork = staffInfo.getStaffBasicWork();
            StaffWorkRole currentStaffWorkRole = staffBasicWork.getCurrentStaffWorkRole();
            CompanyOrganization companyOrganization = staffBasicWork.getCompanyOrganization();

            // Loads the stored basic info and staff row for this id card and company. sbi is used
            // without a null check, so this lookup must return the row matched above; si may be
            // null.
            StaffBasicInfo sbi = staffBasicInfoService.getStaffBasicInfoByIdCard(staffBasicInfo.getIdCard(), null, staffBasicInfo.getCid());
            StaffInfo si = staffInfoService.getStaffInfoByStaffBasicId(sbi.getId(), staffInfo.getCid());

            // A job-name log is written only when both the old and new names are present and
            // differ.
            if (StringUtils.isNotEmpty(staffBasicInfo.getJobName())
                    && StringUtils.isNotEmpty(sbi.getJobName())
                    && !sbi.getJobName().equals(staffBasicInfo.getJobName())) {
                StaffFieldChangeLog staffFieldChangeLog = new StaffFieldChangeLog();
                staffFieldChangeLog.setStaffId(ObjectUtil.isNotNull(si) ? si.getId() : null);
                staffFieldChangeLog.setCid(staffInfo.getCid());
                staffFieldChangeLog.setBeforeInfo(sbi.getJobName());
                staffFieldChangeLog.setAfterInfo(staffBasicInfo.getJobName());
                staffFieldChangeLog.setField(StaffFieldChangeEnum.JOB_NAME.getCode());
                staffFieldChangeLog.setChangeReason("体检数据变更");
                staffFieldChangeLogList.add(staffFieldChangeLog);
            }

            // Incoming basic fields overwrite the stored row, except for its id, id card and
            // company.
            BeanUtil.copyProperties(staffBasicInfo, sbi, "id", "idCard", "cid");

            addStaffBasicInfoList.add(sbi);

            if (si != null) {

                Boolean isThirdParty = staffInfo.getIsThirdParty();
                Boolean oldIsThirdParty = si.getIsThirdParty();

                // Only a change from own staff to third-party can alter the outsourcing fields. If
                // a prior outsourcing change log is counted, those fields stay as stored;
                // otherwise they are copied and logged. In every other case the three outsourcing
                // fields are excluded from the copy.
                if (Boolean.TRUE.equals(isThirdParty) && Boolean.FALSE.equals(oldIsThirdParty)) {
                    //校验是否变更过人员身份
                    Integer count = staffFieldChangeLogMapper.getChangeCount(StaffFieldChangeEnum.STAFF_OUTSOURCE.getCode(), si.getId(), si.getCid(), "外来人员", "本企业人员");
                    if (ObjectUtil.isNotNull(count) && count > 0) {
                        BeanUtil.copyProperties(staffInfo, si, "id", "staffBasicId", "userId", "cid", "isThirdParty", "outsource", "otherCompany");
                    } else {
                        BeanUtil.copyProperties(staffInfo, si, "id", "staffBasicId", "userId", "cid");

                        if (ObjectUtil.isNotNull(si)) {
                            StaffFieldChangeLog log = new StaffFieldChangeLog();

                            log.setStaffId(si.getId());

                            log.setCid(si.getCid());

                            log.setField(StaffFieldChangeEnum.STAFF_OUTSOURCE.getCode());

                            // After the copy, si is third-party, so the log reads this company's
                            // staff as the earlier value and external staff as the new one.
                            log.setBeforeInfo(Boolean.TRUE.equals(si.getIsThirdParty()) ? "本企业人员" : "外来人员");

                            log.setAfterInfo(Boolean.TRUE.equals(si.getIsThirdParty()) ? "外来人员" : "本企业人员");

                            log.setChangeReason("体检数据变更");
                            staffFieldChangeLogList.add(log);
                        }
                    }
                } else {
                    BeanUtil.copyProperties(staffInfo, si, "id", "staffBasicId", "userId", "cid", "isThirdParty", "outsource", "otherCompany");
                }

                addStaffInfoList.add(si);
            } else {

                // No staff row exists for the stored basic info. The built staff row is linked to
                // it and tagged with data update source 2, which the staffInfo upsert below treats
                // as an insert.
                staffInfo.setStaffBasicId(sbi.getId());
                staffInfo.setDataUpdateSource((byte) 2);

                if (ObjectUtil.isNotNull(staffInfo)) {
                    StaffFieldChangeLog log = new StaffFieldChangeLog();
                    log.setStaffId(staffInfo.getId());

                    log.setCid(staffInfo.getCid());

                    log.setField(StaffFieldChangeEnum.STAFF_OUTSOURCE.getCode());

                    log.setBeforeInfo("-");

                    log.setAfterInfo(Boolean.TRUE.equals(staffInfo.getIsThirdParty()) ? "外来人员" : "本企业人员");

                    log.setChangeReason("体检数据新增");

                    staffFieldChangeLogList.add(log);
                }

                addStaffInfoList.add(staffInfo);
                // From here on, si is the row being written, so the work and role handling below
                // uses its id in both branches.
                si = staffInfo;

            }

            // Work and role data are kept for every staff member here. For a staff member created
            // in the else branch above, no work or role rows exist yet, so new ones are inserted.
            if (si != null && si.getId() != null) {
                // An existing work row takes the incoming fields except id, cid and staffId.
                // Otherwise the built work row is attached to si and tagged 2 so it is inserted.
                StaffBasicWork sbw = staffBasicWorkService.getStaffBasicWorkByStaffId(si.getId());

                if (sbw != null) {
                    BeanUtil.copyProperties(staffBasicWork, sbw, "id", "cid", "staffId");
                    addStaffBasicWorkList.add(sbw);
                } else {
                    staffBasicWork.setStaffId(si.getId());
                    staffBasicWork.setDataUpdateSource((byte) 2);
                    addStaffBasicWorkList.add(staffBasicWork);
                }
                // An existing current role is written back only if some branch below sets falg.
                // Setting isHistory to true routes it to the update path of the role upsert, which
                // resets the flag to false.
                StaffWorkRole swr = staffWorkRoleService.getCurrentStaffWorkRoleByStaffId(si.getId());
                if (swr != null) {
                    //设置为历史岗位工种信息
                    Boolean falg = false;
                    // A role without a begin time takes the begin time of the built role.
                    if (swr.getBeginTime() == null) {
                        swr.setIsHistory(true);

                        swr.setDataUpdateSource((byte) 1);

                        swr.setBeginTime(currentStaffWorkRole.getBeginTime());

                        falg = true;
                    }


                    //在岗离岗状态要进行计算 离岗状态的计算 出现两种情况 第一种 岗位工种离岗时间为Null 进行默认设置 第二种 离岗时间不为空的 进行比对
                    //离岗时间 以最新的体检数据为主
                    String wandaHealthCardSourceId = currentStaffWorkRole.getWandaHealthCardSourceId();
                    // Status is recomputed only when the latest stored check for this encrypted id
                    // card and company comes from the same card as the incoming role. This makes
                    // the status follow only the person's latest check.
                    String idCard = staffBasicInfo.getIdCard();
                    Long cid = staffBasicInfo.getCid();
                    if (StringUtils.isNotEmpty(wandaHealthCardSourceId)
                            && StringUtils.isNotEmpty(idCard)
                            && ObjectUtil.isNotNull(cid)) {

                        String encs = SpringEncryptUtils.encrypt(idCard);

                        //最新的体检时间
                        PhcPhysicalCheckStaffV3222 phcPhysicalStaffCheckInfo = dao.selectLatestPhcPhysicalStaffCheckInfo(encs, cid);

                        Date checkTime = phcPhysicalStaffCheckInfo != null ? phcPhysicalStaffCheckInfo.getCheckTime() : null;

                        if (ObjectUtil.isNotNull(phcPhysicalStaffCheckInfo)
                                && wandaHealthCardSourceId.equals(phcPhysicalStaffCheckInfo.getCardId())
                                && ObjectUtil.isNotNull(checkTime)) {

                            Byte status = swr.getStatus();//岗位工种在岗状态

                            Date beginTime = swr.getBeginTime();//岗位工种 在岗时间

                            Date leaveTime = swr.getLeaveTime();//岗位工种 离岗时间

                            Integer bodyCheckType = phcPhysicalStaffCheckInfo.getBodyCheckType();

                            StaffFieldChangeLog log = new StaffFieldChangeLog();
                            log.setStaffId(si.getId());
                            log.setCid(cid);
                            log.setField(StaffFieldChangeEnum.WORK_ROLE_STATUS.getCode());

                            // For an on-duty role whose begin time is missing or earlier than the
                            // latest check, a check type of 3 sets it off duty and sets its leave
                            // time to the check time.
                            if (ObjectUtil.isNotNull(status) && status == (byte) 1
                                    && (ObjectUtil.isNull(beginTime) || beginTime.before(checkTime))) {//岗位工种的状态为在岗 如果 在岗时间 早于 体检时间 进行判断体检类型是否为离岗

                                if (ObjectUtil.isNotNull(bodyCheckType) && 3 == bodyCheckType) {
                                    swr.setIsHistory(true);

                                    swr.setDataUpdateSource((byte) 1);

                                    swr.setStatus((byte) 2);

                                    swr.setLeaveTime(phcPhysicalStaffCheckInfo.getCheckTime());

                                    falg = true;
                                    log.setBeforeInfo(StaffWorkStatusEnum.getWorkStatusStr(StaffWorkStatusEnum.ONWORKING.getValue()));
                                    log.setAfterInfo(StaffWorkStatusEnum.getWorkStatusStr(StaffWorkStatusEnum.NOWORKED.getValue()));
                                    log.setChangeReason("体检数据变更");
                                    staffFieldChangeLogList.add(log);
                                }

                            } else if (ObjectUtil.isNotNull(status) && status == (byte) 2
                                    && (ObjectUtil.isNull(leaveTime) || leaveTime.before(checkTime))) {//岗位工种的状态为离岗 如果 离岗时间 早于 体检时间
                                // For an off-duty role whose leave time is missing or earlier than
                                // the latest check, a check type of 1 or 2 sets it on duty again;
                                // the leave time is left as it was.
                                if (ObjectUtil.isNotNull(bodyCheckType) &&
                                        (1 == bodyCheckType || 2 == bodyCheckType)) {
                                    swr.setIsHistory(true);

                                    swr.setDataUpdateSource((byte) 1);

                                    swr.setStatus((byte) 1);

                                    falg = true;

                                    log.setBeforeInfo(StaffWorkStatusEnum.getWorkStatusStr(StaffWorkStatusEnum.NOWORKED.getValue()));
                                    log.setAfterInfo(StaffWorkStatusEnum.getWorkStatusStr(StaffWorkStatusEnum.ONWORKING.getValue()));
                                    log.setChangeReason("体检数据变更");
                                    staffFieldChangeLogList.add(log);
                                }
                            }
                        }
                    }
                    // Roles that no branch changed are not written.
                    if (falg) {
                        addStaffWorkRoleList.add(swr);
                    }
                } else {
                    // If there is no current role yet, the built role is inserted for si with
                    // isHistory false.
                    currentStaffWorkRole.setIsHistory(false);
                    currentStaffWorkRole.setDataUpdateSource((byte) 2);
                    currentStaffWorkRole.setStaffId(si.getId());
                    addStaffWorkRoleList.add(currentStaffWorkRole);
                }
            }
            // Organizations of updated staff join the list as well; only those flagged as new are
            // inserted at the end.
            companyOrganizationList.add(companyOrganization);

        }
        // All change logs gathered above are saved before the entity writes.
        staffFieldChangeLogService.addChangeLogList(staffFieldChangeLogList, null);

        // Source 2 marks rows built in this run that need inserting; all other rows are updated
        // selectively. Setting dataSource to null leaves the stored value untouched, because
        // selective updates skip null fields.
        staffInfoService.batchUpdateOrInsert(addStaffInfoList, StaffInfoMapper.class, (item, mapper) -> {
            if (item.getDataUpdateSource() != null && Objects.equals(item.getDataUpdateSource(), (byte) 2)) {
                return mapper.insertSelective(item);
            } else {
                item.setUpdateDate(new Date());
                item.setIsValid(true);
                item.setDataUpdateSource((byte) 1);
                item.setDataSource(null);
                return mapper.updateByPrimaryKeySelective(item);

            }
        });
        // After the clear, this list holds only stored rows merged in the update loop, so every
        // item is updated.
        staffBasicInfoService.batchUpdateOrInsert(addStaffBasicInfoList, StaffBasicInfoMapper.class, (item, mapper) -> {
            item.setUpdateDate(new Date());
            item.setIsValid(true);
            item.setDataUpdateSource((byte) 1);
            item.setDataSource(null);
            return mapper.updateByPrimaryKeySelective(item);
        });
        staffBasicWorkService.batchUpdateOrInsert(addStaffBasicWorkList, StaffBasicWorkMapper.class, (item, mapper) -> {
            if (item.getDataUpdateSource() != null && Objects.equals(item.getDataUpdateSource(), (byte) 2)) {
                return mapper.insertSelective(item);
            } else {
                item.setUpdateDate(new Date());
                item.setIsValid(true);
                item.setDataUpdateSource((byte) 1);
                item.setDataSource(null);
                return mapper.updateByPrimaryKeySelective(item);
            }
        });
        // isHistory true marks an existing role to update and is reset to false before writing;
        // false marks a new role to insert.
        staffWorkRoleService.batchUpdateOrInsert(addStaffWorkRoleList, StaffWorkRoleMapper.class, (item, mapper) -> {
            if (item.getIsHistory()) {
                item.setIsHistory(false);
                item.setUpdateDate(new Date());
                item.setIsValid(true);
                item.setDataUpdateSource((byte) 1);
                item.setDataSource(null);
                return mapper.updateByPrimaryKeySelective(item);
            } else {
                item.setCreateDate(new Date());
                item.setUpdateDate(new Date());
                item.setIsValid(true);
                item.setDataSource((byte) 1);
                return mapper.insertSelective(item);
            }
        });

        // Staff who share a company and workshop share one new organization object, so distinct
        // drops the repeats. Only entries flagged newAdd that have an id remain.
        companyOrganizationList = Optional.of(companyOrganizationList.stream()
                .filter(item -> Objects.nonNull(item.getNewAdd()) && item.getNewAdd() && item.getId() != null)
                .distinct()
                .collect(Collectors.toList())).orElse(new ArrayList<>());

        maxSize = Optional.of(companyOrganizationList.size()).orElse(0);

        // New organizations are inserted in chunks of 1000, like the staff rows.
        page = (int) Math.ceil(maxSize * 1.0 / pageSize);

        for (int i = 0; i < page; i++) {

            List<CompanyOrganization> subCompanyOrganizationList = companyOrganizationList.stream().skip((long) i * pageSize).limit(pageSize).collect(Collectors.toList());

            if (CollectionUtils.isNotEmpty(subCompanyOrganizationList)) {
                dao.batchInsertCompanyOrganization(subCompanyOrganizationList);
            }

        }

    }

    /**
     * Builds one unsaved StaffInfo graph per company and id card, with basic info, work, current
     * role and organization attached. The graphs are keyed by the same cid-IDCARD string used to
     * merge the input records.
     */
    private Map<String, StaffInfo> computedStaffInfoMap(List<PhcPhysicalCheckStaffV3222> staffCheckBasicInfos) {

        // Dictionary entries that map job codes to job names.
        Map<String, String> jobMap = dictionaryService.getDictValueByCodeCache(9L);
        // Id cards are upper-cased so that keys differing only in letter case merge. For a
        // duplicate id card within one company, the record with the later check time is kept, and
        // on equal times the second one wins.
        Map<String, PhcPhysicalCheckStaffV3222> map =
                staffCheckBasicInfos.stream().peek(p -> p.setIdcardCode(p.getIdcardCode().toUpperCase())).collect(Collectors.toMap(p -> p.getCid() + "-" + p.getIdcardCode(), Function.identity(), (c1, c2) -> {
                    // A null check time on either record throws NullPointerException. Note that
                    // peek upper-cases the id cards on the input records themselves, not on
                    // copies.
                    if (c1.getCheckTime().compareTo(c2.getCheckTime()) > 0) {
                        return c1;
                    } else {
                        return c2;
                    }
                }));
        //获取籍贯映射
        Map<String, String> idCardMap = sysAreaService.getNativePlaceByIdCards(map.values().stream().map(PhcPhysicalCheckStaffV3222::getIdcardCode).collect(Collectors.toSet()));

        // One remote call resolves native places for all kept id cards; the loop then looks each
        // one up by prefix.
        Map<String, StaffInfo> siMap = new HashMap<>();
        Set<Long> cidSet = staffCheckBasicInfos.stream().map(PhcPhysicalCheckStaffV3222::getCid).collect(Collectors.toSet());

        // Existing organizations are keyed as cid-workshop. New ones are added to this map so that
        // later staff in the same workshop reuse them.
        Map<String, CompanyOrganization> companyOrganizationMap = companyOrganizationService.getAllCompanyOrganizationByCids(cidSet);
        workRoleInfoService.getAllWorkRoleInfoByCids(cidSet);
        // Check types 3 and 4 start the role off duty; any other type, or a null type, starts it
        // on duty.
        List<Integer> leaveWorkStatus = Arrays.asList(3, 4);
        for (Map.Entry<String, PhcPhysicalCheckStaffV3222> entry : map.entrySet()) {

            String idCard = entry.getValue().getIdcardCode();
            PhcPhysicalCheckStaffV3222 value = entry.getValue();

            StaffBasicInfo sbi = new StaffBasicInfo();
            sbi.setId(idworker.nextId());
            sbi.setRealName(value.getName());
            // A sex code of "男" gives 1; any other value, including null, gives 0.
            sbi.setGender("男".equals(value.getSexCode()) ? (byte) 1 : (byte) 0);
            sbi.setIdCard(idCard);
            if (StringUtils.isNotEmpty(value.getBirthday())) {
                try {
                    Date date = DateUtils.StringToDate(value.getBirthday());
                    if (date != null) {
                        sbi.setBirthday(date);
                        sbi.setAge(DateUtils.getAgeByDate(sbi.getBirthday()));
                    }
                } catch (Exception e) {
                    logger.info("生日转换出错：{},id:{}", value.getBirthday(), value.getId());
                    e.printStackTrace();
                }
            }
            // The area key is the id card's first six characters followed by six zeros, so
            // 123456... becomes 123456000000. An id card shorter than six characters throws.
            String nativePlace = idCardMap.get(value.getIdcardCode().substring(0, 6) + "000000");
            sbi.setNativePlace(nativePlace);
            sbi.setMobile(value.getTelPhone());
            sbi.setCid(value.getCid());
            sbi.setCreateDate(new Date());
            sbi.setUpdateDate(new Date());
            sbi.setIsValid(true);
            sbi.setDataSource((byte) 1);

            // Job code "99-9999" takes the free-text other job name. Any other code takes the
            // dictionary name, which is null when the code is not in the dictionary.
            String workName = !("99-9999".equals(value.getJobCode())) ? jobMap.get(value.getJobCode()) : value.getOtherJobName();
            sbi.setJobName(workName);

            StaffInfo sInfo = new StaffInfo();
            sInfo.setId(idworker.nextId());
            sInfo.setStaffBasicId(sbi.getId());
            sInfo.setCid(value.getCid());
            // The person is third-party when the employer credit code is present and differs from
            // the company credit code; the employer name is then stored as the other company.
            if (cn.belrilia.common.util.StringUtils.isNotEmpty(value.getCreditCodeEmployer()) && !value.getCreditCodeEmployer().equals(value.getCreditCode())) {
                sInfo.setIsThirdParty(true);
                sInfo.setOutsource((byte) 1);
                sInfo.setOtherCompany(value.getEmployerName());
            } else {
                sInfo.setIsThirdParty(false);
                sInfo.setOutsource(null);
                sInfo.setOtherCompany(null);
            }
            sInfo.setCheckStatus((byte) 2);
            sInfo.setAddFrom((int) StaffAddFromEnum.wanda_physical_import.getValue().byteValue());
            sInfo.setCreateDate(new Date());
            sInfo.setUpdateDate(new Date());
            sInfo.setIsValid(true);
            sInfo.setDataSource((byte) 1);

            //部门人员信息
            CompanyOrganization companyOrganization = new CompanyOrganization();

            String comOrgKey = value.getCid() + "-" + value.getWorkshop();
            if (companyOrganizationMap.get(comOrgKey) == null) {
                companyOrganization.setId(idworker.nextId());
                companyOrganization.setCid(value.getCid());
                companyOrganization.setOrganizationName(value.getWorkshop());
                companyOrganization.setLevel((byte) 1);
                companyOrganization.setNewAdd(true);
                companyOrganization.setCreateDate(new Date());
                companyOrganization.setUpdateDate(new Date());
                companyOrganization.setIsValid(true);
                companyOrganization.setDataSource((byte) 1);
                companyOrganizationMap.put(comOrgKey, companyOrganization);
            } else {
                companyOrganization = companyOrganizationMap.get(comOrgKey);
            }

            // The work row points to the person's staff id and to the organization chosen above.
            StaffBasicWork staffBasicWork = new StaffBasicWork();
            staffBasicWork.setId(idworker.nextId());
            staffBasicWork.setCid(value.getCid());
            staffBasicWork.setStaffId(sInfo.getId());
            staffBasicWork.setOrgId(companyOrganization.getId());
            staffBasicWork.setCreateDate(new Date());
            staffBasicWork.setUpdateDate(new Date());
            staffBasicWork.setIsValid(true);
            staffBasicWork.setDataSource((byte) 1);

            //岗位工种信息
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
            if (value.getBodyCheckType() != null && leaveWorkStatus.contains(value.getBodyCheckType())) {
                staffWorkRole.setStatus(StaffWorkStatusEnum.NOWORKED.getValue());
            } else {
                staffWorkRole.setStatus(StaffWorkStatusEnum.ONWORKING.getValue());
            }

            //设置关联性
            sInfo.setStaffBasicInfo(sbi);
            // The card id is kept on the role so that the update path can compare it with the
            // person's latest check.
            staffWorkRole.setWandaHealthCardSourceId(value.getCardId());
            staffBasicWork.setCompanyOrganization(companyOrganization);
            staffBasicWork.setCurrentStaffWorkRole(staffWorkRole);
            sInfo.setStaffBasicWork(staffBasicWork);
            siMap.put(entry.getKey(), sInfo);

        }

        return siMap;
    }

    private Map<String, Long> queryUnifiedSocialCcCidMap(List<String> unifiedSocialCcList, int pageSize) {

        // Fetches up to pageSize rows that still need conversion, paged by the PageHelper call in
        // convertData, and maps each employer credit code to its company id. A repeated credit
        // code makes toMap throw IllegalStateException and a null cid throws NullPointerException;
        // either one fails the page.
        List<PhcPhysicalCheckV3222> list = dao.getNeedConvertData(unifiedSocialCcList, pageSize);

        logger.error("转换的统一信用代码---》{}",list.stream().map(PhcPhysicalCheckV3222::getCreditCodeEmployer).toList());
        return list.stream().collect(Collectors.toMap(PhcPhysicalCheckV3222::getCreditCodeEmployer, PhcPhysicalCheckV3222::getCid
        ));
    }
}
