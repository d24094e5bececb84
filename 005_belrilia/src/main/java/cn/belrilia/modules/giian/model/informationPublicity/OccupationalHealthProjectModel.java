/*
 * Serializable type without instance fields; @Data still generates equals, hashCode and toString.
 */
package cn.belrilia.modules.giian.model.informationPublicity;

import java.io.Serializable;

import lombok.Data;

@Data
public class OccupationalHealthProjectModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
