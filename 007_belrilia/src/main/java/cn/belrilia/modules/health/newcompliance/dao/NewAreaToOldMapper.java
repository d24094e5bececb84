package cn.belrilia.modules.health.newcompliance.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.newcompliance.entity.NewAreaToOld;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 *  用于关联原先的行政区域
 * </p>
 *
 */
@Mapper
public interface NewAreaToOldMapper extends HSEMapper<NewAreaToOld> {

}
