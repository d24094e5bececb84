/*
 * Holds one pmc_material_use_info row for a company material: yearly usage, the using org and
 * area, supplier and producer companies by id and name, and work names. Area detail comes two
 * ways, as a transient in-memory list of PmcMaterialUseInfoArea objects and as text stored in
 * user_info_area_str.
 */
package cn.belrilia.modules.health.entity.base.material;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

@Data
@Table(name = "pmc_material_use_info")
public class PmcMaterialUseInfo implements Serializable {
    /**
     * Each company name is stored beside its id (tpProductionCompanyId, tpSupplierCompanyId). This
     * class derives neither from the other.
     */
    @Column(name = "tp_production_company")
    private String tpProductionCompany;
    @Column(name = "tp_supplier_company")
    private String tpSupplierCompany;
    @Transient
    private List<PmcMaterialUseInfoArea> userInfoAreas;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "is_valid")
    private Boolean isValid;
    @Column(name = "usage_year")
    private BigDecimal usageYear;
    @Column(name = "company_material_id")
    private Long companyMaterialId;
    @Column(name = "useorg_id")
    private Long useorgId;
    @Column(name = "use_area_id")
    private Long useAreaId;
    @Column(name = "tp_supplier_company_id")
    private Long tpSupplierCompanyId;
    @Column(name = "tp_production_company_id")
    private Long tpProductionCompanyId;
    @Column(name = "user_info_area_str")
    private String userInfoAreaStr;
    @Column(name = "use_area_name")
    private String useAreaName;
    @Column(name = "work_names")
    private String workNames;

    private static final long serialVersionUID = 1L;
}
