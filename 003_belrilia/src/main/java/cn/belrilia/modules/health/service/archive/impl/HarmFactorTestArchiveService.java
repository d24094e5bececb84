/*
 * Gathers the data for an enterprise's yearly archive of occupational harm-factor monitoring and
 * test evaluation. It checks that data for missing sections and writes it out as a Word document
 * plus a folder tree of attachments. getDocData validates the year and delegates to
 * getArchiveData, which fills one HashMap keyed by HarmFactorTestArchiveDataMapKeyEnum names from
 * company, device, harm-factor, staff, shield, check-plan and file services, several of them Dubbo
 * remote references. getCheckData turns that map into "1"/"0" flags, while generatorArchive
 * renders the harmFactor.ftl template from it and then creates folders and downloads stored files
 * through OssClientBean. Another group of private helpers turns raw measurements of each factor
 * type into summary result objects with units and limit values, and merges them by work location,
 * harm factor and attribute.
 */
package cn.belrilia.modules.health.service.archive.impl;

import cn.belrilia.common.framework.beans.OssClientBean;
import cn.belrilia.common.framework.enums.FilesTypeEnum;
import cn.belrilia.common.framework.enums.HtmlEntityEnum;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.Java2WordGeneratorTemp;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.modules.common.IDocDataService;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.entity.base.device.DeviceListView;
import cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffDocInfoVo;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorArea;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorWork;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorWorkSource;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckPlan;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckResultReport;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectBiologicalFactorV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectChemicalV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectDustV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectEhighFrequencyV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectFreshAirrateV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectHandTransmittedVibrationV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectHighTemperatureV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectIlluminationV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectIonizingradiationV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectLaserRadiationV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectMicroclimateV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectMicrowaveradiationV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectNoiseV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectPowerFrequencyElectricFieldV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectUhfRadiationV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectUltravioletlightV;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCollectWindSpeedV;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckAttachment;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckEvaluateOrCheckFileVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckEvaluateReportVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.vo.HcCheckPointMapVo;
import cn.belrilia.modules.health.entity.work.shield.vo.ShieldWorkRelation;
import cn.belrilia.modules.health.enums.archive.HarmFactorResultCollectSpecialCharacterEnum;
import cn.belrilia.modules.health.enums.archive.HarmFactorTestArchiveCheckDataMapKeyEnum;
import cn.belrilia.modules.health.enums.archive.HarmFactorTestArchiveDataMapKeyEnum;
import cn.belrilia.modules.health.enums.archive.PersonalHarmFactorArchiveDataMapKeyEnum;
import cn.belrilia.modules.health.enums.hccheckplan.HcCheckServiceTypeEnum;
import cn.belrilia.modules.health.enums.hccheckplan.HcCheckTypeEnum;
import cn.belrilia.modules.health.enums.hccheckplan.HcQuarterEnum;
import cn.belrilia.modules.health.enums.hccheckplan.ResultCollectTypeEnum;
import cn.belrilia.modules.health.service.base.ICompanyService;
import cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService;
import cn.belrilia.modules.health.service.base.device.IDeviceListViewService;
import cn.belrilia.modules.health.service.base.occriskfactor.IOccupationalRiskFactorsService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.standard.IStandardService;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorAreaService;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkService;
import cn.belrilia.modules.health.service.work.shield.IShieldEquipRuleService;
import cn.belrilia.modules.health.service.work.shield.IShieldInfoService;
import cn.belrilia.modules.health.vo.archive.DownloadFile;
import cn.belrilia.modules.health.vo.archive.HarmFactorTestQuarterSummaryCheckPlanVO;
import cn.belrilia.modules.health.vo.archive.HarmFactorTestQuarterSummaryDataVO;
import cn.belrilia.modules.health.vo.archive.HarmFactorTestQuarterSummaryResultVO;
import cn.belrilia.modules.health.vo.archive.HarmFactorTestQuarterSummaryVO;
import cn.belrilia.modules.health.vo.archive.ResultAttributeName;
import cn.belrilia.modules.health.vo.archive.ResultAttributeNameBefore;
import cn.belrilia.modules.health.vo.archive.ResultCollectType;
import cn.belrilia.modules.health.vo.archive.WorkRoleHarmFactorShieldEquipVO;
import cn.belrilia.modules.health.vo.base.company.CompanyArchiveVo;
import cn.belrilia.services.hfi.api.model.doc.Doc4CheckFile;
import cn.belrilia.services.hfi.api.pojo.vo.CheckFileVo;
import cn.belrilia.services.hfi.api.service.ICheckPlanService;
import cn.belrilia.services.hfi.api.service.ICheckRecordFileService;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.cn.belrilia.modules.health.exception.HealthException;

import org.apache.dubbo.config.annotation.DubboReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service whose public methods run in a read-only transaction. It plugs into the document
 * framework through IDocDataService, whose three entry points all receive an enterprise id and the
 * archive year as text. The year is parsed once per entry point, because getCheckData and
 * generatorArchive each call getDocData for themselves.
 */
@Service
@Transactional(readOnly = true)
public class HarmFactorTestArchiveService implements IDocDataService {

    /**
     * Configuration switch for the harm-factor history query. Only the exact text "true" makes
     * getArchiveData call getActualizeArchiveHarmfactor. Any other value, including "TRUE" or a
     * missing-case variant, uses getArchiveHarmfactor instead.
     */
    @Value("${isActualize}")
    private String isActualize;


    @Autowired
    private ICompanyService companyService;
    @DubboReference
    private ICheckPlanService checkPlanService;
    @Autowired
    private IDeviceListViewService deviceListViewService;
    @Autowired
    private IHarmfactorWorkService harmFactorWorkService;
    @Autowired
    private IStaffInfoService staffInfoService;
    @Autowired
    private IShieldEquipRuleService shielEquipRuleService;
    @Autowired
    private IShieldInfoService shieldInfoService;
    @DubboReference
    private ISysFileProvideService fileService;
    /**
     * Used by getHarmFactorId to find a risk factor by its param code. occRiskFactorsService below
     * has the same interface but is used in getLimitValue to load a factor by id.
     */
    @Autowired
    private IOccupationalRiskFactorsService occRFService;
    @Autowired
    private IHarmfactorAreaService harmFactorAreaService;
    @Autowired
    private IOccupationalRiskFactorsService occRiskFactorsService;
    @Autowired
    private IStandardService standService;
    @Autowired OssClientBean ossClienBean;

    @Autowired
    private ICompanyOrganizationService companyOrganizationService;

    /**
     * Flag values written into the check map. "0" marks a section as missing or inconsistent and
     * "1" marks it as present. getCheckData starts each data-driven flag at one of them and
     * switches it when the data says otherwise.
     */
    private final String erroStr = "0";
    private final String okStr = "1";

    protected Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Remote service that returns the check file rows for a date range, which
     * getDaliyCheckByDateRange calls once per quarter.
     */
    @DubboReference
    private ICheckRecordFileService checkRecordFileService;

    /**
     * Accepts docParamValue only if StringUtils.isNumber passes, then parses it with
     * Integer.valueOf. If the text passes that check but does not fit an int, Integer.valueOf
     * throws and the same wrapping applies. Every exception is printed and rethrown as a new
     * HealthException that carries only the message text, so callers see one exception type
     * without the original cause. This includes the year error raised here and any failure inside
     * getArchiveData.
     */
    @Override
    public Map<String, Object> getDocData(Long cid, String docParamValue) {
        try {
            if (!StringUtils.isNumber(docParamValue))
                throw new HealthException("年份错误");
            return getArchiveData(cid, Integer.valueOf(docParamValue));

        } catch (Exception e) {
            e.printStackTrace();
            throw new HealthException(e.getMessage());
        }
    }

    /**
     * 检查数据是否正常
     *
     * @param cid
     * @param docParamValue
     * @return
     */
    @Override
    public Map<String, Object> getCheckData(Long cid, String docParamValue) {
        // Rebuilds the whole archive map through getDocData, so every service query runs again for
        // a check. A null or empty map gives an empty result with no flags at all, and callers
        // must tell that apart from a map holding "0" flags. Any failure while loading reaches the
        // caller as HealthException from getDocData.
        Map<String, Object> dataCheckMap = new HashMap<>();
        Map<String, Object> dataMap = getDocData(cid, docParamValue);
        if (dataMap == null || dataMap.isEmpty()) {
            return dataCheckMap;
        }
        // 2、工作岗位接触者基本情况（必须要逐岗位登记接触本岗位的工种名称、人口（含男女工）基本情况等内容）
        List<DeviceListView> deviceList = (List<DeviceListView>) dataMap.get(HarmFactorTestArchiveDataMapKeyEnum.deviceList.name());
        // The device flag becomes "0" when the year's device list is null or empty. getArchiveData
        // stores the list even when the device service returns null, so both cases land here.
        String achive4_lackDevice = okStr;
        if (deviceList == null || deviceList.isEmpty()) {
            achive4_lackDevice = erroStr;
        }
        dataCheckMap.put(HarmFactorTestArchiveCheckDataMapKeyEnum.achive4_lackDevice.name(), achive4_lackDevice);


        // 4、岗位接触职业病危害因素名称（必须记录岗位所接触职业病危害因素的名称，例如三硝基甲苯、电焊烟尘等因素）
        List<WorkRoleHarmFactorShieldEquipVO> workRoleHarmFactorShieldList = (List<WorkRoleHarmFactorShieldEquipVO>) dataMap.get(HarmFactorTestArchiveDataMapKeyEnum.touchSummary.name());

        // Despite being stored under the achive4_lackHarmFactorName key, this flag compares
        // shields. For each role with a work id and a non-empty historical shield list, every
        // historical shield id must appear among the shields now linked to that work. Example:
        // historical ids 5 and 7 against current ids 5 and 9 leave 7 unmatched, so the flag
        // becomes "0" and the outer loop stops. A role whose current list is null or empty never
        // marks an error, because the match test runs only inside that non-empty check.
        String achive4_lackHarmFactorName = okStr;
        for (WorkRoleHarmFactorShieldEquipVO vo : workRoleHarmFactorShieldList) {
            // 当前应该有的所有防护设备
            if (vo.getHarmFactorWork() == null || vo.getHarmFactorWork().getWorkId() == null) {
                continue;
            }
            // Current shields for the work, fetched once per role in the exposure summary, so this
            // method makes one extra remote query per role.
            List<ShieldWorkRelation> shieldWorkList = shieldInfoService.getShieldInfosByWorkId(vo.getHarmFactorWork().getWorkId(), cid);
            Boolean hasErrorShield = false;
            List<ShieldWorkRelation> shieldList = vo.getShieldList();
            if (shieldList == null || shieldList.isEmpty()) {
                continue;
            }
            for (ShieldWorkRelation shield : vo.getShieldList()) {
                if (shield == null || shield.getShieldId() == null) {
                    continue;
                }
                // Assumes a mismatch until a current shield with an equal id turns up. Historical
                // entries that are null or have no id were skipped just above and can never cause
                // an error.
                boolean errorShield = true;
                if (shieldWorkList != null && !shieldWorkList.isEmpty()) {
                    for (ShieldWorkRelation workShield : shieldWorkList) {
                        if (shield.getShieldId().equals(workShield.getShieldId())) {
                            errorShield = false;
                            break;
                        }
                    }
                    if (errorShield) {
                        hasErrorShield = true;
                        break;
                    }
                }
            }
            if (hasErrorShield) {
                achive4_lackHarmFactorName = erroStr;
                break;
            }
        }
        // The shield and device-type flags are written as "1" regardless of data. Only the device,
        // harm-factor-name and test flags depend on the map contents.
        dataCheckMap.put(HarmFactorTestArchiveCheckDataMapKeyEnum.achive4_lackShield.name(), okStr);
        // 4、岗位接触用人单位为员工配置的职业病防护设备名称
        dataCheckMap.put(HarmFactorTestArchiveCheckDataMapKeyEnum.achive4_lackDeviceType.name(), okStr);

        // 5、岗位接触职业病危害因素名称（必须记录岗位所接触职业病危害因素的名称，例如三硝基甲苯、电焊烟尘等因素）
        dataCheckMap.put(HarmFactorTestArchiveCheckDataMapKeyEnum.achive4_lackHarmFactorName.name(), achive4_lackHarmFactorName);
        //6、历年岗位危害因素监测委托记录（必须记录至少每年进行一次岗位危害因素监测检测的委托协议，应由协议双方签章，并注明委托时间、委托方和受托方名称、地址和联系方式）
        List<HarmFactorTestQuarterSummaryVO> firstQuarter = (List<HarmFactorTestQuarterSummaryVO>) dataMap.get(HarmFactorTestArchiveDataMapKeyEnum.quarterSummaryFirst.name());
        // Starts at "0" and becomes "1" once any quarter list is non-null and non-empty. The
        // quarters are checked first to fourth, and a later quarter is read only when every
        // earlier one is empty. A quarter whose query failed is stored as null by getArchiveData
        // and counts as empty here.
        String achive4_lackHarmFactorTest = erroStr;
        if (firstQuarter != null && !firstQuarter.isEmpty()) {
            achive4_lackHarmFactorTest = okStr;
        } else {
            List<HarmFactorTestQuarterSummaryVO> secondQuarter = (List<HarmFactorTestQuarterSummaryVO>) dataMap.get(HarmFactorTestArchiveDataMapKeyEnum.quarterSummarySecond.name());
            if (secondQuarter != null && !secondQuarter.isEmpty()) {
                achive4_lackHarmFactorTest = okStr;
            } else {
                List<HarmFactorTestQuarterSummaryVO> thirdQuarter = (List<HarmFactorTestQuarterSummaryVO>) dataMap.get(HarmFactorTestArchiveDataMapKeyEnum.quarterSummaryThird.name());
                if (thirdQuarter != null && !thirdQuarter.isEmpty()) {
                    achive4_lackHarmFactorTest = okStr;
                } else {
                    List<HarmFactorTestQuarterSummaryVO> fourthQuarter = (List<HarmFactorTestQuarterSummaryVO>) dataMap.get(HarmFactorTestArchiveDataMapKeyEnum.quarterSummaryFourth.name());
                    if (fourthQuarter != null && !fourthQuarter.isEmpty()) {
                        achive4_lackHarmFactorTest = okStr;
                    }
                }
            }
        }
        dataCheckMap.put(HarmFactorTestArchiveCheckDataMapKeyEnum.achive4_lackHarmFactorTest.name(), achive4_lackHarmFactorTest);
        return dataCheckMap;
    }

    /**
     * Fills the archive map in the order of the archive sections. These are year, company, check
     * point maps, devices, work-role exposure summary, four quarter check lists, contracts,
     * evaluation reports and uploaded result reports. The template and getCheckData read entries
     * back by their HarmFactorTestArchiveDataMapKeyEnum names, so renaming a key breaks both.
     * Service exceptions escape to getDocData, except in the quarter queries, which store null
     * instead.
     */
    private Map<String, Object> getArchiveData(Long cid, int year) {
        Map<String, Object> dataMap = new HashMap<>();
        // 1、年份
        dataMap.put(HarmFactorTestArchiveDataMapKeyEnum.year.name(), "" + year);
        // 2、用人单位信息
        CompanyArchiveVo company = companyService.getCompanyArchiveInfo(cid, year);
        dataMap.put(HarmFactorTestArchiveDataMapKeyEnum.companyInfo.name(), company);
        // 3、历年职业病危害因素监测点设置情况(查询cid下的已激活和被删除并在本年使用过的监测点，对象格式为：监测点名称/作业岗位/检测类别/所属部门)
        List<HcCheckPointMapVo> checkPointMapList = getHcCheckPointMapVosByCid(cid, year);
        dataMap.put(HarmFactorTestArchiveDataMapKeyEnum.checkPointMap.name(), checkPointMapList);
        // 4、工作岗位接触者基本情况(查询在cid下面的已经被删除和激活的历年岗位部门信息)
        List<DeviceListView> deviceList = deviceListViewService.getDeviceByIsHarmList(cid, String.valueOf(year));
        // Device models are cleaned with HtmlEntityEnum.replaceAllCode in place, changing the
        // objects the device service returned. Null devices and empty models are left alone.
        if(deviceList!=null) {
            for (DeviceListView device : deviceList) {
                if (device == null || StringUtils.isEmpty(device.getDeviceModel())) {
                    continue;
                }
                device.setDeviceModel(HtmlEntityEnum.replaceAllCode(device.getDeviceModel()));
            }
        }
        dataMap.put(HarmFactorTestArchiveDataMapKeyEnum.deviceList.name(), deviceList);
        // The lenient Calendar turns day 0 of January of year+1 into 31 December of the requested
        // year at 00:00:00. Milliseconds keep their current value because set does not reset them.
        // This instant bounds the harm-factor and shield history queries below, while staff counts
        // use DateUtils.getYearLastDay instead.
        Calendar calendar=Calendar.getInstance();
        calendar.set(year+1,0,0,0,0,0);
        // 4、岗位接触职业病有害因素汇总情况（必须记录岗位所接触职业病危害因素的名称，例如三硝基甲苯、电焊烟尘等因素）
        List<HarmfactorWork> harmFactorWorkList=new ArrayList<>();
        if("true".equals(isActualize)){
            harmFactorWorkList = harmFactorWorkService.getActualizeArchiveHarmfactor(cid,calendar.getTime());
        }else{
            harmFactorWorkList = harmFactorWorkService.getArchiveHarmfactor(cid,calendar.getTime());
        }
        List<WorkRoleHarmFactorShieldEquipVO> WorkRoleHarmFactorShieldList = new ArrayList<>();
        // Either history query may return null or an empty list. In both cases the summary list
        // stays empty, and getCheckData's shield check then has nothing to compare.
        if(harmFactorWorkList!=null&&!harmFactorWorkList.isEmpty()){
            for(HarmfactorWork hfw:harmFactorWorkList){
                // Both buffers start with the full-width separator "；" as a sentinel, so indexOf
                // on "；name；" matches whole entries only, never a name that is part of a longer
                // one. Example: sources Dust, Noise, Dust give "；Dust；Noise；", and stripping the
                // first and last separators leaves "Dust；Noise". Harm names are read only when the
                // harm object exists and has a non-empty Chinese name.
                StringBuffer harmFactorNames=new StringBuffer("；");
                StringBuffer source=new StringBuffer("；");
                if(hfw.getHarmfactorWorkSourceList()!=null) {
                    for (HarmfactorWorkSource workSource : hfw.getHarmfactorWorkSourceList()) {
                        if(workSource.getHarm()!=null&& StringUtils.isNotEmpty(workSource.getHarm().getNameCh())){
                            if(harmFactorNames.indexOf("；"+workSource.getHarm().getNameCh()+"；")<0){
                                harmFactorNames.append(workSource.getHarm().getNameCh());
                                harmFactorNames.append("；");
                            }
                        }
                        if(StringUtils.isNotEmpty(workSource.getHazardSource())){
                            if(source.indexOf("；"+workSource.getHazardSource()+"；")<0){
                                source.append(workSource.getHazardSource());
                                source.append("；");
                            }
                        }
                    }
                }
                // 清除开头
                harmFactorNames.deleteCharAt(0);
                // 清除最后结尾的；
                if(harmFactorNames.length()>0){
                    // When nothing was appended, the buffer held only the sentinel, which was
                    // removed just above. Its length is then zero, so this second delete is
                    // skipped and the result is an empty string.
                    harmFactorNames.deleteCharAt(harmFactorNames.lastIndexOf("；"));
                }
                // Same sentinel removal for the source list. An empty source list likewise ends as
                // an empty string.
                source.deleteCharAt(0);
                if(source.length()>0){
                    source.deleteCharAt(source.lastIndexOf("；"));
                }

                WorkRoleHarmFactorShieldEquipVO vo=new WorkRoleHarmFactorShieldEquipVO();
                WorkRoleInfo workRoleInfo = hfw.getWork();
                StringBuffer workName = new StringBuffer();
                // The display name is "work/organisation" when the role has a non-blank
                // organisation name, the work name alone otherwise, and empty when the role is
                // missing.
                if (workRoleInfo != null) {
                    workName.append(workRoleInfo.getWorkName());
                    if (StringUtils.isNotBlank(workRoleInfo.getOrgName())){
                        workName.append("/");
                        workName.append(workRoleInfo.getOrgName());
                    }
                }
                vo.setWorkName(workName.toString());
                vo.setHarmFactorWork(hfw);
                vo.setHarmFactorNames(harmFactorNames.toString());
                vo.setHarmFactorSource(source.toString());
                // 岗位接触者人数
                vo.setWorkRoleUserCount(staffInfoService.getHistoryBasicStaffCountByWork(hfw.getWorkId(), cid, DateUtils.getYearLastDay(year)));
                Integer femaleStaffCount = staffInfoService.getHistoryBasicFemaleStaffCountByWork(hfw.getWorkId(), cid, DateUtils.getYearLastDay(year));
                vo.setWorkRoleFemaleCount(femaleStaffCount==null?0:femaleStaffCount);
                // 防护设备名称
                List<ShieldWorkRelation> shieldInfos = shielEquipRuleService.getHistoryShieldInfosByWorkId(hfw.getWorkId(),cid,calendar.getTime());
                vo.setShieldList(shieldInfos);
                // 防护工具（设备）
                List<DeviceListView> deviceListByWorkId = deviceListViewService.getDeviceByWorkId(cid, hfw.getWorkId());
                // Same sentinel technique with commas. Example: devices A, B, A give ",A,B,".
                // Removing the last comma gives ",A,B" and removing the first gives "A,B". Devices
                // that are null or have a blank name are not listed.
                StringBuffer deviceName=new StringBuffer(",");
                if(deviceListByWorkId!=null&&deviceListByWorkId.size()>0) {
                    for (DeviceListView device : deviceListByWorkId) {
                        if (device != null && !StringUtils.isBlank(device.getDeviceName())) {
                            if (deviceName.indexOf("," + device.getDeviceName() + ",") == -1) {
                                deviceName.append(device.getDeviceName());
                                deviceName.append(",");
                            }
                        }
                    }
                }

                // The trailing comma is removed first, so the length test afterwards is about the
                // leading sentinel. With no devices the buffer "," becomes empty after this delete
                // and the second delete is skipped.
                deviceName.deleteCharAt(deviceName.lastIndexOf(","));
                if (deviceName.length() > 0) {
                    deviceName.deleteCharAt(deviceName.indexOf(","));
                }
                vo.setDeviceName(deviceName.toString());
                vo.setDeviceList(deviceListByWorkId);
                WorkRoleHarmFactorShieldList.add(vo);
            }
        }
        dataMap.put(HarmFactorTestArchiveDataMapKeyEnum.touchSummary.name(), WorkRoleHarmFactorShieldList);

        // 5、第一季度检测数据汇总（按年度查询cid下第一季度包含的检测类别，输出监测计划名称、检测时间、检测单位、报告编号、备注；作业部位、检测项目、检测结果、有无超标、备注）
        List<CheckFileVo> firstQuarterDataList = getDaliyCheckByDateRange(HcQuarterEnum.FIRST,cid, year);
        dataMap.put(HarmFactorTestArchiveDataMapKeyEnum.quarterSummaryFirst.name(), firstQuarterDataList);
        // 6、第二季度检测数据汇总（按年度查询cid下第二季度包含的检测类别，输出监测计划名称、检测时间、检测单位、报告编号、备注；作业部位、检测项目、检测结果、有无超标、备注）
        List<CheckFileVo> secondQuarterDataList = getDaliyCheckByDateRange(HcQuarterEnum.SECEND,cid, year);
        dataMap.put(HarmFactorTestArchiveDataMapKeyEnum.quarterSummarySecond.name(), secondQuarterDataList);
        // 7、第三季度检测数据汇总（按年度查询cid下第三季度包含的检测类别，输出监测计划名称、检测时间、检测单位、报告编号、备注；作业部位、检测项目、检测结果、有无超标、备注）
        List<CheckFileVo> thirdQuarterDataList=getDaliyCheckByDateRange(HcQuarterEnum.THIRD,cid, year);
        dataMap.put(HarmFactorTestArchiveDataMapKeyEnum.quarterSummaryThird.name(), thirdQuarterDataList);
        // 8、第四季度检测数据汇总（按年度查询cid下第四季度包含的检测类别，输出监测计划名称、检测时间、检测单位、报告编号、备注；作业部位、检测项目、检测结果、有无超标、备注）
        List<CheckFileVo> fourthQuarterDataList=getDaliyCheckByDateRange(HcQuarterEnum.FOURTH,cid, year);
        dataMap.put(HarmFactorTestArchiveDataMapKeyEnum.quarterSummaryFourth.name(), fourthQuarterDataList);
        // 9、合同/委托协议（查询cid对应的现场检测和评价检测的合同，再按分别对应的作业和检测类别显示）
        // 指输出委托时间、委托方和受托方名称、地址和联系方式等相关资料
        List<HcCheckEvaluateOrCheckFileVo> testContractList = getHcCheckEvaluateOrCheckFileVos(cid, year);
        dataMap.put(HarmFactorTestArchiveDataMapKeyEnum.testContract.name(), testContractList);

        // 10、检测评价报告信息单据（查询涉本单位员工本年度检测评价的报告信息，以作业岗位为对象）
        List<HcCheckEvaluateReportVo> testReportList = getHcCheckEvaluateReportVos(cid, year);
        dataMap.put(HarmFactorTestArchiveDataMapKeyEnum.testReportList.name(), testReportList);

        // 11、已上传的检测结果报告（查询涉本单位员工本年度检测评价的报告信息，以作业岗位为对象）
        List<HcCheckResultReport> testResultReport = getHcCheckResultReportsBycid(cid, year);
        dataMap.put(HarmFactorTestArchiveDataMapKeyEnum.testResultReport.name(), testResultReport);

        return dataMap;
    }

    /**
     * 按时间获取对应的检测数据
     *
     * @param quarterEnum 季度
     * @param cid       企业编号
     * @param year      查询参数
     * @return
     */
    private List<CheckFileVo> getDaliyCheckByDateRange(HcQuarterEnum quarterEnum,Long cid, Integer year) {
        try {
            // Joins the year and the quarter's start time with "-" and parses the result with the
            // pattern "yyyy-MM-dd HH:mm:ss". HcQuarterEnum times must therefore hold the month,
            // day and time in that layout. The end of the range is built the same way on the next
            // line.
            LocalDateTime dateBegin = DateUtil.getFromDate(DateUtil.parseDate(year + "-" + quarterEnum.getStartTime(), "yyyy-MM-dd HH:mm:ss"));
            LocalDateTime dateEnd = DateUtil.getFromDate(DateUtil.parseDate(year + "-" + quarterEnum.getEndTime(), "yyyy-MM-dd HH:mm:ss"));
            return checkRecordFileService.queryCheckFileVos(cid, dateBegin, dateEnd);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 按企业编号和参数查询对应合同/委托协议
     *
     * @param cid  企业编号
     * @param year 查询参数
     * @return 合同/委托协议
     */
    private List<HcCheckEvaluateOrCheckFileVo> getHcCheckEvaluateOrCheckFileVos(Long cid, Integer year) {
        // 这里的Doc4CheckFile可能还需要之前服务的人多次确认
        List<Doc4CheckFile> doc4CheckFiles = checkPlanService.getDoc4CheckFiles(cid, year);
        // One contract row per check file that has a check type other than 3. Each row carries the
        // work name, the type name, and the begin and end dates joined by "至" through
        // DateUtils.formatCheckTime.
        List<HcCheckEvaluateOrCheckFileVo> voList=new ArrayList<>();
        for (Doc4CheckFile checkFile : doc4CheckFiles) {
            // 无检测类型或整改后检测（类型3）不列入合同
            if (checkFile.getCheckType() == null || checkFile.getCheckType().intValue() == 3) {
                continue;
            }
            HcCheckEvaluateOrCheckFileVo vo = new HcCheckEvaluateOrCheckFileVo();
            // 指输出委托时间、委托方和受托方名称、地址和联系方式等相关资料
            vo.setCheckWorkName(checkFile.getCheckWorkName());
            vo.setCheckTypeName(checkFile.getCheckTypeName());
            vo.setCheckTime(DateUtils.formatCheckTime(checkFile.getCheckDateBegin(),checkFile.getCheckDateEnd(),"至"));
            if (checkFile.getCheckServiceType() == HcCheckServiceTypeEnum.THIRD.getValue()) {
                if (checkFile.getThirdOrgId() != null) {
                    // 委托方
                }
            }
            // 受托方 或者本单位检测人(类似工卫人员 等非第三方监测来源)
            if (checkFile.getCheckServiceType() == HcCheckServiceTypeEnum.SELF.getValue()) {
                // For self-run checks, the organisation name is looked up from the file's
                // thirdOrgId as of the year's last day, not from the current organisation data.
                vo.setCheckOrgName(companyOrganizationService.getHistoryOrgNameByOrgIdAndYear(checkFile.getThirdOrgId(), DateUtils.getYearLastDay(year)));
            }

            // 如果evaluateId等于空，则做兼容直接使用contractFileIds字段进行展示
            // 但是如果是现状检测和控制效果评估，且evaluateId不为空，则不显示
            if (checkFile.getEvaluateId() == null || checkFile.getCheckType() == null
                    || checkFile.getCheckType().longValue() != HcCheckTypeEnum.PRESENT.getValue().longValue()
                    && checkFile.getCheckType().intValue() != HcCheckTypeEnum.CONTROLASSESSMENT.getValue().longValue()) {
                // 查询合同存放位置
                vo.setEvaluateOrCheckLocation(checkFile.getContractLocation());
                // 查询合同文件名称
                if (StringUtils.isNotEmpty(checkFile.getContractFileIds())) {
                    // Reached when evaluateId is null, the type is null, or the type is neither
                    // PRESENT nor CONTROLASSESSMENT, since && binds tighter than || above. Ids are
                    // split on commas, and parts failing isNumber are skipped. Each found file
                    // name is followed by two spaces. Example: "12,x,15" gives "a.pdf  b.pdf  "
                    // when both ids resolve, and ids with no stored file add nothing.
                    String[] strs = checkFile.getContractFileIds().split(",");
                    String fileNameStr = "";
                    for (String fileId : strs) {
                        // 忽略逗号
                        if (StringUtils.isNumber(fileId)) {
                            SysFileModel sysFile = fileService.getFileById(Long.valueOf(fileId));
                            if (sysFile != null) {
                                fileNameStr += sysFile.getFileName() + "  ";
                            }
                        }
                    }
                    vo.setEvaluateOrCheckFile(fileNameStr);
                }
            }
            // A row is added even when no contract location or file names were set, so every
            // qualifying check file still appears in the contract table.
            voList.add(vo);
        }
        return voList;
    }


    /**
     * 10、检测评价报告信息单据（查询涉本单位员工本年度检测评价的报告信息，以作业岗位为对象）
     *
     * @param cid 企业编号
     * @param year 查询参数
     * @return List<HcCheckEvaluateReportVo>
     */
    private List<HcCheckEvaluateReportVo> getHcCheckEvaluateReportVos(Long cid, int year) {
        // 这里的Doc4CheckFile可能还需要之前服务的人多次确认
        List<Doc4CheckFile> doc4CheckFiles = checkPlanService.getDoc4CheckFiles(cid, year);
        // Unlike the contract list, every check file yields a row here, including those without a
        // type and those of type 3.
        List<HcCheckEvaluateReportVo> voList=new ArrayList<>();
        for (Doc4CheckFile checkFile : doc4CheckFiles) {
            HcCheckEvaluateReportVo vo = new HcCheckEvaluateReportVo();
            vo.setCheckWorkName(checkFile.getCheckWorkName());
            // Type 3 rows are labelled "整改后检测" by changing the fetched object itself, so the name
            // passed to the row below is the replaced one.
            if(checkFile.getCheckType()!=null&&checkFile.getCheckType().intValue()==3){
                checkFile.setCheckTypeName("整改后检测");
            }
            vo.setCheckTypeName(checkFile.getCheckTypeName());
            vo.setCheckTime(DateUtils.formatCheckTime(checkFile.getCheckDateBegin(),checkFile.getCheckDateEnd(),"至"));
            // 如果evaluateId等于空，则做兼容直接使用checkEvaluationReportFileIds字段进行展示
            // 但是如果是现状检测和控制效果评估，且evaluateId不为空，则不显示
            if (checkFile.getEvaluateId() == null || checkFile.getCheckType() == null
                    || checkFile.getCheckType().longValue() != HcCheckTypeEnum.PRESENT.getValue().longValue()
                    && checkFile.getCheckType().longValue() != HcCheckTypeEnum.CONTROLASSESSMENT.getValue().longValue()) {
                // 查询评价报告存放位置
                vo.setCheckEvaluateReportLocation(checkFile.getCheckEvaluationReportLocation());
                // Evaluation report location and names follow the same evaluateId and type rule as
                // the contract files. Ids that are not numeric or have no stored file are left out
                // of the joined names.
                if (StringUtils.isNotEmpty(checkFile.getCheckEvaluationReportFileIds())) {
                    String[] strs = checkFile.getCheckEvaluationReportFileIds().split(",");
                    String fileNameStr = "";
                    for (String fileId : strs) {
                        if (StringUtils.isNumber(fileId)) {
                            SysFileModel sysFile = fileService.getFileById(Long.valueOf(fileId));
                            if (sysFile != null) {
                                fileNameStr += sysFile.getFileName() + "  ";
                            }
                        }
                    }
                    vo.setCheckEvaluateReportName(fileNameStr);
                }
            }
            // 查询报告存放位置
            vo.setCheckReportLocation(checkFile.getCheckReportLocation());
            // Check report names are collected for every row without the evaluateId rule, joined
            // with two spaces after each name.
            if (StringUtils.isNotEmpty(checkFile.getCheckReportFileIds())) {
                String[] strs = checkFile.getCheckReportFileIds().split(",");
                String fileNameStr = "";
                for (String fileId : strs) {
                    // 忽略逗号
                    if (StringUtils.isNumber(fileId)) {
                        SysFileModel sysFile = fileService.getFileById(Long.valueOf(fileId));
                        if (sysFile != null) {
                            fileNameStr += sysFile.getFileName() + "  ";
                        }
                    }
                }
                vo.setCheckReportName(fileNameStr);
            }
            voList.add(vo);
        }
        return voList;
    }


    /**
     * 11、岗位接触危害因素状况及检测评价报告信息单据（查询涉本单位员工本年度检测评价的报告信息，以作业岗位为对象）
     *
     * @param cid 企业编号
     * @param year 查询参数
     * @return List<HcCheckResultReport>
     */
    private List<HcCheckResultReport> getHcCheckResultReportsBycid(Long cid, int year) {
        // TODO 这里的Doc4CheckFile可能还需要之前服务的人多次确认
        List<Doc4CheckFile> doc4CheckFiles = checkPlanService.getDoc4CheckFiles(cid, year);
        // Only check files whose reportStatus is the byte value 2 are turned into uploaded-report
        // entries. A null status or any other value skips the file.
        List<HcCheckResultReport> newList=new ArrayList<>();
        for (Doc4CheckFile checkFile : doc4CheckFiles) {
            // 已上传报告
            if(checkFile.getReportStatus()==null||checkFile.getReportStatus().byteValue()!=(byte)2){
                continue;
            }
            HcCheckResultReport hr = new HcCheckResultReport();
            // A bare HcCheckPlan carries only the work name. generatorArchive reads it back to
            // name each report's folder.
            HcCheckPlan hp = new HcCheckPlan();
            hp.setCheckWorkName(checkFile.getCheckWorkName());
            hr.setCheckDate(DateUtils.formatCheckTime(checkFile.getCheckDateBegin(),checkFile.getCheckDateEnd(),"至"));
            hr.setCheckTypeName(checkFile.getCheckTypeName());
            hr.setHcCheckPlan(hp);
            hr.setReportDate(checkFile.getReportDate());
            hr.setFilesStorageLocation(checkFile.getCheckReportLocation());
            if(StringUtils.isNotEmpty(checkFile.getCheckReportFileIds())){
                List<HcCheckAttachment> attachments = new ArrayList<>();
                String[] fileIds = checkFile.getCheckReportFileIds().split(",");
                for (String fileId : fileIds) {
                    if (!StringUtils.isNumber(fileId)) {
                        continue;
                    }
                    // An attachment is added for every numeric id, even when no stored file is
                    // found. Such an entry has only its fileId, and generatorArchive skips it
                    // because its sysFile is null.
                    HcCheckAttachment attachment = new HcCheckAttachment();
                    attachment.setFileId(Long.valueOf(fileId));
                    SysFileModel sysFile = fileService.getFileById(Long.valueOf(fileId));
                    if (sysFile != null) {
                        attachment.setAttachmentName(sysFile.getFileName());
                        attachment.setOssUrl(sysFile.getOssUrl());
                        attachment.setSysFile(sysFile);
                    }
                    attachments.add(attachment);
                }
                hr.setAttachments(attachments);
            }
            newList.add(hr);
        }
        return  newList;
    }
    /**
     * 按企业编号和参数查询对应历年岗位危害因素监测点设置情况
     *
     * @param cid  企业编号
     * @param year 查询参数
     * @return 历年岗位危害因素监测点设置情况
     */
    private List<HcCheckPointMapVo> getHcCheckPointMapVosByCid(Long cid, int year) {
        // 这里的Doc4CheckFile可能还需要之前服务的人多次确认
        List<Doc4CheckFile> doc4CheckFiles = checkPlanService.getDoc4CheckFiles(cid, year);
        // Check point map rows come only from check files with a non-empty point-map id list. Each
        // row's attachments are built from the ids that are numeric and resolve to a stored file.
        List<HcCheckPointMapVo> vos=new ArrayList<>();
        for (Doc4CheckFile checkFile : doc4CheckFiles) {
            if (StringUtils.isEmpty(checkFile.getCheckPointMapFileIds())) {
                continue;
            }
            HcCheckPointMapVo vo = new HcCheckPointMapVo();
            vo.setCheckWorkName(checkFile.getCheckWorkName());
            vo.setCheckTypeName(checkFile.getCheckTypeName());
            vo.setCheckTime(DateUtils.formatCheckTime(checkFile.getCheckDateBegin(),checkFile.getCheckDateEnd(),"至"));
            // 设置监测点图的ID
            if (StringUtils.isNotEmpty(checkFile.getCheckPointMapFileIds())) {
                List<HcCheckAttachment> attachments = new ArrayList<>();
                String[] fileIds = checkFile.getCheckPointMapFileIds().split(",");
                for (String fileId : fileIds) {
                    if (StringUtils.isNumber(fileId)) {
                        HcCheckAttachment attachment = new HcCheckAttachment();
                        attachment.setFileId(Long.valueOf(fileId));
                        SysFileModel sysFile = fileService.getFileById(Long.valueOf(fileId));
                        // Unlike the uploaded reports, an id without a stored file adds no
                        // attachment. A row whose ids all fail to resolve is therefore dropped by
                        // the check below.
                        if (sysFile != null) {
                            attachment.setAttachmentName(sysFile.getFileName());
                            attachment.setOssUrl(sysFile.getOssUrl());
                            attachment.setSysFile(sysFile);
                            attachments.add(attachment);
                        }
                    }
                }
                vo.setAttachments(attachments);
            }
            if (vo.getAttachments() != null && !vo.getAttachments().isEmpty()) {
                vos.add(vo);
            }

        }
        return vos;
    }

    /**
     * 按职业病危害因素查询岗位区域的检测周期，设置最小和最大检测周期
     *
     * @param result         检测计划检测数据对象
     * @param harmFactorId   职业病危害因素
     * @param cid            公司ID
     * @param year           年份
     */
    private void getHarmFactorCheckDailyByHarmFactorId(HarmFactorTestQuarterSummaryDataVO result, Long harmFactorId,
                                                       Long cid, int year) {
        // 获取岗位对应职业病危害因素
        List<HarmfactorArea> harmFactorAreaList = harmFactorAreaService.getArchiveHarmfactorAreaList(cid,
                harmFactorId, DateUtils.getYearLastDay(year));
        // Narrows the data object's check cycle range over every area of this harm factor as of
        // the year's last day, starting from any minimum and maximum it already holds. Example:
        // cycles 6, null, 3 and 12 on an empty object give minimum 3 and maximum 12, because the
        // null cycle is skipped. With no areas the object is left unchanged.
        if (harmFactorAreaList == null || harmFactorAreaList.isEmpty()) {
            return;
        }
        for (HarmfactorArea hfa : harmFactorAreaList) {
            if (hfa.getCheckCycle() == null) {
                continue;
            }
            if (result.getCheckCycleMin() == null) {
                result.setCheckCycleMin(hfa.getCheckCycle());
            } else {
                // 最小值设置
                if (result.getCheckCycleMin().compareTo(hfa.getCheckCycle()) > 0) {
                    result.setCheckCycleMin(hfa.getCheckCycle());
                }
            }
            // 最大值设置
            if (result.getCheckCycleMax() == null) {
                result.setCheckCycleMax(hfa.getCheckCycle());
            } else {
                if (result.getCheckCycleMax().compareTo(hfa.getCheckCycle()) < 0) {
                    result.setCheckCycleMax(hfa.getCheckCycle());
                }
            }
        }
        return;
    }

    /**
     * 获取职业病危害因素ID
     *
     * @param paramCode .
     * @return 职业病危害因素ID
     */
    private Long getHarmFactorId(String paramCode) {
        // Resolves a param code to a risk factor id, or null when no factor has that code. A null
        // id later makes getLimitValue return null.
        OccupationalRiskFactors occRF = occRFService.getOneOccupationalRiskFactorsByParamCode(paramCode);
        return occRF == null ? null : occRF.getId();
    }

    /**
     * 整理同一个点的检测对象以及检测合并相同职业病危害因素
     *
     * @param list HarmFactorTestQuarterSummaryVO
     * @return HarmFactorTestQuarterSummaryVO
     */
    private List<HarmFactorTestQuarterSummaryVO> arrangeQuarterDataObject(List<HarmFactorTestQuarterSummaryVO> list) {
        // Groups summaries by their object text, keeping the first summary for each object and
        // appending later summaries' data lists to it. Example: objects A, B, A become A (with
        // both data lists) and B, in first-seen order. Summaries with an empty object are dropped.
        // The first summary of each object is changed in place and returned, not copied.
        List<HarmFactorTestQuarterSummaryVO> returnList = new ArrayList<HarmFactorTestQuarterSummaryVO>();
        for (HarmFactorTestQuarterSummaryVO vo : list) {
            if (StringUtils.isEmpty(vo.getObject()))
                continue;
            // 判断
            boolean hasSameObject = false;
            for (HarmFactorTestQuarterSummaryVO returnVo : returnList) {
                if (vo.getObject().equals(returnVo.getObject())) {
                    returnVo.getDataList().addAll(vo.getDataList());
                    hasSameObject = true;
                    break;
                }
            }
            if (!hasSameObject) {
                returnList.add(vo);
            }
        }
        // 合并职业病危害因素
        return cleanHarmFactor(returnList);
    }

    /**
     * 合并职业病危害因素
     *
     * @param list .
     * @return .
     */
    private List<HarmFactorTestQuarterSummaryVO> cleanHarmFactor(List<HarmFactorTestQuarterSummaryVO> list) {
        // Within each summary, data entries with the same harm factor name and the same result
        // text are folded into the first one by appending result lists. Entries with an empty harm
        // factor name are dropped. At most one earlier entry can match, because only unmatched
        // entries are added to the new list.
        for (HarmFactorTestQuarterSummaryVO vo : list) {
            List<HarmFactorTestQuarterSummaryDataVO> dataVoList = new ArrayList<HarmFactorTestQuarterSummaryDataVO>();
            for (HarmFactorTestQuarterSummaryDataVO dataVo : vo.getDataList()) {
                if (StringUtils.isEmpty(dataVo.getHarmFactorName()))
                    continue;
                boolean alreadyHas=false;
                for (HarmFactorTestQuarterSummaryDataVO dVo : dataVoList) {
                    if (StringUtils.equals(dataVo.getHarmFactorName(), dVo.getHarmFactorName())
                            && StringUtils.equals(dataVo.getResultText(), dVo.getResultText())) {
                        dVo.getResultList().addAll(dataVo.getResultList());
                        alreadyHas = true;
                    }
                }
                if (!alreadyHas) {
                    dataVoList.add(dataVo);
                }
            }
            vo.setDataList(dataVoList);
        }
        // 合并检测结果
        return cleanResult(list);
    }

    /**
     * 合并职业病危害因素相同检测结果为一个结果
     *
     * @param list .
     * @return 职业病危害因素相同检测结果为一个结果的对象
     */
    private List<HarmFactorTestQuarterSummaryVO> cleanResult(List<HarmFactorTestQuarterSummaryVO> list){
        // Within each data entry, results whose attribute has the same enum name are combined
        // through merge into the first result with that attribute, keeping first-seen order.
        // Results with no attribute are removed.
        for (HarmFactorTestQuarterSummaryVO vo : list) {
            for (HarmFactorTestQuarterSummaryDataVO dataVo : vo.getDataList()) {
                List<HarmFactorTestQuarterSummaryResultVO> newResultVoList = new ArrayList<>();
                for (HarmFactorTestQuarterSummaryResultVO resultVo : dataVo.getResultList()) {
                    if (resultVo.getAttribute() == null) {
                        continue;
                    }
                    boolean alreadyHas = false;
                    for (HarmFactorTestQuarterSummaryResultVO newResultVo : newResultVoList) {
                        if (resultVo.getAttribute().name().equals(newResultVo.getAttribute().name())) {
                            alreadyHas = true;
                            newResultVo.merge(resultVo);
                            break;
                        }
                    }
                    if (!alreadyHas) {
                        newResultVoList.add(resultVo);
                    }
                }
                dataVo.setResultList(newResultVoList);
            }
        }
        return list;
    }

    /**
     * 读取真实结果
     *
     * @param result    结果对象,用于记录数字前的符号
     * @param resultStr 原始结果
     * @return
     */
    private String getRealNumberResult(HarmFactorTestQuarterSummaryResultVO result, String resultStr) {
        // Strips leading non-digit characters into the result's prefix and returns the numeric
        // text. Example: "<0.05" sets the prefix to "<" and returns "0.05". A range that starts
        // with a digit keeps only the part after "~", so "0.2~0.8" returns "0.8". Null or blank
        // input returns "". A single character is returned unchanged, so a lone "<" reaches the
        // BigDecimal constructor in the callers, which throws.
        if (resultStr == null)
            return "";
        resultStr = resultStr.trim();
        // 判断字符串为空,直接返回,或者只有1个位数,直接返回
        if (StringUtils.isEmpty(resultStr))
            return "";
        if (resultStr.length() > 1) {
            // 非数字需要获取起实际值
            String firstChar = resultStr.substring(0, 1);
            if (StringUtils.isNumber(firstChar)) {
                // 有~是一个范围值,取最大值
                if (resultStr.contains("~")) {
                    int index = resultStr.indexOf("~");
                    return resultStr.substring(index + 1);
                } else {
                    return resultStr;
                }
            } else {
                if (StringUtils.isEmpty(result.getMinResuoltBefore())) {
                    result.setMinResuoltBefore(firstChar);
                } else {
                    // Each recursion appends one character, so "<=0.05" builds the prefix "<="
                    // over two calls before the digits are reached.
                    result.setMinResuoltBefore(result.getMinResuoltBefore() + firstChar);
                }
                return getRealNumberResult(result, resultStr.substring(1));
            }
        } else {
            return resultStr;
        }
    }

    /**
     * 设置化学物质检测结果
     *
     * @param result
     * @param resultData
     */
    private void setChemicalResult(Object result, HarmFactorTestQuarterSummaryDataVO resultData) {
        // Adds one result per filled chemical field: CMAC, CTWA, short-term exposure, exceedance
        // multiple and peak concentration. The result object must be an HcCollectChemicalV or the
        // cast throws ClassCastException. A value that does not parse as a number raises
        // HealthException with a field-specific message.
        HcCollectChemicalV obj = (HcCollectChemicalV) result;
        // CMAC最高容许浓度
        if (StringUtils.isNotEmpty(obj.getCmac())) {
            HarmFactorTestQuarterSummaryResultVO cleanReault = new HarmFactorTestQuarterSummaryResultVO();
            try {
                BigDecimal cmacData = new BigDecimal(getRealNumberResult(cleanReault, obj.getCmac()));
                cleanReault.setResultNumber(cmacData);
            } catch (Exception e) {
                e.printStackTrace();
                throw new HealthException("化学物质CME结果不是数字");
            }
            // Units and limits are set from the current attribute first. The older-unit override
            // below must run after this call, or setAttributeAndUnit would overwrite it.
            setAttributeAndUnit(cleanReault, ResultAttributeName.chemmical_cmac, resultData.getHarmFactorId());
            // Checks that started before the fixed cutoff date take their units from
            // ResultAttributeNameBefore. Any failure in this date test is swallowed, and the
            // result keeps the current units.
            try {
                // 2020-04-01 之前开始的检测使用修正前的单位
                if (obj.getHcCheckPlan() != null && obj.getHcCheckPlan().getCheckTimeBegin() != null
                        && DateUtils.isBefore(obj.getHcCheckPlan().getCheckTimeBegin(),
                        DateUtils.parseDate("2020-04-01", new String[]{"yyyy-MM-dd"}))) {
                    cleanReault.setUnit(ResultAttributeNameBefore.chemmical_cmac.getRealUnit(null));
                    cleanReault.setTouchLimitUnit(ResultAttributeNameBefore.chemmical_cmac.getLimitUnit());
                }
            } catch (Exception e) {

            }
            resultData.getResultList().add(cleanReault);
        }

        // CTWA时间加权平均浓度
        if (StringUtils.isNotEmpty(obj.getCtwa())) {
            HarmFactorTestQuarterSummaryResultVO cleanReault = new HarmFactorTestQuarterSummaryResultVO();
            try {
                BigDecimal ctwa = new BigDecimal(getRealNumberResult(cleanReault, obj.getCtwa()));
                cleanReault.setResultNumber(ctwa);
            } catch (Exception e) {
                e.printStackTrace();
                throw new HealthException("化学物质CME结果不是数字");
            }
            setAttributeAndUnit(cleanReault, ResultAttributeName.chemical_ctwa, resultData.getHarmFactorId());

            // The CTWA override uses the plan's creation year rather than its start time. It also
            // applies when the creation date is null, but not when the plan itself is null.
            if (obj.getHcCheckPlan() != null && (obj.getHcCheckPlan().getCreateDate() == null
                    || DateUtils.getYear(obj.getHcCheckPlan().getCreateDate()) < 2020)) {
                cleanReault.setUnit(ResultAttributeNameBefore.chemical_ctwa.getRealUnit(null));
                cleanReault.setTouchLimitUnit(ResultAttributeNameBefore.chemical_ctwa.getLimitUnit());
            }

            resultData.getResultList().add(cleanReault);
        }

        // Cstel1短时间接触浓度
        if (StringUtils.isNotEmpty(obj.getCstel2())) {
            HarmFactorTestQuarterSummaryResultVO cleanReault = new HarmFactorTestQuarterSummaryResultVO();
            // Short-term values are parsed directly, without prefix stripping. When both cstel2
            // and cstel3 are filled, cstel3 is the number kept. The prefix comes from the cstel1
            // code through HarmFactorResultCollectSpecialCharacterEnum and replaces any prefix set
            // earlier.
            try {
                if (StringUtils.isNotEmpty(obj.getCstel2())) {
                    BigDecimal cstel2Data = new BigDecimal(obj.getCstel2());
                    cleanReault.setResultNumber(cstel2Data);
                }
                if (StringUtils.isNotEmpty(obj.getCstel3())) {
                    BigDecimal cstel3Data = new BigDecimal(obj.getCstel3());
                    cleanReault.setResultNumber(cstel3Data);
                }
            } catch (Exception e) {
                throw new HealthException("化学物质CSTE结果不是数字");
            }
            setAttributeAndUnit(cleanReault, ResultAttributeName.chemical_cstel1, resultData.getHarmFactorId());
            cleanReault.setMinResuoltBefore(HarmFactorResultCollectSpecialCharacterEnum.getCharByCodeStr(obj.getCstel1()));
            try {
                if (obj.getHcCheckPlan() != null && obj.getHcCheckPlan().getCheckTimeBegin() != null
                        && DateUtils.isBefore(obj.getHcCheckPlan().getCheckTimeBegin(),
                        DateUtils.parseDate("2020-04-01", new String[]{"yyyy-MM-dd"}))) {
                    cleanReault.setUnit(ResultAttributeNameBefore.chemical_cstel1.getRealUnit(null));
                    cleanReault.setTouchLimitUnit(ResultAttributeNameBefore.chemical_cstel1.getLimitUnit());
                }
            } catch (Exception e) {

            }
            resultData.getResultList().add(cleanReault);
        }

        // Chemical超限倍数结果
        if (StringUtils.isNotEmpty(obj.getTimes())) {
            HarmFactorTestQuarterSummaryResultVO cleanReault = new HarmFactorTestQuarterSummaryResultVO();
            try {
                BigDecimal time = new BigDecimal(getRealNumberResult(cleanReault, obj.getTimes()));
                cleanReault.setResultNumber(time);
            } catch (Exception e) {
                throw new HealthException("化学物质超限倍数结果不是数字");
            }
            setAttributeAndUnit(cleanReault, ResultAttributeName.chemical_times, resultData.getHarmFactorId());
            // The result is already in the list before its units are overridden. The list holds
            // the same object, so the later unit change still shows.
            resultData.getResultList().add(cleanReault);
            try {
                if (obj.getHcCheckPlan() != null && obj.getHcCheckPlan().getCheckTimeBegin() != null
                        && DateUtils.isBefore(obj.getHcCheckPlan().getCheckTimeBegin(),
                        DateUtils.parseDate("2020-04-01", new String[]{"yyyy-MM-dd"}))) {
                    cleanReault.setUnit(ResultAttributeNameBefore.chemical_times.getRealUnit(null));
                    cleanReault.setTouchLimitUnit(ResultAttributeNameBefore.chemical_times.getLimitUnit());
                }
            } catch (Exception e) {

            }
        }

        // 峰接触浓度
        if (StringUtils.isNotEmpty(obj.getPeakcontactconcentration())) {
            HarmFactorTestQuarterSummaryResultVO cleanReault = new HarmFactorTestQuarterSummaryResultVO();
            try {
                // Peak concentration has no older-unit override, so it always uses the current
                // attribute's units.
                BigDecimal peakcontactconcentration = new BigDecimal(
                        getRealNumberResult(cleanReault, obj.getPeakcontactconcentration()));
                cleanReault.setResultNumber(peakcontactconcentration);
            } catch (Exception e) {
                throw new HealthException("峰接触浓度结果不是数字");
            }
            setAttributeAndUnit(cleanReault, ResultAttributeName.chemical_peakcontactconcentration, resultData.getHarmFactorId());
            resultData.getResultList().add(cleanReault);
        }
    }

    /**
     * 生物因素
     *
     * @param result
     * @param resultData
     */
    private void setBiologicalResult(Object result, HarmFactorTestQuarterSummaryDataVO resultData) {
        // Same pattern as chemicals for biological factors, except the unit comes from the record.
        // cmac2, ctwa2 and cstel4 are set as the unit first and then passed into getRealUnit
        // inside setAttributeAndUnit, whose result replaces them.
        HcCollectBiologicalFactorV obj = (HcCollectBiologicalFactorV) result;
        if (StringUtils.isNotEmpty(obj.getCmac1())) {
            HarmFactorTestQuarterSummaryResultVO cleanReault = new HarmFactorTestQuarterSummaryResultVO();
            try {
                BigDecimal cmac = new BigDecimal(getRealNumberResult(cleanReault, obj.getCmac1()));
                cleanReault.setResultNumber(cmac);
            } catch (Exception e) {
                throw new HealthException("生物因素CME结果不是数字");
            }
            // TODO CME单位
            cleanReault.setUnit(obj.getCmac2());
            setAttributeAndUnit(cleanReault, ResultAttributeName.biological_cmac1, resultData.getHarmFactorId());

            try {
                if (obj.getHcCheckPlan() != null && obj.getHcCheckPlan().getCheckTimeBegin() != null
                        && DateUtils.isBefore(obj.getHcCheckPlan().getCheckTimeBegin(),
                        DateUtils.parseDate("2020-04-01", new String[]{"yyyy-MM-dd"}))) {
                    // Only the unit is switched for older checks. The limit unit stays as set by
                    // setAttributeAndUnit, unlike the chemical overrides, which switch both.
                    cleanReault.setUnit(ResultAttributeNameBefore.biological_cmac1.getRealUnit(null));
                }
            } catch (Exception e) {

            }
            resultData.getResultList().add(cleanReault);
        }

        if (StringUtils.isNotEmpty(obj.getCtwa1())) {
            HarmFactorTestQuarterSummaryResultVO cleanReault = new HarmFactorTestQuarterSummaryResultVO();
            try {
                BigDecimal ctwa = new BigDecimal(getRealNumberResult(cleanReault, obj.getCtwa1()));
                cleanReault.setResultNumber(ctwa);
            } catch (Exception e) {
                throw new HealthException("生物因素CTWA结果不是数字");
            }
            cleanReault.setUnit(obj.getCtwa2());
            setAttributeAndUnit(cleanReault, ResultAttributeName.biological_ctwa1, resultData.getHarmFactorId());
            resultData.getResultList().add(cleanReault);
        }

        if (StringUtils.isNotEmpty(obj.getCstel2())) {
            HarmFactorTestQuarterSummaryResultVO cleanReault = new HarmFactorTestQuarterSummaryResultVO();
            try {
                if (StringUtils.isNotEmpty(obj.getCstel2())) {
                    BigDecimal cstel2Data = new BigDecimal(obj.getCstel2());
                    cleanReault.setResultNumber(cstel2Data);
                }
                if (StringUtils.isNotEmpty(obj.getCstel3())) {
                    BigDecimal cstel3Data = new BigDecimal(obj.getCstel3());
                    cleanReault.setResultNumber(cstel3Data);
                }
            } catch (Exception e) {
                throw new HealthException("生物因素CSTE结果不是数字");
            }
            cleanReault.setUnit(obj.getCstel4());
            setAttributeAndUnit(cleanReault, ResultAttributeName.biological_cstel1, resultData.getHarmFactorId());
            cleanReault.setMinResuoltBefore(HarmFactorResultCollectSpecialCharacterEnum.getCharByCodeStr(obj.getCstel1()));
            try {
                if (obj.getHcCheckPlan() != null && obj.getHcCheckPlan().getCheckTimeBegin() != null
                        && DateUtils.isBefore(obj.getHcCheckPlan().getCheckTimeBegin(),
                        DateUtils.parseDate("2020-04-01", new String[]{"yyyy-MM-dd"}))) {
                    cleanReault.setUnit(ResultAttributeNameBefore.biological_cstel1.getRealUnit(null));
                }
            } catch (Exception e) {

            }
            resultData.getResultList().add(cleanReault);
        }

        if (StringUtils.isNotEmpty(obj.getTimes())) {
            HarmFactorTestQuarterSummaryResultVO cleanReault = new HarmFactorTestQuarterSummaryResultVO();
            try {
                BigDecimal time = new BigDecimal(getRealNumberResult(cleanReault, obj.getTimes()));
                cleanReault.setResultNumber(time);
            } catch (Exception e) {
                throw new HealthException("生物因素超限倍数结果不是数字");
            }
            setAttributeAndUnit(cleanReault, ResultAttributeName.biological_times, resultData.getHarmFactorId());
            resultData.getResultList().add(cleanReault);
        }
    }

    /**
     * 设置粉尘检测结果
     *
     * @param result
     * @param resultData
     */
    private void setDustResult(Object result, HarmFactorTestQuarterSummaryDataVO resultData) {
        // Dust results come in pairs, one for total dust and one for respirable dust, for
        // exceedance multiple, CTWA and peak concentration. Each filled field becomes its own
        // result with its own attribute.
        HcCollectDustV obj = (HcCollectDustV) result;
        if (StringUtils.isNotEmpty(obj.getTimes1())) {
            HarmFactorTestQuarterSummaryResultVO cleanReault = new HarmFactorTestQuarterSummaryResultVO();
            try {
                BigDecimal time = new BigDecimal(getRealNumberResult(cleanReault, obj.getTimes1()));
                cleanReault.setResultNumber(time);
            } catch (Exception e) {
                throw new HealthException("粉尘（总尘）超限倍数结果不是数字");
            }
            setAttributeAndUnit(cleanReault, ResultAttributeName.dust_times1, resultData.getHarmFactorId());
            resultData.getResultList().add(cleanReault);
        }

        if (StringUtils.isNotEmpty(obj.getTimes2())) {
            HarmFactorTestQuarterSummaryResultVO cleanReault = new HarmFactorTestQuarterSummaryResultVO();
            try {
                BigDecimal time = new BigDecimal(getRealNumberResult(cleanReault, obj.getTimes2()));
                cleanReault.setResultNumber(time);
            } catch (Exception e) {
                throw new HealthException("粉尘（呼尘）超限倍数结果不是数字");
            }
            setAttributeAndUnit(cleanReault, ResultAttributeName.dust_times2, resultData.getHarmFactorId());
            resultData.getResultList().add(cleanReault);
        }

        if (StringUtils.isNotEmpty(obj.getCtwa1())) {
            HarmFactorTestQuarterSummaryResultVO cleanReault = new HarmFactorTestQuarterSummaryResultVO();
            try {
                BigDecimal ctwa = new BigDecimal(getRealNumberResult(cleanReault, obj.getCtwa1()));
                cleanReault.setResultNumber(ctwa);
            } catch (Exception e) {
                throw new HealthException("粉尘CTWA总尘不是数字");
            }
            setAttributeAndUnit(cleanReault, ResultAttributeName.dust_ctwa1, resultData.getHarmFactorId());
            resultData.getResultList().add(cleanReault);
        }

        if (StringUtils.isNotEmpty(obj.getCtwa2())) {
            HarmFactorTestQuarterSummaryResultVO cleanReault = new HarmFactorTestQuarterSummaryResultVO();
            try {
                BigDecimal ctwa = new BigDecimal(getRealNumberResult(cleanReault, obj.getCtwa2()));
                cleanReault.setResultNumber(ctwa);
            } catch (Exception e) {
                throw new HealthException("粉尘CTWA呼尘不是数字");
            }
            setAttributeAndUnit(cleanReault, ResultAttributeName.dust_ctwa2, resultData.getHarmFactorId());
            resultData.getResultList().add(cleanReault);
        }

        if (StringUtils.isNotEmpty(obj.getPeakcontactconcentration1())) {
            HarmFactorTestQuarterSummaryResultVO cleanReault = new HarmFactorTestQuarterSummaryResultVO();
            try {
                BigDecimal eakcontactconcentration1 = new BigDecimal(
                        getRealNumberResult(cleanReault, obj.getPeakcontactconcentration1()));
                cleanReault.setResultNumber(eakcontactconcentration1);
            } catch (Exception e) {
                throw new HealthException("峰接触浓度（总尘）结果不是数字");
            }
            setAttributeAndUnit(cleanReault, ResultAttributeName.dust_peakcontactconcentration1, resultData.getHarmFactorId());
            resultData.getResultList().add(cleanReault);
        }

        if (StringUtils.isNotEmpty(obj.getPeakcontactconcentration2())) {
            HarmFactorTestQuarterSummaryResultVO cleanReault = new HarmFactorTestQuarterSummaryResultVO();
            try {
                BigDecimal peakcontactconcentration2 = new BigDecimal(
                        getRealNumberResult(cleanReault, obj.getPeakcontactconcentration2()));
                cleanReault.setResultNumber(peakcontactconcentration2);
            } catch (Exception e) {
                throw new HealthException("峰接触浓度（呼尘）结果不是数字");
            }
            setAttributeAndUnit(cleanReault, ResultAttributeName.dust_peakcontactconcentration2, resultData.getHarmFactorId());
            resultData.getResultList().add(cleanReault);
        }
    }

    /**
     * 设置噪声检测
     *
     * @param result
     * @param resultData
     */
    private void setNoiseResult(Object result, HarmFactorTestQuarterSummaryDataVO resultData) {
        // Adds equivalent level and peak sound pressure as separate results when filled. Each
        // value is prefix-stripped by getRealNumberResult before parsing.
        HcCollectNoiseV obj = (HcCollectNoiseV) result;
        if (StringUtils.isNotEmpty(obj.getEqualLevel())) {
            HarmFactorTestQuarterSummaryResultVO cleanReault = new HarmFactorTestQuarterSummaryResultVO();
            try {
                BigDecimal value = new BigDecimal(getRealNumberResult(cleanReault, obj.getEqualLevel()));
                cleanReault.setResultNumber(value);
            } catch (Exception e) {
                throw new HealthException("噪声等效声级不是数字");
            }
            setAttributeAndUnit(cleanReault, ResultAttributeName.noise_equallevel, resultData.getHarmFactorId());
            resultData.getResultList().add(cleanReault);
        }

        if (StringUtils.isNotEmpty(obj.getMaxNoise())) {
            HarmFactorTestQuarterSummaryResultVO cleanReault = new HarmFactorTestQuarterSummaryResultVO();
            try {
                BigDecimal value = new BigDecimal(getRealNumberResult(cleanReault, obj.getMaxNoise()));
                cleanReault.setResultNumber(value);
            } catch (Exception e) {
                throw new HealthException("噪声声压级峰值不是数字");
            }
            setAttributeAndUnit(cleanReault, ResultAttributeName.noise_maxnoise, resultData.getHarmFactorId());
            resultData.getResultList().add(cleanReault);
        }
    }

    /**
     * 设置高温检测结果
     *
     * @param result
     * @param resultData
     */
    private void setHightemperatueResult(Object result, HarmFactorTestQuarterSummaryDataVO resultData) {
        HcCollectHighTemperatureV obj = (HcCollectHighTemperatureV) result;
        // One result for the temperature check value, parsed after prefix stripping. It gets the
        // high-temperature attribute's unit and limit.
        if (StringUtils.isNotEmpty(obj.getCheckResult())) {
            HarmFactorTestQuarterSummaryResultVO cleanReault = new HarmFactorTestQuarterSummaryResultVO();
            try {
                BigDecimal value = new BigDecimal(getRealNumberResult(cleanReault, obj.getCheckResult()));
                cleanReault.setResultNumber(value);
            } catch (Exception e) {
                throw new HealthException("高温检测数值结果不是数字");
            }
            setAttributeAndUnit(cleanReault, ResultAttributeName.highTemperature_checkresult, resultData.getHarmFactorId());
            resultData.getResultList().add(cleanReault);
        }
    }

    /**
     * 工频电场结果
     *
     * @param result
     * @param resultData
     */
    private void setPowerFrequencyResult(Object result, HarmFactorTestQuarterSummaryDataVO resultData) {
        HcCollectPowerFrequencyElectricFieldV obj = (HcCollectPowerFrequencyElectricFieldV) result;
        if (StringUtils.isNotEmpty(obj.getPower())) {
            HarmFactorTestQuarterSummaryResultVO cleanReault = new HarmFactorTestQuarterSummaryResultVO();
            try {
                BigDecimal value = new BigDecimal(getRealNumberResult(cleanReault, obj.getPower()));
                cleanReault.setResultNumber(value);
            } catch (Exception e) {
                throw new HealthException("工频电场结果有误");
            }
            setAttributeAndUnit(cleanReault, ResultAttributeName.powerFrequency_power, resultData.getHarmFactorId());
            resultData.getResultList().add(cleanReault);
        }
    }

    /**
     * 电离辐射结果
     *
     * @param result
     * @param resultData
     */
    private void setIonizingradiationResult(Object result, HarmFactorTestQuarterSummaryDataVO resultData) {
        HcCollectIonizingradiationV obj = (HcCollectIonizingradiationV) result;
        if (StringUtils.isNotEmpty(obj.getCheckresult1())) {
            HarmFactorTestQuarterSummaryResultVO cleanReault = new HarmFactorTestQuarterSummaryResultVO();
            try {
                // checkresult2 is parsed after checkresult1 into the same result, so its number is
                // the one kept, and its prefix characters are appended to the first one's. If
                // checkresult2 is empty, getRealNumberResult returns "", the BigDecimal
                // constructor throws, and the call fails with HealthException even though
                // checkresult1 was valid.
                BigDecimal value1 = new BigDecimal(getRealNumberResult(cleanReault, obj.getCheckresult1()));
                cleanReault.setResultNumber(value1);
                BigDecimal value2 = new BigDecimal(getRealNumberResult(cleanReault, obj.getCheckresult2()));
                cleanReault.setResultNumber(value2);
            } catch (Exception e) {
                e.printStackTrace();
                throw new HealthException("电离辐射结果有误");
            }
            setAttributeAndUnit(cleanReault, ResultAttributeName.ionizingRadiation_checkresult1, resultData.getHarmFactorId());
            resultData.getResultList().add(cleanReault);
        }
    }

    /**
     * 超高频辐射结果
     *
     * @param result
     * @param resultData
     */
    private void setUltraHighFrequencyRadiationResult(Object result, HarmFactorTestQuarterSummaryDataVO resultData) {
        HcCollectUhfRadiationV obj = (HcCollectUhfRadiationV) result;
        // Power density and electric field strength are stored as two results with different
        // attributes. Either may be present without the other.
        if (StringUtils.isNotEmpty(obj.getPower())) {
            HarmFactorTestQuarterSummaryResultVO cleanReault = new HarmFactorTestQuarterSummaryResultVO();
            try {
                BigDecimal value = new BigDecimal(getRealNumberResult(cleanReault, obj.getPower()));
                cleanReault.setResultNumber(value);
            } catch (Exception e) {
                throw new HealthException("超高频辐射功率密度结果有误");
            }
            setAttributeAndUnit(cleanReault, ResultAttributeName.ultraHighFrequencyRadiation_power, resultData.getHarmFactorId());
            resultData.getResultList().add(cleanReault);
        }

        if (StringUtils.isNotEmpty(obj.getElectric())) {
            HarmFactorTestQuarterSummaryResultVO cleanReault = new HarmFactorTestQuarterSummaryResultVO();
            try {
                BigDecimal value = new BigDecimal(getRealNumberResult(cleanReault, obj.getElectric()));
                cleanReault.setResultNumber(value);
            } catch (Exception e) {
                throw new HealthException("超高频辐射电场强度结果有误");
            }
            setAttributeAndUnit(cleanReault, ResultAttributeName.ultraHighFrequencyRadiation_electric, resultData.getHarmFactorId());
            resultData.getResultList().add(cleanReault);
        }
    }

    /**
     * 高频设置结果
     *
     * @param result
     * @param resultData
     */
    private void setHighFrequencyResult(Object result, HarmFactorTestQuarterSummaryDataVO resultData) {
        HcCollectEhighFrequencyV obj = (HcCollectEhighFrequencyV) result;
        // Electric and magnetic field strengths of high-frequency fields become two separate
        // results when filled.
        if (StringUtils.isNotEmpty(obj.getEstrong())) {
            HarmFactorTestQuarterSummaryResultVO cleanReault = new HarmFactorTestQuarterSummaryResultVO();
            try {
                BigDecimal value = new BigDecimal(getRealNumberResult(cleanReault, obj.getEstrong()));
                cleanReault.setResultNumber(value);
            } catch (Exception e) {
                throw new HealthException("超高频辐射电场强度结果有误");
            }
            setAttributeAndUnit(cleanReault, ResultAttributeName.highFrequency_estrong, resultData.getHarmFactorId());
            resultData.getResultList().add(cleanReault);
        }

        if (StringUtils.isNotEmpty(obj.getMstrong())) {
            HarmFactorTestQuarterSummaryResultVO cleanReault = new HarmFactorTestQuarterSummaryResultVO();
            try {
                BigDecimal value = new BigDecimal(getRealNumberResult(cleanReault, obj.getMstrong()));
                cleanReault.setResultNumber(value);
            } catch (Exception e) {
                throw new HealthException("超高频辐射磁场强度结果有误");
            }
            setAttributeAndUnit(cleanReault, ResultAttributeName.highFrequency_mstrong, resultData.getHarmFactorId());
            resultData.getResultList().add(cleanReault);
        }
    }

    /**
     * 激光辐射检测结果
     *
     * @param result .
     * @param resultData .
     */
    private void setLaserRadiationResult(Object result, HarmFactorTestQuarterSummaryDataVO resultData) {
        HcCollectLaserRadiationV obj = (HcCollectLaserRadiationV) result;
        try {
            // Laser exposure is a mantissa in exposure1 with an exponent in exposure2, defaulting
            // to 0. A negative exponent divides by 10 raised to its absolute value. Example: "2.5"
            // with "-3" gives 2.5 / 1000 = 0.0025. When a maximum is also given in exposure3 and
            // exposure4, its value replaces the minimum as the result number. Both mantissa
            // strings and exponents are kept for display. A parse failure raises HealthException.
            HarmFactorTestQuarterSummaryResultVO cleanReault = new HarmFactorTestQuarterSummaryResultVO();
            if (StringUtils.isNotEmpty(obj.getExposure1())) {
                BigDecimal value1 = new BigDecimal(obj.getExposure1());
                Integer power1 = Integer.valueOf(StringUtils.isNotEmpty(obj.getExposure2()) ? obj.getExposure2() : "0");
                // 指数小于0时除以10的幂,否则乘以10的幂
                BigDecimal min = null;
                if (power1.intValue() < 0) {
                    min = value1.divide(new BigDecimal(10).pow(Math.abs(power1.intValue())));
                } else {
                    min = value1.multiply(new BigDecimal(10).pow(power1.intValue()));
                }
                cleanReault.setResultNumber(min);
                cleanReault.setResultMinStr(obj.getExposure1());
                cleanReault.setResultMinPower(power1);
            }
            if (StringUtils.isNotEmpty(obj.getExposure3())) {
                BigDecimal value2 = new BigDecimal(obj.getExposure3());
                Integer power2 = Integer.valueOf(StringUtils.isNotEmpty(obj.getExposure4()) ? obj.getExposure4() : "0");
                BigDecimal max = value2.multiply(new BigDecimal(10).pow(power2.intValue()));
                cleanReault.setResultNumber(max);
                cleanReault.setResultMaxStr(obj.getExposure3());
                cleanReault.setResultMaxPower(power2);
            }
            // Added even when neither exposure field is filled, in which case the result has only
            // an attribute, unit and limit.
            setAttributeAndUnit(cleanReault, ResultAttributeName.laserRadiation_exposure1, resultData.getHarmFactorId());
            resultData.getResultList().add(cleanReault);
        } catch (Exception e) {
            e.printStackTrace();
            throw new HealthException("激光照射量结果有误");
        }
        try {
            // Irradiance follows the same minimum and maximum layout, but both parts multiply by
            // 10 raised to the exponent. Example: "3" with "2" gives 300. When both parts are
            // given, the maximum's value is kept as the result number.
            HarmFactorTestQuarterSummaryResultVO cleanReault = new HarmFactorTestQuarterSummaryResultVO();
            if (StringUtils.isNotEmpty(obj.getIrradiance1())) {
                BigDecimal value1 = new BigDecimal(obj.getIrradiance1());
                Integer power1 = Integer.valueOf(StringUtils.isNotEmpty(obj.getIrradiance2()) ? obj.getIrradiance2() : "0");
                BigDecimal min = value1.multiply(new BigDecimal(10).pow(power1.intValue()));
                cleanReault.setResultNumber(min);
                cleanReault.setResultMinStr(obj.getIrradiance1());
                cleanReault.setResultMinPower(power1);
            }
            if (StringUtils.isNotEmpty(obj.getIrradiance3())) {
                BigDecimal value2 = new BigDecimal(obj.getIrradiance3());
                Integer power4 = Integer.valueOf(StringUtils.isNotEmpty(obj.getIrradiance4()) ? obj.getIrradiance4() : "0");
                BigDecimal max = value2.multiply(new BigDecimal(10).pow(power4.intValue()));
                cleanReault.setResultNumber(max);
                cleanReault.setResultMaxStr(obj.getIrradiance3());
                cleanReault.setResultMaxPower(power4);
            }
            setAttributeAndUnit(cleanReault, ResultAttributeName.laserRadiation_irradiance1, resultData.getHarmFactorId());
            resultData.getResultList().add(cleanReault);
        } catch (Exception e) {
            e.printStackTrace();
            throw new HealthException("激光辐照度结果有误");
        }
    }

    /**
     * 微波辐射结果
     *
     * @param result .
     * @param resultData .
     */
    private void setMicroWaveRadiationResult(Object result, HarmFactorTestQuarterSummaryDataVO resultData) {
        HcCollectMicrowaveradiationV obj = (HcCollectMicrowaveradiationV) result;
        // Power density, daily dose and average power density become separate results. Each is
        // prefix-stripped before parsing.
        if (StringUtils.isNotEmpty(obj.getPowerDensity())) {
            HarmFactorTestQuarterSummaryResultVO cleanReault = new HarmFactorTestQuarterSummaryResultVO();
            try {
                BigDecimal value = new BigDecimal(getRealNumberResult(cleanReault, obj.getPowerDensity()));
                cleanReault.setResultNumber(value);
            } catch (Exception e) {
                throw new HealthException("微波辐射结果有误");
            }
            setAttributeAndUnit(cleanReault, ResultAttributeName.microWaverAdiation_powerdensity, resultData.getHarmFactorId());
            resultData.getResultList().add(cleanReault);
        }

        if (StringUtils.isNotEmpty(obj.getAmount())) {
            HarmFactorTestQuarterSummaryResultVO cleanReault = new HarmFactorTestQuarterSummaryResultVO();
            try {
                BigDecimal value = new BigDecimal(getRealNumberResult(cleanReault, obj.getAmount()));
                cleanReault.setResultNumber(value);
            } catch (Exception e) {
                throw new HealthException("微波辐射日剂量有误");
            }
            setAttributeAndUnit(cleanReault, ResultAttributeName.microWaverAdiation_amount, resultData.getHarmFactorId());
            resultData.getResultList().add(cleanReault);
        }

        if (StringUtils.isNotEmpty(obj.getAvgDensity())) {
            HarmFactorTestQuarterSummaryResultVO cleanReault = new HarmFactorTestQuarterSummaryResultVO();
            try {
                BigDecimal value = new BigDecimal(getRealNumberResult(cleanReault, obj.getAvgDensity()));
                cleanReault.setResultNumber(value);
            } catch (Exception e) {
                throw new HealthException("微波辐射平均功率密度有误");
            }
            setAttributeAndUnit(cleanReault, ResultAttributeName.microWaverAdiation_avgdensity, resultData.getHarmFactorId());
            resultData.getResultList().add(cleanReault);
        }
    }

    /**
     * 设置紫外辐射结果
     *
     * @param result .
     * @param resultData .
     */
    private void setUltraVioletlightResult(Object result, HarmFactorTestQuarterSummaryDataVO resultData) {
        HcCollectUltravioletlightV obj = (HcCollectUltravioletlightV) result;
        // Irradiance and exposure of ultraviolet light become separate results when filled.
        if (StringUtils.isNotEmpty(obj.getIrradiance())) {
            HarmFactorTestQuarterSummaryResultVO cleanReault = new HarmFactorTestQuarterSummaryResultVO();
            try {
                BigDecimal value = new BigDecimal(getRealNumberResult(cleanReault, obj.getIrradiance()));
                cleanReault.setResultNumber(value);
            } catch (Exception e) {
                throw new HealthException("紫外辐射辐照度结果有误");
            }
            setAttributeAndUnit(cleanReault, ResultAttributeName.ultravioletRadiation_irradiance, resultData.getHarmFactorId());
            resultData.getResultList().add(cleanReault);
        }

        if (StringUtils.isNotEmpty(obj.getExposure())) {
            HarmFactorTestQuarterSummaryResultVO cleanReault = new HarmFactorTestQuarterSummaryResultVO();
            try {
                BigDecimal value = new BigDecimal(getRealNumberResult(cleanReault, obj.getExposure()));
                cleanReault.setResultNumber(value);
            } catch (Exception e) {
                throw new HealthException("紫外辐射照射量结果有误");
            }
            setAttributeAndUnit(cleanReault, ResultAttributeName.ultravioletRadiation_exposure, resultData.getHarmFactorId());
            resultData.getResultList().add(cleanReault);
        }
    }

    /**
     * 设置手传振动测量结果
     *
     * @param result .
     * @param resultData .
     */
    private void setHandTransmitedResult(Object result, HarmFactorTestQuarterSummaryDataVO resultData) {
        HcCollectHandTransmittedVibrationV obj = (HcCollectHandTransmittedVibrationV) result;
        // Hand-transmitted vibration gives one result from the speed field, parsed after prefix
        // stripping.
        if (StringUtils.isNotEmpty(obj.getSpeed())) {
            HarmFactorTestQuarterSummaryResultVO cleanReault = new HarmFactorTestQuarterSummaryResultVO();
            try {
                BigDecimal value = new BigDecimal(getRealNumberResult(cleanReault, obj.getSpeed()));
                cleanReault.setResultNumber(value);
            } catch (Exception e) {
                throw new HealthException("4h等能量频率计权振动加速度结果有误");
            }
            setAttributeAndUnit(cleanReault, ResultAttributeName.handTransmitted_speed, resultData.getHarmFactorId());
            resultData.getResultList().add(cleanReault);
        }
    }

    /**
     * 设置照度检测
     *
     * @param result .
     * @param resultData .
     */
    private void setIlluminancyResult(Object result, HarmFactorTestQuarterSummaryDataVO resultData) {
        HcCollectIlluminationV obj = (HcCollectIlluminationV) result;
        // Illuminance gives one result. setResultNormal skips the check-cycle lookup for this
        // type.
        if (StringUtils.isNotEmpty(obj.getCheckResult())) {
            HarmFactorTestQuarterSummaryResultVO cleanReault = new HarmFactorTestQuarterSummaryResultVO();
            try {
                BigDecimal value = new BigDecimal(getRealNumberResult(cleanReault, obj.getCheckResult()));
                cleanReault.setResultNumber(value);
            } catch (Exception e) {
                throw new HealthException("照度检测结果有误");
            }
            setAttributeAndUnit(cleanReault, ResultAttributeName.illuminancy_checkresult, resultData.getHarmFactorId());
            resultData.getResultList().add(cleanReault);
        }
    }

    /**
     * 设置风速检测结果
     *
     * @param result .
     * @param resultData .
     */
    private void setWindspeedResult(Object result, HarmFactorTestQuarterSummaryDataVO resultData) {
        HcCollectWindSpeedV obj = (HcCollectWindSpeedV) result;
        // Wind speed gives one result and also has no check-cycle lookup in setResultNormal.
        if (StringUtils.isNotEmpty(obj.getCheckResult())) {
            HarmFactorTestQuarterSummaryResultVO cleanReault = new HarmFactorTestQuarterSummaryResultVO();
            try {
                BigDecimal value = new BigDecimal(getRealNumberResult(cleanReault, obj.getCheckResult()));
                cleanReault.setResultNumber(value);
            } catch (Exception e) {
                throw new HealthException("风速检测结果有误");
            }
            setAttributeAndUnit(cleanReault, ResultAttributeName.windSpeed_checkresult, resultData.getHarmFactorId());
            resultData.getResultList().add(cleanReault);
        }
    }

    /**
     * 设置新风量检测结果
     * @param result .
     * @param resultData .
     */
    private void setFreshairrateResult(Object result, HarmFactorTestQuarterSummaryDataVO resultData) {
        HcCollectFreshAirrateV obj = (HcCollectFreshAirrateV) result;
        // Fresh-air rate gives one result and likewise has no check-cycle lookup.
        if (StringUtils.isNotEmpty(obj.getCheckResult())) {
            HarmFactorTestQuarterSummaryResultVO cleanReault = new HarmFactorTestQuarterSummaryResultVO();
            try {
                BigDecimal value = new BigDecimal(getRealNumberResult(cleanReault, obj.getCheckResult()));
                cleanReault.setResultNumber(value);
            } catch (Exception e) {
                throw new HealthException("新风量检测结果有误");
            }
            setAttributeAndUnit(cleanReault, ResultAttributeName.freshAirRate_checkresult, resultData.getHarmFactorId());
            resultData.getResultList().add(cleanReault);
        }
    }

    /**
     * 设置微型气候结果
     *
     * @param result .
     * @param resultData .
     */
    private void setMicroClimateResult(Object result, HarmFactorTestQuarterSummaryDataVO resultData) {
        HcCollectMicroclimateV obj = (HcCollectMicroclimateV) result;
        // Microclimate gives up to three results, each carrying its own note from resultName1 to
        // resultName3 as result text. setAttributeAndUnit does not touch the result text, so
        // setting the note before or after it gives the same outcome.
        if (StringUtils.isNotEmpty(obj.getCheckResult1())) {
            HarmFactorTestQuarterSummaryResultVO cleanReault = new HarmFactorTestQuarterSummaryResultVO();
            try {
                BigDecimal value = new BigDecimal(getRealNumberResult(cleanReault, obj.getCheckResult1()));
                cleanReault.setResultNumber(value);
            } catch (Exception e) {
                throw new HealthException("新风量温度有误");
            }
            setAttributeAndUnit(cleanReault, ResultAttributeName.microClimate_checkresult1, resultData.getHarmFactorId());
            // 备注
            cleanReault.setResultText(obj.getResultName1());
            resultData.getResultList().add(cleanReault);
        }

        if (StringUtils.isNotEmpty(obj.getCheckResult2())) {
            HarmFactorTestQuarterSummaryResultVO cleanReault = new HarmFactorTestQuarterSummaryResultVO();
            try {
                BigDecimal value = new BigDecimal(getRealNumberResult(cleanReault, obj.getCheckResult2()));
                cleanReault.setResultNumber(value);
            } catch (Exception e) {
                throw new HealthException("新风量风速有误");
            }
            // 备注
            cleanReault.setResultText(obj.getResultName2());
            setAttributeAndUnit(cleanReault, ResultAttributeName.microClimate_checkresult2, resultData.getHarmFactorId());
            resultData.getResultList().add(cleanReault);
        }

        if (StringUtils.isNotEmpty(obj.getCheckResult3())) {
            HarmFactorTestQuarterSummaryResultVO cleanReault = new HarmFactorTestQuarterSummaryResultVO();
            try {
                BigDecimal value = new BigDecimal(getRealNumberResult(cleanReault, obj.getCheckResult3()));
                cleanReault.setResultNumber(value);
            } catch (Exception e) {
                throw new HealthException("新风量相对湿度有误");
            }
            // 备注
            cleanReault.setResultText(obj.getResultName3());
            setAttributeAndUnit(cleanReault, ResultAttributeName.microClimate_checkresult3, resultData.getHarmFactorId());
            resultData.getResultList().add(cleanReault);
        }
    }

    /**
     * 设置属性值和单位
     *
     * @param cleanReault  检测结果对象
     * @param attribute    属性
     * @param harmFactorId 职业病危害因素ID
     */
    private void setAttributeAndUnit(HarmFactorTestQuarterSummaryResultVO cleanReault, ResultAttributeName attribute,
                                     Long harmFactorId) {
        // The unit passes through the attribute's getRealUnit with the current unit as input,
        // which lets callers such as the biological setter pass in a unit read from the record.
        // The limit comes from the attribute when it has one. Otherwise it is read from the
        // standard service through getLimitValue, which returns null when the harm factor id is
        // null.
        cleanReault.setUnit(attribute.getRealUnit(cleanReault.getUnit()));
        cleanReault.setAttribute(attribute);
        cleanReault.setTouchLimitUnit(attribute.getLimitUnit());
        if (StringUtils.isEmpty(attribute.getLimitValue())) {
            cleanReault.setTouchLimit(getLimitValue(harmFactorId, attribute));
        }else{
            cleanReault.setTouchLimit(attribute.getLimitValue());
        }
    }

    /**
     * 设置检测结果
     *
     * @param type       检测类型(化学粉尘生物等...)
     * @param result     检测结果对象
     * @param resultData 检测类型检测结果对象
     */
    private void setResult(ResultCollectType type, Object result, HarmFactorTestQuarterSummaryDataVO resultData) {
        // Dispatches on the enum name to the matching setter. A null type, a null result or an
        // unknown type adds nothing. The setter casts the result object, so it must be the collect
        // class that matches the type.
        if (type == null || result == null)
            return;
        if (ResultCollectType.CHEMICAL.name().equals(type.name())) {
            setChemicalResult(result, resultData);
        } else if (ResultCollectType.DUST.name().equals(type.name())) {
            setDustResult(result, resultData);
        } else if (ResultCollectType.BIOLOGICAL.name().equals(type.name())) {
            setBiologicalResult(result, resultData);
        } else if (ResultCollectType.NOISE.name().equals(type.name())) {
            setNoiseResult(result, resultData);
        } else if (ResultCollectType.HIGHTEMPERATURE.name().equals(type.name())) {
            setHightemperatueResult(result, resultData);
        } else if (ResultCollectType.POWERFREQUENCY.name().equals(type.name())) {
            setPowerFrequencyResult(result, resultData);
        } else if (ResultCollectType.IONIZINGRADIATION.name().equals(type.name())) {
            setIonizingradiationResult(result, resultData);
        } else if (ResultCollectType.ULTRAHIGHFREQUENCYRADIATION.name().equals(type.name())) {
            setUltraHighFrequencyRadiationResult(result, resultData);
        } else if (ResultCollectType.HIGHFREQUENCY.name().equals(type.name())) {
            setHighFrequencyResult(result, resultData);
        } else if (ResultCollectType.LASERRADIATION.name().equals(type.name())) {
            setLaserRadiationResult(result, resultData);
        } else if (ResultCollectType.MICROWAVERADIATION.name().equals(type.name())) {
            setMicroWaveRadiationResult(result, resultData);
        } else if (ResultCollectType.ULTRAVIOLETLIGHT.name().equals(type.name())) {
            setUltraVioletlightResult(result, resultData);
        } else if (ResultCollectType.HANDTRANSMITTED.name().equals(type.name())) {
            setHandTransmitedResult(result, resultData);
        } else if (ResultCollectType.ILLUMINANCY.name().equals(type.name())) {
            setIlluminancyResult(result, resultData);
        } else if (ResultCollectType.WINDSPEED.name().equals(type.name())) {
            setWindspeedResult(result, resultData);
        } else if (ResultCollectType.FRESHAIRRATE.name().equals(type.name())) {
            setFreshairrateResult(result, resultData);
        } else if (ResultCollectType.MICROCLIMATE.name().equals(type.name())) {
            setMicroClimateResult(result, resultData);
        }
    }

    /**
     * 设置检测结果对象
     *
     */
    private void setResultNormal(Object resultObj, String resultText, ResultCollectTypeEnum type, ResultCollectType collectType,
                                 Long cid, List<HarmFactorTestQuarterSummaryVO> voList, String reportName, int year) {
        // 初始化检测结果对象
        HarmFactorTestQuarterSummaryDataVO resultData = new HarmFactorTestQuarterSummaryDataVO();
        // Builds one summary per measurement record, labelled with the report name and holding a
        // single data entry. That entry's harm factor is resolved from the type's param code, and
        // its results come from setResult. Check cycles are looked up for every type except
        // illuminance, microclimate, wind speed and fresh-air rate. The summary is then appended
        // to voList for later grouping by arrangeQuarterDataObject or sortCheckPlanList.
        HarmFactorTestQuarterSummaryVO result = new HarmFactorTestQuarterSummaryVO();

        result.setObject(reportName);
        // 获取职业病危害因素ID
        resultData.setHarmFactorId(this.getHarmFactorId(type.getParamCode()));
        // 设置职业病危害因素
        resultData.setHarmFactorName(type.getName());
        // 设置备注
        resultData.setResultText(resultText);
        // 设置检测结果
        this.setResult(collectType, resultObj, resultData);
        // 检测周期最大最小值,照度、微小气候、风速和新风量均没有检测周期
        if (type == null || (!(ResultCollectType.ILLUMINANCY.getName().equals(collectType.getName())
                || ResultCollectType.MICROCLIMATE.getName().equals(collectType.getName())
                || ResultCollectType.WINDSPEED.getName().equals(collectType.getName())
                || ResultCollectType.FRESHAIRRATE.getName().equals(collectType.getName())))) {
            this.getHarmFactorCheckDailyByHarmFactorId(resultData, resultData.getHarmFactorId(), cid, year);
        }
        // 合并数据对象
        if (resultData.getResultList() != null && resultData.getResultList().size() >= 0) {
            result.getDataList().add(resultData);
            voList.add(result);
        }
    }

    /**
     * 排序对应年份的季度检测计划,以作业部位为顺序并合并相同作业部位
     *
     * @param checkPlanList .
     * @return .
     */
    private List<HarmFactorTestQuarterSummaryCheckPlanVO> sortCheckPlanList(
            List<HarmFactorTestQuarterSummaryCheckPlanVO> checkPlanList) {
        // 排序
        if (checkPlanList == null || checkPlanList.isEmpty())
            return null;
        // Removes plans with no summaries, then sorts each plan's summaries by object text so
        // equal objects sit next to each other. Each run of equal objects is then folded into its
        // first summary. Example: B, A, B sorts to A, B, B and becomes A and B, with the second
        // B's data appended to the first. A null or empty input returns null, not an empty list.
        Iterator<HarmFactorTestQuarterSummaryCheckPlanVO> checkPlanItorator = checkPlanList.iterator();
        while (checkPlanItorator.hasNext()) {
            HarmFactorTestQuarterSummaryCheckPlanVO checkPlan = checkPlanItorator.next();
            if (checkPlan.getSummaryList() == null || checkPlan.getSummaryList().isEmpty()) {
                checkPlanItorator.remove();
                continue;
            }
            // 排序为作业部位
            Collections.sort(checkPlan.getSummaryList(), new Comparator<HarmFactorTestQuarterSummaryVO>() {
                @Override
                public int compare(HarmFactorTestQuarterSummaryVO o1, HarmFactorTestQuarterSummaryVO o2) {
                    return o1.getObject().compareTo(o2.getObject());
                }
            });
            Iterator<HarmFactorTestQuarterSummaryVO> itorator = checkPlan.getSummaryList().iterator();
            HarmFactorTestQuarterSummaryVO summary0 = null;
            while (itorator.hasNext()) {
                HarmFactorTestQuarterSummaryVO summary1 = itorator.next();
                if (summary0 == null) {
                    summary0 = summary1;
                    continue;
                }
                if (summary0.getObject().equals(summary1.getObject())) {
                    summary0.getDataList().addAll(summary1.getDataList());
                    itorator.remove();
                } else {
                    summary0 = summary1;
                }
            }
        }
        return checkPlanList;
    }

    /**
     * 通过职业病危害因素的paramcode 和属性值 获取国家标准允许值
     *
     * @param harmfactorId .
     * @param attribute    .
     * @return 国家标准允许值
     */
    private String getLimitValue(Long harmfactorId, ResultAttributeName attribute) {
        // A two-step lookup: the harm factor id gives the risk factor's paramcode, and the
        // standard service returns the limit for that code and attribute. A missing id or risk
        // factor yields null.
        if (harmfactorId == null)
            return null;
        OccupationalRiskFactors riskFactor = occRiskFactorsService.getById(harmfactorId);
        if (riskFactor == null)
            return null;
        return standService.getLimitValueByHarmfactorParamCodeAndAttribute(riskFactor.getParamcode(), attribute);
    }

    @Override
    public Map<String, Object> generatorArchive(String archiveTargetDir, String docNo, Long cid, String docParamValue) {
        // Loads the archive map through getDocData and adds the archive number under archiveNo
        // before rendering. The same map is returned to the caller after all folders and files are
        // written.
        Map<String, Object> dataMap = getDocData(cid, docParamValue);
        dataMap.put(HarmFactorTestArchiveDataMapKeyEnum.archiveNo.name(), docNo);
        String targetFileNameFormat = FilesTypeEnum.harmFactorCheck.getTargetFilenameFormat();
        String[] targetDirs = FilesTypeEnum.harmFactorCheck.getDirs();
        StaffDocInfoVo staffVo = (StaffDocInfoVo) dataMap
                .get(PersonalHarmFactorArchiveDataMapKeyEnum.staffInfo.name());
        // 档案文件夹
        String destFileDir = String.format("职业病危害因素监测与检测评价档案（%s）", docNo);
        String destFileName = String.format(targetFileNameFormat, docNo);
        // All output goes under archiveTargetDir, in a folder named from docNo. The Word file name
        // comes from the harmFactorCheck format, and each section folder is one of that enum's
        // dirs. Indexes up to 7 are read below, so the enum must list at least eight folders.
        String destFilePath = archiveTargetDir + File.separatorChar + destFileDir + File.separatorChar;
        // The archive folder name is passed to the template under the key "archive_doc__filename".
        dataMap.put("archive_doc__filename", destFileDir);
        try {
            Java2WordGeneratorTemp.createDoc(dataMap, "doc4harmFactorTest/harmFactor.ftl",
                    destFilePath + destFileName);

        } catch (Exception e) {
            // A failed render is printed and stops the build with HealthException.
            e.printStackTrace();
            throw new HealthException(e.getMessage());
        }
        // hasFile tracks whether a section produced per-batch folders. When none did, the bare
        // section folder is still listed so the archive keeps every section. The first section has
        // no per-batch data, so its folder is always listed empty.
        boolean hasFile=false;
        List<DownloadFile> downloadFile = new ArrayList<>();
        if(!hasFile){
            DownloadFile chekPointFiles=new DownloadFile();
            chekPointFiles.setFolderPath(destFilePath+targetDirs[0]);
            downloadFile.add(chekPointFiles);
        }
        hasFile=false;
        // Each check point map row gets a subfolder of section 1 named from the check time and,
        // when present, the work name, both passed through StringUtils.getFileNameStr. A row is
        // listed even if none of its attachments has a stored file.
        List<HcCheckPointMapVo> checkPointMapList= (List<HcCheckPointMapVo>) dataMap.get(HarmFactorTestArchiveDataMapKeyEnum.checkPointMap.name());
        if(checkPointMapList!=null){
            for(HcCheckPointMapVo checkPointMap:checkPointMapList){
                DownloadFile chekPointFiles=new DownloadFile();
                StringBuffer path = new StringBuffer();
                path.append(destFilePath);
                //监测点图
                path.append(targetDirs[1]);
                // 批次
                path.append(File.separatorChar);
                path.append(StringUtils.getFileNameStr(checkPointMap.getCheckTime()));
                if(StringUtils.isNotEmpty(checkPointMap.getCheckWorkName())){
                    path.append(" ");
                    path.append(StringUtils.getFileNameStr(checkPointMap.getCheckWorkName()));
                }
                chekPointFiles.setFolderPath(path.toString());
                if(checkPointMap.getAttachments()!=null){
                    for(HcCheckAttachment attachment:checkPointMap.getAttachments()){
                        if(attachment.getSysFile()==null){
                            continue;
                        }
                        chekPointFiles.getFile().add(attachment.getSysFile());
                    }
                }
                hasFile=true;
                downloadFile.add(chekPointFiles);
            }
        }
        if(!hasFile){
            DownloadFile chekPointFiles=new DownloadFile();
            chekPointFiles.setFolderPath(destFilePath+targetDirs[1]);
            downloadFile.add(chekPointFiles);
        }
        // Sections 2 to 5 are always created as empty folders, with nothing downloaded into them.
        hasFile=false;
        if(!hasFile){
            DownloadFile chekPointFiles=new DownloadFile();
            chekPointFiles.setFolderPath(destFilePath+targetDirs[2]);
            downloadFile.add(chekPointFiles);
        }
        hasFile=false;
        if(!hasFile){
            DownloadFile chekPointFiles=new DownloadFile();
            chekPointFiles.setFolderPath(destFilePath+targetDirs[3]);
            downloadFile.add(chekPointFiles);
        }
        hasFile=false;
        if(!hasFile){
            DownloadFile chekPointFiles=new DownloadFile();
            chekPointFiles.setFolderPath(destFilePath+targetDirs[4]);
            downloadFile.add(chekPointFiles);
        }
        hasFile=false;
        if(!hasFile){
            DownloadFile chekPointFiles=new DownloadFile();
            chekPointFiles.setFolderPath(destFilePath+targetDirs[5]);
            downloadFile.add(chekPointFiles);
        }
        hasFile=false;
        // Uploaded result reports go to section 7, one subfolder per report, named from the check
        // date and the work name carried in the bare HcCheckPlan. Attachments whose id had no
        // stored file are skipped.
        List<HcCheckResultReport> testResultReportList= (List<HcCheckResultReport>) dataMap.get(HarmFactorTestArchiveDataMapKeyEnum.testResultReport.name());
        if(testResultReportList!=null){
            for(HcCheckResultReport testResultReport:testResultReportList){
                DownloadFile testResultReportFiles=new DownloadFile();
                StringBuffer path = new StringBuffer();
                path.append(destFilePath+targetDirs[7]);
                // 批次
                path.append(File.separatorChar);
                path.append(StringUtils.getFileNameStr(testResultReport.getCheckDate()));
                if(testResultReport.getHcCheckPlan()!=null&&StringUtils.isNotEmpty(testResultReport.getHcCheckPlan().getCheckWorkName())){
                    path.append(" ");
                    path.append(StringUtils.getFileNameStr(testResultReport.getHcCheckPlan().getCheckWorkName()));
                }
                testResultReportFiles.setFolderPath(path.toString());
                if(testResultReport.getAttachments()!=null&&!testResultReport.getAttachments().isEmpty()){
                    for(HcCheckAttachment  attachment:testResultReport.getAttachments()){
                        if(attachment.getSysFile()==null){
                            continue;
                        }
                        testResultReportFiles.getFile().add(attachment.getSysFile());
                    }
                }
                downloadFile.add(testResultReportFiles);
                hasFile=true;
            }
        }
        if(!hasFile){
            DownloadFile chekPointFiles=new DownloadFile();
            chekPointFiles.setFolderPath(destFilePath+targetDirs[7]);
            downloadFile.add(chekPointFiles);
        }
        // Downloads run once all folders are listed; a failed download stops the build with
        // HealthException.
        downLoadFile(downloadFile);
        return dataMap;
    }

    /**
     * Creates each listed folder and downloads its files from object storage. The catch is outside
     * the loop, so the first IOException stops all remaining folders and downloads; it is logged
     * and rethrown as HealthException.
     */
    public void downLoadFile(List<DownloadFile> files){
        try {
            if(files==null||files.isEmpty()){
                return;
            }
            for(DownloadFile df:files){
                if(StringUtils.isEmpty(df.getFolderPath())){
                    continue;
                }
                // The folder path is cleaned with HtmlEntityEnum.replaceAllCode and
                // StringUtils.replaceHtml and written back to the DownloadFile before the folder
                // is created. Entries with an empty path are skipped, so no folder is made for
                // them.
                df.setFolderPath(StringUtils.replaceHtml(HtmlEntityEnum.replaceAllCode(df.getFolderPath())));
                File fileParent = new File(df.getFolderPath());
                if (!fileParent.exists()) {
                    fileParent.mkdirs();
                }
                if(df.getFile()!=null&&!df.getFile().isEmpty()){
                    for(SysFileModel sf:df.getFile()){
                        // A file is downloaded only when both its storage URL and its file name
                        // are non-empty, and it is saved under the stored file name. Exceptions
                        // other than IOException are not caught here and reach the caller
                        // unchanged.
                        if(StringUtils.isNotEmpty(sf.getOssUrl())&&StringUtils.isNotEmpty(sf.getFileName())){
                            ossClienBean.downloadFile(sf.getOssUrl(),df.getFolderPath(),sf.getFileName());
                        }
                    }
                }
            }
        } catch (IOException e) {
            logger.error("执行网络拷贝动作发生错误:" + e.getMessage());
            throw new HealthException("执行网络拷贝动作发生错误:" + e.getMessage());
        }
    }
}
