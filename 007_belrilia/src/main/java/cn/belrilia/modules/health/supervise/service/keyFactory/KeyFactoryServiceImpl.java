/*
 * Keeps key-factor rows that tie a company's business record of one of four KeyFactoryTypeEnum
 * kinds (THREE_TIME, TRAIN, WARNING_SIGNS, PROTECTIVE) to an audit workflow, and reads them back
 * for lists, detail views and dashboard figures. Two maps built at startup drive the per-type
 * work: operationMap picks the loader for a record's detail, and dataSourceTypeMap picks the
 * remote service whose own table must mirror an audit result. Submission creates a row or resets
 * one to AUDIT. Approval then updates that row, the business table over RPC, and appends an
 * approval-history row in one transaction. Listing and detail views read those history rows back,
 * and the newest status-1 entry replaces the displayed submit date.
 */
package cn.belrilia.modules.health.supervise.service.keyFactory;

import cn.hutool.core.util.EscapeUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.common.framework.database.persistence.LayUiResponseResult;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.PageUtil;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.framework.sensitive.utils.DesensitizationUtils;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.health.compliance.enums.ComplianceCodeEnum;
import cn.belrilia.modules.health.compliance.service.IBusinessDataUpdateRefreshService;
import cn.belrilia.modules.health.entity.base.wmbase.WarnSignManage;
import cn.belrilia.modules.health.entity.base.wmbase.WarnSignManageDetail;
import cn.belrilia.modules.health.entity.work.certificate.CertificateFiles;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.shield.ProtectEquipIssueRecord;
import cn.belrilia.modules.health.entity.work.shield.ProtectEquipIssueRecordDetail;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectSimple;
import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideTodoListVo;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.service.base.wmbase.IWarnSignManageDetailService;
import cn.belrilia.modules.health.service.base.wmbase.IWarnSignManageService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveService;
import cn.belrilia.modules.health.service.work.certificate.ICertificateFilesService;
import cn.belrilia.modules.health.service.work.certificate.ICertificateStaffDetailService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.service.work.shield.IProtectEquipIssueRecordDetailService;
import cn.belrilia.modules.health.service.work.shield.IProtectEquipIssueRecordService;
import cn.belrilia.modules.health.service.work.thirdtime.simple.ITsProjectSimpleService;
import cn.belrilia.modules.health.supervise.dao.keyFactory.KeyFactoryMapper;
import cn.belrilia.modules.health.supervise.entity.keyFactory.KeyFactory;
import cn.belrilia.modules.health.supervise.entity.keyFactory.KeyFactoryApprovalHistory;
import cn.belrilia.modules.health.supervise.enums.keyFactory.HistoryStatusEnum;
import cn.belrilia.modules.health.supervise.enums.keyFactory.KeyFactoryStatusEnum;
import cn.belrilia.modules.health.supervise.enums.keyFactory.KeyFactoryTypeEnum;
import cn.belrilia.modules.health.supervise.model.home.v3223.homeIndex.HomeEnergyEfficiencyVo;
import cn.belrilia.modules.health.supervise.model.keyFactory.CompanyInfo;
import cn.belrilia.modules.health.supervise.model.keyFactory.KeyFactoryAudit;
import cn.belrilia.modules.health.supervise.model.keyFactory.KeyFactoryGradeInfo;
import cn.belrilia.modules.health.supervise.model.keyFactory.KeyFactoryInfo;
import cn.belrilia.modules.health.supervise.model.keyFactory.RiskInfo;
import cn.belrilia.modules.health.supervise.vo.keyfactory.KeyFactoryAuditNumVo;
import cn.belrilia.modules.health.vo.litearchive.ZjArchiveCountView;
import cn.belrilia.modules.health.vo.work.HomeIndexSearchVo;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import jakarta.annotation.PostConstruct;
import jakarta.annotation.Resource;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.cn.belrilia.modules.health.exception.BusinessException;
import javax.belrilia.exception.ServiceException;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 关键因素画像Service实现
 */
@DubboService
@Transactional(readOnly = true)
public class KeyFactoryServiceImpl extends BaseServiceImpl<KeyFactoryMapper, KeyFactory> implements IKeyFactoryService {

    @DubboReference
    private ITsProjectSimpleService tsProjectSimpleService;

    @DubboReference
    private ICertificateStaffDetailService certificateStaffDetailService;

    @DubboReference
    private IProtectEquipIssueRecordService protectEquipIssueRecordService;

    @DubboReference
    private IProtectEquipIssueRecordDetailService protectEquipIssueRecordDetailService;

    @DubboReference
    private IWarnSignManageService warnSignManageService;

    @DubboReference
    private IWarnSignManageDetailService warnSignManageDetailService;

    @DubboReference
    private ICertificateFilesService certificateFilesService;

    @Resource
    private IKeyFactoryApprovalHistoryService keyFactoryApprovalHistoryService;

    @DubboReference
    private IReformItemBasicService reformItemBasicService;
    @DubboReference
    private ILiteArchiveService liteArchiveService;

    @Autowired
    private DataSourceTransactionManager txManager;

    @DubboReference(version = "1.0.0")
    private ICompanyProvideBySuperviseService companyProvideBySuperviseService;

    @Resource
    IBusinessDataUpdateRefreshService businessDataUpdateRefreshService;

    /**
     * Maps a type code to the loader that fetches that record's detail by business id;
     * getKeyFactoryInfo looks it up with the row's type, and only the four codes put in init have
     * loaders.
     */
    private Map<Byte, Function<Long, Object>> operationMap;

    /**
     * Maps a type code to the remote service that applies an audit result to its own business
     * table; approval looks it up through getApprovalDataSourceService.
     */
    private Map<Byte, IApprovalDataSourceService> dataSourceTypeMap;

    /**
     * 初始化操作类型方法
     */
    @PostConstruct
    private void init() {
        // Runs once after injection, so every request sees the filled map; each entry binds a
        // method of this instance.
        this.operationMap = new HashMap<>();
        operationMap.put(KeyFactoryTypeEnum.THREE_TIME.getCode(), this::threeTimeData);
        operationMap.put(KeyFactoryTypeEnum.TRAIN.getCode(), this::trainCertStaffData);
        operationMap.put(KeyFactoryTypeEnum.WARNING_SIGNS.getCode(), this::warnSignManageData);
        operationMap.put(KeyFactoryTypeEnum.PROTECTIVE.getCode(), this::protectEquipIssueRecordData);
    }

    @PostConstruct
    @SuppressWarnings("unchecked")
    private void initDataSourceType() {
        // The raw Map casts let the four remote references, declared by their own service
        // interfaces, be stored as IApprovalDataSourceService values without a compile-time check.
        this.dataSourceTypeMap = new HashMap<>();
        ((Map) dataSourceTypeMap).put(KeyFactoryTypeEnum.TRAIN.getCode(), certificateStaffDetailService);
        ((Map) dataSourceTypeMap).put(KeyFactoryTypeEnum.WARNING_SIGNS.getCode(), warnSignManageService);
        ((Map) dataSourceTypeMap).put(KeyFactoryTypeEnum.PROTECTIVE.getCode(), protectEquipIssueRecordService);
        ((Map) dataSourceTypeMap).put(KeyFactoryTypeEnum.THREE_TIME.getCode(), tsProjectSimpleService);
    }

    /**
     * Returns null both for a null type and for a code with no registered service.
     */
    private IApprovalDataSourceService getApprovalDataSourceService(Byte type) {
        if (type == null) {
            return null;
        }
        return dataSourceTypeMap.get(type);
    }

    @Override
    public List<KeyFactory> listData(SearchParam param) {
        // scaleList is filled from the scales text, split on commas, only when the parameter
        // exists and the text is not blank; otherwise the query gets whatever scaleList already
        // holds.
        if (null != param && StringUtils.isNotBlank(param.getScales())) {
            param.setScaleList(StringUtils.parseToIntegerList(param.getScales(), ","));
        }

        List<KeyFactory> list = dao.listData(param);

        if (CollectionUtils.isNotEmpty(list)) {
            // Collects the business ids of the listed rows, skipping null rows and rows without a
            // business id, to fetch their history in one query.
            List<Long> collect = list.stream().filter(item -> item != null && item.getBusinessId() != null).map(KeyFactory::getBusinessId).collect(Collectors.toList());
            Example example = new Example(KeyFactoryApprovalHistory.class);
            // Only valid history rows count; a history row of another type that shares the
            // business id is also returned here.
            example.createCriteria().andIn("businessId", collect).andEqualTo("isValid", true);
            List<KeyFactoryApprovalHistory> listByExample = keyFactoryApprovalHistoryService.getListByExample(example);
            if (CollectionUtils.isNotEmpty(listByExample)) {
                // Keeps, per business id, the newest status-1 history row: on a duplicate key the
                // merge keeps the later createDate, and on equal times the first one met. Example:
                // entries at 10:00 and 11:00 for id 5 leave the 11:00 one.
                Map<Long, KeyFactoryApprovalHistory> map = listByExample.stream().filter(item -> item != null && item.getStatus() == 1)
                        .collect(Collectors.toMap(KeyFactoryApprovalHistory::getBusinessId, Function.identity(), (a, b) -> a.getCreateDate().getTime() >= b.getCreateDate().getTime() ? a : b));
                for (KeyFactory keyFactory : list) {
                    if (keyFactory == null || keyFactory.getBusinessId() == null) {
                        continue;
                    }
                    KeyFactoryApprovalHistory history = map.get(keyFactory.getBusinessId());
                    if (history == null) {
                        continue;
                    }
                    // When that newest entry has the row's own type, its date becomes the
                    // displayed submit date.
                    if (keyFactory.getType().equals(history.getType())) {
                        keyFactory.setCreateDate(history.getCreateDate());
                    } else {
                        // Otherwise the whole history list is searched again for the newest
                        // status-1 entry with the same business id and the row's type; when none
                        // exists the row keeps its own createDate.
                        listByExample.stream().filter(item -> item != null && item.getStatus() == 1 && item.getBusinessId().equals(keyFactory.getBusinessId()) && item.getType().equals(keyFactory.getType()))
                                .max(Comparator.comparing(KeyFactoryApprovalHistory::getCreateDate))
                                .ifPresent(history2 -> {
                                    keyFactory.setCreateDate(history2.getCreateDate());
                                });
                    }
                }
            }
        }
        return list;
    }

    @Override
    public LayUiResponseResult<List<KeyFactory>> listPage(SearchParam param) {
        // PageHelper pages the next query run on this thread, which is dao.listData inside
        // listData; the history lookup that follows is not paged.
        PageHelper.startPage(param.getPageNum(), param.getPageSize());
        PageInfo<KeyFactory> pageInfo = new PageInfo<>(listData(param));
        // Total comes from the paged query, so it counts all matching rows, not just this page.
        return new LayUiResponseResult<>(pageInfo.getTotal(), pageInfo.getList());
    }

    @Transactional(readOnly = false)
    @Override
    public Long submitKeyFactory(Company currentCompany, Long loginStaffId, Long businessId, KeyFactoryTypeEnum typeEnum) {
        // Resubmitting the same business record reuses the row found by business id instead of
        // adding a second one.
        KeyFactory keyFactory = getByBusinessId(businessId);
        if (Objects.isNull(keyFactory)) {
            keyFactory = new KeyFactory();
        }
        keyFactory.setCid(currentCompany.getId());
        keyFactory.setBusinessId(businessId);
        keyFactory.setCompanyAddress(currentCompany.getRegisterAddress());
        keyFactory.setCompanyName(currentCompany.getName());
        // Every submission, new or repeated, puts the row back into AUDIT so it shows up for
        // review again.
        keyFactory.setStatus(KeyFactoryStatusEnum.AUDIT.getCode());
        keyFactory.setType(typeEnum.getCode());
        keyFactory.setUpdateBy(loginStaffId);
        // createBy is overwritten with the current staff id even when an existing row is updated.
        keyFactory.setCreateBy(loginStaffId);
        // A row without an id is inserted, one loaded from the table is updated; either way the id
        // is returned.
        if (keyFactory.getId() == null) {
            add(keyFactory);
        } else {
            update(keyFactory);
        }
        return keyFactory.getId();
    }

    @Transactional(readOnly = false)
    public KeyFactory getByBusinessId(Long businessId) {
        // Matches on business id alone, without the isValid filter, and returns the first row
        // found or null.
        Example example = new Example(KeyFactory.class);
        example.createCriteria().andEqualTo("businessId", businessId);
        List<KeyFactory> list = getListByExample(example);
        if (CollectionUtils.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    @Override
    @Transactional
    public Long submitNotNeedAudit(Company currentCompany, Long loginStaffId, Long businessId, KeyFactoryTypeEnum typeEnum) {
        // Always inserts a new row with NOT_NEED_AUDIT and does no lookup by business id, unlike
        // submitKeyFactory.
        KeyFactory keyFactory = new KeyFactory();
        keyFactory.setCid(currentCompany.getId());
        keyFactory.setBusinessId(businessId);
        keyFactory.setCompanyAddress(currentCompany.getRegisterAddress());
        keyFactory.setCompanyName(currentCompany.getName());
        keyFactory.setStatus(KeyFactoryStatusEnum.NOT_NEED_AUDIT.getCode());
        keyFactory.setType(typeEnum.getCode());
        keyFactory.setUpdateBy(loginStaffId);
        keyFactory.setCreateBy(loginStaffId);
        add(keyFactory);
        return keyFactory.getId();
    }

    @Override
    public KeyFactoryInfo getKeyFactoryInfo(Long id) {
        KeyFactoryInfo info = new KeyFactoryInfo();
        KeyFactory keyFactory = getById(id);
        //获取企业对象
        CompanySuperviseModel companySuperviseModel = companyProvideBySuperviseService.getCompanyInfoById(keyFactory.getCid());
        CompanyInfo companyInfo = new CompanyInfo();
        // Same-named properties are copied first; the fields whose names differ in the company
        // model are then set by hand.
        BeanUtils.copyProperties(companySuperviseModel, companyInfo);
        //复制字段
        companyInfo.setCompanyName(companySuperviseModel.getName());
        companyInfo.setAddress(companySuperviseModel.getWorkAddress());
        companyInfo.setIndustry(companySuperviseModel.getIndustryCategoryName());
        companyInfo.setCompanyLevel(companySuperviseModel.getBelongType());
        companyInfo.setCid(companySuperviseModel.getId());
        //获取审核列表
        Example e = new Example(KeyFactory.class);
        e.createCriteria().andEqualTo("cid", keyFactory.getCid())
                .andEqualTo("isValid", true)
                .andEqualTo("status", KeyFactoryStatusEnum.AUDIT.getCode());
        List<KeyFactory> keyFactoryList = getListByExample(e);
        Map<Byte, Long> map = keyFactoryList.stream().collect(Collectors.groupingBy(KeyFactory::getType, Collectors.counting()));
        List<KeyFactoryAudit> auditList = map.keySet().stream().map(item -> {
            KeyFactoryAudit ad = new KeyFactoryAudit();
            ad.setRiskType(item);
            ad.setCount(map.get(item).intValue());
            return ad;
        }).collect(Collectors.toList());
        companyInfo.setAuditList(auditList);

        //风险信息
        RiskInfo riskInfo = new RiskInfo();
        // Risk info starts as a copy of the key-factor row, with its type exposed as riskType.
        BeanUtils.copyProperties(keyFactory, riskInfo);
        riskInfo.setRiskType(keyFactory.getType());
        Example example = new Example(KeyFactoryApprovalHistory.class);
        // Newest valid status-1 history entry for the same business id and type; when found its
        // date replaces the row's createDate before the submit-time string is formatted, otherwise
        // the row's own create date is shown.
        example.createCriteria().andEqualTo("businessId", keyFactory.getBusinessId()).andEqualTo("type", keyFactory.getType()).andEqualTo("status", (byte) 1).andEqualTo("isValid", true);
        example.orderBy("createDate").desc();
        List<KeyFactoryApprovalHistory> list = keyFactoryApprovalHistoryService.getListByExample(example);
        if (CollectionUtils.isNotEmpty(list) && list.get(0) != null) {
            keyFactory.setCreateDate(list.get(0).getCreateDate());
            riskInfo.setSubmitTimeStr(keyFactory.getCreateDateStr());
        } else {
            riskInfo.setSubmitTimeStr(keyFactory.getCreateDateStr());
        }

        //获取详情
        Object detailInfo = operationMap.get(keyFactory.getType()).apply(keyFactory.getBusinessId());
        detailInfo = DesensitizationUtils.setDesensitizationFieldFromObject(detailInfo);
        info.setCompanyInfo(companyInfo);
        info.setRiskInfo(riskInfo);
        info.setDetailInfo(detailInfo);
        return info;
    }

    @Override
    public int countFinishNum() {
        // Finished means a valid row either passed audit or never needed it.
        Example e = new Example(KeyFactory.class);
        e.createCriteria().andEqualTo("isValid", true)
                .andIn("status", Arrays.asList(KeyFactoryStatusEnum.PASS.getCode(),
                        KeyFactoryStatusEnum.NOT_NEED_AUDIT.getCode()));
        return dao.selectCountByExample(e);
    }

    @Override
    public KeyFactoryAuditNumVo countAuditNum(SearchParam searchVo) {
        KeyFactoryAuditNumVo keyFactoryAuditNumVo = new KeyFactoryAuditNumVo();
        // One row per type code with the number of rows in AUDIT matching the search.
        List<KeyFactoryAuditNumVo> list = dao.countAuditNum(searchVo, KeyFactoryStatusEnum.AUDIT.getCode());
        // Null rows are dropped; a type code appearing twice would make toMap throw
        // IllegalStateException.
        Map<Byte, Integer> map = list.stream()
                .filter(Objects::nonNull)
                .collect(Collectors.toMap(
                        KeyFactoryAuditNumVo::getType,
                        KeyFactoryAuditNumVo::getTypeNum
                ));
        // All four types are set on the result, with 0 for any type the query did not return, so
        // the caller always gets every count.
        List.of(KeyFactoryTypeEnum.PROTECTIVE.getCode(),
                        KeyFactoryTypeEnum.THREE_TIME.getCode(),
                        KeyFactoryTypeEnum.TRAIN.getCode(),
                        KeyFactoryTypeEnum.WARNING_SIGNS.getCode())
                .forEach(type -> {
                    Integer num = map.getOrDefault(type, 0);
                    keyFactoryAuditNumVo.setValue(type, num);
                });
        return keyFactoryAuditNumVo;
    }

    //三同时
    private TsProjectSimple threeTimeData(Long id) {
        return tsProjectSimpleService.getDetailById(id);
    }

    //教育培训
    private CertificateStaffDetail trainCertStaffData(Long id) {
        // Training certificate detail, with its files attached only when the record exists; a
        // missing record returns null.
        CertificateStaffDetail record = certificateStaffDetailService.getById(id);
        if (!Objects.isNull(record)) {
            List<CertificateFiles> files = certificateFilesService.getByCerid(record.getId());
            record.setFiles(files);
        }
        return record;
    }

    //警示标识
    private WarnSignManage warnSignManageData(Long id) {
        return warnSignManageService.getById(id);
    }

    @Override
    public PageInfo<WarnSignManageDetail> warnSignDetails(Long id, int pageNum, int pageSize) {
        // Loads every detail row of the record and pages the list in memory.
        List<WarnSignManageDetail> recordDetailList = warnSignManageDetailService.getRecordDetailListByRecordId(id);
        return PageUtil.getPageInfo(recordDetailList, pageNum, pageSize);
    }

    //劳保条件
    private ProtectEquipIssueRecord protectEquipIssueRecordData(Long id) {
        // Protective-equipment issue record with its detail rows attached when found; null when
        // missing.
        ProtectEquipIssueRecord record = protectEquipIssueRecordService.getById(id);
        //附加数据
        if (!Objects.isNull(record)) {
            List<ProtectEquipIssueRecordDetail> recordDetailListByRecordId = protectEquipIssueRecordDetailService.getRecordDetailListByRecordId(record.getId());
            record.setRecordDetailList(recordDetailListByRecordId);
        }
        return record;
    }

    /**
     * 审核
     *
     * @param loginStaffId 登录人id
     * @param loginUserName 登录人姓名
     * @param companyName 登录人所属单位名称
     * @param id 关键因素画像表id
     * @param status 审核状态
     * @param refusedReason 退回原因
     * @return 是否审核成功
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean approval(Long loginStaffId, String loginUserName, String companyName, Long id, Byte status, String refusedReason) throws BusinessException {
        // The reason is HTML-unescaped before it is stored. The 256 limit therefore counts
        // unescaped characters: "&lt;" counts as one character "<".
        if (StrUtil.isNotBlank(refusedReason)) {
            refusedReason = EscapeUtil.unescapeHtml4(refusedReason);
        }
        // The length limit applies only to a BACK decision; a pass ignores the reason text.
        if (Objects.equals(KeyFactoryStatusEnum.BACK.getCode(), status) && StrUtil.isNotBlank(refusedReason) && refusedReason.length() > 256) {
            throw new ServiceException("退回原因字符限制256，烦请修改内容后重新提交");
        }
        // 修改关键因素画像审核状态
        int effectRows = dao.approval(loginStaffId, id, status, KeyFactoryStatusEnum.AUDIT.getCode(), new Date());
        // No affected row raises BusinessException; with rollbackFor = Exception.class this
        // checked exception rolls back the transaction, so no history row is written.
        if(effectRows < 1) {
            logger.debug("关键因素画像-审核操作key_factory表id：{}", id);
            throw new BusinessException("关键因素画像-审核操作失败，请重试");
        }
        // rpc修改业务分表上的审核状态
        KeyFactory keyFactory = getById(id);
        IApprovalDataSourceService approvalDataSourceService = this.getApprovalDataSourceService(keyFactory.getType());
        // Mirrors the decision onto the business table through the service chosen by type; zero
        // affected rows there is only logged and the approval still completes.
        int approvalEffectRows = approvalDataSourceService.approval(keyFactory, status);
        if (approvalEffectRows < 1) {
            logger.debug("关键因素画像-审核操作业务表类型：{}, 业务主表id：{}", keyFactory.getType(), keyFactory.getBusinessId());
        }
        // 插入审核记录
        KeyFactoryApprovalHistory approvalNewRecord = new KeyFactoryApprovalHistory();
        approvalNewRecord.setCid(keyFactory.getCid());
        approvalNewRecord.setType(keyFactory.getType());
        approvalNewRecord.setBusinessId(keyFactory.getBusinessId());
        approvalNewRecord.setUpdateDate(new Date());
        approvalNewRecord.setUpdateBy(loginStaffId);
        approvalNewRecord.setOperator(loginUserName);
        approvalNewRecord.setOperatorCompanyName(companyName);
        // Only a BACK decision stores the reason; any other status is recorded in history as PASS.
        if (Objects.equals(KeyFactoryStatusEnum.BACK.getCode(), status)) {
            approvalNewRecord.setReason(refusedReason);
            approvalNewRecord.setStatus(HistoryStatusEnum.BACK.getCode());
        }else{
            approvalNewRecord.setStatus(HistoryStatusEnum.PASS.getCode());
        }
        keyFactoryApprovalHistoryService.add(approvalNewRecord);
        // A passed THREE_TIME record queues a compliance refresh message with CODE04 for the
        // company.
        if (KeyFactoryTypeEnum.THREE_TIME.getCode().equals(keyFactory.getType())) {
            if (KeyFactoryStatusEnum.PASS.getCode().equals(status)) {
                businessDataUpdateRefreshService.addBusinessDataUpdateMsg(keyFactory.getCid(), null, ComplianceCodeEnum.CODE04);
            }
        }
        return true;
    }

    @Override
    @Transactional
    public void delByBusinessId(Long id) {
        dao.delByBusinessId(id);
    }

    @Override
    public HomeEnergyEfficiencyVo getData6(HomeIndexSearchVo searchVo, HomeEnergyEfficiencyVo efficiencyVo) {
        // Ranks the chosen area among the returned rows by rate; an empty result returns the
        // passed object unchanged.
        List<HomeEnergyEfficiencyVo> list = dao.getData6(searchVo);
        if (org.apache.commons.collections.CollectionUtils.isEmpty(list)) {
            return efficiencyVo;
        }
        // Ranking walks the rows in the order returned, treating them as sorted by rate from high
        // to low; equal consecutive rates share a rank and the next lower rate takes its position
        // number.
        int score = list.size();
        int i = 1;
        int count = 1;
        // The start value is above any rate the ranking expects, so the first non-null row always
        // gets rank 1.
        double last = 1000D;
        for (HomeEnergyEfficiencyVo vo : list) {
            if (vo == null) {
                continue;
            }
            // Example with rates 90, 80, 80, 70 and the chosen area third: 90 gives rank 1 score
            // 4, the first 80 gives rank 2 score 3, the second 80 is not lower so it keeps rank 2
            // score 3.
            if (last > vo.getRate()) {
                i = count;
                score = list.size() - count + 1;
            }
            // Stops at the chosen area; if no row matches, rate, rank and score stay unset. Null
            // rows are skipped without advancing the position count.
            if (searchVo.getChooseAreaId().equals(vo.getAreaId())) {
                efficiencyVo.setRate6(String.valueOf(vo.getRate()));
                efficiencyVo.setRank6(i);
                efficiencyVo.setScore6(String.valueOf(score));
                break;
            }
            last = vo.getRate();
            count++;
        }
        return efficiencyVo;
    }

    @Transactional(rollbackFor = Exception.class)
    @Override
    public int batchUpdate(List<KeyFactory> keyFactoryList) {
        // A null or empty list writes nothing and reports 0.
        if (CollectionUtils.isEmpty(keyFactoryList)) {
            return 0;
        }
        // Each item goes through the mapper's updateStatus inside the shared batch helper, and its
        // returned count is passed back.
        return batchUpdateOrInsert(keyFactoryList, KeyFactoryMapper.class, (item, mapper) -> mapper.updateStatus(item));
    }

    @Override
    public KeyFactoryGradeInfo getCompletionByCid(Long cid) {
        KeyFactoryGradeInfo keyFactoryGradeInfo = new KeyFactoryGradeInfo();
        ZjArchiveCountView archiveCountView = liteArchiveService.getZjArchiveCountViewByCid(cid);
        // The archive counts as complete only when thirdState is 3 or 4 and the check, physical,
        // train and staff states are all 3.
        boolean archiveCompletion = (archiveCountView.getThirdState() == 3 || archiveCountView.getThirdState() == 4) && archiveCountView.getCheckState() == 3 && archiveCountView.getPhysicalState() == 3 && archiveCountView.getTrainState() == 3 && archiveCountView.getStaffState() == 3;
        // The phc/phy flag and the THREE_TIME figures come from three separate counts: this-year
        // records, projects in the last two years, and unfinished projects.
        int countThisYearPhcPhyRec = dao.countThisYearPhcPhyRec(cid);
        int last2YearNum = tsProjectSimpleService.countLast2YearNum(cid);
        int unFinishNum = tsProjectSimpleService.countUnFinishNum(cid);
        List<ReformItemBasic> list = reformItemBasicService.getInfoByReformGenerationSource(Arrays.asList(ReformGenerationSourceEnum.YSZYB, ReformGenerationSourceEnum.JJZ), cid, LocalDate.now().getYear());
        // The reform flag is true when any YSZYB or JJZ reform generated this year has a status
        // other than 3.
        ReformItemBasic reformItemBasic = list.stream().filter(item -> item.getStatus() != (byte) 3).findFirst().orElse(null);
        keyFactoryGradeInfo.setHasJJZOrYSZJBReform(Objects.nonNull(reformItemBasic));
        keyFactoryGradeInfo.setThreeLast2YearNum(last2YearNum);
        keyFactoryGradeInfo.setHasUnFinish(unFinishNum > 0);
        keyFactoryGradeInfo.setArchiveCompletion(archiveCompletion);
        keyFactoryGradeInfo.setHasPhyphc(countThisYearPhcPhyRec > 0);
        return keyFactoryGradeInfo;
    }

    @Override
    public NewCompanyGuideTodoListVo newCompanyVisualization(SearchParam param) {
        NewCompanyGuideTodoListVo newCompanyGuideTodoListVo = dao.newCompanyVisualization(param);
        // A null query result is replaced by an empty object, so callers never receive null.
        if (! ObjectUtil.isNotNull(newCompanyGuideTodoListVo)) {
            return new NewCompanyGuideTodoListVo();
        }
        return newCompanyGuideTodoListVo;
    }
}
