/*
 * Turns an uploaded .xls sheet of training records into row objects with validation results, and
 * saves such rows as training plans with their attendance records. getTrainInfoFromExcel opens the
 * workbook from OSS storage and hands its first sheet to parseTrainInfofromExcel. That method
 * skips two header rows, reads seven columns per row, writes errors into each row object and stops
 * at the first row with no values. importTrainInfo takes such a list, creates one TrainPlan per
 * distinct course name and one TrainAttend per entry, then calls andUnTrainAttendInfo once for
 * each plan it created. Transactions are read-only except in importTrainInfo, which opens a
 * writable one.
 */
package cn.belrilia.modules.health.service.work.impl.train;

import cn.belrilia.common.framework.enums.BusinessNoTypeEnum;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.excel.ExcelUtil;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicWork;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.entity.work.train.TrainAttend;
import cn.belrilia.modules.health.entity.work.train.TrainPlan;
import cn.belrilia.modules.health.entity.work.train.TrainPlanImportVo;
import cn.belrilia.modules.health.enums.staff.StaffInfoImportStateEnum;
import cn.belrilia.modules.health.service.base.IBusinessNoService;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicWorkService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffWorkRoleService;
import cn.belrilia.modules.health.service.work.train.ITrainAttendService;
import cn.belrilia.modules.health.service.work.train.ITrainPlanImportService;
import cn.belrilia.modules.health.service.work.train.ITrainPlanService;
import cn.belrilia.snowflake.IdWorker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.dubbo.config.annotation.DubboService;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * Exposed as a Dubbo service, so the interface methods are called remotely by other modules.
 */
@DubboService
@Transactional(readOnly = true)
public class TrainPlanImportServiceImpl implements ITrainPlanImportService {

	/**
	 * The staff services resolve a work number to a staff record and, on import, supply each
	 * attendee's department and current work role.
	 */
	@Autowired
	private IStaffInfoService staffInfoService;
	@Autowired
	private IStaffBasicInfoService staffBasicInfoService;
	@Autowired
	private IStaffBasicWorkService staffBasicWorkService;
	@Autowired
	private IStaffWorkRoleService staffWorkRoleService;

	/**
	 * Supplies the business number stored on each new plan, requested once per plan under the
	 * TRAINPLAN type and the company id.
	 */
	@Autowired
	private IBusinessNoService businessNoService;
	@Autowired
	private ITrainPlanService trainPlanService;
	@Autowired
	private ITrainAttendService trainAttendService;



	/**
	 * Gives each new plan its id before it is saved, so attendance records created in the same
	 * loop can point at it at once.
	 */
	@Autowired
	protected IdWorker idworker;

	/**
	 * Any exception while fetching or opening the workbook is swallowed, so a missing or
	 * unreadable file yields an empty list rather than an error. HSSFWorkbook reads only the
	 * binary .xls format, so an .xlsx upload also returns an empty list.
	 */
	@Override
	public List<TrainPlanImportVo> getTrainInfoFromExcel(String ossfile, Long loginStaffId, Long cid){
		List<TrainPlanImportVo> list = new ArrayList<TrainPlanImportVo>();
		HSSFWorkbook wb = null;
		try {
			 wb = new HSSFWorkbook(ExcelUtil.getInstance().getOssInputStream(ossfile));
		}catch (Exception ex){
		}finally {
			// Parsing runs in finally only when the workbook opened; the list is assigned before
			// close, so an IOException from close still returns the parsed rows.
			if(wb != null){
				try {
					Sheet sheet = wb.getSheetAt(0);
					list = parseTrainInfofromExcel(sheet,loginStaffId,cid);
					wb.close();
				} catch (IOException e) {}
			}
		}
		return list;
	}


	/**
	 * Each data row yields one TrainPlanImportVo carrying the company id, login staff id, the
	 * parsed values, a dataState and an accumulated errorReason. A row that fails a check is still
	 * returned, with its reasons, instead of being dropped.
	 */
	private List<TrainPlanImportVo> parseTrainInfofromExcel(Sheet sheet,Long loginStaffId, Long cid){
		List<TrainPlanImportVo> list = new ArrayList<TrainPlanImportVo>();
		// Counts from 1 for every row the iterator returns; rows 1 and 2 are headers, so the first
		// data row is reported as row 3 in messages.
		int rowIndex = 0;
		// Highest column index read; columns 0 to 6 give seven columns per row.
		int cellIndex = 6;
		Iterator<Row> iter = sheet.rowIterator();
		while(iter.hasNext()){
			// Stays true unless some column holds a value; a row with none of the seven filled
			// ends the whole parse.
			Boolean isNullRow = true;
			Row row = iter.next();
			rowIndex++;
			if(rowIndex == 1 || rowIndex == 2){
				continue;
			}
			// Both maps are created anew for each row. needAddTrain holds the entry for the course
			// name from column 2, into which columns 3 to 6 record their values; trainStaff holds
			// the staff found by column 0 for the name check in column 1.
			Map<String,TrainPlanImportVo> needAddTrain = new HashMap<String,TrainPlanImportVo>();
			Map<String,StaffInfo> trainStaff = new HashMap<String,StaffInfo>();
			TrainPlanImportVo vo = new TrainPlanImportVo();
			vo.setCid(cid);;
			vo.setLoginStaffId(loginStaffId);
			// Starts empty so each failing check can append its message; messages are joined with
			// <br/>.
			vo.setErrorReason("");
			for(int i=0;i<=cellIndex;i++){
				Cell cell = row.getCell(i);
				// Columns 0 to 5 are forced to text so numeric cells can be read with
				// getStringCellValue; column 6 keeps its own type so a real date cell can still be
				// read as a date.
				if(i != 6 && cell != null){ cell.setCellType(CellType.STRING); }
				switch (i){
				    //工号
					case 0:
						// A missing work number marks the row as error and skips the lookup; break
						// leaves only the switch, so later columns are still checked and can add
						// more reasons.
						if(cell == null || StringUtils.isEmpty(cell.getStringCellValue())){
							vo.setDataState(StaffInfoImportStateEnum.error.getValue());
							vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName((i+1))+", 工号为必填项不能为空;<br/>");
							break;
						}
						isNullRow = false;
						String workNo = cell.getStringCellValue().trim();
						vo.setWorkNo(workNo);
						StaffInfo staff = trainStaff.get(workNo);
						if(staff == null){
						    // Lookup is by work number within the company id; when found, the
						    // basic info is attached so column 1 can compare the real name.
						    staff = staffInfoService.getStaffInfoByWorkNo(workNo,cid);
                            if(staff == null){
								vo.setDataState(StaffInfoImportStateEnum.error.getValue());
								vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName((i+1))+", 该工号人员在系统中不存在请核实后重新填写;<br/>");
                            }else{
                                StaffBasicInfo basicInfo = staffBasicInfoService.getById(staff.getStaffBasicId());
                                staff.setStaffBasicInfo(basicInfo);
                                vo.setStaffId(staff.getId());
                                trainStaff.put(workNo,staff);
                            }
                        }else{
                            vo.setStaffId(staff.getId());
                        }

						// Sets normal only when no earlier column set error, so one failed column
						// keeps the row in error state; columns 1 to 5 end with the same guard.
						if(vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()){
							vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
						}
						break;
					//人员名称
					case 1:
						if(cell == null || StringUtils.isEmpty(cell.getStringCellValue())){
							vo.setDataState(StaffInfoImportStateEnum.error.getValue());
							vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName((i+1))+", 人员姓名为必填项不能为空;<br/>");
							break;
						}
						isNullRow = false;
						String staffName = cell.getStringCellValue().trim();
                        vo.setStaffName(staffName);
                        // The name is compared only when column 0 resolved a staff record; a
                        // missing or unknown work number has already flagged the row, so no second
                        // message is added.
                        if(vo.getWorkNo() != null){
                            staff = trainStaff.get(vo.getWorkNo());
                            if(staff != null){
                                if( !(staffName.equals(staff.getStaffBasicInfo().getRealName())) ){
                                    vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                                    vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName((i+1))+", 人员姓名与工号对应的人员姓名不符请核实后重新填写;<br/>");
                                }
                            }
                        }
                        if(vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()){
                            vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
                        }
						break;
					//课程名称
					case 2:
						if(cell == null || StringUtils.isEmpty(cell.getStringCellValue())){
							vo.setDataState(StaffInfoImportStateEnum.error.getValue());
							vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName((i+1))+", 课程名称为必填项不能为空;<br/>");
							break;
						}
						isNullRow = false;
                        String trainName = cell.getStringCellValue().trim();
                        vo.setName(trainName);
                        // The row number is kept on the row object and on the course entry, so a
                        // conflict message can name the row that gave the course's values.
                        vo.setRowIndex(rowIndex);
                        TrainPlanImportVo train = needAddTrain.get(trainName);
                        if(train == null){
                            train = new TrainPlanImportVo();
                            train.setName(trainName);
                            train.setRowIndex(rowIndex);
                            needAddTrain.put(trainName,train);
                        }
						if(vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()){
							vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
						}
						break;
					//课程分类
					case 3:
						if(cell == null || StringUtils.isEmpty(cell.getStringCellValue())){
							vo.setDataState(StaffInfoImportStateEnum.error.getValue());
							vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName((i+1))+", 课程分类为必填项不能为空;<br/>");
							break;
						}
						isNullRow = false;
                        String type = cell.getStringCellValue().trim();
						vo.setHsType(type);
                        // The entry comes from column 2 of this row and is null when the course
                        // name was missing, in which case nothing is recorded. When the entry
                        // already holds a category, a different one flags the row with that
                        // entry's row number; columns 4 to 6 follow the same pattern.
                        train = needAddTrain.get(vo.getName());
                        if(train != null){
                            if(train.getHsType() == null){
                                train.setHsType(type);
                                needAddTrain.put(vo.getName(),train);
                            }else if( !(type.equals(train.getHsType())) ){
                                vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                                vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 与第"+train.getRowIndex()+"行课程名称相同但课程分类不同请核实后重新填写;<br/>");
                            }
                        }
						if(vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()){
							vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
						}
						break;
					//课程类型
					case 4:
						if(cell == null || StringUtils.isEmpty(cell.getStringCellValue())){
							vo.setDataState(StaffInfoImportStateEnum.error.getValue());
							vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName((i+1))+", 课程类型为必填项不能为空;<br/>");
							break;
						}
						isNullRow = false;
                        type = cell.getStringCellValue().trim();
						vo.setType(type);
                        train = needAddTrain.get(vo.getName());
                        if(train != null){
                            if(train.getType() == null){
                                train.setType(type);
                                needAddTrain.put(vo.getName(),train);
                            }else if( !(type.equals(train.getType())) ){
                                vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                                vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 与第"+train.getRowIndex()+"行课程名称相同但课程类型不同请核实后重新填写;<br/>");
                            }
                        }
						if(vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()){
							vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
						}
						break;
					//课程学时
					case 5:
						if(cell == null || StringUtils.isEmpty(cell.getStringCellValue())){
							vo.setDataState(StaffInfoImportStateEnum.error.getValue());
							vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName((i+1))+", 课程学时为必填项不能为空;<br/>");
							break;
						}
						isNullRow = false;
                        // Class hours stay as trimmed text and are compared with equals, so "2"
                        // and "2.0" count as different values.
                        type = cell.getStringCellValue().trim();
						vo.setClassCount(type);
                        train = needAddTrain.get(vo.getName());
                        if(train != null){
                            if(train.getClassCount() == null){
                                train.setClassCount(type);
                                needAddTrain.put(vo.getName(),train);
                            }else if( !(type.equals(train.getClassCount())) ){
                                vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                                vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 与第"+train.getRowIndex()+"行课程名称相同但课程学时不同请核实后重新填写;<br/>");
                            }
                        }
						if(vo.getDataState() == null || vo.getDataState().byteValue() == StaffInfoImportStateEnum.normal.getValue()){
							vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
						}
						break;
					//完成时间
					case 6:
						// Only a null or blank cell counts as missing here; a text cell goes to
						// dateHandle, which turns it into a date or blanks it.
						if(cell == null || cell.getCellType() == CellType.BLANK){
							vo.setDataState(StaffInfoImportStateEnum.error.getValue());
							vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName((i+1))+", 完成时间为必填项不能为空;<br/>");
							break;
						}
						isNullRow = false;
						dateHandle(cell);
						// dateHandle signals unparsable text, or a year past 9999, by turning the
						// cell blank.
						if (cell.getCellType() == CellType.BLANK) {
                            vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                            vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(cellIndex+1)+", 完成时间解析错误;<br/>");
                            break;
                        }else{
                            // A numeric cell is read as an Excel date serial by getDateCellValue.
                            vo.setUpdateDate(cell.getDateCellValue());
                        }
                        train = needAddTrain.get(vo.getName());
                        if(train != null){
                            if(train.getUpdateDate() == null){
                                train.setUpdateDate(vo.getUpdateDate());
                                needAddTrain.put(vo.getName(),train);
                            }else if( !(vo.getUpdateDate().equals(train.getUpdateDate())) ){
                                vo.setDataState(StaffInfoImportStateEnum.error.getValue());
                                vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 与第"+train.getRowIndex()+"行课程名称相同但完成时间不同请核实后重新填写;<br/>");
                            }
                        }
						// Column 6 does not set the normal state, so the row keeps whatever state
						// columns 0 to 5 left.
						break;
					default:

				}
			}
			// The empty row is not added and no later row is read.
			if(isNullRow){
				break;
			}
			list.add(vo);
		}
		return list;
	}




	/**
	 * 保存导入的培训信息（培训计划及参训人员）
	 * @param list
	 * @return
	 * @throws Exception
	 */
	@Override
	@Transactional(readOnly = false)
	public int importTrainInfo(List<TrainPlanImportVo> list,Long cid, Long loginStaffId) throws Exception {

		// A null list imports nothing and returns 0. dataState is not read here, so every entry
		// with a course name is saved as given.
		if(list != null){
		    Map<String,TrainPlan> trainMap = new HashMap<String,TrainPlan>();
			// trainMap groups entries by course name: the first entry for a name creates and saves
			// the plan, and later entries with that name only add attendees, so category, type,
			// hours and date come from that first entry.
			for(TrainPlanImportVo vo : list){
				// Entries without a course name are skipped but still counted in the returned
				// size.
				if(vo.getName() == null){ continue; }
				TrainPlan train = trainMap.get(vo.getName());
				if(train == null){
					train = new TrainPlan();
                    train.setName(vo.getName());
					//编号处理
					String no = businessNoService.getBusinessNo(cid,BusinessNoTypeEnum.TRAINPLAN.getCode());
					train.setNo(no);
					train.setCid(cid);;
					train.setId(idworker.nextId());
					// Category text containing "安全" gives "2,", any other text "1,"; a null
					// category leaves the field unset.
					if(vo.getHsType() != null){
						if(vo.getHsType().contains("安全")){
							train.setHsType("2,");
						}else{
							train.setHsType("1,");
						}
					}
					// Every imported plan gets way 1 and is marked finished, with the completion
					// date as its register time.
					train.setWay((byte)1);
					if(vo.getType() != null){
						// Type text containing "电子学习" or "线上" gives onLine 2, any other text 1; a
						// null type leaves it unset.
						if(vo.getType().contains("电子学习") || vo.getType().contains("线上") ){
							train.setOnLine((byte)2);
						}else{
							train.setOnLine((byte)1);
						}
					}
					train.setClassCount(vo.getClassCount());
					train.setRegisterTime(vo.getUpdateDate());
					train.setIsFinish(true);
                    trainPlanService.add(train,loginStaffId,cid);
					trainMap.put(vo.getName(),train );
				}
				// One attendance record per entry, so repeated entries for the same staff and
				// course give repeated records.
				TrainAttend attend = new TrainAttend();
				attend.setTrainId(train.getId());
				attend.setCid(cid);
				attend.setStaffId(vo.getStaffId());
				attend.setStaffName(vo.getStaffName());
                // Department and work role are looked up only when the entry has a staff id;
                // otherwise the record carries just the name from the sheet.
                if(vo.getStaffId() != null){
                    StaffBasicWork staffBasicWork = staffBasicWorkService.getStaffBasicWorkByStaffId(vo.getStaffId());
                    if(staffBasicWork != null){
                        attend.setDeptId(staffBasicWork.getOrgId());
                        if(staffBasicWork.getCompanyOrganization() != null){
                            attend.setDeptName(staffBasicWork.getCompanyOrganization().getOrganizationName());
                        }
                    }
                    StaffWorkRole staffWorkRole = staffWorkRoleService.getCurrentStaffWorkRoleByStaffId(vo.getStaffId());
                    if(staffWorkRole != null && staffWorkRole.getWorkRoleInfo() != null){
                        attend.setWorkroleId(staffWorkRole.getWorkRoleInfo().getId());
                        attend.setWorkroleName(staffWorkRole.getWorkRoleInfo().getWorkName());
                    }
                }
				trainAttendService.add(attend,loginStaffId,cid);
			}
			// Runs once per created plan, after all of that import's attendees have been added.
			for(TrainPlan value : trainMap.values()){
                trainAttendService.andUnTrainAttendInfo(value.getId());
            }
			// Returns the input size, which includes entries skipped for lacking a course name.
			return list.size();

		}
		return 0;
	}



	/**
	 * Converts a 1-based column number to Excel letters: 1 gives A and 7 gives G, the range the
	 * parser uses. Above 26 the quotient and remainder by 26 pick two letters, e.g. 28 gives a=1,
	 * b=2 and so "AB".
	 */
	private String  getExcelColName(int index){
		if(index <= 26){
			return String.valueOf(new Character((char)(65+index-1)));
		} else {
			int a = index/26;
			int b = index%26;
			return String.valueOf((new Character((char)(65+a-1))))+String.valueOf(new Character((char)(65+b-1)));
		}
	}

	/**
	 * 完成时间单元格处理：文本日期解析为日期值，无法解析或年份越界时置为空白
	 * @param cell
	 */
	private static void dateHandle(Cell cell){
		// Only text cells and formula cells with a text result are parsed. Numeric cells and
		// numeric formulas already holding a date pass through unchanged.
		if(cell.getCellType() != CellType.STRING && (cell.getCellType() != CellType.FORMULA || cell.getCachedFormulaResultType() != CellType.STRING)){
			return;
		}
		String dateStr = cell.getStringCellValue();
		// Empty text leaves the cell unchanged.
		if(StringUtils.isNotEmpty(dateStr)){
			// A null result from DateUtils.parseDate blanks the cell, which the caller reports as
			// a parse error.
			Date date = DateUtils.parseDate(dateStr.trim());
			if(date == null){
				cell.setCellType(CellType.BLANK);
				return;
			}
			// Date.getYear returns the year minus 1900, so 1900 is added back before the check.
			Integer year = date.getYear() + 1900;
			if(year > 9999){
				cell.setCellType(CellType.BLANK);
				return;
			}
			// Writing the Date back lets the caller read it with getDateCellValue.
			cell.setCellValue(date);
		}
	}

}
