/*
 * Reads device certificate detail rows, both for expiry reminders and to list the certificates
 * attached to one device.
 */
package cn.belrilia.modules.health.dao.work.certificate;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.certificate.CertificateDeviceDetail;

import java.util.List;
import java.util.Map;

public interface CertificateDeviceDetailMapper extends HSEMapper<CertificateDeviceDetail> {
    /**
     * The reminder window is set per row: inform_period days ahead, or 30 when it is null. With
     * inform_period 7, a row expiring 7 days from today matches and one expiring in 8 does not.
     * Past dates always match.
     */
    @Select("<script>SELECT * FROM certificate_device_detail WHERE is_valid = 1 AND cid = #{cid} AND (validity_date &lt;= DATE_ADD(CURDATE(), INTERVAL IFNULL(inform_period, 30) DAY) OR repeat_data &lt;= DATE_ADD(CURDATE(), INTERVAL IFNULL(inform_period, 30) DAY)) <if test=\"certId != null\">AND cert_id = #{certId}</if> ORDER BY validity_date, id</script>")
    List<CertificateDeviceDetail> getExpireCertficateList(CertificateDeviceDetail certificateDeviceDetail);

    /**
     * deviceId must be present in the map. A row is kept only when both the detail and its
     * certificate_device parent are valid, and cid, when set, narrows by the detail's company.
     */
    @Select("<script>SELECT d.* FROM certificate_device_detail d JOIN certificate_device c ON c.id = d.cert_id AND c.is_valid = 1 WHERE d.is_valid = 1 AND c.device_id = #{deviceId} <if test=\"cid != null\">AND d.cid = #{cid}</if> ORDER BY d.validity_date DESC, d.id DESC</script>")
    List<CertificateDeviceDetail> getCertListByDeviceId(Map<String, Object> param);
}
