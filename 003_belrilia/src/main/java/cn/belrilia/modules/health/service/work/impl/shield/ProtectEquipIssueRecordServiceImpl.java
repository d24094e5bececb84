/*
 * Manages yearly protective-equipment issue records, exposed as a Dubbo service whose methods run
 * in read-only transactions unless they override it. A record moves through numbered report
 * states: 1 when saved, 2 when submitted, 3 or 4 after an approval callback, 5 after a submit that
 * skips audit, and 6 when terminated. Submitting sends the record into the key-factory approval
 * flow through remote services, writes approval-history rows and syncs reform-item status. The
 * approval callback then writes the outcome back. Factor and equipment names come from a
 * harm-factor id-to-name map and a Redis-cached equipment map, and each is reloaded when an id has
 * no name. Records can also be filled with detail rows from the company's latest exposure
 * evaluation.
 */
package cn.belrilia.modules.health.service.work.impl.shield;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.datacentre.provider.apps.wm.IWmRecommendpicService;
import cn.belrilia.modules.datacentre.provider.system.riskFactors.IHarmFactorService;
import cn.belrilia.modules.health.compliance.enums.ComplianceCodeEnum;
import cn.belrilia.modules.health.compliance.service.IBusinessDataUpdateRefreshService;
import cn.belrilia.modules.health.dao.work.shield.ProtectEquipIssueRecordDetailMapper;
import cn.belrilia.modules.health.dao.work.shield.ProtectEquipIssueRecordMapper;
import cn.belrilia.modules.health.entity.work.shield.ProtectEquipIssueRecord;
import cn.belrilia.modules.health.entity.work.shield.ProtectEquipIssueRecordDetail;
import cn.belrilia.modules.health.entity.work.shield.ProtectList;
import cn.belrilia.modules.health.entity.work.shield.vo.ProtectQuery;
import cn.belrilia.modules.health.enums.certificate.ApprovalStatusEnum;
import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.service.work.shield.IProtectEquipIssueRecordDetailService;
import cn.belrilia.modules.health.service.work.shield.IProtectEquipIssueRecordService;
import cn.belrilia.modules.health.service.work.shield.IProtectListService;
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
import com.fasterxml.jackson.core.type.TypeReference;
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
 * 劳保发放记录
 */
@DubboService
@Transactional(readOnly = true)
public class ProtectEquipIssueRecordServiceImpl extends BaseServiceImpl<ProtectEquipIssueRecordMapper, ProtectEquipIssueRecord> implements IProtectEquipIssueRecordService {

    /**
     * Remote company lookup used by submit to build the Company passed to the key-factory service.
     */
    @DubboReference(version = "1.0.0")
    ICompanyProvideByHSEService companyProvideByHSEService;

    /**
     * Owns the detail rows, each of which points to its parent through equipIssueRecordId.
     * Deletes, clones and check-based generation all cascade to it.
     */
    @Autowired
    IProtectEquipIssueRecordDetailService recordDetailService;

    @DubboReference
    ICheckPlanService checkPlanService;

    @DubboReference
    ICheckResultService checkResultService;

    /**
     * Supplies the latest exposure evaluation for a company, which generateRecordDetailByCheck
     * uses as the source of detail rows.
     */
    @DubboReference
    IRiskExposeEvaluateService exposeEvaluateService;

    /**
     * Returns the evaluation's exposure data, already grouped by workshop and name, with one entry
     * per detail row to create.
     */
    @DubboReference
    IRiskExposeEvaluateDataService exposeEvaluateDataService;

    /**
     * Source of the harm-factor id-to-name map, including invalid factors, so names still resolve
     * for factors that are no longer valid.
     */
    @DubboReference(version = "1.0.0")
    IHarmFactorService harmFactorService;

    @DubboReference(version = "1.0.0")
    IWmRecommendpicService wmRecommendpicService;

    /**
     * Full protective-equipment list, from which the cached id-to-name map is built.
     */
    @Autowired
    IProtectListService protectListService;

    /**
     * Creates key-factory entries on submit and is updated to CLOSED on termination.
     */
    @DubboReference
    IKeyFactoryService keyFactoryService;

    /**
     * Stores approval-history rows (SUBMIT, PASS, CLOSED) keyed by the record id and the
     * PROTECTIVE type.
     */
    @DubboReference
    IKeyFactoryApprovalHistoryService historyService;

    /**
     * Caches the equipment name map and clears the harm-factor cache entries when a lookup misses.
     */
    @Autowired
    private RedisClient redisClient;
    /**
     * Provides the per-record distributed lock that serialises saveOrSubmitRecord.
     */
    @Autowired
    private RedissonClient redissonClient;

    /**
     * Receives a status sync after each submit and each approval callback for the company's
     * PROTECTION-sourced reform items.
     */
    @Autowired
    private IReformItemBasicService reformItemBasicService;

    /**
     * Notified after an approval passes so compliance data for CODE11 can be refreshed.
     */
    @DubboReference
    private IBusinessDataUpdateRefreshService refreshService;

    /**
     * Prefix of the Redis cache entry that holds the equipment id-to-name map. It is paired with
     * the "getList" suffix when the entry is read or deleted.
     */
    private static final String protectListKey = "protectList";

    /**
     * Returns every matching row, because no page is started here. Paging happens only when a
     * caller such as getPagesIssueRecordBySearchModel starts one first.
     */
    public List<ProtectEquipIssueRecord> getListIssueRecordBySearchModel(ProtectEquipIssueRecord searchModel) {
        return dao.getListIssueRecordBySearchMode(searchModel);
    }

    public PageInfo<ProtectEquipIssueRecord> getPagesIssueRecordBySearchModel(JqGridParam jqGridParam, ProtectEquipIssueRecord searchModel) {
        // PageHelper applies the page only to the next query on this thread, so the list query
        // must follow it directly. For example, page 2 with 20 rows yields rows 21 to 40 plus the
        // total count.
        PageHelper.startPage(jqGridParam.getPage(), jqGridParam.getRows());
        List<ProtectEquipIssueRecord> list = getListIssueRecordBySearchModel(searchModel);
        return new PageInfo(list);
    }

    /**
     * Soft-deletes records by setting isValid to false and stamping the updater and time, then
     * soft-deletes their details. A null or empty id list returns 0 and leaves the details
     * untouched.
     */
    @Transactional(readOnly = false)
    public Integer deleteByIds(List<Long> ids, Long loginStaffId) {
        if (CollectionUtils.isEmpty(ids)) {
            return 0;
        }

        List<ProtectEquipIssueRecord> list = new ArrayList<>();
        for (Long id : ids) {
            ProtectEquipIssueRecord record = new ProtectEquipIssueRecord();
            record.setId(id);
            record.setUpdateDate(new Date());
            record.setUpdateBy(loginStaffId);
            record.setIsValid(false);
            list.add(record);

        }
        // Applies selective updates, so only id, update stamp and isValid are written, with a
        // batch size of 1000. The result is the count returned by the batch helper.
        int i = batchUpdateOrInsert(list, ProtectEquipIssueRecordMapper.class, (item, mapper) -> mapper.updateByPrimaryKeySelective(item), 1000);

        // Details are invalidated by parent id with the same staff id, inside the same transaction
        // as the parent update.
        recordDetailService.deleteByEquipIssueRecordIds(ids, loginStaffId);
        return i;
    }

    /**
     * Hard-delete variant: the ids are joined into a comma-separated string for the mapper, for
     * example [3, 7] becomes "3,7". The details are then removed by parent id in the same
     * transaction.
     */
    @Transactional(readOnly = false)
    public Integer deleteByIds(List<Long> ids) {
        // 逗号分隔的id串
        int i=dao.deleteByIds(ids.stream().map(String::valueOf).collect(Collectors.joining(",")));
        recordDetailService.deleteByEquipIssueRecordIds(ids);
        return i;
    }

    /**
     * Copies a record and its valid details into a new draft. It throws when the source id is not
     * found.
     */
    @Transactional(readOnly = false)
    public ProtectEquipIssueRecord cloneRecord(Long id, Long loginStaffId) {
        //克隆记录
        ProtectEquipIssueRecord oldRecord = getById(id);
        if(oldRecord == null) {
            throw new ServiceException("未找到设备发放记录");
        }

        //克隆详情
        Example e = new Example(ProtectEquipIssueRecordDetail.class);
        // The details must be queried while oldRecord still holds its original id, because the id
        // is cleared a few lines below.
        e.createCriteria().andEqualTo("equipIssueRecordId",oldRecord.getId()).andEqualTo("isValid",true);
        List<ProtectEquipIssueRecordDetail> recordDetailList = recordDetailService.getListByExample(e);

        // Clearing the id lets add() insert a new row. The copy restarts at state 1 with no issue
        // time, issuer or credential file, so it has to go through the issue and submit steps
        // again.
        oldRecord.setId(null);
        oldRecord.setReportState(1);
        oldRecord.setIssuedTime(null);
        oldRecord.setIssuedBy(null);
        oldRecord.setCredentialFileId(null);
        if(StringUtils.isNotBlank(oldRecord.getFactorNames())) {
            // Tabs, newlines and carriage returns are removed from the stored factor names, for
            // example "Noise\nDust" becomes "NoiseDust".
            oldRecord.setFactorNames(oldRecord.getFactorNames().replaceAll("[\t\n\r]", ""));
        }

        //重新应该是重头开始
        ProtectEquipIssueRecord newRecord = add(oldRecord, loginStaffId,null);
        if(CollectionUtils.isNotEmpty(recordDetailList)) {
            for(ProtectEquipIssueRecordDetail o : recordDetailList) {
                if(StringUtils.isNotBlank(o.getFactorNames())) {
                    o.setFactorNames(o.getFactorNames().replaceAll("[\t\n\r]", ""));
                }
                // A fresh id from idworker keeps the insert from colliding with the source detail
                // rows, which are still in place.
                o.setId(idworker.nextId());
                o.setEquipIssueRecordId(newRecord.getId());
                //克隆后清空是否为检测结果自动带入,检测计划id，即将转变为手工添加的记录
                o.setIsCheckGenerate(false);
                o.setCheckId(null);
                o.setUpdateBy(loginStaffId);
                o.setUpdateDate(new Date());
            }
            // The cloned details are inserted with mapper.insert in batches of 1000, then attached
            // to the returned record.
            recordDetailService.batchUpdateOrInsert(recordDetailList,ProtectEquipIssueRecordDetailMapper.class,(item, mapper) -> mapper.insert(item),1000);
            newRecord.setRecordDetailList(recordDetailList);
        }
        if(newRecord==null){
            throw new ServiceException("克隆数据为空");
        }
        return newRecord;
    }

    /**
     * Saves (changeState 1) or submits (changeState 2) a record. For changeState 2 it first
     * rejects a record whose stored state is already 2. updateBy is read from the incoming data
     * before anything else because submit and the reform sync both need it. Any other changeState
     * sets the state on the returned object but writes nothing.
     */
    @Transactional(readOnly = false)
    public ProtectEquipIssueRecord saveOrSubmitRecord(ProtectEquipIssueRecord needUpdateData, Integer changeState) {
        Long updateBy = needUpdateData.getUpdateBy();
        ProtectEquipIssueRecord old = getById(needUpdateData.getId());
        if (old == null) {
            throw new ServiceException("未找到数据");
        }

        if (changeState == 2 && changeState.equals(old.getReportState())) {
            throw new ServiceException("重复提交");
        }

        // For report type 1 the factor and equipment ids and names are rebuilt from the detail
        // rows and replace whatever the caller sent. When no detail carries ids, temp is null and
        // the caller's values are kept.
        if (old.getReportType() == 1) {
            ProtectEquipIssueRecord temp = getRecordFactorAndEquip(old.getId());
            if (temp != null) {
                needUpdateData.setFactorIds(temp.getFactorIds());
                if(StringUtils.isNotBlank(temp.getFactorNames())) {
                    needUpdateData.setFactorNames(temp.getFactorNames().replaceAll("[\t\n\r]", ""));
                }
                needUpdateData.setEquipIds(temp.getEquipIds());
                if(StringUtils.isNotBlank(temp.getEquipNames())) {
                    needUpdateData.setEquipNames(temp.getEquipNames().replaceAll("[\t\n\r]", ""));
                }
            }
        }

        // The state is set before the lock so both branches write it. On submit, submit() may
        // still change it to 5.
        needUpdateData.setReportState(changeState);
        // Each record id gets its own lock key, so submits of different records do not block each
        // other.
        RLock lock = redissonClient.getLock("keyFactor:ProtectEquipIssueRecord:"+needUpdateData.getId()+":hot");
        // 获取分布式锁
        if(lock.tryLock()) {
            // tryLock() does not wait. When another call holds this record's lock, the method logs
            // the failure and returns null without writing anything.
            try {
                //暂存
                if (changeState == 1) {
                    // A selective update writes only the non-null fields of the incoming object.
                    dao.updateByPrimaryKeySelective(needUpdateData);
                }
                //提交
                if (changeState == 2) {
                    // submit must run before the update so that the key-factory id, and for type 1
                    // the state 5 and the default issue time, are written in the same update.
                    Long keyFactoryId = submit(old, needUpdateData, updateBy);
                    needUpdateData.setKeyFactoryId(keyFactoryId);
                    // After the record is written, the company's PROTECTION reform items are
                    // re-synced with a null business id.
                    dao.updateByPrimaryKeySelective(needUpdateData);
                    //更改整改流程状态
                    reformItemBasicService.changeStatusByCidAndGenerationSource(old.getCid(), ReformGenerationSourceEnum.PROTECTION.getValue(), null, updateBy, null);
                }
            }catch (Exception e){
                // Any exception, including a ServiceException, is rethrown as a new
                // ServiceException that carries only the message. The finally block still releases
                // the lock.
                throw new ServiceException(e.getMessage());
            }finally {
                lock.unlock();
            }
        } else {
            logger.error("未获得锁资源keyFactor:ProtectEquipIssueRecord id:{}", needUpdateData.getId());
            return null;
        }
        return needUpdateData;
    }

    /**
     * Records a SUBMIT history row, loads the company by cid and opens a key-factory entry. Report
     * type 1 goes through submitNotNeedAudit, which sets state 5 at once and adds a PASS history
     * row. Any other type goes through submitKeyFactory and waits for the approval callback.
     * Returns the key-factory id.
     */
    public Long submit(ProtectEquipIssueRecord old, ProtectEquipIssueRecord needUpdateData, Long updateBy) {
        //提交,固废服务中提交

        /* 固废服务发送记录 */
        KeyFactoryApprovalHistory history = new KeyFactoryApprovalHistory();
        // The operator and company names come from the incoming data, not the stored record, so
        // the caller must fill companyName and updateByStr.
        history.setCid(old.getCid());
        //操作者的企业名称
        history.setOperatorCompanyName(needUpdateData.getCompanyName());
        //操作者
        history.setOperator(needUpdateData.getUpdateByStr());
        history.setBusinessId(old.getId());
        history.setUpdateBy(updateBy);
        history.setCreateBy(updateBy);
        history.setType(KeyFactoryTypeEnum.PROTECTIVE.getCode());
        history.setStatus(HistoryStatusEnum.SUBMIT.getCode());

        historyService.addRecord(Collections.singletonList(history));

        //请求公卫服务接口
        CompanyBaseInfoModel companyBaseInfoModel = companyProvideByHSEService.getCompanyById(old.getCid());
        Company company = new Company();
        // copyProperties copies the properties whose names match. The id is then set from the
        // model's cid, because the Company id is the company id.
        BeanUtils.copyProperties(companyBaseInfoModel, company);
        company.setId(companyBaseInfoModel.getCid());

        Long keyFactoryId;
        if (old.getReportType() == 1) {
            keyFactoryId = keyFactoryService.submitNotNeedAudit(company, updateBy, old.getId(), KeyFactoryTypeEnum.PROTECTIVE);
            needUpdateData.setReportState(5);

            // The same history object is sent again with its status changed to PASS, so the
            // no-audit path records both a submit and a pass.
            history.setStatus(HistoryStatusEnum.PASS.getCode());
            historyService.addRecord(Collections.singletonList(history));

            //选择最终发放时间为上传时间否则默认为修改时间
            if (needUpdateData.getIssuedTime() == null && old.getIssuedTime() == null) {
                // The issue time defaults to now only when neither the incoming data nor the
                // stored record has one. An existing time is kept.
                needUpdateData.setIssuedTime(new Date());
            }

        } else {
            keyFactoryId = keyFactoryService.submitKeyFactory(company, updateBy, old.getId(), KeyFactoryTypeEnum.PROTECTIVE);
        }

        return keyFactoryId;
    }

    /**
     * 从发放记录详情获取有害因素以及防护用品
     *
     * @param id 年度劳保防护记录id
     * @return
     */
    public ProtectEquipIssueRecord getRecordFactorAndEquip(Long id) {

        // A null id returns null. Otherwise the result carries only the four summary fields, not a
        // stored row.
        if (id == null) {
            return null;
        }
        ProtectEquipIssueRecord record = new ProtectEquipIssueRecord();

        List<ProtectEquipIssueRecordDetail> recordDetailList = recordDetailService.getRecordDetailListByRecordId(id);
        if (CollectionUtils.isNotEmpty(recordDetailList)) {
            //所有有害因素
            Map<String, String> harmIdAndName = harmFactorService.getAllIdAndNameMapIncludeInValid();
            //防护用品id与名称
            Map<Long, String> equipIdAndName = redisClient.get(protectListKey, "getList", 86400L, () -> {
                // Ids that appear more than once keep the later name through the merge function.
                // The result is cached for 86400 seconds, which is one day.
                return protectListService.getList(new ProtectQuery()).stream().distinct().collect(Collectors.toMap(ProtectList::getId, ProtectList::getProName, (v1, v2) -> v2));
            }, new TypeReference<Map<Long, String>>() {
            });
            // The ids of all details are concatenated, for example "a,b" and "b,c" give "a,b,b,c".
            // They are de-duplicated below to "a,b,c".
            StringBuilder factorStrIds = new StringBuilder();
            StringBuilder equipStrIds = new StringBuilder();
            for (ProtectEquipIssueRecordDetail detail : recordDetailList) {
                //有害因素id拼接
                if (detail != null && StringUtils.isNotBlank(detail.getFactorIds())) {
                    // A comma is added only between entries, which is why a non-empty buffer is
                    // checked first.
                    if (StringUtils.isNotBlank(factorStrIds.toString())) {
                        factorStrIds.append(",").append(detail.getFactorIds());
                    } else {
                        factorStrIds.append(detail.getFactorIds());
                    }
                }
                //防护用品id拼接
                if (detail != null && StringUtils.isNotBlank(detail.getEquipIds())) {
                    if (StringUtils.isNotBlank(equipStrIds.toString())) {
                        equipStrIds.append(",").append(detail.getEquipIds());
                    } else {
                        equipStrIds.append(detail.getEquipIds());
                    }
                }
            }
            //有害因素字符串
            if (StringUtils.isNotBlank(factorStrIds.toString())) {
                //有害因素去重
                List<String> factorIds = Arrays.stream(factorStrIds.toString().split(",")).distinct().collect(Collectors.toList());
                // distinct() keeps the first occurrence in encounter order, so the id order
                // follows the detail order.
                record.setFactorIds(String.join(",", factorIds));
                StringBuilder factorStrNames = new StringBuilder();
                // The harm-factor cache is purged and reloaded at most once per call, on the first
                // id whose name is missing. Later misses are simply skipped.
                boolean refresh = true;
                for (String item : factorIds) {
                    String s = harmIdAndName.get(item);
                    if (StringUtils.isBlank(s) && refresh) {
                        //为空再请求一次
                        //所有有害因素
                        redisClient.delPrefix("HarmFactorServiceImpl");
                        harmIdAndName = harmFactorService.getAllIdAndNameMapIncludeInValid();
                        s = harmIdAndName.get(item);
                        refresh = false;
                    }

                    // Ids that still have no name are left out of the names, so the names list can
                    // be shorter than the ids list and no longer line up with it position by
                    // position.
                    if (StringUtils.isNotBlank(s)) {
                        if (StringUtils.isNotBlank(factorStrNames.toString())) {
                            factorStrNames.append(",").append(s.replaceAll("[\t\n\r]", ""));
                        } else {
                            factorStrNames.append(s.replaceAll("[\t\n\r]", ""));
                        }
                    }
                }
                record.setFactorNames(factorStrNames.toString());
            }

            //防护用品id字符串
            if (StringUtils.isNotBlank(equipStrIds.toString())) {
                // Equipment ids go through the same concatenate and de-duplicate steps as the
                // factor ids.
                List<String> equipIds = Arrays.stream(equipStrIds.toString().split(",")).distinct().collect(Collectors.toList());
                record.setEquipIds(String.join(",", equipIds));
                StringBuilder equipStrNames = new StringBuilder();

                // Each id is parsed as a Long, so a non-numeric equipment id throws
                // NumberFormatException.
                List<Long> equipIdsInt = equipIds.parallelStream().map(Long::valueOf).collect(Collectors.toList());
                for (Long item : equipIdsInt) {
                    String s = equipIdAndName.get(item);
                    // Unlike the factor loop, no flag limits reloads here, so each missing
                    // equipment id deletes the cached map and rebuilds it.
                    if (StringUtils.isBlank(s)) {

                        // Deletes the combined key protectList:getList, and the following get
                        // rebuilds the entry from the full equipment list.
                        redisClient.del(protectListKey + ":getList");
                        equipIdAndName = redisClient.get(protectListKey, "getList", 86400L, () -> {
                            return protectListService.getList(new ProtectQuery()).stream().distinct()
                                    .collect(Collectors.toMap(ProtectList::getId, ProtectList::getProName, (v1, v2) -> v2));
                        });

                        s = equipIdAndName.get(item);
                    }

                    if (StringUtils.isNotBlank(s)) {
                        if (StringUtils.isNotBlank(equipStrNames.toString())) {
                            equipStrNames.append(",").append(s.replaceAll("[\t\n\r]", ""));
                        } else {
                            equipStrNames.append(s.replaceAll("[\t\n\r]", ""));
                        }
                    }
                }
                record.setEquipNames(equipStrNames.toString());
            }
        }
        // Returns null when neither factor ids nor equipment ids were found, which the caller in
        // saveOrSubmitRecord treats as keeping its own values.
        if (StringUtils.isNotBlank(record.getFactorIds()) || StringUtils.isNotBlank(record.getEquipIds())) {
            return record;
        }
        return null;
    }

    /**
     * 上传记录的类型
     *
     * @param id
     * @param reportType   填报类型
     * @param loginStaffId
     * @return
     */
    @Transactional(readOnly = false)
    public Integer changeRecordReportType(Long id, Integer reportType, Long loginStaffId) {
        // Throws when the record is missing or reportType is null, and also when the type would
        // not change.
        ProtectEquipIssueRecord record = getById(id);
        if (record == null || reportType == null) {
            throw new ServiceException("参数错误");
        }

        if (record.getReportType().equals(reportType)) {
            throw new ServiceException("重复操作");
        }
        // Only the id, cid, new type, state reset to 1 and update stamp are written. Changing the
        // type therefore always sends the record back to the saved state.
        ProtectEquipIssueRecord recordNew = new ProtectEquipIssueRecord();
        recordNew.setId(record.getId());
        recordNew.setCid(record.getCid());
        recordNew.setReportType(reportType);
        recordNew.setReportState(1);
        recordNew.setUpdateBy(loginStaffId);
        recordNew.setUpdateDate(new Date());
        return dao.updateByPrimaryKeySelective(recordNew);
    }

    /**
     * Delegates to the mapper with the company id.
     */
    public List<Integer> getAllRecordYearBySearch(Long cid) {
        return dao.getAllRecordYearBySearch(cid);
    }

    /**
     * Inserts the record and then generates its details from the latest check in one transaction.
     * A null param or missing cid throws before anything is written.
     */
    @Transactional
    public ProtectEquipIssueRecord addRecordByCheck(ProtectEquipIssueRecord param) {
        if (param == null || param.getCid() == null) {
            throw new ServiceException("参数错误");
        }
        ProtectEquipIssueRecord issueRecord = add(param);

        return generateRecordDetailByCheck(issueRecord);
    }

    /**
     * Builds one detail row per exposure-data entry of the company's latest evaluation and inserts
     * them. It then writes the de-duplicated factor ids and names onto the record. When no
     * evaluation exists, or its id is null, the record is returned unchanged.
     */
    public ProtectEquipIssueRecord generateRecordDetailByCheck(ProtectEquipIssueRecord issueRecord) {
        //暴露和检测都按照类型和因素分组唯一

        //通过cid获取最近一次检测？
        List<RiskExposeEvaluate> lastEv = exposeEvaluateService.getLastEv(new EvQueryParam().setCid(issueRecord.getCid()));
        // Only the first evaluation in the list is used. Its id becomes the checkId of every
        // generated detail.
        if (CollectionUtils.isEmpty(lastEv) || lastEv.get(0).getId() == null) {
            return issueRecord;
        }
        //接触因素 因素去重
        List<RiskExposeEvaluateData> dataList = exposeEvaluateDataService.getRiskDataByShopAndNameGroup(lastEv.get(0).getId());
        if (CollectionUtils.isNotEmpty(dataList)) {
            List<ProtectEquipIssueRecordDetail> recordDetailList = new ArrayList<>();

            StringBuilder factorStrIds = new StringBuilder();
            for (RiskExposeEvaluateData data : dataList) {
                // A null entry ends the loop, so entries after it are not turned into details.
                if (data == null) {
                    break;
                }
                ProtectEquipIssueRecordDetail recordDetail = new ProtectEquipIssueRecordDetail();
                recordDetail.setEquipIssueRecordId(issueRecord.getId());
                // Workshop and work name are trimmed, inner spaces become underscores and control
                // whitespace is removed, for example " Shop A\t" becomes "Shop_A".
                if (StringUtils.isNotBlank(data.getWorkshop())) {
                    recordDetail.setWorkshop(data.getWorkshop().trim().replaceAll(" ", "_").replaceAll("[\t\n\r]", ""));
                }
                if (StringUtils.isNotBlank(data.getWorkName())) {
                    recordDetail.setWorkName(data.getWorkName().trim().replaceAll(" ", "_").replaceAll("[\t\n\r]", ""));
                }

                recordDetail.setFactorIds(data.getFactorId());
                // A non-null factor name first gets underscores for spaces. A non-blank name then
                // overwrites that value with tabs and newlines also stripped. A whitespace-only
                // name such as "  " therefore stays "__".
                if (data.getFactorName() != null) {
                    recordDetail.setFactorNames(data.getFactorName().replaceAll(" ", "_"));
                }
                if (StringUtils.isNotBlank(data.getFactorName())) {
                    recordDetail.setFactorNames(data.getFactorName().replaceAll(" ", "_").replaceAll("[\t\n\r]", ""));
                }

                // Marked as generated from the check, with the evaluation id as checkId.
                // cloneRecord clears both fields.
                recordDetail.setIsCheckGenerate(true);
                recordDetail.setCheckId(lastEv.get(0).getId());
                recordDetail.setCreateBy(issueRecord.getCreateBy());
                recordDetail.setUpdateBy(issueRecord.getCreateBy());
                recordDetail.setUpdateDate(new Date());
                recordDetail.setCreateDate(new Date());
                recordDetail.setIsValid(true);
                recordDetailList.add(recordDetail);
                if (StringUtils.isNotBlank(data.getFactorId())) {
                    if (StringUtils.isNotBlank(factorStrIds.toString())) {
                        factorStrIds.append(",").append(data.getFactorId());
                    } else {
                        factorStrIds.append(data.getFactorId());
                    }
                }

            }
            // The detail rows are inserted in batches of 1000 before the record's summary is
            // updated.
            recordDetailService.batchUpdateOrInsert(recordDetailList, ProtectEquipIssueRecordDetailMapper.class, (item, mapper) -> mapper.insert(item), 1000);
            ProtectEquipIssueRecord temp = new ProtectEquipIssueRecord();
            temp.setId(issueRecord.getId());
            //有害因素去重
            List<String> collect = Arrays.stream(factorStrIds.toString().split(",")).distinct().collect(Collectors.toList());
            // When no factor ids were collected, splitting "" yields one empty element, so
            // factorIds becomes an empty string.
            temp.setFactorIds(String.join(",", collect));
            //所有有害因素
            Map<String, String> harmIdAndName = harmFactorService.getAllIdAndNameMapIncludeInValid();
            StringBuilder factorStrNames = new StringBuilder();
            // As in getRecordFactorAndEquip, the harm-factor cache is purged and reloaded at most
            // once, on the first missing name.
            boolean refresh = true;
            for (String item : collect) {
                String s = harmIdAndName.get(item);
                if (StringUtils.isBlank(s) && refresh) {
                    //刷新redis为空再请求一次
                    redisClient.delPrefix("HarmFactorServiceImpl");
                    harmIdAndName = harmFactorService.getAllIdAndNameMapIncludeInValid();
                    s = harmIdAndName.get(item);
                    refresh = false;
                }

                if (StringUtils.isNotBlank(s)) {
                    if (StringUtils.isNotBlank(factorStrNames.toString())) {
                        factorStrNames.append(",").append(s);
                    } else {
                        factorStrNames.append(s);
                    }
                }
            }
            temp.setFactorNames(factorStrNames.toString());
            // The selective update writes only the factor ids and names onto the stored record.
            dao.updateByPrimaryKeySelective(temp);
            // The returned object receives the factor ids but not the names.
            issueRecord.setFactorIds(String.join(",", collect));
        }
        return issueRecord;
    }

    /**
     * Callback from the key-factory approval. A PASSED status maps to state 4 and any other status
     * maps to 3. Entries that are null, lack a business id or are not PROTECTIVE return 0 and
     * trigger nothing.
     */
    @Transactional(rollbackFor = Exception.class)
    public int approval(KeyFactory keyFactory, Byte status) {
        //业务处理状态和keyFactory状态不一样
        if (Objects.equals(status, ApprovalStatusEnum.PASSED.getValue())) {
            // The parameter is reused to hold the record's report state, which uses different
            // numbers from the approval status.
            status = 4;//审批通过
        } else {
            status = 3;//审核驳回//审批拒绝
        }

        int i = 0;

        if (keyFactory == null || keyFactory.getBusinessId() == null || !KeyFactoryTypeEnum.PROTECTIVE.getCode().equals(keyFactory.getType())) {
            return i;
        }

        ProtectEquipIssueRecord issueRecord = new ProtectEquipIssueRecord();
        issueRecord.setReportState((int) status);
        issueRecord.setUpdateBy(keyFactory.getUpdateBy());
        issueRecord.setUpdateDate(new Date());

        Example example = new Example(ProtectEquipIssueRecord.class);
        // The not-equal condition makes a repeated callback with the same outcome update 0 rows.
        // The notification and reform sync below still run regardless of the row count.
        example.createCriteria().andEqualTo("id", keyFactory.getBusinessId()).andNotEqualTo("reportState", (int) status);

        i = dao.updateByExampleSelective(issueRecord, example);

        // status is a Byte, so it is compared with a boxed (byte) 4 rather than with ==.
        if (status.equals((byte) 4)) {
            //如果审核通过dataService通知相关数据变更
            refreshService.addBusinessDataUpdateMsg(keyFactory.getCid(), null, new ComplianceCodeEnum[]{ComplianceCodeEnum.CODE11});
        }
        //同步整改流程状态
        reformItemBasicService.changeStatusByCidAndGenerationSource(keyFactory.getCid(), ReformGenerationSourceEnum.PROTECTION.getValue(), null, keyFactory.getUpdateBy(), keyFactory.getBusinessId());

        // Returns the number of rows updated: 0 or 1.
        return i;
    }

    /**
     * Delegates the search to the mapper's full-data query.
     */
    @Override
    public List<ProtectEquipIssueRecord> getFullData(ProtectEquipIssueRecord searchModel) {
        return dao.getFullData(searchModel);
    }

    /**
     * A null cid returns null without querying.
     */
    public Integer getLastTwoYearsCompletedNum(Long cid) {
        if (cid == null) {
            return null;
        }
        return dao.getLastTwoYearsCompletedNum(cid);
    }

    /**
     * Returns a message string instead of throwing: the success message when the checks pass,
     * otherwise the first failed check. Only report type 1 is checked for details. Any other type
     * passes once the record exists.
     */
    public String verifyData(ProtectEquipIssueRecord searchModel) {

        if (searchModel == null) {
            return "没有参数数据";
        }

        ProtectEquipIssueRecord record = getById(searchModel.getId());
        if (record == null) {
            return "没有该数据";
        }
        //完整填报
        if (record.getReportType().equals(1)) {
            // Details are read by the searched id. Type 1 needs at least one detail, and every
            // detail must have equipment ids.
            List<ProtectEquipIssueRecordDetail> detailList = recordDetailService.getRecordDetailListByRecordId(searchModel.getId());
            if(CollectionUtils.isEmpty(detailList)){
                return "完整填报必须至少有一条数据";
            }

            if (CollectionUtils.isNotEmpty(detailList)) {
                boolean b = detailList.parallelStream().anyMatch(item -> StringUtils.isBlank(item.getEquipIds()));
                if (b) {
                    return "防护用品种类必填项未填写";
                }
            }
        }
        return "成功";
    }

    /**
     * Terminates a record that is in the rejected state 3: it sets state 6, closes the key-factory
     * entry for the business id and records a CLOSED history row. Returns the key-factory id.
     */
    @Transactional
    public Long setTermination(ProtectEquipIssueRecord record, Long loginStaffId, Company currentCompany) {
        if (record == null || record.getId() == null) {
            throw new ServiceException("参数错误");
        }

        ProtectEquipIssueRecord oldRecord = getById(record.getId());
        //状态校验
        if (oldRecord == null) {
            throw new ServiceException("没有该数据");
        }
        // Only state 3 may be terminated, and any other state throws.
        if (!oldRecord.getReportState().equals(3)) {
            throw new ServiceException("非退回状态下，不可以终止");
        }

        oldRecord.setReportState(6);
        // updateByPrimaryKey writes the whole loaded record with the new state, not just the
        // changed fields.
        updateByPrimaryKey(oldRecord, loginStaffId);

        // The key-factory entry is found by the record id and updated with the CLOSED status.
        KeyFactory keyFactory = keyFactoryService.getByBusinessId(record.getId());
        keyFactory.setStatus(KeyFactoryStatusEnum.CLOSED.getCode());
        keyFactoryService.updateByPrimaryKey(keyFactory, loginStaffId);

        //固废服务发送记录
        KeyFactoryApprovalHistory history = new KeyFactoryApprovalHistory();
        // For this history row, both operator and operator company name come from the current
        // company's name.
        history.setCid(oldRecord.getCid());
        //操作者的企业名称
        history.setOperatorCompanyName(currentCompany.getName());
        //操作者
        history.setOperator(currentCompany.getName());
        history.setBusinessId(oldRecord.getId());
        history.setUpdateBy(loginStaffId);
        history.setCreateBy(loginStaffId);
        history.setType(KeyFactoryTypeEnum.PROTECTIVE.getCode());
        history.setStatus(HistoryStatusEnum.CLOSED.getCode());
        historyService.addRecord(Collections.singletonList(history));

        return keyFactory.getId();
    }

    /**
     * Returns the id and cid of valid records for the given companies and states whose issue year
     * is the current or the previous one. For example, if the current year is Y, rows with
     * year(issued_time) >= Y-1 match.
     */
    public List<ProtectEquipIssueRecord> getProtectNum(List<Long> cidList, List<Integer> reportStatelist, Map<String, Object> param) {
        int year = DateUtils.getYear(new Date()) - 1;
        Example example = new Example(ProtectEquipIssueRecord.class);
        // The year is concatenated into a raw SQL condition on the issued_time column. Because it
        // is an int computed here, the condition is always numeric.
        example.createCriteria().andIn("cid", cidList).andEqualTo("isValid", true).andIn("reportState", reportStatelist).andCondition("year(issued_time) >= " + year);
        // Only id and cid are selected, so the other fields of the returned records are null.
        example.selectProperties("id", "cid");

        return getListByExample(example);
    }

}
