/*
 * Collects one company's occupational-health figures, keyed by the company id cid, from many local
 * services and two remote Dubbo services. The results are counts, flags, name lists and summary
 * value objects. Most methods pass cid to a single service and return its answer. A few build
 * their result here: the regular-check lookups, the organization member tally, the certificate
 * validity counts, the no-inform staff enrichment, the three-year disease window and the paged
 * post list. No method keeps state between calls, and the methods can be called in any order.
 */
package cn.belrilia.modules.health.service.work.impl.judge;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.entity.base.company.CompanyFunctionalOrganization;
import cn.belrilia.modules.health.entity.base.company.CompanyFunctionalOrganizationMember;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.base.ms.MsPohop;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaff;
import cn.belrilia.modules.health.entity.work.check.vo.PhcOccupationalDiseaserParam;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorWork;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkSourceInfoVo;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkSourceVo;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckPlan;
import cn.belrilia.modules.health.entity.work.informmanager.ContractInform;
import cn.belrilia.modules.health.entity.work.informmanager.NoInformStaff;
import cn.belrilia.modules.health.entity.work.shield.ShieldPurchase;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectSimple;
import cn.belrilia.modules.health.enums.company.FunOrgMemberTypeEnum;
import cn.belrilia.modules.health.enums.thirdtime.TsProjectSimpleStateEnum;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.service.base.company.ICompanyFunctionalOrganizationMemberService;
import cn.belrilia.modules.health.service.base.company.ICompanyFunctionalOrganizationService;
import cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService;
import cn.belrilia.modules.health.service.base.device.IDeviceListViewService;
import cn.belrilia.modules.health.service.base.material.IPmcCompanyMaterialService;
import cn.belrilia.modules.health.service.base.ms.IMsInfoService;
import cn.belrilia.modules.health.service.base.ms.IMsPohopService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffWorkRoleService;
import cn.belrilia.modules.health.service.base.wmbase.IWmBaseService;
import cn.belrilia.modules.health.service.base.workinfo.IWorkRoleInfoService;
import cn.belrilia.modules.health.service.work.certificate.ICertificateStaffService;
import cn.belrilia.modules.health.service.work.check.IPhcOccupationalDiseaserService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckService;
import cn.belrilia.modules.health.service.work.harmFactorDeclare.IHarmFactorDeclareService;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckPlanService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckResultCollectDataService;
import cn.belrilia.modules.health.service.work.informmanager.IContractInformService;
import cn.belrilia.modules.health.service.work.informmanager.INoInformStaffService;
import cn.belrilia.modules.health.service.work.judge.IJudgeEhsClassificationService;
import cn.belrilia.modules.health.service.work.scene.ISceneInspectionService;
import cn.belrilia.modules.health.service.work.shield.IShieldPurchaseService;
import cn.belrilia.modules.health.service.work.shield.IShieldSendService;
import cn.belrilia.modules.health.service.work.thirdtime.simple.ITsProjectSimpleService;
import cn.belrilia.modules.health.vo.work.judge.ContractInformInfo;
import cn.belrilia.modules.health.vo.work.judge.ContractInformNoRegister;
import cn.belrilia.modules.health.vo.work.judge.FunOrganManagerInfo;
import cn.belrilia.modules.health.vo.work.judge.HarmFactorDeclareInform;
import cn.belrilia.modules.health.vo.work.judge.LastHarmFactorTestInfo;
import cn.belrilia.modules.health.vo.work.judge.PhcCheckInfo;
import cn.belrilia.modules.health.vo.work.judge.PostHarmFactorInfo;
import cn.belrilia.modules.health.vo.work.judge.ShieldSendInfo;
import cn.belrilia.modules.health.vo.work.judge.ThirdTimeInfo;
import cn.belrilia.modules.health.vo.work.judge.TrainCertificateInfo;
import cn.belrilia.modules.health.vo.work.judge.WarningSignsSummary;
import cn.belrilia.services.hfi.api.entity.CheckOverPoint;
import cn.belrilia.services.hfi.api.entity.CheckPlan;
import cn.belrilia.services.hfi.api.service.ICheckOverPointService;
import cn.belrilia.services.hfi.api.service.ICheckPlanService;

import com.github.pagehelper.PageInfo;

import java.lang.reflect.InvocationTargetException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Published as a Dubbo provider. Most collaborators are local Spring beans, while the check-plan
 * and over-point services are Dubbo references and may be remote calls.
 */
@DubboService
public class JudgeEhsClassificationServiceImpl implements IJudgeEhsClassificationService {

    @Autowired
    IPhcOccupationalDiseaserService phcOccupationalDiseaserService;
    @Autowired
    IPhcPhysicalCheckService phcPhysicalCheckService;

    @Autowired
    IDeviceListViewService deviceListViewService;

    @Autowired
    IShieldPurchaseService shieldPurchaseService;

    @Autowired
    IShieldSendService shieldSendService;

    @Autowired
    IMsInfoService msInfoService;

    @Autowired
    IMsPohopService msPohopService;
    @Autowired
    IWmBaseService wmBaseService;
    @Autowired
    IHarmFactorDeclareService harmFactorDeclareService;
    @Autowired
    ICertificateStaffService certificateStaffService;
    @Autowired
    IHcCheckPlanService hcCheckPlanService;
    @Autowired
    IHcCheckResultCollectDataService hcCheckResultCollectDataService;
    @Autowired
    IStaffWorkRoleService staffWorkRoleService;
    @Autowired
    INoInformStaffService noInformStaffService;
    @Autowired
    ICompanyOrganizationService companyOrganizationService;
    @Autowired
    IWorkRoleInfoService workRoleInfoService;

    @Autowired
    IHarmfactorWorkService harmfactorWorkService;
    @Autowired
    private IContractInformService contractInformService;
    @Autowired
    private ICompanyFunctionalOrganizationService funOrganService;

    @Autowired
    private ICompanyFunctionalOrganizationMemberService memberService;

    @Autowired
    private ISceneInspectionService inspectionService;
    @Autowired
    private IStaffInfoService staffInfoService;
    @Autowired
    private ITsProjectSimpleService tsProjectSimpleService;
    @Autowired
    private IPmcCompanyMaterialService pmcCompanyMaterialService;
    /**
     * Remote source of regular check plans, used by both year-based check methods and by
     * getLastHarmFactorInfo.
     */
    @DubboReference
    private ICheckPlanService checkPlanService;
    /**
     * Remote over-point lookup, queried with a check plan's id in getLastHarmFactorInfo.
     */
    @DubboReference
    private ICheckOverPointService checkOverPointService;
    /**
     * 获取职业卫生档案数量
     * */
    @Override
    public int getMsInfoCountHasFile(Long cid) {
        return msInfoService.getMsInfoCountHasFile(cid);
    }

    /**
     * 获取关键岗位数
     * */
    @Override
    public int getMsPohopCount(Long cid) {
        // Counts the posts in the list from msPohopService, so a null list gives 0 and an empty
        // list also gives 0.
        List<MsPohop> msPopList = msPohopService.getMsPohopList(cid);
        if(msPopList != null) return msPopList.size();
        return 0;
    }

    /**
     * 获取单位成立文件（第一个）
     * */
    @Override
    public SysFileModel getEstablishFile(Long cid) {
        CompanyFunctionalOrganization funOrg = funOrganService.getFunOrgEHS(cid);
        // Returns only the first establishment file. It yields null when the organization is
        // missing, its file list is null or the list is empty.
        return funOrg!=null && funOrg.getEstablishFileList() != null && funOrg.getEstablishFileList().size()>0 ? funOrg.getEstablishFileList().get(0) : null;
    }

    /**
     * 获取卫生管理专职、兼职人数及是否有任职证明文件
     *
     * */
    @Override
    public FunOrganManagerInfo getFunOrganMangerInfo(Long cid) {
        FunOrganManagerInfo vo = new FunOrganManagerInfo();
        CompanyFunctionalOrganization funOrg = funOrganService.getFunOrgEHS(cid);
        // With no organization the freshly built VO comes back as constructed, so callers see its
        // default counts and file flag.
        if(funOrg == null) return vo;

        //卫生管理专职、兼职人数
        boolean hasEmployFiles = false;
        List<CompanyFunctionalOrganizationMember> memberList = memberService.getMemberListByFunOrgId(funOrg.getId());
        for (CompanyFunctionalOrganizationMember m : memberList) {
            // Each member adds to at most one counter, matched by member type code. A member of
            // any other type is still checked for an employment file. Example: members typed
            // special, sideline and other, with only the third holding a file, give special 1,
            // sideline 1 and hasEmployFile true.
            if (FunOrgMemberTypeEnum.special.getCode().equals(m.getMemberType())) {
                vo.setSpecialNum(vo.getSpecialNum()+1);
            } else if (FunOrgMemberTypeEnum.sideline.getCode().equals(m.getMemberType())) {
                vo.setSidelineNum(vo.getSidelineNum()+1);
            }
            // The flag latches once any member has a file id, and later members are not checked
            // again.
            if(!hasEmployFiles && StringUtils.hasFileId(m.getEmployFile())) hasEmployFiles = true;
        }
        // 是否有专兼职人员上传任职证明文件
        vo.setHasEmployFile(hasEmployFiles);

        return vo;

    }

    /**
     * 获取单位是否完成年度职业病危害定期检测
     * */
    @Override
    public boolean isFinishedHarmFactorRegularCheck(Long cid, int year) {

        // The bound is midnight on 1 January of the following year, so year Y passes Y+1-01-01
        // 00:00:00.
        CheckPlan checkPlan = checkPlanService.getLatestByEndDateMin(cid, DateUtil.getLocalDateTime(year+1,1,1,0,0,0));
        // True only when the plan that comes back begins in the requested year. A plan that begins
        // in an earlier year, or no plan at all, gives false.
        if(checkPlan != null && checkPlan.getCheckDateBegin().getYear() == year) {
            return true;
        }
        return false;
    }

    /**
     * 获取单位最后一次年度职业病危害定期检测计划
     * */
    public HcCheckPlan getLastHarmFactorRegularCheck(Long cid,int year){

        // Runs the same lookup and year test as isFinishedHarmFactorRegularCheck. On a match it
        // returns an HcCheckPlan that carries only the remote plan's id, with every other field
        // left unset.
        CheckPlan checkPlan = checkPlanService.getLatestByEndDateMin(cid, DateUtil.getLocalDateTime(year+1,1,1,0,0,0));
        if (checkPlan != null && checkPlan.getCheckDateBegin().getYear() == year) {
            HcCheckPlan hc = new HcCheckPlan();
            hc.setId(checkPlan.getId());
            return hc;
        }
        return null;
    }

    public LastHarmFactorTestInfo getLastEvalForHarmFactor(Long cid){
        // Unlike the method above, this goes to the local hcCheckPlanService rather than the
        // remote check plan service.
        return hcCheckPlanService.getLastEvalForHarmFactor(cid);
    }

    /**
     *  获取最后一次年度职业病危害定期检测
     * */
    @Override
    public LastHarmFactorTestInfo getLastHarmFactorInfo(Long cid) {

        // The bound is the current moment rather than a year boundary, so the plan returned has no
        // year filter.
        CheckPlan hc = checkPlanService.getLatestByEndDateMin(cid,LocalDateTime.now());
        if(hc!=null) {
            LastHarmFactorTestInfo last = new LastHarmFactorTestInfo();
            last.setHarmFactorId(hc.getId());
            // Converts the plan's LocalDateTime begin into a Date for the VO.
            last.setLastDate(DateUtil.getDate(hc.getCheckDateBegin()));

            // The over-point record is fetched with the plan's own id. If none exists, the
            // inconformity count stays unset rather than being set to zero.
            CheckOverPoint overPoint = checkOverPointService.getById(hc.getId());
            if(overPoint!=null) {
                last.setInconformityNum(overPoint.getOverPoint());
            }
            return last;
        }

        // Null means the remote service returned no plan for the current moment.
        return null;
    }
    /**
     * 获取物质 岗位 存在的职业病危害因素-需要企业通知员工的数量
     * */
    public int getHarmFactorInformNum(Long cid){
        // Delegates to hcCheckPlanService and returns its count unchanged.
        return hcCheckPlanService.getHarmFactorInformNum(cid);
    }

    /**
     * 警示标识数量
     * */
    public WarningSignsSummary getWarningSingsInfo(Long cid){
        // Delegates to wmBaseService and returns its summary as is.
        return wmBaseService.getWarningSignsSummary(cid);
    }

    /**
     * 职业病危害因素申报
     * */
    public HarmFactorDeclareInform getHarmFactorDeclareInform(Long cid){
        // Delegates to harmFactorDeclareService and returns its result as is.
        return harmFactorDeclareService.getHarmFactorDeclareInform(cid);
    }

    /**
     * 第三方检测信息
     * 职业病危害因素岗位人员变化
     * */
    @Override
    public List<ThirdTimeInfo> getThirdTimeInfo(Long cid) {
        // Only cid is set on the search, so every project the service lists for the company
        // becomes one ThirdTimeInfo, in the service's order.
        SearchParam param = new SearchParam();
        param.setCid(cid);
        List<ThirdTimeInfo> list = new ArrayList<>();
        for (TsProjectSimple ts : tsProjectSimpleService.list(param)) {
            ThirdTimeInfo info = new ThirdTimeInfo();
            info.setThirdTimeId(ts.getId());
            info.setThirdTimeName(ts.getProjectName());
            // Each of the three flags is true only when its state code equals the FINISH code. Any
            // other state, or a null state, gives false.
            info.setEhsFileCompleteStudy(TsProjectSimpleStateEnum.FINISH.getCode().equals(ts.getEvalState()));
            info.setEhsFileCompleteDesign(TsProjectSimpleStateEnum.FINISH.getCode().equals(ts.getDesignState()));
            info.setEhsFileCompleteRunning(TsProjectSimpleStateEnum.FINISH.getCode().equals(ts.getControlState()));
            list.add(info);
        }
        return list;
    }

    /**
     * 告知书信息统计 已签人数及无需告知的人员
     * */
    @Override
    public ContractInformInfo getContractInformInfo(Long cid) {
        ContractInform inform = new ContractInform();
        inform.setCid(cid);
        inform.setInformState(1L);//已签
        // The count comes from a parameter object that carries only cid and the inform state.
        Integer count = contractInformService.getcontractInformedCountByParam(inform); // 已签
        //查询无需告知的人员列表
        List<NoInformStaff> list = noInformStaffService.getContractInformNoRegisterList(cid);

        // The NoInformStaff entries are filled in place, and the same list objects go into the
        // result.
        for (NoInformStaff noInformStaff : list) {
            long staffId = noInformStaff.getStaffId();
            StaffInfo staffInfo = staffInfoService.getStaffInfoWithStaffBasicWorkById(staffId);
            // Enrichment happens only when the staff record has a work role with an id. Otherwise
            // work name, org name and harm names keep whatever the list query loaded.
            if(staffInfo!=null && staffInfo.getStaffWorkRole()!=null
                    && staffInfo.getStaffWorkRole().getWorkRoleId()!=null){
                noInformStaff.setWorkName(staffInfo.getStaffWorkRole().getCurrentWorkName());
                noInformStaff.setOrgName(staffInfo.getStaffWorkRole().getWorkRoleInfo().getOrgName());

                List<HarmfactorWorkSourceInfoVo> harmFactorList = harmfactorWorkService.getHarmfactorListByWork(cid,staffInfo.getStaffWorkRole().getWorkRoleId());
                // Keying the map on harmId turns duplicate harm factors of one post into a single
                // entry, with the last one read kept. HashMap values come out in no fixed order,
                // so the joined names can come in any order.
                Map<String, HarmfactorWorkSourceInfoVo> map = new HashMap<>();
                if (harmFactorList != null && harmFactorList.size() > 0) {
                    for (HarmfactorWorkSourceInfoVo v : harmFactorList) {
                        map.put(v.getHarmId() + "", v);
                    }
                }
                // 拼接危害因素名称
                // 对于 map 中的每一个 HarmfactorWorkSourceInfoVo 对象，将其名称拼接起来
                StringBuilder sb = new StringBuilder();
                for (HarmfactorWorkSourceInfoVo vo : map.values()) {
                    sb.append(vo.getHarmName()).append("|");
                }
                // 去除最后一个分隔符
                if (sb.toString().length() > 1) {
                    noInformStaff.setHarmNames(sb.toString().substring(0, sb.length() - 1));
                }
            }
        }
        ContractInformInfo info = new ContractInformInfo();
        info.setInformNum(count);
        // The not-registered number is the full list size, including entries that were not
        // enriched.
        info.setNotRegisterNum(list.size());
        info.setNoInformStaffList(list);
        return info;
    }

    /**
     * 获取未登记告知的人员列表
     * */
    public List<ContractInformNoRegister> getContractInformNoRegisterList(Long cid){
        //得到不需要登记告知的名称 ，工号 工种 岗位 接触危害因素
        List<ContractInformNoRegister> finalList = new ArrayList<>();
        // Unlike getContractInformInfo, this builds a new ContractInformNoRegister for each staff
        // entry and leaves the source objects unchanged.
        List<NoInformStaff> list = noInformStaffService.getContractInformNoRegisterList(cid);
        for (NoInformStaff no : list) {
            ContractInformNoRegister ci = new ContractInformNoRegister();
            //获取部门名称
            if(no.getOrgId()!=null){
                // One organization lookup is made per entry. A missing org id or org leaves
                // department unset.
                CompanyOrganization corg = companyOrganizationService.getById(no.getOrgId());
                if(corg!=null ){
                    ci.setDepartment(corg.getOrganizationName());
                }
            }
            if(no.getGender()!=null){
                // Gender byte 1 maps to 男 and 0 maps to 女. Any other value leaves gender unset.
                if(no.getGender() == (byte) 1){
                    ci.setGender("男");
                }
                if(no.getGender() ==(byte) 0){
                    ci.setGender("女");
                }
            }
            ci.setStaffId(no.getStaffId());
            ci.setWorkNo(no.getWorkNo());
            ci.setName(no.getRealName());

            if(no.getWorkInfoId()!=null) {
                WorkRoleInfo work = workRoleInfoService.getById(no.getWorkInfoId());
                if (work != null) {
                    // A null org name still keeps the slash, so a work named W becomes "W/".
                    // Otherwise the result is "W/O".
                    if(work.getOrgName()==null){
                        ci.setPostWork(work.getWorkName()+"/");
                    }else
                    {ci.setPostWork(work.getWorkName() + "/" + work.getOrgName());}
                }
                // Harm factors are queried whenever workInfoId is set, even if the work lookup
                // above found nothing.
                List<HarmfactorWorkSourceInfoVo> harms = harmfactorWorkService.getHarmfactorListByWork(cid,no.getWorkInfoId());
                String harmNames = "";
                if(harms!=null && harms.size()>0){
                    // Joins names with commas, with no comma after the last one. With no harms the
                    // result stays "".
                    for (int i = 0; i < harms.size(); i++) {
                        harmNames += harms.get(i).getHarmName();
                        if(i!=harms.size()-1){
                            harmNames +=",";
                        }
                    }
                }
                // Removes ",null" left by null names after the first position, so Dust, null,
                // Noise gives "Dust,Noise". A null first name stays, so null, Dust gives
                // "null,Dust".
                ci.setHarmFactorsPostWork(harmNames.replaceAll(",null", ""));
            }
            finalList.add(ci);
        }
        return finalList;
    }

    /**
     * 获取配备职业防护设施设备数量
     * */
    @Override
    public int getDeviceOccupationalDiseaseNum(Long cid) {
        Long typePid = 1L;
        // Delegates with a fixed parent type id of 1, and the count depends entirely on that id.
        return deviceListViewService.getDeviceNumByTypePid(cid, typePid);
    }

    /**
     * 防护用品采购列表
     * */
    @Override
    public List<ShieldPurchase> getShieldPurchaseList(Long cid) {
        ShieldPurchase data = new ShieldPurchase();
        data.setCid(cid);
        // Only purchases matching both cid and status 1 are listed.
        data.setStatus((byte)1);
        return shieldPurchaseService.listDetails(data);
    }

    @Override
    public ShieldSendInfo getShieldSendInfo(Long cid) {

        // Delegates to shieldSendService and returns its summary as is.
        return shieldSendService.getShieldSendInfo(cid);
    }

    /**
     * 获取管理人员培训证书数量及有效数量
     * */
    @Override
    public TrainCertificateInfo getTrainCertificateInfo(Long cid) {
        TrainCertificateInfo info = new TrainCertificateInfo();
        // Each CertificateStaff is a certificate-name group with its holders in getStaffs.
        List<CertificateStaff> list = certificateStaffService.getCertficateListByCid(cid);
        if (list != null && list.size() > 0) {
            for (CertificateStaff staff : list) {
                // Only groups with nameId 12 or 13 fill the VO, and other groups are ignored. If
                // two groups share a nameId, the later one overwrites the earlier.
                if (staff.getNameId() == 12) {
                    if(staff.getStaffs()!=null) {
                        info.setManagerTrainCertificateNum(staff.getStaffs().size());
                        // A holder counts as valid when the validity date is null or strictly
                        // later than now, because now minus validity must be negative. A date one
                        // day ahead counts and one day behind does not. The current time is read
                        // again for each holder.
                        info.setManagerTrainCertificateNumValid((int) staff.getStaffs().stream().filter(s -> s.getValidityDate() == null ||((new Date()).getTime() - s.getValidityDate().getTime()) < 0).count());
                    }else {
                        info.setManagerTrainCertificateNum(0);
                        info.setManagerTrainCertificateNumValid(0);
                    }
                }
                if (staff.getNameId() == 13) { // 职业卫生管理人员证书
                    if(staff.getStaffs()!=null) {
                        info.setEhsManagerTrainCertificateNum(staff.getStaffs().size());
                        info.setEhsManagerTrainCertificateNumValid((int) staff.getStaffs().stream().filter(s -> s.getValidityDate() == null ||((new Date()).getTime() - s.getValidityDate().getTime()) < 0).count());
                    }else {
                        info.setEhsManagerTrainCertificateNum(0);
                        info.setEhsManagerTrainCertificateNumValid(0);
                    }
                }
            }
        }
        // With a null or empty certificate list the VO comes back with its constructed defaults.
        return info;
    }

    /**
     * 职业健康检查 信息
     * */
    @Override
    public PhcCheckInfo getPhcCheckInfo(Long cid) {

        // Delegates to phcPhysicalCheckService and returns its result as is.
        return phcPhysicalCheckService.getPhcCheckInfo(cid);
    }
    @Override
    public int getPhcCheckNumJobing(Long cid) {
        // Delegates to phcPhysicalCheckService and returns its count unchanged.
        return phcPhysicalCheckService.getPhcCheckNumJobing(cid);
    }
    public Date getLastPhcCheckDateJobing(Long cid){
        // Delegates to phcPhysicalCheckService and returns its date as is.
        return phcPhysicalCheckService.getLastPhcCheckDateJobing(cid);
    }

    /**
     * 职业病数量
     * */
    @Override
    public int getOccupationalDiseasesNum(Long cid) {
        // Delegates to phcOccupationalDiseaserService and returns its count unchanged.
        return phcOccupationalDiseaserService.getOccupationalDiseasesNum(cid);
    }
    /**
     * 最近三年新增职业病数量
     * */
    public int getNewOccupationalDiseasesNum(Long cid){
        // One captured instant feeds both bounds, so the window runs from 00:00:00.000 three years
        // ago to 23:59:59.999 today.
        Date now = new Date();
        Date endDate = getDiseaserEndTime(now);
        Date startDate = getgetDiseaserBeginTime(now);

        PhcOccupationalDiseaserParam param = new PhcOccupationalDiseaserParam();
        param.setCid(cid);
        param.setBeginTime(startDate);
        param.setEndTime(endDate);
        return phcOccupationalDiseaserService.getNewOccupationalDiseasesNum(param);
    }
    /**
     * 三年前当天的开始时间
     * */
    private Date getgetDiseaserBeginTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The time of day is cleared before the years are subtracted. Calendar.add pins the day to
        // the month's maximum, so 29 February moves to 28 February when the target year is not a
        // leap year.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.YEAR, -3);
        return calendar.getTime();
    }
    /**
     * 当天的结束时间
     * */
    private Date getDiseaserEndTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The end of day is computed in the default time zone that Calendar.getInstance uses.
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }
    //超标现场检测累计次数
    public int getSuperSceneInspectionNum(Long cid){
        // Passes null for the year, while getSuperSceneInspectionNumYear passes a year. What null
        // selects is decided inside inspectionService.
        return inspectionService.getSuperSceneInspectionNum(cid,null);
    }

    //当年超标现场检测次数
    public int getSuperSceneInspectionNumYear(Long cid){
        // The year comes from a Calendar in the default time zone, read at call time.
        return inspectionService.getSuperSceneInspectionNum(cid,Calendar.getInstance().get(Calendar.YEAR));
    }
    /**
     * 岗位主要存在危害因素清单
     * */
    public PageInfo<PostHarmFactorInfo> getPostHarmFactorInfoPage(JqGridParam param,Long cid) {
        // This sets cid on the caller's JqGridParam object, so the caller sees the change.
        param.setCid(cid);
        PageInfo<HarmfactorWorkSourceVo> pageHarmWork = harmfactorWorkService.getHarmfactorListGroupByWork(param);

        PageInfo<PostHarmFactorInfo> pagePhfInfo = new PageInfo<>();
        // A new PageInfo may have no list. The fallback list is captured before the copy, so the
        // copied source list is never reused.
        List<PostHarmFactorInfo> phfInfoList = pagePhfInfo.getList();
        if (phfInfoList== null) phfInfoList = new ArrayList<>();

        if (pageHarmWork != null && pageHarmWork.getList() != null && !pageHarmWork.getList().isEmpty()) {
            try {
                // Commons BeanUtils copies matching properties from the source page, which carries
                // over the paging fields. On a copy exception the stack trace is printed and the
                // rows are still built.
                BeanUtils.copyProperties(pagePhfInfo, pageHarmWork);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            List<HarmfactorWorkSourceVo> list = pageHarmWork.getList();
            for (HarmfactorWorkSourceVo vo : list) {
                PostHarmFactorInfo phfInfo = new PostHarmFactorInfo();
                phfInfo.setPostId(vo.getWorkId());
                phfInfo.setPostName(vo.getWorkName());
                phfInfo.setHarmFactors(vo.getHarmName());

                List<Long> workIdList = new ArrayList<>();
                workIdList.add(vo.getWorkId());
                // One staff count query is made per post row, each with a single-element work id
                // list.
                Integer staffNum = staffWorkRoleService.getCurrentOnWorkStaffCountByWordIds(workIdList,cid);
                phfInfo.setStaffNum(staffNum);
                phfInfoList.add(phfInfo);
            }
            // Replaces any list the property copy put on the page with the built
            // PostHarmFactorInfo rows.
            pagePhfInfo.setList(phfInfoList);
        }
        // When the source page is null or empty, the new page comes back uncopied, without any
        // rows being set.
        return pagePhfInfo;
    }

    /**
     * 存在职业病危害因素岗位的在岗人员数量
     * */
    public int getPostHarmFactorStaffNum(Long cid){
        // Takes the work id of every HarmfactorWork row. A post listed more than once adds its id
        // more than once.
        List<HarmfactorWork> list = harmfactorWorkService.getHarmfactorWorkListByCid(cid);
        List<Long> workIds = new ArrayList<>();
        for (HarmfactorWork h : list) {
            workIds.add(h.getWorkId());
        }
        // An empty id list returns 0 without calling staffWorkRoleService.
        if(workIds.size()==0) return 0;

        return staffWorkRoleService.getCurrentOnWorkStaffCountByWordIds(workIds,cid);
    }

    /**
     * 原辅材料中高毒性名录
     * */
    public List<String> getHighHarmFactorFromMaterial(Long cid,Integer type){
        // Same call as getHighHarmFactorFromProduct except for the third argument, which is 1
        // here.
        return pmcCompanyMaterialService.getHighHarms(cid, type, 1);
    }
    /**
     * 产品中高毒性名录
     * */
    public List<String> getHighHarmFactorFromProduct(Long cid, Integer type){
        // Passes 2 as the third argument, where the material variant passes 1.
        return pmcCompanyMaterialService.getHighHarms(cid, type, 2);
    }

    /**
     * 岗位主要存在危害因素清单涉及高毒性职业病危害因素名录
     * */
    public List<String> getHighHarmFactorFromWorkPost(Long cid, Integer type){
        // Uses the selector "work", where getHighHarmFactorFromWorkPlace passes "area".
        return harmfactorWorkService.getOccRiskFactorsNameList(cid,type, "work");
    }

    /**
     * 工作场所存在的高毒性职业病危害因素名录
     * */
    public List<String> getHighHarmFactorFromWorkPlace(Long cid, Integer type){
        return harmfactorWorkService.getOccRiskFactorsNameList(cid,type, "area");
    }
    /**
     * 职业病危害因素定期检测结果中的高毒性职业病危害因素名录
     * */
    public List<String> getHighHarmFactorFromHarmFactorCheck(Long cid, Integer type){
        // The service takes type before cid, the reverse of this method's parameter order.
        return hcCheckPlanService.getHighHarmFactorFromHarmFactorCheck(type,cid);
    }

}
