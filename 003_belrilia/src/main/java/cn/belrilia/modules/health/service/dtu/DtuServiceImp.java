/*
 * Exposes alarm-device control as a Dubbo service. It turns each numeric device id into its
 * decimal string and passes it to the injected alarm DTU server, which plays a sound or switches
 * the alarm light on or off.
 */
package cn.belrilia.modules.health.service.dtu;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.component.AlarmDtuServer;
import cn.belrilia.modules.health.dao.base.device.CameraRecordMapper;
import cn.belrilia.modules.health.entity.base.device.CameraRecord;
import cn.belrilia.snowflake.IdWorker;

import org.apache.dubbo.config.annotation.DubboService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

@DubboService
public class DtuServiceImp extends BaseServiceImpl<CameraRecordMapper, CameraRecord> implements IDtuService {

    private Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private AlarmDtuServer dtuServer;

    @Autowired
    private IdWorker idWorker;

    public DtuServiceImp() {
        logger.info("创建DtuServiceImpl");
    }

    @Override
    public void playAlarmSound(Long deviceId, int soundIndex) {
        // Concatenating with "" gives the id's decimal text, or "null" when deviceId is null. The
        // third argument passed to playSound is always true here.
        dtuServer.playSound(deviceId + "", soundIndex, true);
    }

    @Override
    public void openAlarmLight(Long deviceId) {
        dtuServer.openLight(deviceId + "");
    }

    @Override
    public void closeAlarmLight(Long deviceId) {
        dtuServer.closeLight(deviceId + "");
    }
}
