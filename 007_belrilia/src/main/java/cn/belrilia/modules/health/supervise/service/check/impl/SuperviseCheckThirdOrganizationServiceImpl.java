/*
 * Serves occupational health check records filed by third-party examination organizations. It
 * reads check details with per-check-type staff tallies, pages check lists, check data and
 * results, and saves, reports, returns and deletes checks and results. Writes go through the
 * mapper `dao` and are then mirrored into `phcPhysicalCheckV3221Service` by saveInfo, saveResult
 * or deleteByCardIds. Saving a check whose report state equals `CheckReportStateEnum.reported`
 * also sends core-work notifications, writes an operate log, updates outpack relations and may
 * file an abnormal recheck report. ID cards are decrypted with SpringEncryptUtils after reads, and
 * the plain card is copied into the encrypt field before mapper queries.
 */
package cn.belrilia.modules.health.supervise.service.check.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.BusinessNoTypeEnum;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.IDCardUtil;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.model.companyoutpack.OutpackRelationDto;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.datacentre.provider.system.riskFactors.IHarmFactorService;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffBasicVo;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheck;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckData;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckDataResult;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckThirdInfo;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckType;
import cn.belrilia.modules.health.entity.work.check.vo.HudongSysStaffInfoVo;
import cn.belrilia.modules.health.enums.check.CheckTypeEnum;
import cn.belrilia.modules.health.enums.check.ExamResultEnum;
import cn.belrilia.modules.health.enums.staff.StaffGenderEnum;
import cn.belrilia.modules.health.enums.sys.coreWork.CoreWorkEnum;
import cn.belrilia.modules.health.service.base.IBusinessNoService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.sys.ISysCoreWorkModuleCorrelationService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckDataResultService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckDataService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckService;
import cn.belrilia.modules.health.service.work.check.checkV3221.IPhcPhysicalCheckV3221Service;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.supervise.dao.check.SuperviseCheckThirdOrganizationMapper;
import cn.belrilia.modules.health.supervise.entity.check.project.CheckDataInfo;
import cn.belrilia.modules.health.supervise.entity.check.project.CheckDataResultInfo;
import cn.belrilia.modules.health.supervise.entity.check.project.CheckDetailInfo;
import cn.belrilia.modules.health.supervise.entity.check.project.CheckFileInfo;
import cn.belrilia.modules.health.supervise.entity.check.project.CheckListInfo;
import cn.belrilia.modules.health.supervise.entity.check.project.CheckTypeCount;
import cn.belrilia.modules.health.supervise.entity.check.project.CheckTypeInfo;
import cn.belrilia.modules.health.supervise.entity.check.project.ImportDataParam;
import cn.belrilia.modules.health.supervise.entity.check.project.PageCheckDataParam;
import cn.belrilia.modules.health.supervise.entity.check.project.PageCheckListParam;
import cn.belrilia.modules.health.supervise.entity.check.project.ReportCheckListInfo;
import cn.belrilia.modules.health.supervise.entity.check.project.ReportCheckListParam;
import cn.belrilia.modules.health.supervise.entity.operate.WorkOperateLog;
import cn.belrilia.modules.health.supervise.entity.sys.SysFileThirdModel;
import cn.belrilia.modules.health.supervise.enums.CheckReportStateEnum;
import cn.belrilia.modules.health.supervise.enums.WorkOperateLogEnum;
import cn.belrilia.modules.health.supervise.service.check.ISuperviseCheckAbnormalService;
import cn.belrilia.modules.health.supervise.service.check.ISuperviseCheckThirdOrganizationImportService;
import cn.belrilia.modules.health.supervise.service.check.ISuperviseCheckThirdOrganizationService;
import cn.belrilia.modules.health.supervise.service.companyoutpack.ICompanyOutpackService;
import cn.belrilia.modules.health.supervise.service.disease.IDiseaseThirdService;
import cn.belrilia.modules.health.supervise.service.operate.IWorkOperateLogService;
import cn.belrilia.modules.platform.model.AreaModel;
import cn.belrilia.snowflake.IdWorker;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ThreadPoolExecutor;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * Exported as a Dubbo service. The class-wide transaction is read-only, so each method that writes
 * must declare `readOnly = false` itself, as the mutating methods below do.
 */
@DubboService
@Transactional(readOnly = true)
@Slf4j
public class SuperviseCheckThirdOrganizationServiceImpl implements ISuperviseCheckThirdOrganizationService {

    /**
     * Supplies the new ids for check, check type, third info, check data and check result rows.
     */
    @Autowired
    protected IdWorker idworker;

    /**
     * Mapper behind every local read and write of checks, check types, third info, data and result
     * rows.
     */
    @Autowired
    SuperviseCheckThirdOrganizationMapper dao;

    @DubboReference(version="1.0.0")
    private ISysAreaProvideService sysAreaService;

    @DubboReference
    IStaffInfoService staffInfoService;

    @DubboReference(version="1.0.0")
    IHarmFactorService harmFactorService;

    @Autowired
    IDiseaseThirdService diseaseThirdService;

    @DubboReference
    private IBusinessNoService businessNoService;

    @DubboReference
    private ISysCoreWorkModuleCorrelationService sysCoreWorkModuleCorrelationService;

    @DubboReference(version="1.0.0")
    ICompanyProvideByHSEService companyProvideByHSEService;

    /**
     * Handles bulk imports and also fills staff fields for single result saves through
     * setStaffInfoByQuery.
     */
    @Autowired
    ISuperviseCheckThirdOrganizationImportService superviseCheckThirdOrganizationImportService;

    @Autowired
    IWorkOperateLogService workOperateLogService;

    @Autowired
    ICompanyOutpackService companyOutpackService;

    @Autowired
    ISuperviseCheckAbnormalService superviseCheckAbnormalService;
    @DubboReference
    private ISysFileProvideService sysFileService;

    /**
     * Used here only by getAllStaffInfoListByCid.
     */
    @DubboReference
    private IPhcPhysicalCheckService PhcPhysicalCheckService;

    @DubboReference
    private IPhcPhysicalCheckDataService phcPhysicalCheckDataService;

    @DubboReference
    private IPhcPhysicalCheckDataResultService phcPhysicalCheckDataResultService;

    @DubboReference
    private IReformItemBasicService reformItemBasicService;

    @Autowired
    private ThreadPoolExecutor executor;

    /**
     * Receives a copy of each saved check and result, and the data ids of deleted results.
     */
    @DubboReference
    IPhcPhysicalCheckV3221Service phcPhysicalCheckV3221Service;

    /**
     * Passes a null cid through to listCheckTypeInfoByCheckId, so the type rows are read without a
     * company argument.
     */
    public CheckDetailInfo getCheckDetailById(Long checkId) {
        return getCheckDetailById(checkId, null);
    }

    /**
     * A null id or a missing basic row gives null. Otherwise employers and grouped type tallies
     * are attached. The first grouped count also becomes the single checkTypeCount, and its
     * position follows HashMap iteration in getCheckTypeCounts.
     */
    public CheckDetailInfo getCheckDetailById(Long checkId, Long cid) {
        if(checkId == null) {
            return null;
        }
        CheckDetailInfo detail = dao.getBasicById(checkId);
        if(detail == null) {
            return detail;
        }
        setEmployers(detail);
        List<CheckTypeCount> checkTypeCounts = getCheckTypeCounts(checkId, cid);
        detail.setCheckTypeCounts(checkTypeCounts);
        if (checkTypeCounts != null && !checkTypeCounts.isEmpty()) {
            detail.setCheckTypeCount(checkTypeCounts.get(0));
        }
        return detail;
    }

    private void setEmployers(CheckDetailInfo detail) {
        detail.setEmployers(dao.listEmployers(detail.getId()));
    }

    /**
     * Parses a comma-separated id list and looks each file up separately. It returns null when
     * nothing parses, and skips ids with no file. For example "3,7" with only file 3 present gives
     * a one-element list.
     */
    @Override
    public List<CheckFileInfo> getFiles(String fileIds) {
        List<Long> ids = StringUtils.parseToLongList(fileIds);
        if(ids == null || ids.isEmpty()) {
            return null;
        }
        List<CheckFileInfo> files = new ArrayList<>();
        for (Long fileId : ids) {
            SysFileModel file = sysFileService.getFileById(fileId);
            if(file != null) {
                CheckFileInfo info = new CheckFileInfo();
                info.setId(file.getId());
                info.setCid(file.getCid());
                info.setFileUrl(file.getOssUrl());
                info.setFileName(file.getFileName());
                files.add(info);
            }

        }
        return files;
    }

    /**
     * Returns null without a remote call when the string holds no parsable id. Otherwise it passes
     * the original string unchanged, including any leading comma built in getCheckTypeCounts.
     */
    @Override
    public String getHarmNames(String harmIds) {
        List<Long> ids = StringUtils.parseToLongList(harmIds);
        if(ids == null || ids.isEmpty()) {
            return null;
        }
        return harmFactorService.getHarmNames(harmIds);
    }

    /**
     * Builds one count per type row as read, with file lists and the display name but with no
     * staff tallies or harm names.
     */
    private List<CheckTypeCount> getCheckTypeCountInfos(Long checkId) {
        List<CheckTypeCount> counts = new ArrayList<>();
        List<CheckTypeInfo> infos = dao.listCheckTypesByCheckId(checkId);
        if(infos == null || infos.isEmpty()) {
            return counts;
        }
        for (CheckTypeInfo info : infos) {
            String checkType = info.getCheckType();
            CheckTypeCount count = new CheckTypeCount();
            count.setCheckType(checkType);
            count.setCheckProjects(info.getCheckProjects());
            count.setCheckReportFileIds(info.getCheckReportFileIds());
            count.setReportFiles(getFiles(info.getCheckReportFileIds()));
            count.setOtherFileIds(info.getOtherFileIds());
            count.setOtherFiles(getFiles(info.getOtherFileIds()));
            count.setNeedChecks(info.getNeedChecks());
            count.setCheckTypeName(CheckTypeEnum.getThirdOrgName(checkType));
            counts.add(count);
        }
        return counts;
    }

    /**
     * Rows come one per staff and type. They are grouped by check type, and only the first row of
     * each type supplies the projects, files and need-checks. Every row adds its harm factor and
     * puts its staff id into the gender and exam-result buckets.
     */
    private List<CheckTypeCount> getCheckTypeCounts(Long checkId, Long cid) {
        List<CheckTypeCount> counts = new ArrayList<>();
        List<CheckTypeInfo> infos = dao.listCheckTypeInfoByCheckId(checkId, cid);
        if(infos == null || infos.isEmpty()) {
            return counts;
        }
        Map<String, CheckTypeCount> countMap = new HashMap<>();
        for (CheckTypeInfo info : infos) {
            String checkType = info.getCheckType();
            CheckTypeCount count = countMap.get(checkType);
            if(count == null) {
                count = new CheckTypeCount();
                count.setCheckType(checkType);
                count.setCheckProjects(info.getCheckProjects());
                count.setCheckReportFileIds(info.getCheckReportFileIds());
                count.setReportFiles(getFiles(info.getCheckReportFileIds()));
                count.setOtherFileIds(info.getOtherFileIds());
                count.setOtherFiles(getFiles(info.getOtherFileIds()));
                count.setNeedChecks(info.getNeedChecks());
                count.setCheckTypeName(CheckTypeEnum.getThirdOrgName(checkType));
            }
            // Appends with a leading comma: rows with harm 5 then 8 give ",5,8". A null harm adds
            // nothing.
            count.setHarmIds((count.getHarmIds() == null ? "" : count.getHarmIds()) + (info.getHarmFactor() == null ? "" : ("," + info.getHarmFactor())));
            Long staffId = info.getStaffId();
            String examResult = info.getExamResult();
            if(staffId != null) {
                count.getCheckStaffIds().add(staffId);
            }
            // Gender comes from the ID card. When it is unknown, the staff id goes into neither
            // gender bucket.
            Byte gender = IDCardUtil.getGender(info.getIdCard());
            if(gender != null && StaffGenderEnum.FEMALE.getValue().byteValue() == gender.byteValue()) {
                count.getWomenStaffIds().add(staffId);
            } else if(gender != null && gender.byteValue() == StaffGenderEnum.MALE.getValue().byteValue()) {
                count.getManStaffIds().add(staffId);
            }
            // Only the four listed result codes are tallied. Any other code counts only in
            // checkStaffIds.
            if(ExamResultEnum.so.getCode().equals(examResult)) {
                count.getSdStaffIds().add(staffId);
            } else if(ExamResultEnum.oc.getCode().equals(examResult)) {
                count.getOcStaffIds().add(staffId);
            } else if(ExamResultEnum.recheck.getCode().equals(examResult)) {
                count.getRecheckStaffIds().add(staffId);
            } else if(ExamResultEnum.mis.getCode().equals(examResult)) {
                count.getMissingStaffIds().add(staffId);
            }

            countMap.put(checkType, count);
        }
        // Harm names are resolved once per type after all rows are merged, instead of once per
        // row.
        for (Map.Entry<String, CheckTypeCount> map : countMap.entrySet()) {
            CheckTypeCount count = map.getValue();
            count.setHarmNames(getHarmNames(count.getHarmIds()));
            counts.add(count);
        }
        return counts;
    }

    /**
     * Returns an empty page when the grid, the param or its checkId is missing. startPage applies
     * to the next mapper query on this thread, which is dao.listCheckData inside listCheckData.
     */
    public PageInfo<CheckDataInfo> pageCheckData(JqGridParam gparam, PageCheckDataParam param) {
        if (gparam == null || param == null || param.getCheckId() == null){
            return new PageInfo<>();
        }
        PageHelper.startPage(gparam.getPage(), gparam.getRows());
        return new PageInfo<>(listCheckData(param));
    }

    /**
     * Decrypts each ID card first, because setDataInfos derives age and gender from the plain
     * card.
     */
    public List<CheckDataInfo> listCheckData(PageCheckDataParam param) {
        if(param == null || param.getCheckId() == null) {
            return new ArrayList<>();
        }
        List<CheckDataInfo> list = dao.listCheckData(param);
        if (CollectionUtil.isNotEmpty(list)){
            list.forEach(l -> l.setIdCard(SpringEncryptUtils.decrypt(l.getIdCard())));
        }
        setDataInfos(list);
        return list;
    }

    /**
     * Age and gender are filled only when the card is non-empty. For occupational (oc) results
     * with harm names, the result name is prefixed: names "A,B" give "A,B-" followed by the result
     * name.
     */
    private void setDataInfos(List<CheckDataInfo> list) {
        if(list == null || list.isEmpty()) {
            return;
        }
        for (CheckDataInfo l : list) {
            if(StringUtils.isNotEmpty(l.getIdCard())){
                l.setAge(IDCardUtil.getAge(l.getIdCard()));
                l.setGenderName(IDCardUtil.getGenderName(l.getIdCard()));
            }
            l.setHarmNames(getHarmNames(l.getHarmIds()));
            l.setRessultName(ExamResultEnum.getName(l.getRessult()));
            l.setOccHarmNames(getHarmNames(l.getOccHarmIds()));
            if(ExamResultEnum.oc.getCode().equals(l.getRessult()) && StringUtils.isNotBlank(l.getOccHarmNames())) {
                l.setRessultName(l.getOccHarmNames() + "-" + l.getRessultName());
            }
        }
    }

    /**
     * Unlike the list view, age comes from the stored birthday and gender from the stored gender
     * code, not from the card. Harms are fetched both as names and as objects for the general and
     * the occupational ids. The card is decrypted last.
     */
    public CheckDataResultInfo getCheckResultInfo(Long id) {
        CheckDataResultInfo resultInfo = dao.getCheckResultInfo(id);
        if (resultInfo != null) {
            resultInfo.setAge(resultInfo.getBirthday() == null ? null : Integer.valueOf(DateUtils.getAgeByYear(resultInfo.getBirthday())));
            resultInfo.setGenderName(StaffGenderEnum.getName(resultInfo.getGender()));
            resultInfo.setHarmNames(getHarmNames(resultInfo.getHarmIds()));
            resultInfo.setRessultName(ExamResultEnum.getName(resultInfo.getRessult()));
            resultInfo.setHarms(harmFactorService.getHarmByIds(resultInfo.getHarmIds()));
            resultInfo.setOccHarms(harmFactorService.getHarmByIds(resultInfo.getOccHarmIds()));
            resultInfo.setOccHarmNames(getHarmNames(resultInfo.getOccHarmIds()));
            resultInfo.setCompanyFullAreaName(sysAreaService.getFullName(resultInfo.getCompanyAreaId(), ""));
            resultInfo.setIdCard(SpringEncryptUtils.decrypt(resultInfo.getIdCard()));
        }
        return resultInfo;
    }

    /**
     * Only a null grid short-circuits. The param goes to the mapper as given. Paging covers
     * dao.thirdOrgList, the first query in thirdOrgList.
     */
    public PageInfo<CheckListInfo> thirdOrgPage(JqGridParam gparam, PageCheckListParam param) {
        if(gparam == null) {
            return new PageInfo<>();
        }
        PageHelper.startPage(gparam.getPage(), gparam.getRows());
        List<CheckListInfo> infoList = thirdOrgList(param);

        return new PageInfo<>(infoList);
    }

    /**
     * Employers are loaded only for rows with companyType 2, with one extra query per such row.
     * These queries are not paged.
     */
    public List<CheckListInfo> thirdOrgList(PageCheckListParam param) {
        List<CheckListInfo> list = dao.thirdOrgList(param);
        if(CollectionUtils.isEmpty(list)) {
            return list;
        }
        list.forEach(l -> {
            if(l.getCompanyType() != null && l.getCompanyType() == 2) {
                l.setEmployers(dao.listEmployers(l.getId()));
            }
        });
        return list;
    }

    /**
     * Removes the check rows through the mapper with updateBy, then drops the outpack relation of
     * each id, with one remote call per id. An empty or unparsable id list does nothing.
     */
    @Transactional(readOnly = false)
    public void deleteByIds(String ids, Long updateBy) {
        List<Long> idArray = StringUtils.parseToLongList( ids,"," );
        if (idArray == null || idArray.size() == 0) {
            return;
        }
        dao.deleteByIdList(idArray, updateBy);

        //删除外包关系
        deleteOutpackRelation(idArray);
    }

    private void deleteOutpackRelation(List<Long> idArray) {
        idArray.forEach(id -> companyOutpackService.delOutpackRelation(id));
    }

    /**
     * Saves a check and, when its report state is reported, also reports it. A new check gets a
     * fresh id, a business number and fromId equal to its own id. The notifications, log, outpack
     * and recheck steps run before the child rows are rewritten. Type counts are re-read only
     * after addChildren, so they reflect the type row just written. The mirror save comes last,
     * with the counts attached.
     */
    @Transactional(readOnly = false)
    public CheckDetailInfo info(CheckDetailInfo checkDetail, List<SysFileThirdModel> thirdFiles , String companyName ) {
        if(checkDetail.getReportSate() != null && checkDetail.getReportSate() == CheckReportStateEnum.reported.getCode()) {
            checkDetail.setStatus((byte)1);
        }
        if(checkDetail.getId() == null) {
            checkDetail.setId(idworker.nextId());

            checkDetail.setNo( businessNoService.getBusinessNo(checkDetail.getCid(),
                    BusinessNoTypeEnum.HEALTHCHECK.getCode()) );
            checkDetail.setFromId(checkDetail.getId());
            checkDetail.setFromType(CoreWorkEnum.healthCheck.getValue());
            dao.addCheckDetail(checkDetail);
        } else {
            dao.updateCheckDetail(checkDetail);
        }
        if(checkDetail.getReportSate()!=null && Objects.equals(checkDetail.getReportSate(), CheckReportStateEnum.reported.getCode())){
            // The tip code comes from the previous report state, so a first report and a re-report
            // can be told apart downstream.
            byte bussinessState = CheckReportStateEnum.getSysTipCode(checkDetail.getLastReportSate());
            sysCoreWorkModuleCorrelationService.uploadedCheckByOrgan(
                    checkDetail.getId(), checkDetail.getWorkName(), bussinessState, checkDetail.getCreateBy(),
                    checkDetail.getCid());

            //记录日志
            workOperateLogService.report(checkDetail.getId(), WorkOperateLogEnum.phc.getTypeVal(),
                    checkDetail.getCreateBy(), checkDetail.getCreateByName(), companyName);

            //更新外包关系
            addOutPackRealtion(checkDetail, bussinessState);

            //添加异常复查报送
            addAbnormalReport(checkDetail);
        }
        addChildren(checkDetail, thirdFiles);
        if(checkDetail.getReportSate() != null && checkDetail.getReportSate() == CheckReportStateEnum.reported.getCode()) {
            // Calls with a null cid, so the refreshed counts come from listCheckTypeInfoByCheckId
            // without a company argument.
            CheckDetailInfo checkDetailById = getCheckDetailById(checkDetail.getId());
            checkDetail.setCheckTypeCounts(checkDetailById.getCheckTypeCounts());
        }

        phcPhysicalCheckV3221Service.saveInfo(checkDetail);

        return checkDetail;
    }

    /**
     * Runs only when isRecheck is true, and a null value counts as false. The current time is
     * passed as the report time.
     */
    private void addAbnormalReport(CheckDetailInfo checkDetail) {
        if(checkDetail.getIsRecheck() == null || !checkDetail.getIsRecheck()) {
            return;
        }
        superviseCheckAbnormalService.reportRecheckInfo(checkDetail.getId(), checkDetail.getHospital(),
                checkDetail.getCid(), new Date());
    }

    /**
     * An empty employer string does nothing. Each parsed employer id gets an outpack relation with
     * the check's cid as the belonging company and the employer as the real company. Each also
     * gets its own core-work notification, in addition to the one sent to the check owner in info.
     */
    @Transactional(readOnly = false)
    public void addOutPackRealtion(CheckDetailInfo checkDetail, byte bussinessState) {
        if(StringUtils.isEmpty(checkDetail.getEmployerId())){
            return ;
        }
        List<Long> employerIds = StringUtils.parseToLongList(checkDetail.getEmployerId());
        employerIds.forEach(e->{
            OutpackRelationDto outpackRelation = new OutpackRelationDto();
            outpackRelation.setBeLongCid(checkDetail.getCid());
            outpackRelation.setRealCid(e);
            outpackRelation.setWorkId(checkDetail.getId());
            companyOutpackService.updateOutpackRelation(outpackRelation, checkDetail.getCreateBy());
            sysCoreWorkModuleCorrelationService.uploadedCheckByOrgan(
                    checkDetail.getId(), checkDetail.getWorkName(), bussinessState, checkDetail.getCreateBy(),
                    e);
        });
    }

    /**
     * Writes the type row first and then the third info row, both keyed by the check id already
     * set in info.
     */
    private void addChildren(CheckDetailInfo checkDetail, List<SysFileThirdModel> thirdFiles) {
        addCheckType(checkDetail);
        addThirdInfo(checkDetail);
    }

    /**
     * Delete-then-insert, so after a save a check has at most one type row. A null checkTypeCount
     * leaves it with none. updateCheckDataType then stamps the chosen type onto the check's data
     * rows.
     */
    private void addCheckType(CheckDetailInfo checkDetail) {
        Long checkId = checkDetail.getId();
        dao.deleteCheckTypeByCheckId(checkId);
        CheckTypeCount checkType = checkDetail.getCheckTypeCount();
        if(checkType == null) {
            return;
        }
        checkType.setCheckId(checkId);
        checkType.setId(idworker.nextId());
        dao.addCheckType(checkType);
        dao.updateCheckDataType(checkId, checkType.getCheckType());
    }

    /**
     * The existing third info is read before it is deleted, so that a re-report can keep its first
     * report time. The row is always recreated with a new id.
     */
    private void addThirdInfo(CheckDetailInfo checkDetail) {
        Long checkId = checkDetail.getId();
        PhcPhysicalCheckThirdInfo info = dao.getCheckThirdInfoByCheckId(checkId);
        dao.deleteCheckThirdInfoByCheckId(checkId);
        if(checkDetail.getReportSate()!=null && checkDetail.getReportSate().equals(CheckReportStateEnum.reported.getCode())){
            checkDetail.setReportTime(new Date());
            // keep the original report time when the check was reported before
            if(info != null && info.getReportTime() != null) {
                checkDetail.setReportTime(info.getReportTime());
            }
        }
        checkDetail.setThirdInfoId(idworker.nextId());
        dao.addCheckThirdInfo(checkDetail);

    }

    /**
     * Ignores empty or unparsable input, and deletes the listed result rows only.
     */
    @Override
    @Transactional(readOnly = false)
    public void deleteCheckResultByIds(String ids) {
        List<Long> idArray = StringUtils.parseToLongList( ids,"," );
        if (idArray == null || idArray.size() == 0) {
            return;
        }
        dao.deleteCheckResultByIds(idArray);
    }

    /**
     * setData must run first: it decides whether the save reuses, replaces or adds rows and sets
     * the ids that addResultInfo and the mirror save rely on.
     */
    @Transactional(readOnly = false)
    public CheckDataResultInfo resultInfo(CheckDataResultInfo resultInfo) {
        setData(resultInfo);
        addResultInfo(resultInfo);

        phcPhysicalCheckV3221Service.saveResult(resultInfo);
        return resultInfo;
    }

    /**
     * A null data or result id means insert under a new id, and the new id is written back onto
     * resultInfo for the caller and the mirror save. A set id means update.
     */
    private void addResultInfo(CheckDataResultInfo resultInfo) {
        if(resultInfo.getDataId() != null) {
            dao.updateCheckData(resultInfo);
        } else {
            resultInfo.setDataId(idworker.nextId());
            dao.insertCheckData(resultInfo);
        }
        if(resultInfo.getResultId() != null) {
            dao.updateCheckDataResult(resultInfo);
        } else {
            resultInfo.setResultId(idworker.nextId());
            dao.insertCheckDataResult(resultInfo);
        }
    }

    /**
     * Copies the card into the encrypt field before queryData. With no matching rows, the staff
     * data source is set to 2. Matching rows are decrypted and compared by result group. If
     * several share the group, the last one wins, and hasOtherResult records whether any row is in
     * a different group.
     */
    private void setData(CheckDataResultInfo resultInfo) {
        resultInfo.setIdCardEncrypt(resultInfo.getIdCard());
        List<CheckDataResultInfo> existResults = dao.queryData(resultInfo);
        if(existResults == null || existResults.isEmpty()) {
            resultInfo.setStaffDataSource((byte)2);
            setStaffInfo(resultInfo);
            return;
        }
        // find an existing result of the same result group
        CheckDataResultInfo existResult = null;
        boolean hasOtherResult = false;
        for (CheckDataResultInfo r : existResults) {
            r.setIdCard(SpringEncryptUtils.decrypt(r.getIdCard()));
            if(ExamResultEnum.getGroup(r.getRessult()).equals(ExamResultEnum.getGroup(resultInfo.getRessult()))) {
                existResult = r;
            } else {
                hasOtherResult = true;
            }
        }
        if(existResult != null) {
            // For a new entry, the existing same-group ids are reused, so the save updates that
            // data and result pair instead of adding a duplicate.
            if(resultInfo.getDataId() == null) {
                resultInfo.setResultId(existResult.getResultId());
                resultInfo.setDataId(existResult.getDataId());
            } else {
                // For an edit, the old same-group result is removed. Its data row is dropped too
                // only when no result of another group still uses it.
                if(!hasOtherResult) {
                    dao.deleteByDataId(existResult.getDataId());
                }
                deleteCheckResultByIds("" + existResult.getResultId());
            }
            setStaffInfo(resultInfo);
        } else {
            // With no same-group result, the entry attaches to the first existing data row and its
            // result is inserted new. For example, an existing group A result plus a new group B
            // result share one data row.
            existResult = existResults.get(0);
            resultInfo.setDataId(existResult.getDataId());
            setStaffInfo(resultInfo);
        }
    }

    private void setStaffInfo(CheckDataResultInfo resultInfo) {
        superviseCheckThirdOrganizationImportService.setStaffInfoByQuery(resultInfo);
    }

    /**
     * Pass-through count query by area, level, year and own level.
     */
    public Integer getHcCheckNumByByAreaAndYear(Long areaId, Byte areaLevel, Integer year, Byte ownLevel) {
        return dao.getHcCheckNumByByAreaAndYear(areaId, areaLevel, year, ownLevel);
    }

    /**
     * setAreaLevel runs before startPage so its lookup does not consume the paging. Employer names
     * are loaded per row for companyType 2 rows, limited to the requested area and level.
     */
    @Override
    public PageInfo<ReportCheckListInfo> reportCheckPage(JqGridParam gparam, ReportCheckListParam param) {
        if (gparam == null){
            return new PageInfo<>();
        }
        this.setAreaLevel(param);
        PageHelper.startPage(gparam.getPage(), gparam.getRows());
        List<ReportCheckListInfo> infoList = dao.reportCheckPage(param);
        if (CollectionUtils.isEmpty(infoList)) {
            return new PageInfo<>(infoList);
        }
        infoList.forEach(x -> {
            if (x.getCompanyType() == 2) {
                x.setEmployerName(dao.listEmployersByArea(x.getId(), param.getAreaId(), param.getAreaLevel()));
            }
        });
        return new PageInfo<>(infoList);
    }

    /**
     * Same query and area-level step as reportCheckPage, without paging or employer names.
     */
    public List<ReportCheckListInfo> reportCheckList(ReportCheckListParam param) {
        this.setAreaLevel(param);
        return dao.reportCheckPage(param);
    }

    /**
     * The level is taken from the area service. When the id is null or the area is not found, any
     * areaLevel already in the param stays as given.
     */
    private void setAreaLevel(ReportCheckListParam param) {
        Long areaId = param.getAreaId();
        if(areaId == null) {
            return ;
        }
        AreaModel area = sysAreaService.getAreaById(areaId);
        if(area != null) {
            param.setAreaLevel(area.getLevel());
        }
    }

    /**
     * Drops the data row when otherResult reports null or 0 for its data id and result group, and
     * then removes the result row. The mirror delete is keyed by the data id.
     * deleteByCheckResultGroup then runs the same count-and-delete sequence.
     */
    @Transactional(readOnly = false)
    public void deleteCheckResult(CheckDataResultInfo resultInfo) {
        Integer count = dao.otherResult(resultInfo.getDataId(), ExamResultEnum.getGroup(resultInfo.getRessult()));
        if(count == null || count == 0) {
            dao.deleteByDataId(resultInfo.getDataId());
        }
        deleteCheckResultByIds("" + resultInfo.getResultId());

        phcPhysicalCheckV3221Service.deleteByCardIds("" + resultInfo.getDataId());
        deleteByCheckResultGroup(resultInfo.getDataId(), resultInfo.getResultId(), ExamResultEnum.getGroup(resultInfo.getRessult()));
    }

    /**
     * Deletes the data row only when otherResult reports null or 0 for the group, then deletes the
     * given result row.
     */
    private void deleteByCheckResultGroup(Long dataId, Long resultId, String resultGroup) {
        Integer count;
        count = dao.otherResult(dataId, resultGroup);
        if(count == null || count == 0){
            dao.deleteByDataId(dataId);
        }
        deleteCheckResultByIds("" + resultId);
    }

    /**
     * Data ids and result ids are paired by position: "11,12" with "21,22" gives (11,21) and
     * (12,22). The result list must be at least as long as the data list, or get(i) throws and the
     * transaction rolls back. The mirror delete gets the raw dataIds string.
     */
    @Transactional(readOnly = false)
    public void deleteMultiCheckData(String dataIds, String resultIds, String resultGroup) {
        List<Long> dataIdList = StringUtils.parseToLongList(dataIds);
        List<Long> resultIdList = StringUtils.parseToLongList(resultIds);
        if(dataIdList.isEmpty() || resultIdList.isEmpty()){
            return ;
        }
        for(int i=0 ;i<dataIdList.size(); i++){
            deleteByCheckResultGroup(dataIdList.get(i), resultIdList.get(i), resultGroup);
        }
        phcPhysicalCheckV3221Service.deleteByCardIds(dataIds);
    }

    /**
     * Delegates to the import service inside a writable transaction.
     */
    @Transactional(readOnly = false)
    public List<String> importData(ImportDataParam param, List<List<String>> contents) {
        return superviseCheckThirdOrganizationImportService.importData(param, contents);
    }

    /**
     * Returns null when the check id or the card is missing. Otherwise it copies the card into the
     * encrypt field and returns the mapper count.
     */
    public Integer checkIdCard(CheckDataResultInfo resultInfo) {
        if(resultInfo == null || resultInfo.getCheckId() == null || resultInfo.getIdCard() == null) {
            return null;
        }
        resultInfo.setIdCardEncrypt(resultInfo.getIdCard());
        return dao.checkIdCard(resultInfo);
    }

    /**
     * A null check id gives 0 without a query.
     */
    public Integer checkDataCount(Long checkId) {
        if(checkId == null) {
            return 0;
        }
        return dao.checkDataCount(checkId);
    }
    /**
     * The state is set to warning, with the staff attached, only on a name mismatch. Otherwise the
     * response is returned as constructed.
     */
    @Override
    public ResponseData<StaffBasicVo> checkIdCardAndName(String idCard, String name, Long cid) {
        ResponseData<StaffBasicVo> res = new ResponseData<>();
        StaffBasicVo s = getNotSameStaff(idCard, name, cid);
        if(s != null) {
            res.setState(ResponseStateEnum.warning);
            res.setResult(s);
        }
        return res;
    }

    /**
     * Only the first staff found for the card is compared, by exact, case-sensitive name equality.
     * A mismatch returns that staff with its current work name, which is "" when it has no staff
     * id. A match or no staff returns null.
     */
    @Override
    public StaffBasicVo getNotSameStaff(String idCard, String name, Long cid) {
        List<StaffBasicVo> staffs = staffInfoService.getStaffInfoByIdCard(cid, idCard);
        if(staffs == null || staffs.isEmpty()) {
            return null;
        }
        StaffBasicVo s = staffs.get(0);
        if(!name.equals(s.getStaffName())){
            String workName = s.getStaffId() != null ? staffInfoService.getStaffCurrentWorkNameByStaffId(s.getStaffId()) : "";
            s.setWorkName(workName);
            return s;
        }
        return null;
    }

    /**
     * Pass-through count of checks with the given business number.
     */
    public int getCheckCountByNo( String no ){
        return dao.getCheckCountByNo(no) ;
    }

    /**
     * Pass-through to the remote check service.
     */
    public List<HudongSysStaffInfoVo> getAllStaffInfoListByCid( Long cid ) {
        return PhcPhysicalCheckService.getAllStaffInfoListByCid(cid);
    }

    /**
     * Each row needs a name in column 0 and a card in column 1. When outputFlg is set, column 2
     * must name a known company: that company's id and name replace the defaults for the row, and
     * rows with an unknown company are skipped. The response turns to warning only when some row's
     * name differs from the stored staff.
     */
    public ResponseData<List<StaffBasicVo>> importDataCheck(ImportDataParam param, List<List<String>> contents) {
        ResponseData<List<StaffBasicVo>> data = new ResponseData<List<StaffBasicVo>>();
        if(contents.isEmpty()){
            return data ;
        }
        List<StaffBasicVo> result = new ArrayList<>();
        CompanyBaseInfoModel wCompany = companyProvideByHSEService.getCompanyById(param.getCid());
        String wCompanyName = null;
        if (wCompany!=null){
            wCompanyName = wCompany.getName();
        }
        for (List<String> content : contents) {
            if(content == null || content.size() < 2) {
                continue;
            }
            String staffName = content.get(0);
            String idCard = content.get(1);
            if(StringUtils.isEmpty(staffName) || StringUtils.isEmpty(idCard)) {
                continue;
            }
            Long cid = param.getCid();
            if(param.getOutputFlg()) {
                if(content.size() < 3) {
                    continue;
                }
                CompanyBaseInfoModel companyBaseInfoModel = companyProvideByHSEService.getByName(content.get(2));
                if(companyBaseInfoModel == null || companyBaseInfoModel.getId() == null) {
                    continue;
                }
                cid = companyBaseInfoModel.getId();
                wCompanyName = companyBaseInfoModel.getName();
            }
            StaffBasicVo s = getNotSameStaff(idCard, staffName, cid);
            if(s != null) {
                s.setCompanyName(wCompanyName);
                result.add(s);
            }
        }
        if(!result.isEmpty()){
            data.setState(ResponseStateEnum.warning) ;
            data.setResult(result);
        }
        return data;
    }

    /**
     * Returns a reported check to its organization. The back log is written first, then the check
     * is marked back, and the third info and count info states are set to feedback. Only the
     * owning company is notified, using the reported state's tip code.
     */
    @Transactional(readOnly = false)
    public void backToThirdOrg(WorkOperateLog log) {
        if(log == null || log.getWorkId() == null) {
            return ;
        }
        CheckDetailInfo detail = dao.getBasicById(log.getWorkId());
        if(detail == null) {
            return ;
        }
        //记录日志
        workOperateLogService.back(log.getWorkId(), log.getWorkModule(), log.getReason(),
                log.getCreateBy(), log.getOperater(), log.getCompanyName());
        dao.back(log.getWorkId(), log.getCreateBy());
        dao.updateThirdInfoState(log.getWorkId(), CheckReportStateEnum.feedback.getCode(),
                log.getCreateBy());
        dao.updateCheckCountInfoState(log.getWorkId(), CheckReportStateEnum.feedback.getCode());
        sysCoreWorkModuleCorrelationService.uploadedCheckByOrgan(
                log.getWorkId(), detail.getWorkName(), CheckReportStateEnum.reported.getSysTipCode(),
                log.getCreateBy(), detail.getCid());
    }

    /**
     * Passes null as the second argument of addHuadongStaffInfo.
     */
    @Transactional(readOnly = false)
    public HudongSysStaffInfoVo addHuadongStaffInfo(String realName, String idCard, Long loginStaffId,
                                                    Long cid) {
        return staffInfoService.addHuadongStaffInfo(realName, null, idCard, loginStaffId, cid);
    }

    /**
     * Pass-through lookup of one data row by company, check, staff and check type.
     */
    public PhcPhysicalCheckData getPhcPhysicalCheckDataByCheckIdAndStaffIdAndCheckType(Long cid, Long checkId, Long staffId, Byte checkType) {
        return phcPhysicalCheckDataService.getPhcPhysicalCheckDataByCheckIdAndStaffIdAndCheckType(
                cid,checkId,staffId,checkType);
    }

    /**
     * Delegates to the data service, which receives the login staff and the company.
     */
    @Transactional(readOnly = false)
    public PhcPhysicalCheckData addPhcPhysicalCheckData(PhcPhysicalCheckData ppcd,Long loginStaffId, Long cid) {
        return phcPhysicalCheckDataService.add(ppcd, loginStaffId, cid);
    }

    /**
     * Inserts the given entity as is. Unlike info, no id or business number is assigned here.
     */
    @Transactional(readOnly = false)
    public void addPhcPhysicalCheck(PhcPhysicalCheck check) {
        dao.addPhcPhysicalCheck(check);
    }

    /**
     * Inserts the given third info as is, without the report-time carry-over done in addThirdInfo.
     */
    @Transactional(readOnly = false)
    public void addPhcPhysicalCheckThirdInfo(PhcPhysicalCheckThirdInfo thirdInfo) {
        dao.addPhcPhysicalCheckThirdInfo(thirdInfo);
    }

    /**
     * Inserts the given type row without deleting earlier ones, unlike addCheckType.
     */
    @Transactional(readOnly = false)
    public void addPhcPhysicalCheckType(PhcPhysicalCheckType checkType) {
        dao.addPhcPhysicalCheckType(checkType);
    }

    /**
     * Inserts the given result row as is, without the group matching done in setData.
     */
    @Transactional(readOnly = false)
    public void addPhcPhysicalCheckDataResult(PhcPhysicalCheckDataResult result) {
        dao.addPhcPhysicalCheckDataResult(result);
    }

}
