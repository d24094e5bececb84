/*
 * Maps sec_permission rows, each with a permission code, name, type and validity flag, forming a
 * tree through parentId.
 */
package cn.belrilia.modules.health.entity.sys;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "sec_permission")
public class SecPermission implements Serializable {
    @Transient
    private SecPermission parent;
    @Column(name = "parent_id")
    private Long parentId;
    @Column(name = "is_valid")
    private Boolean isValid;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    private String code;
    private String name;
    private Byte type;

    private static final long serialVersionUID = 1L;
}
