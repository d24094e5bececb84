/*
 * Mapper for WorkAreaInfo rows that declares no queries of its own beyond HSEMapper.
 */
package cn.belrilia.modules.health.dao.base.workinfo;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.workinfo.WorkAreaInfo;

public interface WorkAreaInfoMapper extends HSEMapper<WorkAreaInfo> {

}
