/*
 * Maps sec_role rows: a role name and description for a cid, a data scope code, a super-manager
 * flag and a validity flag.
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
@Table(name = "sec_role")
public class SecRole implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    private String rolename;
    private String description;
    /**
     * dataScope is an Integer code; nothing in this class limits which values it may take, and
     * null means unset.
     */
    @Column(name = "data_scope")
    private Integer dataScope;
    @Column(name = "is_valid")
    private Boolean isValid;
    @Column(name = "is_super_manager")
    private Boolean isSuperManager;
    private Long cid;

    private static final long serialVersionUID = 1L;
}
