/*
 * Gives CompanyChangeInfoCertificate entities a mapper that adds nothing to the inherited
 * HSEMapper methods.
 */
package cn.belrilia.modules.health.supervise.dao.companyChange;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.companyChange.CompanyChangeInfoCertificate;

public interface CompanyChangeInfoCertificateMapper extends HSEMapper<CompanyChangeInfoCertificate> {
}
