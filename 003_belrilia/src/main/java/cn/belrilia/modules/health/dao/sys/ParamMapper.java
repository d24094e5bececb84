package cn.belrilia.modules.health.dao.sys;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.sys.Param;

import java.util.List;

/**
 * Adds one list query that takes a Param entity as its criteria object.
 */
public interface ParamMapper extends HSEMapper<Param> {
	/**
	 * 获取根据查询参数集合
	 * 
	 * @param query
	 * @return
	 */
	List<Param> getListByParam(Param query);
}
