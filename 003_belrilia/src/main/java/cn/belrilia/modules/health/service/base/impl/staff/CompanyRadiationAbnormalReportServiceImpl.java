/*
 * Recomputes per-company abnormality flags for the radiation report.
 * updateCompanyRadiationAbnormalReport asks the mapper for the qualifying company ids, cuts them
 * into batches of 2000 and hands them to updateBatch. For each batch, updateBatch loads company
 * rows, radiation staff counts, self-identified victim counts and exposure evaluations from the
 * mapper and three remote services. It derives three flags per id and writes them with one batch
 * update. When the caller passes no ids, the whole selected list then goes to delNotUpdateList.
 * Each write gets its own REQUIRES_NEW transaction when a transaction manager exists, and errors
 * are printed and swallowed rather than thrown.
 */
package cn.belrilia.modules.health.service.base.impl.staff;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.collection.ListUtil;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.supervise.CompanyVictimsInfo;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByVictimsInfoService;
import cn.belrilia.modules.health.dao.base.staff.CompanyRadiationAbnormalReportMapper;
import cn.belrilia.modules.health.entity.base.staff.CompanyRadiationAbnormalReport;
import cn.belrilia.modules.health.service.base.staff.ICompanyRadiationAbnormalReportService;
import cn.belrilia.modules.health.supervise.service.staff.ISuperviseStaffInfoService;
import cn.belrilia.services.hfi.api.entity.riskev.RiskExposeEvaluate;
import cn.belrilia.services.hfi.api.service.riskev.IRiskExposeEvaluateService;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.apache.dubbo.rpc.RpcContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.DefaultTransactionDefinition;

/**
 * 放射源异常名单Service实现
 */
@DubboService
@Transactional(readOnly = true)
public class CompanyRadiationAbnormalReportServiceImpl extends BaseServiceImpl<CompanyRadiationAbnormalReportMapper, CompanyRadiationAbnormalReport> implements ICompanyRadiationAbnormalReportService {

    /**
     * Remote service returning a map from cid to the number of radiation staff, used for the
     * radiation-mismatch flag.
     */
    @DubboReference
    private ISuperviseStaffInfoService superviseStaffInfoService;
    /**
     * Remote service supplying the self-identified victim count and its time per company, pinned
     * to service version 1.0.0.
     */
    @DubboReference(version = "1.0.0")
    private ICompanyProvideByVictimsInfoService victimsInfoService;

    /**
     * Remote service supplying exposure evaluations, whose end date and worker count compete with
     * the victim data.
     */
    @DubboReference
    private IRiskExposeEvaluateService riskExposeEvaluateService;
    /**
     * Optional bean; when absent, writes run without the explicit new transaction and nothing is
     * committed or rolled back here. When present, the new transaction also escapes the
     * class-level read-only setting, since a DefaultTransactionDefinition is not read-only.
     */
    @Autowired(required = false)
    DataSourceTransactionManager transactionManager;
    @Override
    public void updateCompanyRadiationAbnormalReport(List<Long> cids) {
        //查询符合条件的cids
        List<Long> cidList = dao.selectAllCidList(cids);
        // An empty selection ends the call before any update or the deletion step.
        if (CollectionUtil.isEmpty(cidList)){
            return;
        }

        //之前cids太多了，分割成小批
        List<List<Long>> cidsList = ListUtil.partition(cidList, 2000);
        updateBatch(cidsList);
        // cidList is already known to be non-empty here, so the deletion effectively runs only
        // when the caller passed a null or empty cids list.
        if (CollectionUtil.isNotEmpty(cidList) && CollectionUtil.isEmpty(cids)){
            TransactionStatus status = null;
            try {
                if (transactionManager != null) {
                    //启动一个事务
                    DefaultTransactionDefinition def = new DefaultTransactionDefinition();
                    def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);//REQUIRES_NEW参加新的事务是挂起当前事务
                    status = transactionManager.getTransaction(def);
                    logger.info("事务状态：{}",status.toString());
                }
                RpcContext.getContext().setAttachment("skip_sensitive_log","true");
                dao.delNotUpdateList(cidList);

                //根据事务状态提交或回滚事务
                if (status != null){
                    transactionManager.commit(status);
                }
            }catch (Exception e){
                e.printStackTrace();
                if (status != null){
                    transactionManager.rollback(status);
                    logger.error("异常报表事务回滚");
                }
            }
        }
    }

    private void updateBatch(List<List<Long>> cidsList){
        if (CollectionUtil.isEmpty(cidsList)){
            return;
        }
        for (List<Long> cids : cidsList) {
            List<Company> companies = dao.selectCompanyInfoByCidList(cids);
            //根据companyId建立companyMap
            Map<Long, Company> companyMap = companies.stream().collect(Collectors.toMap(Company::getId, company -> company, (c1, c2) -> c1));
            // A batch with no matching company rows is skipped entirely, so none of its ids get a
            // report row written.
            if (MapUtil.isEmpty(companyMap)){
                continue;
            }
                // One timestamp is shared by every row of the batch as both update and create
                // date.
                Date date = new Date();
                //获取放射源人数
                Map<Long, Long> staffRadiationMap = superviseStaffInfoService.getStaffInfoRadiationCountByCids(cids);
                List<CompanyRadiationAbnormalReport> companyRadiationAbnormalReportList = new ArrayList<>();
                //获取核与辐射自主识别发现人数
                List<CompanyVictimsInfo> identifyRealNumListByCids = victimsInfoService.getIdentifyRealNumListByCids(cids);
                Map<Long, CompanyVictimsInfo> companyVictimsInfoMap = new HashMap<>();
                if (CollectionUtil.isNotEmpty(identifyRealNumListByCids)){
                    // Entries without a cid are dropped, and for duplicate cids the first entry
                    // wins.
                    companyVictimsInfoMap.putAll(identifyRealNumListByCids.stream().filter(c -> ObjectUtil.isNotNull(c.getCid())).collect(Collectors.toMap(CompanyVictimsInfo::getCid, CompanyVictimsInfo -> CompanyVictimsInfo, (c1, c2) -> c1)));
                }
                //获取接触危害人数
                Map<Long, RiskExposeEvaluate> exposeEvaluateMap = new HashMap<>();
                List<RiskExposeEvaluate> riskExposeEvaluates = riskExposeEvaluateService.getTouchHarmPeopleNumber(cids);
                if (CollectionUtil.isNotEmpty(riskExposeEvaluates)){
                    exposeEvaluateMap.putAll(riskExposeEvaluates.stream().filter(r -> ObjectUtil.isNotNull(r.getCid())).collect(Collectors.toMap(RiskExposeEvaluate::getCid, r -> r, (l, b) -> l)));
                }
                // Every cid of the batch gets a row, even without a company row; in that case all
                // three flags stay 0.
                for (Long cid : cids) {
                    CompanyRadiationAbnormalReport companyRadiationAbnormalReport = new CompanyRadiationAbnormalReport();
                    companyRadiationAbnormalReport.setId(cid);
                    companyRadiationAbnormalReport.setIsValid(true);
                    // 0 means no abnormality; the checks below only ever raise a flag, never clear
                    // it.
                    companyRadiationAbnormalReport.setIsAbnormalRadiation(0);
                    companyRadiationAbnormalReport.setIsAbnormalStaffCountLess(0);
                    companyRadiationAbnormalReport.setIsAbnormalDetectionRecognition(0);

                    Long staffCount = null;
                    if (MapUtil.isNotEmpty(staffRadiationMap)){
                        staffCount = staffRadiationMap.get(cid);
                    }
                    Company company = companyMap.get(cid);
                    if (ObjectUtil.isNotNull(company)){
                        //有放射源信息，但是人数为空或为0
                        if (ObjectUtil.isNotNull(company.getIsExistRadioactivity()) && company.getIsExistRadioactivity()){
                            if (ObjectUtil.isNull(staffCount) || staffCount == 0){
                                companyRadiationAbnormalReport.setIsAbnormalRadiation(1);
                            }
                        }else {
                            //无放射源信息，但是人数大于0
                            if (ObjectUtil.isNotNull(staffCount) && staffCount > 0){
                                companyRadiationAbnormalReport.setIsAbnormalRadiation(1);
                            }
                        }

                        //从核与辐射自主识别和接触危害人数中，选出修改时间最新的表单数据
                        Integer contactNum = null,staffCountType = null,jgNum = null,workNum = null;
                        Date jgUpdateDate = null;
                        LocalDateTime checkDateEnd = null;
                        Integer victimsIdentify = company.getVictimsIdentify();
                        CompanyVictimsInfo companyVictimsInfo = companyVictimsInfoMap.get(cid);
                        // The victim count is only considered when the company's victimsIdentify
                        // is 1 or 2; otherwise only the evaluation can supply a contact number.
                        if (ObjectUtil.isNotNull(companyVictimsInfo) && ObjectUtil.isNotNull(victimsIdentify) && (victimsIdentify == 1 || victimsIdentify == 2)){
                            jgNum = companyVictimsInfo.getIdentifyRealNum();
                            jgUpdateDate = companyVictimsInfo.getIdentifyRealTime();
                        }
                        RiskExposeEvaluate riskExposeEvaluate = exposeEvaluateMap.get(cid);
                        if (ObjectUtil.isNotNull(riskExposeEvaluate)){
                            checkDateEnd = riskExposeEvaluate.getCheckDateEnd();
                            workNum = riskExposeEvaluate.getWorkNum();
                        }
                        //如果两个都有有效数据，就选最近的一个数据来作为接触危害人数
                        if (ObjectUtil.isNotNull(jgUpdateDate) && ObjectUtil.isNotNull(checkDateEnd)){
                            long dateMillis = jgUpdateDate.getTime();
                            // The LocalDateTime is read in the JVM's default zone so both
                            // timestamps compare as epoch milliseconds.
                            long localDateTimeMillis = checkDateEnd.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
                            if(dateMillis < localDateTimeMillis){
                                staffCountType = 2;
                                contactNum = workNum;
                            }else {
                                staffCountType = 1;
                                contactNum = jgNum;
                            }
                        }else if (ObjectUtil.isNotNull(jgUpdateDate)){
                            staffCountType = 1;
                            contactNum = jgNum;
                        }else if (ObjectUtil.isNotNull(checkDateEnd)){
                            staffCountType = 2;
                            contactNum = workNum;
                        }
                        // The staff-count flag takes the source type rather than 1. For example,
                        // staffCount 10 against an evaluation-sourced contactNum 15 sets it to 2;
                        // null on either side leaves it 0.
                        if (ObjectUtil.isNotNull(contactNum) && ObjectUtil.isNotNull(company.getStaffCount()) && ObjectUtil.isNotNull(staffCountType) && company.getStaffCount() < contactNum){
                            companyRadiationAbnormalReport.setIsAbnormalStaffCountLess(staffCountType);
                        }

                        //从公司表victims_identify字段判断是否发现了接触危害，或者从接触危害表中判断接触危害人数是否大于0
                        if ((ObjectUtil.isNull(victimsIdentify) || victimsIdentify == 0) && (ObjectUtil.isNull(workNum) || workNum == 0)){
                            companyRadiationAbnormalReport.setIsAbnormalDetectionRecognition(1);
                        }
                    }
                    companyRadiationAbnormalReport.setUpdateDate(date);
                    companyRadiationAbnormalReport.setCreateDate(date);
                    companyRadiationAbnormalReportList.add(companyRadiationAbnormalReport);
                }

                if (CollectionUtil.isNotEmpty(companyRadiationAbnormalReportList)) {
                    TransactionStatus status = null;
                    try {
                        if (transactionManager != null) {
                            //启动一个事务
                            DefaultTransactionDefinition def = new DefaultTransactionDefinition();
                            // A separate new transaction per batch means a failing batch rolls
                            // back alone while earlier batches stay committed.
                            def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);//REQUIRES_NEW参加新的事务是挂起当前事务
                            status = transactionManager.getTransaction(def);
                            logger.info("事务状态：{}",status.toString());
                        }
                        RpcContext.getContext().setAttachment("skip_sensitive_log","true");
                        dao.updateBatch(companyRadiationAbnormalReportList);

                        //根据事务状态提交或回滚事务
                        if (status != null){
                            transactionManager.commit(status);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        if (status != null){
                            transactionManager.rollback(status);
                            logger.error("异常报表事务回滚");
                        }
                    }
                }
        }
    }

    /**
     * An empty or null list returns a fresh empty list without querying the mapper.
     */
    public List<CompanyRadiationAbnormalReport> selectAbnormalReportByCidList(List<Long> cids) {
        if (CollectionUtil.isEmpty(cids)){
            return new ArrayList<>();
        }
        return dao.selectAbnormalReportByCidList(cids);
    }
    /**
     * The method-level annotation gives this update a writable transaction, overriding the
     * class-wide read-only default.
     */
    @Override
    @Transactional
    public void updateCompanyRadioByStaff(List<Long> cids) {
        dao.updateCompanyRadioByStaff(cids);
    }
}
