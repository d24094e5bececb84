/*
 * Serializable type without instance fields; @Data still generates equals, hashCode and toString.
 */
package cn.belrilia.modules.giian.model.aboutGiian;

import java.io.Serializable;

import lombok.Data;

@Data
public class AboutUsPicModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
