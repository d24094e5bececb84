/*
 * Plain MyBatis mapper for PlanYearModulars rows, adding nothing to inherited HSEMapper
 * operations.
 */
package cn.belrilia.modules.health.dao.work.planyear;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.planyear.PlanYearModulars;

public interface PlanYearModularsMapper extends HSEMapper<PlanYearModulars> {
}
