/*
 * Maps a fcyth_patient_basic_info row: a person's name, id card, age, gender, native place, join
 * time, archive unit and employer credit code for a cid, with an apply flag and source id.
 */
package cn.belrilia.modules.health.fcyth.entity;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Table(name = "fcyth_patient_basic_info")
public class FcythPatientBasicInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private String name;
    private Long cid;
    private String archiveUnit;
    private String idCard;
    private Integer age;
    private Byte gender;
    private String nativePlace;
    private Date joinTime;
    private String employersCreditCode;
    private Boolean isApply;
    private String sourceId;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
