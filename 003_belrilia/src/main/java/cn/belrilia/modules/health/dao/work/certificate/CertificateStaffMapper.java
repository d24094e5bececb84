package cn.belrilia.modules.health.dao.work.certificate;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaff;
import cn.belrilia.modules.health.vo.work.certificate.CertificateStaffDetailVo;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CertificateStaffMapper extends HSEMapper<CertificateStaff>{

    /**
     * Filter values are read from certificateStaff's properties by bare name.
     */
    List<CertificateStaff> getByParam(CertificateStaff certificateStaff);

    List<CertificateStaffDetailVo> getCertStaffByParam(CertificateStaff certificateStaff);

    List<CertificateStaffDetailVo> getCertStaffNoIncludeNoWorkedByParam(CertificateStaff certificateStaff);

    /**
     * Single Date result, so MyBatis returns null when no row matches the cid.
     */
    Date getHseCertExpireDate(@Param("cid") Long cid);
}
