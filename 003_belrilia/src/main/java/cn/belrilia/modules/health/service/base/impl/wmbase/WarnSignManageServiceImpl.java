/*
 * Manages warning-sign records and their detail rows for a company (cid). It covers paged search,
 * soft and by-id deletion, cloning a record with its valid details, and building details from the
 * latest risk exposure evaluation. It also moves a record through report states: 1 on save and 2
 * on submit, then 4 or 3 when the shared key-factor approval calls approval, directly to 5 for
 * report type 1, and from 3 to 6 on termination. Submitting holds a Redisson lock per record id,
 * writes approval history and creates a key-factor entry through remote services. A record's
 * factor ids are the de-duplicated union of its details' ids, with names looked up from the harm
 * factor service.
 */
package cn.belrilia.modules.health.service.base.impl.wmbase;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.datacentre.provider.system.riskFactors.IHarmFactorService;
import cn.belrilia.modules.health.compliance.enums.ComplianceCodeEnum;
import cn.belrilia.modules.health.compliance.service.IBusinessDataUpdateRefreshService;
import cn.belrilia.modules.health.dao.base.wmbase.WarnSignManageDetailMapper;
import cn.belrilia.modules.health.dao.base.wmbase.WarnSignManageMapper;
import cn.belrilia.modules.health.entity.base.wmbase.WarnSignManage;
import cn.belrilia.modules.health.entity.base.wmbase.WarnSignManageDetail;
import cn.belrilia.modules.health.enums.certificate.ApprovalStatusEnum;
import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;
import cn.belrilia.modules.health.service.base.wmbase.IWarnSignManageDetailService;
import cn.belrilia.modules.health.service.base.wmbase.IWarnSignManageService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.supervise.entity.keyFactory.KeyFactory;
import cn.belrilia.modules.health.supervise.entity.keyFactory.KeyFactoryApprovalHistory;
import cn.belrilia.modules.health.supervise.enums.keyFactory.HistoryStatusEnum;
import cn.belrilia.modules.health.supervise.enums.keyFactory.KeyFactoryStatusEnum;
import cn.belrilia.modules.health.supervise.enums.keyFactory.KeyFactoryTypeEnum;
import cn.belrilia.modules.health.supervise.service.keyFactory.IKeyFactoryApprovalHistoryService;
import cn.belrilia.modules.health.supervise.service.keyFactory.IKeyFactoryService;
import cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluate;
import cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluateData;
import cn.belrilia.services.hfi.api.model.riskev.EvQueryParam;
import cn.belrilia.services.hfi.api.service.ICheckPlanService;
import cn.belrilia.services.hfi.api.service.ICheckResultService;
import cn.belrilia.services.hfi.api.service.riskev.IRiskExposeEvaluateDataService;
import cn.belrilia.services.hfi.api.service.riskev.IRiskExposeEvaluateService;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.belrilia.exception.ServiceException;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 预警标识建立表 服务实现类
 */
@DubboService
@Transactional(readOnly = true)
public class WarnSignManageServiceImpl extends BaseServiceImpl<WarnSignManageMapper, WarnSignManage> implements IWarnSignManageService {
    /**
     * Remote company lookup; submit copies its result into a Company for the key-factor calls.
     */
    @org.apache.dubbo.config.annotation.DubboReference(version = "1.0.0")
    ICompanyProvideByHSEService companyProvideByHSEService;
    @Autowired
    IWarnSignManageDetailService signManageDetailService;
    @DubboReference
    ICheckPlanService checkPlanService;
    @DubboReference
    ICheckResultService checkResultService;
    @DubboReference
    IRiskExposeEvaluateService exposeEvaluateService;
    @DubboReference
    IRiskExposeEvaluateDataService exposeEvaluateDataService;
    @DubboReference(version = "1.0.0")
    IHarmFactorService harmFactorService;
    @DubboReference
    IKeyFactoryService keyFactoryService;
    @DubboReference
    IKeyFactoryApprovalHistoryService historyService;
    /**
     * Used only to drop cached harm factor entries by key prefix when a factor id has no name.
     */
    @Autowired
    private RedisClient redisClient;
    /**
     * Supplies the per-record lock taken in saveOrSubmitSignManage.
     */
    @Autowired
    private RedissonClient redissonClient;
    /**
     * Reform items generated from warning signs have their status recalculated after submit and
     * after approval.
     */
    @Autowired
    private IReformItemBasicService reformItemBasicService;
    /**
     * Receives a compliance refresh message when a record is approved.
     */
    @DubboReference
    private IBusinessDataUpdateRefreshService refreshService;

    @Override
    public List<WarnSignManage> getListSignManageBySearchModel(WarnSignManage searchModel) {
        return dao.getListSignManageBySearchMode(searchModel);
    }

    @Override
    public PageInfo<WarnSignManage> getPagesSignManageBySearchModel(JqGridParam jqGridParam, WarnSignManage searchModel) {
        // PageHelper applies the page to the next query run on this thread, so this call must stay
        // directly before the search query; the returned list then carries the total that PageInfo
        // reports.
        PageHelper.startPage(jqGridParam.getPage(), jqGridParam.getRows());
        List<WarnSignManage> list = getListSignManageBySearchModel(searchModel);
        return new PageInfo<>(list);
    }

    @Transactional(readOnly = false)
    @Override
    public Integer deleteByIds(List<Long> ids, Long loginStaffId) {
        // An empty or null id list returns 0 without touching records or details.
        if (CollectionUtils.isEmpty(ids)) {
            return 0;
        }
        // Soft delete: each record is a sparse row holding only the id, audit fields and
        // isValid=false, so the selective update leaves every other column as stored.
        List<WarnSignManage> list = new ArrayList<>();
        for (Long id : ids) {
            WarnSignManage record = new WarnSignManage();
            record.setId(id);
            record.setUpdateDate(new Date());
            record.setUpdateBy(loginStaffId);
            record.setIsValid(false);
            list.add(record);
        }
        // Updates run through the mapper in batches of 1000; the details of the same ids are then
        // invalidated with the same operator.
        int i = batchUpdateOrInsert(list, WarnSignManageMapper.class, (item, mapper) -> mapper.updateByPrimaryKeySelective(item), 1000);
        signManageDetailService.deleteBySignManageIds(ids, loginStaffId);
        return i;
    }

    @Transactional(readOnly = false)
    @Override
    public Integer deleteByIds(List<Long> ids) {
        // 主键以逗号分隔传入
        int i = dao.deleteByIds(ids.stream().map(String::valueOf).collect(Collectors.joining(",")));
        // Ids are joined for the mapper, e.g. [7, 9] becomes "7,9"; the details are then removed
        // using the same id list in its original form.
        signManageDetailService.deleteBySignManageIds(ids);
        return i;
    }

    @Transactional(readOnly = false)
    @Override
    public WarnSignManage cloneSignManage(Long id, Long loginStaffId) {
        // The loaded record is changed in memory and inserted as the copy, so the source row
        // itself is not updated.
        WarnSignManage oldSignManage = this.getById(id);
        if (oldSignManage == null) {
            throw new RuntimeException("未找到该预警标识管理信息");
        }
        //获取该标识管理下的有效详情记录
        Example e = new Example(WarnSignManageDetail.class);
        e.createCriteria().andEqualTo("signManageId", oldSignManage.getId())
                .andEqualTo("isValid", true);
        // Only valid details are copied; invalid ones stay with the source record.
        List<WarnSignManageDetail> signManageDetail = signManageDetailService.getListByExample(e);

        //克隆父对象，清空关键字段，登记状态为拟建
        oldSignManage.setId(null);
        // The copy starts in state 1 with no change time, whatever state the source was in, so it
        // can be edited and submitted again.
        oldSignManage.setReportState(1);
        oldSignManage.setChangeTime(null);
        if (StringUtils.isNotBlank(oldSignManage.getFactorNames())) {
            oldSignManage.setFactorNames(oldSignManage.getFactorNames().replaceAll("[\t\n\r]", ""));
        }
        // Passing the record with a null id to add creates a new row; its new id is used below to
        // attach the copied details.
        WarnSignManage signManageNew = add(oldSignManage, loginStaffId, null);

        //添加子集
        if (CollectionUtils.isNotEmpty(signManageDetail)) {
            //重新构建新的记录
            for (WarnSignManageDetail o : signManageDetail) {
                if (StringUtils.isNotBlank(o.getFactorNames())) {
                    o.setFactorNames(o.getFactorNames().replaceAll("[\t\n\r]", ""));
                }
                // Each detail gets a fresh id from idworker; clearing the check link, the
                // check-generated flag and the evidence file means the copy needs its own
                // evidence.
                o.setId(idworker.nextId());
                o.setIsCheckGenerate(false);
                o.setCheckId(null);
                o.setCredentialFileId(null);
                o.setSignManageId(signManageNew.getId());
                o.setUpdateBy(loginStaffId);
                o.setUpdateDate(new Date());
            }
            // Details are inserted in batches of 1000 and also attached to the returned record.
            signManageDetailService.batchUpdateOrInsert(signManageDetail, WarnSignManageDetailMapper.class, (item, mapper) -> mapper.insert(item), 1000);
            signManageNew.setRecordDetailList(signManageDetail);
        }
        if (signManageNew == null) {
            throw new ServiceException("克隆数据为空");
        }
        return signManageNew;
    }

    @Transactional(readOnly = false)
    @Override
    public WarnSignManage saveOrSubmitSignManage(WarnSignManage needUpdateData, Integer changeState) {
        // updateBy is read before any change, so the same operator is used for history, key factor
        // and reform calls.
        Long updateBy = needUpdateData.getUpdateBy();
        WarnSignManage old = getById(needUpdateData.getId());
        if (old == null) {
            throw new ServiceException("未找到该预警标识管理信息");
        }
        // changeState 2 means submit and 1 means save; submitting a record already in state 2 is
        // rejected, while saving may be repeated.
        if (changeState == 2 && changeState.equals(old.getReportState())) {
            throw new ServiceException("重复提交");
        }

        // 报告类型为1时，根据详情重新汇总因素id和名称
        if (old.getReportType() == 1) {
            // For report type 1, the factor fields sent by the caller are replaced by the summary
            // built from stored details. A null summary leaves them as sent, and blank summary
            // names keep the caller's names.
            WarnSignManage temp = getRecordFactorIds(old.getId());
            if (temp != null) {
                needUpdateData.setFactorIds(temp.getFactorIds());
                if (StringUtils.isNotBlank(temp.getFactorNames())) {
                    needUpdateData.setFactorNames(temp.getFactorNames());
                }
            }
        }
        //提交需要校验，详情数据不能为空
        if (changeState == 2) {
            // Submit requires at least one detail; save does not check.
            List<WarnSignManageDetail> recordDetailListByRecordId = signManageDetailService.getRecordDetailListByRecordId(needUpdateData.getId());
            if (CollectionUtils.isEmpty(recordDetailListByRecordId)) {
                throw new ServiceException("详情为空时，不允许提交");
            }
        }
        // State is set before locking; for report type 1, submit later overwrites it with 5.
        needUpdateData.setReportState(changeState);

        // 提交和保存需要加分布式锁
        RLock lock = redissonClient.getLock("keyFactor:WarnSignManage:" + needUpdateData.getId() + ":hot");
        // tryLock does not wait: if another call holds the lock, this one logs and returns null
        // without writing anything.
        if (lock.tryLock()) {  // 获得锁
            try {
                if (changeState == 2) {
                    // submit writes history and creates the key-factor entry, and may change
                    // needUpdateData's state; the returned key-factor id is stored with the
                    // record.
                    Long keyFactoryId = submit(old, needUpdateData, updateBy);
                    needUpdateData.setKeyFactoryId(keyFactoryId);
                    //提交后更新记录
                    dao.updateByPrimaryKeySelective(needUpdateData);
                    // Reform items for this company that come from warning signs are refreshed
                    // after the record update.
                    reformItemBasicService.changeStatusByCidAndGenerationSource(old.getCid(), ReformGenerationSourceEnum.WARNING_SIGNS.getValue(), null, updateBy, null);
                }
                if (changeState == 1) {
                    dao.updateByPrimaryKeySelective(needUpdateData);
                }
            } catch (Exception e) {
                // Any failure inside the lock is rethrown as ServiceException carrying only the
                // message; finally releases the lock in every case.
                throw new ServiceException(e.getMessage());
            } finally {
                lock.unlock();
            }
        } else {
            logger.error("未获得锁资源keyFactor:WarnSignManage id:{}", needUpdateData.getId());
            return null;
        }
        return needUpdateData;
    }

    /**
     * In this class it is called from saveOrSubmitSignManage while the record lock is held.
     */
    public Long submit(WarnSignManage old, WarnSignManage needUpdateData, Long updateBy) {
        //添加操作历史
        KeyFactoryApprovalHistory history = new KeyFactoryApprovalHistory();
        history.setCid(old.getCid());
        history.setOperatorCompanyName(needUpdateData.getCompanyName());
        history.setOperator(needUpdateData.getUpdateByStr());
        history.setBusinessId(old.getId());
        history.setUpdateBy(updateBy);
        history.setCreateBy(updateBy);
        history.setType(KeyFactoryTypeEnum.WARNING_SIGNS.getCode());
        history.setStatus(HistoryStatusEnum.SUBMIT.getCode());
        historyService.addRecord(Collections.singletonList(history));

        //根据cid获取企业相关信息
        CompanyBaseInfoModel companyBaseInfoModel = companyProvideByHSEService.getCompanyById(old.getCid());
        Company company = new Company();
        // Properties with matching names are copied, and the company id is then set from the
        // model's cid.
        BeanUtils.copyProperties(companyBaseInfoModel, company);
        company.setId(companyBaseInfoModel.getCid());
        Long keyFactoryId;
        //不需要审批走一套批准流程
        if (old.getReportType().intValue() == 1) {
            keyFactoryId = keyFactoryService.submitNotNeedAudit(company, updateBy, old.getId(), KeyFactoryTypeEnum.WARNING_SIGNS);
            //修改记录状态
            needUpdateData.setReportState(5);
            history.setStatus(HistoryStatusEnum.PASS.getCode());
            historyService.addRecord(Collections.singletonList(history));
        } else {
            // 需要审批
            keyFactoryId = keyFactoryService.submitKeyFactory(company, updateBy, old.getId(), KeyFactoryTypeEnum.WARNING_SIGNS);
        }
        return keyFactoryId;
    }

    /**
     * 根据详情汇总记录的因素id和名称
     * @param id
     * @return
     */
    public WarnSignManage getRecordFactorIds(Long id) {
        // A null id gives null at once, and so does a record whose details yield no factor ids.
        if (id == null) {
            return null;
        }
        WarnSignManage record = new WarnSignManage();
        List<WarnSignManageDetail> recordDetailList = signManageDetailService.getRecordDetailListByRecordId(id);
        if (CollectionUtils.isNotEmpty(recordDetailList)) {
            // The id-to-name map includes invalid factors, so names of factors disabled later
            // still resolve.
            Map<String, String> harmIdAndName = harmFactorService.getAllIdAndNameMapIncludeInValid();
            StringBuilder factorStrIds = new StringBuilder();
            for (WarnSignManageDetail detail : recordDetailList) {
                if (detail == null) {
                    continue;
                }
                // Each detail's comma list is appended, e.g. details "3,5" and "5,8" build
                // "3,5,5,8".
                if (StringUtils.isNotBlank(detail.getFactorIds())) {
                    if (StringUtils.isNotBlank(factorStrIds.toString())) {
                        factorStrIds.append(",").append(detail.getFactorIds());
                    } else {
                        factorStrIds.append(detail.getFactorIds());
                    }
                }
            }
            if (StringUtils.isNotBlank(factorStrIds.toString())) {
                // Splitting and distinct keep first-seen order, so the example becomes "3,5,8".
                List<String> factorIds = Arrays.stream(factorStrIds.toString().split(",")).distinct().collect(Collectors.toList());
                record.setFactorIds(String.join(",", factorIds));

                //获取名字
                boolean refresh = true;
                StringBuilder factorStrNames = new StringBuilder();
                for (String item : factorIds) {
                    String s = harmIdAndName.get(item);
                    // The first id with no name clears the cached harm factor entries and reloads
                    // the map once. Later misses are not retried, and ids still without a name add
                    // nothing, so there can be fewer names than ids.
                    if (StringUtils.isBlank(s) && refresh) {
                        redisClient.delPrefix("HarmFactorServiceImpl");
                        harmIdAndName = harmFactorService.getAllIdAndNameMapIncludeInValid();
                        s = harmIdAndName.get(item);
                        refresh = false;
                    }
                    if (StringUtils.isNotBlank(s)) {
                        if (StringUtils.isNotBlank(factorStrNames.toString())) {
                            factorStrNames.append(",").append(s.replaceAll("[\t\n\r]", ""));
                        } else {
                            factorStrNames.append((s.replaceAll("[\t\n\r]", "")));
                        }
                    }
                }
                record.setFactorNames(factorStrNames.toString());
            }
        }
        // 没有因素id时返回null
        if (StringUtils.isNotBlank(record.getFactorIds())) {
            return  record;
        }
        return null;
    }

    @Transactional(readOnly = false)
    @Override
    public Integer changeRecordReportType(Long id, Integer reportType, Long loginStaffId) {
        WarnSignManage signManage = this.getById(id);
        // A missing record or null type is rejected before the comparison, and setting the same
        // type again is refused.
        if (signManage == null || reportType == null) {
            throw new ServiceException("参数错误");
        }
        if (signManage.getReportType().equals(reportType)) {
            throw new ServiceException("重复操作");
        }
        WarnSignManage signManageNew = new WarnSignManage();
        signManageNew.setId(signManage.getId());
        signManageNew.setCid(signManage.getCid());
        signManageNew.setReportType(reportType);
        // Changing the type resets the record to state 1, so it must be submitted again under the
        // new type's flow.
        signManageNew.setReportState(1);
        signManageNew.setUpdateBy(loginStaffId);
        signManageNew.setUpdateDate(new Date());
        return dao.updateByPrimaryKeySelective(signManageNew);
    }

    @Override
    public List<Integer> getAllRecordYearBySearch(Long cid) {
        return dao.getAllRecordYearBySearch(cid);
    }

    //获取之前的检测记录生成标识管理数据和详情数据
    @Transactional
    @Override
    public WarnSignManage addRecordByCheck(WarnSignManage param) {
        // The record is added first, and details are then generated from the latest evaluation for
        // its company.
        if (param != null && param.getCid() != null) {
            WarnSignManage signManage = this.add(param);
            return generateSignManageDetailByCheck(signManage);
        } else {
            throw new ServiceException("参数异常");
        }
    }

    public WarnSignManage generateSignManageDetailByCheck(WarnSignManage signManage) {
        // Only the first evaluation returned by getLastEv is used; no evaluation, or one without
        // an id, leaves the record without details.
        List<RiskExposeEvaluate> lastEv = exposeEvaluateService.getLastEv(new EvQueryParam().setCid(signManage.getCid()));
        if (CollectionUtils.isNotEmpty(lastEv) && lastEv.get(0).getId() != null) {
            // Evaluation data come grouped by workshop and check point, and each entry becomes one
            // detail row.
            List<RiskExposeEvaluateData> dataList = exposeEvaluateDataService.getRiskDataByShopAndPointGroup(lastEv.get(0).getId());
            if (CollectionUtils.isNotEmpty(dataList)) {
                // 存储生成的检测点预警标识详情记录
                List<WarnSignManageDetail> signManageDetailList = new ArrayList<>();
                // 存储生成的检测点因素id记录
                StringBuilder factorStrIds = new StringBuilder();
                for (RiskExposeEvaluateData data : dataList) {
                    if (data == null) {
                        break;
                    }
                    // 生成record detail
                    WarnSignManageDetail signManageDetail = new WarnSignManageDetail();
                    signManageDetail.setSignManageId(signManage.getId());
                    if (StringUtils.isNotBlank(data.getWorkshop())) {
                        // Workshop and check point are trimmed, inner spaces become hyphens and
                        // tabs or line breaks are removed, e.g. " Shop A " becomes "Shop-A".
                        signManageDetail.setWorkshop(data.getWorkshop().trim().replaceAll(" ", "-").replaceAll("[\t\n\r]", ""));
                    }
                    if (StringUtils.isNotBlank(data.getCheckPoint())) {
                        signManageDetail.setCheckPoint(data.getCheckPoint().trim().replaceAll(" ", "-").replaceAll("[\t\n\r]", ""));
                    }
                    signManageDetail.setFactorIds(data.getFactorId());
                    signManageDetail.setFactorNames(data.getFactorName());
                    if (StringUtils.isNotBlank(data.getFactorName())) {
                        signManageDetail.setFactorNames(data.getFactorName().replaceAll("[\t\n\r]", ""));
                    }
                    // Generated details are marked as check-generated and linked to the evaluation
                    // id, with the record's creator as both creator and updater.
                    signManageDetail.setIsCheckGenerate(true);
                    signManageDetail.setCheckId(lastEv.get(0).getId());
                    signManageDetail.setCreateBy(signManage.getCreateBy());
                    signManageDetail.setUpdateBy(signManage.getCreateBy());
                    signManageDetail.setUpdateDate(new Date());
                    signManageDetail.setCreateDate(new Date());
                    signManageDetail.setIsValid(true);
                    signManageDetailList.add(signManageDetail);

                    // 添加到因素id拼接字符串
                    if (StringUtils.isNotBlank(data.getFactorId())) {
                        if (StringUtils.isNotBlank(factorStrIds.toString())) {
                            factorStrIds.append(",").append(data.getFactorId());
                        } else {
                            factorStrIds.append(data.getFactorId());
                        }
                    }
                }

                // 记录插入详情
                signManageDetailService.batchUpdateOrInsert(signManageDetailList, WarnSignManageDetailMapper.class, (item, mapper) -> mapper.insert(item), 1000);
                // 记录更新因素
                WarnSignManage temp = new WarnSignManage();
                temp.setId(signManage.getId());
                // The record's factor ids are the de-duplicated union of the data ids, joined in
                // first-seen order as in getRecordFactorIds.
                List<String> collect = Arrays.stream(factorStrIds.toString().split(",")).distinct().collect(Collectors.toList());
                temp.setFactorIds(String.join(",", collect));
                //获取名字
                Map<String, String> harmIdAndName = harmFactorService.getAllIdAndNameMapIncludeInValid();
                // Names are resolved with the same single cache clear and reload as in
                // getRecordFactorIds.
                boolean refresh = true;
                StringBuilder factorStrNames = new StringBuilder();
                for (String item : collect) {
                    String s = harmIdAndName.get(item);
                    if (StringUtils.isBlank(s) && refresh) {
                        redisClient.delPrefix("HarmFactorServiceImpl");
                        harmIdAndName = harmFactorService.getAllIdAndNameMapIncludeInValid();
                        s = harmIdAndName.get(item);
                        refresh = false;
                    }
                    if (StringUtils.isNotBlank(s)) {
                        if (StringUtils.isNotBlank(factorStrNames.toString())) {
                            factorStrNames.append(",").append(s.replaceAll("[\t\n\r]", ""));
                        } else {
                            factorStrNames.append((s.replaceAll("[\t\n\r]", "")));
                        }
                    }
                }
                temp.setFactorNames(factorStrNames.toString());
                // Only the id and factor fields are set, so the selective update changes nothing
                // else; the returned record gets the ids but not the names.
                dao.updateByPrimaryKeySelective(temp);
                signManage.setFactorIds(String.join(",", collect));
                return signManage;
            }
        }
        return signManage;
    }

    @Transactional(rollbackFor = Exception.class)
    @Override  // 重点因素审批由通用流程统一处理，此处处理更新业务数据状态
    public int approval(KeyFactory keyFactory, Byte status) {
        //keyFactory状态转换
        if (Objects.equals(status, ApprovalStatusEnum.PASSED.getValue())) {  // 审核通过
            // Only PASSED maps to state 4; every other status becomes 3.
            status = 4;
        } else {
            status = 3;   // 退回，部门退回，审核退回
        }
        // 防止业务数据错误，正常不会走到返回0
        if (keyFactory != null && keyFactory.getBusinessId() != null && KeyFactoryTypeEnum.WARNING_SIGNS.getCode().equals(keyFactory.getType())) {
            // Only key factors of the warning-sign type that carry a business id update a record;
            // anything else returns 0.
            WarnSignManage signManage = new WarnSignManage();
            signManage.setReportState(status.intValue());  // 修改业务数据状态
            signManage.setUpdateBy(keyFactory.getUpdateBy());
            signManage.setUpdateDate(new Date());
            // 只修改状态发生变化的记录
            Example example = new Example(WarnSignManage.class);
            // The not-equal condition makes a repeated call with the same outcome update 0 rows.
            example.createCriteria().andEqualTo("id", keyFactory.getBusinessId())
                    .andNotEqualTo("reportState", status.intValue());
            int i =  dao.updateByExampleSelective(signManage, example);
            // The compliance refresh for CODE11 is sent on every approval, even when the update
            // matched no row.
            if (status.equals(new Byte((byte) 4))) {
                // 已批准时触发合规性更新
                refreshService.addBusinessDataUpdateMsg(keyFactory.getCid(), null, new ComplianceCodeEnum[]{ComplianceCodeEnum.CODE11});
            }
            // 1 已拟建 2 已提交 3 部门退回  4 已批准
            reformItemBasicService.changeStatusByCidAndGenerationSource(keyFactory.getCid(), ReformGenerationSourceEnum.WARNING_SIGNS.getValue(), null, keyFactory.getUpdateBy(), keyFactory.getBusinessId());
            return i;
        }
        return 0;
    }

    @Override
    public List<WarnSignManage> getFullSignManage(WarnSignManage searchModel) {
        return dao.getFullSignManage(searchModel);
    }

    @Override
    public Integer getLastTwoYearsCompletedNum(Long cid) {
        // A null company id returns null rather than a count.
        if (cid == null) {
            return null;
        }
        return dao.getLastTwoYearsCompletedNum(cid);
    }

    @Override
    public String verifyData(WarnSignManage searchModel) {
        if (searchModel == null) {
            return "没有参数数据";
        }
        // 获取详情数据
        List<WarnSignManageDetail> detailList = signManageDetailService.getRecordDetailListByRecordId(searchModel.getId());
        if (CollectionUtils.isNotEmpty(detailList)) {
            // Any detail without an evidence file fails the check, while a record with no details
            // passes.
            boolean b = detailList.parallelStream().anyMatch(item -> StringUtils.isBlank(item.getCredentialFileId()));   // 存在标空的则不通过
            if (b) {
                return "佐证材料为必填项未上传";
            }
        }
        return "成功";
    }

    @Transactional
    @Override
    public Long setTermination(WarnSignManage signManage, Long loginStaffId, Company currentCompany) {
        //校验参数
        if (signManage == null || signManage.getId() == null) {
            throw new ServiceException("参数错误");
        }
        // Termination applies only to records in state 3, which move to state 6.
        WarnSignManage record = this.getById(signManage.getId());
        if (record == null) {
            throw new ServiceException("记录不存在");
        }
        if (!record.getReportState().equals(3)) {
            throw new ServiceException("只有退回的数据才能终止");
        }
        //业务数据更新为已终止
        record.setReportState(6);
        // The whole stored record is written back with the new state.
        this.updateByPrimaryKey(record, loginStaffId);

        //重点关键因素更新为已终止状态
        KeyFactory keyFactory = keyFactoryService.getByBusinessId(record.getId());
        keyFactory.setStatus(KeyFactoryStatusEnum.CLOSED.getCode());
        keyFactoryService.updateByPrimaryKey(keyFactory, loginStaffId);

        //添加操作历史
        KeyFactoryApprovalHistory history = new KeyFactoryApprovalHistory();
        history.setCid(record.getCid());
        history.setOperatorCompanyName(currentCompany.getName());
        history.setOperator(currentCompany.getName());
        history.setBusinessId(record.getId());
        history.setUpdateBy(loginStaffId);
        history.setCreateBy(loginStaffId);
        history.setType(KeyFactoryTypeEnum.WARNING_SIGNS.getCode());
        history.setStatus(HistoryStatusEnum.CLOSED.getCode());
        historyService.addRecord(Collections.singletonList(history));
        // Returns the closed key factor's id.
        return keyFactory.getId();
    }

    @Override
    public List<WarnSignManage> selectLatestData(List<Long> cids) {
        // An empty or null list returns an empty list without querying.
        if (CollectionUtils.isEmpty(cids)) {
            return Collections.emptyList();
        }
        return dao.selectLatestData(cids);
    }
}
