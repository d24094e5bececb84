/*
 * Manages diagnosis process records for staff with suspected disease found in physical checks,
 * published as a Dubbo service. addByResult creates an unfinished process plus one detail child
 * from a check result. updateByResult later finds that child by result id and marks its parent
 * finished. insertOrUpdate saves edits and pushes detail changes to the child service; once the
 * process is finished, it also hands off to the occupational diseaser service and the report
 * service. Reads assemble a process with its children and a suspect-disease summary built from
 * check results. Paged queries set up PageHelper and the data scope just before the mapper query.
 */
package cn.belrilia.modules.health.service.work.impl.check;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.framework.service.datascope.DataScopeHelper;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.dao.work.check.PhcDiagnoseDiseaseProcessMapper;
import cn.belrilia.modules.health.entity.work.check.PhcCheckResultDetail;
import cn.belrilia.modules.health.entity.work.check.PhcDiagnoseDiseaseProcess;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckDataResult;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDieaserUnprocessInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDiseaserConfirmedDetail;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDiseaserUnProcessParam;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckAbnormal;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckAbnormalParam;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckResultDeal;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckSuspectDiseaseInfo;
import cn.belrilia.modules.health.service.work.check.IPhcCheckResultDetailService;
import cn.belrilia.modules.health.service.work.check.IPhcDiagnoseDiseaseProcessService;
import cn.belrilia.modules.health.service.work.check.IPhcDiseaserReportService;
import cn.belrilia.modules.health.service.work.check.IPhcOccupationalDiseaserService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckDataResultService;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class PhcDiagnoseDiseaseProcessServiceImpl extends BaseServiceImpl<PhcDiagnoseDiseaseProcessMapper, PhcDiagnoseDiseaseProcess>
        implements IPhcDiagnoseDiseaseProcessService {
    /**
     * resultService supplies check results and childService the detail rows. The other three
     * services are only used when a finished process is saved or when harm names are looked up.
     */
    @Autowired
    IPhcPhysicalCheckDataResultService resultService ;
    @Autowired
    IPhcCheckResultDetailService childService;
    @Autowired
    IPhcDiseaserReportService reportService;
    @Autowired
    IPhcOccupationalDiseaserService diseaserService;
    @Autowired
    IHarmfactorWorkService harmService;

    @Override
    @Transactional(readOnly = false)
    public void addByResult(PhcPhysicalCheckDataResult result) {
        PhcPhysicalCheckResultDeal resultDealInfo = resultService.getResultDealInfo(result);
        // A null deal value ends the call with nothing written.
        if(resultDealInfo==null) return;

        PhcDiagnoseDiseaseProcess data = convertResult(resultDealInfo);
        data.setId(idworker.nextId());
        // The parent is inserted before addChild, because the child copies the parent's id and
        // returns early without it.
        dao.insert(data);

        childService.addChild(resultDealInfo, data);
    }

    @Override
    @Transactional(readOnly = false)
    public void updateByResult(PhcPhysicalCheckDataResult result) {
        PhcCheckResultDetail child = childService.getByCheckResultId(result.getId());
        // With no linked child or no parent reference there is nothing to finish, so the method
        // returns quietly.
        if(child == null || child.getDiagnoseDiseaseProcess() == null) return;

        PhcDiagnoseDiseaseProcess process = new PhcDiagnoseDiseaseProcess();
        process.setId(child.getDiagnoseDiseaseProcess());
        process.setIsFinish(true);
        // Only id and isFinish are set, and the selective update skips null fields, so every other
        // column keeps its stored value.
        dao.updateByPrimaryKeySelective(process);
    }


    private PhcDiagnoseDiseaseProcess convertResult(PhcPhysicalCheckResultDeal resultDealInfo) {
        PhcDiagnoseDiseaseProcess data = new PhcDiagnoseDiseaseProcess();
        data.setCid(resultDealInfo.getCid());
        data.setCheckId(resultDealInfo.getCheckId());
        // New processes start unfinished and valid, and the deal's updater becomes both creator
        // and updater.
        data.setIsFinish(false);
        data.setIsValid(true);
        data.setStaffId(resultDealInfo.getStaffId());
        data.setStaffName(resultDealInfo.getStaffName());
        data.setStaffWorkNo(resultDealInfo.getStaffWorkNo());
        data.setStaffDeptName(resultDealInfo.getStaffDeptName());
        data.setStaffWorkName(resultDealInfo.getStaffWorkName());

        data.setCreateBy(resultDealInfo.getUpdateBy());
        data.setCreateDate(new Date());
        data.setUpdateBy(resultDealInfo.getUpdateBy());
        data.setUpdateDate(new Date());
        return data;
    }

    @Transactional(readOnly = false)
    public void setIsFinishByIds(String ids, boolean isFinish, Long updateBy) {
        // Ids arrive as one delimited string; for example "12,34" yields two single-record updates
        // made through direct internal calls.
        List<Long> idList = StringUtils.parseToLongList(ids, ",");
        for(Long id : idList){
            setIsFinishById(id, isFinish, updateBy);
        }
    }

    @Transactional(readOnly = false)
    public void setIsFinishById(Long id, Boolean isFinish, Long updateBy) {
        PhcDiagnoseDiseaseProcess record = new PhcDiagnoseDiseaseProcess();
        record.setIsFinish(isFinish);
        record.setId(id);
        // The record carries only id and flag, so the shared update writes just those two fields
        // together with the given updater.
        super.update(record,updateBy);
    }

    public PageInfo<PhcDieaserUnprocessInfo> getUnprocessPage(JqGridParam gparam, PhcDiseaserUnProcessParam param){
        // A null grid parameter or a missing company id gives an empty page without querying.
        if(gparam == null) return new PageInfo<>();
        if(param.getCid() == null) return new PageInfo<>();

        // PageHelper pages the next query on this thread, so the data scope setup and listDetails
        // must follow immediately with no other query in between.
        PageHelper.startPage(gparam.getPage(), gparam.getRows());
        DataScopeHelper.startDataScope("healthCheck","phc_diagnose_disease_process");

        return new PageInfo<>(listDetails(param));
    }

    @Override
    public List<PhcDieaserUnprocessInfo> listDetails(PhcDiseaserUnProcessParam data) {
        return dao.getListByQuery(data);
    }

    public PhcDiagnoseDiseaseProcess getDetailById(Long id) {
        PhcDiagnoseDiseaseProcess process = dao.selectByPrimaryKey(id);
        if(process==null) return null;

        // Children are loaded first because setCheckInfos reads their check result ids.
        process.setDetails(childService.getChildrenByPid(id));
        setCheckInfos(process);
        return process;
    }

    private void setCheckInfos(PhcDiagnoseDiseaseProcess process) {
        PhcPhysicalCheckAbnormalParam param = new PhcPhysicalCheckAbnormalParam();
        param.setCheckId(process.getCheckId());
        param.setStaffId(process.getStaffId());

        List<Long> checkResultIds = getCheckResultIds(process);
        // All suspect-disease entries for this check and staff are fetched, but only those whose
        // id matches a detail's checkResultId become the results list.
        List<PhcPhysicalCheckAbnormal> checkInfos = resultService.getSuspectDiseaseList(param);

        List<PhcPhysicalCheckAbnormal> checkResultInfos = new ArrayList<>();
        // With no entries the process keeps no suspect-disease summary at all.
        if(checkInfos==null || checkInfos.size()==0) return;
        PhcPhysicalCheckSuspectDiseaseInfo suspectDiseaseInfo = new PhcPhysicalCheckSuspectDiseaseInfo();
        List<String> checkTypeNames = new ArrayList<>();
        String checkTypeNameStr = "";
        for(PhcPhysicalCheckAbnormal checkInfo : checkInfos){
            if(checkResultIds.contains(checkInfo.getId())) {
                checkResultInfos.add(checkInfo);
            }
            // These header fields are overwritten on every pass, so the last entry's values win,
            // and harm names are looked up again on each pass.
            suspectDiseaseInfo.setCheckDate(checkInfo.getCheckDate());
            suspectDiseaseInfo.setCheckNo(checkInfo.getCheckNo());
            suspectDiseaseInfo.setDeptName(checkInfo.getDeptName());
            suspectDiseaseInfo.setWorkName(checkInfo.getWorkName());
            suspectDiseaseInfo.setWorkHarms(harmService.getHarmNamesByWork(process.getCid(), checkInfo.getStaffWorkId(), " "));
            suspectDiseaseInfo.setHospitalName(checkInfo.getHospitalName());

            String checkTypeName = checkInfo.getCheckTypeName();
            // Type names are deduplicated in first-seen order, each followed by a space; for
            // example the names A, B, A yield "A B ".
            if(!checkTypeNames.contains(checkTypeName)){
                checkTypeNames.add(checkTypeName);
                checkTypeNameStr += checkTypeName + " ";
            }
        }
        suspectDiseaseInfo.setCheckTypeName(checkTypeNameStr);
        suspectDiseaseInfo.setResults(checkResultInfos);
        process.setSuspectDiseaseInfo(suspectDiseaseInfo);
    }

    private List<Long> getCheckResultIds(PhcDiagnoseDiseaseProcess process) {
        List<Long> ids = new ArrayList<>();
        // An empty list is returned instead of null, so the contains check in setCheckInfos never
        // needs a null test.
        if(process==null) return ids;
        List<PhcCheckResultDetail> details = process.getDetails();
        if(details==null) return ids;
        for(PhcCheckResultDetail detail : details){
            ids.add(detail.getCheckResultId());
        }
        return ids;
    }

    @Transactional(readOnly = false)
    public PhcDiagnoseDiseaseProcess insertOrUpdate(PhcDiagnoseDiseaseProcess data, Long cid, Long staffId){
        // A null id skips the parent update, but detail updates and the finish handling still run.
        if(data.getId() != null) {
            super.update(data,staffId);
        }
        childService.updateByParent(data);
        // A null isFinish counts as not finished.
        if(data.getIsFinish()!=null && data.getIsFinish()) {
            diseaserService.addByProcess(data, cid, staffId);
            // Without a check id the diseaser record is still added, but the report update is
            // skipped.
            if(data.getCheckId() == null) return data;
            reportService.udpateReportByCheckId(data, cid, staffId);
        }
        return data;
    }

    public PhcDiagnoseDiseaseProcess getDetailByInfo(PhcDiagnoseDiseaseProcess data) {
        PhcDiagnoseDiseaseProcess result = null;
        try{
            Example example = new Example(PhcDiagnoseDiseaseProcess.class);
            Example.Criteria criteria = example.createCriteria();
            criteria.andEqualTo("checkId",data.getCheckId());
            criteria.andEqualTo("staffId",data.getStaffId());
            // Sorting by update_date descending makes the most recently updated matching process
            // the one returned.
            example.setOrderByClause("update_date desc");
            List<PhcDiagnoseDiseaseProcess> list = dao.selectByExample(example);
            if(list!=null && list.size()>0){
                result = list.get(0);
            }

        }catch (Exception e){
            e.printStackTrace();
            return result;
        }
        if(result!=null && result.getId() !=null){
            // Children are attached only when a record with an id was found.
            result.setDetails(childService.getChildrenByPid(result.getId()));
        }
        return result;
    }


    public List<PhcDiseaserConfirmedDetail> getConfirmedListByQuery(PhcDiseaserUnProcessParam param) {
        return dao.getConfirmedListByQuery(param);
    }

    public List<PhcDiseaserConfirmedDetail> doc6Table4_2(PhcDiseaserUnProcessParam param) {
        return dao.doc6Table4_2(param);
    }

    public Integer getConfirmedCountByYear(Long cid, String year) {
        PhcDiseaserUnProcessParam query = new PhcDiseaserUnProcessParam();
        query.setCid(cid);
        // A year Y becomes the range "Y-01-01 00:00:00" to "Y-12-31 23:59:59". An empty year sets
        // no time bounds, so every confirmed entry for the company is counted.
        if(StringUtils.isNotEmpty(year)){
            String beginDateStr = year + "-01-01 00:00:00";
            String endDateStr = year + "-12-31 23:59:59";

            query.setBeginTime(DateUtils.parseDate(beginDateStr));
            query.setEndTime(DateUtils.parseDate(endDateStr));
        }

        List<PhcDiseaserConfirmedDetail> list = getConfirmedListByQuery(query);
        // A null list counts as zero, and the count is the size of the full, unpaged list.
        return list==null?0:list.size();
    }

    /**
     * 根据检查id删除诊断流程记录
     *
     * @param checkId 检查id
     */
    @Override
    @Transactional(readOnly = false)
    public void deleteByCheckId(Long checkId) {
        // Every process row with this checkId is removed in one statement; detail rows are not
        // deleted by this method.
        Example example = new Example(PhcDiagnoseDiseaseProcess.class);
        example.createCriteria().andEqualTo("checkId",checkId);
        dao.deleteByExample(example);
    }
}
