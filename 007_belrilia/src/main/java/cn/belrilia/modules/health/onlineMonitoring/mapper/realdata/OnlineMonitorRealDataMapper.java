package cn.belrilia.modules.health.onlineMonitoring.mapper.realdata;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.onlineMonitoring.entity.realdata.OnlineMonitorRealData;

/**
 * 物联网平台_实时数据
 */
public interface OnlineMonitorRealDataMapper extends HSEMapper<OnlineMonitorRealData> {

}
