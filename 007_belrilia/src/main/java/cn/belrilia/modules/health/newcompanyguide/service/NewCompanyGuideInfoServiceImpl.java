package cn.belrilia.modules.health.newcompanyguide.service;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.ListUtil;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.text.CharSequenceUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.PageUtil;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.enums.CompanyBelongTypeEnum;
import cn.belrilia.modules.datacentre.enums.CompanyDataSourceEnum;
import cn.belrilia.modules.datacentre.enums.CompanyGradeReasonEnum;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseSearchModel;
import cn.belrilia.modules.datacentre.model.supervise.ImportCompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.supervise.ImportCompanySuperviseResultModel;
import cn.belrilia.modules.datacentre.model.system.IndustryModel;
import cn.belrilia.modules.datacentre.model.system.SysParamModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.datacentre.provider.system.ICompanyStorageProvideService;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.datacentre.provider.system.ISysParamProvideService;
import cn.belrilia.modules.datacentre.provider.system.IndustryProvideService;
import cn.belrilia.modules.health.bx.entity.BxLastMonthZybSummary;
import cn.belrilia.modules.health.bx.service.IBxLastMonthZybSummaryService;
import cn.belrilia.modules.health.compliance.entity.AreaToOld;
import cn.belrilia.modules.health.compliance.service.IAreaToOldService;
import cn.belrilia.modules.health.dataservice.service.ICompanyBaseDcInfoService;
import cn.belrilia.modules.health.entity.base.company.CompanyReportInfo;
import cn.belrilia.modules.health.entity.sys.SysUser;
import cn.belrilia.modules.health.enums.company.CompanySizeEnum;
import cn.belrilia.modules.health.newcompanyguide.dao.NewCompanyGuideChangeRecordMapper;
import cn.belrilia.modules.health.newcompanyguide.dao.NewCompanyGuideInfoMapper;
import cn.belrilia.modules.health.newcompanyguide.dao.NewCompanyGuideThreeWhilstInfoMapper;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideChangeRecord;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideInfo;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideLackMaterial;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideOccupationalHazardInfo;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideThreeWhilstInfo;
import cn.belrilia.modules.health.newcompanyguide.enums.ChangeStatusEnum;
import cn.belrilia.modules.health.newcompanyguide.enums.ChangeTypeEnum;
import cn.belrilia.modules.health.newcompanyguide.enums.ExceptionProgressEnum;
import cn.belrilia.modules.health.newcompanyguide.enums.LackMaterialSituationEnum;
import cn.belrilia.modules.health.newcompanyguide.enums.LackStatusEnum;
import cn.belrilia.modules.health.newcompanyguide.enums.LackTypeEnum;
import cn.belrilia.modules.health.newcompanyguide.enums.NewCompanyGuideRefreshModelEnum;
import cn.belrilia.modules.health.newcompanyguide.enums.StepEnum;
import cn.belrilia.modules.health.newcompanyguide.model.CompanyUnDeclareModel;
import cn.belrilia.modules.health.newcompanyguide.model.CompanyUnDeclareStatModel;
import cn.belrilia.modules.health.newcompanyguide.model.NewCompanyGuideChangeRecordModel;
import cn.belrilia.modules.health.newcompanyguide.model.NewCompanyGuideInfoModel;
import cn.belrilia.modules.health.newcompanyguide.model.NewCompanyGuideLackMaterialModel;
import cn.belrilia.modules.health.newcompanyguide.model.NewCompanyGuideProcessModel;
import cn.belrilia.modules.health.newcompanyguide.model.NewCompanyInfoEditModel;
import cn.belrilia.modules.health.newcompanyguide.model.NewCompanyInfoModifyModel;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideChangeRecordVo;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideInfoVo;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideLackMaterialVo;
import cn.belrilia.modules.health.service.base.company.CompanyReportInfoService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveUpdateService;
import cn.belrilia.modules.health.supervise.entity.basic.Organization;
import cn.belrilia.modules.health.supervise.entity.companyChange.CompanyChangeInfoDetail;
import cn.belrilia.modules.health.supervise.enums.companyChange.CompanyChangeDetailStatusEnum;
import cn.belrilia.modules.health.supervise.enums.companyChange.CompanyChangeTypeEnum;
import cn.belrilia.modules.health.supervise.model.CreateUserModel;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationService;
import cn.belrilia.modules.health.supervise.service.companyChange.ICompanyChangeInfoDetailService;
import cn.belrilia.modules.health.supervise.service.sys.ISysUserThirdService;
import cn.belrilia.modules.platform.model.AreaModel;
import cn.belrilia.modules.sys.enumd.SystemDeploymentSourceEnum;
import cn.belrilia.services.wanda.api.entity.irs.IrsMarketEntities;
import cn.belrilia.services.wanda.api.service.irs.IIrsMarketEntitiesService;

import com.alibaba.dubbo.rpc.RpcContext;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.github.pagehelper.page.PageMethod;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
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

import javax.cn.belrilia.modules.health.exception.HealthException;
import javax.belrilia.exception.ServiceException;

import lombok.Generated;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.DefaultTransactionDefinition;

import tk.mybatis.mapper.entity.Example;

/**
 * <p> 服务实现
 */
@Slf4j
@DubboService
public class NewCompanyGuideInfoServiceImpl extends BaseServiceImpl<NewCompanyGuideInfoMapper, NewCompanyGuideInfo> implements INewCompanyGuideInfoService {

    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService regionService;
    private final INewCompanyGuideChangeRecordService changeRecordService;
    private final NewCompanyGuideChangeRecordMapper changeRecordMapper;
    @DubboReference(version = "1.0.0")
    private ICompanyProvideBySuperviseService companyService;
    @DubboReference(version = "1.0.0")
    private IndustryProvideService industryProvideService;
    @DubboReference(version = "1.0.0")
    private ISysParamProvideService paramProvideService;
    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService areaProvideService;
    @DubboReference(version = "1.0.0")
    private ICompanyStorageProvideService companyStorageProvideService;
    @DubboReference
    private IIrsMarketEntitiesService irsMarketEntitiesService;
    private final IAreaToOldService areaToOldService;
    @DubboReference
    private CompanyReportInfoService companyReportInfoService;
    private final ICompanyChangeInfoDetailService changeInfoDetailService;
    @DubboReference
    private ICompanyBaseDcInfoService companyBaseDcInfoService;
    private final ISysUserThirdService sysUserThirdService;
    @Value("${company-user.guide-default-password}")
    private String guideDefaultPassword;

    @Autowired
    private RedisClient redisClient;
    @Autowired
    private DataSourceTransactionManager txManager;
    @DubboReference
    private IBxLastMonthZybSummaryService zybSummaryService;
    @Autowired
    private INewCompanyGuideFinishedReportService finishedReportService;
    @Autowired
    private NewCompanyGuideThreeWhilstInfoMapper newCompanyGuideThreeWhilstInfoMapper;
    @DubboReference
    private IOrganizationService organizationService;

    @DubboReference(version = "1.0.0")
    ICompanyProvideByHSEService companyProvideByHSEService;



    @Autowired
    @Lazy
    private INewCompanyGuideLackMaterialService lackMaterialService;
    @Autowired
    private INewCompanyGuideOccupationalHazardInfoService hazardInfoService;
    @DubboReference
    private ILiteArchiveUpdateService archiveUpdateService;

    private static final String IRS_COMPANY_INFO_CACHE = "IrsCompanyInfoCache";
    private static final String IRS_COMPANY_INFO_CACHE2 = "IrsCompanyInfoCache2";
    private static final Integer IRS_CACHE_TIME = 1 * 24 * 60 * 60;

    @Override
    public List<NewCompanyGuideInfo> listAllNewCompanyGuideInfo() {
        Example e = new Example(NewCompanyGuideInfo.class);
        e.createCriteria().andEqualTo("isValid",true);
        return dao.selectByExample(e);
    }


    @Transactional(readOnly = false)
    @Override
    public ImportCompanySuperviseResultModel batchAddCompanyGuideInfo(List<CompanySuperviseModel> companyList) {
        // 1、设置数据来源
        if (CollectionUtils.isEmpty(companyList)) return null;
        companyList.forEach(f -> {
            f.setDataSource(CompanyDataSourceEnum.NEW_COMPANY_GUIDE.getValue()); // 默认新建企业导入模块
            f.setIsDec(false);
        });
        try {
            // 3、批量导入浙里卫企
            ImportCompanySuperviseResultModel importCompanyList = companyService.batchAddCompany(companyList, false);
            // 4、处理新建企业导入表
            List<ImportCompanySuperviseModel> validList = importCompanyList.getSuccList();
            if (CollUtil.isNotEmpty(validList)) {
                List<NewCompanyGuideInfo> ngiList = new ArrayList<>();
                for (ImportCompanySuperviseModel companySuperviseModel : validList) {
                    NewCompanyGuideInfo ngi = new NewCompanyGuideInfo();
                    ngi.setId(idworker.nextId());
                    ngi.setCreateBy(7788L);
                    ngi.setCreateDate(new Date());
                    ngi.setCid(companySuperviseModel.getId());
                    ngiList.add(ngi);
                }
                batchUpdateOrInsert(ngiList, NewCompanyGuideInfoMapper.class, (item, mapper) -> mapper.insertSelective(item));
            }
            return importCompanyList;
        } catch (Exception e) {
            log.error("批量新增新建企业引导出错：", e);
            throw new ServiceException("批量新增新建企业引导出错！");
        }
    }

    public PageInfo<NewCompanyGuideInfoVo> getNewCompanyInfoPage(JqGridParam pageParam, NewCompanyGuideInfoModel newCompanyModel) {
        // 1、设置地址信息
        preSetRegionInfo(newCompanyModel);
        // 2、设置企业行业分类条件
        preSetIndustryCategoryList(newCompanyModel);
        // 3、设置筛选条件（条件筛：下次提醒时间）
        preSetNextRemindTimeCondition(newCompanyModel);
        // 4、设置新建企业ID条件（搜索框筛选企业名称、统一社会信用代码，用于新建企业工作列表相关方法）
        preSetNewCompanyIdList(newCompanyModel);
        // 5、获取列表
        Page<NewCompanyGuideInfoVo> newCompanyInfoPage = PageMethod.startPage(pageParam.getPage(), pageParam.getRows());
        List<NewCompanyGuideInfoVo> newCompanyInfoList = this.dao.getNewCompanyInfoPage(newCompanyModel);
        // 设置一些信息
        postSetRegionFullName(newCompanyInfoList);
        postSetSmsSendStatusName(newCompanyInfoList);
        postSetNewCompanyInfo(newCompanyInfoList);
        // 5、判断状态
        postSetExceptionProgress(newCompanyInfoList);
        // 6、判断缺资料情况
        postSetLackMaterialSituationByMySQL(newCompanyInfoList);
        // 7、判断步骤名称
        postSetStepName(newCompanyInfoList);
        return new PageInfo<NewCompanyGuideInfoVo>(newCompanyInfoPage);
    }

    public NewCompanyGuideProcessModel detailCollectGuideInfo(NewCompanyGuideInfoModel newCompanyModel) {
        // 1、设置地址信息
        preSetRegionInfo(newCompanyModel);
        // 2、设置企业行业分类条件
        preSetIndustryCategoryList(newCompanyModel);
        // 3、设置筛选条件（条件筛：下次提醒时间）
        preSetNextRemindTimeCondition(newCompanyModel);
        // 4、设置新建企业ID条件（搜索框筛选企业名称、统一社会信用代码，用于新建企业工作列表相关方法）
        preSetNewCompanyIdList(newCompanyModel);

        NewCompanyGuideProcessModel detailCollectGuideInfo = dao.getDetailCollectGuideInfo(newCompanyModel);
        if (ObjectUtil.isNotNull(detailCollectGuideInfo)){
            return detailCollectGuideInfo;
        }
        return new NewCompanyGuideProcessModel();
    }


    public List<NewCompanyGuideLackMaterialVo> getLackMaterialListByLackModel(NewCompanyGuideLackMaterialModel lackModel) {
        if (lackModel == null || lackModel.getCid() == null) {
            throw new ServiceException("参数cid不可为空！");
        }
        Long cid = lackModel.getCid();
        // 1. 查询职业危害告知数据
        List<NewCompanyGuideOccupationalHazardInfo> hazardList = getHazardInfoList(cid);
        // 2. 查询缺材料数据
        List<NewCompanyGuideLackMaterial> lackMaterialList = getLackMaterialList(cid);
        // 3. 单次遍历分类Data
        Map<Byte, List<NewCompanyGuideOccupationalHazardInfo>> hazardStepMap = hazardList.stream()
                .collect(Collectors.groupingBy(NewCompanyGuideOccupationalHazardInfo::getStep));
        Map<Byte, List<NewCompanyGuideLackMaterial>> lackTypeMap = lackMaterialList.stream()
                .collect(Collectors.groupingBy(NewCompanyGuideLackMaterial::getLackType));
        // 4. 提取不同阶段数据
        NewCompanyGuideOccupationalHazardInfo ypHazard = getHazardByStep(hazardStepMap, StepEnum.Step2);
        NewCompanyGuideOccupationalHazardInfo sjHazard = getHazardByStep(hazardStepMap, StepEnum.Step3);
        NewCompanyGuideOccupationalHazardInfo kpHazard = getHazardByStep(hazardStepMap, StepEnum.Step4);
        // 5. 分类规则处理
        List<NewCompanyGuideLackMaterial> resultList = new ArrayList<>();
        processMaterialType(cid, ypHazard, lackTypeMap, resultList, LackTypeEnum.YP);
        processMaterialType(cid, sjHazard, lackTypeMap, resultList, LackTypeEnum.SJ);
        processMaterialType(cid, kpHazard, lackTypeMap, resultList, LackTypeEnum.KP);
        // 6. process result
        return convertToVoList(resultList);
    }

    // 3. 查询方法封装
    private List<NewCompanyGuideOccupationalHazardInfo> getHazardInfoList(Long cid) {
        Example example = new Example(NewCompanyGuideOccupationalHazardInfo.class);
        example.createCriteria()
                .andEqualTo("isValid", Boolean.TRUE)
                .andEqualTo("required", Boolean.TRUE)
                .andEqualTo("cid", cid)
                .andIsNotNull("orgName")
                .andIsNotNull("completeTime")
                .andIsNotNull("evaluateReportFileId");
        return hazardInfoService.getListByExample(example);
    }

    private List<NewCompanyGuideLackMaterial> getLackMaterialList(Long cid) {
        Example example = new Example(NewCompanyGuideLackMaterial.class);
        example.createCriteria()
                .andEqualTo("isValid", Boolean.TRUE)
                .andEqualTo("cid", cid);
        return lackMaterialService.getListByExample(example);
    }

    // 4. 按阶段获取危害信息
    private NewCompanyGuideOccupationalHazardInfo getHazardByStep(
            Map<Byte, List<NewCompanyGuideOccupationalHazardInfo>> hazardStepMap,
            StepEnum step) {
        List<NewCompanyGuideOccupationalHazardInfo> stepList = hazardStepMap.get(step.getKey());
        return CollUtil.isEmpty(stepList) ? null :
                stepList.stream().findAny().orElse(null);
    }

    // 5. 按状态获取材料
    private NewCompanyGuideLackMaterial getMaterialByStatus(
            List<NewCompanyGuideLackMaterial> materials,
            LackStatusEnum status) {

        if (CollUtil.isEmpty(materials)) {
            return null;
        }
        return materials.stream()
                .filter(material -> Objects.equals(material.getStatus(), status.getKey()))
                .findAny()
                .orElse(null);
    }

    // 6. 类型处理逻辑抽象
    private void processMaterialType(
            Long cid,
            NewCompanyGuideOccupationalHazardInfo hazard,
            Map<Byte, List<NewCompanyGuideLackMaterial>> lackTypeMap,
            List<NewCompanyGuideLackMaterial> resultList,
            LackTypeEnum lackType) {
        // get data
        List<NewCompanyGuideLackMaterial> typeMaterials = lackTypeMap.get(lackType.getKey());
        NewCompanyGuideLackMaterial waitMaterial = getMaterialByStatus(typeMaterials, LackStatusEnum.WAIT_AUDIT);
        NewCompanyGuideLackMaterial backMaterial = getMaterialByStatus(typeMaterials, LackStatusEnum.BACK);
        NewCompanyGuideLackMaterial passMaterial = getMaterialByStatus(typeMaterials, LackStatusEnum.PASS);
        processMaterialLogic(cid, hazard, waitMaterial, backMaterial, passMaterial, lackType, resultList);
    }

    // 7. 核心业务逻辑处理
    private void processMaterialLogic(
            Long cid,
            NewCompanyGuideOccupationalHazardInfo hazard,
            NewCompanyGuideLackMaterial waitMaterial,
            NewCompanyGuideLackMaterial backMaterial,
            NewCompanyGuideLackMaterial passMaterial,
            LackTypeEnum lackType,
            List<NewCompanyGuideLackMaterial> resultList) {

        // 规则1: 待完善状态
        boolean hasMaterials = passMaterial != null || waitMaterial != null || backMaterial != null;
        boolean improvement = hazard == null && (!hasMaterials || backMaterial != null);
        if (improvement) {
            NewCompanyGuideLackMaterial material = backMaterial != null ?
                    backMaterial :
                    new NewCompanyGuideLackMaterial()
                            .setCid(cid)
                            .setLackType(lackType.getKey())
                            .setStatus(LackStatusEnum.TO_BE_IMPROVED.getKey());
            resultList.add(material);
        }
        // 规则2: 待审核状态
        boolean review = hazard == null && waitMaterial != null;
        if (review) {
            resultList.add(waitMaterial);
        }
        // 规则3: 完成状态
        boolean complete = hazard != null || passMaterial != null;
        if (complete) {
            NewCompanyGuideLackMaterial material = passMaterial != null ?
                    passMaterial :
                    new NewCompanyGuideLackMaterial()
                            .setCid(cid)
                            .setLackType(lackType.getKey())
                            .setStatus(LackStatusEnum.PASS.getKey());
            resultList.add(material);
        }
    }

    // 8. 结果转换器
    private List<NewCompanyGuideLackMaterialVo> convertToVoList(List<NewCompanyGuideLackMaterial> list) {
        List<NewCompanyGuideLackMaterialVo> voList = new ArrayList<>();
        List<Byte> showStatusList = List.of(LackStatusEnum.WAIT_AUDIT.getKey(), LackStatusEnum.BACK.getKey(), LackStatusEnum.TO_BE_IMPROVED.getKey());
        for (NewCompanyGuideLackMaterial material : list) {
            if (!showStatusList.contains(material.getStatus())) continue;
            NewCompanyGuideLackMaterialVo vo = new NewCompanyGuideLackMaterialVo();
            BeanUtils.copyProperties(material, vo);
            // 类型名称转换
            Byte lackType = vo.getLackType();
            LackTypeEnum lackTypeEnum = LackTypeEnum.getEnumByKey(lackType);
            String lackTypeName = lackTypeEnum == null ? "" :
                    switch (lackTypeEnum) {
                        case YP -> "预评报告";
                        case SJ -> "设计报告";
                        case KP -> "控制效果评价报告";
                    };
            vo.setLackTypeName(lackTypeName);
            // 状态名称转换
            Byte status = vo.getStatus();
            LackStatusEnum statusEnum = LackStatusEnum.getEnumByKey(status);
            String statusName = statusEnum == null ? "" :
                    switch (statusEnum) {
                        case WAIT_AUDIT -> "待审核";
                        case BACK, TO_BE_IMPROVED -> "待完善";
                        case PASS -> "通过";
                    };
            vo.setStatusName(statusName);
            voList.add(vo);
        }
        return voList;
    }


    public String[] getExportColumArray() {
        return new String[]{"企业名称|cname",
                "数据来源|newCompanyDatasourceName",
                "统一社会信用代码|ucc",
                "所在行政区划|regionFullName",
                "详细地址|detailAddress",
                "注册地址|registerAddress",
                "企业规模|scale",
                "所属行业|industryCategoryName",
                "经济类型|registerTypeName",
                "是否非医用放射用人单位|isExistRadioactivityName",
                "短信发送状态|sendStatusName",
                "异常进度|exceptionProgressStr"};
    }

    public PageInfo<NewCompanyGuideInfoVo> getNewCompanyChangePage(JqGridParam pageParam, NewCompanyGuideInfoModel newCompanyModel) {
        // 1、设置地址信息
        preSetRegionInfo(newCompanyModel);
        // 2、获取分页数据
        Page<NewCompanyGuideInfoVo> newCompanyChangePage = PageMethod.startPage(pageParam.getPage(), pageParam.getRows());
        List<NewCompanyGuideInfoVo> newCompanyChangeList = this.dao.getNewCompanyChangePage(newCompanyModel);
        // 4、判断记录是否需要选中
        judgeJoinList(newCompanyModel, newCompanyChangeList);
        // 5、设置相关信息返回至前端
        postSetNewCompanyInfo(newCompanyChangeList);
        return new PageInfo<>(newCompanyChangePage);
    }

    public Integer getToChangeCompanyCount(NewCompanyGuideInfoModel newCompanyModel,Long loginUserId) {
        if (loginUserId == null) throw new ServiceException("监管用户id不可为空！");
        return changeRecordMapper.getToChangeCompanyCount(newCompanyModel,loginUserId);
    }

    @Transactional
    public void doChange(NewCompanyGuideChangeRecordModel changeModel) {
        Byte type = changeModel.getType();
        if (type == null) throw new ServiceException("新建企业类型type不可为空！");
        String newCompanyIds = changeModel.getNewCompanyIds();
        List<Long> idList = new ArrayList<>();
        if (CharSequenceUtil.isNotBlank(newCompanyIds)) {
            idList = Arrays.stream(newCompanyIds.split(","))
                    .map(String::trim)
                    .map(Long::parseLong)
                    .collect(Collectors.toList());
        }
        List<Long> finalIdList = idList;
        Long loginUserId = changeModel.getUpdatedBy();
        List<NewCompanyGuideChangeRecordVo> currChangeList = changeRecordService.currSupUserChangeListNew(loginUserId);
        if (Objects.equals(ChangeTypeEnum.RENEW.getKey(), type)) {
            List<NewCompanyGuideChangeRecordVo> preRecordList = dao.preTypeInfo(currChangeList);
            Map<Long, NewCompanyGuideChangeRecordVo> recordMap = preRecordList.stream().collect(Collectors.toMap(NewCompanyGuideChangeRecordVo::getNewCompanyId, item -> item, (v1, v2) -> v1));
            currChangeList.forEach(e -> {
                NewCompanyGuideChangeRecordVo record = recordMap.get(e.getNewCompanyId());
                if (Objects.nonNull(record)) {
                    e.setLastStatus(record.getLastStatus());
                    e.setLastAccountStatus(record.getLastAccountStatus());
                }
            });
        }
        if (CollUtil.isEmpty(currChangeList)) {
            throw new ServiceException("当前页面企业已完成变更，请刷新！");
        }

        currChangeList.forEach(r -> {
            r.setType(type);
            r.setChangeReason(changeModel.getChangeReason());
            r.setMaterials(changeModel.getMaterials());
        });
        makeChanges(currChangeList, loginUserId, Boolean.TRUE);
    }


    @Override
    @Transactional
    public void doSingleChange(NewCompanyGuideChangeRecordModel changeModel) {
        // 1、校验变更对应新建企业
        Long newCompanyId = changeModel.getNewCompanyId();
        Byte type = changeModel.getType();
        Long loginUserId = changeModel.getUpdatedBy();
        if (newCompanyId == null) throw new ServiceException("新建企业id不可为空！");
        if (type == null) throw new ServiceException("变更类型不可为空！");
        NewCompanyGuideInfo info = dao.selectByPrimaryKey(newCompanyId);
        if (info == null) throw new ServiceException("新建企业信息不存在！");
        Byte preType = info.getType();
        Long cid = info.getCid();
        if (Objects.equals(type, preType)) {
            throw new ServiceException("当前新建企业已处于此类型，无需变更！");
        }
        // 2、获取相关信息用于变更
        List<CompanySuperviseModel> companyList = companyService.getOnlyCompanyByCid(ListUtil.toList(cid));
        String cname = null;
        if (CollUtil.isNotEmpty(companyList)) {
            CompanySuperviseModel company = companyList.get(0);
            cname = company.getName();
        }
        List<NewCompanyGuideChangeRecordVo> currChangeList = Convert.toList(NewCompanyGuideChangeRecordVo.class, new NewCompanyGuideChangeRecordVo()
                .setNewCompanyId(newCompanyId)
                .setPreType(preType)
                .setType(type)
                .setCid(cid)
                .setCname(cname)
                .setUpdatedBy(loginUserId)
                .setChangeReason(changeModel.getChangeReason())
                .setNextRemindTime(changeModel.getNextRemindTime())
                .setMaterials(changeModel.getMaterials()));
        // 3、区分变更，特殊处理恢复动作
        if (Objects.equals(ChangeTypeEnum.RENEW.getKey(), type)) {
            List<NewCompanyGuideChangeRecordVo> preRecordList = dao.preTypeInfo(currChangeList);
            Map<Long, NewCompanyGuideChangeRecordVo> recordMap = preRecordList.stream().collect(Collectors.toMap(NewCompanyGuideChangeRecordVo::getNewCompanyId, item -> item, (v1, v2) -> v1));
            currChangeList.forEach(e -> {
                NewCompanyGuideChangeRecordVo record = recordMap.get(e.getNewCompanyId());
                if (Objects.nonNull(record)) {
                    e.setLastStatus(record.getLastStatus());
                    e.setLastAccountStatus(record.getLastAccountStatus());
                }
            });
        }
        // 4、变更
        makeChanges(currChangeList, loginUserId, Boolean.FALSE);
    }

    @Transactional
    public void doModify(NewCompanyInfoModifyModel modifyModel) {
        Long newCompanyId = modifyModel.getNewCompanyId();
        Long loginUserId = modifyModel.getUpdatedBy();
        if (newCompanyId == null) throw new ServiceException("新建企业id不可为空！");
        NewCompanyGuideInfo info = dao.selectByPrimaryKey(newCompanyId);
        if (info == null) throw new ServiceException("新建企业不存在！");
        Long cid = info.getCid();
        List<CompanySuperviseModel> comList = companyService.getOnlyCompanyByCid(Convert.toList(Long.class, cid));
        if (CollUtil.isEmpty(comList)) throw new ServiceException("企业不存在！");
        CompanySuperviseModel com = comList.get(0);
        // 判断当前新建企业是否处于跨区转移
        List<Integer> changeTypeList = ListUtil.toList(CompanyChangeTypeEnum.crossMigration.getCode(), CompanyChangeTypeEnum.intraMigration.getCode(), CompanyChangeTypeEnum.districtMigration.getCode());
        Example example = new Example(CompanyChangeInfoDetail.class);
        example.createCriteria()
                .andEqualTo("isValid", Boolean.TRUE)
                .andEqualTo("cid", cid)
                .andIn("changeType", changeTypeList)
                .andEqualTo("detailStatus", CompanyChangeDetailStatusEnum.PENDING_CONFIRMATION.getCode());
        List<CompanyChangeInfoDetail> detailList = changeInfoDetailService.getListByExample(example);
        if (CollUtil.isNotEmpty(detailList)) {
            throw new ServiceException(String.format("新建企业【%s】拟迁移，不可编辑！", com.getName()));
        }
        com.setAreaId(modifyModel.getRegionId());
        com.setWorkAddress(modifyModel.getDetailAddress());
        com.setRegisterAddress(modifyModel.getRegisterAddress());
        com.setIndustryCategory(modifyModel.getIndustryCategory());
        com.setLegalName(modifyModel.getLegalName());
        com.setLegalTel(modifyModel.getLegalTel());
        companyService.updateCompanyAndCompanySuperviseByOne(com,loginUserId);
    }

    public List<NewCompanyGuideInfoVo> getSend1SmsInfoVos(List<Long> ids) {
        return dao.getSend1SmsInfoVos(ids);
    }

    @Override
    public List<NewCompanyGuideInfoVo> getSend2SmsInfoVos(List<Long> cidList) {
        return dao.getSendSmsInfoVos(cidList);
    }

    public PageInfo<NewCompanyGuideInfoVo> getModifyRecordPage(JqGridParam pageParam, NewCompanyInfoModifyModel modifyModel) {
        return null;
    }

    @Override
    public NewCompanyGuideInfo getByCid(Long cid) {
        if (cid == null) throw new ServiceException("新建企业id不可为空！");
        Example example = new Example(NewCompanyGuideInfo.class);
        example.createCriteria()
                .andEqualTo("cid", cid)
                .andEqualTo("isValid", true);
        return getOneByExample(example);
    }

    @Transactional
    @Override
    public void updateStep2completed(List<Long> cidList) {
        if (CollectionUtils.isEmpty(cidList)) return;
        dao.updateStep2completed(cidList);
    }

    @Transactional
    @Override
    public void updateStep(Long cid, Byte step) {
        if (cid == null || step == null) return;
        Example example = new Example(NewCompanyGuideInfo.class);
        example.createCriteria().andEqualTo("cid", cid);
        NewCompanyGuideInfo info = new NewCompanyGuideInfo();
        info.setStep(step);
        dao.updateByExampleSelective(info, example);
    }

    public void makeChanges(List<NewCompanyGuideChangeRecordVo> changeList, Long loginUserId, boolean batch) {
        Date now = new Date();
        if (CollUtil.isNotEmpty(changeList)) {
            List<Long> cidList = changeList.stream().map(NewCompanyGuideChangeRecordVo::getCid).collect(Collectors.toList());
            // 0、判断当前企业是否处于跨区转移
            List<Integer> changeTypeList = ListUtil.toList(CompanyChangeTypeEnum.crossMigration.getCode(), CompanyChangeTypeEnum.intraMigration.getCode(), CompanyChangeTypeEnum.districtMigration.getCode());
            Example example = new Example(CompanyChangeInfoDetail.class);
            example.createCriteria()
                    .andEqualTo("isValid", Boolean.TRUE)
                    .andIn("cid", cidList)
                    .andIn("changeType", changeTypeList)
                    .andEqualTo("detailStatus", CompanyChangeDetailStatusEnum.PENDING_CONFIRMATION.getCode());
            List<CompanyChangeInfoDetail> detailList = changeInfoDetailService.getListByExample(example);
            if (CollUtil.isNotEmpty(detailList)) {
                List<Long> moveCidList = detailList.stream().map(CompanyChangeInfoDetail::getCid).collect(Collectors.toList());
                List<String> moveCnameList = changeList.stream().filter(c -> moveCidList.contains(c.getCid())).map(NewCompanyGuideChangeRecordVo::getCname).collect(Collectors.toList());
                String msgInfo = moveCnameList.toString().replace("[", "【").replace("]", "】");
                throw new ServiceException(String.format("新建企业%s拟迁移，不可变更！", msgInfo));
            }
            Byte type = changeList.get(0).getType();
            // 1、判断是否为恢复动作(remove) ---> to 状态更正
            changeList.forEach(c -> {
                if (Objects.equals(ChangeTypeEnum.PAUSED.getKey(), type)) {
                    c.setPauseTime(now);
                }
                if (Objects.equals(ChangeTypeEnum.PAUSED.getKey(), c.getPreType())) {
                    c.setPauseTime(null);
                }
                if (Objects.equals(ChangeTypeEnum.RENEW.getKey(), c.getType())) {
                    if (!Objects.equals(ChangeTypeEnum.PAUSED.getKey(), c.getPreType()) && !Objects.equals(ChangeTypeEnum.NOT_NEW.getKey(), c.getPreType()) && !Objects.equals(ChangeTypeEnum.TERMINATED.getKey(), c.getPreType())) {
                        throw new ServiceException("当前状态不能执行恢复动作");
                    }
                }
                c.setUpdatedBy(loginUserId);
            });
            handleAccountByType(changeList, loginUserId);
            changeList.forEach(c -> {
                if (Objects.equals(ChangeTypeEnum.RENEW.getKey(), c.getType())) {
                    c.setType(c.getLastStatus());
                }
            });
            dao.doInfoChange(changeList);

            // 3、处理变更信息
            if (batch) {
                List<NewCompanyGuideChangeRecord> recordList = changeList.stream().map(e -> {
                    NewCompanyGuideChangeRecord record = new NewCompanyGuideChangeRecord();
                    record.setId(e.getId());
                    record.setStatus(ChangeStatusEnum.IS_CONFIRM.getKey());
                    record.setType(e.getType());
                    record.setPreviousStatus(e.getPreType());
                    record.setPreviousAccountStatus(e.getPreAccountStatus());
                    record.setChangeReason(e.getChangeReason());
                    record.setMaterials(e.getMaterials());
                    record.setUpdatedBy(loginUserId);
                    return record;
                }).collect(Collectors.toList());
                changeRecordService.batchUpdateOrInsert(recordList, NewCompanyGuideChangeRecordMapper.class, (e, mapper) -> mapper.updateByPrimaryKeySelective(e));
            } else {
                // save change record, sole
                NewCompanyGuideChangeRecordVo recVo = changeList.get(0);
                NewCompanyGuideChangeRecord recBean = new NewCompanyGuideChangeRecord();
                recBean.setId(IdWorker.getId());
                recBean.setNewCompanyId(recVo.getNewCompanyId());
                recBean.setChangeReason(recVo.getChangeReason());
                recBean.setMaterials(recVo.getMaterials());
                recBean.setPreviousStatus(recVo.getPreType());
                recBean.setPreviousAccountStatus(recVo.getPreAccountStatus());
                recBean.setStatus(ChangeStatusEnum.IS_CONFIRM.getKey());
                recBean.setType(recVo.getType());
                recBean.setCreateBy(recVo.getUpdatedBy());
                recBean.setCreateDate(now);
                recBean.setUpdatedBy(recVo.getUpdatedBy());
                recBean.setUpdateDate(now);
                changeRecordMapper.insert(recBean);
            }
        }
    }

    private void handleAccountByType(List<NewCompanyGuideChangeRecordVo> changeList, Long loginUserId) {
        // 4、处理企业对应账号信息
        Byte type = changeList.get(0).getType();
        try {
            List<Long> cids = changeList.stream().map(NewCompanyGuideChangeRecordVo::getCid).collect(Collectors.toList());
            List<SysUser> userList = sysUserThirdService.getUserInfoByCidList(cids);
            Set<Long> existingCids = userList.stream().map(SysUser::getCid).collect(Collectors.toSet());
            if (Objects.equals(ChangeTypeEnum.HAZARD.getKey(), type)) {
                List<Long> cidsToCreate = new ArrayList<>();
                List<Long> cidsToEnable = new ArrayList<>();
                for (Long cid : cids) {
                    if (existingCids.contains(cid)) {
                        cidsToEnable.add(cid);
                    } else {
                        cidsToCreate.add(cid);
                    }
                }
                if (!cidsToEnable.isEmpty()) {
                    processUserUpdates(cidsToEnable, 0, loginUserId);
                }
                if (!cidsToCreate.isEmpty()) {
                    sysUserThirdService.createSysUser(cidsToCreate, loginUserId);
                }
            } else if (Objects.equals(ChangeTypeEnum.RENEW.getKey(), type)){
                List<Long> cidsToDisable = new ArrayList<>();
                List<Long> cidsToEnable = new ArrayList<>();
                changeList.forEach(c -> {
                    if (c.getPreAccountStatus() != null && Objects.equals((byte) 1, c.getPreAccountStatus())) {
                        cidsToDisable.add(c.getCid());
                    } else if (c.getPreAccountStatus() != null && Objects.equals((byte) 0, c.getPreAccountStatus())) {
                        cidsToEnable.add(c.getCid());
                    }
                });
                if (!cidsToEnable.isEmpty()) {
                    processUserUpdates(cidsToEnable, 0, loginUserId);
                }
                if (!cidsToDisable.isEmpty()) {
                    processUserUpdates(cidsToDisable, 1, loginUserId);
                }
            }else {
                if (!Objects.equals(ChangeTypeEnum.PAUSED.getKey(), type)) {
                    List<Long> cidsToDisable = new ArrayList<>();
                    for (Long cid : cids) {
                        if (existingCids.contains(cid)) {
                            cidsToDisable.add(cid);
                        }
                    }
                    if (!cidsToDisable.isEmpty()) {
                        processUserUpdates(cidsToDisable, 1, loginUserId);
                    }
                }
            }
        } catch (Exception e) {
            log.error("新建企业处理账号失败",e);
            throw new ServiceException("处理账号失败");
        }
    }

    /**
     * 设置行政区划信息
     */
    public void preSetRegionInfo(NewCompanyGuideInfoModel newCompanyModel) {
        if (newCompanyModel == null || newCompanyModel.getRegionId() == null) {
            throw new ServiceException("行政区划id不可为空！");
        }
        Long regionId = newCompanyModel.getRegionId();
        AreaModel region = regionService.getAreaById(regionId);
        if (region == null) {
            throw new ServiceException("当前行政区划不存在：" + regionId);
        }
        // 设置区域信息
        newCompanyModel.setRegionLevel(region.getLevel());

        Byte level = newCompanyModel.getRegionLevel();
        if (level == 0) {
            newCompanyModel.setBelongType(3);
        } else if (level == 1) {
            newCompanyModel.setBelongType(CompanyBelongTypeEnum.SHENG.getValue());
        } else if (level == 2) {
            newCompanyModel.setBelongType(CompanyBelongTypeEnum.SHI.getValue());
        } else {
            newCompanyModel.setBelongType(CompanyBelongTypeEnum.NO.getValue());
        }
    }

    /*
     * 设置当前筛选企业的行业Id列表
     *
     * @param newCompanyModel
     */
    public static void preSetIndustryCategoryList(NewCompanyGuideInfoModel newCompanyModel) {
        // 0.判空
        List<Long> industryCategoryList = newCompanyModel.getIndustryCategoryList();
        if(CollUtil.isNotEmpty(industryCategoryList)){
            industryCategoryList = industryCategoryList.stream().filter(Objects::nonNull).collect(Collectors.toList());
            newCompanyModel.setIndustryCategoryList(industryCategoryList);
        }
    }

    // 设置筛选条件（下次提醒时间）
    private void preSetNextRemindTimeCondition(NewCompanyGuideInfoModel newCompanyModel) {
        Integer nextRemindDay = newCompanyModel.getNextRemindDay();
        if (nextRemindDay != null) {
            if (nextRemindDay < 0) throw new ServiceException("距离下次提醒天数不可小于0！");
            LocalDate nextRemindDate = LocalDate.now().plusDays(nextRemindDay);
            LocalDateTime nextRemindTime = nextRemindDate.atTime(LocalTime.of(23, 59, 59));
            newCompanyModel.setNextRemindTime(nextRemindTime);
        }
    }

    // 设置新建企业ID条件（搜索框筛选企业名称、统一社会信用代码，用于新建企业工作列表相关方法）
    private void preSetNewCompanyIdList(NewCompanyGuideInfoModel newCompanyModel) {
        String ids = newCompanyModel.getIds();
        if (CharSequenceUtil.isNotBlank(ids)) {
            List<Long> idList = Arrays.stream(ids.split(","))
                    .map(String::trim)
                    .filter(CharSequenceUtil::isNotBlank)
                    .map(Long::valueOf)
                    .distinct()
                    .toList();
            newCompanyModel.setIdList(idList);
        }
    }

    public void postSetRegionFullName(List<NewCompanyGuideInfoVo> newCompanyInfoList) {
        if (CollUtil.isNotEmpty(newCompanyInfoList)) {
            Map<Long, String> regionMap = regionService
                    .getAreaListByIds(newCompanyInfoList
                            .stream()
                            .map(NewCompanyGuideInfoVo::getRegionId)
                            .filter(Objects::nonNull)
                            .map(String::valueOf)
                            .collect(Collectors.joining(",")))
                    .stream()
                    .collect(Collectors.toMap(AreaModel::getId, region -> {
                        switch (region.getLevel()) {
                            case 0:
                                return "国家";
                            case 1:
                                return region.getProvinceName();
                            case 2:
                                return region.getProvinceName() + "/" + region.getCityName();
                            case 3:
                                return region.getProvinceName() + "/" + region.getCityName() + "/" + region.getAreaName();
                            case 4:
                                return region.getProvinceName() + "/" + region.getCityName() + "/" + region.getAreaName() + "/" + region.getStreetName();
                            default:
                                return "";
                        }
                    }));
            newCompanyInfoList.forEach(n -> n.setRegionFullName(regionMap.get(n.getRegionId())));
        }
    }

    public static void postSetSmsSendStatusName(List<NewCompanyGuideInfoVo> newCompanyInfoList) {
        // 前端展示处理短信发送状态名称
        if (CollUtil.isNotEmpty(newCompanyInfoList)) {
            String sendStatusName;
            for (NewCompanyGuideInfoVo newCompany : newCompanyInfoList) {
                Byte sendStatus = newCompany.getSendStatus();
                if (sendStatus != null) {
                    switch (Convert.toInt(sendStatus)) {
                        case 0 -> sendStatusName = "未发送";
                        case 1 -> sendStatusName = "已发送";
                        case 2 -> sendStatusName = "发送失败";
                        default -> sendStatusName = "";
                    }
                    newCompany.setSendStatusName(sendStatusName);
                }
            }
        }
    }

    public static void judgeJoinList(NewCompanyGuideInfoModel newCompanyModel, List<NewCompanyGuideInfoVo> newCompanyChangeList) {
        for (NewCompanyGuideInfoVo inf : newCompanyChangeList) {
            Byte toType = inf.getToType();
            boolean isNowUserAdd = toType != null
                    && Objects.equals(inf.getCreateBy(), newCompanyModel.getLoginUserId());
            if (isNowUserAdd) {
                inf.setIsChoose(Boolean.TRUE);
            } else {
                inf.setIsChoose(Boolean.FALSE);
            }
        }
    }

    public void postSetNewCompanyInfo(List<NewCompanyGuideInfoVo> newCompanyInfoList) {
        if (CollUtil.isNotEmpty(newCompanyInfoList)) {
            // 设置当前状态与待变更状态的名称
            newCompanyInfoList.forEach(c -> c.setTypeName(ChangeTypeEnum.getValue(c.getType())));
            newCompanyInfoList.forEach(c -> c.setToTypeName(ChangeTypeEnum.getValue(c.getToType())));
            // 设置企业规模名称
            CompanySizeEnum.getName((byte) 1);
            newCompanyInfoList.forEach(c -> c.setScale(cn.belrilia.modules.datacentre.enums.CompanySizeEnum.getName(Convert.toInt(c.getScale()))));
            // 设置企业经济类型名称
            String registerTypes = newCompanyInfoList
                    .stream()
                    .map(NewCompanyGuideInfoVo::getRegisterType)
                    .filter(Objects::nonNull)
                    .map(String::valueOf)
                    .filter(s -> !s.isEmpty())
                    .distinct()
                    .collect(Collectors.joining(","));
            List<SysParamModel> registerTypeList = paramProvideService.getListByIds(registerTypes);
            Map<Long, SysParamModel> registerTypeMap = registerTypeList
                    .stream()
                    .collect(Collectors.toMap(SysParamModel::getId, r -> r, (a, b) -> a));
            for (NewCompanyGuideInfoVo nc : newCompanyInfoList) {
                SysParamModel register = registerTypeMap.get(nc.getRegisterType());
                if (register != null) {
                    String registerTypeName = register.getParamValue();
                    nc.setRegisterTypeName(registerTypeName);
                }
                // 数据来源
                Integer datasource = nc.getNewCompanyDatasource();
                String datasourceName = "-";
                if (datasource != null) {
                    datasourceName = switch (datasource) {
                        case 1 -> "市场监管数据";
                        case 2 -> "自主新增";
                        default -> "-";
                    };
                }
                nc.setNewCompanyDatasourceName(datasourceName);
                // 是否非医用放射用人单位
                Boolean isExistRadioactivity = nc.getIsExistRadioactivity();
                if (Boolean.TRUE.equals(isExistRadioactivity)) {
                    nc.setIsExistRadioactivityName("是");
                }
                if (Boolean.FALSE.equals(isExistRadioactivity)) {
                    nc.setIsExistRadioactivityName("否");
                }

            }
        }
    }

    private void postSetExceptionProgress(List<NewCompanyGuideInfoVo> newCompanyInfoList) {
        if (newCompanyInfoList == null || newCompanyInfoList.isEmpty()) return;
        Date now = new Date();
        newCompanyInfoList.forEach(info -> {
            if (info.getSendStatus() == 1) {
                if (info.getLastLoginTime() != null) {
                    // 是否登录过账号（曾经与现在无异常）
                    info.setExceptionProgress(ExceptionProgressEnum.NO_EXCEPTION.getKey());
                    info.setExceptionProgressStr(ExceptionProgressEnum.NO_EXCEPTION.getValue());
                } else {
                    // 未登录过账号，按短信发送后经过的天数判断
                    long diffInMillis = now.getTime() - info.getSendDate().getTime();
                    long diffInDays = diffInMillis / (1000 * 60 * 60 * 24);
                    if (diffInDays > 30) {
                        info.setExceptionProgress(ExceptionProgressEnum.IS_EXCEPTION_ONE_MONTH.getKey());
                        info.setExceptionProgressStr(ExceptionProgressEnum.IS_EXCEPTION_ONE_MONTH.getValue());
                    } else if (diffInDays > 7) {
                        info.setExceptionProgress(ExceptionProgressEnum.IS_EXCEPTION_ONE_WEEK.getKey());
                        info.setExceptionProgressStr(ExceptionProgressEnum.IS_EXCEPTION_ONE_WEEK.getValue());
                    } else {
                        info.setExceptionProgress(ExceptionProgressEnum.NO_EXCEPTION.getKey());
                        info.setExceptionProgressStr(ExceptionProgressEnum.NO_EXCEPTION.getValue());
                    }
                }
            } else {
                info.setExceptionProgress(ExceptionProgressEnum.NO_EXCEPTION.getKey());
                info.setExceptionProgressStr(ExceptionProgressEnum.NO_EXCEPTION.getValue());
            }
            // 试运行时间是否超过180天
            if (Objects.equals(StepEnum.Step4.getKey(), info.getStep()) && info.getTestRunBeginTime() != null) {
                long diffInDays = (now.getTime() - info.getTestRunBeginTime().getTime()) / (1000 * 60 * 60 * 24);
                if (diffInDays > 180) {
                    info.setExceptionProgress(ExceptionProgressEnum.TESTRUN_OVERTIME_180_DAYS.getKey());
                    info.setExceptionProgressStr(ExceptionProgressEnum.TESTRUN_OVERTIME_180_DAYS.getValue());
                }
            }
        });
    }

    private void postSetLackMaterialSituationByMemory(List<NewCompanyGuideInfoVo> newCompanyInfoList) {
        // 缺材料情况
        if (CollUtil.isEmpty(newCompanyInfoList)) return;
        List<Long> projectIdList = newCompanyInfoList.stream()
                .map(NewCompanyGuideInfoVo::getProjectId)
                .toList();
        if (CollUtil.isEmpty(projectIdList)) return;
        Example example = new Example(NewCompanyGuideLackMaterial.class);
        example.createCriteria()
                .andEqualTo("isValid", Boolean.TRUE)
                .andIn("projectId", projectIdList);
        List<NewCompanyGuideLackMaterial> lackCollection = lackMaterialService.getListByExample(example);
        Map<Long, List<NewCompanyGuideLackMaterial>> pidLackMap = lackCollection.stream().collect(Collectors.groupingBy(NewCompanyGuideLackMaterial::getProjectId));
        for (NewCompanyGuideInfoVo info : newCompanyInfoList) {
            LackMaterialSituationEnum situation;
            // 规则：进入竣工验收步骤（Step5）及之后才检验缺材料，无材料记录时默认缺预评报告
            Byte step = info.getStep();
            boolean isFinishProjectStep = step != null && step.compareTo(StepEnum.Step5.getKey()) >= 0;
            if (isFinishProjectStep) {
                List<NewCompanyGuideLackMaterial> lackList = pidLackMap.get(info.getProjectId());
                situation = CollUtil.isEmpty(lackList) ? LackMaterialSituationEnum.YP : judgeLackMaterialSituation(lackList);
            } else {
                situation = LackMaterialSituationEnum.NULL;
            }
            // 设置缺材料情况
            info.setLackMaterialSituation(situation.getKey());
            info.setLackMaterialSituationName(situation.getValue());
        }
    }

    private void postSetLackMaterialSituationByMySQL(List<NewCompanyGuideInfoVo> newCompanyInfoList) {
        if (CollUtil.isEmpty(newCompanyInfoList)) return;
        for (NewCompanyGuideInfoVo vo : newCompanyInfoList) {
            Byte step = vo.getStep();
            // 检查分组数据中是否含有3、4、5
            List<String> list1 = CharSequenceUtil.isNotBlank(vo.getGroupData1()) ?
                    CharSequenceUtil.split(vo.getGroupData1(), ",") : new ArrayList<>();
            List<String> list2 = CharSequenceUtil.isNotBlank(vo.getGroupData2()) ?
                    CharSequenceUtil.split(vo.getGroupData2(), ",") : new ArrayList<>();
            // true: 含有
            boolean contains3 = containsAny(list1, list2, "3");
            boolean contains4 = containsAny(list1, list2, "4");
            boolean contains5 = containsAny(list1, list2, "5");
            boolean as1 = contains3 && contains4 && contains5;
            boolean as2 = !contains3 || !contains4 || !contains5;
            // 进入竣工验收步骤（Step5）及之后才检验缺材料
            if (step != null && step >= StepEnum.Step5.getKey()) {
                if (as1) {
                    // 3\4\5 均含有，表示齐全
                    vo.setLackMaterialSituation(LackMaterialSituationEnum.OK.getKey());
                } else if (as2) {
                    vo.setLackMaterialSituation(LackMaterialSituationEnum.NONE.getKey());
                }
            } else {
                // 未到竣工验收步骤，缺报告情况为空
                vo.setLackMaterialSituation(LackMaterialSituationEnum.NULL.getKey());
            }
        }
        newCompanyInfoList.forEach(vo -> {
            vo.setLackMaterialSituationName(LackMaterialSituationEnum.getValue(vo.getLackMaterialSituation()));
        });
    }

    private boolean containsAny(List<String> list1, List<String> list2, String value) {
        return list1.contains(value) || list2.contains(value);
    }

    private void postSetStepName(List<NewCompanyGuideInfoVo> newCompanyInfoList) {
        if (CollUtil.isEmpty(newCompanyInfoList)) {
            return;
        }
        newCompanyInfoList.forEach(i -> i.setStepName(StepEnum.getValue(i.getStep())));
        for (NewCompanyGuideInfoVo vo : newCompanyInfoList) {
            Byte step = vo.getStep();
            StepEnum stepEnum = StepEnum.getEnumByKey(step);
            String stepName = stepEnum == null ? "" : switch (stepEnum) {
                case Step1 -> "基础信息阶段";
                case Step2 -> "可研阶段";
                case Step3 -> "设计阶段";
                case Step4 -> "试运行阶段";
                case Step5 -> "竣工验收后";
                case Step5_1 -> "竣工验收后-职业病危害项目申报工作内容告知";
                case Step5_2 -> "竣工验收后-分类自查工作内容告知";
                case Step6 -> "汇总阶段";
                case Step7 -> "已有申报数据，转换为正常企业";
            };
            vo.setStepName(stepName);
        }
    }

    private LackMaterialSituationEnum judgeLackMaterialSituation(List<NewCompanyGuideLackMaterial> lackList) {
        if (!hasValidPassLackMaterial(lackList, LackTypeEnum.YP)) {
            return LackMaterialSituationEnum.YP;
        } else if (!hasValidPassLackMaterial(lackList, LackTypeEnum.SJ)) {
            return LackMaterialSituationEnum.SJ;
        } else if (!hasValidPassLackMaterial(lackList, LackTypeEnum.KP)) {
            return LackMaterialSituationEnum.KP;
        } else {
            return LackMaterialSituationEnum.OK;
        }
    }

    private boolean hasValidPassLackMaterial(List<NewCompanyGuideLackMaterial> lackList, LackTypeEnum lackType) {
        return lackList.stream().anyMatch(l ->
                Objects.equals(l.getLackType(), lackType.getKey())
                        && Boolean.TRUE.equals(l.getIsValid())
                        && Objects.equals(l.getStatus(), LackStatusEnum.PASS.getKey())
        );
    }

    @Override
    public List<CompanySuperviseModel> listWaitSureNewCompanyData() {
        return dao.listWaitSureNewCompanyData();
    }


    @Override
    public List<CompanySuperviseModel> listWaitSureNewCompanyData2() {
        return dao.listWaitSureNewCompanyData2();
    }


    public JqGridData<CompanySuperviseModel> getCompanyPage(JqGridParam pageParam, CompanySuperviseSearchModel companyParam) {
        companyParam.setSystemDeploymentSource(SystemDeploymentSourceEnum.NO.getCode());
        int page = pageParam.getPage();
        int rows = pageParam.getRows();
        PageInfo<CompanySuperviseModel> companyPage = companyService
                .getAllOptionalEnterprisesBySystemDeploymentSourceEnum(companyParam, page, rows, Boolean.TRUE);
        if (companyPage != null && !CollUtil.isEmpty(companyPage.getList())) {
            return new JqGridData<>(companyPage, new JqGridParam(rows, page));
        }
        return new JqGridData<>();
    }

    /**
     * 根据信用代码。调用三方接口获取企业信息，同时掺杂一些系统内对应的基础信息字段
     *
     * @param searchParam
     * @return
     */
    public CompanySuperviseModel getCompanyInfo(CompanySuperviseSearchModel searchParam) {
        String unifiedSocialCc = searchParam.getUnifiedSocialCc();
        if (CharSequenceUtil.isBlank(unifiedSocialCc)) {
            throw new ServiceException("信用代码不可为空！");
        }
        String cacheKey = String.format("%s:%s:%s:", IRS_COMPANY_INFO_CACHE, "getUnifiedSocialCc", unifiedSocialCc);
        List<IrsMarketEntities> irsCompanyList;
        if (redisClient.hasKey(cacheKey)) {
            irsCompanyList = (List<IrsMarketEntities>) redisClient.get(cacheKey);
        } else {
            irsCompanyList = irsMarketEntitiesService.queryIrsMarketEntitiesByUnifiedSocialCc(unifiedSocialCc);
            redisClient.set(cacheKey, irsCompanyList, IRS_CACHE_TIME);
        }
        if (CollUtil.isEmpty(irsCompanyList)) throw new ServiceException("未找到相关IRS企业信息！");
        IrsMarketEntities irsCompany = irsCompanyList.get(0);
        CompanySuperviseModel company = new CompanySuperviseModel();
        company.setName(irsCompany.getEntname());
        company.setUnifiedSocialCc(irsCompany.getUniscid());
        // 设置区域: 注册地址行政区划
        Long oldAreaId = getSysRegionIdByOldRegionId(irsCompany);
        company.setRegisterAddressRegionId(oldAreaId);
        company.setRegisterAddress(irsCompany.getDom());
        company.setWorkAddress(irsCompany.getOploc());
        company.setSettingTime(irsCompany.getEstdate());
        company.setProductionTime(irsCompany.getEstdate());
        // 设置行业分类
        IndustryModel industry = industryProvideService.getIndustryByName(irsCompany.getIndustryco());
        if (industry != null) {
            company.setIndustryCategory(industry.getId());
            company.setIndustryCategoryName(irsCompany.getIndustryco());
        }
        // 注册状态
        String regstate = irsCompany.getRegstate();
        if (StringUtils.isNotBlank(regstate) && regstate.contains("开业")) {
            company.setIrsBusinessState((byte) 1);
        }
        String reportType = irsCompany.getReporttype();
        return company;
    }

    private Long getSysRegionIdByOldRegionId(IrsMarketEntities irsCompany) {
        String oldRegionId = irsCompany.getDomdistrict();
        if (CharSequenceUtil.isBlank(oldRegionId)) return null;
        String oldId6 = oldRegionId.substring(0, 6);
        Example e = new Example(AreaToOld.class);
        e.createCriteria()
                .andEqualTo("oldAreaId", Convert.toLong(oldId6))
                .andEqualTo("isValid", Boolean.TRUE);
        List<AreaToOld> regionMapList = areaToOldService.getListByExample(e);
        String detailAddress = irsCompany.getDom();
        return regionMapList.stream().map(AreaToOld::getAreaId).findFirst().orElse(null);
    }


    @Transactional
    public CompanyBaseInfoModel submitCompanyInfo(CompanyBaseInfoModel companyParam, CompanyReportInfo companyReportInfo, Long loginStaffId) {
        CompanyBaseInfoModel companyModel = null;
        CompanySuperviseModel onlineTrainCom = null;
        try {
            // 企业入库参数检查
            inputCompanyParamCheck(companyParam);
            // 判断重新入库还是新增 @查询线上库
            onlineTrainCom = companyService.getCompanyInfoById(companyParam.getId());
            // 维护企业信息@同步数据接口
            companyModel = maintenanceCompanyInfo(companyParam, onlineTrainCom, loginStaffId);
            // 新增/修改单位仓储字段信息
            companyStorageProvideService.saveOrUpdateCompanyStorage(companyModel, loginStaffId);
            // 新增企业报告信息
            companyReportInfo.setCid(companyModel.getCid());
            maintenanceCompanyReportInfo(companyReportInfo, loginStaffId);
            // 关联职业病风险推送数据
            doProcessYsZyb(companyModel);
            // 账号不存在时自动创建
            autoCreateSysUser(companyModel, loginStaffId);
			// 更新推送信息
			companyBaseDcInfoService.updateChuangdePushInfo(companyModel.getUnifiedSocialCc());
            return companyModel;
        } catch (Throwable ex) {
            log.error("监管新增用人单位异常", ex);
            if (companyModel != null && companyModel.getCid() != null) {
                // 在新事务中回滚数据：新增企业物理删除，修改企业还原原信息
                Long cid = companyModel.getCid();
                DefaultTransactionDefinition def = new DefaultTransactionDefinition();
                def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
                TransactionStatus status = txManager.getTransaction(def);
                try {
                    if (onlineTrainCom == null){
                        dao.physicallyDelCompanyAndCompanySuperviseInfo(cid,loginStaffId);
                    }else {
                        companyService.updateCompanyAndCompanySuperviseByOne(onlineTrainCom,loginStaffId);
                    }
                    dao.physicallyDeleteStorageInfo(cid,loginStaffId);
                    dao.physicallyDeleteAccountInfo(cid,loginStaffId);
                    txManager.commit(status);
                } catch (Throwable rollbackEx) {
                    if (!status.isCompleted()) {
                        txManager.rollback(status);
                    }
                    log.error("监管新增用人单位数据还原异常", rollbackEx);
                }
            }
            throw new HealthException(ex.getMessage());
        }
    }

    private void doProcessYsZyb(CompanyBaseInfoModel companyParam) {
        if (companyParam != null && Objects.equals(companyParam.getStorageReason(), CompanyGradeReasonEnum.ZYB_RISK_PUSH.getValue()) && StringUtils.isNotBlank(companyParam.getDataSourceId())) {
            BxLastMonthZybSummary zybSummary = new BxLastMonthZybSummary();
            zybSummary.setId(Convert.toLong(companyParam.getDataSourceId()));
            zybSummary.setCompanyId(companyParam.getCid());
            zybSummaryService.saveOrUpdateData(Arrays.asList(zybSummary));
        }

    }


    private void autoCreateSysUser(CompanyBaseInfoModel companyModel, Long loginStaffId) {
        // 判断 账号是否存在
        List<SysUser> dbUserList = sysUserThirdService.getUserInfoByCidList(ListUtil.toList(companyModel.getCid()));
        if (CollUtil.isEmpty(dbUserList)) {
            sysUserThirdService.createSysUser(ListUtil.toList(companyModel.getCid()), loginStaffId);
        }
    }

    private static void inputCompanyParamCheck(CompanyBaseInfoModel companyParam) {
        if (companyParam == null) {
            throw new ServiceException("企业信息不可为空！");
        }
        String ucc = companyParam.getUnifiedSocialCc();
        if (CharSequenceUtil.isBlank(ucc)) {
            throw new ServiceException("信用代码不可为空！");
        }
        Integer storageReason = companyParam.getStorageReason();
        if (storageReason == null) {
            throw new ServiceException("请指定分类企业入库原因！");
        }
    }

    // 新增企业报告信息
    private void maintenanceCompanyReportInfo(CompanyReportInfo reportInfo, Long loginStaffId) {
        Date now = new Date();
        reportInfo.setId(null);
        companyReportInfoService.addCompanyReportInfo(reportInfo, loginStaffId, reportInfo.getCid(), null);
    }

    // 入库企业信息维护
    private CompanyBaseInfoModel maintenanceCompanyInfo(CompanyBaseInfoModel companyParam, CompanySuperviseModel onlineTrainCom, Long loginStaffId) {


        if (onlineTrainCom == null) {
            return addCompanyInfo(companyParam, loginStaffId);
        }

        return modCompanyInfo(companyParam, loginStaffId);

    }

    // 浙里卫企-新增企业
    private CompanyBaseInfoModel addCompanyInfo(CompanyBaseInfoModel companyParam, Long loginStaffId) {
        CompanyBaseInfoModel companyModel = new CompanyBaseInfoModel();
        try {
            org.apache.commons.beanutils.BeanUtils.copyProperties(companyModel, companyParam);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        String ucc = companyModel.getUnifiedSocialCc();
        String cname = companyModel.getName();

        List<CompanySuperviseModel> comListByName = companyService.getOnlyCompanyByName(CollUtil.toList(cname));
        if (CollUtil.isNotEmpty(comListByName) ){
            throw new ServiceException("浙里卫企已存在相同的企业名称！");
        }
        List<CompanySuperviseModel> comListByUcc = companyService.getCompanyAndCompanySuperviseByUnitCodeExcludeDelete(ListUtil.toList(ucc));
        if (CollUtil.isNotEmpty(comListByUcc)){
            throw new ServiceException("此信用代码已存在于浙里卫企，不可提交！");
        }

		companyModel.setId(null);
		companyModel.setCid(null);
        // 新增单位信息
        // 处理企业信息
        CompanySuperviseModel com = new CompanySuperviseModel();
        com.setName(companyModel.getName());
        com.setUnifiedSocialCc(companyModel.getUnifiedSocialCc());
        com.setAreaId(companyModel.getAreaId());
        com.setWorkAddress(companyModel.getWorkAddress());
        com.setRegisterAddressRegionId(companyModel.getRegisterAddressRegionId());
        com.setRegisterAddress(companyModel.getRegisterAddress());
        com.setRegisterType(companyModel.getRegisterType());
        com.setScale(companyModel.getScale());
        com.setIndustryCategory(companyModel.getIndustryCategory());
        com.setOccupationalRiskClassify(companyModel.getOccupationalRiskClassify());
        com.setPickupCount(companyModel.getPickupCount());
        com.setLegalName(companyModel.getLegalName());
        com.setLegalTel(companyModel.getLegalTel());
        com.setMainLeaderName(companyModel.getMainLeaderName());
        com.setMainLeaderTel(companyModel.getMainLeaderTel());
        com.setOccManagerName(companyModel.getOccManagerName());
        com.setOccManagerTel(companyModel.getOccManagerTel());
        com.setSupervisionUnit(companyModel.getSupervisionUnit());
        com.setIsDecCurrentYear(companyModel.getIsDecCurrentYear());
        com.setSettingTime(companyModel.getSettingTime());
        com.setProductionTime(companyModel.getProductionTime());

        com.setGradeReason(companyModel.getStorageReason());
        com.setGradeCreateDate(new Date());
        com.setBusinessState((byte) 1);
        com.setIrsBusinessState((byte) 1);
        com.setIsDec(true);
        com.setStaffCount(companyModel.getStaffCount());
        com.setDataSourceId(companyModel.getDataSourceId());
        com.setInsertCompanyType((byte) 3);
        com.setIsExistRadioactivity(companyModel.getIsExistRadioactivity());

        companyService.saveCompanyAndCompanySuperviseByOne(com, loginStaffId);
        List<CompanySuperviseModel> dbComList = companyService.getCompanyAndCompanySuperviseByUnitCodeExcludeDelete(CollUtil.toList(ucc));
        if (CollUtil.isNotEmpty(dbComList)) {
            CompanySuperviseModel dbCom = dbComList.get(0);
            companyModel.setCid(dbCom.getCid());
            return companyModel;
        }
		throw new ServiceException("新增用人单位信息失败！");
    }

    private CompanyBaseInfoModel modCompanyInfo(CompanyBaseInfoModel companyParam, Long loginStaffId) {
        CompanyBaseInfoModel companyModel = new CompanyBaseInfoModel();
        try {
            org.apache.commons.beanutils.BeanUtils.copyProperties(companyModel, companyParam);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
		Long cid = companyParam.getId();
		String ucc = companyParam.getUnifiedSocialCc();
        List<CompanySuperviseModel> comList = companyService.getOnlyCompanyByCid(CollUtil.toList(cid));
        if (CollUtil.isEmpty(comList)) {
			throw new ServiceException("未找到相关企业信息！");
		}
		CompanySuperviseModel com1 = comList.get(0);
		com1.setName(companyModel.getName());
		com1.setUnifiedSocialCc(companyModel.getUnifiedSocialCc());
		com1.setAreaId(companyModel.getAreaId());
		com1.setWorkAddress(companyModel.getWorkAddress());
		com1.setRegisterAddressRegionId(companyModel.getRegisterAddressRegionId());
		com1.setRegisterAddress(companyModel.getRegisterAddress());
		com1.setRegisterType(companyModel.getRegisterType());
		com1.setScale(companyModel.getScale());
		com1.setIndustryCategory(companyModel.getIndustryCategory());
		com1.setOccupationalRiskClassify(companyModel.getOccupationalRiskClassify());
		com1.setPickupCount(companyModel.getPickupCount());
		com1.setLegalName(companyModel.getLegalName());
		com1.setLegalTel(companyModel.getLegalTel());
		com1.setMainLeaderName(companyModel.getMainLeaderName());
		com1.setMainLeaderTel(companyModel.getMainLeaderTel());
		com1.setOccManagerName(companyModel.getOccManagerName());
		com1.setOccManagerTel(companyModel.getOccManagerTel());
		com1.setSupervisionUnit(companyModel.getSupervisionUnit());
		com1.setIsDecCurrentYear(companyModel.getIsDecCurrentYear());

		// 入库原因
		com1.setGradeReason(companyModel.getStorageReason());
		com1.setGradeCreateDate(new Date());
		com1.setBusinessState((byte) 1);
		com1.setIrsBusinessState((byte) 1);
		com1.setIsDec(true);
		com1.setStaffCount(companyModel.getStaffCount());

		com1.setIsExistRadioactivity(companyParam.getIsExistRadioactivity());
		// 跳过敏感日志记录
		RpcContext.getContext().setAttachment("skip_sensitive_log", "true");
		companyService.updateCompanyAndCompanySuperviseByOne(com1, loginStaffId);
		companyModel.setCid(cid);
		return companyModel;
	}

    public List<Long> getAllUnSendNewId(NewCompanyGuideInfoModel newCompanyModel) {
        // 1、设置地址信息
        preSetRegionInfo(newCompanyModel);
        return dao.getAllUnSendNewId(newCompanyModel);
    }

    public List<CompanySuperviseModel> judgeIrsCompanyIsExistInSystem(CompanySuperviseSearchModel companyParam) {
        String unifiedSocialCc = companyParam.getUnifiedSocialCc();
        if (CharSequenceUtil.isNotBlank(unifiedSocialCc) && containsChinese(unifiedSocialCc)) {
            throw new ServiceException("填写的信用代码格式有误，请核实要新增企业的信用代码！");
        }
        List<CompanySuperviseModel> companyList = companyService.getCompanyAndCompanySuperviseByUnitCodeExcludeDelete(ListUtil.toList(unifiedSocialCc));
        if (CollUtil.isNotEmpty(companyList)) {
			List<CompanySuperviseModel> onlineTrainCompanyList = companyList.stream().filter(c -> c.getIsRegulationVisible() != null && c.getIsRegulationVisible() == 0).collect(Collectors.toList());
			if (CollUtil.isNotEmpty(onlineTrainCompanyList)) {
				return onlineTrainCompanyList;
			}
            throw new ServiceException("该信用代码已存在于“浙里卫企”系统中，请核实要新增企业的信用代码！");
        }
        return Collections.emptyList();
    }

    public static boolean isAlphanumericOrHyphen(String str) {
        return str.matches("^[a-zA-Z0-9-]+$");
    }

    public static boolean containsChinese(String str) {
        return str.matches(".*[\\u4e00-\\u9fa5]+.*");
    }

    @Override
    public List<NewCompanyGuideInfoVo> getAllNewInfoToTask() {
        return dao.getAllNewInfoToTask();
    }


    private CompanyBaseInfoModel encapsulateModelByParam(CompanyBaseInfoModel companyParam) throws Exception {
        String unifiedSocialCc = companyParam.getUnifiedSocialCc();
        if (CharSequenceUtil.isBlank(unifiedSocialCc)) throw new ServiceException("信用代码不可为空！");
        List<CompanySuperviseModel> sysCompanyList = companyService.getCompanyAndCompanySuperviseByUnitCodeExcludeDelete(ListUtil.toList(unifiedSocialCc));
        if (CollUtil.isNotEmpty(sysCompanyList)) throw new ServiceException("企业已存在，不可提交！");
        Integer storageReason = companyParam.getStorageReason();
        if (storageReason == null) throw new ServiceException("请指定分类企业入库原因！");
        CompanyBaseInfoModel companyModel = new CompanyBaseInfoModel();
        org.apache.commons.beanutils.BeanUtils.copyProperties(companyModel, companyParam);
        companyModel.setId(null);
        companyModel.setCid(null);
        return companyModel;
    }

    // 解析企业区域信息
    public void postSetRegionInfo(CompanySuperviseModel companyInfo) {
        Long regionId = companyInfo.getAreaDetailId();
        if (regionId == null) return;
        AreaModel region = regionService.getAreaById(regionId);
        if (region == null || region.getId() == null) {
            return;
        }
        // 设置区域信息
        companyInfo.setProvinceId(region.getProvinceId());
        companyInfo.setProvinceName(region.getProvinceName());
        companyInfo.setCityId(region.getCityId());
        companyInfo.setCityName(region.getCityName());
        companyInfo.setAreaId(region.getAreaId());
        companyInfo.setAreaName(region.getAreaName());
        companyInfo.setStreetId(region.getStreetId());
        companyInfo.setStreetName(region.getStreetName());
        companyInfo.setAreaLevel(region.getLevel());
    }

    // 解析企业注册类型信息
    private void postSetRegisterInfo(CompanySuperviseModel companyInfo) {
        Long registerType = companyInfo.getRegisterType();
        if (registerType == null || registerType <= 0l) return;
        SysParamModel sysParamModel = paramProvideService.getById(registerType);
        if (sysParamModel != null) {
            companyInfo.setRegisterTypeName(sysParamModel.getParamValue());
        }
    }

    private void postSetIndustryInfo(CompanySuperviseModel companyInfo) {
        Long industryCategory = companyInfo.getIndustryCategory();
        if (industryCategory == null) return;
        IndustryModel industryModel = industryProvideService.getIndustryById(industryCategory);
        if (industryModel != null) {
            companyInfo.setIndustryCategoryCode(industryModel.getCode());
            companyInfo.setIndustryCategoryName(industryModel.getName());
        }
    }

    private void processUserUpdates(List<Long> cids, int status, Long loginUserId) {
        if (!cids.isEmpty()) {
            String cidsStr = cids.stream()
                    .map(String::valueOf)
                    .collect(Collectors.joining(","));
            sysUserThirdService.disableOrEnableUserByCids(cidsStr, status, loginUserId);
        }
    }

    private CompanySuperviseModel getOnlineTrainCompany(String ucc) {
		if (CharSequenceUtil.isBlank(ucc)) {
			return null;
		}
		List<CompanySuperviseModel> companyList = companyService.getCompanyAndCompanySuperviseByUnitCodeExcludeDelete(ListUtil.toList(ucc));
		if (CollUtil.isNotEmpty(companyList)) {
			CompanySuperviseModel company = companyList.get(0);
			boolean onlineTrain = isOnlineTrain(company);
			if (onlineTrain) {
				return company;
			}
		}
		return null;
	}

	private static boolean isOnlineTrain(CompanySuperviseModel company) {
		if (company == null) {
			return Boolean.FALSE;
		}
		Integer isRegulationVisible = company.getIsRegulationVisible();
		return isRegulationVisible != null && isRegulationVisible == 0;
	}

	/**
     * 未申报企业-统计模型
     */
    public PageInfo<CompanyUnDeclareStatModel> getUnDeclareCompanyStatModel(JqGridParam jqGridParam, CompanyUnDeclareStatModel searchParam) {
        // 需补齐所有可选行政区域的数据
        if (searchParam.getAreaLevel() > 3) return new PageInfo<>();
        if (searchParam.getIsAllCity() || searchParam.getIsAllArea()) {
            AreaModel areaModel = areaProvideService.getAreaById(searchParam.getAreaId());
            if (areaModel != null) {
                searchParam.setAreaId(areaModel.getProvinceId());
            }
        }
        if (Objects.equals(searchParam.getBelongType(), (byte) 2)) {
            searchParam.setAreaLevel((byte) 3);
        }
        List<CompanyUnDeclareStatModel> list = dao.getUnDeclareCompanyStatModel(searchParam);
        if (Objects.equals(searchParam.getAreaLevel(), (byte) 2) && searchParam.getBelongType() == null) {
            searchParam.setBelongType((byte) 2);
            List<CompanyUnDeclareStatModel> list2 = dao.getUnDeclareCompanyStatModel(searchParam);
            if (CollectionUtils.isNotEmpty(list2) && list2.get(0).getIsDecCount() != 0) {
                list.add(list2.get(0));
            }
            searchParam.setBelongType(null);
        }
        if (!Objects.equals(searchParam.getBelongType(), (byte) 2)) {
            supplyList(list, searchParam);
        }

        return PageUtil.getPageInfo(list, jqGridParam.getPage(), jqGridParam.getRows());
    }

    private void supplyList(List<CompanyUnDeclareStatModel> list, CompanyUnDeclareStatModel searchParam) {
        Long parentId = searchParam.getAreaId();
        Integer areaLevel = searchParam.getAreaLevel().intValue();
        if (searchParam.getIsAllCity()) {
            areaLevel = 1;
        } else if (searchParam.getIsAllArea()) {
            areaLevel = 5;
        }
        List<AreaModel> areaInfo = new ArrayList<>();
        if (areaLevel == 1) {
            areaInfo = redisClient.get("areaInfo", "city" + parentId, 86400l, () -> areaProvideService.getCityList(parentId));
        } else if (areaLevel == 2) {
            areaInfo = redisClient.get("areaInfo", "area" + parentId, 86400l, () -> areaProvideService.getAreaList(parentId));
        } else if (areaLevel == 3) {
            areaInfo = redisClient.get("areaInfo", "street" + parentId, 86400l, () -> areaProvideService.getStreetList(parentId));
        } else if (areaLevel == 5) {
            areaInfo = redisClient.get("areaInfo", "areaAll" + parentId, 86400l, () -> areaProvideService.getListByLevel(parentId, (byte) 3, (byte) 1));
        }
        Set<Long> collect = list.stream().filter(Objects::nonNull).map(CompanyUnDeclareStatModel::getTbAreaId).collect(Collectors.toSet());
        if (areaInfo.size() == collect.size()) return;
        for (AreaModel model : areaInfo) {
            if (model != null && !collect.contains(model.getId())) {
                CompanyUnDeclareStatModel data = new CompanyUnDeclareStatModel();
                data.setIsDecCount(0);
                data.setReason2Num(0);
                data.setReason3Num(0);
                data.setReason4Num(0);
                data.setReason5Num(0);
                data.setReason6Num(0);
                data.setTbAreaId(model.getId());
                data.setAreaLevel(model.getLevel());
                data.setTbAreaName(model.getName());
                list.add(data);
            }
        }
        list.sort(Comparator.comparing(CompanyUnDeclareStatModel::getIsDecCount, Comparator.reverseOrder()));
    }


    public CompanyUnDeclareStatModel getUnDeclareCompanyStatHead(CompanyUnDeclareStatModel searchParam) {
        if (searchParam.getIsAllCity() || searchParam.getIsAllArea()) {
            AreaModel areaModel = areaProvideService.getAreaById(searchParam.getAreaId());
            if (areaModel != null) {
                searchParam.setAreaId(areaModel.getProvinceId());
                searchParam.setAreaLevel((byte) 1);
            }
        }
        CompanyUnDeclareStatModel model = dao.getUnDeclareCompanyStatHead(searchParam);
        if (model.getIsDecCount() == 0 && searchParam.getBelongType() == null) {
            AreaModel areaModel = areaProvideService.getAreaById(searchParam.getAreaId());
            if (areaModel != null) {
                model.setTbAreaId(areaModel.getId());
                model.setTbAreaLevel(areaModel.getLevel());
                model.setTbAreaName(areaModel.getName());
            }
        }
        return model;
    }

    public PageInfo<CompanyUnDeclareModel> getUnDeclareCompanyPage(JqGridParam jqGridParam, CompanyUnDeclareModel searchParam) {
        PageHelper.startPage(jqGridParam.getPage(), jqGridParam.getRows());
        return new PageInfo<>(this.getUnDeclareCompanyList(searchParam));
    }

    public List<CompanyUnDeclareModel> getUnDeclareCompanyList(CompanyUnDeclareModel searchParam) {
        return this.dao.getUnDeclareCompanyList(searchParam);
    }

    /*
     * 监管提交入库的分类企业数据
     *
     * @param companyList
     */
    @Transactional
    public CompanySuperviseModel batchAddCompanyGuide(List<CompanySuperviseModel> companyList,Long loginUserId,Boolean falg) throws Exception {
        // 1、参数校验
        addParameterValidation(companyList,falg);
        if (CollectionUtils.isEmpty(companyList)) return null;
        List<CompanySuperviseModel> addList = new ArrayList<>();
        List<CompanySuperviseModel> updateList = new ArrayList<>();
        companyList.forEach(f -> {
            f.setDataSource(CompanyDataSourceEnum.NEW_COMPANY_GUIDE.getValue()); // 默认新建企业导入模块
            if (ObjectUtil.isNull(f.getId())) {
                f.setInsertCompanyType((byte) 1);
                f.setIsDec(false);
                f.setId(idworker.nextId());
                addList.add(f);
            }else {
                updateList.add(f);
            }
            //计算所属区域
            Organization orgById = organizationService.getOrgById(f.getSupervisionUnit());
            if (ObjectUtil.isNotNull(orgById)){
                f.setSupervisionAreaId(orgById.getAreaId());
            }
            if (ObjectUtil.isNotNull(orgById)&&ObjectUtil.isNotNull(orgById.getLevel())){
                if (orgById.getLevel()==1){
                    f.setBelongType(CompanyBelongTypeEnum.SHENG.getValue());
                }else if (orgById.getLevel()==2){
                    f.setBelongType(CompanyBelongTypeEnum.SHI.getValue());
                }else {
                    f.setBelongType(CompanyBelongTypeEnum.NO.getValue());
                }
            }
        });
        // 2、批量导入浙里卫企
        NewCompanyGuideInfo newCompanyGuideInfo = new NewCompanyGuideInfo();
        if (CollUtil.isNotEmpty(addList)) {
            // 记录一下cid集合
            List<Long> idList = new ArrayList<>();
            // 处理导入用户账号待初始化
            List<CreateUserModel> createUserModeList = new ArrayList<>();
            try {
                companyService.saveCompanyAndCompanySuperviseByList(addList,loginUserId);
                List<CompanySuperviseModel> companySuperviseModelList = addList.stream().filter(c -> ObjectUtil.isNotNull(c.getId())).collect(Collectors.toList());
                if (CollectionUtils.isNotEmpty(companySuperviseModelList)) {
                    // 3、处理新建企业导入表
                    List<NewCompanyGuideInfo> ngiList = new ArrayList<>();
                    for (CompanySuperviseModel companySuperviseModel : companySuperviseModelList) {
                        Long id = companySuperviseModel.getId();
                        idList.add(id);
                        // 处理用户账号
                        CreateUserModel createUserModel = new CreateUserModel();
                        createUserModel.setCid(id);
                        createUserModel.setUsername(companySuperviseModel.getName());
                        createUserModel.setPassword(guideDefaultPassword);
                        createUserModel.setCreateBy(loginUserId);
                        createUserModeList.add(createUserModel);
                        Date date = new Date();
                        NewCompanyGuideInfo ngi = new NewCompanyGuideInfo();
                        ngi.setId(idworker.nextId());
                        ngi.setCreateBy(loginUserId);
                        ngi.setCreateDate(date);
                        ngi.setNewCompanyDatasource(companySuperviseModel.getNewCompanyDatasource());
                        ngi.setCid(id);
                        ngi.setType((byte) 1);
                        ngiList.add(ngi);
                        CompanyReportInfo companyReportInfo = new CompanyReportInfo();
                        companyReportInfo.setCid(id);
                        companyReportInfo.setLegalCardId(companySuperviseModel.getLegalCardId());
                        companyReportInfo.setLegalCardType(companySuperviseModel.getLegalCardType());
                        companyReportInfoService.addCompanyReportInfo(companyReportInfo, loginUserId, id,"1");

                        // 处理三同时基础信息
                        NewCompanyGuideThreeWhilstInfo info1 = new NewCompanyGuideThreeWhilstInfo();
                        info1.setId(idworker.nextId());
                        info1.setCreateDate(date);
                        info1.setCreateBy(loginUserId);
                        info1.setUpdateDate(date);
                        info1.setProjectCode(companySuperviseModel.getProjectCode());
                        info1.setProjectApprovalTime(companySuperviseModel.getProjectApprovalTime());
                        info1.setProjectName(companySuperviseModel.getProjectName());
                        info1.setCid(id);
                        newCompanyGuideThreeWhilstInfoMapper.insertSelective(info1);
                        finishedReportService.refreshFinishReport(Collections.singletonList(info1.getCid()),NewCompanyGuideRefreshModelEnum.THREE_WHILST_BASIC);
                    }
                    batchUpdateOrInsert(ngiList, NewCompanyGuideInfoMapper.class, (item, mapper) -> mapper.insertSelective(item));
                    newCompanyGuideInfo = ngiList.get(0);
                }
                sysUserThirdService.create(createUserModeList);
            } catch (Exception e) {
                // 回滚企业、岗位员工
                companyService.rollbackImportCompanyAndCompanySuperviseData(idList);
                // 回滚账号
                sysUserThirdService.rollbackImportUserData(idList);
                // 需要回滚新建企业导入表
                if (CollectionUtils.isNotEmpty(idList)) {
                    newCompanyGuideThreeWhilstInfoMapper.rollbackCompanyGuideThreeWhilstInfo(idList);
                    dao.rollNewCompanyGuideInfo(idList);
                }
                // 抛出异常
                throw e;
            }
        }
        if (CollUtil.isNotEmpty(updateList)){
            //判断当前是否已经通过其他方式已经新增到新建企业列表
            List<Long> newCompanyGuideInfos = dao.selectNewCompanyListByCids(updateList);
            if (CollUtil.isNotEmpty(newCompanyGuideInfos)){
                throw new ServiceException("已经存在新建企业列表，请确认！");
            }else {
                List<NewCompanyGuideInfo> ngiList = new ArrayList<>();
                List<Long> idList = new ArrayList<>();
                try {
                    for (CompanySuperviseModel companySuperviseModel : updateList) {
                        Long id = companySuperviseModel.getId();
                        companySuperviseModel.setCid(id);
                        idList.add(id);
                        companyService.updateCompanyOldIsNullField(companySuperviseModel,loginUserId);

                        Date date = new Date();
                        NewCompanyGuideInfo ngi = new NewCompanyGuideInfo();
                        ngi.setId(idworker.nextId());
                        ngi.setCreateBy(loginUserId);
                        ngi.setCreateDate(date);
                        ngi.setNewCompanyDatasource(companySuperviseModel.getNewCompanyDatasource());
                        ngi.setCid(id);
                        ngi.setType((byte) 1);
                        ngiList.add(ngi);
                        dao.updateCompanyReportInfo(companySuperviseModel.getLegalCardId(),companySuperviseModel.getLegalCardType(),loginUserId,id);
                        archiveUpdateService.refreshArchive(id, "202");
                        // 处理三同时基础信息
                        NewCompanyGuideThreeWhilstInfo info = new NewCompanyGuideThreeWhilstInfo();
                        info.setId(idworker.nextId());
                        info.setCreateDate(date);
                        info.setCreateBy(loginUserId);
                        info.setUpdateDate(date);
                        info.setProjectApprovalTime(companySuperviseModel.getProjectApprovalTime());
                        info.setProjectName(companySuperviseModel.getProjectName());
                        info.setCid(id);
                        newCompanyGuideThreeWhilstInfoMapper.insertSelective(info);
                        finishedReportService.refreshFinishReport(Collections.singletonList(info.getCid()),NewCompanyGuideRefreshModelEnum.THREE_WHILST_BASIC);
                    }
                    batchUpdateOrInsert(ngiList, NewCompanyGuideInfoMapper.class, (item, mapper) -> mapper.insertSelective(item));
                    newCompanyGuideInfo = ngiList.get(0);
                } catch (Exception e) {
                    // 需要回滚新建企业导入表
                    if (CollectionUtils.isNotEmpty(idList)) {
                        newCompanyGuideThreeWhilstInfoMapper.rollbackCompanyGuideThreeWhilstInfo(idList);
                        dao.rollNewCompanyGuideInfo(idList);
                    }
                    throw e;
                }
            }
        }
        CompanySuperviseModel companySuperviseModel = companyList.get(0);
        if (ObjectUtil.isNotNull(companySuperviseModel)){
            companySuperviseModel.setId(newCompanyGuideInfo.getId());
        }

		return companySuperviseModel;
    }


    private void addParameterValidation(List<CompanySuperviseModel> companyList,Boolean falg) {
        if (CollectionUtils.isEmpty(companyList)) {
            return;
        }
        for (CompanySuperviseModel companySuperviseModel : companyList) {
            if (StringUtils.isBlank(companySuperviseModel.getName())) {
                throw new ServiceException("企业名称为空！");
            }
            if (StringUtils.isBlank(companySuperviseModel.getUnifiedSocialCc()) || companySuperviseModel.getUnifiedSocialCc().length() != 18) {
                throw new ServiceException("统一信用代码格式不正确！");
            }
            if (StringUtils.isBlank(companySuperviseModel.getScale())) {
                throw new ServiceException("企业规模不能为空！");
            }
            if (ObjectUtil.isNull(companySuperviseModel.getIndustryCategory())) {
                throw new ServiceException("企业行业分类不能为空！");
            }
            if (ObjectUtil.isNull(companySuperviseModel.getRegisterType())) {
                throw new ServiceException("企业经济类型不能为空！");
            }
            if (ObjectUtil.isNull(companySuperviseModel.getAreaId())) {
                throw new ServiceException("企业工作场所行政区划不能为空！");
            }
            if (StringUtils.isBlank(companySuperviseModel.getWorkAddress())) {
                throw new ServiceException("企业工作场所详细地址不能为空！");
            }
            if (ObjectUtil.isNull(companySuperviseModel.getRegisterAddressRegionId())) {
                throw new ServiceException("企业注册地址行政区划不能为空！");
            }
            if (StringUtils.isBlank(companySuperviseModel.getRegisterAddress())) {
                throw new ServiceException("企业注册地址详细地址不能为空！");
            }
            String legalName = companySuperviseModel.getLegalName();
            String legalTel = companySuperviseModel.getLegalTel();
            String mainLeaderName = companySuperviseModel.getMainLeaderName();
            String mainLeaderTel = companySuperviseModel.getMainLeaderTel();
            String occManagerName = companySuperviseModel.getOccManagerName();
            String occManagerTel = companySuperviseModel.getOccManagerTel();
            if (StringUtils.isBlank(legalName)) {
                throw new ServiceException("企业法定代表人不能为空！");
            }
            if (StringUtils.isBlank(legalTel) || legalTel.length() != 11) {
                throw new ServiceException("企业法定代表人手机号格式不正确！");
            }
            if (StringUtils.isBlank(mainLeaderName)) {
                throw new ServiceException("企业主要负责人不能为空！");
            }
            if (StringUtils.isBlank(mainLeaderTel) || mainLeaderTel.length() != 11) {
                throw new ServiceException("企业主要负责人手机号格式不正确！");
            }
            if (StringUtils.isBlank(occManagerName)) {
                throw new ServiceException("企业职业卫生管理联系人不能为空！");
            }
            if (StringUtils.isBlank(occManagerTel) || occManagerTel.length() != 11) {
                throw new ServiceException("企业职业卫生管理联系人手机号格式不正确！");
            }
            Map<String, List<String>> phoneToNamesMap = new HashMap<>();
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
            for (Map.Entry<String, List<String>> entry : phoneToNamesMap.entrySet()) {
                List<String> names = entry.getValue();
                if (names.size() > 1) {
                    Set<String> uniqueNames = new HashSet<>(names);
                    if (uniqueNames.size() > 1) {
                        throw new ServiceException("冲突发现: 手机号 " + entry.getKey() + " 被不同姓名使用！");
                    }
                }
            }
            if (falg){
                //法人身份证信息
                SysParamModel byId = paramProvideService.getById(companySuperviseModel.getRegisterType());
                if (ObjectUtil.isNotNull(byId)&&("个体工商户".equals(byId.getParamValue())||"其他".equals(byId.getParamValue()))){
                    if (ObjectUtil.isNull(companySuperviseModel.getLegalCardType())||ObjectUtil.isNull(companySuperviseModel.getLegalCardId())){
                        throw new ServiceException("当经济类型为900-其他和400-个体工商户时，法人身份证信息不能为空！");
                    }
                }

                    if (ObjectUtil.isNull(companySuperviseModel.getSupervisionUnit())) {
                        throw new ServiceException("企业监督单位不能为空！");
                    }

                //是否非医用放射
                if (ObjectUtil.isNull(companySuperviseModel.getIsExistRadioactivity())) {
                    throw new ServiceException("是否非医用放射用人单位未确定！");
                }
                if (StringUtils.isBlank(companySuperviseModel.getProjectName())||ObjectUtil.isNull(companySuperviseModel.getProjectApprovalTime())){
                    throw new ServiceException("建设项目信息不能为空！");
                }

            }
            if (!falg){
                if (StringUtils.isBlank(companySuperviseModel.getFatherDept())) {
                    throw new ServiceException("企业上属单位不能为空！");
                }
            }

        }
    }

    @Transactional
    public void editNewCompany(NewCompanyInfoEditModel modifyModel) {
        Long newCompanyId = modifyModel.getNewCompanyId();
        Long loginUserId = modifyModel.getUpdatedBy();

        editParameterValidation(modifyModel);
        if (newCompanyId == null) {
            CompanySuperviseModel com = new CompanySuperviseModel();
            com.setName(modifyModel.getCompanyName());
            com.setUnifiedSocialCc(modifyModel.getUnifiedSocialCc());
            com.setScale(modifyModel.getScale());
            com.setIndustryCategory(modifyModel.getIndustryCategory());
            com.setFatherDept(modifyModel.getFatherDept());
            com.setRegisterType(modifyModel.getRegisterType());
            com.setAreaId(modifyModel.getAreaId());
            com.setWorkAddress(modifyModel.getWorkAddress());
            com.setRegisterAddress(modifyModel.getRegisterAddress());
            com.setRegisterAddressRegionId(modifyModel.getRegisterAddressRegionId());
            com.setLegalName(modifyModel.getLegalName());
            com.setLegalTel(modifyModel.getLegalTel());
            com.setMainLeaderName(modifyModel.getMainLeaderName());
            com.setMainLeaderTel(modifyModel.getMainLeaderTel());
            com.setOccManagerName(modifyModel.getOccManagerName());
            com.setOccManagerTel(modifyModel.getOccManagerTel());
            companyService.saveCompanyAndCompanySuperviseByOne(com,loginUserId);
        }else {
            CompanySuperviseModel model = companyService.getCompanyInfoById(newCompanyId);
            if (ObjectUtil.isNull(model)||ObjectUtil.isNull(model.getId())) {
                throw new ServiceException("新建企业不存在！");
            }
            Long cid =  model.getId();
            List<CompanySuperviseModel> comList = companyService.getOnlyCompanyByCid(Convert.toList(Long.class, cid));
            if (CollUtil.isEmpty(comList)) throw new ServiceException("企业不存在！");
            CompanySuperviseModel com = comList.get(0);
            //判断企业名称是否重复
            if (companyService.isHaveThisName(modifyModel.getCompanyName(),com.getId(),Boolean.TRUE)){
                throw new ServiceException("该企业名称已经存在");
            }
            // 判断当前新建企业是否处于跨区转移
            List<Integer> changeTypeList = ListUtil.toList(CompanyChangeTypeEnum.crossMigration.getCode(), CompanyChangeTypeEnum.intraMigration.getCode(), CompanyChangeTypeEnum.districtMigration.getCode());
            Example example = new Example(CompanyChangeInfoDetail.class);
            example.createCriteria()
                    .andEqualTo("isValid", Boolean.TRUE)
                    .andEqualTo("cid", cid)
                    .andIn("changeType", changeTypeList)
                    .andEqualTo("detailStatus", CompanyChangeDetailStatusEnum.PENDING_CONFIRMATION.getCode());
            List<CompanyChangeInfoDetail> detailList = changeInfoDetailService.getListByExample(example);
            if (CollUtil.isNotEmpty(detailList)) {
                throw new ServiceException(String.format("新建企业【%s】拟迁移，不可编辑！", com.getName()));
            }
            com.setName(modifyModel.getCompanyName());
            com.setUnifiedSocialCc(modifyModel.getUnifiedSocialCc());
            com.setScale(modifyModel.getScale());
            com.setIndustryCategory(modifyModel.getIndustryCategory());
            com.setFatherDept(modifyModel.getFatherDept());
            com.setRegisterType(modifyModel.getRegisterType());
            com.setAreaId(modifyModel.getAreaId());
            com.setWorkAddress(modifyModel.getWorkAddress());
            com.setRegisterAddress(modifyModel.getRegisterAddress());
            com.setRegisterAddressRegionId(modifyModel.getRegisterAddressRegionId());
            com.setLegalName(modifyModel.getLegalName());
            com.setLegalTel(modifyModel.getLegalTel());
            com.setMainLeaderName(modifyModel.getMainLeaderName());
            com.setMainLeaderTel(modifyModel.getMainLeaderTel());
            com.setOccManagerName(modifyModel.getOccManagerName());
            com.setOccManagerTel(modifyModel.getOccManagerTel());

            companyService.updateCompanyAndCompanySuperviseByOne(com,loginUserId);
        }
    }

    public CompanySuperviseModel companyInfoNoDesensitization(CompanySuperviseSearchModel searchParam) {

        String unifiedSocialCc = searchParam.getUnifiedSocialCc();
        if (StringUtils.isEmpty(unifiedSocialCc)) {
            throw new HealthException("统一信用代码不能为空");
        }
        String regex = "^(([0-9A-Za-z]{15})|([0-9A-Za-z]{18})|([0-9A-Za-z]{20}))$";
        if (!unifiedSocialCc.matches(regex)) {
            throw new HealthException("统一信用代码格式不正确");
        }
        Long cid = null;
        List<CompanySuperviseModel> companyList = dao.getZLWQCompanyInfoList(ListUtil.toList(unifiedSocialCc));
        if (CollUtil.isNotEmpty(companyList)) {
            List<CompanySuperviseModel> companySuperviseModels = companyList.stream().filter(c -> c.getIsRegulationVisible() != null && c.getIsRegulationVisible() == 1).collect(Collectors.toList());
            if (CollUtil.isNotEmpty(companySuperviseModels)) {
                throw new HealthException("该信用代码已存在于“浙里卫企”系统中，请核实要新增企业的信用代码！");
            }
            List<CompanySuperviseModel> collect = companyList.stream().filter(c -> c.getIsRegulationVisible() != null && c.getIsRegulationVisible() == 0).collect(Collectors.toList());
            cid = collect.get(0).getId();
        }

        String cacheKey = String.format("%s:%s:%s:", IRS_COMPANY_INFO_CACHE2, "getUnifiedSocialCc2", unifiedSocialCc);
        List<IrsMarketEntities> irsCompanyList;
        if (redisClient.hasKey(cacheKey)) {
            irsCompanyList = (List<IrsMarketEntities>) redisClient.get(cacheKey);
        } else {
            irsCompanyList = irsMarketEntitiesService.queryIrsMarketEntitiesByUnifiedSocialCc4irs(unifiedSocialCc);
            redisClient.set(cacheKey, irsCompanyList, IRS_CACHE_TIME);
        }

        CompanySuperviseModel companyInfo = new CompanySuperviseModel();
        if (CollUtil.isNotEmpty(irsCompanyList)) {
            IrsMarketEntities irsMarketEntities = irsCompanyList.get(0);
            companyInfo.setId(cid);
            companyInfo.setName(irsMarketEntities.getEntname());
            companyInfo.setUnifiedSocialCc(irsMarketEntities.getUniscid());
            // 设置区域: 注册地址行政区划
            Long oldAreaId = getSysRegionIdByOldRegionId(irsMarketEntities);
            companyInfo.setRegisterAddressRegionId(oldAreaId);
            AreaModel area = areaProvideService.getAreaById(companyInfo.getRegisterAddressRegionId());
            companyInfo.setRegisterAreaDetailId(companyInfo.getRegisterAddressRegionId());
            if (area != null) {
                companyInfo.setRegisterAreaId(area.getAreaId());
                companyInfo.setRegisterAreaName(area.getAreaName());
                companyInfo.setRegisterCityId(area.getCityId());
                companyInfo.setRegisterCityName(area.getCityName());
                companyInfo.setRegisterStreetId(area.getStreetId());
                companyInfo.setRegisterStreetName(area.getStreetName());
                companyInfo.setRegisterProvinceId(area.getProvinceId());
                companyInfo.setRegisterProvinceName(area.getProvinceName());
                companyInfo.setRegisterAreaLevel(area.getLevel());
            }
            // 设置行业分类
            IndustryModel industry = industryProvideService.getIndustryByName(irsMarketEntities.getIndustryco());
            if (industry != null) {
                companyInfo.setIndustryCategory(industry.getId());
                companyInfo.setIndustryCategoryName(irsMarketEntities.getIndustryco());
            }
            companyInfo.setRegisterAddress(irsMarketEntities.getDom());
            companyInfo.setWorkAddress(irsMarketEntities.getOploc());
        }else {
            companyInfo = companyService.getCompanyInfoById(searchParam.getId());
            if (ObjectUtil.isNull(companyInfo)){
                companyInfo = new CompanySuperviseModel();
            }
            AreaModel area = areaProvideService.getAreaById(companyInfo.getRegisterAddressRegionId());
            companyInfo.setRegisterAreaDetailId(companyInfo.getRegisterAddressRegionId());
            if (area != null) {
                companyInfo.setRegisterAreaId(area.getAreaId());
                companyInfo.setRegisterAreaName(area.getAreaName());
                companyInfo.setRegisterCityId(area.getCityId());
                companyInfo.setRegisterCityName(area.getCityName());
                companyInfo.setRegisterStreetId(area.getStreetId());
                companyInfo.setRegisterStreetName(area.getStreetName());
                companyInfo.setRegisterProvinceId(area.getProvinceId());
                companyInfo.setRegisterProvinceName(area.getProvinceName());
                companyInfo.setRegisterAreaLevel(area.getLevel());
            }



        }

        return companyInfo;
    }

    @Override
    public List<Long> getStagebyCids(List<Long> cidList, Byte step) {
        Example e = new Example(NewCompanyGuideInfo.class);
        Example.Criteria criteria = e.createCriteria();
        criteria.andIn("cid",cidList)
                .andEqualTo("step",step)
                .andEqualTo("isValid",true);
        List<NewCompanyGuideInfo> newCompanyGuideInfos = dao.selectByExample(e);
        if (CollectionUtils.isEmpty(newCompanyGuideInfos)) return Collections.emptyList();
        return newCompanyGuideInfos.stream().map(NewCompanyGuideInfo::getCid)
                .filter(i->ObjectUtil.isNotNull(i))
                .distinct()
                .collect(Collectors.toList());
    }


    private void editParameterValidation(NewCompanyInfoEditModel companySuperviseModel) {
        if (ObjectUtil.isNull(companySuperviseModel)) {
            return;
        }
            if (StringUtils.isBlank(companySuperviseModel.getCompanyName())) {
                throw new ServiceException("企业名称为空！");
            }
            if (StringUtils.isBlank(companySuperviseModel.getUnifiedSocialCc()) || companySuperviseModel.getUnifiedSocialCc().length() != 18) {
                throw new ServiceException("统一信用代码格式不正确！");
            }
            if (StringUtils.isBlank(companySuperviseModel.getScale())) {
                throw new ServiceException("企业规模不能为空！");
            }
            if (ObjectUtil.isNull(companySuperviseModel.getIndustryCategory())) {
                throw new ServiceException("企业行业分类不能为空！");
            }
            if (ObjectUtil.isNull(companySuperviseModel.getRegisterType())) {
                throw new ServiceException("企业经济类型不能为空！");
            }
            if (ObjectUtil.isNull(companySuperviseModel.getAreaId())) {
                throw new ServiceException("企业工作场所行政区划不能为空！");
            }
            if (StringUtils.isBlank(companySuperviseModel.getWorkAddress())) {
                throw new ServiceException("企业工作场所详细地址不能为空！");
            }
            if (ObjectUtil.isNull(companySuperviseModel.getRegisterAddressRegionId())) {
                throw new ServiceException("企业注册地址行政区划不能为空！");
            }
            if (StringUtils.isBlank(companySuperviseModel.getRegisterAddress())) {
                throw new ServiceException("企业注册地址详细地址不能为空！");
            }
            String legalName = companySuperviseModel.getLegalName();
            String legalTel = companySuperviseModel.getLegalTel();
            String mainLeaderName = companySuperviseModel.getMainLeaderName();
            String mainLeaderTel = companySuperviseModel.getMainLeaderTel();
            String occManagerName = companySuperviseModel.getOccManagerName();
            String occManagerTel = companySuperviseModel.getOccManagerTel();
            if (StringUtils.isBlank(legalName)) {
                throw new ServiceException("企业法定代表人不能为空！");
            }
            if (StringUtils.isBlank(legalTel) || legalTel.length() != 11) {
                throw new ServiceException("企业法定代表人手机号格式不正确！");
            }
            if (StringUtils.isBlank(mainLeaderName)) {
                throw new ServiceException("企业主要负责人不能为空！");
            }
            if (StringUtils.isBlank(mainLeaderTel) || mainLeaderTel.length() != 11) {
                throw new ServiceException("企业主要负责人手机号格式不正确！");
            }
            if (StringUtils.isBlank(occManagerName)) {
                throw new ServiceException("企业职业卫生管理联系人不能为空！");
            }
            if (StringUtils.isBlank(occManagerTel) || occManagerTel.length() != 11) {
                throw new ServiceException("企业职业卫生管理联系人手机号格式不正确！");
            }
            Map<String, List<String>> phoneToNamesMap = new HashMap<>();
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
            for (Map.Entry<String, List<String>> entry : phoneToNamesMap.entrySet()) {
                List<String> names = entry.getValue();
                if (names.size() > 1) {
                    Set<String> uniqueNames = new HashSet<>(names);
                    if (uniqueNames.size() > 1) {
                        throw new ServiceException("冲突发现: 手机号 " + entry.getKey() + " 被不同姓名使用！");
                    }
                }
            }

            if (StringUtils.isBlank(companySuperviseModel.getFatherDept())) {
                throw new ServiceException("企业上属单位不能为空！");
            }



    }

	@Generated
	public NewCompanyGuideInfoServiceImpl(final INewCompanyGuideChangeRecordService changeRecordService, final NewCompanyGuideChangeRecordMapper changeRecordMapper, final IAreaToOldService areaToOldService, final ICompanyChangeInfoDetailService changeInfoDetailService, final ISysUserThirdService sysUserThirdService) {
		this.changeRecordService = changeRecordService;
		this.changeRecordMapper = changeRecordMapper;
		this.areaToOldService = areaToOldService;
		this.changeInfoDetailService = changeInfoDetailService;
		this.sysUserThirdService = sysUserThirdService;
	}
}
