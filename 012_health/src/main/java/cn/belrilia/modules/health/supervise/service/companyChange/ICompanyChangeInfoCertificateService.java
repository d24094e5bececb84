package cn.belrilia.modules.health.supervise.service.companyChange;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.companyChange.CompanyChangeInfoCertificate;

/**
 * <p>
 * 企业变更新增单位资质证书Service
 * </p>
 *
 */
public interface ICompanyChangeInfoCertificateService extends IBaseService<CompanyChangeInfoCertificate> {
}
