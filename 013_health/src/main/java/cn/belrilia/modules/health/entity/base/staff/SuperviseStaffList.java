/*
 * Maps a row of supervise_staff_list: a staff member's name, identity card, gender, last exam
 * result and harms, with each code stored beside a ready-made display name. Unlike in StaffInfo,
 * staffName and idCard carry no @EncryptField here.
 */
package cn.belrilia.modules.health.entity.base.staff;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "supervise_staff_list")
public class SuperviseStaffList implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "create_date")
    private Date createDate;
    @Column(name = "is_diseases_patient")
    private Boolean isDiseasesPatient;
    @Column(name = "staff_name")
    private String staffName;
    @Column(name = "id_card")
    private String idCard;
    private Byte gender;
    @Column(name = "last_exam_result")
    private String lastExamResult;
    @Column(name = "diseaser_id")
    private Long diseaserId;
    /**
     * harmIds and harmNames are single String columns that each hold several entries. This class
     * keeps no list and does not check that the two agree.
     */
    @Column(name = "harm_ids")
    private String harmIds;
    @Column(name = "staff_id")
    private Long staffId;
    @Column(name = "gender_name")
    private String genderName;
    @Column(name = "last_exam_result_name")
    private String lastExamResultName;
    @Column(name = "harm_names")
    private String harmNames;

    private static final long serialVersionUID = 1L;
}
