/*
 * Maps a fcyth_patient_factor row: one factor, by id, name and type, attached to an archive id,
 * with creation and update stamps.
 */
package cn.belrilia.modules.health.fcyth.entity;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "fcyth_patient_factor")
public class FcythPatientFactor implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Long archiveId;
    private String factorName;
    private Long factorId;
    /**
     * The type is a String here, not a numeric code.
     */
    private String factorType;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
