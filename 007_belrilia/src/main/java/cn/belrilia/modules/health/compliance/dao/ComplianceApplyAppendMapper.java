/*
 * Mapper for ComplianceApplyAppend rows; it declares nothing beyond HSEMapper and carries no
 * @Mapper annotation.
 */
package cn.belrilia.modules.health.compliance.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.compliance.entity.ComplianceApplyAppend;

public interface ComplianceApplyAppendMapper extends HSEMapper<ComplianceApplyAppend> {
}
