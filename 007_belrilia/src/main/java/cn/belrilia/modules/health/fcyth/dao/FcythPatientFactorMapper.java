/*
 * Binds the FcythPatientFactor entity to HSEMapper and adds no queries of its own.
 */
package cn.belrilia.modules.health.fcyth.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.fcyth.entity.FcythPatientFactor;

public interface FcythPatientFactorMapper extends HSEMapper<FcythPatientFactor> {
}
