/*
 * Dubbo service that manages a company's material and product records: paged and plain list
 * queries, soft deletes by id, company, type group or year, counts by type group, three
 * spreadsheet import layouts, and copying one year's rows into another. List queries turn a grid
 * request into a QueryMatterParam, start PageHelper paging right before the mapper call, then add
 * production organization names, usage and storage totals and attachment file names to each row
 * through other services. Imports run in two steps: an importMatter* method parses the first sheet
 * of an .xls workbook into MaterialImportVo objects, and importAdd later saves those objects with
 * their storage, use or production details. A parse returns rows only when no cell in the sheet
 * failed; otherwise it returns the collected messages. The class defaults to read-only
 * transactions, and each method that writes declares a writable one.
 */
package cn.belrilia.modules.health.service.base.impl.material;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.jqgrid.ParamSeachFieldVO;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.CommonUtil;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.excel.ExcelUtil;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.datacentre.provider.system.riskFactors.IHarmFactorService;
import cn.belrilia.modules.health.dao.base.material.PmcCompanyMaterialMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyArea;
import cn.belrilia.modules.health.entity.base.material.PmcCompanyMaterial;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialEhs;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialProduceInfo;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialStoreInfo;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialUseInfo;
import cn.belrilia.modules.health.entity.base.material.vo.MaterialImportVo;
import cn.belrilia.modules.health.entity.base.material.vo.MatterItemVO;
import cn.belrilia.modules.health.entity.base.material.vo.PmcMaterialHarmVO;
import cn.belrilia.modules.health.entity.base.material.vo.QueryMatterParam;
import cn.belrilia.modules.health.enums.material.MaterialTypeEnum;
import cn.belrilia.modules.health.enums.material.MaterialTypeIsZjProjEnum;
import cn.belrilia.modules.health.enums.material.ProductTypeEnum;
import cn.belrilia.modules.health.enums.material.ShapeStateEnum;
import cn.belrilia.modules.health.enums.material.UnitOfMeasurementEnum;
import cn.belrilia.modules.health.enums.sys.coreWork.CoreWorkEnum;
import cn.belrilia.modules.health.service.base.company.ICompanyAreaService;
import cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService;
import cn.belrilia.modules.health.service.base.material.IPmcCompanyMaterialService;
import cn.belrilia.modules.health.service.base.material.IPmcMaterialEhsService;
import cn.belrilia.modules.health.service.base.material.IPmcMaterialHarmService;
import cn.belrilia.modules.health.service.base.material.IPmcMaterialProduceInfoService;
import cn.belrilia.modules.health.service.base.material.IPmcMaterialStoreInfoService;
import cn.belrilia.modules.health.service.base.material.IPmcMaterialUseInfoService;
import cn.belrilia.modules.health.service.base.occriskfactor.IOccupationalRiskFactorsService;
import cn.belrilia.modules.health.service.base.workinfo.IWorkRoleInfoService;
import cn.belrilia.modules.health.service.sys.ISysCoreWorkModuleCorrelationService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Pattern;

import javax.cn.belrilia.modules.health.exception.ErrorEnum;
import javax.cn.belrilia.modules.health.exception.HealthException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.DefaultTransactionDefinition;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class PmcCompanyMaterialServiceImpl extends BaseServiceImpl<PmcCompanyMaterialMapper, PmcCompanyMaterial> implements IPmcCompanyMaterialService {
    /**
     * Gives per-material usage totals and use-record lists, and saves the use records built by
     * importAdd.
     */
    @Autowired
    private IPmcMaterialUseInfoService pmcMaterialUseInfoService;

    /**
     * Saves the production records that importAdd attaches to non-material types (anything but
     * types 1 and 2).
     */
    @Autowired
    private IPmcMaterialProduceInfoService pmcMaterialProduceInfoService;

    /**
     * Gives the maximum stored total per material and saves imported storage records.
     */
    @Autowired
    private IPmcMaterialStoreInfoService pmcMaterialStoreInfoService;

    /**
     * Holds the EHS record that saveCompanyMaterialInfo creates next to each new material and that
     * updateCompanyMaterialEhsInfo edits.
     */
    @Autowired
    private IPmcMaterialEhsService pmcMaterialEhsService;

    /**
     * Links materials to harm factor ids; updateCompanyMaterialEhsInfo adds links and removes them
     * when the material is marked not harmful.
     */
    @Autowired
    private IPmcMaterialHarmService pmcMaterialHarmService;

    /**
     * Remote file service; setOtherInfos uses it to turn the stored attachment id fields into
     * comma-joined file names.
     */
    @DubboReference
    private ISysFileProvideService fileService;

    @Autowired
    private ISysCoreWorkModuleCorrelationService coreWorkCorrelationService;

    @Autowired
    private ICompanyAreaService areaService;

    /**
     * Looks up organization names for the production organization ids stored on each row.
     */
    @Autowired
    private ICompanyOrganizationService orgService;

    @Autowired
    private IOccupationalRiskFactorsService riskService;

    @Autowired
    private IWorkRoleInfoService workService;

    /**
     * Remote harm factor service pinned to version 1.0.0; the legacy import reads its name-to-id
     * map once per sheet to check harm names.
     */
    @DubboReference(version = "1.0.0")
    private IHarmFactorService occupationalRiskFactorsService;

    /**
     * Used only by synMatter, which opens a separate transaction per batch by hand instead of
     * relying on the annotation.
     */
    @Autowired
    private DataSourceTransactionManager txManager;


    /**
     * 料及产品表格类型(1，料；2，产品)
     */
    private final int meterial=1;

    private final int product=2;

    /**
     * 列表获取(返回vo格式数据)
     *
     * @param gparam
     * @return
     */
    @Override
    public PageInfo<MatterItemVO> getMatterItemList(JqGridParam gparam) {
        // A null request yields an empty page instead of an exception.
        if (gparam == null) {
            return new PageInfo<>();
        }
        // A company id of 0 counts as missing, so no query runs without a real company.
        if (gparam.getCid() == null || gparam.getCid() == 0L) {
            return new PageInfo<>();
        }
        QueryMatterParam param = new QueryMatterParam();
        param.setCid(gparam.getCid());
        // The year filter is copied only when it is non-empty, so an empty string from the grid is
        // never sent as a year filter.
        if (gparam.getYears() != null && !gparam.getYears().equals("")) {
            param.setYears(gparam.getYears());
        }
        // Filters and sort order must be on the parameter before paging starts, because the paging
        // set up next applies to the next query only.
        this.search(gparam, param);
        // PageHelper.startPage binds to the next MyBatis query on this thread, so it must sit
        // directly before the mapper call in getMatterItemPageInfo. The enrichment queries that
        // follow run after the paged query and are not paged themselves.
        PageHelper.startPage(gparam.getPage(), gparam.getRows());
        return this.getMatterItemPageInfo(param);
    }

    /**
     * 主要料及产品信息列表搜索(是否为重点监管化学品表格)
     *
     * @param gparam
     * @return
     */
    public PageInfo<MatterItemVO> getMatterItemListIsZjProj(JqGridParam gparam) {
        if (gparam == null) {
            return new PageInfo<>();
        }
        if (gparam.getCid() == null || gparam.getCid() == 0L) {
            return new PageInfo<>();
        }
        QueryMatterParam param = new QueryMatterParam();
        param.setCid(gparam.getCid());
        if (gparam.getYears() != null && !gparam.getYears().equals("")) {
            param.setYears(gparam.getYears());
        }
        // This layout filters on keyword only. Type, state, organization and flag filters in the
        // grid request are ignored.
        this.searchIsZjProj(gparam, param);
        PageHelper.startPage(gparam.getPage(), gparam.getRows());
        // Rows come back as the mapper returned them. Unlike getMatterItemList, no organization
        // names, totals or file names are added.
        return new PageInfo<>(dao.selectMatterItemListIsZjProj(param));
    }

    /**
     * 根据cid查询料及产品信息
     *
     * @param param
     * @return
     */
    @Override
    public List<MatterItemVO> getListByCid(QueryMatterParam param) {
        // A null parameter returns null, not an empty list, so callers have to check for it.
        if (null == param) {
            return null;
        }
        // No paging here: every row that matches the parameter is loaded and then enriched one by
        // one.
        List<MatterItemVO> list = dao.selectMatterItemList(param);
        setOtherInfos(list);
        return list;
    }

    /***
     * 查询是否为重点化学品表格数据
     * @param param
     * @return List
     * */
    @Override
    public List<MatterItemVO> getListByCidIsZjProj(QueryMatterParam param) {
        if (null == param) {
            return null;
        }
        // When years is null the current year is filled in. An empty string is kept as given.
        if (param.getYears() == null) {
            String year = DateUtils.getYear();
            param.setYears(year);
        }
        List<MatterItemVO> list = dao.selectMatterItemListIsZjProj(param);
        setOtherInfos(list);
        return list;
    }

    /***
     * @param list 设置附件列表
     * */
    private void setOtherInfos(List<MatterItemVO> list) {
        // A null list is skipped quietly. An empty list just makes the loop do nothing.
        if (list == null) {
            return;
        }
        // Each row costs several service calls (organization names, usage total, storage total and
        // three file lookups), so the time taken grows with the number of rows, including on paged
        // lists.
        for (MatterItemVO vo : list) {
            setProductOrgs(vo);
            vo.setUsesum(pmcMaterialUseInfoService.getUsageTotal(vo.getId()));
            vo.setMaxstoresum(pmcMaterialStoreInfoService.getMaxStoreTotalByMaterialId(vo.getId()));
            // The stored attachment id value is passed to the file service as it is. If no files
            // come back, safetyfile keeps whatever value the query already set.
            List<SysFileModel> safetyfileList = fileService.getListByIds(vo.getSafetyfileId());
            if (safetyfileList != null && !safetyfileList.isEmpty()) {
                StringBuffer safetyFiles = new StringBuffer();
                for (SysFileModel s : safetyfileList) {
                    safetyFiles.append(s.getFileName()).append(",");
                }
                // Names are joined with a trailing comma, which is then removed, e.g. files
                // "a.pdf" and "b.pdf" give "a.pdf,b.pdf".
                if (safetyFiles.length() > 0) {
                    safetyFiles.deleteCharAt(safetyFiles.lastIndexOf(","));
                }
                vo.setSafetyfile(safetyFiles.toString());
            }
            // Same join as for the safety files, applied to the sectag attachments.
            List<SysFileModel> sectagfileList = fileService.getListByIds(vo.getSectagfileId());
            if (sectagfileList != null && !sectagfileList.isEmpty()) {
                StringBuffer sectagfiles = new StringBuffer();
                for (SysFileModel s : sectagfileList) {
                    sectagfiles.append(s.getFileName()).append(",");
                }
                if (sectagfiles.length() > 0) {
                    sectagfiles.deleteCharAt(sectagfiles.lastIndexOf(","));
                }
                vo.setSectagfile(sectagfiles.toString());
            }
            // Same join again, for the partners attachments.
            List<SysFileModel> partnersfileList = fileService.getListByIds(vo.getPartnersfileId());
            if (partnersfileList != null && !partnersfileList.isEmpty()) {
                StringBuffer partnersfiles = new StringBuffer();
                for (SysFileModel s : partnersfileList) {
                    partnersfiles.append(s.getFileName()).append(",");
                }
                if (partnersfiles.length() > 0) {
                    partnersfiles.deleteCharAt(partnersfiles.lastIndexOf(","));
                }
                vo.setPartnersfile(partnersfiles.toString());
            }

        }
    }

    /**
     * Turns the comma-separated production organization ids into a comma-separated list of their
     * names.
     */
    private void setProductOrgs(MatterItemVO vo) {
        String productOrgIds = vo.getProduceOrgids();
        List<Long> orgIds = StringUtils.parseToLongList(productOrgIds, ",");
        // When the id string cannot be parsed into a list, produceorg is left as it is.
        if (orgIds == null) {
            return;
        }
        String result = "";
        for (Long orgId : orgIds) {
            String orgName = orgService.getOrgNameById(orgId);
            // Ids with no name are skipped, so a deleted organization does not leave an empty slot
            // between commas.
            if (StringUtils.isEmpty(orgName)) {
                continue;
            }
            result += orgName + ",";
        }
        // Removes the trailing comma, e.g. ids "3,7" resolving to X and Y build "X,Y," and store
        // "X,Y". If no id resolves, produceorg is not set.
        if (result.length() > 0) {
            result = result.substring(0, result.length() - 1);
            vo.setProduceorg(result);
        }
    }

    private PageInfo<MatterItemVO> getMatterItemPageInfo(QueryMatterParam param) {
        // The PageInfo is built from the paged mapper result first, so the total and page numbers
        // reflect the query. setOtherInfos then changes the same row objects that the page holds.
        PageInfo<MatterItemVO> pageInfo = new PageInfo<>(dao.selectMatterItemList(param));
        setOtherInfos(pageInfo.getList());
        return pageInfo;
    }

    @Override
    public List<MatterItemVO> getAllMatterItemVO() {
        // Loads all rows with no company filter, ordered by id, and does not add organization
        // names, totals or file names.
        QueryMatterParam param = new QueryMatterParam();
        param.setOrder("id");
        return dao.selectMatterItemList(param);
    }

    @Override
    public PageInfo<MatterItemVO> getProductItemList(JqGridParam gparam) {
        if (gparam == null) {
            return new PageInfo<>();
        }
        if (gparam.getCid() == null || gparam.getCid() == 0L) {
            return new PageInfo<>();
        }
        QueryMatterParam param = new QueryMatterParam();
        param.setCid(gparam.getCid());
        if (gparam.getYears() != null && !gparam.getYears().equals("")) {
            param.setYears(gparam.getYears());
        }
        this.search(gparam, param);
        // searchType 2 is set after search(), which never sets it, so the same query returns the
        // product list instead of the material list.
        param.setSearchType(2);
        PageHelper.startPage(gparam.getPage(), gparam.getRows());
        return this.getMatterItemPageInfo(param);
    }


    /**
     * Copies the grid's search fields into the query parameter and picks the sort order. Field
     * names it does not know are ignored.
     */
    private void search(JqGridParam gparam, QueryMatterParam param) {
        if (gparam.getPostDatas() != null) {
            for (ParamSeachFieldVO sField : gparam.getPostDatas()) {
                if ("keyword".equals(sField.getSearchField())) {
                    // Only an exactly empty keyword is skipped. Whitespace-only text is passed on
                    // as a keyword.
                    if (!"".equals(sField.getSearchValue())) {
                        param.setKeyword(sField.getSearchValue());
                    }

                } else if ("mtype".equals(sField.getSearchField())) {
                    if (StringUtils.isNotEmpty(sField.getSearchValue())) {
                        // Integer.valueOf and Long.valueOf throw NumberFormatException on
                        // non-numeric text. The exception is not caught here and ends the whole
                        // list request.
                        param.setMtype(Integer.valueOf(sField.getSearchValue()));
                    }
                } else if ("mstate".equals(sField.getSearchField())) {
                    if (StringUtils.isNotEmpty(sField.getSearchValue())) {
                        param.setMstate(Integer.valueOf(sField.getSearchValue()));
                    }
                } else if ("useorgid".equals(sField.getSearchField())) {
                    if (StringUtils.isNotEmpty(sField.getSearchValue())) {
                        param.setUseorgid(Long.valueOf(sField.getSearchValue()));
                    }
                } else if ("produceorgid".equals(sField.getSearchField())) {
                    if (StringUtils.isNotEmpty(sField.getSearchValue())) {
                        param.setProduceorgid(Long.valueOf(sField.getSearchValue()));
                    }
                } else if ("isharm".equals(sField.getSearchField())) {
                    if (StringUtils.isNotEmpty(sField.getSearchValue())) {
                        param.setIsharm(Integer.valueOf(sField.getSearchValue()));
                    }
                } else if ("ishazard".equals(sField.getSearchField())) {
                    if (StringUtils.isNotEmpty(sField.getSearchValue())) {
                        param.setIshazard(Integer.valueOf(sField.getSearchValue()));
                    }
                } else if ("selectIds".equals(sField.getSearchField())) {
                    if (StringUtils.isNotEmpty(sField.getSearchValue())) {
                        // The comma-separated ids are passed to setExcldeIds, so rows already
                        // chosen in the grid can be filtered by the mapper query.
                        List<Long> selectIdList = CommonUtil.str2LongList(sField.getSearchValue());
                        param.setExcldeIds(selectIdList);
                    }
                }
            }
        }
        // A client-supplied sort column goes through getSafeOrder. Without one, newest rows come
        // first.
        if (StringUtils.isNotEmpty(gparam.getSidx())) {
            param.setOrder(getSafeOrder(gparam.getSidx(), gparam.getSord(), "createdate desc"));
        } else {
            param.setOrder("createdate desc");
        }
    }

    /**
     * Reduced form of search for the key-chemical list: only keyword is read, and the default
     * order uses the column name create_date.
     */
    private void searchIsZjProj(JqGridParam gparam, QueryMatterParam param) {
        if (gparam.getPostDatas() != null) {
            for (ParamSeachFieldVO sField : gparam.getPostDatas()) {
                if ("keyword".equals(sField.getSearchField())) {
                    if (!"".equals(sField.getSearchValue())) {
                        param.setKeyword(sField.getSearchValue());
                    }

                }
            }
        }
        if (StringUtils.isNotEmpty(gparam.getSidx())) {
            param.setOrder(getSafeOrder(gparam.getSidx(), gparam.getSord(), "create_date desc"));
        } else {
            param.setOrder("create_date desc");
        }
    }

    /**
     * Returns sidx with asc or desc only when the trimmed sidx starts with a letter or underscore
     * and has only letters, digits, underscores and dots. Otherwise the default order is returned
     * whole and sord is ignored. Examples: (" name ", "DESC") gives "name desc", ("a.b", "x")
     * gives "a.b asc", ("1col", "desc") gives the default.
     */
    private String getSafeOrder(String sidx, String sord, String defaultOrder) {
        if (!sidx.trim().matches("[A-Za-z_][A-Za-z0-9_.]*")) {
            return defaultOrder;
        }
        return sidx.trim() + ("desc".equalsIgnoreCase(StringUtils.trim(sord)) ? " desc" : " asc");
    }

    /**
     * 删除(假删除)
     *
     * @param id
     * @param staffId
     */
    @Override
    @Transactional(readOnly = false)
    public void del(Long id, Long staffId) {
        // Soft delete: an entity holding only the id and isValid = false goes to update with the
        // staff id, and the row itself stays in the table.
        PmcCompanyMaterial material = new PmcCompanyMaterial();
        material.setId(id);
        material.setIsValid(Global.FALSE);
        this.update(material, staffId);
    }

    @Override
    @Deprecated
    public ResponseData<List<MaterialImportVo>> importMatter(String ossfile) throws Exception {
        // HSSFWorkbook reads only the binary .xls format, and only the first sheet is parsed. The
        // workbook is closed after parsing returns.
        HSSFWorkbook wb = new HSSFWorkbook(ExcelUtil.getInstance().getOssInputStream(ossfile));
        HSSFSheet sheet = wb.getSheetAt(0);
        ResponseData<List<MaterialImportVo>> data = parsefromExcel(sheet);
        wb.close();
        return data;
    }

    @Override
    public ResponseData<List<MaterialImportVo>> importMatterIsActualizeAndIsSharingSystem(String ossfile) throws Exception {
        HSSFWorkbook wb = new HSSFWorkbook(ExcelUtil.getInstance().getOssInputStream(ossfile));
        HSSFSheet sheet = wb.getSheetAt(0);
        ResponseData<List<MaterialImportVo>> data = parseFromExcelIsActualizeAndIsSharingSystem(sheet);
        wb.close();
        return data;
    }

    /**
     * 导入Excel(是否重点监管化学品表格)
     *
     * @param ossfile
     * @param year
     * @return
     * @throws Exception
     */
    @Override
    public ResponseData<List<MaterialImportVo>> importMatterIsZjProj(String ossfile, String year) throws Exception {
        // The year goes to the parser, which uses the current calendar year when it is null.
        HSSFWorkbook wb = new HSSFWorkbook(ExcelUtil.getInstance().getOssInputStream(ossfile));
        HSSFSheet sheet = wb.getSheetAt(0);
        ResponseData<List<MaterialImportVo>> data = parseFromExcelIsZjProj(sheet, year);
        wb.close();
        return data;
    }

    /**
     * Returns true when none of the first cellCount cells holds non-whitespace text. Cells are
     * switched to STRING type as they are checked so numeric cells can be read as text. The loop
     * stops at the first non-blank cell, so cells after it keep their original type.
     */
    private boolean isALLCellIsEmpty(Row row, int cellCount) {
        boolean isEmty = true;
        for (int i = 0; i < cellCount; i++) {
            Cell cell = row.getCell(i);
            if (cell != null) {
                cell.setCellType(CellType.STRING);
            }
            if (cell != null && cell.getCellType() != CellType.BLANK && !"".equals(cell.getStringCellValue().trim())) {
                isEmty = false;
                break;
            }
        }
        return isEmty;
    }

    /**
     * 判断必填项是否为空
     *
     * @param cell
     * @param errorContentList
     * @param rowIndex
     * @param colIndex
     * @return
     */
    private boolean isRequiredIsEmpty(Cell cell, List<String> errorContentList, int rowIndex, int colIndex) {
        // Required columns for the legacy layout are 0, 1 and 2. A missing or blank cell there
        // adds one message with the row number and the column letter. Blank cells in any other
        // column return false.
        boolean isEmpty = false;
        if (cell == null || cell.getCellType() == CellType.BLANK) {
            if (colIndex == 0) {
                errorContentList.add("行号：" + rowIndex + ", 列号：" + getExcelColName(colIndex) + ", 物料类别为必填项不能为空");
                isEmpty = true;
            } else if (colIndex == 1) {
                errorContentList.add("行号：" + rowIndex + ", 列号：" + getExcelColName(colIndex) + ", 物料名称为必填项不能为空");
                isEmpty = true;
            } else if (colIndex == 2) {
                errorContentList.add("行号：" + rowIndex + ", 列号：" + getExcelColName(colIndex) + ", 是否产生职业病危害因素为必填项不能为空");
                isEmpty = true;
            }
        }
        return isEmpty;
    }

    /**
     * 判断必填项是否为空
     *
     * @param cell
     * @param errorContentList
     * @return
     */
    private boolean isRequiredIsEmptyIsActualizeAndIsSharingSystem(Cell cell, List<String> errorContentList, int rowIndex, int colIndex) {
        // Same check for the eleven-column layout, where columns 0 to 3 are required.
        boolean isEmpty = false;
        if (cell == null || cell.getCellType() == CellType.BLANK) {
            if (colIndex == 0) {
                errorContentList.add("行号：" + rowIndex + ", 列号：" + getExcelColName(colIndex) + ", 物料类别为必填项不能为空");
                isEmpty = true;
            } else if (colIndex == 1) {
                errorContentList.add("行号：" + rowIndex + ", 列号：" + getExcelColName(colIndex) + ", 物料名称为必填项不能为空");
                isEmpty = true;
            } else if (colIndex == 2) {
                errorContentList.add("行号：" + rowIndex + ", 列号：" + getExcelColName(colIndex) + ", 单位为必填项不能为空");
                isEmpty = true;
            } else if (colIndex == 3) {
                errorContentList.add("行号：" + rowIndex + ", 列号：" + getExcelColName(colIndex) + ", 年使用量/年产量为必填项不能为空");
                isEmpty = true;
            }
        }
        return isEmpty;
    }

    /**
     * 判断必填项是否为空(重点化学品表格)
     *
     * @param cell
     * @param errorContentList
     * @param rowIndex
     * @param colIndex
     * @return
     */
    private boolean isRequiredIsEmptyIsZjProj(Cell cell, List<String> errorContentList, int rowIndex, int colIndex) {
        // Same check for the key-chemical layout, whose four required columns come in a different
        // order, with the name first.
        boolean isEmpty = false;
        if (cell == null || cell.getCellType() == CellType.BLANK) {
            if (colIndex == 0) {
                errorContentList.add("行号：" + rowIndex + ", 列号：" + getExcelColName(colIndex) + ", 物料名称为必填项不能为空");
                isEmpty = true;
            } else if (colIndex == 1) {
                errorContentList.add("行号：" + rowIndex + ", 列号：" + getExcelColName(colIndex) + ", 物料用途为必填项不能为空");
                isEmpty = true;
            } else if (colIndex == 2) {
                errorContentList.add("行号：" + rowIndex + ", 列号：" + getExcelColName(colIndex) + ", 产量/用量为必填项不能为空");
                isEmpty = true;
            } else if (colIndex == 3) {
                errorContentList.add("行号：" + rowIndex + ", 列号：" + getExcelColName(colIndex) + ", 计量单位为必填项不能为空");
                isEmpty = true;
            }
        }
        return isEmpty;
    }


    @Deprecated
    private ResponseData<List<MaterialImportVo>> parsefromExcel(HSSFSheet sheet) {
        int rowIndex = 0;
        ResponseData<List<MaterialImportVo>> data = new ResponseData<>(); //返回数据
        List<MaterialImportVo> list = new ArrayList<MaterialImportVo>(); //返回数据list
        Boolean hasError = false; //错误标识
        List<String> errorContentList = new ArrayList<String>(); //返回错误信息
        // The harm name-to-id map is fetched once before the loop and used for each harm name in
        // column 3.
        Map<String, String> harmMap = occupationalRiskFactorsService.getAllNameAndIdMap();
        //遍历
        Iterator<Row> iter = sheet.rowIterator();
        while (iter.hasNext()) {
            Row row = iter.next();
            rowIndex++;
            // Row 1 is the header. rowIndex counts rows returned by POI's iterator, so it equals
            // the sheet row number only when no row is physically missing.
            if (rowIndex == 1) {
                continue;
            }
            MaterialImportVo improtVo = new MaterialImportVo();
            PmcCompanyMaterial material = new PmcCompanyMaterial();
            PmcMaterialUseInfo pmcUseInfo = new PmcMaterialUseInfo();
            PmcMaterialStoreInfo pmcStoreInfo = new PmcMaterialStoreInfo();
            PmcMaterialProduceInfo pmcProduceInfo = new PmcMaterialProduceInfo();
            int cellCount = 7;
            int colIndex = 0;
            // The first row whose first seven cells are all blank ends the import, and any rows
            // below it are ignored.
            boolean rowIsEmpty = isALLCellIsEmpty(row, cellCount);
            if (rowIsEmpty) {
                break;
            }
            for (int i = 0; i < cellCount; i++) {
                Cell cell = row.getCell(i);
                // A blank required cell records its message and skips only that column, so a
                // single pass reports every problem in the row.
                if (isRequiredIsEmpty(cell, errorContentList, rowIndex, i)) {
                    hasError = true;
                    continue;
                }
                // A missing optional cell leaves its field null.
                if (cell == null) {
                    continue;
                }
                switch (i) {
                    case 0: {
                        String materialType = null;
                        try {
                            String type = cell.getStringCellValue().trim();
                            // The two material labels are looked up in MaterialTypeEnum and any
                            // other text in ProductTypeEnum. Objects.toString(..., null) keeps an
                            // unknown label as null instead of the text "null", which lets the
                            // next check catch it.
                            if (type.equals("原料") || type.equals("辅料")) {
                                materialType = Objects.toString(MaterialTypeEnum.getValue(type), null);
                            } else {
                                materialType = Objects.toString(ProductTypeEnum.getValue(type), null);
                            }
                            if (materialType == null || "".equals(materialType)) {
                                errorContentList.add("行号：" + rowIndex + ", 列号：" + getExcelColName(i) + ", 物料类别不存在");
                                hasError = true;
                                break;
                            }
                        } catch (Exception e) {
                            errorContentList.add("行号：" + rowIndex + ", 列号：" + getExcelColName(i) + ", 物料类别格式不对");
                            hasError = true;
                            break;
                        }
                        material.setMaterialType(materialType);
                        break;
                    }
                    case 1:
                        if (!getMaterialName(cell, errorContentList, rowIndex, i, material)) {
                            hasError = true;
                        }
                        break;
                    case 2:
                        try {
                            String isHarm = cell.getStringCellValue().trim();
                            // Only the exact texts 是 and 否 set isHarm. Other text leaves it null
                            // with no message.
                            if ("是".equals(isHarm)) {
                                material.setIsHarm(Global.TRUE);
                            } else if ("否".equals(isHarm)) {
                                material.setIsHarm(Global.FALSE);
                            }
                        } catch (Exception e) {
                            errorContentList.add("行号：" + rowIndex + ", 列号：" + getExcelColName(i) + ", 是否产生职业病危害因素格式不对");
                            hasError = true;
                            break;
                        }
                        break;
                    case 3: {
                        String harmNames = null;
                        StringBuffer sb = new StringBuffer();
                        try {
                            if (cell != null && cell.getCellType() != CellType.BLANK) {
                                harmNames = cell.getStringCellValue().trim();
                                // Harm names are split on the full-width semicolon "；", and each
                                // name must be a key of harmMap. Matched ids are stored joined
                                // with trailing commas, e.g. two names with ids 11 and 12 give
                                // "11,12,". Each unknown name adds its own message.
                                String[] harmNamesArr = StringUtils.splitByWholeSeparator(harmNames, "；");
                                if (ArrayUtils.isNotEmpty(harmNamesArr)) {
                                    for (String harmsNametr : harmNamesArr) {
                                        if (!harmMap.containsKey(harmsNametr)) {
                                            errorContentList.add("行号：" + rowIndex + ", 列号：" + getExcelColName(i) + "," + harmsNametr + "危害因素不存在");
                                            hasError = true;
                                        } else {
                                            sb.append(harmMap.get(harmsNametr) + ",");
                                            harmNames = sb.toString();
                                        }

                                    }

                                }
                            }
                        } catch (Exception e) {
                            errorContentList.add("行号：" + rowIndex + ", 列号：" + getExcelColName(i) + ", 危害因素格式不对");
                            hasError = true;
                            break;
                        }
                        material.setHarmNames(harmNames);
                        break;
                    }
                    case 4: {
                        if (cell != null && cell.getCellType() != CellType.BLANK) {
                            try {
                                String unit = cell.getStringCellValue().trim();
                                // Half-width parentheses are changed to full-width ones before the
                                // enum lookup, so a unit typed with ( and ) still matches. The
                                // code is stored as a byte on the material and as a long on the
                                // storage record.
                                unit = unit.replace("(", "（").replace(")", "）");
                                Integer unitInt = UnitOfMeasurementEnum.getValue(unit);
                                if (unitInt == null) {
                                    errorContentList.add("行号：" + rowIndex + ", 列号：" + getExcelColName(i) + ", 单位不存在");
                                    hasError = true;
                                    break;
                                } else {
                                    material.setMaterialUnit(unitInt.byteValue());
                                    pmcStoreInfo.setMaterialUnit(unitInt.longValue());
                                }
                            } catch (Exception e) {
                                errorContentList.add("行号：" + rowIndex + ", 列号：" + getExcelColName(i) + ", 单位格式不对");
                                hasError = true;
                                break;
                            }
                        } else {
                            material.setMaterialUnit(null);
                            pmcStoreInfo.setMaterialUnit(null);
                        }
                        break;
                    }
                    case 5: {
                        String specification = null;
                        try {
                            if (cell != null && cell.getCellType() != CellType.BLANK) {
                                // cell.toString() returns text for any cell type, so a numeric
                                // specification arrives as its double text, such as "12.0".
                                specification = cell.toString();
                            }
                        } catch (Exception e) {
                            errorContentList.add("行号：" + rowIndex + ", 列号：" + getExcelColName(i) + ",规格/型号格式不对");
                            hasError = true;
                            break;
                        }
                        material.setSpecification(specification);
                        break;
                    }
                    case 6: {
                        Byte materialState = null;
                        try {
                            if (cell != null && cell.getCellType() != CellType.BLANK) {
                                String state = cell.getStringCellValue().trim();
                                if (state == null || state == "") {
                                    materialState = null;
                                } else {
                                    // Any exception from the state lookup, including an unboxing
                                    // failure when the enum gives nothing back, ends in the catch
                                    // below and is reported as a format error.
                                    materialState = ShapeStateEnum.getValue(state).byteValue();
                                }
                            }
                        } catch (Exception e) {
                            errorContentList.add("行号：" + rowIndex + ", 列号：" + getExcelColName(i) + ", 物质状态格式不对");
                            hasError = true;
                            break;
                        }
                        material.setMaterialState(materialState);
                        break;
                    }
                    default:
                        break;
                }
                colIndex++;
            }
            //有错误不下一步  
            if (!hasError) {
                improtVo.setPmcMaterial(material);
                // Column 0 is required, so without errors the type is set. Types "1" and "2" are
                // counted as materials by getMatterNumByCid. Other types get a production record,
                // which stays empty in this layout because it has no amount column.
                if (!material.getMaterialType().equals("1") && !material.getMaterialType().equals("2")) {
                    improtVo.setPmcProduceInfo(pmcProduceInfo);
                }
                list.add(improtVo);
            }
        }//遍历完毕  

        // Any error gives a warning whose content is all messages joined with <br/>, and no rows.
        // Rows are returned only when the whole sheet parsed cleanly.
        if (hasError) {
            data.setState(ResponseStateEnum.warning);
            StringBuffer errorBuffer = new StringBuffer();
            for (String errorStr : errorContentList) {
                errorBuffer.append(errorStr).append("<br/>");
            }
            data.setContent(errorBuffer.toString());
        } else {
            data.setResult(list);
            data.setState(ResponseStateEnum.success);
        }
        return data;
    }

    /**
     * 解析Excel的行列内容
     */
    private ResponseData<List<MaterialImportVo>> parseFromExcelIsActualizeAndIsSharingSystem(HSSFSheet sheet) {
        ResponseData<List<MaterialImportVo>> data = new ResponseData<>(); //返回数据
        int rowIndex = 0;
        List<MaterialImportVo> list = new ArrayList<MaterialImportVo>(); //返回数据list
        Boolean hasError = false; //错误标识
        List<String> errorContentList = new ArrayList<String>(); //返回错误信息

        //遍历
        Iterator<Row> iter = sheet.rowIterator();
        while (iter.hasNext()) {
            Row row = iter.next();
            rowIndex++;
            if (rowIndex == 1) {
                continue;
            }
            MaterialImportVo improtVo = new MaterialImportVo();
            PmcCompanyMaterial material = new PmcCompanyMaterial();
            PmcMaterialUseInfo pmcUseInfo = new PmcMaterialUseInfo();
            PmcMaterialStoreInfo pmcStoreInfo = new PmcMaterialStoreInfo();
            PmcMaterialProduceInfo pmcProduceInfo = new PmcMaterialProduceInfo();
            int cellCount = 11;
            boolean rowIsEmpty = isALLCellIsEmpty(row, cellCount);
            if (rowIsEmpty) {
                break;
            }
            for (int i = 0; i < cellCount; i++) {
                Cell cell = row.getCell(i);
                if (isRequiredIsEmptyIsActualizeAndIsSharingSystem(cell, errorContentList, rowIndex, i)) {
                    hasError = true;
                    continue;
                }
                if (cell == null) {
                    continue;
                }
                switch (i) {
                    case 0:
                        // Type, name and unit parsing go to shared helpers that add their own
                        // messages and return false on failure.
                        if (!getMaterialTypeInfo(cell, errorContentList, rowIndex, i, material)) {
                            hasError = true;
                        }
                        break;
                    case 1:
                        if (!getMaterialName(cell, errorContentList, rowIndex, i, material)) {
                            hasError = true;
                        }
                        break;
                    case 2:
                        if (!getMaterialUnit(cell, errorContentList, rowIndex, i, material, pmcStoreInfo)) {
                            hasError = true;
                        }
                        break;
                    case 3: {
                        BigDecimal usageYear;
                        try {
                            // The yearly amount is parsed with BigDecimal from the cell text, e.g.
                            // "12.0" gives 12.0. The same value goes into the material, the use
                            // record and the production record, and only one of those records is
                            // attached later.
                            String year = cell.toString();
                            usageYear = new BigDecimal(year);
                        } catch (Exception e) {
                            errorContentList.add("行号：" + rowIndex + ", 列号：" + getExcelColName(i) + ", 年使用量/年产量格式不对");
                            hasError = true;
                            break;
                        }
                        material.setMaterialUseAmount(usageYear);
                        pmcUseInfo.setUsageYear(usageYear);
                        pmcProduceInfo.setProduceCount(usageYear);
                        break;
                    }
                    case 4: {
                        String specification;
                        try {
                            specification = cell.toString();
                        } catch (Exception e) {
                            errorContentList.add("行号：" + rowIndex + ", 列号：" + getExcelColName(i) + ",规格/型号格式不对");
                            hasError = true;
                            break;
                        }
                        material.setSpecification(specification);
                        break;
                    }
                    case 5: {
                        BigDecimal maxStore;
                        try {
                            // An empty storage cell leaves maxStore null, and importAdd then skips
                            // the storage record for that row.
                            if (StringUtils.isEmpty(cell.toString())) {
                                break;
                            }
                            maxStore = new BigDecimal(cell.toString());
                        } catch (Exception e) {
                            errorContentList.add("行号：" + rowIndex + ", 列号：" + getExcelColName(i) + ", 最大储量不对");
                            hasError = true;
                            break;
                        }
                        material.setMaterialStoreAmount(maxStore);
                        pmcStoreInfo.setMaxStore(maxStore);
                        break;
                    }
                    case 6: {
                        String materialNick;
                        try {
                            materialNick = cell.toString();
                        } catch (Exception e) {
                            errorContentList.add("行号：" + rowIndex + ", 列号：" + getExcelColName(i) + ", 别名格式不对");
                            hasError = true;
                            break;
                        }
                        material.setMaterialNick(materialNick);
                        break;
                    }
                    case 7: {
                        String casNo;
                        try {
                            casNo = cell.toString();
                        } catch (Exception e) {
                            errorContentList.add("行号：" + rowIndex + ", 列号：" + getExcelColName(i) + ", 化学文摘号格式不对");
                            hasError = true;
                            break;
                        }
                        material.setCasNo(casNo);
                        break;
                    }
                    case 8: {
                        Byte materialState;
                        try {
                            String state = cell.getStringCellValue().trim();
                            if (state == null || state == "") {
                                materialState = null;
                            } else {
                                materialState = ShapeStateEnum.getValue(state).byteValue();
                            }
                        } catch (Exception e) {
                            errorContentList.add("行号：" + rowIndex + ", 列号：" + getExcelColName(i) + ", 物质状态格式不对");
                            hasError = true;
                            break;
                        }
                        material.setMaterialState(materialState);
                        break;
                    }
                    case 9:
                        try {
                            // Only the exact texts 是 and 否 set isHazard. Other text leaves it null
                            // with no message.
                            String isHazard = cell.getStringCellValue().trim();
                            if ("是".equals(isHazard)) {
                                material.setIsHazard(Global.TRUE);
                            } else if ("否".equals(isHazard)) {
                                material.setIsHazard(Global.FALSE);
                            }
                        } catch (Exception e) {
                            errorContentList.add("行号：" + rowIndex + ", 列号：" + getExcelColName(i) + ", 是否危险化学品格式不对");
                            hasError = true;
                            break;
                        }
                        break;
                    case 10:
                        try {
                            String isHarm = cell.getStringCellValue().trim();
                            if ("是".equals(isHarm)) {
                                material.setIsHarm(Global.TRUE);
                            } else if ("否".equals(isHarm)) {
                                material.setIsHarm(Global.FALSE);
                            }
                        } catch (Exception e) {
                            errorContentList.add("行号：" + rowIndex + ", 列号：" + getExcelColName(i) + ", 是否产生职业病危害因素格式不对");
                            hasError = true;
                            break;
                        }
                        break;
                    default:
                        break;
                }
            }

            //有错误不下一步
            if (!hasError) {
                // The storage record is attached to every good row. Types "1" and "2" get the use
                // record, and all other types get the production record. This decides which detail
                // importAdd saves.
                improtVo.setPmcMaterial(material);
                improtVo.setPmcStoreInfo(pmcStoreInfo);
                if (!material.getMaterialType().equals("1") && !material.getMaterialType().equals("2")) {
                    improtVo.setPmcProduceInfo(pmcProduceInfo);
                } else {
                    improtVo.setPmcUseInfo(pmcUseInfo);
                }
                list.add(improtVo);
            }
        }//遍历完毕

        if (hasError) {
            data.setState(ResponseStateEnum.warning);
            StringBuffer errorBuffer = new StringBuffer();
            for (String errorStr : errorContentList) {
                errorBuffer.append(errorStr).append("<br/>");
            }
            data.setContent(errorBuffer.toString());
        } else {
            data.setResult(list);
            data.setState(ResponseStateEnum.success);
        }
        return data;
    }

    /**
     * 解析Excel的行列内容(重点化学品表格)
     *
     * @param sheet
     * @param year
     * @return
     */
    private ResponseData<List<MaterialImportVo>> parseFromExcelIsZjProj(HSSFSheet sheet, String year) {
        // Key-chemical parser: four columns (name, type, amount and unit), all required. Each row
        // is stamped with the data year.
        ResponseData<List<MaterialImportVo>> data = new ResponseData<>();
        int rowIndex = 0;
        List<MaterialImportVo> list = new ArrayList<>();
        Boolean hasError = false;
        List<String> errorContentList = new ArrayList<>();
        //遍历数据
        Iterator<Row> iter = sheet.rowIterator();
        while (iter.hasNext()) {
            Row row = iter.next();
            rowIndex++;
            if (rowIndex == 1) {
                continue;
            }
            MaterialImportVo improtVo = new MaterialImportVo();
            PmcCompanyMaterial material = new PmcCompanyMaterial();
            // A null year becomes the current calendar year on the first data row and is reused
            // after that. Non-numeric year text makes Integer.valueOf throw, which is not reported
            // as a cell error.
            if (year == null) {
                year = String.valueOf(LocalDate.now().getYear());
            }
            material.setDataYear(Integer.valueOf(year));
            int cellCount = 4;
            boolean rowIsEmpty = isALLCellIsEmpty(row, cellCount);
            if (rowIsEmpty) {
                break;
            }
            for (int i = 0; i < cellCount; i++) {
                Cell cell = row.getCell(i);
                if (isRequiredIsEmptyIsZjProj(cell, errorContentList, rowIndex, i)) {
                    hasError = true;
                    continue;
                }
                if (cell == null) {
                    continue;
                }
                switch (i) {
                    case 0:
                        if (!getMaterialName(cell, errorContentList, rowIndex, i, material)) {
                            hasError = true;
                        }
                        break;
                    case 1: {
                        String materialType = null;
                        try {
                            String type = cell.getStringCellValue().trim();
                            // Only the three labels shown are accepted. Any other text leaves
                            // materialType null and is reported as an unknown type.
                            if (type.equals("原料") || type.equals("辅料") || type.equals("产品")) {
                                materialType = String.valueOf(MaterialTypeIsZjProjEnum.getValue(type));
                            }
                            if (materialType == null || "".equals(materialType)) {
                                errorContentList.add("行号：" + rowIndex + ", 列号：" + getExcelColName(i) + ", 物料类别不存在");
                                hasError = true;
                                break;
                            }
                        } catch (Exception e) {
                            errorContentList.add("行号：" + rowIndex + ", 列号：" + getExcelColName(i) + ", 物料类别格式不对");
                            hasError = true;
                            break;
                        }
                        material.setMaterialType(materialType);
                        break;
                    }
                    case 2: {
                        BigDecimal consumptionOrOutput;
                        try {
                            String yearNum = cell.toString();
                            // The amount is parsed from the cell text with BigDecimal and stored
                            // as consumptionOrOutput. Text that is not a number is reported as a
                            // format error.
                            consumptionOrOutput = new BigDecimal(yearNum);
                        } catch (Exception e) {
                            errorContentList.add("行号：" + rowIndex + ", 列号：" + getExcelColName(i) + ", 年使用量/年产量格式不对");
                            hasError = true;
                            break;
                        }
                        material.setConsumptionOrOutput(consumptionOrOutput);
                        break;
                    }
                    case 3: {
                        if (cell != null && cell.getCellType() != CellType.BLANK) {
                            try {
                                String unit = cell.getStringCellValue().trim();
                                // The unit gets the same parenthesis change as the other layouts,
                                // but it is stored only on the material because this layout has no
                                // storage record.
                                unit = unit.replace("(", "（").replace(")", "）");
                                Integer unitInt = UnitOfMeasurementEnum.getValue(unit);
                                if (unitInt == null) {
                                    errorContentList.add("行号：" + rowIndex + ", 列号：" + getExcelColName(i) + ", 单位不存在");
                                    hasError = true;
                                    break;
                                }
                                material.setMaterialUnit(unitInt.byteValue());
                            } catch (Exception e) {
                                break;
                            }
                        } else {
                            material.setMaterialUnit(null);
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
            // Good rows carry only the material with its data year. No storage, use or production
            // record is attached in this layout.
            if (!hasError) {
                improtVo.setPmcMaterial(material);
                list.add(improtVo);
            }
        }
        if (hasError) {
            data.setState(ResponseStateEnum.warning);
            StringBuffer errorBuffer = new StringBuffer();
            for (String errorStr : errorContentList) {
                errorBuffer.append(errorStr).append("<br/>");
            }
            data.setContent(errorBuffer.toString());
        } else {
            data.setResult(list);
            data.setState(ResponseStateEnum.success);
        }
        return data;
    }

    /**
     * 获取物料类型
     *
     * @param cell
     * @param errorContentList
     * @param rowIndex
     * @param celIndex
     * @param material
     * @return 解析成功返回true，有错误返回false
     */
    private boolean getMaterialTypeInfo(Cell cell, List<String> errorContentList, int rowIndex, int celIndex, PmcCompanyMaterial material) {
        // Same label rules as the legacy type column, but an unknown label is reported with the
        // format message instead of a not-found message. Returns true and sets the type only on
        // success.
        String materialType = null;
        try {
            String type = cell.getStringCellValue().trim();
            if (type.equals("原料") || type.equals("辅料")) {
                materialType = Objects.toString(MaterialTypeEnum.getValue(type), null);
            } else {
                materialType = Objects.toString(ProductTypeEnum.getValue(type), null);
            }
            if (materialType == null || "".equals(materialType)) {
                errorContentList.add("行号：" + rowIndex + ", 列号：" + getExcelColName(celIndex) + ", 物料类别格式不对");
                return false;
            }
        } catch (Exception e) {
            errorContentList.add("行号：" + rowIndex + ", 列号：" + getExcelColName(celIndex) + ", 物料类别格式不对");
            return false;
        }
        material.setMaterialType(materialType);
        return true;
    }

    /**
     * 获取物料名称
     *
     * @param cell
     * @param errorContentList
     * @param rowIndex
     * @param celIndex
     * @param material
     * @return 解析成功返回true，有错误返回false
     */
    private boolean getMaterialName(Cell cell, List<String> errorContentList, int rowIndex, int celIndex, PmcCompanyMaterial material) {
        // Numeric names read by POI can come out in exponent form. Those are rewritten in plain
        // digits, e.g. "1.5E3" becomes "1500". Other text is stored unchanged.
        String name;
        try {
            name = cell.toString();
            Boolean isScientific = getScientific(name);
            if (isScientific) {
                BigDecimal db = new BigDecimal(name);
                name = db.toPlainString();
            }
        } catch (Exception e) {
            errorContentList.add("行号：" + rowIndex + ", 列号：" + getExcelColName(celIndex) + ", 物料名称不能为空");
            return false;
        }
        material.setMaterialName(name);
        return true;
    }

    /**
     * 获取单位
     *
     * @param cell
     * @param errorContentList
     * @param rowIndex
     * @param celIndex
     * @param material
     * @param pmcStoreInfo
     * @return 解析成功返回true，有错误返回false
     */
    private boolean getMaterialUnit(Cell cell, List<String> errorContentList, int rowIndex, int celIndex, PmcCompanyMaterial material, PmcMaterialStoreInfo pmcStoreInfo) {
        // Normalizes parentheses, maps the unit through UnitOfMeasurementEnum and writes the code
        // to both the material and the storage record. An unknown unit or a read failure adds one
        // message and returns false.
        try {
            String unit = cell.getStringCellValue().trim();
            unit = unit.replace("(", "（").replace(")", "）");
            Integer unitInt = UnitOfMeasurementEnum.getValue(unit);
            if (unitInt == null) {
                errorContentList.add("行号：" + rowIndex + ", 列号：" + getExcelColName(celIndex) + ", 单位不存在");
                return false;
            } else {
                material.setMaterialUnit(unitInt.byteValue());
                pmcStoreInfo.setMaterialUnit(unitInt.longValue());
            }
        } catch (Exception e) {
            errorContentList.add("行号：" + rowIndex + ", 列号：" + getExcelColName(celIndex) + ", 单位格式不对");
            return false;
        }
        return true;
    }

    /**
     * Splits harmData on spliter but keeps separators inside parentheses. For example, "A(B、C)、D"
     * with spliter "、" gives the set {"A(B、C)", "D"}. Duplicates collapse, and input with no parts
     * gives an empty set.
     */
    public static Set<String> splitHarm(String harmData, String spliter) {
        // Matches a 、 that is followed by a ")" with no other parenthesis in between, which means
        // it sits inside parentheses. Those are hidden behind replaceStr before splitting.
        String regex = "、(?=[^()]*\\))";
        String replaceStr = "______";
        String temp = harmData.replaceAll(regex, replaceStr);
        String[] harmStrArr = StringUtils.split(temp, spliter);
        if (ArrayUtils.isNotEmpty(harmStrArr)) {
            Set<String> harmSet = new HashSet<>();
            for (String harmStr : harmStrArr) {
                // Puts the hidden separators back inside each part, written as spliter.
                harmStr = harmStr.replaceAll(replaceStr, spliter);
                harmSet.add(harmStr);
            }
            return harmSet;
        }
        return Collections.emptySet();
    }


    /**
     * Turns a 0-based column index into a sheet column name for the error messages, e.g. 2 gives
     * "C" and 27 gives "AB" (index 28, a = 1, b = 2).
     */
    private String getExcelColName(int index) {
        index++;
        if (index <= 26) {
            return String.valueOf((char) (65 + index - 1));
        } else {
            int a = index / 26;
            int b = index % 26;
            return String.valueOf((char) (65 + a - 1)) + String.valueOf((char) (65 + b - 1));
        }
    }

    private Date getExcelDate(int days) {
        Calendar c3 = Calendar.getInstance();
        c3.set(1900, 0, -1);
        c3.add(Calendar.DATE, days);
        return c3.getTime();
    }

    /**
     * Reports whether the text looks like a number in exponent form, such as "1.23E+5".
     * getMaterialName uses it to decide whether to rewrite the name in plain digits.
     */
    private boolean getScientific(String input) {
        String regx = "[+-]?[0-9]+.[0-9]+[Ee][+-]?\\d+";
        Pattern pattern = Pattern.compile(regx);
        return pattern.matcher(input).matches();
    }

    /**
     * Saves rows produced by one of the parsers. Each row becomes a new material, and its storage,
     * use or production record is linked to the new material's id.
     */
    @Transactional(readOnly = false)
    public ResponseData<List<MaterialImportVo>> importAdd(List<MaterialImportVo> list, Long cid, Long loginStaffId) {
        ResponseData<List<MaterialImportVo>> data = new ResponseData<>(ResponseStateEnum.success);
        // An empty list saves nothing and returns fail with a message.
        if (list.size() > 0) {
            for (MaterialImportVo vo : list) {
                PmcCompanyMaterial matetial = vo.getPmcMaterial();
                // 清空主键id
                matetial.setId(null);
                // The id is cleared first so the material is added as a new row. add returns the
                // saved entity, whose id then links the detail records.
                matetial = this.add(matetial, loginStaffId, cid);
                // Detail records are saved only when isSharingSystem or isActualize equals the
                // string "true". Otherwise only the material rows are written.
                if (Objects.equals("true", isSharingSystem) || Objects.equals("true", isActualize)) {
                    Long matterId = matetial.getId();
                    PmcMaterialStoreInfo storeInfo = vo.getPmcStoreInfo();
                    // A storage record is saved only when the sheet gave a maximum storage amount,
                    // so a blank storage cell creates no storage row.
                    if (storeInfo != null && storeInfo.getMaxStore() != null) {
                        // 清空主键id
                        storeInfo.setId(null);
                        storeInfo.setCompanyMaterialId(matterId);
                        storeInfo.setUseAreaId(0L);
                        pmcMaterialStoreInfoService.add(storeInfo, loginStaffId, cid);
                    }
                    // When both records are present the use record is saved. The parsers attach
                    // only one of the two to a row.
                    if (vo.getPmcUseInfo() != null) {
                        PmcMaterialUseInfo useInfo = vo.getPmcUseInfo();
                        // 清空主键id
                        useInfo.setId(null);
                        useInfo.setCompanyMaterialId(matterId);
                        // Organization, area, supplier and production company ids are set to 0
                        // because the sheet has no columns for them.
                        useInfo.setUseorgId(0L);
                        useInfo.setUseAreaId(0L);
                        useInfo.setTpSupplierCompanyId(0L);
                        useInfo.setTpProductionCompanyId(0L);
                        pmcMaterialUseInfoService.add(useInfo, loginStaffId, cid);
                    } else if (vo.getPmcProduceInfo() != null) {
                        PmcMaterialProduceInfo produceInfo = vo.getPmcProduceInfo();
                        // 清空主键id
                        produceInfo.setId(null);
                        produceInfo.setCompanyMaterialId(matterId);
                        produceInfo.setProduceAreaId(0L);
                        produceInfo.setProduceOrgid(0L);
                        pmcMaterialProduceInfoService.add(produceInfo, loginStaffId, cid);
                    }
                }
            }
            data.setResult(list);
        } else {
            data.setContent("导入数据为空");
            data.setState(ResponseStateEnum.fail);
        }

        return data;
    }

    /***
     * 获取所有主要物料数量
     ***/
    @Override
    public Integer getMatterNumByCid(Long cid) {
        // Counts valid rows of types 1 and 2, the material group. getProductNumByCid counts types
        // 3 to 5 the same way.
        Example example = new Example(PmcCompanyMaterial.class);
        example.createCriteria().andEqualTo("cid", cid).andEqualTo("isValid", Global.TRUE)
                .andCondition("material_type in (1,2)");
        return dao.selectCountByExample(example);
    }

    /***
     * 获取所有主要产品数量
     **/
    @Override
    public Integer getProductNumByCid(Long cid) {
        Example example = new Example(PmcCompanyMaterial.class);
        example.createCriteria().andEqualTo("cid", cid).andEqualTo("isValid", Global.TRUE)
                .andCondition("material_type in (3,4,5)");
        return dao.selectCountByExample(example);
    }

    /***
     * 通过cid假删除数据，及删除所有的主要物料化学品信息
     ***/
    @Transactional(readOnly = false)
    public void deleteMaterialByCid(Long cid, Long staffid) {
        // No isValid condition, so rows that are already invalid are updated too and get new
        // update info. The selective update writes only the non-null fields of info.
        PmcCompanyMaterial info = new PmcCompanyMaterial();
        info.setIsValid(false);
        super.setUpdateInfo(info, staffid);
        Example example = new Example(PmcCompanyMaterial.class);
        example.createCriteria().andEqualTo("cid", cid);
        dao.updateByExampleSelective(info, example);
    }

    /**
     * 通过cid假删除数据，及删除主要物料化学品信息
     **/
    @Transactional(readOnly = false)
    public void deleteMaterial(Long cid,Long staffid,String type) {
        // The type value "isMaterial" limits the update to types 1 and 2 and "isProduct" to types
        // 3 to 5. Any other value marks every valid row of the company invalid.
        PmcCompanyMaterial info = new PmcCompanyMaterial();
        info.setIsValid(false);
        super.setUpdateInfo(info, staffid);
        Example example = new Example(PmcCompanyMaterial.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo("cid", cid).andEqualTo("isValid", Global.TRUE);
        if (Objects.equals("isMaterial", type)) {
            criteria.andCondition("material_type in (1,2)");
        } else if (Objects.equals("isProduct", type)) {
            criteria.andCondition("material_type in (3,4,5)");
        }
        dao.updateByExampleSelective(info, example);
    }

    /**
     * 根据 cid 和 dataYear 删除
     * @param cid 企业id
     * @param year 数据录入年份
     * @param staffId 操作者
     * */
    @Transactional(readOnly = false)
    public void deleteMaterialByYear(Long cid, String year, Long staffId) {
        // The delete for one company and year runs entirely in the mapper statement.
        dao.deleteMaterialByYear(cid, year, staffId);
    }

    /***
     * 通过cid假删除数据，及删除所有的主要产品化学品信息
     **/
    @Transactional(readOnly = false)
    public void deleteProduct(Long cid, Long staffid) {
        // Soft-deletes only the valid product rows (types 3 to 5) of the company.
        PmcCompanyMaterial info = new PmcCompanyMaterial();
        info.setIsValid(false);
        super.setUpdateInfo(info, staffid);
        Example example = new Example(PmcCompanyMaterial.class);
        example.createCriteria().andEqualTo("cid", cid).andEqualTo("isValid", Global.TRUE)
                .andCondition("material_type in (3,4,5)");
        dao.updateByExampleSelective(info, example);
    }

    @Override
    public Integer getNumByCid(Long cid) {
        Example example = new Example(PmcCompanyMaterial.class);
        // Counts every valid row of the company, whatever its type.
        example.createCriteria().andEqualTo("cid", cid).andEqualTo("isValid", Global.TRUE);
        return dao.selectCountByExample(example);
    }


    @Override
    public List<MatterItemVO> getMatterList(Long cid) {
        QueryMatterParam param = new QueryMatterParam();
        param.setCid(cid);
        param.setOrder("createdate desc");
        // Only rows flagged as harmful are returned, each with its use records attached, which
        // costs one service call per row.
        param.setIsharm(1);
        List<MatterItemVO> list = dao.selectMatterItemList(param);
        for (MatterItemVO vo : list) {
            List<PmcMaterialUseInfo> useList = pmcMaterialUseInfoService.getUseInfoList(cid, vo.getId());
            vo.setUseList(useList);
        }
        return list;
    }

    @Override
    public List<MatterItemVO> getProductList(Long cid, Integer type) {
        QueryMatterParam param = new QueryMatterParam();
        param.setCid(cid);
        param.setSearchType(2);
        param.setIsharm(1);
        // Type 1 loads intermediate products and attaches their use records. Type 2 passes the
        // fixed mtypes filter instead, and any other value applies no type filter. Every variant
        // keeps only harmful product rows.
        if (type == 1) {
            param.setMtype(ProductTypeEnum.intermediateProducts.getValue());
        } else if (type == 2) {
            param.setMtypes("666");
        }
        param.setOrder("createdate desc");
        List<MatterItemVO> list = dao.selectMatterItemList(param);

        if (type == 1) {
            for (MatterItemVO vo : list) {
                List<PmcMaterialUseInfo> useList = pmcMaterialUseInfoService.getUseInfoList(cid, vo.getId());
                vo.setUseList(useList);
            }
        }

        return list;
    }

    /**
     * 保存企业使用的物料信息
     *
     * @param material
     * @param loginStaffId
     * @param cid
     * @return
     */
    @Override
    @Transactional(readOnly = false)
    public PmcCompanyMaterial saveCompanyMaterialInfo(PmcCompanyMaterial material, Long loginStaffId, Long cid) {
        // A null material, staff id or company id throws a parameter error. A material that
        // already has an id is returned unchanged, with no update.
        if (material != null && loginStaffId != null && cid != null) {
            if (material.getId() == null) {
                // A new material also gets an empty EHS record linked to it. If add returns null,
                // an empty entity is returned and no EHS record is created.
                material = this.add(material, loginStaffId, cid);
                if (material != null) {
                    PmcMaterialEhs ehs = new PmcMaterialEhs();
                    ehs.setCid(cid);
                    ehs.setCompanyMaterialId(material.getId());
                    pmcMaterialEhsService.add(ehs, loginStaffId, cid);
                } else {
                    return new PmcCompanyMaterial();
                }

            }
            return material;
        }
        throw new HealthException(ErrorEnum.PARAMETER_ERROR);
    }

    /**
     * 保存企业使用的物料备用信息(是否重点化学品表格)
     *
     * @param material
     * @param loginStaffId
     * @param cid
     * @return
     */
    @Override
    @Transactional(readOnly = false)
    public PmcCompanyMaterial saveCompanyMaterialInfoIsZjProj(PmcCompanyMaterial material, Long loginStaffId, Long cid) {
        // Same save rules as saveCompanyMaterialInfo, but no EHS record is created.
        if (material != null && loginStaffId != null && cid != null) {
            if (material.getId() == null) {
                material = this.add(material, loginStaffId, cid);
                if (material == null) {
                    return new PmcCompanyMaterial();
                }
            }
            return material;
        }
        throw new HealthException(ErrorEnum.PARAMETER_ERROR);
    }

    /**
     * 更新关联的EHS信息
     *
     * @param materialEhs
     * @param materialId
     * @param loginStaffId
     */
    @Override
    @Transactional(readOnly = false)
    public void updateCompanyMaterialEhsInfo(PmcMaterialEhs materialEhs, Long materialId, Long loginStaffId, Long cid, String[] harmfactorid, Boolean isharm, Boolean ishazard) {
        // An EHS record that has an id is updated. Otherwise it is added and linked to materialId.
        if (null != materialEhs.getId()) {
            pmcMaterialEhsService.update(materialEhs, loginStaffId);
        } else {
            materialEhs.setCompanyMaterialId(materialId);
            pmcMaterialEhsService.add(materialEhs, loginStaffId, cid);
        }
        // Only the id and the two flags are set on this entity, so the update covers just the harm
        // and hazard flags.
        PmcCompanyMaterial material = new PmcCompanyMaterial();
        material.setId(materialId);
        material.setIsHarm(isharm);
        material.setIsHazard(ishazard);
        super.update(material, loginStaffId);
        // Harm links are added first. When the material is not harmful they are then removed by
        // delList.
        pmcMaterialHarmService.adds(harmfactorid, materialId, loginStaffId, cid);
        if (!isharm) {
            pmcMaterialHarmService.delList(materialId, loginStaffId);
        }

        updateHarmFactorManagerTodolistInfo(materialId, loginStaffId, cid);

    }

    /**
     * 完成录入后，更新
     *
     * @param materialId
     * @param loginStaffId
     * @param cid
     */
    @Override
    @Transactional(readOnly = false)
    public void updateHarmFactorManagerTodolistInfo(Long materialId, Long loginStaffId, Long cid) {
        // Any null argument makes the refresh a no-op.
        if (materialId == null || loginStaffId == null || cid == null) {
            return;
        }
        List<PmcMaterialUseInfo> list = pmcMaterialUseInfoService.getUseInfoList(cid, materialId);
        if (list == null || list.isEmpty()) {
            return;
        }
        for (PmcMaterialUseInfo u : list) {
            if (u == null) {
                continue;
            }
            if (u.getUseAreaId() == null) {
                continue;
            }
            CompanyArea area = areaService.getById(u.getUseAreaId());
            if (area == null) {
                continue;
            }
            // One entry is requested for each use record whose area resolves. The label is the
            // area name plus the suffix "区域". Two records in the same area call this twice.
            coreWorkCorrelationService.addHarmFactorManagerTodolistInfo(CoreWorkEnum.companyArea, area.getId(), area.getAreaName() + "区域", loginStaffId, cid);
        }
    }

    /**
     * 根据id和列名清除导入的数据
     *
     * @param companyMaterialId 物料id
     * @param column            列名
     */
    @Override
    @Transactional(readOnly = false)
    public void clearImportInfoByIdAndColumn(Long companyMaterialId, String column) {
        if (Objects.isNull(companyMaterialId)) {
            return;
        }
        // The full row is reloaded and written back with updateByPrimaryKey, which writes every
        // column including nulls. A selective update would skip the null and leave the old value.
        // Column names other than the two below change nothing.
        PmcCompanyMaterial material = dao.selectByPrimaryKey(companyMaterialId);
        if (Objects.isNull(material)) {
            return;
        }
        if ("materialStoreAmount".equals(column)) {
            material.setMaterialStoreAmount(null);
        } else if ("materialUseAmount".equals(column)) {
            material.setMaterialUseAmount(null);
        } else {
            return;
        }
        dao.updateByPrimaryKey(material);
    }

    /**
     * 获取物料关联的危害因素
     *
     * @param cid
     * @param harmType
     * @param meterialType 1 物料 2 产品
     * @return
     */
    @Override
    public List<String> getHighHarms(Long cid, Integer harmType, int meterialType) {
        // Returns null for a null company or harm type, and also for a material type other than 1
        // or 2.
        if (cid == null || harmType == null) {
            return null;
        }
        List<Integer> meterialTypes = getMeterialTypes(meterialType);
        if (meterialTypes == null || meterialTypes.isEmpty()) {
            return null;
        }
        // The mapper filters by company, the type codes of the chosen group and the harm type.
        // getHarms then reduces the rows to distinct names.
        List<PmcMaterialHarmVO> harms = dao.getHighHarms(cid, meterialTypes, harmType);
        return getHarms(harms, harmType);
    }

    @Override
    public MatterItemVO selectMatterItemById(Long cid, Long id) {
        // Returns null for missing ids or an unknown material. Otherwise the material comes back
        // with its use records attached.
        if (id == null || cid == null) {
            return null;
        }
        MatterItemVO vo = dao.selectMatterItemById(id);
        if (vo == null) {
            return vo;
        }
        List<PmcMaterialUseInfo> useList = pmcMaterialUseInfoService.getUseInfoList(cid, vo.getId());
        vo.setUseList(useList);
        return vo;
    }

    /**
     * 物料年份列表
     *
     * @return
     */
    @Override
    public PageInfo<MatterItemVO> getMatterYearData(JqGridParam param) {

        if (param.getCid() == null || param.getCid() == 0L) {
            return new PageInfo<>();
        }
        QueryMatterParam matter = new QueryMatterParam();
        matter.setCid(param.getCid());
        // Paging applies to the year query that follows.
        PageHelper.startPage(param.getPage(), param.getRows());
        List<MatterItemVO> matters = dao.selectYearList(matter);
        String year = String.valueOf(LocalDate.now().getYear());
        // When the current year is not among the returned years, it is added to the page, so users
        // can pick it even before any data exists for it.
        boolean thisYear = matters.stream().anyMatch(i -> {
            return i.getYears().equals(year);
        });
        if (!thisYear) {
            MatterItemVO view = new MatterItemVO();
            view.setYears(year);
            matters.add(view);
        }
        return new PageInfo<>(matters);
    }

    /**
     * Builds a list of distinct names in first-seen order. The list is empty, not null, when there
     * are no rows.
     */
    private List<String> getHarms(List<PmcMaterialHarmVO> harms, Integer harmType) {
        List<String> results = new ArrayList<>();
        if (harms == null || harms.isEmpty()) {
            return results;
        }
        for (PmcMaterialHarmVO h : harms) {
            String harmName = h.getHarmName();
            // Harm type 1 collects both the harm name and its same-harm name.
            if (harmType == 1) {
                if (StringUtils.isNotEmpty(harmName)){
                    if (!results.contains(harmName)){
                        results.add(harmName);
                    }
                }
                String sameHarmName = h.getSameHarmName();
                if (StringUtils.isNotEmpty(sameHarmName)){
                    if (!results.contains(sameHarmName)){
                        results.add(sameHarmName);
                    }
                }
            } else {
                // Other harm types check the material name and then the harm name, and keep only
                // names that setHarmType2Name accepts.
                setHarmType2Name(h.getMaterialName(), results);
                setHarmType2Name(h.getHarmName(), results);
            }
        }
        return results;
    }

    private void setHarmType2Name(String name, List<String> results) {
        if (StringUtils.isEmpty(name)) {
            return;
        }
        // 不重复添加
        if (results.contains(name)) {
            return;
        }
        // 仅收录石棉、石棉粉尘、石棉纤维及含矽尘的名称
        if ("石棉".equals(name) || "石棉粉尘".equals(name) || "石棉纤维".equals(name) || (name.indexOf("矽尘") >= 0)) {
            results.add(name);
        }
    }

    /**
     * Returns every value of MaterialTypeEnum for 1 and every value of ProductTypeEnum for 2. Any
     * other value returns null.
     */
    private List<Integer> getMeterialTypes(int meterialType) {
        List<Integer> meterialTypes = new ArrayList<>();
        if (meterialType == 1) {
            MaterialTypeEnum[] types = MaterialTypeEnum.values();
            for (MaterialTypeEnum t : types) {
                meterialTypes.add(t.getValue());
            }
            return meterialTypes;
        } else if (meterialType == 2) {
            ProductTypeEnum[] types = ProductTypeEnum.values();
            for (ProductTypeEnum t : types) {
                meterialTypes.add(t.getValue());
            }
            return meterialTypes;
        }
        return null;
    }


    @Override
    @Deprecated
    @Transactional(readOnly = false)
    public void synMatter(Integer lastDate) {
        Date date = new Date();
        logger.info("【主要物料信息拷贝开始】——>{}", date);

        //	查询数量
        Integer count = dao.selectCounts(lastDate);
        logger.info("【主要物料信息拷贝】——>{}年共有{}条数据", lastDate, count);
        if (count == null || count == 0) {
            return;
        }

//	批量
        int pageSize = 1000;
        // Number of pages rounded up, e.g. 2500 rows give ceil(2.5) = 3 pages.
        int pages = (int) Math.ceil(count / (pageSize * 1.0));
        logger.info("【主要物料信息拷】——>共{}批", pages);
        for (int i = 1; i <= pages; i++) {
            //	分页查询
            List<PmcCompanyMaterial> result = dao.synMatterLastDate(lastDate, i, pageSize);
            if (CollectionUtils.isNotEmpty(result)) {
                result.stream().forEach(item -> {
                    item.setId(idworker.nextId());
                    item.setCreateDate(date);
                });
            }
            //		批量插入
            DefaultTransactionDefinition def = new DefaultTransactionDefinition();
            // 每批在新事务中提交
            def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
            TransactionStatus status = this.txManager.getTransaction(def);
            try {
                dao.insertBatch(result);
                txManager.commit(status);
                logger.info("【主要物料信息拷贝成功】——>第{}批", i);
            } catch (Exception e) {
                txManager.rollback(status);
                e.printStackTrace();
                logger.error("【主要物料信息拷贝出错】——>第{}批", i);
            }
        }
        logger.info("【主要物料信息全部拷贝成功】——>lastDate:{}", lastDate);
    }

    @Transactional
    @Override
    public Boolean synMatter2(Integer lastDate, Integer newDate) {
        Date date = new Date();
        logger.info("【主要物料信息拷贝开始】——>{}", DateUtils.getDateTime());

        //	查询数量
        Integer count = dao.selectCounts(lastDate);
        logger.info("【主要物料信息拷贝】——>{}年共有{}条数据", lastDate, count);
        // Nothing to copy counts as success.
        if (count == null || count == 0) {
            return true;
        }

        // 查询所有数据
        List<PmcCompanyMaterial> result = dao.synMatterLastDate(lastDate, null, null);
        // A positive count with no rows loaded counts as failure.
        if (CollectionUtils.isEmpty(result)) {
            return false;
        }

        // Each row gets a new id, the same creation and update time and the new data year, and is
        // inserted with insertSelective. The total i is then compared with the count.
        int i = batchUpdateOrInsert(result, PmcCompanyMaterialMapper.class, (item, d) -> {
            item.setId(idworker.nextId());
            item.setCreateDate(date);
            item.setUpdateDate(date);
            item.setDataYear(newDate);
            return d.insertSelective(item);
        });

        logger.info("【主要物料信息拷贝成功】——>lastDate:{}年，需被拷贝{}条数据,实际被拷贝{}条数据", lastDate, count, i);
        // Returns true only when the number of rows written equals the count read at the start.
        return i == count ? true : false;
    }
}
