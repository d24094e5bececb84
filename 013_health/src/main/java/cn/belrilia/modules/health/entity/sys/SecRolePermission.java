/*
 * Maps sec_role_permission join rows, each linking one role id to one permission id with a
 * validity flag. Nothing here prevents the same pair from appearing twice.
 */
package cn.belrilia.modules.health.entity.sys;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "sec_role_permission")
public class SecRolePermission implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "sec_role_id")
    private Long secRoleId;
    @Column(name = "sec_permission_id")
    private Long secPermissionId;
    @Column(name = "is_valid")
    private Boolean isValid;
}
