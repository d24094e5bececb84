/*
 * Supports choosing which staff certificates of a company are attached as charge-person
 * certificates. Certificate details come from certificate_staff_detail. A certificate counts as
 * selected when a valid compliant_charge_person_certificate row has the same cid and a
 * certificate_id equal to the detail id.
 */
package cn.belrilia.modules.health.newcompliance.dao;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;
import cn.belrilia.modules.health.newcompliance.entity.CompliantChargePersonCertificate;
import cn.belrilia.modules.health.newcompliance.model.NewCompliantChargePersonCertificateParam;
import cn.belrilia.modules.health.newcompliance.vo.NewCompliantChargePersonCertificateVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * getCertificateStaffDetailList needs a non-empty cid list and orders by cid, then id.
 * getUnselectedCertPage returns one company's valid details that have no such selection row. Its
 * staff_name is null when no staff_info row matches. getSelectedCertPage applies the cid and
 * cidList filters together when both are given; an empty cidList adds no filter. Its expire column
 * is 1 only when validity_date is set and earlier than today; a null date yields 0.
 */
public interface NewCompliantChargePersonCertificateMapper extends HSEMapper<CompliantChargePersonCertificate> {
    /**
     * 根据cid集合获取{@link CertificateStaffDetail}
     *
     * @param cidList cid集合
     * @return
     */
    @Select("<script>SELECT d.* FROM certificate_staff_detail d WHERE d.is_valid = 1 AND d.cid IN <foreach collection='cidList' item='c' open='(' separator=',' close=')'>#{c}</foreach> ORDER BY d.cid, d.id</script>")
    List<CertificateStaffDetail> getCertificateStaffDetailList(@Param("cidList") List<Long> cidList);

    /**
     * 企业名下从业人员{未}加入证件
     *
     * @param param
     */
    @Select("SELECT d.*, st.staff_name FROM certificate_staff_detail d LEFT JOIN staff_info st ON st.id = d.staff_id WHERE d.is_valid = 1 AND d.cid = #{certParam.cid} AND NOT EXISTS (SELECT 1 FROM compliant_charge_person_certificate p WHERE p.cid = d.cid AND p.certificate_id = d.id AND p.is_valid = 1) ORDER BY d.id DESC")
    List<CertificateStaffDetail> getUnselectedCertPage(@Param("certParam") CertificateStaffDetail param);

    /**
     * 获取【已加入】证件的从业人员列表
     *
     * @param param
     * @return
     */
    @Select("<script>SELECT d.data_source, d.staff_type AS person_type, (d.validity_date IS NOT NULL AND d.validity_date &lt; CURDATE()) AS expire FROM compliant_charge_person_certificate p JOIN certificate_staff_detail d ON d.id = p.certificate_id WHERE p.is_valid = 1<if test='perCert.cid != null'> AND p.cid = #{perCert.cid}</if><if test='perCert.cidList != null and perCert.cidList.size() > 0'> AND p.cid IN <foreach collection='perCert.cidList' item='c' open='(' separator=',' close=')'>#{c}</foreach></if> ORDER BY p.id DESC</script>")
    List<NewCompliantChargePersonCertificateVo> getSelectedCertPage(@Param("perCert") NewCompliantChargePersonCertificateParam param);

}
