package cn.belrilia.modules.health.dao.work.shield;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.shield.L09WorkType;

/**
 * <p>
 * 岗位类型mapper
 * <p>
 * 
 */
public interface L09WorkTypeMapper extends HSEMapper<L09WorkType> {
	
}
