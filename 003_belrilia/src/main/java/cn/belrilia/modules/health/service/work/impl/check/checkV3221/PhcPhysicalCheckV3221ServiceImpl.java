/*
 * Turns health check card records, fetched per company credit code, into check summary rows, staff
 * check rows, company and employer info, and staff, organization and work role records, and serves
 * paged lists, detail views and statistics over them. A conversion batch writes or merges summary
 * rows first, then company info, then staff rows linked back to those summaries, and finally flags
 * the source cards. The batch entry points loop over pages, chunks or rows and open REQUIRES_NEW
 * transactions for them, so a failing one rolls back without undoing the others. Adapter methods
 * map CheckDetailInfo and CheckDataResultInfo to and from these entities.
 */
package cn.belrilia.modules.health.service.work.impl.check.checkV3221;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.collection.ListUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.BeanUtils;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.IDCardUtil;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.datacentre.provider.system.riskFactors.IHarmFactorService;
import cn.belrilia.modules.health.dao.work.check.checkV3221.PhcPhysicalCheckV3221Mapper;
import cn.belrilia.modules.health.dao.work.check.checkV3221.PhcPhysicalStaffCheckInfoMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicWork;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheck;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckData;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckDataResult;
import cn.belrilia.modules.health.entity.work.check.checkV3221.CheckNumInfo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckSearchVo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckV3221;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCompanyInfo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalEmployerInfo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStatisticsModel;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalViewModel;
import cn.belrilia.modules.health.entity.work.reform.ReformItemAcceptanceRecord;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.enums.check.ExamResultEnum;
import cn.belrilia.modules.health.enums.check.v3221.PhyPhcCheckConclusionEnum;
import cn.belrilia.modules.health.enums.check.v3221.PhyPhcCheckDataSourceEnum;
import cn.belrilia.modules.health.enums.reform.ReformDataSourceEnum;
import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;
import cn.belrilia.modules.health.enums.staff.StaffAddFromEnum;
import cn.belrilia.modules.health.enums.staff.StaffWorkStatusEnum;
import cn.belrilia.modules.health.fcyth.enums.FcythChangeTypeEnum;
import cn.belrilia.modules.health.fcyth.service.IFcythPatientBasicInfoService;
import cn.belrilia.modules.health.fcyth.service.IFcythPatientSuspectedApplyService;
import cn.belrilia.modules.health.model.phyphcCheck.CidYear;
import cn.belrilia.modules.health.model.phyphcCheck.PhyPhcCheckCompanyInfo;
import cn.belrilia.modules.health.service.base.ICompanyService;
import cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService;
import cn.belrilia.modules.health.service.base.workinfo.IWorkRoleInfoService;
import cn.belrilia.modules.health.service.work.check.checkV3221.IPhcPhysicalCheckV3221Service;
import cn.belrilia.modules.health.service.work.check.checkV3221.IPhcPhysicalCompanyInfoService;
import cn.belrilia.modules.health.service.work.check.checkV3221.IPhcPhysicalStaffCheckInfoService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicNewService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.supervise.entity.check.project.CheckDataResultInfo;
import cn.belrilia.modules.health.supervise.entity.check.project.CheckDetailInfo;
import cn.belrilia.modules.health.supervise.entity.check.project.CheckFileInfo;
import cn.belrilia.modules.health.supervise.entity.check.project.CheckListInfo;
import cn.belrilia.modules.health.supervise.entity.check.project.CheckTypeCount;
import cn.belrilia.modules.health.supervise.entity.check.project.PageCheckListParam;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrganization;
import cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrganizationService;
import cn.belrilia.modules.health.vo.summary.ReformSearchVo;
import cn.belrilia.services.wanda.api.entity.WandaHealthCard;
import cn.belrilia.services.wanda.api.service.IWandaDictionaryService;
import cn.belrilia.services.wanda.api.service.IWandaHcItemsService;
import cn.belrilia.services.wanda.api.service.IWandaHealthCardService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.xxl.job.core.context.XxlJobHelper;

import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Function;
import java.util.stream.Collectors;

import jodd.util.StringUtil;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.curator.shaded.com.google.common.collect.Lists;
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
 * 体检主表信息 ServiceImpl
 */
@DubboService
@Transactional(readOnly = true)
public class PhcPhysicalCheckV3221ServiceImpl extends BaseServiceImpl<PhcPhysicalCheckV3221Mapper, PhcPhysicalCheckV3221> implements IPhcPhysicalCheckV3221Service {

    @Autowired
    private IPhcPhysicalCompanyInfoService phcPhysicalCompanyInfoService;

    @Autowired
    private IPhcPhysicalStaffCheckInfoService phcPhysicalStaffCheckInfoService;

    /**
     * Dictionary lookups return code-to-label maps. As their uses below show, this class reads
     * code 9 as the job dictionary, code 10 as check item names and code 13 as body-check-type
     * labels.
     */
    @DubboReference
    private IWandaDictionaryService dictionaryService;

    @DubboReference
    private IThirdOrganizationService thirdOrganizationService;

    @Autowired
    private ICompanyOrganizationService companyOrganizationService;

    @Autowired
    private IWorkRoleInfoService workRoleInfoService;

    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService sysAreaService;

    @Autowired
    private IReformItemBasicService reformItemBasicService;

    @Autowired
    IReformItemBasicNewService reformItemBasicNewService;

    @DubboReference(version = "1.0.0")
    private ICompanyProvideBySuperviseService companyProvideBySuperviseService;

    @DubboReference
    private IFcythPatientBasicInfoService fcythPatientBasicInfoService;

    @DubboReference
    private IFcythPatientSuspectedApplyService fcythPatientSuspectedApplyService;

    /**
     * This bean is optional. phcPhysicalCheckTask and phcPhysicalCheckResetTask skip their
     * per-batch transactions when it is absent, while the other batch loops call it directly and
     * need it present.
     */
    @Autowired(required = false)
    DataSourceTransactionManager transactionManager;

    @DubboReference
    private ISysFileProvideService sysFileService;

    @DubboReference
    IWandaHcItemsService wandaHcItemsService;

    @DubboReference(version = "1.0.0")
    IHarmFactorService harmFactorService;

    @DubboReference
    IWandaHealthCardService wandaHealthCardService;

    @Autowired
    private ICompanyService companyService;

    @Autowired
    PhcPhysicalStaffCheckInfoMapper phcPhysicalStaffCheckInfoMapper;

    /**
     * PageHelper pages only the very next query, so startPage must stay directly before
     * getGroupByCreditCodeList. The PageInfo then carries that query's total and page numbers
     * alongside the credit codes.
     */
    public PageInfo<String> getPage(List<String> unifiedSocialCcList, Integer page, Integer pageSize) {
        PageHelper.startPage(page, pageSize);
        List<String> creditCodeList = dao.getGroupByCreditCodeList(unifiedSocialCcList);
        return new PageInfo(creditCodeList);
    }

    /**
     * Converts one batch of credit codes in this order: resolve one row per code, build summary
     * rows, merge them into stored summaries or insert them, convert company info, convert staff
     * info, and finally flag the processed cards. It returns the credit codes handled, or an empty
     * list when nothing resolves. Summaries must be written before convertedStaffInfo runs,
     * because that step reads the valid summaries by credit code to link each staff row to its
     * summary id.
     */
    @Transactional(readOnly = false)
    public List<String> convertedData(List<String> unifiedSocialCcList, Integer page, Integer pageSize) throws Exception {
        // Paging is optional here. resetRepeatedData passes a null page and size, so its
        // reconversion reads every matching code. With count disabled, PageHelper skips the total
        // query, and the page limit applies to getNeedConvertedCreditCode only.
        if (ObjectUtil.isNotNull(page) && ObjectUtil.isNotNull(pageSize)) {
            PageHelper.startPage(page, pageSize, false);
        }
        List<PhcPhysicalCheckV3221> needConvertedCreditCode = dao.getNeedConvertedCreditCode(unifiedSocialCcList);
        logger.error("转换的统一信用代码---》{}", needConvertedCreditCode.stream().map(PhcPhysicalCheckV3221::getCreditCode).toList());
        // Collectors.toMap throws IllegalStateException on a repeated credit code, so the query
        // must give one row per code. The map's values carry the cid that new summary rows receive
        // below, and its keys become the batch's credit code list.
        Map<String, PhcPhysicalCheckV3221> creditCodeMap = needConvertedCreditCode.stream().collect(Collectors.toMap(PhcPhysicalCheckV3221::getCreditCode, Function.identity()));

        if (creditCodeMap == null || creditCodeMap.size() == 0) {
            logger.error("分组map为空");
            return Collections.emptyList();
        }
        List<PhcPhysicalCheckV3221> insertList = new ArrayList<>();
        List<PhcPhysicalCheckV3221> updateList = new ArrayList<>();
        List<String> creditCodeList = new ArrayList<>(creditCodeMap.keySet());
        // Reads the summary rows for the batch's codes. An empty result ends the batch with an
        // empty list before any company or staff work, so no card of this batch gets flagged.
        List<PhcPhysicalCheckV3221> list = dao.getPhcPhysicalCheckList(creditCodeList);
        if (CollectionUtils.isEmpty(list)) {
            return Collections.emptyList();
        }
        //获取插入的和更新的数据
        List<PhcPhysicalCheckV3221> dbList = loadDbList(list, creditCodeMap);
        // Rows with no stored match go to insertList. Stored rows that absorbed the counts of a
        // matching new row go to updateList.
        separateDiffData(insertList, updateList, list, dbList);

        if (CollectionUtils.isNotEmpty(insertList)) {
            // Each inserted row gets a fresh id, timestamps and the valid flag. Its cid is
            // replaced by the cid of the credit-code row resolved above; when the code has no
            // entry, the row keeps the cid it was read with. The count returned by
            // batchUpdateOrInsert is only logged.
            int i = batchUpdateOrInsert(insertList, PhcPhysicalCheckV3221Mapper.class, (item, mapper) -> {
                item.setId(idworker.nextId());
                item.setCreateDate(new Date());
                item.setUpdateDate(new Date());
                item.setIsValid(true);
                PhcPhysicalCheckV3221 check = creditCodeMap.get(item.getCreditCode());
                if (check != null) {
                    item.setCid(check.getCid());
                }
                return mapper.insert(item);
            });
            logger.error("体检主表插入{}条数据", i);
        }
        if (CollectionUtils.isNotEmpty(updateList)) {
            // updateByPrimaryKeySelective writes only non-null fields, so columns left null on the
            // summary row keep their stored values.
            int i = batchUpdateOrInsert(updateList, PhcPhysicalCheckV3221Mapper.class, (item, mapper) -> {
                item.setUpdateDate(new Date());
                item.setIsValid(true);
                return mapper.updateByPrimaryKeySelective(item);
            });
            logger.error("体检主表更新{}条数据", i);
        }
        logger.info("体检V3221数据转换：企业信息和用工单位信息、生成机构信息开始");
        // Company info takes its cids from the same creditCodeMap used for the summaries, so both
        // tables hold one company id per credit code.
        convertedCompanyInfo(creditCodeList, creditCodeMap);
        logger.info("体检V3221数据转换：企业信息和用工单位信息、生成机构信息结束");

        logger.info("体检V3221数据转换：人员信息、人员体检信息和岗位工种信息开始");
        // Type 1 selects the first-conversion staff query, and true lets staff base info be
        // written. The returned set holds the card ids of every staff row read, and the flag
        // updates below use it.
        Set<String> cardIds = convertedStaffInfo(creditCodeList, 1, true);
        logger.info("体检V3221数据转换：人员信息、人员体检信息和岗位工种信息结束");

        logger.info("体检V3221数据转换：此批数据转换完毕修改为‘已转换’状态开始");
        // Repeated cards are picked from this batch's cards by isRepeated equal to 1, keeping each
        // source id once. All cards are flagged converted first; then the repeated subset also
        // gets its repeated flag.
        List<WandaHealthCard> bySourceIds = wandaHealthCardService.getBySourceIds(cardIds);
        List<String> repeatedList = bySourceIds.stream().filter(s -> s.getIsRepeated().equals((byte) 1)).map(WandaHealthCard::getSourceId).distinct().collect(Collectors.toList());
        settingIsConvertedByCardIds(cardIds);
        if (CollectionUtils.isNotEmpty(repeatedList)) {
            dao.settingIsRepeatedByCardIds(repeatedList);
        }
        logger.info("体检V3221数据转换：此批数据转换完毕修改为‘已转换’状态结束");
        return creditCodeList;
    }


    /**
     * @param insertList
     * @param updateList
     * @param list
     * @param dbList
     * @description: 区分插入的数据和更新的数据
     * @return: void
     */
    private void separateDiffData(List<PhcPhysicalCheckV3221> insertList, List<PhcPhysicalCheckV3221> updateList, List<PhcPhysicalCheckV3221> list, List<PhcPhysicalCheckV3221> dbList) {
        // An empty stored list sends every new row to insertList. Otherwise new rows are matched
        // by cid, then by orgCode, checkTime and bodyCheckType. A match adds all seven counts of
        // the new row onto the first stored row with that key, which goes to updateList, and the
        // new row itself is dropped. Example: stored numberOfCheck 10 and new 5 for the same key
        // give 15. When two new rows share a key, both add to the same stored row, which then
        // appears twice in updateList holding the running total.
        if (CollectionUtils.isEmpty(dbList)) {
            insertList.addAll(list);
            return;
        }
        Map<Long, List<PhcPhysicalCheckV3221>> listMap = list.stream().collect(Collectors.groupingBy(PhcPhysicalCheckV3221::getCid));
        Map<Long, List<PhcPhysicalCheckV3221>> dbMap = dbList.stream().collect(Collectors.groupingBy(PhcPhysicalCheckV3221::getCid));
        for (Long cid : listMap.keySet()) {
            if (!dbMap.containsKey(cid)) {
                insertList.addAll(listMap.get(cid));
                continue;
            }
            List<PhcPhysicalCheckV3221> sigleCompanyList = listMap.get(cid);
            List<PhcPhysicalCheckV3221> sigleCompanyDbList = dbMap.get(cid);
            // Stored rows of this company are indexed orgCode, then checkTime, then bodyCheckType.
            // Collectors.groupingBy throws NullPointerException on a null key, so stored rows need
            // all three fields set, just as both lists need a cid for the grouping above.
            Map<String, Map<Date, Map<Integer, List<PhcPhysicalCheckV3221>>>> map = sigleCompanyDbList.stream().collect(Collectors.groupingBy(PhcPhysicalCheckV3221::getOrgCode, Collectors.groupingBy(PhcPhysicalCheckV3221::getCheckTime, Collectors.groupingBy(PhcPhysicalCheckV3221::getBodyCheckType))));
            for (PhcPhysicalCheckV3221 check : sigleCompanyList) {
                Map<Date, Map<Integer, List<PhcPhysicalCheckV3221>>> checkTimeMap = map.get(check.getOrgCode());
                if (MapUtils.isEmpty(checkTimeMap)) {
                    insertList.add(check);
                    continue;
                }
                Map<Integer, List<PhcPhysicalCheckV3221>> bodyCheckTypeMap = checkTimeMap.get(check.getCheckTime());
                if (MapUtils.isEmpty(bodyCheckTypeMap)) {
                    insertList.add(check);
                    continue;
                }
                List<PhcPhysicalCheckV3221> resultList = bodyCheckTypeMap.get(check.getBodyCheckType());
                if (CollectionUtils.isEmpty(resultList)) {
                    insertList.add(check);
                    continue;
                }
                PhcPhysicalCheckV3221 dbData = resultList.get(0);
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
     * @param list
     * @param creditCodeMap
     * @description: 获取数据库中的主表数据
     * @return: java.util.List<cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckV3221>
     */
    private List<PhcPhysicalCheckV3221> loadDbList(List<PhcPhysicalCheckV3221> list, Map<String, PhcPhysicalCheckV3221> creditCodeMap) {
        // Builds one query from the distinct cids of the credit-code rows and from the distinct
        // check times, body check types and org codes of the new rows. Each field is matched with
        // its own IN, so the result can include stored rows whose combination of values occurs in
        // no new row. Example: new rows (org A, time T1) and (org B, time T2) also fetch a stored
        // row with org A and time T2. separateDiffData then matches the exact key.
        List<Long> cidList = creditCodeMap.values().stream().map(PhcPhysicalCheckV3221::getCid).distinct().collect(Collectors.toList());
        List<Date> checkTimeList = list.stream().map(PhcPhysicalCheckV3221::getCheckTime).distinct().collect(Collectors.toList());
        List<Integer> bodyCheckTypeList = list.stream().map(PhcPhysicalCheckV3221::getBodyCheckType).distinct().collect(Collectors.toList());
        List<String> orgCodeList = list.stream().map(PhcPhysicalCheckV3221::getOrgCode).distinct().collect(Collectors.toList());
        Example example = new Example(PhcPhysicalCheckV3221.class);
        example.createCriteria()
                .andEqualTo("isValid", true)
                .andIn("cid", cidList)
                .andIn("checkTime", checkTimeList)
                .andIn("bodyCheckType", bodyCheckTypeList)
                .andIn("orgCode", orgCodeList);
        return getListByExample(example);
    }

    /**
     * Walks companies ten per page from companyService and commits each page in its own
     * REQUIRES_NEW transaction, which suspends any surrounding one. The finally block advances the
     * page after success and failure alike, so a failed page is logged, rolled back and not
     * retried. The loop ends at the first empty page.
     */
    @Transactional(readOnly = false)
    public void appendPhysicalCheckData(String unifiedSocialCcs) {
        int pageNum = 1;
        int pageSize = 10;
        //分页查询全部的
        Map<String, Company> creditCodeMap = companyService.getUnifiedSocialCcsAndCidMap(pageNum, pageSize, unifiedSocialCcs);
        while (MapUtils.isNotEmpty(creditCodeMap)) {
            DefaultTransactionDefinition defaultTransactionDefinition = new DefaultTransactionDefinition();
            defaultTransactionDefinition.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
            TransactionStatus status = transactionManager.getTransaction(defaultTransactionDefinition);
            try {
                commitOne(creditCodeMap);
                transactionManager.commit(status);
            } catch (Exception e) {
                logger.error("体检转换异常：{}", e);
                transactionManager.rollback(status);
            } finally {
                pageNum++;
                creditCodeMap = companyService.getUnifiedSocialCcsAndCidMap(pageNum, pageSize, unifiedSocialCcs);
            }
        }
    }

    /**
     * Processes the companies from getEmpCreditCodeList one at a time. The list is split into
     * chunks of pageSize 1, and each chunk is keyed by unified social credit code, where a
     * repeated code keeps the later company. Each chunk is then committed or rolled back in its
     * own REQUIRES_NEW transaction, whose default definition is writable even under the
     * class-level read-only setting. On failure only the exception message is logged.
     */
    @Override
    public void appendEmpCreditCodeData(String unifiedSocialCcs) {
        int pageNum = 1;
        int pageSize = 1;
        //分页查询全部的
        List<Company> empCreditCodeList = getEmpCreditCodeList(pageNum, pageSize, unifiedSocialCcs);
        List<List<Company>> split = ListUtil.split(empCreditCodeList, pageSize);
        for (List<Company> list : split) {
            DefaultTransactionDefinition defaultTransactionDefinition = new DefaultTransactionDefinition();
            defaultTransactionDefinition.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
            TransactionStatus status = transactionManager.getTransaction(defaultTransactionDefinition);
            try {
                Map<String, Company> creditCodeMap = new HashMap<>();
                for (Company company : list) {
                    creditCodeMap.put(company.getUnifiedSocialCc(), company);
                }
                commitEmpOne(creditCodeMap);
                transactionManager.commit(status);
            } catch (Exception e) {
                logger.error("体检转换异常：{}", e.getMessage());
                transactionManager.rollback(status);
            }
        }
    }

    public List<Company> getEmpCreditCodeList(int pageNum, int pageSize, String unifiedSocialCcs) {
        return dao.getEmpCreditCodeList(pageNum, pageSize, unifiedSocialCcs);
    }


    /**
     * Uses the same paging and per-page transactions as appendPhysicalCheckData, running
     * commitOneCorrect on each page of ten companies. A failed page is rolled back and not read
     * again.
     */
    @Override
    @Transactional(readOnly = false)
    public void correctData(String unifiedSocialCcs) {
        int pageNum = 1;
        int pageSize = 10;
        //分页查询全部的
        Map<String, Company> creditCodeMap = companyService.getUnifiedSocialCcsAndCidMap(pageNum, pageSize, unifiedSocialCcs);
        while (MapUtils.isNotEmpty(creditCodeMap)) {
            DefaultTransactionDefinition defaultTransactionDefinition = new DefaultTransactionDefinition();
            defaultTransactionDefinition.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
            TransactionStatus status = transactionManager.getTransaction(defaultTransactionDefinition);
            try {
                commitOneCorrect(creditCodeMap);
                transactionManager.commit(status);
            } catch (Exception e) {
                logger.error("体检转换异常：{}", e);
                transactionManager.rollback(status);
            } finally {
                pageNum++;
                creditCodeMap = companyService.getUnifiedSocialCcsAndCidMap(pageNum, pageSize, unifiedSocialCcs);
            }
        }
    }

    /**
     * Each summary row that the dao reports for this cid gets one REQUIRES_NEW transaction. Inside
     * it, the cards of that credit code and check year are reset, the year's summaries for the cid
     * are deleted, child rows of the year's source cards are deleted, and the code is reconverted
     * without staff base info. When no source card remains, the transaction is rolled back,
     * undoing the reset and the delete, and the next row follows. Any exception prints its stack
     * trace and rolls back that row's work.
     */
    @Override
    public void checkAndCorrect(Long cid) {
        List<PhcPhysicalCheckV3221> unequalList = dao.unequalList(cid);
        if (CollectionUtils.isEmpty(unequalList)) {
            return;
        }
        for (PhcPhysicalCheckV3221 checkV3221 : unequalList) {
            DefaultTransactionDefinition defaultTransactionDefinition = new DefaultTransactionDefinition();
            defaultTransactionDefinition.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
            TransactionStatus status = transactionManager.getTransaction(defaultTransactionDefinition);
            try {
                dao.recoverIsConverted(checkV3221.getCreditCode(), checkV3221.getCheckYear());
                dao.deleteByCid(checkV3221.getCid(), checkV3221.getCheckYear());
                List<String> sourceIds = dao.getByCreditCode(checkV3221.getCreditCode(), checkV3221.getCheckYear());
                if (CollectionUtils.isEmpty(sourceIds)) {
                    transactionManager.rollback(status);
                    continue;
                }
                dao.deleteChildByCardId(sourceIds);
                convertedDataWithoutStaffBaseInfo(checkV3221.getCreditCode());
                transactionManager.commit(status);
            } catch (Exception e) {
                e.printStackTrace();
                transactionManager.rollback(status);
            }
        }
    }

    /**
     * 重新转换指定企业的体检数据，不写入人员基础信息
     */
    public void convertedDataWithoutStaffBaseInfo(String creditCode) throws Exception {
        // PageHelper limits only the next query, getGroupByCreditCodeMap, to its first ten
        // entries. Every summary row read is inserted as a new row, with no merge against stored
        // ones; when called from checkAndCorrect, that year's summaries were deleted just before.
        // The staff step runs with type 1 and false, so staff check rows are written, staff base
        // info is not, and no repeated flag is set here.
        PageHelper.startPage(1, 10);
        Map<String, PhcPhysicalCheckV3221> creditCodeMap = dao.getGroupByCreditCodeMap(Arrays.asList(creditCode));
        if (creditCodeMap == null || creditCodeMap.size() == 0) {
            logger.error("分组map为空");
            return;
        }
        //获取主表信息
        List<String> creditCodeList = new ArrayList<>(creditCodeMap.keySet());
        List<PhcPhysicalCheckV3221> list = dao.getPhcPhysicalCheckList(creditCodeList);
        logger.error("查询wanda_health_card 主表信息");
        batchUpdateOrInsert(list, PhcPhysicalCheckV3221Mapper.class, (item, mapper) -> {
            item.setId(idworker.nextId());
            item.setCreateDate(new Date());
            item.setUpdateDate(new Date());
            item.setIsValid(true);
            PhcPhysicalCheckV3221 check = creditCodeMap.get(item.getCreditCode());
            if (check != null) {
                item.setCid(check.getCid());
            }
            return mapper.insert(item);
        });
        logger.info("体检V3221数据转换：企业信息和用工单位信息、生成机构信息开始");
        convertedCompanyInfo(creditCodeList, creditCodeMap);
        logger.info("体检V3221数据转换：企业信息和用工单位信息、生成机构信息结束");

        logger.info("体检V3221数据转换：人员信息、人员体检信息和岗位工种信息开始");
        Set<String> cardIds = convertedStaffInfo(creditCodeList, 1, false);
        logger.info("体检V3221数据转换：人员信息、人员体检信息和岗位工种信息结束");

        logger.info("体检V3221数据转换：此批数据转换完毕修改为‘已转换’状态开始");
        settingIsConvertedByCardIds(cardIds);
        logger.info("体检V3221数据转换：此批数据转换完毕修改为‘已转换’状态结束");
    }

    /**
     * Overwrites stored summary counts with recalculated ones. Each corrected row is compared with
     * each stored row of the page's credit codes. A pair matches on check time and body check
     * type, and on org code and credit code ignoring case, and is updated only when numberOfCheck
     * differs. Example: stored 12 and corrected 10 set numberOfCheck to 10 and copy the six other
     * counts. When either list is empty, the method returns before the staff correction as well.
     */
    private void commitOneCorrect(Map<String, Company> creditCodeMap) throws Exception {
        //获取需要插入的数据
        List<String> unifiedSocialCcsList = new ArrayList<>(creditCodeMap.keySet());
        List<PhcPhysicalCheckV3221> correctList = dao.getCorrectPhcPhysicalCheckList(unifiedSocialCcsList);
        //获取已经存在数据库的数据
        List<PhcPhysicalCheckV3221> dbDataList = getListByCids(unifiedSocialCcsList);
        if (CollectionUtils.isEmpty(correctList) || CollectionUtils.isEmpty(dbDataList)) {
            return;
        }
        List<PhcPhysicalCheckV3221> updateList = new ArrayList<>();
        for (PhcPhysicalCheckV3221 checkV3221 : correctList) {
            for (PhcPhysicalCheckV3221 dbData : dbDataList) {
                if (dbData.getCheckTime().equals(checkV3221.getCheckTime())
                        && dbData.getOrgCode().equalsIgnoreCase(checkV3221.getOrgCode())
                        && dbData.getBodyCheckType().equals(checkV3221.getBodyCheckType())
                        && dbData.getCreditCode().equalsIgnoreCase(checkV3221.getCreditCode())
                        && !dbData.getNumberOfCheck().equals(checkV3221.getNumberOfCheck())) {
                    dbData.setNumberOfCheck(checkV3221.getNumberOfCheck());
                    dbData.setNumberOfXfc(checkV3221.getNumberOfXfc());
                    dbData.setNumberOfReexamination(checkV3221.getNumberOfReexamination());
                    dbData.setNumberOfYsjjz(checkV3221.getNumberOfYsjjz());
                    dbData.setNumberOfYszyb(checkV3221.getNumberOfYszyb());
                    dbData.setNumberOfMan(checkV3221.getNumberOfMan());
                    dbData.setNumberOfWoman(checkV3221.getNumberOfWoman());
                    dbData.setUpdateDate(new Date());
                    updateList.add(dbData);
                }
            }
        }
        if (CollectionUtils.isNotEmpty(updateList)) {
            // updateByPrimaryKey writes every column, nulls included, from the stored row that was
            // just read and changed.
            batchUpdateOrInsert(updateList, PhcPhysicalCheckV3221Mapper.class, (item, mapper) -> {
                return mapper.updateByPrimaryKey(item);
            });
        }
        //处理人员信息、人员体检信息和岗位工种信息
        logger.info("体检V3221数据转换：人员信息、人员体检信息和岗位工种信息开始");
        updateCorrectStaffInfo(unifiedSocialCcsList);
        logger.info("体检V3221数据转换：人员信息、人员体检信息和岗位工种信息结束");
    }

    /**
     * Reads corrected staff rows for the codes and the stored staff rows with the same card ids.
     * Each stored row takes its hazard code, other hazard name, hazard year and month, and sex
     * code from the first corrected row whose card id matches ignoring case; the break keeps it to
     * one update per stored row. Stored rows with no match are left alone. The selective update
     * skips nulls, so a null corrected value leaves the stored column as it was.
     */
    private void updateCorrectStaffInfo(List<String> unifiedSocialCcsList) {
        List<PhcPhysicalStaffCheckInfo> updateList = new ArrayList<>();
        List<PhcPhysicalStaffCheckInfo> staffCheckInfoList = dao.getCorrectStaffCheckInfoByCreditCode(unifiedSocialCcsList);
        List<String> cardIds = staffCheckInfoList.stream().map(PhcPhysicalStaffCheckInfo::getCardId).collect(Collectors.toList());
        List<PhcPhysicalStaffCheckInfo> dbList = phcPhysicalStaffCheckInfoService.getLIstByCardIds(cardIds);
        for (PhcPhysicalStaffCheckInfo dbData : dbList) {
            for (PhcPhysicalStaffCheckInfo newData : staffCheckInfoList) {
                if (newData.getCardId().equalsIgnoreCase(dbData.getCardId())) {
                    dbData.setContactHazardCode(newData.getContactHazardCode());
                    dbData.setContactOtherHazardName(newData.getContactOtherHazardName());
                    dbData.setHazardYear(newData.getHazardYear());
                    dbData.setHazardMonth(newData.getHazardMonth());
                    dbData.setSexCode(newData.getSexCode());
                    updateList.add(dbData);
                    break;
                }
            }
        }
        if (CollectionUtils.isNotEmpty(updateList)) {
            phcPhysicalStaffCheckInfoService.batchUpdateOrInsert(updateList, PhcPhysicalStaffCheckInfoMapper.class, (item, mapper) -> {
                item.setUpdateDate(new Date());
                return mapper.updateByPrimaryKeySelective(item);
            });
        }
    }

    /**
     * Works like commitOne on the employer side. It reads rows to append with
     * getPhcPhysicalCheckListAppendEmp, merges or inserts them through assemblyData, converts
     * staff with type 3 and flags the cards with settingIsConvertedAppendEmp. An empty append list
     * returns before any write.
     */
    private void commitEmpOne(Map<String, Company> creditCodeMap) throws Exception {
        //获取需要插入的数据
        List<String> unifiedSocialCcsList = new ArrayList<>(creditCodeMap.keySet());
        List<PhcPhysicalCheckV3221> needAppendList = dao.getPhcPhysicalCheckListAppendEmp(unifiedSocialCcsList);
        if (CollectionUtils.isEmpty(needAppendList)) {
            return;
        }
        //需要插入的主表数据按照统一信用代码分组
        Map<String, List<PhcPhysicalCheckV3221>> appendMap = needAppendList.stream().collect(Collectors.groupingBy(PhcPhysicalCheckV3221::getCreditCode));
        List<String> appendUnifiedSocialCcsList = new ArrayList<>(appendMap.keySet());
        //获取已经存在数据库的数据
        List<PhcPhysicalCheckV3221> dbList = getListByCids(appendUnifiedSocialCcsList);
        //已存在的数据按照统一信用代码分组
        Map<String, List<PhcPhysicalCheckV3221>> dbMap = dbList.stream().collect(Collectors.groupingBy(PhcPhysicalCheckV3221::getCreditCode));
        List<PhcPhysicalCheckV3221> insertList = new ArrayList<>();
        List<PhcPhysicalCheckV3221> updateList = new ArrayList<>();
        //组装数据，得到需要插入的数据和需要更新的数据
        assemblyData(appendMap, dbMap, insertList, updateList);
        if (CollectionUtils.isNotEmpty(insertList)) {
            batchUpdateOrInsert(insertList, PhcPhysicalCheckV3221Mapper.class, (item, mapper) -> {
                item.setId(idworker.nextId());
                item.setCreateDate(new Date());
                item.setUpdateDate(new Date());
                item.setIsValid(true);
                // Every inserted row's credit code must be a key of creditCodeMap. A missing key
                // makes get return null, the getId call throws NullPointerException, and the
                // caller rolls back the chunk.
                item.setCid(creditCodeMap.get(item.getCreditCode()).getId());
                return mapper.insert(item);
            });
        }
        if (CollectionUtils.isNotEmpty(updateList)) {
            batchUpdateOrInsert(updateList, PhcPhysicalCheckV3221Mapper.class, (item, mapper) -> {
                return mapper.updateByPrimaryKey(item);
            });
        }
        List<Long> ids = needAppendList.stream().map(PhcPhysicalCheckV3221::getCardId).collect(Collectors.toList());
        //处理人员信息、人员体检信息和岗位工种信息
        logger.info("体检V3221数据转换：人员信息、人员体检信息和岗位工种信息开始");
        // The staff query covers all of the chunk's credit codes, not only those that produced
        // append rows.
        Set<String> cardIdSet = convertedStaffInfo(unifiedSocialCcsList, 3, true);
        logger.info("体检V3221数据转换：人员信息、人员体检信息和岗位工种信息结束");

        logger.info("体检V3221数据转换：此批数据转换完毕修改为‘已转换’状态开始");
        settingIsConvertedAppendEmp(cardIdSet);
        logger.info("体检V3221数据转换：此批数据转换完毕修改为‘已转换’状态结束");
    }

    /**
     * 标记转换完成
     */
    private void settingIsConvertedAppendEmp(Set<String> cardIdSet) {
        if (CollectionUtils.isEmpty(cardIdSet)) {
            return;
        }
        dao.settingIsConvertedAppendEmp(cardIdSet);
    }

    /**
     * Reads summary rows to append for the page's codes and groups them, like the stored valid
     * rows, by credit code; assemblyData then chooses between insert and count merge. Inserts take
     * fresh ids and the id of the page's Company for their credit code, which must be present in
     * creditCodeMap. Staff conversion then runs with type 2 and base info enabled, and the
     * returned card ids are flagged with settingIsConvertedAppend.
     */
    private void commitOne(Map<String, Company> creditCodeMap) throws Exception {
        //获取需要插入的数据
        List<String> unifiedSocialCcsList = new ArrayList<>(creditCodeMap.keySet());
        List<PhcPhysicalCheckV3221> needAppendList = dao.getPhcPhysicalCheckListAppend(unifiedSocialCcsList);
        if (CollectionUtils.isEmpty(needAppendList)) {
            return;
        }
        //需要插入的主表数据按照统一信用代码分组
        Map<String, List<PhcPhysicalCheckV3221>> appendMap = needAppendList.stream().collect(Collectors.groupingBy(PhcPhysicalCheckV3221::getCreditCode));
        List<String> appendUnifiedSocialCcsList = new ArrayList<>(appendMap.keySet());
        //获取已经存在数据库的数据
        List<PhcPhysicalCheckV3221> dbList = getListByCids(appendUnifiedSocialCcsList);
        //已存在的数据按照统一信用代码分组
        Map<String, List<PhcPhysicalCheckV3221>> dbMap = dbList.stream().collect(Collectors.groupingBy(PhcPhysicalCheckV3221::getCreditCode));
        List<PhcPhysicalCheckV3221> insertList = new ArrayList<>();
        List<PhcPhysicalCheckV3221> updateList = new ArrayList<>();
        //组装数据，得到需要插入的数据和需要更新的数据
        assemblyData(appendMap, dbMap, insertList, updateList);
        if (CollectionUtils.isNotEmpty(insertList)) {
            batchUpdateOrInsert(insertList, PhcPhysicalCheckV3221Mapper.class, (item, mapper) -> {
                item.setId(idworker.nextId());
                item.setCreateDate(new Date());
                item.setUpdateDate(new Date());
                item.setIsValid(true);
                item.setCid(creditCodeMap.get(item.getCreditCode()).getId());
                return mapper.insert(item);
            });
        }
        if (CollectionUtils.isNotEmpty(updateList)) {
            batchUpdateOrInsert(updateList, PhcPhysicalCheckV3221Mapper.class, (item, mapper) -> {
                return mapper.updateByPrimaryKey(item);
            });
        }
        List<Long> ids = needAppendList.stream().map(PhcPhysicalCheckV3221::getCardId).collect(Collectors.toList());
        //处理人员信息、人员体检信息和岗位工种信息
        logger.info("体检V3221数据转换：人员信息、人员体检信息和岗位工种信息开始");
        Set<String> cardIdSet = convertedStaffInfo(unifiedSocialCcsList, 2, true);
        logger.info("体检V3221数据转换：人员信息、人员体检信息和岗位工种信息结束");

        logger.info("体检V3221数据转换：此批数据转换完毕修改为‘已转换’状态开始");
        settingIsConvertedAppend(cardIdSet);
        logger.info("体检V3221数据转换：此批数据转换完毕修改为‘已转换’状态结束");
    }

    /**
     * @param appendMap
     * @param dbMap
     * @param insertList
     * @param updateList
     * @description: 组装数据得到需要插入的数据和更新的数据
     * @return: void
     */
    private void assemblyData(Map<String, List<PhcPhysicalCheckV3221>> appendMap, Map<String, List<PhcPhysicalCheckV3221>> dbMap, List<PhcPhysicalCheckV3221> insertList, List<PhcPhysicalCheckV3221> updateList) {
        // Every append row of a code first goes into insertList. For each stored row of the same
        // credit code, any append row with equal check time and body check type, and an org code
        // equal ignoring case, adds its seven counts onto the stored row; the append row is then
        // removed from insertList and the stored row joins updateList. Example: stored (org1, T,
        // 1) with 10 checks and append rows (org1, T, 1) with 3 and (org2, T, 1) with 2 give one
        // update with 13 checks and one insert for org2. A stored row matched twice is listed
        // twice, holding the final sum.
        if (MapUtils.isEmpty(appendMap)) {
            return;
        }
        if (MapUtils.isEmpty(dbMap)) {
            for (String key : appendMap.keySet()) {
                insertList.addAll(appendMap.get(key));
            }
            return;
        }
        for (String unifiedSocialCcs : appendMap.keySet()) {
            List<PhcPhysicalCheckV3221> dbList = dbMap.getOrDefault(unifiedSocialCcs, Collections.emptyList());
            List<PhcPhysicalCheckV3221> appendList = appendMap.get(unifiedSocialCcs);
            if (CollectionUtils.isEmpty(appendList)) {
                continue;
            }
            insertList.addAll(appendList);
            //已存在的相同主表数据 需要修改数字
            for (PhcPhysicalCheckV3221 dbData : dbList) {
                for (PhcPhysicalCheckV3221 appendData : appendList) {
                    if (dbData.getCheckTime().equals(appendData.getCheckTime())
                            && dbData.getOrgCode().equalsIgnoreCase(appendData.getOrgCode())
                            && dbData.getBodyCheckType().equals(appendData.getBodyCheckType())) {
                        dbData.setNumberOfCheck(dbData.getNumberOfCheck() + appendData.getNumberOfCheck());
                        dbData.setNumberOfXfc(dbData.getNumberOfXfc() + appendData.getNumberOfXfc());
                        dbData.setNumberOfYsjjz(dbData.getNumberOfYsjjz() + appendData.getNumberOfYsjjz());
                        dbData.setNumberOfYszyb(dbData.getNumberOfYszyb() + appendData.getNumberOfYszyb());
                        dbData.setNumberOfMan(dbData.getNumberOfMan() + appendData.getNumberOfMan());
                        dbData.setNumberOfWoman(dbData.getNumberOfWoman() + appendData.getNumberOfWoman());
                        dbData.setNumberOfReexamination(dbData.getNumberOfReexamination() + appendData.getNumberOfReexamination());
                        // List.remove drops the first element that the entity's equals treats as
                        // equal to appendData.
                        insertList.remove(appendData);
                        updateList.add(dbData);
                    }
                }
            }
        }
    }

    /**
     * Filters valid summary rows by creditCode. An empty or null list returns an empty result
     * without querying.
     */
    @Transactional(readOnly = false)
    public List<PhcPhysicalCheckV3221> getListByCids(List<String> appendUnifiedSocialCcsList) {
        if (CollectionUtils.isEmpty(appendUnifiedSocialCcsList)) {
            return Collections.emptyList();
        }
        Example e = new Example(PhcPhysicalCheckV3221.class);
        e.createCriteria()
                .andIn("creditCode", appendUnifiedSocialCcsList)
                .andEqualTo("isValid", true);
        return getListByExample(e);
    }

    /**
     * 按统一信用代码设置转换标志
     * @param creditCodeList
     */
    @Transactional(readOnly = false)
    public void settingIsConverted(List<String> creditCodeList) {
        if (CollectionUtils.isEmpty(creditCodeList)) {
            return;
        }
        dao.settingIsConverted(creditCodeList);
    }

    /**
     * 标记转换完成
     */
    @Transactional(readOnly = false)
    public void settingIsConvertedByCardIds(Set<String> cardIds) {
        if (CollectionUtils.isEmpty(cardIds)) {
            return;
        }
        List<String> list = new ArrayList<>(cardIds);
        dao.settingIsConvertedByCardIds(list);
    }

    /**
     * 标记转换完成
     */
    @Transactional(readOnly = false)
    public void settingIsConvertedAppend(Set<String> cardIdSet) {
        if (CollectionUtils.isEmpty(cardIdSet)) {
            return;
        }
        dao.settingIsConvertedAppend(cardIdSet);
    }



    /**
     * sql转换人员信息
     *
     * @param unifiedSocialCcList
     * @param type 1.首次转换 2.追加 3.追加（用工单位）
     */
    @Transactional(readOnly = false)
    public Set<String> convertedStaffInfo(List<String> unifiedSocialCcList, Integer type, Boolean flag) throws Exception {
        List<StaffInfo> staffInfoList = new ArrayList<>();
        List<PhcPhysicalCheck> phcPhysicalCheckList = new ArrayList<>();
        List<PhcPhysicalCheckData> phcPhysicalCheckDataList = new ArrayList<>();
        List<PhcPhysicalCheckDataResult> phcPhysicalCheckDataResultList = new ArrayList<>();
        List<ReformItemBasic> reformItemBasicList = new ArrayList<>();
        List<ReformItemAcceptanceRecord> reformItemAcceptanceRecordList = new ArrayList<>();
        List<PhcPhysicalStaffCheckInfo> staffCheckInfoList = new ArrayList<>();
        if (type == 1) {
            staffCheckInfoList = dao.getStaffCheckInfoByCreditCode(unifiedSocialCcList);
        }
        if (type == 2) {
            staffCheckInfoList = dao.getAppendStaffCheckInfoByCreditCode(unifiedSocialCcList);
        }
        if (type == 3) {
            staffCheckInfoList = dao.getAppendStaffCheckInfoByEmpCreditCode(unifiedSocialCcList);
        }
        staffCheckInfoList.stream().map(PhcPhysicalStaffCheckInfo::getCardId).collect(Collectors.toList());
        String reg = "......";

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        // Valid summary rows are read after the caller's summary writes in the same transaction,
        // so newly inserted summaries are found and their ids can be linked.
        Example example = new Example(PhcPhysicalCheckV3221.class);
        example.createCriteria()
                .andEqualTo("isValid", true)
                .andIn("creditCode", unifiedSocialCcList);
        List<PhcPhysicalCheckV3221> checkList = getListByExample(example);
        //得到人员体检信息中的项目ID和异常项目名称
        Set<String> set = staffCheckInfoList.stream().map(PhcPhysicalStaffCheckInfo::getCardId).collect(Collectors.toSet());
        Map<String, PhcPhysicalStaffCheckInfo> itemMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(set)) {
            // A failure of getItemMap is swallowed: the stack trace is printed and itemMap stays
            // empty. Staff rows are then stored without item ids, item group names and anomaly
            // items.
            try {
                itemMap = Optional.ofNullable(dao.getItemMap(set)).orElse(new HashMap<>());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Indexes summary rows by credit code, org code, check time and body check type. Rows with
        // any of these four null are filtered out first, because Collectors.groupingBy throws
        // NullPointerException on a null key.
        Map<String, Map<String, Map<Date, Map<Integer, List<PhcPhysicalCheckV3221>>>>> map = checkList.stream().filter(item ->
                        (Objects.nonNull(item.getCreditCode()) && Objects.nonNull(item.getOrgCode())
                                && Objects.nonNull(item.getCheckTime()) && Objects.nonNull(item.getBodyCheckType())))
                .collect(Collectors.groupingBy(PhcPhysicalCheckV3221::getCreditCode, Collectors.groupingBy(PhcPhysicalCheckV3221::getOrgCode, Collectors.groupingBy(PhcPhysicalCheckV3221::getCheckTime, Collectors.groupingBy(PhcPhysicalCheckV3221::getBodyCheckType)))));
        Map<String, Map<Date, Map<Integer, List<PhcPhysicalCheckV3221>>>> creditCodeSubMap = null;
        Map<Date, Map<Integer, List<PhcPhysicalCheckV3221>>> orgSubMap = null;
        Map<Integer, List<PhcPhysicalCheckV3221>> checkTimeSubMap = null;
        List<PhcPhysicalCheckV3221> subList = null;
        for (PhcPhysicalStaffCheckInfo staffInfo : staffCheckInfoList) {
            if (staffInfo == null) {
                continue;
            }
            // A null conclusion becomes -1, so the grouping by conclusion in
            // settingPhcPhysicalCheck never meets a null key.
            if (staffInfo.getConclusion() == null) {
                staffInfo.setConclusion("-1");
            }
            // Ids, timestamps and the valid flag are set on every row read, including rows that
            // later find no summary to link to.
            staffInfo.setId(idworker.nextId());
            staffInfo.setCreateDate(new Date());
            staffInfo.setUpdateDate(new Date());
            staffInfo.setIsValid(true);
            // Literal null; fragments are stripped; for example, a;null;b becomes a;b.
            if (StringUtils.isNotEmpty(staffInfo.getOtherDisease())) {
                staffInfo.setOtherDisease(staffInfo.getOtherDisease().replace("null;", ""));
            }
            if (StringUtils.isNotEmpty(staffInfo.getCheckResultCode())) {
                // String.replace treats reg as plain text, not as a pattern; null; fragments are
                // then stripped the same way.
                staffInfo.setCheckResultCode(staffInfo.getCheckResultCode().replace(reg, "").replace("null;", ""));
            }
            // Age is computed at the check time from the birthday parsed as yyyy-MM-dd, and
            // StringToDate only decides whether to try. A parse failure is logged with the row's
            // new id and leaves age unset.
            if (StringUtils.isNotEmpty(staffInfo.getBirthday())) {
                try {
                    Date date = DateUtils.StringToDate(staffInfo.getBirthday());
                    if (date != null) {
                        staffInfo.setAge(DateUtils.getAgeByDate((Date) format.parseObject(staffInfo.getBirthday()), staffInfo.getCheckTime()));
                    }
                } catch (Exception e) {
                    logger.error("生日转换出错：{},id:{}", staffInfo.getBirthday(), staffInfo.getId());
                    e.printStackTrace();
                }
            }

            // Item data comes from the map keyed by card id. Rows without an entry keep what the
            // query gave.
            PhcPhysicalStaffCheckInfo checkInfo = itemMap.get(staffInfo.getCardId());
            if (Objects.nonNull(checkInfo)) {
                staffInfo.setItemId(checkInfo.getItemId());
                staffInfo.setItemGroupName(checkInfo.getItemGroupName());
                staffInfo.setAnomalyItems(checkInfo.getAnomalyItems());
            }
            String creditCode = staffInfo.getCreditCode();
            creditCodeSubMap = map.get(creditCode);
            if (creditCodeSubMap != null) {
                String orgCode = staffInfo.getOrgCode();
                orgSubMap = creditCodeSubMap.get(orgCode);
                if (orgSubMap != null) {
                    Date date = staffInfo.getCheckTime();
                    checkTimeSubMap = orgSubMap.get(date);
                    if (checkTimeSubMap != null) {
                        String bodyCheckType = staffInfo.getBodyCheckType();
                        // Integer.valueOf turns the text body check type into the summary's
                        // Integer key. A null or non-numeric value throws NumberFormatException,
                        // which ends the whole conversion.
                        subList = checkTimeSubMap.get(Integer.valueOf(bodyCheckType));
                        if (CollectionUtils.isNotEmpty(subList)) {
                            // The first summary row of the match supplies sourceId, cid and
                            // employer name. Without a match these keep the values the query
                            // returned, and settingStaffInfo later keys staff by that cid.
                            staffInfo.setSourceId(subList.get(0).getId());
                            staffInfo.setCid(subList.get(0).getCid());
                            staffInfo.setEmployerName(subList.get(0).getEmployerName());
                        }
                    }
                }
            }
        }
        creditCodeSubMap = null;
        orgSubMap = null;
        checkTimeSubMap = null;
        subList = null;
        // The org codes of the staff rows are looked up as third-party organizations keyed by
        // credit code. The resulting map goes to both settingStaffInfo and
        // settingPhcPhysicalCheck.
        List<String> orgCodeList = staffCheckInfoList.stream().map(PhcPhysicalStaffCheckInfo::getOrgCode).distinct().collect(Collectors.toList());
        Map<String, ThirdOrganization> thirdOrganizationMap = thirdOrganizationService.getMapByCreditCode(orgCodeList);
        //得到员工信息的map <身份证号,员工信息>
        Map<String, StaffInfo> siMap = settingStaffInfo(staffInfoList, staffCheckInfoList, thirdOrganizationMap);
        //按分组遍历人员体检信息
        settingPhcPhysicalCheck(reformItemBasicList, reformItemAcceptanceRecordList, phcPhysicalCheckList, phcPhysicalCheckDataList, phcPhysicalCheckDataResultList, staffCheckInfoList, thirdOrganizationMap, siMap);


        // Staff check rows are inserted after linking, so they carry the summary ids set above.
        phcPhysicalStaffCheckInfoService.batchInsertStaffCheckInfo(staffCheckInfoList);

        // The set of upper-cased ID cards from siMap tells batchInsertStaffInfo which people to
        // write, and the check data list is passed along with it.
        if (flag && CollectionUtils.isNotEmpty(siMap.keySet())) {
            phcPhysicalStaffCheckInfoService.batchInsertStaffInfo(staffInfoList, siMap.values().stream().map(s -> s.getStaffBasicInfo().getIdCard()).collect(Collectors.toSet()), phcPhysicalCheckDataList);
        }
        return set;
    }

    /**
     * sql转换企业信息
     *
     * @param unifiedSocialCcList
     */
    @Transactional(readOnly = false)
    public void convertedCompanyInfo(List<String> unifiedSocialCcList, Map<String, PhcPhysicalCheckV3221> creditCodeMap) {
        List<PhcPhysicalCompanyInfo> companyList = phcPhysicalCompanyInfoService.getCompanyInfoByCreditCode(unifiedSocialCcList);
        for (PhcPhysicalCompanyInfo companyInfo : companyList) {
            PhcPhysicalCheckV3221 check = creditCodeMap.get(companyInfo.getCreditCode());
            if (check != null) {
                companyInfo.setCid(check.getCid());
            }
        }
        phcPhysicalCompanyInfoService.batchUpdateOrInsertComInfo(companyList);
        List<PhcPhysicalEmployerInfo> employerList = phcPhysicalCompanyInfoService.getEmployerInfoByCreditCode(unifiedSocialCcList);
        phcPhysicalCompanyInfoService.batchUpdateOrInsertEmpInfo(employerList);
    }

    /**
     * @param reformItemBasicList
     * @param reformItemAcceptanceRecordList
     * @param phcPhysicalCheckList
     * @param phcPhysicalCheckDataList
     * @param phcPhysicalCheckDataResultList
     * @param staffCheckInfoList
     * @param thirdOrganizationMap
     * @param siMap
     * @description: 按企业、身份证号、体检时间、体检类型和结论分组遍历人员体检信息
     * @return: void
     */
    private void settingPhcPhysicalCheck(List<ReformItemBasic> reformItemBasicList, List<ReformItemAcceptanceRecord> reformItemAcceptanceRecordList, List<PhcPhysicalCheck> phcPhysicalCheckList, List<PhcPhysicalCheckData> phcPhysicalCheckDataList, List<PhcPhysicalCheckDataResult> phcPhysicalCheckDataResultList, List<PhcPhysicalStaffCheckInfo> staffCheckInfoList, Map<String, ThirdOrganization> thirdOrganizationMap, Map<String, StaffInfo> siMap) {
        Map<String, Map<String, Map<Date, Map<String, Map<String, List<PhcPhysicalStaffCheckInfo>>>>>> map = staffCheckInfoList.stream().collect(Collectors.groupingBy(PhcPhysicalStaffCheckInfo::getCreditCode, Collectors.groupingBy(PhcPhysicalStaffCheckInfo::getIdcardCode, Collectors.groupingBy(PhcPhysicalStaffCheckInfo::getCheckTime, Collectors.groupingBy(PhcPhysicalStaffCheckInfo::getBodyCheckType, Collectors.groupingBy(PhcPhysicalStaffCheckInfo::getConclusion))))));
        Map<String, String> itemMap = dictionaryService.getDictValueByCodeCache(10L);
        Map<String, String> jobMap = dictionaryService.getDictValueByCodeCache(9L);
        Map<String, String> bodyCheckTypeMap = dictionaryService.getDictValueByCodeCache(13L);
        for (Map.Entry<String, Map<String, Map<Date, Map<String, Map<String, List<PhcPhysicalStaffCheckInfo>>>>>> creditCodeEntry : map.entrySet()) {
            Set<Map.Entry<String, Map<Date, Map<String, Map<String, List<PhcPhysicalStaffCheckInfo>>>>>> idCardCodeSet = creditCodeEntry.getValue().entrySet();
            for (Map.Entry<String, Map<Date, Map<String, Map<String, List<PhcPhysicalStaffCheckInfo>>>>> idCardCodeEntry : idCardCodeSet) {
                Set<Map.Entry<Date, Map<String, Map<String, List<PhcPhysicalStaffCheckInfo>>>>> checkTimeSet = idCardCodeEntry.getValue().entrySet();
                for (Map.Entry<Date, Map<String, Map<String, List<PhcPhysicalStaffCheckInfo>>>> checkTimeEntry : checkTimeSet) {
                    Set<Map.Entry<String, Map<String, List<PhcPhysicalStaffCheckInfo>>>> bodyCheckTypeSet = checkTimeEntry.getValue().entrySet();
                    for (Map.Entry<String, Map<String, List<PhcPhysicalStaffCheckInfo>>> bodyCheckTypeEntry : bodyCheckTypeSet) {
                        Set<Map.Entry<String, List<PhcPhysicalStaffCheckInfo>>> conclusionSet = bodyCheckTypeEntry.getValue().entrySet();
                        for (Map.Entry<String, List<PhcPhysicalStaffCheckInfo>> conclusionEntry : conclusionSet) {
                            List<PhcPhysicalStaffCheckInfo> value = conclusionEntry.getValue();
                            if (CollectionUtils.isNotEmpty(value)) {
                            }
                        }
                    }
                }
            }
        }
    }

    private String setBusinessName(PhcPhysicalStaffCheckInfo phcPhysicalStaffCheckInfo, Integer year, Map<String, String> jobMap, Map<String, String> bodyCheckTypeMap) {
        String businessName = String.valueOf(year);
        String workName = "";
        if (!"99-9999".equals(phcPhysicalStaffCheckInfo.getJobCode())) {
            workName = jobMap.get(phcPhysicalStaffCheckInfo.getJobCode());
        } else {
            workName = phcPhysicalStaffCheckInfo.getOtherJobName();
        }
        if (StringUtils.isNotEmpty(phcPhysicalStaffCheckInfo.getWorkshop()) && StringUtils.isNotEmpty(workName)) {
            businessName = businessName + "-" + phcPhysicalStaffCheckInfo.getWorkshop() + "/" + workName;
        } else if (StringUtils.isNotEmpty(phcPhysicalStaffCheckInfo.getWorkshop())) {
            businessName = businessName + "-" + phcPhysicalStaffCheckInfo.getWorkshop();
        } else if (StringUtils.isNotEmpty(workName)) {
            businessName = businessName + "-" + workName;
        }
        String conclusionStr = "";
        if ("3".equals(phcPhysicalStaffCheckInfo.getConclusion())) {
            conclusionStr = "疑似职业病";
        } else if ("4".equals(phcPhysicalStaffCheckInfo.getConclusion())) {
            conclusionStr = "职业禁忌证";
        }
        return businessName + "-" + phcPhysicalStaffCheckInfo.getName() + "-" + bodyCheckTypeMap.get(phcPhysicalStaffCheckInfo.getBodyCheckType()) + "-" + conclusionStr;
    }

    /**
     * @param staffInfoList
     * @param staffCheckInfoList
     * @param thirdOrganizationMap
     * @description: 生成员工基本信息、员工信息、公司组织信息、工种和岗位信息
     * @return: java.util.Map<身份证号, 员工信息>
     */
    private Map<String, StaffInfo> settingStaffInfo(List<StaffInfo> staffInfoList, List<PhcPhysicalStaffCheckInfo> staffCheckInfoList, Map<String, ThirdOrganization> thirdOrganizationMap) {
        //岗位字典
        Map<String, String> jobMap = dictionaryService.getDictValueByCodeCache(9L);
        //身份证Map<身份证号,人员数据>
        Map<String, PhcPhysicalStaffCheckInfo> map = staffCheckInfoList.stream().peek(p -> p.setIdcardCode(p.getIdcardCode().toUpperCase()))
                .collect(Collectors.toMap(p -> p.getCid() + "-" + p.getIdcardCode(), Function.identity(), (c1, c2) -> c1.getCheckTime().compareTo(c2.getCheckTime()) > 0 ? c1 : c2));
        //身份证籍贯Map
        Map<String, String> idCardMap = sysAreaService.getNativePlaceByIdCards(map.values().stream().map(PhcPhysicalStaffCheckInfo::getIdcardCode).collect(Collectors.toSet()));
        //返回的Map <身份证号,员工信息>
        Map<String, StaffInfo> siMap = new HashMap<>();


        // Existing organizations and work roles are loaded once for all cids of the batch, keyed
        // as cid-workshop and cid-orgId-workName, as the key building below shows. New records are
        // put into the same maps, so later staff of the same company reuse them.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        /**
         * 查询已存在的 公司组组织信息
         * 查询已存在的 工种信息
         */
        Set<Long> cidSet = staffCheckInfoList.stream().map(PhcPhysicalStaffCheckInfo::getCid).collect(Collectors.toSet());
        //查询出的公司组织信息Map
        Map<String, CompanyOrganization> companyOrganizationMap = companyOrganizationService.getAllCompanyOrganizationByCids(cidSet);
        //查询出的工种信息Map
        Map<String, WorkRoleInfo> workRoleInfoMap = workRoleInfoService.getAllWorkRoleInfoByCids(cidSet);
        // The map holds one staff row per company and upper-cased ID card. When a person has
        // several rows in one company, the later check time wins; on equal times, the row met
        // later in the list wins. A null ID card throws NullPointerException during upper-casing.
        // One set of staff records is built for each person in each company.
        Set<Map.Entry<String, PhcPhysicalStaffCheckInfo>> entries = map.entrySet();
        // Each entry yields one StaffBasicInfo, StaffInfo, StaffBasicWork and StaffWorkRole, all
        // with fresh ids. StaffInfo links to the basic info and the basic work, the basic work to
        // its organization and current role, and the role to its WorkRoleInfo.
        for (Map.Entry<String, PhcPhysicalStaffCheckInfo> entry : entries) {
            String key = entry.getKey();
            PhcPhysicalStaffCheckInfo value = entry.getValue();
            //员工基本信息
            StaffBasicInfo sbi = new StaffBasicInfo();
            sbi.setId(idworker.nextId());
            sbi.setRealName(value.getName());
            // A null sex code throws NullPointerException. The value 男 gives gender 1, and any
            // other value gives 0.
            sbi.setGender(value.getSexCode().equals("男")?(byte)1:(byte)0);
            sbi.setIdCard(value.getIdcardCode().toUpperCase());
            // Marital codes 0 and 1 are swapped before storing: 0 becomes 1 with isMarried false,
            // and 1 becomes 0 with isMarried true. Other digits pass through unchanged with
            // isMarried true. A null code leaves maritalStatus unset and isMarried true, and a
            // non-numeric code makes Byte.parseByte throw NumberFormatException.
            String maritalStatusCode = value.getMaritalStatusCode();
            boolean isMarried = true;
            if(maritalStatusCode != null){
                if("0".equals(maritalStatusCode)){
                    maritalStatusCode = "1";
                    isMarried = false;
                }else if("1".equals(maritalStatusCode)){
                    maritalStatusCode = "0";
                }
                sbi.setMaritalStatus(Byte.parseByte(maritalStatusCode));
            }
            sbi.setIsMarried(isMarried);
            // Here age is taken against today, unlike the check-time age on staff check rows. A
            // parse failure is logged and leaves both birthday and age unset.
            if(StringUtils.isNotEmpty(value.getBirthday())){
                try {
                    Date date = DateUtils.StringToDate(value.getBirthday());
                    if(date != null){
                        sbi.setBirthday(date);
                        sbi.setAge(DateUtils.getAgeByDate(sbi.getBirthday()));
                    }
                } catch (Exception e) {
                    logger.info("生日转换出错：{},id:{}",value.getBirthday(),value.getId());
                    e.printStackTrace();
                }
            }
            // Native place is looked up only for IDs that pass IDCardUtil.isIDCard. The area key
            // is the first six characters followed by six zeros; for example, 123456... gives
            // 123456000000. Other IDs are logged and get no native place.
            String idcardCode = value.getIdcardCode();
            if(StringUtils.isNotEmpty(idcardCode) && IDCardUtil.isIDCard(idcardCode)){
                String nativePlace = idCardMap.get(value.getIdcardCode().substring(0, 6) + "000000");
                sbi.setNativePlace(nativePlace);
            }else{
                logger.info("身份证格式有误：{},id:{}",idcardCode,value.getId());
            }
            sbi.setIdcardType(value.getIdcardType());
            sbi.setMobile(value.getTelPhone());
            sbi.setCid(value.getCid());
            sbi.setCreateDate(new Date());
            sbi.setUpdateDate(new Date());
            sbi.setIsValid(true);
            sbi.setDataSource((byte) 1);
            // The job name comes from the job dictionary unless the job code is 99-9999, in which
            // case the free-text otherJobName is used. A code missing from the dictionary yields
            // null.
            String jobCode = value.getJobCode();
            String workName = "";
            if(!"99-9999".equals(jobCode)){
                workName = jobMap.get(jobCode);
            }else{
                workName = value.getOtherJobName();
            }
            sbi.setJobName(workName);
            //员工信息
            StaffInfo sInfo = new StaffInfo();
            sInfo.setId(idworker.nextId());
            sInfo.setStaffBasicId(sbi.getId());
            sInfo.setCid(value.getCid());
            // A person counts as third party, with outsource 1 and the employing unit's name as
            // other company, only when both employer credit codes are present and differ.
            // Otherwise both fields are cleared.
            if(StringUtils.isNotEmpty(value.getCreditCodeEmployer()) && StringUtils.isNotEmpty(value.getYrdwCreditCode())
                    && !value.getCreditCodeEmployer().equals(value.getYrdwCreditCode())){
                sInfo.setIsThirdParty(true);
                sInfo.setOutsource((byte)1);
                sInfo.setOtherCompany(value.getYrdwEmployerName());
            }else{
                sInfo.setIsThirdParty(false);
                sInfo.setOutsource(null);
                sInfo.setOtherCompany(null);
            }
            sInfo.setCheckStatus((byte)2);
            sInfo.setAddFrom(StaffAddFromEnum.wanda_physical_import.getValue().intValue());
            sInfo.setCreateDate(new Date());
            sInfo.setUpdateDate(new Date());
            sInfo.setIsValid(true);
            sInfo.setDataSource((byte) 1);
            //组织信息
            CompanyOrganization companyOrganization = new CompanyOrganization();
            // The organization key joins cid and workshop, for example 5-Assembly. When the key is
            // missing and the workshop is not empty, a new level-1 organization marked newAdd is
            // created and stored in the map. An empty workshop leaves an organization object with
            // no id, so the staff's orgId stays null.
            String comOrgKey = value.getCid()+"-"+value.getWorkshop();
            if(companyOrganizationMap.get(comOrgKey) == null){
                if(StringUtils.isNotEmpty(value.getWorkshop())){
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

            }else{
                companyOrganization = companyOrganizationMap.get(comOrgKey);
            }
            //员工组织信息
            StaffBasicWork staffBasicWork = new StaffBasicWork();
            staffBasicWork.setId(idworker.nextId());
            staffBasicWork.setCid(value.getCid());
            staffBasicWork.setStaffId(sInfo.getId());
            staffBasicWork.setWorkNo(value.getJobNumber());
            staffBasicWork.setOrgId(companyOrganization.getId());
            staffBasicWork.setCreateDate(new Date());
            staffBasicWork.setUpdateDate(new Date());
            staffBasicWork.setIsValid(true);
            staffBasicWork.setDataSource((byte) 1);
            //工作岗位信息
            WorkRoleInfo workRoleInfo = new WorkRoleInfo();
            // The work role key joins cid, organization id and work name, for example
            // 5-901-Welder, or 5-null-Welder without an organization. A new role is created only
            // for a non-empty work name. An existing role gains the staff's hazard code unless
            // that whole value is already one of its comma-separated codes: H1,H2 plus H3 gives
            // H1,H2,H3, while H2 leaves it unchanged. A role created earlier in this loop takes
            // this path for later staff too.
            String workRoleInfoKey = value.getCid()+"-"+companyOrganization.getId()+"-"+workName;
            if(workRoleInfoMap.get(workRoleInfoKey) == null){
                if(StringUtils.isNotEmpty(workName)){
                    workRoleInfo.setId(idworker.nextId());
                    workRoleInfo.setCid(value.getCid());
                    workRoleInfo.setOrgId(companyOrganization.getId());
                    workRoleInfo.setNewAdd(true);
                    workRoleInfo.setWorkName(workName);
                    workRoleInfo.setHarmFanctorIds(value.getContactHazardCode());
                    workRoleInfo.setCreateDate(new Date());
                    workRoleInfo.setUpdateDate(new Date());
                    workRoleInfo.setIsValid(true);
                    workRoleInfo.setDataSource((byte) 1);
                    workRoleInfoMap.put(workRoleInfoKey,workRoleInfo);
                }
            }else{
                workRoleInfo = workRoleInfoMap.get(workRoleInfoKey);
                if(StringUtils.isNotEmpty(workRoleInfo.getHarmFanctorIds())){
                    List<String> harmFanctorIdsList = Arrays.stream(workRoleInfo.getHarmFanctorIds().split(",")).distinct().toList();
                    if(!harmFanctorIdsList.contains(value.getContactHazardCode())){
                        workRoleInfo.setHarmFanctorIds(workRoleInfo.getHarmFanctorIds()+","+value.getContactHazardCode());
                    }
                }else{
                    workRoleInfo.setHarmFanctorIds(value.getContactHazardCode());
                }
            }
            //员工岗位信息
            StaffWorkRole staffWorkRole = new StaffWorkRole();
            staffWorkRole.setId(idworker.nextId());
            staffWorkRole.setCid(value.getCid());
            staffWorkRole.setStaffId(sInfo.getId());
            staffWorkRole.setWorkProperty((byte)1);
            staffWorkRole.setWorkRoleId(workRoleInfo.getId());
            staffWorkRole.setIsThirdParty(false);
            staffWorkRole.setIsHistory(false);
            staffWorkRole.setCreateDate(new Date());
            staffWorkRole.setUpdateDate(new Date());
            staffWorkRole.setIsValid(true);
            staffWorkRole.setDataSource((byte) 1);
            // The body check type is tested as a substring of 3,4, so 3 and 4 mark the role
            // NOWORKED, while 1, 2 or a null type mark it ONWORKING.
            if(value.getBodyCheckType() != null && "3,4".contains(value.getBodyCheckType())){
                staffWorkRole.setStatus(StaffWorkStatusEnum.NOWORKED.getValue());
            }else{
                staffWorkRole.setStatus(StaffWorkStatusEnum.ONWORKING.getValue());
            }
            //得到完整的员工实体
            sInfo.setStaffBasicInfo(sbi);
            staffWorkRole.setWorkRoleInfo(workRoleInfo);
            // The role keeps the source card id, which ties the staff record to the card it came
            // from.
            staffWorkRole.setWandaHealthCardSourceId(value.getCardId());
            staffBasicWork.setCompanyOrganization(companyOrganization);
            staffBasicWork.setCurrentStaffWorkRole(staffWorkRole);
            sInfo.setStaffBasicWork(staffBasicWork);
            //存放数据
            staffInfoList.add(sInfo);
            // The map is keyed by company and upper-cased ID card; the ID cards of its staff later
            // decide which staff base info batchInsertStaffInfo writes.
            siMap.put(key,sInfo);
        }
        return siMap;
    }

    /**
     * Years are queried only when a cid or credit code is given; otherwise an empty list comes
     * back.
     */
    public List<Integer> getYearList(PhcPhysicalCheckSearchVo searchVo) {
        List<Integer> yearList = new ArrayList<>();
        if (searchVo.getCid() != null || !StringUtils.isEmpty(searchVo.getUnifiedSocialCc())) {
            yearList = dao.getYearList(searchVo);
        }
        return yearList;
    }


    /**
     * Returns the cached body-check-type dictionary; searchVo does not change the result.
     */
    public Map<String, String> getBodyCheckTypeList(PhcPhysicalCheckSearchVo searchVo) {
        return dictionaryService.getDictValueByCodeCache(13L);
    }


    /**
     * Without a cid or credit code, an empty PageInfo is returned. Each row's label is looked up
     * with its Integer body check type turned into text, so 2 becomes the key 2. A code missing
     * from the dictionary leaves the label null.
     */
    public PageInfo<PhcPhysicalCheckV3221> getPageInfoBySearchVo(JqGridParam param, PhcPhysicalCheckSearchVo searchVo, Integer isSearchThirdMatch) {
        if (searchVo.getCid() == null && StringUtils.isEmpty(searchVo.getUnifiedSocialCc())) {
            return new PageInfo<>();
        }
        List<PhcPhysicalCheckV3221> list = getListDataBySearchVo(param, searchVo, isSearchThirdMatch);
        Map<String, String> bodyCheckTypeMap = dictionaryService.getDictValueByCodeCache(13L);
        for (PhcPhysicalCheckV3221 phcPhysicalCheckV3221 : list) {
            String value = bodyCheckTypeMap.get("" + phcPhysicalCheckV3221.getBodyCheckType());
            phcPhysicalCheckV3221.setBodyCheckTypeStr(value);
        }
        return new PageInfo<>(list);
    }

    public List<PhcPhysicalCheckV3221> getListDataBySearchVo(JqGridParam param, PhcPhysicalCheckSearchVo searchVo, Integer isSearchThirdMatch) {
        if (searchVo.getCid() == null && StringUtils.isEmpty(searchVo.getUnifiedSocialCc())) {
            return new ArrayList<>();
        }
        // PageHelper pages only the company query that follows. The matched-data query runs
        // unpaged, and only when isSearchThirdMatch equals 1, which Objects.equals checks
        // null-safely. Without matches, the company rows are returned alone, or an empty list when
        // that query returned null.
        PageHelper.startPage(param.getPage(), param.getRows());
        List<PhcPhysicalCheckV3221> companyPhyList = dao.getListDataBySearchVo(searchVo);
        List<PhcPhysicalCheckV3221> matchPhyList = Objects.equals(isSearchThirdMatch, 1) ? dao.getListDataAssociationMatchBySearchVo(searchVo) : null;
        boolean noMatch = matchPhyList == null || matchPhyList.isEmpty();
        if (noMatch) {
            return Optional.ofNullable(companyPhyList).orElse(Collections.emptyList());
        }
        // Merged matches come first, followed by the company's own rows. They go into the paged
        // list, so a PageInfo built from it keeps the paged query's count and page numbers.
        companyPhyList.addAll(0, mergePhyList(matchPhyList));
        return companyPhyList;
    }

    /**
     * 将第三方关联过来的职业健康体检数据 按照日期 数据id 进行分组求和
     *
     * @param matchPhyList
     * @return
     */
    private List<PhcPhysicalCheckV3221> mergePhyList(List<PhcPhysicalCheckV3221> matchPhyList) {
        // Matched rows are grouped by id, data source and check time, and each group becomes one
        // copy of its first row. numberOfCheck, numberOfYszyb, numberOfYsjjz and numberOfXfc are
        // summed over the group, while every other field, the man and woman counts included, comes
        // from the first row. Example: two rows with the same key and 4 and 6 checks give one row
        // with 10. The output order follows the HashMap, not the input.
        Map<String, List<PhcPhysicalCheckV3221>> listByIdTime = matchPhyList.stream().collect(Collectors.groupingBy(l -> l.getId() + "_" + l.getDataSource() + "_" + l.getCheckTime()));
        List<PhcPhysicalCheckV3221> retList = new ArrayList<>();
        for (Map.Entry<String, List<PhcPhysicalCheckV3221>> oneList : listByIdTime.entrySet()) {
            String key = oneList.getKey();
            List<PhcPhysicalCheckV3221> value = oneList.getValue();
            PhcPhysicalCheckV3221 phy = new PhcPhysicalCheckV3221();
            BeanUtils.copyBeanProp(phy, value.get(0));
            int checkNum = 0;
            int zybNum = 0;
            int jjzNum = 0;
            int reviewNum = 0;
            for (PhcPhysicalCheckV3221 v : value) {
                checkNum += v.getNumberOfCheck();
                zybNum += v.getNumberOfYszyb();
                jjzNum += v.getNumberOfYsjjz();
                reviewNum += v.getNumberOfXfc();
            }
            phy.setNumberOfCheck(checkNum);
            phy.setNumberOfYszyb(zybNum);
            phy.setNumberOfYsjjz(jjzNum);
            phy.setNumberOfXfc(reviewNum);
            retList.add(phy);
        }

        return retList;
    }

    /**
     * Builds the detail view of one summary row; a null id returns an empty model. Conclusion
     * counts replace the stored numbers on the returned check, each counting distinct people: 1, 5
     * and 6 count as other, 2 as numberOfXfc, 3 as numberOfYszyb and 4 as numberOfYsjjz. Rows of
     * data source 2 are counted from their own staff rows; other rows are counted from
     * dao.getNumberOfCheck.
     */
    public PhcPhysicalViewModel getViewById(PhcPhysicalCheckSearchVo searchVo) {
        PhcPhysicalViewModel model = new PhcPhysicalViewModel();
        if (searchVo.getId() == null) {
            return model;
        }
        int numberOfOther = 0;
        int numberOfFc = 0;
        int numberOfYszyb = 0;
        int numberOfYsjjz = 0;
        PhcPhysicalCheckV3221 check = getById(searchVo.getId());
        Map<String, String> bodyCheckTypeMap = dictionaryService.getDictValueByCodeCache(13L);
        check.setBodyCheckTypeStr(bodyCheckTypeMap.get("" + check.getBodyCheckType()));
        model.setCheck(check);
        List<PhcPhysicalStaffCheckInfo> staffInfoList = phcPhysicalStaffCheckInfoService.getStaffCheckInfoListByCheckId(searchVo.getId());
        if (check.getDataSource() != null && check.getDataSource() == (byte) 2) {
            numberOfOther = getNumber4Conclusion(staffInfoList, Arrays.asList("1", "5", "6"));
            numberOfFc = getNumber4Conclusion(staffInfoList, Arrays.asList("2"));
            numberOfYszyb = getNumber4Conclusion(staffInfoList, Arrays.asList("3"));
            numberOfYsjjz = getNumber4Conclusion(staffInfoList, Arrays.asList("4"));
        } else {
            List<PhcPhysicalStaffCheckInfo> numberOfCheckList = dao.getNumberOfCheck(searchVo.getId());
            numberOfOther = getNumber4Conclusion(numberOfCheckList, Arrays.asList("1", "5","6"));
            numberOfFc = getNumber4Conclusion(numberOfCheckList, Arrays.asList("2"));
            numberOfYszyb = getNumber4Conclusion(numberOfCheckList, Arrays.asList("3"));
            numberOfYsjjz = getNumber4Conclusion(numberOfCheckList, Arrays.asList("4"));
        }
        PhcPhysicalCompanyInfo companyInfo = phcPhysicalCompanyInfoService.getOneComInfoByCreditCode(check.getCreditCode());
        // When no company info exists, or it has no employer name, the name and address are taken
        // from the company of the check's cid; the info object is created if needed.
        if (Objects.isNull(companyInfo) || StringUtil.isEmpty(companyInfo.getEmployerName())) {
            if (Objects.isNull(companyInfo)) {
                companyInfo = new PhcPhysicalCompanyInfo();
            }
            Company company = companyService.getById(check.getCid());
            companyInfo.setEmployerName(company.getName());
            companyInfo.setAddress(company.getRegisterAddress());
        }
        model.setCompanyInfo(companyInfo);
        // With no staff rows, the model returns here without item names, the hazard string or the
        // recounted numbers being set on it.
        if (CollectionUtils.isEmpty(staffInfoList)) {
            return model;
        }
        //体检项拼接字符串
        Map<String, String> itemMap = dictionaryService.getDictValueByCodeCache(10L);
        Set<String> itemIdSet = new HashSet<>();
        // Item ids are comma-split and mapped to names through the check item dictionary. The set
        // drops repeated names, and unknown ids add a single null.
        for (PhcPhysicalStaffCheckInfo checkInfo : staffInfoList) {
            if (StringUtils.isNotEmpty(checkInfo.getItemId())) {
                String[] split = checkInfo.getItemId().split(",");
                for (String itemId : split) {
                    itemIdSet.add(itemMap.get(itemId));
                }
            }
        }
        //危害因素拼接字符串
        if (CollectionUtils.isNotEmpty(staffInfoList)) {
            List<String> hazardCodes = staffInfoList.stream().map(PhcPhysicalStaffCheckInfo::getContactHazardCode).distinct()
                    .collect(Collectors.toList());
            // Hazard names come from the dictionary service for data source 1. For any other
            // source they come from the harm factor service, with the distinct codes comma-joined.
            String contactHazardCodeStr = check.getDataSource() != null && check.getDataSource() == (byte) 1 ? dictionaryService.getContactHazardCodes(hazardCodes) : harmFactorService.getHarmNames(StringUtil.join(hazardCodes,","));
            model.setHazardCodeStr(contactHazardCodeStr);
        }
        //结果放入 PhcPhysicalViewModel
        model.setItemNameStr(StringUtils.join(itemIdSet));
        model.setNumberOfOther(numberOfOther);
        model.getCheck().setNumberOfXfc(numberOfFc);
        model.getCheck().setNumberOfYsjjz(numberOfYsjjz);
        model.getCheck().setNumberOfYszyb(numberOfYszyb);

        return model;
    }

    /**
     * Counts distinct ID-card-plus-name strings among rows whose conclusion is in the list. For
     * example, the same person listed twice with conclusion 3 counts once.
     */
    private int getNumber4Conclusion(List<PhcPhysicalStaffCheckInfo> checkInfoList, List<String> conclusionList) {
        return (int) checkInfoList.stream().filter(checkInfo -> conclusionList.contains(checkInfo.getConclusion())).map(item -> item.getIdcardCode() + item.getName()).distinct().count();
    }

    /**
     * Detail view that also serves data matched from another company. When the id is not a valid
     * row of the given credit code, the stored row serves only as a template. A copy of it gets
     * numberOfCheck, man and woman counts, numberOfYszyb, numberOfYsjjz and numberOfXfc recounted
     * from the staff rows returned for the search. Otherwise the stored row is used as it is.
     */
    public PhcPhysicalViewModel getViewAssociativeMatchDataById(PhcPhysicalCheckSearchVo searchVo, Integer isSearchThirdMatch) {
        PhcPhysicalViewModel model = new PhcPhysicalViewModel();
        if (searchVo.getId() == null) {
            return model;
        }
        Example example = new Example(PhcPhysicalCheckV3221.class);
        example.createCriteria()
                .andEqualTo("isValid", true)
                .andEqualTo("id", searchVo.getId())
                .andEqualTo("creditCode", searchVo.getUnifiedSocialCc());
        List<PhcPhysicalCheckV3221> companyPhyList = getListByExample(example);
        List<PhcPhysicalStaffCheckInfo> staffInfoList = phcPhysicalStaffCheckInfoService.getStaffCheckInfoListByCheck(searchVo, isSearchThirdMatch);

        boolean noCom = companyPhyList == null || companyPhyList.isEmpty();
        //是否组装数据
        PhcPhysicalCheckV3221 check;
        if (noCom) {
            check = new PhcPhysicalCheckV3221();
            PhcPhysicalCheckV3221 template = getById(searchVo.getId());
            int maleNum = 0;
            int femaleNum = 0;
            int zybNum = 0;
            int jjzNum = 0;
            int reviewNum = 0;
            for (PhcPhysicalStaffCheckInfo s : staffInfoList) {
                // Only sex codes 男 and 女 are counted; other values add to neither. Conclusions are
                // compared with the enum codes as text, and numberOfCheck is the plain row count,
                // not distinct people.
                maleNum += "男".equals(s.getSexCode()) ? 1 : 0;
                femaleNum += "女".equals(s.getSexCode()) ? 1 : 0;
                zybNum += PhyPhcCheckConclusionEnum.YSZYB.getCode().toString().equals(s.getConclusion()) ? 1 : 0;
                jjzNum += PhyPhcCheckConclusionEnum.ZYJJZ.getCode().toString().equals(s.getConclusion()) ? 1 : 0;
                reviewNum += PhyPhcCheckConclusionEnum.REVIEW.getCode().toString().equals(s.getConclusion()) ? 1 : 0;
            }
            BeanUtils.copyBeanProp(check, template);
            check.setNumberOfCheck(staffInfoList.size());
            check.setNumberOfMan(maleNum);
            check.setNumberOfWoman(femaleNum);
            check.setNumberOfYszyb(zybNum);
            check.setNumberOfYsjjz(jjzNum);
            check.setNumberOfXfc(reviewNum);
        } else {
            check = getById(searchVo.getId());
        }
        Map<String, String> bodyCheckTypeMap = dictionaryService.getDictValueByCodeCache(13L);
        check.setBodyCheckTypeStr(bodyCheckTypeMap.get("" + check.getBodyCheckType()));
        model.setCheck(check);
        PhcPhysicalCompanyInfo companyInfo = phcPhysicalCompanyInfoService.getOneComInfoByCreditCode(check.getCreditCode());
        model.setCompanyInfo(companyInfo);
        if (CollectionUtils.isEmpty(staffInfoList)) {
            return model;
        }
        //体检项拼接字符串
        Map<String, String> itemMap = dictionaryService.getDictValueByCodeCache(10L);
        Set<String> itemIdSet = new HashSet<>();
        //按身份证号去重统计人数
        Set<String> numberOfOtherSet = staffInfoList.stream().filter(checkInfo1 -> "1".equals(checkInfo1.getConclusion()) || "5".equals(checkInfo1.getConclusion())).map(PhcPhysicalStaffCheckInfo::getIdcardCode).collect(Collectors.toSet());
        for (PhcPhysicalStaffCheckInfo checkInfo : staffInfoList) {
            if (StringUtils.isNotEmpty(checkInfo.getItemId())) {
                String[] split = checkInfo.getItemId().split(",");
                for (String itemId : split) {
                    itemIdSet.add(itemMap.get(itemId));
                }
            }
        }
        //危害因素拼接字符串
        String contactHazardCodeStr = dictionaryService.getContactHazardCodes(staffInfoList.stream().map(PhcPhysicalStaffCheckInfo::getContactHazardCode).distinct()
                .collect(Collectors.toList()));
        //结果放入 PhcPhysicalViewModel
        model.setHazardCodeStr(contactHazardCodeStr);
        model.setItemNameStr(StringUtils.join(itemIdSet));
        model.setNumberOfOther(numberOfOtherSet.size());

        return model;
    }

    /**
     * Undoes the conversion of repeated cards for the given credit codes, then converts again.
     * From the cards it finds the linked check ids and all staff check rows of those checks, and
     * logs one row per originally found card. It then resets the linked cards, deletes the checks,
     * the staff check rows, the staff records matching cid and encrypted ID card, and the risk
     * data, and finally reconverts. It returns the codes convertedData handled, or an empty list
     * when any stage finds nothing.
     */
    @Transactional
    public List<String> resetRepeatedData(List<String> unifiedSocialCcsList) throws Exception {
        logger.error("重置错误体检数据开始");
        List<WandaHealthCard> wandaHealthCardList = dao.selectWandaHealthCardList(unifiedSocialCcsList);
        if (CollectionUtils.isEmpty(wandaHealthCardList)) {
            return Collections.emptyList();
        }
        List<String> wandaSourceIdList = wandaHealthCardList.stream()
                .map(WandaHealthCard::getSourceId)
                .collect(Collectors.toList());
        List<Long> checkIdList = dao.queryCheckIdByWandaSourceId(wandaSourceIdList);
        if (CollectionUtils.isEmpty(checkIdList)) {
            return Collections.emptyList();
        }
        //需要重置的体检人员信息
        List<PhcPhysicalStaffCheckInfo> staffCheckInfoList = dao.queryStaffCheckInfoByCheckId(checkIdList);

        List<Long> staffCheckIdList = staffCheckInfoList.stream().map(PhcPhysicalStaffCheckInfo::getId).distinct().collect(Collectors.toList());
        // The card ids of all staff rows of those checks can reach beyond the cards found at
        // first; every one of them is reset below.
        List<String> allWandaSourceIdList = staffCheckInfoList.stream().map(PhcPhysicalStaffCheckInfo::getCardId).distinct().collect(Collectors.toList());

        //按卡号去重
        Map<String, PhcPhysicalStaffCheckInfo> map = new HashMap<>();
        // Only the first staff row per card, and only for cards found at first, enters the log.
        // Its createDate is set to now before insertBatchLog.
        for (PhcPhysicalStaffCheckInfo phcPhysicalStaffCheckInfo : staffCheckInfoList) {
            String key = phcPhysicalStaffCheckInfo.getCardId();
            if (!map.containsKey(key) && wandaSourceIdList.contains(key)) {
                phcPhysicalStaffCheckInfo.setCreateDate(new Date());
                map.put(key, phcPhysicalStaffCheckInfo);
            }
        }
        List<PhcPhysicalStaffCheckInfo> delLog = new ArrayList<>(map.values());
        logger.error("删除数据打印--->{}", delLog);
        if (CollectionUtils.isEmpty(delLog)) {
            return Collections.emptyList();
        }
        dao.insertBatchLog(delLog);
        logger.error("重置错误体检数据源id--->{}", allWandaSourceIdList);
        //重置wanda_health_card
        dao.resetWandaHealthCard(allWandaSourceIdList, (byte) 0);
        //删除体检主数据
        dao.delCheck(checkIdList);
        //删除体检明细
        dao.delStaffCheckInfo(staffCheckIdList);
        // 通过 idCard code 关联到 人员信息 进行删除
        List<String> idCardList = delLog.stream().map(PhcPhysicalStaffCheckInfo::getIdcardCode).distinct().collect(Collectors.toList());
        List<Long> cidList = delLog.stream().map(PhcPhysicalStaffCheckInfo::getCid).distinct().collect(Collectors.toList());
        List<String> creditCodeEmployerList = delLog.stream().map(PhcPhysicalStaffCheckInfo::getCreditCodeEmployer).distinct().collect(Collectors.toList());
        // ID cards are encrypted with SpringEncryptUtils before queryNeedDelStaff, which receives
        // only the encrypted values.
        List<String> idCardEncs = new ArrayList<>();
        if (CollectionUtil.isNotEmpty(idCardList)) {
            for (String idCard : idCardList) {
                String encs = SpringEncryptUtils.encrypt(idCard);
                idCardEncs.add(encs);
            }
        }
        List<PhcPhysicalStaffCheckInfo> delStaff = dao.queryNeedDelStaff(cidList, idCardEncs);
        if (CollectionUtils.isNotEmpty(delStaff)) {
            List<Long> delStaffIdList = delStaff.stream().map(PhcPhysicalStaffCheckInfo::getId).distinct().collect(Collectors.toList());
            dao.delStaffBasic(delStaffIdList);
            dao.delStaffInfo(delStaffIdList);
        }
        //风险识别数据处理
        dao.delRisk(wandaSourceIdList, cidList);
        dao.delRiskSource(wandaSourceIdList, cidList);
        logger.error("重置错误体检数据结束");
        //移除后 进行更新操作
        if (CollectionUtils.isNotEmpty(creditCodeEmployerList)) {
            // Reconversion covers the employer credit codes of the logged rows. The null page and
            // size make it read every resolved code.
            return convertedData(creditCodeEmployerList, null, null);
        }
        return Collections.emptyList();
    }

    /**
     * Splits the comma list of credit codes, which stays null when the text is empty, and counts
     * pages of five: 12 rows give ceil(12 / 5) = 3 rounds. Each round runs convertedData in its
     * own REQUIRES_NEW transaction when a transaction manager exists, and otherwise inside this
     * method's transaction.
     */
    @Override
    @Transactional(readOnly = false)
    public void phcPhysicalCheckTask(String unifiedSocialCcs, Date endTime) {
        logger.error("进入service方法");
        List<String> unifiedSocialCcList = null;
        if (StringUtils.isNotEmpty(unifiedSocialCcs)) {
            unifiedSocialCcList = Arrays.asList(unifiedSocialCcs.split(","));
        }
        Integer page = 1;
        Integer pageSize = 5;
        Integer currentPage = 1;
        //查询获取分页总数
        int num = dao.countNum(unifiedSocialCcList, page, pageSize);
        int pages = (int) Math.ceil(num * 1.0 / pageSize);
        logger.error("分页查询结果：{}页", pages);
        for (int i = 1; i <= pages; i++) {
            logger.error("开始循环：{}页", i);
            TransactionStatus status = null;
            try {
                if (transactionManager != null) {
                    //开启事务
                    DefaultTransactionDefinition def = new DefaultTransactionDefinition();
                    def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
                    status = transactionManager.getTransaction(def);
                    logger.error("事务状态：{}", status.toString());
                }
                logger.error("开始转换业务");
                //执行业务
                convertedData(unifiedSocialCcList, currentPage, pageSize);
                //手动提交
                if (status != null) {
                    transactionManager.commit(status);
                    logger.error(i + "页事务提交");
                }
                logger.error("转换完成");
            } catch (Exception e) {
                e.printStackTrace();
                String join = StringUtils.join(Arrays.stream(e.getStackTrace())
                        .map(StackTraceElement::toString)
                        .collect(Collectors.toList()), "\n");
                logger.error("体检转换失败：{},{}", e.getMessage(), join);
                //手动回滚
                if (status != null) {
                    transactionManager.rollback(status);
                    logger.error(i + "页事务回滚");
                }
                //失败的页跳过
                currentPage++;
            }
        }
    }

    /**
     * Runs in two phases over the non-null credit codes from getResetRepeatedDataCreditCode. Phase
     * one calls resetRepeatedData on groups of three codes, each group in its own REQUIRES_NEW
     * transaction, and collects the codes reconverted by groups that got past that call. Phase two
     * takes the collected codes, again three at a time, and runs
     * fcythPatientBasicInfoService.convertData per code. It then regenerates key reforms for the
     * current year and calls againJudgeFCCompany for the companies found.
     */
    @Override
    public void phcPhysicalCheckResetTask(String unifiedSocialCcs, Date endTime) {
        List<String> unifiedSocialCcList = null;
        if (StringUtils.isNotEmpty(unifiedSocialCcs)) {
            unifiedSocialCcList = Arrays.asList(unifiedSocialCcs.split(","));
        }
        List<PhcPhysicalCheckV3221> resetRepeatedDataCreditCode = dao.getResetRepeatedDataCreditCode(unifiedSocialCcList);
        List<String> resetCodeList = resetRepeatedDataCreditCode.stream()
                .filter(p -> ObjectUtil.isNotNull(p.getCreditCode()))
                .map(PhcPhysicalCheckV3221::getCreditCode)
                .collect(Collectors.toList());
        List<String> resetCodeLists = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(resetCodeList)) {
            // Lists.partition returns consecutive views of up to three codes, so seven codes give
            // groups of 3, 3 and 1.
            List<List<String>> partition = Lists.partition(resetCodeList, 3);
            logger.error("重置查询结果：{}页", partition.size());
            for (int i = 0; i < partition.size(); i++) {
                TransactionStatus status = null;
                List<String> codeList = partition.get(i);
                try {
                    if (transactionManager != null) {
                        DefaultTransactionDefinition def = new DefaultTransactionDefinition();
                        def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
                        status = transactionManager.getTransaction(def);
                        logger.error("事务状态：{}", status.toString());
                    }
                    logger.error("开始数据重置业务");
                    // resetRepeatedData is called on this, so its @Transactional is not applied
                    // through the proxy. The manual transaction, when present, holds the reset and
                    // the reconversion together.
                    List<String> list = resetRepeatedData(codeList);
                    if (CollectionUtils.isNotEmpty(list)) {
                        resetCodeLists.addAll(list);
                    }
                    if (status != null) {
                        transactionManager.commit(status);
                        logger.error((i + 1) + "页数据重置业务事务提交");
                    }
                    logger.error("重置完成");
                } catch (Exception e) {
                    e.printStackTrace();
                    String join = StringUtils.join(Arrays.stream(e.getStackTrace())
                            .map(StackTraceElement::toString)
                            .collect(Collectors.toList()), "\n");
                    logger.error("重置转换失败：{},{}", e.getMessage(), join);
                    //手动回滚
                    if (status != null) {
                        transactionManager.rollback(status);
                        logger.error((i + 1) + "页重置事务回滚");
                    }
                }
            }
        }
        //踢出数据之后判断剩余数据
        if (CollectionUtils.isNotEmpty(resetCodeLists)) {
            List<List<String>> partition = Lists.partition(resetCodeLists, 3);
            logger.error("判断体检数据业务事务：{}页", partition.size());
            for (int i = 0; i < partition.size(); i++) {
                TransactionStatus status = null;
                List<String> codeList = partition.get(i);
                try {
                    if (transactionManager != null) {
                        DefaultTransactionDefinition def = new DefaultTransactionDefinition();
                        def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
                        status = transactionManager.getTransaction(def);
                        logger.error("事务状态：{}", status.toString());
                    }
                    logger.error("开始判断体检数据业务事务");
                    for (String code : codeList) {
                        fcythPatientBasicInfoService.convertData(code, true);
                    }
                    List<Company> companyList = companyService.getListByUnifiedSocialCc(codeList);
                    if (CollectionUtils.isNotEmpty(companyList)) {
                        List<Long> cidList = companyList.stream()
                                .map(Company::getId)
                                .distinct()
                                .collect(Collectors.toList());
                        reformItemBasicNewService.divideBatchGenKeyReform(cidList, ReformGenerationSourceEnum.TJ.getValue(), LocalDateTime.now().getYear(), ReformDataSourceEnum.KEYFACTORY.getValue());
                        fcythPatientSuspectedApplyService.againJudgeFCCompany(cidList,1L, FcythChangeTypeEnum.EXIT_AFTER_UPDATE.getKey());

                    }

                    if (status != null) {
                        transactionManager.commit(status);
                        logger.error((i + 1) + "页判断体检数据业务事务提交");
                    }
                    logger.error("判断体检数据业务事务完成");
                } catch (Exception e) {
                    e.printStackTrace();
                    String join = StringUtils.join(Arrays.stream(e.getStackTrace())
                            .map(StackTraceElement::toString)
                            .collect(Collectors.toList()), "\n");
                    logger.error("判断体检数据业务事务转换失败：{},{}", e.getMessage(), join);
                    //手动回滚
                    if (status != null) {
                        transactionManager.rollback(status);
                        logger.error((i + 1) + "页判断体检数据业务事务回滚");
                    }
                }
            }
        }
    }

    /**
     * Needs a cid or credit code; otherwise it returns an empty model. A null year becomes the
     * current year, and a year of 0 is passed on as null; searchVo is changed in place. A null
     * result becomes an empty model.
     */
    @Override
    public PhcPhysicalStatisticsModel getStatisticsModel(PhcPhysicalCheckSearchVo searchVo) {
        if (searchVo.getCid() == null && StringUtils.isEmpty(searchVo.getUnifiedSocialCc())) {
            return new PhcPhysicalStatisticsModel();
        }
        if (searchVo.getYear() == null) {
            searchVo.setYear(LocalDateTime.now().getYear());
        }
        if (searchVo.getYear() == 0) {
            searchVo.setYear(null);
        }
        PhcPhysicalStatisticsModel statisticsModel = dao.getStatisticsModel(searchVo);
        if (statisticsModel == null) {
            return new PhcPhysicalStatisticsModel();
        }
        return statisticsModel;
    }

    public Map<Long, PhcPhysicalCheckV3221> getCheckMapByCid(List<Long> cidList) {
        if (CollectionUtils.isEmpty(cidList)) {
            return new HashMap<>();
        }
        return dao.getCheckMapByCid(cidList);
    }

    /**
     * Counts over a window from 365 days before now up to now, with both ends formatted as
     * yyyy-MM-dd HH:mm:ss, alongside the area, level and year filters.
     */
    public int getHcCheckNumByByAreaAndYear(Long areaId, Byte areaLevel, Integer year, Byte finalOwnLevel) {
        Date today = new Date();
        Date nextDate = DateUtil.getNextDate(today, -365);
        return dao.getHcCheckNumByByAreaAndYear(areaId, areaLevel, year,
                finalOwnLevel, DateUtil.format(nextDate, "yyyy-MM-dd HH:mm:ss"), DateUtil.format(today, "yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * For each cid with check time rows, gives the earliest and latest check time among the rows
     * from getCheckTimeByCids, plus the number of distinct ID cards checked in that cid's latest
     * check year. A cid that getMaxCheckYear returns twice keeps its last year. Cids without staff
     * rows in that year get 0. If no staff rows come back at all, the map is returned with num
     * unset.
     */
    public Map<Long, PhyPhcCheckCompanyInfo> getPhyPhcCompanyInfo(Long cid) {
        //体检结束时间&&起始时间
        Map<Long, PhyPhcCheckCompanyInfo> resultMap = new HashMap<>();
        List<CidYear> cidYears = dao.getMaxCheckYear(cid);
        if (CollectionUtils.isEmpty(cidYears)) {
            return new HashMap<>();
        }
        Map<Long, Integer> cidYearMap = new HashMap<>();
        for (CidYear cidYear:cidYears){
            cidYearMap.put(cidYear.getCid(),cidYear.getYear());
        }
        List<PhcPhysicalCheckV3221> list = dao.getCheckTimeByCids(cidYearMap.keySet());
        Map<Long, List<PhcPhysicalCheckV3221>> CheckTimeMap = list.stream().collect(Collectors.groupingBy(PhcPhysicalCheckV3221::getCid));
        for (Long cidKey : CheckTimeMap.keySet()) {
            PhyPhcCheckCompanyInfo info = new PhyPhcCheckCompanyInfo();
            List<PhcPhysicalCheckV3221> itemList = CheckTimeMap.get(cidKey);
            if (CollectionUtils.isEmpty(itemList)) {
                continue;
            }
            Date endTime = itemList.stream().max(Comparator.comparing(PhcPhysicalCheckV3221::getCheckTime)).get().getCheckTime();
            Date beginTime = itemList.stream().min(Comparator.comparing(PhcPhysicalCheckV3221::getCheckTime)).get().getCheckTime();
            info.setBeginTime(beginTime);
            info.setEndTime(endTime);
            resultMap.put(cidKey, info);
        }
        //人数查询
        List<Long> cidList = new ArrayList<>(cidYearMap.keySet());
        List<PhcPhysicalStaffCheckInfo> staffInfoList = new ArrayList<>();
        // Staff rows are fetched in chunks of at most 1000 cids.
        List<List<Long>> lists = subList(cidList);
        for (List<Long> cids : lists) {
            staffInfoList.addAll(phcPhysicalStaffCheckInfoMapper.getStaffInfoByCids(cids));
        }
        if (CollectionUtils.isEmpty(staffInfoList)) {
            return resultMap;
        }
        Map<Long, List<PhcPhysicalStaffCheckInfo>> staffMap = staffInfoList.stream().collect(Collectors.groupingBy(PhcPhysicalStaffCheckInfo::getCid));
        for (Long cidKey : resultMap.keySet()) {
            List<PhcPhysicalStaffCheckInfo> phcPhysicalStaffCheckInfos = staffMap.get(cidKey);
            int num = 0;
            if (CollectionUtils.isNotEmpty(phcPhysicalStaffCheckInfos)) {
                //按最大体检年份筛选并按身份证号去重
                Integer year = cidYearMap.get(cidKey);
                // A cid's rows are kept when the year of their check time equals the cid's latest
                // year. They are then deduplicated through a TreeSet ordered by ID card, so the
                // size is the number of distinct ID cards.
                num = phcPhysicalStaffCheckInfos.stream().filter(item ->  (DateUtils.getYear(item.getCheckTime())) == year).collect(Collectors.collectingAndThen(
                        Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(PhcPhysicalStaffCheckInfo::getIdcardCode))),ArrayList::new)).size();
            }
            PhyPhcCheckCompanyInfo info = resultMap.get(cidKey);
            info.setNum(num);
            resultMap.put(cidKey, info);
        }
        return resultMap;
    }

    /**
     * Maps the incoming detail onto a summary row, adds or updates it, and returns a detail
     * rebuilt from the saved row.
     */
    @Transactional(readOnly = false)
    public CheckDetailInfo saveInfo(CheckDetailInfo checkDetail) {
        PhcPhysicalCheckV3221 checkV3221 = oldCheck2CheckV3221(checkDetail);
        checkV3221 = saveOrUpdate(checkV3221);
        return v3221Check2OldCheck(checkV3221);
    }

    /**
     * Loads the existing staff row for dataId when one is given, and links it to the summary whose
     * sourceId is the result's checkId, taking the credit code from that summary's company. A row
     * with an id is updated and one without is added. A null dataId stores the card id as the text
     * null.
     */
    @Transactional(readOnly = false)
    public void saveResult(CheckDataResultInfo resultInfo) {
        PhcPhysicalStaffCheckInfo staffCheckInfo = new PhcPhysicalStaffCheckInfo();
        if (resultInfo.getDataId() != null) {
            staffCheckInfo = phcPhysicalStaffCheckInfoService.getByCardIdWhereSource2(resultInfo.getDataId());
        }
        PhcPhysicalCheckV3221 checkV3221 = getBySourceId(resultInfo.getCheckId());
        staffCheckInfo.setCheckTime(checkV3221.getCheckTime());
        staffCheckInfo.setSourceId(checkV3221.getId());
        staffCheckInfo.setCardId(resultInfo.getDataId()+"");
        Company company = phcPhysicalStaffCheckInfoMapper.selectCompanyInfoByCid(checkV3221.getCid());
        if (company != null) {
            String ucc = company.getUnifiedSocialCc();
            staffCheckInfo.setCreditCode(ucc);
        }
        convert2V3221(resultInfo, staffCheckInfo, checkV3221);
        if (staffCheckInfo.getId() != null) {
            phcPhysicalStaffCheckInfoService.update(staffCheckInfo);
        } else {
            phcPhysicalStaffCheckInfoService.add(staffCheckInfo);
        }
    }

    /**
     * A null grid parameter gives an empty page. Otherwise the dao query is paged, and each row's
     * comma-separated employer ids are expanded into company models.
     */
    public PageInfo<CheckListInfo> thirdOrgPage(JqGridParam jparam, PageCheckListParam param) {
        if (jparam == null) {
            return new PageInfo<>();
        }
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<CheckListInfo> infoList = dao.thirdOrgPage(param);
        for (CheckListInfo checkListInfo : infoList) {
            if (StringUtils.isNotEmpty(checkListInfo.getEmployerIds())) {
                List<CompanySuperviseModel> companys = getCompanys(checkListInfo.getEmployerIds());
                checkListInfo.setEmployers(companys);
            }
        }
        return new PageInfo<>(infoList);
    }

    /**
     * A null id means a new row, and add's result is returned. Otherwise the row is updated and
     * the same instance is returned.
     */
    private PhcPhysicalCheckV3221 saveOrUpdate(PhcPhysicalCheckV3221 checkV3221) {
        if (checkV3221.getId() == null) {
            return add(checkV3221);
        } else {
            update(checkV3221);
            return checkV3221;
        }
    }

    /**
     * Rebuilds a detail from a summary row. orgCode holds the hospital id as text, as
     * oldCheck2CheckV3221 stores it, so Long.parseLong throws NumberFormatException for any other
     * code. A single CheckTypeCount carries the should-check count, body check type, check name
     * and report files, and is set both as the detail's count and as the only entry of its list.
     */
    private CheckDetailInfo v3221Check2OldCheck(PhcPhysicalCheckV3221 checkV3221) {
        CheckDetailInfo checkDetailInfo = new CheckDetailInfo();
        checkDetailInfo.setId(checkV3221.getId());
        String employerId = checkV3221.getEmployerId();
        checkDetailInfo.setEmployers(getCompanys(employerId));
        checkDetailInfo.setCompanyType((byte) 2);
        checkDetailInfo.setHospital(Long.parseLong(checkV3221.getOrgCode()));
        ThirdOrganization org = thirdOrganizationService.getById(Long.parseLong(checkV3221.getOrgCode()));
        checkDetailInfo.setHospitalName(org == null ? null : org.getName());
        checkDetailInfo.setCid(checkV3221.getCid());
        checkDetailInfo.setCompanyName(checkV3221.getEmployerName());
        checkDetailInfo.setIsRecheck(checkV3221.getIsRecheck());
        checkDetailInfo.setCheckBeginTime(checkV3221.getCheckTime());
        checkDetailInfo.setCheckEndTime(checkV3221.getEndTime());
        checkDetailInfo.setCheckAddress(checkV3221.getCheckAddress());
        checkDetailInfo.setCreateBy(checkV3221.getCreateBy());
        CheckTypeCount checkTypeCount = new CheckTypeCount();
        checkTypeCount.setNeedChecks(checkV3221.getNumberOfShouldCheck());
        checkTypeCount.setCheckType(checkV3221.getBodyCheckType().toString());
        checkTypeCount.setCheckProjects(checkV3221.getCheckName());
        // Report ids are the comma-split reportFileId, while files are fetched with the raw comma
        // string. Each file's OSS URL fills both fileUrl and ossUrl.
        String reportFileId = checkV3221.getReportFileId();
        if (StringUtil.isNotEmpty(reportFileId)) {
            String[] split = reportFileId.split(",");
            if (split.length > 0) {
                checkTypeCount.setReportIds(split);
                List<SysFileModel> fileList = sysFileService.getListByIds(checkV3221.getReportFileId());
                if (CollectionUtils.isNotEmpty(fileList)) {
                    List<CheckFileInfo> checkFileInfoList = fileList.stream().map(file -> {
                        CheckFileInfo checkFile = new CheckFileInfo();
                        checkFile.setCid(checkV3221.getCid());
                        checkFile.setFileName(file.getFileName());
                        checkFile.setFileUrl(file.getOssUrl());
                        checkFile.setOssUrl(file.getOssUrl());
                        return checkFile;
                    }).collect(Collectors.toList());
                    checkTypeCount.setReportFiles(checkFileInfoList);
                }
            }
        }
        checkDetailInfo.setCheckTypeCount(checkTypeCount);
        List<CheckTypeCount> checkTypeCounts = new ArrayList<>();
        checkTypeCounts.add(checkTypeCount);
        checkDetailInfo.setCheckTypeCounts(checkTypeCounts);
        return checkDetailInfo;
    }

    /**
     * Parses comma-separated ids; no ids gives an empty list. Each provider model is copied into a
     * new CompanySuperviseModel, so callers receive new instances.
     */
    private List<CompanySuperviseModel> getCompanys(String idStr){
        List<Long> ids = cn.belrilia.common.util.StringUtils.parseToLongList(idStr);
        if (CollectionUtils.isEmpty(ids)) {
            return Collections.emptyList();
        }
        List<CompanySuperviseModel> companys = companyProvideBySuperviseService.getOnlyCompanyByCid(ids);
        List<CompanySuperviseModel> newList = companys.stream().map(c -> {
            CompanySuperviseModel model = new CompanySuperviseModel();
            BeanUtils.copyBeanProp(model,c);
            return model;
        }).collect(Collectors.toList());
        return newList;
    }

    /**
     * Maps a detail onto a summary row. When the detail has an id, the row whose sourceId equals
     * it is reused. That row's employerId is rebuilt as the comma-joined distinct actual employer
     * ids of staff rows whose card id is the row's id. If no such row exists, a new entity is
     * used. Status is reset to 0, the data source is set to ORG, and the header fields are
     * overwritten. The hospital name found by hospital id is also written back onto the incoming
     * detail.
     */
    private PhcPhysicalCheckV3221 oldCheck2CheckV3221(CheckDetailInfo checkDetail) {
        PhcPhysicalCheckV3221 checkV3221 = new PhcPhysicalCheckV3221();
        if (checkDetail.getId() != null) {
            checkV3221 = getBySourceId(checkDetail.getId());
            if (Objects.nonNull(checkV3221)) {
                List<PhcPhysicalStaffCheckInfo> items = phcPhysicalStaffCheckInfoService.getListByCardId(checkV3221.getId() + "");
                Set<Long> idset = items.stream().map(PhcPhysicalStaffCheckInfo::getActualEmployerId).collect(Collectors.toSet());
                String join = org.apache.commons.lang3.StringUtils.join(idset, ",");
                checkV3221.setEmployerId(join);
            } else {
                checkV3221 = new PhcPhysicalCheckV3221();
            }
        }
        checkV3221.setStatus((byte) 0);
        checkV3221.setCreditCode(checkDetail.getUnifiedSocialCc());
        checkV3221.setSourceId(checkDetail.getId());
        checkV3221.setCid(checkDetail.getCid());
        checkV3221.setEmployerName(checkDetail.getCompanyName());
        checkV3221.setDataSource(PhyPhcCheckDataSourceEnum.ORG.getCode());
        checkV3221.setOrgCode(checkDetail.getHospital().toString());
        ThirdOrganization org = thirdOrganizationService.getById(checkDetail.getHospital());
        checkDetail.setHospitalName(org == null ? null : org.getName());
        checkV3221.setOrgName(checkDetail.getHospitalName());
        checkV3221.setIsRecheck(checkDetail.getIsRecheck());
        checkV3221.setCheckTime(checkDetail.getCheckBeginTime());
        checkV3221.setEndTime(checkDetail.getCheckEndTime());
        checkV3221.setCheckYear(DateUtils.getYear(checkDetail.getCheckBeginTime()));
        checkV3221.setCheckAddress(checkDetail.getCheckAddress());
        checkV3221.setCheckName(checkDetail.getCheckTypeCount().getCheckProjects());
        checkV3221.setNumberOfShouldCheck(checkDetail.getCheckTypeCount().getNeedChecks());
        checkV3221.setBodyCheckType(Integer.parseInt(checkDetail.getCheckTypeCount().getCheckType()));
        String fileIds = StringUtils.join(checkDetail.getCheckTypeCount().getReportIds(), ",");
        checkV3221.setReportFileId(fileIds);
        checkV3221.setCreateBy(checkDetail.getCreateBy());

        // Only when both reportSate and status are 1 is the row marked 1, with counts summed over
        // all check type counts and load time set to now. Example: checks of 3 and 5 give
        // numberOfCheck 8. Otherwise an existing row keeps its stored counts.
        if (checkDetail.getReportSate() == (byte) 1 && checkDetail.getStatus() == (byte) 1) {
            logger.error("进入上报");
            checkV3221.setStatus((byte) 1);
            List<CheckTypeCount> checkTypeCounts = checkDetail.getCheckTypeCounts();
            Integer numberOfYszyb = 0;
            Integer numberOfYsjjz = 0;
            Integer numberOfReexamination = 0;
            Integer numberOfMan = 0;
            Integer numberOfWoman = 0;
            Integer numberOfCheck = 0;
            for (CheckTypeCount count : checkTypeCounts) {
                numberOfWoman += count.getWomen();
                numberOfMan += count.getMen();
                numberOfYsjjz += count.getOc();
                numberOfYszyb += count.getSd();
                numberOfReexamination += count.getRecheck();
                numberOfCheck += count.getChecks();
            }
            checkV3221.setNumberOfWoman(numberOfWoman);
            checkV3221.setNumberOfMan(numberOfMan);
            checkV3221.setNumberOfYszyb(numberOfYszyb);
            checkV3221.setNumberOfYsjjz(numberOfYsjjz);
            checkV3221.setNumberOfXfc(numberOfReexamination);
            checkV3221.setNumberOfCheck(numberOfCheck);
            checkV3221.setLoadTime(new Date());
        }

        return checkV3221;
    }

    /**
     * Fetches the valid row with this sourceId through getOneByExample.
     */
    private PhcPhysicalCheckV3221 getBySourceId(Long id) {
        Example example = new Example(PhcPhysicalCheckV3221.class);
        example.createCriteria().andEqualTo("sourceId", id).andEqualTo("isValid", true);
        return getOneByExample(example);
    }



    public CheckDetailInfo getCheckDetailById(Long id) {
        PhcPhysicalCheckV3221 byId = getById(id);
        return v3221Check2OldCheck(byId);
    }

    /**
     * Splits into views of 1000. Size 2500 gives 3 rounds and the chunks 0-1000, 1000-2000 and
     * 2000-2500. Size 2000 also gives 3 rounds, but the last round returns early, leaving two
     * chunks. Size 0 gives an empty list. The chunks are views backed by cidList.
     */
    private List<List<Long>> subList(List<Long> cidList) {
        int length = 1000;
        int size = cidList.size();
        int rounds = size / length + 1;
        boolean exactMultiple = size % length == 0 ? true : false;
        List<List<Long>> subList = new ArrayList<>();
        for (int i = 0; i < rounds; i++) {
            if (i == rounds - 1) {
                if (exactMultiple) {
                    return subList;
                } else {
                    subList.add(cidList.subList(length * i, size));
                }
            } else {
                subList.add(cidList.subList(length * i, length * (i + 1)));
            }
        }
        return subList;
    }

    /**
     * A null date defaults to the start of yesterday.
     */
    @Override
    public List<PhcPhysicalCheckV3221> lastUpdatePhcCheck(Date updateDate) {
        if (updateDate == null) {
            updateDate = DateUtils.getStartTime(DateUtils.addDay(new Date(), -1));
        }
        return dao.lastUpdatePhcCheck(updateDate);
    }

    /**
     * Parses the comma-separated values, encrypts each with SpringEncryptUtils and deletes by the
     * encrypted values. An empty or null list returns without a delete.
     */
    @Transactional(readOnly = false)
    public void deleteByCardIds(String sourceIds) {
        List<String> idArray = cn.belrilia.common.util.StringUtils.parseToStringList(sourceIds, ",");

        if (idArray == null || idArray.size() == 0) {
            return;
        }
        List<String> idCardEncs = new ArrayList<>();
        if (CollectionUtil.isNotEmpty(idArray)) {
            for (String idCard : idArray) {
                String encs = SpringEncryptUtils.encrypt(idCard);
                idCardEncs.add(encs);
            }
        }

        dao.deleteByCardIds(idCardEncs);
    }

    /**
     * Each result is mapped through getPhcPhysicalStaffCheckInfo, then given a new id, timestamps
     * and the valid flag, and inserted. A stored row loaded for its dataId is therefore written as
     * a new row, not updated.
     */
    @Transactional(readOnly = false)
    public void insertCheckDataBatch(List<CheckDataResultInfo> checkDataBatch) {
        List<PhcPhysicalStaffCheckInfo> collect = checkDataBatch.stream().map(resultInfo ->{
            PhcPhysicalStaffCheckInfo newCheck = getPhcPhysicalStaffCheckInfo(resultInfo);
            newCheck.setId(idworker.nextId());
            newCheck.setCreateDate(new Date());
            newCheck.setUpdateDate(new Date());
            newCheck.setIsValid(true);
            return newCheck;
        }).collect(Collectors.toList());

        phcPhysicalStaffCheckInfoService.batchUpdateOrInsert(collect, PhcPhysicalStaffCheckInfoMapper.class, (item, mapper) -> {
            return mapper.insert(item);
        });

    }

    /**
     * Returns the valid staff rows of one summary whose conclusion is 3 or 4, queried through the
     * mapper directly.
     */
    public List<PhcPhysicalStaffCheckInfo> getPhcPhysicaStaffCheckInfoV3221(Long id) {
        Example example = new Example(PhcPhysicalStaffCheckInfo.class);
        example.createCriteria().andEqualTo("sourceId",id)
                .andIn("conclusion",Arrays.asList("3","4"))
                .andEqualTo("isValid",true);
        return phcPhysicalStaffCheckInfoMapper.selectByExample(example);
    }

    /**
     * Returns null when neither a cid nor a credit code is given; otherwise returns the dao's
     * count.
     */
    public Long getCountBySearchVo(PhcPhysicalCheckSearchVo searchVo) {
        if (searchVo.getCid() == null && StringUtils.isEmpty(searchVo.getUnifiedSocialCc())) {
            return null;
        }
        Long count = dao.getCountBySearchVo(searchVo);
        return Optional.of(count).orElse(null);
    }

    /**
     * Returns counts in a fixed order: before work, on work, leave work. A missing result is
     * replaced by a new CheckNumInfo, whose fields then fill the array.
     */
    public Integer[] checkStaffNum(Long cid) {
        CheckNumInfo info = dao.getCheckNumGorupByBodyType(cid);
        if (Objects.isNull(info)) {
            info = new CheckNumInfo();
        }
        return new Integer[]{info.getBeforeWorkNum(), info.getOnWorkNum(), info.getLeaveWorkNum()};
    }

    public List<PhcPhysicalCheckV3221> getOnWorkListByCid(Long cid) {
        return dao.getOnWorkListByCid(cid);
    }

    /**
     * Collectors.toMap throws IllegalStateException on a repeated cid and NullPointerException on
     * a null org name, so the query must give one named row per cid. An empty cid list returns an
     * empty map without querying.
     */
    public Map<Long, String> getLastCheckOrgName(List<Long> cids) {
        if(CollectionUtils.isEmpty(cids)){
            return Collections.emptyMap();
        }
        List<PhcPhysicalStaffCheckInfo> list = dao.getLastCheckOrgName(cids);
        return list.stream().collect(Collectors.toMap(PhcPhysicalStaffCheckInfo::getCid, PhcPhysicalStaffCheckInfo::getOrgName));
    }

    @Override
    public List<PhcPhysicalStatisticsModel> queryCompliancePhysical5Data(List<Long> cids, Integer year) {
        return dao.queryCompliancePhysical5Data(cids, year);
    }

    /**
     * Deletes and re-inserts the company append info in one writable transaction, so a failing
     * insert also rolls back the delete.
     */
    @Transactional
    @Override
    public void staticsCompanyAppendInfo() {
        dao.deleteCompanyAppendInfo();
        dao.insertBatchCompanyAppendInfo();
    }

    /**
     * Resets converted flags in batches of batchSize over all ids from selectAllConvertedCards:
     * 2500 ids with a size of 1000 give batches 1 to 3 of 1000, 1000 and 500. batchSize must be
     * positive, because 0 never advances i. updateBatch is called on this, so its annotation adds
     * no separate transaction; a failing batch is logged and the loop goes on inside this one
     * transaction.
     */
    @Override
    @Transactional(readOnly = false,rollbackFor = Exception.class)
    public void resetConverted(Integer batchSize) {
        List<Long> toUpdateIds = dao.selectAllConvertedCards();
        if(toUpdateIds.isEmpty()) {
            XxlJobHelper.log("没有需要更新的数据");
            return;
        }
        int total = 0;
        for(int i=0; i<toUpdateIds.size(); i+=batchSize) {
            List<Long> batch = toUpdateIds.subList(i, Math.min(i+batchSize, toUpdateIds.size()));
            try {
                updateBatch(batch);
                total += batch.size();
                logger.debug("第 {} 批成功更新 {} 条", i/batchSize+1, batch.size());
            } catch (Exception e) {
                logger.error("第 {} 批更新失败：{}", i/batchSize+1, e.getMessage(), e);
            }
        }
        XxlJobHelper.log("任务完成，总计更新 {} 条记录", total);
    }

    /**
     * Updates counts for check ids in pages of size, which defaults to 1000 when null or not
     * positive, each page in its own REQUIRES_NEW transaction. Page counting is disabled, and the
     * loop ends on an empty page or one shorter than size. With 2500 ids, pages of 1000, 1000 and
     * 500 stop after the third; with exactly 2000, the empty third page stops it. A failed page is
     * logged and rolled back, and the next page follows.
     */
    @Override
    public void updateCheckNum(Long cid, Integer year, Integer size) {
        if (size == null || size <= 0) {
            size = 1000;
        }
        long total = 0;
        int batchNo = 0;
        List<Long> checkIdList;
        do {
            batchNo++;
            PageHelper.startPage(batchNo, size, false);
            checkIdList = dao.needUpdateCheckId(cid, year, size);
            logger.error("本次更新的checkId: {}", checkIdList);
            if (checkIdList == null || checkIdList.isEmpty()) {
                XxlJobHelper.log("未查询到需要更新的数据，退出循环");
                break;
            }

            // 为每批次单独开启事务
            DefaultTransactionDefinition def = new DefaultTransactionDefinition();
            def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
            TransactionStatus status = transactionManager.getTransaction(def);
            try {
                int updateNum = dao.updateCheckNum(checkIdList);
                // 提交事务
                transactionManager.commit(status);
                total += updateNum;
                XxlJobHelper.log("第 {} 批提交成功，本批更新 {} 条，总计 {} 条",
                        batchNo, updateNum, total);
            } catch (Exception e) {
                // 回滚事务
                e.printStackTrace();
                XxlJobHelper.log("第 {} 批提交失败，数量：{}，异常：{}",batchNo,checkIdList.size(),e.getMessage());
                transactionManager.rollback(status);
            }
        } while (checkIdList.size() == size);
        // 收尾日志
        XxlJobHelper.log("任务完成，总计更新 {} 条记录，共处理 {} 批",
                total, batchNo);
    }

    @Transactional(readOnly = false,rollbackFor = Exception.class)
    public void updateBatch(List<Long> batch) {
        dao.updateIsConvertedBatch(batch);
    }

    /**
     * Builds a staff row from a result the same way saveResult does, but returns it without
     * storing it.
     */
    private PhcPhysicalStaffCheckInfo getPhcPhysicalStaffCheckInfo(CheckDataResultInfo resultInfo) {
        PhcPhysicalStaffCheckInfo staffCheckInfo = new PhcPhysicalStaffCheckInfo();
        if (resultInfo.getDataId() != null) {
            staffCheckInfo = phcPhysicalStaffCheckInfoService.getByCardIdWhereSource2(resultInfo.getDataId());
        }
        PhcPhysicalCheckV3221 checkV3221 = getBySourceId(resultInfo.getCheckId());
        staffCheckInfo.setCheckTime(checkV3221.getCheckTime());
        staffCheckInfo.setSourceId(checkV3221.getId());
        staffCheckInfo.setCardId(resultInfo.getDataId()+"");
        Company company = phcPhysicalStaffCheckInfoMapper.selectCompanyInfoByCid(checkV3221.getCid());
        if (company != null) {
            String ucc = company.getUnifiedSocialCc();
            staffCheckInfo.setCreditCode(ucc);
        }
        convert2V3221(resultInfo, staffCheckInfo, checkV3221);
        return staffCheckInfo;
    }

    /**
     * Copies the result fields onto the staff row. Hazard year and month must be non-null and lose
     * their 年 and 月 suffixes, so 3年 becomes 3. Age and sex come from the ID card: gender 1 gives
     * sex code 1, and anything else gives 2. Both cid and actual employer id take the result's
     * cid. The conclusion must be non-null: the YSZYB code sets sptId from harmDescId, and the
     * ZYJJZ code sets cotId from occHarmIds.
     */
    private void convert2V3221(CheckDataResultInfo resultInfo, PhcPhysicalStaffCheckInfo staffCheckInfo, PhcPhysicalCheckV3221 checkV3221) {
        staffCheckInfo.setCid(resultInfo.getCid());
        staffCheckInfo.setCreditCodeEmployer(resultInfo.getUnifiedSocialCc());
        staffCheckInfo.setName(resultInfo.getStaffName());
        staffCheckInfo.setHazardYear(resultInfo.getHarmYear().replace("年", ""));
        staffCheckInfo.setHazardMonth(resultInfo.getHarmMonth().replace("月", ""));
        staffCheckInfo.setIdcardCode(resultInfo.getIdCard());
        staffCheckInfo.setContactHazardCode(resultInfo.getHarmIds());
        staffCheckInfo.setCheckResultCode(ExamResultEnum.getName(resultInfo.getRessult()));
        staffCheckInfo.setActualEmployerId(resultInfo.getCid());
        staffCheckInfo.setActualEmployerName(resultInfo.getCompanyName());
        staffCheckInfo.setDataSource(checkV3221.getDataSource());
        staffCheckInfo.setAdvice(resultInfo.getMedicalAdvice());
        staffCheckInfo.setHandlingOpinions(resultInfo.getCheckAdvice());
        staffCheckInfo.setAnomalyItems(resultInfo.getAbnormal());
        staffCheckInfo.setConclusion(resultInfo.getRessult());
        staffCheckInfo.setOtherJobName(resultInfo.getWorkName());
        staffCheckInfo.setAge(IDCardUtil.getAge(resultInfo.getIdCard()));
        staffCheckInfo.setSexCode(IDCardUtil.getGender(resultInfo.getIdCard()) == (byte) 1 ? "1" : "2");
        staffCheckInfo.setCheckTime(checkV3221.getCheckTime());
        staffCheckInfo.setBodyCheckType(checkV3221.getBodyCheckType().toString());
        staffCheckInfo.setSuggest(resultInfo.getMedicalAdvice());
        if(staffCheckInfo.getConclusion().equalsIgnoreCase(PhyPhcCheckConclusionEnum.YSZYB.getCode().toString())) {
            staffCheckInfo.setSptId(String.valueOf(resultInfo.getHarmDescId()));
        }
        if(staffCheckInfo.getConclusion().equalsIgnoreCase(PhyPhcCheckConclusionEnum.ZYJJZ.getCode().toString())) {
            staffCheckInfo.setCotId(resultInfo.getOccHarmIds());
        }
    }

    @Override
    public List<PhcPhysicalCheckV3221> getAllPhcCheckInfoByCids(ReformSearchVo reformSearchVo) {
        // An empty cid list returns an empty result without querying.
        if(CollectionUtils.isEmpty(reformSearchVo.getCidList())){
            return Collections.emptyList();
        }
        return dao.selectAllPhcCheckInfoByCids(reformSearchVo);
    }

    public List<PhcPhysicalStaffCheckInfo> getLatestCheckData(List<Long> cidList, int year) {
        return dao.getLatestCheckData(cidList, year);
    }

}
