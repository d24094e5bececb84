/*
 * Imports companies or outsourced companies from the first sheet of an Excel workbook, which
 * ExcelUtil fetches by its OSS name. It validates every row, compares the rows with companies
 * already stored through remote provider services, and then either saves them or returns grouped
 * rows for the caller to review. importCompanyListForExcel drives the flow: it picks the sheet
 * checker by company type, the checker turns rows into CompanyImportModel objects whose
 * errorReason collects messages through setErrorReason, and checkUnifiedSocialCc then adds
 * conflicts with stored data. Any error switches the shared ResponseData to fail, so only a fully
 * valid sheet reaches the classification that ends in import2Db or a warning.
 */
package cn.belrilia.modules.health.supervise.service.company.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.util.CommonUtil;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.excel.ExcelUtil;
import cn.belrilia.modules.datacentre.enums.CompanyBelongTypeEnum;
import cn.belrilia.modules.datacentre.enums.CompanyBusinessState;
import cn.belrilia.modules.datacentre.enums.CompanyDataSourceEnum;
import cn.belrilia.modules.datacentre.enums.CompanyIsDecCurrentYearEnum;
import cn.belrilia.modules.datacentre.enums.CompanyIsDecEnum;
import cn.belrilia.modules.datacentre.enums.CompanyIsReportForImportEnum;
import cn.belrilia.modules.datacentre.enums.CompanyIsSuperviseEnum;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.system.IndustryModel;
import cn.belrilia.modules.datacentre.model.system.SysParamModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.datacentre.provider.system.ISysParamProvideService;
import cn.belrilia.modules.datacentre.provider.system.IndustryProvideService;
import cn.belrilia.modules.health.enums.company.CompanySizeEnum;
import cn.belrilia.modules.health.enums.sysParam.SysParamGroupEnum;
import cn.belrilia.modules.health.supervise.entity.basic.Organization;
import cn.belrilia.modules.health.supervise.entity.sys.SysArea;
import cn.belrilia.modules.health.supervise.model.CreateUserModel;
import cn.belrilia.modules.health.supervise.model.company.CompanyImportModel;
import cn.belrilia.modules.health.supervise.service.company.ICompanyFunOrgService;
import cn.belrilia.modules.health.supervise.service.company.ICompanyImportService;
import cn.belrilia.modules.health.supervise.service.projectTrain.ITrainProjReportService;
import cn.belrilia.modules.health.supervise.service.sys.ISysUserThirdService;
import cn.belrilia.modules.platform.model.AreaModel;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Exposed both as a Spring bean and as a Dubbo service. The class-level transaction is read-only;
 * importCompanyListForExcel and import2Db declare their own read-write transactions.
 */
@Service("companyImportServiceImpl")
@DubboService
@Transactional(readOnly = true)

@Slf4j
public class CompanyImportServiceImpl implements ICompanyImportService {

    /**
     * Result-map key for rows that carry an error or that are returned for the user to review
     * before saving.
     */
    public static final String EXCEL_ERROR_DATA = "excel_error_data";
    /**
     * Result-map key for rows that were saved, or for rows without errors when other rows of the
     * sheet failed.
     */
    public static final String EXCEL_DATA = "excel_data";

    @DubboReference
    private ICompanyFunOrgService companyFunOrgService;

    /**
     * Remote provider used to look up stored companies by name or by credit code and to save
     * imported ones.
     */
    @DubboReference(version = "1.0.0")
    private ICompanyProvideBySuperviseService companyProvideBySuperviseService;

    /**
     * Supplies parameter lists. Each checker loads its lists once per sheet and then resolves
     * every row in memory.
     */
    @DubboReference(version = "1.0.0")
    private ISysParamProvideService dcParamService;

    @DubboReference(version = "1.0.0")
    private IndustryProvideService industryProvideService;

    /**
     * Provides the name-to-area map for row lookups and, in the company checker, the per-row
     * permission check against the organisation's area.
     */
    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService sysAreaProvideService;

    @DubboReference
    private ITrainProjReportService trainProjReportService;

    /**
     * Creates login users for saved companies when import2Db is asked to.
     */
    @DubboReference
    private ISysUserThirdService sysUserThirdService;

    /**
     * Injected from the company-user.default-password property and set as the password of every
     * user that import2Db requests.
     */
    @Value("${company-user.default-password}")
    private String companyUserDefaultPassword;

    /**
     * Returns true when every physically present cell is BLANK, and a row with no cells counts as
     * empty. A cell holding only spaces is STRING, not BLANK, so such a row passes here and is
     * caught later by the thisRowIsNull loop.
     */
    private boolean isRowEmpty(Row row) {
        for (Cell cell : row) {
            if (cell.getCellType() != CellType.BLANK)
                return false;
        }
        return true;
    }

    /**
     * 检查企业Excel列表
     *
     * @param sheet
     * @return
     */
    @SuppressWarnings("unchecked")
    private ResponseData<List<CompanyImportModel>> checkCompanyfromExcel(Sheet sheet, Organization org) {
        // Builds one CompanyImportModel per data row of the company template, reading columns 0 to
        // 21, where columns 0, 1, 2 and 4 to 8 are required. Invalid rows stay in the list with
        // their errorReason set and the state switched to fail, so the caller can show every
        // problem at once. The result is set only when at least one row was collected.
        ResponseData<List<CompanyImportModel>> data = new ResponseData<>();
        List<CompanyImportModel> companyImportList = new LinkedList<>();
        // Last column index, inclusive, checked by the blank-row loop, so 22 columns (0 to 21) are
        // examined.
        int cellnum = 21;

        List<SysParamModel> registerTypeParamModelList = dcParamService.getSysParamListByChildren(SysParamGroupEnum.register_type.getValue());
        List<IndustryModel> industryList = industryProvideService.getIndustryList();

        // Maps display text to parameter or industry id. The merge function keeps the first entry
        // when two records share a text, so toMap never throws on a duplicate key.
        Map<String, Long> registerTypeMap = registerTypeParamModelList.stream().collect(Collectors.toMap(SysParamModel::getParamValue, SysParamModel::getId, (v1, v2) -> v1));
        Map<String, Long> industryMap = industryList.stream().collect(Collectors.toMap(IndustryModel::getName, IndustryModel::getId, (v1, v2) -> v1));

        // Loaded once per sheet. getAreaModelFromMap looks up each row's area text here after
        // stripping separators.
        Map<String, AreaModel> areaNameMap = sysAreaProvideService.getAreaNameMap();

        // rowIterator yields only rows that physically exist, so missing rows never reach the
        // checks below.
        Iterator<Row> iter = sheet.rowIterator();
        while (iter.hasNext()) {
            Row row = iter.next();
            // getRowNum is zero-based, so adding one gives the row number shown in Excel. Rows 1
            // to 3 are never read as data, so the first data row is row 4 and is reported as 行号：4.
            int rowIndex = row.getRowNum() + 1;
            if (rowIndex == 1 || rowIndex == 2 || rowIndex == 3) continue;
            // 跳过空行和隐藏行
            if (isRowEmpty(row) || row.getZeroHeight()) continue;
            // Defaults for every row of this template: company type 1, not reliable, no pickup
            // count. The outsourced checker sets type 2 instead.
            CompanyImportModel importModel = new CompanyImportModel();
            importModel.setCompanyType(1);
            importModel.setIsReliable(false);
            importModel.setPickupCount(null);
            /* **********excel行判空处理***************** */
            boolean thisRowIsNull = true;
            // validCellIsBlank converts each non-blank cell to string type as a side effect, so
            // after this loop the columns up to 21 can be read with getStringCellValue. A row
            // whose cells are all missing, blank or whitespace is dropped here.
            for (int i = 0; i <= cellnum; i++) {
                if (!validCellIsBlank(row.getCell(i))) thisRowIsNull = false;
            }
            /* **********excel行判空处理e***************** */
            if (thisRowIsNull) {
                continue;
            }
            // Set before validation so every error message can be traced back to its sheet row.
            importModel.setExcelAddress(("行号：" + (rowIndex)));
            // A blank name records an error and leaves the name null. This matters for the
            // duplicate check below, where all null names share one key.
            if (validCellIsBlank(row.getCell(0))) {
                setErrorReason(importModel, "企业名称为必填项不能为空");
                data.setState(ResponseStateEnum.fail);
            } else {
                // Forcing string type lets numeric cells be read as text, where getStringCellValue
                // would otherwise throw on a numeric cell.
                row.getCell(0).setCellType(CellType.STRING);
                String cellValue = StrUtil.trim(row.getCell(0).getStringCellValue());
                importModel.setName(cellValue);
            }
            if (validCellIsBlank(row.getCell(1))) {
                setErrorReason(importModel, "统一社会信用代码为必填项不能为空");
                data.setState(ResponseStateEnum.fail);
            } else {
                row.getCell(1).setCellType(CellType.STRING);
                String unifiedSocialCc = StrUtil.trim(row.getCell(1).getStringCellValue());
                importModel.setUnifiedSocialCc(unifiedSocialCc);
                // Only the length is checked. A trimmed code of 17 or 19 characters fails, while
                // any 18-character text passes.
                if (StringUtils.isNotBlank(unifiedSocialCc) && unifiedSocialCc.length() != 18) {
                    setErrorReason(importModel, "统一社会信用代码格式不正确");
                    data.setState(ResponseStateEnum.fail);
                }
            }

            // Area is required. A failed name resolution and a failed scope check each record
            // their own message.
            if (validCellIsBlank(row.getCell(2))) {
                setErrorReason(importModel, "所在行政区划为必填项不能为空");
                data.setState(ResponseStateEnum.fail);
            } else {
                row.getCell(2).setCellType(CellType.STRING);
                String areaName = StrUtil.trim(row.getCell(2).getStringCellValue());
                importModel.setAreaName(areaName);

                AreaModel areaModel = getAreaModelFromMap(areaNameMap, areaName);
                if (areaModel == null) {
                    setErrorReason(importModel, "“所在行政区划”内容不正确或不完整");
                    data.setState(ResponseStateEnum.fail);
                } else {

                    // When the organisation has a bound area, the row's area id is written into
                    // that SysArea object before the remote check of the row area against the
                    // organisation area id. The same object serves every row, so after the loop it
                    // holds the id of the last row checked. Without a bound area, no scope check
                    // is made.
                    SysArea authArea = org.getSysArea();
                    if (authArea != null) {
                        authArea.setAreaId(areaModel.getId());
                        // 非账号绑定地区，在账号绑定的地区下有权限才可以修改
                        boolean auth = sysAreaProvideService.containAuthArea(areaModel.getId(), authArea.getId());
                        if (!auth) {
                            setErrorReason(importModel, "不在监管范围内");
                            data.setState(ResponseStateEnum.fail);
                        }
                    }
                    // The area id is recorded even when the scope check failed, so an error row
                    // still carries its resolved area.
                    importModel.setAreaId(areaModel.getId());

                }
            }

            // Optional columns are read only when they have content. A blank one leaves the field
            // null without an error.
            if (!validCellIsBlank(row.getCell(3))) {
                row.getCell(3).setCellType(CellType.STRING);
                String cellValue = StrUtil.trim(row.getCell(3).getStringCellValue());
                importModel.setWorkAddress(cellValue);
            }

            // Columns 4 to 8 are required and are resolved through each enum's name lookup. A null
            // from the lookup records a "does not exist" error for that column.
            if (validCellIsBlank(row.getCell(4))) {
                setErrorReason(importModel, "是否直属企业为必填项不能为空");
                data.setState(ResponseStateEnum.fail);
            } else {
                row.getCell(4).setCellType(CellType.STRING);
                String cellValue = StrUtil.trim(row.getCell(4).getStringCellValue());
                Integer valueByName = CompanyBelongTypeEnum.getValueByName(cellValue);
                if (valueByName != null) {
                    importModel.setBelongType(valueByName);
                } else {
                    setErrorReason(importModel, "直属企业类型在系统中不存在");
                    data.setState(ResponseStateEnum.fail);
                }
            }

            if (validCellIsBlank(row.getCell(5))) {
                setErrorReason(importModel, "是否分类对象为必填项不能为空");
                data.setState(ResponseStateEnum.fail);
            } else {
                row.getCell(5).setCellType(CellType.STRING);
                String cellValue = StrUtil.trim(row.getCell(5).getStringCellValue());
                Boolean codeByName = CompanyIsDecEnum.getCodeByName(cellValue);
                if (codeByName != null) {
                    importModel.setIsDec(codeByName);
                } else {
                    setErrorReason(importModel, "分类对象类型在系统中不存在");
                    data.setState(ResponseStateEnum.fail);
                }
            }

            if (validCellIsBlank(row.getCell(6))) {
                setErrorReason(importModel, "是否当年分类对象为必填项不能为空");
                data.setState(ResponseStateEnum.fail);
            } else {
                row.getCell(6).setCellType(CellType.STRING);
                String cellValue = StrUtil.trim(row.getCell(6).getStringCellValue());
                Boolean codeByName = CompanyIsDecCurrentYearEnum.getCodeByName(cellValue);
                if (codeByName != null) {
                    importModel.setIsDecCurrentYear(codeByName);
                } else {
                    setErrorReason(importModel, "当年分类对象类型在系统中不存在");
                    data.setState(ResponseStateEnum.fail);
                }
            }

            if (validCellIsBlank(row.getCell(7))) {
                setErrorReason(importModel, "是否已申报企业为必填项不能为空");
                data.setState(ResponseStateEnum.fail);
            } else {
                row.getCell(7).setCellType(CellType.STRING);
                String cellValue = StrUtil.trim(row.getCell(7).getStringCellValue());
                Boolean valueByName = CompanyIsReportForImportEnum.getValueByName(cellValue);
                if (valueByName != null) {
                    importModel.setIsReport(valueByName);
                } else {
                    setErrorReason(importModel, "申报企业类型在系统中不存在");
                    data.setState(ResponseStateEnum.fail);
                }
            }

            if (validCellIsBlank(row.getCell(8))) {
                setErrorReason(importModel, "是否监督对象为必填项不能为空");
                data.setState(ResponseStateEnum.fail);
            } else {
                row.getCell(8).setCellType(CellType.STRING);
                String cellValue = StrUtil.trim(row.getCell(8).getStringCellValue());
                Boolean codeByName = CompanyIsSuperviseEnum.getCodeByName(cellValue);
                if (codeByName != null) {
                    importModel.setIsSupervise(codeByName);
                } else {
                    setErrorReason(importModel, "监督对象类型在系统中不存在");
                    data.setState(ResponseStateEnum.fail);
                }
            }

            if (!validCellIsBlank(row.getCell(9))) {
                row.getCell(9).setCellType(CellType.STRING);
                String cellValue = StrUtil.trim(row.getCell(9).getStringCellValue());
                importModel.setRegisterAddress(cellValue);
            }

            // Scale is optional, but when given it must resolve. The byte code is stored as text
            // (code 3 becomes "3"), while the typed text goes to scaleName.
            if (!validCellIsBlank(row.getCell(10))) {
                row.getCell(10).setCellType(CellType.STRING);
                String cellValue = StrUtil.trim(row.getCell(10).getStringCellValue());
                importModel.setScaleName(cellValue);
                Byte scale = CompanySizeEnum.getCodeByName(cellValue);
                if (scale != null) {
                    importModel.setScale("" + scale);
                } else {
                    setErrorReason(importModel, "企业规模在系统中不存在");
                    data.setState(ResponseStateEnum.fail);
                }
            }

            // Register type is resolved in the in-memory map. The typed name is kept even when the
            // lookup fails, so the error row still shows what was entered.
            if (!validCellIsBlank(row.getCell(11))) {
                row.getCell(11).setCellType(CellType.STRING);
                String cellValue = StrUtil.trim(row.getCell(11).getStringCellValue());
                importModel.setRegisterTypeName(cellValue);
                if (registerTypeMap.containsKey(cellValue)) {
                    importModel.setRegisterType(registerTypeMap.get(cellValue));
                } else {
                    setErrorReason(importModel, "经济类型在系统中不存在");
                    data.setState(ResponseStateEnum.fail);
                }
            }


            // Industry is matched by exact name against the industry service list loaded above.
            if (!validCellIsBlank(row.getCell(12))) {
                row.getCell(12).setCellType(CellType.STRING);
                String cellValue = StrUtil.trim(StrUtil.trim(row.getCell(12).getStringCellValue()));
                importModel.setIndustryCategoryName(cellValue);
                if (industryMap.containsKey(cellValue)) {
                    importModel.setIndustryCategory(industryMap.get(cellValue));
                } else {
                    setErrorReason(importModel, "所属行业在系统中不存在");
                    data.setState(ResponseStateEnum.fail);
                }
            }
            if (!validCellIsBlank(row.getCell(13))) {
                row.getCell(13).setCellType(CellType.STRING);
                String cellValue = StrUtil.trim(row.getCell(13).getStringCellValue());
                importModel.setLegalName(cellValue);
            }
            if (!validCellIsBlank(row.getCell(14))) {
                row.getCell(14).setCellType(CellType.STRING);
                String cellValue = StrUtil.trim(row.getCell(14).getStringCellValue());
                importModel.setLegalTel(cellValue);
            }

            if (!validCellIsBlank(row.getCell(15))) {
                row.getCell(15).setCellType(CellType.STRING);
                // HTML entities in the name are turned back into characters, for example "&amp;"
                // becomes "&".
                String cellValue = StringEscapeUtils.unescapeHtml(StrUtil.trim(row.getCell(15).getStringCellValue()));
                importModel.setMainLeaderName(cellValue);
            }

            if (!validCellIsBlank(row.getCell(16))) {
                row.getCell(16).setCellType(CellType.STRING);
                String cellValue = StrUtil.trim(row.getCell(16).getStringCellValue());
                importModel.setMainLeaderTel(cellValue);
            }

            if (!validCellIsBlank(row.getCell(17))) {
                row.getCell(17).setCellType(CellType.STRING);
                String cellValue = StrUtil.trim(row.getCell(17).getStringCellValue());
                // Business state is optional. A known name's code is narrowed with byteValue
                // before it is stored.
                Integer codeByName = CompanyBusinessState.getCodeByName(cellValue);
                if (codeByName != null) {
                    importModel.setBusinessState(codeByName.byteValue());
                } else {
                    setErrorReason(importModel, "营业状态类型在系统中不存在");
                    data.setState(ResponseStateEnum.fail);
                }
            }
            if (!validCellIsBlank(row.getCell(18))) {
                row.getCell(18).setCellType(CellType.STRING);
                // Like column 15, the occupational manager name is HTML-unescaped after trimming.
                String cellValue = StringEscapeUtils.unescapeHtml(StrUtil.trim(row.getCell(18).getStringCellValue()));
                importModel.setOccManagerName(cellValue);
            }
            if (!validCellIsBlank(row.getCell(19))) {
                row.getCell(19).setCellType(CellType.STRING);
                String cellValue = StrUtil.trim(row.getCell(19).getStringCellValue());
                importModel.setOccManagerTel(cellValue);
            }

            // 第三方编号
            if (!validCellIsBlank(row.getCell(20))) {
                row.getCell(20).setCellType(CellType.STRING);
                String cellValue = StrUtil.trim(row.getCell(20).getStringCellValue());
                importModel.setDataSourceId(cellValue);
            }

            if (!validCellIsBlank(row.getCell(21))) {
                row.getCell(21).setCellType(CellType.STRING);
                String cellValue = StrUtil.trim(row.getCell(21).getStringCellValue());
                // The data source text is mapped without any error check, so whatever
                // CompanyDataSourceEnum.getValue returns for unknown text is stored.
                importModel.setDataSource(CompanyDataSourceEnum.getValue(cellValue));
            }

            // Rows are added even when they carry errors.
            companyImportList.add(importModel);
        }
        //重复数据
        if (!companyImportList.isEmpty()) {
            // Duplicate names inside the sheet mark both the current row and the first row with
            // that name. A third row marks itself and the first row again, but setErrorReason does
            // not repeat the message on the first. Because the key appends "name", rows with a
            // blank name share the key "nullname" and are flagged as duplicates of each other.
            Map<String, CompanyImportModel> map = new HashMap<>();
            for (CompanyImportModel model : companyImportList) {
                String key = model.getName() + "name";
                if (map.containsKey(key)) {
                    setErrorReason(model, "重复数据");
                    setErrorReason(map.get(key), "重复数据");
                    data.setState(ResponseStateEnum.fail);
                } else {
                    map.put(key, model);
                }
            }
            data.setResult(companyImportList);
        }
        return data;
    }

    /**
     * Removes the three separator forms, so text such as "X>Y>Z" is looked up as "XYZ" and matches
     * only keys written as names joined without separators. Blank input returns null without a
     * lookup.
     */
    private AreaModel getAreaModelFromMap(Map<String, AreaModel> areaNameMap, String areaName) {
        if (StringUtils.isNotBlank(areaName)) {
            areaName = StringUtils.replace(areaName, "》", "");
            areaName = StringUtils.replace(areaName, ">", "");
            areaName = StringUtils.replace(areaName, "＞", "");
            return areaNameMap.get(areaName);
        } else {
            return null;
        }
    }

    /**
     * 检查外包企业Excel列表
     *
     * @param sheet
     * @return
     */
    @SuppressWarnings("unchecked")
    private ResponseData<List<CompanyImportModel>> checkCompanyOutpackfromExcel(Sheet sheet, Organization org) {
        // Follows the flow of checkCompanyfromExcel for the outsourced template: columns 0 to 9
        // are read and 0 to 2 are required. There is no isRowEmpty or hidden-row skip and no check
        // of the area against the organisation. Each row is added to the list right after the
        // blank-row check, before its fields are validated.
        int rowIndex = 0;
        ResponseData<List<CompanyImportModel>> data = new ResponseData<>();
        List<CompanyImportModel> companyImportList = new ArrayList<>();
        int cellnum = 10;
        List<SysParamModel> registerTypeParamModelList = dcParamService.getSysParamListByChildren(SysParamGroupEnum.register_type.getValue());
        // The national-economy-type parameter group serves as this template's industry list, where
        // the company template uses the industry service.
        List<SysParamModel> nationalParamModelList = dcParamService.getSysParamListByChildren(SysParamGroupEnum.national_econ_type.getValue());
        Map<String, AreaModel> areaNameMap = sysAreaProvideService.getAreaNameMap();
        Iterator<Row> iter = sheet.rowIterator();

        while (iter.hasNext()) {
            Row row = iter.next();
            rowIndex = row.getRowNum() + 1;
            if (rowIndex == 1 || rowIndex == 2 || rowIndex == 3) continue;
            CompanyImportModel importModel = new CompanyImportModel();
            importModel.setCompanyType(2);

            /* **********excel行判空处理***************** */
            boolean thisRowIsNull = true;
            for (int i = 0; i <= cellnum; i++) {
                if (!validCellIsBlank(row.getCell(i))) thisRowIsNull = false;
            }
            /* **********excel行判空处理e***************** */
            if (thisRowIsNull) {
                continue;
            }
            importModel.setExcelAddress(("行号：" + (rowIndex)));
            // Added before the field checks, so the row reaches the caller whether or not it
            // validates.
            companyImportList.add(importModel);

            if (validCellIsBlank(row.getCell(0))) {
                setErrorReason(importModel, "企业名称为必填项不能为空");
                data.setState(ResponseStateEnum.fail);
            } else {
                row.getCell(0).setCellType(CellType.STRING);
                // String.trim removes leading and trailing characters up to U+0020.
                String cellValue = row.getCell(0).getStringCellValue().trim();
                importModel.setName(cellValue);
            }
            if (validCellIsBlank(row.getCell(1))) {
                setErrorReason(importModel, "统一社会信用代码为必填项不能为空");
                data.setState(ResponseStateEnum.fail);
            } else {
                row.getCell(1).setCellType(CellType.STRING);
                String unifiedSocialCc = row.getCell(1).getStringCellValue().trim();
                importModel.setUnifiedSocialCc(unifiedSocialCc);
                if (StringUtils.isNotBlank(unifiedSocialCc) && unifiedSocialCc.length() != 18) {
                    setErrorReason(importModel, "统一社会信用代码格式不正确");
                    data.setState(ResponseStateEnum.fail);
                }
            }

            if (validCellIsBlank(row.getCell(2))) {
                setErrorReason(importModel, "所在行政区划为必填项不能为空");
                data.setState(ResponseStateEnum.fail);
            } else {
                row.getCell(2).setCellType(CellType.STRING);
                String areaName = row.getCell(2).getStringCellValue().trim();
                importModel.setAreaName(areaName);

                AreaModel areaModel = getAreaModelFromMap(areaNameMap, areaName);
                if (areaModel == null) {
                    setErrorReason(importModel, "“所在行政区划”内容不正确或不完整");
                    data.setState(ResponseStateEnum.fail);
                } else {
                    importModel.setAreaId(areaModel.getId());
                }
            }

            if (!validCellIsBlank(row.getCell(3))) {
                row.getCell(3).setCellType(CellType.STRING);
                String cellValue = row.getCell(3).getStringCellValue().trim();
                importModel.setCompanyPostalAdress(cellValue);
            }

            if (!validCellIsBlank(row.getCell(4))) {
                row.getCell(4).setCellType(CellType.STRING);
                String cellValue = row.getCell(4).getStringCellValue().trim();
                importModel.setRegisterAddress(cellValue);
            }

            if (!validCellIsBlank(row.getCell(5))) {
                row.getCell(5).setCellType(CellType.STRING);
                String cellValue = row.getCell(5).getStringCellValue().trim();
                importModel.setCompanyContactTel(cellValue);
            }

            if (!validCellIsBlank(row.getCell(6))) {
                row.getCell(6).setCellType(CellType.STRING);
                String cellValue = row.getCell(6).getStringCellValue().trim();
                importModel.setRegisterTypeName(cellValue);
                // Linear scan of the parameter list. When several parameters share the text, the
                // last match wins because each match overwrites the id. A null id after the scan
                // means nothing matched.
                registerTypeParamModelList.forEach(model -> {if(model.getParamValue().equals(cellValue)){importModel.setRegisterType(model.getId());}});
                if (importModel.getRegisterType() == null) {
                    setErrorReason(importModel, "经济类型在系统中不存在");
                    data.setState(ResponseStateEnum.fail);
                }
            }

            if (!validCellIsBlank(row.getCell(7))) {
                row.getCell(7).setCellType(CellType.STRING);
                String cellValue = row.getCell(7).getStringCellValue().trim();
                importModel.setIndustryCategoryName(cellValue);
                // Same scan against the national-economy-type list, and again a null id after the
                // scan records the error.
                nationalParamModelList.forEach(model -> {if(model.getParamValue().equals(cellValue)){importModel.setIndustryCategory(model.getId());}});
                if (importModel.getIndustryCategory() == null) {
                    setErrorReason(importModel, "所属行业在系统中不存在");
                    data.setState(ResponseStateEnum.fail);
                }
            }
            if (!validCellIsBlank(row.getCell(8))) {
                row.getCell(8).setCellType(CellType.STRING);
                // The legal name is HTML-unescaped, so "&amp;" becomes "&".
                String cellValue = StringEscapeUtils.unescapeHtml(row.getCell(8).getStringCellValue().trim());
                importModel.setLegalName(cellValue);
            }
            if (!validCellIsBlank(row.getCell(9))) {
                row.getCell(9).setCellType(CellType.STRING);
                String cellValue = row.getCell(9).getStringCellValue().trim();
                importModel.setLegalTel(cellValue);
            }

            }

        //重复数据
        if (!companyImportList.isEmpty()) {
            Map<String, CompanyImportModel> map = new HashMap<>();
            for (CompanyImportModel model : companyImportList) {
                String key = model.getName() + "name";
                String code = model.getUnifiedSocialCc() + "code";
                if (map.containsKey(key)) {
                    setErrorReason(model, "重复数据");
                    setErrorReason(map.get(key), "重复数据");
                    data.setState(ResponseStateEnum.fail);
                } else {
                    map.put(key, model);
                }
                if (map.containsKey(code)) {
                    setErrorReason(model, "重复数据");
                    setErrorReason(map.get(code), "重复数据");
                    data.setState(ResponseStateEnum.fail);
                } else {
                    map.put(code, model);
                }
            }
            data.setResult(companyImportList);
        }

        return data;
    }

    private void checkUnifiedSocialCc(Map<String, List<CompanySuperviseModel>> companySuperviseModelMap, ResponseData<List<CompanyImportModel>> companyImportModelResData, Integer companyType) {
        // For each Excel row, looks up stored companies with the same name under the key name plus
        // type, so name X with type 1 gives "X1". Any match produces an error. If the stored code
        // is non-blank and differs from the row's code, ignoring case, the code error is added and
        // the scan of that row stops. Otherwise the name-exists error is added. Either case
        // switches the state to fail.
        List<CompanyImportModel> companyImportModelList = companyImportModelResData.getResult();
        if (CollUtil.isNotEmpty(companyImportModelList)) {
            for (CompanyImportModel companyImportModel : companyImportModelList) {
                List<CompanySuperviseModel> dbcompanyList = companySuperviseModelMap.get(companyImportModel.getName() + companyType);
                if (CollUtil.isNotEmpty(dbcompanyList)) {
                    for (CompanySuperviseModel dbcompanySuperviseModel : dbcompanyList) {
                        if (StringUtils.isNotBlank(dbcompanySuperviseModel.getUnifiedSocialCc())) {
                            if (!StringUtils.equalsIgnoreCase(dbcompanySuperviseModel.getUnifiedSocialCc(), companyImportModel.getUnifiedSocialCc())) {
                                setErrorReason(companyImportModel, "“统一社会信用代码”内容不正确");
                                companyImportModelResData.setState(ResponseStateEnum.fail);
                                break;
                            }
                        }
                        setErrorReason(companyImportModel, "系统已经存在该名字的企业");
                        companyImportModelResData.setState(ResponseStateEnum.fail);
                    }
                }
            }
        }
    }

    /**
     * 从Excel中*导入*所有企业/外包企业
     *
     * @param ossfile
     * @param org
     * @return
     * @throws Exception
     */
    @Override
    @Transactional
    public ResponseData<Map<String, List<CompanyImportModel>>> importCompanyListForExcel(String ossfile, Organization org, Integer companyType, Long loginStaffId, String createUser) throws Exception {
        // Entry point: reads the first sheet, validates it, checks it against stored companies,
        // and then saves everything, saves part and returns a warning, or returns the rows split
        // by error. A companyType of 1 selects the company template, and any other value selects
        // the outsourced one.
        ResponseData<List<CompanyImportModel>> checkData;
        // The try-with-resources closes the workbook and the stream once checking ends, before the
        // remote lookups that follow.
        try (InputStream in = ExcelUtil.getInstance().getOssInputStream(ossfile);
             Workbook wb = WorkbookFactory.create(in)) {
            final Sheet sheet = wb.getSheetAt(0);
            if (companyType == 1) {
                checkData = checkCompanyfromExcel(sheet, org);
            } else {
                checkData = checkCompanyOutpackfromExcel(sheet, org);
            }
        }

        ResponseData<Map<String, List<CompanyImportModel>>> resultData = new ResponseData<>();

        List<CompanyImportModel> excelCompanyList = checkData.getResult();
        //后台核查数据合法性
        if (CollUtil.isEmpty(excelCompanyList)) {
            resultData.setState(ResponseStateEnum.success);
            resultData.setContent("无数据导入");
            return resultData;
        }

        //查询所有的企业
        Set<String> companyNameSet = excelCompanyList.stream().filter(f -> StringUtils.isNotBlank(f.getName())).map(CompanyImportModel::getName).collect(Collectors.toSet());
        List<CompanySuperviseModel> modelList = companyProvideBySuperviseService.getCompanyAndCompanySuperviseByNameExcludeDelete(new ArrayList<>(companyNameSet));
        Map<String, List<CompanySuperviseModel>> companySuperviseModelMap = new HashMap<>();
        if (CollUtil.isNotEmpty(modelList)) {
            companySuperviseModelMap = modelList.stream().collect(Collectors.groupingBy(k -> k.getName() + k.getCompanyType()));
        }

        //查询所有统一社会信用代码的企业
        Set<String> companyUnitCodeSet = excelCompanyList.stream().filter(f -> StringUtils.isNotBlank(f.getUnifiedSocialCc())).map(CompanyImportModel::getUnifiedSocialCc).collect(Collectors.toSet());
        List<CompanySuperviseModel> unifiedCcModelList = companyProvideBySuperviseService.getCompanyAndCompanySuperviseByUnitCode(new ArrayList<>(companyUnitCodeSet));
        Map<String, List<CompanySuperviseModel>> unifiedCcCompanySuperviseModelMap = new HashMap<>();
        if (CollUtil.isNotEmpty(unifiedCcModelList)) {
            unifiedCcCompanySuperviseModelMap = unifiedCcModelList.stream().collect(Collectors.groupingBy(k -> k.getUnifiedSocialCc() + k.getCompanyType()));
        }

        //校验系统中已存在的同名同类型企业
        checkUnifiedSocialCc(companySuperviseModelMap, checkData, companyType);

        // Any validation or conflict error returns the whole sheet split into rows with and
        // without errors, and nothing is saved.
        if (checkData.getState().equals(ResponseStateEnum.fail)) {
            Map<String, List<CompanyImportModel>> resultMap = suCompanyList2ErrorMap(excelCompanyList);
            resultData.setResult(resultMap);
            resultData.setState(ResponseStateEnum.fail);
        } else {

            // Each row lands in exactly one of updateList, comfirmList, otherCompanyTypeList and
            // addList, tried in that order. codeRepeatList also collects added rows that share a
            // credit code.
            Map<String, List<CompanyImportModel>> map = new HashMap<>();
            List<CompanyImportModel> updateList = new LinkedList<>();
            List<CompanyImportModel> comfirmList = new LinkedList<>();
            List<CompanyImportModel> addList = new LinkedList<>();
            List<CompanyImportModel> otherCompanyTypeList = new LinkedList<>();
            List<CompanyImportModel> codeRepeatList = new LinkedList<>();
            Map<String, CompanyImportModel> codeRepeatMap = new HashMap<>();

            for (CompanyImportModel excelsuc : excelCompanyList) {
                List<CompanySuperviseModel> companyList = companySuperviseModelMap.get(excelsuc.getName() + companyType);
                //1. 存在企业名称，且信用代码为空或相同，且区域id相同
                if (CollUtil.isNotEmpty(companyList)) {
                    // Only the first stored company with this name and type is compared. The row
                    // is an update when that company has no code or the same code, and the same
                    // area id. Area ids are compared as strings, so two null ids ("null") also
                    // match.
                    CompanySuperviseModel dbCompany = companyList.get(0);
                    if ((StringUtils.isBlank(dbCompany.getUnifiedSocialCc()) || StringUtils.equals(dbCompany.getUnifiedSocialCc(), excelsuc.getUnifiedSocialCc())) && StringUtils.equals("" + dbCompany.getAreaId(), "" + excelsuc.getAreaId())) {
                        excelsuc.setId(dbCompany.getId());
                        excelsuc.setIsValid(dbCompany.getIsValid());
                        updateList.add(excelsuc);
                        continue;
                    }
                }


                //2.企业统一社会信用代码在系统中的企业存在-----------提示用户确认导入时是否覆盖
                if (StringUtils.isNotBlank(excelsuc.getUnifiedSocialCc())) {
                    String unifiedCcKey = excelsuc.getUnifiedSocialCc() + companyType;
                    List<CompanySuperviseModel> unifiedSocialCccompanyList = unifiedCcCompanySuperviseModelMap.get(unifiedCcKey);
                    if (CollUtil.isNotEmpty(unifiedSocialCccompanyList)) {
                        comfirmList.add(excelsuc);
                        continue;
                    }
                }
                // Looks for the same name with the same code stored under the other company type.
                // Type 1 rows are checked against type 2, and rows of any other type against type
                // 1.
                if (StringUtils.isNotBlank(excelsuc.getUnifiedSocialCc()) && StringUtils.isNotBlank(excelsuc.getName())) {
                    int companyTypeTemp = 1;
                    if (companyType == 1) {
                        companyTypeTemp = 2;
                    }
                    List<CompanySuperviseModel> companyList2 = companySuperviseModelMap.get(excelsuc.getName() + companyTypeTemp);
                    if (CollUtil.isNotEmpty(companyList2)) {
                        List<CompanySuperviseModel> unifiedSocialCccompanyList = companyList2.stream().
                                filter(f -> excelsuc.getUnifiedSocialCc().equals(f.getUnifiedSocialCc())).collect(Collectors.toList());
                        if (CollUtil.isNotEmpty(unifiedSocialCccompanyList)) {
                            otherCompanyTypeList.add(excelsuc);
                            continue;
                        }
                    }
                }
                //3.导入的企业中统一社会信用代码相同--------------提示用户
                if (codeRepeatMap.containsKey(excelsuc.getUnifiedSocialCc())) {
                    codeRepeatList.add(excelsuc);
                    codeRepeatList.add(codeRepeatMap.get(excelsuc.getUnifiedSocialCc()));
                } else {
                    codeRepeatMap.put(excelsuc.getUnifiedSocialCc(), excelsuc);
                }
                addList.add(excelsuc);
            }

            // When only some rows are new, those rows are saved now and their saved copies go
            // under EXCEL_DATA before any warning below is returned. When every row is new,
            // nothing is saved here and the full list is saved at the end instead, unless a code
            // repeat returns the 情况5 warning first.
            if (!addList.isEmpty() && addList.size() != excelCompanyList.size()) {
                ResponseData<List<CompanyImportModel>> data = this.import2Db(addList, org, loginStaffId, createUser);
                map.put(EXCEL_DATA, data.getResult());
            }

            // Warnings are checked in a fixed order. The first non-empty list is returned under
            // EXCEL_ERROR_DATA with state warning, alongside any EXCEL_DATA saved above.
            if (!updateList.isEmpty()) {
                resultData.setContent("情况2");
                map.put(EXCEL_ERROR_DATA, updateList);
                resultData.setResult(map);
                resultData.setState(ResponseStateEnum.warning);
                return resultData;
            }
            if (!comfirmList.isEmpty()) {
                resultData.setContent("情况3");
                map.put(EXCEL_ERROR_DATA, comfirmList);
                resultData.setResult(map);
                resultData.setState(ResponseStateEnum.warning);
                return resultData;
            }
            if (!otherCompanyTypeList.isEmpty()) {
                resultData.setContent("情况4");
                map.put(EXCEL_ERROR_DATA, otherCompanyTypeList);
                resultData.setResult(map);
                resultData.setState(ResponseStateEnum.warning);
                return resultData;
            }
            if (!codeRepeatList.isEmpty()) {
                resultData.setContent("情况5");
                map.put(EXCEL_ERROR_DATA, codeRepeatList);
                resultData.setResult(map);
                resultData.setState(ResponseStateEnum.warning);
                return resultData;
            }

            //插入全部
            ResponseData<List<CompanyImportModel>> data = this.import2Db(excelCompanyList, org, loginStaffId, createUser);
            map.put(EXCEL_DATA, data.getResult());
            resultData.setResult(map);
            resultData.setState(ResponseStateEnum.success);
            resultData.setContent("导入成功");
        }
        return resultData;
    }


    /**
     * Splits rows by whether errorReason is blank. A key is created only for a group that has
     * rows, so a sheet where every row has errors yields a map without EXCEL_DATA. Returns null
     * for a null or empty list.
     */
    private Map<String, List<CompanyImportModel>> suCompanyList2ErrorMap(List<CompanyImportModel> companyList) {
        if (companyList == null || companyList.isEmpty()) return null;
        Map<String, List<CompanyImportModel>> map = new HashMap<>();
        for (CompanyImportModel suc : companyList) {
            if (StringUtils.isNotBlank(suc.getErrorReason())) {
                List<CompanyImportModel> sucList = map.get(EXCEL_ERROR_DATA);
                if (sucList == null) {
                    sucList = new ArrayList<>();
                    map.put(EXCEL_ERROR_DATA, sucList);
                }
                map.get(EXCEL_ERROR_DATA).add(suc);
            } else {
                List<CompanyImportModel> sucList = map.get(EXCEL_DATA);
                if (sucList == null) {
                    sucList = new ArrayList<>();
                    map.put(EXCEL_DATA, sucList);
                }
                map.get(EXCEL_DATA).add(suc);
            }
        }
        return map;
    }

    /**
     * @param companyList 企业列表
     * @param org         组织机构
     * @param createUser  是否创建系统用户 0否1是
     * @return
     */
    @Transactional
    @Override
    public ResponseData<List<CompanyImportModel>> import2Db(List<CompanyImportModel> companyList, Organization org, Long
            loginStaffId, String createUser) {
        // Saves the companies one by one through the provider, copying same-named properties from
        // each import model with Spring BeanUtils. The new id is written back onto the import
        // model, so callers see it. A null or empty list returns success with "无数据导入" and no
        // result.
        ResponseData<List<CompanyImportModel>> responseData = new ResponseData<>();
        responseData.setState(ResponseStateEnum.success);
        if (CollUtil.isNotEmpty(companyList)) {
            List<CompanyImportModel> successList = new ArrayList<>(companyList.size());
            List<CreateUserModel> createUserModelList = new ArrayList<>(companyList.size());
            CompanySuperviseModel c;
            try {
                for (CompanyImportModel suc : companyList) {
                    c = new CompanySuperviseModel();
                    BeanUtils.copyProperties(suc, c);
                    // Every company is saved with insert type 2, whatever companyType the sheet
                    // was read as.
                    c.setInsertCompanyType((byte) 2);
                    c = companyProvideBySuperviseService.saveImportCompany(c, loginStaffId);
                    suc.setId(c.getId());
                    successList.add(suc);
                    // Only the exact string "1" creates users, and null or any other value skips
                    // them. Each user takes the saved company's id and uses its name as the
                    // username.
                    if (Objects.equals(createUser, "1")) {
                        CreateUserModel createUserModel = new CreateUserModel();
                        createUserModel.setCid(c.getId());
                        createUserModel.setUsername(c.getName());
                        createUserModel.setPassword(companyUserDefaultPassword);
                        createUserModel.setCreateBy(loginStaffId);
                        createUserModelList.add(createUserModel);
                    }
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            } finally {
                // The finally block also runs after a failed save, so users are still requested
                // for the companies collected before the failure.
                if (CollUtil.isNotEmpty(createUserModelList)) {
                    sysUserThirdService.create(createUserModelList);
                }
                responseData.setResult(successList);
            }
        } else {
            responseData.setContent("无数据导入");
        }
        return responseData;
    }

    /**
     * @param mapList
     * @param errList
     * @return
     */
    @SuppressWarnings("unused")
    private List<CompanySuperviseModel> convertOutpackSuperviseModel(List
                                                                             <Map<Integer, String>> mapList, List<String> errList) {
        // Converts rows given as column-index-to-text maps into CompanySuperviseModel objects in
        // the outsourced layout: 0 id, 1 name, 2 code, 3 area name, 4 to 6 addresses and phone, 7
        // register type, 8 industry, 9 and 10 legal person. Area, register type and industry each
        // take one remote call per row. Returns null for a null or empty input.
        if (CollectionUtils.isNotEmpty(mapList)) {
            List<CompanySuperviseModel> companySuperviseModelList = new ArrayList<>();
            for (Map<Integer, String> mapData : mapList) {
                String errorInfo = "";
                CompanySuperviseModel companySuperviseModel = new CompanySuperviseModel();
                companySuperviseModel.setId(MapUtils.getLong(mapData, 0));
                companySuperviseModel.setName(MapUtils.getString(mapData, 1));
                companySuperviseModel.setUnifiedSocialCc(MapUtils.getString(mapData, 2));
                String detailAreaName = MapUtils.getString(mapData, 3);
                if (StringUtils.isNotBlank(detailAreaName)) {
                    AreaModel areaByName = sysAreaProvideService.getAreaByName(detailAreaName);
                    if (areaByName != null) {
                        companySuperviseModel.setAreaId(areaByName.getId());
                    } else {
                        errorInfo = CommonUtil.distinctAppendStr(errorInfo, "行政区划地址不正确", ",");
                    }
                }
                companySuperviseModel.setWorkAddress(MapUtils.getString(mapData, 4));
                companySuperviseModel.setRegisterAddress(MapUtils.getString(mapData, 5));
                companySuperviseModel.setCompanyContactTel(MapUtils.getString(mapData, 6));
                String registerType = MapUtils.getString(mapData, 7);
                if (StringUtils.isNotBlank(registerType)) {
                    // Uses the datacentre SysParamGroupEnum by full name, because the imported
                    // SysParamGroupEnum is a different enum from the health module.
                    SysParamModel sysParamByName = dcParamService.getSysParamByName(registerType, null, cn.belrilia.modules.datacentre.enums.SysParamGroupEnum.register_type);
                    if (sysParamByName != null) {
                        companySuperviseModel.setRegisterType(sysParamByName.getId());
                    } else {
                        errorInfo = CommonUtil.distinctAppendStr(errorInfo, "经济类型填写错误", ",");
                    }
                }

                String industryCategory = MapUtils.getString(mapData, 8);
                if (StringUtils.isNotBlank(industryCategory)) {
                    SysParamModel sysParamByName = dcParamService.getSysParamByName(industryCategory, null, cn.belrilia.modules.datacentre.enums.SysParamGroupEnum.national_econ_type);
                    if (sysParamByName != null) {
                        companySuperviseModel.setIndustryCategory(sysParamByName.getId());
                    } else {
                        errorInfo = CommonUtil.distinctAppendStr(errorInfo, "所属行业填写错误", ",");
                    }
                }

                companySuperviseModel.setLegalName(MapUtils.getString(mapData, 9));
                companySuperviseModel.setLegalTel(MapUtils.getString(mapData, 10));
                companySuperviseModelList.add(companySuperviseModel);
            }
            return companySuperviseModelList;
        }
        return null;
    }

    /**
     * 根据列数返回新生成的列字母
     *
     * @param index
     * @return
     */
    private String getExcelColName(int index) {
        // Converts a 1-based column number to letters: 1 gives "A" and 26 gives "Z". For 27, a=1
        // and b=1, giving "AA"; for 53, a=2 and b=1, giving "BA". Valid for 1 to 702 ("ZZ").
        // Beyond that the first letter leaves A-Z, and 0 gives "@".
        if (index <= 26) return (String.valueOf((char) (65 + index - 1)));
        int a = (index - 1) / 26;
        int b = (index - 1) % 26 + 1;
        return (String.valueOf((char) (65 + a - 1)) + String.valueOf((char) (65 + b - 1)));
    }

    /**
     * 判断excel中指定区域为空
     *
     * @param cell
     * @return
     */
    private boolean validCellIsBlank(Cell cell) {
        // Null and BLANK cells count as blank without a type change. Any other cell is converted
        // to string type in place, so this check also prepares the cell for later
        // getStringCellValue calls. Text that trims to empty counts as blank.
        if (cell == null) return true;
        //判断空
        if (cell.getCellType() == CellType.BLANK) return true;
        cell.setCellType(CellType.STRING);
        if (StringUtils.isBlank(cell.getStringCellValue().trim())) {
            return true;
        }
        return false;
    }


    private void setErrorReason(CompanyImportModel model, String content) {
        // Appends content with a comma unless the existing reason already contains it as a
        // substring. For example, "A" then "B" gives "A,B", and a second "A" leaves it unchanged.
        if (StringUtils.isNotBlank(model.getErrorReason())) {
            String errorReason = model.getErrorReason();
            if (errorReason.indexOf(content) == -1) {
                model.setErrorReason(model.getErrorReason() + "," + content);
            }
        } else {
            model.setErrorReason(content);
        }
    }

}
