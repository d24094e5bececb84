package cn.belrilia.modules.health.service.base.device;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.device.DeviceMaintainNum;
import cn.belrilia.modules.health.entity.base.device.DeviceMaintenance;
import cn.belrilia.modules.health.entity.base.device.DeviceMaintenanceVo;
import cn.belrilia.modules.health.entity.base.device.DeviceMaintenanceWorkItemVo;
import cn.belrilia.modules.health.entity.base.device.NoMaintainDeviceVo;
import cn.belrilia.modules.health.service.work.planyear.IPlanYearWorkService;
import cn.belrilia.modules.health.vo.base.DeptDeviceMaintainNum;
import cn.belrilia.modules.health.vo.summary.BaseSummaryVO;

import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;

/**
 * 设备保养Service接口
 */
public interface IDeviceMaintenanceService extends IBaseService<DeviceMaintenance>, IPlanYearWorkService {

	/**
	 * Overloaded at the end of this interface with an extra maintainYear argument.
	 */
	PageInfo<DeviceMaintenance> getItemList(JqGridParam param, Boolean deviceIsHarm);

    /**
     * Unpaged list for one company, with the same Boolean flag as getItemList.
     */
    List<DeviceMaintenance> getList(Long cid, Boolean deviceIsHarm);

	/**
	 * 查询防护栅栏设备
	 * @param id id
	 * @return result
	 */
	DeviceMaintenanceWorkItemVo DeviceMaintenanceWorkItem(Long id);

	/**
	 * deviceIsHarm is a String here, while getItemList and getList take a Boolean.
	 */
	BaseSummaryVO getSummaryData(Long cid, String deviceIsHarm);

	/**
	 * 查询不同分类的设备保养数据
	 * @param param param
	 * @param vo vo
	 * @return result
	 */
	PageInfo<DeviceMaintenance> getMaintenanceList(JqGridParam param, DeviceMaintenanceVo vo);

	/**
	 * 查询未保养的设备数据
	 * @param param 分页信息
	 * @param keywords 多个关键字搜索，以;隔开
	 * @param cid 企业id
	 * @param typeId 类型ID
	 * @return
	 */
	PageInfo<NoMaintainDeviceVo> getNoMaintainDeviceList(JqGridParam param, String keywords, Long cid, Long typeId);


	/**
	 * 查询已保养的设备数据
	 * @param param 分页信息
	 * @param keywords 多个关键字搜索，以;隔开
	 * @param cid 企业id
	 * @param deviceType 设备类型ID
	 * @param status 状态
	 * @return
	 */
	PageInfo<NoMaintainDeviceVo> getMaintainDeviceList(JqGridParam param, String keywords, Long cid, Long deviceType, Byte status);

	/**
	 * Single-device form of ignoreDevices.
	 */
	void ignoreDevice(Long deviceId, Long userId);

	void ignoreDevices(List<Long> ids, Long userId);

    /**
     * Keyed by ignoreId rather than the deviceId that ignoreDevice takes, and takes no userId.
     */
    void recoverDevice(Long ignoreId);

	/**
	 * 查询部门设备保养情况
	 * @return
	 */
	PageInfo<DeptDeviceMaintainNum> countDeviceMaintainByDept(int pageNum, int pageSize,List<Long> list, Date start, Date end, Long userCid);

	/**
	 * 查询人员设备保养情况
	 * @param cid 企业id
	 * @return
	 */
	PageInfo<DeviceMaintainNum> countDeviceMaintainNum(int pageNum, int pageSize, Long cid, Long deptId, String deptName, String deptId1, String deptId2, Long type, Date startDate, Date endDate,Long overdueNum);

	/**
	 * Same as the two-argument getItemList, plus maintainYear.
	 */
	PageInfo<DeviceMaintenance> getItemList(JqGridParam param, Boolean deviceIsHarm, Integer maintainYear);
}
