/*
 * Serializable type without instance fields; @Data still generates equals, hashCode and toString.
 */
package cn.belrilia.modules.giian.entity.other;

import java.io.Serializable;

import lombok.Data;

@Data
public class OtherTopBanner implements Serializable {
    private static final long serialVersionUID = 1L;
}
