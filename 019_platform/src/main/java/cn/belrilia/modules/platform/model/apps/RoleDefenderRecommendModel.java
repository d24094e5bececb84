/*
 * Field-free class whose Lombok hashCode is the constant 1.
 */
package cn.belrilia.modules.platform.model.apps;

import java.io.Serializable;

import lombok.Data;

@Data
public class RoleDefenderRecommendModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
