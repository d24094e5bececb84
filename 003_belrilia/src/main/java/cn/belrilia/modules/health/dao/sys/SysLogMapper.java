package cn.belrilia.modules.health.dao.sys;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.sys.SysLog;

import java.util.List;

/**
 * Adds one query returning all log area names as plain strings.
 */
public interface SysLogMapper extends HSEMapper<SysLog> {
	/**
	 * 获取所有的日志归属区块
	 * 
	 * @return
	 */
	List<String> getLogAreaList();

}
