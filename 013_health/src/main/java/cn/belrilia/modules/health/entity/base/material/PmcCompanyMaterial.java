/*
 * Holds one pmc_company_material row for a material under a cid: its name and nick, CAS number,
 * type, state and unit codes, harm and hazard flags with harm names, use and store amounts, yearly
 * consumption, and create and update dates. Quantities use BigDecimal, so decimal amounts are kept
 * exactly.
 */
package cn.belrilia.modules.health.entity.base.material;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "pmc_company_material")
public class PmcCompanyMaterial implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "is_valid")
    private Boolean isValid;
    @Column(name = "material_type")
    private String materialType;
    /**
     * The three Boolean wrappers is_valid, is_harm and is_hazard can each be null as well as true
     * or false. Lombok names their getters getIsValid, getIsHarm and getIsHazard.
     */
    @Column(name = "is_harm")
    private Boolean isHarm;
    @Column(name = "harm_names")
    private String harmNames;
    /**
     * This unit code is a Byte here, while PmcMaterialStoreInfo keeps its material_unit as a Long,
     * so copying between them needs a conversion.
     */
    @Column(name = "material_unit")
    private Byte materialUnit;
    private String specification;
    @Column(name = "material_state")
    private Byte materialState;
    /**
     * The generated equals calls BigDecimal.equals, which also compares scale, so an amount of 1.0
     * against one of 1.00 makes two otherwise equal records unequal.
     */
    @Column(name = "material_use_amount")
    private BigDecimal materialUseAmount;
    @Column(name = "material_store_amount")
    private BigDecimal materialStoreAmount;
    @Column(name = "material_nick")
    private String materialNick;
    @Column(name = "cas_no")
    private String casNo;
    @Column(name = "is_hazard")
    private Boolean isHazard;
    @Column(name = "data_year")
    private Integer dataYear;
    @Column(name = "consumption_or_output")
    private BigDecimal consumptionOrOutput;
    @Column(name = "material_name")
    private String materialName;
    @Column(name = "create_date")
    private Date createDate;
    @Column(name = "update_date")
    private Date updateDate;
    private Long cid;

    private static final long serialVersionUID = 1L;
}
