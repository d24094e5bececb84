/*
 * Reads company certificate rows from certificate_company, always for one company id (cid), taking
 * the optional filters from a CertificateCompany passed as the parameter object.
 */
package cn.belrilia.modules.health.dao.work.certificate;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.certificate.CertificateCompany;

import java.util.List;

public interface CertificateCompanyMapper extends HSEMapper<CertificateCompany> {

    /**
     * A null isValid falls back to is_valid = 1, so only an explicit value such as 0 reaches
     * deleted rows. nameId is skipped when null, and the latest validity_date comes first.
     */
    @Select("<script>SELECT * FROM certificate_company WHERE cid = #{cid} <choose><when test=\"isValid != null\">AND is_valid = #{isValid}</when><otherwise>AND is_valid = 1</otherwise></choose> <if test=\"nameId != null\">AND name_id = #{nameId}</if> ORDER BY validity_date DESC, id DESC</script>")
    List<CertificateCompany> getByParam(CertificateCompany certificateCompany);

    /**
     * The 30-day window is fixed and has no lower bound. Certificates already past either date are
     * returned along with those due soon, earliest expiry first.
     */
    @Select("<script>SELECT * FROM certificate_company WHERE is_valid = 1 AND cid = #{cid} AND (validity_date &lt;= DATE_ADD(CURDATE(), INTERVAL 30 DAY) OR repeat_data &lt;= DATE_ADD(CURDATE(), INTERVAL 30 DAY)) <if test=\"nameId != null\">AND name_id = #{nameId}</if> ORDER BY validity_date, id</script>")
    List<CertificateCompany> getExpireList(CertificateCompany certificateCompany);
}
