/*
 * Plain MyBatis mapper for PlanYearUploadFile rows, adding nothing to inherited HSEMapper
 * operations.
 */
package cn.belrilia.modules.health.dao.work.planyear;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.planyear.PlanYearUploadFile;

public interface PlanYearUploadFileMapper extends HSEMapper<PlanYearUploadFile> {
}
