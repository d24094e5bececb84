/*
 * Maps one result line of phc_physical_check_data_result: harm names and factors, handling and
 * result codes, recheck batch ids, an id card value, occupational fields, findings, advice text, a
 * harm description with its id, and audit columns. All fields are persisted.
 */
package cn.belrilia.modules.health.entity.work.check;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "phc_physical_check_data_result")
public class PhcPhysicalCheckDataResult implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    @Column(name = "harm_names")
    private String harmNames;

    @Column(name = "harm_factor")
    private String harmFactor;

    @Column(name = "deal_status")
    private Byte dealStatus;

    @Column(name = "data_id")
    private Long dataId;

    /**
     * Several ids packed into one text column; the class defines no separator and no parsing.
     */
    @Column(name = "recheck_batch_ids")
    private String recheckBatchIds;

    /**
     * A text column stored alongside the Long updateBy; the class does not keep the two
     * consistent.
     */
    private String updator;

    @Column(name = "deal_type")
    private Byte dealType;

    @Column(name = "exam_result")
    private Byte examResult;

    @Column(name = "id_card")
    private String idCard;

    @Column(name = "occ_id")
    private String occId;

    @Column(name = "occ_harm_names")
    private String occHarmNames;

    private String abnormal;

    @Column(name = "check_advice")
    private String checkAdvice;

    @Column(name = "harm_year")
    private String harmYear;

    @Column(name = "harm_desc")
    private String harmDesc;

    @Column(name = "missing_items")
    private String missingItems;

    @Column(name = "medical_advice")
    private String medicalAdvice;

    /**
     * Stored beside the harmDesc text, and not checked against it here.
     */
    @Column(name = "harm_desc_id")
    private Long harmDescId;

    @Column(name = "create_by")
    private Long createBy;

    @Column(name = "create_date")
    private Date createDate;

    @Column(name = "is_valid")
    private Boolean isValid;

    @Column(name = "update_by")
    private Long updateBy;

    @Column(name = "update_date")
    private Date updateDate;
}
