package cn.belrilia.modules.health.service.base.impl.device;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.base.device.CameraRecordMapper;
import cn.belrilia.modules.health.entity.base.device.CameraRecord;
import cn.belrilia.modules.health.service.base.device.ICameraRecordService;

import org.apache.dubbo.config.annotation.DubboService;

/**
 * 摄像头或者视频监控_录像(CameraRecord)表服务接口实现类
 */
@DubboService
public class CameraRecordServiceImpl extends BaseServiceImpl<CameraRecordMapper, CameraRecord>
		implements ICameraRecordService {

}
