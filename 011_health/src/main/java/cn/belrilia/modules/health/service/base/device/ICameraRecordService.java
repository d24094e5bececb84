package cn.belrilia.modules.health.service.base.device;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.device.CameraRecord;

/**
 * 监控记录Service接口
 */
public interface ICameraRecordService extends IBaseService<CameraRecord> {

}
