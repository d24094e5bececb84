/*
 * Turns pneumoconiosis findings into patient records and serves read-only views of them.
 * convertData reads suspected-dust-disease physical checks and pending diagnosis rows for one
 * employer, matches patients by upper-cased ID card plus employer credit code, and builds
 * basic-info, archive and factor rows in memory. It inserts them parents first and then writes a
 * conversion log for every source row it read. The other methods run DAO queries, remote Dubbo
 * services and PageHelper paging to produce statistics, paged lists, a two-level category tree and
 * a pie chart. ID cards are encrypted with SpringEncryptUtils before they are passed to the
 * ID-card DAO lookups here.
 */
package cn.belrilia.modules.health.fcyth.service.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.BeanUtils;
import cn.belrilia.common.util.IDCardUtil;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseSearchModel;
import cn.belrilia.modules.datacentre.model.system.SysParamModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideService;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.datacentre.provider.system.ISysParamProvideService;
import cn.belrilia.modules.health.bx.entity.BxJd;
import cn.belrilia.modules.health.bx.entity.BxZyb;
import cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo;
import cn.belrilia.modules.health.enums.staff.StaffGenderEnum;
import cn.belrilia.modules.health.fcyth.dao.FcythPatientBasicInfoMapper;
import cn.belrilia.modules.health.fcyth.entity.FcythPatientArchive;
import cn.belrilia.modules.health.fcyth.entity.FcythPatientBasicInfo;
import cn.belrilia.modules.health.fcyth.entity.FcythPatientFactor;
import cn.belrilia.modules.health.fcyth.model.ConvertModel;
import cn.belrilia.modules.health.fcyth.service.IFcythPatientArchiveService;
import cn.belrilia.modules.health.fcyth.service.IFcythPatientBasicInfoService;
import cn.belrilia.modules.health.fcyth.service.IFcythPatientFactorService;
import cn.belrilia.modules.health.fcyth.vo.FcythBxJDVo;
import cn.belrilia.modules.health.fcyth.vo.FcythBxZYBVo;
import cn.belrilia.modules.health.fcyth.vo.PatientCategoryVo;
import cn.belrilia.modules.health.fcyth.vo.PatientVo;
import cn.belrilia.modules.health.fcyth.vo.PneumoconiosisPatientCountVo;
import cn.belrilia.modules.health.fcyth.vo.PneumoconiosisPatientVo;
import cn.belrilia.modules.health.param.FcythSearchParam;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffWorkRoleService;
import cn.belrilia.modules.health.service.work.check.checkV3221.IPhcPhysicalStaffCheckInfoService;
import cn.belrilia.modules.health.supervise.dao.company.CompanyDcMapper;
import cn.belrilia.modules.health.supervise.entity.basic.Organization;
import cn.belrilia.modules.health.supervise.model.home.v3223.onlineMonitoring.PneumocoPieChartData;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationService;
import cn.belrilia.modules.health.thirdOrganization.util.StringUtil;
import cn.belrilia.modules.health.vo.base.company.companyCountState;
import cn.belrilia.modules.platform.model.AreaModel;
import cn.belrilia.services.hfi.api.model.grade.GradeSearchBaseModel;
import cn.belrilia.services.hfi.api.service.riskev.IRiskExposeEvaluateService;
import cn.belrilia.services.wanda.api.entity.WandaDictValue;
import cn.belrilia.services.wanda.api.service.IWandaDictionaryService;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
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

import javax.cn.belrilia.modules.health.exception.HealthException;
import javax.belrilia.exception.ServiceException;

import lombok.RequiredArgsConstructor;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

@DubboService
@RequiredArgsConstructor
public class FcythPatientBasicInfoServiceImpl extends BaseServiceImpl<FcythPatientBasicInfoMapper, FcythPatientBasicInfo> implements IFcythPatientBasicInfoService {

    /**
     * Remote area service. convertData uses it to get native places for ID cards, and setSearchVo
     * uses it to get an area's level.
     */
    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService sysAreaService;

    /**
     * Resolves employer credit codes to company records, which supply the company id and name.
     */
    @DubboReference(version = "1.0.0")
    private ICompanyProvideService companyProvideService;

    private final IFcythPatientArchiveService fcythPatientArchiveService;

    private final IFcythPatientFactorService fcythPatientFactorService;

    /**
     * Supplies the suspected checks that have not been converted yet, and fills in dictionary
     * labels on check lists.
     */
    private final IPhcPhysicalStaffCheckInfoService phcPhysicalStaffCheckInfoService;

    /**
     * Gives archiveHeadData the current employment status for a company id and ID card.
     */
    @DubboReference
    private IStaffWorkRoleService staffWorkRoleService;

    /**
     * Receives the batch request to refresh each staff member's latest check information.
     */
    @DubboReference
    private IStaffInfoService staffInfoService;

    /**
     * Returns staff counts keyed by harm type. Only the "粉尘" entry is read here.
     */
    @DubboReference
    private IRiskExposeEvaluateService riskExposeEvaluateService;

    /**
     * setSearchVo uses it to load the supervising organization, whose area level decides
     * belongType.
     */
    private final IOrganizationService organizationService;

    /**
     * setSearchVo uses it to replace an industry category id with that parameter's code.
     */
    @DubboReference(version = "1.0.0")
    private ISysParamProvideService sysParamProvideService;

    /**
     * Counts companies by operating state for the statistics methods.
     */
    private final CompanyDcMapper companyDcMapper;

    /**
     * Cached dictionaries: occupational labels, job codes and the risk-factor table.
     */
    @DubboReference
    private IWandaDictionaryService dictionaryService;




    /**
     * Runs in one transaction, so a runtime exception rolls back the whole run, including any
     * renames and deletes from the falg branch. When falg is true, existing records that match the
     * suspected checks are first renamed and cleared of that check's archives, which lets the loop
     * below create them again.
     */
    @Override
    @Transactional
    public void convertData(String unifiedSocialCc, Boolean falg) {

        //获取未转过的可疑尘肺病list
        List<PhcPhysicalStaffCheckInfo> yszybList = phcPhysicalStaffCheckInfoService.getNotConvertCfbYszybList(unifiedSocialCc);

        // Pending diagnosis rows for this employer. Each carries an ID card, employer credit code,
        // occupational type and factor name, and feeds both confirmType and the diagnosed-archive
        // loop.
        List<ConvertModel> convertModelList = dao.getConvertList(unifiedSocialCc);

        // The method returns early only when both sources are empty. If either source has rows,
        // processing continues.
        if (CollectionUtils.isEmpty(convertModelList)&&CollectionUtils.isEmpty(yszybList)) {
            return;
        }

        //获取职业标签字典
        Map<String, String> zybNameMap = dictionaryService.getDictValueByCodeCache(21L);
        //获取工种code字典
        Map<String, String> jobMap = dictionaryService.getDictValueByCodeCache(9L);

        // 需要插入的集合
        List<FcythPatientBasicInfo> basicInfoList = new ArrayList<>();
        // All three lists are filled before anything is inserted. Ids come from idworker as each
        // object is built, so archives can point to patients and factors to archives before any
        // row exists.
        List<FcythPatientArchive> archiveList=new ArrayList<>();
        List<FcythPatientFactor> factorList=new ArrayList<>();

        // 获取所有可疑尘肺目标
        List<String> yszybCreditCodeList = yszybList.stream().map(PhcPhysicalStaffCheckInfo::getCreditCode).distinct().collect(Collectors.toList());
        List<String> yszybidcardList = yszybList.stream().map(PhcPhysicalStaffCheckInfo::getIdcardCode).distinct().collect(Collectors.toList());
        // ID cards from both sources go into one set, so native places need a single remote call.
        Set<String> idCardSet = convertModelList.stream().map(ConvertModel::getIdCard).collect(Collectors.toSet());
        idCardSet.addAll(yszybidcardList);

        // The suspected-check codes are appended later, so the same code can appear in the list
        // twice. The company map and stored-patient query receive both sources.
        List<String> creditCodeList = convertModelList.stream().map(ConvertModel::getEmployersCreditCode).distinct().collect(Collectors.toList());
        Map<String, String> nativeMap = sysAreaService.getNativePlaceByIdCards(idCardSet);

        creditCodeList.addAll(yszybCreditCodeList);
        // Returns a map keyed by credit code. Callers only read it through get(), so codes with no
        // company give null and those fields are left unset.
        Map<String, CompanyBaseInfoModel> companyUnifiedSocialCcIdMap = companyProvideService.getCompanyUnifiedSocialCcIdMap(null, creditCodeList);

        // Runs before the stored patients are queried below. Those patients then come back with
        // the new name and company, and their cleared archives are not counted when confirmType is
        // decided.
        if (falg){
            //将所有匹配的可疑尘肺的档案姓名重置
            for (PhcPhysicalStaffCheckInfo phcPhysicalStaffCheckInfo : yszybList) {
                String idCard = phcPhysicalStaffCheckInfo.getIdcardCode();
                String creditCode = phcPhysicalStaffCheckInfo.getCreditCode();
                String name = phcPhysicalStaffCheckInfo.getName();
                // Stored ID cards are matched in encrypted form, so the plain value is encrypted
                // before the lookup.
                List<FcythPatientBasicInfo> fcythPatientBasicInfos = dao.selectByIdCardCreditCode(SpringEncryptUtils.encrypt(idCard), creditCode);
                for (FcythPatientBasicInfo fcythPatientBasicInfo : fcythPatientBasicInfos) {
                    fcythPatientBasicInfo.setName(name);
                    CompanyBaseInfoModel companyBaseInfoModel = companyUnifiedSocialCcIdMap.get(phcPhysicalStaffCheckInfo.getCreditCode());
                    if (companyBaseInfoModel != null) {
                        fcythPatientBasicInfo.setCid(companyBaseInfoModel.getId());
                        fcythPatientBasicInfo.setArchiveUnit(companyBaseInfoModel.getName());
                    }
                    // The patient row is written back first. Then only the factors and archives
                    // tied to this check's organization code and check time are removed, and other
                    // checks stay untouched.
                    dao.updateById(fcythPatientBasicInfo);
                    //清理该机构该检查时间对应的危害因素和档案信息
                        dao.delPatientFactor(fcythPatientBasicInfo.getId(), phcPhysicalStaffCheckInfo.getOrgCode(),phcPhysicalStaffCheckInfo.getCheckTime());
                        // The archive for this organization and check time is deleted, which makes
                        // room for the one rebuilt below.
                        dao.delPatientArchive(fcythPatientBasicInfo.getId(), phcPhysicalStaffCheckInfo.getOrgCode(),phcPhysicalStaffCheckInfo.getCheckTime());
                }
            }
        }
        // Encrypts each ID card for the batch lookup. An empty set gives an empty encrypted set.
        Set<String> idCardSetEncrypt = new HashSet<>();
        if (CollectionUtil.isNotEmpty(idCardSet)){
             for(String s : idCardSet){
                 idCardSetEncrypt.add(SpringEncryptUtils.encrypt(s));
             }
        }

        // 查询已经存在的基础信息
        List<FcythPatientBasicInfo> basicInfoDbList = dao.selectByIdCardAndCreditCode(idCardSetEncrypt, creditCodeList);
        // Starts as an empty list so the grouping below still works when no patient is stored yet.
        List<FcythPatientArchive> dbArchiveList = new ArrayList<>();
        if(CollectionUtils.isNotEmpty(basicInfoDbList)){
            List<Long> patientIds = basicInfoDbList.stream().map(FcythPatientBasicInfo::getId).collect(Collectors.toList());
            // 查询已经存在列表
            dbArchiveList = fcythPatientArchiveService.getListByPatientIds(patientIds);
        }
        // Holds only archives already in the database. Patients created in this run have no entry,
        // so get() returns null for them.
        Map<Long, List<FcythPatientArchive>> archiveMap = dbArchiveList.stream().collect(Collectors.groupingBy(FcythPatientArchive::getPatientId));


        // Key is upper-cased ID card followed by credit code, so a lower-case and an upper-case
        // check letter still match. Collectors.toMap throws IllegalStateException if two stored
        // rows share a key, so one row per key is assumed.
        Map<String, FcythPatientBasicInfo> dbMap = basicInfoDbList.stream().collect( Collectors.toMap(k -> k.getIdCard().toUpperCase() + k.getEmployersCreditCode(), v -> v ) );
        //已存在的可疑尘肺数据
        Map<String, List<ConvertModel>> noConvertMap = convertModelList.stream().collect(Collectors.groupingBy(k -> k.getIdCard().toUpperCase() + k.getEmployersCreditCode()));

        if(CollectionUtils.isNotEmpty(yszybList)){
            //获取危害因素字典
            //接触危害因素字典转换
            Map<String, WandaDictValue> allWandRiskFactors = dictionaryService.getAllWandRiskFactorByCache();
            for (PhcPhysicalStaffCheckInfo yszyb : yszybList) {
                //先处理基础数据
                String key = yszyb.getIdcardCode().toUpperCase()+yszyb.getCreditCode();
                // New patients are put into dbMap at once, so a later check or pending row with
                // the same key reuses this patient and does not create a second one.
                if (!dbMap.containsKey(key)) { //不存在 则新增
                    FcythPatientBasicInfo basicInfo = buildBasicInfo(yszyb.getName(), yszyb.getIdcardCode(), yszyb.getCreditCode(), nativeMap, companyUnifiedSocialCcIdMap, null);
                    basicInfoList.add(basicInfo);
                    dbMap.put(key, basicInfo);
                }

                //处理 健康档案 流转
                FcythPatientBasicInfo basicInfo = dbMap.get(key);
                // May be null. That happens for a patient created in this run, or for one whose
                // archives were all removed by the falg branch.
                List<FcythPatientArchive> archives = archiveMap.get(basicInfo.getId());
                FcythPatientArchive archive = new FcythPatientArchive();
                // The id is assigned now because the factor built at the end of this iteration
                // refers to it.
                archive.setId(idworker.nextId());
                archive.setPatientId(basicInfo.getId());
                archive.setCid(basicInfo.getCid());
                archive.setPhysicalExamOrgName(yszyb.getOrgName());
                CompanyBaseInfoModel companyBaseInfoModel  = companyUnifiedSocialCcIdMap.get(yszyb.getCreditCode());
                if(companyBaseInfoModel!=null){
                    archive.setCompanyName(companyBaseInfoModel.getName());
                }
                archive.setCheckTime(yszyb.getCheckTime());

                String jobName = yszyb.getOtherJobName();
                archive.setPhysicalExamOrgName(yszyb.getOrgCode());
                archive.setConclusionText(yszyb.getSuggest());

                // Starts from otherJobName. Only when that is empty and the job code is anything
                // other than "99-9999" is the name looked up in the job dictionary. For code "A1"
                // with no other name the result is jobMap.get("A1"). For "99-9999" with no other
                // name it stays empty.
                if (!"99-9999".equals(yszyb.getJobCode()) && StringUtil.isEmpty(yszyb.getOtherJobName())) {
                    jobName = jobMap.get(yszyb.getJobCode());
                }

                archive.setJobName(jobName);

                //赋值职业标签名称

                String zybName = null;
                String sptId = yszyb.getSptId();
                // Labels are built only when sptId ends with ";". "3;5;" splits into ["3","5"],
                // because split drops the trailing empty piece, and gives the two labels joined
                // with no separator. "3;5" leaves zybName null. A code missing from the dictionary
                // appends the text "null".
                if (StringUtils.isNotEmpty(sptId)) {

                    StringBuilder sptStr = new StringBuilder();
                    if (!StringUtil.isEmpty(sptId) && sptId.endsWith(";")) {
                        String[] split = sptId.split(";");

                        for (String s : split) {
                            sptStr.append(zybNameMap.get(s));
                        }
                        zybName = sptStr.toString();
                    }
                }

                archive.setOccupationalName(zybName);
                archive.setHarmYear(yszyb.getHazardYear());
                archive.setHarmMonth(yszyb.getHazardMonth());
                // Rows made by this conversion get 0 as creator and updater.
                archive.setCreateBy(0L);
                archive.setUpdateBy(0L);
                archive.setCreateDate(new Date());
                archive.setUpdateDate(new Date());

                // Value 1 means no pending row and no stored archive for the key. Value 2 means
                // the latest pending row for the key is "尘肺病". Value 0 covers everything else, for
                // example archives exist but no pending row, or the latest pending row is another
                // disease.
                byte confirmType = 0;

                //当不存在已转 && 档案不存在 则认为是疑似尘肺病 因为还未诊断
                if(!noConvertMap.containsKey(key) && CollectionUtils.isEmpty(archives)){
                    confirmType = 1;
                }else{
                    //否则 判断是否已经生成了待转的尘肺档案 如果有则已诊断
                    List<ConvertModel> convertModels = noConvertMap.get(key);
                    //取检查时间最新的一条数据

                    if (ObjectUtil.isNotNull(convertModels)) {
                        // Only the row with the latest check time counts. If an earlier row says
                        // "尘肺病" and a later one names another disease, the result stays 0.
                        ConvertModel convertModel = noConvertMap.get(key).stream().max(Comparator.comparing(ConvertModel::getCheckTime)).orElse(null);
                        if (Objects.nonNull(convertModel)) {
                            //尘肺病诊断为已诊断
                            if ("尘肺病".equalsIgnoreCase(convertModel.getOccupationalType())) {
                                confirmType = 2;
                            }
                        }
                    }
                }
                archive.setConfirmType(confirmType);
                archive.setSuggest(yszyb.getSuggest());
                archiveList.add(archive);

                //添加危害因素 可疑尘肺这里目前只有一个因素
                WandaDictValue wandaDictValue = allWandRiskFactors.get(yszyb.getContactHazardCode());
                if(wandaDictValue!=null){
                    FcythPatientFactor factor=new FcythPatientFactor();
                    factor.setId(idworker.nextId());
                    factor.setArchiveId(archive.getId());
                    factor.setFactorName(wandaDictValue.getValueLabel());
                    factor.setCreateBy(0L);
                    factor.setUpdateBy(0L);
                    factor.setCreateDate(new Date());
                    factor.setUpdateDate(new Date());
                    factorList.add(factor);
                }
            }
        }

        // 遍历待转列表 每条尘肺病诊断生成一条档案记录
        if (CollectionUtils.isNotEmpty(convertModelList)) {
            //查询尘肺危害因素
            List<String> factorNameList = convertModelList.stream().map(ConvertModel::getFactorName).filter(Objects::nonNull).distinct().collect(Collectors.toList());

            Map<String, OccupationalRiskFactors> factorMap = new HashMap<>();
            if(CollectionUtils.isNotEmpty(factorNameList)){
                List<OccupationalRiskFactors> harmFactors = dao.factorList(factorNameList);
                // If two records share a Chinese name, the first one is kept.
                factorMap = harmFactors.stream().collect(Collectors.toMap(OccupationalRiskFactors::getNameCh, v -> v, (ov, nv) -> ov));
            }

            for (ConvertModel convertModel : convertModelList){

                //过滤 如果不是尘肺的诊断则跳过
                if (!"尘肺病".equalsIgnoreCase(convertModel.getOccupationalType())) {
                    continue;
                }

                // Same key format as the suspected loop, so a patient created there is reused
                // here.
                String key = convertModel.getIdCard().toUpperCase()+convertModel.getEmployersCreditCode();
                if (!dbMap.containsKey(key)) { //不存在 则新增
                    FcythPatientBasicInfo basicInfo = buildBasicInfo(convertModel.getStaffName(), convertModel.getIdCard(), convertModel.getEmployersCreditCode(), nativeMap, companyUnifiedSocialCcIdMap, null);
                    basicInfoList.add(basicInfo);
                    dbMap.put(key, basicInfo);
                }

                //处理 健康档案 流转
                FcythPatientBasicInfo basicInfo = dbMap.get(key);
                FcythPatientArchive archive = new FcythPatientArchive();
                archive.setId(idworker.nextId());
                archive.setPatientId(basicInfo.getId());
                archive.setCid(basicInfo.getCid());
                archive.setCompanyName(convertModel.getCompanyName());
                archive.setCheckTime(convertModel.getCheckTime());
                archive.setJobName(convertModel.getJobName());
                archive.setPhysicalExamOrgName(convertModel.getPhysicalExamOrgName());
                archive.setConclusionText(convertModel.getConclusionText());
                archive.setSuggest(convertModel.getSuggest());
                archive.setHarmYear(convertModel.getHarmYear());
                archive.setHarmMonth(convertModel.getHarmMonth());

                //已诊断尘肺病
                archive.setConfirmType((byte)2);
                archive.setCreateBy(0L);
                archive.setUpdateBy(0L);
                archive.setCreateDate(new Date());
                archive.setUpdateDate(new Date());
                archive.setOccupationalName(convertModel.getOccupationalName());
                archiveList.add(archive);

                //危害因素
                FcythPatientFactor factor=new FcythPatientFactor();
                factor.setId(idworker.nextId());
                factor.setArchiveId(archive.getId());
                factor.setFactorName(convertModel.getFactorName());
                OccupationalRiskFactors occupationalRiskFactors = factorMap.get(convertModel.getFactorName());
                if(Objects.nonNull(occupationalRiskFactors)){
                    factor.setFactorId(occupationalRiskFactors.getId());
                    factor.setFactorType(occupationalRiskFactors.getType());
                }
                factor.setCreateBy(0L);
                factor.setUpdateBy(0L);
                factor.setCreateDate(new Date());
                factor.setUpdateDate(new Date());
                factorList.add(factor);
                // Gives the log entry written at the end its time.
                convertModel.setCreateDate(new Date());
            }
        }

        // 插入基本信息
        if (CollectionUtils.isNotEmpty(basicInfoList)) {
            // Patients go first, then archives, then factors, so each child's parent id is already
            // written.
            dao.insertList2(basicInfoList);
        }

        if(CollectionUtils.isNotEmpty(archiveList)){
            fcythPatientArchiveService.batchInsert(archiveList);
        }

        if(CollectionUtils.isNotEmpty(factorList)){
            fcythPatientFactorService.batchInsert(factorList);
        }


        //将可疑尘肺生成一条日志
        List<ConvertModel> collect = yszybList.stream().map(y -> {
            ConvertModel convertModel = new ConvertModel();
            convertModel.setBusinessName("phc_physical_staff_check_info_v3221");
            convertModel.setBusinessId(y.getId());
            convertModel.setCreateDate(new Date());
            return convertModel;
        }).collect(Collectors.toList());

        // This changes the list read from the DAO. The log gets every pending row, skipped ones
        // included, plus every suspected check, all in one insertLog call.
        convertModelList.addAll(collect);
        // 创建日志 标识转档
        dao.insertLog(convertModelList);
    }

    /*
     * 生成基础数据:
     * */
    private FcythPatientBasicInfo buildBasicInfo(String name, String idCard, String creditCode, Map<String, String> nativeMap, Map<String, CompanyBaseInfoModel> companyUnifiedSocialCcIdMap, String sourceId) {

        // Age and gender come from the ID card through IDCardUtil. Native place is looked up with
        // the first six characters plus "000000", so an ID starting "110101" uses key
        // "110101000000". An ID shorter than six characters makes substring throw. Both callers
        // here pass a null sourceId. Company id and archive unit are set only when the credit code
        // resolves.
        FcythPatientBasicInfo basicInfo = FcythPatientBasicInfo.builder().id(idworker.nextId())
                .name(name)
                .age(IDCardUtil.getAge(idCard))
                .gender(IDCardUtil.getGender(idCard))
                .nativePlace(nativeMap.get(idCard.substring(0, 6) + "000000"))
                .idCard(idCard)
                .joinTime(new Date())
                .employersCreditCode(creditCode)
                .isApply(Boolean.FALSE)
                .sourceId(sourceId)
                .createBy(0L)
                .updateBy(0L)
                .createDate(new Date())
                .updateDate(new Date()).build();

        CompanyBaseInfoModel companyBaseInfoModel = companyUnifiedSocialCcIdMap.get(creditCode);
        if (companyBaseInfoModel != null) {
            basicInfo.setCid(companyBaseInfoModel.getId());
            basicInfo.setArchiveUnit(companyBaseInfoModel.getName());
        }
        return basicInfo;
    }

    /**
     * Counts come from the DAO. The remote service gets the caller's area, level and company with
     * isFcImportanceCompany set to 1, and its "粉尘" entry becomes dutyTotalNum. That value is null
     * when the service returns no such key.
     */
    public PneumoconiosisPatientCountVo countPneumoconiosisPatientNum(FcythSearchParam param) {
        PneumoconiosisPatientCountVo vo = dao.countPneumoconiosisPatientNum(param);

        GradeSearchBaseModel searchBaseModel = new GradeSearchBaseModel();
        searchBaseModel.setIsFcImportanceCompany(1);
        searchBaseModel.setAreaId(param.getAreaId());
        searchBaseModel.setAreaLevel(param.getLevel());
        searchBaseModel.setCid(param.getCid());
        Map<String, Integer> map = riskExposeEvaluateService.getContactHarmTypeStaffNumByArea(searchBaseModel);
        Integer dutyTotalNum = map.get("粉尘");
        vo.setDutyTotalNum(dutyTotalNum);
        return vo;
    }

    /**
     * Works like countPneumoconiosisPatientNum, and also sets dutyCompanyNum from the normal-state
     * company count. setSearchVo changes the caller's companySearchVo and paging before the count
     * runs.
     */
    public PneumoconiosisPatientCountVo countPneumoconiosisPatientNumV3(FcythSearchParam param, CompanySuperviseSearchModel companySearchVo) {
        PneumoconiosisPatientCountVo vo = dao.countPneumoconiosisPatientNum(param);

        setSearchVo(companySearchVo);

        Map<String, Long> stringLongMap = new HashMap<>();
        companyCountState companyCountState = companyDcMapper.countState(companySearchVo);
        // If countState returns null, each count becomes 0.
        stringLongMap.put("normalCount", companyCountState == null ? 0L : companyCountState.getNormalCount().longValue());
        stringLongMap.put("suspendedCount", companyCountState == null ? 0L : companyCountState.getSuspendedCount().longValue());
        stringLongMap.put("closeCount", companyCountState == null ? 0L : companyCountState.getCloseCount().longValue());


        GradeSearchBaseModel searchBaseModel = new GradeSearchBaseModel();
        searchBaseModel.setIsFcImportanceCompany(1);
        searchBaseModel.setAreaId(param.getAreaId());
        searchBaseModel.setAreaLevel(param.getLevel());
        searchBaseModel.setCid(param.getCid());
        Map<String, Integer> map = riskExposeEvaluateService.getContactHarmTypeStaffNumByArea(searchBaseModel);
        Integer dutyTotalNum = map.get("粉尘");
        vo.setDutyTotalNum(dutyTotalNum);
        // 重点企业总数为所有在营的企业总数
        if (MapUtils.isNotEmpty(stringLongMap) && stringLongMap.keySet().contains("normalCount")) {
            // Turns the Long into an int through its text, so 12L becomes "12" and then 12. A
            // count above Integer.MAX_VALUE would throw NumberFormatException.
            vo.setDutyCompanyNum(ObjectUtil.isNull(stringLongMap.get("normalCount")) ? 0 : Integer.parseInt(String.valueOf(stringLongMap.get("normalCount"))));
        }
        return vo;
    }

    /**
     * Counts companies twice with the same search model. The second count adds companyJcJkInfo
     * "JC_OR_JK", so it is the first filter narrowed by that flag. The flag is left set on the
     * caller's object after return.
     */
    public PneumoconiosisPatientCountVo countPneumoconiosisPatientNumV2(CompanySuperviseSearchModel companySearchVo, FcythSearchParam param) {
        // 所有在营的重点企业总数
        setSearchVo(companySearchVo);
        Map<String, Long> stringLongMap1 = new HashMap<>();
        companyCountState companyCountState1 = companyDcMapper.countState(companySearchVo);
        stringLongMap1.put("normalCount", companyCountState1 == null ? 0L : companyCountState1.getNormalCount().longValue());
        stringLongMap1.put("suspendedCount", companyCountState1 == null ? 0L : companyCountState1.getSuspendedCount().longValue());
        stringLongMap1.put("closeCount", companyCountState1 == null ? 0L : companyCountState1.getCloseCount().longValue());


        // 在营的重点企业 在职设备总数
        companySearchVo.setCompanyJcJkInfo("JC_OR_JK");
        Map<String, Long> stringLongMap2 = new HashMap<>();
        companyCountState companyCountState2 = companyDcMapper.countState(companySearchVo);
        stringLongMap2.put("normalCount", companyCountState2 == null ? 0L : companyCountState2.getNormalCount().longValue());
        stringLongMap2.put("suspendedCount", companyCountState2 == null ? 0L : companyCountState2.getSuspendedCount().longValue());
        stringLongMap2.put("closeCount", companyCountState2 == null ? 0L : companyCountState2.getCloseCount().longValue());


        // The DAO counts use only param. The two company counts fill dutyCompanyNum and
        // deviceCompanyNum, each falling back to 0 when no state row comes back.
        PneumoconiosisPatientCountVo vo = dao.countPneumoconiosisPatientNum(param);
        // 重点企业总数为所有在营的企业总数
        if(MapUtils.isNotEmpty(stringLongMap1) && stringLongMap1.keySet().contains("normalCount")){
            vo.setDutyCompanyNum(ObjectUtil.isNull(stringLongMap1.get("normalCount")) ? 0 : Integer.parseInt(String.valueOf(stringLongMap1.get("normalCount"))));
        }

        if(MapUtils.isNotEmpty(stringLongMap2) && stringLongMap2.keySet().contains("normalCount")){
           // Only the normal-state count of the narrowed query is used, and it is converted to int
           // the same way.
           vo.setDeviceCompanyNum(ObjectUtil.isNull(stringLongMap2.get("normalCount")) ? 0 : Integer.parseInt(String.valueOf(stringLongMap2.get("normalCount"))));
        }

        return vo;
    }

    @Override
    public PneumoconiosisPatientVo archiveHeadData(Long patientId) {
        // Uses the list query with only patientId set, so the result already has its gender code
        // turned into a name.
        FcythSearchParam param=new FcythSearchParam();
        param.setPatientId(patientId);
        //个人信息详情数据
        List<PneumoconiosisPatientVo> pneumoconiosisPatientVos = pneumoconiosisPatientList(param);
        if (CollectionUtils.isEmpty(pneumoconiosisPatientVos)){
            // Throws ServiceException when no row matches. Otherwise only the first row is used.
            throw new ServiceException("patientId有误");
        }
        PneumoconiosisPatientVo vo = pneumoconiosisPatientVos.get(0);
        //获取用人状态
        Byte workStatus = staffWorkRoleService.getWorkStatus(vo.getCid(), vo.getIdCardCode());
        vo.setWorkStatus(workStatus);
        return vo;
    }

    public List<PhcPhysicalStaffCheckInfo> archivePhcListData(List<Long> cids, Set<String> idCardSet) {
        // Encrypts every ID card, because the DAO matches stored cards in encrypted form. A null
        // or empty set gives an empty set.
        List<String> idCardEncs = new ArrayList<>();
        if (CollectionUtil.isNotEmpty(idCardSet)) {
            for (String idCard : idCardSet) {
                String encs = SpringEncryptUtils.encrypt(idCard);
                idCardEncs.add(encs);
            }
        }

        List<PhcPhysicalStaffCheckInfo> byCidIdCard = dao.archivePhcListData(cids, new HashSet<>(idCardEncs));
        // Dictionary labels are filled in after the query.
        return phcPhysicalStaffCheckInfoService.settingDicValue(byCidIdCard);
    }

    public PageInfo<PhcPhysicalStaffCheckInfo> archivePhcListDataPage(FcythSearchParam param) {

        // The patient's company id and ID card narrow the check list, so a missing patient throws
        // before any paging starts.
        FcythPatientBasicInfo byId = getById(param.getPatientId());
        if (byId == null) {
            throw new ServiceException("patientId有误");
        }

        // startPage comes directly before the DAO query because PageHelper pages only the next
        // query on this thread.
        PageHelper.startPage(param.getPage().intValue(), param.getRows().intValue());
        List<PhcPhysicalStaffCheckInfo> byCidIdCard = dao.archivePhcListData(Collections.singletonList(byId.getCid()),
                new HashSet<>(Collections.singletonList(SpringEncryptUtils.encrypt(byId.getIdCard()))));
        // PageInfo is built from the raw page so its totals are kept. The list is then swapped for
        // the rows with labels filled in.
        PageInfo<PhcPhysicalStaffCheckInfo> pageInfo = new PageInfo<>(byCidIdCard);

        List<PhcPhysicalStaffCheckInfo> resList = phcPhysicalStaffCheckInfoService.settingDicValue(pageInfo.getList());
        pageInfo.setList(resList);
        return pageInfo;
    }

    public List<PatientVo> patientList(FcythSearchParam param) {
        return dao.patientList(param);
    }


    public PageInfo<PatientVo> patientListPage(FcythSearchParam param) {
        // The comma-style id string is turned into occupational names before startPage. Running
        // this lookup after startPage would make it the paged query.
        if (StringUtils.isNotEmpty(param.getOccupationalNameList())) {
            List<Long> ids = StringUtils.parseToLongList(param.getOccupationalNameList());
            List<String> occNames = dao.getOccNameList(ids);
            param.setOccupationalNames(occNames);
        }


        PageHelper.startPage(param.getPage().intValue(), param.getRows().intValue());
        return new PageInfo<>(patientList(param));
    }

    public List<PatientCategoryVo> getPatientCategoryList() {
        // Puts together a two-level tree. Rows with pid 0 are roots. Every other row is grouped by
        // pid, but only roots get children, so deeper levels are not attached.
        List<PatientCategoryVo> allList = dao.getPatientCategoryList();

        //根据pid分组
        Map<Long, List<PatientCategoryVo>> map = allList.stream().filter(s -> !s.getPid().equals(0L)).collect(Collectors.groupingBy(PatientCategoryVo::getPid));

        //获取父级列表
        List<PatientCategoryVo> parentList = allList.stream().filter(s -> s.getPid().equals(0L)).collect(Collectors.toList());

        //批量设置子级列表
        for (PatientCategoryVo vo : parentList) {
            // A root with no children gets null from map.get, not an empty list.
            vo.setChildren(map.get(vo.getId()));
        }
        return parentList;
    }

    public PatientVo getPatientDetail(Long patientId) {
        return this.dao.getPatientDetail(patientId);
    }

    @Override
    @Transactional
    public void statisticPatientLatelyCheckInfo() {
        // Gets the company ids of patients. With none, the remote batch is not called.
        List<Long> cidList = this.dao.getPatientCidList();
        if (CollectionUtils.isNotEmpty(cidList)) {
            //批量更新最近体检信息相关信息
            staffInfoService.staticsStaffLatelyCheckTimeBatch(cidList);
        }
    }

    @Override
    @Transactional
    public void updateApplyState(Long patientId, int isApply, Long userId) {
        // A null patientId throws HealthException before any update.
        if (ObjectUtil.isNull(patientId)) {
            throw new HealthException("请确认患者id");
        }
        dao.updateApplyState(patientId, isApply, userId);
    }

    /**
     * Page of appraisal records. The result is built from the raw page so the totals are kept.
     */
    public PageInfo<FcythBxJDVo> archiveJDDataPage(FcythSearchParam param) {
        PageHelper.startPage(param.getPage().intValue(), param.getRows().intValue());

        List<BxJd> listData = dao.archiveJDDataPage(param);

        List<FcythBxJDVo> list = listData.stream().map(jd -> {
            FcythBxJDVo vo = new FcythBxJDVo();
            BeanUtils.copyProperties(jd, vo);
            // If sameAsDiagnosis contains "不一致", the appraisal's occupational name is shown;
            // otherwise the diagnosis name is. For example, "鉴定结论与诊断不一致" picks the appraisal name.
            String occupationalNameToUse = jd.getSameAsDiagnosis().contains("不一致") ? jd.getAppraisalOccupationalName() : jd.getOccupationalName();
            vo.setAppraisalResult(jd.getSameAsDiagnosis());
            vo.setOccupationalName(occupationalNameToUse);
            return vo;
        }).collect(Collectors.toList());

        PageInfo<FcythBxJDVo> page = new PageInfo(listData);
        page.setList(list);
        return page;
    }


    /**
     * Uses the same paging pattern, and copies each record into a view object without changing any
     * values.
     */
    public PageInfo<FcythBxZYBVo> archiveZYBDataPage(FcythSearchParam param) {
        PageHelper.startPage(param.getPage().intValue(), param.getRows().intValue());

        List<BxZyb> listData = dao.archiveZYBDataPage(param);

        List<FcythBxZYBVo> list = listData.stream().map(jd -> {
            FcythBxZYBVo vo = new FcythBxZYBVo();
            BeanUtils.copyProperties(jd, vo);

            return vo;
        }).collect(Collectors.toList());

        PageInfo<FcythBxZYBVo> page = new PageInfo(listData);
        page.setList(list);
        return page;
    }

    public List<PneumocoPieChartData> pneumoconiosisPieChartData(SearchParam param) {
        // Rows with a blank name or the generic "other pneumoconiosis" label become the "other"
        // group. All remaining named rows keep the DAO's order.
        List<PneumocoPieChartData> pieChartDataList = dao.listByGroupFactor(param);
        List<PneumocoPieChartData> other = pieChartDataList.stream().filter(p ->
                StringUtils.isEmpty(p.getName()) ||
                "根据《尘肺病诊断标准》和《尘肺病理诊断标准》可以诊断的其他尘肺病".equalsIgnoreCase(p.getName())
        ).collect(Collectors.toList());

        pieChartDataList = pieChartDataList.stream().filter(p ->
                !StringUtils.isEmpty(p.getName()) &
                        !"根据《尘肺病诊断标准》和《尘肺病理诊断标准》可以诊断的其他尘肺病".equalsIgnoreCase(p.getName())
        ).collect(Collectors.toList());

        // With no rows at all, an empty list comes back and no "其他" entry is added.
        if (CollectionUtils.isNotEmpty(pieChartDataList) || CollectionUtils.isNotEmpty(other)) {
            // 数据不超过3个时直接追加其他
            if (pieChartDataList.size() <= 3) {
                // With three or fewer named rows, "其他" is added holding only the other-group sum,
                // which can be 0.
                int sum = other.stream().mapToInt(PneumocoPieChartData::getValue).sum();
                pieChartDataList.add(new PneumocoPieChartData("其他", sum));
            } else {
                // 超过3个取前3个 并将第四个数据以后的数据加起来作为其他
                List<PneumocoPieChartData> pneumocoPieChartData = pieChartDataList.subList(0, 3);
                List<PneumocoPieChartData> otherList = pieChartDataList.subList(3, pieChartDataList.size());
                Integer otherNum = otherList.stream()
                        .map(PneumocoPieChartData::getValue)
                        .reduce(0, Integer::sum);

                int sum = other.stream().mapToInt(PneumocoPieChartData::getValue).sum();

                pneumocoPieChartData.add(new PneumocoPieChartData("其他", otherNum + sum));
                pieChartDataList = pneumocoPieChartData;
            }
        }
        return pieChartDataList;
    }

    public List<PneumoconiosisPatientVo> pneumoconiosisPatientList(FcythSearchParam param) {
        // Gender is stored as a numeric code and replaced here by its enum name. A non-numeric
        // value throws NumberFormatException.
        List<PneumoconiosisPatientVo> pneumoconiosisPatientVos = dao.pneumoconiosisPatientList(param);
        for (PneumoconiosisPatientVo vo : pneumoconiosisPatientVos) {
            if (StringUtils.isNotEmpty(vo.getGender())) {
                vo.setGender(StaffGenderEnum.getName(Integer.valueOf(vo.getGender())));
            }
        }
        return pneumoconiosisPatientVos;
    }

    public PageInfo<PneumoconiosisPatientVo> pneumoconiosisPatientListPage(FcythSearchParam param) {

        // The list method's DAO call is the first query after startPage, so it is the one paged.
        PageHelper.startPage(param.getPage().intValue(), param.getRows().intValue());
        return new PageInfo<>(pneumoconiosisPatientList(param));
    }

    public void setSearchVo(CompanySuperviseSearchModel companySearchVo) {
        // Saves the number and size of any page still pending on this thread, and empties that
        // Page object.
        Page<Object> localPage = PageHelper.getLocalPage();
        int pageNum = 0;
        int pageSize = 0;
        if (localPage != null) {
            pageNum = localPage.getPageNum();
            pageSize = localPage.getPageSize();
            localPage.clear();
        }
        // belongType follows the supervising organization's area level. Level 1 or 2 is copied as
        // is, any other level gives 0, and nothing is set when the organization or its area is
        // missing.
        if (companySearchVo.getSupervisionUnit() != null) {
            Organization organization = organizationService.getOrgById(companySearchVo.getSupervisionUnit());
            if (organization != null && organization.getSysArea() != null) {
                int level = organization.getSysArea().getLevel().intValue();
                if (level == 1 || level == 2) {
                    companySearchVo.setBelongType(level);
                } else {
                    companySearchVo.setBelongType(0);
                }
            }
        }
        if (companySearchVo == null) {
            companySearchVo = new CompanySuperviseSearchModel();
        }
        // If areaId is missing, orgAreaId is used instead.
        if (companySearchVo.getAreaId() == null) {
            companySearchVo.setAreaId(companySearchVo.getOrgAreaId());
        }
        // Replaces the industry category id with its parameter code and clears the id, so later
        // queries filter by code. If the parameter is not found, the id is left as it was.
        if (companySearchVo.getIndustryCategory() != null) {
            SysParamModel sysParamIndustryCategory = sysParamProvideService.getById(companySearchVo.getIndustryCategory());
            if (sysParamIndustryCategory != null) {
                companySearchVo.setIndustryCategoryCode(sysParamIndustryCategory.getParamCode());
                companySearchVo.setIndustryCategory(null);
            }
        }
        // If the area is known but its level is not, the level is filled in from the area service.
        if (companySearchVo.getAreaId() != null && companySearchVo.getAreaLevel() == null) {
            AreaModel areaModel = sysAreaService.getAreaById(companySearchVo.getAreaId());
            if (areaModel != null) {
                companySearchVo.setAreaLevel(areaModel.getLevel());
            }
        }

        // Starts paging again with the saved number and size, with count disabled. The next query
        // on this thread is paged but gets no total.
        if (localPage != null) {
            PageHelper.startPage(pageNum, pageSize, false);
        }
    }
}
