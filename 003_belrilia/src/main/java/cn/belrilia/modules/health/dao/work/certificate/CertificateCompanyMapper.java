package cn.belrilia.modules.health.dao.work.certificate;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.certificate.CertificateCompany;

import java.util.List;

public interface CertificateCompanyMapper extends HSEMapper<CertificateCompany> {

    /**
     * With one unannotated object argument, the mapping SQL reads its properties by bare name.
     */
    List<CertificateCompany> getByParam(CertificateCompany certificateCompany);

    List<CertificateCompany> getExpireList(CertificateCompany certificateCompany);
}
