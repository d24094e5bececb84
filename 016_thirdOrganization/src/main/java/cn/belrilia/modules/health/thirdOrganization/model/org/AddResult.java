/*
 * Return holder pairing an Integer result with a ThirdOrganization, both nullable, with Lombok
 * accessors.
 */
package cn.belrilia.modules.health.thirdOrganization.model.org;

import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrganization;
import java.io.Serializable;
import lombok.Data;

@Data
public class AddResult implements Serializable {
    private Integer result;
    private ThirdOrganization organization;
}
