/*
 * Gathers a worker's personal occupational health archive data into a map keyed by
 * PersonalHarmFactorArchiveDataMapKeyEnum names, renders it into a Word document from a template,
 * and copies attached files next to it. getDocData checks the staff id and hands off to
 * getArchiveData, which collects the company name, staff details, per-workplace hazard test plans
 * and results, test history, conclusions and certificate history. generatorArchive calls
 * getDocData, builds the folder and file names from the staff record, renders
 * "doc6phc/phcFile.ftl", then downloads certificate files and report files into the two subfolders
 * given by FilesTypeEnum.phc. getCheckData separately returns two counts used to validate a new
 * check for one staff member. The class is read-only transactional, so none of these calls write
 * through it.
 */
package cn.belrilia.modules.health.service.archive.impl;

import cn.belrilia.common.framework.beans.OssClientBean;
import cn.belrilia.common.framework.enums.FilesTypeEnum;
import cn.belrilia.common.util.Java2WordGeneratorTemp;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.number.NumberUtil;
import cn.belrilia.modules.common.IDocDataService;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffDocInfoVo;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffOccupationAndHarmHistoryVo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckParam;
import cn.belrilia.modules.health.entity.work.check.vo.doc.Doc6Table3;
import cn.belrilia.modules.health.entity.work.check.vo.doc.Doc6Table4_1;
import cn.belrilia.modules.health.entity.work.check.vo.doc.Doc6Table4_2;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorWorkSource;
import cn.belrilia.modules.health.entity.work.shield.vo.ShieldWorkRelation;
import cn.belrilia.modules.health.enums.archive.PersonalHarmFactorArchiveDataMapKeyEnum;
import cn.belrilia.modules.health.service.base.ICompanyService;
import cn.belrilia.modules.health.service.base.occriskfactor.IOccupationalRiskFactorsService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffWorkRoleService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckCountService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckDataResultService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckService;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkService;
import cn.belrilia.modules.health.service.work.shield.IShieldEquipRuleService;
import cn.belrilia.modules.health.vo.archive.Doc6WorkPlaceHarmFactor;
import cn.belrilia.modules.health.vo.archive.Doc6WorkPlaceHarmFactorCheckPlan;
import cn.belrilia.modules.health.vo.archive.Doc6WorkPlaceHarmFactorResult;
import cn.belrilia.modules.health.vo.archive.Doc6WorkPlaceHarmFactorResultValue;
import cn.belrilia.modules.health.vo.archive.Doc6WorkPlaceHarmFactorValue;
import cn.belrilia.services.hfi.api.entity.CheckPlan;
import cn.belrilia.services.hfi.api.model.result.ResultUtils;
import cn.belrilia.services.hfi.api.pojo.vo.HarmFactorCheckResultVo;
import cn.belrilia.services.hfi.api.service.ICheckPlanService;
import cn.belrilia.services.hfi.api.service.ICheckResultService;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.cn.belrilia.modules.health.exception.HealthException;

import org.apache.dubbo.config.annotation.DubboReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 个人信息档案获取
 */
@Service
@Transactional(readOnly = true)
public class PersonalPHCArhiveService implements IDocDataService {

    //region  注入所有依赖

    @Autowired
    private IPhcPhysicalCheckCountService phcPhysicalCheckCountService;

    @Autowired
    private IPhcPhysicalCheckService phcPhysicalCheckService;

    @Autowired
    private IStaffInfoService staffInfoService;

    @Autowired
    private IPhcPhysicalCheckDataResultService phcCheckDataResultService;


    @Autowired
    ICompanyService companyService;


    /**
     * Compared with the exact literal "true" in getDoc6WorkPlaceTestResult to choose the actualize
     * hazard-factor lookup; any other value, including "TRUE" or an empty string, selects the
     * regular lookup.
     */
    @Value("${isActualize}")
    private String isActualize;


    @Autowired
    OssClientBean ossClienBean;

    @Autowired
    private IHarmfactorWorkService harmfactorWorkService;
    @Autowired
    private IShieldEquipRuleService shieldEquipRuleService;

    @Autowired
    private IStaffWorkRoleService staffWorkRoleService;

    /**
     * Remote Dubbo service that returns plan details (organization name, check date range) for
     * each check plan id found on a workplace's hazard factors.
     */
    @DubboReference
    ICheckPlanService checkPlanService;

    /**
     * Remote Dubbo service that supplies the per-plan hazard results and then each result's
     * individual measured values by result number.
     */
    @DubboReference
    ICheckResultService checkResultService;

    @Autowired
    IOccupationalRiskFactorsService occupationalRiskFactorsService;


    /**
     * Remote Dubbo service that resolves the de-duplicated report file ids into file records with
     * OSS URLs for download.
     */
    @DubboReference
    ISysFileProvideService sysFileProvideService;

    /**
     * Used only to log IOExceptions from the download methods, which are swallowed so archive
     * generation continues.
     */
    protected Logger logger = LoggerFactory.getLogger(getClass());


    //endregion

    /**
     * 获取生成档案所需的数据
     *
     * @param cid
     * @param docParamValue 员工id
     * @return
     */
    @Override

    public Map<String, Object> getDocData(Long cid, String docParamValue) {
        // Every exception, including the HealthException thrown just below, is printed and
        // rethrown as a new HealthException that keeps only the message.
        try {
            // If isNumber accepts a form that Long.valueOf cannot parse, such as a decimal or an
            // out-of-range value, the NumberFormatException is caught below and reported through
            // its message.
            if (!StringUtils.isNumber(docParamValue)) {
                throw new HealthException("员工id错误");
            }
            Long staffId = Long.valueOf(docParamValue);
            return getArchiveData(staffId, cid);
        } catch (Exception e) {
            e.printStackTrace();
            throw new HealthException(e.getMessage());
        }
    }

    /**
     * 获取新增体检所需验证的数据
     *
     * @param cid
     * @param docParamValue
     * @return
     */
    @Override
    public Map<String, Object> getCheckData(Long cid, String docParamValue) {
        try {
            // Any failure is rethrown as HealthException with the original message.
            if (StringUtils.isEmpty(docParamValue) || !StringUtils.isNumber(docParamValue)) {
                // Both the empty and the non-numeric case produce this same message, which the
                // catch below passes on unchanged.
                throw new HealthException("请选择待验证的员工");
            }

            Long staffId = Long.valueOf(docParamValue);
            // The check parameter takes a list of unchecked staff, so the single id is wrapped in
            // a one-element list.
            List<Long> staffIdList = new ArrayList<>();
            staffIdList.add(staffId);
            Map<String, Object> dataMap = new HashMap<String, Object>();

            PhcPhysicalCheckParam param = new PhcPhysicalCheckParam();
            param.setCid(cid);
            param.setUncheckStaffs(staffIdList);


            //选择的员工未体检的总数
            Integer checkedCount = phcPhysicalCheckService.getStaffCheckCount(param);
            // Stores the count that getStaffCheckCount returns for this one staff id in the given
            // company.
            dataMap.put("achive6_noPhc", checkedCount);

            //未完成作业点检测的员工数
            Integer unCheckedWorkCount = staffInfoService.getNoWorkCheckStaffIdsByCidAndStaffIds(cid, staffId);
            // Count from the staff service for this company and staff id, stored under the second
            // validation key.
            dataMap.put("achive6_noWorkTest", unCheckedWorkCount);

            return dataMap;
        } catch (Exception e) {
            throw new HealthException(e.getMessage());
        }
    }

    /**
     * 生成档案
     *
     * @param archiveTargetDir
     * @param docNo
     * @param cid
     * @param docParamValue
     * @return
     */
    @Override
    public Map<String, Object> generatorArchive(String archiveTargetDir, String docNo, Long cid, String docParamValue) {


        // A bad staff id makes getDocData throw HealthException here, so no folder, document or
        // download is produced.
        Map<String, Object> dataMap = getDocData(cid, docParamValue);
        //档案编号
        dataMap.put(PersonalHarmFactorArchiveDataMapKeyEnum.docNo.name(), docNo);
        String targetFileNameFormat = FilesTypeEnum.phc.getTargetFilenameFormat();
        String[] targetDirs = FilesTypeEnum.phc.getDirs();
        StaffDocInfoVo staffVo = (StaffDocInfoVo) dataMap.get(PersonalHarmFactorArchiveDataMapKeyEnum.staffInfo.name());
        // Null name or document number parts become empty strings; for a real name "A" and
        // document number "007" the folder is the fixed title with "A007" inside the full-width
        // parentheses.
        String destFileDir = String.format("劳动者个人职业健康监护档案（%s%s）", staffVo.getRealName() == null ? "" : staffVo.getRealName(), staffVo.getDocNumber() == null ? "" : staffVo.getDocNumber());
        String name = (staffVo.getRealName() == null ? "" : staffVo.getRealName()) + (staffVo.getDocNumber() == null ? "" : staffVo.getDocNumber());
        // The same name without the title text is substituted into the file name format that
        // FilesTypeEnum.phc provides.
        String destFileName = String.format(targetFileNameFormat, name);
        // For archiveTargetDir "/out" this yields "/out/<folder>/", and both download target
        // folders are appended to it.
        String destFilePath = archiveTargetDir + "/" + destFileDir + "/";
        // Puts the folder title into the map so the template and the caller can read it.
        dataMap.put("archive_doc__filename", destFileDir);
        // The document is rendered before any download, so a download failure cannot stop the Word
        // file from being written.
        Java2WordGeneratorTemp.createDoc(dataMap, "doc6phc/phcFile.ftl", destFilePath + destFileName);

        //下载历史体检证明书的文件
        List<SysFileModel> testProveBookHistoryFileList = new ArrayList<>();
        // Unchecked cast of the certificate history that getArchiveData stored; it is a list of
        // Doc6Table4_2 rows.
        List<Doc6Table4_2> testProveBookHistoryList = (List<Doc6Table4_2>) dataMap.get(PersonalHarmFactorArchiveDataMapKeyEnum.testProveBookHistory.name());
        // The empty list only has to be non-null to pass the overload's guard; the actual files
        // come from the certificate rows and go under targetDirs[0].
        this.downLoadFile(testProveBookHistoryFileList, destFilePath + targetDirs[0], testProveBookHistoryList);
        // When no report file ids were found, getArchiveData never sets this key, so null is
        // passed and the overload returns before creating targetDirs[1].
        this.downLoadFile((List<SysFileModel>) dataMap.get(PersonalHarmFactorArchiveDataMapKeyEnum.harmFactorTestResultHistoryPersonReportFiles.name()), destFilePath + targetDirs[1]);
        return dataMap;
    }


    /**
     * 从网络上下载文件
     *
     * @param files
     * @param destFilePath
     */
    public void downLoadFile(List<SysFileModel> files, String destFilePath) {
        // Only IOException is caught; a runtime exception from the OSS client or a null entry in
        // the list propagates to the caller.
        try {
            // Null or empty input returns before the folder is created, so no empty folder
            // appears.
            if (files == null || files.size() == 0) {
                return;
            }
            File fileParent = new File(destFilePath);
            if (!fileParent.exists()) {
                fileParent.mkdirs();
            }
            for (SysFileModel sf : files) {
                if (StringUtils.isNotEmpty(sf.getOssUrl())) {
                    File subFolderFile = new File(destFilePath);
                    if (!subFolderFile.exists()) {
                        subFolderFile.mkdirs();
                    }
                    // Entries with an empty OSS URL are skipped; each other file is saved in
                    // destFilePath under its own file name, so two entries with the same name
                    // target the same path.
                    ossClienBean.downloadFile(sf.getOssUrl(), destFilePath, sf.getFileName());
                }
            }
        } catch (IOException e) {
            //是否下载成功不影响档案生成
            logger.error("执行网络拷贝动作发生错误:" + e.getMessage());
        }

    }

    /**
     * 从网络上下载文件
     *
     * @param fileObject
     * @param destFilePath
     */
    public void downLoadFile(Object fileObject, String destFilePath, List<Doc6Table4_2> testProveBookHistoryList) {
        // Only the null check uses fileObject; the files themselves are read from the certificates
        // on each Doc6Table4_2 row.
        try {
            if (fileObject == null) {
                return;
            }
            File fileParent = new File(destFilePath);
            if (!fileParent.exists()) {
                fileParent.mkdirs();
            }
            // A null history list leaves just the created parent folder and no downloads.
            if (testProveBookHistoryList != null) {
                for (Doc6Table4_2 d : testProveBookHistoryList) {
                    if (d.getCerts() != null) {
                        for (SysFileModel sf : d.getCerts()) {
                            if (StringUtils.isNotEmpty(sf.getOssUrl())) {
                                // Certificates are grouped by the row's diagnosed time string, so
                                // rows with the same string share one subfolder.
                                String subFolder = destFilePath + "/" + d.getDiagnosedTimeStr();
                                File subFolderFile = new File(subFolder);
                                if (!subFolderFile.exists()) {
                                    subFolderFile.mkdirs();
                                }
                                // Each certificate with a non-empty OSS URL is saved under its own
                                // file name inside that subfolder.
                                ossClienBean.downloadFile(sf.getOssUrl(), subFolder, sf.getFileName());
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            //是否下载成功不影响档案生成
            logger.error("执行网络拷贝动作发生错误:" + e.getMessage());
        }

    }

    /**
     * Widens a running min/max with the numbers in cstel2 and cstel3; cstel1 code 1 gives the
     * prefix "＜", code 2 gives "≤", and any other code gives a null prefix.
     */
    private void setResultMaxMinCSTEL(Doc6WorkPlaceHarmFactorResultValue result, String cstel1, String cstel2, String cstel3) {
        // When both values are blank nothing changes; otherwise cstel1 is trimmed, so it must be
        // non-null in that case.
        if (StringUtils.isBlank(cstel2) && StringUtils.isBlank(cstel3)) {
            return;
        }
        String beforChar = null;
        if (NumberUtil.toInt(cstel1.trim()) == 1) {
            beforChar = "＜";
        } else if (NumberUtil.toInt(cstel1.trim()) == 2) {
            beforChar = "≤";
        }

        // Example: with no min or max yet, cstel1 "2" and cstel2 "0.5" set both min and max to 0.5
        // with prefix "≤".
        if (StringUtils.isNumber(cstel2)) {
            BigDecimal num = new BigDecimal(cstel2);
            if (result.getMin() == null || num.compareTo(result.getMin()) < 0) {
                result.setMin(num);
                result.setMinBeforChar(beforChar);
            }
            if (result.getMax() == null || num.compareTo(result.getMax()) > 0) {
                result.setMax(num);
                result.setMaxBeforChar(beforChar);
            }
        }

        // cstel3 only moves the numbers: continuing the example, "1.2" raises max to 1.2 but the
        // max prefix stays "≤".
        if (StringUtils.isNumber(cstel3)) {
            BigDecimal num = new BigDecimal(cstel3);
            if (result.getMin() == null || num.compareTo(result.getMin()) < 0) {
                result.setMin(num);
            }
            if (result.getMax() == null || num.compareTo(result.getMax()) > 0) {
                result.setMax(num);
            }
        }
    }

    /**
     * Raises only the running max from one result string whose first character may be a comparison
     * sign.
     */
    private void setResultMaxMinCmacCtwa(Doc6WorkPlaceHarmFactorResultValue result, String resultStr) {
        if (StringUtils.isBlank(resultStr)) {
            return;
        }
        String resultNum = null;
        boolean beforCharIsNum = false;
        // Only the first character is checked; a digit means the whole string is the number,
        // anything else is kept as the prefix and the rest is parsed.
        String beforChar = resultStr.substring(0, 1);
        //是数字
        if (StringUtils.isInteger(beforChar)) {
            beforCharIsNum = true;
            resultNum = resultStr;
        } else {
            resultNum = resultStr.substring(1);
        }
        // Example: "＜0.3" gives max 0.3 with prefix "＜" and "12" gives max 12 with no prefix; if
        // the remainder is not a number, the result is left unchanged.
        if (StringUtils.isNumber(resultNum)) {
            BigDecimal num = new BigDecimal(resultNum);
            if (result.getMax() == null || num.compareTo(result.getMax()) > 0) {
                result.setMax(num);
                if (beforCharIsNum) {
                    result.setMaxBeforChar(null);
                } else {
                    result.setMaxBeforChar(beforChar);
                }
            }
        }
    }

    /**
     * 获取制作档案所需的档案数据
     *
     * @param staffId
     * @param cid
     * @return
     */
    private Map<String, Object> getArchiveData(Long staffId, Long cid) {
        // Staff-related lookups below are keyed by staffId alone; cid is used only to find the
        // company name.
        Map<String, Object> dataMap = new HashMap<String, Object>();
        //企业基本信息
        Company companyInfo = companyService.getById(cid);
        // A missing company stores an empty string, so the template always finds this key.
        if (companyInfo != null) {
            dataMap.put(PersonalHarmFactorArchiveDataMapKeyEnum.companyInfo.name(), companyInfo.getName());
        } else {
            dataMap.put(PersonalHarmFactorArchiveDataMapKeyEnum.companyInfo.name(), "");
        }

        //员工基本信息
        StaffDocInfoVo staffVo = staffInfoService.getStaffDocInfoVoByStaffId(staffId);
        // Attaches the staff member's confirmed disease list; the second query argument is passed
        // as null.
        staffVo.setPhcdiseaserconfirmedlist(phcPhysicalCheckCountService.getDiseaserListByQuery(staffId, null));
        // Each work history entry gets the name of the company of its own work role; when that
        // company is not found the name is left unset.
        for (StaffOccupationAndHarmHistoryVo vo : staffVo.getStaffOccupationAndHarmHistoryVo()) {
            Company company = companyService.getById(vo.getStaffWorkRole().getCid());
            if (company != null){
                vo.setCompanyName(company.getName());
            }
        }
        dataMap.put(PersonalHarmFactorArchiveDataMapKeyEnum.staffInfo.name(), staffVo);
        staffInfoService.getStaffCurrentWorkVoByStaffId(staffId);


        /*
         * 个人档案添加作业点对应的检测计划及结果*/
        dataMap.put(PersonalHarmFactorArchiveDataMapKeyEnum.workPlaceHarmFactorTestResult.name() + "1", getDoc6WorkPlaceTestResult(staffId));

        // Test history rows; each row's reportFiles field holds comma-separated file ids.
        List<Doc6Table3> harmFactorTestResultHistory = phcCheckDataResultService.doc6Table3(staffId);
        dataMap.put(PersonalHarmFactorArchiveDataMapKeyEnum.harmFactorTestResultHistory.name(), harmFactorTestResultHistory);
        //汇总各次检测的报告文件id（逗号分隔）并去重
        List<Long> reportFiles = new ArrayList<>();
        // Ids from all rows are merged and empty pieces dropped, so "12,,15" contributes 12 and
        // 15; a piece that is not a number makes Long.valueOf throw.
        harmFactorTestResultHistory.stream().map(s -> s.getReportFiles()).collect(Collectors.toList()).forEach(s -> {
            if (StringUtils.isNotEmpty(s)) {
                reportFiles.addAll(Arrays.stream(s.split(",")).filter(s1 -> StringUtils.isNotEmpty(s1)).map(s1 -> Long.valueOf(s1)).collect(Collectors.toList()));
            }
        });
        // Duplicate ids across rows are removed, for example 12,15 and 15,20 become 12,15,20.
        List<Long> disReportFiles = reportFiles.stream().distinct().collect(Collectors.toList());
        // With no ids the report-file key is never set, and generatorArchive then downloads
        // nothing for it.
        if (disReportFiles != null && disReportFiles.size() > 0) {
            List<SysFileModel> sysFileModels = sysFileProvideService.getListByIds(disReportFiles);
            dataMap.put(PersonalHarmFactorArchiveDataMapKeyEnum.harmFactorTestResultHistoryPersonReportFiles.name(), sysFileModels);
        }


        // Personal conclusion history and certificate history are stored as returned;
        // generatorArchive later downloads files from the certificates.
        List<Doc6Table4_1> personalHistoryConclusion = phcCheckDataResultService.doc6Table4_1(staffId);
        dataMap.put(PersonalHarmFactorArchiveDataMapKeyEnum.personalHistoryConclusion.name(), personalHistoryConclusion);
        List<Doc6Table4_2> testProveBookHistory = phcPhysicalCheckCountService.doc6Table4_2(staffId);
        dataMap.put(PersonalHarmFactorArchiveDataMapKeyEnum.testProveBookHistory.name(), testProveBookHistory);


        return dataMap;
    }

    /**
     * Builds one entry per staff work role that has a work role id, in the order the service
     * returns them, each holding the workplace name, protective items and the hazard test plans
     * with their results.
     */
    private List<Doc6WorkPlaceHarmFactor> getDoc6WorkPlaceTestResult(Long staffId) {
        List<Doc6WorkPlaceHarmFactor> list = new ArrayList<>();
        //获取员工的作业点
        List<StaffWorkRole> localHistories = staffWorkRoleService.getLocalStaffWorkRolesByStaffIdOrderByBeginTime(staffId);
        for (StaffWorkRole role : localHistories) {
            // Roles without a work role id have no workplace to look up and produce no entry.
            if (role.getWorkRoleId() == null) {
                continue;
            }
            Doc6WorkPlaceHarmFactor data = new Doc6WorkPlaceHarmFactor();
            // Each kept role must carry its work role info, since its name and id are used without
            // a null check.
            data.setWorkPlace(role.getWorkRoleInfo().getWorkName());
            String protectiveArticles = "";
            //防护措施，获取员工离开时的所有防护措施
            List<ShieldWorkRelation> infos = shieldEquipRuleService.getHistoryShieldInfosByWorkId(role.getWorkRoleInfo().getId(), role.getCid(), role.getLeaveTime());
            // Joins protective items as "name—desc" or just "name", separated by commas, for
            // example "Mask—N95,Gloves".
            if (infos != null && !infos.isEmpty()) {
                for (int i = 0; i < infos.size(); i++) {
                    protectiveArticles += infos.get(i).getDetailName();
                    //如果防护物品描述有值，用“—”和防护物品名称连接
                    if (StringUtils.isNotEmpty(infos.get(i).getShieldDesc())) {
                        protectiveArticles = protectiveArticles + "—" + infos.get(i).getShieldDesc();
                    }
                    if (i != infos.size() - 1) {
                        protectiveArticles += ",";
                    }
                }
            }
            data.setProtectiveArticles(protectiveArticles);

            // The shield lookup above has already received the null leave time; from here on an
            // open role is treated as ending now, and the role object itself is changed.
            if (role.getLeaveTime() == null) {
                role.setLeaveTime(new Date());
            }

            //根据离开时间，查询这个作业点的危害因素
            List<HarmfactorWorkSource> factorList = new ArrayList<>();
            if ("true".equals(isActualize)) {
                //获取检测数据
                factorList = harmfactorWorkService.getActualizeArchiveHarmfactorByWork(role.getCid(), role.getWorkRoleId(), role.getLeaveTime());
            } else {
                factorList = harmfactorWorkService.getArchiveHarmfactorByWork(role.getCid(), role.getWorkRoleId(), role.getLeaveTime());
            }

            // Without hazard factors the entry keeps its workplace and protective text and gets a
            // line count of 0.
            if (factorList != null && factorList.size() > 0) {
                //开始组装数据
                Map<Long, List<Long>> hcMap = new HashMap<>();
                // Both maps are keyed by check plan id and filled in the same loop, so index i of
                // a plan's harm id list lines up with index i of its hazard source list.
                Map<Long, List<String>> hcHarmSourcesMap = new HashMap<>();
                for (HarmfactorWorkSource harm : factorList) {
                    if (hcMap.get(harm.getCheckPlanId()) == null) {
                        hcMap.put(harm.getCheckPlanId(), new ArrayList<>());
                    }
                    if (hcHarmSourcesMap.get(harm.getCheckPlanId()) == null) {
                        hcHarmSourcesMap.put(harm.getCheckPlanId(), new ArrayList<>());
                    }
                    hcMap.get(harm.getCheckPlanId()).add(harm.getHarmId());
                    hcHarmSourcesMap.get(harm.getCheckPlanId()).add(harm.getHazardSource());
                }

                // Counts the plans that have a non-null id, which becomes the entry's line count.
                int lineNum = 0;
                List<Doc6WorkPlaceHarmFactorCheckPlan> checkPlanList = new ArrayList<>();
                for (Long key : hcMap.keySet()) {
                    // Factors with no check plan id were still grouped under the null key but
                    // produce no plan.
                    if (key == null) {
                        continue;
                    }
                    lineNum++;

                    List<Long> harms = hcMap.get(key);
                    List<String> source = hcHarmSourcesMap.get(key);
                    Doc6WorkPlaceHarmFactorCheckPlan plan = new Doc6WorkPlaceHarmFactorCheckPlan();
                    plan.setCheckPlanId(key);
                    // A missing plan leaves the organization and test time unset, but its results
                    // are still queried.
                    CheckPlan check = checkPlanService.getDetailById(key);
                    if (check != null) {
                        plan.setTestOrganization(check.getThirdOrgName());
                        if (check.getThirdOrgName() == null) {
                            if (check.getCheckFrom() != null && check.getCheckFrom().equals(1)) {
                                //检测机构从租户哪里来
                                Long companyId = check.getThirdOrgId();

                            }
                        }

                        // The time is shown only when both dates are present, as two yyyy-MM-dd
                        // dates joined by "到".
                        if (check.getCheckDateBegin() != null && check.getCheckDateEnd() != null) {
                            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
                            plan.setTestTime(check.getCheckDateBegin().format(formatter) + "到" + check.getCheckDateEnd().format(formatter));
                        }
                    }

                    //查询检测结果的
                    List<Doc6WorkPlaceHarmFactorResult> resultList = new ArrayList<>();
                    // Results for this plan are filtered by the plan's harm ids and hazard sources
                    // collected above.
                    List<HarmFactorCheckResultVo> harmList = checkResultService.queryHarmFactorByCheckAndHarms(key, harms, source);
                    if (harmList != null && harmList.size() > 0) {
                        plan.setLineNum(harmList.size());

                        for (HarmFactorCheckResultVo vo : harmList) {
                            Doc6WorkPlaceHarmFactorResult result = new Doc6WorkPlaceHarmFactorResult();
                            // The top-level result's check value holds a harm factor id; a
                            // non-numeric value or an unknown id throws, and the error surfaces
                            // through getDocData as a HealthException.
                            Long harmId = Long.parseLong(vo.getCheckValue());
                            result.setHarmFactorName(occupationalRiskFactorsService.getById(harmId).getNameCh());

                            List<Doc6WorkPlaceHarmFactorValue> values = new ArrayList<>();


                            // Each result number returns the individual measured values shown
                            // under that harm factor.
                            List<HarmFactorCheckResultVo> valueList = checkResultService.queryHarmFactorByResultNo(vo.getResultNo());
                            for (HarmFactorCheckResultVo value : valueList) {
                                Doc6WorkPlaceHarmFactorValue harmData = new Doc6WorkPlaceHarmFactorValue();

                                // Type 1 keeps the raw value; any other type is rendered as a
                                // range by ResultUtils from its range type, min and max.
                                if (value.getCheckValueType() == 1) {
                                    harmData.setResult(value.getCheckValue());
                                    if (value.getUnit() != null) {
                                        // The label reads "target(unit)", for example
                                        // "TWA(mg/m³)", or only the target name when no unit is
                                        // set.
                                        harmData.setUnit(value.getTargetName() + "(" + value.getUnit() + ")");
                                    } else {
                                        harmData.setUnit(value.getTargetName());
                                    }
                                } else {
                                    String range = ResultUtils.getRange(value.getCheckValueRangeType(), value.getCheckValueMin(), value.getCheckValueMax());
                                    harmData.setResult(range);
                                    if (value.getUnit() != null) {
                                        harmData.setUnit(value.getTargetName() + "(" + value.getUnit() + ")");
                                    } else {
                                        harmData.setUnit(value.getTargetName());
                                    }
                                }

                                values.add(harmData);
                            }
                            result.setList(values);
                            resultList.add(result);
                        }
                    }


                    // The final line count is the number of built results, 0 when the query
                    // returned nothing.
                    plan.setLineNum(resultList.size());
                    plan.setResultList(resultList);
                    checkPlanList.add(plan);
                }
                // The entry's line count is the number of plans, whether or not each plan found
                // any results.
                data.setLineNum(lineNum);
                data.setCheckPlanList(checkPlanList);
            } else {
                data.setLineNum(0);
            }
            list.add(data);

        }
        return list;
    }


}
