package cn.belrilia.modules.health.dao.work.certificate;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.certificate.CertificateDeviceDetail;

import java.util.List;
import java.util.Map;

public interface CertificateDeviceDetailMapper extends HSEMapper<CertificateDeviceDetail> {
    /**
     * The filter values come from the entity's own properties, read by bare name.
     */
    List<CertificateDeviceDetail> getExpireCertficateList(CertificateDeviceDetail certificateDeviceDetail);

    /**
     * The map keys are the placeholder names in the mapping SQL; a key left out binds as null
     * instead of failing.
     */
    List<CertificateDeviceDetail> getCertListByDeviceId(Map<String, Object> param);
}
