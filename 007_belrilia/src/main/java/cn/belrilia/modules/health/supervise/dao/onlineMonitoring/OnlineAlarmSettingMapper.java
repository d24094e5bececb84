package cn.belrilia.modules.health.supervise.dao.onlineMonitoring;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineAlarmSetting;

/**
* <p>
    *  Mapper 接口
    * </p>
*/
public interface OnlineAlarmSettingMapper  extends HSEMapper<OnlineAlarmSetting> {
	
}
