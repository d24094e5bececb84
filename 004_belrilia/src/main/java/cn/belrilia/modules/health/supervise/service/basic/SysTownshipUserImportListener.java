/*
 * Reads imported township user rows one at a time, checks and normalises each row, and writes the
 * rows to the organization user service in batches. invoke collects rows and calls saveData every
 * 3000 rows, and doAfterAllAnalysed calls it once more at the end. saveData loads the area names,
 * the existing users and the government delegate organizations, checks every row against them,
 * then imports the batch. The id list is shared across batches, so any failure rolls back every id
 * recorded so far and rethrows the collected error rows as JSON.
 */
package cn.belrilia.modules.health.supervise.service.basic;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.PhoneUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.excel.ExcelUtils;
import cn.belrilia.modules.health.supervise.enums.sys.OrganizationTypeEnum;
import cn.belrilia.modules.health.supervise.model.sys.v3.organization.OrganizationUserV3ImportListParam;
import cn.belrilia.modules.health.supervise.model.sys.v3.township.TownshipUserImportDto;
import cn.belrilia.modules.health.supervise.vo.sys.v3.organization.OrganizationUserV3ImportListVo;
import cn.belrilia.modules.health.supervise.vo.sys.v3.organization.OrganizationV3OneVo;
import cn.belrilia.modules.platform.model.AreaModel;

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
 * 系统组织导入功能 监听器，※注意：本类未交由spring管理，不要@Autowire！！！
 */
@Slf4j
public class SysTownshipUserImportListener
                extends AnalysisEventListener<TownshipUserImportDto> {
    /**
     * 每隔3000条存储数据库，然后清理list ，方便内存回收
     */
    private static final int                                   BATCH_COUNT = 3000;
    /** 登陆人的id */
    private final Long                                         loginUserId;
    /** 系统行政区划服务接口 */
    private final ISysAreaProvideService                       sysAreaProvideService;
    /** V3版本 组织信息接口 */
    private final IOrganizationService                         organizationService;
    /** V3版本 组织用户信息接口 */
    private final IOrganizationUserService                     organizationUserService;
    /** 缓存的导入数据 */
    private final List<TownshipUserImportDto>                  dataList    = new ArrayList<>();
    /** 缓存的有问题的dto数据 */
    private final List<TownshipUserImportDto>                  errDataList = new ArrayList<>();
    /** 缓存的id，保存失败时，需要用到 进行回滚 */
    private final List<Long>                                   idList      = new ArrayList<>();
    /** 计数器 */
    private int                                                dataCount   = 0;

    /**
     * The listener is created by hand rather than injected, so the login user and all three
     * services must be passed in here.
     */
    public SysTownshipUserImportListener(Long loginUserId,
                    ISysAreaProvideService sysAreaProvideService,
                    IOrganizationService organizationService,
                    IOrganizationUserService organizationUserService) {
        this.loginUserId = loginUserId;
        this.sysAreaProvideService = sysAreaProvideService;
        this.organizationService = organizationService;
        this.organizationUserService = organizationUserService;
    }

    /**
     * 这个每一条数据解析都会来调用
     * 注意：错误消息优先展示属性顺序
     *
     * @param dto one row value. It is same as {@link AnalysisContext#readRowHolder()}
     * @param context analysis context
     */
    @Override
    public void invoke(TownshipUserImportDto dto,
                    AnalysisContext context) {
        // 获取行坐标
        int rowIndex = context.readRowHolder().getRowIndex() + 1;
        // Trimming happens before validation, so a cell holding only spaces counts as blank.
        // Usernames are upper-cased, so "abc" and "ABC " become the same name for the duplicate
        // and existing-user checks.
        log.debug("解析到一条数据，行号: {} {}", rowIndex, dto);
        dto.setDetailAreaName(StrUtil.trimToEmpty(dto.getDetailAreaName()));
        dto.setUsername(StrUtil.toUpperCase(StrUtil.trimToEmpty(dto.getUsername())));
        dto.setFullName(StrUtil.trimToEmpty(dto.getFullName()));
        dto.setTel(StrUtil.trimToEmpty(dto.getTel()));
        dto.setDepartment(StrUtil.trimToEmpty(dto.getDepartment()));
        dto.setPost(StrUtil.trimToEmpty(dto.getPost()));

        // 非空判断
        if (StrUtil.isBlank(dto.getDetailAreaName())) {
            dto.setHaveError(Boolean.TRUE);
            dto.setErrorReason(dto.getErrorReason() +
                            String.format("第%s列，所在行政区划为必填项，不能为空！",
                                            ExcelUtils.getExcelColName(1)));
        }
        if (StrUtil.isBlank(dto.getUsername())) {
            dto.setHaveError(Boolean.TRUE);
            dto.setErrorReason(dto.getErrorReason() +
                            String.format("第%s列，用户名为必填项，不能为空！",
                                            ExcelUtils.getExcelColName(2)));
        }
        if (StrUtil.isBlank(dto.getFullName())) {
            dto.setHaveError(Boolean.TRUE);
            dto.setErrorReason(dto.getErrorReason() +
                            String.format("第%s列，姓名为必填项，不能为空！",
                                            ExcelUtils.getExcelColName(3)));
        }
        if (StrUtil.isBlank(dto.getTel())) {
            dto.setHaveError(Boolean.TRUE);
            dto.setErrorReason(dto.getErrorReason() +
                            String.format("第%s列，手机号为必填项，不能为空！",
                                            ExcelUtils.getExcelColName(4)));
        } else if (!PhoneUtil.isMobile(dto.getTel())) {
            dto.setHaveError(Boolean.TRUE);
            dto.setErrorReason(dto.getErrorReason() +
                            String.format("第%s列，手机号格式不正确！",
                                            ExcelUtils.getExcelColName(4)));
        }

        // Every row gets a generated id, error rows included. The id is what idList later records
        // for rollback.
        dto.setId(IdWorker.getId());
        dto.setRowIndex(rowIndex);
        dataCount += 1;
        if (Boolean.TRUE.equals(dto.getHaveError())) {
            errDataList.add(dto);
        } else {
            dataList.add(dto);
        }
        // 达到BATCH_COUNT了，需要去调用存储方法，这里保存数据，防止数据几万条数据在内存，容易OOM
        if (dataCount >= BATCH_COUNT) {
            saveData();
            // Only dataList is cleared. errDataList and idList carry over, so a later failure can
            // still roll back earlier batches.
            dataList.clear();
            dataCount = 0;
        }
    }

    /**
     * Removes the three angle-bracket separator characters before the lookup, so "A>B>C" is looked
     * up as "ABC". A blank name returns null without a lookup.
     */
    private AreaModel getAreaModelFromMap(Map<String, AreaModel> areaNameMap, String areaName) {
        AreaModel areaModel = null;
        if (StringUtils.isNotBlank(areaName)) {
            areaName = StringUtils.replace(areaName, "》", "");
            areaName = StringUtils.replace(areaName, ">", "");
            areaName = StringUtils.replace(areaName, "＞", "");
            areaModel = areaNameMap.get(areaName);
        }
        return areaModel;
    }

    /**
     * 所有数据解析完成了 都会来调用
     * @param context analysis context
     */
    @Override
    public void doAfterAllAnalysed(AnalysisContext context) {
        // 这里也要保存数据，确保最后遗留的数据也存储到数据库
        log.debug("所有数据解析完成！");
        // If the last batch ended exactly on the 3000 boundary, dataList is empty here but idList
        // is not. The empty-import error is therefore skipped, and saveData passes through without
        // importing anything.
        saveData();
    }

    /**
     * 保存数据
     * 注意！每次导入数据库存在数据重复时，均要回滚
     */
    private void saveData() {
        // This also runs on the final call from doAfterAllAnalysed, so the import fails when both
        // lists are empty at that point and no earlier batch has been saved.
        if (CollUtil.isEmpty(errDataList) && CollUtil.isEmpty(dataList) && CollUtil.isEmpty(idList)) {
            TownshipUserImportDto dto = new TownshipUserImportDto();
            dto.setHaveError(Boolean.TRUE);
            dto.setErrorReason("导入数据为空");
            errDataList.add(dto);
            throw new HealthException(JSON.toJSONString(errDataList));
        }

        // 前端展示异常数据列表
        if (CollUtil.isNotEmpty(errDataList)) {
            // On the first batch idList is still empty, so this rollback only undoes rows recorded
            // by earlier batches.
            organizationUserService.rollbackImportUserData(idList, loginUserId);
            throw new HealthException(JSON.toJSONString(errDataList));
        }

        log.debug("{}条数据，开始存储数据库！", dataList.size());
        try {
            if (CollUtil.isNotEmpty(dataList)) {
                // dataList holds only the current batch, so this duplicate check sees repeats
                // within one batch of up to 3000 rows. Three rows "abc", "ABC" and "x" give a set
                // of size 2, which is below 3, so the batch fails.
                Set<String> usernameSet =
                                dataList.stream().map(TownshipUserImportDto::getUsername).collect(Collectors.toSet());
                if (usernameSet.size() < dataList.size()) {
                    TownshipUserImportDto dto = new TownshipUserImportDto();
                    dto.setHaveError(Boolean.TRUE);
                    dto.setErrorReason("Excel列表中存在重复用户名");
                    errDataList.add(dto);
                    throw new HealthException(JSON.toJSONString(errDataList));
                }

                // 一次性查询系统行政区划
                Map<String, AreaModel> areaNameMap = sysAreaProvideService.getAreaNameMap();

                // 一次性查询所有乡镇用户信息 进行对比
                OrganizationUserV3ImportListParam param = new OrganizationUserV3ImportListParam();
                // The parameter is passed with no fields set.
                List<OrganizationUserV3ImportListVo> townshipUserV3AllList =
                                organizationUserService.getOrganizationUserListForImport(param);
                Map<String, List<OrganizationUserV3ImportListVo>> townshipUserV3UsernameAllMap = new HashMap<>();
                Map<String, List<OrganizationUserV3ImportListVo>> townshipUserV3TelAllMap = new HashMap<>();
                if (CollUtil.isNotEmpty(townshipUserV3AllList)) {
                    townshipUserV3UsernameAllMap = townshipUserV3AllList.stream().collect(Collectors.groupingBy(OrganizationUserV3ImportListVo::getUsername));
                    // Blank phone numbers are filtered out, so they never appear as keys and
                    // cannot be matched. This also keeps null keys out of groupingBy, which
                    // rejects them.
                    townshipUserV3TelAllMap = townshipUserV3AllList.stream().filter(i -> StrUtil.isNotBlank(i.getTel())).collect(Collectors.groupingBy(OrganizationUserV3ImportListVo::getTel));
                }

                // 一次性查询 系统组织信息
                Set<Long> areaIds = dataList.stream()
                                .map(dto -> getAreaModelFromMap(areaNameMap, dto.getDetailAreaName()))
                                .filter(Objects::nonNull)
                                .filter(areaModel -> areaModel.getLevel() >= 4)
                                .map(AreaModel::getId)
                                .collect(Collectors.toSet());
                // Starts empty so that lookups simply return null when no area qualified and the
                // service call is skipped.
                Map<Long, OrganizationV3OneVo> delegateOrgMap = new HashMap<>();
                if (CollUtil.isNotEmpty(areaIds)) {
                    delegateOrgMap =
                                    organizationService.getDelegateOrgMapByOrgTypeAndAreaId(
                                                    OrganizationTypeEnum.GOVERNMENT.getValue(),
                                                    areaIds);
                }

                // 校验内容是否合理
                Set<String> telSet = new HashSet<>();
                // Every row goes through every check, so one failing check does not hide the
                // others for the same row.
                for (TownshipUserImportDto dto : dataList) {
                    // 校验所在行政区划
                    AreaModel areaModel = getAreaModelFromMap(areaNameMap, dto.getDetailAreaName());
                    if (Objects.isNull(areaModel)) {
                        dto.setHaveError(Boolean.TRUE);
                        dto.setErrorReason(dto.getErrorReason() +
                                        String.format("第%s列，所在行政区划内容不正确或不完整！",
                                                        ExcelUtils.getExcelColName(1)));
                    } else if (areaModel.getLevel() < 4) {
                        dto.setHaveError(Boolean.TRUE);
                        dto.setErrorReason(dto.getErrorReason() +
                                        String.format("第%s列，所在行政区划需精确到街道级别！",
                                                        ExcelUtils.getExcelColName(1)));
                    } else {
                        OrganizationV3OneVo delegateOrg = delegateOrgMap.get(areaModel.getId());
                        if (Objects.isNull(delegateOrg)) {
                            dto.setHaveError(Boolean.TRUE);
                            dto.setErrorReason(dto.getErrorReason() +
                                            String.format("第%s列，所在行政区划不存在代表政府组长！",
                                                            ExcelUtils.getExcelColName(1)));
                        } else {
                            // The delegate organization of the street-level area becomes the row's
                            // direct organization id.
                            dto.setOid(delegateOrg.getId()); // 此处设置直属机构id
                        }
                    }

                    // 校验用户名
                    dto.setUsername(SpringEncryptUtils.encrypt(dto.getUsername()));
                    List<OrganizationUserV3ImportListVo> townshipUserV3UsernameList =
                                    townshipUserV3UsernameAllMap.get(dto.getUsername());
                    if (CollUtil.isNotEmpty(townshipUserV3UsernameList)) {
                        dto.setHaveError(Boolean.TRUE);
                        dto.setErrorReason(dto.getErrorReason() +
                                        String.format("第%s列，该用户名已被其他人使用！",
                                                        ExcelUtils.getExcelColName(2)));
                    }

                    // 校验手机号1: 唯一性
                    dto.setTel(SpringEncryptUtils.encrypt(dto.getTel()));
                    List<OrganizationUserV3ImportListVo> townshipUserV3TelList =
                                    townshipUserV3TelAllMap.get(dto.getTel());
                    // telSet.add returns false only for a repeat, so if rows 5 and 9 share a
                    // number, row 9 is flagged and row 5 is not.
                    if (CollUtil.isNotEmpty(townshipUserV3TelList) || !telSet.add(dto.getTel())) {
                        dto.setHaveError(Boolean.TRUE);
                        dto.setErrorReason(dto.getErrorReason() +
                                        String.format("第%s列，该手机号已被其他人使用！",
                                                        ExcelUtils.getExcelColName(4)));
                    }

                    // 校验手机号2: 由accountId进行校验，是否为已授权账号
                    if (Objects.isNull(organizationUserService.getAccountIdByTel(dto.getTel()))) {
                        dto.setHaveError(Boolean.TRUE);
                        dto.setErrorReason(dto.getErrorReason() +
                                        String.format("第%s列，无法绑定未授权的浙政钉手机号！",
                                                        ExcelUtils.getExcelColName(4)));
                    }

                    // 有效的数据均加入loginUserId，并记录id
                    if (Boolean.TRUE.equals(dto.getHaveError())) {
                        errDataList.add(dto);
                    } else {
                        dto.setLoginUserId(loginUserId);
                        idList.add(dto.getId());
                    }
                }

                // The exception is thrown inside the try block so that the catch below performs
                // the rollback. The message is the whole error list, including error rows kept
                // from earlier batches.
                if (CollUtil.isNotEmpty(errDataList)) {
                    throw new HealthException(JSON.toJSONString(errDataList));
                }

                // The whole batch is imported in one call, and only after every row in it has
                // passed.
                organizationUserService.importTownshipUserData(dataList);
            }
        } catch (Exception e) {
            // 如果中途发生异常，若已保存成功的数据需进行删除 手动回滚
            organizationUserService.rollbackImportUserData(idList, loginUserId);
            throw e;
        }
        log.debug("存储数据库成功！");
    }
}
