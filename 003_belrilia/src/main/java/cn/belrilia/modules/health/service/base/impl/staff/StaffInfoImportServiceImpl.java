/*
 * Turns an uploaded .xls staff roster into import records, then writes them to the staff tables.
 * One of two public readers opens the workbook from object storage and passes its first sheet to a
 * row parser for either the wide layout or the ZJ layout. That parser calls a per-column formatter
 * for own staff or for third-party staff, which fills one StaffInfoExcelImportVo per row, sets its
 * data state to normal or error and appends row and column error text. importStaffDataFromExcel
 * inserts normal records whose ID card is new and returns the ones already stored;
 * coverUpdateStaffDataFromExcel then overwrites those field by field and logs the changes. While a
 * row is parsed its data state can move from normal to error, but never back.
 */
package cn.belrilia.modules.health.service.base.impl.staff;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.util.CommonUtil;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.excel.ExcelUtil;
import cn.belrilia.modules.datacentre.enums.SysParamGroupEnum;
import cn.belrilia.modules.datacentre.model.system.SysParamModel;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.datacentre.provider.system.ISysParamProvideService;
import cn.belrilia.modules.health.dao.base.staff.StaffBasicInfoMapper;
import cn.belrilia.modules.health.dao.base.staff.StaffBasicWorkMapper;
import cn.belrilia.modules.health.dao.base.staff.StaffInfoMapper;
import cn.belrilia.modules.health.dao.base.staff.StaffWorkRoleMapper;
import cn.belrilia.modules.health.dao.base.staff.WorkNatureInfoMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicWork;
import cn.belrilia.modules.health.entity.base.staff.StaffFieldChangeLog;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.entity.base.staff.WorkNatureInfo;
import cn.belrilia.modules.health.entity.base.staff.importstaff.StaffInfoExcelImportVo;
import cn.belrilia.modules.health.entity.base.staff.importstaff.StaffInfoNeedImportVo;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.entity.work.informmanager.NoInformStaff;
import cn.belrilia.modules.health.enums.staff.NoInformStaffChangeWorkStatusEnum;
import cn.belrilia.modules.health.enums.staff.StaffGenderEnum;
import cn.belrilia.modules.health.enums.staff.StaffInfoImportStateEnum;
import cn.belrilia.modules.health.enums.staff.StaffMaritalStatusEnum;
import cn.belrilia.modules.health.enums.staff.StaffWorkPropertyEnum;
import cn.belrilia.modules.health.enums.staff.StaffWorkStatusEnum;
import cn.belrilia.modules.health.enums.staff.WorkNatureEnum;
import cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicWorkService;
import cn.belrilia.modules.health.service.base.staff.IStaffFieldChangeLogService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoImportService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffOccupationHealthService;
import cn.belrilia.modules.health.service.base.staff.IStaffWorkRoleService;
import cn.belrilia.modules.health.service.base.staff.IWorkNatureInfoService;
import cn.belrilia.modules.health.service.base.workinfo.IWorkRoleInfoService;
import cn.belrilia.modules.health.service.work.informmanager.INoInformStaffService;
import cn.belrilia.snowflake.IdWorker;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * Every method runs in a read-only transaction by default. The public write methods and the
 * per-column formatters override this with readOnly = false. The class is published as a Dubbo
 * service. Two collaborators are Dubbo references pinned to version 1.0.0, and the rest are local
 * Spring beans.
 */
@Slf4j
@DubboService
@Transactional(readOnly = true)
public class StaffInfoImportServiceImpl implements IStaffInfoImportService {
    /**
     * Used for department lookups in two ways. The wide layouts look a department up by name when
     * a new post needs a parent. The ZJ layouts load the full department list of a company once
     * per sheet.
     */
    @Autowired
    private ICompanyOrganizationService companyOrganizationService;
    /**
     * Resolves the post/department text of the wide layouts into a stored post, matching by post
     * name, department name and company.
     */
    @Autowired
    private IWorkRoleInfoService workRoleInfoService;
    /**
     * Remote lookup of system parameters by name and group. It turns education, special-operation,
     * special-work and exposure-category text into parameter ids. A null result marks that cell as
     * an error.
     */
    @DubboReference(version = "1.0.0")
    private ISysParamProvideService sysParamProvideService;
    @Autowired
    private IStaffBasicInfoService staffBasicInfoService;
    @Autowired
    private IStaffWorkRoleService staffWorkRoleService;
    @Autowired
    private IStaffBasicWorkService staffBasicWorkService;
    @Autowired
    private IStaffInfoService staffInfoService;
    @Autowired
    private IStaffFieldChangeLogService staffFieldChangeLogService;
    @Autowired
    private IWorkNatureInfoService workNatureInfoService;
    @Autowired
    private IStaffOccupationHealthService staffOccupationHealthService;
    /**
     * Turns the area code built from the first six ID-card characters into a full place name. The
     * wide layouts use it to fill native place.
     */
    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService sysAreaService;
    /**
     * Hands out ids before anything is inserted. Pending departments, pending posts and the linked
     * staff rows can therefore point at each other while still in memory.
     */
    @Autowired
    protected IdWorker idworker;
    /**
     * Adds or updates a notification entry for each newly inserted person whose current post has
     * the on-working status.
     */
    @Autowired
    private INoInformStaffService noInformStaffService;

    /**
     * Reads the first sheet of an .xls workbook from object storage; HSSFWorkbook handles only the
     * binary .xls format. If the file cannot be opened, a RuntimeException carrying the cause is
     * thrown. Parsing runs in the finally block, and only when the
     * workbook opened. Only IOException from it is swallowed; other runtime exceptions reach the
     * caller. isThirdParty is unboxed, so a null value throws NullPointerException.
     */
    @Override
    public StaffInfoNeedImportVo getStaffInfoFromExcel(String ossfile, Long cid,
                                                       Boolean isThirdParty, Long loginStaffId) {
        // Declared outside the try so the finally block can tell whether the workbook opened.
        HSSFWorkbook wb = null;
        StaffInfoNeedImportVo data = new StaffInfoNeedImportVo();
        try {
            // Any failure while fetching or opening the stream reaches the catch and is rethrown
            // with the cause, including a file in the newer .xlsx format.
            wb = new HSSFWorkbook(ExcelUtil.getInstance().getOssInputStream(ossfile));
        } catch (Exception e) {
            throw new RuntimeException("读取导入文件失败。", e);
        } finally {
            // 读取第一个sheet的数据后关闭工作簿
            if (wb != null) {
                try {
                    HSSFSheet sheet = wb.getSheetAt(0);
                    // Parsing finishes before close is called. Only close can raise the
                    // IOException swallowed below, so data already holds the parsed result when
                    // that happens.
                    data = getStaffInfoFromExcelSheet(sheet, loginStaffId, cid, isThirdParty);
                    wb.close();
                } catch (IOException e) {
                }
            }
        }
        return data;
    }

    /**
     * Uses the same open, parse and close sequence as getStaffInfoFromExcel, but hands the first
     * sheet to the ZJ parser. That parser throws a RuntimeException when the sheet has no
     * non-blank row. The exception reaches the caller because only IOException is caught here. A
     * null isThirdParty fails on unboxing in the parser.
     */
    @Override
    public StaffInfoNeedImportVo getStaffInfoZJFromExcel(String ossfile, Long cid,
                                                       Boolean isThirdParty, Long loginStaffId) {
        HSSFWorkbook wb = null;
        StaffInfoNeedImportVo data = new StaffInfoNeedImportVo();
        try {
            wb = new HSSFWorkbook(ExcelUtil.getInstance().getOssInputStream(ossfile));
        } catch (Exception e) {
            throw new RuntimeException("读取导入文件失败。", e);
        } finally {
            // 读取第一个sheet的数据后关闭工作簿
            if (wb != null) {
                try {
                    HSSFSheet sheet = wb.getSheetAt(0);
                    data = getStaffInfoZJFromExcelSheet(sheet, loginStaffId, cid, isThirdParty);
                    wb.close();
                } catch (IOException e) {
                }
            }
        }
        return data;
    }

    /**
     * Parses the wide layout. Rows one and two are headers, and every later row becomes one import
     * record unless all of its stored texts are empty. cellIndex is the number of columns read per
     * row: 23 for third-party sheets, 21 for own staff. Anything to the right is ignored. The
     * three collections are shared by all rows, so a missing department or post named on several
     * rows is queued only once.
     */
    private StaffInfoNeedImportVo getStaffInfoFromExcelSheet(HSSFSheet sheet, Long loginStaffId, Long cid, Boolean isThirdCompany) {
        StaffInfoNeedImportVo info = new StaffInfoNeedImportVo();
        List<StaffInfoExcelImportVo> list = new ArrayList<StaffInfoExcelImportVo>();
        // Counts rows in the order the iterator returns them. POI skips rows that were never
        // written, so this count, which the error messages show as the row number, can differ from
        // the sheet's own row number.
        int rowIndex = 0;
        int cellIndex = 0;
        if (isThirdCompany) {
            cellIndex = 23;
        } else {
            cellIndex = 21;
        }
        // Pending new departments, keyed by department name. Each value already carries an id from
        // idworker.
        Map<String, CompanyOrganization> needAddOrg = new HashMap<String, CompanyOrganization>();
        // Pending new posts, keyed by the text post + "/" + department. Each value already carries
        // its own id and its department's id.
        Map<String, WorkRoleInfo> needAddworkList = new HashMap<String, WorkRoleInfo>();
        // One readable note is added for each row that named an unknown post/department pair. The
        // same pair on two rows gives two notes.
        List<String> workAndDeptNames = new ArrayList<String>();
        Iterator<Row> iter = sheet.rowIterator();
        while (iter.hasNext()) {
            Row row = iter.next();
            ++rowIndex;
            // The first two rows the iterator returns are treated as headers, whatever they
            // contain.
            if (rowIndex == 1 || rowIndex == 2) {
                continue;
            }
            StaffInfoExcelImportVo vo = new StaffInfoExcelImportVo();
            // Each record carries the company and the importing user, so the formatters can look
            // up parameters and posts through vo.getCid().
            vo.setLoginStaffId(loginStaffId);
            vo.setCid(cid);
            // Stored as the Global flag value. The update path later copies this value to the
            // staff record's third-party field.
            if (isThirdCompany) {
                vo.setIsThirdCompany(Global.TRUE);
            } else {
                vo.setIsThirdCompany(Global.FALSE);
            }
            // Starts the error text empty so each formatter case can append to it with string
            // concatenation.
            vo.setErrorReason("");
            for (int i = 0; i < cellIndex; ++i) {
                // row.getCell returns null for a cell that was never written.
                Object cell = row.getCell(i);
                if (cell == null) {
                    // A blank cell from a throwaway workbook stands in for a missing cell, so
                    // every formatter case can call cell methods without a null check. A new
                    // workbook is built for each missing cell.
                    cell = new HSSFWorkbook().createSheet().createRow(1).createCell(0);
                }
                if (isThirdCompany) {
                    // Column indexes 9, 16, 17 and 19 hold begin time, join time, work start and
                    // radiation start in this layout. They keep their type so a real Excel date
                    // stays numeric for getDateCellValue. Every other column is forced to text, so
                    // numbers such as phone or work numbers come back as strings.
                    if (i != 17 && i != 19 && i != 16 && i != 9) {
                        ((Cell) cell).setCellType(CellType.STRING);
                    }
                    formatEveryExcelCellforThird((Cell) cell, i, rowIndex, vo, needAddOrg, needAddworkList, workAndDeptNames);
                } else {
                    // In the own-staff layout the date columns left unconverted are 6 (join time),
                    // 9 (begin time), 15 (work start) and 17 (radiation start).
                    if (i != 17 && i != 15 && i != 9 && i != 6) {
                        ((Cell) cell).setCellType(CellType.STRING);
                    }
                    formatEveryExcelCellforSelf((Cell) cell, i, rowIndex, vo, needAddOrg, needAddworkList, workAndDeptNames);
                }
            }
            // Joins the raw texts the formatters stored in the key-value map. Date columns never
            // store a text, and in the own-staff layout neither does the ID-card column. A row
            // whose stored texts are all empty is dropped without a message, which is how trailing
            // rows holding only blank cells disappear.
            String allValues = "";
            for (String value : vo.getKeyValue().values()) {
                allValues += value;
            }
            if (!StringUtils.isNotEmpty(allValues)) {
                continue;
            }
            list.add(vo);
        }
        info.setStaffList(list);
        // Pending departments and posts are attached to the result only when there are any.
        // workAndDeptNames is always set, possibly as an empty list.
        List<CompanyOrganization> needAddOrgs = getOrgList(needAddOrg);
        List<WorkRoleInfo> needAddworks = getWorkList(needAddworkList);
        if (needAddOrgs != null && needAddOrgs.size() > 0) {
            info.setNeedAddOrgs(needAddOrgs);
        }
        if (needAddworks != null && needAddworks.size() > 0) {
            info.setNeedAddwork(needAddworks);
        }
        info.setWorkAndDeptNames(workAndDeptNames);
        return info;
    }

    /**
     * Parses the ZJ layout: 16 columns for third-party staff, 14 for own staff. It first keeps
     * only rows with at least one non-blank cell and throws when none remain. It then loads the
     * company's departments once, so the department column can match a ">"-separated path against
     * them. Every kept row after the first two becomes a record, whatever its content.
     */
    private StaffInfoNeedImportVo getStaffInfoZJFromExcelSheet(HSSFSheet sheet, Long loginStaffId, Long cid, Boolean isThirdCompany) {
        StaffInfoNeedImportVo info = new StaffInfoNeedImportVo();
        List<StaffInfoExcelImportVo> list = new ArrayList<StaffInfoExcelImportVo>();
        int rowIndex = 0;
        int cellIndex = 0;
        if (isThirdCompany) {
            cellIndex = 16;
        } else {
            cellIndex = 14;
        }
        Map<String, CompanyOrganization> needAddOrg = new HashMap<String, CompanyOrganization>();
        Map<String, WorkRoleInfo> needAddworkList = new HashMap<String, WorkRoleInfo>();
        List<String> workAndDeptNames = new ArrayList<String>();
        List<HSSFRow>  rowList = new ArrayList<>();
        // getLastRowNum is the index of the last row, hence the <= bound. getRow returns null for
        // a row that was never written.
        for (int i = 0; i <= sheet.getLastRowNum(); i++) {
            HSSFRow sheetRow = sheet.getRow(i);
            if(sheetRow != null) {
                boolean noBlank = false;
                // getLastCellNum is one past the last cell index and is -1 for a row with no
                // cells, so such a row is never kept.
                for (int j=0; j<sheetRow.getLastCellNum(); j++){
                    HSSFCell cell = sheetRow.getCell(j);
                    // A row counts as content as soon as any cell is not of type BLANK. A cell
                    // holding an empty string therefore still keeps its row.
                    if(cell != null && CellType.BLANK != cell.getCellType()){
                        noBlank = true;
                        break;
                    }
                }
                if(noBlank){
                    rowList.add(sheetRow);
                }
            }
        }
        // Reached only when every row is missing or blank. The message tells the user that the
        // import data must not be empty.
        if(CollectionUtils.isEmpty(rowList)){
            throw new RuntimeException("导入数据不能为空。");
        }

        // 获取所有的部门
        List<CompanyOrganization> organizationList = companyOrganizationService.getAllCompanyOrganizations(cid);
        for (HSSFRow row : rowList) {
            // rowIndex counts kept rows only, so blank rows between data rows do not advance it.
            // The first two kept rows are the headers.
            ++rowIndex;
            if (rowIndex == 1 || rowIndex == 2) {
                continue;
            }
            StaffInfoExcelImportVo vo = new StaffInfoExcelImportVo();
            vo.setLoginStaffId(loginStaffId);
            vo.setCid(cid);
            if (isThirdCompany) {
                vo.setIsThirdCompany(Global.TRUE);
            } else {
                vo.setIsThirdCompany(Global.FALSE);
            }
            vo.setErrorReason("");
            for (int i = 0; i < cellIndex; ++i) {
                HSSFCell cell = row.getCell(i);
                if (cell == null) {
                    cell = new HSSFWorkbook().createSheet().createRow(1).createCell(0);
                }
                if (isThirdCompany) {
                    // In the third-party ZJ layout, columns 4 and 5 (first and current begin time)
                    // and 9 (leave time) stay unconverted. In the own-staff layout the same
                    // columns sit two places to the left, at 2, 3 and 7.
                    if (i != 4 && i != 5 && i != 9) {
                        ((Cell) cell).setCellType(CellType.STRING);
                    }
                    // The row is passed as well because the begin-time and leave-time columns read
                    // the cell just to their left.
                    formatEveryExcelCellforThirdZJ(row, (Cell) cell, i, rowIndex, vo, needAddOrg, needAddworkList, workAndDeptNames, organizationList);
                } else {
                    if (i != 2 && i != 3 && i != 7) {
                        ((Cell) cell).setCellType(CellType.STRING);
                    }
                    formatEveryExcelCellforSelfZJ(row, (Cell) cell, i, rowIndex, vo, needAddOrg, needAddworkList, workAndDeptNames, organizationList);
                }
            }
            // Every kept row is added, including rows whose data state is error. Callers tell them
            // apart by data state.
            list.add(vo);
        }
        info.setStaffList(list);
        List<CompanyOrganization> needAddOrgs = getOrgList(needAddOrg);
        List<WorkRoleInfo> needAddworks = getWorkList(needAddworkList);
        if (needAddOrgs != null && needAddOrgs.size() > 0) {
            info.setNeedAddOrgs(needAddOrgs);
        }
        if (needAddworks != null && needAddworks.size() > 0) {
            info.setNeedAddwork(needAddworks);
        }
        info.setWorkAndDeptNames(workAndDeptNames);
        return info;
    }

    /**
     * 格式化每个用户录入的数据 self
     */
    @Transactional(readOnly = false)
    public void formatEveryExcelCellforSelf(Cell cell, int cellIndex, int rowIndex, StaffInfoExcelImportVo vo, Map<String, CompanyOrganization> needAddOrg, Map<String, WorkRoleInfo> needAddworkList, List<String> workAndDeptNames) {
        switch (cellIndex) {
            case 0: {// 姓名
                // Column 0 also sets the record's defaults: own staff, and a current, non-history
                // post of major work property. keyValue entries use the column index, as a string,
                // as their key.
                vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
                vo.getStaffInfo().setIsThirdParty(Global.FALSE);
                vo.getCurrentStaffWorkRole().setIsHistory(Global.FALSE);
                vo.getCurrentStaffWorkRole().setWorkProperty(StaffWorkPropertyEnum.MAJOR.getValue());
                vo.getCurrentStaffWorkRole().setIsThirdParty(Global.FALSE);
                if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
                    vo.setRealName(cell.getStringCellValue().trim());
                    // This guard recurs in every case. Normal is written only while the state is
                    // still unset or normal, so an error set by an earlier column is never cleared
                    // by a later valid column.
                    if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                        vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                    }
                    vo.getStaffBasicInfo().setRealName(vo.getRealName());
                } else {
                    vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                    // Error text accumulates per record. Each failure appends the row number, the
                    // column letter and a reason, ending in an HTML line break for display.
                    // Example: a blank name on row index 3 appends a message naming row 3 and
                    // column A.
                    vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 姓名为必填项不能为空;<br/>");
                }
                break;
            }
            case 1: {// 部门/岗位
                vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
                if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
                    // The text must have the form post/department, for example Welder/Assembly.
                    // getWorkByNameAndCid returns null for any other shape, and an object without
                    // an id when the pair is not stored.
                    String workName = cell.getStringCellValue();
                    WorkRoleInfo work = this.getWorkByNameAndCid(workName, vo.getCid());
                    if (work != null) {
                        if (work.getId() == null) {
                            workAndDeptNames.add("第" + rowIndex + "行的" + workName + "未存在系统中");
                            vo.setIsHaveWork(false);
                            // Pending posts are keyed by post/department, so a later row with the
                            // same pair finds the entry and reuses its ids.
                            WorkRoleInfo workinfo = needAddworkList.get(work.getWorkName() + "/" + work.getOrgName());
                            if (workinfo == null || workinfo.getId() == null) {
                                workinfo = new WorkRoleInfo();
                                // When a department of that name exists, the new post is placed
                                // under the first match returned.
                                List<CompanyOrganization> orgs = companyOrganizationService.getListByName(work.getOrgName(), vo.getCid());
                                if (orgs != null && orgs.size() > 0) {
                                    workinfo.setCid(vo.getCid());
                                    workinfo.setOrgId(orgs.get(0).getId());
                                    workinfo.setWorkName(work.getWorkName());
                                    workinfo.setOrgName(work.getOrgName());
                                    workinfo.setId(idworker.nextId());
                                    needAddworkList.put(work.getWorkName() + "/" + work.getOrgName(), workinfo);
                                } else {
                                    // Otherwise a level-1 department with a new id is queued once
                                    // per department name, and the post points at that id.
                                    // Example: rows 3 and 5 both name Welder/Paint and no Paint
                                    // department exists. Row 3 queues department Paint with id D
                                    // and post Welder with id P under D. Row 5 finds the key
                                    // Welder/Paint and reuses P.
                                    CompanyOrganization org = needAddOrg.get(work.getOrgName());
                                    if (org == null || org.getId() == null) {
                                        org = new CompanyOrganization();
                                        org.setCid(vo.getCid());
                                        org.setLevel((byte) 1);
                                        org.setId(idworker.nextId());
                                        org.setOrganizationName(work.getOrgName());
                                        needAddOrg.put(work.getOrgName(), org);
                                    }
                                    workinfo.setCid(vo.getCid());
                                    workinfo.setOrgId(org.getId());
                                    workinfo.setOrgName(work.getOrgName());
                                    workinfo.setWorkName(work.getWorkName());
                                    workinfo.setId(idworker.nextId());
                                    needAddworkList.put(work.getWorkName() + "/" + work.getOrgName(), workinfo);
                                }
                            }
                            // From here on the record uses the pending post, so workId and deptId
                            // are the ids assigned above rather than stored ones.
                            work = workinfo;
                        }
                        vo.setWorkName(work.getWorkName());
                        vo.setWorkId(work.getId());
                        vo.setDeptId(work.getOrgId());
                        vo.setDeptName(work.getOrgName());
                        // A record already in error keeps that state. The post and department
                        // fields above are filled either way.
                        if (vo.getDataState() != null && vo.getDataState().byteValue() != StaffInfoImportStateEnum.normal.getValue()) {
                            break;
                        }
                        vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                    } else {
                        vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                        vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 岗位/部门格式输入错误;<br/>");
                    }
                } else {
                    vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                    vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 岗位/部门为必填项不能为空;<br/>");
                }
                break;
            }
            case 2: {// 性别
                vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
                if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
                    // Only 男 (male) and 女 (female) are accepted. Any other text records an error
                    // and leaves gender unset, and that unset value is still copied to
                    // StaffBasicInfo.
                    vo.setSexName(cell.getStringCellValue().trim());
                    if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                        vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                    }
                    if (vo.getSexName().equals("男")) {
                        vo.setGender(StaffGenderEnum.MALE.getValue().byteValue());
                    } else if (vo.getSexName().equals("女")) {
                        vo.setGender(StaffGenderEnum.FEMALE.getValue().byteValue());
                    } else {
                        vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                        vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 性别格式不对;<br/>");
                    }
                    vo.getStaffBasicInfo().setGender(vo.getGender());
                } else {
                    vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                    vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 性别为必填项不能为空;<br/>");
                }
                break;
            }
            case 3: {// 手机
                vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
                if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
                    // Mobile only has to be non-empty in this layout. Its format is not checked.
                    vo.setMobile(cell.getStringCellValue().trim());
                    if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                        vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                    }
                    vo.getStaffBasicInfo().setMobile(vo.getMobile());
                } else {
                    vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                    vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 手机号码为必填项不能为空;<br/>");
                }
                break;
            }
            case 4: {// 身份证
                if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
                    vo.setCardNo(cell.getStringCellValue().trim());
                    if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                        vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                    }
                    // Only the length is checked, 15 or 18 characters. A wrong length records an
                    // error and skips the birth-date step, but the text is still copied to
                    // StaffBasicInfo below.
                    if (vo.getCardNo().length() != 18 && vo.getCardNo().length() != 15) {
                        vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                        vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 身份证号格式不对;<br/>");
                    } else {
                        // Birth-date digits come from positions 6 to 13 as yyyyMMdd for 18
                        // characters, or positions 6 to 11 as yyMMdd with "19" in front for 15
                        // characters. Example: an 18-character number whose positions 6 to 13 read
                        // 19850312 gives 12 March 1985.
                        String birth = "19000101";
                        if (vo.getCardNo().length() == 15) {
                            birth = "19" + vo.getCardNo().substring(6, 12);
                        } else {
                            birth = vo.getCardNo().substring(6, 14);
                        }
                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                            // Parsing is strict, so out-of-range month or day digits throw and
                            // land in the catch, as does text that cannot be read as digits.
                            sdf.setLenient(false);
                            vo.setBirthDay(sdf.parse(birth));
                            sdf = new SimpleDateFormat("yyyy");
                            // Age is the difference of calendar years only. In the example it is
                            // the current year minus 1985, whether or not the birthday has passed
                            // yet this year.
                            vo.setAge(Integer.parseInt(sdf.format(new Date())) - Integer.parseInt(birth.substring(0, 4)));
                            // The first six characters plus six zeros form the area code. A prefix
                            // of 123456 gives 123456000000. A non-digit character makes
                            // Long.valueOf throw, which lands in the catch.
                            long cardnolong = Long.valueOf(vo.getCardNo().substring(0, 6) + "000000");
                            vo.setNativePlace(sysAreaService.getFullName(cardnolong, ""));
                        } catch (Exception e) {
                            vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                            vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 身份证号解析该人的出生日期错误;<br/>");
                        }
                    }
                    // These copies run after success and failure alike, so StaffBasicInfo gets
                    // whatever was derived, possibly a null age, birthday or native place.
                    vo.getStaffBasicInfo().setIdCard(vo.getCardNo());
                    vo.getStaffBasicInfo().setAge(vo.getAge());
                    vo.getStaffBasicInfo().setBirthday(vo.getBirthDay());
                    vo.getStaffBasicInfo().setNativePlace(vo.getNativePlace());
                } else {
                    vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                    vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1)
                            + ",身份证号为必填项不可为空;<br/>");
                }

                break;
            }
            case 5: {// 岗位状态
                vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
                if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
                    vo.setWorkStateName(cell.getStringCellValue().trim());
                    if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                        vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                    }
                    // Matched against the names of three status values. Text matching none of them
                    // leaves workState unset, raises no error and copies that unset value to the
                    // post.
                    if (StaffWorkStatusEnum.ONWORKING.getName().equals(vo.getWorkStateName())) {
                        vo.setWorkState(StaffWorkStatusEnum.ONWORKING.getValue());
                    } else if (StaffWorkStatusEnum.NOWORKED.getName().equals(vo.getWorkStateName())) {
                        vo.setWorkState(StaffWorkStatusEnum.NOWORKED.getValue());
                    } else if (StaffWorkStatusEnum.FURLOUGH.getName().equals(vo.getWorkStateName())) {
                        vo.setWorkState(StaffWorkStatusEnum.FURLOUGH.getValue());
                    }
                    vo.getCurrentStaffWorkRole().setStatus(vo.getWorkState());
                } else {
                    vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                    vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 岗位状态为必填项不能为空;<br/>");
                }
                break;
            }
            case 6: {// 进厂时间
                // The cell is never null here because the parser substitutes a blank cell. A blank
                // cell means the required join time is missing.
                if (cell == null || cell.getCellType() == CellType.BLANK) {
                    vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                    vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 进厂时间为必填项不能为空;<br/>");
                } else {
                    if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                        vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                    }
                    // Converts a text date into a numeric cell in place. If the cell is BLANK
                    // afterwards, the text could not be parsed.
                    dateHandle(cell);
                    if (cell.getCellType() == CellType.BLANK) {
                        vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                        vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 进厂时间解析错误;<br/>");
                        break;
                    }

                    // Join time also seeds the post begin time while none is set. Column 9 runs
                    // later in this layout and overwrites it when it parses.
                    vo.getStaffBasicWork().setJoinTime(cell.getDateCellValue());
                    if (vo.getCurrentStaffWorkRole().getBeginTime() == null) {
                        vo.getCurrentStaffWorkRole().setBeginTime(cell.getDateCellValue());
                    }

                }
                break;
            }
            case 7: {// 籍贯
                // Read after the ID-card column, so a non-empty value here replaces the native
                // place derived from the ID card. An empty cell is an error in this layout.
                vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
                if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
                    if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                        vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                    }
                    vo.setNativePlace(cell.getStringCellValue().trim());
                    vo.getStaffBasicInfo().setNativePlace(vo.getNativePlace());
                } else {
                    vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                    vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 籍贯为必填项不能为空;<br/>");
                }
                break;
            }
            case 8: {// 学历
                vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
                if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
                    vo.setEducation(cell.getStringCellValue().trim());
                    // Education must name a parameter in the education group of this company. The
                    // parameter id is stored, not the text.
                    SysParamModel sysParam = sysParamProvideService.getSysParamByName(vo.getEducation(), vo.getCid(), SysParamGroupEnum.educ_background);
                    if (sysParam != null) {
                        if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                            vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                        }
                        vo.setEducationId(sysParam.getId());
                        vo.getStaffBasicInfo().setEducation(vo.getEducationId());
                    } else {
                        vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                        vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 学历在系统中不存在;<br/>");
                    }
                } else {
                    vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                    vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 学历为必填项不能为空;<br/>");
                }
                break;
            }
            case 9: {// 上岗时间
                if (cell == null || cell.getCellType() == CellType.BLANK) {
                    vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                    vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 上岗时间为必填项不能为空;<br/>");
                } else {
                    if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                        vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                    }
                    // Begin time is required. When it parses it replaces any begin time seeded
                    // from the join time.
                    dateHandle(cell);
                    if (cell.getCellType() == CellType.BLANK) {
                        vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                        vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 上岗时间解析错误;<br/>");
                        break;
                    }
                    vo.getCurrentStaffWorkRole().setBeginTime(cell.getDateCellValue());
                }
                break;
            }
            case 10: {// 工号
                vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
                if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
                    if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                        vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                    }
                    vo.setWorkNo(cell.getStringCellValue().trim());
                    vo.getStaffBasicWork().setWorkNo(vo.getWorkNo());
                } else {
                    // An empty work number is stored as a single space on StaffBasicWork only, and
                    // vo.getWorkNo() stays unset.
                    vo.getStaffBasicWork().setWorkNo(" ");
                }
                break;
            }
            case 11: {// 岗位职称
                vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
                if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
                    if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                        vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                    }
                    vo.setCompanyJob(cell.getStringCellValue().trim());
                    vo.getStaffBasicWork().setJobTitle(vo.getCompanyJob());
                } else {
                    // An empty job title, and below it an empty nation or major, is stored as a
                    // single space on the entity without an error.
                    vo.getStaffBasicWork().setJobTitle(" ");
                }
                break;
            }
            case 12: {// 民族
                vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
                if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
                    if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                        vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                    }
                    vo.setNation(cell.getStringCellValue().trim());
                    vo.getStaffBasicInfo().setNation(vo.getNation());
                } else {
                    vo.getStaffBasicInfo().setNation(" ");
                }
                break;
            }
            case 13: {// 婚姻状况
                vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
                if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
                    if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                        vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                    }
                    vo.setMarriageState(cell.getStringCellValue().trim());
                    // Text matching none of the three marital names is stored as -1 instead of
                    // being flagged. An empty cell leaves marital status unset.
                    if (StaffMaritalStatusEnum.MARRIED.getName().equals(vo.getMarriageState())) {
                        vo.setMaritalStatus(StaffMaritalStatusEnum.MARRIED.getCode());
                    } else if (StaffMaritalStatusEnum.UNMARRIED.getName().equals(vo.getMarriageState())) {
                        vo.setMaritalStatus(StaffMaritalStatusEnum.UNMARRIED.getCode());
                    } else if (StaffMaritalStatusEnum.DISSOCIATON.getName().equals(vo.getMarriageState())) {
                        vo.setMaritalStatus(StaffMaritalStatusEnum.DISSOCIATON.getCode());
                    } else {
                        vo.setMaritalStatus((byte) -1);
                    }
                    vo.getStaffBasicInfo().setMaritalStatus(vo.getMaritalStatus());
                }
                break;
            }
            case 14: {// 专业
                vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
                if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
                    if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                        vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                    }
                    vo.setMajor(cell.getStringCellValue().trim());
                    vo.getStaffBasicInfo().setMajor(vo.getMajor());
                } else {
                    vo.getStaffBasicInfo().setMajor(" ");
                }
                break;
            }
            case 15: {// 参加工作时间
                // This column is optional. The state is confirmed as normal first, and only a
                // non-blank cell is parsed, so an empty cell leaves work time unset without an
                // error.
                if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                    vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                }
                if (cell != null && cell.getCellType() != CellType.BLANK) {
                    dateHandle(cell);
                    if (cell.getCellType() == CellType.BLANK) {
                        vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                        vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 参加工作时间解析错误;<br/>");
                        break;
                    }

                    vo.getStaffBasicWork().setWorkTime(cell.getDateCellValue());
                }
                break;
            }
            case 16: {
                vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
                if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
                    if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                        vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                    }
                    vo.setIsRadiationName(cell.getStringCellValue().trim());
                    // 是 (yes) sets the flag. 否 (no) and any other text both clear it. An empty
                    // cell leaves the flag null on vo.
                    if (vo.getIsRadiationName().equals("是")) {
                        vo.setIsRadiation(Global.TRUE);
                    } else if (vo.getIsRadiationName().equals("否")) {
                        vo.setIsRadiation(Global.FALSE);
                    } else {
                        vo.setIsRadiation(Global.FALSE);
                    }
                }
                break;
            }
            case 17: {//从事放射工作起始时间
                if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                    vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                }
                if (cell != null && cell.getCellType() != CellType.BLANK) {
                    dateHandle(cell);
                    if (cell.getCellType() == CellType.BLANK) {
                        vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                        vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 从事放射工作起始时间解析错误;<br/>");
                        break;
                    }
                    // Kept on vo only. The update path uses it as the start date of a
                    // radiation-work record.
                    vo.setRadiationYear(cell.getDateCellValue());
                }
                break;
            }
            case 18: {// 职业照射-职业分类
                vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
                if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
                    if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                        vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                    }
                    vo.setRadiationTypeName(cell.getStringCellValue().trim());
                    // The text is split on single spaces. The part before the first space goes in
                    // as the lookup's last argument and the second part as the name. Example: "X
                    // Y" looks up name Y with X as that argument. Text without a space never
                    // reaches the lookup and is an error, and any parts after the second are
                    // ignored.
                    String[] strs = vo.getRadiationTypeName().split(" ");
                    SysParamModel sysParam = strs.length > 1 ? sysParamProvideService.getSysParamByNameGroupCode(strs[1], vo.getCid(), SysParamGroupEnum.occup_exposure_workingtype, strs[0]) : null;
                    if (sysParam != null) {
                        vo.setRadiationType(sysParam.getId());
                    } else {
                        vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                        vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 职业照射职业分类在系统中不存在;<br/>");
                    }
                }
                break;
            }
            case 19: {// 特种作业
                vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
                if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
                    vo.setSpecialOperationsName(cell.getStringCellValue().trim());
                    if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                        vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                    }
                    // Special operation is optional. A non-empty name that is not in the parameter
                    // group is still an error.
                    SysParamModel sysParam = sysParamProvideService.getSysParamByName(vo.getSpecialOperationsName(), vo.getCid(), SysParamGroupEnum.spec_operation_type);
                    if (sysParam != null) {
                        vo.setSpecialOperations(sysParam.getId());
                    } else {
                        vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                        vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 特种作业在系统中不存在;<br/>");
                    }
                }
                break;
            }
            case 20: {// 特殊作业
                vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
                if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
                    vo.setSpecialWorkName(cell.getStringCellValue().trim());
                    if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                        vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                    }
                    // Special work follows the same rule in its own parameter group: an empty cell
                    // is fine, and an unknown name is an error.
                    SysParamModel sysParam = sysParamProvideService.getSysParamByName(vo.getSpecialWorkName(), vo.getCid(), SysParamGroupEnum.spec_working_type);
                    if (sysParam != null) {
                        vo.setSpecialWork(sysParam.getId());
                    } else {
                        vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                        vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 特殊作业在系统中不存在;<br/>");
                    }
                }
                break;
            }
        }
    }


    /**
     * 格式化每个用户录入的数据 third
     */
    @Transactional(readOnly = false)
    public void formatEveryExcelCellforThird(Cell cell, int cellIndex, int rowIndex, StaffInfoExcelImportVo vo, Map<String, CompanyOrganization> needAddOrg, Map<String, WorkRoleInfo> needAddworkList, List<String> workAndDeptNames) {
        switch (cellIndex) {
            case 0: {// 外协企业名称
                vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
                // Resets the error text at the first column, which the parser has already started
                // as empty.
                vo.setErrorReason("");
                // The staff record is flagged third-party, while the current post keeps its
                // third-party flag false, as in the own-staff layout.
                vo.getStaffInfo().setIsThirdParty(Global.TRUE);
                vo.getCurrentStaffWorkRole().setIsHistory(Global.FALSE);
                vo.getCurrentStaffWorkRole().setWorkProperty(StaffWorkPropertyEnum.MAJOR.getValue());
                vo.getCurrentStaffWorkRole().setIsThirdParty(Global.FALSE);
                if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
                    vo.setThirdCompanyName(cell.getStringCellValue().trim());
                    if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                        vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                    }
                    vo.getStaffInfo().setOtherCompany(vo.getThirdCompanyName());
                } else {
                    vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                    vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 外协企业名称为必填项不能为空;<br/>");
                }
                break;
            }
            case 1: {// 用工形式
                vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
                if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
                    if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                        vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                    }
                    Byte outsource = null;
                    // 劳务派遣 (labour dispatch) maps to 1, 劳务外包 (labour outsourcing) to 2 and 其他
                    // (other) to 3. Any other text stores null without an error, and an empty cell
                    // sets nothing.
                    if ("劳务派遣".equals(cell.getStringCellValue().trim())) {
                        outsource = 1;
                    } else if ("劳务外包".equals(cell.getStringCellValue().trim())) {
                        outsource = 2;
                    } else if ("其他".equals(cell.getStringCellValue().trim())) {
                        outsource = 3;
                    }

                    vo.setOutsource(outsource);
                    vo.getStaffInfo().setOutsource(outsource);
                }
                break;
            }
            case 2: {// 工号
                vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
                if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
                    if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                        vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                    }
                    vo.setWorkNo(cell.getStringCellValue().trim());
                    vo.getStaffBasicWork().setWorkNo(vo.getWorkNo());
                } else {
                    // An empty work number becomes a single space on both vo and StaffBasicWork
                    // here, so the import step keeps it.
                    vo.getStaffBasicWork().setWorkNo(" ");
                    vo.setWorkNo(" ");
                }
                break;
            }
            case 3: {// 姓名
                vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
                if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
                    vo.setRealName(cell.getStringCellValue().trim());
                    if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                        vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                    }
                    vo.getStaffBasicInfo().setRealName(vo.getRealName());
                } else {
                    vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                    vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 姓名为必填项不能为空;<br/>");
                }
                break;
            }
            case 4: {// 部门/岗位
                vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
                if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
                    // Uses the same post/department handling as the own-staff layout and the same
                    // pending department and post maps, which are shared across rows.
                    String workName = cell.getStringCellValue();
                    WorkRoleInfo work = this.getWorkByNameAndCid(workName, vo.getCid());
                    if (work != null) {
                        if (work.getId() == null) {
                            workAndDeptNames.add("第" + rowIndex + "行的" + workName + "未存在系统中");
                            vo.setIsHaveWork(false);
                            WorkRoleInfo workinfo = needAddworkList.get(work.getWorkName() + "/" + work.getOrgName());
                            if (workinfo == null || workinfo.getId() == null) {
                                workinfo = new WorkRoleInfo();
                                List<CompanyOrganization> orgs = companyOrganizationService.getListByName(work.getOrgName(), vo.getCid());
                                if (orgs != null && orgs.size() > 0) {
                                    workinfo.setCid(vo.getCid());
                                    workinfo.setOrgId(orgs.get(0).getId());
                                    workinfo.setWorkName(work.getWorkName());
                                    workinfo.setOrgName(work.getOrgName());
                                    workinfo.setId(idworker.nextId());
                                    needAddworkList.put(work.getWorkName() + "/" + work.getOrgName(), workinfo);
                                } else {
                                    CompanyOrganization org = needAddOrg.get(work.getOrgName());
                                    if (org == null || org.getId() == null) {
                                        org = new CompanyOrganization();
                                        org.setCid(vo.getCid());
                                        org.setLevel((byte) 1);
                                        org.setId(idworker.nextId());
                                        org.setOrganizationName(work.getOrgName());
                                        needAddOrg.put(work.getOrgName(), org);
                                    }
                                    workinfo.setCid(vo.getCid());
                                    workinfo.setOrgId(org.getId());
                                    workinfo.setOrgName(work.getOrgName());
                                    workinfo.setWorkName(work.getWorkName());
                                    workinfo.setId(idworker.nextId());
                                    needAddworkList.put(work.getWorkName() + "/" + work.getOrgName(), workinfo);
                                }
                            }
                            work = workinfo;
                        }
                        vo.setWorkName(work.getWorkName());
                        vo.setWorkId(work.getId());
                        vo.setDeptId(work.getOrgId());
                        vo.setDeptName(work.getOrgName());
                        if (vo.getDataState() != null && vo.getDataState().byteValue() != StaffInfoImportStateEnum.normal.getValue()) {
                            break;
                        }
                        vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                    } else {
                        vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                        vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 岗位/部门格式填写错误;<br/>");
                    }
                } else {
                    vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                    vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 岗位/部门为必填项不能为空;<br/>");
                }
                break;
            }
            case 5: {// 性别
                vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
                if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
                    vo.setSexName(cell.getStringCellValue().trim());
                    if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                        vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                    }
                    if (vo.getSexName().equals("男")) {
                        vo.setGender(StaffGenderEnum.MALE.getValue().byteValue());
                    } else if (vo.getSexName().equals("女")) {
                        vo.setGender(StaffGenderEnum.FEMALE.getValue().byteValue());
                    } else {
                        vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                        vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 性别格式不对;<br/>");
                    }
                    vo.getStaffBasicInfo().setGender(vo.getGender());
                } else {
                    vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                    vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 性别为必填项不能为空;<br/>");
                }
                break;
            }
            case 6: {// 手机电话
                vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
                if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
                    vo.setMobile(cell.getStringCellValue().trim());
                    if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                        vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                    }
                    vo.getStaffBasicInfo().setMobile(vo.getMobile());
                } else {
                    vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                    vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 手机号码为必填项不能为空;<br/>");
                }
                break;
            }
            case 7: {// 身份证号
                // Unlike the own-staff layout, the ID text is stored in keyValue, so a row holding
                // only an ID card is kept by the parser.
                vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
                if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
                    vo.setCardNo(cell.getStringCellValue().trim());
                    if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                        vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                    }
                    if (vo.getCardNo().length() != 18 && vo.getCardNo().length() != 15) {
                        vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                        vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 身份证号格式不对;<br/>");
                        // This break skips the copies to StaffBasicInfo, so a record with a
                        // wrong-length number has no ID card set there and is left out of the
                        // import lookup.
                        break;
                    } else {
                        String birth = "19000101";
                        if (vo.getCardNo().length() == 15) {
                            birth = "19" + vo.getCardNo().substring(6, 12);
                        } else {
                            birth = vo.getCardNo().substring(6, 14);
                        }
                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                            sdf.setLenient(false);
                            vo.setBirthDay(sdf.parse(birth));
                            sdf = new SimpleDateFormat("yyyy");
                            vo.setAge(Integer.parseInt(sdf.format(new Date())) - Integer.parseInt(birth.substring(0, 4)));
                            long cardnolong = Long.valueOf(vo.getCardNo().substring(0, 6) + "000000");
                            vo.setNativePlace(sysAreaService.getFullName(cardnolong, ""));
                        } catch (Exception e) {
                            vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                            vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 身份证号解析该人的出生日期错误;<br/>");
                        }
                    }
                    vo.getStaffBasicInfo().setIdCard(vo.getCardNo());
                    vo.getStaffBasicInfo().setAge(vo.getAge());
                    vo.getStaffBasicInfo().setBirthday(vo.getBirthDay());
                    vo.getStaffBasicInfo().setNativePlace(vo.getNativePlace());
                } else {
                    vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                    vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1)
                            + ",身份证号请为必填项不可为空;<br/>");
                }

                break;
            }
            case 8: {// 岗位状态
                vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
                if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
                    vo.setWorkStateName(cell.getStringCellValue().trim());
                    if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                        vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                    }
                    if (StaffWorkStatusEnum.ONWORKING.getName().equals(vo.getWorkStateName())) {
                        vo.setWorkState(StaffWorkStatusEnum.ONWORKING.getValue());
                    } else if (StaffWorkStatusEnum.NOWORKED.getName().equals(vo.getWorkStateName())) {
                        vo.setWorkState(StaffWorkStatusEnum.NOWORKED.getValue());
                    } else if (StaffWorkStatusEnum.FURLOUGH.getName().equals(vo.getWorkStateName())) {
                        vo.setWorkState(StaffWorkStatusEnum.FURLOUGH.getValue());
                    }
                    vo.getCurrentStaffWorkRole().setStatus(vo.getWorkState());
                } else {
                    vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                    vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 岗位状态为必填项不能为空;<br/>");
                }
                break;
            }
            case 9: {// 上岗时间
                // Begin time is required in this layout and is parsed before join time, which only
                // fills it when it is still unset.
                if (cell == null || cell.getCellType() == CellType.BLANK) {
                    vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                    vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 上岗时间为必填项不能为空;<br/>");
                } else {
                    if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                        vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                    }
                    dateHandle(cell);
                    if (cell.getCellType() == CellType.BLANK) {
                        vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                        vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 上岗时间解析错误;<br/>");
                        break;
                    }
                    vo.getCurrentStaffWorkRole().setBeginTime(cell.getDateCellValue());
                }
                break;
            }
            case 10: {// 岗位职称
                vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
                if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
                    if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                        vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                    }
                    vo.setCompanyJob(cell.getStringCellValue().trim());
                    vo.getStaffBasicWork().setJobTitle(vo.getCompanyJob());
                } else {
                    vo.getStaffBasicWork().setJobTitle(" ");
                }
                break;
            }
            case 11: {//籍贯
                vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
                if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
                    if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                        vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                    }
                    vo.setNativePlace(cell.getStringCellValue().trim());
                    vo.getStaffBasicInfo().setNativePlace(vo.getNativePlace());
                } else {
                    // An empty native place keeps the one derived from the ID card in column 7. It
                    // falls back to a single space only when nothing was derived.
                    if (StringUtils.isEmpty(vo.getStaffBasicInfo().getNativePlace())) {
                        vo.getStaffBasicInfo().setNativePlace(" ");
                    }
                }
                break;
            }
            case 12: {// 民族
                vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
                if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
                    if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                        vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                    }
                    vo.setNation(cell.getStringCellValue().trim());
                    vo.getStaffBasicInfo().setNation(vo.getNation());
                } else {
                    vo.getStaffBasicInfo().setNation(" ");
                }
                break;
            }
            case 13: {// 婚姻状况
                vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
                if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
                    if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                        vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                    }
                    vo.setMarriageState(cell.getStringCellValue().trim());
                    if (StaffMaritalStatusEnum.MARRIED.getName().equals(vo.getMarriageState())) {
                        vo.setMaritalStatus(StaffMaritalStatusEnum.MARRIED.getCode());
                    } else if (StaffMaritalStatusEnum.UNMARRIED.getName().equals(vo.getMarriageState())) {
                        vo.setMaritalStatus(StaffMaritalStatusEnum.UNMARRIED.getCode());
                    } else if (StaffMaritalStatusEnum.DISSOCIATON.getName().equals(vo.getMarriageState())) {
                        vo.setMaritalStatus(StaffMaritalStatusEnum.DISSOCIATON.getCode());
                    } else {
                        vo.setMaritalStatus((byte) -1);
                    }
                    vo.getStaffBasicInfo().setMaritalStatus(vo.getMaritalStatus());
                }
                break;
            }
            case 14: {// 学历
                vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
                // Education is optional in this layout. Only a non-empty name that is not in the
                // parameter group is an error.
                if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
                    vo.setEducation(cell.getStringCellValue().trim());
                    SysParamModel sysParam = sysParamProvideService.getSysParamByName(vo.getEducation(), vo.getCid(), SysParamGroupEnum.educ_background);
                    if (sysParam != null) {
                        if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                            vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                        }
                        vo.setEducationId(sysParam.getId());
                        vo.getStaffBasicInfo().setEducation(vo.getEducationId());
                    } else {
                        vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                        vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 学历在系统中不存在;<br/>");
                    }
                }
                break;
            }
            case 15: {// 专业
                vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
                if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
                    if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                        vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                    }
                    vo.setMajor(cell.getStringCellValue().trim());
                    vo.getStaffBasicInfo().setMajor(vo.getMajor());
                } else {
                    vo.getStaffBasicInfo().setMajor(" ");
                }
                break;
            }
            case 16: {// 进厂时间
                // Join time is optional here, unlike the own-staff layout. When present it seeds
                // the post begin time only if column 9 left none.
                if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                    vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                }
                if (cell != null && cell.getCellType() != CellType.BLANK) {
                    dateHandle(cell);
                    if (cell.getCellType() == CellType.BLANK) {
                        vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                        vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 进厂时间解析错误;<br/>");
                        break;
                    }
                    vo.getStaffBasicWork().setJoinTime(cell.getDateCellValue());
                    if (vo.getCurrentStaffWorkRole().getBeginTime() == null) {
                        vo.getCurrentStaffWorkRole().setBeginTime(cell.getDateCellValue());
                    }
                }
                break;
            }
            case 17: {// 参加工作时间
                if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                    vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                }
                if (cell != null && cell.getCellType() != CellType.BLANK) {
                    dateHandle(cell);
                    if (cell.getCellType() == CellType.BLANK) {
                        vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                        vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 参加工作时间解析错误;<br/>");
                        break;
                    }
                    vo.getStaffBasicWork().setWorkTime(cell.getDateCellValue());
                }
                break;
            }
            case 18: {
                vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
                if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
                    if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                        vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                    }
                    vo.setIsRadiationName(cell.getStringCellValue().trim());
                    if (vo.getIsRadiationName().equals("是")) {
                        vo.setIsRadiation(Global.TRUE);
                    } else if (vo.getIsRadiationName().equals("否")) {
                        vo.setIsRadiation(Global.FALSE);
                    } else {
                        vo.setIsRadiation(Global.FALSE);
                    }
                }
                break;
            }
            case 19: {//从事放射工作起始时间
                if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                    vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                }
                if (cell != null && cell.getCellType() != CellType.BLANK) {
                    dateHandle(cell);
                    if (cell.getCellType() == CellType.BLANK) {
                        vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                        vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 从事放射工作起始时间解析错误;<br/>");
                        break;
                    }
                    vo.setRadiationYear(cell.getDateCellValue());
                }
                break;
            }
            case 20: {// 职业照射-职业分类
                vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
                if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
                    if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                        vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                    }
                    vo.setRadiationTypeName(cell.getStringCellValue().trim());
                    // The exposure category uses the same space-separated pair as the own-staff
                    // layout, with the first part as the lookup's last argument and the second as
                    // the name.
                    String[] strs = vo.getRadiationTypeName().split(" ");
                    SysParamModel sysParam = strs.length > 1 ? sysParamProvideService.getSysParamByNameGroupCode(strs[1], vo.getCid(), SysParamGroupEnum.occup_exposure_workingtype, strs[0]) : null;
                    if (sysParam != null) {
                        vo.setRadiationType(sysParam.getId());
                    } else {
                        vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                        vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 职业照射职业分类在系统中不存在;<br/>");
                    }
                }
                break;
            }
            case 21: {// 特种作业
                vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
                if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
                    vo.setSpecialOperationsName(cell.getStringCellValue().trim());
                    if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                        vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                    }
                    SysParamModel sysParam = sysParamProvideService.getSysParamByName(vo.getSpecialOperationsName(), vo.getCid(), SysParamGroupEnum.spec_operation_type);
                    if (sysParam != null) {
                        vo.setSpecialOperations(sysParam.getId());
                    } else {
                        vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                        vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 特种作业在系统中不存在;<br/>");
                    }
                }
                break;
            }
            case 22: {// 特殊作业
                vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
                if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
                    vo.setSpecialWorkName(cell.getStringCellValue().trim());
                    if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                        vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                    }
                    SysParamModel sysParam = sysParamProvideService.getSysParamByName(vo.getSpecialWorkName(), vo.getCid(), SysParamGroupEnum.spec_working_type);
                    if (sysParam != null) {
                        vo.setSpecialWork(sysParam.getId());
                    } else {
                        vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                        vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 特殊作业在系统中不存在;<br/>");
                    }
                }
                break;
            }
        }
    }

    /**
     * Returns how many names of the path were matched while walking up from organization through
     * pid links in map. A node with a parent adds one when its own and the parent's names are in orgNameList,
     * then continues from the parent. A top-level node adds one when its own name is in the list.
     * A name not in the list, or a pid not found in map, ends the walk and that node adds 0. Names
     * are matched by membership, not by position in the path. Example: path "A>B>C" with orgs A
     * (top level), B (pid A) and C (pid B). C gives 1 + (B: 1 + (A: 1)) = 3, which equals the path
     * length, so the caller picks C.
     */
    private int getDeptCount(CompanyOrganization organization, Map<Long, CompanyOrganization> map, List<String> orgNameList) {
        CompanyOrganization parent = null;
        if (organization.getPid() == null) {
            if (orgNameList.contains(organization.getOrganizationName())) {
                return 1;
            }
        } else if (orgNameList.contains(organization.getOrganizationName()) && (parent = map.get(organization.getPid())) != null) {
            if (orgNameList.contains(parent.getOrganizationName())) {
                return 1 + getDeptCount(parent, map, orgNameList);
            }
        }
        return 0;
    }

    /**
     * 格式化每个用户录入的数据 self 导入取ZJ
     */
    @Transactional(readOnly = false)
    public void formatEveryExcelCellforSelfZJ(Row row, Cell cell, int cellIndex, int rowIndex, StaffInfoExcelImportVo vo, Map<String, CompanyOrganization> needAddOrg, Map<String, WorkRoleInfo> needAddworkList, List<String> workAndDeptNames, List<CompanyOrganization> organizationList) {
        switch (cellIndex) {
            case 0: {// 姓名
                // Column 0 sets the own-staff defaults. This layout stores no keyValue entries,
                // because its parser does not drop rows by their text.
                vo.getStaffInfo().setIsThirdParty(Global.FALSE);
                vo.getCurrentStaffWorkRole().setIsHistory(Global.FALSE);
                vo.getCurrentStaffWorkRole().setWorkProperty(StaffWorkPropertyEnum.MAJOR.getValue());
                vo.getCurrentStaffWorkRole().setIsThirdParty(Global.FALSE);
                if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
                    vo.setRealName(cell.getStringCellValue().trim());
                    if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                        vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                    }
                    vo.getStaffBasicInfo().setRealName(vo.getRealName());
                } else {
                    vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                    vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 姓名为必填项不能为空;<br/>");
                }
                break;
            }
            case 1: {// 身份证号
                if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
                    vo.setCardNo(cell.getStringCellValue().trim());
                    if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                        vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                    }
                    // Besides the length, the character that carries the gender parity must be a
                    // digit: position 14 of a 15-character number or position 16 of an
                    // 18-character one. This check also keeps the Integer.parseInt below from
                    // failing.
                    if ((vo.getCardNo().length() != 18 && vo.getCardNo().length() != 15) || !Character.isDigit(vo.getCardNo().charAt(vo.getCardNo().length() == 15 ? 14 : 16))) {
                        vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                        vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 身份证号格式不对;<br/>");
                    } else {
                        String birth = "19000101";
                        if (vo.getCardNo().length() == 15) {
                            birth = "19" + vo.getCardNo().substring(6, 12);
                            // An even digit gives female and an odd digit gives male. Example: an
                            // 18-character number with 7 at position 16 gives male, and one with 4
                            // there gives female.
                            if (Integer.parseInt(vo.getCardNo().substring(14, 15)) % 2 == 0) {
                                vo.setGender(StaffGenderEnum.FEMALE.getValue().byteValue());
                            } else {
                                vo.setGender(StaffGenderEnum.MALE.getValue().byteValue());
                            }
                        } else {
                            birth = vo.getCardNo().substring(6, 14);
                            if (Integer.parseInt(vo.getCardNo().substring(16).substring(0, 1)) % 2 == 0) {
                                vo.setGender(StaffGenderEnum.FEMALE.getValue().byteValue());
                            } else {
                                vo.setGender(StaffGenderEnum.MALE.getValue().byteValue());
                            }
                        }
                        // Unlike the wide layouts, no native place is derived from the ID card
                        // here. Gender is set before this try, so a bad birth date still leaves
                        // the gender in place.
                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                            sdf.setLenient(false);
                            vo.setBirthDay(sdf.parse(birth));
                            sdf = new SimpleDateFormat("yyyy");
                            vo.setAge(Integer.parseInt(sdf.format(new Date())) - Integer.parseInt(birth.substring(0, 4)));
                        } catch (Exception e) {
                            vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                            vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 身份证号解析该人的出生日期错误;<br/>");
                        }
                    }
                    vo.getStaffBasicInfo().setIdCard(vo.getCardNo());
                    vo.getStaffBasicInfo().setAge(vo.getAge());
                    vo.getStaffBasicInfo().setBirthday(vo.getBirthDay());
                    vo.getStaffBasicInfo().setGender(vo.getGender());
                } else {
                    vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                    vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1)
                            + ",身份证号为必填项不可为空;<br/>");
                }

                break;
            }
            case 2: {//首次上岗时间
                // First begin time is required. A text date that does not parse is reported, and
                // the state stays error.
                if (cell != null && cell.getCellType() != CellType.BLANK) {
                    if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                        vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                    }
                    dateHandle(cell);
                    if (cell.getCellType() == CellType.BLANK) {
                        vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                        vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 首次上岗时间解析错误;<br/>");
                        break;
                    }
                    // Stored as the post's first begin time. The next column compares its own date
                    // against this cell.
                    vo.getCurrentStaffWorkRole().setFirstBeginTime(cell.getDateCellValue());
                } else {
                    vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                    vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 首次上岗时间为必填项不能为空;<br/>");
                }
                break;
            }
            case 3: {//本岗位上岗时间
                if (cell != null && cell.getCellType() != CellType.BLANK) {
                    if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                        vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                    }
                    dateHandle(cell);
                    if (cell.getCellType() == CellType.BLANK) {
                        vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                        vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 上岗时间解析错误;<br/>");
                        break;
                    }
                    Cell lastCell = null;
                    // The previous column is read from the real row. Column 2 already ran
                    // dateHandle on it, so a second call leaves a date cell unchanged, and a cell
                    // that failed stays BLANK.
                    if ((lastCell = row.getCell(cellIndex - 1)) != null && lastCell.getCellType() != CellType.BLANK) {
                        dateHandle(lastCell);
                        if (lastCell.getCellType() != CellType.BLANK) {
                            // A begin time earlier than the first begin time is an error. The
                            // begin time is stored only when the first-begin cell is present and
                            // parsed, so otherwise this column sets nothing on the post even
                            // though its own date parsed.
                            if (cell.getDateCellValue().before(lastCell.getDateCellValue())) {
                                vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                                vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 本岗位上岗时间不得早于首次上岗时间;<br/>");
                                break;
                            }
                            vo.getCurrentStaffWorkRole().setBeginTime(cell.getDateCellValue());
                        }
                    }
                } else {
                    vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                    vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 上岗时间为必填项不能为空;<br/>");
                }
                break;
            }
            case 4: {// 部门
                // An empty department cell sets no department and no error.
                if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
                    if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                        vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                    }
                    String workName = cell.getStringCellValue();
                    // The text is a path of department names joined by >, for example
                    // Plant>Workshop>Line. Each part must match a stored name exactly, with no
                    // trimming.
                    List<String> orgNameList = Arrays.stream(workName.split(">")).collect(Collectors.toList());
                    List<CompanyOrganization> nameList = new ArrayList<>();
                    // Removes null entries from the shared department list in place, so later rows
                    // see the cleaned list too.
                    organizationList.removeAll(Collections.singleton(null));
                    Map<Long, CompanyOrganization> organizationMap = null;
                    if(CollectionUtils.isNotEmpty(organizationList)){
                        // Departments indexed by id for the parent walk in getDeptCount. For
                        // duplicate ids the later entry wins.
                        organizationMap = organizationList.stream().collect(Collectors.toMap(CompanyOrganization::getId, Function.identity(), (e1, e2) -> e2));
                        for (CompanyOrganization organization : organizationList) {
                            if (orgNameList.contains(organization.getOrganizationName())) {
                                nameList.add(organization);
                            }
                        }
                    }

                    CompanyOrganization dept = null;
                    // There must be at least as many matching departments as path parts. With
                    // fewer, the path is reported as not found.
                    if(CollectionUtils.isNotEmpty(nameList) && nameList.size() >= orgNameList.size()){
                        List<CompanyOrganization> parentList = nameList.stream().filter(e -> e.getPid() == null).collect(Collectors.toList());
                        // A single match, or matches that are all top-level, resolves to the first
                        // match. Example: the path Workshop with only one department of that name
                        // resolves to it directly.
                        if(nameList.size() == 1 || nameList.size() == parentList.size()){
                            dept = nameList.get(0);
                        }else{
                            // A single-name path that matches several departments, some of them
                            // nested, picks the first top-level one. If every match is nested,
                            // none is picked.
                            if(orgNameList.size() == 1){
                                dept = parentList.isEmpty() ? null : parentList.get(0);
                            }else{
                                // For a longer path, the first department in list order whose
                                // upward walk counts as many names as the path has parts is taken.
                                // If none reaches that count, the department is reported as not
                                // found.
                                for (CompanyOrganization organization : organizationList) {
                                    int deptCount = getDeptCount(organization, organizationMap, orgNameList);
                                    if(deptCount == orgNameList.size()) {
                                        dept = organization;
                                        break;
                                    }
                                }
                            }
                        }
                        if (dept != null) {
                            vo.setDeptId(dept.getId());
                            vo.setDeptName(dept.getOrganizationName());
                        } else {
                            vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                            vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 部门/车间不存在;<br/>");
                        }
                    }else{
                        vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                        vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 部门/车间不存在;<br/>");
                    }
                }
                break;
            }
            case 5: {// 岗位
                if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
                    String workName = cell.getStringCellValue();
                    if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                        vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                    }
                    // The post is kept only as free text on StaffBasicInfo. It is not looked up,
                    // created or linked to a department.
                    vo.getStaffBasicInfo().setJobName(workName);
                }
                break;
            }
            case 6: {// 岗位状态
                if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
                    vo.setWorkStateName(cell.getStringCellValue().trim());
                    if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                        vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                    }
                    if (StaffWorkStatusEnum.ONWORKING.getName().equals(vo.getWorkStateName())) {
                        vo.setWorkState(StaffWorkStatusEnum.ONWORKING.getValue());
                    } else if (StaffWorkStatusEnum.NOWORKED.getName().equals(vo.getWorkStateName())) {
                        vo.setWorkState(StaffWorkStatusEnum.NOWORKED.getValue());
                    } else if (StaffWorkStatusEnum.FURLOUGH.getName().equals(vo.getWorkStateName())) {
                        vo.setWorkState(StaffWorkStatusEnum.FURLOUGH.getValue());
                    }
                    vo.getCurrentStaffWorkRole().setStatus(vo.getWorkState());
                } else {
                    vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                    vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 岗位状态为必填项不能为空;<br/>");
                }
                break;
            }
            case 7: {//离岗时间
                // Reads the status text from the column to its left, which the parser converted to
                // text. When that status cell is missing or blank, this column is ignored
                // entirely.
                Cell cellOne = row.getCell(cellIndex - 1);
                if (cellOne != null && cellOne.getCellType() != CellType.BLANK) {
                    String workState = row.getCell(cellIndex - 1).getStringCellValue();
                    if (cell != null && cell.getCellType() != CellType.BLANK) {
                        if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                            vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                        }
                        dateHandle(cell);
                        if (cell.getCellType() == CellType.BLANK) {
                            vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                            vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 离职时间解析错误;<br/>");
                            break;
                        }
                        vo.getCurrentStaffWorkRole().setLeaveTime(cell.getDateCellValue());
                    } else if(StringUtils.isNotBlank(workState) && StaffWorkStatusEnum.NOWORKED.getName().equals(workState)){
                        vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                        vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 当岗位状态为离岗时，离职时间为必填项不能为空;<br/>");
                    }
                }
                break;
            }
            case 8: {//是否放射工作人员
                if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
                    if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                        vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                    }
                    vo.setIsRadiationName(cell.getStringCellValue().trim());
                    if (vo.getIsRadiationName().equals("是")) {
                        // In the ZJ layouts the radiation flag goes on StaffBasicWork rather than
                        // on vo, so it reaches the database with that entity.
                        vo.getStaffBasicWork().setIsRadiation(true);
                    } else if (vo.getIsRadiationName().equals("否")) {
                        vo.getStaffBasicWork().setIsRadiation(false);
                    } else {
                        vo.getStaffBasicWork().setIsRadiation(false);
                    }
                } else {
                    vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                    vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 是否放射工作人员为必填项不能为空;<br/>");
                }
                break;
            }
            case 9: {// 手机电话
                if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
                    if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                        vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                    }
                    String mobile = cell.getStringCellValue().trim();
                    // Mobile is optional here, but a value that is given must pass
                    // CommonUtil.checkMobile, or the row is marked as an error.
                    if (CommonUtil.checkMobile(mobile)) {
                        vo.setMobile(mobile);
                        vo.getStaffBasicInfo().setMobile(mobile);
                    } else {
                        vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                        vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 手机号格式错误;<br/>");
                    }
                }
                break;
            }
            case 10: {//籍贯
                if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
                    if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                        vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                    }
                    vo.setNativePlace(cell.getStringCellValue().trim());
                    vo.getStaffBasicInfo().setNativePlace(vo.getNativePlace());
                }
                break;
            }
            case 11: { // 健康习惯
                if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
                    if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                        vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                    }
                    vo.setHobby(cell.getStringCellValue().trim());
                    // Health-habit text is stored in habitSmoke. An empty cell stores an empty
                    // string.
                    vo.getStaffBasicInfo().setHabitSmoke(vo.getHobby());
                }else{
                    vo.getStaffBasicInfo().setHabitSmoke("");
                }
                break;
            }
            case 12: {// 工号
                if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
                    if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                        vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                    }
                    vo.setWorkNo(cell.getStringCellValue().trim());
                    vo.getStaffBasicWork().setWorkNo(vo.getWorkNo());
                } else {
                    // An empty work number is a single space on StaffBasicWork only, as in the
                    // wide own-staff layout.
                    vo.getStaffBasicWork().setWorkNo(" ");
                }
                break;
            }
            case 13: {// 民族
                if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
                    if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                        vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                    }
                    vo.setNation(cell.getStringCellValue().trim());
                    vo.getStaffBasicInfo().setNation(vo.getNation());
                } else {
                    vo.getStaffBasicInfo().setNation(" ");
                }
                break;
            }
        }
    }

    /**
     * 将cell格式转为date
     * （兼容直接是date格式的，也兼容string格式的）
     */
    private Date getDateFromCell(Cell cell) {
        // Numeric cells are read as Excel dates. Any other type is read as text and parsed by
        // DateUtils.parseDate, and a null cell gives null.
        if (cell != null) {
            if (Objects.equals(cell.getCellType(), CellType.NUMERIC)) {
                return cell.getDateCellValue();
            } else {
                String stringCellValue = cell.getStringCellValue();
                return DateUtils.parseDate(stringCellValue);
            }
        }
        return null;
    }

    /**
     * 格式化每个用户录入的数据 third
     */
    @Transactional(readOnly = false)
    public void formatEveryExcelCellforThirdZJ(Row row, Cell cell, int cellIndex, int rowIndex, StaffInfoExcelImportVo vo, Map<String, CompanyOrganization> needAddOrg, Map<String, WorkRoleInfo> needAddworkList, List<String> workAndDeptNames, List<CompanyOrganization> organizationList) {
        switch (cellIndex) {
            case 0: {// 外协企业名称
                // Column 0 clears the error text and sets third-party defaults, as in the wide
                // third-party layout.
                vo.setErrorReason("");
                vo.getStaffInfo().setIsThirdParty(Global.TRUE);
                vo.getCurrentStaffWorkRole().setIsHistory(Global.FALSE);
                vo.getCurrentStaffWorkRole().setWorkProperty(StaffWorkPropertyEnum.MAJOR.getValue());
                vo.getCurrentStaffWorkRole().setIsThirdParty(Global.FALSE);
                if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
                    vo.setThirdCompanyName(cell.getStringCellValue().trim());
                    if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                        vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                    }
                    vo.getStaffInfo().setOtherCompany(vo.getThirdCompanyName());
                } else {
                    vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                    vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 外协企业名称为必填项不能为空;<br/>");
                }
                break;
            }
            case 1: {// 用工形式
                if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
                    if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                        vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                    }
                    Byte outsource = null;
                    if ("劳务派遣".equals(cell.getStringCellValue().trim())) {
                        outsource = 1;
                    } else if ("劳务外包".equals(cell.getStringCellValue().trim())) {
                        outsource = 2;
                    } else if ("其他".equals(cell.getStringCellValue().trim())) {
                        outsource = 3;
                    }
                    vo.setOutsource(outsource);
                    vo.getStaffInfo().setOutsource(outsource);
                }
                break;
            }
            case 2: {// 姓名
                if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
                    vo.setRealName(cell.getStringCellValue().trim());
                    if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                        vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                    }
                    vo.getStaffBasicInfo().setRealName(vo.getRealName());
                } else {
                    vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                    vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 姓名为必填项不能为空;<br/>");
                }
                break;
            }
            case 3: {// 身份证号
                if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
                    vo.setCardNo(cell.getStringCellValue().trim());
                    if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                        vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                    }
                    // Uses the same length and parity-digit check as the own-staff ZJ layout, with
                    // the gender taken from that digit.
                    if ((vo.getCardNo().length() != 18 && vo.getCardNo().length() != 15) || !Character.isDigit(vo.getCardNo().charAt(vo.getCardNo().length() == 15 ? 14 : 16))) {
                        vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                        vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 身份证号格式不对;<br/>");
                        // This break skips copying the ID card, age, birthday and gender to
                        // StaffBasicInfo for a malformed number.
                        break;
                    } else {
                        String birth = "19000101";
                        if (vo.getCardNo().length() == 15) {
                            birth = "19" + vo.getCardNo().substring(6, 12);
                            if (Integer.parseInt(vo.getCardNo().substring(14, 15)) % 2 == 0) {
                                vo.setGender(StaffGenderEnum.FEMALE.getValue().byteValue());
                            } else {
                                vo.setGender(StaffGenderEnum.MALE.getValue().byteValue());
                            }
                        } else {
                            birth = vo.getCardNo().substring(6, 14);
                            if (Integer.parseInt(vo.getCardNo().substring(16).substring(0, 1)) % 2 == 0) {
                                vo.setGender(StaffGenderEnum.FEMALE.getValue().byteValue());
                            } else {
                                vo.setGender(StaffGenderEnum.MALE.getValue().byteValue());
                            }
                        }
                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                            sdf.setLenient(false);
                            vo.setBirthDay(sdf.parse(birth));
                            sdf = new SimpleDateFormat("yyyy");
                            vo.setAge(Integer.parseInt(sdf.format(new Date())) - Integer.parseInt(birth.substring(0, 4)));
                        } catch (Exception e) {
                            vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                            vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 身份证号解析该人的出生日期错误;<br/>");
                        }
                    }
                    vo.getStaffBasicInfo().setIdCard(vo.getCardNo());
                    vo.getStaffBasicInfo().setAge(vo.getAge());
                    vo.getStaffBasicInfo().setBirthday(vo.getBirthDay());
                    vo.getStaffBasicInfo().setGender(vo.getGender());
                } else {
                    vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                    vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1)
                            + ",身份证号请为必填项不可为空;<br/>");
                }

                break;
            }
            case 4: {//首次上岗时间
                if (cell != null && cell.getCellType() != CellType.BLANK) {
                    if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                        vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                    }
                    dateHandle(cell);
                    if (cell.getCellType() == CellType.BLANK) {
                        vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                        vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 首次上岗时间解析错误;<br/>");
                        break;
                    }
                    vo.getCurrentStaffWorkRole().setFirstBeginTime(cell.getDateCellValue());
                } else {
                    vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                    vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 首次上岗时间为必填项不能为空;<br/>");
                }
                break;
            }
            case 5: {//上岗时间
                if (cell != null && cell.getCellType() != CellType.BLANK) {
                    if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                        vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                    }
                    dateHandle(cell);
                    if (cell.getCellType() == CellType.BLANK) {
                        vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                        vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 上岗时间解析错误;<br/>");
                        break;
                    }
                    Cell lastCell = null;
                    // The begin time is compared with the first begin time in column 4, and it is
                    // stored only when that cell parsed.
                    if ((lastCell = row.getCell(cellIndex - 1)) != null && lastCell.getCellType() != CellType.BLANK) {
                        dateHandle(lastCell);
                        if (lastCell.getCellType() != CellType.BLANK) {
                            if (cell.getDateCellValue().before(lastCell.getDateCellValue())) {
                                vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                                vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 本岗位上岗时间不得早于首次上岗时间;<br/>");
                                break;
                            }
                            vo.getCurrentStaffWorkRole().setBeginTime(cell.getDateCellValue());
                        }
                    }
                } else {
                    vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                    vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 上岗时间为必填项不能为空;<br/>");
                }
                break;
            }
            case 6: {// 部门
                if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
                    if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                        vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                    }
                    String workName = cell.getStringCellValue();
                    List<String> orgNameList = Arrays.stream(workName.split(">")).collect(Collectors.toList());
                    List<CompanyOrganization> nameList = new ArrayList<>();
                    // Uses the same path matching as the own-staff ZJ layout, which also cleans
                    // the shared department list in place.
                    organizationList.removeAll(Collections.singleton(null));
                    Map<Long, CompanyOrganization> organizationMap = null;
                    if(CollectionUtils.isNotEmpty(organizationList)){
                        organizationMap = organizationList.stream().collect(Collectors.toMap(CompanyOrganization::getId, Function.identity(), (e1, e2) -> e2));
                        for (CompanyOrganization organization : organizationList) {
                            if (orgNameList.contains(organization.getOrganizationName())) {
                                nameList.add(organization);
                            }
                        }
                    }

                    CompanyOrganization dept = null;
                    if(CollectionUtils.isNotEmpty(nameList) && nameList.size() >= orgNameList.size()){
                        List<CompanyOrganization> parentList = nameList.stream().filter(e -> e.getPid() == null).collect(Collectors.toList());
                        if(nameList.size() == 1 || nameList.size() == parentList.size()){
                            dept = nameList.get(0);
                        }else{
                            if(orgNameList.size() == 1){
                                dept = parentList.isEmpty() ? null : parentList.get(0);
                            }else{
                                for (CompanyOrganization organization : organizationList) {
                                    int deptCount = getDeptCount(organization, organizationMap, orgNameList);
                                    if(deptCount == orgNameList.size()) {
                                        dept = organization;
                                        break;
                                    }
                                }
                            }
                        }
                        if (dept != null) {
                            vo.setDeptId(dept.getId());
                            vo.setDeptName(dept.getOrganizationName());
                        } else {
                            vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                            vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 部门/车间不存在;<br/>");
                        }
                    }else{
                        vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                        vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 部门/车间不存在;<br/>");
                    }
                }
                break;
            }
            case 7: {// 岗位
                if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
                    String workName = cell.getStringCellValue();
                    if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                        vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                    }
                    vo.getStaffBasicInfo().setJobName(workName);
                }
                break;
            }
            case 8: {// 岗位状态
                if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
                    vo.setWorkStateName(cell.getStringCellValue().trim());
                    if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                        vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                    }
                    if (StaffWorkStatusEnum.ONWORKING.getName().equals(vo.getWorkStateName())) {
                        vo.setWorkState(StaffWorkStatusEnum.ONWORKING.getValue());
                    } else if (StaffWorkStatusEnum.NOWORKED.getName().equals(vo.getWorkStateName())) {
                        vo.setWorkState(StaffWorkStatusEnum.NOWORKED.getValue());
                    } else if (StaffWorkStatusEnum.FURLOUGH.getName().equals(vo.getWorkStateName())) {
                        vo.setWorkState(StaffWorkStatusEnum.FURLOUGH.getValue());
                    }
                    vo.getCurrentStaffWorkRole().setStatus(vo.getWorkState());
                } else {
                    vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                    vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 岗位状态为必填项不能为空;<br/>");
                }
                break;
            }
            case 9: {// 离岗时间
                Cell cellOne = row.getCell(cellIndex - 1);
                if (cellOne != null && cellOne.getCellType() != CellType.BLANK) {
                    // The status text comes from column 8. A missing leave time is an error only
                    // when that status is the not-working name.
                    String workState = row.getCell(cellIndex - 1).getStringCellValue();
                    if (cell != null && cell.getCellType() != CellType.BLANK) {
                        if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                            vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                        }
                        dateHandle(cell);
                        if (cell.getCellType() == CellType.BLANK) {
                            vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                            vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 离职时间解析错误;<br/>");
                            break;
                        }
                        vo.getCurrentStaffWorkRole().setLeaveTime(cell.getDateCellValue());
                    }else if(StringUtils.isNotBlank(workState) && StaffWorkStatusEnum.NOWORKED.getName().equals(workState)){
                        vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                        vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 当岗位状态为离岗时，离职时间为必填项不能为空;<br/>");
                    }
                }

                break;
            }
            case 10: {//是否放射工作人员
                if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
                    if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                        vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                    }
                    vo.setIsRadiationName(cell.getStringCellValue().trim());
                    if (vo.getIsRadiationName().equals("是")) {
                        vo.getStaffBasicWork().setIsRadiation(true);
                    } else if (vo.getIsRadiationName().equals("否")) {
                        vo.getStaffBasicWork().setIsRadiation(false);
                    } else {
                        vo.getStaffBasicWork().setIsRadiation(false);
                    }
                } else {
                    vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                    vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 是否放射工作人员为必填项不能为空;<br/>");
                }
                break;
            }
            case 11: {// 手机电话
                if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
                    if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                        vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                    }
                    String mobile = cell.getStringCellValue().trim();
                    if (CommonUtil.checkMobile(mobile)) {
                        vo.setMobile(mobile);
                        vo.getStaffBasicInfo().setMobile(mobile);
                    } else {
                        vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                        vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + this.getExcelColName(cellIndex + 1) + ", 手机号格式错误;<br/>");
                    }
                }
                break;
            }
            case 12: {//籍贯
                if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
                    if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                        vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                    }
                    vo.setNativePlace(cell.getStringCellValue().trim());
                    vo.getStaffBasicInfo().setNativePlace(vo.getNativePlace());
                } else {
                    // An empty native place becomes a single space only when none was set earlier.
                    // In this layout nothing is derived from the ID card, so that is the usual
                    // outcome.
                    if (StringUtils.isEmpty(vo.getStaffBasicInfo().getNativePlace())) {
                        vo.getStaffBasicInfo().setNativePlace(" ");
                    }
                }
                break;
            }
            case 13: { // 健康习惯
                if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
                    if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                        vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                    }
                    vo.setHobby(cell.getStringCellValue().trim());
                    vo.getStaffBasicInfo().setHabitSmoke(vo.getHobby());
                }else{
                    vo.getStaffBasicInfo().setHabitSmoke("");
                }
                break;
            }
            case 14: {// 工号
                if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
                    if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                        vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                    }
                    vo.setWorkNo(cell.getStringCellValue().trim());
                    vo.getStaffBasicWork().setWorkNo(vo.getWorkNo());
                } else {
                    // An empty work number becomes a single space on both vo and StaffBasicWork,
                    // so the import step keeps it.
                    vo.getStaffBasicWork().setWorkNo(" ");
                    vo.setWorkNo(" ");
                }
                break;
            }
            case 15: {// 民族
                if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
                    if (vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                        vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                    }
                    vo.setNation(cell.getStringCellValue().trim());
                    vo.getStaffBasicInfo().setNation(vo.getNation());
                } else {
                    vo.getStaffBasicInfo().setNation(" ");
                }
                break;
            }
        }

    }

    /**
     * Copies the pending posts out of the map. HashMap has no defined order, so the list order is
     * arbitrary.
     */
    private List<WorkRoleInfo> getWorkList(Map<String, WorkRoleInfo> needAddworkList) {
        List<WorkRoleInfo> workList = new ArrayList<WorkRoleInfo>();
        for (String key : needAddworkList.keySet()) {
            workList.add(needAddworkList.get(key));
        }
        return workList;
    }

    /**
     * Copies the pending departments out of the map, in HashMap iteration order.
     */
    private List<CompanyOrganization> getOrgList(Map<String, CompanyOrganization> needAddOrg) {
        List<CompanyOrganization> orglist = new ArrayList<CompanyOrganization>();
        for (String key : needAddOrg.keySet()) {
            orglist.add(needAddOrg.get(key));
        }
        return orglist;
    }

    /**
     * Inserts records whose data state is normal and whose ID card is not yet stored for the
     * company. It returns the normal records whose card already exists, marked exist and carrying
     * the stored ids. Each new person gets staff basic info, staff info, basic work, a current
     * major post and a history copy of that post. Records in any other state are skipped without
     * notice. An empty or null list returns an empty list without touching the database.
     */
    @Override
    @Transactional(readOnly = false)
    public List<StaffInfoExcelImportVo> importStaffDataFromExcel(List<StaffInfoExcelImportVo> list, Long loginStaffId, Long cid) {
        List<StaffInfoExcelImportVo> existData = new ArrayList<StaffInfoExcelImportVo>();
        if (CollectionUtils.isEmpty(list)) {
            return existData;
        }
        // 按身份证号查询已存在的人员
        List<String> idCardList = list.stream().map(e -> e.getStaffBasicInfo().getIdCard()).filter(Objects::nonNull).collect(Collectors.toList());
        List<StaffInfoExcelImportVo> importVoList = staffBasicInfoService.getByCidAndIdCard(cid, idCardList);
        Map<String, StaffInfoExcelImportVo> importVoMap = null;
        if (CollectionUtils.isNotEmpty(importVoList)) {
            // toMap is given no merge function here, so two stored records with the same card
            // number raise IllegalStateException.
            importVoMap = importVoList.stream().collect(Collectors.toMap(StaffInfoExcelImportVo::getCardNo, Function.identity()));
        }
        List<StaffInfo> addStaffInfoList = new ArrayList<StaffInfo>();
        List<StaffBasicInfo> addStaffBasicInfoList = new ArrayList<StaffBasicInfo>();
        List<StaffBasicWork> addStaffBasicWorkList = new ArrayList<StaffBasicWork>();
        List<StaffWorkRole> addStaffWorkRoleList = new ArrayList<StaffWorkRole>();
        Date date = new Date();
        StaffInfoExcelImportVo importVo = null;
        for (StaffInfoExcelImportVo vo : list) {
            if (vo.getCid() != null) {
                // A record's own company id replaces the cid argument. The new value carries over
                // to later records that have none.
                cid = vo.getCid();
            }
            StaffInfo staffInfo = vo.getStaffInfo();
            StaffBasicInfo staffBasicInfo = vo.getStaffBasicInfo();
            StaffBasicWork staffBasicWork = vo.getStaffBasicWork();
            StaffWorkRole currentStaffWorkRole = vo.getCurrentStaffWorkRole();

            // The vo's work number and department id are written onto StaffBasicWork for every
            // record, replacing whatever the formatter stored there.
            staffBasicWork.setWorkNo(vo.getWorkNo());
            staffBasicWork.setOrgId(vo.getDeptId());
            if (vo.getDataState() != null && vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()) {
                // An existing card switches the record to exist and copies the four stored ids, so
                // coverUpdateStaffDataFromExcel can update by primary key.
                if (importVoMap != null && (importVo = importVoMap.get(staffBasicInfo.getIdCard())) != null) {
                    vo.setDataState(StaffInfoImportStateEnum.exist.getValue());
                    staffBasicInfo.setId(importVo.getStaffBasicId());
                    staffInfo.setId(importVo.getStaffInfoId());
                    staffBasicWork.setId(importVo.getStaffBasicWorkId());
                    currentStaffWorkRole.setId(importVo.getStaffWorkRoleId());
                    existData.add(vo);
                } else {
                    // Ids are taken in dependency order. Basic info comes first, staff info points
                    // at it, and basic work and the post point at staff info.
                    staffBasicInfo.setId(idworker.nextId());
                    staffBasicInfo.setCid(cid);
                    staffBasicInfo.setCreateBy(loginStaffId);
                    staffBasicInfo.setCreateDate(date);
                    staffBasicInfo.setIsValid(true);
                    addStaffBasicInfoList.add(staffBasicInfo);

                    // Staff info takes the department only when one was resolved during parsing.
                    if (staffBasicWork.getOrgId() != null) {
                        staffInfo.setOrgId(staffBasicWork.getOrgId());
                    }
                    staffInfo.setStaffBasicId(staffBasicInfo.getId());
                    staffInfo.setId(idworker.nextId());
                    staffInfo.setCid(cid);
                    staffInfo.setCreateBy(loginStaffId);
                    staffInfo.setCreateDate(date);
                    staffInfo.setIsValid(true);
                    addStaffInfoList.add(staffInfo);

                    staffBasicWork.setStaffId(staffInfo.getId());
                    staffBasicWork.setId(idworker.nextId());
                    staffBasicWork.setCid(cid);
                    staffBasicWork.setCreateBy(loginStaffId);
                    staffBasicWork.setCreateDate(date);
                    staffBasicWork.setIsValid(true);
                    addStaffBasicWorkList.add(staffBasicWork);

                    currentStaffWorkRole.setStaffId(staffInfo.getId());
                    currentStaffWorkRole.setIsHistory(false);
                    currentStaffWorkRole.setIsThirdParty(false);
                    currentStaffWorkRole.setWorkProperty(StaffWorkPropertyEnum.MAJOR.getValue());
                    currentStaffWorkRole.setId(idworker.nextId());
                    currentStaffWorkRole.setCid(cid);
                    currentStaffWorkRole.setCreateBy(loginStaffId);
                    currentStaffWorkRole.setCreateDate(date);
                    currentStaffWorkRole.setIsValid(true);
                    addStaffWorkRoleList.add(currentStaffWorkRole);

                    // Only a current post with the on-working status gets a notification entry. It
                    // is written right away, while the staff rows are still queued for the batch
                    // inserts below.
                    if (currentStaffWorkRole.getStatus() == StaffWorkStatusEnum.ONWORKING.getValue()) {
                        this.createNoInformStaff(currentStaffWorkRole, NoInformStaffChangeWorkStatusEnum.ONWORKING, staffInfo.getCreateBy(), staffInfo.getCid());
                    }

                    // The history copy repeats the current post's begin time, leave time, status
                    // and third-party flag, but with work property WORKED and isHistory true. The
                    // person therefore starts with one history entry that mirrors the current
                    // post.
                    StaffWorkRole curHistoryStaffWorkRole = new StaffWorkRole();
                    curHistoryStaffWorkRole.setCid(cid);
                    curHistoryStaffWorkRole.setBeginTime(currentStaffWorkRole.getBeginTime());
                    curHistoryStaffWorkRole.setIsHistory(true);
                    curHistoryStaffWorkRole.setIsThirdParty(currentStaffWorkRole.getIsThirdParty());
                    curHistoryStaffWorkRole.setLeaveTime(currentStaffWorkRole.getLeaveTime());
                    curHistoryStaffWorkRole.setStaffId(currentStaffWorkRole.getStaffId());
                    curHistoryStaffWorkRole.setStatus(currentStaffWorkRole.getStatus());
                    curHistoryStaffWorkRole.setWorkProperty(StaffWorkPropertyEnum.WORKED.getValue());
                    curHistoryStaffWorkRole.setId(idworker.nextId());
                    curHistoryStaffWorkRole.setCreateBy(loginStaffId);
                    curHistoryStaffWorkRole.setCreateDate(date);
                    curHistoryStaffWorkRole.setIsValid(true);
                    addStaffWorkRoleList.add(curHistoryStaffWorkRole);
                }
            }
        }
        // Batch inserts run per table only when there is something to insert. insertSelective
        // leaves null fields out of the insert.
        if (addStaffInfoList.size() > 0) {
            staffInfoService.batchUpdateOrInsert(addStaffInfoList, StaffInfoMapper.class, (e, mapper) -> mapper.insertSelective(e));
        }
        if (addStaffBasicInfoList.size() > 0) {
            staffBasicInfoService.batchUpdateOrInsert(addStaffBasicInfoList, StaffBasicInfoMapper.class, (e, mapper) -> mapper.insertSelective(e));
        }
        if (addStaffBasicWorkList.size() > 0) {
            staffBasicWorkService.batchUpdateOrInsert(addStaffBasicWorkList, StaffBasicWorkMapper.class, (e, mapper) -> mapper.insertSelective(e));
        }
        if (addStaffWorkRoleList.size() > 0) {
            staffWorkRoleService.batchUpdateOrInsert(addStaffWorkRoleList, StaffWorkRoleMapper.class, (e, mapper) -> mapper.insertSelective(e));
        }
        return existData;
    }

    /**
     * Overwrites stored staff with the records returned by importStaffDataFromExcel. The stored
     * state is loaded by staff info id, and a field change log is built from stored and imported
     * values. Objects holding only the id and the fields to write go through
     * updateByPrimaryKeySelective. Nature-of-work rows for radiation, special operation and
     * special work are inserted as new rows. Every input record is returned.
     */
    @Override
    @Transactional(readOnly = false)
    public List<StaffInfoExcelImportVo> coverUpdateStaffDataFromExcel(List<StaffInfoExcelImportVo> existData, Long loginStaffId) {
        List<StaffInfoExcelImportVo> updatedSheetDatas = new ArrayList<StaffInfoExcelImportVo>();
        // Loads the stored staff by the staff info ids that importStaffDataFromExcel copied onto
        // each record.
        List<StaffInfoExcelImportVo> dbStaffInfoList = staffInfoService.getStaffInfoByIdList(existData.stream().map(e -> e.getStaffInfo().getId()).collect(Collectors.toList()));
        // Keyed by staff info id, with the later entry winning for duplicates. The loop reads
        // map.get without a null check, so every input id must be found.
        Map<Long, StaffInfoExcelImportVo> map = dbStaffInfoList.stream().collect(Collectors.toMap(StaffInfoExcelImportVo::getStaffInfoId, Function.identity(), (e1, e2) -> e2));
        List<StaffInfo> updateStaffInfoList = new ArrayList<StaffInfo>();
        List<StaffBasicInfo> updateStaffBasicInfoList = new ArrayList<StaffBasicInfo>();
        List<StaffBasicWork> updateStaffBasicWorkList = new ArrayList<StaffBasicWork>();
        List<StaffWorkRole> updateStaffWorkRoleList = new ArrayList<StaffWorkRole>();
        List<WorkNatureInfo> addWorkNatureInfoList = new ArrayList<WorkNatureInfo>();
        Date date = new Date();
        List<StaffFieldChangeLog> logList = new ArrayList<>();
        for (StaffInfoExcelImportVo v : existData) {
            Long staffInfoId = v.getStaffInfo().getId();
            StaffBasicWork staffBasicWork = v.getStaffBasicWork();
            StaffBasicWork staffBasicWorkFromDB = map.get(staffInfoId).getStaffBasicWork();
            StaffWorkRole currentStaffWorkRole = v.getCurrentStaffWorkRole();
            StaffWorkRole currentStaffWorkRoleDB = map.get(staffInfoId).getCurrentStaffWorkRole();
            StaffInfo staffInfo = v.getStaffInfo();
            StaffInfo staffInfoFromDB = map.get(staffInfoId).getStaffInfo();
            StaffBasicInfo staffBasicInfo = v.getStaffBasicInfo();
            StaffBasicInfo staffBasicInfoFromDB = map.get(staffInfoId).getStaffBasicInfo();
            // The company id used for the logs and nature rows is taken from the first loaded
            // record for every input record.
            Long cid = dbStaffInfoList.get(0).getCid();

            // The change log is computed before any update, from the stored and imported post,
            // basic work and job name.
            List<StaffFieldChangeLog> staffFieldChangeLogList = staffInfoService.addStaffChangeLogList(staffInfo.getId(), cid, currentStaffWorkRoleDB, currentStaffWorkRole, staffBasicWorkFromDB, staffBasicWork, staffBasicInfoFromDB.getJobName(), v.getStaffBasicInfo().getJobName(), loginStaffId);
            logList.addAll(staffFieldChangeLogList);

            // Each New object starts with only its id. With selective updates a null field is not
            // written, so a value left unset here keeps its stored content.
            StaffInfo staffInfoNew = new StaffInfo();
            staffInfoNew.setId(staffInfo.getId());
            // Third-party company, work number, name, department, mobile, status and job name are
            // written only when present and different from the stored value. The other fields are
            // written whenever they are present.
            if (staffInfo.getOtherCompany() != null && !staffInfo.getOtherCompany().equals(staffInfoFromDB.getOtherCompany())) {
                staffInfoNew.setOtherCompany(staffInfo.getOtherCompany());
            }

            // A missing employment form writes 0. An equal one writes nothing, and a different one
            // writes the new value.
            if(staffInfo.getOutsource() == null){
                staffInfoNew.setOutsource((byte) 0);
            }else if (!staffInfo.getOutsource().equals(staffInfoFromDB.getOutsource())) {
                staffInfoNew.setOutsource(staffInfo.getOutsource());
            }

            StaffBasicWork staffBasicWorkNew = new StaffBasicWork();
            staffBasicWorkNew.setId(staffBasicWork.getId());
            if (staffBasicWork.getWorkNo() != null && !staffBasicWork.getWorkNo().equals(staffBasicWorkFromDB.getWorkNo())) {
                staffBasicWorkNew.setWorkNo(staffBasicWork.getWorkNo());
            }

            StaffBasicInfo staffBasicInfoNew = new StaffBasicInfo();
            staffBasicInfoNew.setId(staffBasicInfo.getId());
            if (staffBasicInfo.getRealName() != null && !staffBasicInfo.getRealName().equals(staffBasicInfoFromDB.getRealName())) {
                staffBasicInfoNew.setRealName(staffBasicInfo.getRealName());
            }

            // A changed department is written to both basic work and staff info, so the two keep
            // the same department.
            if (staffBasicWork.getOrgId() != null && !staffBasicWork.getOrgId().equals(staffBasicWorkFromDB.getOrgId())) {
                staffBasicWorkNew.setOrgId(staffBasicWork.getOrgId());
                staffInfoNew.setOrgId(staffBasicWork.getOrgId());
            }
            // The third-party flag is always written, taken from the import record.
            staffInfoNew.setIsThirdParty(v.getIsThirdCompany());
            StaffWorkRole staffWorkRoleNew = new StaffWorkRole();
            staffWorkRoleNew.setId(currentStaffWorkRole.getId());
            // Gender is written whenever present, even when it equals the stored value.
            if (staffBasicInfo.getGender() != null) {
                staffBasicInfoNew.setGender(staffBasicInfo.getGender());
            }
            if (staffBasicInfo.getMobile() != null && !staffBasicInfo.getMobile().equals(staffBasicInfoFromDB.getMobile())) {
                staffBasicInfoNew.setMobile(staffBasicInfo.getMobile());
            }
            if (currentStaffWorkRole.getStatus() != null && (!currentStaffWorkRole.getStatus().equals(currentStaffWorkRoleDB.getStatus()))) {
                staffWorkRoleNew.setStatus(currentStaffWorkRole.getStatus());
            }
            if (currentStaffWorkRole.getBeginTime() != null) {
                staffWorkRoleNew.setBeginTime(currentStaffWorkRole.getBeginTime());
            }
            if (currentStaffWorkRole.getLeaveTime() != null) {
                staffWorkRoleNew.setLeaveTime(currentStaffWorkRole.getLeaveTime());
            }
            if (currentStaffWorkRole.getBeginTime() != null) {
                staffWorkRoleNew.setFirstBeginTime(currentStaffWorkRole.getFirstBeginTime());
            }
            // A radiation flag missing from StaffBasicWork writes false.
            if(staffBasicWork.getIsRadiation() != null){
                staffBasicWorkNew.setIsRadiation(staffBasicWork.getIsRadiation());
            }else{
                staffBasicWorkNew.setIsRadiation(Global.FALSE);
            }
            if (staffBasicWork.getJobTitle() != null) {
                staffBasicWorkNew.setJobTitle(staffBasicWork.getJobTitle());
            }
            if(staffBasicInfo.getNativePlace()!=null){
                staffBasicInfoNew.setNativePlace(staffBasicInfo.getNativePlace());
            }
            // An empty nation cell was stored as a single space. That counts as present here and
            // is written over the stored nation.
            if(staffBasicInfo.getNation()!=null){
                staffBasicInfoNew.setNation(staffBasicInfo.getNation());
            }
            // Marital status and major are read from vo, not from StaffBasicInfo. The -1 stored
            // for unrecognised marital text is written like any other value.
            if (v.getMaritalStatus() != null) {
                staffBasicInfoNew.setMaritalStatus(v.getMaritalStatus());
            }
            if(staffBasicInfo.getEducation()!=null){
                staffBasicInfoNew.setEducation(staffBasicInfo.getEducation());
            }

            if(v.getMajor()!=null){
                staffBasicInfoNew.setMajor(v.getMajor());
            }

            if(staffBasicWork.getJoinTime()!=null){
                staffBasicWorkNew.setJoinTime(staffBasicWork.getJoinTime());
            }

            if (staffBasicWork.getWorkTime() != null) {
                staffBasicWorkNew.setWorkTime(staffBasicWork.getWorkTime());
            }

            if (staffBasicInfo.getHabitSmoke() != null) {
                staffBasicInfoNew.setHabitSmoke(staffBasicInfo.getHabitSmoke());
            }
            if(StringUtils.isNotEmpty(staffBasicInfo.getJobName())){
                if(!staffBasicInfo.getJobName().equals(staffBasicInfoFromDB.getJobName())){
                    staffBasicInfoNew.setJobName(staffBasicInfo.getJobName());
                }
            }

            // Only objects with an id go to the update lists, each stamped with the importing user
            // and the shared timestamp.
            if (staffInfoNew.getId() != null) {
                staffInfoNew.setUpdateBy(loginStaffId);
                staffInfoNew.setUpdateDate(date);
                updateStaffInfoList.add(staffInfoNew);
            }
            if (staffBasicInfoNew.getId() != null) {
                staffBasicInfoNew.setUpdateBy(loginStaffId);
                staffBasicInfoNew.setUpdateDate(date);
                updateStaffBasicInfoList.add(staffBasicInfoNew);
            }
            if (staffBasicWorkNew.getId() != null) {
                staffBasicWorkNew.setUpdateBy(loginStaffId);
                staffBasicWorkNew.setUpdateDate(date);
                updateStaffBasicWorkList.add(staffBasicWorkNew);
            }
            // Nature rows are inserted as new rows with new ids on each run. A radiation row needs
            // the vo flag set to true, and it takes the start date and category text when they are
            // present.
            if (v.getIsRadiation() != null && v.getIsRadiation()) {//是放射工作人员
                WorkNatureInfo radiationWork = new WorkNatureInfo();
                radiationWork.setIsWork(true);
                radiationWork.setIsDefault(false);
                if (v.getRadiationYear() != null) {
                    radiationWork.setWorkBeginTime(v.getRadiationYear());
                }
                radiationWork.setWorkType(v.getRadiationTypeName());
                radiationWork.setNature(WorkNatureEnum.RadiationWork.getValue());
                radiationWork.setNatureName(WorkNatureEnum.RadiationWork.getName());
                radiationWork.setStaffId(staffInfo.getId());
                radiationWork.setCid(cid);
                radiationWork.setId(idworker.nextId());
                radiationWork.setCreateBy(loginStaffId);
                radiationWork.setCreateDate(date);
                radiationWork.setIsValid(true);
                addWorkNatureInfoList.add(radiationWork);
            }

            // Any non-null special-operation or special-work name adds one more row of that
            // nature, with the name text as its work type.
            if (v.getSpecialOperationsName() != null) {//特种作业
                WorkNatureInfo radiationWork = new WorkNatureInfo();
                radiationWork.setIsWork(true);
                radiationWork.setIsDefault(false);
                radiationWork.setWorkType(v.getSpecialOperationsName());
                radiationWork.setNature(WorkNatureEnum.ParticularWork.getValue());
                radiationWork.setNatureName(WorkNatureEnum.ParticularWork.getName());
                radiationWork.setStaffId(staffInfo.getId());
                radiationWork.setCid(cid);
                radiationWork.setId(idworker.nextId());
                radiationWork.setCreateBy(loginStaffId);
                radiationWork.setCreateDate(date);
                radiationWork.setIsValid(true);
                addWorkNatureInfoList.add(radiationWork);
            }
            if (v.getSpecialWorkName() != null) {//特殊作业
                WorkNatureInfo radiationWork = new WorkNatureInfo();
                radiationWork.setIsWork(true);
                radiationWork.setIsDefault(false);
                radiationWork.setWorkType(v.getSpecialWorkName());
                radiationWork.setNature(WorkNatureEnum.SpecialWork.getValue());
                radiationWork.setNatureName(WorkNatureEnum.SpecialWork.getName());
                radiationWork.setStaffId(staffInfo.getId());
                radiationWork.setCid(cid);
                radiationWork.setId(idworker.nextId());
                radiationWork.setCreateBy(loginStaffId);
                radiationWork.setCreateDate(date);
                radiationWork.setIsValid(true);
                addWorkNatureInfoList.add(radiationWork);
            }
            if (staffWorkRoleNew.getId() != null) {
                staffWorkRoleNew.setUpdateBy(loginStaffId);
                staffWorkRoleNew.setUpdateDate(date);
                updateStaffWorkRoleList.add(staffWorkRoleNew);
            }
            updatedSheetDatas.add(v);
        }
        // Updates run per table in this order, followed by the nature-row inserts and finally the
        // change-log write.
        if (updateStaffInfoList.size() > 0) {
            staffInfoService.batchUpdateOrInsert(updateStaffInfoList, StaffInfoMapper.class, (e, mapper) -> mapper.updateByPrimaryKeySelective(e));
        }
        if (updateStaffBasicInfoList.size() > 0) {
            staffBasicInfoService.batchUpdateOrInsert(updateStaffBasicInfoList, StaffBasicInfoMapper.class, (e, mapper) -> mapper.updateByPrimaryKeySelective(e));
        }
        if (updateStaffBasicWorkList.size() > 0) {
            staffBasicWorkService.batchUpdateOrInsert(updateStaffBasicWorkList, StaffBasicWorkMapper.class, (e, mapper) -> mapper.updateByPrimaryKeySelective(e));
        }
        if (updateStaffWorkRoleList.size() > 0) {
            staffWorkRoleService.batchUpdateOrInsert(updateStaffWorkRoleList, StaffWorkRoleMapper.class, (e, mapper) -> mapper.updateByPrimaryKeySelective(e));
        }
        if (addWorkNatureInfoList.size() > 0) {
            workNatureInfoService.batchUpdateOrInsert(addWorkNatureInfoList, WorkNatureInfoMapper.class, (e, mapper) -> mapper.insertSelective(e));
        }
        staffFieldChangeLogService.addChangeLogList(logList, loginStaffId);
        return updatedSheetDatas;
    }

    /**
     * Turns a 1-based column number into letters. Up to 26 it is one letter: 1 gives A and 3 gives
     * C. Above that, high = index / 26 and low = index % 26 pick two letters, so 28 gives high 1
     * and low 2, which is AB. Callers pass the column index plus one, at most 23 here, so only the
     * one-letter branch is reached.
     */
    private String getExcelColName(int index) {
        if (index <= 26) {
            return String.valueOf((char) (65 + index - 1));
        } else {
            int high = index / 26;
            int low = index % 26;
            return String.valueOf((char) (65 + high - 1)) + String.valueOf((char) (65 + low - 1));
        }
    }

    /**
     * 通过导入的"岗位/部门"获取系统中对应的岗位，系统中不存在时返回只含岗位名和部门名的对象，格式不对时返回null
     */
    private WorkRoleInfo getWorkByNameAndCid(String workName, Long cid) {
        // A null name or company gives null, which callers report as a format error.
        if (workName == null || cid == null) {
            return null;
        } else {
            if (workName.contains("/")) {
                String[] workAndDeptname = workName.split("/");
                // Exactly one slash is required. Welder/Assembly gives post Welder in department
                // Assembly, while a/b/c splits into three parts and returns null. The parts are
                // not trimmed before the lookup.
                if (workAndDeptname.length == 2) {
                    String jobName = workAndDeptname[0];
                    String deptName = workAndDeptname[1];
                    WorkRoleInfo work = workRoleInfoService.getWorkRoleInfoByNameAndOrgName(jobName, deptName, cid);
                    // An unknown pair returns a new object holding only the two names and no id.
                    // Callers take the missing id as the signal to queue a new post.
                    if (work == null || work.getId() == null) {
                        work = new WorkRoleInfo();
                        work.setWorkName(jobName);
                        work.setOrgName(deptName);
                        return work;
                    } else {
                        return work;
                    }
                }
            }
            return null;
        }
    }


    /**
     * 日期格式转换
     */
    private static void dateHandle(Cell cell) {
        // Only text cells and formula cells with a text result are converted; numeric cells and numeric formulas already hold a date serial and
        // are left as they are. Text that DateUtils.parseDate can read is written back with
        // setCellValue(Date), which turns the cell numeric so the caller's getDateCellValue works
        // on it. Text it cannot read turns the cell BLANK. Every caller checks for BLANK right
        // after this call and reports a parse error, so that type change is the only failure
        // signal this method gives. Empty text leaves the cell untouched.
        if (CellType.STRING == cell.getCellType() || (CellType.FORMULA == cell.getCellType() && CellType.STRING == cell.getCachedFormulaResultType())) {
            String dateStr = cell.getStringCellValue();
            if (StringUtils.isNotEmpty(dateStr)) {
                Date date = DateUtils.parseDate(dateStr.trim());
                if (date == null) {
                    cell.setCellType(CellType.BLANK);
                } else {
                    // Date.getYear counts from 1900, so adding 1900 gives the calendar year. Years
                    // after 9999, past the range of Excel dates, are rejected the same way as
                    // unreadable text.
                    Integer year = date.getYear() + 1900;
                    if (year > 9999) {
                        cell.setCellType(CellType.BLANK);
                    } else {
                        cell.setCellValue(date);
                    }
                }
            }
        }
    }

    /**
     * Keeps one notification entry per work role id. An entry found for the role is updated with
     * the new status, staff, work info and role ids; otherwise a new entry is added for the
     * company. The entry is returned either way.
     */
    private NoInformStaff createNoInformStaff(StaffWorkRole staffWorkRole, NoInformStaffChangeWorkStatusEnum status, Long loginStaffId, Long cid) {
        NoInformStaff noInformStaff = noInformStaffService.getNotInformStaffByStaffWorkRoleId(staffWorkRole.getId(), cid);
        if (noInformStaff != null) {
            noInformStaff.setChangWorkStatus(status.getValue());
            noInformStaff.setStaffId(staffWorkRole.getStaffId());
            noInformStaff.setWorkInfoId(staffWorkRole.getWorkRoleId());
            noInformStaff.setStaffWorkRoleId(staffWorkRole.getId());
            noInformStaffService.update(noInformStaff, loginStaffId);
        } else {
            noInformStaff = new NoInformStaff();
            noInformStaff.setChangWorkStatus(status.getValue());
            noInformStaff.setStaffId(staffWorkRole.getStaffId());
            noInformStaff.setWorkInfoId(staffWorkRole.getWorkRoleId());
            noInformStaff.setStaffWorkRoleId(staffWorkRole.getId());
            noInformStaffService.add(noInformStaff, loginStaffId, cid);
        }
        return noInformStaff;
    }
}
