/*
 * Serializable type without instance fields; @Data still generates equals, hashCode and toString.
 */
package cn.belrilia.modules.giian.entity.business;

import java.io.Serializable;

import lombok.Data;

@Data
public class ClientCase implements Serializable {
    private static final long serialVersionUID = 1L;
}
