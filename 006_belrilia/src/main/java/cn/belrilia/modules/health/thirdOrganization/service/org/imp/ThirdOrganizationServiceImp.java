/*
 * Maintains third-party organizations: it inserts them with duplicate checks on name and unified
 * social credit code, imports them from Excel sheets in two passes, batch-updates them from a
 * spreadsheet, soft-deletes and recovers them, records per-area service availability through the
 * logout service, and registers or administers them together with their login accounts. The insert
 * paths and update(ThirdOrganization, List) also write org-info and default qualifications and
 * sync the check-plan copy of the name. An import parses every sheet, then runs checkError1,
 * checkError2, checkError3 and checkRepeatNameOrg against all stored organizations. If only
 * warnings remain, the parsed rows are parked in OrgImportTempCache under a snowflake number, and
 * a later call with importType 2 replays them through doImport, which splits rows into inserts and
 * updates. New credit codes get numeric suffixes from orderNumMap, an in-memory counter held by
 * this instance and seeded lazily from stored codes.
 */
package cn.belrilia.modules.health.thirdOrganization.service.org.imp;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.text.CharSequenceUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.Digests;
import cn.belrilia.common.util.Encodes;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.excel.ExcelRowContent;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.entity.sys.SysArea;
import cn.belrilia.modules.health.supervise.entity.basic.Organization;
import cn.belrilia.modules.health.supervise.entity.basic.OrganizationUser;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckThirdOrg;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationService;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationUserService;
import cn.belrilia.modules.health.supervise.service.hccheckplan.IHcCheckThirdOrgService;
import cn.belrilia.modules.health.supervise.service.sys.v3.ISysMenuV3Service;
import cn.belrilia.modules.health.thirdOrganization.cache.OrgImportTempCache;
import cn.belrilia.modules.health.thirdOrganization.component.AppraiseParser;
import cn.belrilia.modules.health.thirdOrganization.component.CheckEvaluateParser;
import cn.belrilia.modules.health.thirdOrganization.component.DiagnoseParser;
import cn.belrilia.modules.health.thirdOrganization.component.OrgImportParser;
import cn.belrilia.modules.health.thirdOrganization.component.PhysicalExamParser;
import cn.belrilia.modules.health.thirdOrganization.component.TrainParser;
import cn.belrilia.modules.health.thirdOrganization.dao.org.ThirdOrganizationMapper;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrgInfo;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrgInfoDic;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrgLinkWay;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrgLogout;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrganization;
import cn.belrilia.modules.health.thirdOrganization.entity.sys.SysUser;
import cn.belrilia.modules.health.thirdOrganization.enums.org.ThirdOrgSourceEnum;
import cn.belrilia.modules.health.thirdOrganization.enums.org.ThirdOrgTypeEnum;
import cn.belrilia.modules.health.thirdOrganization.model.org.AddResult;
import cn.belrilia.modules.health.thirdOrganization.model.org.HideOrgParam;
import cn.belrilia.modules.health.thirdOrganization.model.org.ImportParam;
import cn.belrilia.modules.health.thirdOrganization.model.org.ImportResult;
import cn.belrilia.modules.health.thirdOrganization.model.org.OrgDeleteParam;
import cn.belrilia.modules.health.thirdOrganization.model.org.OrgInfoDicTypeEnum;
import cn.belrilia.modules.health.thirdOrganization.model.org.OrgQueryParamModel;
import cn.belrilia.modules.health.thirdOrganization.model.org.OrgUpdateDto;
import cn.belrilia.modules.health.thirdOrganization.model.org.ParseError;
import cn.belrilia.modules.health.thirdOrganization.model.org.SuperviseOrgListVo;
import cn.belrilia.modules.health.thirdOrganization.model.sys.SysUserRegisterParam;
import cn.belrilia.modules.health.thirdOrganization.model.v3.org.ThirdOrgUserV3AddParam;
import cn.belrilia.modules.health.thirdOrganization.model.v3.org.ThirdOrgUserV3EditParam;
import cn.belrilia.modules.health.thirdOrganization.model.v3.org.ThirdOrgUserV3ListParam;
import cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrgInfoService;
import cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrgLinkWayService;
import cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrgLogoutService;
import cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrgQualificationService;
import cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrganizationService;
import cn.belrilia.modules.health.thirdOrganization.service.sys.ISysUserService;
import cn.belrilia.modules.health.thirdOrganization.vo.v3.org.ThirdOrgUserV3ListVo;
import cn.belrilia.modules.platform.model.AreaModel;
import cn.belrilia.snowflake.IdWorker;
import cn.belrilia.util.common.excel.model.ExcelModel;
import cn.belrilia.util.common.excel.model.SheetModel;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import jakarta.annotation.PostConstruct;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.cn.belrilia.modules.health.exception.HealthException;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 类名: ThirdOrganizationServiceImp
 * 描述: 第三方机构
 */
@Service
@DubboService
public class ThirdOrganizationServiceImp extends BaseServiceImpl<ThirdOrganizationMapper, ThirdOrganization> implements IThirdOrganizationService {

    /**
     * Remote check-plan service. check = false lets this bean start even when no provider is
     * available yet; failures then surface only on the first call.
     */
    @DubboReference(check = false)
    private IHcCheckThirdOrgService hcCheckThirdOrgService;

    @Autowired
    private IThirdOrgInfoService orgInfoService;
    @Autowired
    private IThirdOrgQualificationService qualificationService;
    @Autowired
    private IThirdOrgLogoutService orgLogoutService;
    /**
     * Runs addMany's bulk insert on a pool thread, so the caller returns before any row is
     * written.
     */
    @Autowired
    private ThreadPoolExecutor threadPoolExecutor;
    @Autowired
    private IThirdOrgInfoService thirdOrgInfoService;
    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService sysAreaProvideService;
    /**
     * Holds the parsed rows of an import that raised warnings, keyed by the import number returned
     * to the caller, until a confirming importOrg call with importType 2 reads them back.
     */
    @Autowired
    private OrgImportTempCache orgImportTempCache;
    /**
     * Configured plain initial password for accounts created during import; setInitPassword hashes
     * it before it is stored on a user.
     */
    @Value("${org-user.import-init-password}")
    private String importInitPassword;
    @Autowired
    private ISysUserService sysUserService;
    @Autowired
    private IThirdOrgLinkWayService thirdOrgLinkWayService;
    /**
     * Source of the import number under which warned imports are cached.
     */
    @Autowired
    private IdWorker snowFlake;
    @DubboReference
    private IOrganizationService organizationService;
    @DubboReference
    private IOrganizationUserService organizationUserService;
    @DubboReference
    private ISysMenuV3Service menuV3Service;


    /**
     * 内存缓存机构编码,用于快速生成编码
     */
    private Map<String, Integer> orderNumMap = new ConcurrentHashMap<>();

    /**
     * Built once in init and used only by batchUpdateOrgs to turn a cell's text into ThirdOrgInfo
     * records; imports create their own parser per sheet instead.
     */
    private CheckEvaluateParser checkEvaluateParser;

    private DiagnoseParser diagnoseParser;
    private PhysicalExamParser physicalExamParser;


    /**
     * Runs after injection, so the three shared parsers receive the already injected info and area
     * services rather than nulls.
     */
    @PostConstruct
    public void init() {
        checkEvaluateParser = new CheckEvaluateParser(thirdOrgInfoService, sysAreaProvideService);
        diagnoseParser = new DiagnoseParser(thirdOrgInfoService, sysAreaProvideService);
        physicalExamParser = new PhysicalExamParser(thirdOrgInfoService, sysAreaProvideService);
    }

    /**
     * Picks the parser by the exact sheet title and returns a new instance on every call, because
     * importOrg sets the area id on it before parsing. A sheet with any other title yields null,
     * which importOrg turns into an exception naming the sheet.
     */
    private OrgImportParser getParser(String sheetName) {
        if (sheetName.equals("诊断机构")) {
            return new DiagnoseParser(thirdOrgInfoService, sysAreaProvideService);
        } else if (sheetName.equals("体检机构")) {
            return new PhysicalExamParser(thirdOrgInfoService, sysAreaProvideService);
        } else if (sheetName.equals("技术服务机构")) {
            return new CheckEvaluateParser(thirdOrgInfoService, sysAreaProvideService);
        } else if (sheetName.equals("培训机构")) {
            return new TrainParser(thirdOrgInfoService, sysAreaProvideService);
        } else if (sheetName.equals("鉴定机构")) {
            return new AppraiseParser(thirdOrgInfoService, sysAreaProvideService);
        } else {
            return null;
        }
    }

    /**
     * Serializes adds within this instance and delegates to addBySituation. The returned code is 0
     * when the org was inserted or merged, or a situation code 1 to 4 when addType 0 found a
     * conflict and nothing was written.
     */
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class, readOnly = false)
    @Override
    public synchronized Integer add(ThirdOrganization thirdOrganization, List<ThirdOrgInfo> orgInfoList, Integer addType) {
        return addBySituation(thirdOrganization, orgInfoList, addType);
    }

    /**
     * A negative incoming id marks a placeholder that link ways were saved under before the
     * organization existed. The id is cleared so the insert assigns a real one, and the link ways
     * are then re-pointed. Example: id -7 makes updateOrgIdByNotRealOrgId(newId, 7) run after the
     * add. The returned organization carries the id the add left on it.
     */
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class, readOnly = false)
    @Override
    public AddResult addAndGetResult(ThirdOrganization thirdOrganization, List<ThirdOrgInfo> orgInfoList, Integer addType) {
        AddResult result = new AddResult();
        Long notRealOrgId = thirdOrganization.getId();
        thirdOrganization.setId(null);
        Integer r = add(thirdOrganization, orgInfoList, addType);
        if (notRealOrgId != null && notRealOrgId < 0)
            thirdOrgLinkWayService.updateOrgIdByNotRealOrgId(thirdOrganization.getId(), -notRealOrgId);
        result.setResult(r);
        result.setOrganization(thirdOrganization);
        return result;
    }

    /**
     * 根据addType新增
     *
     * @param thirdOrganization
     * @param orgInfoList
     * @param addType
     */
    private Integer addBySituation(ThirdOrganization thirdOrganization, List<ThirdOrgInfo> orgInfoList, Integer addType) {
        // Loads all valid organizations once; every situation test and the suffix lookup then scan
        // this list in memory instead of querying per check.
        Example example = new Example(ThirdOrganization.class);
        example.createCriteria().andEqualTo("isValid", true);
        List<ThirdOrganization> all = getListByExample(example);
        // addType 0 is the first attempt: any non-zero situation code is returned so the caller
        // can ask the user, and only code 0 inserts. addType 3 merges into the matching stored
        // org, 4 inserts with a suffixed credit code, and any other value throws.
        if (addType.equals(0)) {
            Integer situationCode = getSituationCode(thirdOrganization, all);
            if (!situationCode.equals(0))
                return situationCode;
            doAdd(thirdOrganization, orgInfoList);
            return 0;
        } else if (addType.equals(3)) {
            // The incoming type is saved first because fillData copies every non-empty property of
            // the stored org onto the new one, including orgTypes and id. The merged row therefore
            // updates the stored record and has its types extended. Example: stored "1,2" plus
            // incoming "4" becomes "1,2,4".
            ThirdOrganization situation3Old = getSituation3Old(thirdOrganization, all);
            String orgType = thirdOrganization.getOrgTypes();
            fillData(thirdOrganization, situation3Old, orgInfoList);
            thirdOrganization.setOrgTypes(thirdOrganization.getOrgTypes() + "," + orgType);
            thirdOrganization.setIsValid(true);
            update(thirdOrganization, orgInfoList);
            return 0;
        } else if (addType.equals(4)) {
            // Gives the new row the next free suffix for its base code, so it can coexist with the
            // stored org that shares the code, e.g. "X" becomes "X-001" when "X" is already
            // stored.
            thirdOrganization.setCreditCode(getCreditCodeAndOrderNum(thirdOrganization.getCreditCode(), all));
            doAdd(thirdOrganization, orgInfoList);
            return 0;
        } else {
            throw new RuntimeException("添加机构时状态错误");
        }
    }

    /**
     * Inserts first so the generated id exists, then writes the info list, default qualifications
     * and the check-plan name record under that id.
     */
    private void doAdd(ThirdOrganization thirdOrganization, List<ThirdOrgInfo> orgInfoList) {
        add(thirdOrganization);
        orgInfoService.update(orgInfoList, thirdOrganization.getId());
        qualificationService.initDefault(thirdOrganization.getId(), thirdOrganization.getOrgTypes());
        // 同步检查计划中的机构信息
        HcCheckThirdOrg hcCheckThirdOrg = new HcCheckThirdOrg();
        hcCheckThirdOrg.setThirdOrgId(thirdOrganization.getId());
        hcCheckThirdOrg.setThirdOrgName(thirdOrganization.getName());
        hcCheckThirdOrgService.addOrUpdateById(hcCheckThirdOrg);
    }

    /**
     * Order matters: the first situation that matches wins, so a name clash (1 to 3) is reported
     * before a credit-code clash with another name (4).
     */
    private Integer getSituationCode(ThirdOrganization thirdOrganization, List<ThirdOrganization> all) {
        if (isSituation1(thirdOrganization, all))
            return 1;
        if (isSituation2(thirdOrganization, all))
            return 2;
        if (isSituation3(thirdOrganization, all))
            return 3;
        if (isSituation4(thirdOrganization, all))
            return 4;
        return 0;
    }

    /*
        机构表中有相同机构名称，但统一社会信用代码不同
     */
    private boolean isSituation1(ThirdOrganization thirdOrganization, List<ThirdOrganization> all) {
        for (ThirdOrganization old : all) {
            if (old.getName().equals(thirdOrganization.getName())) {
                return !creditCodeIsEqual(old.getCreditCode(), thirdOrganization.getCreditCode());
            }
        }
        return false;
    }

    /*
     机构表中有相同名称和信用代码的机构，且类型包含待添加类型
     */
    private boolean isSituation2(ThirdOrganization thirdOrganization, List<ThirdOrganization> all) {
        for (ThirdOrganization old : all) {
            if (old.getName().equals(thirdOrganization.getName())) {
                // orgTypes is tested with a substring match on the comma-joined string, e.g.
                // stored "1,2,4" contains incoming "4".
                return (old.getOrgTypes().contains(thirdOrganization.getOrgTypes())
                        && creditCodeIsEqual(old.getCreditCode(), thirdOrganization.getCreditCode()));
            }
        }
        return false;
    }

    /*
    机构表中有相同名称及统一社会信用代码的机构，但类型不包含待添加类型
     */
    private boolean isSituation3(ThirdOrganization thirdOrganization, List<ThirdOrganization> all) {
        // Same first-name-match rule as isSituation1; true when the types do not already include
        // the incoming type but the base credit codes agree, which is the case addType 3 merges.
        for (ThirdOrganization old : all) {
            if (old.getName().equals(thirdOrganization.getName())) {
                return !old.getOrgTypes().contains(thirdOrganization.getOrgTypes())
                        && creditCodeIsEqual(old.getCreditCode(), thirdOrganization.getCreditCode());
            }
        }
        return false;
    }

    /**
     * Returns the stored org matching the isSituation3 conditions, scanning the whole list rather
     * than stopping at the first same name; null when none matches.
     */
    private ThirdOrganization getSituation3Old(ThirdOrganization thirdOrganization, List<ThirdOrganization> all) {
        for (ThirdOrganization old : all) {
            if (old.getName().equals(thirdOrganization.getName())
                    && !old.getOrgTypes().contains(thirdOrganization.getOrgTypes())
                    && creditCodeIsEqual(old.getCreditCode(), thirdOrganization.getCreditCode()))
                return old;
        }
        return null;
    }

    /*
        机构表中有相同的统一社会信用代码，但机构名称不同
     */
    private boolean isSituation4(ThirdOrganization thirdOrganization, List<ThirdOrganization> all) {
        for (ThirdOrganization old : all) {
            // Applies only to types that require a credit code; the first stored org with an equal
            // base code decides, and the result is true when its name differs.
            if (creditCodeIsEqual(old.getCreditCode(), thirdOrganization.getCreditCode())
                    && haveCreditCode(thirdOrganization.getOrgTypes())
            ) {
                //数据库存在相同编码
                return !old.getName().equals(thirdOrganization.getName());
            }
        }
        return false;
    }

    /* --------------------------------------------机构导入-------------------------------------------------------- */


    /**
     * 批量添加第三方机构
     */
    @Override
    public void addMany(List<OrgUpdateDto> list) {
        // The task runs asynchronously, never creates user accounts, and any exception it throws
        // is not reported back to the caller.
        threadPoolExecutor.execute(() -> {
            logger.info("异步批量添加机构start,机构数量:" + list.size());
            doAddMany(list, false);
            logger.info("异步批量添加机构end");
        });
    }

    /**
     * For each row: insert, optionally record availability, add a link way, merge the other-type
     * dictionary info, write info and qualifications, and sync the check plan. Users are created
     * in one batch after the loop, because each account's cid is the org id that exists only after
     * the insert.
     */
    private void doAddMany(List<OrgUpdateDto> list, Boolean createUser) {
        for (OrgUpdateDto orgUpdateDto : list) {
            ThirdOrganization thirdOrganization = orgUpdateDto.getThirdOrganization();
            ThirdOrganization to = add(orgUpdateDto.getThirdOrganization());
            // 是否可服务
            if (orgUpdateDto.getCanService() != null) {
                // The logout flag is the inverse of canService, and 0 is passed as the operating
                // user id.
                logout(to.getId(), orgUpdateDto.getAreaId(), !orgUpdateDto.getCanService(), 0L);
            }
            // 添加联系方式
            if (orgUpdateDto.getLinkWayAreaId() != null) {
                ThirdOrgLinkWay tolw = new ThirdOrgLinkWay();
                tolw.setAreaId(orgUpdateDto.getLinkWayAreaId());
                tolw.setAreaName(orgUpdateDto.getLinkWayAreaName());
                tolw.setThirdOrgId(to.getId());
                tolw.setLinkMan(to.getContactName());
                tolw.setLinkTel(to.getContactPhone());
                thirdOrgLinkWayService.add(tolw, to.getCreateBy(), null);
            }
            // Appends the info getOtherDicInfo returns for the org's type to the row's own list,
            // so the following update writes both sets together.
            List<ThirdOrgInfo> otherDicInfo = orgInfoService.getOtherDicInfo(orgUpdateDto.getThirdOrganization().getId(), orgUpdateDto.getThirdOrganization().getOrgType());
            orgUpdateDto.getThirdOrgInfoList().addAll(otherDicInfo);
            orgInfoService.update(orgUpdateDto.getThirdOrgInfoList(), thirdOrganization.getId());
            qualificationService.initDefault(thirdOrganization.getId(), thirdOrganization.getOrgTypes());

            // 同步检查计划中的机构信息
            HcCheckThirdOrg hcCheckThirdOrg = new HcCheckThirdOrg();
            hcCheckThirdOrg.setThirdOrgId(thirdOrganization.getId());
            hcCheckThirdOrg.setThirdOrgName(thirdOrganization.getName());
            hcCheckThirdOrgService.addOrUpdateById(hcCheckThirdOrg);
        }
        if (createUser != null && createUser) {
            List<SysUser> users = new LinkedList<>();
            for (OrgUpdateDto dto : list) {
                users.add(createUser(dto.getThirdOrganization()));
            }
            sysUserService.addMulti(users);
        }
    }

    /**
     * Update counterpart of doAddMany for rows that already carry an id. It adds the link way,
     * rewrites the org and its info, and applies availability. When createUser is true, it creates
     * an account only for orgs that have none yet.
     */
    private void doUpdateMany(List<OrgUpdateDto> list, Boolean createUser) {
        for (OrgUpdateDto orgUpdateDto : list) {
            ThirdOrganization thirdOrganization = orgUpdateDto.getThirdOrganization();
            // 添加联系方式
            if (orgUpdateDto.getLinkWayAreaId() != null) {
                ThirdOrgLinkWay tolw = new ThirdOrgLinkWay();
                tolw.setAreaId(orgUpdateDto.getLinkWayAreaId());
                tolw.setAreaName(orgUpdateDto.getLinkWayAreaName());
                tolw.setThirdOrgId(thirdOrganization.getId());
                tolw.setLinkMan(thirdOrganization.getContactName());
                tolw.setLinkTel(thirdOrganization.getContactPhone());
                thirdOrgLinkWayService.add(tolw, thirdOrganization.getCreateBy(), null);
            }
            update(thirdOrganization, orgUpdateDto.getThirdOrgInfoList());
            // 是否可服务
            if (orgUpdateDto.getCanService() != null) {
                logout(thirdOrganization.getId(), orgUpdateDto.getAreaId(), !orgUpdateDto.getCanService(), 0L);
            }
        }
        if (createUser != null && createUser) {
            // A page of one row is enough because only the total count is read to see whether the
            // org already has a user.
            JqGridParam param = new JqGridParam();
            param.setRows(1);
            param.setPage(1);
            List<SysUser> users = new LinkedList<>();
            for (OrgUpdateDto dto : list) {
                PageInfo<SysUser> pageInfo = sysUserService.getUserListByCid(param, dto.getThirdOrganization().getId(), null);
                if (pageInfo.getTotal() > 0)
                    continue;
                users.add(createUser(dto.getThirdOrganization()));
            }
            sysUserService.addMulti(users);
        }
    }

    /**
     * Java补充未填写属性
     */
    private void copyProperties(ThirdOrganization newOrg, ThirdOrganization old) throws IntrospectionException, InvocationTargetException, IllegalAccessException {
        BeanInfo beanInfo = Introspector.getBeanInfo(ThirdOrganization.class, Object.class);// 获取实体类的描述对象
        PropertyDescriptor[] pds = beanInfo.getPropertyDescriptors();// 获取所有属性描述
        for (PropertyDescriptor pd : pds) {
            Method readMethod = pd.getReadMethod();// 获取每个属性的get方法
            Object result1 = readMethod.invoke(newOrg);// 执行get方法，从newOrg对象获取属性值
            Object result2 = readMethod.invoke(old);// 执行get方法，从old对象获取属性值

            if (result1 != null && result2 == null) {
                Method writeMethod = pd.getWriteMethod();// 获取每个属性的set方法
                writeMethod.invoke(old, result1);// 执行set方法，向old对象设置属性值
            }
        }
    }

    @Transactional(propagation = Propagation.REQUIRED, readOnly = false, rollbackFor = Exception.class)
    @Override
    public void update(ThirdOrganization thirdOrganization, List<ThirdOrgInfo> orgInfoList) {
        thirdOrganization.setUpdateDate(new Date());
        updateByPrimaryKey(thirdOrganization, thirdOrganization.getUpdateBy());
        orgInfoService.update(orgInfoList, thirdOrganization.getId());
        qualificationService.initDefault(thirdOrganization.getId(), thirdOrganization.getOrgTypes());

        // 同步检查计划中的机构信息
        HcCheckThirdOrg hcCheckThirdOrg = new HcCheckThirdOrg();
        hcCheckThirdOrg.setThirdOrgId(thirdOrganization.getId());
        hcCheckThirdOrg.setThirdOrgName(thirdOrganization.getName());
        hcCheckThirdOrgService.addOrUpdateById(hcCheckThirdOrg);
    }

    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    @Override
    public void updateByType(ThirdOrganization thirdOrganization, Integer type, List<ThirdOrgInfo> orgInfoList) {
        Long provinceId = thirdOrganization.getProvinceId();
        Long cityId = thirdOrganization.getCityId();
        Long areaId = thirdOrganization.getAreaId();
        String provinceName = null;
        String cityName = null;
        String areaName = null;
        if (provinceId != null)
            provinceName = dao.queryProvinceName(provinceId);
        if (cityId != null)
            cityName = dao.queryCityName(cityId);
        if (areaId != null)
            areaName = dao.queryAreaName(areaId);
        thirdOrganization.setProvinceName(provinceName);
        thirdOrganization.setCityName(cityName);
        thirdOrganization.setAreaName(areaName);
        if (type != null && type > 0) {
            List<ThirdOrgInfo> otherDicInfo = orgInfoService.getOtherDicInfo(thirdOrganization.getId(), type);
            orgInfoList.addAll(otherDicInfo);
        }
        update(thirdOrganization, orgInfoList);
    }

    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    @Override
    public void updateWqyyOrgNameInfoByUcc(ThirdOrganization org) {
        if (org == null || org.getCreditCode() == null) return;
        dao.updateWqyyOrgNameInfoByUcc(org);
    }

    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    @Override
    public void delete(Long orgId, Long userId) {
        ThirdOrganization thirdOrganization = new ThirdOrganization();
        thirdOrganization.setId(orgId);
        setUpdateInfo(thirdOrganization, userId);
        thirdOrganization.setIsValid(false);
        thirdOrganization.setDeleteTime(new Date());
        dao.updateByPrimaryKeySelective(thirdOrganization);
        delFromMemoryCache(orgId);
    }

    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void deleteMulti(List<Long> orgIds, Long userId) {
        dao.deleteMulti(orgIds, userId);
        orgIds.forEach(id -> delFromMemoryCache(id));
    }

    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    @Override
    public void deleteMulti(OrgDeleteParam orgDeleteParam) {
        // Same as the id-list variant, but the mapper receives the whole parameter object and
        // eviction uses its orgIds.
        dao.deleteMultiByParam(orgDeleteParam);
        orgDeleteParam.getOrgIds().forEach(id -> delFromMemoryCache(id));
    }

    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    @Override
    public void recover(Long orgId, Long userId) {
        ThirdOrganization thirdOrganization = new ThirdOrganization();
        thirdOrganization.setId(orgId);
        setUpdateInfo(thirdOrganization, userId);
        thirdOrganization.setIsValid(true);
        thirdOrganization.setBusinessStatus((byte) 1);
        dao.updateByPrimaryKeySelective(thirdOrganization);
    }

    @Override
    public PageInfo<SuperviseOrgListVo> queryPage(OrgQueryParamModel paramModel) {
        if (paramModel.getOrgIds() != null && paramModel.getOrgIds().isEmpty())
            return new PageInfo(new ArrayList<>());
        String orgTypes = paramModel.getOrgTypes();
        if (StrUtil.isNotBlank(orgTypes)) {
            paramModel.setOrgTypeList(Arrays.asList(orgTypes.split(",")));
        }
        //按地区查询
        if (paramModel.getLoginUserAreaId() != null && paramModel.getLoginUserAreaId() != 0) {
            // The area lookup runs on a copy so the widening below does not alter the caller's
            // model. A given orgAreaId is replaced by its province id at level 1, so matching
            // covers the whole province.
            OrgQueryParamModel areaParam = new OrgQueryParamModel();
            BeanUtils.copyProperties(paramModel, areaParam);
            if (areaParam.getOrgAreaId() != null) {
                AreaModel areamode = sysAreaProvideService.getAreaById(areaParam.getOrgAreaId());
                if (areamode != null) {
                    areaParam.setOrgAreaId(areamode.getProvinceId());
                    areaParam.setOrgAreaLevel((byte) 1);
                }
            }
            // The area query runs before startPage, so it is not paged. An empty result ends with
            // an empty page.
            List<Long> orgIdByAreaId = dao.getOrgIdByAreaId(areaParam);
            if (CollectionUtils.isEmpty(orgIdByAreaId))
                return new PageInfo(new ArrayList<>());
            List<Long> orgIds = paramModel.getOrgIds();
            if (orgIds == null)
                orgIds = new ArrayList<>();
            // The area ids are appended to the caller's own list. Example: orgIds [3] and area ids
            // [5, 6] give [3, 5, 6].
            orgIds.addAll(orgIdByAreaId);
            paramModel.setOrgIds(orgIds);
        }
        // PageHelper pages only the next mapper query, so startPage must stay directly before
        // dao.queryList.
        PageHelper.startPage(paramModel.getPage(), paramModel.getRows());
        return new PageInfo<>(dao.queryList(paramModel));
    }

    @Override
    public PageInfo<SuperviseOrgListVo> getOrgListData(OrgQueryParamModel param) {
        String orgTypes = param.getOrgTypes();
        if (StrUtil.isNotBlank(orgTypes)) {
            param.setOrgTypeList(Arrays.asList(orgTypes.split(",")));
        }
        PageHelper.startPage(param.getPage(), param.getRows());
        return new PageInfo<SuperviseOrgListVo>((Page<SuperviseOrgListVo>) dao.getOrgListData(param));
    }

    @Override
    public List<SuperviseOrgListVo> queryList(OrgQueryParamModel paramModel) {
        String orgTypes = paramModel.getOrgTypes();
        if (orgTypes != null && orgTypes.length() > 0) {
            paramModel.setOrgTypeList(Arrays.asList(orgTypes.split(",")));
        }
        List<SuperviseOrgListVo> list = null;
        if (paramModel.getCid() == null || paramModel.getCid().equals(0L)) {
            list = dao.queryList(paramModel);
        } else {
            list = dao.queryBlocList(paramModel);
        }
        return list;
    }

    @Override
    public PageInfo<SuperviseOrgListVo> queryPageAndServiceRange(OrgQueryParamModel paramModel) {
        PageInfo<SuperviseOrgListVo> pageInfo = queryPage(paramModel);
        for (SuperviseOrgListVo org : pageInfo.getList()) {
            org.setDetectionOrgServiceRange(getDetectionServiceRange(org.getId()));
        }
        return pageInfo;
    }

    @Override
    public SuperviseOrgListVo getOrgDetailInfo(Long id) {
        ThirdOrganization org = getById(id);
        SuperviseOrgListVo vo = new SuperviseOrgListVo();
        BeanUtils.copyProperties(org, vo);
        //地址
        if (vo.getAreaId() != null) {
            AreaModel area = sysAreaProvideService.getAreaById(vo.getAreaId());
            StringBuilder sb = new StringBuilder();
            if (area.getProvinceName() != null)
                sb.append(area.getProvinceName());
            if (area.getCityName() != null)
                sb.append(area.getCityName());
            if (area.getAreaName() != null)
                sb.append(area.getAreaName());
            if (area.getStreetName() != null)
                sb.append(area.getStreetName());
            if (vo.getAddress() != null)
                sb.append(vo.getAddress());
            vo.setAddressDetail(sb.toString());
        }
        // Type codes are tested as substrings of orgTypes: "2" adds exam types, "1" adds detection
        // ranges.
        if (org.getOrgTypes().contains("2")) {
            List<ThirdOrgInfoDic> examTypes = orgInfoService.getExamTypes(id);
            if (!examTypes.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                examTypes.forEach(type -> {
                    sb.append(type.getName());
                    sb.append(",");
                });
                // The trailing comma is dropped, e.g. names A and B build "A,B," and then "A,B".
                // The block is skipped for an empty list, so substring never sees a zero length.
                vo.setExamTypes(sb.substring(0, sb.length() - 1));
            }
        }

        if (org.getOrgTypes().contains("1")) {
            vo.setDetectionOrgServiceRange(orgInfoService.getDetectionServiceRange(id));
            vo.setDetectionOrgServeRange(orgInfoService.getDetectionServeRange(id));
        }
        return vo;
    }

    @Override
    public List<ThirdOrgInfoDic> getDetectionServiceRange(Long cid) {
        return orgInfoService.getDetectionServiceRange(cid);
    }

    @Transactional(readOnly = false)
    @Override
    public void logout(Long orgId, Long areaId, Boolean logout, Long loginUerId) {
        if (logout == null) return;
        orgLogoutService.logout(orgId, areaId, logout, loginUerId);
    }

    @Transactional(readOnly = false)
    @Override
    public void logout(List<Long> orgIds, Long areaId, Boolean logout, Long loginUerId) {
        if (orgIds == null || orgIds.isEmpty()) return;
        for (Long orgId : orgIds) {
            orgLogoutService.logout(orgId, areaId, logout, loginUerId);
        }
    }

    @Transactional(readOnly = false)
    @Override
    public void blocLogout(Long orgId, Long cid, Boolean logout, Long loginUerId) {
        orgLogoutService.blocLogout(orgId, cid, logout, loginUerId);
    }

    @Override
    public List<ThirdOrgLogout> getAllLogout(Long areaId) {
        return orgLogoutService.getAllLogout(areaId);
    }

    @Override
    public List<ThirdOrgLogout> getBlocAllLogout(Long cid) {
        return orgLogoutService.getBlocAllLogout(cid);
    }

    @Override
    public List<ThirdOrganization> getAllByIds(List<Long> ids) {
        if (ids == null || ids.isEmpty())
            return new ArrayList<>();
        Example example = new Example(ThirdOrganization.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo("isValid", true)
                .andIn("id", ids);
        return dao.selectByExample(example);
    }

    /**
     * The type is matched with a LIKE on the comma-joined orgTypes; a null or zero cid drops the
     * cid filter. The first row is returned, or null.
     */
    private ThirdOrganization getByName(String name, Integer orgType, Long cid) {
        Example example = new Example(ThirdOrganization.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo("name", name)
                .andLike("orgTypes", "%" + orgType + "%")
                .andEqualTo("isValid", true);
        if (cid != null && !cid.equals(0L)) {
            criteria.andEqualTo("cid", cid);
        }
        List<ThirdOrganization> list = dao.selectByExample(example);
        return list != null && list.size() > 0 ? list.get(0) : null;
    }

    /**
     * Same as the typed lookup without the type filter.
     */
    private ThirdOrganization getByName(String name, Long cid) {
        Example example = new Example(ThirdOrganization.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo("name", name)
                .andEqualTo("isValid", true);
        if (cid != null && !cid.equals(0L)) {
            criteria.andEqualTo("cid", cid);
        }
        List<ThirdOrganization> list = dao.selectByExample(example);
        return list != null && list.size() > 0 ? list.get(0) : null;
    }

    @Override
    public ThirdOrganization getByCreditCode(String creditCode) {
        if (StringUtils.isEmpty(creditCode)) return null;
        Example example = new Example(ThirdOrganization.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo("creditCode", creditCode)
                .andEqualTo("isValid", true);
        return getOneByExample(example);
    }

    @Override
    public ThirdOrgLogout getLogout(Long id) {
        return orgLogoutService.getLogout(id);
    }

    @Override
    public Map<String, Long> queryByTypes(Integer... orgTypes) {
        if (orgTypes == null || orgTypes.length == 0)
            return new HashMap<>(0);
        List<ThirdOrganization> list = dao.selectMapByTypes(Arrays.asList(orgTypes));
        Map<String, Long> map = new HashMap<>(list.size());
        for (ThirdOrganization org : list) {
            map.put(org.getName(), org.getId());
        }
        return map;
    }

    @Override
    public Map<String, Long> queryByType(int orgType) {
        // Single-type variant of queryByTypes with the same name-to-id overwrite rule.
        List<ThirdOrganization> list = dao.selectMapByType(orgType);
        Map<String, Long> map = new HashMap<>(list.size());
        for (ThirdOrganization org : list) {
            map.put(org.getName(), org.getId());
        }
        return map;
    }


    @Override
    public Integer existBycreditCode(String creditCode) {
        ThirdOrganization old = getByCreditCode(creditCode);
        if (old != null)
            return -1;
        else
            return 1;
    }

    /* -------------------------------------------------------机构导入------------------------------------------------- */


    /**
     * 导入机构
     *
     * @param importParam
     * @return
     */
    @Transactional(readOnly = false)
    @Override
    public synchronized ImportResult importOrg(ImportParam importParam) {
        logger.info("导入机构:区域id:{}", importParam.getAreaId());
        ImportResult importResult = createImportResult();
        if (importParam.getImportType().equals(2)) {
            // A missing entry, such as an unknown import number, returns the fresh empty result
            // without importing anything.
            List<OrgUpdateDto> list = orgImportTempCache.get(importParam.getImportNo());
            if (list == null)
                return importResult;
            list.forEach(s -> {
                s.setLinkWayAreaId(importParam.getAreaId());
                s.setLinkWayAreaName(importParam.getAreaName());
            });
            doImport(list, importParam.getUserId(), importParam.getCreateUser(), true, true);
            return importResult;
        }
        // lastImport discards the rows cached under the given import number before this upload is
        // parsed.
        if (importParam.getLastImport() != null && importParam.getLastImport()) {
            orgImportTempCache.delete(importParam.getImportNo());
        }
        Boolean isCreateUser = importParam.getCreateUser();
        importResult.setCreateUser(isCreateUser);
        // Loads every stored org, soft-deleted ones included, so a soft-deleted match can be
        // revived as an update in doImport.
        List<ThirdOrganization> all = getListByExample(new Example(ThirdOrganization.class));
        List<OrgUpdateDto> allList = new LinkedList<>();
        ExcelModel excelModel = importParam.getExcelModel();

        for (SheetModel sheet : excelModel.getSheets()) {
            OrgImportParser parser = getParser(sheet.getSheetName());
            if (parser == null)
                throw new RuntimeException("机构导入解析器不存在,机构类型:" + sheet.getSheetName());
            parser.setAreaId(importParam.getAreaId());
            allList.addAll(parser.parse(sheet));
        }
        // errors1 are blocking: when any exist, the result is returned at once without caching, so
        // the upload cannot be confirmed.
        checkError1(importResult, allList, all);
        if (!importResult.getErrors1().isEmpty()) {
            return importResult;
        }
        // These passes only add warnings and may merge stored data into rows, turning them into
        // updates. checkRepeatNameOrg may also remove rows or add blocking errors.
        checkError2(importResult, allList, all);
        checkError3(importResult, allList, all);
        checkRepeatNameOrg(importResult, allList, all);
        if (importResult.getResultCode().equals(0)) {
            allList.forEach(s -> {
                s.setLinkWayAreaId(importParam.getAreaId());
                s.setLinkWayAreaName(importParam.getAreaName());
            });
            doImport(allList, importParam.getUserId(), importParam.getCreateUser(), true, true);
        } else {
            // Re-checked because checkRepeatNameOrg can add blocking errors after the first check;
            // such results are returned without an import number.
            if (!importResult.getErrors1().isEmpty())
                return importResult;
            long importNo = snowFlake.nextId();
            orgImportTempCache.put(importNo, allList);
            importResult.setImportNo(importNo);
        }
        return importResult;
    }

    @Transactional(readOnly = false)
    @Override
    public void updateHidden(HideOrgParam param) {
        if (param.getOrgIds() == null || param.getOrgIds().isEmpty())
            return;
        dao.updateHidden(param);
    }

    /**
     * Blocking checks. Each row is validated, and a credit-code type whose name matches a stored
     * org with a different base code is flagged. Within the file, rows clashing on orgTypes plus
     * name, or on orgTypes plus credit code, are flagged.
     */
    private void checkError1(ImportResult importResult, List<OrgUpdateDto> allList, List<ThirdOrganization> all) {
        Map<String, ThirdOrganization> nameMap = new HashMap<>();
        Map<String, ThirdOrganization> creditCodeMap = new HashMap<>();
        for (OrgUpdateDto dto : allList) {
            ThirdOrganization org = dto.getThirdOrganization();
            ParseError parseError = createParseError(org);
            StringBuilder err1 = validateData(org);
            if (!isEmpty(org.getName()) && !isEmpty(org.getCreditCode())
            ) {
                for (ThirdOrganization old : all) {
                    // Uses the single orgType here, while the in-file duplicate keys below use the
                    // orgTypes string.
                    if (old.getName().equals(org.getName()) && haveCreditCode("" + org.getOrgType())
                            && !creditCodeIsEqual(org.getCreditCode(), old.getCreditCode())) {
                        err1.append("机构名称与库中机构名称一致但信代码不一致<br>");
                    }
                }
            }
            if (!isEmpty(err1.toString())) {
                parseError.setErrorMsg(err1.toString());
                importResult.getErrors1().add(parseError);
            }
            if (!isEmpty(org.getName())) {
                // Keying on type plus name allows one name to appear once per type. A repeat
                // reports both the first row and the current one, so two identical rows give two
                // errors and a third row adds two more.
                String nameKey = org.getOrgTypes() + "-" + org.getName();
                if (!nameMap.containsKey(nameKey)) {
                    nameMap.put(nameKey, org);
                } else {
                    ParseError parseError2 = createParseError(nameMap.get(nameKey));
                    parseError2.setErrorMsg("机构名称重复");
                    importResult.getErrors1().add(parseError2);
                    ParseError parseError1 = createParseError(org);
                    parseError1.setErrorMsg("机构名称重复");
                    importResult.getErrors1().add(parseError1);
                }
            }
            if (!isEmpty(org.getCreditCode())) {
                String creditCodeKey = org.getOrgTypes() + "-" + org.getCreditCode();
                if (!creditCodeMap.containsKey(creditCodeKey)) {
                    creditCodeMap.put(creditCodeKey, org);
                } else {
                    ParseError parseError2 = createParseError(creditCodeMap.get(creditCodeKey));
                    parseError2.setErrorMsg("统一社会信用代码重复");
                    importResult.getErrors1().add(parseError2);
                    ParseError parseError1 = createParseError(org);
                    parseError1.setErrorMsg("统一社会信用代码重复");
                    importResult.getErrors1().add(parseError1);
                }
            }
        }
        // Blocking errors set resultCode to 1 so importOrg stops before the later passes.
        if (!importResult.getErrors1().isEmpty())
            importResult.setResultCode(1);
    }

    /**
     * Warning pass for rows that match a stored org by name and whose types contain the row's
     * type. fillData pulls the stored values, id included, into the row, so doImport later updates
     * that org instead of inserting.
     */
    private void checkError2(ImportResult importResult, List<OrgUpdateDto> allList, List<ThirdOrganization> all) {
        for (OrgUpdateDto dto : allList) {
            ThirdOrganization org = dto.getThirdOrganization();
            ParseError parseError = createParseError(org);
            if (!isEmpty(org.getName()) &&
                    (!haveCreditCode(org.getOrgTypes()) || !isEmpty(org.getCreditCode()))) {
                StringBuilder sb = new StringBuilder();
                for (ThirdOrganization old : all) {
                    if (old.getName().equals(org.getName())
                            && old.getOrgTypes().contains(org.getOrgTypes())
                    ) {
                        // For credit-code types the base codes must also match; other types match
                        // on name and type alone.
                        if (haveCreditCode(org.getOrgTypes())) {
                            if (creditCodeIsEqual(org.getCreditCode(), old.getCreditCode())) {
                                sb.append("是否填充数据?");
                                fillData(org, old, dto.getThirdOrgInfoList());
                            }
                        } else {
                            sb.append("是否填充数据?");
                            fillData(org, old, dto.getThirdOrgInfoList());
                        }
                    }
                }
                if (!isEmpty(sb.toString())) {
                    parseError.setErrorMsg(sb.toString());
                    importResult.setResultCode(1);
                    importResult.getErrors2().add(parseError);
                }
            }
        }
    }

    /**
     * Warning pass for credit-code types only. It flags a row whose base code is held by a stored
     * org with another name, then a row whose code matches another uploaded row with a different
     * name.
     */
    private void checkError3(ImportResult importResult, List<OrgUpdateDto> allList, List<ThirdOrganization> all) {
        Set<String> names = new HashSet<>();
        for (OrgUpdateDto dto : allList) {
            ThirdOrganization org = dto.getThirdOrganization();
            if (isEmpty(org.getName()) ||
                    (haveCreditCode(org.getOrgTypes()) && isEmpty(org.getCreditCode())))
                continue;
            if (haveCreditCode(org.getOrgTypes())) {
                StringBuilder sb = new StringBuilder();
                for (ThirdOrganization old : all) {
                    if (creditCodeIsEqual(org.getCreditCode(), old.getCreditCode())) {
                        if (!org.getName().equals(old.getName())) {
                            sb.append("是否创建新机构（信代码和系统已有重复）");
                            break;
                        }
                    }
                }
                // A fresh error object is created per row and added only when a stored-org
                // conflict was found.
                ParseError parseError = createParseError(org);
                if (!isEmpty(sb.toString())) {
                    parseError.setErrorMsg(sb.toString());
                    importResult.setResultCode(1);
                    importResult.getErrors3().add(parseError);
                }
                //不同类型之间信代码重复
                if (org.getName() == null || !names.contains(org.getName())) {
                    // The names set keeps a pair found in one direction from being reported again
                    // when the partner row is processed. Only the first partner per row is
                    // reported, and both rows of the pair get an entry.
                    sb = new StringBuilder();
                    for (OrgUpdateDto dto2 : allList) {
                        ThirdOrganization org2 = dto2.getThirdOrganization();
                        if (isEmpty(org2.getName()) || (haveCreditCode(org2.getOrgTypes()) && isEmpty(org2.getCreditCode()))
                                || !haveCreditCode(org2.getOrgTypes())
                                )
                            continue;
                        if (creditCodeIsEqual(org.getCreditCode(), org2.getCreditCode())
                                && !org.getName().equals(org2.getName())
                                ) {
                            sb.append("是否创建新机构（不同类型之间信代码重复）");
                            parseError = createParseError(org2);
                            parseError.setErrorMsg(sb.toString());
                            importResult.setResultCode(1);
                            importResult.getErrors3().add(parseError);
                            names.add(org.getName());
                            names.add(org2.getName());
                            break;
                        }
                    }
                    if (!isEmpty(sb.toString())) {
                        parseError = createParseError(org);
                        parseError.setErrorMsg(sb.toString());
                        importResult.setResultCode(1);
                        importResult.getErrors3().add(parseError);
                    }
                }
            }
        }
    }

    /**
     * Reloads all orgs and splits the rows. Rows without an id are inserts and get creation data
     * and a suffixed credit code. Rows with an id are updates, revived if soft-deleted. Both get
     * required defaults before add and update run according to the two flags.
     */
    private void doImport(List<OrgUpdateDto> list, Long userId, Boolean createUser, Boolean add, Boolean update) {
        List<ThirdOrganization> all = getListByExample(new Example(ThirdOrganization.class));
        List<OrgUpdateDto> addList = new LinkedList<>();
        List<OrgUpdateDto> updateList = new LinkedList<>();
        logger.info("机构导入,大小:" + list.size());
        for (OrgUpdateDto dto : list) {
            ThirdOrganization org = dto.getThirdOrganization();
            if (org.getId() == null) {
                org.setCreateBy(userId);
                org.setCreateDate(new Date());
                addList.add(dto);
                // Example: a new base code X not stored stays X, and a second new row with X in
                // the same run becomes X-001, because the counter for X is now cached.
                org.setCreditCode(getCreditCodeAndOrderNum(org.getCreditCode(), all));
            } else {
                // An update row that was soft-deleted records the time the import revived it
                // before isValid is forced to true.
                if (org.getIsValid() != null && org.getIsValid().equals(false))
                    org.setImportRecoverTime(new Date());
                org.setIsValid(true);
                updateList.add(dto);
            }
            org.setUpdateBy(userId);
            org.setUpdateDate(new Date());
            org.setBusinessStatus((byte) 1);
            // Nullable inputs get fixed defaults (0 or empty string) so the insert and update have
            // values for these columns.
            if (org.getLevel() == null)
                org.setLevel(0);
            if (org.getRecordManageUnitDicId() == null)
                org.setRecordManageUnitDicId(0L);
            if (org.getCid() == null)
                org.setCid(0L);
            if (org.getLegalPerson() == null)
                org.setLegalPerson("");
            if (org.getLegalPersonPhone() == null)
                org.setLegalPersonPhone("");
            if (dto.getThirdOrgInfoList() == null)
                dto.setThirdOrgInfoList(new LinkedList<>());
        }
        if (add)
            doAddMany(addList, createUser);
        if (update)
            doUpdateMany(updateList, createUser);
    }

    /**
     * Starts at code 0 with four empty error lists; the checks only ever raise the code to 1,
     * never reset it.
     */
    private ImportResult createImportResult() {
        ImportResult importResult = new ImportResult();
        importResult.setResultCode(0);
        importResult.setErrors1(new LinkedList<>());
        importResult.setErrors2(new LinkedList<>());
        importResult.setErrors3(new LinkedList<>());
        importResult.setErrors4(new LinkedList<>());
        return importResult;
    }

    private void setInitPassword(SysUser user) {
        // The configured password is first turned into its MD5 hex, then hashed with a new 8-byte
        // salt; salt and hash are both stored hex-encoded on the user.
        String plainPassword = DigestUtils.md5Hex(importInitPassword);
        String plain = Encodes.unescapeHtml(plainPassword);
        byte[] salt = Digests.generateSalt(8);
        user.setSalt(Encodes.hexEncode(salt));
        byte[] hashPassword = Digests.sha1(plain.getBytes(), salt, 1024);
        user.setPassword(Encodes.hexEncode(hashPassword));
    }

    /**
     * The account name and full name are the org name; cid links the account to the org, which
     * must already have its id. The account is valid, not forbidden and marked as manager.
     */
    private SysUser createUser(ThirdOrganization org) {
        SysUser sysUser = new SysUser();
        sysUser.setUsername(org.getName());
        sysUser.setCid(org.getId());
        setInitPassword(sysUser);
        sysUser.setCreateBy(org.getCreateBy());
        sysUser.setCreateDate(new Date());
        sysUser.setUpdateBy(org.getUpdateBy());
        sysUser.setUpdateDate(new Date());
        sysUser.setDataScope(1);
        sysUser.setFaceId(0L);
        sysUser.setFullname(sysUser.getUsername());
        sysUser.setIsForbidden(false);
        sysUser.setCancelForbiddenTime(new Date());
        sysUser.setIsManger(true);
        sysUser.setIsValid(true);
        logger.info("创建用户:" + sysUser.getUsername());
        return sysUser;
    }

    /**
     * 存在重复名称机构
     *
     * @param importResult
     * @param allList
     * @param all
     */
    private void checkRepeatNameOrg(ImportResult importResult, List<OrgUpdateDto> allList, List<ThirdOrganization> all) {
        Set<Integer> types = new HashSet<>();
        Map<String, ThirdOrganization> oldMap = new HashMap<>();
        // Stored orgs are keyed by raw name; when two share a name, the last one loaded is kept.
        for (ThirdOrganization organization : all) {
            oldMap.put(organization.getName(), organization);
        }
        Map<String, ThirdOrganization> map = new HashMap<>();
        for (Iterator<OrgUpdateDto> iterator = allList.iterator(); iterator.hasNext(); ) {
            OrgUpdateDto dto = iterator.next();
            ThirdOrganization currentOrg = dto.getThirdOrganization();
            String key = currentOrg.getName();
            if (key == null || key.isEmpty()) continue;
            // The row name is trimmed only for lookup; the row keeps its original name.
            key = key.trim();
            if (oldMap.containsKey(key)) {
                // The merge applies when the base codes agree or the type needs no code, and the
                // stored types do not contain the row's type. The row then takes the stored data
                // and id and gets the stored types plus its own, e.g. stored "1" and row type 2
                // give "1,2".
                ThirdOrganization old = oldMap.get(key);
                //信用代码一致或无需信用代码,且已有机构不包含当前类型
                if ((creditCodeIsEqual(currentOrg.getCreditCode(), old.getCreditCode())
                        || !haveCreditCode("" + currentOrg.getOrgType()))
                        && !old.getOrgTypes().contains(currentOrg.getOrgTypes())
                ) {
                    importResult.setResultCode(1);
                    ParseError parseError = createParseError(dto.getThirdOrganization());
                    // The default message from createParseError is kept and the reason is
                    // appended.
                    parseError.setErrorMsg(parseError.getErrorMsg() + "(名称和系统已有数据重复)");
                    importResult.getErrors4().add(parseError);

                    //合并到同名的已有机构
                    Integer orgType = currentOrg.getOrgType();
                    fillData(currentOrg, old, dto.getThirdOrgInfoList());
                    currentOrg.setOrgTypes(old.getOrgTypes() + "," + orgType);
                    currentOrg.setOrgType(orgType);
                }
            }
            if (!map.containsKey(key)) {
                map.put(key, currentOrg);
            } else {
                ThirdOrganization preOrg = map.get(key);
                // Two rows of the same type with one name are left alone here; checkError1 already
                // reports those.
                if (!preOrg.getOrgType().equals(currentOrg.getOrgType())) {
                    // Two code-requiring types with different base codes cannot be folded, so both
                    // rows become blocking errors and both stay in the list.
                    if (haveCreditCode("" + currentOrg.getOrgType())
                            && haveCreditCode("" + preOrg.getOrgType())
                            && !creditCodeIsEqual(currentOrg.getCreditCode(), preOrg.getCreditCode())
                    ) {
                        importResult.setResultCode(1);
                        ParseError parseError = createParseError(preOrg);
                        parseError.setOrgName(key);
                        parseError.setCreditCode(preOrg.getCreditCode());
                        parseError.setErrorMsg("名称一致但信用代码不一致");
                        parseError.setOrgType(getOrgType("" + preOrg.getOrgType()));

                        ParseError parseError2 = createParseError(currentOrg);
                        parseError2.setOrgName(key);
                        parseError2.setCreditCode(currentOrg.getCreditCode());
                        parseError2.setErrorMsg("名称一致但信用代码不一致");
                        parseError2.setOrgType(getOrgType("" + currentOrg.getOrgType()));

                        importResult.getErrors1().add(parseError);
                        importResult.getErrors1().add(parseError2);
                        continue;
                    }
                    importResult.setResultCode(1);
                    // The types set limits reports to one per type, and the current row's types
                    // are merged into the first row only the first time its type is seen.
                    if (!types.contains(preOrg.getOrgType())) {
                        ParseError parseError1 = createParseError(preOrg);
                        parseError1.setErrorMsg(parseError1.getErrorMsg() + "(不同类型之间名称重复)");
                        importResult.getErrors4().add(parseError1);
                        types.add(preOrg.getOrgType());
                    }
                    if (!types.contains(currentOrg.getOrgType())) {
                        ParseError parseError2 = createParseError(currentOrg);
                        parseError2.setErrorMsg(parseError2.getErrorMsg() + "(不同类型之间名称重复)");
                        importResult.getErrors4().add(parseError2);
                        //合并不同类型的机构
                        preOrg.setOrgTypes(preOrg.getOrgTypes() + "," + currentOrg.getOrgTypes());
                        types.add(currentOrg.getOrgType());
                    }
                    // Removing through the iterator shrinks the caller's allList, so doImport
                    // never sees the folded row.
                    iterator.remove();
                    continue;
                }
            }
        }
    }

    /**
     * Maps a single type code to its label for error rows; any other string, including a
     * multi-type list, yields an empty label.
     */
    private String getOrgType(String typeCode) {
        switch (typeCode) {
            case "1":
                return "检测评价机构";
            case "2":
                return "体检机构";
            case "4":
                return "诊断机构";
            case "6":
                return "培训机构";
            case "8":
                return "鉴定机构";
            default:
                return "";
        }
    }


    /**
     * 填充机构数据
     *
     * @param newOrg
     * @param oldOrg
     * @param infos
     */
    private void fillData(ThirdOrganization newOrg, ThirdOrganization oldOrg, List<ThirdOrgInfo> infos) {
        BeanUtils.copyProperties(oldOrg, newOrg, getNullPropertyNames(oldOrg));
        List<ThirdOrgInfo> oldInfos = thirdOrgInfoService.getByOrg(oldOrg.getId());
        for (ThirdOrgInfo old : oldInfos) {
            boolean in = false;
            for (ThirdOrgInfo info : infos) {
                if (old.getInfoDicId().equals(info.getInfoDicId())) {
                    in = true;
                    break;
                }
            }
            if (!in)
                infos.add(old);
        }
    }

    /**
     * 获取对象中属性值为null的属性
     *
     * @param source
     * @return
     */
    private String[] getNullPropertyNames(Object source) {
        final BeanWrapper src = new BeanWrapperImpl(source);
        java.beans.PropertyDescriptor[] pds = src.getPropertyDescriptors();
        Set<String> emptyNames = new HashSet<String>();
        for (java.beans.PropertyDescriptor pd : pds) {
            Object srcValue = src.getPropertyValue(pd.getName());
            if (srcValue == null || "".equals(srcValue))
                emptyNames.add(pd.getName());
        }
        String[] result = new String[emptyNames.size()];
        return emptyNames.toArray(result);
    }

    /**
     * Every error starts with the generic same-organization question; callers either replace it or
     * append a reason to it.
     */
    private ParseError createParseError(ThirdOrganization organization) {
        ParseError parseError = new ParseError();
        parseError.setOrgType(getOrgType("" + organization.getOrgType()));
        parseError.setErrorMsg("是否是同一家机构");
        parseError.setCreditCode(organization.getCreditCode());
        parseError.setOrgName(organization.getName());
        parseError.setExcelPosition(organization.getExcelPosition());
        return parseError;
    }

    private Boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /**
     * True when orgType occurs as a substring of "1,2,4,6": "1" and "6" need a credit code, "8"
     * does not, and "1,2" also passes as a whole.
     */
    private boolean haveCreditCode(String orgType) {
        return "1,2,4,6".contains(orgType);
    }

    /**
     * Checks only that the code has 18 characters; the characters themselves are not validated.
     */
    private Boolean validateCreditCode(String creditCode) {
        if (creditCode != null && creditCode.length() == 18)
            return true;
        return false;
    }

    /**
     * Returns an empty builder when the row is valid; each failure appends a message ending in a
     * line-break tag for display. Legal person fields are required only when orgTypes contains "1"
     * or "2".
     */
    private StringBuilder validateData(ThirdOrganization org) {
        StringBuilder sb = new StringBuilder();
        if (isEmpty(org.getName())) {
            sb.append("机构名称不能为空").append("<br/>");
        }
        if ((org.getOrgTypes().contains("1") || org.getOrgTypes().contains("2"))
                && (isEmpty(org.getLegalPerson()) || isEmpty(org.getLegalPersonPhone()))
        ) {
            sb.append("法定代表人和法定代表人电话不能为空").append("<br/>");
        }
        if (org.getAreaId() == null) {
            sb.append("行政区域有误").append("<br/>");
        }
        if (haveCreditCode(org.getOrgTypes())) {
            if (isEmpty(org.getCreditCode())) {
                sb.append("统一社会信用代码不能为空").append("<br/>");
            } else {
                if (!validateCreditCode(org.getCreditCode()))
                    sb.append("统一社会信用代码格式不正确").append("<br/>");
            }
        }
        return sb;
    }

    /**
     * 获取机构编码
     *
     * @param creditCode
     * @param all
     * @return
     */
    private synchronized String getCreditCodeAndOrderNum(String creditCode, List<ThirdOrganization> all) {
        if (creditCode == null) return null;
        creditCode = creditCode.split("-")[0];
        Integer num = orderNumMap.get(creditCode);
        if (num == null) {
            //crditCode初始编号,检查数据库所有信代码,找出后缀最大的一条
            List<String> codes = new LinkedList<>();
            for (ThirdOrganization old : all) {
                if (old.getCreditCode() != null && old.getCreditCode().contains(creditCode))
                    codes.add(old.getCreditCode());
            }
            //相同号码的统一社会信用代码已创建的机构数量
            if (codes.isEmpty()) {
                orderNumMap.put(creditCode, 0);
                return creditCode;
            }
            codes.sort(String::compareTo);
            String last = codes.get(codes.size() - 1);
            // A largest code without a dash means only the bare code exists, so numbering starts
            // from 0 and the first suffix is -001.
            if (last.contains("-"))
                num = Integer.parseInt(last.split("-")[1]);
            else
                num = 0;
        }
        ++num;
        orderNumMap.put(creditCode, num);
        return creditCode + "-" + String.format("%03d", num);
    }

    private boolean creditCodeIsEqual(String code1, String code2) {
        // Two nulls count as equal and a single null never does; otherwise only the part before
        // the first dash is compared, so "X-001" equals "X".
        if (code1 == null)
            return code2 == null;
        if (code2 == null)
            return code1 == null;
        return code1.split("-")[0].equals(code2.split("-")[0]);
    }


    /**
     * 批量更新
     */
    @Transactional(readOnly = false)
    @Override
    public void batchUpdateOrgs(Map<String, List<ExcelRowContent<SuperviseOrgListVo>>> excelDatas, Long userId, Long areaId) {
        List<ExcelRowContent<SuperviseOrgListVo>> all = new ArrayList<>();
        for (String sheetName : excelDatas.keySet()) {
            all.addAll(excelDatas.get(sheetName));
        }
        for (ExcelRowContent<SuperviseOrgListVo> erc : all) {
            SuperviseOrgListVo vo = erc.getT();
            AreaModel area = sysAreaProvideService.getAreaByName(vo.getAreaName());
            if (area != null)
                vo.setAreaId(area.getId());
            // The sheet carries the full address in addressDetail, and it is stored as the
            // address.
            vo.setAddress(vo.getAddressDetail());
            if (StringUtils.isNotEmpty(vo.getCanOutCheckStr()) && ThirdOrgTypeEnum.physicalOrg.getCode().equals(vo.getOrgType())) {
                vo.setCanOutCheck("是".equals(vo.getCanOutCheckStr()));
            }
            // "是" means can serve, so logout becomes false; any other non-empty text sets logout
            // true. An empty cell leaves logout null, and the logout call below then records
            // nothing.
            if (vo.getCanServiceStr() != null && !vo.getCanServiceStr().isEmpty()) {
                if ("是".equals(vo.getCanServiceStr())) {
                    vo.setLogout(false);
                } else {
                    vo.setLogout(true);
                }
            }
            List<ThirdOrgInfo> infoAll = new ArrayList<>();
            if (StringUtils.isNotEmpty(vo.getCheckAndProjStr()) && ThirdOrgTypeEnum.physicalOrg.getCode().equals(vo.getOrgType())) {
                infoAll.addAll(physicalExamParser.createOrgDicInfo(vo.getCheckAndProjStr()));
            }
            // Only check orgs get a grade: 甲级 1, 乙级 2, 丙级 3, 无此要求 4. Unknown text keeps the
            // current level, while every other case, including a blank grade, sets 0.
            if (StringUtils.isNotEmpty(vo.getLevelName()) && ThirdOrgTypeEnum.checkOrg.getCode().equals(vo.getOrgType())) {
                if ("甲级".equals(vo.getLevelName())) {
                    vo.setLevel(1);
                } else if ("乙级".equals(vo.getLevelName())) {
                    vo.setLevel(2);
                } else if ("丙级".equals(vo.getLevelName())) {
                    vo.setLevel(3);
                } else if ("无此要求".equals(vo.getLevelName())) {
                    vo.setLevel(4);
                }
            } else {
                vo.setLevel(0);
            }

            if (StringUtils.isNotEmpty(vo.getServiceOrgName()) && ThirdOrgTypeEnum.checkOrg.getCode().equals(vo.getOrgType())) {
                infoAll.addAll(checkEvaluateParser.createOrgDicInfo(vo.getServiceOrgName()));
            }

            if (StringUtils.isNotEmpty(vo.getServiceOrgEvaName()) && ThirdOrgTypeEnum.checkOrg.getCode().equals(vo.getOrgType())) {
                infoAll.add(checkEvaluateParser.createEvaluateServiceInfo(vo.getServiceOrgEvaName()));
            }

            if (StringUtils.isNotEmpty(vo.getServiceOrgCheckName()) && ThirdOrgTypeEnum.checkOrg.getCode().equals(vo.getOrgType())) {
                infoAll.add(checkEvaluateParser.createCheckServiceInfo(vo.getServiceOrgCheckName()));
            }

            if (StringUtils.isNotEmpty(vo.getDiagnoseProjects()) && ThirdOrgTypeEnum.type4.getCode().equals(vo.getOrgType())) {
                infoAll.addAll(diagnoseParser.createOrgDicInfo(vo.getDiagnoseProjects()));
            }

            // Every built info record is tied to the row's org id before saving.
            infoAll.forEach(s -> s.setOrgId(vo.getId()));
            update(vo, userId);
            logout(vo.getId(), areaId, vo.getLogout(), userId);
            // The dictionary types replaced depend on the org type. Orgs of any other type have no
            // types listed, so their info is left as stored.
            List<String> types = new ArrayList<>();
            if (ThirdOrgTypeEnum.physicalOrg.getCode().equals(vo.getOrgType())) {
                types.add("" + OrgInfoDicTypeEnum.RECORD_CHECK_TYPE_AND_PROJECT.getType());
            } else if (ThirdOrgTypeEnum.checkOrg.getCode().equals(vo.getOrgType())) {
                types.add("" + OrgInfoDicTypeEnum.FIRST_BUSINESS.getType());
                types.add("" + OrgInfoDicTypeEnum.SECOND_BUSINESS.getType());
                types.add("" + OrgInfoDicTypeEnum.SERVICE_RANGE.getType());
            } else if (ThirdOrgTypeEnum.type4.getCode().equals(vo.getOrgType())) {
                types.add("" + OrgInfoDicTypeEnum.DIAGNOSE_PROJECT.getType());
            }

            if (types.size() > 0) {
                // Deleting first and re-adding means that a blank cell removes every stored entry
                // of those types.
                thirdOrgInfoService.deleteByOrgIdAndDicTypes(vo.getId(), types);
                infoAll.forEach(s -> thirdOrgInfoService.add(s));
            }
        }
    }

    @Override
    public List<ThirdOrganization> getAll() {
        Example example = new Example(ThirdOrganization.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo("isValid", true);
        return dao.selectByExample(example);
    }

    @Override
    public ThirdOrganization getByName(String name) {
        Example example = new Example(ThirdOrganization.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo("name", name)
                .andEqualTo("isValid", 1);
        List<ThirdOrganization> list = dao.selectByExample(example);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    @Override
    public boolean checkName(String orgName, Long id) {
        ThirdOrganization record = getByName(orgName);
        return record == null || record.getId().equals(id);
    }

    @Override
    public Boolean haveOrg(Long provinceId, Long comAreaId) {
        OrgQueryParamModel queryModel = new OrgQueryParamModel();
        queryModel.setLoginUserAreaId(comAreaId);
        queryModel.setIsSuperUser(false);
        queryModel.setCid(null);
        queryModel.setProvinceId(provinceId);
        queryModel.setCanServiceInCurrentArea(true);
        queryModel.setBusinessStatus((byte) 1);
        queryModel.setUnLogout(true);
        queryModel.setOrgTypes("1,2,4,6,8");
        PageInfo<SuperviseOrgListVo> pageInfo = queryPage(queryModel);
        return pageInfo.getTotal() > 0;
    }

    @Transactional(readOnly = false)
    @Override
    public void updateCanServerOrg(Boolean canServer, List<Long> ids) {
        if (ids != null && !ids.isEmpty()) {
            dao.updateCanServerOrg(canServer, ids);
        }
    }

    @Override
    public ThirdOrganization getThirdOrganizationInfo(Long orgId) {
        Example example = new Example(ThirdOrganization.class);
        example.createCriteria().andEqualTo("id", orgId)
                .andEqualTo("isValid", true);
        return dao.selectOneByExample(example);
    }

    @Override
    public List<ThirdOrganization> getThirdOrgByKeyword(String keyword) {
        Example example = new Example(ThirdOrganization.class);
        Example.Criteria c = example.createCriteria();
        if (keyword != null) {
            c.andLike("name", "%" + keyword + "%");
        }
        c.andEqualTo("isValid", Global.TRUE);
        return getListByExample(example);
    }

    @Override
    public List<String> getNeedCreateOrgCode(List<String> orgCodeList) {
        List<String> list = new ArrayList<>();
        if (CollectionUtils.isEmpty(orgCodeList)) {
            return new ArrayList<>();
        }
        //1查询已存在的机构
        List<ThirdOrganization> existList = dao.getExistOrgCode(orgCodeList);
        // When none exist, the caller's own list is returned as is.
        if (CollectionUtils.isEmpty(existList)) {
            return orgCodeList;
        }
        List<String> collect = existList.stream().map(ThirdOrganization::getCreditCode).collect(Collectors.toList());
        //2排除已存在的code
        for (String orgCode : orgCodeList) {
            if (!collect.contains(orgCode)) {
                list.add(orgCode);
            }
        }
        return list;
    }

    @Override
    public List<ThirdOrganization> getOrgListByCreditCode(List<String> orgCodeList) {
        if (CollectionUtils.isEmpty(orgCodeList)) {
            return new ArrayList<>();
        }
        return dao.getExistOrgCode(orgCodeList);
    }

    @Override
    public Map<String, ThirdOrganization> getMapByCreditCode(List<String> orgCodeList) {
        List<ThirdOrganization> list = getOrgListByCreditCode(orgCodeList);
        if (CollectionUtils.isEmpty(list)) {
            return new HashMap<>();
        }
        return list.stream().collect(Collectors.toMap(ThirdOrganization::getCreditCode, Function.identity()));
    }

    /**
     * 三方机构注册
     *
     * @param param
     */
    @Transactional
    @Override
    public void register(SysUserRegisterParam param) {
        Long orgId = param.getOrgId();
        if (param.getOrgId() == null) {
            ThirdOrganization org = new ThirdOrganization();
            org.setName(param.getOrgName());
            org.setCreditCode(param.getCreditCode());
            org.setContactName(param.getContactName());
            org.setContactPhone(param.getContactPhone());
            org.setLegalPerson(param.getLegalPerson());
            org.setLegalPersonPhone(param.getLegalPersonPhone());
            org.setOrgTypes(ThirdOrgTypeEnum.type12.getCode().toString());
            org.setCreateDate(new Date());
            org.setUpdateDate(new Date());
            org.setCreateBy(0L);
            org.setUpdateBy(0L);
            // The area, when found, fills province, city and area and sets serviceAreas to the
            // province id; when it is not found, serviceAreas gets a fixed value.
            AreaModel area = sysAreaProvideService.getAreaById(param.getAreaId());
            if (area != null) {
                org.setProvinceId(area.getProvinceId());
                org.setCityId(area.getCityId());
                org.setAreaId(area.getAreaId());
                org.setProvinceName(area.getProvinceName());
                org.setCityName(area.getCityName());
                org.setAreaName(area.getAreaName());
                org.setDetailAreaId(area.getId());
                org.setServiceAreas(String.valueOf(area.getProvinceId()));
            } else {
                // 未找到区域时使用默认服务区域
                org.setServiceAreas("330000000000");
            }
            org.setAddress(param.getAddress());

            org.setOrgSource(ThirdOrgSourceEnum.register.getCode());
            dao.insertSelective(org);
            orgId = org.getId();
        }
        SysUser sysUser = new SysUser();
        sysUser.setUsername(param.getOrgName());
        sysUser.setCid(orgId);
        sysUser.setPassword(param.getPassword());
        sysUser.setEmail(param.getEmail());
        sysUser.setIsDefaultPwd(false);//注册用户需记录密码修改时间
        sysUser.setPwdUpdateTime(new Date());
        sysUser.setResource(ThirdOrgSourceEnum.register.getCode().intValue());
        // The first account registered for an org becomes its manager; later ones do not.
        sysUser.setIsManger(!sysUserService.isExistsManager(orgId));
        sysUser.setCreateDate(new Date());
        sysUser.setDataScope(1);
        sysUser.setFaceId(0L);
        sysUser.setFullname(param.getOrgName());
        sysUser.setIsForbidden(false);
        sysUser.setIsValid(true);
        SysUser registeredUser = sysUserService.register(sysUser);
        menuV3Service.insertThirdUserRole(registeredUser.getId(), ThirdOrgTypeEnum.type12.getCode().toString(), registeredUser.getIsManger());
    }

    @Override
    public List<SysArea> getServiceIfContectZJS(Long areaId, String serviceAreas) {
        if (StringUtils.isBlank(serviceAreas)) {
            return Collections.emptyList();
        }
        List<Long> collect = Arrays.stream(serviceAreas.split(",")).map(Long::parseLong).collect(Collectors.toList());
        return dao.getServiceIfContectZJS(areaId, collect);
    }

    @Override
    public JqGridData<ThirdOrgUserV3ListVo> getThirdOrgUserList(ThirdOrgUserV3ListParam param) {
        PageHelper.startPage(param.getPage(), param.getRows(), param.getCount());
        List<ThirdOrgUserV3ListVo> rst = dao.getThirdOrgUserList(param);
        if (CollUtil.isNotEmpty(rst)) {
            // 监督单位处理
            Map<Long, Organization> orgMap = organizationService.getOrgMapByIdList(rst.stream().map(ThirdOrgUserV3ListVo::getSupervisionUnit).collect(Collectors.toSet()));
            for (ThirdOrgUserV3ListVo row : rst) {
                row.setSupervisionUnitName(orgMap.containsKey(row.getSupervisionUnit()) ? orgMap.get(row.getSupervisionUnit()).getName() : "");

                // 机构类型处理
                row.setOrgTypeMap(buildOrgTypeMap(row.getOrgTypes()));
                // The type string is built from the map's values in its iteration order.
                row.setOrgTypeStr(String.join(",", row.getOrgTypeMap().values()));
            }
        }
        return new JqGridData<>((Page<ThirdOrgUserV3ListVo>) rst, param);
    }

    /**
     * Splits orgTypes, which must not be null, and skips blanks. Each part parses to an int, and
     * an unparsable part is logged and becomes -1. Each code maps to ThirdOrgTypeEnum.getName, and
     * a repeated code keeps its first entry. Example: "1,2,2" yields keys "1" and "2".
     */
    private Map<String, String> buildOrgTypeMap(String orgTypes) {
        return Arrays.stream(orgTypes.split(","))
                .filter(CharSequenceUtil::isNotBlank)
                .mapToInt(s -> {
                    try {
                        return Integer.parseInt(s);
                    } catch (NumberFormatException e) {
                        logger.error("无法将字符串 {} 转换为整数: {}", s, e.getMessage());
                        return -1;
                    }
                })
                .boxed()
                .collect(Collectors.toMap(String::valueOf, ThirdOrgTypeEnum::getName, (v1, v2) -> v1));
    }

    @Override
    public Boolean isHaveThisName(String name, Long excludeId) {
        if (StrUtil.isBlank(name)) {
            throw new HealthException("机构名称不能为空");
        }
        Example example = new Example(ThirdOrganization.class);
        Example.Criteria c = example.createCriteria();
        c.andEqualTo("name", name)
                .andEqualTo("isValid", Boolean.TRUE);
        if (Objects.nonNull(excludeId)) {
            c.andNotEqualTo("id", excludeId);
        }
        return getCountByExample(example) > 0;
    }

    @Override
    public Boolean isHaveThisCreditCode(String creditCode, Long excludeId) {
        if (StrUtil.isBlank(creditCode)) {
            throw new HealthException("统一社会信用代码不能为空");
        }
        Example example = new Example(ThirdOrganization.class);
        Example.Criteria c = example.createCriteria();
        c.andEqualTo("creditCode", creditCode)
                .andEqualTo("isValid", Boolean.TRUE);
        if (Objects.nonNull(excludeId)) {
            c.andNotEqualTo("id", excludeId);
        }
        return getCountByExample(example) > 0;
    }

    @Override
    @Transactional
    public Boolean deleteByOrgId(Long orgId, Long loginUserId) {
        if (Objects.isNull(orgId)) {
            throw new HealthException("请选择要删除的机构");
        }
        ThirdOrganization org = getById(orgId);
        if (Objects.isNull(org)) {
            throw new HealthException("该机构已不存在");
        }
        ThirdOrganization entity = new ThirdOrganization();
        entity.setId(orgId);
        delete(entity, loginUserId);
        return Boolean.TRUE;
    }

    @Override
    @Transactional
    public Boolean deleteByOrgIdList(List<Long> orgIdList, Long loginUserId) {
        if (Objects.isNull(orgIdList)) {
            throw new HealthException("请选择要删除的机构");
        }
        ThirdOrganization entity = new ThirdOrganization();
        entity.setIsValid(Boolean.FALSE);
        setUpdateInfo(entity, loginUserId);
        Example example = new Example(ThirdOrganization.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andIn("id", orgIdList)
                .andEqualTo("isValid", Boolean.TRUE);
        return dao.updateByExampleSelective(entity, example) > 0;
    }

    @Override
    @Transactional
    public Boolean save(ThirdOrgUserV3AddParam param) {
        if (Objects.isNull(param.getLoginUserId())) {
            throw new HealthException("用户信息或登录用户丢失");
        }
        if (StrUtil.isBlank(param.getName())) {
            throw new HealthException("机构名称不能为空");
        }
        if (StrUtil.isBlank(param.getUsername())) {
            throw new HealthException("账号名称不能为空");
        }
        if (StrUtil.isBlank(param.getCreditCode())) {
            throw new HealthException("统一社会信用代码不能为空");
        }
        if (StrUtil.isBlank(param.getOrgTypes())) {
            throw new HealthException("请选择机构类型");
        }
        if (Objects.isNull(param.getSupervisionUnit())) {
            throw new HealthException("请选择监督单位");
        }
        if (Objects.isNull(param.getDetailAreaId())) {
            throw new HealthException("请选择机构地址");
        }
        OrganizationUser organizationUser = organizationUserService.getUserInfoById(param.getSupervisionUnit());
        if (Objects.isNull(organizationUser)) {
            throw new HealthException("该监督单位已不存在");
        }
        if (isHaveThisName(param.getName(), null)) {
            throw new HealthException("该机构名称已经存在");
        }
        if (sysUserService.isHaveThisUserName(param.getUsername(), null)) {
            throw new HealthException("该账号名称已经存在");
        }
        ThirdOrganization org = new ThirdOrganization();
        org.setName(param.getName());
        org.setCreditCode(param.getCreditCode());
        org.setOrgTypes(param.getOrgTypes());
        org.setSupervisionUnit(param.getSupervisionUnit());
        org.setTestData(param.getTestData());
        org.setHidden(param.getHidden());
        org.setAddress(param.getAddress());
        org.setServiceAreas(param.getServiceAreas());
        org.setOrgSource(ThirdOrgSourceEnum.add.getCode());
        org.setIsValid(Boolean.TRUE);
        // Area and supervision area are filled only when the lookups return a value; otherwise
        // those fields stay unset.
        Optional.ofNullable(param.getDetailAreaId())
                .map(sysAreaProvideService::getAreaByIdV3)
                .ifPresent(area -> {
                    org.setDetailAreaId(param.getDetailAreaId());
                    org.setProvinceId(area.getProvinceId());
                    org.setProvinceName(area.getProvinceName());
                    org.setCityId(area.getCityId());
                    org.setCityName(area.getCityName());
                    org.setAreaId(area.getAreaId());
                    org.setAreaName(area.getAreaName());
                });
        Optional.ofNullable(param.getSupervisionUnit())
                .map(organizationService::getOrgById)
                .ifPresent((organization) -> {
                    org.setSupervisionAreaId(organization.getAreaId());
                });
        add(org, param.getLoginUserId(), null);
        SysUser user = new SysUser()
                .setCid(org.getId())
                .setUsername(param.getUsername())
                .setFullname(param.getName())
                .setIsForbidden(param.getIsForbidden())
                .setIsManger(Boolean.TRUE)
                .setIsValid(Boolean.TRUE);
        // The password fields are produced by the user service; the forbidden flag decides which
        // of the two timestamps is stamped.
        user = sysUserService.setPasswordInfo(user);
        if (Boolean.TRUE.equals(param.getIsForbidden())) {
            user.setForbiddenTime(new Date());
        } else {
            user.setCancelForbiddenTime(new Date());
        }
        sysUserService.add(user, param.getLoginUserId(), null);
        return Boolean.TRUE;
    }

    @Override
    @Transactional
    public Boolean update(ThirdOrgUserV3EditParam param) {
        if (Objects.isNull(param.getLoginUserId())) {
            throw new HealthException("用户信息或登录用户丢失");
        }
        OrganizationUser organizationUser = organizationUserService.getUserInfoById(param.getSupervisionUnit());
        if (Objects.isNull(organizationUser)) {
            throw new HealthException("该监督单位已不存在");
        }
        if (isHaveThisName(param.getName(), param.getId())) {
            throw new HealthException("该机构名称已经存在");
        }
        ThirdOrganization org = new ThirdOrganization();
        org.setId(param.getId());
        org.setName(param.getName());
        org.setCreditCode(param.getCreditCode());
        org.setOrgTypes(param.getOrgTypes());
        org.setSupervisionUnit(param.getSupervisionUnit());
        org.setTestData(param.getTestData());
        org.setHidden(param.getHidden());

        Optional.ofNullable(param.getSupervisionUnit())
                .map(organizationService::getOrgById)
                .ifPresent((organization) -> {
                    org.setSupervisionAreaId(organization.getAreaId());
                });
        update(org, param.getLoginUserId());
        return Boolean.TRUE;
    }

    @Override
    @Transactional
    public Boolean delete(List<Long> idList, Long loginUserId) {
        if (Objects.isNull(loginUserId)) {
            throw new HealthException("用户信息或登录用户丢失");
        }
        if (CollUtil.isEmpty(idList)) {
            throw new HealthException("请选择要删除的机构");
        }
        // 删除机构关联账号
        sysUserService.deleteByOrgIdList(idList, loginUserId);

        // The org's accounts were deleted just before, inside the same transaction, so a failure
        // here rolls both back.
        return deleteByOrgIdList(idList, loginUserId);
    }
}
