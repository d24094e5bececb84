package cn.belrilia.modules.health.service.base.impl.staff;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.IDCardUtil;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.enums.SysParamGroupEnum;
import cn.belrilia.modules.datacentre.model.system.SysParamModel;
import cn.belrilia.modules.datacentre.provider.system.ISysParamProvideService;
import cn.belrilia.modules.health.dao.base.staff.StaffInfoMapper;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicWork;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffInfoImportVo;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.enums.staff.StaffGenderEnum;
import cn.belrilia.modules.health.enums.staff.StaffMaritalStatusEnum;
import cn.belrilia.modules.health.enums.staff.StaffWorkPropertyEnum;
import cn.belrilia.modules.health.enums.staff.StaffWorkStatusEnum;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.springframework.transaction.annotation.Transactional;

@DubboService
@Transactional(readOnly = true)
public class StaffInfoServiceImpl extends BaseServiceImpl<StaffInfoMapper, StaffInfo> implements IStaffInfoService {

    /**
     * Dubbo resolves this reference only against a provider registered with the same version
     * string, so it must change together with the provider's version.
     */
    @DubboReference(version = "1.0.0")
    private ISysParamProvideService sysParamProvideService;

    /**
     * Parses the staff rows of an uploaded sheet into import lists, reporting the first invalid cell it meets.
     */
    private ResponseData<StaffInfoImportVo> parseStaffInfromExcelForSelf(HSSFSheet sheet, Long cid) {

        // One counter per call, starting at 1. Each data row takes the next value, and that value
        // becomes the id of all four records built for the row. This is how the records of one row
        // point at each other inside the returned lists.
        Long basicId = 1L;
        // Counts every row the iterator returns, starting at 1. It is used both to skip the title
        // row and as the row number in messages. POI's rowIterator returns only rows that
        // physically exist, so absent rows are not counted.
        int rowIndex = 0;
        // Formats numeric cells as plain digits with no grouping and no fraction. For example, a
        // phone number stored as the double 13800138000.0 becomes "13800138000" rather than the
        // "1.3800138E10" that string concatenation gives.
        DecimalFormat df = new DecimalFormat("###########");
        ResponseData<StaffInfoImportVo> data = new ResponseData<>();

        //human import list all data
        StaffInfoImportVo staffInfoImportVo = new StaffInfoImportVo();

        // Rows are processed top to bottom and the method stops at the first invalid cell. Rows
        // accepted before that point are not returned, because the result is only set at the end.
        Iterator<Row> rowIterator = sheet.rowIterator();
        Cell cell;
        while (rowIterator.hasNext()) {
            Row row = rowIterator.next();//the n row data
            rowIndex += 1;
            //the first is title,not data
            if (rowIndex == 1) {
                // The first returned row is always treated as the title, whatever it holds.
                continue;
            }
            //the required columns of the row are blank
            if ((row.getCell(2) == null || row.getCell(2).getCellType() == CellType.BLANK)
                    && (row.getCell(3) == null || row.getCell(3).getCellType() == CellType.BLANK)
                    && (row.getCell(1) == null || row.getCell(1).getCellType() == CellType.BLANK)
                    && (row.getCell(4) == null || row.getCell(4).getCellType() == CellType.BLANK)
                    && (row.getCell(5) == null || row.getCell(5).getCellType() == CellType.BLANK)
                    && (row.getCell(6) == null || row.getCell(6).getCellType() == CellType.BLANK)
                    && (row.getCell(7) == null || row.getCell(7).getCellType() == CellType.BLANK)) {
                //a row holding only optional columns is missing its name
                if (row.getCell(0) != null) {
                    // The employee number may be stored as a number. getStringCellValue throws on
                    // numeric cells, so this cell is forced to text before the check below reads
                    // it.
                    row.getCell(0).setCellType(CellType.STRING);
                }
                // The seven required columns are all blank here. If any optional column still has
                // text, the row counts as a record without a name and is rejected. Column 11 is
                // not in this list, so a row whose only content is in that column is skipped as
                // empty.
                if (row.getCell(0) != null && StringUtils.isNotEmpty(row.getCell(0).getStringCellValue())
                        || row.getCell(8) != null && StringUtils.isNotEmpty(row.getCell(8).getStringCellValue())
                        || row.getCell(10) != null && StringUtils.isNotEmpty(row.getCell(10).getStringCellValue())
                        || row.getCell(9) != null && StringUtils.isNotEmpty(row.getCell(9).getStringCellValue())
                        || row.getCell(13) != null && StringUtils.isNotEmpty(row.getCell(13).getStringCellValue())
                        || row.getCell(14) != null && StringUtils.isNotEmpty(row.getCell(14).getStringCellValue())
                        || row.getCell(15) != null && StringUtils.isNotEmpty(row.getCell(15).getStringCellValue())
                        || row.getCell(16) != null && StringUtils.isNotEmpty(row.getCell(16).getStringCellValue())
                        || row.getCell(17) != null && StringUtils.isNotEmpty(row.getCell(17).getStringCellValue())
                        || row.getCell(18) != null && StringUtils.isNotEmpty(row.getCell(18).getStringCellValue())
                        || row.getCell(20) != null && StringUtils.isNotEmpty(row.getCell(20).getStringCellValue())
                        || row.getCell(19) != null && StringUtils.isNotEmpty(row.getCell(19).getStringCellValue())
                        || row.getCell(12) != null && StringUtils.isNotEmpty(row.getCell(12).getStringCellValue())) {
                    data.setState(ResponseStateEnum.warning);
                    data.setContent("" + "行号：" + rowIndex + ", 列号：" + getExcelColName(1) + ", " + "姓名为必填项不能为空");
                    return data;
                }
                // A row blank in every checked column is skipped without error, but it still
                // advances rowIndex.
                continue;
            } else {
                StaffBasicInfo staffBasicInfo = new StaffBasicInfo();
                // All four records of the row share this id. StaffInfo also stores it as
                // staffBasicId, and the work and role records store it as staffId.
                staffBasicInfo.setId(basicId++);
                StaffInfo staffInfo = new StaffInfo();
                staffInfo.setId(staffBasicInfo.getId());
                staffInfo.setStaffBasicId(staffBasicInfo.getId());
                staffInfo.setIsThirdParty(Global.FALSE);
                StaffBasicWork staffBasicWork = new StaffBasicWork();
                staffBasicWork.setId(staffBasicInfo.getId());
                staffBasicWork.setStaffId(staffInfo.getId());
                StaffWorkRole currentStaffWorkRole = new StaffWorkRole();
                currentStaffWorkRole.setId(staffBasicInfo.getId());
                currentStaffWorkRole.setStaffId(staffInfo.getId());
                // The imported role is always the current, non-historical, major role of a
                // non-third-party staff member.
                currentStaffWorkRole.setIsHistory(Global.FALSE);
                currentStaffWorkRole.setWorkProperty(StaffWorkPropertyEnum.MAJOR.getValue());
                currentStaffWorkRole.setIsThirdParty(Global.FALSE);

                //loop all cells in the row, first cell index is zero
                int length = 21;
                // Always i + 1, a 1-based column number passed to getExcelColName for messages.
                int excelColNameNum = 0;
                for (int i = 0; i < length; i++) {
                    cell = row.getCell(i);//the n cell data
                    excelColNameNum += 1;
                    // Columns 1 to 7 are required, and a blank one ends the parse with a message
                    // naming it. Blank optional columns are skipped and leave their field unset.
                    if ((cell == null || cell.getCellType() == CellType.BLANK)) {
                        if (i == 1) {//name must
                            data.setState(ResponseStateEnum.warning);
                            data.setContent("" + "行号：" + rowIndex + ", 列号：" + getExcelColName(excelColNameNum) + ", " + "姓名为必填项不能为空");
                            return data;
                        } else if (i == 2) {
                            data.setState(ResponseStateEnum.warning);
                            data.setContent("" + "行号：" + rowIndex + ", 列号：" + getExcelColName(excelColNameNum) + ", " + "部门/车间为必填项不能为空");
                            return data;
                        } else if (i == 3) {
                            data.setState(ResponseStateEnum.warning);
                            data.setContent("" + "行号：" + rowIndex + ", 列号：" + getExcelColName(excelColNameNum) + ", " + "岗位/工种为必填项不能为空");
                            return data;
                        } else if (i == 4) {
                            data.setState(ResponseStateEnum.warning);
                            data.setContent("" + "行号：" + rowIndex + ", 列号：" + getExcelColName(excelColNameNum) + ", " + "性别为必填项不能为空");
                            return data;
                        } else if (i == 5) {
                            data.setState(ResponseStateEnum.warning);
                            data.setContent("" + "行号：" + rowIndex + ", 列号：" + getExcelColName(excelColNameNum) + ", " + "手机号码为必填项不能为空");
                            return data;
                        } else if (i == 6) {
                            data.setState(ResponseStateEnum.warning);
                            data.setContent("" + "行号：" + rowIndex + ", 列号：" + getExcelColName(excelColNameNum) + ", " + "身份证号为必填项不能为空");
                            return data;
                        } else if (i == 7) {
                            data.setState(ResponseStateEnum.warning);
                            data.setContent("" + "行号：" + rowIndex + ", 列号：" + getExcelColName(excelColNameNum) + ", " + "岗位状态为必填项不能为空");
                            return data;
                        } else {
                            continue;
                        }
                    } else {
                        //employee number
                        if (i == 0) {
                            String empNo;
                            try {
                                // getStringCellValue throws on a numeric cell. The catch then
                                // reads the cell as a number and formats it through df.
                                empNo = cell.getStringCellValue().trim();
                            } catch (Exception e) {
                                try {
                                    empNo = "" + df.format(cell.getNumericCellValue());
                                } catch (Exception ex) {
                                    data.setState(ResponseStateEnum.warning);
                                    data.setContent("" + "行号：" + rowIndex + ", 列号：" + getExcelColName(excelColNameNum) + ", " + "工号格式不对");
                                    return data;
                                }
                            }
                            staffBasicWork.setWorkNo(empNo);
                        } else if (i == 1) {//name
                            String name;
                            try {
                                name = cell.getStringCellValue().trim();
                            } catch (Exception e) {
                                data.setState(ResponseStateEnum.warning);
                                data.setContent("" + "行号：" + rowIndex + ", 列号：" + getExcelColName(excelColNameNum) + ", " + "姓名格式不对");
                                return data;
                            }
                            staffBasicInfo.setRealName(name);
                        } else if (i == 2) {//dept
                            String deptName;
                            try {
                                deptName = cell.getStringCellValue().trim();
                            } catch (Exception e) {
                                data.setState(ResponseStateEnum.warning);
                                data.setContent("" + "行号：" + rowIndex + ", 列号：" + getExcelColName(excelColNameNum) + ", " + "部门/车间格式不对");
                                return data;
                            }
                            // Collects each distinct department name once, with the name as both
                            // key and value. Repeated names in later rows are ignored.
                            if (staffInfoImportVo.getDeptMap().get(deptName) == null) {
                                staffInfoImportVo.getDeptMap().put(deptName, deptName);
                            }
                            staffBasicWork.setOrgName(deptName);
                        } else if (i == 3) {//workrole
                            String workRole;
                            try {
                                workRole = cell.getStringCellValue().trim();
                            } catch (Exception e) {
                                data.setState(ResponseStateEnum.warning);
                                data.setContent("" + "行号：" + rowIndex + ", 列号：" + getExcelColName(excelColNameNum) + ",岗位/工种格式不对");
                                return data;
                            }
                            // Collects each distinct work role once, in the same way as
                            // departments.
                            if (staffInfoImportVo.getWorkroleMap().get(workRole) == null) {
                                staffInfoImportVo.getWorkroleMap().put(workRole, workRole);
                            }

                            currentStaffWorkRole.setCurrentWorkName(workRole);
                        } else if (i == 4) {
                            String genderStr;
                            try {
                                genderStr = cell.getStringCellValue().trim();
                            } catch (Exception e) {
                                data.setState(ResponseStateEnum.warning);
                                data.setContent("" + "行号：" + rowIndex + ", 列号：" + getExcelColName(excelColNameNum) + ", " + "性别格式不对");
                                return data;
                            }
                            // Only the exact trimmed texts 男 and 女 are accepted. Anything else,
                            // including a numeric cell, is rejected.
                            if (genderStr.equals("男")) {
                                staffBasicInfo.setGender(StaffGenderEnum.MALE.getValue().byteValue());
                            } else if (genderStr.equals("女")) {
                                staffBasicInfo.setGender(StaffGenderEnum.FEMALE.getValue().byteValue());
                            } else {
                                data.setState(ResponseStateEnum.warning);
                                data.setContent("" + "行号：" + rowIndex + ", 列号：" + getExcelColName(excelColNameNum) + ", " + "性别格式不对");
                                return data;
                            }
                        } else if (i == 5) {
                            String mobile;
                            try {
                                // Read in the same way as the employee number: text first, then a
                                // number formatted through df.
                                mobile = cell.getStringCellValue().trim();
                                staffBasicInfo.setMobile(mobile);
                            } catch (Exception e) {
                                try {
                                    mobile = "" + df.format(cell.getNumericCellValue());
                                    staffBasicInfo.setMobile(mobile);
                                } catch (Exception ex) {
                                    data.setState(ResponseStateEnum.warning);
                                    data.setContent("" + "行号：" + rowIndex + ", 列号：" + getExcelColName(excelColNameNum) + ", " + "手机号码格式不对");
                                    return data;
                                }
                            }
                        } else if (i == 6) {
                            try {
                                // The ID number must be a text cell. A numeric cell throws here
                                // and is reported as a bad ID number.
                                String idcard = cell.getStringCellValue();
                                idcard = idcard.trim();
                                if (!IDCardUtil.isIDCard(idcard)) {
                                    data.setState(ResponseStateEnum.warning);
                                    data.setContent("" + "行号：" + rowIndex + ", 列号：" + getExcelColName(excelColNameNum) + ", " + "身份证号格式不对");
                                    return data;
                                }
                                staffBasicInfo.setIdCard(idcard);

                                // Always overwritten by one of the two branches below.
                                String birth = "19000101";
                                //获取年龄
                                if (idcard.length() == 15) {
                                    // A 15-digit number holds a two-digit year at positions 7 to
                                    // 12, so "19" is prefixed. For example, digits "800101" give
                                    // "19800101".
                                    birth = "19" + idcard.substring(6, 12);
                                } else {
                                    // An 18-digit number holds yyyyMMdd at positions 7 to 14. A
                                    // shorter string throws here and is reported as a bad ID
                                    // number.
                                    birth = idcard.substring(6, 14);
                                }

                                // SimpleDateFormat is lenient by default, so an out-of-range month
                                // or day rolls over instead of failing the parse.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                                Date birthday = null;
                                birthday = sdf.parse(birth);
                                staffBasicInfo.setBirthday(birthday);

                                String birthYear = birth.substring(0, 4);
                                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy");
                                Date date = new Date();
                                String year = sdf1.format(date);
                                // The age is the difference of calendar years only. Before this
                                // year's birthday it is one year higher than the exact age.
                                int age = Integer.parseInt(year) - Integer.parseInt(birthYear);
                                staffBasicInfo.setAge(age);//年龄
                            } catch (Exception e) {
                                data.setState(ResponseStateEnum.warning);
                                data.setContent("" + "行号：" + rowIndex + ", 列号：" + getExcelColName(excelColNameNum) + ", " + "身份证号格式不对");
                                return data;
                            }
                        } else if (i == 7) {
                            try {
                                String workStatus = cell.getStringCellValue().trim();
                                // A status that matches none of the three names leaves the status
                                // unset without an error, unlike gender and marital status.
                                if (StaffWorkStatusEnum.ONWORKING.getName().equals(workStatus)) {
                                    currentStaffWorkRole.setStatus(StaffWorkStatusEnum.ONWORKING.getValue());
                                } else if (StaffWorkStatusEnum.NOWORKED.getName().equals(workStatus)) {
                                    currentStaffWorkRole.setStatus(StaffWorkStatusEnum.NOWORKED.getValue());
                                } else if (StaffWorkStatusEnum.FURLOUGH.getName().equals(workStatus)) {
                                    currentStaffWorkRole.setStatus(StaffWorkStatusEnum.FURLOUGH.getValue());
                                }
                            } catch (Exception e) {
                                data.setState(ResponseStateEnum.warning);
                                data.setContent("" + "行号：" + rowIndex + ", 列号：" + getExcelColName(excelColNameNum) + ", " + "岗位状态格式不对");
                                return data;
                            }
                        } else if (i == 8) {
                            String job;
                            try {
                                job = cell.getStringCellValue().trim();
                            } catch (Exception e) {
                                data.setState(ResponseStateEnum.warning);
                                data.setContent("" + "行号：" + rowIndex + ", 列号：" + getExcelColName(excelColNameNum) + ", " + "公司职务格式不对");
                                return data;
                            }
                            staffBasicWork.setJobTitle(job);
                        } else if (i == 9) {
                            try {
                                staffBasicInfo.setNativePlace(cell.getStringCellValue().trim());
                            } catch (Exception e) {
                                data.setState(ResponseStateEnum.warning);
                                data.setContent("" + "行号：" + rowIndex + ", 列号：" + getExcelColName(excelColNameNum) + ", " + "籍贯格式不对");
                                return data;
                            }
                        } else if (i == 10) {
                            try {
                                staffBasicInfo.setNation(cell.getStringCellValue().trim());
                            } catch (Exception e) {
                                data.setState(ResponseStateEnum.warning);
                                data.setContent("" + "行号：" + rowIndex + ", 列号：" + getExcelColName(excelColNameNum) + ", " + "民族格式不对");
                                return data;
                            }
                        } else if (i == 11) {
                            try {
                                String marriageStatus = cell.getStringCellValue().trim();
                                // The marital status must match one of the three names exactly, or
                                // the row is rejected.
                                if (StaffMaritalStatusEnum.MARRIED.getName().equals(marriageStatus)) {
                                    staffBasicInfo.setMaritalStatus(StaffMaritalStatusEnum.MARRIED.getCode());
                                } else if (StaffMaritalStatusEnum.UNMARRIED.getName().equals(marriageStatus)) {
                                    staffBasicInfo.setMaritalStatus(StaffMaritalStatusEnum.UNMARRIED.getCode());
                                } else if (StaffMaritalStatusEnum.DISSOCIATON.getName().equals(marriageStatus)) {
                                    staffBasicInfo.setMaritalStatus(StaffMaritalStatusEnum.DISSOCIATON.getCode());
                                } else {
                                    data.setState(ResponseStateEnum.warning);
                                    data.setContent("" + "行号：" + rowIndex + ", 列号：" + getExcelColName(excelColNameNum) + ", " + "婚姻状况格式不对");
                                    return data;
                                }
                            } catch (Exception e) {
                                data.setState(ResponseStateEnum.warning);
                                data.setContent("" + "行号：" + rowIndex + ", 列号：" + getExcelColName(excelColNameNum) + ", " + "婚姻状况格式不对");
                                return data;
                            }
                        } else if (i == 12) {//educ
                            try {
                                // A numeric cell becomes text such as "2.0", and that text is the
                                // name looked up. The lookup is a remote call scoped to cid, and
                                // one is made per row. No match leaves education unset without
                                // error. A failing call is reported as a format error.
                                String educStr = (cell.getCellType() == CellType.NUMERIC) ? (cell.getNumericCellValue() + "") : cell.getStringCellValue();
                                SysParamModel sysParam = sysParamProvideService.getSysParamByName(educStr, cid, SysParamGroupEnum.educ_background);
                                if (sysParam != null) {
                                    staffBasicInfo.setEducation(sysParam.getId());
                                }
                            } catch (Exception e) {
                                data.setState(ResponseStateEnum.warning);
                                data.setContent("" + "行号：" + rowIndex + ", 列号：" + getExcelColName(excelColNameNum) + ", " + "学历格式不对");
                                return data;
                            }
                        } else if (i == 13) {//major
                            try {
                                // A numeric major is stored as text such as "3.0".
                                String majorStr = (cell.getCellType() == CellType.NUMERIC) ? (cell.getNumericCellValue() + "") : cell.getStringCellValue();
                                staffBasicInfo.setMajor(majorStr);
                            } catch (Exception e) {
                                data.setState(ResponseStateEnum.warning);
                                data.setContent("" + "行号：" + rowIndex + ", 列号：" + getExcelColName(excelColNameNum) + ", " + "专业格式不对");
                                return data;
                            }
                        } else if (i == 14) {
                            if (cell == null || cell.getCellType() == CellType.BLANK) {
                                continue;
                            }
                            // A cell left BLANK after dateHandle is reported as an invalid date.
                            // Otherwise its date value is stored.
                            dateHandle(cell);
                            if (cell.getCellType() == CellType.BLANK) {
                                data.setState(ResponseStateEnum.warning);
                                data.setContent("" + "行号：" + rowIndex + ", 列号：" + getExcelColName(excelColNameNum) + ", " + "进厂时间格式不对");
                                return data;
                            }
                            staffBasicWork.setJoinTime(cell.getDateCellValue());
                        } else if (i == 15) {
                            if (cell == null || cell.getCellType() == CellType.BLANK) {
                                continue;
                            }
                            dateHandle(cell);
                            if (cell.getCellType() == CellType.BLANK) {
                                data.setState(ResponseStateEnum.warning);
                                data.setContent("" + "行号：" + rowIndex + ", 列号：" + getExcelColName(excelColNameNum) + ",参加工作时间格式不对");
                                return data;
                            }
                            staffBasicWork.setWorkTime(cell.getDateCellValue());
                        } else if (i == 16) {
                            String isWirelessirradiationStr;
                            try {
                                isWirelessirradiationStr = cell.getStringCellValue().trim();
                            } catch (Exception e) {
                                data.setState(ResponseStateEnum.warning);
                                data.setContent("" + "行号：" + rowIndex + ", 列号：" + getExcelColName(excelColNameNum) + ", " + "是否是否放射人员格式不对");
                                return data;
                            }
                            // Only the exact trimmed texts 是 and 否 are accepted.
                            if (isWirelessirradiationStr.equals("是")) {
                                staffBasicWork.setIsRadiation(Global.TRUE);
                            } else if (isWirelessirradiationStr.equals("否")) {
                                staffBasicWork.setIsRadiation(Global.FALSE);
                            } else {
                                data.setState(ResponseStateEnum.warning);
                                data.setContent("" + "行号：" + rowIndex + ", 列号：" + getExcelColName(excelColNameNum) + ", " + "是否是否放射人员格式不对");
                                return data;
                            }
                        } else if (i == 17) {
                            if (cell == null || cell.getCellType() == CellType.BLANK) {
                                continue;
                            }
                            dateHandle(cell);
                            if (cell.getCellType() == CellType.BLANK) {
                                data.setState(ResponseStateEnum.warning);
                                data.setContent("" + "行号：" + rowIndex + ", 列号：" + getExcelColName(excelColNameNum) + ",  外射工作开始时间格式不对");
                                return data;
                            }
                            staffBasicWork.setRadiationYear(cell.getDateCellValue());
                        } else if (i == 18) {
                            try {
                                String jobType = cell.getStringCellValue().trim();
                                SysParamModel sysParam = null;
                                if (StringUtils.isNotEmpty(jobType)) {
                                    // The value is expected as two parts separated by one space.
                                    // The second part is passed as the first argument and the
                                    // first part as the last. For example, "01 x" passes "x" and
                                    // "01". Text without a space throws
                                    // ArrayIndexOutOfBoundsException and is reported as a format
                                    // error.
                                    String[] splitStrs = jobType.split(" ");
                                    sysParam = sysParamProvideService.getSysParamByNameGroupCode(
                                            splitStrs[1], cid, SysParamGroupEnum.occup_exposure_workingtype, splitStrs[0]);
                                }
                                // No match, or empty text, leaves the radiation type unset without
                                // error.
                                if (sysParam != null) {
                                    staffBasicWork.setRadiationType(sysParam.getId());
                                }
                            } catch (Exception e) {
                                data.setState(ResponseStateEnum.warning);
                                data.setContent("" + "行号：" + rowIndex + ", 列号：" + getExcelColName(excelColNameNum) + ",  职业照射职业分类格式不对");
                                return data;
                            }
                        } else if (i == 19) {
                            try {
                                String specType = cell.getStringCellValue().trim();
                                // Looked up by name within cid. No match leaves the field unset
                                // without error.
                                SysParamModel sysParam = sysParamProvideService.getSysParamByName(specType, cid, SysParamGroupEnum.spec_operation_type);
                                if (sysParam != null) {
                                    staffBasicWork.setSpecialOperations(sysParam.getId());
                                }
                            } catch (Exception e) {
                                data.setState(ResponseStateEnum.warning);
                                data.setContent("" + "行号：" + rowIndex + ", 列号：" + getExcelColName(excelColNameNum) + ",  特种作业类型格式不对");
                                return data;
                            }
                        } else if (i == 20) {
                            try {
                                String specType = cell.getStringCellValue().trim();
                                // Looked up by name within cid. No match leaves the field unset
                                // without error.
                                SysParamModel sysParam = sysParamProvideService.getSysParamByName(specType, cid, SysParamGroupEnum.spec_working_type);
                                if (sysParam != null) {
                                    staffBasicWork.setSpecialWork(sysParam.getId());
                                }
                            } catch (Exception e) {
                                data.setState(ResponseStateEnum.warning);
                                data.setContent("" + "行号：" + rowIndex + ", 列号：" + getExcelColName(excelColNameNum) + ",  特种作业类型格式不对");
                                return data;
                            }
                        }
                    }
                }

                // The four records of a row are added together, and only after every column of the
                // row has passed. The lists therefore stay the same length and aligned by
                // position.
                staffInfoImportVo.getStaffInfoList().add(staffInfo);
                staffInfoImportVo.getStaffBasicInfoList().add(staffBasicInfo);
                staffInfoImportVo.getStaffBasicWorkList().add(staffBasicWork);
                staffInfoImportVo.getCurrentStaffWorkRoleList().add(currentStaffWorkRole);
            }
        }

        // Reached only when no row failed. This is the one place the parsed lists are attached to
        // the response.
        data.setResult(staffInfoImportVo);
        data.setState(ResponseStateEnum.success);
        data.setContent("导入成功");
        return data;
    }
}
