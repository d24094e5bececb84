/*
 * Serves device maintenance records. It provides paged and counted lists of maintenance orders per
 * cid, work-item and yearly summary counts, a record created from a yearly plan item, and lists of
 * devices maintained or not maintained since the first of the current month. It also adds ignore
 * and recover markers for those devices and builds department and device maintenance rankings.
 * Each paged query calls PageHelper.startPage just before the single mapper query it should page,
 * and acceptor names are filled in afterwards with one staff lookup per row. The ranking methods
 * query every row first and then page the sorted result in memory through PageUtil.
 */
package cn.belrilia.modules.health.service.base.impl.device;

import cn.hutool.core.collection.CollectionUtil;
import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.framework.service.datascope.DataScopeHelper;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.PageUtil;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.modules.health.dao.base.device.DeviceMaintenanceMapper;
import cn.belrilia.modules.health.entity.base.device.DeviceMaintainNum;
import cn.belrilia.modules.health.entity.base.device.DeviceMaintenance;
import cn.belrilia.modules.health.entity.base.device.DeviceMaintenanceVo;
import cn.belrilia.modules.health.entity.base.device.DeviceMaintenanceWorkItemVo;
import cn.belrilia.modules.health.entity.base.device.DeviceNoMaintainIgnore;
import cn.belrilia.modules.health.entity.base.device.NoMaintainDeviceVo;
import cn.belrilia.modules.health.entity.datascope.DataScope;
import cn.belrilia.modules.health.entity.work.planyear.vo.PlanYearSyncSO;
import cn.belrilia.modules.health.enums.sys.coreWork.CoreWorkEnum;
import cn.belrilia.modules.health.service.base.device.IDeviceMaintenanceService;
import cn.belrilia.modules.health.service.base.device.IDeviceNoMaintainIgnoreService;
import cn.belrilia.modules.health.service.base.device.IDeviceTypeService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.summary.BaseSummaryService;
import cn.belrilia.modules.health.service.sys.ISysCoreWorkModuleCorrelationService;
import cn.belrilia.modules.health.service.work.planyear.IPlanYearDetailService;
import cn.belrilia.modules.health.vo.base.DeptDeviceMaintainNum;
import cn.belrilia.modules.health.vo.summary.BaseSummaryVO;
import cn.belrilia.modules.health.vo.summary.DeviceMaintenanceSummaryVo;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * Transactions are read-only by default; each method here that writes overrides this with readOnly
 * = false, and a new writing method needs the same annotation.
 */
@DubboService
@Transactional(readOnly = true)
public class DeviceMaintenanceServiceImpl extends BaseServiceImpl<DeviceMaintenanceMapper, DeviceMaintenance> implements IDeviceMaintenanceService, BaseSummaryService {
	@Autowired
	DeviceMaintenanceMapper deviceMaintenanceMapper;
	/**
	 * The concrete fence service; only getSummaryData uses it, for the fence device count.
	 */
	@Autowired
	DeviceMaintenanceFenceServiceImpl deviceMaintenanceFenceServiceImpl;
	@Autowired
	IPlanYearDetailService iPlanYearDetailService;
	@Autowired
	IStaffInfoService staffInfoService;
	@Autowired
	private IDeviceTypeService deviceTypeService;
	@Autowired
	private IDeviceNoMaintainIgnoreService ignoreService;
	@Autowired
	ISysCoreWorkModuleCorrelationService sysCoreWorkModuleCorrelationService;

	// 排序参数会拼接进 SQL，只允许字段名和 asc/desc
	private static boolean isSafeOrder(String sidx, String sord) {
		// sidx must be non-null because matches is called on it, and every caller checks
		// isNotEmpty first; a null or empty sord passes, while a sidx containing a space, such as
		// "name desc", fails the pattern.
		return sidx.matches("[A-Za-z0-9_.]+")
				&& (sord == null || sord.isEmpty() || "asc".equalsIgnoreCase(sord) || "desc".equalsIgnoreCase(sord));
	}

	/**
	 * Returns an empty page when param is null or its cid is null or 0. The order is sidx plus a
	 * space and sord when sord is given, so sidx "name" with sord "asc" gives "name asc";
	 * otherwise it falls back to "update_date desc".
	 */
	public PageInfo<DeviceMaintenance> getItemList(JqGridParam param,Boolean saveState){
		if(param==null)return new PageInfo<DeviceMaintenance>();
		if(param.getCid()==null||param.getCid() == 0)return new PageInfo<DeviceMaintenance>();
		DeviceMaintenance maint = new DeviceMaintenance();
		maint.setCid(param.getCid());
		maint.setSaveState(saveState);
		if(StringUtils.isNotEmpty(param.getSidx()) && isSafeOrder(param.getSidx(), param.getSord())){
			maint.setOrder(param.getSidx()+(StringUtils.isNotEmpty(param.getSord()) ? " "+param.getSord() : ""));
		}
		else{
			maint.setOrder("update_date desc");
		}
		// PageHelper pages only the next MyBatis query, so startPage must stay directly before
		// selectListByCid; the staff name lookups after it are then not paged.
		PageHelper.startPage(param.getPage(), param.getRows());
		DataScopeHelper.startDataScope("deviceMaintenance","device_maintenance");
		List<DeviceMaintenance> list = deviceMaintenanceMapper.selectListByCid(maint);
		// Returns early on a null or empty result so no name lookups run.
		if(list==null||list.isEmpty())return  new PageInfo<DeviceMaintenance>(list);
		for (DeviceMaintenance l:list
			 ) {
			// Rows without an acceptor keep acceptorName unset; every other row costs one staff
			// service call.
			if(l.getAcceptor()==null)continue;
			l.setAcceptorName(staffInfoService.getStaffNameIncludeDelStatusByStaffId(l.getAcceptor()));
		}
		return new PageInfo<DeviceMaintenance>(list);
	}


	/**
	 * Unpaged pass-through used by the year-filtered getItemList; the caller sets up paging and
	 * the data scope before calling it.
	 */
	private List<DeviceMaintenance> getList(DeviceMaintenance maint){
		return deviceMaintenanceMapper.selectListByCid(maint);
	}

	/**
	 * Same flow as the two-argument getItemList, with the query also filtered by mainteYear.
	 */
	public PageInfo<DeviceMaintenance> getItemList(JqGridParam param,Boolean saveState,Integer mainteYear){
		if(param==null)return new PageInfo<DeviceMaintenance>();
		if(param.getCid()==null||param.getCid() == 0)return new PageInfo<DeviceMaintenance>();
		DeviceMaintenance maint = new DeviceMaintenance();
		maint.setCid(param.getCid());
		maint.setSaveState(saveState);
		maint.setMainteYear(mainteYear);
		if(StringUtils.isNotEmpty(param.getSidx()) && isSafeOrder(param.getSidx(), param.getSord())){
			maint.setOrder(param.getSidx()+(StringUtils.isNotEmpty(param.getSord()) ? " "+param.getSord() : ""));
		}
		else{
			maint.setOrder("update_date desc");
		}
		PageHelper.startPage(param.getPage(), param.getRows());
		DataScopeHelper.startDataScope("deviceMaintenance","device_maintenance");
		List<DeviceMaintenance> list = getList(maint);
		if(list==null||list.isEmpty())return  new PageInfo<DeviceMaintenance>(list);
		for (DeviceMaintenance l:list
		) {
			if(l.getAcceptor()==null)continue;
			l.setAcceptorName(staffInfoService.getStaffNameIncludeDelStatusByStaffId(l.getAcceptor()));
		}
		return new PageInfo<DeviceMaintenance>(list);
	}

	/**
	 * Returns every record for the cid and save state, without paging but under the
	 * device_maintenance data scope.
	 */
	public List<DeviceMaintenance> getList(Long cid,Boolean saveState){
		DeviceMaintenance maint = new DeviceMaintenance();
		maint.setCid(cid);
		maint.setSaveState(saveState);
		DataScopeHelper.startDataScope("deviceMaintenance","device_maintenance");
		return deviceMaintenanceMapper.selectListByCid(maint);
	}
	//保养年检统计
	private Integer getYearNum(Long cid){
		// Returns 1 when tipDate, which is the latest mainteTime of the cid shifted by
		// getDistanceDate(time, 1, 1) and then one day back, is at or before now; it returns 0
		// when tipDate is later or null.
		Date time = dao.selectMaxMainteTimeByCid(cid);
		Date distanceDate = DateUtils.getDistanceDate(time, 1, 1);
		Date tipDate = DateUtils.getDistanceDate(distanceDate, Calendar.DATE, -1);
		if(tipDate==null||tipDate.getTime()>new Date().getTime())return  0;
		return  1;
	}
	//草稿
	private Integer getProceNum(Long cid){
		// Counts valid records of the cid whose saveState is Global.FALSE.
		Example example = new Example(DeviceMaintenance.class);
		Example.Criteria c = example.createCriteria();
		c.andEqualTo("cid", cid)
				.andEqualTo("isValid", true)
				.andEqualTo("saveState", Global.FALSE);
		return dao.selectCountByExample(example);
	}
	//已完成
	private Integer getCompleteNum(Long cid){
		// Counts valid records of the cid whose saveState is Global.TRUE.
		Example example = new Example(DeviceMaintenance.class);
		Example.Criteria c = example.createCriteria();
		c.andEqualTo("cid", cid)
				.andEqualTo("isValid", true)
				.andEqualTo("saveState", Global.TRUE);
		return dao.selectCountByExample(example);
	}

	public DeviceMaintenanceWorkItemVo DeviceMaintenanceWorkItem(Long cid) {

		DeviceMaintenanceWorkItemVo item = new DeviceMaintenanceWorkItemVo();

		// yearNum is computed before the data scope is started below, so it runs outside that
		// scope setup.
		Integer yearNum = this.getYearNum(cid);
		item.setYearNum(yearNum);
		DataScopeHelper.startDataScope("deviceMaintenance", "device_maintenance");
		DataScope dataScope = DataScopeHelper.getDataScope();
		Integer proceNum = this.getProceNum(cid);
		item.setProceNum(proceNum);
		// The scope read right after starting is set again before the completed count, so the
		// draft and completed counts both run under the same device_maintenance scope.
		DataScopeHelper.setDataScope(dataScope);
		Integer completeNum = this.getCompleteNum(cid);
		item.setCompleteNum(completeNum);
		return item;
	}
	private Integer getMaintenanceNum(String beginDateStr,String endDateStr,Long cid,Boolean saveState){
		Example example = new Example(DeviceMaintenance.class);
		Example.Criteria c = example.createCriteria();
		// SQL BETWEEN is inclusive at both ends, so records at exactly the begin or end string are
		// counted; rows must also be valid and match saveState.
		c.andEqualTo("cid", cid)
				.andEqualTo("isValid", true)
				.andBetween("mainteTime",beginDateStr,endDateStr)
				.andEqualTo("saveState", saveState);
		return dao.selectCountByExample(example);
	}
	@Override
	public BaseSummaryVO getSummaryData(Long cid,String year) {
		// A null or empty year returns null rather than an empty summary.
		if(null==year||"".equals(year)){
			return null;
		}

		// For year Y the range runs from Y-01-01 00:00:00 to Y-12-31 23:59:59; year is used as
		// given, with no format check.
		String beginDateStr = year+"-01-01 00:00:00";
		String endDateStr = year+"-12-31 23:59:59";
		DeviceMaintenanceSummaryVo vo = new DeviceMaintenanceSummaryVo();

		Integer proceNum = getMaintenanceNum(beginDateStr,endDateStr,cid,Global.FALSE);
		vo.setProceNum(proceNum);
		Integer completeNum = getMaintenanceNum(beginDateStr,endDateStr,cid,Global.TRUE);
		vo.setCompleteNum(completeNum);
		// The fence count receives the year string itself, not the date range built above.
		Integer fenceDeviceNum = deviceMaintenanceFenceServiceImpl.getCountFenceDeviceNum(cid,year);
		vo.setFenceDeviceNum(fenceDeviceNum);

		return vo;
	}

	/**
	 * 根据年度计划自动同步添加一条保养单
	 * @param detail
	 * @return
	 */
	@Override
	@Transactional(readOnly = false)
	public Long syncAddPlanYearByBL(PlanYearSyncSO detail) {

		DeviceMaintenance maint = new DeviceMaintenance();
		maint.setCid(detail.getCid());
		maint.setMainteReason(detail.getBusinessName());
		maint.setAcceptor(detail.getManagerId());
		maint.setRemark(detail.getBusinessContent());
		maint.setMainteTime(detail.getBusinessPlantime());
		// getOrgId must be non-null because toString is called on it.
		maint.setOrgId(detail.getOrgId().toString());
		// add is passed creatorBy as the acting staff, and the entity it returns replaces maint
		// from here on.
		maint = add(maint,detail.getCreatorBy(),detail.getCid());
		// The plan correlation, typed protectionEquipmentMaintenance and linked to the plan detail
		// id, is started only when add gave the record an id; otherwise null is returned and
		// nothing is correlated.
		if(null!= maint.getId()){
			sysCoreWorkModuleCorrelationService.businessStartPlan(CoreWorkEnum.protectionEquipmentMaintenance,maint.getId(),detail.getTipCreateBy(),detail.getCid(),detail.getBusinessName(),detail.getDetailId());
			return maint.getId();
		}

		return null;
	}

	/**
	 * app中保养单列表
	 * @param gparam
	 * @param param
	 * @return
	 */
	public PageInfo<DeviceMaintenance> getMaintenanceList(JqGridParam gparam,DeviceMaintenanceVo param){
		if(gparam==null)return new PageInfo<DeviceMaintenance>();
		// param must be non-null, since only gparam is null-checked; unlike getItemList, no data
		// scope is started, so filtering comes only from what param carries.
		if(param.getCid()==null||param.getCid() == 0)return new PageInfo<DeviceMaintenance>();
		if(StringUtils.isNotEmpty(gparam.getSidx()) && isSafeOrder(gparam.getSidx(), gparam.getSord())){
			param.setOrder(gparam.getSidx()+(StringUtils.isNotEmpty(gparam.getSord()) ? " "+gparam.getSord() : ""));
		}
		else{
			param.setOrder("update_date desc");
		}
		PageHelper.startPage(gparam.getPage(), gparam.getRows());
		List<DeviceMaintenance> list = deviceMaintenanceMapper.selectMaintenanceList(param);
		if(list==null||list.isEmpty())return  new PageInfo<DeviceMaintenance>(list);
		for (DeviceMaintenance l:list
				) {
			if(l.getAcceptor()==null)continue;
			l.setAcceptorName(staffInfoService.getStaffNameIncludeDelStatusByStaffId(l.getAcceptor()));
		}
		return new PageInfo<DeviceMaintenance>(list);
	}

	/**
	 * 设备管理，着重标识未保养的设备信息，存在的时间段为每月1号-当月月底
	 * @param jqGridParam
	 * @param deviceName
	 * @param useAreaId
	 * @param cid
	 * @return
	 */
	@Override
	public PageInfo<NoMaintainDeviceVo> getNoMaintainDeviceList(JqGridParam jqGridParam,String deviceName,Long useAreaId, Long cid) {
		//获取当前的日期
		LocalDate now = LocalDate.now();
		// The cutoff passed to the mapper is midnight on the first day of the current month.
		LocalDateTime dateTime = DateUtil.getLocalDateTime(now.getYear(), now.getMonthValue(), 1, 0, 0, 0);
		Date date = DateUtil.getDate(dateTime);
		// Device types are restricted to the children of type id 1 for this cid; jqGridParam must
		// be non-null.
		List<Long> typeIds = deviceTypeService.getChildrenTypeIdsByPid(1L, cid);
		PageHelper.startPage(jqGridParam.getPage(),jqGridParam.getRows());
		List<NoMaintainDeviceVo> list = dao.getNoMaintainDeviceList(deviceName, useAreaId, date, cid, typeIds);
		return new PageInfo<NoMaintainDeviceVo>(list);
	}

	/**
	 * 获取有维保或忽略维保的设备列表
	 * @param jqGridParam
	 * @param deviceName
	 * @param useAreaId
	 * @param cid
	 * @param ifIgnore 为0时、为未维保的设备
	 * @return
	 */
	@Override
	public PageInfo<NoMaintainDeviceVo> getMaintainDeviceList(JqGridParam jqGridParam,String deviceName,Long useAreaId, Long cid,Byte ifIgnore){
		//获取当前的日期
		LocalDate now = LocalDate.now();
		LocalDateTime dateTime = DateUtil.getLocalDateTime(now.getYear(), now.getMonthValue(), 1, 0, 0, 0);
		// Uses the same month-start cutoff and type ids as getNoMaintainDeviceList.
		Date date = DateUtil.getDate(dateTime);
		List<Long> typeIds = deviceTypeService.getChildrenTypeIdsByPid(1L, cid);
		// startPage comes before the branch because each branch runs exactly one query first.
		PageHelper.startPage(jqGridParam.getPage(),jqGridParam.getRows());
		// ifIgnore must be non-null because it is unboxed; 0 selects the not-maintained query, and
		// any other value selects the maintained list.
		if(ifIgnore==0){
			List<NoMaintainDeviceVo> list = dao.getNoMaintainDeviceList(deviceName, useAreaId, date, cid, typeIds);
			return new PageInfo<NoMaintainDeviceVo>(list);
		}else {
			List<NoMaintainDeviceVo> list = dao.getMaintainDeviceList(deviceName, useAreaId, date, cid, typeIds);
			if(CollectionUtil.isNotEmpty(list)){
				for (NoMaintainDeviceVo noMaintainDeviceVo : list) {
					// operatorName is decrypted per row in this branch only; the other branch
					// returns rows as queried.
					noMaintainDeviceVo.setOperatorName(SpringEncryptUtils.decrypt(noMaintainDeviceVo.getOperatorName()));
				}
			}
			return new PageInfo<NoMaintainDeviceVo>(list);
		}
	}


	@Override
	@Transactional(readOnly = false)
	public void ignoreDevice(Long deviceId,Long loginUserId) {
		// Marks one device as ignored by adding a record stamped with the current time and
		// operator; no check for an existing record happens here.
		DeviceNoMaintainIgnore ignore=new DeviceNoMaintainIgnore();
		ignore.setDeviceId(deviceId);
		ignore.setCreateDate(new Date());
		ignore.setOperator(loginUserId);
		ignoreService.add(ignore);
	}

	@Override
	@Transactional(readOnly = false)
	public void ignoreDevices(List<Long> deviceIds, Long loginUserId) {
		// A null or empty list does nothing; every entry, duplicates included, gets its own record
		// inside one write transaction.
		if(deviceIds == null || deviceIds.isEmpty()){
			return;
		}
		deviceIds.forEach(deviceId -> {
			DeviceNoMaintainIgnore ignore=new DeviceNoMaintainIgnore();
			ignore.setDeviceId(deviceId);
			ignore.setCreateDate(new Date());
			ignore.setOperator(loginUserId);
			ignoreService.add(ignore);
		});
	}

	@Override
	@Transactional(readOnly = false)
	public void recoverDevice(Long id) {
		// id is an ignore record id, not a device id; isValid becomes 0 and createDate is reset to
		// now.
		DeviceNoMaintainIgnore ignore=new DeviceNoMaintainIgnore();
		ignore.setId(id);
		ignore.setCreateDate(new Date());
		ignore.setIsValid((byte)0);
		ignoreService.update(ignore);
	}

	/**
	 * 通过部门对应的设备总数和保养情况排名
	 * @param pageNum
	 * @param pageSize
	 * @param deptIds
	 * @param startDate
	 * @param endDate
	 * @param cid
	 * @return
	 */
	@Override
	public PageInfo<DeptDeviceMaintainNum> countDeviceMaintainByDept(int pageNum, int pageSize, List<Long> deptIds, Date startDate, Date endDate, Long cid) {
		// Loads every device of the child types of type 1 for the cid, filtered by deptIds, with
		// maintenance counts between startDate and endDate.
		List<DeviceMaintainNum> list = dao.selectDeviceMaintainNum(null, deptIds, null, null, null, null, null, startDate, endDate, cid, deviceTypeService.getChildrenTypeIdsByPid(1L, cid));
		// 统计全厂
		DeptDeviceMaintainNum allDept = new DeptDeviceMaintainNum();
		// The whole-plant row uses department id "0".
		allDept.setDeptId("0");
		allDept.setDeptName("全厂");
		// 获取具体的某个部门对应的设备信息
		List<DeptDeviceMaintainNum> deptList = parseDept(list, allDept);
		// 按照维护率从低到高排序
		deptList.sort(Comparator.comparingDouble((DeptDeviceMaintainNum item) -> (double) item.getMaintainDeviceNum() / item.getDeviceNum()));
		List<DeptDeviceMaintainNum> resList = new ArrayList<>();
		// The whole-plant row is put first only when no department filter is given and is never
		// sorted with the rest; with a filter it is computed but not returned.
		if (deptIds == null) {
			resList.add(allDept);
		}
		resList.addAll(deptList);
		// Paging happens in memory, so pageNum and pageSize do not limit the query above.
		return PageUtil.getPageInfo(resList, pageNum, pageSize);
	}

	/**
	 * 通过设备查询当月维护次数
	 * @param pageNum
	 * @param pageSize
	 * @param deptId
	 * @param typeId
	 * @param deviceName
	 * @param deviceNo
	 * @param deviceModel
	 * @param managerId
	 * @param startDate
	 * @param endDate
	 * @param cid
	 * @return
	 */
	@Override
	public PageInfo<DeviceMaintainNum> countDeviceMaintainNum(int pageNum, int pageSize, Long deptId, Long typeId,
															  String deviceName, String deviceNo, String deviceModel, Long managerId,
															  Date startDate, Date endDate, Long cid) {
		List<DeviceMaintainNum> list = dao.selectDeviceMaintainNum(deptId, null, typeId, deviceName, deviceNo, deviceModel, managerId, startDate, endDate, cid, deviceTypeService.getChildrenTypeIdsByPid(1L, cid));
		// 通过查询时间，来确定当月应该维护的次数
		Long months = DateUtil.caculateMonths(DateUtil.getFromDate(startDate).toLocalDate(), DateUtil.getFromDate(endDate).toLocalDate());
		int num = months.intValue() + 1;
		// 按照实际维护次数和应该维护次数的比值，从低到高排序
		list.sort(Comparator.comparingDouble(item -> (double) item.getMaintainNum() / num));
		list.forEach(item -> {
			item.setShouldMaintainNum(num);
		});
		return PageUtil.getPageInfo(list, pageNum, pageSize);
	}

	/**
	 * Fills allDept with totals over all devices and returns one entry per area name. A device
	 * counts as maintained (1) whenever its maintainNum is not 0, however many times it was
	 * maintained, and maintainNum must be non-null.
	 */
	private List<DeptDeviceMaintainNum> parseDept(List<DeviceMaintainNum> deviceList, DeptDeviceMaintainNum allDept) {
		allDept.setDeviceNum(0);
		allDept.setMaintainDeviceNum(0);
		List<DeptDeviceMaintainNum> deptList = new ArrayList<>();
		DeptDeviceMaintainNum dept = null;
		// 按部门统计设备
		Map<String, DeptDeviceMaintainNum> map = new HashMap<>();
		for (DeviceMaintainNum item : deviceList) {
			// 如果维护次数为0，表示未维护，统计该设备为未维护
			Integer maintainNum = item.getMaintainNum().equals(0) ? 0 : 1;
			allDept.setDeviceNum(allDept.getDeviceNum() + 1);
			allDept.setMaintainDeviceNum(allDept.getMaintainDeviceNum() + maintainNum);
			// Devices without an area name still count in the whole-plant totals, but in no
			// department.
			if (item.getUseareaname() == null || "".equals(item.getUseareaname())) {
				continue;
			}

			// useareaname and useAreaId are split on commas and paired by index, so both must list
			// the same number of entries in the same order. A device in "A,B" counts once in A and
			// once in B, so department totals can exceed the whole-plant totals.
			for (int i = 0; i < item.getUseareaname().split(",").length; i++) {
				String area = item.getUseareaname().split(",")[i];
				// Entries are keyed by area name, so two ids sharing one name merge and keep the
				// first id seen.
				if (map.containsKey(area)) {
					dept = map.get(area);
					dept.setDeviceNum(dept.getDeviceNum() + 1);
					dept.setMaintainDeviceNum(dept.getMaintainDeviceNum() + maintainNum);
				} else {
					dept = new DeptDeviceMaintainNum();
					dept.setDeptId(item.getUseAreaId().split(",")[i]);
					dept.setDeptName(area);
					dept.setDeviceNum(1);
					dept.setMaintainDeviceNum(maintainNum);
				}
				map.put(area, dept);
			}
		}

		// HashMap order is unspecified; the caller sorts the list afterwards.
		Iterator<Map.Entry<String, DeptDeviceMaintainNum>> iter = map.entrySet().iterator();
		while (iter.hasNext()) {
			deptList.add(iter.next().getValue());
		}

		return deptList;
	}
}
