/*
 * Serves paged and single lookups of links between devices and maintenance records for a company,
 * creates such links in batches, and counts them over a calendar year. List and detail reads load
 * rows through the mapper. They then replace each row's comma-separated use-area ids with
 * organization names, which getOrgName resolves one id at a time through the organization service.
 * Batch creation reuses one entity for every insert and skips devices that already have a valid
 * link to the given maintenance id. Reads run in a read-only transaction, and adds overrides it
 * with a writable one.
 */
package cn.belrilia.modules.health.service.base.impl.device;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.dao.base.device.DeviceMaintenanceFenceMapper;
import cn.belrilia.modules.health.entity.base.device.DeviceMaintenanceFence;
import cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService;
import cn.belrilia.modules.health.service.base.device.IDeviceMaintenanceFenceService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 设备装置 业务接口实现类
 *
 *
 */
@DubboService
@Transactional(readOnly = true)
public class DeviceMaintenanceFenceServiceImpl extends BaseServiceImpl<DeviceMaintenanceFenceMapper, DeviceMaintenanceFence> implements IDeviceMaintenanceFenceService {

    @Autowired
    DeviceMaintenanceFenceMapper deviceMaintenanceFenceMapper;

    /**
     * Resolves each use-area id to an organization name inside getOrgName.
     */
    @Autowired
    ICompanyOrganizationService orgService;

    public PageInfo<DeviceMaintenanceFence> getItemList(JqGridParam param, Long maintId) {
        // A missing request, or a missing or zero company id, yields an empty page rather than a
        // query with no company filter.
        if (param == null) {
            return new PageInfo<>();
        }
        if (param.getCid() == null || param.getCid().longValue() == 0) {
            return new PageInfo<>();
        }
        // The entity doubles as the query filter: the mapper's list query reads its company,
        // maintenance id and ORDER BY text.
        DeviceMaintenanceFence maint = new DeviceMaintenanceFence();
        maint.setCid(param.getCid());
        maint.setMaintenanceId(maintId);
        //排序字段只允许字母、数字、下划线和点，排序方向只允许asc/desc，防止SQL注入
        if(StringUtils.isNotEmpty(param.getSidx()) && param.getSidx().matches("[A-Za-z0-9_.]+")){
            String sord = "desc".equalsIgnoreCase(param.getSord()) ? "desc" : "asc";
            maint.setOrder(param.getSidx() + " " + sord);
        }else{
            // Without a usable sort column, the most recently updated rows come first.
            maint.setOrder("update_date desc");
        }
        // PageHelper pages the next query run on this thread, so no other query may run between
        // this call and the mapper call below.
        PageHelper.startPage(param.getPage(), param.getRows());
        List<DeviceMaintenanceFence> list = deviceMaintenanceFenceMapper.selectListByMaintenanceId(maint);
        if (list == null || list.isEmpty()) {
            return new PageInfo<>(list);
        }
        for (DeviceMaintenanceFence l : list) {
            if(l.getUseAreaId()==null){
                continue;
            }
            // Ids 3,7 named A and B come back from getOrgName as "B,A," with a trailing comma, and
            // the substring drops that last character to give "B,A".
            String orgName = getOrgName(l.getUseAreaId());
            l.setUseareaname(orgName.substring(0,orgName.length()-1));
        }
        return new PageInfo<>(list);
    }

    @org.springframework.transaction.annotation.Transactional(readOnly = false)
    public void adds(String ids, String miantId, Long cid, Long staffId) {
        if (ids == null) {
            return;
        }
        // Each comma-separated part and miantId must parse as a long; otherwise Long.valueOf
        // throws and the writable transaction rolls back.
        String[] deviceIds = ids.split(",");
        DeviceMaintenanceFence fence = new DeviceMaintenanceFence();
        fence.setMaintenanceId(Long.valueOf(miantId));
        DeviceMaintenanceFence deviceFence;
        for (int i = 0, length = deviceIds.length; i < length && length > 0; i++) {
            //检查设备ID是否已经维保过了
            deviceFence = this.getByMintId(miantId, deviceIds[i]);
            if (deviceFence != null) {
                continue;
            }
            fence.setDeviceId(Long.valueOf(deviceIds[i]));
            this.add(fence, staffId, cid);
            // Because one entity is reused for every insert, its id is cleared after each add so
            // the next device does not carry the previous row's id.
            fence.setId(null);
        }
    }

    private DeviceMaintenanceFence getByMintId(String miantId, String deviceId) {
        // Matches only rows marked valid and returns the first match, or null when none exists.
        Example example = new Example(DeviceMaintenanceFence.class);
        example.createCriteria().andEqualTo("isValid", Global.TRUE).andEqualTo("maintenanceId", miantId).andEqualTo("deviceId", deviceId);
        List<DeviceMaintenanceFence> list = deviceMaintenanceFenceMapper.selectByExample(example);
        if (list.size() > 0) {
            return list.get(0);
        }

        return null;
    }

    /**
     * 获取详情
     */
    public DeviceMaintenanceFence getFencDeviceById(Long id) {
        if(null == id){
            return null;
        }
        // Applies the same use-area name formatting as the list query, but only when the record
        // has area ids.
        DeviceMaintenanceFence data = deviceMaintenanceFenceMapper.selectFenceDeviceById(id);
        if(data != null && data.getUseAreaId()!=null){
            String orgName = getOrgName(data.getUseAreaId());
            data.setUseareaname(orgName.substring(0,orgName.length()-1));
        }

        return data;
    }

    /**
     * 获取设备消防统计数量
     */
    public Integer getCountFenceDeviceNum(Long cid,String year) {

        // A null or empty year returns null instead of a count, and cid must be non-null because
        // of the toString call below.
        if (null == year || "".equals(year)) {
            return null;
        }
        // Year Y covers Y-01-01 00:00:00 through Y-12-31 23:59:59 inclusive.
        String beginDateStr = year + "-01-01 00:00:00", endDateStr = year + "-12-31 23:59:59";
        return deviceMaintenanceFenceMapper.selectCountFenceDeviceNum(cid.toString(), beginDateStr, endDateStr);
    }

    private String getOrgName(String userAreaIds){
        // Each name is prepended together with a comma, so the result lists names in reverse id
        // order and ends with one comma, which the callers strip.
        String orgName = "";
        String[] userAreaIdArr = userAreaIds.split(",");
        for(String userAreaId : userAreaIdArr){
            String orgNameById = orgService.getOrgNameById(Long.valueOf(userAreaId));
            orgName=orgNameById+","+orgName;
        }
        return orgName;
    }
}
