/*
 * Three scheduled jobs move personal dose-monitoring records through conversion stages.
 * syncDoseMonitor reads pending parent rows in pages of 1000, resolves each hospital credit code
 * to a company id, builds entities and writes back both the entities and a per-row conversion
 * flag. syncDoseMonitorData does the same for detail rows without a company lookup, and also
 * derives an irradiation type. syncDoseMonitorStaffData works through batches of 100 company ids:
 * it rejects parent records whose names conflict with stored staff, builds staff models, sends
 * them to a remote batch save and persists the flags and rejections. The converter methods change
 * their input models in place to carry status and failure reason, so each job must convert before
 * it calls the matching update.
 */
package cn.belrilia.modules.health.tasks.dosemonitor;

import cn.hutool.core.collection.ListUtil;
import cn.hutool.core.convert.Convert;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.IDCardUtil;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanyBaseInfoSearchModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.health.dosemonitor.entity.DoseMonitor;
import cn.belrilia.modules.health.dosemonitor.entity.DoseMonitorData;
import cn.belrilia.modules.health.dosemonitor.enums.DoseMonitorConvertStaffEnum;
import cn.belrilia.modules.health.dosemonitor.enums.DoseMonitorSourcesEnum;
import cn.belrilia.modules.health.dosemonitor.enums.DoseMonitorStatusEnum;
import cn.belrilia.modules.health.dosemonitor.model.DoseMonitorConvertModel;
import cn.belrilia.modules.health.dosemonitor.model.DoseMonitorDataConvertModel;
import cn.belrilia.modules.health.dosemonitor.model.params.DoseMonitorParam;
import cn.belrilia.modules.health.dosemonitor.service.IDoseMonitorService;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicWork;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.enums.staff.StaffAddFromEnum;
import cn.belrilia.modules.health.enums.staff.StaffSourceEnum;
import cn.belrilia.modules.health.model.staff.BatchAddStaffLogCounter;
import cn.belrilia.modules.health.model.staff.BatchAddStaffModel;
import cn.belrilia.modules.health.model.staff.StaffBasicQueryModel;
import cn.belrilia.modules.health.service.base.staff.IBatchAddStaffService;
import cn.belrilia.modules.health.supervise.dao.company.CompanyDcMapper;
import cn.belrilia.snowflake.IdWorker;

import com.github.pagehelper.PageHelper;
import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import jodd.util.StringUtil;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring component whose only fields are injected collaborators, so each job handler keeps its
 * working data in local variables for the length of one run.
 */
@Component
@Slf4j
public class DoseMonitorTask {

    /**
     * Reads the pending rows for each stage and persists the converted entities together with the
     * per-row flags.
     */
    @Autowired
    IDoseMonitorService doseMonitorService;

    /**
     * Resolves hospital credit codes to company ids, used only by syncDoseMonitor.
     */
    @Autowired
    CompanyDcMapper companyDcMapper;

    /**
     * Supplies a new snowflake id for every entity built, replacing the id copied over from the
     * source model.
     */
    @Autowired
    IdWorker idWorker;


    /**
     * Remote Dubbo service, used both to look up stored staff by company and encrypted id card and
     * to batch-save new staff.
     */
    @DubboReference
    IBatchAddStaffService batchAddStaffService;

    /**
     * Turns parent source rows into DoseMonitor entities and records each outcome on its model: 1
     * when the credit code resolved to a company, and 2 with a reason when it did not or when
     * parsing failed. Rows that fail parsing produce no entity, while rows with no company still
     * produce one with a null cid. The returned list can therefore be shorter than the input,
     * which is why the caller passes both lists to the update.
     */
    public List<DoseMonitor> convertDoseMonitor(List<DoseMonitorConvertModel> doseMonitorConvertModels, Map<String, Long> unicode2IdMap) {
        List<DoseMonitor> doseMonitors = new ArrayList<>();
        for (DoseMonitorConvertModel doseMonitorConvertModel : doseMonitorConvertModels) {
            try {
                // Any exception from the date or cycle-day parsing skips the row entirely, so no
                // entity and no id are created for it.
                doseMonitorConvertModel.setBeginDate(DateUtils.StringToDate(doseMonitorConvertModel.getSourceBeginDate()));
                doseMonitorConvertModel.setEndDate(DateUtils.StringToDate(doseMonitorConvertModel.getSourceEndDate()));
                doseMonitorConvertModel.setCycleDays(Convert.toInt(doseMonitorConvertModel.getSourceCycleDays()));
            }catch (Exception e){
                log.error("转换数据异常：{}", doseMonitorConvertModel);
                doseMonitorConvertModel.setIsConvertedTozlwq(2);
                doseMonitorConvertModel.setFailReasonTozlwq("转换数据异常");
                continue;
            }

            DoseMonitor doseMonitor = new DoseMonitor();
            // Copies every property with a matching name from the model, including its id, which
            // is why the id is replaced on the next line.
            BeanUtils.copyProperties(doseMonitorConvertModel, doseMonitor);
            doseMonitor.setId(idWorker.nextId());
            // A credit code that is missing from the map, or a null code, yields null here, and
            // that selects the failure branch below.
            doseMonitor.setCid(unicode2IdMap.get(doseMonitorConvertModel.getHospitalCreditCode()));
            //转化回填
            doseMonitorConvertModel.setIsConvertedTozlwq(0);
            if (doseMonitor.getCid() != null) {
                doseMonitorConvertModel.setIsConvertedTozlwq(1);
            } else {
                doseMonitorConvertModel.setIsConvertedTozlwq(2);
                doseMonitorConvertModel.setFailReasonTozlwq("未找到对应的单位");
            }

            doseMonitor.setIsValid(true);
            // Op type 3 keeps the row but marks the entity invalid with a delete reason, so an
            // upstream deletion becomes a soft delete here.
            if (Objects.equals(doseMonitorConvertModel.getOptType(), 3)) {
                doseMonitor.setIsValid(false);
                doseMonitor.setDelReason("万达仓数据删除");
            }
            doseMonitor.setDataSource(DoseMonitorSourcesEnum.FROM_WANDA.getKey());
            doseMonitor.setStatus(DoseMonitorStatusEnum.NOCHECK_FROMWANDA.getKey());
            doseMonitors.add(doseMonitor);
        }
        return doseMonitors;
    }

    @XxlJob("DoseMonitorTask-syncDoseMonitor")
    public void syncDoseMonitor() throws InterruptedException {
        XxlJobHelper.log("--------【个人剂量主表数据转换start】-------");
        log.debug("--------【个人剂量主表数据转换start】-------");
        DoseMonitorParam param;

        for (; ; ) {

            //每次查询新 并成功转换的前n条记录
            PageHelper.startPage(1, 1000);
            param = new DoseMonitorParam();
            List<DoseMonitorConvertModel> doseMonitorConvertModels = doseMonitorService.listNeedSyncDoseMonitor(param);

            int pageSize = doseMonitorConvertModels.size();
            XxlJobHelper.log("本次需转换数据数：{}", pageSize);
            if (CollectionUtils.isEmpty(doseMonitorConvertModels)) {
                return;
            }
            // Only the codes on this page are collected, so each company lookup is bounded to at
            // most 1000 codes.
            List<String> creditCodes = doseMonitorConvertModels.stream().map(DoseMonitor::getHospitalCreditCode).collect(Collectors.toList());
            CompanyBaseInfoSearchModel baseInfoSearchModel = new CompanyBaseInfoSearchModel();
            baseInfoSearchModel.setIsValid(true);
            baseInfoSearchModel.setIncludeUnincodes(creditCodes);
            List<CompanySuperviseModel> companySuperviseModels = companyDcMapper.listCompanyBaseInfo(baseInfoSearchModel);
            // No company matched any code in this page. The page is still converted, so every
            // row gets status 2 with a reason and leaves the pending set.
            if (CollectionUtils.isEmpty(companySuperviseModels)) {
                companySuperviseModels = new ArrayList<>();
            }
            // Collectors.toMap throws on a duplicate key, so two returned companies sharing one
            // credit code abort the run; a company with a null id also throws, because the map
            // cannot hold null values.
            Map<String, Long> unicode2IdMap = companySuperviseModels.stream().collect(Collectors.toMap(CompanyBaseInfoModel::getUnifiedSocialCc, CompanyBaseInfoModel::getId));

            List<DoseMonitor> doseMonitors = convertDoseMonitor(doseMonitorConvertModels, unicode2IdMap);

            // The models carry the flags set by the converter, including rows that produced no
            // entity, so both lists are passed.
            doseMonitorService.updateDoseMonitors(doseMonitors, doseMonitorConvertModels);
            //不足一页 结束
            if (pageSize < 1000) {
                break;
            }
        }
        XxlJobHelper.log("--------【个人剂量主表数据转换end】-------");
        log.debug("--------【个人剂量主表数据转换end】-------");
    }


    /**
     * Converts detail rows. Unlike the parent converter there is no company lookup, so every row
     * that parses is flagged 1. A row that fails parsing is flagged 2 with a reason and produces
     * no entity.
     */
    public List<DoseMonitorData> convertDoseMonitorData(List<DoseMonitorDataConvertModel> doseMonitorConvertModels) {
        List<DoseMonitorData> doseMonitors = new ArrayList<>();
        for (DoseMonitorDataConvertModel dataConvertModel : doseMonitorConvertModels) {

            try {
                dataConvertModel.setSex(Convert.toInt(dataConvertModel.getSourceSex()));
                dataConvertModel.setAge(Convert.toInt(dataConvertModel.getSourceAge()));
                dataConvertModel.setIsBigDose(Convert.toInt(dataConvertModel.getSourceIsBigDose()));
                dataConvertModel.setIsYearBigDose(Convert.toInt(dataConvertModel.getSourceIsYearBigDose()));
            }catch (Exception e){
                log.error("转换数据异常：{}", dataConvertModel);
                dataConvertModel.setIsConvertedTozlwq(2);
                dataConvertModel.setFailReasonTozlwq("转换数据异常");
                continue;
            }

            DoseMonitorData doseMonitor = new DoseMonitorData();
            // The copied id is replaced straight after by a new snowflake id.
            BeanUtils.copyProperties(dataConvertModel, doseMonitor);
            doseMonitor.setId(idWorker.nextId());
            //转化回填
            dataConvertModel.setIsConvertedTozlwq(1);

            doseMonitor.setIsValid(true);
            // Same op-type-3 soft-delete rule as for parent rows.
            if (Objects.equals(dataConvertModel.getOptType(), 3)) {
                doseMonitor.setIsValid(false);
                doseMonitor.setDelReason("万达仓数据删除");
            }

            String sourceRaType = dataConvertModel.getSourceRaType();
            // StringUtils.contains returns false for a null type, so a missing or empty source
            // type falls into the else branch and becomes 1.
            if (StringUtils.contains(sourceRaType, "外照射")) {
                //外照射(2外照射)
                doseMonitor.setRaType(2);
            }else {
                //内照射、皮肤污染都是内照射
                doseMonitor.setRaType(1);
            }
            doseMonitors.add(doseMonitor);
        }
        return doseMonitors;
    }

    @XxlJob("DoseMonitorTask-syncDoseMonitorData")
    public void syncDoseMonitorData() throws InterruptedException {
        XxlJobHelper.log("--------【个人剂量子表数据转换start】-------");
        log.debug("--------【个人剂量子表数据转换start】-------");
        DoseMonitorParam param;

        for (; ; ) {

            //每次查询新 并成功转换的前n条记录
            PageHelper.startPage(1, 1000);
            param = new DoseMonitorParam();
            List<DoseMonitorDataConvertModel> doseMonitorConvertModels = doseMonitorService.listNeedSyncDoseMonitorData(param);

            int pageSize = doseMonitorConvertModels.size();
            XxlJobHelper.log("本次需转换数据数：{}", pageSize);
            if (CollectionUtils.isEmpty(doseMonitorConvertModels)) {
                return;
            }
            List<DoseMonitorData> doseMonitorData = convertDoseMonitorData(doseMonitorConvertModels);
            doseMonitorService.updateDoseMonitorDatas(doseMonitorData, doseMonitorConvertModels);

            //不足一页 结束
            if (pageSize < 1000) {
                break;
            }

        }
        XxlJobHelper.log("--------【个人剂量子表数据转换end】-------");
        log.debug("--------【个人剂量子表数据转换end】-------");
    }

    /**
     * Builds staff save models from detail rows and records on each model whether it was
     * converted, rejected for a blank name or id card, or a repeat. The duplicate key is the cid
     * followed by the id card, and the first occurrence wins. Example: two rows with cid 12 and
     * the same id card give CONVERTED for the first and REPEAT for the second. The caller persists
     * these flags later for the whole page.
     */
    public List<BatchAddStaffModel> convertDoseMonitorStaffData(List<DoseMonitorDataConvertModel> doseMonitorConvertModels) {
        List<BatchAddStaffModel> staffModels = new ArrayList<>();
        Set<String> repeatDataSet = new HashSet<>();   //记录转换过程中 重复的人员数据
        for (DoseMonitorDataConvertModel dataConvertModel : doseMonitorConvertModels) {
            Long cid = dataConvertModel.getCid();   //单位ID
            //判断必填和重复
            if (StringUtils.isBlank(dataConvertModel.getName()) || StringUtils.isBlank(dataConvertModel.getIdCard())) {
                dataConvertModel.setIsConvertStaff(DoseMonitorConvertStaffEnum.ERRDATA.getKey());
                dataConvertModel.setConvertStaffFailreason("必填项有为空数据");
                continue;
            }
            // A null cid still forms a key, as the text "null" followed by the id card.
            String cididcard = cid + dataConvertModel.getIdCard();
            if (repeatDataSet.contains(cididcard)) {
                dataConvertModel.setIsConvertStaff(DoseMonitorConvertStaffEnum.REPEAT.getKey());
                dataConvertModel.setConvertStaffFailreason("人员重复数据");
                continue;
            }
            repeatDataSet.add(cididcard);

            //基本信息
            StaffBasicInfo staffBasicInfo = new StaffBasicInfo();
            staffBasicInfo.setAge(dataConvertModel.getAge());
            staffBasicInfo.setRealName(dataConvertModel.getName());
            staffBasicInfo.setJobName(dataConvertModel.getPost());

            //身份证
            staffBasicInfo.setIdCard(StringUtil.toUpperCase(dataConvertModel.getIdCard()));
            Integer sex = dataConvertModel.getSex();
            // An explicit sex value wins, and gender is derived from the id card only when it is
            // null; byteValue narrows the Integer to a byte.
            if (sex != null) {
                staffBasicInfo.setGender(sex.byteValue());
            } else {
                Byte gender = IDCardUtil.getGender(dataConvertModel.getIdCard());
                staffBasicInfo.setGender(gender);
            }

            //其他信息
            StaffInfo staffInfo = new StaffInfo();
            staffInfo.setIsThirdParty(false);
            staffInfo.setSourceId(dataConvertModel.getId());

            // Del flag 1 carries the deletion through, so both staff records are created invalid.
            if (Objects.equals(dataConvertModel.getDelFlag(), 1)) {
                staffInfo.setIsValid(false);
                staffInfo.setDeleteReason("个人剂量数据删除");
                staffBasicInfo.setIsValid(false);
            } else {
                staffInfo.setIsValid(true);
                staffBasicInfo.setIsValid(true);
            }

            StaffBasicWork sbw = new StaffBasicWork();
            sbw.setIsRadiation(true);


            StaffWorkRole swr = new StaffWorkRole();
            swr.setStatus((byte) 1);
            swr.setWorkProperty((byte) 1);
            swr.setIsHistory(false);
            swr.setIsThirdParty(false);


            // dataSourceId links the staff record back to this detail row's id; the source and
            // add-from enum values are the same for every row built here.
            BatchAddStaffModel build = BatchAddStaffModel.builder()
                    .cid(cid)
                    .dataSourceId(dataConvertModel.getId())
                    .dataSource(StaffSourceEnum.third_org_check_add.getValue())
                    .addFrom(StaffAddFromEnum.dose_monitor.getValue().intValue())
                    .staffBasicInfo(staffBasicInfo)
                    .staffInfo(staffInfo)
                    .staffBasicWork(sbw)
                    .staffWorkRole(swr).build();

            staffModels.add(build);
            // Set only after the model is added, so CONVERTED means a save model exists for this
            // row.
            dataConvertModel.setIsConvertStaff(DoseMonitorConvertStaffEnum.CONVERTED.getKey());
        }

        return staffModels;
    }

    /**
     * Checks rows against staff already stored for the same company and id card. Where the stored
     * name differs, the parent record id goes into backDoseMonitorIdList, an output set the caller
     * supplies empty and later uses to reject those records. Returns the rows whose parent was not
     * rejected, and marks the rejected rows BACKDATA with a reason. When the remote lookup finds
     * nothing, the input list itself is returned unchanged.
     */
    public List<DoseMonitorDataConvertModel> checkMonitorDataIdcardRealName(List<DoseMonitorDataConvertModel> doseMonitorConvertModels, Set<Long> backDoseMonitorIdList){
        //查询存在的数据 并判断姓名身份证是否匹配
        List<StaffBasicQueryModel> mapperQueryList = doseMonitorConvertModels.stream().map(m -> {
            StaffBasicQueryModel staffParam = new StaffBasicQueryModel();
            staffParam.setCid(m.getCid());
            // One query model per row, with the id card sent in encrypted form.
            staffParam.setStaffIdCard(SpringEncryptUtils.encrypt(m.getIdCard()));
            return staffParam;
        }).collect(Collectors.toList());
        List<StaffBasicQueryModel> dbStaffBasicQueryModels = batchAddStaffService.checkStaffModel(mapperQueryList);
        if (CollectionUtils.isNotEmpty(dbStaffBasicQueryModels)) {
            // Stored records are grouped by cid concatenated with the stored id card, and only the
            // first record of each group is compared below.
            Map<String, List<StaffBasicQueryModel>> groupByCidCardIdMap = dbStaffBasicQueryModels.stream().collect(Collectors.groupingBy(k -> k.getCid() + k.getStaffIdCard()));

            List<DoseMonitorDataConvertModel> validDoseMonitorConvertModels = new ArrayList<>();  //符合正确数据的数组
            for (DoseMonitorDataConvertModel doseMonitorConvertModel : doseMonitorConvertModels) {

                String cididcard = doseMonitorConvertModel.getCid() + doseMonitorConvertModel.getIdCard();
                List<StaffBasicQueryModel> cididcardStaffList = groupByCidCardIdMap.get(cididcard);

                if (CollectionUtils.isNotEmpty(cididcardStaffList)) {
                    //判断姓名和系统中是否相同
                    if (!Objects.equals(cididcardStaffList.get(0).getStaffName(), doseMonitorConvertModel.getName())) {

                        Long doseMonitorId = doseMonitorConvertModel.getDoseMonitorId();
                        // The parent id is collected rather than the row, so a single mismatch
                        // rejects every row of that parent.
                        backDoseMonitorIdList.add(doseMonitorId);
                    }
                }
            }
            //筛选 符合转换的数据 和 打回数据
            for (DoseMonitorDataConvertModel doseMonitorConvertModel : doseMonitorConvertModels) {
                Long doseMonitorId = doseMonitorConvertModel.getDoseMonitorId();
                if (backDoseMonitorIdList.contains(doseMonitorId)) {
                    doseMonitorConvertModel.setConvertStaffFailreason("姓名和身份证与系统已存在数据不一致");
                    doseMonitorConvertModel.setIsConvertStaff(DoseMonitorConvertStaffEnum.BACKDATA.getKey());
                } else {
                    validDoseMonitorConvertModels.add(doseMonitorConvertModel);
                }
            }
            return validDoseMonitorConvertModels;
        }else {
            return doseMonitorConvertModels;
        }
    }

    @XxlJob("DoseMonitorTask-syncDoseMonitorStaffData")
    public void syncDoseMonitorStaffData() throws InterruptedException {
        XxlJobHelper.log("--------【个人剂量数据转换人员start】-------");
        log.debug("--------【个人剂量数据转换人员start】-------");
        DoseMonitorParam param;

        List<Long> needSyncCidList = doseMonitorService.listNeedSyncDoseMonitorStaffDataCid();
        if (CollectionUtils.isEmpty(needSyncCidList)) {
            return;
        }


        //分批 按每批次100个公司处理
        List<List<Long>> lists = ListUtil.partition(needSyncCidList,100);

        for (List<Long> partNeedSyncCidList : lists) {

            param = new DoseMonitorParam();
            param.setCids(partNeedSyncCidList);
            //每次查询新 并成功转换的前n条记录
            while (true) {
                // The third argument false skips the extra count query, since only the page size
                // is needed to decide when to stop.
                PageHelper.startPage(1, 1000,false);   //不查询总数，可提高查询效率
                List<DoseMonitorDataConvertModel> doseMonitorConvertModels = doseMonitorService.listNeedSyncDoseMonitorStaffData(param);

                int pageSize = doseMonitorConvertModels.size();
                XxlJobHelper.log("本次需转换数据数：{}", pageSize);
                if (CollectionUtils.isEmpty(doseMonitorConvertModels)) {
                    break;
                }
                //查询存在的数据 并判断姓名身份证是否匹配
                Set<Long> backDoseMonitorIdList = new HashSet<>();
                // The set is filled inside the call rather than returned, and it is used after the
                // save to reject parents.
                List<DoseMonitorDataConvertModel> validDoseMonitorConvertModels = checkMonitorDataIdcardRealName(doseMonitorConvertModels, backDoseMonitorIdList);
                //转换批量同步人员 集合
                List<BatchAddStaffModel> batchAddStaffModels = convertDoseMonitorStaffData(validDoseMonitorConvertModels);


                try {
                    //同步返回是否成功
                    if (CollectionUtils.isNotEmpty(batchAddStaffModels)) {
                        //远程请求工具类，实现人员信息转化
                        List<BatchAddStaffModel> saveResult = batchAddStaffService.batchSave(batchAddStaffModels);

                        if (CollectionUtils.isNotEmpty(saveResult)) {
                            BatchAddStaffLogCounter batchAddStaffLogCounter = logCounter(saveResult);
                            // The total is set to the number of models sent, because logCounter
                            // only counts the results it receives.
                            batchAddStaffLogCounter.setTotal(batchAddStaffModels.size());
                            log.info("同步人员信息结果：{}", batchAddStaffLogCounter.toString());
                            XxlJobHelper.log("同步人员信息结果：{}", batchAddStaffLogCounter.toString());
                        }
                    }else {
                        log.info("无同步人员信息");
                        XxlJobHelper.log("无同步人员信息");
                    }

                    //批量更新，更新是否同步人员 并打回
                    doseMonitorService.updateDoseMonitorDatasStaffFlag(doseMonitorConvertModels);
                    if(CollectionUtils.isNotEmpty(backDoseMonitorIdList)){
                        // Runs only when the name check rejected at least one parent, and always
                        // with the same reason.
                        doseMonitorService.systemBack(backDoseMonitorIdList, "姓名和身份证与系统已存在数据不一致", "系统");
                    }
                } catch (Exception e) {
                    log.error("人员批量同步异常(跳过)：", e);
                    // Leaves only the page loop, so the outer loop continues with the next batch
                    // of companies.
                    break;
                }

                //不足一页 结束
                if (pageSize < 1000) {
                    break;
                }
            }
        }
        XxlJobHelper.log("--------【个人剂量数据转换人员end】-------");
        log.debug("--------【个人剂量数据转换人员end】-------");
    }

    /**
     * Tallies the remote save results into add and update counts per section. A null section is
     * skipped, a newAdd of true counts as an add, and false or null counts as an update. Example:
     * three results whose staffInfo newAdd is true, true and false give staffInfo adds 2 and
     * updates 1. Null or empty input returns a new counter with nothing incremented.
     */
    public BatchAddStaffLogCounter logCounter(List<BatchAddStaffModel> checkedBatchAddStaffModels) {
        BatchAddStaffLogCounter logCounter = new BatchAddStaffLogCounter();
        if (CollectionUtils.isEmpty(checkedBatchAddStaffModels)) {
            return logCounter;
        }
        for (BatchAddStaffModel bsm : checkedBatchAddStaffModels) {
            //组织统计
            if (bsm.getOrganization() != null) {
                if (Objects.equals(bsm.getOrganization().getNewAdd(), true)) {
                    logCounter.getOrganization().getAddCount().incrementAndGet();
                } else {
                    logCounter.getOrganization().getUpdateCount().incrementAndGet();
                }
            }
            //人员信息
            if (bsm.getStaffInfo() != null) {
                if (Objects.equals(bsm.getStaffInfo().getNewAdd(), true)) {
                    logCounter.getStaffInfo().getAddCount().incrementAndGet();
                } else {
                    logCounter.getStaffInfo().getUpdateCount().incrementAndGet();
                }
            }
            //个人基础信息
            if (bsm.getStaffBasicInfo() != null) {
                if (Objects.equals(bsm.getStaffBasicInfo().getNewAdd(), true)) {
                    logCounter.getStaffBasicInfo().getAddCount().incrementAndGet();
                } else {
                    logCounter.getStaffBasicInfo().getUpdateCount().incrementAndGet();
                }
            }
            //工作岗位信息
            if (bsm.getWorkRoleInfo() != null) {
                if (Objects.equals(bsm.getWorkRoleInfo().getNewAdd(), true)) {
                    logCounter.getWorkRoleInfo().getAddCount().incrementAndGet();
                } else {
                    logCounter.getWorkRoleInfo().getUpdateCount().incrementAndGet();
                }
            }
            //人员岗位信息
            if (bsm.getStaffWorkRole() != null) {
                if (Objects.equals(bsm.getStaffWorkRole().getNewAdd(), true)) {
                    logCounter.getStaffWorkRole().getAddCount().incrementAndGet();
                } else {
                    logCounter.getStaffWorkRole().getUpdateCount().incrementAndGet();
                }
            }
            //人员工作台账
            if (bsm.getStaffBasicWork() != null) {
                if (Objects.equals(bsm.getStaffBasicWork().getNewAdd(), true)) {
                    logCounter.getStaffBasicWork().getAddCount().incrementAndGet();
                } else {
                    logCounter.getStaffBasicWork().getUpdateCount().incrementAndGet();
                }
            }

        }
        return logCounter;
    }

}
