/*
 * Read-only queries on certificate_info that select the certificates of one company or one staff
 * member by validity. The year-based methods take a Map that must hold cid and year, and use
 * MAKEDATE(year + 1, 1), the first day of the following year, as the cutoff. The other methods
 * compare validity_date with NOW(). staff_type 1 and 2 narrow two of the per-company lists.
 */
package cn.belrilia.modules.health.supervise.dao.certificate;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.certificate.CertificateInfo;

import java.util.List;
import java.util.Map;

/**
 * For year Y the cutoff is January 1 of Y + 1. getEffectiveCertByCidAndYear keeps certificates
 * issued before the cutoff and still valid on it, while getExpireCertByCidAndYear keeps every
 * certificate whose validity_date is before it, including ones that lapsed years earlier. A row
 * without cert_create_date never passes the first query, because its fallback validity_date cannot
 * be both before the cutoff and on or after it.
 */
public interface SuperviseCertificateMapper extends HSEMapper<CertificateInfo> {

    /**
     * 根据cid查询证书集合
     *
     * @param cid
     * @return
     */
    @Select("<script>SELECT * FROM certificate_info WHERE cid = #{cid} ORDER BY cert_create_date DESC, id DESC</script>")
    List<CertificateInfo> getCertificateInfoByCid(Long cid);

    /**
     * 以某一年份为截止，查询在有效期内所有证书，且证书未过期或在六个月内即将到期
     *
     * @param params 查询条件
     * @return
     */
    @Select("<script>SELECT * FROM certificate_info WHERE cid = #{cid} AND IFNULL(cert_create_date, validity_date) &lt; MAKEDATE(#{year} + 1, 1) AND validity_date &gt;= MAKEDATE(#{year} + 1, 1) ORDER BY validity_date, id</script>")
    List<CertificateInfo> getEffectiveCertByCidAndYear(Map<String, Object> params);

    /**
     * 以某一年份为截止，查询在有效期内过期，且未回收
     *
     * @param params 查询条件
     * @return
     */
    @Select("<script>SELECT * FROM certificate_info WHERE cid = #{cid} AND validity_date &lt; MAKEDATE(#{year} + 1, 1) ORDER BY validity_date, id</script>")
    List<CertificateInfo> getExpireCertByCidAndYear(Map<String, Object> params);

    /**
     * 根据staffId 查询有效证书
     *
     * @param staffId
     * @return
     */
    @Select("<script>SELECT * FROM certificate_info WHERE staff_id = #{staffId} AND validity_date &gt;= NOW() ORDER BY validity_date DESC, id</script>")
    List<CertificateInfo> getEffectiveCertByStaffId(Long staffId);

    /**
     * 获取企业当前有效主体资格证书（不考虑过期或未到期情况）
     *
     * @param cid
     * @return
     */
    @Select("<script>SELECT * FROM certificate_info WHERE cid = #{cid} AND staff_type = 1 AND validity_date &gt;= NOW() ORDER BY validity_date DESC, id</script>")
    List<CertificateInfo> getMainEffectiveCertByCid(Long cid);

    /**
     * 查询证书In_Vaild的单位
     *
     * @param params 查询条件
     * @return
     */
    @Select("<script>SELECT * FROM certificate_info WHERE cid = #{cid} AND validity_date &gt;= NOW() ORDER BY validity_date, id</script>")
    List<CertificateInfo> getEffectiveCertByCidThisYear(Map<String, Object> params);

    /**
     * 查询证书expire的单位
     *
     * @param params 查询条件
     * @return
     */
    @Select("<script>SELECT * FROM certificate_info WHERE cid = #{cid} AND validity_date &lt; NOW() ORDER BY validity_date, id</script>")
    List<CertificateInfo> getExpireCertByCidThisYear(Map<String, Object> params);

    /**
     * 查询所有有有效证书的单位
     *
     * @param cid
     * @return
     */
    @Select("<script>SELECT * FROM certificate_info WHERE cid = #{cid} AND staff_type = 2 AND validity_date &gt;= NOW() ORDER BY validity_date DESC, id</script>")
    List<CertificateInfo> getHaveEffectiveHseCertListBycid(Long cid);
}
