package cn.belrilia.modules.health.newcompliance.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;
import cn.belrilia.modules.health.newcompliance.entity.CompliantChargePersonCertificate;
import cn.belrilia.modules.health.newcompliance.model.NewCompliantChargePersonCertificateParam;
import cn.belrilia.modules.health.newcompliance.vo.NewCompliantChargePersonCertificateVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Mapper for charge-person certificates; it also returns CertificateStaffDetail rows from other
 * modules.
 */
public interface NewCompliantChargePersonCertificateMapper extends HSEMapper<CompliantChargePersonCertificate> {
    /**
     * 根据cid集合获取{@link CertificateStaffDetail}
     *
     * @param cidList cid集合
     * @return
     */
    List<CertificateStaffDetail> getCertificateStaffDetailList(@Param("cidList") List<Long> cidList);

    /**
     * 企业名下从业人员{未}加入证件
     *
     * @param param
     */
    List<CertificateStaffDetail> getUnselectedCertPage(@Param("certParam") CertificateStaffDetail param);

    /**
     * 获取【已加入】证件的从业人员列表
     *
     * @param param
     * @return
     */
    List<NewCompliantChargePersonCertificateVo> getSelectedCertPage(@Param("perCert") NewCompliantChargePersonCertificateParam param);

}
