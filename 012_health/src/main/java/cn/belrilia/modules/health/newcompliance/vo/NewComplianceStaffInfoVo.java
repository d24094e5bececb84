/*
 * Links a staff member of a company (cid) to a training record (staffTrainId), with the training
 * type and whether the person is third-party.
 */
package cn.belrilia.modules.health.newcompliance.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class NewComplianceStaffInfoVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long staffId;
    private Long cid;
    private Integer trainType;
    private Boolean isThirdParty;
    private Long staffTrainId;
}
