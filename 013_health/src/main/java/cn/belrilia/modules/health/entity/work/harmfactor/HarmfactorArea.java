/*
 * Maps harmfactor_area rows to a Lombok data object that ties a harm id and an area id to a check
 * cycle. Audit columns record who created and updated the row and when.
 */
package cn.belrilia.modules.health.entity.work.harmfactor;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "harmfactor_area")
public class HarmfactorArea implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * IDENTITY strategy; the generator attribute carries a SQL select that keeps the rightmost 19
     * characters of uuid_short().
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    @Column(name = "check_cycle")
    private Integer checkCycle;

    @Column(name = "harm_id")
    private Long harmId;

    @Column(name = "area_id")
    private Long areaId;

    private String remark;

    @Column(name = "org_id")
    private Long orgId;

    @Column(name = "is_valid")
    private Boolean isValid;

    @Column(name = "update_by")
    private Long updateBy;

    @Column(name = "update_date")
    private Date updateDate;

    @Column(name = "create_by")
    private Long createBy;

    @Column(name = "create_date")
    private Date createDate;
}
