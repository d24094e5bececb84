/*
 * Serializable Lombok view of an organization: id, name, creditCode and areaId, with generated
 * accessors and value equality.
 */
package cn.belrilia.modules.health.micro.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class MicroCompanyThirdOrganizationVo implements Serializable {

    /**
     * A fixed serialVersionUID stops the JVM from deriving one from the class shape, so adding a
     * field alone does not break reading older serialized forms.
     */
    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private String creditCode;
    private Long areaId;
}
