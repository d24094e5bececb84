/*
 * Reads rows of a district-migration sheet, checks them in batches of up to 1000 rows, and adds
 * the valid companies to the change info given by changeInfoId with a new township-level area.
 * invoke normalizes each row, checks its required fields and sorts it into dataList or
 * errDataList; every 1000 rows, and once more from doAfterAllAnalysed for the remainder, saveData
 * checks each row against system data. The system data covers company name, credit code,
 * jurisdiction, management level, target area and business state. Any failing row ends the import
 * with a HealthException whose message is the JSON of the failing rows. cidList keeps the ids of
 * batches already added, so a failure inside saveData's try block removes those companies before
 * rethrowing.
 */
package cn.belrilia.modules.health.companyChange.v3.listener;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.enums.CompanyBusinessState;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.excel.ExcelUtils;
import cn.belrilia.modules.health.companyChange.v3.entity.CompanyChangeInfoDetailV3;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeInfoIndexForAreaSubAddFromExcelParam;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeInfoIndexSubRemoveParam;
import cn.belrilia.modules.health.companyChange.v3.provider.ICompanyChangeV3ProviderService;
import cn.belrilia.modules.health.companyChange.v3.service.ICompanyChangeInfoDetailV3Service;
import cn.belrilia.modules.health.companyChange.v3.service.ICompanyChangeInfoV3Service;
import cn.belrilia.modules.platform.model.AreaModel;

import com.alibaba.excel.context.AnalysisContext;
import com.alibaba.excel.event.AnalysisEventListener;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.cn.belrilia.modules.health.exception.HealthException;

import lombok.extern.slf4j.Slf4j;

/**
 * 读取数据监听器
 */
@Slf4j
public class CompanyChangeV3ForDistrictMigrationImportListener extends AnalysisEventListener<CompanyChangeV3ForDistrictMigrationImportDTO> {

    /**
     * 每批缓存的数据条数
     */
    private static final int BATCH_COUNT = 1000;
    /**
     * Holds one add parameter per row that passed every check in the current batch; invoke clears
     * it after each stored batch so parameters are never sent twice.
     */
    private final List<CompanyChangeInfoIndexForAreaSubAddFromExcelParam> reallyAddParamList = new ArrayList<>();
    /**
     * 缓存的数据
     */
    private final List<CompanyChangeV3ForDistrictMigrationImportDTO> dataList = new ArrayList<>();

    /**
     * Rows that failed a check. Any entry makes saveData throw, so it is empty whenever saveData
     * returns normally, which is why invoke never clears it.
     */
    private final List<CompanyChangeV3ForDistrictMigrationImportDTO> errDataList = new ArrayList<>();

    /**
     * Company ids of the batches added so far. The catch block in saveData removes by this list,
     * so a batch's ids join it only when the batch has passed every check.
     */
    private List<Long> cidList = new ArrayList<>();
    /**
     * 一共解析数据的数量
     */
    private int dataCount = 0;
    /**
     * 提交人id
     */
    private final Long userId;
    /**
     * 用户机构区划id
     */
    private final Long userAreaId;

    /**
     * 重组改制ID
     */
    private final Long changeInfoId;

    /**
     * Services used by saveData: the provider adds and removes companies, the area service
     * supplies the area maps, and the two info services look up companies and existing detail
     * entries.
     */
    private final ICompanyChangeV3ProviderService companyChangeV3ProviderService;

    private final ISysAreaProvideService sysAreaProvideService;

    private final ICompanyChangeInfoV3Service companyChangeInfoV3Service;
    private final ICompanyChangeInfoDetailV3Service companyChangeInfoDetailV3Service;

    /**
     * Stores the caller's ids and services; the lists and counters start empty and collect state
     * for the whole read.
     */
    public CompanyChangeV3ForDistrictMigrationImportListener(Long userId, Long userAreaId, Long changeInfoId,
                                                             ICompanyChangeV3ProviderService companyChangeV3ProviderService,
                                                             ISysAreaProvideService sysAreaProvideService,
                                                             ICompanyChangeInfoV3Service companyChangeInfoV3Service,
                                                             ICompanyChangeInfoDetailV3Service companyChangeInfoDetailV3Service) {
        this.userId = userId;
        this.userAreaId = userAreaId;
        this.changeInfoId = changeInfoId;
        this.companyChangeV3ProviderService = companyChangeV3ProviderService;
        this.sysAreaProvideService = sysAreaProvideService;
        this.companyChangeInfoV3Service = companyChangeInfoV3Service;
        this.companyChangeInfoDetailV3Service = companyChangeInfoDetailV3Service;
    }

    /**
     * 这个每一条数据解析都会来调用
     *
     * @param dto     one row value.
     * @param context analysis context
     */
    @Override
    public void invoke(CompanyChangeV3ForDistrictMigrationImportDTO dto, AnalysisContext context) {
        // The row index from the read context is zero-based, so adding 1 gives the row number the
        // user sees in the sheet.
        int rowIndex = context.readRowHolder().getRowIndex() + 1;
        log.debug("解析到一条数据，行号: {} {}", rowIndex, dto);
        // 清除多余的空格并统一括号及全半角
        dto.setCompanyName(StringUtils.toDBC(StrUtil.trimToEmpty(dto.getCompanyName()).replaceAll("（", "(").replaceAll("）", ")")));
        // Blanks become empty strings before the required checks, and these normalized values are
        // the ones saveData later compares and uses as lookup keys.
        dto.setUnifiedSocialCc(StrUtil.toUpperCase(StrUtil.trimToEmpty(dto.getUnifiedSocialCc())));
        dto.setTransferAreaStr(StrUtil.trimToEmpty(dto.getTransferAreaStr()));
        // 必填项校验
        if (StrUtil.isBlank(dto.getCompanyName())) {
            dto.setHaveError(Boolean.TRUE);
            // Reasons are appended rather than replaced, so a row missing several columns reports
            // each of them with its sheet column label (columns 2, 3 and 4).
            dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，企业名称为必填项，不能为空！", ExcelUtils.getExcelColName(2)));
        }
        if (StrUtil.isBlank(dto.getUnifiedSocialCc())) {
            dto.setHaveError(Boolean.TRUE);
            dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，统一社会信用代码为必填项，不能为空！", ExcelUtils.getExcelColName(3)));
        }
        if (StrUtil.isBlank(dto.getTransferAreaStr())) {
            dto.setHaveError(Boolean.TRUE);
            dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，迁移后的行政区划为必填项，不能为空！", ExcelUtils.getExcelColName(4)));
        }
        dto.setRowIndex(rowIndex);
        // Every row counts toward the batch, including rows with errors, so a batch closes after
        // 1000 rows read, not 1000 valid ones.
        dataCount++;
        // 若解析的数据没有错误，则添加到dataList集合中
        if (Boolean.TRUE.equals(dto.getHaveError())) {
            errDataList.add(dto);
        } else {
            dataList.add(dto);
        }
        // 达到BATCH_COUNT了，需要去存储一次数据库
        if (dataCount >= BATCH_COUNT) {
            // saveData throws on any error, so the clearing below only runs after a batch has been
            // fully stored.
            saveData();
            // 存储完成清理  list
            dataList.clear();
            reallyAddParamList.clear();
            // 存储后数量清零
            dataCount = 0;
        }

    }

    /**
     * 所有数据解析完成了 都会来调用
     *
     * @param context analysis context
     */
    @Override
    public void doAfterAllAnalysed(AnalysisContext context) {
        log.debug("所有数据解析完成");
        // A full final batch was already saved, so nothing is left to store.
        if (dataCount == 0 && !cidList.isEmpty()) {
            // Example: 2000 rows are stored as two batches inside invoke, leaving dataCount at 0
            // and cidList filled, so nothing remains. An empty sheet leaves both empty and falls
            // through to saveData, which reports the empty import.
            return;
        }
        // 这里也要保存数据，确保最后遗留的数据也存储到数据库
        saveData();
    }


    /**
     * 校验并存储数据库
     */
    private void saveData() {
        // Both lists are empty only when no rows arrived since the last batch; a synthetic row
        // carries the empty-import message.
        if (CollUtil.isEmpty(errDataList) && CollUtil.isEmpty(dataList)) {
            CompanyChangeV3ForDistrictMigrationImportDTO dto = new CompanyChangeV3ForDistrictMigrationImportDTO();
            dto.setHaveError(Boolean.TRUE);
            dto.setErrorReason("导入数据为空");
            errDataList.add(dto);
            throw new HealthException(JSON.toJSONString(errDataList));
        }
        // Rows with blank required fields stop the batch before any lookup. These two throws sit
        // before the try block, so they do not run the removal in the catch.
        if (CollUtil.isNotEmpty(errDataList)) {
            throw new HealthException(JSON.toJSONString(errDataList));
        }
        log.debug("{} 条数据，开始存储数据库！", dataList.size());

        try {
            // 校验企业名称重复性
            if (CollUtil.isNotEmpty(dataList)) {
                // Names are compared after the normalization in invoke. Example: rows named A, B,
                // A give a set of 2 against 3 rows, so the batch fails with one synthetic row.
                Set<String> usernameSet = dataList.stream().map(CompanyChangeV3ForDistrictMigrationImportDTO::getCompanyName).collect(Collectors.toSet());
                if (usernameSet.size() < dataList.size()) {
                    CompanyChangeV3ForDistrictMigrationImportDTO dto = new CompanyChangeV3ForDistrictMigrationImportDTO();
                    dto.setHaveError(Boolean.TRUE);
                    dto.setErrorReason("存在重复企业名称");
                    errDataList.add(dto);
                    throw new HealthException(JSON.toJSONString(errDataList));
                }
                // 校验基础信息
                Set<String> companyNameSet = dataList.stream().filter(f -> StrUtil.isNotBlank(f.getCompanyName())).map(CompanyChangeV3ForDistrictMigrationImportDTO::getCompanyName).collect(Collectors.toSet());
                // Maps each normalized name to one stored company, so a row matches only when its
                // name equals a stored name exactly.
                Map<String, CompanySuperviseModel> companyNameModelMap = companyChangeInfoV3Service.getCompanyAndCompanySuperviseMapByNameExcludeDelete(new ArrayList<>(companyNameSet));
                Set<String> companyUnitCodeSet = dataList.stream().filter(f -> StrUtil.isNotBlank(f.getUnifiedSocialCc())).map(CompanyChangeV3ForDistrictMigrationImportDTO::getUnifiedSocialCc).collect(Collectors.toSet());
                // A credit code maps to a list because several stored companies can share one
                // code; this list is checked below against the row's matched company.
                Map<String, List<CompanySuperviseModel>> unifiedCcModelMap = companyChangeInfoV3Service.getCompanyAndCompanySuperviseMapByUnitCodeExcludeDelete(new ArrayList<>(companyUnitCodeSet));
                Map<Long, AreaModel> areaMap = sysAreaProvideService.getAreaMap();
                Map<String, AreaModel> areaNameMap = sysAreaProvideService.getAreaNameMap();
                // Each row runs through every check, and reasons accumulate, so one row can report
                // several problems at once.
                for (CompanyChangeV3ForDistrictMigrationImportDTO dto : dataList) {
                    // 校验企业基础信息
                    CompanySuperviseModel companySuperviseModel = companyNameModelMap.get(dto.getCompanyName());
                    if (Objects.isNull(companySuperviseModel)) {
                        dto.setHaveError(true);
                        dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，该企业名称在系统中不存在，请核实！", ExcelUtils.getExcelColName(2)));
                    } else {
                        dto.setCid(companySuperviseModel.getId());
                        String unifiedSocialCc = companySuperviseModel.getUnifiedSocialCc();
                        // The importing user's own area, used below for the province and city name
                        // prefix and for the jurisdiction comparison of the target area.
                        AreaModel userAreaModel = areaMap.get(userAreaId);
                        if (StrUtil.isNotBlank(unifiedSocialCc)) {
                            // When the stored company has a code, a sheet value of "0" is rejected
                            // and any other value must equal it. When the stored code is blank,
                            // any sheet value passes here and is checked only by the code lookup
                            // further down.
                            if ("0".equals(dto.getUnifiedSocialCc())) {
                                // 系统中已有信用代码，不允许填写为0
                                dto.setHaveError(true);
                                dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，该企业在系统中存在信用代码，请核实！", ExcelUtils.getExcelColName(3)));
                            } else if (!unifiedSocialCc.equals(dto.getUnifiedSocialCc())) {
                                // 系统中存在该名称，但统一信用代码不相同
                                dto.setHaveError(true);
                                dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，该企业名称在系统中存在，但统一社会信用代码不相同，请核实！", ExcelUtils.getExcelColName(2)));
                            }
                        }
                        // The company's stored area must fall under the user's area, as decided by
                        // checkArea.
                        if (!checkArea(companySuperviseModel.getAreaDetailId(), userAreaId, areaMap)) {
                            dto.setHaveError(true);
                            dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，该企业不在辖区内，请核实！", ExcelUtils.getExcelColName(2)));
                        }
                        // Levels 1 and 2 are kept and any deeper level becomes 0. Example: a user
                        // at level 3 can only import companies whose belongType is 0.
                        byte userAreaLevel = areaMap.get(userAreaId).getLevel();
                        if (userAreaLevel > 2) {
                            // 级别大于2时按其他级别处理
                            userAreaLevel = 0;
                        }
                        if (userAreaLevel != companySuperviseModel.getBelongType()) {
                            dto.setHaveError(true);
                            dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，该企业非本级管理，请核实！", ExcelUtils.getExcelColName(2)));
                        }
                        // The sheet gives only the part below city level; the user's province and
                        // city names are prefixed and the combined text, after
                        // getDetailAreaNameByHandle, must be a key of the area name map.
                        String areaName = ExcelUtils.getDetailAreaNameByHandle(userAreaModel.getProvinceName() + userAreaModel.getCityName() + dto.getTransferAreaStr());
                        AreaModel area = areaNameMap.get(areaName);
                        if (Objects.nonNull(area)) {
                            // A target area is accepted only at level 4 or deeper and only when
                            // its areaId equals the user's area's areaId. Shallower levels and
                            // other areas are rejected with different messages.
                            if (area.getLevel() < 4) {
                                dto.setHaveError(true);
                                dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，该企业迁移后的行政区划至少需精确到乡镇街道级，请核实！", ExcelUtils.getExcelColName(4)));
                            } else if (area.getAreaId().equals(userAreaModel.getAreaId())) {
                                // Only set on acceptance; it becomes stopAreaId in the add
                                // parameter below.
                                dto.setTransferAreaId(area.getId());
                            } else {
                                dto.setHaveError(true);
                                dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，该企业迁移后的行政区划不在本辖区范围内，请核实！", ExcelUtils.getExcelColName(4)));
                            }
                        } else {
                            dto.setHaveError(true);
                            dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，该企业迁移后的行政区划格式填写错误，请核实！", ExcelUtils.getExcelColName(4)));
                        }
                        // Companies whose business state equals the CLOSE code cannot be migrated.
                        if (CompanyBusinessState.CLOSE.getCode().equals(companySuperviseModel.getBusinessState().intValue())) {
                            dto.setHaveError(true);
                            dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，该企业已关停，请核实！", ExcelUtils.getExcelColName(2)));
                        }
                    }
                    // A sheet code of "0" skips this lookup; any other code must exist and must
                    // belong to the company matched by name. Example: the code maps to stored ids
                    // 7 and 9 while the row's cid is 8, so the row fails.
                    if (!"0".equals(dto.getUnifiedSocialCc())) {
                        List<CompanySuperviseModel> companySuperviseModels = unifiedCcModelMap.get(dto.getUnifiedSocialCc());
                        if (CollUtil.isNotEmpty(companySuperviseModels)) {
                            if (companySuperviseModels.stream().noneMatch(m -> Objects.equals(m.getId(), dto.getCid()))) {
                                // 该代码在系统中存在，但对应的企业不一致
                                dto.setHaveError(true);
                                dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，该企业统一社会信用代码在系统中存在，但企业名称不相同，请核实！", ExcelUtils.getExcelColName(3)));
                            }
                        } else {
                            // 说明该代码在系统中不存在
                            dto.setHaveError(true);
                            dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，该企业信用代码在系统中不存在，请核实！", ExcelUtils.getExcelColName(3)));
                        }
                    }
                    // Reaching the else branch means the name lookup succeeded, so
                    // companySuperviseModel is not null here; isTransProvincial is fixed at 0 for
                    // every row.
                    if (Boolean.TRUE.equals(dto.getHaveError())) {
                        errDataList.add(dto);
                    } else {
                        CompanyChangeInfoIndexForAreaSubAddFromExcelParam param = new CompanyChangeInfoIndexForAreaSubAddFromExcelParam();
                        param.setCid(companySuperviseModel.getId());
                        param.setIsTransProvincial(0);
                        param.setStopAreaId(dto.getTransferAreaId());
                        reallyAddParamList.add(param);
                    }
                }
                // The throw comes after the whole loop, so the message lists every failing row of
                // the batch, not just the first.
                if (CollUtil.isNotEmpty(errDataList)) {
                    throw new HealthException(JSON.toJSONString(errDataList));
                }
                // All rows passed the checks above, so every entry has a cid.
                List<Long> batchCidList = dataList.stream().map(CompanyChangeV3ForDistrictMigrationImportDTO::getCid).collect(Collectors.toList());
                // Rows whose cid is a key of the returned map already have a detail entry found
                // for this changeInfoId and are failed with the other-list message.
                Map<Long, CompanyChangeInfoDetailV3> companyIsFormalProcessMap = companyChangeInfoDetailV3Service.getCompanyIsFormalProcessMapByCidList(changeInfoId, batchCidList);
                if (MapUtil.isNotEmpty(companyIsFormalProcessMap)) {
                    for (CompanyChangeV3ForDistrictMigrationImportDTO dto : dataList) {
                        if (companyIsFormalProcessMap.containsKey(dto.getCid())) {
                            dto.setHaveError(true);
                            dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，该企业已在其他变更申请清单中，请核实！", ExcelUtils.getExcelColName(2)));
                            errDataList.add(dto);
                        }
                    }
                }
                if (CollUtil.isNotEmpty(errDataList)) {
                    throw new HealthException(JSON.toJSONString(errDataList));
                }
                // 存储数据库
                cidList.addAll(batchCidList);
                // The batch's ids were added to cidList just before this call, so if adding fails,
                // the catch removes this batch's companies together with the earlier ones.
                companyChangeV3ProviderService.addCompanyForAreaFromExcel(reallyAddParamList, changeInfoId, userId);
            }
        } catch (Exception e) {
            // Any exception in the try, including the validation throws above, removes the companies
            // added so far from this change info and is then rethrown.
            CompanyChangeInfoIndexSubRemoveParam param = new CompanyChangeInfoIndexSubRemoveParam();
            // Removes the companies of every batch recorded in cidList under this change info. On
            // a failure in the first batch before the add step, the list is empty.
            param.setChangeInfoId(changeInfoId);
            param.setCidList(cidList);
            param.setSubmitUserId(userId);
            companyChangeV3ProviderService.removeCompany(param);
            log.error("导入数据失败！", e);
            // Rethrowing ends the read, so no later batch is processed after a failure.
            throw e;
        }
        log.debug("存储数据库成功！");
    }

    /**
     * Returns true when the user's area covers the company's area: false on any null input or an
     * empty map, true for user area 0, and otherwise true when userAreaId equals any of the
     * company area's province, city, area or street ids.
     */
    private boolean checkArea(Long areaId, Long userAreaId, Map<Long, AreaModel> areaMap) {
        if (areaId == null || userAreaId == null || MapUtil.isEmpty(areaMap)) {
            return false;
        }
        if (Objects.equals(userAreaId, 0L)) {
            // 区划id为0时可管理全辖区的企业
            return true;
        }
        // A company area id missing from the map counts as outside the jurisdiction.
        AreaModel area = areaMap.get(areaId);
        if (area == null) {
            return false;
        }
        // Example: a company area with provinceId 10, cityId 101 and areaId 1011; a user at 101 or
        // 10 passes, a user at 102 fails.
        return userAreaId.equals(area.getProvinceId())
                || userAreaId.equals(area.getCityId())
                || userAreaId.equals(area.getAreaId())
                || userAreaId.equals(area.getStreetId());
    }
}
