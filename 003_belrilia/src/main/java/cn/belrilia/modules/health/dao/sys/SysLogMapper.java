/*
 * Lists the distinct company and area pairs that own valid log rows.
 */
package cn.belrilia.modules.health.dao.sys;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.sys.SysLog;

import java.util.List;

import org.apache.ibatis.annotations.Select;

/**
 * Each entry is cid and area_id joined by the literal 'and', e.g. cid 5 and area 12 give '5and12';
 * rows missing either value are excluded.
 */
public interface SysLogMapper extends HSEMapper<SysLog> {
	/**
	 * 获取所有的日志归属区块
	 * 
	 * @return
	 */
	@Select("SELECT DISTINCT CONCAT(cid, 'and', area_id) FROM sys_log WHERE is_valid = 1 AND cid IS NOT NULL AND area_id IS NOT NULL")
	List<String> getLogAreaList();

}
