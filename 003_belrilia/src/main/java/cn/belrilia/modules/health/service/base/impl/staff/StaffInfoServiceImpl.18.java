package cn.belrilia.modules.health.service.base.impl.staff;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.framework.service.datascope.DataScopeHelper;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringMixedUtil;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.modules.health.dao.base.staff.StaffInfoMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.base.staff.StaffAbnormalInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffExistChangeVo;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffInfoSearchParam;
import cn.belrilia.modules.health.entity.base.staff.importstaff.StaffInfoExcelImportVo;
import cn.belrilia.modules.health.entity.base.staff.vo.ImproveStaffModel;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffBasicVo;
import cn.belrilia.modules.health.entity.datascope.DataScope;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo;
import cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffWorkRoleService;
import cn.belrilia.modules.health.service.work.check.checkV3221.IPhcPhysicalStaffCheckInfoService;
import cn.belrilia.util.common.ListUtils;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.MapUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.DefaultTransactionDefinition;
import org.springframework.util.CollectionUtils;

@DubboService
@Transactional(readOnly = true)
public class StaffInfoServiceImpl extends BaseServiceImpl<StaffInfoMapper, StaffInfo> implements IStaffInfoService {
    @Autowired
    private IStaffWorkRoleService staffWorkRoleService;

    @Autowired
    private ICompanyOrganizationService companyOrganizationService;

    @Autowired
    private StaffInfoMapper staffInfoMapper;

    @Override
    public List<StaffInfoExcelImportVo> getStaffInfoByIdList(List<Long> staffInfoIdList) {
        // An empty or null id list returns an immutable empty list without querying.
        if (CollectionUtils.isEmpty(staffInfoIdList)) {
            return Collections.emptyList();
        }
        return dao.getStaffInfoByIdList(staffInfoIdList);
    }

    @Transactional
    public List<StaffAbnormalInfo> complianceStaffAbnormalList(Long cid, String keyword) {
        // The keyword is encrypted so it can be compared with the encrypted stored values; each
        // returned id card is masked before it leaves the service.
        List<StaffAbnormalInfo> staffShowInfoList =  dao.complianceStaffAbnormalList(cid, SpringEncryptUtils.encrypt(keyword));
        for (StaffAbnormalInfo staffShowInfo : staffShowInfoList) {
            String mixIdCard = StringMixedUtil.mixedIDCard(staffShowInfo.getIdCard());
            staffShowInfo.setIdCard(mixIdCard);
            staffShowInfo.setReason(getReason(staffShowInfo));
        }
        return staffShowInfoList;
    }

    @Transactional
    public PageInfo<StaffAbnormalInfo> complianceStaffAbnormalListPage(JqGridParam page, Long cid, String keyword) {
        // The statistics refresh must run before PageHelper.startPage, because startPage pages
        // only the next query on this thread; reversing the order would page the refresh query
        // instead of the list.
        staticsStaffLatelyCheckTime(cid);
        PageHelper.startPage(page.getPage(), page.getRows());
        return new PageInfo<>(complianceStaffAbnormalList(cid, keyword));
    }

    private static Date DATE_2023_01_01 = DateUtil.getDate("2023-01-01", "yyyy-MM-dd");
    private static Date DATE_2023_03_01 = DateUtil.getDate("2023-03-01", "yyyy-MM-dd");

    private static Date DATE_2022_12_31 = DateUtil.getDate("2022-12-31", "yyyy-MM-dd");
    /**
     * Body check type codes grouped by work stage: pre-employment, on-duty, and leaving.
     */
    private static final List<String> beforeWorkStatus = Collections.singletonList("1");
    private static final List<String> onWorkStatus = Arrays.asList("2", "5");
    private static final List<String> leaveWorkStatus = Arrays.asList("3", "4");

    @Autowired
    private IPhcPhysicalStaffCheckInfoService phcPhysicalStaffCheckInfoService;

    /**
     * Fills missing first begin and begin times for hazard-exposed staff from physical check
     * records, 100 companies per batch.
     */
    @Override
    @Transactional
    public void improveWorkTime(List<Long> cidList) {
        List<Long> needImproveCidList = dao.getNeedImproveWorkTimeCidList(cidList);
        if (CollectionUtils.isEmpty(needImproveCidList)) {
            logger.error("没有需要完善岗位时间的企业");
            return;
        }
        // One timestamp is shared by every row updated in this run, across all batches.
        Date updateDate = new Date();
        int pageSize = 100;
        List<List<Long>> split = ListUtils.split(needImproveCidList, pageSize);
        for (List<Long> cids : split) {
            DefaultTransactionDefinition def = new DefaultTransactionDefinition();
            // Each batch runs in its own new transaction, suspending the outer one, so a failing
            // batch rolls back only its own updates and the loop continues with the next batch.
            def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
            TransactionStatus status = txManager.getTransaction(def);
            try {
                List<ImproveStaffModel> improveStaffModelList = dao.getNeedImproveWorkTimeList(cids);
                if (CollectionUtils.isEmpty(improveStaffModelList)) {
                    logger.error("本页没有需要设置岗位时间的接害人员");
                    // The new transaction must be committed even when the batch has nothing to
                    // update, or it would stay open.
                    txManager.commit(status);
                    continue;
                }
                List<ImproveStaffModel> updateList = new ArrayList<>();
                // Id cards are encrypted before querying check records, matching how they are
                // stored.
                Set<String> IdCardSet = improveStaffModelList.stream().map(model -> SpringEncryptUtils.encrypt(model.getIdCard())).collect(Collectors.toSet());
                List<PhcPhysicalStaffCheckInfo> wandaHealthCardList = phcPhysicalStaffCheckInfoService.getByCidIdCard(cids, IdCardSet);
                Map<Long, Map<String, List<PhcPhysicalStaffCheckInfo>>> creditCodeIdCardMap = wandaHealthCardList.stream().collect(Collectors.groupingBy(PhcPhysicalStaffCheckInfo::getCid, Collectors.groupingBy(PhcPhysicalStaffCheckInfo::getIdcardCode)));
                List<ImproveStaffModel> needImproveFirstBeinTimeList = improveStaffModelList.stream().filter(ImproveStaffModel::getNeedImproveFirstBeginTime).collect(Collectors.toList());
                List<ImproveStaffModel> needImproveBeinTimeList = improveStaffModelList.stream().filter(ImproveStaffModel::getNeedImproveBeginTime).collect(Collectors.toList());
                if (!CollectionUtils.isEmpty(needImproveFirstBeinTimeList)) {
                    improveFirstBeinTime(updateList, creditCodeIdCardMap, needImproveFirstBeinTimeList);
                }
                if (!CollectionUtils.isEmpty(needImproveBeinTimeList)) {
                    improveBeinTime(updateList, creditCodeIdCardMap, needImproveBeinTimeList);
                }
                if (!CollectionUtils.isEmpty(updateList)) {
                    // One staff model can be added to updateList by more than one improve step, so
                    // the list is merged before the batch update.
                    updateList = mergeList(updateList);
                    updateList.forEach(s -> s.setUpdateDate(updateDate));
                    int updateSize = staffWorkRoleService.updateBatchWorkTime(updateList); //基于岗位档案 更新工作时间
                    logger.info("补全岗位时间信息 更新了{}条数据", updateSize);
                }
                txManager.commit(status);
            } catch (Exception e) {
                txManager.rollback(status);
                e.printStackTrace();
                logger.error("补全岗位时间信息 更新失败", e);
            }
        }
    }

    @Autowired
    private DataSourceTransactionManager txManager;

    /**
     * Same batching and per-batch transaction scheme as improveWorkTime, with an extra step that
     * fills leave time.
     */
    @Override
    @Transactional
    public void improveWorkTimeByCompliance(List<Long> cidList) {
        List<Long> needImproveCidList = dao.getNeedImproveWorkTimeCidListByCompliance(cidList); //找出拥有需要完善岗位时间的员工列表的企业
        if (CollectionUtils.isEmpty(needImproveCidList)) {
            logger.error("没有需要完善岗位时间的企业");
            return;
        }
        Date updateDate = new Date();
        int pageSize = 100;
        List<List<Long>> split = ListUtils.split(needImproveCidList, pageSize);//分页
        for (List<Long> cids : split) {
            DefaultTransactionDefinition def = new DefaultTransactionDefinition();
            // A failure in one batch of 100 companies rolls back only that batch.
            def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW); //开始新事务
            TransactionStatus status = txManager.getTransaction(def);
            try {
                List<ImproveStaffModel> improveStaffModelList = dao.getNeedImproveWorkTimeListByCompliance(cids); //需要补充岗位信息的接害人员
                if (CollectionUtils.isEmpty(improveStaffModelList)) {
                    logger.error("本页没有需要设置岗位时间的接害人员");
                    // The empty batch's transaction is still committed so it does not stay open.
                    txManager.commit(status);
                    continue;
                }
                List<ImproveStaffModel> updateList = new ArrayList<>();
                Set<String> IdCardSet = improveStaffModelList.stream().map(m -> SpringEncryptUtils.encrypt(m.getIdCard())).collect(Collectors.toSet());
                //一次查出本页所有员工的体检记录
                List<PhcPhysicalStaffCheckInfo> wandaHealthCardList = phcPhysicalStaffCheckInfoService.getByCidIdCard(cids, IdCardSet);
                Map<Long, Map<String, List<PhcPhysicalStaffCheckInfo>>> creditCodeIdCardMap = wandaHealthCardList.stream()
                        .collect(Collectors.groupingBy(PhcPhysicalStaffCheckInfo::getCid,
                                Collectors.groupingBy(PhcPhysicalStaffCheckInfo::getIdcardCode)));
                List<ImproveStaffModel> needImproveFirstBeinTimeList =improveStaffModelList.stream().filter(ImproveStaffModel::getNeedImproveFirstBeginTime).collect(Collectors.toList());
                List<ImproveStaffModel> needImproveBeinTimeList =improveStaffModelList.stream().filter(ImproveStaffModel::getNeedImproveBeginTime).collect(Collectors.toList());
                List<ImproveStaffModel> needImproveLeaveTimeList =improveStaffModelList.stream().filter(ImproveStaffModel::getNeedImproveLeaveTime).collect(Collectors.toList());
                if (!CollectionUtils.isEmpty(needImproveFirstBeinTimeList)) {
                    improveFirstBeinTimeByCompliance(updateList, creditCodeIdCardMap, needImproveFirstBeinTimeList);
                }
                if (!CollectionUtils.isEmpty(needImproveBeinTimeList)) {
                    improveBeinTimeByCompliance(updateList, creditCodeIdCardMap, needImproveBeinTimeList);
                }
                if (!CollectionUtils.isEmpty(needImproveLeaveTimeList)) {
                    improveLeaveTimeByCompliance(updateList, creditCodeIdCardMap, needImproveLeaveTimeList);
                }
                // A staff model can appear up to three times here, once per step, before merging.
                if (!CollectionUtils.isEmpty(updateList)) {
                    updateList = mergeList(updateList);
                    updateList.forEach(s -> s.setUpdateDate(updateDate));
                    int updateSize = staffWorkRoleService.updateBatchWorkTime(updateList); //基于岗位档案 更新工作时间
                    logger.info("补全岗位时间信息 更新了{}条数据", updateSize);
                }
                txManager.commit(status);
            } catch (Exception e) {
                txManager.rollback(status);
                e.printStackTrace();
                logger.error("补全岗位时间信息 更新失败", e);
            }
        }
    }

    /**
     * Sets begin time per staff. A pre-employment check wins over an on-duty check, and
     * DATE_2022_12_31 is used when neither exists or the staff has no records.
     */
    private void improveBeinTimeByCompliance(List<ImproveStaffModel> updateList, Map<Long, Map<String, List<PhcPhysicalStaffCheckInfo>>> cidIdCardMap, List<ImproveStaffModel> needImproveBeinTimeList) {
        //按企业分组
        Map<Long, List<ImproveStaffModel>> companyMap = needImproveBeinTimeList.stream().collect(Collectors.groupingBy(ImproveStaffModel::getCid));
        for (Long cid : companyMap.keySet()) {
            Map<String, List<PhcPhysicalStaffCheckInfo>> idCardMap = cidIdCardMap.get(cid);
            List<ImproveStaffModel> improveStaffModels = companyMap.get(cid);
            if (MapUtils.isEmpty(idCardMap)) {//该企业没有体检记录时使用默认日期
                improveStaffModels.forEach(s -> s.setBeginTime(DATE_2022_12_31));
            } else {
                for (ImproveStaffModel improveStaffModel : improveStaffModels) {
                    List<PhcPhysicalStaffCheckInfo> wandaHealthCards = idCardMap.get(improveStaffModel.getIdCard());
                    if (CollectionUtils.isEmpty(wandaHealthCards)) {
                        improveStaffModel.setBeginTime(DATE_2022_12_31);
                        continue;
                    }
                    // Despite the variable name, max selects the latest pre-employment check.
                    PhcPhysicalStaffCheckInfo earliestBeforCheck = wandaHealthCards.stream().filter(h -> beforeWorkStatus.contains(h.getBodyCheckType()))   //上岗前体检取最近一条
                            .max(Comparator.comparing(PhcPhysicalStaffCheckInfo::getCheckTime))
                            .orElse(null);
                    // Min selects the earliest on-duty check, used only when no pre-employment
                    // check exists.
                    PhcPhysicalStaffCheckInfo earliestOnCheck = wandaHealthCards.stream()
                            .filter(h -> onWorkStatus.contains(h.getBodyCheckType())) //在岗体检取最早一条
                            .min(Comparator.comparing(PhcPhysicalStaffCheckInfo::getCheckTime))
                            .orElse(null);
                    if (earliestBeforCheck != null) {
                        improveStaffModel.setBeginTime(earliestBeforCheck.getCheckTime()); //取数据库时分秒的check_time
                        continue;
                    } else if (earliestOnCheck != null) {
                        improveStaffModel.setBeginTime(earliestOnCheck.getCheckTime()); //取数据库时分秒的check_time
                        continue;
                    } else {
                        improveStaffModel.setBeginTime(DATE_2022_12_31);//没有上岗前和在岗体检时使用默认日期
                    }
                }
            }
            // Every staff in the company is queued for update, including those given the default
            // date.
            updateList.addAll(improveStaffModels);
        }
    }

    /**
     * Sets first begin time to the earliest check of any type, or DATE_2022_12_31 when the company
     * or staff has no records.
     */
    private void improveFirstBeinTimeByCompliance(List<ImproveStaffModel> updateList, Map<Long, Map<String, List<PhcPhysicalStaffCheckInfo>>> cidIdCardMap, List<ImproveStaffModel> needImproveFirstBeinTimeList) {
        //按企业分组
        Map<Long, List<ImproveStaffModel>> companyMap = needImproveFirstBeinTimeList.stream().collect(Collectors.groupingBy(ImproveStaffModel::getCid));
        for (Long cid : companyMap.keySet()) {
            Map<String, List<PhcPhysicalStaffCheckInfo>> idCardMap = cidIdCardMap.get(cid);
            List<ImproveStaffModel> improveStaffModels = companyMap.get(cid);
            if (MapUtils.isEmpty(idCardMap)) {//该企业没有体检记录时使用默认日期
                improveStaffModels.forEach(s -> s.setFirstBeginTime(DATE_2022_12_31));
            } else {
                for (ImproveStaffModel improveStaffModel : improveStaffModels) {
                    List<PhcPhysicalStaffCheckInfo> wandaHealthCards = idCardMap.get(improveStaffModel.getIdCard());
                    if (CollectionUtils.isEmpty(wandaHealthCards)) {
                        improveStaffModel.setFirstBeginTime(DATE_2022_12_31);
                        continue;
                    }
                    // The exception cannot fire here because the list was checked non-empty above.
                    PhcPhysicalStaffCheckInfo earliest = wandaHealthCards.stream().min(Comparator.comparing(PhcPhysicalStaffCheckInfo::getCheckTime)).orElseThrow(() -> new IllegalStateException("体检数据为空"));
                    improveStaffModel.setFirstBeginTime(earliest.getCheckTime()); //取数据库时分秒的check_time
                }
            }
            updateList.addAll(improveStaffModels);
        }
    }

    /**
     * Unlike the begin-time steps, there is no default date: staff without a leaving check are
     * never added to updateList and keep their current leave time.
     */
    private void improveLeaveTimeByCompliance(List<ImproveStaffModel> updateList, Map<Long, Map<String, List<PhcPhysicalStaffCheckInfo>>> cidIdCardMap, List<ImproveStaffModel> needImproveLeaveTimeList) {
        //按企业分组
        Map<Long, List<ImproveStaffModel>> companyMap = needImproveLeaveTimeList.stream().collect(Collectors.groupingBy(ImproveStaffModel::getCid));
        for (Long cid : companyMap.keySet()) {
            Map<String, List<PhcPhysicalStaffCheckInfo>> idCardMap = cidIdCardMap.get(cid);
            List<ImproveStaffModel> improveStaffModels = companyMap.get(cid);
            if (MapUtils.isEmpty(idCardMap)) {//该企业没有体检记录时跳过
                continue;
            } else {
                for (ImproveStaffModel improveStaffModel : improveStaffModels) {
                    List<PhcPhysicalStaffCheckInfo> wandaHealthCards = idCardMap.get(improveStaffModel.getIdCard());
                    if (CollectionUtils.isEmpty(wandaHealthCards)) {
                        continue;
                    }
                    // Despite the variable name, max selects the latest leaving check.
                    PhcPhysicalStaffCheckInfo earliestLeaveCheck = wandaHealthCards.stream()
                            .filter(h -> leaveWorkStatus.contains(h.getBodyCheckType()))
                            .max(Comparator.comparing(PhcPhysicalStaffCheckInfo::getCheckTime))
                            .orElse(null);
                    if (earliestLeaveCheck != null) {
                        improveStaffModel.setLeaveTime(earliestLeaveCheck.getCheckTime());
                        updateList.add(improveStaffModel);
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the company's latest-check-time statistics at most once per calendar day: it runs
     * when no update date is stored or the stored date is not today.
     */
    @Transactional
    public void staticsStaffLatelyCheckTime(Long cid) {
        Date latelyCheckTimeTableUpdateDate = dao.getLatelyCheckTimeTableUpdateDate(cid);
        if (latelyCheckTimeTableUpdateDate == null || !DateUtils.isSameDay(latelyCheckTimeTableUpdateDate, new Date())) {
            // Old rows are cleared before recomputing so the statistics are not doubled.
            dao.cleanLatelyCheckTime(Collections.singletonList(cid));
            dao.staticsStaffLatelyCheckTime(Collections.singletonList(cid));
        }
    }

    /**
     * Unconditional rebuild for several companies, with the same clear-then-recompute order.
     */
    @Transactional
    public void staticsStaffLatelyCheckTimeBatch(List<Long> cidList) {
        dao.cleanLatelyCheckTime(cidList);
        dao.staticsStaffLatelyCheckTime(cidList);
    }

    @Override
    public List<StaffInfo> getByIdcardList(Long cid, List<String> idcardList) {
        // A null company id or an empty id card list returns an empty list without querying.
        if (cid == null || CollectionUtils.isEmpty(idcardList)) {
            return Collections.emptyList();
        }
        List<String> idcardListEncrypt = new ArrayList<>();
        // Inputs are encrypted to match stored values; the id cards in the results are decrypted
        // before returning.
        for (String s : idcardList) {
            idcardListEncrypt.add(SpringEncryptUtils.encrypt(s));
        }
        List<StaffInfo> staffInfos = dao.queryByIdCardList(cid,idcardListEncrypt);
        if (CollectionUtil.isNotEmpty(staffInfos)) {
            for (StaffInfo staffInfo : staffInfos) {
                staffInfo.setIdCard(SpringEncryptUtils.decrypt(staffInfo.getIdCard()));
            }
        }
        return staffInfos;
    }

    /**
     * 根据员工id查询基本信息
     */
    public StaffBasicVo getBasicInfo(Long staffId) {
        // Returns null when no staff is found; otherwise name, id card and mobile are decrypted.
        StaffBasicVo staffBasicInfo = this.dao.getStaffBasicInfo(staffId);
        if (ObjectUtil.isNotNull(staffBasicInfo)) {
            staffBasicInfo.setStaffName(SpringEncryptUtils.decrypt(staffBasicInfo.getStaffName()));
            staffBasicInfo.setIdCard(SpringEncryptUtils.decrypt(staffBasicInfo.getIdCard()));
            staffBasicInfo.setMobile(SpringEncryptUtils.decrypt(staffBasicInfo.getMobile()));
        }
        return staffBasicInfo;
    }

    /**
     * Returns null for a null cid. When the company has no radioactive hazard factor (null or 0),
     * it is abnormal if any mismatch row exists. Otherwise it is abnormal only when none exist.
     * For example, with 2 mismatch rows the result is true without the factor and false with it.
     */
    public Boolean decideIsAbnormalRadiation(Long cid) {
        if(ObjectUtil.isNull(cid)){
            return null;
        }

        List<Long> staffInfoIdList = this.dao.selectRadiationMismatchIdByCid(cid);

        // 查询企业是否存在放射性接害因素
        Integer existRadioactivity = this.dao.getCompanyIsExistRadioactivity(cid);
        if(ObjectUtil.isNull(existRadioactivity) || existRadioactivity == 0){
                return staffInfoIdList.size() > 0;
        } else {
            return staffInfoIdList.size() <= 0;
        }
    }

    /**
     * 员工变更列表（分页）
     */
    public PageInfo<StaffExistChangeVo> getListDataExistChange(StaffInfoSearchParam param) {

        // Count is enabled so PageInfo carries the total. Nothing may query between this call and
        // the mapper call below, or that query would be paged instead.
        PageHelper.startPage(param.getJqGridParam().getPage(), param.getJqGridParam().getRows(), true);
        DataScopeHelper.startDataScope("staffInfo", "staff_info");
        DataScope dataScope = DataScopeHelper.getDataScope();
        // The data-scope creator column is overridden to "id" for this listing.
        dataScope.setCreateBy("id");
        DataScopeHelper.setDataScope(dataScope);
        // The caller's param is modified in place, so its staff name is encrypted after this call.
        param.setStaffName(SpringEncryptUtils.encrypt(param.getStaffName()));
        List<StaffExistChangeVo> comStaffList = this.staffInfoMapper.getListDataExistChange(param);
        for (StaffExistChangeVo s : comStaffList) {
            if (s.getOrgId() != null) {
                //查询部门名称
                CompanyOrganization org = companyOrganizationService.getById(s.getOrgId());
                s.setOrgName(org == null ? null : org.getOrganizationName());
            }
            // The id card value is copied into the desensitization field and removed from idCard
            // in the response.
            s.setIdCardDesensitization(s.getIdCard());
            s.setIdCard(null);
        }
        return new PageInfo<>(comStaffList);
    }



}
