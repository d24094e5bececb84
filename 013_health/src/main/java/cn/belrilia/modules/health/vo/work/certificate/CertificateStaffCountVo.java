/*
 * Serializable value pairing a Long cid with a Long countNum, with Lombok-generated accessors.
 */
package cn.belrilia.modules.health.vo.work.certificate;

import java.io.Serializable;

import lombok.Data;

@Data
public class CertificateStaffCountVo implements Serializable {
    private Long cid;
    private Long countNum;
}
