/*
 * Takes a batch of staff import records, matches each against staff already stored for the same
 * company and ID card, and writes staff, basic info, organization, work role and basic work rows
 * in one transaction. batchSave filters and prepares the records in docheckBatchSave, then calls
 * doBatchSave through the injected self proxy. Preparation gives every record fresh snowflake ids.
 * It then runs four check steps in a fixed order; these swap in stored ids and clear the newAdd
 * flags on parts that already exist. doBatchSave inserts or updates each entity list depending on
 * newAdd, then stores the change logs gathered during the checks.
 */
package cn.belrilia.modules.health.service.base.impl.staff;

import cn.belrilia.common.util.IDCardUtil;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.dao.base.company.CompanyOrganizationMapper;
import cn.belrilia.modules.health.dao.base.staff.BatchAddStaffInfoMapper;
import cn.belrilia.modules.health.dao.base.staff.StaffBasicInfoMapper;
import cn.belrilia.modules.health.dao.base.staff.StaffBasicWorkMapper;
import cn.belrilia.modules.health.dao.base.staff.StaffInfoMapper;
import cn.belrilia.modules.health.dao.base.staff.StaffWorkRoleMapper;
import cn.belrilia.modules.health.dao.base.workinfo.WorkRoleInfoMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicWork;
import cn.belrilia.modules.health.entity.base.staff.StaffFieldChangeLog;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.enums.staff.StaffFieldChangeEnum;
import cn.belrilia.modules.health.model.staff.BatchAddStaffModel;
import cn.belrilia.modules.health.model.staff.StaffBasicQueryModel;
import cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService;
import cn.belrilia.modules.health.service.base.staff.IBatchAddStaffService;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicWorkService;
import cn.belrilia.modules.health.service.base.staff.IStaffFieldChangeLogService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffWorkRoleService;
import cn.belrilia.modules.health.service.base.workinfo.IWorkRoleInfoService;
import cn.belrilia.snowflake.IdWorker;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * 批量添加员工实现类
 *
 */
@Slf4j
@DubboService
public class BatchAddStaffServiceImpl implements IBatchAddStaffService {

    /**
     * Runs the listStaffBasic query that finds stored staff rows by company id and ID card, both
     * for checkStaffModel and for preparation.
     */
    @Autowired
    private BatchAddStaffInfoMapper batchAddStaffInfoMapper;

    /**
     * Like the other entity services below, it supplies the batchUpdateOrInsert used in
     * doBatchSave, which runs a per-item callback with that entity's mapper.
     */
    @Autowired
    private IStaffInfoService staffInfoService;

    @Autowired
    private IStaffBasicInfoService staffBasicInfoService;

    /**
     * Also provides the "cid-organizationName" lookup map that checkOranization uses.
     */
    @Autowired
    private ICompanyOrganizationService organizationService;

    @Autowired
    private IStaffWorkRoleService staffWorkRoleService;

    @Autowired
    private IStaffBasicWorkService staffBasicWorkService;

    /**
     * Also provides the "cid-orgId-workName" lookup map that checkWorkRoleInfo uses.
     */
    @Autowired
    private IWorkRoleInfoService workRoleInfoService;


    /**
     * Generates the six ids handed to each record before the checks run.
     */
    @Autowired
    private IdWorker idworker;

    @Autowired
    private BatchAddStaffServiceImpl self;

    /**
     * Remote Dubbo service that maps ID card numbers to native place text; checkStaffIdBasicInfoId
     * calls it once per batch.
     */
    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService sysAreaService;

    /**
     * Stores the field change logs that doBatchSave collects after all entity writes.
     */
    @Autowired
    private IStaffFieldChangeLogService staffFieldChangeLogService;


    /**
     * Passes the query models straight to the mapper and returns the stored staff matches without
     * any changes.
     */
    @Override
    public List<StaffBasicQueryModel> checkStaffModel(List<StaffBasicQueryModel> addStaffModelList) {
        return batchAddStaffInfoMapper.listStaffBasic(addStaffModelList);
    }

    /**
     * Only records with an organization name take part. For each one, it looks for an organization
     * with that name in the same company; a match gives its id, and no match leaves the record
     * marked as new.
     */
    private void checkOranization(List<BatchAddStaffModel> addStaffModelList){
        // 组织机构
        List<BatchAddStaffModel> validList = addStaffModelList.stream().filter(f -> f.getOrganization() != null && StringUtils.isNotBlank(f.getOrganization().getOrganizationName())).collect(Collectors.toList());
        // 获取单位id
        Set<Long> cidSet = validList.stream().map(BatchAddStaffModel::getCid).collect(Collectors.toSet());
        // Returns early when no record names an organization, so the lookup never runs with an
        // empty company set.
        if (CollectionUtils.isEmpty(cidSet)) {
            return;
        }

        Map<String, CompanyOrganization> companyOrganizationMap = organizationService.getAllCompanyOrganizationByCids(cidSet);
        for (BatchAddStaffModel batchAddStaffModel : validList) {
            Long cid = batchAddStaffModel.getCid();
            // The key joins company id and name, e.g. cid 12 with name "A" gives "12-A", the same
            // form as the map keys.
            String key = cid + "-" + batchAddStaffModel.getOrganization().getOrganizationName();
            CompanyOrganization companyOrganization = companyOrganizationMap.get(key);
            // No stored organization: it is marked for insert, and the record keeps the orgId that
            // docheckBatchSave generated.
            if (companyOrganization == null) {
                batchAddStaffModel.getOrganization().setNewAdd(true);
                continue;
            }
            // Replaces the generated orgId with the stored organization's id.
            batchAddStaffModel.setOrgId(companyOrganization.getId());
            batchAddStaffModel.getOrganization().setNewAdd(false);
        }

    }

    /**
     * Fills in stored ids for staff who already exist and records change logs for status or job
     * name edits. It also fills a blank native place from the ID card. cidIdcardMap must use the
     * same "cid-idCard" key form that is built here.
     */
    private void checkStaffIdBasicInfoId(List<BatchAddStaffModel> validAddStaffModelList, Map<String, StaffBasicQueryModel> cidIdcardMap){

        // 收集身份证号
        Set<String> idCardSet = validAddStaffModelList.stream().map(BatchAddStaffModel::getStaffBasicInfo).map(StaffBasicInfo::getIdCard).collect(Collectors.toSet());
        // 根据身份信息获取籍贯
        Map<String, String> idCardMap = sysAreaService.getNativePlaceByIdCards(idCardSet);

        for (BatchAddStaffModel batchAddStaffModel : validAddStaffModelList) {
            Long cid = batchAddStaffModel.getCid();
            String idCard = batchAddStaffModel.getStaffBasicInfo().getIdCard();
            // A null result means no stored match. The record then keeps all its generated ids and
            // every part stays new.
            StaffBasicQueryModel dbStaffInfo = cidIdcardMap.get(cid + "-" + idCard);

            if (dbStaffInfo != null) {
                // Each stored id replaces its generated one on its own and clears newAdd for that
                // part, so a staff row can exist while its work role is still inserted.
                if (dbStaffInfo.getStaffId() != null) {
                    batchAddStaffModel.setStaffId(dbStaffInfo.getStaffId());
                    // 设置老的数据来源
                    batchAddStaffModel.setOldSourceId(dbStaffInfo.getSourceId());
                    batchAddStaffModel.getStaffInfo().setNewAdd(false);
                }

                if (dbStaffInfo.getStaffBasicId() != null) {
                    batchAddStaffModel.setStaffBasicId(dbStaffInfo.getStaffBasicId());
                    batchAddStaffModel.getStaffBasicInfo().setNewAdd(false);
                }

                // The status comparison only happens when the incoming record has a work role
                // part, because the log needs its new status.
                if (dbStaffInfo.getStaffWorkRoleId() != null) {
                    batchAddStaffModel.setStaffWorkRoleId(dbStaffInfo.getStaffWorkRoleId());
                    if (batchAddStaffModel.getStaffWorkRole() != null) {
                        batchAddStaffModel.getStaffWorkRole().setNewAdd(false);
                        // 状态变更，保存变更日志
                        Byte workRoleStatus = dbStaffInfo.getStaffWorkRoleStatus();
                        // Objects.equals treats null equal to null, so a log is written only on a
                        // real change. For example, stored 1 and incoming 2 give before "1" and
                        // after "2"; stored null and incoming 2 give before "" and after "2".
                        if (!Objects.equals(workRoleStatus, batchAddStaffModel.getStaffWorkRole().getStatus())) {
                            StaffFieldChangeLog staffFieldChangeLog = new StaffFieldChangeLog();
                            staffFieldChangeLog.setStaffId(dbStaffInfo.getStaffId());
                            staffFieldChangeLog.setCid(dbStaffInfo.getCid());
                            staffFieldChangeLog.setBeforeInfo(workRoleStatus == null ? "" : String.valueOf(workRoleStatus));
                            staffFieldChangeLog.setAfterInfo(batchAddStaffModel.getStaffWorkRole().getStatus() == null ? "" : String.valueOf(batchAddStaffModel.getStaffWorkRole().getStatus()));
                            staffFieldChangeLog.setField(StaffFieldChangeEnum.WORK_ROLE_STATUS.getCode());
                            staffFieldChangeLog.setChangeReason("个人剂量数据变更");
                            batchAddStaffModel.getStaffFieldChangeLogList().add(staffFieldChangeLog);
                        }
                    }
                }
                if (dbStaffInfo.getWorkRoleInfoId() != null) {
                    batchAddStaffModel.setWorkRoleInfoId(dbStaffInfo.getWorkRoleInfoId());
                    if (batchAddStaffModel.getWorkRoleInfo() != null) {
                        batchAddStaffModel.getWorkRoleInfo().setNewAdd(false);
                    }
                }
                if (dbStaffInfo.getStaffBasicWorkId() != null) {
                    batchAddStaffModel.setStaffBasicWorkId(dbStaffInfo.getStaffBasicWorkId());
                    if(batchAddStaffModel.getStaffBasicWork() != null) {
                        batchAddStaffModel.getStaffBasicWork().setNewAdd(false);
                    }
                }

                // 岗位名称变更，保存变更日志
                String jobName = dbStaffInfo.getJobName();
                // Runs for every stored match, even if the staff id on the match is null. The log
                // then carries that null staff id.
                if (!Objects.equals(jobName, batchAddStaffModel.getStaffBasicInfo().getJobName())) {
                    StaffFieldChangeLog staffFieldChangeLog = new StaffFieldChangeLog();
                    staffFieldChangeLog.setStaffId(dbStaffInfo.getStaffId());
                    staffFieldChangeLog.setCid(dbStaffInfo.getCid());
                    staffFieldChangeLog.setBeforeInfo(jobName);
                    staffFieldChangeLog.setAfterInfo(batchAddStaffModel.getStaffBasicInfo().getJobName());
                    staffFieldChangeLog.setField(StaffFieldChangeEnum.JOB_NAME.getCode());
                    staffFieldChangeLog.setChangeReason("个人剂量数据变更");
                    batchAddStaffModel.getStaffFieldChangeLogList().add(staffFieldChangeLog);
                }
            }

            StaffBasicInfo staffBasicInfo = batchAddStaffModel.getStaffBasicInfo();
            // A native place that is already given is never overwritten.
            if (StringUtils.isBlank(staffBasicInfo.getNativePlace())) {
                if (StringUtils.isNotEmpty(staffBasicInfo.getIdCard()) && IDCardUtil.isIDCard(staffBasicInfo.getIdCard())) {
                    // The lookup key is the first six ID card characters padded with "000000". For
                    // example, "123456…" gives "123456000000". If the map has no such key, the
                    // native place is set to null.
                    String nativePlace = idCardMap.get(staffBasicInfo.getIdCard().substring(0, 6) + "000000");
                    staffBasicInfo.setNativePlace(nativePlace);
                } else {
                    // If the ID card fails the format check, the native place stays blank and the
                    // record is still saved.
                    log.info("身份证格式有误：{},id:{}", staffBasicInfo.getIdCard(), staffBasicInfo.getId());
                }
            }
        }

    }

    /**
     * Swaps in the stored work role info id when the same company, organization and work name
     * already exist. Otherwise the part stays new.
     */
    private void checkWorkRoleInfo(List<BatchAddStaffModel> validAddStaffModelList){
        Stream<BatchAddStaffModel> batchAddStaffModelStream = validAddStaffModelList.stream().filter(batchAddStaffModel -> {
            return batchAddStaffModel.getWorkRoleInfo() != null;
        });
        // The filtered stream is used up here, so later filtering loops over the list again.
        Set<Long> cidSet = batchAddStaffModelStream.map(BatchAddStaffModel::getCid).collect(Collectors.toSet());
        if (CollectionUtils.isEmpty(cidSet)) {
            return;
        }
        Map<String, WorkRoleInfo> workRoleInfoMap = workRoleInfoService.getAllWorkRoleInfoByCids(cidSet);
        for (BatchAddStaffModel batchAddStaffModel : validAddStaffModelList) {
            if (batchAddStaffModel.getWorkRoleInfo() == null) {
                continue;
            }
            Long cid = batchAddStaffModel.getCid();
            // Uses the organization's id, or "" when there is no organization part. The key then
            // looks like "12--X" instead of "12-34-X".
            String orgId = batchAddStaffModel.getOrganization() != null? batchAddStaffModel.getOrganization().getId().toString() : "";
            String workName = batchAddStaffModel.getWorkRoleInfo().getWorkName();
            String key = cid + "-" + orgId + "-" + workName;
            WorkRoleInfo workRoleInfo = workRoleInfoMap.get(key);
            if (workRoleInfo != null) {
                batchAddStaffModel.setWorkRoleInfoId(workRoleInfo.getId());
                batchAddStaffModel.getWorkRoleInfo().setNewAdd(false);
            }
        }
    }

    /**
     * Builds a map from staff id to basic work id for records that carry a basic work part, and
     * returns early when the map is empty. Collectors.toMap throws IllegalStateException when two
     * records share a staff id.
     */
    private void checkStaffBasicWork(List<BatchAddStaffModel> validAddStaffModelList){

        Stream<BatchAddStaffModel> batchAddStaffModelStream = validAddStaffModelList.stream().filter(batchAddStaffModel -> {
            return batchAddStaffModel.getStaffBasicWork() != null;
        });
        Map<Long, Long> staffIdBasicWorkIdMap = batchAddStaffModelStream.collect(Collectors.toMap( k -> k.getStaffBasicWork().getStaffId(), v -> v.getStaffBasicWork().getId()));
        if (MapUtils.isEmpty(staffIdBasicWorkIdMap)) {
            return;
        }
        validAddStaffModelList.stream().filter(batchAddStaffModel -> {
            return batchAddStaffModel.getStaffBasicWork() != null;
        }).peek(p -> {
            if (staffIdBasicWorkIdMap.containsKey(p.getStaffBasicWork().getStaffId()) ) {
                p.getStaffBasicWork().setNewAdd(false);
            }
        });

    }


    /**
     * Returns null when nothing valid remains. Otherwise it returns the same list object, trimmed,
     * with ids assigned and all four checks applied, ready for doBatchSave.
     */
    private List<BatchAddStaffModel> docheckBatchSave(List<BatchAddStaffModel> addStaffModelList) {

        // A record must have staff info, basic info, non-blank ID card and real name, a company
        // id, addFrom and dataSource. Any other record is dropped without notice.
        List<BatchAddStaffModel> validAddStaffModelList = addStaffModelList.stream().filter(f1 -> {
            return f1 != null && f1.getStaffInfo() != null && f1.getStaffBasicInfo() != null && StringUtils.isNotBlank(f1.getStaffBasicInfo().getIdCard())
                    && StringUtils.isNotBlank(f1.getStaffBasicInfo().getRealName()) && f1.getCid() != null && f1.getAddFrom() != null && f1.getDataSource() != null;
        }).collect(Collectors.toList());

        // Returns null rather than an empty list; batchSave treats both the same.
        if (CollectionUtils.isEmpty(validAddStaffModelList)) {
            log.error("批量添加员工信息，有效数据为空");
            return null;
        }


        // 查询数据库中已存在的员工
        Set<StaffBasicQueryModel> mapperQueryList = validAddStaffModelList.stream().map(m -> {
            // Each query row holds the company id and the encrypted ID card. Collecting into a set
            // merges equal rows if the query model defines equality.
            StaffBasicQueryModel param = new StaffBasicQueryModel();
            param.setCid(m.getCid());
            param.setStaffIdCard(SpringEncryptUtils.encrypt(m.getStaffBasicInfo().getIdCard()));
            return param;
        }).collect(Collectors.toSet());

        // One query for the whole batch finds the stored staff that match.
        List<StaffBasicQueryModel> staffBasicQueryModels = batchAddStaffInfoMapper.listStaffBasic(mapperQueryList);

        Map<String, StaffBasicQueryModel> cidIdcardMap = new HashMap<>();

        if (CollectionUtils.isNotEmpty(staffBasicQueryModels)) {
            // When two stored rows share a key, the first one wins, so duplicate keys never throw
            // here.
            cidIdcardMap = staffBasicQueryModels.stream().collect(Collectors.toMap(k -> k.getCid() + "-" + k.getStaffIdCard(), v -> v, (v1, v2) -> v1));
        }

        // An explicit iterator lets records be removed from the list while looping over it.
        Iterator<BatchAddStaffModel> iterator = validAddStaffModelList.iterator();
        while (iterator.hasNext()) {
            BatchAddStaffModel f = iterator.next();
            String cidIdcard = f.getCid() + "-" + f.getStaffBasicInfo().getIdCard();

            // 无效数据：库中不存在或来源不一致则去掉，并将工作角色、基本工作置为无效
            if (Objects.equals(f.getStaffInfo().getIsValid(), false)) {
                // Applies only to records explicitly marked invalid (isValid false). Records where
                // it is null or true pass through untouched.
                Long staffSourceId = f.getStaffInfo().getSourceId();

                // An invalid record with no stored match has nothing to invalidate, so it is
                // removed.
                if (!cidIdcardMap.containsKey(cidIdcard)) {
                    iterator.remove();
                } else {
                    StaffBasicQueryModel staffBasicQueryModel = cidIdcardMap.get(cidIdcard);
                    String dbStaffSourceId = staffBasicQueryModel.getSourceId();
                    // Compares the incoming source id as text with the stored one. A null incoming
                    // id becomes "null" and so never matches a real stored value, which removes
                    // the record.
                    if (!Objects.equals(String.valueOf(staffSourceId), dbStaffSourceId)) {
                        iterator.remove();
                    }
                }

                // For invalid records that stay, the work role and basic work parts are flagged
                // invalid, so their update stores the invalid flag.
                if (f.getStaffWorkRole() != null) {
                    f.getStaffWorkRole().setIsValid(false);
                }
                if (f.getStaffBasicWork() != null) {
                    f.getStaffBasicWork().setIsValid(false);
                }
            }
        }

        // Removing invalid records can empty the list, giving the same null result as before.
        if (CollectionUtils.isEmpty(validAddStaffModelList)) {
            log.error("去掉无效的数据后，有效数据为空");
            return null;
        }

        // Every record gets six fresh ids first. The check methods later overwrite the ids of
        // parts found in storage, so the ids must be assigned before those calls.
        for (BatchAddStaffModel batchAddStaffModel : validAddStaffModelList) {
            batchAddStaffModel.setStaffId(idworker.nextId());
            batchAddStaffModel.setStaffBasicId(idworker.nextId());
            batchAddStaffModel.setOrgId(idworker.nextId());
            batchAddStaffModel.setWorkRoleInfoId(idworker.nextId());
            batchAddStaffModel.setStaffBasicWorkId(idworker.nextId());
            batchAddStaffModel.setStaffWorkRoleId(idworker.nextId());
        }

        // 检查组织机构
        checkOranization(validAddStaffModelList);
        // 检查员工id 和 员工基本信息Id
        checkStaffIdBasicInfoId(validAddStaffModelList, cidIdcardMap);
        // 检查工种
        checkWorkRoleInfo(validAddStaffModelList);
        // 检查个人基本工作
        checkStaffBasicWork(validAddStaffModelList);
        return validAddStaffModelList;
    }

    /**
     * Returns null for empty input or when no record passes preparation. Otherwise it returns the
     * saved list, with the ids filled in by the checks.
     */
    @Override
    public List<BatchAddStaffModel> batchSave(List<BatchAddStaffModel> addStaffModelList) {
        // 检查数据
        if (CollectionUtils.isEmpty(addStaffModelList)) {
            return null;
        }
        // Preparation runs outside the transaction. This includes the remote native place call.
        List<BatchAddStaffModel> checkedBatchAddStaffModels = docheckBatchSave(addStaffModelList);
        if (CollectionUtils.isEmpty(checkedBatchAddStaffModels)) {
            return null;
        }

        // 保存员工信息
        return self.doBatchSave(checkedBatchAddStaffModels);

    }

    /**
     * All entity writes and the change log insert share one transaction. It only applies when the
     * method is called through the Spring proxy, as batchSave does.
     */
    @Transactional(readOnly = false)
    public List<BatchAddStaffModel> doBatchSave(List<BatchAddStaffModel> addStaffModelList){

        // Returns the input unchanged (null or empty) without touching storage.
        if (CollectionUtils.isEmpty(addStaffModelList)) {
            return addStaffModelList;
        }

        //保存员工
        List<StaffInfo> staffInfoList = addStaffModelList.stream().map(BatchAddStaffModel::getStaffInfo).filter(f -> f != null).collect(Collectors.toList());

        //员工基本信息
        List<StaffBasicInfo> staffBasicInfoList = addStaffModelList.stream().map(BatchAddStaffModel::getStaffBasicInfo).filter(f -> f != null).collect(Collectors.toList());

        //组织机构
        List<CompanyOrganization> organizationList = addStaffModelList.stream().map(BatchAddStaffModel::getOrganization).filter(f -> f != null && f.getNewAdd()).collect(Collectors.toList());

        // 基础数据
        List<StaffBasicWork> staffBasicWorks = addStaffModelList.stream().map(BatchAddStaffModel::getStaffBasicWork).filter(f -> f != null).collect(Collectors.toList());
        // Unlike organizations, these lists keep both new and existing parts, so they pass through
        // the callback's insert and update branches.
        List<WorkRoleInfo> workRoleInfos = addStaffModelList.stream().map(BatchAddStaffModel::getWorkRoleInfo).filter(f -> f != null).collect(Collectors.toList());
        List<StaffWorkRole> staffWorkRoles = addStaffModelList.stream().map(BatchAddStaffModel::getStaffWorkRole).filter(f -> f != null).collect(Collectors.toList());

        // Each callback inserts when newAdd is true and otherwise updates by primary key if an id
        // is set. The return value is the row count from the mapper.
        if (CollectionUtils.isNotEmpty(staffInfoList)) {
            staffInfoService.batchUpdateOrInsert(staffInfoList, StaffInfoMapper.class, (item, mapper) -> {
                if (Objects.equals(item.getNewAdd(), true)) {
                    item.setCreateDate(new Date());
                    item.setIsValid(true);
                    // New staff rows get this fixed createBy value, and they are always inserted
                    // as valid, whatever isValid the record had.
                    item.setCreateBy(7760L);
                    // Uses mapper.insert rather than insertSelective, unlike the other entities.
                    return mapper.insert(item);

                } else if (item.getId() != null) {
                    item.setUpdateDate(new Date());
                    // 以下字段不更新
                    item.setAddFrom(null);
                    // These fields are nulled so the selective update leaves their stored columns
                    // alone. The only value changed is the in-memory object's.
                    item.setDataSource(null);
                    item.setSourceId(null);
                    return mapper.updateByPrimaryKeySelective(item);
                }
                // An item that is neither new nor has an id is skipped and counts as zero rows.
                return 0;
            });
        }

        if (CollectionUtils.isNotEmpty(staffBasicInfoList)) {
            staffBasicInfoService.batchUpdateOrInsert(staffBasicInfoList, StaffBasicInfoMapper.class, ((item, mapper) -> {
                if (Objects.equals(item.getNewAdd(), true)) {
                    item.setCreateDate(new Date());
                    item.setIsValid(true);

                    // insertSelective skips null fields, so columns that are not set keep their
                    // database defaults.
                    return mapper.insertSelective(item);

                } else if (item.getId() != null) {
                    item.setUpdateDate(new Date());
                    // 以下字段不更新
                    item.setDataSource(null);
                    return mapper.updateByPrimaryKeySelective(item);
                }
                return 0;
            }));
        }

        // Basic work, work role and work role info follow the same pattern: insert as valid when
        // new, otherwise update everything except dataSource.
        if (CollectionUtils.isNotEmpty(staffBasicWorks)) {
            staffBasicWorkService.batchUpdateOrInsert(staffBasicWorks, StaffBasicWorkMapper.class, ((item, mapper) -> {
                if (Objects.equals(item.getNewAdd(), true)) {
                    item.setCreateDate(new Date());
                    item.setIsValid(true);
                    return mapper.insertSelective(item);

                } else if (item.getId() != null) {
                    item.setUpdateDate(new Date());
                    // 以下字段不更新
                    item.setDataSource(null);
                    return mapper.updateByPrimaryKeySelective(item);
                }
                return 0;
            }));
        }

        if (CollectionUtils.isNotEmpty(staffWorkRoles)) {
            staffWorkRoleService.batchUpdateOrInsert(staffWorkRoles, StaffWorkRoleMapper.class, ((item, mapper) -> {
                if (Objects.equals(item.getNewAdd(), true)) {

                    item.setCreateDate(new Date());
                    // On insert, a work role flagged invalid during preparation is stored as valid
                    // anyway. Only the update path keeps the invalid flag.
                    item.setIsValid(true);
                    return mapper.insertSelective(item);

                } else if (item.getId() != null) {
                    item.setUpdateDate(new Date());
                    // 以下字段不更新
                    item.setDataSource(null);
                    return mapper.updateByPrimaryKeySelective(item);
                }
                return 0;
            }));
        }

        if (CollectionUtils.isNotEmpty(workRoleInfos)) {
            workRoleInfoService.batchUpdateOrInsert(workRoleInfos, WorkRoleInfoMapper.class, ((item, mapper) -> {
                if (Objects.equals(item.getNewAdd(), true)) {
                    item.setCreateDate(new Date());
                    item.setIsValid(true);
                    return mapper.insertSelective(item);
                } else if (item.getId() != null) {
                    item.setUpdateDate(new Date());
                    // 以下字段不更新
                    item.setDataSource(null);
                    return mapper.updateByPrimaryKeySelective(item);
                }
                return 0;
            }));

        }

        // Holds only organizations with newAdd true, so in practice just the insert branch runs
        // for them.
        if (CollectionUtils.isNotEmpty(organizationList)) {
            organizationService.batchUpdateOrInsert(organizationList, CompanyOrganizationMapper.class, ((item, mapper) -> {
                if (Objects.equals(item.getNewAdd(), true)) {
                    item.setCreateDate(new Date());
                    item.setIsValid(true);
                    return mapper.insertSelective(item);
                } else if (item.getId() != null) {
                    item.setUpdateDate(new Date());
                    // 以下字段不更新
                    item.setDataSource(null);
                    return mapper.updateByPrimaryKeySelective(item);
                }
                return 0;
            }));
        }

        // The logs were added to each record by checkStaffIdBasicInfoId. They are saved last,
        // inside the same transaction as the entity writes.
        List<StaffFieldChangeLog> staffFieldChangeLogList = new ArrayList<>();
        for (BatchAddStaffModel batchAddStaffModel : addStaffModelList) {
            if (CollectionUtils.isNotEmpty(batchAddStaffModel.getStaffFieldChangeLogList())) {
                staffFieldChangeLogList.addAll(batchAddStaffModel.getStaffFieldChangeLogList());
            }
        }

        if (CollectionUtils.isNotEmpty(staffFieldChangeLogList)) {
            staffFieldChangeLogService.addChangeLogList(staffFieldChangeLogList, null);
        }
        // Returns the same list it received, with the ids and flags set during preparation and
        // saving.
        return addStaffModelList;
    }

}
