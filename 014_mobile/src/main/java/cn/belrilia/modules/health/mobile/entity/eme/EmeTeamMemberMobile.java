/*
 * Serializable class with no fields; Lombok's Data adds only equals, hashCode and toString.
 */
package cn.belrilia.modules.health.mobile.entity.eme;

import java.io.Serializable;
import lombok.Data;

@Data
public class EmeTeamMemberMobile implements Serializable {
}
