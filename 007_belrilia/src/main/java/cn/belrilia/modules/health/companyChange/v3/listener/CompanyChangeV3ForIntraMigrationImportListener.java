/*
 * Imports, from an Excel sheet read by EasyExcel, companies that move to another district and adds
 * them to the change list identified by changeInfoId. invoke normalises each row, records blank or
 * over-long fields, and sorts rows into dataList or errDataList; saveData runs every BATCH_COUNT
 * rows and once more in doAfterAllAnalysed. saveData throws a HealthException carrying the JSON of
 * errDataList as soon as any row has failed. Otherwise it matches rows against stored companies by
 * name and credit code, checks jurisdiction, managing level, target area, business state and
 * existing change requests, and then calls addCompanyForAreaFromExcel. cidList keeps the cids of
 * batches already added, so that a later failure inside the try block removes them again before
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
 * v3版本变更名单 - 区域外增加移出企业 - Excel导入监听器
 *
 */
@Slf4j
public class CompanyChangeV3ForIntraMigrationImportListener extends AnalysisEventListener<CompanyChangeV3ForIntraMigrationImportDTO> {
    /**
     * Rows read, valid or not, before saveData is called mid-file. With 2500 rows, batches of 1000
     * and 1000 are saved from invoke and the last 500 in doAfterAllAnalysed.
     */
    private static final int BATCH_COUNT = 1000;

    /**
     * One add parameter per valid row of the current batch; cleared after each batch so no company
     * is submitted twice.
     */
    private final List<CompanyChangeInfoIndexForAreaSubAddFromExcelParam> reallyAddParamList = new ArrayList<>();
    /**
     * Rows of the current batch that passed the checks in invoke.
     */
    private final List<CompanyChangeV3ForIntraMigrationImportDTO> dataList = new ArrayList<>();
    /**
     * Failed rows; saveData throws whenever this is not empty, so it only holds entries on the
     * failing path.
     */
    private final List<CompanyChangeV3ForIntraMigrationImportDTO> errDataList = new ArrayList<>();

    /**
     * 如果存储异常，用于删除清单
     */
    private List<Long> cidList = new ArrayList<>();
    /**
     * Rows counted since the last batch save, including error rows.
     */
    private int dataCount = 0;

    /**
     * 用户Id
     */
    private final Long userId;
    /**
     * 用户当前所在Id
     */
    private final Long userAreaId;
    private final ICompanyChangeV3ProviderService companyChangeV3ProviderService;

    private final ISysAreaProvideService sysAreaProvideService;

    private final ICompanyChangeInfoV3Service companyChangeInfoV3Service;
    private final ICompanyChangeInfoDetailV3Service companyChangeInfoDetailV3Service;

    /**
     * Target change list; passed to the add call, to the lookup of other change requests and to
     * the removal on failure.
     */
    private final Long changeInfoId;

    public CompanyChangeV3ForIntraMigrationImportListener(Long userId, Long userAreaId, Long changeInfoId,
                                                          ICompanyChangeV3ProviderService companyChangeV3ProviderService,
                                                          ISysAreaProvideService sysAreaProvideService,
                                                          ICompanyChangeInfoV3Service companyChangeInfoV3Service,
                                                          ICompanyChangeInfoDetailV3Service companyChangeInfoDetailV3Service
    ) {
        this.userId = userId;
        this.userAreaId = userAreaId;
        this.changeInfoId = changeInfoId;
        this.companyChangeV3ProviderService = companyChangeV3ProviderService;
        this.sysAreaProvideService = sysAreaProvideService;
        this.companyChangeInfoV3Service = companyChangeInfoV3Service;
        this.companyChangeInfoDetailV3Service = companyChangeInfoDetailV3Service;
    }

    /**
     * Called by EasyExcel once per data row, in sheet order.
     */
    @Override
    public void invoke(CompanyChangeV3ForIntraMigrationImportDTO companyChangeV3ForIntraMigrationImportDTO, AnalysisContext analysisContext) {
        // The row holder index is zero-based; adding one gives the row number the user sees in the
        // sheet.
        int rowIndex = analysisContext.readRowHolder().getRowIndex() + 1;

        log.debug("解析到一条数据，行号: {} {}", rowIndex, companyChangeV3ForIntraMigrationImportDTO);

        // 数据规整
        companyChangeV3ForIntraMigrationImportDTO.setCompanyName(StringUtils.toDBC(StrUtil.trimToEmpty(companyChangeV3ForIntraMigrationImportDTO.getCompanyName()).replaceAll("（", "(").replaceAll("）", ")")));
        // Null cells become empty strings here, so the blank checks below see empty text. The
        // credit code is uppercased so that the lookup in saveData compares codes in one case.
        companyChangeV3ForIntraMigrationImportDTO.setUnifiedSocialCc(StrUtil.toUpperCase(StrUtil.trimToEmpty(companyChangeV3ForIntraMigrationImportDTO.getUnifiedSocialCc())));
        companyChangeV3ForIntraMigrationImportDTO.setTransferAreaStr(StrUtil.trimToEmpty(companyChangeV3ForIntraMigrationImportDTO.getTransferAreaStr()));
        companyChangeV3ForIntraMigrationImportDTO.setSituationExplanation(StrUtil.trimToEmpty(companyChangeV3ForIntraMigrationImportDTO.getSituationExplanation()));

        // 非空过滤
        if (StrUtil.isBlank(companyChangeV3ForIntraMigrationImportDTO.getCompanyName())) {
            // Errors on one row are appended to errorReason rather than replaced, so a row missing
            // several fields reports all of them in one message.
            companyChangeV3ForIntraMigrationImportDTO.setHaveError(Boolean.TRUE);
            companyChangeV3ForIntraMigrationImportDTO.setErrorReason(companyChangeV3ForIntraMigrationImportDTO.getErrorReason() + String.format("第%s列，企业名称为必填项，不能为空！", ExcelUtils.getExcelColName(2)));
        }
        if (StrUtil.isBlank(companyChangeV3ForIntraMigrationImportDTO.getUnifiedSocialCc())) {
            companyChangeV3ForIntraMigrationImportDTO.setHaveError(Boolean.TRUE);
            companyChangeV3ForIntraMigrationImportDTO.setErrorReason(companyChangeV3ForIntraMigrationImportDTO.getErrorReason() + String.format("第%s列，统一社会信用代码为必填项，不能为空！", ExcelUtils.getExcelColName(3)));

        }
        if (StrUtil.isBlank(companyChangeV3ForIntraMigrationImportDTO.getTransferAreaStr())) {
            companyChangeV3ForIntraMigrationImportDTO.setHaveError(Boolean.TRUE);
            companyChangeV3ForIntraMigrationImportDTO.setErrorReason(companyChangeV3ForIntraMigrationImportDTO.getErrorReason() + String.format("第%s列，迁移后的行政区划为必填项，不能为空！", ExcelUtils.getExcelColName(4)));
        }

        // Only a non-blank explanation longer than 200 characters is rejected; an empty one is
        // allowed.
        if (StrUtil.isNotBlank(companyChangeV3ForIntraMigrationImportDTO.getSituationExplanation()) && companyChangeV3ForIntraMigrationImportDTO.getSituationExplanation().length() > 200) {
            companyChangeV3ForIntraMigrationImportDTO.setHaveError(Boolean.TRUE);
            companyChangeV3ForIntraMigrationImportDTO.setErrorReason(companyChangeV3ForIntraMigrationImportDTO.getErrorReason() + String.format("第%s列，情况说明超过字数！", ExcelUtils.getExcelColName(5)));

        }

        // Kept on the DTO so that the error JSON sent back tells the user which sheet row failed.
        companyChangeV3ForIntraMigrationImportDTO.setRowIndex(rowIndex);

        dataCount++;
        if (Boolean.TRUE.equals(companyChangeV3ForIntraMigrationImportDTO.getHaveError())) {
            errDataList.add(companyChangeV3ForIntraMigrationImportDTO);
        } else {
            dataList.add(companyChangeV3ForIntraMigrationImportDTO);
        }

        // errDataList is not cleared here, because a normal return from saveData means it was
        // empty.
        if (dataCount >= BATCH_COUNT) {
            saveData();
            dataList.clear();
            reallyAddParamList.clear();
            dataCount = 0;
        }
    }

    @Override
    public void doAfterAllAnalysed(AnalysisContext analysisContext) {
        log.debug("所有数据解析完成");
        // When the last mid-file save used up every row, nothing is left to save. Calling saveData
        // then would throw the empty-import error, so the method returns. A file with no rows at
        // all leaves cidList empty and still reaches that error.
        if (!cidList.isEmpty() && CollUtil.isEmpty(dataList) && CollUtil.isEmpty(errDataList)) {
            return;
        }
        saveData();
    }

    /**
     * 存储数据
     */
    private void saveData() {
        // An empty batch is reported as a single synthetic error row; this throw and the next one
        // come before the try block.
        if (CollUtil.isEmpty(errDataList) && CollUtil.isEmpty(dataList)) {
            CompanyChangeV3ForIntraMigrationImportDTO companyChangeV3ForIntraMigrationImportDTO = new CompanyChangeV3ForIntraMigrationImportDTO();
            companyChangeV3ForIntraMigrationImportDTO.setHaveError(Boolean.TRUE);
            companyChangeV3ForIntraMigrationImportDTO.setErrorReason("导入数据为空");
            errDataList.add(companyChangeV3ForIntraMigrationImportDTO);
            throw new HealthException(JSON.toJSONString(errDataList));
        }
        // Rows that failed the checks in invoke stop the batch before any database lookup is made.
        if (CollUtil.isNotEmpty(errDataList)) {
            throw new HealthException(JSON.toJSONString(errDataList));
        }

        log.debug("{} 条数据，开始存储数据库！", dataList.size());
        try {
            if (CollUtil.isNotEmpty(dataList)) {
                Set<String> usernameSet = dataList.stream().map(CompanyChangeV3ForIntraMigrationImportDTO::getCompanyName).collect(Collectors.toSet());
                // A set smaller than the list means a name repeats within this batch. For names A,
                // B, A the set has 2 entries against 3 rows. Names are only compared within one
                // batch.
                if (usernameSet.size() < dataList.size()) {
                    CompanyChangeV3ForIntraMigrationImportDTO companyChangeV3ForIntraMigrationImportDTO = new CompanyChangeV3ForIntraMigrationImportDTO();
                    companyChangeV3ForIntraMigrationImportDTO.setHaveError(Boolean.TRUE);
                    companyChangeV3ForIntraMigrationImportDTO.setErrorReason("存在重复企业名称");
                    errDataList.add(companyChangeV3ForIntraMigrationImportDTO);
                    throw new HealthException(JSON.toJSONString(errDataList));
                }
                // 过滤掉企业名称为空的数据
                Set<String> companyNameSet = dataList.stream()
                        .filter(f -> StrUtil.isNotBlank(f.getCompanyName()))
                        .map(CompanyChangeV3ForIntraMigrationImportDTO::getCompanyName).collect(Collectors.toSet());
                // Name lookup returns one company per name and skips deleted records.
                Map<String, CompanySuperviseModel> companyNameModelMap = companyChangeInfoV3Service.getCompanyAndCompanySuperviseMapByNameExcludeDelete(new ArrayList<>(companyNameSet));

                Set<String> companyUnitCodeSet = dataList.stream()
                        .filter(f -> StrUtil.isNotBlank(f.getUnifiedSocialCc()))
                        .map(CompanyChangeV3ForIntraMigrationImportDTO::getUnifiedSocialCc)
                        .collect(Collectors.toSet());
                // One credit code can map to several stored companies, so each code maps to a
                // list.
                Map<String, List<CompanySuperviseModel>> unifiedCcModelMap = companyChangeInfoV3Service.getCompanyAndCompanySuperviseMapByUnitCodeExcludeDelete(new ArrayList<>(companyUnitCodeSet));

                Map<Long, AreaModel> areaMap = sysAreaProvideService.getAreaMap();
                Map<String, AreaModel> areaNameMap = sysAreaProvideService.getAreaNameMap();


                for (CompanyChangeV3ForIntraMigrationImportDTO rowData : dataList) {

                    // 企业名称匹配
                    CompanySuperviseModel companySuperviseModel = companyNameModelMap.get(rowData.getCompanyName());
                    // An unknown name skips every company check below. cid stays unset, so a row
                    // with a credit code other than "0" also fails the credit code check further
                    // down.
                    if (Objects.isNull(companySuperviseModel)) {
                        rowData.setHaveError(true);
                        rowData.setErrorReason(rowData.getErrorReason() + String.format("第%s列，该企业名称在系统中不存在，请核实！", ExcelUtils.getExcelColName(2)));
                    } else {
                        // cid is needed by the credit code check below and by the lookup of other
                        // change requests.
                        rowData.setCid(companySuperviseModel.getId());

                        // 是否核实信用代码，无信用代码的跳过
                        String unifiedSocialCc = companySuperviseModel.getUnifiedSocialCc();
                        AreaModel userAreaModel = areaMap.get(userAreaId);
                        // Only a stored company that has a credit code is checked here. For it,
                        // "0" in the sheet, which marks a company without a code, is an error, and
                        // so is a code that differs from the stored one.
                        if (StrUtil.isNotBlank(unifiedSocialCc)) {
                            if ("0".equals(rowData.getUnifiedSocialCc())) {
                                rowData.setHaveError(true);
                                rowData.setErrorReason(rowData.getErrorReason() + String.format("第%s列，该企业在系统中存在信用代码，请核实！", ExcelUtils.getExcelColName(3)));
                            } else if (!unifiedSocialCc.equals(rowData.getUnifiedSocialCc())) {
                                rowData.setHaveError(true);
                                rowData.setErrorReason(rowData.getErrorReason() + String.format("第%s列，该企业名称在系统中存在，但统一社会信用代码不相同，请核实！", ExcelUtils.getExcelColName(2)));
                            }
                        }

                        // 是否核实区域
                        if (!checkArea(companySuperviseModel.getAreaDetailId(), userAreaId, areaMap)) {
                            rowData.setHaveError(true);
                            rowData.setErrorReason(rowData.getErrorReason() + String.format("第%s列，该企业不在辖区内，请核实！", ExcelUtils.getExcelColName(2)));
                        }

                        // 是否区属本区
                        byte userAreaLevel = areaMap.get(userAreaId).getLevel();
                        // 层级大于2（区县及以下）按0处理
                        if (userAreaLevel > 2) {
                            userAreaLevel = 0;
                        }
                        if (userAreaLevel != companySuperviseModel.getBelongType()) {
                            rowData.setHaveError(true);
                            rowData.setErrorReason(rowData.getErrorReason() + String.format("第%s列，该企业非本级管理，请核实！", ExcelUtils.getExcelColName(2)));
                        }

                        // 迁移后的行政区划是否正确
                        String areaName = ExcelUtils.getDetailAreaNameByHandle(userAreaModel.getProvinceName() + rowData.getTransferAreaStr());
                        AreaModel area = areaNameMap.get(areaName);
                        if (Objects.nonNull(area)) {
                            // 迁移区划需要精确到区县级
                            if (area.getLevel() < 3) {
                                rowData.setHaveError(true);
                                rowData.setErrorReason(rowData.getErrorReason() + String.format("第%s列，该企业迁移后的行政区划至少需精确到区县级，请核实！", ExcelUtils.getExcelColName(4)));
                            }
                            // 目标区划不能是区域内
                            else if (area.getAreaId().equals(userAreaModel.getAreaId())){
                                rowData.setHaveError(true);
                                rowData.setErrorReason(rowData.getErrorReason() + String.format("第%s列，该企业迁移后的行政区划不能是本区县范围内，请核实！", ExcelUtils.getExcelColName(4)));
                            }
                            else {
                                // transferAreaId is set only on success and becomes stopAreaId in
                                // the add parameter.
                                rowData.setTransferAreaId(area.getId());
                            }
                        } else {
                            rowData.setHaveError(true);
                            rowData.setErrorReason(rowData.getErrorReason() + String.format("第%s列，该企业迁移后的行政区划格式填写错误，请核实！", ExcelUtils.getExcelColName(4)));
                        }

                        // 存在已关停的企业，请核实
                        if (CompanyBusinessState.CLOSE.getCode().equals(companySuperviseModel.getBusinessState().intValue())) {
                            rowData.setHaveError(true);
                            rowData.setErrorReason(rowData.getErrorReason() + String.format("第%s列，该企业已关停，请核实！", ExcelUtils.getExcelColName(2)));
                        }
                    }

                    // 相同信用代码不同名称
                    // 如果是0，代表没有信用代码
                    if (!"0".equals(rowData.getUnifiedSocialCc())) {
                        List<CompanySuperviseModel> companySuperviseModels = unifiedCcModelMap.get(rowData.getUnifiedSocialCc());
                        if (CollUtil.isNotEmpty(companySuperviseModels)) {
                            if (companySuperviseModels.stream().noneMatch(m -> Objects.equals(m.getId(), rowData.getCid()))) {
                                rowData.setHaveError(true);
                                rowData.setErrorReason(rowData.getErrorReason() + String.format("第%s列，该企业统一社会信用代码在系统中存在，但企业名称不相同，请核实！", ExcelUtils.getExcelColName(3)));
                            }
                        } else {
                            rowData.setHaveError(true);
                            rowData.setErrorReason(rowData.getErrorReason() + String.format("第%s列，该企业信用代码在系统中不存在，请核实！", ExcelUtils.getExcelColName(3)));
                        }
                    }

                    // 到这里才验证成功
                    if (Boolean.TRUE.equals(rowData.getHaveError())) {
                        errDataList.add(rowData);
                    } else {
                        CompanyChangeInfoIndexForAreaSubAddFromExcelParam param = new CompanyChangeInfoIndexForAreaSubAddFromExcelParam();
                        param.setCid(companySuperviseModel.getId());
                        // Zero is set for every row this listener imports.
                        param.setIsTransProvincial(0);
                        param.setStopAreaId(rowData.getTransferAreaId());
                        param.setSituationExplanation(rowData.getSituationExplanation());
                        reallyAddParamList.add(param);
                    }
                }

                // One failed row aborts the whole batch, and every error in the batch is returned
                // together.
                if (CollUtil.isNotEmpty(errDataList)) {
                    throw new HealthException(JSON.toJSONString(errDataList));
                }

                // All rows are valid at this point, so each has a cid.
                List<Long> batchCidList = dataList.stream().map(CompanyChangeV3ForIntraMigrationImportDTO::getCid).collect(Collectors.toList());

                // Returns a map keyed by cid for the given change list and cids; any cid found in
                // it is reported as already being in another change request.
                Map<Long, CompanyChangeInfoDetailV3> companyIsFormalProcessMap = companyChangeInfoDetailV3Service.getCompanyIsFormalProcessMapByCidList(changeInfoId, batchCidList);
                if(MapUtil.isNotEmpty(companyIsFormalProcessMap)) {
                    for (CompanyChangeV3ForIntraMigrationImportDTO rowData : dataList) {
                        if(companyIsFormalProcessMap.containsKey(rowData.getCid())){
                            rowData.setHaveError(true);
                            rowData.setErrorReason(rowData.getErrorReason() + String.format("第%s列，该企业已在其他变更申请清单中，请核实！", ExcelUtils.getExcelColName(2)));
                            errDataList.add(rowData);
                        }
                    }
                }

                // Rows found in another request abort the batch before anything is written.
                if (CollUtil.isNotEmpty(errDataList)) {
                    throw new HealthException(JSON.toJSONString(errDataList));
                }

                // Writes the validated rows of this batch to the change list identified by
                // changeInfoId. From here on, the catch block removes these companies too.
                cidList.addAll(batchCidList);
                // reallyAddParamList holds one parameter for each row of dataList at this point,
                // because any failed row would already have caused a throw.
                companyChangeV3ProviderService.addCompanyForAreaFromExcel(reallyAddParamList, changeInfoId, userId);

            }
        } catch (Exception e) {
            // 在这里删除已经添加进变更清单中的企业
            CompanyChangeInfoIndexSubRemoveParam param = new CompanyChangeInfoIndexSubRemoveParam();
            // cidList holds the earlier successful batches, plus this batch only once
            // cidList.addAll has run. A failure during validation therefore removes only companies
            // from earlier batches.
            param.setChangeInfoId(changeInfoId);
            param.setCidList(cidList);
            param.setSubmitUserId(userId);
            companyChangeV3ProviderService.removeCompany(param);

            log.error("导入数据失败！", e);
            // Rethrowing stops the EasyExcel read, so no later batch is processed, and the caller
            // receives the HealthException carrying the error JSON.
            throw e;
        }
        log.debug("存储数据库成功！");
    }

    /**
     * 验证区域
     *
     * @param areaId       区域
     * @param userId       用户所在区域id
     * @param areaModelMap 区域map
     * @return 是否所属用户的区域
     */
    private boolean checkArea(Long areaId, Long userId, Map<Long, AreaModel> areaModelMap) {
        // The id passed in as userId is the user's area id. Missing ids or an empty map count as
        // outside the jurisdiction.
        if (areaId == null || userId == null || MapUtil.isEmpty(areaModelMap))
            return false;

        // An area id of 0 passes every company.
        if (Objects.equals(userId, 0L)) {
            return true;
        }

        AreaModel areaModel = areaModelMap.get(areaId);
        if (areaModel == null)
            return false;

        // The company's area is inside the user's area when the user's area id equals its
        // province, city, district or street id. For example, a city-level user matches every
        // company whose area carries that city id.
        return userId.equals(areaModel.getProvinceId())
                || userId.equals(areaModel.getCityId())
                || userId.equals(areaModel.getAreaId())
                || userId.equals(areaModel.getStreetId());
    }
}
