/*
 * Serves staff occupational health check records over Dubbo: it batch-inserts check rows, staff
 * records and rectification items in pages of 1000, reads check results and turns stored codes
 * into readable labels, and re-links generated rectification items to the check rows they came
 * from. Read paths branch on a dataSource value: 2 goes through the third-party organisation
 * service, 3 through the external yszyb service, and null or 1 through this class's mapper
 * followed by dictionary lookups in settingDicValue. Methods without their own annotation run in
 * the class-wide read-only transaction, while the write methods declare readOnly = false.
 * changeGeneratedData also opens separate REQUIRES_NEW transactions per employer group when a
 * transaction manager is available.
 */
package cn.belrilia.modules.health.service.work.impl.check.checkV3221;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.IDCardUtil;
import cn.belrilia.common.util.PageUtil;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.framework.sensitive.utils.DesensitizationUtils;
import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmFactor;
import cn.belrilia.modules.datacentre.provider.system.riskFactors.IHarmFactorService;
import cn.belrilia.modules.health.bx.service.IBxYszybService;
import cn.belrilia.modules.health.dao.base.staff.StaffBasicInfoMapper;
import cn.belrilia.modules.health.dao.base.staff.StaffBasicWorkMapper;
import cn.belrilia.modules.health.dao.base.staff.StaffFieldChangeLogMapper;
import cn.belrilia.modules.health.dao.base.staff.StaffInfoMapper;
import cn.belrilia.modules.health.dao.base.staff.StaffWorkRoleMapper;
import cn.belrilia.modules.health.dao.work.check.checkV3221.PhcPhysicalCheckV3221Mapper;
import cn.belrilia.modules.health.dao.work.check.checkV3221.PhcPhysicalStaffCheckInfoMapper;
import cn.belrilia.modules.health.dao.work.reform.ReformItemBasicMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.base.disease.Disease;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicWork;
import cn.belrilia.modules.health.entity.base.staff.StaffFieldChangeLog;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheck;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckData;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckDataResult;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckSearchVo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckV3221;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.noEnvo.PhcPhysicalStaffCheckInfoNoEn;
import cn.belrilia.modules.health.entity.work.check.earliestCheckModel;
import cn.belrilia.modules.health.entity.work.reform.ReformItemAcceptanceRecord;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;
import cn.belrilia.modules.health.enums.reform.ReformSourceLiteEnum;
import cn.belrilia.modules.health.enums.staff.StaffFieldChangeEnum;
import cn.belrilia.modules.health.enums.staff.StaffWorkStatusEnum;
import cn.belrilia.modules.health.model.phyphcCheck.AddCheckStaffModel;
import cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicWorkService;
import cn.belrilia.modules.health.service.base.staff.IStaffFieldChangeLogService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffWorkRoleService;
import cn.belrilia.modules.health.service.base.workinfo.IWorkRoleInfoService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckDataResultService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckDataService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckService;
import cn.belrilia.modules.health.service.work.check.checkV3221.IPhcPhysicalCheckV3221OrgService;
import cn.belrilia.modules.health.service.work.check.checkV3221.IPhcPhysicalStaffCheckInfoService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicNewService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.supervise.entity.check.project.CheckDataInfo;
import cn.belrilia.modules.health.supervise.entity.check.project.PageCheckDataParam;
import cn.belrilia.modules.health.supervise.service.disease.IDiseaseThirdService;
import cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrganizationService;
import cn.belrilia.modules.health.thirdOrganization.util.StringUtil;
import cn.belrilia.services.wanda.api.entity.WandaDictValue;
import cn.belrilia.services.wanda.api.entity.WandaHcRItems;
import cn.belrilia.services.wanda.api.entity.WandaHealthCard;
import cn.belrilia.services.wanda.api.service.IWandaDictionaryService;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.DefaultTransactionDefinition;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class PhcPhysicalStaffCheckInfoServiceImpl extends BaseServiceImpl<PhcPhysicalStaffCheckInfoMapper, PhcPhysicalStaffCheckInfo> implements IPhcPhysicalStaffCheckInfoService {
    /**
     * Remote dictionary source. settingDicValue, changeGeneratedData and getStaffCheckListPage
     * read cached code-to-label maps from it, keyed by numeric dictionary codes.
     */
    @DubboReference
    private IWandaDictionaryService dictionaryService;
    @Autowired
    private IStaffInfoService staffInfoService;

    @Autowired
    private IStaffBasicInfoService staffBasicInfoService;
    @Autowired
    private IStaffBasicWorkService staffBasicWorkService;
    @Autowired
    private IStaffWorkRoleService staffWorkRoleService;
    @Autowired
    private IWorkRoleInfoService workRoleInfoService;
    @Autowired
    private IPhcPhysicalCheckService phcPhysicalCheckService;
    @Autowired
    private IPhcPhysicalCheckDataService phcPhysicalCheckDataService;
    @Autowired
    private IPhcPhysicalCheckDataResultService phcPhysicalCheckDataResultService;
    @Autowired
    private ICompanyOrganizationService companyOrganizationService;
    @Autowired
    private PhcPhysicalCheckV3221Mapper phcPhysicalCheckV3221Mapper;
    @Autowired
    private IReformItemBasicService reformItemBasicService;
    @Autowired
    private IStaffFieldChangeLogService staffFieldChangeLogService;
    @DubboReference
    private IBxYszybService yszybService;
    /**
     * Used only to count earlier outsourcing-status change logs for a staff member, which decides
     * whether check data may overwrite the outsider fields in batchInsertStaffInfo.
     */
    @Autowired
    private StaffFieldChangeLogMapper staffFieldChangeLogMapper;

    /**
     * Optional bean. When it is absent, changeGeneratedData skips its own REQUIRES_NEW
     * transactions, and its updates run in the transaction that surrounds the method.
     */
    @Autowired(required = false)
    DataSourceTransactionManager transactionManager;
    /**
     * Resolves harm factor ids and codes to names. It is used for organisation-sourced records and
     * for pageCheckData.
     */
    @DubboReference(version = "1.0.0")
    IHarmFactorService harmFactorService;
    @DubboReference
    IDiseaseThirdService diseaseThirdService;
    /**
     * Injected as a lazy proxy, so the organisation service is resolved on its first call rather
     * than when this bean is created. loadOrgData and getStaffCheckInfoById reach organisation
     * data only through this proxy.
     */
    @Autowired
    @Lazy
    IPhcPhysicalCheckV3221OrgService phcPhysicalCheckV3221OrgService;

    @Autowired
    IReformItemBasicNewService reformItemBasicNewService;
    @DubboReference
    private IThirdOrganizationService thirdOrganizationService;

    /**
     * Inserts in pages of 1000 rows so that each batch statement stays bounded. For example, 2500
     * rows give ceil(2.5) = 3 pages of 1000, 1000 and 500 rows. A null or empty list returns
     * before anything reaches the database.
     */
    @Override
    @Transactional(readOnly = false)
    public void batchInsertStaffCheckInfo(List<PhcPhysicalStaffCheckInfo> staffCheckInfoList) {
        if (CollectionUtils.isEmpty(staffCheckInfoList)) {
            return;
        }

        int pageSize = 1000;
        int page = (int) Math.ceil(staffCheckInfoList.size() * 1.0 / pageSize);

        for (int i = 0; i < page; i++) {
            // Each page streams the list again from the start and skips i * 1000 elements. The
            // order of insertion therefore follows the order of the input list.
            List<PhcPhysicalStaffCheckInfo> subList = staffCheckInfoList.stream().skip(i * pageSize).limit(pageSize).collect(Collectors.toList());
            dao.batchInsertStaffCheckInfo(subList);
        }
    }

    @Override
    public List<PhcPhysicalStaffCheckInfo> getStaffCheckInfoListByCheckId(Long id) {
        // A null check id returns a new empty mutable list and runs no query.
        if (id == null) {
            return new ArrayList<>();
        }
        Example example = new Example(PhcPhysicalStaffCheckInfo.class);
        example.createCriteria()
                .andEqualTo("isValid", true)
                .andEqualTo("sourceId", id);
        return getListByExample(example);
    }

    /**
     * 通过体检Id,社会统一信用码  查询部分体检信息  网页端数据权限
     *
     * @param searchVo
     * @param isSearchThirdMatch 是否查询第三方匹配数据 1、是  非1、否
     * @return
     */
    @Override
    public List<PhcPhysicalStaffCheckInfo> getStaffCheckInfoListByCheck(PhcPhysicalCheckSearchVo searchVo, Integer isSearchThirdMatch) {
        if (searchVo == null) {
            return new ArrayList<>();
        }

        // Company rows are limited to valid rows of this check whose credit code equals the search
        // object's unified social credit code. This limit enforces the data permission for the web
        // view.
        Example example = new Example(PhcPhysicalStaffCheckInfo.class);
        example.createCriteria()
                .andEqualTo("isValid", true)
                .andEqualTo("sourceId", searchVo.getId())
                .andEqualTo("creditCode", searchVo.getUnifiedSocialCc());

        List<PhcPhysicalStaffCheckInfo> companyPhyList = this.getListByExample(example);
        // 获取第三方匹配 职业健康检查结果
        // 数据权限控制,只显示附带社会信用码关联数据
        List<PhcPhysicalStaffCheckInfo> matchPhyList = Objects.equals(isSearchThirdMatch, 1) ? phcPhysicalCheckV3221Mapper.getListAssociationMatchById(searchVo.getId()) : null;
        // Third-party matched rows are fetched only when the flag is exactly 1. A null flag or any
        // other value skips them, and an empty match result is treated the same as no match.
        boolean noMatch = matchPhyList == null || matchPhyList.isEmpty();
        if (noMatch) {
            return companyPhyList;
        }
        // Matched rows come first and the company's own rows are appended to them, so the list
        // returned is the mapper's list rather than companyPhyList. Rows that appear in both
        // sources are not deduplicated.
        matchPhyList.addAll(companyPhyList);
        return matchPhyList;
    }

    /**
     * Pages one check's staff results. The check's dataSource chooses the loader: 2 reads
     * organisation data, and any other value reads local data. startPage is called before the
     * loader, so the first MyBatis query run on this thread inside the loader is the one limited
     * and counted. The Page then carries the total and page numbers, and its list is replaced with
     * the loader's post-processed rows.
     */
    public PageInfo<PhcPhysicalStaffCheckInfo> getPhcPhysicalResult(JqGridParam param, PhcPhysicalCheckSearchVo searchVo, Integer isSearchThirdMatch) {
        // Without a check id, an empty page is returned and nothing is queried.
        if (searchVo.getId() == null) {
            return new PageInfo<>();
        }
        PhcPhysicalCheckV3221 check = phcPhysicalCheckV3221Mapper.getByid(searchVo.getId());
        List<PhcPhysicalStaffCheckInfo> list = new ArrayList<>();
        Page<PhcPhysicalStaffCheckInfo> paged = PageHelper.startPage(param.getPage(), param.getRows());
        if (check.getDataSource() == 2) {
            //第三方组织数据获取逻辑
            list = loadOrgData(searchVo);
        } else {
            list = loadWandaData(searchVo, isSearchThirdMatch);
        }
        PageInfo<PhcPhysicalStaffCheckInfo> page = new PageInfo<>(paged);
        page.setList(list);
        return page;
    }

    /**
     * Maps organisation staff models onto the check-info type by copying properties with matching
     * names. It then fills the fields whose names differ: the check result code becomes the
     * conclusion name, the check-staff id becomes the id, and the recheck item becomes itemId. The
     * search conclusion must be non-null, because toString is called on it before the service
     * call.
     */
    private List<PhcPhysicalStaffCheckInfo> loadOrgData(PhcPhysicalCheckSearchVo searchVo) {
        List<AddCheckStaffModel> list = phcPhysicalCheckV3221OrgService.checkStaffList(searchVo.getId(), searchVo.getConclusion().toString(), searchVo.getKeyword());
        List<PhcPhysicalStaffCheckInfo> collect = list.stream().map(item -> {
            PhcPhysicalStaffCheckInfo phcPhysicalStaffCheckInfo = new PhcPhysicalStaffCheckInfo();
            BeanUtils.copyProperties(item, phcPhysicalStaffCheckInfo);
            phcPhysicalStaffCheckInfo.setConclusionName(item.getCheckResultCode());
            phcPhysicalStaffCheckInfo.setId(item.getCheckStaffId());
            phcPhysicalStaffCheckInfo.setItemId(item.getFcItem());
            return phcPhysicalStaffCheckInfo;
        }).collect(Collectors.toList());
        return collect;
    }

    /**
     * Reads local results, resolves their dictionary labels, and sets each row's writeDate from
     * the health card whose sourceId equals the row's cardId. Matched third-party rows, when they
     * are requested and present, also get labels but no writeDate. They are returned first, with
     * the local rows appended after them.
     */
    private List<PhcPhysicalStaffCheckInfo> loadWandaData(PhcPhysicalCheckSearchVo searchVo, Integer isSearchThirdMatch) {
        // 获取体检 证书 结果
        List<PhcPhysicalStaffCheckInfo> companyPhyList = dao.getPhcPhysicalResult(searchVo);
        // 获取第三方匹配 职业健康检查结果
        List<PhcPhysicalStaffCheckInfo> matchPhyList = Objects.equals(isSearchThirdMatch, 1) ? dao.getPhyAssociationMatchResult(searchVo) : null;
        // Computed before either list is processed. An empty local list still lets matched rows
        // through unchanged in count.
        boolean noMatch = matchPhyList == null || matchPhyList.isEmpty();
        if (CollectionUtils.isNotEmpty(companyPhyList)) {
            settingDicValue(companyPhyList);
            // Card ids are collected for one batched health-card query rather than one query per
            // row.
            List<String> cardIds = companyPhyList.stream()
                    .map(PhcPhysicalStaffCheckInfo::getCardId)
                    .collect(Collectors.toList());

            // 从WandaHealthCard表获取体检日期
            Map<String, String> writeDateMap = getWriteDatesFromWandaHealthCard(cardIds);
            for (PhcPhysicalStaffCheckInfo staff : companyPhyList) {
                // Rows whose cardId has no health card receive null here, which overwrites any
                // writeDate the mapper set.
                String writeDate = writeDateMap.get(staff.getCardId());
                staff.setWriteDate(writeDate); // 可以直接使用YYYY-MM-DD格式
            }
        }
        if (noMatch) {
            return companyPhyList;
        }
        settingDicValue(matchPhyList);
        matchPhyList.addAll(companyPhyList);
        return matchPhyList;
    }

    /**
     * 结果(危害因素、周期项目、复查项目)赋值真实内容
     *
     * @param list
     */
    public List<PhcPhysicalStaffCheckInfo> settingDicValue(List<PhcPhysicalStaffCheckInfo> list) {
        // Maps risk factor codes to dictionary entries. The next line adds code "11" with the dust
        // label, so the hazard lookups below resolve code 11 even though the cached data does not
        // supply it.
        Map<String, WandaDictValue> allWandRiskFactors = dictionaryService.getAllWandRiskFactorByCache();

        allWandRiskFactors.put("11", new WandaDictValue().setId(11L).setValueLabel("粉尘"));

        // Dictionary maps by code: 9 holds job names, 10 holds check item names, 19 holds
        // conclusion names, and 21 backs ysjzbMap, which is used for sptId labels.
        Map<String, String> jobMap = dictionaryService.getDictValueByCodeCache(9L);
        Map<String, String> itemMap = dictionaryService.getDictValueByCodeCache(10L);
        dictionaryService.getDictValueByCodeCache(20L);
        Map<String, String> ysjzbMap = dictionaryService.getDictValueByCodeCache(21L);
        Map<String, String> conclusionMap = dictionaryService.getDictValueByCodeCache(19L);
        // Codes for "other" hazards. These codes are skipped in the dictionary lookup, and the
        // free-text names in contactOtherHazardName stand in for them.
        List<String> otherHazardCode = Arrays.asList("16", "11999", "12999", "13999", "14999", "15999");
        for (PhcPhysicalStaffCheckInfo checkInfo : list) {
            // Null entries in the list are skipped and left as they are.
            if (checkInfo == null) {
                continue;
            }
            String conclusionName = conclusionMap.get(checkInfo.getConclusion());
            checkInfo.setConclusionName(conclusionName);
            List<String> hazardNameList = new ArrayList<>();
            // Hazard names are built from codes first and free text second. For example,
            // contactHazardCode "11,16" with contactOtherHazardName "X" gives the dust label for
            // 11, skips 16 as an "other" code, and then appends "X". Codes missing from the map
            // are dropped silently. Repeats are removed with their first position kept, and the
            // names are joined with commas into contactHazardName.
            String contactHazardCode = checkInfo.getContactHazardCode();
            String contactOtherHazardName = checkInfo.getContactOtherHazardName();
            if (StringUtils.isNotEmpty(contactHazardCode)) {
                String[] contactHazardCodeArr = contactHazardCode.split(",");
                for (String code : contactHazardCodeArr) {
                    if (!otherHazardCode.contains(code)) {
                        WandaDictValue dictValue = allWandRiskFactors.get(code);
                        if (dictValue != null) {
                            String value = dictValue.getValueLabel();
                            hazardNameList.add(value);
                        }
                    }
                }
            }
            // 添加其他危害因素名称到列表
            if (StringUtils.isNotEmpty(contactOtherHazardName)) {
                String[] contactOtherHazardNameArr = contactOtherHazardName.split(",");
                hazardNameList.addAll(Arrays.asList(contactOtherHazardNameArr));
            }
            // 去重
            hazardNameList = hazardNameList.stream().distinct().collect(Collectors.toList());

            // 设置聚合后的结果
            checkInfo.setContactHazardName(StringUtils.join(hazardNameList, ","));
            // 第一方数据  数据来源 dataSource  1 2
            if (checkInfo.getDataSource() == null || checkInfo.getDataSource() == 1) {
                // Objects.toString maps a null conclusion to "", which matches no case, so such
                // rows keep their fields. Case "3" relabels sptId, case "4" relabels cotId, and
                // case "2" builds itemId.
                switch (Objects.toString(checkInfo.getConclusion(), "")) {
                    case "3": {
                        // sptId holds either a single code or several codes, each followed by ";".
                        // A value without a trailing ";" is looked up as one whole code. For
                        // example, "a;b;" splits into "a" and "b" and becomes label(a) + ";" +
                        // label(b) + ";", with the trailing separator kept.
                        String sptId = checkInfo.getSptId();
                        StringBuilder sptStr = new StringBuilder();
                        if (StringUtil.isEmpty(sptId) || !sptId.endsWith(";")) {
                            checkInfo.setSptId(ysjzbMap.get(sptId));
                            break;
                        }
                        String[] split = sptId.split(";");
                        for (String s : split) {
                            sptStr.append(ysjzbMap.get(s)).append(";");
                        }
                        checkInfo.setSptId(sptStr.toString());
                        break;
                    }
                    case "4": {
                        // Comma-separated hazard codes become labels, each followed by a comma.
                        // For example, "11,12" gives the dust label, a comma, the label for 12 and
                        // a comma, and unknown codes are skipped. A single code is looked up
                        // directly, and cotId is left unchanged when that code is unknown.
                        String hazardCode = checkInfo.getHazardCode();
                        StringBuilder cotStr = new StringBuilder();
                        // 第一步：检查 hazardCode 是否包含逗号
                        if (!StringUtil.isEmpty(hazardCode) && hazardCode.contains(",")) {
                            // 若包含逗号，以逗号为分隔符把 hazardCode 拆分为数组
                            String[] split = hazardCode.split(",");
                            for (String s : split) {
                                WandaDictValue wandaDictValue = allWandRiskFactors.get(s);
                                if (wandaDictValue != null) {
                                    cotStr.append(wandaDictValue.getValueLabel()).append(",");
                                }
                            }
                            checkInfo.setCotId(cotStr.toString());
                            break;
                        }
                        // 若不包含逗号，直接从 allWandRiskFactors 中获取对应的值
                        WandaDictValue wandaDictValue = allWandRiskFactors.get(hazardCode);
                        if (wandaDictValue != null) {
                            String valueLabel = wandaDictValue.getValueLabel();
                            checkInfo.setCotId(valueLabel);
                        }
                        break;
                    }
                    case "2": {
                        // Recheck items come from a separate mapper query for each row with this
                        // conclusion. Id "90001" contributes its free-text otherItemName, other
                        // ids contribute their item dictionary name, and ids not in the dictionary
                        // contribute nothing. The trailing comma is cut, so "A,B," becomes "A,B".
                        // When no names were collected, itemId keeps its previous value.
                        List<WandaHcRItems> hcRItemsList = getXfcItem(checkInfo);
                        StringBuilder builder = new StringBuilder();
                        for (WandaHcRItems hcRItems : hcRItemsList) {
                            String repeatItemId = hcRItems.getRepeatItemId();
                            if ("90001".equals(repeatItemId)) {
                                // 其他项
                                builder.append(hcRItems.getOtherItemName()).append(",");
                                continue;
                            }
                            String itemName = itemMap.get(repeatItemId);
                            if (StringUtils.isNotEmpty(itemName)) {
                                builder.append(itemName).append(",");
                            }
                        }
                        if (StringUtils.isNotEmpty(builder.toString())) {
                            checkInfo.setItemId(builder.substring(0, builder.length() - 1));
                        }
                        break;
                    }
                }
            }
            // 非其他岗位且未填写岗位名称时，从jobMap中取岗位名称
            if (!"99-9999".equals(checkInfo.getJobCode()) && StringUtil.isEmpty(checkInfo.getOtherJobName())) {
                // For any job code other than 99-9999, a blank otherJobName is filled from the job
                // dictionary. Afterwards jobCode is overwritten with otherJobName, so callers see
                // a display name in jobCode, not a code. For 99-9999 with a blank free-text name,
                // jobCode becomes that blank value.
                String workName = jobMap.get(checkInfo.getJobCode());

                checkInfo.setOtherJobName(workName);
            }
            // 设置jobCode为岗位名称
            checkInfo.setJobCode(checkInfo.getOtherJobName());

        }
        // Returns the same list that was passed in, with its rows changed in place.
        return list;
    }

    /**
     * One mapper call per row with conclusion "2", made from the relabelling loop in
     * settingDicValue.
     */
    public List<WandaHcRItems> getXfcItem(PhcPhysicalStaffCheckInfo checkInfo) {
        return dao.getXfcItem(checkInfo);
    }

    /**
     * Loads one valid row by id and conclusion and resolves its labels. When there is no id or no
     * matching row, a new empty object is returned instead of null.
     */
    public PhcPhysicalStaffCheckInfo getPhcPhysicalResultView(PhcPhysicalCheckSearchVo searchVo) {
        PhcPhysicalStaffCheckInfo checkInfo = new PhcPhysicalStaffCheckInfo();

        if (searchVo.getId() == null) {
            return checkInfo;
        }

        Example example = new Example(PhcPhysicalStaffCheckInfo.class);
        example.createCriteria()
                .andEqualTo("id", searchVo.getId())
                .andEqualTo("isValid", true)
                .andEqualTo("conclusion", searchVo.getConclusion());
        List<PhcPhysicalStaffCheckInfo> list = getListByExample(example);

        if (CollectionUtils.isNotEmpty(list)) {
            settingDicValue(list);
            checkInfo = list.get(0);
        }

        return checkInfo;
    }

    /**
     * Fetches one staff result for a detail view and masks its sensitive fields before returning
     * it. Source 3 goes to the external yszyb service. Otherwise the check is found by cardId, or
     * by checkStaffId when cardId is empty or the literal "undefined", and the check's dataSource
     * then chooses organisation data (2) or the local mapper. A null cardId returns an empty
     * object, but missing data on the later paths returns null, so callers must handle both.
     */
    public PhcPhysicalStaffCheckInfo getStaffCheckInfoById(PhcPhysicalCheckSearchVo searchVo) {
        //获取第三方的 检测信息
        if (searchVo.getCardId() == null) {
            return new PhcPhysicalStaffCheckInfo();
        }
        if (searchVo.getDataSource() != null && searchVo.getDataSource() == 3) {
            //第三方的数据
            List<PhcPhysicalStaffCheckInfo> list = yszybService.getYszybByCid(searchVo);
            // No external rows returns null. Otherwise only the first row is used, after age,
            // birthday and sex are derived from its ID number.
            if (CollectionUtils.isEmpty(list) || list.size() < 1) {
                return null;
            }
            settingIdCardInfo(list);

            PhcPhysicalStaffCheckInfo checkInfo = list.get(0);

            //脱敏
            DesensitizationUtils.setDesensitizationFieldFromObject(checkInfo);
            return checkInfo;
        }
        PhcPhysicalCheckV3221 check;
        // The literal text "undefined", in any letter case, is treated like an empty card id, and
        // the check is then looked up through the check-staff id.
        if (StringUtils.isNotEmpty(searchVo.getCardId()) && !searchVo.getCardId().equalsIgnoreCase("undefined")) {
            check = phcPhysicalCheckV3221Mapper.getByCardId(searchVo.getCardId());
        } else {
            check = phcPhysicalCheckV3221Mapper.getByCheckStaffId(searchVo.getCheckStaffId());
        }
        if (check == null) {
            return null;
        }

        List<PhcPhysicalStaffCheckInfo> list = new ArrayList<>();
        if (check.getDataSource() == 2) {
            //第三方组织数据获取逻辑
            AddCheckStaffModel checkStaff = phcPhysicalCheckV3221OrgService.getCheckStaff(searchVo.getCheckStaffId());
            // Organisation branch: the record is fetched by checkStaffId, not by cardId. Harm
            // factor codes become names through the harm factor service, and the recheck item is
            // copied into itemId.
            PhcPhysicalStaffCheckInfo phcPhysicalStaffCheckInfo = new PhcPhysicalStaffCheckInfo();
            BeanUtils.copyProperties(checkStaff, phcPhysicalStaffCheckInfo);
            phcPhysicalStaffCheckInfo.setConclusionName(checkStaff.getCheckResultCode());
            phcPhysicalStaffCheckInfo.setIdcardCode(checkStaff.getIdCardCode());

            String contactHazardCodeStr = harmFactorService.getHarmNames(checkStaff.getContactHazardCode());
            phcPhysicalStaffCheckInfo.setContactHazardName(contactHazardCodeStr);
            phcPhysicalStaffCheckInfo.setItemId(checkStaff.getFcItem());

            // 特殊职业禁忌症补充
            if (StringUtils.isNotBlank(checkStaff.getCotId())) {
                // Contraindication ids are resolved to harm factors, whose Chinese names are
                // joined with commas into cotId.
                List<HarmFactor> cotHarm = harmFactorService.getHarmByIds(checkStaff.getCotId());
                phcPhysicalStaffCheckInfo.setCotId((cotHarm.stream()
                        .map(HarmFactor::getNameCh)
                        .collect(Collectors.joining(","))));
            }
            if (StringUtils.isNotBlank(checkStaff.getSptId())) {
                //  添加疑似
                List<Disease> l = diseaseThirdService.listDiseases(Integer.parseInt(checkStaff.getSptId()));
                // sptId must hold a single integer disease id, because it is passed through
                // Integer.parseInt. Each returned disease name is prefixed with the suspected
                // marker, and the names are joined with commas.
                phcPhysicalStaffCheckInfo.setSptId(l.stream()
                        .map(i -> "疑似" + i.getDiseaseName())
                        .collect(Collectors.joining(",")));
            }
            DesensitizationUtils.setDesensitizationFieldFromObject(phcPhysicalStaffCheckInfo);
            return phcPhysicalStaffCheckInfo;
        }

        PhcPhysicalStaffCheckInfo checkInfo = dao.getStaffCheckInfoById(searchVo);

        if (checkInfo == null) {
            return null;
        }

        // The check date comes from the first health card whose sourceId equals the request's
        // cardId. It is cut to its first 10 characters, which is the date part of a date-time
        // string. A null or shorter value leaves writeDate unset.
        List<WandaHealthCard> writeDates = dao.getWriteDatesByCardIds(Arrays.asList(searchVo.getCardId()));

        if (writeDates != null && !writeDates.isEmpty()) {
            String fullDate = writeDates.get(0).getWriteDate();
            if (fullDate != null && fullDate.length() >= 10) {
                checkInfo.setWriteDate(fullDate.substring(0, 10));
            }
        }

        // Wrapped in a list only because settingDicValue takes a list. The method changes
        // checkInfo in place, so the masking that follows sees the resolved labels.
        list.add(checkInfo);

        settingDicValue(list);
        //脱敏
        DesensitizationUtils.setDesensitizationFieldFromObject(checkInfo);
        return checkInfo;
    }


    /**
     * Lists results for one conclusion across all sources and pages them in memory with PageUtil,
     * so every matching row is loaded first. For conclusion "3", local rows are merged with
     * external yszyb rows and then reduced to one row per ID number and check year. Rows are split
     * by dataSource, enriched group by group, and joined again in the order organisation,
     * first-party, external, so the mapper's ordering survives only within each group.
     */
    public PageInfo<PhcPhysicalStaffCheckInfo> getListByConclusion(JqGridParam param, PhcPhysicalCheckSearchVo searchVo) {
        if (searchVo.getConclusion() == null) {
            return new PageInfo<>();
        }
        // 危害因素编码拆分为列表
        searchVo.setHazardCodeList(splitToList(searchVo.getHazardCode()));
        // The hazard code list was just stored on the caller's searchVo, so the mapper query can
        // filter on it. An empty hazardCode gives an empty list.
        List<PhcPhysicalStaffCheckInfo> list = new ArrayList<>();
        if ("3".equals(searchVo.getConclusion())) {
            list.addAll(dao.getListByConclusion(searchVo));
            // Before the external call, the same field is refilled from hazardName, so the yszyb
            // service filters on the split hazard names rather than the codes. The caller's
            // searchVo keeps this last value.
            searchVo.setHazardCodeList(splitToList(searchVo.getHazardName()));
            list.addAll(yszybService.getYszybByCid(searchVo));

            // 对合并后的列表按年份和身份证号去重
            list = distinctByYearAndIdcard(list);
        } else {
            list.addAll(dao.getListByConclusion(searchVo));
        }

        // An empty merged list returns an empty page before any dictionary or remote lookups are
        // made.
        if (CollectionUtils.isEmpty(list)) {
            return new PageInfo<>();
        }
        //第三方组织
        List<PhcPhysicalStaffCheckInfo> orgList = list.stream().filter(i -> i.getDataSource() != null && i.getDataSource() == 2).toList();
        //第一方
        List<PhcPhysicalStaffCheckInfo> wandaList = list.stream().filter(i -> i.getDataSource() == null || i.getDataSource() == 1).toList();
        //第三方
        List<PhcPhysicalStaffCheckInfo> bxList = list.stream().filter(i -> i.getDataSource() != null && i.getDataSource() == 3).toList();

        // The three groups are disjoint: dataSource 2 goes to organisation, null or 1 to
        // first-party, and 3 to external. Rows with any other value fall into no group and are
        // left out of the result.
        if (CollectionUtils.isNotEmpty(wandaList)) {
            settingDicValue(wandaList);
        }
        if (CollectionUtils.isNotEmpty(orgList)) {
            // Organisation rows get one or two remote calls each. cotId ids become harm factor
            // names, and sptId, which must be a single integer, becomes names of suspected
            // diseases.
            for (PhcPhysicalStaffCheckInfo phcPhysicalStaffCheckInfo : orgList) {
                // 特殊职业禁忌症补充
                if (StringUtils.isNotBlank(phcPhysicalStaffCheckInfo.getCotId())) {
                    List<HarmFactor> cotHarm = harmFactorService.getHarmByIds(phcPhysicalStaffCheckInfo.getCotId());
                    phcPhysicalStaffCheckInfo.setCotId((cotHarm.stream()
                            .map(HarmFactor::getNameCh)
                            .collect(Collectors.joining(","))));
                }
                if (StringUtils.isNotBlank(phcPhysicalStaffCheckInfo.getSptId())) {
                    //  添加疑似
                    List<Disease> l = diseaseThirdService.listDiseases(Integer.parseInt(phcPhysicalStaffCheckInfo.getSptId()));
                    phcPhysicalStaffCheckInfo.setSptId(l.stream()
                            .map(i -> "疑似" + i.getDiseaseName())
                            .collect(Collectors.joining(",")));
                }
            }
        }
        if (CollectionUtils.isNotEmpty(bxList)) {
            // External rows store only an ID number, so age, birthday and sex are derived from it
            // here.
            settingIdCardInfo(bxList);
        }

        // The groups are concatenated into a new mutable list that PageUtil cuts into the
        // requested page.
        List<PhcPhysicalStaffCheckInfo> processedList = Stream.of(orgList, wandaList, bxList)
                .flatMap(Collection::stream)
                .collect(Collectors.toList());

        return PageUtil.getPageInfo(processedList, param.getPage(), param.getRows());
    }

    /**
     * 根据身份证号设置年龄、性别和生日
     *
     * @param bxList
     */
    private void settingIdCardInfo(List<PhcPhysicalStaffCheckInfo> bxList) {
        // Each call creates its own SimpleDateFormat. A formatter shared across threads would need
        // synchronisation, because SimpleDateFormat is not thread-safe.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd");
        bxList.forEach(e -> {
            // Rows without an ID number keep their age, birthday and sex as they were. sexCode
            // receives whatever IDCardUtil.getGenderName returns, and birthday is set only when a
            // date can be derived.
            if (e.getIdcardCode() != null && StringUtils.isNotEmpty(e.getIdcardCode())) {
                String idcard = e.getIdcardCode();
                e.setAge(IDCardUtil.getAge(idcard));
                Date birthdayDate = IDCardUtil.getBirthday(idcard);
                if (birthdayDate != null) {
                    e.setBirthday(sdf.format(birthdayDate));
                }
                e.setSexCode(IDCardUtil.getGenderName(idcard));
            }
        });
    }

    /**
     * 对PhcPhysicalStaffCheckInfo列表按年份和身份证号去重
     * 逻辑：
     * 1. 从体检时间writeDate获取年份，结合身份证号idCard作为唯一标识
     * 2. 相同年份和身份证号的数据 → 只保留一条
     * 3. 身份证号或体检时间为空/null的数据 → 全部保留
     *
     * @param list 待去重的列表
     * @return 去重后的列表
     */
    private List<PhcPhysicalStaffCheckInfo> distinctByYearAndIdcard(List<PhcPhysicalStaffCheckInfo> list) {
        // The two filters below are exact complements, so each non-null row lands in exactly one
        // of the two lists. Null rows go to the list of rows that are kept unchanged.
        if (CollectionUtils.isEmpty(list)) {
            return list;
        }

        // 过滤出有效数据：身份证号不为空 && 体检时间不为空 && 体检时间长度>=4（能提取年份）
        List<PhcPhysicalStaffCheckInfo> validList = list.stream()
                .filter(e -> e != null
                        && StringUtils.isNotBlank(e.getIdcardCode())
                        && StringUtils.isNotBlank(e.getWriteDate())
                        && e.getWriteDate().length() >= 4)
                .collect(Collectors.toList());

        // 过滤出无效数据（不符合去重条件）
        List<PhcPhysicalStaffCheckInfo> invalidList = list.stream()
                .filter(e -> e == null
                        || StringUtils.isBlank(e.getIdcardCode())
                        || StringUtils.isBlank(e.getWriteDate())
                        || e.getWriteDate().length() < 4)
                .collect(Collectors.toList());

        // 对有效数据按“年份+身份证号”去重（保留第一条）
        List<PhcPhysicalStaffCheckInfo> distinctList = new ArrayList<>(validList.stream()
                .collect(Collectors.toMap(
                        // key = 身份证号_年份
                        e -> e.getIdcardCode() + "_" + e.getWriteDate().substring(0, 4),
                        // value = 数据实体
                        e -> e,
                        // 相同key时保留第一个元素
                        (e1, e2) -> e1
                ))
                .values());

        // 合并去重后的有效数据和无效数据
        distinctList.addAll(invalidList);

        // The key is the ID number, then "_", then the first four characters of writeDate, so a
        // row for ID X whose date starts with year yyyy gets the key "X_yyyy". The merge keeps the
        // earlier row, so in getListByConclusion a local row wins over an external row for the
        // same person and year. The kept rows come out of a HashMap in no fixed order, and rows
        // without a usable key follow after them.
        return distinctList;
    }

    /**
     * 将逗号分隔的字符串转换为List<String>
     *
     * @param value 待转换的字符串（可能为null/空）
     * @return 转换后的List<String>（空值返回空List）
     */
    private List<String> splitToList(String value) {
        // Split on commas only, without trimming. For example, "a, b" gives "a" and " b". The list
        // returned for non-empty input has a fixed size.
        return StringUtils.isNotEmpty(value)
                ? Arrays.asList(value.split(","))
                : new ArrayList<>();
    }

    @Override
    public PhcPhysicalStaffCheckInfo getPhcPhysicalStaffCheckInfoByCardId(String idCard, Long cid) {
        // A blank ID number or a null company id returns null. Otherwise the plain number is
        // encrypted so it can be compared with the stored encrypted values.
        if (StringUtils.isEmpty(idCard) || cid == null) {
            return null;
        }
        String encs = SpringEncryptUtils.encrypt(idCard);
        return dao.getPhcPhysicalStaffCheckInfoByCardId(encs, cid);
    }

    /**
     * 批量添加或修改员工信息
     *
     * @param staffInfoList              新增的员工信息
     * @param idcardCodeList             系统中存在员工信息的身份证号列表
     * @param phcPhysicalCheckDataList
     */
    @Override
    @Transactional(readOnly = false)
    public void batchInsertStaffInfo(List<StaffInfo> staffInfoList, Set<String> idcardCodeList, List<PhcPhysicalCheckData> phcPhysicalCheckDataList) {
        // Splits the incoming staff into new and existing records. New ones are inserted directly
        // in pages of 1000. Existing ones are merged into their stored records and written through
        // batchUpdateOrInsert, and field changes are logged along the way. Each StaffInfo must
        // carry basic info and basic work, and the basic work must carry a current work role with
        // its role info and an organisation.
        List<StaffInfo> updateList = new ArrayList<>();
        Map<Long, List<PhcPhysicalCheckData>> phcPhysicalCheckDataMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(phcPhysicalCheckDataList)) {
            // Check data is grouped by staff id, so rows attached to an incoming staff id can be
            // re-pointed to the stored staff id when that staff member already exists.
            phcPhysicalCheckDataMap = phcPhysicalCheckDataList.stream().collect(Collectors.groupingBy(PhcPhysicalCheckData::getStaffId));
        }

        Set<String> idCardList = new HashSet<>();
        if (CollectionUtils.isNotEmpty(idcardCodeList)) {
            idcardCodeList.forEach(i -> {
                // Stored ID numbers are encrypted, so the plain numbers are encrypted before the
                // IN filter finds the valid basic-info rows already in the system.
                idCardList.add(SpringEncryptUtils.encrypt(i));
            });
        }
        Example example = new Example(StaffBasicInfo.class);
        example.createCriteria()
                .andEqualTo("isValid", true)
                .andIn("idCard", idCardList);
        List<StaffBasicInfo> staffBasicInfoList = staffBasicInfoService.getListByExample(example);
        Iterator<StaffInfo> iterator = staffInfoList.iterator();

        // Every incoming staff member whose company id and ID number (compared case-insensitively)
        // match a stored row moves to updateList and is removed through the iterator. The next
        // loop therefore sees only new staff. Incoming records without basic info stay in
        // staffInfoList. The match is a nested loop over the stored rows.
        while (iterator.hasNext()) {
            StaffInfo next = iterator.next();
            StaffBasicInfo staffBasicInfo = next.getStaffBasicInfo();
            if (staffBasicInfo == null) {
                continue;
            }
            for (StaffBasicInfo sbi : staffBasicInfoList) {
                if (sbi != null
                        && !Objects.isNull(staffBasicInfo.getCid())
                        && !Objects.isNull(sbi.getCid())
                        && !Objects.isNull(staffBasicInfo.getIdCard())
                        && !Objects.isNull(sbi.getIdCard())
                        && staffBasicInfo.getCid().equals(sbi.getCid())
                        && staffBasicInfo.getIdCard().equalsIgnoreCase(sbi.getIdCard())) {
                    updateList.add(next);
                    iterator.remove();
                    break;
                }
            }
        }

        List<StaffInfo> addStaffInfoList = new ArrayList<>();
        List<StaffBasicInfo> addStaffBasicInfoList = new ArrayList<>();
        List<StaffBasicWork> addStaffBasicWorkList = new ArrayList<>();
        List<WorkRoleInfo> addWorkRoleInfoList = new ArrayList<>();
        List<StaffWorkRole> addStaffWorkRoleList = new ArrayList<>();
        List<CompanyOrganization> companyOrganizationList = new ArrayList<>();
        List<StaffFieldChangeLog> staffFieldChangeLogList = new ArrayList<>();

        // Each new staff member gets an outsourcing log entry that goes from "-" to the outsider
        // or in-house label, and the whole object graph is queued for insertion.
        for (StaffInfo staffInfo : staffInfoList) {
            if (ObjectUtil.isNotNull(staffInfo)) {
                StaffFieldChangeLog log = new StaffFieldChangeLog();
                log.setStaffId(staffInfo.getId());
                log.setCid(staffInfo.getCid());
                log.setField(StaffFieldChangeEnum.STAFF_OUTSOURCE.getCode());
                log.setBeforeInfo("-");
                log.setAfterInfo(Boolean.TRUE.equals(staffInfo.getIsThirdParty()) ? "外来人员" : "本企业人员");
                log.setChangeReason("体检数据新增");
                staffFieldChangeLogList.add(log);
            }

            addStaffInfoList.add(staffInfo);
            StaffBasicInfo staffBasicInfo = staffInfo.getStaffBasicInfo();
            addStaffBasicInfoList.add(staffBasicInfo);
            StaffBasicWork staffBasicWork = staffInfo.getStaffBasicWork();
            addStaffBasicWorkList.add(staffBasicWork);
            StaffWorkRole currentStaffWorkRole = staffBasicWork.getCurrentStaffWorkRole();
            addStaffWorkRoleList.add(currentStaffWorkRole);
            WorkRoleInfo workRoleInfo = currentStaffWorkRole.getWorkRoleInfo();
            addWorkRoleInfoList.add(workRoleInfo);
            CompanyOrganization companyOrganization = staffBasicWork.getCompanyOrganization();
            companyOrganizationList.add(companyOrganization);
        }

        int pageSize = 1000;

        // The page count comes from the longest of the four lists. On this path they all hold one
        // entry per new staff member, so 1500 new staff give two pages of 1000 and 500. Within
        // each page, staff, basic info, basic work and work role are inserted in that order.
        int maxSize = Stream.of(addStaffInfoList.size(), addStaffBasicInfoList.size(), addStaffBasicWorkList.size(), addStaffWorkRoleList.size()).max(Comparator.naturalOrder()).orElse(0);
        int page = (int) Math.ceil(maxSize * 1.0 / pageSize);

        for (int i = 0; i < page; i++) {
            List<StaffInfo> subAddStaffInfoList = addStaffInfoList.stream().skip(i * pageSize).limit(pageSize).collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(subAddStaffInfoList)) {
                dao.batchInsertStaffInfo(subAddStaffInfoList);
            }
            List<StaffBasicInfo> subAddStaffBasicInfoList = addStaffBasicInfoList.stream().skip(i * pageSize).limit(pageSize).collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(subAddStaffBasicInfoList)) {
                dao.batchInsertStaffBasicInfo(subAddStaffBasicInfoList);
            }
            List<StaffBasicWork> subAddStaffBasicWorkList = addStaffBasicWorkList.stream().skip(i * pageSize).limit(pageSize).collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(subAddStaffBasicWorkList)) {
                dao.batchInsertStaffBasicWork(subAddStaffBasicWorkList);
            }
            List<StaffWorkRole> subAddStaffWorkRoleList = addStaffWorkRoleList.stream().skip(i * pageSize).limit(pageSize).collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(subAddStaffWorkRoleList)) {
                dao.batchInsertStaffWorkRole(subAddStaffWorkRoleList);
            }
        }

        // The lists are cleared and reused as the queues for existing staff. Entries added from
        // here on are written by the batchUpdateOrInsert calls below, not by the plain inserts
        // above.
        addStaffInfoList.clear();
        addStaffBasicInfoList.clear();
        addStaffBasicWorkList.clear();
        addStaffWorkRoleList.clear();

        for (StaffInfo staffInfo : updateList) {
            StaffBasicInfo staffBasicInfo = staffInfo.getStaffBasicInfo();
            StaffBasicWork staffBasicWork = staffInfo.getStaffBasicWork();
            StaffWorkRole currentStaffWorkRole = staffBasicWork.getCurrentStaffWorkRole();
            WorkRoleInfo workRoleInfo = currentStaffWorkRole.getWorkRoleInfo();
            CompanyOrganization companyOrganization = staffBasicWork.getCompanyOrganization();

            // The stored basic info is looked up again by ID number and company id, and the staff
            // row by that basic info's id. sbi must resolve for every entry in updateList, while
            // si may be null.
            StaffBasicInfo sbi = staffBasicInfoService.getStaffBasicInfoByIdCard(staffBasicInfo.getIdCard(),
                    null, staffBasicInfo.getCid());                     // 根据身份证和企业id获取员工信息
            StaffInfo si = staffInfoService.getStaffInfoByStaffBasicId(sbi.getId(), staffInfo.getCid());        // 根据基础信息Id和企业Id获取员工

            // A job name change is logged only when the old and new names are both non-empty and
            // differ. When si is null, the log entry has no staff id.
            if (StringUtils.isNotEmpty(staffBasicInfo.getJobName()) && StringUtils.isNotEmpty(sbi.getJobName())
            && !sbi.getJobName().equals(staffBasicInfo.getJobName())) {
                // 记录岗位名称变更日志
                StaffFieldChangeLog staffFieldChangeLog = new StaffFieldChangeLog();
                staffFieldChangeLog.setStaffId(ObjectUtil.isNotNull(si) ? si.getId() : null);
                staffFieldChangeLog.setCid(staffInfo.getCid());
                staffFieldChangeLog.setBeforeInfo(sbi.getJobName());
                staffFieldChangeLog.setAfterInfo(staffBasicInfo.getJobName());
                staffFieldChangeLog.setField(StaffFieldChangeEnum.JOB_NAME.getCode());
                staffFieldChangeLog.setChangeReason("体检数据变更");
                staffFieldChangeLogList.add(staffFieldChangeLog);
            }

            // Incoming basic-info values are copied onto the stored row, except id, idCard and
            // cid, so the stored row keeps its identity.
            BeanUtil.copyProperties(staffBasicInfo, sbi, "id", "idCard", "cid");
            addStaffBasicInfoList.add(sbi);
            if (si != null) {
                // Check data that referred to the incoming staff id now points at the stored staff
                // id, so it joins the existing record.
                List<PhcPhysicalCheckData> dataList = phcPhysicalCheckDataMap.get(staffInfo.getId());
                if (CollectionUtils.isNotEmpty(dataList)) {
                    for (PhcPhysicalCheckData p : dataList) {
                        p.setStaffId(si.getId());
                    }
                }
                // 由本企业人员变为外来人员时，需判断是否已手动调整过
                Boolean isThirdParty = staffInfo.getIsThirdParty();
                Boolean oldIsThirdParty = si.getIsThirdParty();
                // The outsider status from check data may replace an in-house status only when
                // getChangeCount finds no earlier outsourcing log for this staff member with the
                // outsider and in-house labels. When the count is positive, isThirdParty,
                // outsource and otherCompany keep their stored values. In every other combination
                // of old and new status, these three fields are never copied.
                if (Boolean.TRUE.equals(isThirdParty) && Boolean.FALSE.equals(oldIsThirdParty)) {
                    Integer count = staffFieldChangeLogMapper.getChangeCount(
                            StaffFieldChangeEnum.STAFF_OUTSOURCE.getCode(),
                            si.getId(),
                            si.getCid(),
                            "外来人员",
                            "本企业人员");

                    if (ObjectUtil.isNotNull(count) && count > 0) {
                        // 已经手动设置，不覆盖外来人员相关字段
                        BeanUtil.copyProperties(staffInfo, si,
                                "id", "staffBasicId", "userId", "cid", "isThirdParty", "outsource", "otherCompany");
                    } else {
                        // Here every field except the four identity fields is copied, so
                        // si.isThirdParty becomes true. The log then records a move from in-house
                        // to outsider.
                        BeanUtil.copyProperties(staffInfo, si, "id", "staffBasicId", "userId", "cid");
                        if (ObjectUtil.isNotNull(si)) {
                            StaffFieldChangeLog log = new StaffFieldChangeLog();
                            log.setStaffId(si.getId());
                            log.setCid(si.getCid());
                            log.setField(StaffFieldChangeEnum.STAFF_OUTSOURCE.getCode());
                            log.setBeforeInfo(Boolean.TRUE.equals(si.getIsThirdParty()) ? "本企业人员" : "外来人员");
                            log.setAfterInfo(Boolean.TRUE.equals(si.getIsThirdParty()) ? "外来人员" : "本企业人员");
                            log.setChangeReason("体检数据变更");
                            staffFieldChangeLogList.add(log);
                        }
                    }
                } else {
                    // 允许更新其他信息，但不覆盖外来人员相关字段
                    BeanUtil.copyProperties(staffInfo, si,
                            "id", "staffBasicId", "userId", "cid", "isThirdParty", "outsource", "otherCompany");
                }
                addStaffInfoList.add(si);
            } else {
                // No staff row exists for this company yet. The incoming staff is attached to the
                // stored basic info and marked with dataUpdateSource 2, which the staff callback
                // below treats as an insert.
                staffInfo.setStaffBasicId(sbi.getId());
                staffInfo.setDataUpdateSource((byte) 2);
                if (ObjectUtil.isNotNull(staffInfo)) {
                    StaffFieldChangeLog log = new StaffFieldChangeLog();
                    log.setStaffId(staffInfo.getId());
                    log.setCid(staffInfo.getCid());
                    log.setField(StaffFieldChangeEnum.STAFF_OUTSOURCE.getCode());
                    log.setBeforeInfo("-");
                    log.setAfterInfo(Boolean.TRUE.equals(staffInfo.getIsThirdParty()) ? "外来人员" : "本企业人员");
                    log.setChangeReason("体检数据新增");
                    staffFieldChangeLogList.add(log);
                }
                addStaffInfoList.add(staffInfo);
            }

            // Work history and the current role are reconciled only when a stored staff row with
            // an id exists.
            if (si != null && si.getId() != null) {
                StaffBasicWork sbw = staffBasicWorkService.getStaffBasicWorkByStaffId(si.getId());
                // A stored basic work row is overwritten except for id, cid and staffId. Otherwise
                // the incoming row is tied to the stored staff and marked 2 so that the callback
                // inserts it.
                if (sbw != null) {
                    BeanUtil.copyProperties(staffBasicWork, sbw, "id", "cid", "staffId");
                    addStaffBasicWorkList.add(sbw);
                } else {
                    staffBasicWork.setStaffId(si.getId());
                    staffBasicWork.setDataUpdateSource((byte) 2);
                    addStaffBasicWorkList.add(staffBasicWork);
                }

                StaffWorkRole swr = staffWorkRoleService.getCurrentStaffWorkRoleByStaffId(si.getId());
                if (swr != null) {
                    // falg records whether the stored role changed and must be written. A role
                    // without a begin time takes the incoming begin time. Setting isHistory to
                    // true here tells the work-role callback to update this row, and the callback
                    // resets it to false before saving.
                    Boolean falg = false;
                    if (swr.getBeginTime() == null) {
                        swr.setIsHistory(true);
                        swr.setDataUpdateSource((byte) 1);
                        swr.setBeginTime(currentStaffWorkRole.getBeginTime());
                        falg = true;
                    }
                    // 根据体检数据修改员工状态
                    String wandaHealthCardSourceId = currentStaffWorkRole.getWandaHealthCardSourceId();
                    String idCard = staffBasicInfo.getIdCard();
                    Long cid = staffBasicInfo.getCid();
                    // Status is driven by the latest check only when the incoming role came from
                    // the same health card (its source id equals the latest check's cardId) and
                    // that check has a time.
                    if (StringUtils.isNotEmpty(wandaHealthCardSourceId) && StringUtils.isNotEmpty(idCard) && ObjectUtil.isNotNull(cid)) {
                        // 获取每个员工最新一次职业健康体检信息
                        String encs = SpringEncryptUtils.encrypt(idCard);
                        PhcPhysicalStaffCheckInfo phcPhysicalStaffCheckInfo = dao.selectLatestPhcPhysicalStaffCheckInfo(encs, cid);
                        Date checkTime = phcPhysicalStaffCheckInfo != null ? phcPhysicalStaffCheckInfo.getCheckTime() : null;

                        // 体检数据存在、体检编号与当前一致且有体检时间时才处理
                        if (ObjectUtil.isNotNull(phcPhysicalStaffCheckInfo)
                                && wandaHealthCardSourceId.equals(phcPhysicalStaffCheckInfo.getCardId())
                                && ObjectUtil.isNotNull(checkTime)) {
                            Byte status = swr.getStatus();
                            Date beginTime = swr.getBeginTime();
                            Date leaveTime = swr.getLeaveTime();
                            String bodyCheckType = phcPhysicalStaffCheckInfo.getBodyCheckType();
                            StaffFieldChangeLog log = new StaffFieldChangeLog();
                            log.setStaffId(si.getId());
                            log.setCid(cid);
                            log.setField(StaffFieldChangeEnum.WORK_ROLE_STATUS.getCode());
                            // Status 1, with a begin time before the check or no begin time, and a
                            // check type of exactly "3" moves to status 2, with the check time as
                            // the leave time. Status 2, with a leave time before the check or
                            // none, and a type that is a substring of "1,2", such as "1" or "2",
                            // moves back to 1. For example, status 1 with an earlier begin time
                            // and type "3" gives status 2 and an ONWORKING-to-NOWORKED log.
                            if (ObjectUtil.isNotNull(status) && status == 1
                                    && (ObjectUtil.isNull(beginTime) || beginTime.before(checkTime))) {
                                // 员工在岗且开始时间早于体检时间，体检类型包含 3 时，将员工变为离岗
                                if (StringUtils.isNotEmpty(bodyCheckType) && "3".contains(bodyCheckType)) {
                                    swr.setIsHistory(true);
                                    swr.setDataUpdateSource((byte) 1);
                                    swr.setStatus((byte) 2);
                                    swr.setLeaveTime(phcPhysicalStaffCheckInfo.getCheckTime());
                                    falg = true;

                                    log.setBeforeInfo(StaffWorkStatusEnum.getWorkStatusStr(StaffWorkStatusEnum.ONWORKING.getValue()));
                                    log.setAfterInfo(StaffWorkStatusEnum.getWorkStatusStr(StaffWorkStatusEnum.NOWORKED.getValue()));
                                    log.setChangeReason("体检数据变更");
                                    staffFieldChangeLogList.add(log);
                                }
                            } else if (ObjectUtil.isNotNull(status) && status == 2
                                    && (ObjectUtil.isNull(leaveTime) || leaveTime.before(checkTime))
                                    && StringUtils.isNotEmpty(bodyCheckType) && "1,2".contains(bodyCheckType)) {
                                // 员工离岗且离岗时间早于体检时间，体检类型为 1、2 时，将员工变为在岗
                                swr.setIsHistory(true);
                                swr.setDataUpdateSource((byte) 1);
                                swr.setStatus((byte) 1);
                                falg = true;

                                log.setBeforeInfo(StaffWorkStatusEnum.getWorkStatusStr(StaffWorkStatusEnum.NOWORKED.getValue()));
                                log.setAfterInfo(StaffWorkStatusEnum.getWorkStatusStr(StaffWorkStatusEnum.ONWORKING.getValue()));
                                log.setChangeReason("体检数据变更");
                                staffFieldChangeLogList.add(log);
                            }
                        }
                    }

                    // A role is written only when one of the changes above applied. An unchanged
                    // stored role is left alone.
                    if (falg) {
                        addStaffWorkRoleList.add(swr);
                    }
                } else {
                    // No current role is stored, so the incoming role is queued with isHistory
                    // false, and the callback inserts it with dataSource 1.
                    currentStaffWorkRole.setIsHistory(false);
                    currentStaffWorkRole.setDataUpdateSource((byte) 2);
                    currentStaffWorkRole.setStaffId(si.getId());
                    addStaffWorkRoleList.add(currentStaffWorkRole);
                }
            }

            // Role info and organisation entries are queued for every existing staff member. Later
            // they are filtered down to the new, id-bearing ones before insertion.
            addWorkRoleInfoList.add(workRoleInfo);
            companyOrganizationList.add(companyOrganization);
        }

        // 记录变更日志
        staffFieldChangeLogService.addChangeLogList(staffFieldChangeLogList, null);

        // 批量更新员工信息
        staffInfoService.batchUpdateOrInsert(addStaffInfoList, StaffInfoMapper.class, (item, mapper) -> {
            // Change logs have already been saved at this point. dataUpdateSource 2 marks rows
            // never stored, which are inserted as they are. Every other row is updated by primary
            // key with non-null fields only. dataSource is set to null so that this selective
            // update leaves the stored column unchanged.
            if (item.getDataUpdateSource() != null && Objects.equals(item.getDataUpdateSource(), (byte) 2)) {
                return mapper.insertSelective(item);
            }
            item.setUpdateDate(new Date());
            item.setIsValid(true);
            item.setDataUpdateSource((byte) 1);
            item.setDataSource(null);
            return mapper.updateByPrimaryKeySelective(item);
        });
        // 批量更新员工基础信息
        staffBasicInfoService.batchUpdateOrInsert(addStaffBasicInfoList, StaffBasicInfoMapper.class, (item, mapper) -> {
            // Basic info on this path always comes from stored rows, because new rows were
            // inserted above, so this callback only updates.
            item.setUpdateDate(new Date());
            item.setIsValid(true);
            item.setDataUpdateSource((byte) 1);
            item.setDataSource(null);
            return mapper.updateByPrimaryKeySelective(item);
        });
        // 批量更新工作经历
        staffBasicWorkService.batchUpdateOrInsert(addStaffBasicWorkList, StaffBasicWorkMapper.class, (item, mapper) -> {
            if (item.getDataUpdateSource() != null && Objects.equals(item.getDataUpdateSource(), (byte) 2)) {
                return mapper.insertSelective(item);
            }
            item.setUpdateDate(new Date());
            item.setIsValid(true);
            item.setDataUpdateSource((byte) 1);
            item.setDataSource(null);
            return mapper.updateByPrimaryKeySelective(item);
        });
        // 更新岗位方案
        staffWorkRoleService.batchUpdateOrInsert(addStaffWorkRoleList, StaffWorkRoleMapper.class, (item, mapper) -> {
            // isHistory works as a flag here: true means an already stored role to update, and
            // false means a new role to insert. It is reset to false before the update, so the
            // stored row is saved as the current role.
            if (item.getIsHistory()) {
                item.setIsHistory(false);
                item.setUpdateDate(new Date());
                item.setIsValid(true);
                item.setDataUpdateSource((byte) 1);
                item.setDataSource(null);
                return mapper.updateByPrimaryKeySelective(item);
            }
            item.setCreateDate(new Date());
            item.setUpdateDate(new Date());
            item.setIsValid(true);
            item.setDataSource((byte) 1);
            return mapper.insertSelective(item);
        });

        if (CollectionUtils.isNotEmpty(addWorkRoleInfoList)) {
            // Only entries flagged newAdd that already have an id are inserted. distinct drops
            // repeats according to equals, so the same object queued for several staff members is
            // written once.
            addWorkRoleInfoList = Optional.of(addWorkRoleInfoList
                    .stream()
                    .filter(item -> Objects.nonNull(item.getNewAdd())
                            && item.getNewAdd()
                            && item.getId() != null)
                    .distinct()
                    .collect(Collectors.toList()))
                    .orElse(new ArrayList<>());
        }
        companyOrganizationList = Optional.of(companyOrganizationList
                .stream()
                .filter(item -> Objects.nonNull(item.getNewAdd())
                        && item.getNewAdd() != null
                        && item.getNewAdd()
                        && item.getId() != null)
                .distinct()
                .collect(Collectors.toList()))
                .orElse(new ArrayList<>());

        // Another round of pages of 1000, counted from the longer of the two filtered lists.
        maxSize = Stream.of(addWorkRoleInfoList.size(), companyOrganizationList.size()).max(Comparator.naturalOrder()).orElse(0);
        page = (int) Math.ceil(maxSize * 1.0 / pageSize);

        for (int i = 0; i < page; i++) {
            List<WorkRoleInfo> subAddWorkRoleInfoList = addWorkRoleInfoList.stream().skip(i * pageSize).limit(pageSize).collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(subAddWorkRoleInfoList)) {
                dao.batchInsertWorkRoleInfo(subAddWorkRoleInfoList);
            }
            List<CompanyOrganization> subCompanyOrganizationList = companyOrganizationList.stream().skip(i * pageSize).limit(pageSize).collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(subCompanyOrganizationList)) {
                dao.batchInsertCompanyOrganization(subCompanyOrganizationList);
            }
        }
    }

    /**
     * Inserts checks, check data and data results in parallel pages of 1000. Page i covers rows
     * i*1000 to i*1000+999 of each list, and a list that runs out early simply skips its insert on
     * later pages. Within each page, checks go in before data, and data before results. None of
     * the three lists may be null.
     */
    @Transactional(readOnly = false)
    public void batchInsertPhcPhysicalCheckInfo(List<PhcPhysicalCheck> phcPhysicalCheckList, List<PhcPhysicalCheckData> phcPhysicalCheckDataList, List<PhcPhysicalCheckDataResult> phcPhysicalCheckDataResultList) {
        int pageSize = 1000;
        int maxSize = Stream.of(phcPhysicalCheckList.size(), phcPhysicalCheckDataList.size(), phcPhysicalCheckDataResultList.size()).max(Comparator.naturalOrder()).orElse(0);
        int page = (int) Math.ceil(maxSize * 1.0 / pageSize);

        for (int i = 0; i < page; i++) {
            List<PhcPhysicalCheck> subPhcPhysicalCheckList = phcPhysicalCheckList.stream().skip(i * pageSize).limit(pageSize).collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(subPhcPhysicalCheckList)) {
                dao.batchInsertPhcPhysicalCheck(subPhcPhysicalCheckList);
            }
            List<PhcPhysicalCheckData> subPhcPhysicalCheckData = phcPhysicalCheckDataList.stream().skip(i * pageSize).limit(pageSize).collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(subPhcPhysicalCheckData)) {
                dao.batchInsertPhcPhysicalCheckData(subPhcPhysicalCheckData);
            }
            List<PhcPhysicalCheckDataResult> subPhcPhysicalCheckDataResult = phcPhysicalCheckDataResultList.stream().skip(i * pageSize).limit(pageSize).collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(subPhcPhysicalCheckDataResult)) {
                dao.batchInsertPhcPhysicalCheckDataResult(subPhcPhysicalCheckDataResult);
            }
        }
    }

    @Transactional(readOnly = false)
    public void batchInsertReformItemBasic(List<ReformItemBasic> reformItemBasicList, List<ReformItemAcceptanceRecord> reformItemAcceptanceRecordList) {
        int pageSize = 1000;

        int maxSize = Stream.of(reformItemBasicList.size(), reformItemAcceptanceRecordList.size()).max(Comparator.naturalOrder()).orElse(0);
        int page = (int) Math.ceil(maxSize * 1.0 / pageSize);

        for (int i = 0; i < page; i++) {
            List<ReformItemBasic> subReformItemBasicList = reformItemBasicList.stream().skip(i * pageSize).limit(pageSize).collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(subReformItemBasicList)) {
                for (ReformItemBasic basic : subReformItemBasicList) {
                    basic.setStatus((byte) 0);
                    basic.setBusinessStatus((byte) 0);
                    basic.setIsShowInReformModular(true);
                    basic.setIsAutoGeneration(true);
                    basic.setBatchNum(1);
                    basic.setCreateDate(new Date());
                    basic.setUpdateDate(new Date());
                    basic.setIsValid(true);
                }
                dao.batchInsertReformItemBasic(subReformItemBasicList);
            }
            List<ReformItemAcceptanceRecord> subReformItemAcceptanceRecordList = reformItemAcceptanceRecordList.stream().skip(i * pageSize).limit(pageSize).collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(subReformItemAcceptanceRecordList)) {
                for (ReformItemAcceptanceRecord record : subReformItemAcceptanceRecordList) {
                    record.setStatus((byte) 0);
                    record.setUpdateDate(new Date());
                    record.setCreateDate(new Date());
                    record.setIsValid(true);
                }
                dao.batchInsertReformItemAcceptanceRecord(subReformItemAcceptanceRecordList);
            }
        }
    }

    /**
     * 体检后续调用, 修改已生成的整改数据来源为体检 和 体检项目的来源, 以及添加体检项目
     */
    @Transactional(readOnly = false)
    public void changeGeneratedData(String unifiedSocialCcs) {
        List<String> unifiedSocialCcList = new ArrayList<>();
        if (cn.belrilia.common.util.StringUtils.isNotEmpty(unifiedSocialCcs)) {
            unifiedSocialCcList = Arrays.asList(unifiedSocialCcs.split(","));
        }
        List<String> employerList = dao.getAllEmployerByCreditCode(unifiedSocialCcList);
        // For example, 25 employers give three groups of 10, 10 and 5. No employers gives zero
        // groups, and nothing runs.
        int pageSize = 10;
        int page = (int) Math.ceil(employerList.size() * 1.0 / pageSize);

        for (int i = 0; i < page; i++) {
            List<String> subEmployerList = employerList.stream().skip(i * pageSize).limit(pageSize).collect(Collectors.toList());
            Example example = new Example(PhcPhysicalStaffCheckInfo.class);
            Example.Criteria criteria = example.createCriteria();
            criteria.andEqualTo("isValid", true);
            // Inside the loop the sub-list is never empty, because the page count comes from the
            // size of employerList.
            if (CollectionUtils.isNotEmpty(subEmployerList)) {
                criteria.andIn("creditCodeEmployer", subEmployerList);
            }
            List<PhcPhysicalStaffCheckInfo> list = this.getListByExample(example);
            if (CollectionUtils.isEmpty(list)) {
                continue;
            }
            Set<String> cardIdList = list.stream().map(PhcPhysicalStaffCheckInfo::getCardId).collect(Collectors.toSet());
            Map<String, PhcPhysicalStaffCheckInfo> itemMap = phcPhysicalCheckV3221Mapper.getItemMap(cardIdList);
            for (PhcPhysicalStaffCheckInfo checkInfo : list) {
                String cardId = checkInfo.getCardId();
                PhcPhysicalStaffCheckInfo itemInfo = itemMap.get(cardId);
                // Only rows with an empty itemId take the item id, group name and anomaly items
                // from the item map keyed by cardId. Rows that already have an item id, or whose
                // card is missing from the map, keep their values. Every row of the group is still
                // saved below.
                if (itemInfo == null
                        || !StringUtils.isEmpty(checkInfo.getItemId())) {
                    continue;
                }
                checkInfo.setItemId(itemInfo.getItemId());
                checkInfo.setItemGroupName(itemInfo.getItemGroupName());
                checkInfo.setAnomalyItems(itemInfo.getAnomalyItems());
            }
            // 开启事务处理
            TransactionStatus itemStatus = null;
            // REQUIRES_NEW suspends the method's own transaction, so each group's item update
            // commits on its own, and a failure rolls back only that update. Without a transaction
            // manager, the update joins the surrounding transaction and the catch block only logs.
            if (transactionManager != null) {
                DefaultTransactionDefinition def = new DefaultTransactionDefinition();
                // 新开独立事务
                def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
                itemStatus = transactionManager.getTransaction(def);
            }
            try {
                this.batchUpdateOrInsert(list, PhcPhysicalStaffCheckInfoMapper.class, (item, mapper) -> {
                    item.setUpdateDate(new Date());
                    return mapper.updateByPrimaryKeySelective(item);
                });

                if (itemStatus != null) {
                    transactionManager.commit(itemStatus);
                }
                logger.error("体检后续添加体检项目成功");
            } catch (Exception e) {
                e.printStackTrace();
                logger.error("体检后续添加体检项目异常：" + e.getMessage());
                if (itemStatus != null) {
                    transactionManager.rollback(itemStatus);
                }
            }

            // Only suspected occupational disease (3) and contraindication (4) rows take part in
            // re-linking rectification items.
            List<PhcPhysicalStaffCheckInfo> yszybOrYsjjzList = list.stream()
                    .filter(item -> "3".equals(item.getConclusion()) || "4".equals(item.getConclusion()))
                    .collect(Collectors.toList());

            Map<String, List<PhcPhysicalStaffCheckInfo>> staffCheckInfoMap = new HashMap<>();
            if (!CollectionUtils.isEmpty(yszybOrYsjjzList)) {
                Map<String, String> jobMap = dictionaryService.getDictValueByCodeCache(9L);
                Map<String, String> bodyCheckTypeMap = dictionaryService.getDictValueByCodeCache(13L);

                List<Long> cidList = yszybOrYsjjzList.stream()
                        .map(PhcPhysicalStaffCheckInfo::getCid)
                        .distinct()
                        .collect(Collectors.toList());
                // Candidate items are valid, have dataSource 1, come from the occupational health
                // check source, and were generated as suspected disease or contraindication, for
                // any company in this group.
                Example reformExample = new Example(ReformItemBasic.class);
                reformExample.createCriteria()
                        .andIn("cid", cidList)
                        .andEqualTo("reformItemSource", ReformSourceLiteEnum.ZYJKTJ.getValue())
                        .andIn("generationSource", Arrays.asList(ReformGenerationSourceEnum.YSZYB.getValue(), ReformGenerationSourceEnum.JJZ.getValue()))
                        .andEqualTo("isValid", true)
                        .andEqualTo("dataSource", (byte) 1);
                List<ReformItemBasic> reformItemBasicList = reformItemBasicService.getListByExample(reformExample);
                if (CollectionUtils.isEmpty(reformItemBasicList)) {
                    // When these companies have no such items, continue moves straight on to the
                    // next employer group.
                    continue;
                }

                // Items are grouped by name, and each group is sorted with the newest findTime
                // first, which matches the order of the check rows built below.
                Map<String, List<ReformItemBasic>> reformItemMap = reformItemBasicList.stream()
                        .collect(Collectors.groupingBy(
                                ReformItemBasic::getName,
                                HashMap::new,
                                Collectors.collectingAndThen(
                                        Collectors.toList(),
                                        subList -> subList.stream()
                                                .sorted(Comparator.comparing(ReformItemBasic::getFindTime).reversed())
                                                .collect(Collectors.toList())
                                )
                        ));

                // Check rows are grouped under the business name from getBusinessName, so they
                // meet the items that carry the same name. Each group is re-sorted with the newest
                // check first after every addition. checkTime must be non-null, because it feeds
                // both the Calendar and the comparator.
                for (PhcPhysicalStaffCheckInfo checkInfo : yszybOrYsjjzList) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(checkInfo.getCheckTime());
                    int year = calendar.get(Calendar.YEAR);
                    String businessName = this.getBusinessName(checkInfo, year, jobMap, bodyCheckTypeMap);
                    if (StringUtils.isEmpty(businessName)) {
                        continue;
                    }
                    List<PhcPhysicalStaffCheckInfo> subStaffCheckInfoList = staffCheckInfoMap.get(businessName);
                    if (CollectionUtils.isNotEmpty(subStaffCheckInfoList)) {
                        subStaffCheckInfoList.add(checkInfo);
                    } else {
                        subStaffCheckInfoList = new ArrayList<>();
                        subStaffCheckInfoList.add(checkInfo);
                    }
                    subStaffCheckInfoList = subStaffCheckInfoList.stream()
                            .sorted(Comparator.comparing(PhcPhysicalStaffCheckInfo::getCheckTime).reversed())
                            .collect(Collectors.toList());
                    staffCheckInfoMap.put(businessName, subStaffCheckInfoList);
                }

                // 更新的集合
                List<ReformItemBasic> updateList = new ArrayList<>();
                Set<Map.Entry<String, List<ReformItemBasic>>> entries = reformItemMap.entrySet();
                for (Map.Entry<String, List<ReformItemBasic>> entry : entries) {
                    String key = entry.getKey();
                    List<ReformItemBasic> value = entry.getValue();
                    List<PhcPhysicalStaffCheckInfo> staffCheckInfoList = staffCheckInfoMap.get(key);
                    if (CollectionUtils.isEmpty(staffCheckInfoList)) {
                        continue;
                    }
                    // Within a name group, each item takes the check at the same position. That
                    // means its source id (only when it had none), the check's cardId as
                    // tjBusinessId, and the check time as findTime. The number paired is the
                    // smaller of the two sizes, so 3 items and 2 checks pair items 0 and 1 and
                    // leave the oldest item untouched. The single-item case is the same pairing at
                    // position 0.
                    if (value.size() == 1 && staffCheckInfoList.size() == 1) {
                        ReformItemBasic basic = value.get(0);
                        PhcPhysicalStaffCheckInfo checkInfo = staffCheckInfoList.get(0);
                        if (basic.getReformItemSourceId() == null) {
                            basic.setReformItemSourceId(checkInfo.getSourceId());
                        }
                        basic.setTjBusinessId(checkInfo.getCardId());
                        basic.setFindTime(checkInfo.getCheckTime());
                        updateList.add(basic);
                        continue;
                    }
                    // 整改项与体检记录均按时间倒序，按顺序一一对应
                    if (value.size() <= staffCheckInfoList.size()) {
                        for (int j = 0; j < value.size(); j++) {
                            ReformItemBasic basic = value.get(j);
                            PhcPhysicalStaffCheckInfo checkInfo = staffCheckInfoList.get(j);
                            if (basic.getReformItemSourceId() == null) {
                                basic.setReformItemSourceId(checkInfo.getSourceId());
                            }
                            basic.setTjBusinessId(checkInfo.getCardId());
                            basic.setFindTime(checkInfo.getCheckTime());
                            updateList.add(basic);
                        }
                        continue;
                    }
                    // Fewer checks than items, so only the newest items get paired, one per check.
                    for (int j = 0; j < staffCheckInfoList.size(); j++) {
                        ReformItemBasic basic = value.get(j);
                        PhcPhysicalStaffCheckInfo checkInfo = staffCheckInfoList.get(j);
                        if (basic.getReformItemSourceId() == null) {
                            basic.setReformItemSourceId(checkInfo.getSourceId());
                        }
                        basic.setTjBusinessId(checkInfo.getCardId());
                        basic.setFindTime(checkInfo.getCheckTime());
                        updateList.add(basic);
                    }
                }

                // 开启事务处理
                TransactionStatus reformStatus = null;
                if (transactionManager != null) {
                    DefaultTransactionDefinition def = new DefaultTransactionDefinition();
                    // 新开独立事务
                    def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
                    reformStatus = transactionManager.getTransaction(def);
                }
                try {
                    // Only the paired items are updated, by primary key and with non-null fields,
                    // in a new transaction of their own, so a failure here does not undo the
                    // item-field update committed earlier.
                    reformItemBasicService.batchUpdateOrInsert(updateList, ReformItemBasicMapper.class, (item, mapper) -> {
                        item.setUpdateDate(new Date());
                        return mapper.updateByPrimaryKeySelective(item);
                    });

                    if (reformStatus != null) {
                        transactionManager.commit(reformStatus);
                    }
                    logger.error("体检后续修改生成整改数据来源与体检项目来源字段成功");
                } catch (Exception e) {
                    e.printStackTrace();
                    logger.error("体检后续修改生成整改数据来源与体检项目来源字段异常：" + e.getMessage());
                    if (reformStatus != null) {
                        transactionManager.rollback(reformStatus);
                    }
                }
            }
        }
    }

    public PageInfo<CheckDataInfo> pageCheckData(JqGridParam jparam, PageCheckDataParam param) {
        // PageHelper limits the first query after startPage, here the check data query. ID numbers
        // are then decrypted for display, and each row with harm ids gets its names through a
        // remote call.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<CheckDataInfo> list = dao.pageCheckData(param);
        for (CheckDataInfo checkDataInfo : list) {
            checkDataInfo.setIdCard(SpringEncryptUtils.decrypt(checkDataInfo.getIdCard()));
            if (StringUtils.isNotEmpty(checkDataInfo.getHarmIds())) {
                checkDataInfo.setHarmNames(getHarmNames(checkDataInfo.getHarmIds()));
            }
        }
        return new PageInfo<>(list);
    }

    @Override
    public List<PhcPhysicalStaffCheckInfo> getListByCardId(String cardId) {
        return dao.getListByCardId(cardId);
    }

    public JqGridData<PhcPhysicalStaffCheckInfo> laborDispatchList(JqGridParam param, PhcPhysicalCheckSearchVo searchVo) {
        // The mapper query is paged and wrapped for a jqGrid response. The next method works the
        // same way for matched records.
        PageHelper.startPage(param.getPage(), param.getRows());
        List<PhcPhysicalStaffCheckInfo> list = dao.laborDispatchList(searchVo);
        PageInfo<PhcPhysicalStaffCheckInfo> pageInfo = new PageInfo<>(list);
        return new JqGridData<>(pageInfo, param);
    }

    public JqGridData<PhcPhysicalStaffCheckInfo> laborDispatchAssociationMatchList(JqGridParam param, PhcPhysicalCheckSearchVo searchVo) {
        PageHelper.startPage(param.getPage(), param.getRows());
        List<PhcPhysicalStaffCheckInfo> list = dao.laborDispatchAssociationMatchList(searchVo);
        PageInfo<PhcPhysicalStaffCheckInfo> pageInfo = new PageInfo<>(list);
        return new JqGridData<>(pageInfo, param);
    }

    @Override
    public PhcPhysicalStaffCheckInfo getByCardIdWhereSource2(Long dataId) {
        // cardId is stored as text, so the numeric id is compared through toString, and dataId
        // must be non-null. The first valid row is returned, or an empty object when nothing
        // matches.
        Example example = new Example(PhcPhysicalStaffCheckInfo.class);
        example.createCriteria()
                .andEqualTo("cardId", dataId.toString())
                .andEqualTo("isValid", true);
        List<PhcPhysicalStaffCheckInfo> list = getListByExample(example);
        if (CollectionUtils.isEmpty(list)) {
            return new PhcPhysicalStaffCheckInfo();
        }
        return list.get(0);
    }

    @Override
    public List<PhcPhysicalStaffCheckInfo> getLIstByCardIds(List<String> cardIds) {
        // A null or empty input returns null, not an empty list, so callers must check for null.
        if (CollectionUtils.isEmpty(cardIds)) {
            return null;
        }
        Example example = new Example(PhcPhysicalStaffCheckInfo.class);
        example.createCriteria()
                .andIn("cardId", cardIds)
                .andEqualTo("isValid", true);
        return getListByExample(example);
    }

    public List<PhcPhysicalCheckV3221> countYszybNum(List<Long> cids, Integer year) {
        // An empty company list returns an immutable empty list without querying. year is passed
        // through unchanged.
        if (CollectionUtils.isEmpty(cids)) {
            return Collections.emptyList();
        }
        return dao.countYszybNum(cids, year);
    }

    public List<PhcPhysicalStaffCheckInfoNoEn> queryCompliancePhysicalCheckInfo(List<Long> cids) {
        return dao.queryCompliancePhysicalCheckInfo(cids);
    }

    public List<PhcPhysicalStaffCheckInfo> getStaffCheckList(PhcPhysicalCheckSearchVo searchVo) {
        // Mapper rows with their dictionary labels resolved. Afterwards jobCode holds a job name
        // rather than a code.
        List<PhcPhysicalStaffCheckInfo> staffCheckList = dao.getStaffCheckList(searchVo);
        settingDicValue(staffCheckList);
        return staffCheckList;
    }

    public PageInfo<PhcPhysicalStaffCheckInfo> getStaffCheckListPage(JqGridParam gparam, PhcPhysicalCheckSearchVo searchVo) {
        // startPage applies to the first query run inside getStaffCheckList, which is the staff
        // list query, so the organisation-name query after it is not paged.
        PageHelper.startPage(gparam.getPage(), gparam.getRows());
        List<PhcPhysicalStaffCheckInfo> staffCheckList = getStaffCheckList(searchVo);
        Map<String, String> map = new HashMap<>();
        Map<String, String> itemMap = dictionaryService.getDictValueByCodeCache(10L);
        // 机构编码为数字时需查询机构名称
        List<Long> sourceIdList = staffCheckList.stream()
                .filter(s -> StringUtils.isNumeric(s.getOrgCode()))
                .map(PhcPhysicalStaffCheckInfo::getSourceId)
                .collect(Collectors.toList());
        // Numeric org codes are resolved to names through the check rows of the listed source ids.
        // Non-numeric codes are used as the name itself. toMap throws IllegalStateException when
        // two check rows share an org code.
        if (CollectionUtils.isNotEmpty(sourceIdList)) {
            List<PhcPhysicalCheckV3221> orgNames = dao.getOrgNames(sourceIdList);
            map = orgNames.stream()
                    .collect(Collectors.toMap(PhcPhysicalCheckV3221::getOrgCode, PhcPhysicalCheckV3221::getOrgName));
        }
        for (PhcPhysicalStaffCheckInfo info : staffCheckList) {
            if (!StringUtils.isNumeric(info.getOrgCode())) {
                info.setOrgName(info.getOrgCode());
            } else {
                info.setOrgName(map.get(info.getOrgCode()));
            }
            // Anomaly item ids become the item name followed by the abnormal marker. Ids missing
            // from the item dictionary are dropped, and the set removes repeats, so the order of
            // the joined text is not fixed.
            if (StringUtils.isNotEmpty(info.getAnomalyItems())) {
                String[] split = info.getAnomalyItems().split(",");
                Set<String> set = new HashSet<>();
                for (String itemId : split) {
                    String value = itemMap.get(itemId);
                    if (StringUtils.isNotEmpty(value)) {
                        set.add(value + "异常");
                    }
                }
                info.setAnomalyItems(String.join(",", set));
            }
        }
        return new PageInfo<>(staffCheckList);
    }

    @Override
    public List<PhcPhysicalStaffCheckInfo> getByCidIdCard(List<Long> cids, Set<String> idCardSet) {
        // Returns valid rows for any of the given companies and ID numbers that have a body check
        // type. idCardSet is compared with the stored column exactly as passed, without any
        // encryption here.
        Example example = new Example(PhcPhysicalStaffCheckInfo.class);
        example.createCriteria()
                .andIn("cid", cids)
                .andIn("idcardCode", idCardSet)
                .andIsNotNull("bodyCheckType")
                .andEqualTo("isValid", true);
        return getListByExample(example);
    }

    @Override
    public List<earliestCheckModel> getEarliestPhcDate(List<Long> cidList, List<String> idCardList) {
        List<String> idCardEncList = null;
        // A null or empty ID list returns a new empty list. Otherwise each number is encrypted
        // before the query, so it can match stored encrypted values.
        if (CollectionUtils.isEmpty(idCardList)) {
            return new ArrayList<>();
        }
        if (idCardList != null) {
            idCardEncList = idCardList.stream().map(SpringEncryptUtils::encrypt).toList();
        }
        return dao.getEarliestPhcDate(cidList, idCardEncList);
    }

    public List<PhcPhysicalStaffCheckInfo> getNotConvertCfbYszybList(String unifiedSocialCc) {
        return dao.getNotConvertCfbYszybList(unifiedSocialCc);
    }

    public PageInfo<PhcPhysicalStaffCheckInfo> getDelStaffListPage(JqGridParam gparam, String keyword, Long cid) {
        // PageHelper limits the deleted-staff query that follows, filtered by keyword within one
        // company.
        PageHelper.startPage(gparam.getPage(), gparam.getRows());
        List<PhcPhysicalStaffCheckInfo> list = dao.getDelStaffListPage(keyword, cid);
        return new PageInfo<>(list);
    }

    @Override
    public List<PhcPhysicalStaffCheckInfo> getBySourceId(Long checkId) {
        // Valid rows of one check, the same filter as getStaffCheckInfoListByCheckId but without a
        // null guard.
        Example e = new Example(PhcPhysicalStaffCheckInfo.class);
        e.createCriteria()
                .andEqualTo("sourceId", checkId)
                .andEqualTo("isValid", true);
        return getListByExample(e);
    }

    @Override
    @Transactional(readOnly = false)
    public void batchDelectStaffCheckInfoBySourceId(Long sourceId, Long loginUserId) {
        // A null source id does nothing. loginUserId is passed through to the mapper's bulk
        // delete.
        if (Objects.isNull(sourceId)) {
            return;
        }
        dao.batchDelectStaffCheckInfoBySourceId(sourceId, loginUserId);
    }

    public String getHarmNames(String harmIds) {
        // The string must parse to at least one id, or the result is null. The harm service is
        // then given the original string, not the parsed ids.
        List<Long> ids = StringUtils.parseToLongList(harmIds);
        if (ids != null && !ids.isEmpty()) {
            return harmFactorService.getHarmNames(harmIds);
        }
        return null;
    }

    /**
     * 拼接整改业务名称：年份-车间/岗位-姓名-体检类型-结论
     */
    private String getBusinessName(PhcPhysicalStaffCheckInfo phcPhysicalStaffCheckInfo, Integer year, Map<String, String> jobMap, Map<String, String> bodyCheckTypeMap) {
        // The result has the form year-workshop/job-name-check type-conclusion, and
        // changeGeneratedData pairs it exactly with rectification item names. The job name comes
        // from the job dictionary unless the code is 99-9999, in which case the free-text name is
        // used. For example, year Y, workshop "W1", job "Welder", name "N" and type label "T" with
        // conclusion 3 give "Y-W1/Welder-N-T-疑似职业病".
        String businessName = String.valueOf(year);
        String workName = "";
        if (!"99-9999".equals(phcPhysicalStaffCheckInfo.getJobCode())) {
            workName = jobMap.get(phcPhysicalStaffCheckInfo.getJobCode());
        } else {
            workName = phcPhysicalStaffCheckInfo.getOtherJobName();
        }
        if (StringUtils.isNotEmpty(phcPhysicalStaffCheckInfo.getWorkshop()) && StringUtils.isNotEmpty(workName)) {
            businessName = businessName + "-" + phcPhysicalStaffCheckInfo.getWorkshop() + "/" + workName;
        } else if (cn.belrilia.common.util.StringUtils.isNotEmpty(phcPhysicalStaffCheckInfo.getWorkshop())) {
            businessName = businessName + "-" + phcPhysicalStaffCheckInfo.getWorkshop();
        } else {
            businessName = businessName + "-" + workName;
        }
        String conclusionStr = "";
        if ("3".equals(phcPhysicalStaffCheckInfo.getConclusion())) {
            conclusionStr = "疑似职业病";
        } else if ("4".equals(phcPhysicalStaffCheckInfo.getConclusion())) {
            conclusionStr = "职业禁忌症";
        }
        businessName = businessName + "-" + phcPhysicalStaffCheckInfo.getName() + "-"
                + bodyCheckTypeMap.get(phcPhysicalStaffCheckInfo.getBodyCheckType()) + "-" + conclusionStr;
        return businessName;
    }

    /**
     * 从WandaHealthCard表获取体检日期（YYYY-MM-DD）
     */
    private Map<String, String> getWriteDatesFromWandaHealthCard(List<String> cardIds) {
        // Keys are health card sourceIds, which the check rows store as cardId. Dates are cut to
        // their first 10 characters, and shorter values are kept as they are. A repeated sourceId
        // keeps the last date seen.
        List<WandaHealthCard> results = dao.getWriteDatesByCardIds(cardIds);
        Map<String, String> writeDateMap = new HashMap<>();
        for (WandaHealthCard result : results) {
            String sourceId = result.getSourceId();
            String writeDate = result.getWriteDate();
            if (writeDate != null && writeDate.length() >= 10) {
                writeDate = writeDate.substring(0, 10);
            }
            writeDateMap.put(sourceId, writeDate);
        }
        return writeDateMap;
    }

    @Override
    public Map<String, String> getCompanyNameDif(List<String> cardIds, Long cid) {
        // Finds valid rows whose actual and recorded employer names are both present and differ,
        // selecting only distinct cardId and employerName pairs. When a card has several names,
        // the first one is kept.
        Example example = new Example(PhcPhysicalStaffCheckInfo.class);
        example.createCriteria()
                .andIn("cardId", cardIds)
                .andIsNotNull("actualEmployerName")
                .andIsNotNull("employerName")
                .andEqualTo("isValid", true)
                .andCondition("actual_employer_name != employer_name");
        example.selectProperties("cardId", "employerName");
        example.setDistinct(true);
        return dao.selectByExample(example).stream()
                .filter(Objects::nonNull)
                .collect(Collectors.toMap(PhcPhysicalStaffCheckInfo::getCardId,
                        PhcPhysicalStaffCheckInfo::getEmployerName, (v1, v2) -> v1));
    }

    public List<PhcPhysicalStaffCheckInfo> getByCidAndSourceAndCardId(List<Long> tjCidList, List<Long> sourceIdList, List<String> cardIdList) {
        // Each non-empty list adds an IN filter, and the filters are combined with AND. When all
        // three lists are empty, an empty list is returned rather than selecting every valid row.
        // Only the seven listed columns are loaded, so the other fields of the returned objects
        // are null.
        if (CollectionUtils.isEmpty(tjCidList) && CollectionUtils.isEmpty(sourceIdList)
                && CollectionUtils.isEmpty(cardIdList)) {
            return new ArrayList<>();
        }
        Example example = new Example(PhcPhysicalStaffCheckInfo.class);
        Example.Criteria criteria = example.createCriteria();
        if (CollectionUtils.isNotEmpty(tjCidList)) {
            criteria.andIn("cid", tjCidList);
        }
        if (CollectionUtils.isNotEmpty(sourceIdList)) {
            criteria.andIn("sourceId", sourceIdList);
        }
        if (CollectionUtils.isNotEmpty(cardIdList)) {
            criteria.andIn("cardId", cardIdList);
        }
        criteria.andEqualTo("isValid", true);
        example.selectProperties("sourceId", "checkTime", "cid", "name", "conclusion", "cardId", "employerName");
        return dao.selectByExample(example);
    }
}
