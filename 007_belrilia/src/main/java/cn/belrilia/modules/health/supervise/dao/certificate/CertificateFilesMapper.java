/*
 * Declares no methods of its own; everything comes from HSEMapper, typed here to CertificateFiles.
 */
package cn.belrilia.modules.health.supervise.dao.certificate;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.certificate.CertificateFiles;

public interface CertificateFilesMapper extends HSEMapper<CertificateFiles> {
}
