package cn.belrilia.modules.health.compliance.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyProcessRecord;

/**
 * <p>
 * 合规引导处理进度记录表 Mapper 接口
 * </p>
 *
 */
public interface ComplianceCompanyProcessRecordMapper extends HSEMapper<ComplianceCompanyProcessRecord> {

}
