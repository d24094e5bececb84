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
import cn.belrilia.modules.health.enums.staff.StaffExcelSheetNameEnum;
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

/**
 * The class-level transaction is read-only. This method only reads the sheet and looks up
 * parameters.
 */
@DubboService
@Transactional(readOnly = true)
public class StaffInfoServiceImpl extends BaseServiceImpl<StaffInfoMapper, StaffInfo> implements IStaffInfoService {

	/**
	 * Dubbo binds this reference only to a provider exported with the same version string.
	 */
	@DubboReference(version = "1.0.0")
	private ISysParamProvideService sysParamProvideService;

	/**
	 * Reads the third-party staff rows of a sheet, checks each cell and collects the parsed
	 * staff records, or returns a warning for the first bad cell.
	 */
	private ResponseData<StaffInfoImportVo> parseStaffInfromExcelForThird(HSSFSheet sheet,Long cid,StaffExcelSheetNameEnum outsource) {
        // The first bad or missing value anywhere in the sheet stops the whole import. The message
        // gives the row counter and the column name.
        Long basicId = 1L;
        int i = 0; //行
        int u = 0; //列
        // No decimal part and no grouping, so a number typed into a numeric cell comes back as
        // plain digits. For example, 12345678901.0 gives "12345678901" and 1001.0 gives "1001".
        // Any fraction is rounded away.
        DecimalFormat df = new DecimalFormat("###########");
        ResponseData<StaffInfoImportVo> data = new ResponseData<>();
        StaffInfoImportVo staffInfoImportVo = new StaffInfoImportVo();
        Iterator<Row> iter = sheet.rowIterator();
        while (iter.hasNext()) {
            Row row = iter.next();
            i++;
            // The first row returned by the iterator is treated as the header, whatever it
            // contains.
            if (i == 1){
            	//跳过表头
                continue;
            } else if ((row.getCell(7) == null || row.getCell(7).getCellType() == CellType.BLANK)
                    && (row.getCell(2) == null || row.getCell(2).getCellType() == CellType.BLANK)
                    && (row.getCell(0) == null || row.getCell(0).getCellType() == CellType.BLANK)
                    && (row.getCell(3) == null || row.getCell(3).getCellType() == CellType.BLANK)
                    && (row.getCell(4) == null || row.getCell(4).getCellType() == CellType.BLANK)
                    && (row.getCell(5) == null || row.getCell(5).getCellType() == CellType.BLANK)
                    && (row.getCell(8) == null || row.getCell(8).getCellType() == CellType.BLANK)
                    && (row.getCell(6) == null || row.getCell(6).getCellType() == CellType.BLANK)) {
            	//必填列都为空：若其他列仍有内容则报错，否则跳过该行
                if (row.getCell(1) != null) {
                    row.getCell(1).setCellType(CellType.BLANK);
                }
                if (row.getCell(1) != null && StringUtils.isNotEmpty(row.getCell(1).getStringCellValue())
                        || row.getCell(9) != null && StringUtils.isNotEmpty(row.getCell(9).getStringCellValue())
                        || row.getCell(10) != null && StringUtils.isNotEmpty(row.getCell(10).getStringCellValue())
                        || row.getCell(11) != null && StringUtils.isNotEmpty(row.getCell(11).getStringCellValue())
                        || row.getCell(13) != null && StringUtils.isNotEmpty(row.getCell(13).getStringCellValue())
                        || row.getCell(14) != null && StringUtils.isNotEmpty(row.getCell(14).getStringCellValue())
                        || row.getCell(15) != null && StringUtils.isNotEmpty(row.getCell(15).getStringCellValue())
                        || row.getCell(16) != null && StringUtils.isNotEmpty(row.getCell(16).getStringCellValue())
                        || row.getCell(17) != null && StringUtils.isNotEmpty(row.getCell(17).getStringCellValue())
                        || row.getCell(18) != null && StringUtils.isNotEmpty(row.getCell(18).getStringCellValue())
                        || row.getCell(19) != null && StringUtils.isNotEmpty(row.getCell(19).getStringCellValue())
                        || row.getCell(21) != null && StringUtils.isNotEmpty(row.getCell(21).getStringCellValue())
                        || row.getCell(20) != null && StringUtils.isNotEmpty(row.getCell(20).getStringCellValue())) {
                	data.setState(ResponseStateEnum.warning);
                    // Column positions passed to getExcelColName are 1-based. 1 here is the first
                    // column (j == 0), the same value u holds for it in the loop below.
                    data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(1) + ", " + "派遣企业名称为必填项不能为空");
                    return data;
                }
                continue;
            }
            StaffBasicInfo staffBasicInfo = new StaffBasicInfo();
            // Each accepted row gets the next number of a sequence that starts at 1 on every call.
            // The same value becomes the id of the row's StaffInfo, StaffBasicWork and
            // StaffWorkRole, and is used as their staffId and staffBasicId too. Within the
            // returned lists that shared number is the only link between a row's four records.
            staffBasicInfo.setId(basicId++);
            StaffInfo staffInfo = new StaffInfo();
            //人员Id与员工基本信息StaffBasicId采用同一个Id
            staffInfo.setId(staffBasicInfo.getId());
            // The outsource flag comes from the sheet kind passed in by the caller. It is the same
            // for every row of this sheet.
            staffInfo.setOutsource(outsource.getVal());
            staffInfo.setStaffBasicId(staffBasicInfo.getId());
            staffInfo.setIsThirdParty(Global.TRUE);
            StaffBasicWork staffBasicWork = new StaffBasicWork();
            staffBasicWork.setId(staffBasicInfo.getId());
            staffBasicWork.setStaffId(staffInfo.getId());
            // Each row starts with exactly one role, marked current (not history) and major.
            StaffWorkRole currentStaffWorkRole = new StaffWorkRole();
            currentStaffWorkRole.setId(staffBasicInfo.getId());
            currentStaffWorkRole.setStaffId(staffInfo.getId());
            currentStaffWorkRole.setIsHistory(Global.FALSE);
            currentStaffWorkRole.setWorkProperty(StaffWorkPropertyEnum.MAJOR.getValue());
            currentStaffWorkRole.setIsThirdParty(Global.FALSE);
            // Columns 0 to 21 are read. Cells to the right of them are ignored.
            int count =  22;   //一共22列，循环对每一列进行判断处理
            // u is reset per row and runs one ahead of j, giving the 1-based column number that
            // goes into messages.
            u = 0;
            for (int j = 0; j < count; j++) {
                // getCell returns null for a cell that was never written, and this is treated the
                // same as a blank cell.
                Cell cell = row.getCell(j);
                u++;
                // Blank optional columns are skipped and leave their fields unset. Blank required
                // columns fall to the else branch, and the first one found, in column order, ends
                // the import.
                if (cell != null && cell.getCellType() != CellType.BLANK) {
                    switch (j) {
                        case 0:
                            //派遣公司名称
                        	String company = null;
                            try {
                                company = cell.getStringCellValue();
                                company = company.trim();
                            }catch (Exception e){
                            	data.setState(ResponseStateEnum.warning);
                                data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + ", " + "派遣公司格式不对");
                                return data;
                            }
                            staffInfo.setOtherCompany(company);
                            break;
                        case 1:
                        	//工号
                            String number = null;
                            try {
                                number = cell.getStringCellValue();
                                number = number.trim();
                            }catch (Exception e){
                                try {
                                    // A numeric cell makes getStringCellValue throw, so the work
                                    // number is read a second time as a number. It only fails when
                                    // the cell is neither text nor number.
                                    number = "" + df.format(cell.getNumericCellValue());
                                }catch (Exception e1){
                                	data.setState(ResponseStateEnum.warning);
                                    data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + ", " + "工号格式不对");
                                    return data;
                                }
                            }
                            staffBasicWork.setWorkNo(number);
                            break;
                        case 2:
                            //姓名
                            String realname = null;
                            try {
                                realname = cell.getStringCellValue();
                                realname = realname.trim();
                            }catch (Exception e){
                            	data.setState(ResponseStateEnum.warning);
                                data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + ", " + "姓名格式不对");
                                return data;
                            }
                            staffBasicInfo.setRealName(realname);
                            break;
                        case 3:
                            //部门/车间
                            String dept = null;
                            try {
                            	dept = cell.getStringCellValue();
                            	dept = dept.trim();
                            } catch (Exception e) {
                            	data.setState(ResponseStateEnum.warning);
                            	data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + ", " + "部门/车间格式不对");
                            	return data;
                            }
                            // deptMap and workroleMap collect each distinct name once, with the
                            // name as both key and value. Repeated names across rows add nothing.
                            if (staffInfoImportVo.getDeptMap().get(dept) == null) {
                                staffInfoImportVo.getDeptMap().put(dept, dept);
                            }
                            staffBasicWork.setOrgName(dept);
                            break;
                        case 4:
                        	//岗位/工种
                            String work = null;
                            try {
                            	work = cell.getStringCellValue();
                            	work = work.trim();
                            } catch (Exception e) {
                            	data.setState(ResponseStateEnum.warning);
                            	data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + "," + "岗位/工种格式不对");
                            	return data;
                            }
                            if (staffInfoImportVo.getWorkroleMap().get(work) == null) {
                                staffInfoImportVo.getWorkroleMap().put(work, work);
                            }
                            currentStaffWorkRole.setCurrentWorkName(work);
                            break;
                        case 5:
                            //性别
                        	String gender = null;
                            try {
                            	gender = cell.getStringCellValue();
                            	gender = gender.trim();
                            } catch (Exception e) {
                                data.setState(ResponseStateEnum.warning);
                                data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + ", " + "性别格式不对");
                                return data;
                            }
                            // Only the exact texts 男 or 女, after trimming, are accepted. Anything
                            // else stops the import.
                            if(gender.equals("男")) {
                            	staffBasicInfo.setGender(StaffGenderEnum.MALE.getValue().byteValue());
                            }else if(gender.equals("女")) {
                            	staffBasicInfo.setGender(StaffGenderEnum.FEMALE.getValue().byteValue());
                            }else {
                            	data.setState(ResponseStateEnum.warning);
                                data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + ", " + "性别格式不对");
                                return data;
                            }
                            break;
                        case 6:
                            //手机号码
                            try {
                                String phone = cell.getStringCellValue();
                                phone = phone.trim();
                                staffBasicInfo.setMobile(phone);
                            }catch (Exception e){
                                try {
                                    // Same fallback as the work number, for phone numbers that
                                    // were entered as numbers.
                                    String phone = "" + df.format(cell.getNumericCellValue());
                                    staffBasicInfo.setMobile(phone);
                                }catch (Exception e1){
                                	data.setState(ResponseStateEnum.warning);
                                    data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + ", " + "手机号码格式不对");
                                    return data;
                                }
                            }
                            break;
                        case 7:
                            //身份证号
                            try {
                                String idcard = cell.getStringCellValue();
                                idcard = idcard.trim();
                                if (IDCardUtil.isIDCard(idcard)) {
                                    staffBasicInfo.setIdCard(idcard);
                                    String birth = "19000101";
                                    // Birth digits start at index 6 of the ID number. A 15-digit
                                    // number has yyMMdd at 6 to 11, so "900315" becomes
                                    // "19900315". An 18-digit number has yyyyMMdd at 6 to 13. A
                                    // parse failure falls into the catch below and is reported as
                                    // a bad ID number.
                                    if (idcard.length() == 15) {
                                        birth = "19" + idcard.substring(6, 12);
                                    } else {
                                        birth = idcard.substring(6, 14);
                                    }
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                                    Date birthday= null;
                                    birthday = sdf.parse(birth);
                                    staffBasicInfo.setBirthday(birthday);
                                    String birthYear = birth.substring(0, 4);
                                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy");
                                    Date date = new Date();
                                    String year = sdf1.format(date);
                                    // Age is the difference of calendar years only. For someone
                                    // born in year Y, every day of the current year gives
                                    // currentYear − Y. Until the birthday has passed, that is one
                                    // more than the exact age.
                                    int age = Integer.parseInt(year) - Integer.parseInt(birthYear);
                                    staffBasicInfo.setAge(age);
                                }else{
                                	data.setState(ResponseStateEnum.warning);
                                    data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + ", " + "身份证号格式不对");
                                    return data;
                                }
                            } catch (Exception e) {
                            	data.setState(ResponseStateEnum.warning);
                                data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + ", " + "身份证号格式不对");
                                return data;
                            }
                            break;
                        case 8:
                            // 岗位状态
                            try {
                            	String workStatus = cell.getStringCellValue();
                            	workStatus = workStatus.trim();
                            	// Any text that matches none of the three status names leaves the
                            	// status unset with no warning. Only a non-text cell is rejected
                            	// here. The required check below only catches a blank cell.
                            	if(StaffWorkStatusEnum.ONWORKING.getName().equals(workStatus)) {
                            		currentStaffWorkRole.setStatus(StaffWorkStatusEnum.ONWORKING.getValue());
                            	}else if(StaffWorkStatusEnum.NOWORKED.getName().equals(workStatus)) {
                            		currentStaffWorkRole.setStatus(StaffWorkStatusEnum.NOWORKED.getValue());
                            	} else if(StaffWorkStatusEnum.FURLOUGH.getName().equals(workStatus)) {
                            		currentStaffWorkRole.setStatus(StaffWorkStatusEnum.FURLOUGH.getValue());
                            	}
                            } catch (Exception e) {
                            	data.setState(ResponseStateEnum.warning);
                            	data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + ", " + "岗位状态格式不对");
                            	return data;
                            }
                            break;
                        case 9:
                            //公司职务
                            try {
                                String job = cell.getStringCellValue();
                                job = job.trim();
                                staffBasicWork.setJobTitle(job);
                            }catch (Exception e){
                            	data.setState(ResponseStateEnum.warning);
                                data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + ", " + "公司职务格式不对");
                                return data;
                            }
                            break;
                        case 10:
                            //籍贯
                            String nativePlace = null;
                            try {
                                nativePlace = cell.getStringCellValue();
                                nativePlace = nativePlace.trim();
                                staffBasicInfo.setNativePlace(nativePlace);
                            } catch (Exception e) {
                            	data.setState(ResponseStateEnum.warning);
                                data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + ", " + "籍贯格式不对");
                                return data;
                            }
                            break;
                        case 11:
                            //民族
                            String nation = null;
                            try {
                                nation = cell.getStringCellValue();
                                nation = nation.trim();
                                staffBasicInfo.setNation(nation);
                            } catch (Exception e) {
                            	data.setState(ResponseStateEnum.warning);
                                data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + ", " + "民族格式不对");
                                return data;
                            }
                            break;
                        case 12:
                            //婚姻状况
                            String marriage = null;
                            try {
                                marriage = cell.getStringCellValue();
                                marriage = marriage.trim();
                            } catch (Exception e) {
                            	data.setState(ResponseStateEnum.warning);
                                data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + ", " + "婚姻状况格式不对");
                                return data;
                            }
                            // The text must equal one of the three marital status names exactly.
                            // Any other value stops the import.
                            if(StaffMaritalStatusEnum.MARRIED.getName().equals(marriage)) {
                            	staffBasicInfo.setMaritalStatus(StaffMaritalStatusEnum.MARRIED.getCode());
                            }else if(StaffMaritalStatusEnum.UNMARRIED.getName().equals(marriage)) {
                            	staffBasicInfo.setMaritalStatus(StaffMaritalStatusEnum.UNMARRIED.getCode());
                            }else if(StaffMaritalStatusEnum.DISSOCIATON.getName().equals(marriage)) {
                            	staffBasicInfo.setMaritalStatus(StaffMaritalStatusEnum.DISSOCIATON.getCode());
                            }else {
                            	data.setState(ResponseStateEnum.warning);
                                data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + ", " + "婚姻状况格式不对");
                                return data;
                            }
                            break;
                        case 13:
                            //学历
                            try {
                                // A numeric cell is turned into text with plain string
                                // concatenation, not df. A cell holding 3 is looked up as "3.0". A
                                // name with no matching parameter leaves education unset and
                                // raises no warning.
                                String collage = cell.getCellType() == CellType.NUMERIC ? "" + cell.getNumericCellValue() : cell.getStringCellValue();
                                SysParamModel sysParam = this.sysParamProvideService.getSysParamByName(collage,cid, SysParamGroupEnum.educ_background);
                                if(sysParam!=null){
                                    staffBasicInfo.setEducation(sysParam.getId());
                                }
                            }catch (Exception e){
                            	data.setState(ResponseStateEnum.warning);
                                data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + ", " + "学历格式不对");
                                return data;
                            }
                            break;
                        case 14:
                            //专业
                            try {
                                // As with education, a numeric major is stored with its decimal
                                // part, so 12 becomes "12.0".
                                String major = cell.getCellType() == CellType.NUMERIC ? "" + cell.getNumericCellValue() : cell.getStringCellValue();
                                staffBasicInfo.setMajor(major);
                            }catch (Exception e){
                            	data.setState(ResponseStateEnum.warning);
                                data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + ", " + "专业格式不对");
                                return data;
                            }
                            break;
                        case 15:
                            //进厂时间
                            if (cell != null && cell.getCellType() != CellType.BLANK) {
                                // Whatever dateHandle does to the cell, a cell that is blank
                                // afterwards is reported as a bad date. Only a non-blank cell has
                                // its date value read.
                                dateHandle(cell);
                                if (cell.getCellType() == CellType.BLANK) {
                                	data.setState(ResponseStateEnum.warning);
                                    data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + ", " + "进厂时间格式不对");
                                    return data;
                                }
                                staffBasicWork.setJoinTime(cell.getDateCellValue());
                            }
                            break;
                        case 16:
                            //参加工作时间
                            if (cell != null && cell.getCellType() != CellType.BLANK) {
                                dateHandle(cell);
                                if (cell.getCellType() == CellType.BLANK) {
                                	data.setState(ResponseStateEnum.warning);
                                    data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + "," + "参加工作时间格式不对");
                                    return data;
                                }
                                staffBasicWork.setWorkTime(cell.getDateCellValue());
                            }
                            break;
                        case 17:
                            //是否放射人员
                        	String isRadiation = null;
                            try {
                            	isRadiation = cell.getStringCellValue();
                            	isRadiation = isRadiation.trim();
                            } catch (Exception e) {
                            	data.setState(ResponseStateEnum.warning);
                                data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + ", " + "是否是否放射人员格式不对");
                                return data;
                            }
                            // Only 是 or 否 are accepted. Any other text stops the import.
                            if(isRadiation.equals("是")) {
                            	staffBasicWork.setIsRadiation(Global.TRUE);
                            }else if(isRadiation.equals("否")) {
                            	staffBasicWork.setIsRadiation(Global.FALSE);
                            }else {
                            	data.setState(ResponseStateEnum.warning);
                                data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + ", " + "是否是否放射人员格式不对");
                                return data;
                            }
                            break;
                        case 18:
                            //外射工作开始时间
                            if (cell != null && cell.getCellType() != CellType.BLANK) {
                                dateHandle(cell);
                                if (cell.getCellType() == CellType.BLANK) {
                                	data.setState(ResponseStateEnum.warning);
                                    data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + "," + "  外射工作开始时间格式不对");
                                    return data;
                                }
                                staffBasicWork.setRadiationYear(cell.getDateCellValue());
                            }
                            break;
                        case 19:
                            //职业照射职业分类
                            try {
                            	String type = cell.getStringCellValue();
                            	type = type.trim();
                            	SysParamModel sysParam = null;
                            	// A blank value after trimming skips the lookup and leaves the
                            	// type unset without a warning. Otherwise the text must be a group
                            	// code and a name separated by a single space. For example, "A B"
                            	// looks up name "B" under group code "A". Words after the second
                            	// are ignored. With no space, strs[1] throws and the catch turns
                            	// this into a format warning.
                            	if(StringUtils.isNotEmpty(type)) {
                            		String[] strs = type.split(" ");
	                            	sysParam = this.sysParamProvideService.getSysParamByNameGroupCode(strs[1],cid, SysParamGroupEnum.occup_exposure_workingtype,strs[0]);
                            	}
                                if(sysParam!=null){
                                    staffBasicWork.setRadiationType(sysParam.getId());
                                }
                            } catch (Exception e) {
                            	data.setState(ResponseStateEnum.warning);
                                data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + ", " + " 职业照射职业分类格式不对");
                                return data;
                            }
                            break;
                        case 20:
                            //特种作业类型
                            try {
                                String type = cell.getStringCellValue();
                                type = type.trim();
                                // A name not found in this company's parameters leaves the field
                                // unset without a warning.
                                SysParamModel sysParam = this.sysParamProvideService.getSysParamByName(type,cid, SysParamGroupEnum.spec_operation_type);
                                if(sysParam!=null){
                                    staffBasicWork.setSpecialOperations(sysParam.getId());
                                }
                            }catch (Exception e){
                            	data.setState(ResponseStateEnum.warning);
                                data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + ", " + " 特种作业类型格式不对");
                                return data;
                            }
                            break;
                        case 21:
                            //特种作业类型
                            try {
                                String type = cell.getStringCellValue();
                                type = type.trim();
                                SysParamModel sysParam = this.sysParamProvideService.getSysParamByName(type,cid, SysParamGroupEnum.spec_working_type);
                                if(sysParam!=null){
                                    staffBasicWork.setSpecialWork(sysParam.getId());
                                }
                            }catch (Exception e){
                            	data.setState(ResponseStateEnum.warning);
                                data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + ", " + " 特种作业类型格式不对");
                                return data;
                            }
                            break;
                    }
                }else {
                	//判断是否有必填项为空
                	if(j==0){//派遣企业名称
                		data.setState(ResponseStateEnum.warning);
                        data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + ", " + "派遣企业名称为必填项不能为空");
                        return data;
                	}else if(j==2) {//姓名
                		data.setState(ResponseStateEnum.warning);
                        data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + ", " + "姓名为必填项不能为空");
                        return data;
                	}else if(j==3) {//部门/车间
                		data.setState(ResponseStateEnum.warning);
                        data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + ", " + "部门/车间为必填项不能为空");
                        return data;
                	}else if(j==4) {//岗位/工种
                		data.setState(ResponseStateEnum.warning);
                        data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + ", " + "岗位/工种为必填项不能为空");
                        return data;
                	}else if(j==5) {//性别
                		data.setState(ResponseStateEnum.warning);
                        data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + ", " + "性别为必填项不能为空");
                        return data;
                	}else if(j==6) {//手机号码
                		data.setState(ResponseStateEnum.warning);
                        data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + ", " + "手机号码为必填项不能为空");
                        return data;
                	}else if(j==7) {//身份证号码
                		data.setState(ResponseStateEnum.warning);
                        data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + ", " + "身份证号为必填项不能为空");
                        return data;
                	}else if(j==8) {//岗位状态
                		data.setState(ResponseStateEnum.warning);
                        data.setContent("行号：" + i + ", 列号：" + this.getExcelColName(u) + ", " + "岗位状态为必填项不能为空");
                        return data;
                	}
                }
            }
            // All four lists grow together, and only for rows that passed every check. Index k in
            // each list therefore belongs to the same spreadsheet row.
            staffInfoImportVo.getStaffInfoList().add(staffInfo);
            staffInfoImportVo.getStaffBasicInfoList().add(staffBasicInfo);
            staffInfoImportVo.getStaffBasicWorkList().add(staffBasicWork);
            staffInfoImportVo.getCurrentStaffWorkRoleList().add(currentStaffWorkRole);
        }
        // The result is attached only here. Every warning path returns earlier, with just a state
        // and a message and none of the rows already parsed.
        data.setResult(staffInfoImportVo);
    	data.setState(ResponseStateEnum.success);
        data.setContent("导入成功");
        return data;
	}

}
