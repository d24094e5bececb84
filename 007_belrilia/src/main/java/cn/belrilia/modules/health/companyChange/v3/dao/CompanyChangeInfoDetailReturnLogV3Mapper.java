/*
 * Mapper for CompanyChangeInfoDetailReturnLogV3 entities, declaring no queries beyond those
 * inherited from HSEMapper.
 */
package cn.belrilia.modules.health.companyChange.v3.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.companyChange.v3.entity.CompanyChangeInfoDetailReturnLogV3;

public interface CompanyChangeInfoDetailReturnLogV3Mapper extends HSEMapper<CompanyChangeInfoDetailReturnLogV3> {
	
}
