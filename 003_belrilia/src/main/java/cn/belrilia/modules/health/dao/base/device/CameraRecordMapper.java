package cn.belrilia.modules.health.dao.base.device;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.device.CameraRecord;

/**
 * @className: CameraRecordMapper
 */
public interface CameraRecordMapper extends HSEMapper<CameraRecord> {
}
