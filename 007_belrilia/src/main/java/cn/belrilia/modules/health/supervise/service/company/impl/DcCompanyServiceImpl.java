/*
 * Serves company data to the supervision side over Dubbo: it completes search conditions, queries
 * companies and counts through CompanyDcMapper, then fills display labels in memory from area,
 * parameter, industry, organization and business registration lookups. List calls follow one path:
 * setSearchVo completes the search model, a single mapper query returns the rows, and private
 * helpers decorate those rows in place before they are wrapped in PageInfo or JqGridData. Page
 * settings live in PageHelper's thread-local state, so the page must be started right before the
 * mapper query it is meant for, and setSearchVo exists to keep such a page alive across its own
 * remote lookups. Write methods validate their input and then save through the supervise provider
 * service. They then adjust company user accounts, clue-card status and company grades, and those
 * follow-up steps depend on the state read before the write.
 */
package cn.belrilia.modules.health.supervise.service.company.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.ListUtil;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.text.CharSequenceUtil;
import cn.hutool.core.util.CreditCodeUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.common.framework.Constants;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.CommonUtil;
import cn.belrilia.dy.dy.provider.IDyCompanyProviderService;
import cn.belrilia.modules.busilog.RecordOperationLog;
import cn.belrilia.modules.busilog.RecordOperationTypeEnum;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.enums.CompanyBaseChangeTypeEnum;
import cn.belrilia.modules.datacentre.enums.CompanyBelongTypeEnum;
import cn.belrilia.modules.datacentre.enums.CompanyBusinessState;
import cn.belrilia.modules.datacentre.enums.CompanyDataSourceEnum;
import cn.belrilia.modules.datacentre.enums.CompanyDelReasonEnum;
import cn.belrilia.modules.datacentre.enums.CompanyGradeReasonEnum;
import cn.belrilia.modules.datacentre.enums.CompanyOccTypeEnum;
import cn.belrilia.modules.datacentre.enums.StopTypeEnums;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.model.companyoutpack.CompanyOutpackSearchModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanyBaseChangeInfo;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseSearchModel;
import cn.belrilia.modules.datacentre.model.supervise.WaitSureCompanySearchModel;
import cn.belrilia.modules.datacentre.model.system.IndustryModel;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.model.system.SysParamModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProposedChangeProviderService;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.datacentre.provider.system.ICompanyStorageProvideService;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.datacentre.provider.system.ISysParamProvideService;
import cn.belrilia.modules.datacentre.provider.system.IndustryProvideService;
import cn.belrilia.modules.health.companyChange.v3.entity.CompanyChangeInfoDetailV3;
import cn.belrilia.modules.health.companyChange.v3.provider.ICompanyChangeV3ProviderService;
import cn.belrilia.modules.health.companyChange.v3.service.ICompanyChangeInfoDetailV3Service;
import cn.belrilia.modules.health.dataservice.service.ICompanyBaseDcInfoService;
import cn.belrilia.modules.health.entity.base.selfjudge.CompanyHsePreventionControlSelfJudge;
import cn.belrilia.modules.health.entity.sys.SysUser;
import cn.belrilia.modules.health.entity.work.reform.param.RiskResolveResSearch;
import cn.belrilia.modules.health.enums.company.CompanySizeEnum;
import cn.belrilia.modules.health.enums.home.grade.CompanyGradeEnum;
import cn.belrilia.modules.health.enums.home.grade.GradeSourceEnum;
import cn.belrilia.modules.health.enums.selfjudge.HazardsExposureRiskLevelEnum;
import cn.belrilia.modules.health.enums.selfjudge.JudgeResultLevelEnum;
import cn.belrilia.modules.health.newcompliance.enums.NewComplianceAccordingTypeEnum;
import cn.belrilia.modules.health.newcompliance.enums.NewComplianceInfoStatusEnum;
import cn.belrilia.modules.health.service.base.selfjudge.ICompanyHsePreventionControlSelfJudgeService;
import cn.belrilia.modules.health.supervise.dao.company.CompanyDcMapper;
import cn.belrilia.modules.health.supervise.dao.company.CompanyMapper;
import cn.belrilia.modules.health.supervise.entity.basic.Organization;
import cn.belrilia.modules.health.supervise.entity.basic.OrganizationUser;
import cn.belrilia.modules.health.supervise.enums.company.grade.CompanyGradeEventSource;
import cn.belrilia.modules.health.supervise.enums.company.grade.OccTypeChangeEvent;
import cn.belrilia.modules.health.supervise.enums.companyChange.CompanyChangeTypeEnum;
import cn.belrilia.modules.health.supervise.enums.companyChange.CompanyChangeVictimsIdentifyEnum;
import cn.belrilia.modules.health.supervise.model.CreateUserModel;
import cn.belrilia.modules.health.supervise.model.home.v3223.homeIndex.HomeReceivingUnitVo;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationService;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationUserService;
import cn.belrilia.modules.health.supervise.service.company.IDcCompanyService;
import cn.belrilia.modules.health.supervise.service.company.grade.ICompanyGradeV3RefreshService;
import cn.belrilia.modules.health.supervise.service.companyoutpack.ICompanyOutpackService;
import cn.belrilia.modules.health.supervise.service.sys.ISysUserThirdService;
import cn.belrilia.modules.health.supervise.vo.company.CompanyTrainVo;
import cn.belrilia.modules.health.supervise.vo.company.SimpleCollectVo;
import cn.belrilia.modules.health.supervise.vo.statistics.CloseAndPauseCompanySearchVo;
import cn.belrilia.modules.health.supervise.vo.statistics.CompanyBaseChangeSearchVo;
import cn.belrilia.modules.health.supervise.vo.v3.company.CompanyUserV3AddParam;
import cn.belrilia.modules.health.supervise.vo.v3.company.CompanyUserV3BestParam;
import cn.belrilia.modules.health.supervise.vo.v3.company.CompanyUserV3EditParam;
import cn.belrilia.modules.health.supervise.vo.v3.company.CompanyUserV3ListParam;
import cn.belrilia.modules.health.supervise.vo.v3.company.CompanyUserV3ListVo;
import cn.belrilia.modules.health.vo.base.company.companyCountState;
import cn.belrilia.modules.health.vo.work.HomeIndexSearchVo;
import cn.belrilia.modules.platform.model.AreaModel;
import cn.belrilia.modules.platform.model.v3.sysArea.SysAreaV3OneVo;
import cn.belrilia.modules.sys.enumd.SystemDeploymentSourceEnum;
import cn.belrilia.services.hfi.api.model.grade.CompanyRiskInduOccTypeVo;
import cn.belrilia.services.wanda.api.entity.irs.IrsMarketEntities;

import com.alibaba.dubbo.rpc.RpcContext;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.time.Year;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.cn.belrilia.modules.health.exception.ErrorEnum;
import javax.cn.belrilia.modules.health.exception.HealthException;
import javax.belrilia.exception.ServiceException;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.transaction.annotation.Transactional;

/**
 * Besides the injected services, the class uses the inherited dao, idworker and logger members,
 * and it is itself published as a Dubbo service, so every public method here can be called
 * remotely with serialized arguments.
 */
@Slf4j
@DubboService
public class DcCompanyServiceImpl extends BaseServiceImpl<CompanyMapper, Company> implements IDcCompanyService {


    /**
     * Runs the four parallel lookups of enrichCompanyUserInfo; the unqualified executor below runs
     * the batch queries of exportCompanyInfo, so the two kinds of work do not compete for the same
     * pool.
     */
    @Qualifier("threadPoolTaskExecutorToCompanyChange")
    @Autowired
    private ThreadPoolTaskExecutor threadPoolTaskExecutor;
    @Autowired
    private ThreadPoolTaskExecutor threadPoolExecutor;

    /**
     * Runs every query this class issues itself; whichever of its queries comes first after a
     * PageHelper.startPage call is the one that gets paged.
     */
    @Autowired
    private CompanyDcMapper companyDcMapper;


    /**
     * Dictionary parameters: single lookups by id (industry category, register type fallback) and
     * the full id-to-parameter map used for bulk display names.
     */
    @DubboReference(version = "1.0.0")
    private ISysParamProvideService sysParamProvideService;


    /**
     * Only used to turn the industry ids of company user rows into names.
     */
    @DubboReference(version = "1.0.0")
    private IndustryProvideService industryProvideService;

    /**
     * Area lookups: area level for searches, full names for display, and the area checks of save,
     * update and clue-card handling.
     */
    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService sysAreaProvideService;

    /**
     * Receives the batched occupational type updates and the proposed-status updates that follow a
     * region or business state change.
     */
    @DubboReference(version = "1.0.0")
    private ICompanyProvideByHSEService companyProvideByHSEService;

    /**
     * Looked up by id in setSearchVo, by area in setSupervisionInfo and as an id map in
     * enrichCompanyUserInfo.
     */
    @DubboReference
    private IOrganizationService organizationService;

    /**
     * Only consulted by getOperators, before the sys user fallback.
     */
    @DubboReference
    private IOrganizationUserService organizationUserService;

    /**
     * Supplies the labor dispatch unit list that getData1 counts.
     */
    @Autowired
    private ICompanyOutpackService outpackService;

    /**
     * Main write path for companies: name and credit code uniqueness checks, save, update, delete,
     * healthy-company flags and grade reason updates.
     */
    @DubboReference(version = "1.0.0")
    private ICompanyProvideBySuperviseService companyProvideBySuperviseService;

    /**
     * Owns the company login accounts: creation with the default password, disable or enable by
     * company, deletion and name lookups.
     */
    @Autowired
    private ISysUserThirdService sysUserThirdService;

    /**
     * Password given to every account created by save and saveForTrain, read from the
     * company-user.add-default-password property.
     */
    @Value("${company-user.add-default-password}")
    private String addDefaultPassword;

    /**
     * Lists the formal change processes a company is in, so update can refuse edits while a
     * non-migration process is open.
     */
    @Autowired
    private ICompanyChangeInfoDetailV3Service companyChangeInfoDetailV3Service;

    @Autowired
    private ICompanyChangeV3ProviderService companyChangeV3ProviderService;

    @DubboReference
    private ICompanyHsePreventionControlSelfJudgeService companyHsePreventionControlSelfJudgeService;

    /**
     * Recomputes company grades after occupational type, business state and healthy-company
     * changes.
     */
    @Autowired
    private ICompanyGradeV3RefreshService companyGradeV3RefreshService;

    /**
     * Checks uploaded file types and loads file records for the storage file lists.
     */
    @DubboReference
    private ISysFileProvideService sysFileService;

    @DubboReference(version = "1.0.0")
    private ICompanyStorageProvideService companyStorageProvideService;


    @DubboReference
    private ICompanyProposedChangeProviderService companyProposedChangeProviderService;


    /**
     * Used on delete to clear the stored flag of the deleted companies.
     */
    @DubboReference
    private IDyCompanyProviderService dyCompanyProviderService;

    /**
     * Provides passed self reports for the change flag in enrichCompanyUserInfo and updates push
     * info after a grade reason change.
     */
    @DubboReference
    private ICompanyBaseDcInfoService companyBaseDcInfoService;

    // Fallback values used when a lookup map has no entry
    private final AreaModel protoArea = new AreaModel();
    /**
     * Each fallback is one instance shared by all rows and threads, so it must stay unmodified;
     * changing one would alter the text every later lookup miss falls back to.
     */
    private final Organization protoOrg = new Organization();
    private final SysParamModel protoSysParam = new SysParamModel();


    /**
     * Completes the search conditions (belong type, area, industry category, area level),
     * keeping any pending page settings.
     *
     * @param companySearchVo
     */
    public void setSearchVo(CompanySuperviseSearchModel companySearchVo){


        // A page started by the caller is read first because the remote lookups below must not
        // disturb it; its number, size and count flag are kept so the same page can be started
        // again at the end.
        Page<Object> localPage = PageHelper.getLocalPage();

        // These defaults only matter when no page is pending, and in that case no page is
        // restarted at the end.
        int pageNum = 0;
        int pageSize = 0;
        boolean count = true;
        if (localPage != null) {
            pageNum = localPage.getPageNum();
            pageSize = localPage.getPageSize();
            count = localPage.isCount();
            localPage.clear();
        }


        //源数据默认 belongType = 用户所属机构的 区县级别 ，需要标识为 0 =当前级别所有的企业
        if(companySearchVo.getSupervisionUnit() != null){

            // With a supervision unit given, the belong type follows the level of the unit's area:
            // level 1 or 2 becomes the belong type itself, and any other level becomes 0. For
            // example, a unit whose area has level 3 yields belong type 0, and a level 2 unit
            // yields 2. If the organization or its area is missing, the belong type is left as the
            // caller set it.
            Organization organization = organizationService.getOrgById(companySearchVo.getSupervisionUnit());
            if(organization != null && organization.getSysArea() != null ){

                int level = organization.getSysArea().getLevel();
                if(level == 1 || level == 2){
                    companySearchVo.setBelongType(level);
                }else{
                    companySearchVo.setBelongType(0);
                }
            }

        }

        if(companySearchVo == null){
            companySearchVo =  new CompanySuperviseSearchModel();
        }

        //区域Id
        if (companySearchVo.getAreaId() == null) {
            // When no area is given, the organization's area is used; if both are null the area
            // level lookup below is skipped as well.
            companySearchVo.setAreaId(companySearchVo.getOrgAreaId());
        }

        if(companySearchVo.getIndustryCategory() != null ){//行业类型
            // The industry category id is turned into its parameter code and the id is then
            // cleared, so the query filters by code only; an id with no parameter stays as it was.
            SysParamModel sysParamIndustryCategory = sysParamProvideService.getById(companySearchVo.getIndustryCategory());
            if(sysParamIndustryCategory != null){
                companySearchVo.setIndustryCategoryCode(sysParamIndustryCategory.getParamCode());
                companySearchVo.setIndustryCategory(null);
            }
        }


        //区域级别
        if (companySearchVo.getAreaId() != null &&  companySearchVo.getAreaLevel() == null) {

            // The level is only looked up when the caller gave none, so a level passed in is
            // trusted even if it belongs to another area.
            AreaModel areaModel = sysAreaProvideService.getAreaById(companySearchVo.getAreaId());
            if (areaModel != null) {
                companySearchVo.setAreaLevel(areaModel.getLevel());
            }
        }

        // The saved page is restored with the caller's count setting, so the query that follows
        // returns the rows of the page and a total when the caller asked for one.
        if (localPage != null) {
            PageHelper.startPage(pageNum, pageSize, count);
        }
    }

    @Override
    public Map<String, Long> countState(CompanySuperviseSearchModel companySearchVo) {

        //设置查询条件
        this.setSearchVo(companySearchVo);

        Map<String, Long> stringLongMap = new HashMap<>();

        // A missing result row yields zeros for all three counts, so the map always holds the keys
        // normalCount, suspendedCount and closeCount.
        companyCountState countStateResult = companyDcMapper.countState(companySearchVo);
        stringLongMap.put("normalCount", countStateResult == null ? 0L : countStateResult.getNormalCount().longValue());
        stringLongMap.put("suspendedCount", countStateResult == null ? 0L : countStateResult.getSuspendedCount().longValue());
        stringLongMap.put("closeCount", countStateResult == null ? 0L : countStateResult.getCloseCount().longValue());

        return stringLongMap;
    }


    @Override
    public PageInfo<CompanyBaseChangeInfo> companybaseChangeListData(JqGridParam param, CompanyBaseChangeSearchVo searchVo) {

        // The page is started without a count query, so the PageInfo carries the rows of the page
        // but no computed total; companybaseChangeListDataCount runs the same search without
        // paging.
        PageHelper.startPage(param.getPage(), param.getRows(), false);
        List<CompanyBaseChangeInfo> companyBaseChangeInfos = companyDcMapper.companybaseChangeListData(searchVo);
        // The labels are filled after the paged query, on the same list object that PageInfo
        // wraps, so the page metadata is kept.
        settingData(companyBaseChangeInfos);

        return new PageInfo<>(companyBaseChangeInfos);

    }

    @Override
    public List<CompanyBaseChangeInfo> companybaseChangeListDataCount(CompanyBaseChangeSearchVo searchVo) {
        // No page is started here, so all matching rows are returned.
        return companyDcMapper.companybaseChangeListDataCount(searchVo);
    }

    /**
     * Fills the display texts of the company base change records
     * @param companyBaseChangeInfos
     */
    private void settingData(List<CompanyBaseChangeInfo> companyBaseChangeInfos) {
        // All area ids are fetched in a single remote call before the loop, so each row then only
        // reads from a map.
        if (CollUtil.isNotEmpty(companyBaseChangeInfos)) {
            //All area ids: values of area changes plus the detail areas
            List<Long> allAreaIdList = Stream.concat(companyBaseChangeInfos.stream().filter(f -> Objects.equals(f.getChangeType(), CompanyBaseChangeTypeEnum.AREA_CHANGE.getValue())).flatMap(m -> Stream.of(m.getBeforeValue(), m.getAfterValue())
                            .filter(Objects::nonNull)
                            .map(strVal -> strVal.isEmpty() ? null : Long.valueOf(strVal))),
                    companyBaseChangeInfos.stream().map(CompanyBaseChangeInfo::getDetailAreaId
                    )).filter(Objects::nonNull).distinct().collect(Collectors.toList());

            //areaMap
            Map<Long, AreaModel> areaModelMap = new HashMap<>();
            // The id list combines the before and after values of area-change rows (blank strings
            // become null and are dropped) with each row's detail area, with duplicates removed.
            // For example, rows changing area 11 to 12 with detail area 12 give "11,12". A
            // non-numeric area value makes Long.valueOf throw out of the method.
            if (CollUtil.isNotEmpty(allAreaIdList)) {
                List<AreaModel> areaModelList = sysAreaProvideService.getAreaListByIds(StringUtils.join(allAreaIdList, ","));
                if (CollectionUtils.isNotEmpty(areaModelList)) {
                    // toMap has no merge function here, so the returned areas must have unique ids
                    // or an IllegalStateException is thrown.
                    areaModelMap = areaModelList.stream().collect(Collectors.toMap(AreaModel::getId, v -> v));
                }
            }

            for (CompanyBaseChangeInfo companyBaseChangeInfo : companyBaseChangeInfos) {
                // A row with no detail area, or one the service does not know, gets the full name
                // of the empty fallback area.
                companyBaseChangeInfo.setAreaDetailName(areaModelMap.getOrDefault(companyBaseChangeInfo.getDetailAreaId(), protoArea).getFullname(">"));
                //change type
                Integer type = companyBaseChangeInfo.getChangeType();
                //Old data
                String beforeValue = companyBaseChangeInfo.getBeforeValue();
                String beforeValue2 = companyBaseChangeInfo.getBeforeValue2();
                //新data
                String afterValue = companyBaseChangeInfo.getAfterValue();

                // For area changes each side becomes "空" (empty) when blank, the area's full name
                // when found, or "无效区域值" (invalid area value) followed by the raw id when not
                // found; a before value of 11 missing from the map shows as that label plus 11.
                if (Objects.equals(type, CompanyBaseChangeTypeEnum.AREA_CHANGE.getValue())) {
                    if (StrUtil.isBlank(beforeValue)) {
                        companyBaseChangeInfo.setBeforeValueText("空");
                    } else {
                        AreaModel beforeArea = areaModelMap.get(Long.valueOf(beforeValue));
                        if (beforeArea != null) {
                            companyBaseChangeInfo.setBeforeValueText(beforeArea.getFullname());
                        } else {
                            companyBaseChangeInfo.setBeforeValueText("无效区域值" + beforeValue);
                        }
                    }

                    if (StrUtil.isBlank(afterValue)) {
                        companyBaseChangeInfo.setAfterValueText("空");
                        continue;
                    }
                    AreaModel afterArea = areaModelMap.get(Long.valueOf(afterValue));
                    if (afterArea != null) {
                        companyBaseChangeInfo.setAfterValueText(afterArea.getFullname());
                    } else {
                        companyBaseChangeInfo.setAfterValueText("无效区域值" + afterValue);
                    }

                } else if (Objects.equals(type, CompanyBaseChangeTypeEnum.BUSINESS_STATE_CHANGE.getValue())) {
                    //Business status change
                    if (CharSequenceUtil.isNotBlank(beforeValue)) {
                        // Business state values are shown through the enum's names; a blank side
                        // leaves its text unset.
                        companyBaseChangeInfo.setBeforeValueText(CompanyBusinessState.getName(Integer.valueOf(beforeValue)));
                    }
                    if (CharSequenceUtil.isNotBlank(afterValue)) {
                        companyBaseChangeInfo.setAfterValueText(CompanyBusinessState.getName(Integer.valueOf(afterValue)));
                    }
                } else if (Objects.equals(type, CompanyBaseChangeTypeEnum.PICKUPCOUNT.getValue())) {
                    // Pickup count changes are shown as the raw numbers.
                    companyBaseChangeInfo.setBeforeValueText(beforeValue);
                    companyBaseChangeInfo.setAfterValueText(afterValue);
                }else if(Objects.equals(type, CompanyBaseChangeTypeEnum.PICKUPCOUNT_VICTIMS.getValue())){

                    if (CharSequenceUtil.isNotBlank(beforeValue)) {
                        // For victims identification the value is named through the enum; a before
                        // value of exactly "0" also gets beforeValue2 appended in full-width
                        // parentheses, or "无数据" (no data) when that is blank. For example, before
                        // "0" with beforeValue2 "5" shows the name followed by "（5）". The after
                        // side never gets this suffix.
                        companyBaseChangeInfo.setBeforeValueText(CompanyChangeVictimsIdentifyEnum.getName(Integer.valueOf(beforeValue)));
                        if("0".equals(beforeValue)){
                            companyBaseChangeInfo.setBeforeValueText(companyBaseChangeInfo.getBeforeValueText() + "（"
                                    + (StrUtil.isBlank(beforeValue2) ? "无数据": beforeValue2 )+ "）");
                        }
                    }
                    if (CharSequenceUtil.isNotBlank(afterValue)) {
                        companyBaseChangeInfo.setAfterValueText(CompanyChangeVictimsIdentifyEnum.getName(Integer.valueOf(afterValue)));
                    }
                }  else {
                    // Any other change type shows its values unchanged.
                    companyBaseChangeInfo.setBeforeValueText(beforeValue);
                    companyBaseChangeInfo.setAfterValueText(afterValue);
                }
            }
        }
    }


    /**
     * Company ids matching the search conditions
     * @param companySearchVo
     * @return
     */
    @Override
    public List<Long> listCid(CompanySuperviseSearchModel companySearchVo) {
        // The search model is passed as given, with no call to setSearchVo, so the caller must
        // complete it first, as exportCompanyInfo does.
        return companyDcMapper.listCid(companySearchVo);
    }

    @Override
    public List<CompanySuperviseModel> listCompanyInfo(CompanySuperviseSearchModel companySearchVo, boolean getBaseInfo) {

        // 封装companySearchVo
        this.setSearchVo(companySearchVo);

        // 查询企业信息
        List<CompanySuperviseModel> companyList = null;
        // Only an explicit true selects the query for selectable base companies; null or false
        // runs the normal list query. The page restored by setSearchVo applies to whichever of the
        // two runs.
        if(companySearchVo.getChooseCompanyInfo()!=null && companySearchVo.getChooseCompanyInfo()==true){//查询可选择的基础企业信息
            companyList = companyDcMapper.chooseCompanyInfo(companySearchVo);
        }else{
            companyList = companyDcMapper.listCompanyInfo(companySearchVo);
        }

       // 对照工商数据
        judgeSystemIrsCompanyInfo(companyList);

        // 判断有无职业病
        judgeCompanyOccupationalDiseaseInfo(companyList);

        settingCompanyGradeInfo(companyList);

        settingComplianceInfo(companyList);

        // Dictionary names are only filled when the caller asks for base info, which saves the
        // parameter map call for lists that do not show them.
        if(getBaseInfo){

            fillParamValue(companyList);  //根据数据字典id取值

        }

        if (CollectionUtils.isNotEmpty(companyList)) {
            for (CompanySuperviseModel companySuperviseModel : companyList) {
                // Every row gets its grade reason name and its risk resolution labels after the
                // other decorations.
                Integer gradeReason = companySuperviseModel.getGradeReason();
                String name = CompanyGradeReasonEnum.getName(gradeReason);
                companySuperviseModel.setGradeReasonName(name);
                //风险化解情况
                this.setRiskResolveData(companySuperviseModel);
            }
        }

        return companyList;
    }

    /**
     * A row with no declare flag gets no risk resolution labels at all. Otherwise each item is
     * labelled "已化解" (resolved) or "未化解" (unresolved), and a resolved item with a zero count
     * becomes "暂无风险" (no risk for now). For declarations a zero declare count also turns it into
     * "暂无申报数据" (no declaration data): declare true, declareNum 0 and declareCount 0 end with that
     * last label.
     */
    private void setRiskResolveData(CompanySuperviseModel value) {
        if(value.getDeclare() == null){
            return;
        }
        value.setDeclareState(value.getDeclare()?"已化解":"未化解");
        if(value.getDeclare()&&value.getDeclareNum() == 0){
            value.setDeclareState("暂无风险");
            if(value.getDeclareCount() == 0){
                value.setDeclareState("暂无申报数据");
            }
        }
        value.setCheckRiskState(value.getCheck()?"已化解":"未化解");
        if(value.getCheck()&&value.getCheckNum() == 0){
            value.setCheckRiskState("暂无风险");
        }
        value.setPhysicalExaminationState(value.getPhysicalExamination()?"已化解":"未化解");
        if(value.getPhysicalExamination()&&value.getPhysicalExaminationNum()==0){
            value.setPhysicalExaminationState("暂无风险");
        }
        value.setTrainingState(value.getTraining()?"已化解":"未化解");
        if(value.getTraining()&&value.getTrainingNum()==0){
            value.setTrainingState("暂无风险");
        }
        // The three-simultaneous label carries completed and total counts, for example "已化解[2/3]"
        // when resolved with 2 of 3 complete.
        value.setThreeTimeState(value.getThreeSimultaneous()?"已化解["+value.getThreeComplete()+"/"+value.getThreeAllComplete()+"]":"未化解["+value.getThreeComplete()+"/"+value.getThreeAllComplete()+"]");
        if(value.getThreeSimultaneous()&&value.getThreeSimultaneousNum()==0){
            value.setThreeTimeState("暂无风险");
        }
        value.setProtectEquipState(value.getProtectEquip()?"已化解":"未化解");
        if(value.getProtectEquip()&&value.getProtectEquipNum() == 0){
            value.setProtectEquipState("暂无风险");
        }
        value.setWarnSignManageState(value.getWarnSignManage()?"已化解":"未化解");
        if(value.getWarnSignManage() && value.getWarnSignManageNum() == 0){
            value.setWarnSignManageState("暂无风险");
        }
        // Health management files use a fixed total of 6, so 4 complete items show as "未化解[4/6]"
        // when unresolved.
        value.setHealthManageState(value.getHealthManageFiles()?"已化解["+value.getHealthComplete()+"/"+6+"]":"未化解["+value.getHealthComplete()+"/"+6+"]");
        if(value.getHealthManageFiles() && value.getHealthManageFilesNum() == 0){
            value.setHealthManageState("暂无风险");
        }
        //体检情况
        int total = value.getYszybNum()==null?0:value.getYszybNum();
        int unComplete = value.getYszybNoNum()==null?0:value.getYszybNoNum();
        // Null counts are read as 0, and the label shows done over total, where done is the total
        // minus the unfinished count; yszybNum 10 with yszybNoNum 3 shows "[7/10]". The zero check
        // below reads the count getter again, not the defaulted local.
        value.setYszybState(value.getYszyb()?"已化解["+(total-unComplete)+"/"+total+"]":"未化解["+(total-unComplete)+"/"+total+"]");
        if(value.getYszyb() && value.getYszybNum() == 0){
            value.setYszybState("暂无风险");
            if(value.getPhysicalCurCount()==0){
                value.setYszybState("暂无风险");
            }
        }
        total = value.getJjzNum()==null?0:value.getJjzNum();
        unComplete = value.getJjzNoNum()==null?0:value.getJjzNoNum();
        value.setJjzState(value.getJjz()?"已化解["+(total-unComplete)+"/"+total+"]":"未化解["+(total-unComplete)+"/"+total+"]");
        if(value.getJjz() && value.getJjzNum() == 0){
            value.setJjzState("暂无风险");
            if(value.getPhysicalCurCount()==0){
                value.setJjzState("暂无风险");
            }
        }
        total = value.getJccbNum()==null?0:value.getJccbNum();
        unComplete = value.getJccbNoNum()==null?0:value.getJccbNoNum();
        value.setJccbState(value.getJccb()?"已化解["+(total-unComplete)+"/"+total+"]":"未化解["+(total-unComplete)+"/"+total+"]");
        if(value.getJccb() && value.getJccbNum() == 0){
            value.setJccbState("暂无风险");
            if(value.getCheckCurCount()==0){
                value.setJccbState("暂无风险");
            }
        }
        total = value.getPersonDoseNum()==null?0:value.getPersonDoseNum();
        unComplete = value.getPersonDoseNoNum()==null?0:value.getPersonDoseNoNum();
        // For dose items, a resolved item with a zero count becomes "暂无风险" only when the
        // radioactivity type is 7; any other type shows "-". The same rule applies to the second
        // dose item below.
        value.setPersonDoseState(value.getPersonDose()?"已化解["+(total-unComplete)+"/"+total+"]":"未化解["+(total-unComplete)+"/"+total+"]");
        if(value.getPersonDose() && value.getPersonDoseNum() == 0){
            if(Objects.equals(value.getCompanyRadioactivityType(), 7)){
                value.setPersonDoseState("暂无风险");
            }else{
                value.setPersonDoseState("-");
            }
        }

        total = value.getPersonDoseCbNum()==null?0:value.getPersonDoseCbNum();
        unComplete = value.getPersonDoseCbNoNum()==null?0:value.getPersonDoseCbNoNum();
        value.setPersonDoseCbState(value.getPersonDoseCb()?"已化解["+(total-unComplete)+"/"+total+"]":"未化解["+(total-unComplete)+"/"+total+"]");
        if(value.getPersonDoseCb() && value.getPersonDoseCbNum() == 0){
            if(Objects.equals(value.getCompanyRadioactivityType(), 7)){
                value.setPersonDoseCbState("暂无风险");
            }else{
                value.setPersonDoseCbState("-");
            }
        }


    }




    /**
     * Sets the exposure risk, self judge and evaluate level names
     *
     * @param companyList
     */
    private void settingCompanyGradeInfo(List<CompanySuperviseModel> companyList) {
        // The suffix "(待审核)" (pending review) is added to each submitted level unless the check
        // state is 1; a missing risk or self judge record shows "未提交" (not submitted). A grade is
        // only named when its source is set and is not NOSOURCE, and it then carries "(未提交)" if no
        // evaluation record exists; otherwise the row reads "无法分类" (cannot be classified). For
        // example, a set source, an evaluation id and check state 0 give the grade name plus
        // "(待审核)".
        if (CollectionUtils.isNotEmpty(companyList)) {
            companyList.forEach(comInfo -> {
                Long riskId = comInfo.getRiskId();
                Long selfId = comInfo.getSelfId();
                Long evaluateId = comInfo.getEvaluateId();
                String stateStr = "(待审核)";
                if (Objects.equals(comInfo.getCheckState(), 1)) {
                    stateStr = "";
                }
                if (riskId == null) {
                    comInfo.setExposureRiskLevelName("未提交");
                } else {
                    comInfo.setExposureRiskLevelName(HazardsExposureRiskLevelEnum.getNameByCode(comInfo.getExposureRiskLevel()) + stateStr);
                }
                if (selfId == null) {
                    comInfo.setSelfJudgeLevelName("未提交");
                } else {
                    comInfo.setSelfJudgeLevelName(JudgeResultLevelEnum.getNameByCode(comInfo.getSelfJudgeLevel()) + stateStr);
                }
                if (comInfo.getGradeSource() != null && !GradeSourceEnum.NOSOURCE.getCode().equals(comInfo.getGradeSource())) {
                    String gradeName = CompanyGradeEnum.getName(comInfo.getGrade());
                    if (evaluateId == null) {
                        comInfo.setEvaluateLevelName(gradeName + "(未提交)");
                    } else {
                        comInfo.setEvaluateLevelName(gradeName + stateStr);
                    }
                } else {
                    comInfo.setEvaluateLevelName("无法分类");
                }
            });
        }
    }

    /**
     * The compliance status and its basis are both turned into text through their enums, row by
     * row.
     */
    private void settingComplianceInfo(List<CompanySuperviseModel> companyList) {
        if(CollectionUtils.isNotEmpty(companyList)){
            companyList.forEach(comInfo -> {
                comInfo.setComplianceStatusStr(NewComplianceInfoStatusEnum.getValue(comInfo.getComplianceStatus()));
                comInfo.setComplianceAccordingTypeStr(NewComplianceAccordingTypeEnum.getValue(comInfo.getComplianceAccordingType()));
            });
        }
    }

    /**
     * export
     * @param companySearchVo
     * @return
     */
    public List<CompanySuperviseModel> exportCompanyInfo( CompanySuperviseSearchModel companySearchVo){
        // 封装companySearchVo
        this.setSearchVo(companySearchVo);

        //get all list
        List<CompanySuperviseModel>  companyList = Collections.synchronizedList(new ArrayList<>());

        // 查询企业信息
        List<Long> allCidList = companyDcMapper.listCid(companySearchVo);

        //10000 one group
        List<List<Long>> partitionCidList = ListUtil.partition(allCidList,10000);

        //Query each group in parallel
        CompletableFuture<List<CompanySuperviseModel>>[] futures2 =    partitionCidList.stream()
                .map(cidList-> CompletableFuture.supplyAsync(()->{

                    // Each batch of at most 10000 ids (25000 ids make batches of 10000, 10000 and
                    // 5000) queries on its own thread with a copy of the search model, restricted
                    // by the id list, the first and last id of the batch and the export flag. An
                    // empty id list creates no batch and leaves the result empty.
                    CompanySuperviseSearchModel detailDataSearchVo2 = new CompanySuperviseSearchModel();
                    // A copy is needed because each batch sets different fields; sharing one model
                    // between threads would let batches overwrite each other's ids.
                    BeanUtils.copyProperties(companySearchVo,detailDataSearchVo2);


                    detailDataSearchVo2.setIncludeCds(cidList);
                    detailDataSearchVo2.setStartCid(cidList.get(0));
                    detailDataSearchVo2.setIsExport(1);
                    detailDataSearchVo2.setEndCid(cidList.get(cidList.size()-1));
                    return companyDcMapper.listCompanyInfo(detailDataSearchVo2);
                },threadPoolExecutor)).toArray(CompletableFuture[]::new);



        //合并线程数据
        CompletableFuture.allOf(futures2).join();

        // allOf(...).join() above already rethrows a failed batch as a CompletionException, so get
        // here only reads finished results, in batch order.
        try{
            for(CompletableFuture<List<CompanySuperviseModel>> future : futures2){

                List<CompanySuperviseModel> companySuperviseModels = future.get();
                if(CollectionUtils.isNotEmpty(companySuperviseModels)){
                    companyList.addAll(companySuperviseModels);
                }
            }
        } catch (Exception e) {
            log.error("获取企业数据异常",e);
        }

        // 根据数据字典id取值
        fillParamValue(companyList);

        // Export always fills the dictionary names and grade labels, but unlike listCompanyInfo it
        // skips the business registration comparison, the occupational disease flag and the
        // compliance texts.
        settingCompanyGradeInfo(companyList);

        if (CollectionUtils.isNotEmpty(companyList)) {
            for (CompanySuperviseModel companySuperviseModel : companyList) {
                Integer gradeReason = companySuperviseModel.getGradeReason();
                String name = CompanyGradeReasonEnum.getName(gradeReason);
                companySuperviseModel.setGradeReasonName(name);
                //风险化解情况
                this.setRiskResolveData(companySuperviseModel);
            }
        }

        return companyList;

    }


    /**
     * Compare with the business registration (IRS) data
     *
     * @param companyList
     */
    private void judgeSystemIrsCompanyInfo(List<CompanySuperviseModel> companyList) {

        if (CollUtil.isNotEmpty(companyList)) {

            int size = companyList.size();
            // Lists with more than 10 companies skip the comparison entirely, so name and state
            // difference flags only appear on small result sets; a page of 20 gets none.
            if (size > 10) {
                return;
            }
            
            // Null credit codes are also put into the lookup list.
            List<String> uccList = companyList.stream().map(CompanyBaseInfoModel:: getUnifiedSocialCc).collect(Collectors.toList());
            QueryWrapper<IrsMarketEntities> irsWrapper = new QueryWrapper<>();
            irsWrapper.in("uniscid", uccList);
            // Registration records are keyed by their uniscid, keeping the first record when two
            // share a code.
            List<IrsMarketEntities> irsCompanyList = companyDcMapper.getIrsCompanyInfoByUccList(uccList);
            if (CollUtil.isNotEmpty(irsCompanyList)) {

                Map<String, IrsMarketEntities> irsMap = irsCompanyList.stream().collect(Collectors.toMap(
                        IrsMarketEntities::getUniscid, Function.identity(),
                        (v1, v2) -> v1));
                for (CompanySuperviseModel company : companyList) {

                    String ucc = company.getUnifiedSocialCc();
                    String name = company.getName();
                    Byte businessState = company.getBusinessState();
                    // The company's code is upper-cased before the lookup, so a lower-case stored
                    // code still matches; the map keys are not changed, so only upper-case
                    // registration codes can be found.
                    IrsMarketEntities irsCompany = irsMap.get(StringUtils.isNotEmpty(ucc) ? ucc.toUpperCase() : ucc);
                    if (irsCompany != null) {
                        boolean eql;
                        String irsName = irsCompany.getEntname();
                        // Should the comparison throw, the fallback compares the lower-cased names
                        // after turning full-width parentheses into ASCII ones.
                        try {
                            //Names are compared ignoring full width and half width differences
                            eql = compareIgnoreFullHalf(name, irsName);
                        } catch (Exception e) {
                            name = name.toLowerCase();
                            String name1 = name.replace('（', '(').replace('）', ')');
                            irsName = irsName.toLowerCase();
                            String irsName1 = irsName.replace('（', '(').replace('）', ')');
                            eql = Objects.equals(name1, irsName1);
                        }
                        //If the names differ, show the name from the business registration data
                        if (!eql) {
                            // A name difference stops the check for this company, so its business
                            // state is not compared and only the name flag is set.
                            company.setNameDiff(Boolean.TRUE);
                            company.setIrsName(irsName);
                            continue;
                        }

                        //The business state is judged against the business registration data


                        String irsBusinessStateName = irsCompany.getRegstate();

                        // Local state 0 is flagged when the registration says "开业" (open) or "歇业"
                        // (suspended). State 1 is flagged unless it says open, "变更" (changed),
                        // "撤销" (revoked) or "备案" (filed), and state 2 is flagged unless it says
                        // changed, revoked, suspended or filed. Other states are never flagged,
                        // and only a flagged company gets the registration state text. For
                        // example, state 1 against any registration text outside those four is
                        // flagged.
                        switch (businessState) {
                            case 0:
                                if ("开业".equals(irsBusinessStateName) || "歇业".equals(irsBusinessStateName)) {
                                    company.setBusinessStateDiff(Boolean.TRUE);
                                }
                                break;
                            case 1:
                                if (!("开业".equals(irsBusinessStateName) || "变更".equals(irsBusinessStateName)
                                        || "撤销".equals(irsBusinessStateName) || "备案".equals(irsBusinessStateName))) {
                                    company.setBusinessStateDiff(Boolean.TRUE);
                                }
                                break;
                            case 2:
                                if (!("变更".equals(irsBusinessStateName)
                                        || "撤销".equals(irsBusinessStateName) || "歇业".equals(irsBusinessStateName)
                                        || "备案".equals(irsBusinessStateName))) {
                                    company.setBusinessStateDiff(Boolean.TRUE);
                                }
                                break;
                            default:
                                break;
                        }
                        if (Boolean.TRUE.equals(company.getBusinessStateDiff())) {
                            company.setIrsBusinessStateName(irsBusinessStateName);
                        }
                    }

                }
            }
        }
    }

    private void judgeCompanyOccupationalDiseaseInfo(List<CompanySuperviseModel> companyList) {
        if(CollUtil.isEmpty(companyList)){
            return;
        }
        // The flag is 1 when the diagnosis year group text is non-empty and 0 otherwise, including
        // when it is null.
        companyList.forEach(c -> c.setOccupationalDisease(StrUtil.isNotEmpty(c.getDiagnosisYearGroup())? 1 : 0));
    }

    /**
     * Comparison without full width and half width
     * @param str1
     * @param str2
     * @return
     */
    public static boolean compareIgnoreFullHalf(String str1, String str2) {
        // Two nulls count as equal and a single null as different. NFKC folds full-width forms
        // into their compatibility equivalents, so "（" matches "(" and full-width letters match
        // ASCII ones. Letter case still matters.
        if (str1 == null || str2 == null) {
            return str1 == str2;
        }

        // uniformity Normalize
        String normalized1 = Normalizer.normalize(str1, Normalizer.Form.NFKC);
        String normalized2 = Normalizer.normalize(str2, Normalizer.Form.NFKC);

        return normalized1.equals(normalized2);
    }

    /**
     * 根据数据字典id取值
     * @param companyList
     */
    private void fillParamValue(List<CompanySuperviseModel> companyList) {
        if(companyList == null || companyList.isEmpty()){
            return;
        }
        //根据数据字典id取值
        Map<Long, SysParamModel> paramMap = sysParamProvideService.getParamMap();

        // The parameter map is fetched once for the whole list before this loop.
        for(CompanySuperviseModel c : companyList){

            //行业类型
            String industryCategoryCode = c.getIndustryCategoryCode();
            String industryCategoryName = c.getIndustryCategoryName();

            if(StringUtils.isNotEmpty(industryCategoryCode)){
                // The industry label becomes code, a hyphen, then name: code "13" with name "Food"
                // gives "13-Food", and a null name gives "13-null".
                c.setIndustryCategoryName(industryCategoryCode + "-" + industryCategoryName);
            }
            // Every row gets a full-width greater-than sign as its separator text.
            c.setTingDetailName("＞");

            // Register types come from the bulk map, and only a map miss costs a remote getById
            // call for that row; an empty map skips register types for every row.
            if(c.getRegisterType()!=null&&MapUtils.isNotEmpty(paramMap)){

                SysParamModel paramRegisterType = paramMap.get(c.getRegisterType());

                if(paramRegisterType==null){
                    paramRegisterType = sysParamProvideService.getById(c.getRegisterType());
                }

                if(paramRegisterType!=null){
                    c.setRegisterTypeName(paramRegisterType.getParamValue());
                }

            }

            // Only numeric scales below 6 are named: "3" gets the enum name, while "12" or "abc"
            // are left without a name.
            if(c.getScale()!=null&&(StringUtils.isNumeric(c.getScale())&&Long.parseLong(c.getScale())<6)){

                String scaleName = CompanySizeEnum.getName(Byte.parseByte(c.getScale()));
                c.setScaleName(scaleName);
            }

        }

    }

    /**
     * Sets the numbers of normal and stopped companies of the area on the first row
     * @param companyList
     * @param companySearchVo
     */
    private void calcNormalBussiness(List<CompanySuperviseModel> companyList,CompanySuperviseSearchModel companySearchVo) {

        if(companySearchVo.isCalcNormalBusiness() && CollectionUtils.isNotEmpty(companyList)){

            companySearchVo.getBusinessState();

            CompanySuperviseSearchModel newCompanySearchVo = new CompanySuperviseSearchModel();

            newCompanySearchVo.setAreaId(companySearchVo.getAreaId());
            newCompanySearchVo.setAreaLevel(companySearchVo.getAreaLevel());
            newCompanySearchVo.setOrgAreaId(companySearchVo.getAreaId());
            newCompanySearchVo.setOrgAreaLevel(companySearchVo.getAreaLevel());
            newCompanySearchVo.setCompanyType(companySearchVo.getCompanyType());
            newCompanySearchVo.setIsTest(companySearchVo.getIsTest());
            newCompanySearchVo.setExcludeGrade(companySearchVo.getExcludeGrade());
            newCompanySearchVo.setDataCategory(companySearchVo.getDataCategory());
            newCompanySearchVo.setIsOwnLevel(companySearchVo.getIsOwnLevel());
            newCompanySearchVo.setSuperviseIsHide(companySearchVo.getSuperviseIsHide());
            newCompanySearchVo.setCalcNormalBusiness(companySearchVo.isCalcNormalBusiness());
            newCompanySearchVo.setGradeTableName(companySearchVo.getGradeTableName());
            newCompanySearchVo.setAccountState(companySearchVo.getAccountState());

            //normal companies
            newCompanySearchVo.setBusinessState((byte)1);
            int coutListCompanyInfo = companyDcMapper.coutListCompanyInfo(newCompanySearchVo);
            companyList.get(0).setThisAreaCompanyNum(coutListCompanyInfo);

            //stopped companies
            newCompanySearchVo.setBusinessState((byte)2);
            int coutStopListCompanyInfo = companyDcMapper.coutListCompanyInfo(newCompanySearchVo);
            companyList.get(0).setThisAreaStopCompanyNum(coutStopListCompanyInfo);

        }
    }


    @Override
    public PageInfo<CompanySuperviseModel> pageCompanyInfo(JqGridParam param, CompanySuperviseSearchModel companySearchVo, boolean getBaseInfo) {

        // The page, with a count query, is started before listCompanyInfo, and setSearchVo inside
        // it restores the page after its lookups. Hidden supervision companies are always
        // excluded.
        PageHelper.startPage(param.getPage(), param.getRows());

        companySearchVo.setSuperviseIsHide(false);

        // 查询企业信息
        List<CompanySuperviseModel> companyList = this.listCompanyInfo(companySearchVo,getBaseInfo);

        return new PageInfo<>(companyList);
    }

    @Override
    public PageInfo<CompanySuperviseModel> pageWaitSureCompanyInfo(JqGridParam param, WaitSureCompanySearchModel companySearchVo) {

        // The data source is forced to the wait-sure value, overriding anything the caller set.
        PageHelper.startPage(param.getPage(), param.getRows());
        companySearchVo.setDataSource(CompanyDataSourceEnum.WAITSURE.getValue());
        return new PageInfo<>(companyDcMapper.listwaitsureCompanyInfo(companySearchVo));
    }

    @Override
    public List<CompanySuperviseModel> listWaitSureCompanyInfo(WaitSureCompanySearchModel companySearchVo) {
        // This is the same wait-sure search without paging.
        companySearchVo.setDataSource(CompanyDataSourceEnum.WAITSURE.getValue());
        return companyDcMapper.listwaitsureCompanyInfo(companySearchVo);
    }

    /**
     * Builds the operation log of an occupational risk classify change
     * @param csm
     * @param event
     * @param updateBy
     * @param updateName
     * @return the log, or null when the old or new type is missing
     */
    public RecordOperationLog generateOccTypeLog(CompanyRiskInduOccTypeVo csm, OccTypeChangeEvent event, Long updateBy, String updateName){
        // Returns null unless both the old and the new occupational type are present. The title is
        // the check-industry one when the risk occupational type equals the new type, or when the
        // event is BY_CHECKINDU, and the update-industry one otherwise. For example, risk type 2,
        // new type 2 and an update event still give the check-industry title.
        if(csm == null||csm.getNewOccType() == null|| csm.getOldOccType() == null){
            return null;
        }

        RecordOperationLog recordOperationLog = new RecordOperationLog();
        String before = CompanyOccTypeEnum.getName(csm.getOldOccType());
        String after = CompanyOccTypeEnum.getName(csm.getNewOccType());

        recordOperationLog.setCompanyId(csm.getCid());
        recordOperationLog.setCompanyName(csm.getName());
        recordOperationLog.setAfterInfo(after);
        recordOperationLog.setBeforeInfo(before);
        recordOperationLog.setId(idworker.nextId());//information ID
        recordOperationLog.setTableName("company");
        if(Objects.equals(csm.getRiskOccType(), csm.getNewOccType())){
            recordOperationLog.setLogTitle(OccTypeChangeEvent.BY_CHECKINDU.getName());
        }else if(Objects.equals(event, OccTypeChangeEvent.BY_CHECKINDU)){
            recordOperationLog.setLogTitle(OccTypeChangeEvent.BY_CHECKINDU.getName());
        }else{
            recordOperationLog.setLogTitle(OccTypeChangeEvent.BY_UPDATEINDU.getName());
        }
        recordOperationLog.setChangeField("occupational_risk_classify");//Change fields
        recordOperationLog.setLogType(3);
        recordOperationLog.setBusiType(RecordOperationTypeEnum.COMPANY_OCCUPATIONALRISKCLASSIFY.getKey());
        recordOperationLog.setCreateDate(new Date());
        recordOperationLog.setTimestamp(System.currentTimeMillis());
        recordOperationLog.setCreateBy(updateBy);
        recordOperationLog.setCreateByName(updateName);

        return recordOperationLog;
    }


    /**
     * Enterprise Occupation Classification Task
     * @param cids
     * @param event
     * @param refreshGrade
     */
    @Override
    @Transactional
    public void doCompanyOccTypeTask(List<Long> cids, OccTypeChangeEvent event, Boolean refreshGrade){

        //Batch acquisition of enterprise industry risk
        List<CompanyRiskInduOccTypeVo> modelList = companyDcMapper.listAllCompanyInduRisk(cids);

        // The model list already holds the new and old type of every company to change.
        if(CollectionUtils.isNotEmpty(modelList)){

            //Update in groups of 1000
            List<List<CompanyRiskInduOccTypeVo>> modelListPartList = ListUtil.partition(modelList,1000);
            // Each chunk of 1000 (2500 companies give 1000, 1000 and 500) is handled fully, in
            // this order: batch type update, logs, then grade refresh. @Transactional covers this
            // process's database work, while the remote update and refresh calls run in their own
            // services.
            for (List<CompanyRiskInduOccTypeVo> modelListPart : modelListPartList) {
                List<CompanySuperviseModel> superviseModelList = modelListPart.stream().map(m -> {
                    CompanySuperviseModel companySuperviseModel = new CompanySuperviseModel();
                    companySuperviseModel.setId(m.getCid());
                    companySuperviseModel.setOccupationalRiskClassify(m.getNewOccType());
                    companySuperviseModel.setOccType(m.getNewOccType());
                    return companySuperviseModel;
                }).collect(Collectors.toList());
                companyProvideByHSEService.batchUpdateOccType(superviseModelList);

                //Logging
                List<RecordOperationLog> logList = new ArrayList<>();

                for (CompanyRiskInduOccTypeVo csm : modelListPart) {
                    // Logs written by this task carry no operator id or name.
                    RecordOperationLog recordOperationLog = generateOccTypeLog(csm,event,null,null);
                    if(recordOperationLog == null){
                        continue;
                    }
                    logList.add(recordOperationLog);
                }

                if(CollectionUtils.isNotEmpty(logList)){
                    //Logging
                    dao.insertRecordOperationLog(logList);
                }

                //Refresh the enterprise level unless disabled
                List<Long> cidList = modelListPart.stream().map(csm -> csm.getCid()).collect(Collectors.toList());
                // A null refreshGrade counts as true, so only an explicit false skips the grade
                // refresh.
                if(refreshGrade == null || Objects.equals(refreshGrade,true)){
                    companyGradeV3RefreshService.refreshCompanyGradeByCids(cidList,CompanyGradeEventSource.OCCTYPECHANGE);
                 }
            }
        }
    }

    @Override
    public Collection<SimpleCollectVo> countCompanyByIndutry(Long areaId, Byte areaLevel, String victimsCase) {

        // The LinkedHashMap is seeded with the five industries in display order, so the result
        // always lists these five in this order, even those with no companies.
        List<SimpleCollectVo> simpleCollectVos = companyDcMapper.countCompanyByIndutry(areaId, areaLevel,victimsCase);
        //Industry types that need to be displayed
        String[] induArr = {"采矿业", "制造业",
                "电力、热力、燃气及水生产和供应业",
                "水利、环境和公共设施管理业", "其他"};
        //What is needed to be displayed is to reorder according to the industry type, and aggregate the data
        Map<String, SimpleCollectVo> map = new LinkedHashMap<>();
        for (String indu : induArr) {
            map.put(indu, new SimpleCollectVo(indu));
        }

        if(CollectionUtils.isNotEmpty(simpleCollectVos)){
            simpleCollectVos.forEach(indu -> {
                // Any industry not among the first four listed, and any name not seeded, is added
                // to "其他" (other); two unseeded rows with 3 and 2 companies add 5 to it.
                SimpleCollectVo simpleCollectVo = map.get(indu.getName());
                if (simpleCollectVo == null) {
                    simpleCollectVo = map.get("其他");
                }
                Long num = simpleCollectVo.getNum();
                simpleCollectVo.setNum(indu.getNum() + num);
            });
        }
        return map.values();
    }

    @Override
    public List<SimpleCollectVo> countCompanyBySize(Long areaId, Byte areaLevel, String victimsCase) {

        // Only rows whose extra text is a non-blank number survive, and their name is replaced
        // with the company size name for that number; an empty result gives an immutable empty
        // list.
        List<SimpleCollectVo> simpleCollectVos = companyDcMapper.countCompanyBySize(areaId, areaLevel,victimsCase);
        if(CollectionUtils.isNotEmpty(simpleCollectVos)){
            List<SimpleCollectVo> collectVoList = simpleCollectVos.stream().filter(s -> {
                if (s != null && StringUtils.isNotBlank(s.getExtra()) && StringUtils.isNumeric(s.getExtra())) {
                    return true;
                }
                return false;
            }).collect(Collectors.toList());
            collectVoList.forEach(s -> s.setName(CompanySizeEnum.getName(Byte.parseByte(s.getExtra()))));
            return collectVoList;
        }
        return Collections.emptyList();

    }

    @Override
    public Collection<SimpleCollectVo> countCompanyByRegisterType(Long areaId, Byte areaLevel, String victimsCase) {
        //Type of economy to be displayed
        String[] registerTypeArr = {"国有企业", "集体企业", "股份合作企业", "联营企业", "有限责任公司", "股份有限公司", "私营企业", "港、澳、台商投资企业", "外商投资企业", "其他"};
        // The ten economy types are seeded in display order, and any unlisted register type is
        // added to "其他" (other), as in the industry count.
        List<SimpleCollectVo> simpleCollectVos = companyDcMapper.countCompanyByRegisterType(areaId, areaLevel,victimsCase);
        //Summary processing
        Map<String, SimpleCollectVo> map = new LinkedHashMap<>();
        for (String indu : registerTypeArr) {
            map.put(indu, new SimpleCollectVo(indu));
        }
        if(CollectionUtils.isNotEmpty(simpleCollectVos)){
            simpleCollectVos.forEach(indu -> {
                SimpleCollectVo simpleCollectVo = map.get(indu.getName());
                if (simpleCollectVo == null) {
                    simpleCollectVo = map.get("其他");
                }
                Long num = simpleCollectVo.getNum();
                simpleCollectVo.setNum(indu.getNum() + num);
            });
        }

        return map.values();
    }

    @Override
    public List<SimpleCollectVo> countCompanyBasic(Long areaId, Byte areaLevel, String victimsCase) throws ExecutionException, InterruptedException {
        // The three counts run at once on the common pool, since no executor is passed. A failed
        // register-type count becomes null and then an empty list, while a failed industry or size
        // count makes the join throw.
        CompletableFuture<Collection<SimpleCollectVo>> induFuture = CompletableFuture.supplyAsync(() -> {
            Collection<SimpleCollectVo> countCompanyByIndutry = this.countCompanyByIndutry(areaId, areaLevel,victimsCase);
            return countCompanyByIndutry;
        });
        CompletableFuture<Collection<SimpleCollectVo>> sizeFuture = CompletableFuture.supplyAsync(() -> {
            List<SimpleCollectVo> countCompanyBySize = this.countCompanyBySize(areaId, areaLevel,victimsCase);
            return countCompanyBySize;
        });
        CompletableFuture<Collection<SimpleCollectVo>> registerIndu = CompletableFuture.supplyAsync(() -> {
            Collection<SimpleCollectVo> registerType = this.countCompanyByRegisterType(areaId, areaLevel,victimsCase);
            return registerType;
        }).exceptionally(err -> null);

        CompletableFuture.allOf(induFuture, sizeFuture, registerIndu).join();
        // The rows come out as size, then industry, then economy type, tagged "规模" (size), "行业类型"
        // (industry type) and "经济类型" (economy type); null size rows are dropped.
        List<SimpleCollectVo> result = new LinkedList<>();
        for (SimpleCollectVo simpleCollectVo : sizeFuture.get()) {
            if (simpleCollectVo != null) {
                simpleCollectVo.setCategory("规模");
                result.add(simpleCollectVo);
            }
        }
        for (SimpleCollectVo simpleCollectVo : induFuture.get()) {
            simpleCollectVo.setCategory("行业类型");
            result.add(simpleCollectVo);
        }
        for (SimpleCollectVo simpleCollectVo : Optional.ofNullable(registerIndu.get()).orElse(Collections.emptyList())) {
            simpleCollectVo.setCategory("经济类型");
            result.add(simpleCollectVo);
        }
        return result;
    }

    /**
     * Counts the companies of an area, optionally only those belonging to the given level
     * @param areaId
     * @param level
     * @param thisLevel
     * @return
     */
    @Override
    public int countCompanyByBelong(Long areaId, Byte level, Boolean thisLevel) {
        // A null area counts as zero without a query; the belong type is only set when thisLevel
        // is true and a level is given.
        if(areaId == null){
            return  0;
        }
        CompanySuperviseSearchModel companySearchVo = new CompanySuperviseSearchModel();
        companySearchVo.setAreaId(areaId);
        companySearchVo.setAreaLevel(level);
        if(thisLevel != null && thisLevel && level != null){
            //Only companies belonging to this level
            companySearchVo.setBelongType(level.intValue());
        }

        return companyDcMapper.countCompanyByBelong(companySearchVo);
    }

    @Override
    public PageInfo<CompanySuperviseModel> getCloseAndPauseComPage(JqGridParam param, CloseAndPauseCompanySearchVo searchVo) {
        // The page is started just before the only query of this method.
        PageHelper.startPage(param.getPage(), param.getRows());
        return new PageInfo<>(companyDcMapper.getCloseAndPauseComList(searchVo));
    }

    @Override
    public HomeReceivingUnitVo getData1(HomeIndexSearchVo searchVo) {

        HomeReceivingUnitVo unitVo = new HomeReceivingUnitVo();

        CompanySuperviseSearchModel companySearchVo = new CompanySuperviseSearchModel();

        companySearchVo.setAreaId(Objects.equals(searchVo.getAreaId(), 0L)?100000000000L:searchVo.getAreaId());
        companySearchVo.setBelongType(searchVo.getBelongType());
        companySearchVo.setOnlyThisLevel(searchVo.getIsCurrent());
        companySearchVo.setAreaId(searchVo.getAreaId());
        companySearchVo.setAreaLevel(searchVo.getAreaLevel());

        // These fixed conditions stay on the same model for all four counts below; each block
        // changes only a few fields, so earlier settings carry forward. Block two adds the
        // radioactivity filter, block three clears it and sets pickupCount3 to "0", and block four
        // sets "1".
        companySearchVo.setNoUnitCode(false);
        companySearchVo.setContainCategory(false);
        companySearchVo.setContainLess3Result(false);
        companySearchVo.setCompanyType(1);
        companySearchVo.setGradeSource("1,2");
        companySearchVo.setIsTest(false);
        companySearchVo.setSuperviseIsHide(false);
        companySearchVo.setSystemDeploymentSource(SystemDeploymentSourceEnum.NO.getCode());
        companySearchVo.setIsFcImportanceCompany(searchVo.getIsFcImportanceCompany());

        //supervised companies
        companySearchVo.setIsDeclare("all");
        // countState always returns a map, so these null checks always pass.
        Map<String, Long> searchRetMap1 = this.countState(companySearchVo);
        if(searchRetMap1 != null){
            Object normalCountObj = searchRetMap1.get("normalCount");
            Object suspendedCountObj = searchRetMap1.get("suspendedCount");
            // The company total adds normal and suspended counts, and the second number keeps the
            // normal count alone: 80 normal and 5 suspended give 85 and 80.
            int num = Integer.parseInt(normalCountObj.toString()) + Integer.parseInt(suspendedCountObj.toString());
            unitVo.setCompanyNum(num);
            unitVo.setSuperviseObjNum(num);
            unitVo.setNum2(Integer.parseInt(normalCountObj.toString()));
        }

        //radioactivity companies
        companySearchVo.setIsDeclare("all");
        companySearchVo.setIsExistRadioactivity(1);
        Map<String, Long> searchRetMap2 = this.countState(companySearchVo);
        if(searchRetMap2 != null){
            Object normalCountObj = searchRetMap2.get("normalCount");
            Object suspendedCountObj = searchRetMap2.get("suspendedCount");
            int num = Integer.parseInt(normalCountObj.toString()) + Integer.parseInt(suspendedCountObj.toString());
            unitVo.setRadiologyNum(num);
        }

        //pickup count less than 3
        companySearchVo.setIsDeclare("all");
        companySearchVo.setIsExistRadioactivity(null);
        companySearchVo.setPickupCount3("0");
        Map<String, Long> searchRetMap3 = this.countState(companySearchVo);
        if(searchRetMap3 != null){
            Object normalCountObj = searchRetMap3.get("normalCount");
            Object suspendedCountObj = searchRetMap3.get("suspendedCount");
            int num = Integer.parseInt(normalCountObj.toString()) + Integer.parseInt(suspendedCountObj.toString());
            // Only the normal count is stored for this figure.
            unitVo.setPickUpCountLessNum(Integer.parseInt(normalCountObj.toString()));
        }

        //pickup count greater than or equal to 3
        companySearchVo.setIsDeclare("all");
        companySearchVo.setIsExistRadioactivity(null);
        companySearchVo.setPickupCount3("1");
        Map<String, Long> searchGrOrEqMap3 = this.countState(companySearchVo);
        if(searchGrOrEqMap3 != null){
            Object normalCountObj = searchGrOrEqMap3.get("normalCount");
            Object suspendedCountObj = searchGrOrEqMap3.get("suspendedCount");
            int num = Integer.parseInt(normalCountObj.toString()) + Integer.parseInt(suspendedCountObj.toString());
            unitVo.setPickUpCountGrOrEqNum(Integer.parseInt(normalCountObj.toString()));
        }

        //labor dispatch units
        CompanyOutpackSearchModel outpackSearchModel = new CompanyOutpackSearchModel();

        // The whole labor dispatch list is fetched and its size used as the count; an empty list
        // leaves the count unset.
        outpackSearchModel.setSearchAll(true);

        outpackSearchModel.setAreaId(searchVo.getAreaId());
        outpackSearchModel.setOutAreaId(searchVo.getAreaId());
        outpackSearchModel.setAreaLevel(searchVo.getAreaLevel());
        outpackSearchModel.setOutAreaLevel(searchVo.getAreaLevel());
        outpackSearchModel.setBelongType(searchVo.getBelongType());
        outpackSearchModel.setOnlyThisLevel(searchVo.getIsCurrent());
        outpackSearchModel.setIsFcImportanceCompany(searchVo.getIsFcImportanceCompany());

        List<CompanySuperviseModel> list = outpackService.listLaborDispatchUnitInfo(outpackSearchModel);
        if(CollectionUtils.isNotEmpty(list)){
            unitVo.setLaborCompanyNum(list.size());
        }

        // With the importance-company filter set to 1, the labor dispatch count is cleared to
        // null.
        if(Objects.equals(Integer.valueOf(1),searchVo.getIsFcImportanceCompany())) {
            unitVo.setLaborCompanyNum(null);
        }
        return unitVo;
    }

    @Override
    public HomeReceivingUnitVo getData5(HomeIndexSearchVo searchVo) {

        CompanySuperviseSearchModel companySearchVo = new CompanySuperviseSearchModel();

        // The filters match getData1 plus business state 1 and the fixed risk type. The caller's
        // pickupCount3 and isDeclare only replace the defaults when they are non-blank.
        companySearchVo.setAreaId(Objects.equals(searchVo.getAreaId(), 0L)?100000000000L:searchVo.getAreaId());
        companySearchVo.setBelongType(searchVo.getBelongType());
        companySearchVo.setOnlyThisLevel(searchVo.getIsCurrent());
        companySearchVo.setAreaId(searchVo.getAreaId());
        companySearchVo.setAreaLevel(searchVo.getAreaLevel());

        companySearchVo.setNoUnitCode(false);
        companySearchVo.setContainCategory(false);
        companySearchVo.setContainLess3Result(false);
        companySearchVo.setCompanyType(1);
        companySearchVo.setGradeSource("1,2");
        companySearchVo.setIsTest(false);
        companySearchVo.setSuperviseIsHide(false);
        companySearchVo.setRiskType("***");
        companySearchVo.setIsDeclare("all");
        companySearchVo.setBusinessState((byte)1);
        companySearchVo.setIsFcImportanceCompany(searchVo.getIsFcImportanceCompany());
        if(CharSequenceUtil.isNotBlank(searchVo.getPickupCount3())){
            companySearchVo.setPickupCount3(searchVo.getPickupCount3());
        }
        companySearchVo.setIsFcImportanceCompany(searchVo.getIsFcImportanceCompany());

        if(CharSequenceUtil.isNotBlank(searchVo.getIsDeclare())){
            companySearchVo.setIsDeclare(searchVo.getIsDeclare());
        }

        return companyDcMapper.countHomeReceivingUnitVo(companySearchVo);
    }

    @Override
    public List<CompanyTrainVo> statisticRegionCompanyTrainRateBatch(HomeIndexSearchVo searchVo) {

        // Same filters as getData5, without the area fallback, plus the search level that drives
        // the per-region grouping.
        CompanySuperviseSearchModel companySearchVo = new CompanySuperviseSearchModel();

        companySearchVo.setBelongType(searchVo.getBelongType());
        companySearchVo.setOnlyThisLevel(searchVo.getIsCurrent());
        companySearchVo.setAreaId(searchVo.getAreaId());
        companySearchVo.setAreaLevel(searchVo.getAreaLevel());

        companySearchVo.setNoUnitCode(Boolean.FALSE);
        companySearchVo.setContainCategory(Boolean.FALSE);
        companySearchVo.setContainLess3Result(Boolean.FALSE);
        companySearchVo.setCompanyType(1);
        companySearchVo.setGradeSource("1,2");
        companySearchVo.setIsTest(Boolean.FALSE);
        companySearchVo.setSuperviseIsHide(Boolean.FALSE);
        companySearchVo.setRiskType("***");
        companySearchVo.setIsDeclare("all");
        companySearchVo.setBusinessState((byte)1);
        companySearchVo.setIsFcImportanceCompany(searchVo.getIsFcImportanceCompany());
        if(CharSequenceUtil.isNotBlank(searchVo.getPickupCount3())){
            companySearchVo.setPickupCount3(searchVo.getPickupCount3());
        }
        companySearchVo.setIsFcImportanceCompany(searchVo.getIsFcImportanceCompany());

        if(CharSequenceUtil.isNotBlank(searchVo.getIsDeclare())){
            companySearchVo.setIsDeclare(searchVo.getIsDeclare());
        }

        companySearchVo.setSearchLevel(searchVo.getSearchLevel());

        return companyDcMapper.statisticRegionCompanyTrainRateBatch(companySearchVo);
    }

    @Override
    public List<CompanyTrainVo> getRegionCompanyTrainRateList(RiskResolveResSearch param) {
        Long regionId = param.getAreaId();
        Byte regionLevel = param.getAreaLevel();
        Boolean isCurrent = param.getIsCurrent();
        // A null importance-company filter becomes 0. setHomeIndexSearchVo derives the belong type
        // from the area level before the pickup and declare filters are set.
        Integer isFcImportanceCompany = Optional.ofNullable(param.getIsFcImportanceCompany()).orElse(0);
        //Building query parameters
        HomeIndexSearchVo searchVo = setHomeIndexSearchVo(regionId, regionLevel, isCurrent, isFcImportanceCompany);
        searchVo.setPickupCount3("1,2");
        searchVo.setIsDeclare("olddec");
        searchVo.setSearchLevel(param.getSearchLevel());
        //Obtain the training numbers per region
        List<CompanyTrainVo> companyTrainList = this.statisticRegionCompanyTrainRateBatch(searchVo);
        //Drop regions without companies or without trained companies
        companyTrainList = companyTrainList.stream().filter(t -> t.getCompanyNum() != 0 && t.getCompanyTrainNum() != 0).collect(Collectors.toList());
        //Calculate the training rate of enterprises
        for (CompanyTrainVo companyTrain : companyTrainList) {
            // The rate is trained companies times 100 divided by all companies, rounded half up to
            // two decimals: 7 of 30 gives 700/30 = 23.33. Regions with no companies or with no
            // trained companies were already removed, so there is no division by zero, and
            // zero-rate regions are missing from the result.
            BigDecimal companyTrainRate = Convert.toBigDecimal(companyTrain.getCompanyTrainNum()).
                    multiply(Convert.toBigDecimal(100)).
                    divide(Convert.toBigDecimal(companyTrain.getCompanyNum()), 2, RoundingMode.HALF_UP);
            companyTrain.setCompanyTrainRate(companyTrainRate.doubleValue());
        }
        return companyTrainList;
    }

    List<byte[]> memoryList = new ArrayList<>();
    public void demomemory() {
        //Memory block count

        int counter = 0;

        //Obtain current runtime
        Runtime runtime = Runtime.getRuntime();

        while (true) {
            try {
                Thread.sleep(500);
                log.error("====================================================start");
                //Print current memory usage information
                log.error("Free Memory: " + runtime.freeMemory() / 1024 / 1024 + " MB");
                log.error("Total Memory: " + runtime.totalMemory() / 1024 / 1024 + " MB");
                log.error("Max Memory: " + runtime.maxMemory() / 1024 / 1024 + " MB");

                // Create and keep a 20 MB block

                byte[] bigArray = new byte[20 * 1024 * 1024];
                memoryList.add(bigArray);
                counter++;

                //Print the memory blocks that have been allocated
                log.error("Allocated memory blocks: " + counter);
                log.error("====================================================end");


            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public PageInfo<CompanyUserV3ListVo> getCompanyUserV3List(CompanyUserV3ListParam param) {
        // The caller's count flag decides whether a total is queried; close sources are only added
        // for the deployment source NO.
        PageHelper.startPage(param.getPage(),param.getRows(),param.getCount());

        List<CompanyUserV3ListVo> rst = companyDcMapper.getCompanyUserV3List(param);

        this.enrichCompanyUserInfo(rst,param);

        if(Objects.equals(param.getSystemDeploymentSource(),SystemDeploymentSourceEnum.NO.getCode())){
            setCloseSource(rst);

        }

        return new PageInfo<>(rst);
    }

    private void  setCloseSource(List<CompanyUserV3ListVo> rst){

        // Only the ids of the current page are checked; an empty page makes no query.
        List<Long> cidList = rst.stream().map(CompanyUserV3ListVo::getId).collect(Collectors.toList());
        if(CollUtil.isNotEmpty(cidList)){
            //closeSource: 1 = closed in the IRS data, 2 = otherwise
            List<Long> irsCidList = companyDcMapper.getIrsCloseCidList(cidList);
            // Only rows whose business state is 0 get a close source; the others keep whatever the
            // query returned.
            rst.forEach(c -> {
                if(Objects.equals(c.getBusinessState(), 0)){
                    int closeSource = irsCidList.contains(c.getId())  ? 1 : 2;
                    c.setCloseSource(closeSource);
                }
            });
        }

    }

    /**
     * New company guide list
     *
     * @param param
     * @return
     */
    @Override
    public JqGridData<CompanyUserV3ListVo> getNewCompanyGuideList(CompanyUserV3ListParam param) {
        // The cast to Page relies on this mapper call being the first query after startPage; the
        // rows are enriched in place before JqGridData reads the Page.
        PageHelper.startPage(param.getPage(),param.getRows());
        List<CompanyUserV3ListVo> rst = companyDcMapper.getNewCompanyGuideList(param);
        this.enrichCompanyUserInfo(rst,param);
        return new JqGridData<>((Page<CompanyUserV3ListVo>) rst, param);
    }



    @Override
    public Long getCompanyUserV3ListCount(CompanyUserV3ListParam param) {
        return companyDcMapper.getCompanyUserV3ListCount(param);
    }

    @Override
    @Transactional
    public Boolean save(CompanyUserV3AddParam param) {
        if (Objects.isNull(param.getLoginUserId())) {
            throw new HealthException("用户信息或登录用户丢失");
        }
        if (!CreditCodeUtil.isCreditCodeSimple(param.getUnifiedSocialCc())) {
            throw new HealthException("该统一社会信用代码格式不正确");
        }
        if(companyProvideBySuperviseService.isHaveThisName(param.getName(), null, true)) {
            throw new HealthException("该企业名称已经存在");
        }
        AreaModel area = sysAreaProvideService.getAreaById(param.getDetailAreaId());
        if (Objects.isNull(area)) {
            throw new HealthException("该行政区划已不存在");
        }
        if (area.getLevel() < 4 && !area.getName().contains("开发区")) {
            throw new HealthException("所在行政区划需精确到街道级别");
        }
        CompanySuperviseModel c = new CompanySuperviseModel();
        // The id is made here so the optional account below can be linked to the new company.
        c.setId(IdWorker.getId());
        c.setName(param.getName());
        c.setUnifiedSocialCc(param.getUnifiedSocialCc());
        c.setAreaDetailId(param.getDetailAreaId());
        c.setWorkAddress(param.getWorkAddress());
        c.setBelongType(param.getBelongType());
        c.setBusinessState(param.getBusinessState());
        c.setIsTest(param.getIsTest());
        c.setSuperviseIsHide(param.getSuperviseIsHide());
        c.setRegisterType(param.getRegisterType());
        c.setScale( param.getScale());
        c.setIndustryCategory(param.getIndustryCategory());
        c.setRegisterAddress(param.getRegisterAddress());
        c.setCompanyContactTel(param.getCompanyContactTel());
        c.setLegalName(param.getLegalName());
        c.setLegalTel(param.getLegalTel());
        c.setOccManagerName(param.getOccManagerName());
        c.setOccManagerTel(param.getOccManagerTel());
        c.setMainLeaderName(param.getMainLeaderName());
        c.setMainLeaderTel(param.getMainLeaderTel());
        c.setPickupCount(null);
        // This step may reset the belong type and fills the supervision unit from the area before
        // the save.
        setSupervisionInfo(c, area);
        companyProvideBySuperviseService.saveCompanyAndCompanySuperviseByOne(c, param.getLoginUserId());
        // Accounts are only created on an explicit true, with the company name as username; the
        // account name check runs after the company has been saved.
        if (Objects.equals(param.getIsCreateUser(), Boolean.TRUE)) {
            if(sysUserThirdService.isHaveThisName(param.getName(), null)) {
                throw new HealthException("要创建账号的企业默认名称已存在，请联系系统管理员");
            }
            List<CreateUserModel> list = new ArrayList<>(1);
            CreateUserModel createUserModel = new CreateUserModel();
            createUserModel.setCid(c.getId());
            createUserModel.setUsername(param.getName());
            createUserModel.setPassword(addDefaultPassword);
            createUserModel.setCreateBy(param.getLoginUserId());
            list.add(createUserModel);
            sysUserThirdService.create(list);
        }
        return true;
    }

    @Override
    @Transactional
    public Boolean saveForTrain(CompanyUserV3AddParam param) {
        if (Objects.isNull(param.getLoginUserId())) {
            throw new HealthException("用户信息或登录用户丢失");
        }
        if (!CreditCodeUtil.isCreditCodeSimple(param.getUnifiedSocialCc())) {
            throw new HealthException("该统一社会信用代码格式不正确");
        }
        if(companyProvideBySuperviseService.isHaveThisName(param.getName(), null, true)) {
            throw new HealthException("该企业名称已经存在");
        }
        AreaModel area = sysAreaProvideService.getAreaById(param.getDetailAreaId());
        if (Objects.isNull(area)) {
            throw new HealthException("该行政区划已不存在");
        }
        if (area.getLevel() < 4 && !area.getName().contains("开发区")) {
            throw new HealthException("所在行政区划需精确到街道级别");
        }
        CompanySuperviseModel c = new CompanySuperviseModel();
        c.setId(IdWorker.getId());
        c.setName(param.getName());
        c.setUnifiedSocialCc(param.getUnifiedSocialCc());
        c.setAreaDetailId(param.getDetailAreaId());
        c.setBelongType(param.getBelongType());
        c.setIsTest(param.getIsTest());
        c.setSuperviseIsHide(param.getSuperviseIsHide());
        //industry
        c.setIndustryCategory(param.getIndustryCategory());
        // The data source depends on the area's district id: one fixed id selects the
        // DONG_YANG_SYSTEMS source, and any other selects the online training source.
        if(area.getAreaId() == 330783000000L) {
            c.setDataSource(CompanyDataSourceEnum.DONG_YANG_SYSTEMS.getValue());
        } else {
            c.setDataSource(CompanyDataSourceEnum.OLINETRAIN.getValue());
        }
        setSupervisionInfo(c, area);
        companyProvideBySuperviseService.saveCompanyAndCompanySuperviseByOne(c, param.getLoginUserId());
        if (Objects.equals(param.getIsCreateUser(), Boolean.TRUE)) {
            if(sysUserThirdService.isHaveThisName(param.getName(), null)) {
                throw new HealthException("要创建账号的企业默认名称已存在，请联系系统管理员");
            }
            List<CreateUserModel> list = new ArrayList<>(1);
            CreateUserModel createUserModel = new CreateUserModel();
            createUserModel.setCid(c.getId());
            createUserModel.setUsername(param.getName());
            createUserModel.setPassword(addDefaultPassword);
            createUserModel.setCreateBy(param.getLoginUserId());
            list.add(createUserModel);
            sysUserThirdService.create(list);
        }
        return true;
    }

    @Override
    @Transactional
    public Boolean update(CompanyUserV3EditParam param) {

        // Validation matches save, except that the name check excludes this company's own id.
        if (Objects.isNull(param.getLoginUserId())) {
            throw new HealthException("用户信息或登录用户丢失");
        }
        if (!CreditCodeUtil.isCreditCodeSimple(param.getUnifiedSocialCc())) {
            throw new HealthException("该统一社会信用代码格式不正确");
        }
        if(companyProvideBySuperviseService.isHaveThisName(param.getName(), param.getId(), true)) {
            throw new HealthException("该企业名称已经存在");
        }
        AreaModel area = sysAreaProvideService.getAreaById(param.getDetailAreaId());
        if (Objects.isNull(area)) {
            throw new HealthException("该行政区划已不存在");
        }
        if (area.getLevel() < 4 && !area.getName().contains("开发区")) {
            throw new HealthException("所在行政区划需精确到街道级别");
        }

        //The new area must lie within the login user's area level
        CompanySuperviseModel companySuperviseModel = companyProvideBySuperviseService.getCompanyInfoById(param.getId());
        // The permission check compares the new area with the company's current district, or with
        // the login user's area when the company has no detail area.
        SysAreaV3OneVo area2;
        if(Objects.isNull(companySuperviseModel.getAreaDetailId())){
            area2 = sysAreaProvideService.getAreaByIdV3(param.getLoginUserAreaId());
        } else {
            area2 = sysAreaProvideService.getAreaByIdV3(companySuperviseModel.getAreaId());
        }

        this.validateAreaPermission(param.getLoginAreaLevle(), area, area2);
        List<CompanyChangeInfoDetailV3> companyIsFormalProcess = companyChangeInfoDetailV3Service.
                getCompanyIsFormalProcessListByCidList(null, Collections.singletonList(param.getId()));
        // Any open formal process blocks the edit unless every one is a cross, intra or district
        // migration. One cross migration plus one other process gives 2 against 1, so the edit is
        // refused. When all are migrations, they are removed with the new name and area before the
        // update goes on.
        if (CollUtil.isNotEmpty(companyIsFormalProcess)) {
            List<CompanyChangeInfoDetailV3> companyIsFormalProcessFilterList = companyIsFormalProcess.stream().filter(i -> Objects.equals(i.getChangeType(), CompanyChangeTypeEnum.crossMigration.getCode())
                    || Objects.equals(i.getChangeType(), CompanyChangeTypeEnum.intraMigration.getCode())
                    || Objects.equals(i.getChangeType(), CompanyChangeTypeEnum.districtMigration.getCode())).collect(Collectors.toList());
            if (CollUtil.isEmpty(companyIsFormalProcessFilterList)) {
                //In a formal non-migration change process
                throw new HealthException("该企业正处于信息变更（非迁移）正式流程中");
            }
            if (companyIsFormalProcess.size() > companyIsFormalProcessFilterList.size()) {
                //In a formal non-migration change process
                throw new HealthException("该企业正处于信息变更（非迁移）正式流程中");
            }
            companyChangeV3ProviderService.delCompanyIsFormalProcessByCid(param.getId(), param.getName(), param.getDetailAreaId(),
                    param.getLoginUserId(), param.getUserName());
        }
        // A duplicate credit code is refused with FAIL_1111 unless the caller forces the update,
        // so a client can confirm and resend with the force flag set.
        if (companyProvideBySuperviseService.isHaveThisCreditCode(param.getUnifiedSocialCc(), param.getId(), true)
                && !Objects.equals(param.getIsForceUpdateWithCreditCode(), Boolean.TRUE)) {
            throw new HealthException(ErrorEnum.FAIL_1111, "该统一社会信用代码已经存在，若确定该统一社会信用代码被多个企业名称使用，"
                    + "请点击‘是’，将继续更新企业基础信息");
        }
        // This copy is read before the update and serves as the old state for the clue-card steps.
        // A business state of 0 in the registration data blocks every edit, whatever fields
        // change.
        CompanySuperviseModel companyInfo = companyProvideBySuperviseService.getCompanyInfoById(param.getId());
        if (Objects.equals(companyInfo.getIrsBusinessState(), (byte) 0)) {
            throw new HealthException("该企业在工商数据中已注销，无法变更营业状态");
        }
        CompanySuperviseModel c = new CompanySuperviseModel();
        c.setId(param.getId());
        c.setName(param.getName());
        c.setUnifiedSocialCc(param.getUnifiedSocialCc());
        c.setAreaDetailId(param.getDetailAreaId());
        c.setWorkAddress(param.getWorkAddress());
        c.setBelongType(param.getBelongType());
        c.setBusinessState(param.getBusinessState());
        c.setIsTest(param.getIsTest());
        c.setIsExistRadioactivity(param.getIsExistRadioactivity());
        c.setSuperviseIsHide(param.getSuperviseIsHide());
        c.setRegisterType(param.getRegisterType());
        c.setScale(param.getScale());
        c.setIndustryCategory(param.getIndustryCategory());
        c.setRegisterAddress(param.getRegisterAddress());
        c.setCompanyContactTel(param.getCompanyContactTel());
        c.setLegalName(param.getLegalName());
        c.setLegalTel(param.getLegalTel());
        c.setOccManagerName(param.getOccManagerName());
        c.setOccManagerTel(param.getOccManagerTel());
        c.setMainLeaderName(param.getMainLeaderName());
        c.setMainLeaderTel(param.getMainLeaderTel());
        setSupervisionInfo(c, area);

        // The clue-card steps must run after this update and compare the earlier copy with the
        // request.
        companyProvideBySuperviseService.updateCompanyAndCompanySuperviseByOne(c, param.getLoginUserId());

        //Region change: update the clue card status
        this.regionChangeRemoveClueCard(companyInfo, param, area);

        this.businessStateChangeRemoveClueCard(companyInfo, param);

        // Closing disables the company's accounts and a return to normal enables them; other
        // states leave accounts as they are.
        if (Objects.equals(param.getBusinessState(), CompanyBusinessState.CLOSE.getCode().byteValue())) {
            sysUserThirdService.disableOrEnableUserByCid(param.getId(), 1,  param.getLoginUserId());
        } else if (Objects.equals(param.getBusinessState(), CompanyBusinessState.NORMAL.getCode().byteValue())) {
            sysUserThirdService.disableOrEnableUserByCid(param.getId(), 0,  param.getLoginUserId());
        }
        return true;
    }

    private void validateAreaPermission(Byte loginAreaLevel, AreaModel area, SysAreaV3OneVo area2) {
        // The login level picks the unit that must match: province at level 1, city at 2, district
        // at 3 and street at 4; any other level skips the check. For example, a level 2 user
        // moving a company into another city is refused.
        switch (loginAreaLevel) {
            case 1:
                if (!Objects.equals(area.getProvinceId(), area2.getProvinceId())) {
                    throw new ServiceException("只能修改本省及以下的区域");
                }
                break;
            case 2:
                if (!Objects.equals(area.getCityId(), area2.getCityId())) {
                    throw new ServiceException("只能修改本市及以下的区域");
                }
                break;
            case 3:
                if (!Objects.equals(area.getAreaId(), area2.getAreaId())) {
                    throw new ServiceException("只能修改本区县及以下的区域");
                }
                break;
            case 4:
                if (!Objects.equals(area.getStreetId(), area2.getStreetId())) {
                    throw new ServiceException("只能修改街道级别的区域");
                }
                break;
            default:
                break;
        }
    }


    /**
     * Updates the clue card status after a region change
     * @param preCompany
     * @param postCompany
     * @param postRegion
     */
    private void regionChangeRemoveClueCard(CompanySuperviseModel preCompany, CompanyUserV3EditParam postCompany,
                                            AreaModel postRegion) {
        // Nothing happens when the detail area is unchanged or the old area can no longer be
        // found.
        Long preRegionId = preCompany.getAreaDetailId();
        Long postRegionId = postCompany.getDetailAreaId();
        if (Objects.equals(preRegionId, postRegionId)) {
            return;
        }
        Long cid = preCompany.getId();
        AreaModel preRegion = sysAreaProvideService.getAreaById(preRegionId);
        if (Objects.isNull(preRegion)) {
            return;
        }
        // A move to another province only disables the company's accounts and sets no proposed
        // status.
        if (!Objects.equals(preRegion.getProvinceId(), postRegion.getProvinceId())) {
            // Different province: disable the company's user accounts
            sysUserThirdService.disableOrEnableUserByCidList(List.of(cid), 1, postCompany.getLoginUserId());
            return;
        }
        StopTypeEnums stopType;
        // The highest differing level picks the stop type: city gives CHANGECROSS, district gives
        // CHANGEWITHIN and street gives CHANGEDISTRICTWITHIN. Different detail ids within one
        // street set no status.
        if (!Objects.equals(preRegion.getCityId(), postRegion.getCityId())) {
            stopType = StopTypeEnums.CHANGECROSS;
        } else if (!Objects.equals(preRegion.getAreaId(), postRegion.getAreaId())) {
            stopType = StopTypeEnums.CHANGEWITHIN;
        } else if (!Objects.equals(preRegion.getStreetId(), postRegion.getStreetId())) {
            stopType = StopTypeEnums.CHANGEDISTRICTWITHIN;
        } else {
            stopType = null;
        }
        if (Objects.nonNull(stopType)) {
            companyProvideByHSEService.updateRegionProposedStatus(cid, preRegionId, postRegionId,
                    postCompany.getLoginUserId(), stopType);
        }
    }

    /**
     * Updates the clue card status after a business state change; closing also disables the user accounts
     * @param preCompany
     * @param postCompany
     */
    private void businessStateChangeRemoveClueCard(CompanySuperviseModel preCompany, CompanyUserV3EditParam postCompany) {
        Byte preBusinessState = preCompany.getBusinessState();
        Byte postBusinessState = postCompany.getBusinessState();
        // An unchanged business state does nothing.
        if (Objects.equals(preBusinessState, postBusinessState)) {
            return;
        }
        Long cid = preCompany.getId();
        CompanyBusinessState postStateEnum = CompanyBusinessState.getEnum(Convert.toInt(postBusinessState));
        StopTypeEnums stopType;
        // Normal, stop and close map to the NORMAL, PAUSE and CLOSE stop types, and closing also
        // disables the accounts; any other state sets no proposed status.
        switch (postStateEnum) {
            case NORMAL:
                stopType = StopTypeEnums.NORMAL;
                break;
            case STOP:
                stopType = StopTypeEnums.PAUSE;
                break;
            case CLOSE:
                stopType = StopTypeEnums.CLOSE;
                sysUserThirdService.disableOrEnableUserByCidList(List.of(cid), 1, postCompany.getLoginUserId());
                break;
            default:
                stopType = null;
                break;
        }
        if (Objects.nonNull(stopType)) {
            companyProvideByHSEService.updateBusinessStateProposedStatus(cid, Convert.toInt(preBusinessState), Convert.toInt(postBusinessState),
                    postCompany.getLoginUserId(), stopType);
        }
    }

    @Override
    @Transactional
    public Boolean updateForTrain(CompanyUserV3EditParam param) {
        // Unlike update, there is no development-zone exception to the street-level rule.
        if (Objects.isNull(param.getLoginUserId())) {
            throw new HealthException("用户信息或登录用户丢失");
        }
        if (!CreditCodeUtil.isCreditCodeSimple(param.getUnifiedSocialCc())) {
            throw new HealthException("该统一社会信用代码格式不正确");
        }
        if(companyProvideBySuperviseService.isHaveThisName(param.getName(), param.getId(), true)) {
            throw new HealthException("该企业名称已经存在");
        }
        AreaModel area = sysAreaProvideService.getAreaById(param.getDetailAreaId());
        if (Objects.isNull(area)) {
            throw new HealthException("该行政区划已不存在");
        }
        if (area.getLevel() < 4) {
            throw new HealthException("所在行政区划需精确到街道级别");
        }
        // Unless the user is a special test user, the new area must lie in the company's current
        // district, so only the street can change.
        if(!Objects.equals(param.getIsOnlineSpecialTestUser(), Boolean.TRUE)){
            //Non special test accounts may only change the street within the company's current district/county
            CompanySuperviseModel companySuperviseModel = companyProvideBySuperviseService.getCompanyInfoById(param.getId());
            if (!Objects.equals(companySuperviseModel.getAreaId(), area.getAreaId())) {
                throw new HealthException("您仅能修改当前企业所在街道");
            }
        }
        CompanySuperviseModel c = new CompanySuperviseModel();
        c.setId(param.getId());
        c.setName(param.getName());
        c.setUnifiedSocialCc(param.getUnifiedSocialCc());
        c.setAreaDetailId(param.getDetailAreaId());
        c.setBelongType(param.getBelongType());
        c.setIsTest(param.getIsTest());
        c.setSuperviseIsHide(param.getSuperviseIsHide());
        c.setIndustryCategory(param.getIndustryCategory());
        setSupervisionInfo(c, area);
        companyProvideBySuperviseService.updateCompanyAndCompanySuperviseByOne(c, param.getLoginUserId());
        return true;
    }

    private void setSupervisionInfo(CompanySuperviseModel c, AreaModel area) {
        Long areaId;
        // City belong type uses the city id and province belong type the province id. Anything
        // else uses the district id and sets the belong type to NO. If no organization exists for
        // that area, the supervision unit and area stay unset.
        if (Objects.equals(c.getBelongType(), CompanyBelongTypeEnum.SHI.getValue())) {
            areaId = area.getCityId();
        } else if (Objects.equals(c.getBelongType(), CompanyBelongTypeEnum.SHENG.getValue())) {
            areaId = area.getProvinceId();
        } else {
            areaId = area.getAreaId();
            c.setBelongType(CompanyBelongTypeEnum.NO.getValue());
        }
        Organization org = organizationService.getOrganizationByAreaId(areaId);
        if (Objects.nonNull(org)) {
            c.setSupervisionUnit(org.getId());
            c.setSupervisionAreaId(org.getAreaId());
        }
    }

    @Override
    @Transactional
    public Boolean changeBusinessState(Long cid, Byte businessState, Long loginUserId) {
        CompanySuperviseModel c = new CompanySuperviseModel();
        c.setId(cid);
        c.setBusinessState(businessState);
        c.setBusinessUpdateTime(new Date());
        // Closing disables the accounts at once. A return to normal is refused when the
        // registration data shows state 0, and otherwise enables them; other states leave accounts
        // alone. The update and grade refresh follow in every case.
        if (Objects.equals(businessState, CompanyBusinessState.CLOSE.getCode().byteValue())) {
            //Enterprise closure
            sysUserThirdService.disableOrEnableUserByCid(cid, 1, loginUserId);
        }else if(Objects.equals(businessState, CompanyBusinessState.NORMAL.getCode().byteValue())){
            // verify
            List<CompanySuperviseModel>  companyList= companyProvideBySuperviseService.getOnlyCompanySuperviseByCidExcludeDelete(Collections.singletonList(cid));
            if(CollUtil.isNotEmpty(companyList)){
                CompanySuperviseModel company = companyList.get(0);
                if(Objects.nonNull(company) && Objects.equals(company.getIrsBusinessState(), (byte) 0)){
                    throw new HealthException("该企业在工商数据中已注销，无法变更营业状态！");
                }
            }
            sysUserThirdService.disableOrEnableUserByCid(cid, 0, loginUserId);
        }
        companyProvideBySuperviseService.updateCompanyAndCompanySuperviseByOne(c, loginUserId);
        // Operation data involves enterprise level calculation
        companyGradeV3RefreshService.refreshCompanyGradeByCid(cid, CompanyGradeEventSource.COMPANYCHANGE);
        return true;
    }

    @Override
    @Transactional
    public Boolean bestCompany(CompanyUserV3BestParam param) {
        // The id list and flag are required; an empty list or a null flag throws before any
        // change.
        if(CollUtil.isEmpty(param.getIdList()) || Objects.isNull(param.getBest())) {
            throw new HealthException("参数错误");
        }
        try {
            //Splicing parameters
            String ids = param.getIdList().stream().map(Object::toString).collect(Collectors.joining(","));
            //Change
            if(Boolean.TRUE.equals(param.getBest())) {
                // Setting the flag is one call for all ids, while cancelling is one call per id.
                companyProvideBySuperviseService.bestCompanyByIds(ids, param.getLoginUserId());
            }else {
                // Cancelling acts on every id, like the self judge change and the grade refresh.
                for (int i = 0; i < param.getIdList().size(); i++) {
                    companyProvideBySuperviseService.cancelBestCompany(param.getIdList().get(i), param.getLoginUserId());
                }
            }
            //Synchronously modify enterprise self judge levels
            companyHsePreventionControlSelfJudgeService.checkAndChangeSelfLevel(ids, param.getBest());
            //Refresh the company grades
            Set<Long> cidSet = CommonUtil.str2LongSet(ids, ",");
            if(CollectionUtils.isNotEmpty(cidSet)){
                companyGradeV3RefreshService.refreshCompanyGradeByCids(new ArrayList<>(cidSet),CompanyGradeEventSource.BESTCHANGE);
            }
        }catch (Exception e){
            // The exception is caught here, so the method returns false normally and the
            // transaction is not rolled back by it.
            logger.error("调整健康企业失败", e);
            return false;
        }
        return true;
    }

    @Transactional
    public Boolean delete(List<Long> cidList, Long loginUserId) {
        // An empty list changes nothing and returns false. Otherwise the companies are deleted
        // with reason OTHER and a fixed note, then their accounts and stored flags are cleared.
        if (CollUtil.isEmpty(cidList)) {
            return false;
        }

        companyProvideBySuperviseService.delCompanyByIds(cidList.stream().map(Object::toString). collect(Collectors.joining(",")), CompanyDelReasonEnum.OTHER.getCode(), "来自浙里卫企在线培训的删除操作");
        sysUserThirdService.deleteUserByCid(cidList, loginUserId);
        //Remove the flag of collected companies
        dyCompanyProviderService.updateIsStoreSet0(cidList);
        return true;
    }

    public Map<Long, String> getOperators(List<Long> updateByList) {
        // The result always contains the system confirmation key. The caller's list is changed:
        // the system key and every id found among organization users are removed from it, and only
        // the ids still left are looked up as sys users.
        Map<Long, String> operatorMap = new HashMap<>();
        operatorMap.put(Constants.SYSTEM_AUTOMATIC_CONFIRMATION_KEY, "系统自动确认");
        // 剔除系统自动确认数据
        updateByList.remove(Constants.SYSTEM_AUTOMATIC_CONFIRMATION_KEY);
        // 先去查询 health_organization_user
        Map<Long, OrganizationUser> userWithOrgV3VoMap = organizationUserService.getUserInfoMapByIdList(updateByList);
        if (MapUtils.isNotEmpty(userWithOrgV3VoMap)) {
            // Organization users are named by full name, falling back to username when it is null.
            userWithOrgV3VoMap.forEach((k, v) -> operatorMap.put(k, v.getFullName() != null ? v.getFullName() : v.getUsername()));
        }
        // 剔除已经查询过的数据
        updateByList.removeAll(userWithOrgV3VoMap.keySet());
        if (CollectionUtils.isEmpty(updateByList)) {
            return operatorMap;
        }
        // 查询 sys_user 表
        List<SysUser> sysUsers = sysUserThirdService.listUserNameByStaffIds(updateByList);
        if (CollectionUtils.isNotEmpty(sysUsers)) {
            for (SysUser sysUser : sysUsers) {
                operatorMap.put(sysUser.getId(), sysUser.getUsername());
            }
        }
        return operatorMap;
    }

    @Override
    public List<Long> getNoSupervisionUnitCompany(CompanySuperviseSearchModel companySearchVo) {
        return companyDcMapper.getNoSupervisionUnitCompany(companySearchVo);
    }

    @Override
    @Transactional
    public List<Long> updateCompanyIndustryByCheck(List<Long> cidList) {
        //setRPC context skips log recording
        RpcContext.getContext().setAttachment("skip_sensitive_log", "true");
        // The dao returns log rows already holding company id, before info and after info. The
        // after code is mapped through convertSpecialCode before the title is built, so a change
        // to "2572" is titled with "2571".
        List<RecordOperationLog> logList = dao.getNeedUpdateCompanyIndustry(cidList);
        if (CollUtil.isNotEmpty(logList)) {
            for (RecordOperationLog recordOperationLog : logList) {
                if (recordOperationLog == null) {
                    continue;
                }
                recordOperationLog.setAfterInfo(convertSpecialCode(recordOperationLog.getAfterInfo()));
                recordOperationLog.setId(idworker.nextId());
                recordOperationLog.setTableName("company");
                recordOperationLog.setLogTitle("由" + recordOperationLog.getBeforeInfo() + "变更为" + recordOperationLog.getAfterInfo());
                recordOperationLog.setChangeField("industry_category");//Change field industry field
                recordOperationLog.setLogType(1);
                recordOperationLog.setBusiType(RecordOperationTypeEnum.INDUSTRY_CATEGORY_CHANGE.getKey());
                recordOperationLog.setCreateDate(new Date());
                // This fixed creator id is what getIndustryUpdateLog checks to tell these
                // automatic changes apart.
                recordOperationLog.setCreateBy(16509627617542234L);//record creator
                recordOperationLog.setCreateByName("全流程检测系统");//Recorder name
                recordOperationLog.setTimestamp(System.currentTimeMillis());
            }
            //setRpc auxiliary field intercepted logs are not recorded
            RpcContext.getContext().setAttachment("skip_sensitive_log", "true");
            //Modify enterprise industry
            dao.updateCompanyIndustryByCheck(logList);
            //Logging
            dao.insertRecordOperationLog(logList);
            //Ids of the changed companies
            return logList.stream().filter(log -> log.getCompanyId() != null).map(log -> log.getCompanyId()).collect(Collectors.toList());
        } else {
            logger.error("根据检测数据修改行业类型--没有需要更新的企业");
            return null;
        }
    }

    @Override
    public Map<String, String> getIndustryUpdateLog(Long cid) {
        Map<String, String> map = new HashMap<>();
        CompanySuperviseModel company = companyProvideBySuperviseService.getCompanyInfoById(cid);
        // The industry entry is only present when the company and its category exist.
        if (company != null && company.getIndustryCategory() != null) {
            map.put("industryCategory", company.getIndustryCategory().toString());
        }
        RecordOperationLog logLatest = dao.getIndustryUpdateLog(cid);
        // The flag is "true" only when the latest industry log was written by the fixed creator of
        // updateCompanyIndustryByCheck.
        if (logLatest != null && logLatest.getCreateBy() != null && logLatest.getCreateBy().equals(16509627617542234L)) {
            map.put("isQuanLiuCheng", "true");
        } else {
            map.put("isQuanLiuCheng", "false");
        }
        return map;
    }

    @Override
    @Transactional(readOnly = false)
    public void addCompanyStorageFiles(String files,Long cid,Long userId){
        if(StringUtils.isBlank(files) || Objects.isNull(cid)){
            throw new HealthException("参数错误");
        }
        // Files are a comma-separated id list of at most three; the file service returns an error
        // message for disallowed types, or null when all pass.
        String[] split = files.split(",");
        if(split.length>3){
            throw new HealthException("最多上传三张照片");
        }
        Set<String> allowedTypes = Set.of("png", "jpg", "jpeg", "pdf");
        String result = sysFileService.checkFileType(files, allowedTypes);
        if(result != null){
            throw new HealthException(result);
        }
        CompanyBaseInfoModel companyBaseInfoModel = new CompanyBaseInfoModel();
        companyBaseInfoModel.setCid(cid);
        companyBaseInfoModel.setStorageFiles(files);
        companyStorageProvideService.saveOrUpdateCompanyStorage(companyBaseInfoModel,userId);
    }

    @Override
    @Transactional
    public void changeGradeReason(String files,Long cid,Integer gradeReason,Long loginUserId) throws Exception {
        if(Objects.isNull(cid)|| ObjectUtil.isNull(gradeReason)){
            throw new HealthException("参数错误");
        }
        // Only the three listed reasons are accepted. Files are optional here, their count is
        // limited to three and their types are not checked; the storage record is saved before the
        // grade reason update and the push refresh.
        if(!CompanyGradeReasonEnum.REPORTCOMPLAINTS.getValue().equals(gradeReason) && !CompanyGradeReasonEnum.STATUTORYREPORTING.getValue().equals(gradeReason) && !CompanyGradeReasonEnum.OTHERCASESINVOLVED.getValue().equals(gradeReason)){
            throw new HealthException("入库原因只能选择：举报投诉、法定上报、其他涉案");
        }
        if(StringUtils.isNotEmpty(files)){
            String[] split = files.split(",");
            if(split.length>3){
                throw new HealthException("最多上传三张照片");
            }
        }
        CompanyBaseInfoModel companyBaseInfoModel = new CompanyBaseInfoModel();
        companyBaseInfoModel.setCid(cid);
        companyBaseInfoModel.setStorageFiles(files);
        companyBaseInfoModel.setStorageReason(gradeReason);
        companyStorageProvideService.saveOrUpdateCompanyStorage(companyBaseInfoModel,loginUserId);
        companyProvideBySuperviseService.updateCompanyGradeReason(cid, gradeReason, null, loginUserId);

        companyBaseDcInfoService.updateChuangdePushInfoByCid(Arrays.asList(cid));
    }

    private void enrichCompanyUserInfo(List<CompanyUserV3ListVo> rst,CompanyUserV3ListParam param){
        if (CollUtil.isNotEmpty(rst)) {
            // The four lookups run at once on the change executor. Each failure is logged and
            // replaced by an empty map, so rows then lose that name instead of the call failing.
            // Null detail ids join as the text "null".
            CompletableFuture<Map<Long, AreaModel>> mapFuture1 = CompletableFuture.supplyAsync(() -> {
                Map<Long, AreaModel> areaMap1 = new HashMap<>();
                //Full names of the detail areas
                String areaIdList = rst.stream().map(CompanyUserV3ListVo::getDetailAreaId).map(String::valueOf).collect(Collectors.joining(","));
                List<AreaModel> areaList = sysAreaProvideService.getAreaListByIds(areaIdList);
                if (CollUtil.isNotEmpty(areaList)) {
                    areaMap1 = areaList.stream().collect(Collectors.toMap(AreaModel::getId, item -> item, (v1, v2) -> v1));
                }
                return areaMap1;
            }, threadPoolTaskExecutor).exceptionally(e -> {
                logger.error("失败，", e);
                return new HashMap<>();
            });
            CompletableFuture<Map<Long, Organization>> mapFuture2 = CompletableFuture.supplyAsync(() -> organizationService.getOrgMapByIdList(rst.stream().map(CompanyUserV3ListVo::getSupervisionUnit).collect(Collectors.toSet()))
                    , threadPoolTaskExecutor).exceptionally(e -> {
                logger.error("失败，", e);
                return new HashMap<>();
            });
            CompletableFuture<Map<Long, SysParamModel>> mapFuture3 = CompletableFuture.supplyAsync(() -> sysParamProvideService.getParamMap(),
                    threadPoolTaskExecutor).exceptionally(e -> {
                logger.error("失败，", e);
                return new HashMap<>();
            });
            CompletableFuture<Map<Long, String>> mapFuture4 = CompletableFuture.supplyAsync(() -> {
                // Industry ids are joined the same way; duplicate ids keep the first name.
                List<IndustryModel> industryList = industryProvideService.getIndustryByIds(rst.stream().map(i -> String.valueOf(i.getIndustryCategory())).collect(Collectors.joining(",")));
                return industryList.stream().collect(Collectors.toMap(IndustryModel::getId, IndustryModel::getName, (v1, v2) -> v1));
            }, threadPoolTaskExecutor).exceptionally(e -> {
                logger.error("失败，", e);
                return new HashMap<>();
            });
            CompletableFuture<Void> allFutures = CompletableFuture.allOf(mapFuture1, mapFuture2, mapFuture3, mapFuture4);
            allFutures.join();
            Map<Long, AreaModel> areaMap = mapFuture1.join();
            Map<Long, Organization> orgMap = mapFuture2.join();
            Map<Long, SysParamModel> paramMap = mapFuture3.join();
            Map<Long, String> industryMap = mapFuture4.join();

            //Passed self reports, keyed by company id
            Map<Long, CompanyHsePreventionControlSelfJudge> selfJudgeMap = new HashMap<>();
            // Passed self reports are only loaded for the deployment source NO, the same condition
            // that guards their use below.
            if(Objects.equals(param.getSystemDeploymentSource(),SystemDeploymentSourceEnum.NO.getCode())){
                List<Long> cids = rst.stream().map(CompanyUserV3ListVo::getId).collect(Collectors.toList());
                selfJudgeMap.putAll(companyBaseDcInfoService.getSelfReportPassByCids(cids).stream().
                        collect(Collectors.toMap(CompanyHsePreventionControlSelfJudge::getCid,c->c,(c1,c2)->c1)));
            }

            for (CompanyUserV3ListVo row : rst) {
                if (Objects.nonNull(row.getDetailAreaId())) {
                    // Misses fall back to the shared empty objects, or to an empty string for
                    // industries.
                    row.setDetailAreaName(areaMap.getOrDefault(row.getDetailAreaId(), protoArea).getFullname(">"));
                }
                if (Objects.nonNull(row.getSupervisionUnit())) {
                    row.setSupervisionUnitName(orgMap.getOrDefault(row.getSupervisionUnit(), protoOrg).getName());
                }
                if (Objects.nonNull(row.getRegisterType())) {
                    row.setRegisterTypeName(paramMap.getOrDefault(row.getRegisterType(), protoSysParam).getParamValue());
                }
                if (Objects.nonNull(row.getIndustryCategory())) {
                    row.setIndustryCategoryName(industryMap.getOrDefault(row.getIndustryCategory(), ""));
                }



                if(Objects.equals(param.getSystemDeploymentSource(),SystemDeploymentSourceEnum.NO.getCode())){
                    //Judgment and retrieval of files
                    if(ObjectUtil.isNull(row.getIsUpload()) || row.getIsUpload()){
                        if(StringUtils.isNotBlank(row.getStorageFiles())){
                            String[] fileIds = row.getStorageFiles().split(",");
                            List<SysFileModel> storageFileList = new ArrayList<>();
                            for(String fileId : fileIds){
                                //Check if it is a number
                                if(fileId.chars().allMatch(Character::isDigit)){
                                    SysFileModel file = sysFileService.getFileById(Long.parseLong(fileId));
                                    storageFileList.add(file);
                                }
                            }
                            row.setStorageFileList(storageFileList);
                        } else if(Objects.nonNull(row.getStorageReason()) && (CompanyGradeReasonEnum.REPORTCOMPLAINTS.getValue().equals(row.getStorageReason()) || CompanyGradeReasonEnum.STATUTORYREPORTING.getValue().equals(row.getStorageReason()) || CompanyGradeReasonEnum.OTHERCASESINVOLVED.getValue().equals(row.getStorageReason()))){
                            Date createDate = row.getCreateDate();
                            if(createDate!=null){
                                //Flag when 7 or more days have passed since creation
                                Date date = new Date();//today
                                long l = date.getTime() - createDate.getTime();

                                long day = l / (24 * 60 * 60 * 1000);
                                if(day >= 7){
                                    row.setIsStorageFiles(true);
                                }
                            }
                        }
                    }

                    //The storage reason can be changed
                    if(Objects.nonNull(row.getStorageReason())){
                        // A storage reason can be changed only when it is the declaration-import
                        // reason, its storage date falls in the current year and no passed self
                        // report exists. Both years come from the default time zone.
                        Year year = Year.now();
                        String currentYear = year.toString();
                        //Determine the year of reporting and the current year. If they are the same, the reason for storage can be changed
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
                        if(CompanyGradeReasonEnum.DECLARATIONIMPORT.getValue().equals(row.getStorageReason()) && ObjectUtil.isNotNull(row.getStorageDate()) && sdf.format(row.getStorageDate()).equals(currentYear)){
                            //Then determine whether it has passed self-reported data. If not, it can be changed
                            if(ObjectUtil.isNull(selfJudgeMap.get(row.getId()))){
                                row.setIsAbleChange(true);
                            }
                        }
                        String name = CompanyGradeReasonEnum.getName(row.getStorageReason());
                        if(StringUtils.isNotEmpty( name)) {
                            row.setStorageReasonName(name);
                        }
                    }
                }
            }
        }
    }

    /**
     * Special handling of enterprises with special classification codes
     */
    public String convertSpecialCode(String code) {
        // Null or empty codes are returned as they are. Each listed code maps onto one of four
        // target codes: "4339" gives "2848", and any unlisted code is returned unchanged.
        if (StringUtils.isEmpty(code)) {
            return code;
        }
        if ("2572".equals(code)) {
            return "2571";
        } else if ("4335".equals(code)) {
            return "2571";
        } else if ("2573".equals(code)) {
            return "2571";
        } else if ("4336".equals(code)) {
            return "2571";
        } else if ("2588".equals(code)) {
            return "2587";
        } else if ("4337".equals(code)) {
            return "2587";
        } else if ("2589".equals(code)) {
            return "2587";
        } else if ("4338".equals(code)) {
            return "2587";
        } else if ("2849".equals(code)) {
            return "2848";
        } else if ("4339".equals(code)) {
            return "2848";
        } else if ("3416".equals(code)) {
            return "3404";
        } else if ("4340".equals(code)) {
            return "3404";
        } else if ("3420".equals(code)) {
            return "3419";
        } else if ("4341".equals(code)) {
            return "3419";
        } else if ("3421".equals(code)) {
            return "3419";
        } else if ("4342".equals(code)) {
            return "3419";
        } else if ("3422".equals(code)) {
            return "3419";
        } else if ("4343".equals(code)) {
            return "3419";
        }
        return code;
    }

    private HomeIndexSearchVo setHomeIndexSearchVo(Long areaId, Byte areaLevel, Boolean isCurrent, Integer isFcImportanceCompany) {
        HomeIndexSearchVo searchVo = new HomeIndexSearchVo()
                .setAreaId(areaId)
                .setAreaLevel(areaLevel)
                .setIsCurrent(isCurrent)
                .setIsFcImportanceCompany(isFcImportanceCompany);
        // Without an area id, a level of 1 or 2 becomes the belong type and anything else, null
        // included, gives 0.
        if (searchVo.getAreaId() == null) {
            if (!Objects.equals(searchVo.getAreaLevel(), (byte) 1) && !Objects.equals(searchVo.getAreaLevel(), (byte) 2)) {
                //search subordinate districts and counties directly
                searchVo.setBelongType(0);
            } else {
                // Province or city level: the belong type is the level itself
                searchVo.setBelongType(searchVo.getAreaLevel().intValue());
            }
        } else {
            // With an area id, the looked-up area supplies level and name and picks the belong
            // type the same way. An unknown area leaves the given level and no belong type.
            AreaModel areaModel = sysAreaProvideService.getAreaById(searchVo.getAreaId());
            //Set regional areas
            if (areaModel != null) {
                searchVo.setAreaLevel(areaModel.getLevel());
                searchVo.setAreaName(areaModel.getAreaName());
                if (!Objects.equals(areaModel.getLevel(), (byte) 1) && !Objects.equals(areaModel.getLevel(), (byte) 2)) {
                    //search subordinate districts and counties directly
                    searchVo.setBelongType(0);
                } else {
                    // Province or city level: the belong type is the level itself
                    searchVo.setBelongType(areaModel.getLevel().intValue()) ;
                }
            }
        }
        return searchVo;
    }

}
