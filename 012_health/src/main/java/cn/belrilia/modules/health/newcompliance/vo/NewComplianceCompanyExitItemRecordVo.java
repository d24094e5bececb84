/*
 * View of an exit item record that inherits every field of NewComplianceCompanyExitItemRecord and
 * adds none of its own.
 */
package cn.belrilia.modules.health.newcompliance.vo;

import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyExitItemRecord;

import java.io.Serializable;

import lombok.Data;

@Data
public class NewComplianceCompanyExitItemRecordVo extends NewComplianceCompanyExitItemRecord implements Serializable {

    private static final long serialVersionUID = 1L;
}
