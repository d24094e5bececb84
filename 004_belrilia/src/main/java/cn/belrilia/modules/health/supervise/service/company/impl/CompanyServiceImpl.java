package cn.belrilia.modules.health.supervise.service.company.impl;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.health.supervise.dao.company.CompanyMapper;
import cn.belrilia.modules.health.supervise.dao.company.SuCompanyMapper;
import cn.belrilia.modules.health.supervise.entity.check.SupervisePhcPhysicalCheckCompanyInfo;
import cn.belrilia.modules.health.supervise.entity.company.CompanyIndusInfoCount;
import cn.belrilia.modules.health.supervise.entity.company.CompanyRisk;
import cn.belrilia.modules.health.supervise.entity.company.SuCompany;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckComp;
import cn.belrilia.modules.health.supervise.entity.trainPlan.TrainPlanCompanyInfo;
import cn.belrilia.modules.health.supervise.enums.company.CompanyRiskLevelEnum;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationUserService;
import cn.belrilia.modules.health.supervise.service.check.ISupervisePhcPhysicalCheckService;
import cn.belrilia.modules.health.supervise.service.company.ICompanyRiskService;
import cn.belrilia.modules.health.supervise.service.company.ICompanyService;
import cn.belrilia.modules.health.supervise.service.company.IThirdCompanyService;
import cn.belrilia.modules.health.supervise.service.evaluate.IThirdEvaluateService;
import cn.belrilia.modules.health.supervise.service.harmFactorDeclare.IDeclareInfoService;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IHcCheckPlanCompService;
import cn.belrilia.modules.health.supervise.service.sys.ISuperSysParamService;
import cn.belrilia.modules.health.supervise.service.sys.ISuperviseSysAreaService;
import cn.belrilia.modules.health.supervise.service.trainPlan.ISuperviseTrainPlanService;
import cn.belrilia.modules.health.supervise.vo.company.CompanyCollectListVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 描述 企业信息服务层实现
 *
 */
@Service("superviseCompanyServiceImpl")
@DubboService
@Transactional(readOnly = true)
public class CompanyServiceImpl extends BaseServiceImpl<CompanyMapper, Company> implements ICompanyService {

    @Autowired
    public CompanyMapper companyMapper;
    @Autowired
    public ISuperviseSysAreaService sysAreaService;
    @Autowired
    private ISuperSysParamService sysParamService;
    @DubboReference
    IThirdCompanyService thirdCompanyService;
    @DubboReference
    private IThirdEvaluateService thirdEvaluateService;
    @DubboReference
    private IHcCheckPlanCompService hcCheckPlanCompService;
    @DubboReference
    private ISuperviseTrainPlanService superviseTrainPlanService;
    @DubboReference
    private IDeclareInfoService declareInfoService;
    @DubboReference
    private ISupervisePhcPhysicalCheckService supervisePhcPhysicalCheckService;
    @Autowired
    public SuCompanyMapper suCompanyMapper;
    @Autowired
    private IOrganizationUserService organizationUserService;
    @DubboReference(version = "1.0.0")
    private ICompanyProvideBySuperviseService companyProvideBySuperviseService;

    @Autowired
    public ICompanyRiskService companyRiskService;

    /**
     * Loads the record through the data-centre provider and copies same-named properties into a
     * new Company. Returns null when the provider has no record for the id.
     */
    @Override
    public Company getById(Long id, boolean getBaseInfo) {
        CompanySuperviseModel baseInfoModel = companyProvideBySuperviseService.getCompanyInfoById(id);
        if (baseInfoModel != null) {
            Company company = new Company();
            BeanUtils.copyProperties(baseInfoModel, company);
            return company;
        }
        return null;
    }

    @Override
    public Company getById(Long id) {
        // A null id returns null without calling the remote company service.
        if (id == null) {
            return null;
        }
        return thirdCompanyService.getById(id);
    }

    /**
     * Collects ids in list order and keeps duplicates. Null or empty input yields
     * Collections.emptyList(), which is immutable, so callers must not add to the result.
     */
    private List<Long> getIds(List<Company> list) {
        if (list == null || list.isEmpty()) {
            return Collections.emptyList();
        }
        List<Long> idList = new ArrayList<>();
        for (Company c : list) {
            idList.add(c.getId());
        }
        return idList;
    }

    @Override
    public Company getCompanyByUnifiedSocialCc(String unifiedSocialCc) {
        // A blank code returns null without querying.
        if (StringUtils.isBlank(unifiedSocialCc)) {
            return null;
        }
        Example e = new Example(Company.class);
        // Only records marked valid can match.
        e.createCriteria().andEqualTo("unifiedSocialCc", unifiedSocialCc)
                .andEqualTo("isValid", Boolean.TRUE);
        return getOneByExample(e);
    }

    /**
     * 获取企业履职情况
     */
    @Override
    public Map<String, Object> collectCompanyInfo(Long cid) {
        // Each duty area gets a pair of keys, this-year and last-year. The year is read once, so
        // if thisYear is N every last-year call uses N - 1, even when a call runs across a year
        // boundary.
        Map<String, Object> data = new HashMap<>();
        int thisYear = DateUtils.getThisYear();
        //今年培训履职情况
        String thisYearTrainStr = superviseTrainPlanService.getTrainSummInfoByCidAndYear(cid, thisYear);
        //去年培训履职情况
        String lastYearTrainStr = superviseTrainPlanService.getTrainSummInfoByCidAndYear(cid, thisYear - 1);
        data.put("thisYearTrainStr", thisYearTrainStr);
        data.put("lastYearTrainStr", lastYearTrainStr);
        //今年危害申报履职情况
        String thisYearDecStr = declareInfoService.getDeclareSumInfoByCidAndYear(cid, thisYear);
        //去年危害申报履职情况
        String lastYearDecStr = declareInfoService.getDeclareSumInfoByCidAndYear(cid, thisYear - 1);
        data.put("thisYearDecStr", thisYearDecStr);
        data.put("lastYearDecStr", lastYearDecStr);
        //评价完成情况 今年，去年
        String thisYearEvaluateCountStr = thirdEvaluateService.collectFinishEvaluateStr(cid, thisYear);
        String lastYearEvaluateCountStr = thirdEvaluateService.collectFinishEvaluateStr(cid, thisYear - 1);
        data.put("thisYearEvaluateCountStr", thisYearEvaluateCountStr);
        data.put("lastYearEvaluateCountStr", lastYearEvaluateCountStr);
        //第三方完成情况 今年，去年
        String thisYearThirdTimeCountStr = thirdEvaluateService.collectFinishThirdTimeStr(cid, thisYear);
        String lastYearThirdTimeCountStr = thirdEvaluateService.collectFinishThirdTimeStr(cid, thisYear - 1);
        data.put("thisYearThirdTimeCountStr", thisYearThirdTimeCountStr);
        data.put("lastYearThirdTimeCountStr", lastYearThirdTimeCountStr);
        //查体统计 今年，去年
        String thisYearPhcCheckInfo = supervisePhcPhysicalCheckService.countYearCheckInfoResult(thisYear, cid);
        String lastYearPhcCheckInfo = supervisePhcPhysicalCheckService.countYearCheckInfoResult(thisYear - 1, cid);
        data.put("thisYearPhcCheckInfo", thisYearPhcCheckInfo);
        data.put("lastYearPhcCheckInfo", lastYearPhcCheckInfo);
        return data;
    }

    /**
     * Flattens five lists into one list tagged by source: 1 physical check, 2 hc check plan, 3
     * main-person training, 4 HSE training, 5 risk. Null or empty lists are skipped. Entries are
     * not merged, so one cid can appear once per source or more.
     */
    private List<CompanyCollectListVo> setUpData(List<SupervisePhcPhysicalCheckCompanyInfo> checkCompanyList,
                                                 List<HcCheckComp> hcCheckCompList,
                                                 List<TrainPlanCompanyInfo> expireMainCompanyList,
                                                 List<TrainPlanCompanyInfo> expireHseCompanyList,
                                                 List<CompanyRisk> cRiskList) {

        List<CompanyCollectListVo> companyCollectVoList = new ArrayList<>();
        if (checkCompanyList != null && !checkCompanyList.isEmpty()) {
            for (SupervisePhcPhysicalCheckCompanyInfo c : checkCompanyList) {
                CompanyCollectListVo cvo = new CompanyCollectListVo();
                cvo.setCid(c.getCid());
                cvo.setSource(1);
                cvo.setExpirationTime(c.getExpirationTime());
                companyCollectVoList.add(cvo);
            }
        }

        if (hcCheckCompList != null && !hcCheckCompList.isEmpty()) {
            for (HcCheckComp c : hcCheckCompList) {
                CompanyCollectListVo cvo = new CompanyCollectListVo();
                cvo.setCid(c.getCid());
                cvo.setSource(2);
                cvo.setExpirationTime(c.getExpiryTime());
                companyCollectVoList.add(cvo);
            }
        }

        if (expireMainCompanyList != null && !expireMainCompanyList.isEmpty()) {
            for (TrainPlanCompanyInfo c : expireMainCompanyList) {
                CompanyCollectListVo cvo = new CompanyCollectListVo();
                cvo.setCid(c.getCid());
                cvo.setSource(3);
                cvo.setExpirationTime(c.getExpirationTime());
                companyCollectVoList.add(cvo);
            }
        }

        if (expireHseCompanyList != null && !expireHseCompanyList.isEmpty()) {
            for (TrainPlanCompanyInfo c : expireHseCompanyList) {
                CompanyCollectListVo cvo = new CompanyCollectListVo();
                cvo.setCid(c.getCid());
                cvo.setSource(4);
                cvo.setExpirationTime(c.getExpirationTime());
                companyCollectVoList.add(cvo);
            }
        }

        if (cRiskList != null && !cRiskList.isEmpty()) {
            for (CompanyRisk c : cRiskList) {
                CompanyCollectListVo cvo = new CompanyCollectListVo();
                cvo.setCid(c.getCid());
                cvo.setSource(5);
                // Risk entries put their evaluation time in the expirationTime field.
                cvo.setExpirationTime(c.getEvaluateTime());
                companyCollectVoList.add(cvo);
            }
        }

        return companyCollectVoList;
    }

    @Override
    public int syncCompanyRiskLevel(Long belriliaCid, CompanyRiskLevelEnum companyRiskLevel) {
        // Returns the number of rows updated, or 0 without touching the database when either
        // argument is null.
        if (belriliaCid == null || companyRiskLevel == null) {
            return 0;
        }
        Example e = new Example(SuCompany.class);
        // Every valid SuCompany row with this belriliaCid is updated. The selective update writes
        // only the non-null risk classification.
        e.createCriteria().andEqualTo("belriliaCid", belriliaCid).andEqualTo("isValid", Boolean.TRUE);
        SuCompany result = new SuCompany();
        result.setOccupationalRiskClassify(companyRiskLevel.getValue());
        return suCompanyMapper.updateByExampleSelective(result, e);
    }

    /**
     * 统计区域下的单位数量
     *
     * @param areaId 区域id
     */
    @Override
    public int countCompanyNumByAreaId(Long areaId, Byte levle, Byte isOwnLevel) {
        // A null area returns 0 without a remote call. levle and isOwnLevel are passed through
        // unchanged and may be null.
        if (areaId == null) {
            return 0;
        }
        return thirdCompanyService.countCompanyNumByAreaId(areaId, levle, isOwnLevel);
    }

    @Override
    public List<CompanyIndusInfoCount> collectCompanyMajorIndu(Long areaId) {
        // areaId is forwarded without a null check.
        return thirdCompanyService.collectCompanyMajorInduGroup(areaId);
    }

    @Override
    public List<Long> getAllCompanyIdList() {
        return companyMapper.selectAllId();
    }

    /**
     * 拼接 当前区域名
     */
    @Override
    public String queryChooseMapSpliceAreaName(Long chooseMapAreaId) throws Exception {
        // A null or 0 area means the national level. A blank name from the mapper falls back to
        // the same "国家" label.
        if (chooseMapAreaId == null || chooseMapAreaId == 0L) {
            return "国家";
        }
        String chooseMapAreaName = suCompanyMapper.queryChooseMapSpliceAreaName(chooseMapAreaId);
        return org.apache.commons.lang3.StringUtils.isBlank(chooseMapAreaName) ? "国家" : chooseMapAreaName;
    }

}
