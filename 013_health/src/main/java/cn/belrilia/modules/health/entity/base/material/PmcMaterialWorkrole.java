/*
 * Holds one pmc_material_workrole row, which pairs a material_usage_id with a workrole_id under a
 * generated id. Unlike most sibling tables it has no is_valid or cid.
 */
package cn.belrilia.modules.health.entity.base.material;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "pmc_material_workrole")
public class PmcMaterialWorkrole implements Serializable {
    @Column(name = "material_usage_id")
    private Long materialUsageId;
    @Column(name = "workrole_id")
    private Long workroleId;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private static final long serialVersionUID = 1L;
}
