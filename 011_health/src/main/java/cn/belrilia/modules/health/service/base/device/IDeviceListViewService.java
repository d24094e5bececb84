/*
 * Declares DeviceListView queries in two shapes. Paged lookups take a JqGridParam and return
 * PageHelper's PageInfo. List lookups are scoped by a company id and can be narrowed by a keyword
 * string, a maintenance year, a type id or a device id.
 */
package cn.belrilia.modules.health.service.base.device;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.device.DeviceListView;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * 设备信息Service接口
 */
public interface IDeviceListViewService extends IBaseService<DeviceListView> {

	/**
	 * jqgrid 双击展示的设备信息根据条件查询
	 * @param param 根据条件查询
	 * @return 返回设备信息PageInfo列表
	 */
	PageInfo<DeviceListView> getDeviceInfoItemList(JqGridParam param);

	/**
	 * jqgrid 双击展示的设备信息根据条件查询 排除某一类型 包含子类的设备
	 * @param param 根据条件查询
	 * @return 返回设备信息PageInfo列表
	 */
	PageInfo<DeviceListView> getDeviceInfoItemListNotType(JqGridParam param, Long typeId);
	
	List<DeviceListView> getListByCid(Long cid);

	List<DeviceListView> getGeneralDeviceList(Long cid);

	List<DeviceListView> getProtectionDeviceList(Long cid);

	PageInfo<DeviceListView> getDeviceProtectionItemList(JqGridParam param);

	/**
	 * 查询需要配置职业病的设备
	 * @param cid
	 * @return
	 */
	List<DeviceListView> getDeviceInfoList(Long cid);

	List<DeviceListView> getDeviceList(Long cid, String keyword);

    List<DeviceListView> selectDeviceListByYear(Long cid, Integer maintainYear);

	/**
	 * The history variants take the same cid and keyword pair as getDeviceList and
	 * getDeviceByIsHarmList, so callers can switch between current and history lists without other
	 * changes.
	 */
	List<DeviceListView> getHistoryDeviceList(Long cid, String keyword);

	List<DeviceListView> getDeviceByIsHarmList(Long cid, String keyword);

	List<DeviceListView> getHistoryDeviceByIsHarmList(Long cid, String keyword);
	
	List<DeviceListView> getDeviceByWorkId(Long cid, Long deviceId);

	/**
	 * 统计某个类型的设备数量
	 * @param cid
	 * @param pid
	 * @return
	 */
	int getDeviceNumByTypePid(Long cid, Long pid);

	/**
	 * This is paged the same way as getDeviceInfoItemList, taking only a JqGridParam with no
	 * separate company id.
	 */
	PageInfo<DeviceListView> getDeviceYearData(JqGridParam param);
	
}
