package cn.belrilia.modules.health.service.base.impl.staff;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.enums.SysParamGroupEnum;
import cn.belrilia.modules.datacentre.model.system.SysParamModel;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.datacentre.provider.system.ISysParamProvideService;
import cn.belrilia.modules.health.dao.base.staff.StaffInfoMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.importstaff.StaffInfoExcelImportVo;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.enums.staff.StaffGenderEnum;
import cn.belrilia.modules.health.enums.staff.StaffInfoImportStateEnum;
import cn.belrilia.modules.health.enums.staff.StaffMaritalStatusEnum;
import cn.belrilia.modules.health.enums.staff.StaffWorkPropertyEnum;
import cn.belrilia.modules.health.enums.staff.StaffWorkStatusEnum;
import cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.base.workinfo.IWorkRoleInfoService;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@DubboService
@Transactional(readOnly = true)
public class StaffInfoServiceImpl extends BaseServiceImpl<StaffInfoMapper, StaffInfo> implements IStaffInfoService {

	@Autowired
	private ICompanyOrganizationService companyOrganizationService;
	@Autowired
	private IWorkRoleInfoService workRoleInfoService;
	@DubboReference(version = "1.0.0")
	private ISysParamProvideService sysParamProvideService;
	@DubboReference(version = "1.0.0")
	private ISysAreaProvideService sysAreaService;

	/**
	 * 导入第三方人员解析
	 * 
	 * @param cell
	 * @param cellIndex
	 * @param rowIndex
	 * @param vo
	 * @param needAddOrg
	 * @param needAddworkList
	 * @param workAndDeptNames
	 */
	@Transactional(readOnly = false)
	void formatEveryExcelCellforThird(Cell cell, int cellIndex, int rowIndex, StaffInfoExcelImportVo vo,
			Map<String, CompanyOrganization> needAddOrg,
			Map<String, WorkRoleInfo>  needAddworkList, List<String> workAndDeptNames) {
		switch (cellIndex) {
					case 0: // 外协企业名称
						vo.getKeyValue().put(cellIndex + "", cell.getStringCellValue());
						vo.setErrorReason("");
						// The staff member is marked third party. The current work role is the
						// major, non-history one.
						vo.getStaffInfo().setIsThirdParty(Global.TRUE);
						vo.getCurrentStaffWorkRole().setIsHistory(Global.FALSE);
						vo.getCurrentStaffWorkRole().setWorkProperty(StaffWorkPropertyEnum.MAJOR.getValue());
						vo.getCurrentStaffWorkRole().setIsThirdParty(Global.FALSE);
						if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
							vo.setThirdCompanyName(cell.getStringCellValue().trim());
							// This guard appears in every column: it upgrades only a null state,
							// so an error set by an earlier column is kept.
							if(vo.getDataState()==null||vo.getDataState()==StaffInfoImportStateEnum.normal.getValue()) {
								vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
							}
							vo.getStaffInfo().setOtherCompany(vo.getThirdCompanyName());
						}else {
							vo.setDataState(StaffInfoImportStateEnum.error.getValue());
							// getExcelColName gets a 1-based column number, so index 0 is column
							// 1.
							vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号："+getExcelColName(cellIndex + 1)+", 外协企业名称为必填项不能为空;<br/>");		
						}
						break;
					case 1: // 用工状态
						vo.getKeyValue().put(cellIndex + "", cell.getStringCellValue());
						if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
							if(vo.getDataState()==null||vo.getDataState()==StaffInfoImportStateEnum.normal.getValue()) {
								vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
							}
							Byte outsource = null;
							// Maps the text to 1, 2 or 3. Any other text leaves outsource null
							// without an error.
							if("劳务派遣".equals(cell.getStringCellValue().trim())) {
								outsource = 1;
							}else if("劳务外包".equals(cell.getStringCellValue().trim())) {
								outsource = 2;
							}else if("其他".equals(cell.getStringCellValue().trim())) {
								outsource = 3;
							}
							vo.setOutsource(outsource);
							vo.getStaffInfo().setOutsource(outsource);
						}
						break;
					case 2: // 工号
						vo.getKeyValue().put(cellIndex + "", cell.getStringCellValue());
						if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
							if(vo.getDataState()==null||vo.getDataState()==StaffInfoImportStateEnum.normal.getValue()) {
								vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
							}
							vo.setWorkNo(cell.getStringCellValue().trim());
							vo.getStaffBasicWork().setWorkNo(vo.getWorkNo());
						}else {
							// A single space marks an empty work number. Column 7 checks for it to
							// require at least one of work number or ID card number.
							vo.getStaffBasicWork().setWorkNo(" ");
							vo.setWorkNo(" ");
						}
						break;
					case 3: // 姓名
						vo.getKeyValue().put(cellIndex + "", cell.getStringCellValue());
						if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
							vo.setRealName(cell.getStringCellValue().trim());
							if(vo.getDataState()==null||vo.getDataState()==StaffInfoImportStateEnum.normal.getValue()) {
								vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
							}
							vo.getStaffBasicInfo().setRealName(vo.getRealName());
						}else {
							vo.setDataState(StaffInfoImportStateEnum.error.getValue());
  							vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + getExcelColName(cellIndex + 1) + ", 姓名为必填项不能为空;<br/>");
						}
						break;
					case 4: // 岗位/部门
						vo.getKeyValue().put(cellIndex + "", cell.getStringCellValue());
						if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
							String workName = cell.getStringCellValue();
							// When getIsHuadong is true for the company, the cell must contain
							// exactly one "/", as "job/dept". For example, "Welder/Shop1" gives
							// job "Welder" and dept "Shop1". "A/B/C" splits into three parts, and
							// "Welder/" drops its empty trailing part and leaves one, so both are
							// reported as format errors.
							if(getIsHuadong(vo.getCid())){
								if (workName.contains("/")) {
									String workAndDeptname [] = workName.split("/");
									if(workAndDeptname.length == 2) {
										String jobName = workAndDeptname[0];
										String deptName = workAndDeptname[1];
	  									vo.setDeptName(deptName);
	  									vo.setWorkName(jobName);
	  									List<CompanyOrganization> orgs = companyOrganizationService.getListByName(deptName, vo.getCid());
										if (orgs != null && orgs.size() > 0) {
											for (CompanyOrganization org : orgs) {
												// Only departments of that name whose tree path
												// contains this fixed node id are searched for the
												// job. The first job found wins, and the break
												// leaves only the department loop.
												if(org.getTreePath()!=null&&org.getTreePath().contains("99043991307161895")) { //只查树路径中包含该节点的部门下的岗位
													List<WorkRoleInfo> works = workRoleInfoService.getWorkInfoListWorkNameAndOrgId(vo.getWorkName(), org.getId(), vo.getCid());
			  										if (works != null && works.size() > 0 ) {
													 	WorkRoleInfo work = works.get(0);
														vo.setWorkId(work.getId());
														vo.setDeptId(org.getId());
														break;
			  										}
												}	
											}
											// If no job matched, the first same-named department
											// is used even if it is outside that tree path. A
											// pending job is then queued under the key "job/dept".
											if(vo.getWorkId() == null ) {
												vo.setDeptId(orgs.get(0).getId());
												// 岗位不存在,取第一个同名部门并新建岗位
			  									workAndDeptNames.add("第"+rowIndex+"行的岗位"+vo.getWorkName()+"/"+vo.getDeptName()+"未存在系统中"); 
			  									// needAddworkList is shared by all rows and keyed
			  									// "job/dept", so every row naming the same pair gets
			  									// the same generated id. This method only records
			  									// pending jobs and departments and writes nothing
			  									// itself.
			  									WorkRoleInfo workinfo = needAddworkList.get(vo.getWorkName()+"/"+vo.getDeptName());
			  									if(workinfo!=null && workinfo.getId()!=null) {
													vo.setWorkId(workinfo.getId());
			  										
			  									}else {
													workinfo = new WorkRoleInfo();
													workinfo.setCid(vo.getCid());
													workinfo.setOrgId(vo.getDeptId());
													workinfo.setWorkName(vo.getWorkName());
													workinfo.setOrgName(deptName);
													workinfo.setId(idworker.nextId());
													needAddworkList.put(jobName+"/"+deptName, workinfo);
													vo.setWorkId(workinfo.getId());
			  									}
											}
										}else {
											vo.setDataState(StaffInfoImportStateEnum.error.getValue());
											vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号："+getExcelColName(cellIndex + 1)+", 部门不存在;<br/>");
										}
	  								}else {
										vo.setDataState(StaffInfoImportStateEnum.error.getValue());
										vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号："+getExcelColName(cellIndex + 1)+", 岗位/部门格式填写错误;<br/>");
									}
								}else {
									vo.setDataState(StaffInfoImportStateEnum.error.getValue());
									vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号："+getExcelColName(cellIndex + 1)+", 岗位/部门格式填写错误;<br/>");
								}
							}else {
								// A null result is reported as a format error. A result without an
								// id is treated as a job not yet in the system, and its names are
								// used to queue a pending job under the same "job/dept" key as the
								// branch above.
								WorkRoleInfo work = getWorkByNameAndCid(workName,vo.getCid());
								if(work != null ) {
									if(work.getId() == null ) {
										workAndDeptNames.add("第"+rowIndex+"行的"+workName+"未存在系统中"); 
										vo.setIsHaveWork(false);
										WorkRoleInfo workinfo = needAddworkList.get(work.getWorkName()+"/"+work.getOrgName());
										if(workinfo==null||workinfo.getId()==null) {
											workinfo = new WorkRoleInfo();;
											List<CompanyOrganization> orgs = companyOrganizationService.getListByName(work.getOrgName(), vo.getCid());
											if (orgs != null && orgs.size() > 0) {
												workinfo.setCid(vo.getCid());
												workinfo.setOrgId(orgs.get(0).getId());
												workinfo.setWorkName(work.getWorkName());
												workinfo.setCreateDate(new Date());
												workinfo.setOrgName(work.getOrgName());
												workinfo.setId(idworker.nextId());
												needAddworkList.put(work.getWorkName()+"/"+work.getOrgName(), workinfo);
											}else {
												// 部门不存在
	  											CompanyOrganization org = needAddOrg.get(work.getOrgName());
	  											if(org==null||org.getId()==null) {
	  												org = new CompanyOrganization();
	  												org.setCid(vo.getCid());
	  												org.setId(idworker.nextId());
	  												org.setLevel((byte)1);
	  												org.setCreateDate(new Date());
	  												org.setOrganizationName(work.getOrgName());
													needAddOrg.put(work.getOrgName(),org);
	  											}
	  											workinfo.setCid(vo.getCid());
	  											workinfo.setOrgId(org.getId());
	  											workinfo.setWorkName(work.getWorkName());
	  											workinfo.setOrgName(work.getOrgName());
	  											workinfo.setId(idworker.nextId());
												needAddworkList.put(work.getWorkName()+"/"+work.getOrgName(), workinfo);
											}
											work = workinfo;
										}
									}
									vo.setWorkName(work.getWorkName());
									vo.setWorkId(work.getId());
									vo.setDeptId(work.getOrgId());
									vo.setDeptName(work.getOrgName());
									if(vo.getDataState()==null||vo.getDataState()==StaffInfoImportStateEnum.normal.getValue()) {
										vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
									}
								}else {
									vo.setDataState(StaffInfoImportStateEnum.error.getValue());
  									vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号："+getExcelColName(cellIndex + 1)+", 岗位/部门格式填写错误;<br/>");
								}
							}
							
						}else {
							vo.setDataState(StaffInfoImportStateEnum.error.getValue());
  							vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号："+getExcelColName(cellIndex + 1)+", 岗位/部门为必填项不能为空;<br/>");
						}
						break;
					case 5: // 性别
						vo.getKeyValue().put(cellIndex + "", cell.getStringCellValue());
						if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
							vo.setSexName(cell.getStringCellValue().trim());
							if(vo.getDataState()==null||vo.getDataState()==StaffInfoImportStateEnum.normal.getValue()) {
  			  					vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
							}
							if (vo.getSexName().equals("男")) {
								vo.setGender(StaffGenderEnum.MALE.getValue().byteValue());
							} else if (vo.getSexName().equals("女")) {
								vo.setGender(StaffGenderEnum.FEMALE.getValue().byteValue());
							} else {
								// An unknown gender marks the row as an error, but gender is still
								// copied below, possibly null.
								vo.setDataState(StaffInfoImportStateEnum.error.getValue());
	  							vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号："+getExcelColName(cellIndex + 1)+", 性别格式不对;<br/>");
	  						}
  							vo.getStaffBasicInfo().setGender(vo.getGender());
						}else {
							vo.setDataState(StaffInfoImportStateEnum.error.getValue());
  							vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号："+getExcelColName(cellIndex + 1)+", 性别为必填项不能为空;<br/>");
						}
						break;
					case 6: // 手机号码
						vo.getKeyValue().put(cellIndex + "", cell.getStringCellValue());
						if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
							vo.setMobile(cell.getStringCellValue().trim());		
							if(vo.getDataState()==null||vo.getDataState()==StaffInfoImportStateEnum.normal.getValue()) {
  			  					vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
							}
							vo.getStaffBasicInfo().setMobile(vo.getMobile());
						}
						break;
					case 7: // 身份证号码
						vo.getKeyValue().put(cellIndex + "", cell.getStringCellValue());
						if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
							vo.setCardNo(cell.getStringCellValue().trim());
							if(vo.getDataState()==null||vo.getDataState()==StaffInfoImportStateEnum.normal.getValue()) {
  			  					vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
							}
							// A 15-digit number gets "19" before its six date digits. For
							// "123456780101001", substring(6,12) is "780101", giving "19780101".
							// For 18 digits, "123456197801010012" gives substring(6,14) =
							// "19780101".
							if (vo.getCardNo().length() == 18 || vo.getCardNo().length() == 15) {
								String birth = "19000101";
								if (vo.getCardNo().length() == 15) {
									birth = "19" + vo.getCardNo().substring(6, 12);
								} else {
									birth = vo.getCardNo().substring(6, 14);
								}
								try {
									SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
									vo.setBirthDay(sdf.parse(birth));
									sdf = new SimpleDateFormat("yyyy");
									// Age is the current year minus the birth year, whatever the
									// month and day. A 1978 birth gives 2020 - 1978 = 42 all
									// through 2020.
									vo.setAge(Integer.parseInt(sdf.format(new Date()))
											- Integer.parseInt(birth.substring(0, 4)));
									// The first six digits padded with six zeros form the area id:
									// "123456" becomes 123456000000.
									vo.setNativePlace(sysAreaService.getFullName(Long.valueOf(vo.getCardNo().substring(0, 6)+"000000"), ""));
								} catch (Exception e) {
									vo.setDataState(StaffInfoImportStateEnum.error.getValue());
		  							vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号："+getExcelColName(cellIndex + 1)+", 身份证号解析该人的出生日期错误;<br/>");
		  						}
							} else {
								vo.setDataState(StaffInfoImportStateEnum.error.getValue());
	  							vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号："+getExcelColName(cellIndex + 1)+", 身份证号格式不对;<br/>");
	  							// A length other than 15 or 18 leaves the column here, so nothing
	  							// is copied to staffBasicInfo.
	  							break;
	  						}
							vo.getStaffBasicInfo().setIdCard(vo.getCardNo());
							vo.getStaffBasicInfo().setAge(vo.getAge());
							vo.getStaffBasicInfo().setBirthday(vo.getBirthDay());
							vo.getStaffBasicInfo().setNativePlace(vo.getNativePlace());
						}else {
							// 判断工号、身份证号码必须至少填一个
							if(vo.getWorkNo()==null||vo.getWorkNo().equals(" ")){
								vo.setDataState(StaffInfoImportStateEnum.error.getValue());
		  						vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + "," +"工号或身份证号请至少填写一项" + ";<br/>");							
							}
						}
						break;
					case 8: // 岗位状态
						vo.getKeyValue().put(cellIndex + "", cell.getStringCellValue());
						if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
							vo.setWorkStateName(cell.getStringCellValue().trim());
							if(vo.getDataState()==null||vo.getDataState()==StaffInfoImportStateEnum.normal.getValue()) {
  			  					vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
							}
							// Text matching none of the three names leaves workState unchanged and
							// adds no error.
							if(StaffWorkStatusEnum.ONWORKING.getName().equals(vo.getWorkStateName())){
								vo.setWorkState(StaffWorkStatusEnum.ONWORKING.getValue());
							}else if(StaffWorkStatusEnum.NOWORKED.getName().equals(vo.getWorkStateName())){
								vo.setWorkState(StaffWorkStatusEnum.NOWORKED.getValue());
							}else if(StaffWorkStatusEnum.FURLOUGH.getName().equals(vo.getWorkStateName())) {
								vo.setWorkState(StaffWorkStatusEnum.FURLOUGH.getValue());
							}
							vo.getCurrentStaffWorkRole().setStatus(vo.getWorkState());
						}else {
							vo.setDataState(StaffInfoImportStateEnum.error.getValue());
  							vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号："+getExcelColName(cellIndex + 1)+", 岗位状态为必填项不能为空;<br/>");
						}
						break;
					case 9: // 上岗时间
						// Date columns are not put into keyValue and are never read as strings.
						// POI throws when getStringCellValue is called on a numeric date cell.
						if(vo.getDataState() == null ||vo.getDataState() == StaffInfoImportStateEnum.normal.getValue()) {
							vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
						}
						if (cell != null && cell.getCellType() != CellType.BLANK) {
    						dateHandle(cell);
    						// A cell that is BLANK after dateHandle is treated as unparseable.
    						if (cell.getCellType() == CellType.BLANK) {
    							vo.setDataState(StaffInfoImportStateEnum.error.getValue());
    							vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号："+getExcelColName(cellIndex + 1)+", 上岗时间解析错误;<br/>");
    						} else {
    							vo.getCurrentStaffWorkRole().setBeginTime(cell.getDateCellValue());
    						}
    					}
						break;
					case 10: // 公司职务
						vo.getKeyValue().put(cellIndex + "", cell.getStringCellValue());
						if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
							if(vo.getDataState()==null||vo.getDataState()==StaffInfoImportStateEnum.normal.getValue()) {
  			  					vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
							}
							vo.setCompanyJob( cell.getStringCellValue().trim());
							vo.getStaffBasicWork().setJobTitle(vo.getCompanyJob());
						}else {
							vo.getStaffBasicWork().setJobTitle(" ");
						}
						break;
					case 11: // 籍贯
						vo.getKeyValue().put(cellIndex + "", cell.getStringCellValue());
						if (StringUtils. isNotEmpty(cell.getStringCellValue())) {
							if(vo.getDataState() == null || vo.getDataState() == StaffInfoImportStateEnum.normal.getValue()) {
  			  					vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
							}
							vo.setNativePlace(cell.getStringCellValue().trim());
							vo.getStaffBasicInfo().setNativePlace(vo.getNativePlace());
						}else {
							// An empty native place keeps the value derived from the ID card in
							// column 7.
							if(StringUtils. isEmpty(vo.getStaffBasicInfo().getNativePlace())){
								vo.getStaffBasicInfo().setNativePlace(" ");
							}
						}
						break;
					case 12: // 民族
						vo.getKeyValue().put(cellIndex + "", cell.getStringCellValue());
						if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
							if(vo.getDataState() == null || vo.getDataState() == StaffInfoImportStateEnum.normal.getValue()) {
  			  					vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
							}
							vo.setNation(cell.getStringCellValue().trim());
							vo.getStaffBasicInfo().setNation(vo.getNation());
						}else {
							vo.getStaffBasicInfo().setNation(" ");
						}
						break;
					case 13: // 婚姻状况
						vo.getKeyValue().put(cellIndex + "", cell.getStringCellValue());
						if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
							if(vo.getDataState()==null||vo.getDataState()==StaffInfoImportStateEnum.normal.getValue()) {
  			  					vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
							}
							vo.setMarriageState(cell.getStringCellValue().trim());
							if(StaffMaritalStatusEnum.MARRIED.getName().equals(vo.getMarriageState())){
								vo.setMaritalStatus(StaffMaritalStatusEnum.MARRIED.getCode());
							}else if(StaffMaritalStatusEnum.UNMARRIED.getName().equals(vo.getMarriageState())){
								vo.setMaritalStatus(StaffMaritalStatusEnum.UNMARRIED.getCode());
							}else if(StaffMaritalStatusEnum.DISSOCIATON.getName().equals(vo.getMarriageState())){
								vo.setMaritalStatus(StaffMaritalStatusEnum.DISSOCIATON.getCode());
							}else{
								// Unknown marital text is stored as -1 instead of being reported.
								vo.setMaritalStatus((byte)-1);
							}
							vo.getStaffBasicInfo().setMaritalStatus(vo.getMaritalStatus());
						}
						break;
					case 14: // 学历
						vo.getKeyValue().put(cellIndex + "", cell.getStringCellValue());
						if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
							vo.setEducation(cell.getStringCellValue().trim());
							// Education is looked up by name within this company's educ_background
							// parameters. An empty cell is allowed, but an unknown name is an
							// error.
							SysParamModel sysParam = sysParamProvideService.getSysParamByName(vo.getEducation(), vo.getCid(), SysParamGroupEnum.educ_background);
 							if(sysParam!=null) {
								if(vo.getDataState() == null || vo.getDataState() == StaffInfoImportStateEnum.normal.getValue()) {
  				  					vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
								}
								vo.setEducationId(sysParam.getId());
								vo.getStaffBasicInfo().setEducation(vo.getEducationId());
							}else {
								vo.setDataState(StaffInfoImportStateEnum.error.getValue());
	  							vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号："+getExcelColName(cellIndex + 1)+", 学历在系统中不存在;<br/>");
							}
						}
						break;
					case 15: // 专业
						vo.getKeyValue().put(cellIndex + "", cell.getStringCellValue());
						if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
							if(vo.getDataState() == null ||vo.getDataState() == StaffInfoImportStateEnum.normal.getValue()) {
  			  					vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
							}
							vo.setMajor(cell.getStringCellValue().trim());
							vo.getStaffBasicInfo().setMajor(vo.getMajor());
						}else {
							vo.getStaffBasicInfo().setMajor(" ");
						}
						break;
					case 16: // 进厂时间
						if(vo.getDataState() == null ||vo.getDataState() == StaffInfoImportStateEnum.normal.getValue()) {
							vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
						}
						if (cell != null && cell.getCellType() != CellType.BLANK) {
  							dateHandle(cell);
  							if (cell.getCellType() == CellType.BLANK) {
  								vo.setDataState(StaffInfoImportStateEnum.error.getValue());
  								vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号："+getExcelColName(cellIndex + 1)+", 进厂时间解析错误;<br/>");
  							 } else {
  								// This column comes after column 9, so a filled entry date
  								// replaces the begin time set there.
  								vo.getCurrentStaffWorkRole().setBeginTime(cell.getDateCellValue());
								vo.getStaffBasicWork().setJoinTime(cell.getDateCellValue());
								if(vo.getCurrentStaffWorkRole().getBeginTime()==null){
									vo.getCurrentStaffWorkRole().setBeginTime(cell.getDateCellValue());
								}
  							}
  						}
						break;
					case 17: // 参加工作日期
						if(vo.getDataState() == null ||vo.getDataState() == StaffInfoImportStateEnum.normal.getValue()) {
							vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
						}
						if (cell != null && cell.getCellType() != CellType.BLANK) {
  							dateHandle(cell);
  							if (cell.getCellType() == CellType.BLANK) {
  								vo.setDataState(StaffInfoImportStateEnum.error.getValue());
  								vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号："+getExcelColName(cellIndex + 1)+", 参加工作时间解析错误;<br/>");
  							 } else {
  								vo.getStaffBasicWork().setWorkTime(cell.getDateCellValue());
  							}
  						}
						break;
					case 18: // 不良嗜好
						vo.getKeyValue().put(cellIndex + "", cell.getStringCellValue());
						if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
							if(vo.getDataState() == null ||vo.getDataState() == StaffInfoImportStateEnum.normal.getValue()) {
  			  					vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
							}
							vo.setHobby(cell.getStringCellValue().trim());
							vo.getStaffBasicInfo().setHabitSmoke(vo.getHobby());
						}else{
							vo.getStaffBasicInfo().setHabitSmoke("");
						}
						break;
					case 19: // 有无放射
						vo.getKeyValue().put(cellIndex + "", cell.getStringCellValue());
						if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
							if(vo.getDataState() == null ||vo.getDataState() == StaffInfoImportStateEnum.normal.getValue()) {
  			  					vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
							}
							vo.setIsRadiationName(cell.getStringCellValue().trim());
							// Any text other than "是" counts as FALSE.
							if(vo.getIsRadiationName().equals("是")){
								vo.setIsRadiation(Global.TRUE);
							}else if(vo.getIsRadiationName().equals("否")){
								vo.setIsRadiation(Global.FALSE);
							}else{
								vo.setIsRadiation(Global.FALSE);
							}
						}
						break;
					case 20: // 从事放射工作起始时间
						if(vo.getDataState() == null ||vo.getDataState() == StaffInfoImportStateEnum.normal.getValue()) {
							vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
						}
						if(vo.getDataState() == null ||vo.getDataState() == StaffInfoImportStateEnum.normal.getValue()) {
							vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
						}
						if (cell != null && cell.getCellType() != CellType.BLANK) {
  							dateHandle(cell);
  							if (cell.getCellType() == CellType.BLANK) {
  								vo.setDataState(StaffInfoImportStateEnum.error.getValue());
  								vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号：" + getExcelColName(cellIndex + 1) + ", 从事放射工作起始时间解析错误;<br/>");
  							 } else {
								vo.setRadiationYear(cell.getDateCellValue());
  							}
  						}
						break;
					case 21: // 职业照射职业分类(其中包含：照射类别)
						vo.getKeyValue().put(cellIndex + "", cell.getStringCellValue());
						if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
							if(vo.getDataState() == null ||vo.getDataState() == StaffInfoImportStateEnum.normal.getValue()) {
  			  					vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
							}
							vo.setRadiationTypeName(cell.getStringCellValue().trim());
							// Expects "<group code> <name>" separated by one space. The first part
							// selects the code within occup_exposure_workingtype, and the second
							// is the name.
							String strs[] = vo.getRadiationTypeName().split(" ");
							SysParamModel sysParam = sysParamProvideService.getSysParamByNameGroupCode(strs[1], vo.getCid(),SysParamGroupEnum.occup_exposure_workingtype,strs[0]);
							if(sysParam == null) {
								vo.setDataState(StaffInfoImportStateEnum.error.getValue());
								vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号："+getExcelColName(cellIndex + 1)+", 职业照射职业分类在系统中不存在;<br/>");
							}else{
								vo.setRadiationType(sysParam.getId());
							}
						}
						break;
					case 22: // 特种作业
						vo.getKeyValue().put(cellIndex + "", cell.getStringCellValue());
						if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
							vo.setSpecialOperationsName(cell.getStringCellValue().trim());
							if(vo.getDataState() == null ||vo.getDataState() == StaffInfoImportStateEnum.normal.getValue()) {
  			  					vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
							}
							// Special operation and special work (next column) are both looked up
							// by name in their own parameter group for this company. A name that
							// is not found marks the row as an error.
							SysParamModel sysParam = sysParamProvideService.getSysParamByName(vo.getSpecialOperationsName(), vo.getCid(),SysParamGroupEnum.spec_operation_type);
							if(sysParam == null) {
								vo.setDataState(StaffInfoImportStateEnum.error.getValue());
								vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号："+getExcelColName(cellIndex + 1)+", 特种作业在系统中不存在;<br/>");
							}else{
								vo.setSpecialOperations(sysParam.getId());
							}
						}
						break;
					case 23: // 特殊作业
						vo.getKeyValue().put(cellIndex + "", cell.getStringCellValue());
						if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
							vo.setSpecialWorkName(cell.getStringCellValue().trim());
							if(vo.getDataState() == null ||vo.getDataState() == StaffInfoImportStateEnum.normal.getValue()) {
  			  					vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
							}
							SysParamModel sysParam = sysParamProvideService.getSysParamByName(vo.getSpecialWorkName(), vo.getCid(),SysParamGroupEnum.spec_working_type);
							if(sysParam == null) {
								vo.setDataState(StaffInfoImportStateEnum.error.getValue());
								vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex + ", 列号："+getExcelColName(cellIndex + 1)+", 特殊作业在系统中不存在;<br/>");
							}else{
								vo.setSpecialWork(sysParam.getId());
							}
						}
						break;

		}
	}

}
