/*
 * Manages the steps of a new-company guide: it reads and saves a company's basic profile through a
 * remote company service, and it reads and saves the company's ThreeWhilst project record. Saving
 * the company first fills in the workplace and registered-address region ids from the most
 * specific id given, then validates the profile, then persists it remotely. Saving the ThreeWhilst
 * record checks dates for the step being saved against stored dates and hazard-record completion
 * times. After either save, the company's finished-report record is refreshed. Company saves and
 * evaluation saves also move the guide's progress to the next step.
 */
package cn.belrilia.modules.health.newcompanyguide.service;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.model.system.IndustryModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.datacentre.provider.system.IndustryProvideService;
import cn.belrilia.modules.health.newcompanyguide.dao.NewCompanyGuideFinishedReportMapper;
import cn.belrilia.modules.health.newcompanyguide.dao.NewCompanyGuideInfoMapper;
import cn.belrilia.modules.health.newcompanyguide.dao.NewCompanyGuideThreeWhilstInfoMapper;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideFinishedReport;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideInfo;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideOccupationalHazardInfo;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideThreeWhilstInfo;
import cn.belrilia.modules.health.newcompanyguide.enums.NewCompanyGuideRefreshModelEnum;
import cn.belrilia.modules.health.newcompanyguide.enums.StepEnum;
import cn.belrilia.modules.health.newcompanyguide.model.NewCompanyGuideOccupationalHazardInfoModel;
import cn.belrilia.modules.platform.model.AreaModel;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.belrilia.exception.ServiceException;

import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * <p>
 * 新企业导入引导_三同时基本信息 服务实现类
 * </p>
 */
@DubboService
@Transactional
public class NewCompanyGuideThreeWhilstInfoServiceImpl extends BaseServiceImpl<NewCompanyGuideThreeWhilstInfoMapper, NewCompanyGuideThreeWhilstInfo> implements INewCompanyGuideThreeWhilstInfoService {

    /**
     * Injected lazily, so a proxy is bound here and the real bean is looked up on first use rather
     * than when this service is built.
     */
    @Lazy
    @Autowired
    private INewCompanyGuideFinishedReportService finishedReportService;

    @Lazy
    @Autowired
    private INewCompanyGuideProgressService newCompanyGuideProgressService;

    /**
     * Remote Dubbo service that owns company records; the version must match the one the provider
     * publishes, or the reference cannot bind.
     */
    @DubboReference(version = "1.0.0")
    private ICompanyProvideByHSEService companyProvideByHSEService;

    @Autowired
    private NewCompanyGuideFinishedReportMapper finishedReportMapper;

    @Autowired
    private INewCompanyGuideOccupationalHazardInfoService occupationalHazardInfoService;

    @DubboReference(version = "1.0.0")
    private IndustryProvideService industryProvideService;

    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService sysAreaProvideService;

    @Autowired
    private NewCompanyGuideInfoMapper newCompanyGuideInfoMapper;

    /**
     * Marked writable because it may insert a finished-report row before reading, so each company
     * that is viewed ends up with one report row.
     */
    @Transactional(readOnly = false)
    public CompanyBaseInfoModel getCompanyInfo(Long cid) {
        // Looks up the existing report for this single cid; an empty or null result means none
        // exists yet.
        List<NewCompanyGuideFinishedReport> reportList = finishedReportService.getInfoByCid(Collections.singletonList(cid));
        if(reportList == null || reportList.size() == 0){
            NewCompanyGuideFinishedReport report = new NewCompanyGuideFinishedReport();
            report.setCid(cid);
            finishedReportService.batchSaveGuideFinishedReport(Collections.singletonList(report));
        }
        // The company profile comes from the remote service, and its industry category id is then
        // used to fetch the industry model.
        CompanyBaseInfoModel companyModel = companyProvideByHSEService.getCompanyById(cid);
        IndustryModel industryModel = industryProvideService.getIndustryById(companyModel.getIndustryCategory());
        // Fills the company's industry code from the industry model, using a code that matches
        // that model's level.
        setIndustryCodeBasedOnLevel(industryModel, companyModel);
        return companyModel;
    }

    // 设置行业编码根据行业级别
    private static void setIndustryCodeBasedOnLevel(IndustryModel model, CompanyBaseInfoModel company) {
        if (model != null) {
            String industryCode = null;
            switch (model.getLevel()) {
                case 1:
                    industryCode = model.getIndustryCode1();
                    break;
                case 2:
                    industryCode = model.getIndustryCode2();
                    break;
                case 3:
                case 4:
                    industryCode = model.getIndustryCode3();
                    break;
            }
            company.setIndustryCode(industryCode);
        }
    }

    /**
     * Derives region ids, validates, saves remotely, refreshes the report and advances progress in
     * that order, so nothing is saved or advanced when validation throws.
     */
    public Long saveCompany(CompanyBaseInfoModel companyModel, Long loginId) throws Exception {
        //解析行政区划id
        if(ObjectUtil.isNotNull(companyModel.getAreaDetailId())){
            companyModel.setAreaId(companyModel.getAreaDetailId());
        } else if(!ObjectUtil.isNotNull(companyModel.getAreaId())){
            if(ObjectUtil.isNotNull(companyModel.getCityId())){
                companyModel.setAreaId(companyModel.getCityId());
            } else if(ObjectUtil.isNotNull(companyModel.getProvinceId())) {
                companyModel.setAreaId( companyModel.getProvinceId());
            }
        }

        // Registered-address region takes the most specific id present: street, then area, then
        // city, then province; if all are null it stays as it was.
        if (ObjectUtil.isNotNull(companyModel.getRegisterStreetId())) {
            companyModel.setRegisterAddressRegionId(companyModel.getRegisterStreetId());
        } else if (ObjectUtil.isNotNull(companyModel.getRegisterAreaId())) {
            companyModel.setRegisterAddressRegionId(companyModel.getRegisterAreaId());
        } else if (ObjectUtil.isNotNull(companyModel.getRegisterCityId())) {
            companyModel.setRegisterAddressRegionId(companyModel.getRegisterCityId());
        } else if (ObjectUtil.isNotNull(companyModel.getRegisterProvinceId())) {
            companyModel.setRegisterAddressRegionId(companyModel.getRegisterProvinceId());
        }
        //详细地址
        companyModel.setRegisterAddress(companyModel.getRegisterAreaDetailName());
        // Runs after the derivation above, so it checks the derived region ids rather than the raw
        // inputs.
        addParameterValidation(companyModel);
        //保存数据
        CompanyBaseInfoModel company = companyProvideByHSEService.saveOrUpdateCompany(companyModel, loginId, companyModel.getCid());

        // Keyed by the cid on the input model, while the id returned below is the one from the
        // saved remote record.
        finishedReportService.refreshFinishReport(Collections.singletonList(companyModel.getCid()), NewCompanyGuideRefreshModelEnum.COMPANY_BASIC);

        //修改进度
        newCompanyGuideProgressService.addNextProgress(companyModel.getCid(), loginId, StepEnum.Step1.getKey());

        return company.getId();
    }

    // 用于企业基本信息参数校验
    private void addParameterValidation(CompanyBaseInfoModel companyBaseInfoModel) {
        if (ObjectUtil.isNull(companyBaseInfoModel)) {
            return;
        }
        // 企业名称
        if (StringUtils.isBlank(companyBaseInfoModel.getName())) {
            throw new ServiceException("企业名称为空！");
        }
        // 企业规模
        if (StringUtils.isBlank(companyBaseInfoModel.getScale())) {
            throw new ServiceException("企业规模不能为空！");
        }
        // 行业
        if (ObjectUtil.isNull(companyBaseInfoModel.getIndustryCategory())) {
            throw new ServiceException("企业行业分类不能为空！");
        }
        // 经济类型
        if (ObjectUtil.isNull(companyBaseInfoModel.getRegisterType())) {
            throw new ServiceException("企业经济类型不能为空！");
        }
        // 详细地址行政区划
        if (ObjectUtil.isNull(companyBaseInfoModel.getAreaId())) {
            throw new ServiceException("企业工作场所行政区划不能为空！");
        }
        // 详细地址
        if (StringUtils.isBlank(companyBaseInfoModel.getWorkAddress())) {
            throw new ServiceException("企业工作场所详细地址不能为空！");
        }
        // 注册地址 行政区划
        if (ObjectUtil.isNull(companyBaseInfoModel.getRegisterAddressRegionId())) {
            throw new ServiceException("企业注册地址行政区划不能为空！");
        }
        // 注册地址 详细地址
        if (StringUtils.isBlank(companyBaseInfoModel.getRegisterAddress())) {
            throw new ServiceException("企业注册地址详细地址不能为空！");
        }

        // 详细地址行政区 必须精确到乡镇街道（第四等级）
        AreaModel areaModel = sysAreaProvideService.getAreaById(companyBaseInfoModel.getAreaId());
        // The workplace region must exist in the area service and be at level 4. A city or
        // province id taken from the fallback above therefore fails here.
        if (ObjectUtil.isNull(areaModel) || ObjectUtil.isNull(areaModel.getLevel()) || !(areaModel.getLevel() == (byte) 4)) {
            throw new ServiceException("企业工作场所行政区划必须精确到街道！");
        }

        // 注册地址 必须精确到乡镇街道（第四等级）
        AreaModel areaModelRegister = sysAreaProvideService.getAreaById(companyBaseInfoModel.getRegisterAddressRegionId());
        if (ObjectUtil.isNull(areaModelRegister) || ObjectUtil.isNull(areaModelRegister.getLevel()) || !(areaModelRegister.getLevel() == (byte) 4)) {
            throw new ServiceException("企业注册地址行政区划必须精确到街道！");
        }

        String legalName = companyBaseInfoModel.getLegalName();
        String legalTel = companyBaseInfoModel.getLegalTel();
        String mainLeaderName = companyBaseInfoModel.getMainLeaderName();
        String mainLeaderTel = companyBaseInfoModel.getMainLeaderTel();
        String occManagerName = companyBaseInfoModel.getOccManagerName();
        String occManagerTel = companyBaseInfoModel.getOccManagerTel();

        // 1. 验证 legalName
        if (StringUtils.isBlank(legalName)) {
            throw new ServiceException("企业法定代表人不能为空！");
        } else if (StringUtils.isBlank(legalTel) || !(legalTel.length() == 11)) {  // 验证 legalTel
            throw new ServiceException("企业法定代表人手机号格式不正确！");
        }

        // 2. 验证 mainLeaderName
        if (StringUtils.isBlank(mainLeaderName)) {
            throw new ServiceException("企业主要负责人不能为空！");
        } else if (StringUtils.isBlank(mainLeaderTel) || !(mainLeaderTel.length() == 11)) {  // 验证 mainLeaderTel
            throw new ServiceException("企业主要负责人手机号格式不正确！");
        }

        // 3. 验证 occManagerName
        if (StringUtils.isBlank(occManagerName)) {
            throw new ServiceException("企业职业卫生管理联系人不能为空！");
        } else if (StringUtils.isBlank(occManagerTel) || !(occManagerTel.length() == 11)) {  // 验证 occManagerTel
            throw new ServiceException("企业职业卫生管理联系人手机号格式不正确！");
        }

        // 4. 检查同一手机号重名情况
        Map<String, List<String>> phoneToNamesMap = new HashMap<>();

        // 将数据放入 map，键为手机号，值为对应的姓名列表
        if (!phoneToNamesMap.containsKey(legalTel)) {
            phoneToNamesMap.put(legalTel, new ArrayList<>());
        }
        phoneToNamesMap.get(legalTel).add(legalName);

        if (!phoneToNamesMap.containsKey(mainLeaderTel)) {
            phoneToNamesMap.put(mainLeaderTel, new ArrayList<>());
        }
        phoneToNamesMap.get(mainLeaderTel).add(mainLeaderName);

        if (!phoneToNamesMap.containsKey(occManagerTel)) {
            phoneToNamesMap.put(occManagerTel, new ArrayList<>());
        }
        phoneToNamesMap.get(occManagerTel).add(occManagerName);

        // 5. 检查是否有手机号被不同姓名使用
        for (Map.Entry<String, List<String>> entry : phoneToNamesMap.entrySet()) {
            List<String> names = entry.getValue();
            if (names.size() > 1) {
                Set<String> uniqueNames = new HashSet<>(names);
                if (uniqueNames.size() > 1) {
                    throw new ServiceException("冲突发现: 手机号 " + entry.getKey() + " 被不同姓名使用！");
                }
            }
        }
    }


    @Override
    public NewCompanyGuideThreeWhilstInfo getThreeWhilstInfoByCid(Long cid) {
        Example example = new Example(NewCompanyGuideThreeWhilstInfo.class);
        example.createCriteria()
                .andEqualTo("isValid", true)
                .andEqualTo("cid", cid);
        List<NewCompanyGuideThreeWhilstInfo> whilstInfoList = dao.selectByExample(example);
        if (CollectionUtils.isNotEmpty(whilstInfoList)) {
            NewCompanyGuideThreeWhilstInfo whilstInfo = whilstInfoList.get(0);
            Example e = new Example(NewCompanyGuideFinishedReport.class);
            e.createCriteria()
                    .andEqualTo("isValid", true)
                    .andEqualTo("cid", cid);
            List<NewCompanyGuideFinishedReport> finishedReportList = finishedReportMapper.selectByExample(e);
            if (CollectionUtils.isNotEmpty(finishedReportList)) {
                whilstInfo.setCompanyFinished(finishedReportList.get(0).getCompanyFinished());
            }

            // 补充字段
            Example iExample = new Example(NewCompanyGuideInfo.class);
            iExample.createCriteria().andEqualTo("cid", cid).andEqualTo("isValid", Boolean.TRUE);
            List<NewCompanyGuideInfo> infoList = newCompanyGuideInfoMapper.selectByExample(iExample);
            if (CollUtil.isNotEmpty(infoList)) {
                NewCompanyGuideInfo info = infoList.get(0);
                whilstInfo.setNewCompanyDatasource(info.getNewCompanyDatasource());
            }
            return whilstInfo;
        }
        return null;
    }

    /**
     * A record without an id is inserted and must have an approval time. A record with an id is
     * updated after checks chosen by its step field. Either way, the finished report is refreshed
     * afterwards.
     */
    public Long saveThreeWhilstInfo(NewCompanyGuideThreeWhilstInfo info, Long loginId) {
        Byte step = info.getStep();
        Date date = new Date();
        if (info.getId() == null) {
            if (info.getProjectApprovalTime() == null) {
                throw new RuntimeException("请填写“三同时”项目的立项时间。");
            }
            // The id comes from the inherited id generator before the insert, so it is already set
            // when returned below.
            info.setId(idworker.nextId());
            info.setCreateDate(date);
            info.setCreateBy(loginId);
            info.setUpdateDate(date);
            dao.insertSelective(info);
        } else {
            // The stored row is the reference for earlier-step dates, so a step only checks its
            // own new dates against values saved by earlier steps.
            NewCompanyGuideThreeWhilstInfo dbInfo = dao.selectByPrimaryKey(info.getId());
            // Loads this company's hazard records for steps 2, 3 and 4 once; only the step 3 and
            // step 4 branches use them.
            List<NewCompanyGuideOccupationalHazardInfo> occupationalHazardInfoList = occupationalHazardInfoService.listHazardInfo(Collections.singletonList(info.getCid()), Arrays.asList(StepEnum.Step2.getKey(), StepEnum.Step3.getKey(), StepEnum.Step4.getKey()));
            if (Objects.equals(step, StepEnum.Step1.getKey())) {
                if (info.getProjectApprovalTime() == null) {
                    throw new RuntimeException("请填写“三同时”项目的立项时间。");
                }
            } else if (Objects.equals(step, StepEnum.Step2.getKey())) {
                // Step 2 does not send the approval time, so it must already be stored from step
                // 1.
                if (dbInfo.getProjectApprovalTime() == null) {
                    throw new RuntimeException("请填写“三同时”项目的立项时间。");
                }
            } else if (Objects.equals(step, StepEnum.Step3.getKey())) {
                if (info.getTestRunBeginTime() == null) {
                    throw new RuntimeException("请填写“三同时”项目的试运行时间。");
                }
                // Uses before(), so a test-run time equal to the approval time is accepted.
                if (info.getTestRunBeginTime().before(dbInfo.getProjectApprovalTime())) {
                    throw new RuntimeException("试运行时间不能早于立项时间。");
                }

                if (info.getActualStartTime() == null) {
                    throw new RuntimeException("请填写“三同时”项目的实际开工时间。");
                }
                if (info.getActualStartTime().before(dbInfo.getProjectApprovalTime())) {
                    throw new RuntimeException("实际开工时间不能早于立项时间。");
                }

                // The test run must not start before the latest completion time among step 2
                // hazard records, nor before the latest among step 3 records. Records with no
                // completion time are ignored. For example, step 2 records completed on day 1 and
                // day 10 give day 10, so a test run on day 5 is rejected.
                if (CollectionUtils.isNotEmpty(occupationalHazardInfoList)) {
                    Date pjDate = null;
                    List<NewCompanyGuideOccupationalHazardInfo> pjList = occupationalHazardInfoList.stream().filter(e -> Objects.equals(StepEnum.Step2.getKey(), e.getStep()) && e.getCompleteTime() != null).collect(Collectors.toList());
                    if (pjList.size() > 0) {
                        // The list is known to be non-empty here, so get() on the max always has a
                        // value.
                        pjDate = pjList.stream().max(Comparator.comparing(NewCompanyGuideOccupationalHazardInfo::getCompleteTime)).get().getCompleteTime();
                    }
                    if (pjDate != null && info.getTestRunBeginTime().before(pjDate)) {
                        throw new RuntimeException("试运行时间不能早于评价完成时间。");
                    }
                    Date sjDate = null;
                    List<NewCompanyGuideOccupationalHazardInfo> sjList = occupationalHazardInfoList.stream().filter(e -> Objects.equals(StepEnum.Step3.getKey(), e.getStep()) && e.getCompleteTime() != null).collect(Collectors.toList());
                    if (sjList.size() > 0) {
                        sjDate = sjList.stream().max(Comparator.comparing(NewCompanyGuideOccupationalHazardInfo::getCompleteTime)).get().getCompleteTime();
                    }
                    if (sjDate != null && info.getTestRunBeginTime().before(sjDate)) {
                        throw new RuntimeException("试运行时间不能早于设计完成时间。");
                    }
                }
            } else if (Objects.equals(step, StepEnum.Step4.getKey())) {
                // Completion is checked against the stored test-run time from step 3 and against
                // the latest completion time of step 4 hazard records.
                if (info.getCompleteTime() == null) {
                    throw new RuntimeException("请填写“三同时”项目的竣工时间。");
                }
                if (info.getCompleteTime().before(dbInfo.getTestRunBeginTime())) {
                    throw new RuntimeException("竣工时间不能早于试运行时间。");
                }

                if (CollectionUtils.isNotEmpty(occupationalHazardInfoList)) {
                    Date pjDate = null;
                    // Only step 4 hazard records are used here, even though the variable names
                    // match those in the step 3 branch.
                    List<NewCompanyGuideOccupationalHazardInfo> pjList = occupationalHazardInfoList.stream().filter(e -> Objects.equals(StepEnum.Step4.getKey(), e.getStep()) && e.getCompleteTime() != null).collect(Collectors.toList());
                    if (pjList.size() > 0) {
                        pjDate = pjList.stream().max(Comparator.comparing(NewCompanyGuideOccupationalHazardInfo::getCompleteTime)).get().getCompleteTime();
                    }
                    if (pjDate != null && info.getCompleteTime().before(pjDate)) {
                        throw new RuntimeException("竣工时间不能早于评价完成时间。");
                    }
                }
            }


            // The selective update writes only non-null fields, so dates saved by earlier steps
            // stay in place when a later step leaves them null.
            info.setUpdateDate(date);
            info.setUpdateBy(loginId);
            dao.updateByPrimaryKeySelective(info);
        }

        // Runs for both inserts and updates, keyed by the record's cid, so the cid must be set on
        // the incoming record.
        finishedReportService.refreshFinishReport(Collections.singletonList(info.getCid()), NewCompanyGuideRefreshModelEnum.THREE_WHILST_BASIC);
        return info.getId();
    }

    /**
     * Writes the embedded ThreeWhilst record, then the hazard list, then the progress in that
     * order. Under the class-level transaction, an unchecked exception from any call rolls back
     * all three writes.
     */
    public void saveEvaluationInfo(NewCompanyGuideOccupationalHazardInfoModel hazardInfoModel, Long cid, Long loginStaffId) {
        NewCompanyGuideThreeWhilstInfo threeWhilstInfo = hazardInfoModel.getThreeWhilstInfo();
        // The cid argument overrides any cid on the embedded record, so its date checks and report
        // refresh use this company.
        threeWhilstInfo.setCid(cid);
        this.saveThreeWhilstInfo(threeWhilstInfo, loginStaffId);
        // 保存 职业病危害因素
        occupationalHazardInfoService.saveOccEvaluate(hazardInfoModel.getList(), cid, loginStaffId);

        // Progress advances to the step of the first hazard entry, so the list must not be empty
        // and its entries are expected to share one step.
        newCompanyGuideProgressService.addNextProgress(cid, loginStaffId, hazardInfoModel.getList().get(0).getStep());
    }
}
