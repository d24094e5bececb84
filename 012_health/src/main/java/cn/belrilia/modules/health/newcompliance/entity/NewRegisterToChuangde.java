/*
 * Holds one row of register_to_chuangde: an id, a name, a region id with a register address, the
 * chuangde-side address and code, and two Integer flags. Lombok @Data generates getters, setters,
 * equals, hashCode and toString.
 */
package cn.belrilia.modules.health.newcompliance.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

/**
 * @className NewRegisterToChuangde.java
 */
@Data
@Table(name = "register_to_chuangde")
public class NewRegisterToChuangde implements Serializable {

    /**
     * The fixed serialVersionUID keeps serialized instances readable after recompiling; changing
     * it makes earlier serialized objects fail to deserialize.
     */
    private static final long serialVersionUID = -8603774372876491095L;

    @Id
    @Column(name = "id")
    private Long id;

    @Column(name = "name")
    private String name;

    @Column(name = "register_address_region_id")
    private Long registerAddressRegionId;

    @Column(name = "register_address")
    private String registerAddress;

    @Column(name = "chuangde_register_address")
    private String chuangdeRegisterAddress;

    @Column(name = "chuangde_address_code")
    private String chuangdeAddressCode;

    @Column(name = "is_matching")
    private Integer isMatching;

    @Column(name = "is_valid")
    private Integer isValid;
}
