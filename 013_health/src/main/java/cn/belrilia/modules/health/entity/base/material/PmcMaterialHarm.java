/*
 * Holds one pmc_material_harm row, which links a company_material_id to a harm_id and records the
 * cid, create_by, create_date and is_valid for that link.
 */
package cn.belrilia.modules.health.entity.base.material;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "pmc_material_harm")
public class PmcMaterialHarm implements Serializable {
    /**
     * Together with harmId this forms the pair the row records. This class does nothing to stop
     * the same pair from being stored twice.
     */
    @Column(name = "company_material_id")
    private Long companyMaterialId;
    @Column(name = "harm_id")
    private Long harmId;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    private Long cid;
    @Column(name = "create_by")
    private Long createBy;
    @Column(name = "create_date")
    private Date createDate;
    @Column(name = "is_valid")
    private Boolean isValid;

    private static final long serialVersionUID = 1L;
}
