package cn.belrilia.modules.health.dao.work.certificate;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.certificate.CertificateFiles;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CertificateFilesMapper extends HSEMapper<CertificateFiles>{

    /**
     * Void return, so the number of deleted rows is not reported.
     */
    void deleteByCerId(Long id);

    int insertDb(@Param("item") CertificateFiles item);

    /**
     * The SQL sees this list under the name certIds; keep the annotation in step with it.
     */
    void deleteByCerIds(@Param("certIds") List<Long> certIds);

    CertificateFiles getCertificateFileByModel(@Param("cfModel") CertificateFiles cfModel);

    List<CertificateFiles> selectByCertIdList(@Param("certIdList") List<Long> certIdList);
}
