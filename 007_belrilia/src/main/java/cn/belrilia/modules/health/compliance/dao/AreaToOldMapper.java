/*
 * MyBatis mapper for AreaToOld rows that declares no statements beyond those HSEMapper provides.
 */
package cn.belrilia.modules.health.compliance.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.compliance.entity.AreaToOld;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface AreaToOldMapper extends HSEMapper<AreaToOld> {
}
