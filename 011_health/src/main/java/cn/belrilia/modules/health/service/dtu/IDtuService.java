/*
 * Adds alarm sound and alarm light controls, each addressed by a device id, on top of the generic
 * CameraRecord base service.
 */
package cn.belrilia.modules.health.service.dtu;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.device.CameraRecord;

public interface IDtuService extends IBaseService<CameraRecord> {


    void playAlarmSound(Long deviceId,int scene);

    void openAlarmLight(Long deviceId);

    void closeAlarmLight(Long deviceId);

}
