/*
 * Imports a company's device records from an uploaded .xls workbook and maintains those records
 * afterwards. The import entry points open the workbook from object storage and pass each sheet to
 * a parser. The parser first loads its lookups (work roles, harm factors, device types), then
 * checks every data row against them and against existing devices. It returns either unsaved
 * DeviceInfo objects or an HTML list of errors, and adds then inserts or updates such a list. The
 * other methods soft-delete by clearing isValid, count or list a company's valid devices, assign a
 * type or harm factors to many devices at once, and save a single device together with its special
 * sub-record and an area to-do entry. The class defaults to a read-only transaction, and each
 * public method that writes declares a writable one.
 */
package cn.belrilia.modules.health.service.base.impl.device;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.Constants;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.excel.ExcelUtil;
import cn.belrilia.modules.datacentre.provider.system.riskFactors.IHarmFactorService;
import cn.belrilia.modules.health.dao.base.device.DeviceInfoMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyArea;
import cn.belrilia.modules.health.entity.base.device.DeviceHarmfactor;
import cn.belrilia.modules.health.entity.base.device.DeviceInfo;
import cn.belrilia.modules.health.entity.base.device.DeviceSpecial;
import cn.belrilia.modules.health.entity.base.device.DeviceType;
import cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.enums.device.DeviceStateEnum;
import cn.belrilia.modules.health.enums.sys.coreWork.CoreWorkEnum;
import cn.belrilia.modules.health.service.base.company.ICompanyAreaService;
import cn.belrilia.modules.health.service.base.device.IDeviceHarmfactorService;
import cn.belrilia.modules.health.service.base.device.IDeviceInfoService;
import cn.belrilia.modules.health.service.base.device.IDeviceListViewService;
import cn.belrilia.modules.health.service.base.device.IDeviceSpecialService;
import cn.belrilia.modules.health.service.base.device.IDeviceTypeService;
import cn.belrilia.modules.health.service.base.occriskfactor.IOccupationalRiskFactorsService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.base.workinfo.IWorkRoleInfoService;
import cn.belrilia.modules.health.service.sys.ISysCoreWorkModuleCorrelationService;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.cn.belrilia.modules.health.exception.ErrorEnum;
import javax.cn.belrilia.modules.health.exception.HealthException;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * Exposed as a Dubbo service. The read-only transaction set here applies to every method unless
 * the method overrides it, as the import, save and delete methods do.
 */
@DubboService
@Transactional(readOnly = true)
public class DeviceInfoServiceImpl extends BaseServiceImpl<DeviceInfoMapper, DeviceInfo> implements IDeviceInfoService {

    /**
     * Same mapper the base class uses as dao. The code shown here only calls dao.
     */
    @Autowired
    DeviceInfoMapper deviceInfoMapper;

    @Autowired
    IDeviceTypeService deviceTypeService;

    @Autowired
    private IDeviceHarmfactorService deviceHarmfactorService;

    @Autowired
    private IOccupationalRiskFactorsService factorsService;

    @Autowired
    private IDeviceSpecialService deviceSpecialService;

    @Autowired
    private ISysCoreWorkModuleCorrelationService coreWorkCorrelationService;

    @Autowired
    private ICompanyAreaService areaService;

    @Autowired
    private IDeviceListViewService deviceListViewService;
    
    @Autowired
    private IWorkRoleInfoService workRoleInfoService;
    
    @Autowired
    private IStaffInfoService staffInfoService;
    
    /**
     * Remote Dubbo service. It supplies the name-keyed map that the harm-factor column of sheet
     * one is validated against.
     */
    @DubboReference(version = "1.0.0")
    private IHarmFactorService occupationalRiskFactorsService;

	/**
	 * Imports a workbook that has two sheets, which need different column layouts. The result list
	 * always holds exactly two entries in sheet order: sheet one's result first, then sheet two's.
	 * A workbook with only one sheet fails at getSheetAt(1) once sheet one has already been
	 * parsed.
	 */
	@Override
	@Transactional(readOnly = false)
	public List<ResponseData<Object>> getDeviceInfoFromExcel2(String ossfile,Long cid, Long loginStaffId) {
		List<ResponseData<Object>> list = new ArrayList<ResponseData<Object>>();
		HSSFWorkbook wb = null;
		try {
			// Any failure while fetching or opening the file, including a file that is not a
			// legacy .xls, is reported as a single import-format HealthException. The cause is not
			// kept.
			wb = new HSSFWorkbook(ExcelUtil.getInstance().getOssInputStream(ossfile));
		}catch (Exception e) {
			throw new HealthException("导入文件格式有误，请检查后再导入！");
		}
		// The finally block closes the workbook whether parsing succeeds or throws. If the close
		// itself fails, that error replaces any exception thrown by the parser.
		try {
		HSSFSheet sheet = wb.getSheetAt(0);
		HSSFSheet sheet2 = wb.getSheetAt(1);
		
		ResponseData<Object> data = parseDeviceInfromExcel(sheet,cid, loginStaffId);
		list.add(data);
		
		ResponseData<Object> data2 = parseDeviceInfromExcel2(sheet2,cid,loginStaffId);
		list.add(data2);
		} finally {
        try {
            wb.close();
        } catch (IOException e) {
            throw new HealthException("导入异常，文件关闭失败。");
        }
		}
		return list;
	}
    /**
     * Single-sheet variant. Only sheet 0 is read, using the sheet-one layout, and the workbook is
     * closed in finally just as in the two-sheet import.
     */
    @Transactional(readOnly = false)
    @Override
    public ResponseData<Object> getDeviceInfoFromExcel(String ossfile,Long cid, Long loginStaffId) {
    	HSSFWorkbook wb = null;
        try {
        	wb = new HSSFWorkbook(ExcelUtil.getInstance().getOssInputStream(ossfile));
        }catch (Exception e) {
			throw new HealthException("导入文件格式有误，请检查后再导入！");
		}
        ResponseData<Object> data;
        try {
        HSSFSheet sheet = wb.getSheetAt(0);
        data = parseDeviceInfromExcel(sheet,cid, loginStaffId);
        } finally {
        try {
            wb.close();
        } catch (IOException e) {
            throw new HealthException("导入异常，文件关闭失败。");
        }
        }
        return data;
    }
    
    /**
     * Parses the sheet-one layout, which has nine columns: 0 ID, 1 device number, 2 name, 3 work
     * roles, 4 manufacturer, 5 acceptance date, 6 state, 7 radiation flag, 8 harm factors. On
     * success the response holds the DeviceInfo list; on any error it holds warning state and the
     * messages joined by <br/>. Nothing is saved here.
     */
    @Transactional(readOnly = false)
    public ResponseData<Object> parseDeviceInfromExcel(HSSFSheet sheet,Long cid, Long loginStaffId){
    	int rowIndex = 0;
        ResponseData<Object> data = new ResponseData<>();

        Map<String, DeviceType> type = deviceTypeService.getCompanyDeviceType(cid);
        
        // Work roles are keyed by id, and each value is the label "workName/orgName". A null
        // organisation yields "workName/", so the sheet cell has to contain that exact text to
        // match.
        List<WorkRoleInfo> workRoleInfos = workRoleInfoService.getWorkRoleInfosByCidAndSearch(cid, "", null);
        Map<Long,String> workRoles = new HashMap<Long,String>();
        workRoleInfos.forEach(item->{
        	String orgName = item.getOrgName()==null?"":item.getOrgName();
        	workRoles.put(item.getId(), item.getWorkName()+"/"+orgName);
        });
        
        // Keys are the harm-factor names accepted in column 8. The values are what ends up written
        // into harmNames.
        Map<String, String> harmMap = occupationalRiskFactorsService.getAllNameAndIdMap();
        
        List<StaffInfo> StaffInfos = staffInfoService.getStaffInfosByOrgId(cid, null, "");
        List<String> StaffRealNames = new ArrayList<String>();
        StaffInfos.forEach(item->{
        	if(item != null && item.getStaffBasicInfo() != null) {
        		StaffRealNames.add(item.getStaffBasicInfo().getRealName());
        	}
        });

        // hasError is shared by all rows and never reset. Once any cell fails, no later row is
        // added to the list, and the response reports only the collected error messages.
        boolean hasError=false;
        List<String> errorContentList = new ArrayList<>();

        List<DeviceInfo> list = new ArrayList<>();
        Iterator<Row> iter = sheet.rowIterator();
        Row row;
        while (iter.hasNext()) {//行循环
            row = iter.next();
            rowIndex++;
            // Row 1 is the header and is skipped. Because rowIndex counts from 1, the row numbers
            // in error messages match Excel's own row numbers.
            if (rowIndex == 1) {
                continue;
            }
            // Skips a row when none of columns A–D has text and at least one of columns E–L is
            // empty. A fully blank row is skipped this way; a row with text only in E is skipped
            // as well.
            if (!thisRowRequireIsNotBlank(row) && thisRowNotRequireIsBlank(row)) {
                continue;
            }

            // Also skips rows where the first three cells do not exist at all.
            if (row.getCell(0) == null && row.getCell(1) == null && row.getCell(2)==null){
            	continue;
            }

            // Defaults for every imported sheet-one row: no harm factor (turned on by column 8)
            // and not flagged as devicefh. The type is fixed to the occupational-disease device
            // type constant.
            DeviceInfo device = new DeviceInfo();
            device.setIsHarm(Global.FALSE);
            device.setIsDevicefh(false);
            device.setTypeId(Constants.OCC_DISEASE_DEVICE_TYPE);
            // colIndex runs one ahead of i. It is 1-based so that getExcelColName can turn it into
            // a letter: i = 0 gives column A.
            int cellCount = 9;
            int colIndex = 0;
            for (int i = 0; i < cellCount; i++) {//列循环
                Cell cell = row.getCell(i);
                // Every present, non-blank cell except the date column (index 5) is forced to
                // string type. This lets numbers such as IDs or device numbers be read with
                // getStringCellValue. The date column keeps its numeric date type so that
                // getDateCellValue works.
                if(cell!=null&&i!=5){
	                if (cell != null && cell.getCellType() != CellType.BLANK) {
	                	cell.setCellType(CellType.STRING);//设置为String读取
	                }
                }
                colIndex++;
                if (cell != null && cell.getCellType() != CellType.BLANK) {
                    switch (i) {
                        // An optional ID means the row updates an existing device. A non-numeric
                        // value throws NumberFormatException and is reported as a bad format. An
                        // ID with no valid record is reported as not existing.
                        case 0: {
                            Long ID = null;
                            try {
                                if (cell != null && cell.getCellType() != CellType.BLANK) {
                                	String stringCellValue = cell.getStringCellValue().trim();
                                	if(StringUtils.isNotEmpty(stringCellValue)) {
                                		ID = Long.valueOf(cell.getStringCellValue().trim());
                                		DeviceInfo deviceInfo = this.getById(ID);
                                		if(deviceInfo == null || !deviceInfo.getIsValid()) {
                                			errorContentList.add("表一,行号：" + rowIndex + ", 列号：" + getExcelColName(colIndex) + ", " + "ID不存在");
                                			hasError=true;
		                                	// This break only leaves the switch, so setId is
		                                	// skipped and device.getId() stays null for the rest
		                                	// of the row.
		                                	break;
                                		}
                                	}
                                }
                            } catch (Exception e) {
                            	errorContentList.add("表一,行号：" + rowIndex + ", 列号：" + getExcelColName(colIndex) + ", " + "ID格式不对");
                            	hasError=true;
                            	break;
                            }
                            device.setId(ID);
                            break;
                        }
                        // Required device number. The uniqueness check against the company's valid
                        // devices runs only for rows without an ID, because updating rows keep
                        // their own number. Column 0 is processed first, so device.getId() is
                        // already known here.
                        case 1:{
                            String deviceNo;
                            try {
                                deviceNo = cell.getStringCellValue().trim();
                                if (deviceNo != null && !"".equals(deviceNo)) {
                                	if(device.getId() == null) {
                                		DeviceInfo info = getDeviceByNo(deviceNo, cid);
                                		if(info != null) {
                                			errorContentList.add("表一,行号：" + rowIndex + ", 列号：" + getExcelColName(colIndex) + "," + "设备编号已存在");
    	                                	hasError=true;
    	                                	break;
                                		}
                                	}
                                }
                            } catch (Exception e) {
                            	errorContentList.add("表一,行号：" + rowIndex + ", 列号：" + getExcelColName(colIndex) + ", " + "设备编号格式不对");
                            	hasError=true;
                            	break;
                            }
                            device.setDeviceNo(deviceNo);
                            break;
                        }
                        case 2: {
                            String name;
                            try {
                                name = cell.getStringCellValue().trim();
                            } catch (Exception e) {
                            	errorContentList.add("表一,行号：" + rowIndex + ", 列号：" + getExcelColName(colIndex) + ", " + "设备设施名称格式不对");
                            	hasError=true;
                            	break;
                            }
                            device.setDeviceName(name);
                            break;
                        }
                        // Required work roles, separated by commas; full-width commas are
                        // normalised first. Each label must equal a "workName/orgName" value
                        // exactly. Every id carrying that label is appended with a trailing comma,
                        // e.g. roles 12 and 15 give "12,15,".
                        case 3: {
                            String workrolenames=null;
                            StringBuffer stringBuffer = new StringBuffer();
                            try {
                                workrolenames = cell.getStringCellValue().trim();
                                workrolenames = workrolenames.replaceAll("，", ",");
                                String[] split = workrolenames.split(",");
                                for (int j = 0; j < split.length; j++) {
									if(!workRoles.containsValue(split[j])) {
                                		errorContentList.add("表一,行号：" + rowIndex + ", 列号：" + getExcelColName(colIndex) + ","+split[j]+ "使用岗位不存在");
                                		hasError=true;
                                	}else {
                                		// Scans the whole map rather than stopping at the first
                                		// match. If two roles share the same label, both ids are
                                		// added.
                                		for(Map.Entry<Long, String> m:workRoles.entrySet()){
	                                        if(m.getValue().equals(split[j])){
	                                        	stringBuffer.append(m.getKey() + ",");
	                                        }
	                                    }
                                	}
								}
                            } catch (Exception e) {
                            	errorContentList.add("表一,行号：" + rowIndex + ", 列号：" + getExcelColName(colIndex) + ", " + "使用岗位格式不对");
                            	hasError=true;
                            	break;
                            }
                            // Unknown labels are only reported. The ids of the labels that did
                            // match are still stored, but the row is not kept anyway because
                            // hasError is set.
                            device.setWorkrolenames(stringBuffer.toString());
                            break;
                        }
                        case 4: {
                            String manufacturer;
                            try {
                                manufacturer = cell.getStringCellValue().trim();
                            } catch (Exception e) {
                            	errorContentList.add("表一,行号：" + rowIndex + ", 列号：" + getExcelColName(colIndex) + ", " + "格式不对");
                            	hasError=true;
                            	break;
                            }
                            device.setManufacturer(manufacturer);
                            break;
                        }
                        // Acceptance date. A text cell is converted by dateHandle. A numeric cell
                        // is already a date serial and is left as is. A text cell that cannot be
                        // parsed becomes BLANK and is reported as a bad date.
                        case 5: {
                        		dateHandle(cell);
                                if(cell.getCellType() == CellType.BLANK) {
                                	errorContentList.add("表一,行号：" + rowIndex + ", 列号：" + getExcelColName(colIndex) + ", " + "验收日期格式不对");
                                	hasError=true;
                                	break;
                                }
                            device.setAcceptTime(cell.getDateCellValue());
                            break;
                        }
                        // Maps the five Chinese state labels (正常 normal, 故障 malfunction, 维修
                        // maintenance, 报废 scrapped, 其他 other) to DeviceStateEnum values. Any other
                        // text leaves the state unset and adds no error.
                        case 6: {
                            String deviceStateName=null;
                            try {
                                deviceStateName  = cell.getStringCellValue().trim();
                                if(deviceStateName.equals("正常")){
                                    device.setDeviceState((long) DeviceStateEnum.normal.getValue());
                                }else if (deviceStateName.equals("故障")){
                                    device.setDeviceState((long) DeviceStateEnum.malfunction.getValue());
                                }else if (deviceStateName.equals("维修")){
                                    device.setDeviceState((long) DeviceStateEnum.Maintenance.getValue());
                                }else if (deviceStateName.equals("报废")){
                                    device.setDeviceState((long) DeviceStateEnum.scrapped.getValue());
                                }else if (deviceStateName.equals("其他")){
                                    device.setDeviceState((long) DeviceStateEnum.other.getValue());
                                }
                            } catch (Exception e) {
                            	errorContentList.add("表一,行号：" + rowIndex + ", 列号：" + getExcelColName(colIndex) + ", " + "状态格式不对");
                            	hasError=true;
                            	break;
                            }
                            break;
                        }
                        // 是 sets the radiation flag and 否 clears it. Other text leaves it null
                        // without an error, because the sheet-one defaults do not set this field.
                        case 7: {
                            String isRadiation=null;
                            try {
                            	isRadiation  = cell.getStringCellValue().trim();
                            	if(isRadiation.equals("是")) {
                            		device.setIsRadiation(Global.TRUE);
                            	}else if(isRadiation.equals("否")) {
                            		device.setIsRadiation(Global.FALSE);
                            	}
                            } catch (Exception e) {
                            	errorContentList.add("表一,行号：" + rowIndex + ", 列号：" + getExcelColName(colIndex) + ", " + "是否放射设备格式不对");
                            	hasError=true;
                            	break;
                            }
                            break;
                        }
                        // Optional harm factors, separated by full-width semicolons. A non-blank
                        // cell marks the device as harmful before the names are validated.
                        case 8: {
                            String harmNames=null;
                            StringBuffer sb = new StringBuffer();
                            try {
                            	if(cell!=null&&cell.getCellType()!=CellType.BLANK) {
	                            	device.setIsHarm(Global.TRUE);
	                            	
	                            	harmNames  = cell.getStringCellValue().trim();
	                            	String[] split = harmNames.split("；");
	                            	for (int k = 0; k < split.length; k++) {
	                            		if(!harmMap.containsKey(split[k])) {
	                            			errorContentList.add("表一,行号：" + rowIndex + ", 列号：" + getExcelColName(colIndex) + ","+split[k] + "危害因素不存在");
	                            			hasError=true;
	                            		}else {
	                            			// harmNames is rebuilt from the map values of the
	                            			// names found so far, each followed by "；". For
	                            			// example, "A；B" with both names known gives
	                            			// "valueA；valueB；". If no name matches, the raw cell
	                            			// text is kept.
	                            			sb.append(harmMap.get(split[k])+"；");
	                            			harmNames = sb.toString();
	                            		}
									}
                            	}
                            } catch (Exception e) {
                            	errorContentList.add("表一,行号：" + rowIndex + ", 列号：" + getExcelColName(colIndex) + ", " + "危害因素格式不对");
                            	hasError=true;
                            	break;
                            }
                            device.setHarmNames(harmNames);
                            break;
                        }
                        default:
                            break;
                    }
                }else{
                    // A missing or blank cell in any of columns B–H (indexes 1–7) is a
                    // required-field error. Column A (ID) and column I (harm factors) may be
                    // empty.
                    switch (i){
                        case 1:{
                            errorContentList.add("表一,行号：" + rowIndex + ", 列号：" + getExcelColName(colIndex) + ", " + "设备编号为必填项不能为空");
                            hasError=true;
                            break;
                        }
                        case 2:{
                            errorContentList.add("表一,行号：" + rowIndex + ", 列号：" + getExcelColName(colIndex) + ", " + "设备名称为必填项不能为空");
                            hasError=true;
                            break;
                        }
                        case 3: {
                            errorContentList.add("表一,行号：" + rowIndex + ", 列号：" + getExcelColName(colIndex) + ", " + "使用岗位为必填项不能为空");
                            hasError=true;
                            break;
                        }
                        case 4: {
                            errorContentList.add("表一,行号：" + rowIndex + ", 列号：" + getExcelColName(colIndex) + ", " + "生产单位为必填项不能为空");
                            hasError=true;
                            break;
                        }
                        case 5: {
                            errorContentList.add("表一,行号：" + rowIndex + ", 列号：" + getExcelColName(colIndex) + ", " + "验收日期为必填项不能为空");
                            hasError=true;
                            break;
                        }
                        case 6: {
                            errorContentList.add("表一,行号：" + rowIndex + ", 列号：" + getExcelColName(colIndex) + ","+"状态为必填项不能为空");
                            hasError=true;
                            break;
                        }
                        case 7: {
                            errorContentList.add("表一,行号：" + rowIndex + ", 列号：" + getExcelColName(colIndex) + ","+"是否放射设备为必填项不能为空");
                            hasError=true;
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
            // A row is added only if no error has been seen in this row or in any earlier one.
            if (!hasError){
                list.add(device);
            }
        }
        if (hasError){
            data.setState(ResponseStateEnum.warning);
	        StringBuffer errorBuffer = new StringBuffer();
	        for(String errorStr : errorContentList) {
	        	errorBuffer.append(errorStr).append("<br/>");
	        }
            data.setContent(errorBuffer.toString());
        }else{
            // Success returns the parsed, unsaved devices in sheet order. An empty list is still
            // success; adds is the method that then reports empty data.
            data.setResult(list);
            data.setState(ResponseStateEnum.success);
        }
        return data;
    }
    /**
     * Converts a text date cell in place so that the caller can always use getDateCellValue. An
     * unparsable text, or a parsed year above 9999, turns the cell BLANK, which the caller then
     * reports as a format error. Numeric cells and empty text are left unchanged.
     */
    private static void dateHandle(Cell cell) {
    	if(cell.getCellType() == CellType.STRING) {
    		String dateStr = cell.getStringCellValue();
    		if(StringUtils.isNotEmpty(dateStr)) {
    			Date date = DateUtils.parseDate(dateStr.trim());
    			if(date == null) {
    				cell.setCellType(CellType.BLANK);
    			}else {
    				// Date.getYear counts from 1900, so 1900 is added back to get the calendar
    				// year.
    				Integer year = date.getYear() + 1900;
    				if(year > 9999) {	//超过四位数年份
    					cell.setCellType(CellType.BLANK);
    				}else {
    					// Writing a Date makes the cell numeric, so the caller's later
    					// getDateCellValue reads this value.
    					cell.setCellValue(date);
    				}
    			}
    		}
    	}
		
	}
	/**
	 * Parses the sheet-two layout, which has ten columns: 0 ID, 1 device number, 2 type, 3 name, 4
	 * model, 5 work roles, 6 manufacturer, 7 installer, 8 acceptance date, 9 state. It uses the
	 * same row skipping, shared error flag and response shape as the sheet-one parser.
	 */
	@SuppressWarnings("deprecation")
	@Transactional(readOnly = false)
    public ResponseData<Object> parseDeviceInfromExcel2(HSSFSheet sheet,Long cid, Long loginStaffId){
    	int rowIndex = 0;
        ResponseData<Object> data = new ResponseData<>();

        // This type map is changed during parsing: unknown type names are added to it, so later
        // rows in the same sheet reuse the new type.
        Map<String, DeviceType> type = deviceTypeService.getCompanyDeviceType(cid);
        
        List<WorkRoleInfo> workRoleInfos = workRoleInfoService.getWorkRoleInfosByCidAndSearch(cid, "", null);
        Map<Long,String> workRoles = new HashMap<Long,String>();
        workRoleInfos.forEach(item->{
        	String orgName = item.getOrgName()==null?"":item.getOrgName();
        	workRoles.put(item.getId(), item.getWorkName()+"/"+orgName);
        });
        
        List<StaffInfo> StaffInfos = staffInfoService.getStaffInfosByOrgId(cid, null, "");
        List<String> StaffRealNames = new ArrayList<String>();
        StaffInfos.forEach(item->{
        	if(item != null && item.getStaffBasicInfo() != null) {
        		StaffRealNames.add(item.getStaffBasicInfo().getRealName());
        	}
        });

        boolean hasError=false;
        List<String> errorContentList = new ArrayList<>();

        List<DeviceInfo> list = new ArrayList<>();
        Iterator<Row> iter = sheet.rowIterator();
        Row row;
        while (iter.hasNext()) {//行循环
            row = iter.next();
            rowIndex++;
            if (rowIndex == 1) {
                continue;
            }
            if (!thisRowRequireIsNotBlank(row) && thisRowNotRequireIsBlank(row)) {
                continue;
            }

            if (row.getCell(0) == null && row.getCell(1) == null && row.getCell(2)==null){
            	continue;
            }

            // Sheet-two rows have no radiation column, so the radiation flag defaults to false.
            // isDevicefh is decided by the type column.
            DeviceInfo device = new DeviceInfo();
            device.setIsHarm(Global.FALSE);
            device.setIsRadiation(Global.FALSE);
            int cellCount = 10;
            int colIndex = 0;
            for (int i = 0; i < cellCount; i++) {//列循环
                Cell cell = row.getCell(i);
                // Every present cell except the date column (index 8) is forced to string. Unlike
                // sheet one, blank cells are converted too.
                if(cell!=null&&i!=8){
	                cell.setCellType(CellType.STRING);//设置为String读取
                }
                colIndex++;
                // A cell is handled by the switch only if it is present and not BLANK. Otherwise
                // the else branch checks whether that column was required.
                if (cell != null && cell.getCellType() != CellType.BLANK) {
                    switch (i) {
                        case 0: {
                            Long ID = null;
                            try {
                                if (cell != null && cell.getCellType() != CellType.BLANK) {
                                	String stringCellValue = cell.getStringCellValue().trim();
                                	if(StringUtils.isNotEmpty(stringCellValue)) {
                                		ID = Long.valueOf(cell.getStringCellValue().trim());
                                		DeviceInfo deviceInfo = this.getById(ID);
                                		if(deviceInfo == null || !deviceInfo.getIsValid()) {
                                			errorContentList.add("表二,行号：" + rowIndex + ", 列号：" + getExcelColName(colIndex) + ", " + "ID不存在");
                                			hasError=true;
		                                	break;
                                		}
                                	}
                                }
                            } catch (Exception e) {
                            	errorContentList.add("表二,行号：" + rowIndex + ", 列号：" + getExcelColName(colIndex) + ", " + "ID格式不对");
                            	hasError=true;
                            	break;
                            }
                            device.setId(ID);
                            break;
                        }
                        case 1: {
                            String deviceNo = null;
                            try {
                                if (cell != null && cell.getCellType() != CellType.BLANK) {
                                	deviceNo = cell.getStringCellValue().trim();
	                                if (deviceNo != null && !"".equals(deviceNo)) {
	                                	if(device.getId() == null) {
	                                		DeviceInfo info = getDeviceByNo(deviceNo, cid);
	                                		if(info != null) {
	                                			errorContentList.add("表二,行号：" + rowIndex + ", 列号：" + getExcelColName(colIndex) + "," + "设备编号已存在");
	    	                                	hasError=true;
	    	                                	break;
	                                		}
	                                	}
	                                }
                                }
                            } catch (Exception e) {
                            	errorContentList.add("表二,行号：" + rowIndex + ", 列号：" + getExcelColName(colIndex) + ", " + "设备编号格式不对");
                            	hasError=true;
                            	break;
                            }
                            device.setDeviceNo(deviceNo);
                            break;
                        }
                        // Required type name. An unknown name creates a DeviceType under the
                        // occupational-disease parent, saved by deviceTypeService.add within this
                        // method's transaction. The new type is put into the map so the same name
                        // in later rows does not create it again.
                        case 2: {
                            String deviceType = null;
                            Long typeId = null;
                            try {
                            	deviceType = cell.getStringCellValue().trim();
                                
                            	DeviceType typ = type.get(deviceType);
                            	if(typ == null) {
                            		DeviceType entity = new DeviceType();
                            		entity .setPid(Constants.OCC_DISEASE_DEVICE_TYPE);
                            		entity .setTypeName(deviceType);
                            		typ = deviceTypeService.add(entity, loginStaffId, cid);
                            		type.put(deviceType, typ);
                            		device.setIsDevicefh(Global.FALSE);
                            	}
                            	// The devicefh flag depends only on the type's parent id being 1;
                            	// the value set while creating a new type is overwritten by this
                            	// check. If getPid() returns null, the exception is reported as a
                            	// bad type format.
                            	if(typ.getPid().equals(1L)) {
                            		device.setIsDevicefh(Global.TRUE);
                            	}else {
                            		device.setIsDevicefh(Global.FALSE);
                            	}
                            	typeId = typ.getId();
                            	 } catch (Exception e) {
                                 	errorContentList.add("表二,行号：" + rowIndex + ", 列号：" + getExcelColName(colIndex) + ", " + "设备设施类型格式不对");
                                 	hasError=true;
                                 	break;
                                 }
                            device.setTypeId(typeId);
                            break;
                        }
                        case 3: {
                            String name;
                            try {
                                name = cell.getStringCellValue().trim();
                            } catch (Exception e) {
                            	errorContentList.add("表二,行号：" + rowIndex + ", 列号：" + getExcelColName(colIndex) + ", " + "设备设施名称格式不对");
                            	hasError=true;
                            	break;
                            }
                            device.setDeviceName(name);
                            break;
                        }
                        case 4: {
                            String deviceModel = null;
                            try {
                                if (cell != null && cell.getCellType() != CellType.BLANK) {
                                	deviceModel = cell.getStringCellValue().trim();
                                }
                            } catch (Exception e) {
                            	errorContentList.add("表二,行号：" + rowIndex + ", 列号：" + getExcelColName(colIndex) + "," + "型号格式不对");
                            	hasError=true;
                            	break;
                            }
                            device.setDeviceModel(deviceModel);
                            break;
                        }
                        case 5: {
                        	 	// An empty work-role text after trimming leaves workrolenames
                        	 	// unset. Non-empty text is matched like sheet one's column 3:
                        	 	// labels separated by commas, every id with the same label
                        	 	// appended with a trailing comma.
                        	 	if(StringUtils.isNotEmpty(cell.getStringCellValue().trim())) {
                        			String workrolenames=null;
			                        StringBuffer stringBuffer = new StringBuffer();
			                        try {
			                            workrolenames = cell.getStringCellValue().trim();
			                            workrolenames = workrolenames.replaceAll("，", ",");
			                            String[] split = workrolenames.split(",");
			                            for (int j = 0; j < split.length; j++) {
											if(!workRoles.containsValue(split[j])) {
		                                		errorContentList.add("表二,行号：" + rowIndex + ", 列号：" + getExcelColName(colIndex) + ","+split[j]+ "使用岗位不存在");
		                                		hasError=true;
		                                	}else {
		                                		for(Map.Entry<Long, String> m:workRoles.entrySet()){
			                                        if(m.getValue().equals(split[j])){
			                                        	stringBuffer.append(m.getKey() + ",");
			                                        }
			                                    }
		                                	}
										}
			                        } catch (Exception e) {
			                        	errorContentList.add("表二,行号：" + rowIndex + ", 列号：" + getExcelColName(colIndex) + ", " + "使用岗位格式不对");
			                        	hasError=true;
			                        	break;
			                        }
			                        device.setWorkrolenames(stringBuffer.toString());
                        	 	}
                            break;
                        }
                        case 6: {
                            String manufacturer = null;
                            try {
                                if (cell != null && cell.getCellType() != CellType.BLANK) {
	                            	manufacturer = cell.getStringCellValue().trim();
                                }
                            } catch (Exception e) {
                            	errorContentList.add("表二,行号：" + rowIndex + ", 列号：" + getExcelColName(colIndex) + ", " + "格式不对");
                            	hasError=true;
                            	break;
                            }
                            device.setManufacturer(manufacturer);
                            break;
                        }
                        case 7: {
                            String installer = null;
                            try {
                                if (cell != null && cell.getCellType() != CellType.BLANK) {
	                                installer = cell.getStringCellValue().trim();
                                }
                            } catch (Exception e) {
                            	errorContentList.add("表二,行号：" + rowIndex + ", 列号：" + getExcelColName(colIndex) + ", " + "格式不对");
                            	hasError=true;
                            	break;
                            }
                            device.setInstaller(installer);
                            break;
                        }
                        // Acceptance date, optional here. It is not forced to string, and
                        // dateHandle converts a text value in place. A blank result after
                        // conversion is reported with the message text used for sheet one.
                        case 8: {
                        		dateHandle(cell);
	                                if(cell.getCellType() == CellType.BLANK) {
	                                	errorContentList.add("表一,行号：" + rowIndex + ", 列号：" + getExcelColName(colIndex) + ", " + "验收日期格式不对");
	                                	hasError=true;
	                                	break;
	                                }
                            device.setAcceptTime(cell.getDateCellValue());
                            break;
                        }
                        // Same state-label mapping as sheet one. Unmatched text leaves the state
                        // unset and adds no error.
                        case 9: {
                            String deviceStateName = null;
                            try {
                            	if(cell != null && cell.getCellType() != CellType.BLANK) {
	                                deviceStateName  = cell.getStringCellValue().trim();
	                                if(deviceStateName.equals("正常")){
	                                    device.setDeviceState((long) DeviceStateEnum.normal.getValue());
	                                }else if (deviceStateName.equals("故障")){
	                                    device.setDeviceState((long) DeviceStateEnum.malfunction.getValue());
	                                }else if (deviceStateName.equals("维修")){
	                                    device.setDeviceState((long) DeviceStateEnum.Maintenance.getValue());
	                                }else if (deviceStateName.equals("报废")){
	                                    device.setDeviceState((long) DeviceStateEnum.scrapped.getValue());
	                                }else if (deviceStateName.equals("其他")){
	                                    device.setDeviceState((long) DeviceStateEnum.other.getValue());
	                                	}
                            	}
                            } catch (Exception e) {
                            	errorContentList.add("表二,行号：" + rowIndex + ", 列号：" + getExcelColName(colIndex) + ", " + "状态格式不对");
                            	hasError=true;
                            	break;
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }else{
                    // On sheet two only type (C), name (D) and work roles (F) are required. An ID,
                    // device number or date that is absent simply leaves the field null.
                    switch (i){
                        case 2:{
                            errorContentList.add("表二,行号：" + rowIndex + ", 列号：" + getExcelColName(colIndex) + ", " + "设备设施类别为必填项不能为空");
                            hasError=true;
                            break;
                        }
                        case 3:{
                            errorContentList.add("表二,行号：" + rowIndex + ", 列号：" + getExcelColName(colIndex) + ", " + "设备设施名称为必填项不能为空");
                            hasError=true;
                            break;
                        }
                        case 5: {
                            errorContentList.add("表二,行号：" + rowIndex + ", 列号：" + getExcelColName(colIndex) + ", " + "使用岗位为必填项不能为空");
                            hasError=true;
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
            if (!hasError){
                list.add(device);
            }
        }
        if (hasError){
            data.setState(ResponseStateEnum.warning);
	        StringBuffer errorBuffer = new StringBuffer();
	        for(String errorStr : errorContentList) {
	        	errorBuffer.append(errorStr).append("<br/>");
	        }
            data.setContent(errorBuffer.toString());
        }else{
            data.setResult(list);
            data.setState(ResponseStateEnum.success);
        }
        return data;
    }
	
	/**
     * 这一行中非必填项(第5至12列)是否存在空单元格
     */
    private boolean thisRowNotRequireIsBlank(Row row) {
    	// Returns true at the first cell in indexes 4–11 (columns E–L) that is missing or has
    	// empty string content. Columns past the end of a sheet's layout count as missing, so any
    	// shorter row returns true.
    	boolean flag = false;
    	for(int i = 4; i <= 11; i++) {
    		if(row.getCell(i) == null 
    				||  StringUtils.isEmpty(row.getCell(i).getStringCellValue())) {
    			flag = true;
    			break;
    		}
    	}
    	return flag;
    }
    /**
     * 这一行中必填项(前4列)是否存在非空单元格
     */
    private boolean thisRowRequireIsNotBlank(Row row) {
    	boolean flag = false;
    	// Returns true at the first cell in indexes 0–3 (columns A–D) whose toString is non-empty.
    	// Unlike the optional-column check, cell content of any type counts.
    	for(int i = 0; i <= 3; i++) {
    		if(row.getCell(i) != null && StringUtils.isNotEmpty(row.getCell(i).toString())) {
    			flag = true;
    			break;
    		}
    	}
    	return flag;
    }
    /*
     * 将从1开始的列号转换为Excel列名(A、B……)
     */
	private String getExcelColName(int index) {
		// 26个字母,A(65)
		if(index<=26) { //单字母
			// 65 is 'A', so index 1 gives "A" and index 9 gives "I". Every column index in these
			// sheets stays at or below 26.
			return String.valueOf((char)(65+index-1));
		}else { //双字母
			// Two-letter branch: index 28 gives a = 1 and b = 2, i.e. "AB".
			int a = index / 26;	//首字母
			int b = index % 26; //末字母
			return String.valueOf((char)(65+a-1)) + String.valueOf((char)(65+b-1));
		}
	}
	/**
	 * Finds a valid device of the company with exactly this number. Only the first match is
	 * returned, and null is returned when there is none.
	 */
	private DeviceInfo getDeviceByNo(String no,Long cid) {
		Example example = new Example(DeviceInfo.class);
		example.createCriteria().andEqualTo("cid", cid)
								.andEqualTo("deviceNo", no)
								.andEqualTo("isValid", Global.TRUE);
		List<DeviceInfo> list = getListByExample(example);
		if(list.size()>0) {
			return list.get(0);
		}else {
			return null;
		}
	}

    /**
     * Saves a parsed import list in order. Rows with an id are updated; the others are inserted,
     * and the generated id is written back onto the list element. The returned result is the same
     * list, so callers see the new ids.
     */
    @Override
    @Transactional(readOnly = false)
    public ResponseData<List<DeviceInfo>> adds(List<DeviceInfo> list,Long cid,Long loginStaffId) {
        ResponseData<List<DeviceInfo>> data = new ResponseData<>(ResponseStateEnum.success);
        if (list.size()>0) {
            for (DeviceInfo device : list) {
                device.setUpdateDate(new Date());
                // The update is limited to the given company, the given id and valid records. An
                // id that belongs to another company or to a deleted device therefore changes
                // nothing and raises no error. The selective update skips the fields that are
                // null.
                if (device.getId()!=null&&!"".equals(device.getId())){
                	super.setUpdateInfo(device, loginStaffId);
                    Example example = new Example(DeviceInfo.class);
                    example.createCriteria().andEqualTo("cid",cid).andEqualTo("id",device.getId()).andEqualTo("isValid",true);
                    dao.updateByExampleSelective(device,example);
                }else{
                    // The id is cleared before add, and then replaced by the id of the entity that
                    // add returns.
                    device.setId(null);
                    device.setId(add(device,loginStaffId,cid).getId());
                }
            }
            data.setResult(list);
            data.setContent("导入成功！增加设备数量：" + list.size());
        } else {
            // An empty list is reported as failure rather than as zero devices imported.
            data.setContent("导入数据为空");
            data.setState(ResponseStateEnum.fail);
        }
        return data;
    }

    /**
     * Soft delete: every record of the company with this number gets isValid = false, including
     * records that were already invalid. An empty number returns without changing anything.
     */
    private void deleteByDeviceNo(String deviceNo, Long cid, Long staffid) {
        if(StringUtils.isEmpty(deviceNo)){
            return;
        }
        DeviceInfo device = new DeviceInfo();
        device.setIsValid(false);
        super.setUpdateInfo(device, staffid);
        Example example = new Example(DeviceInfo.class);
        example.createCriteria().andEqualTo("cid",cid).andEqualTo("deviceNo",deviceNo);
        dao.updateByExampleSelective(device,example);
    }

    /**
     * Counts valid devices of the company. selectCount uses the non-null fields of the probe
     * entity as equality conditions.
     */
    @Override
    public Integer getDeviceListNum(Long cid) {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setCid(cid);
        deviceInfo.setIsValid(Global.TRUE);
        return dao.selectCount(deviceInfo);
    }

    /**
     * Soft-deletes every device of the company in a single update. The selective update writes
     * only isValid and the fields that setUpdateInfo fills.
     */
    @Override
    @Transactional(readOnly = false)
    public void deleteDeviceByCid(Long cid, Long staffid) {
        DeviceInfo device = new DeviceInfo();
        device.setIsValid(false);
        super.setUpdateInfo(device, staffid);
        Example example = new Example(DeviceInfo.class);
        example.createCriteria().andEqualTo("cid", cid);
        dao.updateByExampleSelective(device, example);
    }

	/**
	 * Lists the company's valid devices whose type is one of the occupational-disease device
	 * types.
	 */
	@Override
	public List<DeviceInfo> getDeviceListOccDisease(Long cid) {
		//查询职业病相关的设备类别
		List<DeviceType> typeList = deviceTypeService.getListForOccDisease(cid);
		List<Long> typeIdList = new ArrayList<>();
		for(DeviceType dt : typeList) {
			typeIdList.add(dt.getId());
		}
		// Returns null, not an empty list, when the company has no such types. Callers have to
		// handle null.
		if(typeIdList.isEmpty()) {
			return null;
		}
		Example example = new Example(DeviceInfo.class);
		example.createCriteria().andEqualTo("isValid", true)
										.andEqualTo("cid", cid)
										.andIn("typeId", typeIdList);
		return dao.selectByExample(example);
	}

    /**
     * 批量-添加 作业场所设备设施
     * @param deviceIds 设备设施id 多个用逗号分隔
     * @param deviceType 作业场所设备设施类别
     */
	@Transactional
	@Override
	public Integer addDeviceBatch(String deviceIds, Long deviceType, Long loginStaffId) {
		// Validates all inputs before any update is made, so a bad type id does not leave some
		// devices already changed.
		if(StringUtils.isEmpty(deviceIds)) {
			throw new HealthException("请选择需要添加的设备");
		}
		String[] ids = deviceIds.split(",");
		if(ids==null || ids.length==0) {
			throw new HealthException("请选择需要添加的设备");
		}
		if(deviceType==null) {
			throw new HealthException(ErrorEnum.PARAMETER_ERROR);
		}
		DeviceType type = deviceTypeService.getById(deviceType);
		if(type==null) {
			throw new HealthException(ErrorEnum.PARAMETER_ERROR);
		}
		//判断是否作业场所设备设施
		boolean isDevicefh = false;
		// Devices count as devicefh when the chosen type's parent is the occupational-disease
		// device type constant.
		if(Constants.OCC_DISEASE_DEVICE_TYPE.equals(type.getPid())) {
			isDevicefh = true;
		}
		Integer count = 0;
		// Non-numeric ids are skipped silently. The returned count is the number of update calls
		// made, not the number of rows that actually changed.
		for(String id : ids) {
			if(!StringUtils.isNumber(id)) {
				continue;
			}
			DeviceInfo d = new DeviceInfo();
			d.setId(Long.valueOf(id));
			d.setTypeId(deviceType);
			d.setIsDevicefh(isDevicefh);
			// For a devicefh type the purpose is the type name with every "设施" removed.
			if(isDevicefh) {
				d.setPurpose(type.getTypeName().replace("设施", ""));
			}
			// Only the fields set on d are meant to change. The other fields of the stored device
			// rely on the base update's handling of null values.
			super.update(d, loginStaffId);
			count++;
		}
		return count;
	}

	/**
	 * Links the selected harm factors to the selected devices and marks those devices as harmful.
	 * Returns how many new links were created. Pairs that are already linked and unknown
	 * harm-factor ids are skipped.
	 */
	@Transactional
	@Override
	public Integer addDeviceHarmFactor(String deviceIds, String harmFactors, Long loginStaffId, Long cid) {
		if(StringUtils.isEmpty(harmFactors)) {
			throw new HealthException("请选择：" + "危害因素");
		}
		if(StringUtils.isEmpty(deviceIds)) {
			throw new HealthException("请选择：" + "需编辑的设备设施");
		}
		if(loginStaffId==null || cid==null) {
			throw new HealthException("用户信息丢失，请重新登录");
		}
		//已关联的危害因素记录
		List<DeviceHarmfactor> deviceHarmfactorList = new ArrayList<>();
		// Both inputs are comma-separated id lists. Parts that are not numbers are ignored.
		String[] dIds = deviceIds.split(",");	//设备设施id
		String[] hIds = harmFactors.split(",");	//危害因素id
		List<Long> dIdList = new ArrayList<>();//设备设施id
		// Every numeric device id is marked isHarm = true here, before the harm ids are checked.
		// This happens even if none of the harm ids turns out to be valid.
		for (String dId : dIds) {
			if (!StringUtils.isNumber(dId)) {
				continue;
			}
			Long id = Long.valueOf(dId);
			dIdList.add(id);
			// The existing links of all selected devices are loaded once, before any insert. The
			// duplicate check below uses only this snapshot.
			deviceHarmfactorList.addAll(deviceHarmfactorService.getListByDeviceId(id));
			//更新 是否关联危害因素 为是
			DeviceInfo device = new DeviceInfo();
			device.setId(id);
			device.setIsHarm(true);
			super.update(device, loginStaffId);
		}
		
		Integer count = 0;
		for (String hId : hIds) {
			if (StringUtils.isNumber(hId)) {
				Long harmId = Long.valueOf(hId);
				for (Long dId : dIdList) {
					// Example: devices "1,2" and harm "5", where device 1 is already linked to 5.
					// Only device 2 gets a new link, and count ends at 1.
					boolean hasDeviceHarmfactor = false;
					for (DeviceHarmfactor dhf : deviceHarmfactorList) {
						if (dId.equals(dhf.getDeviceId()) && harmId.equals(dhf.getHarmId())) {
							hasDeviceHarmfactor = true;
							break;
						}
					}
					if (!hasDeviceHarmfactor) {
						// The factor's Chinese name is copied into the link row. The factor is
						// looked up again for each device.
						OccupationalRiskFactors factor = factorsService.getById(harmId);
						if (factor == null) {
							continue;
						}
						DeviceHarmfactor entity = new DeviceHarmfactor();
						entity.setDeviceId(dId);
						entity.setHarmId(harmId);
						entity.setHarmName(factor.getNameCh());
						deviceHarmfactorService.add(entity, loginStaffId, cid);
						count++;
					}
				}
			}
		}
		
		return count;
	}
	
    /**
     * 保存作业场所设备设施
     */
    @Override
    @Transactional(readOnly = false)
    public void saveInfo(DeviceInfo device, Long staffId, Long cid) {
        // A present id means the device is updated, otherwise it is added. The id that add assigns
        // is read back below from the same object.
        if (device.getId() != null) {//编辑
            this.update(device, staffId);
        } else {//添加
            this.add(device, staffId, cid);
        }
        // Without a special sub-record, the method stops after saving the device itself and
        // creates no to-do entry.
        DeviceSpecial special = device.getSpecial();
        if(special == null) {
            return;
        }
        // Links the sub-record to the device before saving it. This works only once the device has
        // an id.
        special.setDeviceId(device.getId());
        //更新子表
        deviceSpecialService.saveInfo(device.getSpecial(), staffId, cid);
        //添加新的待办事项
        device = super.getById(device.getId());
        // The stored device is reloaded so that installPosition comes from the database. A to-do
        // entry for the harm-factor manager is created only when that position is a numeric
        // company-area id that exists.
        if(device != null && StringUtils.isLong(device.getInstallPosition())) {
            //查询安装位置对应的区域
            CompanyArea area = areaService.getById(Long.valueOf(device.getInstallPosition()));
            if(area != null) {
                coreWorkCorrelationService.addHarmFactorManagerTodolistInfo(CoreWorkEnum.companyArea, area.getId(), area.getAreaName() + "区域", staffId, cid);
            }
        }
    }

	//将Excel单元格里面的值转换为日期格式
	private Date parseToDate(Cell cell) throws Exception {
	    //按照yyyy-MM-dd的格式
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	    // Round-trips the cell through the yyyy-MM-dd text made by parseCell, which drops the time
	    // of day. An empty string from parseCell makes parse throw.
	    return sdf.parse(parseCell(cell));
	}
	
	/**
	 * Reads the cell as an Excel date serial and formats it as yyyy-MM-dd. A text cell makes
	 * getNumericCellValue throw.
	 */
	private String parseCell(Cell cell) {
	    //按照yyyy-MM-dd的格式
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	    double value = cell.getNumericCellValue();
	    // The serial is converted with POI's default 1900 date system.
	    Date date = DateUtil.getJavaDate(value);
	    if (date != null && !"".equals(date)) {
	        return sdf.format(date);
	    }
	    return "";
	}
}
