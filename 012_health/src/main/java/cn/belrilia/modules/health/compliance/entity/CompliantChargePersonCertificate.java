/*
 * Maps a compliant_charge_person_certificate row linking a certificate id to a cid, with creator,
 * updater and their times.
 */
package cn.belrilia.modules.health.compliance.entity;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "compliant_charge_person_certificate")
public class CompliantChargePersonCertificate implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Long cid;
    private Long certificateId;
    private Long createBy;
    private Date createDate;
    /**
     * Named updatedBy, not updateBy, so code that copies by property name must match this
     * spelling.
     */
    private Long updatedBy;
    private Date updateDate;
    private Boolean isValid;
}
