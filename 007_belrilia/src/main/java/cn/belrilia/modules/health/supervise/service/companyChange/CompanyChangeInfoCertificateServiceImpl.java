/*
 * Registers a Spring and Dubbo service for company change certificate records; all of its
 * behaviour comes from BaseServiceImpl over CompanyChangeInfoCertificateMapper.
 */
package cn.belrilia.modules.health.supervise.service.companyChange;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.supervise.dao.companyChange.CompanyChangeInfoCertificateMapper;
import cn.belrilia.modules.health.supervise.entity.companyChange.CompanyChangeInfoCertificate;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.stereotype.Service;

@Service
@DubboService
public class CompanyChangeInfoCertificateServiceImpl extends BaseServiceImpl<CompanyChangeInfoCertificateMapper, CompanyChangeInfoCertificate> implements ICompanyChangeInfoCertificateService {
}
