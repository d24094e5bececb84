package cn.belrilia.modules.health.service.base.impl.staff;
import cn.hutool.core.collection.CollectionUtil;
import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.excel.ExcelUtil;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.modules.health.dao.base.staff.StaffInfoMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicWork;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffInfoImportVo;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffBasicVo;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffQuery;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.enums.staff.StaffExcelSheetNameEnum;
import cn.belrilia.modules.health.enums.staff.StaffWorkChangeStatusRecordEnum;
import cn.belrilia.modules.health.enums.staff.StaffWorkPropertyEnum;
import cn.belrilia.modules.health.enums.staff.StaffWorkStatusEnum;
import cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicWorkService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffWorkRoleService;
import cn.belrilia.modules.health.service.base.workinfo.IWorkRoleInfoService;
import cn.belrilia.modules.platform.model.UserModel;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * Read-only transactions are the default for this class; every method that writes overrides this
 * with readOnly = false.
 */
@DubboService
@Transactional(readOnly = true)
public class StaffInfoServiceImpl extends BaseServiceImpl<StaffInfoMapper, StaffInfo> implements IStaffInfoService {

	@Autowired
	private IStaffBasicInfoService staffBasicInfoService;
	@Autowired
	private IStaffWorkRoleService staffWorkRoleService;
	@Autowired
	private IStaffBasicWorkService staffBasicWorkService;
	@Autowired
	private ICompanyOrganizationService companyOrganizationService;
	@Autowired
	private IWorkRoleInfoService workRoleInfoService;
	
	@Autowired
	private StaffInfoMapper staffInfoMapper;
	
	
	
	
	/**
	 * 解析批量上传的员工信息表(第三方服务公司名录).
	 *
	 * @param ossfile the ossfile
	 * @param cid the cid
	 * @return the staff batch info from excel for third
	 * @throws Exception the exception
	 */
	public ResponseData<StaffInfoImportVo> getStaffBatchInfoFromExcelForThird(String ossfile,Long cid) throws Exception
	{
		// HSSFWorkbook reads only the binary .xls format, and only the first sheet is parsed here.
		HSSFWorkbook wb = new HSSFWorkbook(ExcelUtil.getInstance().getOssInputStream(ossfile));
    	HSSFSheet sheet = wb.getSheetAt(0);    	
    	ResponseData<StaffInfoImportVo> data=parseStaffInfromExcelForThird(sheet,cid,StaffExcelSheetNameEnum.THIRDCOMPANY);
    	wb.close();
		return data;
	}
	
	/**
	 * 获取EXCEl列名.
	 *
	 * @param index the index
	 * @return the excel col name
	 */
	private String getExcelColName(int index)
	{
		// Index is 1-based, and this only covers 1 to 702 (A to ZZ). For example, 27 gives a=1,
		// b=1, which is "AA".
		if(index<=26)
		{
			return String.valueOf((char)((65+index)-1));
		}
		else 
		{
			int a=index/26;
			int b=index%26;
			// 整除时末位为Z
			if(b==0)
			{
				a--;
				b=26;
			}
			return String.valueOf((char)((65+a)-1))+String.valueOf((char)((65+b)-1));
		}	
	}
	
	/**
	 * 根据companyId获取当前单位安全员工集合.
	 *
	 * @param cid 单位id
	 * @return the staff info list by cid
	 */
	@Override
	public List<StaffInfo> getStaffInfoListByCid(Long cid)
	{
		Example e=new Example(StaffInfo.class);
		// In SQL, `<> 4` is never true for NULL, so rows whose addFrom is null are excluded too.
		e.createCriteria().andEqualTo("isValid", Global.TRUE).andEqualTo("cid", cid).andNotEqualTo("addFrom", 4);
		return staffInfoMapper.selectByExample(e);
	}
	
	/**
	 * 获取当前单位在职员工
	 *
	 * @param cid the cid
	 * @return the staff info count by cid
	 */
	public Integer getStaffInfoCountByCid(Long cid)
	{
		return staffInfoMapper.getStaffCountByCid(cid);
	}
	
	/**
	 * 后台注册员工时，自动添加员工信息.
	 *
	 * @param cid the cid
	 * @param userinfo the userinfo
	 * @return the staff info
	 */
	@Transactional(readOnly = false)
	public StaffInfo addStaffInfoByPlatform(Long cid, UserModel userinfo)
	{
		// 员工表
		StaffInfo staffInfo = new StaffInfo();
		staffInfo.setCid(cid);
		// A staff member added from the platform is never a third party. The basic info goes into
		// the same save through addStaffInfoSubmit.
		staffInfo.setIsThirdParty(Global.FALSE);
		// 员工基本信息表
		StaffBasicInfo staffBasicInfo = new StaffBasicInfo();
		staffBasicInfo.setRealName(userinfo.getFullname());
		staffBasicInfo.setCid(cid);
		staffBasicInfo.setIsValid(Global.TRUE);
		staffInfo.setStaffBasicInfo(staffBasicInfo);
		// 保存
		this.addStaffInfoSubmit(staffInfo);

		return staffInfo;
	}
	
	/**
	 * 批量导入员工信息(第三方服务公司名录)，这里cid为服务公司cid.
	 *
	 * @param vo the vo
	 * @param loginStaffId the login staff id
	 * @param cid the cid
	 * @return the map
	 */
	@Transactional(readOnly = false)
	public Map<String, Object> batchImportStaffInfoForThirdTime(StaffInfoImportVo vo,Long loginStaffId,Long cid)
	{
		Map<String,String> deptMap=vo.getDeptMap();
		Map<String,CompanyOrganization > newOrgMap=new HashMap<String,CompanyOrganization>();
		for(String name:deptMap.keySet())
		{
			// Reuse the first organization already stored under this name for the cid; otherwise
			// create one whose id is set by add before it is mapped.
			List<CompanyOrganization> cos=companyOrganizationService.getListByName(name,cid);
			if(cos!=null&&cos.size()>0)
			{
					newOrgMap.put(name, cos.get(0));//如果数据库已经存在，就应该拿到数据库的id,不存在就新建一个
			}
			else {
				CompanyOrganization co=new CompanyOrganization();
				co.setOrganizationName(name);
				companyOrganizationService.add(co,loginStaffId,cid);
				newOrgMap.put(name, co);
				//新建一个部门信息
			}
		}
		
		Map<String,String> workMap=vo.getWorkroleMap();
		Map<String,WorkRoleInfo> newWorkMap=new HashMap<String,WorkRoleInfo>();
		for(String work:workMap.keySet())
		{
			WorkRoleInfo workRoleInfo=workRoleInfoService.getWorkRoleInfoByName(work,cid);
			if(workRoleInfo!=null)
			{
				newWorkMap.put(work, workRoleInfo);//如果数据库已经存在，就应该拿到数据库的id,不存在就新建一个
			}
			else {
				workRoleInfo=new WorkRoleInfo();
				workRoleInfo.setWorkName(work);
				workRoleInfoService.add(workRoleInfo, loginStaffId, cid);
				newWorkMap.put(work, workRoleInfo);
				//新建一个工种信息
			}
		}
		
		//新建 员工信息
		List<StaffInfo> staffInfoList=vo.getStaffInfoList();
		List<StaffBasicInfo> staffBasicInfoList=vo.getStaffBasicInfoList();
		List<StaffBasicWork> staffBasicWorkList=vo.getStaffBasicWorkList();
		List<StaffWorkRole> currentStaffWorkRoleList=vo.getCurrentStaffWorkRoleList();
		
		// The four lists from the sheet are joined by their shared temporary id, so each id must
		// be present in all four maps for the insert loop below to work.
		Map<String,StaffInfo> staffInfoMap=new HashMap<>();
		Map<String,StaffBasicInfo> staffBasicInfoMap=new HashMap<>();
		Map<String,StaffBasicWork> staffBasicWorkMap=new HashMap<>();
		Map<String,StaffWorkRole> staffWorkRoleWorkMap=new HashMap<>();
		for(StaffBasicInfo staffBasicInfo:staffBasicInfoList)
		{
			staffBasicInfoMap.put(staffBasicInfo.getId()+"",staffBasicInfo);
		}
		for(StaffInfo staffInfo:staffInfoList)
		{
			staffInfoMap.put(staffInfo.getId()+"",staffInfo);
		}
		for(StaffBasicWork staffBasicWork:staffBasicWorkList)
		{
			staffBasicWorkMap.put(staffBasicWork.getId()+"",staffBasicWork);
		}
		for(StaffWorkRole staffWorkRole:currentStaffWorkRoleList)
		{
			staffWorkRoleWorkMap.put(staffWorkRole.getId()+"",staffWorkRole);
		}
		
		//1.先得到身份证号码
		//2.然后得到保存中的StaffBasicInfo 若找到则不再重新添加，若没找到则新记录身份证加入到StaffBasicInfo
		//3.还要记录在staffBasicInfoMap中的ID相同的STAFFINFO中 记录相同id的StaffBasicInfoid
		
		List<StaffBasicInfo> noImportStaffBasicInfos=new ArrayList<StaffBasicInfo>();
		// Iterate over a copy of the keys because the loop body removes entries from
		// staffBasicInfoMap; iterating the live key set would throw
		// ConcurrentModificationException.
		List<String> staffBasicInfoIds=new ArrayList<>(staffBasicInfoMap.keySet());
		List<StaffInfo> noImportStaffInfos=new ArrayList<StaffInfo>();
		for(String id :staffBasicInfoIds)
		{
			StaffBasicInfo staffBasicInfo=staffBasicInfoMap.get(id);
			StaffBasicInfo staffBasicInfoFromBase=staffBasicInfoService.getStaffBasicInfoByIdCard(staffBasicInfo.getIdCard(), null, cid);
			if(staffBasicInfoFromBase!=null){
				noImportStaffBasicInfos.add(staffBasicInfo);
				noImportStaffInfos.addAll(getStaffInfoListByStaffBasicInfoId(staffBasicInfo.getId()));
				// An ID card already stored for this cid drops the whole row: its entries leave
				// all four maps, so the insert loop never sees it.
				staffBasicInfoMap.remove(id);
				staffInfoMap.remove(id);
				staffBasicWorkMap.remove(id);
				staffWorkRoleWorkMap.remove(id);
				
			}else {
				
				// Clear the temporary id so add assigns a new one, which is then read back as the
				// StaffInfo's staffBasicId.
				staffBasicInfo.setId(null);
				staffBasicInfoService.add(staffBasicInfo, loginStaffId, cid);
				staffInfoMap.get(id).setStaffBasicId(staffBasicInfo.getId());
			}
			
		}
		
		//批量导入的关键思路是关联
		for(String id:staffInfoMap.keySet())
		{
			staffInfoMap.get(id).setId(null);
			// this.add must run before the two lines that follow, because they read the id it
			// gives the StaffInfo row.
			this.add(staffInfoMap.get(id),loginStaffId, cid);
			staffBasicWorkMap.get(id).setId(null);
			staffBasicWorkMap.get(id).setStaffId(staffInfoMap.get(id).getId());
			staffWorkRoleWorkMap.get(id).setStaffId(staffInfoMap.get(id).getId());

			// Each row's orgName must be a key of deptMap and its current work name a key of
			// workroleMap, or the lookup returns null and getId() throws.
			CompanyOrganization co=newOrgMap.get(staffBasicWorkMap.get(id).getOrgName());
			staffBasicWorkMap.get(id).setOrgId(co.getId());
			staffBasicWorkMap.get(id).setId(null);
			staffBasicWorkService.add(staffBasicWorkMap.get(id),loginStaffId, cid);

			WorkRoleInfo currentWork=newWorkMap.get(staffWorkRoleWorkMap.get(id).getCurrentWorkName());
			staffWorkRoleWorkMap.get(id).setWorkRoleId(currentWork.getId());
			staffWorkRoleWorkMap.get(id).setId(null);
			staffWorkRoleService.add(staffWorkRoleWorkMap.get(id),loginStaffId, cid);
		}
		Map<String,Object> result=new HashMap<String,Object>();
		result.put("noImportStaffBasicInfos", noImportStaffBasicInfos);
		// This is a live view of the map and holds only the rows that were inserted.
		result.put("successStaffInfo", staffInfoMap.values());//去除掉重复的该员工信息后，剩下的
		result.put("noImportStaffInfos", noImportStaffInfos);//员工基本信息已存在而未导入的员工信息
		
		
		return result;
		
	}
	
	/**
	 * 解析批量上传的员工信息表(加续名录).
	 *
	 * @param ossfile the ossfile
	 * @param cid the cid
	 * @return the staff batch info from excel for init
	 * @throws Exception the exception
	 */
	public Map<String,ResponseData<StaffInfoImportVo>> getStaffBatchInfoFromExcelForInit(String ossfile,Long cid) throws Exception
	{
		HSSFWorkbook wb = new HSSFWorkbook(ExcelUtil.getInstance().getOssInputStream(ossfile));
		Map<String,ResponseData<StaffInfoImportVo>> map=new HashMap<String,ResponseData<StaffInfoImportVo>>();
		// Sheets are matched by exact name; other sheets are ignored. A template sheet that is
		// missing leaves no key in the result map.
		for(int i=0;i<wb.getNumberOfSheets();i++) {
			if(StaffExcelSheetNameEnum.SELFCOMPANY.getName().equals(wb.getSheetAt(i).getSheetName())){
				ResponseData<StaffInfoImportVo> data=parseStaffInfromExcelForSelf(wb.getSheetAt(i),cid);
				map.put(StaffExcelSheetNameEnum.SELFCOMPANY.getName(), data);
			}
			if(StaffExcelSheetNameEnum.THIRDCOMPANY.getName().equals(wb.getSheetAt(i).getSheetName())){
		    	ResponseData<StaffInfoImportVo> data=parseStaffInfromExcelForThird(wb.getSheetAt(i),cid,StaffExcelSheetNameEnum.THIRDCOMPANY);
		    	map.put(StaffExcelSheetNameEnum.THIRDCOMPANY.getName(), data);
			}
		}
    	wb.close();
		return map;
	}
	
	/**
	 * 第二次才进入导入的模式，所以删除掉不是自己的所有信息.
	 *
	 * @param cid the cid
	 * @param loginStaffId the login staff id
	 */
	@Transactional(readOnly = false)
	public void deletestaffInfosNotSelfForInit(Long cid,Long loginStaffId)
	{
		Example e=new Example(StaffInfo.class);
		// Staff whose id equals loginStaffId is kept, and every other valid staff of the cid is
		// deleted one by one.
		e.createCriteria().andEqualTo("isValid",Global.TRUE).andEqualTo("cid",cid).andNotEqualTo("id",loginStaffId);
		List<StaffInfo> list =staffInfoMapper.selectByExample(e);
		for(StaffInfo s:list)
		{
			deleteStaffInfoById(s.getId(),loginStaffId, "重新导入人员时删除");
		}
		
	}
	/**
	 * 员工当前的工种发生变化后，对员工工种相关的表中的数据进行处理.
	 *
	 * @param staffInfoId 员工信息id
	 * @param changedWorkId 将要变更到那个工种的id
	 * @param currentWorkLeaveTime 当前工作离岗时间
	 * @param nowWorkBeginTime 到新工作岗位时间
	 * @param nowWorkStatus 到新工作岗位时工作状态
	 * @param loginStaffId the login staff id
	 * @param cid the cid
	 */
	@Transactional(readOnly = false)
	@Override
	public void staffCurrentWorkInfoChangeInform(Long staffInfoId, Long changedWorkId, Date currentWorkLeaveTime, Date nowWorkBeginTime,
			StaffWorkStatusEnum nowWorkStatus,Long loginStaffId,Long cid) {

		// 根据员工ID获取当前员工工种关系中的当前工种信息
		StaffWorkRole oldCurrentStaffWorkRole = staffWorkRoleService.getCurrentStaffWorkRoleByStaffId(staffInfoId);
		// 该员工已经录入过工种，且工种有变化并为调岗时才处理
		if (oldCurrentStaffWorkRole != null && !changedWorkId.equals(oldCurrentStaffWorkRole.getWorkRoleId())
				&& nowWorkStatus.getValue() == StaffWorkStatusEnum.TRANSFER.getValue()) {
			// 先删除有冲突的记录
			List<StaffWorkRole> localList = staffWorkRoleService.getLocalStaffWorkRolesDataByStaffId(staffInfoId);
			for (StaffWorkRole swr : localList) {
				// Removes local records for the old work role with the same begin time, including
				// the case where both begin times are null.
				if (Objects.equals(swr.getWorkRoleId(), oldCurrentStaffWorkRole.getWorkRoleId()) &&
						(swr.getBeginTime() == oldCurrentStaffWorkRole.getBeginTime() ||
							(swr.getBeginTime() != null && swr.getBeginTime().equals(oldCurrentStaffWorkRole.getBeginTime())))) {
					staffWorkRoleService.delete(swr);
				}
			}
			// 需要新建表中记录一条新数据
			StaffWorkRole newStaffWorkRole = new StaffWorkRole();
			newStaffWorkRole.setBeginTime(nowWorkBeginTime);
			newStaffWorkRole.setCid(cid);
			newStaffWorkRole.setStaffId(staffInfoId);
			newStaffWorkRole.setIsThirdParty(Global.FALSE);
			newStaffWorkRole.setWorkRoleId(changedWorkId);
			newStaffWorkRole.setWorkProperty(StaffWorkPropertyEnum.MAJOR.getValue());
			newStaffWorkRole.setIsHistory(Global.FALSE);
			newStaffWorkRole.setStatus(StaffWorkStatusEnum.ONWORKING.getValue());// 默认是在职状态
			newStaffWorkRole.setCreateBy(loginStaffId);
			staffWorkRoleService.add(newStaffWorkRole, loginStaffId, cid);

			//往员工工种表插入历史数据
			StaffWorkRole curHistoryStaffWorkRole = new StaffWorkRole();
			curHistoryStaffWorkRole.setCid(cid);
			curHistoryStaffWorkRole.setBeginTime(newStaffWorkRole.getBeginTime());
			curHistoryStaffWorkRole.setIsHistory(true);
			curHistoryStaffWorkRole.setIsThirdParty(newStaffWorkRole.getIsThirdParty());
			curHistoryStaffWorkRole.setLeaveTime(newStaffWorkRole.getLeaveTime());
			curHistoryStaffWorkRole.setStaffId(newStaffWorkRole.getStaffId());
			curHistoryStaffWorkRole.setStatus(newStaffWorkRole.getStatus());
			curHistoryStaffWorkRole.setWorkProperty(StaffWorkPropertyEnum.WORKED.getValue());
			curHistoryStaffWorkRole.setWorkRoleId(newStaffWorkRole.getWorkRoleId());
			staffWorkRoleService.add(curHistoryStaffWorkRole,loginStaffId,cid);
			// 旧的工种数据变为历史数据
			oldCurrentStaffWorkRole.setWorkProperty(StaffWorkPropertyEnum.WORKED.getValue());
			oldCurrentStaffWorkRole.setIsHistory(Global.TRUE);
			//记录下状态变化
			if(!"1".equals(""+oldCurrentStaffWorkRole.getStatus())){
				StaffWorkChangeStatusRecordEnum record =StaffWorkChangeStatusRecordEnum.getThisEnumByFlag(oldCurrentStaffWorkRole.getStatus()+"1");
				if(record!=null) {
					StaffInfo staffInfo=new StaffInfo();
					staffInfo.setWorkChangeStatusRecord(record.getValue());
					staffInfo.setId(staffInfoId);
					this.update(staffInfo, loginStaffId);
				}
			}
			// The status is overwritten only after the check above, so that check still sees the
			// old status.
			oldCurrentStaffWorkRole.setStatus(StaffWorkStatusEnum.TRANSFER.getValue());// 调离
			oldCurrentStaffWorkRole.setLeaveTime(currentWorkLeaveTime);
			
			staffWorkRoleService.update(oldCurrentStaffWorkRole, loginStaffId);
		}
		
		if(nowWorkStatus.getValue() ==StaffWorkStatusEnum.NOWORKED.getValue()){
				
		
		}

	}
	@Override
	public String getStaffNameByStaffId(Long staffId) {
		// Returns null if the id, the staff row, its basic-info link or the basic info is missing.
		if(staffId == null){
			return null;
		}
		StaffInfo staff = super.getById(staffId);
		if(staff != null && staff.getStaffBasicId() != null){
			
			StaffBasicInfo bassicInfo=staffBasicInfoService.getById(staff.getStaffBasicId());
			if(bassicInfo != null){
				return bassicInfo.getRealName();
			}
		}
		return null;
	}

	/**
	 * 查询获得员工基本信息接口.
	 *
	 * @param staffId 员工ID
	 * @return 员工基本信息
	 */
	@Override
	public StaffBasicVo getStaffBasicInfoById(Long staffId) {
		// Always returns a vo with staffId set. The other fields are filled only as far as each
		// lookup succeeds.
		StaffBasicVo vo = new StaffBasicVo();
		vo.setStaffId(staffId);
		StaffInfo staffInfo = this.getById(staffId);
		if (staffInfo == null) {
			return vo;
		}
		vo.setCid(staffInfo.getCid());
		if (staffInfo.getStaffBasicId() == null) {
			return vo;
		}
		StaffBasicInfo staffBasicInfo = staffBasicInfoService.getById(staffInfo.getStaffBasicId());
		if (staffBasicInfo != null) {
			vo.setStaffName(staffBasicInfo.getRealName());
			vo.setBirthday(staffBasicInfo.getBirthday());
			vo.setGender(staffBasicInfo.getGender());
			vo.setMobile(staffBasicInfo.getMobile());
			vo.setIdCard(staffBasicInfo.getIdCard());
		}

		StaffBasicWork staffBasicWork = staffBasicWorkService.getStaffBasicWorkByStaffId(staffId);
		if (staffBasicWork != null) {
			vo.setDeptId(staffBasicWork.getOrgId());
			vo.setWorkNo(staffBasicWork.getWorkNo());
			vo.setJobTitle(staffBasicWork.getJobTitle());
			if (staffBasicWork.getCompanyOrganization() != null){
				vo.setDeptName(staffBasicWork.getCompanyOrganization().getOrganizationName());
			}
		}
		
		StaffWorkRole staffWorkRole = staffWorkRoleService.getCurrentStaffWorkRoleByStaffId(vo.getStaffId());
		if(staffWorkRole != null && staffWorkRole.getWorkRoleInfo() != null){
			vo.setWorkId(staffWorkRole.getWorkRoleInfo().getId());
			vo.setWorkName(staffWorkRole.getWorkRoleInfo().getWorkName());
			vo.setWorkStatus(staffWorkRole.getStatus());
		}
		return vo;
	}

	/**
	 * 根据姓名和身份证等数据获取员工信息.
	 *
	 * @param cid the cid
	 * @param staffName the staff name
	 * @param idCard the id card
	 * @return the staff info by query
	 */
	public StaffBasicVo getStaffInfoByQuery(Long cid, String staffName, String idCard) {
		StaffBasicVo vo=null;
		StaffQuery query=new StaffQuery();
		// Returns null without querying when cid or idCard is null.
		if(cid!=null&&idCard!=null)
		{
			query.setCid(cid);
			query.setStaffName(staffName);
			query.setIdCard(idCard);
			List<StaffBasicVo> vos=super.dao.getStaffInfoByQuery(query);
			if(vos==null||vos.size()==0)
			{
				return vo;
			}
			else {
				// Names and ID cards are decrypted in place, stopping at the first valid row. If
				// no row is valid, all rows get decrypted and the first one is used.
				for(StaffBasicVo v:vos)
				{
					v.setStaffName(SpringEncryptUtils.decrypt(v.getStaffName()));
					v.setIdCard(SpringEncryptUtils.decrypt(v.getIdCard()));
					if(v.getIsValid()!=null&&v.getIsValid())
					{
						vo=v;
						break;
					}
				}
				// Without a valid row, the first row is returned with its department and work
				// number cleared.
				if(null==vo) {
					vo=vos.get(0);
					vo.setDeptId(null);
					vo.setDeptName("");
					vo.setWorkNo("");
				}
				// Returns null, not the partly filled vo, when the chosen row has no staff id.
				if(vo.getStaffId()==null)
				{
					return null;//找不到id
				}
				else {
					return vo;
				}
			}
		}else
		{
			return vo;
		}
	}
	
	/**
	 * 根据身份证等数据获取员工列表.
	 *
	 * @param cid the cid
	 * @param idCard the id card
	 * @return 员工列表
	 */
	public List<StaffBasicVo> getStaffInfoByIdCard(Long cid,String idCard) {
		StaffQuery query=new StaffQuery();
		// Returns null when cid or idCard is null; otherwise returns whatever the query gives,
		// decrypting each row when it is not empty.
		if(cid!=null&&idCard!=null)
		{
			query.setCid(cid);
			query.setIdCard(idCard);
			List<StaffBasicVo> vos=super.dao.getStaffInfoByQuery(query);
			if(CollectionUtil.isNotEmpty(vos)) {
				for(StaffBasicVo v:vos){
					v.setStaffName(SpringEncryptUtils.decrypt(v.getStaffName()));
					v.setIdCard(SpringEncryptUtils.decrypt(v.getIdCard()));
				}
			}
			return vos;
		}else
		{
			return null;
		}
	}
	/**
	 * 如果能查到，则直接返回 如果查不到，则新建一个员工.
	 *
	 * @param cid the cid
	 * @param staffName the staff name
	 * @param idCard the id card
	 * @param workName the work name
	 * @param harmIds the harm ids
	 * @param dataSource the data source
	 * @return the or add staff info by query
	 */
	@Override
	@Transactional(readOnly = false)
	public StaffBasicVo getOrAddStaffInfoByQuery(Long cid, String staffName, String idCard,String workName,String harmIds,Byte dataSource) {
		StaffBasicVo vo=null;
		StaffQuery query=new StaffQuery();
		// When cid or idCard is null, returns null and creates nothing. Read-write because the
		// not-found path inserts a staff record.
		if(cid!=null&&idCard!=null) {
			query.setCid(cid);
			query.setStaffName(staffName);
			query.setIdCard(idCard);
			List<StaffBasicVo> vos=super.dao.getStaffInfoByQuery(query);
			if(vos==null||vos.size()==0){//没找到则新建
				vo=this.addStaffInfos(null,cid, staffName, idCard,workName,harmIds,dataSource);
			}else {
				// Only the first match is used and decrypted.
				vo=vos.get(0);
				vo.setStaffName(SpringEncryptUtils.decrypt(vo.getStaffName()));
				vo.setIdCard(SpringEncryptUtils.decrypt(vo.getIdCard()));
			}
		}
		return vo;
	}
	

	/**
	 * 更新工种的危害因素信息.
	 *
	 * @param harmIds 新的危害因素ID集合，用 逗号隔开
	 * @param work 原工种对象
	 * @param staffId the staff id
	 */
	private void updateWorkHarm(String harmIds,WorkRoleInfo work,Long staffId)
	{
		// A null harmIds leaves the work role untouched and unsaved.
		if(harmIds!=null) {
			if(work.getHarmFanctorIds()==null){
				work.setHarmFanctorIds(harmIds);
			}else {
				//这里将该工种的所有的危害写进去，没有勾选的则不修改
				List<Long> harmIdList=StringUtils.parseToLongList(harmIds,",");
				StringBuilder harms=new StringBuilder(work.getHarmFanctorIds());
				List<Long> hasHarms=StringUtils.parseToLongList(harms.toString(),",");
				for(Long harmId:harmIdList) {
					if(!hasHarms.contains(harmId)) {
						harms.append(",").append(harmId);
					}
				}
				work.setHarmFanctorIds(harms.toString());	
			}
			workRoleInfoService.update(work, staffId);
		}
	}
	
}
