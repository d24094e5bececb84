/*
 * Builds a company's list of device maintenance records for one year, limited to devices whose
 * type is one of the company's key prevention and control types. getListByCid queries the view for
 * records whose mainteTime falls inside the year. It fetches the company's type ids once through
 * getOccTypes. Then, for each record, it loads the device through the device info service and
 * keeps the record only when the device exists and its type id is in that list. Kept records are
 * returned as trimmed copies built by createDeviceFenceView, and all methods run in a read-only
 * transaction.
 */
package cn.belrilia.modules.health.service.base.impl.device;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.modules.health.dao.base.device.DeviceMaintenanceFenceViewMapper;
import cn.belrilia.modules.health.entity.base.device.DeviceInfo;
import cn.belrilia.modules.health.entity.base.device.DeviceMaintenanceFenceView;
import cn.belrilia.modules.health.entity.base.device.DeviceType;
import cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService;
import cn.belrilia.modules.health.service.base.device.IDeviceInfoService;
import cn.belrilia.modules.health.service.base.device.IDeviceMaintenanceFenceViewService;
import cn.belrilia.modules.health.service.base.device.IDeviceMaintenanceFireService;
import cn.belrilia.modules.health.service.base.device.IDeviceTypeService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 设备维保记录视图 业务接口实现类
 *
 *
 */
@DubboService
@Transactional(readOnly = true)
public class DeviceMaintenanceFenceViewServiceImpl extends BaseServiceImpl<DeviceMaintenanceFenceViewMapper, DeviceMaintenanceFenceView> implements IDeviceMaintenanceFenceViewService {

    @Autowired
    DeviceMaintenanceFenceViewMapper deviceMaintenanceFenceViewMapper;

    @Autowired
    IDeviceMaintenanceFireService deviceMaintenanceFireService;

    @Autowired
    IDeviceInfoService deviceInfoService;

    @Autowired
    ICompanyOrganizationService orgService;

    @Autowired
    IStaffInfoService staffInfoService;

    @Autowired
    IDeviceTypeService deviceTypeService;

    /**
     * 获取设备维保记录
     */
    @Override
    public List<DeviceMaintenanceFenceView> getListByCid(Long cid, String year) {

        // A null or empty year yields null, not an empty list.
        if (null == year || "".equals(year)) {
            return null;
        }
        // These strings bound mainteTime inclusively, so year Y spans Y-01-01 00:00:00 to Y-12-31
        // 23:59:59.
        String beginDateStr = year + "-01-01 00:00:00", endDateStr = year + "-12-31 23:59:59";
        Date date = DateUtils.parseDate(endDateStr);
        //设备维护记录
        Example example = new Example(DeviceMaintenanceFenceView.class);
        example.createCriteria().andEqualTo("cid", cid).andBetween("mainteTime", beginDateStr, endDateStr);
        List<DeviceMaintenanceFenceView> list = deviceMaintenanceFenceViewMapper.selectByExample(example);

        //获取重点防控设备类别
        List<Long> occTypeIdList = getOccTypes(cid);
        List<DeviceMaintenanceFenceView> result = new ArrayList<>();
        for (DeviceMaintenanceFenceView dmfv : list) {
            if (dmfv == null) {
                continue;
            }
            // Each record costs one device lookup, and a null return means the device is missing
            // or not of a listed type.
            DeviceMaintenanceFenceView dv = getDeviceHistoryInfos(dmfv, date, occTypeIdList);
            if (dv != null) {
                result.add(dv);
            }

        }
        return result;
    }

    /**
     * Returns an empty list, never null, when the company has no such types, so the contains call
     * in getDeviceHistoryInfos needs no null check.
     */
    private List<Long> getOccTypes(Long cid) {
        List<Long> typeIdList = new ArrayList<>();
        //重点防控的设备类别集合
        List<DeviceType> typeList = deviceTypeService.getListForOccDisease(cid);
        if (typeList == null || typeList.isEmpty()) {
            return typeIdList;
        }
        for (DeviceType dt : typeList) {
            typeIdList.add(dt.getId());
        }
        return typeIdList;
    }


    private DeviceMaintenanceFenceView getDeviceHistoryInfos(DeviceMaintenanceFenceView l,Date date,List<Long> occTypeIdList) {
        DeviceInfo device = deviceInfoService.getById(l.getDeviceId());
        // A device whose type id is null or absent from the list is dropped.
        return device != null && occTypeIdList.contains(device.getTypeId()) ? createDeviceFenceView(l) : null;
    }
    /**
     * 生成固定设备信息展示结果
     * @param l
     * @return
     */
    private DeviceMaintenanceFenceView createDeviceFenceView(DeviceMaintenanceFenceView l) {
        // Copies only the time, company, file ids and names, reason and device id into a new view;
        // every other field of the result stays unset.
        DeviceMaintenanceFenceView v = new DeviceMaintenanceFenceView();
        v.setMainteTime(l.getMainteTime());
        v.setCid(l.getCid());
        v.setFileIds(l.getFileIds());
        v.setFilenames(l.getFilenames());
        v.setMainteReason(l.getMainteReason());
        v.setDeviceId(l.getDeviceId());
        return v;
    }

}
