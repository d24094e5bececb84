/*
 * Exposes the CompanyGovern entity through the inherited ZYJMapper methods and adds no queries.
 */
package cn.belrilia.modules.datacentre.dao;

import cn.belrilia.modules.datacentre.entity.CompanyGovern;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;

public interface CompanyGovernMapper extends ZYJMapper<CompanyGovern> {

}
