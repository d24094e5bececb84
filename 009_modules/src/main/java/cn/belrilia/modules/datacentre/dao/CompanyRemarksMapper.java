/*
 * Exposes the CompanyRemarks entity through the inherited ZYJMapper methods and adds no queries.
 */
package cn.belrilia.modules.datacentre.dao;

import cn.belrilia.modules.datacentre.entity.CompanyRemarks;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;

public interface CompanyRemarksMapper extends ZYJMapper<CompanyRemarks> {

}
