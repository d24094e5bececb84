/*
 * Serializable Lombok bean for one industry entry, holding a type code, its display name and its
 * compliant count.
 */
package cn.belrilia.modules.health.newcompliance.vo.home;

import java.io.Serializable;

import lombok.Data;

@Data
public class NewHomeComplianceIndustryVo implements Serializable {
    private Integer importantType;
    private String importantTypeName;
    private Integer compliantCount;
}
