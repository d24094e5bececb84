/*
 * Serializable Lombok holder for one String code; the generated equals and hashCode compare only
 * that code.
 */
package cn.belrilia.modules.health.micro.param;

import java.io.Serializable;

import lombok.Data;

@Data
public class MicrocomPreSmartTemplateParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;
}
