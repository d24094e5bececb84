/*
 * Parameters for recording a compliance change of a company; chained setters return the object,
 * and source holds whether the system, the company or the supervisor caused it.
 */
package cn.belrilia.modules.health.newcompliance.model;

import cn.belrilia.modules.health.newcompliance.enums.NewSourceEnum;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class NewComplianceCompanyRecordParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long complianceId;
    private Long itemcodeId;
    private String recordKeys;
    private Long cid;
    private NewSourceEnum source;
}
