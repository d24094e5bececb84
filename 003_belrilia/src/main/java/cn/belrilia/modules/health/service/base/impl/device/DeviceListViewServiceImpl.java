/*
 * Builds device lists for one company (cid): paged grid queries, unpaged catalogues, and year-end
 * historical snapshots. Grid methods turn jqGrid search fields into a DeviceListView filter
 * through search. They start PageHelper paging just before the one mapper query, then fill each
 * row with area, work-role and manager names through setInstallAreaFullName. Historical lists go
 * through getHistoryDevices, which queries DeviceInfo for the year, keeps a device only if
 * isScraped passes it, and rebuilds each survivor with convertDeviceToView. Protective facilities
 * are the descendant types of devicefhTypeId, looked up on each call through the device type
 * service.
 */
package cn.belrilia.modules.health.service.base.impl.device;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.jqgrid.ParamSeachFieldVO;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.framework.utils.JqgridSearchUtil;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.dao.base.device.DeviceListViewMapper;
import cn.belrilia.modules.health.entity.base.device.DeviceHarmfactor;
import cn.belrilia.modules.health.entity.base.device.DeviceInfo;
import cn.belrilia.modules.health.entity.base.device.DeviceListView;
import cn.belrilia.modules.health.entity.base.device.DeviceType;
import cn.belrilia.modules.health.entity.base.device.DeviceWorkrole;
import cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors;
import cn.belrilia.modules.health.enums.device.DeviceStateEnum;
import cn.belrilia.modules.health.service.base.company.ICompanyAreaService;
import cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService;
import cn.belrilia.modules.health.service.base.device.IDeviceHarmfactorService;
import cn.belrilia.modules.health.service.base.device.IDeviceInfoService;
import cn.belrilia.modules.health.service.base.device.IDeviceListViewService;
import cn.belrilia.modules.health.service.base.device.IDeviceTypeService;
import cn.belrilia.modules.health.service.base.device.IDeviceWorkroleService;
import cn.belrilia.modules.health.service.base.occriskfactor.IOccupationalRiskFactorsService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.base.workinfo.IWorkRoleInfoService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly=true)
public class DeviceListViewServiceImpl extends BaseServiceImpl<DeviceListViewMapper, DeviceListView> implements IDeviceListViewService {

	@Autowired
	DeviceListViewMapper deviceListViewMapper;
	
	@Autowired
	ICompanyAreaService areaService;
	
	@Autowired
	IDeviceTypeService deviceTypeService;
	
	@Autowired
	ICompanyOrganizationService orgService;
	
	@Autowired
	IWorkRoleInfoService workRoleService;
	
	@Autowired
	IStaffInfoService staffInfoService;

	@Autowired
	IDeviceInfoService deviceInfoService;

	@Autowired
	IDeviceHarmfactorService deviceHarmfactorService;

	@Autowired
	IDeviceWorkroleService deviceWorkroleService;
	
	/**
	 * Root device type for protective facilities. getAllTypeIds expands it to all of its
	 * descendant type ids, which is how the isDevicefh filter, getHistoryDeviceList and
	 * getDeviceByWorkId pick protective facilities.
	 */
	private final Long devicefhTypeId = 1L;

	/**
	 * Accepts a comma-separated list of column names made of letters, digits, underscores and
	 * dots, each with an optional asc or desc in any case. For example, "create_date" or "a.name
	 * desc, id" match, while text with spaces inside a name, quotes or semicolons does not.
	 */
	private static final Pattern ORDER_COLUMNS = Pattern.compile(
			"^[A-Za-z_][A-Za-z0-9_.]*(\\s+(?i:asc|desc))?(\\s*,\\s*[A-Za-z_][A-Za-z0-9_.]*(\\s+(?i:asc|desc))?)*$");


	@Autowired
	IOccupationalRiskFactorsService riskService;
	@Override
	public PageInfo<DeviceListView> getDeviceInfoItemList(JqGridParam param) {
		
		if(param == null){
			return new PageInfo();
		}
		// A missing or zero company id gives an empty page, so no query ever runs without a
		// company filter.
		if(param.getCid() == null || param.getCid() == 0){
			return new PageInfo();
		}
		//查询参数
		DeviceListView device = new DeviceListView();
		device.setCid(param.getCid());
		if(param.getYears()!=null&&!param.getYears().equals("")) {
			device.setYears(param.getYears());
		}
		// Search filters are built before paging starts, because search can run type lookups.
		// PageHelper pages only the next query, which must be the list query.
		search(param, device);
		PageHelper.startPage(param.getPage(), param.getRows());   
		List<DeviceListView> devices = deviceListViewMapper.selectList(device);
		// Rows are filled in after the paged query. PageInfo is still built from the same list, so
		// the paging totals stay intact.
		setInstallAreaFullName(devices);
		return new PageInfo(devices);
	}

	public PageInfo<DeviceListView> getDeviceInfoItemListNotType(JqGridParam param, Long notTypeId) {
		// Unlike getDeviceInfoItemList, this method reads param before any null check. It also
		// leaves out devices of the given type and devices flagged as protective facilities.
		if(param.getCid() == null || param.getCid() == 0 || notTypeId == null){
			return new PageInfo();
		}
		PageHelper.startPage(param.getPage(), param.getRows());
		
		Example example = new Example(DeviceListView.class);
		Example.Criteria criteria = example.createCriteria();
		criteria.andEqualTo("cid",param.getCid()).andNotEqualTo("typeId", notTypeId)
		.andEqualTo("isValid",true).andNotEqualTo("isDevicefh", true);
		
		// The jqGrid search fields are added straight onto the Example criteria here, instead of
		// going through search.
		JqgridSearchUtil.addAndCriteriaAll(criteria, param);
		return new PageInfo(dao.selectByExample(example));
	}
	
	/**
	 * 检索拼装参数
	 * @param gparam
	 * @param device
	 */
	private void search(JqGridParam gparam, DeviceListView device){
		
		// Each recognised searchField sets one filter on the view, and unknown fields are ignored.
		// A later field overwrites an earlier one: typePid and isDevicefh=1 both set
		// childrenTypeIds, so whichever comes last in postDatas wins.
		if(gparam.getPostDatas() != null){
			for(ParamSeachFieldVO sField : gparam.getPostDatas()){
				if("keyword".equals(sField.getSearchField())){
					if(StringUtils.isNotEmpty(sField.getSearchValue())){
						device.setKeyword(sField.getSearchValue());
					}
				}else if("typeId".equals(sField.getSearchField())){
					if(StringUtils.isNotEmpty(sField.getSearchValue())){
						// typeId and deviceState must be numeric strings. Otherwise Long.valueOf
						// or Byte.valueOf throws.
						device.setTypeId(Long.valueOf(sField.getSearchValue()));
					}
				}else if("useAreaId".equals(sField.getSearchField())){
					if(StringUtils.isNotEmpty(sField.getSearchValue())){
						device.setUseAreaId(sField.getSearchValue());
					}
				}else if("deviceState".equals(sField.getSearchField())){
					if(StringUtils.isNotEmpty(sField.getSearchValue())){
						device.setDeviceState(Byte.valueOf(sField.getSearchValue()));
					}
				}else if("isDevicefh".equals(sField.getSearchField()) ){  //1:防护设施 其他:非防护设施
					if(StringUtils.isNotEmpty(sField.getSearchValue())){
						List<Long> allTypeIds = getAllTypeIds(devicefhTypeId,device.getCid());
						// A value of "1" limits the query to types under the protective-facility
						// root. Any other non-empty value, such as "0", excludes those same types
						// instead.
						if(sField.getSearchValue().equals("1")){
							device.setChildrenTypeIds(allTypeIds); //设置为防护设施，查询该类型下的所有设备
						}else{
							device.setExcludeTypeIds(allTypeIds); //设置为非防护设施，需要排除该防护设施下的所有类型
						}
					}
				}else if("isSpecial".equals(sField.getSearchField())){
					if(StringUtils.isNotEmpty(sField.getSearchValue())){
						Boolean isSpecial = null;
						// The three Boolean flags work the same way: "1" maps to Global.TRUE and
						// any other non-empty value maps to Global.FALSE.
						if(sField.getSearchValue().equals("1")){
							isSpecial = Global.TRUE;
						}else{
							isSpecial = Global.FALSE;
						}
						device.setIsSpecial(isSpecial);
					}
				}else if("isRadiation".equals(sField.getSearchField())){
					if(StringUtils.isNotEmpty(sField.getSearchValue())){
						Boolean isRadiation = null;
						if(sField.getSearchValue().equals("1")){
							isRadiation = Global.TRUE;
						}else{
							isRadiation = Global.FALSE;
						}
						device.setIsRadiation(isRadiation);
					}
				}else if("isHarm".equals(sField.getSearchField())){
					if(StringUtils.isNotEmpty(sField.getSearchValue())){
						Boolean isHarm = null;
						if(sField.getSearchValue().equals("1")){
							isHarm = Global.TRUE;
						}else{
							isHarm = Global.FALSE;
						}
						device.setIsHarm(isHarm);
					}
				}else if("onlyCommonly".equals(sField.getSearchField())){
					// onlyCommonly is set whenever the field is present, even when its value is
					// empty.
					device.setOnlyCommonly(true);
				}else if("typePid".equals(sField.getSearchField())){
					if(StringUtils.isNotEmpty(sField.getSearchValue())){
						List<Long> allTypeIds = getAllTypeIds(Long.valueOf(sField.getSearchValue()),device.getCid());
						device.setChildrenTypeIds(allTypeIds);
					}
				}else if("orgIds".equals(sField.getSearchField())){//用户的隶属科室ID
					if(StringUtils.isNotEmpty(sField.getSearchValue())){
						// The org ids arrive as one string and are parsed into a list of Longs.
						device.setUseOrgIds(StringUtils.parseToLongList(sField.getSearchValue()));
					}
				}else if("managerIds".equals(sField.getSearchField())){//设备管理员ID
					if(StringUtils.isNotEmpty(sField.getSearchValue())){
						device.setManagerIds(StringUtils.parseToLongList(sField.getSearchValue()));
					}
				}
			}
		}
		//order by
		if(StringUtils.isNotEmpty(gparam.getSidx()) && ORDER_COLUMNS.matcher(gparam.getSidx().trim()).matches()){//有排序
			String sord = gparam.getSord() == null ? "" : gparam.getSord().trim();
			// The direction comes only from sord. "desc" in any case gives desc, and anything
			// else, including null, gives asc. For example, sidx "device_name" with sord "DESC"
			// gives "device_name desc".
			device.setOrder(gparam.getSidx().trim() + " " + ("desc".equalsIgnoreCase(sord) ? "desc" : "asc"));
		}else{
			// Used when sidx is empty or fails ORDER_COLUMNS, so only names that match the pattern
			// ever reach the order text.
			device.setOrder("create_date desc");
		}
	}
	
	/**
	 * 获取指定父类型下的所有设备类型ID
	 * @param pid
	 * @param cid
	 * @return
	 */
	private List<Long> getAllTypeIds(Long pid,Long cid) {
		return deviceTypeService.getChildrenTypeIdsByPid(pid,cid);
	}
	/**
	 * 通用设备大全获取
	 */
	public List<DeviceListView> getGeneralDeviceList(Long cid) {
		//查询参数
		DeviceListView device = new DeviceListView();
		device.setCid(cid);
		device.setOrder("update_date desc");
		// Unpaged, and it uses the mapper's own general-device query. Like getListByCid, it orders
		// by the latest update and fills in the names for each row.
		List<DeviceListView> devices = deviceListViewMapper.selectGeneralList(device);
		setInstallAreaFullName(devices);
		return devices;
	}
	/**
	 * 防护设备大全获取
	 */
	public List<DeviceListView> getProtectionDeviceList(Long cid) {
		//查询参数
		DeviceListView device = new DeviceListView();
		device.setCid(cid);
		device.setOrder("update_date desc");
		List<DeviceListView> devices = deviceListViewMapper.selectProtectionList(device);
		setInstallAreaFullName(devices);
		return devices;
	}
	/**
	 * 按企业获取设备列表
	 */
	public List<DeviceListView> getListByCid(Long cid) {
		//查询参数
		DeviceListView device = new DeviceListView();
		device.setCid(cid);
		device.setOrder("update_date desc");
		List<DeviceListView> devices = deviceListViewMapper.selectList(device);
		setInstallAreaFullName(devices);
		return devices;
	}
	
	/**
	 * 批量设置设备安装区域全称
	 * @param devices
	 */
	private void setInstallAreaFullName(List<DeviceListView> devices){
		// For each row this makes up to three service calls plus one per work id, so cost grows
		// with the list size.
		if(devices == null){
			return;
		}
		for(DeviceListView d : devices){
			// strId copies the numeric id as text, for example id 42 becomes "42".
			d.setStrId(""+ d.getId());
			d.setWorkrolenames(this.getWorkNamesByWorkIds(d.getWorkIds(),","));
			d.setInstallAreaFullName(areaService.getAreaFullName(d.getInstallAreaId()));
			// The manager lookup is skipped when there is no manager id, and managerName then
			// stays unset.
			if(d.getManagerid()!=null) {
				d.setManagerName(staffInfoService.getStaffNameIncludeDelStatusByStaffId(d.getManagerid()));
			}
		}
	}
	/**
	 * 根据工种ID获取工种名称
	 * @param workIds
	 * @param splitor
	 * @return
	 */
	private String getWorkNamesByWorkIds(String workIds,String splitor){
		// workIds is a separator-joined id string such as "3,5,3". An empty or unparsable result
		// gives "".
		List<Long> workIdArray = StringUtils.parseToLongList(workIds,splitor);
		if(workIdArray == null || workIdArray.isEmpty()){
			return "";
		}
		List<String> workNames = new ArrayList<String>();
		String result = "";
		for(Long id : workIdArray){
			String name = workRoleService.getWorkNameIncludeOrgName(id);
			// Names are de-duplicated by name, and blank names are skipped. For example, ids 3,5,3
			// that resolve to A, B, A give "A,B".
			if(!StringUtils.isEmpty(name) && !workNames.contains(name)){
				workNames.add(name);
				result += name+splitor;
			}
		}
		int len = result.length();
		if(len > 0){
			// This drops exactly one trailing character, which matches the one-character ","
			// separator that setInstallAreaFullName passes.
			result = result.substring(0, len - 1);
		}
		
		return result;
	}
	/**
	 * 非通用设备（如防护设施）列表获取
	 */
	public PageInfo<DeviceListView> getDeviceProtectionItemList(JqGridParam param) {
		if(param == null){
			return new PageInfo();
		}
		if(param.getCid() == null || param.getCid() == 0){
			return new PageInfo();
		}
		//查询参数
		DeviceListView device = new DeviceListView();
		device.setCid(param.getCid());
		
		search(param, device);

		// Paging starts after search, as in getDeviceInfoItemList. Unlike that method, the years
		// filter is not applied and the rows are not filled in by setInstallAreaFullName.
		PageHelper.startPage(param.getPage(), param.getRows());
		List<DeviceListView> list = deviceListViewMapper.selectList(device);
		if(list == null || list.isEmpty()){
			return new PageInfo(list);
		}
	
		return new PageInfo(list);
	}

	@Override
	public List<DeviceListView> getDeviceInfoList(Long cid) {
		//查询参数
		DeviceListView device = new DeviceListView();
		device.setCid(cid);
		// Valid devices only, with no paging, no ordering set and no derived names.
		device.setIsValid(Global.TRUE);		
		return deviceListViewMapper.selectList(device);
	}

	@Override
	public List<DeviceListView> getDeviceList(Long cid, String year) {
		// Any exception is printed and null is returned, so callers must handle a null list as
		// well as an empty one.
		try{
			return getHistoryDeviceInfoList(cid, year);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return null;
	}
	/**
	 * <br>参数描述：cid,year
	 * <br>功能描述：查询设备列表
	 * <br>使用范围：
	 */
	public List<DeviceListView> selectDeviceListByYear(Long cid,Integer year){
		// A null cid or year gives an empty list without querying.
		if(cid == null || year == null){
			return Collections.emptyList();
		}
		return dao
				.selectDeviceListByYear(cid, year);
	}

	/**
	 * The history list covers only protective-facility types and does not filter on isHarm.
	 */
	public List<DeviceListView> getHistoryDeviceList(Long cid, String year) {
		//防护设施的类型ID
		return getHistoryDevices(cid, year, this.getAllTypeIds(devicefhTypeId,cid), false);
	}
	
	private List<DeviceListView> getHistoryDeviceInfoList(Long cid, String year) {
		return getHistoryDeviceList(cid, year);
	}
	/**
	 * 根据设备转换成设备列表视图
	 * @param d
	 * @param date
	 * @param cid
	 * @return
	 */
	private DeviceListView convertDeviceToView(DeviceInfo d, Date date,Long cid){
		DeviceListView view = new DeviceListView();
		view.setDeviceName(d.getDeviceName());
		view.setDeviceNo(d.getDeviceNo());
		view.setDeviceModel(d.getDeviceModel());
		// The use area name is looked up as of the snapshot date, through the org service's
		// history lookup.
		view.setUseareaname(this.getUseareanam(d.getUseAreaId(), date));
		// The work-role and harm-factor names are looked up by device id.
		view.setWorkrolenames(getWorkRoleNames(d.getId(),cid,date));
		view.setHarmNames(getHarmNames(d.getId(),cid,date));
		view.setPurpose(d.getPurpose());
		view.setInstaller(d.getInstaller());
		view.setSupplier(d.getSupplier());
		view.setManufacturer(d.getManufacturer());
		view.setAcceptTime(d.getAcceptTime());
		return view;
	}
	/**
	 * 根据设备ID、企业ID和时间参数获取危害因素名称
	 * @param deviceId
	 * @param cid
	 * @param date
	 * @return
	 */
	private String getHarmNames(Long deviceId, Long cid, Date date) {
		String harmNames = "";
		
		// Each link costs one risk-factor lookup. A factor that is not found adds nothing, not
		// even a separator.
		for (DeviceHarmfactor h : deviceHarmfactorService.getListByDeviceId(deviceId)) {
			OccupationalRiskFactors harm = riskService.getById(h.getHarmId());
			harmNames += harm == null ? "" : harm.getNameCh() + ",";
		}
		// Strips the trailing comma, for example "noise,dust," becomes "noise,dust".
		if(harmNames.length() > 1){
			harmNames = harmNames.substring(0, harmNames.length()-1);
		}
		return harmNames;
	}
	/**
	 * 根据设备ID、企业ID和时间参数获取工种名称
	 * @param deviceId
	 * @param cid
	 * @param date
	 * @return
	 */
	private String getWorkRoleNames(Long deviceId, Long cid, Date date) {
		String workRoleNames = "";
		
		// Each link adds its name and a comma, with no de-duplication, unlike
		// getWorkNamesByWorkIds.
		for (DeviceWorkrole w : deviceWorkroleService.getListByDeviceId(deviceId)) {
			workRoleNames += workRoleService.getWorkNameIncludeOrgName(w.getWorkRoleId()) + ",";
		}
		if(workRoleNames.length() > 1){
			workRoleNames = workRoleNames.substring(0, workRoleNames.length()-1);
		}
		return workRoleNames;
	}

	/**
	 * 根据科室/区域的ID查询出科室&区域的名称
	 * @param useAreaId
	 * @param date
	 * @return
	 */
	private String getUseareanam(Long useAreaId, Date date) {
		return orgService.getHistoryOrgNameByOrgIdAndYear(useAreaId, date);
	}
	
	/**
	 * 根据设备当前的状态、报废时间、查询年份判断设备是否计入报废设备
	 * @param deviceState
	 * @param scrapTime
	 * @param year
	 * @return
	 */
	private boolean isScraped(Long deviceState, Date scrapTime, String year){
		// With year "2023" this is 2023-01-01 00:00:00. A scrapped device whose scrap time is on
		// or after that instant is treated as historical and does not count as scrapped. A scrap
		// time earlier than that, or no scrap time at all, counts.
		Date date = DateUtils.parseDate(year + "-01-01 00:00:00");
		if(deviceState == null || deviceState.intValue() != DeviceStateEnum.scrapped.getValue().intValue()){
			//不是报废状态的不计入报废设备
			return false;
		}else{
			//报废时间为空的，直接就报废了
			if(scrapTime == null){
				return true;
			}else{
				if(date != null && date.getTime() <= scrapTime.getTime()){
					//报废时间>=选择年份年初 为历史设备，不计入 报废设备数量统计
					return false;
				}
				//设备报废时间在本年份之前的，非历史设备，计入 报废设备数量统计
				return true;
			}
		}
	}
	/**
	 * 根据设备当前的状态、报废时间、查询时间判断设备是否符合历史设备条件
	 * @param deviceState
	 * @param scrapTime
	 * @param date
	 * @return
	 */
	private boolean isScraped(Long deviceState, Date scrapTime, Date date) {
		// The result is true when the device belongs in the snapshot. Devices that are not
		// scrapped always pass, and scrapped ones pass only when scrapped after the snapshot date.
		if(deviceState == null || deviceState.intValue() != DeviceStateEnum.scrapped.getValue().intValue()){
			//不是报废状态的符合历史设备条件
			return true;
		}else{
			//报废时间为空的，直接就报废了，不计历史设备
			if(scrapTime == null){
				return false;
			}else{
				// With date 2023-12-31 23:59:59, a scrap time in 2024-02 keeps the device. A scrap
				// time in 2023-06, or one exactly equal to the date, drops it.
				if(date != null && date.getTime() < scrapTime.getTime()){
					//报废时间晚于查询时间的，仍为历史设备
					return true;
				}
				//报废时间不晚于查询时间的，非历史设备
				return false;
			}
		}
	}

	@Override
	public List<DeviceListView> getDeviceByIsHarmList(Long cid, String year) {
		try{
			return this.getHistoryDeviceInfoByIsHarmList(cid, year);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return null;
	}
	/**
	 * 获取和职业病检测项目关联的设备类型
	 * @param cid
	 * @return
	 */
	private List<Long> getOccTypes(Long cid){
		List<Long> typeIdList = new ArrayList<Long>();
		List<DeviceType> typeList = this.deviceTypeService.getListForOccDisease(cid);
		// When no type is linked to the occupational disease items, the list is empty and no ids
		// are added.
		if(typeList == null || typeList.isEmpty()){
			return typeIdList;
		}
		for(DeviceType dt : typeList){
			typeIdList.add(dt.getId());
		}
		return typeIdList;
	}
	/**
	 * 查询指定年份有风险因素关联的设备
	 * @param cid
	 * @param year
	 * @return
	 */
	private List<DeviceListView> getHistoryDeviceInfoByIsHarmList(Long cid, String year) {
		return getHistoryDeviceByIsHarmList(cid, year);
	}

	public List<DeviceListView> getHistoryDeviceByIsHarmList(Long cid, String year) {
		// Harm-linked devices draw on the occupational-disease type list, not on the
		// protective-facility types, and are limited to isHarm devices.
		return getHistoryDevices(cid, year, getOccTypes(cid), true);
	}

	/**
	 * The company's valid devices of the types, accepted (or last updated) by the year's end, only
	 * those linked to harmful factors when harmOnly, as list views of that date. A scrapped device
	 * is left out unless it was scrapped after that date; the device keeps no scrap date of its
	 * own, so its last update (the save that scrapped it) stands for one.
	 */
	private List<DeviceListView> getHistoryDevices(Long cid, String year, List<Long> typeIds, boolean harmOnly) {
		// year "2023" becomes "2023-12-31 23:59:59", the last second of the year. Both the SQL
		// cutoff and the scrap check use it.
		String dateStr = year + "-12-31 23:59:59";
		Date date = DateUtils.parseDate(dateStr);
		Example example = new Example(DeviceInfo.class);
		// The accept time is used when present, otherwise the update date. It must fall on or
		// before the year-end date, which is passed as a bound parameter.
		Example.Criteria criteria = example.createCriteria().andEqualTo("cid", cid).andEqualTo("isValid", Global.TRUE).andIn("typeId", typeIds).andCondition("IFNULL(accept_time, update_date) <=", date);
		if (harmOnly) {
			criteria.andEqualTo("isHarm", Global.TRUE);
		}

		List<DeviceListView> results = new ArrayList<DeviceListView>();
		for (DeviceInfo d : deviceInfoService.getListByExample(example)) {
			// The device's update date is passed as its scrap time. The filter runs in Java after
			// the query, so every matching device is loaded first.
			if (isScraped(d.getDeviceState(), d.getUpdateDate(), date)) {
				results.add(convertDeviceToView(d, date, cid));
			}
		}
		return results;
	}

	@Override
	public List<DeviceListView> getDeviceByWorkId(Long cid,Long workId) {
		DeviceListView device = new DeviceListView();
		device.setCid(cid);
		
		// The list is limited to protective-facility types, and workIds holds the single work id
		// as text. workId must be non-null, or toString throws.
		List<Long> allTypeIds = getAllTypeIds(devicefhTypeId,cid);
		device.setChildrenTypeIds(allTypeIds);
		device.setWorkIds(workId.toString());
		device.setIsValid(Global.TRUE);		
		
		return deviceListViewMapper.selectList(device);
	}

	@Override
	public int getDeviceNumByTypePid(Long cid, Long typePid) {
		DeviceListView device = new DeviceListView();
		device.setCid(cid);
		
		List<Long> allTypeIds = getAllTypeIds(typePid,cid);
		device.setChildrenTypeIds(allTypeIds);	
		
		List<DeviceListView> devices = deviceListViewMapper.selectList(device);
		// Counts by loading the full unpaged list and taking its size. A null result counts as 0.
		return devices == null ? 0 : devices.size();
	}

	public PageInfo<DeviceListView> getDeviceYearData(JqGridParam param) {
	    if(param.getCid() == null || param.getCid() == 0)
		return new PageInfo();
	    DeviceListView device = new DeviceListView();
	    device.setCid(param.getCid());
	    // Paging applies to selectYearList, and any placeholder row is appended after the page is
	    // read.
	    PageHelper.startPage(param.getPage(), param.getRows());   
	    List<DeviceListView> devices = deviceListViewMapper.selectYearList(device);
	    String year = String.valueOf(LocalDate.now().getYear());
	    //当前年份没有数据时补一条当前年份
	    boolean thisYear = devices.stream().anyMatch( i-> i.getYears().equals(year));
	    if(!thisYear) {
		// The placeholder row has only its year set, so the current year always appears in the
		// list.
		DeviceListView view = new DeviceListView();
		view.setYears(year);
		devices.add(view);
	    }
	    return new PageInfo(devices);
	}

}
