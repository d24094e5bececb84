/*
 * Manages each company's compliance record. It creates the record once per company under a Redis
 * lock, moves it into evaluation and recollects its data, and builds the score, item, sub-item,
 * list, detail, card and area-statistics views that callers read. Most reads go straight to the
 * mapper `dao`. The rest combine its rows with the item, item-data, item-code and objection
 * services and with remote Dubbo services, then fill view objects in memory. addCompliance creates
 * the record whose id submitCompliance, getItemVo and getItemCollectInfo later take, while
 * recalculateComplianceStatus only computes a status key and stores nothing.
 */
package cn.belrilia.modules.health.compliance.service;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.CommonUtil;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.modules.datacentre.provider.sms.ISMSProvideMasService;
import cn.belrilia.modules.health.compliance.constants.ComplianceCompanyConstants;
import cn.belrilia.modules.health.compliance.dao.ComplianceCompanyExitItemMapper;
import cn.belrilia.modules.health.compliance.dao.ComplianceCompanyInfoMapper;
import cn.belrilia.modules.health.compliance.dao.ComplianceCompanyObjectionApplyMapper;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyInfo;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyItem;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyItemcode;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyItemdata;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyObjectionApply;
import cn.belrilia.modules.health.compliance.entity.ComplianceGhcollectWeekReport;
import cn.belrilia.modules.health.compliance.enums.ComplianceInfoStatusEnum;
import cn.belrilia.modules.health.compliance.model.ComplianceCompanyDataScoreModel;
import cn.belrilia.modules.health.compliance.model.ComplianceCompanyInfoLabelModel;
import cn.belrilia.modules.health.compliance.model.ComplianceCompanyPromiseModel;
import cn.belrilia.modules.health.compliance.model.ComplianceCompanyQueryParam;
import cn.belrilia.modules.health.compliance.model.ComplianceNeedRefreshModel;
import cn.belrilia.modules.health.compliance.vo.ComplianceCollectInfo;
import cn.belrilia.modules.health.compliance.vo.ComplianceCompanyCardInfo;
import cn.belrilia.modules.health.compliance.vo.ComplianceCompanyCountVo;
import cn.belrilia.modules.health.compliance.vo.ComplianceCompanyListVo;
import cn.belrilia.modules.health.compliance.vo.ComplianceCompanyObjectionApplyVo;
import cn.belrilia.modules.health.compliance.vo.ComplianceItemCollectInfo;
import cn.belrilia.modules.health.compliance.vo.ComplianceItemDataVo;
import cn.belrilia.modules.health.compliance.vo.ComplianceItemInfoVo;
import cn.belrilia.modules.health.compliance.vo.ComplianceSubItemVo;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.service.base.company.CompanyReportInfoService;
import cn.belrilia.modules.health.service.base.company.ICompanyFunctionalOrganizationMemberService;
import cn.belrilia.modules.health.service.base.ms.IMsInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveFilePersonalService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveService;
import cn.belrilia.modules.health.supervise.entity.sysparam.ImportantIndustryCategory;
import cn.belrilia.modules.health.supervise.entity.sysparam.ImportantIndustryCategoryType;
import cn.belrilia.modules.health.supervise.model.compliance.ComplianceVisualModel;
import cn.belrilia.modules.health.supervise.model.compliance.ComplianceVisualParam;
import cn.belrilia.modules.health.supervise.service.importantIndustryCategory.IImportantIndustryCategoryService;
import cn.belrilia.modules.health.vo.base.company.HealthManagementInfoVo;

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
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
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
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronization;
import org.springframework.transaction.support.TransactionSynchronizationManager;

import tk.mybatis.mapper.entity.Example;

/**
 * @Description: 企业合规总信息表Service
 */
@Slf4j
@DubboService
@Transactional
public class ComplianceCompanyInfoServiceImpl extends BaseServiceImpl<ComplianceCompanyInfoMapper, ComplianceCompanyInfo> implements IComplianceCompanyInfoService {

    /**
     * Supplies the per-item rows (score, status, code) and the per-item objection and appeal flags
     * that getItemCollectInfo reads.
     */
    @Autowired
    private IComplianceCompanyItemService itemService;
    @Autowired
    private IComplianceCompanyItemdataService itemdataService;
    /**
     * Does the recollection work: submitCompliance asks it to reload data for the type-1 item
     * codes, and savePromiseData passes promise rows straight to it.
     */
    @Autowired
    private IComplianceScoreRefreshService refreshService;
    /**
     * Its cached list of all item codes is read twice here: filtered by type in submitCompliance
     * and by code in setSubItemObjectionInfo.
     */
    @Autowired
    IComplianceCompanyItemcodeService itemcodeService;
    /**
     * This and the next three remote services feed getCommitmentContent with the report staff
     * count, staff work numbers, health-management member counts and institution info.
     */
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
    /**
     * Called only from the background thread that addCompliance starts.
     */
    @DubboReference
    private ILiteArchiveFilePersonalService personalService;
    /**
     * This mapper and the exit-item mapper below answer the existence checks in
     * recalculateComplianceStatus.
     */
    @Autowired
    ComplianceCompanyObjectionApplyMapper applyMapper;
    @Autowired
    ComplianceCompanyExitItemMapper exitItemMapper;
    /**
     * Supplies the report rows whose counts collectVisualCompliance sums into the previous-week
     * total.
     */
    @Autowired
    IComplianceGhcollectMonthReportService hgcollectMonthReportService;
    @Autowired
    IComplianceCompanyObjectionApplyService objectionApplyService;
    /**
     * Provides the category types whose menuSet-1 names filter the important-industry names in
     * listData and getDetailById.
     */
    @Autowired
    IImportantIndustryCategoryService importantIndustryCategoryService;

    /**
     * Read from the sms.switch property; sendNonComplianceSms sends nothing while it is false.
     */
    @Value("${sms.switch}")
    private Boolean smsSwitch;
    /**
     * SMS gateway called by sendNonComplianceSms.
     */
    @DubboReference
    private ISMSProvideMasService smsProvideMasService;

    /**
     * Returns null, not an empty list, for null or empty input; otherwise it delegates to the
     * two-argument overload with no status filter. getComplianceIdByCidList relies on that null.
     */
    @Override
    public List<ComplianceCompanyInfo> getComplianceCids(List<Long> cids) {
        if (CollectionUtils.isEmpty(cids)) {
            return null;
        }
        return getComplianceCids(cids, null);
    }

    /**
     * Passes the list to the mapper unchanged; unlike getComplianceCids, null or empty input is
     * not checked here.
     */
    @Override
    public List<ComplianceCompanyInfo> listReformRemainDateInfo(List<Long> cids) {
        return dao.listReformRemainDateInfo(cids);
    }

    /**
     * Lists id and cid of every valid record not marked out. A null or empty status list means no
     * status filter; otherwise the status must be one of the given keys.
     */
    @Override
    public List<ComplianceCompanyInfo> getAllComplianceCids(List<Integer> status) {
        Example e = new Example(ComplianceCompanyInfo.class);
        Example.Criteria criteria = e.createCriteria()
                .andEqualTo("isValid", true)
                .andEqualTo("isOut", 0);
        e.selectProperties("id", "cid");
        if (CollectionUtils.isNotEmpty(status)) {
            criteria.andIn("status", status);
        }
        return getListByExample(e);
    }

    @Override
    public List<ComplianceCompanyInfo> getComplianceCids(List<Long> cids, List<Integer> status) {
        if (CollectionUtils.isEmpty(cids)) {
            return null;
        }
        Example e = new Example(ComplianceCompanyInfo.class);
        Example.Criteria criteria = e.createCriteria()
                .andEqualTo("isValid", true)
                .andEqualTo("isOut", 0);
        // A single cid is matched with equality instead of IN; both select the same rows.
        if (cids.size() == 1) {
            criteria.andEqualTo("cid", cids.get(0));
        } else {
            criteria.andIn("cid", cids);
        }
        if (CollectionUtils.isNotEmpty(status)) {
            criteria.andIn("status", status);
        }
        // As in getAllComplianceCids, only id and cid are selected, so the other fields of the
        // returned objects stay null.
        e.selectProperties("id", "cid");
        return getListByExample(e);
    }

    /**
     * Supplies the per-company lock that makes addCompliance's check-then-insert run for one
     * caller at a time per cid.
     */
    @Autowired
    RedissonClient redissonClient;


    /**
     * Returns the existing valid, not-out record for the cid, or inserts a new one in
     * pre-compliance status with the promise-page flag set. The existence check and the insert run
     * while holding a Redis lock keyed by cid, so two concurrent calls for the same company create
     * one row.
     */
    @Override
    @Transactional(readOnly = false)
    public ComplianceCompanyInfo addCompliance(Long cid, Long loginStaffId) {
        Example e = new Example(ComplianceCompanyInfo.class);
        e.createCriteria()
                .andEqualTo("isValid", true)
                .andEqualTo("cid", cid)
                .andEqualTo("isOut", 0);
        // The lock name includes the cid, so different companies never block each other.
        RLock lock = redissonClient.getLock("ComplianceCompanyInfoServiceImpl:addCompliance:" + cid);
        ComplianceCompanyInfo info = new ComplianceCompanyInfo();
        try {
            // Waits up to five minutes. If the lock is not obtained, nothing is queried or
            // inserted, the archive thread is still started, and the empty, unsaved object built
            // above is returned.
            if (lock.tryLock(5, TimeUnit.MINUTES)) {
                List<ComplianceCompanyInfo> listByExample = getListByExample(e);
                // Returning here still runs the finally block but skips the archive thread below.
                // The thread therefore starts only after an insert or a missed lock.
                if (CollectionUtils.isNotEmpty(listByExample)) {
                    return listByExample.get(0);
                }
                // 初始化默认 合规企业
                info.setCid(cid);
                info.setFirstTimeInPromisepage(true);//首次进入承诺书界面
                info.setStatus(ComplianceInfoStatusEnum.PRE_COMPLIANCE.getKey());
                // The inserted object itself is what the method returns at the end.
                add(info, loginStaffId, null);
            }
        } catch (Exception exce) {
            log.error("新增合规数据出错：", exce);
            throw new ServiceException("新增合规数据出错");
        } finally {
            // Unlocks only when this thread holds the lock; after a timed-out tryLock there is
            // nothing to release.
            if (lock.isHeldByCurrentThread()) {
                // Inside a Spring transaction the unlock waits until commit or rollback. Otherwise
                // a caller waiting on the lock could query before the new row is committed and
                // insert a second one. Outside a transaction it unlocks at once.
                if (TransactionSynchronizationManager.isSynchronizationActive()) {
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
        //企业新增档案
        new Thread(() -> {
            // Runs on a new, unmanaged thread, so archive creation sits outside this transaction
            // and its exceptions never reach the caller. It is started with an empty list and a
            // null last argument.
            personalService.addPersonalArchiveByCid(Collections.emptyList(), cid, loginStaffId, null);
        }).start();
        return info;
    }

    /**
     * Moves the record into evaluation, then recollects data. The status update comes before the
     * reload, and the record is re-read by id at the end, so the caller gets the stored row rather
     * than the partial object used for the update.
     */
    @Override
    public ComplianceCompanyInfo submitCompliance(Long cid, Long complianceId, Long loginStaffId) {
        // step 1，修改合规状态为 评估中
        ComplianceCompanyInfo info = new ComplianceCompanyInfo();
        // Only id, first promise date, step and status are set on this object; the step is fixed
        // at 3.
        info.setId(complianceId);
        info.setFirstPromiseDate(new Date());
        info.setStep((byte) 3);
        info.setStatus(ComplianceInfoStatusEnum.EVALUATION_IN_PROGRESS.getKey());
        update(info, loginStaffId);
        // step 2，重新采集 类型为 1 的 数据
        //获取所有的采集项
        List<ComplianceCompanyItemcode> allItemcode = itemcodeService.getCacheAllItemcode();
        // Only item codes whose type equals 1 are recollected; a null type never matches because
        // Objects.equals is used.
        Set<String> codeSet = allItemcode.stream().filter(f -> Objects.equals(f.getType(), 1)).map(ComplianceCompanyItemcode::getCode).collect(Collectors.toSet());
        // Reloads this one company, passing null as the second argument and the type-1 codes as a
        // string array.
        refreshService.reloadRefData(Arrays.asList(cid), null, codeSet.toArray(new String[0]));
        return getById(complianceId);
    }

    @Override
    public Boolean savePromiseData(List<ComplianceCompanyItemdata> promiseDataList) {
        // Hands the rows to the refresh service unchanged and returns its result.
        return refreshService.savePromiseData(promiseDataList);
    }

    /**
     * Builds the score view of one item from flat score rows, one per field value, grouped by
     * item-code id into sub-items. It returns null when there are no rows, and attaches objection
     * and appeal info only when isTrytool is false.
     */
    @Override
    public ComplianceItemInfoVo getItemVo(Long infoId, String code, List<Long> codeIds, boolean isTrytool) {
        List<ComplianceCompanyDataScoreModel> scoreModelList = itemdataService.listItemDataScoreModel(infoId, code, codeIds);
        if (CollectionUtils.isEmpty(scoreModelList)) {
            return null;
        }
        ComplianceItemInfoVo vo = new ComplianceItemInfoVo();
        // The item score is taken from the first row alone.
        vo.setItemScore(scoreModelList.get(0).getScore());

        // groupingBy builds a HashMap, so sub-items come out in hash order of the item-code id,
        // not in the order the rows were returned.
        Map<Long, List<ComplianceCompanyDataScoreModel>> codeIdModelMap = scoreModelList.stream().collect(Collectors.groupingBy(ComplianceCompanyDataScoreModel::getItemcodeId));
        List<ComplianceSubItemVo> subItemVoList = new ArrayList<>();
        if (MapUtils.isNotEmpty(codeIdModelMap)) {
            codeIdModelMap.forEach((codeId, modelList) -> {
                // Lose score and clash field name come from the first row of each group; later
                // rows add only field data and update times.
                ComplianceCompanyDataScoreModel dataScoreModel = modelList.get(0);
                BigDecimal loseScore = dataScoreModel.getLoseScore();
                ComplianceSubItemVo subItemVo = new ComplianceSubItemVo();
                subItemVo.setLoseScore(loseScore);
                subItemVo.setPromiseDataClashFieldname(dataScoreModel.getPromiseDataClashFieldname());
                // The sub-item update time is the latest non-null one in the group and stays unset
                // if all are null. Example: rows dated the 1st, null and the 5th give the 5th.
                Optional<Date> date = modelList.stream().filter(m -> m.getSubUpdate() != null).map(ComplianceCompanyDataScoreModel::getSubUpdate).max(Comparator.naturalOrder());
                if (date.isPresent()) {
                    subItemVo.setSubUpdate(date.get());
                }
                subItemVo.setItemCodeId(dataScoreModel.getItemcodeId());
                subItemVoList.add(subItemVo);
                List<ComplianceItemDataVo> itemDataVoList = modelList.stream().map(m -> {
                    ComplianceItemDataVo itemDataVo = new ComplianceItemDataVo();
                    itemDataVo.setFieldName(m.getFieldName());
                    itemDataVo.setFormat(m.getFormat());
                    itemDataVo.setResultData(m.getResultData());
                    return itemDataVo;
                }).collect(Collectors.toList());
                subItemVo.setFieldDataList(itemDataVoList);
            });
        }
        vo.setSubItemList(subItemVoList);
        // Trial-tool views skip both the objection and the appeal lookups.
        if (Objects.equals(isTrytool, false)) {
            setSubItemObjectionInfo(infoId, code, subItemVoList);
        }
        return vo;
    }

    /**
     * Summarises a record with its overall score and status plus one entry per item carrying
     * status, score, clash flag, code and objection/appeal flags. An unknown id returns null. With
     * no items, the item list and the add-on score stay unset.
     */
    @Override
    public ComplianceCollectInfo getItemCollectInfo(Long infoId) {
        ComplianceCompanyInfo info = getById(infoId);
        if (info == null) {
            return null;
        }
        ComplianceCollectInfo collectInfo = new ComplianceCollectInfo();
        collectInfo.setScore(info.getComplianceScore());
        collectInfo.setStatus(info.getStatus());
        List<ComplianceCompanyItem> itemList = itemService.getItemByComplianceId(infoId);
        if (CollectionUtils.isNotEmpty(itemList)) {
            List<ComplianceItemCollectInfo> itemCollectInfoList = itemList.stream().map(m -> {
                ComplianceItemCollectInfo itemCollectInfo = new ComplianceItemCollectInfo();
                // A null item status is reported as 1.
                itemCollectInfo.setStatus(m.getStatus() == null ? 1 : m.getStatus());
                itemCollectInfo.setScore(m.getScore());
                itemCollectInfo.setPromiseDataClash(m.getPromiseDataClash());
                itemCollectInfo.setCode(m.getItemcodeCode());
                return itemCollectInfo;
            }).collect(Collectors.toList());
            //设置企业是否存在异议和申述
            judgeComplianceItemHasObjectionOrAppeal(infoId, itemCollectInfoList);
            //附加项（编码15）：获取分数
            List<ComplianceCompanyItem> addScoreItemList = itemList.stream().filter(f -> Objects.equals(f.getItemcodeCode(), "15")).collect(Collectors.toList());
            // The add-on item score (code "15") comes from the first matching item; without one,
            // zero is reported.
            if (CollectionUtils.isNotEmpty(addScoreItemList)) {
                BigDecimal score = addScoreItemList.get(0).getScore();
                collectInfo.setAddItemScore(score);
            } else {
                collectInfo.setAddItemScore(BigDecimal.ZERO);
            }
            collectInfo.setItemList(itemCollectInfoList);
        }
        return collectInfo;
    }

    /**
     * Pages the list with PageHelper, then trims each row's important-industry names to those of
     * the category types with menuSet 1.
     */
    @Override
    public PageInfo<ComplianceCompanyListVo> listData(JqGridParam param, ComplianceCompanyQueryParam queryParam) {
        // startPage affects only the next query run on this thread, so dao.listData must stay
        // directly after it; the category-type query below is therefore not paged.
        PageHelper.startPage(param.getPage(), param.getRows());
        List<ComplianceCompanyListVo> list = dao.listData(queryParam);
        ImportantIndustryCategoryType typeParam = new ImportantIndustryCategoryType();
        typeParam.setMenuSet(1);
        List<ImportantIndustryCategoryType> typeList = importantIndustryCategoryService.listCategoryType(typeParam);
        List<String> typeNameList = new ArrayList<>();
        if (!org.springframework.util.CollectionUtils.isEmpty(typeList)) {
            typeNameList = typeList.stream().map(ImportantIndustryCategoryType::getImportantTypeName).collect(Collectors.toList());
        }
        List<String> finalTypeNameList = typeNameList;
        list.forEach(vo -> {
            vo.init();
            String importantTypeName = vo.getImportantTypeName();
            if (StringUtils.isNotBlank(importantTypeName)) {
                List<String> strings = CommonUtil.str2list(importantTypeName);
                // Names missing from the menuSet-1 list are dropped. Example: a stored value that
                // splits into A, B and C, with types A and C allowed, shows A and C joined by a
                // comma in HashSet order. No match, or a blank value, gives an empty string.
                Set<String> validInduSet = strings.stream().filter(f -> finalTypeNameList.contains(f)).collect(Collectors.toSet());
                if (CollectionUtils.isNotEmpty(validInduSet)) {
                    vo.setImportantTypeName(cn.belrilia.common.util.StringUtils.join(validInduSet, ","));
                } else {
                    vo.setImportantTypeName("");
                }
            } else {
                vo.setImportantTypeName("");
            }
        });
        // PageInfo is built from the list the paged query returned, so its totals come from that
        // query even though the rows were changed afterward.
        return new PageInfo<>(list);
    }

    /**
     * The area id and name in the result are copied from the query parameter, not read from the
     * counting query.
     */
    @Override
    public ComplianceCompanyCountVo countByArea(ComplianceCompanyQueryParam queryParam) {
        ComplianceCompanyCountVo companyCountVo = dao.countByArea(queryParam);
        companyCountVo.setAreaId(queryParam.getAreaId());
        companyCountVo.setAreaName(queryParam.getAreaName());
        return companyCountVo;
    }

    /**
     * 根据ID获取合规数据单条详情
     *
     * @param complianceId
     * @return
     */
    @Override
    public ComplianceCompanyListVo getDetailById(Long complianceId) {
        // Unlike most lookups here, a missing record raises ServiceException instead of returning
        // null.
        ComplianceCompanyListVo detail = dao.getDetailById(complianceId);
        if (detail == null) {
            throw new ServiceException("传入ID有误，未找到匹配的合规企业");
        }
        detail.init();
        // 处理重点行业
        if (detail.getImportantTypeName() != null) {
            // Same menuSet-1 filtering as listData, with two differences. A null name stays null
            // while a blank one becomes an empty string, and the category types are fetched only
            // when there is a name to filter.
            String importantTypeName = detail.getImportantTypeName();
            if (StringUtils.isNotBlank(importantTypeName)) {
                ImportantIndustryCategoryType typeParam = new ImportantIndustryCategoryType();
                typeParam.setMenuSet(1);
                List<ImportantIndustryCategoryType> typeList = importantIndustryCategoryService.listCategoryType(typeParam);
                List<String> typeNameList = new ArrayList<>();
                if (!org.springframework.util.CollectionUtils.isEmpty(typeList)) {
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
            } else {
                detail.setImportantTypeName("");
            }
        }
        return detail;
    }

    @Override
    public ComplianceCompanyListVo getTrytoolDetailById(Long complianceId) {
        return dao.getTrytoolDetailById(complianceId);
    }

    @Override
    public ComplianceCompanyInfo getLastByCid(Long loginStaffCompanyId) {
        return dao.getLastByCid(loginStaffCompanyId);
    }

    /**
     * Builds the card for one record, deriving the status label and the rectification days left in
     * memory. A null id returns null before any query.
     */
    @Override
    public ComplianceCompanyCardInfo getComplianceCompanyCardInfo(Long complianceId) {
        if (complianceId == null) {
            return null;
        }
        ComplianceCompanyCardInfo card = dao.getComplianceCompanyCardInfo(complianceId);
        setComplianceStatus(card);
        calcReformRemainDays(card);
        return card;
    }

    @Override
    public ComplianceCompanyInfo getInfoById(Long complianceId) {
        return dao.getInfoById(complianceId);
    }

    /**
     * The status label is the enum text before its first hyphen. Example: "A-B" gives "A"; text
     * with no hyphen is kept whole, and a blank value is set as it is.
     */
    private void setComplianceStatus(ComplianceCompanyCardInfo compliance) {
        if (compliance != null) {
            String value = ComplianceInfoStatusEnum.getValue(compliance.getStatus());
            if (StrUtil.isNotBlank(value)) {
                value = value.split("-")[0];
            }
            compliance.setStatusName(value);
        }
    }

    /**
     * Leaves the remaining days unset when there is no deadline string. The string must match
     * yyyy-MM-dd HH:mm:ss, or parsing throws DateTimeParseException.
     */
    private void calcReformRemainDays(ComplianceCompanyCardInfo compliance) {
        if (compliance == null) {
            return;
        }
        String reformRemainDate = compliance.getReformRemainDate();
        if (reformRemainDate != null) {
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
            LocalDateTime targetDate = LocalDateTime.parse(reformRemainDate, formatter);
            LocalDateTime now = LocalDateTime.now();
            Duration duration = Duration.between(now, targetDate);

            // toDays truncates toward zero: a deadline 36 hours ahead gives 1, one 12 hours past
            // gives 0, and one 36 hours past gives -1.
            long days = duration.toDays();

            compliance.setReformRemainDays(days);
        }
    }

    /**
     * Copies objection and appeal flags onto the collected items by matching item code; items with
     * no match keep the flags they had.
     */
    private void judgeComplianceItemHasObjectionOrAppeal(Long complianceId, List<ComplianceItemCollectInfo> itemCollectList) {
        List<ComplianceItemCollectInfo> infoList = itemService.judgeComplianceItemHasObjectionOrAppeal(complianceId);
        // When two entries share a code the first is kept, so toMap does not throw on duplicates.
        Map<String, ComplianceItemCollectInfo> itemMap = infoList.stream().collect(Collectors.toMap(ComplianceItemCollectInfo::getCode, Function.identity(), (v1, v2) -> v1));
        for (ComplianceItemCollectInfo item : itemCollectList) {
            ComplianceItemCollectInfo info = itemMap.get(item.getCode());
            if (info != null) {
                item.setHasObjection(info.getHasObjection());
                item.setHasAppeal(info.getHasAppeal());
            }
        }
    }

    /**
     * 填充子项异议和申诉概述信息
     *
     * @param complianceId 主表id
     * @param itemCode     分项编码
     * @param subItemList  子项集合
     */
    private void setSubItemObjectionInfo(Long complianceId, String itemCode, List<ComplianceSubItemVo> subItemList) {
        //填充异议信息
        List<ComplianceCompanyObjectionApplyVo> objectionList = itemdataService.querySubItemObjectionInfo(complianceId, itemCode);
        // Keeps one objection per item-code id, the later entry winning on duplicates. Every
        // sub-item then gets its objection set, which is null when it has none.
        Map<Long, ComplianceCompanyObjectionApplyVo> objectionMap = objectionList.stream().collect(Collectors.toMap(ComplianceCompanyObjectionApplyVo::getItemcodeId, Function.identity(), (v1, v2) -> v2));
        subItemList.forEach(sub -> sub.setObjectionVo(objectionMap.get(sub.getItemCodeId())));
        //填充申诉信息
        List<ComplianceCompanyItemcode> itemcodeList = itemcodeService.getCacheAllItemcode();
        // Appeals are looked up for every item-code id whose code equals the item code, with the
        // constant arguments 2 and [1] passed as they stand.
        List<Long> codeIdList = itemcodeList.stream().filter(f -> Objects.equals(f.getCode(), itemCode)).map(ComplianceCompanyItemcode::getId).collect(Collectors.toList());
        List<ComplianceCompanyObjectionApply> complianceCompanyObjectionApplies = objectionApplyService.listObjectionApply(complianceId, codeIdList, 2, Arrays.asList(1));
        // Appeal objects are set only when some exist; otherwise each sub-item's appeal field is
        // left untouched. On duplicate item-code ids the later appeal wins.
        if (CollectionUtils.isNotEmpty(complianceCompanyObjectionApplies)) {
            Map<Long, ComplianceCompanyObjectionApply> itemCodeObjectionApplyMap = complianceCompanyObjectionApplies.stream().collect(Collectors.toMap(ComplianceCompanyObjectionApply::getItemcodeId, Function.identity(), (v1, v2) -> v2));
            subItemList.forEach(sub -> sub.setAppealObj(itemCodeObjectionApplyMap.get(sub.getItemCodeId())));
        }
    }

    /**
     * Collects commitment data for one topic: staff counts plus stored file rows,
     * health-management counts, or institution info from the remote service. A null cid, blank
     * type, empty map, missing complianceId or unknown type returns an empty mutable list.
     */
    @Override
    public List<ComplianceCompanyItemdata> getCommitmentContent(Long cid, String type, Map<String, Object> map) {
        List<ComplianceCompanyItemdata> list = new ArrayList<>();
        if (cid == null || StringUtils.isBlank(type) || MapUtils.isEmpty(map) || map.get("complianceId") == null) {
            return list;
        }
        switch (type) {
            case "staffBasicInfo":
                return this.getStaffBasicInfo(cid, list, map);
            case "healthManagementInfo":
                // This branch never reads the map; only the staff branch uses its complianceId.
                return getHealthManagementInfo(cid, list);
            case "institutionInfo":
                // The remote result is copied into the local list, so the caller gets this
                // method's own list back.
                List<ComplianceCompanyItemdata> institutionInfo = msInfoService.getInstitutionInfo(cid, Collections.emptyMap());
                list.addAll(institutionInfo);
                return list;
            default:
                return list;
        }
    }

    /**
     * Returns the distinct cids of valid, not-out records whose status is neither pre-compliance
     * nor non-compliance.
     */
    @Override
    public List<Long> getCidList() {
        Example example = new Example(ComplianceCompanyInfo.class);
        example.createCriteria().andEqualTo("isValid", true).andEqualTo("isOut", false).andNotIn("status", Arrays.asList(ComplianceInfoStatusEnum.PRE_COMPLIANCE.getKey(), ComplianceInfoStatusEnum.NON_COMPLIANCE.getKey()));
        example.selectProperties("cid");
        // Distinct applies to the selected cid column, so a company with several matching rows
        // appears once.
        example.setDistinct(true);
        List<ComplianceCompanyInfo> listByExample = getListByExample(example);
        return listByExample.stream().map(ComplianceCompanyInfo::getCid).collect(Collectors.toList());
    }

    /**
     * 重新计算合规状态
     *
     * @param complianceId 合规信息ID
     * @return 合规状态键值
     */
    @Override
    public Integer recalculateComplianceStatus(Long complianceId) {
        // 获取合规信息
        ComplianceCompanyInfo info = dao.selectByPrimaryKey(complianceId);
        // A missing record, or one with no score, counts as non-compliance. The method only
        // returns a key and writes nothing back.
        if (info == null || info.getComplianceScore() == null) {
            return ComplianceInfoStatusEnum.NON_COMPLIANCE.getKey();
        }
        BigDecimal score = info.getComplianceScore();

        // 情况1：存在退出项 => 不合规（存在退出项）
        if (exitItemMapper.whetherExitItemsExist(complianceId)) {
            // This mapper check runs before everything else, so when it holds, the score is never
            // consulted.
            return ComplianceInfoStatusEnum.NON_COMPLIANT_EXIT_ITEMS.getKey();
        }

        // 情况2：存在退出项、申诉/异议或进行中数据 => 评估中
        boolean hasExitItems = exitItemMapper.hasExitItems(complianceId);
        // When any of these three checks holds, the result is evaluation-in-progress whatever the
        // score.
        boolean hasApplyOrObjection = applyMapper.hasApplyOrObjection(complianceId);
        boolean hasProgress = dao.hasProgressOrPromise(complianceId);
        // With all three false, the score decides using >= at each threshold. A score exactly at
        // COMPLIANT_SCORE is compliant; one from BASIC_COMPLIANT_SCORE up to just below that is
        // basically compliant; anything lower is non-compliant by index.
        if (!hasExitItems && !hasApplyOrObjection && !hasProgress) {
            // 无退出项、无申诉/异议且无进行中数据 => 根据分数判断
            if (score.compareTo(ComplianceCompanyConstants.COMPLIANT_SCORE) >= 0) {
                return ComplianceInfoStatusEnum.COMPLIANT.getKey();
            } else if (score.compareTo(ComplianceCompanyConstants.BASIC_COMPLIANT_SCORE) >= 0) {
                return ComplianceInfoStatusEnum.BASIC_COMPLIANT.getKey();
            } else {
                return ComplianceInfoStatusEnum.NON_COMPLIANT_INDEX.getKey();
            }
        } else {
            return ComplianceInfoStatusEnum.EVALUATION_IN_PROGRESS.getKey();
        }
    }

    /**
     * 根据企业cid查询合规分数
     *
     * @param cidList 企业cid
     * @return 合规信息
     */
    @Override
    public List<ComplianceCompanyInfo> queryScoreByCidList(List<Long> cidList) {
        // Empty input returns an empty list without querying, while getComplianceCids and some
        // other lookups here return null instead, so callers meet both.
        if (CollectionUtils.isEmpty(cidList)) {
            return Collections.emptyList();
        }
        return dao.queryScoreByCidList(cidList);
    }

    /**
     * 获取重点行业类型
     *
     * @param cidList 企业cid
     * @return 重点行业类型
     */
    @Override
    public List<ImportantIndustryCategory> getImportantTypeByCids(List<Long> cidList) {
        if (CollectionUtils.isEmpty(cidList)) {
            return Collections.emptyList();
        }
        return dao.getImportantTypeByCids(cidList);
    }

    @Override
    public ComplianceCompanyPromiseModel queryPromiseInfoById(Long complianceId) {
        if (complianceId == null) {
            return null;
        }
        return dao.queryPromiseInfoById(complianceId);
    }

    /**
     * 合规评分概览
     *
     * @param searchVo
     * @return
     */
    @Override
    public ComplianceVisualModel collectVisualCompliance(ComplianceVisualParam searchVo) {
        // Needs an area id and level, or returns null. searchVo is changed: its week number is set
        // to the current week before the query.
        if(searchVo == null || searchVo.getAreaId()==null || searchVo.getAreaLevel()==null){
            return null;
        }
        // Only the left value of the pair from DateUtil.getWeekNumber is used as the week number.
        ImmutablePair<Integer,Integer> weekNumber = DateUtil.getWeekNumber(LocalDate.now());
        searchVo.setWeekNum(weekNumber.getLeft()); // 当前周
        ComplianceVisualModel model = dao.collectVisualCompliance(searchVo);
        // With no data, a model with every count at zero is returned at once, so the previous-week
        // figures and the penalty amount stay unset.
        if (model == null) {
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
            return model;
        }
        // 上周合规企业总数
        List<ComplianceGhcollectWeekReport> hgCollectData = hgcollectMonthReportService.getHgCollectData(searchVo);
        if(!CollectionUtils.isEmpty(hgCollectData)){
            // Sums hgNum across all returned report rows, skipping null rows and null counts; the
            // sum starts at 0, so it is never null.
            Long preMonthHgNum = hgCollectData.stream().filter(f->f!=null && f.getHgNum()!=null).map(f->f.getHgNum()).reduce(0L, Long::sum);
            Long hgTotal = model.getHgTotal();
            model.setPreWeekHgTotal(preMonthHgNum);
            // Difference and percentage are filled only when the previous total is nonzero, which
            // avoids dividing by zero; otherwise only the previous total is set.
            if (preMonthHgNum != null && hgTotal != null && !preMonthHgNum.equals(0L)) {
                model.setPreWeekHgDiffTotal(hgTotal - preMonthHgNum);
                // Multiplying by 100 comes before dividing, so the percentage keeps two decimals.
                // Example: a total of 110 against 90 gives "22.22"; 80 against 90 gives "-11.11".
                String preMonthHgDiffPercen = new BigDecimal(model.getPreWeekHgDiffTotal()).multiply(new BigDecimal(100)).divide(new BigDecimal(preMonthHgNum), 2, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
                model.setPreWeekHgDiffPercen(preMonthHgDiffPercen);
            }
        }
        Long hgTotal = model.getHgTotal();
        // hgTotal is multiplied by 2.25 in double arithmetic and rounded to two decimals. Example:
        // 10 gives 22.50, and a null total gives zero.
        BigDecimal num = hgTotal != null ? BigDecimal.valueOf(hgTotal * 2.25).setScale(2, RoundingMode.HALF_UP) : BigDecimal.ZERO;
        model.setFreePunishAmountNowYear(convertUnit(num));
        return model;
    }

    /**
     * Formats an amount with a unit chosen by size. Below 1 it is multiplied by 10000 and labelled
     * 元; from 1 up to 10000 it is printed unchanged with 万元; from 10000 it is divided by 10000 to
     * two decimals with 亿元.
     */
    private String convertUnit(BigDecimal punishAmount) {
        BigDecimal one = new BigDecimal("1.0");
        BigDecimal tenThousand = new BigDecimal("10000.0");
        // Examples with the caller's values: 22.50 gives "22.50 万元", and 11250.00 gives "1.13 亿元"
        // after HALF_UP rounding of 1.125. Zero gives "0.000 元", because multiplying by 10000.0
        // adds a decimal place.
        if (punishAmount.compareTo(BigDecimal.ZERO) >= 0 && punishAmount.compareTo(one) < 0) {
            // 元为单位
            return String.format("%s 元", punishAmount.multiply(tenThousand));
        } else if (punishAmount.compareTo(one) >= 0 && punishAmount.compareTo(tenThousand) < 0) {
            // 万元为单位
            return String.format("%s 万元", punishAmount);
        } else if (punishAmount.compareTo(tenThousand) >= 0) {
            // 亿元为单位
            return String.format("%s 亿元", punishAmount.divide(tenThousand, 2, RoundingMode.HALF_UP));
        }
        // Only a negative amount reaches this line, and it gets an empty string.
        return "";
    }

    /**
     * 判断企业是否存在需要刷新的异议数据
     *
     * @param cidList 企业cId
     * @return
     */
    @Override
    public List<ComplianceNeedRefreshModel> judgeExistObjectionByCidList(List<Long> cidList) {
        // Null or empty input returns an empty list without querying.
        if (CollUtil.isEmpty(cidList)) {
            return Collections.emptyList();
        }
        return dao.judgeExistObjectionByCidList(cidList);

    }

    /**
     * 获取员工基本信息
     *
     * @param cid
     * @param list
     * @return
     */
    private List<ComplianceCompanyItemdata> getStaffBasicInfo(Long cid, List<ComplianceCompanyItemdata> list, Map<String, Object> map) {
        //获取员工总人数
        Integer staffTotalNum = companyReportInfoService.getCompanyReportInfoStaffCount(cid);
        //获取正常员工
        Integer localWorkNum = 0;
        // Work counts default to 0 when the staff service returns nothing, but a returned row can
        // still carry null counts.
        Integer outWorkNum = 0;
        List<StaffInfo> staffInfoList = staffInfoService.getStaffInfoWorkNum(Collections.singletonList(cid), null);
        // Only the first returned row is used. Any count that is null, including the total, is
        // written as the text "null" by String.valueOf.
        if (CollectionUtils.isNotEmpty(staffInfoList) && staffInfoList.get(0) != null) {
            localWorkNum = staffInfoList.get(0).getLocalWorkNum();
            outWorkNum = staffInfoList.get(0).getOutWorkNum();
        }
        //员工人数
        list.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("staffTotalNum").setResultData(String.valueOf(staffTotalNum)));
        //省内人数
        list.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("localNum").setResultData(String.valueOf(localWorkNum)));
        //省外人数
        list.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("outNum").setResultData(String.valueOf(outWorkNum)));

        if (CollectionUtils.isEmpty(map) && map.get("complianceId") == null) {
            return list;
        }
        // 三个文件
        Example example = new Example(ComplianceCompanyItemdata.class);
        // Adds this record's stored, valid item-data rows for the three fixed item-code ids listed
        // here, with complianceId taken from the map as passed.
        example.createCriteria().andEqualTo("complianceId", map.get("complianceId")).andIn("itemcodeId", Arrays.asList(11201L, 11202L, 11303L)).andEqualTo("isValid", true);

        list.addAll(itemdataService.getListByExample(example));
        return list;
    }

    /**
     * 获取健康管理信息
     *
     * @param cid
     * @param list
     * @return
     */

    private List<ComplianceCompanyItemdata> getHealthManagementInfo(Long cid, List<ComplianceCompanyItemdata> list) {

        // All five counts start at 0. Only the ZZ and JZ counts keep that 0 when the service
        // returns them as null; the other three take whatever the service returns.
        Integer majorNum = 0;
        Integer healthManageNum = 0;
        Integer healthManageZZNum = 0;
        Integer healthManageJZNum = 0;
        Integer complianceManageNum = 0;
        // Asks the service about this one company with an empty filter map, and only the first
        // returned row is read.
        List<HealthManagementInfoVo> data = functionalOrganizationMemberService.getListHealthManagementInfoVo(Collections.singletonList(cid), Collections.emptyMap());
        if (CollectionUtils.isNotEmpty(data) && data.get(0) != null) {
            majorNum = data.get(0).getMajorNum();
            healthManageNum = data.get(0).getHealthManageNum();
            complianceManageNum = data.get(0).getComplianceManageNum();
            if (data.get(0).getHealthManageZZNum() != null) {
                healthManageZZNum = data.get(0).getHealthManageZZNum();
            }
            if (data.get(0).getHealthManageJZNum() != null) {
                healthManageJZNum = data.get(0).getHealthManageJZNum();
            }
        }
        // Each count is returned under the field name written here, with every value converted to
        // text.
        list.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("majorNum").setResultData(String.valueOf(majorNum)));
        list.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("healthManageNum").setResultData(String.valueOf(healthManageNum)));
        list.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("healthManageZZNum").setResultData(String.valueOf(healthManageZZNum)));
        list.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("healthManageJZNum").setResultData(String.valueOf(healthManageJZNum)));
        list.add(new ComplianceCompanyItemdata().setCid(cid).setFieldName("complianceManageNum").setResultData(String.valueOf(complianceManageNum)));
        return list;
    }

    @Override
    public List<ComplianceCompanyInfoLabelModel> selectComplianceInfoLabels(List<Long> cidList) {
        // Returns null for null or empty input instead of an empty list.
        if (CollectionUtils.isEmpty(cidList)) {
            return null;
        }
        return dao.selectComplianceInfoLabels(cidList);
    }

    @Override
    public List<ComplianceCompanyInfo> getComplianceStatus(List<Long> cidList) {
        if (CollectionUtils.isEmpty(cidList)) {
            return null;
        }
        return dao.getComplianceStatus(cidList);
    }

    /**
     * 根据企业cid集合获取合规id
     *
     * @param cidList
     * @return
     */
    @Override
    public Map<Long, Long> getComplianceIdByCidList(List<Long> cidList) {
        // Relies on getComplianceCids returning null for empty input, which becomes an empty map
        // here.
        List<ComplianceCompanyInfo> complianceCids = getComplianceCids(cidList);
        if (complianceCids == null) {
            return Collections.emptyMap();
        }
        // Maps cid to record id. toMap has no merge function, so a cid appearing on two returned
        // rows raises IllegalStateException.
        return complianceCids.stream().collect(Collectors.toMap(ComplianceCompanyInfo::getCid, ComplianceCompanyInfo::getId));
    }

    /**
     * 判断企业是否为合规企业
     *
     * @param cid 企业id
     * @return
     */
    @Override
    public Boolean getCompanyIsComplianceItem(Long cid) {
        return dao.getCompanyIsComplianceItem(cid);
    }

    /**
     * 发送企业不合规短信通知
     */
    public void sendNonComplianceSms(Long complianceId, String text) {
        // Reads the record's detail for the company name and contact phone; an unknown id sends
        // nothing.
        ComplianceCompanyListVo infoVo = dao.getDetailById(complianceId);
        if (infoVo == null) {
            return;
        }
        try {
            // Any exception inside, including one from the SMS service or from unboxing a null
            // switch, is logged with its message only and never reaches the caller.
            if (this.smsSwitch) {
                // A null or empty contact phone logs a warning with the company name instead of
                // sending.
                if (infoVo.getOccManagerTel() == null || infoVo.getOccManagerTel().isEmpty()) {
                    log.warn("企业: {} 缺少职业卫生管理联系人电话", infoVo.getName());
                } else {
                    smsProvideMasService.sendSms(infoVo.getOccManagerTel(), text);
                }
            }
        } catch (Exception e) {
            log.error("发送短信失败: {}", e.getMessage());
        }
    }

    /**
     * 获取受害人数为空或大于3的企业cid
     *
     * @return
     */
    @Override
    public Set<Long> getCidsByVictimnullorgt3() {
        // Delegates straight to the mapper with no argument checks.
        return dao.getCidsByVictimnullorgt3();
    }

}
