/*
 * Stores and reads physical health check records, each with its check types, files, reports,
 * per-staff data rows and exam results, and works out the statistics and staff recommendation
 * lists built on them. Writes save the check first and then push it to the child services that
 * sync types, files, reports, suspected diseases and business links. Listing and statistics
 * methods install a data scope through DataScopeHelper before the mapper query. Paged methods call
 * PageHelper.startPage just before the mapper query it should page. Spreadsheet import and the
 * on-job, pre-job and leave recommendation lists keep state across rows, such as results already
 * imported and staff on the ignored list.
 */
package cn.belrilia.modules.health.service.work.impl.check;

import cn.hutool.core.collection.CollectionUtil;
import cn.belrilia.common.framework.enums.BusinessNoTypeEnum;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.jqgrid.ParamSeachFieldVO;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.framework.service.datascope.DataScopeHelper;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.modules.common.model.PageParamModel;
import cn.belrilia.modules.datacentre.provider.system.riskFactors.IHarmFactorService;
import cn.belrilia.modules.health.dao.work.check.PhcPhysicalCheckMapper;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.entity.base.staff.vo.HarmWorkStaffInfoVo;
import cn.belrilia.modules.health.entity.base.staff.vo.HealthCheckStaffInfoQuery;
import cn.belrilia.modules.health.entity.base.staff.vo.HealthCheckStaffInfoVo;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffBasicVo;
import cn.belrilia.modules.health.entity.datascope.DataScope;
import cn.belrilia.modules.health.entity.standard.L081OccupationalRiskFactorsList;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheck;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckData;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckDataResult;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckFile;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckRecommendIgnored;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckType;
import cn.belrilia.modules.health.entity.work.check.vo.HHealthCheckInfo;
import cn.belrilia.modules.health.entity.work.check.vo.HHealthCheckParam;
import cn.belrilia.modules.health.entity.work.check.vo.HudongSysStaffInfoVo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDieaserReportInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckLastCheckTime;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckParam;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckQuery;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckResultCount;
import cn.belrilia.modules.health.entity.work.check.vo.PhcYearCheckInfo;
import cn.belrilia.modules.health.entity.work.check.vo.StaffCheckCountParam;
import cn.belrilia.modules.health.entity.work.check.vo.StaffCheckCountResult;
import cn.belrilia.modules.health.entity.work.check.vo.count.CheckTypeCount;
import cn.belrilia.modules.health.entity.work.check.vo.count.CheckTypeInfo;
import cn.belrilia.modules.health.entity.work.planyear.vo.PlanYearSyncSO;
import cn.belrilia.modules.health.enums.check.CheckSourceEnum;
import cn.belrilia.modules.health.enums.check.CheckTypeEnum;
import cn.belrilia.modules.health.enums.check.DealTypeEnum;
import cn.belrilia.modules.health.enums.check.DiagnosedTypeEnum;
import cn.belrilia.modules.health.enums.check.ExamResultEnum;
import cn.belrilia.modules.health.enums.staff.StaffGenderEnum;
import cn.belrilia.modules.health.enums.staff.StaffWorkStatusEnum;
import cn.belrilia.modules.health.enums.sys.coreWork.CoreWorkEnum;
import cn.belrilia.modules.health.model.HHealthCheckConclusionModel;
import cn.belrilia.modules.health.model.HHealthCheckModel;
import cn.belrilia.modules.health.pojo.HealthCheckArchiveFileVo;
import cn.belrilia.modules.health.pojo.HealthCheckArchiveStaffGroup;
import cn.belrilia.modules.health.pojo.HealthCheckArchiveStaffInfo;
import cn.belrilia.modules.health.service.base.IBusinessNoService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.standard.IL081occupationalRiskFactorsListService;
import cn.belrilia.modules.health.service.sys.ISysCoreWorkModuleCorrelationService;
import cn.belrilia.modules.health.service.work.check.IPhcDiseaserReportService;
import cn.belrilia.modules.health.service.work.check.IPhcOccupationalDiseaserService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckDataResultService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckDataService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckFileService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckRecommendIgnoredService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckThirdInfoService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckTypeService;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkService;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrganization;
import cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrgQualificationService;
import cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrganizationService;
import cn.belrilia.modules.health.vo.work.check.CheckTipQuery;
import cn.belrilia.modules.health.vo.work.check.CheckWorkIdVO;
import cn.belrilia.modules.health.vo.work.judge.PhcCheckInfo;
import cn.belrilia.services.wanda.api.entity.WandaDeclare;
import cn.belrilia.services.wanda.api.service.IWandaDeclareService;
import cn.belrilia.util.common.JsonUtils;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import javax.cn.belrilia.modules.health.exception.HealthException;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

import tk.mybatis.mapper.entity.Example;

/**
 * Every method runs in a read-only transaction by default; methods that write override this with
 * readOnly = false, and a new writing method needs the same override.
 */
@Transactional(readOnly = true)
@DubboService
public class PhcPhysicalCheckServiceImpl extends BaseServiceImpl<PhcPhysicalCheckMapper, PhcPhysicalCheck> implements
        IPhcPhysicalCheckService {

    @Autowired
    IBusinessNoService businessNoService;

    /**
     * Syncs the check type rows of a saved check; used by insertOrUpdate and syncAddPlanYearByBL.
     */
    @Autowired
    IPhcPhysicalCheckTypeService checkTypeService;

    /**
     * Syncs and loads attachment rows keyed by the check id.
     */
    @Autowired
    IPhcPhysicalCheckFileService fileService;

    @Autowired
    IPhcDiseaserReportService reportService;

    @Autowired
    IPhcOccupationalDiseaserService diseaserService;

    /**
     * Manages the per-staff data rows of a check; the spreadsheet import creates new rows through
     * it.
     */
    @Autowired
    IPhcPhysicalCheckDataService dataService;

    /**
     * Manages exam result rows under the data rows: import writes and deletes them, cancelByIds
     * removes disease rows, setResultNum counts them.
     */
    @Autowired
    IPhcPhysicalCheckDataResultService resultService;

    @Autowired
    IStaffInfoService staffService;

    @Autowired
    ISysCoreWorkModuleCorrelationService sysService;

    @Autowired
    IHarmfactorWorkService harmfactorWorkService;

    @Autowired
    IPhcPhysicalCheckRecommendIgnoredService ignoredService;

    @Autowired
    IPhcPhysicalCheckThirdInfoService thirdInfoService;

    /**
     * Remote service pinned to version 1.0.0 that turns comma-separated harm factor ids into names
     * and back, and returns the full id-to-name map.
     */
    @DubboReference(version = "1.0.0")
    IHarmFactorService harmFactorService;

    /**
     * Used only by setOrgName to turn hospital ids into organisation names.
     */
    @DubboReference
    private IThirdOrganizationService thirdOrganizationService;

    /**
     * Used only to fetch the qualification file ids of the hospitals used in a year.
     */
    @DubboReference
    IThirdOrgQualificationService thirdOrgQualificationService;

    /**
     * Used only by setDiseaseNames to look up occupational disease text by risk factor id.
     */
    @Autowired
    private IL081occupationalRiskFactorsListService l081occupationalRiskFactorsListService;

    /**
     * Used only by getLastOneWandaDeclareByCid, which passes its call straight through.
     */
    @DubboReference
    private IWandaDeclareService wandaDeclareService;

    /**
     * Page size is fixed at 10. startPage binds to the next mapper query on this thread, which
     * here is the list query inside listDetails.
     */
    public PageInfo<PhcPhysicalCheck> getListByQuery(int pageIndex, PhcPhysicalCheckParam check) {
        PageHelper.startPage(pageIndex, 10);
        List<PhcPhysicalCheck> list = listDetails(check);
        return new PageInfo<PhcPhysicalCheck>(list);
    }

    /**
     * A null id returns an empty entity, not null, while an unknown id returns null from the
     * mapper. setFiles and the count step both tolerate that null.
     */
    public PhcPhysicalCheck getDetailById(Long id) {
        if (id == null) {
            return new PhcPhysicalCheck();
        }
        PhcPhysicalCheck data = dao.getDetailById(id);
        if (data != null) {
            // The stored manager name is decrypted first. When a manager id is present it is then
            // replaced by the staff service's name, which also covers deleted staff.
            data.setManagerName(SpringEncryptUtils.decrypt(data.getManagerName()));
            if (data.getManager() != null) {
                data.setManagerName(staffService.getStaffNameIncludeDelStatusByStaffId(data.getManager()));
            }
            if (data.getHospital() != null) {
            }
            // Third-party info is loaded only for checks whose source equals the third-party
            // source code.
            if (data.getSource() != null && data.getSource() == CheckSourceEnum.third.getCode()) {
                data.setThirdInfo(thirdInfoService.getByCheckId(data.getId()));
            }
        }
        setFiles(data);
        if (data != null) {
            // The counts are keyed by the id argument, which for a found record equals
            // data.getId().
            data.setCheckTypeCounts(getCheckTypeCounts(id));
        }
        return data;
    }

    /**
     * Groups the staff rows of one check by check type string into one CheckTypeCount each. The
     * first row of a type seeds the project, file, needChecks and display-name fields, and later
     * rows only add staff ids and harm ids. Example: rows (type "1", harm 5, staff 7, female, so)
     * and (type "1", harm 6, staff 8, male, recheck) give one count with harm id text ",5,6",
     * staff 7 in the women and so lists, and staff 8 in the men and recheck lists. Returns an
     * empty list, never null, when the check has no rows.
     */
    private List<CheckTypeCount> getCheckTypeCounts(Long checkId) {
        List<CheckTypeCount> counts = new ArrayList<>();
        List<CheckTypeInfo> infos = dao.listCheckTypeInfoByCheckId(checkId);
        if (CollectionUtils.isEmpty(infos)) {
            return counts;
        }
        Map<String, CheckTypeCount> countMap = new HashMap<>();
        for (CheckTypeInfo info : infos) {
            // Rows with no check type cannot be grouped and are skipped entirely, including their
            // harm ids.
            if (info == null || info.getCheckType() == null) {
                continue;
            }
            String checkType = info.getCheckType();
            CheckTypeCount count = countMap.get(checkType);
            if (count == null) {
                count = new CheckTypeCount();
                count.setCheckType(checkType);
                count.setCheckProjects(info.getCheckProjects());
                count.setCheckReportFileIds(info.getCheckReportFileIds());
                count.setOtherFileIds(info.getOtherFileIds());
                count.setNeedChecks(info.getNeedChecks());
                count.setCheckTypeName(CheckTypeEnum.getThirdOrgName(checkType));
            }

            //收集危害因素id（名称后面再处理）
            count.setHarmIds((count.getHarmIds() == null ? "" : count.getHarmIds()) + (info.getHarmFactor() == null ? "" : ("," + info.getHarmFactor())));
            // Harm ids have already been appended above even when the staff id is null. The gender
            // and result lists below receive staffId as is.
            Long staffId = info.getStaffId();
            String examResult = info.getExamResult();
            if (staffId != null) {
                count.getCheckStaffIds().add(staffId);
            }
            Integer gender = info.getGender();
            if (gender != null && gender == StaffGenderEnum.FEMALE.getValue()) {
                count.getWomenStaffIds().add(staffId);
            } else if (gender != null && gender == StaffGenderEnum.MALE.getValue()) {
                count.getManStaffIds().add(staffId);
            }
            // Each row goes into at most one of the four result lists. Rows with any other result
            // code, or none, are counted only in the staff and gender lists.
            if (ExamResultEnum.so.getCode().equals(examResult)) {
                count.getSdStaffIds().add(staffId);
            } else if (ExamResultEnum.oc.getCode().equals(examResult)) {
                count.getOcStaffIds().add(staffId);
            } else if (ExamResultEnum.recheck.getCode().equals(examResult)) {
                count.getRecheckStaffIds().add(staffId);
            } else if (ExamResultEnum.mis.getCode().equals(examResult)) {
                count.getMissingStaffIds().add(staffId);
            }
            // Putting the count back on every pass is what stores a newly created count. Putting
            // an existing one back again changes nothing.
            countMap.put(checkType, count);
        }

        // countMap is a HashMap, so the order of the returned list is not defined. Callers that
        // take the first element get an arbitrary type.
        for (Map.Entry<String, CheckTypeCount> map : countMap.entrySet()) {
            CheckTypeCount count = map.getValue();
            // One remote lookup per check type resolves the whole accumulated id text, leading
            // comma included, into names.
            count.setHarmNames(harmFactorService.getHarmNames(count.getHarmIds()));
            counts.add(count);
        }

        return counts;
    }

    /**
     * Only files of type 1 are attached, to reportFiles. Every other file type is loaded and then
     * dropped.
     */
    private void setFiles(PhcPhysicalCheck data) {
        if (data == null || data.getId() == null) {
            return;
        }
        List<PhcPhysicalCheckFile> allFiles = fileService.getFilesByPid(data.getId());
        if (allFiles == null || allFiles.size() == 0) {
            return;
        }
        for (PhcPhysicalCheckFile file : allFiles) {
            switch (file.getFileType()) {
                //检查报告
                case 1:
                    data.getReportFiles().add(file);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Stamps audit fields, inserts a record without an id or updates one that has an id, then
     * syncs children in a fixed order. The child calls need the id that add assigns, which is why
     * data is reassigned from add's return value. Types, files and reports are synced first. Next
     * the check's data rows are removed through deleteByCheck, and suspected disease rows are
     * added when status is 1. The business link update runs last. A null argument is returned
     * unchanged and nothing is written.
     */
    @Override
    @Transactional(readOnly = false)
    public PhcPhysicalCheck insertOrUpdate(PhcPhysicalCheck data, Long cid, Long staffId) {
        if (data == null) {
            return data;
        }
        data.setCid(cid);
        data.setUpdateBy(staffId);
        data.setUpdateDate(new Date());
        if (data.getId() == null) {
            data.setCreateBy(staffId);
            data.setCreateDate(new Date());
            data.setIsValid(true);
            // createBy, createDate and isValid are set only on insert. An update keeps the stored
            // values unless the caller's object carries others, since updateById writes the object
            // as given.
            data = add(data, staffId, cid);
        } else {
            dao.updateById(data);
        }

        checkTypeService.updateTypesByParent(data);
        fileService.updateFilesByParent(data);
        reportService.addReportByCheck(data);

        // deleteByCheck runs before addSuspectedDiseasers, so the disease step works on the check
        // after the data rows are removed.
        dataService.deleteByCheck(data);
        addSuspectedDiseasers(data);
        updateTip(data, cid, staffId);

        return data;
    }

    /**
     * Saves the record the same way as insertOrUpdate but syncs only files. Types, reports, data
     * rows, suspected diseases and business links stay as they are.
     */
    @Transactional(readOnly = false)
    public PhcPhysicalCheck finishedInfo(PhcPhysicalCheck data, Long cid, Long staffId) {
        if (data == null) {
            return data;
        }
        data.setCid(cid);
        data.setUpdateBy(staffId);
        data.setUpdateDate(new Date());
        if (data.getId() == null) {
            data.setCreateBy(staffId);
            data.setCreateDate(new Date());
            data.setIsValid(true);
            data = add(data, staffId, cid);
        } else {
            dao.updateById(data);
        }

        fileService.updateFilesByParent(data);
        return data;
    }

    /**
     * Suspected disease rows are generated only when status is exactly 1. A null status or any
     * other value does nothing.
     */
    private void addSuspectedDiseasers(PhcPhysicalCheck data) {
        if (data.getStatus() == null) {
            return;
        }
        if (data.getStatus().byteValue() == 1) {
            resultService.addSuspectedDiseasersByCheckId(data.getId());
        }
    }

    /**
     * Needs both status and fromType. Status 0 opens the business link from the source module to
     * the health check module, and status 1 completes it, both carrying fromId as a one-element
     * array. Any other status, such as the 2 written by cancelByIds, leaves links untouched.
     */
    private void updateTip(PhcPhysicalCheck data, Long cid, Long staffId) {
        if (data.getStatus() == null) {
            return;
        }
        if (data.getFromType() == null) {
            return;
        }
        CoreWorkEnum desCoreWork = CoreWorkEnum.healthCheck;
        CoreWorkEnum sourceCoreWork = CoreWorkEnum.getCoreWorkEnum(data.getFromType());
        if (data.getStatus().byteValue() == 0) {
            sysService.businessStart(desCoreWork, sourceCoreWork, data.getId(), staffId, cid, new Long[]{data.getFromId()});
        } else if (data.getStatus().byteValue() == 1) {
            sysService.businessComplete(desCoreWork, sourceCoreWork, data.getId(), staffId, cid, new Long[]{data.getFromId()});
        }
    }

    /**
     * Soft-deletes checks. The comma-separated ids are re-selected with a cid filter so ids of
     * other companies drop out, isValid is set to false with a selective update, and then each
     * surviving id is unlinked from business tracking. Example: "3,4,9" where 9 belongs to another
     * cid flags and unlinks only 3 and 4. An empty or unparsable id list returns at once.
     */
    @Transactional(readOnly = false)
    public void deleteByIds(String ids, Long updateBy, Long cid) {
        List<Long> idArray = StringUtils.parseToLongList(ids, ",");
        if (idArray == null || idArray.size() == 0) {
            return;
        }
        Example example = new Example(PhcPhysicalCheck.class);
        example.createCriteria().andIn("id", idArray).andEqualTo("cid", cid);
        // Replaces the requested ids with those that actually match id and cid. The same example
        // then drives the update, so both steps cover the same rows.
        idArray = listIdsByExample(example);
        if (idArray.isEmpty()) {
            return;
        }
        PhcPhysicalCheck data = new PhcPhysicalCheck();
        data.setIsValid(false);
        data.setUpdateDate(new Date());
        data.setUpdateBy(updateBy);
        // updateByExampleSelective writes only the non-null fields set here: isValid, updateDate
        // and updateBy.
        dao.updateByExampleSelective(data, example);

        for (Long id : idArray) {
            sysService.businessDelete(CoreWorkEnum.healthCheck, id, updateBy, cid);
        }
    }

    /**
     * Report listing under the health-check data scope on phc_physical_check. For each row it
     * decrypts the manager name and runs one more query for confirmation counts. Count rows with
     * check type 0, 1 and 2 fill notViewNum, unconfirmedNum and signedNum. Other types, or a null
     * type, are skipped, and counts that are absent leave the entity's own values.
     */
    private List<PhcPhysicalCheck> listReportData(PhcPhysicalCheckParam data) {
        DataScopeHelper.startDataScope("healthCheck", "phc_physical_check");
        // The raw keyword is copied into the encrypted-keyword field, so the mapper can match it
        // against encrypted columns as well as plain ones.
        data.setKeywordEncrypt(data.getKeyword());
        List<PhcPhysicalCheck> list = dao.listReportData(data);
        if (list != null) {
            for (PhcPhysicalCheck check : list) {
                check.setManagerName(SpringEncryptUtils.decrypt(check.getManagerName()));
                // This is one extra query per listed check, so the cost grows with the page size.
                // checkStaffNum and queryCheckList call this through getReportPage with an
                // unlimited page.
                List<PhcPhysicalCheckResultCount> confirmation = dao.getConfirmationByCheckId(check.getId());
                if (confirmation == null) {
                    continue;
                }
                for (PhcPhysicalCheckResultCount con : confirmation) {
                    if (con.getCheckType() == null) {
                        continue;
                    }
                    if (con.getCheckType() == 0) {
                        check.setNotViewNum(con.getTotal());
                    } else if (con.getCheckType() == 1) {
                        check.setUnconfirmedNum(con.getTotal());
                    } else if (con.getCheckType() == 2) {
                        check.setSignedNum(con.getTotal());
                    }
                }
            }
        }
        return list;
    }

    @Override
    public List<PhcPhysicalCheck> listDetails(PhcPhysicalCheckParam data) {
        DataScopeHelper.startDataScope("healthCheck", "phc_physical_check");
        data.setKeywordEncrypt(data.getKeyword());
        List<PhcPhysicalCheck> list = dao.getListByQuery(data);
        if (list == null || list.isEmpty()) {
            return list;
        }
        for (PhcPhysicalCheck l : list) {
            l.setManagerName(SpringEncryptUtils.decrypt(l.getManagerName()));
            if (l.getManager() == null) {
                continue;
            }
            l.setManagerName(staffService.getStaffNameIncludeDelStatusByStaffId(l.getManager()));

        }
        return list;
    }


    /**
     * A null grid parameter gives an empty page. The sort is written into param before startPage
     * so that startPage still binds to the list query.
     */
    public PageInfo<PhcPhysicalCheck> getList(JqGridParam gparam, PhcPhysicalCheckParam param) {
        if (gparam == null) {
            return new PageInfo<>();
        }
        setOrder(gparam, param);
        PageHelper.startPage(gparam.getPage(), gparam.getRows());
        return new PageInfo<>(listDetails(param));
    }

    /**
     * Same as getList but over the report query with confirmation counts. Internal callers pass
     * rows = Integer.MAX_VALUE to fetch every record as one page.
     */
    public PageInfo<PhcPhysicalCheck> getReportPage(JqGridParam gparam, PhcPhysicalCheckParam param) {
        if (gparam == null) {
            return new PageInfo<>();
        }
        setOrder(gparam, param);
        PageHelper.startPage(gparam.getPage(), gparam.getRows());
        return new PageInfo<>(listReportData(param));
    }

    /**
     * Returns 0 without querying when there is no company id.
     */
    public Integer getReportNum(PhcPhysicalCheckParam param) {
        if (param == null || param.getCid() == null) {
            return 0;
        }
        return dao.getReportNum(param);
    }

    /**
     * Builds year -> (key -> number). Inside each year the check type codes map to their
     * needChecks, and the year itself as text maps to the sum of needChecks for that year.
     * Example: rows (Y, "1", 10) and (Y, "2", 4) give {"1": 10, "2": 4, "Y": 14}. If one type
     * appears twice in a year, its entry keeps the last value while the total adds both.
     */
    public Map<Integer, Map<String, Integer>> getCheckTypeNum(PhcPhysicalCheckParam param) {
        Map<Integer, Map<String, Integer>> map = new HashMap<>();
        if (param == null || param.getCid() == null) {
            return map;
        }
        List<CheckTypeInfo> list = dao.getCheckTypeNum(param);
        if (list != null) {
            for (CheckTypeInfo info : list) {
                Map<String, Integer> yearMap = map.get(info.getCheckYear());
                if (yearMap == null) {
                    yearMap = new HashMap<>();
                }
                yearMap.put(info.getCheckType(), info.getNeedChecks());

                // The year total shares the inner map with check type codes, told apart only by
                // their text.
                String year = info.getCheckYear().toString();
                Integer total = yearMap.get(year);
                if (total == null) {
                    total = info.getNeedChecks();
                } else {
                    total += info.getNeedChecks();
                }
                yearMap.put(year, total);

                map.put(info.getCheckYear(), yearMap);
            }
        }

        return map;
    }

    /**
     * Only four sidx values map to fixed column expressions. Any other value, including null,
     * leaves param's order as it was, so untrusted column text never reaches the SQL here.
     */
    private void setOrder(JqGridParam gparam, PhcPhysicalCheckParam param) {
        String sord = safeSord(gparam.getSord());
        if ("checkDate".equals(gparam.getSidx())) {
            param.setOrder("c.begin_time " + sord);
        } else if ("workName".equals(gparam.getSidx())) {
            param.setOrder("c.work_name " + sord);
        } else if ("managerName".equals(gparam.getSidx())) {
            param.setOrder("b.real_name " + sord);
        } else if ("updateDate".equals(gparam.getSidx())) {
            param.setOrder("c.update_date " + sord);
        }
    }

    // 排序方向只允许 asc / desc
    private String safeSord(String sord) {
        // equalsIgnoreCase is false for null, so a missing or unknown direction becomes "asc".
        // "DESC" becomes "desc".
        return "desc".equalsIgnoreCase(sord) ? "desc" : "asc";
    }

    /**
     * Yearly statistics for one company. Returns params unchanged when year or cid is missing. Two
     * disease counts come first: all suspected diseasers, then diagnosed ones after diagnosedType
     * is set on params. The check result rows are then tallied into per-result counts, distinct
     * staff, distinct check/type/staff combinations, distinct checks and newly suspected staff.
     * Every number is written back onto the params object, which is also the return value.
     */
    public PhcYearCheckInfo countYearCheckInfo(PhcYearCheckInfo params) {
        if (params == null || params.getYear() == null || params.getCid() == null) {
            return params;
        }
        DataScopeHelper.startDataScope("healthCheck", "phc_occupational_diseaser");

        // The scope object installed by startDataScope is kept so its main table can be renamed
        // and reinstalled before each later query.
        DataScope dataScope = DataScopeHelper.getDataScope();
        params.setDiseasers(diseaserService.countYearDiseasers(params));
        dataScope.setMainTableName("phc_occupational_diseaser");
        DataScopeHelper.setDataScope(dataScope);
        // diagnosedType stays set on params, so the check query below also receives it.
        params.setDiagnosedType(DiagnosedTypeEnum.diagnosed.getCode());
        params.setDiagnoseDiseasers(diseaserService.countYearDiseasers(params));

        // The check query reads phc_physical_check, so the same scope is reinstalled with that
        // main table.
        dataScope.setMainTableName("phc_physical_check");
        DataScopeHelper.setDataScope(dataScope);

        List<PhcDieaserReportInfo> results = dao.countYearCheckInfo(params);
        if (results == null || results.size() == 0) {
            return params;
        }
        // checkIds takes every row, including rows without a staff id, which are added before the
        // null check. The other sets take only rows that have a staff id.
        Set<Long> checkIds = new HashSet<>();
        Map<String, Set<String>> resultMap = new HashMap<>();
        Set<String> staffChecks = new HashSet<>();
        Set<Long> staffs = new HashSet<>();
        Set<Long> sos = new HashSet<>();
        Set<Long> diagnoseDiseaser = new HashSet<>();
        int resultCount = 0;

        for (PhcDieaserReportInfo result : results) {
            Long checkId = result.getCheckId();
            checkIds.add(checkId);

            Byte checkType = result.getCheckType();
            Long staffId = result.getStaffId();
            if (staffId == null) {
                continue;
            }
            // A null exam result becomes the text "null" and is stored under that key, so it still
            // adds to resultCount below.
            String examResult = String.valueOf(result.getExamResult());

            // One combination key per check, type and staff, for example check 12, type 1, staff 7
            // gives "12_1_7". A staff seen in two checks, or in two types of one check, counts
            // twice in checkStaffs but once in checkCount.
            String staffCheck = checkId + "_" + checkType + "_" + staffId;
            //影响的总人数和人员列表
            staffs.add(staffId);
            staffChecks.add(staffCheck);

            //统计检查结果
            Set<String> examResultSet = resultMap.get(examResult) == null ? new HashSet<>() : resultMap.get(examResult);
            examResultSet.add(staffCheck);
            resultMap.put(examResult, examResultSet);

            // Only suspected (so) rows go on to the newly-suspected and diagnosed tallies.
            if (!ExamResultEnum.so.getCode().equals(examResult)) {
                continue;
            }
            Date beginTime = result.getBeginTime();
            if (beginTime != null) {
                //检查开始时间为当前年的计入新增人数
                if (DateUtils.getYear(beginTime) == DateUtils.getThisYear() && ExamResultEnum.so.getCode().equals(examResult)) {
                    sos.add(staffId);
                }
            }

            //当前人员已诊断
            if (result.getIsFinish() != null && result.getIsFinish() && result.getIsDisease() != null && result.getIsDisease()) {
                diagnoseDiseaser.add(staffId);
            }
        }

        //设置各检查结果的人数
        for (Map.Entry<String, Set<String>> entry : resultMap.entrySet()) {
            Set<String> value = entry.getValue();
            String key = entry.getKey();
            int valueCount = value == null ? 0 : value.size();
            resultCount += valueCount;
            if (ExamResultEnum.noraml.getCode().equals(key)) {
                params.setNormal(valueCount);
            } else if (ExamResultEnum.recheck.getCode().equals(key)) {
                params.setRecheck(valueCount);
            } else if (ExamResultEnum.so.getCode().equals(key)) {
                params.setSd(valueCount);
            } else if (ExamResultEnum.oc.getCode().equals(key)) {
                params.setOc(valueCount);
            } else if (ExamResultEnum.other.getCode().equals(key)) {
                params.setOther(valueCount);
            } else if (ExamResultEnum.mis.getCode().equals(key)) {
                params.setMissing(valueCount);
            }
        }
        // newSd counts distinct so staff whose check began in the current calendar year.
        // checkTimes is the number of distinct check ids in the result.
        params.setNewSd(sos.size());
        params.setCheckCount(staffs.size());
        params.setCheckStaffs(staffChecks.size());
        params.setResultCount(resultCount);
        params.setCheckTimes(checkIds.size());

        return params;
    }

    @Transactional(readOnly = false)
    public List<String> importCheckResult(List<List<String>> contents, PhcPhysicalCheckQuery param, Long cid, Long createBy) {
        List<String> checkResults = new ArrayList<>();
        if (contents == null || contents.size() == 0) {
            checkResults.add("excel中没有数据导入");
            return checkResults;
        }
        // Without the check id and check type no data row can be found or created, so the import
        // stops with an error message.
        if (param == null || param.getCheckId() == null || param.getCheckType() == null) {
            checkResults.add("参数有误，请刷新重试");
            return checkResults;
        }
        Map<String, List<PhcPhysicalCheckData>> checkDatas = getCheckDataByCheck(param);
        List<Long> normalStaffIds = getNormalStaffIdsByCheckId(param);
        // Maps each staff id to the result codes already recorded for that staff during this
        // import run. It starts empty on every call.
        Map<Long, Set<Byte>> staffIdAndResults = new HashMap<>();
        //记录本次循环导入的数据
        Map<String, PhcPhysicalCheckData> importData = new HashMap<>();
        for (List<String> content : contents) {
            String importResult = setResult(checkDatas, content, normalStaffIds, staffIdAndResults, param, createBy, cid, importData);
            if (StringUtils.isNotEmpty(importResult)) {
                checkResults.add(importResult);
            }
        }
        if (checkResults.size() == 0) {
            checkResults.add("导入成功");
        }
        return checkResults;
    }

    /**
     * Finds the data row for a name. With exactly one row of that name it is taken without
     * comparing the id card. With several, the one whose id card matches is taken. Otherwise the
     * staff service is asked by cid, name, id card, work name and harm ids. When that returns a
     * staff, a new unsaved data row is built and joined to the check and type; when it returns
     * null, so does this method.
     */
    private PhcPhysicalCheckData getCheckData(Map<String, List<PhcPhysicalCheckData>> dataMap, String name, String idCard,
                                              PhcPhysicalCheckQuery param, Long cid, String workName, String harmIds) {
        List<PhcPhysicalCheckData> datas = dataMap.get(name);
        PhcPhysicalCheckData data = null;
        if (datas != null && datas.size() == 1) {
            data = datas.get(0);
        } else if (datas != null && datas.size() > 1) {
            for (PhcPhysicalCheckData d : datas) {
                // idCard is never null here because setResult passes a trimmed cell or "". If no
                // row with that name matches the id card, the code falls through to the staff
                // lookup.
                if (idCard.equals(d.getIdCard())) {
                    data = d;
                    break;
                }
            }
        }

        if (data == null) {
            StaffBasicVo staffBasicVo = staffService.getOrAddStaffInfoByQuery(cid, name, idCard,
                    workName, harmIds, null);
            if (staffBasicVo == null) {
                return null;
            }
            // The new row has no id. setResult persists it before any result refers to it.
            data = new PhcPhysicalCheckData();
            data.setStaffId(staffBasicVo.getStaffId());
            data.setStaffName(staffBasicVo.getStaffName());
            data.setStaffWorkNo(staffBasicVo.getWorkNo());
            data.setStaffDeptId(staffBasicVo.getDeptId());
            data.setStaffDeptName(staffBasicVo.getDeptName());
            data.setStaffWorkId(staffBasicVo.getWorkId());
            data.setStaffWorkName(staffBasicVo.getWorkName());

            data.setCheckId(param.getCheckId());
            data.setCheckType(param.getCheckType());
            data.setIsJoin(true);
            data.setIsValid(true);
        }
        return data;
    }

    /**
     * Handles one row. Cell 0 is the name, cell 1 the id card and the last cell the result type
     * label. Cells 3 and 4 are always read as work name and harm names for the staff lookup. The
     * middle cells mean different things per result type. Returns null when the row was stored or
     * skipped, and an error message otherwise.
     */
    private String setResult(Map<String, List<PhcPhysicalCheckData>> dataMap, List<String> content,
                             List<Long> normalStaffIds, Map<Long, Set<Byte>> staffIdAndResults,
                             PhcPhysicalCheckQuery param, Long createBy, Long cid, Map<String, PhcPhysicalCheckData> importData) {

        String importResult = null;
        // Rows with fewer than two cells are skipped with no message, because a null result is not
        // added to the import messages.
        if (content == null || content.size() < 2) {
            return importResult;
        }

        PhcPhysicalCheckDataResult resultInfo = new PhcPhysicalCheckDataResult();

        String resultTypeName = StringUtils.isNotEmpty(content.get(content.size() - 1)) ? content.get(content.size() - 1).trim() : "";
        String name = StringUtils.isNotEmpty(content.get(0)) ? content.get(0).trim() : "";
        String idCard = StringUtils.isNotEmpty(content.get(1)) ? content.get(1).trim() : "";
        String workName = (content.size() >= 4 && StringUtils.isNotEmpty(content.get(3))) ? content.get(3).trim() : "";
        String harmNames = (content.size() >= 5 && StringUtils.isNotEmpty(content.get(4))) ? content.get(4).trim() : "";
        // The same person may appear on several rows, one per result type, so the found or created
        // data row is cached under name_idCard. Later rows then skip the lookup and the insert.
        String importDataKey = name + "_" + idCard;
        //检查行信息是否已导入了员工信息(员工有可能在上面检查中导入过)
        PhcPhysicalCheckData data = importData.get(importDataKey);
        String harmIds = null;
        // Harm names are resolved to ids only when that cell has text. The ids are used only when
        // a new staff row might be created.
        if (!harmNames.isEmpty()) {
            harmIds = harmFactorService.getHarmIdsByNames(harmNames);
        }
        if (data == null) {
            data = getCheckData(dataMap, name, idCard, param, cid, workName, harmIds);
        }
        if (data == null) {
            return resultTypeName + "中姓名为:" + name + "的员工不存在本企业中或该员工身份证号不匹配";
        }

        // Only rows without an id are inserted. The result below reads data.getId() after this
        // call.
        if (data.getId() == null) {
            dataService.add(data, createBy, cid);
        }
        // The row is cached before the result label is checked, so a row with an unknown label
        // still leaves its data row saved and cached.
        importData.put(importDataKey, data);

        Byte examResult = null;
        // The label is matched against each result name. Detail cells are read only when the row
        // is long enough: recheck needs 5 or more cells (abnormal in cell 2, advice in 3), so 7 or
        // more (harm years 2, abnormal 3, harm description 4, advice 5), oc 6 or more (2, 3, 4),
        // and mis 7 or more (missing items 2, abnormal 3, advice 4, medical advice 5). A shorter
        // row still records the result, without details.
        if (ExamResultEnum.noraml.getName().equals(resultTypeName)) {
            examResult = Byte.parseByte(ExamResultEnum.noraml.getCode());
        } else if (ExamResultEnum.recheck.getName().equals(resultTypeName)) {
            examResult = Byte.parseByte(ExamResultEnum.recheck.getCode());
            if (content.size() >= 5) {
                resultInfo.setAbnormal(content.get(2));
                resultInfo.setCheckAdvice(content.get(3));
            }
        } else if (ExamResultEnum.so.getName().equals(resultTypeName)) {
            examResult = Byte.parseByte(ExamResultEnum.so.getCode());
            if (content.size() >= 7) {
                resultInfo.setHarmYear(content.get(2));
                resultInfo.setAbnormal(content.get(3));
                resultInfo.setHarmDesc(content.get(4));
                resultInfo.setCheckAdvice(content.get(5));
            }
        } else if (ExamResultEnum.oc.getName().equals(resultTypeName)) {
            examResult = Byte.parseByte(ExamResultEnum.oc.getCode());
            if (content.size() >= 6) {
                resultInfo.setAbnormal(content.get(2));
                resultInfo.setHarmDesc(content.get(3));
                resultInfo.setCheckAdvice(content.get(4));
            }
        } else if (ExamResultEnum.other.getName().equals(resultTypeName)) {
            //其他
            examResult = Byte.parseByte(ExamResultEnum.other.getCode());
        } else if (ExamResultEnum.mis.getName().equals(resultTypeName)) {
            examResult = Byte.parseByte(ExamResultEnum.mis.getCode());
            if (content.size() >= 7) {
                resultInfo.setMissingItems(content.get(2));
                resultInfo.setAbnormal(content.get(3));
                resultInfo.setCheckAdvice(content.get(4));
                resultInfo.setMedicalAdvice(content.get(5));
            }
        }

        // An unknown label yields an error message. No result is written, but the data row stays
        // saved from the step above.
        if (examResult == null) {
            return resultTypeName + "中姓名为:" + name + "的员工体检结果类型有误";
        }

        // Results already written for this staff in the current import, used to keep normal from
        // mixing with other results inside one file.
        Set<Byte> alreadyImprotResults = staffIdAndResults.get(data.getStaffId()) == null ? new HashSet<>() : staffIdAndResults.get(data.getStaffId());

        resultInfo.setDataId(data.getId());
        data.setExamResult(examResult);
        resultInfo.setExamResult(examResult);

        // A normal row is rejected when this run already holds results for the staff and none of
        // them is code 1, and its code is still recorded. Otherwise every stored result of the
        // data row is deleted before the normal result is added. Example: a recheck row followed
        // by a normal row for the same person makes the second row fail.
        if (ExamResultEnum.noraml.getCode().equals(String.valueOf(examResult))) {
            if (alreadyImprotResults.size() > 0 && !alreadyImprotResults.contains((byte) 1)) {
                alreadyImprotResults.add(resultInfo.getExamResult());
                staffIdAndResults.put(data.getStaffId(), alreadyImprotResults);
                return resultTypeName + "中姓名为:" + name + "的员工已导入异常数据";
            }
            //导入结果为未见异常，删除该员工之前的检查结果
            resultService.deleteByDataId(String.valueOf(data.getId()));
        } else {
            // A non-normal row is rejected when this run has already recorded code 1 for the
            // staff.
            if (alreadyImprotResults.contains((byte) 1)) {
                alreadyImprotResults.add(resultInfo.getExamResult());
                staffIdAndResults.put(data.getStaffId(), alreadyImprotResults);
                return resultTypeName + "中姓名为:" + name + "的员工已录入未见异常";
            }

            //导入的类型不是未见异常0时，该员工原检查结果是也未见异常0，则删除之前的结果。
            //要求：未见异常0不能于其它结果共存。
            if (normalStaffIds.contains(data.getStaffId())) {
                // Removes the normal result stored before this import, matched by data id and the
                // normal code, so it does not remain beside the new result.
                PhcPhysicalCheckDataResult result = new PhcPhysicalCheckDataResult();
                result.setDataId(resultInfo.getDataId());
                result.setExamResult(Byte.parseByte(ExamResultEnum.noraml.getCode()));
                resultService.deleteByInfo(result);
                //删除之前的检查记录
                deleteByDataIdAndResult(resultInfo.getDataId(), Byte.parseByte(ExamResultEnum.noraml.getCode()));
            }
            if (ExamResultEnum.other.getCode().equals(String.valueOf(examResult))) {
                //如果导入数据是其它，要删除之前的其它数据
                deleteByDataIdAndResult(resultInfo.getDataId(), Byte.parseByte(ExamResultEnum.other.getCode()));
            }
        }
        // add returns the saved result. A missing id means the insert failed: the row gets an
        // error message and its code is not recorded in the run set.
        resultInfo = resultService.add(resultInfo, createBy, cid);
        if (resultInfo.getId() == null) {
            importResult = resultTypeName + "中姓名为:" + name + "的员工体检结果录入失败，请稍后重试";
        } else {
            alreadyImprotResults.add(resultInfo.getExamResult());
            staffIdAndResults.put(data.getStaffId(), alreadyImprotResults);
        }
        return importResult;
    }

    /**
     * Deletes the results of one data row that carry the given exam result code.
     */
    private void deleteByDataIdAndResult(Long dataId, Byte examResult) {
        PhcPhysicalCheckDataResult result = new PhcPhysicalCheckDataResult();
        result.setDataId(dataId);
        result.setExamResult(examResult);
        resultService.deleteByInfo(result);
    }

    /**
     * Groups the existing data rows of the check by staff name. Staff sharing a name share one
     * list, which getCheckData then separates by id card. Returns an empty map when there are no
     * rows.
     */
    private Map<String, List<PhcPhysicalCheckData>> getCheckDataByCheck(PhcPhysicalCheckQuery param) {
        Map<String, List<PhcPhysicalCheckData>> datas = new HashMap<>();
        List<PhcPhysicalCheckData> checkDatas = dataService.getByCheckInfo(param);
        if (checkDatas == null || checkDatas.size() == 0) {
            return datas;
        }
        for (PhcPhysicalCheckData data : checkDatas) {
            String key = data.getStaffName();
            List<PhcPhysicalCheckData> listDatas = datas.get(key) == null ? new ArrayList<>() : datas.get(key);
            listDatas.add(data);
            datas.put(key, listDatas);
        }
        return datas;
    }

    /**
     * Staff ids of this check and type that already hold a normal result, read once before the
     * import loop.
     */
    private List<Long> getNormalStaffIdsByCheckId(PhcPhysicalCheckQuery param) {
        return resultService.getNormalStaffIdsByCheck(param);
    }

    /**
     * Lists checks without reports. Unlike the other listings it starts no data scope. It only
     * decrypts manager names and does not replace them with staff names.
     */
    public List<PhcPhysicalCheck> unreportList(PhcPhysicalCheckParam data) {
        data.setKeywordEncrypt(data.getKeyword());
        List<PhcPhysicalCheck> phcPhysicalChecks = dao.unreportList(data);
        if (CollectionUtil.isNotEmpty(phcPhysicalChecks)) {
            phcPhysicalChecks.forEach(p -> {
                p.setManagerName(SpringEncryptUtils.decrypt(p.getManagerName()));
            });
        }
        return phcPhysicalChecks;
    }

    @Override
    public Boolean hasThisYearChecked(CheckTipQuery query) {
        // True when the mapper counts at least one matching check this year.
        int count = dao.countThisYearChecks(query);
        return count > 0;
    }

    @Override
    public Integer countConfired(PhcPhysicalCheckParam data) {
        return dao.countConfired(data);
    }

    /**
     * Unlike getReportNum, a missing company id throws HealthException here instead of returning
     * 0.
     */
    @Override
    public Integer getStaffCheckCount(PhcPhysicalCheckParam param) {
        if (param == null || param.getCid() == null) {
            throw new HealthException("参数错误");
        }
        return dao.getStaffCheckCount(param);
    }

    @Transactional(readOnly = false)
    public Long syncAddPlanYearByBL(PlanYearSyncSO detail) {
        if (detail == null) {
            return null;
        }
        PhcPhysicalCheck data = new PhcPhysicalCheck();
        data.setWorkName(detail.getBusinessName());
        data.setNo(businessNoService.getBusinessNo(detail.getCid(), BusinessNoTypeEnum.HEALTHCHECK.getCode()));
        data.setBeginTime(detail.getBusinessPlantime());
        data.setEndTime(detail.getBusinessPlantime());
        data.setManager(detail.getManagerId());
        data.setStatus((byte) 0);
        data.setIsValid(true);
        add(data, detail.getCreatorBy(), detail.getCid());
        //添加检查类型
        setCheckTypeByPlanYear(detail, data);
        // Runs even when setCheckTypeByPlanYear set no types because the plan had no subtype.
        checkTypeService.updateTypesByParent(data);
        return data.getId();
    }

    /**
     * The plan subtype text becomes the single check type. Byte.parseByte throws
     * NumberFormatException when the text is not a number from -128 to 127. An empty subtype
     * leaves the check without types.
     */
    private void setCheckTypeByPlanYear(PlanYearSyncSO detail, PhcPhysicalCheck data) {
        if (StringUtils.isEmpty(detail.getWorkSubtype())) {
            return;
        }
        List<PhcPhysicalCheckType> checkTypes = new ArrayList<>();
        PhcPhysicalCheckType checkType = new PhcPhysicalCheckType();
        checkType.setCheckType(Byte.parseByte(detail.getWorkSubtype()));
        checkTypes.add(checkType);
        data.setCheckTypes(checkTypes);
    }

    /**
     * Returns null without querying when the query or its company id is missing.
     */
    public Date getLastYearCheckDate(CheckTipQuery query) {
        if (query == null || query.getCid() == null) {
            return null;
        }
        return dao.getLastYearCheckDate(query);
    }

    @Override
    public List<HHealthCheckModel> getHealthCheckList(PageParamModel paramModel) {
        if (paramModel == null) {
            return null;
        }
        List<Long> staffIds = getStaffIdsByIdCardAndCid(paramModel.getIdCard(), paramModel.getCid());
        if (staffIds == null || staffIds.size() == 0) {
            return null;
        }
        HHealthCheckParam param = new HHealthCheckParam();
        param.setBeginTime(paramModel.getStartDate());
        param.setCheckStaffs(staffIds);
        List<HHealthCheckInfo> checkInfos = dao.getHealthCheckList(param);
        return convertCheckInfos(checkInfos, false);
    }

    @Override
    public PageInfo<HHealthCheckModel> getHealthCheckPage(PageParamModel paramModel) {
        if (paramModel == null) {
            return null;
        }
        List<Long> staffIds = getStaffIdsByIdCardAndCid(paramModel.getIdCard(), paramModel.getCid());
        if (staffIds.size() == 0) {
            return null;
        }
        HHealthCheckParam param = new HHealthCheckParam();
        param.setBeginTime(paramModel.getStartDate());
        param.setCheckStaffs(staffIds);
        if (paramModel.getPageInfo() != null) {
            PageHelper.startPage(paramModel.getPageInfo().getPageNum(), paramModel.getPageInfo().getPageSize());
        }
        List<HHealthCheckInfo> checkInfos = dao.getHealthCheckList(param);
        PageInfo<HHealthCheckInfo> pageInfo = new PageInfo<>(checkInfos);
        List<HHealthCheckModel> checks = convertCheckInfos(checkInfos, true);
        PageInfo<HHealthCheckModel> p = new PageInfo<>();
        BeanUtils.copyProperties(pageInfo, p);
        p.setList(checks);
        return p;
    }

    /**
     * Groups rows by "checkId_staffId_checkType" (for example "12_7_1") in a TreeMap and adds one
     * conclusion per row. A group is stored only once it has at least one conclusion, so when
     * normal results are excluded, a check with only normal rows disappears from the output. The
     * result is sorted by start date, newest first. Null or empty input returns null.
     */
    private List<HHealthCheckModel> convertCheckInfos(List<HHealthCheckInfo> checkInfos, boolean includeNormal) {
        List<HHealthCheckModel> results = new ArrayList<>();
        Map<String, HHealthCheckModel> resultMap = new TreeMap<>();
        if (checkInfos == null || checkInfos.size() == 0) {
            return null;
        }
        for (HHealthCheckInfo check : checkInfos) {
            String key = check.getId() + "_" + check.getStaffId() + "_" + check.getCheckType();
            // A model taken from the map is updated in place. A new model is kept only if the put
            // below runs.
            HHealthCheckModel model = resultMap.get(key) == null ? createNewModel(check) : resultMap.get(key);
            HHealthCheckConclusionModel detailModel = null;
            if (includeNormal) {
                detailModel = createDetailModelIncludeNormal(check);
            } else {
                detailModel = createDetailModel(check);
            }
            if (detailModel != null) {
                model.getConclusionList().add(detailModel);
                resultMap.put(key, model);
            }
        }

        for (Map.Entry<String, HHealthCheckModel> entry : resultMap.entrySet()) {
            results.add(entry.getValue());
        }
        //对检查结果进行反序
        Collections.sort(results, new Comparator<HHealthCheckModel>() {
            @Override
            public int compare(HHealthCheckModel o1, HHealthCheckModel o2) {
                // Comparing o2 to o1 reverses the natural date order, which puts the latest start
                // date first.
                return o2.getStartDate().compareTo(o1.getStartDate());
            }
        });
        return results;
    }

    /**
     * Rows with no exam result, or with the normal code, give no conclusion.
     */
    private HHealthCheckConclusionModel createDetailModel(HHealthCheckInfo check) {
        if (StringUtils.isEmpty(check.getExamResult())) {
            return null;
        }
        if (ExamResultEnum.noraml.getCode().equals(check.getExamResult())) {
            return null;
        }
        return toHHealthCheckConclusionModel(check);
    }

    //包含未见异常
    private HHealthCheckConclusionModel createDetailModelIncludeNormal(HHealthCheckInfo check) {
        return toHHealthCheckConclusionModel(check);
    }

    /**
     * Codes for deal type and exam result are turned into names through their enums. The harm
     * description, when present, gets a fixed prefix.
     */
    private HHealthCheckConclusionModel toHHealthCheckConclusionModel(HHealthCheckInfo check) {
        HHealthCheckConclusionModel detailModel = new HHealthCheckConclusionModel();
        detailModel.setCheckadvice(check.getCheckAdvice());
        detailModel.setDealinfo(check.getDealDesc());
        detailModel.setDealTypeName(DealTypeEnum.getName(check.getDealType()));
        detailModel.setExamresults(ExamResultEnum.getName(check.getExamResult()));
        detailModel.setInfodesc(check.getInfoDesc());
        detailModel.setNameCh(check.getNameCH());
        if (check.getHarmDesc() != null) {
            detailModel.setHarmDesc("疑似" + check.getHarmDesc());
        }
        return detailModel;
    }

    /**
     * Starts a model with the check dates, type name, read state and an empty conclusion list that
     * convertCheckInfos fills.
     */
    private HHealthCheckModel createNewModel(HHealthCheckInfo check) {
        HHealthCheckModel model = new HHealthCheckModel();
        model.setCheckType(check.getCheckType());
        model.setChecktypeName(CheckTypeEnum.getName(check.getCheckType()));
        model.setEndDate(check.getEndTime());
        model.setHealthCheckId(check.getId());
        model.setStaffId(check.getStaffId());
        model.setStartDate(check.getBeginTime());
        model.setReadState(check.getConfirmation());
        List<HHealthCheckConclusionModel> conclusionList = new ArrayList<>();
        model.setConclusionList(conclusionList);
        return model;
    }

    /**
     * Returns an empty list, never null, when no staff has the id card in that company.
     */
    private List<Long> getStaffIdsByIdCardAndCid(String idCard, Long cid) {
        List<Long> staffIds = new ArrayList<>();
        List<StaffInfo> staffInfos = staffService.getStaffInfoByCardId(idCard, cid);
        if (staffInfos == null || staffInfos.size() == 0) {
            return staffIds;
        }
        for (StaffInfo staffInfo : staffInfos) {
            staffIds.add(staffInfo.getId());
        }
        return staffIds;
    }

    @Override
    public HHealthCheckModel getHealthCheckList(HHealthCheckParam param) {
        if (param == null) {
            return null;
        }
        List<HHealthCheckInfo> checkInfos = dao.getHealthCheckList(param);
        List<HHealthCheckModel> checks = convertCheckInfos(checkInfos, false);
        return checks != null && checks.size() != 0 ? checks.get(0) : null;
    }

    /**
     * On-job recommendation page. setStaffIds picks harm-exposed working staff not yet checked or
     * ignored this year. The ids are put into the query for the staff service's page search, and
     * each row is then enriched. Returns null when there are no candidates.
     */
    public PageInfo<HealthCheckStaffInfoVo> getRecommendHealthCheckStaffInfosPageBySearch(JqGridParam gparam, HealthCheckStaffInfoQuery query) {
        if (gparam == null || query == null || query.getCid() == null) {
            return null;
        }
        List<Long> staffIds = setStaffIds(query);
        if (staffIds == null || staffIds.isEmpty()) {
            return null;
        }
        query.setIncludeStaffIds(staffIds);
        PageInfo<HealthCheckStaffInfoVo> pages = staffService.getRecommendHealthCheckStaffInfosPageBySearch(gparam, query);
        if (pages != null && pages.getList() != null) {
            setStaffOtherInfos(pages.getList(), query);
        }
        return pages;
    }

    /**
     * Runs several lookups per row: the last check time, the recommended must and optional checks
     * for the row's work, and the harm names of its work. The cost grows with the page size.
     */
    private void setStaffOtherInfos(List<HealthCheckStaffInfoVo> list, HealthCheckStaffInfoQuery query) {
        if (list.size() == 0) {
            return;
        }
        String splitor = ",";
        Long cid = query.getCid();
        for (HealthCheckStaffInfoVo l : list) {
            Long workId = l.getWorkId();
            setStaffLastCheckTime(cid, l);

            HealthCheckStaffInfoVo recommendCheks = harmfactorWorkService.getRecommedCheckInfo(cid, workId, query.getMust(), query.getChoose(), splitor);
            l.setChooseChecks(recommendCheks.getChooseChecks());
            l.setMustChecks(recommendCheks.getMustChecks());

            // Harm names are taken from the row's current work only, since getAllWorkIds returns
            // at most that one id.
            List<Long> allWorkIds = getAllWorkIds(l);

            //设置危害因素
            l.setHarms(harmfactorWorkService.getHarmNamesByWorks(cid, allWorkIds, "、"));
        }
    }

    private List<Long> getAllWorkIds(HealthCheckStaffInfoVo l) {
        List<Long> all = new ArrayList<>();
        if (l.getWorkId() != null) {
            all.add(l.getWorkId());
        }
        return all;
    }

    /**
     * Uses the first entry returned by the mapper. The text is the begin and end time joined by
     * the separator, and a short check type name in parentheses is added when a type exists. With
     * no earlier check, the row's last check fields stay as they were.
     */
    private void setStaffLastCheckTime(Long cid, HealthCheckStaffInfoVo l) {
        PhcPhysicalCheckQuery query = new PhcPhysicalCheckQuery();
        query.setCid(cid);
        query.setStaffId(l.getStaffId());
        List<PhcPhysicalCheckLastCheckTime> timeInfos = dao.saffLastCheckedTime(query);
        if (timeInfos == null || timeInfos.size() == 0) {
            return;
        }
        PhcPhysicalCheckLastCheckTime timeInfo = timeInfos.get(0);
        l.setLastCheckId(timeInfo.getCheckId());
        String lastCheckTime = "";
        lastCheckTime = DateUtils.formatCheckTime(timeInfo.getLastCheckBeginTime(), timeInfo.getLastCheckEndTime(), " 至 ");
        if (StringUtils.isNotEmpty(timeInfo.getLastCheckType())) {
            lastCheckTime += "(" + CheckTypeEnum.getShortName(timeInfo.getLastCheckType()) + ")";
        }
        l.setLastCheckTime(lastCheckTime);
    }

    /**
     * Converts an empty candidate list into null so callers can stop on one check.
     */
    private List<Long> getHarmAndUncheckStaffs(Long cid, Byte checkType, Integer year, StaffWorkStatusEnum staffWorkStatus) {
        List<Long> includeStaffIds = getHarmStaffs(cid, checkType, year, staffWorkStatus);
        if (includeStaffIds == null || includeStaffIds.isEmpty()) {
            return null;
        }
        return includeStaffIds;
    }

    /**
     * Candidates for the current year's on-job check among working staff. When a last-check time
     * range is given, the mapper narrows the candidates to staff whose last check falls in that
     * range. Otherwise all candidates are returned. An empty candidate list returns null.
     */
    private List<Long> setStaffIds(HealthCheckStaffInfoQuery query) {
        Byte checkType = Byte.parseByte(CheckTypeEnum.on.getCode());
        Integer year = DateUtils.getThisYear();

        List<Long> includeStaffIds = getHarmStaffs(query.getCid(), checkType, year, StaffWorkStatusEnum.ONWORKING);
        if (includeStaffIds == null || includeStaffIds.isEmpty()) {
            return null;
        }

        //设置了最后体检时间
        if (query.getLastCheckBeginTime() != null || query.getLastCheckEndTime() != null) {
            return getLastCheckTimeStaffIds(query.getCid(), checkType, year, query.getLastCheckBeginTime(), query.getLastCheckEndTime(), includeStaffIds);
        } else {
            return includeStaffIds;
        }
    }

    private List<Long> getLastCheckTimeStaffIds(Long cid, Byte checkType, Integer year,
                                                Date lastCheckBeginTime, Date lastCheckEndTime, List<Long> includeStaffIds) {
        PhcPhysicalCheckParam param = new PhcPhysicalCheckParam();
        param.setCheckType(checkType);
        param.setCid(cid);
        param.setCheckYear(year);
        param.setBeginTime(lastCheckBeginTime);
        param.setEndTime(lastCheckEndTime);
        param.setIncludeStaffs(includeStaffIds);
        return dao.lastCheckedStaffs(param);
    }

    /**
     * Starts from the staff the staff service reports as harm-exposed with the given work status.
     * It skips staff without a work role, then (staff, work) pairs on this year's ignored list for
     * the check type, then staff already checked for that type, year and work. The order of the
     * staff service's list is kept.
     */
    private List<Long> getHarmStaffs(Long cid, Byte checkType, Integer year, StaffWorkStatusEnum staffWorkStatus) {
        List<Long> harmStaffIds = new ArrayList<>();
        //有接害记录的人员
        List<StaffInfo> harmStaffs = staffService.getHarmStaffIdsByCidAndStatus(cid, staffWorkStatus);
        if (harmStaffs == null || harmStaffs.size() == 0) {
            return harmStaffIds;
        }
        //还要过滤手动忽略的人员
        List<PhcPhysicalCheckRecommendIgnored> ignoredStaffs = ignoredService.getIgnoredStaffIds(cid, checkType, year);

        for (StaffInfo staff : harmStaffs) {
            //只有一个岗位
            StaffWorkRole staffWorkRole = staff.getStaffWorkRole();
            if (staffWorkRole == null || staffWorkRole.getWorkRoleId() == null) {
                continue;
            }
            Long staffId = staff.getId();
            Long workId = staffWorkRole.getWorkRoleId();
            if (isIgnored(staffId, workId, ignoredStaffs)) {
                continue;
            }
            // One mapper query per remaining candidate, so large companies cost one query per
            // exposed staff.
            if (isChecked(staffId, workId, checkType, cid, year)) {
                continue;
            }
            harmStaffIds.add(staffId);
        }
        return harmStaffIds;
    }

    //是否检查过
    private boolean isChecked(Long staffId, Long workId, Byte checkType, Long cid, Integer year) {
        // Any non-empty result counts as checked. The match covers check type, company, year,
        // staff and work, so a staff who changed work can be recommended again.
        PhcPhysicalCheckParam param = new PhcPhysicalCheckParam();
        param.setCheckType(checkType);
        param.setCid(cid);
        param.setCheckYear(year);
        param.setStaffId(staffId);
        param.setWorkId(workId);
        List<Long> excludeStaffs = dao.checkedStaffs(param);
        return excludeStaffs != null && !excludeStaffs.isEmpty();
    }

    // 是否在不推荐名单中
    private boolean isIgnored(Long staffId, Long workId, List<PhcPhysicalCheckRecommendIgnored> ignoredStaffs) {
        if (ignoredStaffs == null || ignoredStaffs.isEmpty()) {
            return false;
        }
        for (PhcPhysicalCheckRecommendIgnored i : ignoredStaffs) {
            Long ignoredStaffId = i.getStaffId();
            Long ignoredStaffWorkId = i.getWorkId();
            if (ignoredStaffId == null || ignoredStaffWorkId == null) {
                continue;
            }
            if (staffId.longValue() == ignoredStaffId.longValue() && workId.longValue() == ignoredStaffWorkId.longValue()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Non-paged form of the on-job recommendation, with the same candidate rules and enrichment.
     * Returns null when there are no candidates and the empty search result as it is.
     */
    public List<HealthCheckStaffInfoVo> getRecommendHealthCheckStaffInfos(HealthCheckStaffInfoQuery query) {
        if (query == null || query.getCid() == null) {
            return null;
        }
        List<Long> staffIds = setStaffIds(query);
        if (staffIds == null || staffIds.isEmpty()) {
            return null;
        }
        query.setIncludeStaffIds(staffIds);
        List<HealthCheckStaffInfoVo> list = staffService.getRecommendHealthCheckStaffInfosBySearch(query);
        if (list == null || list.isEmpty()) {
            return list;
        }
        setStaffOtherInfos(list, query);
        return list;
    }

    @Transactional(readOnly = false)
    public void cancelByIds(String ids, Long staffId, Long cid) {
        List<Long> idArray = StringUtils.parseToLongList(ids, ",");
        if (idArray == null || idArray.size() == 0) {
            return;
        }
        Example example = new Example(PhcPhysicalCheck.class);
        example.createCriteria().andIn("id", idArray).andEqualTo("cid", cid);
        idArray = listIdsByExample(example);
        if (idArray.isEmpty()) {
            return;
        }
        PhcPhysicalCheck data = new PhcPhysicalCheck();
        data.setUpdateDate(new Date());
        data.setUpdateBy(staffId);
        data.setStatus((byte) 2);
        dao.updateByExampleSelective(data, example);

        reportService.deleteByCheckIds(idArray);
        resultService.deleteDieasersByCheckIds(idArray);
    }

    /**
     * A null query result becomes an empty list, so callers can test isEmpty without a null check.
     */
    private List<Long> listIdsByExample(Example example) {
        List<PhcPhysicalCheck> checks = dao.selectByExample(example);
        if (checks == null) {
            return new ArrayList<>();
        }
        return checks.stream().map(PhcPhysicalCheck::getId).collect(Collectors.toList());
    }

    @Override
    public Date getLastPhcCheckDateJobing(Long cid) {
        if (cid == null) {
            return null;
        }
        return dao.getLastPhcCheckDateByCidAndCheckType(cid, CheckTypeEnum.on.getCode());
    }

    public Date getFirstPhcCheckDateByCidAndCheckTypeAndYear(Long cid, Integer year) {
        if (cid == null) {
            return null;
        }
        return dao.getFirstPhcCheckDateByCidAndCheckTypeAndYear(cid, CheckTypeEnum.on.getCode(), year);
    }

    @Override
    public int getPhcCheckNumJobing(Long cid) {
        if (cid == null) {
            return 0;
        }
        return dao.getPhcCheckNumByCidAndCheckType(cid, CheckTypeEnum.on.getCode());
    }

    @Override
    public PhcCheckInfo getPhcCheckInfo(Long cid) {
        PhcCheckInfo checkInfo = new PhcCheckInfo();
        checkInfo.setPhcCheckNumPreJob(dao.getPhcCheckNumByCidAndCheckType(cid, CheckTypeEnum.before.getCode()));
        checkInfo.setLastPhcCheckDatePreJob(dao.getLastPhcCheckDateByCidAndCheckType(cid, CheckTypeEnum.before.getCode()));
        checkInfo.setPhcCheckNumLeftJob(dao.getPhcCheckNumByCidAndCheckType(cid, CheckTypeEnum.leave.getCode()));
        checkInfo.setLastPhcCheckDateLeftJob(dao.getLastPhcCheckDateByCidAndCheckType(cid, CheckTypeEnum.leave.getCode()));
        return checkInfo;
    }

    /**
     * Staff-level check page. The sort column is used only when it consists of letters, digits,
     * underscores and dots, and it is wrapped in MySQL CONVERT(... USING gbk) so text sorts by the
     * GBK encoding. startPage comes before the data scope is installed, and both before
     * listStaffChecks runs the query.
     */
    public PageInfo<StaffCheckCountResult> getStaffCheckPage(JqGridParam gparam, StaffCheckCountParam param) {
        if (gparam == null) {
            return new PageInfo<>();
        }
        // 排序字段只允许字母、数字、下划线和点
        if (StringUtils.isNotBlank(gparam.getSidx()) && gparam.getSidx().matches("[A-Za-z0-9_.]+")) {
            // Example: sidx "s.staff_name" with sord "DESC" gives "CONVERT( s.staff_name USING
            // gbk) desc".
            param.setOrder("CONVERT( " + gparam.getSidx() + " USING gbk) " + safeSord(gparam.getSord()));
        }
        PageHelper.startPage(gparam.getPage(), gparam.getRows());
        DataScopeHelper.startDataScope("healthCheck", "phc_physical_check");
        return new PageInfo<>(listStaffChecks(param));
    }

    public List<Long> getHealthCheckStaffIds(Long cid, Integer year) {
        return dao.getHasPhysicalInfoStaffid(cid, year);
    }

    /**
     * Fills display names for check type, exam result, deal type and harm factors on each row.
     * Harm names are looked up remotely only when the row has harm factor text. Deal details are
     * then cleared where needed. A null parameter or missing company returns null.
     */
    private List<StaffCheckCountResult> listStaffChecks(StaffCheckCountParam param) {
        if (param == null || param.getCid() == null) {
            return null;
        }

        List<StaffCheckCountResult> list = dao.staffCheckCount(param);
        if (list == null || list.isEmpty()) {
            return list;

        }
        for (StaffCheckCountResult r : list) {
            r.setCheckTypeName(CheckTypeEnum.getName(r.getCheckType()));
            r.setExamResultName(ExamResultEnum.getName(r.getExamResult()));
            r.setDealTypeName(DealTypeEnum.getName(r.getDealType()));
            r.setHarmFactorNames(StringUtils.isNotEmpty(r.getHarmFactor()) ? harmFactorService.getHarmNames(r.getHarmFactor()) : null);
            clearUnDealInfo(r);
        }
        return list;
    }

    /**
     * Unless deal status is exactly "1", the deal type, info description and deal description are
     * blanked, so unfinished handling is not shown.
     */
    private void clearUnDealInfo(StaffCheckCountResult r) {
        if (!"1".equals(r.getDealStatus())) {
            r.setDealType("");
            r.setInfoDesc("");
            r.setDealDesc("");
        }
    }

    /**
     * Non-paged form of the staff check list under the same data scope.
     */
    public List<StaffCheckCountResult> getStaffCheckList(StaffCheckCountParam param) {
        DataScopeHelper.startDataScope("healthCheck", "phc_physical_check");
        return listStaffChecks(param);
    }

    @Override
    public PageInfo<HealthCheckStaffInfoVo> getBeforeRecommendHealthCheckStaffInfosPageBySearch(JqGridParam gparam, HealthCheckStaffInfoQuery query) {
        if (gparam == null || query == null || query.getCid() == null) {
            return null;
        }
        List<Long> includeStaffIds = getHarmAndUncheckStaffs(query.getCid(), Byte.parseByte(CheckTypeEnum.before.getCode()), DateUtils.getThisYear(), StaffWorkStatusEnum.ONWORKING);
        if (includeStaffIds == null || includeStaffIds.isEmpty()) {
            return null;
        }
        query.setIncludeStaffIds(includeStaffIds);
        PageInfo<HealthCheckStaffInfoVo> pages = staffService.getBeforeWorkRecommendHealthCheckStaffInfosPageBySearch(gparam, query);
        if (pages != null && pages.getList() != null) {
            setStaffOtherInfos(pages.getList(), query);
        }
        return pages;
    }

    /**
     * Non-paged pre-job recommendation, with the same candidates and per-row enrichment.
     */
    public List<HealthCheckStaffInfoVo> getBeforeRecommendHealthCheckStaffInfos(HealthCheckStaffInfoQuery query) {
        if (query == null || query.getCid() == null) {
            return null;
        }
        List<Long> includeStaffIds = getHarmAndUncheckStaffs(query.getCid(), Byte.parseByte(CheckTypeEnum.before.getCode()), DateUtils.getThisYear(), StaffWorkStatusEnum.ONWORKING);
        if (includeStaffIds == null || includeStaffIds.isEmpty()) {
            return null;
        }
        query.setIncludeStaffIds(includeStaffIds);
        List<HealthCheckStaffInfoVo> pages = staffService.getBeforeWorkRecommendHealthCheckStaffInfosBySearch(query);
        if (pages == null || pages.isEmpty()) {
            return pages;
        }
        setStaffOtherInfos(pages, query);
        return pages;
    }


    private void removeIgnoredStaffs(List<Long> includeStaffIds) {
    }

    @Override
    public PageInfo<HealthCheckStaffInfoVo> getLeaveRecommendHealthCheckStaffInfosPageBySearch(JqGridParam gparam, HealthCheckStaffInfoQuery query) {
        if (gparam == null || query == null || query.getCid() == null) {
            return null;
        }
        List<Long> includeStaffIds = getLeaveRecommendIncludeStaffIds(query);

        if (includeStaffIds == null || includeStaffIds.isEmpty()) {
            return null;
        }
        query.setIncludeStaffIds(includeStaffIds);
        PageInfo<HealthCheckStaffInfoVo> pages = staffService.getAfterWorkWorkRecommendHealthCheckStaffInfosPageBySearch(gparam, query);
        if (pages != null && pages.getList() != null) {
            setStaffOtherInfos(pages.getList(), query);
        }
        return pages;
    }

    /**
     * Non-paged leave recommendation. Candidates come from getLeaveRecommendIncludeStaffIds, and
     * rows are enriched like the other lists.
     */
    public List<HealthCheckStaffInfoVo> getLeaveRecommendHealthCheckStaffInfos(HealthCheckStaffInfoQuery query) {
        if (query == null || query.getCid() == null) {
            return null;
        }
        StaffWorkStatusEnum staffWorkStatus = StaffWorkStatusEnum.NOWORKED;
        List<Long> includeStaffIds = getLeaveRecommendIncludeStaffIds(query);
        if (includeStaffIds == null || includeStaffIds.isEmpty()) {
            return null;
        }
        query.setIncludeStaffIds(includeStaffIds);
        List<HealthCheckStaffInfoVo> pages = staffService.getAfterWorkRecommendHealthCheckStaffInfosBySearch(query);
        if (pages == null || pages.isEmpty()) {
            return pages;
        }
        setStaffOtherInfos(pages, query);
        return pages;
    }

    /**
     * Leave candidates are the intersection of two lists, minus ignored staff. The first list
     * holds staff on harm-exposed work rows with swrStatus "2", fetched as one unlimited page. The
     * second holds staff the staff service reports as left with no check in 90 days. Unlike
     * isIgnored, the ignored list here matches on staff id alone. Example: exposed [4, 7, 9],
     * left-and-unchecked [7, 9, 11] and ignored [9] give [7].
     */
    private List<Long> getLeaveRecommendIncludeStaffIds(HealthCheckStaffInfoQuery query) {
        List<Long> includeStaffIds = new ArrayList<>(128);
        //职业史所有岗位含有接害的
        JqGridParam g = new JqGridParam();
        g.setPage(1);
        // A page of Integer.MAX_VALUE rows fetches every matching row in one call.
        g.setRows(Integer.MAX_VALUE);
        g.setCid(query.getCid());
        g.setPostDatas(new ArrayList<>());
        ParamSeachFieldVO<Integer> vo = new ParamSeachFieldVO<>();
        vo.setSearchField("swrStatus");
        vo.setSearchValue("2");
        g.getPostDatas().add(vo);
        PageInfo<HarmWorkStaffInfoVo> harmWorkStaffInfoVoPageInfo = harmfactorWorkService.listHarmfactorStaffInfo(g, true);
        List<Long> staffIds1 = new ArrayList<>();
        if (harmWorkStaffInfoVoPageInfo != null && org.apache.commons.collections.CollectionUtils.isNotEmpty(harmWorkStaffInfoVoPageInfo.getList())) {
            staffIds1 = harmWorkStaffInfoVoPageInfo.getList().stream().filter(v -> v.getStaffId() != null).map(HarmWorkStaffInfoVo::getStaffId).collect(Collectors.toList());
        }
        //离岗且90天内没有体检记录的
        List<Long> staffIds2 = staffService.getStaffIdLeaveAndNoCheck(query.getCid(), 90);
        //添加到不推荐名单中的
        List<PhcPhysicalCheckRecommendIgnored> ignoredStaffs = ignoredService.getIgnoredStaffIds(query.getCid(), Byte.parseByte(CheckTypeEnum.leave.getCode()), DateUtils.getThisYear());
        List<Long> ingnoreStaffIds = ignoredStaffs.stream().map(PhcPhysicalCheckRecommendIgnored::getStaffId).collect(Collectors.toList());
        logger.info("接害岗位人员:{}", JsonUtils.toJsonStringNoPretty(staffIds1));
        logger.info("90天内没有体检记录的:{}", JsonUtils.toJsonStringNoPretty(staffIds2));
        // List.contains is linear, so this filter costs the product of the list sizes. Order and
        // any duplicates follow the exposed-staff list.
        includeStaffIds.addAll(staffIds1.stream().filter(i -> staffIds2.contains(i) && !ingnoreStaffIds.contains(i)).collect(Collectors.toList()));
        return includeStaffIds;
    }

    @Transactional(readOnly = false)
    public void ignoreStaff(PhcPhysicalCheckRecommendIgnored data, Long loginStaffId, Long cid) {
        data.setIgnoreDate(new Date());
        ignoredService.ignored(data, loginStaffId, cid);
    }

    @Override
    public List<CheckWorkIdVO> getCheckWorks(Long cid, int year) {
        if (cid == null) {
            return null;
        }
        return dao.getCheckWorks(cid, year);
    }

    /**
     * Same name grouping as getCheckDataByCheck, but the rows come from getHuadongByCheckInfo.
     */
    public Map<String, List<PhcPhysicalCheckData>> getHuadongCheckDataByCheck(PhcPhysicalCheckQuery param) {
        Map<String, List<PhcPhysicalCheckData>> datas = new HashMap<>();
        List<PhcPhysicalCheckData> checkDatas = dataService.getHuadongByCheckInfo(param);
        if (checkDatas == null || checkDatas.size() == 0) {
            return datas;
        }
        for (PhcPhysicalCheckData data : checkDatas) {
            String key = data.getStaffName();
            List<PhcPhysicalCheckData> listDatas = datas.get(key) == null ? new ArrayList<>() : datas.get(key);
            listDatas.add(data);
            datas.put(key, listDatas);
        }
        return datas;
    }

    @Override
    public List<HudongSysStaffInfoVo> getAllStaffInfoListByCid(Long cid) {
        return dao.getAllStaffInfoListByCid(cid);
    }

    public List<Long> queryHospital(Long cid, Long year) {
        return dao.queryHospital(cid, year);
    }

    /**
     * Hospital ids of the company's checks in that year are sent for their qualification file ids,
     * which come back as comma-separated text and are parsed into Longs. Null or empty text
     * returns null. Long.parseLong throws NumberFormatException for any piece that is not a
     * number.
     */
    public List<Long> getInstitutionalQualificationFileIdsByCidAndYear(Long cid, Long year) {
        List<Long> ids = queryHospital(cid, year);
        String fileIds = thirdOrgQualificationService.getHealthCheckQualificationFileIds(ids);
        if (fileIds == null || fileIds.equals("")) {
            return null;
        }
        String[] split = fileIds.split(",");
        List<Long> list = new ArrayList<>();
        for (String s : split) {
            list.add(Long.parseLong(s));
        }
        return list;
    }

    /**
     * Builds one archive entry per report check of that year. Hospital names are filled in one
     * remote call. Then each check's full detail is loaded to read needChecks and checks from its
     * first check type count, and its results are counted by code. Since count order comes from a
     * HashMap, the first type is not a fixed one when a check has several types. Checks with no
     * counts keep their names but get no numbers.
     */
    public List<HealthCheckArchiveFileVo> queryHealthArchiveVo(Long cid, Integer year) {
        List<HealthCheckArchiveFileVo> rList = queryHealthCheck(cid, year);
        List<Long> orgIds = new LinkedList<>();
        for (HealthCheckArchiveFileVo vo : rList) {
            // Null hospital ids are also passed on. setOrgName skips them when assigning names.
            orgIds.add(vo.getHospital());
        }
        setOrgName(rList, orgIds);

        for (HealthCheckArchiveFileVo vo : rList) {
            PhcPhysicalCheck detail = getDetailById(vo.getId());
            List<CheckTypeCount> checkTypeCounts = detail.getCheckTypeCounts();
            if (checkTypeCounts == null || checkTypeCounts.isEmpty()) {
                continue;
            }
            vo.setNeedCheckNum(checkTypeCounts.get(0).getNeedChecks());
            vo.setCheckNum(checkTypeCounts.get(0).getChecks());
            // 会有多个结果
            setResultNum(vo);
        }
        return rList;
    }

    /**
     * Archive staff rows for every report check of the company, with year left null. Harm factor
     * names and possible disease names are filled afterwards. Returns an immutable empty list when
     * the company has no checks.
     */
    public List<HealthCheckArchiveStaffInfo> queryHealthCheckArchiveStaffInfo(Long cid) {
        List<PhcPhysicalCheck> list = queryCheckList(cid, null);
        if (list == null || list.isEmpty()) {
            return Collections.emptyList();
        }
        // 获取检查id
        List<Long> checkIds = new LinkedList<>();
        for (PhcPhysicalCheck check : list) {
            checkIds.add(check.getId());
        }

        List<HealthCheckArchiveStaffInfo> rList = dao.queryHealthCheckArchiveStaffInfo(checkIds);
        setFactorNames(rList);
        setDiseaseNames(rList);
        return rList;
    }

    /**
     * Groups archive staff rows by department, check type and check day. Rows without a type or
     * date are dropped. The groups come from a HashMap, so their order is not defined.
     */
    public List<HealthCheckArchiveStaffGroup> queryHealthCheckArchiveStaffInfoGroup(Long cid) {
        List<HealthCheckArchiveStaffInfo> list = queryHealthCheckArchiveStaffInfo(cid);
        Map<String, HealthCheckArchiveStaffGroup> map = new HashMap<>();
        for (HealthCheckArchiveStaffInfo info : list) {
            if (info.getCheckType() == null || info.getCheckDate() == null) {
                continue;
            }
            // Example: department "Assembly", type 1 gives "Assembly-1-" followed by the day in
            // yyyy-MM-dd. A null department becomes the text "null" in the key.
            String key = info.getStaffDeptName() + "-" + info.getCheckType() + "-" + DateUtils.format(info.getCheckDate(), "yyyy-MM-dd");
            HealthCheckArchiveStaffGroup group = map.get(key);
            if (group == null) {
                group = new HealthCheckArchiveStaffGroup();
                group.setCheckDate(info.getCheckDate());
                group.setCheckType(info.getCheckType());
                group.setStaffDeptName(info.getStaffDeptName());
                map.put(key, group);
            }
            group.getList().add(info);
        }

        return new LinkedList<>(map.values());
    }

    /**
     * Sums the checks of the company's report checks into three slots, for check type codes "1",
     * "2" and "3". Counts of other types are skipped. Each check runs its own count query, so the
     * cost grows with the number of checks.
     */
    public Integer[] checkStaffNum(Long cid) {
        Integer[] nums = new Integer[]{0, 0, 0};
        // 查询报告
        JqGridParam gparam = new JqGridParam();
        gparam.setPage(1);
        gparam.setRows(Integer.MAX_VALUE);
        PhcPhysicalCheckParam param = new PhcPhysicalCheckParam();
        param.setCid(cid);
        PageInfo<PhcPhysicalCheck> page = this.getReportPage(gparam, param);
        List<Long> checkIds = page.getList().stream().map(PhcPhysicalCheck::getId).collect(Collectors.toList());
        for (Long checkId : checkIds) {
            List<CheckTypeCount> checkTypeCounts = getCheckTypeCounts(checkId);
            for (CheckTypeCount checkTypeCount : checkTypeCounts) {
                switch (checkTypeCount.getCheckType()) {
                    case "1":
                        nums[0] += checkTypeCount.getChecks();
                        break;
                    case "2":
                        nums[1] += checkTypeCount.getChecks();
                        break;
                    case "3":
                        nums[2] += checkTypeCount.getChecks();
                        break;
                    default:
                        // Inside the switch, continue moves on to the next count just as break
                        // would.
                        continue;
                }
            }
        }
        return nums;
    }

    /**
     * Number of distinct checks in the year's result rows. No data scope or diagnosed type is set
     * before the query. Returns 0 for a missing company id or no rows.
     */
    public Integer getCheckNumByCid(Long cid, Integer year) {
        if (cid == null) {
            return 0;
        }
        PhcYearCheckInfo params = new PhcYearCheckInfo();
        params.setCid(cid);
        params.setYear(year);
        List<PhcDieaserReportInfo> results = dao.countYearCheckInfo(params);
        if (org.apache.commons.collections.CollectionUtils.isNotEmpty(results)) {
            return results.stream().map(PhcDieaserReportInfo::getCheckId).collect(Collectors.toSet()).size();
        }
        return 0;
    }

    @Override
    public List<Long> getThirdOrgIdByYear(Long cid, int year) {
        return dao.getThirdOrgIdByYear(cid, year);
    }

    @Override
    public WandaDeclare getLastOneWandaDeclareByCid(Long cid) {
        return wandaDeclareService.getLastOneWandaDeclareByCid(cid);
    }

    /**
     * Joins the harm factor text of all rows with commas and loads the matching risk factor
     * entries in one call. Each row then gets the disease text of its matching entries, each
     * followed by a comma, skipping entries with no disease or with "/". The final comma is
     * trimmed. Rows without harm factors are left unchanged.
     */
    private void setDiseaseNames(List<HealthCheckArchiveStaffInfo> rList) {
        StringBuilder sb = new StringBuilder();
        for (HealthCheckArchiveStaffInfo info : rList) {
            String harmFactor = info.getHarmFactor();
            if (harmFactor == null || harmFactor.isEmpty()) {
                continue;
            }
            sb.append(harmFactor);
            sb.append(",");

        }
        if (sb.length() == 0) {
            return;
        }
        // The id list keeps its trailing comma. A risk factor entry is matched when its id text
        // equals one of the comma-separated ids in the staff's harm factor string.
        List<L081OccupationalRiskFactorsList> list = l081occupationalRiskFactorsListService.getListByIds(sb.substring(0, sb.length()));
        for (HealthCheckArchiveStaffInfo info : rList) {
            for (L081OccupationalRiskFactorsList l081 : list) {
                if (info.getHarmFactor() == null || !Arrays.asList(info.getHarmFactor().split(",")).contains(l081.getIdList() + "")) {
                    continue;
                }
                if (l081.getOccupationalDisease() != null && !l081.getOccupationalDisease().equals("/")) {
                    info.setPerhapsDiseaseNames(info.getPerhapsDiseaseNames() + l081.getOccupationalDisease() + ",");
                }
            }
            if (info.getPerhapsDiseaseNames() == null || info.getPerhapsDiseaseNames().isEmpty()) {
                continue;
            }
            info.setPerhapsDiseaseNames(info.getPerhapsDiseaseNames().substring(0, info.getPerhapsDiseaseNames().length() - 1));
        }
    }


    /**
     * Loads the full harm factor id-to-name map once. Each comma-separated id is replaced by its
     * name, ids missing from the map are dropped, and the names are joined with commas. Example:
     * "5,99" where only 5 is known gives just the name of 5. Rows whose ids all miss keep their
     * previous factor names.
     */
    private void setFactorNames(List<HealthCheckArchiveStaffInfo> rList) {
        Map<String, String> factorIdToNameMap = harmFactorService.getAllIdAndNameMap();
        for (HealthCheckArchiveStaffInfo info : rList) {
            String harmFactor = info.getHarmFactor();
            if (harmFactor == null || harmFactor.isEmpty()) {
                continue;
            }
            StringBuilder factorNames = new StringBuilder();
            for (String s : harmFactor.split(",")) {
                String factorName = factorIdToNameMap.get(s);
                if (factorName == null) {
                    continue;
                }
                factorNames.append(factorName);
                factorNames.append(",");
            }
            if (factorNames.length() > 0) {
                info.setFactorNames(factorNames.substring(0, factorNames.length() - 1));
            }
        }
    }

    /**
     * Every report check of the company as one unlimited page, under the report data scope. The
     * year is passed on as given, including null.
     */
    private List<PhcPhysicalCheck> queryCheckList(Long cid, Integer year) {
        JqGridParam gparam = new JqGridParam();
        gparam.setPage(1);
        gparam.setRows(Integer.MAX_VALUE);
        PhcPhysicalCheckParam param = new PhcPhysicalCheckParam();
        param.setCid(cid);
        param.setCheckYear(year);
        return this.getReportPage(gparam, param).getList();
    }

    /**
     * Keeps only the id, hospital, type names and check date of each check for the archive file
     * list.
     */
    private List<HealthCheckArchiveFileVo> queryHealthCheck(Long cid, Integer year) {
        List<PhcPhysicalCheck> list = queryCheckList(cid, year);

        return list.stream().map(item -> {
            HealthCheckArchiveFileVo vo = new HealthCheckArchiveFileVo();
            vo.setId(item.getId());
            vo.setHospital(item.getHospital());
            vo.setCheckTypeName(item.getCheckTypeNames());
            vo.setCheckDate(item.getCheckDate());
            return vo;
        }).collect(Collectors.toList());
    }

    /**
     * Counts every result row of the check into the bucket for codes 1 to 5. A staff with two
     * results adds to two buckets. Other or null codes are skipped.
     */
    private void setResultNum(HealthCheckArchiveFileVo vo) {
        List<PhcPhysicalCheckDataResult> results = resultService.queryByCheckId(vo.getId());
        for (PhcPhysicalCheckDataResult result : results) {
            if (Objects.isNull(result.getExamResult())) {
                continue;
            }
            if (result.getExamResult().equals((byte) 1)) {
                vo.setResult1Num(vo.getResult1Num() + 1);
            } else if (result.getExamResult().equals((byte) 2)) {
                vo.setResult2Num(vo.getResult2Num() + 1);
            } else if (result.getExamResult().equals((byte) 3)) {
                vo.setResult3Num(vo.getResult3Num() + 1);
            } else if (result.getExamResult().equals((byte) 4)) {
                vo.setResult4Num(vo.getResult4Num() + 1);
            } else if (result.getExamResult().equals((byte) 5)) {
                vo.setResult5Num(vo.getResult5Num() + 1);
            }
        }
    }

    /**
     * Names come from one remote call. Entries with a null hospital are skipped, and a hospital
     * the call did not return gets a null name.
     */
    private void setOrgName(List<HealthCheckArchiveFileVo> rList, List<Long> orgIds) {
        if (orgIds.isEmpty()) {
            return;
        }
        List<ThirdOrganization> orgs = thirdOrganizationService.getAllByIds(orgIds);
        Map<Long, String> idToNameMap = new HashMap<>();
        for (ThirdOrganization org : orgs) {
            idToNameMap.put(org.getId(), org.getName());
        }
        for (HealthCheckArchiveFileVo vo : rList) {
            if (vo.getHospital() == null) {
                continue;
            }
            vo.setHospitalName(idToNameMap.get(vo.getHospital()));
        }
    }
}
