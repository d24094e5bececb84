/*
 * Serializable Lombok pair of template text and its code, the same two fields
 * NewComplianceCompanyItemcode stores next to its id and type.
 */
package cn.belrilia.modules.health.micro.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class MicrocomPreSmartTemplateVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String template;
    private String code;
}
