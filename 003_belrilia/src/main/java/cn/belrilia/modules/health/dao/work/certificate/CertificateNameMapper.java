package cn.belrilia.modules.health.dao.work.certificate;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.certificate.CertificateName;

import java.util.List;

public interface CertificateNameMapper extends HSEMapper<CertificateName>{

    List<CertificateName> getByParam(CertificateName certificateName);

    /**
     * This takes the whole entity rather than a string; the SQL reads its properties by bare name.
     */
    List<CertificateName> getByName(CertificateName certificateName);
}
