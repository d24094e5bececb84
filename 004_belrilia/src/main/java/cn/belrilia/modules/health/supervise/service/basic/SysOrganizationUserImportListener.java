/*
 * Reads organization-user rows from an Excel sheet, checks them, and saves them in batches of up
 * to 3000 rows. invoke trims and checks each row's required fields and puts the row in either the
 * valid list or the error list. saveData runs when a batch fills and once more after the last row.
 * It checks each batch against stored units and users and then inserts it. Any error stops the
 * whole import: the error rows are thrown as JSON and every batch already inserted is rolled back
 * through the ids kept in idList.
 */
package cn.belrilia.modules.health.supervise.service.basic;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.PhoneUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.excel.ExcelUtils;
import cn.belrilia.modules.health.supervise.entity.basic.Organization;
import cn.belrilia.modules.health.supervise.entity.basic.OrganizationUser;
import cn.belrilia.modules.health.supervise.enums.sys.UserRolesEnum;
import cn.belrilia.modules.health.supervise.model.sys.v3.organization.OrganizationUserV3ImportDto;
import cn.belrilia.modules.health.supervise.model.sys.v3.organization.OrganizationUserV3ImportListParam;
import cn.belrilia.modules.health.supervise.vo.sys.v3.organization.OrganizationUserV3ImportListVo;

import com.alibaba.excel.context.AnalysisContext;
import com.alibaba.excel.event.AnalysisEventListener;
import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.cn.belrilia.modules.health.exception.HealthException;

import lombok.extern.slf4j.Slf4j;

/**
 * The lists and counter hold state across the whole file read, so each import needs a fresh
 * instance built with the login user and the services.
 */
@Slf4j
public class SysOrganizationUserImportListener extends AnalysisEventListener<OrganizationUserV3ImportDto> {

    /**
     * 每隔3000条存储数据库，然后清理list ，方便内存回收
     */
    private static final int BATCH_COUNT = 3000;
    /**
     * 允许导入的角色
     */
    private static final Map<String, Boolean> roleMap = new HashMap<>();
    /**
     * 导入人id
     */
    private final Long loginUserId;
    private final ISysAreaProvideService sysAreaProvideService;
    private final IOrganizationService organizationService;
    private final IOrganizationUserService organizationUserService;

    /**
     * 正常数据列表
     */
    private final List<OrganizationUserV3ImportDto> dataList = new ArrayList<>();
    /**
     * 错误数据列表
     */
    private final List<OrganizationUserV3ImportDto> errDataList = new ArrayList<>();
    /**
     * 导入数据id列表
     */
    private final List<Long> idList = new ArrayList<>();
    /**
     * 当前批次数据条数
     */
    private int dataCount = 0;

    static {
        // The value is the admin flag passed on to the role lookup: true for the administrator
        // label and false for the ordinary-user label; any other label is rejected in saveData.
        roleMap.put("管理员", true);
        roleMap.put("普通用户", false);
    }

    public SysOrganizationUserImportListener(Long loginUserId, ISysAreaProvideService sysAreaProvideService, IOrganizationService organizationService, IOrganizationUserService organizationUserService) {
        this.loginUserId = loginUserId;
        this.sysAreaProvideService = sysAreaProvideService;
        this.organizationService = organizationService;
        this.organizationUserService = organizationUserService;
    }

    @Override
    public void invoke(OrganizationUserV3ImportDto dto, AnalysisContext context) {
        // 行号
        int rowIndex = context.readRowHolder().getRowIndex() + 1;
        // rowIndex turns the reader's zero-based row index into a one-based number, so the error
        // rows can point the user at a spreadsheet row.
        log.debug("解析到一条数据，行号: {} {}", rowIndex, dto);
        // 去前后空格，用户名转大写
        dto.setOname(StrUtil.trimToEmpty(dto.getOname()));
        dto.setRoleName(StrUtil.trimToEmpty(dto.getRoleName()));
        // The username is upper-cased before any checks, so names that differ only in letter case
        // count as duplicates in the batch check in saveData.
        dto.setUsername(StrUtil.toUpperCase(StrUtil.trimToEmpty(dto.getUsername())));
        dto.setFullName(StrUtil.trimToEmpty(dto.getFullName()));
        dto.setTel(StrUtil.trimToEmpty(dto.getTel()));
        dto.setDepartment(StrUtil.trimToEmpty(dto.getDepartment()));
        dto.setPost(StrUtil.trimToEmpty(dto.getPost()));

        // 数据验证
        if (StrUtil.isBlank(dto.getOname())) {
            dto.setHaveError(true);
            // Each failed check appends its own message rather than replacing the last one, so one
            // row can carry several reasons; the row is flagged but still kept.
            dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，用户所在单位为必填项，不能为空！", ExcelUtils.getExcelColName(1)));
        }
        if (StrUtil.isBlank(dto.getRoleName())) {
            dto.setHaveError(true);
            dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，角色为必填项，不能为空！", ExcelUtils.getExcelColName(2)));
        }
        if (StrUtil.isBlank(dto.getUsername())) {
            dto.setHaveError(true);
            dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，用户名为必填项，不能为空！", ExcelUtils.getExcelColName(3)));
        }
        if (StrUtil.isBlank(dto.getFullName())) {
            dto.setHaveError(true);
            dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，姓名为必填项，不能为空！", ExcelUtils.getExcelColName(4)));
        }
        if (StrUtil.isBlank(dto.getTel())) {
            dto.setHaveError(true);
            dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，手机号为必填项，不能为空！", ExcelUtils.getExcelColName(5)));
        } else if (!PhoneUtil.isMobile(dto.getTel())) {
            dto.setHaveError(true);
            dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，手机号格式不正确！", ExcelUtils.getExcelColName(5)));
        }

        // Every row gets an id, error rows included, but only ids of rows that pass saveData are
        // added to idList for rollback.
        dto.setId(IdWorker.getId());
        dto.setRowIndex(rowIndex);
        // dataCount also counts error rows, so a batch that reaches 3000 may hold fewer valid
        // rows.
        dataCount++;
        // 分类存储
        if (Boolean.TRUE.equals(dto.getHaveError())) {
            errDataList.add(dto);
        } else {
            dataList.add(dto);
        }
        // With 6500 rows, saveData runs at rows 3000 and 6000, and doAfterAllAnalysed saves the
        // last 500. Only dataList is cleared, so errDataList and idList carry over to later
        // batches.
        if (dataCount >= BATCH_COUNT) {
            saveData();
            dataList.clear();
            dataCount = 0;
        }
    }

    /**
     * 所有数据解析完成了 都会来调用
     */
    @Override
    public void doAfterAllAnalysed(AnalysisContext context) {
        // This final flush also covers a sheet with no data rows, which saveData reports as an
        // empty import.
        log.debug("所有数据解析完成！");
        // 保存数据库逻辑
        saveData();
    }

    /**
     * 1、判断是否通过了验证
     * 2、进行批量插入
     * 3、异常回退
     */
    private void saveData() {
        // All three lists are empty only when no row was ever read. If a file has exactly 3000
        // valid rows, the final call sees an empty dataList, but idList is not empty, so it skips
        // the error and does nothing.
        if (CollUtil.isEmpty(errDataList) && CollUtil.isEmpty(dataList) && CollUtil.isEmpty(idList)) {
            // 导入的是空表
            OrganizationUserV3ImportDto dto = new OrganizationUserV3ImportDto();
            dto.setHaveError(true);
            dto.setErrorReason("导入数据为空");
            errDataList.add(dto);
            throw new HealthException(JSON.toJSONString(errDataList));
        } else if (CollUtil.isNotEmpty(errDataList)) {
            // An error row from invoke aborts the import before any database lookup. The rows of
            // earlier batches, listed in idList, are removed.
            organizationUserService.rollbackImportUserData(idList, loginUserId);
            throw new HealthException(JSON.toJSONString(errDataList));
        }

        log.debug("{}条数据，开始存储数据库！", dataList.size());

        try {
            if (CollUtil.isNotEmpty(dataList)) {
                // Duplicates are found only inside the current batch's dataList, not against rows
                // from earlier batches.
                Set<String> usernameSet = dataList.stream().map(OrganizationUserV3ImportDto::getUsername).collect(Collectors.toSet());
                if (usernameSet.size() < dataList.size()) {
                    // 用户名有重复
                    OrganizationUserV3ImportDto dto = new OrganizationUserV3ImportDto();
                    dto.setHaveError(true);
                    dto.setErrorReason("Excel列表中存在重复用户名");
                    errDataList.add(dto);
                    throw new HealthException(JSON.toJSONString(errDataList));
                }

                // 获取所有组织单位名称
                List<Organization> allOrgList = organizationService.getAllOrg();
                Map<String, List<Organization>> allOrgMap = new HashMap<>();
                if (CollUtil.isNotEmpty(allOrgList)) {
                    // Units are grouped by name; when several units share a name, the first one in
                    // the list supplies the unit id and level below.
                    allOrgMap = allOrgList.stream().collect(Collectors.groupingBy(Organization::getName));
                }

                // 所有用户数据
                OrganizationUserV3ImportListParam param = new OrganizationUserV3ImportListParam();
                // An empty parameter object is used to load the users that the two maps are built
                // from, one keyed by username and one by non-blank phone.
                List<OrganizationUserV3ImportListVo> organizationUserV3AllList = organizationUserService.getOrganizationUserListForImport(param);
                Map<String, List<OrganizationUserV3ImportListVo>> organizationUserV3UsernameAllMap = new HashMap<>();
                Map<String, List<OrganizationUserV3ImportListVo>> organizationUserV3TelAllMap = new HashMap<>();
                if (CollUtil.isNotEmpty(organizationUserV3AllList)) {
                    organizationUserV3UsernameAllMap = organizationUserV3AllList.stream().collect(Collectors.groupingBy(OrganizationUserV3ImportListVo::getUsername));
                    organizationUserV3TelAllMap = organizationUserV3AllList.stream()
                            .filter(i -> StrUtil.isNotBlank(i.getTel())).collect(Collectors.groupingBy(OrganizationUserV3ImportListVo::getTel));
                }

                // Both sets are created anew on each saveData call, so the one-admin-per-unit and
                // unique-phone checks within the file hold only inside one batch.
                Set<Long> adminOidSet = new HashSet<>();
                Set<String> telSet = new HashSet<>();
                for (OrganizationUserV3ImportDto dto : dataList) {
                    List<Organization> orgList = allOrgMap.get(dto.getOname());
                    if (CollUtil.isEmpty(orgList)) {
                        dto.setHaveError(true);
                        dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，该组织单位名称不存在！", ExcelUtils.getExcelColName(1)));
                    } else {
                        dto.setOid(orgList.get(0).getId());
                    }

                    if (!roleMap.containsKey(dto.getRoleName())) {
                        dto.setHaveError(true);
                        dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，该角色不存在！", ExcelUtils.getExcelColName(2)));
                    } else if (CollUtil.isNotEmpty(orgList)) {
                        // 根据单位级别和是否管理员确定角色
                        UserRolesEnum rolesEnum = UserRolesEnum.getByAreaLevelAndIsAdminLte10(orgList.get(0).getLevel().byteValue(), roleMap.get(dto.getRoleName()));
                        if (Objects.nonNull(rolesEnum)) {
                            dto.setIsManger(rolesEnum.isAdmin());
                            dto.setRole(Long.valueOf(rolesEnum.getValue()));
                            // 如果导入的人是管理员 查看其组织单位是否已存在管理员
                            if (Objects.nonNull(dto.getOid()) && Boolean.TRUE.equals(dto.getIsManger())) {
                                // Checks users already stored for this unit and admin rows
                                // earlier in this batch.
                                List<OrganizationUser> userList = organizationUserService.getUserInfoListByOid(dto.getOid());
                                // adminOidSet.add returns false when this batch already claimed
                                // the unit, so the same call both records the unit and detects a
                                // second admin row for it.
                                if ((CollUtil.isNotEmpty(userList) && userList.stream().anyMatch(i -> Boolean.TRUE.equals(i.getIsManger()))) || !adminOidSet.add(dto.getOid())) {
                                    dto.setHaveError(true);
                                    dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，该组织单位已存在管理员用户！", ExcelUtils.getExcelColName(2)));
                                }
                            }
                        } else {
                            dto.setHaveError(true);
                            dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，出现异常了，请联系系统管理人员确认！", ExcelUtils.getExcelColName(2)));
                        }
                    }

                    // 用户名存储密文
                    dto.setUsername(SpringEncryptUtils.encrypt(dto.getUsername()));
                    List<OrganizationUserV3ImportListVo> townshipUserV3UsernameList = organizationUserV3UsernameAllMap.get(dto.getUsername());
                    if (CollUtil.isNotEmpty(townshipUserV3UsernameList)) {
                        dto.setHaveError(true);
                        dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，该用户名已被其他人使用！", ExcelUtils.getExcelColName(3)));
                    }
                    // 手机号存储密文
                    dto.setTel(SpringEncryptUtils.encrypt(dto.getTel()));
                    List<OrganizationUserV3ImportListVo> townshipUserV3TelList = organizationUserV3TelAllMap.get(dto.getTel());
                    // telSet.add fails on a repeat, so the second row with the same encrypted
                    // phone in this batch is flagged even when no stored user has it.
                    if (CollUtil.isNotEmpty(townshipUserV3TelList) || !telSet.add(dto.getTel())) {
                        dto.setHaveError(true);
                        dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，该手机号已被其他人使用！", ExcelUtils.getExcelColName(5)));
                    }

                    // The phone must already be linked to an account; the lookup uses the
                    // encrypted number and makes one service call per row.
                    if (Objects.isNull(organizationUserService.getAccountIdByTel(dto.getTel()))) {
                        // 必须是要授权登陆的手机号
                        dto.setHaveError(true);
                        dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，无法绑定未授权的浙政钉手机号！", ExcelUtils.getExcelColName(5)));
                    }

                    if (Boolean.TRUE.equals(dto.getHaveError())) {
                        errDataList.add(dto);
                    } else {
                        // Only rows that pass every check get the importer's id and add their id
                        // to idList, ahead of the insert, so a failed insert can still be rolled
                        // back.
                        dto.setLoginUserId(loginUserId);
                        idList.add(dto.getId());
                    }
                }

                // A single bad row in the batch blocks the insert of the entire batch. The throw
                // is caught below, which then rolls back the earlier batches.
                if (CollUtil.isNotEmpty(errDataList)) {
                    throw new HealthException(JSON.toJSONString(errDataList));
                } else {
                    // 批量插入
                    organizationUserService.importOrganizationUserData(dataList);
                }
            }
        } catch (Exception e) {
            // 当前导入用户全部回退处理
            organizationUserService.rollbackImportUserData(idList, loginUserId);
            throw e;
        }
        log.debug("存储数据库成功！");
    }

}
