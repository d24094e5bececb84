/*
 * Reads a cross-region migration list from Excel through EasyExcel callbacks and adds the listed
 * companies to one change application. invoke normalizes each row, flags blank required columns
 * and buffers the row, calling saveData once 1000 rows of any kind have arrived;
 * doAfterAllAnalysed flushes what remains. saveData checks each buffered row against system
 * company records, the user's jurisdiction and management level, the target region, business state
 * and other pending change lists. On any error it throws a HealthException carrying the flagged
 * rows as JSON. Companies added by earlier batches are tracked, so a failure inside saveData's
 * guarded section removes all of them before rethrowing.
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
 * @description: 企业批量变更跨区迁移清单导入监听类
 */
@Slf4j
public class CompanyChangeV3ForCrossMigrationImportListener extends AnalysisEventListener<CompanyChangeV3ForCrossMigrationImportDTO> {

    /**
     * 每隔1000条存1次
     */
    private static final int BATCH_COUNT = 1000;

    /**
     * 最终添加清单信息
     */
    private final List<CompanyChangeInfoIndexForAreaSubAddFromExcelParam> reallyAddParamList = new ArrayList<>();

    /**
     * 缓存的数据
     */
    private final List<CompanyChangeV3ForCrossMigrationImportDTO> dataList = new ArrayList<>();

    /**
     * 错误的数据信息
     */
    private final List<CompanyChangeV3ForCrossMigrationImportDTO> errDataList = new ArrayList<>();

    /**
     * 已添加的cid列表，失败时用于移除
     */
    private List<Long> cidList = new ArrayList<>();

    /**
     * 缓存的数据的长度
     */
    private int dataCount = 0;

    /**
     * Submitting user, passed to the provider service on both the add call and the remove call.
     */
    private final Long userId;
    /**
     * Area of the importing user; it drives the jurisdiction check, the management-level check and
     * the province prefix for target regions, and it must be a key of the area map because its
     * model is dereferenced without a null check.
     */
    private final Long userAreaId;
    /**
     * Change application that rows are added to and, on failure, removed from.
     */
    private final Long changeInfoId;
    private final ICompanyChangeV3ProviderService companyChangeV3ProviderService;
    private final ISysAreaProvideService sysAreaProvideService;
    private final ICompanyChangeInfoV3Service companyChangeInfoV3Service;
    private final ICompanyChangeInfoDetailV3Service companyChangeInfoDetailV3Service;


    /**
     * The lists and counter hold per-import state, so each import needs a fresh instance.
     */
    public CompanyChangeV3ForCrossMigrationImportListener(Long userId, Long userAreaId, Long changeInfoId,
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
     * Called once per parsed row. The zero-based row index plus one gives the reported row number,
     * so index 5 is reported as row 6. Names are trimmed, have full-width parentheses replaced
     * with ASCII ones and then pass through StringUtils.toDBC. Credit codes are trimmed and
     * upper-cased before the exact comparison in saveData. A blank name, code or target region
     * each mark the row and append a reason. Error rows and clean rows both count toward the
     * 1000-row batch.
     */
    @Override
    public void invoke(CompanyChangeV3ForCrossMigrationImportDTO dto, AnalysisContext context) {
        int rowIndex = context.readRowHolder().getRowIndex() + 1;
        log.debug("解析到一条数据，行号: {} {}", rowIndex, dto);
        dto.setCompanyName(StringUtils.toDBC(StrUtil.trimToEmpty(dto.getCompanyName()).replaceAll("（", "(").replaceAll("）", ")")));
        dto.setUnifiedSocialCc(StrUtil.toUpperCase(StrUtil.trimToEmpty(dto.getUnifiedSocialCc())));
        dto.setTransferAreaStr(StrUtil.trimToEmpty(dto.getTransferAreaStr()));
        if (StrUtil.isBlank(dto.getCompanyName())) {
            dto.setHaveError(Boolean.TRUE);
            dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，企业名称为必填项，不能为空！",
                    ExcelUtils.getExcelColName(2)));
        }
        if (StrUtil.isBlank(dto.getUnifiedSocialCc())) {
            dto.setHaveError(Boolean.TRUE);
            dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，统一社会信用代码为必填项，不能为空！",
                    ExcelUtils.getExcelColName(3)));
        }
        if (StrUtil.isBlank(dto.getTransferAreaStr())) {
            dto.setHaveError(Boolean.TRUE);
            dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，迁移后的行政区划为必填项，不能为空！",
                    ExcelUtils.getExcelColName(4)));
        }
        dto.setRowIndex(rowIndex);
        dataCount++;
        if (Boolean.TRUE.equals(dto.getHaveError())) {
            errDataList.add(dto);
        } else {
            dataList.add(dto);
        }
        // Only dataList, reallyAddParamList and the counter are reset after a batch; errDataList
        // and cidList carry over to the next batch.
        if (dataCount >= BATCH_COUNT) {
            // saveData throws when any buffered row is flagged, so a bad row stops the whole read
            // at the first batch boundary it reaches.
            saveData();
            dataList.clear();
            reallyAddParamList.clear();
            dataCount = 0;
        }
    }

    /**
     * Runs after the last row. It saves when rows are still buffered, or when no batch has ever
     * been stored. The second case covers an empty sheet, which reaches saveData with both lists
     * empty and is rejected as empty input. With exactly 1000 clean rows, that batch was already
     * stored and cidList is non-empty, so nothing more happens.
     */
    @Override
    public void doAfterAllAnalysed(AnalysisContext context) {
        log.debug("所有数据解析完成");
        if (dataCount > 0 || cidList.isEmpty()) {
            saveData();
        }
    }

    /**
     * Validates and stores the buffered batch. The first two throws happen before the try block,
     * so they do not trigger removal of earlier batches. Inside the try, the whole batch is
     * rejected if any row fails, so addCompanyForAreaFromExcel receives either the complete batch
     * or nothing.
     */
    private void saveData() {
        if (CollUtil.isEmpty(errDataList) && CollUtil.isEmpty(dataList)) {
            CompanyChangeV3ForCrossMigrationImportDTO dto = new CompanyChangeV3ForCrossMigrationImportDTO();
            dto.setHaveError(Boolean.TRUE);
            dto.setErrorReason("导入数据为空");
            errDataList.add(dto);
            throw new HealthException(JSON.toJSONString(errDataList));
        }
        if (CollUtil.isNotEmpty(errDataList)) {
            throw new HealthException(JSON.toJSONString(errDataList));
        }
        log.debug("{} 条数据，开始存储数据库！", dataList.size());
        try {
            if (CollUtil.isNotEmpty(dataList)) {
                Set<String> usernameSet = dataList.stream().map(CompanyChangeV3ForCrossMigrationImportDTO::getCompanyName).collect(Collectors.toSet());
                // Duplicate names reject the batch as a whole: three rows with two sharing a name
                // give a set of two, which is smaller than three. Only duplicates inside the same
                // batch are caught, because dataList is cleared between batches.
                if (usernameSet.size() < dataList.size()) {
                    CompanyChangeV3ForCrossMigrationImportDTO dto = new CompanyChangeV3ForCrossMigrationImportDTO();
                    dto.setHaveError(Boolean.TRUE);
                    dto.setErrorReason("存在重复企业名称");
                    errDataList.add(dto);
                    throw new HealthException(JSON.toJSONString(errDataList));
                }
                Set<String> companyNameSet = dataList.stream().filter(f -> StrUtil.isNotBlank(f.getCompanyName())).map(CompanyChangeV3ForCrossMigrationImportDTO::getCompanyName).collect(Collectors.toSet());
                // Names and credit codes are looked up in bulk once per batch. The code map can
                // hold several companies per code, and the code check further down relies on this.
                Map<String, CompanySuperviseModel> companyNameModelMap = companyChangeInfoV3Service.getCompanyAndCompanySuperviseMapByNameExcludeDelete(new ArrayList<>(companyNameSet));
                Set<String> companyUnitCodeSet = dataList.stream().filter(f -> StrUtil.isNotBlank(f.getUnifiedSocialCc())).map(CompanyChangeV3ForCrossMigrationImportDTO::getUnifiedSocialCc).collect(Collectors.toSet());
                Map<String, List<CompanySuperviseModel>> unifiedCcModelMap = companyChangeInfoV3Service.getCompanyAndCompanySuperviseMapByUnitCodeExcludeDelete(new ArrayList<>(companyUnitCodeSet));
                Map<Long, AreaModel> areaMap = sysAreaProvideService.getAreaMap();
                Map<String, AreaModel> areaNameMap = sysAreaProvideService.getAreaNameMap();
                for (CompanyChangeV3ForCrossMigrationImportDTO dto : dataList) {
                    CompanySuperviseModel companySuperviseModel = companyNameModelMap.get(dto.getCompanyName());
                    if (Objects.isNull(companySuperviseModel)) {
                        dto.setHaveError(true);
                        dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，该企业名称在系统中不存在，请核实！",
                                ExcelUtils.getExcelColName(2)));
                    } else {
                        dto.setCid(companySuperviseModel.getId());
                        // 系统中存在信用代码，但清单中填写为0，则提示
                        String unifiedSocialCc = companySuperviseModel.getUnifiedSocialCc();
                        // Used below for the province prefix and for the city comparison of the
                        // target region.
                        AreaModel userAreaModel = areaMap.get(userAreaId);
                        if (StrUtil.isNotBlank(unifiedSocialCc)) {
                            if ("0".equals(dto.getUnifiedSocialCc())) {
                                dto.setHaveError(true);
                                dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，该企业在系统中存在信用代码，请核实！",
                                        ExcelUtils.getExcelColName(3)));
                            } else if (!unifiedSocialCc.equals(dto.getUnifiedSocialCc())) {
                                dto.setHaveError(true);
                                dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，该企业名称在系统中存在，但统一社会信用代码不相同，请核实！",
                                        ExcelUtils.getExcelColName(2)));
                            }
                        }
                        // 判断是否在本级区划内
                        if (!checkArea(companySuperviseModel.getAreaDetailId(), userAreaId, areaMap)) {
                            dto.setHaveError(true);
                            dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，该企业不在辖区内，请核实！",
                                    ExcelUtils.getExcelColName(2)));
                        }
                        // The user's area level is mapped onto the company's belongType. Levels 1
                        // and 2 are kept and anything above 2 becomes 0, so a level-3 user only
                        // matches companies with belongType 0 and a level-2 user only those with
                        // belongType 2.
                        byte userAreaLevel = areaMap.get(userAreaId).getLevel();
                        if (userAreaLevel > 2) userAreaLevel = 0;
                        // 判断是否是本级管理
                        if (userAreaLevel != companySuperviseModel.getBelongType()) {
                            dto.setHaveError(true);
                            dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，该企业非本级管理，请核实！",
                                    ExcelUtils.getExcelColName(2)));
                        }
                        // 此处判断企业迁移的行政区划
                        String areaName = dto.getTransferAreaStr();
                        // This literal means moving out of the province. It skips the region
                        // lookup and records a cross-province move with target id 0.
                        if ("迁移出省".equals(areaName)) {
                            dto.setIsTransProvincial(1);
                            dto.setTransferAreaId(0L);
                        } else {
                            // Any other entry is taken as a name within the user's province. The
                            // province name is prefixed, the result is normalized by
                            // ExcelUtils.getDetailAreaNameByHandle and then looked up by name. The
                            // target must be level 3 or deeper and lie outside the user's city;
                            // only then are the cross-province flag set to 0 and the target id
                            // stored.
                            areaName = ExcelUtils.getDetailAreaNameByHandle(userAreaModel.getProvinceName() + areaName);
                            AreaModel area = areaNameMap.get(areaName);
                            if (Objects.nonNull(area)) {
                                if (area.getLevel() < 3) {
                                    dto.setHaveError(true);
                                    dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，该企业迁移后的行政区划至少需精确到区县级，请核实！",
                                            ExcelUtils.getExcelColName(4)));
                                } else if (area.getCityId().equals(userAreaModel.getCityId())) {
                                    dto.setHaveError(true);
                                    dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，该企业迁移后的行政区划不能是本市范围内，请核实！",
                                            ExcelUtils.getExcelColName(4)));
                                } else {
                                    dto.setIsTransProvincial(0);
                                    dto.setTransferAreaId(area.getId());
                                }
                            } else {
                                dto.setHaveError(true);
                                dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，该企业迁移后的行政区划格式填写错误，请核实！",
                                        ExcelUtils.getExcelColName(4)));
                            }
                        }
                        // Closed companies cannot be migrated; the int value of the business state
                        // is compared with the CLOSE code.
                        if (CompanyBusinessState.CLOSE.getCode().equals(companySuperviseModel.getBusinessState().intValue())) {
                            dto.setHaveError(true);
                            dto.setErrorReason(dto.getErrorReason()
                                    + String.format("第%s列，该企业已关停，请核实！", ExcelUtils.getExcelColName(2)));
                        }
                    }
                    // 根据unifiedSocialCc去判断是不是重名
                    if (!"0".equals(dto.getUnifiedSocialCc())) {
                        List<CompanySuperviseModel> companySuperviseModels = unifiedCcModelMap.get(dto.getUnifiedSocialCc());
                        if (CollUtil.isNotEmpty(companySuperviseModels)) {
                            if (companySuperviseModels.stream().noneMatch(m -> Objects.equals(m.getId(), dto.getCid()))) {
                                dto.setHaveError(true);
                                dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，该企业统一社会信用代码在系统中存在，但企业名称不相同，请核实！",
                                        ExcelUtils.getExcelColName(3)));
                            }
                        } else {
                            dto.setHaveError(true);
                            dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，该企业信用代码在系统中不存在，请核实！",
                                    ExcelUtils.getExcelColName(3)));
                        }
                    }
                    if (Boolean.TRUE.equals(dto.getHaveError())) {
                        errDataList.add(dto);
                    } else {
                        // companySuperviseModel is non-null here because a missing name always
                        // flags the row. The param carries the cid, the cross-province flag and
                        // the target id as the stop area.
                        CompanyChangeInfoIndexForAreaSubAddFromExcelParam param = new CompanyChangeInfoIndexForAreaSubAddFromExcelParam();
                        param.setCid(companySuperviseModel.getId());
                        param.setIsTransProvincial(dto.getIsTransProvincial());
                        param.setStopAreaId(dto.getTransferAreaId());
                        reallyAddParamList.add(param);
                    }
                }
                // A single failing row aborts the batch before any company is written.
                if (CollUtil.isNotEmpty(errDataList)) {
                    throw new HealthException(JSON.toJSONString(errDataList));
                }
                // 判断企业是否已在其他变更申请清单中
                List<Long> batchCidList = dataList.stream().map(CompanyChangeV3ForCrossMigrationImportDTO::getCid).collect(Collectors.toList());
                // The current changeInfoId is passed along with the cids. Rows whose cid appears
                // as a key of the returned map are flagged as already belonging to another change
                // application.
                Map<Long, CompanyChangeInfoDetailV3> companyIsFormalProcessMap = companyChangeInfoDetailV3Service.getCompanyIsFormalProcessMapByCidList(changeInfoId, batchCidList);
                if (MapUtil.isNotEmpty(companyIsFormalProcessMap)) {
                    for (CompanyChangeV3ForCrossMigrationImportDTO dto : dataList) {
                        if (companyIsFormalProcessMap.containsKey(dto.getCid())) {
                            dto.setHaveError(true);
                            dto.setErrorReason(dto.getErrorReason()
                                    + String.format("第%s列，该企业已在其他变更申请清单中，请核实！",
                                    ExcelUtils.getExcelColName(2)));
                            errDataList.add(dto);
                        }
                    }
                }
                if (CollUtil.isNotEmpty(errDataList)) {
                    throw new HealthException(JSON.toJSONString(errDataList));
                }
                // The batch's cids are recorded before the add call. If that call fails, the catch
                // below removes them together with the cids of earlier batches.
                cidList.addAll(batchCidList);
                companyChangeV3ProviderService.addCompanyForAreaFromExcel(reallyAddParamList, changeInfoId, userId);
            }
        } catch (Exception e) {
            // Any exception in the guarded section, including the HealthException thrown for
            // flagged rows, removes every cid recorded for this import from the change
            // application. The exception is then rethrown so the import fails.
            CompanyChangeInfoIndexSubRemoveParam param = new CompanyChangeInfoIndexSubRemoveParam();
            param.setChangeInfoId(changeInfoId);
            param.setCidList(cidList);
            param.setSubmitUserId(userId);
            companyChangeV3ProviderService.removeCompany(param);
            log.error("导入数据失败！", e);
            throw e;
        }
        log.debug("存储数据库成功！");
    }

    /**
     * 判断企业区域是否在用户辖区内
     */
    private boolean checkArea(Long areaId, Long userAreaId, Map<Long, AreaModel> areaMap) {
        // Returns false when either id is missing or the map is empty. A user area of 0 accepts
        // any company. Otherwise the company's area is looked up in the map, and a company area
        // missing from the map fails. The company is accepted when the user's area equals the
        // province, city, area or street id of its area; for example, a user whose area id equals
        // the company area's city id passes.
        if (areaId != null && userAreaId != null && !MapUtil.isEmpty(areaMap)) {
            // 用户区域ID为0时不限制辖区
            if (Objects.equals(userAreaId, 0L)) {
                return true;
            }
            AreaModel area = areaMap.get(areaId);
            if (area == null) {
                return false;
            }
            return userAreaId.equals(area.getProvinceId())
                    || userAreaId.equals(area.getCityId())
                    || userAreaId.equals(area.getAreaId())
                    || userAreaId.equals(area.getStreetId());
        } else {
            return false;
        }
    }

}
