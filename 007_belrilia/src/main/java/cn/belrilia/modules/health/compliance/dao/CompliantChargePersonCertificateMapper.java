package cn.belrilia.modules.health.compliance.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.compliance.entity.CompliantChargePersonCertificate;
import cn.belrilia.modules.health.compliance.model.CompliantChargePersonCertificateParam;
import cn.belrilia.modules.health.compliance.vo.CompliantChargePersonCertificateVo;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompliantChargePersonCertificateMapper extends HSEMapper<CompliantChargePersonCertificate> {
	public List<CertificateStaffDetail> getCertificateStaffDetailList(@Param("cidList") List<Long> cidList);
	public List<CertificateStaffDetail> getUnselectedCertPage(@Param("certParam") CertificateStaffDetail CertificateStaffDetail);
	public List<CompliantChargePersonCertificateVo> getSelectedCertPage(@Param("perCert") CompliantChargePersonCertificateParam perCert);
}
