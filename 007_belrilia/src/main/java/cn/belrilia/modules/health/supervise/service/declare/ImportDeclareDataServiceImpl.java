/*
 * Reads a declaration workbook in the binary .xls format into validated entity lists, and saves
 * those lists, or one declaration entered by hand, through the declaration services.
 * getDeclareInfoFromExcel opens the file and passes sheets 0 to 4, by position, to one parser
 * each: base, check, harm, health and product. Each parser walks the rows and validates every
 * cell. It records a problem by setting haveError to false and appending an HTML message that
 * holds the row number and the Excel column letter. The check, harm and health sheets end in a
 * variable run of per-hazard columns, whose names come from the second header row and whose types
 * come from harmFactorService. addDecInfoFromExcle joins the sheets on the serial number: each
 * base row is saved first, and its generated id then becomes declareId on the matching check,
 * harm, health and product records before they are saved.
 */
package cn.belrilia.modules.health.supervise.service.declare;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.excel.ExcelUtil;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideService;
import cn.belrilia.modules.datacentre.provider.system.riskFactors.IHarmFactorService;
import cn.belrilia.modules.health.supervise.entity.declare.DeclareBase;
import cn.belrilia.modules.health.supervise.entity.declare.DeclareCheck;
import cn.belrilia.modules.health.supervise.entity.declare.DeclareCheckExtend;
import cn.belrilia.modules.health.supervise.entity.declare.DeclareHarm;
import cn.belrilia.modules.health.supervise.entity.declare.DeclareHarmExtend;
import cn.belrilia.modules.health.supervise.entity.declare.DeclareHealth;
import cn.belrilia.modules.health.supervise.entity.declare.DeclareHealthExtend;
import cn.belrilia.modules.health.supervise.entity.declare.DeclareImportVo;
import cn.belrilia.modules.health.supervise.entity.declare.DeclareProduct;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 *  导入申报数据Service实现类
 */
@DubboService
@Transactional(readOnly=true)
public class ImportDeclareDataServiceImpl implements IImportDeclareDataService {
	/**
	 * Remote Dubbo reference bound to provider version 1.0.0; every Dubbo reference in this class
	 * is pinned to that version, so a provider published under another version is not bound.
	 */
	@DubboReference(version = "1.0.0")
	private ICompanyProvideService companyProvideService;
	/**
	 * Used only while validating the credit-code column of the base sheet, to find a company by
	 * name and to ask whether a credit code is already known.
	 */
	@DubboReference(version = "1.0.0")
	private ICompanyProvideBySuperviseService companyProvideBySuperviseService;
	/**
	 * Local bean that saves the base declaration; the entity returned by its add supplies the id
	 * that every child record is linked to.
	 */
	@Autowired
	private IDeclareBaseService declareBaseService;
	/**
	 * Saves a harm record together with its per-hazard extend list; it is called only after
	 * declareId has been set on the record.
	 */
	@Autowired
	private IDeclareHarmService declareHarmService;
	/**
	 * Saves a check record with its per-hazard extend list, after declareId has been set.
	 */
	@Autowired
	private IDeclareCheckService declareCheckService;
	/**
	 * Saves a health record with its per-hazard extend list, after declareId has been set.
	 */
	@Autowired
	private IDeclareHealthService declareHealthService;
	/**
	 * Saves product rows one at a time; the Excel import calls it once for each product that
	 * shares the base row's serial.
	 */
	@Autowired
	private IDeclareProductService declareProductService;
	/**
	 * Maps a hazard name cut from a header cell to its hazard type. It is called once for each
	 * accepted hazard header column of the check, harm and health sheets, so a wide header costs
	 * that many remote calls.
	 */
	@DubboReference(version = "1.0.0")
	private IHarmFactorService harmFactorService;
	
	/**
	 * 从Excle中获取导入数据
	 * 
	 */
	@Override
	public DeclareImportVo getDeclareInfoFromExcel(String ossfile) {
		// Returned even when the file cannot be opened. A list setter runs only for a sheet that
		// exists, so a workbook with three sheets leaves the health and product lists unset.
		DeclareImportVo vo=new DeclareImportVo();
		// Stays null until the workbook opens; the finally block uses that to decide whether any
		// parsing happens.
		HSSFWorkbook wb = null;
		// Local holders for each sheet's result; each is replaced by the list its parser builds
		// before it is put on vo.
		List<DeclareBase> baseList=new ArrayList<>();
		List<DeclareCheck> checkList=new ArrayList<>();
		List<DeclareHarm> harmList=new ArrayList<>();
		List<DeclareHealth> healthList=new ArrayList<>();
		List<DeclareProduct> productList=new ArrayList<>();
		try {
			// The stream comes from ExcelUtil for the given ossfile key, and HSSFWorkbook parses
			// it only as binary .xls. If this throws, the exception is caught, wb stays null and
			// the method returns vo with no lists.
			wb = new HSSFWorkbook(ExcelUtil.getInstance().getOssInputStream(ossfile));
		} catch (Exception e) {
		}finally{
			// Parsing runs inside finally, and only when the workbook actually opened.
			if (wb != null) {
				try {
					//循环所有工作表
					for (int i = 0; i < wb.getNumberOfSheets(); i++) {
						// The sheet's position, not its name, picks the parser: 0 base, 1 check, 2
						// harm, 3 health, 4 product. Any sheet after the fifth falls to default
						// and is not read.
						switch (i) {
						case 0:
							baseList=getBaseInfoFromSheet(wb.getSheetAt(i));
							vo.setBaseList(baseList);
							break;
						case 1:
							checkList=getCheckInfoFromSheet(wb.getSheetAt(i));
							vo.setCheckList(checkList);
							break;
						case 2:
							harmList=getHarmInfoFromSheet(wb.getSheetAt(i));
							vo.setHarmList(harmList);
							break;
						case 3:
							healthList=getHealthInfoFromSheet(wb.getSheetAt(i));
							vo.setHealthList(healthList);
							break;
						case 4:
							productList=getProductInfoFromSheet(wb.getSheetAt(i));
							vo.setProductList(productList);
							break;	
						default:
							break;
						}
					}
					// Closing is the only step in this try that declares IOException, which is
					// caught so vo is still returned. A runtime exception thrown by a parser is
					// not caught here and leaves the method.
					wb.close();
				} catch (IOException e) {
				}
			}
		}
		
		return vo;
	}

	/**
	 * 从Excle中获取申报基础信息
	 * 
	 * @return
	 */
	private List<DeclareBase> getBaseInfoFromSheet(HSSFSheet sheetAt) {
		// One DeclareBase is produced per data row, in sheet order. Rows that fail validation stay
		// in the list and carry their problems in haveError and errorReason.
		List<DeclareBase> baseList=new ArrayList<>();
		//第0列-第26列 序号 企业名称 申报类别 申报年份 申报时间 所属地区 统一社会信用代码 单位注册地址 工作场所地址 
		//企业规模 行业分类 经济类型 填报人 填报人电话 法定代表人 法定代表人电话 职业卫生管理联系人 联系人电话 在册职工总数 
		//外委人员总数 接害总人数 职业病总人数 是否军工等涉密产品 主要负责人培训 职业卫生管理人员培训 职业病培训总人数 审核时间
		
		int rowIndex=0;//行号，且表头占2行
		// Columns 0 through 27 are visited. Column 27 has no case and falls to default, so the
		// fixed layout really ends at column 26.
		int cellIndex=27;//列号
		// rowIndex counts the rows this iterator returns. It equals the Excel row number only
		// while no row in between is undefined in the file, and it is the number written into
		// every message.
		Iterator<Row> iter = sheetAt.rowIterator();
		
		while(iter.hasNext()){
			Row row=iter.next();
			rowIndex++;
			// The first two rows returned are the two header rows, so the first data row is
			// reported as row 3.
			if(rowIndex==1||rowIndex==2)continue;//跳过表头
			// A fresh entity is made for each data row, so messages never carry over from one row
			// to the next.
			DeclareBase vo=new DeclareBase();
			// haveError starts true and is set to false at the first problem, so true means the
			// row passed every check in this method. errorReason starts empty so that messages can
			// be appended to it.
			vo.setHaveError(true);
			vo.setErrorReason("");
			for (int i = 0; i <=cellIndex; i++) {
				Cell cell=row.getCell(i);
				// An undefined cell comes back null. It is replaced by a new blank cell from a
				// throwaway workbook, so every case below sees a non-null cell. That blank cell
				// reads as an empty string, which each required column then reports as empty.
				if(cell==null){
					// 创建空的HSSFCell
					cell = new HSSFWorkbook().createSheet().createRow(1).createCell(0);
				}
				// Columns 4 and 26 keep their own type so that dateHandle can tell a real Excel
				// date from text. Every other column is forced to text, so a numeric 12 reads as
				// "12" and getStringCellValue does not throw on a number.
				if(i!=4&&i!=26) // 如果不是日期单元格
					cell.setCellType(CellType.STRING);
				// The case number is the zero-based column. Each message passes i+1 to
				// getExcelColName, so column 0 is reported as A and column 6 as G.
				switch(i){
				case 0://序号
					// Required, trimmed, and it must pass StringUtils.isInteger; " 7 " becomes 7.
					// This serial is the key that later joins the row to the check, harm, health
					// and product sheets.
					if(cell!=null &&StringUtils.isNotEmpty(cell.getStringCellValue())){
						String serrial=cell.getStringCellValue().trim();
						if(StringUtils.isInteger(serrial)){
							vo.setSerial(Integer.parseInt(serrial));
						}else{
							vo.setHaveError(false);
							vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 序号格式填写错误，必须为数字;<br/>");
						}
					}else{
						vo.setHaveError(false);
						vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 序号为必填项不能为空;<br/>");
					}
					break;
				// Company name: required and trimmed. It must be read before column 6, because the
				// credit-code check looks the company up by this name.
				case 1://名字
					if(cell!=null &&StringUtils.isNotEmpty(cell.getStringCellValue())){
						String comNum=cell.getStringCellValue().trim();
						vo.setUnitName(comNum);
					}else{
						vo.setHaveError(false);
						vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 企业名称为必填项不能为空;<br/>");
					}
					break;
				// Declaration type: required, and stored only when the trimmed text is an integer.
				case 2://申报类别
					if(cell!=null &&StringUtils.isNotEmpty(cell.getStringCellValue())){
						String dectype=cell.getStringCellValue().trim();
						if(StringUtils.isInteger(dectype)){
							vo.setDeclareType(Integer.parseInt(dectype));
						}else{
							vo.setHaveError(false);
							vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 申报类别格式填写错误;<br/>");
						}
					}else{
						vo.setHaveError(false);
						vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 申报类别为必填项不能为空;<br/>");
					}
					break;
				// Declaration year: it must pass the integer check but is stored as text, so
				// "2023" stays the string "2023".
				case 3://申报年份
					if(cell!=null &&StringUtils.isNotEmpty(cell.getStringCellValue())){
						String year=cell.getStringCellValue().trim();
						if(StringUtils.isInteger(year)){
							vo.setDeclareYear(year);
						}else{
							vo.setHaveError(false);
							vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 申报年份格式填写错误;<br/>");
						}
					}else{
						vo.setHaveError(false);
						vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 申报年份为必填项不能为空;<br/>");
					}
					break;
				// Required date. A blank cell is an error. Text is handed to dateHandle, which
				// turns the cell BLANK when it cannot parse it, so BLANK afterwards means an
				// unreadable date. A text cell holding an empty string stays STRING, which sets no
				// date and records no error.
				case 4: //申报时间
					if (cell!=null && cell.getCellType()!=CellType.BLANK ) {
						dateHandle(cell);
						if(cell.getCellType()==CellType.BLANK) {
							vo.setHaveError(false);
							vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 申报时间解析错误;<br/>");
						}else {
							// After dateHandle succeeds, the cell holds a date value, so
							// getDateCellValue works both for native Excel dates and for parsed
							// text.
							if(cell.getCellType()!=CellType.STRING) vo.setDeclareDate(cell.getDateCellValue());
						}
					}else{
						vo.setHaveError(false);
						vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 申报时间为必填项不能为空;<br/>");
					}
					break;
				// Stored as read, without trim, as are the other free-text columns from 7 to 17.
				case 5://所属地区
					if(cell!=null &&StringUtils.isNotEmpty(cell.getStringCellValue())){
						vo.setZoneCode(cell.getStringCellValue());
					}else{
						vo.setHaveError(false);
						vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 所属地区为必填项不能为空;<br/>");
					}
					break;	
				// The credit code is required. It is checked against the system only together with
				// the company name from column 1.
				case 6://统一社会信用代码
					if(cell!=null &&StringUtils.isNotEmpty(cell.getStringCellValue())){
						String creditCode=cell.getStringCellValue();
						// The check runs only when column 1 produced a name. Otherwise column 1
						// has already recorded its own error, and the code here is neither checked
						// nor stored.
						if(vo.getUnitName()!=null){
							// The company is found by the sheet's name, passing the second
							// argument 1 as given. On a match, the sheet's code must equal the
							// stored unifiedSocialCc exactly, with no trim, before the code and
							// the company id cid are set.
							CompanyBaseInfoModel com=companyProvideBySuperviseService.getByCompanyName(vo.getUnitName(), 1);
							// When no company has this name, the row fails either way;
							// isHaveThisCreditCode only decides which of two messages is written.
							// All three messages in this block point at column B, the name column,
							// rather than the code column.
							if(com!=null){
								//表里存在，系统中也存在
								if(creditCode.equals(com.getUnifiedSocialCc())){
									vo.setCreditCode(creditCode);
									vo.setCid(com.getId());
								}else{
									vo.setHaveError(false);
									vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex
																					+" , 列号："+getExcelColName(2)+",企业名称在系统中已存在，但统一社会信用代码不相同，请核实;<br/>");
								}
							}else{
								//表里存在，系统中不存在
								if(companyProvideBySuperviseService.isHaveThisCreditCode(creditCode, null, null)){
									vo.setHaveError(false);
									vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+" , 列号："+getExcelColName(2)+",（企业名称）在系统中不存在;<br/>");
								}else{
									vo.setHaveError(false);
									vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex
											+" , 列号："+getExcelColName(2)+", 统一社会信用代码在系统中已存在，但企业名称不相同，请核实;<br/>");
								}
							}
						}	
					}else{
						vo.setHaveError(false);
						vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 统一社会信用代码为必填项不能为空;<br/>");
					}
					break;
				case 7:	//单位注册地址
					if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
						vo.setRegAddr(cell.getStringCellValue());
					}else{
						vo.setHaveError(false);
						vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 单位注册地址为必填项不能为空;<br/>");
					}
					break;
				case 8:	//工作场所地址
					if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
						vo.setWorkAddr(cell.getStringCellValue());
					}else{
						vo.setHaveError(false);
						vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 工作场所地址为必填项不能为空;<br/>");
					}
					break;
				// Enterprise scale: required and trimmed, and stored as an int only when it passes
				// the integer check.
				case 9: //企业规模
					if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
						String scale=cell.getStringCellValue().trim();
						if(StringUtils.isInteger(scale)){
							vo.setEnterpriseScale(Integer.parseInt(scale));
						}else{
							vo.setHaveError(false);
							vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 企业规模格式填写错误;<br/>");
						}
					}else{
						vo.setHaveError(false);
						vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 企业规模为必填项不能为空;<br/>");
					}
					break;
				// Industry and economic-type codes are stored as the raw text of the cell,
				// untrimmed, with no lookup against any code list.
				case 10: //行业分类
					if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
						vo.setIndustryCateNo(cell.getStringCellValue());
					}else{
						vo.setHaveError(false);
						vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 行业分类为必填项不能为空;<br/>");
					}
					break;
				case 11: //经济类型 
					if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
						vo.setEconomicNo(cell.getStringCellValue());
					}else{
						vo.setHaveError(false);
						vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 经济类型为必填项不能为空;<br/>");
					}
					break;
				// Filler, phone, legal person and contact columns are all required and stored
				// untrimmed; no phone format is checked.
				case 12: //填报人
					if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
						vo.setFillMan(cell.getStringCellValue());
					}else{
						vo.setHaveError(false);
						vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 填报人为必填项不能为空;<br/>");
					}
					break;
				case 13: //填报人电话
					if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
						vo.setFillPhone(cell.getStringCellValue());
					}else{
						vo.setHaveError(false);
						vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 填报人电话为必填项不能为空;<br/>");
					}
					break;	
				case 14: //法定代表人 
					if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
						vo.setLegalPerson(cell.getStringCellValue());
					}else{
						vo.setHaveError(false);
						vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 法定代表人为必填项不能为空;<br/>");
					}
					break;
				case 15: //法定代表人电话
					if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
						vo.setLegalPersonPhone(cell.getStringCellValue());
					}else{
						vo.setHaveError(false);
						vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 法定代表人电话为必填项不能为空;<br/>");
					}
					break;							
				case 16: //职业卫生管理联系人
					if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
						vo.setLinkManager(cell.getStringCellValue());
					}else{
						vo.setHaveError(false);
						vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 职业卫生管理联系人为必填项不能为空;<br/>");
					}
					break;
				case 17: //联系人电话
					if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
						vo.setLinkPhone(cell.getStringCellValue());
					}else{
						vo.setHaveError(false);
						vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 职业卫生管理联系人电话为必填项不能为空;<br/>");
					}
					break;					
				// Columns 18 to 21 are required counts. Each is trimmed and must pass the integer
				// check; no check compares one count with another.
				case 18: //在册职工总数
					if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
						String empNum=cell.getStringCellValue().trim();
						if(StringUtils.isInteger(empNum)){
							vo.setEmpNum(Integer.parseInt(empNum));
						}else{
							vo.setHaveError(false);
							vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 在册职工总数格式填写错误，必须为数字;<br/>");
						}
					}else{
						vo.setHaveError(false);
						vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 在册职工总数为必填项不能为空;<br/>");
					}
					break;
				case 19: //外委人员总数
					if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
						String externalNum=cell.getStringCellValue().trim();
						if(StringUtils.isInteger(externalNum)){
							vo.setExternalNum(Integer.parseInt(externalNum));
						}else{
							vo.setHaveError(false);
							vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 外委人员总数格式填写错误，必须为数字;<br/>");
						}
					}else{
						vo.setHaveError(false);
						vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 外委人员总数为必填项不能为空;<br/>");
					}
					break;
				case 20: //接害总人数
					if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
						String victimsNum=cell.getStringCellValue().trim();
						if(StringUtils.isInteger(victimsNum)){
							vo.setVictimsNum(Integer.parseInt(victimsNum));
						}else{
							vo.setHaveError(false);
							vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 接害总人数格式填写错误，必须为数字;<br/>");
						}
					}else{
						vo.setHaveError(false);
						vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 接害总人数为必填项不能为空;<br/>");
					}
					break;
				case 21: //职业病总人数
					if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
						String occupationalDiseasesNum=cell.getStringCellValue().trim();
						if(StringUtils.isInteger(occupationalDiseasesNum)){
							vo.setOccupationalDiseasesNum(Integer.parseInt(occupationalDiseasesNum));
						}else{
							vo.setHaveError(false);
							vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 职业病总人数格式填写错误，必须为数字;<br/>");
						}
					}else{
						vo.setHaveError(false);
						vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 职业病总人数为必填项不能为空;<br/>");
					}
					break;
				// Required yes/no column. "是" gives Global.TRUE and any other non-empty text gives
				// Global.FALSE, so an unexpected word is stored as FALSE without an error. No null
				// check is needed, because the placeholder above means cell is never null.
				case 22: //是否军工等涉密产品
					if(StringUtils.isNotEmpty(cell.getStringCellValue())){
						String value=cell.getStringCellValue().trim();
						if(value.equals("是")){
							vo.setIfWarProduct(Global.TRUE);
						}else if((value.equals("否"))){
							vo.setIfWarProduct(Global.FALSE);
						}else{
							vo.setIfWarProduct(Global.FALSE);
						}
					}else{
						vo.setHaveError(false);
						vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 是否军工等涉密产品为必填项不能为空;<br/>");
					}
					break;
				// Optional. An empty cell leaves the flag unset; "有" gives TRUE and any other text
				// gives FALSE, with no error.
				case 23: //主要负责人培训
					if(StringUtils.isNotEmpty(cell.getStringCellValue())){
						String value=cell.getStringCellValue().trim();
						if(value.equals("有")){
							vo.setIfLeadersTrain(Global.TRUE);
						}else if((value.equals("无"))){
							vo.setIfLeadersTrain(Global.FALSE);
						}else{
							vo.setIfLeadersTrain(Global.FALSE);
						}
					}
					break;
				// Same rule as column 23: optional, and "有" is the only value that gives TRUE.
				case 24: //职业卫生管理人员培训
					if(StringUtils.isNotEmpty(cell.getStringCellValue())){
						String value=cell.getStringCellValue().trim();
						if(value.equals("有")){
							vo.setIfManagersTrain(Global.TRUE);
						}else if((value.equals("无"))){
							vo.setIfManagersTrain(Global.FALSE);
						}else{
							vo.setIfManagersTrain(Global.FALSE);
						}
					}
					break;
				// Optional training total. An empty cell is accepted; a non-empty one must pass
				// the integer check.
				case 25: //职业病培训总人数
					if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
						String occupationalDiseasesNum=cell.getStringCellValue().trim();
						if(StringUtils.isInteger(occupationalDiseasesNum)){
							vo.setTrainSum(Integer.parseInt(occupationalDiseasesNum));
						}else{
							vo.setHaveError(false);
							vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 职业病培训总人数格式填写错误，必须为数字;<br/>");
						}
					}
					break;
				// Optional review date. A blank cell leaves approveDate unset, unparseable text is
				// an error, and a parsed or native date is stored.
				case 26: //审核时间
					if (cell!=null && cell.getCellType()!=CellType.BLANK ) {
						dateHandle(cell);
						if(cell.getCellType()==CellType.BLANK) {
							vo.setHaveError(false);
							vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 审核时间解析错误;<br/>");
						}else {
							if(cell.getCellType()!=CellType.STRING) vo.setApproveDate(cell.getDateCellValue());
						}
					}
					break;
				default:
					break;
				}
			}
			// Added whatever the validation outcome, so the list length equals the number of data
			// rows read.
			baseList.add(vo);
		}
		
		return baseList;
	}
	/**
	 * 从Excle中获取申报检测信息
	 * 
	 * @return
	 */
	private List<DeclareCheck> getCheckInfoFromSheet(HSSFSheet sheetAt) {
		// Besides one entry per data row, this list may hold one extra DeclareCheck that carries
		// only the header errors found in row 2; no serial is set on it.
		List<DeclareCheck> checkList=new ArrayList<>();
		//第0列-第30列 序号 本年度检测情况 检测单位 检测报告编号 是否进行了粉尘检测 粉尘总检测点数 
		//粉尘总超标点数 矽尘点数 矽尘超标点数 煤尘点数 煤尘超标点数 石棉尘点数 石棉尘超标点数
		//是否进行了化学物质检测 化学物质总检测点数 化学物质总超标点数 化学物质铅检测点数 化学物质铅超标点数
		//化学物质苯检测点数 化学物质苯超标点数 是否进行了物理因素检测 物理因素总检测点数 物理因素总超标点数 
		//噪声检测点数 噪声超标点数 是否进行了放射性因素检测 放射性因素总检测点数 放射性因素总超标点数 是否进行了生物和其他因素检测 生物和其他因素总检测点数 生物和其他因素总超标点数
		//第31列-第N列 危害因素名称_检测点数 危害因素名称_超标点数
		
		int rowIndex=0;//行号，且表头占2行
		// The last fixed column is 30; the hazard pairs start at 31.
		int cellIndex=30;//列号
		// The column count comes from the second row (index 1) through getPhysicalNumberOfCells,
		// which counts only defined cells. A gap in that header row makes the count stop short of
		// the last hazard column. A sheet with fewer than two rows makes getRow(1) return null,
		// and this call then throws.
		int cowNum= sheetAt.getRow(1).getPhysicalNumberOfCells();//有效表格列数
		// Both maps are filled from row 2 and read for every data row. They are keyed by the
		// zero-based column, and only odd hazard columns get entries.
		Map<Integer,String> harmNameMap=new HashMap<>();//<列索引,危害名称>
		Map<Integer,String> harmTypeMap=new HashMap<>();//<列索引,危害类型>
		Iterator<Row> iter = sheetAt.rowIterator();
		while(iter.hasNext()){
			Row row=iter.next();
			rowIndex++;
			// Only the first row is skipped outright; row 2 is the hazard header parsed below.
			if(rowIndex==1)continue;//跳过表头
			if(rowIndex==2){
				// Hazard columns come in pairs: the odd column holds the check count and the next
				// even column holds the excess count. For example, 35 header cells give columns 31
				// to 34, which is two hazards.
				if(cowNum>31){//有危害因素
					DeclareCheck vo=new DeclareCheck();
					vo.setHaveError(true);
					vo.setErrorReason("");
					for (int i = 31; i < cowNum; i++) {
						Cell cell=row.getCell(i);
						// Forcing text lets a numeric header cell still be compared as a string.
						cell.setCellType(CellType.STRING);
						if(StringUtils.isNotEmpty(cell.getStringCellValue())){
							String cellName=cell.getStringCellValue();
							// An odd column's header must end with 检测点数, contain an underscore and
							// not start with one. The hazard name is the text between the first
							// underscore and that suffix, so 化学_苯检测点数 gives 苯.
							if(i%2!=0){//危害名称_检测点数（奇数列）
								if(cellName.endsWith("检测点数")&&cellName.contains("_")&&!(cellName.startsWith("_"))){
									String harmName=subString(cellName, "_", "检测点数");
									harmNameMap.put(i, harmName);
									// Whatever type the service returns for the name is stored for
									// this column, and every data row reuses it.
									String type=harmFactorService.getTypeByName(harmName);
									harmTypeMap.put(i, type);
								}else{
									vo.setHaveError(false);
									vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex
																	+", 列号："+getExcelColName(i+1)+",表头格式填写错误，格式为:危害因素种类_XX检测点数(XX为危害因素名称);<br/>");
								}
							}else{//危害名称_超标点数（偶数列）
								// An even column's header must use the suffix 超标点数, and its hazard
								// name must equal the one stored for column i-1. If column i-1 was
								// rejected, no name is stored for it, and this comparison also
								// fails and adds its own message.
								if(cellName.endsWith("超标点数")&&cellName.contains("_")&&!(cellName.startsWith("_"))){
									String harmName=subString(cellName, "_", "超标点数");
									if(!harmName.equals(harmNameMap.get(i-1))){
										vo.setHaveError(false);
										vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex
																		+", 列号："+getExcelColName(i+1)+",表头危害因素与前一列不一致;<br/>");	
									}
								}else{
									vo.setHaveError(false);
									vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex
																	+", 列号："+getExcelColName(i+1)+",表头格式填写错误，格式为:危害因素种类_XX超标点数(XX为危害因素名称);<br/>");
								}
							}
						}
					}
					//表头有异常时加入List
					if(!vo.getHaveError()) checkList.add(vo);
				}
				
				// Row 2 never becomes a data record. If it had header errors, its DeclareCheck was
				// already added above, so those messages still reach the caller.
				continue;//跳过表格第二行
			}
			// One DeclareCheck per data row, with its own list of hazard extends.
			DeclareCheck vo=new DeclareCheck();
			vo.setHaveError(true);
			vo.setErrorReason("");	
			List<DeclareCheckExtend> extendList=new ArrayList<>();
			// Counts the extends added so far for this row. It always equals extendList.size(),
			// and it locates the entry that the next excess column belongs to.
			int listsize=0;//实际的Extend数量
			// Reads every column up to the header's count, so data to the right of the last header
			// cell is ignored.
			for (int i = 0; i <cowNum; i++) {
				Cell cell=row.getCell(i);
				if(cell==null){
					// 创建空的HSSFCell
					cell = new HSSFWorkbook().createSheet().createRow(1).createCell(0);
				}
				// Every column is forced to text here, both fixed and hazard columns, so counts
				// are read as strings and checked with isInteger.
				cell.setCellType(CellType.STRING);
				// Columns 0 to 30 are matched one by one; higher columns go to the hazard branch
				// below.
				if(i<=cellIndex){//先读入固定列部分
					switch(i){
					case 0://序号
						if(cell!=null &&StringUtils.isNotEmpty(cell.getStringCellValue())){
							String serrial=cell.getStringCellValue().trim();
							if(StringUtils.isInteger(serrial)){
								vo.setSerial(Integer.parseInt(serrial));
							}else{
								vo.setHaveError(false);
								vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 序号格式填写错误，必须为数字;<br/>");
							}
						}else{
							vo.setHaveError(false);
							vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 序号为必填项不能为空;<br/>");
						}
						break;
					// Required, but any non-empty value other than 是 or 否 is accepted without an
					// error and leaves ifat unset.
					case 1:
						if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							String value=cell.getStringCellValue().trim();
							if(value.equals("是")){
								vo.setIfat(Global.TRUE);
							}else if((value.equals("否"))){
								vo.setIfat(Global.FALSE);
							}
						}else{
							vo.setHaveError(false);
							vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 本年度检测情况为必填项不能为空;<br/>");
						}
						break;
					// The testing unit and report number are optional free text, stored untrimmed.
					case 2://检测单位
						if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							vo.setTestUnitNames(cell.getStringCellValue());
						}
						break;
					case 3://检测报告编号
						if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							vo.setTestReportNos(cell.getStringCellValue());
						}
						break;
					// Yes/no columns on this sheet are optional. 是 or 否 sets the flag, and any
					// other text leaves it unset without an error.
					case 4://是否进行了粉尘检测
						if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							String value=cell.getStringCellValue().trim();
							if(value.equals("是")){
								vo.setIfatDust(Global.TRUE);
							}else if((value.equals("否"))){
								vo.setIfatDust(Global.FALSE);
							}
						}
						break;
					// Point counts on this sheet are optional; an empty cell leaves the field
					// unset, and a non-empty one must pass the integer check.
					case 5://粉尘总检测点数
						if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							String value=cell.getStringCellValue().trim();
							if(StringUtils.isInteger(value)){
								vo.setIfatDustAllChecknum(Integer.parseInt(value));
							}else{
								vo.setHaveError(false);
								vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 粉尘总检测点数格式填写错误，必须为整数;<br/>");
							}
						}
						break;
					case 6://粉尘总超标点数
						if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							String value=cell.getStringCellValue().trim();
							if(StringUtils.isInteger(value)){
								vo.setIfatDustAllExcessnum(Integer.parseInt(value));
							}else{
								vo.setHaveError(false);
								vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 粉尘超标点数格式填写错误，必须为整数;<br/>");
							}
						}
						break;
					case 7://矽尘点数
						if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							String value=cell.getStringCellValue().trim();
							if(StringUtils.isInteger(value)){
								vo.setIfatDustChecknum(Integer.parseInt(value));
							}else{
								vo.setHaveError(false);
								vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 矽尘点数格式填写错误，必须为整数;<br/>");
							}
						}
						break;
					case 8://矽尘超标点数
						if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							String value=cell.getStringCellValue().trim();
							if(StringUtils.isInteger(value)){
								vo.setIfatDustExcessnum(Integer.parseInt(value));
							}else{
								vo.setHaveError(false);
								vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 矽尘超标点数格式填写错误，必须为整数;<br/>");
							}
						}
						break;
					case 9://煤尘点数
						if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							String value=cell.getStringCellValue().trim();
							if(StringUtils.isInteger(value)){
								vo.setIfatDustCoalChecknum(Integer.parseInt(value));
							}else{
								vo.setHaveError(false);
								vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 煤尘点数格式填写错误，必须为整数;<br/>");
							}
						}
						break;
					case 10://煤尘超标点数
						if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							String value=cell.getStringCellValue().trim();
							if(StringUtils.isInteger(value)){
								vo.setIfatDustCoalExcessnum(Integer.parseInt(value));
							}else{
								vo.setHaveError(false);
								vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 煤尘超标点数格式填写错误，必须为整数;<br/>");
							}
						}
						break;
					case 11://石棉尘点数
						if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							String value=cell.getStringCellValue().trim();
							if(StringUtils.isInteger(value)){
								vo.setIfatDustAsbestosChecknum(Integer.parseInt(value));
							}else{
								vo.setHaveError(false);
								vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 石棉粉尘点数格式填写错误，必须为整数;<br/>");
							}
						}
						break;
					case 12://石棉尘超标点数
						if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							String value=cell.getStringCellValue().trim();
							if(StringUtils.isInteger(value)){
								vo.setIfatDustAsbestosExcessnum(Integer.parseInt(value));
							}else{
								vo.setHaveError(false);
								vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 石棉粉尘超标点数格式填写错误，必须为整数;<br/>");
							}
						}
						break;
					case 13://是否进行了化学物质检测
						if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							String value=cell.getStringCellValue().trim();	
							if(value.equals("是")){
								vo.setIfatChemistry(Global.TRUE);
							}else if((value.equals("否"))){
								vo.setIfatChemistry(Global.FALSE);
							}
						}
						break;
					case 14://化学物质总检测点数
						if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							String value=cell.getStringCellValue().trim();
							if(StringUtils.isInteger(value)){
								vo.setIfatChemistryAllChecknum(Integer.parseInt(value));
							}else{
								vo.setHaveError(false);
								vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 化学物质总检测点数格式填写错误，必须为整数;<br/>");
							}
						}
						break;
					case 15://化学物质总超标点数
						if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							String value=cell.getStringCellValue().trim();
							if(StringUtils.isInteger(value)){
								vo.setIfatChemistryAllExcessnum(Integer.parseInt(value));
							}else{
								vo.setHaveError(false);
								vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 化学物质总超标点数格式填写错误，必须为整数;<br/>");
							}
						}
						break;
					case 16://化学物质铅检测点数
						if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							String value=cell.getStringCellValue().trim();
							if(StringUtils.isInteger(value)){
								vo.setIfatChemistryChecknum(Integer.parseInt(value));
							}else{
								vo.setHaveError(false);
								vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 化学物质铅检测点数格式填写错误，必须为整数;<br/>");
							}
						}
						break;
					case 17://化学物质铅超标点数
						if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							String value=cell.getStringCellValue().trim();
							if(StringUtils.isInteger(value)){
								vo.setIfatChemistryExcessnum(Integer.parseInt(value));
							}else{
								vo.setHaveError(false);
								vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 化学物质铅超标点数格式填写错误，必须为整数;<br/>");
							}
						}
						break;
					case 18://化学物质苯检测点数
						if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							String value=cell.getStringCellValue().trim();
							if(StringUtils.isInteger(value)){
								vo.setIfatChemistryBenzeneChecknum(Integer.parseInt(value));
							}else{
								vo.setHaveError(false);
								vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 化学物质苯检测点数格式填写错误，必须为整数;<br/>");
							}
						}
						break;
					case 19://化学物质苯超标点数
						if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							String value=cell.getStringCellValue().trim();
							if(StringUtils.isInteger(value)){
								vo.setIfatChemistryBenzeneExcessnum(Integer.parseInt(value));
							}else{
								vo.setHaveError(false);
								vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 化学物质苯超标点数格式填写错误，必须为整数;<br/>");
							}
						}
						break;
					case 20://是否进行了物理因素检测
						if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							String value=cell.getStringCellValue().trim();
							if(value.equals("是")){
								vo.setIfatPhysics(Global.TRUE);
							}else if((value.equals("否"))){
								vo.setIfatPhysics(Global.FALSE);
							}
						}
						break;
					case 21://物理因素总检测点数
						if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							String value=cell.getStringCellValue().trim();
							if(StringUtils.isInteger(value)){
								vo.setIfatPhysicsAllChecknum(Integer.parseInt(value));
							}else{
								vo.setHaveError(false);
								vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 物理因素总检测点数格式填写错误，必须为整数;<br/>");
							}
						}
						break;
					case 22://物理因素总超标点数
						if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							String value=cell.getStringCellValue().trim();
							if(StringUtils.isInteger(value)){
								vo.setIfatPhysicsAllExcessnum(Integer.parseInt(value));
							}else{
								vo.setHaveError(false);
								vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 物理因素总超标点数格式填写错误，必须为整数;<br/>");
							}
						}
						break;
					case 23://噪声检测点数
						if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							String value=cell.getStringCellValue().trim();
							if(StringUtils.isInteger(value)){
								vo.setIfatPhysicsChecknum(Integer.parseInt(value));
							}else{
								vo.setHaveError(false);
								vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 噪声检测点数格式填写错误，必须为整数;<br/>");
							}
						}
						break;
					case 24://噪声超标点数
						if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							String value=cell.getStringCellValue().trim();
							if(StringUtils.isInteger(value)){
								vo.setIfatPhysicsExcessnum(Integer.parseInt(value));
							}else{
								vo.setHaveError(false);
								vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 噪声超标点数格式填写错误，必须为整数;<br/>");
							}
						}
						break;
					case 25://是否进行了放射性因素检测
						if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							String value=cell.getStringCellValue().trim();
							if(value.equals("是")){
								vo.setIfatRadioactivity(Global.TRUE);
							}else if((value.equals("否"))){
								vo.setIfatRadioactivity(Global.FALSE);
							}
						}
						break;
					case 26://放射性因素总检测点数
						if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							String value=cell.getStringCellValue().trim();
							if(StringUtils.isInteger(value)){
								vo.setIfatRadioactivityChecknum(Integer.parseInt(value));
							}else{
								vo.setHaveError(false);
								vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 放射性因素总检测点数格式填写错误，必须为整数;<br/>");
							}
						}
						break;
					case 27://放射性因素总超标点数
						if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							String value=cell.getStringCellValue().trim();
							if(StringUtils.isInteger(value)){
								vo.setIfatRadioactivityExcessnum(Integer.parseInt(value));
							}else{
								vo.setHaveError(false);
								vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 放射性因素总超标点数格式填写错误，必须为整数;<br/>");
							}
						}
						break;
					case 28://是否进行了生物和其他因素检测
						if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							String value=cell.getStringCellValue().trim();
							if(value.equals("是")){
								vo.setIfatBiologyother(Global.TRUE);
							}else if((value.equals("否"))){
								vo.setIfatBiologyother(Global.FALSE);
							}
						}
						break;
					case 29://生物和其他因素总检测点数
						if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							String value=cell.getStringCellValue().trim();
							if(StringUtils.isInteger(value)){
								vo.setIfatBiologyotherChecknum(Integer.parseInt(value));
							}else{
								vo.setHaveError(false);
								vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 生物和其他因素总检测点数格式填写错误，必须为整数;<br/>");
							}
						}
						break;
					case 30://生物和其他因素总超标点数
						if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							String value=cell.getStringCellValue().trim();
							if(StringUtils.isInteger(value)){
								vo.setIfatBiologyotherExcessnum(Integer.parseInt(value));
							}else{
								vo.setHaveError(false);
								vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 生物和其他因素总超标点数格式填写错误，必须为整数;<br/>");
							}
						}	
						break;	
					default://表头数据不处理
						break;
				}
				}else{//从危害因素检测点数、超标点数开始读入
					// Hazard columns: an empty cell adds nothing, whether it is a check column or
					// an excess column.
					if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
						// An odd column with a valid count creates one DeclareCheckExtend, tagged
						// with the name and type stored for that column from row 2. For example,
						// header 化学_苯检测点数 in column 31 with a value of 4 gives an extend for 苯
						// with checkNum 4.
						if(i%2!=0){//奇数列->危害检测点数
							String value=cell.getStringCellValue().trim();
							if(StringUtils.isInteger(value)){
								DeclareCheckExtend extend=new DeclareCheckExtend();
								extend.setCheckNum(Integer.parseInt(value));
								//设置危害名称
								extend.setHarmName(harmNameMap.get(i));
								//设置危害类型
								extend.setHarmType(harmTypeMap.get(i));
								extendList.add(extend);
								listsize++;
							}else{
								vo.setHaveError(false);
								vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 检测点数格式填写错误，必须为整数;<br/>");
							}
						}else{
							//偶数列->危害超标点数
							String excessStr=cell.getStringCellValue().trim();
							if(StringUtils.isInteger(excessStr)){
								// The excess value is written to the most recently added extend,
								// which is the one from column i-1 whenever that column held a
								// valid count. With columns 31 = 4 and 32 = 1, the 苯 entry gets
								// excessNum 1. If no extend exists yet, the value is dropped
								// without a message.
								if(listsize>=1){//有效检测点数数据，补充超标点数
									extendList.get(listsize-1).setExcessNum(Integer.parseInt(excessStr));
								}
							}else{
								vo.setHaveError(false);
								vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 超标点数格式填写错误，必须为整数;<br/>");
							}
							
						}
					}
					
				}
			}
			//有危害因素检测数据时设置扩展列表
			if(listsize>=1)vo.setCheckExtendList(extendList);
			// Added whatever the validation outcome; checkExtendList stays unset when no hazard
			// column held a count.
			checkList.add(vo);
		}
		
		return checkList;
	}
	
	/**
	 * 从Excle中获取申报危害信息
	 * 
	 * @return
	 */
	private List<DeclareHarm> getHarmInfoFromSheet(HSSFSheet sheetAt) {
		// Same shape as the check sheet: an entry per data row, plus one optional entry holding
		// only row-2 header errors.
		List<DeclareHarm> harmList=new ArrayList<>();
		//第0列-第18列 序号 是否有粉尘 粉尘接触总人数 接触矽尘人数 接触煤尘人数 接触石棉粉尘人数 是否有化学物质 化学物质接触总人数
		//接触铅人数 接触苯人数 是否有物理因素 物理因素接触总人数 接触噪声人数 是否有放射性因素 放射性因素接触总人数
		//是否有生物因素 生物因素接触总人数 是否有其他因素 其他因素接触总人数
		//第19列-第N列 各危害因素接触人数
		
		int rowIndex=0;//行号，且表头占2行
		// The last fixed column is 18; each column from 19 on is one hazard.
		int cellIndex=18;//列号
		// The column count has the same rule as on the check sheet: the defined cells of the
		// second row, which must have no gaps.
		int cowNum= sheetAt.getRow(1).getPhysicalNumberOfCells();//有效表格列数
		Map<Integer,String> harmNameMap=new HashMap<>();//<列索引,危害名称>
		Map<Integer,String> harmTypeMap=new HashMap<>();//<列索引,危害类型>
		Iterator<Row> iter = sheetAt.rowIterator();
		while(iter.hasNext()){
			Row row=iter.next();
			rowIndex++;
			if(rowIndex==1)continue;//跳过表头
			if(rowIndex==2){
				// Hazard columns are not paired here; each one holds a single contact count.
				if(cowNum>19){//有危害因素
					DeclareHarm harm=new DeclareHarm();
					harm.setHaveError(true);
					harm.setErrorReason("");
					for (int i = 19; i < cowNum; i++) {
						Cell cell=row.getCell(i);
						cell.setCellType(CellType.STRING);
						if(StringUtils.isNotEmpty(cell.getStringCellValue())){
							String cellName=cell.getStringCellValue();
							// The header must contain _接触 and must not start with it. The name is
							// everything after the first underscore plus the two characters 接触, so
							// strStartIndex+3 skips the three characters _接触, and 化学_接触苯 gives 苯.
							if(!(cellName.startsWith("_接触"))&&(cellName.contains("_接触"))){//XX_接触XX
								int strStartIndex=cellName.indexOf("_");
								String harmName=cellName.substring(strStartIndex+3);
								//设置危害名称
								harmNameMap.put(i, harmName);
								//设置危害类型
								String type=harmFactorService.getTypeByName(harmName);
								// The type is stored per column, just as on the check sheet, and
								// every data row reuses it.
								harmTypeMap.put(i, type);
							}else{
								harm.setHaveError(false);
								harm.setErrorReason(harm.getErrorReason()+"行号："+rowIndex
																+", 列号："+getExcelColName(i+1)+",表头格式填写错误，格式为：危害因素种类_接触XX（XX为危害因素名称）;<br/>");
							}
						}
					}
					//表头有异常时加入List
					if(!harm.getHaveError()) harmList.add(harm);
				}
				
				// Row 2 is header only; when it had errors, its DeclareHarm was added above so the
				// messages are kept.
				continue;//跳过表格第二行
			}
			DeclareHarm vo=new DeclareHarm();
			vo.setHaveError(true);
			vo.setErrorReason("");	
			List<DeclareHarmExtend> extendList=new ArrayList<>();
			// Fixed and hazard columns are read in one pass up to the header's column count.
			for (int i = 0; i <cowNum; i++) {
				Cell cell=row.getCell(i);
				if(cell==null){
					// 创建空的HSSFCell
					cell = new HSSFWorkbook().createSheet().createRow(1).createCell(0);
				}
				cell.setCellType(CellType.STRING);
				if(i<=cellIndex){//先读入固定列部分
					switch(i){
					case 0://序号
						if(cell!=null &&StringUtils.isNotEmpty(cell.getStringCellValue())){
							String serrial=cell.getStringCellValue().trim();
							if(StringUtils.isInteger(serrial)){
								vo.setSerial(Integer.parseInt(serrial));
							}else{
								vo.setHaveError(false);
								vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 序号格式填写错误，必须为数字;<br/>");
							}
						}else{
							vo.setHaveError(false);
							vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 序号为必填项不能为空;<br/>");
						}
						break;
					// Required 有/无 column. Other non-empty text is accepted without setting the
					// flag. The category flags in columns 1, 6, 10, 13, 15 and 17 all follow this
					// rule.
					case 1://是否粉尘
						if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							String value=cell.getStringCellValue().trim();
							if(value.equals("有")){
								vo.setIfhfDust(Global.TRUE);
							}else if((value.equals("无"))){
								vo.setIfhfDust(Global.FALSE);
							}
						}else{
							vo.setHaveError(false);
							vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 粉尘危害因素为必填项不能为空;<br/>");
						}
						break;
					// People counts on this sheet are optional; a non-empty value must pass the
					// integer check.
					case 2://粉尘总接触人数
						if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							String value=cell.getStringCellValue().trim();
							if(StringUtils.isInteger(value)){
								vo.setHfDustPeoples(Integer.parseInt(value));
							}else{
								vo.setHaveError(false);
								vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 粉尘接触总人数格式填写错误，必须为整数;<br/>");
							}
						}
						break;
					case 3://接触矽尘人数
						if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							String value=cell.getStringCellValue().trim();
							if(StringUtils.isInteger(value)){
								vo.setHfDustSiliconPeoples(Integer.parseInt(value));
							}else{
								vo.setHaveError(false);
								vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 矽尘接触人数格式填写错误，必须为整数;<br/>");
							}
						}
						break;
					case 4://接触煤尘人数
						if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							String value=cell.getStringCellValue().trim();
							if(StringUtils.isInteger(value)){
								vo.setHfDustCoalPeoples(Integer.parseInt(value));
							}else{
								vo.setHaveError(false);
								vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 接触煤尘格式填写错误，必须为整数;<br/>");
							}
						}
						break;
					case 5://接触石棉人数
						if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							String value=cell.getStringCellValue().trim();
							if(StringUtils.isInteger(value)){
								vo.setHfDustAsbestosNum(Integer.parseInt(value));
							}else{
								vo.setHaveError(false);
								vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 接触石棉粉尘格式填写错误，必须为整数;<br/>");
							}
						}
						break;
					case 6://是否化学物质
						if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							String value=cell.getStringCellValue().trim();
							if(value.equals("有")){
								vo.setIfhfChemistry(Global.TRUE);
							}else if((value.equals("无"))){
								vo.setIfhfChemistry(Global.FALSE);
							}
						}else{
							vo.setHaveError(false);
							vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 化学物质危害因素为必填项不能为空;<br/>");
						}
						break;
					case 7://化学物质总接触人数
						if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							String value=cell.getStringCellValue().trim();
							if(StringUtils.isInteger(value)){
								vo.setHfChemistryPeoples(Integer.parseInt(value));
							}else{
								vo.setHaveError(false);
								vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 化学物质接触总人数格式填写错误，必须为整数;<br/>");
							}
						}
						break;
					case 8://接触铅人数
						if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							String value=cell.getStringCellValue().trim();
							if(StringUtils.isInteger(value)){
								vo.setHfChemistryLeadPeoples(Integer.parseInt(value));
							}else{
								vo.setHaveError(false);
								vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 接触铅人数格式填写错误，必须为整数;<br/>");
							}
						}
						break;
					case 9://接触苯人数
						if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							String value=cell.getStringCellValue().trim();
							if(StringUtils.isInteger(value)){
								vo.setHfChemistryBenzenePeoples(Integer.parseInt(value));
							}else{
								vo.setHaveError(false);
								vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 接触苯人数格式填写错误，必须为整数;<br/>");
							}
						}
						break;
					case 10://是否物理因素
						if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							String value=cell.getStringCellValue().trim();
							if(value.equals("有")){
								vo.setIfhfPhysics(Global.TRUE);
							}else if((value.equals("无"))){
								vo.setIfhfPhysics(Global.FALSE);
							}
						}else{
							vo.setHaveError(false);
							vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 物理因素危害因素为必填项不能为空;<br/>");
						}
						break;
					case 11://物理因素总接触人数
						if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							String value=cell.getStringCellValue().trim();
							if(StringUtils.isInteger(value)){
								vo.setHfPhysicsPeoples(Integer.parseInt(value));
							}else{
								vo.setHaveError(false);
								vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 物理因素接触总人数格式填写错误，必须为整数;<br/>");
							}
						}
						break;
					case 12://接触噪声人数
						if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							String value=cell.getStringCellValue().trim();
							if(StringUtils.isInteger(value)){
								vo.setHfPhysicsNoisePeoples(Integer.parseInt(value));
							}else{
								vo.setHaveError(false);
								vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 接触噪声人数格式填写错误，必须为整数;<br/>");
							}
						}
						break;
					case 13://是否放射性因素
						if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							String value=cell.getStringCellValue().trim();
							if(value.equals("有")){
								vo.setIfhfRadioactivity(Global.TRUE);
							}else if((value.equals("无"))){
								vo.setIfhfRadioactivity(Global.FALSE);
							}
						}else{
							vo.setHaveError(false);
							vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 放射性因素危害因素为必填项不能为空;<br/>");
						}
						break;
					case 14://放射性因素总接触人数
						if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							String value=cell.getStringCellValue().trim();
							if(StringUtils.isInteger(value)){
								vo.setHfRadioactivityPeoples(Integer.parseInt(value));
							}else{
								vo.setHaveError(false);
								vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 放射性因素接触总人数格式填写错误，必须为整数;<br/>");
							}
						}
						break;
					case 15://是否生物因素
						if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							String value=cell.getStringCellValue().trim();
							if(value.equals("有")){
								vo.setIfhfBiology(Global.TRUE);
							}else if((value.equals("无"))){
								vo.setIfhfBiology(Global.FALSE);
							}
						}else{
							vo.setHaveError(false);
							vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 生物因素危害因素为必填项不能为空;<br/>");
						}
						break;
					case 16://生物因素总接触人数
						if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							String value=cell.getStringCellValue().trim();
							if(StringUtils.isInteger(value)){
								vo.setHfBiologyPeoples(Integer.parseInt(value));
							}else{
								vo.setHaveError(false);
								vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 生物因素接触总人数格式填写错误，必须为整数;<br/>");
							}
						}
						break;
					case 17://是否其他因素
						if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							String value=cell.getStringCellValue().trim();
							if(value.equals("有")){
								vo.setIfhfOther(Global.TRUE);
							}else if((value.equals("无"))){
								vo.setIfhfOther(Global.FALSE);
							}
						}else{
							vo.setHaveError(false);
							vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 其他因素危害因素为必填项不能为空;<br/>");
						}
						break;	
					case 18://其他因素总接触人数
						if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							String value=cell.getStringCellValue().trim();
							if(StringUtils.isInteger(value)){
								vo.setHfOtherPeoples(Integer.parseInt(value));
							}else{
								vo.setHaveError(false);
								vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 其他因素接触总人数格式填写错误，必须为整数;<br/>");
							}
						}
						break;
					default://表头数据不处理
						break;
				}
				}else{//从危害因素接触人数开始读入
					// Each non-empty hazard column holding an integer becomes one
					// DeclareHarmExtend with contactNum and that column's name and type. For
					// example, 化学_接触苯 with a value of 12 gives contactNum 12 for 苯.
					if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							String value=cell.getStringCellValue().trim();
							if(StringUtils.isInteger(value)){
								DeclareHarmExtend extend=new DeclareHarmExtend();
								extend.setContactNum(Integer.parseInt(value));
								//设置危害名称
								extend.setHarmName(harmNameMap.get(i));
								//设置危害类型
								extend.setHarmType(harmTypeMap.get(i));
								extendList.add(extend);
							}else{
								vo.setHaveError(false);
								vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 接触人数格式填写错误，必须为整数;<br/>");
							}
					}
					
				}
			}
			// extendList is attached only when at least one hazard column held a value.
			if(extendList.size()>0) vo.setExtendList(extendList);
			harmList.add(vo);
		}
		
		return harmList;
		
	}
	/**
	 * 从Excle中获取申报体检信息
	 * 
	 * @return
	 */
	private List<DeclareHealth> getHealthInfoFromSheet(HSSFSheet sheetAt) {
		// Same shape as the harm sheet: an entry per data row, plus one optional entry carrying
		// only row-2 header errors.
		List<DeclareHealth> healthList=new ArrayList<>();
		//第0列-第17列 序号 是否进行职业健康体检 体检单位 体检报告编号 是否粉尘体检 粉尘体检人数
		//粉尘接触矽尘体检人数 粉尘接触煤尘体检人数 粉尘接触石棉尘体检人数 是否化学物质体检 化学物质体检人数
		//铅体检人数 苯体检人数 是否物理因素体检 物理因素体检人数 噪声体检人数 是否放射性因素体检 放射性因素体检人数
		//第18列-第N列 各危害因素体检人数
		
		int rowIndex=0;//行号，且表头占2行
		// The last fixed column is 17; each column from 18 on holds one hazard's examination
		// count.
		int cellIndex=17;//列号
		// Same column-count rule as the other hazard sheets: the defined cells of the second row.
		int cowNum= sheetAt.getRow(1).getPhysicalNumberOfCells();//有效表格列数
		Map<Integer,String> harmNameMap=new HashMap<>();//<列索引,危害名称>
		Map<Integer,String> harmTypeMap=new HashMap<>();//<列索引,危害类型>
		Iterator<Row> iter = sheetAt.rowIterator();
		while(iter.hasNext()){
			Row row=iter.next();
			rowIndex++;
			if(rowIndex==1)continue;//跳过表头
			if(rowIndex==2){
				// Hazard headers start at column 18, one hazard per column.
				if(cowNum>18){//有危害因素
					DeclareHealth harm=new DeclareHealth();
					harm.setHaveError(true);
					harm.setErrorReason("");
					for (int i = 18; i < cowNum; i++) {
						Cell cell=row.getCell(i);
						cell.setCellType(CellType.STRING);
						if(StringUtils.isNotEmpty(cell.getStringCellValue())){
							String cellName=cell.getStringCellValue();
							// The header must end with 体检人数 and contain _接触, but not start with
							// it. The name lies between the first _接触 and the first 体检人数, so
							// 化学_接触苯体检人数 gives 苯.
							if(cellName.endsWith("体检人数")&&cellName.contains("_接触")&&!(cellName.startsWith("_接触"))){
								String harmName=subString(cellName, "_接触", "体检人数");
								harmNameMap.put(i, harmName);
								//设置危害类型
								String type=harmFactorService.getTypeByName(harmName);
								harmTypeMap.put(i, type);
							}else{
								harm.setHaveError(false);
								harm.setErrorReason(harm.getErrorReason()+"行号："+rowIndex
																+", 列号："+getExcelColName(i+1)+",表头格式填写错误，格式为：危害因素种类_接触XX体检人数（XX表示危害因素）;<br/>");
							}
						}
					}
					//表头有异常时加入List
					if(!harm.getHaveError()) healthList.add(harm);
				}
				
				// Row 2 is header only and never becomes a data record.
				continue;//跳过表格第二行
			}
			DeclareHealth vo=new DeclareHealth();
			vo.setHaveError(true);
			vo.setErrorReason("");	
			List<DeclareHealthExtend> extendList=new ArrayList<>();
			for (int i = 0; i <cowNum; i++) {
				Cell cell=row.getCell(i);
				if(cell==null){
					// 创建空的HSSFCell
					cell = new HSSFWorkbook().createSheet().createRow(1).createCell(0);
				}
				cell.setCellType(CellType.STRING);
				if(i<=cellIndex){//先读入固定列部分
					switch(i){
					case 0://序号
						if(cell!=null &&StringUtils.isNotEmpty(cell.getStringCellValue())){
							String serrial=cell.getStringCellValue().trim();
							if(StringUtils.isInteger(serrial)){
								vo.setSerial(Integer.parseInt(serrial));
							}else{
								vo.setHaveError(false);
								vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 序号格式填写错误，必须为数字;<br/>");
							}
						}else{
							vo.setHaveError(false);
							vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 序号为必填项不能为空;<br/>");
						}
						break;
					// Required. Unlike on the check and harm sheets, any text other than 是 or 否 is
					// reported as an error.
					case 1://是否进行职业健康体检
						if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							String value=cell.getStringCellValue().trim();
							if(value.equals("是")){
								vo.setIfhea(Global.TRUE);
							}else if((value.equals("否"))){
								vo.setIfhea(Global.FALSE);
							}else{
								vo.setHaveError(false);
								vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 本年度职业健康开展情况输入格式错误;<br/>");
							}
						}else{
							vo.setHaveError(false);
							vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 本年度职业健康开展情况为必填项不能为空;<br/>");
						}
						break;
					// The examination unit and report number are optional free text, stored
					// untrimmed.
					case 2:
						if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							vo.setCheckUnitNames(cell.getStringCellValue());
						}
						break;
					case 3:
						if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							vo.setCheckReportNos(cell.getStringCellValue());
						}
						break;
					// The optional yes/no columns 4, 9, 13 and 16 also reject any text other than
					// 是 or 否, but an empty cell passes.
					case 4:
						if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							String value=cell.getStringCellValue().trim();
							if(value.equals("是")){
								vo.setIfheaDust(Global.TRUE);
							}else if((value.equals("否"))){
								vo.setIfheaDust(Global.FALSE);
							}else{
								vo.setHaveError(false);
								vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 健康检查粉尘输入格式错误;<br/>");
							}
						}
						break;
					// Examination counts are optional; a non-empty value must pass the integer
					// check.
					case 5:
						if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							String value=cell.getStringCellValue().trim();
							if(StringUtils.isInteger(value)){
								vo.setHeaDustPeoples(Integer.parseInt(value));
							}else{
								vo.setHaveError(false);
								vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 粉尘体检人数格式填写错误，必须为整数;<br/>");
							}
						}
						break;
					case 6://粉尘-接触矽尘体检人数
						if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							String value=cell.getStringCellValue().trim();
							if(StringUtils.isInteger(value)){
								vo.setHeaDustSiliconPeoples(Integer.parseInt(value));
							}else{
								vo.setHaveError(false);
								vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 粉尘_接触矽尘体检人数格式填写错误，必须为整数;<br/>");
							}
						}
						break;
					case 7://粉尘-接触煤尘体检人数
						if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							String value=cell.getStringCellValue().trim();
							if(StringUtils.isInteger(value)){
								vo.setHeaDustCoalPeoples(Integer.parseInt(value));
							}else{
								vo.setHaveError(false);
								vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 粉尘_接触煤尘体检人数格式填写错误，必须为整数;<br/>");
							}
						}
						break;
					case 8://粉尘-接触石棉尘体检人数
						if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							String value=cell.getStringCellValue().trim();
							if(StringUtils.isInteger(value)){
								vo.setHeaDustAsbestosPeoples(Integer.parseInt(value));
							}else{
								vo.setHaveError(false);
								vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 粉尘_接触石棉尘体检人数格式填写错误，必须为整数;<br/>");
							}
						}
						break;
					case 9://是否化学物质检测
						if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							String value=cell.getStringCellValue().trim();
							if(value.equals("是")){
								vo.setIfheaChemistry(Global.TRUE);
							}else if((value.equals("否"))){
								vo.setIfheaChemistry(Global.FALSE);
							}else{
								vo.setHaveError(false);
								vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 健康检查化学物质输入格式错误;<br/>");
							}
						}
						break;
					case 10:
						if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							String value=cell.getStringCellValue().trim();
							if(StringUtils.isInteger(value)){
								vo.setHeaChemistryPeoples(Integer.parseInt(value));
							}else{
								vo.setHaveError(false);
								vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 化学物质体检人数格式填写错误，必须为整数;<br/>");
							}
						}
						break;
					case 11://化学物质-接触铅体检人数
						if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							String value=cell.getStringCellValue().trim();
							if(StringUtils.isInteger(value)){
								vo.setHeaChemistryLeadPeoples(Integer.parseInt(value));
							}else{
								vo.setHaveError(false);
								vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 铅体检人数格式填写错误，必须为整数;<br/>");
							}
						}
						break;
					case 12://化学物质-接触苯体检人数
						if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							String value=cell.getStringCellValue().trim();
							if(StringUtils.isInteger(value)){
								vo.setHeaTchemistryBenzenePeoples(Integer.parseInt(value));
							}else{
								vo.setHaveError(false);
								vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 苯体检人数格式填写错误，必须为整数;<br/>");
							}
						}
						break;
					case 13://是否物理因素检测
						if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							String value=cell.getStringCellValue().trim();
							if(value.equals("是")){
								vo.setIfheaPhysics(Global.TRUE);
							}else if((value.equals("否"))){
								vo.setIfheaPhysics(Global.FALSE);
							}else{
								vo.setHaveError(false);
								vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 健康检查物理因素输入格式错误;<br/>");
							}
						}
						break;
					case 14://物理_健康检查-物理体检人数 
						if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							String value=cell.getStringCellValue().trim();
							if(StringUtils.isInteger(value)){
								vo.setHeaPhysicsPeoples(Integer.parseInt(value));
							}else{
								vo.setHaveError(false);
								vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 物理因素体检人数格式填写错误，必须为整数;<br/>");
							}
						}
						break;
					case 15://物理_健康检查-噪声体检人数 
						if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							String value=cell.getStringCellValue().trim();
							if(StringUtils.isInteger(value)){
								vo.setHeaPhysicsNoisePeoples(Integer.parseInt(value));
							}else{
								vo.setHaveError(false);
								vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 接触噪声体检人数格式填写错误，必须为整数;<br/>");
							}
						}
						break;
					case 16://是否进行了放射性因素检测 
						if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							String value=cell.getStringCellValue().trim();
							if(value.equals("是")){
								vo.setIfheaRadioactivity(Global.TRUE);
							}else if((value.equals("否"))){
								vo.setIfheaRadioactivity(Global.FALSE);
							}else{
								vo.setHaveError(false);
								vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 健康检查放射性因素输入格式错误;<br/>");
							}
						}
						break;
					case 17://放射性因素-体检人数
						if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							String value=cell.getStringCellValue().trim();
							if(StringUtils.isInteger(value)){
								vo.setHeaRadioactivityPeoples(Integer.parseInt(value));
							}else{
								vo.setHaveError(false);
								vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 放射性因素体检人数格式填写错误，必须为整数;<br/>");
							}
						}
						break;
					default://表头数据不处理
						break;
				}
				}else{//从危害因素体检人数开始读入
					// Each non-empty hazard column holding an integer becomes one
					// DeclareHealthExtend, with checkNum and that column's name and type.
					if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
							String value=cell.getStringCellValue().trim();
							if(StringUtils.isInteger(value)){
								DeclareHealthExtend extend=new DeclareHealthExtend();
								extend.setCheckNum(Integer.parseInt(value));
								//设置危害名称
								extend.setHarmName(harmNameMap.get(i));
								//设置危害类型
								extend.setHarmType(harmTypeMap.get(i));
								extendList.add(extend);
							}else{
								vo.setHaveError(false);
								vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 体检人数格式填写错误，必须为整数;<br/>");
							}
					}
					
				}
			}
			// extendList is attached only when at least one hazard column held a value.
			if(extendList.size()>0) vo.setExtendList(extendList);
			healthList.add(vo);
		}
		
		return healthList;
		
	}
	/**
	 * 从Excle中获取申报产品信息
	 * 
	 * @return
	 */
	private List<DeclareProduct> getProductInfoFromSheet(HSSFSheet sheetAt) {
		// Several rows may share a serial. Each row becomes its own DeclareProduct, and
		// getProductMap groups them later.
		List<DeclareProduct> productList=new ArrayList<>();
		//第0列-第3列 序号 产品名称 年产量 单位名称 
		
		int rowIndex=0;
		int cellIndex=3;
		Iterator<Row> iter = sheetAt.rowIterator();
		
		while(iter.hasNext()){
			Row row=iter.next();
			rowIndex++;
			// This sheet has a single header row, so the first data row is reported as row 2.
			if(rowIndex==1)continue;//跳过表头
			DeclareProduct vo=new DeclareProduct();
			vo.setHaveError(true);
			vo.setErrorReason("");
			// Only columns 0 to 3 are read; anything to their right is ignored.
			for (int i = 0; i <=cellIndex; i++) {
				Cell cell=row.getCell(i);
				if(cell==null){
					// 创建空的HSSFCell
					cell = new HSSFWorkbook().createSheet().createRow(1).createCell(0);
				}
				cell.setCellType(CellType.STRING);
				switch(i){
				case 0://序号
					// The serial is the only required column here; it links the product to its
					// base row.
					if(cell!=null &&StringUtils.isNotEmpty(cell.getStringCellValue())){
						String serrial=cell.getStringCellValue().trim();
						if(StringUtils.isInteger(serrial)){
							vo.setSerial(Integer.parseInt(serrial));
						}else{
							vo.setHaveError(false);
							vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 序号格式填写错误，必须为数字;<br/>");
						}
					}else{
						vo.setHaveError(false);
						vo.setErrorReason(vo.getErrorReason()+"行号："+rowIndex+", 列号："+getExcelColName(i+1)+", 序号为必填项不能为空;<br/>");
					}
					break;
				// Name, annual output and unit are optional text; the annual output is not checked
				// as a number.
				case 1://产品名称
					if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
						vo.setProdName(cell.getStringCellValue());
					}
					break;
				case 2://年产量
					if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
						vo.setAnnualOutput(cell.getStringCellValue());
					}
					break;
				case 3://单位名称
					if(cell!=null && StringUtils.isNotEmpty(cell.getStringCellValue())){
						vo.setUnitName(cell.getStringCellValue());
					}
					break;
				default://表头数据不处理
					break;
				}
			}
			productList.add(vo);
		}
		
		return productList;
		
	}
	
	/**
	 * 将Excel列坐标值转换为列字母
	 * @param index:列坐标值
	 * @return 返回转换后的列字母
	 */
	private String getExcelColName(int index) {
		// index is one-based. Up to 26 it maps straight to one letter, so 1 gives A and 26 gives
		// Z.
		if (index <= 26) {
			return String.valueOf((char) ('A' + index - 1));
		} else {
			// Above 26, the zero-based value is split into a leading and a trailing letter. 27
			// gives quotient 1 and remainder 0, which is AA; 31 gives quotient 1 and remainder 4,
			// which is AE. Two letters cover index values up to 702, which is ZZ.
			int quotient = (index - 1) / 26;
			int remainder = (index - 1) % 26;
			return String.valueOf((char) ('A' + quotient - 1)) + String.valueOf((char) ('A' + remainder));
		}
	}
	
	/**
	 * 截取字符串
	 * @param str
	 * @param strStart
	 * @param strEnd
	 * @return
	 */
	private String subString(String str, String strStart, String strEnd) { 
		/* 找出指定的2个字符在 该字符串里面的 位置 */ 
		int strStartIndex = str.indexOf(strStart); 
		// Both positions are first occurrences in the whole string.
		int strEndIndex = str.indexOf(strEnd); 
		/* index 为负数 即表示该字符串中 没有该字符*/ 
		if (strStartIndex < 0) { 
			// When a marker is missing, a message is returned in place of a name instead of
			// throwing. The header parsers test for both markers before calling, so in their use
			// this branch is not reached.
			return "字符串 :---->" + str + "<---- 中不存在 " + strStart + ", 无法截取目标字符串"; 
		} 
		if (strEndIndex < 0) { 
			return "字符串 :---->" + str + "<---- 中不存在 " + strEnd + ", 无法截取目标字符串"; 
		} 
		// Cuts from the start marker to the end marker, then drops the start marker. For 化学_苯检测点数
		// with markers _ and 检测点数, the cut is _苯 and the result is 苯. If the end marker occurs
		// before the start marker, substring throws StringIndexOutOfBoundsException.
		return str.substring(strStartIndex, strEndIndex).substring(strStart.length()); 
	} 
	
	/**
	 * 日期格式单元格兼容处理
	 */
	@SuppressWarnings("deprecation")
	private static void dateHandle(Cell cell) {
		// Only text cells are touched; a native date, a number or an already blank cell is left
		// for the caller to read directly.
		if (cell.getCellType() == CellType.STRING) {
			String dateStr = cell.getStringCellValue();
			if (StringUtils.isNotEmpty(dateStr)) {
				// The trimmed text goes to DateUtils.parseDate; a null result means it could not
				// be parsed. An empty string skips parsing and leaves the cell as text.
				Date date = DateUtils.parseDate(dateStr.trim());
				if (date == null) {
					// The method returns nothing, so turning the cell BLANK is how a parse failure
					// is reported to the caller, which checks the type straight after.
					cell.setCellType(CellType.BLANK);
				} else {
					// Storing a Date makes POI treat the cell as a numeric date, so the caller's
					// getDateCellValue then reads it.
					cell.setCellValue(date);
				}
			}
		}
	}
	
	/**
	 * 通过Excel录入的数据
	 */
	@Transactional(readOnly=false)
	public int addDecInfoFromExcle(DeclareImportVo vo) {
		// Runs in a writable transaction that overrides the class-level read-only setting, so all
		// base and child inserts share one transaction. Every entry of baseList is saved;
		// haveError is not consulted here.
		List<DeclareBase> baseList=vo.getBaseList();
		// Each child sheet is indexed by serial first, so every base row finds its check, harm,
		// health and products in one lookup each.
		Map<Integer,DeclareCheck> checkMap=getCheckMap(vo.getCheckList());
		Map<Integer,DeclareHarm> harmMap=getHarmMap(vo.getHarmList());
		Map<Integer,DeclareHealth> healthMap=getHealthMap(vo.getHealthList());
		Map<Integer,List<DeclareProduct>> productMap=getProductMap(vo.getProductList());
		
		for (DeclareBase base : baseList) {
			// The lookups happen before the save because base is reassigned to the result of add.
			// A serial with no match on a sheet saves no record of that kind.
			DeclareHarm harm=harmMap.get(base.getSerial());
			DeclareCheck check=checkMap.get(base.getSerial());
			DeclareHealth health=healthMap.get(base.getSerial());
			List<DeclareProduct> pros=productMap.get(base.getSerial());
			// The id of the returned entity links the children, and it is set on each child before
			// that child is saved.
			base=declareBaseService.add(base);
			if(check!=null){
				check.setDeclareId(base.getId());
				// Check, harm and health are each saved with their extend lists through
				// addWithExtend, in that order for every base row.
				declareCheckService.addWithExtend(check);
			}
			if(harm!=null){
				harm.setDeclareId(base.getId());
				declareHarmService.addWithExtend(harm);
			}
			if(health!=null){
				health.setDeclareId(base.getId());
				declareHealthService.addWithExtend(health);
			}
			// A base row may have any number of products; each gets the same declareId and is
			// saved on its own.
			if(pros!=null){
				for (DeclareProduct pro : pros) {
					pro.setDeclareId(base.getId());
					declareProductService.add(pro);
				}
			}
		}
		
		// Returns the number of base rows processed, not the number of records written.
		return baseList.size();
	}
	
	/**
	 * 录入申报数据
	 */
	@Override
	@Transactional(readOnly=false)
	public DeclareBase addDeclareInfo(DeclareBase info) {
		// The children are read from info before the save because info is reassigned to the result
		// of add. They are saved in the same check, harm, health order as in the import; no
		// products are saved on this path.
		DeclareHarm harm=info.getHarm();
		DeclareCheck check=info.getCheck();
		DeclareHealth health=info.getHealth();
			
			// Writable transaction as on the import path; the saved entity supplies the id given
			// to each child.
			info=declareBaseService.add(info);
			if(check!=null){
				check.setDeclareId(info.getId());
				declareCheckService.addWithExtend(check);
			}
			if(harm!=null){
				harm.setDeclareId(info.getId());
				declareHarmService.addWithExtend(harm);
			}
			if(health!=null){
				health.setDeclareId(info.getId());
				declareHealthService.addWithExtend(health);
			}
			
		
		// Returns the saved base entity, which carries the id that the children were linked to.
		return info;
	}
	
	/**
	 * 处理申报检测表
	 * @param checkList
	 * @return
	 */
	private Map<Integer,DeclareCheck> getCheckMap(List<DeclareCheck> checkList){
		// Keyed by serial. A null list gives an empty map, so the import then saves no check
		// records.
		Map<Integer,DeclareCheck> checkMap=new HashMap<>();
		if(checkList!=null){
			for (DeclareCheck check : checkList) {
				// HashMap.put replaces an earlier check that has the same serial, so only the last
				// row for a serial is kept.
				checkMap.put(check.getSerial(), check);
			}			
		}
		return checkMap;
	}
	/**
	 * 处理申报危害表
	 * @param checkList
	 * @return
	 */
	private Map<Integer,DeclareHarm> getHarmMap(List<DeclareHarm> checkList){
		// Same rule as for checks: keyed by serial, empty for a null list, and the last row with a
		// given serial wins.
		Map<Integer,DeclareHarm> checkMap=new HashMap<>();
		if(checkList!=null){
			for (DeclareHarm check : checkList) {
				checkMap.put(check.getSerial(), check);
			}			
		}
		return checkMap;
	}
	/**
	 * 处理申报健康检查表
	 * @param checkList
	 * @return
	 */
	private Map<Integer,DeclareHealth> getHealthMap(List<DeclareHealth> checkList){
		// Same rule for health records: keyed by serial, and a later duplicate replaces an earlier
		// one.
		Map<Integer,DeclareHealth> checkMap=new HashMap<>();
		if(checkList!=null){
			for (DeclareHealth check : checkList) {
				checkMap.put(check.getSerial(), check);
			}			
		}
		return checkMap;
	}
	/**
	 * 处理申报时生产的产品列表
	 * @param checkList
	 * @return
	 */
	private Map<Integer,List<DeclareProduct>> getProductMap(List<DeclareProduct> checkList){
		// Products are grouped rather than replaced. Rows with serials 3, 3 and 5 give 3 mapped to
		// two products and 5 mapped to one, with sheet order kept inside each list.
		Map<Integer,List<DeclareProduct>> checkMap=new HashMap<>();
		if(checkList!=null){
			for (DeclareProduct pro : checkList) {
				//MAP中有此序号则添加一条
				if(checkMap.get(pro.getSerial())!=null){
					// Appends to the list that already exists for this serial.
					checkMap.get(pro.getSerial()).add(pro);
				}else{
					// The first product seen for a serial starts a new list.
					List<DeclareProduct> pros=new ArrayList<>();
					pros.add(pro);
					checkMap.put(pro.getSerial(), pros);
				}
			}			
		}
		return checkMap;
	}
	
}
