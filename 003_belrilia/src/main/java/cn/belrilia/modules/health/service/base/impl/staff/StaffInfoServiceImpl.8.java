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

/**
 * Transactions are read-only by default; methods that write must override this, as
 * formatEveryExcelCellforSelf does.
 */
@DubboService
@Transactional(readOnly = true)
public class StaffInfoServiceImpl extends BaseServiceImpl<StaffInfoMapper, StaffInfo>
		implements IStaffInfoService {

	@Autowired
	private ICompanyOrganizationService companyOrganizationService;
	@Autowired
	private IWorkRoleInfoService workRoleInfoService;
	@DubboReference(version = "1.0.0")
	private ISysParamProvideService sysParamProvideService;
	@DubboReference(version = "1.0.0")
	private ISysAreaProvideService sysAreaService;

	

	/**
	 * 格式化Excel每行每格内容
	 *
	 * @param cell
	 *            excel文件中的单元格对象
	 * @param cellIndex
	 *            单元格信息
	 * @param rowIndex
	 *            当前所在行信息
	 * @param vo
	 *            导入实体映射
	 * @param needAddOrg
	 *            新增部门
	 * @param needAddworkList
	 *            新增岗位
	 * @param workAndDeptNames
	 *            岗位/部门未存在系统中的数据行内容
	 */
	@Transactional(readOnly = false)
	public void formatEveryExcelCellforSelf(Cell cell, int cellIndex,
			int rowIndex, StaffInfoExcelImportVo vo,
			Map<String, CompanyOrganization> needAddOrg,
			Map<String, WorkRoleInfo> needAddworkList,
			List<String> workAndDeptNames) {
		// 按列号处理单元格
		switch (cellIndex) {
		// Defaults for third-party, history and work property are set only when column 0 is
		// processed.
		case 0:
			vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
			vo.getStaffInfo().setIsThirdParty(Global.FALSE);
			vo.getCurrentStaffWorkRole().setIsHistory(Global.FALSE);
			vo.getCurrentStaffWorkRole().setWorkProperty(
					StaffWorkPropertyEnum.MAJOR.getValue()); // 默认主要岗位
			vo.getCurrentStaffWorkRole().setIsThirdParty(Global.FALSE);
			// 工号：非必填项
			if (StringUtils.isNotEmpty(cell.getStringCellValue())) { // 工号不为空
				// This is the pattern used by every column: null is raised to normal, but an error
				// state is never reset. Once any column fails, the row stays in error, and the
				// reasons accumulate in errorReason.
				if (vo.getDataState() == null
						|| vo.getDataState() == StaffInfoImportStateEnum.normal
								.getValue()) {
					vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
				}
				vo.setWorkNo(cell.getStringCellValue().trim()); // 工号

				vo.getStaffBasicWork().setWorkNo(vo.getWorkNo());
			} else {
				// A single space stands in for an empty work number, in the same way as the job
				// title and the other optional text columns below.
				vo.getStaffBasicWork().setWorkNo(" ");
			}
			break;
		case 1:
			// 姓名：必填项
			vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
			if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
				vo.setRealName(cell.getStringCellValue().trim());
				if (vo.getDataState() == null
						|| vo.getDataState() == StaffInfoImportStateEnum.normal
								.getValue()) {
					vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
				}

				vo.getStaffBasicInfo().setRealName(vo.getRealName());
			} else {
				vo.setDataState(StaffInfoImportStateEnum.error.getValue());
				// Column numbers in messages are 1-based, so cellIndex 1 is reported as column 2.
				vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex
						+ ", 列号：" + getExcelColName(cellIndex + 1)
						+ ", 姓名为必填项不能为空;<br/>");
			}
			break;
		case 2:
			// 岗位/部门：必填项
			vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
			
			if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
				String workName = cell.getStringCellValue();
				/**
				 *  必须当前单位下的岗位
				 */
				if(getIsHuadong(vo.getCid())){
					if(workName.contains("/")){
						String[] workAndDeptname = workName.split("/");
						// Exactly one slash is required. "a/b/c" splits into three parts and
						// "job/" into one, because split drops trailing empty strings, so both are
						// reported as format errors.
						if(workAndDeptname.length == 2) {
							String jobName = workAndDeptname[0];
							String deptName = workAndDeptname[1];
							vo.setDeptName(deptName);
							vo.setWorkName(jobName);
							List<CompanyOrganization> orgs = companyOrganizationService.getListByName(deptName,vo.getCid());
							if (orgs != null && orgs.size() > 0) {
						    for(CompanyOrganization org:orgs){
						    	// Only an organization whose tree path contains this fixed id can
						    	// supply an existing job; the first such organization that has a
						    	// job with this name wins, and the break stops the search.
						    	if(org.getTreePath()!=null&&org.getTreePath().contains("99043991307161895")){
						    		/**
									 * 判断岗位在该部门下是否存在，若存在则取出岗位ID和部门ID
									 */
									List<WorkRoleInfo> works = workRoleInfoService.getWorkInfoListWorkNameAndOrgId(vo.getWorkName(),org.getId(),vo.getCid());
									if(works!=null&&works.size()>0){
										WorkRoleInfo work =works.get(0);
										vo.setWorkId(work.getId());
										vo.setDeptId(org.getId());
										break;
									}
						    	}
						     }
						     // No matching job was found under a qualifying organization, so the
						     // first organization with this name becomes the department and a new
						     // job is queued. The row stays normal; the message in
						     // workAndDeptNames is only a notice.
						     if(vo.getWorkId()==null){
						    	 vo.setDeptId(orgs.get(0).getId());
						    	 workAndDeptNames.add( "第" + rowIndex + "行的岗位" + vo.getWorkName() + "/"+ vo.getDeptName() + "未存在系统中");
									// Pending jobs are keyed "job/dept", so several rows naming
									// the same new job share one generated id instead of each
									// creating its own.
									WorkRoleInfo workinfo = needAddworkList.get(vo.getWorkName()+"/"+vo.getDeptName());
									if(workinfo==null||workinfo.getId()==null){
										workinfo= new WorkRoleInfo();
										workinfo.setCid(vo.getCid());
										workinfo.setOrgId(vo.getDeptId());
										workinfo.setWorkName(vo.getWorkName());
										workinfo.setOrgName(deptName);							
										workinfo.setId(idworker.nextId());
										needAddworkList.put(jobName+"/"+deptName, workinfo);
									}
									vo.setWorkId(workinfo.getId());
						     }
							} else {
								vo.setDataState(StaffInfoImportStateEnum.error.getValue());
								vo.setErrorReason(vo.getErrorReason() + "行号："
										+ rowIndex + ", 列号："
										+ getExcelColName(cellIndex + 1)
										+ ", 部门不存在;<br/>");
							}
						}else{
							vo.setDataState(StaffInfoImportStateEnum.error.getValue());
							vo.setErrorReason(vo.getErrorReason() + "行号："
									+ rowIndex + ", 列号："
									+ getExcelColName(cellIndex + 1)
									+ ", 岗位/部门格式填写错误;<br/>");
						}
						
					}else{
						vo.setDataState(StaffInfoImportStateEnum.error.getValue());
						vo.setErrorReason(vo.getErrorReason() + "行号："
								+ rowIndex + ", 列号："
								+ getExcelColName(cellIndex + 1)
								+ ", 岗位/部门格式填写错误;<br/>");
					}
					
				}else{
					/**
					 * 判断岗位在系统中是否存在，若存在则取出岗位ID，否则生成岗位ID；部门不存在时同样生成部门。
					 */
					WorkRoleInfo work = getWorkByNameAndCid(workName, vo.getCid());
					if (work != null ) {
						if(work.getId()==null){
							workAndDeptNames.add( "第" + rowIndex + "行的" + workName + "未存在系统中");
							vo.setIsHaveWork(false);
							// The work object here is a placeholder from getWorkByNameAndCid with
							// a null id. A new pending job is built only when its "job/dept" key
							// has no entry with an id yet.
							WorkRoleInfo workinfo = needAddworkList.get(work.getWorkName()+"/"+work.getOrgName());
							if(workinfo==null||workinfo.getId()==null){
								workinfo= new WorkRoleInfo();
							
								List<CompanyOrganization> orgs = companyOrganizationService.getListByName(work.getOrgName(),vo.getCid());
								
								// The department already exists, so the first match by name is
								// used. Otherwise a level-1 organization is queued in needAddOrg,
								// keyed by department name, so rows sharing the name reuse one
								// pending department.
								if(orgs!=null&&orgs.size()>0){
									workinfo.setCid(vo.getCid());
									workinfo.setOrgId(orgs.get(0).getId());
									workinfo.setWorkName(work.getWorkName());
									workinfo.setCreateDate(new Date());
									workinfo.setOrgName(work.getOrgName());							
									workinfo.setId(idworker.nextId());
									needAddworkList.put(work.getWorkName()+"/"+work.getOrgName(), workinfo);
								}else{
									CompanyOrganization org  = needAddOrg.get(work.getOrgName());
									if(org==null||org.getId()==null){
										org = new CompanyOrganization();
										org.setCid(vo.getCid());
										org.setId(idworker.nextId());
										org.setLevel((byte)1);
										org.setCreateDate(new Date());
										org.setOrganizationName(work.getOrgName());
										needAddOrg.put(work.getOrgName(), org);
									}
									workinfo.setCid(vo.getCid());
									workinfo.setOrgId(org.getId());
									workinfo.setWorkName(work.getWorkName());
									workinfo.setOrgName(work.getOrgName());							
									workinfo.setId(idworker.nextId());
									needAddworkList.put(work.getWorkName()+"/"+work.getOrgName(), workinfo);
									
								}
								work=workinfo;
							}
							
						}
						vo.setWorkName(work.getWorkName());
						vo.setWorkId(work.getId());
						vo.setDeptId(work.getOrgId());
						vo.setDeptName(work.getOrgName());
						if (vo.getDataState() == null || vo.getDataState() == StaffInfoImportStateEnum.normal.getValue()) {
							vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
						} 
					} else {
						vo.setDataState(StaffInfoImportStateEnum.error.getValue());
						vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex
								+ ", 列号：" + getExcelColName(cellIndex + 1)
								+ ", 岗位/部门格式填写错误;<br/>");
					}
				}
			} else {
				vo.setDataState(StaffInfoImportStateEnum.error.getValue());
				vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex
						+ ", 列号：" + getExcelColName(cellIndex + 1)
						+ ", 岗位/部门为必填项不能为空;<br/>");
			}
			
			break;
		case 3:
			// 性别：必填项
			vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
			if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
				vo.setSexName(cell.getStringCellValue().trim());
				if (vo.getDataState() == null
						|| vo.getDataState() == StaffInfoImportStateEnum.normal
								.getValue()) {
					vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
				}
				
				// Only the exact values "男" and "女" are accepted. On any other value the row is
				// marked as an error, but the gender is still copied across as whatever the vo
				// holds.
				if (vo.getSexName().equals("男")) {
					vo.setGender(StaffGenderEnum.MALE.getValue().byteValue());
				} else if (vo.getSexName().equals("女")) {
					vo.setGender(StaffGenderEnum.FEMALE.getValue().byteValue());
				} else {
					vo.setDataState(StaffInfoImportStateEnum.error.getValue());
					vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex
							+ ", 列号：" + getExcelColName(cellIndex + 1)
							+ ", 性别格式不对;<br/>");
				}
				
				vo.getStaffBasicInfo().setGender(vo.getGender());
			} else {
				vo.setDataState(StaffInfoImportStateEnum.error.getValue());
				vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex
						+ ", 列号：" + getExcelColName(cellIndex + 1)
						+ ", 性别为必填项不能为空;<br/>");
			}
			break;
		case 4:
			// 手机号：非必填项
			vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
			if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
				vo.setMobile(cell.getStringCellValue().trim());
				if (vo.getDataState() == null
						|| vo.getDataState() == StaffInfoImportStateEnum.normal.getValue()) {
					vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
				}

				vo.getStaffBasicInfo().setMobile(vo.getMobile());
			}
			break;
		case 5:
			// 身份证号码：非必填项
			vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
			if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
				vo.setCardNo(cell.getStringCellValue().trim());
				if (vo.getDataState() == null
						|| vo.getDataState() == StaffInfoImportStateEnum.normal
								.getValue()) {
					vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
				}
				if (vo.getCardNo().length() != 18
						&& vo.getCardNo().length() != 15) {
					vo.setDataState(StaffInfoImportStateEnum.error.getValue());
					vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex
							+ ", 列号：" + getExcelColName(cellIndex + 1)
							+ ", 身份证号格式不对;<br/>");
				} else {
					String birth = "19000101";
					// A 15-character card holds a two-digit year at positions 7-12, so "19" is
					// prefixed. An 18-character card holds yyyyMMdd at positions 7-14. Example:
					// birth "19850312" gives an age equal to the current year minus 1985, without
					// regard to month or day.
					if (vo.getCardNo().length() == 15) {
						birth = "19" + vo.getCardNo().substring(6, 12);
					} else {
						birth = vo.getCardNo().substring(6, 14);
					}
					try {
						/*这里可以抛异常*/
						SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
						vo.setBirthDay(sdf.parse(birth));
						sdf = new SimpleDateFormat("yyyy");
						vo.setAge(Integer.parseInt(sdf.format(new Date()))
								- Integer.parseInt(birth.substring(0, 4)));
						// The first six characters padded with six zeros become the area id, for
						// example 330106 becomes 330106000000. Any failure in parsing or lookup
						// lands in the catch block and marks the row as an error.
						vo.setNativePlace(sysAreaService.getFullName(Long.valueOf(vo.getCardNo().substring(0, 6) + "000000"),""));
					} catch (Exception e) {
						vo.setDataState(StaffInfoImportStateEnum.error
								.getValue());
						vo.setErrorReason(vo.getErrorReason() + "行号："
								+ rowIndex + ", 列号："
								+ getExcelColName(cellIndex + 1)
								+ ", 身份证号解析该人的出生日期错误;<br/>");
					}
				}

				vo.getStaffBasicInfo().setIdCard(vo.getCardNo());
				vo.getStaffBasicInfo().setAge(vo.getAge());
				vo.getStaffBasicInfo().setBirthday(vo.getBirthDay());
				vo.getStaffBasicInfo().setNativePlace(vo.getNativePlace());

			} else {
				// Work number and ID card are each optional, but at least one must be given.
				// vo.getWorkNo() is set only when column 0 held text, so this check needs column 0
				// to have been processed for the row first.
				if (vo.getWorkNo() == null || vo.getWorkNo().equals(" ")) {
					vo.setDataState(StaffInfoImportStateEnum.error.getValue());
					vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex
							+ ",工号或身份证号请至少填写一项;<br/>");
				}
			}
			break;
		case 6:
			// 岗位状态：必填项
			vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
			if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
				vo.setWorkStateName(cell.getStringCellValue().trim());
				if (vo.getDataState() == null
						|| vo.getDataState() == StaffInfoImportStateEnum.normal
								.getValue()) {
					vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
				}
				// A name matching none of the three statuses leaves workState unchanged and adds
				// no error.
				if (StaffWorkStatusEnum.ONWORKING.getName().equals(
						vo.getWorkStateName())) {
					vo.setWorkState(StaffWorkStatusEnum.ONWORKING.getValue());
				} else if (StaffWorkStatusEnum.NOWORKED.getName().equals(
						vo.getWorkStateName())) {
					vo.setWorkState(StaffWorkStatusEnum.NOWORKED.getValue());
				} else if (StaffWorkStatusEnum.FURLOUGH.getName().equals(
						vo.getWorkStateName())) {
					vo.setWorkState(StaffWorkStatusEnum.FURLOUGH.getValue());
				}

				vo.getCurrentStaffWorkRole().setStatus(vo.getWorkState());
			} else {
				vo.setDataState(StaffInfoImportStateEnum.error.getValue());
				vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex
						+ ", 列号：" + getExcelColName(cellIndex + 1)
						+ ", 岗位状态为必填项不能为空;<br/>");
			}
			break;
		case 7:
			// 上岗时间：非必填项
			if (vo.getDataState() == null
					|| vo.getDataState() == StaffInfoImportStateEnum.normal
							.getValue()) {
				vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
			}

			if (cell == null || cell.getCellType() == CellType.BLANK) {
			} else {
				// A cell that is still BLANK after dateHandle is treated as an unparseable date. A
				// cell that was blank from the start is accepted silently.
				dateHandle(cell);
				if (cell.getCellType() == CellType.BLANK) {
					vo.setDataState(StaffInfoImportStateEnum.error.getValue());
					vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex
							+ ", 列号：" + getExcelColName(cellIndex + 1)
							+ ", 上岗时间解析错误;<br/>");
				} else {
					vo.getCurrentStaffWorkRole().setBeginTime(
							cell.getDateCellValue());
				}
			}
			break;
		case 8:
			// 岗位：非必填项
			vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
			if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
				if (vo.getDataState() == null
						|| vo.getDataState() == StaffInfoImportStateEnum.normal
								.getValue()) {
					vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
				}
				vo.setCompanyJob(cell.getStringCellValue().trim());

				vo.getStaffBasicWork().setJobTitle(vo.getCompanyJob());
			} else {
				vo.getStaffBasicWork().setJobTitle(" ");
			}
			break;
		case 9:
			// 籍贯：非必填项
			vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
			if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
				if (vo.getDataState() == null
						|| vo.getDataState() == StaffInfoImportStateEnum.normal
								.getValue()) {
					vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
				}

				// A non-empty cell overrides the native place derived from the ID card in column
				// 5. An empty cell keeps that derived value, or stores a single space if there is
				// none.
				vo.setNativePlace(cell.getStringCellValue().trim());
				vo.getStaffBasicInfo().setNativePlace(vo.getNativePlace());
			} else {
				if (StringUtils.isEmpty(vo.getStaffBasicInfo().getNativePlace())) {
					vo.getStaffBasicInfo().setNativePlace(" ");
				}
			}
			break;
		case 10:
			// 民族：非必填项
			vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
			if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
				if (vo.getDataState() == null
						|| vo.getDataState() == StaffInfoImportStateEnum.normal
								.getValue()) {
					vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
				}

				vo.setNation(cell.getStringCellValue().trim());
				vo.getStaffBasicInfo().setNation(vo.getNation());
			} else {
				vo.getStaffBasicInfo().setNation(" ");
			}
			break;
		case 11:
			// 婚姻状态：非必填项
			vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
			if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
				if (vo.getDataState() == null
						|| vo.getDataState() == StaffInfoImportStateEnum.normal
								.getValue()) {
					vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
				}

				vo.setMarriageState(cell.getStringCellValue().trim());
				if (StaffMaritalStatusEnum.MARRIED.getName().equals(
						vo.getMarriageState())) {
					vo.setMaritalStatus(StaffMaritalStatusEnum.MARRIED
							.getCode());
				} else if (StaffMaritalStatusEnum.UNMARRIED.getName().equals(
						vo.getMarriageState())) {
					vo.setMaritalStatus(StaffMaritalStatusEnum.UNMARRIED
							.getCode());
				} else if (StaffMaritalStatusEnum.DISSOCIATON.getName().equals(
						vo.getMarriageState())) {
					vo.setMaritalStatus(StaffMaritalStatusEnum.DISSOCIATON
							.getCode());
				} else {
					// A non-empty value that matches no marital status is stored as -1 rather than
					// rejected.
					vo.setMaritalStatus((byte) -1);
				}

				vo.getStaffBasicInfo().setMaritalStatus(vo.getMaritalStatus());
			}
			break;
		case 12:
			// 学历：非必填项
			vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
			if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
				vo.setEducation(cell.getStringCellValue().trim());
				// Education must match an existing parameter by name within the company's
				// educ_background group, otherwise the row is an error.
				SysParamModel sysParam = sysParamProvideService
						.getSysParamByName(vo.getEducation(), vo.getCid(),
								SysParamGroupEnum.educ_background);
				if (sysParam != null) {
					if (vo.getDataState() == null
							|| vo.getDataState() == StaffInfoImportStateEnum.normal
									.getValue()) {
						vo.setDataState(StaffInfoImportStateEnum.normal
								.getValue());
					}
					vo.setEducationId(sysParam.getId());

					vo.getStaffBasicInfo().setEducation(vo.getEducationId());
				} else {
					vo.setDataState(StaffInfoImportStateEnum.error.getValue());
					vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex
							+ ", 列号：" + getExcelColName(cellIndex + 1)
							+ ", 学历在系统中不存在;<br/>");
				}
			}
			break;
		case 13:
			// 专业：非必填项
			vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
			if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
				if (vo.getDataState() == null
						|| vo.getDataState() == StaffInfoImportStateEnum.normal
								.getValue()) {
					vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
				}

				vo.setMajor(cell.getStringCellValue().trim());
				vo.getStaffBasicInfo().setMajor(vo.getMajor());
			} else {
				vo.getStaffBasicInfo().setMajor(" ");
			}
			break;
		case 14:
			// 进厂时间：非必填项
			if (vo.getDataState() == null
					|| vo.getDataState() == StaffInfoImportStateEnum.normal
							.getValue()) {
				vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
			}

			if (cell == null || cell.getCellType() == CellType.BLANK) {
			} else {
				dateHandle(cell);
				if (cell.getCellType() == CellType.BLANK) {
					vo.setDataState(StaffInfoImportStateEnum.error.getValue());
					vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex
							+ ", 列号：" + getExcelColName(cellIndex + 1)
							+ ", 进厂时间解析错误;<br/>");
				} else {
					vo.getStaffBasicWork().setJoinTime(cell.getDateCellValue());
					// 判断上岗时间是否为空，若为空，则取进厂时间
					if (vo.getCurrentStaffWorkRole().getBeginTime() == null)
						vo.getCurrentStaffWorkRole().setBeginTime(
								cell.getDateCellValue());
				}
			}
			break;
		case 15:
			// 参加工作时间：非必填项
			if (vo.getDataState() == null
					|| vo.getDataState() == StaffInfoImportStateEnum.normal
							.getValue()) {
				vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
			}

			if (cell == null || cell.getCellType() == CellType.BLANK) {
			} else {
				dateHandle(cell);
				if (cell.getCellType() == CellType.BLANK) {
					vo.setDataState(StaffInfoImportStateEnum.error.getValue());
					vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex
							+ ", 列号：" + getExcelColName(cellIndex + 1)
							+ ", 参加工作时间解析错误;<br/>");
				} else {
					vo.getStaffBasicWork()
							.setWorkTime(cell.getDateCellValue());
				}
			}
			break;
		case 16:
			// 爱好：非必填项
			vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
			if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
				if (vo.getDataState() == null
						|| vo.getDataState() == StaffInfoImportStateEnum.normal
								.getValue()) {
					vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
				}

				vo.setHobby(cell.getStringCellValue().trim());

				// The hobby text is stored in the habitSmoke field. An empty cell stores "" here,
				// not the single space used by other columns.
				vo.getStaffBasicInfo().setHabitSmoke(vo.getHobby());
			} else {
				vo.getStaffBasicInfo().setHabitSmoke("");
			}
			break;
		case 17:
			// 是否放射：非必填项
			vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
			if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
				if (vo.getDataState() == null
						|| vo.getDataState() == StaffInfoImportStateEnum.normal
								.getValue()) {
					vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
				}

				vo.setIsRadiationName(cell.getStringCellValue().trim());
				// Any value other than "是", including unexpected text, is stored as FALSE.
				if (vo.getIsRadiationName().equals("是")) {
					vo.setIsRadiation(Global.TRUE);
				} else if (vo.getIsRadiationName().equals("否")) {
					vo.setIsRadiation(Global.FALSE);
				} else {
					vo.setIsRadiation(Global.FALSE);
				}
			}
			break;
		case 18:
			// 从事放射工作起始时间：非必填项
			if (vo.getDataState() == null
					|| vo.getDataState() == StaffInfoImportStateEnum.normal
							.getValue()) {
				vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
			}

			if (cell == null || cell.getCellType() == CellType.BLANK) {
			} else {
				dateHandle(cell);
				if (cell.getCellType() == CellType.BLANK) {
					vo.setDataState(StaffInfoImportStateEnum.error.getValue());
					vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex
							+ ", 列号：" + getExcelColName(cellIndex + 1)
							+ ", 从事放射工作起始时间解析错误;<br/>");
				} else {
					vo.setRadiationYear(cell.getDateCellValue());
				}
			}
			break;
		case 19:
			// 从事放射工作类型：非必填项
			vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
			if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
				if (vo.getDataState() == null
						|| vo.getDataState() == StaffInfoImportStateEnum.normal
								.getValue()) {
					vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
				}

				vo.setRadiationTypeName(cell.getStringCellValue().trim());
				// 取到职业照射职业分类，格式为“编码 名称”
				String[] strs = vo.getRadiationTypeName().split(" ");
				SysParamModel sysParam = strs.length < 2 ? null : sysParamProvideService
						.getSysParamByNameGroupCode(strs[1], vo.getCid(),
								SysParamGroupEnum.occup_exposure_workingtype,
								strs[0]);
				if (sysParam == null) {
					vo.setDataState(StaffInfoImportStateEnum.error.getValue());
					vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex
							+ ", 列号：" + getExcelColName(cellIndex + 1)
							+ ", 职业照射职业分类在系统中不存在;<br/>");
				} else {
					vo.setRadiationType(sysParam.getId());
				}
			}
			break;
		case 20:
			// 特种作业
			vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
			if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
				vo.setSpecialOperationsName(cell.getStringCellValue().trim());
				if (vo.getDataState() == null
						|| vo.getDataState() == StaffInfoImportStateEnum.normal
								.getValue()) {
					vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
				}

				SysParamModel sysParam = sysParamProvideService
						.getSysParamByName(vo.getSpecialOperationsName(),
								vo.getCid(),
								SysParamGroupEnum.spec_operation_type);

				if (sysParam == null) {
					vo.setDataState(StaffInfoImportStateEnum.error.getValue());
					vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex
							+ ", 列号：" + getExcelColName(cellIndex + 1)
							+ ", 特种作业在系统中不存在;<br/>");
				} else {
					vo.setSpecialOperations(sysParam.getId());
				}
			}
			break;
		case 21:
			// 特殊作业
			vo.getKeyValue().put("" + cellIndex, cell.getStringCellValue());
			if (StringUtils.isNotEmpty(cell.getStringCellValue())) {
				vo.setSpecialWorkName(cell.getStringCellValue().trim());
				if (vo.getDataState() == null
						|| vo.getDataState() == StaffInfoImportStateEnum.normal
								.getValue()) {
					vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
				}

				SysParamModel sysParam = sysParamProvideService
						.getSysParamByName(vo.getSpecialWorkName(),
								vo.getCid(), SysParamGroupEnum.spec_working_type);

				if (sysParam == null) {
					vo.setDataState(StaffInfoImportStateEnum.error.getValue());
					vo.setErrorReason(vo.getErrorReason() + "行号：" + rowIndex
							+ ", 列号：" + getExcelColName(cellIndex + 1)
							+ ", 特殊作业在系统中不存在;<br/>");
				} else {
					vo.setSpecialWork(sysParam.getId());
				}
			}
			break;
		default:
			break;
		}// end case

	}
	
	

	/**
	 * Resolves a "job/dept" cell. It returns the stored job when one exists with an id, and a
	 * placeholder carrying only the job and department names when none exists. It returns null on
	 * null input or when the text is not exactly two slash-separated parts.
	 */
	private WorkRoleInfo getWorkByNameAndCid(String workName,Long cid){
		if(workName ==null || cid == null){
			return null;
		}
		if(workName.contains("/")){
			String[] workAndDeptname = workName.split("/");
			if(workAndDeptname.length == 2) {
				String jobName = workAndDeptname[0];
				String deptName = workAndDeptname[1];
				WorkRoleInfo work = workRoleInfoService.getWorkRoleInfoByNameAndOrgName(jobName, deptName, cid);
				if(work!=null&&work.getId()!=null){
					return work;
				}
				// Callers recognize a not-found job by the null id on this placeholder.
				WorkRoleInfo workinfo = new WorkRoleInfo();
				workinfo.setWorkName(jobName);	
				workinfo.setOrgName(deptName);
				return workinfo;
			}
		}
		return null;
	}
}
