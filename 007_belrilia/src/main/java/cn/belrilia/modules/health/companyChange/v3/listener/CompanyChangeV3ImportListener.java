/*
 * Reads rows of a company-change import sheet through an EasyExcel event listener, normalises and
 * checks each row, and attaches the valid companies to one change request. invoke sorts every row
 * into a good list or an error list and calls saveData each time 1000 rows have been counted;
 * doAfterAllAnalysed calls saveData once more for what remains. saveData rejects the import with a
 * HealthException whose message is the JSON of the error rows, after checking blanks, duplicate
 * names, the matching company records, jurisdiction, management level, change type and other
 * change requests. Only then does it add the batch's company ids, which it also records so that a
 * later failure can remove every id added so far.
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

/**
 * 企业变更导入的读取监听器.
 *
 */
@Slf4j
public class CompanyChangeV3ImportListener extends AnalysisEventListener<CompanyChangeV3ImportDTO> {

    /**
     * 每隔N条存储数据库
     */
    private static final int BATCH_COUNT = 1000;

    /**
     * 缓存的数据
     */
    private final List<CompanyChangeV3ImportDTO> dataList = new ArrayList<>();

    /**
     * 缓存的错误数据
     */
    private final List<CompanyChangeV3ImportDTO> errDataList = new ArrayList<>();

    /**
     * 缓存企业id列表
     */
    private List<Long> cidList = null;

    /**
     * 已提交添加的企业id列表
     */
    private final List<Long> addedCidList = new ArrayList<>();

    /**
     * 已读取行数
     */
    private int dataCount=0;

    /**
     * 用户id
     */
    private final Long userId;

    /**
     * 用户区域id
     */
    private final Long userAreaId;

    /**
     * 变更信息id
     */
    private final Long changeInfoId;

    /**
     * 变更信息
     */
    private final CompanyChangeInfoV3 companyChangeInfo;

    /**
     * 企业变更相关服务提供者
     */
    private final ICompanyChangeV3ProviderService companyChangeV3ProviderService;

    /**
     * 行政区划服务提供者
     */
    private final ISysAreaProvideService sysAreaProvideService;

    /**
     * 企业变更服务service
     */
    private final ICompanyChangeInfoV3Service companyChangeInfoV3Service;

    /**
     * 企业变更详情服务service
     */
    private final ICompanyChangeInfoDetailV3Service  companyChangeInfoDetailV3Service;

    /**
     * The lists, the counter and the added ids live on the instance and are never reset, so each
     * imported file needs its own listener; changeInfoId and companyChangeInfo fix the change
     * request that every batch is checked against and added to.
     */
    public CompanyChangeV3ImportListener(Long userId,
                                         Long userAreaId,
                                         Long changeInfoId,
                                         CompanyChangeInfoV3 companyChangeInfo,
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
     * 每一条数据解析都会来调用.
     * @param dto 当前行的数据
     * @param context 分析上下文
     */
    @Override
    public void invoke(CompanyChangeV3ImportDTO dto, AnalysisContext context) {
        // The row holder's index is zero-based, so adding one gives the row number a user sees in
        // the sheet: index 4 becomes row 5, which is stored on the DTO for error messages.
        int rowIndex = context.readRowHolder().getRowIndex() + 1;

        log.debug("解析到一条数据，行号: {} {}", rowIndex, dto);

        // 设置企业名称以半角填充字符串
        dto.setCompanyName(
                StringUtils.toDBC(
                        StrUtil.trimToEmpty(dto.getCompanyName()).replaceAll("（", "(").replaceAll("）", ")")
                )
        );
        // Like the name above, which is trimmed, has full-width brackets turned half-width and
        // then passes through toDBC, the code is normalised here by trimming and upper-casing.
        // saveData matches on exact keys, so these forms must match the stored ones; a null
        // becomes an empty string and then fails the blank check.
        dto.setUnifiedSocialCc(StrUtil.toUpperCase(StrUtil.trimToEmpty(dto.getUnifiedSocialCc())));

        // 校验数据
        if (StrUtil.isBlank(dto.getCompanyName())) {
            // Reasons are appended, not replaced, so a row missing both name and code carries both
            // messages.
            dto.setHaveError(true);
            dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，企业名称为必填项，不能为空！", ExcelUtils.getExcelColName(2)));
        }
        if (StrUtil.isBlank(dto.getUnifiedSocialCc())) {
            dto.setHaveError(true);
            dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，统一社会信用代码为必填项，不能为空！", ExcelUtils.getExcelColName(3)));
        }

        dto.setRowIndex(rowIndex);
        // dataCount counts every row read, error rows included, so a flush happens after 1000 rows
        // of either kind.
        this.dataCount++;
        if (Boolean.TRUE.equals(dto.getHaveError())) {
            // Error rows are never cleared; saveData throws as soon as this list holds anything,
            // so one bad row stops the import at the next flush.
            this.errDataList.add(dto);
        } else {
            this.dataList.add(dto);
        }
        // 达到BATCH_COUNT了，需要去存储一次数据库
        if (this.dataCount >= BATCH_COUNT) {
            // Only dataList is cleared after a flush; the ids this batch submitted stay in
            // addedCidList so that a failure in a later batch can remove them again.
            this.saveData();
            // 存储完成清理 list
            this.dataList.clear();
            this.dataCount = 0;
        }
    }

    @Override
    public void doAfterAllAnalysed(AnalysisContext context) {
        log.debug("所有数据解析完成");
        // 这里也要保存数据，确保最后遗留的数据也存储到数据库
        if (this.dataCount > 0 || this.addedCidList.isEmpty()) {
            // This runs when rows remain since the last flush, or when nothing has been added yet;
            // the second case lets an empty file reach saveData and fail with the empty-data
            // error. With exactly 1000 valid rows, the batch flush has already added them and
            // dataCount is 0, so nothing runs here.
            this.saveData();
        }
    }

    /**
     * 存储数据库
     */
    private void saveData() {
        // Both lists empty means no row was read at all; a placeholder error row is added so that
        // the exception carries the same JSON error-list format as real errors.
        if(CollUtil.isEmpty(this.errDataList) && CollUtil.isEmpty(this.dataList)) {
            CompanyChangeV3ImportDTO dto = new CompanyChangeV3ImportDTO();
            dto.setHaveError(true);
            dto.setErrorReason("导入数据为空");
            this.errDataList.add(dto);
            throw new HealthException(JSON.toJSONString(this.errDataList));
        }
        // Blank-field errors found in invoke stop the batch here, before any lookup, and the
        // message lists every error row collected so far.
        if(CollUtil.isNotEmpty(this.errDataList)) {
            throw new HealthException(JSON.toJSONString(this.errDataList));
        }
        log.debug("{} 条数据，开始存储数据库！", this.dataList.size());

        // Any exception thrown inside this block, the validation failures below included, makes it
        // call removeCompany for every cid added so far and then rethrow. The two checks above sit
        // outside the block and remove nothing.
        try {
            if(CollUtil.isNotEmpty(this.dataList)) {
                // 检查是否有重复企业名称，有重复则报错
                Set<String> usernameSet = this.dataList.stream().map(CompanyChangeV3ImportDTO::getCompanyName).collect(Collectors.toSet());
                // Names were normalised in invoke, so names that differ only in full-width or
                // half-width brackets count as equal; for example, three rows with two distinct
                // names give 2 < 3 and fail. The check covers only the current batch.
                if(usernameSet.size() < this.dataList.size()) {
                    CompanyChangeV3ImportDTO dto = new CompanyChangeV3ImportDTO();
                    dto.setHaveError(true);
                    dto.setErrorReason("存在重复企业名称");
                    this.errDataList.add(dto);
                    throw new HealthException(JSON.toJSONString(this.errDataList));
                }

                // Rows in dataList never have a blank name, so this filter keeps them all; each
                // distinct name is looked up once for the whole batch rather than once per row.
                Set<String> companyNameSet = this.dataList.stream()
                        .filter(f->StrUtil.isNotBlank(f.getCompanyName()))
                        .map(CompanyChangeV3ImportDTO::getCompanyName)
                        .collect(Collectors.toSet());

                Map<String, CompanySuperviseModel> companyNameModelMap =
                        this.companyChangeInfoV3Service.getCompanyAndCompanySuperviseMapByNameExcludeDelete(new ArrayList<>(companyNameSet));


                Set<String> companyUnitCodeSet = this.dataList.stream()
                        .filter(f-> StrUtil.isNotBlank(f.getUnifiedSocialCc()))
                        .map(CompanyChangeV3ImportDTO::getUnifiedSocialCc)
                        .collect(Collectors.toSet());

                // One code can map to several company records, hence the list values; the code
                // check below accepts a code only if one of its records is the company matched by
                // name.
                Map<String,List<CompanySuperviseModel>> unifiedCcModelMap = this.companyChangeInfoV3Service.getCompanyAndCompanySuperviseMapByUnitCodeExcludeDelete(new ArrayList<>(companyUnitCodeSet));
                Map<Long, AreaModel> areaMap = this.sysAreaProvideService.getAreaMap();
                CompanySuperviseModel companySuperviseModel;
                // Every rule is checked and each failure is appended to the reason, so a row
                // reports all of its problems at once; the row joins errDataList at the end of the
                // loop.
                for (CompanyChangeV3ImportDTO dto : this.dataList) {
                    companySuperviseModel = companyNameModelMap.get(dto.getCompanyName());
                    if(Objects.isNull(companySuperviseModel)) {
                        dto.setHaveError(true);
                        dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，该企业名称在系统中不存在，请核实！", ExcelUtils.getExcelColName(2)));
                    } else {
                        // The cid from the name match is used by the later checks and by the add
                        // call; a row whose name is not found keeps a null cid.
                        dto.setCid(companySuperviseModel.getId());
                        String unifiedSocialCc = companySuperviseModel.getUnifiedSocialCc();
                        if(StrUtil.isNotBlank(unifiedSocialCc)) {
                            // A code of "0" in the sheet stands for no code: it is an error when
                            // the stored record has one, and it skips the code lookup further
                            // down. When the stored code is blank, any entered code passes this
                            // step.
                            if("0".equals(dto.getUnifiedSocialCc())) {
                                dto.setHaveError(true);
                                dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，该企业在系统中存在信用代码，请核实！", ExcelUtils.getExcelColName(3)));
                            } else if(!unifiedSocialCc.equals(dto.getUnifiedSocialCc())) {
                                dto.setHaveError(true);
                                dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，该企业名称在系统中存在，但统一社会信用代码不相同，请核实！", ExcelUtils.getExcelColName(2)));
                            }
                        }

                        // checkArea accepts the company only if its area lies inside the user's
                        // area, or if the user area is 0.
                        if(!checkArea(companySuperviseModel.getAreaDetailId(), userAreaId, areaMap)) {
                            dto.setHaveError(true);
                            dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，该企业不在辖区内，请核实！", ExcelUtils.getExcelColName(2)));
                        }

                        // A user area absent from areaMap (0, no restriction) counts as level 0.
                        // User area levels above 2 are treated as 0 before being compared with the
                        // company's belongType.
                        byte userAreaLevel = areaMap.containsKey(userAreaId) ? areaMap.get(userAreaId).getLevel() : 0;
                        if(userAreaLevel>2) {
                            userAreaLevel = 0;
                        }
                        // For example, a user whose area has level 1 may only change companies
                        // whose belongType is 1.
                        if(!(userAreaLevel == companySuperviseModel.getBelongType())) {
                            dto.setHaveError(true);
                            dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，该企业非本级管理，请核实！", ExcelUtils.getExcelColName(2)));
                        }


                        // A delete-type change rejects a company already in CLOSE state, and a
                        // restore-type change rejects one already NORMAL; other change types skip
                        // this check.
                        if(CompanyChangeTypeEnum.delete.getCode().equals(this.companyChangeInfo.getChangeType())) {
                            if(CompanyBusinessState.CLOSE.getCode().equals(companySuperviseModel.getBusinessState().intValue())) {
                                dto.setHaveError(true);
                                dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，该企业已关停，请核实！", ExcelUtils.getExcelColName(2)));
                            }
                        } else if(CompanyChangeTypeEnum.restore.getCode().equals(this.companyChangeInfo.getChangeType())) {
                            if(CompanyBusinessState.NORMAL.getCode().equals(companySuperviseModel.getBusinessState().intValue())) {
                                dto.setHaveError(true);
                                dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，企业已正常营业，请核实！", ExcelUtils.getExcelColName(2)));
                            }
                        }

                        // By the messages below, victimsIdentify 2 is the "≥3 exposed persons"
                        // state and 1 the "<3" state; a null value passes both checks.
                        Integer victimsIdentify = companySuperviseModel.getVictimsIdentify();
                        if(CompanyChangeTypeEnum.victimsGE3.getCode().equals(this.companyChangeInfo.getChangeType())) {
                            if(victimsIdentify != null && victimsIdentify == 2) {
                                dto.setHaveError(true);
                                dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，该企业的接害人数情况已是接害人数≥3人状态，请核实！", ExcelUtils.getExcelColName(2)));
                            }
                        }  else if(CompanyChangeTypeEnum.victimsL3.getCode().equals(this.companyChangeInfo.getChangeType())) {
                            if(victimsIdentify != null && victimsIdentify == 1) {
                                dto.setHaveError(true);
                                dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，该企业的接害人数情况已是接害人数<3人状态，请核实！", ExcelUtils.getExcelColName(2)));
                            }
                        }

                    }

                    // A code that exists in the system must belong to the company matched by name
                    // (same cid), and a code absent from the system is an error on its own.
                    if(!"0".equals(dto.getUnifiedSocialCc())) {
                        List<CompanySuperviseModel> companySuperviseModels = unifiedCcModelMap.get(dto.getUnifiedSocialCc());
                        if(CollUtil.isNotEmpty(companySuperviseModels)) {
                            if(companySuperviseModels.stream().noneMatch(m -> Objects.equals(m.getId(), dto.getCid()))) {
                                dto.setHaveError(true);
                                dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，该企业统一社会信用代码在系统中存在，但企业名称不相同，请核实！", ExcelUtils.getExcelColName(3)));
                            }
                        }  else {
                            dto.setHaveError(true);
                            dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，该企业信用代码在系统中不存在，请核实！", ExcelUtils.getExcelColName(3)));
                        }
                    }

                    if(Boolean.TRUE.equals(dto.getHaveError())) {
                        this.errDataList.add(dto);
                    }
                }

                // The batch is rejected as a whole if any row failed; none of its companies has
                // been added yet, but the catch below still removes those added by earlier
                // batches.
                if(CollUtil.isNotEmpty(this.errDataList)) {
                    throw new HealthException(JSON.toJSONString(this.errDataList));
                }

                // 检查企业是否已在其他变更申请清单中
                this.cidList = this.dataList.stream().map(CompanyChangeV3ImportDTO::getCid).collect(Collectors.toList());

                // The service gets changeInfoId and the batch's cids and returns a map keyed by
                // cid; each row whose cid is a key fails with the message that the company is
                // already in another change request list.
                Map<Long, CompanyChangeInfoDetailV3> companyIsFormalProcessMap = this.companyChangeInfoDetailV3Service.getCompanyIsFormalProcessMapByCidList(changeInfoId, this.cidList);

                if(MapUtil.isNotEmpty(companyIsFormalProcessMap)) {
                    for (CompanyChangeV3ImportDTO dto : this.dataList) {
                        if(companyIsFormalProcessMap.containsKey(dto.getCid())) {
                            dto.setHaveError(true);
                            dto.setErrorReason(dto.getErrorReason() + String.format("第%s列，该企业已在其他变更申请清单中，请核实！", ExcelUtils.getExcelColName(2)));
                            this.errDataList.add(dto);
                        }
                    }
                }

                if(CollUtil.isNotEmpty(this.errDataList)) {
                    throw new HealthException(JSON.toJSONString(this.errDataList));
                }

                // 调用服务存储数据
                CompanyChangeInfoIndexSubAddParam param = new CompanyChangeInfoIndexSubAddParam();
                param.setChangeInfoId(this.changeInfoId);
                param.setCidList(this.cidList);
                param.setSubmitUserId(this.userId);

                // The ids are recorded before addCompany runs, so if the add itself throws, the
                // catch also asks removeCompany to undo this batch.
                this.addedCidList.addAll(this.cidList);
                this.companyChangeV3ProviderService.addCompany(param);
            }

        } catch (Exception e) {
            // 出现任何错误，都要进行删除企业操作
            CompanyChangeInfoIndexSubRemoveParam param = new CompanyChangeInfoIndexSubRemoveParam();
            param.setChangeInfoId(this.changeInfoId);
            param.setCidList(this.addedCidList);
            param.setSubmitUserId(this.userId);
            // addedCidList holds the ids of every batch added so far, earlier successful ones
            // included, so a single failure undoes the whole import; before the first add it is
            // empty.
            this.companyChangeV3ProviderService.removeCompany(param);

            log.error("导入数据失败！", e);
            // The exception is rethrown after the cleanup, so the caller still gets the error-row
            // JSON message.
            throw e;
        }

        log.debug("存储数据库成功！");

    }

    /**
     * 检查企业辖区是否在本级或下级管理
     */
    private boolean checkArea(Long areaId, Long userAreaId, Map<Long, AreaModel> areaMap) {
        // Missing ids or an empty area map leave jurisdiction undecidable, so the company is
        // rejected.
        if (areaId == null || userAreaId == null  || MapUtil.isEmpty(areaMap)) {
            return false;
        }
        // A user area of 0 has no restriction and accepts any company, as long as the company has
        // an area id.
        if(Objects.equals(userAreaId, 0L)) {
            return true;
        }

        // The company's area must be known in the map, because its province, city, area and street
        // ids are needed for the comparison below.
        AreaModel area = areaMap.get(areaId);
        if(area == null) {
            return false;
        }

        // The user area must equal one of the ancestor levels of the company's area. For example,
        // a company area with cityId 3301 and a user area 3301 match at city level and return
        // true, while a user area of a sibling city returns false.
        return userAreaId.equals(area.getProvinceId())
                || userAreaId.equals(area.getCityId())
                || userAreaId.equals(area.getAreaId())
                || userAreaId.equals(area.getStreetId());
    }

}
