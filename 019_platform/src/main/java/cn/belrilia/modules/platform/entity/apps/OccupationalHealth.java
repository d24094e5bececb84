/*
 * Stateless serializable class; any two instances compare equal under Lombok's equals.
 */
package cn.belrilia.modules.platform.entity.apps;

import java.io.Serializable;

import lombok.Data;

@Data
public class OccupationalHealth implements Serializable {
    private static final long serialVersionUID = 1L;
}
