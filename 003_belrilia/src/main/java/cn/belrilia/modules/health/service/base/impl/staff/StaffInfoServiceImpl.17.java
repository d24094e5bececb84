package cn.belrilia.modules.health.service.base.impl.staff;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideService;
import cn.belrilia.modules.health.compliance.service.IComplianceCompanyInfoService;
import cn.belrilia.modules.health.compliance.vo.ComplianceStaffInfoVo;
import cn.belrilia.modules.health.dao.base.staff.StaffBasicInfoMapper;
import cn.belrilia.modules.health.dao.base.staff.StaffInfoMapper;
import cn.belrilia.modules.health.dao.base.staff.StaffWorkRoleMapper;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicWork;
import cn.belrilia.modules.health.entity.base.staff.StaffFieldChangeLog;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.entity.base.staff.importstaff.BatchStafffWorkVo;
import cn.belrilia.modules.health.entity.base.staff.vo.ImproveStaffModel;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffDocInfoVo;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffPhySicalCheckModel;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.entity.work.check.PhcOccupationalDiseaser;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckData;
import cn.belrilia.modules.health.entity.work.check.checkV3221.noEnvo.StaffPhySicalCheckNoEnModel;
import cn.belrilia.modules.health.enums.staff.StaffFieldChangeEnum;
import cn.belrilia.modules.health.enums.staff.StaffRadiationEnum;
import cn.belrilia.modules.health.enums.staff.StaffWorkStatusEnum;
import cn.belrilia.modules.health.service.base.staff.IStaffFieldChangeLogService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.base.workinfo.IWorkRoleInfoService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveFilePersonalService;
import cn.belrilia.services.wanda.api.entity.WandaHealthCard;
import cn.belrilia.services.wanda.api.service.IWandaHealthCardService;
import cn.belrilia.util.common.ListUtils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.DefaultTransactionDefinition;
import org.springframework.util.CollectionUtils;

@DubboService
@Transactional(readOnly = true)
public class StaffInfoServiceImpl extends BaseServiceImpl<StaffInfoMapper, StaffInfo> implements IStaffInfoService {

    @Autowired
    private IStaffFieldChangeLogService staffFieldChangeLogService;

    @Autowired
    @Lazy
    private ILiteArchiveFilePersonalService liteArchiveFilePersonalService;

    @DubboReference
    @Lazy
    private IComplianceCompanyInfoService complianceCompanyInfoService;

    public List<StaffInfo> getStaffInfoIdList(List<Long> cidList, Map<String, Object> param) {
        // An empty cid list returns without a query.
        if (CollUtil.isEmpty(cidList)) {
            return Collections.emptyList();
        }
        return dao.getStaffInfoListByCompliance(cidList);
    }

    public List<StaffPhySicalCheckModel> queryPhysicalStaffList(List<Long> cids) {
        if (CollectionUtils.isEmpty(cids)) {
            return Collections.emptyList();
        }
        List<StaffPhySicalCheckModel> staffPhySicalCheckModels = dao.queryPhysicalStaffList(cids);
        if (CollectionUtil.isNotEmpty(staffPhySicalCheckModels)) {
            // 姓名和身份证号解密
            for (StaffPhySicalCheckModel staffPhySicalCheckModel : staffPhySicalCheckModels) {
                // Name and card id are decrypted in place on the returned objects.
                staffPhySicalCheckModel.setName(SpringEncryptUtils.decrypt(staffPhySicalCheckModel.getName()));
                staffPhySicalCheckModel.setCardId(SpringEncryptUtils.decrypt(staffPhySicalCheckModel.getCardId()));
            }
        }
        return staffPhySicalCheckModels;
    }

    public Map<Long, Integer> countNoWorkStatusNum(List<Long> cids) {
        Map<Long, Integer> resultMap = new HashMap<>();
        List<StaffPhySicalCheckModel> list = dao.countNoWorkStatusNum(cids);
        // Collectors.toMap throws IllegalStateException if the query returns one cid twice, and a
        // NullPointerException if a count is null.
        Map<Long, Integer> map = list.stream()
                .collect(Collectors.toMap(StaffPhySicalCheckModel::getCid, StaffPhySicalCheckModel::getNoWorkStatusNum));
        // Every requested cid gets an entry, and cids missing from the query result count as 0. A
        // null cids list fails in the query or in this loop.
        for (Long cid : cids) {
            Integer integer = map.get(cid);
            resultMap.put(cid, Objects.nonNull(integer) ? integer : 0);
        }
        return resultMap;
    }

    @Override
    @Transactional
    public void mergeStaffInfo(Long cid) {
        // 查询需要合并的数据
        List<StaffDocInfoVo> repeatStaffList = dao.queryRepeatStaff(cid);
        if (CollectionUtils.isEmpty(repeatStaffList)) {
            return;
        }
        List<PhcPhysicalCheckData> phcPhysicalCheckDataList = new ArrayList<>();
        List<PhcOccupationalDiseaser> phcOccupationalDiseaserList = new ArrayList<>();

        // Id cards are collected in plain text here and encrypted below, because the stored id
        // cards are compared in encrypted form.
        List<String> idCardList = repeatStaffList.stream().map(StaffDocInfoVo::getIdCard).distinct().collect(Collectors.toList());
        List<Long> cidList = repeatStaffList.stream().map(StaffDocInfoVo::getCid).distinct().collect(Collectors.toList());
        List<String> idCardListEncrypt = new ArrayList<>();
        for (String s : idCardList) {
            idCardListEncrypt.add(SpringEncryptUtils.encrypt(s));
        }
        List<StaffDocInfoVo> dbStaffInfoList = dao.queryRepeatStaffInfoList(idCardListEncrypt, cidList);
        Map<Long, List<StaffDocInfoVo>> map = dbStaffInfoList.stream().collect(Collectors.groupingBy(StaffDocInfoVo::getCid));
        List<StaffDocInfoVo> updateList = new ArrayList<>();
        for (Long key : map.keySet()) {
            List<StaffDocInfoVo> staffBasicInfos = map.get(key);
            // Within one company, duplicates are grouped by real name. A null real name throws a
            // NullPointerException in groupingBy.
            Map<String, List<StaffDocInfoVo>> nameMap = staffBasicInfos.stream().collect(Collectors.groupingBy(StaffDocInfoVo::getRealName));
            for (String name : nameMap.keySet()) {
                List<StaffDocInfoVo> personalList = nameMap.get(name);
                // A name with a single record has nothing to merge.
                if (personalList.size() < 2) {
                    continue;
                }
                // The record kept is the first whose id card contains a lowercase "x". If there is
                // none, the first record of the group is kept. A null id card throws here.
                StaffDocInfoVo upperCaseX = personalList.stream()
                        .filter(p -> p.getIdCard().contains("x"))
                        .findFirst()
                        .orElse(null);
                if (upperCaseX == null) {
                    upperCaseX = personalList.get(0);
                }
                Long staffBasicInfoId = upperCaseX.getStaffBasicInfoId();
                Long staffInfoId = upperCaseX.getStaffInfoId();
                // Every record with a different staffBasicInfoId is merged away. Records that
                // share the kept record's basic info id stay.
                List<StaffDocInfoVo> needDelList = personalList.stream().filter(p -> !p.getStaffBasicInfoId().equals(staffBasicInfoId))
                        .collect(Collectors.toList());
                for (StaffDocInfoVo staffDocInfoVo : needDelList) {
                    // 需要更新体检以及职业病的数据
                    PhcPhysicalCheckData phcPhysicalCheckData = new PhcPhysicalCheckData();
                    phcPhysicalCheckData.setId(staffDocInfoVo.getStaffInfoId());
                    phcPhysicalCheckData.setStaffId(staffInfoId);
                    phcPhysicalCheckData.setCid(key);
                    phcPhysicalCheckDataList.add(phcPhysicalCheckData);

                    PhcOccupationalDiseaser phcOccupationalDiseaser = new PhcOccupationalDiseaser();
                    phcOccupationalDiseaser.setId(staffDocInfoVo.getStaffInfoId());
                    phcOccupationalDiseaser.setStaffId(staffInfoId);
                    phcOccupationalDiseaser.setCid(key);
                    phcOccupationalDiseaserList.add(phcOccupationalDiseaser);
                }
                if (CollectionUtil.isNotEmpty(needDelList)) {
                    updateList.addAll(needDelList);
                }
            }
        }
        if (CollectionUtil.isNotEmpty(updateList)) {
            // delMerge runs once per merged-away record, first on the staff info mapper and then
            // on the basic info mapper, inside this method's transaction.
            batchUpdateOrInsert(updateList, StaffInfoMapper.class, (item, mapper) -> mapper.delMerge(item));
            batchUpdateOrInsert(updateList, StaffBasicInfoMapper.class, (item, mapper) -> mapper.delMerge(item));
        }
    }

    /**
     * 转第三方
     *
     * @param vo
     */
    @Transactional
    public void changeToThirdCompanyPerson(BatchStafffWorkVo vo) {
        // Ids come as a comma-separated string, for example "12,34" gives [12, 34]. A blank or
        // non-numeric piece such as in "12,,34" throws NumberFormatException. When the string is
        // empty, an id list already set on vo is used as is.
        if (StringUtils.isNotEmpty(vo.getStaffInfoIds())) {
            List<Long> list = Arrays.stream(vo.getStaffInfoIds().split(","))
                    .map(Long::valueOf)
                    .collect(Collectors.toList());
            vo.setStaffInfoIdList(list);
        }
        vo.setUpdateDate(new Date());
        dao.changeToThirdCompanyPerson(vo);
        Long cid = vo.getCid();
        List<Long> staffInfoIdList = vo.getStaffInfoIdList();
        List<StaffFieldChangeLog> staffFieldChangeLogList = new ArrayList<>();
        // The status update always runs, but change logs are written only when there are ids to
        // log.
        if (CollectionUtil.isNotEmpty(staffInfoIdList)) {
            for (Long aLong : staffInfoIdList) {
                StaffFieldChangeLog log = new StaffFieldChangeLog();
                log.setStaffId(aLong);
                log.setCid(cid);
                log.setField(StaffFieldChangeEnum.STAFF_OUTSOURCE.getCode());
                log.setBeforeInfo("本企业人员");
                log.setAfterInfo("外来人员");
                log.setChangeReason("企业手动变更");
                staffFieldChangeLogList.add(log);
            }
            staffFieldChangeLogService.addChangeLogList(staffFieldChangeLogList, vo.getLoginBy());
        }
    }

    /**
     * 获取有档案的员工
     *
     * @param cid
     * @param staffIds
     * @return
     */
    public List<Long> getStaffIdWithArchive(Long cid, List<Long> staffIds) {
        Boolean isComplianceItem = complianceCompanyInfoService.getCompanyIsComplianceItem(cid);
        return liteArchiveFilePersonalService.getCompletedPersonalByCid(isComplianceItem, cid, staffIds);
    }

    /**
     * 获取员工的培训复审成绩
     *
     * @param staffId
     * @return
     */
    public ComplianceStaffInfoVo getStaffTrainByStaffId(Long staffId) {
        return dao.getStaffTrainByStaffId(staffId);
    }

    /**
     * 生成修改日志
     *
     * @param staffId
     * @param cid
     * @param oldCurrentStaffWorkRole
     * @param currentStaffWorkRole
     * @param oldStaffBasicWork
     * @param staffBasicWork
     * @param oldJobName
     * @param newJobName
     * @param loginStaffId
     */
    @Override
    public List<StaffFieldChangeLog> addStaffChangeLogList(Long staffId, Long cid, StaffWorkRole oldCurrentStaffWorkRole, StaffWorkRole currentStaffWorkRole, StaffBasicWork oldStaffBasicWork, StaffBasicWork staffBasicWork, String oldJobName, String newJobName, Long loginStaffId) {
        List<StaffFieldChangeLog> logList = new ArrayList<>();
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Each field is logged only when both the old and new values are non-null and differ, so a
        // change from or to null leaves no log entry. The same rule holds for the checks below.
        if (oldCurrentStaffWorkRole.getBeginTime() != null && currentStaffWorkRole.getBeginTime() != null && !oldCurrentStaffWorkRole.getBeginTime().equals(currentStaffWorkRole.getBeginTime())) {
            StaffFieldChangeLog log = new StaffFieldChangeLog();
            log.setStaffId(staffId);
            log.setCid(cid);
            log.setBeforeInfo(dateFormat.format(oldCurrentStaffWorkRole.getBeginTime()));
            log.setAfterInfo(dateFormat.format(currentStaffWorkRole.getBeginTime()));
            log.setField(StaffFieldChangeEnum.WORK_BEGIN_TIME.getCode());
            logList.add(log);
        }
        if (oldCurrentStaffWorkRole.getFirstBeginTime() != null && currentStaffWorkRole.getFirstBeginTime() != null && !oldCurrentStaffWorkRole.getFirstBeginTime().equals(currentStaffWorkRole.getFirstBeginTime())) {
            StaffFieldChangeLog log = new StaffFieldChangeLog();
            log.setStaffId(staffId);
            log.setCid(cid);
            log.setBeforeInfo(dateFormat.format(oldCurrentStaffWorkRole.getFirstBeginTime()));
            log.setAfterInfo(dateFormat.format(currentStaffWorkRole.getFirstBeginTime()));
            log.setField(StaffFieldChangeEnum.FIRST_WORK_BEGIN_TIME.getCode());
            logList.add(log);
        }
        if (oldCurrentStaffWorkRole.getStatus() != null && currentStaffWorkRole.getStatus() != null && !oldCurrentStaffWorkRole.getStatus().equals(currentStaffWorkRole.getStatus())) {
            StaffFieldChangeLog log = new StaffFieldChangeLog();
            log.setStaffId(staffId);
            log.setCid(cid);
            log.setBeforeInfo(StaffWorkStatusEnum.getWorkStatusStr(oldCurrentStaffWorkRole.getStatus()));
            log.setAfterInfo(StaffWorkStatusEnum.getWorkStatusStr(currentStaffWorkRole.getStatus()));
            log.setField(StaffFieldChangeEnum.WORK_ROLE_STATUS.getCode());
            logList.add(log);
        }
        if (oldStaffBasicWork.getIsRadiation() != null && staffBasicWork.getIsRadiation() != null && !oldStaffBasicWork.getIsRadiation().equals(staffBasicWork.getIsRadiation())) {
            StaffFieldChangeLog log = new StaffFieldChangeLog();
            log.setStaffId(staffId);
            log.setCid(cid);
            log.setBeforeInfo(StaffRadiationEnum.getRadiationStr(oldStaffBasicWork.getIsRadiation()));
            log.setAfterInfo(StaffRadiationEnum.getRadiationStr(staffBasicWork.getIsRadiation()));
            log.setField(StaffFieldChangeEnum.RADIATION_STAFF.getCode());
            logList.add(log);
        }
        // Empty job names count like null here, so setting or clearing a job name is not logged.
        if (StringUtils.isNotEmpty(oldJobName) && StringUtils.isNotEmpty(newJobName) && !oldJobName.equals(newJobName)) {
            StaffFieldChangeLog log = new StaffFieldChangeLog();
            log.setStaffId(staffId);
            log.setCid(cid);
            log.setBeforeInfo(oldJobName);
            log.setAfterInfo(newJobName);
            log.setField(StaffFieldChangeEnum.JOB_NAME.getCode());
            logList.add(log);
        }
        return logList;
    }

    @Autowired
    StaffWorkRoleMapper staffWorkRoleMapper;

    /**
     * 离职
     *
     * @param id
     * @param staffId
     * @param cid
     */
    @Transactional
    public void setWorkStatus(Long id, Long staffId, Long cid, Byte oldWorkStatus, Long userId) {
        staffWorkRoleMapper.setWorkStatus(id, userId, new Date());
        // The log always records the move from oldWorkStatus to UNEMPLOYED.
        addWorkStatusLog(staffId, cid, oldWorkStatus, StaffWorkStatusEnum.UNEMPLOYED.getValue(), userId);
    }

    @Transactional
    public void reloadCheckData(List<StaffPhySicalCheckModel> allList) {
        // An empty list returns before clearing, so the existing data stays.
        if (CollectionUtils.isEmpty(allList)) return;
        List<Long> cidList = allList.stream().map(StaffPhySicalCheckModel::getCid).distinct().collect(Collectors.toList());
        // All existing rows for every cid in the list are cleared before the new rows go in. Both
        // steps share one transaction, so a failed insert also undoes the clearing.
        dao.cleanTable(cidList);
        dao.insertComplianceCheckData(allList);
    }

    @Transactional
    public void cleanTable(List<Long> cidList) {
        if (CollectionUtils.isEmpty(cidList)) return;
        dao.cleanTable(cidList);
    }

    @Transactional
    public void reloadNewCheckData(List<StaffPhySicalCheckNoEnModel> allList) {
        if (CollectionUtils.isEmpty(allList)) return;
        List<Long> cidList = allList.stream().map(StaffPhySicalCheckNoEnModel::getCid).distinct().collect(Collectors.toList());
        dao.cleanNewTable(cidList);
        // Rows are inserted in batches of 5000, for example 12001 rows go in as 5000, 5000 and
        // 2001.
        int batchSize = 5000;
        for (int i = 0; i < allList.size(); i += batchSize) {
            int end = Math.min(i + batchSize, allList.size());
            // subList is a view of allList, so the list must not change while the batches are
            // inserted.
            List<StaffPhySicalCheckNoEnModel> batchList = allList.subList(i, end);
            dao.insertNewComplianceCheckData(batchList);
        }
    }

    @Transactional
    public void cleanNewTable(List<Long> cidList) {
        if (CollectionUtils.isEmpty(cidList)) return;
        dao.cleanNewTable(cidList);
    }

    @DubboReference(version = "1.0.0")
    ICompanyProvideService companyProvideService;

    @DubboReference
    IWandaHealthCardService wandaHealthCardService;

    @Autowired
    private DataSourceTransactionManager txManager;

    @Autowired
    private IWorkRoleInfoService workRoleInfoService;

    @Override
    @Transactional
    public void improveStaffInfo(Long cid) {
        List<Long> cidList = dao.getNeedImproveCidList(cid);
        if (CollectionUtils.isEmpty(cidList)) {
            return;
        }
        // The cids are split into pages of 100, for example 250 cids give pages of 100, 100 and
        // 50.
        int pageSize = 100;
        List<List<Long>> split = ListUtils.split(cidList, pageSize);
        int i = 1;
        logger.info("总共{}页", split.size());
        for (List<Long> cids : split) {
            logger.info("开始第{}批数据", i);
            i++;
            List<ImproveStaffModel> needImproveList = dao.getNeedImproveList(cids);
            // These are the staff ids whose sbw flag is true. They are inserted with insertSbw
            // inside the page transaction.
            List<Long> notSbwList = needImproveList.stream().filter(ImproveStaffModel::getSbw).map(ImproveStaffModel::getStaffId).collect(Collectors.toList());
            List<ImproveStaffModel> notWrList = needImproveList.stream().filter(ImproveStaffModel::getWr).collect(Collectors.toList());
            if (CollectionUtil.isNotEmpty(notWrList)) {
                List<Long> notWrCidList = notWrList.stream().map(ImproveStaffModel::getCid).collect(Collectors.toList());
                List<CompanyBaseInfoModel> companyBaseInfoList = companyProvideService.getCompanyBaseInfoList(notWrCidList, null);
                List<String> creditCodeList = companyBaseInfoList.stream().map(CompanyBaseInfoModel::getUnifiedSocialCc).distinct().collect(Collectors.toList());
                // groupingBy throws a NullPointerException if any company has a null credit code.
                Map<String, List<CompanyBaseInfoModel>> cidMap = companyBaseInfoList.stream().collect(Collectors.groupingBy(CompanyBaseInfoModel::getUnifiedSocialCc));
                List<String> idcards = notWrList.stream().map(ImproveStaffModel::getIdCard).distinct().collect(Collectors.toList());
                List<WandaHealthCard> wandaHealthCardList = wandaHealthCardService.getWorkName(creditCodeList, idcards);
                Map<String, List<WandaHealthCard>> companyMap = wandaHealthCardList.stream().collect(Collectors.groupingBy(WandaHealthCard::getCreditCode));
                for (String creditCode : companyMap.keySet()) {
                    List<WandaHealthCard> wandaHealthCards = companyMap.get(creditCode);
                    // Cards are grouped by id card, and cards without a job name are dropped, so a
                    // staff with only such cards gets no match.
                    Map<String, List<WandaHealthCard>> map = wandaHealthCards.stream().filter(s -> StringUtils.isNotEmpty(s.getOtherJobName())).collect(Collectors.groupingBy(WandaHealthCard::getIdcardCode));
                    List<String> workNames = wandaHealthCards.stream().map(WandaHealthCard::getOtherJobName).distinct().collect(Collectors.toList());
                    List<CompanyBaseInfoModel> companyBaseInfoModels = cidMap.get(creditCode);
                    if (CollectionUtils.isEmpty(companyBaseInfoModels) || CollectionUtils.isEmpty(workNames)) {
                        continue;
                    }
                    // Work roles are looked up under the first company that carries this credit
                    // code.
                    List<WorkRoleInfo> workRoleInfoList = dao.getWorkRoleIds(companyBaseInfoModels.get(0).getId(), workNames);
                    // If two work roles share a name, the first id wins instead of throwing.
                    Map<String, Long> workNameIdMap = workRoleInfoList.stream().collect(Collectors.toMap(WorkRoleInfo::getWorkName, WorkRoleInfo::getId, (o1, o2) -> o1));
                    // This loop covers every staff row in the page, matched by id card against
                    // this credit code's cards. If one id card shows up under several credit
                    // codes, the company processed last sets the final workRoleId.
                    for (ImproveStaffModel model : notWrList) {
                        List<WandaHealthCard> workNamesList = map.get(model.getIdCard());
                        if (!CollectionUtils.isEmpty(workNamesList)) {
                            Long workRoleId = workNamesList.stream()
                                    .filter(f -> workNameIdMap.get(f.getOtherJobName()) != null)
                                    .map(s -> workNameIdMap.get(s.getOtherJobName()))
                                    .findFirst()
                                    .orElse(null);
                            // With no job name resolving to a known work role, any workRoleId
                            // already set for this staff is kept.
                            if (workRoleId == null) {
                                continue;
                            }
                            model.setWorkRoleId(workRoleId);
                        }
                    }
                }
            }
            // Each page of 100 cids runs in its own REQUIRES_NEW transaction, so its writes commit
            // on their own and stay committed even if a later page fails. On an exception only
            // that page is rolled back, and the loop goes on with the next page.
            DefaultTransactionDefinition def = new DefaultTransactionDefinition();
            def.setPropagationBehavior(DefaultTransactionDefinition.PROPAGATION_REQUIRES_NEW);
            TransactionStatus status = txManager.getTransaction(def);
            try {
                if (CollectionUtil.isNotEmpty(notSbwList)) {
                    dao.insertSbw(notSbwList);
                }
                // Only staff that got a workRoleId are written. The others keep their current
                // staff work role row.
                notWrList = notWrList.stream().filter(s -> s.getWorkRoleId() != null).collect(Collectors.toList());
                if (CollectionUtil.isNotEmpty(notWrList)) {
                    workRoleInfoService.batchUpdateOrInsert(notWrList, StaffWorkRoleMapper.class, (item, mapper) -> {
                        StaffWorkRole info = new StaffWorkRole();
                        // Only the primary key and workRoleId are set on the row passed to
                        // updateByPrimaryKeySelective.
                        info.setId(item.getStaffWorkRoleId());
                        info.setWorkRoleId(item.getWorkRoleId());
                        return mapper.updateByPrimaryKeySelective(info);
                    });
                }
                txManager.commit(status);
            } catch (Exception e) {
                e.printStackTrace();
                txManager.rollback(status);
            }

        }
    }
}
