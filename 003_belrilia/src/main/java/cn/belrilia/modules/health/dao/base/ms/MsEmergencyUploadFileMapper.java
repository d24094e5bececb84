package cn.belrilia.modules.health.dao.base.ms;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.ms.MsEmergencyUploadFile;

/**
 * <p>生产事故应与案例细案
 */
public interface MsEmergencyUploadFileMapper extends HSEMapper<MsEmergencyUploadFile> {
}
