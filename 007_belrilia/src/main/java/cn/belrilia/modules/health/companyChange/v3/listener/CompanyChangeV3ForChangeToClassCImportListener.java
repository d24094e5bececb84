/*
 * Reads spreadsheet rows, normalises and checks their required fields, then validates them in
 * batches against stored company, grade and area data and adds each fully valid batch's companies
 * to the change list identified by changeInfoId. invoke buffers clean rows in dataList and failed
 * rows in errDataList, and every BATCH_COUNT rows it calls saveData; doAfterAllAnalysed flushes
 * the remainder. saveData throws a HealthException carrying errDataList as JSON whenever any row
 * fails, so a single bad row stops the whole import. addedCidList keeps the cids added by earlier
 * batches, so a later failure can remove them again. The fields hold state across calls, so an
 * instance serves a single read.
 */
package cn.belrilia.modules.health.companyChange.v3.listener;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.enums.CompanyBusinessState;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.excel.ExcelUtils;
import cn.belrilia.modules.health.companyChange.v3.entity.CompanyChangeInfoDetailV3;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeInfoIndexSubAddParam;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeInfoIndexSubRemoveParam;
import cn.belrilia.modules.health.companyChange.v3.provider.ICompanyChangeV3ProviderService;
import cn.belrilia.modules.health.companyChange.v3.service.ICompanyChangeInfoDetailV3Service;
import cn.belrilia.modules.health.companyChange.v3.service.ICompanyChangeInfoV3Service;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeV3Rec;
import cn.belrilia.modules.health.enums.home.grade.CompanyGradeEnum;
import cn.belrilia.modules.health.supervise.service.company.grade.ICompanyGradeV3RecService;
import cn.belrilia.modules.platform.model.AreaModel;

import com.alibaba.excel.context.AnalysisContext;
import com.alibaba.excel.event.AnalysisEventListener;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.cn.belrilia.modules.health.exception.HealthException;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class CompanyChangeV3ForChangeToClassCImportListener extends AnalysisEventListener<CompanyChangeV3ForChangeToClassCImportDTO> {

    // 每批处理的数据量
    private static final int BATCH_COUNT = 1000;

    /**
     * Clean rows of the current batch only; cleared after each successful saveData.
     */
    private final List<CompanyChangeV3ForChangeToClassCImportDTO> dataList = new ArrayList<>();
    /**
     * Failed rows; never cleared, so once it holds an entry every later saveData throws.
     */
    private final List<CompanyChangeV3ForChangeToClassCImportDTO> errDataList = new ArrayList<>();
    /**
     * Stays null until a batch reaches the company lookup; doAfterAllAnalysed uses the null to
     * tell that no batch has run yet.
     */
    private List<Long> cidList = null;
    /**
     * Every cid passed to addCompany across all batches, so the catch block in saveData can undo
     * earlier batches too.
     */
    private final List<Long> addedCidList = new ArrayList<>();
    /**
     * Rows in the current batch, counting failed rows as well as clean ones.
     */
    private int dataCount = 0;

    private final Long userId;
    private final Long userAreaId;
    private final Long changeInfoId;

    private final ICompanyChangeV3ProviderService companyChangeV3ProviderService;

    private final ISysAreaProvideService sysAreaProvideService;

    private final ICompanyChangeInfoV3Service companyChangeInfoV3Service;

    private final ICompanyChangeInfoDetailV3Service companyChangeInfoDetailV3Service;

    private final ICompanyGradeV3RecService companyGradeV3RecService;

    /**
     * userAreaId 0 means no area restriction in checkArea; changeInfoId and userId are copied into
     * every add and remove request.
     */
    public CompanyChangeV3ForChangeToClassCImportListener(Long userId, Long userAreaId, Long changeInfoId,
                                                          ICompanyChangeV3ProviderService companyChangeV3ProviderService,
                                                          ISysAreaProvideService sysAreaProvideService,
                                                          ICompanyChangeInfoV3Service companyChangeInfoV3Service,
                                                          ICompanyChangeInfoDetailV3Service companyChangeInfoDetailV3Service,
                                                          ICompanyGradeV3RecService companyGradeV3RecService) {
        this.userId = userId;
        this.userAreaId = userAreaId;
        this.changeInfoId = changeInfoId;
        this.companyChangeV3ProviderService = companyChangeV3ProviderService;
        this.sysAreaProvideService = sysAreaProvideService;
        this.companyChangeInfoV3Service = companyChangeInfoV3Service;
        this.companyChangeInfoDetailV3Service = companyChangeInfoDetailV3Service;
        this.companyGradeV3RecService = companyGradeV3RecService;
    }

    @Override
    public void invoke(CompanyChangeV3ForChangeToClassCImportDTO data, AnalysisContext context) {
        // 计算行号
        int rowIndex = context.readRowHolder().getRowIndex() + 1;
        log.debug("解析到一条数据，行号: {} {}", rowIndex, data);

        // 预处理数据
        data.setCompanyName(StringUtils.toDBC(StrUtil.trimToEmpty(data.getCompanyName())
                .replaceAll("（", "(")
                .replaceAll("）", ")")));
        // trimToEmpty turns a missing cell into "", so the blank check below catches it;
        // upper-casing lets codes match regardless of case.
        data.setUnifiedSocialCc(StrUtil.toUpperCase(StrUtil.trimToEmpty(data.getUnifiedSocialCc())));

        // 校验必填字段
        if (StrUtil.isBlank(data.getCompanyName())) {
            data.setHaveError(true);
            // Reasons are appended rather than replaced, so a row missing both fields reports both
            // messages.
            data.setErrorReason(
                    data.getErrorReason() +
                            String.format(
                                    "第%s列，企业名称为必填项，不能为空！",
                                    ExcelUtils.getExcelColName(1)));
        }

        if (StrUtil.isBlank(data.getUnifiedSocialCc())) {
            data.setHaveError(true);
            data.setErrorReason(
                    data.getErrorReason() +
                            String.format(
                                    "第%s列，统一社会信用代码为必填项，不能为空！",
                                    ExcelUtils.getExcelColName(2)));
        }

        // 设置行索引
        data.setRowIndex(rowIndex);

        // 添加到批量处理列表
        dataCount++;
        // Failed rows skip dataList but still count toward the batch size.
        if (Boolean.TRUE.equals(data.getHaveError())) {
            errDataList.add(data);
        } else {
            dataList.add(data);
        }

        // 达到批量处理数量，执行一次存储
        if (dataCount >= BATCH_COUNT) {
            saveData();
            dataList.clear();
            dataCount = 0;
        }
    }

    @Override
    public void doAfterAllAnalysed(AnalysisContext context) {
        log.debug("所有数据解析完成");
        // Flushes a partial batch, or runs saveData once when no batch ever ran. For example, an
        // empty sheet leaves cidList null and fails with the empty-data error, while exactly 1000
        // rows leave dataCount at 0 and a non-null cidList, so nothing runs twice.
        if (dataCount > 0 || cidList == null) {
            saveData();
        }
    }

    private void saveData() {
        // Both lists can only be empty when the sheet had no data rows at all.
        if (CollUtil.isEmpty(errDataList) && CollUtil.isEmpty(dataList)) {
            CompanyChangeV3ForChangeToClassCImportDTO errorDto = new CompanyChangeV3ForChangeToClassCImportDTO();
            errorDto.setHaveError(true);
            errorDto.setErrorReason("导入数据为空");
            errDataList.add(errorDto);
            throw new HealthException(JSON.toJSONString(errDataList));
        }
        // Rows that failed the required-field checks stop the import here, before any lookup.
        if (CollUtil.isNotEmpty(errDataList)) {
            throw new HealthException(JSON.toJSONString(errDataList));
        }
        log.debug("{} 条数据，开始存储数据库！", dataList.size());

        try {
            if (CollUtil.isNotEmpty(dataList)) {
                Set<String> usernameSet = dataList.stream().map(CompanyChangeV3ForChangeToClassCImportDTO::getCompanyName).collect(Collectors.toSet());
                // A set smaller than the list means two rows share a name; for example, 3 rows
                // with 2 distinct names fail. The error entry has no row index.
                if (usernameSet.size() < dataList.size()) {
                    CompanyChangeV3ForChangeToClassCImportDTO errorDto = new CompanyChangeV3ForChangeToClassCImportDTO();
                    errorDto.setHaveError(true);
                    errorDto.setErrorReason("存在重复企业名称");
                    errDataList.add(errorDto);
                    throw new HealthException(JSON.toJSONString(errDataList));
                }

                // Names and codes are each looked up with one bulk query for the whole batch, not
                // one query per row.
                Set<String> companyNameSet = dataList.stream().filter(f -> StrUtil.isNotBlank(f.getCompanyName())).map(CompanyChangeV3ForChangeToClassCImportDTO::getCompanyName).collect(Collectors.toSet());
                Map<String, CompanySuperviseModel> companyNameModelMap = companyChangeInfoV3Service.getCompanyAndCompanySuperviseMapByNameExcludeDelete(new ArrayList<>(companyNameSet));

                Set<String> companyUnitCodeSet = dataList.stream().filter(f -> StrUtil.isNotBlank(f.getUnifiedSocialCc())).map(CompanyChangeV3ForChangeToClassCImportDTO::getUnifiedSocialCc).collect(Collectors.toSet());
                // Keyed by credit code with a list value, because several companies can share a
                // code.
                Map<String, List<CompanySuperviseModel>> unifiedCcModelMap = companyChangeInfoV3Service.getCompanyAndCompanySuperviseMapByUnitCodeExcludeDelete(new ArrayList<>(companyUnitCodeSet));

                List<CompanySuperviseModel> companyNameModelList = new ArrayList<>(companyNameModelMap.values());
                // Temporarily holds the ids of the companies found by name, used only to fetch
                // their grades; it is reassigned once the batch passes.
                cidList = companyNameModelList.stream().map(CompanyBaseInfoModel::getId).collect(Collectors.toList());
                List<CompanyGradeV3Rec> gradeList = companyGradeV3RecService.getGradeByCids(cidList);

                // An empty map keeps the gradeMap.get call below valid when no grade records come
                // back.
                Map<Long, CompanyGradeV3Rec> gradeMap = Collections.emptyMap();
                if (CollUtil.isNotEmpty(gradeList)) {
                    // The merge function keeps the first record when a cid appears twice; without
                    // it, toMap would throw IllegalStateException.
                    gradeMap = gradeList.stream().collect(
                            Collectors.toMap(CompanyGradeV3Rec::getCid, g -> g, (v1, v2) -> v1));
                }
                // 区域
                Map<Long, AreaModel> areaMap = sysAreaProvideService.getAreaMap();

                // Each row runs through every check and collects all its reasons before the batch
                // is judged, instead of stopping at the first failure.
                for (CompanyChangeV3ForChangeToClassCImportDTO dto : dataList) {
                    // 校验企业名称在系统中是否存在
                    CompanySuperviseModel companySuperviseModel = companyNameModelMap.get(dto.getCompanyName());
                    if (Objects.isNull(companySuperviseModel)) {
                        dto.setHaveError(true);
                        dto.setErrorReason(
                                dto.getErrorReason() +
                                        String.format(
                                                "第%s列，该企业名称在系统中不存在，请核实！",
                                                ExcelUtils.getExcelColName(1)));
                    } else {
                        // The cid set here is used by the credit-code check below and by the final
                        // cid list.
                        dto.setCid(companySuperviseModel.getId());
                        // 系统中该企业的统一社会信用代码
                        String unifiedSocialCc = companySuperviseModel.getUnifiedSocialCc();

                        CompanyGradeV3Rec grade = gradeMap.get(dto.getCid());
                        // A row passes only if a grade record exists and its grade converts to the
                        // CLASSB value.
                        if ((grade == null) || (!Objects.equals(Convert.toByte(grade.getGrade()), CompanyGradeEnum.CLASSB.getValue()))) {
                            dto.setHaveError(true);
                            dto.setErrorReason(
                                    dto.getErrorReason() +
                                            String.format(
                                                    "第%s列，企业综合风险类别在系统中不是“乙类”，无法提交变更，请核实！",
                                                    ExcelUtils.getExcelColName(2)));
                        }

                        // When the stored company has no credit code, no comparison is made here;
                        // when it has one, the placeholder "0" is rejected and any other value
                        // must equal it exactly.
                        if (StrUtil.isNotBlank(unifiedSocialCc)) {
                            if ("0".equals(dto.getUnifiedSocialCc())) {
                                dto.setHaveError(true);
                                dto.setErrorReason(
                                        dto.getErrorReason() +
                                                String.format(
                                                        "第%s列，该企业在系统中存在信用代码，请核实！",
                                                        ExcelUtils.getExcelColName(3)));
                            } else if (!unifiedSocialCc.equals(dto.getUnifiedSocialCc())) {
                                dto.setHaveError(true);
                                dto.setErrorReason(
                                        dto.getErrorReason() +
                                                String.format(
                                                        "第%s列，该企业名称在系统中存在，但统一社会信用代码不相同，请核实！",
                                                        ExcelUtils.getExcelColName(2)));
                            }
                        }

                        // 判断该企业是否在用户辖区内
                        if (!checkArea(companySuperviseModel.getAreaDetailId(), userAreaId, areaMap)) {
                            dto.setHaveError(true);
                            dto.setErrorReason(
                                    dto.getErrorReason() +
                                            String.format(
                                                    "第%s列，该企业不在辖区内，请核实！",
                                                    ExcelUtils.getExcelColName(1)));
                        }

                        // A user area absent from areaMap (0, no restriction) counts as level 0.
                        // Levels above 2 are treated as 0 before comparing with the company's
                        // belongType. For example, a level-3 user only matches companies whose
                        // belongType is 0.
                        byte userAreaLevel = areaMap.containsKey(userAreaId) ? areaMap.get(userAreaId).getLevel() : 0;
                        if (userAreaLevel > 2) {
                            userAreaLevel = 0;
                        }

                        // 判断该企业级别是否与登录级别匹配
                        if (!Objects.equals(userAreaLevel, companySuperviseModel.getBelongType().byteValue())) {
                            dto.setHaveError(true);
                            dto.setErrorReason(
                                    dto.getErrorReason() +
                                            String.format(
                                                    "第%s列，该企业非本级管理，请核实！",
                                                    ExcelUtils.getExcelColName(1)));
                        }

                        // 判断该企业是否已关停
                        if (CompanyBusinessState.CLOSE.getCode().equals(companySuperviseModel.getBusinessState().intValue())) {
                            dto.setHaveError(true);
                            dto.setErrorReason(
                                    dto.getErrorReason() +
                                            String.format(
                                                    "第%s列，该企业已关停，请核实！",
                                                    ExcelUtils.getExcelColName(2)));
                        }
                    }

                    // 判断系统存不存在该信用代码
                    if (!"0".equals(dto.getUnifiedSocialCc())) {
                        List<CompanySuperviseModel> companySuperviseModels = unifiedCcModelMap.get(dto.getUnifiedSocialCc());
                        if (CollUtil.isNotEmpty(companySuperviseModels)) {
                            if (companySuperviseModels.stream().noneMatch(m -> Objects.equals(m.getId(), dto.getCid()))) {
                                dto.setHaveError(true);
                                dto.setErrorReason(
                                        dto.getErrorReason() +
                                                String.format(
                                                        "第%s列，该企业统一社会信用代码在系统中存在，但企业名称不相同，请核实！",
                                                        ExcelUtils.getExcelColName(2)));
                            }
                        } else {
                            dto.setHaveError(true);
                            dto.setErrorReason(
                                    dto.getErrorReason() +
                                            String.format(
                                                    "第%s列，该企业信用代码在系统中不存在，请核实！",
                                                    ExcelUtils.getExcelColName(2)));
                        }
                    }

                    // Only failed rows are collected, and the batch throws after the loop, so the
                    // JSON lists every failing row of the batch.
                    if (Boolean.TRUE.equals(dto.getHaveError())) {
                        errDataList.add(dto);
                    }
                }

                if (CollUtil.isNotEmpty(errDataList)) {
                    throw new HealthException(JSON.toJSONString(errDataList));
                }

                // Every row passed, so each cid here is non-null and comes from the name match.
                cidList = dataList.stream().map(CompanyChangeV3ForChangeToClassCImportDTO::getCid).collect(Collectors.toList());

                Map<Long, CompanyChangeInfoDetailV3> companyIsFormalProcessMap =
                        companyChangeInfoDetailV3Service.getCompanyIsFormalProcessMapByCidList(changeInfoId, cidList);
                if (MapUtil.isNotEmpty(companyIsFormalProcessMap)) {
                    for (CompanyChangeV3ForChangeToClassCImportDTO dto : dataList) {
                        if (companyIsFormalProcessMap.containsKey(dto.getCid())) {
                            dto.setHaveError(true);
                            dto.setErrorReason(
                                    dto.getErrorReason() +
                                            String.format(
                                                    "第%s列，该企业已在其他变更申请清单中，请核实！",
                                                    ExcelUtils.getExcelColName(1)));
                            errDataList.add(dto);
                        }
                    }
                }

                if (CollUtil.isNotEmpty(errDataList)) {
                    throw new HealthException(JSON.toJSONString(errDataList));
                }

                // 将企业添加到变更清单
                CompanyChangeInfoIndexSubAddParam param = new CompanyChangeInfoIndexSubAddParam();
                param.setChangeInfoId(changeInfoId);
                param.setCidList(cidList);
                param.setSubmitUserId(userId);
                // Recorded before addCompany is called, so if addCompany itself throws, the catch
                // also asks to remove this batch's cids.
                addedCidList.addAll(cidList);
                companyChangeV3ProviderService.addCompany(param);
            }
        } catch (Exception e) {
            // 删除企业
            CompanyChangeInfoIndexSubRemoveParam removeParam = new CompanyChangeInfoIndexSubRemoveParam();
            // Runs on any failure, including the validation exceptions above. It calls
            // removeCompany with the cids of every batch added so far (before the first
            // addCompany the list is empty and nothing is removed), then rethrows so the caller
            // still gets the error JSON.
            removeParam.setChangeInfoId(changeInfoId);
            removeParam.setCidList(addedCidList);
            removeParam.setSubmitUserId(userId);
            companyChangeV3ProviderService.removeCompany(removeParam);

            log.error("导入数据失败！", e);
            // The exception is rethrown unchanged, so the caller receives the same HealthException
            // and its error JSON.
            throw e;
        }

        log.debug("存储数据库成功！");
    }

    /**
     * Returns false when either id is null or the area map is empty; these tests come first, so
     * even user area 0 needs a known company area id.
     */
    private boolean checkArea(Long areaId, Long userAreaId, Map<Long, AreaModel> areaMap) {
        if (areaId == null || userAreaId == null || MapUtil.isEmpty(areaMap)) {
            return false;
        }
        // 用户区域为0时不限辖区
        if (Objects.equals(userAreaId, 0L)) {
            return true;
        }

        AreaModel area = areaMap.get(areaId);
        if (area == null) {
            return false;
        }

        // Matches at any of the four levels; for example, user area 5 matches a company whose area
        // record has cityId 5, whatever its street.
        return userAreaId.equals(area.getProvinceId())
                || userAreaId.equals(area.getCityId())
                || userAreaId.equals(area.getAreaId())
                || userAreaId.equals(area.getStreetId());
    }
}
