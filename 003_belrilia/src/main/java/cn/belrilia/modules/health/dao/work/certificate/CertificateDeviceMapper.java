package cn.belrilia.modules.health.dao.work.certificate;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.certificate.CertificateDevice;

import java.util.List;

public interface CertificateDeviceMapper extends HSEMapper<CertificateDevice> {

    List<CertificateDevice> getByParam(CertificateDevice certificateDevice);

}
