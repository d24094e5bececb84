/*
 * View of a ComplianceCompanyExitItemRecord that adds no fields; all data and accessors come from
 * the entity.
 */
package cn.belrilia.modules.health.compliance.vo;

import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyExitItemRecord;

import java.io.Serializable;

import lombok.Data;

@Data
public class ComplianceCompanyExitItemRecordVo extends ComplianceCompanyExitItemRecord implements Serializable {

    private static final long serialVersionUID = 1L;
}
