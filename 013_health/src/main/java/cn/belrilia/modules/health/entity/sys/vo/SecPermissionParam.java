/*
 * Serializable pair of a parentId and a roleId, with no table annotation.
 */
package cn.belrilia.modules.health.entity.sys.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class SecPermissionParam implements Serializable {
    private Long parentId;
    private Long roleId;

    private static final long serialVersionUID = 1L;
}
