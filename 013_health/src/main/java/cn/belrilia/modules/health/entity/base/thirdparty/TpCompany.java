/*
 * Maps tp_company with a generated id and a companyTypeName that @Transient keeps out of the
 * column mapping, so it exists only in memory. No serialVersionUID is declared.
 */
package cn.belrilia.modules.health.entity.base.thirdparty;

import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "tp_company")
public class TpCompany implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Transient
    private String companyTypeName;
}
