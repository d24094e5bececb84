/*
 * Maps a fcyth_patient_suspected_apply row: an appeal for one patient of a cid, with its content
 * and time, status, type, prove file and file ids, and the patient's name, id card and gender.
 */
package cn.belrilia.modules.health.fcyth.entity;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "fcyth_patient_suspected_apply")
public class FcythPatientSuspectedApply implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private Integer status;
    private String proveFile;
    private String appealContent;
    private Date appealTime;
    private Long cid;
    private Long patientId;
    private String fileIds;
    private String patientName;
    private String idCard;
    private Integer type;
    /**
     * A Byte code here; FcythSuspectedApplyVo shows patientGender as a String.
     */
    private Byte patientGender;
    private Long createBy;
    private Date createDate;
    private Long updatedBy;
    private Date updateDate;
    private Boolean isValid;
}
