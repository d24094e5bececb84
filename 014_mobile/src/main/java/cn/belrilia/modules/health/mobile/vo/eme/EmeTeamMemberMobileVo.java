/*
 * Serializable class with no fields; Lombok's Data adds only equals, hashCode and toString.
 */
package cn.belrilia.modules.health.mobile.vo.eme;

import java.io.Serializable;
import lombok.Data;

@Data
public class EmeTeamMemberMobileVo implements Serializable {
}
