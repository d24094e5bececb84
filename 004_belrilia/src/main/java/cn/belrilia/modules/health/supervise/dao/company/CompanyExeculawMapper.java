package cn.belrilia.modules.health.supervise.dao.company;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.company.CompanyExeculaw;

/**
 * 企业-执行依据
 *
 */
public interface CompanyExeculawMapper extends HSEMapper<CompanyExeculaw> {

}
