/*
 * Staff link view: staff id, cid, train type, third-party flag and staff train id; the Boolean
 * flag may be null.
 */
package cn.belrilia.modules.health.compliance.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class ComplianceStaffInfoVo implements Serializable {

    private static final long serialVersionUID = 1L;
    private Long staffId;
    private Long cid;
    private Integer trainType;
    private Boolean isThirdParty;
    private Long staffTrainId;
}
