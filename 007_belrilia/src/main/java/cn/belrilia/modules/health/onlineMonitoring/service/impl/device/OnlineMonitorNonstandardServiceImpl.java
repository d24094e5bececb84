/*
 * Service for device alarm records. Its one added method uploads a file found at a URL by passing
 * the URL and its last path segment to OnlineDeviceUtil. It returns whatever the utility returns,
 * or an empty string when the URL is blank or the upload throws.
 */
package cn.belrilia.modules.health.onlineMonitoring.service.impl.device;

import cn.belrilia.common.framework.beans.OssClientBean;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.onlineMonitoring.mapper.device.OnlineMonitorNonstandardMapper;
import cn.belrilia.modules.health.onlineMonitoring.service.device.IOnlineMonitorNonstandardService;
import cn.belrilia.modules.health.onlineMonitoring.service.impl.reform.OnlineDeviceUtil;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceAlarm;
import cn.belrilia.common.util.StringUtils;

import java.io.IOException;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * @Description 物联网平台_在线监测设备_报警
 */
@Slf4j
@DubboService
public class OnlineMonitorNonstandardServiceImpl extends BaseServiceImpl<OnlineMonitorNonstandardMapper, OnlineDeviceAlarm> implements IOnlineMonitorNonstandardService {

    @Autowired(required = false)
    protected OssClientBean ossClientBean;

    @Autowired
    private OnlineDeviceUtil onlineDeviceUtil;

    //附件上传

    public String uplod2Oss(final String urlStr)
            throws IOException {

        // A blank URL returns an empty string without calling the utility.
        if (StringUtils.isBlank(urlStr)) {
            return "";
        }
        // The file name is the text after the last slash, so "a/b/c.jpg" gives "c.jpg". With no
        // slash, lastIndexOf returns -1 and the whole string is used.
        String fileName = urlStr.substring(urlStr.lastIndexOf("/") + 1);
        try {
            return onlineDeviceUtil.uplod2Oss(urlStr, fileName);
        } catch (Exception e) {
            // Any failure is logged and the method continues, so callers get an empty string
            // instead of an exception.
            log.error("附件上传失败：{}", e);
        }
        return "";
    }

}
