/*
 * Serves paged business change logs for companies and records new ones. getLogPageList queries one
 * page of log rows and then makes two passes over them. The first pass gathers the region,
 * organization, industry, register-type and check-plan ids named in each row's before and after
 * values, and the batch helpers turn each id list into a map with one remote call. The second pass
 * rewrites the before/after values and the title into readable text, using those maps and the
 * local code tables, and then adjusts operator names from supervisor fields and, for one change
 * type, from a single user lookup. addRecordOperationLog stamps ids and dates on new entries and
 * inserts them in one batch.
 */
package cn.belrilia.modules.health.busilog.service;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.text.CharSequenceUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.common.framework.Constants;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.modules.busilog.RecordOperationLog;
import cn.belrilia.modules.busilog.RecordOperationLogParam;
import cn.belrilia.modules.busilog.RecordOperationLogVo;
import cn.belrilia.modules.busilog.RecordOperationTypeEnum;
import cn.belrilia.modules.datacentre.enums.CompanyBusinessState;
import cn.belrilia.modules.datacentre.enums.CompanyDataSourceEnum;
import cn.belrilia.modules.datacentre.enums.CompanyGradeReasonEnum;
import cn.belrilia.modules.datacentre.enums.CompanySizeEnum;
import cn.belrilia.modules.datacentre.model.system.SysParamModel;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.datacentre.provider.system.ISysParamProvideService;
import cn.belrilia.modules.datacentre.provider.system.IndustryProvideService;
import cn.belrilia.modules.health.busilog.IBusilogService;
import cn.belrilia.modules.health.busilog.dao.BusiRecordLogMapper;
import cn.belrilia.modules.health.supervise.entity.basic.Organization;
import cn.belrilia.modules.health.supervise.entity.basic.OrganizationUser;
import cn.belrilia.modules.health.supervise.enums.companyChange.CompanyChangeVictimsIdentifyEnum;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationService;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationUserService;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrganization;
import cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrganizationService;
import cn.belrilia.modules.platform.model.AreaModel;
import cn.belrilia.services.hfi.api.entity.CheckPlan;
import cn.belrilia.services.hfi.api.service.ICheckPlanService;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageInfo;
import com.github.pagehelper.page.PageMethod;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

/**
 * Exposed as a Dubbo service. Every method runs in a read-only transaction unless it declares its
 * own, as addRecordOperationLog does.
 */
@DubboService
@Transactional(readOnly = true)
public class BusilogServiceImpl extends BaseServiceImpl<BusiRecordLogMapper, RecordOperationLog>
        implements IBusilogService {
    /**
     * Remote services resolved by Dubbo. The area, system-parameter and industry providers are
     * bound to version 1.0.0 and the rest use the default version. Each one is called at most once
     * per page request, from the batch helpers or the operator lookup.
     */
    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService areaService;

    @DubboReference
    private IOrganizationService organizationService;

    @DubboReference(version = "1.0.0")
    private ISysParamProvideService sysParamService;

    @DubboReference
    private ICheckPlanService checkPlanService;

    @DubboReference
    private IThirdOrganizationService thirdOrganizationService;

    @DubboReference(version = "1.0.0")
    private IndustryProvideService industryService;

    @DubboReference
    private IOrganizationUserService organizationUserService;

    /**
     * Returns one page of change logs filtered by logParam, with each row's values and title
     * turned into display text. Rows keep the order in which the query returns them.
     */
    @Override
    public PageInfo<RecordOperationLogVo> getLogPageList(JqGridParam pageParam, RecordOperationLogParam logParam) {
        // PageHelper applies this page number and size to the next query on this thread and fills
        // the returned Page with its rows. The dao call below must therefore be the first query
        // after this line, and the later edits to the rows land in the returned PageInfo.
        Page<RecordOperationLogVo> busiLogPage = PageMethod.startPage(pageParam.getPage(), pageParam.getRows());
        Byte busiType = Convert.toByte(logParam.getType());
        RecordOperationTypeEnum busiEnum = RecordOperationTypeEnum.getEnum(busiType);
        List<RecordOperationLogVo> busiLogList;
        // When the requested type does not map to an enum constant, busiEnum is null and the query
        // over all change kinds runs. Either victims type uses its own query, and any other known
        // type uses the general one.
        if (busiEnum == null) {
            busiLogList = dao.getAllChangeList(logParam);
        } else if (busiEnum == RecordOperationTypeEnum.VICTIMS_CHANGE1 || busiEnum == RecordOperationTypeEnum.VICTIMS_CHANGE2) {
            busiLogList = dao.getVictimsChangeList(logParam);
        } else {
            busiLogList = dao.getOtherChangeList(logParam);
        }
        // Id lists for the batch lookups. An id can appear more than once, for example when before
        // and after hold the same value, and the helpers accept the duplicates.
        List<Long> regionIdList = new ArrayList<>();
        List<Long> orgIdList = new ArrayList<>();
        List<Long> industryRegisterIdList = new ArrayList<>();
        List<Long> checkSourceIdList = new ArrayList<>();
        List<Long> registerList = new ArrayList<>();
        // First pass: this loop only collects ids, so that each lookup kind costs one remote call
        // for the whole page instead of one per row.
        for (RecordOperationLogVo log : busiLogList) {
            // Rows created under the automatic-confirmation key get the fixed system operator
            // label. This runs before the type checks, so it also applies to rows that are skipped
            // below.
            if (Objects.equals(log.getCreateBy(), Constants.SYSTEM_AUTOMATIC_CONFIRMATION_KEY)) {
                log.setOperator("系统自动确认");
            }
            // Rows without a type, or with a type outside the enum, contribute no ids.
            if (Objects.isNull(log.getBusiType())) {
                continue;
            }
            Byte type = Convert.toByte(log.getBusiType());
            RecordOperationTypeEnum typeEnum = RecordOperationTypeEnum.getEnum(type);
            if (Objects.isNull(typeEnum)) {
                continue;
            }
            String bi = log.getBeforeInfo();
            String ai = log.getAfterInfo();
            switch (typeEnum) {
                // Region changes and registered-address changes both store area ids, so they share
                // one lookup map.
                case REGION_CHANGE:
                case REGISTER_ADDRESS_ID:
                    // A value counts as an id only when it is not blank, not "-" and not the text
                    // null in any case. Any other value is parsed with Long.valueOf, which throws
                    // NumberFormatException on non-numeric text.
                    if (!"null".equalsIgnoreCase(bi) && !"-".equals(bi) && !CharSequenceUtil.isBlank(bi)) {
                        regionIdList.add(Long.valueOf(bi));
                    }
                    if (!"null".equalsIgnoreCase(ai) && !"-".equals(ai) && !CharSequenceUtil.isBlank(ai)) {
                        regionIdList.add(Long.valueOf(ai));
                    }
                    break;
                case SUP_ORG_CHANGE:
                    if (!"null".equalsIgnoreCase(bi) && !"-".equals(bi) && !CharSequenceUtil.isBlank(bi)) {
                        orgIdList.add(Long.valueOf(bi));
                    }
                    if (!"null".equalsIgnoreCase(ai) && !"-".equals(ai) && !CharSequenceUtil.isBlank(ai)) {
                        orgIdList.add(Long.valueOf(ai));
                    }
                    break;
                case INDUSTRY_CATEGORY_CHANGE:
                    if (!"null".equalsIgnoreCase(bi) && !"-".equals(bi) && !CharSequenceUtil.isBlank(bi)) {
                        industryRegisterIdList.add(Long.valueOf(bi));
                    }
                    if (!"null".equalsIgnoreCase(ai) && !"-".equals(ai) && !CharSequenceUtil.isBlank(ai)) {
                        industryRegisterIdList.add(Long.valueOf(ai));
                    }
                    // Industry changes also carry a source id that points at a check plan. That
                    // plan is used later for the check date and the organization name.
                    if (!Objects.equals(log.getSourceId(), null)) {
                        checkSourceIdList.add(log.getSourceId());
                    }
                    break;
                case REGISTER_TYPE_CHANGE:
                    if (!"null".equalsIgnoreCase(bi) && !"-".equals(bi) && !CharSequenceUtil.isBlank(bi)) {
                        registerList.add(Long.valueOf(bi));
                    }
                    if (!"null".equalsIgnoreCase(ai) && !"-".equals(ai) && !CharSequenceUtil.isBlank(ai)) {
                        registerList.add(Long.valueOf(ai));
                    }
                    break;
                default:
                    break;
            }
        }
        // Each helper returns an empty map without a remote call when its list is empty, so the
        // lookups below never see null maps.
        Map<Long, AreaModel> regionMap = batchGetRegionMap(regionIdList);
        Map<Long, Organization> orgMap = batchGetOrgMap(orgIdList);
        Map<Long, SysParamModel> irMap = batchGetIndustryRegister(industryRegisterIdList);
        Map<Long, SysParamModel> iMap = batchGetRegister(registerList);
        Map<Long, CheckPlan> checkSourceMap = batchGetCheckSource(checkSourceIdList);
        //这里要使用用户姓名填入操作人
        List<Long> victimsChange2OperatorList = new ArrayList<>();
        // Second pass: each row is rewritten for display. Rows with an unknown type are skipped,
        // but only after their type name has been set.
        for (RecordOperationLogVo log : busiLogList) {
            Byte type = Convert.toByte(log.getBusiType());
            RecordOperationTypeEnum typeEnum = RecordOperationTypeEnum.getEnum(type);
            String title = log.getLogTitle();
            // Template that receives the before and after display values. The fixed suffix below
            // is appended before formatting, so it survives into the final title.
            String logTitle = "由 %s 变更为 %s ";//依次拼接
            boolean businessStateChange = typeEnum == RecordOperationTypeEnum.BUSI_TYPE_CHANGE;
            // The marker is kept only for business-state rows whose stored title already contains
            // it. A title that carries the deregistration note keeps that note after it is
            // rewritten.
            if (businessStateChange && CharSequenceUtil.isNotBlank(title) && title.contains("（市场监管数据中该企业已注销）")) {//原标题含企业注销标识时保留该标识
                logTitle = logTitle + "（市场监管数据中该企业已注销）";
            }
            // Set before the null-type check, so a row with an unknown type still receives
            // whatever getValue returns for it.
            log.setBusiTypeName(RecordOperationTypeEnum.getValue(type));
            if (Objects.isNull(typeEnum)) {
                continue;
            }
            String bi = log.getBeforeInfo();
            String ai = log.getAfterInfo();
            String befRegion;
            String aftRegion;
            String befAddr;
            String aftAddr;
            String befSup;
            String aftSup;
            String befIndustry;
            String aftIndustry;
            String befRegName;
            String aftRegName;
            CheckPlan checkPlan;
            switch (typeEnum) {
                case REGION_CHANGE:
                    // Unusable values show as "-". An id that is missing from the map also shows
                    // as "-", because fullName returns that for null.
                    befRegion = (!"null".equalsIgnoreCase(bi) && !"-".equals(bi) && !CharSequenceUtil.isBlank(bi)) ? fullName(regionMap.get(Convert.toLong(bi))) : "-";
                    aftRegion = (!"null".equalsIgnoreCase(ai) && !"-".equals(ai) && !CharSequenceUtil.isBlank(ai)) ? fullName(regionMap.get(Convert.toLong(ai))) : "-";
                    logTitle = String.format(logTitle, befRegion, aftRegion);
                    log.setBeforeInfo(befRegion);
                    log.setAfterInfo(aftRegion);
                    log.setLogTitle(logTitle);
                    break;
                case REGISTER_ADDRESS_ID:
                    befAddr = (!"null".equalsIgnoreCase(bi) && !"-".equals(bi) && !CharSequenceUtil.isBlank(bi)) ? fullName(regionMap.get(Convert.toLong(bi))) : "-";
                    aftAddr = (!"null".equalsIgnoreCase(ai) && !"-".equals(ai) && !CharSequenceUtil.isBlank(ai)) ? fullName(regionMap.get(Convert.toLong(ai))) : "-";
                    log.setBeforeInfo(befAddr);
                    log.setAfterInfo(aftAddr);
                    logTitle = String.format(logTitle, befAddr, aftAddr);
                    log.setLogTitle(logTitle);
                    break;
                case SUP_ORG_CHANGE:
                    // Supervising-org changes only rewrite the title, and beforeInfo and afterInfo
                    // keep the raw ids.
                    befSup = (!"null".equalsIgnoreCase(bi) && !"-".equals(bi) && !CharSequenceUtil.isBlank(bi)) ? (Objects.isNull(orgMap.get(Convert.toLong(bi))) ? "-" : orgMap.get(Convert.toLong(bi)).getName()) : "-";
                    aftSup = (!"null".equalsIgnoreCase(ai) && !"-".equals(ai) && !CharSequenceUtil.isBlank(ai)) ? (Objects.isNull(orgMap.get(Convert.toLong(ai))) ? "-" : orgMap.get(Convert.toLong(ai)).getName()) : "-";
                    logTitle = String.format(logTitle, befSup, aftSup);
                    log.setLogTitle(logTitle);
                    break;
                case INDUSTRY_CATEGORY_CHANGE:
                    // Convert.toLong returns null for text it cannot parse, and a HashMap lookup
                    // with null yields null, so these lookups do no harm before the validity check
                    // below. The display is code, dash, value: code 01 with value X gives 01-X.
                    SysParamModel befParam = irMap.get(Convert.toLong(bi));
                    SysParamModel aftParam = irMap.get(Convert.toLong(ai));
                    befIndustry = (!"null".equalsIgnoreCase(bi) && !"-".equals(bi) && !CharSequenceUtil.isBlank(bi)) ? (Objects.isNull(befParam) ? "-" : befParam.getParamCode() + "-" + befParam.getParamValue()) : "-";
                    aftIndustry = (!"null".equalsIgnoreCase(ai) && !"-".equals(ai) && !CharSequenceUtil.isBlank(ai)) ? (Objects.isNull(aftParam) ? "-" : aftParam.getParamCode() + "-" + aftParam.getParamValue()) : "-";
                    logTitle = String.format(logTitle, befIndustry, aftIndustry);
                    log.setBeforeInfo(befIndustry);
                    log.setAfterInfo(aftIndustry);
                    // The check date and organization name are filled in only when the row's
                    // source id matched a check plan.
                    checkPlan = checkSourceMap.get(log.getSourceId());
                    if (checkPlan != null) {
                        log.setCheckDate(DateUtils.localDateTimeToDate(checkPlan.getCheckDateBegin()));
                        log.setCheckOrgName(checkPlan.getThirdOrgName());
                    }
                    log.setLogTitle(logTitle);
                    break;
                case REGISTER_TYPE_CHANGE:
                    // The register-type display uses only the parameter value, unlike the industry
                    // case, which also shows the code.
                    befRegName = (!"null".equalsIgnoreCase(bi) && !"-".equals(bi) && !CharSequenceUtil.isBlank(bi)) ? (Objects.isNull(iMap.get(Convert.toLong(bi))) ? "-" : iMap.get(Convert.toLong(bi)).getParamValue()) : "-";
                    aftRegName = (!"null".equalsIgnoreCase(ai) && !"-".equals(ai) && !CharSequenceUtil.isBlank(ai)) ? (Objects.isNull(iMap.get(Convert.toLong(ai))) ? "-" : iMap.get(Convert.toLong(ai)).getParamValue()) : "-";
                    log.setBeforeInfo(befRegName);
                    log.setAfterInfo(aftRegName);
                    logTitle = String.format(logTitle, befRegName, aftRegName);
                    log.setLogTitle(logTitle);
                    break;
                case BUSI_TYPE_CHANGE:
                    // Missing or unparsable values default to -1, which getBusinessStateString
                    // maps to an empty string. For example, before "1" and after "0" render as the
                    // NORMAL and CLOSE names.
                    String befBusinessState = getBusinessStateString(Convert.toByte(bi, (byte) -1));
                    String aftBusinessState = getBusinessStateString(Convert.toByte(ai, (byte) -1));
                    logTitle = String.format(logTitle, befBusinessState, aftBusinessState);
                    log.setBeforeInfo(befBusinessState);
                    log.setAfterInfo(aftBusinessState);
                    log.setLogTitle(logTitle);
                    break;
                case GRADE_REASON_CHANGE:
                    // A null from Convert.toInt is treated as 0 by getGradeReasonString and yields
                    // an empty string.
                    String befGradeReason = getGradeReasonString(Convert.toInt(bi));
                    String aftGradeReason = getGradeReasonString(Convert.toInt(ai));
                    logTitle = String.format(logTitle, befGradeReason, aftGradeReason);
                    log.setBeforeInfo(befGradeReason);
                    log.setAfterInfo(aftGradeReason);
                    log.setLogTitle(logTitle);
                    break;
                // Data-source changes update only the title, and the stored codes stay in
                // beforeInfo and afterInfo.
                case DATA_SOURCE_CHANGE:
                    String befSource = CompanyDataSourceEnum.getName(Convert.toInt(bi));
                    String aftSource = CompanyDataSourceEnum.getName(Convert.toInt(ai));
                    logTitle = String.format(logTitle, befSource, aftSource);
                    log.setLogTitle(logTitle);
                    break;
                case FCYTH_CHANGE:
                    // Values that convert to true show as 是 (yes). Anything else, including blank
                    // or unparsable text, shows as 否 (no).
                    logTitle = String.format(logTitle, Boolean.TRUE.equals(Convert.toBool(bi)) ? "是" : "否",
                            Boolean.TRUE.equals(Convert.toBool(ai)) ? "是" : "否");
                    log.setLogTitle(logTitle);
                    break;
                case REGISTER_DETAIL:
                    // Free-text fields are shown as stored, with a blank value replaced by "-".
                    logTitle = String.format(logTitle, CharSequenceUtil.isBlank(bi) ? "-" : bi,
                            CharSequenceUtil.isBlank(ai) ? "-" : ai);
                    log.setLogTitle(logTitle);
                    break;
                case LEGAL_NAME:
                    logTitle = String.format(logTitle, CharSequenceUtil.isBlank(bi) ? "-" : bi,
                            CharSequenceUtil.isBlank(ai) ? "-" : ai);
                    log.setLogTitle(logTitle);
                    break;
                case HEALTH_MANAGEMENT_ORG:
                    // getOrg maps code 1 to 存在 (exists), code 2 to 不存在 (does not exist), and
                    // anything else to "-".
                    String befOrg = getOrg(bi);
                    String aftOrg = getOrg(ai);
                    logTitle = String.format(logTitle, befOrg, aftOrg);
                    log.setBeforeInfo(befOrg);
                    log.setAfterInfo(aftOrg);
                    log.setLogTitle(logTitle);
                    break;
                case IDENTIFY_REAL_NUM_CHANGE:
                    // The counts are parsed to Long before formatting, and %s prints a null as the
                    // word null.
                    Long befRealNum = Convert.toLong(bi);
                    Long aftRealNum = Convert.toLong(ai);
                    logTitle = String.format(logTitle, befRealNum, aftRealNum);
                    log.setLogTitle(logTitle);
                    break;
                case WORK_ADDRESS_CHANGE:
                    logTitle = String.format(logTitle, CharSequenceUtil.isBlank(bi) ? "-" : bi,
                            CharSequenceUtil.isBlank(ai) ? "-" : ai);
                    log.setLogTitle(logTitle);
                    break;
                case SCALE_CHANGE:
                    // Company size codes are named through CompanySizeEnum. The YCQ variant below
                    // does the same for its own type.
                    String befScale = CompanySizeEnum.getName(Convert.toInt(bi));
                    String aftScale = CompanySizeEnum.getName(Convert.toInt(ai));
                    logTitle = String.format(logTitle, befScale, aftScale);
                    log.setBeforeInfo(befScale);
                    log.setAfterInfo(aftScale);
                    log.setLogTitle(logTitle);
                    break;
                case SCALE_CHANGE_YCQ:
                    String befYcqScale = CompanySizeEnum.getName(Convert.toInt(bi));
                    String aftYcqScale = CompanySizeEnum.getName(Convert.toInt(ai));
                    logTitle = String.format(logTitle, befYcqScale, aftYcqScale);
                    log.setBeforeInfo(befYcqScale);
                    log.setAfterInfo(aftYcqScale);
                    log.setLogTitle(logTitle);
                    break;
                case LEGAL_CARD_TYPE_CHANGE:
                    // legalCardTypeName already turns blank or unknown codes into "-".
                    String befTypeName = legalCardTypeName(bi);
                    String aftTypeName = legalCardTypeName(ai);
                    befTypeName = CharSequenceUtil.isBlank(befTypeName) ? "空" : befTypeName;
                    aftTypeName = CharSequenceUtil.isBlank(aftTypeName) ? "空" : aftTypeName;
                    logTitle = String.format(logTitle, befTypeName, aftTypeName);
                    log.setBeforeInfo(befTypeName);
                    log.setAfterInfo(aftTypeName);
                    log.setLogTitle(logTitle);
                    break;
                case LEGAL_CARD_ID_CHANGE:
                    // The card number itself is shown, with unusable values shown as "-". Only the
                    // title is rewritten.
                    String befIdC = (!"null".equalsIgnoreCase(bi) && !"-".equals(bi) && !CharSequenceUtil.isBlank(bi)) ? bi : "-";
                    String aftIdC = (!"null".equalsIgnoreCase(ai) && !"-".equals(ai) && !CharSequenceUtil.isBlank(ai)) ? ai : "-";
                    befIdC = CharSequenceUtil.isBlank(befIdC) ? "空" : befIdC;
                    aftIdC = CharSequenceUtil.isBlank(aftIdC) ? "空" : aftIdC;
                    logTitle = String.format(logTitle, befIdC, aftIdC);
                    log.setLogTitle(logTitle);
                    break;
                case VICTIMS_CHANGE1:
                    // Counts get the person unit 人 appended, so "3" becomes 3人. A blank value
                    // becomes 空 (empty) instead.
                    String befVictims1 = bi + "人";
                    String aftVictims1 = ai + "人";
                    if (CharSequenceUtil.isBlank(bi)) {
                        befVictims1 = "空";
                    }
                    if (CharSequenceUtil.isBlank(ai)) {
                        aftVictims1 = "空";
                    }
                    logTitle = String.format(logTitle, befVictims1, aftVictims1);
                    log.setLogTitle(logTitle);
                    break;
                case VICTIMS_CHANGE2:
                    // Victims-identify codes are named through CompanyChangeVictimsIdentifyEnum,
                    // and only the title changes.
                    String befVictims2 = CompanyChangeVictimsIdentifyEnum.getName(Convert.toInt(bi));
                    String aftVictims2 = CompanyChangeVictimsIdentifyEnum.getName(Convert.toInt(ai));
                    logTitle = String.format(logTitle, befVictims2, aftVictims2);
                    log.setLogTitle(logTitle);
                    break;
                default:
                    break;
            }
            //supId和supName都有值时，以其作为操作人
            boolean isSup = log.getSupId() != null && CharSequenceUtil.isNotBlank(log.getSupName());
            // When both a supervisor id and a supervisor name are present, they replace createBy
            // and the operator. The operator is then non-blank, which also keeps the row out of
            // the user lookup below.
            if (isSup) {
                log.setCreateBy(log.getSupId());
                log.setOperator(log.getSupName());
            }
            //操作人为空时记下创建人，稍后查询其姓名
            if (typeEnum == RecordOperationTypeEnum.VICTIMS_CHANGE2 && CharSequenceUtil.isBlank(log.getOperator()) && log.getCreateBy() != null) {
                victimsChange2OperatorList.add(log.getCreateBy());
            }
        }
        // The ids are joined into one comma-separated string so that all names come from a single
        // call. Duplicate ids are kept as they are.
        String victimsChange2Operators = victimsChange2OperatorList.stream().filter(Objects::nonNull).map(String::valueOf).collect(Collectors.joining(","));
        if (CharSequenceUtil.isNotBlank(victimsChange2Operators)) {
            List<OrganizationUser> orgUserList = organizationUserService.getListByIds(victimsChange2Operators);
            // The names are applied to every row of the page, not only to VICTIMS_CHANGE2 rows.
            // Any row whose createBy equals a fetched user id gets that user's full name,
            // replacing an operator set earlier.
            busiLogList.forEach(l -> orgUserList.stream().filter(u -> Objects.equals(u.getId(), l.getCreateBy())).findFirst().ifPresent(u -> l.setOperator(u.getFullName())));
        }
        // Wraps the Page filled by the query, whose rows are the objects edited above, together
        // with its total and page counts.
        return new PageInfo<>(busiLogPage);
    }

    /**
     * Blank input returns "-" before the switch, because a switch on a null String would throw
     * NullPointerException.
     */
    private String getOrg(String code) {
        if (StrUtil.isBlank(code)) {
            return "-";
        }
        String org;
        switch (code) {
            case "1":
                org = "存在";
                break;
            case "2":
                org = "不存在";
                break;
            default:
                org = "-";
                break;
        }
        return org;
    }

    /**
     * Maps legal-person card-type codes 1 to 5 to their names, such as resident ID card and
     * passport. Blank input or any other code gives "-".
     */
    private String legalCardTypeName(String type) {
        if (StrUtil.isBlank(type)) {
            return "-";
        }
        String typeName;
        switch (type) {
            case "1":
                typeName = "居民身份证";
                break;
            case "2":
                typeName = "护照";
                break;
            case "3":
                typeName = "港澳台居民通行证";
                break;
            case "4":
                typeName = "回乡证";
                break;
            case "5":
                typeName = "军官证";
                break;
            default:
                typeName = "-";
                break;
        }
        return typeName;
    }

    /**
     * Runs in a writable transaction that overrides the class's read-only default, so the batch
     * insert commits or rolls back as one unit.
     */
    @Override
    @Transactional
    public void addRecordOperationLog(List<RecordOperationLog> list) {
        // A null or empty list returns without touching the database.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        for (RecordOperationLog recordOperationLog : list) {
            // Any id or create date already on an entry is overwritten. The list's objects are
            // modified in place, so the caller can see the assigned ids.
            recordOperationLog.setId(idworker.nextId());
            recordOperationLog.setCreateDate(new Date());
        }
        dao.insertBatch(list);
    }

    /**
     * Maps business-state codes 0, 1 and 2 to the CLOSE, NORMAL and STOP names. Any other byte,
     * including the -1 default used by the caller, gives an empty string.
     */
    private String getBusinessStateString(byte info) {
        switch (info) {
            case 0:
                return CompanyBusinessState.CLOSE.getName();
            case 1:
                return CompanyBusinessState.NORMAL.getName();
            case 2:
                return CompanyBusinessState.STOP.getName();
            default:
                return "";
        }
    }

    private String getGradeReasonString(Integer info) {
        String name;
        // A null code is switched as 0, which falls to the default and returns an empty string.
        // Codes 1 to 9 each map to one grade reason.
        switch (info == null ? 0 : info) {
            case 1:
                name = CompanyGradeReasonEnum.DECLARATIONIMPORT.getName();
                break;
            case 2:
                name = CompanyGradeReasonEnum.REPORTCOMPLAINTS.getName();
                break;
            case 3:
                name = CompanyGradeReasonEnum.STATUTORYREPORTING.getName();
                break;
            case 4:
                name = CompanyGradeReasonEnum.OTHERCASESINVOLVED.getName();
                break;
            case 5:
                name = CompanyGradeReasonEnum.OTHERREASONS_INSTALLONLINEMONITORING.getName();
                break;
            case 6:
                name = CompanyGradeReasonEnum.ZYB_RISK_PUSH.getName();
                break;
            case 7:
                name = CompanyGradeReasonEnum.SAFETY_SYSTEM_DECLARE.getName();
                break;
            case 8:
                name = CompanyGradeReasonEnum.CHANGE_LABOR_DISPATCH_COMPANY.getName();
                break;
            case 9:
                name = CompanyGradeReasonEnum.NON_MEDICAL_RADIOLOGY_STORAGE_2023.getName();
                break;
            default:
                name = "";
                break;
        }
        return name;
    }

    /**
     * Builds an id-to-organization map with one remote call, sending the ids as a comma-joined
     * string, so [5, 7] becomes "5,7". If the result holds duplicate ids, the first one is kept.
     * Ids that are not found are absent from the map, and callers show "-" for them.
     */
    private Map<Long, Organization> batchGetOrgMap(List<Long> orgIdList) {
        Map<Long, Organization> orgMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(orgIdList)) {
            String orgIds = orgIdList.stream().map(Object::toString).collect(Collectors.joining(","));
            List<Organization> orgList = organizationService.getListByIds(orgIds);
            orgMap = orgList.stream().collect(Collectors.toMap(Organization::getId, r -> r, (a, b) -> a));
        }
        return orgMap;
    }

    /**
     * Same pattern as batchGetOrgMap, for areas. The resulting map feeds fullName through
     * regionMap.
     */
    private Map<Long, AreaModel> batchGetRegionMap(List<Long> regionIdList) {
        Map<Long, AreaModel> regionMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(regionIdList)) {
            String regionIds = regionIdList.stream().map(Object::toString).collect(Collectors.joining(","));
            List<AreaModel> regionList = areaService.getAreaListByIds(regionIds);
            regionMap = regionList.stream().collect(Collectors.toMap(AreaModel::getId, r -> r, (a, b) -> a));
        }
        return regionMap;
    }

    /**
     * Same pattern again, for industry categories read through the industry provider.
     */
    private Map<Long, SysParamModel> batchGetIndustryRegister(List<Long> industryRegisterIdList) {
        Map<Long, SysParamModel> irMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(industryRegisterIdList)) {
            String industryRegisterIds = industryRegisterIdList.stream().map(Object::toString).collect(Collectors.joining(","));
            List<SysParamModel> industryRegisterList = industryService.getListByIds(industryRegisterIds);
            irMap = industryRegisterList.stream().collect(Collectors.toMap(SysParamModel::getId, r -> r, (a, b) -> a));
        }
        return irMap;
    }

    /**
     * Returns the check plans for the given ids, each with its third-party organization name
     * filled in. Empty input returns an empty map without a remote call.
     */
    private Map<Long, CheckPlan> batchGetCheckSource(List<Long> checkSourceIdList) {
        if (CollectionUtils.isEmpty(checkSourceIdList)) {
            return new HashMap<>();
        }
        Map<Long, CheckPlan> map = checkPlanService.getMapByIds(checkSourceIdList);
        // Collects the third-party organization ids of the non-null plans so that all names come
        // from one call.
        List<Long> orgIdList = map.values().stream().filter(Objects::nonNull).map(CheckPlan::getThirdOrgId).collect(Collectors.toList());
        // Duplicate organization ids keep the first name. Plans whose organization is not found
        // get a null name on the next line.
        Map<Long, String> orgNameMap = thirdOrganizationService.getAllByIds(orgIdList).stream().filter(Objects::nonNull).collect(Collectors.toMap(ThirdOrganization::getId, ThirdOrganization::getName, (a, b) -> a));
        map.forEach((k, v) -> v.setThirdOrgName(orgNameMap.get(v.getThirdOrgId())));
        return map;
    }

    /**
     * Same pattern for register types, read through the system-parameter provider rather than the
     * industry one.
     */
    private Map<Long, SysParamModel> batchGetRegister(List<Long> registerIdList) {
        Map<Long, SysParamModel> iMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(registerIdList)) {
            String registerIds = registerIdList.stream().map(Object::toString).collect(Collectors.joining(","));
            List<SysParamModel> registerList = sysParamService.getListByIds(registerIds);
            iMap = registerList.stream().collect(Collectors.toMap(SysParamModel::getId, r -> r, (a, b) -> a));
        }
        return iMap;
    }

    /**
     * Joins the names of a region down to its level: level 2 gives the province name followed by
     * the city name, with no separator. Level 0 gives the fixed label 国家 (country), a null region
     * gives "-", and a level outside 0 to 4 gives an empty string.
     */
    private static String fullName(AreaModel region) {
        if (region == null) {
            return "-";
        }
        StringBuilder serviceScope = new StringBuilder();
        Byte level = region.getLevel();
        // The region must have a level, because switching on the Byte unboxes it and a null level
        // throws NullPointerException.
        switch (level) {
            case 0:
                serviceScope.append("国家").append("、");
                break;
            case 1:
                serviceScope.append(region.getProvinceName()).append("、");
                break;
            case 2:
                serviceScope.append(region.getProvinceName()).append(region.getCityName()).append("、");
                break;
            case 3:
                serviceScope.append(region.getProvinceName()).append(region.getCityName()).append(region.getAreaName()).append("、");
                break;
            case 4:
                serviceScope.append(region.getProvinceName()).append(region.getCityName()).append(region.getAreaName()).append(region.getStreetName()).append("、");
                break;
            default:
                break;
        }
        // Each case appends the 、 separator once at the end, and this step removes it, so the
        // result never ends with it. Only an unknown level leaves the builder empty and skips the
        // deletion.
        if (serviceScope.length() > 0) {
            serviceScope.deleteCharAt(serviceScope.length() - 1);
        }
        return String.valueOf(serviceScope);
    }
}
