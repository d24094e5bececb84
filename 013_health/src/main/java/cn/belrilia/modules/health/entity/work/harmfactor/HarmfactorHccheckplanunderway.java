/*
 * Maps harmfactor_hccheckplanunderway rows to a Lombok data object recording a hazard period with
 * start and end dates, a finished flag and a plan id. It also has audit columns and one unmapped
 * plan-name field.
 */
package cn.belrilia.modules.health.entity.work.harmfactor;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "harmfactor_hccheckplanunderway")
public class HarmfactorHccheckplanunderway implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    /**
     * The start and end dates are stored independently; nothing here checks that the start comes
     * before the end.
     */
    @Column(name = "hazard_start_date")
    private Date hazardStartDate;

    @Column(name = "hazard_end_date")
    private Date hazardEndDate;

    @Column(name = "is_finish")
    private Boolean isFinish;

    @Column(name = "hccplan_id")
    private Long hccplanId;

    @Column(name = "hazard_type")
    private String hazardType;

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

    @Transient
    private String hccplanName;
}
