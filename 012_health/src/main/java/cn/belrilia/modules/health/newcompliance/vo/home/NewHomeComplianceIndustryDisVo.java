/*
 * Serializable Lombok bean that pairs an integer compliant count with a list of per-industry
 * breakdown entries.
 */
package cn.belrilia.modules.health.newcompliance.vo.home;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class NewHomeComplianceIndustryDisVo implements Serializable {
    private Integer compliantCount;
    private List<NewHomeComplianceIndustryVo> industry;

}
