/*
 * Serves company records to other modules over Dubbo: it looks companies up by id, ids, name or
 * credit code, and saves or updates them from a base-info model after rejecting a duplicate name.
 * Batch updates of risk class, exposed-worker counts and supervision data are cut into chunks of
 * 1000 before being handed to the supervise service. When a company's region or business state
 * changes, the change is classified, and the company's pending proposed-change records are settled
 * as confirmed or returned. The only shared mutable state is a Caffeine cache that holds a single
 * map from credit code to company id.
 */
package cn.belrilia.modules.datacentre.provider;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.collection.ListUtil;
import cn.belrilia.modules.datacentre.dao.CompanyProposedChangeMapper;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.enums.StopStatusEnums;
import cn.belrilia.modules.datacentre.enums.StopTypeEnums;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.model.CompanyProposedChangeStatusForIdParam;
import cn.belrilia.modules.datacentre.model.CompanyProposedChangeVo;
import cn.belrilia.modules.datacentre.model.CompanySearchModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.datacentre.service.ICompanyService;
import cn.belrilia.modules.datacentre.service.ICompanySuperviseService;
import cn.belrilia.modules.datacentre.service.childtable.IAddData2ChildTableService;
import cn.belrilia.modules.datacentre.util.CompanyBaseInfoModelUtil;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.platform.model.AreaModel;

import com.github.benmanes.caffeine.cache.Cache;
import com.github.benmanes.caffeine.cache.Caffeine;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.belrilia.exception.ServiceException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@DubboService(version = "1.0.0")
public class CompanyProvideByHSEServiceImpl implements ICompanyProvideByHSEService, IAddData2ChildTableService {

    Logger logger = LoggerFactory.getLogger(getClass());

    //本地缓存，社会信用代码-企业ID对象三个小时失效
    private Cache<String, Map<String, Long>> commonCache = Caffeine.newBuilder()
            .expireAfterWrite(3, TimeUnit.HOURS)
            .maximumSize(Integer.MAX_VALUE)
            .build();

    @Autowired
    private ICompanyService companyService;

    @Autowired
    private ICompanySuperviseService superviseService;

    @Autowired
    private CompanyBaseInfoModelUtil companyBaseInfoModelUtil;
    
    @Autowired
    private ISysAreaProvideService sysAreaProvideService;

    @Autowired
    private ICompanyProposedChangeProviderService companyProposedChangeProviderService;

    @Autowired
    private CompanyProposedChangeMapper companyProposedChangeMapper;

    @Transactional
    public CompanyBaseInfoModel getCompanyById(Long id) {
        if (id == null) {
            return new CompanyBaseInfoModel();
        }
        Company company = companyService.getById(id);
        if (company != null) {
            return companyBaseInfoModelUtil.company2model(company);
        }
        return new CompanyBaseInfoModel();
    }

    /**
     * The ids are joined into one comma-separated string for the service, e.g. [3, 7, 9] becomes
     * "3,7,9"; an empty input or an empty result both give a new empty list.
     */
    public List<Company> getCompanyByIds(List<Long> ids) {
        if(CollectionUtils.isEmpty(ids)){
            return  new ArrayList<>();
        }
        String idsString = ids.stream().map(String :: valueOf).collect(Collectors.joining(","));
        List<Company> listByIds = companyService.getListByIds(idsString);
        if(CollectionUtil.isNotEmpty(listByIds)){
            return listByIds;
        }
        return new ArrayList<>();
    }

    @Transactional
    public String getCompanyNameById(Long id) {
        if (id == null) {
            return "";
        }
        Company company = companyService.getById(id);
        if (company != null) {
            return company.getName();
        }
        return "";
    }

    @Transactional(readOnly = false)
    public int updateOccType(Long cid, Integer occType) {
        Company company = new Company();
        company.setId(cid);
        company.setOccupationalRiskClassify(occType);
        return companyService.update(company);
    }

    /**
     * Each chunk of at most 1000 is a separate supervise-service call, e.g. 2500 models make calls
     * of 1000, 1000 and 500. The return value is 1 or 0 (whether there was any input), not a row
     * count.
     */
    public int batchUpdateOccType(List<CompanySuperviseModel> superviseModelList) {
        if (CollectionUtils.isNotEmpty(superviseModelList)) {
            List<List<CompanySuperviseModel>> superviseModelListList = ListUtil.partition(superviseModelList, 1000);
            for (List<CompanySuperviseModel> companySuperviseModels : superviseModelListList) {
                superviseService.batchUpdateOccType(companySuperviseModels);
            }
            return 1;
        }
        return 0;
    }

    public int batchUpdatePickupCount(List<CompanySuperviseModel> superviseModelList) {
        if (CollectionUtils.isNotEmpty(superviseModelList)) {
            logger.info("更新数据量：{}", superviseModelList.size());
            // The distinct company ids decide how much existing data is loaded. One id loads only
            // that company's counts; passing null loads counts for all companies, and that list is
            // shared by every chunk below.
            Set<Long> cidSet = superviseModelList.stream().map(CompanyBaseInfoModel::getId).collect(Collectors.toSet());
            List<CompanySuperviseModel> oldDbCompanySuperviseModels = null;
            //如果只是更新一个企业，就只查询这个企业的接害人数，用于更新企业数据
            if(cidSet.size() == 1){
                oldDbCompanySuperviseModels = companyService.listCompanyPickCount(cidSet);
            }else{
                oldDbCompanySuperviseModels = companyService.listCompanyPickCount(null);
            }

            // A failure in any batch is logged and rethrown, so the caller can tell that the
            // update failed.
            try {
                // The chunks run one after another. An exception in a later chunk leaves earlier
                // chunks already applied unless an enclosing transaction rolls them back.
                List<List<CompanySuperviseModel>> superviseModelListList = ListUtil.partition(superviseModelList, 1000);
                for (List<CompanySuperviseModel> companySuperviseModels : superviseModelListList) {
                    superviseService.batchUpdatePickupCount(companySuperviseModels, oldDbCompanySuperviseModels);
                }
            }catch (Exception e){
                logger.error("更新接害人数错误：",e);
                throw new RuntimeException("更新接害人数错误", e);
            }

            logger.info("更新企业表数据接害人数完成...");
            return 1;
        }
        return 0;
    }

    @Transactional(readOnly = false)
    public int batchUpdateSupervise(List<Long> cidSet) {
        if (CollectionUtils.isNotEmpty(cidSet)) {
            logger.info("更新数据量：{}", cidSet.size());
            int updater = handBatch(cidSet, (l) -> {
                superviseService.batchUpdateSupervise(new HashSet<>(l));
                return 1;
            });
            logger.info("更新企业表数据接害人数完成...");

            return updater;
        }
        return 0;
    }

    /**
     * Collects items into one reusable list and hands it to the function whenever it reaches 1000
     * items or the last index is reached, summing the returned values. For 2500 items the function
     * runs on 1000, 1000 and 500. An empty list never enters the loop and returns 0. The function
     * must not keep the list it receives, since it is cleared right after.
     */
    private int handBatch(List dataList, Function<List, Integer> consumer) {
        int pointsDataLimit = 1000;//限制条数
        int listSize = dataList.size();
        int maxSize = listSize - 1;

        int n = 0;
        List newList = new ArrayList();
        for (int i = 0; i < dataList.size(); i++) {
            newList.add(dataList.get(i));
            if (pointsDataLimit == newList.size() || i == maxSize) {// 满一批或者最后一条
                int count = consumer.apply(newList);
                n += count;
                newList.clear();
            }
        }

        return n;
    }

    @Transactional(readOnly = false)
    public CompanyBaseInfoModel saveOrUpdateCompany(CompanyBaseInfoModel companyModel, Long loginStaffId, Long cid) throws Exception {
        if(companyModel==null)throw new Exception("companyModel 不能为空");
        Company company=companyService.getById(companyModel.getCid());
        if(company==null){
            company=new Company();
        }
        company.setId(companyModel.getCid());
        company.setName(companyModel.getName());
        company.setShortName(companyModel.getShortName());
        company.setFatherDept(companyModel.getFatherDept());
        company.setSettingTime(companyModel.getSettingTime());
        company.setUnifiedSocialCc(companyModel.getUnifiedSocialCc());
        company.setCompanyContactTel(companyModel.getCompanyContactTel());
        company.setCompanyContactEmail(companyModel.getCompanyContactEmail());
        company.setCompanyContactFax(companyModel.getCompanyContactFax());
        company.setAreaId(companyModel.getAreaId());
        company.setRegisterAddress(companyModel.getRegisterAddress());
        company.setRegisterPost(companyModel.getRegisterPost());
        company.setCompanyPostalAdress(companyModel.getCompanyPostalAdress());
        company.setRegisterAddressRegionId(companyModel.getRegisterAddressRegionId());
        company.setWorkAddress(companyModel.getWorkAddress());
        company.setRegisterType(companyModel.getRegisterType());
        company.setIndustryCategory(companyModel.getIndustryCategory());
        company.setOccupationalRiskClassify(companyModel.getOccupationalRiskClassify());
        company.setStaffCount(companyModel.getStaffCount());
        company.setPickupCount(companyModel.getPickupCount());
        company.setMainOperaIncome(companyModel.getMainOperaIncome());
        company.setRegisterCapital(companyModel.getRegisterCapital());
        company.setOccManagerName(companyModel.getOccManagerName());
        company.setOccManagerTel(companyModel.getOccManagerTel());
        company.setMainLeaderName(companyModel.getMainLeaderName());
        company.setMainLeaderTel(companyModel.getMainLeaderTel());
        company.setScale(companyModel.getScale());
        company.setYearAssets(companyModel.getYearAssets());
        company.setTotalAssets(companyModel.getTotalAssets());
        company.setLegalName(companyModel.getLegalName());
        company.setLegalTel(companyModel.getLegalTel());
        company.setChemicalEmergencyPhone(companyModel.getChemicalEmergencyPhone());
        company.setOccLeaderSid(companyModel.getOccLeaderSid());
        company.setOccLeaderTel(companyModel.getOccLeaderTel());
        company.setSupervisionUnit(companyModel.getSupervisionUnit());
        company.setIsDecCurrentYear(companyModel.getIsDecCurrentYear());
        CompanySearchModel searchModel = new CompanySearchModel();
        //企业名称不可重复
        if (StringUtils.isNotBlank(company.getName()) ) {
            searchModel.setEqualsName(company.getName());
            searchModel.setCompanyType(company.getCompanyType());
            searchModel.setExcludeId(company.getId());
            List<Company> companyList = companyService.getCompanyList(searchModel);
            if (CollectionUtils.isNotEmpty(companyList)) {
                throw new ServiceException("已存在相同的企业名称");
            }
        }
        // A non-null id means update; otherwise the company is added as valid and the generated id
        // is written back into the model's cid, so the caller sees the new id.
        if (company.getId() != null) {
            companyService.update(company, loginStaffId);
        } else {
            company.setIsValid(true);
            Company dbc = companyService.add(company, loginStaffId);
            companyModel.setCid(dbc.getId());
        }
        return companyModel;
    }

    @Transactional(readOnly = false)
    public CompanyBaseInfoModel saveOrUpdateCompanyUpdateNull(CompanyBaseInfoModel companyModel, Long loginStaffId, Long cid) throws Exception {
        if(companyModel==null)throw new Exception("companyModel 不能为空");
        Company company=companyService.getById(companyModel.getCid());
        if(company==null){
            company=new Company();
        }
        company.setName(companyModel.getName());
        company.setFatherDept(companyModel.getFatherDept());
        company.setAreaId(companyModel.getAreaId());
        company.setRegisterAddressRegionId(companyModel.getRegisterAddressRegionId());
        company.setRegisterAddress(companyModel.getRegisterAddress());
        company.setWorkAddress(companyModel.getWorkAddress());
        company.setRegisterType(companyModel.getRegisterType());
        company.setIndustryCategory(companyModel.getIndustryCategory());
        company.setOccupationalRiskClassify(companyModel.getOccupationalRiskClassify());
        company.setStaffCount(companyModel.getStaffCount());
        company.setScale(companyModel.getScale());
        company.setLegalName(companyModel.getLegalName());
        company.setLegalTel(companyModel.getLegalTel());
        company.setMainLeaderName(companyModel.getMainLeaderName());
        company.setMainLeaderTel(companyModel.getMainLeaderTel());
        company.setOccManagerName(companyModel.getOccManagerName());
        company.setOccManagerTel(companyModel.getOccManagerTel());
        CompanySearchModel searchModel=new CompanySearchModel();
        //企业名称不可重复
        if(StringUtils.isNotBlank(company.getName())){
            searchModel.setEqualsName(company.getName());
            searchModel.setCompanyType(company.getCompanyType());
            searchModel.setExcludeId(company.getId());
            List<Company> companyList = companyService.getCompanyList(searchModel);
            if(CollectionUtils.isNotEmpty(companyList)){
                throw  new ServiceException("已存在相同的企业名称");
            }
        }
        if (company.getId() != null) {
            companyService.updateByPrimaryKey(company, loginStaffId);
        } else {
            company.setIsValid(true);
            Company dbc=companyService.add(company, loginStaffId);
            companyModel.setCid(dbc.getId());
        }
        return companyModel;
    }

    /**
     * Both overloads and the count method delegate to the supervise service without further
     * processing.
     */
    public List<CompanySuperviseModel> listSuperviseCompanyData() {
        return superviseService.listSuperviseCompanyData();
    }

    public Integer countSuperviseCompanyData() {
        return superviseService.countSuperviseCompanyData();
    }

    public List<CompanySuperviseModel> listSuperviseCompanyData(int page, int pageSize) {
        return superviseService.listSuperviseCompanyData(page, pageSize);
    }

    @Override
    public boolean enable() {
        return true;
    }

    @Override
    @Transactional(readOnly = false)
    public void addData(Map<String, String> company, Long loginStaffId) {
        logger.debug("Hse 子表添加数据.....");
    }

    /**
     * A name with no matching company gives an empty model rather than null.
     */
    public CompanyBaseInfoModel getByName(String name) {
        Company company = companyService.getCompanyByName(name);
        if (company != null) {
            return companyBaseInfoModelUtil.company2model(company);
        }
        return new CompanyBaseInfoModel();
    }

    @Transactional(readOnly = false)
    public void updateIndustryCategory(Long indusId, Long cid) {
        companyService.updateIndustryCategory(indusId, cid);
    }

    @Transactional(readOnly = false)
    public void updateCompanyBaseInfoModel(CompanyBaseInfoModel company, Long loginStaffId) {
        Company c = new Company();
        BeanUtils.copyProperties(company, c);
        if (company.getAreaDetailId() != null) {
            c.setAreaId(company.getAreaDetailId());
        }
        CompanySearchModel searchModel = new CompanySearchModel();
        //企业名称不可重复
        if (StringUtils.isNotBlank(c.getName())) {
            searchModel.setEqualsName(c.getName());
            // With an id present, the company excludes itself from the name check, and its company
            // type is taken from the stored record, not from the incoming model.
            if (company.getId() != null) {
                searchModel.setExcludeId(company.getId());
                Company baseInfoModel = companyService.getById(company.getId());
                if (baseInfoModel != null) {
                    searchModel.setCompanyType(baseInfoModel.getCompanyType());
                }
            }
            List<Company> companyList = companyService.getCompanyList(searchModel);
            if (CollectionUtils.isNotEmpty(companyList)) {
                throw new RuntimeException("已存在相同的企业名称");
            }
        }
        //判断是否已经有同样的代码
        if (StringUtils.isNotBlank(company.getUnifiedSocialCc())) {
            // The same search model is reused, so the excluded id and company type set above still
            // apply; the name criterion is replaced and the credit code is added.
            searchModel.setEqualsName("");
            searchModel.setUnifiedSocialCc(company.getUnifiedSocialCc());
            List<Company> dbcompanyListByCC = companyService.getCompanyList(searchModel);
            if (CollectionUtils.isNotEmpty(dbcompanyListByCC)) {
                // Other companies sharing the credit code push this record's sequence past theirs,
                // e.g. existing seqs 1 and 2 give 3. With no match, the seq copied from the model
                // is kept.
                Integer maxSeq = dbcompanyListByCC.stream().map(Company::getSeq).max(Integer::compare).orElse(0);
                c.setSeq(maxSeq + 1);
            }
        }
        companyService.update(c, loginStaffId);
    }

    /**
     * An empty or null code list returns null, not an empty list, so callers must check for null.
     */
    public List<CompanySuperviseModel> getNameCodeByCodes(List<String> codes) {
        if (CollectionUtils.isEmpty(codes)) {
            return null;
        }
        return superviseService.getNameCodeByCodes(codes);
    }

    /**
     * A blank code returns null without touching the cache or the database.
     */
    public Long getCidByCode(String code) {
        if (StringUtils.isBlank(code)) {
            return null;
        }
        String cacheKey="unifiedSocialCcCacheKey";
        Map<String, Long> codeMap = commonCache.getIfPresent(cacheKey);
        // The map is looked up by key, so a code cached with a null id is found here and returns
        // null until the entry expires.
        if(MapUtils.isNotEmpty(codeMap)&&codeMap.containsKey(code)){
            return codeMap.get(code);
        }
       if (codeMap == null) {
           // A synchronized map is created only when the cache entry is absent or has expired.
           // Otherwise the cached map is updated in place and put back, which also restarts its
           // expiry.
           codeMap = Collections.synchronizedMap(new HashMap<>());
       }
       Long cid= companyService.getCidByCode(code);
       codeMap.put(code,cid);
       commonCache.put(cacheKey,codeMap);
       return cid;
    }

    @Transactional
    public Byte regionChangeRemoveClueCard(CompanyBaseInfoModel preCompany, AreaModel postRegion, Long loginUserId) {
        //不变化
        if (Objects.equals(preCompany.getAreaDetailId(), postRegion.getId())) {
            return null;
        }
        // The old region is resolved from the company's area detail id so that its province, city,
        // district and street ids can be compared with the new region's.
        AreaModel preRegion = sysAreaProvideService.getAreaById(preCompany.getAreaDetailId());
        Long cid = preCompany.getId();
        Long beforeRegionId = preCompany.getAreaDetailId();
        Long afterRegionId = postRegion.getId();

        if (!Objects.equals(preRegion.getProvinceId(), postRegion.getProvinceId())) {
            return (byte) 1;
        }
        // E.g. same province but a different city: pending cross-city records are settled and 2 is
        // returned.
        if (!Objects.equals(preRegion.getCityId(), postRegion.getCityId())) {
            //跨市转页
            updateRegionProposedStatus(cid, beforeRegionId, afterRegionId, loginUserId, StopTypeEnums.CHANGECROSS);
            return (byte) 2;
        }
        if (!Objects.equals(preRegion.getAreaId(), postRegion.getAreaId())) {
            //跨区转页
            updateRegionProposedStatus(cid, beforeRegionId, afterRegionId, loginUserId, StopTypeEnums.CHANGEWITHIN);
            return (byte) 3;
        }
        if (!Objects.equals(preRegion.getStreetId(), postRegion.getStreetId())) {
            //区内转页
            updateRegionProposedStatus(cid, beforeRegionId, afterRegionId, loginUserId, StopTypeEnums.CHANGEDISTRICTWITHIN);
            return (byte) 4;
        }
        return null;
    }

    @Transactional
    public void updateRegionProposedStatus(Long cid, Long beforeRegionId, Long afterRegionId, Long loginUserId, StopTypeEnums stopType) {
        List<CompanyProposedChangeVo> changeList = companyProposedChangeMapper.getChangeEnterpriseList(List.of(cid), stopType.getCode());
        List<CompanyProposedChangeVo> confirmList = new ArrayList<>();
        List<CompanyProposedChangeVo> rejectList = new ArrayList<>();
        changeList.stream()
                // 只需要处理未处理的单据
                .filter(s -> Objects.equals(s.getStatus(), StopStatusEnums.PENDING_CONFIRMATION.getCode()))
                .forEach(changeVo -> {
                    boolean isSameChange = Objects.equals(beforeRegionId, changeVo.getBeforeAreaId())
                            && Objects.equals(afterRegionId, changeVo.getStopAreaId());
                    (isSameChange ? confirmList : rejectList).add(changeVo);
                });
        // 转页符合条件的，转页状态为已确认
        // 转页不符合条件的，转页状态为已退回
        doStatusChange(confirmList, rejectList, loginUserId);
    }

    @Transactional
    public void updateBusinessStateProposedStatus(Long cid, Integer beforeBusinessState, Integer afterBusinessState, Long loginUserId, StopTypeEnums stopType) {
        List<CompanyProposedChangeVo> changeList = companyProposedChangeMapper.getChangeEnterpriseList(List.of(cid), stopType.getCode());
        List<CompanyProposedChangeVo> confirmList = new ArrayList<>();
        List<CompanyProposedChangeVo> rejectList = new ArrayList<>();
        changeList.stream()
                // 只需要处理未处理的单据
                .filter(s -> Objects.equals(s.getStatus(), StopStatusEnums.PENDING_CONFIRMATION.getCode()))
                .forEach(changeVo -> {
                    boolean isSameChange = Objects.equals(beforeBusinessState, changeVo.getBeforeBusinessState())
                            && Objects.equals(afterBusinessState, changeVo.getStopBusinessState());
                    (isSameChange ? confirmList : rejectList).add(changeVo);
                });
        // 转页符合条件的，转页状态为已确认
        // 转页不符合条件的，转页状态为已退回
        doStatusChange(confirmList, rejectList, loginUserId);
    }

    /**
     * Issues at most two status updates, one per non-empty list, each carrying all of that list's
     * ids, the current time as confirm time and the acting user. Empty lists cause no call.
     */
    private void doStatusChange(List<CompanyProposedChangeVo> confirmList, List<CompanyProposedChangeVo> rejectList, Long loginUserId) {
        if (CollUtil.isNotEmpty(confirmList)) {
            List<Long> idList = confirmList.stream().map(CompanyProposedChangeVo::getId).toList();
            CompanyProposedChangeStatusForIdParam param = new CompanyProposedChangeStatusForIdParam();// NOSONAR
            param.setIdList(idList);
            param.setStatus(StopStatusEnums.CONFIRMED.getCode());
            param.setConfirmTime(LocalDateTime.now());
            param.setUserId(loginUserId);
            companyProposedChangeProviderService.updateStatusForId(param);
        }
        // Returned records get the same timestamp and user fields as confirmed ones; only the
        // status code differs.
        if (CollUtil.isNotEmpty(rejectList)) {
            List<Long> idList = rejectList.stream().map(CompanyProposedChangeVo::getId).toList();
            CompanyProposedChangeStatusForIdParam param = new CompanyProposedChangeStatusForIdParam();// NOSONAR
            param.setIdList(idList);
            param.setStatus(StopStatusEnums.RETURNED.getCode());
            param.setConfirmTime(LocalDateTime.now());
            param.setUserId(loginUserId);
            companyProposedChangeProviderService.updateStatusForId(param);
        }
    }
}
