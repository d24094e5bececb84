/*
 * Maps company_role_relation rows that pair a cid with a role id. It declares no serialVersionUID,
 * so its serialized form uses the JVM-computed default.
 */
package cn.belrilia.modules.health.entity.base.company.role;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "company_role_relation")
public class CompanyRoleRelation implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    private Long cid;
    @Column(name = "role_id")
    private Long roleId;
}
