/*
 * Looks up certificate names. A row whose cid is null or 0 is shared by every company; any other
 * row belongs to one company.
 */
package cn.belrilia.modules.health.dao.work.certificate;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.certificate.CertificateName;

import java.util.List;

public interface CertificateNameMapper extends HSEMapper<CertificateName>{

    /**
     * Returns the shared names plus those of cid, and ORDER BY cid puts the shared ones first.
     * name is a substring match and is ignored when null or empty.
     */
    @Select("<script>SELECT * FROM certificate_name WHERE is_valid = 1 AND (cid = #{cid} OR IFNULL(cid, 0) = 0) <if test=\"nameType != null\">AND name_type = #{nameType}</if> <if test=\"name != null and name != ''\">AND name LIKE CONCAT('%', #{name}, '%')</if> ORDER BY cid, id</script>")
    List<CertificateName> getByParam(CertificateName certificateName);

    /**
     * Matches name exactly. With cid null only shared names qualify; with cid set, the company's
     * own names are added to the shared ones, so one name can return two rows.
     */
    @Select("<script>SELECT * FROM certificate_name WHERE is_valid = 1 AND name = #{name} <if test=\"nameType != null\">AND name_type = #{nameType}</if> <choose><when test=\"cid != null\">AND (cid = #{cid} OR IFNULL(cid, 0) = 0)</when><otherwise>AND IFNULL(cid, 0) = 0</otherwise></choose> ORDER BY id</script>")
    List<CertificateName> getByName(CertificateName certificateName);
}
