/*
 * Replaces the set of devices bound to a camera id. bind checks the parameters, checks that the
 * camera device exists with type "3", and checks that every listed device id exists. It then marks
 * all existing bind rows of the camera invalid and inserts one valid row per listed id. All checks
 * run before any write, so a rejected call changes no rows.
 */
package cn.belrilia.modules.health.supervise.service.onlineMonitoring;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.supervise.dao.onlineMonitoring.OnlineMonitorDeviceBindMapper;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDevice;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineMonitorDeviceBind;
import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.device.OnlineDeviceBindVo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.cn.belrilia.modules.health.exception.BusinessException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@Transactional(readOnly = true)
@DubboService
public class OnlineMonitorDeviceBindServiceImpl extends BaseServiceImpl<OnlineMonitorDeviceBindMapper, OnlineMonitorDeviceBind> implements IOnlineMonitorDeviceBindService {

    protected Logger logger = LoggerFactory.getLogger("onlinemonitorlogger");

    @Autowired
    private IOnlineDeviceService onlineDeviceService;

    @Transactional(readOnly = false)
    @Override
    public void bind(OnlineDeviceBindVo deviceBindVo, Long cid, Long createBy) throws BusinessException {
        final String cameraId = deviceBindVo.getCameraId();
        final String deviceIds = deviceBindVo.getDeviceIds();
        List<Long> deviceIdList = StringUtils.parseToLongList(deviceIds,",");

        // 基本参数检测
        if( StringUtils.isBlank(cameraId)) {
            throw new BusinessException("参数cameraId不能为空");
        }
        if( CollectionUtils.isEmpty(deviceIdList)) {
            throw new BusinessException("参数deviceIds有误");
        }
        // 查询是否监控设备
        final OnlineDevice cameraObj = onlineDeviceService.getById(Long.parseLong(cameraId));
        if( Objects.isNull(cameraObj) ) {
            throw new BusinessException("找不到cameraId数据");
        }
        if(!Objects.equals(cameraObj.getType(),"3")) {
            throw new BusinessException("cameraId非监控设备");
        }
        // 检测设备是否有效
        List<OnlineDevice> deviceList = onlineDeviceService.getListByIds(StringUtils.join(deviceIdList,","));
        Set<Long> dbIdSet = new HashSet<>();
        if( CollectionUtils.isNotEmpty(deviceList) ) {
            dbIdSet = deviceList.stream().map(OnlineDevice::getId).collect(Collectors.toSet());
        }
        List<Long> deviceIdListTemp = new ArrayList<>();
        deviceIdListTemp.addAll(deviceIdList);
        // Removes every id found in the database from a copy of the request list, so what remains
        // are ids with no device row; for request 5,6,7 where only 5 and 7 exist, the error names
        // 6.
        deviceIdListTemp.removeAll(dbIdSet);
        if( CollectionUtils.isNotEmpty(deviceIdListTemp)) {
            throw new BusinessException("设备id【" + StringUtils.join(deviceIdListTemp,",") + "】错误， 找不到对应设备数据");
        }

        // The soft delete matches every row of the camera, valid or not, and sets only isValid,
        // updater and update date, because updateByExampleSelective skips null fields.
        Example e = new Example(OnlineMonitorDeviceBind.class);
        e.createCriteria().andEqualTo("cameraId", cameraId);
        OnlineMonitorDeviceBind del = new OnlineMonitorDeviceBind();
        del.setIsValid(false);
        del.setUpdateBy(createBy);
        del.setUpdateDate(new Date());

        // 绑定关系先执行删除
        dao.updateByExampleSelective(del, e);

        // Ids are stored as strings on the bind row, and an id listed twice gives two rows.
        for (Long deviceId : deviceIdList) {
            OnlineMonitorDeviceBind bind = new OnlineMonitorDeviceBind();
            bind.setCreateBy(createBy);
            bind.setCreateDate(new Date());
            bind.setCid(cid);
            bind.setCameraId(cameraId);
            bind.setDeviceId(""+deviceId);
            bind.setIsValid(true);
            dao.insert(bind);
        }

    }
}
