/*
 * Implements the Dubbo-exposed service for company compliance evaluation. It creates and submits
 * per-company compliance records, builds item, sub-item and card views from its own mappers and
 * from other services, derives status and display values, and gathers area-level statistics.
 * addCompliance guards creation with a per-cid Redisson lock and then hands archive refresh work
 * to a shared thread pool. Read paths combine the local dao with remote reform, staff, archive and
 * industry-category services. Several listing methods post-process rows, for example by filtering
 * important-industry names against the category types that have menuSet 1.
 */
package cn.belrilia.modules.health.newcompliance.service;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.CommonUtil;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.modules.datacentre.provider.sms.ISMSProvideMasService;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyItemdata;
import cn.belrilia.modules.health.compliance.service.home.IHomeComplianceService;
import cn.belrilia.modules.health.compliance.vo.home.HomeComplianceBasicVo;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.reform.vo.ReformItemBasicView;
import cn.belrilia.modules.health.newcompliance.constants.NewComplianceCompanyConstants;
import cn.belrilia.modules.health.newcompliance.dao.NewComplianceCompanyExitItemMapper;
import cn.belrilia.modules.health.newcompliance.dao.NewComplianceCompanyInfoMapper;
import cn.belrilia.modules.health.newcompliance.dao.NewComplianceCompanyObjectionApplyMapper;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceAreaScore;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyInfo;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyItem;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyItemcode;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyItemdata;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyObjectionApply;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceGhcollectWeekReport;
import cn.belrilia.modules.health.newcompliance.enums.NewComplianceAccordingTypeEnum;
import cn.belrilia.modules.health.newcompliance.enums.NewComplianceInfoStatusEnum;
import cn.belrilia.modules.health.newcompliance.enums.NewComplianceOutReasonEnum;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceCompanyDataScoreModel;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceCompanyInfoLabelModel;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceCompanyPromiseModel;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceCompanyQueryParam;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceNeedRefreshModel;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceCollectInfo;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceCompanyCardInfo;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceCompanyCountVo;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceCompanyListVo;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceCompanyObjectionApplyVo;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceItemCollectInfo;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceItemDataVo;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceItemInfoVo;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceSubItemVo;
import cn.belrilia.modules.health.service.base.company.CompanyReportInfoService;
import cn.belrilia.modules.health.service.base.company.ICompanyFunctionalOrganizationMemberService;
import cn.belrilia.modules.health.service.base.ms.IMsInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveFilePersonalService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveUpdateService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicNewService;
import cn.belrilia.modules.health.supervise.entity.sysparam.ImportantIndustryCategory;
import cn.belrilia.modules.health.supervise.entity.sysparam.ImportantIndustryCategoryType;
import cn.belrilia.modules.health.supervise.model.compliance.ComplianceVisualModel;
import cn.belrilia.modules.health.supervise.model.compliance.ComplianceVisualParam;
import cn.belrilia.modules.health.supervise.service.importantIndustryCategory.IImportantIndustryCategoryService;
import cn.belrilia.modules.health.vo.base.company.HealthManagementInfoVo;
import cn.belrilia.modules.health.vo.summary.ReformSearchVo;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.belrilia.exception.ServiceException;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronization;
import org.springframework.transaction.support.TransactionSynchronizationManager;

import tk.mybatis.mapper.entity.Example;

/**
 * 合规指标评价
 */
@Slf4j
@DubboService
public class NewComplianceCompanyInfoServiceImpl extends BaseServiceImpl<NewComplianceCompanyInfoMapper,NewComplianceCompanyInfo> implements INewComplianceCompanyInfoService {

    /**
     * The item, item-data, refresh and itemcode services are local Spring beans. The fields marked
     * DubboReference are proxies to Dubbo services.
     */
    @Autowired
    private INewComplianceCompanyItemService itemService;

    @Autowired
    private INewComplianceCompanyItemdataService itemdataService;

    @Autowired
    private INewComplianceScoreRefreshService refreshService;

    @Autowired
    INewComplianceCompanyItemcodeService itemcodeService;
    @DubboReference
    CompanyReportInfoService companyReportInfoService;
    @DubboReference
    IStaffInfoService staffInfoService;
    @DubboReference
    ICompanyFunctionalOrganizationMemberService functionalOrganizationMemberService;
    @DubboReference
    IMsInfoService msInfoService;
    @DubboReference
    private ILiteArchiveService liteArchiveService;
    @DubboReference
    private ILiteArchiveFilePersonalService personalService;


    @Autowired
    NewComplianceCompanyObjectionApplyMapper applyMapper;
    @Autowired
    NewComplianceCompanyExitItemMapper exitItemMapper;

    @Autowired
    INewComplianceGhcollectMonthReportService hgcollectMonthReportService;
    @Autowired
    INewComplianceCompanyObjectionApplyService objectionApplyService;

    @Autowired
    IImportantIndustryCategoryService importantIndustryCategoryService;

    /**
     * Read from the sms.switch property. sendNonComplianceSms returns without sending when it is
     * false.
     */
    @Value("${sms.switch}")
    private Boolean smsSwitch;

    @DubboReference
    private ISMSProvideMasService smsProvideMasService;

    @Autowired
    private IHomeComplianceService homeComplianceService;
    
    @DubboReference
    private ILiteArchiveUpdateService archiveUpdateService;
    
    @Autowired
    private INewComplianceAreaScoreService newComplianceAreaScoreService;

    /**
     * Redisson supplies the per-cid distributed lock in addCompliance, and redisClient backs the
     * cached lookup in getCacheComplianceByCid.
     */
    @Autowired
    RedissonClient redissonClient;
    @Autowired
    RedisClient redisClient;
    /**
     * Shared pool that runs the archive refresh started by addCompliance on a pool thread instead
     * of the caller's thread.
     */
    @Autowired
    private ThreadPoolExecutor commonExecutor;
    @DubboReference
    private IReformItemBasicNewService reformItemBasicNewService;
    
    /**
     * Cache namespace passed to redisClient together with the key built for each call.
     */
    private static final String CACHE_NAME = "NewComplianceCompanyInfoServiceImpl";
    /**
     * 获取指定cid 合规企业记录
     *
     * @param cids 指定企业cid
     * @return List<NewComplianceCompanyInfo>
     */
    @Override
    public List<NewComplianceCompanyInfo> getComplianceCids(List<Long> cids) {
        // Returns null, not an empty list, for null or empty input. Otherwise it delegates with no
        // status filter, so a record of any status matches. getComplianceIdByCidList checks for
        // that null.
        if(CollectionUtils.isEmpty(cids)){
            return null;
        }
        return getComplianceCids(cids, null);
    }
    /**
     * Passes the list straight to the mapper with no empty check of its own.
     */
    @Override
    public List<NewComplianceCompanyInfo> listReformRemainDateInfo(List<Long> cids) {
        return dao.listReformRemainDateInfo(cids);
    }
    /**
     * 获取所有合规企业cid
     *
     * @return List<NewComplianceCompanyInfo>
     */
    @Override
    public List<NewComplianceCompanyInfo> getAllComplianceCids(List<Integer> status) {
        // Matches only valid records that are not out (isOut 0), across every company. Only id and
        // cid are selected, so other fields on the returned entities stay unset. A null or empty
        // status list means no status filter.
        Example e = new Example(NewComplianceCompanyInfo.class);
        Example.Criteria criteria = e.createCriteria().andEqualTo("isValid",true).andEqualTo("isOut",0);
        e.selectProperties("id", "cid");
        // 按状态筛选
        if (CollectionUtils.isNotEmpty(status)) {
            criteria.andIn("status", status);
        }
        return getListByExample(e);
    }


    /**
     * 获取指定cid 合规企业记录
     *
     * @param cids 指定企业cid
     * @return List<NewComplianceCompanyInfo>
     */
    @Override
    public List<NewComplianceCompanyInfo> getComplianceCids(List<Long> cids, List<Integer> status) {
        // Gives the same null result on empty input as the one-argument overload. The valid and
        // not-out conditions decide what counts as an active compliance record in this class.
        if(CollectionUtils.isEmpty(cids)){
            return null;
        }
        Example e = new Example(NewComplianceCompanyInfo.class);
        Example.Criteria criteria = e.createCriteria().andEqualTo("isValid",true).andEqualTo("isOut",0);
        // A single cid uses an equality condition instead of IN with one element. Both forms match
        // the same rows.
        if (cids.size() == 1) {
            criteria.andEqualTo("cid", cids.get(0));
        }else {
            criteria.andIn("cid", cids);
        }
        // 传入状态时按状态筛选
        if (CollectionUtils.isNotEmpty(status)) {
            criteria.andIn("status", status);
        }
        // Only id and cid are loaded. Callers that need status, score or dates have to read the
        // record again, for example with getById.
        e.selectProperties("id", "cid");
        return getListByExample(e);
    }

    /**
     * Returns the first active record for one cid, or null when none matches. The read goes
     * through redisClient, which is given a loader that runs getComplianceCids for this cid and
     * status list.
     */
    @Override
    public NewComplianceCompanyInfo getCacheComplianceByCid(Long cid, List<Integer> status) {
        String key = "getCacheComplianceByCid:" + cid;
        if (CollectionUtils.isNotEmpty(status)) {
            // The status list's hashCode is appended directly after the cid. For example, cid 7
            // with status [1] gives key getCacheComplianceByCid:732, since the list [1] hashes to
            // 31 + 1 = 32. Order matters: [1,2] hashes to 994 but [2,1] to 1024.
            key = key +status.hashCode();
        }
        // 2 * 60L is the expiry argument handed to redisClient, and the lambda runs the real query
        // with a one-element cid list. An empty or null list makes this method return null.
        List<NewComplianceCompanyInfo> newComplianceCompanyInfos = redisClient.get(CACHE_NAME, key, 2 * 60L, () -> getComplianceCids(Arrays.asList(cid), status));
        if (CollectionUtils.isNotEmpty(newComplianceCompanyInfos)) {
            return newComplianceCompanyInfos.get(0);
        }
        return null;
    }

    /**
     * 新增合规数据
     * @param cid
     * @return
     */
    @Override
    @Transactional(readOnly = false)
    public NewComplianceCompanyInfo addCompliance(Long cid, Long loginStaffId) {
        // Creates the active record for a cid unless one already exists. It returns either the
        // existing record or the newly added one with PRE_COMPLIANCE status. The criteria are
        // built before locking but are queried only once the lock is held.
        Example e = new Example(NewComplianceCompanyInfo.class);
        e.createCriteria().andEqualTo("isValid",true).andEqualTo("cid",cid).andEqualTo("isOut",0);
        // The lock name contains the cid, so concurrent calls for one company run one after
        // another while calls for different companies proceed in parallel. The check-then-insert
        // below depends on this.
        RLock lock = redissonClient.getLock("NewComplianceCompanyInfoServiceImpl:addCompliance:" + cid);
        NewComplianceCompanyInfo info = new NewComplianceCompanyInfo();
        try {
            // tryLock waits up to five minutes. Any exception, including an interrupt while
            // waiting or a timeout, is logged and rethrown as a ServiceException.
            boolean tryLock = lock.tryLock(5, TimeUnit.MINUTES);
            if (tryLock) {
                // Queried again inside the lock, because a caller that held the lock first may
                // already have inserted the record. Returning that record keeps one active record
                // per cid for callers that go through this method.
                List<NewComplianceCompanyInfo> listByExample = getListByExample(e);
                if (CollectionUtils.isNotEmpty(listByExample)) {
                    return listByExample.get(0);
                }
                info.setCid(cid);
                // New records start with firstTimeInPromisepage true and PRE_COMPLIANCE status.
                // submitCompliance later moves them to EVALUATION_IN_PROGRESS.
                info.setFirstTimeInPromisepage(true);
                info.setStatus(NewComplianceInfoStatusEnum.PRE_COMPLIANCE.getKey());
                add(info, loginStaffId, null);
            } else {
                throw new ServiceException("新增合规数据出错：获取锁超时");
            }
        }catch (Exception exce){
            log.error("新增合规数据出错：", exce);
            if (exce instanceof InterruptedException) {
                // Restores the interrupt flag that was cleared when InterruptedException was
                // thrown, so code further up the stack can still see the interruption.
                Thread.currentThread().interrupt();
            }
            throw new ServiceException("新增合规数据出错");
        }finally {
            // The lock is released only when this thread holds it. That covers a failed tryLock,
            // which holds nothing. Inside a transaction it is released after commit or rollback.
            if (lock.isHeldByCurrentThread()) {
                if (TransactionSynchronizationManager.isSynchronizationActive()) {
                    // Unlocking only after completion keeps other callers for this cid waiting
                    // until the insert has committed. Their re-check query then finds the new row
                    // instead of inserting a second one.
                    TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronization() {
                        @Override
                        public void afterCompletion(int status) {
                            lock.unlock();
                        }
                    });
                } else {
                    lock.unlock();
                }
            }
        }
        // The background archive refresh runs only after a successful insert. An existing record
        // returns early from the try block, so this refresh is skipped for it.
        commonExecutor.execute(() -> {
            String title = (DateUtil.getYear()-2) + "," + (DateUtil.getYear()-1) + "," + DateUtil.getYear();
            // Runs on a pool thread. Its failures are not thrown to the caller, and it may still
            // be running when this method returns.
            archiveUpdateService.asyncRefreshArchiveV2(Collections.singletonList(cid), "201,301,404");
            personalService.addPersonalArchiveByCid(Collections.emptyList(), cid, loginStaffId, null);
        });

        // On the insert path this is the entity passed to add, carrying the cid, status and
        // promise-page flag set above.
        return info;
    }

    /**
     * Moves an existing record into evaluation. It stamps firstPromiseDate with the current time,
     * sets step 3 and EVALUATION_IN_PROGRESS, then triggers a reference-data reload. The record is
     * addressed by complianceId; cid is used only for the reload.
     */
    @Override
    public NewComplianceCompanyInfo submitCompliance(Long cid, Long complianceId, Long loginStaffId) {
        NewComplianceCompanyInfo info = new NewComplianceCompanyInfo();
        info.setId(complianceId);
        info.setFirstPromiseDate(new Date());
        info.setStep((byte)3);
        info.setStatus(NewComplianceInfoStatusEnum.EVALUATION_IN_PROGRESS.getKey());
        update(info, loginStaffId);
        List<NewComplianceCompanyItemcode> allItemcode = itemcodeService.getCacheAllItemcode();
        // Collects the codes of every cached itemcode whose type equals 1, with the set removing
        // duplicates. These codes become the code filter for the reload.
        Set<String> codeSet = allItemcode.stream().filter(f -> Objects.equals(f.getType(), 1)).map(NewComplianceCompanyItemcode::getCode).collect(Collectors.toSet());
        refreshService.reloadRefData(Arrays.asList(cid), null, codeSet.toArray(new String[0]));
        // Re-reads the record after the update and reload, so the caller gets stored values rather
        // than the partial entity built above.
        return getById(complianceId);
    }

    /**
     * Delegates to the refresh service and returns its result unchanged.
     */
    @Override
    public Boolean savePromiseData(List<NewComplianceCompanyItemdata> promiseDataList) {
        return refreshService.savePromiseData(promiseDataList);
    }

    /**
     * Builds one item card. It loads score rows for the compliance id and item code, limited to
     * codeIds, and groups them by itemcode id into sub-items. It returns null when no rows come
     * back. Within each sub-item, field rows keep their order inside the group.
     */
    @Override
    public NewComplianceItemInfoVo getItemVo(Long infoId, String code, List<Long> codeIds, boolean isTrytool) {
        List<NewComplianceCompanyDataScoreModel> scoreModelList = itemdataService.listItemDataScoreModel(infoId, code, codeIds);
        if (CollectionUtils.isEmpty(scoreModelList)) {
            return null;
        }
        NewComplianceItemInfoVo vo = new NewComplianceItemInfoVo();
        // 模板卡片的a_score都一样
        vo.setItemScore(scoreModelList.get(0).getScore());
        // Sub-items follow this map's iteration order, which groupingBy does not tie to the order
        // of the query rows.
        Map<Long, List<NewComplianceCompanyDataScoreModel>> codeIdModelMap = scoreModelList.stream().collect(Collectors.groupingBy(NewComplianceCompanyDataScoreModel::getItemcodeId));
        List<NewComplianceSubItemVo> subItemVoList = new ArrayList<>();
        if (MapUtils.isNotEmpty(codeIdModelMap)) {
            codeIdModelMap.forEach((codeId, modelList) -> {
                // The lose score and clash field name come from the first row of each group.
                // Values on later rows of the same itemcode are ignored.
                NewComplianceCompanyDataScoreModel dataScoreModel = modelList.get(0);
                BigDecimal loseScore = dataScoreModel.getLoseScore();
                NewComplianceSubItemVo subItemVo = new NewComplianceSubItemVo();
                subItemVo.setLoseScore(loseScore);
                subItemVo.setPromiseDataClashFieldname(dataScoreModel.getPromiseDataClashFieldname());
                //获取最大子项更新时间
                Optional<Date> date = modelList.stream().filter(m -> m.getSubUpdate() != null)
                        .map(NewComplianceCompanyDataScoreModel::getSubUpdate)
                        .max(Comparator.naturalOrder());
                // A sub-item whose rows all lack subUpdate keeps a null update time.
                if (date.isPresent()) {
                    subItemVo.setSubUpdate(date.get());
                }
                subItemVo.setItemCodeId(dataScoreModel.getItemcodeId());
                subItemVoList.add(subItemVo);
                // Each row becomes one field entry carrying its field name, format and result
                // data.
                List<NewComplianceItemDataVo> itemDataVoList = modelList.stream().map(m -> {
                    NewComplianceItemDataVo itemDataVo = new NewComplianceItemDataVo();
                    itemDataVo.setFieldName(m.getFieldName());
                    itemDataVo.setFormat(m.getFormat());
                    itemDataVo.setResultData(m.getResultData());
                    return itemDataVo;
                }).collect(Collectors.toList());
                subItemVo.setFieldDataList(itemDataVoList);
            });
        }
        vo.setSubItemList(subItemVoList);
      
        // When isTrytool is true, objectionVo and appealObj are never filled on the sub-items.
        if (Objects.equals(isTrytool, false)) {
            // 设置子项异议申诉信息，试用工具不关联数据
            setSubItemObjectionInfo(infoId, code, subItemVoList);
        }
        return vo;
    }
    /**
     * Returns null for an unknown id. Otherwise it returns the record's total score and status
     * plus one summary per item, with objection and appeal flags merged in from the item service.
     */
    @Override
    public NewComplianceCollectInfo getItemCollectInfo(Long infoId) {
        NewComplianceCompanyInfo info = getById(infoId);
        if (info == null) {
            return null;
        }
        NewComplianceCollectInfo collectInfo = new NewComplianceCollectInfo();
        collectInfo.setScore(info.getComplianceScore());
        collectInfo.setStatus(info.getStatus());
        List<NewComplianceCompanyItem> itemList = itemService.getItemByComplianceId(infoId);
        if (CollectionUtils.isNotEmpty(itemList)) {
            List<NewComplianceItemCollectInfo> itemCollectInfoList =  itemList.stream().map(m -> {
                NewComplianceItemCollectInfo itemCollectInfo = new NewComplianceItemCollectInfo();
                // An item whose status is null is reported with status 1.
                itemCollectInfo.setStatus(m.getStatus() == null ? 1 : m.getStatus());
                itemCollectInfo.setScore(m.getScore());
                itemCollectInfo.setPromiseDataClash(m.getPromiseDataClash());
                itemCollectInfo.setCode(m.getItemcodeCode());
                return itemCollectInfo;
            }).collect(Collectors.toList());
            // 设置项目是否有异议、申诉
            judgeComplianceItemHasObjectionOrAppeal(infoId, itemCollectInfoList);
            // The add-item score is the score of the first item with code "15", or zero when there
            // is none. That item also stays in the item list.
            List<NewComplianceCompanyItem> addScoreItemList = itemList.stream().filter(f -> Objects.equals(f.getItemcodeCode(), "15")).collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(addScoreItemList)) {
                BigDecimal score = addScoreItemList.get(0).getScore();
                collectInfo.setAddItemScore(score);
            }else {
                collectInfo.setAddItemScore(BigDecimal.ZERO);
            }
            // When the record has no items, itemList and addItemScore are left unset rather than
            // empty and zero.
            collectInfo.setItemList(itemCollectInfoList);
        }
        return collectInfo;
    }

    /**
     * Pages the mapper's list query, then rewrites each row's important-industry names. Rows whose
     * according type is REFORM also get reform risk figures, fetched in two batch calls.
     */
    @Override
    public PageInfo<NewComplianceCompanyListVo> listData(JqGridParam param, NewComplianceCompanyQueryParam queryParam) {
        // PageHelper applies paging to the next query on this thread, so startPage must stay
        // directly before dao.listData. The PageInfo built from that list at the end then carries
        // the page totals.
        PageHelper.startPage(param.getPage(), param.getRows());
        List<NewComplianceCompanyListVo> list = dao.listData(queryParam);
        // 获取所有的重点行业分类
        ImportantIndustryCategoryType typeParam = new ImportantIndustryCategoryType();
        // MenuSet 1为合规评价
        typeParam.setMenuSet(1);
        // Only category types with menuSet 1 are fetched, and their names form the allow-list for
        // the filtering below. If none come back, every row's names end up empty.
        List<ImportantIndustryCategoryType> typeList = importantIndustryCategoryService.listCategoryType(typeParam);
        List<String> typeNameList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(typeList)) {
            typeNameList = typeList.stream().map(ImportantIndustryCategoryType::getImportantTypeName).collect(Collectors.toList());
        }
        List<String> finalTypeNameList = typeNameList;
        List<Long> cidList = new ArrayList<>();
        list.forEach(vo -> {
            // init runs on every row before its fields are read or replaced.
            vo.init();
            String importantTypeName = vo.getImportantTypeName();
            if (StringUtils.isNotBlank(importantTypeName)) {
                List<String> strings = CommonUtil.str2list(importantTypeName);
                // Names are split by CommonUtil.str2list and kept only when they are in the
                // allow-list. The set drops duplicates and does not keep the stored order, so the
                // rejoined text may list the names differently.
                Set<String> validInduSet = strings.stream().filter(f -> finalTypeNameList.contains(f)).collect(Collectors.toSet());
                if (CollectionUtils.isNotEmpty(validInduSet)) {
                    vo.setImportantTypeName(cn.belrilia.common.util.StringUtils.join(validInduSet, ","));
                } else {
                    vo.setImportantTypeName("");
                }
            } else {
                vo.setImportantTypeName("");
            }
            // Only REFORM rows feed the cid list, so both risk lookups are skipped when the page
            // has no such row.
            if (Objects.equals(NewComplianceAccordingTypeEnum.REFORM.getKey(), vo.getComplianceAccordingType())) {
                cidList.add(vo.getCid());
            }
        });
        if (CollectionUtils.isNotEmpty(cidList)) {
            // Maps each cid to its reform count view, dropping null entries and keeping the first
            // view when a cid repeats.
            Map<Long, ReformItemBasicView> noDefusedRiskMap = reformItemBasicNewService.getReformItemBasicCountView(new ReformSearchVo().setCidList(cidList)).stream().filter(Objects::nonNull).collect(Collectors.toMap(ReformItemBasic::getCid, Function.identity(), (k1, k2) -> k1));
            // 查询超过四个月的风险来源
            Map<Long, List<Byte>> riskMap = reformItemBasicNewService.getOverFourMonthRisk(org.apache.commons.lang.StringUtils.join(cidList, ","));
            // When the risk map is non-empty, rows with no entry get null risk sources. When
            // either map is empty, the matching fields stay unset.
            list.forEach(vo -> {
                if (CollectionUtils.isNotEmpty(riskMap)) {
                    vo.setRiskSources(riskMap.get(vo.getCid()));
                }
                if (CollectionUtils.isNotEmpty(noDefusedRiskMap)) {
                    ReformItemBasicView noDefusedRisk = noDefusedRiskMap.get(vo.getCid());
                    if (noDefusedRisk != null) {
                        // The count of risks not yet defused is the key-list count plus the
                        // abnormal-list count; for example, 2 and 3 give 5.
                        vo.setNoDefusedRiskNum(noDefusedRisk.getKeyListCount().intValue() + noDefusedRisk.getAbnormalListCount().intValue());
                        // With reset true, betweenDay compares calendar days, so a find time late
                        // yesterday counts as 1 day against now. toIntExact throws
                        // ArithmeticException if the count exceeds int range.
                        long l = cn.hutool.core.date.DateUtil.betweenDay(noDefusedRisk.getMinFindTime(), new Date(), true);
                        vo.setNoDefusedRiskDayNum(Math.toIntExact(l));
                    }
                }
            });
        }
        return new PageInfo<>(list);
    }

    /**
     * Combines the mapper's per-area counts with the province average. When an area score exists,
     * it also adds that area's stored score, compliance count and proportion. The area id and name
     * are copied from the query.
     */
    @Override
    public NewComplianceCompanyCountVo countByArea(NewComplianceCompanyQueryParam queryParam) {
        NewComplianceCompanyCountVo companyCountVo = dao.countByArea(queryParam);
        companyCountVo.setAreaId(queryParam.getAreaId());
        companyCountVo.setAreaName(queryParam.getAreaName());
        HomeComplianceBasicVo provinceAvgVo = homeComplianceService.getProvinceAvgVo();
        companyCountVo.setProvinceAvg(provinceAvgVo.getProvinceAvg());
        companyCountVo.setProvinceAvgCount(provinceAvgVo.getProvinceAvgCount());
        // Always passes false as the isCurrent flag here, whereas setAreaSocre derives that flag
        // from the area level.
        NewComplianceAreaScore areaScore = newComplianceAreaScoreService.getOneAreaScore(queryParam.getAreaId(), queryParam.getAreaLevel(), false);
        if (areaScore != null) {
            companyCountVo.setComplianceCount2024(areaScore.getComplianceCount2024());
            companyCountVo.setComplianceProportion2024(areaScore.getComplianceProportion2024());
            companyCountVo.setScore(areaScore.getScore());
        }
        return companyCountVo;
    }

    /**
     * Throws ServiceException when no detail exists for the id. Names are filtered against the
     * menuSet 1 allow-list the same way as in listData. A null name stays null, while a blank one
     * becomes empty.
     */
    @Override
    public NewComplianceCompanyListVo getDetailById(Long complianceId) {
        NewComplianceCompanyListVo detail = dao.getDetailById(complianceId);
        if (detail == null) {
            throw new ServiceException("传入ID有误，未找到匹配的合规企业");
        }
        detail.init();
        if (detail.getImportantTypeName() != null) {
            String importantTypeName = detail.getImportantTypeName();
            if (StringUtils.isNotBlank(importantTypeName)) {
                // 获取所有的重点行业分类
                ImportantIndustryCategoryType typeParam = new ImportantIndustryCategoryType();
                // MenuSet 1为合规评价
                typeParam.setMenuSet(1);
                List<ImportantIndustryCategoryType> typeList = importantIndustryCategoryService.listCategoryType(typeParam);
                List<String> typeNameList = new ArrayList<>();
                if (!CollectionUtils.isEmpty(typeList)) {
                    typeNameList = typeList.stream().map(ImportantIndustryCategoryType::getImportantTypeName).collect(Collectors.toList());
                }
                List<String> finalTypeNameList = typeNameList;
                List<String> strings = CommonUtil.str2list(importantTypeName);
                Set<String> validInduSet = strings.stream().filter(f -> finalTypeNameList.contains(f)).collect(Collectors.toSet());
                if (CollectionUtils.isNotEmpty(validInduSet)) {
                    detail.setImportantTypeName(cn.belrilia.common.util.StringUtils.join(validInduSet, ","));
                } else {
                    detail.setImportantTypeName("");
                }
            }else {
                detail.setImportantTypeName("");
            }

        }
        return detail;
    }

    @Override
    public NewComplianceCompanyListVo getTrytoolDetailById(Long complianceId) {
        return dao.getTrytoolDetailById(complianceId);
    }

    @Override
    public List<NewComplianceCompanyInfo> getCompanyFirstComplianceTime(List<Long> cidList) {
        return dao.getCompanyFirstComplianceTime(cidList);
    }

    @Override
    public NewComplianceCompanyInfo getLastByCid(Long loginStaffCompanyId) {
        return dao.getLastByCid(loginStaffCompanyId);
    }

    /**
     * Returns null for a null id. Otherwise it loads the card and fills the status name and
     * remaining reform days; both helpers tolerate a null card.
     */
    @Override
    public NewComplianceCompanyCardInfo getComplianceCompanyCardInfo(Long complianceId) {
        if (complianceId == null) {
            return null;
        }
        NewComplianceCompanyCardInfo card = dao.getComplianceCompanyCardInfo(complianceId);
        setComplianceStatus(card);
        calcReformRemainDays(card);
        return card;
    }

    @Override
    public NewComplianceCompanyInfo getInfoById(Long complianceId) {
        return dao.getInfoById(complianceId);
    }

    /**
     * 设置合规评价状态
     * @param newcompliance
     */
    private void setComplianceStatus(NewComplianceCompanyCardInfo newcompliance) {
        // Keeps only the text before the first hyphen of the enum value; for example, "A-B"
        // becomes "A". A value with no hyphen is kept whole, and a blank value is set unchanged.
        if (newcompliance != null) {
            String value = NewComplianceInfoStatusEnum.getValue(newcompliance.getStatus());
            if (StrUtil.isNotBlank(value)) {
                value = value.split("-")[0];
            }
            newcompliance.setStatusName(value);
        }
    }

    /**
     *    计算距整改截止时间的剩余天数
     */
    private void calcReformRemainDays(NewComplianceCompanyCardInfo newcompliance) {
        // Leaves reformRemainDays unset when the card or its date string is null. The string must
        // match yyyy-MM-dd HH:mm:ss, otherwise parse throws DateTimeParseException.
        if (newcompliance == null) {
            return;
        }
        String reformRemainDate = newcompliance.getReformRemainDate();
        if (reformRemainDate != null) {
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
            LocalDateTime targetDate = LocalDateTime.parse(reformRemainDate, formatter);
            LocalDateTime now = LocalDateTime.now();
            Duration duration = Duration.between(now, targetDate);
            // toDays truncates toward zero. A deadline 36 hours ahead gives 1, one 20 hours ahead
            // gives 0, and one 30 hours past gives -1.
            long days = duration.toDays();
            newcompliance.setReformRemainDays(days);
        }
    }

    /**
     *    设置合规评价项目是否有异议、申诉
     */
    private void  judgeComplianceItemHasObjectionOrAppeal(Long complianceId, List<NewComplianceItemCollectInfo> itemCollectList) {
        // Merges per-code flags from the item service into the summaries. For a repeated code the
        // first entry wins, and codes missing from that result keep their existing flags.
        List<NewComplianceItemCollectInfo> infoList = itemService.judgeComplianceItemHasObjectionOrAppeal(complianceId);
        Map<String, NewComplianceItemCollectInfo> itemMap = infoList.stream().collect(Collectors.toMap(NewComplianceItemCollectInfo::getCode, Function.identity(), (v1, v2) -> v1));
        for (NewComplianceItemCollectInfo item : itemCollectList) {
            NewComplianceItemCollectInfo info = itemMap.get(item.getCode());
            if (info != null) {
                item.setHasObjection(info.getHasObjection());
                item.setHasAppeal(info.getHasAppeal());
            }
        }
    }

    /**
     *    查询子项异议申诉信息
     */
    private void setSubItemObjectionInfo(Long complianceId, String itemCode, List<NewComplianceSubItemVo> subItemList) {
        // 查询子项异议
        List<NewComplianceCompanyObjectionApplyVo> objectionList = itemdataService.querySubItemObjectionInfo(complianceId, itemCode);
        // For a repeated itemcode id the later objection replaces the earlier one. Sub-items with
        // no objection then receive null from the map.
        Map<Long, NewComplianceCompanyObjectionApplyVo> objectionMap = objectionList.stream().collect(Collectors.toMap(NewComplianceCompanyObjectionApplyVo::getItemcodeId, Function.identity(),(v1,v2) -> v2));
        subItemList.forEach(sub -> sub.setObjectionVo(objectionMap.get(sub.getItemCodeId())));
        // 查询子项申诉
        List<NewComplianceCompanyItemcode> itemcodeList = itemcodeService.getCacheAllItemcode();
        // The appeal filter uses every cached itemcode id whose code equals the item code, not
        // only the ids of the sub-items shown.
        List<Long> codeIdList = itemcodeList.stream().filter(f -> Objects.equals(f.getCode(), itemCode)).map(NewComplianceCompanyItemcode::getId).collect(Collectors.toList());
        // Arguments 2 and [1] are passed to listObjectionApply as given. When it returns nothing,
        // appealObj stays unset on every sub-item.
        List<NewComplianceCompanyObjectionApply> complianceCompanyObjectionApplies = objectionApplyService.listObjectionApply(complianceId, codeIdList, 2, Arrays.asList(1));
        if (CollectionUtils.isNotEmpty(complianceCompanyObjectionApplies)) {
            Map<Long, NewComplianceCompanyObjectionApply> itemCodeObjectionApplyMap = complianceCompanyObjectionApplies.stream().collect(Collectors.toMap(NewComplianceCompanyObjectionApply::getItemcodeId, Function.identity(), (v1, v2) -> v2));
            subItemList.forEach(sub -> sub.setAppealObj(itemCodeObjectionApplyMap.get(sub.getItemCodeId())));
        }
    }

    /**
     * Returns an empty list unless cid, a non-blank type and a map containing complianceId are all
     * given. Unknown types also return an empty list.
     */
    @Override
    public List<NewComplianceCompanyItemdata> getCommitmentContent(Long cid, String type, Map<String, Object> map) {
        List<NewComplianceCompanyItemdata> list = new ArrayList<>();
        if (cid == null || StringUtils.isBlank(type) || MapUtils.isEmpty(map) || map.get("complianceId") == null) {
            return list;
        }
        switch (type) {
            case "staffBasicInfo":
                return getStaffBasicInfo(cid, list, map);
            case "healthManagementInfo":
                return getHealthManagementInfo(cid, list);
            case "institutionInfo":
                // Institution rows are copied with BeanUtils.copyProperties, which copies
                // properties with matching names. This case has no return or break, so it falls
                // through to default, which returns the filled list.
                List<ComplianceCompanyItemdata> institutionInfo = msInfoService.getInstitutionInfo(cid, Collections.emptyMap());
                if (CollectionUtils.isNotEmpty(institutionInfo)) {
                    list.addAll(institutionInfo.stream().map(m -> {
                        NewComplianceCompanyItemdata itemdata = new NewComplianceCompanyItemdata();
                        BeanUtils.copyProperties(m, itemdata);
                        return itemdata;
                    }).collect(Collectors.toList()));
                }
            default:
                return list;
        }
    }

    @Override
    public List<Long> getCidList() {
        // Returns distinct cids of valid, not-out records whose status is neither PRE_COMPLIANCE
        // nor NON_COMPLIANCE. A company with several such records appears once.
        Example example = new Example(NewComplianceCompanyInfo.class);
        // 只要不是待评价或者不合规的企业
        example.createCriteria().andEqualTo("isValid", true).andEqualTo("isOut", false).andNotIn("status",
                Arrays.asList(NewComplianceInfoStatusEnum.PRE_COMPLIANCE.getKey(), NewComplianceInfoStatusEnum.NON_COMPLIANCE.getKey()));
        example.selectProperties("cid");
        example.setDistinct(true);
        List<NewComplianceCompanyInfo> listByExample = getListByExample(example);
        return listByExample.stream().map(NewComplianceCompanyInfo::getCid).collect(Collectors.toList());
    }

    @Override
    public  Set<Long> getSubmitComplianceCidSet(Collection<Long> cids) {
        // Works like getCidList but also requires complianceIndusInvalid 0 and can be limited to
        // given cids; a null or empty collection means every company. It returns an empty set, not
        // null, when nothing matches.
        Example example = new Example(NewComplianceCompanyInfo.class);
        //添加重点行业类别不能为空
        Example.Criteria criteria = example.createCriteria().andEqualTo("isValid", true)
                .andEqualTo("isOut", false)
                .andEqualTo("complianceIndusInvalid",0)
                .andNotIn("status",
                        Arrays.asList(NewComplianceInfoStatusEnum.PRE_COMPLIANCE.getKey(), NewComplianceInfoStatusEnum.NON_COMPLIANCE.getKey()));
        if (CollectionUtils.isNotEmpty(cids)) {
            criteria.andIn("cid",cids);
        }
        example.selectProperties("cid");
        example.setDistinct(true);
        List<NewComplianceCompanyInfo> listByExample = getListByExample(example);
        if (CollectionUtils.isNotEmpty(listByExample)) {
            return listByExample.stream().map(NewComplianceCompanyInfo::getCid).collect(Collectors.toSet());
        }
        return Collections.emptySet();
    }

    /**
     * Derives the status a record should have without writing it. The checks run in a fixed order:
     * a missing record or null score gives NON_COMPLIANCE, then existing exit items give
     * NON_COMPLIANT_EXIT_ITEMS, then pending history gives EVALUATION_IN_PROGRESS, and only after
     * that does the score decide.
     */
    @Override
    public Integer recalculateComplianceStatus(Long complianceId) {
        NewComplianceCompanyInfo info = dao.selectByPrimaryKey(complianceId);
        if (info != null && info.getComplianceScore() != null) {
            BigDecimal score = info.getComplianceScore();
            // This check comes before the pending-history checks, so a record with exit items is
            // never reported as in progress.
            if(exitItemMapper.whetherExitItemsExist(complianceId)){
                return NewComplianceInfoStatusEnum.NON_COMPLIANT_EXIT_ITEMS.getKey();
            }
            // 判断是否还有历史退出指标，历史异议、申诉是否都处理完毕，如果没有，则返回评价中
            boolean hasExitItems = exitItemMapper.hasExitItems(complianceId);
            boolean hasApplyOrObjection = applyMapper.hasApplyOrObjection(complianceId);
            boolean hasProgress = dao.hasProgressOrPromise(complianceId);
            // Any one of historical exit items, open applications or objections, or progress or
            // promise work keeps the record in progress, whatever its score.
            if (hasExitItems || hasApplyOrObjection || hasProgress) {
                return NewComplianceInfoStatusEnum.EVALUATION_IN_PROGRESS.getKey();
            }else {
                // The thresholds are inclusive because of compareTo >= 0. A score exactly equal to
                // COMPLIANT_SCORE counts as COMPLIANT, and one equal to BASIC_COMPLIANT_SCORE
                // counts as BASIC_COMPLIANT.
                if (score.compareTo(NewComplianceCompanyConstants.COMPLIANT_SCORE) >= 0) {
                    return NewComplianceInfoStatusEnum.COMPLIANT.getKey();
                }else if (score.compareTo(NewComplianceCompanyConstants.BASIC_COMPLIANT_SCORE) >= 0) {
                    return NewComplianceInfoStatusEnum.BASIC_COMPLIANT.getKey();
                }else {
                    return NewComplianceInfoStatusEnum.NON_COMPLIANT_INDEX.getKey();
                }
            }

        }else {
            return NewComplianceInfoStatusEnum.NON_COMPLIANCE.getKey();
        }
    }

    @Override
    public List<NewComplianceCompanyInfo> queryScoreByCidList(List<Long> cidList) {
        // Empty or null input returns an empty list without a query. selectComplianceInfoLabels
        // and getComplianceStatus return null in the same case, so callers must handle both.
        if (CollectionUtils.isEmpty(cidList)) {
            return Collections.emptyList();
        }
        return dao.queryScoreByCidList(cidList);
    }

    @Override
    public List<ImportantIndustryCategory> getImportantTypeByCids(List<Long> cidList) {
        // Empty or null input returns an empty list without querying the mapper.
        if (CollectionUtils.isEmpty(cidList)) {
           return Collections.emptyList();
        }
        return dao.getImportantTypeByCids(cidList);
    }

    @Override
    public NewComplianceCompanyPromiseModel queryPromiseInfoById(Long complianceId) {
        if (complianceId == null) {
            return null;
        }
        return dao.queryPromiseInfoById(complianceId);
    }

    @Override
    public ComplianceVisualModel collectVisualCompliance(ComplianceVisualParam searchVo) {
        // Returns null unless area id and area level are given. The parameter object is changed:
        // its week number is set to the current week before the query.
        if (searchVo == null || searchVo.getAreaId() == null || searchVo.getAreaLevel() == null) {
            return null;
        }
        // 按当前周数统计
        ImmutablePair<Integer, Integer> weekNumber = DateUtil.getWeekNumber(LocalDate.now());
        // Only the left value of the pair from DateUtil.getWeekNumber is used as the week number.
        searchVo.setWeekNum(weekNumber.getLeft());
        ComplianceVisualModel model = dao.collectVisualCompliance(searchVo);
        if (model == null) {
            // With no stats row, every counter is zero and the previous-week comparison and punish
            // amount are left unfilled. Area and province scores are still added.
            model = new ComplianceVisualModel();
            model.setHgTotal(0L);
            model.setZzHgTotal(0L);
            model.setMzjjHgTotal(0L);
            model.setQtHgTotal(0L);
            model.setSubmitHgTotal(0L);
            model.setJbHgTotal(0L);
            model.setIngHgTotal(0L);
            model.setLe80OrHasOutHgTotal(0L);
            model.setDescend(0L);
            setAreaSocre(searchVo, model);
            return model;
        }
        // 获取上周数据进行比较
        List<NewComplianceGhcollectWeekReport> hgCollectData = hgcollectMonthReportService.getHgCollectData(searchVo);
        if (!CollectionUtils.isEmpty(hgCollectData)) {
            // Sums hgNum over the returned reports, skipping nulls. Because reduce starts at 0L,
            // the sum is never null and is 0 when every hgNum is null.
            Long preMonthHgNum = hgCollectData.stream().filter(f-> Objects.nonNull(f) && Objects.nonNull(f.getHgNum())).map(f -> f.getHgNum()).reduce(0L, Long::sum);
            Long hgTotal = model.getHgTotal();
            model.setPreWeekHgTotal(preMonthHgNum);
            // A zero previous total still sets preWeekHgTotal to 0 but skips the difference and
            // percentage, which avoids division by zero.
            if (preMonthHgNum != null && hgTotal != null && preMonthHgNum != 0L) {
                model.setPreWeekHgDiffTotal(hgTotal - preMonthHgNum);
                // The difference is multiplied by 100 before it is divided, so the percentage
                // keeps two decimals. For example, 103 against 100 gives "3", and 1 against 3
                // gives "-66.67". A small change, such as 301 against 300, gives "0.33".
                String preMonthHgDiffPercen = new BigDecimal(model.getPreWeekHgDiffTotal())
                        .multiply(new BigDecimal(100))
                        .divide(new BigDecimal(preMonthHgNum), 2, RoundingMode.HALF_UP)
                        .setScale(2, RoundingMode.HALF_UP)
                        .stripTrailingZeros()
                        .toPlainString();
                model.setPreWeekHgDiffPercen(preMonthHgDiffPercen);
            }
        }
        Long hgTotal = model.getHgTotal();
        // The current total is multiplied by 2.25 as a double and rounded to two decimals: a total
        // of 4 gives 9.00 and 5000 gives 11250.00. A null total gives zero.
        BigDecimal num = hgTotal != null ? BigDecimal.valueOf(hgTotal * 2.25).setScale(2, RoundingMode.HALF_UP) : BigDecimal.ZERO;
        model.setFreePunishAmountNowYear(convertUnit(num));
        setAreaSocre(searchVo, model);
        return model;
    }

    /**
     * 罚款金额单位转换
     * @param punishAmount
     * @return
     */

    private String convertUnit(BigDecimal punishAmount) {
        // Formats an amount counted in units of ten thousand. Below 1 it is multiplied by 10000
        // and shown in 元; from 1 up to 10000 it is shown unchanged in 万元; from 10000 up it is
        // divided by 10000 to two decimals and shown in 亿元. For example, 9.00 gives "9.00 万元" and
        // 11250.00 gives "1.13 亿元".
        BigDecimal one = new BigDecimal("1.0");
        BigDecimal tenThousand = new BigDecimal("10000.0");

        // Each range includes its lower bound and excludes its upper one, so exactly 1 falls in 万元
        // and exactly 10000 in 亿元. The multiply adds the scales, so 0.50 becomes "5000.000 元".
        if (punishAmount.compareTo(BigDecimal.ZERO) >= 0 && punishAmount.compareTo(one) < 0) {
            // 小于1万
            return String.format("%s 元", punishAmount.multiply(tenThousand));
        } else if (punishAmount.compareTo(one) >= 0 && punishAmount.compareTo(tenThousand) < 0) {
            // 大于等于1万且小于1亿
            return String.format("%s 万元", punishAmount);
        } else if (punishAmount.compareTo(tenThousand) >= 0) {
            // 大于等于1亿
            return String.format("%s 亿元", punishAmount.divide(tenThousand, 2, RoundingMode.HALF_UP));
        } else {
            // Only negative amounts reach this branch, and they give an empty string.
            return "";
        }
    }

    @Override
    public List<NewComplianceNeedRefreshModel> judgeExistObjectionByCidList(List<Long> cidList) {
        // Empty or null input returns an empty list without querying the mapper.
        if (CollUtil.isEmpty(cidList)) {
            return Collections.emptyList();
        }
        return dao.judgeExistObjectionByCidList(cidList);
    }

    /**
     * @param cid 企业cid
     * @param list 承诺内容承载器
     * @param map 查询参数
     */
    private List<NewComplianceCompanyItemdata> getStaffBasicInfo(Long cid, List<NewComplianceCompanyItemdata> list, Map<String, Object> map) {
        // Adds the staff total and the local and out-of-town employment counts as string field
        // rows. It then appends stored item data for the given complianceId. String.valueOf writes
        // a null count as the text "null"; the local and out counts default to 0 only when no
        // staff row is returned.
        Integer staffTotalNum = companyReportInfoService.getCompanyReportInfoStaffCount(cid); // 职工总数
        Integer localWorkNum = 0;  // 本地就业
        Integer outWorkNum = 0;  // 外出
        List<StaffInfo> staffInfoList = staffInfoService.getStaffInfoWorkNum(Collections.singletonList(cid), null);
        if (CollectionUtils.isNotEmpty(staffInfoList) && staffInfoList.get(0) != null) {
            localWorkNum = staffInfoList.get(0).getLocalWorkNum();
            outWorkNum = staffInfoList.get(0).getOutWorkNum();
        }
        list.add(new NewComplianceCompanyItemdata().setCid(cid).setFieldName("staffTotalNum").setResultData(String.valueOf(staffTotalNum)));
        list.add(new NewComplianceCompanyItemdata().setCid(cid).setFieldName("localNum").setResultData(String.valueOf(localWorkNum)));
        list.add(new NewComplianceCompanyItemdata().setCid(cid).setFieldName("outNum").setResultData(String.valueOf(outWorkNum)));

        if (CollectionUtils.isEmpty(map) && map.get("complianceId") == null) {
            return list;
        }

        // Only valid rows of this compliance id whose itemcode id is one of the three fixed ids
        // are appended after the count rows.
        Example example = new Example(NewComplianceCompanyItemdata.class);
        example.createCriteria().andEqualTo("complianceId", map.get("complianceId")).
                andIn("itemcodeId", Arrays.asList(11201L, 11202L, 11303L)).andEqualTo("isValid", true);
        list.addAll(itemdataService.getListByExample(example));
        return list;
    }


    /**
     * @param cid 企业cid
     * @param list  承诺内容承载器
     */
    private List<NewComplianceCompanyItemdata> getHealthManagementInfo(Long cid, List<NewComplianceCompanyItemdata> list) {
        // Adds five field rows taken from the first management-info entry for the cid, with zeros
        // when none is returned. Only the full-time and part-time counts are guarded against null;
        // a null majorNum, healthManageNum or complianceManageNum is written as "null".
        Integer majorNum = 0;   // 安全生产管理专业人员数量
        Integer healthManageNum = 0;   // 职业健康管理人员数量
        // 初始化专职和兼职人员数
        Integer healthManageZZNum = 0; // 职业卫生专职管理人员数量
        Integer healthManageJZNum = 0; // 职业健康管理兼职人员数量
        Integer complianceManageNum = 0;    // 是否配置专职合规负责人
        List<HealthManagementInfoVo> data = functionalOrganizationMemberService.getListHealthManagementInfoVo(Collections.singletonList(cid), Collections.emptyMap());
        if (CollectionUtils.isNotEmpty(data) && data.get(0) != null) {
            majorNum = data.get(0).getMajorNum();
            healthManageNum = data.get(0).getHealthManageNum();
            complianceManageNum = data.get(0).getComplianceManageNum();
            // 判断专职和兼职人员是否为空
            if (data.get(0).getHealthManageZZNum() != null) {
                healthManageZZNum = data.get(0).getHealthManageZZNum();
            }
            if (data.get(0).getHealthManageJZNum() != null) {
                healthManageJZNum = data.get(0).getHealthManageJZNum();
            }
        }
        list.add(new NewComplianceCompanyItemdata().setCid(cid).setFieldName("majorNum").setResultData(String.valueOf(majorNum)));
        list.add(new NewComplianceCompanyItemdata().setCid(cid).setFieldName("healthManageNum").setResultData(String.valueOf(healthManageNum)));
        // 专职、兼职人员数量
        list.add(new NewComplianceCompanyItemdata().setCid(cid).setFieldName("healthManageZZNum").setResultData(String.valueOf(healthManageZZNum)));
        list.add(new NewComplianceCompanyItemdata().setCid(cid).setFieldName("healthManageJZNum").setResultData(String.valueOf(healthManageJZNum)));

        list.add(new NewComplianceCompanyItemdata().setCid(cid).setFieldName("complianceManageNum").setResultData(String.valueOf(complianceManageNum)));
        return list;
    }

    /**
     * 批量获取合规评价概要
     */
    @Override
    public List<NewComplianceCompanyInfoLabelModel> selectComplianceInfoLabels(List<Long> cidList) {
        // Returns null, not an empty list, for empty input.
        if (CollectionUtils.isEmpty(cidList)) {
            return null;
        }
        return dao.selectComplianceInfoLabels(cidList);
    }

    @Override
    public List<NewComplianceCompanyInfo> getComplianceStatus(List<Long> cidList) {
            // Returns null, not an empty list, for empty input.
            if (CollectionUtils.isEmpty(cidList)) {
                return null;
            }
            return dao.getComplianceStatus(cidList);
    }

    @Override
    public Map<Long, Long> getComplianceIdByCidList(List<Long> cidList) {
        // Maps each active record's cid to its id. A null result from getComplianceCids, which
        // covers empty input, gives an empty map.
        List<NewComplianceCompanyInfo> complianceCids = getComplianceCids(cidList);
        if (complianceCids == null) {
            return Collections.emptyMap();
        }

        // toMap throws IllegalStateException if one cid has two active records, so this depends on
        // a single active record per cid.
        return complianceCids.stream().collect(Collectors.toMap(NewComplianceCompanyInfo::getCid, NewComplianceCompanyInfo::getId));
    }

    @Override
    public Boolean getCompanyIsComplianceItem(Long cid) {

        return dao.getCompanyIsComplianceItem(cid);
    }

    /**
     * 不合规发送短信
     */
    public void sendNonComplianceSms(Long complianceId, String text) {
        // Looks up the detail before checking the switch, and a missing record returns quietly.
        // Inside the try, a disabled switch or a missing manager phone also returns without
        // sending. Any exception there is logged by its message only and not rethrown, so the
        // caller never sees a send failure.
        NewComplianceCompanyListVo infoVo = dao.getDetailById(complianceId);
        if (infoVo == null) {
            return;
        }

        try {
            // 检查短信开关
            if (!smsSwitch) {
                return;
            }

            // 检查职业卫生管理联系人电话
            String contactPhone = infoVo.getOccManagerTel();
            if (contactPhone == null || contactPhone.isEmpty()) {
                log.warn("企业: {} 缺少职业卫生管理联系人电话", infoVo.getName());
                return;
            }

            smsProvideMasService.sendSms(contactPhone, text);
        } catch (Exception e) {
            log.error("发送短信失败: {}", e.getMessage());
        }
    }

    @Override
    public Set<Long> getCidsByVictimnullorgt3() {

        return dao.getCidsByVictimnullorgt3();
    }

    @Override
    @Transactional(readOnly = false)
    public void syncReformOutComplianceData(Long complianceId, Long cid) {
        // Does nothing when either id is null. It takes the newest record of this cid that left
        // compliance for the REFORM_OUT reason and copies that record's daily score changes and
        // item data onto the new compliance id.
        if (complianceId == null || cid == null) {
            return;
        }
        Example e = new Example(NewComplianceCompanyInfo.class);
        // 查询企业因整改退出合规列表的合规Id
        e.createCriteria().andEqualTo("cid", cid).andEqualTo("isOut",true)
                .andEqualTo("isOutReason", NewComplianceOutReasonEnum.REFORM_OUT.getKey());
        // Descending create_date makes element 0 the most recent exit, so older exits are ignored.
        e.setOrderByClause("create_date desc");
        List<NewComplianceCompanyInfo> hasList = getListByExample(e);
        if (CollectionUtils.isNotEmpty(hasList)) {
            Long oldComplianceId = hasList.get(0).getId();
            // 同步每日分数变化信息
            dao.syncEverDayScoreChange(complianceId,oldComplianceId);
            // 同步合规项目承诺信息
            dao.syncComplianceItemData(complianceId,oldComplianceId);
        }
    }

    /**
     * Fills area score fields and the province average on the model. For area levels 3 and above
     * isCurrent is forced to false; below that, the caller's flag is passed on unchanged,
     * including null.
     */
    private void setAreaSocre(ComplianceVisualParam searchVo, ComplianceVisualModel model) {
        // 区域级别不低于3时不取当前分数
        Boolean isCurrent = searchVo.getAreaLevel().byteValue() >= 3 ? Boolean.FALSE : (searchVo.getIsCurrent() == null ? null : searchVo.getIsCurrent());
        // When no area score exists, score, compliance count, proportion and companyTotal keep
        // whatever values the model already had.
        NewComplianceAreaScore areaScore = newComplianceAreaScoreService.getOneAreaScore(searchVo.getAreaId(), searchVo.getAreaLevel(), isCurrent);
        if (areaScore != null) {
            model.setScore(areaScore.getScore());
            model.setComplianceCount2024(areaScore.getComplianceCount2024());
            model.setComplianceProportion2024(areaScore.getComplianceProportion2024());
            model.setCompanyTotal(Long.valueOf(areaScore.getCompanyNum()));
        }

        // A null province average leaves the average fields unchanged.
        HomeComplianceBasicVo provinceAvgVo = homeComplianceService.getProvinceAvgVo();
        if (provinceAvgVo != null) {
            model.setProvinceAvg(provinceAvgVo.getProvinceAvg());
            model.setProvinceAvgCount(provinceAvgVo.getProvinceAvgCount());
        }
    }

    @Override
    public List<NewComplianceCompanyInfo> listComplianceIndusStatus(List<Long> cids,List<Integer> status) {
        // Passes both lists to the mapper without checking them.
        return dao.listComplianceIndusStatus(cids,status);
    }

    @Override
    @Transactional(readOnly = false)
    public void updateComplianceIndusInvalid(List<NewComplianceCompanyInfo> complianceStatuCids) {
        // Reconciles the invalid flag with the industry id in at most two batch updates. Records
        // flagged 1 that now have an industry id are set to 0, and records flagged 0 with no
        // industry id are set to 1. Records that are already consistent, or that have a null flag,
        // are not touched.
        if (CollectionUtils.isEmpty(complianceStatuCids)) {
            return;
        }
        Set<Long> validCompliceIdSet = complianceStatuCids.stream().filter(f -> Objects.equals(f.getComplianceIndusInvalid(), 1) && f.getComplianceIndusId() != null).map(NewComplianceCompanyInfo::getId).collect(Collectors.toSet());
        if (CollectionUtils.isNotEmpty(validCompliceIdSet)) {
            Example example = new Example(NewComplianceCompanyInfo.class);
            example.createCriteria().andIn("id",validCompliceIdSet);
            NewComplianceCompanyInfo result = new NewComplianceCompanyInfo();
            result.setComplianceIndusInvalid(0);
            result.setUpdateDate(new Date());
            // updateByExampleSelective writes only the non-null fields of result, so only the flag
            // and updateDate change on the matched ids.
            dao.updateByExampleSelective(result,example);
        }

        Set<Long> invalidCompliceIdSet = complianceStatuCids.stream().filter(f -> Objects.equals(f.getComplianceIndusInvalid(), 0) && f.getComplianceIndusId() == null).map(NewComplianceCompanyInfo::getId).collect(Collectors.toSet());
        if (CollectionUtils.isNotEmpty(invalidCompliceIdSet)) {
            Example example = new Example(NewComplianceCompanyInfo.class);
            example.createCriteria().andIn("id",invalidCompliceIdSet);
            NewComplianceCompanyInfo result = new NewComplianceCompanyInfo();
            result.setComplianceIndusInvalid(1);
            result.setUpdateDate(new Date());
            dao.updateByExampleSelective(result,example);
        }

    }
}
