/*
 * Holder of a permission id and name with a detail object.
 */
package cn.belrilia.modules.health.entity.sys.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class SecPermissionGroup implements Serializable {
    private Long permissionId;
    /**
     * Each new instance starts with its own detail object, so detail is non-null until a setter
     * replaces it.
     */
    private SecPermissionGroupDetail detail = new SecPermissionGroupDetail();
    private String permissionName;

    private static final long serialVersionUID = 1L;
}
