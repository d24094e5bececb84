/*
 * Serves physical check projects for third organizations. Most methods forward their arguments to
 * a remote check service reached over Dubbo. Two methods add local work: info fills the hospital
 * name and joins file id arrays before the remote save, and addCheckReportDataVo turns one
 * reported project into a check, its third-party info, one check type, per-staff check data and
 * per-record results, creating staff that cannot be found. Transactions are read-only by default,
 * and the writing methods switch that off.
 */
package cn.belrilia.modules.health.thirdOrganization.service.check.impl;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.provider.system.riskFactors.IHarmFactorService;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffBasicVo;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheck;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckData;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckDataResult;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckThirdInfo;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckType;
import cn.belrilia.modules.health.entity.work.check.vo.CheckReportCheckDataVo;
import cn.belrilia.modules.health.entity.work.check.vo.CheckReportDataVo;
import cn.belrilia.modules.health.entity.work.check.vo.HudongSysStaffInfoVo;
import cn.belrilia.modules.health.supervise.entity.check.project.CheckDataInfo;
import cn.belrilia.modules.health.supervise.entity.check.project.CheckDataResultInfo;
import cn.belrilia.modules.health.supervise.entity.check.project.CheckDetailInfo;
import cn.belrilia.modules.health.supervise.entity.check.project.CheckListInfo;
import cn.belrilia.modules.health.supervise.entity.check.project.ImportDataParam;
import cn.belrilia.modules.health.supervise.entity.check.project.PageCheckDataParam;
import cn.belrilia.modules.health.supervise.entity.check.project.PageCheckListParam;
import cn.belrilia.modules.health.supervise.entity.sys.SysFileThirdModel;
import cn.belrilia.modules.health.supervise.service.check.ISuperviseCheckThirdOrganizationService;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrganization;
import cn.belrilia.modules.health.thirdOrganization.service.check.IProjectCheckService;
import cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrganizationService;
import cn.belrilia.snowflake.IdWorker;

import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Exposed both as a Spring bean and as a Dubbo service. The class-level read-only transaction
 * applies to every method that does not override it.
 */
@Service
@DubboService
@Transactional(readOnly = true)
public class ProjectCheckServiceImpl implements IProjectCheckService {

    /**
     * Snowflake id source. The new check, third info, check type and result rows get their ids
     * here before they are saved, so the check id can be set on the child rows first.
     */
    @Autowired
    protected IdWorker idworker;

    /**
     * Remote provider that does the storing and querying behind this service.
     */
    @DubboReference
    ISuperviseCheckThirdOrganizationService checkThirdOrganizationService;

    /**
     * Local organization service, used only in info to look up the hospital name.
     */
    @Autowired
    IThirdOrganizationService thirdOrganizationService;

    /**
     * Harm factor provider; turns harm names into the id values stored on results.
     */
    @DubboReference(version = "1.0.0")
    IHarmFactorService harmFactorService;

    /**
     * This method and the ones after it, up to deleteByIds, pass their arguments on unchanged and
     * return the remote result as it comes back.
     */
    @Override
    public CheckDetailInfo getCheckDetailById(Long checkId) {
        return checkThirdOrganizationService.getCheckDetailById(checkId);
    }

    @Override
    public PageInfo<CheckDataInfo> pageCheckData(JqGridParam gparam, PageCheckDataParam param) {
        return checkThirdOrganizationService.pageCheckData(gparam, param);
    }

    @Override
    public List<CheckDataInfo> listCheckData(PageCheckDataParam param) {
        return checkThirdOrganizationService.listCheckData(param);
    }

    @Override
    public CheckDataResultInfo getCheckResultInfo(Long id) {
        return checkThirdOrganizationService.getCheckResultInfo(id);
    }

    @Override
    public PageInfo<CheckListInfo> thirdOrgPage(JqGridParam gparam, PageCheckListParam param) {
        return checkThirdOrganizationService.thirdOrgPage(gparam, param);
    }

    @Override
    public List<CheckListInfo> thirdOrgList(PageCheckListParam param) {
        return checkThirdOrganizationService.thirdOrgList(param);
    }

    @Override
    @Transactional(readOnly = false)
    public void deleteByIds(String ids, Long userId) {
        checkThirdOrganizationService.deleteByIds(ids, userId);
    }

    /**
     * Prepares the file ids and hospital name, then saves remotely and returns the remote
     * service's detail in place of the argument.
     */
    @Override
    @Transactional(readOnly = false)
    public CheckDetailInfo info(CheckDetailInfo checkDetail, String companyName) {
        // Called mainly for its side effect: getFileIds writes the joined report and other id
        // strings onto checkTypeCount, so the remote save receives them.
        List<SysFileThirdModel> thirdFiles = belriliaFile(checkDetail);
        //partner的医疗单位

        if (checkDetail.getHospital() != null) {
            // A hospital id that matches no organization leaves hospitalName null instead of
            // failing; with no hospital id, the name is left as the caller set it.
            ThirdOrganization org = thirdOrganizationService.getById(checkDetail.getHospital());
            checkDetail.setHospitalName(org == null ? null : org.getName());
        }

        // 保存
        checkDetail = checkThirdOrganizationService.info(checkDetail, thirdFiles, companyName);

        return checkDetail;
    }

    private List<SysFileThirdModel> belriliaFile(CheckDetailInfo checkDetail) {
        List<SysFileThirdModel> thirdFiles = new ArrayList<>();

        String fileIds = getFileIds(checkDetail);
        if (StringUtils.isEmpty(fileIds))
            return thirdFiles;

        return thirdFiles;
    }

    /**
     * Joins each id array with commas, stores both strings on checkTypeCount and returns them
     * combined. Example: report ids 11 and 12 with other id 13 store 11,12 and 13 and return
     * 11,12,13. checkTypeCount must not be null.
     */
    private String getFileIds(CheckDetailInfo checkDetail) {
        String reportIds = StringUtils.convertArrayToString(checkDetail.getCheckTypeCount().getReportIds(), ",");
        checkDetail.getCheckTypeCount().setCheckReportFileIds(reportIds);

        String otherIds = StringUtils.convertArrayToString(checkDetail.getCheckTypeCount().getOtherIds(), ",");
        checkDetail.getCheckTypeCount().setOtherFileIds(otherIds);

        // These branches keep the result free of a leading or trailing comma when one side is
        // empty.
        if (StringUtils.isEmpty(reportIds)) {
            return otherIds;
        } else if (StringUtils.isEmpty(otherIds)) {
            return reportIds;
        } else {
            return reportIds + "," + otherIds;
        }
    }

    @Override
    @Transactional(readOnly = false)
    public void deleteCheckResultByIds(String ids) {
        checkThirdOrganizationService.deleteCheckResultByIds(ids);
    }

    @Override
    @Transactional(readOnly = false)
    public CheckDataResultInfo resultInfo(CheckDataResultInfo resultInfo) {
        return checkThirdOrganizationService.resultInfo(resultInfo);
    }

    @Override
    @Transactional(readOnly = false)
    public void deleteCheckResult(CheckDataResultInfo resultInfo) {
        checkThirdOrganizationService.deleteCheckResult(resultInfo);
    }

    @Override
    public List<String> importData(ImportDataParam param, List<List<String>> contents) {
        return checkThirdOrganizationService.importData(param, contents);
    }

    @Override
    public Integer checkIdCard(CheckDataResultInfo resultInfo) {
        return checkThirdOrganizationService.checkIdCard(resultInfo);
    }

    @Override
    public void deleteMultiCheckData(String dataIds, String resultIds, String resultGroup) {
        checkThirdOrganizationService.deleteMultiCheckData(dataIds, resultIds, resultGroup);
    }

    @Override
    public Integer checkDataCount(Long checkId) {
        return checkThirdOrganizationService.checkDataCount(checkId);
    }

    @Override
    public ResponseData<StaffBasicVo> checkIdCardAndName(String idCard, String name, Long cid) {
        return checkThirdOrganizationService.checkIdCardAndName(idCard, name, cid);
    }

    @Override
    public ResponseData<List<StaffBasicVo>> importDataCheck(ImportDataParam param, List<List<String>> contents) {
        return checkThirdOrganizationService.importDataCheck(param, contents);
    }

    @Override
    public int getCheckCountByNo(String no) {
        return checkThirdOrganizationService.getCheckCountByNo(no);
    }

    @Override
    @Transactional(readOnly = false)
    public void addCheckReportDataVo(CheckReportDataVo data) {
        // A project number that already has a check makes the whole report a no-op, so resending a
        // report does not duplicate it; the caller is not told that it was skipped.
        int count = getCheckCountByNo(data.getProjNo());
        if (count > 0)
            return;

        PhcPhysicalCheck check = new PhcPhysicalCheck();
        // The id is set before saving because the third info, check type and check data rows below
        // all reference check.getId().
        check.setId(idworker.nextId());
        check.setStatus((byte) 1);
        check.setCid(data.getCid());
        check.setNo(data.getProjNo());
        check.setWorkName(data.getProjName());
        check.setBeginTime(data.getCheckBeginTime());
        check.setEndTime(data.getCheckEndTime());
        check.setCompanyName(data.getCompanyName());
        check.setHospital(data.getHospital());
        check.setThirdOrgName(data.getCheckOrgName());
        checkThirdOrganizationService.addPhcPhysicalCheck(check);

        PhcPhysicalCheckThirdInfo thirdInfo = new PhcPhysicalCheckThirdInfo();
        thirdInfo.setId(idworker.nextId());
        thirdInfo.setCheckId(check.getId());
        thirdInfo.setCompanyAreaId(data.getCompanyAreaId());
        thirdInfo.setCompanyAddress(data.getCompanyAddress());
        thirdInfo.setIsRecheck(data.getIsRecheck());
        thirdInfo.setContactor(data.getContactor());
        thirdInfo.setContactorTel(data.getContactorTel());
        // reportTime is the moment of import, not a value taken from the report.
        thirdInfo.setReportTime(new Date());
        thirdInfo.setCheckAddress(data.getCheckAddress());
        thirdInfo.setState((byte) 1);
        checkThirdOrganizationService.addPhcPhysicalCheckThirdInfo(thirdInfo);

        PhcPhysicalCheckType checkType = new PhcPhysicalCheckType();
        checkType.setId(idworker.nextId());
        checkType.setCheckType(data.getCheckType());
        checkType.setNeedCheckTotal(data.getNeedChecks());
        checkType.setCheckProjects(data.getCheckProjects());
        checkType.setCheckId(check.getId());
        checkType.setCid(check.getCid());
        checkType.setCheckReportFileIds(data.getCheckReportFileIds());
        checkType.setOtherFileIds(data.getOtherFileIds());
        checkThirdOrganizationService.addPhcPhysicalCheckType(checkType);

        // 查找企业内所有人
        Map<Long, List<HudongSysStaffInfoVo>> cidStaffInfoVosMap = new HashMap<>();
        // clientType 1 loads the staff of data.getCid() once. Any other value loads each distinct
        // staffCid found in the check records, with one remote call per new cid. A null clientType
        // throws NullPointerException at longValue.
        if (data.getClientType().longValue() == 1L) {// 企业
            cidStaffInfoVosMap.put(data.getCid(), new ArrayList<>());
            cidStaffInfoVosMap.get(data.getCid()).addAll(checkThirdOrganizationService.getAllStaffInfoListByCid(data.getCid()));
        } else {// 劳务公司
            for (CheckReportCheckDataVo vo : data.getCheckDatas()) {
                if (cidStaffInfoVosMap.get(vo.getStaffCid()) == null) {
                    cidStaffInfoVosMap.put(vo.getStaffCid(), new ArrayList<>());
                    cidStaffInfoVosMap.get(vo.getStaffCid()).addAll(checkThirdOrganizationService.getAllStaffInfoListByCid(vo.getStaffCid()));
                }
            }
        }

        // 体检人员与信息对应
        Map<HudongSysStaffInfoVo, List<CheckReportCheckDataVo>> staffCheckDatasMap = new HashMap<>();
        // 创建只有Id的map 可减轻很多运算量
        Map<Long, List<CheckReportCheckDataVo>> staffIdCheckDatasMap = new HashMap<>();
        for (CheckReportCheckDataVo vo : data.getCheckDatas()) {
            // Takes the first cached staff whose realName and idCard exactly equal the record's
            // trimmed name and id card, so any other difference in case or spacing means a
            // different person. A null name or id card throws NullPointerException at trim.
            HudongSysStaffInfoVo staffInfoVo = cidStaffInfoVosMap.get(vo.getStaffCid()).stream().filter(s -> {
                return vo.getStaffName().trim().equals(s.getRealName()) && vo.getIdCard().trim().equals(s.getIdCard());
            }).findFirst().orElse(null);

            // 若未找到人员则新增人员
            if (staffInfoVo == null) {
                // The new staff is added to the cached list, so a later record in this report with
                // the same name and id card reuses it instead of creating a second person.
                staffInfoVo = checkThirdOrganizationService.addHuadongStaffInfo(vo.getStaffName().trim(), vo.getIdCard().trim(), null, vo.getStaffCid());
                cidStaffInfoVosMap.get(vo.getStaffCid()).add(staffInfoVo);
            }

            // Both maps get an entry only the first time a staff object is seen; the id-keyed map
            // later supplies the records for each staff id.
            if (staffCheckDatasMap.get(staffInfoVo) == null) {
                staffCheckDatasMap.put(staffInfoVo, new ArrayList<>());
                staffIdCheckDatasMap.put(staffInfoVo.getStaffId(), new ArrayList<>());
            }

            staffCheckDatasMap.get(staffInfoVo).add(vo);
            staffIdCheckDatasMap.get(staffInfoVo.getStaffId()).add(vo);

            //由于存在同一体检表内同一人存在多个体检类型，当前岗位以最后体检的为准
            staffInfoVo.setCurrentWorkName(vo.getWorkName());
        }

        // 将数据循环至体检人员信息表
        Map<String, PhcPhysicalCheckData> sysCheckDataMap = new HashMap<>();
        for (HudongSysStaffInfoVo hudongSysStaffInfoVo : staffCheckDatasMap.keySet()) {
            // The key joins cid, check id, staff id and check type with no separator. Example: cid
            // 12, check 345, staff 6 and type 1 give 1234561.
            String checkDataKey = data.getCid().toString() + check.getId().toString() + hudongSysStaffInfoVo.getStaffId().toString() + data.getCheckType();
            PhcPhysicalCheckData ppcd = sysCheckDataMap.get(checkDataKey);
            if (ppcd == null)
                ppcd = checkThirdOrganizationService.getPhcPhysicalCheckDataByCheckIdAndStaffIdAndCheckType(data.getCid(), check.getId(), hudongSysStaffInfoVo.getStaffId(), data.getCheckType());
            // When no stored row exists for this check, staff and type, a new one is built from
            // the staff's department and work and the last work name set above. The remote save
            // returns the stored row, whose id the results use.
            if (ppcd == null) {
                ppcd = new PhcPhysicalCheckData();
                ppcd.setCheckId(check.getId());
                ppcd.setCid(data.getCid());
                ppcd.setCheckType(data.getCheckType());
                ppcd.setStaffId(hudongSysStaffInfoVo.getStaffId());
                ppcd.setStaffName(hudongSysStaffInfoVo.getRealName());
                ppcd.setStaffWorkNo(hudongSysStaffInfoVo.getWorkNo());
                ppcd.setStaffDeptName(hudongSysStaffInfoVo.getOrgName());
                ppcd.setStaffDeptId(hudongSysStaffInfoVo.getOrgId());
                ppcd.setStaffWorkId(hudongSysStaffInfoVo.getCurrentWorkId());
                ppcd.setStaffWorkName(hudongSysStaffInfoVo.getCurrentWorkName());
                ppcd = checkThirdOrganizationService.addPhcPhysicalCheckData(ppcd, null, data.getCid());
            }
            sysCheckDataMap.put(checkDataKey, ppcd);

            // Each record of this staff becomes its own result row under the same check data row,
            // so two records for one person give two results.
            List<CheckReportCheckDataVo> checkDataVos = staffIdCheckDatasMap.get(hudongSysStaffInfoVo.getStaffId());
            // 新增体检结果
            for (CheckReportCheckDataVo resultVo : checkDataVos) {
                PhcPhysicalCheckDataResult result = new PhcPhysicalCheckDataResult();
                result.setId(idworker.nextId());
                result.setDataId(ppcd.getId());
                result.setCid(data.getCid());
                // byteValue keeps only the low eight bits of the result, and a null result throws
                // NullPointerException.
                result.setExamResult(resultVo.getResult().byteValue());
                result.setHarmYear(resultVo.getHarmYear());
                result.setAbnormal(resultVo.getAbnormal());
                result.setCheckAdvice(resultVo.getCheckAdvice());
                result.setMedicalAdvice(resultVo.getMedicalAdvice());
                result.setMissingItems(resultVo.getMissingItems());
                result.setHarmDescId(resultVo.getHarmDesc());
                // Both the harm names and the occupational harm names go through the harm factor
                // service to become the values stored in harmFactor and occId.
                result.setHarmFactor(harmFactorService.getHarmIdsForApiByNames(resultVo.getHarmNames()));
                result.setOccId(harmFactorService.getHarmIdsForApiByNames(resultVo.getOccHarmNames()));
                checkThirdOrganizationService.addPhcPhysicalCheckDataResult(result);
            }
        }
    }


}
