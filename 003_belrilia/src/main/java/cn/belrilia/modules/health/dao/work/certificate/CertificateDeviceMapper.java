/*
 * Lists the device certificate headers of one company, newest id first.
 */
package cn.belrilia.modules.health.dao.work.certificate;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.certificate.CertificateDevice;

import java.util.List;

public interface CertificateDeviceMapper extends HSEMapper<CertificateDevice> {

    /**
     * A null isValid means is_valid = 1. deviceId is optional.
     */
    @Select("<script>SELECT * FROM certificate_device WHERE cid = #{cid} <choose><when test=\"isValid != null\">AND is_valid = #{isValid}</when><otherwise>AND is_valid = 1</otherwise></choose> <if test=\"deviceId != null\">AND device_id = #{deviceId}</if> ORDER BY id DESC</script>")
    List<CertificateDevice> getByParam(CertificateDevice certificateDevice);

}
