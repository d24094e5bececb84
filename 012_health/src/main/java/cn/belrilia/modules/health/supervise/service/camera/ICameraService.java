/*
 * Declares the camera service over CameraRecord entities, adding one query that returns alarm case
 * data for a date range.
 */
package cn.belrilia.modules.health.supervise.service.camera;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.device.CameraRecord;
import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.AlarmCaseData;

import java.util.Date;
import java.util.List;

/**
 * 摄像头接口
 * **/
public interface ICameraService  extends IBaseService<CameraRecord> {

    /**
     * The start date comes before the end date; both are plain Date values, so swapping them still
     * compiles.
     */
    public List<AlarmCaseData> alarmCaseDataList(Date startDate ,Date endDate);
}
