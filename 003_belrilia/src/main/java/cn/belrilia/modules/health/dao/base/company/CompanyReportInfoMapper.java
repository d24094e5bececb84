package cn.belrilia.modules.health.dao.base.company;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyReportInfo;

/**
 * mapper
 */
public interface CompanyReportInfoMapper extends HSEMapper<CompanyReportInfo> {

}
