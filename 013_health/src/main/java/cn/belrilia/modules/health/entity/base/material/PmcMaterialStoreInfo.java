/*
 * Holds one pmc_material_store_info row for a company material: a storage area id and address, a
 * maximum store amount with its unit, plus cid, is_valid and update_date.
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
@Table(name = "pmc_material_store_info")
public class PmcMaterialStoreInfo implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "is_valid")
    private Boolean isValid;
    /**
     * This is a Long here but a Byte in PmcCompanyMaterial, so one unit field cannot be assigned
     * to the other without a conversion.
     */
    @Column(name = "material_unit")
    private Long materialUnit;
    @Column(name = "max_store")
    private BigDecimal maxStore;
    @Column(name = "company_material_id")
    private Long companyMaterialId;
    @Column(name = "use_area_id")
    private Long useAreaId;
    @Column(name = "use_addr")
    private String useAddr;
    private Long cid;
    @Column(name = "update_date")
    private Date updateDate;

    private static final long serialVersionUID = 1L;
}
