/*
 * Imports occupational-disease diagnosis and appraisal rows from spreadsheet contents and stores
 * them as diseaser records, alongside any staff and outsourcing links they need. Company, disease,
 * staff, harm-factor and organization lookups are cached in instance maps, which a daemon timer
 * reloads hourly through init. Each importData call resets the per-import error list and sheet row
 * counters, then splits the rows into batches of up to 500. importBatch turns each row into a
 * record via convertData and doConvert, whose setters validate each field into an error list. Rows
 * with no errors are inserted together with newly found staff and outsourcing relations.
 */
package cn.belrilia.modules.health.supervise.service.check.impl;

import cn.belrilia.common.framework.beans.OssClientBean;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.IDCardUtil;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.companyoutpack.OutpackRelationDto;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmFactor;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.datacentre.provider.system.riskFactors.IHarmFactorService;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffBasicVo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcThirdOccupationalDiseaserVo;
import cn.belrilia.modules.health.enums.check.DiagnosedReportStatusEnum;
import cn.belrilia.modules.health.enums.check.DiagnosedTypeEnum;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.supervise.dao.check.SupervisePhcPhysicalOdMapper;
import cn.belrilia.modules.health.supervise.enums.WorkOperateLogEnum;
import cn.belrilia.modules.health.supervise.service.check.ISuperviseCheckThirdOrganizationService;
import cn.belrilia.modules.health.supervise.service.check.ISupervisePhcPhysicalOdImportService;
import cn.belrilia.modules.health.supervise.service.companyoutpack.ICompanyOutpackService;
import cn.belrilia.modules.health.supervise.service.disease.IDiseaseThirdService;
import cn.belrilia.modules.health.supervise.service.operate.IWorkOperateLogService;
import cn.belrilia.modules.health.supervise.service.sys.ISysAreaService;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrganization;
import cn.belrilia.modules.health.thirdOrganization.entity.sys.SysUser;
import cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrganizationService;
import cn.belrilia.modules.health.thirdOrganization.service.sys.ISysUserService;
import cn.belrilia.modules.health.thirdOrganization.util.StringUtil;
import cn.belrilia.modules.health.vo.base.ImportErrorInfo;
import cn.belrilia.snowflake.IdWorker;

import jakarta.annotation.PostConstruct;
import jakarta.annotation.PreDestroy;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.DefaultTransactionDefinition;

/**
 * Methods default to read-only transactions; importData and setStaffInfoByQuery override this with
 * writable ones.
 */
@Transactional(readOnly = true)
@DubboService
public class SupervisePhcPhysicalOdImportServiceImpl implements ISupervisePhcPhysicalOdImportService {

    @Autowired
    protected IdWorker idworker;
    @Autowired
    SupervisePhcPhysicalOdMapper dao;
    @Autowired
    ISysAreaService sysAreaService;
    @Autowired
    OssClientBean ossClientBean;
    @DubboReference
    IStaffInfoService staffInfoService;
    @DubboReference(version = "1.0.0")
    IHarmFactorService harmFactorService;
    @Autowired
    IDiseaseThirdService diseaseThirdService;
    @DubboReference(version = "1.0.0")
    ICompanyProvideByHSEService companyProvideByHSEService;
    @Autowired
    ISuperviseCheckThirdOrganizationService superviseCheckThirdOrganizationService;
    @DubboReference
    IThirdOrganizationService thirdOrganizationService;
    @Autowired
    DataSourceTransactionManager txManager;
    @Autowired
    ICompanyOutpackService companyOutpackService;
    @DubboReference(version = "1.0.0")
    private ICompanyProvideBySuperviseService provideBySuperviseService;
    @Autowired
    IWorkOperateLogService workOperateLogService;
    @DubboReference
    ISysUserService sysUserService;

    /**
     * Harm factor name to every factor with that name, one entry per owning company or with a null
     * cid; getHarm picks among them.
     */
    private Map<String, List<HarmFactor>> harmMap;
    /**
     * Staff keyed by "idCard_cid", so the same ID card under two companies gives two keys; each
     * key can hold several staff.
     */
    private Map<String, List<StaffBasicVo>> staffIdCardMap;
    private Map<String, Integer> allDiseaseNameIdMap;
    private Map<String, Long> allCompanyMap;
    /**
     * Diagnosing organizations by name: this map comes from queryByType(4) and is used for the
     * diagnosed type, thirdOrgMap2 from queryByType(8) for every other type (see setOrgId).
     */
    private Map<String, Long> thirdOrgMap1;
    private Map<String, Long> thirdOrgMap2;
    /**
     * These three maps and lists belong to one import and are rebuilt by initImportInfo;
     * importData is synchronized so two imports never share them.
     */
    private List<ImportErrorInfo> errors;
    private Map<String, Integer> sheetIndex;
    private Map<String, Long> outpackMap;
    private Logger logger = LoggerFactory.getLogger(getClass());
    /**
     * Marks whether the caches are loaded; importData loads them itself while it is false.
     */
    private volatile boolean isInit = false;
    private Timer timer;

    /**
     * Starts a daemon timer that runs init at once (delay 0) and then every 1000*60*60 = 3,600,000
     * ms, i.e. hourly. Being a daemon thread, the timer does not keep the JVM alive on its own.
     */
    @PostConstruct
    public void initData() {
        Timer t = new Timer(true);
        timer = t;
        t.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                logger.info("执行SupervisePhcPhysicalOdImportServiceImpl init方法");
                // Cleared while the caches are rebuilt and set again afterwards, so importData
                // sees false during a reload.
                isInit = false;
                init();
                isInit = true;
                logger.info("执行SupervisePhcPhysicalOdImportServiceImpl init方法完成");
            }
        }, 0, 1000 * 60 * 60);
    }

    /**
     * Stops the hourly refresh when the bean is destroyed; without this the timer thread keeps
     * scheduling init.
     */
    @PreDestroy
    public void destroyTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Maps each company name to its id. Duplicate names keep the id of the last company in the
     * list. With no companies it returns an empty map, so lookups simply miss.
     */
    @Override
    public Map<String, Long> getAllCompanyMap() {
        Map<String, Long> map = new HashMap<>();
        List<Company> companies = dao.getAllCompanies();
        if (companies != null && !companies.isEmpty()) {
            companies.forEach(c -> {
                map.put(c.getName(), c.getId());
            });
            return map;
        }
        return map;
    }

    /**
     * Synchronized on this service, the same monitor as importData, so a timer reload and an
     * import never overlap and an import sees a full set of caches.
     */
    private synchronized void init() {
        allCompanyMap = getAllCompanyMap();
        allDiseaseNameIdMap = diseaseThirdService.getAllDiseaseNameIdMap();
        // A new map is created before setStaffMap fills it, so staff added by earlier imports
        // through createStaff are dropped and replaced by the fetched list.
        staffIdCardMap = new HashMap<>();
        setStaffMap();
        thirdOrgMap2 = thirdOrganizationService.queryByType(8);
        thirdOrgMap1 = thirdOrganizationService.queryByType(4);
        harmMap = harmFactorService.getAllMap();
    }

    /**
     * Resets the per-import error list, per-sheet row counters and outpackMap; importData calls it
     * once before the first batch, so sheet row numbers keep counting across batches.
     */
    private void initImportInfo() {

        this.errors = new ArrayList<>();
        this.sheetIndex = new HashMap<>();
        this.outpackMap = new HashMap<>();
    }

    /**
     * Fetches staff with both query arguments null and files each under "idCard_cid". When the
     * call returns null or empty, the map stays empty.
     */
    private void setStaffMap() {
        List<StaffBasicVo> staffInfos = staffInfoService.getStaffInfoByIdCard(null, null);
        if (staffInfos == null || staffInfos.size() == 0) {
            return;
        }

        for (StaffBasicVo v : staffInfos) {
            String key = v.getIdCard() + "_" + v.getCid();
            addStaffIdCardMap(key, v);
        }

    }

    /**
     * Appends to the list under the key, creating it on first use, so staff sharing one ID card
     * and company are all kept.
     */
    private void addStaffIdCardMap(String mapKey, StaffBasicVo staffInfo) {
        List<StaffBasicVo> staffInfos = staffIdCardMap.get(mapKey);
        if (staffInfos == null) {
            staffInfos = new ArrayList<>();
        }
        staffInfos.add(staffInfo);
        staffIdCardMap.put(mapKey, staffInfos);
    }

    /**
     * Runs the whole import under this object's lock. The state is warning by default and only
     * turns to success when no batch or row recorded an error. Empty contents return the warning
     * at once without touching the caches.
     */
    @Override
    @Transactional(readOnly = false)
    public synchronized ResponseData<Object> importData(List<List<String>> contents, Long userId, Integer coverStaff, Byte addFrom, Long orgId, Byte reportStatus, String companyName) {
        ResponseData<Object> responseData = new ResponseData<>();
        responseData.setState(ResponseStateEnum.warning);
        if (contents == null || contents.isEmpty()) {
            responseData.setContent("导入的文件中没有数据，请按规则填写之后再导入！");
            return responseData;

        }
        // Loads the caches synchronously when the timer has not finished a load yet, e.g. right
        // after startup.
        if (!isInit) {
            init();
        }
        initImportInfo();
        int len = contents.size();
        //切割分批导入
        int subLen = 500;
        // Example with 1200 rows: (1200-1)/500 = 2 full batches [0,500) and [500,1000), then the
        // tail [1000,1200). With 1000 rows, (999)/500 = 1 gives [0,500) and a tail [500,1000), so
        // the tail is never empty. Up to 500 rows take the single-batch branch.
        if (len > subLen) {
            int i = 0;
            //先分批导入 如果5000条 则分10次导入
            for (; i < (len - 1) / subLen; i++) {
                importBatch(contents.subList(i * subLen, (i + 1) * subLen), userId, coverStaff, addFrom, orgId, reportStatus, companyName);
            }
            //再导入剩下的
            List<List<String>> lastList = contents.subList(i * subLen, len);
            importBatch(lastList, userId, coverStaff, addFrom, orgId, reportStatus, companyName);
        } else {
            importBatch(contents, userId, coverStaff, addFrom, orgId, reportStatus, companyName);
        }
        // Errors hold both row-level and whole-batch failures; when any exist they are returned as
        // the result along with the warning state.
        if (!errors.isEmpty()) {
            responseData.setResult(errors);
            responseData.setContent("部分导入失败！");
        } else {
            responseData.setState(ResponseStateEnum.success);
            responseData.setContent("导入成功！");
        }

        return responseData;
    }

    /**
     * Converts one batch and writes it in one transaction. Rows that fail validation are left out
     * and recorded, while valid rows in the same batch are still inserted.
     */
    private void importBatch(List<List<String>> subList, Long userId, Integer coverStaff, Byte addFrom, Long orgId, Byte reportStatus, String companyName) {
        DefaultTransactionDefinition def = new DefaultTransactionDefinition();
        // Each batch gets its own transaction, separate from the caller's. A batch that throws is
        // rolled back on its own, and batches already committed stay committed. The exception is
        // logged and recorded as an import error, so the next batch still runs.
        def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
        TransactionStatus status = txManager.getTransaction(def);
        try {
            List<PhcThirdOccupationalDiseaserVo> addBatchList = new ArrayList<>();
            List<StaffBasicVo> notExistStaffList = new ArrayList<>();
            List<OutpackRelationDto> outpackRelationDtos = new ArrayList<>();
            for (List<String> content : subList) {
                PhcThirdOccupationalDiseaserVo vo = convertData(content, userId, notExistStaffList, coverStaff, addFrom, orgId);
                // convertData returns null for rows with errors, having already recorded them, so
                // those rows get no ids and no outsourcing link.
                if (vo != null) {
                    // The record id must be set before addOutPack, which copies it as the work id
                    // of the relation; the detail row gets its own id.
                    vo.setId(idworker.nextId());
                    vo.setDetailId(idworker.nextId());
                    vo.setReportCommitTime(new Date());
                    // Replaces the reported status that doConvert set with the caller's
                    // reportStatus, and reportCommitTime is likewise reset to now.
                    vo.setReportStatus(reportStatus);
                    addBatchList.add(vo);
                    addOutPack(vo, outpackRelationDtos);
                }
            }
            // Records, new staff, then outsourcing relations are written in that order inside the
            // same transaction, so a failure in any step rolls back all three for this batch.
            addBatch(addBatchList, companyName);
            addNotExistStaffs(notExistStaffList);
            //更新外包关系
            companyOutpackService.updateOutpackRelationBatch(outpackRelationDtos, userId);
            txManager.commit(status);
        } catch (Exception e) {
            txManager.rollback(status);
            e.printStackTrace();
            logger.error("【分批次导入职业病信息出错】", e);
            ImportErrorInfo batchError = new ImportErrorInfo();
            List<String> batchErrorMsg = new ArrayList<>();
            batchErrorMsg.add("本批次数据导入失败!");
            batchError.setErrorMsg(batchErrorMsg);
            errors.add(batchError);
        }
    }

    /**
     * Only rows whose company needed a separate employer (employerId set in setCid) get a
     * relation; it links the listed company (cid) to the employer through the new record id.
     */
    private void addOutPack(PhcThirdOccupationalDiseaserVo vo, List<OutpackRelationDto> outpackRelationDtos) {
        if (vo.getEmployerId() == null) {
            return;
        }
        OutpackRelationDto dto = new OutpackRelationDto();
        dto.setBeLongCid(vo.getCid());
        dto.setRealCid(vo.getEmployerId());
        dto.setWorkId(vo.getId());
        outpackRelationDtos.add(dto);
    }

    /**
     * Sends the staff gathered by createStaff for this batch to the staff service in one call.
     */
    private void addNotExistStaffs(List<StaffBasicVo> notExistStaffList) {
        staffInfoService.addNotExistStaffs(notExistStaffList);
    }


    /**
     * Builds one record from a row and returns it, or null when doConvert reports errors or an
     * exception occurs. Either way the failure is added to errors with the sheet name and the
     * row's number within that sheet.
     */
    private PhcThirdOccupationalDiseaserVo convertData(List<String> content, Long userId, List<StaffBasicVo> notExistStaffList, Integer coverStaff, Byte addFrom, Long orgId) {
        PhcThirdOccupationalDiseaserVo vo = new PhcThirdOccupationalDiseaserVo();
        // Source 3 stores the importing user and their full name as creator; addBatch later logs
        // only rows of this source.
        if (addFrom == 3) {
            vo.setUserId(userId);
            SysUser byId = sysUserService.getById(userId);
            if (byId != null) {
                vo.setCreateByName(byId.getFullname());
            }
        }
        vo.setCoverStaff(coverStaff == null ? 0 : coverStaff);
        vo.setAddFrom(addFrom);

        // A given orgId sets the diagnosing organization for every row; for the two supervised
        // sheets setOrgId later replaces it with the organization named in the row.
        if (orgId != null) {
            ThirdOrganization thirdOrganization = thirdOrganizationService.getById(orgId);
            vo.setDiagnosedId(orgId);
            vo.setDiagnosedName(thirdOrganization.getName());
        }
        Integer index = null;
        String sheetName = "";
        ImportErrorInfo importErrorInfo = new ImportErrorInfo();
        List<String> errorInfo = new ArrayList<>();
        try {
            // The last cell of each row carries its sheet name. Rows are counted per sheet: the
            // first row seen for a sheet is 1, the next 2, and so on through all batches of this
            // import.
            sheetName = content.get(content.size() - 1);
            Integer sheetIdx = sheetIndex.get(sheetName);
            if (sheetIdx == null) {
                index = 1;
                sheetIndex.put(sheetName, 1);
            } else {
                index = sheetIdx + 1;
                sheetIndex.put(sheetName, sheetIdx + 1);
            }
            importErrorInfo.setRowNum(index);
            importErrorInfo.setSheetName(sheetName);

            // doConvert fills vo directly and returns its messages; an empty list means the row is
            // valid.
            errorInfo = doConvert(content, userId, index, sheetName, vo, notExistStaffList);

            if (errorInfo.isEmpty()) {

                return vo;
            } else {
                importErrorInfo.setErrorMsg(errorInfo);
                errors.add(importErrorInfo);
                return null;
            }
        } catch (Exception e) {
            // Any exception while converting, such as a row too short for its sheet's columns,
            // becomes a single generic message for that row instead of failing the batch.
            logger.error(e.getMessage(), e);
            importErrorInfo.setSheetName(sheetName);
            if (index == null) {
                importErrorInfo.setRowNum(sheetIndex.get(sheetName).intValue());
            } else {
                importErrorInfo.setRowNum(index);
            }
            errorInfo.add("数据不符合规范!");
            importErrorInfo.setErrorMsg(errorInfo);
            errors.add(importErrorInfo);
        }
        return null;
    }

    /**
     * Reads a row by column position, fills vo and returns validation messages. Columns 0 to 6 are
     * shared by all sheets: name, ID card, harm year, work name, company, employer, contact. The
     * later columns depend on the sheet name, and all validation setters still run so every
     * problem in a row is reported together.
     */
    private List<String> doConvert(List<String> content, Long userId, Integer index, String sheetName, PhcThirdOccupationalDiseaserVo vo, List<StaffBasicVo> notExistStaffList) {
        List<String> errors = new ArrayList<>();
        //导入公共属性
        Date now = new Date();
        int i = 0;
        //姓名
        String staffName = content.get(i++);
        if (StringUtils.isEmpty(staffName)) {
            errors.add("姓名不能为空！");
        } else {
            vo.setStaffName(staffName);
        }
        //身份证号
        String idCard = content.get(i++);
        if (StringUtils.isEmpty(idCard)) {
            errors.add("身份证号未填写！");
        } else if (!IDCardUtil.isIDCard(idCard)) {
            errors.add("请填写正确的身份证号！");
        } else {
            vo.setIdCard(idCard);
        }

        // These values are only stored here; they are validated by the setters further down, once
        // the diagnosis type is known.
        String harmYear = content.get(i++);

        String checkWorkName = content.get(i++);
        String companyName = content.get(i++);
        String employerName = content.get(i++);
        String contactWay = content.get(i++);


        String diagnosedTimeStr = "";
        String diseaseName = "";
        String harmName = "";
        String reportIssuingTime = "";
        String diagnosedName = "";
        Byte type = null;
        // Appraisal sheet: 7 time, 8 disease, 9 other result, 10 report time, 11 harm. Supervised
        // appraisal adds the organization at 7, moving the rest to 8 through 12. Supervised
        // diagnosis: 7 organization, 8 time, 9 disease, 10 report time, 11 harm, with no other
        // result.
        if ("鉴定职业病".equals(sheetName)) {
            diagnosedTimeStr = content.get(7);
            diseaseName = content.get(8);
            reportIssuingTime = content.get(10);
            harmName = content.get(11);
            vo.setHarmName(harmName);
            vo.setOtherResult(content.get(9));
            type = DiagnosedTypeEnum.appraisal.getCode();
            vo.setDiagnosedType(type);
        } else if ("鉴定职业病(监管)".equals(sheetName)) {

            diagnosedTimeStr = content.get(8);
            diseaseName = content.get(9);
            reportIssuingTime = content.get(11);
            harmName = content.get(12);
            vo.setHarmName(harmName);
            vo.setOtherResult(content.get(10));
            diagnosedName = content.get(7);

            type = DiagnosedTypeEnum.appraisal.getCode();
            vo.setDiagnosedType(type);

            setOrgId(vo, diagnosedName, errors);


        } else if ("诊断职业病(监管)".equals(sheetName)) {

            diagnosedTimeStr = content.get(8);
            diseaseName = content.get(9);
            reportIssuingTime = content.get(10);
            harmName = content.get(11);
            vo.setHarmName(harmName);

            type = DiagnosedTypeEnum.diagnosed.getCode();
            diagnosedName = content.get(7);
            vo.setDiagnosedType(type);
            setOrgId(vo, diagnosedName, errors);
        } else {
            // Any other sheet name uses the diagnosis layout: 7 time, 8 disease, 9 report time, 10
            // harm.
            diagnosedTimeStr = content.get(i++);
            diseaseName = content.get(i++);
            reportIssuingTime = content.get(i++);
            harmName = content.get(i++);
            vo.setHarmName(harmName);
            type = DiagnosedTypeEnum.diagnosed.getCode();
            vo.setDiagnosedType(type);
        }
        vo.setCompanyName(companyName);
        vo.setEmployerName(employerName);
        vo.setContactWay(contactWay);
        vo.setReportCommitTime(new Date());
        vo.setReportStatus(DiagnosedReportStatusEnum.reported.getCode());

        // setCid must run before setHarmName, since harm lookup and custom harm creation use the
        // cid and employerId it sets.
        setCid(vo, errors);
        setCheckWorkName(vo, checkWorkName, errors);
        setHarmYear(vo, harmYear, errors);
        setReportIssuingTime(vo, reportIssuingTime, errors);
        setDiagnosedTime(vo, diagnosedTimeStr, errors);
        setDiseaseName(vo, diseaseName, errors);
        setHarmName(vo, errors);

        // Staff are matched or created only for valid rows, so failed rows never add staff to the
        // cache or the batch.
        if (errors.isEmpty()) {
            setStaffId(vo, notExistStaffList);
        }


        vo.setUpdateDate(now);
        vo.setUserId(userId);
        return errors;
    }

    /**
     * Accepts a name such as 其他粉尘(石英): splitting on "(" gives 其他粉尘 and 石英), the first part is one
     * of the five listed prefixes and the second ends with ")". A name with no "(" yields one part
     * and is rejected.
     */
    private boolean ifRightHarmName(String harm) {
        String[] split = harm.split("\\(");
        if (split.length >= 2) {
            String split1 = split[0];
            String split2 = split[1];
            if (
                    (split1.equals("其他化学因素") || split1.equals("其他粉尘") || split1.equals("其他物理因素") || split1.equals("其他生物因素") || split1.equals("其他放射性因素")) &&
                            split2.substring(split2.length() - 1).equals(")")) {
                return true;
            }
        }
        return false;
    }


    /**
     * 校验危害因素，不存在的记入错误，并转换为系统中的名称和ID
     */
    private void setHarmName(PhcThirdOccupationalDiseaserVo vo, List<String> errors) {
        // An empty harm name is reported and the method returns, leaving harmName empty and harmId
        // unset.
        String importHarmName = vo.getHarmName();
        if (StringUtils.isEmpty(importHarmName)) {
            errors.add("危害因素未填写!");
            return;
        }
        // Each listed factor is resolved independently; unknown ones add an error but the known
        // ones are still collected into the joined name and id strings.
        List<String> harms = StringUtils.multiSplit2(vo.getHarmName());
        List<String> finalHarmName = new ArrayList<>();
        List<String> finalHarmId = new ArrayList<>();
        harms.forEach(h -> {
            h = StringUtils.toDBC(h);
            // Lookup order: a factor with no owning company first, then one owned by this row's
            // company, and only then the custom-name path.
            HarmFactor harmFactor = getHarm(h, null);
            if (harmFactor != null) {
                finalHarmName.add(harmFactor.getNameCh());
                finalHarmId.add(String.valueOf(harmFactor.getId()));
            } else if (getHarm(h, vo.getCid()) == null) {
                if (ifRightHarmName(h)) {

                    // A correctly formatted custom name is matched by name through the harm factor
                    // service, and created when that returns no ids.
                    String ids = harmFactorService.getHarmIdsByNames(h);
                    if (StringUtil.isEmpty(ids)) {
                        // The type is the text between 他 and "(": for 其他粉尘(石英) it is 粉尘.
                        String type = h.substring(h.indexOf("他") + 1, h.indexOf("("));
                        HarmFactor factor = new HarmFactor();
                        factor.setNameCh(h);
                        factor.setType(type);
                        factor.setBelongGbz188(0);
                        factor.setBelongGbz22007(1);
                        // The custom factor belongs to the employer when the row has one,
                        // otherwise to the row's company, which may be null.
                        if (vo.getEmployerId() != null) {
                            factor.setCid(vo.getEmployerId());
                        } else {
                            factor.setCid(vo.getCid() == null ? null : vo.getCid());
                        }
                        harmFactorService.addCustomHarm(factor, null);
                        finalHarmName.add(h);
                        // The new factor's id is read back by name after addCustomHarm, since it
                        // is not taken from the factor object.
                        finalHarmId.add(harmFactorService.getHarmIdsByNames(h));
                    } else {
                        finalHarmName.add(h);
                        finalHarmId.add(ids);
                    }
                } else {
                    errors.add("(" + h + ")为不存在的职业病危害因素," +
                            "添加系统选项中不存在的因素，请按以下格式填写：" +
                            "其他化学因素(具体成分)，其他粉尘(具体成分)，其他物理因素(具体名称)，其他生物因素(具体名称)，其他放射性因素(具体名称)。" +
                            "如果确认输入格式正确请检查两个职业病危害因素之间是否是使用中文逗号分隔。");
                }
            } else {
                HarmFactor harmFactors = getHarm(h, vo.getCid());
                finalHarmName.add(harmFactors.getNameCh());
                finalHarmId.add(String.valueOf(harmFactors.getId()));
            }
        });

        // Names and ids are joined with "," in the same order, so the nth id matches the nth name.
        vo.setHarmName(String.join(",", finalHarmName));
        vo.setHarmId(String.join(",", finalHarmId));
    }

    /**
     * Returns the first factor for the name that either has no cid or has exactly the given cid,
     * so list order decides between matches. With cid null only company-free factors can match.
     */
    private HarmFactor getHarm(String h, Long cid) {
        List<HarmFactor> harmFactors = harmMap.get(h);
        if (harmFactors == null) {
            return null;
        }
        for (HarmFactor f : harmFactors) {
            if (f.getCid() == null) {
                return f;
            }
            if (cid != null && cid.longValue() == f.getCid().longValue()) {
                return f;
            }
        }
        return null;
    }


    /**
     * Resolves the named organization in the map chosen by diagnosis type; an empty or unknown
     * name records an error and leaves the diagnosing organization unchanged.
     */
    private void setOrgId(PhcThirdOccupationalDiseaserVo vo, String diagnosedName, List<String> errors) {
        if (StringUtils.isEmpty(diagnosedName)) {
            errors.add(DiagnosedTypeEnum.getName(vo.getDiagnosedType()) + "机构不能为空！");
            return;
        }
        Long orgId = null;
        if (vo.getDiagnosedType().byteValue() == DiagnosedTypeEnum.diagnosed.getCode().byteValue()) {
            orgId = thirdOrgMap1.get(diagnosedName);
        } else {
            orgId = thirdOrgMap2.get(diagnosedName);
        }
        if (orgId == null) {
            errors.add("机构“" + diagnosedName + "”在" + DiagnosedTypeEnum.getName(vo.getDiagnosedType()) + "机构中不存在！");
            return;
        }
        vo.setDiagnosedName(diagnosedName);
        vo.setDiagnosedId(orgId);
    }

    /**
     * Splits the names with multiSplit and keeps only those found in the disease map, silently
     * dropping the rest. Example: if only A is known, "A,B" is stored as "A". An error is added
     * only when none match.
     */
    private void setDiseaseName(PhcThirdOccupationalDiseaserVo vo, String diseaseName, List<String> errors) {
        if (StringUtils.isEmpty(diseaseName)) {
            errors.add("职业病名称未填写！");
        } else {
            List<String> list = StringUtils.multiSplit(diseaseName);
            List<String> finalList = new ArrayList<>();
            list.forEach(l -> {
                Integer dId = allDiseaseNameIdMap.get(l);
                if (dId != null) {
                    finalList.add(l);
                }
            });
            if (finalList.isEmpty()) {
                errors.add("职业病名称“" + diseaseName + "”都不存在！");
            } else {
                vo.setDiseaseName(String.join(",", finalList));
            }
        }
    }

    /**
     * Accepts one date or a range "start~end". A single date is used as both start and end; in a
     * range, both parts must parse or neither is stored.
     */
    private void setDiagnosedTime(PhcThirdOccupationalDiseaserVo vo, String diagnosedTimeStr, List<String> errors) {
        if (StringUtils.isEmpty(diagnosedTimeStr)) {
            errors.add(DiagnosedTypeEnum.getName(vo.getDiagnosedType()) + (vo.getDiagnosedType() == 1 ? "诊断" : "鉴定") + "时间未填写！");
        } else {
            int index = diagnosedTimeStr.indexOf("~");
            // index > 0 requires text before "~", so a value starting with "~" is parsed whole as
            // a single date.
            if (index > 0) {
                Date diagnosedDate = DateUtils.parseDate(diagnosedTimeStr.substring(0, index));
                Date diagnosedEndDate = DateUtils.parseDate(diagnosedTimeStr.substring(index + 1, diagnosedTimeStr.length()));
                if (diagnosedDate == null || diagnosedEndDate == null) {
                    errors.add("请按时间格式填写" + DiagnosedTypeEnum.getName(vo.getDiagnosedType()) + "时间！");
                } else {
                    vo.setDiagnosedTime(diagnosedDate);
                    vo.setDiagnosedEndTime(diagnosedEndDate);
                }
            } else {
                Date diagnosedDate = DateUtils.parseDate(diagnosedTimeStr);
                if (diagnosedDate == null) {
                    errors.add("请按时间格式填写" + DiagnosedTypeEnum.getName(vo.getDiagnosedType()) + "时间！");
                } else {
                    vo.setDiagnosedTime(diagnosedDate);
                    vo.setDiagnosedEndTime(diagnosedDate);
                }
            }
        }
    }

    /**
     * Requires a parseable report issuing time; on failure the error names the diagnosis type and
     * the field stays unset.
     */
    private void setReportIssuingTime(PhcThirdOccupationalDiseaserVo vo, String reportIssuingTime, List<String> errors) {
        if (StringUtils.isEmpty(reportIssuingTime)) {
            errors.add(DiagnosedTypeEnum.getName(vo.getDiagnosedType()) + "报告出具时间未填写！");
        } else {

            Date time = DateUtils.parseDate(reportIssuingTime);
            if (time == null) {
                errors.add("请按时间格式填写" + DiagnosedTypeEnum.getName(vo.getDiagnosedType()) + "报告出具时间！");
            } else {
                vo.setReportIssuingTime(time);
            }
        }
    }

    /**
     * Work name and harm year below are only checked for being non-empty.
     */
    private void setCheckWorkName(PhcThirdOccupationalDiseaserVo vo, String checkWorkName, List<String> errors) {
        if (StringUtils.isEmpty(checkWorkName)) {
            errors.add(DiagnosedTypeEnum.getName(vo.getDiagnosedType()) + "岗位/工种未填写！");
        } else {
            vo.setCheckWorkName(checkWorkName);
        }
    }

    private void setHarmYear(PhcThirdOccupationalDiseaserVo vo, String harmYear, List<String> errors) {
        if (StringUtils.isEmpty(harmYear)) {
            errors.add(DiagnosedTypeEnum.getName(vo.getDiagnosedType()) + "接害年龄未填写！");
        } else {
            vo.setHarmYear(harmYear);
        }
    }

    /**
     * Resolves the row's company by name and sets cid, area and work place. A company of type 2
     * must name an employer, which has to exist and be of type 1; area and work place then come
     * from the employer. A company of any other type must leave the employer empty, and its own
     * area and work place are used.
     */
    private void setCid(PhcThirdOccupationalDiseaserVo vo, List<String> errors) {

        if (StringUtils.isEmpty(vo.getCompanyName())) {
            errors.add("所在单位未填写！");
        } else {
            Long idByName = allCompanyMap.get(vo.getCompanyName());
            if (idByName != null) {
                CompanySuperviseModel superviseModel = provideBySuperviseService.getCompanyInfoById(idByName);
                if (superviseModel.getCompanyType() == 2) {
                    if (StringUtils.isEmpty(vo.getEmployerName())) {
                        errors.add("所选单位为外包单位，请填写实际用工单位!");
                    } else {
                        Long employerId = allCompanyMap.get(vo.getEmployerName());
                        // The employer id stays null when the name is unknown; that case is
                        // reported as an employer missing from the system.
                        CompanySuperviseModel empCompanyInfoById = provideBySuperviseService.getCompanyInfoById(employerId);
                        if (employerId != null) {
                            if (empCompanyInfoById.getCompanyType() == 1) {
                                vo.setEmployerId(employerId);
                                vo.setCompanyAreaId(empCompanyInfoById.getAreaDetailId());
                                vo.setCid(idByName);
                                vo.setWorkPlace(StringUtils.isEmpty(empCompanyInfoById.getWorkAddress()) ? null : empCompanyInfoById.getWorkAddress());
                            } else {
                                errors.add("填写的实际用工单位为外包单位，请填写正确的实际用工单位!");
                            }


                        } else {
                            errors.add("实际用工单位在系统中不存在!");
                        }
                    }
                } else {
                    // A non-empty employer name is rejected here, so a row either carries both
                    // company and employer or the company alone.
                    if (!StringUtils.isEmpty(vo.getEmployerName())) {
                        errors.add("所在单位为非外包单位，请重新填写!");
                    } else {
                        vo.setCid(idByName);
                        vo.setCompanyAreaId(superviseModel.getAreaDetailId());
                        vo.setWorkPlace(StringUtils.isEmpty(superviseModel.getWorkAddress()) ? null : superviseModel.getWorkAddress());
                    }
                }
            } else {
                errors.add("所在单位在系统中不存在！");
            }
        }
    }

    /**
     * Links the row to staff cached under its ID card and cid, or to new staff. Rows lacking ID
     * card, name or cid are left without a staffId.
     */
    private void setStaffId(PhcThirdOccupationalDiseaserVo vo, List<StaffBasicVo> notExistStaffList) {
        String idCard = vo.getIdCard();
        String staffName = vo.getStaffName();
        Long cid = vo.getCid();
        if (StringUtils.isEmpty(idCard) || StringUtils.isEmpty(staffName) || cid == null) {
            return;
        }
        StaffBasicVo existStaff = getExistStaff(idCard, cid);
        if (existStaff == null) {
            createStaff(vo, notExistStaffList);
        } else {
            vo.setStaffId(existStaff.getStaffId());
            // A name differing from the cached one triggers the cover rule: setting 1 restores the
            // cached name and current work name, setting 2 updates the stored staff name and the
            // cache.
            if (!staffName.equals(existStaff.getStaffName())) {
                vo.setExistStaffName(existStaff.getStaffName());
                isUpdateStaffNameByConver(vo);

                if (vo.getCoverStaff() == 1) {
                    vo.setCheckWorkName(staffInfoService.getStaffCurrentWorkNameByStaffId(vo.getStaffId()));
                }
                //同步缓存中的人员姓名
                updateStaffName(vo);


            }
        }

    }

    /**
     * Only cover setting 2 rewrites the cached names, so later rows for the same person compare
     * against the new name.
     */
    private void updateStaffName(PhcThirdOccupationalDiseaserVo vo) {

        Integer coverStaff = vo.getCoverStaff();
        if (coverStaff != 2) {
            return;
        }
        List<StaffBasicVo> staffInfos = staffIdCardMap.get(vo.getIdCard() + "_" + vo.getCid());
        if (staffInfos == null || staffInfos.size() == 0) {
            return;
        }

        for (StaffBasicVo v : staffInfos) {
            v.setStaffName(vo.getStaffName());
        }
    }

    /**
     * Prefers the first staff entry marked valid; when none is, falls back to the first entry
     * under the key.
     */
    private StaffBasicVo getExistStaff(String idCard, Long cid) {
        List<StaffBasicVo> staffInfos = staffIdCardMap.get(idCard + "_" + cid);
        if (staffInfos == null || staffInfos.size() == 0) {
            return null;
        }
        StaffBasicVo vo = null;
        for (StaffBasicVo v : staffInfos) {
            if (v.getIsValid() != null && v.getIsValid()) {
                vo = v;
                break;
            }
        }
        vo = vo == null ? staffInfos.get(0) : vo;
        return vo;
    }

    /**
     * Builds staff with fresh ids from the row, deriving gender and birthday from the ID card when
     * it is valid.
     */
    private void createStaff(PhcThirdOccupationalDiseaserVo vo, List<StaffBasicVo> notExistStaffList) {
        StaffBasicVo notExistStaff = new StaffBasicVo();
        notExistStaff.setNew(true);
        notExistStaff.setStaffName(vo.getStaffName());
        notExistStaff.setIdCard(vo.getIdCard());
        notExistStaff.setStaffId(idworker.nextId());
        notExistStaff.setStaffBasicInfoId(idworker.nextId());
        notExistStaff.setCid(vo.getCid());
        if (IDCardUtil.isIDCard(vo.getIdCard())) {
            notExistStaff.setGender(IDCardUtil.getGender(vo.getIdCard()));
            notExistStaff.setBirthday(IDCardUtil.getBirthday(vo.getIdCard()));
        }

        notExistStaffList.add(notExistStaff);
        // Caching the new staff makes a later row with the same ID card and company reuse it
        // instead of creating another.
        addStaffIdCardMap(vo.getIdCard() + "_" + vo.getCid(), notExistStaff);
        vo.setStaffId(notExistStaff.getStaffId());

    }

    /**
     * Inserts the main and detail rows from the same list, relying on the ids set in importBatch.
     * An empty list skips every call.
     */
    private void addBatch(List<PhcThirdOccupationalDiseaserVo> addBatchList, String companyName) {
        if (addBatchList.isEmpty()) {
            return;
        }
        dao.addDiseaserBatch(addBatchList);
        dao.addDiseaserDetailBatch(addBatchList);
        // 操作日志
        addBatchList.forEach(x -> {
            // A report log entry is written only for rows of source 3 with report status 2, using
            // the caller's company name.
            if (x.getAddFrom() == 3 && x.getReportStatus() == 2) {
                workOperateLogService.report(x.getDetailId(), WorkOperateLogEnum.phc.getTypeVal(), x.getUserId(), x.getCreateByName(), companyName);
            }
        });
    }

    /**
     * Applies the cover rule for a single record, then gets or adds staff through the staff
     * service and stores its id, or null when none is returned.
     */
    @Override
    @Transactional(readOnly = false)
    public void setStaffInfoByQuery(PhcThirdOccupationalDiseaserVo vo) {
        isUpdateStaffNameByConver(vo);

        StaffBasicVo staffInfo = staffInfoService.getOrAddStaffInfoByQuery(vo.getCid(), vo.getStaffName(), vo.getIdCard(), vo.getCheckWorkName(), vo.getHarmId(), null);
        vo.setStaffId(staffInfo == null ? null : staffInfo.getStaffId());
    }

    /**
     * Setting 1 replaces the row's name with the existing staff name. Setting 2 renames the stored
     * staff to the row's name, and only when a staffId is present. Any other value changes
     * nothing.
     */
    private void isUpdateStaffNameByConver(PhcThirdOccupationalDiseaserVo vo) {
        Long cid = vo.getCid();
        String idCard = vo.getIdCard();
        Integer coverStaff = vo.getCoverStaff();

        if (coverStaff == 1) {
            vo.setStaffName(vo.getExistStaffName());
        } else if (coverStaff == 2 && vo.getStaffId() != null) {

            staffInfoService.updateRealNameByStaffId(vo.getStaffName(), vo.getStaffId());
        }
    }

}
