/*
 * Holds one pmc_material_use_info_area row: a use area id and an address, with a use_info_id and
 * an is_valid flag.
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
@Table(name = "pmc_material_use_info_area")
public class PmcMaterialUseInfoArea implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "use_addr")
    private String useAddr;
    @Column(name = "use_area_id")
    private Long useAreaId;
    /**
     * PmcMaterialUseInfo holds a transient list of this type, so objects of this class are what
     * fill its userInfoAreas field in memory.
     */
    @Column(name = "use_info_id")
    private Long useInfoId;
    @Column(name = "is_valid")
    private Boolean isValid;

    private static final long serialVersionUID = 1L;
}
