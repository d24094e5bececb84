/*
 * Gathers the data for a company's occupational health surveillance archive as one list per table
 * under "doc5Table..." keys, and either renders it into a Word document with attachments or, on
 * the lite path, only records how complete each archive file item is. getDocData is the hub: it
 * builds two query objects from the company id and year, then calls each table builder in turn.
 * Builders that also collect attachment lists receive one shared result map, so those lists sit
 * beside the table data under their own keys. generatorArchive feeds that map to a template and
 * then copies the collected attachments into subfolders. The isActualize setting switches several
 * builders between full and lite queries.
 */
package cn.belrilia.modules.health.service.archive.impl;

import cn.belrilia.common.framework.beans.OssClientBean;
import cn.belrilia.common.framework.enums.FilesTypeEnum;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.Java2WordGeneratorTemp;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.common.IDocDataService;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.dao.work.check.PhcPhysicalCompanyMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyFunctionalOrganization;
import cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffhealthDocVo;
import cn.belrilia.modules.health.entity.litearchive.LiteArchive;
import cn.belrilia.modules.health.entity.work.accident.EmeAccident;
import cn.belrilia.modules.health.entity.work.check.PhcDiseaserReport;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckSearchVo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStatisticsModel;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDiseaserReportQuery;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalQueryCheck;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalQueryCheckInfo;
import cn.belrilia.modules.health.entity.work.check.vo.doc.CompanyInfo;
import cn.belrilia.modules.health.entity.work.check.vo.doc.Doc5Table1;
import cn.belrilia.modules.health.entity.work.check.vo.doc.Doc5Table3;
import cn.belrilia.modules.health.entity.work.check.vo.doc.Doc5Table3_2;
import cn.belrilia.modules.health.entity.work.check.vo.doc.Doc5Table3_2_Detail;
import cn.belrilia.modules.health.entity.work.check.vo.doc.Doc5Table3_2_Staff;
import cn.belrilia.modules.health.entity.work.check.vo.doc.Doc5Table4Staff;
import cn.belrilia.modules.health.entity.work.check.vo.doc.Doc5Table4_1;
import cn.belrilia.modules.health.entity.work.check.vo.doc.Doc5Table4_2;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorWorkSource;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkDiseaseVo;
import cn.belrilia.modules.health.enums.archive.ArchiveFilteItemDataStateEnum;
import cn.belrilia.modules.health.enums.check.CheckTypeEnum;
import cn.belrilia.modules.health.enums.check.DealTypeEnum;
import cn.belrilia.modules.health.enums.check.ExamResultEnum;
import cn.belrilia.modules.health.service.base.ICompanyService;
import cn.belrilia.modules.health.service.base.company.ICompanyFunctionalOrganizationService;
import cn.belrilia.modules.health.service.base.occriskfactor.IOccupationalRiskFactorsService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveFileItemService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveService;
import cn.belrilia.modules.health.service.work.accident.IEmeAccidentService;
import cn.belrilia.modules.health.service.work.check.IPhcDiseaserReportService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckDataResultService;
import cn.belrilia.modules.health.service.work.check.checkV3221.IPhcPhysicalCheckV3221Service;
import cn.belrilia.modules.health.service.work.check.doc.IPhcPhysicalCompanyService;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkService;
import cn.belrilia.modules.health.vo.base.company.CompanyArchiveVo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StopWatch;

/**
 * 描述：企业检查汇总表Service实现类
 */
@DubboService
@Transactional(readOnly = true)
public class PhcPhysicalCompanyServiceImpl implements IPhcPhysicalCompanyService, IDocDataService {

    /**
     * Mapper that runs the check queries behind tables 2, 3, 3_2, 4_1 and 4_2.
     */
    @Autowired
    PhcPhysicalCompanyMapper dao;
    @Autowired
    private ICompanyService companyService;

    @Autowired
    private IStaffInfoService staffInfoService;

    /**
     * getFiles uses this service to look up attachments, making one remote call per file id.
     */
    @DubboReference
    private ISysFileProvideService sysFileService;

    @Autowired
    private IPhcPhysicalCheckDataResultService resultService;

    @Autowired
    private IPhcDiseaserReportService reportService;

    @Autowired
    private IEmeAccidentService accidentService;

    @Autowired
    private IHarmfactorWorkService harmService;

    /**
     * Downloads attachment content by its stored OSS URL in downLoadFile.
     */
    @Autowired
    OssClientBean ossClienBean;

    @Autowired
    ICompanyFunctionalOrganizationService companyFunctionalOrganizationService;

    @Autowired
    IOccupationalRiskFactorsService riskService;

    @DubboReference
    ISysFileProvideService fileService;

    /**
     * Optional and resolved lazily; only generatorLiteArchive calls it.
     */
    @Autowired(required = false)
    @Lazy
    ILiteArchiveFileItemService fileItemService;

    @Autowired
    ILiteArchiveService archiveService;

    /**
     * Only the exact string "true" selects the full queries and the history-only harm lists. Any
     * other value, including "TRUE", takes the lite branches in doc5Table2 and createDoc5Table3_2.
     */
    @Value("${isActualize}")
    private String isActualize;

    protected Logger logger = LoggerFactory.getLogger(getClass());
    /**
     * Source of the check statistics that generatorLiteArchive turns into file item states.
     */
    @Autowired
    IPhcPhysicalCheckV3221Service phcPhysicalCheckV3221Service;

    /**
     * 描述：设置公司基本信息
     */
    public CompanyInfo setCompanyPhcInfo1(Long cid) {
        // Each missing link in the chain company, EHS organization, director, basic info returns
        // the partly filled object rather than null, so callers always get a CompanyInfo. A null
        // cid or an unknown company yields one with no fields set.
        CompanyInfo info = new CompanyInfo();
        if (cid == null) {
            return info;
        }
        Company company = companyService.getById(cid);
        if (company == null) {
            return info;
        }
        String companyName = company.getName();
        info.setCompanyName(companyName);

        // Mobile and name come straight from the functional organization record, while the email
        // needs a further staff lookup by the director's id.
        CompanyFunctionalOrganization cfo = companyFunctionalOrganizationService.getFunOrgEHS(cid);
        if (cfo == null) {
            return info;
        }

        info.setOccLeaderMobile(cfo.getTelephone());
        info.setOccLeaderName(cfo.getDirectorName());

        Long occLeaderSid = cfo.getDirector(); //职业卫生负责人
        if (occLeaderSid == null) {
            return info;
        }

        StaffInfo occLeaderStaff = staffInfoService.getStaffInfoWithStaffBasicWorkById(occLeaderSid);
        if (occLeaderStaff != null) {
            if (occLeaderStaff.getStaffBasicInfo() != null) {
                StaffBasicInfo staffBasicInfo = occLeaderStaff.getStaffBasicInfo();
                info.setOccLeaderEmail(staffBasicInfo.getEmail());
                return info;
            }
        }

        return info;
    }

    /**
     * @param cid 公司编号
     */
    public CompanyInfo setCompanyPhcInfo(Long cid) {
        // Single-call variant that reads all four fields from the archive view; getDocData uses
        // this one. A null cid or an unknown company gives an empty CompanyInfo.
        CompanyInfo info = new CompanyInfo();
        if (cid == null) {
            return info;
        }
        CompanyArchiveVo company = companyService.getCompanyArchiveInfo(cid);
        if (company == null) {
            return info;
        }

        info.setCompanyName(company.getName());
        info.setOccLeaderMobile(company.getOccLeaderTel());
        info.setOccLeaderName(company.getOccLeaderName());
        info.setOccLeaderEmail(company.getOccLeaderEmail());

        return info;
    }

    /**
     * 公司体检列表，当前始终返回空列表
     */
    public List<Doc5Table1> doc5Table1(Long cid, Map<String, Object> result) {
        return new ArrayList<>();
    }

    /**
     * 取公司体检详细信息列表
     *
     * @param query
     * @return
     */
    public List<PhcPhysicalQueryCheckInfo> doc5Table2(PhcPhysicalQueryCheck query) {
        // "true" runs the full query and anything else runs the lite query. Either way the list
        // goes through resultService.countCheck before it is returned, so the counting step works
        // on the same objects the caller receives.
        List<PhcPhysicalQueryCheckInfo> infos = null;
        if ("true".equals(isActualize)) {
            infos = dao.queryCheck(query);
        } else {
            // 档案精简版查询
            infos = dao.queryCheckLite(query);
        }

        resultService.countCheck(infos);

        return infos;
    }

    /**
     * 从业人员体检结果汇总表取体检结果
     *
     * @param query
     * @return
     */
    public List<Doc5Table3> doc5Table3(PhcPhysicalQueryCheck query) {
        // Passes the query straight to the mapper; from getDocData it carries only cid and
        // docYear.
        return dao.doc5Table3(query);
    }

    /**
     * 从业人员体检复检以外的异常明细（非职业病）
     *
     * @param query
     * @return
     */
    public List<Doc5Table3_2> doc5Table3_2(PhcPhysicalQueryCheck query) {

        // Turns the flat detail rows into a three-level tree: groups keyed by check id, check type
        // and department; staff entries inside each group, also keyed by staff id; and each staff
        // entry's detail rows. For example, rows (7,1,3,staff 10), (7,1,3,staff 11) and
        // (7,1,3,staff 10) give one group "7_1_3" with two staff, and the first of them owns two
        // details.
        List<Doc5Table3_2_Detail> details = dao.doc5Table3_2_Detail(query);
        List<Doc5Table3_2> doc5Table3_2s = new ArrayList<Doc5Table3_2>();
        if (details == null) {
            return doc5Table3_2s;
        }
        Map<String, Doc5Table3_2> doc5Table3_2Map = new HashMap<String, Doc5Table3_2>();

        for (Doc5Table3_2_Detail detail : details) {
            // Both display texts are built before grouping; result name "X" with advice "Y" gives
            // "X；Y".
            detail.setCheckResultInfo(getResultInfo(
                    ExamResultEnum.getName(detail.getCheckResult()),
                    detail.getCheckAdvice()));
            detail.setDealTypeInfo(getResultInfo(
                    DealTypeEnum.getName(detail.getDealType()),
                    detail.getInfoDesc()));

            setIsSure(detail);

            // Null ids concatenate as "null", so rows that lack a department still group together
            // with each other.
            String key = detail.getCheckId() + "_" + detail.getCheckType()
                    + "_" + detail.getDeptId();
            Doc5Table3_2 doc5Table3_2 = doc5Table3_2Map.get(key);
            if (doc5Table3_2 == null) {
                // The new group already holds a staff entry for this detail, so the getStaff call
                // below finds it instead of adding a duplicate.
                doc5Table3_2 = createDoc5Table3_2(detail, query);
            }
            // 取其中的人员列表
            List<Doc5Table3_2_Staff> staffs = doc5Table3_2.getStaffs();
            Doc5Table3_2_Staff staff = getStaff(staffs, detail);
            if (staff == null) {
                staff = createDoc5Table3_2_Staff(detail, query);
                staffs.add(staff);
            }

            // 添加体检明细
            staff.getDetails().add(detail);
            // Putting the group back on every row changes nothing for existing groups and is what
            // registers newly created ones.
            doc5Table3_2Map.put(key, doc5Table3_2);
        }

        // Groups come out in HashMap order, not in the order the mapper returned the rows.
        for (Map.Entry<String, Doc5Table3_2> entry : doc5Table3_2Map.entrySet()) {
            doc5Table3_2s.add(entry.getValue());
        }
        return doc5Table3_2s;
    }

    /**
     * 描述：拼接两段说明，均有值时以全角分号分隔
     */
    private String getResultInfo(String str1, String str2) {
        // Blank means null, empty or whitespace, so a blank half never leaves a stray separator;
        // if both halves are blank the result is "".
        String result = "";
        if (StringUtils.isNotBlank(str1) && StringUtils.isNotBlank(str2)) {
            result = str1 + "；" + str2;
        } else if (StringUtils.isNotBlank(str1)) {
            result = str1;
        } else if (StringUtils.isNotBlank(str2)) {
            result = str2;
        }
        return result;
    }

    /**
     * 描述：在人员列表中查找与明细对应的人员，找不到时返回null
     */
    private Doc5Table3_2_Staff getStaff(
            List<Doc5Table3_2_Staff> staffs, Doc5Table3_2_Detail detail) {
        // Linear scan comparing composite string keys, so a group with n staff costs up to n
        // comparisons per detail row; the first match wins.
        Doc5Table3_2_Staff staff = null;
        for (Doc5Table3_2_Staff s : staffs) {
            String key1 = s.getCheckId() + "_"
                    + s.getCheckType() + "_"
                    + s.getDeptId() + "_" + s.getStaffId();
            String key2 = detail.getCheckId() + "_"
                    + detail.getCheckType() + "_"
                    + detail.getDeptId() + "_" + detail.getStaffId();
            if (key1.equals(key2)) {
                staff = s;
                break;
            }
        }

        return staff;
    }

    private Doc5Table3_2_Staff createDoc5Table3_2_Staff(
            Doc5Table3_2_Detail detail,
            PhcPhysicalQueryCheck query) {
        // Only the company id is read from the query; it scopes the harm factor lookup.
        Long cid = query.getCid();
        Doc5Table3_2_Staff staff = new Doc5Table3_2_Staff();
        staff.setCheckId(detail.getCheckId());
        staff.setDeptId(detail.getDeptId());
        staff.setCheckType(detail.getCheckType());

        staff.setStaffId(detail.getStaffId());
        staff.setStaffName(detail.getStaffName());
        // Gender text comes from getGenderName, so codes other than "1" and "0" leave it blank.
        staff.setGender(this.getGenderName(detail.getGender()));
        staff.setBirthday(detail.getBirthday());

        staff.setWorkName(detail.getWorkName());

        // Harms and diseases are taken as of the check's begin time. When isActualize is not
        // "true", setLiteHarms runs afterwards and replaces harms whenever the detail carries harm
        // factor ids that resolve to names.
        setHistoryHarmsAndDiseases(cid, detail.getWorkId(), staff, detail.getBeginTime());
        if (!"true".equals(isActualize)) {
            // 档案精简链接
            this.setLiteHarms(staff, detail);
        }

        // Starts empty; doc5Table3_2 appends every detail row, including the one that caused this
        // entry to be created.
        staff.setDetails(new ArrayList<Doc5Table3_2_Detail>());

        return staff;
    }

    /**
     * Builds harms from the detail's own harm factor id list, comma separated, so names A and B
     * give "A,B". Null or empty ids leave the value from setHistoryHarmsAndDiseases untouched, and
     * so does a lookup that returns no names, since the builder then stays empty.
     */
    private void setLiteHarms(Doc5Table3_2_Staff staff, Doc5Table3_2_Detail detail) {

        // 取检查ids字段
        String ids = detail.getHarmFactorIds();
        if (ids == null || ids.isEmpty()) {
            return;
        }

        StringBuilder sb = new StringBuilder();

        List<OccupationalRiskFactors> harms = riskService.getListByIds(ids);
        harms.forEach(harm -> {
            sb.append(harm.getNameCh());
            sb.append(",");
        });

        if (sb.length() > 0) {
            // Cutting the last character drops the comma appended after every name.
            staff.setHarms(sb.substring(0, sb.length() - 1));
        }

    }

    /**
     * Collects the harm ids linked to the work position at the given date, skipping null ids, and
     * resolves them to names and diseases in one call. Both strings are joined with the full-width
     * semicolon and the trailing one is cut; names A and B with diseases D and "/" give harms
     * "A；B" and diseases "D".
     */
    private void setHistoryHarmsAndDiseases(Long cid, Long workId, Doc5Table3_2_Staff staff,
            Date date) {
        List<HarmfactorWorkSource> vos = harmService
                .getArchiveHarmfactorByWork(cid, workId, date);
        if (vos == null) {
            return;
        }
        List<Long> harmIds = new ArrayList<Long>();
        for (HarmfactorWorkSource vo : vos) {
            Long harmId = vo.getHarmId();
            if (harmId == null) {
                continue;
            }
            harmIds.add(vo.getHarmId());
        }
        List<HarmfactorWorkDiseaseVo> harmInfos = riskService.getHarmfactorAndDieaseListByHarmIds(harmIds);
        // A null or empty resolution leaves harms and diseases as they already were on the staff
        // entry.
        if (harmInfos == null || harmInfos.isEmpty()) {
            return;
        }
        String harms = "";
        String diseases = "";
        for (HarmfactorWorkDiseaseVo vo : harmInfos) {
            String nameCH = vo.getNameCH();
            String disease = vo.getOccupationalDisease();
            if (StringUtils.isNotEmpty(nameCH)) {
                harms += nameCH + "；";
            }
            // "/" counts as no disease and is left out.
            if (StringUtils.isNotEmpty(disease) && !disease.equals("/")) {
                diseases += disease + "；";
            }
        }
        staff.setHarms(harms.length() > 0 ? harms.substring(0, harms.length() - 1) : harms);
        staff.setDiseases(diseases.length() > 0 ? diseases.substring(0, diseases.length() - 1) : diseases);
    }

    /**
     * Reads harms by the current work position with no date. Unlike the history version, it keeps
     * the trailing semicolon and does not filter out "/".
     */
    private void setHarmsAndDiseases(Long cid, Long workId, Doc5Table3_2_Staff staff) {
        List<HarmfactorWorkDiseaseVo> vos = harmService
                .getHarmfactorAndDieaseListByWork(cid, workId);
        if (vos == null) {
            return;
        }
        String harms = "";
        String diseases = "";
        for (HarmfactorWorkDiseaseVo vo : vos) {
            String nameCH = vo.getNameCH();
            String disease = vo.getOccupationalDisease();
            if (StringUtils.isNotEmpty(nameCH)) {
                harms += nameCH + "；";
            }
            if (StringUtils.isNotEmpty(disease)) {
                diseases += disease + "；";
            }
        }
        staff.setHarms(harms);
        staff.setDiseases(diseases);
    }

    /**
     * Group header data is copied from the group's first detail row; later rows with the same key
     * share it and only add staff or details.
     */
    private Doc5Table3_2 createDoc5Table3_2(Doc5Table3_2_Detail detail, PhcPhysicalQueryCheck query) {
        Doc5Table3_2 result = new Doc5Table3_2();
        result.setBeginTime(detail.getBeginTime());
        result.setCheckId(detail.getCheckId());
        result.setCheckTypeName(CheckTypeEnum.getName(detail.getCheckType()));
        result.setEndTime(detail.getEndTime());
        result.setStaffDeptId(detail.getDeptId());
        result.setStaffDeptName(detail.getDeptName());

        // 人员列表
        List<Doc5Table3_2_Staff> staffs = new ArrayList<Doc5Table3_2_Staff>();
        Doc5Table3_2_Staff staff = this.createDoc5Table3_2_Staff(detail, query);
        staffs.add(staff);

        result.setStaffs(staffs);

        return result;
    }

    /**
     * Fills the confirmed column per deal type. Recheck gives "是" only when the recheck status
     * prints as "1"; a null status prints "null" and gives "否". Change and diagnose need their
     * flag to be true, and any other deal type leaves the field empty.
     */
    private void setIsSure(Doc5Table3_2_Detail detail) {
        String isSure = "";
        if (DealTypeEnum.recheck.getCode().equals(detail.getDealType())) {
            isSure = String.valueOf(1).equals(String.valueOf(detail.getRecheckStatus())) ? "是" : "否";
        } else if (DealTypeEnum.change.getCode().equals(detail.getDealType())) {
            isSure = detail.getIsExchange() != null && detail.getIsExchange() ? "是" : "否";
        } else if (DealTypeEnum.diagnose.getCode().equals(detail.getDealType())) {
            isSure = detail.getIsDiagnosed() != null && detail.getIsDiagnosed() ? "是" : "否";
        }
        detail.setIsSure(isSure);
    }

    /**
     * 查询体检确诊疑似职业病情况
     *
     * @param query
     * @return
     */
    public List<Doc5Table4_1> doc5Table4_1(PhcPhysicalQueryCheck query) {
        return dao.doc5Table4_1(query);
    }

    /**
     * Groups the confirmed disease rows by staff id into one Doc5Table4Staff per person holding
     * all of that person's rows. Every certificate file is gathered into result under
     * "doc5Table4_1Files". With no rows it returns null and adds no file key.
     */
    public List<Doc5Table4Staff> doc5Table4_1Staffs(
            PhcPhysicalQueryCheck query,
            Map<String, Object> result) {
        List<Doc5Table4_1> docInfos = doc5Table4_1(query); // 把所有信息都取出来
        List<Doc5Table4Staff> staffDocInfos = null;
        List<SysFileModel> doc5Table4_1Files = new ArrayList<>();
        if (docInfos == null || docInfos.size() == 0) {
            return staffDocInfos;
        }

        Map<Long, Doc5Table4Staff> staffInfoMap = new HashMap<Long, Doc5Table4Staff>(); // 存放人员信息
        Long key;
        Doc5Table4Staff mapInfo;
        for (Doc5Table4_1 info : docInfos) {
            List<SysFileModel> certs = getFiles(info.getCertUrl());
            info.setCerts(certs);

            if (certs != null && certs.size() > 0) {
                for (SysFileModel file : certs) {
                    // The staff name becomes the subfolder in which downLoadFile places each
                    // certificate, so one person's files end up together.
                    file.setDestPath(info.getStaffName()); // 把人员名字作为文件夹，以便创建文件夹。
                }
                doc5Table4_1Files.addAll(certs);
            }

            key = info.getStaffId();

            mapInfo = staffInfoMap.get(key);
            if (mapInfo == null) {
                mapInfo = new Doc5Table4Staff();
                mapInfo.setBirthday(info.getBirthday());
                // Gender goes through String.valueOf first, so a null gender becomes "null" and
                // then maps to an empty name.
                mapInfo.setGender(this.getGenderName(String.valueOf(info.getGender())));
                mapInfo.setStaffId(info.getStaffId());
                mapInfo.setStaffName(info.getStaffName());
            }
            // 添加疑似病
            mapInfo.getDieasers().add(info);
            // Person-level fields come from that person's first row only.
            staffInfoMap.put(key, mapInfo);
        }
        // The order of persons follows HashMap iteration.
        staffDocInfos = this.convertMapToList(staffInfoMap);
        result.put("doc5Table4_1Files", doc5Table4_1Files);
        return staffDocInfos;
    }

    /**
     * Ids arrive as a comma-separated string; "12,15" gives two lookups, and null or empty yields
     * an empty list. Each id costs one remote call, and whatever that call returns is added to the
     * list.
     */
    private List<SysFileModel> getFiles(String ids) {
        List<SysFileModel> files = new ArrayList<>();
        if (StringUtils.isEmpty(ids)) {
            return files;
        }
        List<Long> fileIds = StringUtils.parseToLongList(ids, ",");
        for (Long fileId : fileIds) {
            SysFileModel file = sysFileService.getFileById(fileId);
            files.add(file);
        }

        return files;

    }

    /**
     * 查询疑似职业病情况明细取
     *
     * @param query
     * @return
     */
    public List<Doc5Table4_2> doc5Table4_2(PhcPhysicalQueryCheck query) {
        return dao.doc5Table4_2(query);
    }

    /**
     * Same grouping by staff id as doc5Table4_1Staffs, but rows go into the suspected list and get
     * their deal type text. No attachments are collected, and an empty query result returns null.
     */
    public List<Doc5Table4Staff> doc5Table4_2Staffs(PhcPhysicalQueryCheck query) {
        List<Doc5Table4_2> docInfos = doc5Table4_2(query); // 把所有信息都取出来
        List<Doc5Table4Staff> staffDocInfos = null;
        if (docInfos == null || docInfos.size() == 0) {
            return staffDocInfos;
        }

        Map<Long, Doc5Table4Staff> staffInfoMap = new HashMap<Long, Doc5Table4Staff>(); // 存放人员信息
        Long key;
        Doc5Table4Staff mapInfo;
        for (Doc5Table4_2 info : docInfos) {
            // 设置处理方式
            info.setDealTypeInfo(DealTypeEnum.getName(info.getDealType()));
            key = info.getStaffId();

            mapInfo = staffInfoMap.get(key);
            if (mapInfo == null) {
                mapInfo = new Doc5Table4Staff();
                mapInfo.setBirthday(info.getBirthday());
                mapInfo.setGender(this.getGenderName(String.valueOf(info.getGender())));
                mapInfo.setStaffId(info.getStaffId());
                mapInfo.setStaffName(info.getStaffName());
            }
            // 添加疑似病
            mapInfo.getSuspectedDieasers().add(info);
            staffInfoMap.put(key, mapInfo);
        }
        return this.convertMapToList(staffInfoMap);
    }

    /**
     * 描述：
     * 将Map转换List
     *
     * @parme map
     * @return
     */
    private List<Doc5Table4Staff> convertMapToList(Map<Long, Doc5Table4Staff> map) {

        // Copies the values only; the keys are the staff ids each value already holds.
        List<Doc5Table4Staff> results = new ArrayList<Doc5Table4Staff>();
        Doc5Table4Staff value;
        for (Map.Entry<Long, Doc5Table4Staff> entry : map.entrySet()) {
            value = entry.getValue();
            results.add(value);

        }

        return results;

    }

    /**
     * 职业病报告卡
     *
     * @param query
     * @return
     */
    public List<PhcDiseaserReport> doc5Table5(PhcPhysicalQueryCheck query, Map<String, Object> result) {

        // Reports are filtered by status 1 and by report time within the query's begin and end, so
        // the caller must pass a query built by getDocParam; the archive query has no time bounds.
        PhcDiseaserReportQuery reportQuery = new PhcDiseaserReportQuery();
        reportQuery.setCid(query.getCid());
        reportQuery.setStatus((byte) 1);

        reportQuery.setReportBeginTime(query.getBeginTime());
        reportQuery.setReportEndTime(query.getEndTime());

        List<PhcDiseaserReport> reports = reportService.listDetails(reportQuery);
        // A null list is returned as it is, and no "doc5Table5Files" entry is added.
        if (reports == null) {
            return reports;
        }
        List<SysFileModel> doc5Table5Files = new ArrayList<>();
        for (PhcDiseaserReport report : reports) {
            List<SysFileModel> files = getFiles(report.getReportFileUrl());
            report.setReportFiles(files);

            if (files != null && files.size() > 0) {
                for (SysFileModel file : files) {
                    // Files are placed in folders named by report date in yyyyMMdd form.
                    file.setDestPath(DateUtils.format(report.getReportTime(), "yyyyMMdd")); // 按上报日期作为目录名称，以便归档
                }
                doc5Table5Files.addAll(files);
            }

        }
        result.put("doc5Table5Files", doc5Table5Files);
        return reports;
    }

    /**
     * 用人单位应急救援事故情况
     *
     * @param query
     * @return
     */
    public List<EmeAccident> doc5Table6(PhcPhysicalQueryCheck query, Map<String, Object> result) {
        // Same status 1 and begin/end filters as doc5Table5; the result map is passed on so the
        // accident service can add its own entries.
        EmeAccident accidentQuery = new EmeAccident();
        accidentQuery.setCid(query.getCid());
        accidentQuery.setStatus((byte) 1);
        accidentQuery.setBeginTime(query.getBeginTime());
        accidentQuery.setEndTime(query.getEndTime());

        return accidentService.listAndFiles(accidentQuery, result);
    }

    /**
     * 从业人员信息
     *
     * @return
     */
    public List<StaffhealthDocVo> doc5Table7(Long cid) {
        return staffInfoService
                .getStaffhealthDocVoDatasByCid(cid);
    }

    public Map<String, Object> getDoc5Data(Long cid, String docParamValue) {
        // Entry point that returns the same map as getDocData.
        return getDocData(cid, docParamValue);
    }

    /**
     * 描述：获取性别名称
     *
     * @parme gender
     * @return
     */
    private String getGenderName(String gender) {
        // Codes are compared as strings: "1" gives male, "0" female, and anything else, including
        // "null", gives an empty string.
        if ("1".equals(gender)) {
            return "男";
        } else if ("0".equals(gender)) {
            return "女";
        } else {
            return "";
        }
    }

    /**
     * 描述：获取文档查询参数对象
     *
     * @parme cid
     * @return
     */
    private PhcPhysicalQueryCheck getDocParam(Long cid, String year) {
        PhcPhysicalQueryCheck query = new PhcPhysicalQueryCheck();
        query.setCid(cid);
        // A year Y becomes the whole calendar year, Y-01-01 00:00:00 to Y-12-31 23:59:59; an empty
        // or null year leaves both bounds null.
        if (StringUtils.isNotEmpty(year)) {
            String beginDateStr = year + "-01-01 00:00:00";
            String endDateStr = year + "-12-31 23:59:59";
            query.setBeginTime(DateUtils.parseDate(beginDateStr));
            query.setEndTime(DateUtils.parseDate(endDateStr));
        }

        return query;
    }

    /**
     * Unlike getDocParam, only docYear is set here and the begin and end times stay null, so
     * getDocData passes a getDocParam query to doc5Table5 and doc5Table6 for their date bounds.
     */
    private PhcPhysicalQueryCheck getArchiveDocParam(Long cid, String year) {
        PhcPhysicalQueryCheck query = new PhcPhysicalQueryCheck();
        query.setCid(cid);
        query.setDocYear(year);
        return query;
    }

    /**
     * 描述：获取文档数据
     *
     * @param cid
     * @return
     */
    @Override()
    public Map<String, Object> getDocData(Long cid, String docParamValue) {

        // Builders that take result write their attachment lists into it before the table lists
        // are put, and their keys differ, so nothing is overwritten. A null cid returns an empty
        // map.
        Map<String, Object> result = new HashMap<String, Object>();

        if (cid == null) {
            return result;
        }

        // Tables 2 to 4 filter by docYear while reports and accidents need the date range, so two
        // query objects are built from the same year.
        PhcPhysicalQueryCheck query = getArchiveDocParam(cid, docParamValue);
        PhcPhysicalQueryCheck rangeQuery = getDocParam(cid, docParamValue);
        CompanyInfo company = this.setCompanyPhcInfo(cid);

        List<Doc5Table1> table1 = this.doc5Table1(cid, result);
        List<PhcPhysicalQueryCheckInfo> table2 = this.doc5Table2(query);
        List<Doc5Table3> table3 = this.doc5Table3(query);
        List<Doc5Table3_2> table3_2 = this.doc5Table3_2(query); // 包含明细

        List<Doc5Table4Staff> table4_1 = this.doc5Table4_1Staffs(query, result); // 明细及人员
        List<Doc5Table4Staff> table4_2 = this.doc5Table4_2Staffs(query); // 明细及人员

        List<PhcDiseaserReport> table5 = this.doc5Table5(rangeQuery, result);
        List<EmeAccident> table6 = this.doc5Table6(rangeQuery, result);
        // Staff data is filtered by company only, with no year filter.
        List<StaffhealthDocVo> table7 = this.doc5Table7(cid);

        result.put("company", company);
        result.put("doc5Table1", table1);
        result.put("doc5Table2", table2);
        result.put("doc5Table3", table3);
        result.put("doc5Table3_2", table3_2);
        result.put("doc5Table4_1", table4_1);
        result.put("doc5Table4_2", table4_2);
        result.put("doc5Table5", table5);
        result.put("doc5Table6", table6);
        result.put("doc5Table7", table7);

        return result;
    }

    /**
     * 描述：获取精简档案文档数据
     *
     * @param cid
     * @return
     */
    public Map<String, Object> getLiteDocData(Long cid, String docParamValue) {

        // Covers only the check tables 2, 3, 3_2, 4_1 and 4_2 with the docYear query; file lists
        // from doc5Table4_1Staffs still land in the map.
        Map<String, Object> result = new HashMap<String, Object>();

        if (cid == null) {
            return result;
        }
        PhcPhysicalQueryCheck query = getArchiveDocParam(cid, docParamValue);
        List<PhcPhysicalQueryCheckInfo> table2 = this.doc5Table2(query);
        List<Doc5Table3> table3 = this.doc5Table3(query);
        List<Doc5Table3_2> table3_2 = this.doc5Table3_2(query); // 包含明细
        List<Doc5Table4Staff> table4_1 = this.doc5Table4_1Staffs(query, result); // 明细及人员
        List<Doc5Table4Staff> table4_2 = this.doc5Table4_2Staffs(query); // 明细及人员

        result.put("doc5Table2", table2);
        result.put("doc5Table3", table3);
        result.put("doc5Table3_2", table3_2);
        result.put("doc5Table4_1", table4_1);
        result.put("doc5Table4_2", table4_2);

        return result;
    }

    @Override()
    public Map<String, Object> getCheckData(Long cid, String docParamValue) {

        // Returns counts instead of lists: each key maps to the list size, or 0 for a null list.
        // Unlike getDocData, table 2 here runs with the date-range query. doc5Table1 always
        // contributes 0.
        Map<String, Object> result = new HashMap<String, Object>();

        if (cid == null) {
            return result;
        }
        PhcPhysicalQueryCheck query = this.getDocParam(cid, docParamValue);
        List<Doc5Table1> table1 = this.doc5Table1(cid, result);
        List<PhcPhysicalQueryCheckInfo> table2 = this.doc5Table2(query);
        List<StaffhealthDocVo> table7 = this.doc5Table7(cid);

        result.put("doc5Table1", table1 == null ? 0 : table1.size());
        result.put("doc5Table2", table2 == null ? 0 : table2.size());
        result.put("doc5Table7", table7 == null ? 0 : table7.size());

        return result;
    }

    @Override
    public Map<String, Object> generatorArchive(String archiveTargetDir, String docNo, Long cid,
            String docParamValue) {
        // The full data map serves both as the template model and as the source of attachment
        // lists; docNo is added so the template can print it.
        Map<String, Object> dataMap = this.getDocData(cid, docParamValue);
        dataMap.put("docNo", docNo);

        String targetFileNameFormat = FilesTypeEnum.companyPhc.getTargetFilenameFormat(); // 目标文件格式
        String[] targetDirs = FilesTypeEnum.companyPhc.getDirs();
        String destFileDir = String.format("用人单位职业健康监护管理档案（%s）", docNo); // 建档编号
        String destFileName = String.format(targetFileNameFormat, docNo); // 建档号
        // Everything lands under archiveTargetDir/用人单位职业健康监护管理档案（docNo）/, and the document file is
        // named by applying the enum's format to docNo.
        String destFilePath = archiveTargetDir + File.separator + destFileDir + File.separator;

        dataMap.put("archive_doc__filename", destFileDir);
        // The document is rendered before any attachment is copied.
        Java2WordGeneratorTemp.createDoc(dataMap, "doc5/doc5.ftl",
                destFilePath + destFileName);

        // Each attachment list goes into the subfolder at a fixed index of the enum's dirs, which
        // must therefore have at least four entries. A key that is absent from the map passes null
        // and copies nothing.
        this.downLoadFile(dataMap.get("doc5Table1Files"), destFilePath + targetDirs[0]);
        this.downLoadFile(dataMap.get("doc5Table4_1Files"), destFilePath + targetDirs[1]);
        this.downLoadFile(dataMap.get("doc5Table5Files"), destFilePath + targetDirs[2]);
        this.downLoadFile(dataMap.get("doc5Table6Files"), destFilePath + targetDirs[3]);

        return dataMap;
    }

    /**
     * Overrides the class-wide read-only transaction because it writes file item states and the
     * archive status.
     */
    @Override
    @Transactional(readOnly = false)
    public Map<String, Object> generatorLiteArchive(LiteArchive archive, String fileNameIds) {
        logger.info("档案附件生成:用人单位职业健康监护管理档案开始");
        PhcPhysicalCheckSearchVo vo = new PhcPhysicalCheckSearchVo();
        vo.setCid(archive.getCid());
        vo.setYear(0);
        StopWatch sw = new StopWatch();
        sw.start("档案附件生成:用人单位职业健康监护管理档案，档案id:" + archive.getId());
        PhcPhysicalStatisticsModel model = phcPhysicalCheckV3221Service.getStatisticsModel(vo);
        // 按体检统计数量设置各附件项的资料状态
        fileItemService.appendFilesNotUpdateState(archive.getId(), 502L, null, null,
                model.getNumberOfCheck() > 0 ? ArchiveFilteItemDataStateEnum.FULL
                        : ArchiveFilteItemDataStateEnum.UNFULL);
        fileItemService.appendFilesNotUpdateState(archive.getId(), 504L, null, null,
                model.getNumberOfCheck() > 0 ? ArchiveFilteItemDataStateEnum.FULL
                        : ArchiveFilteItemDataStateEnum.UNFULL);
        fileItemService.appendFilesNotUpdateState(archive.getId(), 505L, null, null,
                model.getNumberOfYszyb() > 0 ? ArchiveFilteItemDataStateEnum.FULL
                        : ArchiveFilteItemDataStateEnum.UNFULL);
        // The first timing task must stop before the next one starts, since StopWatch allows only
        // one running task.
        sw.stop();
        logger.info("档案附件生成:用人单位职业健康监护管理档案结束");

        sw.start("刷新档案状态，档案id:" + archive.getId());
        // The archive status is refreshed only after all three items are updated, so it reads
        // their new states.
        archiveService.updateStatus(archive.getId());
        sw.stop();
        logger.info(sw.prettyPrint());
        logger.info("档案5生成总耗时：{}s", sw.getTotalTimeSeconds());
        // Always returns null; the lite path gives callers no data map.
        return null;
    }

    public void downLoadFile(Object fileObject, String destFilePath) {
        // An IOException from a download is logged and ends the loop, so the remaining files in
        // the same list are not copied.
        try {
            if (fileObject == null) {
                return;
            }
            // The object is read as a list of SysFileModel, in the form the builders above put
            // into the map.
            List<SysFileModel> sysFileList = (List<SysFileModel>) fileObject;

            if (sysFileList.size() > 0) {
                for (SysFileModel sf : sysFileList) {
                    // Each file goes into destFilePath/destPath, and the folder is created when
                    // missing; files without an OSS URL only get the folder.
                    String ownPath = destFilePath + File.separator + sf.getDestPath();
                    File copyPath = new File(ownPath);
                    if (!copyPath.exists()) {
                        copyPath.mkdirs();
                    }
                    if (StringUtils.isNotEmpty(sf.getOssUrl())) {
                        ossClienBean.downloadFile(sf.getOssUrl(), ownPath, sf.getFileName());
                    }
                }
            }
        } catch (IOException e) {
            logger.error("执行网络拷贝动作发生错误:" + e.getMessage());
        }
    }

}
