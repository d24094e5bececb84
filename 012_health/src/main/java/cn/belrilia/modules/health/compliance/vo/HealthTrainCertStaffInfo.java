/*
 * Serializable holder for a cid, an itemcode id, the name of a certificate count field and that
 * count.
 */
package cn.belrilia.modules.health.compliance.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 培训人员信息
 */
@Data
public class HealthTrainCertStaffInfo implements Serializable {
    private static final long serialVersionUID = -1033438086551552798L;

    private Long cid;
    private Long itemcodeId;
    private String certCountField;
    private Long certCount;
}
