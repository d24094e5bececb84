/*
 * Holds one pmc_material_produce_info row for a company material: the produce_count, the producing
 * area, the producing org's id and name, an order string, cid, is_valid and update_date.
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
@Table(name = "pmc_material_produce_info")
public class PmcMaterialProduceInfo implements Serializable {
    @Column(name = "company_material_id")
    private Long companyMaterialId;
    private String order;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "is_valid")
    private Boolean isValid;
    @Column(name = "produce_count")
    private BigDecimal produceCount;
    @Column(name = "produce_area_id")
    private Long produceAreaId;
    @Column(name = "produce_orgid")
    private Long produceOrgid;
    /**
     * The org name is stored beside produceOrgid. This class sets neither from the other, so the
     * two can drift apart if only one is written.
     */
    @Column(name = "produce_org_name")
    private String produceOrgName;
    private Long cid;
    @Column(name = "update_date")
    private Date updateDate;

    private static final long serialVersionUID = 1L;
}
