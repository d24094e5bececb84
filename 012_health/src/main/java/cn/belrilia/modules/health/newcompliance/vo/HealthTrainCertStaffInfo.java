/*
 * Serializable carrier linking an enterprise ID and certificate category ID to a certificate
 * total, plus the name of the field that count comes from.
 */
package cn.belrilia.modules.health.newcompliance.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 培训证书总数信息VO
 */
@Data
public class HealthTrainCertStaffInfo implements Serializable {

    /**
     * A fixed version ID keeps serialized copies readable across class changes.
     */
    private static final long serialVersionUID = -1033438086551552798L;

    /**
     * 企业ID
     */
    private Long cid;
    /**
     * 证书类别ID
     */
    private Long itemcodeId;
    /**
     * 证书数量字段名称
     */
    private String certCountField;
    /**
     * 证书总数
     */
    private Long certCount;
}
