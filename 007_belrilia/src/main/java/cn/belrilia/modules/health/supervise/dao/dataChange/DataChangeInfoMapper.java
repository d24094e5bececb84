/*
 * Declares no queries of its own; every operation on DataChangeInfo comes from HSEMapper.
 */
package cn.belrilia.modules.health.supervise.dao.dataChange;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.dataChange.DataChangeInfo;

public interface DataChangeInfoMapper extends HSEMapper<DataChangeInfo> {
}
