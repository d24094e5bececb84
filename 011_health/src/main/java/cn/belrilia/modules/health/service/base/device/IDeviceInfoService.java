/*
 * Declares the DeviceInfo service on top of IBaseService: it reads device data from a file path,
 * adds and saves devices, counts and lists them for a company and deletes them by company. Seven
 * of its nine methods take both a company id and a user id.
 */
package cn.belrilia.modules.health.service.base.device;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.device.DeviceInfo;

import java.util.List;

/**
 * 设备Service接口
 */
public interface IDeviceInfoService extends IBaseService<DeviceInfo> {
	/**
	 * Both getDeviceInfoFromExcel methods take the same path, cid and userId; this variant returns
	 * a list of ResponseData rather than a single one.
	 */
	List<ResponseData<Object>> getDeviceInfoFromExcel2(String filePath, Long cid, Long userId);

	ResponseData<Object> getDeviceInfoFromExcel(String filePath, Long cid, Long userId);

	ResponseData<List<DeviceInfo>> adds(List<DeviceInfo> deviceInfoList, Long cid, Long userId);

	Integer getDeviceListNum(Long cid);

	void deleteDeviceByCid(Long cid, Long userId);

	List<DeviceInfo> getDeviceListOccDisease(Long cid);

    Integer addDeviceBatch(String filePath, Long cid, Long userId);

	Integer addDeviceHarmFactor(String filePath, String harmFactorIds, Long cid, Long userId);

	void saveInfo(DeviceInfo deviceInfo, Long cid, Long userId);

}
