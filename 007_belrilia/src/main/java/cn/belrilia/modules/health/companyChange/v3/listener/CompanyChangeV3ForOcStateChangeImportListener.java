/*
 * Reads an uploaded sheet row by row through EasyExcel and adds the listed companies to one change
 * list. Each row gives a company name, a credit code and a labour-dispatch change type. invoke
 * normalises and checks each row, then files it in dataList or errDataList. Every BATCH_COUNT
 * rows, and once more in doAfterAllAnalysed, saveData looks the batch's companies up, checks them
 * against the change list's type, the user's area and level, and other lists, then adds them
 * through companyChangeV3ProviderService. Any failure is thrown as a HealthException carrying the
 * error rows as JSON. The lists, dataCount and cidList are instance state built up across the
 * whole read.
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
import cn.belrilia.modules.health.companyChange.v3.entity.CompanyChangeInfoV3;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeInfoIndexSubAddParam;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeInfoIndexSubRemoveParam;
import cn.belrilia.modules.health.companyChange.v3.provider.ICompanyChangeV3ProviderService;
import cn.belrilia.modules.health.companyChange.v3.service.ICompanyChangeInfoDetailV3Service;
import cn.belrilia.modules.health.companyChange.v3.service.ICompanyChangeInfoV3Service;
import cn.belrilia.modules.health.supervise.enums.companyChange.CompanyChangeTypeEnum;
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

import static java.lang.Boolean.TRUE;

/**
 * <p> Excel 文件模板解析监听器 </p>
 *
 */
@Slf4j
public class CompanyChangeV3ForOcStateChangeImportListener extends AnalysisEventListener<CompanyChangeV3ForOcStateChangeImportDTO> {

    /**
     * 每隔 1000 条存储一次数据库
     */
    private static final int BATCH_COUNT = 1000;

    /**
     * Excel 文件中的数据，正确数据集合
     */
    private final List<CompanyChangeV3ForOcStateChangeImportDTO> dataList = new ArrayList<>();

    /**
     * Excel 文件中的数据，错误数据集合
     */
    private final List<CompanyChangeV3ForOcStateChangeImportDTO> errDataList = new ArrayList<>();

    /**
     * 数据库查询出来的 cid 集合
     */
    private List<Long> cidList = new ArrayList<>();

    /**
     * 当前文件数据总数
     */
    private int dataCount = 0;

    /**
     * 用户ID
     */
    private final Long userId;

    /**
     * 用户辖区ID
     */
    private final Long userAreaId;

    /**
     * 变更清单id
     */
    private final Long changeInfoId;

    /**
     * 变更清单
     */
    private final CompanyChangeInfoV3 companyChangeInfo;

    /**
     * companyChangeV3ProviderService adds each batch's cids to the change list and removes the
     * recorded cids on failure. sysAreaProvideService supplies the area map used by the area and
     * level checks.
     */
    private final ICompanyChangeV3ProviderService companyChangeV3ProviderService;
    private final ISysAreaProvideService sysAreaProvideService;

    /**
     * The info service resolves companies in bulk by name and by credit code. The detail service
     * returns, for changeInfoId, the cids that count as already being in another change list.
     */
    private final ICompanyChangeInfoV3Service companyChangeInfoV3Service;
    private final ICompanyChangeInfoDetailV3Service companyChangeInfoDetailV3Service;


    /**
     * Only stores its arguments, so dataList, errDataList and cidList start empty and dataCount
     * starts at zero.
     */
    public CompanyChangeV3ForOcStateChangeImportListener(Long userId, Long userAreaId,
                                                         Long changeInfoId, CompanyChangeInfoV3 companyChangeInfo,
                                                         ICompanyChangeV3ProviderService companyChangeV3ProviderService,
                                                         ISysAreaProvideService sysAreaProvideService,
                                                         ICompanyChangeInfoV3Service companyChangeInfoV3Service,
                                                         ICompanyChangeInfoDetailV3Service companyChangeInfoDetailV3Service) {
        this.userId = userId;
        this.userAreaId = userAreaId;
        this.changeInfoId = changeInfoId;
        this.companyChangeInfo = companyChangeInfo;

        this.companyChangeV3ProviderService = companyChangeV3ProviderService;
        this.sysAreaProvideService = sysAreaProvideService;

        this.companyChangeInfoV3Service = companyChangeInfoV3Service;
        this.companyChangeInfoDetailV3Service = companyChangeInfoDetailV3Service;
    }

    /**
     * 这个每一条数据解析都会来调用
     *
     * @param companyChangeV3ForOcStateChangeImportDTO 一行的数据
     * @param analysisContext                          解析上下文
     */
    @Override
    public void invoke(CompanyChangeV3ForOcStateChangeImportDTO companyChangeV3ForOcStateChangeImportDTO, AnalysisContext analysisContext) {
        // index + 表头行号
        int rowIndex = analysisContext.readRowHolder().getRowIndex() + 1;
        // getRowIndex is zero-based, so adding one gives the row number a user sees in the sheet;
        // for example, index 1 is logged and stored as row 2.
        log.debug("解析到一条数据，行号: {} {}", rowIndex, companyChangeV3ForOcStateChangeImportDTO);

        // 将全角转半角
        companyChangeV3ForOcStateChangeImportDTO.setCompanyName(StringUtils.toDBC(StrUtil.trimToEmpty(companyChangeV3ForOcStateChangeImportDTO.getCompanyName()).replaceAll("（", "(").replaceAll("）", ")")));
        // Codes are compared as exact strings in saveData, so case and surrounding spaces are
        // removed here. A missing cell becomes the empty string, which the blank check below
        // rejects.
        companyChangeV3ForOcStateChangeImportDTO.setUnifiedSocialCc(StrUtil.toUpperCase(StrUtil.trimToEmpty(companyChangeV3ForOcStateChangeImportDTO.getUnifiedSocialCc())));
        companyChangeV3ForOcStateChangeImportDTO.setCompanyTypeStr(StrUtil.trimToEmpty(companyChangeV3ForOcStateChangeImportDTO.getCompanyTypeStr()));

        // The required-field checks run one after another without returning, so a single row can
        // collect several reasons, each naming its column.
        if (StrUtil.isBlank(companyChangeV3ForOcStateChangeImportDTO.getCompanyName())) {
            companyChangeV3ForOcStateChangeImportDTO.setHaveError(TRUE);
            companyChangeV3ForOcStateChangeImportDTO.setErrorReason(companyChangeV3ForOcStateChangeImportDTO.getErrorReason() + String.format("第%s列，企业名称为必填项，不能为空！", ExcelUtils.getExcelColName(1)));
        }

        if (StrUtil.isBlank(companyChangeV3ForOcStateChangeImportDTO.getUnifiedSocialCc())) {
            companyChangeV3ForOcStateChangeImportDTO.setHaveError(TRUE);
            companyChangeV3ForOcStateChangeImportDTO.setErrorReason(companyChangeV3ForOcStateChangeImportDTO.getErrorReason() + String.format("第%s列，统一社会信用代码为必填项，不能为空！", ExcelUtils.getExcelColName(2)));
        }

        if (StrUtil.isBlank(companyChangeV3ForOcStateChangeImportDTO.getCompanyTypeStr())) {
            companyChangeV3ForOcStateChangeImportDTO.setHaveError(TRUE);
            companyChangeV3ForOcStateChangeImportDTO.setErrorReason(companyChangeV3ForOcStateChangeImportDTO.getErrorReason() + String.format("第%s列，劳务派遣变更类型为必填项不能为空，不能为空！", ExcelUtils.getExcelColName(3)));
        } else {
            // Only these four labels map to a code. Any other text leaves companyType null and
            // marks the row as an error.
            Integer comType = switch (companyChangeV3ForOcStateChangeImportDTO.getCompanyTypeStr().trim()) {
                case "用工单位变更为劳务派遣单位" -> 10;
                case "用工单位变更为用工单位兼具劳务派遣单位双重角色" -> 11;
                case "劳务派遣单位变更为用工单位" -> 24;
                case "劳务派遣单位变更为用工单位兼具劳务派遣单位双重角色" -> 25;
                default -> null;
            };
            // The numeric code is later sent per cid in cidChangeTypeMap; for example, the label
            // 劳务派遣单位变更为用工单位 stores 24.
            companyChangeV3ForOcStateChangeImportDTO.setCompanyType(comType);
            if (comType == null) {
                companyChangeV3ForOcStateChangeImportDTO.setHaveError(TRUE);
                companyChangeV3ForOcStateChangeImportDTO.setErrorReason(companyChangeV3ForOcStateChangeImportDTO.getErrorReason() + String.format("第%s列，劳务派遣变更类型不正确，请核实！", ExcelUtils.getExcelColName(3)));
            }
        }
        // Set on error rows too, so the JSON error list can point each row back to the sheet.
        companyChangeV3ForOcStateChangeImportDTO.setRowIndex(rowIndex);

        // 累加 ++ , 如果到了1000条，则执行查询、保存数据库，然后清空数据
        dataCount++;

        // Both error rows and good rows raise dataCount, so a batch closes after 1000 rows read,
        // whatever their validity.
        if (Boolean.TRUE.equals(companyChangeV3ForOcStateChangeImportDTO.getHaveError())) {
            errDataList.add(companyChangeV3ForOcStateChangeImportDTO);
        } else {
            dataList.add(companyChangeV3ForOcStateChangeImportDTO);
        }

        // 达到 BATCH_COUNT 了，需要去存储一次数据库
        if (dataCount >= BATCH_COUNT) {
            // saveData returns normally only when errDataList is empty, since it throws whenever
            // that list holds an entry. That is why only dataList needs clearing here.
            saveData();
            // 存储完成清理 list
            dataList.clear();
            // Reset so that doAfterAllAnalysed sees 0 when the last row closed a batch exactly.
            dataCount = 0;
        }
    }

    /**
     * 所有数据解析完成后执行
     *
     * @param analysisContext 解析上下文
     */
    @Override
    public void doAfterAllAnalysed(AnalysisContext analysisContext) {
        log.debug("所有数据解析完成");
        // If the row count is an exact multiple of BATCH_COUNT and a batch was already saved, there
        // is nothing left to save here.
        if (dataCount > 0 || CollUtil.isEmpty(cidList)) {
            // With no rows read at all, dataCount is 0 and cidList is empty, so saveData runs on
            // two empty lists and throws the empty-import error.
            saveData();
        }
    }

    /**
     * 存储数据到数据库
     */
    private void saveData() {
        // This throw and the format-error throw below sit outside the try block, so they do not
        // call removeCompany.
        if (CollUtil.isEmpty(errDataList) && CollUtil.isEmpty(dataList)) {
            CompanyChangeV3ForOcStateChangeImportDTO dto = new CompanyChangeV3ForOcStateChangeImportDTO();
            dto.setHaveError(TRUE);
            dto.setErrorReason("导入数据为空");
            errDataList.add(dto);
            throw new HealthException(JSON.toJSONString(errDataList));
        }

        if (CollUtil.isNotEmpty(errDataList)) {
            //数据集合不为空，即存在数据格式错误的情况
            throw new HealthException(JSON.toJSONString(errDataList));
        }

        log.debug("{} 条数据，开始存储数据库！", dataList.size());

        // Every exception in this block, including validation failures, triggers removeCompany()
        // for the cids of all batches added so far, if any.
        try {
            if (CollUtil.isNotEmpty(dataList)) {
                // Duplicates are detected only within the current batch: fewer distinct names than
                // rows means some name repeats. The added error entry has no row index.
                Set<String> usernameSet = dataList.stream().map(CompanyChangeV3ForOcStateChangeImportDTO::getCompanyName).collect(Collectors.toSet());
                if (usernameSet.size() < dataList.size()) {
                    CompanyChangeV3ForOcStateChangeImportDTO dto = new CompanyChangeV3ForOcStateChangeImportDTO();
                    dto.setHaveError(TRUE);
                    dto.setErrorReason("存在重复企业名称");
                    errDataList.add(dto);
                    throw new HealthException(JSON.toJSONString(errDataList));
                }

                // Names and codes are gathered into sets so that each lookup is one bulk call per
                // batch rather than a query per row.
                Set<String> companyNameSet = dataList.stream().filter(f -> StrUtil.isNotBlank(f.getCompanyName())).map(CompanyChangeV3ForOcStateChangeImportDTO::getCompanyName).collect(Collectors.toSet());
                Map<String, CompanySuperviseModel> companyNameModelMap = companyChangeInfoV3Service.getCompanyAndCompanySuperviseMapByNameExcludeDelete(new ArrayList<>(companyNameSet));

                Set<String> companyUnitCodeSet = dataList.stream().filter(f -> StrUtil.isNotBlank(f.getUnifiedSocialCc())).map(CompanyChangeV3ForOcStateChangeImportDTO::getUnifiedSocialCc).collect(Collectors.toSet());
                // Codes map to a list of models because several companies may share a code, while
                // a name maps to a single model.
                Map<String, List<CompanySuperviseModel>> unifiedCcModelMap = companyChangeInfoV3Service.getCompanyAndCompanySuperviseMapByUnitCodeExcludeDelete(new ArrayList<>(companyUnitCodeSet));

                Map<Long, AreaModel> areaMap = sysAreaProvideService.getAreaMap();
                for (CompanyChangeV3ForOcStateChangeImportDTO dto : dataList) {
                    // A name not found leaves cid unset and skips the model checks, but the row
                    // still goes through the credit-code check below.
                    CompanySuperviseModel companySuperviseModel = companyNameModelMap.get(dto.getCompanyName());
                    if (Objects.isNull(companySuperviseModel)) {
                        dto.setHaveError(true);
                        dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，该企业名称在系统中不存在，请核实！", ExcelUtils.getExcelColName(1)));
                    } else {
                        dto.setCid(companySuperviseModel.getId());

                        String unifiedSocialCc = companySuperviseModel.getUnifiedSocialCc();

                        Integer companyType = companySuperviseModel.getCompanyType();

                        Integer changeType = companyChangeInfo.getChangeType();
                        // The company types allowed depend on the change list's type.
                        // ocStateChange and ocAndComStateChange accept companyType 1 or 3.
                        // ocChangToEmployUnit and ocChangToEmployAndOcUnit accept only 2. Any
                        // other change type skips both checks.
                        if ((Objects.equals(changeType, CompanyChangeTypeEnum.ocStateChange.getCode()) || Objects.equals(changeType, CompanyChangeTypeEnum.ocAndComStateChange.getCode())) && (!Objects.equals(companyType, 1) && !Objects.equals(companyType, 3))) {
                            dto.setHaveError(true);
                            dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，该企业非用人单位或劳务派遣单位兼具用工单位，请核实！", ExcelUtils.getExcelColName(1)));
                        }

                        if ((Objects.equals(changeType, CompanyChangeTypeEnum.ocChangToEmployUnit.getCode()) || Objects.equals(changeType, CompanyChangeTypeEnum.ocChangToEmployAndOcUnit.getCode())) && !Objects.equals(companyType, 2)) {
                            dto.setHaveError(true);
                            dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，该企业非劳务派遣单位，请核实！", ExcelUtils.getExcelColName(1)));
                        }

                        // If the system holds no code for the company, this check is skipped.
                        // Otherwise a sheet code of "0" is rejected, and any other sheet code must
                        // equal the stored one exactly.
                        if (StrUtil.isNotBlank(unifiedSocialCc)) {
                            if ("0".equals(dto.getUnifiedSocialCc())) {
                                dto.setHaveError(true);
                                dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，该企业在系统中存在信用代码，请核实！", ExcelUtils.getExcelColName(3)));
                            } else {
                                if (!unifiedSocialCc.equals(dto.getUnifiedSocialCc())) {
                                    dto.setHaveError(true);
                                    dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，该企业名称在系统中存在，但统一社会信用代码不相同，请核实！", ExcelUtils.getExcelColName(2)));
                                }
                            }
                        }

                        // The company's areaDetailId must fall inside the user's area; see
                        // checkArea.
                        if (!checkArea(companySuperviseModel.getAreaDetailId(), userAreaId, areaMap)) {
                            dto.setHaveError(true);
                            dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，该企业不在辖区内，请核实！", ExcelUtils.getExcelColName(1)));
                        }

                        // A userAreaId absent from areaMap (0, no restriction) counts as level 0.
                        // Levels above 2 are compared as 0, so for example a level-3 user matches
                        // belongType 0.
                        byte userAreaLevel = areaMap.containsKey(userAreaId) ? areaMap.get(userAreaId).getLevel() : 0;
                        if (userAreaLevel > 2) {
                            userAreaLevel = 0;
                        }
                        // For example, a user whose area has level 2 may only import companies
                        // with belongType 2. belongType is read with byteValue, so a null there
                        // throws and takes the removal path in the catch block.
                        if (!Objects.equals(userAreaLevel, companySuperviseModel.getBelongType().byteValue())) {
                            dto.setHaveError(true);
                            dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，该企业非本级管理，请核实！", ExcelUtils.getExcelColName(1)));
                        }

                        // A company whose businessState equals the CLOSE code is rejected.
                        if (CompanyBusinessState.CLOSE.getCode().equals(companySuperviseModel.getBusinessState().intValue())) {
                            dto.setHaveError(true);
                            dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，该企业已关停，请核实！", ExcelUtils.getExcelColName(2)));
                        }
                    }

                    // A sheet code of "0" skips the by-code lookup entirely.
                    if (!"0".equals(dto.getUnifiedSocialCc())) {
                        List<CompanySuperviseModel> companySuperviseModels = unifiedCcModelMap.get(dto.getUnifiedSocialCc());
                        if (CollUtil.isNotEmpty(companySuperviseModels)) {
                            // The row matches when a model stored under this code is the company found by name.
                            if (companySuperviseModels.stream().noneMatch(m -> Objects.equals(m.getId(), dto.getCid()))) {
                                dto.setHaveError(true);
                                dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，该企业统一社会信用代码在系统中存在，但企业名称不相同，请核实！", ExcelUtils.getExcelColName(2)));
                            }
                        } else {
                            dto.setHaveError(true);
                            dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，该企业信用代码在系统中不存在，请核实！", ExcelUtils.getExcelColName(2)));
                        }
                    }

                    // Every row is checked in full before the list is tested below, so all errors
                    // in the batch are reported together.
                    if (Boolean.TRUE.equals(dto.getHaveError())) {
                        errDataList.add(dto);
                    }
                }

                if (CollUtil.isNotEmpty(errDataList)) {
                    throw new HealthException(JSON.toJSONString(errDataList));
                }


                // Every cid here is set, since any row whose name was not found would have thrown
                // just above. The list follows dataList's order.
                List<Long> batchCidList = dataList.stream().map(CompanyChangeV3ForOcStateChangeImportDTO::getCid).collect(Collectors.toList());


                Map<Long, CompanyChangeInfoDetailV3> companyIsFormalProcessMap = companyChangeInfoDetailV3Service.getCompanyIsFormalProcessMapByCidList(changeInfoId, batchCidList);


                if (MapUtil.isNotEmpty(companyIsFormalProcessMap)) {
                    for (CompanyChangeV3ForOcStateChangeImportDTO dto : dataList) {
                        // A row is rejected whenever the lookup returned its cid, and each
                        // rejected row is added to errDataList.
                        if (companyIsFormalProcessMap.containsKey(dto.getCid())) {
                            dto.setHaveError(true);
                            dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，该企业已在其他变更申请清单中，请核实！", ExcelUtils.getExcelColName(1)));
                            errDataList.add(dto);
                        }
                    }

                }


                if (CollUtil.isNotEmpty(errDataList)) {
                    throw new HealthException(JSON.toJSONString(errDataList));
                }

                CompanyChangeInfoIndexSubAddParam param = new CompanyChangeInfoIndexSubAddParam();
                param.setChangeInfoId(changeInfoId);
                param.setCidList(batchCidList);
                param.setSubmitUserId(userId);
                // If two rows carry the same cid, the merge function keeps the later row's
                // companyType.
                Map<Long, Integer> cidChangeTypeMap = dataList.stream()
                        .collect(Collectors.toMap(CompanyChangeV3ForOcStateChangeImportDTO::getCid
                                , CompanyChangeV3ForOcStateChangeImportDTO::getCompanyType, (v1, v2) -> v2));
                param.setCidChangeTypeMap(cidChangeTypeMap);

                // Each batch is added on its own. Its cids are recorded first, so a later failure
                // removes the companies of every batch added so far.
                cidList.addAll(batchCidList);
                // Only after this call returns is the batch counted as added; the next batch
                // starts from a cleared dataList.
                companyChangeV3ProviderService.addCompany(param);
            }
        } catch (Exception e) {
            // 添加失败 回滚数据
            CompanyChangeInfoIndexSubRemoveParam param = new CompanyChangeInfoIndexSubRemoveParam();
            // cidList holds the cids of every earlier batch, plus the current batch once it has
            // reached the add step. If it is empty, removeCompany is still called with the empty
            // list.
            param.setChangeInfoId(changeInfoId);
            param.setCidList(cidList);
            param.setSubmitUserId(userId);
            companyChangeV3ProviderService.removeCompany(param);
            log.error("导入数据失败！", e);
            // Rethrown after the removal, so the read stops and the caller receives the exception
            // carrying the error rows.
            throw e;
        }
        log.debug("存储数据库成功！");
    }

    /**
     * Returns true when the user has no area restriction (userAreaId 0). Otherwise the company's
     * area record must have userAreaId as its province, city, area or street id. For example, a
     * company whose record has cityId equal to userAreaId passes.
     */
    private boolean checkArea(Long areaId, Long userAreaId, Map<Long, AreaModel> areaMap) {

        // This runs before the zero check, so even an unrestricted user fails a company that has
        // no areaDetailId.
        if (areaId == null || userAreaId == null || MapUtil.isEmpty(areaMap)) {
            return false;
        }
        // 用户辖区ID为 0 时不限制辖区
        if (Objects.equals(userAreaId, 0L)) {
            return true;
        }

        // An areaId not present in the map counts as outside the user's area.
        AreaModel area = areaMap.get(areaId);
        if (area == null) {
            return false;
        }
        return userAreaId.equals(area.getProvinceId()) ||
                userAreaId.equals(area.getCityId()) ||
                userAreaId.equals(area.getAreaId()) ||
                userAreaId.equals(area.getStreetId());
    }
}
