/*
 * Reads the certificate_staff table. Through the CERT_STAFF fragment it also reads a company's
 * staff certificate details, joined with the certificate name and the holder's name, with cid and
 * nameId as optional filters.
 */
package cn.belrilia.modules.health.dao.work.certificate;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaff;
import cn.belrilia.modules.health.vo.work.certificate.CertificateStaffDetailVo;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Param;

public interface CertificateStaffMapper extends HSEMapper<CertificateStaff>{

    /** The holders of a company's staff certificates, with the certificate name. */
    String CERT_STAFF = "SELECT d.id, CAST(d.cid AS CHAR) cid, d.cert_no, n.name cert_name, d.staff_type, s.staff_name, d.work_no, d.cert_id, d.cert_id name_id, d.staff_id, d.cert_create_date, d.validity_date, d.repeat_data, d.work_type, d.work_type_detail, d.work_names, d.org_names FROM certificate_staff_detail d LEFT JOIN certificate_name n ON n.id = d.cert_id LEFT JOIN staff_info s ON s.id = d.staff_id WHERE d.is_valid = 1 <if test=\"cid != null\">AND d.cid = #{cid}</if> <if test=\"nameId != null\">AND d.cert_id = #{nameId}</if>";

    /**
     * cid is required, and a null isValid means is_valid = 1. name is a substring match, skipped
     * when empty. The newest create_date comes first, with id breaking ties.
     */
    @Select("<script>SELECT * FROM certificate_staff WHERE cid = #{cid} <choose><when test=\"isValid != null\">AND is_valid = #{isValid}</when><otherwise>AND is_valid = 1</otherwise></choose> <if test=\"nameId != null\">AND name_id = #{nameId}</if> <if test=\"name != null and name != ''\">AND name LIKE CONCAT('%', #{name}, '%')</if> ORDER BY create_date DESC, id DESC</script>")
    List<CertificateStaff> getByParam(CertificateStaff certificateStaff);

    /**
     * cid is cast to text, so the value object receives it as a string, and cert_id is returned
     * twice, as cert_id and as name_id. Rows are ordered by company, certificate, then id.
     */
    @Select("<script>" + CERT_STAFF + " ORDER BY d.cid, d.cert_id, d.id</script>")
    List<CertificateStaffDetailVo> getCertStaffByParam(CertificateStaff certificateStaff);

    /**
     * Adds the staff rule of getListNoIncludeNoWorkedByCertId: rows with no staff_id stay, and
     * rows whose staff row is missing or invalid are dropped.
     */
    @Select("<script>" + CERT_STAFF + " AND (d.staff_id IS NULL OR s.is_valid = 1) ORDER BY d.cid, d.cert_id, d.id</script>")
    List<CertificateStaffDetailVo> getCertStaffNoIncludeNoWorkedByParam(CertificateStaff certificateStaff);

    /**
     * Returns the latest validity_date among cert_id 13 rows with status 1 or 4, expired ones
     * included, or null when the company has none.
     */
    @Select("SELECT MAX(validity_date) FROM certificate_staff_detail WHERE is_valid = 1 AND cid = #{cid} AND cert_id = 13 AND status IN (1, 4)")
    Date getHseCertExpireDate(@Param("cid") Long cid);
}
